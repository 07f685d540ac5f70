/*
 * Handles replies to AppRankListView page requests and picks between full-screen load states and
 * lighter feedback. While the owner has no items, onStart shows the loading view and errors show
 * the failure view. Once items exist, onStart shows the list's end refresh indicator, a network
 * failure shows a toast and a parse failure leaves the list as it is. A parsed page updates the
 * owner's paging fields and is appended to its items.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netkit.http.exception.HttpError;
import com.netkit.http.request.HttpResult;
import com.netkit.http.request.callback.ResponseHandler;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.protocol.AppListPage;
import com.beltato.android.assistant.global.protocol.ServerException;
import com.beltato.android.assistant.global.protocol.parser.DetailResponseParser;
import com.beltato.android.assistant.kitset.util.ToastUtil;

import org.json.JSONException;

class AppRankRequestCallback extends ResponseHandler
{
  final AppRankListView owner;

  AppRankRequestCallback(AppRankListView that)
  {
    this.owner = that;
  }

  @Override
  public void onStart()
  {
    if ((this.owner.items == null) || (this.owner.items.isEmpty()))
      this.owner.showLoading();
    else
      this.owner.listView.setRefreshing(PullToRefreshBase.Mode.PULL_FROM_END);
  }

  @Override
  public void onFailure(HttpError error, String msg)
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
  public void onSuccess(HttpResult response)
  {
    try
    {
      AppListPage page = DetailResponseParser.parseDetail((String)response.result);
      // Example for the next lines: a total of 45 gives 45/20 = 2, the last index for pages 0, 1
      // and 2. A total of 40 also gives 2, but its remainder is 0, so totalPages drops to 1 unless
      // the owner already holds exactly 20 items.
      this.owner.currentPage = page.pageIndex;
      // index of the last page, 20 items per page
      this.owner.totalPages = (page.total / 20);
      if ((page.total % 20 == 0) && (this.owner.items.size() != 20))
        this.owner.totalPages -= 1;
      // Items are appended, never replaced, so pages build up in the order they arrive.
      this.owner.items.addAll(page.apps);
      // The list can only be empty here when no earlier page added anything and this page held no
      // apps.
      if ((this.owner.items == null) || (this.owner.items.isEmpty()))
        this.owner.showEmpty();
      else
        this.owner.showContent();
    }
    catch (JSONException e)
    {
      // Once items are showing, a parse error changes nothing on screen.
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
