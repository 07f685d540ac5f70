/*
 * Click handler for the progress dialog's button: it calls the dialog's buttonListener, if set,
 * with BUTTON_POSITIVE and then dismisses the dialog.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.content.DialogInterface;
import android.view.View;

class ProgressButtonListener implements View.OnClickListener{
	final CommonProgressDialog dialog;
	ProgressButtonListener(CommonProgressDialog dialog){
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if(dialog.buttonListener != null){
			dialog.buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
		}
		dialog.dismiss();
	}
}
