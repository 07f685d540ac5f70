/*
 * Declares the looks a download button uses for each download state: a background drawable and a
 * text colour, given as a resolved colour int rather than a resource ID. DOWNLOAD_FAILED has a
 * text colour but no background method of its own. DarkButtonTheme and LightButtonTheme implement
 * it.
 */
package com.beltato.android.assistant.kitset.download.theme;

import android.graphics.drawable.Drawable;

public interface ButtonTheme {

	public Drawable newBackground();

	public Drawable downloadingBackground();

	public Drawable downloadedBackground();

	public Drawable installFailedBackground();

	public Drawable pauseBackground();

	public Drawable waitBackground();

	public Drawable cancelingBackground();

	public Drawable installingBackground();

	public Drawable installedBackground();

	public int newTextColor();

	public int downloadingTextColor();

	public int downloadedTextColor();

	public int downloadFailedTextColor();

	public int pauseTextColor();

	public int waitTextColor();

	public int cancelingTextColor();

	public int installingTextColor();

	public int installFailedTextColor();

	public int installedTextColor();

}
