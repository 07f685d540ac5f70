/*
 * Reads screen dimensions and orientation from the context's DisplayMetrics and Configuration, and
 * converts dp values to pixels.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 所有和平板和页面的宽高相关的工具类都加入到这个Class里，用来统一提供给外部调用
 * 
 */
public class DisplayUtils {
	
	/**
	 * 获取屏幕宽度
	 * 
	 * @param context
	 * @return
	 */
	public static int getScreenWidth(Context context) {
		// Both branches take widthPixels, so the result is the current width in either
		// orientation.
		int width = 0 ;
		DisplayMetrics dm = getDisplayMetrics(context) ;
		boolean landscape = isLandscape(context);
		if (landscape) {
			width = dm.widthPixels ;
		} else {
			width = dm.widthPixels ;
		}
		return width;
	}
	
	/**
	 * 将dip或dp值转换为px值，保证尺寸大小不变
	 * 
	 * @param dipValue
	 * @return
	 */
	public static int dpToPx(Context context,float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds positive values to nearest: 3 dp at density 1.5 is
		// 4.5, plus 0.5 gives 5.
		return (int) (dipValue * scale + 0.5f);
	}

	/**
	 * 获取屏幕横竖方向素材设置下的长（或者宽）度
	 * 
	 * @param context
	 * @return
	 */
	public static int getOrientedDimension(Context context) {

		// Takes widthPixels in landscape and heightPixels in portrait; landscape metrics of
		// 1920x1080 give 1920.
		int result = 0 ;
		DisplayMetrics dm = getDisplayMetrics(context) ;
		
		boolean landscape = isLandscape(context) ;
		
		if (landscape) {
			result = dm.widthPixels ;
		} else {
			result = dm.heightPixels ;
		}
		
		return result;
	}

	/**
	 * 返回某型号手机的DisplayMetrics实例
	 * 
	 * @return
	 */
	public static DisplayMetrics getDisplayMetrics(Context context) {

		return context.getResources().getDisplayMetrics();

	}

	public static boolean isLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

}
