/*
 * Base service whose onBind returns null, so binding yields no interface unless a subclass
 * overrides onBind.
 */
package com.beltato.android.assistant.kitset.basecontent;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * @Description: 基础的service
 */

public class BaseService extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

}
