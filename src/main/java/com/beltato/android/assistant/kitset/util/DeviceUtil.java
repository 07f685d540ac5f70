/*
 * Static, stateless helpers that query the device and the app: the telephony device id, the app's
 * own version code, network availability and Wi-Fi state, plus a comparison of dotted version
 * strings. Every method except the version comparison reads system services or the package manager
 * through the given Context. The version comparison splits both strings with a private splitter
 * and compares the parts as integers, left to right.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

public class DeviceUtil {
	public static String getDeviceId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		return telephonyManager.getDeviceId();
	}

	/**
	 * Splits on every token character. Adjacent tokens yield an empty part, but a trailing token
	 * adds none: "1..2" gives ["1","","2"] and "1.2." gives ["1","2"].
	 */
	private static List splitString(String ver, char token) {
		List resultList = new ArrayList();
		char[] sourceCharacters = ver.toCharArray();
		StringBuffer res = new StringBuffer();
		for (int i = 0; i < sourceCharacters.length; ++i) {
			if (token == sourceCharacters[i]) {
				resultList.add(res.toString());
				res = new StringBuffer();
			} else {
				res.append(sourceCharacters[i]);
			}
		}
		if (res.length() > 0) {
			resultList.add(res.toString());
		}
		return resultList;
	}

	/**
	 * Strips one leading v or V from each side, then returns true when the first differing numeric
	 * part is larger on the local side. If the server parts are a prefix of the local ones, it
	 * also returns true when local has more parts. For example local "1.10" vs server "v1.9" gives
	 * true, and local "1.2.3" vs server "1.2" gives true. It returns false for null, blank, equal
	 * or server-newer input, and for any non-numeric or empty part, since parseInt throws and the
	 * exception is caught.
	 */
	public static boolean isVersionOlder(String versionLocalStr, String versionServerStr) {
		if (versionServerStr == null || versionLocalStr == null)
			return false;
		if (versionServerStr.toLowerCase().startsWith("v")) {
			versionServerStr = versionServerStr.substring( 1 ,versionServerStr.length());
		}
		if (versionLocalStr.toLowerCase().startsWith("v")) {
			versionLocalStr = versionLocalStr.substring( 1 ,versionLocalStr.length());
		}
		if (versionServerStr.trim().length() == 0||versionLocalStr.trim().length() == 0)
			return false;
		try {

			List serverVerList = splitString(versionServerStr.trim(), '.');
			List localVerList = splitString(versionLocalStr.trim(), '.');
			int svrVer, locVer;
			for (int i = 0; i < serverVerList.size(); i++) {
				// Server has more parts than local with all shared parts equal, e.g. local "1.2"
				// vs server "1.2.1".
				if (i > localVerList.size() - 1) {
					return false;
				}
				svrVer = Integer.parseInt(((String) serverVerList.get(i)).trim());
				locVer = Integer.parseInt(((String) localVerList.get(i)).trim());

				if (svrVer < locVer) {
					return true;
				} else if (svrVer > locVer) {
					return false;
				}
			}
			if (serverVerList.size() < localVerList.size())
				return true;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	public static int getVersionCode(Context context) {
		int versionCode = 0;
		try {
			PackageManager packageManager = context.getPackageManager();
			// Returns 0 when the package lookup fails.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_INSTRUMENTATION);  
			versionCode = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return versionCode;
	}

	/**
	 * Needs the active network both available and connected.
	 */
	public synchronized static boolean isNetworkAvailable(Context context) {
		boolean result = false;
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null && info.isAvailable() && info.isConnected()) {
				result = true;
			}
		}
		return result;  
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// Checks only that the active network is available and of Wi-Fi type, not that it is
		// connected.
		return ( cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable() ) ? ( cm.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI ) : false ;

	}
}
