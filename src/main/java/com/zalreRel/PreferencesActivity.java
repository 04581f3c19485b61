/*
 * Shows the settings screen inflated from R.xml.prefs. While the screen is in the foreground, each
 * stored preference change sets flags in SpecState and SpecState2 so the spectrogram screens
 * recalculate or recolour. onResume registers the listener and onPause removes it, so edits are
 * only seen between those two calls. Three boolean preferences act as one-shot triggers: when one
 * turns true its action runs and the flag is written back to false. A back press or destruction
 * shows a toast when SpecState reports pending changes.
 */
package com.zalreRel;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.zalreRel.CustomWidgets.SeekBarPreference3;

import java.io.File;

//Preferences activity inherits from preference activity and change listener
public class PreferencesActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
    
    private CheckBoxPreference mCheckBoxPreference = null;
    private ListPreference mListPreference = null;
    /**
     * Default shared preferences of the application. The editors below write to the same store, so
     * each of their commits calls back into onSharedPreferenceChanged.
     */
    SharedPreferences sharedPreferences = null;

    SeekBarPreference3 spu = null;
    SeekBarPreference3 eta = null;
    SeekBarPreference3 mu = null;
    SeekBarPreference3 a_dd = null;
    SeekBarPreference3 floor = null;
    SeekBarPreference3 shift = null;
    SeekBarPreference3 duration = null;
    SeekBarPreference3 spec = null;

    public static final String KEY_CHECKBOX_PREFERENCE = "checkbox_preference";
    public static final String KEY_LIST_PREFERENCE = "list_preference";
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the findPreference lookups, which return null for keys not in the
        // inflated screen.
        addPreferencesFromResource(R.xml.prefs);
        
        setTitle(R.string.prefs);
        //Set shared preferences
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());

        mCheckBoxPreference = (CheckBoxPreference) getPreferenceScreen().findPreference(KEY_CHECKBOX_PREFERENCE);
        mListPreference = (ListPreference) getPreferenceScreen().findPreference(KEY_LIST_PREFERENCE);

    }
    
    @Override
    protected void onPause() {
        super.onPause();
          //Unregister the preference listener
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        SpecState.PrefChanged(); 
    }
   
    //Resume listening to changes
    @Override
    protected void onResume() {
        super.onResume();
        //Log for test
        Log.d("Prefs", "checkbox= " +sharedPreferences.getBoolean("keep_awake", false));
        Log.d("Prefs", "checkbox= " +sharedPreferences.getString("enh_method", ""));
        
        sharedPreferences.registerOnSharedPreferenceChangeListener(this);

    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,String key) {
        Log.d("PrefsChanged", "key = "+key);
        Log.d("PrefsChanged", "key = "+sharedPreferences.getString("color_map", "1"));
        //If the preference changes then set pref changed to true
        if(SpecState.getDrawFinished()==1){
            if(key.equals("window_type") ||key.equals("synthwindow_type")||key.equals("duration")||key.equals("overlap")||key.equals("fft_len")){
                SpecState.setPrefChanged(true);
            }
        }
        //Refresh spectrum when the colour scheme changes
        if(key.equals("color_map")){
            SpecState.setColMapDraw(sharedPreferences.getString("color_map", "1"));
            // Each canvas not in state 0 is marked as having new content, so its next draw
            // repaints with the new colour map.
            if(SpecState.getCanvasState()!=0){
                 SpecState.setNewContentflag(1);
            }
            if(SpecState2.getCanvasState()!=0){
                 SpecState2.setNewContentflag(1);
            }
            // The value "8" turns the shared-colour flag on, and every other value turns it off.
            if(sharedPreferences.getString("color_map", "1").equals("8")){
                SpecState.setSharedCol(true);
            } else{
                SpecState.setSharedCol(false);
            }
            SpecState.setColChanged(true);
        }
            //Preference list with defaults
            if(sharedPreferences.getBoolean("defaults", false)){
                setPrefDefaults();
                Log.d("DefaultsPrefs","defaults = "+sharedPreferences.getBoolean("defaults", false));
                  SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                e.putBoolean("defaults", false);
                e.commit();
            }
      
            if(sharedPreferences.getBoolean("factorydefaults", false)){
                setFactoryDefaults();
                Log.d("DefaultsPrefs","defaults = "+sharedPreferences.getBoolean("factorydefaults", false));
                  SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                e.putBoolean("factorydefaults", false);
                e.commit();
            }
            // cleanUpFiles only shows a dialog and returns, so this flag is reset before the user
            // answers Yes or No.
            if(sharedPreferences.getBoolean("removeallfiles", false)){
               cleanUpFiles();
               Log.d("removeal lfiles","defaults = "+sharedPreferences.getBoolean("removeallfiles", false));
               SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
                e.putBoolean("removeallfiles", false);
                e.commit();
            }
          
        
        
    }   
    
    //Removes all recording and processed files after confirmation
     private void cleanUpFiles() {
        // The dialog cannot be dismissed by back or outside taps; only Yes or No close it.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Are you sure you want remove all files?")
        .setCancelable(false)
        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                //Delete every file in the folder, then the folder itself
                   File folder = new File(Environment.getExternalStorageDirectory().getAbsolutePath()+"/Enhancement/");
                if (folder.isDirectory()) {
                    String[] children = folder.list();
                    for (int i = 0; i < children.length; i++) {
                        new File(folder, children[i]).delete();
                    }
                    folder.delete();
                }
              
               }
           })
           .setNegativeButton("No", new DialogInterface.OnClickListener() {
               public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
               }
           });
        AlertDialog alert = builder.create();
        alert.show();
        
        
        
    }
   
    //Restore all preferences to factory defaults
     private void setFactoryDefaults() {
           // Restores the six keys that setPrefDefaults sets, plus colour map, orientation,
           // keep-awake and dynamic range. duration, overlap and dynamic_range are stored as ints
           // and the rest as strings, so readers must use the matching getters.
           SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();
         e.putString("color_map", "1");
         e.putString("orientation", "4");
         e.putString("fft_len", "3");
         e.putString("window_type", "1");
         e.putString("synthwindow_type", "3");
         e.putString("enh_method", "1");
         e.putInt("duration", 32);
         e.putInt("overlap", 4);
         e.putBoolean("keep_awake", false);
         e.putInt("dynamic_range", -60);
        e.commit();                 
    }
     
      /**
       * Resets only the analysis settings and leaves the display options untouched. The single
       * commit still triggers one listener callback per changed key.
       */
      public void setPrefDefaults(){
      SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(getBaseContext()).edit();         
         e.putString("fft_len", "3");
         e.putString("window_type", "1");
         e.putString("synthwindow_type", "3");
         e.putString("enh_method", "1");
         e.putInt("duration", 32);
         e.putInt("overlap", 4);
        e.commit();      
     }
      
         //Notify about pref changes when user presses back button
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
      // Only the back key is checked, but every key is still passed to the superclass, which
      // closes the activity on back.
      if ((keyCode == KeyEvent.KEYCODE_BACK)){
        if(SpecState.PrefChanged()){
            Toast.makeText(this, "Calculating changes", Toast.LENGTH_SHORT).show();
        }
      }
        return super.onKeyDown(keyCode, event);
    }
    
     //On Destroy of app notify about changes
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Shows the same notice as the back press if SpecState still reports changes when the
        // activity is destroyed.
        if(SpecState.PrefChanged()){
            Toast.makeText(this, "Calculating changes", Toast.LENGTH_SHORT).show();
        }
        
    }
}
