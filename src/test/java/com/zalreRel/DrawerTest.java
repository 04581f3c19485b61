/*
 * Robolectric tests of the quick-edit drawer, the dynamic range dialog, the AMS presets and the
 * configuration export. tap sends a down and an up at the same point in the drawer's coordinates;
 * MultiDirectionSlidingDrawer reads that as a tap, since the finger moved less than its slop.
 * Other tests check saved preferences, redraws detected through files that reappear, and
 * AppRun.crashes.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import host.AppStart;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawerTest {

	private static void tap(View view) {
		// The drawer tests touches against the handle's bounds, which are in the parent's
		// coordinates, so the point is built from getLeft and getTop.
		View drawer = (View) view.getParent();
		float x = view.getLeft() + view.getWidth() / 2f;
		float y = view.getTop() + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		drawer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
		drawer.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	@Test
	public void theHandleOpensAndClosesTheDrawer() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		View handle = activity.findViewById(121);
		MultiDirectionSlidingDrawer drawer = (MultiDirectionSlidingDrawer) handle.getParent();
		// When closed, the content is laid out from minus its width to 0, so its right edge is 0.
		assertEquals(0, activity.findViewById(122).getRight());

		tap(handle);
		// 600 ms is longer than the drawer's 300 ms slide.
		AppStart.settle(600);
		assertTrue(drawer.isOpened());
		assertTrue(activity.findViewById(122).getRight() > 0);

		tap(handle);
		AppStart.settle(600);
		assertFalse(drawer.isOpened());
		assertEquals(0, activity.findViewById(122).getRight());

		tap(handle);
		AppStart.settle(600);
		// After being opened again, the drawer must also end up closed through its close button.
		activity.findViewById(R.id.button_close).performClick();
		AppStart.settle(600);
		assertEquals(0, activity.findViewById(122).getRight());
	}

	@Test
	public void dynamicRangeIsStoredAndRedrawn() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// The image is deleted so that its reappearance shows the redraw has run.
		AppRun.appFile("noisy.png").delete();
		activity.findViewById(R.id.button_range).performClick();
		Dialog range = ShadowDialog.getLatestDialog();
		((SeekBar) range.findViewById(R.id.seek_bar)).setProgress(60);
		assertEquals("-30dB", ((TextView) range.findViewById(R.id.current_value)).getText().toString());
		range.findViewById(R.id.but_ok).performClick();
		assertEquals(-30, PreferenceManager.getDefaultSharedPreferences(activity).getInt("dynamic_range", 0));
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists() && SpecState.getState() == 3, 20000));
		assertEquals(-30, SpecState.getRange());
	}

	@Test
	public void amsPresetsMoveTheSlidersAndAMissingInputIsNoCrash() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// One second of tone (8000 samples at 8 kHz) is loaded, then its file is deleted, so the
		// recalculation after OK finds no input.
		File wav = AppRun.loadFile(activity, AppRun.tone(8000, 0));
		wav.delete();
		activity.findViewById(R.id.button_ams).performClick();
		Dialog ams = ShadowDialog.getLatestDialog();
		SeekBar duration = (SeekBar) ams.findViewById(R.id.ams_seek_bar1);
		SeekBar shift = (SeekBar) ams.findViewById(R.id.ams_seek_bar2);
		// Progress 0 is each slider's minimum: 3 ms and 1 ms.
		assertEquals(32 - 3, duration.getProgress());
		assertEquals(4 - 1, shift.getProgress());
		ams.findViewById(R.id.ams_but_analysis).performClick();
		// The analysis preset sets 1000 ms and 100 ms.
		assertEquals(1000 - 3, duration.getProgress());
		assertEquals(100 - 1, shift.getProgress());
		ams.findViewById(R.id.ams_but_ok).performClick();
		assertEquals(1000, PreferenceManager.getDefaultSharedPreferences(activity).getInt("duration", 0));
		// The shift slider's value is stored under the "overlap" key.
		assertEquals(100, PreferenceManager.getDefaultSharedPreferences(activity).getInt("overlap", 0));
		// The recalculation finds the input gone.
		AppStart.settle(2000);
		// Any exception that escaped an app thread would be listed here.
		assertEquals(List.of(), AppRun.crashes);
	}

	@Test
	public void theConfigurationIsExportedWhereFileDialogSays() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		activity.findViewById(R.id.button_config).performClick();
		Dialog config = ShadowDialog.getLatestDialog();
		// The summary is read before the export so that it can be compared with the file's
		// contents.
		String summary = ((TextView) config.findViewById(R.id.textview_config)).getText().toString();
		File folder = Files.createTempDirectory("export").toFile();
		config.findViewById(R.id.export_config).performClick();
		// For a folder target, pickFile taps Select and Save and keeps the offered name, so the
		// file is expected at config.txt in that folder.
		AppRun.pickFile(activity, folder);
		File exported = new File(folder, "config.txt");
		assertTrue(AppRun.waitFor(exported::exists, 10000));
		// A short wait lets the writing finish before the file is read.
		AppStart.settle(500);
		assertEquals(summary, new String(Files.readAllBytes(exported.toPath())));
	}
}
