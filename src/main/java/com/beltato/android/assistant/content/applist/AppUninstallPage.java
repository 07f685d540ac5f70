/*
 * Shows the installed apps as a list and keeps that list current. Construction inflates the
 * layout, wires UninstallAdapter to the shared apps list, and then calls canScroll. canScroll
 * clears AppContext.cache and refills it on a worker thread through LoadInstalledAppsRunnable, and
 * onLoadFinished copies the cache values into apps. While the page is attached to a window, a
 * PackageChangeReceiver edits apps directly when packages are added, removed or changed.
 */
package com.beltato.android.assistant.content.applist;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.global.loadstate.LoadstateLayout;
import com.beltato.android.assistant.kitset.util.ThreadUtil;
import com.beltato.android.assistant.kitset.widget.adapterview.ListViewWithScrollState;

import java.util.ArrayList;
import java.util.List;

public class AppUninstallPage extends LoadstateLayout{
	ListViewWithScrollState lv;
	/**listview的adapter*/
	UninstallAdapter adapter;
	/**所有已安装app列表*/
	List apps = new ArrayList();
	Context context;
	private PackageChangeReceiver receiver;
	
	
	public AppUninstallPage(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		initLayout();
		initViews();
		// Runs after initLayout, so the adapter already exists when the load finishes and
		// onLoadFinished calls setApps.
		canScroll();
	}

	private AdapterView.OnItemClickListener itemClickListener = new UninstallItemClickListener(this);

	private void initLayout() {
		LayoutInflater.from(context).inflate(R.layout.activity_app_uninstall,
				this);
		lv = (ListViewWithScrollState) findViewById(R.id.activity_app_uninstall_listview);
		if(adapter==null){
			adapter = new UninstallAdapter(this,context, apps);
			lv.setAdapter(adapter);
		}else{
			adapter.setApps(apps);
		}
		lv.setOnItemClickListener(itemClickListener);
	}

	@Override
	public boolean canScroll() {
		showLoading();
		// Clearing first makes the cache hold only the packages found by this load. AppUpdatePage
		// reads the same cache.
		AppContext.cache.clear();
		ThreadUtil.runAsync(new LoadInstalledAppsRunnable(this));
		return true;
	}

	@Override
	public void onLoadFinished() {
		/*将缓存的已安装应用存入到最终用于显示的apps列表中*/
		apps.clear();
		apps.addAll(AppContext.cache.values());
		adapter.setApps(apps);
	}

	public void refreshList() {
		adapter.setApps(apps);
	}

	@Override
	public View getContentView() {
		return lv;
	}

	@Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
//		register for broadcastReceiver
        receiver = new PackageChangeReceiver(this);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        filter.addAction(Intent.ACTION_PACKAGE_CHANGED);
        // Package broadcasts carry a package: URI, so without this data scheme the filter would
        // match none of them.
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }

	@Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
//        remove for broadcastReceiver
        getContext().unregisterReceiver(receiver);
    }

}
