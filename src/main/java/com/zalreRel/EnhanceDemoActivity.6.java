package com.zalreRel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.SeekBar;
import android.widget.Toast;
import com.zalreRel.CustomWidgets.AmbilWarnaDialog;
import com.zalreRel.CustomWidgets.DemoDialog;
import com.zalreRel.CustomWidgets.SeekBarDialog;
import com.zalreRel.CustomWidgets.Wave;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;
import java.io.IOException;

public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener,
		SeekBar.OnSeekBarChangeListener, Animation.AnimationListener,
		View.OnTouchListener {

	// Global objects
	private static SpecGuageNoisy specnsy;
	private static SpecGuageEnhanced specenh;

	// Static to avoid resets on rotation
	private static boolean showLPC = false;
	private static boolean LPCshare = false;
	/**
	 * The default LPC order is 8, which matches a slider position of 6.
	 */
	private static int LPCorder = 8;
	private static String LPCtype = null;
	private static int SpecType = 2;

	File cacheDir;

	private SeekBarDialog dialog7 = null;

	private CheckBox checkBoxLPC = null;

	private SeekBar seekBarLPC = null;

	private Animation fadeInAnimation;

	private String WavFile = null;
	private String SpecFile = null;
	private String ConfigFile = null;
	Context context = null;
	private Button EnhSPECButton = null;
	private String path = null;
	private File folder = null;
	CharSequence[] filelist;
	private AmbilWarnaDialog colDialog;
	private MultiDirectionSlidingDrawer mDrawer;
	private Button mCloseButton = null;
	private Button drawerEnhance = null;
	SharedPreferences sharedPreferences;
	SharedPreferences preferences = null;

	// Adds noise in the background once the SNR level dialog reports back
	private Handler mHandler = new Handler(new Handler.Callback() {
		String addnoise = "noiseAdd";

		@Override
		public boolean handleMessage(Message msg) {
			// Shows the non-cancellable progress dialog 5 before the addNoise task starts. The
			// task is given the tag "noiseAdd".
			showDialog(5);
			new addNoise().execute(addnoise);
			return false;
		}
	});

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
		// On IOException this returns the previous filelist, which is null if no listing has ever
		// succeeded.
		return filelist;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		switch (requestCode) {
		case 1:
			if (resultCode == RESULT_OK) {
				Uri selectedImageUri = data.getData();
				String selectedImagePath = selectedImageUri.getPath();
				// Case 1 and case 27 set the same SpecState values. In both, setNewContentflag(1)
				// comes after everything else.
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
				SharedPreferences p = getContext().getSharedPreferences("eula",
						MODE_PRIVATE);
				Log.d("onActivityResult",
						"ULA Accepted = "
								+ p.getBoolean("eula.accepted", false));

				// The EULA flag is still false, so leaving the help screen without accepting
				// finishes this activity. onResume relaunches the help screen with code 20 while
				// the flag stays false.
				if (!p.getBoolean("eula.accepted", false)) {
					finish();
				}
			}
			break;
		case 21:
			if (resultCode == RESULT_OK) {
				String selectedImagePath = data.getStringExtra("RESULT_PATH");
				SpecFile = data.getStringExtra("RESULT_FILE");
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
				// Each request code tags the LPC output differently: 36 is "input", 37 is "noisy"
				// and 38 is "modified". Sharing is off for all three.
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
	 * Returns the DATA column of the first row, or null when the query gives no cursor.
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
		// Dialogs 0, 1, 2, 3 and 5 are indeterminate and cannot be cancelled, so whoever shows
		// them must also dismiss them.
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
			// packageInfo stays null if the package lookup throws.
			PackageInfo packageInfo = null;
			try {
				packageInfo = manager.getPackageInfo(getPackageName(), 0);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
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
			// This dialog is shown here as well as being returned to the framework.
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

			// Every button on the licence dialog finishes the activity.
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
		final String blogURL = "http://www.demo-blog.example";
		Uri uri2 = Uri.parse(blogURL);
		Intent intent4 = new Intent(Intent.ACTION_VIEW, uri2);
		startActivity(intent4);
	}

	public void menuDispType() {

		final CharSequence[] items = { "White", "Babble", "Add more +" };
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose noise type");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
				// The noise type is stored before branching, so choosing "Add more +" also records
				// that item. The identity check below works because both sides are the same array
				// element.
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
		// The values array runs parallel to items, so the chosen index maps "Small group" to "10"
		// and "Large crowd" to "500".
		final CharSequence[] values = { "10", "50", "100", "500" };
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Choose number of speakers");
		builder.setItems(items, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int item) {
				Toast.makeText(getApplicationContext(), items[item],
						Toast.LENGTH_SHORT).show();
				SpecState2.setNumSpeakers(values[item]);
				menuDispLevel();
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	public void menuDispLevel() {

		int defVal = 15;
		int maxVal = 30;
		int minVal = -30;
		SeekBarDialog.SetFromSlider(false);

		SeekBarDialog.SetCurrentVal(defVal);
		// The minimum setter receives maxVal and the maximum setter receives minVal, with the
		// start value at 15 on a scale of -30 to 30. The static SeekBarDialog settings must be
		// made before the dialog below is built.
		SeekBarDialog.SetMinVal(maxVal);
		SeekBarDialog.SetMaxVal(minVal);

		// The Holo dialog theme is used only on Honeycomb or later when the device lacks the TV
		// feature. Otherwise the app's own style is used. In both cases mHandler receives the
		// result.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB&&(!this.getPackageManager().hasSystemFeature("com.google.android.tv"))) {

			// Display a themed dialog

			dialog7 = new SeekBarDialog(this,
					android.R.style.Theme_Holo_Dialog, 5, mHandler);			
			
		} else {
			dialog7 = new SeekBarDialog(this, R.style.myDialog, 5, mHandler);
			
		}
		dialog7.setTitle("Choose SNR level");
		dialog7.setCancelable(true);
		dialog7.show();

	}

	@Override
	protected void onResume() {
		System.gc();
		specnsy = null;
		specenh = null;
		preferences = getContext().getSharedPreferences("eula", MODE_PRIVATE);
		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

		if (!preferences.getBoolean("eula.accepted", false)) {
			// Show the Eula
			Intent i = new Intent(this, HelpActivity.class);
			startActivityForResult(i, 20);

		}

		if (SpecState.PrefChanged()) {
			// Update if preferenced have changed
			SpecGuageUpdate.update();

		}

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

		// Requires path to be set already, because new File(null) throws NullPointerException. If
		// the folder is not a directory, both spectrum states reset to 0 and preferences are not
		// reloaded.
		folder = new File(path);

		if (folder.isDirectory()) {
			if (SpecState.getDrawFinished() == 1 && !SpecState.clearSpec()) {
				// Draw bitmaps are set on orientation change, so reset them
				// here.
				SpecState.setState(1); // re-initialise
			}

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
		SetupUi();
		// Re-draw on rotation
		SpecState.setFromRotate(true);
		SpecState.setDrawBitmaps(false);
		SpecState2.setDrawBitmaps(false);
		String state = Environment.getExternalStorageState();
		// Uses external storage only when it is mounted read-write. Only the internal cache
		// fallback is created here when missing.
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
		// getSampleNames reads assets through this application context.
		context = this.getApplicationContext();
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
		// Closes the colour picker on rotation if it is open.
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
			SpecState2.setShowLPC(true);
			// The LPC slider is offset by two from the order, so the default order 8 puts the
			// slider at 6.
			seekBarLPC.setProgress(LPCorder - 2);
		}

	}

    private class CopyWav extends AsyncTask<String, Integer, String> {
		@Override
		protected String doInBackground(String... params) {
			String message = null;
			// Writes to the chosen folder under the chosen name. For example, folder "dir" and
			// WavFile "a.wav" give "dir/a.wav".
			String endFile = params[0] + "/" + WavFile;
			SpecState.setSaveFile(true);
			try {
				// The source is the current file in the application folder. It is read fully into
				// samples and then written back out as a new WAV file.
				float[] x = Wave.wavread(path + "/" + SpecState.getFileName());
				Wave.wavwrite(x, endFile);
				message = "Saved to:" + endFile;
			} catch (Exception e) {
				e.printStackTrace();
				// Any failure is caught, so onPostExecute always runs and clears the save flag.
				message = getString(R.string.EnhanceFail);
			}
			return message;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			// Runs on the UI thread after both success and failure, and shows either the save path
			// or the failure text.
			SpecState.setSaveFile(false);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
		}

	}

}
