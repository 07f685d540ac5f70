/*
 * Reads and writes string and long values in one private SharedPreferences file; getString returns
 * an empty string for a missing key, and each put commits before returning.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @Description preferenceutil
 *
 */
public class PreferenceUtils {
	private final static String SHARE_FILE_NMAE = "SHARE_FILE_NMAE";

	public static SharedPreferences getPrefs(Context context) {
		return context.getSharedPreferences(SHARE_FILE_NMAE, Context.MODE_PRIVATE);
	}
	
	public static String getString(Context context,String key) {
		return PreferenceUtils.getPrefs(context).getString(key, "");
	}
	
	public static void putLong(Context context, String key, long value) {
		SharedPreferences.Editor editor = PreferenceUtils.getPrefs(context).edit();
		editor.putLong(key, value);
		// commit writes to disk synchronously on the calling thread, and its success result is
		// ignored.
		editor.commit();
	}
	
	public static void putString(Context context , String key ,String value) {
		SharedPreferences.Editor editor = PreferenceUtils.getPrefs(context).edit();
		editor.putString(key, value);
		editor.commit();
	}
}
