/*
 * Shows two tabbed pages, downloads in progress and finished downloads, in a ViewPager linked to a
 * TabPageIndicator. Both lists are reloaded in onResume, so every return to the screen refreshes
 * them.
 */
package com.beltato.android.assistant.content.main.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.downloadcenter.DownloadedView;
import com.beltato.android.assistant.content.downloadcenter.DownloadingView;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.util.pager.PageAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class DownloadCenterActivity extends BaseActivity  {
	
	private DownloadingView downloadingFragment;

	
	private DownloadedView downloadedFragment;
	
	/*内容区域*/
    private ViewPager viewPager;
    
    /*页面适配器*/
    private PageAdapter pagerAdapter;
    
    /*子页面*/
    private List fragments = new ArrayList();
    
    /*Tab标题*/
    private String[] titles;
    
	private void initViews(){
		downloadingFragment = new DownloadingView(this);

		downloadedFragment = new DownloadedView(this);
		
		viewPager = (ViewPager)findViewById(R.id.common_viewpager_content);
        TabPageIndicator tabPageIndicator = (TabPageIndicator)findViewById(R.id.common_viewpager_tabs);

        // The downloading page comes first and the downloaded page second. The adapter matches
        // titles to pages by position, so this order must follow the download_center array.
        fragments.add(downloadingFragment);
        fragments.add(downloadedFragment);
        
        // titles must already be loaded here; onCreate reads it before calling initViews.
        pagerAdapter = new PageAdapter(fragments,titles);
        
        viewPager.setAdapter(pagerAdapter);
        tabPageIndicator.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.download_manager);
		setContentView(R.layout.common_viewpager_tabs_ui);
		// Read before initViews, which hands the array to the PageAdapter.
		titles = getResources().getStringArray(R.array.download_center);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		//重新加载已经下载列表
		downloadedFragment.reload();
		//重新加载正在下载列表
		downloadingFragment.reloadDownloading();
	}

}
