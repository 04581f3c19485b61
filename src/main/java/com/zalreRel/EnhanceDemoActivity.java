/*
 * Runs the main screen of a speech-enhancement demo, where an input spectrogram panel sits above
 * an output panel, with a row of record, enhance and modify buttons and a sliding drawer of
 * quick-edit tools. SetupUi builds that whole view tree in code, and onCreate hands several
 * Handler objects to the drawing and processing classes so their messages can switch each panel's
 * spinner and overlay buttons. Shared state lives in static fields of SpecState, SpecState2,
 * SpecState3 and SpecState4, which the click handlers and menus set before asking a panel to
 * redraw with setState(1) or to reset with setState(0). Long work such as enhancing, modifying,
 * adding noise, playback, recording, LPC drawing and file copies runs in AsyncTask inner classes.
 * Each task's onPostExecute closes the matching onCreateDialog progress dialog and sets the flags
 * for the affected panel. finish() clears every shared state class and then this activity's own
 * fields, so the next launch starts from defaults.
 */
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
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zalreRel.CustomWidgets.ActionBarTicker;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.socialize.entity.Entity;
import com.socialize.ui.actionbar.ActionBarView;
import android.app.Activity;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.SpecStateAmp;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import com.zalreRel.CustomWidgets.CountDownDialog;
import com.zalreRel.CustomWidgets.CustomAMSDialog;
import com.zalreRel.CustomWidgets.CustomVADDialog;
import com.zalreRel.CustomWidgets.DemoDialog;
import com.zalreRel.CustomWidgets.DemoRGBDialog;
import com.zalreRel.CustomWidgets.SeekBarDialog;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import android.view.MenuItem;
import com.zalreRel.CustomWidgets.AboutDialog;
import android.content.pm.PackageInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.view.KeyEvent;
import com.zalreRel.CustomWidgets.AmbilWarnaDialog;
import com.zalreRel.CustomWidgets.Wave;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.MotionEvent;
import android.widget.ProgressBar;
import java.io.FileInputStream;
import android.media.AudioFormat;
import android.media.AudioTrack;
import com.zalreRel.CustomFunctions.Recorder;
import com.zalreRel.CustomWidgets.LiveRecordingDialog;

/**
 * The activity is its own click, seek-bar, animation and touch listener, so one instance serves
 * most views built in SetupUi and the buttons inside its custom dialogs. onClick tells them apart
 * only by view id, which is why SetupUi gives fixed numeric ids to the views it creates.
 */
