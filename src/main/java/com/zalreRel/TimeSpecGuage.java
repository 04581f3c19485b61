/*
 * Draws one frame of sample data as an amplitude-versus-time line over labelled axes on a
 * SurfaceView, and can also render a fixed-size copy to a PNG path. The data and its range live in
 * static fields that init() fills from SpecMod or SpecState3, so every instance shares them and
 * clearAll() resets them for all. A SpecGuageUpdate4 thread is created in onAttachedToWindow,
 * started or replaced in surfaceCreated, told to stop in surfaceDestroyed, and restarted from
 * nHandler, which is handed to SpecState3. onAttachedToWindow must run before any surface
 * callback, since those callbacks read specupdate without a null check.
 */
package com.zalreRel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.drawLabels;

import java.io.File;

public class TimeSpecGuage extends SurfaceView
{
	
	
	static SpecGuageUpdate4 specupdate=null;
	
	static int count=0;
	private static float min=0;
	private static float max=0;
	/**
	 * Indexed [sample][frame]: the first index runs over the seglen samples, and the second
	 * selects the frame that onDraw shows.
	 */
	private static short[][] sframes = null;
	private static int seglen=0;
	private static float nsegs=0;
	private static int fs=0;
	SpecState3 state;
	private SurfaceHolder holder;

