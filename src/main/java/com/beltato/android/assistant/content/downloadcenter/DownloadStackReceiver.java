/*
 * Broadcast receiver that keeps the downloaded page's two sections in step with download events.
 * It reads a BeltatoDownloadModel and an action string from the intent. Downloaded and
 * install-finished models are added to a section. Cancelled ones are removed from one. It ends by
 * refreshing the owner's adapter.
 */
package com.beltato.android.assistant.content.downloadcenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.util.PackageUtils;

import java.util.List;

    class DownloadStackReceiver extends BroadcastReceiver{
    final DownloadedView owner;
    DownloadStackReceiver(DownloadedView owner){
    	this.owner = owner;
    }
	@Override
	public void onReceive(Context context, Intent intent) {
		// The section titles are created by loadModels; until that has run there is no section
		// list to update.
		if(owner.installedTitle==null || owner.uninstalledTitle==null){
			//如果页面还没有出来，则不做操作
			return ;
		}
		BeltatoDownloadModel model = intent.getParcelableExtra("download_model");
		//如果下载模型为空则直接返回
		if(model == null){
			return;
		}
		// Actions other than the three checked below fall through to the adapter refresh with no
		// list change.
		String action = intent.getStringExtra("download_action");
	    AppInfo appInfo = model.getAppInfo();
	    // New models go to the top (index 0) of a section. The section depends on whether a
	    // version name is found for getPackageName at receive time.
	    if(action.equals("download_downloaded")||action.equals("install_finish")){
	    	// A null installed version name means the package is not on the device, which selects
	    	// the uninstalled section.
	    	if(PackageUtils.getInstalledVersionName(appInfo.getPackageName(), owner.context)==null){
	    		//下载完成的应用没有安装过,显示在“未安装”一栏
	    		((List) owner.groupedModels.get(owner.uninstalledTitle)).add(0,model);
	    	}else{
	    		//下载完成的应用已经安装过,显示在“已安装”一栏
	    		((List) owner.groupedModels.get(owner.installedTitle)).add(0,model);
	    	}
	    }else if(action.equals("download_cancel")){
    	   // remove(model) takes out an element that equals the received model, using
    	   // BeltatoDownloadModel's equals, not necessarily the same object.
    	   if(PackageUtils.getInstalledVersionName(appInfo.getPackageName(), owner.context)==null){
		    	((List) owner.groupedModels.get(owner.uninstalledTitle)).remove(model);
		   }else{
    		    ((List) owner.groupedModels.get(owner.installedTitle)).remove(model);
		   }
	    }
	    // Runs for every broadcast that got past the early returns, even when no list changed.
	    owner.adapter.notifyDataSetChanged();
	}
}
