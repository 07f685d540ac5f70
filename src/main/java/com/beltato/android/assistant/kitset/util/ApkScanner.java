/*
 * Walks external storage for files ending in .apk and reports through the supplied Handler.
 * Message what 2 carries the percentage of top-level entries processed, 4 the path being visited
 * (at most once per 200 ms), 1 an AppManageInfo for each new APK, and 3 marks the end. startScan
 * runs the whole scan on the calling thread: scanStorage hands each top-level entry to scanFile,
 * which walks it depth-first with an explicit stack. parseApkInfo reads each archive, and
 * fallbackApkInfo builds a placeholder record when the archive cannot be parsed.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appmanage.bean.AppManageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 文件及目录扫描类
 */
public class ApkScanner {
	
	/**
	 * Checked before each visited entry and after each top-level entry; when true the walk stops
	 * early, but the finish message (what 3) is still sent.
	 */
	private boolean cancelled;
	private File storageRoot;
	private Handler handler;
	/**
	 * Guards startScan so a second call does nothing while a scan is in progress; cleared when a
	 * scan starts and set again only after the finish message.
	 */
	private boolean idle;
	private Context context;
	/**
	 * Time of the last what 4 progress message, used to throttle path updates to about five per
	 * second.
	 */
	private long lastProgressTime;

	public ApkScanner(Context context, Handler handler) {
		storageRoot = Environment.getExternalStorageDirectory();
		idle = true;
		this.context = context;
		this.handler = handler;
	}

	/**
	 * Holds files and directories still to visit; popping the most recent push gives depth-first
	 * order without recursion, so deep trees cannot overflow the call stack.
	 */
	private Stack pendingDirs = new Stack();
	/**
	 * Absolute paths already reported in this scan, cleared by scanStorage, so each APK is sent
	 * once even if reached twice.
	 */
	private List foundApks = new ArrayList();

