/*
 * Sends taps on the four main-page navigation buttons to their activities by comparing the clicked
 * view's id, and records one analytics event per target with MobclickAgent after starting it. A
 * view with any other id does nothing.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.main.activity.AppCategoryAcivity;
import com.beltato.android.assistant.content.main.activity.AppScriptActivity;
import com.beltato.android.assistant.content.main.activity.AppSortActivity;
import com.beltato.android.assistant.content.main.activity.ComputerPlayActivity;
import com.umeng.analytics.MobclickAgent;

class NavigationClickListener
  implements View.OnClickListener
{
  final AppMainPageView owner;

  NavigationClickListener(AppMainPageView that)
  {
    this.owner = that;
  }

  @Override
  public void onClick(View view)
  {
    int actionId = view.getId();
    // Shared by the first three branches; the last branch builds its own intent.
    Intent intent = new Intent();
    if (R.id.navigation_script_ly == actionId)
    {
      intent.setClass(this.owner.activityContext, AppScriptActivity.class);
      this.owner.activityContext.startActivity(intent);
      MobclickAgent.onEvent(this.owner.activityContext, "V2_EVENT_CLICK_MAINUI_HOT_ONLINE_GAME");
    }
    else if (R.id.navigation_classify_ly == actionId)
    {
      intent.setClass(this.owner.activityContext, AppCategoryAcivity.class);
      this.owner.activityContext.startActivity(intent);
      MobclickAgent.onEvent(this.owner.activityContext, "V2_EVENT_CLICK_MAINUI_CATEGORY");
    }
    else if (R.id.navigation_sort_ly == actionId)
    {
      // The sort screen receives AppTypeCodeID 0 as an int extra.
      intent.putExtra("AppTypeCodeID", 0);
      intent.setClass(this.owner.activityContext, AppSortActivity.class);
      this.owner.activityContext.startActivity(intent);
      MobclickAgent.onEvent(this.owner.activityContext, "V2_EVENT_CLICK_MAINUI_RANKING");
    }
    else if (R.id.navigation_oncomputer_ly == actionId)
    {
      Intent computerIntent = new Intent(this.owner.activityContext, ComputerPlayActivity.class);
      this.owner.activityContext.startActivity(computerIntent);
      MobclickAgent.onEvent(this.owner.activityContext, "V2_EVENT_CLICK_MAINUI_PC_PLAY");
    }
  }
}
