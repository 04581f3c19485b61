/*
 * Keeps app-wide settings in static fields that other classes read and write through static
 * accessors: canvas state and drawing flags, audio and application paths, the input source,
 * colour-map choices, LPC order and display flags, and scale. setState is the only setter that
 * reaches outside the class, posting a Message to the stored handler for some states. clearAll
 * resets most fields for a fresh start.
 */
package com.zalreRel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/* Holds the shared state of the canvas and the drawing within it
 */

public class SpecState  {
	/**
	 * Set by the constructor and used by setState; clearAll sets it to null, so a SpecState must
	 * be constructed again before setState(0), setState(1) or setState(4) is called.
	 */
	public static Handler handler;
	static int state, lrange, playType, addNoise, orientation, cVal, fileflag, prevflag, drawflag, newflag;
	static int flag;
	static CharSequence path;
	static CharSequence pathSam;
	public static String mPath;	
	public static String Fname;
	static int LPCOrder;
	static byte [] timeAmp;	
	static boolean onRecord, record, sample, file,Prefchanged, clr, ula, saveFile, shown, sharedCol, colChanged, showLPC, more_noise, changed, RGB;
	/**
	 * Private, unlike the other fields, so it is reached only through its accessors; clearAll does
	 * not reset it.
	 */
	private static boolean FromFrame = false;
	/**
	 * These defaults hold until their setters run; clearAll resets LPCdone and rotate but not
	 * DrawBitmaps, Change or ChangeTwo.
	 */
	static boolean LPCdone, rotate = false, DrawBitmaps = true, Change = false, ChangeTwo = false; 
	static String cMap, cMap2;
	
	static float mScale;
	
	/**
	 * Constructing an instance only replaces the static handler; every other member is static.
	 */
	public SpecState(Handler nHandler){
		handler = nHandler;

	}


	public static int getCanvasState(){return state;}
	/**
	 * Only states 0, 1 and 4 are posted, as a Message whose arg1 equals the state; setState(2)
	 * just stores and logs it.
	 */
	public static void setState(int stateMode){
		SpecState.state = stateMode;
		
		if(state == 1 || state == 0 || state == 4){
			Message msg = new Message();
			msg.arg1 = state;
			handler.sendMessage(msg);
		}
		
		Log.d("STATE", "Current state = " +state);
	}
	
	/**
	 * Returns the same field as getCanvasState.
	 */
	public static int getState(){
		return state;
	}
	
	public static int getFlag(){return flag;}
	
	/**
	 * Returns the value just stored, since an assignment evaluates to its new value.
	 */
	public static int setFlag(int flag){
		return SpecState.flag = flag;
		
	}
	
	public static void setNewContentflag(int flag){
		 SpecState.newflag = flag;
	}
	
	public static int getNewContentflag(){
		return SpecState.newflag;
	}
	
	
	public static void setDrawFinished(int flag){
		SpecState.drawflag = flag;
	}
	
	public static int getDrawFinished(){
		return SpecState.drawflag;
	}
	
	 public static void setString(CharSequence str){
		 SpecState.path = str;
		 Log.d("LOADFILE", "String SET = " + path);
	 }
	 
	 public static CharSequence getString(){
		 Log.d("LOADFILE", "String GET = " + path);
		 return SpecState.path;
	 }
	 
	 public static void setSampString(CharSequence str){
		 SpecState.pathSam = str;
	 }
	 
	 /**
	  * Logs the sample path on every read.
	  */
	 public static CharSequence getSamString(){
		 Log.d("FILETYPE1234", "Current type = " + pathSam);
		 return SpecState.pathSam;
	 }

	 
	 public static int getfileType(){
		 return fileflag;
	 }
	 
	 public static int getPrevfileType(){
		 return prevflag;
	 }
	 
	 /**
	  * Shifts the current type into prevflag first: setfileType(1) followed by setfileType(2)
	  * leaves prev 1 and current 2.
	  */
	 public static void setfileType(int ftype){
		 prevflag = fileflag;
		 fileflag = ftype;
		 Log.d("FILETYPE", "Current type = " + fileflag);
		 
	 }
	 
	 public static void setRange(int prange){
		 lrange = prange;
	 }
	 
	 public static int getRange(){
		 return lrange;
	 }
	 
	 public static void setplayType(int ply){
		 playType = ply;
	 }
	 
	 public static int getplayType(){
		 return playType;
	 }
	 
	 public static void setAddNoise(int i){
		 addNoise = i;
		 Log.d("ADDNOISE", "Current noise = " + addNoise);
	 }
	 
	 public static int getAddNoise(){ return addNoise;}
	 
	 /**
	  * Record, sample and file are made exclusive only when one is set true; setting one false
	  * leaves the others alone, so all three can be false.
	  */
	 public static void setRecord(boolean set){
		 record = set;
		 if(record){
			 sample = false;
			 file = false;
		 }
			 
	 }
	 
	 public static boolean isRecorded(){
		 return record;
	 }
	 
	 public static boolean isSample(){
		 return sample;
	 }
	 
	 public static void setSample(boolean set){
		 sample = set;
		 if(sample){
			 file = false;
			 record = false;
		 }
	 }
	 
	 
	 public static boolean isFile(){
		 return file;
	 }
	 
