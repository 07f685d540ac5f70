/*
 * Splits list clicks into section-header clicks and child-item clicks. It uses the
 * SectionedBaseAdapter behind the list to map the flat position to a section and an index inside
 * that section.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;

public abstract class SectionItemClickListener implements AdapterView.OnItemClickListener {
	public abstract void onGroupItemClick(AdapterView parent, View view, int position, long id);
	public abstract void onChildItemClick(AdapterView parent, View view,int section, int position, long id);
	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		SectionedBaseAdapter adapter=null;
		// Lists with header or footer views wrap their adapter in HeaderViewListAdapter; any other
		// adapter must itself be a SectionedBaseAdapter, or the cast throws.
		if(parent.getAdapter().getClass().equals(HeaderViewListAdapter.class)){
			HeaderViewListAdapter headerViewListAdapter = (HeaderViewListAdapter)parent.getAdapter();
			adapter = (SectionedBaseAdapter)headerViewListAdapter.getWrappedAdapter();
		}else{
			adapter = ((SectionedBaseAdapter)parent.getAdapter());
		}
		
		int section = adapter.getSectionForPosition(position);
		int positionNumber = adapter.getPositionInSection(position);
		// getPositionInSection gives -1 for a header row: in a section that starts at 3, position
		// 3 yields 3 - 3 - 1. The section index is then passed as onGroupItemClick's position
		// argument.
		if(positionNumber==-1){
			//this is a section
			this.onGroupItemClick(parent, view, section, id);
		}else{
			//this is a section item
			this.onChildItemClick(parent, view, section, positionNumber, id);
		}
	}

}
