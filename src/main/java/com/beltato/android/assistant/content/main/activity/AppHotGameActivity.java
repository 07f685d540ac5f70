/*
 * Hot game screen: a head view with tabs sits above a pager holding one AppCategoryRankView for
 * type 225. The head view loads its own data, and the single page is told to start loading right
 * away. The page listener, tab listener, load callback and handler are all built with this
 * activity.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.view.AppCategoryRankView;
import com.beltato.android.assistant.content.appcenter.view.AppHotGameHeadView;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

import java.util.ArrayList;
import java.util.List;

public class AppHotGameActivity extends BaseFragmentActivity {

	ViewPager viewPager;

	AppHotGameHeadView headView;

	List fragments = new ArrayList();

	// 对ViewPaper页面的监听
	private ViewPager.OnPageChangeListener pageChangeListener = new HotGamePageListener(this);

	Handler handler = new HotGameHandler(this);

	private View.OnClickListener tabClickListener = new HotGameTabClickListener(this);

	private void setupPager() {
		this.viewPager = ((ViewPager) findViewById(R.id.view_pager));
		headView = (AppHotGameHeadView) findViewById(R.id.app_hot_game_head_view);
		// The pager gets only this one page.
		fragments.add(new AppCategoryRankView(this, Integer
				.valueOf("225").intValue()));
		this.viewPager.setAdapter(new HotGamePagerAdapter(this, fragments));
		// The success listener and the tab listener are attached before loadData, so they are in
		// place when the head view's data arrives.
		headView.setLoadSuccessListener(new HotGameListCallback(this));
		headView.setTabOnClickListener(tabClickListener);
		viewPager.setOnPageChangeListener(pageChangeListener);
		headView.loadData();
		((ScrollGuard) fragments.get(0)).canScroll();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitle(R.string.navigation_menu_item_app_script_list);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_tab_viewpager);
		setupPager();
	}

}
