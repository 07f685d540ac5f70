/*
 * Base for fragment activities: each instance is tracked in ActivityStack, its CancelRegistry is
 * cancelled on destroy, and resume and pause are reported to the analytics library. Both
 * setContentView overrides always wrap the content in the navigation-drawer container; only
 * MMainUIActivity gets a drawer toggle and has MAIN_UI selected. On MMainUIActivity the back key
 * runs a two-press exit: the first press shows a toast, and a second press within 5 seconds resets
 * stored USB flags, pauses downloads, finishes every tracked activity and ends the process.
 */
package com.beltato.android.assistant.kitset.basecontent;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.menu.MenuType;
import com.beltato.android.assistant.content.main.menu.NavigationMenu;
import com.beltato.android.assistant.content.main.activity.ComputerPlayActivity;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.content.main.export.DownloadPauser;
import com.beltato.android.assistant.content.qrcode.activity.QrCodeCaptureActivity;
import com.beltato.android.assistant.global.ActivityStack;
import com.beltato.android.assistant.kitset.basecontent.cancel.CancelRegistry;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.beltato.android.assistant.kitset.download.service.BeltatoDownloadService;
import com.beltato.android.assistant.kitset.util.ToastUtil;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 基础的fragmentActivity
 */

public class BaseFragmentActivity extends SherlockFragmentActivity implements RegistryHolder {

	/**
	 * Cancelled in onDestroy before the activity leaves ActivityStack.
	 */
	private CancelRegistry registry = new CancelRegistry();

	private SherlockActionBarDrawerToggle drawerToggle;

	/**
	 * Rebuilt on every setContentView call; null until the first one, which onResume checks for.
	 */
	private NavigationMenu navDrawer;

	/**
	 * Zero means no back press yet in this instance; only exitApp reads or updates it.
	 */
	private long lastBackPressTime;      // 记录上次返回键的时间戳

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化页面管理器
		ActivityStack.getInstance().push(this);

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
		// A consumed toggle tap must return here, otherwise the home case below would also run
		// onBackPressed.
		if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
			return true;
		}
		switch (item.getItemId()) {
			case android.R.id.home:
				// On MMainUIActivity the home button therefore goes through the same two-press
				// exit as the back key.
				onBackPressed();
				break;
			case R.id.menu_qrcode:
				startActivity(new Intent(BaseFragmentActivity.this,QrCodeCaptureActivity.class));
				MobclickAgent.onEvent(BaseFragmentActivity.this, "V2_EVENT_CLICK_ACTIONBAR_QRCODE");
				break;
			case R.id.menu_search:
				// 搜索
				startActivity(new Intent(BaseFragmentActivity.this, SearchActivity.class));
				MobclickAgent.onEvent(BaseFragmentActivity.this,"V2_EVENT_CLICK_ACTIONBAR_SEARCH");
				break;
			case R.id.menu_computer_play:
				startActivity(new Intent(BaseFragmentActivity.this,ComputerPlayActivity.class));
				MobclickAgent.onEvent(BaseFragmentActivity.this,"V2_EVENT_CLICK_ACTIONBAR_PC_PLAY");
				break;
			default:
				break;
		}
		// Handled items still fall through, and the superclass result is returned.
		return super.onOptionsItemSelected(item);
	}

	@Override
	public CancelRegistry getRegistry() {
		return registry;
	}

	/**
	 * 构造content view （带抽屉层）
	 * @param content
	 * @return
	 */
	private View buildContentView(Object content) {
		// content must be a layout resource id (Integer) or a View; anything else leaves the content
		// frame empty.
		View v = LayoutInflater.from(this).inflate(R.layout.common_container_with_nav_drawer, null);

		FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.common_container_content);
		ListView listView = (ListView) v.findViewById(R.id.common_container_nav_drawer_list_view);
		if (content instanceof Integer) {
			frameLayout.addView(LayoutInflater.from(this).inflate((Integer) content, null));
		} else if (content instanceof View) {
			frameLayout.addView((View) content);
		}

		DrawerLayout drawerLayout = (DrawerLayout) v.findViewById(R.id.common_container_drawer_layout);

		// ActionBarDrawerToggle
		if(this instanceof MMainUIActivity){
			// This is the only page type here with a toggle; every other page passes null to
			// NavigationMenu.
			drawerToggle = new SherlockActionBarDrawerToggle(this,
					drawerLayout, R.drawable.common__ic_ab_back_holo_dark,
					R.string.drawer_open, R.string.drawer_close);
		}else drawerToggle = null;

		navDrawer = new NavigationMenu(this, drawerLayout, listView, drawerToggle);

		return v;
	}

	/**
	 * 退出程序
	 */
	private void exitApp(){
		// First press ever: record the time and only warn.
		if(lastBackPressTime == 0){
			lastBackPressTime = System.currentTimeMillis();
			ToastUtil.showToastResource(R.string.common_message_exit_app);
		}else{
			long currentTimeMillis = System.currentTimeMillis();
			// Presses more than 5000 ms apart restart the window: a press at 0 ms then 3000 ms
			// exits, but 0 ms then 6000 ms only warns again and moves the start to 6000.
			if(currentTimeMillis - lastBackPressTime > 5000){
				lastBackPressTime = currentTimeMillis;
				ToastUtil.showToastResource(R.string.common_message_exit_app);
			}else{
				// 重置USB配置标识
				SharedPreferences sp = getSharedPreferences("usb_config",MODE_PRIVATE);
				// Both keys in the "usb_config" preferences are reset to "0" before leaving.
				SharedPreferences.Editor editor = sp.edit();  
				editor.putString("usb_config", "0");
				editor.putString("ZipComplete", "0");
				// commit writes synchronously, so the values are stored before System.exit ends
				// the process.
				editor.commit();
				// Run here rather than started: System.exit below would end a started thread.
				new DownloadPauser(getApplicationContext(), 1).run();

				// 暂停所有下载任务
				Intent intent = new Intent(this, BeltatoDownloadService.class);
				// The service reads this action string to pause every task.
				intent.setAction("pause_all_task");
				startService(intent);

				// Every activity in ActivityStack is finished before the process is terminated.
				ActivityStack.getInstance().finishAll();
				System.exit(0);
			}
		}
	}


	/**
	 * 获取左侧抽屉
	 * @return
	 */
	public NavigationMenu getNavDrawer(){
		return navDrawer;
	}

	@Override
	public void setContentView(int layoutResID) {
		// No exclusion list here: every subclass gets the drawer container.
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
		// A null navDrawer means setContentView has not run yet.
		if (navDrawer != null) {
			if(this instanceof MMainUIActivity){
				navDrawer.setSelectedType(MenuType.MAIN_UI);
			}
			else navDrawer.setSelectedType(MenuType.NONE);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// Only the main screen uses the two-press exit; other pages go back normally.
		if(this instanceof MMainUIActivity) exitApp();
		else super.onBackPressed();
	}
}
