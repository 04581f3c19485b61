/*
 * Shows a dialog for frame duration and frame shift in milliseconds, seeded from the default
 * shared preferences together with three window and FFT strings. Each seek bar maps progress to a
 * value by adding a fixed minimum, and onProgressChanged keeps mDuration and mShift in step with
 * the bars. Both bars are disabled for touch, so values change only through the preset buttons,
 * which move the bars in code. OK writes all five preferences back and calls
 * SpecGuageUpdate.update() only when SpecState.getState() is nonzero; Close stores nothing.
 */
package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreRel.R;
import com.zalreRel.SpecGuageUpdate;
import com.zalreRel.SpecState;

public class CustomAMSDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener,  View.OnClickListener {
    private SeekBar mSeekBar1;
    private SeekBar mSeekBar2;
    private TextView mValueText1;
    private TextView mValueText2;
    /**
     * Seek bar 1 covers 3 to 1023 ms: its max is 1020 and its value is 3 plus progress.
     */
    private int mMaxValue = 1023;
    private int mMinValue = 3;
    /**
     * Seek bar 2 covers 1 to 250 ms: its max is 249 and its value is 1 plus progress.
     */
    private int mMaxValue2 = 250;
    private int mMinValue2 = 1;
    private int mDuration;
    private int mShift;
    public Button ButtonOk , ButtonClose, ButtonAnalysis, ButtonSynthesis, ButtonDef, ButtonFFT, ButtonLong,ButtonMedium,ButtonShort;
    public Context mContext;
    public Handler handler;
    /**
     * Read in the constructor and written back as read on OK; only the defaults button replaces
     * them.
     */
    private String SynthVal=null;
    private String AnaysisVal=null;
    private String fftVal=null;
    SharedPreferences sharedPreferences;
    
