package com.beltato.android.assistant.kitset.widget;

import android.view.View;

/**
 * Forwards a click on a marquee page to the view's OnBannerItemClickListener.
 */
class MarqueeClickListener implements View.OnClickListener {

    final MarqueeView marqueeView;
    MarqueeClickListener(MarqueeView marqueeView) {
        this.marqueeView = marqueeView;
    }

    @Override
    public void onClick(View v) {
        // No listener set means the click is ignored.
        if (marqueeView.onBannerItemClickListener != null) {
            // Reports the index current at click time, not one stored with the clicked page.
            marqueeView.onBannerItemClickListener
                    .onBannerItemClick(marqueeView.currentIndex);
        }
    }
}
