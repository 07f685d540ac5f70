package com.beltato.android.assistant.kitset.util;

import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageStats;

import com.beltato.android.assistant.content.appmanage.bean.AppInstalledInfo;

/**
 * PackageManager 将应用的大小信息回调到 pStats 中，这里取出代码包大小。
 *
 */
final class PackageSizeObserver
	extends IPackageStatsObserver.Stub
{

	final AppInstalledInfo info;

	PackageSizeObserver(AppInstalledInfo installedInfo)
	{
		super();
		info = installedInfo;
	}

	@Override
	public void onGetStatsCompleted(PackageStats pStats, boolean succeeded)
	{
		// Stores pStats.codeSize through setSize, whether or not succeeded is true.
		info.setSize(pStats.codeSize);// 包大小
	}
}
