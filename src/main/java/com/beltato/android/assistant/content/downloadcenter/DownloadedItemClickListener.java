package com.beltato.android.assistant.content.downloadcenter;

import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 * Routes clicks from a downloaded row by view id. Checkbox and action button both carry their
 * BeltatoDownloadModel as the tag set in getItemView. Other ids are ignored.
 */
class DownloadedItemClickListener implements View.OnClickListener {

    final DownloadedListAdapter adapter ;
    
    DownloadedItemClickListener(DownloadedListAdapter adapter) {
        super();
        this.adapter = adapter;
    }



    @Override
    public void onClick(View v) {
        BeltatoDownloadModel downloadModel = (BeltatoDownloadModel) v.getTag();
        switch (v.getId()) {
        case R.id.activity_download_downloaded_item_item_checkbox://选择框
            adapter.toggleChecked(v, downloadModel);
            break;
        case R.id.activity_download_downloaded_item_opeart_btn://按钮
            adapter.onOperateClick(v, downloadModel);
            break;
        }
    }
    
}
