/*
 * Builds the app's directory paths under external storage, all within a "BeltatoAssistant" folder,
 * and creates the icon directory when the single instance is made.
 */
package com.beltato.android.assistant.global;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StoragePaths {
    private StoragePaths(Context context) {
        super();
        // rootPath is static but set here, so the path getters depend on the constructor having
        // run through getInstance.
        rootPath = Environment.getExternalStorageDirectory().getPath();
        ensureIconDir();
    }

    private static String rootPath;

    private static StoragePaths instance;

    public static StoragePaths getInstance(Context context) {
        if (instance == null) {
            instance = new StoragePaths(context);
        }
        return instance;
    }

    private static void ensureIconDir() {
        File iconDir = new File(rootPath + "/BeltatoAssistant/.icon/");
        if (!iconDir.exists()) {
            iconDir.mkdirs();
        }
    }

    public String getIconDir() {
        // Each path ends with "/", so callers append file names directly, e.g. getDataDir() +
        // "main_page_info.txt".
        return rootPath + "/BeltatoAssistant/.icon/";
    }

    public String getParentDir() {
        File rootDir = new File(rootPath);
        // getParent returns null when the root has no parent.
        return rootDir.getParent();
    }

    public String getDataDir() {
        return rootPath + "/BeltatoAssistant/data/";
    }

    public String getApkDir() {
        return rootPath + "/BeltatoAssistant/apk/";
    }

}
