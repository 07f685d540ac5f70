/*
 * Holds the four child views of one script row, so a recycled row needs no repeated findViewById
 * calls.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class ScriptViewHolder {
	final ScriptAdapter adapter;
	ScriptViewHolder(ScriptAdapter adapter){
		this.adapter = adapter;
	}
	/**
	 * Row container that receives the click listener.
	 */
	RelativeLayout layout;
	LazyloadImageView icon;// 脚本图标
	TextView nameView;// 脚本名字
	TextView infoView;// 脚本简介
}
