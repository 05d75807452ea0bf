/*
 * Tests UserName's motion rules with a 10-pixel bitmap in a 100 by 100 view. It covers hit testing
 * before the first update, reversal at each edge, and respawning after reset.
 */
package com.dravilix.name.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserNameTest {

	private final UserName name = new UserName(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888),
			0, 0, 0, 100, 100);

	@Test
	public void hitTestSitsAtTheStartPositionBeforeTheFirstUpdate() {
		UserName placed = new UserName(Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888),
				50, 60, 0, 100, 100);
		assertTrue(placed.containsPoint(55, 65));
		assertFalse(placed.containsPoint(5, 5));
	}

	@Test
	public void bouncesBackInwardAtEachEdge() {
		// The sprite starts left of and below the view; after checkCollisions, one update must
		// move it right and up.
		name.x = -5;
		name.y = 200;
		name.checkCollisions(100, 100);
		name.update();
		assertTrue(name.x > -5);
		assertTrue(name.y < 200);

		name.x = 150;
		name.y = -5;
		name.checkCollisions(100, 100);
		name.update();
		assertTrue(name.x < 150);
		assertTrue(name.y > -5);
	}

	@Test
	public void respawnsAtTheBottomOnceItLeftTheView() {
		// After reset, check must place it on the bottom edge (y equals the height, 100), with x
		// between 40 and 150 for a width of 200.
		name.reset();
		name.check(200, 100);
		assertEquals(100, name.y, 0);
		assertTrue(name.x >= 40 && name.x <= 150);
	}
}
