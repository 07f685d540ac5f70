/*
 * On every pull event, whatever its state or direction, rewrites the list's last-updated label
 * from the timestamp that MainPageRequestCallback stores. When none has been saved, 0 is used, and
 * formatUpdateTime turns that into the "just" string.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

class PullEventLabelListener
  implements PullToRefreshBase.OnPullEventListener<ListView>
{
  final AppMainPageView owner;

  PullEventLabelListener(AppMainPageView that)
  {
    this.owner = that;
  }

  @Override
  public void onPullEvent(PullToRefreshBase<ListView> refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction)
  {
    refreshView.setLastUpdatedLabel(this.owner.formatUpdateTime(PreferenceUtils.getPrefs(this.owner.activityContext).getLong("mainpage_update_time", 0L)));
  }
}
