/*
 * Checks whether the SSL certificate of a URL has been revoked, on a background thread, and
 * reports the result through a callback. The constructor stores its arguments and starts a task at
 * once, so the caller makes no separate start call and each instance runs one check. Both task
 * types call checkRevoked in the background and pass its result to notifyResult on completion, and
 * subclasses can override those two methods to change the check or the reporting.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import util.ExecutorAsyncTask;

/**
 * SSLのリボーク状態を確認する非同期タスク
 */
public class CheckRevokedSslTask {
    /**
     * SSLのリボーク状態確認の結果を受け取るコールバック
     */
    public interface CheckCallback {
        /**
         * SSLのリボーク状態確認の結果
         * @param isRevoked リボークされている場合はtrue
         */
        void onResult(final boolean isRevoked);
    }

    private Context context;
    private String url;
    protected CheckCallback callback;

    private class AsyncCheckTask extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return CheckRevokedSslTask.this.checkRevoked();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            CheckRevokedSslTask.this.notifyResult(result);
        }
    }

    private class ExecutorCheckTask extends ExecutorAsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            return CheckRevokedSslTask.this.checkRevoked();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            CheckRevokedSslTask.this.notifyResult(result);
        }
    }

    public CheckRevokedSslTask(final Context context, final String url, final CheckCallback callback) {
        this.context = context;
        this.url = url;
        this.callback = callback;

        // API 30 and above run ExecutorAsyncTask and older levels the platform AsyncTask. Either
        // way the check is queued before this constructor returns.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            new ExecutorCheckTask().execute();
        } else {
            new AsyncCheckTask().execute();
        }
    }

    /**
     * SSLのリボーク状態を確認する
     * @return リボークされている場合true
     */
    protected boolean checkRevoked() {
        return BrowserUtils.isSslRevoked(context, url);
    }

    /**
     * CheckCallbackに結果を返す
     * @param result SSLのリボーク状態
     */
    protected void notifyResult(final Boolean result) {
        // A null callback is allowed, and the result is then dropped. The Boolean comes from
        // checkRevoked's primitive result, so it is not null when unboxed for onResult.
        if (callback != null) {
            callback.onResult(result);
        }
    }
}
