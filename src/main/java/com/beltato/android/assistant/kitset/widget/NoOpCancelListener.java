/*
 * Does nothing on click; the negative-button fallback in ViewFactory's resource-id dialogs.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.DialogInterface;

/**
 * 点击后不做任何操作
 */
final class NoOpCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
