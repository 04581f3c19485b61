/*
 * Renders spectrograms on a SurfaceView, one point per plot pixel, each coloured by how far its
 * bin lies below the spectrogram peak, then draws axes, labels, a noise overlay and a colour scale
 * over them. It also parses a mono WAV file into static sample buffers. A SpecGuageUpdate thread
 * drives the drawing; the surface callbacks and the nHandler callback create, start, stop or join
 * that thread, and mHandler, which is passed to it, writes SpecState's state. Static fields carry
 * shared state: getAudiodata fills the header values and the myData, myData2 and buffer arrays
 * that the static getters return, and minmax sets the max that the pixel loop subtracts. colMap
 * must run before any pixel loop, because it sets the cMap and paintColors that the loop reads.
 */
package com.zalreRel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.specGram;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A Java Thread cannot be started twice. Each restart therefore builds a new SpecGuageUpdate.
 * mWidth and mHeight hold the expected surface size, and surfaceChanged compares the real size
 * against them.
 */
public class SpecGuageNoisy extends SurfaceView implements SurfaceHolder.Callback {

	/**
	 * Reassigned, and its callback re-registered, when nHandler restarts a finished thread.
	 */
	private SurfaceHolder holder;
	/**
	 * The drawing thread. It is replaced, never restarted, once its state is TERMINATED.
	 */
	SpecGuageUpdate specupdate;
	/**
	 * Set through setHandler. When a load fails it receives progressMsg, whose arg2 holds the
	 * failure code.
	 */
	static Handler nHandler3;
	/**
	 * Handed to SpecState when the constructor builds it. Its callback restarts or joins the
	 * drawing thread.
	 */
	private Handler nHandler;
	/**
	 * Passed to every SpecGuageUpdate. Its callback sets SpecState's state to 0 or 1.
	 */
	private Handler mHandler;

