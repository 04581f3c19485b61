package com.zalreRel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import host.AppStart;

import com.zalreRel.CustomWidgets.Wave;

import java.io.File;
import java.io.InputStream;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Runs the app as a user would: start it, accept the terms, and wait for what it draws. */
public class AppRun {

	/** The main screen that startAccepted started, to move it through its lifecycle. */
	public static ActivityController<EnhanceDemoActivity> main;

	/** What escaped a thread of the app since startAccepted: on a phone each closes the app. */
	public static final List<Throwable> crashes = new CopyOnWriteArrayList<>();

	/** Starts the main screen and taps "Agree" on the terms that it asks for. */
	public static EnhanceDemoActivity startAccepted() throws Exception {
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> crashes.add(error));
		AppStart.mountStorage();
		main = Robolectric.buildActivity(EnhanceDemoActivity.class).setup();
		Intent terms = shadowOf(main.get()).getNextStartedActivity();
		assertEquals(HelpActivity.class.getName(), terms.getComponent().getClassName());
		Robolectric.buildActivity(HelpActivity.class, terms).setup();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppStart.settle(500);
		return main.get();
	}

	/** Loads the first sample recording through the options menu and waits for its spectrogram. */
	public static void loadSample(EnhanceDemoActivity activity) throws Exception {
		shadowOf(activity).clickMenuItem(R.id.samples);
		choose("sample1_male.wav");
		assertTrue(waitFor(() -> SpecState.getState() == 3, 20000));
	}

	/** n samples at 8 kHz: digital silence, then from the given sample on a 440 Hz tone. */
	public static float[] tone(int n, int from) {
		float[] tone = new float[n];
		for (int i = from; i < n; i++) {
			tone[i] = (float) (8000 * Math.sin(2 * Math.PI * 440 * i / 8000.0));
		}
		return tone;
	}

	/**
	 * Writes the samples as an 8 kHz WAV file, loads it through Load, File and FileDialog, and
	 * waits until the input panel has drawn it.
	 */
	public static File loadFile(EnhanceDemoActivity activity, float[] samples) throws Exception {
		File wav = File.createTempFile("input", ".wav");
		Wave.wavwrite(samples, wav.getPath());
		short[][] before = SpecState4.getCleanNoisySpec();
		activity.findViewById(40).performClick();
		shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).clickOnItem(0);
		pickFile(activity, wav);
		assertTrue(waitFor(() -> SpecState4.getCleanNoisySpec() != before && SpecState.getState() == 3, 20000));
		return wav;
	}

	/** Input list, Add noise, the noise (and group), the level on the slider, OK; waits for the redraw. */
	public static void addNoise(EnhanceDemoActivity activity, String type, String group, int db) throws Exception {
		ShadowToast.reset();
		activity.findViewById(11).performClick();
		AppRun.choose("Add noise");
		AppRun.choose(type);
		if (group != null) {
			AppRun.choose(group);
		}
		Dialog level = ShadowDialog.getLatestDialog();
		((SeekBar) level.findViewById(R.id.seek_bar)).setProgress(db + 30);
		level.findViewById(R.id.but_ok).performClick();
		assertTrue(AppRun.waitFor(() -> "Noise added".equals(ShadowToast.getTextOfLatestToast()), 30000));
		assertTrue(AppRun.waitFor(() -> SpecState.getState() == 3 && AppRun.appFile("noisy_add.png").exists(), 30000));
	}

	/** Taps the entry with this label in the list dialog shown last. */
	public static void choose(String label) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		ListView list = dialog.getListView();
		for (int i = 0; i < list.getCount(); i++) {
			if (label.equals(String.valueOf(list.getItemAtPosition(i)))) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		}
		throw new AssertionError("No entry " + label);
	}

	/** The PCM bytes of the sample that AppRun.loadSample loads. */
	public static byte[] samplePcm(EnhanceDemoActivity activity) throws Exception {
		InputStream sample = activity.getAssets().open("stimuli/sample1_male.wav");
		sample.skip(44);
		return sample.readAllBytes();
	}

	/** Presses a bottom-bar button, answers its list if it has one, and waits for the result. */
	public static float[] result(EnhanceDemoActivity activity, int button, String choice) throws Exception {
		ShadowToast.reset();
		appFile("modified.png").delete();
		activity.findViewById(button).performClick();
		if (choice != null) {
			choose(choice);
		}
		String done = button == 8 ? "Enhancement complete" : "Modification complete";
		assertTrue(waitFor(() -> done.equals(ShadowToast.getTextOfLatestToast()), 30000));
		assertTrue(waitFor(() -> appFile("modified.png").exists() && SpecState2.getDrawFinished() == 1, 20000));
		return Wave.wavread(appFile("enhanced.wav").getPath());
	}

	/** Idles until the condition holds, for at most the given time; returns whether it held. */
	public static boolean waitFor(BooleanSupplier condition, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			AppStart.settle(100);
		}
		return true;
	}

	/**
	 * Answers a FileDialog that the activity started: walks from the folder it shows down to the
	 * target and taps it; a folder target is chosen with Select and Save, keeping the offered
	 * file name. The result goes back to the activity.
	 */
	public static void pickFile(Activity activity, File target) throws Exception {
		Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(FileDialog.class.getName(), request.getComponent().getClassName());
		FileDialog dialog = Robolectric.buildActivity(FileDialog.class, request).setup().get();
		ListView list = dialog.getListView();
		while (!dialog.isFinishing()) {
			String location = ((TextView) dialog.findViewById(R.id.path)).getText().toString();
			String here = location.substring(location.indexOf('/'));
			if (here.equals(target.getPath())) {
				dialog.findViewById(R.id.fdButtonSelect).performClick();
				dialog.findViewById(R.id.fdButtonCreate).performClick();
				break;
			}
			String next = target.getPath().startsWith(here) ? target.getPath().substring(here.length()).replaceFirst("^/", "").split("/")[0] : "..";
			int position = 0;
			while (!((File) list.getItemAtPosition(position)).getPath().endsWith(next)) {
				position++;
			}
			shadowOf(list).performItemClick(position);
		}
		shadowOf(activity).receiveResult(request, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
	}

	/** The first view of this type in the tree below root, or null. */
	public static <T extends View> T find(View root, Class<T> type) {
		if (type.isInstance(root)) {
			return type.cast(root);
		}
		for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
			T found = find(((ViewGroup) root).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	/** The view drawn as it would be on screen, as ARGB pixels. */
	public static int[] pixels(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		int[] pixels = new int[view.getWidth() * view.getHeight()];
		bitmap.getPixels(pixels, 0, view.getWidth(), 0, 0, view.getWidth(), view.getHeight());
		return pixels;
	}

	public static File appFile(String name) {
		return new File(SpecState.getApplicationPath(), name);
	}
}
