package com.beltato.android.assistant.kitset.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 文件操作类
 */
public class FileUtils {

	/**
	 * 从全路径中获取文件名
	 * 
	 * @param fullPath
	 * @param isHavePostfix
	 * @return
	 */
	public static String getFileName(String fullPath, boolean isHavePostfix) {
		// Returns null when the path is null or has no slash or no dot, and without the postfix
		// also when the name itself has no dot. Without the postfix the name ends at the last
		// dot, so /a/b.apk gives b.
		if (fullPath == null || -1 == fullPath.lastIndexOf("/")
				|| -1 == fullPath.lastIndexOf(".")
				|| !isHavePostfix && fullPath.lastIndexOf(".") < fullPath.lastIndexOf("/")) {
			return null;
		}
		if (isHavePostfix) {
			return fullPath.substring(fullPath.lastIndexOf("/") + 1);
		} else {
			return fullPath.substring(fullPath.lastIndexOf("/") + 1,
					fullPath.lastIndexOf("."));
		}
	}

	/**
	 * 删除指定文件
	 */
	public static void deleteFile(String path) {
		try {
			File file = new File(path);
			if (file.exists()) {
				file.delete();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 写入文本文件
	 * 
	 * @param path
	 * @param data
	 * @param isappend
	 */
	public static void writeText(String path, String data, boolean isappend) {
		try {
			File file = new File(path);
			// Missing parent directories are created so the writer can open the file.
			if (!file.getParentFile().exists()) {
				file.getParentFile().mkdirs();
			}
			if (!file.exists()) {
				file.createNewFile();
				file = new File(path);
			}
			FileWriter fw = new FileWriter(file, isappend);
			// Null or empty data still creates the file, and it also truncates the file when
			// isappend is false.
			if (data != null && !"".equals(data)) {
				fw.write(data);
				fw.flush();
			}
			fw.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 文件是否存在
	 * 
	 * @param path
	 * @return
	 */
	public static boolean fileExists(String path) {
		try {
			File f = new File(path);
			if (f.exists()) {
				return true;
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * 文件过滤器
	 */
	// 文件目录过滤类型
	public static FileFilter directoryFilter = new FileFilter() {
		public boolean accept(File pathname) {
			if (pathname.isDirectory()) {
				return true;
			}
			return false;
		}
	};

	// 文件APK过滤类型
	public static FileFilter apkFilter = new FileFilter() {
		public boolean accept(File pathname) {
			// Matches any name ending in apk. The match is case-sensitive and does not require the
			// dot.
			if (pathname.getName().endsWith("apk")) {
				return true;
			}
			return false;
		}
	};

	/**
	 * 读取文本
	 * 
	 * @param path
	 * @return
	 */
	public static String readText(String path) {
		// Lines are joined without separators. A missing file yields an empty string, and a read
		// error yields whatever was read before it.
		StringBuffer sb = new StringBuffer();
		if (!fileExists(path)) {
			return sb.toString();
		}
		InputStream is = null;
		try {
			is = new FileInputStream(new File(path));
			BufferedReader in;

			in = new BufferedReader(new InputStreamReader(is));
			String line = null;
			while ((line = in.readLine()) != null) {
				sb.append(line);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return sb.toString();
	}

}
