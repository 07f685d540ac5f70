package com.beltato.android.assistant.kitset.util;

import android.widget.Toast;

import com.beltato.android.assistant.global.AppContext;

public class ToastUtil {
	
	/**
	 * Created lazily on first use and shared by all callers.
	 */
	private static Toast toast;
	
	/**
	 * Display Toast（string resource）
	 * 
	 * @param stringResId  string resource id
	 */
	public static void showToastResource(int stringResId) {
		showToast(AppContext.getContext().getString(stringResId));
	}

	/**
	 * Display Toast
	 * 
	 * @param message  The display information
	 */
	public static void showToast(String message) {
		// Toast Single instance, is simultaneously displayed only one: Prevent showing too many toast
		if (toast == null)
			toast = Toast.makeText(AppContext.getContext(), message, Toast.LENGTH_SHORT);
		// On later calls, changing the text of the shared toast replaces the shown message instead
		// of queueing a new toast.
		toast.setText(message);
		toast.show();
	}

}
