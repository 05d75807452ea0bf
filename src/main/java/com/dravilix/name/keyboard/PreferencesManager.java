/*
 * Persists keyboard appearance settings (background drawable id, size, text color, font path and a
 * user name path) in one private SharedPreferences file, each through a matching save/get pair.
 * Every save opens the file, writes one key and calls commit, returning whether the write reached
 * storage. Every get returns a fixed default when the key was never saved.
 */
package com.dravilix.name.keyboard;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public class PreferencesManager {

	/**
	 * Name of the single preferences file used by every method here; changing it leaves previously
	 * saved values unreachable.
	 */
	public static final String PREF_NAME = "pref";

	public static final String PREF_KEY = "background";

	/**
	 * commit writes synchronously on the calling thread, so the result is known before this
	 * returns.
	 */
	public static boolean saveBg(Context context, int id) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt(PREF_KEY, id);

		return editor.commit();
	}

	public static int getBg(Context context) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		// Falls back to a bundled background drawable resource id until saveBg has stored one.
		return sp.getInt(PREF_KEY,R.drawable.sym_keyboard_background_2);
	}

	public static boolean saveSize(Context context, int size) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt("size", size);

		return editor.commit();
	}

	public static int getSize(Context context) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		return sp.getInt("size", 30);
	}
	
	public static boolean saveColor(Context context, int color) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putInt("color", color);

		return editor.commit();
	}

	public static int getColor(Context context) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		return sp.getInt("color", Color.WHITE);
	}
	
	public static boolean saveFont(Context context, String font) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("font", font);

		return editor.commit();
	}

	public static String getFont(Context context) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		// The default is an asset-relative font path.
		return sp.getString("font", "fonts/Chunkfive.otf");
	}
	
	public static boolean saveUserNamePath(Context context, String path) {
		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		editor.putString("namePath", path);

		return editor.commit();
	}

	public static String getUserNamePath(Context context) {

		SharedPreferences sp = context.getSharedPreferences(PREF_NAME,
				Context.MODE_PRIVATE);

		// Returns null until saveUserNamePath has been called, so callers must handle a missing
		// path.
		return sp.getString("namePath", null);
	}

}
