/*
 * Builds one scrolling detail page from an AppDetailInfo, all in the constructor: text fields, a
 * download button, a screenshot strip, a collapsible description and a grid of extras. After
 * construction the view handles only two events. A tap on the expand icon toggles the
 * description's line limit, and a tap on a screenshot opens the large preview activity. Every
 * value comes from the object passed in, so nothing is loaded afterwards.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.activity.AppDetailLardgePreviewActivity;
import com.beltato.android.assistant.content.appcenter.bean.AppDetailInfo;
import com.beltato.android.assistant.content.appcenter.bean.PreviewImageItem;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.DisplayUtils;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.widget.slidingview.DefaultPagingModel;
import com.beltato.android.assistant.kitset.widget.slidingview.PagingModel;
import com.beltato.android.assistant.kitset.widget.slidingview.SlidingItemCallback;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用详情页: 版本、大小、下载量、下载按钮、截图、可展开的简介与脚本列表
 */
public class AppDetailInfoView extends ScrollView implements ScrollGuard, View.OnClickListener, SlidingItemCallback {

	Context context;

	private AppDetailInfo appDetailInfo;

	private TextView descriptionView;

	private ImageView expandView;

	private boolean expanded = false;

	public AppDetailInfoView(Context context, AppDetailInfo appDetailInfo) {
		super(context);
		this.context = context;
		this.appDetailInfo = appDetailInfo;
		LayoutInflater.from(context).inflate(R.layout.activity_app_detail_info, this);

		((TextView) findViewById(R.id.activity_app_detail_info_version)).setText(
				context.getString(R.string.app_detail_version_name, appDetailInfo.getAppVersionName()));
		((TextView) findViewById(R.id.activity_app_detail_info_size)).setText(
				context.getString(R.string.app_detail_app_size, FormatUtil.formatSize(appDetailInfo.getFileSize())));
		((TextView) findViewById(R.id.activity_app_detail_info_download_num)).setText(
				FormatUtil.formatDownloadCount(context, appDetailInfo.getDownloadCount()));

		// When the installed-package check returns 0, the model is marked as an update; the flag
		// is set before the model is handed to the button.
		BeltatoDownloadModel downloadModel = DownloadModelUtil.getAppModel(context, appDetailInfo);
		if (PackageUtils.getInstalledVersionState(context, appDetailInfo.getPackageName(), appDetailInfo.getVersionCode()) == 0) {
			downloadModel.setUpdate(true);
		}
		((DownloadButton) findViewById(R.id.activity_app_detail_info_download)).setDownloadModel(downloadModel);

		// 截图
		List previewItems = new ArrayList();
		// getPictureUrls must be non-null, and an empty list yields an empty strip. Each item
		// records its index in pictureUrls and its URL, cast from the raw list.
		for (int i = 0; i < appDetailInfo.getPictureUrls().size(); i++) {
			PreviewImageItem previewImageItem = new PreviewImageItem();
			previewImageItem.setIndex(i);
			previewImageItem.setImageUrl((String) appDetailInfo.getPictureUrls().get(i));
			previewItems.add(previewImageItem);
		}
		// Each screenshot cell is the screen width divided by 2.5, and its height is that width
		// divided by 0.6. On a 1080-pixel screen, 1080 / 2.5 = 432 wide and 432 / 0.6 = 720 tall.
		int width = (int) (DisplayUtils.getScreenWidth(context) * 1f / 2.5f);
		AppDetailPreviewSlidingView previewView = (AppDetailPreviewSlidingView) findViewById(R.id.activity_app_detail_info_preview);
		previewView.setPagingModel(new DefaultPagingModel(width, (int) (width / 0.6), 1, 2, previewItems), 0);
		// Taps on screenshots arrive in onItemClick, not onClick.
		previewView.setOnItemClickListener(this);

		descriptionView = (TextView) findViewById(R.id.activity_app_detail_info_description);
		descriptionView.setText(appDetailInfo.getShortDescription());
		expandView = (ImageView) findViewById(R.id.activity_app_detail_info_expand);
		// Only the expand icon uses this view's onClick, so every onClick call is a toggle.
		expandView.setOnClickListener(this);

		ScriptAdapter scriptAdapter = new ScriptAdapter(this, context);
		scriptAdapter.setItems(appDetailInfo.getExtras());
		((NoScrollGridView) findViewById(R.id.activity_app_detail_info_scripts)).setAdapter(scriptAdapter);
	}

	@Override
	public boolean canScroll() {
		// Always true; nothing is fetched here because the constructor already filled every field.
		return true;
	}

	/**
	 * 展开/收起简介
	 */
	@Override
	public void onClick(View v) {
		// The flag starts false, so the first tap expands: no line limit and the close icon. The
		// next tap restores the 3-line limit and the expand icon.
		expanded = !expanded;
		descriptionView.setMaxLines(expanded ? Integer.MAX_VALUE : 3);
		expandView.setImageResource(expanded ? R.drawable.common_ic_close : R.drawable.common_ic_expand);
	}

	/**
	 * 点击截图, 打开大图预览并定位到该张
	 */
	@Override
	public void onItemClick(View view, int position, int startPos, int endPos, PagingModel pagingModel) {
		Intent intent = new Intent(context, AppDetailLardgePreviewActivity.class);
		// The preview receives the whole detail object, so it has every screenshot URL, along with
		// the tapped position.
		intent.putExtra("app_detail_info", appDetailInfo);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}
}
