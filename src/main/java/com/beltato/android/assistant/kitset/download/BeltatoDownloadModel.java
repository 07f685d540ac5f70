/*
 * Holds one app download: its URL, target file path, sizes, timestamps, DownloadState, update flag
 * and AppInfo, and moves through an Android Parcel field by field. The Parcel constructor and
 * writeToParcel must use the same field order, and CREATOR rebuilds instances through that
 * constructor. Identity is the download URL alone, so equals treats two models for the same URL as
 * one download whatever their state or progress.
 */
package com.beltato.android.assistant.kitset.download;

import android.os.Parcel;
import android.os.Parcelable;

import com.beltato.android.assistant.content.appcenter.bean.AppInfo;

public class BeltatoDownloadModel
        implements Parcelable
{
    public static final Parcelable.Creator CREATOR = new DownloadModelCreator();
    private AppInfo appInfo;
    /**
     * createdTime and downloadSpeed travel only through the Parcel; DownloadDbUtil neither stores
     * nor reads them, so models loaded from the database have 0.
     */
    private long createdTime;
    private String downloadUrl;
    private long downloadedSize;
    private long downloadedTime = 0L;
    private long fileSize;
    private String savePath;
    /**
     * New models start in NEW; the Parcel constructor replaces this with the decoded state.
     */
    private DownloadState state = DownloadState.NEW;
    private long downloadSpeed;
    private boolean update = false;

    public BeltatoDownloadModel()
    {
    }

    public BeltatoDownloadModel(Parcel parcel)
    {
        setDownloadUrl(parcel.readString());
        setSavePath(parcel.readString());
        setFileSize(parcel.readLong());
        setDownloadedSize(parcel.readLong());
        // The state travels as its integer code; a code with no matching enum value comes back as
        // NONE.
        setState(DownloadState.fromCode(parcel.readInt()));
        // AppInfo is read with its own class loader so readValue can rebuild the object that
        // writeToParcel wrote with writeValue.
        setAppInfo((AppInfo)parcel.readValue(AppInfo.class.getClassLoader()));
        setDownloadSpeed(parcel.readLong());
        setCreatedTime(parcel.readLong());
        // The flag is written as a one-element boolean array, so the array read into must also
        // have length one.
        boolean[] updateArray = new boolean[1];
        parcel.readBooleanArray(updateArray);
        setUpdate(updateArray[0]);
        setDownloadedTime(parcel.readLong());
    }

    public long getCreatedTime()
    {
        return this.createdTime;
    }

    public void setCreatedTime(long createdTime)
    {
        this.createdTime = createdTime;
    }

    public void setAppInfo(AppInfo appInfo)
    {
        this.appInfo = appInfo;
    }

    public void setState(DownloadState state)
    {
        this.state = state;
    }

    public void setDownloadUrl(String downloadUrl)
    {
        this.downloadUrl = downloadUrl;
    }

    public void setUpdate(boolean update)
    {
        this.update = update;
    }

    public String getDownloadUrl()
    {
        return this.downloadUrl;
    }

    public void setFileSize(long fileSize)
    {
        this.fileSize = fileSize;
    }

    public void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    public String getSavePath()
    {
        return this.savePath;
    }

    public void setDownloadedSize(long downloadedSize)
    {
        this.downloadedSize = downloadedSize;
    }

    public long getFileSize()
    {
        return this.fileSize;
    }

    public void setDownloadSpeed(long downloadSpeed)
    {
        this.downloadSpeed = downloadSpeed;
    }

    public long getDownloadedSize()
    {
        return this.downloadedSize;
    }

    public void setDownloadedTime(long downloadedTime)
    {
        this.downloadedTime = downloadedTime;
    }

    public DownloadState getState()
    {
        return this.state;
    }

    public AppInfo getAppInfo()
    {
        return this.appInfo;
    }

    public long getDownloadSpeed()
    {
        return this.downloadSpeed;
    }

    public boolean isUpdate()
    {
        return this.update;
    }

    public long getDownloadedTime()
    {
        return this.downloadedTime;
    }

    public int describeContents()
    {
        return 0;
    }

    public boolean equals(Object other)
    {
        // Equality compares only download URLs; a PAUSE model and a DOWNLOADING model with the
        // same URL are equal.
        if ((other != null) && ((other instanceof BeltatoDownloadModel)))
            return ((BeltatoDownloadModel)other).getDownloadUrl().equals(getDownloadUrl());
        return false;
    }

    public void writeToParcel(Parcel parcel, int flags)
    {
        // Order here must match the Parcel constructor exactly: url, save path, file size,
        // downloaded size, state code, AppInfo, speed, created time, update flag, downloaded time;
        // any reorder misreads every later field.
        parcel.writeString(this.downloadUrl);
        parcel.writeString(this.savePath);
        parcel.writeLong(this.fileSize);
        parcel.writeLong(this.downloadedSize);
        parcel.writeInt(this.state.getCode());
        parcel.writeValue(this.appInfo);
        parcel.writeLong(this.downloadSpeed);
        parcel.writeLong(this.createdTime);
        parcel.writeBooleanArray(new boolean[]
                {
                        this.update
                });
        parcel.writeLong(this.downloadedTime);
    }
}
