/*
 * These tests cover the frame-analysis screen opened from the input panel's list after a sample
 * has loaded. openFrameAnalysis takes the intent the main activity started for a result and builds
 * FrameActivity from it by hand. It then dismisses the dialog the screen shows and waits for
 * drawing to settle. Each test then moves the seek bar or uses a menu item. It checks the pixels
 * of views 3 and 2, the PNG files in the app folder, or the intents that were started. File checks
 * poll with long timeouts because the pictures appear only after a delay.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.SeekBar;

import host.AppStart;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FrameAnalysisTest {


	/** Loads a sample and opens frame analysis from the input list, as the user does. */
	private static FrameActivity openFrameAnalysis() throws Exception {
		EnhanceDemoActivity main = AppRun.startAccepted();
		AppRun.loadSample(main);
		main.findViewById(11).performClick();
		AppRun.choose("Frame analysis");
		// Robolectric records started activities but does not launch them, so the intent is taken
		// from the shadow.
		Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
		FrameActivity frames = Robolectric.buildActivity(FrameActivity.class, request).setup().get();
		ShadowDialog.getLatestDialog().dismiss();
		AppStart.settle(2000);
		return frames;
	}


	@Test
	public void theSeekBarChangesTheFrameBothViewsDraw() throws Exception {
		FrameActivity frames = openFrameAnalysis();
		SeekBar seek = AppRun.find(frames.getWindow().getDecorView(), SeekBar.class);
		// The screen opens a third of the way along the bar. With a max of 300 the progress is
		// 100, because the division is integer division.
		assertEquals(seek.getMax() / 3, seek.getProgress());
		int[] time = AppRun.pixels(frames.findViewById(3));
		int[] magnitude = AppRun.pixels(frames.findViewById(2));

		seek.setProgress(seek.getMax() * 2 / 3);
		AppStart.settle(2000);
		// The frame number is one less than the progress. Progress 200 of a max of 300 selects
		// frame 199.
		assertEquals(seek.getMax() * 2 / 3 - 1, SpecState4.getFrameNo());
		// The pixel arrays taken before the move must differ from the new ones for both the time
		// view (3) and the magnitude view (2).
		assertTrue(!Arrays.equals(time, AppRun.pixels(frames.findViewById(3))));
		assertTrue(!Arrays.equals(magnitude, AppRun.pixels(frames.findViewById(2))));
	}

	@Test
	public void viewingBothDrawsFreshPicturesAndAFailureIsSaid() throws Exception {
		FrameActivity frames = openFrameAnalysis();
		shadowOf(frames).clickMenuItem(R.id.bothview);
		// Once time_mag.png exists, a short settle lets the other work finish before time.png,
		// mag.png and the view intent are checked.
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("time_mag.png").exists(), 20000));
		AppStart.settle(500);
		assertTrue(AppRun.appFile("time.png").exists() && AppRun.appFile("mag.png").exists());
		assertEquals(Intent.ACTION_VIEW, shadowOf(frames).getNextStartedActivity().getAction());

		// The magnitude picture can't be written: nothing is shared, and the user is told.
		AppRun.appFile("mag.png").delete();
		// A folder now stands at mag.png's path, so writing that picture fails.
		AppRun.appFile("mag.png").mkdir();
		// This drains every intent started so far, so the final assertNull sees only what the
		// failing share started.
		while (shadowOf(frames).getNextStartedActivity() != null) {
		}
		// The toast history is cleared so the wait cannot match an older toast.
		ShadowToast.reset();
		shadowOf(frames).clickMenuItem(R.id.both);
		assertTrue(AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 20000));
		assertEquals(frames.getString(R.string.EnhanceFail), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(frames).getNextStartedActivity());
	}

	@Test
	public void sharingBothWritesAndSendsTimeMag() throws Exception {
		FrameActivity frames = openFrameAnalysis();
		// Sharing also writes time_mag.png. Its file Uri must then travel as the stream of an
		// ACTION_SEND wrapped in a chooser.
		shadowOf(frames).clickMenuItem(R.id.both);
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("time_mag.png").exists(), 20000));
		AppStart.settle(500);
		Intent chooser = shadowOf(frames).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(AppRun.appFile("time_mag.png")), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}
}
