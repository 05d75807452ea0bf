// Stand-in for Google Analytics' entry point, which no registry serves: it makes trackers whose
// hits go to the log and nowhere else.
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics sInstance;

	/**
	 * Ignores context, unlike Google Analytics, which uses it.
	 */
	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
