/*
 * Tells whether a string is non-null and holds more than whitespace.
 */
package com.zalrezo.mobile.imageloader;

public class StringUtils {
	public static boolean isNotBlank(String str) {
        return (str != null && !str.trim().equals(""));
    }
}
