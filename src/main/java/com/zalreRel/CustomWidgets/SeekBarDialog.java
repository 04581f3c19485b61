/*
 * A full-screen dialog with a transparent background that picks an integer shown in dB between a
 * minimum and a maximum, with a slider, a value label and OK, close, left and right buttons. The
 * slider works in offsets from the minimum, so progress is value minus minimum: with the range -30
 * to 30 the bar runs 0 to 60, and a value of 15 sits at progress 45. The range and current value
 * are static, so they are shared by every instance, and the static setters must run before the
 * constructor for the next dialog to use them. On OK, the static fromSlider flag picks one of two
 * paths: save the value as a preference and mark the spectrum state for a redraw, or send it to
 * the caller's Handler. A long press on left or right starts a runnable that repeats one step
 * every 2 ms until the finger lifts.
 */
package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreRel.R;
import com.zalreRel.SpecGuageUpdate;
import com.zalreRel.SpecState;
import com.zalreRel.SpecState2;

public class SeekBarDialog extends AlertDialog implements SeekBar.OnSeekBarChangeListener, View.OnClickListener, View.OnTouchListener, View.OnLongClickListener {

	/**
	 * Receives the chosen value as a Message when OK is pressed outside slider mode.
	 */
	public Handler handler;

	public Button ButtonOk;
	public Button ButtonClose;
	public Button ButtonLeft;
	public Button ButtonRight;
	SharedPreferences sharedPreferences;

	private TextView mValueText;
	private SeekBar mSeekBar;

	private static int mDefaultValue = 15;
	private static int mMaxValue = 30;
	private static int mMinValue = -30;
	/**
	 * Static, so a value left by one dialog or set through SetCurrentVal is where the next
	 * dialog's bar starts.
	 */
	private static int mCurrentValue = 15;

	public Context mContext;

	/**
	 * Set through SetFromSlider before OK is pressed; only the slider path of OK resets it to
	 * false.
	 */
	private static boolean fromSlider;

	// Auto-repeat state for long presses on the left/right buttons
	private Handler repeatUpdateHandler = new Handler();
	/**
	 * Set by onLongClick and cleared by onTouch on ACTION_UP or ACTION_CANCEL; RptUpdater keeps
	 * rescheduling itself only while one of these two flags is set.
	 */
	private boolean mAutoIncrement = false;
	private boolean mAutoDecrement = false;

	public SeekBarDialog(Context context, int theme, int initial, Handler mHandler) {
		super(context,theme);
		// Window features must be requested before the dialog's content is created, so this is
		// done in the constructor, ahead of show().
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.handler = mHandler;
		// A transparent window background means only the inflated layout's own drawing is visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		mContext = context;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View view = (View) inflater.inflate(R.layout.dialog_slider2, null);

		setView(view);

		TextView mMinValueText = (TextView) view.findViewById(R.id.min_value);

		TextView mMaxValueText = (TextView) view.findViewById(R.id.max_value);

		mMinValueText.setText(Integer.toString(mMinValue));
		mMaxValueText.setText(Integer.toString(mMaxValue));

		mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
		// The bar cannot hold negative progress, so it spans max minus min and stores offsets:
		// with the range -30 to 30 the bar's max is 60.
		mSeekBar.setMax(mMaxValue - mMinValue);
		mSeekBar.setProgress(mCurrentValue - mMinValue);
		mSeekBar.setOnSeekBarChangeListener(this);
		mValueText = (TextView) view.findViewById(R.id.current_value);
		mValueText.setText(Integer.toString(mCurrentValue) + "dB");

		ButtonOk = (Button) view.findViewById(R.id.but_ok);
		ButtonClose = (Button) view.findViewById(R.id.but_close);
		ButtonLeft = (Button) view.findViewById(R.id.left_range);
		ButtonRight = (Button) view.findViewById(R.id.right_range);

		ButtonOk.setOnClickListener(this);
		ButtonClose.setOnClickListener(this);
		ButtonLeft.setOnClickListener(this);
		ButtonRight.setOnClickListener(this);
		// Each side button gets click, long-click and touch listeners: a tap steps once, a long
		// press starts repeating, and touch handling stops the repeat.
		ButtonRight.setOnLongClickListener(this);
		ButtonLeft.setOnLongClickListener(this);
		ButtonLeft.setOnTouchListener(this);
		ButtonRight.setOnTouchListener(this);

	}

	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {

		// Converts the progress back to a value: progress 0 gives -30 and progress 60 gives 30
		// under the default range.
		mCurrentValue = mMinValue + value;
		mValueText.setText(Integer.toString(mCurrentValue) + "dB");

	}

	public void onStartTrackingTouch(SeekBar seek) {

	}

	public void onStopTrackingTouch(SeekBar seek) {

	}

