/*
 * Presents a grid as one flat list of cells: header rows first, then the wrapped adapter's items,
 * then footer rows. Each header or footer takes columnCount cells, so it fills a whole row. Each
 * position method first computes the header block size, headerCount times columnCount, and passes
 * positions inside the item range to the wrapped adapter, shifted back by that size; all other
 * positions are header or footer cells. Only column 0 of a header or footer row returns the real
 * view, and the other cells of that row return placeholders.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

public  class HeaderGridWrapperAdapter implements WrapperListAdapter  {
		ArrayList headerViews;
		ArrayList footerViews;
		/**
		 * Supplies columnCount, which every position method reads on each call.
		 */
		final HeaderGridView gridView;
		private ListAdapter adapter;
		public HeaderGridWrapperAdapter(HeaderGridView gridView,ListAdapter adapter,ArrayList headerViews,ArrayList footerViews){
			this.gridView = gridView;
			this.adapter = adapter;
			this.headerViews = headerViews;
			this.footerViews = footerViews;
		}
		public int getHeaderCount() {
			return headerViews == null ? 0 : headerViews.size();
		}
		@Override
		public boolean areAllItemsEnabled() {
			return adapter != null ? adapter.areAllItemsEnabled() : true;
		}
		
		
		public int getFooterCount() {
			return footerViews == null ? 0 : footerViews.size();
		}
		@Override
		public int getCount() {
			// With 3 columns, one header, one footer and 5 items, the count is 3 + 3 + 5 = 11:
			// cells 0-2 are the header row, 3-7 are items 0-4, and 8-10 are the footer block.
			return adapter != null ? getHeaderCount() * gridView.columnCount + getFooterCount() * gridView.columnCount
					+ adapter.getCount() : getHeaderCount() * gridView.columnCount + getFooterCount() * gridView.columnCount;
		}

		@Override
		public Object getItem(int position) {
			int headerSize = getHeaderCount() * gridView.columnCount;
			// In the header block only column 0 yields the header's tag; placeholder cells, footer
			// cells and out-of-range positions give null.
			return adapter != null && position >= headerSize
					&& position < adapter.getCount() + headerSize ? adapter
					.getItem(position - headerSize) : position < headerSize
					&& headerViews != null && position % gridView.columnCount == 0 ? ((ViewHolder)headerViews.get(position / gridView.columnCount)).tag : null;
		}

		@Override
		public long getItemId(int position) {
			int headerSize = getHeaderCount() * gridView.columnCount;
			// Header, footer and placeholder cells all report id -1.
			return adapter != null && position >= headerSize
					&& position < adapter.getCount() + headerSize ? adapter
					.getItemId(position - headerSize) : -1;
		}

		/*
		 * The adapter's actual view type is from index 0 to adapter's
		 * getViewTypeCount() - 1. and the index -2 equals to (int)
		 * AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER which is an item type for
		 * header or footer.
		 */
		@Override
		public int getItemViewType(int position) {
			int headerSize = getHeaderCount() * gridView.columnCount;
			// Lists recycle only view types of 0 and above, so header and footer cells are never
			// handed back as convertView for items.
			return adapter != null && position >= headerSize
					&& position < adapter.getCount() + headerSize ? adapter
					.getItemViewType(position - headerSize) : AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			int headerSize = getHeaderCount() * gridView.columnCount;
			int footerSize = getFooterCount() * gridView.columnCount;
			if (adapter != null && position >= headerSize
					&& position < adapter.getCount() + headerSize) {

				return adapter.getView(position - headerSize, convertView, parent);
			} else if (position < headerSize) {
				// Placeholder cells take the height of the header view in the same row, so the row
				// keeps one height. Each cell gets its own placeholder: a view has only one parent.
				return position % gridView.columnCount == 0 ? ((ViewHolder) headerViews.get(
						position / gridView.columnCount)).view : gridView.forceViewHeight(
						new HeaderPlaceholderView(gridView, parent.getContext()), ((ViewHolder) headerViews.get(
								position / gridView.columnCount)).view.getHeight());
			} else if (position >= adapter.getCount() + headerSize
					&& position < adapter.getCount() + headerSize + footerSize) {
				// Offset inside the footer block. footerPosition / columnCount picks the footer, and
				// only column 0 gets the real view.
				int footerPosition = position
						- (headerSize + adapter.getCount());
				// As with headers, the placeholder copies the footer view's current getHeight,
				// which is 0 until that view has been laid out.
				return footerPosition % gridView.columnCount == 0 ? ((ViewHolder) footerViews.get(
						footerPosition / gridView.columnCount)).view : gridView.forceFooterHeight(
						new HeaderPlaceholderView(gridView, parent.getContext()), ((ViewHolder) footerViews.get(
								footerPosition / gridView.columnCount)).view.getHeight());
			}
			// With an adapter set, positions at or beyond getCount fall through to null.
			return null;
		}

		@Override
		public int getViewTypeCount() {
			// Header and footer cells add no type to this count because their type is negative.
			return adapter != null ? adapter.getViewTypeCount() : 1;
		}

		@Override
		public boolean hasStableIds() {
			return adapter != null ? adapter.hasStableIds() : false;
		}

		@Override
		public boolean isEmpty() {
			// Counts only the wrapped adapter, so a grid with headers but no items still reports
			// empty.
			return adapter == null || adapter.isEmpty();
		}

		@Override
		public boolean isEnabled(int position) {
			int index = getHeaderCount() * gridView.columnCount;
			// Header, footer and placeholder cells all report enabled.
			return adapter != null && position >= index
					&& position < adapter.getCount() + index ? adapter
					.isEnabled(position - index) : true;
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			// Without a wrapped adapter no observer is registered, so change notices reach the
			// grid only through the wrapped adapter.
			if (adapter != null) {
				adapter.registerDataSetObserver(observer);
			}
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			if (adapter != null) {
				adapter.unregisterDataSetObserver(observer);
			}
		}

		@Override
		public ListAdapter getWrappedAdapter() {
			return adapter;
		}

}
