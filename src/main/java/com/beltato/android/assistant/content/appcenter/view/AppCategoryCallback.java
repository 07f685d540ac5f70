package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.AppListPageParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

class AppCategoryCallback extends com.c.a.d.a.d {
	
	final AppCategoryRankView owner;

	AppCategoryCallback(AppCategoryRankView appCategoryRankView) {
		owner = appCategoryRankView;
	}

	@Override
	public void a() {
		if (owner.rankList.size() == 0) {
			owner.showLoading();
		}else{
			owner.listView.setRefreshing(Mode.PULL_FROM_END);
		}
	}

	@Override
	public void a(com.c.a.c.c error, String msg) {
		error.printStackTrace();
        if(owner.rankList.size() == 0) {
        	owner.showLoadFailed();
        }else{
        	ToastUtil.showToast(owner.context.getString(R.string.update_failed));
        	owner.listView.onRefreshComplete();
        }
	}

	@Override
	public void a(com.c.a.d.h response) {
		try {
			AppListPage appListPage = AppListPageParser.parseAppPage((String) response.a);
			owner.rankList.addAll(appListPage.apps);
			owner.currentPage = appListPage.pageIndex;
			owner.pageCount = appListPage.total / 20;
            if(appListPage.total % 20 == 0 && owner.rankList.size() != 20) {
            	owner.pageCount--;
        	}
            if (owner.rankList.size() == 0) {
            	owner.showEmpty();
            } else {
                owner.showContent();
            }
		} catch (JSONException e) {
			e.printStackTrace();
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
