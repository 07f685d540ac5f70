/*
 * Switches the pager to the page index stored as an Integer tag on the clicked tab view; any other
 * tag type throws ClassCastException.
 */
package com.beltato.android.assistant.content.main.activity;

import android.view.View;

class HotGameTabClickListener implements View.OnClickListener {
    final AppHotGameActivity activity;

    HotGameTabClickListener(AppHotGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
    }
}
