/*
 * Holds one uninstall row's child views; the adapter fills them once on inflation and stores the
 * holder as the row's tag so recycled rows skip view lookups.
 */
package com.beltato.android.assistant.content.main.activity;

import android.widget.Button;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class AppUninstallHolder {
	LazyloadImageView icon;
	TextView titleText;
	TextView versionText;
	Button uninstallButton;
	
	final AppUninstallAdapter adapter;
	
	AppUninstallHolder (AppUninstallAdapter adapter) {
		this.adapter = adapter;
	}
}
