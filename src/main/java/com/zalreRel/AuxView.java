package com.zalreRel;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The placeholder of the empty modified-spectrogram panel: a light frame with a line that says
 * what will appear there. Built in a static field, so it holds no Context.
 */
public class AuxView {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** h and w may arrive as 0; the canvas then gives the size. */
	public void drawAux(Canvas c, int h, int w) {
		if (c == null) {
			return;
		}
		int height = h > 0 ? h : c.getHeight();
		int width = w > 0 ? w : c.getWidth();
		c.drawColor(Color.WHITE);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2);
		paint.setColor(Color.LTGRAY);
		c.drawRect(4, 4, width - 4, height - 4, paint);
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(height / 12f);
		c.drawText("Enhance or Modify the input to see the result here", width / 2f, height / 2f, paint);
	}
}
