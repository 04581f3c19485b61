/*
 * Robolectric tests of adding noise, run through the real menus by way of AppRun. measuredSnr fits
 * noisy_add.wav as a gain times the mean-removed input plus a residual, and reports the fitted
 * speech power over the residual power. The first test checks white noise at 15 dB. The second
 * checks babble at 0 dB, then reverting to the input and clearing.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.zalreRel.CustomWidgets.Wave;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddNoiseTest {

	/** The speech-to-noise ratio of noisy_add.wav measured against the loaded sample, in dB. */
	private static double measuredSnr(EnhanceDemoActivity activity) throws Exception {
		ByteBuffer pcm = ByteBuffer.wrap(AppRun.samplePcm(activity)).order(ByteOrder.LITTLE_ENDIAN);
		float[] y = Wave.wavread(AppRun.appFile("noisy_add.wav").getPath());
		int n = y.length - 1;
		double mean = 0;
		for (int i = 0; i < n; i++) {
			// The input's mean is removed so that a constant offset isn't fitted as speech.
			mean += pcm.getShort(2 * i) / (double) n;
		}
		double xy = 0, xx = 0;
		for (int i = 0; i < n; i++) {
			double x = pcm.getShort(2 * i) - mean;
			xy += x * y[i];
			xx += x * x;
		}
		// The output is scaled: the speech in it is gain * input, the rest is noise.
		double gain = xy / xx, noise = 0;
		// The residual left after the scaled input is taken away counts as noise.
		for (int i = 0; i < n; i++) {
			double r = y[i] - gain * (pcm.getShort(2 * i) - mean);
			noise += r * r;
		}
		// If the fitted speech power is 100 times the residual power, the result is 20 dB.
		return 10 * Math.log10(gain * gain * xx / noise);
	}

	@Test
	public void whiteNoiseIsMixedAtTheChosenSnr() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// addNoise sets the slider to the level plus 30.
		AppRun.addNoise(activity, "White", null, 15);
		assertEquals(15, measuredSnr(activity), 0.5);
	}

	@Test
	public void babbleReadsItsFileAndRevertAndClearUndoIt() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		AppRun.addNoise(activity, "Babble", "Small group", 0);
		assertEquals(0, measuredSnr(activity), 1);
		// The add-noise flag is 1 after noise is mixed in, and the revert below sets it back to 0.
		assertEquals(1, SpecState.getAddNoise());

		activity.findViewById(11).performClick();
		AppRun.choose("Revert to input");
		assertTrue(AppRun.waitFor(() -> SpecState.getState() == 3 && SpecState.getAddNoise() == 0, 20000));

		activity.findViewById(11).performClick();
		AppRun.choose("Clear spectrogram");
		// Clearing shows the Load button (id 40) again and resets the canvas state to 0.
		assertTrue(AppRun.waitFor(() -> activity.findViewById(40).isShown(), 10000));
		assertEquals(0, SpecState.getCanvasState());
	}
}
