/*
 * Base receiver that remembers whether it is registered and with which context. Repeated register
 * calls then do nothing after the first, and unregister does nothing unless a registration is
 * active.
 */
package com.beltato.android.assistant.content.main.receiver;

import android.content.Context;
import android.content.IntentFilter;

/**
 * 广播监听基类
 */
public abstract class BroadcastReceiver extends android.content.BroadcastReceiver {
    private boolean registered;
    private Context context;

    public void unregister() {
        if (registered) {
            context.unregisterReceiver(this);
            registered = !registered;
        }
    }

    public void register(Context context,IntentFilter intentFilter) {

        if (context != null && !registered) {
            context.registerReceiver(this, intentFilter);
            this.context = context;
            registered = !registered;
        }
    }

   

}
