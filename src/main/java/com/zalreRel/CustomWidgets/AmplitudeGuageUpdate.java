/*
 * Thread subclass that keeps a gauge view in a static field and a running flag set through
 * setRunning; its run method only writes a log line.
 */
package com.zalreRel.CustomWidgets;

import android.util.Log;
import android.view.SurfaceHolder;

public class AmplitudeGuageUpdate extends Thread {

    private boolean running = false;
    private static AmplitudeGuage view;
    SurfaceHolder holder;

    public AmplitudeGuageUpdate(AmplitudeGuage view){
        AmplitudeGuageUpdate.view = view;
    }

    public void setRunning(boolean run){
        running = run;
    }

    @Override
    public void run(){
        try{
            Log.d("LIVERECORDER", "JUST BEFORE ON DRAW");
        } catch (Exception e) {
            Log.d("LIVERECORDER", "THREAD ERROR");
            e.printStackTrace();
        }
    }
}
