/*
 * Caches one update row's child views, including the download button and the lazily loaded icon;
 * AppUpdateAdapter fills the fields on inflation and stores the holder as the row tag for reuse.
 */
package com.beltato.android.assistant.content.main.activity;

import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class AppUpdateHolder {
	TextView sizeText;
	TextView newVersionText;
	TextView oldVersionText;
	TextView updateInfoText;
	TextView titleText;
	LazyloadImageView icon;
	DownloadButton downloadButton;
	
	final AppUpdateAdapter adapter;
	
	AppUpdateHolder (final AppUpdateAdapter adapter) {
		this.adapter = adapter;
	}
}
