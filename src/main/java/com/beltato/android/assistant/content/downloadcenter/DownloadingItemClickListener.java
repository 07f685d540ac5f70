/*
 * Opens DownloadingView's popup for a row when that downloading row is tapped, anchoring the popup
 * below the row.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.util.DisplayUtils;

class DownloadingItemClickListener implements AdapterView.OnItemClickListener {

    final DownloadingView outer;
    
    

    DownloadingItemClickListener(DownloadingView outer) {
        super();
        this.outer = outer;
    }



    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {
        BeltatoDownloadModel model = (BeltatoDownloadModel) parent.getAdapter()
                .getItem(position);
        // The popup's detail and cancel entries read their model from these tags, so the tags must
        // be set before the popup is shown.
        outer.detailView.setTag(model);
        outer.cancelView.setTag(model);
        int screenWidth = DisplayUtils
                .getScreenWidth(outer.getContext());
        // 测得View大小
        view.measure(0, 0);
        int height = view.getMeasuredHeight();
        // 显示PopupWindow,
        outer.popup.showAsDropDown(view,
                (screenWidth - outer.popupWidth) / 2, -height / 4);
    }

}
