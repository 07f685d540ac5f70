/*
 * Declares the section queries that SectionedBaseAdapter implements: whether a position is a
 * header, which section it belongs to, the header view and its type, and the total count.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.view.View;
import android.view.ViewGroup;

public interface SectionedItemProvider {
	public boolean isSectionHeader(int position);
    public int      getSectionViewType(int section);
    public int      getSectionForPosition(int position);    
    public int      getCount();
    public View     getSectionView(int section, View convertView, ViewGroup parent);
}
