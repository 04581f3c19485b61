/*
 * Draws one frame of the SpecGuageEnhanced surface each time the thread starts, computing
 * spectrogram or LPC data first when the shared flags call for it. run() clears the surface to
 * white, then draws the AuxView preview in canvas state 0, or in state 1 calls init() as needed
 * and lets the view draw the LPC image or the spectrogram. init() loads the audio through the view
 * and builds a specGram, reading its results back from SpecState4. Most fields are static, so
 * results from one instance carry over to the next.
 */
package com.zalreRel;

import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.bugsense.trace.BugSenseHandler;
import com.zalreRel.CustomFunctions.specGram;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class SpecGuageUpdate2  extends Thread implements Runnable {

	/**
	 * Receives the progress messages sent by run(); it is null until setHandler is called, so it
	 * must be set before run() executes with running true.
	 */
	private static Handler nHandler;
	private static SpecGuageEnhanced view;
	private static int cHeight, cWidth;
	private static AuxView preView = new AuxView();
	private int index = 1;
	private boolean running = false;
	private static SurfaceHolder mHolder = null;
	private static Handler mHandler = null;
	private static float nsegs;
	private static final int seglen = 256, nshift = 32;
	private static boolean isLPC;
	/**
	 * Become true once LPC or spectrum data have been obtained; being static, they carry into
	 * later thread instances and let run() skip init().
	 */
	private static boolean LPCspec = false, spectrum = false;
	
	
	public SpecGuageUpdate2(SpecGuageEnhanced view) {
		SpecGuageUpdate2.view = view;
		mHolder = view.getHolder();
		mHandler = view.getHandler();

	}

	public SpecGuageUpdate2(SpecGuageEnhanced view, SurfaceHolder mHolder, Handler mHandler){
		SpecGuageUpdate2.view = view;
		SpecGuageUpdate2.mHolder = mHolder;
		SpecGuageUpdate2.mHandler = view.getHandler();
	}

	
	public void setRunning(boolean run) {
		this.running = run;
	}

	
	public static void setHandler(Handler han){nHandler = han;}
	


	/**
	 * Returns spectrum_data, which stays null unless a compute branch ran and SpecState4 held a
	 * reconstructed spectrum; run() discards the return value.
	 */
	public short[][] init() {

		CharSequence string = SpecState2.getString();
		int length_array = 0;
		float[] array = null;
		short[][] spectrum_data = null, LPCspec_data = null;
		

		if(SpecState2.getNewContentflag() == 1 || SpecState.getShowLPC()){ 
			array = null;
			try {
				array = view.getAudiodata((String) string);
				// A null array or an IOException (logged to BugSense with the path) ends init()
				// with null and leaves every flag unchanged.
				if (array == null) {
					return null;
				}
			} catch (IOException e1) {
				e1.printStackTrace();
				Map<String, String> options = new HashMap<String, String>();

				options.put("File String1", (String)string);
				BugSenseHandler.log("BUGFILENAME", options, e1);
				return null;
			}
			
			
			
			
			try{
				length_array = array.length;
			}
			catch(Exception e2){
				Map<String, String> options = new HashMap<String, String>();

				options.put("File String2", (String)string);
				BugSenseHandler.log("BUGFILENAME", options, e2);
			}
			
			
			// Frames are seglen samples stepped by nshift; for 1024 samples, (1024-256)/32 = 24 in
			// integer arithmetic, so nsegs = 25.
			nsegs = (float) (1 + Math.ceil((length_array - seglen) / nshift));
			Log.d("CALCLPC", "Update 2 isLPC = " + isLPC + ", FromFrame = " + SpecState.getFromFrame() + 
					", LPCspec = " + LPCspec + ", new content = " + SpecState2.getNewContentflag() + 
					", Order changed = " + SpecState.getLPCchanged() + ", data = " + string);
			// LPC is recomputed only when LPC display is on, the canvas state is non-zero, no
			// rotation or frame change is in progress, and LPC data are missing, the content is
			// new or the order has changed.
			if(isLPC && (SpecState.getCanvasState() != 0) && SpecState.getFromRotate() != true && SpecState.getFromFrame() != true
					&& (LPCspec == false || SpecState2.getNewContentflag() == 1 || SpecState2.getLPCchanged()))
			{
				Log.d("CALCLPC", "update 2 Calc LPCS only");
				SpecState2.setNoChange(false);
				SpecState2.setNoChangeTwo(false);
				SpecState4.setFromNsy(false);
				specGram spec = new specGram(array, nsegs, nshift, seglen, true, true);
				
				if(SpecState4.getLPClogSpec() != null) {
					LPCspec = true;
				}
				
				
				if(SpecState2.getNewContentflag() == 1){
					spectrum_data = SpecState4.getReconSpec();
					if(spectrum_data != null) {
						spectrum = true;
					}
				}
				Log.d("CALCLPC", "update 2 Calc spec andLPC ");
			}
			else if((isLPC) && (spectrum == true)  || (SpecState2.getNewContentflag() != 1) )
			{
				// Java groups the condition as (isLPC && spectrum) || new-content flag != 1, so
				// this branch covers LPC with an existing spectrum and unchanged content; nothing
				// is recomputed, and the no-change flags are raised unless a rotation is in
				// progress.
				if(!SpecState.getFromRotate()){	
					SpecState2.setNoChange(true);
					SpecState2.setNoChangeTwo(true);
				}
			}
			else
			{
				// Reached with new content when LPC display is off or no spectrum exists yet; it
				// builds the plain spectrogram, passing false where the LPC branch passes true.
				Log.d("CALCLPC", "update 2 Calc spec only");
				SpecState2.setNoChange(false);
				SpecState2.setNoChangeTwo(false);
				SpecState4.setFromNsy(false);
				specGram spec = new specGram(array, nsegs, nshift, seglen, false, true);
				spectrum_data = SpecState4.getReconSpec();
				
				if(spectrum_data != null) {
					spectrum = true;
				}
				
				if(SpecState2.getNewContentflag() == 1){
					LPCspec_data = null;
				}
			}
		}
		else
		{
			Log.d("SpecView", "update2 init() - Outside");
			SpecState2.setNoChangeTwo(true);
		}
		
		return spectrum_data;
		
		

		
	}

	public void run() {
		Canvas c;
		Message msg;

		// running is checked only once, so each start() produces at most one frame.
		if (running) {
			c = null;
			
			msg = new Message();

			isLPC = SpecState2.getShowLPC();

			// lockCanvas returns null while the surface is not ready, so this loop spins until a
			// canvas is available.
			while (c == null) {
				c = mHolder.lockCanvas();
			}

			c.drawColor(Color.WHITE);
			// sendEmptyMessage sets what = 1, while the final message carries arg1 = 2 with what =
			// 0, so the handler tells them apart by different fields.
			nHandler.sendEmptyMessage(1);
			view.getHolder().unlockCanvasAndPost(c);

			//=============DRAWING PART=================//

			if (SpecState2.getCanvasState() == 0) {

				// Preview state: draw the auxiliary preview
				c = mHolder.lockCanvas(null);
				nHandler.sendEmptyMessage(1);
				preView.drawAux(c, cHeight, cWidth);

				view.getHolder().unlockCanvasAndPost(c);

			} 
			else if (SpecState2.getCanvasState() == 1) {		
				/*Draw any necessary content */

				if(SpecState2.getNewContentflag() == 1 || (SpecState2.getFlag() == 1) || (!LPCspec || !spectrum) || (SpecState2.getLPCchanged()) ) 
				{
					Log.d("CALCLPC", "update 2 init()");
					 init();
					 
					if(SpecState2.getLPCchanged())	{
						SpecState2.setNoChange(false);
						SpecState2.setNoChangeTwo(false);
					}
				}
				c = null;
				while (c == null) 	c = view.getHolder().lockCanvas();
				
				int canWidth = c.getWidth();
				int canHeight = c.getHeight();
				
				int ori;
				
				String orientation = null;
				ori = EnhanceDemoActivity.getContext().getResources().getConfiguration().orientation;
				if(ori == Configuration.ORIENTATION_LANDSCAPE)	orientation = "landscape";
				else if(ori == Configuration.ORIENTATION_PORTRAIT) orientation = "portrate";
				
				Log.d("ROTATE", "Canvas dimensions =" + canWidth + "x" + canHeight + ", Current orientation = " + orientation);

				// Drawing waits until a spectrum exists; otherwise the else branch posts the
				// canvas undrawn.
				if(spectrum && c != null){
				c.drawColor(Color.WHITE);
				
				synchronized (mHolder) {
					// The LPC image needs LPC display on, LPC data computed and the LPC-gram flag
					// set; with that flag on, no new content and no LPC data, neither branch draws
					// and the white canvas is posted.
					if(SpecState2.getShowLPC() && LPCspec && SpecState3.getShowLPCGram()){
						view.onLPC(c);
						SpecState3.setLPCshown(true);
					}
					else if((SpecState3.getShowLPCGram() && SpecState2.getNewContentflag() == 1) ||  !SpecState3.getShowLPCGram()  ){
						view.dispSpec(c, nsegs, seglen, nshift);
						SpecState3.setLPCshown(false);
					}

		
				}
		
				try {
					mHolder.unlockCanvasAndPost(c);
				} 
				catch (IllegalArgumentException arg) {
					setRunning(false);
					view.ForceReCreate();
					arg.printStackTrace();
					Log.e("ERROR", "IllegalArgumentException = " + arg.getLocalizedMessage());
				}
				

				SpecState2.setDrawFinished(1);
				SpecState2.setNewContentflag(0);
			}
			else{
				mHolder.unlockCanvasAndPost(c);
				SpecState2.setNewContentflag(0);
				SpecState2.setState(0);
			}
				

			} 
			else {
				Log.d("Thread canvas", "NO CONDITION MET, STATE2 = " + SpecState2.getCanvasState());
			}
		
			msg.arg1 = 2;
			nHandler.sendMessage(msg);
		}

	}

	synchronized public void start() {
		super.start();
	}

	public boolean isInterrupted() {
		return super.isInterrupted();
	}
	
	
	/**
	 * Seeds max with t[0] as stored, then takes |t[i]| whenever a later magnitude exceeds the
	 * current value; for {2, -7, 3} it returns 7. An empty array throws
	 * ArrayIndexOutOfBoundsException.
	 */
	static public float maxVal(float []t){
		float max = t[0];
		int n = t.length;
		for(int i =1; i < n; i++){
			if(Math.abs(t[i]) > max){
				max = Math.abs(t[i]);
			}
		}
		return max;
	}
	
	static public float minVal(float []t){
		float min = t[0];
		int n = t.length;
		for(int i =1; i < n; i++){
			if(t[i]< min){
				min = t[i];
			}
		}
		return min;
	}
	
	public static int getSegs(){
		return (int)nsegs;
	}
	
	public static int getSegLen(){
		return seglen;
	}
	
	public static int getShift(){
		return nshift;
	}
	
	public static void clearAll(){
		
	}
	
}
