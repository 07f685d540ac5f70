/*
 * Handles the response to AppUpdatePage's update-list request and drives that page's load states.
 * On a first load it shows the loading state; on a reload with existing data it shows the
 * pull-to-refresh spinner. A non-empty parsed result replaces appList, refreshes the adapter and
 * shows the update-all bar with the summed size. An empty result or server code 98 shows the empty
 * state; any other failure hides the bar and shows the failure state.
 */
package com.beltato.android.assistant.content.applist;

import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.content.appmanage.bean.AppSerialInfo;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppManageParser;
import com.beltato.android.assistant.kitset.util.FormatUtil;

import java.util.List;

import org.json.JSONException;

class AppUpdateCallback extends ResponseHandler {
	final AppUpdatePage page;

	AppUpdateCallback(AppUpdatePage page) {
		super();
		this.page = page;
	}

	/** 请求开始 */
	@Override
	public void onStart() {
		// Choosing by whether appList already has entries keeps the existing rows visible during a
		// refresh.
		if (page.appList == null || page.appList.isEmpty()) {
			page.showLoading();
		} else {
			page.listView.setRefreshing(Mode.PULL_FROM_START);
		}
	}

	/** 请求失败 */
	@Override
	public void onFailure(HttpError error, String msg) {
		error.printStackTrace();
		page.updateAllLayout.setVisibility(View.GONE);
		page.showLoadFailed();
	}

	/** 请求成功 */
	@Override
	public void onSuccess(HttpResult result) {
		try {
			List<AppSerialInfo> apps = AppManageParser.parseUpdatableApps((String) result.result);
			if (apps.size() == 0) {
				page.showEmpty();
				return;
			} else {
				page.appList.clear();
				page.appList.addAll(apps);
				page.adapter.notifyDataSetChanged();
				page.showContent();

				// Sums every file size. For example, 3,000,000 and 1,500,000 bytes give 4,500,000,
				// which is then formatted with two decimals.
				long apkSize = 0;
				for (AppSerialInfo info : page.appList) {
					apkSize += info.getFileSize();
				}
				// 设置全部更新的文字
				page.updateAllLayout.setVisibility(View.VISIBLE);
				page.updateAllText.setText("全部更新(" + FormatUtil.formatSizeWithPrecision(apkSize, 2) + ")");
				page.listView.onRefreshComplete();
				return;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			// Code 98 is treated like an empty list; any other server code falls through to the
			// failure state.
			if (e.getCode() == 98) {
				page.showEmpty();
				return;
			}
		}
		// Reached only after a JSONException or a ServerException with a code other than 98.
		page.updateAllLayout.setVisibility(View.GONE);
		page.showLoadFailed();
	}
	
	
}
