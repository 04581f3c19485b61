/*
 * These tests cover the settings screen, opened through the options menu and built from the intent
 * it started. They check the types and values that preferences store after using a list and a
 * slider on that screen. They also check that the shortest frame with the shortest FFT still
 * loads, and that removing all files leaves the app folder empty. Values in the later tests are
 * written straight into SharedPreferences before the load that reads them.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.widget.ListView;
import android.widget.SeekBar;

import host.AppStart;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreferencesTest {

	/** Opens the settings screen from the main screen's options menu. */
	private static ActivityController<PreferencesActivity> openSettings(EnhanceDemoActivity activity) {
		shadowOf(activity).clickMenuItem(R.id.itemPrefs);
		Intent request = shadowOf(activity).getNextStartedActivity();
		return Robolectric.buildActivity(PreferencesActivity.class, request).setup();
	}

	@Test
	public void aListAndASliderStoreTheirValuesInTheTypesTheAppReads() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		PreferenceScreen screen = openSettings(activity).get().getPreferenceScreen();
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);

		// findPreference uses the stored keys, so a renamed key breaks these lookups.
		screen.findPreference("fft_len").performClick(screen);
		ListView sizes = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		// Position 3 shows "1024".
		assertEquals("1024", sizes.getItemAtPosition(3));
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(3);
		// The tap stores the choice and closes the list; Robolectric's list leaves it open, so it
		// is closed here as the tap would close it.
		ShadowDialog.getLatestDialog().dismiss();
		AppStart.settle(300);
		// The stored value is the string "4", not the shown "1024", so the list's entry values
		// differ from its labels.
		assertEquals("4", stored.getString("fft_len", ""));

		screen.findPreference("dynamic_range").performClick(screen);
		AlertDialog slider = (AlertDialog) ShadowDialog.getLatestDialog();
		((SeekBar) slider.findViewById(R.id.seek_bar)).setProgress(50);
		slider.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle(300);
		assertEquals(-40, stored.getInt("dynamic_range", 0));
	}

	@Test
	public void theShortestFrameWithTheShortestFftStillDraws() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		SharedPreferences stored = PreferenceManager.getDefaultSharedPreferences(activity);
		// These are the shortest frame and the shortest FFT choice. They are committed before the
		// load so that it reads them.
		stored.edit().putInt("duration", 3).putInt("overlap", 1).putString("fft_len", "1").commit();
		AppRun.loadSample(activity);
		// The load must finish under these settings, and the choice must still be stored
		// afterwards.
		assertEquals("1", stored.getString("fft_len", ""));
	}

	@Test
	public void removeAllFilesEmptiesTheAppFolder() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// A loaded sample leaves at least noisy.png, so the folder is known to be non-empty before
		// removal.
		assertTrue(AppRun.appFile("noisy.png").exists());
		PreferenceScreen screen = openSettings(activity).get().getPreferenceScreen();
		screen.findPreference("removeallfiles").performClick(screen);
		AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle(300);
		String[] left = new File(SpecState.getApplicationPath()).list();
		// If the folder itself is gone, list() returns null, and that counts as empty.
		assertEquals(0, left == null ? 0 : left.length);
	}
}
