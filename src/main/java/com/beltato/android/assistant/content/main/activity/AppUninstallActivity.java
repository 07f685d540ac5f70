/*
 * Uninstall screen that lists the apps found in AppContext.cache. canScroll shows the loading
 * state and runs AppUninstallDataLoader on a background thread; onLoadFinished copies every cached
 * entry into apps and notifies the adapter. A receiver for package added, removed and changed
 * broadcasts is registered in onCreate and unregistered in onDestroy. The receiver, the loader and
 * the item listener are all built with this activity.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.loadstate.LoadstateActivity;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.widget.adapterview.ListViewWithScrollState;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 【卸载】
 * 
 * 
 */
public class AppUninstallActivity extends LoadstateActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_uninstall);
		// canScroll runs before setupListView, but onLoadFinished uses adapter, so the adapter must
		// exist by the time the loader reports back.
		canScroll();
		registerPackageReceiver();
		setupListView();
		initViews();
	}

	ListViewWithScrollState listView;

	/**
	 * The adapter holds this same list, so onLoadFinished refills it in place instead of replacing
	 * it.
	 */
	List apps = new ArrayList();
	AppUninstallAdapter adapter;

	private AdapterView.OnItemClickListener itemClickListener = new UninstallItemClickListener(
			this);

	private PackageChangeReceiver packageReceiver;

	private void setupListView() {
		this.listView = ((ListViewWithScrollState) findViewById(R.id.activity_app_uninstall_listview));
		// The adapter is created once; a later call only hands it the current list.
		if (adapter == null) {
			this.adapter = new AppUninstallAdapter(this, this, apps);
			listView.setAdapter(adapter);
		} else {
			adapter.setApps(apps);
		}
		listView.setOnItemClickListener(itemClickListener);
	}

	/**
	 * 注册广播接收程序
	 */

	private void registerPackageReceiver() {
		this.packageReceiver = new PackageChangeReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.PACKAGE_ADDED");
		filter.addAction("android.intent.action.PACKAGE_REMOVED");
		filter.addAction("android.intent.action.PACKAGE_CHANGED");
		// Package broadcasts carry a package: URI, so without this scheme the filter would match
		// none of them.
		filter.addDataScheme("package");
		registerReceiver(packageReceiver, filter);
	}

	@Override
	public boolean canScroll() {
		showLoading();
		ThreadUtil.runAsync(new AppUninstallDataLoader(this));
		return true;
	}

	@Override
	public View createContentView() {
		return this.listView;
	}

	@Override
	public void onLoadFinished() {
		// Clearing first drops apps that are no longer in the cache; the list then follows the
		// cache's values() order.
		apps.clear();
		apps.addAll(AppContext.cache.values());
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void onDestroy() {
		// Unregistering here pairs with the registration in onCreate.
		unregisterReceiver(this.packageReceiver);
		super.onDestroy();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
