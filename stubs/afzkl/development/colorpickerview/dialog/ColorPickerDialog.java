// Small working replacement for a colour picker dialog that no registry serves: red, green and
// blue sliders (ids 1 to 3) over a swatch, starting from the given colour. getColor() gives the
// colour set, with the starting colour's alpha.
package afzkl.development.colorpickerview.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

public class ColorPickerDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener {

	private final View mSwatch;
	private final SeekBar[] mBars = new SeekBar[3];
	private int mColor;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		mColor = initialColor;
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		mSwatch = new View(context);
		mSwatch.setBackgroundColor(initialColor);
		layout.addView(mSwatch, LinearLayout.LayoutParams.MATCH_PARENT, 120);
		int[] channels = { Color.red(initialColor), Color.green(initialColor), Color.blue(initialColor) };
		for (int i = 0; i < 3; i++) {
			mBars[i] = new SeekBar(context);
			mBars[i].setId(i + 1);
			mBars[i].setMax(255);
			mBars[i].setProgress(channels[i]);
			mBars[i].setOnSeekBarChangeListener(this);
			layout.addView(mBars[i]);
		}
		setView(layout);
	}

	public int getColor() {
		return mColor;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		mColor = Color.argb(Color.alpha(mColor), mBars[0].getProgress(), mBars[1].getProgress(),
				mBars[2].getProgress());
		mSwatch.setBackgroundColor(mColor);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
