/*
 * Keeps the uninstall screen's app list in step with package broadcasts. An added package is
 * looked up, turned into an AppInstalledInfo and put first. A removal drops its entries unless it
 * is part of an update. A change copies fresh details into the matching existing entry. The
 * receiver works directly on the activity's apps list and adapter.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.kitset.util.PackageUtils;

class PackageChangeReceiver extends BroadcastReceiver {
	final AppUninstallActivity activity;
	PackageChangeReceiver(final AppUninstallActivity activity){
		this.activity = activity;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
		// During an update the system sends a removal and then an addition, both with
		// EXTRA_REPLACING true; the flag defaults to false when it is absent.
		boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
		// Package broadcasts carry a package: URI, so for package:com.example.app the
		// scheme-specific part is com.example.app.
		String packageName = intent.getData().getSchemeSpecificPart();
		String action = intent.getAction();
		if(packageName != null){
   	    	if(action.equals(Intent.ACTION_PACKAGE_ADDED)){
   	    		PackageManager pManager = activity.getPackageManager();
   	    		try {
   	    			PackageInfo pInfo = pManager.getPackageInfo(packageName, 0);
   	    			AppInstalledInfo app = PackageUtils.buildInstalledInfo(activity.getPackageManager(), pInfo);
   	    			// Newly installed apps go to the top of the list; an update replaces the entry
   	    			// that its replacing removal kept (entries are equal by package name).
   	    			activity.apps.remove(app);
   	    			activity.apps.add(0, app);
   				} catch (PackageManager.NameNotFoundException e) {
   					// If the package is gone again before the lookup, the list is left as it was,
   					// but the adapter is still notified below.
   					e.printStackTrace();
   				}
   	    		activity.adapter.notifyDataSetChanged();
   			}else if(action.equals(Intent.ACTION_PACKAGE_REMOVED)){
   				// A replacing removal keeps the entry so that the following addition can swap it
   				// for the new version.
   				if(!replacing){
   					for(int i = 0 ; i < activity.apps.size();i++){
   	   					if(((AppInstalledInfo) activity.apps.get(i)).getPackageName().equals(packageName)){
   	   						activity.apps.remove(i);
   	   					}
   	   				}
   				}
   				activity.adapter.notifyDataSetChanged();
   			}else if(action.equals(Intent.ACTION_PACKAGE_CHANGED)){
   				PackageManager pManager = activity.getPackageManager();
   				PackageInfo pInfo;
   				try {
   					pInfo = pManager.getPackageInfo(packageName, 0);
   					AppInstalledInfo app = PackageUtils.buildInstalledInfo(activity.getPackageManager(), pInfo);
   					// The existing object is updated field by field rather than replaced, so it
   					// keeps its place in the list.
   					for(int i = 0 ; i < activity.apps.size();i++){
   	   					AppInstalledInfo current = (AppInstalledInfo) activity.apps.get(i);
   	   					if(app.getPackageName().equals(current.getPackageName())){
   	   						current.setApkPath(app.getApkPath());
   	   						current.setSize(app.getSize());
   	   						current.setPackageName(app.getPackageName());
   	   						current.setInstallTime(app.getInstallTime());
   	   						current.setLabel(app.getLabel());
   	   						current.setVersionCode(app.getVersionCode());
   	   						current.setVersionName(app.getVersionName());
   	   					}
   	   				}
   				} catch (PackageManager.NameNotFoundException e) {
   					e.printStackTrace();
   				}
   			}
		}
	}
}
