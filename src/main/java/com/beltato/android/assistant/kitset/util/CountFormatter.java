/*
 * Turns counts and millisecond timestamps into display strings.
 */
package com.beltato.android.assistant.kitset.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 格式化次数与时间（时间为毫秒）
 */
public class CountFormatter {

	/**
	 * 下载次数：一万以下原样显示，以上按万取整，如 25999 -> "20k+"
	 */
	public static String format(int count) {
		// Integer division drops the remainder: 10000 gives "10k+", 9999 stays "9999", and
		// negative counts are printed as they are.
		return count < 10000 ? String.valueOf(count) : (count / 10000) + "0k+";
	}

	/**
	 * 日期，如 2024-05-20
	 */
	public static String formatDate(long time) {
		return formatDate(time, new SimpleDateFormat("yyyy-MM-dd"));
	}

	/**
	 * The output uses the formatter's own time zone and locale; the shortcut methods build a new
	 * formatter on each call.
	 */
	public static String formatDate(long time, SimpleDateFormat format) {
		return format.format(new Date(time));
	}

	/**
	 * 日期和时间，如 2024-05-20 08:30
	 */
	public static String formatTime(long time) {
		return formatDate(time, new SimpleDateFormat("yyyy-MM-dd HH:mm"));
	}
}
