/*
 * Holds one suggestion's text plus the pinyin and pinyinInitials strings that filterSuggestions
 * matches prefixes against.
 */
package com.beltato.android.assistant.content.search.ui;

public class SuggestItem {
	public String text;
	public String pinyin;
	public String pinyinInitials;
}
