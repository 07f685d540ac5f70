/*
 * Forwards every click to loadData on the AppHotGameHeadView it was built with.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.view.View;

class HeadClickListener implements View.OnClickListener{
	final AppHotGameHeadView headView;
	HeadClickListener(AppHotGameHeadView headView){
		this.headView =headView;
	}
	@Override
	public void onClick(View v) {
		headView.loadData();
	}
}
