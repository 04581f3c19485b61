package com.zalreRel;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;
import com.zalreRel.CustomWidgets.ActionBarTicker;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.google.android.apps.analytics.easytracking.TrackedActivity;
import com.socialize.entity.Entity;
import com.socialize.ui.actionbar.ActionBarView;

/**
 * Activity whose whole screen is built in code by SetupUi. The activity itself is the click, seek
 * bar, animation and touch listener for most of the views built there.
 */
public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Animation.AnimationListener, View.OnTouchListener{
	
	/**
	 * Static, so each SetupUi call replaces the gauges held here for every instance of the
	 * activity.
	 */
	private static SpecGuageNoisy specnsy; 
	private static SpecGuageEnhanced specenh;
	
	/**
	 * Static, so the LPC flags are shared by all instances and survive recreation of the activity.
	 */
	private static boolean showLPC = false;
	private static boolean prevChecked = false;
	/**
	 * Stays 0 until assigned. Every dp size below is computed as scale*dp + 0.5 and then
	 * truncated, so with 0 they all come out as 0.
	 */
	private static float scale = 0;
	private MultiDirectionSlidingDrawer mDrawer;
    private Button mOpenButton;
    private Button mCloseButton;
    private Button drawerEnhance;
    private ImageView mHandle;
    private TranslateAnimation _tAnim = null;
    private TextView textLPCval = null;
    private String type;
   
    /**
     * Defaults to false, so on TV devices the recording controls are skipped unless this is set
     * before SetupUi runs.
     */
    private boolean hasMicrophone = false;
	private CheckBox checkBoxLPC = null;
	private SeekBar seekBarLPC = null;
	private ScrollView quickScroll = null;
	private TextView LPCwarn = null;
	
	Context context = null;
	private Button NsySpecRecord = null;
	private Button NsySpecLoad = null;
	private Button NsySpecHelp = null;
	private ImageView NsyLoading = null;
	private ImageView EnhLoading = null;
	private Button NsyLPCButton = null;
	private Button NsySPECButton = null;
	private Button ExamplesButton = null;
	private Button EnhLPCButton = null;
	private Button EnhSPECButton = null;
	private Button NsyRecalcButton = null;
	private Button EnhRecalcButton = null;
	
	
	/**
	 * Builds the full view hierarchy and calls setContentView itself. scale, context and type must
	 * be usable before this runs.
	 */
	private void SetupUi()
	{
		int Meausredwidth, Measuredheight;
		boolean online = isOnline();
		
		Meausredwidth = 0;
		Measuredheight = 0;
		
		Point size = new Point();
		
		int width, height;
		
		float SpecHeight;
		
		WindowManager w = getWindowManager();
		
	    // Older releases fall back to Display.getWidth and getHeight.
	    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
	       w.getDefaultDisplay().getSize(size);
	       
	       Meausredwidth = size.x;
	       Measuredheight = size.y;
	    }
	    else {
	       Display d = w.getDefaultDisplay();
	       Meausredwidth = d.getWidth();
	       Measuredheight = d.getHeight();
	    }
		     
		width = Meausredwidth;
		height = Measuredheight;
		// Online mode shrinks each spectrum from 35% to 32% of the screen height to leave room for
		// the action bar. The fixed shares are 15% bottom, 10% top and 5% middle. Offline they add
		// up to exactly 100%; online 6% is left over.
		if(online) SpecHeight = (float) (0.32*(float)(height));
		else SpecHeight = (float) (0.35*(float)(height));
		
		float BottomHeight = (float) (0.15*(float)(height));
		float TopHeight = (float) (0.1*(float)(height));
		float MiddleHeight = (float) (0.05*(float)(height));
		
		// 12 dp converted to pixels and rounded; with scale 1.5 this gives 18.
		int FontSize = (int) (scale*12 + 0.5f);
		
		float sliderHeight = 0.8f*height;
		float sliderWidth;
        // Height left after the two spectra and the three bars. For an 800 px screen online: 800 -
        // (2*256 + 120 + 80 + 40) = 48. Offline it is 0.
        float imageviewheight = Measuredheight - (2*SpecHeight + BottomHeight + TopHeight + MiddleHeight);
		
        // Both gauge classes take their size through a static setter, which is called here ahead
        // of their construction further down.
        SpecGuageNoisy.setDimensions(width, SpecHeight);
		SpecGuageEnhanced.setDimensions(width, SpecHeight);
		
		// Expected to fill this.type. The equals call below throws if it is still null.
		getType();
		
		// Tablets get a narrower drawer, 55% of the width instead of 65%.
		if(this.type.equals("tablet"))
        {
        	sliderWidth = 0.55f*width;
        }
        else {
			sliderWidth = 0.65f*width;
        }
		
		
		// Zero height, so the open button never takes space; it is also set to GONE.
		ViewGroup.LayoutParams params1= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,height*0);
		ViewGroup.LayoutParams params3= new LinearLayout.LayoutParams(Math.round(sliderWidth),Math.round(sliderHeight));
		ViewGroup.LayoutParams params4= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		ViewGroup.LayoutParams params5= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT,1);
		
		AttributeSet attrs = null;
		
		RelativeLayout outerLayout = new RelativeLayout(context);
		outerLayout.setLayoutParams(params5);
		outerLayout.setGravity(Gravity.CENTER);
		
		mOpenButton = new Button(context);
		mDrawer = new MultiDirectionSlidingDrawer(this,attrs,1);
		mDrawer.setLayoutParams(params3);
		
		mHandle = new ImageView(context);
		mHandle.setId(121);
		mHandle.setImageResource(R.drawable.quick_edit);
		
		// Handle size 65x75 dp; with scale 1.5 this is 98x113 px. The enhanced label is later
		// padded left by mHandleW so its text clears the handle.
		int mHandleH = (int) (75*scale+0.5f);
		int mHandleW = (int) (65*scale+0.5f);
			
		ViewGroup.LayoutParams params_handle= new LinearLayout.LayoutParams(mHandleW,mHandleH);
		mHandle.setLayoutParams(params_handle);
		
		mCloseButton = (Button) findViewById(R.id.button_close);
		
		mOpenButton.setLayoutParams(params1);
		mOpenButton.setId(52);
		mOpenButton.setText("Open");
		mOpenButton.setVisibility(View.GONE);
		
		LayoutInflater layoutInflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated with attachToRoot false so it gets the drawer's layout params but is not
		// attached. It is added by hand at index 0 below.
		View layoutC =(View) layoutInflater.inflate(R.layout.pen_content, mDrawer, false);
			
		drawerEnhance = (Button) layoutC.findViewById(R.id.button_enhance3);
		Button buttonColor = (Button)layoutC.findViewById(R.id.button_color);
		Button buttonAMS = (Button)layoutC.findViewById(R.id.button_ams);
		Button buttonVAD = (Button)layoutC.findViewById(R.id.button_vad);
		Button buttonConfig = (Button)layoutC.findViewById(R.id.button_config);
		Button buttonSettings = (Button)layoutC.findViewById(R.id.button_settings);
		Button buttonRange = (Button)layoutC.findViewById(R.id.button_range);
		ExamplesButton = (Button)layoutC.findViewById(R.id.button_examples);
		seekBarLPC = (SeekBar)layoutC.findViewById(R.id.bar_range);
		checkBoxLPC = (CheckBox)layoutC.findViewById(R.id.checkboxlpc);
		textLPCval = (TextView) layoutC.findViewById(R.id.lpcval);
		LPCwarn = (TextView)layoutC.findViewById(R.id.lpcwarn);
		quickScroll = (ScrollView) layoutC.findViewById(R.id.scroll_quick);
		
		layoutC.setId(122);
		Drawable pic = getResources().getDrawable(R.drawable.slider_bg);
		// 210 of 255 leaves the drawer background about 82% opaque.
		pic.setAlpha(210);
		layoutC.setBackgroundDrawable(pic);
		
		mDrawer.addView(layoutC, 0);
		mDrawer.addView(mHandle);
		
		Button buttonEnhance = new Button(this);
		Button buttonRecord = null;
    	Button buttonModify = new Button(this);
    	Button buttonFrame = new Button(context);
    	Button buttonFacebook = new Button(context);
    	

		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		layout.setBackgroundColor(Color.WHITE);
		// This id is the anchor for the BELOW rules on the filler view and the action bar, so it
		// must not be reused by another child of outerLayout.
		layout.setId(255);
		
		
	    LinearLayout topframe = new LinearLayout(context);
        topframe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)TopHeight));
        topframe.setPadding(0,0,0,10);
        topframe.setBackgroundResource(R.drawable.topview_bg);
        
        LinearLayout topSubframe = new LinearLayout(context);
        topSubframe.setOrientation(LinearLayout.HORIZONTAL);
        topSubframe.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (int)TopHeight));
   
        TextView tvnsy = new TextView(context);
        ViewGroup.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
        tvnsy.setLayoutParams(param);
        tvnsy.setPadding(10,0,0,0);
        tvnsy.setText(R.string.TextNoisy);
        tvnsy.setTextColor(Color.WHITE);
        tvnsy.setGravity(Gravity.LEFT);
        // Example: height 800 and scale 1.5 give TopHeight 80 and FontSize 18. 80 / 18 * (18/3),
        // using integer division, is 26.7, which truncates to 26. The result is applied as dip, so
        // it is scaled again.
        tvnsy.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(TopHeight / FontSize * (FontSize/3)));
        
        int ButtonFrameH = (int)(35*scale+0.5f);
        int ButtonFrameW = (int)(35*scale+0.5f);
        
        buttonFrame.setLayoutParams(new ViewGroup.LayoutParams(ButtonFrameW,ButtonFrameH));
        buttonFrame.setBackgroundResource(R.drawable.button_help);
        buttonFrame.setId(12);
        
        buttonFacebook.setLayoutParams(new ViewGroup.LayoutParams(ButtonFrameW,ButtonFrameH));
        buttonFacebook.setBackgroundResource(R.drawable.button_facebook);
        buttonFacebook.setId(13);
        
        topSubframe.addView(buttonFacebook);
        topSubframe.addView(buttonFrame);
       
        int TickerWidth = (int)(165*scale+0.5f);
        
        final ActionBarTicker ticker = new ActionBarTicker(this);

        RelativeLayout.LayoutParams BarParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // -1 is RelativeLayout.TRUE.
        BarParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
        
        ticker.setLayoutParams(BarParam);
        
        View digiphdItem = new View(this);
        digiphdItem.setBackgroundResource(R.drawable.ticker_two);
        digiphdItem.setId(221);
        
        View seaItem = new View(this);
        seaItem.setBackgroundResource(R.drawable.ticker_seven);
        seaItem.setId(223);
        
        View likeItem = new View(this);
        likeItem.setBackgroundResource(R.drawable.ticker_one);
        likeItem.setId(222);
        
        View viewsItem = new View(this);
        viewsItem.setBackgroundResource(R.drawable.ticker_four);
        viewsItem.setId(224);
        
        View prospecitem = new View(this);
		prospecitem.setBackgroundResource(R.drawable.ticker_six);
		prospecitem.setId(225);
        
        // Order of adding is the order in which the ticker shows the items.
        ticker.addTickerView(likeItem);
        ticker.addTickerView(seaItem);
        ticker.addTickerView(prospecitem);
        ticker.addTickerView(viewsItem);
        
        if (ticker != null) {
        	ticker.init(TickerWidth, ButtonFrameW);
        }
        
        topframe.addView(tvnsy);
        topframe.addView(ticker);
        topframe.addView(topSubframe);

		RelativeLayout nsyFrame = new RelativeLayout(context);
        
		nsyFrame.setLayoutParams(params4);
		
		NsyLoading = new ImageView(context);
		EnhLoading = new ImageView(context);
		EnhRecalcButton = new Button(context);
		NsyRecalcButton = new Button(context);
		
		NsySpecLoad = new Button(context);
		NsySpecHelp = new Button(context);
		NsySpecLoad.setId(40);
		NsySpecHelp.setId(41);
		
		int IconH = (int)(65*scale+0.5f);
		
		int IconHelpW = (int)(80*scale+0.5f);
		int IconLoadW = (int)(100*scale+0.5f);
		int IconRecordW = (int)(90*scale+0.5f);
 	    
 	    RelativeLayout.LayoutParams IconParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,IconH);
 	    IconParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
 	    
 	    LinearLayout iconLayout = new LinearLayout(context);
 	    iconLayout.setOrientation(LinearLayout.HORIZONTAL);
 	    iconLayout.setLayoutParams(IconParam);
 	    
 	    ViewGroup.LayoutParams paramRecord= new LinearLayout.LayoutParams(IconRecordW,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
 	    ViewGroup.LayoutParams paramLoad = new LinearLayout.LayoutParams(IconLoadW,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
 	    ViewGroup.LayoutParams paramHelp = new LinearLayout.LayoutParams(IconHelpW,ViewGroup.LayoutParams.WRAP_CONTENT,1.0f);
 	    

 	    NsySpecLoad.setLayoutParams(paramLoad);
 	    NsySpecHelp.setLayoutParams(paramHelp);
 	    
 	     
 	    NsySpecLoad.setBackgroundResource(R.drawable.button_load);
 	    NsySpecHelp.setBackgroundResource(R.drawable.button_help2);
 	    
 	    // Recording controls are left out on TV devices without a microphone
 	    if((!getPackageManager().hasSystemFeature("com.google.android.tv")) || hasMicrophone)
 	    {
 	    	NsySpecRecord = new Button(context);
 	    	NsySpecRecord.setId(39);
 	    	NsySpecRecord.setLayoutParams(paramRecord);
 	    	NsySpecRecord.setBackgroundResource(R.drawable.button_recording);
 	    	iconLayout.addView(NsySpecRecord);
 	    }
  	    iconLayout.addView(NsySpecLoad);
  	    iconLayout.addView(NsySpecHelp);
 	    
 	    
 	    int ButtonRecalcH = (int)(85*scale+0.5f);
 	    int ButtonRecalcW = (int)(85*scale+0.5f);
 	    
 	    RelativeLayout.LayoutParams lblitemParam = new RelativeLayout.LayoutParams(ButtonRecalcW,ButtonRecalcH);
 	    lblitemParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
 	    
 	    // Spinner side is the spectrum height divided by 1.5; 256 px gives 170.
 	    int LoadingHeight = (int)((int)(SpecHeight) / 1.5);
 	    RelativeLayout.LayoutParams LoadingParam = new RelativeLayout.LayoutParams(LoadingHeight,LoadingHeight);
 	    LoadingParam.addRule(RelativeLayout.CENTER_IN_PARENT,-1);
 		
 		
 		EnhRecalcButton.setLayoutParams(lblitemParam);
 		// One LayoutParams instance is shared by both recalc buttons. A later change to it affects
 		// both.
 		NsyRecalcButton.setLayoutParams(lblitemParam);
 		EnhRecalcButton.setId(34);
 		NsyRecalcButton.setId(35);
 		NsyRecalcButton.setBackgroundResource(R.drawable.button_refresh);
		EnhRecalcButton.setBackgroundResource(R.drawable.button_refresh);
		EnhLoading.setLayoutParams(LoadingParam);
		NsyLoading.setLayoutParams(LoadingParam);
		EnhLoading.setBackgroundResource(R.drawable.loading);
		NsyLoading.setBackgroundResource(R.drawable.loading);
		
 		NsyLPCButton = new Button(context);
 		NsySPECButton = new Button(context);
 		
 		int ButtonH = (int)(50*scale+0.5f);
 	    int ButtonW = (int)(70*scale+0.5f);
 	    
 	    // Shared by all four LPC/SPEC buttons, so a change here moves all of them.
 	    RelativeLayout.LayoutParams lblitemParam2 = new RelativeLayout.LayoutParams(ButtonW,ButtonH);
 	    lblitemParam2.addRule(RelativeLayout.CENTER_VERTICAL,-1);
		lblitemParam2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT,-1);
		
		NsyLPCButton.setLayoutParams(lblitemParam2);
		NsyLPCButton.setId(30);
		NsyLPCButton.setBackgroundResource(R.drawable.button_spec_right);
		
		NsySPECButton.setLayoutParams(lblitemParam2);
		NsySPECButton.setId(31);
		NsySPECButton.setBackgroundResource(R.drawable.button_spec_left);
		
		specnsy = new SpecGuageNoisy(context, null);
		specnsy.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)SpecHeight));
		specnsy.setPadding(0,10,0,0);
		specnsy.setId(11);
		
		
		// In a RelativeLayout later children draw on top. The gauge goes first so the buttons,
		// spinner and icons overlay it.
		nsyFrame.addView(specnsy);
        nsyFrame.addView(NsyLPCButton);
        nsyFrame.addView(NsySPECButton);
        nsyFrame.addView(NsyRecalcButton);
        nsyFrame.addView(NsyLoading);
        nsyFrame.addView(iconLayout);
       

        TextView tvenhance = new TextView(context);
        ViewGroup.LayoutParams param2 = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        tvenhance.setLayoutParams(param2);
        tvenhance.setGravity(Gravity.CENTER);
        // Example: MiddleHeight 40 and FontSize 18 give 40 / 18 * 9 = 20 dip.
        tvenhance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (int)(MiddleHeight / FontSize * (FontSize/2)));
        tvenhance.setText(R.string.TextEnhanced);
        tvenhance.setTextColor(Color.WHITE);
        tvenhance.setBackgroundColor(Color.WHITE);
        tvenhance.setGravity(Gravity.LEFT);
        tvenhance.setBackgroundResource(R.drawable.middleview_bg);

				
		RelativeLayout enhFrame = new RelativeLayout(context);
		EnhLPCButton = new Button(context);
 		EnhSPECButton = new Button(context);
		EnhLPCButton.setLayoutParams(lblitemParam2);
		EnhLPCButton.setId(32);
		EnhLPCButton.setBackgroundResource(R.drawable.button_spec_right);
		
		EnhSPECButton.setLayoutParams(lblitemParam2);
		EnhSPECButton.setId(33);
		EnhSPECButton.setBackgroundResource(R.drawable.button_spec_left);
				
		specenh = new SpecGuageEnhanced(context, null);
		specenh.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)SpecHeight));
		specenh.setPadding(0,0,0,5);
		specenh.setId(10);
				
        enhFrame.addView(specenh);
        enhFrame.addView(EnhRecalcButton);
        enhFrame.addView(EnhLPCButton);
        enhFrame.addView(EnhSPECButton);
        enhFrame.addView(EnhLoading);
        
        LinearLayout bottomlayout = new LinearLayout(context);
        bottomlayout.setOrientation(LinearLayout.HORIZONTAL);
        ViewGroup.LayoutParams paramBtm= new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int)BottomHeight);
        bottomlayout.setLayoutParams(paramBtm);
        bottomlayout.setBackgroundColor(Color.WHITE);
        bottomlayout.setGravity(Gravity.BOTTOM);
        bottomlayout.setPadding(0,10,0,0);
        
        bottomlayout.setBackgroundResource(R.drawable.bottomview_bg);
        
        int i2 = (int) (35*scale+0.5f);
        
        // The width of 120 is raw pixels, not scaled. With weight 1 the buttons then share the
        // remaining width equally.
        ViewGroup.LayoutParams param3= new LinearLayout.LayoutParams(120,ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        buttonEnhance.setLayoutParams(param3);
        buttonEnhance.setText(R.string.ButtonEnhance);
        buttonEnhance.setId(8);
        // Before API 11, extra vertical padding is added to these buttons.
        if (Build.VERSION.SDK_INT < 11)buttonEnhance.setPadding(0, 5, 0, 5);
        
        buttonModify.setLayoutParams(param3);
        buttonModify.setText(R.string.ButtonModify);
        buttonModify.setId(9);
        if (Build.VERSION.SDK_INT < 11)buttonModify.setPadding(0, 5, 0, 5);
        
        // Same test as for NsySpecRecord. buttonRecord stays null when it fails.
        if((!getPackageManager().hasSystemFeature("com.google.android.tv")) ||  hasMicrophone)
        {
        	 buttonRecord = new Button(this);
        	 buttonRecord.setLayoutParams(param3);
        	 buttonRecord.setText(R.string.ButtonRecord);
        	 buttonRecord.setId(7);
        	 if (Build.VERSION.SDK_INT < 11)buttonRecord.setPadding(0, 5, 0, 5);
        	 bottomlayout.addView(buttonRecord);
        }
        bottomlayout.addView(buttonEnhance);
        bottomlayout.addView(buttonModify);
        
        layout.addView(topframe);
        layout.addView(nsyFrame);
        layout.addView(tvenhance);
        layout.addView(enhFrame);
        layout.addView(bottomlayout);
        outerLayout.addView(layout);
        
        // The drawer is added last so it draws over the main layout.
        outerLayout.addView(mOpenButton);
        outerLayout.addView(mDrawer);
        
        // Online mode adds a grey filler that takes the leftover height under the main layout,
        // plus a Socialize action bar pinned to the bottom.
        if(online)
        {
           String entityKey = "https://play.google.com/store/apps/details?id=com.enhancement";
           Entity entity = Entity.newInstance(entityKey, "Speech Enhancement for Android");

           ActionBarView socializeActionBarView = new ActionBarView(this);

            RelativeLayout.LayoutParams ActionParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);           
            ActionParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);

            // The constant has no alpha byte, so as an ARGB colour it is fully transparent.
            socializeActionBarView.setBackgroundColor(0xCDC9C9);
           	socializeActionBarView.setGravity(Gravity.BOTTOM);

            RelativeLayout.LayoutParams FillerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,(int)imageviewheight);
            FillerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM,-1);
            ImageView fillerView = new ImageView(context);
            fillerView.setLayoutParams(FillerParams);
            FillerParams.addRule(RelativeLayout.BELOW,layout.getId());
           fillerView.setLayoutParams(FillerParams);
           fillerView.setBackgroundColor(Color.rgb(105,105,105));
            
            ActionParams.addRule(RelativeLayout.BELOW,layout.getId());
            socializeActionBarView.setLayoutParams(ActionParams);
           
           outerLayout.addView(fillerView);
           outerLayout.addView(socializeActionBarView);
           setContentView(outerLayout);

           socializeActionBarView.setEntity(entity);
        }
        else	setContentView(outerLayout);
        
        // Replaces the padding set when topframe was created.
        topframe.setPadding(0, 0, 10, 4);
        // Must keep exactly the same test as where buttonRecord and NsySpecRecord are created.
        // Otherwise both are null here.
        if((!getPackageManager().hasSystemFeature("com.google.android.tv")) || hasMicrophone){
        buttonRecord.setOnClickListener(this);
        NsySpecRecord.setOnClickListener(this);
        // Starts hidden, like the other overlay controls below.
        NsySpecRecord.setVisibility(View.GONE);
        }
        buttonFacebook.setOnClickListener(this);
        seekBarLPC.setOnTouchListener(this);
        
        ExamplesButton.setOnClickListener(this);
        buttonEnhance.setOnClickListener(this);
        buttonModify.setOnClickListener(this);
        buttonFrame.setOnClickListener(this);
                      
        NsyLPCButton.setOnClickListener(this);
        NsySPECButton.setOnClickListener(this);
        EnhLPCButton.setOnClickListener(this);
        EnhSPECButton.setOnClickListener(this);
        EnhRecalcButton.setOnClickListener(this);
        NsyRecalcButton.setOnClickListener(this);
        NsySpecLoad.setOnClickListener(this);
        NsySpecHelp.setOnClickListener(this);
        
        NsySpecLoad.setVisibility(View.GONE);
        NsySpecHelp.setVisibility(View.GONE);
        EnhRecalcButton.setVisibility(View.GONE);
        NsyRecalcButton.setVisibility(View.GONE);
        EnhLoading.setVisibility(View.GONE);
        NsyLoading.setVisibility(View.GONE);
        
        // Disabled as well as hidden, so the recalc buttons need both changes before they respond.
        EnhRecalcButton.setEnabled(false);
        NsyRecalcButton.setEnabled(false);
        
        NsyLPCButton.setVisibility(View.GONE);
        NsySPECButton.setVisibility(View.GONE);
        EnhLPCButton.setVisibility(View.GONE);
        EnhSPECButton.setVisibility(View.GONE);

        NsyLPCButton.setPadding(0, 0, 10, 0);
        NsySPECButton.setPadding(0, 0, 10, 0);

        EnhLPCButton.setPadding(0, 0, 10, 0);
        EnhSPECButton.setPadding(0, 0, 10, 0);

        specnsy.setOnClickListener(this);
        specenh.setOnClickListener(this);

        tvenhance.setPadding(mHandleW, 0, 0, 0);
        
        mOpenButton.setOnClickListener(this);

		if(ticker != null)ticker.startTicker();

        if (ticker != null)
        {

      	    // Opens the page advertised by the ticker item currently shown
      	    ticker.setOnClickListener(new View.OnClickListener() {

    	      @Override
    	      public void onClick(View v) {
    	        EasyTracker.getTracker().trackEvent("ButtonClicks","Add banner Click","", 0);
                getResources().getString(R.string.app_name);
                
                // Ids 222 and 221 open the developer page, 223 this app's store page, 225 the
                // other app's store page and 224 the Facebook page. Only 222, 221 and 223 then
                // advance the ticker. Any other id does nothing but log.
                if(ticker.getCurrentView().getId() == 222)
                {
                String urlapp = "https://play.google.com/store/apps/developer?id=ExampleDev";
                
                Uri uri = Uri.parse(urlapp);
    			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
    			// The opened page is kept out of history and is cleared when the task is reset
    			// from the launcher.
    			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
    			startActivity(intent);
    			ticker.skipToNext();
                } else if (ticker.getCurrentView().getId() == 221)
                {
                    String urlapp = "https://play.google.com/store/apps/developer?id=ExampleDev";
                    
                    Uri uri = Uri.parse(urlapp);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent);
        			ticker.skipToNext();
                } 
                else if (ticker.getCurrentView().getId() == 225)
                {
                    String urlapp = "market://details?id=com.example.prospeclite";
                    Uri uri = Uri.parse(urlapp);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent);
                }
                else if (ticker.getCurrentView().getId() == 223)
                {
                    String urlapp = "market://details?id=com.enhancement";
                    
                    Uri uri = Uri.parse(urlapp);
        			Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        			intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent);
        			ticker.skipToNext();
                }
                else if (ticker.getCurrentView().getId() == 224)
                {
        			Uri uri2 = Uri.parse("http://www.facebook.com/exampledev");
        			Intent intent4 = new Intent(Intent.ACTION_VIEW, uri2);
        			intent4.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
        			startActivity(intent4);
                }
                
    		
                Log.d("Ticker","ticker.getCurrentView().getId() = " + ticker.getCurrentView().getId()); 
    	      }
    	    });
        }
        
        buttonSettings.setOnClickListener(this);
        buttonColor.setOnClickListener(this);
        buttonAMS.setOnClickListener(this);
        buttonRange.setOnClickListener(this);
        buttonVAD.setOnClickListener(this);
        buttonConfig.setOnClickListener(this);
        
        // The seek bar starts disabled, and both branches of the checkbox handler keep it
        // disabled.
        seekBarLPC.setEnabled(false);
        seekBarLPC.setOnSeekBarChangeListener(this);
        
        // Checked: for each spectrum, the LPC button is hidden if its LPC is already shown.
        // Otherwise it is shown and animated, but only if the matching state is nonzero. The noisy
        // button reads SpecState2's flag and SpecState's state. The enhanced button reads
        // SpecState3's flag and SpecState2's state.
        checkBoxLPC.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            	if(isChecked)
            	{
            		seekBarLPC.setEnabled(false);
            		showLPC = false;	
            		if (SpecState2.getLPCshown())
            		{
            			NsyLPCButton.setVisibility(View.GONE);
            		}else if (!SpecState2.getLPCshown() && SpecState.getState() != 0)
            		{
                    	NsyLPCButton.setEnabled(true);
                    	NsyLPCButton.setVisibility(View.VISIBLE);
                    	NsyLPCButton.setAnimation(_tAnim);
                    	NsyLPCButton.startAnimation(_tAnim);
            		}
            		
            		if (SpecState3.getLPCshown())
            		{
            			EnhLPCButton.setVisibility(View.GONE);
            		}else if (!SpecState3.getLPCshown() && SpecState2.getState() != 0)
            		{
            			EnhLPCButton.setEnabled(true);
	                	EnhLPCButton.setVisibility(View.VISIBLE);
	                	EnhLPCButton.setAnimation(_tAnim);
	                	EnhLPCButton.startAnimation(_tAnim);
            		}
            		
            		SpecState.setShowLPC(showLPC);
            		SpecState2.setShowLPC(showLPC);
            		prevChecked = true;  
            	}
            	else
            	{
            		// Unchecked: both LPC buttons are hidden and disabled, but only SpecState
            		// receives the cleared flag.
            		NsyLPCButton.setVisibility(View.GONE);
            		NsyLPCButton.setEnabled(false);
            		
            		EnhLPCButton.setVisibility(View.GONE);
            		EnhLPCButton.setEnabled(false);
            		seekBarLPC.setEnabled(false);
            		showLPC = false;
            		prevChecked = false; 
            		SpecState.setShowLPC(showLPC);
            	}
            }
        });	
	}

}
