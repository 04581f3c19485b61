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
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zalreRel.R;

public class DemoDialog extends AlertDialog implements View.OnClickListener {
	
	/**
	 * Kept so onClick can start the store activity.
	 */
	Context mCtx;
	/**
	 * Held as a field so setText can change the heading after setupUI has built it.
	 */
	TextView notesTitle;
	
	public DemoDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		
		mCtx = context;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    // The title is removed and fullscreen is set on the window before setupUI builds the view
	    // that setView installs.
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                             WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		setupUI(context);
	}
	
	private void setupUI(Context context){
		// Raw pixels, not dp; the paddings below are multiples of it, such as 20 and 5.
		int gaps = 5;
		android.widget.LinearLayout.LayoutParams lparams = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Weight 1 splits leftover space equally among siblings that use these params.
		android.widget.LinearLayout.LayoutParams lparamsFull = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float)1.0);
		android.widget.LinearLayout.LayoutParams lparamsTitle = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float)0.08);
		android.widget.LinearLayout.LayoutParams lparamsCrd = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, (float).1);
		
		android.widget.LinearLayout.LayoutParams lparamsFullPend = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// Weight 1 on the scroll view in the vertical root lets it take the height left beside the
		// unweighted bottom bar.
		android.widget.LinearLayout.LayoutParams lparamsFullFullW = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, (float)1.0);
		android.widget.LinearLayout.LayoutParams lparamsFullFullWC = new android.widget.LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		
		
		
		LinearLayout primarylayout = new LinearLayout(context);
		primarylayout.setOrientation(LinearLayout.VERTICAL);
		primarylayout.setLayoutParams(lparamsFullPend);
		
		// The height is 60 raw pixels, not dp, and weight 1 on both buttons splits the bar's width
		// between them.
		android.widget.LinearLayout.LayoutParams topmost = new android.widget.LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 60, (float)1.0);
		
		ScrollView scroll = new ScrollView(context);
		scroll.setLayoutParams(lparamsFullFullW);
		
		LinearLayout mainlayout = new LinearLayout(context); //This layout contains everything
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setLayoutParams(lparamsFullFullWC);
		
		
		LinearLayout rellayout = new LinearLayout(context); //This holds the layout with the icon and crd
		rellayout.setOrientation(LinearLayout.HORIZONTAL);
		rellayout.setLayoutParams(lparams);
		
		LinearLayout linlayout1 = new LinearLayout(context); //This holds the icon
		linlayout1.setLayoutParams(lparamsFull);
		linlayout1.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout linlayout2 = new LinearLayout(context); //This holds the title, crd, etc.
		linlayout2.setLayoutParams(lparamsFull);
		linlayout2.setOrientation(LinearLayout.VERTICAL);
		
		LinearLayout linlayout3 = new LinearLayout(context);
		linlayout3.setLayoutParams(lparamsFull);
		linlayout3.setOrientation(LinearLayout.HORIZONTAL);
		
		ImageView icon = new ImageView(context);
		// 100 dp is converted to pixels for the current screen density; at density 2 this gives
		// 200 px.
		int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
		int px2 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, context.getResources().getDisplayMetrics());
		android.widget.LinearLayout.LayoutParams iconParams = new android.widget.LinearLayout.LayoutParams(px2,px);
		icon.setLayoutParams(iconParams);
		
		TextView title = new TextView(context);
		title.setGravity(Gravity.CENTER);
		title.setLayoutParams(lparamsTitle);
		
		TextView copyright = new TextView(context);
		copyright.setLayoutParams(lparamsCrd);
		copyright.setGravity(Gravity.CENTER);
		
		TextView releasenotes = new TextView(context);
		releasenotes.setLayoutParams(lparamsFull);
		
		notesTitle = new TextView(context);
		notesTitle.setLayoutParams(lparamsFull);
		notesTitle.setGravity(Gravity.CENTER);
		
		Button ok = new Button(context);
		ok.setLayoutParams(topmost);
		// onClick tests ids 20 and 21, so these values and that method must change together.
		ok.setId(20);
		
		Button license = new Button(context);
		license.setLayoutParams(topmost);
		license.setId(21);
		
		LinearLayout bottomlayout = new LinearLayout(context);
		LinearLayout maintextlayout = new LinearLayout(context);
		maintextlayout.setLayoutParams(lparamsFullFullWC);
		maintextlayout.setOrientation(LinearLayout.VERTICAL);
		
		bottomlayout.setBackgroundColor(Color.DKGRAY);
		bottomlayout.setLayoutParams(lparamsFullFullWC);
		bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
		
		bottomlayout.addView(ok);
		bottomlayout.addView(license);
		
		linlayout1.addView(icon);
		linlayout2.addView(title);
		linlayout2.addView(copyright);

		rellayout.addView(linlayout1);
		rellayout.addView(linlayout2);

		mainlayout.addView(rellayout);
		mainlayout.addView(notesTitle);
		mainlayout.addView(releasenotes);
		
		// A ScrollView takes a single child, so all scrolling content is gathered in mainlayout
		// first.
		scroll.addView(mainlayout);
		
		primarylayout.addView(scroll);
		primarylayout.addView(bottomlayout);
		
	    // The hand-built tree replaces any inflated layout, and this must happen before the dialog
	    // is shown.
	    this.setView(primarylayout);
		
		
		PackageManager manager = context.getPackageManager();
		
		try {
			manager.getPackageInfo(context.getPackageName(),	0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		
		icon.setImageResource(R.drawable.noisy);
		// The 10 dp bottom padding is density-scaled, unlike the gaps-based paddings.
		int paddingicon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
		icon.setPadding(0, 0, 0, paddingicon);
		
		linlayout1.setPadding(gaps*4, gaps*1, gaps*1, gaps*4);
		linlayout2.setPadding(gaps*2, gaps*1, gaps*1, gaps*4);
		bottomlayout.setPadding(gaps*1, gaps*1, gaps*1, gaps*1);
		
		
		title.setText(R.string.app_name);
		title.setTextSize(18);
		title.setTextColor(Color.GRAY);
		
		
		copyright.setText("Copyright 2012 Sample Labs");
		copyright.setTextColor(Color.GRAY);
		copyright.setTextSize(12);
		
		notesTitle.setText("Interested in the full version?");
		notesTitle.setTypeface(null, Typeface.BOLD);
		notesTitle.setTextColor(Color.GRAY);
		notesTitle.setTextSize(18);
		
		
		
		releasenotes.setTextColor(Color.GRAY);
		releasenotes.setPadding(0, 0, 0, 0);
		mainlayout.setPadding(gaps*4, 0, gaps*2, gaps*2);
		
		
		
		
		ok.setText("  Buy  ");
		ok.setOnClickListener(this);
		
		license.setText("Not yet");
		license.setOnClickListener(this);
		
	}
	

	@Override
	public void onClick(View v) {
		// Every click is logged at debug level with the view's string form.
		Log.d("AboutDialog", "Click v = " + v);
		// Views are matched by the ids set in setupUI rather than by reference to the buttons.
		if(v.getId() == 20){
			
			Intent myIntent = new Intent(Intent.ACTION_VIEW, 
				    Uri.parse("http://market.android.com/details?id=com.enhancement")); 
			myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
			
			mCtx.startActivity(myIntent);
			
		}else if(v.getId() == 21){
			dismiss();
		}
		
	}
	
	@Override
	  public boolean onKeyDown(int keyCode, KeyEvent event) {
			
	    // Back dismisses on key down, and the event is still passed to the base class afterwards.
	    if (keyCode == KeyEvent.KEYCODE_BACK)
	    {   
	    	dismiss();
	    }
	    return super.onKeyDown(keyCode, event);
	 }
	
	public void setText(String txt){
		// Replaces the bold heading that setupUI set.
		notesTitle.setText(txt);
	}

}
