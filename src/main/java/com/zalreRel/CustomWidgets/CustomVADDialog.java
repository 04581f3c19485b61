/*
 * Presents five voice-activity tuning values taken from the default shared preferences. Four of
 * them are shown as fractions from 0.00 to 0.99, and one is shown as a level from -60 to 0 dB.
 * Each bar's progress is the stored integer minus that bar's minimum, and onProgressChanged turns
 * progress back into the field and its label. The constructor disables every bar and the defaults
 * button and shows a toast, so the values can't be edited by touch. OK writes the five integers
 * back and calls SpecGuageUpdate.update() only when SpecState.getState() is nonzero; Close only
 * dismisses.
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
import android.widget.Toast;

import com.zalreRel.R;
import com.zalreRel.SpecGuageUpdate;
import com.zalreRel.SpecState;

public class CustomVADDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener,  View.OnClickListener {
    private SeekBar mSeekBar1;
    private SeekBar mSeekBar2;
    private SeekBar mSeekBar3;
    private SeekBar mSeekBar4;
    private SeekBar mSeekBar5;
    private TextView mValueText1;
    private TextView mValueText2;
    private TextView mValueText3;
    private TextView mValueText4;
    private TextView mValueText5;
    private TextView mValueText;
    private static int mDefaultValue = 98;
    private static int mMaxValue = 100;
    private static int mMinValue = 0;
    /**
     * The dB bar spans -60 to 0: its max is 60 and its value is -60 plus progress.
     */
    private static int mMinValuedB = -60;
    private static int mMaxValuedB = 0;
    private static int mCurrentValue = 98;
    private static int mCurrentValuedB = 15;
    /**
     * mQk, mSmooth, mNoise and mThresh are integer hundredths (98 shows as 0.98); mMinPri is whole
     * dB.
     */
    private int mQk, mSmooth, mNoise, mThresh, mMinPri;
    public Button ButtonOk, ButtonDef, ButtonClose;
    public Context mContext;
    public Handler handler;
    SharedPreferences sharedPreferences;
    
    public CustomVADDialog(Context context, int theme, int type, Handler boo2) {
    	super(context, theme);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
    	handler=boo2; 
    	mContext=context;
		getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
    	// Each field reads a key named differently from itself. A missing key yields 0, which for
    	// mMinPri becomes progress 0 - (-60) = 60, the 0 dB end.
    	mQk=sharedPreferences.getInt("spu_seekbar",0);
    	mSmooth=sharedPreferences.getInt("update_seekbar",0);
    	mNoise=sharedPreferences.getInt("mu_seekbar",0);
    	mThresh=sharedPreferences.getInt("eta_seekbar",0);
    	mMinPri=sharedPreferences.getInt("threshold_seekbar",0);
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_slider_vad, null);
        setView(view);
        //Span 1
        TextView mMinText1 = ((TextView) view.findViewById(R.id.vad_min_value1));
        mMinText1.setText(Integer.toString(mMinValue));
        TextView mMaxText1 = ((TextView) view.findViewById(R.id.vad_max_value1));
        // 100 / 100 = 1, so the upper label reads 1 to match the 0.xx scale.
        mMaxText1.setText(Integer.toString(mMaxValue/100));
        //Span 2
        TextView mMinText2 = ((TextView) view.findViewById(R.id.vad_min_value2));
        mMinText2.setText(Integer.toString(mMinValue));
        TextView mMaxText2 = ((TextView) view.findViewById(R.id.vad_max_value2));
        mMaxText2.setText(Integer.toString(mMaxValue/100));
        //Span 3
        TextView mMinText3 = ((TextView) view.findViewById(R.id.vad_min_value3));
        mMinText3.setText(Integer.toString(mMinValue));
        TextView mMaxText3 = ((TextView) view.findViewById(R.id.vad_max_value3));
        mMaxText3.setText(Integer.toString(mMaxValue/100));
        //Span 4
        TextView mMinText4 = ((TextView) view.findViewById(R.id.vad_min_value4));
        mMinText4.setText(Integer.toString(mMinValuedB));
        TextView mMaxText4 = ((TextView) view.findViewById(R.id.vad_max_value4));
        mMaxText4.setText(Integer.toString(mMaxValuedB));
        //Span 5
        TextView mMinText5 = ((TextView) view.findViewById(R.id.vad_min_value5));     
        mMinText5.setText(Integer.toString(mMinValue));
        TextView mMaxText5 = ((TextView) view.findViewById(R.id.vad_max_value5));
        mMaxText5.setText(Integer.toString(mMaxValue/100));
        //Span Titles
        ((TextView) view.findViewById(R.id.vad_title1)).setText(R.string.vad_thresh);
        ((TextView) view.findViewById(R.id.vad_title2)).setText(R.string.noise_update);
        ((TextView) view.findViewById(R.id.vad_title3)).setText(R.string.smooth_factor);
        ((TextView) view.findViewById(R.id.vad_title4)).setText(R.string.a_priori_min);
        ((TextView) view.findViewById(R.id.vad_title5)).setText(R.string.qk_spu);
        //Span 1
        mSeekBar1 = (SeekBar) view.findViewById(R.id.vad_seek_bar1);
        // A max of 99 keeps each value to two digits, so "0.%02d" stays a valid fraction; a value
        // of 100 would print 0.100.
        mSeekBar1.setMax(mMaxValue - mMinValue-1);
        // Listeners are attached only after each initial setProgress, so construction never
        // reaches onProgressChanged before the value labels below are assigned.
        mSeekBar1.setProgress(mThresh-mMinValue);
        mSeekBar1.setOnSeekBarChangeListener(this);
        //Span 2
        mSeekBar2 = (SeekBar) view.findViewById(R.id.vad_seek_bar2);
        mSeekBar2.setMax(mMaxValue - mMinValue-1);
        mSeekBar2.setProgress(mNoise-mMinValue);
        mSeekBar2.setOnSeekBarChangeListener(this);
        //Span 3
        mSeekBar3 = (SeekBar) view.findViewById(R.id.vad_seek_bar3);
        mSeekBar3.setMax(mMaxValue - mMinValue-1);
        mSeekBar3.setProgress(mSmooth-mMinValue);
        mSeekBar3.setOnSeekBarChangeListener(this);
        //Span 4
        mSeekBar4 = (SeekBar) view.findViewById(R.id.vad_seek_bar4);
        // 0 - (-60) = 60 steps cover the whole dB range.
        mSeekBar4.setMax(mMaxValuedB-mMinValuedB);
        mSeekBar4.setProgress(mMinPri-mMinValuedB);
        mSeekBar4.setOnSeekBarChangeListener(this);
        //Span 5
        mSeekBar5 = (SeekBar) view.findViewById(R.id.vad_seek_bar5);
        mSeekBar5.setMax(mMaxValue - mMinValue-1);
        mSeekBar5.setProgress(mQk-mMinValue);
        mSeekBar5.setOnSeekBarChangeListener(this);
       
        mValueText1 = ((TextView) view.findViewById(R.id.vad_current_value1));
        // Example: 5 prints 0.05 and 98 prints 0.98.
        mValueText1.setText(String.format("0.%02d", mThresh));
        mValueText2 = ((TextView) view.findViewById(R.id.vad_current_value2));
        mValueText2.setText(String.format("0.%02d", mNoise));
        mValueText3 = ((TextView) view.findViewById(R.id.vad_current_value3));
        mValueText3.setText(String.format("0.%02d", mSmooth));
        mValueText4 = ((TextView) view.findViewById(R.id.vad_current_value4));
        mValueText4.setText(Integer.toString(mMinPri)+"dB");
        mValueText5 = ((TextView) view.findViewById(R.id.vad_current_value5));
        mValueText5.setText(String.format("0.%02d", mQk));
        
    	ButtonOk  = (Button) view.findViewById(R.id.vad_but_ok);
    	ButtonDef  = (Button) view.findViewById(R.id.vad_but_defaults);
    	ButtonClose = (Button) view.findViewById(R.id.vad_but_close);

    	ButtonOk.setOnClickListener(this);
    	ButtonClose.setOnClickListener(this);
    	ButtonDef.setOnClickListener(this);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
		sharedPreferences.getString("enh_method","");
		      // Every bar and the defaults button are disabled, leaving OK and Close as the only
		      // active controls, and the toast below tells the user why.
		      mSeekBar1.setEnabled(false); 
		      mSeekBar2.setEnabled(false); 
		      mSeekBar3.setEnabled(false); 
		      mSeekBar4.setEnabled(false); 
		      mSeekBar5.setEnabled(false); 
		      ButtonDef.setEnabled(false);
              Toast toast = Toast.makeText(mContext, "Not available on this Version", Toast.LENGTH_LONG);
			  toast.show(); 
       
    } 
 
	@Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	    // The bar is found by view id, and each branch updates the field and its label together so
	    // they stay matched.
	    if(seekBar.getId() == R.id.vad_seek_bar1){
		    mThresh = mMinValue + progress;
		    mValueText1.setText(String.format("0.%02d", mThresh)); 
	    } else if(seekBar.getId() == R.id.vad_seek_bar2) { 	    	  	    
		    mNoise = mMinValue + progress;
		    mValueText2.setText(String.format("0.%02d", mNoise));
		} else if(seekBar.getId() == R.id.vad_seek_bar3) {
		    mSmooth = mMinValue + progress;
		    mValueText3.setText(String.format("0.%02d", mSmooth));
		} else if(seekBar.getId() == R.id.vad_seek_bar4) {
		    // Example: progress 35 gives -60 + 35 = -25 dB.
		    mMinPri = mMinValuedB + progress;
		    mValueText4.setText(Integer.toString(mMinPri)+"dB");
    	} else if(seekBar.getId() == R.id.vad_seek_bar5) {
    		mQk = mMinValue + progress;
    		mValueText5.setText(String.format("0.%02d", mQk));
    	}
    }
 
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    
    }
 
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    
    }

	@Override
	public void onClick(View v) {
		if(v == ButtonOk){
			SharedPreferences.Editor PrefValues = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
			// Each key pairs with the same field the constructor read it into; swapping a pair
			// would move values between bars on the next open.
			PrefValues.putInt("spu_seekbar",mQk);
			PrefValues.putInt("update_seekbar",mSmooth);
			PrefValues.putInt("mu_seekbar",mNoise);
			PrefValues.putInt("eta_seekbar",mThresh);
			PrefValues.putInt("threshold_seekbar",mMinPri);
			// commit writes before returning, ahead of the update call.
			PrefValues.commit();
			dismiss();
	        if(SpecState.getState() != 0){
	    	    SpecGuageUpdate.update();
	        }	
		} else if(v == ButtonClose){
			dismiss();
		} else if(v == ButtonDef){
			// 60/2 is 30, shown as 0.30.
			mQk=60/2;
	        mSmooth=98;
	        mNoise=98;
	        mThresh=15;
	        mMinPri=-25;
		    // Defaults are persisted immediately, so they survive a later Close.
		    SharedPreferences.Editor PrefValues = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
			PrefValues.putInt("spu_seekbar",mQk);
			PrefValues.putInt("update_seekbar",mSmooth);
			PrefValues.putInt("mu_seekbar",mNoise);
			PrefValues.putInt("eta_seekbar",mThresh);
			PrefValues.putInt("threshold_seekbar",mMinPri);
			PrefValues.commit();
			// With a minimum of 0, progress equals the value for bars 1, 2, 3 and 5, while bar 4
			// needs -25 - (-60) = 35. A changed progress runs onProgressChanged again and
			// refreshes the labels.
			mSeekBar1.setProgress(mThresh);
	        mSeekBar2.setProgress(mNoise);
	        mSeekBar3.setProgress(mSmooth);
	        mSeekBar4.setProgress((mMinPri-mMinValuedB));
		    mSeekBar5.setProgress(mQk);
	    } 
	}
}
