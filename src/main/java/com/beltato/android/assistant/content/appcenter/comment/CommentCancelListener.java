/*
 * Closes the comment dialog when the cancel button is clicked, without sending anything.
 */
package com.beltato.android.assistant.content.appcenter.comment;

import android.view.View;

class CommentCancelListener implements View.OnClickListener {

    final CommentDialog dialog;

    CommentCancelListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.cancel();
    }
}