    public CustomAMSDialog(Context context, int theme, int type, Handler boo2) 
    {
    	// The no-title feature is requested here, before AlertDialog installs its content, because
    	// window features can't be requested after that.
    	super(context, theme);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	handler=boo2;
    	mContext=context;
	// Alpha 0 makes the window background fully transparent, so only the inflated layout draws.
	getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
	sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
	// A missing key yields 0, and 0 - 3 gives progress -3, which ProgressBar clamps to 0 while the
	// label still shows 0ms.
	mDuration=sharedPreferences.getInt("duration",0);
	mShift=sharedPreferences.getInt("overlap",0);
	SynthVal=sharedPreferences.getString("synthwindow_type","");	
	AnaysisVal=sharedPreferences.getString("window_type","");
	fftVal=sharedPreferences.getString("fft_len","");
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_slider_ams, null);
        setView(view);
        TextView mMinText1 = ((TextView) view.findViewById(R.id.ams_min_value1));
        mMinText1.setText(Integer.toString(mMinValue));
        TextView mMaxText1 = ((TextView) view.findViewById(R.id.ams_max_value1));
        mMaxText1.setText(Integer.toString(mMaxValue));
        TextView mMinText2 = ((TextView) view.findViewById(R.id.ams_min_value2));
        mMinText2.setText(Integer.toString(mMinValue2));
        TextView mMaxText2 = ((TextView) view.findViewById(R.id.ams_max_value2));
        mMaxText2.setText(Integer.toString(mMaxValue2));
        ((TextView) view.findViewById(R.id.ams_title1)).setText("Frame duration:");
	    ((TextView) view.findViewById(R.id.ams_title2)).setText("Frame shift:");
        mSeekBar1 = (SeekBar) view.findViewById(R.id.ams_seek_bar1);
        mSeekBar1.setMax(mMaxValue - mMinValue);
        // The listener is attached only after the initial progress is set, so this call never
        // reaches onProgressChanged; attaching it earlier would run the callback before
        // mValueText1 is assigned.
        mSeekBar1.setProgress(mDuration-mMinValue);
        mSeekBar1.setOnSeekBarChangeListener(this);
        // A disabled bar ignores touch, but setProgress from the buttons still moves it.
        mSeekBar1.setEnabled(false);
        mSeekBar2 = (SeekBar) view.findViewById(R.id.ams_seek_bar2);
        mSeekBar2.setMax(mMaxValue2 - mMinValue2);
        mSeekBar2.setProgress(mShift-mMinValue2);
        mSeekBar2.setOnSeekBarChangeListener(this);
        mSeekBar2.setEnabled(false); 
        mValueText1 = ((TextView) view.findViewById(R.id.ams_current_value1));
        mValueText1.setText(Integer.toString(mDuration)+"ms");
        mValueText2 = ((TextView) view.findViewById(R.id.ams_current_value2));
        mValueText2.setText(Integer.toString(mShift)+"ms");
    	  this.ButtonOk  = (Button) view.findViewById(R.id.ams_but_ok);
    	  this.ButtonClose   = (Button) view.findViewById(R.id.ams_but_close);
    	  this.ButtonAnalysis   = (Button) view.findViewById(R.id.ams_but_analysis);
    	  this.ButtonSynthesis   = (Button) view.findViewById(R.id.ams_but_synthesis);
    	  this.ButtonDef   = (Button) view.findViewById(R.id.ams_but_defaults);
    	  ButtonOk.setOnClickListener(this);
    	  ButtonClose.setOnClickListener(this);
    	  ButtonAnalysis.setOnClickListener(this);
    	  ButtonSynthesis.setOnClickListener(this);
    	  ButtonDef.setOnClickListener(this);
    }
 
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    	// Bars are told apart by view id; calls caused by setProgress in onClick arrive here with
    	// fromUser false.
    	if(seekBar.getId() == R.id.ams_seek_bar1){
    		mValueText1.setText(Integer.toString(mDuration)+"ms");
    	    // Example: progress 29 gives 3 + 29 = 32 ms.
    	    mDuration = mMinValue + progress;
    	    
    	} else if(seekBar.getId() == R.id.ams_seek_bar2) {
    		mValueText2.setText(Integer.toString(mShift)+"ms");
    	    mShift = mMinValue2 + progress;
    	} 
    }
 
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    
    }
 
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    
    }
 
    public void onAttachedToWindow(){
    	super.onAttachedToWindow();
    	
    }




	@Override
	public void onClick(View v) {

		if(v == ButtonOk){
		    // All five keys are rewritten, so the three strings keep the values read at
		    // construction unless defaults replaced them.
		    SharedPreferences.Editor PrefValues = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
			PrefValues.putString("window_type",AnaysisVal);
			PrefValues.putString("synthwindow_type",SynthVal);
			PrefValues.putString("fft_len",fftVal);
			PrefValues.putInt("duration", mDuration);
			PrefValues.putInt("overlap", mShift);
			// commit writes before returning, so the new values are stored ahead of the update
			// call below.
			PrefValues.commit();
			dismiss();
	        if(SpecState.getState() != 0){
	    	    SpecGuageUpdate.update();
	        }	
		} else if(v == ButtonClose){
			dismiss();
	    } else if(v == ButtonAnalysis){
	    	// Example: 1000 ms gives progress 997; the shift then becomes (int)(1000 * 0.1) = 100
	    	// ms, which is progress 99.
	    	mDuration=1000;
			// When the progress changes, setProgress calls onProgressChanged, which stores the
			// minimum plus the progress into mDuration or mShift.
			mSeekBar1.setProgress(mDuration-mMinValue);
			mShift=(int)(mDuration*.1)+0;
			mSeekBar2.setProgress(mShift-mMinValue2);
	    } else if(v == ButtonSynthesis){
	    	// 20 ms gives progress 17 and a 4 ms shift gives progress 3.
	    	mDuration=20;
			mSeekBar1.setProgress(mDuration-mMinValue);
			mShift=4;
			mSeekBar2.setProgress(mShift-mMinValue2);
	    } else if(v == ButtonDef){
	    	// Defaults are persisted at once, before OK, so pressing Close afterwards still keeps
	    	// them.
	    	AnaysisVal="1";
	    	SynthVal="3";
	    	fftVal="3";
	    	mDuration=32;
	    	mShift=4;
	        SharedPreferences.Editor PrefValues = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
		    PrefValues.putString("window_type",AnaysisVal);
			PrefValues.putString("synthwindow_type",SynthVal);
			PrefValues.putString("fft_len",fftVal);
			PrefValues.putInt("duration", mDuration);
			PrefValues.putInt("overlap", mShift);
			PrefValues.commit();
	    	// Progress 29 and 3 map back to 32 ms and 4 ms in onProgressChanged.
	    	mSeekBar1.setProgress(mDuration-mMinValue);
			mSeekBar2.setProgress(mShift-mMinValue2);
		}
	}
}
