/*
 * Text formats for DownloadTextView: size fraction, percentage, or state label.
 */
package com.beltato.android.assistant.kitset.download.view;

public enum TextDisplayMode {
    SHOW_PERCENTAGE_1,
    SHOW_PERCENTAGE_2,
    SHOW_DOWNLOAD_STATUS,
}
