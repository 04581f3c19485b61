package com.zalreRel;

import android.os.Handler;
import android.os.Message;

/**
 * Same shared layout as the other state holders, plus frame, spectrum and phase data. Every field
 * is static and shared by every caller.
 */
public class SpecState3 {
	static int state;
	static int flag;
	static int newflag;
	static int drawflag;
	static int fileflag;
	public static Handler handler;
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
	static short[][] mframes;
	static short[][] mspec;
	static float[][] phase;
	static int mNfft;
	static int mNlen;
	static float mNsegs;
	static short[][] lpcLogSpec;
	private static boolean changed = false;
	static boolean showLPCGram = false;
	static boolean LPCshown;
	static short[][] mframes2;
	
	public SpecState3(Handler nHandler) {
		// Replaces the shared handler that setState, setFrameNo and setSave post to.
		handler = nHandler;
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
		
			state = _state;
			// Only READY (1) posts here; BUSY (0) and other values are stored without a message.
			if(state==1){
			Message m = new Message();
			m.arg1 = state;
			// The posted message has what set to 1 and arg1 left at 0, so the receiver must key on
			// what for this event.
			handler.sendEmptyMessage(1); // 1 mean Ready.
			}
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
		// Frame changes are posted only while FrameActivity is true, which defaults to false.
		// Otherwise the number is only stored for getFrameNo.
		if (FrameActivity){
		Message m = new Message();
		// what stays 0 and the frame number travels in arg1; setSave posts a message of the same
		// shape.
		m.arg1 = frameNo;
		handler.sendMessage(m);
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
		// Posts only when set to true and carries the current frameNo, so call setFrameNo first if
		// the saved frame matters. Setting false posts nothing.
		if (save){
		Message m = new Message();
		m.arg1 = frameNo;
		handler.sendMessage(m);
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
	 * setMFrames
	 * Set the nframes that is divided into segments.
	 */
	public static void setMFrames(short[][] frames) {
		// Stores the caller's array reference without copying; the other array setters here do the
		// same.
		mframes = frames;
	}
	/**
	 * getMFrames.
	 * Get the nframes that is divided into segments.
	 */
	public static short[][] getMFrames() {
		return mframes;
	}
	/**
	 * setMFrames2
	 * Set the nframes that is divided into segments.
	 */
	public static void setMFrames2(short[][] frames) {
		mframes2 = frames;
	}
	/**
	 * getMFrames2.
	 * Get the nframes that is divided into segments.
	 * for the modified mframes2.
	 */
	public static short[][] getMFrames2() {
		return mframes2;
	}
	/**
	 * setMSpec.
	 * set the mspec that contains log spectrum for each frame displayed.
	 */
	public static void  setMSpec(short[][] mlogspectrum){
		mspec = mlogspectrum;
	}	
	/**
	 * getMSpec.
	 * get the mspec that contains log spectrum for each frame displayed.
	 */
	public static short[][] getMSpec( ){
		return mspec ;
	}
	/**
	 * setLPClogSpec.
	 * set the lpcLogSpec that contains log LPC Spectrum for each frame displayed.
	 */
	public static void  setLPClogSpec(short[][] lPClogSpec2){
		lpcLogSpec = lPClogSpec2;
	}	
	
	/**
	 * setPhase.
	 * set the phase matrix for each frame displayed.
	 */
	public static void  setPhase(float[][] phaseMat){
		phase = phaseMat;
	}	
	/**
	 * getPhase.
	 * get the phase matrix for each frame displayed.
	 */
	public static float[][] getPhase( ){
		return phase ;
	}
	/**
	 * getLPClogSpec.
	 * get the lpcLogSpec that contains log LPC Spectrum for each frame displayed.
	 */
	public static short[][] getLPClogSpec( ){
		return lpcLogSpec ;
	}
	/**
	 * getLPCshown
	 * retrieves the settings to show the LPC spectrum from spectrogram callback.
	 * @return boolean
	 */
	public static boolean getLPCshown() {
		return LPCshown;
	}
	/**
	 * setLPCshown
	 * sets the settings to show the LPC .
	 */
	public static void setLPCshown(boolean b) {
		LPCshown=b;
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
	 * setMNsegs
	 * set the number of segments.
	 */
	public static void  setMNsegs(float nsegs){
		// Kept as a float, so a fractional segment count is stored as given.
		mNsegs = nsegs;
	}	
	/**
	 * getMNsegs.
	 * get the number of segments.
	 */
	public static float getMNsegs( ){
		return mNsegs ;
	}
	/**
	 * setMNlen
	 * set the frame length.
	 */
	public static void  setMNlen(int nlen){
		mNlen = nlen;
	}	
	/**
	 * getMNlen.
	 * get the frame length.
	 */
	public static int getMNlen( ){
		return mNlen ;
	}
	/**
	 * setMNfft
	 * set the FFT length.
	 */
	public static void  setMNfft(int nfft){
		mNfft = nfft;
	}	
	/**
	 * getMNfft.
	 * get the FFT length.
	 */
	public static int getMNfft( ){
		return mNfft ;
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
	 * clearAll
	 * sets the processor to zero and release memory.
	 */
	public static void  clearAll(){

		// Only references, noiseLevel and frameNo are reset. state, the flags, FS, the FFT and
		// length sizes, the display booleans and FrameActivity keep their values.
		path = null;
		pathSam = null;
		modStr = null;
		noiseType = null;
		noiseString = null;
		lpcLogSpec = null;
		noiseLevel = 0;
		frameNo = 0;
		noSpeakers = null;
		playPath = null;
		// After this, setState(1), setSave(true) or setFrameNo while FrameActivity is true throw
		// NullPointerException until a new SpecState3 is constructed.
		handler = null;
		mframes = null;
		mframes2 = null;
		mspec = null;
		phase = null;
		
	}
}
