/*
 * Lets the user pick a keyboard background from a swipeable pager, then type a line of styled text
 * and save it as a PNG image. The pager index lives in mPositionSelected, which page swipes update
 * and the next button saves as a resource id. The text color is shared through the default
 * SharedPreferences key "color_2": the color dialog writes it, and both generatePreview and
 * saveTextAsBitmap read it. The font, size and color controls and every text edit all call
 * generatePreview. The done button renders the same settings into a bitmap, writes it to external
 * storage, records its path and closes the screen.
 */
package com.dravilix.name.keyboard.ui;

import afzkl.development.colorpickerview.dialog.ColorPickerDialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dravilix.name.keyboard.ApplicationController;
import com.dravilix.name.keyboard.CirclePageIndicator;
import com.dravilix.name.keyboard.CustomAdapter;
import com.dravilix.name.keyboard.PreferencesManager;
import com.dravilix.name.keyboard.R;
import com.dravilix.name.keyboard.util.FontUtils;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;

public class BackgroundActivity extends Activity implements View.OnClickListener {

	private ViewPager mPager;
	private ViewFlipper viewFlipper;
	private AdapterPager adapter;
	private LinearLayout layoutViewPagerContainer;
	private CirclePageIndicator mIndicator;
	private Point point;

	/**
	 * Drawable ids shown in the pager in this order; mPositionSelected is an index into this
	 * array.
	 */
	private int[] backgrounds = { R.drawable.sym_keyboard_background_2,
			R.drawable.sym_keyboard_background_3,
			R.drawable.sym_keyboard_background_4,
			R.drawable.sym_keyboard_background_5,
			R.drawable.sym_keyboard_background_6, };

	/**
	 * Stays 0, the first background, when the saved background matches no entry.
	 */
	private int mPositionSelected = 0;
	private String url;
	private Spinner spinnerFont;
	private Spinner spinnerFontSize;
	private EditText edtText;
	private TextView mPreview;
	private String[] array_paths;
	private ArrayList<String> mListFont = new ArrayList<String>();
	private RelativeLayout mLayoutBottomExpanded;
	/**
	 * Screen density, used to turn the size spinner's value into pixels; for example size 20 at
	 * density 2.0 gives 40 px.
	 */
	private float scale;

	boolean isBottom = true;

