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
    public BeltatoDownloadModel createModel(Parcel parcel)
    {
        return new BeltatoDownloadModel(parcel);
    }

    public BeltatoDownloadModel[] createArray(int size)
    {
        return new BeltatoDownloadModel[size];
    }

    public Object createFromParcel(Parcel parcel)
    {
        return createModel(parcel);
    }

    public Object[] newArray(int size)
    {
        return createArray(size);
    }
}
