/*
 * Drains UpdateManager's queue of UpdateItems. For each item it picks the installed packages to
 * ask about and sends them through UpdateConnection.check. A good report is written to
 * UpdateDatabase and UpdateManager is told what is updatable; a failure is turned into a
 * MessageNotifier message and code by handleConnectError, then sent with notifyError. The
 * collector supplies the shared UpdateManager, InstallManager and Context, and UpdateManager holds
 * the current item, retry count, interval and next run time this thread rewrites. Without network,
 * scheduleRetry books a 10, 20 or 30 minute retry or reports NETWORK_UNAVAILABLE. An empty queue
 * ends the loop.
 */
package com.ixvano.android.applicationmanager;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;

import com.crashlytics.android.answers.R$1;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Random;

import jp.co.ixvano.authmodule.AuthManager;

/**
 * Both fields are set once by the constructor and never reassigned. Per-item state lives in the
 * locals of run or in UpdateManager. getServicePendingIntent reads UpdateManager back through
 * collector while an error is being handled, so that state must still be in place at that point.
 */
public class UpdateThread implements Runnable {
    /** ManagerCollectorインスタンス */
    private ManagerCollector collector = null;

    /** Activity遷移用ハンドラ */
    private Handler handler = null;

    /**
     * アップデート間隔.
     * 12時間(秒).
     */
    private static final int UPDATE_INTERVAL_SECONDS = 43200;

    /**
     * Request codes handed to PendingIntent.getActivity and getService. getServicePendingIntent
     * also compares its code with requestCodeReauth, requestCodeRetry and requestCodeCheck to pick
     * which boolean extra goes on the intent. showUpdateNotification uses requestCodeMessage for
     * its content intent.
     */
    static final int requestCodeNotify = 10003;
    static final int requestCodeDefault = 10003;
    static final int requestCodeRetry = 10006;
    static final int requestCodeMessage = 10002;
    static final int requestCodeNotice = 10001;
    static final int requestCodeReauth = 10004;
    static final int requestCodeCheck = 10005;
    /**
     * Compared with UpdateManager's retry count in run. A count above this value means a retry
     * booked by scheduleRetry is still pending, so preferences are read again and the retry state
     * is cleared after the next server attempt.
     */
    static final int stateNone = 0;
    static final int stateIdle = 0;
    static final int statePending = 1;
    static final int stateDone = 2;
    static final int flagOne = 1;

    /**
     * Stores both references without checking them. run dereferences collector on its second
     * statement, so a null collector fails at once, while the handler is only passed on to each
     * UpdateConnection.
     */
    UpdateThread(final ManagerCollector al_Collector, final Handler al_Handler) {
        collector = al_Collector;
        handler = al_Handler;
    }

