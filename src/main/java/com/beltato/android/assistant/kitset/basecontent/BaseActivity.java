/*
 * Base activity for most screens: it pushes each instance onto ActivityStack when created, and on
 * destroy it cancels what its CancelRegistry holds and removes the instance from the stack. Unless
 * the page is a splash, guide, QR-capture or BaseNoDrawerActivity screen, both setContentView
 * overloads wrap the given layout or view in a container with a left navigation drawer and build a
 * NavigationMenu for it. onResume then highlights the drawer entry that matches the concrete page
 * type and reports the page to the analytics library, which onPause closes again. The shared
 * action-bar menu opens the QR scan, search or computer-play screens. The back key, also reached
 * from the home button, sends a few management pages to MMainUIActivity instead of the previous
 * screen.
 */
package com.beltato.android.assistant.kitset.basecontent;

import android.content.Intent;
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
import com.beltato.android.assistant.content.main.activity.APPLoginActivity;
import com.beltato.android.assistant.content.main.activity.AppCategoryAcivity;
import com.beltato.android.assistant.content.main.activity.AppManageActivity;
import com.beltato.android.assistant.content.main.activity.ComputerPlayActivity;
import com.beltato.android.assistant.content.main.activity.DownloadCenterActivity;
import com.beltato.android.assistant.content.main.activity.GuideActivity;
import com.beltato.android.assistant.content.main.activity.MMainUIActivity;
import com.beltato.android.assistant.content.main.activity.PkgManageActivity;
import com.beltato.android.assistant.content.main.activity.SearchActivity;
import com.beltato.android.assistant.content.main.activity.SplashActivity;
import com.beltato.android.assistant.content.qrcode.activity.QrCodeCaptureActivity;
import com.beltato.android.assistant.global.ActivityStack;
import com.beltato.android.assistant.kitset.basecontent.cancel.CancelRegistry;
import com.beltato.android.assistant.kitset.basecontent.cancel.RegistryHolder;
import com.sherlock.navigationdrawer.compat.SherlockActionBarDrawerToggle;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 基础的activity
 */

public class BaseActivity extends SherlockFragmentActivity implements RegistryHolder{

	/**
	 * Owned by this activity and handed out through getRegistry; onDestroy cancels everything
	 * registered in it.
	 */
	private CancelRegistry registry = new CancelRegistry();

	/**
	 * Non-null only for AppManage, DownloadCenter and PkgManage pages, and only after
	 * setContentView has run buildContentView.
	 */
	private SherlockActionBarDrawerToggle drawerToggle;

