package com.zalreRel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.CountDownDialog;
import com.zalreRel.CustomWidgets.CustomAMSDialog;
import com.zalreRel.CustomWidgets.CustomVADDialog;
import com.zalreRel.CustomWidgets.DemoDialog;
import com.zalreRel.CustomWidgets.DemoRGBDialog;
import com.zalreRel.CustomWidgets.SeekBarDialog;
import com.google.android.apps.analytics.easytracking.EasyTracker;
import com.google.android.apps.analytics.easytracking.TrackedActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * One onClick serves every button, including those inside dialogs, by branching on the view id.
 * Some ids come from R.id and others are plain numbers.
 */
public class EnhanceDemoActivity extends TrackedActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, Animation.AnimationListener, View.OnTouchListener  {
	
	private Dialog FeedbackDialog = null;
	private Dialog ExitDialog = null;
	private SeekBarDialog dialog7 = null;
    
    private Button BuilderExport = null;
    private Button BuilderShare = null;
    private Button BuilderClose = null;
    
	/**
	 * These statics outlive a single activity instance. Menu choices, LPC flags and the last item
	 * list survive recreation within the same process.
	 */
	private static SharedPreferences feebackPrefs = null;
	private static boolean showLPC = false;
	private static boolean StartFrame = false;
    private static boolean NsyRecalc = false;
    private static boolean EnhRecalc = false;
    private static boolean LPCshare = false;
    private static boolean LPCview = false;
    
    private Button NsyLPCButton = null;
    private Button NsySPECButton = null;
    private Button EnhLPCButton = null;
    private Button EnhSPECButton = null;
    private Button NsyRecalcButton = null;
    private Button EnhRecalcButton = null;
    
    private static int EnhChoice = 0;
    /**
     * This array is shared by all view and share menus. Each menu reassigns it before building its
     * list, and the click listeners read it by index.
     */
    private static CharSequence[] items_enh = null;
    private static String LPCtype = null;
    
    private OutputStreamWriter myOutWriter = null;
    private FileOutputStream fOut = null;
    private Dialog builderView = null;
    
    private String path = null;
    
    private Intent shareConfig;
    private Intent sharensyspec;
    private Intent sharensywav;
    private Intent sharespecenh;
    private Intent sharewavenh;
    
    private MultiDirectionSlidingDrawer mDrawer;
    private ImageView mHandle;
    
    SharedPreferences sharedPreferences;
	
	StringBuilder builderPrefs;
	
    /**
     * This handler is shared by the dynamic-range, AMS and VAD dialogs. Every message, whatever
     * its what or data, shows managed dialog 5 and starts an addNoise task with "noiseAdd".
     */
    private Handler mHandler = new Handler(new Handler.Callback()
    {
      String addnoise = "noiseAdd"; 
        
        public boolean handleMessage(Message msg)
        {
        	showDialog(5);
        	EnhanceDemoActivity.this.new addNoise().execute(addnoise);
	        // Returning false lets Handler.handleMessage run after this callback. This Handler
	        // does not override it, so nothing more happens.
	        return false;
        }
    });
    
    // Starts recording once the countdown dialog has been dismissed
    DialogInterface.OnDismissListener timerDialogDissmissListener = new DialogInterface.OnDismissListener() {
    	// The countdown dialog is made non-cancelable, so it closes only through dismissal, and
    	// every dismissal starts recording. setRecord(true) comes first so the Record task starts
    	// with the flag already raised.
    	public void onDismiss(DialogInterface dialog) {
    		SpecState.setRecord(true);
    		new Record().execute("dummy");
    	}
    };
    
    /* 
     *  Click handler for all the buttons in the user interface
     * 
     */

