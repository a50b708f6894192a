package com.ixvano.android.applicationmanager.install;

/**
 * パッケージのインストーラリスナ.
 */
public interface PackageInstallListener {
    /**
     * インストール完了通知.
     * @param packageName パッケージ名.
     * @param path        パス.
     */
    void notifyInstalled(String packageName, String path);

    /**
     * インストール失敗通知.
     * @param packageName パッケージ名.
     * @param errorCode   インストールエラーコード.
     */
    void notifyInstallError(String packageName, int errorCode);
}
