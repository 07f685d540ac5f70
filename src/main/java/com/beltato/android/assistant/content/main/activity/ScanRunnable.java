/*
 * Runnable that starts the activity's package scanner on whichever thread runs it.
 */
package com.beltato.android.assistant.content.main.activity;

class ScanRunnable implements Runnable {
	private final PkgManageActivity activity;

	ScanRunnable (PkgManageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.packageScanner.startScan();
	}
}
