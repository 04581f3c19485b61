package com.zalreRel;

import android.os.Handler;
import android.os.Message;

/**
 * Same static layout as the other state holders, shared by all callers. Its handler field is
 * handler2, and it adds storage for reconstructed and clean/noisy spectra.
 */
public class SpecState4 {
	static int state;
	static int flag;
	static int newflag;
	static int drawflag;
	static int fileflag;
	public static Handler handler2;
	static CharSequence path;
	static CharSequence pathSam;
	static int lrange;
	static CharSequence modStr;
	static CharSequence noiseType;
	static CharSequence noiseString;
	static int noiseLevel;
	static int frameNo;
	static CharSequence noSpeakers;
	static String playPath;
	static int playType;
	static boolean onSpec;
	static boolean clr;
	static long FS;
	static volatile boolean save;
	static boolean viewed;
	static boolean FrameActivity ;
	static short[][] lpcLogSpec;
	static short[][] NsySpec;
	static boolean fromNsy;
	static boolean drawn;
	static short[][] reconlogspec;
	
	public SpecState4(Handler nHandler) {
		// Replaces the shared handler2 used by setFrameNo and setSave.
		handler2 = nHandler;
	}
	
	/**
	 * checks for state 
	 */
	public static int getCanvasState() {
		return state;
	}
	/**
	 * setState sets for various states.
	 * READY=1 & BUSY=0 .
	 */
	public static void setState(int _state) {
		
			// Only stores the value; no state posts a message here.
			state = _state;
		}

	
	/**
	 * getState returns the current state.
	 */
	public static int getState() {
		return state;
	}
	/**
	 * getFlag returns the current flag.
	 */
	public static int getFlag() {
		return flag;
	}
	/**
	 * setFlag for the Thread to compute spectrogram.
	 */
	public static int setFlag(int flg) {
		
		flag = flg;
		return flag;
	}
	/**
	 * setNewContentflag
	 * sets for new String and type .
	 */
	public static void setNewContentflag(int flg) {
		newflag = flg;
	}
	/**
	 * getNewContentflag
	 * retrieves the new flag for the changes in spectrogram.
	 */
	public static int  getNewContentflag(){
		return newflag;
	}
	/**
	 * setDrawFinished
	 * indicates that draw is completed.
	 */
	public static void setDrawFinished(int flg) {
		drawflag = flg;
	}
	/**
	 * getDrawFinished
	 * retrieves whether draw finished or not.
	 */
	public static int  getDrawFinished(){
		return drawflag;
	}
	/**
	 * setString
	 * sets for new String to be updated for the canvas. 
	 */
	public static void setString(CharSequence str) {
		path = str;
	}
	/**
	 * getString
	 * retrieves for the current String path.
	 * @return CharSequence
	 */
	public static CharSequence getString(){
		return path;
	}
	/**
	 * setSampString
	 * sets for new source String for recontruction.
	 */
	public static void setSampString(CharSequence str) {
		pathSam = str;
	}
	/**
	 * getSamString
	 * retrieves the source String.
	 * @return CharSequence
	 */
	public static CharSequence getSamString(){
		return pathSam;
	}
	/**
	 * getfileType
	 * retrieves the string type.
	 */
	public static int getfileType(){
		return fileflag;
	}
	/**
	 * setfileType
	 * sets the type of file as 0-pcm,1-raw & 2-wav.
	 */
	public static void setfileType(int flg) {
		fileflag = flg;
	}
	/**
	 * setRange
	 * sets the range value.
	 */
	public static void setRange(int range) {
		lrange = range;
	}
	/**
	 * getRange
	 * retrieves the range value.
	 */
	public static int  getRange(){
		return lrange;
	}
	/**
	 * setModString
	 * sets the String showing the PCM modulation type.
	 */
	public static void setModString(CharSequence str) {
		modStr = str;
	}
	/**
	 * getModString
	 * retrieves the  String showing the PCM modulation type.
	 */
	public static CharSequence getModString(){
		return modStr;
	}
	/**
	 * getNoiseType
	 * retrieves the  String indicating the type of noise..
	 */
	public static CharSequence getNoiseType(){
		return noiseType;
	}
	/**
	 * setNoiseType
	 * sets the  String indicating the type of noise.
	 */
	public static void setNoiseType(CharSequence type) {
		noiseType = type;
	}
	/**
	 * getNoiseLevel
	 * retrieves the  int indicating the noise level..
	 */
	public static int getNoiseLevel(){
		return noiseLevel;
	}
	/**
	 * setNoiseLevel
	 * sets the  int indicating the noise level.
	 */
	public static void setNoiseLevel(int _noiselevel) {
		noiseLevel = _noiselevel;
	}
	/**
	 * getNumSpeakers
	 * retrieves a String in string format indicating the number of speakers.
	 */
	public static CharSequence getNumSpeakers(){
		return noSpeakers;
	}
	/**
	 * setNumSpeakers
	 * sets the number of speakers as a String
	 */
	public static void setNumSpeakers(CharSequence no) {
		noSpeakers = no;
	}
	/**
	 * setNoiseString
	 * sets the Noise String.
	 */
	public static void setNoiseString(CharSequence no) {
		noiseString = no;
	}
	/**
	 * getNoiseString
	 * gets the Noise String.
	 * @return CharSequence
	 */
	public static CharSequence getNoiseString(){
		return noiseString;
	}
	
