/*
 * Builds an info screen in code and shows it as a full-screen dialog with a transparent window. A
 * vertical root holds a scroll area and, below it, a gray bar with OK and About buttons. The
 * scroll area starts with an icon beside the first title and body, followed by further title and
 * body pairs, all filled from string resources. The buttons are identified in onClick by the fixed
 * ids 22 and 23 set on them here. OK and the back key close the dialog, and About opens a second
 * dialog on top.
 */
package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalreRel.R;

public class SpecInfoDialog extends AlertDialog implements View.OnClickListener {
	Context mCtx;

	public SpecInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		// The cancelable flag and the cancel listener are passed straight to AlertDialog.
		super(context, cancelable, cancelListener);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Window features and flags are set before the view is built, ahead of show().
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

		setupUI(context);

	}

	private void setupUI(Context context) {

		mCtx = context;

		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		ViewGroup.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);

		ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

		// A small weight of 0.08 for each title and body inside its vertical parent.
		ViewGroup.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 0.08f);
		// The buttons are 60 px tall, and their equal weight of 1 splits the bar's width evenly
		// between OK and About.
		ViewGroup.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60, 1.0f);
		// A weight of 1 lets the scroll area take the height left over, so the bottom bar stays on
		// screen however long the text is.
		ViewGroup.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1.0f);

		LinearLayout primary = new LinearLayout(context);
		LinearLayout secondary = new LinearLayout(context);
		LinearLayout top = new LinearLayout(context);
		LinearLayout leftpane = new LinearLayout(context);
		LinearLayout bottom = new LinearLayout(context);
		ScrollView scroll = new ScrollView(context);

		scroll.setLayoutParams(params8);

		primary.setOrientation(LinearLayout.VERTICAL);
		primary.setLayoutParams(params1);

		secondary.setOrientation(LinearLayout.VERTICAL);
		secondary.setLayoutParams(params);

		bottom.setBackgroundColor(Color.DKGRAY);

		bottom.setLayoutParams(params2);
		bottom.setOrientation(LinearLayout.HORIZONTAL);

		top.setLayoutParams(params);
		top.setOrientation(LinearLayout.HORIZONTAL);

		leftpane.setOrientation(LinearLayout.VERTICAL);
		leftpane.setLayoutParams(params);

		ImageView icon = new ImageView(context);
		// Converts 100 dp to pixels for the icon's size: on a density of 2.0 this gives 200 px.
		int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, context.getResources().getDisplayMetrics());

		int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100f, context.getResources().getDisplayMetrics());

		LinearLayout.LayoutParams params12 = new LinearLayout.LayoutParams(width, height);
		icon.setLayoutParams(params12);

		TextView title1 = new TextView(context);
		title1.setGravity(Gravity.CENTER);
		title1.setLayoutParams(params5);

		TextView body1 = new TextView(context);
		body1.setGravity(Gravity.CENTER);
		body1.setLayoutParams(params5);

		TextView title2 = new TextView(context);
		title2.setGravity(Gravity.CENTER);
		title2.setLayoutParams(params5);

		TextView body2 = new TextView(context);
		body2.setGravity(Gravity.CENTER);
		body2.setLayoutParams(params5);

		TextView title3 = new TextView(context);
		title3.setGravity(Gravity.CENTER);
		title3.setLayoutParams(params5);

		TextView body3 = new TextView(context);
		body3.setGravity(Gravity.CENTER);
		body3.setLayoutParams(params5);

		TextView title4 = new TextView(context);
		title4.setGravity(Gravity.CENTER);
		title4.setLayoutParams(params5);

		TextView body4 = new TextView(context);
		body4.setGravity(Gravity.CENTER);
		body4.setLayoutParams(params5);

		TextView title5 = new TextView(context);
		title5.setGravity(Gravity.CENTER);
		title5.setLayoutParams(params5);

		TextView body5 = new TextView(context);
		body5.setGravity(Gravity.CENTER);
		body5.setLayoutParams(params5);

		TextView title6 = new TextView(context);
		title6.setGravity(Gravity.CENTER);
		title6.setLayoutParams(params5);

		TextView body6 = new TextView(context);
		body6.setGravity(Gravity.CENTER);
		body6.setLayoutParams(params5);

		TextView title7 = new TextView(context);
		title7.setGravity(Gravity.CENTER);
		title7.setLayoutParams(params5);

		TextView body7 = new TextView(context);
		body7.setGravity(Gravity.CENTER);
		body7.setLayoutParams(params5);

		TextView subbody7 = new TextView(context);
		subbody7.setGravity(Gravity.CENTER);
		subbody7.setLayoutParams(params5);

		Button ok = new Button(context);
		ok.setLayoutParams(params7);
		// These ids are the ones onClick compares against, so they must stay in step with it.
		ok.setId(22);

		Button about = new Button(context);
		about.setLayoutParams(params7);
		about.setId(23);

		// The icon and the first title and body sit side by side in the top row; the other pairs
		// are stacked below it in the scrolling column.
		leftpane.addView(title1);
		leftpane.addView(body1);
		top.addView(icon);
		top.addView(leftpane);

		secondary.addView(top);
		secondary.addView(title2);
		secondary.addView(body2);
		secondary.addView(title3);
		secondary.addView(body3);
		secondary.addView(title4);
		secondary.addView(body4);
		secondary.addView(title5);
		secondary.addView(body5);

		bottom.addView(ok);
		bottom.addView(about);
		scroll.addView(secondary);
		primary.addView(scroll);
		// The scroll area is added first, so the button bar sits beneath it at the bottom.
		primary.addView(bottom);

		// The view is handed to AlertDialog in place of its standard layout.
		setView(primary);

		icon.setImageResource(R.drawable.noisy);

		primary.setBackgroundColor(Color.WHITE);
		// Padding is given in raw pixels, unlike the icon size, which was converted from dp.
		secondary.setPadding(5, 15, 15, 10);

		bottom.setBackgroundColor(Color.GRAY);

		title1.setText(R.string.spectitle1);
		title1.setTextColor(Color.BLACK);
		title1.setTextSize(16);
		// Overrides the CENTER gravity set when the view was created, so the text is left-aligned.
		title1.setGravity(Gravity.LEFT);
		title1.setTypeface(null, Typeface.BOLD);
		title1.setPadding(15, 0, 0, 0);

		body1.setText(R.string.specbody1);
		body1.setTextColor(Color.BLACK);
		body1.setGravity(Gravity.LEFT);
		body1.setPadding(15, 0, 0, 10);

		title2.setText(R.string.spectitle2);
		title2.setTextColor(Color.BLACK);
		title2.setTextSize(16);
		title2.setGravity(Gravity.LEFT);
		title2.setTypeface(null, Typeface.BOLD);
		title2.setPadding(5, 0, 0, 0);

		body2.setText(R.string.specbody2);
		body2.setTextColor(Color.BLACK);
		body2.setGravity(Gravity.LEFT);
		body2.setPadding(5, 0, 0, 10);

		title3.setText(R.string.spectitle3);
		title3.setTextColor(Color.BLACK);
		title3.setTextSize(16);
		title3.setGravity(Gravity.LEFT);
		title3.setTypeface(null, Typeface.BOLD);
		title3.setPadding(5, 0, 0, 0);

		body3.setText(R.string.specbody3);
		body3.setTextColor(Color.BLACK);
		body3.setGravity(Gravity.LEFT);
		body3.setPadding(5, 0, 0, 10);
		body3.setTextColor(Color.BLACK);
		body3.setGravity(Gravity.LEFT);
		body3.setPadding(5, 0, 0, 10);

		title4.setText(R.string.spectitle4);
		title4.setTextColor(Color.BLACK);
		title4.setTextSize(16);
		title4.setGravity(Gravity.LEFT);
		title4.setTypeface(null, Typeface.BOLD);
		title4.setPadding(5, 0, 0, 0);

		// Linkify works on the text the view already holds, so the text is set first and addLink
		// runs afterwards.
		String body4str = context.getString(R.string.specbody4);
		body4.setText(body4str);
		addLink(body4);
		body4.setTextColor(Color.BLACK);
		body4.setGravity(Gravity.LEFT);
		body4.setPadding(5, 0, 0, 10);

		title5.setText(R.string.spectitle5);
		title5.setTextColor(Color.BLACK);
		title5.setTextSize(14);
		title5.setGravity(Gravity.LEFT);
		title5.setTypeface(null, Typeface.BOLD);
		title5.setPadding(5, 0, 0, 0);

		body5.setText(R.string.specbody5);
		body5.setTextColor(Color.BLACK);
		body5.setGravity(Gravity.LEFT);
		body5.setPadding(5, 0, 0, 10);
		body5.setTextSize(10);
		// Bold titles over italic 10 sp bodies set this last section apart from the ones above.
		body5.setTypeface(null, Typeface.ITALIC);

		title6.setText(R.string.spectitle6);
		title6.setTextColor(Color.BLACK);
		title6.setTextSize(16);
		title6.setGravity(Gravity.LEFT);
		title6.setTypeface(null, Typeface.BOLD);
		title6.setPadding(5, 0, 0, 0);

		body6.setText(R.string.specbody6);
		body6.setTextColor(Color.BLACK);
		body6.setGravity(Gravity.LEFT);
		body6.setPadding(5, 0, 0, 10);
		body6.setTextSize(10);
		body6.setTypeface(null, Typeface.ITALIC);

		ok.setText("  OK  ");
		about.setText("About");

		ok.setOnClickListener(this);
		about.setOnClickListener(this);

	}

	public void onClick(View v) {

		// Tells the two buttons apart by the ids assigned in setupUI.
		if (v.getId() == 22) {
			dismiss();
		} else if (v.getId() == 23) {
			// AboutDialog is opened on top, and this dialog stays open underneath it.
			AboutDialog dialogAbout = new AboutDialog(mCtx, true, null);
			dialogAbout.setTitle("About");
			dialogAbout.show();
		}
	}

	/**
	 * Back dismisses the dialog on key down, and the event is still passed on to the default
	 * handling.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK)
			dismiss();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Turns only web addresses in the view's current text into clickable links.
	 */
	public static void addLink(TextView textView) {
		Linkify.addLinks(textView, Linkify.WEB_URLS);
	}

}
