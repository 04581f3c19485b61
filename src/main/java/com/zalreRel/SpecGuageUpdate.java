/*
 * Draws a spectrogram onto the surface of a SpecGuageNoisy view and computes the spectra it needs.
 * Each run() call reads SpecState's canvas state once. States 0 and 4 paint the surface white.
 * State 1 calls init(), which loads audio through the view and computes spectra via SpecMod and
 * specGram when needed, then draws with the view and records the finish in SpecState. Almost all
 * fields are static, so the view, holder, handlers and results are shared by every instance and by
 * update() and init(). setHandler must be called before run().
 */
package com.zalreRel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.SurfaceHolder;

import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.specGram;

import java.io.IOException;

public class SpecGuageUpdate extends Thread implements Runnable {
  
    static final long FPS = 2;
 
    /**
     * Segment length and hop in samples; they are used for nsegs, passed to specGram and exposed
     * by getSegLen and getShift.
     */
    static final int seglen = 256;
    static final int nshift=32;
    /**
     * Segment count computed in init. It is a float but always holds a whole number.
     */
    static float nsegs; 
    private static boolean isLPC;
    /**
     * LPCspec becomes true once init has obtained LPC or spectrum data, and while it is false run
     * keeps calling init. spectrum1 becomes true once getCleanNoisySpec returned data, and run
     * only draws when it is set.
     */
    private static boolean LPCspec = false;
    private static boolean spectrum1 = false;
    
    private static int large = 0;
    private static int small = 0;
   
    private boolean running = false;
    private static Context mctx;
    private static SpecGuageNoisy view;
    
    private static Bitmap mBitmap1;
    
    /**
     * Largest magnitude and minimum of the last loaded audio, narrowed to short. They are passed
     * to SpecMod.calcSpec and exposed through getSmax and getSmin.
     */
    private static short max;
    private static short min;
    private static int cHeight;
    private static int cWidth;


    private static Handler mHandler;
    private static Handler nHandler;
    private static Handler nHandler2;
    
    private static SurfaceHolder mHolder = null;
    /**
     * These stay 1 until setSurfaceSize supplies the real size.
     */
    private static int mCanvasWidth = 1;
    private static int mCanvasHeight = 1;

    /**
     * The constructors overwrite the static view and holder, so the most recently constructed
     * instance decides which surface every instance draws on.
     */
    public SpecGuageUpdate(SpecGuageNoisy mview) {
        view = mview;
        mHandler = view.getHandler();
        mHolder = view.getHolder();
    }
    
    /**
     * The handler argument is not used; mHandler still comes from the view.
     */
    public SpecGuageUpdate(SpecGuageNoisy mview, SurfaceHolder holder, Handler handler) {
        view = mview;
        mHolder = holder;
        mHandler = view.getHandler();
    }
    
    public void setRunning(boolean run) {
        running = run;
    }

