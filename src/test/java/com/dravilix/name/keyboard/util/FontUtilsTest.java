/*
 * Applies every path in font_path, plus font_name, through FontUtils.setTypeface. Each time, the
 * view must end up with the same typeface object that FontUtils keeps in its static tf, so every
 * listed asset has to load.
 */
package com.dravilix.name.keyboard.util;

import static org.junit.Assert.assertSame;

import android.content.Context;
import android.widget.TextView;

import com.dravilix.name.keyboard.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontUtilsTest {

	@Test
	public void everyNamedFontLoadsFromTheAssetsAndApplies() {
		Context context = RuntimeEnvironment.getApplication();
		TextView view = new TextView(context);
		for (String path : context.getResources().getStringArray(R.array.font_path)) {
			FontUtils.setTypeface(context, view, path);
			assertSame(FontUtils.tf, view.getTypeface());
		}
		FontUtils.setTypeface(context, view, context.getString(R.string.font_name));
		assertSame(FontUtils.tf, view.getTypeface());
	}
}
