// The app's start on this machine. The Android host here is Robolectric: this launches the
// manifest's launcher activity with the stand-ins of stubs/, lets it settle, saves a picture of
// its window under target/ and prints the path.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import com.zalreRel.EnhanceDemoActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

public class AppStart {

	public static void main(String[] args) {
		Result result = JUnitCore.runClasses(Start.class);
		result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
		System.exit(result.wasSuccessful() ? 0 : 1);
	}

	/** The device's shared storage is mounted, as on a phone; Robolectric starts without it. */
	public static void mountStorage() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Lets the main looper and the app's drawing threads run for about the given time. The
	 * looper's clock is moved on with the real one, so timers and delayed messages come due.
	 */
	public static void settle(long millis) throws InterruptedException {
		long end = System.currentTimeMillis() + millis;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the activity's window into a PNG file and returns it. */
	public static File picture(Activity activity, String name) throws Exception {
		View window = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File file = new File("target", name);
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@RunWith(RobolectricTestRunner.class)
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public static class Start {
		@Test
		public void start() throws Exception {
			mountStorage();
			Activity activity = Robolectric.buildActivity(EnhanceDemoActivity.class).setup().get();
			settle(3000);
			System.out.println("Main screen: " + picture(activity, "start.png").getAbsolutePath());
		}
	}
}