public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener,
                                                                    SeekBar.OnSeekBarChangeListener,
                                                                    Animation.AnimationListener,
                                                                    View.OnTouchListener
{

	/**
	 * Intent for FrameActivity, built in onCreate and set back to null by clearAll; the
	 * frame-analysis paths in the menus and handlers build their own intents with request code 2.
	 */
	static Intent frameActivity;
	/**
	 * Static handle on the running activity, set in onCreate and returned by getContext(). The
	 * share menus and several tasks use it to reach the default preferences, and it keeps pointing
	 * at the last created instance.
	 */
	private static Context mCtx;

	/**
	 * Private "feedback" preferences whose "feedback.shown" flag decides in onKeyDown whether back
	 * opens the feedback prompt or the exit prompt. It is set at the end of onCreate and nulled by
	 * clearAll.
	 */
	private static SharedPreferences feedbackPrefs = null;

	private static boolean started = false;
	/**
	 * Whether the LPC views are switched on. The message handlers, the checkbox listener, the view
	 * and share menus and onResume all read it to decide which overlay buttons and list entries
	 * appear; being static it survives a rebuilt UI until clearAll.
	 */
	private static boolean showLPC = false;
	/**
	 * Value passed to setLPCchanged on both state classes, by nHandler4 when an LPC run completes
	 * and by onProgressChanged when the order moves; clearAll resets it to false.
	 */
	private static boolean ORDERCHANGED = false;
	/**
	 * When this is true at the moment the LPC completion message arrives, nHandler4 clears it,
	 * stores SpecType in SpecState2 and opens FrameActivity with request code 2.
	 */
	private static boolean ShowFrameAnalysis = false;
	/**
	 * Raised by onProgressChanged when the slider is dragged while the input panel shows its LPC
	 * view. nHandler5 then re-enables the input recalc button, and a click on that button (id 35)
	 * lowers it again.
	 */
	private static boolean NsyRecalc =  false;
	/**
	 * Passed to drawLabels.setUpVariables in onCreate.
	 */
	static private int limit = 4;
	/**
	 * Spec type stored in SpecState2 before FrameActivity opens from nHandler4 or from request
	 * code 2's result; the output panel's frame analysis also sets type 2 directly.
	 */
	static private int SpecType = 2;
	/**
	 * Display density read in onCreate. SetupUi converts dp to pixels as (int)(dp*scale + 0.5f),
	 * which rounds to the nearest pixel: 35 dp at density 1.5 gives (int)(52.5 + 0.5) = 53 px.
	 */
	private static float scale = 0;
	/**
	 * Loaded in onCreate and again in onConfigurationChanged with this activity as its listener,
	 * so when it ends onAnimationEnd shows the drawer handle.
	 */
	private Animation fadeInAnimation;
	/**
	 * Loaded in onCreate; played on the drawer handle when an output draw finishes with the drawer
	 * shut, and on a recalc button when that button appears.
	 */
	private Animation rotation;
	/**
	 * Spinner animation started on NsyLoading or EnhLoading when a panel begins drawing and
	 * cleared when the draw ends.
	 */
	private Animation LoadingAnimation;
	Animation shake;


	/**
	 * Taken from the package manager's microphone feature in onCreate. Together with the TV
	 * feature check it decides in SetupUi whether the record button and the record icon are
	 * created at all.
	 */
	private boolean hasMicrophone = false;

	/**
	 * LPC order slider from the drawer layout. onProgressChanged maps progress p to order p + 2,
	 * so progress 0 means order 2.
	 */
	private SeekBar seekBarLPC = null;

	/**
	 * Either "phone" or "tablet", as worked out by getType(). SetupUi makes the drawer 65% of the
	 * screen width for a phone and 55% for a tablet.
	 */
	private String type;

	/**
	 * Progress dialog that nHandler4 advances. While it is null or not showing, nHandler4 ignores
	 * progress messages, and it is set back to null once the completion message arrives.
	 */
	private ProgressDialog dialogLPC;

	Context context = null;
	/**
	 * Overlay views created in SetupUi: a loading spinner, an LPC button, a plain-spectrum button
	 * and a recalc button for each panel. SetupUi starts all of them hidden, and the handlers and
	 * click cases show or hide them as drawing starts and ends.
	 */
	private ImageView EnhLoading = null;
	private Button NsyLPCButton = null;
	private Button NsySPECButton = null;
	private Button EnhLPCButton = null;
	private Button EnhSPECButton = null;
	private Button NsyRecalcButton = null;
	private Button EnhRecalcButton = null;
	/**
	 * Looked up by resource id in SetupUi and again in onContentChanged; onCreate and
	 * onConfigurationChanged attach this activity as its click listener, and its click closes the
	 * drawer.
	 */
	private Button mCloseButton;
	/**
	 * Sliding drawer holding the inflated pen_content layout (id 122) and the handle image (id
	 * 121), rebuilt with the rest of the screen on each SetupUi.
	 */
	private MultiDirectionSlidingDrawer mDrawer;
	private ImageView mHandle;

	/**
	 * Working folder: <external storage>/Enhancement when storage is mounted, otherwise the app's
	 * cache folder. The tasks write noisy_add.wav and enhanced.wav here, the share menus read the
	 * PNG and WAV files from here, and SpecState holds the same path.
	 */
	private String path = null;

	File cacheDir;

	/**
	 * Default preferences, re-read in onResume and by the share menus before they build their
	 * texts.
	 */
	SharedPreferences sharedPreferences;
	/**
	 * The "eula" preferences whose "eula.accepted" flag onResume and request code 20 check.
	 */
	SharedPreferences preferences = null;

	
	/**
	 * Handler for LPC progress messages, passed to SpecMod and specGram in onCreate. The what
	 * value picks the step: 3 completes and closes the dialog, 2 and 1 advance by one with a phase
	 * message, and anything else adds one segment's share of the bar.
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
			    // A message that arrives after the dialog was dismissed is dropped.
			    if (dialogLPC.isShowing())
			    {
			        if (msg.what == 3)
					{
						// Forces the bar full, because the rounded-down per-segment steps may not
						// add up to 100.
						dialogLPC.setProgress(100);
						dialogLPC.dismiss();
						// Sets the requested orientation back to unspecified, so the screen can
						// follow the device again once the calculation is over.
						EnhanceDemoActivity.this
								.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
						Toast.makeText(EnhanceDemoActivity.this,
								"LPC calculation complete", Toast.LENGTH_SHORT)
								.show();
						// Only one of the two change flags is reset, the input state's first; the
						// output state's flag is reset only when the input one was not set.
						if (SpecState.getLPCchanged())
						{
						    SpecState.setLPCchanged(ORDERCHANGED);
						}
						else if (SpecState2.getLPCchanged())
						{
						    SpecState2.setLPCchanged(ORDERCHANGED);
						}
						// A frame analysis that was requested before the LPC run continues here,
						// now that the coefficients exist.
						if(ShowFrameAnalysis){
							ShowFrameAnalysis = false;
							SpecState2.setSpecType(SpecType);
				    		startActivityForResult(new Intent(
				    						EnhanceDemoActivity.this,
				    						FrameActivity.class), 2);
						}
						// Dropping the reference makes any later progress message fail the null
						// check at the top and do nothing.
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

			return false;
		}
	});
    private TranslateAnimation _tAnim = null;
    private TranslateAnimation _tAnim2 = null;
    private Button drawerEnhance;
    
	/**
	 * Output-panel messages from SpecGuageUpdate2, registered in onCreate. arg1 2 marks a finished
	 * draw and is tested before what; what 1 marks the start of a draw. The last two branches
	 * disable the input panel's LPC or spectrum button once that panel has drawn.
	 */
	private Handler nHandler5 = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{   
			Log.d("HANDLEANIMATION", "Message Recieved" + msg);

			if (msg.arg1 == 2)
			{
                // The button changes are posted through runOnUiThread; this handler was created in
                // a field initializer while the activity was being built, so it already runs on
                // the main thread.
                EnhanceDemoActivity.this.runOnUiThread(new Runnable()
                {                    
                    public void run()
                    {
                        // The handle spins only while the drawer is shut, to point at the
                        // quick-edit tools.
                        if(!mDrawer.isOpened()){
                            mHandle.startAnimation(rotation);
                        }
                        EnhLoading.clearAnimation();
                        EnhLoading.setVisibility(View.GONE);
                        // The output already shows its LPC view, so the button that switches back
                        // to the plain spectrogram is offered, sliding in from 100 px to the right
                        // through _tAnim2.
                        if (SpecState3.getLPCshown() && SpecState2.getState() != 0)
                        {
                            EnhLPCButton.setVisibility(View.GONE);
                            EnhLPCButton.setEnabled(false);
                            EnhSPECButton.setVisibility(View.VISIBLE);
                            EnhSPECButton.setEnabled(true);
                            EnhSPECButton.setAnimation(_tAnim2);
                            EnhSPECButton.startAnimation(_tAnim2);
                            // The input panel's buttons follow that panel's own view: the LPC
                            // button while it shows a plain spectrogram; otherwise the spectrum
                            // button, plus the recalc button if the LPC order changed since the
                            // last run.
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
                        // With LPC off, a spectrum button still enabled on the output panel is
                        // hidden and disabled.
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
			    // Start of an output draw: every output overlay is hidden, the spinner is shown
			    // except after a rotation, and the input recalc button is disabled until the draw
			    // ends.
			    EnhSPECButton.setVisibility(View.GONE);
			    EnhLPCButton.setVisibility(View.GONE);
			    EnhRecalcButton.clearAnimation();
			    EnhRecalcButton.setVisibility(View.GONE);
				if(SpecState.getFromRotate() == false){
				    EnhLoading.setVisibility(View.VISIBLE);
					EnhLoading.startAnimation(LoadingAnimation);
				}
				NsyRecalcButton.setEnabled(false);
			}
			else if (SpecState2.getLPCshown() && SpecState2.getDrawFinished() == 1)
			{
			    // Here the input panel has finished drawing, so the button for the view it already
			    // shows is disabled: the spectrum button when it shows LPC, the LPC button when it
			    // does not.
			    NsySPECButton.setEnabled(false);
			}
			else if (SpecState2.getLPCshown() == false && SpecState2.getDrawFinished() == 1)
			{
			    NsyLPCButton.setEnabled(false);
			}
			// The rotate and frame flags are one-shot; whichever branch ran, this message clears
			// them.
			if(SpecState.getFromFrame()){
				SpecState.setFromFrame(false);
			}
			if(SpecState.getFromRotate()){
				SpecState.setFromRotate(false);
			}
			return false;
		}
	});

	/**
	 * Input-panel messages from SpecGuageUpdate, the input-side twin of nHandler5: what 2 means the
	 * panel was drawn blank, so its icons are offered; what 1 means drawing starts, so the spinner
	 * shows; arg1 2 means drawing finished.
	 */
	private Handler nHandler = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			if (msg.arg1 == 2)
			{
				// Input draw finished: the spinner stops, and with LPC on and the input still
				// showing a plain spectrogram, the input LPC button becomes visible and enabled.
				NsyLoading.clearAnimation();
				NsyLoading.setVisibility(View.GONE);
				if (showLPC && !SpecState2.getLPCshown())
				{
					NsyLPCButton.setVisibility(View.VISIBLE);
					NsyLPCButton.setEnabled(true);
				}
			}
			else if (msg.what == 2)
			{
				NsyLoading.clearAnimation();
				NsyLoading.setVisibility(View.GONE);
				setInputIcons(View.VISIBLE);
			}
			else if (msg.what == 1)
			{
				setInputIcons(View.GONE);
				// After a rotation the spinner is skipped, the same rule nHandler5 follows for the
				// output panel.
				if (!SpecState.getFromRotate())
				{
					NsyLoading.setVisibility(View.VISIBLE);
					NsyLoading.startAnimation(LoadingAnimation);
				}
			}
			return false;
		}
	});

	/**
	 * Shows or hides the record, load and help icons over the input panel. NsySpecRecord is null
	 * when SetupUi left recording out, so it is checked, while the load and help buttons always
	 * exist once SetupUi has run.
	 */
	private void setInputIcons(int visibility)
	{
		if (NsySpecRecord != null)
		{
			NsySpecRecord.setVisibility(visibility);
		}
		NsySpecLoad.setVisibility(visibility);
		NsySpecHelp.setVisibility(visibility);
	}

	/**
	 * Tells the user which frame setting SpecMod.calcSpec corrected: arg2 names the setting and
	 * arg1 holds its new value.
	 */
	private Handler nHandler2 = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			String[] changes = { null, "Frame shift of 0 ms set to %d ms",
					"Frame duration raised to the least allowed, %d ms",
					"Frame duration raised to the frame shift, %d ms",
					"FFT length lowered to %d", "FFT length raised to %d",
					"Frame shift raised to 10%% of the frame, %d ms" };
			// arg2 indexes the message table, so 0 and anything past 6 show nothing; arg2 4 with
			// arg1 512 shows "FFT length lowered to 512". The doubled %% in the last entry prints
			// a single percent sign through String.format.
			if (msg.arg2 >= 1 && msg.arg2 < changes.length)
			{
				Toast.makeText(EnhanceDemoActivity.this, String.format(changes[msg.arg2], msg.arg1),
						Toast.LENGTH_LONG).show();
			}
			return false;
		}
	});

	/**
	 * Tells the user why SpecGuageNoisy refused a file; arg2 gives the reason.
	 */
	private Handler nHandler3 = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			String[] reasons = { null, "No file was given",
					"Not a WAV file (no RIFF/WAVE header)",
					"Only mono files can be loaded; this one has more than one channel",
					"The sample rate is over 8.5 kHz",
					"The file is too long: more than 100000 bytes of audio" };
			// Index 0 and values past 5 show no toast; arg2 3, for example, shows "File not
			// loaded: " followed by the mono-only reason.
			if (msg.arg2 >= 1 && msg.arg2 < reasons.length)
			{
				Toast.makeText(EnhanceDemoActivity.this, "File not loaded: " + reasons[msg.arg2],
						Toast.LENGTH_LONG).show();
			}
			return false;
		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The order below matters: the handlers are registered before SetupUi builds the
		// spectrogram views, requestWindowFeature runs before SetupUi first sets content, and
		// mDrawer, mHandle and seekBarLPC are used only after SetupUi has created them.
		super.onCreate(savedInstanceState);
		type = getType();

		/*
		 * Set Constant Spec Colour
		 */
		SpecState.setColVal(Color.BLACK);
		// Hands the message handlers to the processing and drawing classes: nHandler2 and
		// nHandler4 go to both SpecMod and specGram, nHandler3 to SpecGuageNoisy, nHandler and
		// nHandler2 to SpecGuageUpdate, and nHandler5 to SpecGuageUpdate2.
		SpecMod.setHandler(nHandler2, nHandler4);
		specGram.setHandler(nHandler2, nHandler4);
		SpecGuageNoisy.setHandler(nHandler3);
		SpecGuageUpdate.setHandler(nHandler, nHandler2);
		SpecGuageUpdate2.setHandler(nHandler5);

		// The no-title feature has to be requested before any content view is set, and the first
		// setContentView happens inside SetupUi below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		hasMicrophone = getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
		// The Holo theme is used from API 11 on, except on devices reporting the TV feature, which
		// keep the default theme.
		if (Build.VERSION.SDK_INT >= 11 && !getPackageManager().hasSystemFeature("com.google.android.tv"))
		{
			setTheme(android.R.style.Theme_Holo);
		}

		context = getApplicationContext();
		// The density is read before SetupUi because every dp-to-pixel size in it multiplies by
		// scale.
		scale = context.getResources().getDisplayMetrics().density;
		SpecState.setScale(scale);

		SetupUi();

		mDrawer.setFirst(true);

		mCloseButton.setOnClickListener(this);
		drawerEnhance.setOnClickListener(this);

		// Chooses the working folder: the Enhancement folder on external storage when mounted,
		// else the app cache. SpecState gets the same path, so files written through it land
		// beside the ones this activity shares, and the folder is created if missing.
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
			// Without external storage the drawer handle is made visible straight away.
			mHandle.setVisibility(View.VISIBLE);
		}
		SpecState4.setdrawAllEnd(true);
		SpecState3.setFrameActivity(false);
		SpecState4.setFrameActivity(false);
		frameActivity = new Intent().setClass(EnhanceDemoActivity.this, FrameActivity.class);
		mCtx = this;
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// The stored map at this point becomes the draw colour map, while the active map starts at
		// "1". setPrefDefaults, a few lines below, then stores "8" both in the preferences and in
		// SpecState's active map; the draw value keeps what was read here.
		String col = sharedPreferences.getString("color_map", "1");
		SpecState.setColMapDraw(col);
		SpecState.setColMap("1");

		preferences = getSharedPreferences("eula", MODE_PRIVATE);

		// _tAnim slides a view in from 100 px to its left and _tAnim2 from 100 px to its right,
		// each bouncing into place over one second.
		_tAnim = new TranslateAnimation(-100, 0, 0, 0);
		_tAnim.setInterpolator(new BounceInterpolator());
		_tAnim.setDuration(1000);

		_tAnim2 = new TranslateAnimation(100, 0, 0, 0);
		_tAnim2.setInterpolator(new BounceInterpolator());
		_tAnim2.setDuration(1000);
		rotation = AnimationUtils.loadAnimation(this, R.anim.rotation);
		LoadingAnimation = AnimationUtils.loadAnimation(context, R.anim.loading);
		 
		// Both panels start with a new-content flag of 0; the loaders and tasks set it to 1 when a
		// new file is ready to draw.
		SpecState.setNewContentflag(0);
		/*
		 * reset the new content flag of the second spectrogram state
		 */
		SpecState2.setNewContentflag(0);
		// Writes fixed defaults over the stored settings on every launch, so any earlier change
		// made in PreferencesActivity lasts only until the next onCreate.
		setPrefDefaults();

		// Panels left marked for clearing by an earlier session are reset to state 0.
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
		fadeInAnimation.setFillEnabled(true);
		fadeInAnimation.setFillAfter(true);
		

		shake = AnimationUtils.loadAnimation(context, R.anim.shake);
		started = true;
		// Seeds the shared LPC order from the slider's progress before any change event has fired.
		SpecState.setLPCOrder(seekBarLPC.getProgress());
		drawLabels.setUpVariables(limit);
		// setPrefDefaults above has just committed "8" for color_map, so shared colour mode is
		// switched on here on every launch.
		if (sharedPreferences.getString("color_map", "1").equals("8"))
		{
			SpecState.setSharedCol(true);
		}
		else
		{
			SpecState.setSharedCol(false);
		}
		feedbackPrefs = getSharedPreferences("feedback", Context.MODE_PRIVATE);
	}
	
	/**
	 * The two spectrogram views, rebuilt on each SetupUi; onResume sets these static references to
	 * null, while the views themselves stay in the layout.
	 */
	private static SpecGuageNoisy specnsy; 
	private static SpecGuageEnhanced specenh;
	private static boolean prevChecked = false;
    private Button mOpenButton;
    private TextView textLPCval = null;
	private CheckBox checkBoxLPC = null;
	private ScrollView quickScroll = null;
	private TextView LPCwarn = null;
	/**
	 * Created only when SetupUi offers recording (not a TV device, or a microphone present), so it
	 * may stay null; setInputIcons checks it.
	 */
	private Button NsySpecRecord = null;
	private Button NsySpecLoad = null;
	private Button NsySpecHelp = null;
	private ImageView NsyLoading = null;
	/**
	 * The tutorials button from the drawer layout; its click opens the tutorials page in a
	 * browser.
	 */
	private Button ExamplesButton = null;
	
	
	private void SetupUi()
	{
		int Meausredwidth, Measuredheight;
		// The network state is read once per build and decides both the spectrogram height and
		// whether the social action bar and the grey filler are added under the main column.
		boolean online = isOnline();
		
		Meausredwidth = 0;
		Measuredheight = 0;
		
		Point size = new Point();
		
		int width, height;
		
		float SpecHeight;
		
		WindowManager w = getWindowManager();
		
	    // getSize exists from Honeycomb on; older versions read width and height straight from the
	    // display.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	       w.getDefaultDisplay().getSize(size);
	       
	       Meausredwidth = size.x;
	       Measuredheight = size.y;
	    }
	    else {
	       Display d = w.getDefaultDisplay();
	       Meausredwidth = d.getWidth();
	       Measuredheight = d.getHeight();
	    }
		     
		width = Meausredwidth;
		height = Measuredheight;
		// Heights are fractions of the screen: 32% per spectrogram when online, 35% offline, then
		// 15% bottom bar, 10% top bar and 5% divider. On a 1280 px screen online this gives 409.6
		// px per spectrogram and leaves 1280 − (819.2 + 192 + 128 + 64) = 76.8 px for the filler,
		// while offline the parts fill the height exactly.
		if(online) SpecHeight = (float) (0.32*(float)(height));
		else SpecHeight = (float) (0.35*(float)(height));
		
		float BottomHeight = (float) (0.15*(float)(height));
		float TopHeight = (float) (0.1*(float)(height));
		float MiddleHeight = (float) (0.05*(float)(height));
		
		// Twelve dp in pixels, rounded to nearest; at density 2 it is 24. The text sizes below
		// divide by it.
		int FontSize = (int) (scale*12 + 0.5f);
		
		float sliderHeight = 0.8f*height;
		float sliderWidth;
        // Height left after the two spectrograms and the three bars; only the online branch uses
        // it, for the filler view.
        float imageviewheight = Measuredheight - (2*SpecHeight + BottomHeight + TopHeight + MiddleHeight);
		
        // The spectrogram classes receive their width and height through static setters before the
        // views are constructed further down.
        SpecGuageNoisy.setDimensions(width, SpecHeight);
		SpecGuageEnhanced.setDimensions(width, SpecHeight);
		
		// Recomputes type for the current rotation, so the drawer width follows each configuration
		// change.
		getType();
		
		if(this.type.equals("tablet"))
        {
        	sliderWidth = 0.55f*width;
        }
        else {
			sliderWidth = 0.65f*width;
        }
		
		
		// Zero height keeps the hidden open button from taking any space in the outer layout.
		ViewGroup.LayoutParams params1= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,height*0);
		ViewGroup.LayoutParams params3= new LinearLayout.LayoutParams(Math.round(sliderWidth),Math.round(sliderHeight));
		ViewGroup.LayoutParams params4= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams params5= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,1);
		
		AttributeSet attrs = null;
		
		RelativeLayout outerLayout = new RelativeLayout(context);
		outerLayout.setLayoutParams(params5);
		outerLayout.setGravity(Gravity.CENTER);
		
		mOpenButton = new Button(context);
		mDrawer = new MultiDirectionSlidingDrawer(this,attrs,1);
		mDrawer.setLayoutParams(params3);
		
		mHandle = new ImageView(context);
		// Fixed ids let layout rules and onClick tell the created views apart; 121 is the drawer
		// handle and 122 the drawer content.
		mHandle.setId(121);
		mHandle.setImageResource(R.drawable.quick_edit);
		
		// The handle is 75 dp tall and 65 dp wide, and the divider label's left padding below
		// reuses that width so its text starts clear of the handle.
		int mHandleH = (int) (75*scale+0.5f);
		int mHandleW = (int) (65*scale+0.5f);
			
		ViewGroup.LayoutParams params_handle= new LinearLayout.LayoutParams(mHandleW,mHandleH);
		mHandle.setLayoutParams(params_handle);
		
		// The content view is set only further down, so onContentChanged looks this button up
		// again once setContentView has run.
		mCloseButton = (Button) findViewById(R.id.button_close);
		
		mOpenButton.setLayoutParams(params1);
		mOpenButton.setId(52);
		mOpenButton.setText("Open");
		mOpenButton.setVisibility(View.GONE);
		
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with the drawer as parent only for its layout params (attachToRoot false); it
		// is added to the drawer explicitly a few lines below.
		View layoutC =(View) layoutInflater.inflate(R.layout.pen_content, mDrawer, false);
			
		drawerEnhance = (Button) layoutC.findViewById(R.id.button_enhance3);
		Button buttonColor = (Button)layoutC.findViewById(R.id.button_color);
		Button buttonAMS = (Button)layoutC.findViewById(R.id.button_ams);
		Button buttonVAD = (Button)layoutC.findViewById(R.id.button_vad);
		Button buttonConfig = (Button)layoutC.findViewById(R.id.button_config);
		Button buttonSettings = (Button)layoutC.findViewById(R.id.button_settings);
		Button buttonRange = (Button)layoutC.findViewById(R.id.button_range);
		ExamplesButton = (Button)layoutC.findViewById(R.id.button_examples);
		seekBarLPC = (SeekBar)layoutC.findViewById(R.id.bar_range);
		checkBoxLPC = (CheckBox)layoutC.findViewById(R.id.checkboxlpc);
		textLPCval = (TextView) layoutC.findViewById(R.id.lpcval);
		LPCwarn = (TextView)layoutC.findViewById(R.id.lpcwarn);
		quickScroll = (ScrollView) layoutC.findViewById(R.id.scroll_quick);
		
		layoutC.setId(122);
		Drawable pic = getResources().getDrawable(R.drawable.slider_bg);
		// Alpha 210 out of 255 makes the drawer background slightly see-through over the
		// spectrograms.
		pic.setAlpha(210);
		layoutC.setBackgroundDrawable(pic);
		
		// The drawer gets its content at index 0 and then the handle.
		mDrawer.addView(layoutC, 0);
		mDrawer.addView(mHandle);
		
		Button buttonEnhance = new Button(this);
		// Stays null unless the record button is created further down under the TV and microphone
		// check.
		Button buttonRecord = null;
    	Button buttonModify = new Button(this);
    	Button buttonFrame = new Button(context);
    	Button buttonFacebook = new Button(context);
    	

		// The main column stacks the top bar, input panel, divider label, output panel and bottom
		// bar, in the order they are added at the end of this method.
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(Color.WHITE);
		layout.setId(255);
		
		
	    LinearLayout topframe = new LinearLayout(context);
        topframe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)TopHeight));
        topframe.setPadding(0,0,0,10);
        topframe.setBackgroundResource(R.drawable.topview_bg);
        
        LinearLayout topSubframe = new LinearLayout(context);
        topSubframe.setOrientation(LinearLayout.HORIZONTAL);
        topSubframe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)TopHeight));
   
        TextView tvnsy = new TextView(context);
        ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        tvnsy.setLayoutParams(param);
        tvnsy.setPadding(10,0,0,0);
        tvnsy.setText(R.string.TextNoisy);
        tvnsy.setTextColor(Color.WHITE);
        tvnsy.setGravity(Gravity.LEFT);
        // TopHeight / FontSize * (FontSize/3), where FontSize/3 is integer division: with
        // TopHeight 128 px and FontSize 24 this is 128/24 * 8 ≈ 42.7, cast to 42 dip.
        tvnsy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(TopHeight / FontSize * (FontSize/3)));
        
        // The top-bar help and social buttons are 35 dp squares; that width is also passed to the
        // ticker's init.
        int ButtonFrameH = (int)(35*scale+0.5f);
        int ButtonFrameW = (int)(35*scale+0.5f);
        
        buttonFrame.setLayoutParams(new ViewGroup.LayoutParams(ButtonFrameW,ButtonFrameH));
        buttonFrame.setBackgroundResource(R.drawable.button_help);
        buttonFrame.setId(12);
        
        buttonFacebook.setLayoutParams(new ViewGroup.LayoutParams(ButtonFrameW,ButtonFrameH));
        buttonFacebook.setBackgroundResource(R.drawable.button_facebook);
        buttonFacebook.setId(13);
        
        topSubframe.addView(buttonFacebook);
        topSubframe.addView(buttonFrame);
       
        int TickerWidth = (int)(165*scale+0.5f);
        
        final ActionBarTicker ticker = new ActionBarTicker(this);

        RelativeLayout.LayoutParams BarParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // For verb rules such as CENTER_IN_PARENT, RelativeLayout takes -1 (its TRUE constant) as
        // the anchor value.
        BarParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        
        ticker.setLayoutParams(BarParam);
        
        // Ticker items are plain views with image backgrounds; their ids, 221 to 225, are what the
        // ticker's click listener switches on to choose which page to open.
        View digiphdItem = new View(this);
        digiphdItem.setBackgroundResource(R.drawable.ticker_two);
        digiphdItem.setId(221);
        
        View seaItem = new View(this);
        seaItem.setBackgroundResource(R.drawable.ticker_seven);
        seaItem.setId(223);
        
        View likeItem = new View(this);
        likeItem.setBackgroundResource(R.drawable.ticker_one);
        likeItem.setId(222);
        
        View viewsItem = new View(this);
        viewsItem.setBackgroundResource(R.drawable.ticker_four);
        viewsItem.setId(224);
        
        View prospecitem = new View(this);
		prospecitem.setBackgroundResource(R.drawable.ticker_six);
		prospecitem.setId(225);
        
        // Four items go into the ticker in this order.
        ticker.addTickerView(likeItem);
        ticker.addTickerView(seaItem);
        ticker.addTickerView(prospecitem);
        ticker.addTickerView(viewsItem);
        
        if (ticker != null) {
        	ticker.init(TickerWidth, ButtonFrameW);
        }
        
        topframe.addView(tvnsy);
        topframe.addView(ticker);
        topframe.addView(topSubframe);

		// A RelativeLayout lets the buttons, spinner and icons added after the spectrogram draw on
		// top of it, centred or right-aligned by their rules.
		RelativeLayout nsyFrame = new RelativeLayout(context);
        
		nsyFrame.setLayoutParams(params4);
		
		NsyLoading = new ImageView(context);
		EnhLoading = new ImageView(context);
		EnhRecalcButton = new Button(context);
		NsyRecalcButton = new Button(context);
		
		NsySpecLoad = new Button(context);
		NsySpecHelp = new Button(context);
		NsySpecLoad.setId(40);
		NsySpecHelp.setId(41);
		
		// Icon sizes in dp: 65 tall, with help, load and record 80, 100 and 90 wide, each taking
		// an equal share of leftover width through weight 1.
		int IconH = (int)(65*scale+0.5f);
		
		int IconHelpW = (int)(80*scale+0.5f);
		int IconLoadW = (int)(100*scale+0.5f);
		int IconRecordW = (int)(90*scale+0.5f);
 	    
 	    RelativeLayout.LayoutParams IconParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,IconH);
 	    IconParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
 	    
 	    LinearLayout iconLayout = new LinearLayout(context);
 	    iconLayout.setOrientation(LinearLayout.HORIZONTAL);
 	    iconLayout.setLayoutParams(IconParam);
 	    
 	    ViewGroup.LayoutParams paramRecord= new LinearLayout.LayoutParams(IconRecordW,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
 	    ViewGroup.LayoutParams paramLoad = new LinearLayout.LayoutParams(IconLoadW,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
 	    ViewGroup.LayoutParams paramHelp = new LinearLayout.LayoutParams(IconHelpW,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
 	    

 	    NsySpecLoad.setLayoutParams(paramLoad);
 	    NsySpecHelp.setLayoutParams(paramHelp);
 	    
 	     
 	    NsySpecLoad.setBackgroundResource(R.drawable.button_load);
 	    NsySpecHelp.setBackgroundResource(R.drawable.button_help2);
 	    
 	    // Recording controls are left out on TV devices without a microphone
 	    if((!getPackageManager().hasSystemFeature("com.google.android.tv")) || hasMicrophone)
 	    {
 	    	NsySpecRecord = new Button(context);
 	    	NsySpecRecord.setId(39);
 	    	NsySpecRecord.setLayoutParams(paramRecord);
 	    	NsySpecRecord.setBackgroundResource(R.drawable.button_recording);
 	    	iconLayout.addView(NsySpecRecord);
 	    }
  	    iconLayout.addView(NsySpecLoad);
  	    iconLayout.addView(NsySpecHelp);
 	    
 	    
 	    // The recalc buttons are 85 dp squares centred over their panel; both share one
 	    // LayoutParams object, as the two spinners share theirs.
 	    int ButtonRecalcH = (int)(85*scale+0.5f);
 	    int ButtonRecalcW = (int)(85*scale+0.5f);
 	    
 	    RelativeLayout.LayoutParams lblitemParam = new RelativeLayout.LayoutParams(ButtonRecalcW,ButtonRecalcH);
 	    lblitemParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
 	    
 	    // The spinner is two thirds of the spectrogram height: (int)409.6 / 1.5 = 272.67, cast to
 	    // 272 px.
 	    int LoadingHeight = (int)((int)(SpecHeight) / 1.5);
 	    RelativeLayout.LayoutParams LoadingParam = new RelativeLayout.LayoutParams(LoadingHeight,LoadingHeight);
 	    LoadingParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
 		
 		
 		EnhRecalcButton.setLayoutParams(lblitemParam);
 		NsyRecalcButton.setLayoutParams(lblitemParam);
 		EnhRecalcButton.setId(34);
 		NsyRecalcButton.setId(35);
 		NsyRecalcButton.setBackgroundResource(R.drawable.button_refresh);
		EnhRecalcButton.setBackgroundResource(R.drawable.button_refresh);
		EnhLoading.setLayoutParams(LoadingParam);
		NsyLoading.setLayoutParams(LoadingParam);
		EnhLoading.setBackgroundResource(R.drawable.loading);
		NsyLoading.setBackgroundResource(R.drawable.loading);
		
 		NsyLPCButton = new Button(context);
 		NsySPECButton = new Button(context);
 		
 		int ButtonH = (int)(50*scale+0.5f);
 	    int ButtonW = (int)(70*scale+0.5f);
 	    
 	    // The spectrum and LPC toggles sit at the right edge of their panel, vertically centred,
 	    // 70 × 50 dp; all four toggle buttons share this one params object.
 	    RelativeLayout.LayoutParams lblitemParam2 = new RelativeLayout.LayoutParams(ButtonW,ButtonH);
 	    lblitemParam2.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		lblitemParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		
		NsyLPCButton.setLayoutParams(lblitemParam2);
		NsyLPCButton.setId(30);
		NsyLPCButton.setBackgroundResource(R.drawable.button_spec_right);
		
		NsySPECButton.setLayoutParams(lblitemParam2);
		NsySPECButton.setId(31);
		NsySPECButton.setBackgroundResource(R.drawable.button_spec_left);
		
		// The input view gets id 11 and the output view id 10; onClick opens each panel's option
		// list on those ids.
		specnsy = new SpecGuageNoisy(context, null);
		specnsy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)SpecHeight));
		specnsy.setPadding(0,10,0,0);
		specnsy.setId(11);
		
		
		nsyFrame.addView(specnsy);
        nsyFrame.addView(NsyLPCButton);
        nsyFrame.addView(NsySPECButton);
        nsyFrame.addView(NsyRecalcButton);
        nsyFrame.addView(NsyLoading);
        nsyFrame.addView(iconLayout);
       

        TextView tvenhance = new TextView(context);
        ViewGroup.LayoutParams param2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvenhance.setLayoutParams(param2);
        tvenhance.setGravity(Gravity.CENTER);
        // Same formula as the top label but with FontSize/2: MiddleHeight 64 px and FontSize 24
        // give 64/24 * 12 = 32 dip.
        tvenhance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(MiddleHeight / FontSize * (FontSize/2)));
        tvenhance.setText(R.string.TextEnhanced);
        tvenhance.setTextColor(Color.WHITE);
        tvenhance.setBackgroundColor(Color.WHITE);
        // The later gravity and background calls replace the white background and centre gravity
        // set just above.
        tvenhance.setGravity(Gravity.LEFT);
        tvenhance.setBackgroundResource(R.drawable.middleview_bg);

				
		RelativeLayout enhFrame = new RelativeLayout(context);
		EnhLPCButton = new Button(context);
 		EnhSPECButton = new Button(context);
		EnhLPCButton.setLayoutParams(lblitemParam2);
		EnhLPCButton.setId(32);
		EnhLPCButton.setBackgroundResource(R.drawable.button_spec_right);
		
		EnhSPECButton.setLayoutParams(lblitemParam2);
		EnhSPECButton.setId(33);
		EnhSPECButton.setBackgroundResource(R.drawable.button_spec_left);
				
		specenh = new SpecGuageEnhanced(context, null);
		specenh.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)SpecHeight));
		specenh.setPadding(0,0,0,5);
		specenh.setId(10);
				
        enhFrame.addView(specenh);
        enhFrame.addView(EnhRecalcButton);
        enhFrame.addView(EnhLPCButton);
        enhFrame.addView(EnhSPECButton);
        enhFrame.addView(EnhLoading);
        
        LinearLayout bottomlayout = new LinearLayout(context);
        bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams paramBtm= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)BottomHeight);
        bottomlayout.setLayoutParams(paramBtm);
        bottomlayout.setBackgroundColor(Color.WHITE);
        bottomlayout.setGravity(Gravity.BOTTOM);
        bottomlayout.setPadding(0,10,0,0);
        
        bottomlayout.setBackgroundResource(R.drawable.bottomview_bg);
        
        // Each bottom button starts at 120 px and weight 1 splits the leftover row width equally
        // between them.
        ViewGroup.LayoutParams param3= new LinearLayout.LayoutParams(120,ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        buttonEnhance.setLayoutParams(param3);
        buttonEnhance.setText(R.string.ButtonEnhance);
        buttonEnhance.setId(8);
        // Pre-Honeycomb devices get 5 px of extra vertical padding on the bottom buttons.
        if (Build.VERSION.SDK_INT < 11)buttonEnhance.setPadding(0, 5, 0, 5);
        
        buttonModify.setLayoutParams(param3);
        buttonModify.setText(R.string.ButtonModify);
        buttonModify.setId(9);
        if (Build.VERSION.SDK_INT < 11)buttonModify.setPadding(0, 5, 0, 5);
        
        if((!getPackageManager().hasSystemFeature("com.google.android.tv")) ||  hasMicrophone)
        {
        	 buttonRecord = new Button(this);
        	 buttonRecord.setLayoutParams(param3);
        	 buttonRecord.setText(R.string.ButtonRecord);
        	 buttonRecord.setId(7);
        	 if (Build.VERSION.SDK_INT < 11)buttonRecord.setPadding(0, 5, 0, 5);
        	 bottomlayout.addView(buttonRecord);
        }
        bottomlayout.addView(buttonEnhance);
        bottomlayout.addView(buttonModify);
        
        layout.addView(topframe);
        layout.addView(nsyFrame);
        layout.addView(tvenhance);
        layout.addView(enhFrame);
        layout.addView(bottomlayout);
        outerLayout.addView(layout);
        
        outerLayout.addView(mOpenButton);
        outerLayout.addView(mDrawer);
        
        // Online only: a social action bar for this app's entity is pinned to the bottom, and a
        // grey filler fills the height left under the main column.
        if(online)
        {
           String entityKey = "https://play.google.com/store/apps/details?id=com.enhancement";
           Entity entity = Entity.newInstance(entityKey, "Speech Enhancement for Android");

           ActionBarView socializeActionBarView = new ActionBarView(this);

            RelativeLayout.LayoutParams ActionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);           
            ActionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);

            socializeActionBarView.setBackgroundColor(0xCDC9C9);
           	socializeActionBarView.setGravity(Gravity.BOTTOM);

            // The filler gets the leftover height imageviewheight and is placed below the main
            // column, at the bottom of the outer layout.
            RelativeLayout.LayoutParams FillerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)imageviewheight);
            FillerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            ImageView fillerView = new ImageView(context);
            fillerView.setLayoutParams(FillerParams);
            FillerParams.addRule(RelativeLayout.BELOW,layout.getId());
           fillerView.setLayoutParams(FillerParams);
           fillerView.setBackgroundColor(Color.rgb(105,105,105));
            
            ActionParams.addRule(RelativeLayout.BELOW,layout.getId());
            socializeActionBarView.setLayoutParams(ActionParams);
           
           outerLayout.addView(fillerView);
           outerLayout.addView(socializeActionBarView);
           // Both branches set the same outer layout as content; the online branch first adds the
           // filler and the bar, and hands the bar its entity only after the content is set.
           setContentView(outerLayout);

           socializeActionBarView.setEntity(entity);
        }
        else	setContentView(outerLayout);
        
        topframe.setPadding(0, 0, 10, 4);
        // Same condition as the creation of the record button and icon, so both are non-null
        // inside this block.
        if((!getPackageManager().hasSystemFeature("com.google.android.tv")) || hasMicrophone){
        buttonRecord.setOnClickListener(this);
        NsySpecRecord.setOnClickListener(this);
        // The record icon starts hidden; nHandler shows it together with the load and help icons
        // when the input panel is drawn blank.
        NsySpecRecord.setVisibility(View.GONE);
        }
        buttonFacebook.setOnClickListener(this);
        seekBarLPC.setOnTouchListener(this);
        
        ExamplesButton.setOnClickListener(this);
        buttonEnhance.setOnClickListener(this);
        buttonModify.setOnClickListener(this);
        buttonFrame.setOnClickListener(this);
                      
        NsyLPCButton.setOnClickListener(this);
        NsySPECButton.setOnClickListener(this);
        EnhLPCButton.setOnClickListener(this);
        EnhSPECButton.setOnClickListener(this);
        EnhRecalcButton.setOnClickListener(this);
        NsyRecalcButton.setOnClickListener(this);
        NsySpecLoad.setOnClickListener(this);
        NsySpecHelp.setOnClickListener(this);
        
        // Every overlay starts hidden and the recalc buttons disabled; the handlers and click
        // cases bring each back when its panel's state allows.
        NsySpecLoad.setVisibility(View.GONE);
        NsySpecHelp.setVisibility(View.GONE);
        EnhRecalcButton.setVisibility(View.GONE);
        NsyRecalcButton.setVisibility(View.GONE);
        EnhLoading.setVisibility(View.GONE);
        NsyLoading.setVisibility(View.GONE);
        
        EnhRecalcButton.setEnabled(false);
        NsyRecalcButton.setEnabled(false);
        
        NsyLPCButton.setVisibility(View.GONE);
        NsySPECButton.setVisibility(View.GONE);
        EnhLPCButton.setVisibility(View.GONE);
        EnhSPECButton.setVisibility(View.GONE);

        NsyLPCButton.setPadding(0, 0, 10, 0);
        NsySPECButton.setPadding(0, 0, 10, 0);

        EnhLPCButton.setPadding(0, 0, 10, 0);
        EnhSPECButton.setPadding(0, 0, 10, 0);

        specnsy.setOnClickListener(this);
        specenh.setOnClickListener(this);

        tvenhance.setPadding(mHandleW, 0, 0, 0);
        
        mOpenButton.setOnClickListener(this);

		if(ticker != null)ticker.startTicker();

        if (ticker != null)
        {

      	    // Opens the page advertised by the ticker item currently shown
      	    ticker.setOnClickListener(new View.OnClickListener() {

    	      @Override
    	      public void onClick(View v) {
    	        // Logs an analytics event for the banner tap before opening anything.
    	        EasyTracker.getTracker().trackEvent("ButtonClicks","Add banner Click","", 0);
                getResources().getString(R.string.app_name);
                
                // Items 222, 221 and 223 open their page and then move the ticker on to its next
                // item; 225 and 224 open their page without skipping.
                if(ticker.getCurrentView().getId() == 222)
                {
                String urlapp = "https://play.google.com/store/apps/developer?id=ExampleDev";
                
                Uri uri = Uri.parse(urlapp);
    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    			startActivity(intent);
    			ticker.skipToNext();
                } else if (ticker.getCurrentView().getId() == 221)
                {
                    String urlapp = "https://play.google.com/store/apps/developer?id=ExampleDev";
                    
                    Uri uri = Uri.parse(urlapp);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent);
        			ticker.skipToNext();
                } 
                else if (ticker.getCurrentView().getId() == 225)
                {
                    String urlapp = "market://details?id=com.example.prospeclite";
                    Uri uri = Uri.parse(urlapp);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent);
                }
                else if (ticker.getCurrentView().getId() == 223)
                {
                    String urlapp = "market://details?id=com.enhancement";
                    
                    Uri uri = Uri.parse(urlapp);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent);
        			ticker.skipToNext();
                }
                else if (ticker.getCurrentView().getId() == 224)
                {
        			Uri uri2 = Uri.parse("http://www.facebook.com/exampledev");
        			Intent intent4 = new Intent(Intent.ACTION_VIEW, uri2);
        			intent4.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent4);
                }
                
    		
                Log.d("Ticker","ticker.getCurrentView().getId() = " + ticker.getCurrentView().getId()); 
    	      }
    	    });
        }
        
        buttonSettings.setOnClickListener(this);
        buttonColor.setOnClickListener(this);
        buttonAMS.setOnClickListener(this);
        buttonRange.setOnClickListener(this);
        buttonVAD.setOnClickListener(this);
        buttonConfig.setOnClickListener(this);
        
        // The slider starts disabled, and both branches of the checkbox listener below also leave
        // it disabled.
        seekBarLPC.setEnabled(false);
        seekBarLPC.setOnSeekBarChangeListener(this);
        
        // Ticking the box offers the LPC button on each panel that has content and is not already
        // showing LPC, and stores the flag in both state classes. Unticking hides and disables
        // both LPC buttons and stores the flag in the input state only.
        checkBoxLPC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked)
            	{
            		seekBarLPC.setEnabled(false);
            		showLPC = false;	
            		// A panel already showing LPC hides its LPC button; otherwise the button is
            		// offered, sliding in from the left, once that panel has content (state not
            		// 0).
            		if (SpecState2.getLPCshown())
            		{
            			NsyLPCButton.setVisibility(View.GONE);
            		}else if (!SpecState2.getLPCshown() && SpecState.getState() != 0)
            		{
                    	NsyLPCButton.setEnabled(true);
                    	NsyLPCButton.setVisibility(View.VISIBLE);
                    	NsyLPCButton.setAnimation(_tAnim);
                    	NsyLPCButton.startAnimation(_tAnim);
            		}
            		
            		if (SpecState3.getLPCshown())
            		{
            			EnhLPCButton.setVisibility(View.GONE);
            		}else if (!SpecState3.getLPCshown() && SpecState2.getState() != 0)
            		{
            			EnhLPCButton.setEnabled(true);
	                	EnhLPCButton.setVisibility(View.VISIBLE);
	                	EnhLPCButton.setAnimation(_tAnim);
	                	EnhLPCButton.startAnimation(_tAnim);
            		}
            		
            		SpecState.setShowLPC(showLPC);
            		SpecState2.setShowLPC(showLPC);
            		// Records that the box was last left ticked; the else branch resets it.
            		prevChecked = true;  
            	}
            	else
            	{
            		NsyLPCButton.setVisibility(View.GONE);
            		NsyLPCButton.setEnabled(false);
            		
            		EnhLPCButton.setVisibility(View.GONE);
            		EnhLPCButton.setEnabled(false);
            		seekBarLPC.setEnabled(false);
            		showLPC = false;
            		prevChecked = false; 
            		SpecState.setShowLPC(showLPC);
            	}
            }
        });	
	}

    // -- Settings summary --
    StringBuilder builderPrefs;

    /**
     * True while the active network is connected or connecting; with no active network the info is
     * null and the result is false.
     */
    public boolean isOnline() {
        final ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds builderPrefs, the plain-text settings summary that the configuration dialog shows
     * and that the share and export cases write to a file. StringVals holds labels from
     * prefsLookup; indices 1 to 5 are used here, the same indices the share texts use.
     */
    public void getPrefs() {
        // Look up strings
        String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
        // Set values in a string
        builderPrefs = new StringBuilder();

        // Audio settings
        builderPrefs.append("\n" + "Dynamic range:\t" + sharedPreferences.getInt("dynamic_range", 0) + " dB");
        builderPrefs.append("\n" + "Enhancement: " + "\t" + StringVals[1]);

        // Spec settings
        builderPrefs.append("\n" + "Analysis window:\t" + StringVals[2]);
        builderPrefs.append("\n" + "Synthesis window:\t" + StringVals[5]);
        builderPrefs.append("\n" + "Frame duration: " + "\t" + sharedPreferences.getInt("duration", 0) + " ms");
        builderPrefs.append("\n" + "Frame shift:\t" + sharedPreferences.getInt("overlap", 0) + " ms");
        builderPrefs.append("\n" + "FFT length:\t" + StringVals[3]);

        // Display settings
        builderPrefs.append("\n" + "Keep awake:\t" + sharedPreferences.getBoolean("keep_awake", false));
        builderPrefs.append("\n" + "Orientation: " + "\t" + StringVals[4]);

        // Enh settings
        builderPrefs.append("\n");
        builderPrefs.append("\n--------VAD settings-------");
        builderPrefs.append("\n" + "Thresh hold:\t" + sharedPreferences.getInt("threshold_seekbar", 0) + " dB");
        // These seekbar values are hundredths shown as a decimal fraction, so the default 15
        // reads as "0.15" and 5 as "0.05".
        builderPrefs.append("\n" + "eta:\t" + String.format("0.%02d", sharedPreferences.getInt("eta_seekbar", 0)));
        builderPrefs.append("\n" + "mu:\t" + String.format("0.%02d", sharedPreferences.getInt("mu_seekbar", 0)));
        builderPrefs.append("\n" + "Update:\t" + String.format("0.%02d", sharedPreferences.getInt("update_seekbar", 0)));

        builderPrefs.append("\n");
        builderPrefs.append("\n--------SPU settings-------");
        builderPrefs.append("\n" + "Qk:\t" + String.format("0.%02d", sharedPreferences.getInt("spu_seekbar", 0)));
    }

    /**
     * Applies the stored settings: the keep-screen-on window flag follows keep_awake, and the
     * dynamic range goes to SpecState. onResume calls this right after getPrefs.
     */
    public void setPrefs() {
        // Set the keep awake setting
        if (sharedPreferences.getBoolean("keep_awake", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Set range
        SpecState.setRange(sharedPreferences.getInt("dynamic_range", 0));

    }

    public void setPrefDefaults() {
        // Edits the same default preferences file that sharedPreferences reads, and commit writes
        // synchronously, so the next read in onCreate already sees these values.
        SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();

        // List prefs
        e.putString("color_map", "8");
        e.putString("orientation", "4");
        e.putString("fft_len", "3");
        e.putString("window_type", "1");
        e.putString("synthwindow_type", "3");
        e.putString("enh_method", "1");

        // Frame - shift in ms
        e.putInt("duration", 32);
        e.putInt("overlap", 4);

        // Keep awake
        e.putBoolean("keep_awake", false);

        // Dynamic Range
        e.putInt("dynamic_range", -60);

        // Enh settings
        e.putInt("eta_seekbar", 15);
        e.putInt("mu_seekbar", 98);
        e.putInt("update_seekbar", 98);
        e.putInt("threshold_seekbar", -25);
        e.putInt("spu_seekbar", 30);
        e.commit();

        // The colour map is held statically, so set it directly
        SpecState.setColMap("8");
    }

    private String getType() {
        Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();

        // Configuration orientation is 1 for portrait and 2 for landscape, and display rotation is
        // 0 to 3. An odd sum counts as a phone: portrait at rotation 0 gives 1 + 0 = 1, "phone",
        // while portrait at rotation 1 gives 2, "tablet".
        int actual_orientation = getResources().getConfiguration().orientation;
        int nominal_orientation = display.getRotation();

        // Natural orientation differs from the current one on phones
        if ((actual_orientation + nominal_orientation) % 2 == 1) {
            type = "phone";
        } else {
            type = "tablet";
        }

        // The result goes to SpecStateAmp as well as into the type field.
        SpecStateAmp.setType(type);

        return type;
    }
	
	private Dialog FeedbackDialog = null;
	/**
	 * Exit prompt, built afresh by onKeyDown and by each feedback button case; its close, cancel
	 * and share buttons come back to onClick.
	 */
	private Dialog ExitDialog = null;
	/**
	 * The SNR dialog opened by menuDispLevel; the range case in onClick uses a local of the same
	 * name instead.
	 */
	private SeekBarDialog seekBarDialog = null;
    
    private Button BuilderExport = null;
    private Button BuilderShare = null;
    private Button BuilderClose = null;
	/**
	 * Tells CalcLPCs to run the frame-analysis branch and open FrameActivity afterwards; the
	 * spectrum and recalc button cases clear it before they start the task.
	 */
	private static boolean StartFrame = false;
    private static boolean EnhRecalc = false;
    /**
     * Read by WriteLPCSpec: with either flag set, its argument is taken as a full file path and
     * the image is shared or opened afterwards; with both clear, SpecFile is appended to a folder
     * path.
     */
    private static boolean LPCshare = false;
    private static boolean LPCview = false;
    
    /**
     * Index of the last enhancement method picked, preselected when the method list next opens.
     */
    private static int EnhChoice = 0;
    /**
     * Static list reused by every view and share menu: each menu fills it before building its
     * dialog, and that dialog's item listener reads the same array. A combination not covered by a
     * menu's branches leaves whatever the previous menu stored.
     */
    private static CharSequence[] items_enh = null;
    /**
     * "input", "noisy" or "modified"; passed to drawLabels.drawLPCs and used by WriteLPCSpec to
     * choose the share text.
     */
    private static String LPCtype = null;
    
    /**
     * Writer and stream reused by the configuration share case and by SaveConfig; each run opens
     * them and closes them again.
     */
    private OutputStreamWriter myOutWriter = null;
    private FileOutputStream fOut = null;
    private Dialog builderView = null;
    
    private Intent shareConfig;
    private Intent sharensyspec;
    private Intent sharensywav;
    private Intent sharespecenh;
    private Intent sharewavenh;
	
    /**
     * Given to the range, SNR, AMS, VAD and live-recording dialogs. Any message it receives,
     * whatever its fields, shows progress dialog 5 and starts addNoise.
     */
    private Handler mHandler = new Handler(new Handler.Callback()
    {
      String addnoise = "noiseAdd"; 
        
        public boolean handleMessage(Message msg)
        {
        	showDialog(5);
        	EnhanceDemoActivity.this.new addNoise().execute(addnoise);
	        return false;
        }
    });
    
    // Starts recording once the countdown dialog has been dismissed
    DialogInterface.OnDismissListener timerDialogDissmissListener = new DialogInterface.OnDismissListener() {
    	public void onDismiss(DialogInterface dialog) {
    		// The recording flag is raised before the Record task starts, once the countdown is
    		// gone.
    		SpecState.setRecord(true);
    		new Record().execute("dummy");
    	}
    };
    
    /* 
     *  Click handler for all the buttons in the user interface
     * 
     */

    public void onClick(View v) {

       	
        // Dispatches on the clicked view's id: the numeric ids set in SetupUi (7 to 13, 30 to 35,
        // 39 to 41, 52) and resource ids from the drawer, configuration, feedback and exit
        // layouts. The first match wins, and an id with no case does nothing. Id 52 is the hidden
        // open button, which opens the drawer if it is shut.
        if(v.getId() == 52){

        	EasyTracker.getTracker().trackEvent("Button Clicks", "Quick-edit tool", "", 0);
        	
            // Opens the sliding drawer
        	if(! mDrawer.isOpened()){
               mDrawer.animateOpen();
        	}
        }

        else if(v.getId() == R.id.button_settings) {
    		// Older Android versions use the legacy preferences screen
        	if (Build.VERSION.SDK_INT < 11) {
        		startActivity(new Intent(this, PreferencesActivity.class));
        	}
        	else{
				startActivity(new Intent(this, PreferencesActivity.class));
        	}
        }
        
         else if(v.getId() == R.id.button_close) {
             // The close button inside the drawer layout animates the drawer shut.
             mDrawer.animateClose();
         }

         else if(v.getId() == R.id.button_range) {
        	 EasyTracker.getTracker().trackEvent("Button Clicks", "Dynamic range", "", 0);
        	 // The range dialog needs content in the input panel (state not 0); otherwise a
        	 // three-second toast asks for a file.
        	 if (SpecState.getState() != 0){
            // The dialog gets 0 as its minimum and -90 as its maximum, and starts from the stored
            // range, -60 dB when nothing is stored.
            int dR = 0;
            int max = -90;
            int initVal = sharedPreferences.getInt("dynamic_range", -60);
			SeekBarDialog.SetFromSlider(true);
			SeekBarDialog.SetCurrentVal(initVal);
			SeekBarDialog.SetMinVal(dR);
			SeekBarDialog.SetMaxVal(max);
        	
			// This local hides the seekBarDialog field, so the field is never assigned here.
			SeekBarDialog seekBarDialog;
        	// Pre-Honeycomb and TV devices get the app's own dialog style, others the Holo dialog
        	// theme; the same rule picks the configuration dialog's style.
        	if (Build.VERSION.SDK_INT < 11 || getPackageManager().hasSystemFeature("com.google.android.tv") ) {
        		// Built with mHandler, so any message this dialog sends starts the add-noise task.
        		seekBarDialog = new SeekBarDialog(this, R.style.myDialog, 5, mHandler);
        	}
        	else{
        		seekBarDialog = new SeekBarDialog(this, android.R.style.Theme_Holo_Dialog, 5, mHandler);
        	}
        	
        	seekBarDialog.setTitle("Select spectrogram dynamic range");
        	seekBarDialog.setCancelable(true);
        	seekBarDialog.show();
        	}
        	 else{
	        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
	        		 toast.setDuration(3000);
	        		 toast.show();
	        	 }
           }
         
         else if(v.getId() == R.id.button_enhance3) {
        	 if (SpecState.getState() != 0){
        		 
        		 
        		 // Select the specified enhancement method.
        		 
        		 EasyTracker.getTracker().trackEvent("Button Clicks", "Choose enhancement method", "", 0);
        		 
        		 // This local list hides the static items_enh, so the choice listener reads these
        		 // three labels.
        		 final CharSequence[] items_enh = {"Spectral Subtraction", "Spectral Wiener", "Add more +"};
        		 
     			 AlertDialog.Builder builder_enh = new AlertDialog.Builder(this);
     			 builder_enh.setTitle("Choose Enhancement Method");
     			 // The single-choice list preselects EnhChoice. Index 0 stores enh_method "1",
     			 // index 1 stores "2", and index 2 shows the upgrade dialog and leaves the stored
     			 // method as it was, although EnhChoice takes 2 as well.
     			 builder_enh.setSingleChoiceItems(items_enh, EnhChoice, new DialogInterface.OnClickListener() {
     				public void onClick(DialogInterface dialog, int item) {
     					Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
     					EnhChoice = item;
     					
     					//Use the shared preference framework to update the changed setting.
     					
     					SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
     					
     					if (item == 0){	
     					e.putString("enh_method", "1");
     					e.commit();
     					}
     					else if (item == 1){	
     					e.putString("enh_method", "2");
     					e.commit();
     					}
     					
     					else if (item == 2){
     						
     				     	DemoDialog demoDialog = new DemoDialog(EnhanceDemoActivity.this, true, null); 
     				     	demoDialog.setTitle("Time to upgrade?");
     						demoDialog.setText("More enhancement methods include: Spectral Subtraction, Spectral Wiener, MMSE, LogMMSE, MMSE+SPU and Spectral Energy");
     						demoDialog.show();

     					}
     					// Each pick closes the list at once, so it behaves as a one-tap choice.
     					dialog.dismiss();
     				}
     			 });
     			 
     			 // Dialog box for enhancement method
     			 AlertDialog alert = builder_enh.create();
     			 alert.show();

        	 }
        	 else{
        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
        		 toast.setDuration(3000);
        		 toast.show();
        	 }
         }
       
        else if(v.getId() == R.id.button_ams) {
     	   if (SpecState.getState() != 0){
	       	      EasyTracker.getTracker().trackEvent("Button Clicks", "Open AMS dialog", "", 0);
		       	 // Opened only once the input panel has content, like the range and VAD dialogs,
		       	 // and wired to mHandler in the same way.
		       	 CustomAMSDialog AMSdialog = new CustomAMSDialog(this, -1, 5, mHandler);
		           AMSdialog.setTitle("AMS settings");
		           AMSdialog.setCancelable(true);
		           AMSdialog.show();
		       	}
     	   else{
  	        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
  	        		 toast.setDuration(3000);
  	        		 toast.show();
  	        	 }
     	   
        }
        
        else if(v.getId() == R.id.button_vad) {
     	   if (SpecState.getState() != 0){
     	   CustomVADDialog VADdialog = new CustomVADDialog(this, -1, 5, mHandler);
            VADdialog.setTitle("VAD settings");
            VADdialog.setCancelable(true);
            VADdialog.show();
     	   }
     	   else{
	        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
	        		 toast.setDuration(3000);
	        		 toast.show();
	        	 }
        }
        
        else if(v.getId() == R.id.button_color) {
        	if (SpecState.getState() != 0){
        		
        	EasyTracker.getTracker().trackEvent("Button Clicks", "Change Color", "", 0);
        	// Item 0 and item 1 both end in upgrade dialogs (the second through colPickerDisp);
        	// only item 2 changes the colour map.
        	final CharSequence[] items_col = {"RGB", "Pick a color", "Revert to default"};
        	
			 AlertDialog.Builder builder_col = new AlertDialog.Builder(this);
			 builder_col.setTitle("Choose color mode");
			 builder_col.setItems(items_col, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					Toast.makeText(getApplicationContext(), items_col[item], Toast.LENGTH_SHORT).show();

					if (item == 0){
						
				     	DemoRGBDialog demoRGBDialog = new DemoRGBDialog(EnhanceDemoActivity.this, false, null);
				     	demoRGBDialog.setTitle("Time to upgrade?");
				     	demoRGBDialog.setImage(R.drawable.noisy_rgb);
				     	demoRGBDialog.setText("Jet RGB Color available in full version only");
						demoRGBDialog.show();

					}
				
					else if (item == 1){
						SpecState.setRGB(false);
						colPickerDisp();
					}
					
					else if (item == 2){
						// Reverting sets map "1", and each panel that has been drawn (canvas state
						// not 0) is asked to redraw. For the input panel both shared-colour
						// branches do the same thing.
						SpecState.setColMap("1");
						SpecState.setRGB(false);
						
						// Have to make sure that if the colour mode has been changed,
						// both spectrograms should have their colour map changed
						
	                   	 if (SpecState.getCanvasState() != 0 && SpecState.getSharedCol() == false){
	                   		 SpecState.setColMapDraw("1");
	   	     	            SpecState.setDrawBitmaps(true);
	   	     	            SpecState.setState(1);
	   	                	
	   	                 }
	                   	 
	                     else if (SpecState.getCanvasState() != 0 && SpecState.getSharedCol() == true){
	                   		 SpecState.setColMapDraw("1");
	   	     	            SpecState.setDrawBitmaps(true);
	   	     	            SpecState.setState(1);

	                     }
	                   	 
	                   	 // The output panel's bitmaps are only flagged for redraw in shared-colour
	                   	 // mode; otherwise just its state goes back to 1.
	                   	 if(SpecState2.getCanvasState() != 0 && SpecState.getSharedCol() == false){

		                    SpecState2.setState(1);
	   		                 }
						
		                 else if(SpecState2.getCanvasState() != 0 && SpecState.getSharedCol() == true){
	                   		 SpecState.setColMapDraw("1");
	                    	 SpecState2.setDrawBitmaps(true);
	                    	 SpecState2.setState(1);
		   		                 }
					}
				}
			 });
			 
			 // Dialog box for color mode
			 AlertDialog alert = builder_col.create();
			 alert.show();

        	}
        	 else{
        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
        		 toast.setDuration(3000);
        		 toast.show();
        	 }
    }
      
        else if(v.getId() == 8) {
        	
        	// Enhancing needs the input canvas at state 3, the same test the input panel's menu
        	// and the modify button use before offering their actions.
        	if (SpecState.getCanvasState() == 3){
        		
        	EasyTracker.getTracker().trackEvent("Button Clicks", "Perform Enhancement", "", 0);
        	String update = "dummy";
            // Progress dialog 0 stays up until EnhanceAudio.onPostExecute dismisses it, whether
            // the enhancement succeeded or failed.
            showDialog(0);
            SpecState2.setclearSpec(false);
            // Mod type 0 marks the output as enhanced; the share texts read it to choose between
            // the enhancement and the modification headings.
            SpecState2.setModType(0);
        	this.new EnhanceAudio().execute(update);
        	}
        	else{
            	Toast.makeText(EnhanceDemoActivity.this, "Load a file first", Toast.LENGTH_SHORT).show();
        	}
        }
        
        
        else if(v.getId() == 11) {
        	// The drawer handle is brought to the front first so it stays above the spectrogram
        	// while the menu is open.
        	mHandle.bringToFront();
        	mHandle.setFocusable(true);
        	
        	if (SpecState.getCanvasState() == 3){
            	// The input panel's option list; the listener below compares against these exact
            	// label objects.
            	final CharSequence[] inputItems = {"Play", "Add noise", "Load file", "Frame analysis", "View spectrograms", "Share", "Clear spectrogram","Revert to input"};
        	
        	
			 AlertDialog.Builder inputMenu = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));
			 inputMenu.setTitle("Choose an option");
			 inputMenu.setItems(inputItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					
					// The menu labels are matched with ==, which compares references. It only
					// matches because inputItems and these literals are the same interned String
					// constants from this class. A label built at runtime or read from resources
					// would fall through every branch, so both sides must stay plain literals.
					if(inputItems[item] == "Play"){
	
	        			if (SpecState.getCanvasState() == 3){
	        	            // Play type 1 makes PlayAudio read the input panel's byte buffer;
	        	            // PlayAudio dismisses dialog 1 when playback ends.
	        	            SpecState.setplayType(1);
	     		            new PlayAudio().execute("dummy");
	     		            showDialog(1);
	        			}
	        			else{
	        			    Toast.makeText(EnhanceDemoActivity.this, "Nothing to play", Toast.LENGTH_SHORT).show();
	        			}
					}		
						
						else if(inputItems[item] == "Add noise"){
							if (SpecState.getCanvasState() == 3){

								// Starts the noise chain: noise type, then the speaker count for
								// babble, then the SNR dialog, whose message to mHandler starts
								// addNoise.
								menuDispType();
							}
							else{
								Toast.makeText(EnhanceDemoActivity.this, "No audio loaded", Toast.LENGTH_SHORT).show();
							}
				     		   
						}
						
						else if(inputItems[item] == "Load file"){
							
							EasyTracker.getTracker().trackEvent("Button Clicks", "Load from icon", "", 0);


							
							 final CharSequence[] items_enh = {"File", "Sample"};
							 
							 AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 builder_enh.setTitle("Load from file");
							 builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									if(item == 0){

						   		      // The picked file comes back in onActivityResult under
						   		      // request code 27, which loads it into the input panel.
						   		      Intent intent = new Intent(getBaseContext(), FileDialog.class);
						   		      intent.putExtra("START_PATH", "/sdcard");
						   		        
						   		      //can user select directories or not
						   		      intent.putExtra("CAN_SELECT_DIR", true);
						   		      intent.putExtra("SELECT_DIR_ONLY", false);

						   		      intent.putExtra("SELECTION_MODE", 1);

						   		      startActivityForResult(intent, 27);
						   		      dialog.dismiss();
					
						   		  }
					
									else if(item == 1){
										// Get the audio files list
						       		     
										final CharSequence[] listSamples = getSampleNames();
				
        				                AlertDialog.Builder builder = new AlertDialog.Builder(EnhanceDemoActivity.this);
						                builder.setTitle("Pick from sample audio");
						                builder.setItems(listSamples , new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), listSamples[item], Toast.LENGTH_SHORT).show();
											// The sequence every sample loader uses: sample name
											// and file type 1, noise and extra-noise flags
											// cleared, play type 2, then state 1 and the
											// new-content flag so the input panel loads the
											// sample.
											SpecState.setSampString(listSamples[item]);
											SpecState.setfileType(1);
        									SpecState.setAddNoise(0);
        									SpecState.setMoreNoise(false);
        									SpecState2.setPlayType(2);
        									SpecState.setclearSpec(false);
							            	SpecState.setDrawBitmaps(true);
							            	// Set the initial booleans that will be shared with the 
							            	// background thread
                                            SpecState.setState(1);
											SpecState.setNewContentflag(1);
											SpecState.setSample(true);
										}
										});
										AlertDialog alert = builder.create();
						   		        alert.show();
						   		        dialog.dismiss();
									}
								}
							 });
							 
							 // Dialog box for load source
							 AlertDialog alert_enh = builder_enh.create();
							 alert_enh.show();
							
							
						}
						
						else if(inputItems[item] == "View spectrograms"){
							// Nothing can be viewed while neither panel has finished drawing.
							if (SpecState2.getDrawFinished() == 0 && SpecState.getDrawFinished() == 0){
								 Toast toast = Toast.makeText(EnhanceDemoActivity.this, "Nothing to share", Toast.LENGTH_LONG);
								 toast.setDuration(3000);
								 toast.show();
							}
							else{
								
							final CharSequence[] items = {"View all", "View individual"};
							
							 AlertDialog.Builder viewMenu = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 viewMenu.setTitle("View spectrograms");
							 viewMenu.setItems(items, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									// Item zero shows all the spectrograms together
									
									if(item == 0){

										startActivity(new Intent(EnhanceDemoActivity.this, specViewActivity.class));
									}
						
								 	else{
								 		
								 	// The list grows with what exists: "Noisy spectrogram" only
								 	// after noise was added, and "Input LPC spectrogram" only with
								 	// LPC on and the input LPC view shown or computed.
								 	if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 		items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1 && showLPC == false){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true){
								 		items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true)){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Input LPC spectrogram"};
								 	}
								 	
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && (SpecState2.getShowLPCGram() == true ||  SpecState2.getLPCshown() == true)){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Noisy LPC spectrogram"};
								 	}
								 		
								 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
								 	builder_enh.setTitle("Choose spectrogram to view");
								 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										 
											
											SpecState.getApplicationPath();
										
											if(items_enh[item].equals("Input spectrogram")){
												
												// Opens the saved PNG from the working folder in any
												// app that views images; when none is installed
												// startActivity throws, and the catch shows a toast
												// instead.
												Intent intent = new Intent();
												intent.setAction(android.content.Intent.ACTION_VIEW);
												File file1 = new File(SpecState.getApplicationPath()+"/noisy.png");
												intent.setDataAndType(Uri.fromFile(file1), "image/*");
												try {
													startActivity(intent);
												}
												catch (Exception e){
													// Duration 1 is Toast.LENGTH_LONG.
													Toast.makeText(EnhanceDemoActivity.this, "Not supported", 1).show();
												}
												
											}
											else if(items_enh[item].equals("Noisy spectrogram")){
												
												Intent intent = new Intent();
												intent.setAction(android.content.Intent.ACTION_VIEW);
												File file1 = new File(SpecState.getApplicationPath()+"/noisy_add.png");
												intent.setDataAndType(Uri.fromFile(file1), "image/*");
												try {
													startActivity(intent);
												}
												catch (Exception e){
													Toast.makeText(EnhanceDemoActivity.this, "Not supported", 1).show();
												}
											}
											else if(items_enh[item].equals("Input LPC spectrogram")){
												
												// The LPC image is drawn to a fixed file in the
												// working folder first; LPCview makes WriteLPCSpec
												// open it once it is written.
												LPCtype = "input";
												LPCshare = false;
												LPCview = true;
												String completePath = SpecState.getApplicationPath()+"/input_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
											else if(items_enh[item].equals("Noisy LPC spectrogram")){
												
												LPCtype = "noisy";
												LPCshare = false;
												LPCview = true;
												
												String completePath = SpecState.getApplicationPath()+"/noisy_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
										}
										});
										AlertDialog alert_enh = builder_enh.create();
										alert_enh.show();
								 	
								 	}
									
								}
							 });
							 
							 AlertDialog alert = viewMenu.create();
			   		         alert.show();
							
							}
						}
						else if(inputItems[item] == "Clear spectrogram"){
							// Clears the input file and sample, marks the input for clearing,
							// resets it to state 0 and drops the noise flags. The output is reset
							// only if it was never drawn (canvas state 0). The input overlays are
							// hidden with 8, View.GONE, and disabled.
							SpecState.setString(null);
							SpecState.setSampString(null);
							SpecState.setclearSpec(true);
							SpecState.setDrawFinished(0);
							
							if (SpecState2.getCanvasState() == 0){
							SpecState2.setState(0);
							}
								
							SpecState.setState(0);
							SpecState.setAddNoise(0);
							SpecState.setMoreNoise(false);
							// Set the intermediate buttons to invisible
     						NsyLPCButton.setVisibility(8);
     						NsyLPCButton.setEnabled(false);
     						
     						NsySPECButton.setVisibility(8);
     						NsySPECButton.setEnabled(false);
     						
     						NsyRecalcButton.setVisibility(8);
     						NsyRecalcButton.setEnabled(false);
     						NsyRecalc = false;
     						SpecState.setLPCchanged(false);
     						SpecState2.setShowLPCGram(false);
							
						}
						else if(inputItems[item] == "Revert to input"){
						
							
							// Previous file type 2 means a picked or recorded file, so the input
							// path goes back to noisy.wav in the working folder; for a sample
							// (type 1) the stored sample name is reused.
							if (SpecState.getPrevfileType() == 2){
								SpecState.setString(SpecState.getApplicationPath()+"/noisy.wav");

							}
							
							SpecState.setfileType(SpecState.getPrevfileType());
							SpecState.setAddNoise(0);
       			            SpecState.setMoreNoise(false);
       			            SpecState.setDrawBitmaps(true);
       			            SpecState.setNewContentflag(1);
				            SpecState.setState(1);
							
						}
						
						else if(inputItems[item] == "Frame analysis"){
							
				     	   // Spec type 0 marks a clean input and 1 an input with noise added,
				     	   // before FrameActivity opens.
				     	   EasyTracker.getTracker().trackEvent("Button Clicks", "Show frame NSY analysis", "", 0);

				     	   								
			     	   // Ensure the correct type is set in each case
			     	   if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 0){
			     		   SpecState2.setSpecType(0);
			     	   }
			     	   
			     	   else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1){
			     		   SpecState2.setSpecType(1);
			     	   }
										
						// With LPC on, CalcLPCs runs first with StartFrame set and opens
						// FrameActivity from its onPostExecute; without LPC it opens straight away
						// with request code 2.
						if (showLPC == true){

			       	   		String param = "test";
			       	   		StartFrame = true;
			       	   		new CalcLPCs().execute(param);
	
			     	   	    }
						else{
							startActivityForResult(new Intent(EnhanceDemoActivity.this, FrameActivity.class), 2);
						}
						}
						
						else if(inputItems[item] == "Share"){
							
							
							// The Spectrogram entry lists images and the Audio entry lists WAV
							// files, each limited to what the panels hold.
							final CharSequence[] items = {"Spectrogram", "Audio"};
							
							 AlertDialog.Builder shareMenu = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 shareMenu.setTitle("Share");
							 shareMenu.setItems(items, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									// Item zero shares a spectrogram, otherwise audio
									
									if(item == 0){
								 	
								 		
								 	// items_enh is built from four facts: input drawn, output at
								 	// state 1, noise added and LPC on; with LPC on, the input and
								 	// output LPC views (SpecState2 and SpecState3) each add an
								 	// entry. For example, input drawn, output at 1, no noise, LPC
								 	// on and only the output LPC shown gives Input, Modified and
								 	// Modified LPC spectrogram.
								 	if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true&& SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Input LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Noisy LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram", "Modified LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() != 1&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Modified spectrogram", "Modified LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram", "Modified LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};	
								 	}

								 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
								 	builder_enh.setTitle("Choose spectrogram to share");
								 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										 
											
											String path = SpecState.getApplicationPath();
										
											if(items_enh[item].equals("Input spectrogram")){
												
												// Sends noisy.png from the working folder as a PNG
												// attachment through a chooser, with a short subject
												// and body.
												final String fileName = "noisy.png";
												File file = new File(path, fileName);
												Uri pngUri = Uri.fromFile(file);

												String emailBody = "Input Spectrogram";
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												
												sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
												sharensyspec.setType("image/png");
												sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input Spectrogram");
												sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);

										
												startActivity(Intent.createChooser(sharensyspec, "Share input spectrogram"));
												
											}
											else if(items_enh[item].equals("Noisy spectrogram")){
												
												final String fileName = "noisy_add.png";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri pngUri = Uri.fromFile(file);

		        	             		    	// count is the index of the last noise layer, so the
		        	             		    	// loop runs count + 1 times: count 0 lists one noise
		        	             		    	// type under "Noise Type", count 2 lists three under
		        	             		    	// "Layered Noise Types".
		        	             		    	String[] noiseLabels = drawLabels.getNoiseString();
												int count = drawLabels.getCount();
												String emailBody;
												
												if (count > 0){
												emailBody = "Layered Noise Types:\n";
												}
												else{
													emailBody = "Noise Type:\n";
												}
												
												for(int i = 0; i <= count; i++){
													emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
												}
												
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												
												sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
												sharensyspec.setType("image/png");
												sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy Spectrogram");
												sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);
												
												startActivity(Intent.createChooser(sharensyspec, "Share noisy spectrogram"));
						                	    
											}
											else if(items_enh[item].equals("Modified spectrogram")){

												
												String fileName = "modified.png";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri pngUri = Uri.fromFile(file);
												
												String NoiseBody = null;
												String emailBody = null;
												
												if (SpecState.getAddNoise() == 1){
												String[] noiseLabels = drawLabels.getNoiseString(); 
	                    		                int count = drawLabels.getCount();
	                					
	                    		                if (count > 0){
	                    		                	NoiseBody = "Layered Noise Types:\n";
	                    		                 }
	                    		                else{
	                    			            	NoiseBody = "Noise Type:\n";
	                    		                 }
	                    		
	                    		                for(int i = 0; i <= count; i++){
		                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
	                    		                }
												}
												
												// Re-reads the default preferences through the
												// static context so the text shows the current
												// settings.
												sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
								                // StringVals[1] is the method, [2] the analysis
								                // window, [5] the synthesis window and [3] the FFT
								                // length, the same indices getPrefs prints.
								                String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				                				String EnhMethod = StringVals[1];
				                				String AnWin = StringVals[2];
				                				String SynWin = StringVals[5];
				                				String FFT = StringVals[3];
				                				String name = null;
				                				
				                				// Have to change this to a string as modViewString is an object
				                				String ModMethod = null;
				                				
				                				int FrameShift = sharedPreferences.getInt("overlap", 0);
				                				int FrameDuration = sharedPreferences.getInt("duration", 0);
				                				
				                				// Only mod type 0 with added noise uses the
				                				// enhancement heading; mod type 0 without noise and
				                				// both mod type 1 cases print the modification
				                				// method. The noise list is appended only when noise
				                				// was added.
				                				if (SpecState2.getModType() == 0){
				                					
				                					if (SpecState.getAddNoise() ==  1){
				                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
				                				   		emailBody +=NoiseBody;
				                				   		name = "Speech Enhancement for Android - Enhanced Spectrogram";
				                					}
			                					
				                					else{
				                						// The cast relies on the mod string being a String.
				                						// The only setter shown here is the modify menu,
				                						// which stores a modificationItems entry, a String literal.
				                						ModMethod = (String) SpecState2.getModString();
				                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
				                						name = "Speech Enhancement for Android - Modified Spectrogram";     
				                					}
				                				}
				                				
				                				else if(SpecState2.getModType() == 1){
				                					
				                					if (SpecState.getAddNoise() ==  1){
				                						ModMethod = (String) SpecState2.getModString();
				                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
				                						emailBody +=NoiseBody;
				                						name = "Speech Enhancement for Android - Modified Spectrogram";     
				                					}
			                					
				                					else{
				                						ModMethod = (String) SpecState2.getModString();
					                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
					                					name = "Speech Enhancement for Android - Modified Spectrogram";
				                					}
				                				}
				                				
				                				// Every branch above assigns emailBody, so the
				                				// closing line can always be appended; a mod type
				                				// other than 0 or 1 would leave it null and the
				                				// append would make the text start with "null".
				                				emailBody += "\n\n\nhttp://www.voiceapp.example";
												sharespecenh = new Intent(android.content.Intent.ACTION_SEND);
												sharespecenh.setType("image/png");
												sharespecenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
												sharespecenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharespecenh.putExtra(Intent.EXTRA_STREAM, pngUri);
					                   	            
												startActivity(Intent.createChooser(sharespecenh, "Share spectrogram"));
					                	            
											}
											else if(items_enh[item].equals("Input LPC spectrogram")){
												
												LPCtype = "input";
												LPCshare = true;
												String completePath = SpecState.getApplicationPath()+"/input_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
											else if(items_enh[item].equals("Noisy LPC spectrogram")){
												
												LPCtype = "noisy";
												LPCshare = true;
												String completePath = SpecState.getApplicationPath()+"/noisy_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
											else if(items_enh[item].equals("Modified LPC spectrogram")){
												
												LPCtype = "modified";
												LPCshare = true;
												String completePath = SpecState.getApplicationPath()+"/modified_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
										}
										});
										AlertDialog alert_enh = builder_enh.create();
										alert_enh.show();
								 	}
								 	
								 	else{
								 		
								 		// The audio list follows the same facts as the image list,
								 		// without the LPC entries.
								 		if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1){
								 		   	items_enh = new CharSequence[] {"Input audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1){
								 		    items_enh = new CharSequence[] {"Input audio", "Noisy audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
								 		    items_enh = new CharSequence[] {"Input audio", "Modified audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1){
								 	    	items_enh = new CharSequence[] {"Input audio", "Noisy audio", "Modified audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
								 	    	items_enh = new CharSequence[] {"Modified audio"};
								 	    }
								 		
								 		
								 		AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);			
								 		builder_enh.setTitle("Choose audio to share");
								 		builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int item) {
												Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
											 
												String path = SpecState.getApplicationPath();
												
												if(items_enh[item].equals("Input audio")){
													
													// Attaches noisy.wav from the working folder.
													final String fileName = "noisy.wav";
													File file = new File(path, fileName);
													Uri WavUri = Uri.fromFile(file);

													String emailBody = "Input audio";
													emailBody += "\n\n\nhttp://www.voiceapp.example";

													sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
													sharensyspec.setType("audio/mpeg");
													sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input audio");
													sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													sharensyspec.putExtra(Intent.EXTRA_STREAM, WavUri);
						        	             
													startActivity(Intent.createChooser(sharensyspec, "Share input audio"));
						                	             
												}
												else if(items_enh[item].equals("Noisy audio")){
													
													final String fileName = "noisy_add.wav";
													SpecState.setFileName(fileName);
													File file = new File(path, fileName);
													Uri WavUri = Uri.fromFile(file);

			        	             		    	String[] noiseLabels = drawLabels.getNoiseString();
													int count = drawLabels.getCount();
													String emailBody;
													
													if (count > 0){
													emailBody = "Layered Noise Types:\n";
													}
													else{
														emailBody = "Noise Type:\n";
													}
													
													for(int i = 0; i <= count; i++){
														emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
													}
													
													emailBody += "\n\n\nhttp://www.voiceapp.example";
													
													sharensywav = new Intent(android.content.Intent.ACTION_SEND);
													sharensywav.setType("audio/mpeg");
													sharensywav.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy audio");
													sharensywav.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													sharensywav.putExtra(Intent.EXTRA_STREAM, WavUri);

													startActivity(Intent.createChooser(sharensywav, "Share noisy audio"));
													
												}
												else if(items_enh[item].equals("Modified audio")){
													
													String fileName = "enhanced.wav";
													SpecState.setFileName(fileName);
													File file = new File(path, fileName);
													Uri WavUri = Uri.fromFile(file);
													String emailBody = null;
													sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
													String NoiseBody = null;
													
													if (SpecState.getAddNoise() == 1){
													String[] noiseLabels = drawLabels.getNoiseString(); 
		                    		                int count = drawLabels.getCount();
		                
		                    		                if (count > 0){
		                    		                	NoiseBody = "Layered Noise Types:\n";
		                    		                 }
		                    		                else{
		                    			            	NoiseBody = "Noise Type:\n";
		                    		                 }
		                    		
		                    		                for(int i = 0; i <= count; i++){
			                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
		                    		                }
													}
													
													String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
					                				String EnhMethod = StringVals[1];
					                				String AnWin = StringVals[2];
					                				String SynWin = StringVals[5];
					                				String FFT = StringVals[3];
					                				String name = null;
					                				int FrameShift = sharedPreferences.getInt("overlap", 0);
					                				int FrameDuration = sharedPreferences.getInt("duration", 0);
					                				if (SpecState2.getModType() == 0){
					                					if (SpecState.getAddNoise() ==  1){
					                						// For audio, mod type 0 always uses the enhancement
					                						// heading, with the noise list added only when noise
					                						// was added.
					                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
					                				   		emailBody +=NoiseBody;
					                				   		name = "Speech Enhancement for Android - Enhanced audio";
					                					}
					                					else{
					                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
					                						name = "Speech Enhancement for Android - Enhanced audio";
					                					}
					                				}
					                				else if(SpecState2.getModType() == 1){
					                					if (SpecState.getAddNoise() ==  1){
					                						String ModMethod = (String) SpecState2.getModString();
					                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
					                						emailBody +=NoiseBody;
					                						name = "Speech Enhancement for Android - Modified audio";     
					                					}
					                					else{
					                						String ModMethod = (String) SpecState2.getModString();
						                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
						                					name = "Speech Enhancement for Android - Modified audio";
					                					}
					                				}
					                				emailBody += "\n\n\nhttp://www.voiceapp.example";
													sharewavenh = new Intent(android.content.Intent.ACTION_SEND);
													sharewavenh.setType("audio/mpeg");
													sharewavenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
													sharewavenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													sharewavenh.putExtra(Intent.EXTRA_STREAM, WavUri);
						                   	             
													startActivity(Intent.createChooser(sharewavenh, "Share modified audio"));
													
												}
											}
										});
										AlertDialog alert_enh = builder_enh.create();
										alert_enh.show();

								 	}
									// Echoes the top-level choice after its sub-list opens.
									Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
								}
							});
							AlertDialog alert = shareMenu.create();
					     	alert.show();
								
							}
						
					}
			});
    	
			 inputMenu.create().show();
        	}
        	else{
        		// The input canvas is not at state 3 yet, so the toast asks for content first.
        		Toast.makeText(EnhanceDemoActivity.this, "Record or load a file", Toast.LENGTH_SHORT).show();
        	}
        }
        
        else if(v.getId() == 10) {
        	// The output panel's option list opens only after its draw has finished; otherwise a
        	// hint depends on whether the input has been drawn.
        	mHandle.bringToFront();
        	
        	if (SpecState2.getDrawFinished() == 1){
        	final CharSequence[] outputItems = {"Play", "View spectrogram", "Frame analysis", "Share", "Clear spectrogram"};
        	
			 AlertDialog.Builder outputMenu = new AlertDialog.Builder(this);
			 outputMenu.setTitle("Choose an option");
			 outputMenu.setItems(outputItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					
					// As in the input menu, == works only because outputItems and these literals are
					// the same interned String constants. Changing either side to a computed
					// string makes the entry do nothing.
					if(outputItems[item] == "Play"){
						
						if (SpecState2.getDrawFinished() == 1){
		            		// Play type 2 makes PlayAudio read the output panel's byte buffer.
		            		SpecState.setplayType(2);
		      	            new PlayAudio().execute("dummy");
		    		        showDialog(1);
						}
						else{
					    	Toast.makeText(EnhanceDemoActivity.this, "Nothing to play", Toast.LENGTH_SHORT).show();
						}
					}
					
					else if(outputItems[item] == "View spectrogram"){
						
						if (SpecState2.getDrawFinished() == 0 && SpecState.getDrawFinished() == 0){
							 Toast toast = Toast.makeText(EnhanceDemoActivity.this, "Nothing to share", Toast.LENGTH_LONG);
							 toast.setDuration(3000);
							 toast.show();
						}
						
						else{
					 	// With LPC off, or no output LPC view, only the modified spectrogram is
					 	// offered. If the output is not at state 1, items_enh keeps whatever the
					 	// last menu stored.
					 	if (SpecState2.getState() == 1 && showLPC == true && SpecState3.getShowLPCGram() == false){
					 		items_enh = new CharSequence[] {"Modified spectrogram"};
					 	}
					 	else if (SpecState2.getState() == 1 && showLPC == true && SpecState3.getShowLPCGram() == true){
					 		items_enh = new CharSequence[] {"Modified spectrogram", "Modified LPC spectrogram"};
					 	}
					 	else if (SpecState2.getState() == 1 && showLPC == false){
					 		items_enh = new CharSequence[] {"Modified spectrogram"};
					 	}
					 		
					 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
					 	builder_enh.setTitle("Choose spectrogram to view");
					 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
							 
								String path = SpecState.getApplicationPath();
								
								// The modified image is always modified.png in the working folder,
								// and its name is also stored in SpecState for later save copies.
								if(items_enh[item].equals("Modified spectrogram")){
									// File retrieval method is hard coded at the moment !
									String fileName = "modified.png";
									SpecState.setFileName(fileName);
									File file = new File(path, fileName);
									Uri pngUri = Uri.fromFile(file);

									Intent intent = new Intent();
									intent.setAction(android.content.Intent.ACTION_VIEW);
									intent.setDataAndType(pngUri, "image/*");
									try {
										startActivity(intent);
									}
									catch (Exception e){
										Toast.makeText(EnhanceDemoActivity.this, "Not supported", 1).show();
									}
            	            }
								else if(items_enh[item].equals("Modified LPC spectrogram")){
									
									LPCtype = "modified";
									LPCshare = false;
									LPCview = true;

		                	         String completePath = SpecState.getApplicationPath()+"/modified_LPC.png";
									EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
									
								}
							}
							});
						
							AlertDialog alert_enh = builder_enh.create();
	    		       		alert_enh.show();
							}
								
						   }
						
					
					
					else if(outputItems[item] == "Frame analysis"){
				     	   EasyTracker.getTracker().trackEvent("Button Clicks", "Show frame ENH frame analysis", "", 0);

				     	   
				     	   // Spec type 2 marks the output panel for frame analysis.
				     	   SpecState2.setSpecType(2);
				     	   
						if (showLPC == true){
							StartFrame = true;
			       	   		String param = "test";
			       	   		new CalcLPCs().execute(param);
	
			     	   	    }
						else{
							startActivityForResult(new Intent(EnhanceDemoActivity.this, FrameActivity.class), 2);
						}
				
						}
					
					else if(outputItems[item] == "Share"){
						
						// The same share flow and lists as the input panel's Share entry, so both
						// menus offer identical choices for the same state.
						final CharSequence[] items = {"Spectrogram", "Audio"};
						
						 AlertDialog.Builder shareMenu = new AlertDialog.Builder(EnhanceDemoActivity.this);
						 shareMenu.setTitle("Share");
						 shareMenu.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								// Item zero shares a spectrogram, otherwise audio
								
								if(item == 0){
							 	
							 		
							 	if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true&& SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Input LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Noisy LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram", "Modified LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Modified spectrogram", "Modified LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram", "Modified LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};	
							 	}
							 		
							 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 	builder_enh.setTitle("Choose spectrogram to share");
							 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {
										Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										String path = SpecState.getApplicationPath();
										
										if(items_enh[item].equals("Input spectrogram")){
											final String fileName = "noisy.png";
											File file = new File(path, fileName);
											Uri pngUri = Uri.fromFile(file);

											String emailBody = "Input Spectrogram";
											emailBody += "\n\n\nhttp://www.voiceapp.example";
											
											sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
											sharensyspec.setType("image/png");
											sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input Spectrogram");
											sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
											sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);

									
											startActivity(Intent.createChooser(sharensyspec, "Share input spectrogram"));
											
										}
										else if(items_enh[item].equals("Noisy spectrogram")){
											
											final String fileName = "noisy_add.png";
											SpecState.setFileName(fileName);
											File file = new File(path, fileName);
											Uri pngUri = Uri.fromFile(file);

					        	             	String[] noiseLabels = drawLabels.getNoiseString();
											int count = drawLabels.getCount();
											String emailBody;
											
											if (count > 0){
											emailBody = "Layered Noise Types:\n";
											}
											else{
												emailBody = "Noise Type:\n";
											}
											
											for(int i = 0; i <= count; i++){
												emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
											}
											
											emailBody += "\n\n\nhttp://www.voiceapp.example";
											
											sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
											sharensyspec.setType("image/png");
											sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy Spectrogram");
											sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
											sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);
											
											startActivity(Intent.createChooser(sharensyspec, "Share noisy spectrogram"));
					                	    
										}
										else if(items_enh[item].equals("Modified spectrogram")){

											
											String fileName = "modified.png";
											SpecState.setFileName(fileName);
											File file = new File(path, fileName);
											Uri pngUri = Uri.fromFile(file);
											
											String NoiseBody = null;
											String emailBody = null;
											if (SpecState.getAddNoise() == 1){
											String[] noiseLabels = drawLabels.getNoiseString(); 
                    		                int count = drawLabels.getCount();
                    		
                    		                if (count > 0){
                    		                	NoiseBody = "Layered Noise Types:\n";
                    		                 }
                    		                else{
                    			            	NoiseBody = "Noise Type:\n";
                    		                 }
                    		
                    		                for(int i = 0; i <= count; i++){
	                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
                    		                }
											}
											
											sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			                		          
							                String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
			                				String EnhMethod = StringVals[1];
			                				String AnWin = StringVals[2];
			                				String SynWin = StringVals[5];
			                				String FFT = StringVals[3];
			                				String name = null;
			                				int FrameShift = sharedPreferences.getInt("overlap", 0);
			                				int FrameDuration = sharedPreferences.getInt("duration", 0);
			                				String ModMethod = null;
			                				if (SpecState2.getModType() == 0){
			                					
			                					if (SpecState.getAddNoise() ==  1){
			                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
			                				   		emailBody +=NoiseBody;
			                				   		name = "Speech Enhancement for Android - Enhanced Spectrogram";
			                					}
		                					
			                					else{
			                						ModMethod = (String) SpecState2.getModString();
			                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
			                						name = "Speech Enhancement for Android - Modified Spectrogram";     
			                					}
			                				}
			                				else if(SpecState2.getModType() == 1){
			                					if (SpecState.getAddNoise() ==  1){
			                						ModMethod = (String) SpecState2.getModString();
			                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
			                						emailBody +=NoiseBody;
			                						name = "Speech Enhancement for Android - Modified Spectrogram";     
			                					}
		                					
			                					else{
			                						ModMethod = (String) SpecState2.getModString();
				                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
				                					name = "Speech Enhancement for Android - Modified Spectrogram";
			                					}
			                				}
			                				
			                				emailBody += "\n\n\nhttp://www.voiceapp.example";
											sharespecenh= new Intent(android.content.Intent.ACTION_SEND);
											sharespecenh.setType("image/png");
											sharespecenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
											sharespecenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
											sharespecenh.putExtra(Intent.EXTRA_STREAM, pngUri);
				                   	             
											startActivity(Intent.createChooser(sharespecenh, "Share spectrogram"));
                   	            
										}
										else if(items_enh[item].equals("Input LPC spectrogram")){
											
											LPCtype = "input";
											LPCshare = true;
											String completePath = SpecState.getApplicationPath()+"/input_LPC.png";
											EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
											
										}
										else if(items_enh[item].equals("Noisy LPC spectrogram")){
											
											LPCtype = "noisy";
											LPCshare = true;
											String completePath = SpecState.getApplicationPath()+"/noisy_LPC.png";
											EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
											
										}
										else if(items_enh[item].equals("Modified LPC spectrogram")){
											
											LPCtype = "modified";
											LPCshare = true;

				                	         String completePath = SpecState.getApplicationPath()+"/modified_LPC.png";
											EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
											
										}
										
									}
									});
									AlertDialog alert_enh = builder_enh.create();
									alert_enh.show();
							 	}
							 	
							 	else{
							 		
							 		if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1){
							 		   	items_enh = new CharSequence[] {"Input audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1){
							 		    items_enh = new CharSequence[] {"Input audio", "Noisy audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
							 		    items_enh = new CharSequence[] {"Input audio", "Modified audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1){
							 	    	items_enh = new CharSequence[] {"Input audio", "Noisy audio", "Modified audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
							 	    	items_enh = new CharSequence[] {"Modified audio"};
							 	    }
							 		
							 		
							 		AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);			
							 		builder_enh.setTitle("Choose audio to share");
							 		builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										 
											String path = SpecState.getApplicationPath();
											
											if(items_enh[item].equals("Input audio")){
												
												final String fileName = "noisy.wav";
												File file = new File(path, fileName);
												Uri WavUri = Uri.fromFile(file);

												String emailBody = "Input audio";
												emailBody += "\n\n\nhttp://www.voiceapp.example";

												sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
												sharensyspec.setType("audio/mpeg");
												sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input audio");
												sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensyspec.putExtra(Intent.EXTRA_STREAM, WavUri);
					        	             
												startActivity(Intent.createChooser(sharensyspec, "Share input audio"));
					                	             
											}
											else if(items_enh[item].equals("Noisy audio")){
												
												final String fileName = "noisy_add.wav";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri WavUri = Uri.fromFile(file);

		        	             		    	String[] noiseLabels = drawLabels.getNoiseString();
												int count = drawLabels.getCount();
												String emailBody;
												
												if (count > 0){
												emailBody = "Layered Noise Types:\n";
												}
												else{
													emailBody = "Noise Type:\n";
												}
												
												for(int i = 0; i <= count; i++){
													emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
												}
												
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												
												sharensywav = new Intent(android.content.Intent.ACTION_SEND);
												sharensywav.setType("audio/mpeg");
												sharensywav.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy audio");
												sharensywav.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensywav.putExtra(Intent.EXTRA_STREAM, WavUri);

												startActivity(Intent.createChooser(sharensywav, "Share noisy audio"));
												
											}
											else if(items_enh[item].equals("Modified audio")){
												
												String fileName = "enhanced.wav";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri WavUri = Uri.fromFile(file);
												String emailBody = null;
												sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
												String NoiseBody = null;
												
												if (SpecState.getAddNoise() == 1){
												String[] noiseLabels = drawLabels.getNoiseString(); 
	                    		                int count = drawLabels.getCount();
	                
	                    		                if (count > 0){
	                    		                	NoiseBody = "Layered Noise Types:\n";
	                    		                 }
	                    		                else{
	                    			            	NoiseBody = "Noise Type:\n";
	                    		                 }
	                    		
	                    		                for(int i = 0; i <= count; i++){
		                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
	                    		                }
												}
												String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				                				String EnhMethod = StringVals[1];
				                				String AnWin = StringVals[2];
				                				String SynWin = StringVals[5];
				                				String FFT = StringVals[3];
				                				String name = null;
				                				int FrameShift = sharedPreferences.getInt("overlap", 0);
				                				int FrameDuration = sharedPreferences.getInt("duration", 0);
				                				
				                				if (SpecState2.getModType() == 0){
				                					if (SpecState.getAddNoise() ==  1){
				                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
				                				   		emailBody +=NoiseBody;
				                				   		name = "Speech Enhancement for Android - Enhanced audio";
				                					}
				                					else{
				                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
				                						name = "Speech Enhancement for Android - Enhanced audio";
				                					}
				                				}
				                				else if(SpecState2.getModType() == 1){
				                					if (SpecState.getAddNoise() ==  1){
				                						String ModMethod = (String) SpecState2.getModString();
				                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
				                						emailBody +=NoiseBody;
				                						name = "Speech Enhancement for Android - Modified audio";     
				                					}
				                					else{
				                						String ModMethod = (String) SpecState2.getModString();
					                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
					                					name = "Speech Enhancement for Android - Modified audio";
				                					}
				                				}
				                				
				                				
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												sharewavenh = new Intent(android.content.Intent.ACTION_SEND);
												sharewavenh.setType("audio/mpeg");
												sharewavenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
												sharewavenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharewavenh.putExtra(Intent.EXTRA_STREAM, WavUri);
					                   	             
												startActivity(Intent.createChooser(sharewavenh, "Share modified audio"));
												
											}
										}
									});
									AlertDialog alert_enh = builder_enh.create();
									alert_enh.show();

							 	}
								Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
							}
						});
						AlertDialog alert = shareMenu.create();
						alert.show();
					}
					else if(outputItems[item] == "Clear spectrogram"){
						// Empties the modified panel as the input list's entry empties the input
						// panel; the panel then shows its placeholder again.
						SpecState2.setString(null);
						SpecState2.setclearSpec(true);
						SpecState2.setDrawFinished(0);
						SpecState2.setState(0);
						// 8 is View.GONE; the output panel's overlays are hidden and disabled
						// together with the clear.
						EnhLPCButton.setVisibility(8);
						EnhLPCButton.setEnabled(false);
						EnhSPECButton.setVisibility(8);
						EnhSPECButton.setEnabled(false);
						EnhRecalcButton.setVisibility(8);
						EnhRecalcButton.setEnabled(false);
					}
					
					
				}
			});
			
			outputMenu.create().show();
        	}
        	
        	else{
        		// The output has not finished drawing: with the input drawn the hint suggests
        		// enhancing or modifying, otherwise recording or loading.
        		if (SpecState.getDrawFinished() == 1){
        		Toast.makeText(this, "Enhance or modify", Toast.LENGTH_SHORT).show();
        		}
        		else{
        			Toast.makeText(this, "Record or load a file", Toast.LENGTH_SHORT).show();
        		}
        	}
        }
        
        else if(v.getId() == 7) {
        
        	EasyTracker.getTracker().trackEvent("Button Clicks", "Record Speech from bottom", "", 0);

        	// The countdown cannot be cancelled; its dismissal fires timerDialogDissmissListener,
        	// which starts Record.
        	CountDownDialog countDownDialog = new CountDownDialog(this);
        	countDownDialog.setOnDismissListener(timerDialogDissmissListener);
        	countDownDialog.setTitle("Recording in:");
        	countDownDialog.setCancelable(false);
        	countDownDialog.show();
        }
        
   else if(v.getId() == 9) {
	// The labels double as the mod string stored in SpecState2, which the share texts print as the
	// method.
	final CharSequence[] modificationItems = {"Unit magnitude", "Random phase", "Zero phase"};
        	
        	if (SpecState.getCanvasState() == 3){
        	
        		EasyTracker.getTracker().trackEvent("Button Clicks", "Modify Speech", "", 0);

			 AlertDialog.Builder modificationMenu = new AlertDialog.Builder(this);
			 modificationMenu.setTitle("Choose modification type");
			 modificationMenu.setItems(modificationItems, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
										
					Toast.makeText(getApplicationContext(), modificationItems[item], Toast.LENGTH_SHORT).show();
					// Mod type 1 marks the output as modified; ModifyAudio writes enhanced.wav,
					// the same file name enhancement uses, and dialog 3 stays up until it ends.
					SpecState2.setModType(1);
		            String update = "modify";
		    		SpecState2.setModString(modificationItems[item]);
		            showDialog(3);
		            SpecState2.setclearSpec(false);
		            EnhanceDemoActivity.this.new ModifyAudio().execute(update);
				}
			});
						   
			 modificationMenu.create().show();	
        	}
        	else{
        	    Toast.makeText(this, "Load a file first", Toast.LENGTH_LONG).show();
        	}
        }
		   
   else if(v.getId() == R.id.but_ok){
	   // Nothing to do for the OK button
   }
   
   else if(v.getId() == R.id.but_close){

	   dismissDialog(6);
   }
   

   else if(v.getId() == 12) {

	   EasyTracker.getTracker().trackEvent("Button Clicks", "Open Help from top", "", 0);
	   // The help button in the top bar opens HelpActivity directly.
	   startActivity(new Intent(this, HelpActivity.class));     
   }
   
   else if(v.getId() == R.id.export_config) {
	  
	      // A folder-only picker; onActivityResult request 15 reads RESULT_PATH and RESULT_FILE
	      // and SaveConfig writes builderPrefs there.
	      Intent intent = new Intent(getBaseContext(), FileDialog.class);
	      intent.putExtra("START_PATH", "/sdcard");
	        
	      //can user select directories or not
	      intent.putExtra("CAN_SELECT_DIR", true);

	      intent.putExtra("SELECT_DIR_ONLY", true);
	      
	      intent.putExtra("DIRECTORY", "config.txt");

	      startActivityForResult(intent, 15);
	  }
   
   else if(v.getId() == R.id.share_config) {
	   // Rebuilds the summary, writes it to config.txt in the working folder and shares it as a
	   // text attachment; an IOException is only printed, and the share starts anyway.
	   getPrefs();
	   File myFile = new File (path, "config.txt");
       
       try {
		   myFile.createNewFile();
		   fOut = new FileOutputStream(myFile);
		   myOutWriter = new OutputStreamWriter(fOut);
		   
		   myOutWriter.append(builderPrefs.toString());
		   myOutWriter.close();
		   
		   fOut.close();
		   
	   } catch (IOException e) {
		   e.printStackTrace();
	   }   

       Uri txtUri = Uri.fromFile(myFile);
      
       shareConfig= new Intent(android.content.Intent.ACTION_SEND);
		shareConfig.setType("text/plain");
		shareConfig.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Current Configuration");
		shareConfig.putExtra(Intent.EXTRA_STREAM, txtUri);
		startActivity(Intent.createChooser(shareConfig, "Share Configuration"));   
   }
   
   else if(v.getId() == R.id.close_config) {
	// Close the builderView dialog box
   if (builderView.isShowing()){
	   // builderView is set when the configuration dialog opens, and this close button lives
	   // inside that dialog.
	   builderView.dismiss();
   }    
 }
   
   else if(v.getId() == R.id.button_config) {
	   // Make this middle so that each of the preferences can be read out here
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Open configuration dialog", "", 0);

	   
	   // The summary is rebuilt before the dialog shows, so the text matches the current settings.
	   getPrefs();
	   
	   if (Build.VERSION.SDK_INT < 11 || getPackageManager().hasSystemFeature("com.google.android.tv") ) {
   		 builderView = new Dialog(this, R.style.myDialog);
   	}
   	else{
   		 builderView = new Dialog(this, android.R.style.Theme_Holo_Dialog);
   	}
	   
	   builderView.setContentView(R.layout.configuration);

	   builderView.setTitle("Configuration");
	   
	   TextView message = (TextView) builderView.findViewById(R.id.textview_config);
	   String body = builderPrefs.toString();
	   
	   //Find the specific buttons
	   BuilderExport = (Button) builderView.findViewById(R.id.export_config);
	   // Export, share and close inside the dialog come back through this onClick by their
	   // resource ids.
	   BuilderShare = (Button) builderView.findViewById(R.id.share_config);
	   BuilderClose = (Button) builderView.findViewById(R.id.close_config);
	   
	   BuilderExport.setOnClickListener(this);
	   BuilderShare.setOnClickListener(this);
   	   BuilderClose.setOnClickListener(this);
   	 
   	   message.setText(body);
    
       builderView.show();
     }
   else if(v.getId() == 30) {
	   // The input LPC button shows an upgrade dialog in place of an LPC analysis, and only when
	   // the input has content.
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Calc NSYLPC spectrogram", "", 0);

       if (SpecState.getState() != 0){
    	   DemoRGBDialog demoDialog = new DemoRGBDialog(this, true, null); 
 		   demoDialog.setTitle("Time to upgrade?");
 		   demoDialog.setImage(R.drawable.input_lpc);
 		   demoDialog.setText("Full LPC analysis is available in full version");
 		   demoDialog.show();

       }
   	}
   
   else if(v.getId() == 31) {
	   	
	   	// Switches the input panel back to its plain spectrogram: the LPC view flags are cleared,
	   	// and CalcLPCs with "NSY" and StartFrame false only sets the input state to 1.
	   	SpecState2.setShowLPCGram(false);
	   	SpecState.setDrawBitmaps(false);
	   	SpecState2.setShowLPC(false);
	   	SpecState.setclearSpec(false);
	   	StartFrame = false;
	   	String param = "NSY";
  	    new CalcLPCs().execute(param);
  }
   
   else if(v.getId() == 32) {
	   	// The output LPC button likewise shows an upgrade dialog, once the output has content.
	   	if (SpecState2.getState() != 0){
		   EasyTracker.getTracker().trackEvent("Button Clicks", "Calc ENHLPC spectrogram", "", 0);
    	DemoRGBDialog demoDialog = new DemoRGBDialog(this, false, null); 
 		   demoDialog.setTitle("Time to upgrade?");
 		   demoDialog.setImage(R.drawable.input_lpc);
 		   demoDialog.setText("Full LPC analysis is available in full version");
 		   demoDialog.show();
	   	}
  }
   
   else if(v.getId() == 33) {
	      
	   	// Switches the output back to its plain spectrogram; CalcLPCs with "ENH" only sets the
	   	// output state to 1.
	   	SpecState2.setShowLPC(false);
	   	SpecState2.setclearSpec(false);
	      SpecState2.setDrawBitmaps(false);
	   	SpecState3.setShowLPCGram(false);
	   	StartFrame = false;
	   	String param = "ENH";
   	    new CalcLPCs().execute(param);
  }
   
   else if(v.getId() == 34) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "ReCalc ENHLPC spectrogram", "", 0);

	      // Output recalc: the output takes the input's LPC setting, EnhRecalc is lowered and
	      // CalcLPCs sets the output to state 1 so it redraws.
	      SpecState2.setShowLPC(SpecState.getShowLPC());
	      SpecState.setclearSpec(false);
	      StartFrame = false;
	      String param = "ENH";
	      EnhRecalc = false;
	      new CalcLPCs().execute(param);
  }
   
   else if(v.getId() == 35) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "ReCalc NSYLPC spectrogram", "", 0);

	   // Input recalc works the same way and lowers NsyRecalc, which stops nHandler5 from offering
	   // the button again.
	   SpecState2.setShowLPC(SpecState.getShowLPC());
	   SpecState.setclearSpec(false);
	   StartFrame = false;
	   String param = "NSY";
	   NsyRecalc = false;
	   new CalcLPCs().execute(param);
   }
   
   else if(v.getId() == R.id.feedback_done) {
	    
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Already given feedback", "", 0);

	   // Marks feedback as given, closes the prompt and opens the exit prompt in its place; the
	   // three feedback buttons each build the same exit prompt.
	   feedbackPrefs.edit().putBoolean("feedback.shown", true).commit();
	   FeedbackDialog.dismiss();

	   
		ExitDialog = new Dialog(this, R.style.myDialog);
   		ExitDialog.setContentView(R.layout.custom_exit_dialog);
   		ExitDialog.setTitle("Are you sure you want to exit?");
   		
   		TextView msg = (TextView) ExitDialog.findViewById(R.id.exit_msg);
   		msg.setText("How about letting others know about Speech Enhancement for Android before you go?");
   		ImageView icon = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
   		icon.setImageResource(R.drawable.noisy);
   		
   		Button close = (Button) ExitDialog.findViewById(R.id.exit_close);
   		Button cancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
   		Button share = (Button) ExitDialog.findViewById(R.id.exit_share);
   		
   		close.setOnClickListener(this);
   		cancel.setOnClickListener(this);
   		share.setOnClickListener(this);
   
   		ExitDialog.show();   			
   			
   }
   
   else if(v.getId() == R.id.feedback_now) {
	    
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Give Feeback", "", 0);
	   
	   // Opens the store page with flags that keep it out of this app's history, then stores the
	   // feedback flag like the done button.
	   Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
		// We first create an intent, using a URI to the page we'd like to visit.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		// Set the FLAG_ACTIVITY_NO_HISTORY and the FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET flags
		final int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
		intent.addFlags(intentFlags);
		
		startActivity(intent);
	   
	   feedbackPrefs.edit().putBoolean("feedback.shown", true).commit();
	   FeedbackDialog.dismiss();

	   
		ExitDialog = new Dialog(this, R.style.myDialog);
   		ExitDialog.setContentView(R.layout.custom_exit_dialog);
   		ExitDialog.setTitle("Are you sure you want to exit?");
		
		TextView msg = (TextView) ExitDialog.findViewById(R.id.exit_msg);
   		msg.setText("How about letting others know about Speech Enhancement for Android before you go?");
   		ImageView icon = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
   		icon.setImageResource(R.drawable.noisy);
   		
   		Button close = (Button) ExitDialog.findViewById(R.id.exit_close);
   		Button cancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
   		Button share = (Button) ExitDialog.findViewById(R.id.exit_share);
		
   		close.setOnClickListener(this);
   		cancel.setOnClickListener(this);
   		share.setOnClickListener(this);
   
   		ExitDialog.show();   			
   			
   }
   
   else if(v.getId() == R.id.feeback_later) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Give Feedback Later", "", 0);

	   FeedbackDialog.dismiss();
	   
	   // Storing false brings the feedback prompt back on the next back press.
	   feedbackPrefs.edit().putBoolean("feedback.shown", false).commit();

		ExitDialog = new Dialog(this, R.style.myDialog);
   		ExitDialog.setContentView(R.layout.custom_exit_dialog);
   		ExitDialog.setTitle("Are you sure you want to exit?");
   	
   		TextView msg = (TextView) ExitDialog.findViewById(R.id.exit_msg);
   		msg.setText("How about letting others know about Speech Enhancement for Android before you go?");
   		ImageView icon = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
   		icon.setImageResource(R.drawable.noisy);
   		
   		Button close = (Button) ExitDialog.findViewById(R.id.exit_close);
   		Button cancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
   		Button share = (Button) ExitDialog.findViewById(R.id.exit_share);
   		
   		close.setOnClickListener(this);
   		cancel.setOnClickListener(this);
   		share.setOnClickListener(this);
	   
   		ExitDialog.show();   			
   			
   }
   
   else if(v.getId() == R.id.exit_close) {
	   // Closing from the exit prompt runs finish(), which clears all shared state.
	   ExitDialog.dismiss();
   	   finish();
   }
   
   else if(v.getId() == R.id.exit_cancel) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Cancel exit dialog", "", 0);

	   ExitDialog.cancel();
   }
   
   else if(v.getId() == R.id.exit_share) {
	    
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Exit share with friends", "", 0);

	   // The share-on-exit text is plain text with no attachment, sent through a chooser.
	   String emailBody = "I recommend Speech Enhancement for Android in the Google App store\n\n";
		emailBody += "https://play.google.com/store/apps/details?id=YOUR_APP_ID"+"\n\n";
		emailBody += "For support and discussions, see the facebook page:\n\n";
		emailBody += "http://www.facebook.com/?ref=tn_tnmn#!/voiceapp/app_YOUR_APP_ID" + "\n\n";
		emailBody += "Or check out the offical web page:" + "\n\n";
		emailBody += "http://www.voiceapp.example";
	   
	   Intent shareonexit = new Intent(android.content.Intent.ACTION_SEND);
       shareonexit.setType("plain/text");
       shareonexit.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cool Android App - Speech Enhancement for Android");
       shareonexit.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

       final int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
       shareonexit.addFlags(intentFlags);

       startActivity(Intent.createChooser(shareonexit, "Tell the world!")); 

   }

   else if(v.getId() == R.id.button_examples) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Button Tutorials", "", 0);

	   // The tutorials page opens in a browser.
	   Uri uri = Uri.parse("http://voiceapp.example/tutorials/");
		// We first create an intent, using a URI to the page we'd like to visit.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	   
   }
   
   else if(v.getId() == 13) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Facebook from top", "", 0);

	   Uri uri = Uri.parse("http://www.facebook.com/voiceapp");
		// We first create an intent, using a URI to the page we'd like to visit.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	   
   }
   else if(v.getId() == 39) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Record from icon", "", 0);

       // The record icon over the input panel starts the same countdown as the bottom record
       // button.
       CountDownDialog countDownDialog = new CountDownDialog(this);
       countDownDialog.setOnDismissListener(timerDialogDissmissListener);
       countDownDialog.setTitle("Recording in:");
       countDownDialog.setCancelable(false);
       countDownDialog.show();
   }
   
   else if(v.getId() == 40) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Load from icon", "", 0);

	   // The load icon offers the same file-or-sample choice as the input menu's Load file entry.
	   final CharSequence[] items_enh = {"File", "Sample"};
			 
	   AlertDialog.Builder builder_enh = new AlertDialog.Builder(this);
       builder_enh.setTitle("Load from file");
       builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {
		if(item == 0){

      		Intent intent = new Intent(getBaseContext(), FileDialog.class);
      		intent.putExtra("START_PATH", "/sdcard");
      		        
      		//can user select directories or not
      		intent.putExtra("CAN_SELECT_DIR", true);
      		intent.putExtra("SELECT_DIR_ONLY", false);

      		intent.putExtra("SELECTION_MODE", 1);

      		startActivityForResult(intent, 27);
      		dialog.dismiss();
		
      	}
		
		else if(item == 1){
			// Get the audio files list
       		     
			final CharSequence[] listSamples = getSampleNames();

            AlertDialog.Builder builder = new AlertDialog.Builder(EnhanceDemoActivity.this);
			builder.setTitle("Pick from sample audio");
			builder.setItems(listSamples , new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					Toast.makeText(getApplicationContext(), listSamples[item], Toast.LENGTH_SHORT).show();
					SpecState.setSampString(listSamples[item]);
					SpecState.setfileType(1);
					SpecState.setAddNoise(0);
					SpecState.setMoreNoise(false);
					SpecState2.setPlayType(2);
					SpecState.setclearSpec(false);
	            	SpecState.setDrawBitmaps(true);
                    SpecState.setState(1);
					SpecState.setNewContentflag(1);
					SpecState.setSample(true);
				}
			});
			AlertDialog alert = builder.create();
	        alert.show();
	        dialog.dismiss();
		}
	}
      });
      
      builder_enh.create().show();
   }
   
   else if(v.getId() == 41) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Help from icon", "", 0);
	   
	   // The help icon over the input panel opens HelpActivity.
	   startActivity(new Intent(this, HelpActivity.class));     
 }

}

    
    /**
     * Shows an upgrade dialog with a colour-picker image in place of a picker.
     */
    public void colPickerDisp(){
 	   
    	DemoRGBDialog demoDialog = new DemoRGBDialog(EnhanceDemoActivity.this, false, null); 
     	demoDialog.setTitle("Time to upgrade?");
     	demoDialog.setText("Full color adjustment available in full version only");
     	demoDialog.setImage(R.drawable.colorpicker);
     	demoDialog.show();
     	 
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The drawer handle is brought to the front when the menu is created, so the drawer stays
        // above the panels.
        mHandle.bringToFront();
        return true;
    }

	private AboutDialog dialogAbout = null;



	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		// Handles the options menu: preferences, the about dialog, sharing an image or audio, and
		// loading from a file or a sample. Whatever branch runs, the method ends by passing the
		// item to onOptionsItemSelected on the superclass.
		if (item.getItemId() == R.id.itemPrefs) { // launch preferences activity
			if (Build.VERSION.SDK_INT < 11) { // support for <api
												// level 11
				startActivity(new Intent(this, PreferencesActivity.class));
			} else {
				startActivity(new Intent(this, PreferencesActivity.class)); // use new
																	// prefs
			}

		} else if (item.getItemId() == R.id.itemInfo) {// display about dialog
			dialogAbout = new AboutDialog(this, true, null);
			dialogAbout.setTitle("About");
			dialogAbout.show();
		}

		else if (item.getItemId() == R.id.sharespec) { // share options
			if (SpecState2.getDrawFinished() == 0 && // nothing is displayed
					SpecState.getDrawFinished() == 0) {
				Toast toast = Toast.makeText(this, "Nothing to share",
						Toast.LENGTH_LONG);// created
				// toast
				toast.setDuration(3000);
				toast.show();
			} else { // set alert dialog for which spectrogram to share
				// Same image list rules as the panel menus, spelled out with explicit arrays; a
				// combination with no branch keeps the previous items_enh.
				if (SpecState.getDrawFinished() == 1 // only display input
														// spectrogram
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() != 1 && !showLPC)

				{
					items_enh = new CharSequence[1];
					items_enh[0] = "Input spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() == 1 && !showLPC) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() != 1 && !showLPC) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Modified spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() == 1 && !showLPC) {
					items_enh = new CharSequence[3];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
					items_enh[2] = "Modified spectrogram";
				} else if (SpecState.getDrawFinished() != 1 // only display
															// modified
															// spectrogram
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() != 1 && !showLPC) {
					items_enh = new CharSequence[1];
					items_enh[0] = "Modified spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // only display input
															// spectrogram
															// without LPC
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() != 1 && showLPC
						&& !SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[1];
					items_enh[0] = "Input spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input spectrogram
															// with input LPC
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() != 1 && showLPC
						&& (SpecState2.getShowLPCGram() || SpecState2.getLPCshown()) && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Input LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input and noisy
															// spectrograms
															// without LPC
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() == 1 && showLPC
						&& !SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input and noisy
															// spectrograms
															// with noisy LPC
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() == 1 && showLPC
						&& (SpecState2.getShowLPCGram()|| SpecState2.getLPCshown()) && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[3];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
					items_enh[2] = "Noisy LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input and modified
															// spectrograms
															// without LPC
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() != 1 && showLPC
						&& !SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Modified spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input and modified
															// spectrograms
															// with modified LPC
				&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1
						&& showLPC && !SpecState2.getShowLPCGram() && SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[3];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Modified spectrogram";
					items_enh[2] = "Modified LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input and modified
															// spectrograms
															// with input LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1
						&& showLPC && SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[3];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Modified spectrogram";
					items_enh[2] = "Input LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
															// with LPC input
															// & output displayed
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1
						&& showLPC && SpecState2.getShowLPCGram() && SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[4];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Modified spectrogram";
					items_enh[2] = "Input LPC spectrogram";
					items_enh[3] = "Modified LPC spectrogram";

				} else if (SpecState.getDrawFinished() != 1 // only display
															// modified
															// spectrogram
															// without LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1
						&& showLPC && !SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[1];
					items_enh[0] = "Modified spectrogram";
				} else if (SpecState.getDrawFinished() != 1 // only display
															// modified
															// spectrogram with
															// LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1
						&& showLPC && !SpecState2.getShowLPCGram() && SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Modified spectrogram";
					items_enh[1] = "Modified LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input, noisy and
															// modified
															// spectrograms
															// with noisy LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() == 1
						&& showLPC && SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[4];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
					items_enh[2] = "Modified spectrogram";
					items_enh[3] = "Noisy LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input, noisy and
															// modified
															// spectrograms
															// with modified LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() == 1
						&& showLPC && !SpecState2.getShowLPCGram() && SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[4];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
					items_enh[2] = "Modified spectrogram";
					items_enh[3] = "Modified LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // input, noisy and
															// modified
															// spectrograms
															// with noisy &
															// modified LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() == 1
						&& showLPC && SpecState2.getShowLPCGram() && SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[5];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
					items_enh[2] = "Modified spectrogram";
					items_enh[3] = "Noisy LPC spectrogram";
					items_enh[4] = "Modified LPC spectrogram";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms (input & output)
															// without LPC
						&& SpecState2.getState() == 1 && SpecState.getAddNoise() == 1
						&& showLPC && !SpecState2.getShowLPCGram() && !SpecState3.getShowLPCGram()) {
					items_enh = new CharSequence[3];
					items_enh[0] = "Input spectrogram";
					items_enh[1] = "Noisy spectrogram";
					items_enh[2] = "Modified spectrogram";
				}

				AlertDialog.Builder builder_enh = new AlertDialog.Builder(this);
				builder_enh.setTitle("Choose spectrogram to share");
				builder_enh.setItems(items_enh,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int item) {
								Toast.makeText(
										EnhanceDemoActivity.this
												.getApplicationContext(),
										items_enh[item], Toast.LENGTH_SHORT)
										.show();

								String path = SpecState.getApplicationPath();
								if (items_enh[item].equals("Input spectrogram")) { // input
																					// spectrogram
									String fileName = "noisy.png";
									File file = new File(path, fileName);
									Uri pngUri = Uri.fromFile(file);
									String emailBody = "Input Spectrogram";
									emailBody = emailBody
											+ "\n\n\nhttp://www.audiodemo.example";
									sharensyspec = new Intent(
											android.content.Intent.ACTION_SEND);
									sharensyspec.setType("image/png");
									sharensyspec
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Speech Enhancement for Android - Input Spectrogram");
									sharensyspec
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													emailBody);
									sharensyspec.putExtra(
											android.content.Intent.EXTRA_STREAM,
											pngUri);
									startActivity(Intent.createChooser(
											sharensyspec,
											"Share input spectrogram"));
								} else if (items_enh[item]
										.equals("Noisy spectrogram")) { // noisy
																		// spectrogram
									String fileName = "noisy_add.png";
									SpecState.setFileName(fileName);
									File file = new File(path, fileName);
									Uri pngUri = Uri.fromFile(file);
									String[] noiseLabels = drawLabels
											.getNoiseString();
									String emailBody;
									int count = drawLabels.getCount();
									if (count > 0)
										emailBody = "Layered Noise Types:\n";
									else
										emailBody = "Noise Type:\n";
									for (int i = 0; i <= count; i++) {
										emailBody += (i + 1) + ". "
												+ noiseLabels[i] + "\n";
									}
									emailBody = emailBody
											+ "\n\n\nhttp://www.audiodemo.example";
									sharensyspec = new Intent(
											android.content.Intent.ACTION_SEND);
									sharensyspec.setType("image/png");
									sharensyspec
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Speech Enhancement for Android - Noisy Spectrogram");
									sharensyspec
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													emailBody);
									sharensyspec.putExtra(
											android.content.Intent.EXTRA_STREAM,
											pngUri);
									startActivity(Intent.createChooser(
											sharensyspec,
											"Share noisy spectrogram"));
								} else if (items_enh[item]
										.equals("Modified spectrogram")) { // enhanced
																			// spectrogram
									String fileName = "modified.png";
									SpecState.setFileName(fileName);
									File file = new File(path, fileName);
									Uri pngUri = Uri.fromFile(file);

									String EnhMethod = null;
									String emailBody = null;
									String AnWin = null;
									String SynWin = null;
									String FFT = null;
									String name = null;
									sharedPreferences = PreferenceManager
											.getDefaultSharedPreferences(getContext());
									String[] StringVals = prefsLookup
											.prefsStrings(sharedPreferences);
									EnhMethod = StringVals[1];
									AnWin = StringVals[2];
									SynWin = StringVals[5];
									FFT = StringVals[3];
									int FrameShift = sharedPreferences
											.getInt("overlap", 0);
									int FrameDuration = sharedPreferences
											.getInt("duration", 0);
									// Unlike the panel menus, this text depends only on mod type,
									// 0 for enhancement settings and 1 for modification settings,
									// and no noise list is appended.
									if (SpecState2.getModType() == 0) { // if AMS
										emailBody = "Enhancement Settings:\n\nMethod: "
												+ EnhMethod
												+ "\n\n*******AMS*******\n\nFrame Duration: "
												+ FrameDuration
												+ "ms\nFrame Shift: "
												+ FrameShift
												+ "ms\nAnalysis Window: "
												+ AnWin
												+ "\nSynthesis Window: "
												+ SynWin + "\nFFT Size: " + FFT;
										name = "Speech Enhancement for Android - Enhanced Spectrogram";
									} else if (SpecState2.getModType() == 1) { // if
																				// modification
																				// is
																				// used
																				// show
																				// modification
																				// settings
										String ModMethod = (String) SpecState2
												.getModString();
										emailBody = "Modification Settings:\nMethod: "
												+ ModMethod
												+ "\n\n*******AMS*******\n\nFrame Duration: "
												+ FrameDuration
												+ "ms\nFrame Shift: "
												+ FrameShift
												+ "ms\nAnalysis Window: "
												+ AnWin
												+ "\nSynthesis Window: "
												+ SynWin + "\nFFT Size: " + FFT;
										name = "Speech Enhancement for Android - Modified Spectrogram";
									}
									emailBody = emailBody
											+ "\n\n\nhttp://www.audiodemo.example";
									sharespecenh = new Intent(
											android.content.Intent.ACTION_SEND);
									sharespecenh.setType("image/png");
									sharespecenh.putExtra(
											android.content.Intent.EXTRA_SUBJECT,
											name);

									sharespecenh.putExtra(
											android.content.Intent.EXTRA_TEXT,
											emailBody);
									sharespecenh.putExtra(
											android.content.Intent.EXTRA_STREAM,
											pngUri);
									startActivity(Intent.createChooser(
											sharespecenh, "Share spectrogram"));

								} else if (items_enh[item]
										.equals("Input LPC spectrogram")) { // LPC
																			// spectrogram

									LPCtype = "input";
									LPCshare = true;
									String completePath = SpecState
											.getApplicationPath()
											+ "/input_LPC.png";
									new WriteLPCSpec().execute(completePath);

								} else if (items_enh[item]
										.equals("Noisy LPC spectrogram")) { // Noisy
																			// LPC
																			// spectrum
									LPCtype = "noisy";
									LPCshare = true;
									String completePath = SpecState
											.getApplicationPath()
											+ "/noisy_LPC.png";
									new WriteLPCSpec().execute(completePath);
								} else if (items_enh[item]
										.equals("Modified LPC spectrogram")) { // enhanced
																				// LPC
																				// spectrum
									LPCtype = "modified";
									LPCshare = true;
									String completePath = SpecState
											.getApplicationPath()
											+ "/modified_LPC.png";
									new WriteLPCSpec().execute(completePath);
								}
							}
						});
				AlertDialog alert_enh = builder_enh.create();
				alert_enh.show();
			}
		}

		else if (item.getItemId() == R.id.sharewav) {//share audio
			if (SpecState2.getDrawFinished() == 0 && // nothing is displayed
					SpecState.getDrawFinished() == 0) {
				Toast toast = Toast.makeText(this, "Nothing to share",
						Toast.LENGTH_LONG);// created
				// toast
				toast.setDuration(3000);
				toast.show();
			} else {// set alert dialog for which audio to share
				// Same audio list rules as the panel menus.
				if (SpecState.getDrawFinished() == 1 // only display input
														// spectrogram
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() != 1) {
					items_enh = new CharSequence[1];
					items_enh[0] = "Input audio";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
						&& SpecState2.getState() != 1
						&& SpecState.getAddNoise() == 1) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input audio";
					items_enh[1] = "Noisy audio";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() != 1) {
					items_enh = new CharSequence[2];
					items_enh[0] = "Input audio";
					items_enh[1] = "Modified audio";
				} else if (SpecState.getDrawFinished() == 1 // display both
															// spectrograms
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() == 1) {
					items_enh = new CharSequence[3];
					items_enh[0] = "Input audio";
					items_enh[1] = "Noisy audio";
					items_enh[2] = "Modified audio";
				} else if (SpecState.getDrawFinished() != 1 // only display
															// modified
															// spectrogram
						&& SpecState2.getState() == 1
						&& SpecState.getAddNoise() != 1) {
					items_enh = new CharSequence[1];
					items_enh[0] = "Modified audio";
				}

				AlertDialog.Builder builder_enh = new AlertDialog.Builder(this);
				builder_enh.setTitle("Choose audio to share");
				builder_enh.setItems(items_enh,
						new DialogInterface.OnClickListener() {

							public void onClick(DialogInterface dialog, int item) {
								Toast.makeText(
										EnhanceDemoActivity.this
												.getApplicationContext(),
										items_enh[item], Toast.LENGTH_SHORT)
										.show();

								String path = SpecState.getApplicationPath();
								if (items_enh[item].equals("Input audio")) { // input
																				// audio
									String fileName = "noisy.wav";
									File file = new File(path, fileName);
									Uri WavUri = Uri.fromFile(file);
									String emailBody = "Input audio";
									emailBody = emailBody
											+ "\n\n\nhttp://www.audiodemo.example";
									sharensyspec = new Intent(
											android.content.Intent.ACTION_SEND);
									sharensyspec.setType("audio/mpeg");
									sharensyspec
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Speech Enhancement for Android - Input audio");
									sharensyspec
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													emailBody);
									sharensyspec.putExtra(
											android.content.Intent.EXTRA_STREAM,
											WavUri);
									startActivity(Intent.createChooser(
											sharensyspec, "Share input audio"));

								} else if (items_enh[item].equals("Noisy audio")) { // noisy
																					// audio
									String fileName = "noisy_add.wav";
									SpecState.setFileName(fileName);
									File file = new File(path, fileName);
									Uri WavUri = Uri.fromFile(file);
									String[] noiseLabels = drawLabels
											.getNoiseString();
									String emailBody;
									int count = drawLabels.getCount();
									if (count > 0)
										emailBody = "Layered Noise Types:\n";
									else
										emailBody = "Noise Type:\n";
									for (int i = 0; i <= count; i++) {
										emailBody += (i + 1) + ". "
												+ noiseLabels[i] + "\n";
									}
									emailBody = emailBody
											+ "\n\n\nhttp://www.audiodemo.example";
									sharensywav = new Intent(
											android.content.Intent.ACTION_SEND);
									sharensywav.setType("audio/mpeg");
									sharensywav
											.putExtra(
													android.content.Intent.EXTRA_SUBJECT,
													"Speech Enhancement for Android - Noisy audio");
									sharensywav
											.putExtra(
													android.content.Intent.EXTRA_TEXT,
													emailBody);
									sharensywav.putExtra(
											android.content.Intent.EXTRA_STREAM,
											WavUri);
									startActivity(Intent.createChooser(
											sharensywav, "Share noisy audio"));

								} else if (items_enh[item]
										.equals("Modified audio")) { // enhanced
																		// audio
									String fileName = "enhanced.wav";
									SpecState.setFileName(fileName);
									File file = new File(path, fileName);
									Uri WavUri = Uri.fromFile(file);
									String EnhMethod = null;
									String emailBody = null;
									String AnWin = null;
									String SynWin = null;
									String FFT = null;
									String name = null;
									sharedPreferences = PreferenceManager
											.getDefaultSharedPreferences(getContext());
									String[] StringVals = prefsLookup
											.prefsStrings(sharedPreferences);
									EnhMethod = StringVals[1];
									AnWin = StringVals[2];
									SynWin = StringVals[5];
									FFT = StringVals[3];
									int FrameShift = sharedPreferences
											.getInt("overlap", 0);
									int FrameDuration = sharedPreferences
											.getInt("duration", 0);

									// As in the image share above, the audio text depends only on
									// mod type and carries no noise list.
									if (SpecState2.getModType() == 0) {// if is
																		// AMS
										emailBody = "Enhancement Settings:\n\nMethod: "
												+ EnhMethod
												+ "\n\n*******AMS*******\n\nFrame Duration: "
												+ FrameDuration
												+ "ms\nFrame Shift: "
												+ FrameShift
												+ "ms\nAnalysis Window: "
												+ AnWin
												+ "\nSynthesis Window: "
												+ SynWin + "\nFFT Size: " + FFT;
										name = "Speech Enhancement for Android - Enhanced audio";
									} else if (SpecState2.getModType() == 1) { // if
																				// modification
																				// used
																				// display
																				// settings
										String ModMethod = (String) SpecState2
												.getModString();
										emailBody = "Modification Settings:\nMethod: "
												+ ModMethod
												+ "\n\n*******AMS*******\n\nFrame Duration: "
												+ FrameDuration
												+ "ms\nFrame Shift: "
												+ FrameShift
												+ "ms\nAnalysis Window: "
												+ AnWin
												+ "\nSynthesis Window: "
												+ SynWin + "\nFFT Size: " + FFT;
										name = "Speech Enhancement for Android - Modified audio";
									}
									emailBody = emailBody
											+ "\n\n\nhttp://www.audiodemo.example";
									sharewavenh = new Intent(
											android.content.Intent.ACTION_SEND);
									sharewavenh.setType("audio/mpeg");
									sharewavenh.putExtra(
											android.content.Intent.EXTRA_SUBJECT,
											name);

									sharewavenh.putExtra(
											android.content.Intent.EXTRA_TEXT,
											emailBody);
									sharewavenh.putExtra(
											android.content.Intent.EXTRA_STREAM,
											WavUri);
									startActivity(Intent.createChooser(
											sharewavenh, "Share modified audio"));

								}
							}
						});
				AlertDialog alert_enh = builder_enh.create();
				alert_enh.show();
			}
		}

		else if (item.getItemId() == R.id.fromfile) { // user pick audio from
														// folder
			Intent intent = new Intent(this.getBaseContext(),
					FileDialog.class);
			// The picked file returns under request code 27 and is loaded into the input panel.
			intent.putExtra("START_PATH", "/sdcard");
			intent.putExtra("CAN_SELECT_DIR", true);
			intent.putExtra("SELECT_DIR_ONLY", false);
			intent.putExtra("SELECTION_MODE", 1);
			startActivityForResult(intent, 27);
		} else if (item.getItemId() == R.id.samples) { // user pick audio from
														// samples
			final CharSequence[] listSamples = getSampleNames();

			AlertDialog.Builder sampleMenu = new AlertDialog.Builder(this);

			sampleMenu.setTitle("Pick from sample audio");
			sampleMenu.setItems(listSamples,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int item) {
							Toast.makeText(
									EnhanceDemoActivity.this
											.getApplicationContext(),
									listSamples[item], Toast.LENGTH_SHORT)
									.show();
							// Same sample loading sequence as the panel menus and the load icon.
							SpecState.setSampString(listSamples[item]); // set
																		// content
																		// listener
																		// that
																		// new
																		// input
																		// is
																		// added
							SpecState.setfileType(1);
							SpecState.setAddNoise(0);
							SpecState.setMoreNoise(false);
							SpecState2.setPlayType(2);
							SpecState.setclearSpec(false);
							SpecState.setDrawBitmaps(true);
							SpecState.setState(1);
							SpecState.setNewContentflag(1);
							SpecState.setSample(true);

						}
					});
			AlertDialog sampleAlert = sampleMenu.create();
			sampleAlert.show();

		}

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Current LPC order, progress + 2 from the slider; onResume moves the slider to LPCorder − 2,
	 * so the default 8 sits at progress 6.
	 */
	private static int LPCorder = 8;

	/**
	 * File names from the save pickers, appended to the chosen folder by CopyWav, CopySpec and
	 * SaveConfig.
	 */
	private String WavFile = null;
	private String SpecFile = null;
	private String ConfigFile = null;
	private File folder = null;
	CharSequence[] filelist;
	private AmbilWarnaDialog colDialog;

	/**
	 * Lists the files in the assets folder "stimuli" and keeps them in filelist. On an IOException
	 * the error is logged and the previous list is returned, which is null before the first
	 * success.
	 */
	protected CharSequence[] getSampleNames() {
		String[] fileList;
		// Get the assets from the assets directory.
		// ** ASSUMES FILES ARE IN ASSETS **

		AssetManager assetManager = context.getAssets();
		try {
			fileList = assetManager.list("stimuli");
			filelist = fileList;
		} catch (IOException e) {
			Log.d("STRING VALS", "Assets_FAIL" + e);
			e.printStackTrace();
		}
		return filelist;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Request codes: 1 a media-store item, 2 FrameActivity, 15 the config export folder, 20
		// the EULA and help screen, 21 to 26 save pickers for images and audio, 27 the input file
		// picker, and 36 to 38 LPC image saves.
		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Uri selectedImageUri = data.getData();
				String selectedImagePath = selectedImageUri.getPath();
				// The media-store path replaces the URI's own path before it becomes the input
				// file.
				selectedImagePath = getPath(selectedImageUri);
				SpecState.setAddNoise(0);
				SpecState.setMoreNoise(false);
				SpecState.setSample(true);
				SpecState.setclearSpec(false);
				SpecState2.setPlayType(4);
				SpecState.setState(1);
				SpecState.setfileType(2);
				SpecState.setString(selectedImagePath);
				SpecState.setDrawBitmaps(true);
				SpecState.setNewContentflag(1);

			} else if (resultCode == RESULT_CANCELED) {
				setResult(resultCode);
			}
			break;
		case 2:

			// OK from FrameActivity opens it again with the stored spec type.
			if (resultCode == RESULT_OK) {
				SpecState2.setSpecType(SpecType);
				startActivity(new Intent(this, FrameActivity.class));
			} else
				setResult(resultCode);
			break;
		case 15:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				ConfigFile = data.getStringExtra("RESULT_FILE");
				new SaveConfig().execute(selectedImagePath);
			}
			break;
		case 20:
			if (resultCode == RESULT_OK) {
				startActivity(new Intent(this, HelpActivity.class));
			} else {
				setResult(resultCode);
				// Leaving help without OK closes the app unless the EULA was accepted earlier.
				SharedPreferences p = getContext().getSharedPreferences("eula",
						MODE_PRIVATE);
				Log.d("onActivityResult",
						"ULA Accepted = "
								+ p.getBoolean("eula.accepted", false));

				if (!p.getBoolean("eula.accepted", false)) {
					finish();
				}
			}
			break;
		case 21:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				// The save pickers return a folder and a file name; the copy task joins them and
				// writes the current image or audio there.
				new CopySpec().execute(selectedImagePath);
			}
			break;
		case 22:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				new CopySpec().execute(selectedImagePath);
			}
			break;
		case 23:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				WavFile = data.getStringExtra("RESULT_FILE");
				new CopyWav().execute(selectedImagePath);
			}
			break;

		case 24:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				WavFile = data.getStringExtra("RESULT_FILE");
				new CopyWav().execute(selectedImagePath);
			}
			break;
		case 25:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				WavFile = data.getStringExtra("RESULT_FILE");
				new CopyWav().execute(selectedImagePath);
			}
			break;
		case 26:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				new CopySpec().execute(selectedImagePath);
			}
			break;
		case 27:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				// Loads the picked file as the new input: the same flags as the sample loaders,
				// but file type 2, play type 4 and the full path in place of a sample name.
				SpecState.setString(selectedImagePath);
				SpecState.setAddNoise(0);
				SpecState.setMoreNoise(false);
				SpecState.setSample(true);
				SpecState.setclearSpec(false);
				SpecState2.setPlayType(4);
				SpecState.setState(1);
				SpecState.setfileType(2);
				SpecState.setDrawBitmaps(true);
				SpecState.setNewContentflag(1);

			}
			break;
		case 36:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				// With LPCshare and LPCview both false, WriteLPCSpec appends SpecFile to this
				// folder path.
				LPCtype = "input";
				LPCshare = false;
				new WriteLPCSpec().execute(selectedImagePath);
			}
			break;
		case 37:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				LPCtype = "noisy";
				LPCshare = false;
				new WriteLPCSpec().execute(selectedImagePath);
			}
			break;
		case 38:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				LPCtype = "modified";
				LPCshare = false;
				new WriteLPCSpec().execute(selectedImagePath);
			}
			break;
		}
	}

	/**
	 * Reads the file path column for a media-store URI; managedQuery ties the cursor to this
	 * activity's lifecycle, and no cursor gives null.
	 */
	public String getPath(Uri uri) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = managedQuery(uri, projection, null, null, null);
		if (cursor != null) {
			int column_index = cursor
					.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
			cursor.moveToFirst();
			return cursor.getString(column_index);
		}
		return null;
	}

	// Each Dialog has a unique id by which it is referenced.
	@Override
	protected Dialog onCreateDialog(int id) {
		// Builds the dialogs that showDialog asks for: 0 enhance, 1 play, 2 spectrogram, 3 modify
		// and 5 add noise are indeterminate progress dialogs that cannot be cancelled; 4 shows
		// package details and 70 the licence dialog. Any other id returns null.
		ProgressDialog dialog;
		AlertDialog aboutDialog;

		switch (id) {
		case 0:// enhancement
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.dialogEnhance));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;
		case 1:// playback
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.dialogPlay));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;
		case 2:// calcSpec
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.calcSpec));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;

		case 3:// calcSpec2
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.calcMod));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;

		case 4:
			// Show package and version details
			final PackageManager manager = getPackageManager();
			PackageInfo packageInfo = null;
			try {
				packageInfo = manager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The text lists the installed package name, version code and version name.
			final String mVer = "Package name: " + packageInfo.packageName
					+ "\nVersionCode = " + packageInfo.versionCode
					+ "\nVersionName = " + packageInfo.versionName;

			final AlertDialog.Builder adb = new AlertDialog.Builder(this);
			adb.setMessage(mVer).setCancelable(false)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					}).setNegativeButton("More help", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							linkToBlog();

						}
					});
			aboutDialog = adb.create();
			aboutDialog.show();
			return aboutDialog;

		case 5:// addNoise
			dialog = new ProgressDialog(this);
			dialog.setMessage(getString(R.string.addNoise));
			dialog.setIndeterminate(true);
			dialog.setCancelable(false);
			return dialog;

		case 70:// license check

			// The licence dialog cannot be cancelled: buy opens the store page for this package
			// and finishes, quit finishes, and any key also dismisses it and finishes.
			return new AlertDialog.Builder(
					getContext())
					.setTitle(R.string.unlicensed_dialog_title)
					.setMessage(R.string.unlicensed_dialog_body)
					.setPositiveButton(R.string.buy_button,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									Intent marketIntent = new Intent(
											Intent.ACTION_VIEW, Uri.parse(
													"http://market.android.com/details?id="
															+ getPackageName()));
									startActivity(marketIntent);
									dialog.dismiss();
									finish();
								}
							})
					.setNegativeButton(R.string.quit_button,
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
									finish();
								}
							}).setCancelable(false)

					.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface keyDialog, int keyCode,
								KeyEvent event) {
							// Any key closes the dialog and the activity
							keyDialog.dismiss();
							finish();
							return true;
						}
					}).create();
		}
		return null;
	}

	// Opens the help blog in a browser
	protected void linkToBlog() {
		// Opens the help blog in a browser from the "More help" button of dialog 4.
		final String blogURL = "http://www.demo-blog.example";
		Uri uri2 = Uri.parse(blogURL);
		Intent intent4 = new Intent(Intent.ACTION_VIEW, uri2);
		startActivity(intent4);
	}

	/**
	 * First step of the noise chain: the chosen type is stored in SpecState2, then babble asks for
	 * the speaker count, white goes straight to the SNR level, and the third entry shows an
	 * upgrade dialog.
	 */
	public void menuDispType() {

		final CharSequence[] items = { "White", "Babble", "Add more +" };
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose noise type");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
				// The babble test below compares with the array's own element, so the reference
				// check holds only for index 1.
				SpecState2.setNoiseType(items[item]);
				// Display babble noise choices
				if (items[item] == items[1]) {
					menuDispNospkrs();
				} else if (item == 2) {
					// More item selected
					DemoDialog DemoDisp = new DemoDialog(
							EnhanceDemoActivity.this, false, null);
					DemoDisp.setTitle("Time to upgrade?");
					DemoDisp.setText("More noise types include: Street, Car, Train, Jet, Airport and Restaurant");
					DemoDisp.show();
				} else {
					// White noise selected
					menuDispLevel();

				}

			}
		});
		AlertDialog alert = builder.create();
		alert.show();

	}

	public void menuDispNospkrs() {
		final CharSequence[] items = { "Small group", "Large group",
				"Small crowd", "Large crowd" };
		final CharSequence[] values = { "10", "50", "100", "500" };
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose number of speakers");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
				// Item i stores values[i], so "Large group" stores "50", before the SNR level is
				// asked.
				SpecState2.setNumSpeakers(values[item]);
				menuDispLevel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void menuDispLevel() {

		// The SNR dialog starts at 15; its message to mHandler starts addNoise.
		int defVal = 15;
		int maxVal = 30;
		int minVal = -30;
		// False here, where the range dialog passes true.
		SeekBarDialog.SetFromSlider(false);

		SeekBarDialog.SetCurrentVal(defVal);
		SeekBarDialog.SetMinVal(maxVal);
		SeekBarDialog.SetMaxVal(minVal);

		// The theme choice is the same as in the range case, written the other way round: Holo
		// from Honeycomb on except on TV devices.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB&&(!this.getPackageManager().hasSystemFeature("com.google.android.tv"))) {

			// Display a themed dialog

			seekBarDialog = new SeekBarDialog(this,
					android.R.style.Theme_Holo_Dialog, 5, mHandler);			
			
		} else {
			seekBarDialog = new SeekBarDialog(this, R.style.myDialog, 5, mHandler);
			
		}
		seekBarDialog.setTitle("Choose SNR level");
		seekBarDialog.setCancelable(true);
		seekBarDialog.show();

	}

	@Override
	protected void onResume() {
		// Runs after onCreate and on every return: shows the help screen (request 20) until the
		// EULA is accepted, applies changed preferences and colour maps, and resets panel states
		// so the views redraw. The static view references are dropped first; only SetupUi sets
		// them again.
		System.gc();
		specnsy = null;
		specenh = null;
		preferences = getContext().getSharedPreferences("eula", MODE_PRIVATE);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		// Until "eula.accepted" is set, each resume opens the help screen for a result.
		if (!preferences.getBoolean("eula.accepted", false)) {
			// Show the Eula
			Intent i = new Intent(this, HelpActivity.class);
			startActivityForResult(i, 20);

		}

		// Changed preferences make SpecGuageUpdate recompute before the panels redraw.
		if (SpecState.PrefChanged()) {
			// Update if preferenced have changed
			SpecGuageUpdate.update();

		}

		// A changed colour map redraws each panel that has been drawn, then the change flag is
		// lowered so this happens once.
		if (SpecState.getColChanged()) {
			// Update if colourmap changed (works from specgauge, so enables
			// re-draw when back is pressed)

			if (SpecState.getCanvasState() != 0)
				SpecState.setState(1); // re-initialise bitmap to
										// redraw
			// Only need to redraw if canvas has been initialised
			if (SpecState2.getCanvasState() != 0)
				SpecState2.setState(1);// re-initilaise bitmap to
			// redraw
			// Kep track of when we change colour maps, can be
			// usefull
			SpecState.setColChanged(false);
		}

		// Whether the working folder exists decides between restoring the panels and resetting
		// both to state 0.
		folder = new File(path);

		if (folder.isDirectory()) {
			// A finished input that is not marked for clearing is set to state 1 so it redraws.
			if (SpecState.getDrawFinished() == 1 && !SpecState.clearSpec()) {
				// Draw bitmaps are set on orientation change, so reset them
				// here.
				SpecState.setState(1); // re-initialise
			}

			// An output marked for clearing goes back to 0; a fully drawn output (canvas state 3)
			// redraws instead.
			if (SpecState2.clearSpec()) {
				// Make sure spectrums are cleared upon returning e.g. if a
				// different wave file has been chosen or recorded!
				SpecState2.setState(0); // re-initilaise
										// bitmap to redraw
			}

			else if (SpecState2.getCanvasState() == 3) {
				SpecState2.setState(1);
			}

			// Load again
			getPrefs();
			// getPrefs runs before setPrefs, so the summary and the applied settings come from the
			// same read.
			setPrefs();
		} else {
			SpecState.setState(0);
			SpecState2.setState(0);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		System.gc();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		mDrawer.setFirst(true);
		// Rebuilds the screen for the new configuration; the rotate flag set next makes nHandler
		// and nHandler5 skip their spinners, and both handlers clear it on their next message.
		SetupUi();
		// Re-draw on rotation
		SpecState.setFromRotate(true);
		// Bitmaps are not redrawn from scratch after a rotation.
		SpecState.setDrawBitmaps(false);
		SpecState2.setDrawBitmaps(false);
		String state = Environment.getExternalStorageState();
		// The working path is worked out as in onCreate, but here the external folder is not
		// created if it is missing.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// We can read and write the media
			cacheDir = new File(Environment.getExternalStorageDirectory(),
					"Enhancement");
			path = Environment.getExternalStorageDirectory().getAbsolutePath()
					+ "/Enhancement";
			SpecState.setApplicationPath(path);
		} else {
			// Load another directory, probably local memory
			cacheDir = getCacheDir();
			if (!cacheDir.exists())
				cacheDir.mkdirs();
			path = cacheDir.getAbsolutePath();
			SpecState.setApplicationPath(path);
		}
		mCloseButton.setOnClickListener(this);
		drawerEnhance.setOnClickListener(this);
		if (SpecState.getDrawFinished() == 1) {
			SpecState.setState(1);
		}
		// Volume control stream
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		context = this.getApplicationContext();
		// Panels marked for clearing by a new file or recording are reset to 0 after the rebuild.
		if (SpecState2.clearSpec()) {
			// Make sure spectrums are cleared upon returning e.g. if a
			// different wave file has been chosen or recorded!
			SpecState2.setState(0); // re-initilaise bitmap
									// to redraw
		}
		if (SpecState.clearSpec()) {
			// Make sure spectrums are cleared upon returning e.g. if a
			// different wave file has been chosen or recorded!
			SpecState.setState(0); // re-initialise bitmap to
									// redraw
		}
		if (SpecState.colPickerShown()) {
			// Dismiss colour picker dialog if active
			this.colDialog.dismiss();
		}
		// Load animation
		fadeInAnimation = AnimationUtils.loadAnimation(this,
				R.anim.handle_sprite_animation);
		fadeInAnimation.setAnimationListener(this);
		fadeInAnimation.setFillEnabled(true);
		fadeInAnimation.setFillAfter(true);

		// Apply LPC if shown
		if (showLPC) {
			// activities were combined so hide button
			EnhSPECButton.setVisibility(View.GONE);
			// set checkbox ticked
			checkBoxLPC.setChecked(true);
			// The checkbox was just ticked, which ran its listener as a user tick would; the
			// slider is then moved to LPCorder − 2, which fires onProgressChanged with fromTouch
			// false.
			SpecState2.setShowLPC(true);
			seekBarLPC.setProgress(LPCorder - 2);
		}

	}

    private class CopyWav extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String message = null;
			// The source is SpecState's current file name in the working folder; the destination
			// is the chosen folder plus WavFile.
			String endFile = params[0] + "/" + WavFile;
			SpecState.setSaveFile(true);
			try {
				// The file is read and rewritten through Wave rather than copied byte for byte;
				// any failure gives the failure string.
				float[] x = Wave.wavread(path + "/" + SpecState.getFileName());
				Wave.wavwrite(x, endFile);
				message = "Saved to:" + endFile;
			} catch (Exception e) {
				e.printStackTrace();
				message = getString(R.string.EnhanceFail);
			}
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// The save flag raised in doInBackground is lowered once the task ends, success or
			// not.
			SpecState.setSaveFile(false);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
		}

	}
	/** An instance of a PackageManager object */
	private PackageManager pm = null;
	/** An array of audio data */
	private double data[] = null;
	/** Boolean condition for if LPCs have been calculated */
	private static boolean LPCDONE = false;
	/** Boolean condition for if no change was made to LPCs */
	private static boolean noChange = true;
	/** Previous type of spectrum used */
	private static int prevType = 0;
	/** Last state of the LPC order setting */
	private static int LPCorderPrev = 8;
	/** A spinning progress bar */
	private ProgressBar mProgress = null;
	/** WAV file from FileBrowser */
	File openFile = null;
	SharedPreferences preferences2;
	/** Initialize preferences lookup */
	prefsLookup prefsDetails;

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		TextView mDialog; 
		// Back shows either the one-time feedback prompt or the exit prompt. The choice rests on
		// the "feedback.shown" preference. feedbackPrefs must already be set, because clearAll()
		// nulls it.
		if((keyCode ==  KeyEvent.KEYCODE_BACK)) {
			//check preferences to see if the feedback dialog was shown
			
			if(!feedbackPrefs.getBoolean("feedback.shown", false)){
				// The feedback prompt is shown until one of its buttons stores "feedback.shown" as
				// true.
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
				// The output spectrum button is hidden whenever the exit prompt opens.
				EnhSPECButton.setVisibility(View.GONE);
			}
			// The prompt decides whether the app closes, so back goes no further.
			return true;

		}
		else if(keyCode == KeyEvent.KEYCODE_SEARCH){
			// The search key opens a web page and then still reaches the default handling below.
			Uri link = Uri.parse("http://audio-tool.example");
			Intent linkIntent = new Intent(Intent.ACTION_VIEW,link);
			startActivity(linkIntent);
		}
		// The search key is still passed to the default handling after the link is opened.
		return super.onKeyDown(keyCode, event);

	}

	/**
	 * Used to initialize inside a class not having a global context
	 * @return the application context
	 */
	public static Context getContext(){
		return mCtx;
	}

	/**
	 * Looks up the close button once the content view has been set.
	 */
	@Override
	public void onContentChanged() {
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
		// Progress p gives order p + 2, so progress 0 is order 2 and progress 6 the default 8. A
		// progress equal to the current order − 2 only stores the order again; any other value
		// updates LPCorder and marks both states as changed.
		if(progress==LPCorder-2){
			SpecState.setLPCOrder(LPCorder);
		}
		else{
			SpecState.setLPCchanged(ORDERCHANGED);
			SpecState2.setLPCchanged(ORDERCHANGED);
			LPCorder=progress+2;
			SpecState.setLPCOrder(LPCorder);
		}
		// A user drag while an LPC view is shown reveals that panel's spinning recalc button and
		// raises its recalc flag.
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
		LPCorderPrev = LPCorder;
		// The label next to the slider shows the order, not the raw progress.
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
		// Shows the drawer handle when fadeInAnimation ends; this activity is that animation's
		// listener.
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
		// Returning false leaves the slider's own touch handling in place.
		return false;
	} 

	/**
	 * Clears all data.
	 */
	private void clearAll() {
		// Drops every reference the activity holds and resets its static flags and counters, so
		// the next launch starts from defaults.
		mCloseButton = null;
		mOpenButton = null;
		drawerEnhance = null;
		colDialog = null;
		feedbackPrefs = null;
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
		seekBarDialog = null;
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

		// prevType 0 means no LPC run yet, so CalcLPCs cannot match its prevType branches until a
		// first run sets 1 or 2.
		prevType = 0;
	}

	/**
	 * The custom implementation of the finish() method 
	 */
	@Override
	public void finish() {  
		super.finish();
		// super.finish() runs first, then every shared state and drawing class is cleared, and
		// finally this activity's own fields.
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
				// With StartFrame, the panels' no-change flags, the output spec type and prevType
				// decide whether SpecMod.CalcLPCspec runs before frame analysis; prevType records
				// whether the last run was for LPC viewing (2) or windowed or FFT viewing (1).
				// When no branch matches, CalcLPCspec is not called. Without StartFrame, the task
				// only sets the named panel to state 1. Exceptions are logged and the result
				// string is returned unchanged.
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
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
			} 

			return result;

		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// FrameActivity opens only after the background work, on the main thread.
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
			// The destination is the chosen folder plus SpecFile; the source is SpecState's
			// current file name in the working folder.
			String writepath = params[0]+"/"+SpecFile;
			try{
				File baseFolder = new File(path, SpecState.getFileName());
				FileInputStream filein = new FileInputStream(baseFolder);
				Bitmap bm = BitmapFactory.decodeStream(filein);
				FileOutputStream out = new FileOutputStream(writepath);
				// The image is decoded and re-encoded as PNG; PNG ignores the quality value of
				// 100.
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				filein.close();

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
	 * Background asynchronous task to enhance the audio and write it to a wav file
	 */
	private class EnhanceAudio extends AsyncTask<String, Integer, String> {
		String fileSuffix = "/enhanced.wav";
		/**
		 * writepath is fixed when the task is constructed, from the working path at that moment.
		 */
		String writepath = path + fileSuffix;
		/**
		 * Sized from the input buffer, then replaced by the array Enhance returns.
		 */
		float enh[] = new float[SpecGuageNoisy.getBufSize()];

		@Override
		protected String doInBackground(String... params) {
			String result = "Enhancing spectral content...";
			// Enhance runs in "enhance" mode at the output sample rate, which PlayAudio stores;
			// the result goes to enhanced.wav and becomes the output file.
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
			dismissDialog(0);
			// The output is flagged for redraw even after a failure; the toast carries the success
			// or failure text.
			SpecState2.setDrawBitmaps(true);
			SpecState2.setNewContentflag(1);
			SpecState2.setState(1);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG).show();
		}

	}
	/**
	 * True while PlayAudio's progress dialog is showing.
	 */
	boolean mShownDialog = false;

	/**
	 * Same flow as EnhanceAudio in "modify" mode; a null input buffer gives the NothingMod message
	 * without processing, and dialog 3 closes at the end either way.
	 */
	private class ModifyAudio extends AsyncTask<String, Integer, String> {

		float[] enh;
		float[] data;
		String fileName = "/enhanced.wav";
		String writepath = path + fileName;

		protected String doInBackground(String... args) {
			SpecMod mod = new SpecMod();
			data = SpecGuageNoisy.getBuf();
			String strThrow = null;
			if (data == null) {
				strThrow = getString(R.string.NothingMod);
			} else {

				enh = new float[data.length];
				try {
					enh = mod.Enhance(SpecState2.getFS(), "modify");
					Wave.wavwrite(enh, writepath);
					SpecState2.setString(writepath);
					strThrow = getString(R.string.ModifySuccess);
				} catch (Exception e) {
					Log.d("ENHANCE", "ERROR", e);
					e.printStackTrace();
					strThrow = getString(R.string.EnhanceFail);
				}
			}
			return strThrow;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog(3);
			SpecState2.setDrawBitmaps(true);
			SpecState2.setNewContentflag(1);
			SpecState2.setState(1);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
		}
	}

	/* audio playback class */
	public class PlayAudio extends AsyncTask<String, Integer, String> {

		/**
		 * Format, channels and bits per sample are read when the task is created; playback itself
		 * always uses 16-bit mono PCM.
		 */
		long format = SpecGuageNoisy.getFormat();
		long channels = SpecGuageNoisy.getnoChannels();
		long bps = SpecGuageNoisy.getbitsSample();
		long SR;
		long size;
		byte[] buff;
		int intSize;
		SpecGuageNoisy specview;

		protected void onPreExecute() {
			/* initialize variables for playback */
			SR = SpecGuageNoisy.getsampleRate();
			SpecState2.setFS(SR);
			if (SpecState.getplayType() == 1) {
				// Play type 1 plays the input panel's bytes and play type 2 the output panel's;
				// the minimum buffer size for the rate becomes the track's buffer.
				size = SpecGuageNoisy.getbytebufSize();
				buff = SpecGuageNoisy.getbytebuf();
				intSize = AudioTrack.getMinBufferSize((int) SR,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
			} else if (SpecState.getplayType() == 2) {
				size = SpecGuageEnhanced.getbytebufSize();
				buff = SpecGuageEnhanced.getbytebuf();
				intSize = AudioTrack.getMinBufferSize((int) SR,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT);
			}

			showDialog(1);
			mShownDialog = true;

		}

		protected String doInBackground(String... args) {

			String strThrow = null;
			AudioTrack at;
			try {
				at = new AudioTrack(AudioManager.STREAM_MUSIC, (int) SR,
						AudioFormat.CHANNEL_CONFIGURATION_MONO,
						AudioFormat.ENCODING_PCM_16BIT, intSize,
						AudioTrack.MODE_STREAM);
				// In stream mode write blocks until all bytes are queued, and stop then lets the
				// queued data finish before the track is released.
				at.play();
				at.write(buff, 0, (int) size);
				at.stop();
				at.release();
				strThrow = getString(R.string.playsuccess);

			} catch (Exception e) {
				e.printStackTrace();
				strThrow = getString(R.string.playfail);
			}
			return strThrow;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			dismissDialog(1);
			mShownDialog = false;

		}
	}

	/**
	 * Records for about three seconds: a Recorder runs on its own thread and writes
	 * Enhancement/noisy.wav on external storage, while this task waits in 30 ms steps, then stops
	 * the recorder and joins its thread. onPostExecute loads the file into the input panel like
	 * the other loaders, with play type 3.
	 */
	private class Record extends AsyncTask<String, Integer, String> {

		String writepath;
		Recorder recorderInstance = new Recorder();
		Thread th = new Thread(recorderInstance);
		Dialog dialogrecord;
		ProgressDialog dialog4 = new ProgressDialog(EnhanceDemoActivity.this);
		LiveRecordingDialog ampGuage = new LiveRecordingDialog(
				EnhanceDemoActivity.this, -1, 5, mHandler);

		protected void onPreExecute() {
			Display display = ((WindowManager) getSystemService(WINDOW_SERVICE))
					.getDefaultDisplay();

			int orientation = getResources().getConfiguration().orientation;
			int rotation = display.getRotation();

			// The recording dialog and the live level dialog both show until onPostExecute
			// dismisses them.
			dialogrecord = new Dialog(EnhanceDemoActivity.this);
			dialogrecord.setContentView(R.layout.recorder_dialog);
			dialogrecord.setTitle("Recording");

			dialogrecord.show();
			ampGuage.show();

			/*
			 * initialize audio record parameters
			 */
			SpecState.setAddNoise(0);
			SpecState.setMoreNoise(false);
			// The output FS is set to 8000 before recording starts.
			SpecState2.setFS(8000);

		}

		protected String doInBackground(String... args) {
			String strThrow;
			try {
				/*
				 * initialize record api and start recording
				 */

				writepath = "/Enhancement/noisy.wav";
				File file = new File(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + writepath);
				recorderInstance.setFileName(file);
				SpecState.setString(Environment.getExternalStorageDirectory()
						.getAbsolutePath() + writepath);
				long t = System.currentTimeMillis();
				th.start();
				recorderInstance.setRecording(true);
				// wait needs the task's monitor, hence the synchronized block; nothing notifies
				// it, so each wait times out after 30 ms.
				synchronized (this) {
					// The loop stops after 99 passes (i from 60 to 3000 in steps of 30, about 2.97
					// s of waiting) or earlier once more than 3005 ms have passed since t,
					// whichever comes first.
					for (int i = 60; i <= 3000; i += 30)

						try {
							if (System.currentTimeMillis() - t > 3000 + 5) {
								dialog4.setProgress(100);
								break;
							} else {
								this.wait(30);
							}
						} catch (InterruptedException e) {

							e.printStackTrace();
							break;
						}
				}
				recorderInstance.setRecording(false);

				try {
					// Joining waits for the recorder thread to finish writing before the file is
					// checked.
					th.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// The recorder stops early, leaving no file, when it can't write one.
				strThrow = getString(file.isFile() ? R.string.RecordComplete : R.string.RecordFail);

			} catch (Exception e) {
				e.printStackTrace();
				strThrow = getString(R.string.RecordFail);

			}
			SpecState.setDrawBitmaps(true);
			SpecState.setNewContentflag(1);
			SpecState.setfileType(2);

			return strThrow;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			dialogrecord.dismiss();
			ampGuage.dismiss();

			// The recording flag in SpecStateAmp is lowered and the new file is loaded into the
			// input panel with play type 3.
			SpecStateAmp.setRecording(false);
			SpecState.setDrawBitmaps(true);
			SpecState.setNewContentflag(1);
			SpecState.setState(1);
			SpecState.setclearSpec(false);
			SpecState.setRecord(true);
			SpecState2.setPlayType(3);
			mHandle.setVisibility(View.VISIBLE);
			// Sets the requested orientation back to unspecified so the screen can follow the
			// device again.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();

		}
	}

	private class SaveConfig extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// The file is the chosen folder plus ConfigFile; builderPrefs must already exist,
			// which getPrefs ensures when the configuration dialog opens.
			File myFile = new File(params[0] + "/" + ConfigFile);
			// The success message is prepared first and replaced by the failure string on an
			// IOException.
			String strThrow = "Saved to: " + myFile.getPath();
			try {
				myFile.createNewFile();
				fOut = new FileOutputStream(myFile);
				myOutWriter = new OutputStreamWriter(fOut);

				myOutWriter.append(builderPrefs.toString());
				myOutWriter.close();
				fOut.close();
			} catch (IOException e) {
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
				strThrow = getString(R.string.EnhanceFail);
			}

			return strThrow;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
		}

	}

	private class WriteLPCSpec extends AsyncTask<String, Integer, String> {
		/**
		 * Draws the LPC spectrogram of LPCtype into a PNG through drawLabels and toasts the
		 * result. With LPCshare it then shares the image with text for that type, and with LPCview
		 * it opens the image in a viewer.
		 */
		String completePath = null;

		@Override
		protected String doInBackground(String... params) {
			// Share and view callers pass a full file path; the save pickers pass a folder, to
			// which SpecFile is appended.
			if (LPCshare || LPCview) {
				completePath = params[0];
			} else {
				completePath = params[0] + "/" + SpecFile;
			}
			String strThrow = null;
			try {
				drawLabels.drawLPCs(LPCtype, completePath);
				strThrow = "Saved to:" + completePath;

			} catch (Exception e) {
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
				strThrow = getString(R.string.EnhanceFail);
			}
			return strThrow;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
			String name = null;
			if (LPCshare) {
				if (LPCtype.equals("input")) {
					File file = new File(completePath);
					Uri pngUri = Uri.fromFile(file);
					String emailBody = null;
					emailBody = "Input Spectrogram";
					emailBody += "\n\n\nhttp://www.audiodemo.example";
					/*
					 * share LPCs
					 */
					sharensyspec = new Intent(android.content.Intent.ACTION_SEND);
					sharensyspec.setType("image/png");
					sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Speech Enhancement for Android - Input LPC Spectrogram");
					sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT,
							emailBody);
					sharensyspec.putExtra(android.content.Intent.EXTRA_STREAM,
							pngUri);
					startActivity(Intent.createChooser(sharensyspec,
							"Share input LPC spectrogram"));

				} else if (LPCtype.equals("noisy")) {
					File file = new File(completePath);
					Uri pngUri = Uri.fromFile(file);
					String[] noiseLabels = drawLabels.getNoiseString();
					int count = drawLabels.getCount();
					String emailBody = null;
					if (count > 0) {
						emailBody = "Layered Noise Types:\n";
					} else {
						emailBody = "Noise Type:\n";
					}
					// count is the index of the last noise layer, so count 1 lists two noise
					// types.
					for (int i = 0; i <= count; i++) {
						emailBody += i + 1 + ". " + noiseLabels[i] + "\n";
					}
					emailBody += "\n\n\nhttp://www.audiodemo.example";
					/*
					 * share LPCs
					 */
					sharensyspec = new Intent(android.content.Intent.ACTION_SEND);
					sharensyspec.setType("image/png");
					sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT,
							"Speech Enhancement for Android - Noisy LPC Spectrogram");
					sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT,
							emailBody);
					sharensyspec.putExtra(android.content.Intent.EXTRA_STREAM,
							pngUri);
					startActivity(Intent.createChooser(sharensyspec,
							"Share noisy LPC spectrogram"));

				} else if (LPCtype.equals("modified")) {
					File file = new File(completePath);
					Uri pngUri = Uri.fromFile(file);
					String emailBody = null;
					sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getContext());
					String StringVals[] = prefsLookup
							.prefsStrings(sharedPreferences);
					String EnhMethod = StringVals[1];
					String AnWin = StringVals[2];
					String SynWin = StringVals[5];
					String FFT = StringVals[3];
					int FrameShift = sharedPreferences.getInt("overlap", 0);
					int FrameDuration = sharedPreferences.getInt("duration", 0);

					// Mod type 0 uses the enhancement heading and 1 the modification heading, as
					// in the options-menu share texts.
					if (SpecState2.getModType() == 0) {
						emailBody = "Enhancement Settings:\n" + "\nMethod: "
								+ EnhMethod + "\n\n*******AMS*******"
								+ "\n\nFrame Duration: " + FrameDuration
								+ "ms\nFrame Shift: " + FrameShift
								+ "ms\nAnalysis Window: " + AnWin
								+ "\nSynthesis Window: " + SynWin
								+ "\nFFT Size: " + FFT;
						name = "Speech Enhancement for Android - Enhanced LPC Spectrogram";

					} else if (SpecState2.getModType() == 1) {
						String ModMethod = (String) (SpecState2.getModString());

						emailBody = "Modification Settings:\n" + "Method: "
								+ ModMethod + "\n\n*******AMS*******"
								+ "\n\nFrame Duration: " + FrameDuration
								+ "ms\nFrame Shift: " + FrameShift
								+ "ms\nAnalysis Window: " + AnWin
								+ "\nSynthesis Window: " + SynWin
								+ "\nFFT Size: " + FFT;
						name = "Speech Enhancement for Android - Modified LPC Spectrogram";

					}

					emailBody += "\n\n\nhttp://www.audiodemo.example";

					/*
					 * share LPCs
					 */
					sharespecenh = new Intent(android.content.Intent.ACTION_SEND);
					sharespecenh.setType("image/png");
					sharespecenh.putExtra(android.content.Intent.EXTRA_SUBJECT,
							name);
					sharespecenh.putExtra(android.content.Intent.EXTRA_TEXT,
							emailBody);
					sharespecenh.putExtra(android.content.Intent.EXTRA_STREAM,
							pngUri);
					startActivity(Intent.createChooser(sharespecenh,
							"Share reconstructed LPC spectrogram"));

				}

			}
			// A viewer opens the image when one is installed; otherwise the exception is caught
			// and a toast says so.
			if (LPCview) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				File file = new File(completePath);
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				try {
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(EnhanceDemoActivity.this, "Not supported",
							Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	/**
	 * Adds the chosen noise to the input: SpecMod.Enhance in "addnoise" mode produces the samples,
	 * which go to noisy_add.wav in the working folder and become the new input file. onPostExecute
	 * closes dialog 5 and redraws the input.
	 */
	public class addNoise extends AsyncTask<String, Integer, String> {

		float[] nsy;
		float[] data;
		String readpath;
		String noisyStr;
		String fileName = "/noisy_add.wav";
		String writepath = path + fileName;
		String strThrow = null;

		@Override
		protected String doInBackground(String... params) {
			SpecMod mod = new SpecMod();

			// A second run while noise is already present sets the extra-noise flag, so noise
			// layers stack on the earlier noisy file.
			if (SpecState.getAddNoise() == 1) {
				SpecState.setMoreNoise(true);
			}
			SpecState.setAddNoise(1);
			SpecState.setNewContentflag(1);
			// The add-noise flag and new-content flag are set before the samples exist, on the
			// background thread.
			SpecState2.setOnClickSpec(false);

			// A null input buffer gives the NothingAdd message and skips processing; the input is
			// still flagged for redraw afterwards.
			data = SpecGuageNoisy.getBuf();
			if (data == null) {
				strThrow = getString(R.string.NothingAdd);
			} else {
				nsy = new float[data.length];
				try {
					nsy = mod.Enhance(SpecState2.getFS(), "addnoise");
					Wave.wavwrite(nsy, writepath);
					SpecState.setString(writepath);
					strThrow = getString(R.string.NoiseSuccess);

				} catch (Exception e) {
					Log.d("ENHANCE", "ERROR", e);
					e.printStackTrace();
					strThrow = getString(R.string.EnhanceFail);
				}
			}
			return strThrow;
		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Dialog 5 was shown by mHandler just before this task started, so it is dismissed
			// here whether the task succeeded or not.
			dismissDialog(5);
			SpecState.setDrawBitmaps(true);
			SpecState.setNewContentflag(1);
			SpecState.setState(1);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
		}

	}
}
