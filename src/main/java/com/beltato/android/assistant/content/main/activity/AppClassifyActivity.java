/*
 * Ranking screen for one app type chosen on the category screen: it reads the type list and
 * selected index that AppCategoryAcivity.openCategory puts in the intent, and gives every rank tab
 * a page for that type. onCreate runs loadTitlesAndExtras first because the cursor, tabs, pager
 * and action bar all read tabTitles, parentTypes or selectedItem. The action bar spinner lists
 * every type name, and its listener, the tab listeners and the page listener are built with this
 * activity.
 */
package com.beltato.android.assistant.content.main.activity;

import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppTypeItem;
import com.beltato.android.assistant.content.appcenter.view.AppRankView;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AppClassifyActivity extends BaseFragmentActivity {

	ViewPager viewPager;
	ImageView cursor;
	List fragments = new ArrayList();
	int cursorOffset = 0;
	int cursorWidth;
	int tabIndex = 0;
	private List tabViews = new ArrayList();
	private String[] tabTitles;
	int selectedItem;
	List parentTypes;

	private void loadTitlesAndExtras() {
		tabTitles = getResources().getStringArray(R.array.actionbar_ranking_list);
		parentTypes = getIntent().getParcelableArrayListExtra("parent_apptype");
		// Defaults to 0 when the extra is missing, which selects the first type in the list.
		selectedItem = getIntent().getIntExtra("seleted_item", 0);
	}

	private void setupViewPager() {
		this.viewPager = ((ViewPager) findViewById(R.id.view_pager));
		// Keeps up to two pages on each side alive, so with three tabs no page is destroyed while
		// swiping.
		viewPager.setOffscreenPageLimit(2);
		for (int i = 0; i < tabTitles.length; i++) {
			// Every page uses the same type id, taken from parentTypes at selectedItem, and
			// differs only by its tab index i; a selectedItem outside the list throws here.
			fragments.add(new AppRankView(this,
					((AppTypeItem) parentTypes.get(selectedItem)).getTypeId(), i));

		}
		this.viewPager.setAdapter(new AppClassifyPagerAdapter(this, fragments));
		viewPager.setOnPageChangeListener(new AppClassifyPageListener(this));
		((ScrollGuard) fragments.get(0)).canScroll();
	}

	private void setupActionBar() {
		List headList = new ArrayList();
		Iterator iterator = parentTypes.iterator();
		// Collects each type name in order, so spinner positions match parentTypes indices; once
		// the iterator is exhausted it sets up list navigation and selects selectedItem.
		while (true) {
			if (!iterator.hasNext()) {
				ActionBarSpinnerAdapter adapter = new ActionBarSpinnerAdapter(this,
						this, R.layout.actionbar_spinner_title);
				adapter.addAll(headList);
				getSupportActionBar().setDisplayShowTitleEnabled(false);
				getSupportActionBar().setNavigationMode(
						getSupportActionBar().NAVIGATION_MODE_LIST);
				getSupportActionBar().setListNavigationCallbacks(adapter,
						new AppClassifyNavListener(this));
				getSupportActionBar().setSelectedNavigationItem(selectedItem);
				return;
			}
			AppTypeItem appTypeItem = (AppTypeItem) iterator.next();
			headList.add(appTypeItem.getTypeName());
		}
	}

	private void setupCursor() {
		cursor = (ImageView) findViewById(R.id.cursor);
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int screenWidth = metric.widthPixels;
		ViewGroup.LayoutParams layoutParams = cursor.getLayoutParams();
		// Each tab slot gets an equal share of the width; for example, 1080 px with three titles
		// gives 360 px.
		cursorWidth = (screenWidth / tabTitles.length);
		layoutParams.width = cursorWidth;
		// Since cursorWidth equals the slot width, this offset is (360 - 360) / 2 = 0 in that
		// example, and 0 for any width.
		cursorOffset = ((screenWidth / tabTitles.length - cursorWidth) / 2);
		Matrix matrix = new Matrix();
		matrix.postTranslate(cursorOffset, 0);
		cursor.setImageMatrix(matrix);
	}

	/**
	 * There are exactly three tab views, so the loop assumes at most three titles; a fourth would
	 * throw IndexOutOfBoundsException.
	 */
	private void setupTabs() {
		tabViews.add(findViewById(R.id.sort_tab_new_tv));
		tabViews.add(findViewById(R.id.sort_tab_week_tv));
		tabViews.add(findViewById(R.id.sort_tab_total_tv));
		for (int i = 0; i < tabTitles.length; i++) {
			((TextView) tabViews.get(i)).setText(tabTitles[i]);
			((TextView) tabViews.get(i))
					.setOnClickListener(new TabClickListener(this, i));
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_viewpager);
		loadTitlesAndExtras();
		setupCursor();
		setupTabs();
		setupViewPager();
		setupActionBar();
	}
}
