/*
 * Clicks each menu button in turn and checks which activity class its intent names.
 * getNextStartedActivity consumes the intent, so each check sees only its own click.
 */
package com.dravilix.name.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.dravilix.name.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachButtonOpensItsScreen() {
		Activity main = Robolectric.setupActivity(MainActivity.class);
		// Parallel arrays: buttons[i] must open screens[i].
		int[] buttons = { R.id.buttonSetup, R.id.buttonBackground, R.id.buttonSettings };
		Class<?>[] screens = { InstructionsActivity.class, BackgroundActivity.class, SettingsActivity.class };
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(),
					shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
