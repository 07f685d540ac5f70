/*
 * Builds the rows of AppCategoryRankView's ranking list. Each row shows an app's icon, name,
 * download count and size, short description and a download button, plus an optional expandable
 * panel of channel tags. The items list is the owner's rankList itself, so appended pages appear
 * once the owner calls setItems. The expanded state is stored on each AppInfo, so a row rebuilt
 * after scrolling reopens as it was. ExpandClickListener flips that flag and calls bindChildren,
 * and every tag in the panel opens a detail screen through ItemClickListener.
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
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

class AppRankAdapter extends BaseListAdapter{
	
	final AppCategoryRankView owner;
	Context activityContext;
	
	public AppRankAdapter(AppCategoryRankView appCategoryRankView,Context context,List items) {
		super(context);
		owner = appCategoryRankView;
		// The adapter keeps a reference to the caller's list, not a copy.
		this.items = items;
		activityContext = context;
	}

	/**
	 * One listener is shared by every tag view. It tells tags apart only by each view's tag.
	 */
	private View.OnClickListener itemClickListener = new ItemClickListener(this);
	
	private TextView createTagView(DownloadTask task) {
        TextView tagView = new TextView(activityContext);
        tagView.setText(task.getFilePath());
        tagView.setGravity(Gravity.CENTER);
        tagView.setPadding(10, 10, 10, 10);
        tagView.setBackgroundResource(R.drawable.round_corner_white_rect_bg);
        // A version state of 0 adds the update icon to the left of the tag text. setBounds is
        // required because setCompoundDrawables draws with the bounds already set on the drawable.
        int versionState = PackageUtils.getInstalledVersionState(activityContext, task.getUrl(), task.getProgress());
        if(versionState == 0) {
        	Drawable drawable = activityContext.getResources().getDrawable(R.drawable.app_update);
        	drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        	tagView.setCompoundDrawables(drawable, null, null, null);
        }
        // ItemClickListener casts this tag to Integer and uses it as the app id.
        tagView.setTag(task.getStatus());
        tagView.setOnClickListener(itemClickListener);
        return tagView;
    }
	
	final void bindChildren(boolean isExpanded, AppItemHolder holder, List children) {
        if (isExpanded) {
            // The panel is emptied before it is refilled, so binding twice does not duplicate
            // tags. Collapsing only hides the panel and keeps its tags.
            holder.tagLayout.removeAllViews();
            // One LayoutParams object is shared by all tags, because PredicateLayout places
            // children from its own measurements.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            for (Object item : children) {
                TextView tagView = createTagView((DownloadTask) item);
                holder.tagLayout.addView(tagView, layoutParams);
            }
            holder.arrowImage.setBackgroundResource(R.drawable.common_ic_close);
            holder.tagLayout.setVisibility(View.VISIBLE);
        } else {
            holder.arrowImage.setBackgroundResource(R.drawable.common_ic_expand);
            holder.tagLayout.setVisibility(View.GONE);
        }
    }
	
	/**
	 * Returns true at the first task whose version state is 0. An empty list returns false.
	 */
	public boolean hasUpdate(List downloadTasks){
		for (Object object : downloadTasks) {
			DownloadTask task = (DownloadTask)object;
			int versionState = PackageUtils.getInstalledVersionState(activityContext, task.getUrl(), task.getProgress());
			if(versionState == 0) {
				return true;
			}
		}
		return false;
	}
	
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and convertView is never reused, so every binding
        // below starts from a fresh layout.
        AppItemHolder holder = new AppItemHolder(this);
        convertView = LayoutInflater.from(activityContext).inflate(R.layout.activity_hot_online_game_bottom_item, null);  

        // 初始化id
        holder.iconImage = (LazyloadImageView) convertView.findViewById(R.id.common_adapter_item_icon_view);
        holder.titleText = (TextView) convertView.findViewById(R.id.common_adapter_item_title_view);
        holder.subtitleText = (TextView) convertView.findViewById(R.id.common_adapter_item_pkgsize_view);
        holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.common_adapter_item_download_view);
        holder.sizeText = (TextView) convertView.findViewById(R.id.app_introduce_tv);
        holder.contentLayout = (RelativeLayout) convertView.findViewById(R.id.hot_game_carrier_rl);
        holder.countText = (TextView) convertView.findViewById(R.id.other_carrier_update_tv);
        holder.arrowImage = (ImageView) convertView.findViewById(R.id.hot_game_carrier_img);
        holder.tagLayout = (PredicateLayout) convertView.findViewById(R.id.activity_search_box_ly);
        convertView.setTag(holder);

        // 绑定数据
        AppInfo appInfo = (AppInfo) items.get(position);
        BeltatoDownloadModel downloadModel = DownloadModelUtil.getAppModel(activityContext, appInfo);
        // 加载图标
        holder.iconImage.setImageUrl(appInfo.getIconUrl());
        // 绑定应用名称
        holder.titleText.setText(appInfo.getAppName());
        // 加载下载量
        String countStr = FormatUtil.formatDownloadCount(activityContext, appInfo.getDownloadCount());
        holder.subtitleText.setText(countStr + " | " + FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2));
        // A version state of 0 marks the download model as an update before it is handed to the
        // button.
        int versionState = PackageUtils.getInstalledVersionState(context, appInfo.getPackageName(), appInfo.getVersionCode());
        if(versionState == 0) {
        	downloadModel.setUpdate(true);
        }
        holder.downloadButton.setDownloadModel(downloadModel);

        holder.sizeText.setText(appInfo.getShortDescription());
        final List children = appInfo.getChannels();
        // Rows with a null or empty channel list skip all panel binding.
        if (children != null && !children.isEmpty()) {
            holder.contentLayout.setVisibility(View.VISIBLE);
            if(hasUpdate(children)) holder.countText.setVisibility(View.VISIBLE);
            else holder.countText.setVisibility(View.GONE);
            bindChildren(appInfo.isExpanded(), holder, children);
            // A new listener is made on each bind so that it holds this row's holder and AppInfo.
            holder.contentLayout.setOnClickListener(new ExpandClickListener(this,holder,appInfo,children));
        }
        return convertView;
    }
}
