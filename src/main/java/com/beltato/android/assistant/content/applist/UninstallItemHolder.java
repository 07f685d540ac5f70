/*
 * Holds the child views of one uninstall row so that UninstallAdapter looks them up once at
 * inflation and reuses them through the view tag.
 */
package com.beltato.android.assistant.content.applist;

import android.widget.Button;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class UninstallItemHolder {
	final UninstallAdapter adapter;

	UninstallItemHolder(UninstallAdapter adapter) {
		this.adapter = adapter;
	}

	LazyloadImageView icon;
	TextView titleText;
	TextView versionText;
	TextView sizeText;
	Button uninstallButton;
}
