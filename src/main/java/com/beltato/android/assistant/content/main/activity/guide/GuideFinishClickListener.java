/*
 * Ends the guide: a click starts MMainUIActivity and finishes the guide screen. This needs the
 * sliding view's context to be an Activity, or the cast fails.
 */
package com.beltato.android.assistant.content.main.activity.guide;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.content.main.activity.MMainUIActivity;

class GuideFinishClickListener implements View.OnClickListener {
	GuideSlidingView slidingView;
	GuideFinishClickListener(GuideSlidingView slidingView){
		this.slidingView = slidingView;
	}
	@Override
	public void onClick(View v) {
		slidingView.context.startActivity(new Intent(
				slidingView.context, MMainUIActivity.class));
		((Activity) slidingView.context).finish();
	}
}