	/**
	 * Set by buildContentView; stays null on pages whose setContentView skips the drawer
	 * container, and onResume relies on that null to skip menu selection.
	 */
	private NavigationMenu navDrawer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 初始化页面管理器
		ActivityStack.getInstance().push(this);
		// Splash and guide screens hide the action bar; the home-as-up call below still runs on
		// the hidden bar.
		if((this instanceof SplashActivity) || (this instanceof GuideActivity)){
			if(getSupportActionBar() != null) getSupportActionBar().hide();
		}

		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
			// Every page built on this class shows the same menu; its items are routed in
			// onOptionsItemSelected.
			getSupportMenuInflater().inflate(R.menu.main_ui_menu, menu);
			return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Registered work is cancelled first, then the activity leaves ActivityStack, and only
		// after both does the framework tear it down.
		registry.cancelAll();
		ActivityStack.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
			// The drawer toggle sees each item first; when it consumes the home tap to open or
			// close the drawer, returning here keeps the home case below from also going back.
			if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
				return true;
			}
			switch (item.getItemId()) {
				case android.R.id.home:
					// Home acts like the back key, so the page-specific routing in onBackPressed
					// applies to it too.
					onBackPressed();
					break;
				case R.id.menu_qrcode:
					startActivity(new Intent(BaseActivity.this,QrCodeCaptureActivity.class));
					MobclickAgent.onEvent(BaseActivity.this,"V2_EVENT_CLICK_ACTIONBAR_QRCODE");
					break;
				case R.id.menu_search:
					// 搜索界面
					startActivity(new Intent(BaseActivity.this,SearchActivity.class));
					MobclickAgent.onEvent(BaseActivity.this, "V2_EVENT_CLICK_ACTIONBAR_SEARCH");
					break;
				case R.id.menu_computer_play:
					startActivity(new Intent(BaseActivity.this,ComputerPlayActivity.class));
					MobclickAgent.onEvent(BaseActivity.this,"V2_EVENT_CLICK_ACTIONBAR_PC_PLAY");
					break;
				default:
					break;
			}
			// Handled items still reach the superclass, and its result is what gets returned.
			return super.onOptionsItemSelected(item);
	}


	@Override
	public CancelRegistry getRegistry() {
		return registry;
	}


	/**
	 * content must be a layout resource id (Integer) or a View; anything else leaves the content frame
	 * empty. Each call replaces drawerToggle and navDrawer.
	 */
	private View buildContentView(Object content) {
		View v = LayoutInflater.from(this).inflate(R.layout.common_container_with_nav_drawer, null);

		FrameLayout frameLayout = (FrameLayout) v.findViewById(R.id.common_container_content);
		ListView listView = (ListView) v.findViewById(R.id.common_container_nav_drawer_list_view);
		if (content instanceof Integer) {
			// A resource id is inflated without a parent, so its root layout params are dropped
			// and the FrameLayout's default params apply when it is added.
			frameLayout.addView(LayoutInflater.from(this).inflate((Integer) content, null));
		} else if (content instanceof View) {
			frameLayout.addView((View) content);
		}

		DrawerLayout drawerLayout = (DrawerLayout) v.findViewById(R.id.common_container_drawer_layout);

		// 只有这几个页面使用抽屉开关
		if((this instanceof AppManageActivity) || (this instanceof DownloadCenterActivity) || (this instanceof PkgManageActivity)){
			drawerToggle = new SherlockActionBarDrawerToggle(this,
					drawerLayout, R.drawable.common__ic_ab_back_holo_dark,
					R.string.drawer_open, R.string.drawer_close);
		}else drawerToggle = null;


		// Pages other than those three pass a null toggle, so onOptionsItemSelected handles their
		// home button itself.
		navDrawer = new NavigationMenu(this, drawerLayout, listView, drawerToggle);

		return v;
	}

	/**
	 * 获取左侧抽屉菜单
	 * @return
	 */
	public NavigationMenu getNavDrawer(){
		return navDrawer;
	}
	

	@Override
	public void setContentView(int layoutResID) {
		// Excluded pages get their layout set directly: no drawer is built, and navDrawer keeps
		// its previous value (null unless set before).
		if(!(this instanceof SplashActivity) && !(this instanceof GuideActivity) &&
				!(this instanceof QrCodeCaptureActivity) && !(this instanceof BaseNoDrawerActivity)) {
			// The return keeps the plain super call below from replacing the wrapped view.
			super.setContentView(buildContentView(layoutResID));
			return;
		}
		super.setContentView(layoutResID);
	}

	@Override
	public void setContentView(View view) {
		// Same exclusion list as the int overload, so both ways of setting content behave alike.
		if(!(this instanceof SplashActivity) && !(this instanceof GuideActivity) &&
				!(this instanceof QrCodeCaptureActivity) && !(this instanceof BaseNoDrawerActivity)){
			super.setContentView(buildContentView(view));
			return;
		}
		super.setContentView(view);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause in onPause so the analytics library can time each
		// page.
		MobclickAgent.onResume(this);

		// For example, a DownloadCenterActivity resumes with DOWNLOAD_MANAGE highlighted, while a
		// wrapped page not in this list gets NONE.
		if (navDrawer != null) {
			if(this instanceof AppManageActivity) navDrawer.setSelectedType(MenuType.APP_UPDATE);
			else if(this instanceof APPLoginActivity) navDrawer.setSelectedType(MenuType.LOGIN);
			else if(this instanceof DownloadCenterActivity) navDrawer.setSelectedType(MenuType.DOWNLOAD_MANAGE);
			else if(this instanceof AppManageActivity) navDrawer.setSelectedType(MenuType.APP_MANAGE);
			else if(this instanceof PkgManageActivity) navDrawer.setSelectedType(MenuType.PKG_MANAGE);
			else navDrawer.setSelectedType(MenuType.NONE);
		}

	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	};

	@Override
	public void onBackPressed() {
		// These four page types start MMainUIActivity and finish instead of popping to whatever
		// opened them; no intent flags are set, unlike the settings page in
		// BasePreferenceActivity.
		if(this instanceof AppManageActivity){
			Intent intent=new Intent();
			intent.setClass(this, MMainUIActivity.class);
			startActivity(intent);
			finish();
		}else if(this instanceof PkgManageActivity){
			Intent intent=new Intent();
			intent.setClass(this, MMainUIActivity.class);
			startActivity(intent);
			finish();
		}else if(this instanceof DownloadCenterActivity){
			Intent intent=new Intent();
			intent.setClass(this, MMainUIActivity.class);
			startActivity(intent);
			finish();
		}else if(this instanceof AppCategoryAcivity){
			Intent intent=new Intent();
			intent.setClass(this, MMainUIActivity.class);
			startActivity(intent);
			finish();
		} else
			super.onBackPressed();
	};

}
