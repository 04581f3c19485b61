/*
 * Shows an untitled, borderless dialog holding one AmplitudeGuage view, full width and 400 px
 * tall, inside a vertical layout. The constructor saves the context and handler in static fields
 * before SetupUi, which reads the context from the field, not from a parameter.
 */
package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

public class LiveRecordingDialog extends AlertDialog implements View.OnClickListener{

	private static final int AMP_GUAGE = 1;
	/**
	 * Static, so every construction overwrites the value shared by all instances; the newest
	 * dialog's context is the one in use.
	 */
	private static Context mContext = null;
	private static Handler mHandle = null;
	
    /**
     * The assignments must come before SetupUi, which builds its views with mContext.
     */
    public   LiveRecordingDialog(Context context, int theme, int  initialValue, Handler mHandler) {
        super(context, theme);
        mHandle = mHandler;
        mContext = context;
        
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //gets rid of title bar at top of dialog
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);		
        getWindow().setBackgroundDrawable(new ColorDrawable(0));  //sets transparent gap
        
        SetupUi();
    } 
    
    private void SetupUi()
    {
    	LinearLayout.LayoutParams fillwrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
       
    	LinearLayout primarylayout = new LinearLayout(mContext);
		primarylayout.setOrientation(LinearLayout.VERTICAL);
		primarylayout.setLayoutParams(fillwrap);
    	
        AmplitudeGuage ampGuage  = new AmplitudeGuage(mContext, null);
        // Height 400 is raw pixels, not dp.
        ampGuage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 400));
        ampGuage.setId(AMP_GUAGE);
        primarylayout.addView(ampGuage);
        setView(primarylayout);
    }
    
    /**
     * Empty, and no view in this file registers this dialog as its click listener.
     */
    @Override
    public void onClick(View v) {
    }    }
