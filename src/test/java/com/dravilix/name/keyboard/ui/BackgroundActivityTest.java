/*
 * Drives BackgroundActivity's three steps: choosing a background page, styling a live text
 * preview, and writing the name image on done. Results are read back through PreferencesManager,
 * the default shared preferences or the written files. That way the tests check what the keyboard
 * later reads, not just the views. Native graphics mode lets the written image actually decode.
 */
package com.dravilix.name.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.dravilix.name.keyboard.PreferencesManager;
import com.dravilix.name.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BackgroundActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void savedBackgroundIsShownAndNextSavesTheSwipedPage() {
		PreferencesManager.saveBg(app, R.drawable.sym_keyboard_background_5);
		BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
		ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
		// A saved background_5 opens on page 3, and page 1 saves background_3. The asserts thus
		// fix page i to background_(i + 2).
		assertEquals(3, pager.getCurrentItem());

		pager.setCurrentItem(1);
		activity.findViewById(R.id.imageButtonBackgroundsNext).performClick();
		assertEquals(R.drawable.sym_keyboard_background_3, PreferencesManager.getBg(app));
		// After saving, the flipper moves on to its child at index 1, which holds the name step.
		assertEquals(1, ((ViewFlipper) activity.findViewById(R.id.viewflipper)).getDisplayedChild());
	}

	@Test
	public void textFontSizeAndColourRedrawThePreview() {
		BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
		TextView preview = (TextView) activity.findViewById(R.id.textViewPreview);
		((EditText) activity.findViewById(R.id.editText)).setText("Ann");
		assertEquals("Ann", preview.getText().toString());

		Typeface typeface = preview.getTypeface();
		((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
		// A spinner's selection reaches its listener through a posted message, so the main looper
		// must run before the preview changes.
		shadowOf(Looper.getMainLooper()).idle();
		assertNotSame(typeface, preview.getTypeface());

		float density = activity.getResources().getDisplayMetrics().density;
		((Spinner) activity.findViewById(R.id.spinnerFontSize)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		// Index 2 is expected to give a size of 40 scaled by display density; sp and dp agree at
		// font scale 1. One pixel of tolerance is allowed.
		assertEquals(40 * density, preview.getTextSize(), 1);

		pickColour(activity, 0, DialogInterface.BUTTON_POSITIVE);
		// Starting from the default white (255, 255, 255), setting red to 0 leaves (0, 255, 255),
		// which is cyan.
		assertEquals(Color.rgb(0, 255, 255), preview.getCurrentTextColor());
		pickColour(activity, 255, DialogInterface.BUTTON_NEGATIVE);
		// Cancelling after moving red to 255 must leave the stored colour cyan under the key
		// color_2.
		assertEquals(Color.rgb(0, 255, 255),
				PreferenceManager.getDefaultSharedPreferences(app).getInt("color_2", 0));
	}

	// Opens the colour dialog, moves its red slider and closes it with the given button.
	private static void pickColour(BackgroundActivity activity, int red, int button) {
		activity.findViewById(R.id.textViewColor).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) dialog.findViewById(1)).setProgress(red);
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void doneWritesTheNameImageOnlyForText() {
		File dir = new File(Environment.getExternalStorageDirectory(), "NameKeyboard");
		// An earlier path must survive a done with empty text. Nothing may be written to the
		// NameKeyboard folder, and the screen still closes.
		PreferencesManager.saveUserNamePath(app, "/earlier.png");
		BackgroundActivity activity = Robolectric.setupActivity(BackgroundActivity.class);
		activity.findViewById(R.id.imageButtonNameDone).performClick();
		assertEquals("/earlier.png", PreferencesManager.getUserNamePath(app));
		assertFalse(dir.exists() && dir.list().length > 0);
		assertTrue(activity.isFinishing());

		activity = Robolectric.setupActivity(BackgroundActivity.class);
		((EditText) activity.findViewById(R.id.editText)).setText("Ann");
		activity.findViewById(R.id.imageButtonNameDone).performClick();
		String path = PreferencesManager.getUserNamePath(app);
		assertTrue(path.startsWith(dir.getPath()));
		// Decoding the file proves that a real image was written under that folder.
		assertNotNull(BitmapFactory.decodeFile(path));
	}
}
