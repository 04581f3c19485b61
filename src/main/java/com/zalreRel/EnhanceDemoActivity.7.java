package com.zalreRel;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomFunctions.specGram;
import com.zalreRel.CustomWidgets.AboutDialog;
import com.zalreRel.CustomWidgets.AmbilWarnaDialog;
import com.zalreRel.CustomWidgets.SeekBarDialog;
import com.zalreRel.CustomWidgets.Wave;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;

public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener, View.OnTouchListener, Animation.AnimationListener, SeekBar.OnSeekBarChangeListener  {

	/** The handle for the button that opens the drawer */
	private ImageView mHandle;
	/** The button that opens the drawer */
	private Button mOpenButton;
	/** The button that closes the drawer */
	private Button mCloseButton;
	/** The button inside the drawer, used to enhance audio */
	private Button drawerEnhance;
	/** The color dialog window */
	private AmbilWarnaDialog colDialog;
	/** SharedPreferences for user specified feedback options */
	private static SharedPreferences feebackPrefs = null;
	/** The feedback dialog popup window */
	private Dialog FeedbackDialog = null;
	/** The exit dialog window */
	private Dialog ExitDialog = null;
	/** A list of items that can be used for Spectral Enhancement objects */
	private static CharSequence[] items_enh = null;
	/** The TextView used by the Seekbar dialog */
	private TextView textLPCval = null;
	/** An instance of a PackageManager object */
	private PackageManager pm = null;
	/** An array of audio data */
	private double data[] = null;
	/** A dialog window used to launch a Seekbar */
	private SeekBarDialog dialog7 = null;
	/** An instance of a spectral grapher for enhanced audio */
	private static SpecGuageEnhanced specenh;
	/** An instance of a spectral grapher for noisy audio */ 
	private static SpecGuageNoisy specnsy;
	/** SharedPreferences for saved states */
	SharedPreferences sharedPreferences;
	/** An instance of the about dialog */
	private AboutDialog dialogAbout = null;
	/** A checkbox for choosing to overlay the LPCs on the spectral graph */
	private CheckBox checkBoxLPC = null;
	/** A progress dialog for LPCs */
	private ProgressDialog dialogLPC;
	/** A seekbar for changing the LPC order */
	private SeekBar seekBarLPC = null;
	/** An instance of a context */
	private static Context mCtx;
	/** The name of the current wave file */
	private String WavFile = null;
	/** The name of the current spectrogram image */
	private String SpecFile = null;
	/** The name of the current configuration file */
	private String ConfigFile = null;
	/** The Intent used to share spectrogram image */
	private Intent sharespecenh;
	/** The Intent used share spectrogram config */
	private Intent shareConfig;
	/** The Intent used to share noisy spectral graph */
	private Intent sharensyspec;
	/** The Intent used to share noisy wavset */
	private Intent sharensywav;
	/** The Intent used to share enhanced audio file */
	private Intent sharewavenh;
	/** The type of shared file */
	private String type;
	/** The type of LPC */
	private static String LPCtype = null;
	/** Boolean condition for if the activity has been started */
	private static boolean started = false;
	/** Boolean condition for if LPCs have been calculated */
	private static boolean LPCDONE = false;
	/** Boolean condition for if no change was made to LPCs */
	private static boolean noChange = true;
	/** Boolean condition for if LPCs should be shown or not */
	private static boolean showLPC = false;
	/** Boolean condition for if the LPC order has been changed */
	private static boolean ORDERCHANGED = false;
	/** Boolean condition for if LPCs have been previously checked */
	private static boolean prevChecked = false;
	/** Boolean used to dictate if the correct LPC parameters should be calculated and shown */
	private static boolean ShowFrameAnalysis = false;
	/** Boolean used to initialize the LPC analysis window */
	private static boolean StartFrame = false;
	/** Boolean used to indicate that the noisy spectrum graph needs to be recalculated */
	private static boolean NsyRecalc = false;
	/** Boolean used to indicate that the enhanced spectrum graph needs to be recalculated */
	private static boolean EnhRecalc = false;
	/** Boolean used to indicate that the user has chosen to share LPCs */
	private static boolean LPCshare = false;
	/** Boolean used to indicate that the user has chosen to view LPCs in the app */
	private static boolean LPCview = false;
	/** Previous type of spectrum used */
	private static int prevType = 0;
	/** LPC order setting set to "8" */
	private static int LPCorder = 8;
	/** Last state of the LPC order setting */
	private static int LPCorderPrev = 8;
	/** A scrollview for holding LPC parameters */
	private ScrollView quickScroll = null;
	/** A TextView instance for notifying the user that LPC analysis cannot be viewed */
	private TextView LPCwarn = null;
	/** A spinning progress bar */
	private ProgressBar mProgress = null;
	/** WAV file from FileBrowser */
	File openFile = null;
	/** List of file names for the file chooser */
	CharSequence[] filelist;
	/** Exports LPC data file button */
	private Button BuilderExport = null;
	/** Shares LPC data file button */
	private Button BuilderShare = null;
	/** Closes LPC data file popup button */
	private Button BuilderClose = null;
	/** Enhanced spectrum button */
	private Button EnhSPECButton = null;
	/** Button to recalculate the noisy LPCs */
	private Button NsyRecalcButton = null;
	/** Button to recalculate the enhanced LPCs */
	private Button EnhRecalcButton = null;
	/** Writes LPC data to file */
	private OutputStreamWriter myOutWriter = null;
	/** Writes LPC data to file */
	private FileOutputStream fOut = null;
	/** The window that displays LPC data */
	private Dialog builderView = null;
	/** Builds preference text */
	StringBuilder builderPrefs;
	/** The appname directory */
	private String path = null;
	/** The appname folder */
	private File folder = null;
	/** Animation callback */
	private Animation rotation;
	/** Shared preferences */
	SharedPreferences preferences = null, preferences2;
	/** Initialize preferences lookup */
	prefsLookup prefsDetails;
	/** Intent for the LPC analysis window */
	static Intent frameActivity;

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		TextView mDialog; 
		// Back shows either the one-time feedback prompt or the exit prompt. The choice rests on
		// the "feedback.shown" preference. feebackPrefs must already be set, because clearAll()
		// nulls it.
		if((keyCode ==  KeyEvent.KEYCODE_BACK)) {
			//check preferences to see if the feedback dialog was shown
			
			if(!feebackPrefs.getBoolean("feedback.shown", false)){
				FeedbackDialog = new Dialog(this, R.style.myDialog);
				FeedbackDialog.setContentView(R.layout.custom_feedback_dialog);
				FeedbackDialog.setTitle("Help Spread the Word");

				/** The custom layout for the feedback dialog. Set from custom_feedback_dialog.xml */
				mDialog = (TextView) FeedbackDialog.findViewById(R.id.feedback_msg);
				mDialog.setText("If you enjoyed using Speech Enhancement for Android, please rate it on the Google Play store. Thanks!");				ImageView mImage = (ImageView) FeedbackDialog.findViewById(R.id.feedback_icon);
				mImage.setImageResource(R.drawable.noisy);

				/** A Button to dismiss the window */
				Button btnLater = (Button) FeedbackDialog.findViewById(R.id.feeback_later);
				/** A button to give feedback now */
				Button btnNow = (Button) FeedbackDialog.findViewById(R.id.feedback_now);
				/** A button to be used once the action has been performed */
				Button btnDone = (Button) FeedbackDialog.findViewById(R.id.feedback_done);

				btnLater .setOnClickListener(this);
				btnNow .setOnClickListener(this);
				btnDone .setOnClickListener(this);
				FeedbackDialog.show();	
			}
			else{
				/** launches the custom exit window instead of the native dialog */
				ExitDialog = new Dialog(this, R.style.myDialog);
				ExitDialog.setContentView(R.layout.custom_exit_dialog);
				ExitDialog.setTitle("Are you sure you want to exit?");

				mDialog = (TextView) ExitDialog.findViewById(R.id.exit_msg);
				mDialog.setText("How about letting others know about Speech Enhancement for Android before you go?");				ImageView mImage = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
				mImage.setImageResource(R.drawable.noisy);

				/** A Button to close the activity */
				Button btnClose = (Button) ExitDialog.findViewById(R.id.exit_close);
				/** A button to cancel the exit dialog */
				Button btnCancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
				/** A button to share the app */
				Button btnShare = (Button) ExitDialog.findViewById(R.id.exit_share);

				btnClose .setOnClickListener(this);
				btnCancel .setOnClickListener(this);
				btnShare .setOnClickListener(this);
				ExitDialog.show();	
				// The enhanced-spectrum button is hidden as soon as the exit prompt opens,
				// whichever button the user then picks.
				EnhSPECButton.setVisibility(View.GONE);
			}


		}
		else if(keyCode == KeyEvent.KEYCODE_SEARCH){
			Uri link = Uri.parse("http://audio-tool.example");
			Intent linkIntent = new Intent(Intent.ACTION_VIEW,link);
			startActivity(linkIntent);
		}
		// Both handled keys are still passed to the default handling after the dialog or link is
		// opened.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Used to initialize inside a class not having a global context
	 * @return the application context
	 */
	public static Context getContext(){
		// mCtx is static, so it outlives any one instance. clearAll() does not reset it.
		return mCtx;
	}

	/**
	 * Looks up the close button once the content view has been set.
	 */
	@Override
	public void onContentChanged() {
		// Views exist only once the content view is set, so the close button is looked up here
		// rather than earlier.
		super.onContentChanged();

		// Initialize the views.
		mCloseButton = (Button)findViewById(R.id.button_close);

	}

	// Handle the SeekBar
	/**
	 * SeekBar responsible for setting LPC order
	 * @param seekBar
	 * @param progress
	 * @param fromTouch
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromTouch) {
		// The seekbar position is the LPC order minus 2, so position 0 means order 2 and position
		// 6 means the default order 8. If the position already matches the current order, the
		// order is re-sent unchanged and the changed flags are left alone.
		if(progress==LPCorder-2){
			SpecState.setLPCOrder(LPCorder);
		}
		else{
			// ORDERCHANGED is sent as it stands before LPCorder is updated. Nothing shown here
			// sets it to true.
			SpecState.setLPCchanged(ORDERCHANGED);
			SpecState2.setLPCchanged(ORDERCHANGED);
			// Example: progress 10 gives LPCorder 12.
			LPCorder=progress+2;
			SpecState.setLPCOrder(LPCorder);
		}
		// Recalculate buttons are offered only for user drags, and only when that graph already
		// shows LPCs and the LPC overlay is on. Changes made in code, such as restoring the
		// seekbar, never flag a recalculation.
		if(SpecState2.getLPCshown() == true && showLPC == true && fromTouch){	
			EnhanceDemoActivity.this.NsyRecalcButton.setEnabled(true);
			EnhanceDemoActivity.this.NsyRecalcButton.setVisibility(View.VISIBLE);
			EnhanceDemoActivity.this.NsyRecalcButton.startAnimation(rotation);
			EnhanceDemoActivity.NsyRecalc = true;
		}
		if(SpecState3.getLPCshown() == true && showLPC == true && fromTouch){
			EnhanceDemoActivity.this.EnhRecalcButton.setEnabled(true);
			EnhanceDemoActivity.this.EnhRecalcButton.setVisibility(View.VISIBLE);
			EnhanceDemoActivity.this.EnhRecalcButton.startAnimation(rotation);
			EnhanceDemoActivity.EnhRecalc = true;
		}
		// After every change LPCorderPrev equals LPCorder.
		LPCorderPrev = LPCorder;
		textLPCval.setText(Integer.toString(LPCorder));
	}
	/**
	 * SeekBar responsible for setting LPC order
	 * @param seekBar
	 */
	public void onStartTrackingTouch(SeekBar seekBar) {
	}
	/**
	 * SeekBar responsible for setting LPC order
	 * @param seekBar
	 */
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

	/**
	 * Handle Animation Listener
	 * @param animation
	 */
	public void onAnimationEnd(Animation animation) {
		// clearAll removes the finished animation so the handle is drawn normally and is not left
		// in the animation's end state.
		mHandle.setVisibility(View.VISIBLE);
		mHandle.clearAnimation();
	}
	/**
	 * Handle Animation Listener
	 * @param animation
	 */
	public void onAnimationRepeat(Animation animation) 
	{	
	}
	/**
	 * Handle Animation Listener
	 * @param animation
	 */
	public void onAnimationStart(Animation animation){  
	} 
	@Override 	
	public boolean onTouch(View v, MotionEvent event) { 
		v.getId();
		// Returning false leaves the touch unconsumed, so click listeners on the same view still
		// fire.
		return false;
	} 

	/**
	 * Clears all data.
	 */
	private void clearAll() {
		// Dropping these references lets the views, dialogs, streams and intents be collected once
		// the activity is gone.
		mCloseButton = null;
		mOpenButton = null;
		drawerEnhance = null;
		colDialog = null;
		feebackPrefs = null;
		FeedbackDialog = null;
		ExitDialog = null;
		textLPCval = null;
		pm = null;
		data = null;
		items_enh = null;
		sharensyspec = null;
		sharensywav = null;
		sharespecenh = null;
		sharewavenh = null;
		shareConfig = null;
		type = null;
		dialog7 = null;
		dialogAbout = null;
		checkBoxLPC = null;
		dialogLPC = null;
		seekBarLPC = null;
		WavFile = null;
		SpecFile = null;
		ConfigFile = null;
		LPCtype = null;
		quickScroll = null;
		LPCwarn = null;
		mProgress = null;
		openFile = null;
		filelist = null;
		BuilderExport = null;
		BuilderShare = null;
		BuilderClose = null;
		myOutWriter = null;
		fOut = null;
		builderView = null;
		path = null;
		folder = null; 
		builderPrefs = null;
		prefsDetails = null;
		sharedPreferences = null;
		preferences = null;
		preferences2 = null; 
		frameActivity = null;

		// Reset booleans 
		started = false;
		LPCDONE = false;
		noChange = true;
		showLPC = false;
		ORDERCHANGED = false;
		prevChecked = false;
		ShowFrameAnalysis = false;
		StartFrame = false;
		NsyRecalc = false;
		EnhRecalc = false;
		LPCshare = false;
		LPCview = false;

		// Reset Spectrum Guages
		specnsy = null;
		specenh = null;

		// 0 matches neither 1 nor 2, so with unchanged spectra the next frame analysis does not
		// treat the view type as switched.
		prevType = 0;
	}

	/**
	 * The custom implementation of the finish() method 
	 */
	@Override
	public void finish() {  
		// The shared spectrum holders, grapher updaters and the wave helper keep static data. They
		// are cleared here so a later launch starts from an empty state.
		super.finish();
		SpecState.setState(0);
		SpecState2.setState(0);
		SpecState.setNewContentflag(0);
		SpecState2.setNewContentflag(0);
		SpecState.clearAll();
		SpecState2.clearAll();
		SpecState3.clearAll();
		SpecState4.clearAll();
		SpecMod.clearAll();
		specGram.clearAll();
		Wave.clearAll();
		SpecGuageUpdate.clearAll();
		SpecGuageUpdate2.clearAll();
		SpecGuageUpdate3.clearAll();
		SpecGuageUpdate4.clearAll();
		TimeSpecGuage.clearAll();
		MagSpecGuage.clearAll();
		clearAll();
	}

	/**
	 * Background asynchronous task to calculate LPCs on the spectrogram for viewing or saving
	 */
	private class CalcLPCs extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "LPCs calculated";
			try {
				// With StartFrame set, this decides whether the LPC spectrum must be recomputed
				// before the frame window opens. prevType records the enhanced view last computed
				// for: 1 for windowed or FFT (types 0 and 1), 2 for LPC. The branches are tried in
				// order, and only the first match runs.
				if(StartFrame){
					Log.d("StartLPC","SPECNSY no Change = "+SpecState.getNoChange()+", SPECENH no Change = "+SpecState2.getNoChange()+", SpecType = "+SpecState2.getSpecType()+", Prev SpecType = "+prevType+", NSY LPC CHANGED = "+SpecState3.getLPCchanged()+", ENH LPC CHANGED = "+SpecState2.getLPCchanged());
					//If noisy spec changed, enh spec didn't, and enh viewing is windowed/fft
					if(SpecState.getNoChange() == false && SpecState2.getNoChange() == true && (SpecState2.getSpecType() == 1 || SpecState2.getSpecType() == 0)){
						// Set current type to 1, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 1");
						prevType = 1;
					}
					//If noisy spec changed, enh spec didn't, and enh viewing is LPC
					else if(SpecState.getNoChange() == false && SpecState2.getNoChange() == true && SpecState2.getSpecType() == 2){
						// Set current type to 2, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 2");
						prevType = 2;
					}
					//If noisy spec didnt change, enh spec did, and enh viewing is LPC
					else if(SpecState.getNoChange() == true && SpecState2.getNoChange() == false && SpecState2.getSpecType() == 2){
						// Set current type to 2, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 3");
						prevType = 2;
					}
					//If noisy spec changed, enh spec changed, and enh viewing is LPC
					else if(SpecState.getNoChange() == false && SpecState2.getNoChange() == false && SpecState2.getSpecType() == 2){
						// Set current type to 2, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 4");
						prevType = 2;
					}
					//If noisy spec changed, enh spec changed, and enh viewing is windowed/fft
					else if(SpecState.getNoChange() == false && SpecState2.getNoChange() == false && (SpecState2.getSpecType() == 1 || SpecState2.getSpecType() == 0)){
						// Set current type to 1, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 5");
						prevType = 1;
					}
					//If noisy spec didn't change, enh spec didn't change, enh viewing is windowed/fft and prevType is lpc
					else if(SpecState.getNoChange() == true && SpecState2.getNoChange() == true && (SpecState2.getSpecType() == 1 || SpecState2.getSpecType() == 0)  && prevType == 2){
						// Set current type to 1, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 6");
						prevType = 1;
					}
					//If noisy spec didn't change, enh spec didn't change, enh viewing is lpc and prevType is windowed/fft.
					else if(SpecState.getNoChange() == true && SpecState2.getNoChange() == true && SpecState2.getSpecType() == 2 && prevType == 1){
						// Set current type to 2, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 7");
						prevType = 2;
					}
					//If noisy spec didn't change, enh spec didn't change, enh viewing is windowed/fft, prevType is lpc, noisy LPC order changed.
					else if(SpecState.getNoChange() == true && SpecState2.getNoChange() == true && (SpecState2.getSpecType() == 1 || SpecState2.getSpecType() == 0) && prevType == 2 && SpecState.getLPCchanged() == true){
						// Set current type to 1, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 8");
						prevType = 1;
					}
					//If noisy spec didn't change, enh spec didn't change, enh viewing is lpc, prevType is windowed/fft, enh LPC order changed.
					else if(SpecState.getNoChange() == true && SpecState2.getNoChange() == true && SpecState2.getSpecType() == 2 && prevType == 1 && SpecState2.getLPCchanged() == true){
						// Set current type to 2, so the detection algorithm knows...
						SpecMod.CalcLPCspec();
						Log.d("StartLPC","HIT 9");
						prevType = 2;
					}
					else
						Log.d("StartLPC","No CALC");
				}				
				else{
					// Flag which spectrum gets updated
					if(params[0].equals("NSY"))
						SpecState.setState(1);
					else if(params[0].equals("ENH"))
						SpecState2.setState(1);
				}			
			} catch (Exception e) {
				// Errors are only logged. The result text stays "LPCs calculated" either way.
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
			} 

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// onPostExecute runs on the UI thread, so the frame window is started from here once
			// the background work has ended. Request code 2 identifies its result.
			if(StartFrame)
				startActivityForResult(new Intent(EnhanceDemoActivity.this, FrameActivity.class), 2);

		}

	}

	/**
	 * Background asynchronous task to copy the spectrogram image to a chosen folder
	 */
	private class CopySpec extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "Saving...";
			// params[0] is the target folder. The saved name comes from SpecFile.
			String writepath = params[0]+"/"+SpecFile;
			try{
				File baseFolder = new File(path, SpecState.getFileName());
				FileInputStream filein = new FileInputStream(baseFolder);
				// If the file cannot be decoded, decodeStream returns null. The compress call then
				// throws, and the user is shown the failure message.
				Bitmap bm = BitmapFactory.decodeStream(filein);
				FileOutputStream out = new FileOutputStream(writepath);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);


				result = "Saved to:"+writepath;

			} catch (Exception e) {
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
				result = getString(R.string.EnhanceFail);
			} 

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG).show();

		}

	}


	/**
	 * Background asynchronous task to create a wavset for saving original audio
	 */
	private class CopyWav extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			String result = "Saving...";
			String writepath = params[0]+"/"+WavFile;
			// The save flag stays set for the whole background run. onPostExecute clears it
			// whether the copy worked or failed, because every exception is caught.
			SpecState.setSaveFile(true);
			try{
				// The source is the current spectrum file under the app folder. It is read and
				// rewritten rather than copied byte for byte.
				float data[] = Wave.wavread(path+"/"+SpecState.getFileName());
				Wave.wavwrite(data, writepath);
				result = "Saved to:"+writepath;
			} catch (Exception e) {
				e.printStackTrace();
				result = getString(R.string.EnhanceFail);
			} 
			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			SpecState.setSaveFile(false);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG).show();

		}

	}

	/**
	 * Background asynchronous task to enhance the audio and write it to a wav file
	 */
	private class EnhanceAudio extends AsyncTask<String, Integer, String> {
		/**
		 * Field initializers run when the task is constructed on the calling thread, so path is
		 * captured at that moment. Every run overwrites the same enhanced.wav.
		 */
		String fileSuffix = "/enhanced.wav";
		String writepath = path + fileSuffix;
		/**
		 * This buffer only has a starting size. It is replaced by the array returned from Enhance.
		 */
		float enh[] = new float[SpecGuageNoisy.getBufSize()];

		@Override
		protected String doInBackground(String... params) {
			String result = "Enhancing spectral content...";
			SpecMod mod = new SpecMod();
			try{
				// Run the enhancement
				enh = mod.Enhance(SpecState2.getFS(),"enhance");
				// Write the enhanced data to a wav file
				
				Wave.wavwrite(enh,writepath);
				// Set the modified audio to a new path
				SpecState2.setString(writepath);
				result = getString(R.string.EnhanceSuccess);
			} catch (Exception e) {
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
				result = getString(R.string.EnhanceFail);
			} 

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dialog 0 must have been shown with showDialog before this task ends, or
			// dismissDialog throws.
			dismissDialog(0);
			// These flags are set even when enhancement failed, so the enhanced graph redraws from
			// whatever path SpecState2 holds.
			SpecState2.setDrawBitmaps(true);
			SpecState2.setNewContentflag(1);
			SpecState2.setState(1);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG).show();
		}

	}
}
