/*
 * Per-tab title, its measured text width and drawing coordinates, kept by the owning ViewPagerTab.
 */
package com.beltato.android.assistant.kitset.widget.viewpager;

class TabItem
{
	String title;
	float left;
	float centerX;
	float textWidth;
	float baseline;
	final ViewPagerTab owner;

	TabItem(ViewPagerTab tab)
	{
		this.owner = tab;
	}
}
