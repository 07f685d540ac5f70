/*
 * Queries and acts on installed packages through PackageManager and Intents: version checks,
 * building AppInstalledInfo records, listing user-installed apps, and launching, installing,
 * uninstalling or showing settings for a package. getInstalledPackagesMap builds one record per
 * package through buildInstalledInfo, which requests the code size through a reflective
 * getPackageSizeInfo call whose observer stores it when its callback runs. installSilently instead
 * pipes a pm install command into a root shell and waits for the shell to exit.
 */
package com.beltato.android.assistant.kitset.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class PackageUtils {

	public PackageUtils() {
	}

	/**
	 * 获取已经安装的APP信息
	 */
	public static int getInstalledVersionState(Context context,
			String packageName, int versionCode) {

		// Returns -1 when the package is missing or the lookup fails, 0 when versionCode is newer
		// than the installed one, and 1 when the installed one is equal or newer; these codes
		// differ from ApkScanner.compareVersionCode.
		int state = -1;
		try {
			if (versionCode > context.getPackageManager().getPackageInfo(
					packageName, PackageManager.GET_ACTIVITIES).versionCode) {
				state = 0;
			} else {
				state = 1;
			}
		} catch (PackageManager.NameNotFoundException e) { // 抛出找不到的异常，说明该程序还没被安装
			state = -1;
		} catch (Exception e) {
			state = -1;
		}
		return state;
	}

	/**
	 * 读取已安装的APP
	 */
	public static AppInstalledInfo buildInstalledInfo(
			PackageManager packageManager, PackageInfo info) {

		AppInstalledInfo installedInfo = new AppInstalledInfo();
		installedInfo.setLabel(info.applicationInfo.loadLabel(packageManager)
				.toString());
		installedInfo.setApkPath(info.applicationInfo.sourceDir);
		installedInfo.setVersionName(info.versionName);
		// Install time is the modification time of the installed APK file rather than a
		// PackageInfo field.
		installedInfo.setInstallTime(new File(info.applicationInfo.sourceDir).lastModified());
		installedInfo.setPackageName(info.packageName);
		installedInfo.setVersionCode(info.versionCode);

		// The size is set only when PackageSizeObserver's callback runs, so the returned record
		// can be read before it has a size; reflection failures are printed and the record is
		// still returned.
		try {
			fillPackageSize(packageManager, info, installedInfo);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return installedInfo;
	}

	/**
	 * 根据包名读取版本信息(不存在时,版本号为空)
	 * 
	 * @param packageName
	 */
	public static String getInstalledVersionName(String packageName,
			Context context) {
		// Stays null when the package is not installed.
		String versionName = null;
		PackageManager packageManager = context.getPackageManager();
		try {
			PackageInfo packageInfo = packageManager.getPackageInfo(
					packageName, 0);
			versionName = packageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			versionName = null;
		}
		return versionName;
	}

	/**
	 * 获取所有已安装的App
	 * 
	 * @param context
	 * @return
	 */
	public static HashMap getInstalledPackagesMap(Context context) {
		HashMap packageMap = new HashMap();
		PackageManager packageManager = context.getPackageManager();
		for (PackageInfo info : packageManager.getInstalledPackages(0)) {
			// Excludes packages whose name contains bluestacks or beltato, and any with FLAG_SYSTEM
			// or FLAG_UPDATED_SYSTEM_APP set. The map is keyed by package name.
			if (!info.packageName.contains("bluestacks") && !info.packageName.contains("beltato")
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0
					&& (info.applicationInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) == 0) {// 去掉系统应用及已更新的系统应用
				packageMap.put(info.packageName, buildInstalledInfo(packageManager, info));
			}
		}
		return packageMap;
	}

	/**
	 * 填充安装文件大小数据
	 * 
	 * @throws IllegalAccessException
	 * @throws NoSuchMethodException
	 * @throws InvocationTargetException
	 */
	private static void fillPackageSize(PackageManager packageManager,
			PackageInfo info, AppInstalledInfo installedInfo) throws IllegalAccessException,
			NoSuchMethodException, InvocationTargetException {
		// getPackageSizeInfo(String, IPackageStatsObserver) is not public PackageManager API, so
		// it is found by reflection; if it is absent, NoSuchMethodException reaches
		// buildInstalledInfo's catch.
		Method getPackageSizeInfo = packageManager.getClass().getMethod(
				"getPackageSizeInfo", new Class[] { String.class,
						android.content.pm.IPackageStatsObserver.class });
		getPackageSizeInfo.invoke(packageManager, new Object[] {
				info.packageName, new PackageSizeObserver(installedInfo) });
	}

	/**
	 * 打开APK文件安装
	 * 
	 * @param context
	 * @param file
	 * @return
	 */
	public static boolean openApkFile(Context context, File file) {

		// Always returns true, even when startActivity throws; FLAG_ACTIVITY_NEW_TASK lets a
		// non-Activity context start the installer screen.
		try {
			Uri uri = Uri.fromFile(file);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(uri,
					"application/vnd.android.package-archive");
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return true;

	}

	/**
	 * 通过APK文件绝对路径安装
	 * 
	 * @param context
	 * @param apkPath
	 * @return
	 */
	public static boolean openApkFileByPath(Context context, String apkPath) {

		return openApkFile(context, new File(apkPath));

	}

	/**
	 * 静默安装APK文件
	 * 
	 * @return
	 */
	public static synchronized boolean installSilently(File file) {
		DataOutputStream dos = null;
		BufferedReader errorInStream = null;
		Process process = null;
		Log.d("PackageUtil", "start install " + file.getName());
		try {
			// Commands are written to the root shell's stdin: set the library path, run pm install
			// -r to replace any existing version, then exit so waitFor can return.
			process = Runtime.getRuntime().exec("su");
			dos = new DataOutputStream(process.getOutputStream());
			// 路径用单引号包裹，防止被 shell 解释
			String command = "/system/bin/pm install -r '"
					+ file.getAbsolutePath().replace("'", "'\\''") + "'\n";
			dos.writeBytes("export LD_LIBRARY_PATH=/vendor/lib:/system/lib \n");
			dos.writeBytes(command);
			dos.writeBytes("exit \n");
			dos.flush();

			// Both output pipes are drained on background threads so the child process cannot
			// stall on a full pipe.
			new StreamGobbler(process.getInputStream(), "INFO").start();
			new StreamGobbler(process.getErrorStream(), "ERROR").start();

			// Exit code 0 returns true; a nonzero code logs the lines read from the error stream
			// and returns false.
			int value = process.waitFor();
			StringBuffer errorMsg = new StringBuffer();
			if (value != 0) {
				InputStream errorResult = process.getErrorStream();
				if (errorResult != null) {
					String line;
					errorInStream = new BufferedReader(new InputStreamReader(
							errorResult));
					while ((line = errorInStream.readLine()) != null) {
						errorMsg.append(line).append("\n");
					}
					errorInStream.close();
					Log.e("PackageUtil", "Install apk " + file.getName()
							+ " failed:" + errorMsg.toString());
					return false;
				}
			} else {
				Log.d("PackageUtil", "Install apk " + file.getName()
						+ " success");
				return true;
			}
		} catch (Exception e) {
			Log.w("PackageUtil", "install apk failed!", e);
			return false;
		} finally {
			try {
				if (dos != null) {
					dos.close();
				}
				if (errorInStream != null) {
					errorInStream.close();
				}
				if (process != null) {
					process.destroy();
				}
			} catch (Exception e) {
			}
		}
		return true;
	}

	/**
	 * 卸载应用
	 * 
	 * @param context
	 * @param packages
	 * @return
	 */
	public static boolean uninstallPackage(Context context, String packages) {

		// Opens the system uninstall prompt for a package: URI; true means only that the intent
		// was started, not that the package was removed.
		Uri packageURI = Uri.parse("package:" + packages);
		Intent uninstallIntent = new Intent(Intent.ACTION_DELETE, packageURI);
		context.startActivity(uninstallIntent);

		return true;

	}

	/**
	 * 启动一个应用程序
	 * 
	 * @param context
	 * @param packageName
	 */
	public static void launchApp(Context context, String packageName) {
		Intent intent = null;
		PackageManager packageManager = null;
		packageManager = context.getPackageManager();
		intent = new Intent();
		intent = packageManager.getLaunchIntentForPackage(packageName);
		// a package with no launch intent (no launcher activity) is not opened
		if (intent == null) {
			return;
		}
		// CLEAR_TOP and RESET_TASK_IF_NEEDED bring an existing task to its launch state instead of
		// stacking a new copy; NEW_TASK allows launching from a non-Activity context.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

	/**
	 * 获取应用的启动Intent(没有启动界面时为null)
	 */
	public static Intent getLaunchIntent(Context context, String packageName) {
		return context.getPackageManager().getLaunchIntentForPackage(packageName);
	}

	/**
	 * 创建一个包管理的Intent
	 */
	public static Intent createAppDetailsIntent(Context context,
			String packageName) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// API 9 and later use the application-details settings action with a package: URI; API 8
		// and earlier open the settings app's InstalledAppDetails activity with the package name
		// as an extra.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
			intent.setData(Uri.fromParts("package", packageName, null));
		} else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
			intent.setAction(Intent.ACTION_VIEW);
			intent.setClassName("com.android.settings",
					"com.android.settings.InstalledAppDetails");
			intent.putExtra("com.android.settings.ApplicationPkgName",
					packageName);
		}
		return intent;
	}

	/**
	 * 安装包用数组
	 */
	private static final String APK_EXTENSIONS[] = { ".apk" };

}