    /**
     * Recomputes the spectrum on a new background thread from the audio named by
     * SpecState.getString(), at a rate of 8000. It then clears the preference-changed flag whether
     * or not audio was loaded, so a failed read still drops the pending change.
     */
    public static void update() {
     new Thread(new Runnable() {
            public void run() {
                    CharSequence string = SpecState.getString();
                    float [] array = null;
                    try {
                        array = view.getAudiodata((String) string);
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    if (array != null) {
                        max = maxVal(array);
                        min = minVal(array);
                        SpecMod.calcSpec(8000, array, max, min,false); // calculating the spectrum with the audio data
                    }
                    SpecState.setPrefChanged(false);
            }    
        }).start(); 
      }
    
    public void run() {
        // Each call performs one pass with no loop, and does nothing unless setRunning(true) was
        // called.
        if (running) {
            Canvas canvas = null;
            Message progressMsg = new Message();
            if(SpecState.getCanvasState()==0){ //Drawing blank screen 
               // Spins until lockCanvas returns a canvas, for example while the surface is still
               // being created.
               while (canvas == null) {
                    canvas = mHolder.lockCanvas(null);
                     if(canvas != null)
                         break;
                }
                synchronized (mHolder) {
                 canvas.drawColor(Color.WHITE);
                }
                if (canvas != null) {
                   // Message 2 is sent before the blank frame is posted.
                   nHandler.sendEmptyMessage(2);
                   mHolder.unlockCanvasAndPost(canvas);
                }  
             return;
            }else if(SpecState.getCanvasState()==1){ //Drawing spectrogram
                
                canvas = mHolder.lockCanvas(null);
               try {
                     canvas.drawColor(Color.WHITE);
                      nHandler.sendEmptyMessage(1);
                   if (canvas != null) {
                       mHolder.unlockCanvasAndPost(canvas);
                   }  
               } catch (Exception e) {
                   e.printStackTrace();
               }    
                Log.d("CALCLPC","isLPC = " +isLPC +", LPCspec = " + LPCspec + ", new content = " + SpecState.getNewContentflag() + ", Order changed = " + SpecState.getLPCchanged() );    
                // init() is attempted when new content arrived, SpecState's flag is 1, no LPC or
                // spectrum data exists yet, or the LPC setting changed. Otherwise the previous
                // result is kept and only the second no-change flag is set.
                if(SpecState.getNewContentflag() == 1 || SpecState.getFlag() ==1 || !LPCspec|| SpecState.getLPCchanged()){
                    Log.d("CALCLPC","update 1 init()");
                    init();
                    if(SpecState.getLPCchanged()){
                        SpecState.setNoChange(false); //The plot has changed so can be used to calculate the update2 calculations
                        SpecState.setNoChangeTwo(false);
                    }
                    // init() does not clear PrefChanged, so after a preference change update() is
                    // also called, and it clears the flag on its own thread.
                    if (SpecState.PrefChanged()) { //If preferences have changed re calculate spectrums
                         update();
                     }
                } else{ //no new content has been loaded
           
                        Log.d("SpecView","update1 NOT init()");
                        SpecState.setNoChangeTwo(true);
                }
              // Nothing is drawn until init has obtained spectrum data; without it the state
              // returns to 0.
              if(spectrum1){ 
                  try {
                   canvas = mHolder.lockCanvas(null);
                   canvas.drawColor(Color.WHITE);
                  
                   // The LPC spectrogram is drawn only when it has been computed and both LPC
                   // options in SpecState2 are on. Otherwise the view's onDraw paints at the
                   // stored surface size. Only the last branch clears the LPC-shown flag; the
                   // middle one leaves it as it was.
                   if (SpecState2.getShowLPC() && LPCspec && SpecState2.getShowLPCGram()){ //Draw LPC spectrogram when it is shown
                        synchronized (mHolder) {
                        
                            view.onLPC(canvas);//Draw LPC spectrogram
                        }
                        SpecState2.setLPCshown(true);
                   } else if(SpecState2.getShowLPCGram()&& (SpecState.getNewContentflag()!=1)){

                        synchronized (mHolder) {
                            view.onDraw(canvas,mCanvasWidth,mCanvasHeight);
                        }
                   }else{
                            synchronized (mHolder) {
                                view.onDraw(canvas,mCanvasWidth,mCanvasHeight);
                            }
                            SpecState2.setLPCshown(false);
                   }
                   
                   // A blank second canvas has its state reset to 0 after each draw.
                   if (SpecState2.getCanvasState()==0){
                       SpecState2.setState(0);
                   }
                 } catch (Exception e) {
                     e.printStackTrace();
                     Log.d("CATCHUPDATE", "ERROR ", e);
                 } 
                  finally {
                        if (canvas != null) {
                            // The progress message with arg1 set to 2 is sent only when a canvas
                            // was locked, just before it is posted.
                            progressMsg.arg1 = 2;
                            nHandler.sendMessage(progressMsg);
                            try {
                                mHolder.unlockCanvasAndPost(canvas);
                            } catch (IllegalArgumentException e) {
                                e.printStackTrace();
                            }
                        }    
              
               }
                // A draw-finished value of 1 is what PreferencesActivity checks before marking
                // spectrum settings as changed.
                SpecState.setDrawFinished(1);
                SpecState.setNewContentflag(0);
                SpecState.setState(3);
              }
            else{ //Nothing to draw, reset the state
                   SpecState.setNewContentflag(0);
                   SpecState.setState(0);
              }
           }else if (SpecState.getCanvasState()==4){
               canvas = mHolder.lockCanvas(null);
                if (canvas != null) {
                    canvas.drawColor(Color.WHITE);
                    mHolder.unlockCanvasAndPost(canvas);
                }  
           }
        }
    }
   
    
    public static void init() {
    // Runs only for new content, pending preference changes or LPC display. Otherwise it sets the
    // second no-change flag and returns.
    if(SpecState.getNewContentflag()==1||SpecState.PrefChanged()||SpecState.getShowLPC()){
        CharSequence string = SpecState.getString();
        float [] array = null;
        short [][] spectrum_data = null;
        short [][] LPC_data = null;
        try{
                 array = view.getAudiodata((String) string);
                 if(array!=null){
                       max = maxVal(array);
                       min = minVal(array);
                       // The integer division happens before ceil. For 8000 samples, (8000 - 256)
                       // / 32 = 242, so nsegs = 243.
                       nsegs = (float) (1 + Math.ceil((array.length - seglen) / nshift));
                       isLPC = SpecState2.getShowLPC();
                       Log.d("CALCLPC","Update 1 isLPC = " +isLPC +", FromFrame = " + SpecState.getFromFrame()+", LPCspec = " + LPCspec + ", new content = " + SpecState2.getNewContentflag() + ", Order changed = " + SpecState.getLPCchanged()+", data = "+string+", array = "+array );   
                       // The LPC computation is skipped when the call comes from a rotation or a
                       // frame change. It is only redone when it was never computed, the content
                       // is new, or the LPC setting changed.
                       if(isLPC && !SpecState.getFromRotate()  && !SpecState.getFromFrame() && (!LPCspec ||SpecState.getNewContentflag()==1||SpecState.getLPCchanged())){
                               SpecState.setNoChange(false);
                               SpecState.setNoChangeTwo(false);
                               SpecState4.setFromNsy(true);
                               SpecMod.calcSpec(8000, array, max, min, false); // calculating the spectrum with the audio data
                               new specGram(array, nsegs, nshift, seglen,true,false);
                               LPC_data = SpecState2.getLPClogSpec();
                               // Spectrum data is fetched only the first time or for new content.
                               // A null result leaves spectrum1 false, so run keeps skipping the
                               // draw.
                               if ((spectrum1 == false)||SpecState.getNewContentflag()==1){
                                    spectrum_data = SpecState4.getCleanNoisySpec();
                                    if (spectrum_data != null){
                                      spectrum1 = true;
                                    }
                                }
                              
                              // LPCspec becomes true if either result is present, so LPC data
                              // alone also stops later recomputation.
                              if(LPC_data == null && spectrum_data == null ){
                                   Log.d("CALCLPC", "NULLL, LPCspec " + LPC_data+", spectrum "+ spectrum1 );
                              }else {
                                  LPCspec = true;
                              }
                       Log.d("CALCLPC","update 1 Calc spec and LPC ");
                   }else if((isLPC && spectrum1) || (SpecState.getNewContentflag()!=1)){ //Spectrums already calculated
                       if(!SpecState.getFromRotate()){
                           SpecState.setNoChange(true); //No change so update 2 isnt necessary
                           SpecState.setNoChangeTwo(true);
                       }
                   } else{ //Spectrums havent been calculated
                           SpecState.setNoChangeTwo(false);
                           SpecMod.calcSpec(8000, array, max, min, false); // calculating the spectrum with the audio data
                           SpecState4.setFromNsy(true);
                           new specGram(array, nsegs, nshift, seglen,false,false);
                            if ((spectrum1 == false)||SpecState.getNewContentflag()==1){
                                    spectrum_data = SpecState4.getCleanNoisySpec();
                                    if (spectrum_data != null){
                                      spectrum1 = true;
                                    }
                                }
                       }
               } 
              // The frame count is the segment count divided by three and truncated; for example,
              // 243 segments give 81 frames. This step runs even when no audio was loaded.
              if((SpecMod.getSegs()/3.0f)!=0){ 
                  SpecState3.setFrameNo(((int)SpecMod.getSegs())/3); //Set the number of frames in the app
                  SpecState4.setFrameNo(((int)SpecMod.getSegs())/3);
              }
       } catch(Exception e){ 
                   Log.d("FREEZE","ARRAY ", e);
                   e.printStackTrace();
           }
      } else {
          Log.d("SpecView","update1 init() - Outside");
          SpecState.setNoChangeTwo(true);
      }
    }

    /** Start drawing.
    */
    
    @Override
    public synchronized void start() {
       super.start();
    }
    
    @Override
    public boolean isInterrupted() {
        return super.isInterrupted();
    }
    
    
    /**
     * Returns the largest magnitude narrowed to short. An empty array throws
     * ArrayIndexOutOfBoundsException, and magnitudes above 32767 wrap during the float-to-short
     * cast.
     */
    public static short maxVal(float[] t){
        short maximum = (short) t[0];   // start with the first value
        for (int i=1; i<t.length; i++) {
            if (Math.abs(t[i]) > maximum) {
                maximum = (short) Math.abs(t[i]);   // new maximum
            }
        }
        return maximum;
    }

    /**
     * Returns the smallest signed value, with the same empty-array and narrowing behaviour as
     * maxVal.
     */
    public static short minVal(float[] t){
        short min = (short) t[0];   // start with the first value
        for (int i=1; i<t.length; i++) {
            if (t[i] < min) {
                min = (short) t[i];   // new minimum
            }
        }
        return min;
    }

    /**
     * Must be called before run(), which sends its progress messages through the first handler.
     */
    public static void setHandler(Handler han, Handler han2){
        nHandler2 = han2;
        nHandler = han;
    }
    
    public static int getHeight() {
        return cHeight;
    }
    
    public static int getWidth() {
        return cWidth;
    }

    public static int getSegs(){
        return (int) nsegs;
    }
    public static int getSegLen(){
        return seglen;
    }
    public static int getShift(){
        return nshift;
    }

    public static Bitmap getBitmap(){
        return mBitmap1;
    }
    
   /**
    * The stored short extremes are returned widened to float.
    */
   public static float getSmax(){
       return max;
    }
    
   public static float getSmin(){
       return min;
    }
    

    public void setSurfaceSize(int width, int height) {
        // synchronized to make sure these all change atomically
        synchronized (mHolder) {
            // The size changes inside the holder lock, the same lock that guards the draws in run.
            // If SpecState asks for a clear or the canvas is blank, the state stays 0; otherwise
            // state 1 makes the next run redraw the spectrogram.
            mCanvasWidth = width;
            mCanvasHeight = height;
            if(SpecState.clearSpec()){
                 SpecState.setState(0);
             } else if(SpecState.getCanvasState()==0){
                       SpecState.setState(0);
               
             } else{
                 SpecState.setState(1);
             }

        }
    }
    
    
   public void setMHandler(Handler mHandler2){
       mHandler = mHandler2;
    }

    /**
     * Drops the static references to the bitmap, the context, nHandler2 and mHandler; view, holder
     * and nHandler keep their values.
     */
    public static void clearAll(){
        mBitmap1 = null;
        mctx = null;
        nHandler2 = null;
        mHandler = null;
    }

}
