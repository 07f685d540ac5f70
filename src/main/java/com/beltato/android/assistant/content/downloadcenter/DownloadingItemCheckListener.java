/*
 * Forwards checkbox clicks in the downloading list to DownloadingListAdapter.toggleSelection,
 * passing the BeltatoDownloadModel that getView stored in the checkbox tag.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

class DownloadingItemCheckListener implements View.OnClickListener {

    final DownloadingListAdapter outer;
    
    
 
    DownloadingItemCheckListener(DownloadingListAdapter outer) {
        super();
        this.outer = outer;
    }



    @Override
    public void onClick(View v) {
        BeltatoDownloadModel downloadModel = (BeltatoDownloadModel) v.getTag();
        // Only the checkbox id is handled; a click from any other view is dropped.
        switch (v.getId()) {
        case R.id.activity_download_center_downloading_list_item_checkbox:// 选择框
            outer. toggleSelection(v, downloadModel);
            break;
        }
    }

}
