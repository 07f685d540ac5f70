/*
 * Click handler that finishes the activity showing the marquee. The view's context must itself be
 * an Activity; a wrapped context fails the cast when clicked.
 */
package com.beltato.android.assistant.kitset.widget;

import android.app.Activity;
import android.view.View;

class MarqueeCloseListener implements View.OnClickListener {
    final MarqueeView marqueeView;
    MarqueeCloseListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onClick(View v) {
        Activity act = (Activity) marqueeView.getContext();
        act.finish();
    }

}
