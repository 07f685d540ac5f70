package com.beltato.android.assistant.kitset.download;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds models through the Parcel constructor; newArray returns a BeltatoDownloadModel array of
 * the requested size.
 */
final class DownloadModelCreator
        implements Parcelable.Creator
{
    public BeltatoDownloadModel createModel(Parcel paramParcel)
    {
        return new BeltatoDownloadModel(paramParcel);
    }

    public BeltatoDownloadModel[] createArray(int paramInt)
    {
        return new BeltatoDownloadModel[paramInt];
    }

    public Object createFromParcel(Parcel paramParcel)
    {
        return createModel(paramParcel);
    }

    public Object[] newArray(int paramInt)
    {
        return createArray(paramInt);
    }
}
