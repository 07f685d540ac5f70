/*
 * Broadcast receiver that moves models between the installed and uninstalled lists when a package
 * is added or removed. It then refreshes the owner's adapter.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;

/**
 * Moves downloaded models between sections when packages are added or removed. getPackageName is
 * matched against the broadcast's package name.
 */
class PackageChangeReceiver extends BroadcastReceiver{
	final DownloadedView owner;
	PackageChangeReceiver(DownloadedView owner){
		this.owner = owner;
	}
	@Override
	public void onReceive(Context context, Intent intent) {
        BeltatoDownloadModel addedModel = null;
        BeltatoDownloadModel removedModel = null;
        // True when the removal is part of an update, which Android follows with an added
        // broadcast for the same package.
        boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);
        // The package name is the scheme-specific part of the package: URI.
        String pkgName = intent.getData().getSchemeSpecificPart();
        String action = intent.getAction();
        if (pkgName != null) {
            // PACKAGE_CHANGED, though registered, matches neither branch and leaves lists and
            // adapter untouched.
            if (action.equals(Intent.ACTION_PACKAGE_ADDED)) {
            	// 应用安装
            	for(int i=0;i<owner.uninstalledModels.size();i++){
            		// Only the first uninstalled model with this package name is moved; it is
            		// appended to the end of the installed list.
            		BeltatoDownloadModel model = (BeltatoDownloadModel)owner.uninstalledModels.get(i);
            		AppInfo info = model.getAppInfo();
            		if (info.getPackageName().equals(pkgName)) {
            			addedModel = (BeltatoDownloadModel)owner.uninstalledModels.get(i);
            			break;
            		}
            	}
                if (addedModel != null) {
                    owner.uninstalledModels.remove(addedModel);
                    owner.installedModels.add(addedModel);
                }
                // Refreshes even when no model matched.
                owner.adapter.notifyDataSetChanged();
                
            } else if (action.equals(Intent.ACTION_PACKAGE_REMOVED)) {
            	// 应用卸载
            	if(!replacing){
            		// During an update the removal is skipped, so the app stays in the installed
            		// section; otherwise the first match moves to the end of the uninstalled list.
            		for(int i=0;i<owner.installedModels.size();i++){
                		BeltatoDownloadModel model = (BeltatoDownloadModel)owner.installedModels.get(i);
                		AppInfo info = model.getAppInfo();
                		if (info.getPackageName().equals(pkgName)) {
                			removedModel = (BeltatoDownloadModel)owner.installedModels.get(i);
                		}
                		// Once a match is found it is moved and the loop stops, so later models
                		// for the same package stay where they are.
                		if(removedModel!=null){
                			owner.uninstalledModels.add(removedModel);
                            owner.installedModels.remove(removedModel);
                            break;
                		}
                	}
            	}
                owner.adapter.notifyDataSetChanged();
            }
        }
    
		
	}

}
