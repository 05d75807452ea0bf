/*
 * Holds up to three UserName sprites that share one decoded image. On every draw it moves,
 * bounces, respawns and paints each sprite over the keys. While any sprite exists, it asks for
 * another draw 40 ms later, which gives about 25 frames a second. The loop ends after setUserName
 * finds no image.
 */
package com.dravilix.name.keyboard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.inputmethodservice.KeyboardView;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws a few UserName sprites of the saved name image over the keys, moving them each frame.
 */
public class LatinKeyboardView extends KeyboardView {

	private static final int NAMES = 3;

	private final List<UserName> mNames = new ArrayList<UserName>();

	public LatinKeyboardView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** No sprite when the path is null or its file does not decode. */
	public void setUserName(String path) {
		// Clearing first means a new path replaces the sprites instead of adding to them.
		mNames.clear();
		Bitmap bitmap = path == null ? null : BitmapFactory.decodeFile(path);
		for (int i = 0; bitmap != null && i < NAMES; i++) {
			UserName name = new UserName(bitmap, 0, 0, i, getWidth(), getHeight());
			// The view may not be laid out yet: the first check spawns it at the view's size.
			name.reset();
			mNames.add(name);
		}
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (UserName name : mNames) {
			name.update();
			name.checkCollisions(getWidth(), getHeight());
			name.check(getWidth(), getHeight());
			canvas.drawBitmap(name.bmp, null, name.bounds, null);
		}
		if (!mNames.isEmpty()) {
			postInvalidateDelayed(40);
		}
	}
}
