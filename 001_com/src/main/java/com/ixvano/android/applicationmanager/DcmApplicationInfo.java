/*
 * Parcelable value object holding one application's package name, installed flag, version code,
 * hosting type, aplId, update flag and status, fixed at construction and exposed through final
 * getters. writeToParcel and the Parcel constructor must agree on field order: package name,
 * installed, version code, hosting type, aplId, update flag, status. DcmApplicationInfo2 appends
 * its own fields after these, so reordering here breaks both classes. Implementing
 * DcmApplicationManagerConstants puts those constants in scope without qualification.
 */
package com.ixvano.android.applicationmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DcmApplicationInfo implements Parcelable,
        DcmApplicationManagerConstants {

    private String mPackageName;
    private boolean mInstalled;
    private int mVersionCode;
    private int mHostingType;
    private String mAplId;
    private int mUpdateFlag;
    private int mStatus;

    public DcmApplicationInfo(String packageName, int versionCode,
                              int hostingType, String aplId, int updateFlag, int status,
                              boolean installed) {
        mPackageName = packageName;
        mVersionCode = versionCode;
        mHostingType = hostingType;
        mAplId = aplId;
        mUpdateFlag = updateFlag;
        mStatus = status;
        mInstalled = installed;
    }

    /**
     * Protected so the subclass can read these base fields before its own; each read must follow
     * the write order in writeToParcel.
     */
    protected DcmApplicationInfo(Parcel in) {

        mPackageName = in.readString();
        // Installed travels as an int, and only the value 1 reads back as true.
        mInstalled = (in.readInt() == 1);
        mVersionCode = in.readInt();
        mHostingType = in.readInt();
        mAplId = in.readString();
        mUpdateFlag = in.readInt();
        mStatus = in.readInt();
    }

    public static final Parcelable.Creator<DcmApplicationInfo> CREATOR = new Parcelable.Creator<DcmApplicationInfo>() {
        @Override
        public DcmApplicationInfo createFromParcel(Parcel in) {
            try {
                return new DcmApplicationInfo(in);
            } catch (DcmApplicationInfoException e) {
                // A DcmApplicationInfoException while reading yields null instead of an instance.
                return null;
            }
        }

        @Override
        public DcmApplicationInfo[] newArray(int size) {
            return new DcmApplicationInfo[size];
        }
    };

    @Override
    public final int describeContents() {
        return 0;
    }

    public final String getAplId() {
        return mAplId;
    }

    public final int getHostingType() {
        return mHostingType;
    }

    public final String getPackageName() {
        return mPackageName;
    }

    public final int getStatus() {
        return mStatus;
    }

    public final int getUpdateFlag() {
        return mUpdateFlag;
    }

    public final int getVersionCode() {
        return mVersionCode;
    }

    public final boolean isInstalled() {
        return mInstalled;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        String state = "0";
        // States 0, 9, 4, 8 and 5 write the seven fields in that order and return after status,
        // matching the read order of the Parcel constructor.
        do {
            switch (Integer.parseInt(state)) {
                case 0:
                    dest.writeString(mPackageName);
                    dest.writeInt(mInstalled ? 1 : 0);
                    dest.writeInt(mVersionCode);
                    state = "9";
                    break;
                case 9:
                    dest.writeInt(mHostingType);
                    state = "4";
                    break;
                case 4:
                    dest.writeString(mAplId);
                    state = "8";
                    break;
                case 8:
                    dest.writeInt(mUpdateFlag);
                    state = "5";
                    break;
                case 5:
                    dest.writeInt(mStatus);
                    return;

            }
        } while (true);
    }

}
