/*
 * Keeps the comment tab title in step after a comment is sent. Success bumps the review count on
 * the shared AppDetailInfo and rebuilds the pager titles; failure does nothing.
 */
package com.beltato.android.assistant.content.appcenter.activity;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.CommentItem;
import com.beltato.android.assistant.content.appcenter.view.CommentSendListener;
import com.beltato.android.assistant.kitset.util.pager.PageAdapter;
import com.viewpagerindicator.TabPageIndicator;

class TabCommentListener implements CommentSendListener
{
	final AppDetailInfoActivity activity;
	final TabPageIndicator tabs;

	TabCommentListener(AppDetailInfoActivity activity, TabPageIndicator tabs)
	{
		this.activity = activity;
		this.tabs = tabs;
	}

	@Override
	public void onSendFailed()
	{
	}

	@Override
	public void onSendSucceed(CommentItem comment)
	{
		// For example, a count of 3 becomes 4 and the title is formatted with 4; a count of 0 now
		// shows 1.
		int commentNum = this.activity.appDetailInfo.getReviewCount() + 1 ;
		this.activity.appDetailInfo.setReviewCount(commentNum);
		activity.tabTitles = new String[]
		{ activity.getString(R.string.app_detail_info_tab)
				, activity.getString(R.string.app_detail_info_comment_tab, commentNum) };

		// A new adapter carries the new titles, and the indicator is then told to reread them.
		PageAdapter adapter = new PageAdapter(activity.pages, activity.tabTitles);
		activity.viewPager.setAdapter(adapter);
		tabs.notifyDataSetChanged();
	}
}
