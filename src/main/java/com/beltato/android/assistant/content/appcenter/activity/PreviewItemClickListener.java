package com.beltato.android.assistant.content.appcenter.activity;

import android.view.View;

import com.beltato.android.assistant.kitset.widget.slidingview.PagingModel;
import com.beltato.android.assistant.kitset.widget.slidingview.SlidingItemCallback;

class PreviewItemClickListener implements SlidingItemCallback
{
	final AppDetailLardgePreviewActivity activity;
	
	PreviewItemClickListener(AppDetailLardgePreviewActivity paramAppDetailLardgePreviewActivity)
	{
		this.activity = paramAppDetailLardgePreviewActivity;
	}

	@Override
	public void onItemClick(View paramView, int paramInt1, int paramInt2, int paramInt3, PagingModel paramPagingModel)
	{
		activity.finish();
	}
}
