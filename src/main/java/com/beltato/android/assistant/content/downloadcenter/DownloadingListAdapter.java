/*
 * Binds the in-progress downloads of a DownloadingView into list rows and keeps row selection in
 * the view's selectedList. The items list is the same List object as
 * DownloadingView.downloadingList, so the receiver and the click listeners edit it directly and
 * then call notifyDataSetChanged. Each bind hands the row's BeltatoDownloadModel to the progress,
 * status, percentage and action widgets. A shared listener routes checkbox clicks back to
 * toggleSelection.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.view.DownloadHorizontalProgressBar;
import com.beltato.android.assistant.kitset.download.view.DownloadImageview;
import com.beltato.android.assistant.kitset.download.view.DownloadTextView;
import com.beltato.android.assistant.kitset.download.view.TextDisplayMode;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

/**
 * 下载器------------>正在下载
 */
class DownloadingListAdapter extends BaseAdapter {

    final DownloadingView outer ;
    private Context context;
    /**
     * Holds the list by reference, so getCount and getItem read whatever the owning view has put
     * in it.
     */
    private List items;
    /**
     * One listener is shared by all rows; it takes the model from each checkbox's tag.
     */
    private View.OnClickListener clickListener = new DownloadingItemCheckListener(this);

    DownloadingListAdapter(DownloadingView outer, Context context,
            List downloadingList) {
        super();
        this.outer = outer;
        this.context = context;
        this.items = downloadingList;
    }

    
    /**
     * Ignores views that are not a CheckableImageView. The tick is taken from the list after the
     * change, and the owner then recomputes select-all and the bottom bar.
     */
    final void toggleSelection(View v, BeltatoDownloadModel model) {
        if (v instanceof CheckableImageView) {
            CheckableImageView checkbox = (CheckableImageView) v;
            if (outer.selectedList.contains(model)) {
                outer.selectedList.remove(model);
            } else {
                outer.selectedList.add(model);
            }
            checkbox.setChecked(outer.selectedList.contains(model));
            outer.updateBottomBar();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when rows are added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DownloadingViewHolder holder;
        // Views are found once per inflated row and cached in the tag; recycled rows reuse the
        // holder.
        if (convertView == null) {
            holder = new DownloadingViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_d_center_downloading_list_item_view,
                    null);
            holder.icon = (LazyloadImageView) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_icon);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_title);
            holder.descView = (DownloadTextView) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_desc);
            holder.statusView = (DownloadTextView) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_status);
            holder.progressBar = (DownloadHorizontalProgressBar) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_progress_bar);
            holder.actionButton = (DownloadImageview) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_opeart_btn);
            holder.checkBox = (CheckableImageView) convertView
                    .findViewById(R.id.activity_download_center_downloading_list_item_checkbox);
            // The display modes are fixed for each row, so they are set only at inflation. The
            // model changes as rows are recycled, so it is bound below on every call.
            holder.descView.setType(TextDisplayMode.SHOW_PERCENTAGE_1);
            holder.statusView.setType(TextDisplayMode.SHOW_DOWNLOAD_STATUS);
            convertView.setTag(holder);
        } else {
            holder = (DownloadingViewHolder) convertView.getTag();
        }
        BeltatoDownloadModel downloadModel = (BeltatoDownloadModel) items.get(position);
        AppInfo simpleInfo = downloadModel.getAppInfo();
        holder.icon.setImageUrl(simpleInfo.getIconUrl());
        holder.titleView.setText(simpleInfo.getAppName());
        holder.descView.setDownloadModel(downloadModel);
        holder.actionButton.setDownloadModel(downloadModel);
        holder.progressBar.setDownloadModel(downloadModel);
        holder.statusView.setDownloadModel(downloadModel);
        // Tag, listener and checked state are rebound each time because a recycled row may hold
        // another model.
        holder.checkBox.setTag(downloadModel);
        holder.checkBox.setOnClickListener(clickListener);
        holder.checkBox.setChecked(outer.selectedList.contains(downloadModel));
        return convertView;
    }
}
