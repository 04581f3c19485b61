/*
 * Shows up to three spectrogram images (input, noisy and modified) decoded from PNG files in the
 * application path, and plays the matching WAV file when one is tapped. In the background it
 * combines whichever images exist into allspecs.png, which the menu can open in a viewer or share
 * with a text summary of the settings. Every decision reads flags in the static SpecState,
 * SpecState2 and SpecState4 classes, so the other screens must set those flags and write the files
 * before this activity starts. Playback hands its path to PlayAudio through SpecState2, not
 * through the task argument.
 */
package com.zalreRel;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalreRel.CustomFunctions.drawLabels;
import com.zalreRel.CustomFunctions.prefsLookup;
import com.zalreRel.CustomWidgets.SpecInfoDialog;
import com.zalreRel.CustomWidgets.Wave;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Implements the click listener itself, so all three image views share onClick, which tells them
 * apart by view id.
 */
public class specViewActivity extends Activity implements View.OnClickListener{
		
	/**
	 * View ids given to the three image views in setupUi and compared in onClick; ALLSPECS is a
	 * request code and is unrelated to these ids.
	 */
	private static final int noisy_image = 2;
	private static final int clean_image = 1;
	private static final int enhanced_image = 3;
	private static final int ALLSPECS =1;
	/**
	 * The preference file and key that record whether the information dialog has been shown once.
	 */
	private static final String PREFERENCES_SPECHELP = "spechelp";
	private static final String PREFERENCE_SPECHELP_SHOWN = "spechelp.shown";
	
	private SharedPreferences sharedPreferences;
	
	/**
	 * Lower bound used by the sample-size search: an image is halved only while both halved sides
	 * stay at least 328 pixels.
	 */
	private static int REQUIRED_SIZE = 328;
	
	/**
	 * Held as a field; each share selection sets its type and three extras before the chooser
	 * starts.
	 */
	Intent share = new Intent(Intent.ACTION_SEND);	
	
	/**
	 * File name from the ALLSPECS result, set in onActivityResult before CopySpec reads it to
	 * build the destination path.
	 */
	private String SpecFile = null;

	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
	    // Window features must be requested before setContentView, which setupUi calls, so these
	    // two steps have to come first.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN); 
        setupUi();
        
        // The volume keys then adjust the music stream, which is the stream PlayAudio's AudioTrack
        // plays on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
		
				
    	String pathstr = SpecState.getApplicationPath()+"/allspecs.png";
		File all = new File(pathstr);
		
		// In its three-image case, drawAllSpecs reads template.png. The copy task writes that file
		// first: tasks run one after another, so DrawAll starts once the copy is done.
		CopyFromDrawables CopyFromDrawables = new CopyFromDrawables();	
		String newpathTemplate = SpecState.getApplicationPath()+"/template.png";
		CopyFromDrawables.execute(newpathTemplate);							

