/*
 * Ranking screen with one AppRankListView per title in the ranking array, shown in a tabbed pager.
 * Only the first page is told to start loading when the screen opens, and page changes are
 * reported to AppScriptPageListener, which is built with this activity.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.view.AppRankListView;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.beltato.android.assistant.kitset.util.pager.PageAdapter;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 排行榜
 * 
 */
public class AppScriptActivity extends BaseFragmentActivity {

	private ViewPager viewPager;
	String[] titles;
	List pages = new ArrayList();

	private void loadTitles() {
		titles = getResources().getStringArray(R.array.actionbar_ranking_list);
	}

	private void setupPages() {
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
		this.viewPager = (ViewPager) this
				.findViewById(R.id.common_viewpager_content);
		for (int i = 0; i < titles.length; i++) {
			// The index i is the rank kind the page shows and matches the title at the same
			// position.
			pages.add(new AppRankListView(this, i));
		}
		PageAdapter adapter = new PageAdapter(pages, titles);
		viewPager.setAdapter(adapter);

		((ScrollGuard) pages.get(0)).canScroll();
		indicator.setViewPager(viewPager);
		// The indicator takes over the pager's page-change listener in setViewPager, so the
		// listener goes on the indicator and only after that call.
		indicator.setOnPageChangeListener(new AppScriptPageListener(this));
	}
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(R.string.navigation_menu_item_app_script_list);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_viewpager_tabs_ui);
		loadTitles();
		setupPages();
	}
}
