/*
 * These tests drive enhancement and modification through Robolectric the way a user would. Each
 * test starts the app with its terms accepted and loads audio. It then clicks views by id and
 * picks menu entries by their visible text. The checks cover the float result read back, the
 * enhanced.wav file and the bytes written to the shadowed AudioTrack. Wave and SpecState2 are read
 * through static calls, so each is read only after the action that fills it. The helpers
 * correlation and peak compare signals without depending on their overall level.
 */
package com.zalreRel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;

import com.zalreRel.CustomWidgets.Wave;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EnhanceModifyTest {

	/**
	 * Gives the normalized correlation of two 16-bit little-endian PCM byte arrays. The result is
	 * 1 when one signal is a positive multiple of the other, so a copy scaled to full range still
	 * scores 1. Sums are kept in double. If either array is all zeros the result is 0/0, which is
	 * NaN.
	 */
	private static double correlation(byte[] a, byte[] b) {
		// Any difference in length fails here, so a playback that is cut short or padded can never
		// pass as correlated.
		assertEquals(a.length, b.length);
		ShortBuffer x = ByteBuffer.wrap(a).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		ShortBuffer y = ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		double xy = 0, xx = 0, yy = 0;
		// The limit is length/2, so an odd trailing byte is not read.
		for (int i = 0; i < x.limit(); i++) {
			xy += x.get(i) * (double) y.get(i);
			xx += x.get(i) * (double) x.get(i);
			yy += y.get(i) * (double) y.get(i);
		}
		return xy / Math.sqrt(xx * yy);
	}

	@Test
	public void enhanceWithEachMethodGivesItsOwnResult() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// Both methods run on the same loaded sample, and button_enhance3 reopens the method list
		// before each choice.
		float[][] results = new float[2][];
		String[] methods = { "Spectral Subtraction", "Spectral Wiener" };
		for (int m = 0; m < 2; m++) {
			activity.findViewById(R.id.button_enhance3).performClick();
			AppRun.choose(methods[m]);
			results[m] = AppRun.result(activity, 8, null);
		}
		byte[] input = AppRun.samplePcm(activity);
		// Input bytes are 16-bit PCM, so the result must hold one float per input sample, which is
		// length/2.
		assertEquals(input.length / 2, results[0].length);
		// If the two methods gave the same output, choosing a method would have no effect.
		assertFalse(Arrays.equals(results[0], results[1]));
		// enhanced.wav is read back through Wave and must not equal the loaded input bytes.
		Wave.wavread(AppRun.appFile("enhanced.wav").getPath());
		assertFalse(Arrays.equals(input, Wave.getByteArray()));
	}

	/** The largest magnitude among the first n samples. */
	private static double peak(float[] x, int n) {
		// The peak starts at 0, so n = 0 or an all-zero prefix gives 0. An n larger than the array
		// throws.
		double peak = 0;
		for (int i = 0; i < n; i++) {
			peak = Math.max(peak, Math.abs(x[i]));
		}
		return peak;
	}

	@Test
	public void wienerWithoutNoiseUpdateNeverRaisesTheFirstFrame() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// The preference is written before the sample loads and before enhancing, so this run
		// reads 0.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putInt("update_seekbar", 0).commit();
		AppRun.loadSample(activity);
		activity.findViewById(R.id.button_enhance3).performClick();
		AppRun.choose("Spectral Wiener");
		float[] enhanced = AppRun.result(activity, 8, null);
		// The input PCM is decoded to floats so that input and output peaks use the same kind of
		// value. The ratio form ignores overall gain. For example, if the input's first 256
		// samples peak at half its overall peak, the enhanced first frame may peak at no more than
		// half of the enhanced overall peak.
		ShortBuffer pcm = ByteBuffer.wrap(AppRun.samplePcm(activity)).order(ByteOrder.LITTLE_ENDIAN).asShortBuffer();
		float[] input = new float[pcm.limit()];
		for (int i = 0; i < input.length; i++) {
			input[i] = pcm.get(i);
		}
		// A Wiener gain is at most 1, so the first frame can't stand out more than in the input.
		assertTrue(peak(enhanced, 256) / peak(enhanced, enhanced.length) <= peak(input, 256) / peak(input, input.length));

		// A file that starts in digital silence has no noise to estimate; the tone still comes out.
		AppRun.loadFile(activity, AppRun.tone(8000, 800));
		activity.findViewById(R.id.button_enhance3).performClick();
		AppRun.choose("Spectral Wiener");
		// This only passes if the result holds at least 8000 samples and at least one of them is
		// nonzero.
		assertTrue(peak(AppRun.result(activity, 8, null), 8000) > 0);
	}

	@Test
	public void modifyGivesItsResultAndPlayPlaysEachPanel() throws Exception {
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// Every buffer written to any AudioTrack is appended in write order. ByteArrayOutputStream
		// synchronizes its methods, so the test thread can poll size().
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> played.write(data, 0, data.length));
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		float[] zeroPhase = AppRun.result(activity, 9, "Zero phase");
		// The zero-phase modification also returns one float per input sample.
		assertEquals(AppRun.samplePcm(activity).length / 2, zeroPhase.length);

		activity.findViewById(11).performClick();
		AppRun.choose("Play");
		// waitFor returns as soon as the first bytes arrive. The correlation that follows
		// therefore needs the whole input to have been written by then.
		assertTrue(AppRun.waitFor(() -> played.size() > 0, 10000));
		// The input is played as loaded, scaled to full range.
		assertEquals(1, correlation(AppRun.samplePcm(activity), played.toByteArray()), 0.001);

		// The buffer is reset so the second Play is not mixed with the bytes from the first.
		played.reset();
		activity.findViewById(10).performClick();
		AppRun.choose("Play");
		assertTrue(AppRun.waitFor(() -> played.size() > 0, 10000));
		Wave.wavread(AppRun.appFile("enhanced.wav").getPath());
		// Unlike the input, panel 10 must play the bytes of enhanced.wav exactly as Wave reads
		// them, with no rescaling.
		assertArrayEquals(Wave.getByteArray(), played.toByteArray());
	}

	@Test
	public void clearEmptiesTheModifiedPanel() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// A result is produced first so that panel 10 has something to clear.
		AppRun.result(activity, 8, null);
		activity.findViewById(10).performClick();
		AppRun.choose("Clear spectrogram");
		// The condition is never true, so this just waits the full second for the clear to take
		// effect.
		AppRun.waitFor(() -> false, 1000);
		assertEquals(0, SpecState2.getCanvasState());
		// Clicking the emptied panel now gives a toast instead of its menu.
		activity.findViewById(10).performClick();
		assertEquals("Enhance or modify", ShadowToast.getTextOfLatestToast());
	}
}
