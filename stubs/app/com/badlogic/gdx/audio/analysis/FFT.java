// Stand-in for the old libGDX audio-analysis FFT, which no registry serves: a radix-2 FFT written
// from its callers. forward() keeps the full, unnormalised DFT of a frame; inverse() gives the real
// part of the inverse DFT scaled by 1/N.
package com.badlogic.gdx.audio.analysis;

public class FFT {

	private final int n;
	private final float[] real;
	private final float[] imag;
	private final float[] spectrum;
	private final float[] cos;
	private final float[] sin;

	/** timeSize must be a power of two; the sample rate is not needed by the transform. */
	public FFT(int timeSize, float sampleRate) {
		if (Integer.bitCount(timeSize) != 1) {
			throw new IllegalArgumentException("FFT size must be a power of two: " + timeSize);
		}
		n = timeSize;
		real = new float[n];
		imag = new float[n];
		spectrum = new float[n / 2 + 1];
		cos = new float[n / 2];
		sin = new float[n / 2];
		for (int k = 0; k < n / 2; k++) {
			cos[k] = (float) Math.cos(-2 * Math.PI * k / n);
			sin[k] = (float) Math.sin(-2 * Math.PI * k / n);
		}
	}

	public void forward(float[] buffer) {
		System.arraycopy(buffer, 0, real, 0, n);
		java.util.Arrays.fill(imag, 0);
		transform(real, imag, 1);
	}

	public float[] getRealPart() {
		return real;
	}

	public float[] getImaginaryPart() {
		return imag;
	}

	public float[] getSpectrum() {
		for (int k = 0; k < spectrum.length; k++) {
			spectrum[k] = (float) Math.hypot(real[k], imag[k]);
		}
		return spectrum;
	}

	public void inverse(float[] re, float[] im, float[] out) {
		float[] r = new float[n];
		float[] i = new float[n];
		System.arraycopy(re, 0, r, 0, n);
		System.arraycopy(im, 0, i, 0, n);
		transform(r, i, -1);
		for (int k = 0; k < n && k < out.length; k++) {
			out[k] = r[k] / n;
		}
	}

	/** In-place iterative radix-2 transform; sign -1 turns the twiddles round for the inverse. */
	private void transform(float[] re, float[] im, int sign) {
		for (int i = 1, j = 0; i < n; i++) {
			int bit = n >> 1;
			for (; (j & bit) != 0; bit >>= 1) {
				j ^= bit;
			}
			j ^= bit;
			if (i < j) {
				float t = re[i]; re[i] = re[j]; re[j] = t;
				t = im[i]; im[i] = im[j]; im[j] = t;
			}
		}
		for (int len = 2; len <= n; len <<= 1) {
			int step = n / len;
			for (int start = 0; start < n; start += len) {
				for (int k = 0; k < len / 2; k++) {
					float wr = cos[k * step];
					float wi = sign * sin[k * step];
					int a = start + k;
					int b = a + len / 2;
					float xr = re[b] * wr - im[b] * wi;
					float xi = re[b] * wi + im[b] * wr;
					re[b] = re[a] - xr;
					im[b] = im[a] - xi;
					re[a] += xr;
					im[a] += xi;
				}
			}
		}
	}
}
