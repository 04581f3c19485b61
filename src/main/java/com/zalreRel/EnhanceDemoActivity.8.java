package com.zalreRel;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.Toast;

import com.zalreRel.CustomFunctions.Recorder;
import com.zalreRel.CustomFunctions.SpecMod;
import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.LiveRecordingDialog;
import com.zalreRel.CustomWidgets.SpecStateAmp;
import com.zalreRel.CustomWidgets.Wave;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Screen that records, plays, adds noise to and modifies speech, and saves or shares the resulting
 * LPC spectrogram images. Each long step runs in an AsyncTask and reports its outcome in a Toast.
 */
public class EnhanceDemoActivity extends TrackedActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		Animation.AnimationListener, View.OnTouchListener {
	private ImageView mHandle;
	SharedPreferences sharedPreferences;
	private String SpecFile = null;
	private String ConfigFile = null;
	private static String LPCtype = null;
	private static boolean LPCview = false;
	private static boolean LPCshare = false;
	private Intent sharensyspec;
	private Intent sharespecenh;
	private double[] data;
	boolean mShownDialog = false;
	private OutputStreamWriter myOutWriter = null;
	private FileOutputStream fOut = null;
	private String path = null;
	StringBuilder builderPrefs;

	/* starts adding noise in the background when a message arrives */
	private Handler mHandler = new Handler(new Handler.Callback() {
		String addnoise = "noiseAdd";

		public boolean handleMessage(Message msg) {
			// Dialog 5 stays open until addNoise.onPostExecute dismisses it. This handler is
			// passed to LiveRecordingDialog, which sends the message.
			showDialog(5);
			new addNoise().execute(addnoise);
			return false;
		}
	});

	private class ModifyAudio extends AsyncTask<String, Integer, String> {

		float[] enh;
		float[] data;
		String string2 = "/enhanced.wav";
		/**
		 * path is read when the task is constructed, so it must be set before the task is created,
		 * not before it runs.
		 */
		String writepath = path + string2;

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
			// dismissDialog throws if dialog 3 was never shown, so this task must only run after
			// showDialog(3).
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
			// Only play types 1 (noisy buffer) and 2 (enhanced buffer) load audio. Any other value
			// leaves buff null and size 0.
			if (SpecState.getplayType() == 1) {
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

			// mShownDialog tracks dialog 1 and is cleared again in onPostExecute.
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
				// In stream mode write blocks until the whole buffer is queued, and stop then lets
				// the queued audio finish before release.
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

			dialogrecord = new Dialog(EnhanceDemoActivity.this);
			dialogrecord.setContentView(R.layout.recorder_dialog);
			dialogrecord.setTitle("Recording");

			dialogrecord.show();

			/*
			 * initialize audio record parameters
			 */
			SpecState.setAddNoise(0);
			SpecState.setMoreNoise(false);
			// Recordings always use an 8000 Hz sample rate.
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
				// The recorder thread is started before recording is switched on, so it is already
				// running when the flag turns true.
				th.start();
				recorderInstance.setRecording(true);
				// wait() needs this task's monitor. Recording stops after about 3 s, at whichever
				// comes first: the 3005 ms elapsed check or the 99 passes of 30 ms that the loop
				// bounds allow (60 to 3000 in steps of 30).
				synchronized (this) {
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
				// Clearing the flag and then joining lets the recorder thread finish writing
				// noisy.wav before the flags below mark it as new content.
				recorderInstance.setRecording(false);

				try {
					th.join();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				strThrow = getString(R.string.RecordComplete);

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

			SpecStateAmp.setRecording(false);
			SpecState.setDrawBitmaps(true);
			SpecState.setNewContentflag(1);
			SpecState.setState(1);
			SpecState.setclearSpec(false);
			SpecState.setRecord(true);
			SpecState2.setPlayType(3);
			mHandle.setVisibility(View.VISIBLE);
			// Lets the screen follow the device orientation again once recording is over.
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();

		}
	}

	private class SaveConfig extends AsyncTask<String, Integer, String> {

		@Override
		protected String doInBackground(String... params) {
			// createNewFile does nothing when the file exists, and FileOutputStream then
			// overwrites it. builderPrefs must be filled before this task runs.
			File myFile = new File(params[0] + "/" + ConfigFile);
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
		String completePath = null;

		@Override
		protected String doInBackground(String... params) {
			// When sharing or viewing, params[0] is the full image path. Otherwise it is a
			// directory and SpecFile is appended.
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
				// LPCtype must be non-null whenever LPCshare is set, since equals is called on it.
				if (LPCtype.equals("input")) {
					File file = new File(completePath);
					Uri pngUri = Uri.fromFile(file);
					drawLabels.getNoiseString();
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
					// A count above 0 means more than one noise type was layered.
					if (count > 0) {
						emailBody = "Layered Noise Types:\n";
					} else {
						emailBody = "Noise Type:\n";
					}
					// count is the index of the last label, so count + 1 lines are listed. For
					// count 1 this gives "1. " + noiseLabels[0] and "2. " + noiseLabels[1], and
					// noiseLabels must hold at least count + 1 entries.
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
					// Only indices 1, 2, 3 and 5 of the looked-up preference strings are used
					// here.
					String EnhMethod = StringVals[1];
					String AnWin = StringVals[2];
					String SynWin = StringVals[5];
					String FFT = StringVals[3];
					// Both timing values fall back to 0 when the preferences were never stored.
					int FrameShift = sharedPreferences.getInt("overlap", 0);
					int FrameDuration = sharedPreferences.getInt("duration", 0);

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
			if (LPCview) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				File file = new File(completePath);
				intent.setDataAndType(Uri.fromFile(file), "image/*");
				// startActivity throws when no installed app can view images, which is reported as
				// "Not supported".
				try {
					startActivity(intent);
				} catch (Exception e) {
					Toast.makeText(EnhanceDemoActivity.this, "Not supported",
							Toast.LENGTH_LONG).show();
				}
			}

		}

	}

	public class addNoise extends AsyncTask<String, Integer, String> {

		float[] nsy;
		float[] data;
		String readpath;
		String noisyStr;
		String string2 = "/noisy_add.wav";
		/**
		 * path is read at construction, as in ModifyAudio.
		 */
		String writepath = path + string2;
		String strThrow = null;

		@Override
		protected String doInBackground(String... params) {
			SpecMod mod = new SpecMod();

			// A second add while noise is already present sets the layering flag.
			// Record.onPreExecute resets both flags, so a fresh recording starts unlayered.
			if (SpecState.getAddNoise() == 1) {
				SpecState.setMoreNoise(true);
			}
			SpecState.setAddNoise(1);
			SpecState.setNewContentflag(1);
			SpecState2.setOnClickSpec(false);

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
			dismissDialog(5);
			SpecState.setDrawBitmaps(true);
			SpecState.setNewContentflag(1);
			SpecState.setState(1);
			Toast.makeText(EnhanceDemoActivity.this, result, Toast.LENGTH_LONG)
					.show();
		}

	}

}
