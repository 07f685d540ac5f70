/*
 * Response handler for the main screen whose start, failure and success hooks are all empty, so
 * the request's outcome changes nothing on screen.
 */
package com.beltato.android.assistant.content.main.activity;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;

class OpenStartCallback extends ResponseHandler {
	private final MMainUIActivity activity;
	
	OpenStartCallback (final MMainUIActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onStart() {
	}
	
	@Override
	public void onFailure(HttpError exception, String msg) {
	}

	@Override
	public void onSuccess(HttpResult result) {
	}
}
