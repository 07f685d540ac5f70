package com.beltato.android.assistant.content.main.menu;

/**
 * Title:MenuDrawerCallback
 */
public interface MenuDrawerCallback {
    /**
     * Called after the toggle has been notified, on each open and on each close.
     */
    void onOpen();

    void onClose();
}