	private Handler nHandler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			// A finished thread is replaced only while SpecState4 reports a view; otherwise the
			// current thread is flagged to run and this handler waits in join until that thread
			// ends.
			if (specupdate.getState()== Thread.State.TERMINATED && SpecState4.hasView())
			{
				specupdate = new SpecGuageUpdate4(TimeSpecGuage.this);
				specupdate.setRunning(true);
				specupdate.start();
			}
			else 
			{
				specupdate.setRunning(true);
				try 
				{
					specupdate.join();
				}
				catch (InterruptedException e) 
				{
					Log.d("TIMESPEC","Join failed" +e);
					e.printStackTrace();
				}
			}
			// Returning false lets the Handler also pass the message to its own handleMessage.
			return false;
		}    	
	});
	
	public TimeSpecGuage(Context context,AttributeSet attributeset,Handler mHandler)
	{
		super(context,attributeset);
		state =new SpecState3(nHandler);
		holder = getHolder();
		holder.addCallback(new SurfaceHolder.Callback()
		{

			@Override
			public void surfaceDestroyed(SurfaceHolder holder)
			{
				// This only flags the thread and does not join it, so surfaceCreated may still
				// find it alive and join it there.
				specupdate.setRunning(false);
			}

			@Override
			public void surfaceCreated(SurfaceHolder holder)
			{
				// A NEW thread is the one made in onAttachedToWindow. A terminated one is
				// replaced. A live one is joined first, then replaced.
				if (specupdate.getState()== Thread.State.TERMINATED)
				{
					init();
					specupdate=new SpecGuageUpdate4(TimeSpecGuage.this);
					specupdate.setRunning(true);
					specupdate.start();
				}
				else if (specupdate.getState()== Thread.State.NEW)
				{
					init();
					specupdate.setRunning(true);
					specupdate.start();
				}
				else
				{
					try 
					{
						specupdate.join();
					}
					catch (InterruptedException e) 
					{
						e.printStackTrace();
					}
					init();
					specupdate=new SpecGuageUpdate4(TimeSpecGuage.this);
					specupdate.setRunning(true);
					specupdate.start();
				}
				
				
			}

			@Override
			public void surfaceChanged(SurfaceHolder holder, int format, int width,int height)
			{
				// count is static, so only the very first surfaceChanged in the process is
				// skipped; every later one, on any instance, calls state.setState(1).
				if(count>0)
				{
					state.setState(1);
				}
				count++;
			}
			
		});
		

	}

	@Override
	protected void onAttachedToWindow()
	{
		
		super.onAttachedToWindow();
			
		specupdate=new SpecGuageUpdate4(TimeSpecGuage.this);
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		
		int offsetx=55;
		int offsety=55;
		
		String time_path;
		Bitmap mBitmap2;
		Canvas c2;

		drawLabels labels=new drawLabels ();
		Paint paint = new Paint();
		
		float powermax=0;
		if (Math.abs(min)>Math.abs(max))
		{
		    powermax= min;
		}
		else
		{
			powermax= max;
		}

		int canHeight= canvas.getHeight();
		int canWidth= canvas.getWidth();
		String Xlabel="Time (ms)";
		String Ylabel="Amplitude";
		
		//Save image 
		if (state.getSave())
		{								
			// The offscreen copy is drawn at a fixed 668 by 380, whatever the screen size.
			time_path=Environment.getExternalStorageDirectory() + "/Enhancement/time.png";
			new File(time_path);
			int height= 380;
			int width = 668;
			
			//Creating bitmap to write labels in that are page sensitive (Only for full screen)
			mBitmap2 = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
			c2=new Canvas(mBitmap2);
			c2.drawColor(Color.WHITE);
			
//Draw x y labels and axis		
			drawLabels.onLabels(c2, width,  height,paint, Xlabel, Ylabel,0,0);
			labels.onAxisFrame2(c2, width, height, paint,offsetx,offsety,((fs/2)),0, max, min,"time");
//Plot data			
			labels.onTime(c2,paint,mBitmap2,time_path,offsetx, offsety,max,min); 
			// Clearing the flag limits this to one save per request; later draws only paint the
			// screen.
			SpecState3.setSave(false);
		}

		drawLabels.onLabels(canvas, canWidth,  canHeight,paint, Xlabel, Ylabel,0,0);
		labels.onAxisFrame2(canvas, canWidth, canHeight, paint,offsetx,offsety,((fs/2)),0, max, min,"time");
		
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.BLACK);
		int frameNum=SpecState4.getFrameNo();
		///////////////Plot Center   	
   	    int tempy =(canHeight-offsety)/2;
		int specBin=seglen;
		int graphWidth=canWidth-offsetx;
		int graphHeight=canHeight-offsetx;
		// The loop covers columns 1 to graphWidth-1, and each column draws a segment from the
		// previous column's y to this one.
		for(int n = 1; n < canWidth-offsetx; n++)
		{
			if(sframes!=null)
			{		 
				//gets the right values to create a line
			    // Integer mapping of column to sample, e.g. seglen=256, graphWidth=200, n=100
			    // gives 255*100/199 = 128.
			    int sIdx = (specBin-1)*n/(graphWidth-1);
			    // sIdx is already an int, so both bounds equal it and specInter reduces to
			    // sframes[sIdx][frameNum].
			    int sIdxMin=(int) Math.floor(sIdx);
			    int sIdxMax=(int) Math.ceil(sIdx);
			    int specInter = sframes[sIdxMin][frameNum] + ((sframes[sIdxMax][frameNum]-sframes[sIdxMin][frameNum])*(sIdx-sIdxMin));
			    // Maps max to the top and min to the bottom, then scales by 0.92: max=1000,
			    // min=-1000, specInter=0 and graphHeight=400 give round(200)*0.92 = 184.
			    int ybin =(int) (.92*Math.round( graphHeight*((max-specInter)/(max-min))));
				
					
				// On the last column the segment starts at this ybin before clamping, so it is
				// drawn flat.
				if(n==canWidth-offsetx-1)
				{
					tempy =ybin;

				}
				if (ybin>(graphHeight))
				{
					ybin=(graphHeight);
				}
				else if (ybin<0)
				{
					ybin=0;
				}
				canvas.drawLine((n-1)+offsetx,tempy,n+offsetx,ybin,paint);
//End plot
				tempy=ybin;
			}
		}
	}
	
	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
	}

	protected void init()
	{
		// These defaults are kept only when the spec type is not 0, 1 or 2; in that case sframes,
		// seglen, nsegs and fs also keep their previous values.
		min = SpecMod.GetMin();
		max = SpecMod.GetMax();
			
		

		if (SpecState2.getSpecType()==2) //Magnitude plot after sync 
		{
			sframes = SpecState3.getMFrames();
			seglen = SpecState3.getMNlen();
			nsegs = SpecState3.getMNsegs();
			fs= (int) SpecGuageNoisy.getsampleRate();
			if (SpecState2.getModType()==0)
			{
				min = SpecMod.GetsMin();
				max = SpecMod.GetsMax();
			}
			else if (SpecState2.getModType()==1)
			{
				if (SpecState2.getModString()=="Random phase")
				{
					min = SpecMod.GetsMin();
					max = SpecMod.GetsMax();
				}
				else
				{
					min=SpecMod.GetsMin();
					max=SpecMod.GetsMax();
				}
				
			}

		
		}
		
		else if(SpecState2.getSpecType()==1 || SpecState2.getSpecType()==0 ) //Normal plot 
		{
		sframes = SpecMod.GetFrames();
		seglen = SpecMod.getSeglen();
		nsegs = SpecMod.getSegs();
		fs= (int) SpecGuageNoisy.getsampleRate();
		min = SpecMod.GetsMin();
		max = SpecMod.GetsMax();
		
		}
		
	}
	
	protected void cleanup()
	{
		// With sframes null, onDraw still draws labels and axes but no trace; seglen, nsegs and fs
		// are left as they were.
		sframes=null;
		min=0;
		max=0;
		
	}

	/**
	 * Returns the segment count from the most recent init(), which all instances share.
	 */
	public static float getSegs()
	{
		return nsegs;
	}
	public static void clearAll()
	{
		sframes=null;
		min=0;
		max=0;
	}
}
