package com.zalreRel;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.SeekBar;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.SpecStateAmp;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        Animation.AnimationListener, View.OnTouchListener {
    /* Class Vars */

    // ----State----
    private String type;

    // -- Settings summary --
    StringBuilder builderPrefs;

    // -- Shared Preferences --
    SharedPreferences sharedPreferences;

    public boolean isOnline() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // This is null when no network is active, and a connection still being set up counts as
        // online.
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the summary from scratch on each call. Expects prefsStrings to return at least six
     * entries, since indices 1 to 5 are read.
     */
    public void getPrefs() {
        // Look up strings
        String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
        // Set values in a string
        builderPrefs = new StringBuilder();

        // Audio settings
        builderPrefs.append("\n" + "Dynamic range:\t" + sharedPreferences.getInt("dynamic_range", 0) + " dB");
        builderPrefs.append("\n" + "Enhancement: " + "\t" + StringVals[1]);

        // Spec settings
        builderPrefs.append("\n" + "Analysis window:\t" + StringVals[2]);
        builderPrefs.append("\n" + "Synthesis window:\t" + StringVals[5]);
        builderPrefs.append("\n" + "Frame duration: " + "\t" + sharedPreferences.getInt("duration", 0) + " ms");
        builderPrefs.append("\n" + "Frame shift:\t" + sharedPreferences.getInt("overlap", 0) + " ms");
        builderPrefs.append("\n" + "FFT length:\t" + StringVals[3]);

        // Display settings
        builderPrefs.append("\n" + "Keep awake:\t" + sharedPreferences.getBoolean("keep_awake", false));
        builderPrefs.append("\n" + "Orientation: " + "\t" + StringVals[4]);

        // Enh settings
        builderPrefs.append("\n");
        builderPrefs.append("\n--------VAD settings-------");
        builderPrefs.append("\n" + "Thresh hold:\t" + sharedPreferences.getInt("threshold_seekbar", 0) + " dB");
        // These seekbar values are shown as a decimal fraction by prefixing "0.", so the default
        // 15 reads as "0.15".
        builderPrefs.append("\n" + "eta:\t0." + sharedPreferences.getInt("eta_seekbar", 0));
        builderPrefs.append("\n" + "mu:\t0." + sharedPreferences.getInt("mu_seekbar", 0));
        builderPrefs.append("\n" + "Update:\t0." + sharedPreferences.getInt("update_seekbar", 0));

        builderPrefs.append("\n");
        builderPrefs.append("\n--------SPU settings-------");
        builderPrefs.append("\n" + "Qk:\t0." + sharedPreferences.getInt("spu_seekbar", 0));
    }

    public void setPrefs() {
        // Set the keep awake setting
        if (sharedPreferences.getBoolean("keep_awake", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Set range
        SpecState.setRange(sharedPreferences.getInt("dynamic_range", 0));

    }

    public void setPrefDefaults() {
        // Writes to the default preferences and overwrites any values the user has already chosen.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();

        // List prefs
        e.putString("color_map", "8");
        e.putString("orientation", "4");
        e.putString("fft_len", "3");
        e.putString("window_type", "1");
        e.putString("synthwindow_type", "3");
        e.putString("enh_method", "1");

        // Frame - shift in ms
        e.putInt("duration", 32);
        e.putInt("overlap", 4);

        // Keep awake
        e.putBoolean("keep_awake", false);

        // Dynamic Range
        e.putInt("dynamic_range", -60);

        // Enh settings
        e.putInt("eta_seekbar", 15);
        e.putInt("mu_seekbar", 98);
        e.putInt("update_seekbar", 98);
        e.putInt("threshold_seekbar", -25);
        e.putInt("spu_seekbar", 30);
        // commit writes synchronously, so the defaults are stored before this method returns.
        e.commit();

        // The colour map is held statically, so set it directly
        SpecState.setColMap("8");
    }

    private String getType() {
        Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();

        int actual_orientation = getResources().getConfiguration().orientation;
        // Configuration orientation is 1 for portrait and 2 for landscape, and rotation runs 0 to
        // 3 in 90° steps, so portrait at rotation 0 sums to 1 (odd, phone) and landscape at
        // rotation 0 sums to 2 (even, tablet).
        int nominal_orientation = display.getRotation();

        // Natural orientation differs from the current one on phones
        if ((actual_orientation + nominal_orientation) % 2 == 1) {
            type = "phone";
        } else {
            type = "tablet";
        }

        // Also stores the result in the field and in SpecStateAmp, so callers get these side
        // effects along with the return value.
        SpecStateAmp.setType(type);

        return type;
    }

}
