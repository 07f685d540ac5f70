package com.beltato.android.assistant.kitset.download;

import java.util.Comparator;

/**
 * Raw Comparator; both arguments must be BeltatoDownloadModel or the cast throws ClassCastException.
 */
final class DownloadedTimeComparator
        implements Comparator
{
    public int compare(Object paramObject1, Object paramObject2)
    {
        return compareModels((BeltatoDownloadModel)paramObject1, (BeltatoDownloadModel)paramObject2);
    }

    public int compareModels(BeltatoDownloadModel paramBeltatoDownloadModel1, BeltatoDownloadModel paramBeltatoDownloadModel2)
    {
        return Long.signum(paramBeltatoDownloadModel1.getDownloadedTime() - paramBeltatoDownloadModel2.getDownloadedTime());
    }
}
