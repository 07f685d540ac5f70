/*
 * Receives a pager's horizontal scroll position as it moves, and a signal when the scroll settles.
 */
package com.beltato.android.assistant.kitset.widget.viewpager;

public abstract interface TabScrollListener
{
	public abstract void onScrollSettled();

	public abstract void onScrollChanged(int scrollX);
}
