package com.zalreRel;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;
import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.specGram;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;

public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener,
                                                                    SeekBar.OnSeekBarChangeListener,
                                                                    Animation.AnimationListener,
                                                                    View.OnTouchListener
{

	static Intent frameActivity;
	private static Context mCtx;

	private static SharedPreferences feebackPrefs = null;

	private static boolean started = false;
	private static boolean showLPC = false;
	private static boolean ORDERCHANGED = false;
	private static boolean ShowFrameAnalysis = false,NsyRecalc =  false;
	static private int limit = 4, SpecType = 2;
	private static float scale = 0;
	private Animation fadeInAnimation;
	private Animation rotation;
	private Animation LoadingAnimation;
	Animation shake;


	private boolean hasMicrophone = false;

	private SeekBar seekBarLPC = null;

	private String type;

	private ProgressDialog dialogLPC;

	Context context = null;
	private ImageView EnhLoading = null;
	private Button NsyLPCButton = null;
	private Button NsySPECButton = null;
	private Button EnhLPCButton = null;
	private Button EnhSPECButton = null;
	private Button NsyRecalcButton = null;
	private Button EnhRecalcButton = null;
	private Button mCloseButton;
	private MultiDirectionSlidingDrawer mDrawer;
	private ImageView mHandle;

	private String path = null;

	File cacheDir;

	SharedPreferences sharedPreferences;
	SharedPreferences preferences = null;

	
	/**
	 * Drives the LPC progress dialog. The bar has a budget of 100: up to 90 for segments, 1 each
	 * for the coefficient and spectrum stages, and the finishing message sets it to 100.
	 */
	private Handler nHandler4 = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {

			// Number of segments that will be processed
			int nsegs = (int)SpecMod.getSegs();
			//Calc step to increment by
			int step = Math.round(90/nsegs);
			// then update the progress dialog
			if (showLPC && dialogLPC != null)
			{
			    if (dialogLPC.isShowing())
			    {
			        // 3 means finished, 2 the spectrum stage and 1 the coefficient stage. Any
			        // other value counts as one processed segment.
			        if (msg.what == 3)
					{
						dialogLPC.setProgress(100);
						dialogLPC.dismiss();
						// Releases the orientation lock so the screen can rotate again once the
						// dialog is gone.
						EnhanceDemoActivity.this
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						Toast.makeText(EnhanceDemoActivity.this,
								"LPC calculation complete", Toast.LENGTH_SHORT)
								.show();
						// Only the first state found with a changed LPC order is reset.
						if (SpecState.getLPCchanged())
						{
						    SpecState.setLPCchanged(ORDERCHANGED);
						}
						else if (SpecState2.getLPCchanged())
						{
						    SpecState2.setLPCchanged(ORDERCHANGED);
						}
						if(ShowFrameAnalysis){
							// The flag is cleared before launching, so a repeated finish message
							// cannot open FrameActivity twice. The result comes back with request
							// code 2.
							ShowFrameAnalysis = false;
							SpecState2.setSpecType(SpecType);
				    		startActivityForResult(new Intent(
				    						EnhanceDemoActivity.this,
				    						FrameActivity.class), 2);
						}
						// Later messages hit the null check above and are ignored until a new
						// dialog is made.
						dialogLPC = null;
					}
					else if (msg.what == 2)
					{
						dialogLPC.setMessage(getString(R.string.LPCspectrum));
						dialogLPC.incrementProgressBy(1);
					}
					else if (msg.what == 1)
					{
						dialogLPC.setMessage(getString(R.string.LPCcoefs));
						dialogLPC.incrementProgressBy(1);
					}
					else {
					    if (nsegs < 90)
						    dialogLPC.incrementProgressBy(step);
						else
						    dialogLPC.incrementProgressBy(1);
					}
				}
            }

			// Returning false leaves the message unhandled, so the Handler's own handleMessage
			// still runs.
			return false;
		}
	});
    private TranslateAnimation _tAnim = null;
    private TranslateAnimation _tAnim2 = null;
    private Button drawerEnhance;
    
	private Handler nHandler5 = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{   
			Log.d("HANDLEANIMATION", "Message Recieved" + msg);

			// arg1 is tested before what. A message with arg1 of 2 takes this branch whatever its
			// what value.
			if (msg.arg1 == 2)
			{
                EnhanceDemoActivity.this.runOnUiThread(new Runnable()
                {                    
                    public void run()
                    {
                        if(!mDrawer.isOpened()){
                            mHandle.startAnimation(rotation);
                        }
                        EnhLoading.clearAnimation();
                        EnhLoading.setVisibility(View.GONE);
                        // The enhanced LPC view is showing, so the button offered is the one that
                        // switches back to the spectrogram, sliding in from the right.
                        if (SpecState3.getLPCshown() && SpecState2.getState() != 0)
                        {
                            EnhLPCButton.setVisibility(View.GONE);
                            EnhLPCButton.setEnabled(false);
                            EnhSPECButton.setVisibility(View.VISIBLE);
                            EnhSPECButton.setEnabled(true);
                            EnhSPECButton.setAnimation(_tAnim2);
                            EnhSPECButton.startAnimation(_tAnim2);
                            if (SpecState2.getLPCshown() == false)
                            {
                                if (!NsyLPCButton.isEnabled()){
                                    NsyLPCButton.setEnabled(true);
                                }
                            }
                            else if (SpecState2.getLPCshown() == true)
                            {
                                if (NsyRecalc){
                                    if (!NsyRecalcButton.isEnabled()){
                                        NsyRecalcButton.setEnabled(true);
                                        NsyRecalcButton.setVisibility(View.VISIBLE);
                                        NsyRecalcButton.startAnimation(rotation);
                                    }
                                }
                                if (!NsySPECButton.isEnabled()){
                                    NsySPECButton.setEnabled(true);
                                }
                            }
                        }
                        else if (SpecState3.getLPCshown() == false && showLPC && SpecState2.getState() != 0)
                        {
                            EnhSPECButton.setVisibility(View.GONE);
                            EnhSPECButton.setEnabled(false);
                            EnhLPCButton.setVisibility(View.VISIBLE);
                            EnhLPCButton.setEnabled(true);
                            EnhLPCButton.setAnimation(_tAnim);
                            EnhLPCButton.startAnimation(_tAnim);
                            if (SpecState2.getLPCshown() == false)
                            {
                                if (!NsyLPCButton.isEnabled()){
                                    NsyLPCButton.setEnabled(true);
                                }
                            }
                            else if (SpecState2.getLPCshown() == true)
                            {
                                if (NsyRecalc){
                                    if (!NsyRecalcButton.isEnabled()){
                                            NsyRecalcButton.setEnabled(true);
                                    }
                                }
                                if (!NsySPECButton.isEnabled()){
                                    NsySPECButton.setEnabled(true);
                                }
                            } 
                        }
                        // With LPC turned off, no button for switching back to the spectrogram is
                        // left visible.
                        if (!showLPC && SpecState2.getState() != 0 && !SpecState3.getLPCshown()){
                            if (EnhSPECButton.isEnabled()){
                                EnhSPECButton.setVisibility(View.GONE);
                                EnhSPECButton.setEnabled(false);
                            }
                        }
                    }
                });
			}
			else if (msg.what == 1)
			{
			    EnhSPECButton.setVisibility(View.GONE);
			    EnhLPCButton.setVisibility(View.GONE);
			    EnhRecalcButton.clearAnimation();
			    EnhRecalcButton.setVisibility(View.GONE);
				// The loading spinner is skipped when the redraw comes from a rotation.
				if(SpecState.getFromRotate() == false){
				    EnhLoading.setVisibility(View.VISIBLE);
					EnhLoading.startAnimation(LoadingAnimation);
				}
				NsyRecalcButton.setEnabled(false);
			}
			else if (SpecState2.getLPCshown() && SpecState2.getDrawFinished() == 1)
			{
			    NsySPECButton.setEnabled(false);
			}
			else if (SpecState2.getLPCshown() == false && SpecState2.getDrawFinished() == 1)
			{
			    NsyLPCButton.setEnabled(false);
			}
			// Both flags are cleared after every message, so each one affects only a single
			// message.
			if(SpecState.getFromFrame()){
				SpecState.setFromFrame(false);
			}
			if(SpecState.getFromRotate()){
				SpecState.setFromRotate(false);
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		type = getType();

		/*
		 * Set Constant Spec Colour
		 */
		SpecState.setColVal(Color.BLACK);
		// Handlers are registered before any view is built, so the drawing classes can post
		// progress from the start.
		SpecMod.setHandler(nHandler2, nHandler4);
		specGram.setHandler(nHandler2, nHandler4);
		SpecGuageNoisy.setHandler(nHandler3);
		SpecGuageUpdate.setHandler(nHandler, nHandler2);
		SpecGuageUpdate2.setHandler(nHandler5);

		// The window feature and the flags must be set before content is added. SetupUi must
		// therefore stay below them and below setTheme.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		hasMicrophone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
		if (Build.VERSION.SDK_INT >= 11 && !getPackageManager().hasSystemFeature("com.google.android.tv"))
		{
			setTheme(android.R.style.Theme_Holo);
		}

		context = getApplicationContext();
		// Pixels per dp, for example 1.5 on a high-density screen. It is shared through SpecState
		// for sizing when drawing.
		scale = context.getResources().getDisplayMetrics().density;
		SpecState.setScale(scale);

		SetupUi();

		mDrawer.setFirst(true);

		mCloseButton.setOnClickListener(this);
		drawerEnhance.setOnClickListener(this);

		// Output goes to an Enhancement folder on external storage when it is mounted. Otherwise
		// the app's private cache directory is used.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
		{
			cacheDir = new File(android.os.Environment.getExternalStorageDirectory(), "Enhancement");
			path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Enhancement";
			SpecState.setApplicationPath(path);
			if (!cacheDir.exists())
			{
				cacheDir.mkdirs();
			}
		}
		else
		{
			cacheDir = getCacheDir();
			if (!cacheDir.exists())
			{
				cacheDir.mkdirs();
			}
			path = cacheDir.getAbsolutePath();
			SpecState.setApplicationPath(path);
			// The drawer handle is forced visible only when falling back to the cache directory.
			mHandle.setVisibility(View.VISIBLE);
		}
		SpecState4.setdrawAllEnd(true);
		SpecState3.setFrameActivity(false);
		SpecState4.setFrameActivity(false);
		frameActivity = new Intent().setClass(EnhanceDemoActivity.this, FrameActivity.class);
		mCtx = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// The chosen colour map is used for drawing, while the working map is always reset to "1".
		String col = sharedPreferences.getString("color_map", "1");
		SpecState.setColMapDraw(col);
		SpecState.setColMap("1");

		preferences = getSharedPreferences("eula", MODE_PRIVATE);

		// Slides in from 100 pixels to the left and bounces into place over one second. _tAnim2
		// does the same from the right.
		_tAnim = new TranslateAnimation(-100, 0, 0, 0);
		_tAnim.setInterpolator(new BounceInterpolator());
		_tAnim.setDuration(1000);

		_tAnim2 = new TranslateAnimation(100, 0, 0, 0);
		_tAnim2.setInterpolator(new BounceInterpolator());
		_tAnim2.setDuration(1000);
		rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
		LoadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
		 
		SpecState.setNewContentflag(0);
		/*
		 * reset the new content flag of the second spectrogram state
		 */
		SpecState2.setNewContentflag(0);
		setPrefDefaults();

		// A state is marked empty only when its spectrogram was actually cleared.
		if (SpecState2.clearSpec())
		{
			SpecState2.setState(0);
		}
		if (SpecState.clearSpec())
		{
			SpecState.setState(0);
		}

		fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.handle_sprite_animation);
		fadeInAnimation.setAnimationListener(this);
		// fillAfter keeps the handle in its final animated state after the animation ends.
		fadeInAnimation.setFillEnabled(true);
		fadeInAnimation.setFillAfter(true);
		

		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		started = true;
		// Reads the seek bar, so this must stay after SetupUi.
		SpecState.setLPCOrder(seekBarLPC.getProgress());
		drawLabels.setUpVariables(limit);
		// Colour map "8" switches on the shared colour mode. Any other value, or no saved
		// preference, turns it off.
		if (sharedPreferences.getString("color_map", "1").equals("8"))
		{
			SpecState.setSharedCol(true);
		}
		else
		{
			SpecState.setSharedCol(false);
		}
		feebackPrefs = getSharedPreferences("feedback", Context.MODE_PRIVATE);
	}

	

}
