/*
 * Callback that receives the name of a removed package.
 */
package com.ixvano.android.applicationmanager.install;

/**
 * パッケージのアンインストールリスナ.
 */
public interface PackageRemoveListener {
    /**
     * アンインストールパッケージ名通知.
     * @param packageName 削除したパッケージ名.
     */
    void notifyPackageRemoved(String packageName);

    /**
     * Forwards to notifyPackageRemoved, so implementations only supply that method.
     */
    default void onPackageRemoved(String packageName) { notifyPackageRemoved(packageName); }
}
