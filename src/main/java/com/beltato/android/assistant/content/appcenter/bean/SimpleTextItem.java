/*
 * Wraps one text string, stored and returned unchanged and possibly null.
 */
package com.beltato.android.assistant.content.appcenter.bean;

public class SimpleTextItem {
	private String text;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

}
