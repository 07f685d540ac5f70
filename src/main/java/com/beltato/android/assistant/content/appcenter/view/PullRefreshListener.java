/*
 * When a pull finishes, rewrites the last-updated label once more from the stored timestamp and
 * then sends a fresh main-page request, which cancels any request still pending.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

class PullRefreshListener
  implements PullToRefreshBase.OnRefreshListener<ListView>
{
  final AppMainPageView owner;

  PullRefreshListener(AppMainPageView that)
  {
    this.owner = that;
  }

  @Override
  public void onRefresh(PullToRefreshBase<ListView> refreshView)
  {
    refreshView.setLastUpdatedLabel(this.owner.formatUpdateTime(PreferenceUtils.getPrefs(this.owner.activityContext).getLong("mainpage_update_time", 0L)));
    this.owner.requestMainPage();
  }
}