	/**
	 * The WAV header values below are static, so the last successful getAudiodata call sets them
	 * for every instance.
	 */
	private static long mySampleRate;
	private static long myByteRate;
	private static long myChannels;
	private static int myFormat;
	private static int myBitsPerSample;
	private long myChunkSize;
	private long mySubChunk1Size;
	private int myBlockAlign;
	/**
	 * Byte length of the data chunk, capped at 100000. Half of it is the sample count.
	 */
	public static long myDataSize;
	/**
	 * Set by minmax. onDraw subtracts max from each bin, so a drawn level is 0 at the peak and
	 * negative below it.
	 */
	static float max;
	static float min;
	/**
	 * Written only by minmax2.
	 */
	private static float min2 = 0;
	private static float max2 = 0;
	SpecState state;
	int stateSet;
	/**
	 * Filled by onMeasure.
	 */
	private static int parentWidth =1;
	private static int parentHeight =1;
	/**
	 * Samples as floats, rescaled so the largest magnitude becomes 32767.
	 */
	static float[] buffer = null; 
	/**
	 * Raw little-endian sample bytes exactly as read. myData2 holds the same samples after peak
	 * normalisation.
	 */
	public static byte[] myData = null;
	public static byte[] myData2 = null;
	/**
	 * Counts surfaceChanged calls whose size differed from mWidth and mHeight.
	 */
	static int count = 0;
	private static int mHeight = 1;
	private static int mWidth = 1;
	/**
	 * True from a size mismatch until a surface of the expected size appears. While it is true, no
	 * new drawing thread is started.
	 */
	private static boolean MalFormed = false;
	/**
	 * Colour map id refreshed by colMap. The pixel loops branch on it.
	 */
	private static String cMap;
	/**
	 * Holds indices 0 to 250. maxColors is the highest valid index, and the pixel loops clamp
	 * their indices to it.
	 */
	private final int[] paintColors = new int[251];
	private final int maxColors = 250; 	
	/**
	 * Created anew on each getAudiodata call. arg2 carries failure code 1 to 5.
	 */
	Message progressMsg;
	
	
	/** Constructor method */
	public SpecGuageNoisy(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Replaced at the end of the constructor, once holder and mHandler exist.
		specupdate = new SpecGuageUpdate(this);

		// Runs on the thread that built this view. If the drawing thread has finished and the size
		// is stable, it re-registers the callback and starts a new thread. If the thread is still
		// alive, it marks it running and joins it, which blocks this handler's thread until
		// drawing stops.
		nHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				Log.d("HandlerDraw", "Message Recieved" + msg);
				if (specupdate.getState() == Thread.State.TERMINATED) {
					if (MalFormed == false) { holder.removeCallback(SpecGuageNoisy.this);
					holder = getHolder();
					holder.addCallback(SpecGuageNoisy.this);
					specupdate = new SpecGuageUpdate(SpecGuageNoisy.this,
							holder, mHandler);
					specupdate.setRunning(true);
					specupdate.start();}
				} else if (MalFormed == false) {
					specupdate.setRunning(true);
					try {
						specupdate.join();
					} catch (InterruptedException e) {
						Log.d("Handler", "Join failed" + e);
						e.printStackTrace();
					}
				} 
				// Returning false lets the Handler's own handleMessage run as well.
				return false;
			}
		});
		state = new SpecState(nHandler);
		// State becomes 0 when SpecState.clearSpec() is true or the canvas state is 0. Otherwise
		// it becomes 1.
		mHandler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message m) {
				Log.d("Handler", "Message Recieved" + m);
				if (SpecState.clearSpec()) {
					SpecState.setState(0);
				} else if (SpecState.getCanvasState() == 0) {
					SpecState.setState(0);
				} else {
					SpecState.setState(1);
				}
				Log.d("ERROR", "Message recived from independant = " + m);
				return false;
			}

		});
		// The callback is registered before the thread is built, so surfaceCreated finds the
		// thread in state NEW and starts it.
		holder = getHolder();
		holder.addCallback(this);
		specupdate = new SpecGuageUpdate(this, holder, mHandler);
	}


	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
	}
	



	
	/**
	 * Returns a 256-step ramp from white at index 0 to colVal's RGB at index 255, ignoring
	 * colVal's alpha. Each channel is 255-(255-c)*i/255. For colVal 0x0000FF, index 128 gives
	 * rgb(127, 127, 255).
	 */
	public int [] colMap2(int colVal){	
		int[] pcolors = new int [256];		
		double r = (colVal & 0xFF0000) >> 16;
		double g = (colVal & 0xFF00) >> 8;
		double b = colVal & 0xFF;
		double i = 0;
		
		for (i = 0; i<256; i = i + 1 ) {
			pcolors[(int) i] = Color.rgb((int) (255 - (255-r)*i/255), (int) (255 - (255-g)*i/255), (int) (255 - (255-b)*i/255));
		}
		return pcolors;
	}
	
	
	


	/**
	 * Map "2" fills indices 0 to 250 in four bands of 50; index 200, for example, becomes rgb(200,
	 * 150, 0). Maps "3" to "7" fill 0 to 250 as well. Maps "1" and "8" fill nothing.
	 */
	public void colMap() {

		int i;		
		// The map id is re-read on every call, so a change shows on the next draw.
		cMap = SpecState.getColMap();
		Log.d("COLORMAP", "MAP = " + cMap);
		if(cMap.equals("2")) {
			// First band: green rises by 1 per index and blue by 5. Index 40 gives rgb(0, 40,
			// 200).
			paintColors[0] = Color.rgb(0, 0, 10);
			int level = 50;

			for (i = 1; i < level; i++) {
				paintColors[i] = Color.rgb(0, i, 5 * i);
			}

			// Blue falls as 5*(100-i). Index 60 gives rgb(0, 60, 200) and index 99 gives rgb(0,
			// 99, 5).
			for (i = level; i < level * 2; i++) {
				paintColors[i] = Color.rgb(0, i, 5 * (2 * level - i));
			}
			// Red rises as 3*(i-100) and green as 2i-50. Index 120 gives rgb(60, 190, 0).
			for (i = level * 2; i < level * 3; i++) {
				paintColors[i] = Color.rgb(3 * (i - level * 2), 2 * i - level,
						0);
			}

			// This band runs through index 250, the last one. Green falls as 550-2i, so index 250
			// gives rgb(250, 50, 0).
			for (i = level * 3; i < maxColors+1; i++) {
				paintColors[i] = Color.rgb(i, 11 * level - 2 * i, 0);
			}
		}
		else if(cMap.equals("3")){
			// Integer division by 3 makes the last entry rgb(0, 167, 0).
			for (i = 0; i <= maxColors; i++) {
				paintColors[i]= Color.rgb(250 - i, 250 - i / 3, 250 - i );
			}
		}
		else if(cMap.equals("4")){
			// White fading to rgb(250, 0, 0).
			for (i = 0; i <= maxColors; i++) {
				paintColors[i] = Color.rgb(250, 250-i, 250-i);}
	}
		else if(cMap.equals("5")){
			for (i = 0; i <= maxColors; i++) {
				// White fading to rgb(0, 0, 250).
				paintColors[i] = Color.rgb(250-i, 250-i, 250);}
	}
		else if(cMap.equals("6")){
			for (i = 0; i <= maxColors; i++) {
				// Ends at rgb(250, 0, 125).
				paintColors[i] = Color.rgb(250, 250-i, 250-i/2);}
	}
		else if(cMap.equals("7")){
			for (i = 0; i <= maxColors; i++) {
				// Ends at rgb(250, 125, 0).
				paintColors[i] = Color.rgb(250, 250-i/2, 250-i);}
	}
	}
	
	
	/**
	 * Overload that draws the spectrogram from SpecState4. Plot and scale sizes come from the
	 * canvas and the device orientation. It may first render an 840x340 offscreen bitmap, then
	 * plots every pixel, then draws labels, axes, the noise overlay and the scale on top.
	 */
	public void onDraw(Canvas canvas, int mCanvasWidth, int mCanvasHeight) {
		
		super.onDraw(canvas);
		
		
		// Margins of 40 px are left for the axis labels.
		int offsetx = 40;
		int offsety = 40;
		// Indexed [frequency bin][segment]. The loops read seglen rows and nsegs columns.
		short[][] spectrum = SpecState4.getCleanNoisySpec();
		int nsegs = SpecGuageUpdate.getSegs();
		int seglen = SpecGuageUpdate.getSegLen();
		int nshift = SpecGuageUpdate.getShift();
		drawLabels labels = new drawLabels();		
		Paint paint = new Paint();
		paint.setAntiAlias(false);
		Paint paint2 = new Paint();
		paint2.setAntiAlias(false);
		
		String Xlabel = "Time (s)";
		String Ylabel = "Frequency (kHz)";
		
		// Must come before the pixel loop: it sets cMap and paintColors. pcolors serves map "8".
		colMap();
		int[] pcolors = colMap2(SpecState.getColVal());

		int n, m;
		int xbin, ybin;
		boolean flag = false;


		// Sets the static max that the loop subtracts and that onSpec receives.
		minmax(spectrum, seglen, nsegs);
		
		// Configuration reports 1 for portrait and 2 for landscape. Any other value leaves
		// adjement at 0, so no pixels are drawn.
		int orientation = getResources().getConfiguration().orientation;

		float LColour = 0;
		float LWidth = 0;
		int adjement = 0;
		int adjementy = 0;
		int canHeight = canvas.getHeight();
		int canWidth = canvas.getWidth();
		int density = (int) (EnhanceDemoActivity.getContext().getResources().getDisplayMetrics().density);
		
		// In portrait the bottom 18% of the height is kept for the colour scale. On 1080x1920 that
		// gives LColour 345.6, a plot height of (int)(1920-40-345.6)=1534 and a plot width of
		// 1040.
		if (orientation == 1) {
			LColour = 0.18f * (canHeight);
			LWidth = canWidth - offsetx;
			adjementy = (int) (canHeight - offsetx - LColour);
			adjement = canWidth - offsety;
		}

		else if (orientation == 2) {
			// In landscape a strip 7% of the width on the left holds the scale, and the plot moves
			// right by that amount. On 1920x1080, LWidth is 134.4, adjement is 1745 and adjementy
			// is 1040.
			LColour = canHeight - offsety;
			LWidth = 0.07f * canWidth;
			adjementy = canHeight - offsetx;
			adjement = (int) (canWidth - offsety - LWidth);
		}
		
		
		String nsystr;
		
		// The file name depends on the add-noise flag. onLPC uses the same names.
		if(SpecState.getAddNoise() == 1) {
			nsystr = SpecState.getApplicationPath() + "/noisy_add.png";
		}
		else {		
		nsystr = SpecState.getApplicationPath() + "/noisy.png";
		}
	
		
		File savedSpec = new File(nsystr);
		Log.d("ISDRAW", "NOISY Exists = " + savedSpec.exists() +  ", New content = " + SpecState.getNewContentflag() + ", Colmap = " + SpecState.getColMap() + ", drawBmaps = " + SpecState.getDrawBitmaps()); 
		if (! savedSpec.exists() || SpecState.getNewContentflag() == 1 || !SpecState.getColMap().equals("1") || !SpecState.getColMap().equals("8") ) {
			// The offscreen pass runs only when SpecState.getDrawBitmaps() is true. The bitmap and
			// the path go to onSpec.
			if(SpecState.getDrawBitmaps()) {
				// ARGB_4444 at a fixed 840x340. It is recycled right after onSpec, so onSpec must
				// be done with it by the time it returns.
				Bitmap mBitmap = Bitmap.createBitmap(840,340, Bitmap.Config.ARGB_4444);
				Canvas c = new Canvas(mBitmap);
				c.drawColor(Color.WHITE);
				

				int bHeight = mBitmap.getHeight();
				int bWidth = mBitmap.getWidth();
				
				Log.d("ISDRAW", "NOISY DRAWING");

				paint.setColor(Color.BLACK);

				/** Draws frequency and time labels */
				drawLabels.onLabels(c, bWidth, bHeight, paint, Xlabel, Ylabel, 0, 0);
				// The sample rate is the one left by the last getAudiodata call.
				drawLabels.onAxis(c, bWidth, bHeight, paint, offsetx, offsety, nsegs, seglen,
						nshift, (int) mySampleRate, 0, 0);

				labels.onSpec(c, paint, mBitmap, spectrum, SpecGuageNoisy.max,
						offsetx, offsety, nsegs, seglen, nshift,
						(int) mySampleRate, nsystr);
				if (mBitmap != null) {
					mBitmap.recycle();
				}
			}
		}
		// Map "1" changes only alpha, so its points stay black and vary in opacity.
		paint2.setStyle(Paint.Style.FILL);
		paint2.setColor(Color.BLACK);

		float tempval = 0;
		float tempval_sum = 0;

	
			// Levels are clamped to no lower than lrange. With a negative lrange, each level
			// therefore falls between lrange and 0.
			int lrange = SpecState.getRange();
			// Map every pixel of the graph area onto a spectrogram bin
			for (n = 0; n < adjement; n++) {
				// Scales pixel column n onto a segment. With adjement 1040 and nsegs 100, n=520
				// gives round(49.5)=50.
				xbin = (int) Math.round((n + 0.0) * (nsegs - 1) / (adjement + 0.0));
				// Rows run from the bottom of the plot upward. Here row m is drawn at canvas y=m,
				// so bin 0 is at the top.
				m = adjementy - 1;
				while (m >= 0) {
					
					ybin = (int) Math.round((m + 0.0) * (seglen - 1) / (adjementy + 0.0));
					// A level relative to the peak. A bin of 50 with max 80 gives -30.
					tempval = spectrum[ybin][xbin] - SpecGuageNoisy.max;
					// Marks that some bin is nonzero. It only affects the log message at the end.
					if (spectrum[ybin][xbin] != 0) {
						flag = true;
					}
					// Sets the floor. With lrange -60, a level of -90 becomes -60.
					if (tempval < lrange) {
						tempval = lrange;
					}
					
					tempval_sum = tempval_sum + tempval; 
					
					if(cMap.equals("1")) {

						// Alpha runs from 255 at the peak to 0 at the floor. With lrange -60, a
						// level of -30 gives round(127.5)=128.
						int alpha = (int) Math.round(255.0 - 255.0f / (float) lrange * tempval);
						paint2.setAlpha(alpha);
	
						if (orientation == 2) {
							// In landscape, x is shifted by LWidth to clear the scale strip on the
							// left.
							canvas.drawPoint(n + LWidth + offsetx, m, paint2);
						} else
							canvas.drawPoint(n + offsetx, m, paint2);
					}
					else if(cMap.equals("2")) {
						// With lrange -60, level 0 gives 250, -30 gives 125 and -60 gives 0. The
						// clamps that follow keep the index inside paintColors.
						int colorIndex = Math.round(maxColors - maxColors / (float) lrange * tempval);
						if (colorIndex < 0) colorIndex = 0;
						if (colorIndex > maxColors) colorIndex = maxColors;
						paint2.setColor(paintColors[colorIndex]);
						if (orientation == 2) {
							canvas.drawPoint(n + LWidth + offsetx, m, paint2);
						} else
							canvas.drawPoint(n + offsetx, m, paint2);
					}
					else if(cMap.equals("8")) {
						// Same mapping over 0 to 255. The floor becomes white (pcolors[0]) and the
						// peak becomes colVal.
						int colorIndex = Math.round(255 - 255 / (float) lrange * tempval);
						if (colorIndex < 0) colorIndex = 0;
						if (colorIndex > 255) colorIndex = 255;
						paint2.setColor(pcolors[colorIndex]);
						if (orientation == 2) {
							canvas.drawPoint(n + LWidth + offsetx, m, paint2);
						} else
							canvas.drawPoint(n + offsetx, m, paint2);
					}
					else{
							
						// tempval is above 0 where a column-0 value exceeds max, which minmax skips.
						int colorIndex = (int) Math.round(250.0 - 250 / (float) lrange * tempval);
						if (colorIndex > maxColors) colorIndex = maxColors;
						paint2.setColor(paintColors[colorIndex]);
						canvas.drawPoint(n + offsetx, m, paint2);
						}
					m--;
				}
			}

		 // Drawn after the pixels so the text sits on top. In landscape, LWidth and LColour are
		 // passed so the labels follow the shifted plot.
		 paint.setColor(Color.BLACK);

		 if (orientation == 2) {
				drawLabels.onLabels(canvas, adjement + offsetx, adjementy + offsety, paint,Xlabel, Ylabel, (int) LWidth, (int) LColour);
				drawLabels.onAxis(canvas, adjement + offsetx, adjementy + offsety,paint, offsetx, offsety, nsegs, seglen, nshift,(int) mySampleRate, LWidth, LColour);
			}
			else {
				drawLabels.onLabels(canvas, adjement + offsetx, adjementy + offsety, paint, Xlabel, Ylabel, 0, 0);
				drawLabels.onAxis(canvas, adjement + offsetx, adjementy + offsety, paint,offsetx, offsety, nsegs, seglen, nshift, (int) mySampleRate, 0, 0);
			}

			labels.onOverlayNoise(canvas, adjement + offsetx, adjementy + offsety, paint,offsetx, offsety, nsegs, seglen, nshift);

			

			// lrange is passed as both max and lrange, so the scale labels count from lrange up
			// toward 0.
			DrawScale(canvas, lrange, lrange, orientation, LWidth, LColour, canHeight, canWidth, offsetx, offsety);
			

			if (flag == false) {
				Log.d("NOSPEC", "DRAW FAIL");
			}
	}

	/** Draws the colour scale */
	private void DrawScale(Canvas canvas, float max, int lrange, int orientation, float lWidth, float lColour, int cHeight, int cWidth, int mx, int my) {

			RectF scale = new RectF();
			RectF boundingbox = new RectF();
			int x, y, i, div, graphx, graphy;
			int SField = cHeight;
			// Text is 4% of the canvas height, so 76.8 on a 1920-tall canvas.
			float FontSize = (float) (0.04 * SField);
			float divValx = 0;
			int textDispHeight = 0;
			int textDispWidth = 0;
			int NoVals = 0;
			
			colMap();
			Paint mpaint = new Paint();
			Paint mpaint2 = new Paint();

			// These margins of 5 and 15 hide the class-level offsets of the same names. The
			// caller's 40 px margins arrive as mx and my.
			int offsetx = 5;
			int offsety = 15;
			int left = 0;
			int right = 0;
			int top = 0;
			int bottom = 0;
			// Landscape gives a vertical bar. On 1920x1080 that is left 5, right 85 (0.6 of
			// 134.4), top 15 and bottom 1040.
			if (orientation == 2) {
				graphx = (int) (lColour);
				graphy = (int) (0.6 * lWidth);
				left = offsetx;
				right = offsetx + graphy;
				top = offsety;
				bottom = (int) lColour;
				
				if(cMap.equals("1")) {
		
					// White at the bottom and black at the top, matching the floor-to-peak
					// direction of the pixels.
					Shader shader = new LinearGradient(right, bottom, right, top, Color.WHITE,
							Color.BLACK, Shader.TileMode.CLAMP);
			
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					mpaint.setShader(shader);
					canvas.drawRoundRect(scale, 4, 4, mpaint);
				}
				else if(cMap.equals("2")) {
					int colorIndex;
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					// Because top is 15, the bar spans bottom-15 lines. Colour index
					// 250-colorIndex climbs from 0 at the bottom. With bottom 1040, i=512 gives
					// colorIndex round(125.12)=125, so paintColors[125].
					for(i=0; i< bottom - 15; i++) {
						colorIndex = (int) Math.round(250.0 - i * (250/ (float) (bottom - 15)));	
						Log.d("ColVal", "left = " + left + ", right = " + right + ", i = " +  i  + ", colorIndex = " + colorIndex);
						mpaint.setColor(paintColors[250 - colorIndex]);
						canvas.drawLine(left, bottom - i, right, bottom - i, mpaint);
				      }
				}
				else if(cMap.equals("8")) {
		
					// Fades from white to the chosen colVal, as pcolors does.
					Shader shader = new LinearGradient(right, bottom, right, top, Color.WHITE,
							SpecState.getColVal(), Shader.TileMode.CLAMP);
			
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					mpaint.setShader(shader);
					canvas.drawRoundRect(scale, 4, 4, mpaint);
				}
				else {		
					// Every other map id gets the same white-to-black gradient as map "1".
					Shader shader = new LinearGradient(right, bottom, right, top, Color.WHITE,
							Color.BLACK, Shader.TileMode.CLAMP);
			
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					mpaint.setShader(shader);
					canvas.drawRoundRect(scale, 4, 4, mpaint);
				}
				
				
			
			} else {
				// Portrait gives a horizontal bar. On 1080x1920: top 1920-241=1679, bottom 1905,
				// left 40, right 1075.
				graphx = (int) (0.7 * lColour);
				graphy = (int) lWidth;
				left = mx;
				right = cWidth - offsetx;
				top = cHeight - graphx;
				bottom = cHeight - offsety;
				
				if(cMap.equals("1")) {
					
					Shader shader = new LinearGradient(left, bottom, right, bottom, Color.WHITE,
							Color.BLACK, Shader.TileMode.CLAMP);
				
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					mpaint.setShader(shader);
					canvas.drawRoundRect(scale, 4, 4, mpaint);
				}
				else if(cMap.equals("2")) {
					int colorIndex;
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					// One vertical line per x. The colour index climbs from 0 at the left edge
					// toward 250 on the right.
					for(i=0; i< right - left; i++) {
						colorIndex = (int) Math.round(250.0 - i * (250/ (float) (right - left)));	
						mpaint.setColor(paintColors[250 - colorIndex]);
						canvas.drawLine(left + i, bottom, left + i, top, mpaint);
				      }
				}
				else if(cMap.equals("8")) {
					
					Shader shader = new LinearGradient(left, bottom, right, bottom, Color.WHITE,
							SpecState.getColVal(), Shader.TileMode.CLAMP);
				
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					mpaint.setShader(shader);
					canvas.drawRoundRect(scale, 4, 4, mpaint);
				}
				else {		
					Shader shader = new LinearGradient(left, bottom, right, bottom, Color.WHITE,
							Color.BLACK, Shader.TileMode.CLAMP);
				
					scale.set(left, top, right, bottom);
					mpaint.setStyle(Paint.Style.FILL);
					mpaint.setShader(shader);
					canvas.drawRoundRect(scale, 4, 4, mpaint);
				}
				
		
			
			}

				
			// A rounded 1 px black outline around whichever fill was drawn.
			boundingbox.set(scale);

			mpaint2.setColor(Color.BLACK);
			mpaint2.setStyle(Paint.Style.STROKE);
			mpaint2.setAntiAlias(true);
			mpaint2.setStrokeWidth(1);
		
			canvas.drawRoundRect(boundingbox, 4, 4, mpaint2);
		
			x = 0;
			y = 0;
			mpaint2.setStrokeWidth(0);
			mpaint2.setTextSize(FontSize);

			if (orientation == 2) {
				// Labels start at max and each step subtracts max/6. For max -60 that runs -60,
				// -50, … 0. The int cast truncates toward zero: with max -50 the sequence is -50,
				// -41, -32.
				div = (int) max;
				textDispHeight = graphx - offsety;
				textDispWidth = (int) (0.4 * lWidth);
				// Label spacing in pixels. A bar of 1040 gives (1040-15)/6=170, so labels sit at i
				// = 0, 170 … 1020, seven in all.
				NoVals = textDispHeight / 6;
				divValx = max / 6.0f;
				Log.d("ColVal", "land textDispHeight = " + textDispHeight
						+ ", textDispWidth = " + textDispWidth + ", NoVals = "
						+ NoVals + ", divValx = " + divValx + ", maxval = "
						+ max);
				for (i = 0; i < bottom-top; i = i + NoVals) {
					x = right +3;
					y = y-i;
					CharSequence text = Integer.toString(div);
					// Each label sits beside the bar, rising from cHeight-my.
					canvas.drawText(text.toString(), x, cHeight - my-i, mpaint2);

					div = (int) (div - divValx);
				}
				
				
			} else {
				div = (int) max;
				textDispHeight = (int) (0.3 * lColour);		
				textDispWidth = graphy - offsetx;
				// A plot 1040 wide gives (1040-5)/6=172, so seven labels at mx+0 through mx+1032,
				// just above the bar.
				NoVals = textDispWidth / 6;
				divValx = max / 6.0f;

				Log.d("ColVal", "port textDispHeight = " + textDispHeight
						+ ", textDispWidth = " + textDispWidth + ", NoVals = "
						+ NoVals + ", divValx = " + divValx + ", maxval = "
						+ max);
				for (i = 0; i < right-left; i = i + NoVals) {
					x=x+i;
					y = top-3;
					CharSequence text = Integer.toString(div);
					canvas.drawText(text.toString(), mx +i, y, mpaint2);

					div = (int) (div - divValx);
				}
				
				
			}

			mpaint2.setStrokeWidth(1);
			String txt = "dBFS";
			Rect r = new Rect();
			mpaint2.getTextBounds(txt, 0, txt.length(), r);
			// Right-aligned 4 px left of the plot margin. The baseline lies at cHeight-my/2-3,
			// which is 1057 on a 1080-tall canvas.
			float xx = mx - r.width()-4;
			canvas.drawText(txt, xx, cHeight - (my / 2) - 3, mpaint2);
			
			mpaint2.setAntiAlias(false);					
	}
	/** Get Min and Max values of Spectrogram, for scale colours */
	public static float minmax(short[][] spectrum, int seglen, int nsegs) {
		// Starts from sentinel values. If nsegs is 1 or less, nothing is scanned and both
		// sentinels remain.
		min = (float) 1E35;
		max = (float) -1E35;

		for (int j = 1; j < nsegs; j++) {
			for (int i = 0; i < seglen; i++) {
				// The else-if means a value that raises max is never compared with min. For rising
				// values 1, 2, 3, min stays at 1E35.
				if (max < spectrum[i][j]) {
					max = spectrum[i][j];
				} else if (min > spectrum[i][j]) {
					min = spectrum[i][j];
				}
			}
		}
		return min;
	}

	/** Get Min and Max values of Spectrogram, for scale colours */
		public static float minmax2(float[][] spec, int seglen, int nsegs) {
			// Runs the same scan as minmax, over floats, into min2 and max2.
			min2 = (float) 1E35;
			max2 = (float) -1E35;

			for (int j = 1; j < nsegs; j++) {
				for (int i = 0; i < seglen; i++) {
					if (max2 < spec[i][j]) {
						max2 = spec[i][j];
					} else if (min2 > spec[i][j]) {
						min2 = spec[i][j];
					}
				}
			}
			return min2;
		}

	/** Get the Max value of an LPC Spectrogram */
		public static float minmaxLPC(float[][] spec, int seglen, int nsegs) {
			// Local min and max. Only the maximum is returned.
			float min = (float) 1E35;
			float max = (float) -1E35;

			for (int j = 1; j < nsegs; j++) {
				for (int i = 0; i < seglen; i++) {
					if (max < spec[i][j]) {
						max = spec[i][j];
					} else if (min > spec[i][j]) {
						min = spec[i][j];
					}
				}
			}
			return max;
		}

		/**
		 * Draws the LPC log spectrogram from SpecState2 the way onDraw draws its spectrogram. The
		 * differences: max comes from specGram, rows are flipped so bin 0 sits at the bottom of
		 * the plot, and map "8" tints colVal by alpha rather than using pcolors.
		 */
		public void onLPC(Canvas canvas) {
			
			super.onDraw(canvas);
			
			
			int offsetx = 40;
			int offsety = 40;
			short[][] spectrum = SpecState2.getLPClogSpec();
			int nsegs = SpecGuageUpdate.getSegs();
			int seglen = SpecGuageUpdate.getSegLen();
			int nshift = SpecGuageUpdate.getShift();
			drawLabels labels = new drawLabels();
			
			Paint paint = new Paint();
			Paint paint2 = new Paint();
			
			String Xlabel = "Time (s)";
			String Ylabel = "Frequency (kHz)";
			colMap();
			colMap2(SpecState.getColVal());
			
			int m, n;
			int xbin, ybin;
			boolean flag = false;
			// The peak comes from specGram, not minmax, so levels are relative to the LPC maximum.
			float max = specGram.getLPCMax();

			float min = specGram.getLPCMin();

			int cHeight = canvas.getHeight();
			int cWidth = canvas.getWidth();
			int orientation = getResources().getConfiguration().orientation;
			
			float LColour = 0;
			float lWidth = 0;
			int adjement = 0;
			int adjementy = 0;
			int Height = canvas.getHeight();
			int Width = canvas.getWidth();
			int density = (int) (EnhanceDemoActivity.getContext().getResources().getDisplayMetrics().density);
			if (orientation == 1) {
				// Uses the same portrait and landscape split as onDraw, with the same worked
				// sizes.
				LColour = 0.18f * Height;
				lWidth = (Width - offsetx);
				adjementy = (int) (Height - offsetx - LColour);
				adjement = Width - offsety;
			}
			else if (orientation == 2) {
				LColour = (Height - offsety);
				lWidth = 0.07f * Width;
				adjementy = Height - offsetx;
				adjement = (int) (Width - offsety - lWidth);
			}
			
			
			String nsystr;
			
			if(SpecState.getAddNoise() == 1) {
				nsystr = SpecState.getApplicationPath() + "/noisy_add.png";
			}
			else {		
			nsystr = SpecState.getApplicationPath() + "/noisy.png";
			}
		
			
			File savedSpec = new File(nsystr);

			Log.d("ISDRAW", "NOISY Exists = " + savedSpec.exists() +  ", New content = " + SpecState.getNewContentflag() + ", Colmap = " + SpecState.getColMap() + ", drawBmaps = " + SpecState.getDrawBitmaps()); 
			if (! savedSpec.exists() || SpecState.getNewContentflag() == 1 || !SpecState.getColMap().equals("1") || !SpecState.getColMap().equals("8") ) {
				if(SpecState.getDrawBitmaps()) {
					
					// The offscreen image uses SpecState4's spectrum and the static max left by
					// the last minmax call, not the LPC data.
					short [][] spectrumPNG = SpecState4.getCleanNoisySpec();
					Bitmap mBitmap3 = Bitmap.createBitmap(840,340, Bitmap.Config.ARGB_4444);
					Canvas c = new Canvas(mBitmap3);
					c.drawColor(Color.WHITE);
					Paint paint3 = new Paint();
		
					int bHeight = mBitmap3.getHeight();
					int bWidth = mBitmap3.getWidth();
					
					Log.d("ISDRAW", "NOISY DRAWING");
		
					paint3.setColor(Color.BLACK);
		
					/** Draws frequency and time labels */
					drawLabels.onLabels(c, bWidth, bHeight, paint3, Xlabel, Ylabel, 0, 0);
					drawLabels.onAxis(c, bWidth, bHeight, paint3, offsetx, offsety, nsegs, seglen,
							nshift, (int) mySampleRate, 0, 0);
					
					
					labels.onSpec(c, paint3, mBitmap3, spectrumPNG, SpecGuageNoisy.max,
							offsetx, offsety, nsegs, seglen, nshift,
							(int) mySampleRate, nsystr);
					if (mBitmap3 != null) {
						mBitmap3.recycle();
					}
				}
			}
			paint2.setStyle(Paint.Style.FILL);
			paint2.setColor(Color.BLACK);

			float tempval = 0;
			float tempval_sum = 0;
			
			
				int lrange = SpecState.getRange();
				// Map every pixel of the graph area onto a spectrogram bin
				for (n = 0; n < adjement; n++) {
					xbin = (int) Math.round((n + 0.0) * (nsegs - 1) / (adjement + 0.0));
					m = adjementy - 1;

					while (m >= 0) {

						ybin = (int) Math.round((m + 0.0) * (seglen - 1) / (adjementy + 0.0));
						tempval = spectrum[ybin][xbin] - max;
						if (spectrum[ybin][xbin] != 0) {
							flag = true;
						}
						
						if (tempval < lrange) {
							tempval = lrange;
						}
						
						tempval_sum = tempval_sum + tempval;
						
						if(cMap.equals("1")) {
							int alpha = (int) Math.round(255.0 - 255.0f / lrange * tempval);
							
							paint2.setAlpha(alpha);
		
							if (orientation == 2) {
								// y is flipped. On a 1080-tall landscape canvas, m=0 lands at
								// y=1040, the bottom of the plot.
								canvas.drawPoint(n + lWidth + offsetx, cHeight - offsety - m, paint2);
							} else
								canvas.drawPoint(n + offsetx, cHeight - (offsety + LColour) - m, paint2);
						}
						else if(cMap.equals("2")){
							int colorIndex = Math.round(maxColors - maxColors / (float) lrange * tempval);
							if (colorIndex < 0) colorIndex = 0;
							if (colorIndex > maxColors) colorIndex = maxColors;
							paint2.setColor(paintColors[colorIndex]);
							if (orientation == 2) {
								canvas.drawPoint(n + lWidth + offsetx, cHeight - offsety - m, paint2);
							} else
								canvas.drawPoint(n + offsetx, cHeight - (offsety + LColour) - m, paint2);
						}
						else if(cMap.equals("8")) {
							
							int alpha = (int) Math.round(255.0 - 255.0f / lrange * tempval);
							// setColor also sets alpha from the colour's alpha byte, so setAlpha
							// has to follow it.
							paint2.setColor(SpecState.getColVal());
							
							paint2.setAlpha(alpha);
		
							if (orientation == 2) {
								canvas.drawPoint(n + lWidth + offsetx, cHeight - offsety - m, paint2);
							} else
								canvas.drawPoint(n + offsetx, cHeight - (offsety + LColour) - m, paint2);
						}
						else{
								
							// Works like the same branch in onDraw, with the flipped y and no
							// landscape shift.
							int colorIndex = (int) Math.round(250.0 - 250.0f / lrange * tempval);
							if (colorIndex > maxColors) colorIndex = maxColors;
							paint2.setColor(paintColors[colorIndex]);
							canvas.drawPoint(n + offsetx, cHeight - offsety - m, paint2);
							}
						
						m--;
					}
				}

			 paint.setColor(Color.BLACK);
			

			 if (orientation == 2) {
					drawLabels.onLabels(canvas, adjement + offsetx, adjementy + offsety, paint,Xlabel, Ylabel, (int) lWidth, (int) LColour);
					drawLabels.onAxis(canvas, adjement + offsetx, adjementy + offsety,paint, offsetx, offsety, nsegs, seglen, nshift,(int) mySampleRate, lWidth, LColour);
				}
				else {
					drawLabels.onLabels(canvas, adjement + offsetx, adjementy + offsety, paint, Xlabel, Ylabel, 0, 0);
					drawLabels.onAxis(canvas, adjement + offsetx, adjementy + offsety, paint,offsetx, offsety, nsegs, seglen, nshift, (int) mySampleRate, 0, 0);
				}

				labels.onOverlayNoise(canvas, adjement + offsetx, adjementy + offsety, paint,offsetx, offsety, nsegs, seglen, nshift);

				

				DrawScale(canvas, lrange, lrange, orientation, lWidth, LColour, Height, Width, offsetx, offsety);


			if (flag == false) {
				Log.d("NOSPEC", "DRAW FAIL");
			}
	}

	
	
	
		

	/**
	 * Reads a WAV header field by field in fixed order: RIFF, size, WAVE, fmt id and size, format,
	 * channels, rate, byte rate, block align, bits, data id and size. The fmt fields must
	 * therefore come directly before the data header. It fills myData, myData2 and buffer. On a
	 * rejected header it closes the stream, may post progressMsg and returns null. IOException
	 * passes to the caller.
	 */
	public float[] getAudiodata(String string) throws IOException {
		InputStream inFile = null;
		
		String strThrow = "Error";
		progressMsg = new Message();

		byte[] tmpLong = new byte[4];
		byte[] tmpInt = new byte[2];
		
			try {
				
				// For fileType 1 without added noise, it opens the named stimulus from the assets.
				// Otherwise it opens the path given as string, and a null path gives code 1.
				if (SpecState.getfileType() == 1 && SpecState.getAddNoise() == 0 ) {
					// Read the stimulus from the assets
					InputStream is = getContext().getAssets().open("stimuli/" + SpecState.getSamString());
					inFile = new DataInputStream(is);
					SpecState.setfileType(1);

				} else if (SpecState.getfileType() == 1 && SpecState.getAddNoise() == 1 ) {
					
					
					if (string == null) {
						progressMsg.arg2 = 1;
						throw new IllegalStateException(strThrow);
					}
					FileInputStream is  = new FileInputStream(string);
					inFile = new DataInputStream(is);

				} else if (SpecState.getfileType() == 2) {
					// Get input file here
					if (string == null) {
						progressMsg.arg2 = 1;
						throw new IllegalStateException(strThrow);
					}
					FileInputStream is  = new FileInputStream(string);
					inFile = new DataInputStream(is);
					SpecState.setfileType(2);
				}

				String chunkID = "" + (char) inFile.read() + (char) inFile.read()
						+ (char) inFile.read() + (char) inFile.read();
				if (!chunkID.equals("RIFF")) {
					progressMsg.arg2 = 2;
					throw new IllegalStateException(strThrow);
				}
				// RIFF size, decoded as unsigned little-endian.
				inFile.read(tmpLong);
				myChunkSize = byteArrayToLong(tmpLong);

				String format = "" + (char) inFile.read() + (char) inFile.read()
						+ (char) inFile.read() + (char) inFile.read();
				if (!format.equals("WAVE")) {
					progressMsg.arg2 = 2;
					throw new IllegalStateException(strThrow);
				}
				String subChunk1 = "" + (char) inFile.read() + (char) inFile.read()
						+ (char) inFile.read() + (char) inFile.read();

				inFile.read(tmpLong);
				mySubChunk1Size = byteArrayToLong(tmpLong);

				inFile.read(tmpInt);
				myFormat = byteArrayToInt(tmpInt);

				inFile.read(tmpInt);
				myChannels = byteArrayToInt(tmpInt);

				// Code 3: only mono is accepted.
				if (myChannels > 1) {
					progressMsg.arg2 = 3;
					throw new IllegalStateException(strThrow);
				}

				inFile.read(tmpLong);

				mySampleRate = byteArrayToLong(tmpLong);
				// The rate goes to SpecState2 before the range check, so a rejected rate is still
				// stored there.
				SpecState2.setFS(mySampleRate);
				// Code 4 above 8500 Hz: 8000 passes and 16000 is rejected.
				if (mySampleRate > 8500) {

					progressMsg.arg2 = 4;
					
					throw new IllegalStateException(strThrow);
				}

				inFile.read(tmpLong);
				myByteRate = byteArrayToLong(tmpLong);

				inFile.read(tmpInt);
				myBlockAlign = byteArrayToInt(tmpInt);

				// Samples below are always decoded as 16-bit little-endian pairs, whatever this
				// field says.
				inFile.read(tmpInt);
				myBitsPerSample = byteArrayToInt(tmpInt);

				// BUFFER THE DATA TO BUF
				String subChunk2 = "" + (char) inFile.read() + (char) inFile.read()
						+ (char) inFile.read() + (char) inFile.read();

				inFile.read(tmpLong);

				myDataSize = byteArrayToLong(tmpLong);
				
				
				// Code 5 above 100000 bytes. That is 50000 samples, 6.25 s at 8000 Hz.
				if (myDataSize > 100000) {
					progressMsg.arg2 = 5;
					
					throw new IllegalStateException(strThrow);
				}

				myData = new byte[(int) myDataSize];
				myData2 = new byte[(int) myDataSize];

				int cnt = 0;

				Short[] shortVal = new Short[(int) myDataSize / 2];

				
				// A 2-byte little-endian buffer reused for each sample. Position is reset before
				// the puts, and getShort(0) reads at an absolute index.
				ByteBuffer bb = ByteBuffer.allocateDirect(2);

				int max = 0;

				buffer = new float[(int) myDataSize / 2];

				bb.order(ByteOrder.LITTLE_ENDIAN);

				// Reset counter for big buffer
				int cnt0 = 0;
				int i;
				for (i = 0; i < myDataSize; i = i + 2) {

					inFile.read(tmpInt);

					myData[i] = tmpInt[0];
					myData[i + 1] = tmpInt[1];

					((Buffer) bb).position(0);

					bb.put(tmpInt[0]);
					bb.put(tmpInt[1]);

					buffer[cnt0] = bb.getShort(0);

					// Read the data from the ByteBuffer to the shorts array
					shortVal[cnt0] = bb.getShort(0);
					// Tracks the largest magnitude. For samples 1000 and -3000, max ends at 3000.
					// -32768 gives 32768, which fits in an int.
					if (shortVal[cnt0] > max) {
						max = shortVal[cnt0];
					} else if ((-shortVal[cnt0]) > max)
					{
						max = -shortVal[cnt0];
					}

					cnt0++;
				}

				/** NORMALIZE AND STORE 2 New byte[] */
				cnt = 0;

				// Set buffers
				ByteBuffer bb2 = ByteBuffer.allocateDirect(2);
				bb2.order(ByteOrder.LITTLE_ENDIAN);

				for (i = 0; i < myDataSize / 2; i++) {
					// Scales each sample so the loudest one maps to 32767, in integer arithmetic.
					// Example: max 16384, sample 8192 gives 8192*32767/16384 = 16383. An all-zero
					// data chunk leaves max at 0 and stays silent.
					shortVal[i] = (short) (max == 0 ? 0 : (shortVal[i] * 32767) / max);

					// Save the Short into the ByteBuffer
					bb2.putShort(0, shortVal[i]);

					// Save the ByteBuffers data in the array
					myData2[cnt] = bb2.get(0);
					myData2[cnt + 1] = bb2.get(1);

					cnt = cnt + 2;
				}

				// Rescale buffer between -32767 and 32767
				float max2 = maxVal(SpecGuageNoisy.buffer);
				// Rescales the float copy to the same ±32767 peak; an all-zero buffer stays silent.
				for (i = 0; i < myDataSize / 2 && max2 != 0; i++) {
					// With a peak of 3000, a sample of -1500 becomes -16383.5.
					SpecGuageNoisy.buffer[i] = (float) ((SpecGuageNoisy.buffer[i] / max2) * 32767);
				}
				inFile.close();
				
			} catch (IllegalStateException e1) {
				if (inFile != null) {
					inFile.close();
				}
				Log.d("HANDLER3" , "SendMessage");
				if(SpecState.getNewContentflag() == 1 ) {
					post(new Runnable() { public void run() {Log.d("HANDLER3" , "SendMessage"); nHandler3.sendMessage(progressMsg);} });
				}
				// Null tells the caller the load failed. buffer keeps whatever it held before.
				return null;
				
				
			}
			
			// The same static array that getBuf returns.
			return SpecGuageNoisy.buffer;
	}

	/** Converts the byte array to float values */
	public static float[] bytearray2floatarray() {
		float[] bufout = new float[(int) (myDataSize / 2)];

		int cnt0 = 0; // Index into the output array

		for (int i = 0; i < (int) myDataSize; i = i + 2) {
			bufout[cnt0] = (myData[i] & 0xff) + (myData[i + 1] * 256);

			cnt0++;
		}
		return bufout;
	}
	
	/**
	 * Normalised little-endian sample bytes, the same array each time.
	 */
	public static byte[] getbytebuf() {
		return myData2;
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
	
	public static float[] getBuf() {
		return buffer;
	}

	/**
	 * buffer stays null until a load passes the size checks, so this requires a successful
	 * getAudiodata call first.
	 */
	public static int getBufSize() {
		return buffer.length;
	}

	/**
	 * Unsigned little-endian 16 bits from b[0] and b[1]. {0x40, 0x1F} gives 8000. The result
	 * always lies in 0 to 65535.
	 */
	public static int byteArrayToInt(byte[] b) {
        int start = 0;
        int low = b[start] & 0xff;
        int high = b[start + 1] & 0xff;
        return (int) (high << 8 | low);
    }

	/**
	 * Unsigned little-endian 32 bits from the first four bytes. Masking each byte with 0xff stops
	 * sign extension, so four 0xFF bytes give 4294967295, not -1.
	 */
	public static long byteArrayToLong(byte[] b) {
		byte[] tmp;
		int start = 0;
		int len = 4;
		int cnt = 0;

		tmp = new byte[len];

		for (int i = start; i < (start + 4); i++) {
			tmp[cnt] = b[i];
			cnt++;
		}

		long accum = 0;
		int i = 0;
		for (int shiftBy = 0; shiftBy < 32; shiftBy += 8) {
			accum |= (long) (tmp[i] & 0xff) << shiftBy;
			i++;
		}
		return accum;
	}
	
	/**
	 * Reads the four bytes as big-endian IEEE 754 bits: {0x3F, 0x80, 0, 0} gives 1.0f. Null or any
	 * length other than 4 gives 0.
	 */
	public static float toFloat( byte[] data ){
	    if( data == null || data.length != 4) return 0x0;

	    return Float.intBitsToFloat(toInt( data ));
	}
	
	/**
	 * Big-endian: {0, 0, 1, 0} gives 256. Null or any length other than 4 gives 0.
	 */
	public static int toInt( byte[] data ){
	    if( data == null || data.length != 4 ) return 0x0;
	    
	    return (int)( (0xff & data[0]) << 24  |
	            (0xff & data[1]) << 16  |
	            (0xff & data[2]) << 8   |
	            (0xff & data[3]) << 0 );
	}

	/**
	 * Element i is uniform in [0, i), so element 0 is always 0.
	 */
	public static float[] generateData(int height) {
		float[] data = new float[height];
		for (int i = 0; i < height; i++) {
			data[i] = (float) (i * Math.random());
		}
		return data;
	}

	/**
	 * Returns the largest of t[0] and the absolute values of the later elements. An empty array
	 * throws on t[0].
	 */
	public static float maxVal(float[] t) {
		float maximum = t[0]; // start with the first value
		for (int i = 1; i < t.length; i++) {
			if (Math.abs(t[i]) > maximum) {
				maximum = Math.abs(t[i]); // new maximum
			}
		}
		return maximum;
	}

	/**
	 * Compares signed bytes, so 0x90 (-112) loses to 0x10.
	 */
	public static byte maxValB(byte[] t) {
		byte maxB = t[0]; // start with the first value
		for (int i = 1; i < t.length; i++) {
			if (t[i] > maxB) {
				maxB = t[i]; // new maximum
			}
		}
		return maxB;
	}

	public static float getMin() {
		return min;
	}

	public static float getMax() {
		return max;
	}

	/**
	 * Needed before a failed load sends progressMsg, since the posted Runnable sends to nHandler3.
	 */
	public static void setHandler(Handler han) {
		nHandler3 = han;
		Log.d("HANDLER3", "SetHandler3");

	}

	/** Surface Change Method */
	@Override
	public void surfaceChanged(SurfaceHolder mholder, int format, int width,
			int height) {
		// Any size other than the one from setDimensions stops the thread and sets MalFormed. The
		// next call with the expected size starts a fresh thread on the field holder. After
		// setDimensions(1080, 900.5f), a 1080x900 surface restarts drawing and 1080x1920 stops it.
		if (width != mWidth || height != mHeight) {
			MalFormed = true;
			specupdate.setRunning(false);
			count++;
		}
		if (width == mWidth && height == mHeight) {
			if (MalFormed) {
				MalFormed = false;
				specupdate = new SpecGuageUpdate(SpecGuageNoisy.this, holder,
						mHandler);
				specupdate.setRunning(true);
				specupdate.start();
			}
		}
	}

	public static void setDimensions(int width, float specHeight) {
		// The height is truncated: 900.5 becomes 900.
		mHeight = (int) specHeight;
		mWidth = width;
	}

	/** Surface Created Method */
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// The parameter holder hides the field. The TERMINATED branch passes the parameter to the
		// new thread.
		stateSet = SpecState.getCanvasState();
		/** Checks state of spectrogram */
		/** If not still drawing previous inputs, start new instance of thread */
		if (specupdate.getState() == Thread.State.TERMINATED) {
			if (MalFormed == false) {
				specupdate = new SpecGuageUpdate(SpecGuageNoisy.this, holder,
						mHandler);
				specupdate.setRunning(true);
				specupdate.start();
			}

		/** Not started yet so start it */
		} else if (specupdate.getState() == Thread.State.NEW) {
			if (MalFormed == false) {
				specupdate.setRunning(true);
				specupdate.start();
			}
		/** still going so set to true again */
		} else {
			
			// The thread is alive. Unless the size is unstable, this blocks until it exits, then
			// marks it running.
			try {
				if (MalFormed==false){
					specupdate.join();
				}
				specupdate.setRunning(true);
			} catch (InterruptedException e) {
				Log.d("DEBUG THREAD", "CATCH LOCK"
						+ specupdate.getState());
				e.printStackTrace();
			}
		}
	}

	/** Surface Destroyed Method */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		boolean retry = true;
		// Clears the run flag, then retries join until it succeeds, ignoring interrupts, so
		// drawing has stopped before the surface goes away.
		specupdate.setRunning(false);
		while (retry) {
			try {
				specupdate.join();
				retry = false;
			} catch (InterruptedException e) {

			}
		}
		SpecState.setFlag(1);
	}

	@Override
	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Do nothing.
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Takes the sizes straight from the specs whatever their mode, so the view fills whatever
		// the parent offers.
		parentWidth = View.MeasureSpec.getSize(widthMeasureSpec);
		parentHeight = View.MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(parentWidth, parentHeight);
	}

}
