package com.zalreRel.CustomWidgets;

import android.content.Context;
import android.view.View;
import android.widget.ViewFlipper;

/**
 * The banner of the top bar: shows the views given to addTickerView one at a time, in that order,
 * and moves on to the next every few seconds.
 */
public class ActionBarTicker extends ViewFlipper {

	private static final int INTERVAL_MS = 4000;
	private int itemWidth;
	private int itemHeight;

	public ActionBarTicker(Context context) {
		super(context);
		setClickable(true);
		setFlipInterval(INTERVAL_MS);
	}

	public void addTickerView(View item) {
		addView(item, new LayoutParams(itemWidth, itemHeight));
	}

	/** Sizes the banner and each item in pixels. */
	public void init(int width, int height) {
		itemWidth = width;
		itemHeight = height;
		getLayoutParams().width = width;
		getLayoutParams().height = height;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setLayoutParams(new LayoutParams(width, height));
		}
	}

	public void startTicker() {
		startFlipping();
	}

	public void skipToNext() {
		showNext();
	}
}
