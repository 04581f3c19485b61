/*
 * These tests cover leaving the app, the banner link and rotating the screen. A back press shows a
 * feedback dialog. Its "later" button leads to an exit dialog whose close button finishes the
 * activity. A tap on the banner ViewFlipper starts a view intent and moves to the next child. A
 * configuration change to landscape replaces the views, and the test checks that the new input
 * view still has its spectrogram drawn.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ViewFlipper;

import host.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LeaveLinksTurnTest {


	/**
	 * Counts the pixels that are not pure white, so a view left blank scores 0.
	 */
	private static int drawnPixels(View view) {
		int count = 0;
		for (int pixel : AppRun.pixels(view)) {
			count += pixel == Color.WHITE ? 0 : 1;
		}
		return count;
	}

	@Test
	public void backShowsFeedbackThenExitAndCloseFinishes() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// A full press is sent, down and then up.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		// The first back press only shows the feedback dialog and does not finish the activity.
		assertFalse(activity.isFinishing());
		Dialog feedback = ShadowDialog.getLatestDialog();
		feedback.findViewById(R.id.feeback_later).performClick();
		Dialog exit = ShadowDialog.getLatestDialog();
		assertTrue(exit.isShowing());
		exit.findViewById(R.id.exit_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aTickerTapHandsOnThePageOfTheBannerShown() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// Intents started during startup are drained, so the next one read is the banner's.
		while (shadowOf(activity).getNextStartedActivity() != null) {
		}
		ViewFlipper banner = AppRun.find(activity.getWindow().getDecorView(), ViewFlipper.class);
		// The banner starts on child 222. After the tap it shows 223, so a tap both opens the page
		// and advances the banner.
		assertEquals(222, banner.getCurrentView().getId());
		banner.performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=ExampleDev"), page.getData());
		assertEquals(223, banner.getCurrentView().getId());
	}

	@Test
	public void aTurnKeepsTheDrawnSpectrogram() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		View before = activity.findViewById(11);
		Configuration turned = new Configuration(activity.getResources().getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		AppRun.main.configurationChange(turned);
		AppStart.settle(3000);
		View after = activity.findViewById(11);
		// A different object under id 11 shows that the views were rebuilt by the turn.
		assertTrue(after != before);
		// More than a tenth of the view must be drawn. For example, a 1000×200 view needs over
		// 20000 non-white pixels.
		assertTrue(drawnPixels(after) > after.getWidth() * after.getHeight() / 10);
	}
}
