/*
 * Immutable snapshot of one application's download progress: an application id, the amount
 * downloaded so far and the total amount expected. It implements Parcelable so it can be passed
 * between Android components; CREATOR rebuilds an instance through the private Parcel constructor,
 * which reads the fields in the same order writeToParcel writes them.
 */
package com.ixvano.android.applicationmanager.download;

import android.os.Parcel;
import android.os.Parcelable;

public class DcmDownloadProgressInfo implements Parcelable {

	public static final Parcelable.Creator<DcmDownloadProgressInfo> CREATOR = new Parcelable.Creator<DcmDownloadProgressInfo>() {
		@Override
		public DcmDownloadProgressInfo createFromParcel(final Parcel in) {
			return new DcmDownloadProgressInfo(in);
		}

		@Override
		public DcmDownloadProgressInfo[] newArray(final int size) {
			return new DcmDownloadProgressInfo[size];
		}
	};

	/**
	 * Both constructors assign every field, so these initial values are always overwritten.
	 */
	private String appId = null;
	private long downloaded = -1;
	private long total = -1;

	/**
	 * Reads string, long, long; this order must stay in step with writeToParcel, or values land in
	 * the wrong fields.
	 */
	private DcmDownloadProgressInfo(final Parcel in) {
		this.appId = in.readString();
		this.downloaded = in.readLong();
		this.total = in.readLong();
	}

	/**
	 * DcmDownloadProgressInfoのコンストラクタ.
	 *
	 * @param id 対象アプリのapplicationId
	 * @param downloaded DLデータ量
	 * @param total 全体量
	 */
	public DcmDownloadProgressInfo(final String id, final long downloaded, final long total) {
		this.appId = id;
		this.downloaded = downloaded;
		this.total = total;
	}

	/**
	 * アプリID(applicationId)を取得する.
	 *
	 * @return applicationId
	 */
	public String getAppId() {
		return this.appId;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * DL予定データ量を取得する.
	 * @return DL予定データ量
	 */
	public long getTotal() {
		return this.total;
	}

	/**
	 * DLデータ量を取得する.
	 * @return DLデータ量
	 */
	public long getDownloaded() {
		return this.downloaded;
	}

	@Override
	public void writeToParcel(final Parcel dest, final int flags) {
		// Write order appId, downloaded, total is the contract the Parcel constructor reads back.
		dest.writeString(this.appId);
		dest.writeLong(this.downloaded);
		dest.writeLong(this.total);

	}
}
