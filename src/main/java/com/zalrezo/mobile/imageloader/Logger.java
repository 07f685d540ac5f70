/*
 * Writes info-level messages under the tag "cyjh" while enabled is true.
 */
package com.zalrezo.mobile.imageloader;

import android.util.Log;

public class Logger {
	public static boolean enabled = true;
	public static boolean verbose = true;
	
	public static void log(String str){
		if(enabled)
			Log.i("cyjh", str);
	}
}
