/*
 * Thrown by the parsers when a response's isok is false, carrying statecodeid as its code.
 */
package com.beltato.android.assistant.global.protocol;

public class ServerException extends Exception {

    public ServerException(int code, String message) {
        super(message);
        this.code = code;
    }

    private int code;

    public int getCode() {
        return code;
    }
}
