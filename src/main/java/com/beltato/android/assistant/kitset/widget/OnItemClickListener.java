package com.beltato.android.assistant.kitset.widget;

import android.view.View;

/**
 * Receives item clicks with the clicked view, its bound data object and its position.
 */
public interface OnItemClickListener {

	/**
	 * 
	 * @param itemView
	 * @param item
	 *            item的数据示例
	 * @param position
	 */
	void onItemClick(View itemView, Object item, int position);
}
