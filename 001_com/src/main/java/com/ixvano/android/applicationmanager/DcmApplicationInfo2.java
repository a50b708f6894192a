/*
 * Extends DcmApplicationInfo with mUpdateVersionCode, mNoticeLv, mNoticeTmg, mNoticeMsg and
 * mAutoUpdate. Its parcel layout is the seven base fields, written and read by the superclass,
 * followed by these five in a fixed order, so the Parcel constructor and writeToParcel must change
 * together. Its own CREATOR rebuilds the full object. convertDcmApplicationInfo turns an array of
 * these into plain base instances, keeping only the base fields.
 */
package com.ixvano.android.applicationmanager;

import android.os.Parcel;
import android.os.Parcelable;

public class DcmApplicationInfo2 extends DcmApplicationInfo {

    private int mUpdateVersionCode;
    private int mNoticeLv;
    private int mNoticeTmg;
    private String mNoticeMsg;
    private int mAutoUpdate;

    public DcmApplicationInfo2(String packageName, int versionCode,
            int hostingType, String aplId, int updateFlag, int status,
            boolean installed, int updateVersionCode, int noticeLv,
            int noticeTmg, String noticeMsg, int autoUpdate) {
        super(packageName, versionCode, hostingType, aplId, updateFlag, status,
                installed);
        mUpdateVersionCode = updateVersionCode;
        mNoticeLv = noticeLv;
        mNoticeTmg = noticeTmg;
        mNoticeMsg = noticeMsg;
        mAutoUpdate = autoUpdate;
    }

    /**
     * super(in) consumes the base fields first, so these reads start exactly where the base layout
     * ends and must match the order of the writes below.
     */
    private DcmApplicationInfo2(Parcel in) {
        super(in);

        mUpdateVersionCode = in.readInt();
        mNoticeLv = in.readInt();
        mNoticeTmg = in.readInt();
        mNoticeMsg = in.readString();
        mAutoUpdate = in.readInt();
    }

    public int getAuto() {
        return mAutoUpdate;
    }

    public int getNoticeLv() {
        return mNoticeLv;
    }

    public String getNoticeMsg() {
        return mNoticeMsg;
    }

    public int getNoticeTmg() {
        return mNoticeTmg;
    }

    public int getUpdateVersionCode() {
        return mUpdateVersionCode;
    }

    // Parcelable.Creator
    public static final Parcelable.Creator<DcmApplicationInfo2> CREATOR = new Parcelable.Creator<DcmApplicationInfo2>() {
        @Override
        public DcmApplicationInfo2 createFromParcel(Parcel in) {
            try {
                return new DcmApplicationInfo2(in);
            } catch (DcmApplicationInfo2Exception e) {
                // A DcmApplicationInfo2Exception while reading gives null instead of an instance.
                return null;
            }
        }

        @Override
        public DcmApplicationInfo2[] newArray(int size) {
            return new DcmApplicationInfo2[size];
        }
    };

    // writeToParcel
    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        // Base fields go first so the layout lines up with the constructor that calls super(in).
        super.writeToParcel(dest, flags);

        String state = "0";
        // States 0, 33, 13, 8 and 9 write the five extended fields in declaration order and then
        // return.
        do {
            switch (Integer.parseInt(state)) {
                case 0:
                    dest.writeInt(mUpdateVersionCode);
                    state = "33";
                    break;
                case 33:
                    dest.writeInt(mNoticeLv);
                    state = "13";
                    break;
                case 13:
                    dest.writeInt(mNoticeTmg);
                    state = "8";
                    break;
                case 8:
                    dest.writeString(mNoticeMsg);
                    state = "9";
                    break;
                case 9:
                    dest.writeInt(mAutoUpdate);
                    return;
            }
        } while (true);
    }

    /**
     * Null input returns null; otherwise the result has the same length, and element i is a new
     * DcmApplicationInfo copied from infos[i] without the extended fields. An empty array gives an
     * empty array, and a null element throws NullPointerException when its getter is called.
     */
    public static DcmApplicationInfo[] convertDcmApplicationInfo(
            DcmApplicationInfo2[] infos) {

        DcmApplicationInfo[] ret = null;
        boolean loop = true;

        if (infos == null) {

            return null;
        }

        String state = "0";
        do {
            switch (Integer.parseInt(state)) {
                case 0:
                    ret = new DcmApplicationInfo[infos.length];
                    state = "8";
                    break;
                case 8:
                    DcmApplicationInfo2 info;
                    int i = 0;
                    int length = infos.length;
                    // The loop condition stays true, so the loop ends only through the break once
                    // i reaches length; for two elements it copies indices 0 and 1 and exits at i
                    // == 2.
                    do {
                        if (!(i < length)) {

                            // This empty state is overwritten with "9" right after the loop, so
                            // the outer loop goes on to return ret.
                            state = "";
                            break;
                        }
                        info = infos[i];

                        // parseInt("0") is 0, so the package name always comes from the getter.
                        String packageName = Integer.parseInt("0") != 0 ? null
                                : info.getPackageName();

                        String step = "0";
                        boolean installed = true;
                        String aplId = null;

                        // These starting values are always replaced by the step loop below before
                        // the object is built.
                        int versionCode = 1;
                        int hostingType = 1;
                        int updateFlag = 1;
                        int status = 1;
                        // Steps 0, 9, 8, 5, 4 and 6 read each remaining base getter once, and the
                        // empty step ends the loop.
                        do {
                            switch (Integer.parseInt(step)) {
                                case 0:
                                    installed = info.isInstalled();
                                    step = "9";
                                    break;
                                case 9:
                                    versionCode = info.getVersionCode();
                                    step = "8";
                                    break;
                                case 8:
                                    hostingType = info.getHostingType();
                                    step = "5";
                                    break;
                                case 5:
                                    aplId = info.getAplId();
                                    step = "4";
                                    break;
                                case 4:
                                    updateFlag = info.getUpdateFlag();
                                    step = "6";
                                    break;
                                case 6:
                                    status = info.getStatus();
                                    step = "";
                                    break;
                            }
                        } while (!(step.length() == 0));

                        // The string fields are passed as references, so the copy shares the same
                        // String objects as the source element.
                        DcmApplicationInfo converted = new DcmApplicationInfo(
                                packageName, versionCode, hostingType, aplId,
                                updateFlag, status, installed);
                        ret[i] = converted;

                        i++;
                    } while (loop);

                    state = "9";
                    break;
                case 9:
                    return ret;

            }
        } while (true);
    }

}
