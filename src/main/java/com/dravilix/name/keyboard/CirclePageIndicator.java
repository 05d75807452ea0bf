/*
 * Draws one circle per page of the attached ViewPager, in a row centred in the view. The circle of
 * the page last passed to setCurrentItem is filled and the others are outlined. The fill follows
 * only setCurrentItem, because nothing here listens to swipes. setViewPager must be called before
 * setCurrentItem, which also moves the pager.
 */
package com.dravilix.name.keyboard;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

/**
 * One circle a page of its pager, the current one filled.
 */
public class CirclePageIndicator extends View {

	private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewPager mViewPager;
	private int mCurrentPage;

	public CirclePageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint.setColor(Color.DKGRAY);
		mPaint.setStrokeWidth(2);
	}

	public void setViewPager(ViewPager view) {
		mViewPager = view;
		invalidate();
	}

	/** Marks the page and moves the pager to it. */
	public void setCurrentItem(int item) {
		mCurrentPage = item;
		// A NullPointerException occurs here when setViewPager has not been called yet.
		mViewPager.setCurrentItem(item);
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// With no pager nothing is drawn; once a pager is attached, it must already have an
		// adapter.
		int count = mViewPager == null ? 0 : mViewPager.getAdapter().getCount();
		float radius = getHeight() / 4f;
		// Circles have radius r and sit 4r apart centre to centre, so n circles span (2n-1)*2r.
		// With width 200, height 40 and 3 pages: r = 10, span = 100, left = 50 + 10 = 60, and the
		// centres are 60, 100 and 140.
		float left = (getWidth() - (count * 2 - 1) * radius * 2) / 2 + radius;
		for (int i = 0; i < count; i++) {
			mPaint.setStyle(i == mCurrentPage ? Paint.Style.FILL : Paint.Style.STROKE);
			canvas.drawCircle(left + i * radius * 4, getHeight() / 2f, radius, mPaint);
		}
	}
}
