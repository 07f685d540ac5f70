package com.beltato.android.assistant.kitset.basecontent;

import android.content.BroadcastReceiver;

/**
 * 广播基类
 */

public abstract class BaseBroadcastReceiver extends BroadcastReceiver {

}
