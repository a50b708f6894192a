/*
 * Adds a time limit to the SSL revocation check and reports whether that limit was hit.
 * checkRevoked, run by the base class on its background task, hands the base check to a new
 * single-thread executor and waits up to timeoutSeconds for it. On timeout the inner task is
 * cancelled, timedOut is set and false is returned; notifyResult then passes both values to a
 * TimeoutCheckCallback.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import util.Logger;

/**
 * タイムアウト時間が設定可能なSSLのリボーク状態確認の非同期タスク
 */
public class TimeoutCheckRevokedSslTask extends CheckRevokedSslTask {
    private static final String CLASS_NAME = "CheckRevokedSslTasksEx";

    /**
     * リボーク状態とタイムアウト発生有無を受け取るコールバック
     */
    public interface TimeoutCheckCallback extends CheckCallback {
        /**
         * Implementers of this interface need to supply only onResultWithTimeout.
         */
        @Override
        default void onResult(final boolean isRevoked) {
        }

        /**
         * リボーク状態確認の結果とタイムアウト発生有無
         * @param result リボークされている場合はtrue
         * @param isTimeout タイムアウトが発生した場合はtrue
         */
        void onResultWithTimeout(final boolean result, final boolean isTimeout);
    }

    private final int timeoutSeconds;
    /**
     * Written by checkRevoked on the background thread and read later in notifyResult. It stays
     * false when the check finishes, or fails for any reason other than the timeout.
     */
    private boolean timedOut = false;

    /**
     *
     * @param context コンテキスト
     * @param url リボーク状態を確認するURL
     * @param callback 結果受信用コールバック
     * @param timeoutSeconds タイムアウト時間
     */
    public TimeoutCheckRevokedSslTask(final Context context, final String url,
                                      final CheckCallback callback, final int timeoutSeconds) {
        super(context, url, callback);
        Logger.traceConstructor(CLASS_NAME, "CheckRevokedSslTasksEx", this,
                context, url, callback, timeoutSeconds);
        this.timeoutSeconds = timeoutSeconds;
    }

    @Override
    protected boolean checkRevoked() {
        Logger.traceEnter(CLASS_NAME, "commonDoInBackground", this);
        boolean isRevoked = false;
        // A new executor is made for each check and shut down in finally, which stops it from
        // taking new work but does not wait for a running task.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        FutureTask<Boolean> future = new FutureTask<>(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Calls the base class check rather than this override, so there is no recursion.
                return TimeoutCheckRevokedSslTask.super.checkRevoked();
            }
        });
        executor.execute(future);
        try {
            // If the base check has not finished, a timeoutSeconds of 0 or less ends the wait at
            // once with TimeoutException. For example, 5 waits at most five seconds.
            isRevoked = future.get(timeoutSeconds, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            // cancel(true) interrupts the worker thread running the base check.
            future.cancel(true);
            Logger.traceMessage(CLASS_NAME, "commonDoInBackground", "Timeout : " + e.getLocalizedMessage());
            timedOut = true;
        } catch (Exception e) {
            Logger.traceError(CLASS_NAME, "commonDoInBackground", e.getLocalizedMessage());
        } finally {
            executor.shutdown();
        }
        Logger.traceExitWithResult(CLASS_NAME, "commonDoInBackground", this, isRevoked);
        return isRevoked;
    }

    //CHECKSTYLE OFF: DesignForExtension
    @Override
    protected void notifyResult(final Boolean result) {
    //CHECKSTYLE ON: DesignForExtension
        Logger.traceEnter(CLASS_NAME, "commonOnPostExecute", this);
        // A plain CheckCallback receives onResult; a TimeoutCheckCallback receives
        // onResultWithTimeout, and its onResult default does nothing.
        if (callback instanceof TimeoutCheckCallback) {
            TimeoutCheckCallback c = (TimeoutCheckCallback)callback;
            c.onResultWithTimeout(result, timedOut);
        } else if (callback != null) {
            callback.onResult(result);
        }
        Logger.traceExit(CLASS_NAME, "commonOnPostExecute", this);
    }
}
