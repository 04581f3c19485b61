/*
 * Builds an about screen entirely in code, as a title-less, full-screen dialog with a transparent
 * window background. The constructor fixes the window first, then setupUI assembles a scrollable
 * two-column panel of labels and values above a dark-gray button bar. It attaches the panel with
 * setView, reads the installed package's version name, and fills in texts, paddings and web links.
 * Both buttons send clicks to onClick, which tells them apart by the ids 20 and 21 set in setupUI:
 * the first dismisses the dialog and the second opens a separate terms dialog.
 */
package com.zalreRel.CustomWidgets;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.util.Linkify;
import android.util.Log;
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

/**
 * Acts as the click listener for its own two buttons, so all button handling sits in onClick.
 */
public class AboutDialog extends AlertDialog implements View.OnClickListener{

    /**
     * Kept because onClick needs a context after construction to build the terms dialog.
     */
    Context mCtx;

    public AboutDialog(Context context, boolean cancelable, OnCancelListener cancelListener){
		super(context, cancelable, cancelListener);
		mCtx = context;
		// Window features must be requested before any content is attached, so this runs before
		// setupUI calls setView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A color value of 0 is fully transparent, so only the views drawn by setupUI show.
		getWindow().setBackgroundDrawable(new ColorDrawable(0));
		setupUI(context);
	}
    
