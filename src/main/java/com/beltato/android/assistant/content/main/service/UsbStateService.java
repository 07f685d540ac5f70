/*
 * Service that keeps BatteryStateReceiver listening for battery changes while it runs. Each start
 * command calls register, which the base receiver ignores after the first success. onDestroy
 * unregisters it.
 */
package com.beltato.android.assistant.content.main.service;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.beltato.android.assistant.content.main.receiver.BroadcastReceiver;
import com.beltato.android.assistant.kitset.basecontent.BaseService;

public class UsbStateService extends BaseService {

	BroadcastReceiver batteryReceiver = new BatteryStateReceiver(this);
	
	@Override
	public IBinder onBind(Intent intent) {
		// Start-only service; returning null refuses binding.
		return null;
	}
	
	@Override
	public void onDestroy() {
		batteryReceiver.unregister();
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		
		IntentFilter batteryFilter = new IntentFilter();
		batteryFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		batteryReceiver.register(this, batteryFilter);
		
		return super.onStartCommand(intent, flags, startId);
	}

}
