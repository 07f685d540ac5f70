/*
 * Feeds a ViewPager from a fixed list of views held by reference. Each page key is the view
 * itself, so isViewFromObject compares keys by identity. Pages are added to and removed from the
 * container by position.
 */
package com.beltato.android.assistant.kitset.util.pager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 分页视图适配器
 */
public class PageAdapter extends PagerAdapter {

	//需要布局的view集合
	private List views;
	private List titleList;
	private String[] titleArray;

	//构造函数
	public PageAdapter(List views, String[] array) {
		this.views = views;
		this.titleArray = array;
	}

	//销毁某一个位置上的视图
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View)views.get(position));
	}

	//获得ViewPager分页视图数量
	public int getCount() {
		return views.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// The title array is used only when its length matches the view count; otherwise the base
		// adapter's title is returned.
		if (titleArray != null && titleArray.length == views.size()) {
			return titleArray[position];
		} else if (titleList != null && titleList.size() == views.size()) {
			return (CharSequence)titleList.get(position);
		} else {
			return super.getPageTitle(position);
		}
	}

	//根据位置填充视图,并返回
	public Object instantiateItem(ViewGroup container, int position) {
		// Inserting at index 0 puts each newly created page first among the container's children.
		container.addView((View)views.get(position), 0);
		return views.get(position);
	}

	//判断view是不否是同一个对象
	public boolean isViewFromObject(View view, Object obj) {
		return view == obj;
	}
}
