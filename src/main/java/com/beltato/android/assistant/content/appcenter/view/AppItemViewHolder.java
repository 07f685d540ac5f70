/*
 * Field-only holder filled by HotGameBottomAdapter; the adapter and ExpandToggleListener read and
 * write its fields directly.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

/**
 * Views of one HotGameBottomAdapter row, looked up once at inflation and stored as the row's tag.
 */
class AppItemViewHolder {
	final HotGameBottomAdapter owner;
	AppItemViewHolder(HotGameBottomAdapter owner) {
		this.owner = owner;
	}
	LazyloadImageView icon;
	TextView nameText;
	TextView sizeText;
	DownloadButton downloadButton;
	TextView versionText;
	RelativeLayout container;
	TextView countText;
	ImageView arrow;
	/**
	 * The row's file list; ExpandToggleListener reads its visibility to decide whether a tap
	 * expands or collapses.
	 */
	PredicateLayout expandLayout;
}
