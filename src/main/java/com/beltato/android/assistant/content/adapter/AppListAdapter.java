/*
 * Binds a raw list of AppInfo entries to rows that show an icon, the app name, a download count
 * with file size, and a download button. getView reuses a recycled row through an
 * AppListViewHolder kept as the view's tag, then fills that row from the item at the requested
 * position. Each new row's icon gets the shared scroll listener. Each bind asks DownloadModelUtil
 * for a download model and PackageUtils for the installed-version state before the model reaches
 * the button.
 */
package com.beltato.android.assistant.content.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.download.DownloadModelUtil;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.util.FormatUtil;
import com.beltato.android.assistant.kitset.util.PackageUtils;
import com.beltato.android.assistant.kitset.widget.adapterview.ScrollStateListener;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

public class AppListAdapter extends BaseAdapter {

    /**
     * Stored as given, not copied, and getView casts every element to AppInfo, so the list must
     * hold only AppInfo objects.
     */
    private List items;

    private Context context;

    private ScrollStateListener scrollListener;

    public AppListAdapter(Context context, ScrollStateListener scrollStateListener, List items) {
        this.items = items;
        this.context = context;
        this.scrollListener = scrollStateListener;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getCount()
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItem(int)
     */
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getItemId(int)
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /*
     * (non-Javadoc)
     *
     * @see android.widget.Adapter#getView(int, android.view.View,
     * android.view.ViewGroup)
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AppListViewHolder holder = null;
        // convertView is null only when the list has no recycled row to offer; the child views are
        // then looked up once and cached in the tag, so later binds skip findViewById.
        if (convertView == null) {
            holder = new AppListViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.common_adapter_list_item_view, null);
            holder.icon = (LazyloadImageView) convertView.findViewById(R.id.common_adapter_item_icon_view);
            holder.icon.setScrollStateView(scrollListener);
            holder.titleView = (TextView) convertView.findViewById(R.id.common_adapter_item_title_view);
            holder.sizeView = (TextView) convertView.findViewById(R.id.common_adapter_item_pkgsize_view);
            holder.downloadButton = (DownloadButton) convertView.findViewById(R.id.common_adapter_item_download_view);
            convertView.setTag(holder);
        } else {
            holder = (AppListViewHolder) convertView.getTag();
        }
        // The position comes from the list view and must lie in 0 to getCount() - 1.
        AppInfo appInfo = (AppInfo) items.get(position);
        // A model is fetched on every bind, so a recycled row's button never keeps the model of
        // the app it showed before.
        BeltatoDownloadModel model = DownloadModelUtil.getAppModel(context, appInfo);
        holder.icon.setImageUrl(appInfo.getIconUrl());
        holder.titleView.setText(appInfo.getAppName());
        String count = context.getString(R.string.app_detail_down_num, appInfo.getDownloadCount());
        // The line reads as the localized count text, a " | " separator, then the size formatted
        // by FormatUtil with a precision argument of 2.
        holder.sizeView.setText(count + " | " + FormatUtil.formatSizeWithPrecision(appInfo.getFileSize(), 2));
        // Only state 0 is acted on; any other result leaves the model's update flag as
        // DownloadModelUtil returned it.
        int updateState = PackageUtils.getInstalledVersionState(context, appInfo.getPackageName(), appInfo.getVersionCode());

        if (updateState == 0) //更新
            model.setUpdate(true);
        // The button gets the model only after the update flag is set, so it sees the final state.
        holder.downloadButton.setDownloadModel(model);
        return convertView;
    }

}
