/*
 * Callback given the previous and new tab indexes once a tab switch settles.
 */
package com.beltato.android.assistant.kitset.widget.viewpager;

public abstract interface OnTabChangeListener
{
	public abstract void onTabChanged(int oldTab, int newTab);
}
