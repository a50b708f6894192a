/*
 * Declares the provisioning-screen callbacks: two are required and the rest default to no-ops. The
 * onShow*, onAuthRequest*, onWifiOffWait and onMobileActive defaults only forward, so an
 * implementer usually overrides just the detail methods.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

/**
 * Listener of the provisioning screens for the common ID authentication steps. CommonIDAutentication
 * calls the onShow* / onAuthRequest* / onWifiOffWait / onMobileActive forms; they pass on to the
 * forms the screens implement.
 */
public interface CommonIDProvisioningActivityListener {

    void onSettingAssistRequired();

    void onWifiDisconnectConfirmRequired();

    default void onAuthInfoGetting() {
    }

    default void onAuthInfoGetFinished() {
    }

    default void onWifiDisconnecting() {
    }

    default void onWifiDisconnectFinished() {
    }

    default void onAuthenticationStarted() {
    }

    default void onAuthenticationSucceeded() {
    }

    default void onAuthenticationFailed() {
    }

    default void onAuthenticationCanceled() {
    }

    default void onShowSettingAssist() {
        onSettingAssistRequired();
    }

    default void onShowWifiDisconnectConfirm() {
        onWifiDisconnectConfirmRequired();
    }

    /**
     * One start event fans out to two notifications, auth info getting first and authentication
     * started second. An override of this method drops both unless it calls them itself.
     */
    default void onAuthRequestStart() {
        onAuthInfoGetting();
        onAuthenticationStarted();
    }

    default void onAuthRequestEnd() {
        onAuthInfoGetFinished();
    }

    default void onWifiOffWait() {
        onWifiDisconnecting();
    }

    default void onMobileActive() {
        onWifiDisconnectFinished();
    }
}
