/*
 * These tests cover recording. A ShadowAudioRecord source feeds a steady 440 Hz sine at about
 * real-time pace. Clicking view 7 records until "Recording complete" appears. The test then checks
 * the saved noisy.wav header sizes, its length, and that its power sits at 440 Hz. A second test
 * places a folder where the file would go and expects "Recording failed" with no crash recorded.
 */
package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zalreRel.CustomWidgets.Wave;

import android.os.Environment;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicLong;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RecordTest {

	/** Power of x at the given frequency (8 kHz rate), by the Goertzel recurrence. */
	private static double power(float[] x, double hz) {
		// At 8 kHz, 440 Hz gives w = 2π·440/8000 ≈ 0.3456 rad per sample.
		double w = 2 * Math.PI * hz / 8000, s1 = 0, s2 = 0;
		for (float v : x) {
			double s = v + 2 * Math.cos(w) * s1 - s2;
			s2 = s1;
			s1 = s;
		}
		// This is the squared magnitude at w over the whole array and is not normalized, so only
		// ratios taken on one array mean anything.
		return s1 * s1 + s2 * s2 - 2 * Math.cos(w) * s1 * s2;
	}

	@Test
	public void aRecordedToneIsSavedAndDrawn() throws Exception {
		// The shared counter keeps the sine's phase continuous across reads.
		AtomicLong sample = new AtomicLong();
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audio, int offset, int size, boolean blocking) {
				ByteBuffer out = ByteBuffer.wrap(audio, offset, size).order(ByteOrder.LITTLE_ENDIAN);
				// Each read fills size/2 16-bit little-endian samples at amplitude 10000.
				for (int i = 0; i < size / 2; i++) {
					out.putShort((short) (10000 * Math.sin(2 * Math.PI * 440 * sample.getAndIncrement() / 8000.0)));
				}
				try {
					// 8000 samples/s × 2 bytes is 16 bytes per ms, so each read takes about as
					// long as the audio it returns.
					Thread.sleep(size / 16);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
				return size;
			}
		});
		EnhanceDemoActivity activity = AppRun.startAccepted();
		activity.findViewById(7).performClick();
		assertTrue(AppRun.waitFor(() -> "Recording complete".equals(ShadowToast.getTextOfLatestToast()), 20000));
		assertTrue(AppRun.waitFor(() -> SpecState.getState() == 3 && AppRun.appFile("noisy.png").exists(), 20000));

		File wav = AppRun.appFile("noisy.wav");
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		try (RandomAccessFile in = new RandomAccessFile(wav, "r")) {
			in.readFully(header.array());
		}
		// The RIFF size at offset 4 must be the file length minus 8. The data size at offset 40
		// must be the length minus 44, so both must match the bytes actually written.
		assertEquals(wav.length() - 8, header.getInt(4));
		assertEquals(wav.length() - 44, header.getInt(40));
		float[] recorded = Wave.wavread(wav.getPath());
		// At 8 kHz the recording lasts 3 ± 0.5 seconds.
		assertEquals(3.0, recorded.length / 8000.0, 0.5);
		// The 440 Hz tone must carry more than 100 times the power found at 1000 Hz.
		assertTrue(power(recorded, 440) > 100 * power(recorded, 1000));
	}

	@Test
	public void aRecordingThatCannotBeWrittenIsSaidToHaveFailed() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		// A folder stands where the recording would be written.
		File taken = new File(Environment.getExternalStorageDirectory(), "Enhancement/noisy.wav");
		// A non-empty folder at the path cannot be opened or deleted as a file.
		assertTrue(new File(taken, "kept").mkdirs());
		activity.findViewById(7).performClick();
		assertTrue(AppRun.waitFor(() -> "Recording failed".equals(ShadowToast.getTextOfLatestToast()), 20000));
		// The failure must be reported to the user without a crash being recorded.
		assertTrue(AppRun.crashes.isEmpty());
	}
}
