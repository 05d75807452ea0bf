/*
 * Loads a typeface from the app's assets by file name and either applies it to a text view or
 * returns it; each call reloads the asset and overwrites the shared static field.
 */
package com.dravilix.name.keyboard.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class FontUtils {

    static Typeface tf;

    public static void setTypeface(Context context, TextView textView, String fontName) {
        tf = Typeface.createFromAsset(context.getAssets(), fontName);

        if (tf != null) {
            textView.setTypeface(tf);
        }


    }

    public static Typeface getTypeface(Context context, String fontName) {
        tf = Typeface.createFromAsset(context.getAssets(), fontName);
        return tf;
    }
}
