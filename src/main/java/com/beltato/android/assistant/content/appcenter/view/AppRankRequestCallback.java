package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.DetailResponseParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

class AppRankRequestCallback extends com.c.a.d.a.d
{
  final AppRankListView owner;

  AppRankRequestCallback(AppRankListView that)
  {
    this.owner = that;
  }

  @Override
  public void a()
  {
    if ((this.owner.items == null) || (this.owner.items.isEmpty()))
      this.owner.showLoading();
    else
      this.owner.listView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
  }

  @Override
  public void a(com.c.a.c.c error, String paramString)
  {
    if ((this.owner.items == null) || (this.owner.items.isEmpty()))
    {
      this.owner.showLoadFailed();
    }
    else
    {
      ToastUtil.showToast(this.owner.context.getString(R.string.update_failed));
      this.owner.listView.onRefreshComplete();
    }
  }

  @Override
  public void a(com.c.a.d.h response)
  {
    try
    {
      AppListPage page = DetailResponseParser.parseDetail((String)response.a);
      this.owner.currentPage = page.pageIndex;
      // index of the last page, 20 items per page
      this.owner.totalPages = (page.total / 20);
      if ((page.total % 20 == 0) && (this.owner.items.size() != 20))
        this.owner.totalPages -= 1;
      this.owner.items.addAll(page.apps);
      if ((this.owner.items == null) || (this.owner.items.isEmpty()))
        this.owner.showEmpty();
      else
        this.owner.showContent();
    }
    catch (JSONException e)
    {
      if ((this.owner.items == null) || (this.owner.items.isEmpty()))
        this.owner.showLoadFailed();
    }
    catch (ServerException e)
    {
      if ((this.owner.items == null) || (this.owner.items.isEmpty()))
        this.owner.showLoadFailed();
    }
  }
}
