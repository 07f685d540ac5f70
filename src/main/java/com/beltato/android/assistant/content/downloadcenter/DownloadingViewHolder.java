/*
 * Caches the widgets of one downloading row, so DownloadingListAdapter.getView finds them once per
 * inflated row. The download widgets are rebound to the row's BeltatoDownloadModel on every bind.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadHorizontalProgressBar;
import com.beltato.android.assistant.kitset.download.view.DownloadImageview;
import com.beltato.android.assistant.kitset.download.view.DownloadTextView;
import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class DownloadingViewHolder {
    LazyloadImageView icon;
    TextView titleView;
    /**
     * descView shows a percentage and statusView shows the download status; both modes are set at
     * inflation.
     */
    DownloadTextView descView;
    DownloadTextView statusView;
    DownloadHorizontalProgressBar progressBar;
    CheckableImageView checkBox;
    DownloadImageview actionButton;
    final DownloadingListAdapter  outer ;
    DownloadingViewHolder(DownloadingListAdapter outer) {
        super();
        this.outer = outer;
    }
}
