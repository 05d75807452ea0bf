/*
 * Covers the two setup screens. InstructionsActivity shows Next only while this package's input
 * method is enabled. Its buttons and back key start the system input settings, the next step, the
 * menu or the ad wall. DefaultKeyboardActivity finishes only when the secure default input method
 * names this package; otherwise it shows a toast. The input-method state is faked through the
 * InputMethodManager shadow and Settings.Secure.
 */
package com.dravilix.name.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.dexati.adclient.Dexati;
import com.dexati.adclient.EndWall;
import com.dravilix.name.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class SetupActivitiesTest {

	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Replaces the enabled list that the manager reports; called with no arguments, it leaves
	 * nothing enabled.
	 */
	private void enableInputMethods(InputMethodInfo... list) {
		InputMethodManager imm = (InputMethodManager) app.getSystemService(Activity.INPUT_METHOD_SERVICE);
		shadowOf(imm).setEnabledInputMethodInfoList(Arrays.asList(list));
	}

	private static String started(Activity activity) {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Explicit intents report their class name, and implicit ones, such as the system settings
		// intent, report their action.
		return intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction();
	}

	@Test
	public void nextShowsOnlyWhileThisPackagesInputMethodIsEnabled() throws Exception {
		// The input method that the manifest registers, as the system would list it.
		InputMethodInfo own = new InputMethodInfo(app, app.getPackageManager().queryIntentServices(
				new Intent("android.view.InputMethod"), PackageManager.GET_META_DATA).get(0));
		enableInputMethods(own);
		ActivityController<InstructionsActivity> controller =
				Robolectric.buildActivity(InstructionsActivity.class).setup();
		View next = controller.get().findViewById(R.id.buttonNext);
		assertEquals(View.VISIBLE, next.getVisibility());

		enableInputMethods();
		// Only a pause and a resume run between the two checks, so the screen must re-read the
		// enabled list at that point.
		controller.pause().resume();
		assertEquals(View.INVISIBLE, next.getVisibility());
	}

	@Test
	public void instructionsButtonsAndBackKey() {
		InstructionsActivity activity = Robolectric.setupActivity(InstructionsActivity.class);
		activity.findViewById(R.id.buttonEnablePinkKeyboard).performClick();
		assertEquals(Settings.ACTION_INPUT_METHOD_SETTINGS, started(activity));
		activity.findViewById(R.id.buttonNext).performClick();
		assertEquals(DefaultKeyboardActivity.class.getName(), started(activity));
		activity.findViewById(R.id.buttonBack).performClick();
		assertEquals(MainActivity.class.getName(), started(activity));
		assertTrue(activity.isFinishing());

		// endAd is a static flag that sends the back key to the ad wall. The finally block resets
		// it so later tests run without the ad.
		Dexati.endAd = true;
		try {
			activity = Robolectric.setupActivity(InstructionsActivity.class);
			// onKeyDown must report the back key as handled.
			assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
			assertEquals(EndWall.class.getName(), started(activity));
		} finally {
			Dexati.endAd = false;
		}
	}

	@Test
	public void finishClosesOnlyWhenThisPackageIsTheDefault() {
		// No default input method set yet: the hint shows.
		DefaultKeyboardActivity activity = Robolectric.setupActivity(DefaultKeyboardActivity.class);
		activity.findViewById(R.id.buttonNext).performClick();
		assertEquals(1, ShadowToast.shownToastCount());

		// An id from another package must leave the screen open and show a second toast.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				"com.other.keyboard/.Ime");
		activity.findViewById(R.id.buttonNext).performClick();
		assertFalse(activity.isFinishing());
		assertEquals(2, ShadowToast.shownToastCount());

		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
				app.getPackageName() + "/.LatinIME");
		activity.findViewById(R.id.buttonNext).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void defaultKeyboardBackOpensInstructions() {
		DefaultKeyboardActivity activity = Robolectric.setupActivity(DefaultKeyboardActivity.class);
		activity.findViewById(R.id.buttonBack).performClick();
		assertEquals(InstructionsActivity.class.getName(), started(activity));
	}
}
