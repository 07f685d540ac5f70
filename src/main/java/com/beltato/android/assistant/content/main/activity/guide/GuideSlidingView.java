/*
 * A paging view for the first-run guide. For each page the superclass asks for, createItemView
 * inflates a layout and shows the GuideItem's image decoded to fit the screen. It shows the finish
 * button only on the last page, and a click on that button leaves the guide. Scroll callbacks are
 * passed on as the page index to an optional ScrollListener.
 */
package com.beltato.android.assistant.content.main.activity.guide;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.BitmapUtils;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonSlidingView;
import com.beltato.android.assistant.kitset.widget.slidingview.PagingModel;

public class GuideSlidingView extends CommonSlidingView {

	private ScrollListener scrollListener;
	
	/**
	 * Set by init, which each constructor calls after super; page creation and the finish listener
	 * both use it.
	 */
	Context context;
	
	public GuideSlidingView(Context context) {
		super(context);
		init(context);
	}

	public GuideSlidingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public GuideSlidingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	@Override
	public View createItemView(PagingModel pagingModel, int position) {
		View root = LayoutInflater.from(context).inflate(R.layout.activity_guide_sliding_item, null);
		ImageView imv  = (ImageView)root.findViewById(R.id.activity_guide_sliding_item_imv);
		TextView btn = (TextView)root.findViewById(R.id.activity_guide_sliding_item_ok_btn);
		// The item's image resource is decoded, scaled to the screen width and the
		// oriented dimension.
		GuideItem item = (GuideItem)pagingModel.getItems().get(position);
		int count = pagingModel.getItems().size();
		int width = DisplayUtils.getScreenWidth(context);
		int height = DisplayUtils.getOrientedDimension(context);
		imv.setImageBitmap(BitmapUtils.decodeResourceToFit(context, item.getImageResId(), width, height));
		// With three items, only position 2 shows the button; the other pages use INVISIBLE, so
		// the layout keeps the same space.
		if(position == count-1){
			btn.setVisibility(View.VISIBLE);
			btn.setOnClickListener(new GuideFinishClickListener(this));
		}else{
			btn.setVisibility(View.INVISIBLE);
		}
		return root;
	}
	
	@Override
	public void onScrolled(int pageIndex, int shift)
	{
		super.onScrolled(pageIndex, shift);
		// Only the page index is forwarded and the shift is dropped; when no listener is set,
		// there is no callback.
		if(scrollListener != null)
			scrollListener.onPageChanged(pageIndex);
	}

	@Override
	protected void init(Context context) {
		this.context = context;
	}
	
	public ScrollListener getScrollListener() {
		return scrollListener;
	}

	public void setScrollListener(ScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

}
