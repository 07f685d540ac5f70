/*
 * Launches AppDetailInfoActivity for one ScriptRankAdapter item, passing the whole item under
 * "app_simple_info" and starting it from the adapter owner's context.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;

import java.io.Serializable;

class AppRankItemClickListener implements View.OnClickListener {
	private final int position;
	ScriptRankAdapter adapter;
	
	
	AppRankItemClickListener(ScriptRankAdapter adapt, int position) {
		this.adapter = adapt;
		this.position = position;
	}

	public void onClick(View v) {
		Intent i = new Intent(adapter.owner.context, AppDetailInfoActivity.class);
		// The cast throws ClassCastException if the item is not Serializable.
		i.putExtra("app_simple_info",
				(Serializable) adapter.items.get(position));
		adapter.owner.context.startActivity(i);
	}

}
