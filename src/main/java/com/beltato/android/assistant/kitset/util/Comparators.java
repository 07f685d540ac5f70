/*
 * Supplies a Comparator that orders PinnedHeaderTitleInfo objects by ascending count, plus the
 * integer comparison it uses.
 */
package com.beltato.android.assistant.kitset.util;

import java.text.Collator;
import java.util.Comparator;

public class Comparators {
	private static final Collator collator = Collator.getInstance();

	public static Comparator createComparator() {
		return new HeaderTitleComparator();
	}

	static int compareInts(int i1, int i2) {
		return i1 == i2 ? 0 : (i1 < i2 ? -1 : 1);
	}
}
