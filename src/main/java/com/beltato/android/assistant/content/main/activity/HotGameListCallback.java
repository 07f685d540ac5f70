/*
 * Builds one rank page for each loaded parent type except the first, appends the pages to the
 * activity's fragments, and installs a new pager adapter over that same list.
 */
package com.beltato.android.assistant.content.main.activity;

import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.view.AppCategoryRankView;
import com.beltato.android.assistant.content.appcenter.view.ListCallback;

import java.util.LinkedList;

class HotGameListCallback implements ListCallback {
    final AppHotGameActivity activity;

    HotGameListCallback(AppHotGameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onListLoaded(LinkedList parentTypes) {
        // the first type gets no page of its own
        for (int i = 0; i < parentTypes.size(); i++) {
            // This offsets pages by one: when fragments starts empty, parentTypes entry 3 becomes
            // fragments entry 2.
            if (i != 0) {
                activity.fragments.add(new AppCategoryRankView(activity,
                        ((AppTypeItem) parentTypes.get(i)).getTypeId()));
            }
        }
        activity.viewPager.setAdapter(new HotGamePagerAdapter(activity, activity.fragments));
    }

}
