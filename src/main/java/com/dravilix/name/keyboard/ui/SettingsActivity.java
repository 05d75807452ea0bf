/*
 * Hosts the settings menu layout and, on a click on one of its four rows, starts LatinIMESettings
 * with a "which" extra of 0 to 3 that picks the preference screen to show. It also has a helper
 * that opens the system input method picker, or shows a long toast when the input method manager
 * is unavailable.
 */
package com.dravilix.name.keyboard.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dravilix.name.keyboard.R;

public class SettingsActivity extends Activity implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void showInputMethodPicker() {
        InputMethodManager inputMethodManager = (InputMethodManager) getApplicationContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, so the picker is shown only when a manager was
        // obtained.
        if (inputMethodManager != null) {
            inputMethodManager.showInputMethodPicker();
        } else {
            Toast.makeText(this, R.string.not_possible_im_picker, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The same empty intent is filled in by whichever row was clicked; clicks on other views
        // start nothing.
        Intent i=new Intent();
        switch (id) {
            case R.id.tableRow_key_behaviour_settings:
            {
                // Key behaviour is 0, key feedback 1, word suggestion 2 and input mode 3; these
                // must match the switch in LatinIMESettings.onCreate.
                i.putExtra("which",0);
                i.setClass(SettingsActivity.this,
                        LatinIMESettings.class);
                startActivity(i);
            }
                break;

            case R.id.tableRow_key_feedback_settings:
            {
                i.putExtra("which",1);
                i.setClass(SettingsActivity.this,
                        LatinIMESettings.class);
                startActivity(i);

            }
            break;

            case R.id.tableRow_word_suggestion_settings:
            {
                i.putExtra("which",2);
                i.setClass(SettingsActivity.this,
                        LatinIMESettings.class);
                startActivity(i);

            }
            break;

            case R.id.tableRow_input_mode_settings:
            {
                i.putExtra("which",3);
                i.setClass(SettingsActivity.this,
                        LatinIMESettings.class);
                startActivity(i);

            }
            break;
            default:
                break;
        }
    }
}
