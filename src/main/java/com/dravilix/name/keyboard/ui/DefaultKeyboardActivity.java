/*
 * Final setup screen, reusing the instruction layout with new labels, which asks the user to make
 * this app's keyboard the default. The enable button opens the system input method picker. Next,
 * relabelled Finish, closes the screen only when the system default input method contains this
 * package name; otherwise it shows a toast. Back returns to InstructionsActivity. The hardware
 * Back key opens EndWall instead when the endAd flag is set.
 */
package com.dravilix.name.keyboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dexati.adclient.AdMobManager;
import com.dexati.adclient.Dexati;
import com.dexati.adclient.EndWall;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dravilix.name.keyboard.ApplicationController;
import com.dravilix.name.keyboard.R;
import com.dravilix.name.keyboard.util.FontUtils;

public class DefaultKeyboardActivity extends Activity implements
		View.OnClickListener {

	Button buttonEnablePinkKeyboard;
	Button buttonBack;
	Button buttonNext;
	private InputMethodManager mInputMethodManager;

	private RelativeLayout layoutMain;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_instruction);

		layoutMain = (RelativeLayout) findViewById(R.id.layoutMain);

		buttonEnablePinkKeyboard = (Button) findViewById(R.id.buttonEnablePinkKeyboard);
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonNext = (Button) findViewById(R.id.buttonNext);
		TextView textView1 = (TextView) findViewById(R.id.textView1);

		FontUtils.setTypeface(this, buttonEnablePinkKeyboard,
				getString(R.string.font_name));
		FontUtils.setTypeface(this, buttonBack,
				getString(R.string.font_name));
		FontUtils.setTypeface(this, buttonNext,
				getString(R.string.font_name));
		
		// Same layout as InstructionsActivity, so the button labels and instruction text are
		// replaced in code.
		buttonNext.setText("Finish");

		textView1.setText(R.string.text_instruction_3);

		buttonEnablePinkKeyboard.setText(R.string.default_keyboard);

		mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("DefaultKeyboardActivity");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		if (AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			// Only when the endAd flag is set does Back open EndWall and close this screen;
			// otherwise default Back handling runs.
			if (Dexati.endAd) {
				Intent i = new Intent(this, EndWall.class);
				startActivity(i);
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Asks the system to show its keyboard chooser; a toast explains when no input method service
	 * is available.
	 */
	private void showInputMethodPicker() {
		InputMethodManager imeManager = (InputMethodManager) getApplicationContext()
				.getSystemService(INPUT_METHOD_SERVICE);
		if (imeManager != null) {
			imeManager.showInputMethodPicker();
		} else {
			Toast.makeText(this, R.string.not_possible_im_picker,
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonEnablePinkKeyboard:
			showInputMethodPicker();
			break;
		case R.id.buttonBack:
			Intent intentBack = new Intent();
			intentBack.setClass(this, InstructionsActivity.class);
			startActivity(intentBack);
			finish();
			break;
		case R.id.buttonNext:

			// The secure setting holds the current default input method as a component id string,
			// which can be null.
			String currentKeyboard = Settings.Secure.getString(
					getContentResolver(),
					Settings.Secure.DEFAULT_INPUT_METHOD);

			// A substring test against the package name is used to decide whether this app's
			// keyboard is the default.
			if (currentKeyboard != null && currentKeyboard.contains(getPackageName())) {
				finish();
			} else {
				Toast.makeText(getBaseContext(),
						"Set American keyboard as Default Keyboard first!!!",
						Toast.LENGTH_SHORT).show();
			}

			break;
		}

	}
}
