package com.zalreRel.CustomFunctions;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalreRel.EnhanceDemoActivity;
import com.zalreRel.SpecGuageUpdate;
import com.zalreRel.SpecGuageUpdate2;
import com.zalreRel.SpecState;
import com.zalreRel.SpecState2;
import com.zalreRel.SpecState3;
import com.zalreRel.SpecState4;

import java.io.FileOutputStream;

/**
 * Functions to draw spectrogram and oscillogram axes and labels onto canvases, to overlay noise type
 * and enhancement method information onto spectrograms, and to draw and save spectrograms,
 * magnitude spectra and oscillograms as PNG files.
 */

public class drawLabels 
{
	/** Highest index in the array of spectrogram colours.*/
	private static final int maxColors = 250; // define the maximum size for the paintColors array.
	/** Spectrogram colour map, as an array of 251 integer colours.*/
	private static final int paintColors[] = new int[maxColors + 1]; // Array of integer colour values
	private static final float RANGE_BELS = 2;
	/** Index of the latest entry in the noise text overlay. */
	private static int count = 0;
	/** Identifier of the colour map currently in use. */
	private static String cMap;
	/** Handler notified when <code>onMag</code> has finished saving. */
	private static Handler MagHandler;
	/** Handler notified when <code>onTime</code> has finished saving. */
	private static Handler TimeHandler;
	/** Maximum and minimum values of the spectrum, as computed by <code>minmax</code>. */
	static float max, min;
	/** Noise level in dB of each noise overlay entry. */
	static int[] NoiseLevel = null;
	/** Capacity of the noise overlay arrays, set by <code>setUpVariables</code>. */
	static int limit = 0;
	/** Text line of each noise overlay entry.*/
	static String[] NoiseString = null;
	/** Noise type of each noise overlay entry.*/
	static String[] NoiseType = null;
	/** Number of babble speakers of each noise overlay entry. */
	static String[] BabbleType = null;
	/** Bottom y coordinate of the noise overlay text box. */
	private static float bottomy = 0;
	/** Baseline y coordinates of the noise overlay text lines. */
	private static float[] y = null;
	/** Baseline y coordinates of the "+" marks in the noise overlay. */
	private static float[] ysum = null;
	
	/**
	 * Draws the axes labels.
	 * @param canvas the canvas to draw on.
	 * @param canWidth width of the canvas.
	 * @param canHeight height of the canvas.
	 * @param paint the Paint object used for drawing.
	 * @param Xlabel label, or units for, x axis.
	 * @param Ylabel label, or units for y axis.
	 * @param auxoffsetx integer value to for further offset in x direction. Set to zero if not used.
	 * @param auxoffsety integer value to for further offset in y direction. Not used.
		*/
	public static void onLabels(Canvas canvas, int canWidth, int canHeight, Paint paint, String Xlabel, String Ylabel, int auxoffsetx, int auxoffsety){

		// Set font size relative to the canvas height.
		paint.setColor(Color.BLACK);
		// Font size is 5.5% of the canvas height, e.g. about 18.7 px on a 340 px canvas.
		float FontSize = (float) (0.055*canHeight);
		paint.setTextSize(FontSize);
		paint.setAntiAlias(true);

		// measure size of text
		float txwidth = paint.measureText(Xlabel);
		float tywidth = paint.measureText(Ylabel);
		
		// plot
		int lXx = (canWidth / 2 - (int) txwidth / 2) + auxoffsetx;
		// Baseline 5 px above the bottom, so descenders stay on the canvas.
		int lXy = canHeight - 5;
		int lYx = 20 + auxoffsetx;
		// After the -90 degree rotation the text runs upward from its anchor. Starting it half its
		// width below the centre centres it vertically.
		int lYy = (canHeight / 2 + (int) tywidth / 2);  
		
		canvas.drawText(Xlabel, lXx, lXy, paint); // Plot X label
		// Rotating about the label anchor makes the text read bottom to top. The rotate(90) after
		// it restores the canvas, and later drawing depends on that.
		canvas.rotate(-90, lYx, lYy); 
		canvas.drawText(Ylabel, lYx, lYy, paint); // Plot Y label
		canvas.rotate(90, lYx, lYy); // Rotate back again
	}
	
