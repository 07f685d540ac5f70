/*
 * Builds the ranked rows of an AppSortRankView list from AppInfo items, reusing recycled row views
 * through AppRankListViewHolder. Each bind fills the icon, name, a stats line, a short description
 * and a download button. It also gives the row a fresh AppRankListItemClickListener that opens the
 * detail screen. The items list and the owner view are shared with the owner, so rows show
 * whatever that list holds when the list view asks for them.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.adapter.BaseListAdapter;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.CountFormatter;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

/**
 * List adapter for AppSortRankView rows whose subtitle depends on owner.rankTypeId. Each item is cast
 * to AppInfo.
 */
class AppRankListAdapter extends BaseListAdapter {

	/**
	 * Medal drawables for ranks one to three, indexed by list position 0, 1 and 2.
	 */
	int[] sortIconIds = {
			R.drawable.activity_sort_first,
			R.drawable.activity_sort_second,
			R.drawable.activity_sort_thr
	};
	
	final AppSortRankView owner;

	/**
	 * Stores the caller's list reference, not a copy, so items the owner adds later are seen by
	 * later getView calls.
	 */
	public AppRankListAdapter(AppSortRankView owner, Context context, List items) {
		super(context);
		this.owner = owner;
		this.items = items;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		AppRankListViewHolder holder;
		// Only a fresh row is inflated and looked up; a recycled row already carries its holder as
		// the tag.
		if(convertView == null){
			holder = new AppRankListViewHolder(this);
			convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_sort_item, null);
			holder.icon = (LazyloadImageView) convertView.findViewById(R.id.common_adapter_item_icon_view);
			holder.title = (TextView) convertView.findViewById(R.id.common_adapter_item_title_view);
			holder.sizeText = (TextView) convertView.findViewById(R.id.common_adapter_item_pkgsize_view);
			holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.common_adapter_item_download_view);
			holder.rankImage = (ImageView)convertView.findViewById(R.id.app_sort_num_img);
			holder.introText = (TextView)convertView.findViewById(R.id.app_introduce_tv);
			convertView.setTag(holder);
		} else {
			holder = (AppRankListViewHolder) convertView.getTag();
		}
		
		// Rows past the third hide the image explicitly, because a recycled view may still show a
		// medal from an earlier top-three row.
		if(position == 0 || position == 1 || position == 2){
			holder.rankImage.setVisibility(View.VISIBLE);
			holder.rankImage.setImageResource(sortIconIds[position]);
		} else {
			holder.rankImage.setVisibility(View.GONE);
		}
		
		AppInfo appInfo = (AppInfo) this.items.get(position);
		BeltatoDownloadModel downloadModel = DownloadModelUtil.getAppModel(this.context, appInfo);
		
		holder.icon.setImageUrl(appInfo.getIconUrl());
		holder.title.setText(appInfo.getAppName());
		String downloadNum = FormatUtil.formatDownloadCount(owner.context, appInfo.getDownloadCount());
		String updateTime = owner.context.getString(R.string.app_rank_update_time, CountFormatter.formatDate(appInfo.getUpdateTime()));
		String weekDownload = owner.context.getString(R.string.app_rank_week_download_num, FormatUtil.formatDownloadCount(owner.context, appInfo.getWeekDownloadCount()));
		String sizeStr = "";
		// Stats text: 0 puts the update time first, 1 the weekly downloads, and 2 or any other
		// value the total downloads; each is followed by " | " and the size at precision 2.
		switch (owner.rankTypeId) {
		case 0:
			sizeStr = updateTime + " | " + FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2);
			break;
		case 1:
			sizeStr = weekDownload + " | " + FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2);
			break;
		case 2:
			sizeStr = downloadNum + " | " + FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2);
			break;
		default:
			sizeStr = downloadNum + " | " + FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2);
			break;
		}
		holder.sizeText.setText(sizeStr);
		// An installed-version state of 0 marks the model as an update before the button receives
		// it.
		if(PackageUtils.getInstalledVersionState(context, appInfo.getPackageName(), appInfo.getVersionCode()) == 0){
			downloadModel.setUpdate(true);
		}
		holder.downloadButton.setDownloadModel(downloadModel);
		
		holder.introText.setText(appInfo.getShortDescription());


		// A new listener per bind pins the click to this position, even when the row view is
		// recycled.
		convertView.setOnClickListener(new AppRankListItemClickListener(this, position));

		return convertView;
	}
}
