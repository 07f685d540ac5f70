/*
 * Wraps android.util.Log so that debug, info, warn and error output is written only while
 * ConfigLoader.isDebug() returns true, and each call does nothing otherwise.
 */
package com.beltato.android.assistant.kitset.logging;

import android.util.Log;

import com.beltato.android.assistant.global.ConfigLoader;

/**
 * 日志打印的统一入口
 * 
 */

public class DebugLog {
	
	public static void debug(String tag, String msg){
		if(ConfigLoader.isDebug()){
			Log.d(tag, msg);
		}
	}
	public static void warn(String tag, String msg, Throwable tr){
		if(ConfigLoader.isDebug()){
			Log.w(tag, msg,tr);
		}
	}
	
	public static void error(String tag, String msg){
		if(ConfigLoader.isDebug()){
			Log.e(tag, msg);
		}
	}
	
	public static void info(String tag, String msg){
		if(ConfigLoader.isDebug()){
			Log.i(tag, msg);
		}
	}
}