	/**
	 * Draws x and y axis with labels onto canvas.
	 * @param canvas the canvas to draw on.
	 * @param canWidth width of the canvas.
	 * @param canHeight height of the canvas.
	 * @param paint the Paint object used for drawing.
	 * @param xoff pixel length offset from spectrogram edges in x direction where labels are drawn.
	 * @param yoff pixel length offset from spectrogram edges in y direction where labels are drawn.
	 * @param nsegs number of segments/FFT analysis frames contained in spectrogram.
	 * @param seglen length of segment/FFT analysis window in samples.
	 * @param nshift number of samples shift between segments/FFT analysis windows.
	 * @param fs sampling rate used for the file.
	 * @param scaleWidth additional x offset of the axes.
	 * @param scaleHeight not used.
	 * 
     */
	public static void onAxis(Canvas canvas, int canWidth, int canHeight, Paint paint, int xoff, int yoff, int nsegs, int seglen, int nshift, int fs, float scaleWidth, float scaleHeight){
		
		paint.setColor(Color.BLACK); // Set the drawing colour
		// Duration covers every frame shift plus one full window. Example: nshift 128, nsegs 100,
		// seglen 256, fs 8000 give (128 × 99 + 256) / 8000 = 1.616 s. That makes scale 3, with
		// labels 0.0 to 1.5.
		float time = (float) ((nshift * (nsegs - 1.0) + seglen) / fs); // Compute speech file duration in seconds
		int scale = (int) (Math.floor(time / 0.5)); // Half second labels on X axis
		float FontSize = (float) (0.05*canHeight); // Set label font size
		// At least one interval, so divx has a nonzero divisor and two x ticks are drawn.
		if (scale == 0) scale = 1;
		// Set up intermediate variables
		float Y[] = new float[4];
		float X[] = new float[4];
		float ylns[] = new float[4];
		float xlns[] = new float[4];
		
		int len = (xoff + yoff) / 2 / 3;
		// Nyquist frequency in whole kHz, e.g. 4 for fs 8000. fs must be at least 2000, or Ylim is
		// 0 and the divy division has a zero divisor.
		int Ylim = (fs / 2) / 1000; // kHz
		// Pixels per kHz, e.g. (340 - 40) / 4 = 75.
		int divy = (canHeight - yoff) / Ylim;
		int divx = (canWidth - xoff) / scale;
		int shift = 0;
		float tshift = 0;
		float tdiv = time / 4;
		float t = 0;
		// Hold x- and y-axis labels
		String Yvals[] = new String[Ylim]; 
		String Xvals[] = new String[scale + 1];
		
		// Draw the x-axis
		X[0] = xoff +scaleWidth; X[1] = canHeight - yoff; X[2]  =  canWidth + scaleWidth;
		X[3] = canHeight - yoff;
		
		canvas.drawLines(X, paint);
		// Draw the y-axis
		Y[0] = xoff +scaleWidth; Y[1] = 0; Y[2] = xoff + scaleWidth; 
		Y[3] = canHeight - yoff;
		
		canvas.drawLines(Y, paint);
				
		paint.setTextSize(FontSize); // Draw the axes text
		paint.setAntiAlias(true); 
		// Draw the ticks on the y-axis
		for (int i = 0; i < Ylim; i++) {
			// y grows downward, so the top tick (shift 0) carries the Nyquist kHz. The lowest
			// label drawn is 1; 0 is not labelled.
			Yvals[i] = Integer.toString(Ylim - i); // Count down from Ylim
			int theight = (int) paint.measureText(Yvals[i]);
			ylns[0] =  xoff +scaleWidth; ylns[1] = shift; ylns[2] = xoff +scaleWidth + len; ylns[3] = shift;
			canvas.drawLines(ylns, paint);
			if (i == 0){
				// The text width stands in for its height. It pushes the top label down so it is
				// not cut off at y = 0.
				canvas.drawText(Yvals[i], xoff +scaleWidth -  xoff / 4 - 3, shift + theight +3, paint); 
			}
			else{
				canvas.drawText(Yvals[i], xoff +scaleWidth - xoff / 4 - 3, theight / 2 + shift +3, paint);
			}
			shift += divy;
		}
		
		// Draw the ticks on the x-axis
		shift = xoff;
		for (int i = 0; i < (scale + 1); i++) {
			Xvals[i] = Float.toString(t); // Time in seconds
			// Index of the frame whose window ends at time t. Example: t 0.5, fs 8000, seglen 256,
			// nshift 128 give (4000 - 256) / 128 + 1 = 30. That maps to round(30 / 100 × 840) =
			// 252 px.
			int xseg = (int) (((fs * t) - seglen) / nshift + 1);
			if (t == 0){
				// At t = 0 the formula goes negative, so the first mark gets a fixed offset
				// instead.
				xseg = (xoff / 2) + 0; // Set the first mark after appropriate offset
				}
			float xbin = Math.round((float) xseg / nsegs * canWidth);
			if (t == 0){
				// xbin cancels, so the t = 0 mark sits at scaleWidth + xoff, the y-axis. Its
				// zero-length line leaves only the label.
				xlns[0] =scaleWidth + xbin + (xoff-xbin);
				xlns[1] = canHeight-yoff;
				xlns[2] = scaleWidth + xbin + (xoff - xbin);
				xlns[3] = canHeight - yoff;
				} 
			else{
				xlns[0] =scaleWidth + xbin;
				xlns[1] = canHeight -  yoff;
				xlns[2] =scaleWidth + xbin;
				xlns[3] = canHeight - yoff - len;
			}
			canvas.drawLines(xlns, paint);
			// The last label moves 6 px left and middle labels 4 px left, to sit roughly centred
			// on their ticks.
			if(i == scale){
				canvas.drawText(Xvals[i], scaleWidth + xbin - 6, canHeight - yoff + 15, paint);
			} // Write mark for the end of the measure
			else if(i == 0){canvas.drawText(Xvals[i], scaleWidth + xbin , canHeight - yoff + 15, paint);}
			else{canvas.drawText(Xvals[i], scaleWidth + xbin-4 , canHeight - yoff + 15, paint);}
			shift += divx;
			tshift += tdiv;
			t += 0.5;
		}		
	}
	
