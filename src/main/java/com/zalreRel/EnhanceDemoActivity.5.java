package com.zalreRel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.widget.SeekBar;
import android.widget.Toast;
import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.AboutDialog;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;

/**
 * This is the main screen. Its options menu opens preferences and the about dialog, shares
 * spectrogram images or audio through a chooser, and loads input from a file or from the bundled
 * samples.
 */
public class EnhanceDemoActivity extends TrackedActivity implements
		View.OnClickListener, SeekBar.OnSeekBarChangeListener, Animation.AnimationListener,
		View.OnTouchListener {
	private Intent sharespecenh;
	private Intent sharensyspec;
	private Intent sharewavenh;
	private Intent sharensywav;
	/**
	 * These fields are static, so they outlive a single activity instance. items_enh is shared by
	 * both share dialogs, and each click handler reads it by index. It must therefore hold the
	 * array that was passed to setItems when the dialog was shown.
	 */
	private static boolean showLPC = false;
	private static boolean LPCshare = false;
	private static CharSequence[] items_enh = null;
	SharedPreferences sharedPreferences;
	private static String LPCtype = null;

	private AboutDialog dialogAbout = null;
	private String path = null;



	/**
	 * This method handles every options-menu selection by item ID. All selections, handled or not,
	 * end by returning the base class result.
	 */
	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {

		if (item.getItemId() == R.id.itemPrefs) { // launch preferences activity
			// Devices below API level 11 get PreferencesActivity, and newer ones get the
			// Preferences screen.
			if (Build.VERSION.SDK_INT < 11) { // support for <api
												// level 11
				startActivity(new Intent(this, PreferencesActivity.class));
			} else {
				startActivity(new Intent(this, Preferences.class)); // use new
																	// prefs
			}

		} else if (item.getItemId() == R.id.itemInfo) {// display about dialog
			// A new about dialog is created on each selection and kept in dialogAbout.
			dialogAbout = new AboutDialog(this, true, null);
			dialogAbout.setTitle("About");
			dialogAbout.show();
		}

		else if (item.getItemId() == R.id.sharespec) { // share options
			// Sharing needs at least one finished drawing. When both draw flags are 0, only a
			// toast is shown and no dialog is built.
			if (SpecState2.getDrawFinished() == 0 && // nothing is displayed
					SpecState.getDrawFinished() == 0) {
				Toast toast = Toast.makeText(this, "Nothing to share",
						Toast.LENGTH_LONG);// created
				// toast
				toast.setDuration(3000);
				toast.show();
			} else { // set alert dialog for which spectrogram to share
				// The branches below pick the share options from four inputs: whether the input
				// spectrogram is drawn, whether a modified spectrogram exists (state 1), whether
				// noise was added, and whether the LPC option is on. The first matching branch
				// wins. The order of labels set here is the order the dialog shows.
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

				// The dialog is built from whatever items_enh holds at this point. If no branch
				// above matched, that is the array from the previous share.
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
								// The choice is dispatched by comparing label text. Every label
								// assigned to items_enh above must match one of these strings
								// exactly, or the click does nothing beyond the toast.
								if (items_enh[item].equals("Input spectrogram")) { // input
																					// spectrogram
									String fileName = "noisy.png";
									File file = new File(path, fileName);
									Uri pngUri = Uri.fromFile(file);
									drawLabels.getNoiseString();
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
									// count is the number of noise layers beyond the first, so the
									// loop writes count + 1 lines and noiseLabels needs at least
									// that many entries. For example, count 1 gives the heading
									// "Layered Noise Types:" followed by "1. <first>" and "2.
									// <second>". Count 0 gives "Noise Type:" and a single line.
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
									// Preferences are read at click time, so the message body
									// reflects the settings in force when sharing, not when the
									// menu opened.
									sharedPreferences = PreferenceManager
											.getDefaultSharedPreferences(getContext());
									// The indices follow the layout returned by prefsStrings: 1 is
									// the method, 2 the analysis window, 5 the synthesis window
									// and 3 the FFT size. Changing that layout means changing
									// these indices and the audio share below.
									String[] StringVals = prefsLookup
											.prefsStrings(sharedPreferences);
									EnhMethod = StringVals[1];
									AnWin = StringVals[2];
									SynWin = StringVals[5];
									FFT = StringVals[3];
									// Frame shift and duration are stored as ints and shown with
									// an "ms" suffix. A missing key reads as 0.
									int FrameShift = sharedPreferences
											.getInt("overlap", 0);
									int FrameDuration = sharedPreferences
											.getInt("duration", 0);
									// Mod type 0 describes the enhancement method and mod type 1
									// the modification method from SpecState2. Only these two
									// values set the body and the subject.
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
									// The subject is the name chosen by mod type, and the PNG
									// travels as a file URI in EXTRA_STREAM.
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
									// Each LPC choice writes to its own file name under the
									// application path, so different LPC kinds do not overwrite
									// each other.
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
			// This is the same empty check as for spectrograms: with nothing drawn, no audio
			// dialog is offered.
			if (SpecState2.getDrawFinished() == 0 && // nothing is displayed
					SpecState.getDrawFinished() == 0) {
				Toast toast = Toast.makeText(this, "Nothing to share",
						Toast.LENGTH_LONG);// created
				// toast
				toast.setDuration(3000);
				toast.show();
			} else {// set alert dialog for which audio to share
				// Audio choices ignore the LPC option. Only the input, noisy and modified
				// combinations are checked, with the same flag tests as the spectrogram dialog.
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

				// As with the spectrogram dialog, the items shown are the current contents of
				// items_enh.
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
									// This builds the same noise list as the noisy spectrogram
									// share. count + 1 labels are listed, and the heading is
									// plural only when count is above 0.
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
									drawLabels.getNoiseString();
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

									// This uses the same mod-type split as the spectrogram share:
									// 0 reports enhancement settings and 1 reports modification
									// settings.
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
									// The modified audio is sent as a file URI with the subject
									// chosen by mod type.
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
					FileDialogLoad.class);
			// The file dialog opens at /sdcard and allows directories to be shown while still
			// returning a file.
			intent.putExtra("START_PATH", "/sdcard");
			intent.putExtra("CAN_SELECT_DIR", true);
			intent.putExtra("SELECT_DIR_ONLY", false);
			intent.putExtra("SELECTION_MODE", 1);
			// The picked file comes back through startActivityForResult with request code 27, so
			// the result handler must check for the same code.
			startActivityForResult(intent, 27);
		} else if (item.getItemId() == R.id.samples) { // user pick audio from
														// samples
			final CharSequence[] listSamples = getSampleNames();

			AlertDialog.Builder builder1 = new AlertDialog.Builder(this);

			builder1.setTitle("Pick from sample audio");
			builder1.setItems(listSamples,
					new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog, int item) {
							Toast.makeText(
									EnhanceDemoActivity.this
											.getApplicationContext(),
									listSamples[item], Toast.LENGTH_SHORT)
									.show();
							// Choosing a sample resets the input state. Noise is cleared and
							// layering turned off so the new sample starts unmixed, bitmaps are
							// marked for drawing, and the new-content flag is raised so the change
							// is noticed.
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
			AlertDialog alert1 = builder1.create();
			alert1.show();

		}

		// The return value comes from the base class for every item, including the ones handled
		// above.
		return super.onOptionsItemSelected(item);
	}

}
