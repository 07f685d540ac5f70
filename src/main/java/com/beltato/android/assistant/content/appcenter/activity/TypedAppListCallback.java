/*
 * Applies responses of the category list request to TypedAppListActivity. While the list is empty,
 * every outcome switches the whole screen state. Once rows exist, the callback uses the footer
 * refresh indicator and a toast instead, so earlier rows stay visible. Success and failure both
 * clear currentRequest so loadPage can send the next request.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppListPageParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import java.util.List;

import org.json.JSONException;

class TypedAppListCallback extends ResponseHandler
{
	final TypedAppListActivity activity;

	TypedAppListCallback(TypedAppListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onStart()
	{
		// The first load shows the full loading state; later pages show the pull-from-end refresh
		// footer.
		if (activity.items.size() == 0)
		{
			activity.showLoading();
		}
		else
		{
			activity.listView.setRefreshing(Mode.PULL_FROM_END);
		}
	}

	@Override
	public void onFailure(HttpError error, String msg)
	{
		error.printStackTrace();
		if (activity.currentRequest != null)
		{
			activity.currentRequest.cancel();
			activity.currentRequest = null;
		}

		if (activity.items.size() == 0)
		{
			activity.showLoadFailed();
		}
		else
		{
			ToastUtil.showToastResource(R.string.common_message_connect_timeout);
			activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(HttpResult result)
	{
		if (activity.currentRequest != null)
		{
			activity.currentRequest.cancel();
			activity.currentRequest = null;
		}

		// A parse or server error on an empty list ends with the failed state. With rows already
		// shown, it falls through with appPage still null to the toast branch below.
		AppListPage appPage = null;
		try
		{
			appPage = AppListPageParser.parseAppPage((String) result.result);
		}
		catch (JSONException e)
		{
			e.printStackTrace();
			if (activity.items.size() == 0)
			{
				activity.showLoadFailed();
				return;
			}
		}
		catch (ServerException e)
		{
			e.printStackTrace();
			if (activity.items.size() == 0)
			{
				activity.showLoadFailed();
				return;
			}
		}

		if (appPage != null)
		{
			List dataList = appPage.apps;
			// totalPages is the floor of total over 20, e.g. total 45 gives 2, so pages 0, 1 and 2
			// are requested before loading stops.
			activity.pageIndex = appPage.pageIndex;
			// 20 is the page size sent with the request
			activity.totalPages = (int) Math.floor(appPage.total * 1.0F / 20.0F);

			// Page 0 replaces rather than extends the list, so a reload does not duplicate rows.
			if (activity.pageIndex == 0)
			{
				activity.items.clear();
				if (dataList.size() == 0)
				{
					activity.showEmpty();
				}
			}

			activity.items.addAll(dataList);

			activity.showContent();
		}
		else
		{
			if (activity.items.size() == 0)
			{
				activity.showEmpty();
			}
			else
			{
				ToastUtil.showToastResource(R.string.update_failed);
				activity.listView.onRefreshComplete();
			}
		}
	}
}
