/*
 * Pins down PreferencesManager's defaults and its save-then-read contract. Every getter returns a
 * fixed default before anything is saved, and every save reports success and makes its getter
 * return the saved value. Robolectric gives each test a fresh application with empty preferences,
 * so the order of the two tests does not matter.
 */
package com.dravilix.name.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferencesManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void defaultsUntilSaved() {
		assertEquals(R.drawable.sym_keyboard_background_2, PreferencesManager.getBg(context));
		assertEquals(30, PreferencesManager.getSize(context));
		assertEquals(Color.WHITE, PreferencesManager.getColor(context));
		assertEquals("fonts/Chunkfive.otf", PreferencesManager.getFont(context));
		// There is no name image until one is saved, and LatinKeyboardView turns a null path into
		// no sprites.
		assertNull(PreferencesManager.getUserNamePath(context));
	}

	@Test
	public void savedValuesRoundTrip() {
		assertTrue(PreferencesManager.saveBg(context, R.drawable.sym_keyboard_background_6));
		assertTrue(PreferencesManager.saveSize(context, 50));
		assertTrue(PreferencesManager.saveColor(context, Color.RED));
		assertTrue(PreferencesManager.saveFont(context, "fonts/DejaVuSansMono.ttf"));
		// The path is only stored here; the file does not have to exist.
		assertTrue(PreferencesManager.saveUserNamePath(context, "/sdcard/NameKeyboard/1.png"));
		assertEquals(R.drawable.sym_keyboard_background_6, PreferencesManager.getBg(context));
		assertEquals(50, PreferencesManager.getSize(context));
		assertEquals(Color.RED, PreferencesManager.getColor(context));
		assertEquals("fonts/DejaVuSansMono.ttf", PreferencesManager.getFont(context));
		assertEquals("/sdcard/NameKeyboard/1.png", PreferencesManager.getUserNamePath(context));
	}
}
