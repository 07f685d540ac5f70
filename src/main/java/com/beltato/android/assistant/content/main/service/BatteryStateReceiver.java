/*
 * Battery-change receiver that UsbStateService registers. When the plugged extra is 0 (no power
 * source) it stores "0" under usb_config, starts a DownloadPauser with argument 1 and broadcasts
 * USB_IS_CONNECT_ACTION with NotifyUi set to usb_is_disconnected.
 */
package com.beltato.android.assistant.content.main.service;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltato.android.assistant.content.main.receiver.BroadcastReceiver;
import com.beltato.android.assistant.content.main.export.DownloadPauser;

class BatteryStateReceiver extends BroadcastReceiver {

	final UsbStateService service;
	
	BatteryStateReceiver(UsbStateService service) {
		this.service = service;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		// Battery change is a sticky broadcast, so this also runs right after registration with
		// the current state.
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			int status = intent.getIntExtra("plugged", 0);
			// Any plugged value other than 0 does nothing.
			switch (status) {
			case 0:
				// 处于未连接usb线时
				SharedPreferences preferences = context.getSharedPreferences(
						"usb_config", Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = preferences.edit();
				editor.putString("usb_config", "0");
				editor.commit();
				new DownloadPauser(context, 1).start();
				final Intent notifyIntent = new Intent("USB_IS_CONNECT_ACTION");
				notifyIntent.putExtra("NotifyUi", "usb_is_disconnected");
				context.sendBroadcast(notifyIntent);
				break;
			}
		}
	}

}
