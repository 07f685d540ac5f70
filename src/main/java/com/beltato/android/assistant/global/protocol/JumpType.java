/*
 * Maps the integer codes 0 to 3 to jump kinds.
 */
package com.beltato.android.assistant.global.protocol;

public enum JumpType {
    
    
    NONE(0),APP_DETAIL(1),WEB(2),ACTIVE(3);
    
    private int code;
    
    private JumpType(int code){
        this.code = code;
    }
    
    /**
     * Scans every value; an unknown code such as 7 falls back to NONE, while 2 gives WEB.
     */
    public static JumpType fromCode(int code) {
        for (JumpType jumpType : JumpType.values()) {
            if (code == jumpType.getCode()) {
                return jumpType;
            }
        }
        return JumpType.NONE;
    }
    
    public int getCode(){
        return code;
    }
    
}
