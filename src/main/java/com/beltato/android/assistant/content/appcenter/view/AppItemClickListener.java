/*
 * Opens the detail screen for one row of the main-page app list. Each row gets its own listener
 * that holds the adapter and the row position, and the item at that position is looked up only
 * when the click fires.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Intent;
import android.view.View;

import com.beltato.android.assistant.content.appcenter.activity.AppDetailInfoActivity;

import java.io.Serializable;

class AppItemClickListener
  implements View.OnClickListener
{
  final int position;
  final AppListAdapter adapter;

  AppItemClickListener(AppListAdapter appListAdapter, int position)
  {
    this.adapter = appListAdapter;
    this.position = position;
  }

  @Override
  public void onClick(View view)
  {
    Intent i = new Intent(this.adapter.owner.activityContext, AppDetailInfoActivity.class);
    // The item is read at click time, so it comes from the adapter's list as it stands after any
    // updateData; the element must be Serializable for this cast.
    i.putExtra("app_simple_info", (Serializable)this.adapter.items.get(this.position));
    this.adapter.owner.activityContext.startActivity(i);
  }
}
