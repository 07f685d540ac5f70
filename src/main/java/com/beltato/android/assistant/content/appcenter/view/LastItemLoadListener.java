/*
 * Loads the next ranking page when the last item of the list comes into view, and stops once
 * currentPage reaches totalPages. Before the first reply, currentPage is -1 and totalPages is 0,
 * so this asks for page 0.
 */
package com.beltato.android.assistant.content.appcenter.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class LastItemLoadListener
  implements PullToRefreshBase.OnLastItemVisibleListener
{
  final AppRankListView owner;

  LastItemLoadListener(AppRankListView that)
  {
    this.owner = that;
  }

  @Override
  public void onLastItemVisible()
  {
    if (this.owner.currentPage < this.owner.totalPages)
      this.owner.requestPage(1 + this.owner.currentPage);
  }
}
