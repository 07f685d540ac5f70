/*
 * Handler that copies CommonProgressBar's progress field into its horizontal bar on every message,
 * whatever the message holds; in spinner style it does nothing.
 */
package com.beltato.android.assistant.kitset.widget.dialog;

import android.os.Handler;
import android.os.Message;

class ProgressBarHandler extends Handler {
	final CommonProgressBar progressBar; 
	ProgressBarHandler(CommonProgressBar progressBar){
		super();
		this.progressBar = progressBar;
	}

	@Override
	public void handleMessage(Message msg) {
		if(progressBar.progressStyle == CommonProgressDialog.STYLE_HORIZONTAL){
			progressBar.horizontalBar.setProgress(progressBar.progress);
		}
	}
	
}
