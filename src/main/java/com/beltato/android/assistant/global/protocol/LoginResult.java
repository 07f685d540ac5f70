/*
 * Holds parsed login or register results; username and email are ints.
 */
package com.beltato.android.assistant.global.protocol;

public final class LoginResult {
    
    public int loginResultCode;
    
    public int username;
    
    public int email;

}
