/*
 * These tests cover viewing and sharing. "View all" must start specViewActivity. Once its info
 * dialog is closed and "Image saved" appears, allspecs.png must hold three stacked pictures, each
 * with something drawn. Sharing must hand a file Uri to an ACTION_SEND wrapped in a chooser, for
 * the modified picture and for the modified audio. sharedStream unwraps and checks that chain.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewShareTest {

	/** The stream of the ACTION_SEND that the activity handed on through a chooser. */
	private static Uri sharedStream(android.app.Activity activity) {
		// Each call takes the next started intent, so calls must match the order of the shares.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		return send.getParcelableExtra(Intent.EXTRA_STREAM);
	}

	private static boolean drawnBetween(Bitmap bitmap, int top, int bottom) {
		// Every third row and column is sampled, between top inclusive and bottom exclusive. A
		// mark thinner than 3 pixels can be missed.
		for (int y = top; y < bottom; y += 3) {
			for (int x = 0; x < bitmap.getWidth(); x += 3) {
				if (bitmap.getPixel(x, y) != Color.WHITE) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	public void viewAllStacksInputNoisyAndResultInAllspecs() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		AppRun.addNoise(activity, "White", null, 15);
		AppRun.result(activity, 8, null);
		activity.findViewById(11).performClick();
		AppRun.choose("View spectrograms");
		AppRun.choose("View all");
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(specViewActivity.class.getName(), request.getComponent().getClassName());
		specViewActivity view = Robolectric.buildActivity(specViewActivity.class, request).setup().get();
		Dialog info = ShadowDialog.getLatestDialog();
		// The info dialog is dismissed before waiting for the saved-image toast.
		info.dismiss();
		assertTrue(AppRun.waitFor(() -> "Image saved".equals(ShadowToast.getTextOfLatestToast()), 20000));

		Bitmap all = BitmapFactory.decodeFile(AppRun.appFile("allspecs.png").getPath());
		// The image is split into three equal bands, and each is checked from 25 rows below its
		// top to 5 rows above its bottom. For a height of 900 the checked rows are 25–294, 325–594
		// and 625–894.
		int third = all.getHeight() / 3;
		for (int part = 0; part < 3; part++) {
			assertTrue(drawnBetween(all, part * third + 25, (part + 1) * third - 5));
		}
	}

	@Test
	public void sharingHandsOnTheSpectrogramAndTheAudioChosen() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// A result is produced first, so that modified.png and enhanced.wav exist to share.
		AppRun.result(activity, 8, null);

		activity.findViewById(11).performClick();
		AppRun.choose("Share");
		AppRun.choose("Spectrogram");
		AppRun.choose("Modified spectrogram");
		assertEquals(Uri.fromFile(AppRun.appFile("modified.png")), sharedStream(activity));

		activity.findViewById(10).performClick();
		AppRun.choose("Share");
		AppRun.choose("Audio");
		AppRun.choose("Modified audio");
		// Audio shared from panel 10 is the enhanced.wav file.
		assertEquals(Uri.fromFile(AppRun.appFile("enhanced.wav")), sharedStream(activity));
	}
}
