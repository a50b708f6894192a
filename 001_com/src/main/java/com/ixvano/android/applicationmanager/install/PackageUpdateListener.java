package com.ixvano.android.applicationmanager.install;

/**
 * パッケージの状態更新リスナ.
 */
public interface PackageUpdateListener {
    /**
     * 更新完了通知.
     * @param pkgname      更新したパッケージ名.
     * @param isInstalled  パッケージの状態.
     */
    void notifyUpdated(String pkgname, boolean isInstalled);

    default void onPackageUpdated(String pkgname, boolean isInstalled) { notifyUpdated(pkgname, isInstalled); }
}
