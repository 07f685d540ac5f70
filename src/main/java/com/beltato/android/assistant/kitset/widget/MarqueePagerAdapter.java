/*
 * Pages a MarqueeView's image views in a ViewPager and repeats them cyclically across however many
 * positions setCount allows. Every position maps to images[position % length]. With 3 images and a
 * count of 300, position 4 shows image 1, so one view object backs many positions. Each page is
 * the image view itself, and instantiateItem gives it the marquee's click listener.
 */
package com.beltato.android.assistant.kitset.widget;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

public class MarqueePagerAdapter extends PagerAdapter {

    /**
     * Page count reported to the ViewPager. It starts at 0, so no page is shown until setCount is
     * called.
     */
    private int count;
    final MarqueeView marqueeView;
    protected MarqueePagerAdapter(MarqueeView marqueeView) {
        super();
        this.marqueeView = marqueeView;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(marqueeView.images[position
                % marqueeView.images.length]);
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object instantiateItem(View container, int position) {
        if (marqueeView.images == null) {
            return null;
        } else {
            if (marqueeView.images[position % marqueeView.images.length].getParent() != null) {
                ((ViewPager) container).removeView(marqueeView.images[position
                        % marqueeView.images.length]);
            }
            ((ViewPager) container).addView(marqueeView.images[position
                    % marqueeView.images.length], 0);
            marqueeView.images[position % marqueeView.images.length]
                    .setOnClickListener(marqueeView.clickListener);
            return marqueeView.images[position % marqueeView.images.length];
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
