package com.beltato.android.assistant.kitset.download;

import java.util.Comparator;

/**
 * Elements must be BeltatoDownloadModel; anything else fails the cast with ClassCastException.
 */
final class CreatedTimeComparator
        implements Comparator
{
    public int compare(Object first, Object second)
    {
        return compareModels((BeltatoDownloadModel)first, (BeltatoDownloadModel)second);
    }

    public int compareModels(BeltatoDownloadModel first, BeltatoDownloadModel second)
    {
        return Long.signum(first.getCreatedTime() - second.getCreatedTime());
    }
}
