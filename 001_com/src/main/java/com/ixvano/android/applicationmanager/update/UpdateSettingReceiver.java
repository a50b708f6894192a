/*
 * On each broadcast, computes when the next download is due from the stored retry interval and the
 * last check time, and saves it through UpdateFile. It then acts on the shared collector. With no
 * collector, or no update manager, it starts DcmAppManagerService with one string extra. With a
 * collector, it reads the provisioning flag and calls applyUpdateSetting on the provisioning
 * manager: true when the intent action equals a decoded action string, false otherwise. The
 * collector is static, so init must run before a broadcast for the provisioning step to happen,
 * and unInit switches that step off for every receiver instance.
 */
package com.ixvano.android.applicationmanager.update;

import SqlLiteralStrings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.ixvano.android.applicationmanager.DcmAppManagerService;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * 概要： アップデート設定の通知を受信するクラス
 * 詳細： 通知を受け以降の処理を行う
 */


public class UpdateSettingReceiver extends BroadcastReceiver {
    /**
     * Shared by every instance of this receiver, so any instance handling a broadcast sees the
     * collector registered through another. It is set only by init while null and cleared only by
     * unInit.
     */
    private static ManagerCollector mCollector;

    /**
     * UpdateSettingReceiverインスタンスを初期化する
     * @param collector マネージャー群
     */
    public void init(ManagerCollector collector) {
        // Keeps the first collector. A second init while one is held only writes a trace message
        // and does not replace it, so unInit has to run before a different collector can be set.
        LogUtil.enterMethod();
        if (null == mCollector) {
            mCollector = collector;
            LogUtil.exitMethod();
        } else {
            int seed = MiscLiteralStrings.StringDecoder.seed();
            LogUtil.logTrace(MiscLiteralStrings.StringDecoder.decode(seed * 4 % seed != 0
                    ? MiscLiteralStrings.StringDecoder.decode("", 4) : "", 3));
        }
    }