	/**
	 * Fills <code>paintColors</code> with the colour map selected in <code>SpecState</code>,
	 * and keeps the selection in <code>cMap</code>.
     */
	public static void colMap(){
		// Kept in cMap so the drawing loops can pick a branch per pixel without asking SpecState
		// again.
		cMap = SpecState.getColMapDraw();
		if (cMap.equals("2")) {
			// Map 2 runs from dark blue through green and yellow to red. Index 150 is (150, 250,
			// 0) and 250 is (250, 50, 0); every channel stays within 0..255.
			paintColors[0] = Color.rgb(0, 0, 10);
			for (int i = 1; i < 50; i++)
				paintColors[i] = Color.rgb(0, i, i * 5);
			for (int i = 50; i < 100; i++)
				paintColors[i] = Color.rgb(0, i, (100 - i) * 5);
			for (int i = 100; i < 150; i++)
				paintColors[i] = Color.rgb((100 - 100) + 3 * (i - 100), 2 * (i - 50), 0);
			for (int i = 150; i <= 250; i++)
				paintColors[i] = Color.rgb(i, 550 - 2 * i, 0);
		}
		else if (cMap.equals("3")) {
			for (int i = 0; i <= maxColors; i++) {
				// Index 0 is near white (250, 250, 250) and 250 is dark green (0, 167, 0). Higher
				// levels get darker.
				paintColors[i] = Color.rgb(250 - i, 250-i/3, 250-i);
			}
		}
		else if (cMap.equals("4")) {
			for (int i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250 - i, 250 - i);
			}
		}
		else if (cMap.equals("5")) {
			for (int i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250 - i, 250 - i, 250);
			}
		}
		else if (cMap.equals("6")) {
			for (int i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250 - i, 250 - i/2);
			}
		}	
		else if (cMap.equals("7")) {
			for (int i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250 - i/2, 250 - i);
			}
		}
		else if (cMap.equals("8")) {
			// Without RGB, map 8 draws a single colour from SpecState.getColVal() with varying
			// alpha, so no table is filled.
			if(SpecState.getRGB()){
			paintColors[0] = Color.rgb(0, 0, 10);
			for (int i = 1; i < 50; i++)
				paintColors[i] = Color.rgb(0, i, i * 5);
			for (int i = 50; i < 100; i++)
				paintColors[i] = Color.rgb(0, i, (100 - i) * 5);
			for (int i = 100; i < 150; i++)
				paintColors[i] = Color.rgb((100 - 100) + 3 * (i - 100), 2 * (i - 50), 0);
			for (int i = 150; i <= 250; i++)
				paintColors[i] = Color.rgb(i, 550 - 2 * i, 0);
			}
			
		}
	}

	/** Draws the spectrogram onto the canvas provided, adds a watermark, saves the bitmap
	 * as a PNG file and recycles the bitmap.
	 * @param canvas the canvas to draw on.
	 * @param paint the spectrogram Paint object.
	 * @param mBitmap the bitmap used by the canvas (saved to device memory).
	 * @param spectrum a two-dimensional array of size [bins][segments], containing the log power spectrum.
     * @param max maximum spectrogram amplitude.
	 * @param offsetx integer value to for further offset in x direction. Set to zero if not used.
	 * @param offsety integer value to for further offset in y direction. Set to zero if not used.
	 * @param nsegs number of segments/FFT analysis frames contained in spectrogram.
	 * @param seglen length of segment/FFT analysis window in samples.
	 * @param nshift number of samples shift between segments/FFT analysis windows.
	 * @param mySampleRate sampling rate used for the file.
	 * @param savePath complete path, including filename for saving the spectrogram to disk.
     */
	public void onSpec(Canvas canvas, Paint paint, Bitmap mBitmap, short[][] spectrum, float max, int offsetx, int offsety,
			int nsegs, int seglen, int nshift, int mySampleRate, String savePath) {

		// Set intermediate variables
		float tempval_sum = 0;
		int lrange;
		int canHeight = canvas.getHeight();
		int canWidth = canvas.getWidth();

		// Get values for amplitude range in dB and set the drawing mode to no anti-aliasing
		lrange = SpecState.getRange();
		// With anti-aliasing off, each drawPoint fills exactly one pixel.
		paint.setAntiAlias(false);

		// Must run before the loop, which reads cMap and paintColors for every pixel.
		colMap(); // Set the colour map
		
		// Iterate over the spectrogram frames and draw points to the canvas
		for (int n = 0; n < canWidth - offsetx; n++) {
			// compute the number of the segment
			int xbin = (int) Math.round((n + 0.0) * (nsegs - 1) / (canWidth - offsetx + 0.0));
			
			// Column n maps to frame round(n × (nsegs - 1) / plot width). With an 800 px plot and
			// 100 frames, n = 400 gives 50. Row m maps to bin round(m × seglen / plot height),
			// drawn at y = m, so low bins are at the top. The spectrum needs at least seglen + 1
			// rows; with seglen 256 and a 300 px plot the highest bin read is 255.
			for (int m = (canHeight - offsety) - 1; m >= 0; m--) {

				// Compute the frequency
				int ybin = (int) Math.round((m + 0.0) * seglen / (canHeight - offsety + 0.0));
				// Level relative to the maximum, then held at the lrange floor. With lrange -60, a
				// value 30 below max gives alpha round(127.5) = 128 in map 1, and colour index 250
				// - (250 / -60) × -30 = 125.
				float tempval = (spectrum[ybin][xbin] - max);
				// Clamp amplitudes below the displayed range to the bottom of the range
				if (tempval < lrange)
					tempval = lrange;
				tempval_sum = tempval_sum + tempval;

				// Calculate the point colours for the grey scale or log colour from the colour map available globally.
				if (cMap.equals("1")) {
					int alpha = (int) Math.round(255 - (255 / (float) lrange) * (float) tempval);
					paint.setAlpha(alpha);
					canvas.drawPoint((n + offsetx), m, paint);
				} else if (cMap.equals("2")) {
					// Keeps the index in 0..250 when a value lies above max. With lrange -60,
					// tempval +6 would give 275, which is held at 250.
					int colorIndex = Math.round(maxColors
							- (maxColors / (float) lrange) * (float) tempval);
					if (colorIndex < 0)
						colorIndex = 0;
					// avoid overflow
					if (colorIndex > maxColors)
						colorIndex = maxColors;
					paint.setColor(paintColors[colorIndex]);
					canvas.drawPoint((n + offsetx), m, paint);
				}
				else if (cMap.equals("8")) {
				if(SpecState.getRGB()){
				int colorIndex = Math.round(maxColors
							- (maxColors / (float) lrange) * (float) tempval);
					if (colorIndex < 0)
						colorIndex = 0;
					// avoid overflow
					if (colorIndex > maxColors)
						colorIndex = maxColors;
					paint.setColor(paintColors[colorIndex]);
					canvas.drawPoint((n + offsetx), m, paint);
				} else{
				int alpha = (int) Math.round(255 - (255 / (float) lrange) * (float) tempval);
				paint.setColor(SpecState.getColVal());
				// setColor also sets alpha from the colour value, so setAlpha must come after it
				// or the level-based transparency is lost.
				paint.setAlpha(alpha);
				canvas.drawPoint((n + offsetx), m, paint);
				}
						}else{
					// tempval is above 0 where a column-0 value exceeds max, which minmax skips.
					int colorIndex = (int) Math.round(250 - (double) (maxColors / (float) lrange)
							* (double) tempval);
					if (colorIndex > maxColors)
						colorIndex = maxColors;
					paint.setColor(paintColors[colorIndex]);
					canvas.drawPoint((n + offsetx), m, paint);
				}

			}
		}

		// Add the watermark text onto the canvas
		canvas.drawBitmap(mBitmap, 0f, 0f, null);
		String mark = "watermark.example";
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(205, 201, 201));
		mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(30);
		mPaint.setStrokeWidth(2);
		// The watermark is centred less 4 × offsetx, with its baseline at offsety / 1.5. offsety
		// 40 puts it at y = 26.
		canvas.drawText(mark, (canWidth / 2 - offsetx*4), (int) (offsety / 1.5), mPaint);
		mPaint.setAntiAlias(false);
		
		// Write out the canvas to device memory
		try {
			FileOutputStream out = new FileOutputStream(savePath);
			// For PNG, which is lossless, Bitmap.compress ignores the quality value.
			mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
		} catch (Exception e) {
			// A failed write is only logged; the bitmap is still recycled below.
			Log.d("FILE PATH", "ERROR ", e);
			e.printStackTrace();
		} 

		// recycle the bitmap
		while(!mBitmap.isRecycled()){
		mBitmap.recycle();
		}
	}
	
	//For x time y dB compression axes labels.
	public void onAxisFrame1(Canvas canvas, int canWidth, int canHeight, Paint paint, int xoff, int yoff, int xmax, int xmin, float ymax, float ymin,
			String type) {

		float time = 0;
		float FontSize = (float) (0.027*canHeight);
		float div = 4;
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);
		// One label per whole second of xmax, e.g. 3 for xmax 3500. This loop draws scale labels,
		// not scale + 1.
		int scale = (int) Math.floor((xmax / 1000)); // 1 sec labels...
		int shift;
		float temp;
		
		int maxi = 0;
		int mini = (int) (ymin - 10);
		int i = (maxi - mini);
		float maxVal = div;
		temp = maxi;
		
		if (scale == 0)
			scale = 1;
		float Y[] = new float[4];
		float X[] = new float[4];
		float ylns[] = new float[4];
		float xlns[] = new float[4];
		int len = (xoff + yoff) / 2 / 4;
		int divy = (int) ((canHeight - yoff) / maxVal);
		int divx = (canWidth - xoff) / scale;
		shift = 0;
		float tshift = 0;
		float tdiv = time / 4;
		float t = 0;
		String Yvals[] = new String[(int) maxVal + 1];
		String Xvals[] = new String[scale + 1];
		// X axis
		X[0] = xoff;
		X[1] = canHeight - yoff;
		X[2] = canWidth;
		X[3] = canHeight - yoff;
		canvas.drawLines(X, paint);
		// Y axis
		Y[0] = xoff;
		Y[1] = 0;
		Y[2] = xoff;
		Y[3] = canHeight - yoff;
		canvas.drawLines(Y, paint);
		paint.setTextSize(FontSize);
		// y marks and labels
		for (int i2 = 0; i2 < maxVal; i2++) {
			Yvals[i2] = "-" + Integer.toString(((int) temp));
			int theight = (int) paint.measureText(Yvals[i2]);
			
			if (i2 == maxVal) {
				ylns[0] = xoff;
				ylns[1] = shift;
				ylns[2] = xoff;
				ylns[3] = shift;
			} else {
				ylns[0] = xoff;
				ylns[1] = shift;
				ylns[2] = xoff + len;
				ylns[3] = shift;
			}
			canvas.drawLines(ylns, paint);
			if (i2 == 0)
				canvas.drawText(Yvals[i2], xoff - xoff / 2 + 3, shift
						+ theight  +4, paint);
			else
				canvas.drawText(Yvals[i2], xoff - xoff / 2, theight / 2
						+ shift, paint);
			// Round(ymin / 4) is negative, so temp grows. With ymin -60 the labels read -0, -15,
			// -30, -45.
			temp -= (float) Math.round((ymin /div));
			shift += divy;
		}
	
		// x marks and labels
		shift = xoff;
		for (int i2 = 0; i2 < scale; i2++) {
			Xvals[i2] = Float.toString(t);
			int theight = (int) paint.measureText(Xvals[i2]);
			float xpos;
			if (type.equals("time")) {
				int xseg = (int) (((8000 * t) - 256) / 32 + 1);
				if (t == 0)
					xseg = (xoff / 2) + 0;
				xpos = (float)Math.round(((float)xseg / 256) * canWidth);

			} else {
				xpos = xoff;
			}

			if (t == 0) {
				xlns[0] = shift;
				xlns[1] = canHeight - yoff;
				xlns[2] = shift;
				xlns[3] = canHeight - yoff;
			} else {
				xlns[0] = shift;
				xlns[1] = canHeight - yoff;
				xlns[2] = shift;
				xlns[3] = canHeight - yoff - len;
			}
			canvas.drawLines(xlns, paint);
			canvas.drawText(Xvals[i2], shift - 5, canHeight - yoff + 15,
					paint);
			shift += divx;
			tshift += tdiv;
			if (type == "time") {
				t += (float)4;

			} else {
				t += (float)1;

			}

		}

	}
	
