/*
 * Moves the banner header on by one page each time its broadcast arrives, then schedules the next
 * move, which makes a repeating auto-slide.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class AutoScrollReceiver extends BroadcastReceiver
{
  final AppMainPageSlidingHeaderView slidingHeader;

  AutoScrollReceiver(AppMainPageSlidingHeaderView slidingView)
  {
    this.slidingHeader = slidingView;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    int currentScreen = this.slidingHeader.getCurrentScreen();
    // When the header has no pages or isIdle is false, nothing moves and this receiver schedules
    // no further slide.
    if ((this.slidingHeader.getPageCount() > 0) && (this.slidingHeader.isIdle))
    {
      this.slidingHeader.setCurrentScreen(currentScreen + 1);
      this.slidingHeader.scheduleAutoSlide();
    }
  }
}
