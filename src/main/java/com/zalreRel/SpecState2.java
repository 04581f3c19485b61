package com.zalreRel;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Every field is static, so all instances and callers share one set of values. Constructing an
 * instance only swaps the handler.
 */
public class SpecState2 {
	static int state;
	static int flag;
	static int fileflag;
	static int newflag;
	static int drawflag;
	public static Handler handler;
	static CharSequence path;
	static CharSequence pathSam;
	static int lrange;
	static CharSequence modStr;
	static CharSequence noiseType;
	static CharSequence noiseString;
	static int noiseLevel;
	static CharSequence noSpeakers;
	static String playPath;
	static int playType;
	static boolean onSpec;
	static long FS;
	static boolean clr;
	static int orientation;
	static int mod_type;
	static int SpecType;
	static boolean showLPC;
	static boolean showLPCspec;
	static boolean showLPCGram = false;
	static boolean LPCshown;
	private static boolean changed = false;
	static short[][] lpcLogSpec;
	static boolean DrawBitmaps = true;
	static boolean Change = true;
	static boolean ChangeTwo= false;
	
	public SpecState2(Handler nHandler) {
		// Overwrites the shared handler, so messages from setState go to the handler of the most
		// recently constructed instance.
		handler = nHandler;
	}
	
	/**
	 * checks for state 
	 */
	public static int getCanvasState() {
		return state;
	}
	/**
	 * setState sets for various states also sends to handler the drawn_state
	 * READY=1 & BUSY=0 .
	 */
	public static void setState(int _state) {
		state = _state;
		// Only 0 and 1 post a message; any other value is stored and logged without one. The
		// handler must be set before either is passed, or the send throws NullPointerException.
		if(state==1 || state==0){
		Message m = new Message();
		// The receiver reads the state from arg1; what is left at its default of 0.
		m.arg1 = state;
		handler.sendMessage(m);
		}
		// Logs on every call, including values that post nothing.
		Log.d("STATE2", "Current state = "+state);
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
		// Returns the stored value so a caller can set and test the flag in one expression.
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
		Log.d("STATE2", "Current path = "+path);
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
		// Any int is stored; nothing limits it to the documented codes.
		fileflag = flg;
		Log.d("FILETYPE2", "Current type = "+fileflag);
	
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
		// Logged so the rate in use can be traced. A logged 0 matches what clearAll leaves behind.
		Log.d("FS", "Current Sampling freq = "+FS);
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
	 * SetOrient
	 * Set the orientation of the spectrogram.
	 */
	public static void SetOrient(int set) {
		orientation = set;
	
	}
	
	/**
	 * OrientChange
	 * Gets the orientation of the spectrogram.
	 * @return int
	 */
	public static int OrientChange( ) {
		return orientation;
	
	}
	/**
	 * setModType
	 * set the modulation type of the file.
	 */
	public static void setModType(int t) {
		mod_type = t;
	}
	/**
	 * getModType
	 * gets the modulation type of the file.
	 * @return int
	 */
	public static int getModType( ) {
		return mod_type;
	}
	/**
	 * getSpecType
	 * gets the spectrogram type from the screen settings.
	 * @return int
	 */ 
	public static int getSpecType(){
		return SpecType;
	}
	public static void setSpecType(int type){
		SpecType = type;
	}
	/**
	 * setShowLPC
	 * Set to show the LPC smoothened spectrum.
	 */
	public static void setShowLPC(boolean b) {
		showLPC = b;
		
	}
	
	/**
	 * getShowLPC
	 * retrieves the settings to show the LPC smoothened spectrum.
	 * @return boolean
	 */
	public static boolean getShowLPC() {
		return showLPC;
	}
	
	/**
	 * setShowLPCSpec
	 * Set to show the LPC spectrum on the Spectrogram.
	 */
	public static void setShowLPCSpec(boolean b) {
		showLPCspec = b;
		
	}
	
	/**
	 * getShowLPCSpec
	 * retrieves the settings to show the LPC spectrum on the Spectrogram.
	 * @return boolean
	 */
	public static boolean getShowLPCSpec() {
		return showLPCspec;
	}
	/**
	 * getLPCshown
	 * retrieves whether the LPC spectrum is shown on the Spectrogram.
	 * @return boolean
	 */
	public static boolean getLPCshown() {
		return LPCshown;
	}
	/**
	 * setLPCshown
	 * sets whether the LPC spectrum is shown on the Spectrogram.
	 */
	public static void setLPCshown(boolean b) {
		LPCshown=b;
	}
	/**
	 * setLPClogSpec
	 * Sets the LPC spectrum on the Spectrogram.
	 */
	public static void setLPClogSpec(short[][] _lpclogspectrum) {
		// Keeps the caller's array itself, not a copy, so later writes to it are seen by every
		// reader.
		lpcLogSpec = _lpclogspectrum;
	}
	/**
	 * getLPClogSpec
	 * Gets the LPC spectrum on the Spectrogram.
	 * @return short[][]
	 */
	public static short[][] getLPClogSpec() {
		return lpcLogSpec;
	}
	/**
	 * setLPCchanged
	 * sets whether the LPC display settings changed,
	 * this occurs when choice to display lpc spectrum and showing lpc range or freq or lpc graph.
	 */
	public static void setLPCchanged(boolean b) {
		changed = b;
	}
	/**
	 * getLPCchanged
	 * returns true if the changed is true.
	 */
	public static boolean getLPCchanged( ) {
		return changed ;
	}
	/**
	 * getShowLPCGram
	 * returns true if the LPC gram is to be shown.
	 */
	public static boolean getShowLPCGram( ) {
		return showLPCGram ;
	}
	
	/**
	 * setShowLPCGram
	 * sets whether the LPC gram is to be shown.
	 */
	public static void setShowLPCGram( boolean b ) {
		showLPCGram = b ;
	}
	/**
	 * setDrawBitemaps
	 * sets true if bitmaps have to be displayed on the screen.
	 */
	public static void  setDrawBitmaps(boolean b){
		DrawBitmaps = b;
	}
	/**
	 * getDrawBitmaps
	 * gets bitmaps true if bitmaps to be drawn.
	 */
	public static boolean  getDrawBitmaps(){
		return DrawBitmaps;
	}
	/**
	 * setNoChange
	 * sets change is cleared if no change from prev to the noChange
	 * so that the same string is not drawn thereby increase crunching.
	 */
	public static void  setNoChange(boolean b){
		Change = b;
	}
	/**
	 * getNoChange
	 * gets change is cleared if no change from prev to the noChange
	 * so that the same string is not drawn thereby increase crunching.
	 */
	public static boolean  getNoChange(){
		// Returns the Change field, which starts as true and is reset to true.
		return Change;
	}
	/**
	 * setNoChangeTwo
	 * sets Change is cleared if no change from prev to the noChangeTwo
	 * so that the same string is not drawn thereby increase crunching.
	 */
	public static void  setNoChangeTwo(boolean b){
		ChangeTwo = b;
	}
	/**
	 * getNoChangeTwo 
	 * gets Change is cleared if no change from prev to the noChangeTwo
	 * so that the same string is not drawn thereby increase crunching.
	 */
	public static boolean  getNoChangeTwo (){
		return ChangeTwo ;
	}
	/**
	 * clearAll
	 * sets the processor to zero and release memory.
	 */
	public static void  clearAll(){
		// Sets state directly instead of through setState, so no message is posted for this reset.
		// The handler is left in place, so setState still posts afterwards.
		state = 0;
		flag = 0;
		newflag = 0;
		drawflag = 0;
		fileflag = 0;
		lrange = 0;
		playType = 0;
		orientation = 0;
		mod_type = 0;
		SpecType = 0;
		FS = 0;
		path = null;
		pathSam = null;
		modStr = null;
		noiseType = null;
		noiseString = null;
		lpcLogSpec = null;
		noiseLevel = 0;
		noSpeakers = null;
		playPath = null;
		 onSpec = false ;
		 showLPC = false;
		 showLPCspec = false;
		 showLPCGram = false;
		 LPCshown = false;
		 clr = false;
		 changed = false;
		 // These three go back to their initializer values rather than false, so a reset matches a
		 // freshly loaded class.
		 DrawBitmaps = true;
		 Change = true;
		 ChangeTwo= false;
	}
}
