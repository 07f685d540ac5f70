/*
 * Caches the child views of one update row. AppUpdateAdapter looks them up once at inflation and
 * recovers them from the view tag on reuse, and detailLayout also carries the row's position tag.
 */
package com.beltato.android.assistant.content.applist;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class UpdateItemHolder {
	final AppUpdateAdapter adapter;

	UpdateItemHolder(AppUpdateAdapter adapter) {
		this.adapter = adapter;
	}

	LazyloadImageView icon;
	DownloadButton downloadButton;
	TextView titleText;
	TextView newVersionText;
	TextView oldVersionText;
	TextView sizeText;
	LinearLayout detailLayout;
	TextView updateInfoText;

}
