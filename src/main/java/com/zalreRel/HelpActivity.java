/*
 * Shows a full-screen help screen. It has a header with an icon and a scrolling title and text, a
 * four-tab area of help sections, and a bottom bar with OK and About buttons. onCreate hides the
 * title bar and calls setupUI to build the whole view tree in code and prepare the TabHost. It
 * then adds the Basic, Audio, Speech and Advanced tabs, whose content factories build text
 * sections from string resources. Last, it reads a stored terms-of-use flag and, when the flag is
 * not set, shows a modal Agree/Disagree dialog. A Handler can also close the screen, or show the
 * same dialog and enable the buttons, when it gets a message.
 */
package com.zalreRel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Handler.Callback;
import android.os.Message;
import android.text.util.Linkify;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TabHost;
import android.widget.TabHost.TabContentFactory;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.zalreRel.CustomWidgets.AboutDialog;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

/**
 * Activity that is also the click listener for its two bottom-bar buttons; onClick tells them
 * apart by the ids 22 and 23 that setupUI assigns. mTabHost, ok and about are assigned only inside
 * setupUI, so every method that touches them must run after it, which is the order onCreate keeps.
 */
public class HelpActivity extends TrackedActivity implements OnClickListener{
	/**
	 * Preference keys. PREFERENCES_EULA names the preference file opened in onCreate.
	 * PREFERENCE_EULA_ACCEPTED is the boolean that the dialog buttons write into that file.
	 * PREFERENCES_LICENSE_ALLOWED is the boolean CheckHandler reads from preferences2 before it
	 * shows its dialog.
	 */
	private static final String PREFERENCES_EULA = "eula";
	private static final String PREFERENCES_LITE_SHOWN = "feedback.shown";
	private static final String PREFERENCES_LICENSE = "license";
	private static final String PREFERENCE_EULA_ACCEPTED = "eula.accepted";
	private static final String PREFERENCES_LITE = "feedback";
	private static final String PREFERENCES_LICENSE_ALLOWED = "license.allowed";
	/**
	 * Handle to the preference file named PREFERENCES_EULA. onCreate assigns it before it builds
	 * any dialog, and the Agree and Disagree buttons of both dialogs write through it.
	 */
	SharedPreferences preferences;
	/**
	 * Bottom-bar buttons created in setupUI. They start disabled there and are enabled again near
	 * the end of onCreate and by CheckHandler on message 1.
	 */
	private Button ok = null;
	private Button about = null;
	/**
	 * Tab container built in code by setupUI. setupTab1 to setupTab4 add their tabs to it, and
	 * that needs the setup() call made inside setupUI to have run first.
	 */
	private TabHost mTabHost;
	SharedPreferences preferences2;
	SharedPreferences preferences3;
	/**
	 * Dialog built by CheckHandler for message 1, kept so that a later message 0 can cancel it if
	 * it is still on screen. The dialog that onCreate builds is held in a local variable of the
	 * same name, not in this field.
	 */
	AlertDialog alert;
	
