/*
 * Preference-screen version of the base activities: it tracks each instance in ActivityStack,
 * cancels its CancelRegistry on destroy, reports resume and pause to analytics, and shows the
 * shared action-bar menu. Both setContentView overrides wrap the layout or view in the
 * navigation-drawer container; only SettingsActivity gets a toggle and has SETTINGS selected. Back
 * from SettingsActivity returns to MMainUIActivity with FLAG_ACTIVITY_CLEAR_TOP.
 */
package com.beltato.android.assistant.kitset.basecontent;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockPreferenceActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.menu.MenuType;
import com.beltato.android.assistant.content.main.menu.NavigationMenu;
import com.beltato.android.assistant.content.main.activity.ComputerPlayActivity;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.content.main.activity.SettingsActivity;
import com.beltato.android.assistant.content.qrcode.activity.QrCodeCaptureActivity;
import com.beltato.android.assistant.global.ActivityStack;
import com.beltato.android.assistant.kitset.basecontent.cancel.CancelRegistry;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 基础的Preference Activity
 */

public class BasePreferenceActivity extends SherlockPreferenceActivity implements RegistryHolder {
	/**
	 * Cancelled in onDestroy before the activity is removed from ActivityStack.
	 */
	private CancelRegistry registry = new CancelRegistry();

	private SherlockActionBarDrawerToggle drawerToggle;

	/**
	 * Null until setContentView runs; onResume skips selection while it is null.
	 */
	private NavigationMenu navDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化页面管理器
		ActivityStack.getInstance().push(this);

		// Enables the home button that onOptionsItemSelected routes to onBackPressed.
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main_ui_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		registry.cancelAll();
		ActivityStack.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Lets the settings-page toggle take the home tap before the switch turns it into a back
		// press.
		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
			case android.R.id.home:
				// Home behaves like back, so on SettingsActivity it also returns to
				// MMainUIActivity.
				onBackPressed();
				break;
			case R.id.menu_qrcode:
				startActivity(new Intent(BasePreferenceActivity.this,QrCodeCaptureActivity.class));
				MobclickAgent.onEvent(BasePreferenceActivity.this,"V2_EVENT_CLICK_ACTIONBAR_QRCODE");
				break;
			case R.id.menu_search:
				// 搜索界面
				startActivity(new Intent(BasePreferenceActivity.this,SearchActivity.class));
				MobclickAgent.onEvent(BasePreferenceActivity.this, "V2_EVENT_CLICK_ACTIONBAR_SEARCH");
				break;
			case R.id.menu_computer_play:
				startActivity(new Intent(BasePreferenceActivity.this,ComputerPlayActivity.class));
				MobclickAgent.onEvent(BasePreferenceActivity.this, "V2_EVENT_CLICK_ACTIONBAR_PC_PLAY");
				break;
			default:
				break;
		}
		// Handled items still reach the superclass, whose result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public CancelRegistry getRegistry() {
		return registry;
	}

	/**
	 * content must be a layout resource id (Integer) or a View. Only SettingsActivity gets a drawer
	 * toggle; each call replaces navDrawer.
	 */
	private View buildContentView(Object content) {
		View v = LayoutInflater.from(this).inflate(R.layout.common_container_with_nav_drawer, null);

		FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.common_container_content);
		ListView listView = (ListView) v.findViewById(R.id.common_container_nav_drawer_list_view);
		if (content instanceof Integer) {
			// The layout is inflated without a parent, so the FrameLayout's default params replace
			// its root layout params.
			frameLayout.addView(LayoutInflater.from(this).inflate((Integer) content, null));
		} else if (content instanceof View) {
			frameLayout.addView((View) content);
		}

		DrawerLayout drawerLayout = (DrawerLayout) v.findViewById(R.id.common_container_drawer_layout);

		// 只有设置页面使用抽屉开关
		if(this instanceof SettingsActivity)
			drawerToggle = new SherlockActionBarDrawerToggle(this,
					drawerLayout, R.drawable.common__ic_ab_back_holo_dark,
					R.string.drawer_open, R.string.drawer_close);
		else drawerToggle = null;
		navDrawer = new NavigationMenu(this, drawerLayout, listView, drawerToggle);
		
		return v;
	}

	@Override
	public void setContentView(int layoutResID) {
		// Each call builds a new container, NavigationMenu and toggle.
		super.setContentView(buildContentView(layoutResID));
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(buildContentView(view));
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		// For example, SettingsActivity resumes with SETTINGS highlighted; any other preference
		// page gets NONE.
		if (navDrawer != null) {
			if(this instanceof SettingsActivity) navDrawer.setSelectedType(MenuType.SETTINGS);
			else navDrawer.setSelectedType(MenuType.NONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the analytics page period that onResume started.
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		if(this instanceof SettingsActivity){
			Intent i=new Intent();
			// CLEAR_TOP brings an existing MMainUIActivity to the front and finishes the
			// activities above it in the task, rather than stacking a new copy on top.
			i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			i.setClass(this, MMainUIActivity.class);
			startActivity(i);
			// Settings finishes itself so back does not return to it.
			finish();
		}else{
			super.onBackPressed();
		}
	}
}