    /**
     * Intentを受信する
     * @param context コンテキスト
     * @param intent 受付Intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.enterMethod();
        // Integer.parseInt("0") yields 0, so here and in each later check of this form the else
        // branch is the one that runs.
        int check = Integer.parseInt("0");
        int seed = 1;
        int infoDivisor;
        int infoKey;
        if (check != 0) {
            infoDivisor = 1;
            infoKey = 1;
        } else {
            infoDivisor = StringDecoder.seed();
            infoKey = 2499;
        }
        String infoMessage = StringDecoder.decode(infoKey,
                infoDivisor * 2 % infoDivisor == 0 ? ""
                : MiscLiteralStrings.StringDecoder.decode("", 29));
        int retryInterval;
        if (Integer.parseInt("0") != 0) {
            retryInterval = 1;
        } else {
            LogUtil.logInfo(infoMessage);
            // The stored retry interval, taken as seconds because it is multiplied by 1000 below.
            retryInterval = UpdateFile.getRetryInterval(context);
        }
        long interval = retryInterval;
        long curTime = 0L;
        // A zero interval leaves the saved download time unchanged.
        if (0 != interval) {
            long setTime = System.currentTimeMillis();
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 5;
            } else {
                interval = interval * 1000L;
                // Elapsed time is measured on the SystemClock.elapsedRealtime clock, so the value
                // from getLastCheckTime must be on that clock too. The result itself is anchored
                // to wall-clock time through setTime.
                curTime = SystemClock.elapsedRealtime();
                step = 13;
            }
            // 設定時刻 = 現在時刻 + （間隔 - 前回時刻からの経過時間）
            long downloadTime = setTime + (interval - (step != 0 ? curTime - UpdateFile.getLastCheckTime(context) : curTime));
            UpdateFile.saveDownloadTime(context, downloadTime);
        }

        // Runs when either the collector or its update manager is absent. In the second case the
        // provisioning block below also runs, so one broadcast both starts the service and calls
        // applyUpdateSetting.
        if (null == mCollector || null == mCollector.getUpdateManager()) {
            int warnSeed;
            int warnDivisor;
            int warnKey;
            if (Integer.parseInt("0") != 0) {
                warnSeed = 1;
                warnDivisor = 1;
                warnKey = 1;
            } else {
                warnSeed = StringDecoder.seed();
                warnKey = 1403;
                warnDivisor = warnSeed;
            }
            LogUtil.logWarning(StringDecoder.decode(warnKey,
                    warnSeed * 5 % warnDivisor != 0 ? MiscLiteralStrings.StringDecoder.decode("", 125)
                    : ""));
            Intent intentService = new Intent(context, DcmAppManagerService.class);
            int nameSeed = StringDecoder.seed();
            String extraName = StringDecoder.decode(124, nameSeed * 2 % nameSeed == 0 ? ""
                    : MiscLiteralStrings.StringDecoder.decode("", 86));
            int valueSeed = StringDecoder.seed();
            intentService.putExtra(extraName,
                    StringDecoder.decode(29,
                    valueSeed * 2 % valueSeed != 0 ? MiscLiteralStrings.StringDecoder.decode("", 83) : ""));
            // The extra's name and value both come from decoded strings and reach the service
            // through this intent.
            context.startService(intentService);
        }

        if (null != mCollector) {
            // Read before the action check so both branches pass the same flag.
            int flag = ProvisioningManager.getFlag(context);
            int step;
            int base;
            int offset;
            if (Integer.parseInt("0") != 0) {
                step = 7;
                flag = 1;
                base = 0;
                offset = 0;
            } else {
                step = 10;
                offset = 54;
                base = -47;
            }
            int actionSeed;
            int actionKey;
            int actionDivisor;
            if (step != 0) {
                actionSeed = StringDecoder.seed();
                // With base -47 and offset 54, the key is -101.
                actionKey = base - offset;
                actionDivisor = actionSeed;
            } else {
                actionSeed = 1;
                actionDivisor = 1;
                actionKey = 1;
            }
            // A matching action calls applyUpdateSetting with true; any other action takes the
            // branch that passes false.
            if (StringDecoder.decode(actionKey, actionSeed * 2 % actionDivisor != 0
                    ? MiscLiteralStrings.StringDecoder.decode("", 30) : "")
                    .equals(intent.getAction())) {
                int logSeed;
                int logKey;
                if (Integer.parseInt("0") != 0) {
                    logSeed = 1;
                    logKey = 1;
                } else {
                    logSeed = StringDecoder.seed();
                    logKey = 33;
                }
                String logMessage = StringDecoder.decode(logKey,
                        logSeed * 4 % logSeed != 0 ? MiscLiteralStrings.StringDecoder.decode("", 46) : "");
                ProvisioningManager provisioningManager;
                if (Integer.parseInt("0") != 0) {
                    provisioningManager = null;
                } else {
                    LogUtil.logFatal(logMessage);
                    provisioningManager = mCollector.getProvisioningManager();
                }
                provisioningManager.applyUpdateSetting(true, context, flag);
            } else {
                int logDivisor;
                int logKey;
                if (Integer.parseInt("0") != 0) {
                    logDivisor = 1;
                    logKey = 1;
                } else {
                    // Reuses the method-level seed variable, which the modulo below reads.
                    seed = StringDecoder.seed();
                    logKey = 1081;
                    logDivisor = seed;
                }
                LogUtil.logFatal(StringDecoder.decode(logKey,
                        seed * 4 % logDivisor != 0 ? StringDecoder.decode(73, "")
                        : ""));
                mCollector.getProvisioningManager().applyUpdateSetting(false, context, flag);
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * UpdateSettingReceiverインスタンスの参照を削除し非初期化の状態とする
     */
    public void unInit() {
        // When already uninitialised, it only writes a trace message. Otherwise it clears the
        // static field, so later broadcasts skip the provisioning step and take the service-start
        // path.
        LogUtil.enterMethod();
        if (null == mCollector) {
            int seed;
            int key;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                key = 1;
            } else {
                seed = StringDecoder.seed();
                key = 989;
            }
            LogUtil.logTrace(StringDecoder.decode(key,
                    seed * 2 % seed != 0
                    ? StringDecoder.decode(115, "")
                    : ""));
        } else {
            mCollector = null;
            LogUtil.exitMethod();
        }
    }
}
