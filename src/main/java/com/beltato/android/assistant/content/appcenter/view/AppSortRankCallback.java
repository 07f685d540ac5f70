/*
 * Turns responses for AppSortRankView's ranking requests into list data and load-state changes on
 * that view. Whether the list already holds rows decides every branch. An empty list uses the
 * full-view loading, failure and empty states, while a filled list keeps its rows and only moves
 * the refresh indicator or shows a toast. On success it sets currentPage and maxPage and appends
 * the page's apps to the shared items list.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.DetailResponseParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

class AppSortRankCallback extends ResponseHandler{
	final AppSortRankView owner;
	AppSortRankCallback(AppSortRankView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onStart() {
		// With nothing listed, the whole view shows loading. Otherwise only the bottom refresh
		// indicator appears.
		if ((owner.items == null)||owner.items.isEmpty()){
			owner.showLoading();
		} else {
			owner.listView.setRefreshing(Mode.PULL_FROM_END);
		}
	}
	@Override
	public void onFailure(HttpError error, String errMsg) {
		// A failure when rows are already shown keeps those rows and only shows a toast.
		if ((owner.items == null)||owner.items.isEmpty()){
			owner.showLoadFailed();
		} else {
			ToastUtil.showToast(owner.context.getString(R.string.update_failed));
			owner.listView.onRefreshComplete();
		}
	}
	@Override
	public void onSuccess(HttpResult result) {
		try {
			// result.result must be the JSON text. A parse error or ServerException skips every
			// assignment below, so currentPage keeps its earlier value.
			AppListPage page = DetailResponseParser.parseDetail((String)result.result);
			// Once this is set, currentPage is no longer -1, and AppSortRankView.canScroll stops
			// requesting page 0.
			owner.currentPage = page.pageIndex;
			// At 20 per page, a total of 45 gives last index 2. For an exact multiple such as 40,
			// the index drops to 1 unless items held exactly 20 before this page was added.
			owner.maxPage = page.total / 20;
			if((page.total%20) == 0){
				if(owner.items.size() != 20){
					owner.maxPage --;
				}
			}
			// Pages are appended, so loading the same page twice lists its apps twice.
			owner.items.addAll(page.apps);
			if ((owner.items == null)||owner.items.isEmpty()){
				owner.showEmpty();
			} else {
				owner.showContent();
			}
		} catch (JSONException e) {
			// When rows are already shown, parse and server errors leave the list unchanged.
			if ((owner.items == null)||owner.items.isEmpty()) {
				owner.showLoadFailed();
			}
		} catch (ServerException e) {
			if ((owner.items == null)||owner.items.isEmpty()) {
				owner.showLoadFailed();
			}
		}
	}
}
