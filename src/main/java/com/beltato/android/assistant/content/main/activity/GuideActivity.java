/*
 * Shows a four-image introduction as a swipeable GuideSlidingView, with a CommonLightbar of dots
 * marking the current image. initViews connects the lightbar to the sliding view. initGuidePages
 * then turns each image id into a GuideItem and hands all of them to the view as one paging model.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.guide.GuideItem;
import com.beltato.android.assistant.content.main.activity.guide.GuideSlidingView;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonLightbar;
import com.beltato.android.assistant.kitset.widget.slidingview.DefaultPagingModel;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity {

    private GuideSlidingView slidingView;

    private CommonLightbar lightbar;

    private List guidePages = new ArrayList();

    private int[] guideImages = new int[]{
            R.drawable.activity_guide_1,
            R.drawable.activity_guide_2,
            R.drawable.activity_guide_3,
            R.drawable.activity_guide_4
    };

    private void initViews(){
        slidingView = (GuideSlidingView)findViewById(R.id.activity_guide_sliding_view);
        lightbar = (CommonLightbar)findViewById(R.id.activity_guide_light_bar);
        lightbar.setNormalLighter(getResources().getDrawable(R.drawable.common_light_bar_spot_gray));
        lightbar.setSelectedLighter(getResources().getDrawable(R.drawable.common_light_bar_spot_blue));
        // The lightbar is attached before setData is called in initGuidePages.
        slidingView.setCommonLightbar(lightbar);
    }

    private void initGuidePages(){
        for(int i = 0 ; i < guideImages.length ; i ++){
            GuideItem item = new GuideItem();
            item.setImageResId(guideImages[i]);
            // Each item's position equals its index, so the first image is position 0 and the
            // fourth is position 3.
            item.setPosition(i);
            guidePages.add(item);
        }

        // The model is built from screen measurements and the full item list, so adding a drawable
        // to guideImages adds a page with no other change.
        DefaultPagingModel model = new DefaultPagingModel(DisplayUtils.getScreenWidth(this),DisplayUtils.getOrientedDimension(this),1,1,guidePages);
        slidingView.setData(model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        initViews();
        initGuidePages();
    }
}
