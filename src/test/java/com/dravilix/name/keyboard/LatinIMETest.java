/*
 * Runs LatinIME end to end: a background is saved, then the service is bound and started as a real
 * input method. The test checks that the editor's package and input type reach sKeyboardSettings
 * and that the view's background comes from the saved resource. It then presses keys by their
 * codes on the shown keyboard and reads the typed text back.
 */
package com.dravilix.name.keyboard;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputBinding;
import android.view.inputmethod.InputMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LatinIMETest {

	@Test
	public void startedInputIsKeptAndKeysType() {
		PreferencesManager.saveBg(RuntimeEnvironment.getApplication(), R.drawable.sym_keyboard_background_4);
		LatinIME ime = Robolectric.buildService(LatinIME.class).create().get();
		View input = ime.onCreateInputView();
		// Passing true makes the connection keep its own editable, which the last assertion reads.
		BaseInputConnection ic = new BaseInputConnection(input, true);
		EditorInfo editor = new EditorInfo();
		editor.packageName = "com.example.editor";
		editor.inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI;
		InputMethod im = (InputMethod) ime.onCreateInputMethodInterface();
		im.bindInput(new InputBinding(ic, null, 0, 0));
		im.startInput(ic, editor);
		ime.onStartInputView(editor, false);

		assertEquals("com.example.editor", LatinIME.sKeyboardSettings.editorPackageName);
		assertEquals(editor.inputType, LatinIME.sKeyboardSettings.editorInputType);
		assertEquals(R.drawable.sym_keyboard_background_4,
				shadowOf(input.getBackground()).getCreatedFromResId());

		// Each press goes through the key of that label on the keyboard that the view shows.
		for (String label : new String[] { "h", "i", "Shift", "y", "Shift", "o", "u", "Del", "Space" }) {
			for (Keyboard.Key key : ((KeyboardView) input).getKeyboard().getKeys()) {
				// Every key with that label is pressed, so a label found twice would type twice
				// and a missing label types nothing.
				if (label.equals(key.label.toString())) {
					ime.onKey(key.codes[0], key.codes);
				}
			}
		}
		// Trace: h and i type; Shift turns on, so y becomes Y; Shift turns off; o and u type; Del
		// removes u; Space adds a space.
		assertEquals("hiYo ", ic.getEditable().toString());
	}
}
