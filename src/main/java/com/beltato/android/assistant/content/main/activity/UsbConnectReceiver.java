/*
 * Updates the computer-play screen on each broadcast: a NotifyUi extra equal to usb_connected
 * shows the connected state, and any other value shows the disconnected state.
 */
package com.beltato.android.assistant.content.main.activity;

import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.content.main.receiver.BroadcastReceiver;

class UsbConnectReceiver extends BroadcastReceiver {
	private final ComputerPlayActivity activity;
	
	UsbConnectReceiver (ComputerPlayActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// The flag only carries the comparison result; 1 means connected.
		int flag = intent.getStringExtra("NotifyUi").equals("usb_connected") ? 1 : 0;
		if (flag == 1) {
			activity.showConnected();
		} else {
			activity.showDisconnected();
		}
	}
}