	  private void setupUI(Context ctx) {
  	    ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(
      	  LinearLayout.LayoutParams.WRAP_CONTENT ,
              LinearLayout.LayoutParams.WRAP_CONTENT 
      	);  
  	    // Weight 1.0 is shared by the two columns in the horizontal row, so spare width is split
  	    // equally between them.
  	    ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(
      	          LinearLayout.LayoutParams.WRAP_CONTENT ,
      	          LinearLayout.LayoutParams.WRAP_CONTENT ,
      	          1.0f
      	        );
  	    ViewGroup.LayoutParams params3 = new LinearLayout.LayoutParams(
      	          LinearLayout.LayoutParams.WRAP_CONTENT ,
      	          LinearLayout.LayoutParams.WRAP_CONTENT ,
      	          0.08f
      	        );
  	    ViewGroup.LayoutParams params4 = new LinearLayout.LayoutParams(
      	          LinearLayout.LayoutParams.WRAP_CONTENT ,
      	          LinearLayout.LayoutParams.WRAP_CONTENT ,
      	          0.1f
      	        );
  	    ViewGroup.LayoutParams params6 = new LinearLayout.LayoutParams(
  	    		  LinearLayout.LayoutParams.FILL_PARENT  ,
                  LinearLayout.LayoutParams.FILL_PARENT
      	        );
  	    // The scroll area has weight 1.0 and the bottom bar none, so the scroll area takes the
  	    // leftover height and the button bar stays visible below it.
  	    ViewGroup.LayoutParams params7 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT  ,
                LinearLayout.LayoutParams.WRAP_CONTENT ,
    		    1.0f
  	        );
  	    ViewGroup.LayoutParams params11 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.FILL_PARENT ,
                LinearLayout.LayoutParams.WRAP_CONTENT 
  	        );
  	    
  	    LinearLayout primarylayout = new LinearLayout(ctx); 
  		primarylayout.setOrientation(LinearLayout.VERTICAL); 
  		primarylayout.setLayoutParams(params6);
  		
  	    // The height of 60 is raw pixels, not dip. With weight 1.0 on each button, the two buttons
  	    // split the bar's width evenly.
  	    ViewGroup.LayoutParams params8 = new LinearLayout.LayoutParams(
  	            LinearLayout.LayoutParams.WRAP_CONTENT ,
  	            60 ,
  	            1.0f
  	          );
  	  
  		ScrollView scroll = new ScrollView(ctx); 
  		scroll.setLayoutParams(params7); 

  		
  		LinearLayout mainlayout = new LinearLayout(ctx); 
  		mainlayout.setOrientation(LinearLayout.VERTICAL); 
  		mainlayout.setLayoutParams(params);
  		
  		LinearLayout rellayout = new LinearLayout(ctx); 
  		rellayout.setOrientation(LinearLayout.HORIZONTAL); 
  		rellayout.setLayoutParams(params);
  		
  		
  		LinearLayout linlayout1 = new LinearLayout(ctx); 
  		linlayout1.setLayoutParams(params2); 
  		linlayout1.setOrientation(LinearLayout.VERTICAL); 
  		
  		LinearLayout linlayout2 = new LinearLayout(ctx); 
  		linlayout2.setLayoutParams(params2); 
  		linlayout2.setOrientation(LinearLayout.VERTICAL); 
  		
  		LinearLayout linlayout3 = new LinearLayout(ctx); 
  		linlayout3.setLayoutParams(params2); 
  		linlayout3.setOrientation(LinearLayout.HORIZONTAL); 
        ImageView icon = new ImageView(ctx);
        int dip = 100;
  	    Resources r = ctx.getResources();
  	 	// Converts 100 dip to pixels for the current screen; at density 2.0 this gives 200. Both
  	 	// values are equal, so the icon box is square.
  	 	int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,   r.getDisplayMetrics());  
  	 	int pxwidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,   r.getDisplayMetrics());  
  	       
  	    
    	ViewGroup.LayoutParams params12 = new LinearLayout.LayoutParams(pxwidth, px);
    	
    	icon.setLayoutParams(params12); 
		
		

		TextView title = new TextView(ctx);
  		title.setGravity(Gravity.CENTER); 
		title.setLayoutParams(params3); 

        TextView copyright = new TextView(ctx);
        copyright.setLayoutParams(params4);
		copyright.setGravity(Gravity.CENTER);


		TextView releasenotes = new TextView(ctx);
  		releasenotes.setLayoutParams(params2);
  		
  		TextView notesTitle = new TextView(ctx);
  		notesTitle.setLayoutParams(params2); 
  		
  		
  		TextView versionText = new TextView(ctx);
  		versionText.setLayoutParams(params);
  		
  		TextView versionNumber = new TextView(ctx);
  		versionNumber.setLayoutParams(params);

        TextView support = new TextView(ctx);
        support.setLayoutParams(params);

        TextView supportSite = new TextView(ctx);
        supportSite.setLayoutParams(params);

        TextView privacy = new TextView(ctx);
        privacy.setLayoutParams(params);

        TextView privacySite = new TextView(ctx);
        privacySite.setLayoutParams(params);

  		
  	   
  		Button ok = new Button(ctx);
  		ok.setLayoutParams(params8); 
  		// onClick compares against this id, so it must stay in step with the check there.
  		ok.setId(20);
  		
  		Button license = new Button(ctx);
  		license.setLayoutParams(params8); 
  		license.setId(21);
  		
  		LinearLayout bottomlayout = new LinearLayout(ctx); 
  		bottomlayout.setBackgroundColor(Color.DKGRAY);	 
  		bottomlayout.setLayoutParams(params11); 
  		bottomlayout.setOrientation(LinearLayout.HORIZONTAL); 

  		
  		bottomlayout.addView(ok);
  		bottomlayout.addView(license); 
  		
  		// The left column holds labels and the right column holds values. The two columns are not
  		// linked, so each label lines up with its value only through the paddings set further
  		// down.
  		linlayout1.addView(icon); 

  		linlayout1.addView(notesTitle); 
  		linlayout1.addView(versionText); 
  		linlayout1.addView(support);
  		linlayout1.addView(privacy);

  		linlayout2.addView(title); 
  		linlayout2.addView(copyright);
  		linlayout2.addView(releasenotes);
  		linlayout2.addView(versionNumber);
  		linlayout2.addView(supportSite);
  		linlayout2.addView(privacySite);
  		
  		
  		
  		rellayout.addView(linlayout1); 
  		rellayout.addView(linlayout2);
  		
  		mainlayout.addView(rellayout); 

  		scroll.addView(mainlayout);
  		primarylayout.addView(scroll);
  		primarylayout.addView(bottomlayout);
  		// Hands the finished view tree to AlertDialog in place of its default message area.
  		this.setView(primarylayout);
  		
  		PackageManager manager = ctx.getPackageManager();
		PackageInfo info = null;
		// If the package lookup fails, the stack trace is printed and info stays null.
		try {
			info = manager.getPackageInfo(ctx.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
  		
		icon.setImageResource(R.drawable.noisy);

        // Adds a 10 dip gap below the icon.
        int paddingicon = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,   r.getDisplayMetrics());
        icon.setPadding(0, 0, 0, paddingicon);
    	   
    	// These paddings are raw pixels, unlike the dip-based values used elsewhere.
    	linlayout1.setPadding(20, 5, 5, 20);
    	linlayout2.setPadding(10, 5, 5, 20);
	    bottomlayout.setPadding(5, 5, 5, 5);
	  
		title.setText(R.string.app_name);
		title.setTextSize(18);
  	    title.setTextColor(Color.GRAY);
  	    
  	    copyright.setText("Copyright 2012 Sample Studio");
        copyright.setTextColor(Color.GRAY);
        copyright.setTextSize(12);
        // px is reused here; the icon's layout params were already built from the earlier value,
        // so overwriting it does not resize the icon.
        px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70,   r.getDisplayMetrics());
        copyright.setPadding(0, 0, 0, px);

    	notesTitle.setText("Author : ");
  	    notesTitle.setTextColor(Color.GRAY);
  	    // The 60 dip bottom padding pushes the next label, Version, down in the left column.
  	    px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,   r.getDisplayMetrics());
  	    notesTitle.setPadding(0, 10, 0, px);
  	    
    	releasenotes.setText("Jane Doe \nsamplestudio.example \n \n");
  	    releasenotes.setTextColor(Color.GRAY);
  	    releasenotes.setPadding(0, 0, 0, 10);
  	    
  	    versionText.setText("Version :");
  	    versionText.setTextColor(Color.GRAY);
  	    versionText.setPadding(0, 0, 0, 0);

  	    // versionName is the version string of the installed package, as obtained by the lookup
  	    // above.
  	    versionNumber.setText(info.versionName);
  	    versionNumber.setTextColor(Color.GRAY);
  	    versionNumber.setPadding(0, 0, 0, 0);

        support.setText("Support :");
        support.setTextColor(Color.GRAY);
        support.setPadding(0, 0, 0, 0);

        supportSite.setText("appsupport.example");
        supportSite.setTextColor(Color.GRAY);
        supportSite.setPadding(0, 0, 0, 0);

        privacy.setText("Privacy :");
        privacy.setTextColor(Color.GRAY);
        privacy.setPadding(0, 0, 0, 0);

        privacySite.setText("samplestudio.example/privacy-policy");
        privacySite.setTextColor(Color.GRAY);
        privacySite.setPadding(0, 0, 0, 0);

  	    
  	    
  	    // The spaces around the label widen the OK button's text.
  	    ok.setText("  OK   ");
  	    ok.setOnClickListener(this);
  	    
  	    license.setText("License"); 
  	    license.setOnClickListener(this);

         
        // Linkify turns text that looks like a web address into clickable spans; without these
        // calls the addresses are plain text.
        Linkify.addLinks(releasenotes, Linkify.WEB_URLS);
        Linkify.addLinks(supportSite, Linkify.WEB_URLS);
        Linkify.addLinks(privacySite, Linkify.WEB_URLS);
  	    
	  }
	  
	 
	@Override
	public void onClick(View v) {
		// Logs each click with the view that was clicked.
		Log.d("AboutDialog", "Click v = "+v);
		// Ids 20 and 21 are the OK and License buttons; a click from any other view does nothing.
		if(v.getId() == 20)
			dismiss();
		else if(v.getId() == 21){
			// Built from the stored context, so the terms dialog opens as a separate window on top
			// of this one.
			AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
			builder.setMessage(R.string.termsofservice)
			       .setTitle("Mobile terms of use")
			       .setCancelable(true)
			       .setPositiveButton("OK", new DialogInterface.OnClickListener() {
			           public void onClick(DialogInterface dialog, int id) {
			                // Closes only the terms dialog; the about dialog underneath stays
			                // open.
			                dialog.cancel();
			           }
			       });
			AlertDialog alert = builder.create();
			alert.show();
		}
		
	}
	
	 @Override
	    public boolean onKeyDown(int keyCode, KeyEvent event) {
	    	// The back key dismisses the dialog here, and the event is then still passed to the
	    	// superclass, whose result is returned.
	    	if(keyCode == KeyEvent.KEYCODE_BACK)
	    		dismiss();
	        return super.onKeyDown(keyCode, event);
	    }

	
}
