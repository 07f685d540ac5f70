/*
 * Treats the device as rooted when shell listings of three su paths show a setuid permission
 * string.
 */
package com.beltato.android.assistant.kitset.common.check;

public class RootChecker {
    public static boolean isRooted(){
        String res = RootShell.execShell("ls -l \"/sbin/su\" & ls -l \"/system/bin/su\" & ls -l \"/system/xbin/su\"").output;
        return res != null && res.indexOf("rwsr") >= 0;
    }
}
