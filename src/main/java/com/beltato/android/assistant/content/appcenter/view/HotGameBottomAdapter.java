/*
 * Binds AppInfo rows for the owning AppRankView, each with a download button, a stats line and an
 * expandable strip of extra files from appInfo.getChannels(). When files exist, getView calls
 * hasUpdate to set the badge and updateExpandLayout to draw the strip in the item's expanded
 * state. It then hands the holder, item and files to an ExpandToggleListener on the container.
 * createFileView builds each file view, tags it with task.getStatus() and attaches the one shared
 * OpenAppDetailListener.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.adapter.BaseListAdapter;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.content.model.DownloadTask;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.CountFormatter;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.Iterator;
import java.util.List;

/**
 * Adapter for game rows that can expand to show extra files. The files come from
 * appInfo.getChannels(), and each is cast to DownloadTask.
 */
class HotGameBottomAdapter extends BaseListAdapter {
	
	/**
	 * One listener instance is shared by every file view created here; each view carries its own
	 * tag from createFileView.
	 */
	private android.view.View.OnClickListener itemClickListener = new OpenAppDetailListener(this);
	final AppRankView owner;
	/**
	 * The same context given to the superclass; it is used to inflate rows and build file views.
	 */
	Context activityContext;


	public HotGameBottomAdapter(AppRankView owner, Context context, List items) {
		super(context);
		this.owner = owner;
		this.items = items;
		this.activityContext = context;
	}

	private TextView createFileView(DownloadTask task){
		TextView view = new TextView(this.activityContext);
		view.setText(task.getFilePath());
		view.setGravity(Gravity.CENTER);
		view.setPadding(10, 10, 10, 10);
		view.setBackgroundResource(R.drawable.round_corner_white_rect_bg);
		
		// The installed-version check is given task.getUrl() and task.getProgress(). A result of 0
		// adds the update icon on the left, with bounds set to its minimum size, because
		// setCompoundDrawables draws nothing for a drawable without bounds.
		if(PackageUtils.getInstalledVersionState(this.activityContext, task.getUrl(), task.getProgress()) == 0){
			Drawable updateImage = this.activityContext.getResources().getDrawable(R.drawable.app_update);
			updateImage.setBounds(0, 0, updateImage.getMinimumWidth(), updateImage.getMinimumHeight());
			view.setCompoundDrawables(updateImage, null, null, null);
		}
		
		// Stores the task status on the view so the shared listener can read it from whichever
		// view was clicked.
		view.setTag(task.getStatus());
		view.setOnClickListener(this.itemClickListener);
		return view;
	}
	
	/**
	 * Expanding rebuilds the strip from scratch; collapsing only hides it and swaps the arrow
	 * icon, leaving the old children until the next expand clears them.
	 */
	final void updateExpandLayout(boolean expand, AppItemViewHolder holder, List otherCarrierDownloadFiles){
		if(expand){
			// Without clearing, a recycled or re-bound row would append a second copy of every
			// file view.
			holder.expandLayout.removeAllViews();
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			for (Iterator iterator = otherCarrierDownloadFiles.iterator(); iterator.hasNext();) {
				DownloadTask task = (DownloadTask) iterator.next();
				holder.expandLayout.addView(createFileView(task), lp);
			}
			holder.arrow.setBackgroundResource(R.drawable.common_ic_close);
			holder.expandLayout.setVisibility(View.VISIBLE);
		} else {
			holder.arrow.setBackgroundResource(R.drawable.common_ic_expand);
			holder.expandLayout.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * Returns true at the first task whose installed-version state is 0 and stops scanning there.
	 * An empty list returns false, and a null list throws from iterator().
	 */
	public boolean hasUpdate(List otherCarrierDownloadFiles){
		boolean state = false;
		for (Iterator iterator = otherCarrierDownloadFiles.iterator(); iterator.hasNext();) {
			DownloadTask task = (DownloadTask) iterator.next();
			
			if(PackageUtils.getInstalledVersionState(this.activityContext, task.getUrl(), task.getProgress()) == 0){
				state = true;
				break;
			} else {
				state = false;
			}
		}
		return state;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Fields are looked up only when a row is first inflated; recycled rows reuse the holder
		// stored as their tag.
		AppItemViewHolder holder;
		if(convertView == null){
			holder = new AppItemViewHolder(this);
			convertView = LayoutInflater.from(this.activityContext).inflate(R.layout.activity_hot_online_game_bottom_item, null);
			holder.icon = (LazyloadImageView) convertView.findViewById(R.id.common_adapter_item_icon_view);
			holder.nameText = (TextView) convertView.findViewById(R.id.common_adapter_item_title_view);
			holder.sizeText = (TextView) convertView.findViewById(R.id.common_adapter_item_pkgsize_view);
			holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.common_adapter_item_download_view);
			holder.versionText = (TextView) convertView.findViewById(R.id.app_introduce_tv);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.hot_game_carrier_rl);
			holder.countText = (TextView) convertView.findViewById(R.id.other_carrier_update_tv);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.hot_game_carrier_rl);
			holder.countText = (TextView) convertView.findViewById(R.id.other_carrier_update_tv);
			holder.arrow = (ImageView) convertView.findViewById(R.id.hot_game_carrier_img);
			holder.expandLayout = (PredicateLayout) convertView.findViewById(R.id.activity_search_box_ly);
			convertView.setTag(holder);
		} else {
			holder = (AppItemViewHolder) convertView.getTag();
		}
		
