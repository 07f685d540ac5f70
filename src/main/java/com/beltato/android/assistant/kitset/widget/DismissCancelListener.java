/*
 * Closes the dialog whichever button fired; the positive-button fallback in ViewFactory's
 * CharSequence createDialogWithView.
 */
package com.beltato.android.assistant.kitset.widget;

import android.content.DialogInterface;

/**
 * 点击后关闭对话框
 */
final class DismissCancelListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
