// Stand-in for the part of the Android host that Robolectric lacks: a real surface for
// SurfaceView. The window manager would give each SurfaceView a surface; here the holder draws
// into a bitmap of the view's laid-out size, calls its callbacks when that size is known, and the
// view paints the bitmap when the window is drawn. Registered for every run in
// robolectric.properties.
package host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class SurfaceViewSurface extends ShadowSurfaceView {

	@RealObject
	private SurfaceView surfaceView;
	private volatile Bitmap bitmap;
	private final Holder holder = new Holder();

	@Implementation
	protected SurfaceHolder getHolder() {
		return holder;
	}

	@Implementation
	protected boolean setFrame(int left, int top, int right, int bottom) {
		boolean changed = reflector(SurfaceViewReflector.class, surfaceView).setFrame(left, top, right, bottom);
		int width = right - left;
		int height = bottom - top;
		if (width > 0 && height > 0 && (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height)) {
			boolean created = bitmap != null;
			holder.lock.lock();
			try {
				bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
			} finally {
				holder.lock.unlock();
			}
			for (SurfaceHolder.Callback callback : holder.callbacks()) {
				if (!created) {
					callback.surfaceCreated(holder);
				}
				callback.surfaceChanged(holder, PixelFormat.RGBA_8888, width, height);
			}
		}
		return changed;
	}

	@Implementation
	protected void dispatchDraw(Canvas canvas) {
		reflector(SurfaceViewReflector.class, surfaceView).dispatchDraw(canvas);
		Bitmap shown = bitmap;
		if (shown != null) {
			canvas.drawBitmap(shown, 0, 0, null);
		}
	}

	@Implementation
	protected void onDetachedFromWindow() {
		reflector(SurfaceViewReflector.class, surfaceView).onDetachedFromWindow();
		if (bitmap != null) {
			for (SurfaceHolder.Callback callback : holder.callbacks()) {
				callback.surfaceDestroyed(holder);
			}
			bitmap = null;
		}
	}

	@ForType(SurfaceView.class)
	interface SurfaceViewReflector {
		@Direct
		boolean setFrame(int left, int top, int right, int bottom);

		@Direct
		void dispatchDraw(Canvas canvas);

		@Direct
		void onDetachedFromWindow();
	}

	/** Hands out a canvas on the bitmap, one drawing thread at a time, as a real surface does. */
	private class Holder implements SurfaceHolder {
		final ReentrantLock lock = new ReentrantLock();
		private final List<Callback> callbacks = new ArrayList<Callback>();

		synchronized List<Callback> callbacks() {
			return new ArrayList<Callback>(callbacks);
		}

		public synchronized void addCallback(Callback callback) {
			callbacks.add(callback);
		}

		public synchronized void removeCallback(Callback callback) {
			callbacks.remove(callback);
		}

		public boolean isCreating() {
			return false;
		}

		public void setType(int type) {
		}

		public void setFixedSize(int width, int height) {
		}

		public void setSizeFromLayout() {
		}

		public void setFormat(int format) {
		}

		public void setKeepScreenOn(boolean screenOn) {
		}

		public Canvas lockCanvas() {
			return lockCanvas(null);
		}

		public Canvas lockCanvas(Rect dirty) {
			lock.lock();
			if (bitmap == null) {
				lock.unlock();
				Thread.yield();
				return null;
			}
			return new Canvas(bitmap);
		}

		public void unlockCanvasAndPost(Canvas canvas) {
			if (lock.isHeldByCurrentThread()) {
				lock.unlock();
			}
			surfaceView.postInvalidate();
		}

		public Rect getSurfaceFrame() {
			Bitmap shown = bitmap;
			return shown == null ? new Rect() : new Rect(0, 0, shown.getWidth(), shown.getHeight());
		}

		public Surface getSurface() {
			return null;
		}
	}
}