	 public static void setFile(boolean set){
		 file = set;
		 if(file){
			 sample = false;
			 record = false;
		 }
	 }
	 
	 
	 public static void setPrefChanged(boolean set){
		 Prefchanged = set;
	 }
	 
	 public static boolean PrefChanged(){
		 return Prefchanged;
	 }
	 
	 
	 public static void setclearSpec(boolean set){
		 clr = set;

	 }
	 public static boolean clearSpec(){
		 return clr;
	 }
	  
	 public static void SetOrient(int set){
		 orientation = set;
	 }
	 
	 public static int OrientChange(){
		 return orientation;
	 }
	 
	 
	 /**
	  * Both application-path accessors log the path on every call.
	  */
	 public static void setApplicationPath(String path){
		 mPath = path;
		 Log.d("PATH!!!", "Application path SET = " + mPath);
	 }
	 
	 public static String getApplicationPath(){
		 Log.d("PATH!!!", "Application path GET = " + mPath);
		 return mPath;
	 }
	 
	 public static void setColMap(String colMap){
		 cMap = colMap;
	 }
	 
	 public static String getColMap(){
		 return cMap;
	 }
	 
	 
	 public static void setcolPickerShown(boolean t){
		 shown = t;
	 }
	 
	 public static boolean colPickerShown(){
		 return shown;
	 }
	 
	 
	 public static void setColVal(int color){
		 cVal = color;
	 }
	 
	 public static int getColVal(){
		 return cVal;
	 }
	 
	 public static void setColMapDraw(String col){
		 cMap2 = col;
	 }
	 
	 public static String getColMapDraw(){return cMap2;}
	 
	 public static void setSharedCol(boolean b){
		 sharedCol = b;
	 }
	 
	 public static boolean getSharedCol(){ return sharedCol; }
	 
	 public static void setColChanged(boolean b){ colChanged = b; }
	 
	 public static boolean getColChanged(){ return colChanged; }
	 
	 public static boolean getRGB(){ return RGB; }
	 
	 public static void setRGB(boolean b){ RGB = b; }

	 
	 public static void setLPCOrder(int i){ LPCOrder = i; }
	 
	 public static int getLPCOrder(){ 
		 return LPCOrder;
	 }
	 
	 public static void setShowLPC(boolean b){ showLPC = b; }
	 
	 public static boolean getShowLPC(){ return showLPC; }
	 
	 public static boolean getMoreNoise(){ return more_noise; }
	 
	 public static void setMoreNoise(boolean b){ more_noise = b; }
	 
	 public static void setFileName(String fileName){
		 Fname = fileName;
	 }
	 
	 public static String getFileName(){
		 return Fname;
	 }
	 
	 public static boolean getSaveFile(){ return saveFile; }
	 
	 
	 public static void setSaveFile(boolean b){ saveFile = b; }
	 
	 public static void setLPCchanged(boolean b){  changed = b; }
	 
	 public static boolean getLPCchanged(){ return changed;
	 }
	 
	 public static void setDrawBitmaps(boolean b){ DrawBitmaps = b; }
	 
	 public static boolean getDrawBitmaps(){ return DrawBitmaps;
	 }
	 
	 public static void setFromFrame(boolean b) { FromFrame = b; }
	 
	 public static boolean getFromFrame() { return FromFrame; }
	 
	 /**
	  * getNoChange and setNoChange read and write Change, and the Two pair uses ChangeTwo.
	  */
	 public static void setNoChange(boolean b) { Change = b; }
	 
	 public static boolean getNoChange() { return Change; }
	 
	 public static void setNoChangeTwo(boolean b) { ChangeTwo= b; }
	 
	 public static boolean getNoChangeTwo() { return ChangeTwo; }
	 

	 
	 /**
	  * Restores the numeric, path and flag fields to their defaults and drops the handler; cMap,
	  * cMap2, mScale, FromFrame, DrawBitmaps, Change and ChangeTwo keep their values.
	  */
	 public static void clearAll(){
		 state = 0;
		 flag = 0;
		 newflag = 0;
		 drawflag = 0;
		 fileflag = 0;
		 prevflag = 0;
		 lrange = 0;
		 playType = 0;
		 addNoise = 0;
		 orientation = 0;
		 cVal = 0;
		 path = null;
		 pathSam = null;
		 timeAmp = null;
		 handler = null;
		 mPath = null;
		 Fname = null;
		 LPCOrder = 0;
		 onRecord = false;
		 record = false;
	 	 sample = false;
	 	 file = false;
	 	 Prefchanged = false;
	 	 clr = false;
	 	 ula = false;
	 	 saveFile = false;
	 	 shown = false;
	 	 sharedCol = false;
	 	 colChanged = false;
	 	 showLPC = false;
	 	 more_noise = false;
	 	 changed = false;
	 	 LPCdone = false;
	 	 rotate = false;
	 }
	 
	 public static void setFromRotate(boolean b){ rotate = b;	}

	 public static boolean getFromRotate(){ return rotate;	}
	 
	 public static void setScale(float scale){ mScale = scale;}
	 
	 public static float getScale(){return mScale;  }
	 
	
}
