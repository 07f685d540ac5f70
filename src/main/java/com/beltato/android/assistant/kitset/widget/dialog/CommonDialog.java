/*
 * Plain themed Dialog subclass that CommonDialogBuilder creates and fills.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.app.Dialog;
import android.content.Context;

public class CommonDialog extends Dialog {
	
	public CommonDialog(Context context, int theme) {
		super(context, theme);
	}

}
