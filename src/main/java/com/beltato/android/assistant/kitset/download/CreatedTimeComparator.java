package com.beltato.android.assistant.kitset.download;

import java.util.Comparator;

/**
 * Elements must be BeltatoDownloadModel; anything else fails the cast with ClassCastException.
 */
final class CreatedTimeComparator
        implements Comparator
{
    public int compare(Object paramObject1, Object paramObject2)
    {
        return compareModels((BeltatoDownloadModel)paramObject1, (BeltatoDownloadModel)paramObject2);
    }

    public int compareModels(BeltatoDownloadModel paramBeltatoDownloadModel1, BeltatoDownloadModel paramBeltatoDownloadModel2)
    {
        return Long.signum(paramBeltatoDownloadModel1.getCreatedTime() - paramBeltatoDownloadModel2.getCreatedTime());
    }
}
