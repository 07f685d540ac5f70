/*
 * Handles one page request for AppRankView's list. onStart shows a loading screen or a footer
 * refresh, failures and parse errors show the failed screen only when no rows exist, and onSuccess
 * appends the page and recomputes the page count.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppListPageParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

/**
 * Same paging as AppSortRankCallback, but for AppRankView. Here rankList is counted after the
 * new page is appended.
 */
class RankListRequestCallback extends ResponseHandler {
	final AppRankView owner;

	RankListRequestCallback(AppRankView appRankView) {
		owner = appRankView;
	}

	public void onStart() {
		// An empty list means a first load, so the full loading view is used; otherwise the footer
		// spinner shows.
		if (owner.rankList.size() == 0) {
			owner.showLoading();
		} else {
			owner.listView.setRefreshing(Mode.PULL_FROM_END);
		}
	}

	public void onFailure(HttpError error, String errMsg) {
		error.printStackTrace();
		if (owner.rankList.size() == 0) {
			owner.showLoadFailed();
		} else {
			ToastUtil.showToast(owner.context.getString(R.string.update_failed));
			owner.listView.onRefreshComplete();
		}
	}

	public void onSuccess(HttpResult result) {
		try {
			AppListPage page = AppListPageParser.parseAppPage((String)result.result);
			owner.rankList.addAll(page.apps);
			owner.currentPage = page.pageIndex;
			// Page count for 20 rows per page: a total of 45 gives 2, while a total of 40 gives 2
			// when rankList now holds 20 rows and 1 otherwise.
			owner.pageCount = page.total / 20;
			if((page.total%20) == 0){
				if(owner.rankList.size() != 20){
					owner.pageCount --;
				}
			}
			// Emptiness is checked after the append, so an empty first page shows the empty
			// screen.
			if (owner.rankList.size() == 0) {
				owner.showEmpty();
			} else {
				owner.showContent();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if (owner.rankList.size() == 0) {
				owner.showLoadFailed();
			}
		} catch (ServerException e) {
			e.printStackTrace();
			if (owner.rankList.size() == 0) {
				owner.showLoadFailed();
			}
		}
	}
}
