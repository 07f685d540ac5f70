/*
 * Holds the preference key under which the logged-in user name is stored and read back.
 */
package com.beltato.android.assistant;

/**
 * 常量类
 *
 */
public final class AssistantConstants {

    public static final String LOGIN_RESULT_KEY_USERNAME = "loginResultKeyUserName";

}
