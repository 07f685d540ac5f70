/*
 * App management screen with two tabbed pages, updates and uninstall, in a pager labelled from the
 * app_manage_center array. onCreateOptionsMenu inflates download_menu, but onPrepareOptionsMenu
 * clears it before each showing and puts in the main menu without its QR code and search entries.
 * On destroy both pages are asked to refresh their lists.
 */
package com.beltato.android.assistant.content.main.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.view.Menu;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.applist.AppUninstallPage;
import com.beltato.android.assistant.content.applist.AppUpdatePage;
import com.beltato.android.assistant.kitset.basecontent.BaseActivity;
import com.beltato.android.assistant.kitset.util.pager.PageAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class AppManageActivity extends BaseActivity {

	private ViewPager viewPager;
	private AppUpdatePage updatePage;
	private AppUninstallPage uninstallPage;
	private String[] titles;
	private Activity hostActivity;

	private void setupPages() {
		// hostActivity is just this activity, passed to the update page as a second argument.
		hostActivity = this;
		updatePage = new AppUpdatePage(this, hostActivity);
		uninstallPage = new AppUninstallPage(this);
		TabPageIndicator indicator = (TabPageIndicator) findViewById(R.id.common_viewpager_tabs);
		this.viewPager = (ViewPager) findViewById(R.id.common_viewpager_content);
		titles = getResources().getStringArray(R.array.app_manage_center);
		List pages = new ArrayList();
		pages.add(updatePage);
		pages.add(uninstallPage);
		// Page order must match the titles array: the update page first, the uninstall page
		// second.
		PageAdapter adapter = new PageAdapter(pages, titles);
		viewPager.setAdapter(adapter);
		indicator.setViewPager(viewPager);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.app_manage);
		setContentView(R.layout.common_viewpager_tabs_ui);
		setupPages();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.download_menu, menu);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Both pages are created in onCreate, so these calls assume onCreate got past setupPages.
		updatePage.refreshList();
		uninstallPage.refreshList();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Reuses the main menu layout but removes its QR code and search entries. The menu is
		// prepared each time it is shown, so the entries of the last showing go first.
		menu.clear();
		getSupportMenuInflater().inflate(R.menu.main_ui_menu, menu);
		menu.removeItem(R.id.menu_qrcode);
		menu.removeItem(R.id.menu_search);
		return true;
	}
}
