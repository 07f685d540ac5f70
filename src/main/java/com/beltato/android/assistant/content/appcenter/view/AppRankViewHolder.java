/*
 * Holds one row's widget references plus the ScriptRankAdapter it belongs to; the widget fields
 * are package-private and stay null until the adapter assigns them.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class AppRankViewHolder{
	final ScriptRankAdapter owner;
	AppRankViewHolder(ScriptRankAdapter owner) {
		this.owner = owner;
	}
	DownloadButton downloadButton;
	TextView sizeText;
	TextView title;
	LazyloadImageView icon;
	ImageView rankImage;
	TextView introText;
}
