/*
 * Shows a full-screen view of one analysis frame of a processed signal: a time gauge on top, a
 * magnitude gauge below, and a seek bar whose background is a cropped copy of the current
 * spectrogram image. Moving the seek bar writes the chosen frame index into the SpecState3 and
 * SpecState4 shared state. The options menu raises save flags on that state plus share or view
 * flags here. Each single-image request is finished in MagHandler or TimeHandler, which drawLabels
 * calls. A "both" request runs DrawAll, which waits for both save flags to clear and then stacks
 * time.png over mag.png into time_mag.png.
 */
package com.zalreRel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.BounceInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.Toast;

import com.bugsense.trace.BugSenseHandler;
import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.FrameInfoDialog;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Nearly all state is static, so it survives the activity being recreated and is shared by every
 * instance; the two Handler fields are per instance because they capture this activity for toasts
 * and startActivity.
 */
public class FrameActivity extends TrackedActivity implements OnSeekBarChangeListener, OnClickListener {

	/**
	 * Default preferences, reread before each share message is built so the frame duration, shift,
	 * window and FFT size are current.
	 */
	private static SharedPreferences sharedPreferences;
	private static int REQUIRED_HEIGHT;
	private static int REQUIRED_WIDTH;
	/**
	 * Seek-bar position, one-based after onProgressChanged clamps it; SpecState3 and SpecState4
	 * get it minus one.
	 */
	static int frame;
	/**
	 * Handed unchanged to both gauge constructors in SetupUi.
	 */
	public static Handler mHandler;
	private static Intent sharetime = null;
	private static Intent sharemag = null;
	private static Intent shareboth = null;

	/**
	 * Magnitude gauge; recreated on each SetupUi call, so a configuration change replaces it.
	 */
	private static MagSpecGuage mag = null;
	private static TimeSpecGuage time = null;
	/**
	 * File name chosen in the file dialog; CopySpec writes the copy under this name in the chosen
	 * directory.
	 */
	private static String SpecFile = null;
	/**
	 * The share and view flags record which request the next handler message or DrawAll result
	 * should fulfil; the handlers reset them after acting, and onResume clears them.
	 */
	private static boolean shareTime, shareMag, bothShare, bothSave;
	private static boolean viewTime, viewMag, bothView;
	/**
	 * Display density truncated to an int, so 1.5 becomes 1 and 2.0 becomes 2; used to turn the
	 * back button's dp size into pixels.
	 */
	private static int scale;
	/**
	 * Request codes for the file dialog; all three are handled the same way in onActivityResult.
	 */
	private static final int ALLSPEC = 1;
	private static final int TIMEONLY = 2;
	private static final int MAGONLY = 3;
	/**
	 * View id of the back button, chosen apart from the gauge ids 2 and 3 so onClick can tell it
	 * from them.
	 */
	private static final int BACK_BUTTON = 5;
	/**
	 * Smallest edge decodeBitmap keeps while halving; see the worked example there.
	 */
	private static int REQUIRED_SIZE = 256;
	/**
	 * Full-size crop of the input image, drawn once per SetupUi and then cut down to seekMap.
	 */
	private static Bitmap targetBitmap = null;
	private static final String PREFERENCES_HELP = "help";
	private static final String PREFERENCE_HELP_SHOWN = "help.shown";
	private static Button backButton = null;
	private static Bitmap seekMap = null;
	private static Bitmap InputMap = null;
	/**
	 * Decoded inputs and output of drawTimeMag; it recycles them and sets them back to null in its
	 * finally block.
	 */
	private static Bitmap timeMap = null;
	private static Bitmap magnitude = null;
	private static Bitmap mBitmap = null;
	private static int targetWidth = 0;
	private static int targetHeight = 0;

	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		// Flags are set before the super call so the shared state already routes frame changes
		// here while the activity is being built.
		SpecState3.setFrameActivity(true);
		SpecState4.setFrameActivity(true);

		super.onCreate(savedInstanceState);

		// drawLabels is given both handlers, so a message it sends ends up in the share or view
		// logic below.
		drawLabels.setMagHandler(MagHandler);
		drawLabels.setTimeHandler(TimeHandler);

		// Window features must be requested before setContentView, which runs inside SetupUi, so
		// this has to come before that call.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Density is read from the context EnhanceDemoActivity provides rather than from this
		// activity.
		Context mContext = EnhanceDemoActivity.getContext();
		
		scale = (int) mContext.getResources().getDisplayMetrics().density;

		SetupUi();

