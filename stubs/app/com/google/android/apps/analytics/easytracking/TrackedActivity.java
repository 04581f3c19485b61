// Stand-in for the analytics library's TrackedActivity (an outside analytics service that is not
// served here): a plain Activity that tracks nothing.
package com.google.android.apps.analytics.easytracking;

import android.app.Activity;

public class TrackedActivity extends Activity {
}
