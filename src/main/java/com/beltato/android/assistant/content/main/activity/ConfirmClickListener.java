/*
 * Dialog button listener that closes the dialog first and then calls the activity's
 * deleteSelected, whichever button index it is attached to.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.DialogInterface;

class ConfirmClickListener implements DialogInterface.OnClickListener {
	private final PkgManageActivity activity;

	ConfirmClickListener (PkgManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.deleteSelected();
	}
}