		AppInfo appInfo = (AppInfo) this.items.get(position);
		BeltatoDownloadModel downloadModel = DownloadModelUtil.getAppModel(this.activityContext, appInfo);
		
		holder.icon.setImageUrl(appInfo.getIconUrl());
		holder.nameText.setText(appInfo.getAppName());
		String downloadNum = FormatUtil.formatDownloadCount(this.activityContext, appInfo.getDownloadCount());
		String updateTime = this.activityContext.getString(R.string.app_rank_update_time, CountFormatter.formatDate(appInfo.getUpdateTime()));
		String weekDownload = this.activityContext.getString(R.string.app_rank_week_download_num, FormatUtil.formatDownloadCount(this.activityContext, appInfo.getWeekDownloadCount()));
		String sizeStr = "";
		// Stats text by owner.rankType: 0 shows the update time, 1 the weekly downloads, and 2 or
		// any other value the total downloads. Each is joined by " | " to the size at precision 2.
		switch (owner.rankType) {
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
		// A state of 0 flags the download model as an update before the button receives it.
		if(PackageUtils.getInstalledVersionState(this.context, appInfo.getPackageName(), appInfo.getVersionCode()) == 0){
			downloadModel.setUpdate(true);
		}
		holder.downloadButton.setDownloadModel(downloadModel);
		holder.versionText.setText(appInfo.getShortDescription());
		// The container's tag is refreshed on every bind, so it names this row's position and not
		// the one a recycled view had.
		holder.container.setTag(position);
		
		final List otherCarrierDownloadFiles = appInfo.getChannels();
		// A null or empty file list hides the container and the files a recycled row may still show.
		if (otherCarrierDownloadFiles != null && !otherCarrierDownloadFiles.isEmpty()) {
			holder.container.setVisibility(View.VISIBLE);
			// The badge is set both ways because a recycled row may still show it from another
			// item.
			if (hasUpdate(otherCarrierDownloadFiles)) {
				holder.countText.setVisibility(View.VISIBLE);
			}else{
				holder.countText.setVisibility(View.GONE);
			}
			// The item's own expanded flag decides the strip, so the state follows the data rather
			// than the recycled view.
			updateExpandLayout(appInfo.isExpanded(), holder, otherCarrierDownloadFiles);
			// A new toggle listener per bind receives this holder, item and list, so clicks act on
			// the item now shown.
			holder.container.setOnClickListener(new ExpandToggleListener(this, holder, appInfo, otherCarrierDownloadFiles));
		} else {
			holder.container.setVisibility(View.GONE);
			holder.expandLayout.setVisibility(View.GONE);
		}
		return convertView;
	}
}
