/*
 * Keeps recent search words as one comma-joined string in preferences under "HISTORY_WORDS",
 * mirrored in the historyWords list. loadHistory splits the stored string into the list and hands
 * it to the history box, hiding the history section when nothing is stored. addHistory rebuilds
 * the string from the list, so loadHistory should run first or earlier stored words are replaced.
 */
package com.beltato.android.assistant.content.search.ui;

import android.content.Context;

import com.beltato.android.assistant.content.search.view.SearchHotwordsBox;
import com.beltato.android.assistant.content.search.view.SearchWords;
import com.beltato.android.assistant.kitset.util.PreferenceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class HistoryWordsStore {
	private Context context;
	private SearchWords searchWords;
	private SearchHotwordsBox historyBox;
	private List historyWords = new ArrayList();

	public HistoryWordsStore(Context context, SearchWords searchWords) {
		this.searchWords = searchWords;
		this.context = context;
		initHistoryBox();
	}

	private void initHistoryBox() {
		historyBox = searchWords.getHistoryBox();
	}

	public void clearHistory() {
		try {
			historyWords.clear();
			PreferenceUtils.putString(context, "HISTORY_WORDS", "");
		} catch (Exception e) {
		}
	}

	/**
	 * A word already in the list returns before anything is written, so it keeps its old position.
	 * With seven saved words, size 7 is over 6, so the eight joined words lose the text before the
	 * first comma and seven remain; with six saved, all seven are kept. On any exception only the
	 * new word is stored.
	 */
	public void addHistory(String word) {
		try {
			StringBuffer sbf = new StringBuffer();
			for (Iterator i = historyWords.iterator(); i.hasNext();) {
				String savedWord = (String) i.next();
				if (word.equals(savedWord))
					return;
				sbf.append((new StringBuilder()).append(savedWord).append(",")
						.toString());
			}

			sbf.append(word);
			String histroyStorge = null;
			// Past the size limit the oldest word is dropped
			if (historyWords.size() > 6) {
				histroyStorge = sbf.toString();
				int index = sbf.indexOf(",");
				histroyStorge = sbf.substring(index + 1, sbf.length());
			} else {
				histroyStorge = sbf.toString();
			}
			PreferenceUtils
					.putString(context, "HISTORY_WORDS", histroyStorge);
			historyWords = new ArrayList(Arrays.asList(histroyStorge.split(",")));
		} catch (Exception e) {
			PreferenceUtils.putString(context, "HISTORY_WORDS", word);
		}
	}

	public void loadHistory() {
		String storge = PreferenceUtils.getString(context, "HISTORY_WORDS");
		if (storge == null || storge.equals(""))
			searchWords.setHistoryVisible(false);
		else {
			// A word that itself contains a comma comes back here as several entries.
			List nodeWords = Arrays.asList(storge.split(","));
			historyWords = new ArrayList();
			historyWords.addAll(nodeWords);
			historyBox.setHotWords(historyWords);
			searchWords.setHistoryVisible(true);
		}
	}
}
