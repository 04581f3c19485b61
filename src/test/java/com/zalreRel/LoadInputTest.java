package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.zalreRel.CustomWidgets.Wave;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoadInputTest {

	@Test
	public void aSampleLoadsAndDraws() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		shadowOf(activity).clickMenuItem(R.id.samples);
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists(), 20000));
		assertTrue(AppRun.waitFor(() -> SpecState.getState() == 3, 5000));
	}

	@Test
	public void aWavPickedThroughFileDialogLoadsAndDraws() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		File wav = File.createTempFile("tone", ".wav");
		float[] tone = new float[16000];
		for (int i = 0; i < tone.length; i++) {
			tone[i] = (float) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
		}
		Wave.wavwrite(tone, wav.getPath());
		activity.findViewById(40).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		AppRun.pickFile(activity, wav);
		assertEquals(wav.getPath(), SpecState.getString().toString());
		assertTrue(AppRun.waitFor(() -> AppRun.appFile("noisy.png").exists(), 20000));
	}

	@Test
	public void aStereoFileIsRefusedWithItsReason() throws Exception {
		EnhanceDemoActivity activity = AppRun.startAccepted();
		File wav = File.createTempFile("stereo", ".wav");
		ByteBuffer header = ByteBuffer.allocate(44 + 400).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + 400).put("WAVE".getBytes()).put("fmt ".getBytes()).putInt(16);
		header.putShort((short) 1).putShort((short) 2).putInt(8000).putInt(32000).putShort((short) 4).putShort((short) 16);
		header.put("data".getBytes()).putInt(400);
		try (FileOutputStream out = new FileOutputStream(wav)) {
			out.write(header.array());
		}
		shadowOf(activity).clickMenuItem(R.id.fromfile);
		AppRun.pickFile(activity, wav);
		assertTrue(AppRun.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("more than one channel"), 10000));
	}
}
