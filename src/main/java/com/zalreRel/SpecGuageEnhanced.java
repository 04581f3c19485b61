/*
 * Draws a spectrogram on a SurfaceView with a colour scale and axis labels, reads a mono WAV file
 * of at most 8500 Hz as 16-bit little-endian samples, and manages the thread that redraws the
 * surface. The surface callbacks, nHandler and ForceReCreate start, stop and replace a
 * SpecGuageUpdate2 thread, and no thread is started while MalFormed is set. dispSpec and onLPC
 * share one layout: a 40-pixel margin, a scale strip below the graph in portrait or to its left in
 * landscape, a nearest-bin mapping from each pixel to a spectrum cell, and a colour chosen by the
 * map code from SpecState. Both finish with DrawScale. The WAV header values, min and max live in
 * static fields, so the getters return what the latest call by any instance stored.
 */
package com.zalreRel;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.Shader.TileMode;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Toast;

import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.specGram;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Implements SurfaceHolder.Callback itself so the constructor can register the view with its own
 * holder; the surface callbacks are where the drawing thread is started and stopped.
 */
public class SpecGuageEnhanced extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * One float per 16-bit sample, filled by getAudiodata and copied out by getBuf; it stays null
	 * until getAudiodata gets past the header checks.
	 */
	float[] buffer = null;
	/**
	 * Static, so every instance shares the handler most recently passed to setHandler; the
	 * constructor sets it to this view's mHandler.
	 */
	static Handler nHandler3;

	/**
	 * The drawing thread; the field initializer, constructor and onAttachedToWindow each replace
	 * it with a new unstarted instance, and only nHandler, surfaceCreated and ForceReCreate start
	 * one.
	 */
	SpecGuageUpdate2 specupdate = new SpecGuageUpdate2(SpecGuageEnhanced.this);

	/**
	 * Canvas state copied from SpecState each time the surface is created.
	 */
	int stateSet;
	/**
	 * Each message starts a fresh drawing thread built with only this view, unless MalFormed is
	 * set; returning false lets the Handler's own handleMessage run as well.
	 */
	private Handler nHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			Log.d("Handler", "Message Recieved" + msg);
			if (MalFormed == false) {
				specupdate = new SpecGuageUpdate2(SpecGuageEnhanced.this);
				specupdate.setRunning(true);
				specupdate.start();
			}
			return false;
		}
	});
	/**
	 * Must stay below nHandler: field initializers run in text order, so moving this line above it
	 * would hand SpecState2 a null handler.
	 */
	SpecState2 state = new SpecState2(nHandler);

	private static final float RANGE_BELS = 2.0f;

	/**
	 * Counts surfaceChanged calls whose size differs from the one given to setDimensions; it only
	 * feeds log lines.
	 */
	static int count = 0;
	/**
	 * Map code last read from SpecState by colMap; the drawing loops compare it with "1", "2" and
	 * "8".
	 */
	private static String cMap;
	/**
	 * Indices 0 to 250 inclusive, hence 251 slots; colMap refills it for maps 2 to 7, and the
	 * drawing code keeps its indices at or below 250.
	 */
	private final int[] paintColors = new int[251];
	/**
	 * Last valid index of paintColors, not its length, which is why the map loops use <=.
	 */
	private final int maxColors = 250;
	/**
	 * Written by minmax; dispSpec and onLPC read max directly, and getMin and getMax return the
	 * values from the latest minmax call by any instance.
	 */
	static float min;
	static float max;

	/**
	 * Filled only by minmax2, separately from min and max.
	 */
	private static float min2 = 0;
	private static float max2 = 0;
	/**
	 * Last size given by onMeasure; it starts at 1 and is only read for logging.
	 */
	private static int parentWidth = 1;
	private static int parentHeight = 1;

	// WAV file parameters
	private long myChunkSize;

	/**
	 * Header fields declared static are shared by every instance and returned by the static
	 * getters; myChunkSize, mySubChunk1Size and myBlockAlign belong to each instance and have no
	 * getter.
	 */
	private long mySubChunk1Size;
	private static int myFormat;
	private static long myChannels;
	private static long mySampleRate;
	private static long myByteRate;
	private int myBlockAlign;
	private static int myBitsPerSample;
	/**
	 * Byte count from the data chunk header, read as unsigned 32 bits; getAudiodata sizes myData
	 * and buffer from it.
	 */
	public static long myDataSize;
	/**
	 * Raw little-endian sample bytes from the last getAudiodata call, read by bytearray2floatarray
	 * and getbytebuf.
	 */
	public static byte[] myData = null;
	/**
	 * Expected surface size from setDimensions; surfaceChanged compares each new surface size with
	 * it.
	 */
	private static int mHeight = 1;
	private static int mWidth = 1;
	/**
	 * Set while a new surface size disagrees with the expected one; surfaceChanged clears it again
	 * before returning, whatever the sizes.
	 */
	private static boolean MalFormed = false;
	/**
	 * Only logs what it receives; it goes to every thread built with a holder and is installed as
	 * nHandler3.
	 */
	private Handler mHandler=new Handler(new Handler.Callback() {
		
		@Override
		public boolean handleMessage(Message msg) {
			Log.d("Handler", "Message Recieved" + msg);
		Log.d("ERROR","Message recived from independant = " + msg);
			return false;
		}       
	});

	/**
	 * Registers this view for its own surface callbacks and installs mHandler as the shared static
	 * handler; the thread made here is not started, which waits for surfaceCreated.
	 */
	public SpecGuageEnhanced(Context context, AttributeSet attrs) {
		super(context, attrs);
		holder = getHolder();
		holder.addCallback(this);
		setHandler(mHandler);
		specupdate = new SpecGuageUpdate2(this);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// update the instance of SpecGuage to which the thread belongs
		specupdate = new SpecGuageUpdate2(this);
	}

	// Creates 256 colour map
	public int[] colMap2(int colVal) {
		// Entry 0 is white and entry 255 is the given colour, each channel moving linearly from
		// 255 to the colour's value; with colVal 0xFF0000, entry 128 is rgb(255, 127, 127). The
		// masks drop the alpha byte of colVal.
		int[] pcolors = new int[256];
		double r, g, b;
		r = (colVal & 0x00FF0000) >> 16;
		g = (colVal & 0x0000FF00) >> 8;
		b = (colVal & 0x000000FF);

		for (double i = 0; i < 256; i++) {
			pcolors[(int) i] = Color.rgb((int) (255 - i * (255 - r) / 255), (int) (255 - i * (255 - g) / 255),
					(int) (255 - i * (255 - b) / 255));
		}
		return pcolors;
	}

	// Selects which Map to be used depending on Menuview
	public void colMap() {
		// Maps "1" and "8" leave the array untouched.
		cMap = SpecState.getColMap();
		int i;
		Log.d("COLORMAP", "MAP = " + cMap);

		// Map 2 runs from near-black blue through green to red in four bands; index 200, for
		// example, gives rgb(200, 550 - 400, 0) = rgb(200, 150, 0).
		if (cMap.equals("2")) {
			// Colour mapping
			paintColors[0] = Color.rgb(0, 0, 10);
			for (i = 1; i < 50; i++)
				paintColors[i] = Color.rgb(0, i, i * 5);

			for (i = 50; i < 100; i++)
				paintColors[i] = Color.rgb(0, i, (100 - i) * 5);

			for (i = 100; i < 150; i++)
				paintColors[i] = Color.rgb((i - 100) * 3, (i - 50) * 2, 0);

			for (i = 150; i <= 250; i++)
				paintColors[i] = Color.rgb(i, 550 - i * 2, 0);
		} else if (cMap.equals("3")) {
			// Colour mapping
			for (i = 0; i <= maxColors; i++) {
				// Maps 3 to 7 fade from near white at index 0 towards one hue at 250, every
				// channel staying within 0 to 250; map 3 ends at rgb(0, 167, 0) because 250 / 3
				// truncates to 83.
				paintColors[i] = Color.rgb(250 - i, 250 - i / 3, 250 - i);
			}
		} else if (cMap.equals("4")) {
			// Colour mapping
			for (i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250 - i, 250 - i);
			}
		} else if (cMap.equals("5")) {
			// Colour mapping
			for (i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250 - i, 250 - i, 250);
			}
		} else if (cMap.equals("6")) {
			// Colour mapping
			for (i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250 - i, 250 - i / 2);
			}
		} else if (cMap.equals("7")) {
			// Colour mapping
			for (i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250 - i / 2, 250 - i);
			}
		}
	}

	// plots enhanced spectrogram
	public void dispSpec(Canvas canvas, float nsegs, int seglen, int nshift) {
		// checks if buffer is full or empty
		if (!SpecState2.clearSpec()) {
			final int offsetx = 40;
			final int offsety = 40;
			// colMap must run before the pixel loop, which reads both paintColors and the cMap
			// string it sets.
			colMap();
			int[] pcolors = colMap2(SpecState.getColVal());
			drawLabels labels = new drawLabels();
			Paint paint = new Paint();

			paint.setAntiAlias(false);

			String Xlabel = "Time (s)";
			String Ylabel = "Frequency (kHz)";
			// The spectrum is indexed [bin within segment][segment]; minmax then sets the static
			// max that every pixel is measured against.
			short spectrum[][] = SpecState4.getReconSpec();
			minmax(spectrum, seglen, (int) nsegs);
			int orientation = getResources().getConfiguration().orientation;

			float scaleHeight = 0;
			float scaleWidth = 0;
			int graphHeight = 0, graphWidth = 0;
			int canHeight = canvas.getHeight();
			int canWidth = canvas.getWidth();
			int i = (int) (EnhanceDemoActivity.getContext().getResources().getDisplayMetrics().density);

			// Portrait puts the scale strip under the graph at 18% of the canvas height, landscape
			// at the left at 7% of the width. On an 800x1000 portrait canvas that gives
			// scaleHeight 180, graphHeight 780 and graphWidth 760. Any other orientation value
			// leaves both graph sizes 0, so no pixels are drawn.
			if (orientation == Configuration.ORIENTATION_PORTRAIT) {
				float scale = 0.18f;
				scaleHeight = scale * canHeight;
				scaleWidth = canWidth - offsetx;
				graphHeight = (int) (canHeight - offsetx - scaleHeight);
				graphWidth = canWidth - offsety;

			} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				float scale = 0.07f;
				scaleHeight = canHeight - offsety;
				scaleWidth = scale * canWidth;
				graphHeight = canHeight - offsetx;
				graphWidth = (int) (canWidth - offsety - scaleWidth);
			}
			// Path handed to onSpec with the offscreen bitmap; whether that file exists also
			// decides if the offscreen pass runs.
			final String modstr = SpecState.getApplicationPath() + "/modified.png";
			File savedSpec = new File(modstr);
			Log.d("ISDRAW", "NOISY Exists = " + savedSpec.exists() + ", New content = " + SpecState2.getNewContentflag()
					+ ", Colmap = " + SpecState.getColMap() + ", drawBmaps = " + SpecState2.getDrawBitmaps());

			// The empty statement skips the offscreen pass when modified.png exists, no new
			// content is flagged and map 1 is active, or when bitmap drawing is switched off.
			if ((savedSpec.exists() && SpecState2.getNewContentflag() != 1 && SpecState.getColMap().equals("1"))
					|| SpecState2.getDrawBitmaps() == false);
			else {
				// Fixed 840x340 bitmap, independent of screen size, recycled as soon as onSpec
				// returns, so nothing may use it afterwards.
				Bitmap mBitmap2 = Bitmap.createBitmap(840, 340, Bitmap.Config.ARGB_4444);
				Canvas c2 = new Canvas(mBitmap2);
				c2.drawColor(Color.WHITE);

				int bHeight = mBitmap2.getHeight();
				int bWidth = mBitmap2.getWidth();

				paint.setColor(Color.BLACK);

				drawLabels.onLabels(c2, bWidth, bHeight, paint, Xlabel, Ylabel, 0, 0);
				drawLabels.onAxis(c2, bWidth, bHeight, paint, offsetx, offsety, (int) nsegs, seglen, nshift,
						(int) mySampleRate, 0, 0);
				labels.onSpec(c2, paint, mBitmap2, spectrum, max, offsetx, offsety, (int) nsegs, seglen, nshift,
						(int) mySampleRate, modstr);
				if (mBitmap2 != null)
					mBitmap2.recycle();
			}

			paint.setStyle(Paint.Style.FILL);
			paint.setColor(Color.BLACK);
			paint.setAntiAlias(false);

			float tempval;

			int xbin, ybin;
			int alpha, colorIndex;
			// The range from SpecState is a floor below max; the clamp below shows it is expected
			// to be zero or negative, in the spectrum's units.
			int lrange = SpecState.getRange();

		
			// Each screen column takes its nearest segment: with nsegs 200 and graphWidth 760,
			// column 380 maps to round(380 * 199 / 760) = round(99.5) = 100. Rows map to bins the
			// same way with seglen - 1, so neither index passes the last bin.
			for (int n = 0; n < graphWidth; n++) {

				xbin = (int) Math.round((double) (n + 0) * (nsegs - 1) / (double) (graphWidth + 0));
				
				// Row m is drawn at y = m, so bin 0 lands on the top row of the canvas.
				for (int m = graphHeight - 1; m >= 0; m--) {
					

					ybin = (int) Math.round((double) (m + 0) * (seglen - 1) / (double) (graphHeight + 0));
					// Values are relative to the peak, so cells from column 1 on give 0 at most
					// and quieter cells go negative, floored at lrange.
					tempval = spectrum[ybin][xbin] - max;

					if (tempval < lrange)
						tempval = lrange;


					if (cMap.equals("1")) {
						// Map 1 draws black with varying alpha: tempval 0 gives 255 and lrange
						// gives 0. With lrange -60 and tempval -30, 255 - (255 / -60) * -30 =
						// 127.5, rounded to 128.
						alpha = (int) Math.round(255.0 - 255.0f / lrange * tempval);
						paint.setAlpha(alpha);

						if (orientation == Configuration.ORIENTATION_LANDSCAPE)
							canvas.drawPoint(n + scaleWidth + offsetx, m, paint);
						else
							canvas.drawPoint(n + offsetx, m, paint);

					} else if (cMap.equals("2")) {

						// Map 2 uses the same linear scale over 0 to 250; indices outside that
						// range are pulled back to the nearest end.
						colorIndex = Math.round(250.0f - 250.0f / lrange * tempval);

						if (colorIndex < 0)
							colorIndex = 0;
						if (colorIndex > 250)
							colorIndex = 250;

						paint.setColor(paintColors[colorIndex]);

						if (orientation == Configuration.ORIENTATION_LANDSCAPE)
							canvas.drawPoint(n + scaleWidth + offsetx, m, paint);
						else
							canvas.drawPoint(n + offsetx, m, paint);

					}

					else if (cMap.equals("8")) {
						// Map 8 uses the 256-entry white-to-colour ramp from colMap2, so its scale
						// runs 0 to 255 instead of 0 to 250.
						colorIndex = (int) Math.round(255.0f - 255.0f / lrange * tempval);

						if (colorIndex < 0)
							colorIndex = 0;
						if (colorIndex > 255)
							colorIndex = 255;

						paint.setColor(pcolors[colorIndex]);

						if (orientation == Configuration.ORIENTATION_LANDSCAPE)
							canvas.drawPoint(n + scaleWidth + offsetx, m, paint);
						else
							canvas.drawPoint(n + offsetx, m, paint);
					} else {
						// tempval is above 0 where a column-0 value exceeds max, which minmax skips.
						colorIndex = (int) Math.round(250.0 - 250.0f / lrange * tempval);
						if (colorIndex > 250)
							colorIndex = 250;
						paint.setColor(paintColors[colorIndex]);
						canvas.drawPoint(n + offsetx, m, paint);
					}

				}

			}

			// Labels and axes are drawn after the pixels so they sit on top; in landscape they are
			// shifted by the scale strip size.
			paint.setColor(Color.BLACK);

			if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
				drawLabels.onLabels(canvas, graphWidth + offsetx, graphHeight + offsety, paint, Xlabel, Ylabel,
						(int) scaleWidth, (int) scaleHeight);
				drawLabels.onAxis(canvas, graphWidth + offsetx, graphHeight + offsety, paint, offsetx, offsety,
						(int) nsegs, seglen, nshift, (int) mySampleRate, scaleWidth, scaleHeight);
			} else {
				drawLabels.onLabels(canvas, graphWidth + offsetx, graphHeight + offsety, paint, Xlabel, Ylabel, 0, 0);
				drawLabels.onAxis(canvas, graphWidth + offsetx, graphHeight + offsety, paint, offsetx, offsety,
						(int) nsegs, seglen, nshift, (int) mySampleRate, 0, 0);
			}

			labels.onOverlayEnhance(canvas, canWidth, canHeight, paint, offsetx, offsety, (int) nsegs, seglen, nshift);

			// lrange goes in both as the top tick value and as the range, so the scale's ticks
			// start at lrange.
			DrawScale(canvas, lrange, lrange, orientation, scaleWidth, scaleHeight, canHeight, canWidth, offsetx,
					offsety);

		}

	}

	/**
	 * Draws the colour bar for the active map, a black outline, tick values and a dBFS label. The
	 * max2 parameter hides the static field of that name, and both callers pass lrange for it.
	 */
	private void DrawScale(Canvas canvas, float max2, int lrange, int orientation, float scaleWidth, float scaleHeight,
			int canHeight, int canWidth, int offsetMx, int offsetMy) {

		// Runs colMap again so the map 2 bar uses the same paintColors as the pixels.
		colMap();
		Paint mpaint = new Paint();
		Paint mpaint2 = new Paint();

		int offsets = 5;
		int offsetx = offsets;
		int offsety = 15;

		RectF scale = new RectF();
		RectF boundingbox = new RectF();

		int left, right, top, bottom;
		int graphHeight, graphWidth;

		// Landscape: a vertical bar 60% of the strip wide, from y 15 down to scaleHeight, white at
		// the bottom and black or the chosen colour at the top.
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			graphHeight = (int) scaleHeight;
			graphWidth = (int) (0.6 * scaleWidth);
			left = offsetx;
			right = offsetx + graphWidth;
			top = offsety;
			bottom = (int) scaleHeight;

			if (cMap.equals("1")) {
				Shader shader = new LinearGradient(right, bottom, right, top, Color.WHITE, Color.BLACK, TileMode.CLAMP);

				scale.set(left, top, right, bottom);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setShader(shader);
				canvas.drawRoundRect(scale, 4, 4, mpaint);
			} else if (cMap.equals("2")) {
				scale.set(left, top, right, bottom);

				mpaint.setStyle(Paint.Style.FILL);

				for (int i = 0; i < bottom - 15; i++) {
					int colorIndex = (int) Math.round(250.0 - (i * (250.0f / (bottom - 15))));
					mpaint.setColor(paintColors[250 - colorIndex]);
					canvas.drawLine(left, bottom - i, right, bottom - i, mpaint);
				}

			} else if (cMap.equals("8")) {
				Shader shader = new LinearGradient(right, bottom, right, top, Color.WHITE, SpecState.getColVal(),
						TileMode.CLAMP);

				scale.set(left, top, right, bottom);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setShader(shader);
				canvas.drawRoundRect(scale, 4, 4, mpaint);
			} else {
				Shader shader = new LinearGradient(right, bottom, right, top, Color.WHITE, Color.BLACK, TileMode.CLAMP);

				scale.set(left, top, right, bottom);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setShader(shader);
				canvas.drawRoundRect(scale, 4, 4, mpaint);
			}
		} else {
			// Portrait: a horizontal bar from the graph's left margin to 5 pixels from the right
			// edge, filling the lower 70% of the strip above a 15-pixel gap, white at the left.
			graphHeight = (int) (0.7 * scaleHeight);
			graphWidth = (int) (scaleWidth);
			left = offsetMx;
			right = canWidth - offsetx;
			top = canHeight - graphHeight;
			bottom = canHeight - offsety;

			if (cMap.equals("1")) {
				Shader shader = new LinearGradient(left, bottom, right, bottom, Color.WHITE, Color.BLACK, TileMode.CLAMP);

				scale.set(left, top, right, bottom);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setShader(shader);
				canvas.drawRoundRect(scale, 4, 4, mpaint);
			} else if (cMap.equals("2")) {

				scale.set(left, top, right, bottom);

				mpaint.setStyle(Paint.Style.FILL);

				// Same ramp as in landscape, laid out left to right with one vertical line per
				// pixel column.
				for (int i = 0; i < right - left; i++) {
					int colorIndex = (int) Math.round(250.0 - (i * (250.0f / (right - left))));
					mpaint.setColor(paintColors[250 - colorIndex]);

					canvas.drawLine(left + i, bottom, left + i, top, mpaint);
				}

			} else if (cMap.equals("8")) {
				Shader shader = new LinearGradient(left, bottom, right, bottom, Color.WHITE, SpecState.getColVal(),
						TileMode.CLAMP);

				scale.set(left, top, right, bottom);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setShader(shader);
				canvas.drawRoundRect(scale, 4, 4, mpaint);
			} else {
				Shader shader = new LinearGradient(left, bottom, right, bottom, Color.WHITE, Color.BLACK, TileMode.CLAMP);

				scale.set(left, top, right, bottom);
				mpaint.setStyle(Paint.Style.FILL);
				mpaint.setShader(shader);
				canvas.drawRoundRect(scale, 4, 4, mpaint);
			}

		}

		// The outline reuses the fill's rectangle so both sets of rounded corners line up.
		boundingbox.set(scale);
		mpaint2.setColor(Color.BLACK);

		mpaint2.setStyle(Paint.Style.STROKE);
		mpaint2.setAntiAlias(true);
		mpaint2.setStrokeWidth(1);
		canvas.drawRoundRect(boundingbox, 4, 4, mpaint2);

		int x = 0;
		int y = 0;
		// Ticks start at max2 and step by a sixth of it, so max2 -60 reads -60, -50, up to 0;
		// tempval -= divVal converts back to int after each step, truncating toward zero when the
		// step isn't whole.
		int tempval = (int) max2;
		mpaint2.setStrokeWidth(0);
		int NoVals;
		float divVal;
		String val;
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			int i = (int) (0.4 * scaleWidth);
			// Spacing is a sixth of the bar height less 15, in whole pixels; with scaleHeight 760,
			// NoVals is 124 and labels go at offsets 0 to 744, seven in all. The spacing must be
			// at least 1 for the loop to advance.
			NoVals = (graphHeight - offsety) / 6;
			divVal = max2 / 6;
			for (int offset = 0; offset < bottom - top; offset += NoVals) {
				x = right + 3;
				y -= offset;
				val = Integer.toString(tempval);
				canvas.drawText(val, x, canHeight - offsetMy - offset, mpaint2);
				tempval -= divVal;

			}
		} else {
			int i = (int) (0.3 * scaleHeight);
			// Portrait spacing is a sixth of the strip width less 5; labels sit 3 pixels above the
			// bar at x = offsetMx + offset.
			NoVals = (graphWidth - offsetx) / 6;
			divVal = max2 / 6;
			for (int offset = 0; offset < right - left; offset += NoVals) {
				x += offset;
				y = top - 3;
				val = Integer.toString(tempval);
				canvas.drawText(val, offsetMx + offset, y, mpaint2);
				tempval -= divVal;

			}
		}

		mpaint2.setStrokeWidth(1);
		String dbLabel = "dBFS";
		Rect rect = new Rect();
		mpaint2.getTextBounds(dbLabel, 0, dbLabel.length(), rect);
		// The unit label ends 4 pixels left of the graph margin, with its baseline 23 pixels above
		// the canvas bottom when offsetMy is 40.
		canvas.drawText(dbLabel, offsetMx - rect.width() - 4, canHeight - offsetMy / 2 - 3, mpaint2);

		mpaint2.setAntiAlias(false);

	}

	/**
	 * Draws the LPC log spectrum with the same layout, colour maps and scale as dispSpec, taking
	 * segment sizes from SpecGuageUpdate2 and measuring each cell against specGram's LPC maximum
	 * instead of minmax. There is no clearSpec check, so it always draws.
	 */
	public void onLPC(Canvas canvas) {
		super.onDraw(canvas);
		final int offsetx = 40;
		final int offsety = 40;

		int[] pcolors = colMap2(SpecState.getColVal());

		short spectrum[][] = SpecState4.getLPClogSpec();

		int nsegs = SpecGuageUpdate2.getSegs();
		int seglen = SpecGuageUpdate2.getSegLen();
		int nshift = SpecGuageUpdate2.getShift();
		drawLabels labels = new drawLabels();
		Paint paint = new Paint();
		Paint paint2 = new Paint();
		String Xlabel = "Time (s)";
		String Ylabel = "Frequency (kHz)";
		colMap();
		boolean flag = false;
		float tempval_sum = 0;
		float lpcmax = specGram.getLPCMax();
		int orientation = getResources().getConfiguration().orientation;

		float scaleHeight = 0;
		float scaleWidth = 0;
		int graphHeight = 0, graphWidth = 0;
		int canHeight = canvas.getHeight();
		int canWidth = canvas.getWidth();
		int i = (int) (EnhanceDemoActivity.getContext().getResources().getDisplayMetrics().density);

		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			float scale = 0.18f;
			scaleHeight = scale * canHeight;
			scaleWidth = canWidth - offsetx;
			graphHeight = (int) (canHeight - offsetx - scaleHeight);
			graphWidth = canWidth - offsety;

		} else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			float scale = 0.07f;
			scaleHeight = canHeight - offsety;
			scaleWidth = scale * canWidth;
			graphHeight = canHeight - offsetx;
			graphWidth = (int) (canWidth - offsety - scaleWidth);
		}
		final String modstr = SpecState.getApplicationPath() + "/modified.png";
		File savedSpec = new File(modstr);
		Log.d("ISDRAW", "NOISY Exists = " + savedSpec.exists() + ", New content = " + SpecState2.getNewContentflag()
				+ ", Colmap = " + SpecState.getColMap() + ", drawBmaps = " + SpecState2.getDrawBitmaps());

		if ((savedSpec.exists() && SpecState2.getNewContentflag() != 1 && SpecState.getColMap().equals("1"))
				|| SpecState2.getDrawBitmaps() == false);
		else {

			// The offscreen pass renders the reconstructed spectrum, not the LPC one, into an
			// ARGB_8888 bitmap, using the static max from the last minmax call.
			short spectrum2[][] = SpecState4.getReconSpec();

			Paint paint3 = new Paint();

			Bitmap mBitmap3 = Bitmap.createBitmap(840, 340, Bitmap.Config.ARGB_8888);
			Canvas c2 = new Canvas(mBitmap3);
			c2.drawColor(Color.WHITE);

			int bHeight = mBitmap3.getHeight();
			int bWidth = mBitmap3.getWidth();

			paint3.setColor(Color.BLACK);

			drawLabels.onLabels(c2, bWidth, bHeight, paint3, Xlabel, Ylabel, 0, 0);
			drawLabels.onAxis(c2, bWidth, bHeight, paint3, offsetx, offsety, nsegs, seglen, nshift, (int) mySampleRate,
					0, 0);
			labels.onSpec(c2, paint3, mBitmap3, spectrum2, max, offsetx, offsety, nsegs, seglen, nshift,
					(int) mySampleRate, modstr);
			if (mBitmap3 != null)
				mBitmap3.recycle();
		}

		paint2.setStyle(Paint.Style.FILL);
		paint2.setColor(Color.BLACK);

		float tempval;

		int xbin, ybin;
		int alpha, colorIndex;

		int lrange = SpecState.getRange();

		for (int n = 0; n < graphWidth; n++) {

			xbin = (int) Math.round((double) (n + 0) * (nsegs - 1) / (double) (graphWidth + 0));
			// Row m is drawn upward from the bottom margin, and in portrait also above the scale
			// strip, so bin 0 sits at the bottom of the graph; rows scale by seglen here.
			for (int m = graphHeight - 1; m >= 0; m--) {

				ybin = (int) Math.round((double) (m + 0) * (seglen) / (double) (graphHeight + 0));

				tempval = spectrum[ybin][xbin] - lpcmax;

				// flag records whether any cell read is non-zero; an all-zero spectrum still draws
				// and only adds the DRAW FAIL log at the end.
				if (spectrum[ybin][xbin] != 0)
					flag = true;

				if (tempval < lrange)
					tempval = lrange;
				tempval_sum += tempval;

				if (cMap.equals("1")) {
					alpha = (int) Math.round(255.0 - 255.0f / lrange * tempval);

					// Alpha reaches 255 when tempval rounds to 0, that is when a cell sits at
					// lpcmax.
					if (alpha == 255)
						Log.d("LPCTESTWOO",
								"LPCVAL = " + spectrum[ybin][xbin] + ", tempval = " + tempval + ", xbin = " + xbin);

					paint2.setAlpha(alpha);

					if (orientation == Configuration.ORIENTATION_LANDSCAPE)
						canvas.drawPoint(n + scaleWidth + offsetx, canHeight - offsety - m, paint2);
					else
						canvas.drawPoint(n + offsetx, canHeight - (offsety + scaleHeight) - m, paint2);

				} else if (cMap.equals("2")) {

					colorIndex = Math.round(250.0f - 250.0f / lrange * tempval);

					if (colorIndex < 0)
						colorIndex = 0;
					if (colorIndex > 250)
						colorIndex = 250;

					paint2.setColor(paintColors[colorIndex]);

					if (orientation == Configuration.ORIENTATION_LANDSCAPE)
						canvas.drawPoint(n + scaleWidth + offsetx, canHeight - offsety - m, paint2);
					else
						canvas.drawPoint(n + offsetx, canHeight - (offsety + scaleHeight) - m, paint2);

				}

				else if (cMap.equals("8")) {
					colorIndex = (int) Math.round(255.0f - 255.0f / lrange * tempval);

					if (colorIndex < 0)
						colorIndex = 0;
					if (colorIndex > 255)
						colorIndex = 255;

					paint2.setColor(pcolors[colorIndex]);

					if (orientation == Configuration.ORIENTATION_LANDSCAPE)
						canvas.drawPoint(n + scaleWidth + offsetx, canHeight - offsety - m, paint2);
					else
						canvas.drawPoint(n + offsetx, canHeight - (offsety + scaleHeight) - m, paint2);
				} else {
					colorIndex = (int) Math.round(250.0 - 250.0f / lrange * tempval);
					paint2.setColor(paintColors[colorIndex]);
					if (orientation == Configuration.ORIENTATION_LANDSCAPE)
						canvas.drawPoint(n + scaleWidth + offsetx, canHeight - offsety - m, paint2);
					else
						canvas.drawPoint(n + offsetx, canHeight - (offsety + scaleHeight) - m, paint2);

				}

			}

		}

		paint.setColor(Color.BLACK);

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			drawLabels.onLabels(canvas, graphWidth + offsetx, graphHeight + offsety, paint, Xlabel, Ylabel,
					(int) scaleWidth, (int) scaleHeight);
			drawLabels.onAxis(canvas, graphWidth + offsetx, graphHeight + offsety, paint, offsetx, offsety, nsegs,
					seglen, nshift, (int) mySampleRate, scaleWidth, scaleHeight);
		} else {
			drawLabels.onLabels(canvas, graphWidth + offsetx, graphHeight + offsety, paint, Xlabel, Ylabel, 0, 0);
			drawLabels.onAxis(canvas, graphWidth + offsetx, graphHeight + offsety, paint, offsetx, offsety, nsegs,
					seglen, nshift, (int) mySampleRate, 0, 0);
		}

		labels.onOverlayEnhance(canvas, canWidth, canHeight, paint, offsetx, offsety, nsegs, seglen, nshift);

		DrawScale(canvas, lrange, lrange, orientation, scaleWidth, scaleHeight, canHeight, canWidth, offsetx, offsety);

		if (flag == false)
			Log.d("NOSPEC", "DRAW FAIL");

	}

	/**
	 * Scans columns 1 to nsegs - 1 only and returns the largest value, so column 0 never counts;
	 * with nsegs 1 or less nothing is scanned and -1E35 comes back. A value that raises max is not
	 * tested against min.
	 */
	public static float minmaxLPC(float[][] spec, int seglen, int nsegs) {
		float min = 1E35f;
		float max = -1E35f;

		for (int j = 1; j < nsegs; j++) {
			for (int i = 0; i < seglen; i++) {
				if (max < spec[i][j])
					max = spec[i][j];
				else if (min > spec[i][j])
					min = spec[i][j];
			}
		}
		return max;
	}

	/**
	 * Same scan as minmaxLPC on shorts, but it stores both extremes in the static min and max and
	 * returns min; dispSpec relies on the stored max, not on the return value.
	 */
	public static float minmax(short[][] spectrum, int seglen, int nsegs) {
		min = 1E35f;
		max = -1E35f;

		for (int j = 1; j < nsegs; j++) {
			for (int i = 0; i < seglen; i++) {
				if (max < spectrum[i][j])
					max = spectrum[i][j];
				else if (min > spectrum[i][j])
					min = spectrum[i][j];
			}
		}

		return min;
	}

	public static float getMin() {
		return min;
	}

	public static float getMax() {
		return max;
	}

	/**
	 * Parses a canonical 44-byte WAV header field by field and then the samples, expecting a
	 * 16-byte fmt chunk with the data chunk right after it, since no tag or size is used to skip
	 * ahead. Format errors become an IllegalStateException caught below, which returns null; I/O
	 * errors reach the caller.
	 */
	public float[] getAudiodata(String path) throws IOException {
		byte chunkSize[] = new byte[4];
		byte subChunkSize[] = new byte[4];
		byte format[] = new byte[2];
		byte channels[] = new byte[2];

		String str1 = "Error";
		String suffix = "/enhanced.wav";
		// The file read is always enhanced.wav in SpecState's application directory.
		final String writepath = SpecState.getApplicationPath() + suffix;
		DataInputStream inFile = null;

		try {

			FileInputStream is = new FileInputStream(writepath);

			inFile = new DataInputStream(is);

			// Tag bytes are read one at a time as chars; only the WAVE tag is compared.
			String str = "" + (char) (inFile.read()) + (char) (inFile.read()) + (char) (inFile.read())
					+ (char) (inFile.read());

			inFile.read(chunkSize);
			myChunkSize = byteArrayToLong(chunkSize);
			String format_str = "" + (char) (inFile.read()) + (char) (inFile.read()) + (char) (inFile.read())
					+ (char) (inFile.read());
			if (!format_str.equals("WAVE")) {
				str1 = "File format is not .wav";
				throw new IllegalStateException(str1);
			}
			String str2 = "" + (char) (inFile.read()) + (char) (inFile.read()) + (char) (inFile.read())
					+ (char) (inFile.read());

			inFile.read(subChunkSize);
			mySubChunk1Size = byteArrayToLong(subChunkSize);

			inFile.read(format);
			myFormat = byteArrayToInt(format);
			inFile.read(channels);
			myChannels = byteArrayToInt(channels);
			// Rejects more than one channel and any rate above 8500 Hz, so 8000 Hz mono passes.
			if (myChannels > 1) {
				str1 = "File format is not mono";
				throw new IllegalStateException(str1);

			}
			byte sampleRate[] = new byte[4];
			inFile.read(sampleRate);
			mySampleRate = byteArrayToLong(sampleRate);
			if (mySampleRate > 8500) {
				str1 = "File format is not 8kHz";
				throw new IllegalStateException(str1);
			}

			byte byteRate[] = new byte[4];
			inFile.read(byteRate);
			myByteRate = byteArrayToLong(byteRate);

			byte blockAlign[] = new byte[2];
			inFile.read(blockAlign);
			myBlockAlign = byteArrayToInt(blockAlign);

			byte bitsPerSample[] = new byte[2];
			inFile.read(bitsPerSample);
			myBitsPerSample = byteArrayToInt(bitsPerSample);

			String str5 = "" + (char) (inFile.read()) + (char) (inFile.read()) + (char) (inFile.read())
					+ (char) (inFile.read());
			byte ds[] = new byte[4];
			inFile.read(ds);
			myDataSize = byteArrayToLong(ds);

			// allocate memory for myData
			myData = new byte[(int) (myDataSize)];
			byte tmpRead[] = new byte[2];

			ByteBuffer bb = ByteBuffer.allocateDirect(2);
			buffer = new float[(int) (myDataSize) / 2];
			int count = 0;
			// Little-endian order makes getShort(0) rebuild a signed 16-bit sample: bytes 0x34,
			// 0x12 give 4660, and 0x00, 0xFF give -256.
			bb.order(ByteOrder.LITTLE_ENDIAN);

			// read in little and big endian bytes respectively and add to
			// myData
			for (int i = 0; i < myDataSize; i += 2) {

				// Each pass copies two bytes into both myData and buffer; the position reset lets
				// the same two-byte ByteBuffer hold every sample, since a third put without it
				// would overflow.
				inFile.read(tmpRead);
				myData[i] = tmpRead[0];
				myData[i + 1] = tmpRead[1];
				((Buffer) bb).position(0);
				bb.put(tmpRead[0]);
				bb.put(tmpRead[1]);
				buffer[count] = bb.getShort(0);
				count++;

			}

			inFile.close();
		} catch (IllegalStateException e) {
			// excpetion for correct format errors
			inFile.close();
			// The Toast is posted so it is made on the UI thread, and only when SpecState flags
			// new content; the method returns null either way.
			final String msg = str1;
			if (SpecState.getNewContentflag() == 1) {
				post(new Runnable() {

					@Override
					public void run() {
						Toast toast = Toast.makeText(SpecGuageEnhanced.this.getContext(), msg, Toast.LENGTH_LONG);
						toast.setDuration(3000);
						toast.show();

					}
				});
			}
			return null;
		}

		return buffer;
	}

	// Converts the byte buffer to an array of floats, one per sample
	public static float[] bytearray2floatarray() {
		float bufout[] = new float[(int) (myDataSize / 2)];
		int i;
		for (i = 0; i < myDataSize - 1; i += 2) {
			// The low byte is masked to 0..255 and the high byte stays signed, so 0x00, 0xFF give
			// 0 + (-1) * 256 = -256, matching what getAudiodata stores; the loop bound leaves out
			// an odd final byte.
			bufout[(i) >> 1] = (float) ((myData[i] & 0xff) + myData[i + 1] * 256);

		}
		return bufout;
	}

	public static byte[] getbytebuf() {
		return myData;
	}

	public static long getbytebufSize() {
		return myDataSize;
	}

	public static long getsampleRate() {
		return mySampleRate;
	}

	public static long getnoChannels() {
		return myChannels;
	}

	public static long getFormat() {
		return myFormat;
	}

	public static long getbitsSample() {
		return myBitsPerSample;
	}

	public static long getbyteRate() {
		return myByteRate;
	}

	/**
	 * Copies the first size samples from the buffer filled by getAudiodata; a size past that
	 * buffer's length throws ArrayIndexOutOfBoundsException.
	 */
	public float[] getBuf(float[] buf, int size) {
		float[] result = new float[size];
		for (int i = 0; i < size; i++) {
			result[i] = buffer[i];
		}

		return result;
	}

	/**
	 * Reads bytes 0 and 1 as an unsigned little-endian 16-bit value: {0x40, 0x1F} gives 0x1F40,
	 * which is 8000.
	 */
	public static int byteArrayToInt(byte[] b) {
		int start = 0;
		int low = b[start] & 0xff;
		int high = b[start + 1] & 0xff;
		return (int) (high << 8 | low);
	}

	/**
	 * Reads the first four bytes as an unsigned little-endian 32-bit value, held in a long so
	 * values above 2^31 stay positive; {0x40, 0x1F, 0, 0} gives 8000.
	 */
	public static long byteArrayToLong(byte[] b) {

		int start = 0;
		int low = start;
		int high = start + 4;
		int cnt = 0;
		byte[] tmp = new byte[high - low];

		for (int i = low; i < high; i++) {

			tmp[cnt] = b[i];

			cnt++;
		}
		long accum = 0;
		int i = 0;
		for (int shiftBy = 0; shiftBy < 32; shiftBy += 8) {
			accum |= ((long) (tmp[i] & 0xff)) << shiftBy;

			i++;
		}
		return accum;
	}

	/**
	 * Reinterprets four big-endian bytes as an IEEE 754 float, so {0x3F, 0x80, 0, 0} gives 1.0f;
	 * null or any other length gives 0.
	 */
	public static float toFloat(final byte[] data) {
		return ((data == null) || (data.length != 4)) ? 0x0 : Float.intBitsToFloat(toInt(data));
	}

	// Combines the four bytes of the array into one big-endian int
	public static int toInt(final byte[] data) {
		// Null or a length other than four gives 0.
		return ((data == null) || (data.length != 4)) ? 0x0 :
				(0xFF & data[0]) << 24 | (0xFF & data[1]) << 16 | (0xFF & data[2]) << 8 | (0xFF & data[3]) << 0;
	}

	/**
	 * Element i is i times a random value in [0, 1), so it lies in [0, i).
	 */
	public static float[] generateData(int height) {

		float[] data = new float[height];

		for (int i = 0; i < height; i++) {
			data[i] = (float) ((float) i * Math.random());
		}
		return data;
	}

	/**
	 * Compares as signed bytes, so 0x80 counts as -128 and {-1, 5} gives 5; an empty array throws.
	 */
	public static byte maxValB(byte[] t) {
		byte maxB = t[0];
		for (int i = 1; i < t.length; i++) {
			if (t[i] > maxB)
				maxB = t[i];
		}
		return maxB;
	}
	
	/**
	 * Same scan as minmax on floats, writing min2 and max2 instead of the static min and max.
	 */
	public static float minmax2(float[][] spec, int seglen, int nsegs) {
		min2 = 1E35f;
		max2 = -1E35f;

		for (int j = 1; j < nsegs; j++) {
			for (int i = 0; i < seglen; i++) {
				if (max2 < spec[i][j])
					max2 = spec[i][j];
				else if (min2 > spec[i][j])
					min2 = spec[i][j];
			}
		}

		return min2;
	}
	
	/**
	 * Sets the size surfaceChanged expects; the height is truncated to int.
	 */
	public static void setDimensions(int width, float height2) {
		mHeight = (int) height2;
		mWidth = width;
	}

	private SurfaceHolder holder;

	/**
	 * A size that differs from setDimensions stops the drawing thread without starting another;
	 * MalFormed is false again on return, so a later surfaceCreated, handler message or
	 * ForceReCreate can start one.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
		if (width != mWidth || height != mHeight) {
			MalFormed = true;
			specupdate.setRunning(false);
			count++;

			Log.d("ROTATE",
					"CATCH CHANGE 1 " + width + "x" + height + " count = " + count + ", res = " + mWidth + "x" + mHeight
							+ ", MalFormed = " + MalFormed + ", parentHeight = " + parentHeight);

		}

		if (width == mWidth && height == mHeight)
			MalFormed = false;

		Log.d("ROTATE", "CATCH CHANGE 2 " + width + "x" + height + " count = " + count + ", res = " + mWidth + "x"
				+ mHeight + ", MalFormed = " + MalFormed + ", parentHeight = " + parentHeight);

		if (MalFormed) {
		MalFormed = false;
		Log.d("ROTATE", "ReDraw");
		}
	}

	/**
	 * Starts a new thread bound to this holder and mHandler, replacing whatever specupdate held,
	 * unless MalFormed is set.
	 */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		stateSet = SpecState.getCanvasState();
		Log.d("ROTATE", "Drawing to canvas");
		if (MalFormed == false) {
			specupdate = new SpecGuageUpdate2(this, holder, mHandler);
			specupdate.setRunning(true);
			specupdate.start();
			Log.d("ROTATE", "DRAWN");
		} else
			Log.d("ROTATE", "NO DRAW");
	}

	/**
	 * Clears the thread's running flag and sets SpecState's flag to 1; it does not wait for the
	 * thread to end.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
		specupdate.setRunning(false);
		SpecState.setFlag(1);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);

		setMeasuredDimension(parentWidth, parentHeight);
	}

	// Get handler to communicate with other fragments
	public static void setHandler(Handler han) {
		// Static, so each call replaces the handler for all instances.
		nHandler3 = han;
		Log.d("HANDLER3", "SetHandler3");

	}

	/**
	 * Restarts drawing by thread state: a finished thread is replaced, a never-started one is
	 * started, and a live one is joined and then replaced. Nothing starts while MalFormed is set;
	 * an interrupted join leaves the old thread in place and logs its state.
	 */
	public void ForceReCreate() {

		if (specupdate.getState() == Thread.State.TERMINATED) {
			if (MalFormed == false) {
				specupdate = new SpecGuageUpdate2(SpecGuageEnhanced.this, holder, mHandler);
				specupdate.setRunning(true);
				specupdate.start();
			}

		} else if (specupdate.getState() == Thread.State.NEW) {
			if (MalFormed == false) {
				specupdate.setRunning(true);
				specupdate.start();
			}

		} else {
			try {
				if (MalFormed == false) {
					// Waits for the drawing thread to finish its pass, unless it is the caller,
					// then starts a new one, since a finished thread can't be started again.
					if (specupdate != Thread.currentThread()) {
						specupdate.join();
					}
					specupdate = new SpecGuageUpdate2(SpecGuageEnhanced.this, holder, mHandler);
					specupdate.setRunning(true);
					specupdate.start();

				}
			} catch (InterruptedException e) {
				Log.d("DEBUG THREAD", "CATCH LOCK" + specupdate.getState());

				e.printStackTrace();
			}
		}

	}
}
