package com.zalreRel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * The quick-edit drawer. Its children are the content (id 122) and the handle (id 121), added by
 * the caller. The content slides in from the left edge with the handle on its right side; while
 * closed only the handle shows. A tap on the handle opens or closes the drawer, and a drag moves
 * it and lets it settle on the nearer side.
 */
public class MultiDirectionSlidingDrawer extends ViewGroup {

	private static final int CONTENT_ID = 122;
	private static final int HANDLE_ID = 121;
	private static final int ANIMATION_MS = 300;
	private static final int TAP_SLOP = 10;

	/** How far the content is pulled out: 0 closed, the content width open. */
	private int offset = 0;
	private boolean opened = false;
	private boolean first = true;
	private boolean tracking = false;
	private float downX;
	private int downOffset;
	private ValueAnimator animator;

	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs, int direction) {
		super(context, attrs);
	}

	private View content() {
		return findViewById(CONTENT_ID);
	}

	private View handle() {
		return findViewById(HANDLE_ID);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		View handle = handle();
		measureChild(handle, widthMeasureSpec, heightMeasureSpec);
		content().measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - handle.getMeasuredWidth()), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		View content = content();
		View handle = handle();
		int contentWidth = content.getMeasuredWidth();
		if (first) {
			first = false;
			opened = false;
			offset = 0;
		} else if (opened && (animator == null || !animator.isRunning()) && !tracking) {
			offset = contentWidth;
		}
		content.layout(offset - contentWidth, 0, offset, b - t);
		int top = (b - t - handle.getMeasuredHeight()) / 2;
		handle.layout(offset, top, offset + handle.getMeasuredWidth(), top + handle.getMeasuredHeight());
	}

	/** Touches outside the handle and the open content fall through to the views below. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && event.getX() > handle().getRight()) {
			return false;
		}
		return super.dispatchTouchEvent(event);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN && isOnHandle(event)) {
			tracking = true;
			downX = event.getX();
			downOffset = offset;
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!tracking) {
			return false;
		}
		int contentWidth = content().getWidth();
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			moveTo(Math.max(0, Math.min(contentWidth, downOffset + Math.round(event.getX() - downX))));
			break;
		case MotionEvent.ACTION_UP:
			tracking = false;
			if (Math.abs(event.getX() - downX) < TAP_SLOP) {
				if (opened) {
					animateClose();
				} else {
					animateOpen();
				}
			} else if (offset > contentWidth / 2) {
				animateOpen();
			} else {
				animateClose();
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			tracking = false;
			break;
		}
		return true;
	}

	private boolean isOnHandle(MotionEvent event) {
		View handle = handle();
		return event.getX() >= handle.getLeft() && event.getX() < handle.getRight()
				&& event.getY() >= handle.getTop() && event.getY() < handle.getBottom();
	}

	private void moveTo(int newOffset) {
		offset = newOffset;
		requestLayout();
	}

	private void slideTo(int target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofInt(offset, target);
		animator.setDuration(ANIMATION_MS);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				moveTo((Integer) animation.getAnimatedValue());
			}
		});
		animator.start();
	}

	public boolean isOpened() {
		return opened;
	}

	public void animateOpen() {
		opened = true;
		slideTo(content().getMeasuredWidth());
	}

	public void animateClose() {
		opened = false;
		slideTo(0);
	}

	/** With true, the next layout starts the drawer closed. */
	public void setFirst(boolean first) {
		this.first = first;
	}
}
