/*
 * Caches the child views of one downloaded row, so DownloadedListAdapter.getItemView looks them up
 * only once per inflated row.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.widget.Button;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.CheckableImageView;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class DownloadedViewHolder { 
     /**
      * The adapter fills these fields right after inflation and reads them on every later bind of
      * the recycled row.
      */
     CheckableImageView checkBox;
     LazyloadImageView icon;
     TextView  timeView ;
     TextView  titleView;
     TextView  versionView;
     TextView  installInfoView;
     Button  operateButton;
     final DownloadedListAdapter outer ;
    DownloadedViewHolder(DownloadedListAdapter outer) {
        super();
        this.outer = outer ;
    }
}