    public void onClick(View v) {

       	
        // Numeric ids such as 52 are compared as they stand. The view must carry exactly this id
        // for the branch to run, and it must not equal any R.id value tested earlier.
        if(v.getId() == 52){

        	EasyTracker.getTracker().trackEvent("Button Clicks", "Quick-edit tool", "", 0);
        	
            // Opens the sliding drawer
        	if(! mDrawer.isOpened()){
               // animateOpen is called only when the drawer is closed, so a second tap on an open
               // drawer does nothing.
               mDrawer.animateOpen();
        	}
        }

        else if(v.getId() == R.id.button_settings) {
    		// Older Android versions use the legacy preferences screen
        	if (Build.VERSION.SDK_INT < 11) {
        		startActivity(new Intent(this, PreferencesActivity.class));
        	}
        	else{
				startActivity(new Intent(this, Preferences.class));
        	}
        }
        
         else if(v.getId() == R.id.button_close) {
             mDrawer.animateClose();
         }

         else if(v.getId() == R.id.button_range) {
        	 EasyTracker.getTracker().trackEvent("Button Clicks", "Dynamic range", "", 0);
        	 // State 0 means nothing is loaded. Each settings dialog is gated this way and shows a
        	 // toast instead.
        	 if (SpecState.getState() != 0){
            // The slider runs from 0 down to -90, so its minimum is numerically above its maximum.
            // A stored dynamic_range, defaulting to -60, falls inside that span.
            int dR = 0;
            int max = -90;
            int initVal = sharedPreferences.getInt("dynamic_range", -60);
			// These are static setters, so the values are in place before the dialog object is
			// constructed.
			SeekBarDialog.SetFromSlider(true);
			SeekBarDialog.SetCurrentVal(initVal);
			SeekBarDialog.SetMinVal(dR);
			SeekBarDialog.SetMaxVal(max);
        	
			// This local hides the dialog7 field, so the field is never assigned here.
			SeekBarDialog dialog7;
        	// Holo themes exist only from API 11. Older releases, and devices reporting the TV
        	// feature, get the app's own myDialog style instead.
        	if (Build.VERSION.SDK_INT < 11 || getPackageManager().hasSystemFeature("com.google.android.tv") ) {
        		dialog7 = new SeekBarDialog(this, R.style.myDialog, 5, mHandler);
        	}
        	else{
        		dialog7 = new SeekBarDialog(this, android.R.style.Theme_Holo_Dialog, 5, mHandler);
        	}
        	
        	dialog7.setTitle("Select spectrogram dynamic range");
        	dialog7.setCancelable(true);
        	dialog7.show();
        	}
        	 else{
	        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
	        		 toast.setDuration(3000);
	        		 toast.show();
	        	 }
           }
         
         else if(v.getId() == R.id.button_enhance3) {
        	 if (SpecState.getState() != 0){
        		 
        		 
        		 // Select the specified enhancement method.
        		 
        		 EasyTracker.getTracker().trackEvent("Button Clicks", "Choose enhancement method", "", 0);
        		 
        		 // This local shadows the static items_enh field. The listener below therefore
        		 // reads this fixed three-entry list, not the field the other menus rewrite.
        		 final CharSequence[] items_enh = {"Spectral Subtraction", "Spectral Wiener", "Add more +"};
        		 
     			 AlertDialog.Builder builder_enh = new AlertDialog.Builder(this);
     			 builder_enh.setTitle("Choose Enhancement Method");
     			 // EnhChoice is static, so the preselected entry survives the activity being
     			 // recreated. It is assigned before the branch. Picking the third entry therefore
     			 // also makes it the preselected one next time, while enh_method keeps its earlier
     			 // value.
     			 builder_enh.setSingleChoiceItems(items_enh, EnhChoice, new DialogInterface.OnClickListener() {
     				public void onClick(DialogInterface dialog, int item) {
     					Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
     					EnhChoice = item;
     					
     					//Use the shared preference framework to update the changed setting.
     					
     					SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
     					
     					if (item == 0){	
     					// The preference holds one-based strings: list position 0 writes "1",
     					// position 1 writes "2".
     					e.putString("enh_method", "1");
     					// commit() writes synchronously, so the new method is stored before the
     					// dialog closes.
     					e.commit();
     					}
     					else if (item == 1){	
     					e.putString("enh_method", "2");
     					e.commit();
     					}
     					
     					else if (item == 2){
     						
     				     	DemoDialog demoDialog = new DemoDialog(EnhanceDemoActivity.this, true, null); 
     				     	demoDialog.setTitle("Time to upgrade?");
     						demoDialog.setText("More enhancement methods include: Spectral Subtraction, Spectral Wiener, MMSE, LogMMSE, MMSE+SPU and Spectral Energy");
     						demoDialog.show();

     					}
     					dialog.dismiss();
     				}
     			 });
     			 
     			 // Dialog box for enhancement method
     			 AlertDialog alert = builder_enh.create();
     			 alert.show();

        	 }
        	 else{
        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
        		 toast.setDuration(3000);
        		 toast.show();
        	 }
         }
       
        else if(v.getId() == R.id.button_ams) {
     	   if (SpecState.getState() != 0){
	       	      EasyTracker.getTracker().trackEvent("Button Clicks", "Open AMS dialog", "", 0);
		       	 // The AMS and VAD dialogs get the same mHandler and 5 as the dynamic-range
		       	 // dialog. Any message they send starts adding noise.
		       	 CustomAMSDialog AMSdialog = new CustomAMSDialog(this, -1, 5, mHandler);
		           AMSdialog.setTitle("AMS settings");
		           AMSdialog.setCancelable(true);
		           AMSdialog.show();
		       	}
     	   else{
  	        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
  	        		 toast.setDuration(3000);
  	        		 toast.show();
  	        	 }
     	   
        }
        
        else if(v.getId() == R.id.button_vad) {
     	   if (SpecState.getState() != 0){
     	   CustomVADDialog VADdialog = new CustomVADDialog(this, -1, 5, mHandler);
            VADdialog.setTitle("VAD settings");
            VADdialog.setCancelable(true);
            VADdialog.show();
     	   }
     	   else{
	        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
	        		 toast.setDuration(3000);
	        		 toast.show();
	        	 }
        }
        
        else if(v.getId() == R.id.button_color) {
        	if (SpecState.getState() != 0){
        		
        	EasyTracker.getTracker().trackEvent("Button Clicks", "Change Color", "", 0);
        	final CharSequence[] items_col = {"RGB", "Pick a color", "Revert to default"};
        	
			 AlertDialog.Builder builder_col = new AlertDialog.Builder(this);
			 builder_col.setTitle("Choose color mode");
			 builder_col.setItems(items_col, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					Toast.makeText(getApplicationContext(), items_col[item], Toast.LENGTH_SHORT).show();

					if (item == 0){
						
				     	DemoRGBDialog demoRGBDialog = new DemoRGBDialog(EnhanceDemoActivity.this, false, null);
				     	demoRGBDialog.setTitle("Time to upgrade?");
				     	demoRGBDialog.setImage(R.drawable.noisy_rgb);
				     	demoRGBDialog.setText("Jet RGB Color available in full version only");
						demoRGBDialog.show();

					}
				
					else if (item == 1){
						// RGB mode is switched off first. colPickerDisp only shows the upgrade
						// dialog, so this entry clears RGB without choosing a new map.
						SpecState.setRGB(false);
						colPickerDisp();
					}
					
					else if (item == 2){
						// Reverting sets map "1" and clears RGB before either spectrogram is
						// redrawn.
						SpecState.setColMap("1");
						SpecState.setRGB(false);
						
						// Have to make sure that if the colour mode has been changed,
						// both spectrograms should have their colour map changed
						
	                   	 if (SpecState.getCanvasState() != 0 && SpecState.getSharedCol() == false){
	                   		 // Both branches do the same thing. Whenever the input canvas exists,
	                   		 // its draw map becomes "1" and state 1 forces a redraw, shared colour
	                   		 // or not.
	                   		 SpecState.setColMapDraw("1");
	   	     	            SpecState.setDrawBitmaps(true);
	   	     	            SpecState.setState(1);
	   	                	
	   	                 }
	                   	 
	                     else if (SpecState.getCanvasState() != 0 && SpecState.getSharedCol() == true){
	                   		 SpecState.setColMapDraw("1");
	   	     	            SpecState.setDrawBitmaps(true);
	   	     	            SpecState.setState(1);

	                     }
	                   	 
	                   	 if(SpecState2.getCanvasState() != 0 && SpecState.getSharedCol() == false){

		                    // Without a shared map only the modified spectrogram's state is reset.
		                    // With a shared map it also gets DrawBitmaps, so it is redrawn with
		                    // map "1".
		                    SpecState2.setState(1);
	   		                 }
						
		                 else if(SpecState2.getCanvasState() != 0 && SpecState.getSharedCol() == true){
	                   		 SpecState.setColMapDraw("1");
	                    	 SpecState2.setDrawBitmaps(true);
	                    	 SpecState2.setState(1);
		   		                 }
					}
				}
			 });
			 
			 // Dialog box for color mode
			 AlertDialog alert = builder_col.create();
			 alert.show();

        	}
        	 else{
        		 Toast toast = Toast.makeText(this, "Load a file first" , Toast.LENGTH_LONG);
        		 toast.setDuration(3000);
        		 toast.show();
        	 }
    }
      
        else if(v.getId() == 8) {
        	
        	// Enhancement needs canvas state 3, stricter than the state != 0 test used by the
        	// settings buttons.
        	if (SpecState.getCanvasState() == 3){
        		
        	EasyTracker.getTracker().trackEvent("Button Clicks", "Perform Enhancement", "", 0);
        	String update = "dummy";
            showDialog(0);
            SpecState2.setclearSpec(false);
            // ModType 0 marks the result as enhanced. The share texts read it to choose between
            // enhancement and modification settings.
            SpecState2.setModType(0);
        	this.new EnhanceAudio().execute(update);
        	}
        	else{
            	Toast.makeText(EnhanceDemoActivity.this, "Load a file first", Toast.LENGTH_SHORT).show();
        	}
        }
        
        
        else if(v.getId() == 11) {
        	// bringToFront moves the handle to the top of its parent's drawing order, so it stays
        	// above the spectrogram views.
        	mHandle.bringToFront();
        	mHandle.setFocusable(true);
        	
        	if (SpecState.getCanvasState() == 3){
            	final CharSequence[] items1 = {"Play", "Add noise", "Load file", "Frame analysis", "View spectrograms", "Share", "Clear spectrogram","Revert to input"};
        	
        	
			 AlertDialog.Builder builder1 = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.myDialog));
			 builder1.setTitle("Choose an option");
			 builder1.setItems(items1, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					
					// The menu labels are matched with ==, which compares references. It only
					// matches because items1 and these literals are the same interned String
					// constants from this class. A label built at runtime or read from resources
					// would fall through every branch, so both sides must stay plain literals.
					if(items1[item] == "Play"){
	
	        			// The canvas state is checked again at click time because it can change
	        			// while the menu is open.
	        			if (SpecState.getCanvasState() == 3){
	        	            // playType 1 plays the input. The modified-spectrogram menu sets 2.
	        	            SpecState.setplayType(1);
	     		            new PlayAudio().execute("dummy");
	     		            showDialog(1);
	        			}
	        			else{
	        			    Toast.makeText(EnhanceDemoActivity.this, "Nothing to play", Toast.LENGTH_SHORT).show();
	        			}
					}		
						
						else if(items1[item] == "Add noise"){
							if (SpecState.getCanvasState() == 3){

								menuDispType();
							}
							else{
								Toast.makeText(EnhanceDemoActivity.this, "No audio loaded", Toast.LENGTH_SHORT).show();
							}
				     		   
						}
						
						else if(items1[item] == "Load file"){
							
							EasyTracker.getTracker().trackEvent("Button Clicks", "Load from icon", "", 0);


							
							 final CharSequence[] items_enh = {"File", "Sample"};
							 
							 AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 builder_enh.setTitle("Load from file");
							 builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									if(item == 0){

						   		      Intent intent = new Intent(getBaseContext(), FileDialogLoad.class);
						   		      intent.putExtra("START_PATH", "/sdcard");
						   		        
						   		      //can user select directories or not
						   		      intent.putExtra("CAN_SELECT_DIR", true);
						   		      intent.putExtra("SELECT_DIR_ONLY", false);

						   		      intent.putExtra("SELECTION_MODE", 1);

						   		      // 27 is the request code the chosen file returns with. The
						   		      // load button with id 40 uses the same code, so both paths
						   		      // reach one result route.
						   		      startActivityForResult(intent, 27);
						   		      dialog.dismiss();
					
						   		  }
					
									else if(item == 1){
										// Get the audio files list
						       		     
										final CharSequence[] listSamples = getSampleNames();
				
        				                AlertDialog.Builder builder = new AlertDialog.Builder(EnhanceDemoActivity.this);
						                builder.setTitle("Pick from sample audio");
						                builder.setItems(listSamples , new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), listSamples[item], Toast.LENGTH_SHORT).show();
											// Loading a sample resets addNoise and moreNoise, so
											// noisy entries drop out of the menus. DrawBitmaps
											// asks for fresh bitmaps. fileType 1 marks the input
											// as a sample.
											SpecState.setSampString(listSamples[item]);
											SpecState.setfileType(1);
        									SpecState.setAddNoise(0);
        									SpecState.setMoreNoise(false);
        									SpecState2.setPlayType(2);
        									SpecState.setclearSpec(false);
							            	SpecState.setDrawBitmaps(true);
							            	// Set the initial booleans that will be shared with the 
							            	// background thread
                                            SpecState.setState(1);
											SpecState.setNewContentflag(1);
											SpecState.setSample(true);
										}
										});
										AlertDialog alert = builder.create();
						   		        alert.show();
						   		        dialog.dismiss();
									}
								}
							 });
							 
							 // Dialog box for load source
							 AlertDialog alert_enh = builder_enh.create();
							 alert_enh.show();
							
							
						}
						
						else if(items1[item] == "View spectrograms"){
							if (SpecState2.getDrawFinished() == 0 && SpecState.getDrawFinished() == 0){
								 Toast toast = Toast.makeText(EnhanceDemoActivity.this, "Nothing to share", Toast.LENGTH_LONG);
								 toast.setDuration(3000);
								 toast.show();
							}
							else{
								
							final CharSequence[] items = {"View all", "View individual"};
							
							 AlertDialog.Builder builder5 = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 builder5.setTitle("View spectrograms");
							 builder5.setItems(items, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									// Item zero shows all the spectrograms together
									
									if(item == 0){

										startActivity(new Intent(EnhanceDemoActivity.this, specViewActivity.class));
									}
						
								 	else{
								 		
								 	// This is the view-only counterpart of the Share list and has
								 	// no "Modified" entries. With no matching condition, the
								 	// static items_enh keeps its earlier array.
								 	if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 		items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1 && showLPC == false){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true){
								 		items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true)){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Input LPC spectrogram"};
								 	}
								 	
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	
								 	else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && (SpecState2.getShowLPCGram() == true ||  SpecState2.getLPCshown() == true)){
								 		items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Noisy LPC spectrogram"};
								 	}
								 		
								 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
								 	builder_enh.setTitle("Choose spectrogram to view");
								 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										 
											
											SpecState.getApplicationPath();
										
											if(items_enh[item].equals("Input spectrogram")){
												
												Intent intent = new Intent();
												intent.setAction(android.content.Intent.ACTION_VIEW);
												// The files are read by fixed name from the
												// application path: noisy.png for the input,
												// noisy_add.png for the noisy spectrogram. These are
												// the same names the Share entries send.
												File file1 = new File(SpecState.getApplicationPath()+"/noisy.png");
												intent.setDataAndType(Uri.fromFile(file1), "image/*");
												try {
													startActivity(intent);
												}
												catch (Exception e){
													// 1 is Toast.LENGTH_LONG.
													Toast.makeText(EnhanceDemoActivity.this, "Not supported", 1).show();
												}
												
											}
											else if(items_enh[item].equals("Noisy spectrogram")){
												
												Intent intent = new Intent();
												intent.setAction(android.content.Intent.ACTION_VIEW);
												File file1 = new File(SpecState.getApplicationPath()+"/noisy_add.png");
												intent.setDataAndType(Uri.fromFile(file1), "image/*");
												try {
													startActivity(intent);
												}
												catch (Exception e){
													Toast.makeText(EnhanceDemoActivity.this, "Not supported", 1).show();
												}
											}
											else if(items_enh[item].equals("Input LPC spectrogram")){
												
												// The static LPCtype, LPCshare and LPCview are set
												// before execute because the task receives only the
												// output path.
												LPCtype = "input";
												LPCshare = false;
												LPCview = true;
												String completePath = SpecState.getApplicationPath()+"/input_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
											else if(items_enh[item].equals("Noisy LPC spectrogram")){
												
												LPCtype = "noisy";
												LPCshare = false;
												LPCview = true;
												
												String completePath = SpecState.getApplicationPath()+"/noisy_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
										}
										});
										AlertDialog alert_enh = builder_enh.create();
										alert_enh.show();
								 	
								 	}
									
								}
							 });
							 
							 AlertDialog alert = builder5.create();
			   		         alert.show();
							
							}
						}
						else if(items1[item] == "Clear spectrogram"){
							// Clearing nulls both input names, raises clearSpec and resets
							// drawFinished, so the menus stop offering input entries.
							SpecState.setString(null);
							SpecState.setSampString(null);
							SpecState.setclearSpec(true);
							SpecState.setDrawFinished(0);
							
							// SpecState2 is reset only when its own canvas is empty, so a drawn
							// modified spectrogram survives clearing the input.
							if (SpecState2.getCanvasState() == 0){
							SpecState2.setState(0);
							}
								
							SpecState.setState(0);
							SpecState.setAddNoise(0);
							SpecState.setMoreNoise(false);
							// Set the intermediate buttons to invisible
     						NsyLPCButton.setVisibility(8);
     						NsyLPCButton.setEnabled(false);
     						
     						NsySPECButton.setVisibility(8);
     						NsySPECButton.setEnabled(false);
     						
     						NsyRecalcButton.setVisibility(8);
     						NsyRecalcButton.setEnabled(false);
     						// The recalculation flag and LPC flags are cleared, so the next load
     						// starts without a pending LPC recalculation.
     						NsyRecalc = false;
     						SpecState.setLPCchanged(false);
     						SpecState2.setShowLPCGram(false);
							
						}
						else if(items1[item] == "Revert to input"){
						
							
							// For prevfileType 2 the input path is reset to noisy.wav in the
							// application path before the file type is restored.
							if (SpecState.getPrevfileType() == 2){
								SpecState.setString(SpecState.getApplicationPath()+"/noisy.wav");

							}
							
							SpecState.setfileType(SpecState.getPrevfileType());
							SpecState.setAddNoise(0);
       			            SpecState.setMoreNoise(false);
       			            SpecState.setDrawBitmaps(true);
       			            SpecState.setNewContentflag(1);
				            // State 1 is set after the file type and noise flags, so the redraw it
				            // triggers sees them already changed.
				            SpecState.setState(1);
							
						}
						
						else if(items1[item] == "Frame analysis"){
							
				     	   EasyTracker.getTracker().trackEvent("Button Clicks", "Show frame NSY analysis", "", 0);

				     	   								
			     	   // Ensure the correct type is set in each case
			     	   if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 0){
			     		   // specType 0 is used for clean input and 1 after noise was added. If
			     		   // the input drawing has not finished, specType keeps its previous
			     		   // value.
			     		   SpecState2.setSpecType(0);
			     	   }
			     	   
			     	   else if (SpecState.getDrawFinished() == 1 && SpecState.getAddNoise() == 1){
			     		   SpecState2.setSpecType(1);
			     	   }
										
						if (showLPC == true){

			       	   		String param = "test";
			       	   		// StartFrame separates this CalcLPCs run from the recalculation
			       	   		// buttons, which all clear it before starting the same task.
			       	   		StartFrame = true;
			       	   		new CalcLPCs().execute(param);
	
			     	   	    }
						else{
							// Without LPC the frame view opens directly, with request code 2.
							startActivityForResult(new Intent(EnhanceDemoActivity.this, FrameActivity.class), 2);
						}
						}
						
						else if(items1[item] == "Share"){
							
							
							final CharSequence[] items = {"Spectrogram", "Audio"};
							
							 AlertDialog.Builder builder5 = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 builder5.setTitle("Share");
							 builder5.setItems(items, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int item) {
									// Item zero shares a spectrogram, otherwise audio
									
									if(item == 0){
								 	
								 		
								 	// The entries are chosen from state. Input drawing finished
								 	// adds the input spectrogram. SpecState2 state 1 adds the
								 	// modified one, and addNoise 1 adds the noisy one. With LPC
								 	// on, the ShowLPCGram/LPCshown flags add the input or noisy
								 	// and the modified LPC entries. There is no final else. When
								 	// no condition matches, the static items_enh keeps whatever
								 	// array any menu last assigned, or null if none has.
								 	if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
								 	items_enh = new CharSequence[] {"Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true&& SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Input LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Noisy LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram", "Modified LPC spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() != 1&& SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Modified spectrogram"};
								 	}
								 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Modified spectrogram", "Modified LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram", "Modified LPC spectrogram"};	
								 	}
								 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
								 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};	
								 	}

								 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
								 	builder_enh.setTitle("Choose spectrogram to share");
								 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										 
											
											String path = SpecState.getApplicationPath();
										
											if(items_enh[item].equals("Input spectrogram")){
												
												final String fileName = "noisy.png";
												File file = new File(path, fileName);
												Uri pngUri = Uri.fromFile(file);

					        	             	drawLabels.getNoiseString();
												String emailBody = "Input Spectrogram";
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												
												sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
												sharensyspec.setType("image/png");
												sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input Spectrogram");
												sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);

										
												startActivity(Intent.createChooser(sharensyspec, "Share input spectrogram"));
												
											}
											else if(items_enh[item].equals("Noisy spectrogram")){
												
												final String fileName = "noisy_add.png";
												// Only the noisy and modified entries call
												// setFileName. Sharing the input leaves the
												// previously recorded name in place.
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri pngUri = Uri.fromFile(file);

		        	             		    	String[] noiseLabels = drawLabels.getNoiseString();
												int count = drawLabels.getCount();
												String emailBody;
												
												// A single noise gives count 0, so any count above
												// zero means several noises were layered.
												if (count > 0){
												emailBody = "Layered Noise Types:\n";
												}
												else{
													emailBody = "Noise Type:\n";
												}
												
												for(int i = 0; i <= count; i++){
													emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
												}
												
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												
												sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
												sharensyspec.setType("image/png");
												sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy Spectrogram");
												sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);
												
												startActivity(Intent.createChooser(sharensyspec, "Share noisy spectrogram"));
						                	    
											}
											else if(items_enh[item].equals("Modified spectrogram")){

												
												String fileName = "modified.png";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri pngUri = Uri.fromFile(file);
												
												String NoiseBody = null;
												String emailBody = null;
												
												if (SpecState.getAddNoise() == 1){
												String[] noiseLabels = drawLabels.getNoiseString(); 
	                    		                int count = drawLabels.getCount();
	                					
	                    		                if (count > 0){
	                    		                	NoiseBody = "Layered Noise Types:\n";
	                    		                 }
	                    		                else{
	                    			            	NoiseBody = "Noise Type:\n";
	                    		                 }
	                    		
	                    		                // This is the same count + 1 loop. NoiseBody is
	                    		                // built only when noise was added and stays null
	                    		                // otherwise, which is why it is appended only in the
	                    		                // addNoise == 1 branches below.
	                    		                for(int i = 0; i <= count; i++){
		                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
	                    		                }
												}
												
												sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
								                // prefsStrings is read by index. 1 is the method, 2
								                // the analysis window, 3 the FFT size and 5 the
								                // synthesis window, so the returned array must hold
								                // at least six entries. Indices 0 and 4 are not used
								                // here.
								                String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				                				String EnhMethod = StringVals[1];
				                				String AnWin = StringVals[2];
				                				String SynWin = StringVals[5];
				                				String FFT = StringVals[3];
				                				String name = null;
				                				
				                				// Have to change this to a string as modViewString is an object
				                				String ModMethod = null;
				                				
				                				// Both default to 0, so with nothing stored the body
				                				// reads "Frame Duration: 0ms" and "Frame Shift:
				                				// 0ms".
				                				int FrameShift = sharedPreferences.getInt("overlap", 0);
				                				int FrameDuration = sharedPreferences.getInt("duration", 0);
				                				
				                				// ModType 0 is set by the enhance button and 1 by
				                				// the modify button. For a spectrogram with ModType
				                				// 0, the enhancement settings are named only when
				                				// noise was added. Without noise the body reports
				                				// the modification method instead.
				                				if (SpecState2.getModType() == 0){
				                					
				                					if (SpecState.getAddNoise() ==  1){
				                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
				                				   		emailBody +=NoiseBody;
				                				   		name = "Speech Enhancement for Android - Enhanced Spectrogram";
				                					}
			                					
				                					else{
				                						// The cast relies on the mod string being a String.
				                						// The only setter shown here is the modify menu,
				                						// which stores an items2 entry, a String literal.
				                						ModMethod = (String) SpecState2.getModString();
				                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
				                						name = "Speech Enhancement for Android - Modified Spectrogram";     
				                					}
				                				}
				                				
				                				else if(SpecState2.getModType() == 1){
				                					
				                					if (SpecState.getAddNoise() ==  1){
				                						ModMethod = (String) SpecState2.getModString();
				                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
				                						emailBody +=NoiseBody;
				                						name = "Speech Enhancement for Android - Modified Spectrogram";     
				                					}
			                					
				                					else{
				                						ModMethod = (String) SpecState2.getModString();
					                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
					                					name = "Speech Enhancement for Android - Modified Spectrogram";
				                					}
				                				}
				                				
				                				emailBody += "\n\n\nhttp://www.voiceapp.example";
												sharespecenh = new Intent(android.content.Intent.ACTION_SEND);
												sharespecenh.setType("image/png");
												sharespecenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
												sharespecenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharespecenh.putExtra(Intent.EXTRA_STREAM, pngUri);
					                   	            
												startActivity(Intent.createChooser(sharespecenh, "Share spectrogram"));
					                	            
											}
											else if(items_enh[item].equals("Input LPC spectrogram")){
												
												// Sharing sets LPCshare but leaves LPCview as an
												// earlier view left it.
												LPCtype = "input";
												LPCshare = true;
												String completePath = SpecState.getApplicationPath()+"/input_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
											else if(items_enh[item].equals("Noisy LPC spectrogram")){
												
												LPCtype = "noisy";
												LPCshare = true;
												String completePath = SpecState.getApplicationPath()+"/noisy_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
											else if(items_enh[item].equals("Modified LPC spectrogram")){
												
												LPCtype = "modified";
												LPCshare = true;
												String completePath = SpecState.getApplicationPath()+"/modified_LPC.png";
												EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
												
											}
										}
										});
										AlertDialog alert_enh = builder_enh.create();
										alert_enh.show();
								 	}
								 	
								 	else{
								 		
								 		// The audio list follows the same rules without the LPC
								 		// entries. With no match, the earlier items_enh array is
								 		// reused.
								 		if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1){
								 		   	items_enh = new CharSequence[] {"Input audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1){
								 		    items_enh = new CharSequence[] {"Input audio", "Noisy audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
								 		    items_enh = new CharSequence[] {"Input audio", "Modified audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1){
								 	    	items_enh = new CharSequence[] {"Input audio", "Noisy audio", "Modified audio"};
								 	    }
								 	    else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
								 	    	items_enh = new CharSequence[] {"Modified audio"};
								 	    }
								 		
								 		
								 		AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);			
								 		builder_enh.setTitle("Choose audio to share");
								 		builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int item) {
												Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
											 
												String path = SpecState.getApplicationPath();
												
												if(items_enh[item].equals("Input audio")){
													
													final String fileName = "noisy.wav";
													File file = new File(path, fileName);
													Uri WavUri = Uri.fromFile(file);

													String emailBody = "Input audio";
													emailBody += "\n\n\nhttp://www.voiceapp.example";

													sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
													sharensyspec.setType("audio/mpeg");
													sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input audio");
													sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													sharensyspec.putExtra(Intent.EXTRA_STREAM, WavUri);
						        	             
													startActivity(Intent.createChooser(sharensyspec, "Share input audio"));
						                	             
												}
												else if(items_enh[item].equals("Noisy audio")){
													
													final String fileName = "noisy_add.wav";
													SpecState.setFileName(fileName);
													File file = new File(path, fileName);
													Uri WavUri = Uri.fromFile(file);

			        	             		    	String[] noiseLabels = drawLabels.getNoiseString();
													int count = drawLabels.getCount();
													String emailBody;
													
													if (count > 0){
													emailBody = "Layered Noise Types:\n";
													}
													else{
														emailBody = "Noise Type:\n";
													}
													
													for(int i = 0; i <= count; i++){
														emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
													}
													
													emailBody += "\n\n\nhttp://www.voiceapp.example";
													
													sharensywav = new Intent(android.content.Intent.ACTION_SEND);
													sharensywav.setType("audio/mpeg");
													sharensywav.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy audio");
													sharensywav.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													sharensywav.putExtra(Intent.EXTRA_STREAM, WavUri);

													startActivity(Intent.createChooser(sharensywav, "Share noisy audio"));
													
												}
												else if(items_enh[item].equals("Modified audio")){
													
													String fileName = "enhanced.wav";
													SpecState.setFileName(fileName);
													File file = new File(path, fileName);
													Uri WavUri = Uri.fromFile(file);
													String emailBody = null;
													sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
													String NoiseBody = null;
													
													if (SpecState.getAddNoise() == 1){
													String[] noiseLabels = drawLabels.getNoiseString(); 
		                    		                int count = drawLabels.getCount();
		                
		                    		                if (count > 0){
		                    		                	NoiseBody = "Layered Noise Types:\n";
		                    		                 }
		                    		                else{
		                    			            	NoiseBody = "Noise Type:\n";
		                    		                 }
		                    		
		                    		                for(int i = 0; i <= count; i++){
			                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
		                    		                }
													}
													
													String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
					                				String EnhMethod = StringVals[1];
					                				String AnWin = StringVals[2];
					                				String SynWin = StringVals[5];
					                				String FFT = StringVals[3];
					                				String name = null;
					                				int FrameShift = sharedPreferences.getInt("overlap", 0);
					                				int FrameDuration = sharedPreferences.getInt("duration", 0);
					                				// Unlike the spectrogram share, ModType 0 always
					                				// reports the enhancement settings here, noisy or
					                				// not. The noise list is appended only when noise
					                				// was added.
					                				if (SpecState2.getModType() == 0){
					                					if (SpecState.getAddNoise() ==  1){
					                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
					                				   		emailBody +=NoiseBody;
					                				   		name = "Speech Enhancement for Android - Enhanced audio";
					                					}
					                					else{
					                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
					                						name = "Speech Enhancement for Android - Enhanced audio";
					                					}
					                				}
					                				else if(SpecState2.getModType() == 1){
					                					if (SpecState.getAddNoise() ==  1){
					                						String ModMethod = (String) SpecState2.getModString();
					                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
					                						emailBody +=NoiseBody;
					                						name = "Speech Enhancement for Android - Modified audio";     
					                					}
					                					else{
					                						String ModMethod = (String) SpecState2.getModString();
						                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
						                					name = "Speech Enhancement for Android - Modified audio";
					                					}
					                				}
					                				emailBody += "\n\n\nhttp://www.voiceapp.example";
													sharewavenh = new Intent(android.content.Intent.ACTION_SEND);
													sharewavenh.setType("audio/mpeg");
													sharewavenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
													sharewavenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
													sharewavenh.putExtra(Intent.EXTRA_STREAM, WavUri);
						                   	             
													startActivity(Intent.createChooser(sharewavenh, "Share modified audio"));
													
												}
											}
										});
										AlertDialog alert_enh = builder_enh.create();
										alert_enh.show();

								 	}
									Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
								}
							});
							AlertDialog alert = builder5.create();
					     	alert.show();
								
							}
						
					}
			});
    	
			 builder1.create().show();
        	}
        	else{
        		Toast.makeText(EnhanceDemoActivity.this, "Record or load a file", Toast.LENGTH_SHORT).show();
        	}
        }
        
        else if(v.getId() == 10) {
        	mHandle.bringToFront();
        	
        	// The modified menu opens only after the modified spectrogram has been drawn.
        	// Otherwise the toast depends on whether the input exists.
        	if (SpecState2.getDrawFinished() == 1){
        	final CharSequence[] items3 = {"Play", "View spectrogram", "Frame analysis", "Share", "Clear spectrogram"};
        	
			 AlertDialog.Builder builder3 = new AlertDialog.Builder(this);
			 builder3.setTitle("Choose an option");
			 builder3.setItems(items3, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					
					// As in the input menu, == works only because items3 and these literals are
					// the same interned String constants. Changing either side to a computed
					// string makes the entry do nothing.
					if(items3[item] == "Play"){
						
						if (SpecState2.getDrawFinished() == 1){
		            		// playType 2 plays the modified audio, against 1 for the input.
		            		SpecState.setplayType(2);
		      	            new PlayAudio().execute("dummy");
		    		        showDialog(1);
						}
						else{
					    	Toast.makeText(EnhanceDemoActivity.this, "Nothing to play", Toast.LENGTH_SHORT).show();
						}
					}
					
					else if(items3[item] == "View spectrogram"){
						
						if (SpecState2.getDrawFinished() == 0 && SpecState.getDrawFinished() == 0){
							 Toast toast = Toast.makeText(EnhanceDemoActivity.this, "Nothing to share", Toast.LENGTH_LONG);
							 toast.setDuration(3000);
							 toast.show();
						}
						
						else{
					 	// Only SpecState2 state 1 is covered. With any other state, items_enh
					 	// keeps the array from whichever menu set it last.
					 	if (SpecState2.getState() == 1 && showLPC == true && SpecState3.getShowLPCGram() == false){
					 		items_enh = new CharSequence[] {"Modified spectrogram"};
					 	}
					 	else if (SpecState2.getState() == 1 && showLPC == true && SpecState3.getShowLPCGram() == true){
					 		items_enh = new CharSequence[] {"Modified spectrogram", "Modified LPC spectrogram"};
					 	}
					 	else if (SpecState2.getState() == 1 && showLPC == false){
					 		items_enh = new CharSequence[] {"Modified spectrogram"};
					 	}
					 		
					 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
					 	builder_enh.setTitle("Choose spectrogram to view");
					 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
							 
								String path = SpecState.getApplicationPath();
								
								if(items_enh[item].equals("Modified spectrogram")){
									// File retrieval method is hard coded at the moment !
									String fileName = "modified.png";
									SpecState.setFileName(fileName);
									File file = new File(path, fileName);
									Uri pngUri = Uri.fromFile(file);

									Intent intent = new Intent();
									intent.setAction(android.content.Intent.ACTION_VIEW);
									intent.setDataAndType(pngUri, "image/*");
									try {
										startActivity(intent);
									}
									catch (Exception e){
										Toast.makeText(EnhanceDemoActivity.this, "Not supported", 1).show();
									}
            	            }
								else if(items_enh[item].equals("Modified LPC spectrogram")){
									
									// Viewing sets LPCshare false and LPCview true, so the LPC
									// image written for this path is for display, not sending.
									LPCtype = "modified";
									LPCshare = false;
									LPCview = true;

		                	         String completePath = SpecState.getApplicationPath()+"/modified_LPC.png";
									EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
									
								}
							}
							});
						
							AlertDialog alert_enh = builder_enh.create();
	    		       		alert_enh.show();
							}
								
						   }
						
					
					
					else if(items3[item] == "Frame analysis"){
				     	   EasyTracker.getTracker().trackEvent("Button Clicks", "Show frame ENH frame analysis", "", 0);

				     	   
				     	   // specType 2 selects the modified spectrogram's frames, against 0 and 1
				     	   // for the input menu.
				     	   SpecState2.setSpecType(2);
				     	   
						if (showLPC == true){
							StartFrame = true;
			       	   		String param = "test";
			       	   		new CalcLPCs().execute(param);
	
			     	   	    }
						else{
							startActivityForResult(new Intent(EnhanceDemoActivity.this, FrameActivity.class), 2);
						}
				
						}
					
					else if(items3[item] == "Share"){
						
						final CharSequence[] items = {"Spectrogram", "Audio"};
						
						 AlertDialog.Builder builder5 = new AlertDialog.Builder(EnhanceDemoActivity.this);
						 builder5.setTitle("Share");
						 builder5.setItems(items, new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int item) {
								// Item zero shares a spectrogram, otherwise audio
								
								if(item == 0){
							 	
							 		
							 	// This chain copies the one in the input menu's Share entry. When
							 	// no condition matches, items_enh keeps the array last assigned by
							 	// any other menu.
							 	if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == false){
							 	items_enh = new CharSequence[] {"Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true&& SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Input LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1 && showLPC == true && (SpecState2.getShowLPCGram() == true || SpecState2.getLPCshown() == true) && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Noisy LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Modified spectrogram", "Input LPC spectrogram", "Modified LPC spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Modified spectrogram"};
							 	}
							 	else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Modified spectrogram", "Modified LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Modified LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() == true && SpecState3.getShowLPCGram() == true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram", "Noisy LPC spectrogram", "Modified LPC spectrogram"};	
							 	}
							 	else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1 && showLPC == true && SpecState2.getShowLPCGram() != true && SpecState3.getShowLPCGram() != true){
							 	items_enh = new CharSequence[] {"Input spectrogram", "Noisy spectrogram", "Modified spectrogram"};	
							 	}
							 		
							 	AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);
							 	builder_enh.setTitle("Choose spectrogram to share");
							 	builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int item) {
										Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										String path = SpecState.getApplicationPath();
										
										if(items_enh[item].equals("Input spectrogram")){
											final String fileName = "noisy.png";
											File file = new File(path, fileName);
											Uri pngUri = Uri.fromFile(file);

				        	             	drawLabels.getNoiseString();
											String emailBody = "Input Spectrogram";
											emailBody += "\n\n\nhttp://www.voiceapp.example";
											
											sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
											sharensyspec.setType("image/png");
											sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input Spectrogram");
											sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
											sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);

									
											startActivity(Intent.createChooser(sharensyspec, "Share input spectrogram"));
											
										}
										else if(items_enh[item].equals("Noisy spectrogram")){
											
											final String fileName = "noisy_add.png";
											SpecState.setFileName(fileName);
											File file = new File(path, fileName);
											Uri pngUri = Uri.fromFile(file);

					        	             	String[] noiseLabels = drawLabels.getNoiseString();
											int count = drawLabels.getCount();
											String emailBody;
											
											if (count > 0){
											emailBody = "Layered Noise Types:\n";
											}
											else{
												emailBody = "Noise Type:\n";
											}
											
											for(int i = 0; i <= count; i++){
												emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
											}
											
											emailBody += "\n\n\nhttp://www.voiceapp.example";
											
											sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
											sharensyspec.setType("image/png");
											sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy Spectrogram");
											sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
											sharensyspec.putExtra(Intent.EXTRA_STREAM, pngUri);
											
											startActivity(Intent.createChooser(sharensyspec, "Share noisy spectrogram"));
					                	    
										}
										else if(items_enh[item].equals("Modified spectrogram")){

											
											String fileName = "modified.png";
											SpecState.setFileName(fileName);
											File file = new File(path, fileName);
											Uri pngUri = Uri.fromFile(file);
											
											String NoiseBody = null;
											String emailBody = null;
											if (SpecState.getAddNoise() == 1){
											String[] noiseLabels = drawLabels.getNoiseString(); 
                    		                int count = drawLabels.getCount();
                    		
                    		                if (count > 0){
                    		                	NoiseBody = "Layered Noise Types:\n";
                    		                 }
                    		                else{
                    			            	NoiseBody = "Noise Type:\n";
                    		                 }
                    		
                    		                for(int i = 0; i <= count; i++){
	                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
                    		                }
											}
											
											sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			                		          
							                String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
			                				String EnhMethod = StringVals[1];
			                				String AnWin = StringVals[2];
			                				String SynWin = StringVals[5];
			                				String FFT = StringVals[3];
			                				String name = null;
			                				int FrameShift = sharedPreferences.getInt("overlap", 0);
			                				int FrameDuration = sharedPreferences.getInt("duration", 0);
			                				String ModMethod = null;
			                				// As in the input menu's share, ModType 0 names the
			                				// enhancement settings only for noisy input. Otherwise
			                				// it reports the modification method read from
			                				// SpecState2.
			                				if (SpecState2.getModType() == 0){
			                					
			                					if (SpecState.getAddNoise() ==  1){
			                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
			                				   		emailBody +=NoiseBody;
			                				   		name = "Speech Enhancement for Android - Enhanced Spectrogram";
			                					}
		                					
			                					else{
			                						ModMethod = (String) SpecState2.getModString();
			                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
			                						name = "Speech Enhancement for Android - Modified Spectrogram";     
			                					}
			                				}
			                				else if(SpecState2.getModType() == 1){
			                					if (SpecState.getAddNoise() ==  1){
			                						ModMethod = (String) SpecState2.getModString();
			                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
			                						emailBody +=NoiseBody;
			                						name = "Speech Enhancement for Android - Modified Spectrogram";     
			                					}
		                					
			                					else{
			                						ModMethod = (String) SpecState2.getModString();
				                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
				                					name = "Speech Enhancement for Android - Modified Spectrogram";
			                					}
			                				}
			                				
			                				emailBody += "\n\n\nhttp://www.voiceapp.example";
											sharespecenh= new Intent(android.content.Intent.ACTION_SEND);
											sharespecenh.setType("image/png");
											sharespecenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
											sharespecenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
											sharespecenh.putExtra(Intent.EXTRA_STREAM, pngUri);
				                   	             
											startActivity(Intent.createChooser(sharespecenh, "Share spectrogram"));
                   	            
										}
										else if(items_enh[item].equals("Input LPC spectrogram")){
											
											LPCtype = "input";
											LPCshare = true;
											String completePath = SpecState.getApplicationPath()+"/input_LPC.png";
											EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
											
										}
										else if(items_enh[item].equals("Noisy LPC spectrogram")){
											
											LPCtype = "noisy";
											LPCshare = true;
											String completePath = SpecState.getApplicationPath()+"/noisy_LPC.png";
											EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
											
										}
										else if(items_enh[item].equals("Modified LPC spectrogram")){
											
											LPCtype = "modified";
											LPCshare = true;

				                	         String completePath = SpecState.getApplicationPath()+"/modified_LPC.png";
											EnhanceDemoActivity.this.new WriteLPCSpec().execute(completePath);
											
										}
										
									}
									});
									AlertDialog alert_enh = builder_enh.create();
									alert_enh.show();
							 	}
							 	
							 	else{
							 		
							 		if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() != 1){
							 		   	items_enh = new CharSequence[] {"Input audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() != 1 && SpecState.getAddNoise() == 1){
							 		    items_enh = new CharSequence[] {"Input audio", "Noisy audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
							 		    items_enh = new CharSequence[] {"Input audio", "Modified audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() == 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() == 1){
							 	    	items_enh = new CharSequence[] {"Input audio", "Noisy audio", "Modified audio"};
							 	    }
							 	    else if (SpecState.getDrawFinished() != 1 && SpecState2.getState() == 1 && SpecState.getAddNoise() != 1){
							 	    	items_enh = new CharSequence[] {"Modified audio"};
							 	    }
							 		
							 		
							 		AlertDialog.Builder builder_enh = new AlertDialog.Builder(EnhanceDemoActivity.this);			
							 		builder_enh.setTitle("Choose audio to share");
							 		builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int item) {
											Toast.makeText(getApplicationContext(), items_enh[item], Toast.LENGTH_SHORT).show();
										 
											String path = SpecState.getApplicationPath();
											
											if(items_enh[item].equals("Input audio")){
												
												final String fileName = "noisy.wav";
												File file = new File(path, fileName);
												Uri WavUri = Uri.fromFile(file);

												String emailBody = "Input audio";
												emailBody += "\n\n\nhttp://www.voiceapp.example";

												sharensyspec= new Intent(android.content.Intent.ACTION_SEND);
												sharensyspec.setType("audio/mpeg");
												sharensyspec.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Input audio");
												sharensyspec.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensyspec.putExtra(Intent.EXTRA_STREAM, WavUri);
					        	             
												startActivity(Intent.createChooser(sharensyspec, "Share input audio"));
					                	             
											}
											else if(items_enh[item].equals("Noisy audio")){
												
												final String fileName = "noisy_add.wav";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri WavUri = Uri.fromFile(file);

		        	             		    	String[] noiseLabels = drawLabels.getNoiseString();
												int count = drawLabels.getCount();
												String emailBody;
												
												if (count > 0){
												emailBody = "Layered Noise Types:\n";
												}
												else{
													emailBody = "Noise Type:\n";
												}
												
												for(int i = 0; i <= count; i++){
													emailBody += (i+1) + ". "+noiseLabels[i] +"\n";
												}
												
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												
												sharensywav = new Intent(android.content.Intent.ACTION_SEND);
												sharensywav.setType("audio/mpeg");
												sharensywav.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Noisy audio");
												sharensywav.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharensywav.putExtra(Intent.EXTRA_STREAM, WavUri);

												startActivity(Intent.createChooser(sharensywav, "Share noisy audio"));
												
											}
											else if(items_enh[item].equals("Modified audio")){
												
												String fileName = "enhanced.wav";
												SpecState.setFileName(fileName);
												File file = new File(path, fileName);
												Uri WavUri = Uri.fromFile(file);
												String emailBody = null;
												sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
												String NoiseBody = null;
												
												if (SpecState.getAddNoise() == 1){
												String[] noiseLabels = drawLabels.getNoiseString(); 
	                    		                int count = drawLabels.getCount();
	                
	                    		                if (count > 0){
	                    		                	NoiseBody = "Layered Noise Types:\n";
	                    		                 }
	                    		                else{
	                    			            	NoiseBody = "Noise Type:\n";
	                    		                 }
	                    		
	                    		                for(int i = 0; i <= count; i++){
		                    		             NoiseBody += (i+1) + ". "+noiseLabels[i]+ "\n";
	                    		                }
												}
												String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
				                				String EnhMethod = StringVals[1];
				                				String AnWin = StringVals[2];
				                				String SynWin = StringVals[5];
				                				String FFT = StringVals[3];
				                				String name = null;
				                				int FrameShift = sharedPreferences.getInt("overlap", 0);
				                				int FrameDuration = sharedPreferences.getInt("duration", 0);
				                				
				                				// ModType 0 always reports the enhancement method
				                				// for audio. The noise list is added only when
				                				// addNoise is 1.
				                				if (SpecState2.getModType() == 0){
				                					if (SpecState.getAddNoise() ==  1){
				                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";
				                				   		emailBody +=NoiseBody;
				                				   		name = "Speech Enhancement for Android - Enhanced audio";
				                					}
				                					else{
				                						emailBody = "Enhancement Settings:\n\nMethod: "+EnhMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
				                						name = "Speech Enhancement for Android - Enhanced audio";
				                					}
				                				}
				                				else if(SpecState2.getModType() == 1){
				                					if (SpecState.getAddNoise() ==  1){
				                						String ModMethod = (String) SpecState2.getModString();
				                						emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n"; 
				                						emailBody +=NoiseBody;
				                						name = "Speech Enhancement for Android - Modified audio";     
				                					}
				                					else{
				                						String ModMethod = (String) SpecState2.getModString();
					                					emailBody = "Modification Settings:\nMethod: "+ModMethod+"\n\n*******"+"AMS"+"*******\n\nFrame Duration: "+FrameDuration+"ms\nFrame Shift: "+FrameShift+"ms\nAnalysis Window: "+AnWin+"\nSynthesis Window: "+SynWin+"\nFFT Size: "+FFT+"\n\n";  
					                					name = "Speech Enhancement for Android - Modified audio";
				                					}
				                				}
				                				
				                				
												emailBody += "\n\n\nhttp://www.voiceapp.example";
												sharewavenh = new Intent(android.content.Intent.ACTION_SEND);
												sharewavenh.setType("audio/mpeg");
												sharewavenh.putExtra(android.content.Intent.EXTRA_SUBJECT, name);
												sharewavenh.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);
												sharewavenh.putExtra(Intent.EXTRA_STREAM, WavUri);
					                   	             
												startActivity(Intent.createChooser(sharewavenh, "Share modified audio"));
												
											}
										}
									});
									AlertDialog alert_enh = builder_enh.create();
									alert_enh.show();

							 	}
								Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
							}
						});
						AlertDialog alert = builder5.create();
						alert.show();
					}
					
					
				}
			});
			
			builder3.create().show();
        	}
        	
        	else{
        		if (SpecState.getDrawFinished() == 1){
        		Toast.makeText(this, "Enhance or modify", Toast.LENGTH_SHORT).show();
        		}
        		else{
        			Toast.makeText(this, "Record or load a file", Toast.LENGTH_SHORT).show();
        		}
        	}
        }
        
        else if(v.getId() == 7) {
        
        	EasyTracker.getTracker().trackEvent("Button Clicks", "Record Speech from bottom", "", 0);

        	CountDownDialog countDownDialog = new CountDownDialog(this);
        	countDownDialog.setOnDismissListener(timerDialogDissmissListener);
        	countDownDialog.setTitle("Recording in:");
        	// Non-cancelable so the back key cannot close the countdown early, since any dismissal
        	// starts recording through the listener.
        	countDownDialog.setCancelable(false);
        	countDownDialog.show();
        }
        
   else if(v.getId() == 9) {
	final CharSequence[] items2 = {"Unit magnitude", "Random phase", "Zero phase"};
        	
        	if (SpecState.getCanvasState() == 3){
        	
        		EasyTracker.getTracker().trackEvent("Button Clicks", "Modify Speech", "", 0);

			 AlertDialog.Builder builder2 = new AlertDialog.Builder(this);
			 builder2.setTitle("Choose modification type");
			 builder2.setItems(items2, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
										
					Toast.makeText(getApplicationContext(), items2[item], Toast.LENGTH_SHORT).show();
					// ModType 1 marks the result as modified, as opposed to the 0 set by the
					// enhance button.
					SpecState2.setModType(1);
		            String update = "modify";
		    		// The chosen label is kept as the mod string. The share texts cast it back to
		    		// String, which holds because these are String literals.
		    		SpecState2.setModString(items2[item]);
		            showDialog(3);
		            SpecState2.setclearSpec(false);
		            EnhanceDemoActivity.this.new ModifyAudio().execute(update);
				}
			});
						   
			 builder2.create().show();	
        	}
        	else{
        	    Toast.makeText(this, "Load a file first", Toast.LENGTH_LONG).show();
        	}
        }
		   
   else if(v.getId() == R.id.but_ok){
	   // Nothing to do for the OK button
   }
   
   else if(v.getId() == R.id.but_close){

	   // dismissDialog throws IllegalArgumentException unless dialog 6 was created through
	   // showDialog.
	   dismissDialog(6);
   }
   

   else if(v.getId() == 12) {

	   EasyTracker.getTracker().trackEvent("Button Clicks", "Open Help from top", "", 0);
	   startActivity(new Intent(this, HelpActivity.class));     
   }
   
   else if(v.getId() == R.id.export_config) {
	  
	      Intent intent = new Intent(getBaseContext(), FileDialog.class);
	      intent.putExtra("START_PATH", "/sdcard");
	        
	      //can user select directories or not
	      intent.putExtra("CAN_SELECT_DIR", true);

	      // This is a directory-only picker. "DIRECTORY" carries the file name config.txt, and the
	      // result returns under request code 15.
	      intent.putExtra("SELECT_DIR_ONLY", true);
	      
	      intent.putExtra("DIRECTORY", "config.txt");

	      startActivityForResult(intent, 15);
	  }
   
   else if(v.getId() == R.id.share_config) {
	   // builderPrefs is read right after, so getPrefs has to run first.
	   getPrefs();
	   File myFile = new File (path, "config.txt");
       
       try {
		   // createNewFile does nothing when the file exists. FileOutputStream then truncates it,
		   // so the file holds only the current text.
		   myFile.createNewFile();
		   fOut = new FileOutputStream(myFile);
		   myOutWriter = new OutputStreamWriter(fOut);
		   
		   myOutWriter.append(builderPrefs.toString());
		   // Closing the writer flushes its buffered characters into fOut and closes fOut too. The
		   // later fOut.close() has no further effect.
		   myOutWriter.close();
		   
		   fOut.close();
		   
	   } catch (IOException e) {
		   // An IOException is only logged. The share below still runs with whatever the file
		   // holds.
		   e.printStackTrace();
	   }   

       Uri txtUri = Uri.fromFile(myFile);
      
       shareConfig= new Intent(android.content.Intent.ACTION_SEND);
		shareConfig.setType("text/plain");
		shareConfig.putExtra(android.content.Intent.EXTRA_SUBJECT, "Speech Enhancement for Android - Current Configuration");
		shareConfig.putExtra(Intent.EXTRA_STREAM, txtUri);
		startActivity(Intent.createChooser(shareConfig, "Share Configuration"));   
   }
   
   else if(v.getId() == R.id.close_config) {
	// Close the builderView dialog box
   if (builderView.isShowing()){
	   // close_config lives inside builderView's layout, so builderView has always been built when
	   // this runs.
	   builderView.dismiss();
   }    
 }
   
   else if(v.getId() == R.id.button_config) {
	   // Make this middle so that each of the preferences can be read out here
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Open configuration dialog", "", 0);

	   
	   getPrefs();
	   
	   if (Build.VERSION.SDK_INT < 11 || getPackageManager().hasSystemFeature("com.google.android.tv") ) {
   		 // A new dialog is built on each press, with the same theme rule as the dynamic-range
   		 // dialog.
   		 builderView = new Dialog(this, R.style.myDialog);
   	}
   	else{
   		 builderView = new Dialog(this, android.R.style.Theme_Holo_Dialog);
   	}
	   
	   // setContentView must come before findViewById, or the lookups below find nothing.
	   builderView.setContentView(R.layout.configuration);

	   builderView.setTitle("Configuration");
	   
	   TextView message = (TextView) builderView.findViewById(R.id.textview_config);
	   String body = builderPrefs.toString();
	   
	   //Find the specific buttons
	   BuilderExport = (Button) builderView.findViewById(R.id.export_config);
	   BuilderShare = (Button) builderView.findViewById(R.id.share_config);
	   BuilderClose = (Button) builderView.findViewById(R.id.close_config);
	   
	   // The dialog's buttons route back to this onClick, which handles export_config,
	   // share_config and close_config.
	   BuilderExport.setOnClickListener(this);
	   BuilderShare.setOnClickListener(this);
   	   BuilderClose.setOnClickListener(this);
   	 
   	   message.setText(body);
    
       builderView.show();
     }
   else if(v.getId() == 30) {
	   // The event is tracked even when nothing is loaded. The dialog appears only with input
	   // present.
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Calc NSYLPC spectrogram", "", 0);

       if (SpecState.getState() != 0){
    	   DemoRGBDialog demoDialog = new DemoRGBDialog(this, true, null); 
 		   demoDialog.setTitle("Time to upgrade?");
 		   demoDialog.setImage(R.drawable.input_lpc);
 		   demoDialog.setText("Full LPC analysis is available in full version");
 		   demoDialog.show();

       }
   	}
   
   else if(v.getId() == 31) {
	   	
	   	// The LPC flags are cleared before execute, and StartFrame false keeps the frame view from
	   	// opening when the task ends.
	   	SpecState2.setShowLPCGram(false);
	   	SpecState.setDrawBitmaps(false);
	   	SpecState2.setShowLPC(false);
	   	SpecState.setclearSpec(false);
	   	StartFrame = false;
	   	String param = "NSY";
  	    new CalcLPCs().execute(param);
  }
   
   else if(v.getId() == 32) {
	   	if (SpecState2.getState() != 0){
		   // Unlike the input LPC button, tracking happens only when a modified spectrogram
		   // exists.
		   EasyTracker.getTracker().trackEvent("Button Clicks", "Calc ENHLPC spectrogram", "", 0);
    	DemoRGBDialog demoDialog = new DemoRGBDialog(this, false, null); 
 		   demoDialog.setTitle("Time to upgrade?");
 		   demoDialog.setImage(R.drawable.input_lpc);
 		   demoDialog.setText("Full LPC analysis is available in full version");
 		   demoDialog.show();
	   	}
  }
   
   else if(v.getId() == 33) {
	      
	   	// This is the same setup for the modified side: SpecState3's LPC-gram flag cleared and no
	   	// frame view afterwards.
	   	SpecState2.setShowLPC(false);
	   	SpecState2.setclearSpec(false);
	      SpecState2.setDrawBitmaps(false);
	   	SpecState3.setShowLPCGram(false);
	   	StartFrame = false;
	   	String param = "ENH";
   	    new CalcLPCs().execute(param);
  }
   
   else if(v.getId() == 34) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "ReCalc ENHLPC spectrogram", "", 0);

	      // The recalculation copies the input's ShowLPC setting into SpecState2 and clears
	      // EnhRecalc before the task starts.
	      SpecState2.setShowLPC(SpecState.getShowLPC());
	      SpecState.setclearSpec(false);
	      StartFrame = false;
	      String param = "ENH";
	      EnhRecalc = false;
	      new CalcLPCs().execute(param);
  }
   
   else if(v.getId() == 35) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "ReCalc NSYLPC spectrogram", "", 0);

	   // This is the same copy as the modified-side recalculation, clearing NsyRecalc instead.
	   SpecState2.setShowLPC(SpecState.getShowLPC());
	   SpecState.setclearSpec(false);
	   StartFrame = false;
	   String param = "NSY";
	   NsyRecalc = false;
	   new CalcLPCs().execute(param);
   }
   
   else if(v.getId() == R.id.feedback_done) {
	    
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Already given feedback", "", 0);

	   // "Done" and "now" store feedback.shown true. "Later" stores false, so the prompt can come
	   // back.
	   feebackPrefs.edit().putBoolean("feedback.shown", true).commit();
	   FeedbackDialog.dismiss();

	   
		// Each feedback choice builds a new exit dialog in ExitDialog. Its close, cancel and share
		// buttons route back to this onClick.
		ExitDialog = new Dialog(this, R.style.myDialog);
   		ExitDialog.setContentView(R.layout.custom_exit_dialog);
   		ExitDialog.setTitle("Are you sure you want to exit?");
   		
   		TextView msg = (TextView) ExitDialog.findViewById(R.id.exit_msg);
   		msg.setText("How about letting others know about Speech Enhancement for Android before you go?");
   		ImageView icon = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
   		icon.setImageResource(R.drawable.noisy);
   		
   		Button close = (Button) ExitDialog.findViewById(R.id.exit_close);
   		Button cancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
   		Button share = (Button) ExitDialog.findViewById(R.id.exit_share);
   		
   		close.setOnClickListener(this);
   		cancel.setOnClickListener(this);
   		share.setOnClickListener(this);
   
   		ExitDialog.show();   			
   			
   }
   
   else if(v.getId() == R.id.feedback_now) {
	    
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Give Feeback", "", 0);
	   
	   Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=YOUR_APP_ID");
		// We first create an intent, using a URI to the page we'd like to visit.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		
		// Set the FLAG_ACTIVITY_NO_HISTORY and the FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET flags
		final int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
		// NO_HISTORY keeps the opened page out of the back stack once the user leaves it.
		// CLEAR_WHEN_TASK_RESET drops it when the task is relaunched from the home screen.
		intent.addFlags(intentFlags);
		
		startActivity(intent);
	   
	   // The preference is stored after the page is launched, so a failed launch leaves it
	   // unchanged.
	   feebackPrefs.edit().putBoolean("feedback.shown", true).commit();
	   FeedbackDialog.dismiss();

	   
		ExitDialog = new Dialog(this, R.style.myDialog);
   		ExitDialog.setContentView(R.layout.custom_exit_dialog);
   		ExitDialog.setTitle("Are you sure you want to exit?");
		
		TextView msg = (TextView) ExitDialog.findViewById(R.id.exit_msg);
   		msg.setText("How about letting others know about Speech Enhancement for Android before you go?");
   		ImageView icon = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
   		icon.setImageResource(R.drawable.noisy);
   		
   		Button close = (Button) ExitDialog.findViewById(R.id.exit_close);
   		Button cancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
   		Button share = (Button) ExitDialog.findViewById(R.id.exit_share);
		
   		close.setOnClickListener(this);
   		cancel.setOnClickListener(this);
   		share.setOnClickListener(this);
   
   		ExitDialog.show();   			
   			
   }
   
   else if(v.getId() == R.id.feeback_later) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Give Feedback Later", "", 0);

	   FeedbackDialog.dismiss();
	   
	   // false keeps the feedback prompt eligible to appear again.
	   feebackPrefs.edit().putBoolean("feedback.shown", false).commit();

		ExitDialog = new Dialog(this, R.style.myDialog);
   		ExitDialog.setContentView(R.layout.custom_exit_dialog);
   		ExitDialog.setTitle("Are you sure you want to exit?");
   	
   		TextView msg = (TextView) ExitDialog.findViewById(R.id.exit_msg);
   		msg.setText("How about letting others know about Speech Enhancement for Android before you go?");
   		ImageView icon = (ImageView) ExitDialog.findViewById(R.id.exit_icon);
   		icon.setImageResource(R.drawable.noisy);
   		
   		Button close = (Button) ExitDialog.findViewById(R.id.exit_close);
   		Button cancel = (Button) ExitDialog.findViewById(R.id.exit_cancel);
   		Button share = (Button) ExitDialog.findViewById(R.id.exit_share);
   		
   		close.setOnClickListener(this);
   		cancel.setOnClickListener(this);
   		share.setOnClickListener(this);
	   
   		ExitDialog.show();   			
   			
   }
   
   else if(v.getId() == R.id.exit_close) {
	   // The dialog is dismissed before finish so its window is not left attached to a finishing
	   // activity.
	   ExitDialog.dismiss();
   	   finish();
   }
   
   else if(v.getId() == R.id.exit_cancel) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Cancel exit dialog", "", 0);

	   // cancel() rather than dismiss() also fires any cancel listener set on the dialog.
	   ExitDialog.cancel();
   }
   
   else if(v.getId() == R.id.exit_share) {
	    
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Exit share with friends", "", 0);

	   String emailBody = "I recommend Speech Enhancement for Android in the Google App store\n\n";
		emailBody += "https://play.google.com/store/apps/details?id=YOUR_APP_ID"+"\n\n";
		emailBody += "For support and discussions, see the facebook page:\n\n";
		emailBody += "http://www.facebook.com/?ref=tn_tnmn#!/voiceapp/app_YOUR_APP_ID" + "\n\n";
		emailBody += "Or check out the offical web page:" + "\n\n";
		emailBody += "http://www.voiceapp.example";
	   
	   Intent shareonexit = new Intent(android.content.Intent.ACTION_SEND);
       shareonexit.setType("plain/text");
       shareonexit.putExtra(android.content.Intent.EXTRA_SUBJECT, "Cool Android App - Speech Enhancement for Android");
       shareonexit.putExtra(android.content.Intent.EXTRA_TEXT, emailBody);

       final int intentFlags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET;
       // Same flags as the feedback link: the chooser's target does not stay in this task's back
       // stack.
       shareonexit.addFlags(intentFlags);

       startActivity(Intent.createChooser(shareonexit, "Tell the world!")); 

   }

   else if(v.getId() == R.id.button_examples) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Button Tutorials", "", 0);

	   Uri uri = Uri.parse("http://voiceapp.example/tutorials/");
		// We first create an intent, using a URI to the page we'd like to visit.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	   
   }
   
   else if(v.getId() == 13) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Facebook from top", "", 0);

	   Uri uri = Uri.parse("http://www.facebook.com/voiceapp");
		// We first create an intent, using a URI to the page we'd like to visit.
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intent);
	   
   }
   else if(v.getId() == 39) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Record from icon", "", 0);

       CountDownDialog countDownDialog = new CountDownDialog(this);
       // This is the same countdown as the other record button. Recording is started only by the
       // dismiss listener.
       countDownDialog.setOnDismissListener(timerDialogDissmissListener);
       countDownDialog.setTitle("Recording in:");
       countDownDialog.setCancelable(false);
       countDownDialog.show();
   }
   
   else if(v.getId() == 40) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Load from icon", "", 0);

	   final CharSequence[] items_enh = {"File", "Sample"};
			 
	   AlertDialog.Builder builder_enh = new AlertDialog.Builder(this);
       builder_enh.setTitle("Load from file");
       builder_enh.setItems(items_enh, new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int item) {
		if(item == 0){

      		Intent intent = new Intent(getBaseContext(), FileDialogLoad.class);
      		intent.putExtra("START_PATH", "/sdcard");
      		        
      		//can user select directories or not
      		intent.putExtra("CAN_SELECT_DIR", true);
      		intent.putExtra("SELECT_DIR_ONLY", false);

      		intent.putExtra("SELECTION_MODE", 1);

      		// This uses the same request code 27 as the load entry in the input menu, so the
      		// result is handled the same way.
      		startActivityForResult(intent, 27);
      		dialog.dismiss();
		
      	}
		
		else if(item == 1){
			// Get the audio files list
       		     
			final CharSequence[] listSamples = getSampleNames();

            AlertDialog.Builder builder = new AlertDialog.Builder(EnhanceDemoActivity.this);
			builder.setTitle("Pick from sample audio");
			builder.setItems(listSamples , new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int item) {
					Toast.makeText(getApplicationContext(), listSamples[item], Toast.LENGTH_SHORT).show();
					// This repeats the sample setup from the input menu: noise flags cleared, new
					// bitmaps requested, state 1 and the new-content flag raised.
					SpecState.setSampString(listSamples[item]);
					SpecState.setfileType(1);
					SpecState.setAddNoise(0);
					SpecState.setMoreNoise(false);
					SpecState2.setPlayType(2);
					SpecState.setclearSpec(false);
	            	SpecState.setDrawBitmaps(true);
                    SpecState.setState(1);
					SpecState.setNewContentflag(1);
					SpecState.setSample(true);
				}
			});
			AlertDialog alert = builder.create();
	        alert.show();
	        dialog.dismiss();
		}
	}
      });
      
      builder_enh.create().show();
   }
   
   else if(v.getId() == 41) {
	   
	   EasyTracker.getTracker().trackEvent("Button Clicks", "Help from icon", "", 0);
	   
	   startActivity(new Intent(this, HelpActivity.class));     
 }

}

    
    /**
     * This only shows the upgrade dialog. No colour map is changed here.
     */
    public void colPickerDisp(){
 	   
    	DemoRGBDialog demoDialog = new DemoRGBDialog(EnhanceDemoActivity.this, false, null); 
     	demoDialog.setTitle("Time to upgrade?");
     	demoDialog.setText("Full color adjustment available in full version only");
     	demoDialog.setImage(R.drawable.colorpicker);
     	demoDialog.show();
     	 
    }
    
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu, menu);
        // The handle is raised again after the menu is inflated, keeping it above its sibling
        // views.
        mHandle.bringToFront();
        return true;
    }

    
}
