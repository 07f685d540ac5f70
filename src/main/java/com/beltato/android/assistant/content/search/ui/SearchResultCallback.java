/*
 * Applies AppSearch replies to SearchResultController, switching the activity between loading,
 * list, no-data and error views. Page 0 starts a fresh result set and later pages append to it.
 * While results exist, failures show a toast and end the list's refresh indicator instead of
 * replacing the list with another view.
 */
package com.beltato.android.assistant.content.search.ui;

import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.DetailResponseParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

class SearchResultCallback extends ResponseHandler {
	final SearchResultController controller;

	SearchResultCallback(SearchResultController controller) {
		this.controller = controller;
	}

	@Override
	public void onStart() {
		// search sets pageIndex before sending, so 0 here marks a new search; clearing now keeps
		// the old results from showing while it loads.
		if (controller.pageIndex == 0) {
			controller.results.clear();
			controller.adapter.notifyDataSetChanged();
		}
		if (controller.results.size() == 0) {
			controller.activity.show(controller.loadingView);
		} else {
			controller.listView.setRefreshing(Mode.PULL_FROM_END);
		}
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		error.printStackTrace();
		if (controller.results.size() == 0) {
			controller.activity.show(controller.errorView);
		} else {
			ToastUtil
					.showToastResource(R.string.common_message_connect_timeout);
			controller.listView.onRefreshComplete();
		}
	}

	@Override
	public void onSuccess(HttpResult result) {
		try {
			AppListPage page = DetailResponseParser.parseDetail((String) result.result);
			controller.pageIndex = page.pageIndex;
			// Integer division by the page size of 20: a total of 45 gives pageCount 2, so after
			// page 0 the scroll listener fetches pages 1 and 2.
			controller.pageCount = page.total / 20;
			if (page.apps != null && page.apps.size() != 0) {
				if (controller.pageIndex == 0) {
					controller.results.clear();
					controller.results.addAll(page.apps);
					controller.activity.show(controller.listView);
				} else {
					controller.results.addAll(page.apps);
					controller.listView.onRefreshComplete();
				}
				// The keyword is saved to history only when the search returned apps.
				controller.activity.saveHistoryWord();
				controller.totalNumText
						.setText(controller.activity.getString(
								R.string.app_search_total_num, controller.results.size()));
				return;
			}
			if (controller.results.size() != 0) {
				ToastUtil
						.showToastResource(R.string.common_message_no_more_data);
				controller.listView.onRefreshComplete();
			} else {
				controller.activity.show(controller.noDataView);
			}
			return;
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ServerException e) {
			e.printStackTrace();
			// Server code 98 is shown as no results rather than an error; other server errors and
			// JSON errors reach the error view.
			if (e.getCode() == 98) {
				controller.activity.show(controller.noDataView);
				return;
			}
		}
		controller.activity.show(controller.errorView);
	}
}
