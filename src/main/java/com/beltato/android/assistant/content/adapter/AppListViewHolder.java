/*
 * Caches one app row's icon, title, size text and download button so AppListAdapter can rebind a
 * recycled row without looking its views up again.
 */
package com.beltato.android.assistant.content.adapter;

import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class AppListViewHolder {

    final AppListAdapter adapter;

    LazyloadImageView icon;

    TextView titleView;

    TextView sizeView;

    DownloadButton downloadButton;

    AppListViewHolder(AppListAdapter adapter) {
        this.adapter = adapter;
    }
}
