/*
 * Handles the reply to a ranking-page request for AppCategoryRankView and writes the result
 * straight into the owner's rankList, currentPage and pageCount fields, which the view reads when
 * it decides whether to load another page. Every callback first checks whether rankList is still
 * empty. An empty list means nothing has arrived yet, so the whole-view load states are used.
 * Otherwise only the list's bottom refresh indicator and a toast are touched, and the rows already
 * on screen stay in place.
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

class AppCategoryCallback extends ResponseHandler {
	
	final AppCategoryRankView owner;

	AppCategoryCallback(AppCategoryRankView appCategoryRankView) {
		owner = appCategoryRankView;
	}

	@Override
	public void onStart() {
		// A first load shows the full loading state, while a later page shows the refresh
		// indicator at the bottom of the list.
		if (owner.rankList.size() == 0) {
			owner.showLoading();
		}else{
			owner.listView.setRefreshing(Mode.PULL_FROM_END);
		}
	}

	@Override
	public void onFailure(HttpError error, String msg) {
		error.printStackTrace();
        if(owner.rankList.size() == 0) {
        	owner.showLoadFailed();
        }else{
        	ToastUtil.showToast(owner.context.getString(R.string.update_failed));
        	owner.listView.onRefreshComplete();
        }
	}

	@Override
	public void onSuccess(HttpResult response) {
		try {
			// The 20 here and below must match the page size that loadPage sends, because the page
			// count is derived from it.
			AppListPage appListPage = AppListPageParser.parseAppPage((String) response.result);
			owner.rankList.addAll(appListPage.apps);
			owner.currentPage = appListPage.pageIndex;
			// The page count comes from integer division, so a total of 45 gives pageCount 2, and
			// onLastItemVisible keeps loading while currentPage is below it.
			owner.pageCount = appListPage.total / 20;
            // When the total is an exact multiple of 20 the count is lowered by one. For example,
            // a total of 40 gives 2, which drops to 1. The drop is skipped when rankList holds
            // exactly 20 items.
            if(appListPage.total % 20 == 0 && owner.rankList.size() != 20) {
            	owner.pageCount--;
        	}
            // Pages are appended, so an empty list here means no app has been received at all.
            if (owner.rankList.size() == 0) {
            	owner.showEmpty();
            } else {
                owner.showContent();
            }
		} catch (JSONException e) {
			e.printStackTrace();
            // A parse or server error on a later page leaves the list already shown untouched.
            if(owner.rankList.size() == 0) {
            	owner.showLoadFailed();
            }
		} catch (ServerException e) {
			e.printStackTrace();
            if(owner.rankList.size() == 0) {
            	owner.showLoadFailed();
            }
		} catch (Exception e) {
			
		}
	}
}
