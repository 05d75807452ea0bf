/*
 * An input method service that builds a QWERTY LatinKeyboardView in onCreateInputView. It records
 * each editor's package and input type in the static sKeyboardSettings, and reapplies the saved
 * background and name image from PreferencesManager whenever the view is shown. Keys arrive
 * through onKey: shift toggles, delete removes one character, and other codes type their
 * character. onCreateInputView must run before onStartInputView and onKey, which use the keyboard
 * and view it sets.
 */
package com.dravilix.name.keyboard;

import android.inputmethodservice.InputMethodService;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * The keyboard: a QWERTY keyboard drawn over the saved background, with the saved name image
 * moving on it.
 */
public class LatinIME extends InputMethodService implements KeyboardView.OnKeyboardActionListener {

	/** What LatinIMESettings shows of the editor that the keyboard types into. */
	public static class KeyboardSettings {
		public String editorPackageName;
		public int editorInputType;
	}

	/**
	 * Static, so it holds only the most recent editor and is overwritten on every onStartInput;
	 * the settings screen reads it from there.
	 */
	public static final KeyboardSettings sKeyboardSettings = new KeyboardSettings();

	private Keyboard mKeyboard;
	private LatinKeyboardView mInputView;

	@Override
	public View onCreateInputView() {
		mKeyboard = new Keyboard(this, R.xml.qwerty);
		mInputView = new LatinKeyboardView(this, null);
		mInputView.setKeyboard(mKeyboard);
		mInputView.setOnKeyboardActionListener(this);
		return mInputView;
	}

	@Override
	public void onStartInput(EditorInfo attribute, boolean restarting) {
		super.onStartInput(attribute, restarting);
		sKeyboardSettings.editorPackageName = attribute.packageName;
		sKeyboardSettings.editorInputType = attribute.inputType;
	}

	@Override
	public void onStartInputView(EditorInfo attribute, boolean restarting) {
		super.onStartInputView(attribute, restarting);
		// Read again each time the view is shown, so values saved in the meantime take effect
		// without recreating the view.
		mInputView.setBackgroundResource(PreferencesManager.getBg(this));
		mInputView.setUserName(PreferencesManager.getUserNamePath(this));
	}

	@Override
	public void onKey(int primaryCode, int[] keyCodes) {
		InputConnection ic = getCurrentInputConnection();
		if (primaryCode == Keyboard.KEYCODE_SHIFT) {
			// Shift stays on until it is pressed again; typing a letter does not clear it.
			mKeyboard.setShifted(!mKeyboard.isShifted());
			mInputView.invalidateAllKeys();
		} else if (primaryCode == Keyboard.KEYCODE_DELETE) {
			// The arguments (1, 0) remove one character before the cursor and none after it.
			ic.deleteSurroundingText(1, 0);
		} else {
			// Every other code is taken as a character, so a key such as space types the character
			// its code names; it is upper-cased while shift is on.
			char c = (char) primaryCode;
			sendKeyChar(mKeyboard.isShifted() ? Character.toUpperCase(c) : c);
		}
	}

	@Override
	public void onText(CharSequence text) {
		getCurrentInputConnection().commitText(text, 1);
	}

	@Override
	public void onPress(int primaryCode) {
	}

	@Override
	public void onRelease(int primaryCode) {
	}

	@Override
	public void swipeLeft() {
	}

	@Override
	public void swipeRight() {
	}

	@Override
	public void swipeDown() {
	}

	@Override
	public void swipeUp() {
	}
}
