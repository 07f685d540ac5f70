/*
 * Pairs a cached view with the data object bound to it.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.view.View;

final class ViewHolder {
	/** 缓存的视图 */
	public View view;
	/** 绑定在视图上的数据 */
	public Object tag;
}
