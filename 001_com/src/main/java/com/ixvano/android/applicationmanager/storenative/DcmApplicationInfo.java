/*
 * Immutable description of one application as shown in a store listing: name, enabled flag,
 * versionCode, status, icon URL, rating and type. It implements Parcelable so instances can cross
 * component boundaries; CREATOR calls the private Parcel constructor, which reads the fields in
 * exactly the order writeToParcel writes them. By implementing DcmApplicationManagerConstants the
 * class inherits those constant names unqualified.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.os.Parcel;
import android.os.Parcelable;

import com.ixvano.android.applicationmanager.util.DcmApplicationManagerConstants;

public class DcmApplicationInfo implements DcmApplicationManagerConstants, Parcelable {

	public static final Parcelable.Creator<DcmApplicationInfo> CREATOR = new Parcelable.Creator<DcmApplicationInfo>() {
		@Override
		public DcmApplicationInfo createFromParcel(final Parcel in) {
			return new DcmApplicationInfo(in);
		}

		@Override
		public DcmApplicationInfo[] newArray(final int size) {
			return new DcmApplicationInfo[size];
		}
	};

	/**
	 * Both constructors assign every field, so these initial values are always overwritten.
	 */
	private String name = null;
	private boolean enabled = false;
	private int versionCode = 0;
	private int status = -1;
	private String iconUrl = null;
	private int rating = 0;
	private int type = 0;

	/**
	 * Reads name, enabled, versionCode, status, iconUrl, rating, type; this is not the public
	 * constructor's parameter order, so keep it matched to writeToParcel instead.
	 */
	private DcmApplicationInfo(final Parcel in) {
		this.name = in.readString();
		// The flag travels as an int; only exactly 1 yields true, so any other value written by a
		// mismatched writer reads as false.
		this.enabled = (in.readInt() == 1);
		this.versionCode = in.readInt();
		this.status = in.readInt();
		this.iconUrl = in.readString();
		this.rating = in.readInt();
		this.type = in.readInt();
	}

	/**
	 * DcmApplicationInfo のコンストラクタ.
	 *
	 * @param name アプリ名称
	 * @param versionCode APKのversionCode
	 * @param status ステータス
	 * @param iconUrl アイコンURL
	 * @param rating レート
	 * @param type タイプ
	 * @param enabled 有効/無効フラグ
	 */
	public DcmApplicationInfo(final String name, final int versionCode, final int status,
			final String iconUrl, final int rating, final int type, final boolean enabled) {
		this.name = name;
		this.versionCode = versionCode;
		this.status = status;
		this.iconUrl = iconUrl;
		this.rating = rating;
		this.type = type;
		this.enabled = enabled;

	}

	/**
	 * 有効/無効を取得する.
	 * @return 有効/無効フラグ (無効の場合はfalse)
	 */
	public final boolean isEnabled() {
		return this.enabled;
	}

	@Override
	public final int describeContents() {
		return 0;
	}

	/**
	 * APKのversionCodeを取得する.
	 * @return versionCode
	 */
	public final int getVersionCode() {
		return this.versionCode;
	}

	/**
	 * レートを取得する.
	 * @return レート
	 */
	public final int getRating() {
		return this.rating;
	}

	/**
	 * ステータスを取得する.
	 * @return ステータス
	 */
	public final int getStatus() {
		return this.status;
	}

	/**
	 * typeを取得する.
	 * @return type
	 */
	public final int getType() {
		return this.type;
	}

	/**
	 * アイコンURLを取得する.
	 * @return アイコンURL
	 */
	public final String getIconUrl() {
		return this.iconUrl;
	}

	/**
	 * アプリ名称を取得する.
	 * @return アプリ名称
	 */
	public final String getName() {
		return this.name;
	}

	@Override
	public final void writeToParcel(final Parcel dest, final int flags) {
		dest.writeString(this.name);
		// Parcel has no boolean write here, so true becomes 1 and false 0, decoded by the equality
		// test in the Parcel constructor.
		dest.writeInt(this.enabled ? 1 : 0);
		dest.writeInt(this.versionCode);
		dest.writeInt(this.status);
		dest.writeString(this.iconUrl);
		dest.writeInt(this.rating);
		dest.writeInt(this.type);

	}
}
