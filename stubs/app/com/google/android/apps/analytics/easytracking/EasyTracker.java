// Stand-in for the analytics library's EasyTracker (an outside analytics service that is not
// served here): an event is written to the log and goes nowhere else.
package com.google.android.apps.analytics.easytracking;

import android.util.Log;

public class EasyTracker {

	private static final EasyTracker TRACKER = new EasyTracker();

	public static EasyTracker getTracker() {
		return TRACKER;
	}

	public void trackEvent(String category, String action, String label, int value) {
		Log.d("EasyTracker", category + " / " + action + " / " + label + " / " + value);
	}
}
