/*
 * Keeps the shared installed-app cache in step with package broadcasts and cleans up finished
 * downloads. For a change it rebuilds the package's info and copies it into the cached entry. For
 * an add it caches a fresh entry. For a removal it drops the entry unless the package is being
 * replaced. Changes, adds and replacing removals then run handlePackageChange, which deletes the
 * matching download record, task, queue entry and file when delete-after-install is on. Every
 * handled action that does not return early ends by starting an AppInfoExporter.
 */
package com.beltato.android.assistant.content.main.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.Uri;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;
import com.beltato.android.assistant.content.main.export.AppInfoExporter;
import com.beltato.android.assistant.content.settings.AppSettings;
import com.beltato.android.assistant.global.AppContext;
import com.beltato.android.assistant.kitset.download.DownloadDao;
import com.beltato.android.assistant.kitset.download.BeltatoDownloadModel;
import com.beltato.android.assistant.kitset.download.task.DownloadRegistry;
import com.beltato.android.assistant.kitset.util.FileUtils;
import com.beltato.android.assistant.kitset.util.PackageUtils;

public class ApplicationChangeBroadcastReceiver extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {

		AppInstalledInfo installedInfo = null;
		if (intent != null) {
			String action = intent.getAction();
			if (Intent.ACTION_PACKAGE_CHANGED.equals(action) || Intent.ACTION_PACKAGE_REMOVED.equals(action) || Intent.ACTION_PACKAGE_ADDED.equals(action)) {

				Uri uri = intent.getData();
				// The data URI has the form package:<name>, so its scheme-specific part is the
				// package name.
				String pkg = uri.getSchemeSpecificPart();

				// 当前包是否正在被替换，如果不是，则说明, 应用已被卸载
				boolean replacing = intent.getBooleanExtra(Intent.EXTRA_REPLACING, false);

				// An empty or missing package name ends handling before any cache change or
				// export.
				if (pkg == null || pkg.length() == 0) {
					return;
				}
				PackageManager pm = context.getPackageManager();
				if (Intent.ACTION_PACKAGE_CHANGED.equals(action)) {
					/* 包替换改变处理 */

					try {
						// Flag 0 asks only for basic package info; if the package is not found the
						// exception is logged, installedInfo stays null and the method returns.
						installedInfo = PackageUtils.buildInstalledInfo(pm, pm.getPackageInfo(pkg, 0));
					} catch (NameNotFoundException e) {
						e.printStackTrace();
					}
					if (installedInfo == null) {
						return;
					}
					// 先直接修改一次缓存
					if (AppContext.cache != null) {
						AppInstalledInfo info = (AppInstalledInfo) AppContext.cache.get(pkg);
						// The cached object is updated in place rather than replaced, so anything
						// already holding it sees the new values.
						if (info != null && info.getPackageName().equals(installedInfo.getPackageName())) {
							info.setApkPath(installedInfo.getApkPath()); // apk
							info.setSize(installedInfo.getSize()); // size
							info.setPackageName(installedInfo.getPackageName()); // 包名
							info.setInstallTime(installedInfo.getInstallTime()); // 安装时间
							info.setLabel(installedInfo.getLabel()); // 应用名
							info.setVersionCode(installedInfo.getVersionCode()); // versionCode
							info.setVersionName(installedInfo.getVersionName()); // versionName
						}
					}

					// 处理任务
					handlePackageChange(context, pkg);

				} else if (Intent.ACTION_PACKAGE_REMOVED.equals(action)) {

					// A removal that is part of a replacement keeps the cache entry and only runs
					// the download cleanup.
					if (replacing) {
						handlePackageChange(context, pkg);
					} else {
						// 从缓存中移除已卸载的应用
						if (AppContext.cache != null && AppContext.cache.containsKey(pkg)) {
							AppContext.cache.remove(pkg);
						}
					}
				} else if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
					/* 安装 */

					AppInstalledInfo info = null;
					try {
						info = PackageUtils.buildInstalledInfo(pm, pm.getPackageInfo(pkg, 0));
					} catch (NameNotFoundException e) {
						e.printStackTrace();
						info = null;
					}
					if (info == null) {
						return;
					}
					if (AppContext.cache != null) {
						// put overwrites any entry already cached under this package name.
						AppContext.cache.put(pkg, info);
					}

					// 处理任务
					handlePackageChange(context, pkg);

				}
				// Reached by plain removals as well as by changes and adds.
				new AppInfoExporter(context.getApplicationContext()).start();
			}
		}

	}

	/**
	 * 包改变处理逻辑
	 */
	private void handlePackageChange(Context context, String pkg) {

		AppSettings settings = AppSettings.getInstance(context);
		DownloadDao dao = DownloadDao.getInstance(context);

		// 安装完成后删除安装包
		if (settings.isDeleteApkAfterInstall()) {
			// The record is looked up by passing the package name to queryByPackage. Its task and
			// queue entry are removed before the row and the file are deleted.
			BeltatoDownloadModel model = dao.queryByPackage(pkg);
			// With no stored download for this package nothing is deleted.
			if (model != null) {
				DownloadRegistry.removeTask(model.getDownloadUrl());
				DownloadRegistry.removeFromQueue(model.getDownloadUrl());
				dao.delete(model);
				FileUtils.deleteFile(model.getSavePath());
			}
		}
	}

}