	/**
	 * Returns 1 when the installed version is equal or newer, 2 when versionCode is newer, and 0
	 * when the package is not installed; versionCode 5 against installed 3 gives 2.
	 */
	public static int compareVersionCode(PackageManager packageManager,
			String packageName, int versionCode) {
		int state = 0;
		try {
			PackageInfo pi = packageManager.getPackageInfo(packageName, 0); // 获取手机已安装APK信息
			int localVersionCode = pi.versionCode;
			if (versionCode <= localVersionCode) {
				state = 1;
			} else if (versionCode > localVersionCode) {
				state = 2;
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return state;
	}

	/**
	 * 解析APK安装文件信息
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public static AppManageInfo parseApkInfo(Context context, File file) {
		AppManageInfo appInfo = new AppManageInfo();
		PackageManager pm = context.getPackageManager();
		String filePath = null;
		try {
			filePath = file.getAbsolutePath();
			PackageInfo info = pm.getPackageArchiveInfo(filePath,
					PackageManager.GET_ACTIVITIES);
			// getPackageArchiveInfo returns null when the file is not a readable package, so the
			// placeholder record is used instead.
			if (info == null) {
				appInfo = fallbackApkInfo(context, file);
			} else {
				ApplicationInfo applicationInfo = info.applicationInfo;
				// Pointing both source paths at the archive lets loadIcon and loadLabel read
				// resources from the uninstalled APK file.
				applicationInfo.sourceDir = filePath;
				applicationInfo.publicSourceDir = filePath;
				appInfo.setIcon(applicationInfo.loadIcon(pm));
				CharSequence appName = applicationInfo.loadLabel(pm);
				appInfo.setName(appName == null ? "" : appName.toString());

				String packageName = info.packageName;
				appInfo.setPackageName(packageName);
				appInfo.setPath(file.getAbsolutePath());
				appInfo.setVersionName(info.versionName);
				appInfo.setVersionCode(info.versionCode);
				appInfo.setState(compareVersionCode(pm, packageName,info.versionCode));
				appInfo.setSize(file.length());
				appInfo.setLastUpdateTime(file.lastModified());
			}
		} catch (Exception e) {
			// 解析码错异常的，直接读取
			appInfo = fallbackApkInfo(context, file);
		}
		return appInfo;
	}

	/**
	 * 扫描文件
	 * 
	 * @param file
	 */
	private void scanFile(File file) {
		pendingDirs.push(file);
		do {
			if (pendingDirs.isEmpty())
				break;
			try {
				File dir = (File) pendingDirs.pop();
				if (dir != null && dir.exists()) {
					if (cancelled)
						break;
					// Throttle: a progress path is sent only if more than 200 ms have passed since
					// the last one.
					if ((System.currentTimeMillis() - lastProgressTime) > 200) {
						lastProgressTime = System.currentTimeMillis();
						Message progressMessage = new Message();
						progressMessage.what = 4;
						progressMessage.obj = dir.getAbsolutePath();
						handler.sendMessage(progressMessage);
					}
					// The .apk check ignores case; every entry that is not a file is treated as a
					// directory and its children are pushed.
					if (dir.isFile()) {
						if (dir.getName().toLowerCase().endsWith(".apk")) {
							if (!foundApks.contains(dir.getAbsolutePath())) {
								foundApks.add(dir.getAbsolutePath());
								Message foundMessage = new Message();
								foundMessage.what = 1;
								foundMessage.obj = parseApkInfo(context, dir);
								handler.sendMessage(foundMessage);
							}
						}
					} else {
						if (cancelled)
							break;
						// listFiles returns null for an unreadable directory, in which case
						// nothing is pushed and the walk continues.
						File files[] = dir.listFiles();
						if (files != null) {
							for (int i = 0; i < files.length; i++) {
								pendingDirs.push(files[i]);
							}
						}
					}
				}
			} catch (Exception e) {
				// 单个文件出错时继续扫描
			}
		} while (true);
	}

	/**
	 * 解析异常APK
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	private static AppManageInfo fallbackApkInfo(Context context, File file) {
		AppManageInfo appInfo = new AppManageInfo();
		// Placeholder values: file name with extension, empty package name, version 1.0 and code
		// 1, and state 0, the same state compareVersionCode gives for a package that is not
		// installed.
		appInfo.setIcon(context.getResources().getDrawable(R.drawable.common_icon_image_loading));
		appInfo.setName(FileUtils.getFileName(file.getAbsolutePath(), true));
		appInfo.setPackageName("");
		appInfo.setPath(file.getAbsolutePath());
		appInfo.setVersionName("1.0");
		appInfo.setVersionCode(1);
		appInfo.setState(0);
		appInfo.setSize(file.length());
		appInfo.setLastUpdateTime(file.lastModified());
		return appInfo;
	}

	/**
	 * 扫描SD卡状态
	 */
	private void scanStorage() {
		int rate = 0;
		int total = 0;
		foundApks.clear();
		if (storageRoot != null) {
			File files[] = storageRoot.listFiles();
			if (files != null) {
				total = files.length;
				int scanCount = 0;
				for (int i = 0; i < files.length; i++) {
					if (files[i] == null || !files[i].exists()) {
						continue;
					}
					scanCount++;
					// The divisor counts all entries, including skipped missing ones, so with 10
					// entries and 1 missing the last rate sent is 90, not 100.
					rate = scanCount * 100 / total;

					Message progressMessage = new Message();
					progressMessage.what = 2;
					progressMessage.obj = rate;
					handler.sendMessage(progressMessage);
					scanFile(files[i]);
					if (cancelled) {
						break;
					}
				}
			}
		}
		// Sent on every path: normal end, cancellation, or a missing or unlistable storage root.
		Message message = new Message();
		message.what = 3;
		handler.sendMessage(message);
		idle = true;
	}

	/**
	 * 启动扫描
	 */
	public void startScan() {
		if (idle) {
			cancelled = false;
			idle = false;
			scanStorage();
		}
	}

}