		DrawAll DrawAll = new DrawAll();					
		DrawAll.execute("test");
		
		
		
		
    	// Restore preferences
        SharedPreferences spechelp = getSharedPreferences(PREFERENCES_SPECHELP, 0);
        boolean specshown = spechelp.getBoolean(PREFERENCE_SPECHELP_SHOWN, false);
        // The dialog appears only on the first launch; committing the flag right away makes later
        // launches skip it.
        if(!specshown) {
        	SpecInfoDialog specInfo = new SpecInfoDialog(this,false,null);
    		specInfo.setTitle("Information");
    		specInfo.show();
        		
    		spechelp.edit().putBoolean(PREFERENCE_SPECHELP_SHOWN, true).commit();
        }
        
		
    }
	
	
	
	/**
	 * Builds the view tree in code: a white vertical layout holding a scroll view, which holds a
	 * caption plus a RelativeLayout (image with a large overlaid text) for each of the three
	 * slots. Each slot then gets its bitmap and click listener, or the text "NO DATA" when its
	 * flag is not set.
	 */
	private void setupUi() {
		final LinearLayout layout = new LinearLayout(this.getApplicationContext());
		LinearLayout layout2 = new LinearLayout(this.getApplicationContext());
		
				
		RelativeLayout Relclean = new RelativeLayout(this.getApplicationContext());
		RelativeLayout Relnsy = new RelativeLayout(this.getApplicationContext());
		RelativeLayout Relmod = new RelativeLayout(this.getApplicationContext());
		
		
		ScrollView scroll = new ScrollView(this.getApplicationContext());
		
		TextView tvclean = new TextView(this.getApplicationContext());
		TextView tvnsy = new TextView(this.getApplicationContext());
		TextView tvmod = new TextView(this.getApplicationContext());
		
		// These large centred texts sit over the images and stay empty unless a slot has no data.
		TextView TVclean = new TextView(this.getApplicationContext());
		TextView TVnsy = new TextView(this.getApplicationContext());
		TextView TVmod = new TextView(this.getApplicationContext());
		
		ImageView cleanView = new ImageView(this.getApplicationContext());
		ImageView nsyView = new ImageView(this.getApplicationContext());
		ImageView modView = new ImageView(this.getApplicationContext());
		
		
		LinearLayout.LayoutParams param =  new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		LinearLayout.LayoutParams param2 =  new  LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		
		layout.setBackgroundColor(Color.WHITE);
		
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		

		
		scroll.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));  
		
		Relclean.setLayoutParams(param);
		
		Relnsy.setLayoutParams(param);
		
		Relmod.setLayoutParams(param);
		
		
		tvnsy.setLayoutParams(param);
		tvnsy.setText("Noisy");
		tvnsy.setTextColor(Color.BLACK);
		tvnsy.setGravity(Gravity.LEFT);
		
		
		tvclean.setLayoutParams(param);
		tvclean.setText("Input");
		tvclean.setTextColor(Color.BLACK);
		tvclean.setGravity(Gravity.LEFT);
		
		tvmod.setLayoutParams(param);
		tvmod.setText("Modified");
		tvmod.setTextColor(Color.BLACK);
		tvmod.setGravity(Gravity.LEFT);
		
		TVclean.setLayoutParams(param2);
		TVclean.setTextSize(30);
		TVclean.setGravity(Gravity.CENTER);
		
		TVnsy.setLayoutParams(param2);
		TVnsy.setTextSize(30);
		TVnsy.setGravity(Gravity.CENTER);
		
		TVmod.setLayoutParams(param2);
		TVmod.setTextSize(30);
		TVmod.setGravity(Gravity.CENTER);
		
		cleanView.setLayoutParams(param);
		// Ids match the constants so onClick can identify the tapped image.
		cleanView.setId(clean_image);
		
		nsyView.setLayoutParams(param);
		nsyView.setId(noisy_image);
		
		modView.setLayoutParams(param);
		modView.setId(enhanced_image);
		
		
		
		Relclean.addView(cleanView);
		Relclean.addView(TVclean);
		
		Relnsy.addView(nsyView);
		Relnsy.addView(TVnsy);
		
		Relmod.addView(modView);
		Relmod.addView(TVmod);
		
		
		
		layout2.addView(tvclean);
		layout2.addView(Relclean);
		
		layout2.addView(tvnsy);
		layout2.addView(Relnsy);
		
		layout2.addView(tvmod);
		layout2.addView(Relmod);
		
		scroll.addView(layout2);
		layout.addView(scroll);
		
		setContentView(layout);
		
			// The Input slot shows noisy.png; the added-noise version is noisy_add.png, shown in
			// the second slot.
			if(SpecState.getDrawFinished() == 1){
				Bitmap cleanbMap = BitmapFactory.decodeFile(SpecState.getApplicationPath()+"/noisy.png");
				
				cleanView.setImageBitmap(cleanbMap);
				
				//Build and set click listener
				cleanView.setOnClickListener(this);

				
			}else { 
				
				Toast.makeText(this, "Nothing to view", Toast.LENGTH_LONG).show();
				TVclean.setText("NO DATA");

			}
			
			// The second slot needs both the draw flag and the added-noise flag; a missing one
			// leaves "NO DATA".
			if((SpecState.getDrawFinished() == 1) && (SpecState.getAddNoise() == 1)) { 
				
				Bitmap noisybMap = BitmapFactory.decodeFile(SpecState.getApplicationPath()+"/noisy_add.png");
				
				nsyView.setImageBitmap(noisybMap);
				
				//Build and set click listener
				nsyView.setOnClickListener(this);
									
			}else { 
				
				TVnsy.setText("NO DATA");

			}
			
			// The third slot depends only on SpecState2, so it can show data even when the first
			// two show none.
			if(SpecState2.getDrawFinished() == 1) { 
				
				Bitmap enhancedbMap = BitmapFactory.decodeFile(SpecState.getApplicationPath()+"/modified.png");

				modView.setImageBitmap(enhancedbMap);
				
				//Build and set click listener
				modView.setOnClickListener(this);

				
			}else { 
				
				TVmod.setText("NO DATA");

			}
			
			

		
	}
	
	
	/**
	 * For each image it checks a readiness flag, stores the play type, click flag and WAV path in
	 * SpecState2, then starts PlayAudio. PlayAudio reads the path back from SpecState2, so
	 * setPlayPath must run before execute.
	 */
	public void onClick(View v){
		
		if(v.getId() == clean_image)	{
				
			// The first two images play only when the canvas state is 3; the third is gated by
			// SpecState2's draw flag instead.
			if(SpecState.getCanvasState() == 3) {
								
				String test = SpecState.getApplicationPath()+"/noisy.wav";		
				SpecState2.setPlayType(2);
				SpecState2.setOnClickSpec(true);
				SpecState2.setPlayPath(test);							
				Log.d("VIEW","CLEAN PLAY");
				PlayAudio playAudio = new PlayAudio();
				playAudio.execute(test);
									
			}else {
				
				Toast.makeText(this, "Nothing to play", Toast.LENGTH_LONG).show();					
			}
		}else if(v.getId() == noisy_image){
						
			// Both the canvas state and the added-noise flag must hold, matching the condition
			// that filled this slot.
			if((SpecState.getCanvasState() == 3) && (SpecState.getAddNoise() == 1)) {
								
				String test = SpecState.getApplicationPath()+"/noisy_add.wav";		
				SpecState2.setPlayType(5);
				SpecState2.setOnClickSpec(true);
				SpecState2.setPlayPath(test);							
				Log.d("VIEW","NOISY PLAY");
				PlayAudio playAudio = new PlayAudio();
				playAudio.execute(test);

				
			}else { 
				
				Toast.makeText(this, "Nothing to play", Toast.LENGTH_LONG).show();
			}
			
		}else if(v.getId() == enhanced_image){
			
			
			if(SpecState2.getDrawFinished() == 1) {

				// The Modified image plays enhanced.wav.
				String test = SpecState.getApplicationPath()+"/enhanced.wav";		
				SpecState2.setPlayType(5);
				SpecState2.setOnClickSpec(true);
				SpecState2.setPlayPath(test);							
				Log.d("VIEW","ENHANCED PLAY");
				PlayAudio playAudio = new PlayAudio();
				playAudio.execute(test);
				
			}else { 
					
					
					Toast.makeText(this, "Nothing to play", Toast.LENGTH_LONG).show();

			}
		}
	}
	
	
	public boolean onCreateOptionsMenu(Menu menu) {
	        MenuInflater inflater = getMenuInflater();
	        inflater.inflate(R.menu.specview, menu);
	        return true;
	}
		
	/**
	 * Handles view, share and information items; it returns false in every case.
	 */
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		
		
		if(item.getItemId() == R.id.itemViewspecs) {
			
			// When the draw flag is not 1, the item does nothing and shows no message.
			if (SpecState.getDrawFinished() == 1){
		
				String pathstr = SpecState.getApplicationPath()+"/allspecs.png";
				File all = new File(pathstr);
		
				if(all.exists()){
				
					Intent intent = new Intent();
					
				    // With no-history set, the viewer is not kept on the back stack once the user
				    // leaves it.
				    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
					intent.setAction(Intent.ACTION_VIEW);
					String path = "file:///sdcard/Enhancement/allspecs.png";		
					intent.setDataAndType(Uri.parse(path), "image/*");
			
					// If no installed app can show the image, startActivity throws and a toast is
					// shown instead.
					try {
						startActivity(intent);
					}catch(Exception e){
						Toast.makeText(this, "Not supported", Toast.LENGTH_LONG).show();
					}
						
				}else {
		
					Toast.makeText(this, "Nothing to view", Toast.LENGTH_SHORT).show();
				}
			}
		
		}else if(item.getItemId() == R.id.itemSharespecs) {
		
				if (SpecState.getDrawFinished() == 1){
							
					String pathstr = SpecState.getApplicationPath()+"/allspecs.png";
					File all = new File(pathstr);
			
					if(all.exists()){
							
						String ModMethod;
						String EnhMethod;
						String AnWin;
						String path3 = SpecState.getApplicationPath();
						// The share stream points at the same allspecs.png that drawAllSpecs
						// writes.
						Uri pngUri3 = Uri.fromFile(new File(path3, "allspecs.png"));
						String subject = null;
						String extra_info = null;
						String finalDetails;
						int FrameShift;
						int FrameDuration;
						
						sharedPreferences = PreferenceManager.getDefaultSharedPreferences(EnhanceDemoActivity.getContext());
						// Fixed indexes into prefsLookup's array pick the enhancement method and
						// the analysis window.
						String[] StringVals = prefsLookup.prefsStrings(sharedPreferences);
						EnhMethod = StringVals[1];
						AnWin = StringVals[2];
						FrameShift = sharedPreferences.getInt("overlap", 0);
						FrameDuration = sharedPreferences.getInt("duration", 0);
						
						
						
						
						// The subject and text are chosen from three flags: input drawn, noise
						// added and modified drawn. The branches cover input only, input and
						// noisy, input and modified, modified only, and all three.
						if((SpecState.getDrawFinished() == 1) && (SpecState.getAddNoise() == 0) && 
						   (SpecState2.getDrawFinished() == 0)){
							
							extra_info = "*******AMS Settings*******"+"\n\n"
								    +"Frame Duration: "+FrameDuration+"ms"+"\n"
									+"Frame Shift: "+FrameShift+"ms"+"\n"
									+"Analysis Window: "+AnWin+"\n";

							
							subject = "Speech Enhancement for Android - Spectrogram of input speech";
							
							
						} else if((SpecState.getDrawFinished() == 1) && (SpecState.getAddNoise() == 1) && (SpecState2.getDrawFinished() == 0) ) {
							
							// count is the last valid index, not the length: the loop lists
							// count+1 entries numbered from 1, so count 1 yields "1. …" and "2. …"
							// under "Layered Noise Types". noiseString must hold at least count+1
							// entries.
							String[] noiseString = drawLabels.getNoiseString();
							int count = drawLabels.getCount();
							String noiseType = null;
							
							if(count > 0){
								
								noiseType = "Layered Noise Types:\n";
								
							}else {
								
								noiseType = "Noise Type:\n";
								
							}
							
							
							for(int i = 0; i <= count; i++) {
									
								noiseType += (i+1)+". "+noiseString[i]+"\n";
							}
												
							noiseType +="\n";
							ModMethod = (String) SpecState2.getModString();
		
							extra_info =  noiseType
										   +"\n"
										   +"*******AMS"+"*******"+"\n\n"
										   +"Frame Duration: "+FrameDuration+"ms"+"\n"
										   +"Frame Shift: "+FrameShift+"ms"+"\n"
										   +"Analysis Window: "+AnWin+"\n";
								
							subject = "Speech Enhancement for Android - Spectrogram of input and noisy speech";	
							
						} else if ((SpecState2.getDrawFinished() == 1) && (SpecState.getDrawFinished() == 1) && (SpecState.getAddNoise() == 0) ){
							
							// Mod type 0 reports the enhancement method taken from preferences;
							// type 1 reports the modification string kept in SpecState2. Any other
							// value leaves subject and extra_info null.
							if (SpecState2.getModType() == 0) {
								
									 extra_info =  "Enhancement Settings:"+"\n\n"
									 +"Method: "+EnhMethod+"\n\n"		
											 +"*******AMS"+"*******"+"\n\n"
											 +"Frame Duration: "+FrameDuration+"ms"+"\n"
											 +"Frame Shift: "+FrameShift+"ms"+"\n"
											 +"Analysis Window: "+AnWin;

									subject = "Speech Enhancement for Android - Spectrogram of input and enhanced speech ";
							}else if (SpecState2.getModType() == 1) {
								
								ModMethod = (String) SpecState2.getModString();
								
								 extra_info =  "Modification Settings:\n"+"Method: "+ModMethod+"\n\n"
									+"*******AMS"+"*******"+"\n\n"
									+"Frame Duration: "+FrameDuration+"ms"+"\n"
									+"Frame Shift: "+FrameShift+"ms"+"\n"
									+"Analysis Window: "+AnWin;

									subject = "Speech Enhancement for Android - Spectrogram of input and modified speech";
			
							}	
						} else if ((SpecState2.getDrawFinished() == 1) && (SpecState.getDrawFinished() == 0) && (SpecState.getAddNoise() == 0) ){
							
							if (SpecState2.getModType() == 0) {
								
									 extra_info =  "Enhancement Settings:"+"\n\n"
									 +"Method: "+EnhMethod+"\n\n"		
											 +"*******AMS"+"*******"+"\n\n"
											 +"Frame Duration: "+FrameDuration+"ms"+"\n"
											 +"Frame Shift: "+FrameShift+"ms"+"\n"
											 +"Analysis Window: "+AnWin;

									subject = "Speech Enhancement for Android - Spectrogram of enhanced speech";
							}else if (SpecState2.getModType() == 1) {
								
								ModMethod = (String) SpecState2.getModString();
								
								 extra_info =  "Modification Settings:\n"+"Method: "+ModMethod+"\n\n"
									+"*******AMS"+"*******"+"\n\n"
									+"Frame Duration: "+FrameDuration+"ms"+"\n"
									+"Frame Shift: "+FrameShift+"ms"+"\n"
									+"Analysis Window: "+AnWin;

									subject = "Speech Enhancement for Android - Spectrogram of modified speech";
							}	
						}else if((SpecState2.getDrawFinished() == 1) && (SpecState.getDrawFinished() == 1) && (SpecState.getAddNoise() == 1) ){
							
							// Same noise list as the input-and-noisy case, then prefixed to the
							// enhancement or modification text below.
							String[] noiseString = drawLabels.getNoiseString();
							int count = drawLabels.getCount();
							String noiseType = null;
							
							if(count > 0){
								
								noiseType = "Layered Noise Types:\n";
								
							}else {
								
								noiseType = "Noise Type:\n";
								
							}						
												
							
							for(int i = 0; i <= count; i++) {
									
								noiseType += (i+1)+". "+noiseString[i]+"\n";
							}
							
							if (SpecState2.getModType() == 0) {
								
								 extra_info =  noiseType+"Enhancement Settings:"+"\n\n"
								 +"Method: "+EnhMethod+"\n\n"		
										 +"*******AMS"+"*******"+"\n\n"
										 +"Frame Duration: "+FrameDuration+"ms"+"\n"
										 +"Frame Shift: "+FrameShift+"ms"+"\n"
										 +"Analysis Window: "+AnWin;

								subject = "Speech Enhancement for Android - Spectrogram of input, noisy and enhanced speech";
							}else if (SpecState2.getModType() == 1) {
								
								ModMethod = (String) SpecState2.getModString();
								
								 extra_info =  noiseType+"Modification Settings:\n"+"Method: "+ModMethod+"\n\n"
									+"*******AMS"+"*******"+"\n\n"
									+"Frame Duration: "+FrameDuration+"ms"+"\n"
									+"Frame Shift: "+FrameShift+"ms"+"\n"
									+"Analysis Window: "+AnWin;

									subject = "Speech Enhancement for Android - Spectrogram of input, noisy and modified speech";
							}												
						}
						
						
						// If no branch set extra_info, string concatenation inserts the text
						// "null" here.
						finalDetails = extra_info
							+"\n\n\n"+"http://www.demo-site.example";
						
						share.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
						share.setType("image/png");
						share.putExtra(Intent.EXTRA_SUBJECT, subject);
						share.putExtra(Intent.EXTRA_TEXT, finalDetails);   
						share.putExtra(Intent.EXTRA_STREAM, pngUri3);
						
						// The chooser lets the user pick a target app; it does not wait for the
						// share to finish.
						startActivity(Intent.createChooser(share, "Share Spectrograms"));
							
					}else {
							
					
						Toast.makeText(this, "Nothing to share", Toast.LENGTH_SHORT).show();
					}
				}
		}else if(item.getItemId() == R.id.specinfo){
			
			// Shows the same dialog as the first launch, on demand and without touching the
			// shown-once flag.
			SpecInfoDialog specInfo = new SpecInfoDialog(this,false,null);
			specInfo.setTitle("Information");
			specInfo.show();
		}
	
		return false;
	}
	
	
	
	
	/**
	 * Runs on DrawAll's background thread and touches no views. It decodes the available PNGs
	 * downsampled, picks a layout from which bitmaps are non-null, and skips the redraw when the
	 * no-change flags are set and allspecs.png exists. Otherwise it draws, writes allspecs.png,
	 * and sets SpecState4's end flag. The returned message becomes a toast; if the input image is
	 * absent nothing is drawn and the initial message is returned.
	 */
	private String drawAllSpecs() {	
		
		Bitmap  clean = null;
		Bitmap  modified = null;
		Bitmap  noisy = null;
		String FINAL = "Image already created";
		Paint p = new Paint();
		
		String path2 = SpecState.getApplicationPath()+"/allspecs.png";
		File all = new File(path2);
		
		File cl,nsy,mod;
		
		all.exists();
		
		// The noisy file is decoded only when noise was added, so noisy stays null otherwise and
		// selects a layout without it.
		if((SpecState.getDrawFinished() == 1)&& (SpecState.getAddNoise() == 0)) {
			
			Log.d("SPECVIEW","clean");
			
			cl = new File(SpecState.getApplicationPath()+"/"+"noisy"+".png");
			clean = decodeBitmap(cl);
						
			
		}else if((SpecState.getDrawFinished() == 1)&& (SpecState.getAddNoise() == 1)) {
			
			Log.d("SPECVIEW","clean and noisy");
			
			cl = new File(SpecState.getApplicationPath()+"/"+"noisy"+".png");
			nsy = new File(SpecState.getApplicationPath()+"/"+"noisy_add"+".png");
			
			clean = decodeBitmap(cl);
			noisy = decodeBitmap(nsy);
						
			
		}
		
		// A null from decodeBitmap, such as for a missing file, drops that image from the layout
		// the same way an unset flag does.
		if(SpecState2.getDrawFinished() == 1) {

			
			mod = new File(SpecState.getApplicationPath()+"/"+"modified"+".png");
			modified = decodeBitmap(mod);

						
		}
	
		
		Log.d("SpecView","NoChange1 = "+SpecState.getNoChangeTwo()+", NoChange2 = "+SpecState2.getNoChangeTwo()+", clean = "+clean+", noisy = "+noisy+", modified = "+modified);
		
		// CREATE IMAGES
		if((clean != null)) {		
						
				//CLEAN ONLY							
				if((noisy == null) && (clean!=null) && (modified ==null)) {
								
					Log.d("SpecView","HIT 1");

					// Redrawing is skipped only when SpecState reports no change and the file from
					// an earlier run is still there.
					if(SpecState.getNoChangeTwo() && all.exists()) { 
						
					  FINAL = "Image already exists";
					  
					}else {
								
					  // The canvas matches the input image size; the label baseline sits 15 pixels
					  // down at text size 18.
					  Bitmap mBitmap = Bitmap.createBitmap(clean.getWidth(), clean.getHeight(), Bitmap.Config.ARGB_4444);
					  Canvas temp = new Canvas(mBitmap);
					  temp.drawColor(Color.WHITE);;
					  temp.drawBitmap(clean, 0, 0, null);

					  p.setTextSize(18);
					  p.setAntiAlias(true);
				
					  temp.drawText("a)", 5,15, p);
				
					  temp.drawBitmap(mBitmap, 0, 0, null);
				
					  FileOutputStream out = null;
				
					  try {
						out = new FileOutputStream(path2);
						mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
						out.close();
					
					  }catch (Exception e) {
					  
							Log.d("FILE PATH", "ERROR ",e);
							e.printStackTrace();
					  }
					  finally {
							while (!mBitmap.isRecycled()) {
							
								mBitmap.recycle();
							}
					  }
					  SpecState4.setdrawAllEnd(true);
					  FINAL = "Image saved";
					}
					//clean and noisy
				}else if((modified == null) && (clean!=null) && (noisy!=null)) {
								
					Log.d("SpecView","HIT 2");

				  if(SpecState.getNoChangeTwo() && all.exists()) { 
					
					FINAL = "Image already exists";
				  
				  }else {

					  // Two images are stacked in a canvas twice as tall. For height 200, the
					  // canvas is 400 tall, the lower image starts at y 201, and "b)" has its
					  // baseline at y 210.
					  Bitmap mBitmap = Bitmap.createBitmap(clean.getWidth(), clean.getHeight()*2, Bitmap.Config.ARGB_4444);
					  Canvas temp = new Canvas(mBitmap);
					  temp.drawColor(Color.WHITE);;
					  temp.drawBitmap(clean, 0, 0, null);
					  temp.drawBitmap(noisy, 0, clean.getHeight()+1, null);

					  p.setTextSize(18);
					  p.setAntiAlias(true);
				
					  temp.drawText("a)", 5,15, p);
					  temp.drawText("b)", 5, clean.getHeight()+10, p);
				
					  temp.drawBitmap(mBitmap, 0, 0, null);
				
					  FileOutputStream out = null;
				
					  try {
						out = new FileOutputStream(path2);
						mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
						out.close();
					
					  }catch (Exception e) {
								
							Log.d("FILE PATH", "ERROR ",e);
							e.printStackTrace();
					  }
					  finally {
	
							while (!mBitmap.isRecycled()) {
								
								mBitmap.recycle();
							}
					  }
					  SpecState4.setdrawAllEnd(true);
					  FINAL = "Image saved";
				  }
				//clean and modified
				}else if((modified != null) && (noisy==null) && (clean!=null)) {						
					
					Log.d("SpecView","HIT 3");

				  // Both states must report no change, since either image may have been redrawn
				  // since the last run.
				  if((SpecState2.getNoChangeTwo()) && (SpecState.getNoChangeTwo()) && (all.exists())) { 
					
					FINAL = "Image already exists";
					  
				  }else {

					  Bitmap mBitmap = Bitmap.createBitmap(clean.getWidth(), clean.getHeight()*2, Bitmap.Config.ARGB_4444);
					  Canvas temp = new Canvas(mBitmap);
					  temp.drawColor(Color.WHITE);;
					  temp.drawBitmap(clean, 0, 0, null);
					  temp.drawBitmap(modified, 0, clean.getHeight()+1, null);

					  p.setTextSize(18);
					  p.setAntiAlias(true);
		
					  temp.drawText("a)", 5,15, p);
					  temp.drawText("b)", 5, clean.getHeight()+10, p);
		
					  temp.drawBitmap(mBitmap, 0, 0, null);
		
					  FileOutputStream out = null;
		
					  try {
						out = new FileOutputStream(path2);
						mBitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
						out.flush();
						out.close();
		
					  }catch (Exception e) {
						  					
							Log.d("FILE PATH", "ERROR ",e);
							e.printStackTrace();
					  }
					  finally {
	
							while (!mBitmap.isRecycled()) {
								
								mBitmap.recycle();
							}
					  }
					  SpecState4.setdrawAllEnd(true);
					  FINAL = "Image saved";
				  }				
				//clean, noisy and modified	  
				}else if((modified != null) && (noisy!=null) && (clean!=null)) {						

					Log.d("SpecView","HIT 4");
					
					if((SpecState2.getNoChangeTwo()) && (SpecState.getNoChangeTwo()) && (all.exists())) { 
						
						FINAL = "Image already exists";
					}else {
						
						//LOAD AND SCALE TEMPLATE
				    
						String newpathTemplate = SpecState.getApplicationPath()+"/template.png";
						File template = new File(newpathTemplate);
	
						// If the template cannot be read this is null, the copy below throws, and
						// DrawAll reports "Fail".
						Bitmap temp2 = decodeBitmap(template);
						// A mutable copy, since the canvas below draws on it.
						Bitmap template2 = temp2.copy(Bitmap.Config.ARGB_8888, true);

						//SCALE IMAGES
						
						 int width = clean.getWidth();
						 int height = clean.getHeight();
						 // The input image is scaled to the template's full width and one third of
						 // its height. For a 600 by 900 template and a 300 by 150 input, both
						 // factors are 2, filling the band from y 0 to 300.
						 float scaleWidth = (((float) template2.getWidth()) / width);
						 float scaleHeight = (((float) template2.getHeight())/3) / height;
						 Matrix matrixClean = new Matrix();
						 matrixClean.postScale(scaleWidth,scaleHeight);
						
						 Matrix matrixNoisy = new Matrix();
						 matrixNoisy.postScale(scaleWidth,scaleHeight*2);
						  
						 RectF destNsy = new RectF();
						 // Bands use integer thirds of the height: for 900, the noisy image is
						 // stretched into y 300 to 600 and the modified image into y 600 to 900.
						 destNsy.set(0, 0, template2.getWidth(), template2.getHeight()/3);
						 destNsy.offsetTo(0, template2.getHeight()/3);
						 
						 RectF destEnh = new RectF();
						 destEnh.set(0, 0, template2.getWidth(), template2.getHeight()/3);
						 destEnh.offsetTo(0, (template2.getHeight()/3)*2);
						 
						
						 Canvas temp = new Canvas(template2);
						 
						 // Filtering smooths the stretched bitmaps drawn by the three calls below.
						 p.setFilterBitmap(true);
						 temp.drawColor(Color.WHITE);
						 temp.drawBitmap(clean,matrixClean, p);
						 temp.drawBitmap(noisy,null, destNsy, p);
						 temp.drawBitmap(modified,null, destEnh, p);

						 p.setTextSize(14);
						 p.setAntiAlias(true);
				
						 // Each label's baseline sits 20 pixels into its band, at text size 14.
						 temp.drawText("a)", 2,20, p);
					   	 temp.drawText("b)", 2, (template2.getHeight()/3)+20, p);
						 temp.drawText("c)", 2, ((template2.getHeight()/3)*2)+20, p);
						 temp.drawBitmap(template2, 0, 0, null);
				
						 FileOutputStream out = null;
						 try {
							out = new FileOutputStream(path2);
							template2.compress(Bitmap.CompressFormat.PNG, 90, out);
							out.flush();
							out.close();
					
						  }catch (Exception e) {
							  					
								Log.d("FILE PATH", "ERROR ",e);
								e.printStackTrace();
						  }
						  finally {
		
								// The bitmap is recycled once written, since only the saved file
								// is used afterwards.
								while (!template2.isRecycled()) {
									
									template2.recycle();
								}
						  }
						  SpecState4.setdrawAllEnd(true);
						
						FINAL = "Image saved";
					}
				}
		}

		return FINAL;
	}


		
	    
	/**
	 * For the ALLSPECS request, RESULT_PATH is the target directory and RESULT_FILE the file name.
	 * The name goes into the SpecFile field before CopySpec starts because CopySpec reads it from
	 * there; a cancel passes the result code on to this activity's caller.
	 */
	protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        switch(requestCode) {
                
        	case ALLSPECS:
        		if(resultCode == RESULT_OK) {
					String filePath=data.getStringExtra("RESULT_PATH");
					SpecFile = data.getStringExtra("RESULT_FILE");

					new CopySpec().execute(filePath);			
				}else if(resultCode == RESULT_CANCELED) {
					setResult(resultCode);
				}
        		break;
                
		}
	}
	
	/**
	 * Sets the shared flag whenever the activity pauses, including when a viewer, chooser or share
	 * target takes over.
	 */
	protected void onPause(){
		super.onPause();
		SpecState.setFromFrame(true);
	}
    
    
	/**
	 * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
	 * power-of-two sample size. For a 1400 by 700 image, scale 1 gives halves of 700 and 350, both
	 * at least 328, so the scale becomes 2. At scale 2 the halves are 350 and 175, so the loop
	 * stops and the result is 700 by 350. Any side under 656 keeps the full size, and a missing
	 * file returns null.
	 */
	private Bitmap decodeBitmap(File file) { 

	    
	    Bitmap bitmap = null; 
	    
	    try {
 		 //Decode image size 
 		 BitmapFactory.Options o = new BitmapFactory.Options(); 
 		 o.inJustDecodeBounds = true; 
 		 o.inPurgeable = true; 
 		 o.inInputShareable = true;
 		
 		 BitmapFactory.decodeStream(new FileInputStream(file), null, o); 
 		
 		 //Find the correct scale value. It should be the power of 2. 
 		 int width_tmp = o.outWidth, height_tmp = o.outHeight; 
 		 int scale = 1; 
 		 while (true) { 
 		 if (width_tmp/scale/2 < REQUIRED_SIZE || height_tmp/scale/2 < REQUIRED_SIZE) { 
 		 break; 
 		 } 
 		
 		 scale *= 2; 
 		 } 
 		
 		 //Decode with inSampleSize 
 		 BitmapFactory.Options o2 = new BitmapFactory.Options(); 
 		 o2.inSampleSize = scale; 
 		 bitmap = BitmapFactory.decodeStream(new FileInputStream(file), null, o2);
 		 
	    	 
	    } catch (FileNotFoundException exception) {
	    
	
	    }
	
		 return bitmap; 
	}
	
	/**
	 * Performs the same size search on the packaged template drawable instead of a file;
	 * exceptions are printed and the result stays null.
	 */
	private Bitmap decodeBitmap2() { 

	    
	    Bitmap bitmap = null; 
	    
	    try {
 		 //Decode image size 
 		 BitmapFactory.Options o = new BitmapFactory.Options(); 
 		 o.inJustDecodeBounds = true; 
 		 o.inPurgeable = true; 
 		 o.inInputShareable = true;
 		 
 		 BitmapFactory.decodeResource(this.getResources(),R.drawable.template, o);
 		
 		 //Find the correct scale value. It should be the power of 2. 
 		 int width_tmp = o.outWidth, height_tmp = o.outHeight; 
 		 int scale = 1; 
 		 while (true) { 
 		 if (width_tmp/scale/2 < REQUIRED_SIZE || height_tmp/scale/2 < REQUIRED_SIZE) { 
 		 break; 
 		 } 
 		
 		 scale *= 2; 
 		 } 
 		
 		 BitmapFactory.Options o2 = new BitmapFactory.Options(); 
 		 o2.inSampleSize = scale; 
 		 bitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.template, o);
 		 
	    	 
	    } catch (Exception exception) {
	    
	
	    	exception.printStackTrace();
	    }
	
		 return bitmap; 
	}
	
	/**
	 * Copies the packaged template drawable to the given path on a background thread; any
	 * exception is swallowed and leaves the failure text as the result.
	 */
	private class CopyFromDrawables extends AsyncTask<String, Integer, String> {
		
		protected String doInBackground(String... params) {
						
			String fileName = params[0];	
			String result = "Saved failed";
			
			try {
				// The raw resource bytes are copied unchanged, so the file matches the packaged
				// image exactly.
				result = saveToSDCard(R.drawable.template, fileName);
				
			}catch(Exception e) {
				
			}
			
			return result;
		}
		
		protected void onPostExecute(String result ) {
			
			super.onPostExecute(result);
			
		}	
	}
	
	/**
	 * Re-encodes the image named by SpecState.getFileName() as PNG into the chosen directory under
	 * SpecFile, then toasts the outcome on the UI thread. Any exception returns the EnhanceFail
	 * string. PNG is lossless, so the quality value is ignored.
	 */
	private class CopySpec extends AsyncTask<String, Integer, String> {
		
		protected String doInBackground(String... params) {
						
			String result;
			
			String path2 = SpecState.getApplicationPath();
	        String newPath = params[0]+"/"+SpecFile;
			
			try {
				
				Log.d("FRAMESAVE",path2+"/"+SpecState.getFileName());
		
				File all = new File(path2, SpecState.getFileName());	           
		        FileInputStream is2 = new FileInputStream(all);
		        Bitmap bm = BitmapFactory.decodeStream(is2);
		        
		        FileOutputStream out = null;
		        out = new FileOutputStream(newPath);
		        bm.compress(Bitmap.CompressFormat.PNG, 100, out);
		        
		        result = "Saved to:"+newPath;
		        
			}catch(Exception e){
					
				Log.d("ENHANCE", "ERROR", e);
				e.printStackTrace();
				result = getString(R.string.EnhanceFail);
			}
					
			return result;
		}
		
		protected void onPostExecute(String result ) {
			
			super.onPostExecute(result);
			
			Toast.makeText(specViewActivity.this,result,Toast.LENGTH_LONG).show();
		}	
	}
			
		
		/**
		 * Copies in 1 KB chunks until read returns no more bytes, which is -1 at end of stream.
		 * Callers receive "done" as the result.
		 */
		private String saveToSDCard(int id, String toSavePathString) {
		
			try{ 
				
				
			    File f= new File(toSavePathString);
			   
			    InputStream is = this.getResources().openRawResource(id);
			    OutputStream os = new FileOutputStream(f);
			    byte[] buffer = new byte[1024];
			    int length;          
			    while ((length = is.read(buffer))>0){
			                os.write(buffer, 0, length);         
			    }
			
			    //Close the streams
			    os.close();
			    is.close();
			
			} catch (IOException e){
	
			}
			
			return "done";
		}
	
	
	/**
	 * Runs drawAllSpecs off the UI thread; any exception turns into "Fail", and onPostExecute
	 * shows the result on the UI thread.
	 */
	private class DrawAll extends AsyncTask<String, Integer, String> {
		
		protected void onPreExecute() {
			
		}
		
		protected String doInBackground(String... audioPath) {
			
			String res;
			
			try {
				res = drawAllSpecs();
			}catch (Exception e){
				e.printStackTrace();
				res = "Fail";
			}
			
			return res;
		}
		
		protected void onPostExecute(String res) {
			
			super.onPostExecute(res);
			
			Toast.makeText(specViewActivity.this, res, Toast.LENGTH_SHORT).show();
			
		}
	}
	
    /**
     * onPreExecute runs on the UI thread and reads the whole WAV at SpecState2's play path into
     * memory. doInBackground streams those bytes to a mono 16-bit track at SpecState2's sample
     * rate. The result string is only logged, never shown.
     */
    public class PlayAudio extends AsyncTask<String,Integer,String> {

		long size;
		int intSize;
		byte[] buff;
		
		@Override
		protected void onPreExecute() {
						
			Wave.wavread(SpecState2.getPlayPath());
			buff = Wave.getByteArray();

			// Only the minimum buffer is allocated; in stream mode, write feeds the rest in pieces
			// as the track drains.
			intSize = AudioTrack.getMinBufferSize((int) SpecState2.getFS(),AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
			
			size = buff.length; // Get length of array with bytes
	
		}
 
		@Override
	    protected String doInBackground(String... params) {
				
			String result;
			
			try {
				
				AudioTrack at = new AudioTrack(AudioManager.STREAM_MUSIC,
									           (int) SpecState2.getFS(),
									           AudioFormat.CHANNEL_CONFIGURATION_MONO,
									           AudioFormat.ENCODING_PCM_16BIT, 
									           intSize,
									           AudioTrack.MODE_STREAM);

				
				// play comes before write so sound starts as data arrives. write blocks until
				// every byte is queued, and stop in stream mode lets the queued audio finish
				// before release frees the track.
				at.play();
				at.write(buff, 0, (int) size);
				at.stop();
				at.release();
				result = getString(R.string.playsuccess);
				
			} catch (Exception e){
				
				e.printStackTrace();
				result = getString(R.string.playfail);
			}
			
			return result;
		}
	
		@Override
		protected void onPostExecute(String result) {
			
			super.onPostExecute(result);
			Log.d("ERROR","Dialog Executed");	
		}
	}
}
