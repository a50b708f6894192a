/*
 * Carries one provisioning service's name, description, icon format, icon bytes and two string
 * maps between components through an Android Parcel. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because Parcel reads are positional. Android uses CREATOR
 * to rebuild instances from that stream.
 */
package com.ixvano.android.applicationmanager.provisioning;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.TreeMap;

public class ProvisioningServiceInfoData implements Parcelable {
    public String mServiceName = null; 				// サービス名
    public String mServiceDescription = null; 			// サービス説明文
    public String mIconFormat = null; 					// イメージフォーマット
    public byte[] mImageData = null; 				// イメージデータ
    public Map<String, String> mAppMap = null; 				// パッケージ名MAP
    public Map<String, String> mAppName = null; 				// アプリケーション名MAP

    public static final Creator<ProvisioningServiceInfoData> CREATOR = new Creator<ProvisioningServiceInfoData>() {

        @Override
        public ProvisioningServiceInfoData createFromParcel(Parcel source) {
            return new ProvisioningServiceInfoData(source);
        }

        @Override
        public ProvisioningServiceInfoData[] newArray(int size) {
            return new ProvisioningServiceInfoData[size];
        }
    };

    public ProvisioningServiceInfoData() {}

    /**
     * Parcel変換する
     * @param in Parcel
     */
    public ProvisioningServiceInfoData(Parcel in) {
        mServiceName = in.readString();
        mServiceDescription = in.readString();
        mIconFormat = in.readString();
        // The byte count written ahead of the array sizes this buffer, which readByteArray fills
        // and expects to match the written length.
        int imagesize = in.readInt();
        mImageData = new byte[imagesize];
        in.readByteArray(mImageData);
        // With case-insensitive ordering, keys that differ only in case, such as "com.Example" and
        // "com.example", collapse into a single entry after reading.
        mAppMap = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
        mAppName = new TreeMap<String,String>(String.CASE_INSENSITIVE_ORDER);
        in.readMap(mAppMap, null);
        in.readMap(mAppName, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel変換する
     * @param out Parcel
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(mServiceName);
        out.writeString(mServiceDescription);
        out.writeString(mIconFormat);
        // mImageData must be non-null because its length is written first; an empty array writes 0
        // and reads back as an empty array.
        out.writeInt(mImageData.length);
        out.writeByteArray(mImageData);
        out.writeMap(mAppMap);
        out.writeMap(mAppName);
    }
}
