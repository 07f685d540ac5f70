/*
 * Hosts a ViewPager under the hot-game title and keeps the action bar navigation in step with the
 * selected page. On each selection, the fragment at the same index is told through
 * ScrollGuard.canScroll that it may load.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.basecontent.BaseFragmentActivity;
import com.beltato.android.assistant.kitset.widget.viewpager.ScrollGuard;

import java.util.ArrayList;
import java.util.List;

public class HotGameActivity extends BaseFragmentActivity implements ViewPager.OnPageChangeListener {
	
	ViewPager viewPager;
	List fragments = new ArrayList();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title is set before super.onCreate runs.
		setTitle(R.string.navigation_menu_item_index);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_viewpager);
        viewPager = (ViewPager)findViewById(R.id.view_pager);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		
		// Page index and navigation item index are treated as the same. fragments must hold
		// ScrollGuard objects in page order for the lookup and cast on the next line.
		getSupportActionBar().setSelectedNavigationItem(position);
		((ScrollGuard)fragments.get(position)).canScroll();
		
	}

}
