/*
 * Closes AppDetailLardgePreviewActivity when any preview picture is tapped; the position and
 * paging arguments are not used.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import android.view.View;

import com.beltato.android.assistant.kitset.widget.slidingview.PagingModel;
import com.beltato.android.assistant.kitset.widget.slidingview.SlidingItemCallback;

class PreviewItemClickListener implements SlidingItemCallback
{
	final AppDetailLardgePreviewActivity activity;
	
	PreviewItemClickListener(AppDetailLardgePreviewActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(View view, int position, int startPos, int endPos, PagingModel pagingModel)
	{
		activity.finish();
	}
}