	@SuppressLint("ClickableViewAccessibility")
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setbackground);

		viewFlipper = (ViewFlipper) findViewById(R.id.viewflipper);
		mPager = (ViewPager) findViewById(R.id.pager);

		layoutViewPagerContainer = (LinearLayout) findViewById(R.id.layoutViewPagerContainer);

		adapter = new AdapterPager(this, backgrounds);
		mPager.setAdapter(adapter);

		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		mIndicator.setViewPager(mPager);

		/*
		 * Retrieve saved keyboard bg
		 */
		for (int i = 0; i < backgrounds.length; i++) {
			// The loop has no break, so if an id appears twice the last match wins; with no match
			// the index stays 0.
			if (backgrounds[i] == PreferencesManager.getBg(this)) {
				mPositionSelected = i;
			}
		}

		// The restored page is set through the indicator, which was bound to mPager just above.
		mIndicator.setCurrentItem(mPositionSelected);

		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int pos) {
				// Tracks the visible page so that the next button saves whichever background is
				// showing.
				mPositionSelected = pos;
				mIndicator.setCurrentItem(pos);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		point = getDisplaySize(display);

		ViewGroup.LayoutParams paramContainer = layoutViewPagerContainer
				.getLayoutParams();
		// The container is made a square, screen width by screen width.
		paramContainer.width = point.x;
		paramContainer.height = point.x;
		layoutViewPagerContainer.setLayoutParams(paramContainer);

		ViewGroup.LayoutParams params = mPager.getLayoutParams();
		params.width = point.x;
		// The pager is full width and 69% as tall; on a screen 1080 px wide that is (int) 745.2 =
		// 745 px.
		params.height = (int) (point.x * 0.69f);
		mPager.setLayoutParams(params);

		spinnerFont = (Spinner) findViewById(R.id.spinner);
		spinnerFontSize = (Spinner) findViewById(R.id.spinnerFontSize);
		edtText = (EditText) findViewById(R.id.editText);
		mPreview = (TextView) findViewById(R.id.textViewPreview);

		addTextWatcher();

		mListFont.clear();
		String[] array_names = getResources().getStringArray(
				R.array.font_names);
		// The font paths must line up index for index with font_names, because both preview and
		// save pick a path by the font spinner's position.
		array_paths = getResources().getStringArray(R.array.font_path);
		for (int i = 0; i < array_names.length; i++) {

			mListFont.add(array_names[i]);
		}

		ArrayList<String> sizeList = new ArrayList<String>();
		String[] sizes = getResources().getStringArray(R.array.fontSize);
		for (int i = 0; i < sizes.length; i++) {
			sizeList.add(sizes[i]);
		}

		// The font spinner's adapter gets the path array and true; the size spinner's adapter
		// below gets false and null.
		CustomAdapter adapterFonts = new CustomAdapter(BackgroundActivity.this,
				R.layout.spinner_row, mListFont, true, array_paths);
		spinnerFont.setAdapter(adapterFonts);

		spinnerFont.setSelection(0);

		CustomAdapter adapterSize = new CustomAdapter(BackgroundActivity.this,
				R.layout.spinner_row, sizeList, false, null);
		spinnerFontSize.setAdapter(adapterSize);

		spinnerFontSize.setSelection(0);

		// Both spinners redraw the preview, as text edits and the color dialog do.
		addSpinnerItemChangedListener();

		mLayoutBottomExpanded = (RelativeLayout) findViewById(R.id.layoutBottomExpanded);

		// Density read once here; generatePreview and saveTextAsBitmap both depend on it being set
		// before they run.
		scale = BackgroundActivity.this.getResources().getDisplayMetrics().density;

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("BackgroundActivity");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		// An ad is shown only when the manager reports it ready; otherwise nothing happens.
		if (AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// When an ad is ready, Back shows it, finishes this screen and consumes the key; otherwise
		// normal Back handling runs.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (AdMobManager.isReady(getApplication())) {
				AdMobManager.show();
				finish();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event); // default behaviour of BACK
												// button
	}

	/**
	 * One listener instance serves both spinners, since either change only needs a preview redraw.
	 */
	private void addSpinnerItemChangedListener() {
		AdapterView.OnItemSelectedListener listener = new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position,
					long id) {
				generatePreview();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}

		};
		spinnerFont.setOnItemSelectedListener(listener);
		spinnerFontSize.setOnItemSelectedListener(listener);
	}

	@SuppressWarnings("deprecation")
	protected void generatePreview() {
		String text = edtText.getText().toString();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int color = prefs.getInt("color_2", Color.WHITE);

		colorToHexString(color);

		String fontSizeS = spinnerFontSize.getSelectedItem().toString();
		// Fallback used when the selected size is not a number; parseInt failure is logged and 20
		// is kept.
		int fontSize = 20;
		try {
			fontSize = Integer.parseInt(fontSizeS);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Already in pixels, so it is applied with COMPLEX_UNIT_PX below to avoid scaling twice;
		// 18 at density 1.5 gives 27 px.
		int textSizePx = (int) (fontSize * scale);

		String font = "";
		// With no path array the empty string is passed on as the font.
		if (array_paths != null) {
			font = array_paths[spinnerFont.getSelectedItemPosition()];
		}

		FontUtils.setTypeface(getBaseContext(), mPreview, font);

		mPreview.setText(text);
		mPreview.setTextColor(color);
		mPreview.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
	}

	private void addTextWatcher() {
		edtText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every change, so the preview follows the text as it is typed.
				generatePreview();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
	}

	/**
	 * Opens the color dialog at the stored color; only OK stores the new color and redraws the
	 * preview, Cancel leaves both unchanged.
	 */
	public void onClickColorPickerDialog() {
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int initialValue = prefs.getInt("color_2", Color.WHITE);
		Log.d("mColorPicker", "initial value:" + initialValue);
		final ColorPickerDialog colorDialog = new ColorPickerDialog(this,
				initialValue);
		colorDialog.setTitle("Pick a Color!");
		colorDialog.setButton(DialogInterface.BUTTON_POSITIVE,
				getString(android.R.string.ok),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putInt("color_2", colorDialog.getColor());
						// commit writes synchronously, so the new color is in place before
						// generatePreview reads it back.
						editor.commit();

						generatePreview();
					}
				});
		colorDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
				getString(android.R.string.cancel),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
		colorDialog.show();
	}

	/**
	 * The width 6 is only a minimum and %X prints the int unsigned, so an opaque color keeps its
	 * alpha byte: opaque white gives "#FFFFFFFF".
	 */
	private String colorToHexString(int color) {
		return String.format("#%06X", (0xFFFFFFFF & color));
	}

	@Deprecated
	@SuppressLint("NewApi")
	private static Point getDisplaySize(final android.view.Display display) {

		final Point point = new Point();
		try {
			display.getSize(point);
		} catch (NoSuchMethodError ignore) {
			// Older platforms lack getSize
			point.x = display.getWidth();
			point.y = display.getHeight();
		}

		return point;
	}

	/**
	 * Pages are plain ImageViews stretched with FIT_XY, one per drawable id, added to the pager
	 * when created and removed when destroyed.
	 */
	public class AdapterPager extends PagerAdapter {
		private Activity mContext;

		private int[] dataList;

		public AdapterPager(Activity act, int[] backgrounds) {
			mContext = act;
			dataList = backgrounds;
		}

		@Override
		public int getCount() {
			return dataList.length;
		}

		public int getItem(int pos) {
			return dataList[pos];
		}

		@Override
		public Object instantiateItem(View container, int position) {

			ImageView image = new ImageView(mContext);
			image.setScaleType(ImageView.ScaleType.FIT_XY);

			image.setImageResource(dataList[position]);
			((ViewPager) container).addView(image);
			// The view itself is returned as the page key, which is what lets isViewFromObject
			// compare by identity.
			return image;
		}

		@Override
		public void destroyItem(View container, int position, Object view) {
			((ViewPager) container).removeView((ImageView) view);
		}

		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.imageButtonBackgroundsNext:
			// The drawable id, not the index, is saved, so onCreate can map it back to a position
			// even if the array order changes.
			PreferencesManager.saveBg(this, backgrounds[mPositionSelected]);
			viewFlipper.setInAnimation(this, R.anim.slide_in_from_right);
			viewFlipper.setOutAnimation(this, R.anim.slide_out_to_left);
			// The flipper switches to its previous child with a slide from the right.
			viewFlipper.showPrevious();

			if (AdMobManager.isReady(getApplication())) {
				AdMobManager.show();
			}

			break;
		case R.id.textViewColor:
			onClickColorPickerDialog();
			break;
		case R.id.imageButtonNameDone:
			// finish runs afterwards whether or not an image was actually written.
			saveTextAsBitmap();

			if (AdMobManager.isReady(getApplication())) {
				AdMobManager.show();
			}
			finish();

			break;

		default:
			break;
		}
	}

	/**
	 * Renders the text into a bitmap with the same inputs as generatePreview. It measures the text
	 * bounds, sizes the bitmap to the bounds width and 1.5 times their height, and draws on the
	 * baseline at y = text height. For example, 200 by 40 px bounds give a 200 by 60 bitmap with
	 * the baseline at 40.
	 */
	private void saveTextAsBitmap() {

		String text = edtText.getText().toString();
		SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		int color = prefs.getInt("color_2", Color.WHITE);

		colorToHexString(color);

		String fontSizeS = spinnerFontSize.getSelectedItem().toString();
		int fontSize = 20;
		try {
			fontSize = Integer.parseInt(fontSizeS);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}

		// Converted to pixels, because Paint text size is in pixels.
		fontSize = (int) (fontSize * scale);

		String font = "";
		if (array_paths != null) {
			font = array_paths[spinnerFont.getSelectedItemPosition()];
		}

		Bitmap bitmap;
		Rect bounds = new Rect();
		Canvas canvas = new Canvas();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		int text_width;
		int text_height;

		paint.setColor(color);
		paint.setTypeface(FontUtils.getTypeface(getBaseContext(), font));

		paint.setStyle(Paint.Style.FILL);
		paint.setTextSize(fontSize);
		// A one-pixel black shadow offset one pixel downward.
		paint.setShadowLayer(1f, 0f, 1f, Color.BLACK);
		paint.getTextBounds(text, 0, text.length(), bounds);

		text_height = bounds.height();
		text_width = bounds.width();
		// Nothing to draw (e.g. empty text); a zero-sized bitmap cannot be created
		if (text_width <= 0 || text_height <= 0) {
			return;
		}
		bitmap = Bitmap.createBitmap(text_width,
				(int) (text_height + text_height * 0.5), Bitmap.Config.ARGB_8888);
		canvas.setBitmap(bitmap);
		canvas.drawText(text, 0, text_height, paint);

		saveOutput(bitmap);

	}

	/**
	 * Writes the PNG to a NameKeyboard folder under external storage, creating it if needed. The
	 * stream is opened through the content resolver on a file Uri. The quality argument 100 has no
	 * effect for lossless PNG.
	 */
	private void saveOutput(Bitmap image) {
		String filePath = Environment.getExternalStorageDirectory()
				+ "/NameKeyboard/";
		File dir = new File(filePath);
		if (!dir.exists()) {
			dir.mkdirs();
		}

		// A millisecond timestamp names each file, so successive saves normally do not overwrite
		// each other.
		String filename = System.currentTimeMillis() + ".png";

		filePath = filePath + File.separator + filename;
		Uri tempSaveUri = Uri.fromFile(new File(filePath));
		if (tempSaveUri != null) {
			OutputStream outputStream = null;
			try {
				outputStream = getContentResolver()
						.openOutputStream(tempSaveUri);
				if (outputStream != null) {
					if (image.compress(Bitmap.CompressFormat.PNG, 100,
							outputStream)) {
						// The path is stored only when compress reports success; a false result
						// leaves the previous saved path in place.
						outputStream.close();
						// The path is recorded only once the whole PNG is written and closed.
						PreferencesManager.saveUserNamePath(getBaseContext(),
								filePath);
					}
				}
			} catch (IOException ex) {
				// Open or write failures are logged and otherwise swallowed, so the caller carries
				// on and the screen still closes.
				Log.e("KM", "Cannot open file: " + tempSaveUri, ex);
			} finally {
				try {
					outputStream.close();
				} catch (Exception e) {
					// DO NOTHING
				}
			}
		}
	}
}
