/*
 * Draws a single TimeSpecGuage frame on a thread: it waits for a canvas, clears it to white, lets
 * the view draw on it and posts it.
 */
package com.zalreRel;

import android.graphics.Canvas;
import android.graphics.Color;

public class SpecGuageUpdate4  extends Thread {

	private static TimeSpecGuage view;

	private static boolean running = false;

	public SpecGuageUpdate4(TimeSpecGuage view) {
		SpecGuageUpdate4.view = view;

	}

	public void setRunning(boolean run) {
		running = run;
	}

	public void run() {
		Canvas c = null;
		try {

			while (c == null) {
				c = view.getHolder().lockCanvas();
			}
		} finally {

			c.drawColor(Color.WHITE);
			synchronized (this) {
				if (c != null) {
					view.onDraw(c);

					view.getHolder().unlockCanvasAndPost(c); // update
				}
			}

		}

	}

	/**
	 * Drops the static view reference that every instance shares.
	 */
	public static void clearAll(){
		view = null;
	}
}
