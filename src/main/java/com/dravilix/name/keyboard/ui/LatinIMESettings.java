/*
 * Shows one of four keyboard preference screens, chosen by the integer "which" extra from the
 * launching intent, on the shared preference store. While the activity lives it listens for
 * preference changes and asks the backup service to back up its data after each one. On create it
 * reports a screen view named after the mode to analytics and shows an ad if one is ready; the
 * back key shows a ready ad and closes the screen. Static tables turn an editor's input type into
 * readable text for the input connection info summary.
 */
package com.dravilix.name.keyboard.ui;

import android.app.backup.BackupManager;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;

import com.dexati.adclient.AdMobManager;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.dravilix.name.keyboard.ApplicationController;
import com.dravilix.name.keyboard.LatinIME;
import com.dravilix.name.keyboard.R;

import java.util.HashMap;
import java.util.Map;

public class LatinIMESettings extends PreferenceActivity
implements SharedPreferences.OnSharedPreferenceChangeListener,
                   DialogInterface.OnDismissListener {
    private static final String TAG = "LatinIMESettings";

    /**
     * Keys of preferences looked up after the screen is loaded; only one of the four XML files is
     * loaded, so a lookup returns null when that screen does not declare the key.
     */
    private static final String QUICK_FIXES_KEY = "quick_fixes";
    private static final String PREDICTION_SETTINGS_KEY = "prediction_settings";
    private static final String VOICE_SETTINGS_KEY = "voice_mode";
    public static final String PREF_SETTINGS_KEY = "settings_key";

    /**
     * Key of the preference whose summary shows the current editor's package name and decoded
     * input type.
     */
    static final String INPUT_CONNECTION_INFO = "input_connection_info";


    private ListPreference mSettingsKeyPreference;
     private CheckBoxPreference mQuickFixes;
    /**
     * True when the stored voice mode is anything other than the off string.
     */
    private boolean mVoiceOn;
    private String mVoiceModeOff;
    private Preference mInputConnectionInfo;

    /**
     * Lookup tables from EditorInfo constants to printable names, filled once by the static block
     * below and read by inputTypeDesc; a value missing from a table prints "?" for the class and
     * nothing for a variation.
     */
    static Map<Integer,String> INPUT_CLASSES = new HashMap<Integer,String>();
    static Map<Integer,String> DATETIME_VARIATIONS = new HashMap<Integer,String>();
    static Map<Integer,String> TEXT_VARIATIONS = new HashMap<Integer,String>();
    static Map<Integer,String> NUMBER_VARIATIONS = new HashMap<Integer,String>();
    static {
        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_DATETIME, "DATETIME");
        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_NUMBER,   "NUMBER");
        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_PHONE,    "PHONE");
        INPUT_CLASSES.put(EditorInfo.TYPE_CLASS_TEXT,     "TEXT");
        INPUT_CLASSES.put(EditorInfo.TYPE_NULL,           "NULL");
        DATETIME_VARIATIONS.put(EditorInfo.TYPE_DATETIME_VARIATION_DATE, "DATE");
        DATETIME_VARIATIONS.put(EditorInfo.TYPE_DATETIME_VARIATION_TIME, "TIME");
        // Only the password variation is named for numbers, so a plain number field adds no
        // variation text.
        NUMBER_VARIATIONS.put(EditorInfo.TYPE_NUMBER_VARIATION_PASSWORD, "PASSWORD");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, "EMAIL_ADDRESS");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_EMAIL_SUBJECT, "EMAIL_SUBJECT");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_FILTER, "FILTER");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_LONG_MESSAGE, "LONG_MESSAGE");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD, "PASSWORD");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_PERSON_NAME, "PERSON_NAME");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_PHONETIC, "PHONETIC");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_POSTAL_ADDRESS, "POSTAL_ADDRESS");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_SHORT_MESSAGE, "SHORT_MESSAGE");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_URI, "URI");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, "VISIBLE_PASSWORD");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT, "WEB_EDIT_TEXT");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, "WEB_EMAIL_ADDRESS");
        TEXT_VARIATIONS.put(EditorInfo.TYPE_TEXT_VARIATION_WEB_PASSWORD, "WEB_PASSWORD");
    }

    private boolean mOkClicked = false;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        int mode;


          Bundle extras=getIntent().getExtras();
        // Mode 0 to 3 matches the values SettingsActivity puts in the intent; any other value
        // loads no preference XML.
        mode= extras.getInt("which");



        switch (mode)
        {
            case 0:
                addPreferencesFromResource(R.xml.prefs_key_behavior);
                break;

            case 1:
                addPreferencesFromResource(R.xml.prefs_key_feedback);
                break;

            case 2:
                addPreferencesFromResource(R.xml.prefs_word_suggestion);
                break;

            case 3:
                addPreferencesFromResource(R.xml.prefs_inputmode);
                break;


        }

        getListView().setBackgroundResource(R.drawable.bg_main);
        // These casts and lookups depend on the keys being present in the XML just loaded.
        mQuickFixes = (CheckBoxPreference) findPreference(QUICK_FIXES_KEY);
        mSettingsKeyPreference = (ListPreference) findPreference(PREF_SETTINGS_KEY);
        mInputConnectionInfo = findPreference(INPUT_CONNECTION_INFO);
        SharedPreferences prefs = getPreferenceManager().getSharedPreferences();
        // Registered here and removed in onDestroy, so the listener lasts only as long as this
        // activity.
        prefs.registerOnSharedPreferenceChangeListener(this);

        mVoiceModeOff = getString(R.string.voice_mode_off);
        // The default is the off string itself, so a missing key compares equal and leaves voice
        // off.
        mVoiceOn = !(prefs.getString(VOICE_SETTINGS_KEY, mVoiceModeOff)
                .equals(mVoiceModeOff));

    //Google Analytics tracking:
        // Get tracker.
        Tracker t = ((ApplicationController) this.getApplication()).getTracker();
        // Set screen name.
        t.setScreenName("Settings-"+mode);
        // Send a screen view.
        t.send(new HitBuilders.AppViewBuilder().build());


        // Checking readiness first means the screen opens normally when no ad has loaded.
        if (AdMobManager.isReady(getApplication())) {
            AdMobManager.show();
        }

    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        boolean consumed = false;

        // With an ad ready, back shows it, finishes the activity and returns true so the default
        // back handling does not run as well; otherwise the key goes to the default handler.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
            if (AdMobManager.isReady(getApplication())) {
                AdMobManager.show();
                finish();
                consumed = true;
            } else {
                consumed = super.onKeyDown(keyCode, event);
            }

        } else {
            consumed = super.onKeyDown(keyCode, event);
        }
        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    @Override
    protected void onDestroy() {
        getPreferenceManager().getSharedPreferences()
                .unregisterOnSharedPreferenceChangeListener(this);
        super.onDestroy();
    }

    /**
     * Reacts to a change of any key without reading it, so every preference edit asks for a
     * backup.
     */
    public void onSharedPreferenceChanged(SharedPreferences prefs,
            String key) {
        new BackupManager(this).dataChanged();

    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
    }

    // Appends "|name" when the masked flag bit is set.
    private static void addBit(StringBuffer sb, int bit, String name) {
        // The caller passes the input type already masked with a single flag, so a nonzero value
        // means that flag is set.
        if (bit != 0) {
            sb.append("|");
            sb.append(name);
        }
    }


    // Builds a readable description of an editor input type: class, variation and flags.
    private static String inputTypeDesc(int inputType) {
        // Splits the input type into its class, variation and flag fields with the EditorInfo
        // masks; for example, a text class with the email-address variation and the no-suggestions
        // flag becomes "TEXT.EMAIL_ADDRESS|NO_SUGGESTIONS".
        int cls = (inputType & EditorInfo.TYPE_MASK_CLASS);
        int clsVariation = (inputType & EditorInfo.TYPE_MASK_VARIATION);
        int clsFlags = (inputType & EditorInfo.TYPE_MASK_FLAGS);
        StringBuffer ret = new StringBuffer();
        String clsName = INPUT_CLASSES.get(cls);
        if (clsName == null) {
            clsName = "?";
        }
        ret.append(clsName);
        // Variation names and flags are decoded only for text, number and date-time classes; a
        // phone field prints just "PHONE".
        if (cls == EditorInfo.TYPE_CLASS_TEXT) {
            String name = TEXT_VARIATIONS.get(clsVariation);
            if (name != null) {
                ret.append(".");
                ret.append(name);
            }
            // Flags are appended in this fixed order, each prefixed by "|", regardless of their
            // bit positions.
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_AUTO_COMPLETE, "AUTO_COMPLETE");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_AUTO_CORRECT, "AUTO_CORRECT");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_CAP_CHARACTERS, "CAP_CHARACTERS");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_CAP_SENTENCES, "CAP_SENTENCES");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_CAP_WORDS, "CAP_WORDS");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_IME_MULTI_LINE, "IME_MULTI_LINE");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_MULTI_LINE, "MULTI_LINE");
            addBit(ret, clsFlags & EditorInfo.TYPE_TEXT_FLAG_NO_SUGGESTIONS, "NO_SUGGESTIONS");
        } else if (cls == EditorInfo.TYPE_CLASS_NUMBER) {
            String name = NUMBER_VARIATIONS.get(clsVariation);
            if (name != null) {
                ret.append(".");
                ret.append(name);
            }
            addBit(ret, clsFlags & EditorInfo.TYPE_NUMBER_FLAG_DECIMAL, "DECIMAL");
            addBit(ret, clsFlags & EditorInfo.TYPE_NUMBER_FLAG_SIGNED, "SIGNED");
        } else if (cls == EditorInfo.TYPE_CLASS_DATETIME) {
            String name = DATETIME_VARIATIONS.get(clsVariation);
            if (name != null) {
                ret.append(".");
                ret.append(name);
            }
        }
        return ret.toString();
    }

     private void updateSummaries() {
        Resources res = getResources();

        mSettingsKeyPreference.setSummary(res.getStringArray(
                R.array.settings_key_modes)[0]);

         mSettingsKeyPreference.setSummary(res.getString(R.string.settings_key_mode_auto));

        // Reads the editor package and input type from the static keyboard settings in LatinIME,
        // giving text such as "package type=TEXT|CAP_SENTENCES"; the input connection info
        // preference must exist on the loaded screen.
        mInputConnectionInfo.setSummary(String.format("%s type=%s",
                LatinIME.sKeyboardSettings.editorPackageName, inputTypeDesc(
                LatinIME.sKeyboardSettings.editorInputType)));
    }
}
