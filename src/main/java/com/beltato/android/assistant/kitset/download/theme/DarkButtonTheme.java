/*
 * Dark ButtonTheme. Every call resolves its resource anew through the application context from
 * AppContext; nothing is kept in fields. NEW, DOWNLOADED, INSTALLING and INSTALLED get the dark
 * blue rounded background. WAIT, DOWNLOADING, PAUSE, canceling and install-failed get the white
 * one. Text is common_black for downloaded, installing and install-failed, and common_text_color
 * for every other state.
 */
package com.beltato.android.assistant.kitset.download.theme;

import android.graphics.drawable.Drawable;

import com.beltato.android.assistant.R;
import com.beltato.android.assistant.global.AppContext;

public class DarkButtonTheme implements ButtonTheme {

    /**
     * Resolves through the application context, so a theme can be built and used without a view's
     * context.
     */
    private Drawable loadDrawable(int resId) {
        return AppContext.getContext().getResources().getDrawable(resId);
    }

    /**
     * Returns the resolved ARGB colour, the form that TextView.setTextColor(int) takes.
     */
    private int loadColor(int resId) {
        return AppContext.getContext().getResources().getColor(resId);
    }

    /**
     * NEW shares the dark blue background with the downloaded and install states, so only the
     * label tells them apart.
     */
    @Override
    public Drawable newBackground() {
        return loadDrawable(R.drawable.round_corner_dark_blue_rect_bg);
    }

    /**
     * The in-progress states use white, so the green progress fill DownloadButton draws stands out
     * on it.
     */
    @Override
    public Drawable downloadingBackground() {
        return loadDrawable(R.drawable.round_corner_white_rect_bg);
    }

    @Override
    public Drawable downloadedBackground() {
        return loadDrawable(R.drawable.round_corner_dark_blue_rect_bg);

    }

    /**
     * Install failure falls back to white, unlike the other install-side states.
     */
    @Override
    public Drawable installFailedBackground() {
        return loadDrawable(R.drawable.round_corner_white_rect_bg);

    }

    @Override
    public Drawable pauseBackground() {
        return loadDrawable(R.drawable.round_corner_white_rect_bg);

    }

    @Override
    public Drawable waitBackground() {
        return loadDrawable(R.drawable.round_corner_white_rect_bg);

    }

    @Override
    public Drawable cancelingBackground() {
        return loadDrawable(R.drawable.round_corner_white_rect_bg);

    }

    @Override
    public Drawable installingBackground() {
        return loadDrawable(R.drawable.round_corner_dark_blue_rect_bg);

    }

    @Override
    public Drawable installedBackground() {
        return loadDrawable(R.drawable.round_corner_dark_blue_rect_bg);

    }

    /**
     * Text colours are the same as in LightButtonTheme; the two themes differ only in backgrounds.
     */
    @Override
    public int newTextColor() {
        return loadColor(R.color.common_text_color);

    }

    @Override
    public int downloadingTextColor() {
        return loadColor(R.color.common_text_color);
    }

    /**
     * Black text for DOWNLOADED, INSTALLING and INSTALL_FAILED.
     */
    @Override
    public int downloadedTextColor() {
        return loadColor(R.color.common_black);

    }

    @Override
    public int downloadFailedTextColor() {
        return loadColor(R.color.common_text_color);

    }

    @Override
    public int pauseTextColor() {
        return loadColor(R.color.common_text_color);

    }

    @Override
    public int waitTextColor() {
        return loadColor(R.color.common_text_color);

    }

    @Override
    public int cancelingTextColor() {
        return loadColor(R.color.common_text_color);

    }

    @Override
    public int installingTextColor() {
        return loadColor(R.color.common_black);

    }

    @Override
    public int installFailedTextColor() {
        return loadColor(R.color.common_black);

    }

    /**
     * INSTALLED goes back to common_text_color, not black.
     */
    @Override
    public int installedTextColor() {
        return loadColor(R.color.common_text_color);

    }

}
