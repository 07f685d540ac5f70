/*
 * Full-screen picture viewer for an app. It takes the AppDetailInfo and a start position from the
 * intent, wraps each picture URL in a PreviewImageItem, and hands them to a sliding view through a
 * paging model sized to the screen. The lightbar marks the current page with a blue spot and the
 * others with white. Tapping any picture closes the screen through PreviewItemClickListener.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppDetailInfo;
import com.beltato.android.assistant.content.appcenter.bean.PreviewImageItem;
import com.beltato.android.assistant.content.appcenter.view.AppDetailPreviewSlidingView;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.widget.slidingview.CommonLightbar;
import com.beltato.android.assistant.kitset.widget.slidingview.DefaultPagingModel;

import java.util.ArrayList;
import java.util.List;

public class AppDetailLardgePreviewActivity extends BaseActivity
{
	private AppDetailInfo appDetailInfo;

	private int position;


	private AppDetailPreviewSlidingView previewView;

	private CommonLightbar lightbar;

	private List previewItems = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_detail_lardge_preview);

		previewView = (AppDetailPreviewSlidingView) findViewById(R.id.activity_app_detail_lardge_preview);
		lightbar = (CommonLightbar) findViewById(R.id.activity_app_detail_lardge_preview_lightbar);
		Drawable drawable = getResources().getDrawable(R.drawable.common_light_bar_spot_blue);
		lightbar.setSelectedLighter(drawable);
		drawable = getResources().getDrawable(R.drawable.common_light_bar_spot_white);
		lightbar.setNormalLighter(drawable);
		previewView.setCommonLightbar(lightbar);

		// The "app_detail_info" extra is required, since the loop below dereferences it; a missing
		// "position" starts at the first picture.
		appDetailInfo = (AppDetailInfo) getIntent().getSerializableExtra("app_detail_info");
		position = getIntent().getIntExtra("position", 0);

		int pageWidth = DisplayUtils.getScreenWidth(this);
		int pageHeight = DisplayUtils.getOrientedDimension(this);

		// Items keep the index of their URL, e.g. three URLs give items 0, 1 and 2 in that order.
		for(int i = 0 ; i < appDetailInfo.getPictureUrls().size() ; i++)
		{
			PreviewImageItem previewImageItem = new PreviewImageItem();
			previewImageItem.setIndex(i);
			previewImageItem.setImageUrl((String) appDetailInfo.getPictureUrls().get(i));
			previewItems.add(previewImageItem);
		}

		DefaultPagingModel pagingModel = new DefaultPagingModel(pageWidth, pageHeight, 1, 1, previewItems);
		// position picks the picture shown first and indexes previewItems.
		previewView.setPagingModel(pagingModel, position);

		previewView.setOnItemClickListener(new PreviewItemClickListener(this));
	}
}
