/*
 * Row view that shows one AppInfo: its icon, name and update time, a line combining size and
 * download count, and a download button. setViewData maps the record into these views and builds
 * the download model. It marks the model as an update depending on the installed version state.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.CountFormatter;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.widget.adapterview.ScrollStateListener;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

public class AppMainPageContentItemBottomView extends LinearLayout {

	private LazyloadImageView imageView;
	private TextView nameView;
	private TextView updateTimeView;
	private DownloadButton downloadButton;
	private Context context;
	private TextView sizeView;

	public AppMainPageContentItemBottomView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public AppMainPageContentItemBottomView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
	}

	/**
	 * 初始化视图
	 */
	private void initViews() {
		// Inflating with this as the root attaches the layout's children to this LinearLayout, so
		// the findViewById calls below find them.
		LayoutInflater.from(context).inflate(
				R.layout.activity_main_content_item_bottom, this);
		imageView = (LazyloadImageView) this
				.findViewById(R.id.common_adapter_item_icon_view);
		nameView = (TextView) this.findViewById(R.id.pkg_name_tv);
		updateTimeView = (TextView) this.findViewById(R.id.pkg_update_time_tv);
		sizeView = (TextView) this.findViewById(R.id.pkg_size_tv);
		downloadButton = (DownloadButton) this.findViewById(R.id.down_btn);
	}

	public void setScrollListView(ScrollStateListener velocityDetector) {
		this.imageView.setScrollStateView(velocityDetector);
	}

	public void setViewData(AppInfo appInfo) {
		imageView.setImageUrl(appInfo.getIconUrl());
		nameView.setText(appInfo.getAppName());
		String downloadCount = FormatUtil.formatDownloadCount(context,
				appInfo.getDownloadCount());
		String pkgSize = FormatUtil.formatSize(appInfo.getFileSize());
		// The formatted update time is placed into the app_detail_update string resource.
		String uptime = context.getString(R.string.app_detail_update, CountFormatter.formatTime( appInfo.getUpdateTime()));

		sizeView.setText(FormatUtil.formatSize(appInfo.getFileSize()));
		sizeView.setVisibility(View.VISIBLE);
		// The view with id pkg_size_tv ends up showing the update-time text, while updateTimeView
		// below shows the size and download count.
		sizeView.setText(uptime);
		String appInfoTxt = context.getString(
				R.string.main_page_on_app_info_two, pkgSize, downloadCount);
		updateTimeView.setText(appInfoTxt);
		BeltatoDownloadModel model = DownloadModelUtil.getAppModel(context,
				appInfo);

		// 判断应用是否升级
		int state = PackageUtils.getInstalledVersionState(context,
				appInfo.getPackageName(), appInfo.getVersionCode());
		if (state == 0) {
			model.setUpdate(true);
		}
		// The model goes to the button only after its update flag is set, so the button gets the
		// final state.
		downloadButton.setDownloadModel(model);
	}
}
