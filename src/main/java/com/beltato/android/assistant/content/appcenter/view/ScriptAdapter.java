/*
 * List adapter for script rows on an app detail page. Each row shows an item's icon, name and
 * optional recommend reason. getView inflates a row once, stores its child views in a
 * ScriptViewHolder tag and reuses that holder when the row is recycled. Every bind attaches a
 * fresh ScriptClickListener carrying the row's position. That listener reads the item back through
 * getItem and starts the detail activity with the owner's context.
 */
package com.beltato.android.assistant.content.appcenter.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.content.adapter.BaseListAdapter;
import com.beltato.android.assistant.content.model.AppDetail;
import com.beltato.android.assistant.kitset.widget.imageview.LazyloadImageView;

class ScriptAdapter extends BaseListAdapter {
	/**
	 * The owning detail view, kept only so ScriptClickListener can reach its context.
	 */
	final AppDetailInfoView owner;

	public ScriptAdapter(AppDetailInfoView owner,Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent) {

		ScriptViewHolder holder = null;
		// A null contentView means a new row; otherwise the holder comes back from the tag set on
		// that row earlier.
		if (contentView == null) {
			holder = new ScriptViewHolder(this);
			// Inflated with a null parent, so the root's layout params from the XML are not
			// applied against the list.
			contentView = LayoutInflater.from(context).inflate(
					R.layout.activity_app_detail_info_script_item, null);
			holder.icon = (LazyloadImageView) contentView
					.findViewById(R.id.common_adapter_item_icon_view);
			holder.nameView = (TextView) contentView
					.findViewById(R.id.script_name);
			holder.infoView = (TextView) contentView
					.findViewById(R.id.script_infs);
			holder.layout = (RelativeLayout)contentView
					.findViewById(R.id.script_ly);
			contentView.setTag(holder);
		} else {
			holder = (ScriptViewHolder) contentView.getTag();
		}
		final AppDetail currentItem = (AppDetail) getItem(position);
		// A null item leaves the recycled row's old icon, name and info text in place.
		if (currentItem != null) {
			holder.icon.setImageUrl(currentItem.getIconUrl());
			holder.nameView.setText(currentItem.getName());
			// A recommend reason that is null, or the literal text "null", hides the info line.
			// Recycled rows need both the VISIBLE and GONE branches set.
			if (currentItem.getRecommendReason() != null
					&& !"null".equals(currentItem.getRecommendReason())) {
				holder.infoView.setVisibility(View.VISIBLE);
				holder.infoView.setText(currentItem.getRecommendReason());
			} else {
				holder.infoView.setVisibility(View.GONE);
			}
		}
		// The listener is replaced on every bind so that a recycled row opens the item at its
		// current position, not the one it first showed.
		holder.layout.setOnClickListener(new ScriptClickListener(this, position));
		return contentView;
	}
}
