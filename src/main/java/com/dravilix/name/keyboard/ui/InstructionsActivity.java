/*
 * First setup screen, asking the user to enable this app's keyboard in the system settings. The
 * enable button opens the input method settings. Each time the screen resumes, including on return
 * from settings, it checks whether any enabled input method belongs to this package, and shows
 * Next only if one does. Next opens DefaultKeyboardActivity and Back opens MainActivity, each
 * finishing this screen.
 */
package com.dravilix.name.keyboard.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;

import com.dexati.adclient.AdMobManager;
import com.dexati.adclient.Dexati;
import com.dexati.adclient.EndWall;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dravilix.name.keyboard.ApplicationController;
import com.dravilix.name.keyboard.R;
import com.dravilix.name.keyboard.util.FontUtils;

import java.util.List;

public class InstructionsActivity extends Activity implements View.OnClickListener {

	Button buttonEnablePinkKeyboard;
	Button buttonBack;
	Button buttonNext;

	private InputMethodManager mInputMethodManager;

	// Enabled input methods (IMEs)
	private List<InputMethodInfo> mImis;

	private boolean imeEnabled;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_instruction);

		buttonEnablePinkKeyboard = (Button) findViewById(R.id.buttonEnablePinkKeyboard);
		buttonBack = (Button) findViewById(R.id.buttonBack);
		buttonNext = (Button) findViewById(R.id.buttonNext);

		FontUtils.setTypeface(this, buttonEnablePinkKeyboard,
				getString(R.string.font_name));
		FontUtils.setTypeface(this, buttonBack,
				getString(R.string.font_name));
		FontUtils.setTypeface(this, buttonNext,
				getString(R.string.font_name));

		mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

		Tracker t = ((ApplicationController) getApplication()).getTracker();
		t.setScreenName("InstructionsActivity");
		// Send a screen view.
		t.send(new HitBuilders.AppViewBuilder().build());

		if (AdMobManager.isReady(getApplication())) {
			AdMobManager.show();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		Log.e("IME", "onPause");
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Reset on every resume so a keyboard disabled in settings hides Next again.
		imeEnabled = false;

		Log.e("IME", "OnResume");
		mImis = mInputMethodManager.getEnabledInputMethodList();

		int count = 0;
		// A null list is treated as no enabled input methods.
		if (mImis == null) {
			count = 0;
		} else {
			count = mImis.size();
		}

		for (int i = 0; i < count; i++) {
			InputMethodInfo imi = mImis.get(i);

			// Matches by package name, ignoring case; the loop stops at the first match.
			if (imi.getPackageName().equalsIgnoreCase(getPackageName())) {
				imeEnabled = true;
				break;
			}

			// Logs each input method checked before a match is found.
			Log.e("IME", imi.getPackageName() + " " + imi.getServiceName());
		}

		if (imeEnabled) {
			buttonNext.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the hidden button still keeps its place in the
			// layout.
			buttonNext.setVisibility(View.INVISIBLE);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.buttonEnablePinkKeyboard:
			// Opens the system input method settings; the result is picked up by onResume when the
			// user returns.
			Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
			startActivity(intent);
			break;
		case R.id.buttonBack:
			Intent intentBack = new Intent();
			intentBack.setClass(this, MainActivity.class);
			startActivity(intentBack);
			finish();
			break;
		case R.id.buttonNext:
			Intent intentNext = new Intent();
			intentNext.setClass(this, DefaultKeyboardActivity.class);
			startActivity(intentNext);
			finish();
			break;
		}
	}
}
