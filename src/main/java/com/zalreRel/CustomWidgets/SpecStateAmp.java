/*
 * Static holder that lets other code share the latest amplitude bytes, a recording flag, a buffer
 * size and a type string. The constructor installs the Handler, and setAmplitude sends its Message
 * through it, so an instance must be created first.
 */
package com.zalreRel.CustomWidgets;

import android.os.Handler;
import android.os.Message;

public class SpecStateAmp {

	public static Handler handler;
	static byte[] timeAmp;
	public static String type;
	public static boolean isRecording = false;

	public SpecStateAmp(Handler mHandler) {

		handler = mHandler;

	}

	public static byte[] getAmplitude() {
		return timeAmp;
	}

	/**
	 * Stores the array, wakes the Handler's thread with an empty Message so it can read the data
	 * through getAmplitude, and marks recording as active.
	 */
	public static void setAmplitude(byte[] amplitude) {
		timeAmp = amplitude;
		Message progressMsg2 = new Message();
		SpecStateAmp.handler.sendMessage(progressMsg2);

		isRecording = true;
	}

	public static boolean getRecording() {
		return isRecording;
	}

	public static void setRecording(boolean q) {
		isRecording = q;
	}

	public static void setBufSize(double value) {
		bufsize = value;
	}

	public static double getBufSize() {
		return bufsize;
	}

	public static double bufsize;

	public static String getType() {
		return type;
	}

	public static void setType(String a) {
		type = a;
	}

}
