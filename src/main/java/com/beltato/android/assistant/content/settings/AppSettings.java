/*
 * Keeps four boolean switches in memory. They are read once, when the single instance is first
 * created, from a private preferences file, and each setter writes its change through to that
 * file. Getters return only the cached value, so values written to the file by other code after
 * creation are not seen.
 */
package com.beltato.android.assistant.content.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide cache of the app's switches, backed by the "beltato_mobile_name" preferences file.
 */
public class AppSettings {
    private static final String DELETE_APK_AFTER_INSTALL = "delete_apk_after_install"; // 安装成功之后是否删除安装包

    private static final String INSTALL_FIRST = "install_first"; // 默认true

    private static final String SHOW_IMAGE_ONLY_WITH_WIFI = "show_image_only_with_wifi"; // 仅在wifi环境下显示图片

    private static final String INSTALL_AFTER_DOWNLOAD = "install_after_download"; // 游戏下载完成后自动安装

    private boolean showImageOnlyWithWifi;

    private boolean installAfterDownload;

    private boolean deleteApkAfterInstall;

    private boolean installFirst;

    private SharedPreferences prefs;

    private static AppSettings instance;

    /**
     * Builds the instance on the first call only. Later calls ignore their context and return that
     * same object.
     */
    public static AppSettings getInstance(Context context) {
        if (instance == null) {
            instance = new AppSettings(context);
        }
        return instance;
    }

    private AppSettings(Context context) {
        prefs = context.getSharedPreferences("beltato_mobile_name",
                Context.MODE_PRIVATE);
        // Defaults when a key is absent: the Wi-Fi image and auto-install switches are off, while
        // delete-after-install and install-first are on.
        showImageOnlyWithWifi = prefs.getBoolean(SHOW_IMAGE_ONLY_WITH_WIFI, false);
        installAfterDownload = prefs.getBoolean(INSTALL_AFTER_DOWNLOAD, false);
        deleteApkAfterInstall = prefs.getBoolean(DELETE_APK_AFTER_INSTALL, true);
        installFirst = prefs.getBoolean(INSTALL_FIRST, true);
    }

    public void setShowImageOnlyWithWifi(boolean showImageOnlyWithWifi) {
        this.showImageOnlyWithWifi = showImageOnlyWithWifi;
        // commit writes synchronously on the calling thread. Its success result is not checked,
        // and the cached value is updated before the write either way.
        prefs.edit().putBoolean(SHOW_IMAGE_ONLY_WITH_WIFI, showImageOnlyWithWifi).commit();
    }

    public boolean isShowImageOnlyWithWifi() {
        return showImageOnlyWithWifi;
    }

    public void setInstallAfterDownload(boolean installAfterDownload) {
        this.installAfterDownload = installAfterDownload;
        prefs.edit().putBoolean(INSTALL_AFTER_DOWNLOAD, installAfterDownload).commit();
    }

    public boolean isInstallAfterDownload() {
        return installAfterDownload;
    }

    public void setDeleteApkAfterInstall(boolean deleteApkAfterInstall) {
        this.deleteApkAfterInstall = deleteApkAfterInstall;
        prefs.edit().putBoolean(DELETE_APK_AFTER_INSTALL, deleteApkAfterInstall).commit();
    }

    public boolean isDeleteApkAfterInstall() {
        return deleteApkAfterInstall;
    }

    public void setInstallFirst(boolean isFirst) {
        this.installFirst = isFirst;
        prefs.edit().putBoolean(INSTALL_FIRST, isFirst).commit();
    }

    public boolean isInstallFirst() {
        return installFirst;
    }

}
