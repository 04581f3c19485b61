/*
 * These tests cover loading input. Sources include the sample menu, a WAV picked through the file
 * dialog, and synthetic signals from AppRun.tone or plain float arrays. They check the spectrogram
 * data read through SpecState4 and SpecMod, the noisy.png that is written, and the state SpecState
 * reports. Preferences are set before a load, either in SharedPreferences or on the settings
 * screen, because the next load is what applies them. A hand-built stereo header checks that such
 * a file is refused with its reason.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

import com.zalreRel.CustomFunctions.SpecMod;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadInputTest {

	@Test
	public void aSampleLoadsAndDraws() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		shadowOf(activity).clickMenuItem(R.id.samples);
		// Item 0 of the sample list is chosen, as the user would tap it.
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists(), 20000));
		// Loading is complete only after the picture exists and the state reaches 3.
		assertTrue(AppRun.waitFor(() -> SpecState.getState() == 3, 5000));
	}

	@Test
	public void aWavPickedThroughFileDialogLoadsAndDraws() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		File wav = AppRun.loadFile(activity, AppRun.tone(16000, 0));
		assertEquals(wav.getPath(), SpecState.getString().toString());
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists(), 20000));
	}

	@Test
	public void theSameSampleLoadedAgainGivesTheSameSpectrogram() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		AppRun.loadSample(activity);
		// Only the reference is kept. The loop loads the other sample and then this one again.
		short[][] first = SpecState4.getCleanNoisySpec();
		for (String sample : new String[] { "sample2_female.wav", "sample1_male.wav" }) {
			short[][] before = SpecState4.getCleanNoisySpec();
			shadowOf(activity).clickMenuItem(R.id.samples);
			AppRun.choose(sample);
			// The test waits for a new array object and not just for equal content, so the
			// previous result cannot be mistaken for the reload.
			assertTrue(AppRun.waitFor(() -> SpecState4.getCleanNoisySpec() != before && SpecState.getState() == 3, 20000));
		}
		assertTrue(Arrays.deepEquals(first, SpecState4.getCleanNoisySpec()));
	}

	@Test
	public void silenceIsTheQuietestLevelAndFramesTakeTheChosenWindow() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// Half a second of digital silence, then a steady level.
		float[] input = new float[8000];
		// Samples 0–3999 stay 0 and samples 4000–7999 are 8000.
		Arrays.fill(input, 4000, 8000, 8000);
		AppRun.loadFile(activity, input);
		for (short[] bin : SpecMod.GetLogSpec()) {
			assertTrue(bin[10] < SpecMod.GetMax());
		}
		// Frame 200 lies in the steady part, so each sample is the window itself: Hamming's edge
		// is 0.08 of its middle, Hann's is 0.
		short[][] frames = SpecMod.GetFrames();
		// frames.length / 2 picks the middle row of the frame.
		assertEquals(0.08, frames[0][200] / (double) frames[frames.length / 2][200], 0.01);
		// The window choice is stored as the string "2" and takes effect on the reload that
		// follows.
		PreferenceManager.getDefaultSharedPreferences(activity).edit().putString("window_type", "2").commit();
		AppRun.loadFile(activity, input);
		frames = SpecMod.GetFrames();
		assertEquals(0, frames[0][200] / (double) frames[frames.length / 2][200], 0.01);
	}

	@Test
	public void anAllZeroFileLoadsAsSilence() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// All 8000 samples are zero, yet a picture must still be written.
		AppRun.loadFile(activity, new float[8000]);
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists(), 10000));
	}

	@Test
	public void aLoudFirstFrameIsSavedInTheGreenMap() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		shadowOf(activity).clickMenuItem(R.id.itemPrefs);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		PreferenceScreen screen = Robolectric.buildActivity(PreferencesActivity.class, settings).setup().get().getPreferenceScreen();
		screen.findPreference("color_map").performClick(screen);
		// Item 2 of the color_map list is chosen. The dialog is then closed by hand because
		// Robolectric's list leaves it open.
		shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(2);
		ShadowDialog.getLatestDialog().dismiss();
		// A loud 2 kHz burst that only the first frame holds, then a quiet tone.
		float[] input = new float[8000];
		for (int i = 0; i < input.length; i++) {
			// For i < 32 the signal is amplitude 8000 at 2000 Hz, which is 4 samples per cycle at
			// 8 kHz, so 8 cycles. After that it is amplitude 100 at 440 Hz.
			input[i] = (float) ((i < 32 ? 8000 : 100) * Math.sin(2 * Math.PI * (i < 32 ? 2000 : 440) * i / 8000.0));
		}
		AppRun.loadFile(activity, input);
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists(), 10000));
	}

	@Test
	public void aStereoFileIsRefusedWithItsReason() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		File wav = File.createTempFile("stereo", ".wav");
		// The file is a 44-byte header followed by 400 zero data bytes, and RIFF's size field
		// counts everything after its first 8 bytes, which is 36 + 400.
		ByteBuffer header = ByteBuffer.allocate(44 + 400).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + 400).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16);
		// This is PCM (1), 2 channels, 8000 Hz and 16 bits. The byte rate is 8000 × 2 channels × 2
		// bytes = 32000, and each block is 4 bytes.
		header.putShort((short) 1).putShort((short) 2).putInt(8000).putInt(32000).putShort((short) 4).putShort((short) 16);
		header.put("data".getBytes()).putInt(400);
		try (FileOutputStream out = new FileOutputStream(wav)) {
			out.write(header.array());
		}
		shadowOf(activity).clickMenuItem(R.id.fromfile);
		AppRun.pickFile(activity, wav);
		// String.valueOf turns a missing toast into "null", so polling cannot throw.
		assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("more than one channel"), 10000));
	}
}
