package com.beltato.android.assistant.kitset.download;

import java.util.Comparator;

/**
 * Raw Comparator; both arguments must be BeltatoDownloadModel or the cast throws ClassCastException.
 */
final class DownloadedTimeComparator
        implements Comparator
{
    public int compare(Object first, Object second)
    {
        return compareModels((BeltatoDownloadModel)first, (BeltatoDownloadModel)second);
    }

    public int compareModels(BeltatoDownloadModel first, BeltatoDownloadModel second)
    {
        return Long.signum(first.getDownloadedTime() - second.getDownloadedTime());
    }
}
