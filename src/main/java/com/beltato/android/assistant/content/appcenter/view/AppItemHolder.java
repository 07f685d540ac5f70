/*
 * Holds the child views of one ranked-app row, plus the AppRankAdapter that created it, so a
 * recycled row can be filled again without looking its views up again.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.android.assistant.kitset.download.view.DownloadButton;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class AppItemHolder
{
  TextView countText, titleText, subtitleText, sizeText;
  LazyloadImageView iconImage;
  PredicateLayout tagLayout;
  ImageView arrowImage;
  DownloadButton downloadButton;
  RelativeLayout contentLayout;
  /**
   * Owning adapter, fixed at construction.
   */
  final AppRankAdapter owner;

  AppItemHolder(AppRankAdapter adapter)
  {
    this.owner = adapter;
  }
}
