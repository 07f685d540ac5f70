/*
 * Orders PinnedHeaderTitleInfo objects by ascending getCount() through Comparators.compareInts;
 * compare casts both arguments, so any other element type throws ClassCastException.
 */
package com.beltato.android.assistant.kitset.util;

import com.beltato.android.assistant.kitset.widget.adapterview.PinnedHeaderTitleInfo;

import java.util.Comparator;

final class HeaderTitleComparator
		implements Comparator {
	public int compareTitles(
			PinnedHeaderTitleInfo t1, PinnedHeaderTitleInfo t2) {
		int count1 = t1.getCount();
		int count2 = t2.getCount();
		return Comparators.compareInts(count1, count2);
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareTitles((PinnedHeaderTitleInfo) o1,
				(PinnedHeaderTitleInfo) o2);
	}
}
