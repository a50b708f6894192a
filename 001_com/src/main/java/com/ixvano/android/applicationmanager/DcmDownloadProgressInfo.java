package com.ixvano.android.applicationmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DcmDownloadProgressInfo implements Parcelable {
    /** Application ID identifying application to be downloaded */
    private String mAplId = null;
    /** Total size of contents to download */
    private long mBytesTotalSize = -1;
    /** Total downloaded size */
    private long mBytesDownloadedSize = -1;
    /** method for Parcelable::describeContents() */
    @Override
    public int describeContents() {
        return 0;
    }

    /** Getter method for mAplId */
    public String getAplId() {
        return mAplId;
    }
    /** Getter method for mBytesTotalSize */
    public long getTotalSize() {
        return mBytesTotalSize;
    }
    /** Getter method for mBytesDownloadedSize */
    public long getDownloadedSize() {
        return mBytesDownloadedSize;
    }
    /* method for Parcelable::writeToParcel(android.os.Parcel, int) */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAplId);
        dest.writeLong(mBytesTotalSize);
        dest.writeLong(mBytesDownloadedSize);
    }
    /**
     * Constructor using Parcel as input data
     * @param source : Parcel
     */
    private DcmDownloadProgressInfo(Parcel source) {
        mAplId = source.readString();
        mBytesTotalSize = source.readLong();
        mBytesDownloadedSize = source.readLong();
    }
    /* constructor */
    public DcmDownloadProgressInfo(String aplId, long totalSize, long downloadedSize) {
        this.mAplId = aplId;
        this.mBytesTotalSize = totalSize;
        this.mBytesDownloadedSize = downloadedSize;
    }
    /* Contents of Parcelable interface to instantiate DcmDownloadProgressInfo instance from Parcel */
    public static final Parcelable.Creator<DcmDownloadProgressInfo> CREATOR
    = new Parcelable.Creator<DcmDownloadProgressInfo>() {
        public DcmDownloadProgressInfo createFromParcel(Parcel source) {
            return new DcmDownloadProgressInfo(source);
        }

        public DcmDownloadProgressInfo[] newArray(int size) {
            return new DcmDownloadProgressInfo[size];
        }};
}
