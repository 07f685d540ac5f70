/*
 * Click handler for the builder's negative button: it calls the builder's negative listener, if
 * any, with BUTTON_NEGATIVE and then always dismisses the dialog.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class NegativeClickListener implements View.OnClickListener{
	final CommonDialogBuilder builder;
	final CommonDialog dialog; 
	NegativeClickListener(CommonDialogBuilder builder,CommonDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		if(builder.negativeListener != null){
			builder.negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
		}
		dialog.dismiss();
	}
}
