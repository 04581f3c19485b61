package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.Log;
import android.util.TypedValue;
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
 * The dialog is the click listener for both buttons, so the ids set in setupUI and the ids tested
 * in onClick must stay in step.
 */
public class DemoRGBDialog extends AlertDialog implements android.view.View.OnClickListener {
     
	/**
	 * Kept as a field so setImage can reach it after setupUI has run.
	 */
	ImageView icon;
	/**
	 * Stored because onClick needs a Context to start an activity.
	 */
	Context mCtx;
	/**
	 * Kept as a field so setText can replace the heading text later.
	 */
	TextView notesTitle;
	
	
	public DemoRGBDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		mCtx = context;
		// Features are requested before setupUI builds content, because a window refuses feature
		// requests once its content exists.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        //gets rid of title bar at top of dialog
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
                     WindowManager.LayoutParams.FLAG_FULLSCREEN);		
        getWindow().setBackgroundDrawable(new ColorDrawable(0));  //sets transparent gap
		setupUI(context);
	}
	
	/**
	 * Nests the views first, calls setView, then styles them. Several LayoutParams objects are
	 * shared by more than one view, so changing one here changes every view that uses it.
	 */
	private void setupUI(Context context)
	{
		LinearLayout.LayoutParams wrapwrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Weight 1 lets siblings that use it share spare space equally, as the icon column and
		// text column do inside topLayout.
		LinearLayout.LayoutParams twowrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
		LinearLayout.LayoutParams notesspace = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,.08f);
		LinearLayout.LayoutParams menuspace = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,.1f);
		LinearLayout.LayoutParams fillwrap = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// Weight 1 lets the scroll area take whatever height the bottom bar leaves, so the buttons
		// stay visible while long text scrolls.
		LinearLayout.LayoutParams fillwrap1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1f);
		LinearLayout.LayoutParams fillwrap2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		
		LinearLayout primarylayout = new LinearLayout(context);
		primarylayout.setOrientation(LinearLayout.VERTICAL);
		primarylayout.setLayoutParams(fillwrap);
		
		// Height 60 is raw pixels, not dp, so the bar looks shorter on dense screens. Weight 1 on
		// both buttons splits the bar width evenly.
		LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60, 1);	
		ScrollView scroll = new ScrollView(context);
		
		scroll.setLayoutParams(fillwrap1);
		
		LinearLayout mainlayout = new LinearLayout(context);
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setLayoutParams(fillwrap2);
		
		LinearLayout topLayout = new LinearLayout(context);  // contains the icon layout
		topLayout.setOrientation(LinearLayout.HORIZONTAL);
		topLayout.setLayoutParams(wrapwrap);
		
		LinearLayout iconLayout = new LinearLayout(context);  // contains the icon
		iconLayout.setLayoutParams(twowrap);
		iconLayout.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout spacerLayout = new LinearLayout(context);
		spacerLayout.setLayoutParams(twowrap);
		spacerLayout.setOrientation(LinearLayout.VERTICAL);

		LinearLayout rowLayout = new LinearLayout(context);
		rowLayout.setLayoutParams(twowrap);
		rowLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		icon = new ImageView(context);
		icon.setLayoutParams(fillwrap2);
		TextView title = new TextView(context);
		// 17 is Gravity.CENTER, the combination of horizontal and vertical centring.
		title.setGravity(17);
		title.setLayoutParams(notesspace);
		
		TextView copyright = new TextView(context);
		copyright.setLayoutParams(menuspace);
		copyright.setGravity(17);
		
		TextView releasenotes = new TextView(context);
		releasenotes.setLayoutParams(twowrap);

		notesTitle = new TextView(context);
		notesTitle.setLayoutParams(twowrap);
		notesTitle.setGravity(17);
		
		Button ok = new Button(context);
		ok.setLayoutParams(buttonParams);
		// onClick treats 20 as Buy and 21 as Not yet.
		ok.setId(20);
		
		Button license = new Button(context);
		license.setLayoutParams(buttonParams);
		license.setId(21);
		
		
		LinearLayout bottomlayout = new LinearLayout(context);
		LinearLayout maintextlayout = new LinearLayout(context);
		maintextlayout.setLayoutParams(fillwrap2);
		maintextlayout.setOrientation(LinearLayout.VERTICAL);
		bottomlayout.setBackgroundColor(Color.DKGRAY);
		bottomlayout.setLayoutParams(fillwrap2);
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// places subsections in positions
		
		bottomlayout.addView(ok);
		bottomlayout.addView(license);
		
		iconLayout.addView(icon);
		topLayout.addView(iconLayout);
		spacerLayout.addView(title);
		spacerLayout.addView(copyright);
		topLayout.addView(spacerLayout);
        mainlayout.addView(topLayout);
        mainlayout.addView(notesTitle);
        mainlayout.addView(releasenotes);
		
        // A ScrollView takes only one direct child, so every scrolling view is first gathered in
        // mainlayout.
        scroll.addView(mainlayout);
		
		primarylayout.addView(scroll);
		primarylayout.addView(bottomlayout);
		
		// The finished tree becomes the dialog's content. Texts set later still show, because the
		// views are the same objects.
		setView(primarylayout);
	    
		
		PackageManager manager = context.getPackageManager();
	    try {
	        manager.getPackageInfo(context.getPackageName(), 0);
	    } catch (PackageManager.NameNotFoundException e) {
	        e.printStackTrace();
	    }
	    
		// Converts 10 dp to pixels for the current screen; at density 2.0 this gives 20 px.
		int paddingicon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,context.getResources().getDisplayMetrics());
	    
		/** NOW WE APPLY CUSTUMIZATIONS */

		icon.setPadding(0, 0, 0, paddingicon);
		// These paddings are raw pixels, unlike paddingicon.
		iconLayout.setPadding(20, 5, 5, 20);
		spacerLayout.setPadding(10, 5, 5, 20);
		bottomlayout.setPadding(5, 5, 5, 5);

		title.setText(R.string.app_name);
		title.setTextSize(18);
		title.setTextColor(Color.GRAY);
		
		
		copyright.setText("Copyright 2012 Example Studio");
		copyright.setTextColor(Color.GRAY);
		copyright.setTextSize(12);
		

		notesTitle.setText("Interested in the full version?");
		notesTitle.setTypeface(null, Typeface.BOLD);
		notesTitle.setTextColor(Color.GRAY);
		notesTitle.setTextSize(18);
		
		releasenotes.setTextColor(Color.GRAY);
		releasenotes.setPadding(0, 0, 0, 0);
		
		mainlayout.setPadding(20, 0, 10, 10);

		ok.setText("  Buy  ");
		ok.setOnClickListener(this);

		license.setText("Not yet");
		license.setOnClickListener(this);
		
	} // end setupUI
	
	/**
	 * Id 20 starts a view intent for a store page and leaves the dialog open. Id 21 only
	 * dismisses. Any other id is logged and ignored.
	 */
	@Override
	public void onClick(View v) 
	{
		// Determines which button was pressed with ID code
		Log.d("AboutDialog", "Click v = " + v);
		if(v.getId()== 20) 
		{
			Intent i = new Intent (Intent.ACTION_VIEW, 
					Uri.parse("http://market.android.com/details?id=com.enhancement"));
		    // When the task is later reset, the launched activity is cleared from it.
		    i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
		    // Starts the activity through the context given to the constructor. If nothing on the
		    // device can handle the intent, startActivity throws ActivityNotFoundException.
		    mCtx.startActivity(i);
		}
		else if (v.getId()==21)
		{
			dismiss();
		}
	}	// on click

	/**
	 * Back closes the dialog with dismiss, so the OnCancelListener from the constructor is not
	 * called on this path. The event still goes to the superclass, whose result is returned.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
	    if (keyCode == KeyEvent.KEYCODE_BACK) {
	    	this.dismiss();
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Replaces the heading set in setupUI; only valid after construction, which fills notesTitle.
	 */
	public void setText(String str)
	{
		notesTitle.setText(str);
	}	
	
	public void setImage(int ID)
	{
		// Set as the background, so the drawable is stretched to the view's bounds, not scaled the
		// way an image source is.
		icon.setBackgroundResource(ID);
	}
}