// For x: time in ms, y: amplitude from 1 to -1 axes labels.
	public void onAxisFrame2(Canvas canvas, int canWidth, int canHeight, Paint paint, int xoff, int yoff, int xmax, int xmin, float ymax, float ymin,
			String type) {

		// Segment length in ms at 8 kHz, e.g. 32 ms for 256 samples.
		float time = (float) ((float) SpecMod.getSeglen() / (float) 8000) * 1000; // Segment length in ms, assuming 8 kHz
		float FontSize = (float) (0.027*canHeight);
		paint.setColor(Color.BLACK);
		paint.setAntiAlias(true);

		int maxi = 1;
		int mini = -1;
		int i = (maxi - mini);
		float div = 0.5f;
		float maxVal = 4;
		float temp = 1;
		
		float Y[] = new float[4];
		float X[] = new float[4];
		float ylns[] = new float[4];
		float xlns[] = new float[4];
		int len = (xoff + yoff) / 2 / 4;
		int divy = (int) ((canHeight - yoff) / maxVal);
		int divx = (canWidth - xoff) / 5;
		int shift = 0;
		float t = 0;
		int xshift = xoff;
		String Yvals[] = new String[(int) maxVal + 1];
		String Xvals[] = new String[5];
		// X axis
		X[0] = xoff;
		X[1] = canHeight - yoff;
		X[2] = canWidth;
		X[3] = canHeight - yoff;
		canvas.drawLines(X, paint);
		
		// Y axis
		Y[0] = xoff;
		Y[1] = 0;
		Y[2] = xoff;
		Y[3] = canHeight - yoff;
		canvas.drawLines(Y, paint);
		paint.setTextSize(FontSize);
		// y marks and labels
		for (int i2 = 0; i2 <= maxVal; i2++) {
			// Five labels, from 1.0 down to -1.0 in steps of 0.5.
			Yvals[i2] = Float.toString(temp);
			int theight = (int) paint.measureText(Yvals[i2]);
			// The bottom tick has zero length; only its label shows.
			if (i2 == maxVal) {
				ylns[0] = xoff;
				ylns[1] = shift;
				ylns[2] = xoff;
				ylns[3] = shift;
			} else {
				ylns[0] = xoff;
				ylns[1] = shift;
				ylns[2] = xoff + len;
				ylns[3] = shift;
			}
			canvas.drawLines(ylns, paint);
			if (i2 == 0)
				canvas.drawText(Yvals[i2], xoff - xoff / 2, theight / 2
						+ shift + 3, paint);
			else
				canvas.drawText(Yvals[i2], xoff - xoff / 2, theight / 2
						+ shift, paint);
			temp -= div;
			
			shift += divy;
			
			
		}
	
		// x marks and labels
		for (int i2 = 0; i2 < 5; i2++) {
			
			Xvals[i2] = Float.toString(t);
			int theight = (int) paint.measureText(Xvals[i2]);
			float xpos;
			int xseg = (int) (((8000 * t) - SpecMod.getSeglen()) / time + 1);
			if (t == 0)
				xseg = (xoff / 2) + 0;
			xpos = (float)Math.round(((float)xseg / SpecMod.getSeglen()) * canWidth);

			if (t == 0) {
				xlns[0] = xshift;
				xlns[1] = canHeight - yoff;
				xlns[2] = xshift;
				xlns[3] = canHeight - yoff;
			} else {
				xlns[0] = xshift;
				xlns[1] = canHeight - yoff;
				xlns[2] = xshift;
				xlns[3] = canHeight - yoff - len;
			}
			canvas.drawLines(xlns, paint);
			canvas.drawText(Xvals[i2], xshift - 5, canHeight - yoff + 15,
					paint);
			xshift += divx;
		
			// Steps by round(time / 5), e.g. 6 ms for 32 ms, giving 0.0 to 24.0.
			t = (t + (float)(Math.round(time/5))); 
			
		}

	}
	
	/**
	 * Draws the segment magnitude spectrum of the current frame onto the canvas, taken from
	 * <code>SpecState3.getMSpec()</code> for the modified file or <code>SpecMod.GetLogSpec()</code>
	 * otherwise. When <code>SpecState.getShowLPC()</code> is set, the LPC spectral envelope is
	 * also drawn in red. The bitmap is then saved as a PNG file and <code>MagHandler</code> notified.
 	 * 
	 * @param canvas the canvas to draw on.
	 * @param paint the Paint object used for drawing.
	 * @param mBitmap the bitmap used by the canvas (saved to device memory).
	 * @param savePath complete path, including filename for saving the spectrum to disk.
	 * @param offsetx integer value to for further offset in x direction. Set to zero if not used.
	 * @param offsety integer value to for further offset in y direction. Set to zero if not used.
	 * @param max maximum Y-axis value; replaced by the value from <code>SpecMod</code>.
	 * @param min minimum Y-axis value; replaced by the value from <code>SpecMod</code>.
     */
	public void onMag(Canvas canvas, Paint paint, Bitmap mBitmap, String savePath, int offsetx,
			int offsety, float max, float min) {
		
		Paint lpcPaint = null;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		// Get width, height of canvas
		int canHeight = canvas.getHeight();
		int canWidth = canvas.getWidth();

		int nfft = 0;
		short[][] spectrum = null;
		boolean isLPC = SpecState.getShowLPC();
		short[][] LPCs = null;
		float min2 = 0;
		float max2 = 0;

		// Type 2 reads the modified file's data from SpecState3; types 0 and 1 read SpecMod. Other
		// types leave spectrum null and nfft 0.
		if ((SpecState2.getSpecType()) == 2) {
			spectrum = SpecState3.getMSpec();
			// These assignments go to the min and max parameters, which shadow the static fields
			// of the same name. The caller's values are replaced here, and the static max and min
			// used by drawLPCs stay unchanged.
			min = SpecMod.GetMin();
			max = SpecMod.GetMax();
			nfft = SpecState3.getMNfft();

			if (isLPC) {
			LPCs = SpecState3.getLPClogSpec();
			min2 = SpecMod.GetLPCMin();
			max2 = SpecMod.GetLPCMax();
			
			lpcPaint = new Paint();
			lpcPaint.setStyle(Paint.Style.STROKE);
			lpcPaint.setColor(Color.RED);
			lpcPaint.setStrokeWidth(2);
			lpcPaint.setAntiAlias(true);
			}
		} else if ((SpecState2.getSpecType()) == 1
				|| (SpecState2.getSpecType()) == 0) {
			spectrum = SpecMod.GetLogSpec();
			min = SpecMod.GetMin();
			max = SpecMod.GetMax();
			nfft = SpecMod.getSpeclen();
			if (isLPC) {
				LPCs = SpecState3.getLPClogSpec();
				min2 = SpecMod.GetLPCMin();
				max2 = SpecMod.GetLPCMax();
				lpcPaint = new Paint();
				lpcPaint.setStyle(Paint.Style.STROKE);
				lpcPaint.setColor(Color.RED);
				lpcPaint.setStrokeWidth(2);
				lpcPaint.setAntiAlias(true);
				}
		}
		if (Math.abs(min) > Math.abs(max)) {
		}
		
		// Get the frame data from the arrays.
		int frameNum = SpecState3.getFrameNo();
		int tempy = Integer.MIN_VALUE;
		int tempy2 = 1;
		// Only the lower half of the FFT bins is plotted.
		int specBin = nfft / 2;
		int graphWidth = canWidth - offsetx;
		int graphHeight = canHeight - offsetx;
		int mcount = 0;

		// Amplitude range in dB (not used here)
		int lrange = SpecState.getRange();
		// Draw the points on the canvas
		for (int n = graphWidth - 1; n >= 1; n--) {
			int xbin = (int) Math.round((n + 0.0) * (nfft / 2 - 1)
					/ (graphWidth + 0.0));
			// compute the frequency bin for this pixel column
			int sIdx = (specBin - 1) * n / (graphWidth - 1);

			int sIdxMin = (int) Math.floor(sIdx);
			int sIdxMax = (int) Math.ceil(sIdx);
			int specInter = spectrum[sIdxMin][frameNum]
					+ ((spectrum[sIdxMax][frameNum] - spectrum[sIdxMin][frameNum]) * (sIdx - sIdxMin));
			// Row from the top: a value equal to max lands at 0 and one equal to min at
			// graphHeight. With max 0, min -80 and graphHeight 300, -40 lands at 150.
			int ybin = (int) ((
					Math.round(graphHeight * ((max - specInter) / (max - min)))) + 0.0);

			// Use the first point to initialize tempy
			// ie the first segment
			if (n == graphWidth - 1) {
				// The rightmost column seeds tempy, so the first segment is drawn flat. Columns
				// are drawn right to left.
				tempy = ybin;
			}
			if (isLPC) {
				int lpcInter = LPCs[sIdxMin][frameNum]	+  ((LPCs[sIdxMax][frameNum] - LPCs[sIdxMin][frameNum]) * (sIdx - sIdxMin));
	
				// The LPC envelope is scaled by its own min2/max2 and a height reduced by offsety,
				// so it is not on the magnitude scale.
				int ybin2 = Math.round((graphHeight - offsety) * ((max2 - lpcInter) / (max2 - min2)));
				
				// Use first point to initialize tempy.
				// ie the first segment
				if (n == graphWidth - 1) {
					tempy2 = ybin2;
				}

				canvas.drawLine((n - 1) + offsetx, tempy2
						, n + offsetx, ybin2, lpcPaint);
				
				
				tempy2 = ybin2;
			mcount = mcount+1;

			}
			
			canvas.drawLine((n - 1) + offsetx, tempy, n + offsetx, ybin, paint);
			
			tempy = ybin;
		}
		
		// Add the canvas to the bitmap object.
		canvas.drawBitmap(mBitmap, 0f, 0f, null);


		// Add the watermark text to the Bitmap image
		String mark = "watermark.example";
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(205, 201, 201));
		mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(25);
		mPaint.setStrokeWidth(2);
		canvas.drawText(mark, (canWidth / 2 - offsetx * 2), (canHeight - (offsety + 15)), mPaint);
		mPaint.setAntiAlias(false);

		// first save the Bitmap image to a PNG file
		try {
			FileOutputStream out = new FileOutputStream(savePath);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			Log.d("FILE PATH", "ERROR ", e);
			e.printStackTrace();
		} finally {
			// Sent in finally, so the handler is notified even when the file could not be written.
			// setMagHandler must have been called before onMag.
			MagHandler.sendEmptyMessage(0);
		}
		
		while(!mBitmap.isRecycled()){
			mBitmap.recycle();
		}
	}
	
	/**
	 * Draws the oscillogram of the current frame onto the canvas, taken from
	 * <code>SpecState3.getMFrames()</code> for the modified file or <code>SpecMod.GetFrames()</code>
	 * otherwise. The bitmap is then saved as a PNG file and <code>TimeHandler</code> notified.
 	 * 
	 * @param canvas the canvas to draw on.
	 * @param paint the Paint object used for drawing.
	 * @param mBitmap the bitmap used by the canvas (saved to device memory).
	 * @param savePath complete path, including filename for saving the oscillogram to disk.
	 * @param offsetx integer value to for further offset in x direction. Set to zero if not used.
	 * @param offsety integer value to for further offset in y direction. Set to zero if not used.
	 * @param max maximum Y-axis value; replaced by the value from <code>SpecMod</code>.
	 * @param min minimum Y-axis value; replaced by the value from <code>SpecMod</code>.
     */
	public void onTime(Canvas canvas, Paint paint, Bitmap mBitmap, String savePath, int offsetx,
			int offsety, float max, float min) {

		

		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		int canWidth = canvas.getWidth();
		int canHeight = canvas.getHeight();

		int seglen = SpecMod.getSeglen();
		short[][] sframes = null;
		if ((SpecState2.getSpecType()) == 2) {
			sframes = SpecState3.getMFrames();
			if (SpecState2.getModType() == 0) {
				// As in onMag, min and max here are the parameters, not the static fields, so the
				// caller's values are overwritten for this call only.
				min = SpecMod.GetsMin();
				max = SpecMod.GetsMax();
			} else if (SpecState2.getModType() == 1) {
				if (SpecState2.getModString() == "Random phase") {
					min = SpecMod.GetsMin();
					max = SpecMod.GetsMax();
				} else {

					min = SpecMod.GetsMin();
					max = SpecMod.GetsMax();
				}
			}

		} else if ((SpecState2.getSpecType()) == 1
				|| (SpecState2.getSpecType()) == 0) {
			sframes = SpecMod.GetFrames();
			
			
			min = SpecMod.GetsMin();
			max = SpecMod.GetsMax();
		}

		if ((SpecState2.getSpecType()) == 2) {
			sframes = SpecState3.getMFrames();
			if (SpecState2.getModType() == 0) {
				min = SpecMod.GetsMin();
				max = SpecMod.GetsMax();

			} else if (SpecState2.getModType() == 1) {
				if (SpecState2.getModString() == "Random phase") {
					min = SpecMod.GetsMin();
					max = SpecMod.GetsMax();

				} else {

					min = SpecMod.GetsMin();
					max = SpecMod.GetsMax();

				}
			}

		} else if ((SpecState2.getSpecType()) == 1
				|| (SpecState2.getSpecType()) == 0) {
			sframes = SpecMod.GetFrames();
			min = SpecMod.GetsMin();
			max = SpecMod.GetsMax();
		}
		
		// Get the point data from the arrays.
		int frameNum = SpecState4.getFrameNo();

		// Starting point of the trace at mid-height of the plot.
		int tempy = (canHeight - offsety) / 2;
		int specBin = seglen;

		int graphWidth = canWidth - offsetx;
		int graphHeight = canHeight - offsetx;

		// Amplitude range in dB (not used here)
		int lrange = SpecState.getRange();
		// Draw the points on the canvas
		for (int n = 1; n < canWidth - offsetx; n++) {
			int xbin = (int) Math.round((n + 0.0) * (seglen - 1)
					/ (canWidth - offsetx + 0.0));
			// compute the sample index for this pixel column
			int sIdx = (specBin - 1) * n / (graphWidth - 1);

			int sIdxMin = (int) Math.floor(sIdx);
			int sIdxMax = (int) Math.ceil(sIdx);
		
			int specInter = sframes[sIdxMin][frameNum]
					+ ((sframes[sIdxMax][frameNum] - sframes[sIdxMin][frameNum]) * (sIdx - sIdxMin));
		
					
			// 0.92 shrinks the trace toward the top so it stays above the axis. With max 1000, min
			// -1000, graphHeight 300, a sample of 0 lands at 0.92 × 150 = 138.
			int ybin = (int) (0.92 * (Math.round(graphHeight * ((max - specInter) / (max - min)))));

			if (n == canWidth - offsetx - 1) {
				tempy = ybin;
			}

			// Keeps the trace inside 0..graphHeight.
			if (ybin > graphHeight) {
				ybin = graphHeight;
			} else if (ybin < 0) {
				ybin = 0;
			}

			canvas.drawLine((n - 1) + offsetx, tempy, n + offsetx, ybin, paint);
			tempy = ybin;
			
			
		}

		// Add the canvas to the bitmap object.
		canvas.drawBitmap(mBitmap, 0f, 0f, null);

		// Add the watermark text to the Bitmap image
		String mark = "watermark.example";
		Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setColor(Color.rgb(205, 201, 201));
		mPaint.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setTextSize(25);
		mPaint.setStrokeWidth(2);
		canvas.drawText(mark, canWidth / 2, (canHeight - (offsety + 15)), mPaint);
		mPaint.setAntiAlias(false);

		// first save the Bitmap image to a PNG file
		try {
			FileOutputStream out = new FileOutputStream(savePath);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			Log.d("FILE PATH", "ERROR ", e);
			e.printStackTrace();
		} finally {
			// Sent in finally, so the handler is notified even after a failed write.
			// setTimeHandler must have been called before onTime.
			TimeHandler.sendEmptyMessage(0);
		}
		
		while(!mBitmap.isRecycled()){
			mBitmap.recycle();
		}
		
		Log.d("TIMESPECSAVE", "FINISHED");

	}
	
	/**
	 * Draws the frame number onto a canvas at the bottom right hand corner.
	 * 
	 * @param canvas the canvas to draw on.
	 * @param canWidth width of canvas.
	 * @param canHeight height of canvas on which text is drawn.
	 * @param paint the Paint object used for drawing.
	 * @param offsetx not used.
	 * @param offsety not used.
     */
	public void onFrameCount(Canvas canvas, int canWidth, int canHeight, Paint paint,
			int offsetx, int offsety) {
		int frameNum = SpecState4.getFrameNo();
		
		int totalFrames;
		if ((SpecState2.getSpecType()) == 2) {
			totalFrames = (int)SpecState3.getMNsegs();
		} else {
			totalFrames = (int) SpecMod.getSegs();
		}
		// Evaluated left to right, so frameNum + 1 is added as numbers before the string join.
		// Frame 0 of 120 shows as "1/120".
		String frameText = frameNum + 1 + "/" + Integer.toString(totalFrames);
		
		int FontSize = (int)(canHeight*(0.08));
		paint.setTextSize(FontSize);
		float txtWidth = paint.measureText(frameText);
		
		// Right-aligned 10 px from the edge.
		int x_corr = (int) (canWidth - txtWidth - 10); // Shift slightly to the left...
		int y_corr = canHeight - 5; // Shift slightly up.
		
		canvas.drawText(frameText, x_corr, y_corr, paint);
	}
	
	/**
	 * Draws the types and levels of the added noise as cumulative overlay text in a box
	 * at the top right of the canvas.
	 * 
	 * @param canvas the canvas to draw on.
	 * @param graphWidth not used.
	 * @param graphHeight not used.
	 * @param paint the Paint object used for drawing.
	 * @param offsetx not used.
	 * @param offsety integer value for offset in y direction.
	 * @param nsegs not used.
	 * @param seglen not used.
	 * @param nshift not used.
	 */
	public void onOverlayNoise(Canvas canvas, int graphWidth, int graphHeight, Paint paint,
			int offsetx, int offsety, int nsegs, int seglen, int nshift) {

		float x = 0;
		float xsum = 0;
		int canWidth = canvas.getWidth();
		int canHeight = canvas.getHeight();
		float offset_ty = 0;
		float textHeight, textWidth;
		float maxTextWidth = 0;
		
		int[] scale = new int[limit];
		float mScale;
		mScale = SpecState.getScale();
		int FontSize = (int) ((10 * mScale) + 0.5f);
		
		// The "Add more +" selection is not a noise type, so it adds no entry.
		if (SpecState.getAddNoise() == 1 && !SpecState2.getNoiseType().equals("Add more +")) {
		
			// count advances only while more noise is being added and new content is flagged.
			// Turning more noise off restarts the overlay at slot 0.
			if (SpecState.getMoreNoise() == true && SpecState.getNewContentflag() == 1){
				count++;
			} else if (SpecState.getMoreNoise() == false){
				count = 0;
			}
			
			// Once the arrays are full, each new entry overwrites the last slot. setUpVariables
			// must first run with a size of at least 1. With limit 0, count becomes -1 and the
			// array writes below go out of bounds.
			if (count > (limit - 1)){
				count = limit - 1;
			}
			
			paint.setColor(Color.BLACK);
			paint.setAntiAlias(true);

			paint.setTextSize(FontSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);

			NoiseType[count] = (String) SpecState2.getNoiseType();
			NoiseLevel[count] = SpecState2.getNoiseLevel();
			BabbleType[count] = (String)SpecState2.getNumSpeakers();
			
			for(int i = 0; i <= count; i++){

			// Babble lines carry the speaker count, e.g. "3spkr Babble at 10dB".
			if (NoiseType[i].equals("Babble")) {
				NoiseString[i] = BabbleType[i] + "spkr " + NoiseType[i] + " at "
						+ Integer.toString(NoiseLevel[i]) + "dB";
			} else{
				NoiseString[i] = NoiseType[i] + " at " + Integer.toString(NoiseLevel[i]) + "dB";
			}
					
			Rect bounds = new Rect();
			paint.getTextBounds(NoiseString[i], 0, NoiseString[i].length(), bounds);

			textWidth = bounds.width();
			textHeight = bounds.height();		    	
			
			if (textWidth > maxTextWidth){
				maxTextWidth = textWidth;
			}
			// x follows the widest line so far, so every line drawn in the later loop shares the
			// final left edge.
			x =  (canWidth - (10 + maxTextWidth));
			// Centre of the box, 6 px further left. Example: canWidth 840 and x 700 give a half
			// width of (835 - 695) / 2 = 70, so xsum = 840 - 76 = 764.
			xsum = (canWidth - (((canWidth - 5) - (x - 5))/2 + 6));

			scale[i] = (int) (textHeight - 4);
			if (i == 0){
				y[i] = (float) (offsety / 1.5) + offset_ty;
				bottomy = y[i];
				ysum[i] = (offset_ty/2);
			} else{
				ysum[i] = (y[i-1] + (offset_ty/2));
				y[i] = (y[i-1] + offset_ty);
				bottomy = (bottomy + offset_ty);
			}
			offset_ty =  (float) (3.5 * scale[0]);
			
			// Keeps the box bottom 2 px above the lower offset band.
			if (bottomy >= (canHeight - offsety - 2)){
				bottomy = (canHeight - offsety - 2);
			}
			}

			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(0);
			RectF rect = new RectF();
			rect.set((x - 5), y[0] / 4, ((canWidth - 5)), (bottomy + 8));
			
			RectF rect2 = new RectF();
			rect2.set((x - 5), y[0] / 4, ((canWidth - 5)), (bottomy + 8));
			
			paint.setStrokeWidth(2);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(rect2, 4, 4, paint);
			
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(2);
			paint.setColor(Color.WHITE);
			// Alpha is set after setColor, which would otherwise reset it. 110 of 255 gives a fill
			// about 43% opaque, so the spectrogram shows through. The fill is drawn over the
			// border drawn just before.
			paint.setAlpha(110);
			canvas.drawRoundRect(rect, 4, 4, paint);

			// setColor makes the paint fully opaque again for the text.
			paint.setColor(Color.BLACK);
			
			for(int i = 0; i <= count; i++){
			canvas.drawText("+", xsum, ysum[i], paint);
			canvas.drawText(NoiseString[i], x, y[i], paint);
			}
            
			paint.setAntiAlias(false);
			
		}
	}
		
	/**
	 * Draws the name of the selected enhancement or modification method as overlay text
	 * in a box at the top right of the canvas.
	 * 
	 * @param canvas the canvas to draw on.
	 * @param canWidth width of the canvas.
	 * @param canHeight not used.
	 * @param paint the Paint object used for drawing.
	 * @param offsetx not used.
	 * @param offsety integer value for offset in y direction.
	 * @param nsegs not used.
	 * @param seglen not used.
	 * @param nshift not used.
	 */
	public void onOverlayEnhance(Canvas canvas, int canWidth, int canHeight, Paint paint,
			int offsetx, int offsety, int nsegs, int seglen, int nshift) {
		
		float mScale = SpecState.getScale();
		// Font scales with the display scale, rounded to the nearest pixel, e.g. 17 px at a scale
		// of 1.5.
		int FontSize = (int) ((11 * mScale) + 0.5f);
		
		float x;
		float y;
		
		if (SpecState2.getModType() == 0) {
			paint.setAntiAlias(true);
			paint.setTextSize(FontSize);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
				
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
			String values[] = prefsLookup.prefsStrings(prefs);
			// The enhancement method name is the second string returned by prefsLookup.
			String EnhMethod = values[1];
			float textWidth = paint.measureText(EnhMethod);
			float textHeight = paint.measureText(EnhMethod);
			
			x =  (canWidth - (10 + textWidth));
			y = (float) (offsety / 1.5);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(0);
			RectF rect = new RectF();
			// The box runs from y / 4 to 4y / 3. offsety 40 gives y ≈ 26.7 and a box from about
			// 6.7 to 35.6.
			rect.set((x - 5), y / 4, ((canWidth - 5)), (y / 3 + y));
			
			RectF rect2 = new RectF();
			rect2.set((x - 5), y / 4, ((canWidth - 5)), (y / 3 + y));
						
			paint.setStrokeWidth(2);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(rect2, 4, 4, paint);
			
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(2);
			paint.setColor(Color.WHITE);
			paint.setAlpha(120);
			canvas.drawRoundRect(rect, 4, 4, paint);
			
			paint.setColor(Color.BLACK);
	        canvas.drawText(EnhMethod, x, y, paint);
	
	        paint.setAntiAlias(false);
			
		} else if (SpecState2.getModType() == 1) {
			paint.setColor(Color.BLACK);
			paint.setAntiAlias(true);
			// The modification label uses a fixed 16 px size instead of scaling with the display.
			paint.setTextSize(16);
			paint.setTypeface(Typeface.DEFAULT_BOLD);
				
			String ModMethod = (String) SpecState2.getModString();
			float textWidth = paint.measureText(ModMethod);
			float textHeight = paint.measureText(ModMethod);
			
			x =  (canWidth - (10 + textWidth));
			y = (float) (offsety / 1.5);
			paint.setStyle(Paint.Style.STROKE);
			paint.setAlpha(0);
			RectF rect = new RectF();
			rect.set((x - 5), y / 4, ((canWidth - 5)), (y / 3 + y));
			
			RectF rect2 = new RectF();
			rect2.set((x - 5), y / 4, ((canWidth - 5)), (y / 3 + y));
			
			paint.setStrokeWidth(2);
			paint.setColor(Color.BLACK);
			canvas.drawRoundRect(rect2, 4, 4, paint);
			
			paint.setStyle(Paint.Style.FILL);
			paint.setStrokeWidth(2);
			paint.setColor(Color.WHITE);
			paint.setAlpha(120);
			canvas.drawRoundRect(rect, 4, 4, paint);
			
	        paint.setColor(Color.BLACK);
	        canvas.drawText(ModMethod, x, y, paint);
	
	        paint.setAntiAlias(false);
			
		}
	}	
	
	// Initialise the noise quantity arrays - required for managing the incremental text overlays used
	// for the noise level type
	
	/**
	 * Allocates the arrays used for the noise overlay text in <code>onOverlayNoise</code>.
	 * 
	 * @param i the permitted number of text entries.
     */
	public static void setUpVariables(int i) {
		NoiseType = new String[i];
		BabbleType = new String[i];
		NoiseLevel = new int[i];
		NoiseString = new String[i];
		y = new float[i];
		ysum = new float[i];
		// New arrays drop all earlier entries. count is not reset here, but onOverlayNoise holds
		// it at limit - 1 or below before writing.
		limit = i;
	}
	
	/**
	 * Returns the text lines of the noise overlay.
	 * @return NoiseString the noise type and level text of each overlay entry.
     */
	public static String[] getNoiseString(){
		return NoiseString;
	}

	/**
	 * Returns the index of the current noise overlay.
	 * @return count the index of the latest entry of the cumulative noise overlay.
     */
	public static int getCount(){
		return count;
	}

	public static void drawLPCs(String type, String completePath) {
		
		int offsetx = 40;
		int offsety = 40;
		String Xlabel = "Time (s)";
		String Ylabel = "Frequency (kHz)";
		
		Bitmap mBitmap;
		
		// A fixed 840 × 340 bitmap with 40 px offsets leaves an 800 × 300 plot area.
		mBitmap   = Bitmap.createBitmap(840, 340, Bitmap.Config.ARGB_8888);
		Paint paint = new Paint();
		Canvas canvas = new Canvas(mBitmap);
		canvas.drawColor(Color.WHITE); // clear the canvas with white color
		int bHeight = mBitmap.getHeight();
		int bWidth = mBitmap.getWidth();
		paint.setColor(Color.BLACK);
		
		short[][] spectrum = null;

		int nsegs = 0;
		int seglen = 0;
		int nshift = 0; 
		
		// "input" and "noisy" read the input-side state and "modified" the modified side. Any
		// other type leaves spectrum null and all sizes 0.
		if (type.equals("input") || type.equals("noisy")) {
			nsegs = SpecGuageUpdate.getSegs();
			seglen =  SpecGuageUpdate.getSegLen();
			nshift = SpecGuageUpdate.getShift();
			spectrum = SpecState2.getLPClogSpec();
		} else if (type.equals("modified")){
			nsegs = SpecGuageUpdate2.getSegs();
			seglen =  SpecGuageUpdate2.getSegLen();
			nshift = SpecGuageUpdate2.getShift();
			spectrum = SpecState4.getLPClogSpec();
		}

		onLabels(canvas, bWidth, bHeight, paint, Xlabel, Ylabel, 0, 0);
		
		onAxis(canvas, bWidth, bHeight, paint, offsetx, offsety, nsegs, seglen, nshift, (int) SpecState2.getFS(), 0, 0);		

		// drawLPCs is static, so the max read in the point loop below is the static field. minmax
		// must run before that loop to set it from this spectrum.
		minmax(spectrum, seglen, nsegs);
		
		int canHeight = canvas.getHeight();
		int canWidth = canvas.getWidth();

		float tempval_sum = 0;
		int lrange;
		int alpha;
		
		// Get values for amplitude range in dB and set the drawing mode to no anti-aliasing
		lrange = SpecState.getRange();
		paint.setAntiAlias(false);		

		colMap(); // Set the colour map
		
		// Iterate over the spectrogram frames and draw points to the canvas
		for (int n = 0; n < canWidth - offsetx; n++) {
			// compute the number of the segment
			int xbin = (int) Math.round((n + 0.0) * (nsegs - 1) / (canWidth - offsetx + 0.0));		
			// Same mapping as onSpec, but points are drawn at canHeight - offsety - m, so low bins
			// are at the bottom here.
			for (int m = (canHeight - offsety) - 1; m >= 0; m--) {
				// Compute the frequency
				int ybin = (int) Math.round((m + 0.0) * seglen / (canHeight - offsety + 0.0));
				float tempval = (spectrum[ybin][xbin] - max);
				// Clamp amplitudes below the displayed range to the bottom of the range
				if (tempval < lrange)
					tempval = lrange;
				tempval_sum = tempval_sum + tempval;
				// Calculate the point colours for the grey scale or log colour from the colour map available globally.
				if (cMap.equals("1")) {
					alpha = (int) Math.round(255 - (255 / (float) lrange) * (float) tempval);
					paint.setAlpha(alpha);
					canvas.drawPoint((n + offsetx), canHeight - offsety - m, paint);
				} else if (cMap.equals("2")) {
					int colorIndex = Math.round(maxColors
							- (maxColors / (float) lrange) * (float) tempval);
					if (colorIndex < 0)
						colorIndex = 0;
					// avoid overflow
					if (colorIndex > maxColors)
						colorIndex = maxColors;
					paint.setColor(paintColors[colorIndex]);
					canvas.drawPoint((n + offsetx), canHeight - offsety - m, paint);
				}
				else if (cMap.equals("8")) { 
				if(SpecState.getRGB()){ 
				int colorIndex = Math.round(maxColors
							- (maxColors / (float) lrange) * (float) tempval);
					if (colorIndex < 0)
						colorIndex = 0;
					// avoid overflow
					if (colorIndex > maxColors)
						colorIndex = maxColors;
					paint.setColor(paintColors[colorIndex]);
					canvas.drawPoint((n + offsetx), canHeight - offsety - m, paint);
				} else{ 
				alpha = (int) Math.round(255 - (255 / (float) lrange) * (float) tempval);
				paint.setColor(SpecState.getColVal());
				paint.setAlpha(alpha);
				canvas.drawPoint((n + offsetx), canHeight - offsety - m, paint);
				}
						}else{
					int colorIndex = (int) Math.round(250 - (double) (maxColors / (float) lrange)
							* (double) tempval);
					if (colorIndex > maxColors)
						colorIndex = maxColors;
					paint.setColor(paintColors[colorIndex]);
					canvas.drawPoint((n + offsetx), canHeight - offsety - m, paint);
				}
			}
		}
		
		// Add the canvas to the Bitmap object.
		canvas.drawBitmap(mBitmap, 0f, 0f, null);
		
		// first save the Bitmap image to a PNG file
		try {
			FileOutputStream out = new FileOutputStream(completePath);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();

		} catch (Exception e) {
			Log.d("FILE PATH", "ERROR ", e);
			e.printStackTrace();
		}
		
		while(!mBitmap.isRecycled()){
			mBitmap.recycle();
		}
	}

	/**
	 * Finds the maximum and minimum values of the spectrum, skipping the first segment,
	 * and stores them in <code>max</code> and <code>min</code>.
	 * @param spectrum a two-dimensional array of size [bins][segments], containing the log power spectrum. 
	 * @param seglen number of bins to scan.
	 * @param nsegs number of segments/FFT analysis frames contained in spectrogram.
	 * @return the minimum value found.
	 */
	public static float minmax (short[][] spectrum, int seglen, int nsegs){
		
		// Both extremes start at 0, so max is never below 0 and min never above 0, even when every
		// value has the same sign. Segment 0 is skipped, and with nsegs of 1 or less nothing is
		// scanned and both stay 0.
		min = 0;
		max = 0;
		
		// Iterate over the segments and bins to find the extreme values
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

	/**
	 * Sets the Handler notified when <code>onMag</code> has finished saving.
	 * @param magHandler
	 */
	public static void setMagHandler(Handler magHandler) {
		MagHandler = magHandler;
	}

	/**
	 * Sets the Handler notified when <code>onTime</code> has finished saving.
	 * @param timeHandler
	 */
	public static void setTimeHandler(Handler timeHandler) {
		TimeHandler = timeHandler;
	}
}
