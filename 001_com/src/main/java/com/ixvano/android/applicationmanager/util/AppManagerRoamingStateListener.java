package com.ixvano.android.applicationmanager.util;

/**
 * ローミング状態のハンドリングリスナー
 */


public interface AppManagerRoamingStateListener {

    /**
     * ローミング状態の変更を通知する
     * @param inRoaming ローミング ? true : false
     */
    void onRoamingStateChanged(boolean inRoaming);
}
