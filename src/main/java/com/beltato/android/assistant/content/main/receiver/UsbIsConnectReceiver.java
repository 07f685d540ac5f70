/*
 * Handles USB_CONNECT_ACTION by logging an analytics event, storing "1" under usb_config, starting
 * a DownloadPauser with argument 1 and broadcasting USB_IS_CONNECT_ACTION with NotifyUi set to
 * usb_connected for UI listeners.
 */
package com.beltato.android.assistant.content.main.receiver;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.beltato.android.assistant.content.main.export.DownloadPauser;
import com.umeng.analytics.MobclickAgent;

public class UsbIsConnectReceiver extends android.content.BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent.getAction().equals("USB_CONNECT_ACTION")) {
		    MobclickAgent.onEvent(context, "V2_EVENT_START_FROM_PC");
			// usb已插上
			SharedPreferences preferences = context.getSharedPreferences(
					"usb_config", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString("usb_config", "1");
			// commit writes synchronously, so the flag is stored before the pauser starts.
			editor.commit();
			new DownloadPauser(context, 1).start();
			final Intent notifyIntent = new Intent("USB_IS_CONNECT_ACTION");
			notifyIntent.putExtra("NotifyUi", "usb_connected");
			context.sendBroadcast(notifyIntent);
		}
	}

}
