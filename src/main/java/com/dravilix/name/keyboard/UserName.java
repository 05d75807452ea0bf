/*
 * Models one moving sprite drawn from a bitmap. initialize places it at a random x on the bottom
 * edge with a random scale, speed and drift direction. Callers step it with update, may bounce it
 * with checkCollisions, and pass the screen size to check so it respawns after leaving the allowed
 * region. bounds is the rectangle containsPoint tests touches against.
 */
package com.dravilix.name.keyboard;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.util.Log;

import java.util.Random;

public class UserName  {

	 

	private enum DIRECTION {
		LEFT, RIGHT, STRAIGHT
	}

	private Random gen = new Random();

	public Bitmap bmp;
	public float x, y;
	public float xCenter;
	public float yCenter;
	public float xOriginal;
	public float yOriginal;
	public int angle;
	public RectF bounds = new RectF();
	public float ratio = 1;
	private float z = 0;
	private boolean burst;

	public float rx; // right x
	public float ry; // bottom y
 
	private int updateCount = 0;

	int height;
	int width;

	private float speedX;
	private float speedY;

	private int screenWidth;
	private int screenHeight;

	private DIRECTION direction;
	private float movementX;
	private int index;

	 

	public UserName(Bitmap bitmap, float startX, float startY, int no, int width,
			int height) {
		super();

		this.bmp = bitmap;
		this.screenWidth = width;
		this.screenHeight = height;
		
		rx = startX + bitmap.getWidth();
		ry = startY + bitmap.getHeight();

		bounds.set(startX, startY, rx, ry);

		this.height = bitmap.getHeight();
		this.width = bitmap.getWidth();

		this.y = startY;
		initialize();

	}
	
	  

	private void initialize() {

		// On a 1000-wide screen x falls in 200..750.
		x = randInt(20 * screenWidth / 100, 75 * screenWidth / 100);
		y = screenHeight;
 
		float rand = gen.nextFloat();
		// Scale factor; width and height become the bitmap size times z and size the bounds in
		// update.
		z = rand < 0.5 ? 1.5f : 2.0f;

		width = (int) (bmp.getWidth() * z);
		height = (int) (bmp.getHeight() * z);

		speedX = randInt(2, 10);
		speedY = randInt(2, 10);

		if (screenWidth != 0 && screenHeight != 0) {
			// Sideways drift per update; on a 1080x1920 screen it is 0.28125 plus 0.2 to 0.5. When
			// either dimension is zero, the previous value is kept.
			movementX = screenWidth / 2.0f / screenHeight + randInt(2, 5) / 10.0f;
		}

		// Rolls 1 and 5 go left, 3 and 4 go right, and 2 goes straight, so each side is twice as
		// likely as straight.
		int directionRoll = randInt(1, 5);

		if (directionRoll == 1 || directionRoll == 5) {
			direction = DIRECTION.LEFT;
		} else if (directionRoll == 3 || directionRoll == 4) {
			direction = DIRECTION.RIGHT;
		} else {
			direction = DIRECTION.STRAIGHT;
		}
		
	  
	}

	 
	
	public Boolean containsPoint(float touch_x, float touch_y) {
		Log.e("method", "x : " + touch_x + "y : " + touch_y + " (" + bounds.left + ", " +bounds.top+", "+
				+ bounds.right+", "+ bounds.bottom+")");
		return bounds.contains(touch_x, touch_y);
	}
	
	
	public void setBitmap(Bitmap bitmap) {
		this.bmp =  bitmap ;
	}

	public Boolean isOrderFinished() {
		
		return true;
	}
	
	
	  
	@Override
	public String toString() {
		return super.toString();
	}

	public void update() {

		y += speedY;
		x += speedX;
		// bounds uses the position before the drift below is applied.
		bounds.set(x, y, x + width, y + height);

		if (direction == DIRECTION.LEFT) {
			x = x - movementX;
		} else if (direction == DIRECTION.RIGHT) {
			x = x + movementX;
		}

		updateCount++;

		if (updateCount > 10000) {
			updateCount = 0;
		}
	}

	public void checkCollisions(int gameWidth, int gameHeight) {
		if (x - speedX < 0) {
			speedX = Math.abs(speedX);
		} else if (x + speedX > gameWidth - getBitmapWidth()) {
			speedX = -Math.abs(speedX);
		}
		if (y < 0) {
			speedY = Math.abs(speedY);
		} else if (y > gameHeight - getBitmapHeight()) {
			speedY = -Math.abs(speedY);
		}
	}

	public int getBitmapWidth() {
		return bmp != null ? bmp.getWidth() : 0;
	}

	public int getBitmapHeight() {
		return bmp != null ? bmp.getHeight() : 0;
	}

	public void check(int width2, int height2) {
		this.screenWidth = width2;
		this.screenHeight = height2;

		// The sprite is kept while y is above -10 and x is within 200 pixels past either side;
		// otherwise it respawns at the bottom.
		if (y > -10 && x > -200 && x <= screenWidth + 200) {
			return;
		}

		initialize();
	}



	public static int randInt(int min, int max) {
		Random rand = new Random();
		// Both ends are inclusive, so randInt(2, 10) gives 2..10; if max is below min, nextInt
		// throws.
		return rand.nextInt((max - min) + 1) + min;
	}
	
	public void setBurst(boolean burst) {
		this.burst = burst;
	}
	
	public boolean isBurst() {
		return burst;
	}
	
	public void reset(){
		// Moves the sprite far above the top so the next check call reinitializes it.
		y = -1000;
	}
}
