package com.zalreRel.CustomWidgets;

import android.util.Log;

import com.zalreRel.EnhanceDemoActivity;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Reads and writes mono 16-bit PCM WAV files. Samples are floats in short units (-32768..32767).
 * The PCM bytes of the last file read stay available for playback.
 */
public class Wave {

	private static final int FS = 8000;
	private static byte[] pcm = null;

	/**
	 * Reads a WAV file. A bare name such as "white8k_20s.wav" is read from the app's assets,
	 * anything else is a file path. Returns null when the file can't be read.
	 */
	public static float[] wavread(String name) {
		try {
			InputStream in = name.contains("/") ? new FileInputStream(name)
					: EnhanceDemoActivity.getContext().getAssets().open(name);
			ByteArrayOutputStream all = new ByteArrayOutputStream();
			byte[] chunk = new byte[8192];
			for (int n; (n = in.read(chunk)) > 0;) {
				all.write(chunk, 0, n);
			}
			in.close();
			ByteBuffer wav = ByteBuffer.wrap(all.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
			// Walks the chunks after "RIFF....WAVE" up to the data chunk.
			int pos = 12;
			while (pos + 8 <= wav.limit()) {
				int size = wav.getInt(pos + 4);
				if (wav.get(pos) == 'd' && wav.get(pos + 1) == 'a' && wav.get(pos + 2) == 't' && wav.get(pos + 3) == 'a') {
					int length = Math.min(size, wav.limit() - pos - 8) & ~1;
					pcm = new byte[length];
					System.arraycopy(wav.array(), pos + 8, pcm, 0, length);
					float[] samples = new float[length / 2];
					for (int i = 0; i < samples.length; i++) {
						samples[i] = wav.getShort(pos + 8 + 2 * i);
					}
					return samples;
				}
				pos += 8 + size + (size & 1);
			}
			throw new IOException("No data chunk in " + name);
		} catch (IOException e) {
			Log.e("Wave", "Can't read " + name, e);
			return null;
		}
	}

	/** The PCM bytes (16-bit little-endian) of the last file read. */
	public static byte[] getByteArray() {
		return pcm;
	}

	/**
	 * Writes samples as an 8000 Hz mono 16-bit PCM WAV file with the canonical 44-byte header.
	 * Values outside the short range are clipped.
	 */
	public static void wavwrite(float[] data, String path) {
		ByteBuffer body = ByteBuffer.allocate(2 * data.length).order(ByteOrder.LITTLE_ENDIAN);
		for (float x : data) {
			body.putShort((short) Math.max(-32768, Math.min(32767, Math.round(x))));
		}
		ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		header.put("RIFF".getBytes()).putInt(36 + body.capacity()).put("WAVE".getBytes());
		header.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1);
		header.putInt(FS).putInt(2 * FS).putShort((short) 2).putShort((short) 16);
		header.put("data".getBytes()).putInt(body.capacity());
		try {
			DataOutputStream out = new DataOutputStream(new FileOutputStream(path));
			out.write(header.array());
			out.write(body.array());
			out.close();
		} catch (IOException e) {
			throw new IllegalStateException("Can't write " + path, e);
		}
	}

	public static void clearAll() {
		pcm = null;
	}
}
