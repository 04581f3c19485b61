/*
 * Draws the magnitude spectrum of one analysis frame as a line graph over labelled axes. The
 * SpecState4 handler and surfaceCreated both call redraw, which hands each drawing to a new
 * SpecGuageUpdate3 thread after the previous one has ended. The static specupdate field links
 * these threads across instances. onDraw takes the spectrum from SpecState3 or SpecMod, depending
 * on SpecState2's spectrum type. When a save is pending, it also renders the same axes into a
 * fixed-size bitmap before drawing on screen.
 */
package com.zalreRel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.drawLabels;

/**
 * The frame analysis' magnitude view, sister of TimeSpecGuage: draws the magnitude spectrum of the
 * current frame. SpecState4 messages it when the frame changes or a save is asked for; a save
 * renders off-screen and drawLabels.onMag writes mag.png.
 */
public class MagSpecGuage extends SurfaceView {

	/**
	 * Because this field is static, every instance shares the last drawing thread;
	 * surfaceDestroyed and clearAll drop it.
	 */
	static SpecGuageUpdate3 specupdate = null;
	private static final int offsetx = 55;
	private static final int offsety = 55;
	SpecState4 state;

	/**
	 * Any message, whatever it carries, causes a redraw; returning false lets the Handler's own
	 * handleMessage run as well.
	 */
	private Handler nHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			redraw();
			return false;
		}
	});

	public MagSpecGuage(Context context, AttributeSet attributeset, Handler mHandler) {
		super(context, attributeset);
		// The state object gets nHandler so that it can post the messages that trigger redraws.
		state = new SpecState4(nHandler);
		getHolder().addCallback(new SurfaceHolder.Callback() {
			public void surfaceCreated(SurfaceHolder holder) {
				redraw();
			}

			public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
			}

			public void surfaceDestroyed(SurfaceHolder holder) {
				specupdate = null;
			}
		});
	}

	/** Draws once more on a new thread, after the previous drawing has ended, while shown. */
	private void redraw() {
		if (!SpecState4.hasView()) {
			return;
		}
		if (specupdate != null && specupdate.isAlive()) {
			try {
				// join blocks the calling thread until the earlier drawing ends, so two drawings
				// never overlap; if interrupted, this redraw is skipped.
				specupdate.join();
			} catch (InterruptedException e) {
				return;
			}
		}
		specupdate = new SpecGuageUpdate3(this);
		specupdate.setRunning(true);
		specupdate.start();
	}

	@Override
	public void onDraw(Canvas canvas) {
		drawLabels labels = new drawLabels();
		Paint paint = new Paint();
		int canWidth = canvas.getWidth();
		int canHeight = canvas.getHeight();
		String Xlabel = "Frequency (kHz)";
		String Ylabel = "Magnitude (dB)";
		float max = SpecMod.GetMax();
		float min = SpecMod.GetMin();
		int fs = (int) SpecGuageNoisy.getsampleRate();

		if (SpecState4.getSave()) {
			// The saved image is always 668 by 380 pixels, whatever the size of the screen canvas.
			int width = 668;
			int height = 380;
			Bitmap mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			Canvas c2 = new Canvas(mBitmap);
			c2.drawColor(Color.WHITE);
			drawLabels.onLabels(c2, width, height, paint, Xlabel, Ylabel, 0, 0);
			labels.onAxisFrame1(c2, width, height, paint, offsetx, offsety, fs / 2, 0, max, min, "mag");
			labels.onMag(c2, paint, mBitmap, SpecState.getApplicationPath() + "/mag.png", offsetx, offsety, max, min);
		}

		drawLabels.onLabels(canvas, canWidth, canHeight, paint, Xlabel, Ylabel, 0, 0);
		labels.onAxisFrame1(canvas, canWidth, canHeight, paint, offsetx, offsety, fs / 2, 0, max, min, "mag");
		labels.onFrameCount(canvas, canWidth, canHeight, paint, offsetx, offsety);

		short[][] spectrum;
		int nfft;
		// Spectrum type 2 uses SpecState3's spectrum and its own FFT length; any other type uses
		// SpecMod's log spectrum.
		if (SpecState2.getSpecType() == 2) {
			spectrum = SpecState3.getMSpec();
			nfft = SpecState3.getMNfft();
		} else {
			spectrum = SpecMod.GetLogSpec();
			nfft = SpecMod.getSpeclen();
		}
		int frameNum = SpecState4.getFrameNo();
		// Only the axes are drawn when there is no spectrum, fewer than 4 points, or a flat range
		// (max == min would divide by zero below). The same holds when the frame index is past the
		// last column of the [bin][frame] array.
		if (spectrum == null || nfft < 4 || max == min || frameNum >= spectrum[0].length) {
			return;
		}
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		int graphWidth = canWidth - offsetx;
		int graphHeight = canHeight - offsety;
		// Only the first nfft/2 bins are plotted, matching the axis that ends at fs/2.
		int bins = nfft / 2;
		float lastY = 0;
		for (int n = 0; n < graphWidth; n++) {
			// Columns are mapped linearly onto bins. For example, with nfft 256 (128 bins) and a
			// width of 501, columns 0, 250 and 500 show bins 0, 63 and 127. Math.max keeps a width
			// of 1 from dividing by zero.
			int bin = (bins - 1) * n / Math.max(1, graphWidth - 1);
			// max sits at the top and min at the bottom; with max 0, min -60 and height 300, a bin
			// at -30 lands at y 150. Values outside the range are clamped to the frame.
			float y = graphHeight * (max - spectrum[bin][frameNum]) / (max - min);
			y = Math.max(0, Math.min(graphHeight, y));
			// Each column is joined to the one before it, so the first column only sets the
			// starting point.
			if (n > 0) {
				canvas.drawLine(offsetx + n - 1, lastY, offsetx + n, y, paint);
			}
			lastY = y;
		}
	}

	public static void clearAll() {
		specupdate = null;
	}
}
