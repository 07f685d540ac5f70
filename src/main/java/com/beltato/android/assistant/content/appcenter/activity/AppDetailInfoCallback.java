/*
 * Handles the detail request for AppDetailInfoActivity: start shows the loading state, an HTTP
 * failure shows the failed state, and a success parses the string body into an AppDetailInfo.
 * Parse or server errors also show the failed state.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppCenterConfigParser;

import org.json.JSONException;

class AppDetailInfoCallback extends ResponseHandler
{
	final AppDetailInfoActivity activity;

	AppDetailInfoCallback(AppDetailInfoActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		activity.showLoading();
	}

	@Override
	public void onFailure(HttpError error, String msg)
	{
		error.printStackTrace();
		activity.showLoadFailed();
	}

	@Override
	public void onSuccess(HttpResult result)
	{
		try
		{
			// Assigned before showContent because the activity's onLoadFinished and setupTabs read
			// appDetailInfo.
			activity.appDetailInfo = AppCenterConfigParser.parseAppCenterConfig((String) result.result);
			activity.showContent();
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			activity.showLoadFailed();
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			activity.showLoadFailed();
		}

	}
}
