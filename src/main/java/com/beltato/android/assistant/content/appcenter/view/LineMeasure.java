/*
 * Holds four mutable int edges and a fixed PredicateLayout reference.
 */
package com.beltato.android.assistant.content.appcenter.view;

class LineMeasure {
	int top;
	int bottom;
	int left;
	int right;

	final PredicateLayout layout;

	LineMeasure(PredicateLayout layout) {
		this.layout = layout;
	}
}
