/*
 * Holds the version code and name of one package, taken from an Android PackageInfo or left empty;
 * status is never set here, so it stays 0 until a caller assigns it.
 */
package com.ixvano.android.applicationmanager.install;

import android.content.pm.PackageInfo;

import com.ixvano.android.applicationmanager.util.CommonUtil;

/**
 *パッケージバージョン情報.
 */
public final class InstalledPackageInfo {
    /**
     * パッケージバージョンコード.
     */
    public int versionCode;

    /**
     * パッケージ名.
     */
    public String packageName;

    /**
     * Install status the update check reports for the package.
     */
    public int status;

    /**
     * 空のパッケージ情報を生成する.
     */
    public InstalledPackageInfo() {
        versionCode = 0;
        packageName = null;
    }

    /**
     * パッケージ情報を設定する.
     * @param pInfo - パッケージ情報
     */
    public InstalledPackageInfo(final PackageInfo pInfo) {
        // A null PackageInfo yields the same empty values as the no-argument constructor.
        if (pInfo == null) {
            versionCode = 0;
            packageName = null;
            return;
        }
        // The version code comes from CommonUtil, while the name is copied from the field.
        versionCode = CommonUtil.getVersionCode(pInfo);
        packageName = pInfo.packageName;
    }
}