	/**
	 * The Handler is built in a field initializer, so it binds to the Looper of the thread that
	 * constructs the activity, and its callback runs there. Message what 0 closes the screen.
	 * Message what 1 may show the terms dialog and then enables the buttons. Any other what value
	 * does nothing.
	 */
	private Handler CheckHandler = new Handler(new Callback() {
		   
		@Override
		public boolean handleMessage(Message msg) {
			// For what 0, the stored dialog is cancelled first, but only when one exists and is
			// showing. The null check covers the case where no message 1 has built a dialog yet.
			if (msg.what == 0)
			{
				if (alert != null)
				{
					if(alert.isShowing())
					{
						alert.cancel();
					}
				}
				// The dialog is cancelled before finish() so that it is not left attached to a
				// window that is closing.
				finish();
			}
			else if (msg.what == 1) 
			{
				// The terms dialog is shown only when the stored license flag is true. A missing
				// key reads as false, so control skips straight to enabling the buttons.
				if(preferences2.getBoolean(PREFERENCES_LICENSE_ALLOWED, false))
				{
					AlertDialog.Builder builder = new AlertDialog.Builder(HelpActivity.this);
					// Same dialog as the one in onCreate. setCancelable(false) stops the back key
					// from closing it, so the user must pick Agree or Disagree.
					builder.setMessage(R.string.termsofservice).setTitle("Mobile terms of use").setCancelable
					(false).setPositiveButton("Agree", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) {
							// Agree stores true with a synchronous commit, so a later onCreate
							// finds the flag set and skips its own dialog. cancel() then takes the
							// dialog off the screen.
							preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED,true).commit();
							dialog.cancel();
						}
					}).setNegativeButton("Disagree", new DialogInterface.OnClickListener() 
								{
									public void onClick(DialogInterface dialog, int id) 
									{
										// Disagree stores false and then closes the whole screen,
										// not just the dialog.
										preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED,false).commit();
										dialog.dismiss();
										finish();
									}
						});
						// Stored in the alert field so that a later message 0 can find and cancel
						// it.
						alert = builder.create();
				        alert.show();
				}
					// This runs whether or not the dialog was shown, so message 1 enables both
					// buttons even when the license flag is false.
					ok.setEnabled(true);
					about.setEnabled(true);
			}
		// Returning false tells Handler to pass the message on to its own handleMessage as well.
		// That method is not overridden here, so the extra step does nothing.
		return false;
		}
		
		});
	
	
	/**
	 * Builds the screen in a fixed order: window features, then the view tree and TabHost, then
	 * the four tabs, then the preference check. The first tab added becomes the current tab, so
	 * its content is built during this call. The other tabs build their content when they are
	 * first selected.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before any content is set. setupUI calls
		// setContentView, so this line has to stay ahead of setupUI.
		requestWindowFeature(Window.FEATURE_NO_TITLE); 
		// Passing FLAG_FULLSCREEN as both the value and the mask turns on only that flag and
		// leaves the other window flags as they were.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
		WindowManager.LayoutParams.FLAG_FULLSCREEN);        
	 
		setupUI();   
		// Needs the TabWidget that mTabHost.setup() found inside setupUI; getTabWidget() returns
		// null before setup has run.
		mTabHost.getTabWidget().setDividerDrawable(R.drawable.tab_divider); 
			   	
       	// Tabs appear left to right in this call order. Each string is both the tab's label,
       	// through createTabView, and its tag in the TabHost.
       	setupTab1("Basic");
       	setupTab2("Audio");
       	setupTab3("Speech");
       	setupTab4("Advanced");
       
       	// The preference file is opened through EnhanceDemoActivity's static context rather than
       	// this activity. Preference files are looked up by name within the app, so any code that
       	// opens "eula" in private mode sees the same accepted flag.
       	preferences = EnhanceDemoActivity.getContext().getSharedPreferences(PREFERENCES_EULA,
				Activity.MODE_PRIVATE);
		
       	// The buttons were disabled at the end of setupUI and are enabled again here, once all
       	// four tabs have been added.
       	ok.setEnabled(true);
		about.setEnabled(true);

       	// A missing key reads as false, so the terms dialog appears on first run and again after a
       	// Disagree. Once Agree has stored true, this block is skipped on later launches.
       	if(!preferences.getBoolean(PREFERENCE_EULA_ACCEPTED, false))
       	{
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			// Not cancelable: the back key cannot close it, which leaves Agree or Disagree as the
			// only ways out.
			builder.setMessage(R.string.termsofservice).setTitle("Mobile terms of use").setCancelable
			(false).setPositiveButton("Agree", new DialogInterface.OnClickListener() 
			{
				public void onClick(DialogInterface dialog, int id) 
				{
					// commit() writes to storage before it returns, so the flag is saved even if
					// the process ends right after the dialog closes.
					preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED,true).commit();
					dialog.cancel();
				}
			}).setNegativeButton("Disagree", new DialogInterface.OnClickListener() 
					{
						public void onClick(DialogInterface dialog, int id) 
						{
							// Stores false explicitly, which reads the same as a missing key, and
							// then finishes the activity so the help screen closes along with the
							// dialog.
							preferences.edit().putBoolean(PREFERENCE_EULA_ACCEPTED,false).commit();
							dialog.dismiss();
							finish();
						}
			});
			// Held in a local variable, not in the alert field, so CheckHandler's message 0 does
			// not see this dialog.
			AlertDialog alert = builder.create();
	        alert.show();
	   }	
	}
		
	 /**
	  * Adds the Basic tab. The indicator view comes from createTabView, and the content comes from
	  * the factory below. TabHost calls the factory when the tab's content is first needed and
	  * keeps the result. Because this is the first tab added, that call happens at once inside
	  * onCreate.
	  */
	 private void setupTab1(final String tag) 
	    {
	        View tabview = createTabView(mTabHost.getContext(), tag);
	        TabSpec ts1 = mTabHost.newTabSpec(tag);
	        ts1.setIndicator(tabview);
	            
	        ts1.setContent(new TabContentFactory() { 
	        // Builds this tab's whole view tree from string and drawable resources. The tag
	        // argument is not read here.
	        public View createTabContent(String tag) 
	        {
	        	
	        	// Nesting: a vertical LinearLayout of sections, inside a ScrollView, inside an
	        	// outer vertical panel. A ScrollView accepts only one direct child, which is why
	        	// every section goes into secondary1 rather than straight into scroll1.
	        	ScrollView scroll1 = new ScrollView(getApplicationContext());
	        	LinearLayout secondary1 = new LinearLayout(getApplicationContext());
	            secondary1.setOrientation(android.widget.LinearLayout.VERTICAL); 
	          
	            // Pixel sizes are base values multiplied by SpecState.getScale(), with 0.5 added
	            // before the int cast so that positive results round to the nearest pixel. With a
	            // scale of 1.5, 60 × 1.5 = 90, plus 0.5 is 90.5, which casts to 90. IconMixerW
	            // becomes 150 × 1.5 = 225.
	            int FBH = (int) ( (60 * SpecState.getScale()) + 0.5f);
	            int FBW = (int) ( (120 * SpecState.getScale()) + 0.5f);
	            
	            int IconH = (int) ( (60 * SpecState.getScale()) + 0.5f);
	            int IconLoadW = (int) ( (180 * SpecState.getScale()) + 0.5f);
	            int IconRecordW = (int) ( (140 * SpecState.getScale()) + 0.5f);
	            int IconMixerW = (int) ( (150 * SpecState.getScale()) + 0.5f);
	            int IconMixerH = (int) ( (80 * SpecState.getScale()) + 0.5f);
	          //Parameters apply for more icon
	    	    ViewGroup.LayoutParams paramsBasic1b = new LinearLayout.LayoutParams(IconLoadW, IconH, 1); 
	    	    // Each icon gets a fixed scaled size plus weight 1, and each text column
	    	    // (paramsBasic2) also has weight 1. In every image row, the width left over after
	    	    // measuring is therefore split evenly between the picture and the text.
	    	    ViewGroup.LayoutParams paramsBasic1a = new LinearLayout.LayoutParams(IconRecordW, IconH, 1); 
	    	    ViewGroup.LayoutParams paramsBasic1c = new LinearLayout.LayoutParams(IconMixerW, IconMixerH, 1); 
	    	    
	    	    ViewGroup.LayoutParams paramsBasic2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1); 
                // Size for FaceView: 120 by 60 base units before scaling, so 240 by 120 pixels at
                // a scale of 2.
                ViewGroup.LayoutParams paramsBasic3 = new LinearLayout.LayoutParams(FBW, FBH, 1);
	      
	    	    
	    	    // Each image row follows one pattern: a horizontal row that holds a vertical text
	    	    // column and an ImageView. The order in which those two are added decides which
	    	    // side the picture sits on.
	    	    LinearLayout recording = new LinearLayout(getApplicationContext());
	    	    recording.setOrientation(LinearLayout.HORIZONTAL); 
	    	    LinearLayout RecSideView = new LinearLayout(getApplicationContext());
	    	    RecSideView.setOrientation(android.widget.LinearLayout.VERTICAL); 
	    	    // paramsBasic2 is a single LayoutParams object shared by all four text columns, so
	    	    // changing it changes all of them.
	    	    RecSideView.setLayoutParams(paramsBasic2);
	    	    
	    	    ImageView RecView = new ImageView(getApplicationContext()); 
	    	    RecView.setBackgroundResource(R.drawable.microphone); 
	    	    RecView.setLayoutParams(paramsBasic1a); 
	    	    // Padding in this method is in raw pixels and is not multiplied by the scale like
	    	    // the sizes above. As the scale factor grows, it takes a smaller share of each
	    	    // icon.
	    	    RecView.setPadding(0, 20, 0, 0);
	    	    
	    	    LinearLayout loading = new LinearLayout(getApplicationContext());
	    	    loading.setOrientation(LinearLayout.HORIZONTAL); 
	    	    LinearLayout LoadSideView = new LinearLayout(getApplicationContext());
	    	    LoadSideView.setOrientation(android.widget.LinearLayout.VERTICAL); 
	    	    LoadSideView.setLayoutParams(paramsBasic2);
	    	    
	    	    ImageView LoadView = new ImageView(getApplicationContext()); 
	    	    LoadView.setBackgroundResource(R.drawable.load); 
	    	    LoadView.setLayoutParams(paramsBasic1b);
	    	    // Top padding differs per icon: 50 px for LoadView, 20 for RecView, and 30 for
	    	    // MixView and FaceView.
	    	    LoadView.setPadding(0, 50, 0, 0);
	    	    
	    	    LinearLayout mixing = new LinearLayout(getApplicationContext());
	    	    mixing.setOrientation(LinearLayout.HORIZONTAL); 
	    	    LinearLayout MixSideView = new LinearLayout(getApplicationContext());
	    	    MixSideView.setOrientation(android.widget.LinearLayout.VERTICAL); 
	    	    MixSideView.setLayoutParams(paramsBasic2);
	    	    
	    	    ImageView MixView = new ImageView(getApplicationContext()); 
	    	    MixView.setBackgroundResource(R.drawable.quick_edit); 
	    	    MixView.setLayoutParams(paramsBasic1c); 
	    	    MixView.setPadding(0, 30, 0, 0);
	    		
	    	    LinearLayout facebook = new LinearLayout(getApplicationContext());
	    	    facebook.setOrientation(LinearLayout.HORIZONTAL); 
	    	    LinearLayout FaceSideView = new LinearLayout(getApplicationContext());
	    	    FaceSideView.setOrientation(android.widget.LinearLayout.VERTICAL); 
	    	    FaceSideView.setLayoutParams(paramsBasic2);
			  
	    	    
	    	    ImageView FaceView = new ImageView(getApplicationContext()); 
			    FaceView.setBackgroundResource(R.drawable.facebook_gray); 
			    FaceView.setLayoutParams(paramsBasic3); 
			    FaceView.setPadding(0, 30, 0, 0);
			  
			    // Each section is a title/body pair of TextViews, created centered. The styling
			    // block below switches every title and body to left gravity.
			    TextView Basictitle1  = new TextView(getApplicationContext());
			    Basictitle1.setGravity(Gravity.CENTER);
			    TextView Basicbody1 = new TextView(getApplicationContext());
			    Basicbody1.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle2  = new TextView(getApplicationContext());
			    Basictitle2.setGravity(Gravity.CENTER);
			    TextView Basicbody2 = new TextView(getApplicationContext());
			    Basicbody2.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle3  = new TextView(getApplicationContext());
			    Basictitle3.setGravity(Gravity.CENTER);
			    TextView Basicbody3 = new TextView(getApplicationContext());
			    Basicbody3.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle4  = new TextView(getApplicationContext());
			    Basictitle4.setGravity(Gravity.CENTER);
			    TextView Basicbody4 = new TextView(getApplicationContext());
			    Basicbody4.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle5  = new TextView(getApplicationContext());
			    Basictitle5.setGravity(Gravity.CENTER);
			    TextView Basicbody5 = new TextView(getApplicationContext());
			    Basicbody5.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle6  = new TextView(getApplicationContext());
			    Basictitle6.setGravity(Gravity.CENTER);
			    TextView Basicbody6 = new TextView(getApplicationContext());
			    Basicbody6.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle7  = new TextView(getApplicationContext());
			    Basictitle7.setGravity(Gravity.CENTER);
			    TextView Basicbody7 = new TextView(getApplicationContext());
			    Basicbody7.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle8  = new TextView(getApplicationContext());
			    Basictitle8.setGravity(Gravity.CENTER);
			    TextView Basicbody8 = new TextView(getApplicationContext());
			    Basicbody8.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle9 = new TextView(getApplicationContext());
			    Basictitle9.setGravity(Gravity.CENTER);
			    TextView Basicbody9 = new TextView(getApplicationContext());
			    Basicbody9.setGravity(Gravity.CENTER);
			    
			    TextView Basicbody10 = new TextView(getApplicationContext());
			    Basicbody10.setGravity(Gravity.CENTER);
			    TextView Basictitle10 = new TextView(getApplicationContext());
			    Basictitle10.setGravity(Gravity.CENTER);
			   
			    
			    TextView Basictitle12 = new TextView(getApplicationContext());
			    Basictitle12.setGravity(Gravity.CENTER);
			    TextView Basicbody12 = new TextView(getApplicationContext());
			    Basicbody12.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle13 = new TextView(getApplicationContext());
			    Basictitle13.setGravity(Gravity.CENTER);
			    TextView Basicbody13 = new TextView(getApplicationContext());
			    Basicbody13.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle14 = new TextView(getApplicationContext());
			    Basictitle14.setGravity(Gravity.CENTER);
			    TextView Basicbody14 = new TextView(getApplicationContext());
			    Basicbody14.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle15 = new TextView(getApplicationContext());
			    Basictitle15.setGravity(Gravity.CENTER);
			    TextView Basicbody15 = new TextView(getApplicationContext());
			    Basicbody15.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle16 = new TextView(getApplicationContext());
			    Basictitle16.setGravity(Gravity.CENTER);
			    TextView Basicbody16 = new TextView(getApplicationContext());
			    Basicbody16.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle17 = new TextView(getApplicationContext());
			    Basictitle17.setGravity(Gravity.CENTER);
			    TextView Basicbody17 = new TextView(getApplicationContext());
			    Basicbody17.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle18 = new TextView(getApplicationContext());
			    Basictitle18.setGravity(Gravity.CENTER);
			    // Basicbody18 and Basicbody19 are built with the activity as context, not the
			    // application context. These are the two bodies that get web links through addLink
			    // below.
			    TextView Basicbody18 = new TextView(HelpActivity.this);
			    Basicbody18.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle19 = new TextView(getApplicationContext());
			    Basictitle19.setGravity(Gravity.CENTER);
			    TextView Basicbody19 = new TextView(HelpActivity.this);
			    Basicbody9.setGravity(Gravity.CENTER);
			    
			    TextView Basictitle20 = new TextView(getApplicationContext());
			    Basictitle20.setGravity(Gravity.CENTER);
			    TextView Basicbody20 = new TextView(getApplicationContext());
			    Basicbody20.setGravity(Gravity.CENTER);
			    
			    // Every title gets the same style: black, 16 sp, bold, left-aligned, with 5 px of
			    // left padding. Every body is black and left-aligned, with 5 px of left padding
			    // and 10 px of bottom padding, which spaces one section from the next. Text colour
			    // is set explicitly on each view.
			    Basictitle1.setText(R.string.basictitle1);
			    Basictitle1.setTextColor(Color.BLACK);    
			    Basictitle1.setTextSize(16);       
			    Basictitle1.setGravity(Gravity.LEFT); 
			    Basictitle1.setTypeface(null, Typeface.BOLD);
			    Basictitle1.setPadding(5, 0, 0, 0);
			                
			    Basicbody1.setText(R.string.basicbody1);
			    Basicbody1.setTextColor(Color.BLACK);       
			    Basicbody1.setGravity(Gravity.LEFT);
			    Basicbody1.setPadding(5, 0, 0, 10);
			    
			    Basictitle2.setText(R.string.basictitle2);
			    Basictitle2.setTextColor(Color.BLACK);    
			    Basictitle2.setTextSize(16);       
			    Basictitle2.setGravity(Gravity.LEFT); 
			    Basictitle2.setTypeface(null, Typeface.BOLD);
			    Basictitle2.setPadding(5, 0, 0, 0);
			                
			    Basicbody2.setText(R.string.basicbody2);
			    Basicbody2.setTextColor(Color.BLACK);       
			    Basicbody2.setGravity(Gravity.LEFT);
			    Basicbody2.setPadding(5, 0, 0, 10);
			    
			    Basictitle3.setText(R.string.basictitle3);
			    Basictitle3.setTextColor(Color.BLACK);    
			    Basictitle3.setTextSize(16);       
			    Basictitle3.setGravity(Gravity.LEFT); 
			    Basictitle3.setTypeface(null, Typeface.BOLD);
			    Basictitle3.setPadding(5, 0, 0, 0);
			                
			    Basicbody3.setText(R.string.basicbody3);
			    Basicbody3.setTextColor(Color.BLACK);       
			    Basicbody3.setGravity(Gravity.LEFT);
			    Basicbody3.setPadding(5, 0, 0, 10);
			
			    Basictitle4.setText(R.string.basictitle4);
			    Basictitle4.setTextColor(Color.BLACK);    
			    Basictitle4.setTextSize(16);       
			    Basictitle4.setGravity(Gravity.LEFT); 
			    Basictitle4.setTypeface(null, Typeface.BOLD);
			    Basictitle4.setPadding(5, 0, 0, 0);
			                
			    Basicbody4.setText(R.string.basicbody4);
			    Basicbody4.setTextColor(Color.BLACK);       
			    Basicbody4.setGravity(Gravity.LEFT);
			    Basicbody4.setPadding(5, 0, 0, 10);
			    
			    Basictitle5.setText(R.string.basictitle5);
			    Basictitle5.setTextColor(Color.BLACK);    
			    Basictitle5.setTextSize(16);       
			    Basictitle5.setGravity(Gravity.LEFT); 
			    Basictitle5.setTypeface(null, Typeface.BOLD);
			    Basictitle5.setPadding(5, 0, 0, 0);
			                
			    Basicbody5.setText(R.string.basicbody5);
			    Basicbody5.setTextColor(Color.BLACK);       
			    Basicbody5.setGravity(Gravity.LEFT);
			    Basicbody5.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle6.setText(R.string.basictitle6);
			    Basictitle6.setTextColor(Color.BLACK);    
			    Basictitle6.setTextSize(16);       
			    Basictitle6.setGravity(Gravity.LEFT); 
			    Basictitle6.setTypeface(null, Typeface.BOLD);
			    Basictitle6.setPadding(5, 0, 0, 0);
			                
			    Basicbody6.setText(R.string.basicbody6);
			    Basicbody6.setTextColor(Color.BLACK);       
			    Basicbody6.setGravity(Gravity.LEFT);
			    Basicbody6.setPadding(5, 0, 0, 10);
			    
			    Basictitle7.setText(R.string.basictitle7);
			    Basictitle7.setTextColor(Color.BLACK);    
			    Basictitle7.setTextSize(16);       
			    Basictitle7.setGravity(Gravity.LEFT); 
			    Basictitle7.setTypeface(null, Typeface.BOLD);
			    Basictitle7.setPadding(5, 0, 0, 0);
			                
			    Basicbody7.setText(R.string.basicbody7);
			    Basicbody7.setTextColor(Color.BLACK);       
			    Basicbody7.setGravity(Gravity.LEFT);
			    Basicbody7.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle8.setText(R.string.basictitle8);
			    Basictitle8.setTextColor(Color.BLACK);    
			    Basictitle8.setTextSize(16);       
			    Basictitle8.setGravity(Gravity.LEFT); 
			    Basictitle8.setTypeface(null, Typeface.BOLD);
			    Basictitle8.setPadding(5, 0, 0, 0);
			                
			    Basicbody8.setText(R.string.basicbody8);
			    Basicbody8.setTextColor(Color.BLACK);       
			    Basicbody8.setGravity(Gravity.LEFT);
			    Basicbody8.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle9.setText(R.string.basictitle9);
			    Basictitle9.setTextColor(Color.BLACK);    
			    Basictitle9.setTextSize(16);       
			    Basictitle9.setGravity(Gravity.LEFT); 
			    Basictitle9.setTypeface(null, Typeface.BOLD);
			    Basictitle9.setPadding(5, 0, 0, 0);
			                
			    Basicbody9.setText(R.string.basicbody9);
			    Basicbody9.setTextColor(Color.BLACK);       
			    Basicbody9.setGravity(Gravity.LEFT);
			    Basicbody9.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle10.setText(R.string.basictitle10);
			    Basictitle10.setTextColor(Color.BLACK);    
			    Basictitle10.setTextSize(16);       
			    Basictitle10.setGravity(Gravity.LEFT); 
			    Basictitle10.setTypeface(null, Typeface.BOLD);
			    Basictitle10.setPadding(5, 0, 0, 0);
			                
			    Basicbody10.setText(R.string.basicbody10);
			    Basicbody10.setTextColor(Color.BLACK);       
			    Basicbody10.setGravity(Gravity.LEFT);
			    Basicbody10.setPadding(5, 0, 0, 10);
			    
			    Basictitle12.setText(R.string.basictitle12);
			    Basictitle12.setTextColor(Color.BLACK);    
			    Basictitle12.setTextSize(16);       
			    Basictitle12.setGravity(Gravity.LEFT); 
			    Basictitle12.setTypeface(null, Typeface.BOLD);
			    Basictitle12.setPadding(5, 0, 0, 0);
			                
			    Basicbody12.setText(R.string.basicbody12);
			    Basicbody12.setTextColor(Color.BLACK);       
			    Basicbody12.setGravity(Gravity.LEFT);
			    Basicbody12.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle13.setText(R.string.basictitle13);
			    Basictitle13.setTextColor(Color.BLACK);    
			    Basictitle13.setTextSize(16);       
			    Basictitle13.setGravity(Gravity.LEFT); 
			    Basictitle13.setTypeface(null, Typeface.BOLD);
			    Basictitle13.setPadding(5, 0, 0, 0);
			                
			    Basicbody13.setText(R.string.basicbody13);
			    Basicbody13.setTextColor(Color.BLACK);       
			    Basicbody13.setGravity(Gravity.LEFT);
			    Basicbody13.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle14.setText(R.string.basictitle14);
			    Basictitle14.setTextColor(Color.BLACK);    
			    Basictitle14.setTextSize(16);       
			    Basictitle14.setGravity(Gravity.LEFT); 
			    Basictitle14.setTypeface(null, Typeface.BOLD);
			    Basictitle14.setPadding(5, 0, 0, 0);
			                
			    Basicbody14.setText(R.string.basicbody14);
			    Basicbody14.setTextColor(Color.BLACK);       
			    Basicbody14.setGravity(Gravity.LEFT);
			    Basicbody14.setPadding(5, 0, 0, 10);
			    
			    
			    Basictitle15.setText(R.string.basictitle15);
			    Basictitle15.setTextColor(Color.BLACK);    
			    Basictitle15.setTextSize(16);       
			    Basictitle15.setGravity(Gravity.LEFT); 
			    Basictitle15.setTypeface(null, Typeface.BOLD);
			    Basictitle15.setPadding(5, 0, 0, 0);
			                
			    Basicbody15.setText(R.string.basicbody15);
			    Basicbody15.setTextColor(Color.BLACK);       
			    Basicbody15.setGravity(Gravity.LEFT);
			    Basicbody15.setPadding(5, 0, 0, 10);
			    
			    Basictitle16.setText(R.string.basictitle16);
			    Basictitle16.setTextColor(Color.BLACK);    
			    Basictitle16.setTextSize(16);       
			    Basictitle16.setGravity(Gravity.LEFT); 
			    Basictitle16.setTypeface(null, Typeface.BOLD);
			    Basictitle16.setPadding(5, 0, 0, 0);
			                
			    Basicbody16.setText(R.string.basicbody16);
			    Basicbody16.setTextColor(Color.BLACK);       
			    Basicbody16.setGravity(Gravity.LEFT);
			    Basicbody16.setPadding(5, 0, 0, 10);
			    
			    Basictitle17.setText(R.string.basictitle17);
			    Basictitle17.setTextColor(Color.BLACK);    
			    Basictitle17.setTextSize(16);       
			    Basictitle17.setGravity(Gravity.LEFT); 
			    Basictitle17.setTypeface(null, Typeface.BOLD);
			    Basictitle17.setPadding(5, 0, 0, 0);
			                
			    Basicbody17.setText(R.string.basicbody17);
			    Basicbody17.setTextColor(Color.BLACK);       
			    Basicbody17.setGravity(Gravity.LEFT);
			    Basicbody17.setPadding(5, 0, 0, 10);
			    
			    Basictitle18.setText(R.string.basictitle18);
			    Basictitle18.setTextColor(Color.BLACK);    
			    Basictitle18.setTextSize(16);       
			    Basictitle18.setGravity(Gravity.LEFT); 
			    Basictitle18.setTypeface(null, Typeface.BOLD);
			    Basictitle18.setPadding(5, 0, 0, 0);
			                
			    Basicbody18.setText(R.string.basicbody18);
			    Basicbody18.setTextColor(Color.BLACK);       
			    Basicbody18.setGravity(Gravity.LEFT);
			    Basicbody18.setPadding(5, 0, 0, 10);
			    
			    Basictitle19.setText(R.string.basictitle19);
			    Basictitle19.setTextColor(Color.BLACK);    
			    Basictitle19.setTextSize(16);       
			    Basictitle19.setGravity(Gravity.LEFT); 
			    Basictitle19.setTypeface(null, Typeface.BOLD);
			    Basictitle19.setPadding(5, 0, 0, 0);
			                
			    Basicbody19.setText(R.string.basicbody19);
			    Basicbody19.setTextColor(Color.BLACK);       
			    Basicbody19.setGravity(Gravity.LEFT);
			    Basicbody19.setPadding(5, 0, 0, 10);		    
			    
			    Basictitle20.setText(R.string.basictitle20);
			    Basictitle20.setTextColor(Color.BLACK);    
			    Basictitle20.setTextSize(16);       
			    Basictitle20.setGravity(Gravity.LEFT); 
			    Basictitle20.setTypeface(null, Typeface.BOLD);
			    Basictitle20.setPadding(5, 0, 0, 0);
			                
			    Basicbody20.setText(R.string.basicbody20);
			    // The last body differs from the others: it is italic and uses 12 sp instead of
			    // the default size.
			    Basicbody20.setTypeface(null, Typeface.ITALIC);
			    Basicbody20.setTextSize(12);
			    Basicbody20.setTextColor(Color.BLACK);       
			    Basicbody20.setGravity(Gravity.LEFT);
			    Basicbody20.setPadding(5, 0, 0, 10);
			    
			    // Links are added after setText because Linkify scans the text already in the
			    // view. Setting new text later would drop them.
			    addLink(Basicbody18);
			    addLink(Basicbody19);
			                
			     // Recording row: text column on the left, microphone image on the right.
			     RecSideView.addView(Basictitle2);
			     RecSideView.addView(Basicbody2);
			     recording.addView(RecSideView);
			     recording.addView(RecView);
			    
			     LoadSideView.addView(Basictitle3);
			     LoadSideView.addView(Basicbody3);
			     // The loading row reverses the order: the image is added first, so it sits to the
			     // left of its text.
			     loading.addView(LoadView);
			     loading.addView(LoadSideView);
			     
			     // Mixing row: text left and image right, like the recording row.
			     MixSideView.addView(Basictitle4);
			     MixSideView.addView(Basicbody4);
			     mixing.addView(MixSideView);
			     mixing.addView(MixView);
			     
			     FaceSideView.addView(Basictitle12);
			     FaceSideView.addView(Basicbody12);
			     // FaceView row: image on the left, and section 12's text on the right.
			     facebook.addView(FaceView);
			     facebook.addView(FaceSideView);
			     
			     // Final order in the tab: section 1, the three image rows (sections 2, 3 and 4),
			     // sections 5 to 10, the FaceView row (section 12), then sections 13 to 20.
			     // LinearLayout shows children in the order they are added, so reordering sections
			     // means moving these addView calls.
			     secondary1.addView(Basictitle1);
			     secondary1.addView(Basicbody1);
			    
			     secondary1.addView(recording);
			     secondary1.addView(loading);
			     secondary1.addView(mixing);
			     secondary1.addView(Basictitle5);
			     secondary1.addView(Basicbody5);
			     
			     secondary1.addView(Basictitle6);
			     secondary1.addView(Basicbody6);
			     
			     secondary1.addView(Basictitle7);
			     secondary1.addView(Basicbody7);
			    
			     secondary1.addView(Basictitle8);
			     secondary1.addView(Basicbody8);
			     
			     secondary1.addView(Basictitle9);
			     secondary1.addView(Basicbody9);
			     
			     
			     secondary1.addView(Basictitle10);
			     secondary1.addView(Basicbody10);
			     secondary1.addView(facebook);
			     
			   
			     secondary1.addView(Basictitle13);
			     secondary1.addView(Basicbody13);
			     
			     secondary1.addView(Basictitle14);
			     secondary1.addView(Basicbody14);
			    
			     secondary1.addView(Basictitle15);
			     secondary1.addView(Basicbody15);
		    
			     secondary1.addView(Basictitle16);
			     secondary1.addView(Basicbody16);
			     
			     secondary1.addView(Basictitle17);
			     secondary1.addView(Basicbody17);
			     
			     secondary1.addView(Basictitle18);
			     secondary1.addView(Basicbody18);
			    
			     secondary1.addView(Basictitle19);
			     secondary1.addView(Basicbody19);
			     
			     secondary1.addView(Basictitle20);
			     secondary1.addView(Basicbody20);
			     
	            LinearLayout panel1 = new LinearLayout(getApplicationContext());
	            panel1.setOrientation(android.widget.LinearLayout.VERTICAL); 
	            
	            // scroll1 gets its single child, and the ScrollView goes into panel1, which is the
	            // view TabHost shows for this tab.
	            scroll1.addView(secondary1);
	            panel1.addView(scroll1);
	            
	            return panel1;
	            }
	        });
	       
	        // Adding the first tab makes it the current tab, which calls the factory above
	        // straight away.
	        mTabHost.addTab(ts1); 
	    }
	 
	 /**
	  * Adds the Audio tab: five title/body sections in a scroll view, with no images. It is built
	  * like setupTab1, and its content is created the first time the tab is selected.
	  */
	 private void setupTab2(final String tag) 
	    {
	        View tabview = createTabView(mTabHost.getContext(), tag);
	        TabSpec ts1 = mTabHost.newTabSpec(tag);
	        ts1.setIndicator(tabview);
	            
	        ts1.setContent(new TabContentFactory() { 
	        public View createTabContent(String tag) 
	        {
	        // The same one-child rule applies here: all sections go into secondary, and secondary
	        // alone goes into scroll.
	        ScrollView scroll = new ScrollView(getApplicationContext());
	        
	        LinearLayout secondary = new LinearLayout(getApplicationContext());
		    secondary.setOrientation(android.widget.LinearLayout.VERTICAL); 
		   
		          
		        TextView audiotitle1  = new TextView(getApplicationContext());
		        audiotitle1.setGravity(Gravity.CENTER);
		        TextView audiobody1 = new TextView(getApplicationContext());
		        audiobody1.setGravity(Gravity.CENTER);
		        
		        TextView audiotitle2  = new TextView(getApplicationContext());
		        audiotitle2.setGravity(Gravity.CENTER);
		        TextView audiobody2 = new TextView(getApplicationContext());
		        audiobody2.setGravity(Gravity.CENTER);
		        
		        TextView audiotitle3  = new TextView(getApplicationContext());
		        audiotitle3.setGravity(Gravity.CENTER);
		        TextView audiobody3 = new TextView(getApplicationContext());
		        audiobody3.setGravity(Gravity.CENTER);
		        
		        TextView audiotitle4  = new TextView(getApplicationContext());
		        audiotitle4.setGravity(Gravity.CENTER);
		        TextView audiobody4 = new TextView(getApplicationContext());
		        audiobody4.setGravity(Gravity.CENTER);
		        
		        TextView audiotitle5  = new TextView(getApplicationContext());
		        audiotitle5.setGravity(Gravity.CENTER);
		        TextView audiobody5 = new TextView(getApplicationContext());
		        audiobody5.setGravity(Gravity.CENTER);
		               
		        audiotitle1.setText(R.string.audiotitle1);
		        audiotitle1.setTextColor(Color.BLACK);    
		        audiotitle1.setTextSize(16);       
		        audiotitle1.setGravity(Gravity.LEFT); 
		        audiotitle1.setTypeface(null, Typeface.BOLD);
		        audiotitle1.setPadding(5, 0, 0, 0);
		                    
		        audiobody1.setText(R.string.audiobody1);
		        audiobody1.setTextColor(Color.BLACK);       
		        audiobody1.setGravity(Gravity.LEFT);
		        audiobody1.setPadding(5, 0, 0, 10);
		        
		        audiotitle2.setText(R.string.audiotitle2);
		        audiotitle2.setTextColor(Color.BLACK);    
		        audiotitle2.setTextSize(16);       
		        audiotitle2.setGravity(Gravity.LEFT); 
		        audiotitle2.setTypeface(null, Typeface.BOLD);
		        audiotitle2.setPadding(5, 0, 0, 0);
		                    
		        audiobody2.setText(R.string.audiobody2);
		        audiobody2.setTextColor(Color.BLACK);       
		        audiobody2.setGravity(Gravity.LEFT);
		        audiobody2.setPadding(5, 0, 0, 10);
		        
		        audiotitle3.setText(R.string.audiotitle3);
		        audiotitle3.setTextColor(Color.BLACK);    
		        audiotitle3.setTextSize(16);       
		        audiotitle3.setGravity(Gravity.LEFT); 
		        audiotitle3.setTypeface(null, Typeface.BOLD);
		        audiotitle3.setPadding(5, 0, 0, 0);
		                    
		        audiobody3.setText(R.string.audiobody3);
		        audiobody3.setTextColor(Color.BLACK);       
		        audiobody3.setGravity(Gravity.LEFT);
		        audiobody3.setPadding(5, 0, 0, 10);
		            
		        audiotitle4.setText(R.string.audiotitle4);
		        audiotitle4.setTextColor(Color.BLACK);    
		        audiotitle4.setTextSize(16);       
		        audiotitle4.setGravity(Gravity.LEFT); 
		        audiotitle4.setTypeface(null, Typeface.BOLD);
		        audiotitle4.setPadding(5, 0, 0, 0);
		                    
		        audiobody4.setText(R.string.audiobody4);
		        audiobody4.setTextColor(Color.BLACK);       
		        audiobody4.setGravity(Gravity.LEFT);
		        audiobody4.setPadding(5, 0, 0, 10);
		        
		        audiotitle5.setText(R.string.audiotitle5);
		        audiotitle5.setTextColor(Color.BLACK);    
		        audiotitle5.setTextSize(16);       
		        audiotitle5.setGravity(Gravity.LEFT); 
		        audiotitle5.setTypeface(null, Typeface.BOLD);
		        audiotitle5.setPadding(5, 0, 0, 0);
		                    
		        audiobody5.setText(R.string.audiobody5);
		        audiobody5.setTextColor(Color.BLACK);       
		        audiobody5.setGravity(Gravity.LEFT);
		        audiobody5.setPadding(5, 0, 0, 10);
		        
		        
		                
		         // Sections are shown in numeric order, 1 to 5.
		         secondary.addView(audiotitle1);
		         secondary.addView(audiobody1);
		        
		         secondary.addView(audiotitle2);
		         secondary.addView(audiobody2);
		        
		         secondary.addView(audiotitle3);
		         secondary.addView(audiobody3);
		         
		         secondary.addView(audiotitle4);
		         secondary.addView(audiobody4);
		         
		         secondary.addView(audiotitle5);
		         secondary.addView(audiobody5);
		         
		        
	            LinearLayout panel = new LinearLayout(getApplicationContext());
	            panel.setOrientation(android.widget.LinearLayout.VERTICAL); 
				
	            // secondary is the ScrollView's only child, and panel is what TabHost shows for
	            // this tab.
	            scroll.addView(secondary);
	            panel.addView(scroll);
	            
	            return panel;
	            }
	        });
	       
	        mTabHost.addTab(ts1); 
	    }
	 
	 
	    /**
	     * Adds the Speech tab: eight text sections, one row that pairs section 3 with two arrow
	     * images, and web links in section 4.
	     */
	    private void setupTab3(final String tag) 
	    {
	        View tabview = createTabView(mTabHost.getContext(), tag);
	        TabSpec ts1 = mTabHost.newTabSpec(tag);
	        ts1.setIndicator(tabview);
	            
	        ts1.setContent(new TabContentFactory() { 
	        public View createTabContent(String tag) 
	        {
	        	// Arrow size is 80 by 65 base units times the scale, rounded. At 1.5, 80 × 1.5 =
	        	// 120 plus 0.5 casts to 120, and 65 × 1.5 = 97.5 plus 0.5 = 98.0 casts to 98.
	        	int ArrowW = (int) ( (80 * SpecState.getScale()) + 0.5f);
		        int ArrowH = (int) ( (65 * SpecState.getScale()) + 0.5f);
	        	
	    	    ViewGroup.LayoutParams paramsBasic1a = new LinearLayout.LayoutParams(ArrowW, ArrowH, 1); 
	    	    ViewGroup.LayoutParams paramsBasic2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1); 
	    	    // paramsBasic2a has no weight, so ArrSideView2 keeps its wrapped width, and
	    	    // ArrSideView, with weight 1, takes all the spare width in the row.
	    	    ViewGroup.LayoutParams paramsBasic2a = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
	           
	    	    
	    	    LinearLayout arrows = new LinearLayout(getApplicationContext());
		    	arrows.setOrientation(LinearLayout.HORIZONTAL); 
		    	LinearLayout ArrSideView = new LinearLayout(getApplicationContext());
		    	ArrSideView.setOrientation(android.widget.LinearLayout.VERTICAL); 
		    	ArrSideView.setLayoutParams(paramsBasic2);
		    	LinearLayout ArrSideView2 = new LinearLayout(getApplicationContext());
		    	ArrSideView2.setOrientation(android.widget.LinearLayout.VERTICAL); 
		    	ArrSideView2.setLayoutParams(paramsBasic2a);
		    	
				// Both arrows share paramsBasic1a, which is one LayoutParams object, so changing
				// it resizes both images.
				ImageView ArrView = new ImageView(getApplicationContext()); 
				ArrView.setBackgroundResource(R.drawable.arrow_right_up); 
				ArrView.setLayoutParams(paramsBasic1a);
				
				ImageView ArrView2 = new ImageView(getApplicationContext()); 
				ArrView2.setBackgroundResource(R.drawable.arrow_left_up); 
				ArrView2.setLayoutParams(paramsBasic1a);
				
				
				// ArrSideView2's 30 px top padding shifts both arrows down inside their column,
				// and ArrView2 also has 20 px of top padding of its own. Both values are raw
				// pixels and are not scaled.
				ArrView2.setPadding(0, 20, 0, 0);
				ArrSideView2.setPadding(0, 30, 0, 0);
				
				
	    		ScrollView scroll3 = new ScrollView(getApplicationContext());
	        	LinearLayout secondary3 = new LinearLayout(getApplicationContext());
	            secondary3.setOrientation(android.widget.LinearLayout.VERTICAL); 
	        
	            TextView speechtitle1  = new TextView(getApplicationContext());
			    speechtitle1.setGravity(Gravity.CENTER);
			    TextView speechbody1 = new TextView(getApplicationContext());
			    speechbody1.setGravity(Gravity.CENTER);
			    
			    TextView speechtitle2  = new TextView(getApplicationContext());
			    speechtitle2.setGravity(Gravity.CENTER);
			    TextView speechbody2 = new TextView(getApplicationContext());
			    speechbody2.setGravity(Gravity.CENTER);
			    
			    TextView speechtitle3  = new TextView(getApplicationContext());
			    speechtitle3.setGravity(Gravity.CENTER);
			    TextView speechbody3 = new TextView(getApplicationContext());
			    speechbody3.setGravity(Gravity.CENTER);
			    
			    TextView speechtitle4  = new TextView(getApplicationContext());
			    speechtitle4.setGravity(Gravity.CENTER);
			    // speechbody4 is built with the activity as context and is the body given web
			    // links through addLink.
			    TextView speechbody4 = new TextView(HelpActivity.this);
			    speechbody4.setGravity(Gravity.CENTER);
			    
			    TextView speechtitle5  = new TextView(getApplicationContext());
			    speechtitle5.setGravity(Gravity.CENTER);
			    TextView speechbody5 = new TextView(getApplicationContext());
			    speechbody5.setGravity(Gravity.CENTER);
			    
			    
			    TextView speechtitle6  = new TextView(getApplicationContext());
			    speechtitle6.setGravity(Gravity.CENTER);
			    TextView speechbody6 = new TextView(getApplicationContext());
			    speechbody6.setGravity(Gravity.CENTER);
			    
			    TextView speechtitle7  = new TextView(getApplicationContext());
			    speechtitle7.setGravity(Gravity.CENTER);
			    TextView speechbody7 = new TextView(getApplicationContext());
			    speechbody7.setGravity(Gravity.CENTER);
			    
			    TextView speechtitle8 = new TextView(getApplicationContext());
			    speechtitle7.setGravity(Gravity.CENTER);
			    TextView speechbody8 = new TextView(getApplicationContext());
			    speechbody7.setGravity(Gravity.CENTER);
			                
			     speechtitle1.setText(R.string.speechtitle1);
			     speechtitle1.setTextColor(Color.BLACK);    
			     speechtitle1.setTextSize(16);       
			     speechtitle1.setGravity(Gravity.LEFT); 
			     speechtitle1.setTypeface(null, Typeface.BOLD);
			     speechtitle1.setPadding(5, 0, 0, 0); 
			                    
			     speechbody1.setText(R.string.speechbody1);
			     speechbody1.setTextColor(Color.BLACK);       
			     speechbody1.setGravity(Gravity.LEFT);
			     speechbody1.setPadding(5, 0, 0, 10);
			     
			     speechtitle2.setText(R.string.speechtitle2);
			     speechtitle2.setTextColor(Color.BLACK);    
			     speechtitle2.setTextSize(16);       
			     speechtitle2.setGravity(Gravity.LEFT); 
			     speechtitle2.setTypeface(null, Typeface.BOLD);
			     speechtitle2.setPadding(5, 0, 0, 0);
			                
			     speechbody2.setText(R.string.speechbody2);
			     speechbody2.setTextColor(Color.BLACK);       
			     speechbody2.setGravity(Gravity.LEFT);
			     speechbody2.setPadding(5, 0, 0, 10);
			     
			     speechtitle3.setText(R.string.speechtitle3);
			     speechtitle3.setTextColor(Color.BLACK);    
			     speechtitle3.setTextSize(16);       
			     speechtitle3.setGravity(Gravity.LEFT); 
			     speechtitle3.setTypeface(null, Typeface.BOLD);
			     speechtitle3.setPadding(5, 0, 0, 0);
			                
			     speechbody3.setText(R.string.speechbody3);
			     speechbody3.setTextColor(Color.BLACK);       
			     speechbody3.setGravity(Gravity.LEFT);
			     speechbody3.setPadding(5, 0, 0, 10);
			     
			     
			     speechtitle4.setText(R.string.speechtitle4);
			     speechtitle4.setTextColor(Color.BLACK);    
			     speechtitle4.setTextSize(16);       
			     speechtitle4.setGravity(Gravity.LEFT); 
			     speechtitle4.setTypeface(null, Typeface.BOLD);
			     speechtitle4.setPadding(5, 0, 0, 0);
			                
			     speechbody4.setText(R.string.speechbody4);
			     speechbody4.setTextColor(Color.BLACK);       
			     speechbody4.setGravity(Gravity.LEFT);
			     speechbody4.setPadding(5, 0, 0, 10);
			     
			     speechtitle5.setText(R.string.speechtitle5);
			     speechtitle5.setTextColor(Color.BLACK);    
			     speechtitle5.setTextSize(16);       
			     speechtitle5.setGravity(Gravity.LEFT); 
			     speechtitle5.setTypeface(null, Typeface.BOLD);
			     speechtitle5.setPadding(5, 0, 0, 0);
			                
			     speechbody5.setText(R.string.speechbody5);
			     speechbody5.setTextColor(Color.BLACK);       
			     speechbody5.setGravity(Gravity.LEFT);
			     speechbody5.setPadding(5, 0, 0, 10);
			     
			     
			     speechtitle6.setText(R.string.speechtitle6);
			     speechtitle6.setTextColor(Color.BLACK);    
			     speechtitle6.setTextSize(16);       
			     speechtitle6.setGravity(Gravity.LEFT); 
			     speechtitle6.setTypeface(null, Typeface.BOLD);
			     speechtitle6.setPadding(5, 0, 0, 0);
			                
			     speechbody6.setText(R.string.speechbody6);
			     speechbody6.setTextColor(Color.BLACK);       
			     speechbody6.setGravity(Gravity.LEFT);
			     speechbody6.setPadding(5, 0, 0, 10);
			     
			     speechtitle7.setText(R.string.speechtitle7);
			     speechtitle7.setTextColor(Color.BLACK);    
			     speechtitle7.setTextSize(16);       
			     speechtitle7.setGravity(Gravity.LEFT); 
			     speechtitle7.setTypeface(null, Typeface.BOLD);
			     speechtitle7.setPadding(5, 0, 0, 0);
			                
			     speechbody7.setText(R.string.speechbody7);
			     speechbody7.setTextColor(Color.BLACK);       
			     speechbody7.setGravity(Gravity.LEFT);
			     speechbody7.setPadding(5, 0, 0, 10);
			     
			     // Title 8 takes its text from R.string.advancedtitle4, the same string the
			     // Advanced tab uses for its fourth title.
			     speechtitle8.setText(R.string.advancedtitle4);
			     speechtitle8.setTextColor(Color.BLACK);    
			     speechtitle8.setTextSize(16);       
			     speechtitle8.setGravity(Gravity.LEFT); 
			     speechtitle8.setTypeface(null, Typeface.BOLD);
			     speechtitle8.setPadding(5, 0, 0, 0);
			                
			     // The final body is italic at 12 sp, matching the last body in the Basic and
			     // Advanced tabs.
			     speechbody8.setText(R.string.speechbody8);
			     speechbody8.setTypeface(null, Typeface.ITALIC);
				 speechbody8.setTextSize(12);
			     speechbody8.setTextColor(Color.BLACK);       
			     speechbody8.setGravity(Gravity.LEFT);
			     speechbody8.setPadding(5, 0, 0, 10);	     
			                
			     // Arrow row: section 3's text sits on the left with weight 1, and the two stacked
			     // arrows sit on the right in a column sized to its content.
			     ArrSideView.addView(speechtitle3);
			     ArrSideView.addView(speechbody3);
			     
			     ArrSideView2.addView(ArrView);
			     ArrSideView2.addView(ArrView2);
			     
			     arrows.addView(ArrSideView);
			     arrows.addView(ArrSideView2);
			     // Linkify runs after speechbody4's text has been set above, so URLs in that text
			     // become clickable.
			     addLink(speechbody4);
			    
			     
			     
			     
			     // Sections appear in add order, which is not numeric: 6 and 7 come before 5.
			     secondary3.addView(speechtitle1);
			     secondary3.addView(speechbody1);
			     secondary3.addView(speechtitle2);
			     secondary3.addView(speechbody2);
			     secondary3.addView(arrows);
			     secondary3.addView(speechtitle4);
			     secondary3.addView(speechbody4);
			     secondary3.addView(speechtitle6);
			     secondary3.addView(speechbody6);
			     secondary3.addView(speechtitle7);
			     secondary3.addView(speechbody7);
	             secondary3.addView(speechtitle5);
			     secondary3.addView(speechbody5);
			     secondary3.addView(speechtitle8);
			     secondary3.addView(speechbody8);
			     
	            // Same wrapping as the other tabs: secondary3 is the ScrollView's single child,
	            // and panel3 is what TabHost shows.
	            LinearLayout panel3 = new LinearLayout(getApplicationContext());
	            panel3.setOrientation(android.widget.LinearLayout.VERTICAL); 
	            
	            scroll3.addView(secondary3);
	            panel3.addView(scroll3);
	            return panel3;
	            }
	        });
	       
	        mTabHost.addTab(ts1); 
	    }	

	    
	    
	 /**
	  * Adds the Advanced tab: four title/body sections in the same scroll structure, with the last
	  * body in small italic type.
	  */
	 private void setupTab4(final String tag) 
	    {
	        View tabview = createTabView(mTabHost.getContext(), tag);
	        TabSpec ts1 = mTabHost.newTabSpec(tag);
	        ts1.setIndicator(tabview);
	            
	        ts1.setContent(new TabContentFactory() { 
	        public View createTabContent(String tag) 
	        {
	        	ScrollView scroll4 = new ScrollView(getApplicationContext());
	        	LinearLayout secondary4 = new LinearLayout(getApplicationContext());
	            secondary4.setOrientation(android.widget.LinearLayout.VERTICAL); 
	        
	            TextView advancedtitle1  = new TextView(getApplicationContext());
			    advancedtitle1.setGravity(Gravity.CENTER);
			    TextView advancedbody1 = new TextView(getApplicationContext());
			    advancedbody1.setGravity(Gravity.CENTER);
			    
			    TextView advancedtitle2  = new TextView(getApplicationContext());
			    advancedtitle2.setGravity(Gravity.CENTER);
			    TextView advancedbody2 = new TextView(getApplicationContext());
			    advancedbody2.setGravity(Gravity.CENTER);
			    
			    TextView advancedtitle3  = new TextView(getApplicationContext());
			    advancedtitle3.setGravity(Gravity.CENTER);
			    TextView advancedbody3 = new TextView(getApplicationContext());
			    advancedbody3.setGravity(Gravity.CENTER);
			    
			    TextView advancedtitle4  = new TextView(getApplicationContext());
			    advancedtitle4.setGravity(Gravity.CENTER);
			    TextView advancedbody4 = new TextView(getApplicationContext());
			    advancedbody4.setGravity(Gravity.CENTER);
			    
			    TextView advancedtitle5  = new TextView(getApplicationContext());
			    advancedtitle5.setGravity(Gravity.CENTER);
			    TextView advancedbody5 = new TextView(getApplicationContext());
			    advancedbody5.setGravity(Gravity.CENTER);
		            
			     advancedtitle1.setText(R.string.advancedtitle1);
			     advancedtitle1.setTextColor(Color.BLACK);    
			     advancedtitle1.setTextSize(16);       
			     advancedtitle1.setGravity(Gravity.LEFT); 
			     advancedtitle1.setTypeface(null, Typeface.BOLD);
			     advancedtitle1.setPadding(5, 0, 0, 0);
			                    
			     advancedbody1.setText(R.string.advancedbody1);
			     advancedbody1.setTextColor(Color.BLACK);       
			     advancedbody1.setGravity(Gravity.LEFT);
			     advancedbody1.setPadding(5, 0, 0, 10);
			     
			     advancedtitle2.setText(R.string.advancedtitle2);
			     advancedtitle2.setTextColor(Color.BLACK);    
			     advancedtitle2.setTextSize(16);       
			     advancedtitle2.setGravity(Gravity.LEFT); 
			     advancedtitle2.setTypeface(null, Typeface.BOLD);
			     advancedtitle2.setPadding(5, 0, 0, 0);
			                
			     advancedbody2.setText(R.string.advancedbody2);
			     advancedbody2.setTextColor(Color.BLACK);       
			     advancedbody2.setGravity(Gravity.LEFT);
			     advancedbody2.setPadding(5, 0, 0, 10);
			     
			     advancedtitle3.setText(R.string.advancedtitle3);
			     advancedtitle3.setTextColor(Color.BLACK);    
			     advancedtitle3.setTextSize(16);       
			     advancedtitle3.setGravity(Gravity.LEFT); 
			     advancedtitle3.setTypeface(null, Typeface.BOLD);
			     advancedtitle3.setPadding(5, 0, 0, 0);
			                
			     advancedbody3.setText(R.string.advancedbody3);
			     advancedbody3.setTextColor(Color.BLACK);       
			     advancedbody3.setGravity(Gravity.LEFT);
			     advancedbody3.setPadding(5, 0, 0, 10);
			     
			     
			     advancedtitle4.setText(R.string.advancedtitle4);
			     advancedtitle4.setTextColor(Color.BLACK);    
			     advancedtitle4.setTextSize(16);       
			     advancedtitle4.setGravity(Gravity.LEFT); 
			     advancedtitle4.setTypeface(null, Typeface.BOLD);
			     advancedtitle4.setPadding(5, 0, 0, 0);
			                
			     // This body is italic at 12 sp, unlike the three bodies before it.
			     advancedbody4.setText(R.string.advancedbody4);
			     advancedbody4.setTypeface(null, Typeface.ITALIC);
				 advancedbody4.setTextSize(12);
			     advancedbody4.setTextColor(Color.BLACK);       
			     advancedbody4.setGravity(Gravity.LEFT);
			     advancedbody4.setPadding(5, 0, 0, 10);
		     
			     
			     // Sections are shown in numeric order, 1 to 4; only these four pairs are added to
			     // the tab.
			     secondary4.addView(advancedtitle1);
			     secondary4.addView(advancedbody1);
			     secondary4.addView(advancedtitle2);
			     secondary4.addView(advancedbody2);
			     secondary4.addView(advancedtitle3);
			     secondary4.addView(advancedbody3);
			     secondary4.addView(advancedtitle4);
			     secondary4.addView(advancedbody4);
			     
			     
	            LinearLayout panel4 = new LinearLayout(getApplicationContext());
	            panel4.setOrientation(android.widget.LinearLayout.VERTICAL); 
	            
	            
	            scroll4.addView(secondary4);
	            panel4.addView(scroll4); 
	            
	            
	            return panel4;
	            }
	        });
	       
	        // The last tab added, so it is the rightmost in the strip.
	        mTabHost.addTab(ts1); 
	    }

	 /**
	  * Builds a tab indicator by inflating R.layout.tabs_bg and writing the label into its
	  * R.id.tabsText view. It is inflated with no parent, so layout attributes on the layout's
	  * root do not become LayoutParams here; TabWidget supplies its own when the indicator is
	  * added. If the layout had no view with that id, tv would be null and setText would throw.
	  */
	 private static View createTabView(final Context context, final String text) 
	    {
	        View view = LayoutInflater.from(context).inflate(R.layout.tabs_bg, null);
	        TextView tv = (TextView) view.findViewById(R.id.tabsText);
	        tv.setText(text);
	        return view;
	    }


	
	/**
	 * Builds the whole view tree in code and installs it with setContentView. The vertical root
	 * holds the header (icon plus scrolling text), the TabHost taking the leftover height, and the
	 * bottom bar with OK and About. On return, mTabHost is set up and ready for addTab, and ok and
	 * about exist but are disabled.
	 */
	private void setupUI() 
	{
		// Height of the tab strip in pixels, also used below to push tab content clear of the
		// strip. At a scale of 1.5, 40 × 1.5 = 60, plus 0.5 is 60.5, which casts to 60.
		int tabH = (int) ( (40 * SpecState.getScale()) + 0.5f);
		ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT); 
		ViewGroup.LayoutParams params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT); 
		// params5 gives each header TextView a weight of 0.08.
		ViewGroup.LayoutParams params5 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT,(float) 0.08);
		// params7 is 60 raw pixels high with weight 1 and is shared by both buttons, so they split
		// the spare width of the bottom bar evenly.
		ViewGroup.LayoutParams params7 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, 60,1); 
		ViewGroup.LayoutParams params8 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT,1);
		// params9 gives the TabHost full width, wrapped height and weight 1. In the vertical root,
		// that weight hands it the height the header and bottom bar leave over.
		ViewGroup.LayoutParams params9 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1);
        ViewGroup.LayoutParams tabParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, tabH);
        
		
		LinearLayout primary = new LinearLayout(getApplicationContext());
		LinearLayout secondary = new LinearLayout(getApplicationContext());
		LinearLayout top = new LinearLayout(getApplicationContext());
		LinearLayout leftpane = new LinearLayout(getApplicationContext());
		LinearLayout bottom = new LinearLayout(getApplicationContext());
		
		//Tab Structure Setup
        mTabHost = new TabHost(getApplicationContext());
        mTabHost.setLayoutParams(params9);
        // The TabHost carries the standard framework id. setup() then finds its two parts inside
        // it by the ids set on the widget and the frame below.
        mTabHost.setId(android.R.id.tabhost);
            
        LinearLayout tabLayout = new LinearLayout(getApplicationContext());
        tabLayout.setLayoutParams(params1);
        // The FrameLayout and TabWidget are built with the activity as context, unlike most views
        // in this method.
        FrameLayout tabFrame = new FrameLayout(this);
        TabWidget mTabWidget = new TabWidget(this);
        mTabWidget.setLayoutParams(tabParams);
        // setup() looks up the TabWidget by android.R.id.tabs and throws if it finds no view with
        // that id.
        mTabWidget.setId(android.R.id.tabs);
          // TabHost lays out its children as a FrameLayout, so the strip and tabLayout overlap at
          // the top. A top padding of tabH + 1 starts tab content just below the strip; with tabH
          // = 60 the content begins 61 pixels down.
          tabFrame.setPadding(0, tabH+1, 0, 0);
        // The content frame must carry android.R.id.tabcontent. setup() throws without it, and
        // each tab's factory view is placed inside this frame.
        tabFrame.setId(android.R.id.tabcontent);

          
        // The content frame sits inside tabLayout, which fills the TabHost and is added after the
        // TabWidget.
        tabLayout.addView(tabFrame);
        mTabHost.addView(mTabWidget);
        mTabHost.addView(tabLayout);
        
		ScrollView scroll = new ScrollView(getApplicationContext());
		scroll.setLayoutParams(params8);
		primary.setOrientation(android.widget.LinearLayout.VERTICAL); 
		primary.setLayoutParams(params1);
		secondary.setOrientation(android.widget.LinearLayout.VERTICAL); 
		secondary.setLayoutParams(params);
		bottom.setBackgroundColor(Color.DKGRAY);
		bottom.setLayoutParams(params2);
		bottom.setOrientation(LinearLayout.HORIZONTAL); 
		top.setLayoutParams(params);
		top.setOrientation(LinearLayout.HORIZONTAL); 
		leftpane.setOrientation(android.widget.LinearLayout.VERTICAL); 
		leftpane.setLayoutParams(params);

		ImageView icon = new ImageView(getApplicationContext());
		
		// The icon size uses TypedValue.applyDimension to turn 100 dp into pixels with the display
		// density, then truncates. At density 2.0 that gives 200 by 200 pixels. This differs from
		// the SpecState scale used for other sizes.
		int targetHeight1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100 , getResources().getDisplayMetrics());
		int targetWidth1 = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 100, getResources().getDisplayMetrics());
		ViewGroup.LayoutParams params12 = new LinearLayout.LayoutParams(targetWidth1, targetHeight1);
		icon.setLayoutParams(params12);
		
		// Height of the header text area: 130 base units times the scale, rounded, so 195 pixels
		// at 1.5. With weight 1 in the horizontal header row, topScroll also takes the width
		// beside the icon.
		int topH = (int) ( (130 * SpecState.getScale()) + 0.5f);
		ViewGroup.LayoutParams params10 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,topH,1); 
		ScrollView topScroll = new ScrollView(this);
		topScroll.setLayoutParams(params10);
		
	        
		TextView title1 = new TextView(getApplicationContext());
		title1.setGravity(Gravity.CENTER);
		title1.setLayoutParams(params5);
		TextView body1 = new TextView(getApplicationContext());
		body1.setGravity(Gravity.CENTER);
		body1.setLayoutParams(params5);
        
		TextView title2 = new TextView(getApplicationContext());
		title2.setGravity(Gravity.CENTER);
		title2.setLayoutParams(params5);
		TextView body2 = new TextView(getApplicationContext());
		body2.setGravity(Gravity.CENTER);
		body2.setLayoutParams(params5);
		
		TextView title3 = new TextView(getApplicationContext());
		title3.setGravity(Gravity.CENTER);
		title3.setLayoutParams(params5);
		TextView body3 = new TextView(getApplicationContext());
		body3.setGravity(Gravity.CENTER);
		body3.setLayoutParams(params5);
		
		TextView title4 = new TextView(getApplicationContext());
		title4.setGravity(Gravity.CENTER);
		title4.setLayoutParams(params5);
		TextView body4 = new TextView(getApplicationContext());
		body4.setGravity(Gravity.CENTER);
		body4.setLayoutParams(params5);
		
		TextView title5 = new TextView(getApplicationContext());
		title5.setGravity(Gravity.CENTER);
		title5.setLayoutParams(params5);
		TextView body5 = new TextView(getApplicationContext());
		body5.setGravity(Gravity.CENTER);
		body5.setLayoutParams(params5);
		
		TextView title6 = new TextView(getApplicationContext());
		title6.setGravity(Gravity.CENTER);
		title6.setLayoutParams(params5);
		TextView body6 = new TextView(getApplicationContext());
		body6.setGravity(Gravity.CENTER);
		body6.setLayoutParams(params5);
		
		TextView title7 = new TextView(getApplicationContext());
		title7.setGravity(Gravity.CENTER);
		title7.setLayoutParams(params5);
		TextView body7 = new TextView(getApplicationContext());
		body7.setGravity(Gravity.CENTER);
		body7.setLayoutParams(params5);
		
		TextView title8 = new TextView(getApplicationContext());
		title8.setGravity(Gravity.CENTER);
		title8.setLayoutParams(params5);
		TextView body8 = new TextView(getApplicationContext());
		body8.setGravity(Gravity.CENTER);
		body8.setLayoutParams(params5);
		
		TextView title9 = new TextView(getApplicationContext());
		title9.setGravity(Gravity.CENTER);
		title9.setLayoutParams(params5);
		TextView body9 = new TextView(getApplicationContext());
		body9.setGravity(Gravity.CENTER);
		body9.setLayoutParams(params5);
		
		TextView title10 = new TextView(getApplicationContext());
		title10.setGravity(Gravity.CENTER);
		title10.setLayoutParams(params5);
		TextView body10 = new TextView(getApplicationContext());
		body10.setGravity(Gravity.CENTER);
		body10.setLayoutParams(params5);
		
		TextView title11 = new TextView(getApplicationContext());
		title11.setGravity(Gravity.CENTER);
		title11.setLayoutParams(params5);
		TextView body11 = new TextView(getApplicationContext());
		body11.setGravity(Gravity.CENTER);
		body11.setLayoutParams(params5);
		
		// The buttons use the activity as context and get the fixed ids 22 and 23. onClick
		// switches on these same numbers, so both places must change together.
		ok = new Button(this);
		ok.setLayoutParams(params7);
		ok.setId(22);
		about = new Button(this);
		about.setLayoutParams(params7);
		about.setId(23);
		
        // Only title1 and body1 go into the header's scrolling column, and leftpane is topScroll's
        // single child.
        leftpane.addView(title1);
        leftpane.addView(body1);
        topScroll.addView(leftpane);
        
        // Header row: the fixed-size icon first, then the weighted scrolling text to its right.
        top.addView(icon);
        top.addView(topScroll);
        bottom.addView(ok);
        bottom.addView(about);
        
        // Vertical root order: header, then tabs, then bottom bar.
        primary.addView(top);
        primary.addView(mTabHost);
        primary.addView(bottom);
        
        // setContentView installs the tree. mTabHost.setup() then finds the TabWidget and the
        // content frame by id inside the TabHost, and it must run before any addTab call in
        // onCreate.
        setContentView(primary); 
        mTabHost.setup();
        top.setPadding(5, 5, 0, 10);
        // Sets the header image; the 100 dp size from params12 still applies.
        icon.setImageResource(R.drawable.noisy);
        primary.setBackgroundColor(Color.WHITE);
        secondary.setPadding(5, 15, 15, 10);
        // This GRAY replaces the DKGRAY set on bottom earlier, so the bar is drawn in GRAY.
        bottom.setBackgroundColor(Color.GRAY);
        
          
        // Header title: bold, 16 sp, black, with 15 px of left padding. Its body uses the same
        // left padding plus 10 px at the bottom.
        title1.setText(R.string.title1);
        title1.setTextColor(Color.BLACK);    
        title1.setTextSize(16);       
        title1.setGravity(Gravity.LEFT); 
        title1.setTypeface(null, Typeface.BOLD);
        title1.setPadding(15, 0, 0, 0);
                    
        body1.setText(R.string.body1);
        body1.setTextColor(Color.BLACK);       
        body1.setGravity(Gravity.LEFT);
        body1.setPadding(15, 0, 0, 10);
        
        
        title2.setText(R.string.title2);
        title2.setTextColor(Color.BLACK);    
        title2.setTextSize(16);       
        title2.setGravity(Gravity.LEFT); 
        title2.setTypeface(null, Typeface.BOLD);
        title2.setPadding(5, 0, 0, 0);
        
        ok.setText("  OK  ");
		about.setText("About");
		// Both buttons report to this activity's onClick. They are disabled last here; onCreate
		// enables them again after the tabs are added, and CheckHandler's message 1 enables them
		// too.
		ok.setOnClickListener(this);
		about.setOnClickListener(this);
		ok.setEnabled(false);
		about.setEnabled(false);
		
    }
	
	/**
	 * Dispatches on the clicked view's id. 22 (OK) finishes the activity, and 23 (About) opens an
	 * AboutDialog titled About. Any other id matches no case, and nothing happens.
	 */
	public void onClick(View v) 
    {        
           switch(v.getId())
           {
           case 22:
           finish();
           break;
           case 23:
           // A new AboutDialog is created and shown on each About press.
           AboutDialog dialogAbout = new AboutDialog (this, true, null);
           dialogAbout.setTitle("About");
           dialogAbout.show();
           break;
           }   
    }
   
   /**
    * Turns web URLs in the view's current text into clickable links. With WEB_URLS, Linkify marks
    * only URL patterns, and when it adds any it also gives the TextView a link movement method so
    * that taps on the links are handled. It must be called after setText. setupTab1 uses it for
    * two bodies and setupTab3 for one.
    */
   public static void addLink(TextView textView)
   {
       Linkify.addLinks(textView, Linkify.WEB_URLS); 
   }
	
	
}
