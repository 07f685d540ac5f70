/*
 * Lets a screen react when NavigationMenu's drawer finishes opening or closing.
 */
package com.beltato.android.assistant.content.main.menu;

public interface MenuDrawerCallback {
    void onOpen();

    void onClose();
}
