/*
 * Builds in code a borderless, untitled information dialog: an image beside a first heading and
 * paragraph, then further heading-and-paragraph pairs from string resources, all scrolling above a
 * bar with OK and About buttons. The constructor sets window features, then setupUI creates and
 * nests the views, calls setView, and finally styles each text and wires the listeners. onClick
 * uses the ids setupUI assigned: OK dismisses this dialog, About opens a separate AboutDialog on
 * top of it. The static addLink turns web addresses in the fifth paragraph into clickable links.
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
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalreRel.R;

/**
 * Acts as the listener for both buttons; onClick depends on the ids 22 and 23 set in setupUI.
 */
public class FrameInfoDialog extends AlertDialog implements android.view.View.OnClickListener{
	
	/**
	 * Filled by setupUI and used by onClick as the context for the About dialog.
	 */
	Context mCtx;

	public FrameInfoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		// Requested before setupUI creates content, since a window rejects feature requests once
		// content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        //gets rid of title bar at top of dialog
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);		
        getWindow().setBackgroundDrawable(new ColorDrawable(0));  //sets transparent gap
		setupUI(context);
	}

	/**
	 * Runs in two phases: build and nest the views, then apply text and styling. The second phase
	 * reaches the same view objects, so its changes show in the dialog.
	 */
	private void setupUI(Context context)
	{
		mCtx = context;
		
		LinearLayout.LayoutParams wrapwrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams fillfill = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		LinearLayout.LayoutParams fillwrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One instance is shared by every text view made here, so editing it changes all of them
		// at once.
		LinearLayout.LayoutParams wrap8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,.08f);
		// 60 is a raw pixel height; weight 1 on both buttons splits the bar width evenly.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60, 1);	
		// Weight 1 lets the scroll area fill the height left over by the button bar. FILL_PARENT
		// has the same value as MATCH_PARENT.
		LinearLayout.LayoutParams linearLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1f);
		
		LinearLayout primary = new LinearLayout(context);
		LinearLayout secondary = new LinearLayout(context);
		LinearLayout top = new LinearLayout(context);
		LinearLayout leftpane = new LinearLayout(context);
		LinearLayout bottom = new LinearLayout(context);
		ScrollView scroll = new ScrollView(context);
		
		scroll.setLayoutParams(linearLayout);
		
		
		primary.setOrientation(LinearLayout.VERTICAL);
		primary.setLayoutParams(fillfill);
		
		secondary.setOrientation(LinearLayout.VERTICAL);
		secondary.setLayoutParams(wrapwrap);
		
		bottom.setBackgroundColor(Color.DKGRAY);
		bottom.setLayoutParams(fillwrap);
		bottom.setOrientation(LinearLayout.HORIZONTAL);
		
		top.setLayoutParams(wrapwrap);
		top.setOrientation(LinearLayout.HORIZONTAL);
		
		
		leftpane.setOrientation(LinearLayout.VERTICAL);
		leftpane.setLayoutParams(wrapwrap);
		
		ImageView icon = new ImageView(context);
		
		// 100 dp converted to pixels; at density 1.5 both width and height come to 150 px.
		int iconHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,context.getResources().getDisplayMetrics());
		int iconWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100,context.getResources().getDisplayMetrics());
		
		LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconWidth, iconHeight);
		icon.setLayoutParams(iconParams);
		
		
		TextView title1 = new TextView(context);
		// Centre gravity (17) here is replaced by Gravity.LEFT in the styling phase for each
		// attached text view.
		title1.setGravity(17);
		title1.setLayoutParams(wrap8);

		TextView body1 = new TextView(context);
		body1.setGravity(17);
		body1.setLayoutParams(wrap8);

		TextView title2 = new TextView(context);
		title2.setGravity(17);
		title2.setLayoutParams(wrap8);

		TextView body2 = new TextView(context);
		body2.setGravity(17);
		body2.setLayoutParams(wrap8);

		TextView title3 = new TextView(context);
		title3.setGravity(17);
		title3.setLayoutParams(wrap8);

		TextView body3 = new TextView(context);
		body3.setGravity(17);
		body3.setLayoutParams(wrap8);

		TextView title4 = new TextView(context);
		title4.setGravity(17);
		title4.setLayoutParams(wrap8);

		TextView body4 = new TextView(context);
		body4.setGravity(17);
		body4.setLayoutParams(wrap8);

		TextView title5 = new TextView(context);
		title5.setGravity(17);
		title5.setLayoutParams(wrap8);

		TextView body5 = new TextView(context);
		body5.setGravity(17);
		body5.setLayoutParams(wrap8);

		TextView title6 = new TextView(context);
		title6.setGravity(17);
		title6.setLayoutParams(wrap8);

		TextView body6 = new TextView(context);
		body6.setGravity(17);
		body6.setLayoutParams(wrap8);

		TextView title7 = new TextView(context);
		title7.setGravity(17);
		title7.setLayoutParams(wrap8);

		TextView body7 = new TextView(context);
		body7.setGravity(17);
		body7.setLayoutParams(wrap8);
		
		TextView subbody7 = new TextView(context);
		subbody7.setGravity(17);
		subbody7.setLayoutParams(wrap8);
		
		
		Button ok = new Button(context);
		ok.setLayoutParams(buttonParams);
		// Ids that onClick tests: 22 closes, 23 opens About.
		ok.setId(22);
		Button about = new Button(context);
		about.setLayoutParams(buttonParams);
		about.setId(23);
	    
		// The first heading and paragraph sit in a column to the right of the icon; the rest stack
		// below in secondary.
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
		secondary.addView(title6);
		secondary.addView(body6);
		
		bottom.addView(ok);
		bottom.addView(about);
		
		
		// ScrollView allows one direct child, so all scrolling content is gathered in secondary
		// first.
		scroll.addView(secondary);
		primary.addView(scroll);
		primary.addView(bottom);
		
		setView(primary);
	    
		/** now we apply custumizations */
		
		icon.setImageResource(R.drawable.noisy);
		
		primary.setBackgroundColor(Color.WHITE);
		secondary.setPadding(5, 15, 15, 10);
		// Replaces the DKGRAY set earlier, because the later call wins.
		bottom.setBackgroundColor(Color.GRAY);
		
		title1.setText(R.string.frametitle1);
		title1.setTextColor(Color.BLACK);
		title1.setTextSize(16);
		// Left alignment overrides the centre gravity set when the view was made.
		title1.setGravity(Gravity.LEFT);
		title1.setTypeface(null, Typeface.BOLD);
		title1.setPadding(15, 0, 0, 0);
		
		body1.setText(R.string.framebody1);
		body1.setTextColor(Color.BLACK);
		body1.setGravity(Gravity.LEFT);
		body1.setPadding(15, 0, 0, 10);
		
		title2.setText(R.string.frametitle2);
		title2.setTextColor(Color.BLACK);
		title2.setTextSize(16);
		title2.setGravity(Gravity.LEFT);
		title2.setTypeface(null, Typeface.BOLD);
		title2.setPadding(5, 0, 0, 0);
		
		body2.setText(R.string.framebody2);
		body2.setTextColor(Color.BLACK);
		body2.setGravity(Gravity.LEFT);
		body2.setPadding(5, 0, 0, 10);
		
		title3.setText(R.string.frametitle3);
		title3.setTextColor(Color.BLACK);
		title3.setTextSize(16);
		title3.setGravity(Gravity.LEFT);
		title3.setTypeface(null, Typeface.BOLD);
		title3.setPadding(5, 0, 0, 0);
		
		body3.setText(R.string.framebody3);
		body3.setTextColor(Color.BLACK);
		body3.setGravity(Gravity.LEFT);
		body3.setPadding(5, 0, 0, 10);
		
		title4.setText(R.string.frametitle4);
		title4.setTextColor(Color.BLACK);
		title4.setTextSize(16);
		title4.setGravity(Gravity.LEFT);
		title4.setTypeface(null, Typeface.BOLD);
		title4.setPadding(5, 0, 0, 0);
		
		body4.setText(R.string.framebody4);
		body4.setTextColor(Color.BLACK);
		body4.setGravity(Gravity.LEFT);
		body4.setPadding(5, 0, 0, 10);
		
		title5.setText(R.string.frametitle5);
		title5.setTextColor(Color.BLACK);
		title5.setTextSize(16);
		title5.setGravity(Gravity.LEFT);
		title5.setTypeface(null, Typeface.BOLD);
		title5.setPadding(5, 0, 0, 0);
		
		// The text must be set before addLink, because setting new text afterwards would drop the
		// link spans.
		String body5str = context.getString(R.string.framebody5);
		body5.setText(body5str);
		addLink(body5);
		body5.setTextColor(Color.BLACK);
		body5.setGravity(Gravity.LEFT);
		body5.setPadding(5, 0, 0, 10);
		
		title6.setText(R.string.frametitle6);
		title6.setTextColor(Color.BLACK);
		title6.setTextSize(16);
		title6.setGravity(Gravity.LEFT);
		title6.setTypeface(null, Typeface.BOLD);
		title6.setPadding(5, 0, 0, 0);
		
		body6.setText(R.string.framebody6);
		body6.setTextColor(Color.BLACK);
		body6.setGravity(Gravity.LEFT);
		body6.setPadding(5, 0, 0, 10);
		// The last paragraph is smaller and italic, setting it apart from the others.
		body6.setTextSize(10);
		body6.setTypeface(null, Typeface.ITALIC);
		
		//Personalized the buttons.
		
		ok.setText("  OK  ");
        about.setText("About");
		
		ok.setOnClickListener(this);			
	    about.setOnClickListener(this);
	}
	
	/**
	 * Id 22 dismisses this dialog. Id 23 shows a cancelable AboutDialog with no cancel listener,
	 * titled About, while this dialog stays open beneath it. Other ids do nothing.
	 */
	@Override
	public void onClick(View v) 
	{
		// Determines which button was pressed with ID code
		if(v.getId()==22) 
		{
			dismiss();
		}
		else if (v.getId()==23)
		{
			AboutDialog dialogAbout = new AboutDialog(mCtx, true, null);
			dialogAbout.setTitle("About");
			dialogAbout.show();
		}	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    // Dismiss skips the OnCancelListener given to the constructor. The event still reaches the
	    // superclass, whose result is returned.
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	this.dismiss();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Turns web addresses in the text view into clickable links.
	 * 
	 * @param textView The text view holding the addresses.
	 */
	public static void addLink(TextView textView)
    {
		// Only web addresses are matched. When any are found, Linkify also sets a movement method
		// on the view so taps open them.
		Linkify.addLinks(textView, Linkify.WEB_URLS);
	}
}
