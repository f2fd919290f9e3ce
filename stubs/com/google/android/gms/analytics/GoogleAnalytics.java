package com.google.android.gms.analytics;

import android.content.Context;

/**
 * Stand-in for Google Analytics' GoogleAnalytics: makes Trackers. The stand-in sends nothing, so
 * there is nothing to dispatch.
 */
public final class GoogleAnalytics {
	private static GoogleAnalytics sInstance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (sInstance == null) {
			sInstance = new GoogleAnalytics();
		}
		return sInstance;
	}

	public void setLocalDispatchPeriod(int dispatchPeriodInSeconds) {
		// Nothing is sent, so nothing is dispatched.
	}

	public Tracker newTracker(String trackingId) {
		return new Tracker(trackingId);
	}
}
