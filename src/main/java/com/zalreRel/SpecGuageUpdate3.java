/*
 * Draws a single MagSpecGuage frame on a thread: it waits for a canvas, clears it to white, lets
 * the view draw on it and posts it.
 */
package com.zalreRel;

import android.graphics.Canvas;
import android.graphics.Color;

public class SpecGuageUpdate3  extends Thread {

	private static MagSpecGuage view;

	private static boolean running = false;

	public SpecGuageUpdate3(MagSpecGuage view) {
		SpecGuageUpdate3.view = view;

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
		}
		finally {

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
