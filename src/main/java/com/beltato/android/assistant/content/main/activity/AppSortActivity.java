/*
 * Ranking screen for one app type passed in the intent, with one AppSortRankView per title in the
 * ranking array. All pages share that type id and differ only by tab index. Only the first page
 * starts loading when the screen opens, and page changes go to AppSortPageListener.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.view.AppSortRankView;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.beltato.android.assistant.kitset.util.pager.PageAdapter;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 按分类搜索排行榜
 * 
 * 
 */
public class AppSortActivity extends BaseFragmentActivity {

	private ViewPager viewPager;
	String[] titles;
	List pages = new ArrayList();
	
	private void loadTitles() {
		titles = getResources().getStringArray(R.array.actionbar_ranking_list);
	}
	
	private void setupPages(){
		// A caller that leaves out AppTypeCodeID gets type 0.
		int appTypeId = getIntent().getIntExtra("AppTypeCodeID", 0);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
		this.viewPager = (ViewPager) this.findViewById(R.id.common_viewpager_content);
		for(int i = 0; i < titles.length; i++){
			pages.add(new AppSortRankView(this, appTypeId, i));
		}
		PageAdapter adapter = new PageAdapter(pages, titles);
		viewPager.setAdapter(adapter);
		((ScrollGuard) pages.get(0)).canScroll();
		
		indicator.setViewPager(viewPager);
		// Set on the indicator after setViewPager, since the indicator then owns the pager's
		// page-change listener and passes events on.
		indicator.setOnPageChangeListener(new AppSortPageListener(this));
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(R.string.navigation_menu_item_pkg_sort);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_viewpager_tabs_ui);
		loadTitles();
		setupPages();

	}

}
