// Stand-in for the crash-report service's BugSenseHandler (an outside service that is not served
// here): a report is written to the log and sent nowhere.
package com.bugsense.trace;

import android.util.Log;

import java.util.Map;

public class BugSenseHandler {

	public static void log(String tag, Map<String, String> extraData, Exception e) {
		Log.e("BugSense", tag + " " + extraData, e);
	}
}
