/*
 * Click handler for one script row. It opens AppDetailInfoActivity and passes
 * adapter.getItem(position), cast to Serializable, as extra app_simple_info. The activity is
 * started from the owner view's context.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;

import java.io.Serializable;

class ScriptClickListener implements View.OnClickListener{
	final ScriptAdapter adapter;
	/**
	 * Row position captured when the row was bound; it is resolved to an item only at click time.
	 */
	final int position;
	ScriptClickListener(ScriptAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.owner.context,
				AppDetailInfoActivity.class);
		intent.putExtra("app_simple_info", (Serializable)adapter.getItem(position));
		adapter.owner.context.startActivity(intent);
	}
}
