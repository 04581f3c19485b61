/*
 * A settings entry that opens a slider dialog and stores an int. The range and the text placed
 * before and after the value come from XML attributes in the app's namespace, and the default
 * comes from android:defaultValue. Each time the dialog opens, it reloads the stored value and
 * maps it to the bar as value minus minimum. The value is only persisted when the dialog closes
 * with the positive button. The summary is used as a format string and filled with the stored
 * value.
 */
package com.zalreRel.CustomWidgets;

import android.content.Context;
import android.graphics.Color;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalreRel.R;

public class SeekBarPreference3 extends DialogPreference implements SeekBar.OnSeekBarChangeListener {
	private final int DEFAULT_CURRENT_VALUE = 30;
	private final int DEFAULT_MIN_VALUE = 0;
	private final int DEFAULT_MAX_VALUE = 30;
	private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";
	private static final String PREFERENCE_NS = "http://schemas.android.com/apk/res/com.zalreRel";
	private static final String ATTR_MIN_VALUE = "minValue";
	private static final String ATTR_MAX_VALUE = "maxValue";
	private static final String ATTR_CHARBACK_VALUE = "addCharBack";
	private static final String ATTR_CHARFRONT_VALUE = "addCharFront";
	private static final String ATTR_DEFAULT_VALUE = "defaultValue";

	private int mCurrentValue;
	private int mMinValue;
	private int mMaxValue;
	private int mDefaultValue;
	private String maddCharF = null;
	private String maddCharB = null;
	private TextView mValueText;
	private SeekBar mSeekBar;
	/**
	 * Static, so each newly constructed preference replaces it; it is only read inside the
	 * constructor.
	 */
	private static AttributeSet Attrs = null;

	public SeekBarPreference3(Context context, AttributeSet attrs) {
		super(context, attrs);

		Attrs = attrs;

		// Read parameters from attributes
		mMinValue = Attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_MIN_VALUE, DEFAULT_MIN_VALUE);
		// If an attribute is missing, the DEFAULT_ constant is used: the range falls back to 0 to
		// 30.
		mMaxValue = Attrs.getAttributeIntValue(PREFERENCE_NS, ATTR_MAX_VALUE, DEFAULT_MAX_VALUE);
		// The front text may stay null; every use of it below checks for null first.
		maddCharF = Attrs.getAttributeValue(PREFERENCE_NS, ATTR_CHARFRONT_VALUE);
		maddCharB = Attrs.getAttributeValue(PREFERENCE_NS, ATTR_CHARBACK_VALUE);
		// An absent mark is shown as nothing.
		if (maddCharB == null) maddCharB = "";

		// Used when nothing has been stored yet, both here and in getSummary.
		mDefaultValue = Attrs.getAttributeIntValue(ANDROID_NS, ATTR_DEFAULT_VALUE, DEFAULT_CURRENT_VALUE);

	}

	@Override
	protected View onCreateDialogView() {
		// Reloaded on every open, so a slider move from an earlier cancelled dialog is discarded.
		mCurrentValue = this.getPersistedInt(mDefaultValue);

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.dialog_slider, null);

		((TextView) view.findViewById(R.id.min_value)).setText(Integer.toString(mMinValue) + maddCharB);
		Log.d("SEEKBARERROR", "maddCharF= " + maddCharF);
		// The max label is only set when a front text exists; with the front text "0.", it shows
		// "1" instead of the max number.
		if (maddCharF != null) {
			if (maddCharF.equals("0.")) {
				((TextView) view.findViewById(R.id.max_value4)).setText("1" + maddCharB);
			} else {
				((TextView) view.findViewById(R.id.max_value4)).setText(Integer.toString(mMaxValue) + maddCharB);
			}
		}
		mSeekBar = (SeekBar) view.findViewById(R.id.seek_bar);
		// Example: with min 0 and max 30 the bar's max is 30, and a stored 12 is shown at progress
		// 12.
		mSeekBar.setMax(mMaxValue - mMinValue);
		mSeekBar.setProgress(mCurrentValue - mMinValue);
		mSeekBar.setOnSeekBarChangeListener(this);
		mValueText = (TextView) view.findViewById(R.id.current_value);
		mValueText.setTextSize(32);
		mValueText.setTextColor(Color.LTGRAY);
		// The label is front text, then value, then back text: "0." with 5 and an empty back text
		// reads "0.5".
		mValueText.setText((maddCharF == null ? "" : maddCharF) + Integer.toString(mCurrentValue) + maddCharB);

		return view;
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);

		// On cancel, storage is left untouched, and the next open reloads the stored value.
		if (positiveResult) {
			if (shouldPersist()) {
				this.persistInt(mCurrentValue);
			}
			// notifyChanged makes the list redraw the entry, so getSummary shows the new value.
			notifyChanged();
		}
	}

	@Override
	public CharSequence getSummary() {
		// A summary must be set; it is used as a format string, so "%d dB" with a stored 12 gives
		// "12 dB".
		String summary = super.getSummary().toString();
		int value = this.getPersistedInt(mDefaultValue);
		return String.format(summary, value);
	}

	public void onProgressChanged(SeekBar seek, int value, boolean fromTouch) {
		// Inverse of the mapping in onCreateDialogView: the value is min plus progress.
		mCurrentValue = mMinValue + value;
		mValueText.setText((maddCharF == null ? "" : maddCharF) + Integer.toString(mCurrentValue) + maddCharB);
	}

	public void onStartTrackingTouch(SeekBar seek) {
	}

	public void onStopTrackingTouch(SeekBar seek) {
	}
}