	public void onClick(View v) {

		if (v == ButtonOk) {

			// Slider path: stores the value as the dynamic_range preference and pushes it into
			// SpecState.
			if (fromSlider) {
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(mContext);
				SharedPreferences.Editor myeditor = sharedPreferences.edit();
				myeditor.putInt("dynamic_range", mCurrentValue);
				// commit() writes synchronously, so the preference is on disk before the spectrum
				// state is changed.
				myeditor.commit();

				SpecState.setRange(mCurrentValue);

				// Only a canvas whose state is non-zero is refreshed and set to state 1; a zero
				// state is left as it is.
				if (SpecState.getCanvasState() != 0) {
					SpecGuageUpdate.update();
					SpecState.setState(1);

				}
				if (SpecState2.getCanvasState() != 0) {
					SpecState2.setState(1);
				}

				fromSlider = false;
				dismiss();
			} else {
				// Only arg1 is filled; the Handler given to the constructor reads the value there
				// on its own thread.
				Message progressMsg = new Message();
				progressMsg.arg1 = mCurrentValue;
				handler.sendMessage(progressMsg);
				SpecState2.setNoiseLevel(mCurrentValue);
				SpecState.setfileType(1);
				dismiss();
			}

		} else if (v == ButtonClose) {

			dismiss();

		}

		else if (v == ButtonLeft) {
			// At or below the minimum, the value is clamped to the minimum.
			if (mCurrentValue <= mMinValue) {
				mCurrentValue = mMinValue;
			} else {
				mCurrentValue = mCurrentValue - mMinValue - 1;
			}
			mSeekBar.setProgress(mCurrentValue);
			mValueText.setText(Integer.toString(mCurrentValue) + "dB");

		} else if (v == ButtonRight) {
			// At the maximum, the bar is pinned to its last position, max minus min, and the value
			// is left unchanged.
			if (mCurrentValue == mMaxValue) {
				mSeekBar.setProgress(mMaxValue - mMinValue);
				mValueText.setText(Integer.toString(mCurrentValue) + "dB");

			} else {
				mCurrentValue = mCurrentValue - mMinValue + 1;

				mSeekBar.setProgress(mCurrentValue);
				mValueText.setText(Integer.toString(mCurrentValue) + "dB");
			}
		}

	}

	public static void SetDefaultVal(int val) {
		mDefaultValue = val;
	}

	public static void SetMaxVal(int val) {
		mMinValue = val;
	}

	public static void SetMinVal(int val) {
		mMaxValue = val;
	}

	/**
	 * Read by the constructor to place the bar, so it only affects a dialog built after the call.
	 */
	public static void SetCurrentVal(int val) {
		mCurrentValue = val;

	}

	/**
	 * Decides which branch OK takes: true saves the value to preferences, and false sends it to
	 * the Handler.
	 */
	public static void SetFromSlider(boolean val) {

		fromSlider = val;

	}

	/**
	 * ACTION_UP or ACTION_CANCEL ends any auto-repeat. Returning false leaves the event
	 * unconsumed, so the button still gets its normal click and long-click handling.
	 */
	public boolean onTouch(View v, MotionEvent event) {

		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoIncrement) {
			mAutoIncrement = false;
		}
		if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && mAutoDecrement) {
			mAutoDecrement = false;
		}
		return false;
	}

	/**
	 * Starts the repeat chain for the pressed side. Returning false leaves the long press
	 * unconsumed, so lifting the finger can also deliver an ordinary click.
	 */
	public boolean onLongClick(View v) {
		if (v == ButtonRight) {
			mAutoIncrement = true;
			repeatUpdateHandler.post(new RptUpdater());
		} else if (v == ButtonLeft) {
			mAutoDecrement = true;
			repeatUpdateHandler.post(new RptUpdater());
		}
		return false;
	}

	/**
	 * Mirrors the left-button step in onClick and is called by RptUpdater. setProgress fires
	 * onProgressChanged when the progress changes, and that recomputes mCurrentValue as min plus
	 * progress and rewrites the label.
	 */
	public void decrementWin() {
		if (mCurrentValue <= mMinValue) {
			mCurrentValue = mMinValue;
		} else {
			mCurrentValue = mCurrentValue - mMinValue - 1;
		}
		mValueText.setText(Integer.toString(mCurrentValue) + "dB");
		mSeekBar.setProgress(mCurrentValue);
	}

	/**
	 * Mirrors the right-button step in onClick and is called by RptUpdater; as with decrementWin,
	 * a change in progress is fed back through onProgressChanged.
	 */
	public void incrementWin() {
		if (mCurrentValue == mMaxValue) {
			mSeekBar.setProgress(mMaxValue - mMinValue);
			mValueText.setText(Integer.toString(mCurrentValue) + "dB");

		} else {
			mCurrentValue = mCurrentValue - mMinValue + 1;
			mValueText.setText(Integer.toString(mCurrentValue) + "dB");
			mSeekBar.setProgress(mCurrentValue);
		}
	}

	/**
	 * Each run does one step and posts a new instance 2 ms later while a flag is set. Once onTouch
	 * clears both flags, the next run posts nothing and the chain ends. If both flags are set,
	 * incrementing takes priority.
	 */
	class RptUpdater implements Runnable {
		public void run() {
			if (mAutoIncrement) {
				incrementWin();
				repeatUpdateHandler.postDelayed(new RptUpdater(), 2);
			} else if (mAutoDecrement) {
				decrementWin();
				repeatUpdateHandler.postDelayed(new RptUpdater(), 2);
			}
		}
	}

}
