/*
 * Flattens sections into one list in which each section contributes a header row followed by its
 * items, so subclasses supply only counts, views and data. Counts and lookups are cached on first
 * use: the section count, each section's item count, the total, and, per position, the section and
 * the index within it. Both notify methods clear every cache before telling observers. Any change
 * to the underlying data must therefore go through one of them, or lookups keep returning old
 * results.
 */
package com.beltato.android.assistant.kitset.widget.adapterview;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

public abstract class SectionedBaseAdapter extends BaseAdapter implements SectionedItemProvider {

	/**
	 * Static and never reassigned, so headers and items report type 0 unless the getters are
	 * overridden.
	 */
	private static int sectionType=0;
	private static int itemType=0;
	private SparseArray sectionIndexCache = new SparseArray();
	private SparseArray itemIndexCache = new SparseArray();
    private SparseArray itemCountCache = new SparseArray();
	
	private int cachedCount = -1;
	private int cachedSectionCount = -1;
	
	private int getInternalSectionCount(){
		if(cachedSectionCount>=0){
			return cachedSectionCount;
		}else{
			cachedSectionCount = computeSectionCount();
			return cachedSectionCount;
		}
	}
	private int getInternalSectionItemCount(int section){
		Integer count = (Integer)itemCountCache.get(section);
		if(count!=null){
			return count;
		}else{
			count = computeItemCount(section);
			itemCountCache.put(section, count);
			return count;
		}
	}
	public int getSectionViewTypeCount() {
		return 1;
	}
	@Override
	public int getSectionViewType(int section) {
		return sectionType;
	}
	public int getItemViewTypeCount() {
		return 1;
	}
	public int getItemType(int section,int position) {
		return itemType;
	}

	public abstract int computeSectionCount();
	public abstract int computeItemCount(int section);
	public abstract Object getChildItem(int section, int position);
	public abstract long getChildItemId(int section, int position);
	@Override
	public abstract View getSectionView(int section, View convertView,ViewGroup parent);
	public abstract View getItemView(int section, int position,View convertView, ViewGroup parent);
	@Override
	public final boolean isSectionHeader(int position){
		// Walks the section start positions in order. A match means a header, and passing the
		// position means an item row. A position past the last section leaves the loop with false.
		int itemCount =0;
		boolean result = false;
		for(int i=0;i<this.getInternalSectionCount();i++){
			if(position == itemCount){
				result = true;
				break;
			}else if(position<itemCount){
				result = false;
				break;
			}
			itemCount = itemCount + (1+this.getInternalSectionItemCount(i));
		}
		return result;
	}
	
	@Override
	public final int getSectionForPosition(int position) {
		// Worked case with sections of 2 and 3 items: position 0 is header 0, 1-2 are its items, 3
		// is header 1, and 4-6 are its items. Position 5 falls in the second range, 3-6, giving
		// section 1.
		Integer sectionIndex = (Integer)sectionIndexCache.get(position);
		if(sectionIndex==null){
			int itemCount =0;
			for(int i=0;i<this.getInternalSectionCount();i++){
				itemCount = itemCount + (1+this.getInternalSectionItemCount(i));
				if(position>=itemCount - (1+this.getInternalSectionItemCount(i)) &&position<itemCount){
					sectionIndex = i;
					sectionIndexCache.put(position, sectionIndex);
					break;
				}
			}
		}
		// A position outside every section is not cached and maps to section 0.
		return sectionIndex == null ? 0 : sectionIndex;
	}
	
	public int getPositionInSection(int position) {
		Integer itemIndex = (Integer)itemIndexCache.get(position);
		if(itemIndex==null){
			int itemCount =0;
			for(int i=0;i<this.getInternalSectionCount();i++){
				itemCount = itemCount + (1+this.getInternalSectionItemCount(i));
				if(position>=itemCount - (1+this.getInternalSectionItemCount(i)) &&position<itemCount){
					// Counted from the first item, so a header gives -1, and position 5 in the
					// example above gives 5 - 3 - 1 = 1.
					itemIndex = position - (itemCount - (1+this.getInternalSectionItemCount(i))) -1;
					itemIndexCache.put(position, itemIndex);
					break;
				}
			}
		}
		// Out-of-range positions give 0, as in the section lookup.
		return itemIndex == null ? 0 : itemIndex;
	}
	
	@Override
	public final int getCount() {
		int total = 0;
		if(cachedCount>=0){
			total = cachedCount;
		}else{
			for(int i=0;i<this.getInternalSectionCount();i++){
				total = total + 1 + this.getInternalSectionItemCount(i);
			}
			cachedCount = total;
		}
		return total;
	}
	@Override
	public final Object getItem(int position) {
		// For a header row the child position passed is -1, so getChildItem and getChildItemId
		// must accept it.
		return this.getChildItem(this.getSectionForPosition(position), this.getPositionInSection(position));
	}
	@Override
	public final long getItemId(int position) {
		return this.getChildItemId(this.getSectionForPosition(position), this.getPositionInSection(position));
	}
	@Override
	public final int getItemViewType(int position) {
		// Section types come after the item types, offset by getItemViewTypeCount. With the
		// defaults a header is type 1 and an item type 0, both below getViewTypeCount of 2.
		return isSectionHeader(position)?this.getItemViewTypeCount()+this.getSectionViewType(this.getSectionForPosition(position)):this.getItemType(this.getSectionForPosition(position),this.getPositionInSection(position));
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if(isSectionHeader(position))
			return getSectionView(this.getSectionForPosition(position), convertView,parent);
	    else
		    return getItemView(this.getSectionForPosition(position),this.getPositionInSection(position), convertView, parent);	
	}
	@Override
	public final int getViewTypeCount() {
		// Must stay above every value getItemViewType returns: item types must be below
		// getItemViewTypeCount, and section types below getSectionViewTypeCount.
		return this.getSectionViewTypeCount()+this.getItemViewTypeCount();
	}
	@Override
	public void notifyDataSetChanged() {
		sectionIndexCache.clear();
		itemIndexCache.clear();
		itemCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetChanged();
	}
	
	@Override
	public void notifyDataSetInvalidated() {
		sectionIndexCache.clear();
		itemIndexCache.clear();
		itemCountCache.clear();
		cachedCount = -1;
		cachedSectionCount = -1;
		super.notifyDataSetInvalidated();
	}
	
}
