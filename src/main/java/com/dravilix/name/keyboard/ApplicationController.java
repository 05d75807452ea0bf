/*
 * Lazily creates one analytics tracker for the application object from the fixed id, then hands
 * that same object to every caller.
 */
package com.dravilix.name.keyboard;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The application: every screen sends its views through the one analytics tracker made here.
 */
public class ApplicationController extends Application {

	private static final String TRACKING_ID = "name-keyboard";

	private Tracker mTracker;

	/**
	 * Synchronized, so two threads that both call this first still end up sharing one tracker.
	 */
	public synchronized Tracker getTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return mTracker;
	}
}
