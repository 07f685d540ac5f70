/*
 * Handles the update-list request: shows loading on start, parses the response into updatable apps
 * and switches the activity to its empty, content or failed view. On success the activity's
 * appList is cleared and refilled in place and the adapter is notified before the content is
 * shown.
 */
package com.beltato.android.assistant.content.main.activity;

import java.util.List;

import org.json.JSONException;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;

class AppUpdateCallback extends ResponseHandler {
	private final AppUpdateActivity activity;
	
	AppUpdateCallback (final AppUpdateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onSuccess(HttpResult response) {
		try {
			String source = (String)response.result;
			List updatableApps = AppManageParser.parseUpdatableApps(source);
			// An empty parse result means nothing to update and shows the empty view, not the
			// failure view.
			if (updatableApps.size() == 0) {
				activity.showEmpty();
			} else {
				activity.appList.clear();
				activity.appList.addAll(updatableApps);
				activity.adapter.notifyDataSetChanged();
				activity.showContent();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			activity.showLoadFailed();
		} catch (ServerException e) {
			e.printStackTrace();
			// Server error code 98 is shown as an empty list; every other server code shows the
			// failure view.
			if (e.getCode() == 98) {
				activity.showEmpty();
			} else {
				activity.showLoadFailed();
			}
		}
	}
	
	@Override
	public void onStart() {
		activity.showLoading();
	}
	
	@Override
	public void onFailure(HttpError exception, String msg) {
		exception.printStackTrace();
		activity.showLoadFailed();
	}
}
