/*
 * Click handler for the builder's positive button: it calls the builder's positive listener, if
 * any, with BUTTON_POSITIVE and leaves the dialog open, so that callback decides whether to
 * dismiss it.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final CommonDialogBuilder builder;
	final CommonDialog dialog; 
	PositiveClickListener(CommonDialogBuilder builder,CommonDialog dialog){
		this.builder = builder;
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if(builder.positiveListener != null){
			builder.positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		
	}

}
