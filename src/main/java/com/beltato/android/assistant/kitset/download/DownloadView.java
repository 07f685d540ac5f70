/*
 * Gives DownloadClickListener its Context once and the current model on each click.
 */
package com.beltato.android.assistant.kitset.download;

import android.content.Context;

public abstract interface DownloadView
{
    public abstract Context getContext();

    public abstract BeltatoDownloadModel getDownloadModel();
}
