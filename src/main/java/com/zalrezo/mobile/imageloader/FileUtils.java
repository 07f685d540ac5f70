/*
 * Static helpers for files on external storage: they split a path into parent directory and bare
 * file name, check that external storage is mounted, and read or write a whole file as a byte
 * array. LoadTask uses them to keep downloaded image bytes on disk and to read them back. Read and
 * write failures are printed and returned as null or false instead of being thrown.
 */
package com.zalrezo.mobile.imageloader;

import android.content.Context;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUtils {
	private static String logDir = "/sdcard/GMYZ/log/";
	private static String driverIniPath = "/sdcard/driver.ini";
	
	/**
	 * Takes the text between the last separator and the last '.', e.g. "/sdcard/img/photo.png"
	 * gives "photo"; a path with no '.' makes substring throw.
	 */
	public static String getFileNameWithoutExtension(String filePath){
		if(filePath == null || "".equals(filePath)){
			return "";
		}
		
		int extenPos = filePath.lastIndexOf('.');
		return filePath.substring(filePath.lastIndexOf(File.separator) + 1, extenPos);
	}
	
	public static boolean isSdCardMounted(){
        return (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED));
    }
	
	/**
	 * Creates missing parent directories, then overwrites the file; returns false if opening or
	 * writing threw.
	 */
	public static boolean writeBytes(byte[] data,String path){
        boolean flag = false;
        File dir = new File(FileUtils.getParentDir(path));
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            out.write(data);
            flag = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }
	/**
	 * Copies the file through a 1024-byte buffer into memory; returns null when the file is
	 * missing or cannot be read.
	 */
	public static byte[] readBytes(Context context,String path){
        try {
            FileInputStream in = new FileInputStream(path);
            ByteArrayOutputStream bout = new ByteArrayOutputStream();
            byte[] buf = new byte[1024];
            int len = 0;
            while ((len = in.read(buf)) != -1) {
                bout.write(buf, 0, len);
            }
            bout.close();
            in.close();
            return bout.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Cuts at the last separator, e.g. "/a/b/c.png" gives "/a/b"; a path with no separator makes
	 * substring throw.
	 */
	public static String getParentDir(String path) {
        if (path == null)
            return null;
        int separatorIndex = path.lastIndexOf(File.separator);
        return path.substring(0, separatorIndex);
    }
}