		// The "help" preference file holds a single flag so the information dialog opens only on
		// the first visit to this screen.
		SharedPreferences preferences = getSharedPreferences(PREFERENCES_HELP, 0);

		if (!preferences.getBoolean(PREFERENCE_HELP_SHOWN, false)) {
			FrameInfoDialog dialog = new FrameInfoDialog(this, false, null);
			dialog.setTitle("Information");
			dialog.show();

			// commit writes synchronously, so the flag is stored before the dialog is dismissed.
			preferences.edit().putBoolean(PREFERENCE_HELP_SHOWN, true).commit();
		}
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
		// Marks both states as viewed; onPause clears this and onResume sets it again.
		SpecState4.setView(true);
		SpecState3.setView(true);
	}

	/**
	 * Builds the whole view tree from scratch: a white vertical layout holding the time gauge, a
	 * frame with the magnitude gauge and back button, and the seek bar.
	 */
	private void SetupUi() {

		WindowManager w = getWindowManager();
		Display d = w.getDefaultDisplay();
		int width = d.getWidth();
		int height = d.getHeight();
		// Each gauge gets 40% of the screen height: at 800 px this is 400 − 80 = 320 px.
		int SpecHeight = (height / 2) - (height / 10);

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		layout.setGravity(Gravity.CENTER);
		layout.setBackgroundColor(Color.WHITE);

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, SpecHeight);

		RelativeLayout.LayoutParams params3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		params3.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

		RelativeLayout layoutmag = new RelativeLayout(this);
		layoutmag.setLayoutParams(params);

		layoutmag.setGravity(Gravity.CENTER);
		layoutmag.setBackgroundColor(Color.WHITE);

		// The magnitude gauge is 5 px shorter than its slot so the back button, aligned to the
		// bottom of the same RelativeLayout, sits on top of it.
		mag = new MagSpecGuage(this, null, mHandler);
		mag.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, SpecHeight - 5));
		mag.setId(2);

		time = new TimeSpecGuage(this, null, mHandler);
		time.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, SpecHeight));
		time.setId(3);

		File mfile;
		// The image under the seek bar depends on spec type: 1 loads noisy_add.png, 0 loads
		// noisy.png and 2 loads modified.png from the application path; any other value leaves the
		// earlier InputMap in place.
		if (SpecState2.getSpecType() == 1) {
			mfile = new File(SpecState.getApplicationPath() + "/noisy_add.png");
			InputMap = decodeBitmap(mfile);
		} else if (SpecState2.getSpecType() == 0) {
			mfile = new File(SpecState.getApplicationPath() + "/noisy.png");
			InputMap = decodeBitmap(mfile);
		} else if (SpecState2.getSpecType() == 2) {
			mfile = new File(SpecState.getApplicationPath() + "/modified.png");
			InputMap = decodeBitmap(mfile);
		}

		Paint paint = new Paint();
		paint.setFilterBitmap(true);

		// If the decode returned null, the exception is logged with the application path and the
		// target size keeps its earlier static value.
		try {
			targetWidth = InputMap.getWidth();
			targetHeight = InputMap.getHeight();
		} catch (Exception e) {
			Map<String, String> extraData = new HashMap<String, String>();
			extraData.put("File String3 Frame", SpecState.getApplicationPath());
			BugSenseHandler.log("BUGFILENAME", extraData, e);
		}

		// Copies the input from x = 50 to its right edge and stretches that strip over the full
		// target size, so the leftmost 50 columns are dropped and the rest widened.
		targetBitmap = Bitmap.createBitmap(targetWidth, targetHeight, Bitmap.Config.ARGB_8888);
		RectF rectf = new RectF(0, 0, targetWidth, targetHeight);
		Canvas canvas = new Canvas(targetBitmap);
		Path path = new Path();
		path.addRect(rectf, Path.Direction.CW);
		canvas.clipPath(path);
		canvas.drawBitmap(InputMap, new Rect(50, 0, InputMap.getWidth(), InputMap.getHeight()), new Rect(0, 0, targetWidth,
				targetHeight), paint);

		

		// A 1:1 scale means createBitmap only crops; the filter flag has no effect at this scale.
		Matrix matrix = new Matrix();

		matrix.postScale(1, 1);

		// Drops the bottom 50 rows: a 600 px tall target gives a 550 px seek-bar background.
		seekMap = Bitmap.createBitmap(targetBitmap, 0, 0, targetWidth, targetHeight - 50, matrix, true);

		BitmapDrawable bd = new BitmapDrawable(seekMap);

		SeekBar mSeekBar = new SeekBar(this);
		// The seek bar takes what the gauges leave: at 800 px and a 320 px gauge height this is
		// 800 − 650 = 150 px.
		mSeekBar.setLayoutParams(new LayoutParams(width, height - (SpecHeight * 2 + 10)));

		// Spec type 2 takes its segment count from SpecState3, other types from SpecMod; the
		// maximum and the starting frame both come from that count.
		if (SpecState2.getSpecType() == 2) {
			// Starts a third of the way in: 120 segments gives frame 40.
			frame = (int) SpecState3.getMNsegs() / 3;
			mSeekBar.setMax((int) SpecState3.getMNsegs());
		} else {
			frame = (int) SpecMod.getSegs() / 3;
			mSeekBar.setMax((int) SpecMod.getSegs());
		}

		// Setting progress before the listener is attached at the end of this method means this
		// call does not reach onProgressChanged.
		mSeekBar.setProgress(frame);
		mSeekBar.setThumb(getResources().getDrawable(R.drawable.seek_thumb_custom));
		mSeekBar.setBackgroundDrawable(bd);
		mSeekBar.setProgressDrawable(getResources().getDrawable(R.drawable.seekbar_progress));

		RelativeLayout magframe = new RelativeLayout(this);
		magframe.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, SpecHeight));

		backButton = new Button(this);

		// Adding 0.5 rounds to the nearest pixel: with scale 2 the width is 120 px and the height
		// 80 px.
		int ButtonBackW = (int) ((60 * scale) + 0.5f);
		int ButtonBackH = (int) ((40 * scale) + 0.5f);

		RelativeLayout.LayoutParams lblitemParam2 = new RelativeLayout.LayoutParams(ButtonBackW, ButtonBackH);
		// For these verbs the second argument only needs to be non-zero to turn the rule on;
		// FILL_PARENT is −1.
		lblitemParam2.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, LinearLayout.LayoutParams.FILL_PARENT);
		lblitemParam2.addRule(RelativeLayout.ALIGN_PARENT_LEFT, LinearLayout.LayoutParams.FILL_PARENT);
		backButton.setLayoutParams(lblitemParam2);
		backButton.setBackgroundResource(R.drawable.button_back_arrow);
		backButton.setId(BACK_BUTTON);

		magframe.addView(mag);
		magframe.addView(backButton);

		layoutmag.addView(magframe);

		layout.addView(time);
		layout.addView(layoutmag);
		layout.addView(mSeekBar);
		// Replaces the whole content view, which is how onConfigurationChanged swaps in the
		// rebuilt tree.
		setContentView(layout);

		// Slides the back button in from 100 px to the left over one second with a bounce.
		TranslateAnimation _tAnim = new TranslateAnimation(-100, 0, 0, 0);
		_tAnim.setInterpolator(new BounceInterpolator());
		_tAnim.setDuration(1000);

		backButton.setOnClickListener(this);
		mSeekBar.setOnSeekBarChangeListener(this);

		backButton.setAnimation(_tAnim);
		backButton.startAnimation(_tAnim);

	}// END SETUPUI

	/**
	 * Once the window exists, both states get the initial frame; this passes frame unchanged,
	 * unlike onProgressChanged, which subtracts one.
	 */
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		SpecState3.setFrameNo(frame);
		SpecState4.setFrameNo(frame);
	}

	/**
	 * The UI is rebuilt because every size in SetupUi comes from the current display width and
	 * height.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);

		SetupUi();

	}

	/**
	 * Marks that control is leaving this screen and hides both views from the shared state until
	 * onResume.
	 */
	protected void onPause() {
		super.onPause();
		SpecState.setFromFrame(true);
		SpecState4.setView(false);
		SpecState3.setView(false);
	}

	/**
	 * Only a real finish clears the frame-activity flags; a plain stop, such as when another
	 * activity covers this one, keeps them set.
	 */
	protected void onStop() {
		super.onStop();
		// Once this screen closes, frame changes made by the main screen's redraws no longer go
		// to its views.
		if (isFinishing()) {
			SpecState3.setFrameActivity(false);
			SpecState4.setFrameActivity(false);
		}
	}

	/**
	 * Clearing the share and view flags means a handler message that arrives after returning from
	 * a chooser or viewer starts nothing new.
	 */
	protected void onResume() {
		super.onResume();
		System.gc();
		
		SpecState4.setView(true);
		SpecState3.setView(true);
		shareTime = false;
		viewTime = false;
		shareMag = false;
		viewMag = false;

	}

	/**
	 * Finishes a magnitude-only request. A share sends mag.png with a settings summary through a
	 * chooser; a view opens mag.png in an image viewer. Afterwards it clears viewMag and the
	 * SpecState4 save flag, which also releases the wait in drawTimeMag.
	 */
	private Handler MagHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {

			// Both flags set, or neither, falls through with no action.
			if (shareMag && !viewMag) {

				String emailBody = null;
				String name = null;
				String path2 = SpecState.getApplicationPath();
				File file2 = new File(path2, "mag.png");
				Uri pngUri2 = Uri.fromFile(file2);
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
				// Indexes 1, 2 and 3 of the looked-up strings hold the enhancement method,
				// analysis window and FFT size.
				String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				String EnhMethod = StringVals[1];
				String AnWin = StringVals[2];
				String FFT = StringVals[3];
				// Missing preferences default to 0, which would show as "0ms".
				int FrameShift = sharedPreferences.getInt("overlap", 0);
				int FrameDuration = sharedPreferences.getInt("duration", 0);
				// The body and subject follow the spec type; a type outside 0–2, or a mod type
				// outside 0–1 under type 2, leaves both null.
				if (SpecState2.getSpecType() == 0) {
					emailBody = "*******AMS Settings*******\n\nFrame Duration: " + FrameDuration + "ms" + "\n" + "Frame Shift: "
							+ FrameShift + "ms" + "\n" + "Analysis Window: " + AnWin + "\n" + "FFT Size: " + FFT + "\n";
					name = "Speech Enhancement for Android - Short-time magnitude analysis for input speech";
				} else if (SpecState2.getSpecType() == 1) {
					// Lists count + 1 labels, numbered from 1: a count of 1 prints "1." and "2."
					// with the header "Layered Noise Types".
					String[] noiseLabels = drawLabels.getNoiseString();
					int count = drawLabels.getCount();

					if (count > 0) {
						emailBody = "Layered Noise Types:\n";
					} else {
						emailBody = "Noise Type:\n";
					}

					for (int i = 0; i <= count; i++) {
						emailBody = emailBody + (i + 1) + ". " + noiseLabels[i] + "\n";
					}


					emailBody = emailBody + "\n\n*******AMS*******\n\nFrame Duration: " + FrameDuration + "ms" + "\n"
							+ "Frame Shift: " + FrameShift + "ms" + "\n" + "Analysis Window: " + AnWin + "\n" + "FFT Size: " + FFT
							+ "\n";
					name = "Speech Enhancement for Android - Short-time magnitude analysis for noisy speech";
				} else if (SpecState2.getSpecType() == 2) {
					if (SpecState2.getModType() == 0) {
						emailBody = "Enhancement Settings:\n\nMethod: " + EnhMethod + "\n\n*******AMS*******\n\nFrame Duration: "
								+ FrameDuration + "ms" + "\n" + "Frame Shift: " + FrameShift + "ms" + "\n" + "Analysis Window: "
								+ AnWin + "\n" + "FFT Size: " + FFT + "\n";
						name = "Speech Enhancement for Android - Short-time magnitude analysis for enhanced speech";
					} else if (SpecState2.getModType() == 1) {
						String ModMethod = (String) SpecState2.getModString();
						emailBody = "Modification Settings:\n" + "Method: " + ModMethod + "\n\n*******AMS*******\n\n"
								+ "Frame Duration: " + FrameDuration + "ms" + "\n" + "Frame Shift: " + FrameShift + "ms" + "\n"
								+ "Analysis Window: " + AnWin + "\n" + "FFT Size: " + FFT + "\n";
						name = "Speech Enhancement for Android - Short-time magnitude analysis for modified speech";
					}
				}

				emailBody = emailBody + "\n\n\nhttp://www.sample-site.example";

				// Kept in a static field; the chooser lets the user pick the target app.
				sharemag = new Intent(android.content.Intent.ACTION_SEND);
				sharemag.setType("image/png");
				sharemag.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
				sharemag.putExtra(Intent.EXTRA_TEXT, emailBody);
				sharemag.putExtra(Intent.EXTRA_STREAM, pngUri2);
				startActivity(Intent.createChooser(sharemag, "Share short-time magnitude spectrum"));
				shareMag = false;

			} else if (!shareMag && viewMag) {

				// A missing file gets a short "Nothing to view" toast; a present file with no app
				// able to view it gets "Not supported".
				String pathstr2 = SpecState.getApplicationPath() + "/mag.png";

				File f2 = new File(pathstr2);
				if (f2.exists()) {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + SpecState.getApplicationPath() + "/mag.png"), "image/*");
					try {
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(FrameActivity.this, "Not supported", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FrameActivity.this, "Nothing to view", Toast.LENGTH_SHORT).show();
				}
			}

			// Runs on every message, so a view request is always spent once any message arrives.
			viewMag = false;
			SpecState4.setSave(false);

			return false;

		}
	});

	/**
	 * Same flow as MagHandler, but for time.png and the SpecState3 save flag. Its bodies leave out
	 * the FFT size, and the type-2 bodies end without a newline after the window name.
	 */
	private Handler TimeHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			if (shareTime && !viewTime) {

				String path = SpecState.getApplicationPath();
				File file = new File(path, "time.png");
				Uri pngUri = Uri.fromFile(file);
				String emailBody = null;
				String name = null;
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
				String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				String EnhMethod = StringVals[1];
				String AnWin = StringVals[2];
				String FFT = StringVals[3];
				int FrameShift = sharedPreferences.getInt("overlap", 0);
				int FrameDuration = sharedPreferences.getInt("duration", 0);
				if (SpecState2.getSpecType() == 0) {
					emailBody = "*******AMS Settings*******\n\nFrame Duration: " + FrameDuration + "ms" + "\n" + "Frame Shift: "
							+ FrameShift + "ms" + "\n" + "Analysis Window: " + AnWin + "\n";

					name = "Speech Enhancement for Android - Short-time analysis for input speech";
				} else if (SpecState2.getSpecType() == 1) {
					String[] noiseLabels = drawLabels.getNoiseString();
					int count = drawLabels.getCount();

					if (count > 0) {
						emailBody = "Layered Noise Types:\n";
					} else {
						emailBody = "Noise Type:\n";
					}

					for (int i = 0; i <= count; i++) {
						emailBody = emailBody + (i + 1) + ". " + noiseLabels[i] + "\n";
					}


					emailBody = emailBody + "\n\n*******AMS*******\n\nFrame Duration: " + FrameDuration + "ms" + "\n"
							+ "Frame Shift: " + FrameShift + "ms" + "\n" + "Analysis Window: " + AnWin + "\n";
					name = "Speech Enhancement for Android - Short-time analysis for noisy speech";
				} else if (SpecState2.getSpecType() == 2) {
					if (SpecState2.getModType() == 0) {
						emailBody = "Enhancement Settings:\n\nMethod: " + EnhMethod + "\n\n*******AMS*******\n\nFrame Duration: "
								+ FrameDuration + "ms" + "\n" + "Frame Shift: " + FrameShift + "ms" + "\n" + "Analysis Window: "
								+ AnWin;
						name = "Speech Enhancement for Android - Short-time analysis for enhanced speech";
					} else if (SpecState2.getModType() == 1) {
						String ModMethod = (String) SpecState2.getModString();
						emailBody = "Modification Settings:\n" + "Method: " + ModMethod + "\n\n*******AMS*******\n\n"
								+ "Frame Duration: " + FrameDuration + "ms" + "\n" + "Frame Shift: " + FrameShift + "ms" + "\n"
								+ "Analysis Window: " + AnWin;
						name = "Speech Enhancement for Android - Short-time analysis for modified speech";
					}
				}

				emailBody = emailBody + "\n\n\nhttp://www.sample-site.example";

				sharetime = new Intent(android.content.Intent.ACTION_SEND);
				sharetime.setType("image/png");
				sharetime.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
				sharetime.putExtra(Intent.EXTRA_TEXT, emailBody);
				sharetime.putExtra(Intent.EXTRA_STREAM, pngUri);
				startActivity(Intent.createChooser(sharetime, "Share short-time spectrum"));
				// shareTime is cleared only on this branch; the view branch relies on the viewTime
				// reset below.
				shareTime = false;

			} else if (!shareTime && viewTime) {
				String pathstr = SpecState.getApplicationPath() + "/time.png";

				File f = new File(pathstr);
				if (f.exists()) {
					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + SpecState.getApplicationPath() + "/time.png"), "image/*");
					try {
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(FrameActivity.this, "Not supported", Toast.LENGTH_LONG).show();
					}
				} else {
					Toast.makeText(FrameActivity.this, "Nothing to view", Toast.LENGTH_SHORT).show();
				}

			}
			viewTime = false;
			SpecState3.setSave(false);

			return false;

		}
	});


	/**
	 * Clamps the position to 1..segments and stores the zero-based index: with 120 segments,
	 * progress 0 gives index 0, and progress 120 gives index 119.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		frame = progress;

		// The upper bound comes from the same source SetupUi used for the maximum, so it follows
		// the spec type.
		if (SpecState2.getSpecType() == 2) {
			if (frame > SpecState3.getMNsegs()) {
				frame = (int) SpecState3.getMNsegs();
			} // make sure we don't overrun it
			if (frame == 0) {
				frame = 1; // make sure we don't go to 0
			}

		} else {
			if (frame > SpecMod.getSegs()) {
				frame = (int) SpecMod.getSegs();
			} // make sure we don't overrun it
			if (frame == 0) {
				frame = 1; // make sure we don't go to 0
			}
		}		
	
		// Both states always receive the same index, so the time and magnitude gauges show one
		// frame.
		SpecState3.setFrameNo(frame - 1);
		SpecState4.setFrameNo(frame - 1);

	}

	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	public void onStopTrackingTouch(SeekBar seekBar) {
	}


	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.framemenu, menu);
		return true;
	}

	/**
	 * Single-image items only raise flags; the work happens when drawLabels messages a handler.
	 * "Both" items also start DrawAll, which waits on the two save flags.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		if (item.getItemId() == R.id.time) {
			SpecState3.setSave(true);
			shareTime = true;
			viewTime = false;
		} else if (item.getItemId() == R.id.mag) {
			SpecState4.setSave(true);
			shareMag = true;
			viewMag = false;
		} else if (item.getItemId() == R.id.both) {
			SpecState3.setSave(true);
			SpecState4.setSave(true);
			bothShare = true;
			bothView = false;
			// The string passed in is not read; DrawAll uses bothShare and bothView to decide what
			// to do.
			new DrawAll().execute("share");

		} else if (item.getItemId() == R.id.timeview) {
			SpecState3.setSave(true);
			shareTime = false;
			viewTime = true;
		} else if (item.getItemId() == R.id.magview) {
			SpecState4.setSave(true);
			shareMag = false;
			viewMag = true;
		} else if (item.getItemId() == R.id.bothview) {
			SpecState3.setSave(true);
			SpecState4.setSave(true);
			bothShare = false;
			bothView = true;
			new DrawAll().execute("view");
		} else if (item.getItemId() == R.id.frameinfo) {

			FrameInfoDialog dialog = new FrameInfoDialog(this, false, null);
			dialog.setTitle("Information");
			dialog.show();
			
		}
		// Returning false lets the framework go on with its own handling of the item.
		return false;

	}

	/**
	 * Runs on DrawAll's worker thread. It stacks time.png over mag.png into one bitmap twice the
	 * height of the time image, labels them "a)" and "b)", and writes time_mag.png.
	 */
	private void drawTimeMag() {

		// wait until both spectrum views have finished saving their images
		while (SpecState3.getSave() || SpecState4.getSave()) {

		}

		// Anti-aliasing here only affects the label text.
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		String string = SpecState.getApplicationPath() + "/time_mag.png";

		File mTime = new File(SpecState.getApplicationPath() + "/time.png");
		File mMag = new File(SpecState.getApplicationPath() + "/mag.png");

		timeMap = decodeBitmap(mTime);
		magnitude = decodeBitmap(mMag);

		// Size comes from the time image alone; a taller or wider mag.png is clipped by the
		// canvas.
		mBitmap = Bitmap.createBitmap(timeMap.getWidth(), timeMap.getHeight() * 2, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(mBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(timeMap, 0, 0, null);
		// The one-pixel gap leaves a white line between the two images.
		canvas.drawBitmap(magnitude, 0, timeMap.getHeight() + 1, null);
		paint.setTextSize(16);
		canvas.drawText("a)", 5, 15, paint);
		canvas.drawText("b)", 5, timeMap.getHeight() + 10, paint);
		canvas.drawBitmap(mBitmap, 0, 0, null);

		// Write errors are logged and not rethrown, so DrawAll still reports success.
		try {

			FileOutputStream out = new FileOutputStream(string);
			mBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.flush();
			out.close();
		} catch (Exception e) {

			Log.d("FILE PATH", "ERROR ", e);
			e.printStackTrace();

		} finally {
			// Every bitmap is recycled whether or not the write worked, to release its memory at
			// once.
			if (mBitmap != null) {
				mBitmap.recycle();
				mBitmap = null;
			}

			if (timeMap != null) {
				timeMap.recycle();
				timeMap = null;
			}

			if (magnitude != null) {
				magnitude.recycle();
				magnitude = null;
			}

		}

		return;

	}

	// ////////*************************************////////////////////
	// ///***********ASYNCH TASKS*****************///////////////
	// ////////*************************************////////////////////

	private class CopySpec extends AsyncTask<String, Integer, String> {
		/**
		 * Decodes the file named by SpecState.getFileName() from the application path and saves it
		 * as PNG at params[0]/SpecFile; PNG ignores the quality value. The toast text is either
		 * the saved path or the failure string.
		 */
		protected String doInBackground(String... params) {

			String result = null;
			String path = SpecState.getApplicationPath();
			String filePath = params[0];
			String completePath = filePath + "/" + SpecFile;

			try {
				File f = new File(path, SpecState.getFileName());

				FileInputStream is = new FileInputStream(f);

				Bitmap bm = BitmapFactory.decodeStream(is);

				FileOutputStream out = new FileOutputStream(completePath);
				bm.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				is.close();
				result = "Saved to:" + completePath;

			} catch (Exception e) {

				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
				result = getString(R.string.EnhanceFail);

			}

			return result;

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Toast.makeText(FrameActivity.this, result, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Runs drawTimeMag off the UI thread, then on the UI thread shares, views or asks where to
	 * save time_mag.png, depending on the flags.
	 */
	private class DrawAll extends AsyncTask<String, Integer, String> {

		protected void onPreExecute() {

		}

		protected String doInBackground(String... params) {

			String result;

			try {
				drawTimeMag();
				result = "Success";
			} catch (Exception e) {
				e.printStackTrace();
				result = "Fail";
			}
			return result;

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Orientation is set back to unspecified whether or not drawing worked.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			if (result.equals("Fail")) {
				Toast.makeText(FrameActivity.this, R.string.EnhanceFail, Toast.LENGTH_SHORT).show();
				return;
			}
			Toast.makeText(FrameActivity.this, "Image saved.", Toast.LENGTH_SHORT).show();

			// Builds the same settings summary as MagHandler but with a fixed subject, and
			// attaches only time_mag.png.
			if (bothShare && !bothView) {

				String path = SpecState.getApplicationPath();
				File file = new File(path, "time_mag.png");
				Uri pngUri = Uri.fromFile(file);
				String path2 = SpecState.getApplicationPath();
				File file2 = new File(path2, "mag.png");
				Uri pngUri2 = Uri.fromFile(file2);
				String emailBody = null;
				sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
				String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				String EnhMethod = StringVals[1];
				String AnWin = StringVals[2];
				String FFT = StringVals[3];
				int FrameShift = sharedPreferences.getInt("overlap", 0);
				int FrameDuration = sharedPreferences.getInt("duration", 0);
				if (SpecState2.getSpecType() == 0) {
					emailBody = "*******AMS Settings*******\n\nFrame Duration: " + FrameDuration + "ms" + "\n" + "Frame Shift: "
							+ FrameShift + "ms" + "\n" + "Analysis Window: " + AnWin + "\n" + "FFT Size: " + FFT + "\n";
				} else if (SpecState2.getSpecType() == 1) {
					String[] noiseLabels = drawLabels.getNoiseString();
					int count = drawLabels.getCount();

					if (count > 0) {
						emailBody = "Layered Noise Types:\n";
					} else {
						emailBody = "Noise Type:\n";
					}

					for (int i = 0; i <= count; i++) {
						emailBody = emailBody + (i + 1) + ". " + noiseLabels[i] + "\n";
					}


					emailBody = emailBody + "\n\n*******AMS*******\n\nFrame Duration: " + FrameDuration + "ms" + "\n"
							+ "Frame Shift: " + FrameShift + "ms" + "\n" + "Analysis Window: " + AnWin + "\n" + "FFT Size: " + FFT
							+ "\n";
				} else if (SpecState2.getSpecType() == 2) {
					if (SpecState2.getModType() == 0) {
						emailBody = "Enhancement Settings:\n\nMethod: " + EnhMethod + "\n\n*******AMS*******\n\nFrame Duration: "
								+ FrameDuration + "ms" + "\n" + "Frame Shift: " + FrameShift + "ms" + "\n" + "Analysis Window: "
								+ AnWin + "\n" + "FFT Size: " + FFT + "\n";
					} else if (SpecState2.getModType() == 1) {
						String ModMethod = (String) SpecState2.getModString();
						emailBody = "Modification Settings:\n" + "Method: " + ModMethod + "\n\n*******AMS*******\n\n"
								+ "Frame Duration: " + FrameDuration + "ms" + "\n" + "Frame Shift: " + FrameShift + "ms" + "\n"
								+ "Analysis Window: " + AnWin + "\n" + "FFT Size: " + FFT + "\n";
					}
				}

				emailBody = emailBody + "\n\n\nhttp://www.sample-site.example";

				shareboth = new Intent(android.content.Intent.ACTION_SEND);
				shareboth.setType("image/png");
				shareboth.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share short-time frame analysis");
				shareboth.putExtra(Intent.EXTRA_TEXT, emailBody);
				shareboth.putExtra(Intent.EXTRA_STREAM, pngUri);

				startActivity(Intent.createChooser(shareboth, "Share short-time frame analysis"));

			} else if (!bothShare && bothView) {

				String pathstr = SpecState.getApplicationPath() + "/time_mag.png";

				File f = new File(pathstr);
				if (f.exists()) {

					Intent intent = new Intent();
					intent.setAction(android.content.Intent.ACTION_VIEW);
					intent.setDataAndType(Uri.parse("file://" + SpecState.getApplicationPath() + "/time_mag.png"), "image/*");
					try {
						startActivity(intent);
					} catch (Exception e) {
						Toast.makeText(FrameActivity.this, "Not supported", Toast.LENGTH_LONG).show();
					}

				} else {
					Toast.makeText(FrameActivity.this, "Nothing to view", Toast.LENGTH_SHORT).show();
				}

			} else if (bothSave) {
				Intent intent = new Intent(getBaseContext(), FileDialog.class);
				intent.putExtra("START_PATH", "/sdcard");

				intent.putExtra("CAN_SELECT_DIR", true);

				intent.putExtra("SELECT_DIR_ONLY", true);

				String fileName = "/time_mag.png";
				// The name is stored in shared state so CopySpec reads the same file it will copy.
				SpecState.setFileName(fileName);
				intent.putExtra("DIRECTORY", fileName);
				startActivityForResult(intent, ALLSPEC);

			}

		}
	}

	/**
	 * Its background step does no work and always yields the failure string, which is shown as a
	 * long toast.
	 */
	private class InputImage extends AsyncTask<String, Integer, String> {
		protected String doInBackground(String... params) {

			String result = getString(R.string.EnhanceFail);

			return result;

		}

		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Toast.makeText(FrameActivity.this, result, Toast.LENGTH_LONG).show();
		}

	}

	/**
	 * Back finishes the activity, and the key is still passed to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}

		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Each request code starts CopySpec with the chosen directory on success; on cancel the code
	 * is handed up as this activity's own result.
	 */
	protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
		switch (requestCode) {

		case (ALLSPEC):
			if (resultCode == Activity.RESULT_OK) {
				String filePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				new CopySpec().execute(filePath);
			}

			else if (resultCode == Activity.RESULT_CANCELED) {
				setResult(resultCode);

			}
			break;
		case (TIMEONLY):
			if (resultCode == Activity.RESULT_OK) {
				String filePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");

				new CopySpec().execute(filePath);

			}

			else if (resultCode == Activity.RESULT_CANCELED) {
				setResult(resultCode);

			}
			break;
		case (MAGONLY):
			if (resultCode == Activity.RESULT_OK) {
				String filePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
				new CopySpec().execute(filePath);
			}

			else if (resultCode == Activity.RESULT_CANCELED) {
				setResult(resultCode);

			}
			break;
		}

	}

	/**
	 * Decodes an image at a power-of-two reduction; returns null if the file is missing.
	 */
	private Bitmap decodeBitmap(File f) {
		
		Bitmap b = null;

		try {
			BitmapFactory.Options o = new BitmapFactory.Options();
			// The first pass reads only the width and height, without pixels.
			o.inJustDecodeBounds = true;
			o.inPurgeable = true;
			o.inInputShareable = true;
			BitmapFactory.decodeStream(new FileInputStream(f), null, o);
			int scale = 1;
			// Halves while both edges would stay at least 256: 1024×600 gives scale 2, since 600/4
			// = 150 falls below 256.
			while (o.outWidth / scale / 2 >= REQUIRED_SIZE && o.outHeight / scale / 2 >= REQUIRED_SIZE) {
				scale *= 2;
			}

			BitmapFactory.Options o2 = new BitmapFactory.Options();
			// Only o2 is used for the real decode, so the purgeable flags set on o do not apply to
			// it.
			o2.inSampleSize = scale;
			b = BitmapFactory.decodeStream(new FileInputStream(f), null, o2);
			
		} catch (FileNotFoundException e) {
		}
		return b;
	}
	
	/**
	 * Only the back button's id is handled; it finishes the activity like the Back key.
	 */
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case (BACK_BUTTON): {
			finish();
			break;
		}

		}

	}

}
