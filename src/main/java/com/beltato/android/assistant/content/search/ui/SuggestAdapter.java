/*
 * Shows the strings in the list it was given, which SuggestController passes as
 * displayedSuggestions. The shown rows change only when that list is cleared or refilled and
 * notifyDataSetChanged is then called.
 */
package com.beltato.android.assistant.content.search.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.beltato.android.assistant.R;

import java.util.List;

class SuggestAdapter extends BaseAdapter {
	final SuggestController controller;
	private List items;
	private Context context;

	SuggestAdapter(SuggestController controller, Context context, List items) {
		this.controller = controller;
		this.items = items;
		this.context = context;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is reused as it is, with only its text set each time. The row id is
		// simply the position.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_search_auto_fill_item, null);
		}
		TextView textView = (TextView) convertView
				.findViewById(R.id.activity_search_auto_item_tv);
		textView.setText((String) items.get(position));
		return convertView;
	}
}
