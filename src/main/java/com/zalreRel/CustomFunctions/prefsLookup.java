/*
 * Turns stored preference codes into display labels: each private lookup reads one string key and
 * matches codes "1" onward against fixed labels, and prefsStrings gathers the five results into
 * one array.
 */
package com.zalreRel.CustomFunctions;

import android.content.SharedPreferences;

public class prefsLookup {


    /**
     * Returns six slots with index 0 left null: 1 is the enhancement method, 2 the analysis
     * window, 3 the FFT length, 4 the orientation and 5 the synthesis window. A slot is null when
     * its key is missing or holds an unlisted code.
     */
    public static String[] prefsStrings(SharedPreferences sharedPref) {
        String[] outStr = new String[6];


        String Emethod = getEmethod(sharedPref);
        String Wtype = getWtype(sharedPref);
        String synthWtype = getSynthWtype(sharedPref);
        String FFT = getFFT(sharedPref);
        String Orientation = getOrientation(sharedPref);

        outStr[1] = Emethod;
        outStr[2] = Wtype;
        outStr[3] = FFT;
        outStr[4] = Orientation;
        outStr[5] = synthWtype;

        return(outStr);
    }

    private static String getOrientation(SharedPreferences sharedPref) {
        String out = null;
        // A missing key yields the default, which matches no code, so null is returned.
        String in = sharedPref.getString("orientation", "");

        if (in.equals("1"))
            out = "Portrait";
        else if (in.equals("2"))
            out = "Landscape";
        else if (in.equals("3"))
            out = "Reverse Landscape";
        else if (in.equals("4"))
            out = "Automatic";

        return out;
    }

    private static String getFFT(SharedPreferences sharedPref) {
        String out = null;
        String in = sharedPref.getString("fft_len", "");

        // Each code doubles the length: code n maps to 2 to the power n + 6, so "3" gives 512 and
        // "7" gives 8192.
        if (in.equals("1"))
            out = "128";
        else if (in.equals("2"))
            out = "256";
        else if (in.equals("3"))
            out = "512";
        else if (in.equals("4"))
            out = "1024";
        else if (in.equals("5"))
            out = "2048";
        else if (in.equals("6"))
            out = "4096";
        else if (in.equals("7"))
            out = "8192";

        return out;

    }

    private static String getWtype(SharedPreferences sharedPref) {
        String out = null;
        String in = sharedPref.getString("window_type", "");

        // Codes "1" to "5"; anything else leaves out as null.
        if (in.equals("1"))
            out = "Hamming";
        else if (in.equals("2"))
            out = "Hanning";
        else if (in.equals("3"))
            out = "Rectangular";
        else if (in.equals("4"))
            out = "Blackmann";
        else if (in.equals("5"))
            out = "Griffin and Lim";

        return out;
    }


    /**
     * Same code-to-label table as getWtype, read from the synthesis window key.
     */
    private static String getSynthWtype(SharedPreferences sharedPref) {
        String out = null;
        String in = sharedPref.getString("synthwindow_type", "");

        if (in.equals("1"))
            out = "Hamming";
        else if (in.equals("2"))
            out = "Hanning";
        else if (in.equals("3"))
            out = "Rectangular";
        else if (in.equals("4"))
            out = "Blackmann";
        else if (in.equals("5"))
            out = "Griffin and Lim";

        return out;
    }

    private static String getEmethod(SharedPreferences sharedPref) {
        String out = null;
        String in = sharedPref.getString("enh_method", "");
        // Six method codes, "1" through "6"; others return null.
        if (in.equals("1"))
            out = "Spectral Subtraction";
        else if (in.equals("2"))
            out = "Frequency Domain Wiener";
        else if (in.equals("3"))
            out = "MMSE Estimator";
        else if (in.equals("4"))
            out = "LogMMSE Estimator";
        else if (in.equals("5"))
            out = "MMSE+SPU Estimator";
        else if (in.equals("6"))
            out = "Spectral Energy";

        return out;
    }


}
