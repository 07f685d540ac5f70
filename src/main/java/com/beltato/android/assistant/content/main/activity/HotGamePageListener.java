/*
 * On hot game page selection, scrolls the tab header toward the page and enables the page's
 * scrolling. It also schedules the tab highlight change through the activity's handler.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Message;
import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

class HotGamePageListener implements ViewPager.OnPageChangeListener {
    final AppHotGameActivity activity;

    HotGamePageListener(AppHotGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Removing any pending what-1 message means quick swipes highlight only the last selected
        // page, 200 ms after the last selection.
        activity.handler.removeMessages(1);
        final Message message = activity.handler.obtainMessage(1);
        message.arg1 = position;
        activity.handler.sendMessageDelayed(message, 200);
        // Each page scrolls the header 120 pixels further, so page 3 scrolls it to x 360.
        activity.headView.getContentLy().smoothScrollTo(position * 120, 0);
        ((ScrollGuard) activity.fragments.get(position)).canScroll();
    }
}
