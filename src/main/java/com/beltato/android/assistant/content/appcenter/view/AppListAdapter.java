/*
 * Feeds the main page's recommended-app list: each row shows an image, a recommendation text and a
 * bottom bar, all filled from one AppInfo. Rows are inflated once and reused through a
 * ContentItemHolder stored as the view's tag. The adapter reads its owner's listView for the row
 * widgets and its activityContext through the click listener, so the owner's listView must already
 * be assigned before the first getView, as initListView ensures.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.appcenter.bean.AppInfo;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

import java.util.List;

class AppListAdapter extends BaseAdapter
{
  private Context context;
  /**
   * Raw list whose elements are cast to AppInfo in getView and to Serializable on click; it is
   * package-visible so AppItemClickListener can read it.
   */
  List items;
  final AppMainPageView owner;

  public AppListAdapter(AppMainPageView owner, Context context, List items)
  {
    this.owner = owner;
    this.items = items;
    this.context = context;
  }

  /**
   * Swaps in the new list reference without copying it, then asks the attached list to redraw its
   * rows.
   */
  public void updateData(List values)
  {
    this.items = values;
    super.notifyDataSetChanged();
  }

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    ContentItemHolder holder = null;
    // Only a new row is inflated and wired up; a recycled row already carries its holder in its
    // tag.
    if (convertView == null)
    {
      holder = new ContentItemHolder(this);
      convertView = LayoutInflater.from(this.context).inflate(R.layout.activity_main_content_item, null);
      holder.bottomView = ((AppMainPageContentItemBottomView)convertView.findViewById(R.id.app_main_page_content_item_bottom_view));
      holder.iconImage = ((LazyloadImageView)convertView.findViewById(R.id.app_main_page_content_item_introduce_img));
      holder.introText = ((TextView)convertView.findViewById(R.id.app_main_page_content_item_introduce_tv));
      holder.iconImage.setLoadFailedImageResId(R.drawable.img_load_failed_app_main_page_item);
      holder.iconImage.setEconomizeResId(R.drawable.img_economize_app_main_page_item);
      holder.iconImage.setDefaultImageResId(R.drawable.img_loading_app_main_page_item);
      // Both widgets are handed the owner's list view, so owner.listView must be set before the
      // first row is built.
      holder.bottomView.setScrollListView(this.owner.listView);
      holder.iconImage.setScrollStateView(this.owner.listView);
      convertView.setTag(holder);
    }
    else
    {
      holder = (ContentItemHolder)convertView.getTag();
    }
    AppInfo appInfo = (AppInfo)this.items.get(position);
    holder.iconImage.setImageUrl(appInfo.getRecommendImageUrl());
    holder.introText.setText(appInfo.getRecommendReason());
    holder.bottomView.setViewData(appInfo);
    // A new listener is made on every bind so it captures the current position; a recycled view
    // never opens the item it showed before.
    convertView.setOnClickListener(new AppItemClickListener(this, position));
    return convertView;
  }
}