    /**
     * run
     * 待ち行列のアップデート項目を順に処理するThread。
     */
    @Override
    public void run() {
        // The managers, the context and the database are fetched once and reused for every queued
        // item. db comes from UpdateManager rather than being created here.
        LogUtil.enter();
        UpdateManager um = collector.getUpdateManager();
        InstallManager im = collector.getInstallManager();
        Context context = collector.getContext();
        UpdateDatabase db = um.getDatabase();

        // Carries the previous item's error into the next iteration. The SUB_STATUS handling reads
        // it to tell a first SUB_STATUS failure from a repeated one, a successful item stores null
        // into it, and it is the exception handed to notifyError.
        UpdateConnectException lastException = null;
        UpdateItem item;
        // The label lets the package-state check jump straight to the next queued item from inside
        // the nested code.
        itemLoop:
        while (true) {
            LogUtil.debug(R$1.lastIndexOf(297, ""));
            // prepareNextItem advances the queue. getCurrentItem returns the item it chose, or
            // null once nothing is left. The item stays current until the next call, and
            // getServicePendingIntent relies on that while errors are shown.
            um.prepareNextItem();
            item = um.getCurrentItem();

            if (item == null) {
                LogUtil.debug(R$1.lastIndexOf(88, ""));
                // Message what=1 to UpdateManager's handler reports that the queue ran dry. The
                // break then leads to onFinished and, because item is null, one more
                // updateRunningState.
                Message.obtain(um.getHandler(), 1).sendToTarget();
                break;
            }

            um.updateRunningState();

            String source = item.getSource();
            // With no network connection this whole block is skipped, and scheduleRetry after the
            // block handles the item instead.
            if (CommonUtil.isNetworkConnected(context)) {
                // Comparing the item's source with a fixed string selects the scheduled-check
                // path. On it a pending retry re-reads settings, saved packages may be used, a
                // connection or timeout failure can become a local error, and a success can
                // randomize the next run.
                boolean flagSelfUpdate = (source != null) && source.equals(R$1.lastIndexOf(5, ""));
                if (flagSelfUpdate) {
                    if (um.getRetryCount() > stateNone) {
                        // リトライ待ちの場合は、設定状態を再度取得する。
                        LogUtil.debug(R$1.lastIndexOf(5, ""));
                        // Two preference checks follow. If either aborts, the next run becomes the
                        // last notify time plus the interval in milliseconds, the retry count is
                        // zeroed and saved, and the item is dropped without contacting the server.
                        // With an interval of 43200 seconds the offset is 43,200,000 ms.
                        SharedPreferences sp = context.getSharedPreferences(R$1.lastIndexOf(4, ""), Context.MODE_PRIVATE);
                        boolean autoEnabled = sp.getBoolean(com.crashlytics.android.R$1.split("", 5), true);
                        LogUtil.debug(R$1.lastIndexOf(18, "") + autoEnabled);
                        boolean conditionFlag = CommonUtil.isDownloadAllowed(context);
                        LogUtil.debug(R$1.lastIndexOf(166, "") + conditionFlag);

                        // Aborts when the first boolean preference (default true) is false while
                        // CommonUtil.isDownloadAllowed reports true.
                        if (!autoEnabled && conditionFlag) {
                            LogUtil.warn(com.crashlytics.android.R$1.split("", 46));
                            LogUtil.debug(R$1.lastIndexOf(-45, ""));
                            um.setNextSchedule(UpdateFile.getLastTime(collector.getContext()),
                                    UpdateFile.getLastNotifyTime(collector.getContext()) + um.getUpdateInterval() * 1000);
                            um.save();
                            um.setRetryCount(0);
                            um.saveRetryCount();
                            continue;
                        }
                        // Aborts when downloads are allowed and a second boolean preference, which
                        // defaults to false, has not been set to true.
                        if (conditionFlag && !sp.getBoolean(R$1.lastIndexOf(-94, ""), false)) {
                            LogUtil.warn(R$1.lastIndexOf(203, ""));
                            LogUtil.debug(R$1.lastIndexOf(197, ""));
                            um.setNextSchedule(UpdateFile.getLastTime(collector.getContext()),
                                    UpdateFile.getLastNotifyTime(collector.getContext()) + um.getUpdateInterval() * 1000);
                            um.save();
                            um.setRetryCount(0);
                            um.saveRetryCount();
                            continue;
                        }
                    }
                    LogUtil.debug(R$1.lastIndexOf(28, ""));
                    // Reached by scheduled checks that passed both retry checks or had no retry
                    // pending. The item is marked done before the server is asked, so a failed
                    // check does not undo the mark.
                    UpdateFile.markUpdateDone(context);
                }

                // newPackages gathers placeholder entries for named packages that InstallManager
                // could not find; processReportForPackage later answers 0 for them. map holds the
                // per-package result codes that sendCheckResults sends at the end.
                ArrayList<InstalledPackageInfo> newPackages = new ArrayList<InstalledPackageInfo>();
                HashMap<String, Integer> map = new HashMap<String, Integer>();
                DcmApplicationInfo[] ati;
                int[] states2;
                // getApplicationInfos fills states2 in parallel with getPackages(), and a state of
                // 1 marks a package to send to the server. For states {0, 1, 2} the loop stops at
                // index 1 with hasTarget true.
                if (item.hasPackageStates()) {
                    states2 = new int[item.getPackages().length];
                    ati = um.getApplicationInfos(item.getPackages(), item.getOptions(), states2);

                    boolean hasTarget = false;
                    for (int i = 0; i < states2.length; i++) {
                        if (states2[i] == 1) {
                            LogUtil.debug(com.crashlytics.android.R$1.split("", -21));
                            hasTarget = true;
                            break;
                        }
                    }
                    // 処理対象のパッケージが無い場合は状態だけ通知する。
                    if (!hasTarget) {
                        // With no state-1 entry, the states are reported as received and the item
                        // ends here. There is no server call and no retry-count reset on this
                        // path.
                        LogUtil.debug(R$1.lastIndexOf(4, ""));
                        um.notifyApplicationStates(source, ati, states2);
                        um.save();
                        continue itemLoop;
                    }
                } else {
                    // Items without package states leave ati and states2 null, and notifyError
                    // later receives these nulls.
                    ati = null;
                    states2 = null;
                }

                // 対象パッケージ設定:自動アップデートの場合は保存済みのパッケージ情報を使う
                InstalledPackageInfo[] packages;
                boolean useSavedPackages;
                // Scheduled checks with auto update enabled send the package list UpdateFile saved
                // earlier. useSavedPackages later decides whether that list is cleared and the
                // next run randomized.
                if (flagSelfUpdate && UpdateFile.isAutoUpdateEnabled(context)) {
                    LogUtil.debug(com.crashlytics.android.R$1.split("", -58));
                    packages = UpdateFile.loadInstalledPackages(context);
                    useSavedPackages = true;
                } else {
                    // Branches are tried in this order. An all-update item ignores any target ID
                    // or package names, and a target ID wins over package names and package
                    // states. An item with none of these sends null packages.
                    if (item.isAllUpdate()) {
                        //全パッケージ更新の場合
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 11));
                        // findUnregisteredPackages returns every installed package on the first
                        // check, and afterwards only packages that have no database row.
                        packages = findUnregisteredPackages(um, im, db);
                    } else if (item.getTargetId() != null) {
                        //パッケージ指定の場合
                        LogUtil.debug(R$1.lastIndexOf(4, ""));
                        // A null result means no installed package matched the target; the check
                        // right after the selection turns that into an error.
                        packages = findPackagesForItem(im, db, item.getTargetId());
                    } else if (item.getPackageNames() != null) {
                        //複数パッケージ指定の場合
                        LogUtil.debug(R$1.lastIndexOf(75, ""));
                        // Placeholders for missing packages go into newPackages as well as into
                        // the returned array.
                        packages = collectPackagesByName(item, im, newPackages);
                    } else if (item.hasPackageStates()) {
                        //複数パッケージ個別指定の場合
                        LogUtil.debug(R$1.lastIndexOf(30, ""));
                        // Only state-1 packages are collected. states2 is non-null here because
                        // hasPackageStates() was already true when states2 was filled.
                        packages = collectInstalledPackages(item, im, newPackages, states2);
                    } else {
                        packages = null;
                    }
                    useSavedPackages = false;
                }

                // Only target-ID items treat an empty lookup as an error. The exception gets a
                // code from a string constant, is reported through notifyError and becomes
                // lastException, and the retry count file is reset. Other items go on with null
                // packages, which filterPackages returns as null.
                if ((item.getTargetId() != null) && (packages == null)) {
                    // パッケージ指定でアプリが見つからない場合はスキップする。
                    LogUtil.warn(R$1.lastIndexOf(6, ""));
                    String code = R$1.lastIndexOf(1003, "");
                    lastException = new UpdateConnectException(null, code);
                    um.notifyError(source, lastException, ati, states2);
                    um.save();
                    UpdateFile.resetRetryCount(context);
                    continue;
                }

                // Every value the connection needs is gathered before it is built. bAutoUpdate is
                // read from UpdateFile again rather than reusing the earlier package-selection
                // check.
                Handler connectHandler = this.handler;
                String itemId = item.getRequestId();
                int retry = item.getRetry();
                ApplicationAuthenticationService.AuthServiceTriggerType authServiceTriggerType =
                        getAuthTriggerType(item);
                boolean bAutoUpdate = UpdateFile.isAutoUpdateEnabled(context);
                boolean isDespPending = item.isDespPending();
                boolean isNotChangeUpdateApService = item.isNotChangeUpdateApService();

                UpdateConnection connection = new UpdateConnection(context, connectHandler, itemId,
                        retry, authServiceTriggerType, bAutoUpdate,
                        isDespPending, isNotChangeUpdateApService);
                UpdateVersionUpReport versionUpReport;
                UpdateConnectException e;
                try {
                    LogUtil.debug(com.crashlytics.android.R$1.split("", 3));
                    // For named-package items, filterPackages keeps packages that CommonUtil
                    // reports installed; for other items it keeps those CommonUtil accepts as
                    // targets. It returns null for null input or when nothing is kept, and check
                    // receives that null as is.
                    versionUpReport = connection.check(filterPackages(context, packages,
                            item.getPackageNames() != null));
                    e = null;
                } catch (UpdateConnectException exp) {
                    // e stays the caught exception unless the SUB_STATUS handling leaves early.
                    // Its error type and code may be rewritten below before handleConnectError
                    // sees it.
                    e = exp;
                    LogUtil.exception(e.toString(), e);

                    // A first SUB_STATUS failure with sub status 2, or with none (read as 1000),
                    // is tolerated. e is stored in lastException and the item is left without
                    // clearing authentication, reporting it or resetting retries. A second
                    // consecutive SUB_STATUS, or a first one with any other sub status, reaches
                    // AuthManager.clearAuthInfo. Trace: no sub status gives 1000 and the loop
                    // continues; if the next item fails with SUB_STATUS again, lastException
                    // already holds SUB_STATUS and the info is cleared.
                    if (e.getError() == UpdateError.SUB_STATUS) {
                        LogUtil.info(com.crashlytics.android.R$1.split("", 3));
                        LogUtil.warn(R$1.lastIndexOf(53, "") + lastException);
                        // 連続した場合のみ認証情報をクリアする
                        if ((lastException == null) || (lastException.getError() != UpdateError.SUB_STATUS)) {
                            int serverStatus;
                            if (connection.getSubStatus() != null) {
                                serverStatus = connection.getSubStatus();
                            } else {
                                serverStatus = 1000;
                            }
                            LogUtil.debug(com.crashlytics.android.R$1.split("", 77) + serverStatus);
                            if ((serverStatus == 1000) || (serverStatus == 2)) {
                                LogUtil.warn(R$1.lastIndexOf(4, ""));
                                lastException = e;
                                continue;
                            }
                        }
                        LogUtil.info(com.crashlytics.android.R$1.split("", 651));
                        AuthManager.clearAuthInfo(context);
                    }
                    // prevState is read after the SUB_STATUS handling, which never changes the
                    // error type.
                    UpdateError prevState = e.getError();

                    // A lost network, or a connection or timeout failure on the scheduled path, is
                    // reclassified as a LOCAL error so handleConnectError takes its LOCAL branch.
                    // The checks run in order: restricted network (code 26), disabled settings
                    // (code 27), then the download rules.
                    if (!CommonUtil.isNetworkConnected(context)
                            || ((prevState == UpdateError.CONNECTION) && flagSelfUpdate)
                            || ((prevState == UpdateError.TIMEOUT) && flagSelfUpdate)) {
                        MessageNotifier.Message noticeStyle;
                        if (CommonUtil.isNetworkRestricted(context)) {
                            LogUtil.info(R$1.lastIndexOf(124, ""));
                            e.setError(UpdateError.LOCAL);
                            e.setCode(26);
                            noticeStyle = MessageNotifier.Message.AUTH_ERROR_4003;
                        } else if (!CommonUtil.isSettingsEnabled(context)) {
                            LogUtil.info(R$1.lastIndexOf(61, ""));
                            e.setError(UpdateError.LOCAL);
                            e.setCode(27);
                            noticeStyle = MessageNotifier.Message.AUTH_ERROR_4002;
                        } else {
                            // If downloads are not allowed, or Wi-Fi is connected, a retry is
                            // booked instead of reporting. scheduleRetry returns 1 on every path,
                            // so the loop moves on with e remembered. Otherwise the error gets
                            // code 44.
                            if (!CommonUtil.isDownloadAllowed(context) || CommonUtil.isWifiConnected(context)) {
                                LogUtil.info(com.crashlytics.android.R$1.split("", -80));
                                if (scheduleRetry(context, um, item) == 1) {
                                    lastException = e;
                                    continue;
                                }
                                break;
                            }
                            LogUtil.info(R$1.lastIndexOf(94, ""));
                            e.setError(UpdateError.LOCAL);
                            e.setCode(44);
                            noticeStyle = MessageNotifier.Message.AUTH_ERROR_4001;
                        }
                        // handleConnectError's LOCAL branch shows the message chosen here, and for
                        // code 27 it adds the settings screen intent.
                        e.setNotifyMessage(noticeStyle);
                    }

                    versionUpReport = null;
                } catch (Throwable th) {
                    // Any other failure, checked or unchecked, is wrapped so the error branch
                    // below still runs with a non-null exception.
                    LogUtil.exception(th.toString(), th);
                    e = new UpdateConnectException(null, th);
                    versionUpReport = null;
                }

                // 終了時リトライ状態をリセットしておく
                if (um.getRetryCount() > stateNone) {
                    // After a server attempt, a pending retry is cancelled. The check interval
                    // file is restored from UpdateManager's interval, and the count is zeroed and
                    // saved. The early SUB_STATUS continue skips this step.
                    LogUtil.debug(com.crashlytics.android.R$1.split("", 106));
                    UpdateFile.setCheckInterval(context, um.getUpdateInterval());
                    um.setRetryCount(0);
                    um.saveRetryCount();
                }
                if ((e == null) && (versionUpReport != null)) {
                    // Success for a scheduled check sent from saved packages. The update flag and
                    // the saved list are cleared and saved, then the next run is placed a random 0
                    // to 43,199 seconds ahead.
                    if (useSavedPackages) {
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 139));
                        UpdateFile.resetUpdateFlag(context);
                        UpdateFile.clearInstalledPackages(context);
                        um.save();

                        // 次回起動時間を12時間以内のランダムな時間に設定する
                        Calendar cal = Calendar.getInstance();
                        cal.setTimeInMillis(System.currentTimeMillis());
                        // The bound is exclusive, so randomValue ranges from 0 to 43,199.
                        // Multiplied by 1000 it stays below 43,200,000 and fits in an int.
                        int randomValue = new Random().nextInt(UPDATE_INTERVAL_SECONDS);
                        LogUtil.debug(R$1.lastIndexOf(44, "") + randomValue);
                        cal.add(Calendar.SECOND, randomValue);

                        // Two clocks are kept. PREVIOUS_TIME is wall-clock time (now plus the
                        // offset) for saveTimestamp, and time is elapsedRealtime plus the offset
                        // in milliseconds for setNextExecTime. With randomValue 3600 and
                        // elapsedRealtime 1,000,000, time is 3,601,000.
                        long PREVIOUS_TIME = cal.getTimeInMillis();
                        long CURRENT_TIME = SystemClock.elapsedRealtime();
                        long time = randomValue * 1000 + CURRENT_TIME;

                        Date updateDate = new Date(PREVIOUS_TIME);
                        LogUtil.debug(R$1.lastIndexOf(-12, "") + updateDate);
                        LogUtil.debug(R$1.lastIndexOf(-45, "") + CURRENT_TIME);
                        LogUtil.debug(R$1.lastIndexOf(6, "") + time);

                        // The check interval file gets the random offset in seconds, while
                        // UpdateManager's interval returns to the full 43200. The two stored
                        // intervals therefore differ after this path.
                        UpdateFile.saveTimestamp(context, PREVIOUS_TIME);
                        UpdateFile.setLastCheckTime(context, CURRENT_TIME);
                        um.setUpdateInterval(UPDATE_INTERVAL_SECONDS);
                        UpdateFile.setCheckInterval(context, randomValue);
                        um.setNextExecTime(time);
                        UpdateFile.resetRetryCount(context);
                    } else {
                        // A general check adopts the interval returned by the server, both in
                        // UpdateManager and in the check interval file. A scheduled general check
                        // also hands the self-update version, URL and flag to UpdateManager.
                        // Targeted and package-state checks keep the current interval.
                        if ((item.getTargetId() == null) && !item.hasPackageStates()) {
                            um.setUpdateInterval(versionUpReport.getInterval());
                            UpdateFile.setCheckInterval(collector.getContext(), versionUpReport.getInterval());
                            LogUtil.info(com.crashlytics.android.R$1.split("", 1037) + um.getUpdateInterval());
                            if (flagSelfUpdate) {
                                LogUtil.info(com.crashlytics.android.R$1.split("", 6));
                                um.setSelfUpdateInfo(versionUpReport.getSelfVersion(), versionUpReport.getSelfUrl(),
                                        versionUpReport.getSelfFlag());
                            }
                        } else {
                            LogUtil.info(R$1.lastIndexOf(72, ""));
                        }

                        ArrayList<UpdateDatabase.UpdateDbRow> tmpList;
                        // Items without package names or states write every report row into the
                        // database; the other items go through per-package handling in the else
                        // branch.
                        if ((item.getPackageNames() == null) && !item.hasPackageStates()) {
                            LogUtil.debug(R$1.lastIndexOf(477, ""));
                            boolean myapNext;
                            // With no target, a scheduled check scans the reports with
                            // checkReportForUpdates and stops at the first one that shows a
                            // change. That result later sets the self-update state to 0.
                            if (item.getTargetId() == null) {
                                LogUtil.info(R$1.lastIndexOf(-46, ""));
                                if (flagSelfUpdate) {
                                    myapNext = false;
                                    for (UpdateApplicationReport tel2 : versionUpReport.getApplicationReports()) {
                                        myapNext = checkReportForUpdates(tel2, db);
                                        if (myapNext) {
                                            break;
                                        }
                                    }
                                } else {
                                    myapNext = false;
                                }
                                // On the first check, db.clear(null) runs before any row of this
                                // report is written.
                                if (um.isFirstCheck()) {
                                    LogUtil.info(com.crashlytics.android.R$1.split("", 5));
                                    db.clear(null);
                                }
                                // tmpList is non-null only for untargeted items. It gathers rows
                                // stored with status 1 and noticeState 0, and whether it is
                                // non-null later decides if clearPreferences runs.
                                tmpList = new ArrayList<UpdateDatabase.UpdateDbRow>();
                            } else {
                                tmpList = null;
                                myapNext = false;
                            }
                            // Each report becomes a database row. update is tried first and insert
                            // only when update returns false, with flagSelfUpdate passed to
                            // insert. ret is the result of whichever call ran last.
                            for (UpdateApplicationReport tr : versionUpReport.getApplicationReports()) {
                                UpdateDatabase.UpdateDbRow dbRow = db.toRow(tr);
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 4) + tr.getTitle());
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 4) + tr.getPackageName());
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 115) + tr.getStatus());
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 6) + tr.getCode());
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 4) + tr.getBillingFlag());
                                LogUtil.debug(R$1.lastIndexOf(5, "") + tr.getVersionCode());
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 6) + tr.getStockError());
                                LogUtil.debug(R$1.lastIndexOf(1, "") + tr.getDetail());

                                boolean ret = db.update(dbRow);
                                if (!ret) {
                                    LogUtil.info(R$1.lastIndexOf(4, ""));
                                    ret = db.insert(dbRow, flagSelfUpdate);
                                }
                                if (ret && (tmpList != null) && (dbRow.status == 1) && (dbRow.noticeState == 0)) {
                                    tmpList.add(dbRow);
                                }
                            }
                            if (myapNext) {
                                um.setSelfUpdateState(0);
                            }
                        } else {
                            // Named packages are judged one at a time against the report. Each one
                            // writes a result into map, unless its report is missing or its code
                            // or billing flag gives no decision.
                            if (item.getPackageNames() != null) {
                                LogUtil.info(com.crashlytics.android.R$1.split("", 1829));
                                for (String packageName : item.getPackageNames()) {
                                    processReportForPackage(db, versionUpReport, packageName, newPackages, map);
                                }
                            } else if (item.hasPackageStates()) {
                                // Package-state items build one DcmApplicationInfo per report for
                                // the later state notice. Only reports for packages InstallManager
                                // calls updatable are written to the database.
                                LogUtil.info(com.crashlytics.android.R$1.split("", 1485));
                                ArrayList<DcmApplicationInfo> appInfoForAhcheck = new ArrayList<DcmApplicationInfo>();
                                for (UpdateApplicationReport tr : versionUpReport.getApplicationReports()) {
                                    UpdateDatabase.UpdateDbRow dbRow = db.toRow(tr);
                                    boolean beInstalled = im.isUpdatable(tr.getPackageName());
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", -30) + tr.getTitle());
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", 48) + tr.getPackageName());
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", 3) + tr.getStatus());
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", 1525) + tr.getCode());
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", 91) + tr.getBillingFlag());
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", -72) + beInstalled);

                                    int newapno;
                                    // Report status 0 maps to 0 and status 1 to 1. Status 2, or
                                    // any other value, maps to -1.
                                    switch (tr.getStatus()) {
                                        case 0:
                                            LogUtil.debug(tr.getPackageName() + R$1.lastIndexOf(-73, ""));
                                            newapno = 0;
                                            break;
                                        case 1:
                                            LogUtil.debug(tr.getPackageName() + R$1.lastIndexOf(1209, ""));
                                            newapno = 1;
                                            break;
                                        case 2:
                                            LogUtil.debug(tr.getPackageName() + R$1.lastIndexOf(-2, ""));
                                            newapno = -1;
                                            break;
                                        default:
                                            LogUtil.warn(tr.getPackageName() + R$1.lastIndexOf(-35, ""));
                                            newapno = -1;
                                            break;
                                    }

                                    // Code 0 gives flag 0. Code 1 gives 1 with billing flag 0 and
                                    // 2 with billing flag 1, and anything else gives -1. Example:
                                    // code 1 with billing flag 1 stores flag 2.
                                    int flag;
                                    if (tr.getCode() == 0) {
                                        LogUtil.debug(tr.getPackageName() + R$1.lastIndexOf(119, ""));
                                        flag = 0;
                                    } else if ((tr.getCode() == 1) && (tr.getBillingFlag() == 0)) {
                                        LogUtil.debug(tr.getPackageName() + com.crashlytics.android.R$1.split("", 495));
                                        flag = 1;
                                    } else if ((tr.getCode() == 1) && (tr.getBillingFlag() == 1)) {
                                        LogUtil.debug(tr.getPackageName() + R$1.lastIndexOf(4, ""));
                                        flag = 2;
                                    } else {
                                        if (tr.getCode() == 1) {
                                            LogUtil.debug(tr.getPackageName() + com.crashlytics.android.R$1.split("", 1645));
                                        }
                                        flag = -1;
                                    }

                                    // The installed version code comes from PackageManager. 0 is
                                    // used when InstallManager reports the package not updatable
                                    // or PackageManager no longer finds it.
                                    int vcode;
                                    if (beInstalled) {
                                        PackageManager packageManager = context.getPackageManager();
                                        try {
                                            vcode = packageManager.getPackageInfo(tr.getPackageName(), 0).versionCode;
                                        } catch (PackageManager.NameNotFoundException e1) {
                                            LogUtil.warn(com.crashlytics.android.R$1.split("", 1) + e1.toString());
                                            vcode = 0;
                                        }
                                    } else {
                                        vcode = 0;
                                    }
                                    appInfoForAhcheck.add(new DcmApplicationInfo(tr.getPackageName(), vcode,
                                            newapno, tr.getTitle(), flag, 0, beInstalled));

                                    // インストールされているアプリのみDBを更新する
                                    if (beInstalled) {
                                        LogUtil.info(tr.getPackageName() + R$1.lastIndexOf(1269, ""));
                                        // update first, then insert. Failing both is only logged
                                        // and the loop continues with the next report.
                                        boolean isSame = db.update(dbRow);
                                        if (!isSame) {
                                            LogUtil.info(R$1.lastIndexOf(87, ""));
                                            isSame = db.insert(dbRow, false);
                                        }
                                        if (!isSame) {
                                            LogUtil.error(com.crashlytics.android.R$1.split("", 19));
                                        }
                                    } else {
                                        LogUtil.info(tr.getPackageName() + R$1.lastIndexOf(5, ""));
                                    }
                                }
                                DcmApplicationInfo[] appInfo2 =
                                        appInfoForAhcheck.toArray(new DcmApplicationInfo[appInfoForAhcheck.size()]);

                                // 処理対象(状態1)のパッケージ情報を受信結果で置き換える
                                int countInfo = appInfo2.length;
                                // Pairing is by position: the k-th received info replaces the k-th
                                // ati entry whose state is 1. The loop stops early when there are
                                // fewer infos than such entries. For states {1, 0, 1} and two
                                // infos, ati[0] and ati[2] are replaced and ati[1] is kept.
                                int countPackages = ati.length;
                                LogUtil.debug(R$1.lastIndexOf(357, "") + countPackages);
                                int countUpdateable = 0;
                                for (int ipack = 0; ipack < countPackages; ipack++) {
                                    if (states2[ipack] == 1) {
                                        if (countInfo <= countUpdateable) {
                                            LogUtil.error(com.crashlytics.android.R$1.split("", 5) + countInfo
                                                    + R$1.lastIndexOf(3, "") + countUpdateable + "");
                                            break;
                                        }
                                        ati[ipack] = appInfo2[countUpdateable];
                                        countUpdateable++;
                                    }
                                }
                                // States go out with the replaced entries; entries whose state is
                                // not 1 keep what getApplicationInfos returned.
                                um.notifyApplicationStates(source, ati, states2);
                            }
                            // tmpList stays null on the package-name and package-state paths, so
                            // clearPreferences further down cannot run for them.
                            tmpList = null;
                        }

                        // Two queues are built from the updatable rows, limited to the target key
                        // when the item has a target. needAuthPackages pairs each row's itemId
                        // with its installed label, which is null when PackageManager lacks the
                        // package. needInfoPackages pairs the itemId with a version string
                        // formatted from versionNumber, or null when versionNumber is -1.
                        Queue<Pair<String, String>> needAuthPackages = new LinkedList<Pair<String, String>>();
                        Queue<Pair<String, String>> needInfoPackages = new LinkedList<Pair<String, String>>();

                        UpdateDatabase.UpdateDbRow[] upRows = db.getUpdatableRows(
                                item.getTargetId() == null ? null : CommonUtil.toTargetKey(item.getTargetId()));
                        for (UpdateDatabase.UpdateDbRow upRow : upRows) {
                            String appName = getAppLabel(upRow.packageName);
                            String appPackageName = upRow.itemId;
                            needAuthPackages.add(new Pair<String, String>(appPackageName, appName));

                            String appVersionName = upRow.versionNumber != -1
                                    ? String.format(com.crashlytics.android.R$1.split("", 165),
                                    Integer.valueOf(upRow.versionNumber)) : null;
                            needInfoPackages.add(new Pair<String, String>(upRow.itemId, appVersionName));
                        }

                        int updatableCount = upRows.length;
                        LogUtil.info(R$1.lastIndexOf(157, "") + updatableCount);

                        // Computed again from the same item, so it matches the trigger type given
                        // to the connection.
                        ApplicationAuthenticationService.AuthServiceTriggerType type =
                                getAuthTriggerType(item);

                        // With no updatable row nothing is sent. Named-package items ask for
                        // authentication only when the trigger type is INSTALL; every other item
                        // hands both queues to notifyUpdatable.
                        if (updatableCount > 0) {
                            LogUtil.debug(com.crashlytics.android.R$1.split("", 129));
                            if (item.getPackageNames() != null) {
                                if (type == ApplicationAuthenticationService.AuthServiceTriggerType.INSTALL) {
                                    LogUtil.info(R$1.lastIndexOf(5, ""));
                                    um.requestAuthentication(needAuthPackages, item.isUpdateOnly(), false, false);
                                }
                            } else {
                                LogUtil.info(com.crashlytics.android.R$1.split("", 1443));
                                um.notifyUpdatable(needAuthPackages, item.isUpdateOnly(), needInfoPackages, false, false);
                            }
                        }

                        // The unregistered count uses the same target-key restriction as the
                        // updatable rows.
                        int unregisteredCount = db.getUnregisteredRows(
                                item.getTargetId() == null ? null : CommonUtil.toTargetKey(item.getTargetId())).length;
                        LogUtil.info(R$1.lastIndexOf(4, "") + unregisteredCount);
                        if (unregisteredCount > 0) {
                            LogUtil.debug(R$1.lastIndexOf(-21, ""));
                            // Only items without package names or states act on unregistered rows.
                            // Non-scheduled ones just log. Scheduled ones check a boolean
                            // preference (default true), then start auto update on the self-app
                            // rows or report the counts.
                            if ((item.getPackageNames() == null) && !item.hasPackageStates()) {
                                if (!flagSelfUpdate) {
                                    if (type != ApplicationAuthenticationService.AuthServiceTriggerType.INSTALL) {
                                        if (item.getTargetId() == null) {
                                            LogUtil.debug(com.crashlytics.android.R$1.split("", 1173));
                                        } else {
                                            LogUtil.debug(com.crashlytics.android.R$1.split("", -77));
                                        }
                                    }
                                } else if (context.getSharedPreferences(R$1.lastIndexOf(-56, ""), Context.MODE_PRIVATE)
                                        .getBoolean(com.crashlytics.android.R$1.split("", -31), true)) {
                                    UpdateDatabase.UpdateDbRow[] myaps = db.getSelfAppRows();
                                    int countMyaps = myaps.length;
                                    LogUtil.debug(R$1.lastIndexOf(1037, "") + countMyaps);
                                    if (countMyaps > 0) {
                                        // A non-zero auto update state from
                                        // DcmApplicationManagerSettings starts auto update on the
                                        // self-app rows. Zero, or having no self-app rows, only
                                        // reports the unregistered and self-app counts.
                                        int tempBl = DcmApplicationManagerSettings.getAutoUpdateState(context);
                                        if (tempBl != 0) {
                                            LogUtil.debug(R$1.lastIndexOf(74, "") + tempBl + R$1.lastIndexOf(34, ""));
                                            um.startAutoUpdate(myaps);
                                        } else {
                                            LogUtil.debug(R$1.lastIndexOf(110, "") + tempBl
                                                    + com.crashlytics.android.R$1.split("", -8));
                                            um.notifyUpdateCount(unregisteredCount, countMyaps);
                                        }
                                    } else {
                                        um.notifyUpdateCount(unregisteredCount, countMyaps);
                                    }
                                } else {
                                    LogUtil.debug(R$1.lastIndexOf(78, ""));
                                }
                            } else {
                                LogUtil.debug(R$1.lastIndexOf(19, ""));
                            }
                        } else if (tmpList != null) {
                            // With nothing unregistered, an untargeted item clears the UpdateFile
                            // preferences.
                            UpdateFile.clearPreferences(context);
                        }

                        // The completion count is the updatable rows plus the unregistered rows; 2
                        // updatable and 3 unregistered report 5.
                        um.notifyCompleted(source, updatableCount + unregisteredCount);

                        if (item.getPackageNames() != null) {
                            LogUtil.debug(R$1.lastIndexOf(-80, ""));
                            // Named-package items get the result codes that
                            // processReportForPackage put into map.
                            um.sendCheckResults(map, source);
                        }
                        um.save();

                        // An all-update item is completed, and UpdateManager reset, only after
                        // save has run.
                        if (item.isAllUpdate()) {
                            LogUtil.debug(com.crashlytics.android.R$1.split("", 48));
                            um.completeAllUpdate();
                            um.reset();
                        }
                        LogUtil.verbose(R$1.lastIndexOf(6, ""));
                    }
                    // On success e is null, so a later SUB_STATUS failure counts as a first one
                    // again.
                    lastException = e;
                } else {
                    // 通信エラー
                    LogUtil.debug(R$1.lastIndexOf(5, ""));
                    // With no exception and no report, a generic exception is created so the error
                    // path has something to report.
                    if (e == null) {
                        LogUtil.debug(R$1.lastIndexOf(6, ""));
                        String code = R$1.lastIndexOf(4, "");
                        e = new UpdateConnectException(null, code);
                    }

                    // The display flag is false here. handleConnectError only shows a notification
                    // where a status forces it on: authentication 404 or 405, or 5111, 5113 and
                    // 5152 on the scheduled path. It still stores a message, code and detail on e
                    // for notifyError.
                    handleConnectError(context, connection, e, false, flagSelfUpdate);

                    LogUtil.debug(R$1.lastIndexOf(106, ""));
                    um.save();

                    // 自動アップデートの場合は再開始時間の見直しを行う
                    if (flagSelfUpdate) {
                        // As on the retry aborts, the scheduled path moves its next run to the
                        // last notify time plus the interval.
                        LogUtil.debug(R$1.lastIndexOf(133, ""));
                        um.setNextSchedule(UpdateFile.getLastTime(collector.getContext()),
                                UpdateFile.getLastNotifyTime(collector.getContext()) + um.getUpdateInterval() * 1000);
                    }

                    lastException = e;
                    // notifyError goes out before notifyPackageError; named-package items receive
                    // both.
                    um.notifyError(source, lastException, ati, states2);

                    if (item.getPackageNames() != null) {
                        LogUtil.debug(R$1.lastIndexOf(38, ""));
                        um.notifyPackageError(source, lastException);
                    }
                }
                // Ends the connected-path iteration. The code after this block runs only when no
                // network connection was found.
                continue;
            }
            // Without network, scheduleRetry books a retry or reports NETWORK_UNAVAILABLE. It
            // returns 1 on every path, so the loop goes on to the next item.
            if (scheduleRetry(context, um, item) != 1) {
                break;
            }
        }
        // onFinished runs after the loop whichever break ended it. item is null only when the
        // queue ran dry, and only then is the running state refreshed once more.
        um.onFinished();

        if (item == null) {
            um.updateRunningState();
        }
        LogUtil.exit();
    }

    /**
     * handleConnectError
     * 接続時Errorの場合の動作。
     * @param al_Context Context。
     * @param al_ConnectInfo 接続情報。
     * @param al_ConnectErr 接続時のError。
     * @param al_IsClickConditionDone 通知を表示するか否か。
     * @param isAutoNotify 自動アップデートか否か。
     */
    private final void handleConnectError(final Context al_Context,
            final UpdateConnection al_ConnectInfo,
            final UpdateConnectException al_ConnectErr,
            boolean al_IsClickConditionDone,
            final boolean isAutoNotify) {
        LogUtil.enter();
        // A missing context, connection or exception returns at once, leaving the exception's
        // message and code as they were.
        if ((al_Context == null) || (al_ConnectInfo == null) || (al_ConnectErr == null)) {
            LogUtil.warn(com.crashlytics.android.R$1.split("", 1911));
            return;
        }

        // The detail string combines the HTTP status with the server status when the server sent
        // one. A missing server status is read as 1000, and then only the HTTP status is used. The
        // HTTP, CANCELED, default and SUB_STATUS-1000 cases attach it to the exception.
        int errStatus = al_ConnectInfo.getHttpStatus();
        int serverStatus;
        if (al_ConnectInfo.getServerStatus() != null) {
            serverStatus = al_ConnectInfo.getServerStatus();
        } else {
            serverStatus = 1000;
        }
        StringBuilder builder = new StringBuilder();
        if (serverStatus != 1000) {
            builder.append(R$1.lastIndexOf(4, ""));
            builder.append(errStatus);
            builder.append("");
            builder.append(serverStatus);
        } else {
            builder.append(R$1.lastIndexOf(3, ""));
            builder.append(errStatus);
        }
        String tmpStr = builder.append("").toString();

        // 27 survives as the code only for authentication status 4002, the one case that sets no
        // code of its own. It equals the code run gives a disabled-settings LOCAL error.
        int noticeCode = 27;
        MessageNotifier.Message noticeStyle;
        // Each branch stores a notify message and code on the exception where it decides them. It
        // shows a notification when al_IsClickConditionDone is true, or when a case forces that
        // flag on.
        switch (al_ConnectErr.getError()) {
            case AUTHENTICATION: {
                Intent target = null;
                int requestCode = 0;
                LogUtil.debug(com.crashlytics.android.R$1.split("", 99));
                // For AUTHENTICATION errors the cause must be an AuthenticationException; any
                // other cause type makes this cast throw.
                AuthenticationException athExp = (AuthenticationException) al_ConnectErr.getCause();
                int authStatus = athExp.getStatus();
                // Each authentication status maps to a message and a code. 301 gives
                // AUTH_ERROR_301 and 12. 1202 gives AUTH_ERROR_1202 and 1001 when a Wi-Fi password
                // is required, otherwise SYSTEM_ERROR and 5. Unknown statuses give SYSTEM_ERROR
                // and 5.
                switch (authStatus) {
                    case 300:
                        LogUtil.debug(R$1.lastIndexOf(-24, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_300;
                        noticeCode = 11;
                        break;
                    case 301:
                        LogUtil.debug(R$1.lastIndexOf(97, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_301;
                        noticeCode = 12;
                        break;
                    case 401:
                        LogUtil.debug(R$1.lastIndexOf(57, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_401;
                        noticeCode = 13;
                        break;
                    case 402:
                        LogUtil.debug(R$1.lastIndexOf(-30, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_402;
                        noticeCode = 14;
                        break;
                    case 403:
                        LogUtil.debug(R$1.lastIndexOf(195, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_403;
                        noticeCode = 15;
                        break;
                    case 404:
                        LogUtil.debug(R$1.lastIndexOf(91, ""));
                        // fall through
                    case 405: {
                        // 404 and 405 share this case. The notification's intent opens the URL
                        // from CommonConfiguration, and it is shown whatever the caller passed.
                        LogUtil.debug(R$1.lastIndexOf(169, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_404;
                        noticeCode = 22;
                        Uri uri = Uri.parse(CommonConfiguration.getDcmApplicationManagerApkUrl());
                        target = new Intent(com.crashlytics.android.R$1.split("", 126), uri);
                        al_IsClickConditionDone = true;
                        break;
                    }
                    case 406:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", -70));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_406;
                        noticeCode = 29;
                        break;
                    case 407:
                        LogUtil.debug(R$1.lastIndexOf(58, ""));
                        noticeStyle = MessageNotifier.Message.REQUEST_ERROR;
                        noticeCode = 30;
                        break;
                    case 500:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", -38));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_500;
                        noticeCode = 16;
                        break;
                    case 1202:
                        LogUtil.debug(R$1.lastIndexOf(663, ""));
                        if (CommonUtil.isWifiPasswordRequired(al_Context)) {
                            noticeStyle = MessageNotifier.Message.AUTH_ERROR_1202;
                            noticeCode = 1001;
                        } else {
                            noticeStyle = MessageNotifier.Message.SYSTEM_ERROR;
                            noticeCode = 5;
                        }
                        break;
                    case 2001:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 22));
                        // fall through
                    case 2002:
                        // 2001 and 2002 point the notification at DcmRegistWiFiPasswordActivity
                        // with requestCodeNotify. Unlike 404 and 405, display is not forced, so
                        // run's call shows nothing for them.
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 3));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_2002;
                        noticeCode = 24;
                        target = new Intent();
                        target.setClassName(DcmRegistWiFiPasswordActivity.class.getPackage().getName(),
                                DcmRegistWiFiPasswordActivity.class.getName());
                        requestCode = requestCodeNotify;
                        break;
                    case 3002:
                        LogUtil.debug(R$1.lastIndexOf(6, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3002;
                        noticeCode = 38;
                        break;
                    case 3003:
                    case 3005:
                        LogUtil.debug(R$1.lastIndexOf(24, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3003;
                        noticeCode = 36;
                        break;
                    case 3004:
                        LogUtil.debug(R$1.lastIndexOf(513, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3004;
                        noticeCode = 37;
                        target = new Intent();
                        // 3004 builds the same Wi-Fi password activity target as 2002, with its
                        // own message and code 37.
                        target.setClassName(DcmRegistWiFiPasswordActivity.class.getPackage().getName(),
                                DcmRegistWiFiPasswordActivity.class.getName());
                        requestCode = requestCodeNotify;
                        break;
                    case 3006:
                    case 1208:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 44));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3006;
                        noticeCode = 40;
                        break;
                    case 3007:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 6));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3007;
                        noticeCode = 0;
                        break;
                    case 3008:
                        LogUtil.debug(R$1.lastIndexOf(58, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3008;
                        noticeCode = 39;
                        break;
                    case 3010:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 52));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3010;
                        noticeCode = 42;
                        break;
                    case 3011:
                        LogUtil.debug(R$1.lastIndexOf(3717, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3011;
                        noticeCode = 43;
                        break;
                    case 3013:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", -3));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3013;
                        noticeCode = 51;
                        break;
                    case 3014:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", -79));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_3014;
                        noticeCode = 52;
                        break;
                    case 4001:
                        LogUtil.debug(R$1.lastIndexOf(124, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_4001;
                        noticeCode = 44;
                        break;
                    case 4002:
                        LogUtil.debug(R$1.lastIndexOf(150, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_4002;
                        // 4002 targets LaunchSettingsActivity with an action from a string
                        // constant, and keeps the default code 27.
                        target = new Intent(R$1.lastIndexOf(61, ""));
                        target.setClass(al_Context, LaunchSettingsActivity.class);
                        break;
                    case 4003:
                        LogUtil.debug(R$1.lastIndexOf(4, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_4003;
                        noticeCode = 26;
                        break;
                    case 5002:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", -29));
                        // 5002, 5003, 5116/5213 and 5119/5215 force the notification off even when
                        // the caller asked to show it.
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5002;
                        noticeCode = 5002;
                        al_IsClickConditionDone = false;
                        break;
                    case 5003:
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5003;
                        noticeCode = 5003;
                        al_IsClickConditionDone = false;
                        break;
                    case 5111:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 17));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5111;
                        noticeCode = 5111;
                        // 5111, and likewise 5113 and 5152, force the notification on only when
                        // isAutoNotify is true, which run passes for the scheduled path.
                        if (isAutoNotify) {
                            al_IsClickConditionDone = true;
                        }
                        break;
                    case 5112:
                        LogUtil.debug(R$1.lastIndexOf(-49, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5112;
                        noticeCode = 5112;
                        break;
                    case 5113:
                    case 5152:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", -67));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5113;
                        noticeCode = 48;
                        if (isAutoNotify) {
                            al_IsClickConditionDone = true;
                        }
                        break;
                    case 5114:
                    case 5115:
                        LogUtil.debug(R$1.lastIndexOf(39, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5114;
                        noticeCode = 46;
                        break;
                    case 5116:
                    case 5213:
                        LogUtil.debug(R$1.lastIndexOf(-39, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5116;
                        noticeCode = 5213;
                        al_IsClickConditionDone = false;
                        break;
                    case 5117:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 1395));
                        // 5117 and 5151 reuse the AUTH_ERROR_5114 message but keep their own
                        // status as the code.
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5114;
                        noticeCode = 5117;
                        break;
                    case 5118:
                    case 5121:
                    case 5214:
                    case 5221:
                        LogUtil.debug(R$1.lastIndexOf(1881, ""));
                        noticeStyle = MessageNotifier.Message.SERVICE_ERROR;
                        noticeCode = 49;
                        break;
                    case 5119:
                    case 5215:
                        LogUtil.debug(R$1.lastIndexOf(5, ""));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5119;
                        noticeCode = 5119;
                        al_IsClickConditionDone = false;
                        break;
                    case 5151:
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 6));
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5114;
                        noticeCode = 5151;
                        break;
                    case 5211:
                    case 5212:
                        noticeStyle = MessageNotifier.Message.AUTH_ERROR_5211;
                        noticeCode = 50;
                        break;
                    default:
                        LogUtil.warn(com.crashlytics.android.R$1.split("", 165));
                        noticeStyle = MessageNotifier.Message.SYSTEM_ERROR;
                        noticeCode = 5;
                        break;
                }
                // Message and code are stored before the display decision, so notifyError in run
                // sees them even when nothing is shown.
                al_ConnectErr.setNotifyMessage(noticeStyle);
                al_ConnectErr.setCode(noticeCode);

                PendingIntent pendingIntent;
                // Without a target activity, 301, 3013, 3014 and 5112 use getServicePendingIntent
                // with requestCodeNotify, and 3002, 3010 and 3011 use it with requestCodeReauth.
                // 5113, 5151 and 5152 call a fixed service class. Any other status shows a plain
                // message and returns. Example: 5113 on the scheduled path is forced on and builds
                // the fixed service intent.
                if (target == null) {
                    LogUtil.debug(R$1.lastIndexOf(-9, ""));
                    if (!al_IsClickConditionDone) {
                        break;
                    }
                    // athExp.getStatus() is read again and equals authStatus from the switch
                    // above.
                    switch (athExp.getStatus()) {
                        case 301:
                        case 3013:
                        case 3014:
                        case 5112:
                            pendingIntent = getServicePendingIntent(al_Context, requestCodeNotify);
                            break;
                        case 3002:
                        case 3010:
                        case 3011:
                            pendingIntent = getServicePendingIntent(al_Context, requestCodeReauth);
                            break;
                        case 5113:
                        case 5151:
                        case 5152: {
                            Intent serviceIntent = new Intent();
                            serviceIntent.setClassName(R$1.lastIndexOf(30, ""),
                                    com.crashlytics.android.R$1.split("", -46));
                            serviceIntent.putExtra(com.crashlytics.android.R$1.split("", 3021),
                                    com.crashlytics.android.R$1.split("", 4));
                            pendingIntent = PendingIntent.getService(al_Context, requestCodeNotify, serviceIntent,
                                    PendingIntent.FLAG_UPDATE_CURRENT);
                            break;
                        }
                        default:
                            showMessage(al_Context, noticeStyle);
                            LogUtil.exit();
                            return;
                    }
                } else {
                    LogUtil.debug(com.crashlytics.android.R$1.split("", -13));
                    if (!al_IsClickConditionDone) {
                        break;
                    }
                    // With a target, the activity PendingIntent uses the case's request code: 0,
                    // unless the case set requestCodeNotify.
                    pendingIntent = getActivityPendingIntent(al_Context, target, requestCode);
                }
                showMessageWithIntent(al_Context, noticeStyle, pendingIntent);
                break;
            }
            case HTTP: {
                // HTTP errors start as SYSTEM_ERROR with code 5 and are refined by status range.
                // 400 with server status 1005 gives REQUEST_ERROR and 30. 500 with no server
                // status (1000) gives SERVER_BUSY and 3. 504 gives TIMEOUT_ERROR and 28. A 3xx
                // gives REDIRECT_ERROR and keeps 5.
                noticeStyle = MessageNotifier.Message.SYSTEM_ERROR;
                LogUtil.debug(R$1.lastIndexOf(217, "") + errStatus
                        + R$1.lastIndexOf(151, "") + serverStatus);
                int idCode = 5;
                if ((errStatus >= 200) && (errStatus < 300)) {
                    if (errStatus == 200) {
                        if (serverStatus == 0) {
                            LogUtil.debug(R$1.lastIndexOf(93, ""));
                            // A 200 with server status 0 returns without changing the exception's
                            // message, code or detail.
                            return;
                        }
                        // Other 200 server statuses, apart from 1102 and 1103, only log and keep
                        // SYSTEM_ERROR with 5. Other 2xx statuses are not examined at all.
                        switch (serverStatus) {
                            case 2001:
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 148));
                                break;
                            case 3001:
                            case 3002:
                            case 3003:
                            case 3004:
                            case 3999:
                                LogUtil.debug(R$1.lastIndexOf(36, "") + serverStatus);
                                break;
                            case 1102:
                            case 1103:
                                LogUtil.debug(R$1.lastIndexOf(4, ""));
                                noticeStyle = MessageNotifier.Message.REQUEST_ERROR;
                                idCode = 30;
                                break;
                            default:
                                break;
                        }
                    }
                } else if ((errStatus >= 300) && (errStatus < 400)) {
                    noticeStyle = MessageNotifier.Message.REDIRECT_ERROR;
                } else if ((errStatus >= 400) && (errStatus < 500)) {
                    switch (errStatus) {
                        case 400:
                            switch (serverStatus) {
                                case 1000:
                                case 1001:
                                case 1002:
                                case 1003:
                                case 1005:
                                case 1006:
                                case 1007:
                                case 1008:
                                case 1009:
                                case 1010:
                                case 1012:
                                case 1013:
                                case 1199:
                                case 1999:
                                    LogUtil.debug(com.crashlytics.android.R$1.split("", -105));
                                    noticeStyle = MessageNotifier.Message.REQUEST_ERROR;
                                    idCode = 30;
                                    break;
                                default:
                                    break;
                            }
                            break;
                        case 404:
                        case 405:
                        case 411:
                        case 413:
                        case 414:
                            LogUtil.debug(R$1.lastIndexOf(6, ""));
                            noticeStyle = MessageNotifier.Message.REQUEST_ERROR;
                            idCode = 30;
                            break;
                        case 408:
                            LogUtil.debug(R$1.lastIndexOf(74, ""));
                            noticeStyle = MessageNotifier.Message.TIMEOUT_ERROR;
                            idCode = 28;
                            break;
                        default:
                            break;
                    }
                } else if ((errStatus >= 500) && (errStatus < 600)) {
                    // A 500 with server status 4001, or with any server status other than 1000,
                    // only logs and keeps SYSTEM_ERROR and 5.
                    if (errStatus == 500) {
                        if (serverStatus == 4001) {
                            LogUtil.debug(com.crashlytics.android.R$1.split("", 54));
                        } else if (serverStatus == 1000) {
                            LogUtil.debug(R$1.lastIndexOf(315, ""));
                            noticeStyle = MessageNotifier.Message.SERVER_BUSY;
                            idCode = 3;
                        }
                    } else if (errStatus == 504) {
                        LogUtil.debug(R$1.lastIndexOf(-47, ""));
                        noticeStyle = MessageNotifier.Message.TIMEOUT_ERROR;
                        idCode = 28;
                    } else {
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 225));
                    }
                } else {
                    LogUtil.warn(com.crashlytics.android.R$1.split("", 935));
                }
                al_ConnectErr.setNotifyMessage(noticeStyle);
                al_ConnectErr.setCode(idCode);
                al_ConnectErr.setDetail(tmpStr);
                // HTTP notifications carry no intent and appear only when the caller enabled
                // display; run passes false.
                if (al_IsClickConditionDone) {
                    showMessage(al_Context, noticeStyle);
                }
                break;
            }
            case CANCELED:
                // CANCELED also records the detail string, then shares the display code with
                // CONNECTION and TIMEOUT. These three types keep whatever notify message the
                // exception already carries.
                al_ConnectErr.setDetail(tmpStr);
                // fall through
            case CONNECTION:
            case TIMEOUT:
                LogUtil.debug(com.crashlytics.android.R$1.split("", -31));
                if (al_IsClickConditionDone) {
                    showMessageWithIntent(al_Context, al_ConnectErr.getNotifyMessage(),
                            getServicePendingIntent(al_Context, requestCodeNotify));
                }
                break;
            case SUB_STATUS: {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 315));
                int subStatus;
                // The connection's sub status, or 1000 when it is absent, picks the message. 99, 5
                // and 7 give SERVICE_ERROR and 49. 1 and 2 give SESSION_ERROR and 47, 3 gives
                // AUTH_ERROR_5113 and 48, 4 gives AUTH_ERROR_5114 and 46. Unknown values give
                // SERVICE_ERROR and 5.
                if (al_ConnectInfo.getSubStatus() != null) {
                    subStatus = al_ConnectInfo.getSubStatus();
                } else {
                    subStatus = 1000;
                }
                LogUtil.debug(R$1.lastIndexOf(4, "") + subStatus);
                Intent target = null;
                int requestCode = 0;
                int idCode;
                if (subStatus == 99) {
                    noticeStyle = MessageNotifier.Message.SERVICE_ERROR;
                    idCode = 49;
                } else if (subStatus == 1000) {
                    // For 1000, a required Wi-Fi password leads to DcmRegistWiFiPasswordActivity
                    // with code 1001; otherwise SUB_STATUS_ERROR with 1000. Only this sub status
                    // records the detail string.
                    if (CommonUtil.isWifiPasswordRequired(al_Context)) {
                        noticeStyle = MessageNotifier.Message.WIFI_PASSWORD_REQUIRED;
                        target = new Intent();
                        target.setClassName(DcmRegistWiFiPasswordActivity.class.getPackage().getName(),
                                DcmRegistWiFiPasswordActivity.class.getName());
                        idCode = 1001;
                        requestCode = requestCodeNotify;
                    } else {
                        noticeStyle = MessageNotifier.Message.SUB_STATUS_ERROR;
                        idCode = 1000;
                    }
                    al_ConnectErr.setDetail(tmpStr);
                } else {
                    switch (subStatus) {
                        case 1:
                            noticeStyle = MessageNotifier.Message.SESSION_ERROR;
                            idCode = 47;
                            // Sub statuses 1 and 3 also set CommonIDAutentication's auth info to
                            // null, while 2 leaves it unchanged.
                            CommonIDAutentication.getInstance().setAuthInfo(null);
                            break;
                        case 2:
                            noticeStyle = MessageNotifier.Message.SESSION_ERROR;
                            idCode = 47;
                            break;
                        case 3:
                            noticeStyle = MessageNotifier.Message.AUTH_ERROR_5113;
                            idCode = 48;
                            CommonIDAutentication.getInstance().setAuthInfo(null);
                            break;
                        case 4:
                            noticeStyle = MessageNotifier.Message.AUTH_ERROR_5114;
                            idCode = 46;
                            break;
                        case 5:
                        case 7:
                            noticeStyle = MessageNotifier.Message.SERVICE_ERROR;
                            idCode = 49;
                            break;
                        case 6:
                            // Sub status 6 calls ProvisioningManagerNative.q(1, context) before
                            // taking the same SERVICE_ERROR and 49 as 5 and 7.
                            ProvisioningManagerNative.q(1, al_Context);
                            noticeStyle = MessageNotifier.Message.SERVICE_ERROR;
                            idCode = 49;
                            break;
                        default:
                            noticeStyle = MessageNotifier.Message.SERVICE_ERROR;
                            idCode = 5;
                            break;
                    }
                }
                al_ConnectErr.setNotifyMessage(noticeStyle);
                al_ConnectErr.setCode(idCode);
                if (al_IsClickConditionDone) {
                    PendingIntent pendingIntent;
                    // For display, the Wi-Fi activity target wins. Otherwise 1 and 2 use the
                    // service intent with requestCodeCheck, 3 a fixed service class, and every
                    // other value a plain message.
                    if (target == null) {
                        switch (subStatus) {
                            case 1:
                            case 2:
                                pendingIntent = getServicePendingIntent(al_Context, requestCodeCheck);
                                break;
                            case 3: {
                                Intent serviceIntent = new Intent();
                                serviceIntent.setClassName(com.crashlytics.android.R$1.split("", -53),
                                        com.crashlytics.android.R$1.split("", 4));
                                serviceIntent.putExtra(R$1.lastIndexOf(4, ""),
                                        com.crashlytics.android.R$1.split("", 4));
                                pendingIntent = PendingIntent.getService(al_Context, requestCodeNotify, serviceIntent,
                                        PendingIntent.FLAG_UPDATE_CURRENT);
                                break;
                            }
                            default:
                                showMessage(al_Context, noticeStyle);
                                LogUtil.exit();
                                return;
                        }
                    } else {
                        pendingIntent = getActivityPendingIntent(al_Context, target, requestCode);
                    }
                    showMessageWithIntent(al_Context, noticeStyle, pendingIntent);
                }
                break;
            }
            case LOCAL: {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 893));
                Intent noticeIntent;
                // LOCAL errors come from run's reclassification. Code 27 (settings disabled) gets
                // a LaunchSettingsActivity intent with requestCodeDefault; other codes get a plain
                // message.
                if (al_ConnectErr.getCode() == 27) {
                    noticeIntent = new Intent(R$1.lastIndexOf(-63, ""));
                    noticeIntent.setClass(al_Context, LaunchSettingsActivity.class);
                } else {
                    noticeIntent = null;
                }
                if (al_IsClickConditionDone) {
                    if (noticeIntent != null) {
                        showMessageWithIntent(al_Context, al_ConnectErr.getNotifyMessage(),
                                getActivityPendingIntent(al_Context, noticeIntent, requestCodeDefault));
                    } else {
                        showMessage(al_Context, al_ConnectErr.getNotifyMessage());
                    }
                }
                break;
            }
            default:
                // Any other error type shows the exception's stored message if display is enabled,
                // and records the detail string.
                LogUtil.debug(com.crashlytics.android.R$1.split("", 2583));
                if (al_IsClickConditionDone) {
                    showMessage(al_Context, al_ConnectErr.getNotifyMessage());
                }
                al_ConnectErr.setDetail(tmpStr);
                break;
        }
        LogUtil.exit();
    }

    /**
     * getActivityPendingIntent
     * Activity起動用のPendingIntentを取得する。
     * @param al_Context コンテキスト
     * @param al_Intent Intent
     * @param al_RequestCode Code
     * @return PendingIntent
     */
    private final PendingIntent getActivityPendingIntent(
            final Context al_Context, final Intent al_Intent, final int al_RequestCode) {
        // With FLAG_UPDATE_CURRENT, an equal intent under the same request code reuses the
        // existing PendingIntent and takes on the new extras. An UpdateThread$IOException yields
        // null, which callers pass on unchanged.
        try {
            return PendingIntent.getActivity(al_Context, al_RequestCode, al_Intent,
                    PendingIntent.FLAG_UPDATE_CURRENT);
        } catch (UpdateThread$IOException e) {
            return null;
        }
    }

    /**
     * getServicePendingIntent
     * Service制御用のPendingIntentを取得する。
     * @param al_Context コンテキスト
     * @param al_RequestCode リクエストコード
     * @return PendingIntent
     */
    private final PendingIntent getServicePendingIntent(
            final Context al_Context, final int al_RequestCode) {
        // Reads the item from UpdateManager, so it must run while run still has that item current.
        // With no current item the getTargetId call fails.
        UpdateItem item = collector.getUpdateManager().getCurrentItem();
        String targetId = item.getTargetId();
        String keys = item.getSource();

        // The intent names a fixed service class and carries a fixed extra, the item's target ID
        // and its source.
        Intent itemIntent = new Intent();
        itemIntent.setClassName(R$1.lastIndexOf(585, ""),
                com.crashlytics.android.R$1.split("", 15));
        itemIntent.putExtra(com.crashlytics.android.R$1.split("", 1593),
                com.crashlytics.android.R$1.split("", 5));
        itemIntent.putExtra(R$1.lastIndexOf(40, ""), targetId);
        itemIntent.putExtra(com.crashlytics.android.R$1.split("", 3355), keys);

        // requestCodeReauth, requestCodeRetry and requestCodeCheck each add their own boolean
        // extra, while requestCodeNotify adds none. With FLAG_UPDATE_CURRENT, a later call with
        // the same code replaces the extras of an earlier one.
        if (al_RequestCode == requestCodeReauth) {
            itemIntent.putExtra(R$1.lastIndexOf(3, ""), true);
        } else if (al_RequestCode == requestCodeRetry) {
            itemIntent.putExtra(com.crashlytics.android.R$1.split("", 213), true);
        } else if (al_RequestCode == requestCodeCheck) {
            itemIntent.putExtra(com.crashlytics.android.R$1.split("", 1813), true);
        }
        return PendingIntent.getService(al_Context, al_RequestCode, itemIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }

    /**
     * scheduleRetry
     * 通信不可時のリトライ設定、もしくはエラー通知を行う。
     * @return 常に1
     */
    private final int scheduleRetry(Context context, UpdateManager um, UpdateItem item) {
        LogUtil.enter();
        LogUtil.warn(R$1.lastIndexOf(6, ""));

        String type = item.getSource();
        // The retry count file is reset before the source is examined, so it happens on every
        // path.
        UpdateFile.resetRetryCount(context);

        // Items whose source matches a fixed string get timed retries; all other items are
        // reported as NETWORK_UNAVAILABLE.
        if ((type != null) && type.equals(R$1.lastIndexOf(3, ""))) {
            LogUtil.debug(R$1.lastIndexOf(-65, ""));

            int remainCheckCount = um.getRetryCount();
            LogUtil.debug(R$1.lastIndexOf(5, "") + remainCheckCount);
            // Retry counts 0, 1 and 2 book a retry; from 3 on the retries stop. Example: count 1
            // selects 1,200,000 ms. The timestamp becomes now plus 1,200,000 and the check
            // interval 1200 seconds, the count becomes 2, and message 2 goes to UpdateManager's
            // handler.
            if (remainCheckCount < 3) {
                LogUtil.info(R$1.lastIndexOf(132, "") + System.currentTimeMillis());
                // リトライ回数に応じて10分、20分、30分後に再実行する
                int interval = 600000;
                switch (remainCheckCount) {
                    case 1:
                        interval = 1200000;
                        break;
                    case 2:
                        interval = 1800000;
                        break;
                    default:
                        break;
                }

                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(System.currentTimeMillis());
                long nowTime = cal.getTimeInMillis();
                long time = interval;
                // The wall-clock target goes to saveTimestamp and the elapsedRealtime target to
                // setNextExecTime. These are the same two clocks used after a successful scheduled
                // check.
                long nextExecTime = SystemClock.elapsedRealtime() + time;

                UpdateFile.saveTimestamp(context, nowTime + time);
                UpdateFile.setLastCheckTime(context, SystemClock.elapsedRealtime());
                UpdateFile.setCheckInterval(context, interval / 1000);
                um.setNextExecTime(nextExecTime);
                UpdateFile.resetRetryCount(context);
                um.save();
                // The count is raised after save() has run, and then message 2 is sent.
                um.setRetryCount(remainCheckCount + 1);
                Message.obtain(um.getHandler(), 2).sendToTarget();
                return 1;
            }
            // リトライ上限に到達
            LogUtil.info(com.crashlytics.android.R$1.split("", 215) + System.currentTimeMillis());
            // Past the limit, the check interval file gets UpdateManager's interval back,
            // UpdateManager is reset and saved, and message 4 is sent. The count is still
            // incremented afterwards.
            UpdateFile.setCheckInterval(context, um.getUpdateInterval());
            um.reset();
            um.save();
            Message.obtain(um.getHandler(), 4).sendToTarget();
            um.setRetryCount(remainCheckCount + 1);
            return 1;
        }

        LogUtil.debug(com.crashlytics.android.R$1.split("", -44));
        // The exception carries NETWORK_UNAVAILABLE and a code string. For package-state items,
        // ati and states2 come from getApplicationInfos so notifyError can report per-package
        // states; otherwise both are null.
        UpdateConnectException e = new UpdateConnectException(UpdateError.NETWORK_UNAVAILABLE,
                R$1.lastIndexOf(4, ""));
        if (item.getPackageNames() == null) {
            item.hasPackageStates();
        }
        boolean hasStates = item.hasPackageStates();
        int[] states2 = null;
        DcmApplicationInfo[] ati;
        if (hasStates) {
            states2 = new int[item.getPackages().length];
            ati = um.getApplicationInfos(item.getPackages(), item.getOptions(), states2);
        } else {
            ati = null;
        }
        // notifyError goes first; named-package items also receive notifyPackageError. The method
        // then returns 1 like the other two paths.
        um.notifyError(type, e, ati, states2);
        if (item.getPackageNames() != null) {
            um.notifyPackageError(type, e);
        }
        um.save();
        return 1;
    }

    /**
     * getAuthTriggerType
     * UpdateItemの情報により、認証種別を決定する。
     * @param item UpdateItem
     * @return 認証種別
     */
    private final ApplicationAuthenticationService.AuthServiceTriggerType getAuthTriggerType(UpdateItem item) {
        LogUtil.enter();
        // Starts from NONE and checks in priority order. A matching source or package states give
        // AUTO. Update-only gives UPDATE_PACKAGES with package names and UPDATE_ALL without.
        // Package names with an available ProvisioningManager give INSTALL. Example: an
        // update-only item with package names yields UPDATE_PACKAGES even if provisioning is
        // available. A null item stays NONE.
        ApplicationAuthenticationService.AuthServiceTriggerType type =
                ApplicationAuthenticationService.AuthServiceTriggerType.NONE;
        String logStr;
        if (item == null) {
            logStr = com.crashlytics.android.R$1.split("", 6);
        } else {
            String source = item.getSource();
            boolean isAutoUpdate = (source != null) && source.equals(R$1.lastIndexOf(4, ""));
            LogUtil.debug(com.crashlytics.android.R$1.split("", 1711) + isAutoUpdate);
            boolean hasPackageNames = item.getPackageNames() != null;
            LogUtil.debug(com.crashlytics.android.R$1.split("", 22) + hasPackageNames);
            boolean updateOnly = item.isUpdateOnly();
            LogUtil.debug(R$1.lastIndexOf(72, "") + updateOnly);
            boolean articles = item.hasPackageStates();
            LogUtil.debug(R$1.lastIndexOf(6, "") + articles);
            if (isAutoUpdate || articles) {
                type = ApplicationAuthenticationService.AuthServiceTriggerType.AUTO;
            } else if (updateOnly) {
                if (hasPackageNames) {
                    type = ApplicationAuthenticationService.AuthServiceTriggerType.UPDATE_PACKAGES;
                } else {
                    type = ApplicationAuthenticationService.AuthServiceTriggerType.UPDATE_ALL;
                }
            } else if (hasPackageNames && collector.getProvisioningManager().isAvailable()) {
                type = ApplicationAuthenticationService.AuthServiceTriggerType.INSTALL;
            }
            logStr = R$1.lastIndexOf(82, "") + type;
        }
        LogUtil.debug(logStr);
        LogUtil.exit();
        return type;
    }

    /**
     * showMessage
     * MessageNotifierを呼び出し、通知領域にアイコンを設定する。
     * @param al_Context コンテキスト
     * @param al_Message メッセージ
     */
    private final void showMessage(Context al_Context, MessageNotifier.Message al_Message) {
        try {
            // Passes id argument 0, the strings with ids fs and jj, and no PendingIntent to
            // MessageNotifier.show. An UpdateThread$IOException is swallowed, so the caller
            // continues either way.
            MessageNotifier.show(al_Context, al_Message, 0,
                    al_Context.getString(R.string.fs),
                    null,
                    al_Context.getString(R.string.jj));
        } catch (UpdateThread$IOException e) {
        }
    }

    /**
     * showMessageWithIntent
     * MessageNotifierを呼び出し、通知領域にアイコンを設定する。
     * @param al_Context コンテキスト
     * @param al_Message メッセージ
     * @param al_Target 次画面Intent
     */
    private final void showMessageWithIntent(Context al_Context,
            MessageNotifier.Message al_Message, PendingIntent al_Target) {
        try {
            // The same call as showMessage with the PendingIntent passed through. A null from
            // getActivityPendingIntent reaches MessageNotifier.show unchanged.
            MessageNotifier.show(al_Context, al_Message, 0,
                    al_Context.getString(R.string.fs),
                    al_Target,
                    al_Context.getString(R.string.jj));
        } catch (UpdateThread$IOException e) {
        }
    }

    /**
     * checkReportForUpdates
     * レポートクラスに格納されているバージョン検知情報を利用し、アップデートの有無を確認する。
     * @param al_TargetReport レポートクラス。
     * @param al_DbClsForTarget Database。
     * @return チェックの結果。true：更新あり。false：更新未検知。
     */
    final boolean checkReportForUpdates(final UpdateApplicationReport al_TargetReport,
            final UpdateDatabase al_DbClsForTarget) {
        LogUtil.enter();
        // A null report or database gives false without any lookup.
        if ((al_TargetReport == null) || (al_DbClsForTarget == null)) {
            LogUtil.error(R$1.lastIndexOf(-44, ""));
            LogUtil.result(R$1.lastIndexOf(6, ""));
            return false;
        }

        LogUtil.debug(com.crashlytics.android.R$1.split("", 51) + al_TargetReport.getPackageName());

        // Only a report with status 1 and code 1 can signal a change. These values are the same
        // for every stored row, so any other report skips every row and ends false.
        int reportStatus = al_TargetReport.getStatus();
        int reportCode = al_TargetReport.getCode();
        int reportStockErr = al_TargetReport.getStockError();
        int reportVer = al_TargetReport.getVersionCode();
        LogUtil.debug(com.crashlytics.android.R$1.split("", -99) + reportStatus + R$1.lastIndexOf(5, "") + reportCode
                + R$1.lastIndexOf(6, "") + reportStockErr + com.crashlytics.android.R$1.split("", 1377)
                + reportVer);

        UpdateDatabase.UpdateDbRow[] regitItemList = al_DbClsForTarget.getRowsByPackage(al_TargetReport.getPackageName());
        String resultLog;
        if (regitItemList != null) {
            LogUtil.debug(com.crashlytics.android.R$1.split("", -61) + regitItemList.length);

            if (regitItemList.length > 0) {
                // Rows are compared in turn, and the first hit returns true. A row whose status is
                // not 1 counts as a change, as does a stock error that moved to or from 1, or a
                // stored version code below the report's. Example: version 5 against report 7 is
                // true; 7 against 7 moves to the next row.
                for (UpdateDatabase.UpdateDbRow regitItem : regitItemList) {
                    int regitItemCustomSte = regitItem.customState;
                    int regitItemStatus = regitItem.status;
                    int regitItemStockErr = regitItem.stockError;
                    int regitItemVer = regitItem.versionCode;
                    LogUtil.debug(com.crashlytics.android.R$1.split("", 2379) + regitItemCustomSte
                            + com.crashlytics.android.R$1.split("", -67) + regitItemStatus
                            + R$1.lastIndexOf(87, "") + regitItemStockErr + R$1.lastIndexOf(18, "") + regitItemVer);

                    if (reportStatus != 1) {
                        LogUtil.info(R$1.lastIndexOf(-6, ""));
                        continue;
                    }
                    LogUtil.info(com.crashlytics.android.R$1.split("", -51));
                    if (reportCode != 1) {
                        continue;
                    }
                    if (regitItemStatus != 1) {
                        LogUtil.result(com.crashlytics.android.R$1.split("", 80) + regitItemStatus
                                + com.crashlytics.android.R$1.split("", 221) + reportCode + "");
                        return true;
                    }
                    // Stock errors count only as a switch across 1: stored 0 with reported 1 is
                    // true, stored 1 with reported 0 is true, and stored 0 with reported 2 is not
                    // a change.
                    if (regitItemStockErr != 1) {
                        if (reportStockErr == 1) {
                            LogUtil.result(R$1.lastIndexOf(1085, "") + regitItemStockErr
                                    + com.crashlytics.android.R$1.split("", 4) + reportStockErr + "");
                            return true;
                        }
                    } else if (reportStockErr != 1) {
                        LogUtil.result(R$1.lastIndexOf(138, "") + regitItemStockErr
                                + R$1.lastIndexOf(139, "") + reportStockErr + "");
                        return true;
                    }
                    if (regitItemVer >= reportVer) {
                        continue;
                    }
                    LogUtil.result(R$1.lastIndexOf(703, "") + regitItemVer
                            + com.crashlytics.android.R$1.split("", 1665) + reportVer + "");
                    return true;
                }
                // No stored row showed a change.
                LogUtil.result(R$1.lastIndexOf(6, ""));
                return false;
            }
            //DB未登録の場合
            LogUtil.debug(R$1.lastIndexOf(7, "") + regitItemList.length
                    + com.crashlytics.android.R$1.split("", 6));
            // An empty row list counts as not yet registered, so the result is true exactly when
            // status and code are both 1.
            if ((reportStatus != 1) || (reportCode != 1)) {
                LogUtil.result(R$1.lastIndexOf(6, ""));
                return false;
            }
            resultLog = com.crashlytics.android.R$1.split("", 423);
        } else {
            // A null row list from getRowsByPackage is treated like an empty one.
            LogUtil.debug(com.crashlytics.android.R$1.split("", 1275));
            if ((reportStatus != 1) || (reportCode != 1)) {
                LogUtil.result(R$1.lastIndexOf(6, ""));
                return false;
            }
            resultLog = com.crashlytics.android.R$1.split("", 6);
        }
        LogUtil.result(resultLog);
        return true;
    }

    /**
     * findPackagesForItem
     * 指定Itemに該当するインストール済みパッケージを取得する。
     * @param al_InstallManager InstallManager
     * @param al_DbClass DB
     * @param al_TargetItem 対象Item
     * @return packages パッケージ一覧
     */
    private final InstalledPackageInfo[] findPackagesForItem(final InstallManager al_InstallManager,
            final UpdateDatabase al_DbClass,
            final String al_TargetItem) {
        LogUtil.enter();
        InstalledPackageInfo[] packages = null;

        // Rows for the target key come first. Each row's package name is resolved through
        // InstallManager and every installed match is collected. null is returned if no row leads
        // to an installed package.
        UpdateDatabase.UpdateDbRow[] dbRows = al_DbClass.getRowsByTarget(
                al_TargetItem == null ? null : CommonUtil.toTargetKey(al_TargetItem));
        ArrayList<InstalledPackageInfo> packagesArray = new ArrayList<InstalledPackageInfo>();
        if (dbRows.length > 0) {
            LogUtil.debug(com.crashlytics.android.R$1.split("", 153));
            for (UpdateDatabase.UpdateDbRow r : dbRows) {
                InstalledPackageInfo[] packages2 = al_InstallManager.getInstalledPackages(r.packageName);
                String debugPrint;
                if (packages2 == null) {
                    debugPrint = com.crashlytics.android.R$1.split("", 204);
                } else {
                    for (InstalledPackageInfo p : packages2) {
                        packagesArray.add(p);
                    }
                    debugPrint = packages2.length + com.crashlytics.android.R$1.split("", 62);
                }
                LogUtil.debug(debugPrint);
            }

            if (packagesArray.size() > 0) {
                packages = packagesArray.toArray(new InstalledPackageInfo[packagesArray.size()]);
            } else {
                LogUtil.debug(R$1.lastIndexOf(74, ""));
            }
        } else {
            LogUtil.debug(com.crashlytics.android.R$1.split("", 3));
            // With no rows, a non-null result of InstallManager.getPackageStatus for the target
            // key is used as a package name to look up. null is returned if either step finds
            // nothing.
            String tmpName = al_InstallManager.getPackageStatus(
                    al_TargetItem == null ? null : CommonUtil.toTargetKey(al_TargetItem));
            if (tmpName != null) {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 54) + tmpName);
                packages = al_InstallManager.getInstalledPackages(tmpName);
            }
        }
        LogUtil.exit();
        return packages;
    }

    /**
     * getAppLabel
     * 対象パッケージに該当するアプリ名を取得する。
     * @param al_TargetPackage 対象パッケージ
     * @return 該当するアプリ名。取得できない場合はnull。
     */
    private final String getAppLabel(final String al_TargetPackage) {
        LogUtil.enter();
        // The label comes from PackageInfo.applicationInfo.loadLabel. LogUtil.exit is logged
        // before the lookup, and a missing package yields null, which run stores as the label in
        // its auth queue.
        PackageManager packageManager = collector.getUpdateManager().getContext().getPackageManager();
        try {
            LogUtil.exit();
            return packageManager.getPackageInfo(al_TargetPackage, 0).applicationInfo
                    .loadLabel(packageManager).toString();
        } catch (PackageManager.NameNotFoundException e) {
            LogUtil.warn(com.crashlytics.android.R$1.split("", 1595) + e.toString());
            LogUtil.result(R$1.lastIndexOf(1219, ""));
            return null;
        }
    }

    /**
     * findUnregisteredPackages
     * 全アップデート時の処理になるため、対象となるパッケージを抜き出す。
     * @return result 対象パッケージ一覧。（未登録）
     */
    private final InstalledPackageInfo[] findUnregisteredPackages(final UpdateManager al_UpUpdateMnager,
            final InstallManager al_project,
            final UpdateDatabase al_DbClass) {
        try {
            LogUtil.enter();
            InstalledPackageInfo[] result;
            // On the first check, every installed package is returned as InstallManager gives it,
            // null included.
            if (al_UpUpdateMnager.isFirstCheck()) {
                LogUtil.debug(R$1.lastIndexOf(2989, ""));
                result = al_project.getInstalledPackages(null);
            } else {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 107));
                InstalledPackageInfo[] products = al_project.getInstalledPackages(null);
                UpdateDatabase.UpdateDbRow[] dbRows = al_DbClass.getAllRows();
                ArrayList<InstalledPackageInfo> results = new ArrayList<InstalledPackageInfo>();
                if (products == null) {
                    LogUtil.result(com.crashlytics.android.R$1.split("", 97));
                    return null;
                }
                // Rows are copied into a mutable list so that a matched row can be removed. Each
                // row then matches at most one installed package, and later packages scan a
                // shorter list. Example: installed {a, b, c} with rows {b} gives {a, c}. When
                // everything is registered the result is an empty array, not null.
                List<UpdateDatabase.UpdateDbRow> dbRowsList =
                        new ArrayList<UpdateDatabase.UpdateDbRow>(Arrays.asList(dbRows));

                for (InstalledPackageInfo info : products) {
                    // DBに登録済みのパッケージは対象外とする
                    boolean isAlreadyRegistered = false;
                    UpdateDatabase.UpdateDbRow tempRow = null;
                    for (UpdateDatabase.UpdateDbRow row : dbRowsList) {
                        if (row.packageName.equals(info.packageName)) {
                            LogUtil.debug(R$1.lastIndexOf(-46, "") + row.packageName);
                            isAlreadyRegistered = true;
                            tempRow = row;
                            break;
                        }
                    }

                    if (!isAlreadyRegistered) {
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 132) + info.packageName);
                        results.add(info);
                    } else if (tempRow != null) {
                        dbRowsList.remove(tempRow);
                    }
                }

                result = results.toArray(new InstalledPackageInfo[results.size()]);
            }

            LogUtil.exit();
            return result;
        } catch (UpdateThread$IOException e) {
            return null;
        }
    }

    /**
     * collectInstalledPackages
     * 複数パッケージ個別指定された場合の処理。
     * @param al_ItemClass Item
     * @param al_InstallManager InstallManager
     * @param al_AlreadyInstallPck インストール情報の取得できなかったパッケージ一覧
     * @param al_StatesPackage パッケージごとの状態
     * @return パッケージ一覧。
     */
    private final InstalledPackageInfo[] collectInstalledPackages(final UpdateItem al_ItemClass,
            final InstallManager al_InstallManager,
            final ArrayList<InstalledPackageInfo> al_AlreadyInstallPck,
            final int[] al_StatesPackage) {
        ArrayList<InstalledPackageInfo> packagesArray = new ArrayList<InstalledPackageInfo>();
        LogUtil.enter();
        int countPck = al_ItemClass.getPackages().length;
        // Walks packages by index, reading the state at the same index, so the state array must be
        // at least as long as getPackages(); run makes them equal. State-1 entries add their
        // installed packages. When InstallManager returns null, a placeholder with versionCode 1
        // is added to both lists. The result is an array, possibly empty.
        for (int i = 0; i < countPck; i++) {
            String targetName = al_ItemClass.getPackages()[i];
            int tmpStatus = al_StatesPackage[i];
            LogUtil.debug(com.crashlytics.android.R$1.split("", 136) + targetName);

            if (tmpStatus == 1) {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 1435));
                InstalledPackageInfo[] packages2 = al_InstallManager.getInstalledPackages(targetName);
                if (packages2 != null) {
                    LogUtil.debug(R$1.lastIndexOf(559, "") + targetName);
                    for (InstalledPackageInfo p : packages2) {
                        packagesArray.add(p);
                    }
                } else {
                    LogUtil.debug(targetName + R$1.lastIndexOf(143, ""));

                    InstalledPackageInfo packag = new InstalledPackageInfo();
                    packag.packageName = targetName;
                    packag.versionCode = 1;

                    packagesArray.add(packag);
                    al_AlreadyInstallPck.add(packag);
                }
            } else {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 1305) + tmpStatus
                        + com.crashlytics.android.R$1.split("", 65));
            }
        }

        InstalledPackageInfo[] packages = new InstalledPackageInfo[packagesArray.size()];
        LogUtil.exit();
        return packagesArray.toArray(packages);
    }

    /**
     * collectPackagesByName
     * 指定パッケージ名のインストール済みパッケージを取得する。
     * @param al_ItemClass Item
     * @param al_InstallManager InstallManager
     * @param al_AlreadyInstallPck インストール情報の取得できなかったパッケージ一覧
     * @return パッケージ一覧。
     */
    private final InstalledPackageInfo[] collectPackagesByName(final UpdateItem al_ItemClass,
            final InstallManager al_InstallManager,
            final ArrayList<InstalledPackageInfo> al_AlreadyInstallPck) {
        ArrayList<InstalledPackageInfo> packagesArray = new ArrayList<InstalledPackageInfo>();
        LogUtil.enter();
        // Each name adds its installed packages, or a placeholder with versionCode 1 that also
        // goes into al_AlreadyInstallPck. Example: names {a, b} with only a installed gives a's
        // info followed by a placeholder for b, and b is recorded.
        for (String targetName : al_ItemClass.getPackageNames()) {
            InstalledPackageInfo[] packages2 = al_InstallManager.getInstalledPackages(targetName);
            if (packages2 != null) {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 30) + targetName);
                for (InstalledPackageInfo p : packages2) {
                    packagesArray.add(p);
                }
                continue;
            }
            LogUtil.debug(targetName + com.crashlytics.android.R$1.split("", 5));
            InstalledPackageInfo packag = new InstalledPackageInfo();
            packag.packageName = targetName;
            packag.versionCode = 1;
            packagesArray.add(packag);
            al_AlreadyInstallPck.add(packag);
        }

        InstalledPackageInfo[] packages = new InstalledPackageInfo[packagesArray.size()];
        LogUtil.exit();
        return packagesArray.toArray(packages);
    }

    /**
     * filterPackages
     * 更新対象のパッケージのうち、条件を満たすものだけを抜き出す。
     * @param al_Context Context
     * @param al_PackagesList 対象パッケージ一覧。
     * @param al_DelSelfAp パッケージ名指定か否か。
     * @return パッケージ一覧。該当なしの場合はnull。
     */
    private final InstalledPackageInfo[] filterPackages(
            Context al_Context,
            InstalledPackageInfo[] al_PackagesList,
            boolean al_DelSelfAp) {
        LogUtil.enter();
        // Null input gives null. An empty result also gives null, so check cannot tell "nothing
        // given" from "nothing kept".
        if ((al_Context == null) || (al_PackagesList == null)) {
            LogUtil.warn(com.crashlytics.android.R$1.split("", 59));
            LogUtil.exit();
            return null;
        }

        List<InstalledPackageInfo> installedMyApps = new ArrayList<InstalledPackageInfo>();
        for (InstalledPackageInfo packagesList : al_PackagesList) {
            String logPrefix;
            // With al_DelSelfAp true a package is kept when CommonUtil.isPackageInstalled accepts
            // it; otherwise CommonUtil.isTargetPackage decides. Rejected packages are only logged.
            if (al_DelSelfAp) {
                if (CommonUtil.isPackageInstalled(al_Context, packagesList.packageName)) {
                    installedMyApps.add(packagesList);
                    continue;
                }
                logPrefix = R$1.lastIndexOf(190, "");
            } else {
                if (CommonUtil.isTargetPackage(al_Context, packagesList.packageName)) {
                    installedMyApps.add(packagesList);
                    continue;
                }
                logPrefix = com.crashlytics.android.R$1.split("", -30);
            }
            LogUtil.debug(logPrefix + packagesList.packageName);
        }

        LogUtil.debug(com.crashlytics.android.R$1.split("", 7) + installedMyApps.size());

        if (installedMyApps.size() == 0) {
            LogUtil.exit();
            return null;
        }

        LogUtil.exit();
        return installedMyApps.toArray(new InstalledPackageInfo[installedMyApps.size()]);
    }

    /**
     * processReportForPackage
     * 対象パッケージの判定処理を行う。
     * @param al_DbClass DB
     * @param al_ReportClass レポート
     * @param al_TargetPackage 対象パッケージ
     * @param al_AlreadyInstallPck インストール情報の取得できなかったパッケージ一覧
     * @param al_ResultList 判定結果一覧
     */
    private final void processReportForPackage(final UpdateDatabase al_DbClass,
            final UpdateVersionUpReport al_ReportClass,
            final String al_TargetPackage,
            final ArrayList<InstalledPackageInfo> al_AlreadyInstallPck,
            final HashMap<String, Integer> al_ResultList) {
        UpdateApplicationReport re = null;
        LogUtil.enter();
        // Takes the first report whose package name matches. Without one, the package gets no
        // entry in al_ResultList.
        for (UpdateApplicationReport tel : al_ReportClass.getApplicationReports()) {
            if (al_TargetPackage.equals(tel.getPackageName())) {
                LogUtil.debug(R$1.lastIndexOf(47, "") + al_TargetPackage);
                re = tel;
                break;
            }
        }
        if (re == null) {
            LogUtil.notice(com.crashlytics.android.R$1.split("", -22) + al_TargetPackage);
            return;
        }

        // Result codes: status 0 gives 4 and status 2 gives 5. Other statuses add no entry. Only
        // status 1 touches the database.
        switch (re.getStatus()) {
            case 0:
                al_ResultList.put(al_TargetPackage, 4);
                LogUtil.debug(R$1.lastIndexOf(-29, "") + al_TargetPackage
                        + com.crashlytics.android.R$1.split("", 23));
                LogUtil.exit();
                return;
            case 1: {
                LogUtil.debug(com.crashlytics.android.R$1.split("", 63));

                boolean packageInstalled = false;
                // A package that was given a placeholder because it was not installed answers 0,
                // and no row is written for it.
                for (InstalledPackageInfo appsInfo : al_AlreadyInstallPck) {
                    if (al_TargetPackage.equals(appsInfo.packageName)) {
                        LogUtil.debug(al_TargetPackage + com.crashlytics.android.R$1.split("", 108));
                        packageInstalled = true;
                        break;
                    }
                }

                if (packageInstalled) {
                    al_ResultList.put(al_TargetPackage, 0);
                    LogUtil.debug(com.crashlytics.android.R$1.split("", 116) + al_TargetPackage
                            + R$1.lastIndexOf(-9, ""));
                    LogUtil.exit();
                    return;
                }

                UpdateDatabase.UpdateDbRow dbRow = al_DbClass.toRow(re);
                // Here insert comes first and update runs only when insert returns false, the
                // reverse of the order run uses.
                if (!al_DbClass.insert(dbRow, false)) {
                    LogUtil.info(R$1.lastIndexOf(3, ""));
                    al_DbClass.update(dbRow);
                }

                // After the row is stored, code 0 gives 1. Code 1 gives 2 with billing flag 0 and
                // 3 with billing flag 1. Any other combination leaves the package without an
                // entry.
                switch (re.getCode()) {
                    case 0:
                        al_ResultList.put(al_TargetPackage, 1);
                        LogUtil.debug(com.crashlytics.android.R$1.split("", 4) + al_TargetPackage
                                + com.crashlytics.android.R$1.split("", -32));
                        LogUtil.exit();
                        return;
                    case 1:
                        switch (re.getBillingFlag()) {
                            case 0:
                                al_ResultList.put(al_TargetPackage, 2);
                                LogUtil.debug(com.crashlytics.android.R$1.split("", 217) + al_TargetPackage
                                        + R$1.lastIndexOf(4, ""));
                                LogUtil.exit();
                                return;
                            case 1:
                                al_ResultList.put(al_TargetPackage, 3);
                                LogUtil.debug(R$1.lastIndexOf(28, "") + al_TargetPackage
                                        + R$1.lastIndexOf(5, ""));
                                LogUtil.exit();
                                return;
                            default:
                                LogUtil.warn(com.crashlytics.android.R$1.split("", 893));
                                LogUtil.exit();
                                return;
                        }
                    default:
                        LogUtil.warn(R$1.lastIndexOf(86, ""));
                        LogUtil.exit();
                        return;
                }
            }
            case 2:
                al_ResultList.put(al_TargetPackage, 5);
                LogUtil.debug(com.crashlytics.android.R$1.split("", 40) + al_TargetPackage
                        + R$1.lastIndexOf(126, ""));
                LogUtil.exit();
                return;
            default:
                LogUtil.debug(com.crashlytics.android.R$1.split("", 1845));
                LogUtil.exit();
                return;
        }
    }

    /**
     * showUpdateNotification
     * 通知領域にアップデートの検知を表示する。
     */
    private final void showUpdateNotification(final Context context,
            final int count,
            final boolean isMainNotification,
            final ArrayList<UpdateDatabase.UpdateDbRow> newReportList) {
        LogUtil.enter();

        // A null context returns before anything is built.
        if (context == null) {
            LogUtil.debug(R$1.lastIndexOf(5, ""));
            return;
        }

        String message = null;
        // With a report list, UpdateFile.buildUpdateCountInfo decides whether anything new exists.
        // A null info, or one without updates, returns without a notification.
        if (newReportList != null) {
            UpdateFile.UpdateCountInfo installedAppsCountInfo = UpdateFile.buildUpdateCountInfo(
                    context, newReportList);
            ArrayList<UpdateDatabase.UpdateDbRow> resultList;
            if (installedAppsCountInfo != null) {
                resultList = installedAppsCountInfo.getUpdateRows();
            } else {
                resultList = null;
            }
            // 新たなアップデートの検知がない場合は通知しない
            if ((installedAppsCountInfo == null) || !installedAppsCountInfo.hasUpdates()) {
                LogUtil.info(com.crashlytics.android.R$1.split("", 6));
                LogUtil.exit();
                return;
            }

            if ((resultList != null) && (resultList.size() > 0)) {
                LogUtil.info(com.crashlytics.android.R$1.split("", 79));

                StringBuilder updateAppBuffer = new StringBuilder();
                // tmpappCount is count minus the listed rows. It picks string bm when zero and vc
                // otherwise, and both are formatted with the row count, the joined names and
                // tmpappCount. Example: count 5 with 3 rows gives tmpappCount 2 and string vc.
                int tmpappCount = count - resultList.size();
                int notifyResId = (tmpappCount == 0) ? R.string.bm : R.string.vc;
                String separator = context.getString(R.string.v5);
                boolean unregisteredApp = false;
                for (int i = 0; i < resultList.size(); i++) {
                    UpdateDatabase.UpdateDbRow row = resultList.get(i);
                    if (row == null) {
                        LogUtil.debug(R$1.lastIndexOf(1369, "") + i);
                    } else {
                        // Names from CommonUtil.getAppName are joined with string v5. Rows without
                        // a name set a flag that appends string lt once at the end, and only when
                        // at least one name was found. Null rows are skipped.
                        String name = CommonUtil.getAppName(context, row.packageName);
                        if (name == null) {
                            unregisteredApp = true;
                        } else if (name != null) {
                            if (updateAppBuffer.length() > 0) {
                                updateAppBuffer.append(separator);
                            }
                            updateAppBuffer.append(name);
                        }
                    }
                }

                if (updateAppBuffer.length() != 0) {
                    updateAppBuffer.insert(0, "");
                    if (unregisteredApp) {
                        updateAppBuffer.append(separator);
                        updateAppBuffer.append(context.getString(R.string.lt));
                    }
                    updateAppBuffer.append("");
                }
                message = String.format(context.getString(notifyResId),
                        Integer.valueOf(resultList.size()), updateAppBuffer.toString(), Integer.valueOf(tmpappCount));
            }
        }

        // The title is string w0 formatted with count. The content text is set only when a message
        // was built, the notification auto-cancels, and it opens CommonUtil's launch intent with
        // requestCodeMessage when that intent exists.
        NotificationBuilder notification = new NotificationBuilder(context);
        notification.setSmallIcon(android.R.drawable.ic_menu_info_details);
        notification.setContentTitle(String.format(context.getString(R.string.w0), Integer.valueOf(count)));
        if (message != null) {
            notification.setContentText(message);
        }
        notification.setWhen(System.currentTimeMillis());
        notification.setTicker(context.getText(R.string.gp));
        notification.setAutoCancel(true);

        Intent alermIntent = CommonUtil.getLaunchIntent(context);
        if (alermIntent != null) {
            LogUtil.debug(R$1.lastIndexOf(92, ""));
            notification.setContentIntent(getActivityPendingIntent(context, alermIntent, requestCodeMessage));
        }

        NotificationManager manager = (NotificationManager) context
                .getSystemService(R$1.lastIndexOf(17, ""));
        // The notification id is SELF_UPDATE_NOTICE's when isMainNotification is true and
        // UPDATE_NOTICE's otherwise.
        CommonUtil.showNotification(manager,
                (isMainNotification ? MessageNotifier.Message.SELF_UPDATE_NOTICE
                        : MessageNotifier.Message.UPDATE_NOTICE).getId(),
                notification);

        LogUtil.exit();
    }
}
