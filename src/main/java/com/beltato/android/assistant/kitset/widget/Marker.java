package com.beltato.android.assistant.kitset.widget;

/**
 * 标记接口
 */
public interface Marker {

}
