/*
 * Shows a network-disconnected toast whenever it receives a broadcast while DeviceUtil reports no
 * available network. It checks no action, so what triggers it depends on how it is registered.
 */
package com.beltato.android.assistant.content.main.receiver;

import android.content.Context;
import android.content.Intent;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.kitset.util.DeviceUtil;
import com.beltato.android.assistant.kitset.util.ToastUtil;

/**
 * 网络状态广播监听
 */
public class NetWorkReceiver extends android.content.BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!DeviceUtil.isNetworkAvailable(context)) {
            ToastUtil.showToast(context
                    .getString(R.string.network_disconnection));
        }
    }

}
