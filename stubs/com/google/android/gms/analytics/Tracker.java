// Stand-in for Google Analytics' Tracker: a hit goes to the log, with the screen name it was
// sent from, and nowhere else.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

	private final String mTrackingId;
	private String mScreenName;

	Tracker(String trackingId) {
		mTrackingId = trackingId;
	}

	public void setScreenName(String screenName) {
		mScreenName = screenName;
	}

	public void send(Map<String, String> hit) {
		Log.i("Tracker", mTrackingId + " " + mScreenName + " " + hit);
	}
}
