/*
 * Caches the image, text and bottom bar of one main-page list row; AppListAdapter stores it as the
 * row view's tag so recycled rows skip the view lookups.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.TextView;

import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class ContentItemHolder
{
  LazyloadImageView iconImage;
  TextView introText;
  AppMainPageContentItemBottomView bottomView;
  final AppListAdapter owner;

  ContentItemHolder(AppListAdapter appListAdapter)
  {
    this.owner = appListAdapter;
  }
}
