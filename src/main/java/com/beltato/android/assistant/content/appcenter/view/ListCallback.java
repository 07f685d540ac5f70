/*
 * Callback that receives a loaded list as a raw LinkedList.
 */
package com.beltato.android.assistant.content.appcenter.view;

import java.util.LinkedList;

public interface ListCallback {
	  void onListLoaded(LinkedList data);
}
