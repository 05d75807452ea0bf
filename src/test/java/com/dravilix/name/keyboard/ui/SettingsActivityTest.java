/*
 * Checks that each settings row opens LatinIMESettings with its group index in the which extra. It
 * also checks that the screen built for each index holds that group's keys. Finally, changing a
 * preference must both store it in the default shared preferences and mark backup data as changed.
 */
package com.dravilix.name.keyboard.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.backup.BackupManager;
import android.content.Intent;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceManager;

import com.dravilix.name.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	/**
	 * Keys expected in group i; the order must match the rows array and the which values 0 to 3.
	 */
	private static final String[][] GROUP_KEYS = { { "settings_key" }, { "vibrate_on", "sound_on" },
			{ "quick_fixes" }, { "voice_mode", "input_connection_info" } };

	/**
	 * Builds the group screen directly with the same extra that the rows' intents carry.
	 */
	private static LatinIMESettings open(int which) {
		return Robolectric.buildActivity(LatinIMESettings.class,
				new Intent().putExtra("which", which)).setup().get();
	}

	@Test
	public void eachRowOpensItsGroupWithItsPreferences() {
		Activity settings = Robolectric.setupActivity(SettingsActivity.class);
		int[] rows = { R.id.tableRow_key_behaviour_settings, R.id.tableRow_key_feedback_settings,
				R.id.tableRow_word_suggestion_settings, R.id.tableRow_input_mode_settings };
		for (int which = 0; which < rows.length; which++) {
			settings.findViewById(rows[which]).performClick();
			Intent intent = shadowOf(settings).getNextStartedActivity();
			assertEquals(LatinIMESettings.class.getName(), intent.getComponent().getClassName());
			assertEquals(which, intent.getIntExtra("which", -1));
			LatinIMESettings group = open(which);
			for (String key : GROUP_KEYS[which]) {
				assertNotNull(key, group.findPreference(key));
			}
		}
	}

	@Test
	public void aChangeIsStoredAndToldToTheBackupService() {
		LatinIMESettings group = open(2);
		((CheckBoxPreference) group.findPreference("quick_fixes")).setChecked(false);
		// The default here is true, so reading false proves the unchecked state was written.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(group).getBoolean("quick_fixes", true));
		assertTrue(shadowOf(new BackupManager(group)).isDataChanged());
	}
}
