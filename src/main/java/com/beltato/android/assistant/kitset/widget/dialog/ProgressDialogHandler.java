/*
 * Handler that CommonProgressDialog creates for the horizontal style to receive its
 * progress-update messages; handleMessage only defers to Handler's default handling.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.os.Handler;
import android.os.Message;

class ProgressDialogHandler extends Handler{
	final CommonProgressDialog dialog;
	ProgressDialogHandler(CommonProgressDialog dialog){
		super();
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		
	}
	
}