	/**
	 * setPlayPath
	 * sets the path of the player.
	 */
	public static void setPlayPath(String temp) {
		playPath = temp;
	}
	/**
	 * getPlayPath
	 * retrieves the playPath.
	 */
	public static String getPlayPath(){
		return playPath;
	}
	/**
	 * setPlayType
	 * sets the type of play action 0-play original
	 * 1-Original constructed
	 * 2-Original Clean
	 * 3-Original Noisy
	 */
	public static void setPlayType(int i) {
		playType = i;
	}
	/**
	 * getPlayType
	 * gets the type of play action.
	 * @return int
	 */
	public static int getPlayType(){
		return playType;
	}
	/**
	 * setOnClickSpec
	 * sets for playing the PLAY/PAUSE action.
	 */
	public static void setOnClickSpec(boolean i) {
		onSpec = i;
	}
	/**
	 * getOnClickSpec
	 * retrieve the play/pause action for playing the recorded file or not.
	 */
	public static boolean getOnClickSpec(){
		return onSpec;
	}
	/**
	 * setFS
	 * sets the sampling rate.
	 */
	public static void setFS(long sR) {
		FS = sR;
	}
	/**
	 * getFS
	 * retrieves the sampling rate
	 */
	public static long  getFS(){
		return FS;
		}
	/**
	 * setclearSpec
	 * Set the View for the spectrogram view to be cleared.
	 */
	public static void  setclearSpec(boolean set){
		clr = set;
	}
	/**
	 * clearSpec
	 * retrieve whether the canvas is to be cleared.
	 */
	public static boolean  clearSpec(){
		return clr;
	}
	/**
	 * setFrameNo
	 * Set the current frame number.
	 */
	public static void  setFrameNo(int progress){
		frameNo = progress;
		// Posts only while FrameActivity is true, which defaults to false. arg1 is the frame
		// number and what stays 0, the same shape as setSave's message.
		if (FrameActivity){
		Message m = new Message();
		m.arg1 = frameNo;
		handler2.sendMessage(m);
		}
		
	}
	/**
	 * setFrameActivity
	 * Set whether the frame activity is running.
	 */
	public static void setFrameActivity(boolean start) {
		FrameActivity = start;
	}
	/**
	 * getFrameNo
	 * gets the current frame number.
	 */
	public static int  getFrameNo(){
		return frameNo;
	}
	
	/**
	 * setSave
	 * Set the Save condition to save the bitmap.
	 */
	public static void setSave(boolean tmp) {
		save = tmp;
		// Posts only on true, with the current frameNo in arg1; setting false posts nothing.
		if (save){
		Message m = new Message();
		m.arg1 = frameNo;
		handler2.sendMessage(m);
		}
	}
	/**
	 * getSave
	 * Get the Save condition to save the bitmap.
	 */
	public static boolean getSave() {
		return save ;
	}
	/**
	 * setdrawAllEnd
	 * Set whether drawAll has ended.
	 */
	public static void  setdrawAllEnd(boolean val){
		drawn = val;
	}
	/**
	 * drawAllEnd
	 * retrieve whether drawAll has ended.
	 */
	public static boolean drawAllEnd(){
		return drawn;
	}
	/**
	 * setView
	 * Set the View for the  view.
	 */
	public static void  setView(boolean v){
		viewed = v;
	}
	/**
	 * hasView
	 * retrieve whether the canvas is to be viewed.
	 */
	public static boolean hasView(){
		return viewed;
	}
	/**
	 * setLPClogSpec.
	 * set the lpcLogSpec that contains log LPC Spectrum for each frame displayed.
	 */
	public static void  setLPClogSpec(short[][] lpcLogSpec2){
		// Keeps the caller's array itself, not a copy; setReconSpec and setCleanNoisySpec do the
		// same.
		lpcLogSpec = lpcLogSpec2;
	}	
	/**
	 * getLPClogSpec.
	 * get the lpcLogSpec that contains log LPC Spectrum for each frame displayed.
	 */
	public static short[][] getLPClogSpec( ){
		return lpcLogSpec ;
	}
	
	/**
	 * setReconSpec.
	 * set the reconLogSpec that contains log Spectrum for each frame.
	 */
	public static void  setReconSpec(short[][] spec){
		reconlogspec = spec;
	}	
	/**
	 * getReconSpec.
	 * get the reconLogSpec that contains log Spectrum for each frame.
	 */
	public static short[][] getReconSpec( ){
		return reconlogspec;
	}
	/**
	 * clearAll
	 * sets the processor to zero and release memory.
	 */
	public static void  clearAll(){

		// state, the flags, FS, frameNo, noiseLevel, fromNsy, drawn and FrameActivity keep their
		// values. NsySpec keeps its array reference.
		path = null;
		pathSam = null;
		modStr = null;
		noiseType = null;
		noiseString = null;
		noSpeakers = null;
		playPath = null;
		// With handler2 null, setSave(true) or setFrameNo while FrameActivity is true throw
		// NullPointerException until a new SpecState4 is constructed.
		handler2 = null;
		lpcLogSpec = null;
		reconlogspec = null;
		
	}
	/**
	 * getFromNsy.
	 * Get whether from nsy file. 
	 */
	public static boolean getFromNsy() {
		return fromNsy;
	}
	/**
	 * setFromNsy
	 * Set whether from nsy file.
	 */
	public static void setFromNsy(boolean b) {
		fromNsy = b;
	}
	/**
	 * setCleanNoisySpec.
	 * Set clean Noisy the spec for nsy source  . 
	 */
	public static void setCleanNoisySpec(short[][] spec) {
		 NsySpec = spec;
	}
	/**
	 * getCleanNoisySpec.
	 * Get clean Noisy the spec from the nsy Source . 
	 */
	public static short[][] getCleanNoisySpec() {
		return  NsySpec;
	}
}
