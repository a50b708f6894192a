/*
 * Runs an authentication request synchronously: the calling thread starts a chain of two
 * background tasks, then blocks on a one-slot queue until a done or fail callback posts a token to
 * it. executeAndWait validates the inputs. runTask2 builds fresh tasks through initTasks and wires
 * their progress, done and fail callbacks. The callbacks store the outcome in the shared
 * authResult field before releasing the waiter. The task fields are set only during a run, so
 * cancel and interruptRedirect reach the tasks only while a caller is waiting. Because take()
 * waits for a callback, auth must not be called on the thread that delivers those callbacks.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CancellationException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.ProgressCallback;
import org.jdeferred.android.AndroidDeferredManager;

/**
 * 本人認証を同期版として実行する．
 */
public class SyncAuthenticator {

    /** 非同期版本人認証の参照 */
    private AsyncAuthTask asyncAuthTask;

    /**
     * First task of the chain; its token and authentication flag can override the final result.
     * Set by initTasks and cleared to null after each run.
     */
    private RequestAuthTokenTask requestTokenTask;

    /**
     * Second task, run after the first; in the normal case its connection, detail code and
     * exception supply the result.
     */
    private ConnectAuthTask connectTask;

    private Context context;
    /**
     * Outcome of the latest run, written by the callbacks or by the interrupt path and returned by
     * executeAndWait; it is not cleared between runs.
     */
    private AuthResult authResult;
    private ProgressUpdateListener progressListener;
    /**
     * Read when initTasks builds a run's tasks, so it must be set before auth is called to be
     * forwarded during that run.
     */
    private RedirectInformationListener redirectListener;

    /**
     * コンストラクタ
     *
     * @param context　コンテキスト
     */
    public SyncAuthenticator(Context context) {
        this.context = context;

    }

    final void setAsyncAuthTask(AsyncAuthTask asyncAuthTask) {
        this.asyncAuthTask = asyncAuthTask;
    }

    /**
     * Returns as soon as the callbacks are registered and does not wait. The caller's take()
     * depends on the done or fail callback putting a token on que.
     */
    void runTask2(final String tokenEndpointUrl, final HttpURLConnection con, final String scope, final byte[] annotation, final int maxTryCount, final int doutonRequestCode, final BlockingQueue<Object> que) {
        final Context con3 = this.context;
        initTasks(con3, tokenEndpointUrl, con, scope, annotation, maxTryCount, doutonRequestCode);
        new AndroidDeferredManager()
                .when(requestTokenTask).then(connectTask)
                .progress(new ProgressCallback<Integer>() {
                    @Override
                    public void onProgress(Integer progress) {
                        // The listener is optional; progress updates are dropped while none is
                        // set.
                        if(progressListener != null) {
                            progressListener.onProgressUpdate(progress);
                        }
                    }
                })
                .done(new DoneCallback<String>() {
                    @Override
                    public void onDone(String result) {
                        LogUtil.d(LogUtil.calledFrom(), "SyncAuthenticator#onDone called");
                        try {
                            // If the first task holds a non-empty token but is not authenticated,
                            // that outcome overrides the connect outcome: the result is a failure
                            // built from the first task's detail code and exception. The early
                            // return still runs the finally block, so the waiter is released.
                            if(requestTokenTask.token != null && !requestTokenTask.token.isEmpty()
                                    && !requestTokenTask.isAuthenticated()){
                                authResult = AuthUtil.getFailedAuthResult(requestTokenTask.getDetailCode(), requestTokenTask.getException());
                                return;
                            }
                            // With a null result, success needs a connection held by the connect
                            // task; a connect task that ended with no connection yields a failure
                            // carrying its own detail code. A non-null result is success with
                            // whatever connection the connect task holds.
                            if (result == null) {
                                if(connectTask.getConnection() != null) {
                                    //OK
                                    authResult = new AuthResult(AuthResult.Result.SUCCESS, connectTask.getConnection(), 0, null);
                                } else {
                                    authResult = AuthUtil.getFailedAuthResult(connectTask.getDetailCode(), connectTask.getException());
                                }
                            } else {
                                //OK
                                authResult = new AuthResult(AuthResult.Result.SUCCESS, connectTask.getConnection(), 0, null);
                            }
                        } finally {
                            // Putting the token in finally releases the waiter on every path out
                            // of the try, including the early return above.
                            try {
                                que.put(new Object());
                            } catch (InterruptedException e) {
                                // An interrupted put downgrades a success to failure 9081 but
                                // leaves an existing failure unchanged.
                                if (authResult.getResult() == AuthResult.Result.SUCCESS) {
                                    authResult = AuthUtil.getFailedAuthResult(9081, e);
                                }
                            }
                        }
                    }
                })
                .fail(new FailCallback<Throwable>() {
                    @Override
                    /* onFail() 中の Throwable が CancellationException の場合，それは AsyncTask#cancel(true) でキャンセルされたことを意味する．*/
                    public void onFail(Throwable reject) {
                        LogUtil.d(LogUtil.calledFrom(), "onFail");
                        // A cancel also puts a token on que here, so a waiter blocked in take() is
                        // released by this path.
                        if (reject instanceof CancellationException) {
                            LogUtil.d(LogUtil.calledFrom(), "onFail cause by user cancel");
                        } else {
                            LogUtil.d(LogUtil.calledFrom(), "onFail cause by unexpected error");
                            LogUtil.d(LogUtil.calledFrom(), "ota onFail " + reject);
                        }
                        // Cancellation and unexpected errors both end as failure 9081; only the
                        // log lines differ.
                        authResult = AuthUtil.getFailedAuthResult(9081, (Exception) reject);
                        try {
                            // que is created per call with one free slot, so this put has room.
                            que.put(new Object());
                        } catch (InterruptedException e) {
                            LogUtil.d(LogUtil.calledFrom(), "onFail InterruptedException");
                            authResult = AuthUtil.getFailedAuthResult(9081, e);
                        }
                    }
                });
    }

    /**
     * 指定した HttpURLConnection に対して，本人認証を実行する．
     * HttpURLConnection はコネクションを開始する前の状態である必要がある．
     *
     * @param con ConnectionHttpURLConnection
     * @param scope スコープパラメータ
     * @param maxTryCount 最大試行回数
     * @param doutonRequestCode dOUTONアプリ側からのrequestCode
     * @param tokenEndpointUrl TokenEndpoint url
     * @return AuthResult
     */
    public synchronized AuthResult auth(HttpURLConnection con, String scope, int maxTryCount, int doutonRequestCode, String tokenEndpointUrl) {
        LogUtil.d(LogUtil.calledFrom(), "called");
        // A new one-slot queue per call. Because auth is synchronized, only one run per instance
        // uses the task and result fields at a time. cancel and interruptRedirect are not
        // synchronized, so another thread can call them while auth waits.
        BlockingQueue<Object> que = new ArrayBlockingQueue<Object>(1);
        return this.executeAndWait(con, scope, maxTryCount, doutonRequestCode, tokenEndpointUrl, null, que);
    }
    /**
     * 指定した HttpURLConnection に対して，本人認証を実行する．
     * HttpURLConnection はコネクションを開始する前の状態である必要がある．
     *
     * @param con ConnectionHttpURLConnection
     * @param scope スコープパラメータ
     * @param maxTryCount 最大試行回数
     * @param doutonRequestCode dOUTONアプリ側からのrequestCode
     * @param tokenEndpointUrl TokenEndpoint url
     * @param annotation Data requested by app
     * @return AuthResult result
     */
    public synchronized AuthResult auth(HttpURLConnection con, String scope, int maxTryCount, int doutonRequestCode, String tokenEndpointUrl, byte[] annotation) {
        LogUtil.d(LogUtil.calledFrom(), "called");
        BlockingQueue<Object> que = new ArrayBlockingQueue<Object>(1);
        // Same as the other overload except that annotation is passed on to both tasks; the other
        // overload passes null.
        return this.executeAndWait(con, scope, maxTryCount, doutonRequestCode, tokenEndpointUrl, annotation, que);
    }

    final AuthResult executeAndWait(HttpURLConnection con, String scope, int maxTryCount, int doutonRequestCode, String tokenEndpointUrl, byte[] annotation, BlockingQueue<Object> que) {
        // Failing the mandatory-parameter check returns 9021 at once, starts no task and leaves
        // the authResult field untouched.
        if(!AuthUtil.hasMandatoryParam(context, tokenEndpointUrl, con, scope, maxTryCount, doutonRequestCode)){
            return AuthUtil.getFailedAuthResult(9021, new NullPointerException());
        }
        // A non-empty scope also needs existIdManager to report true, otherwise the result is
        // 9001; a null or empty scope skips this check.
        if(scope != null && !scope.isEmpty() && !DocomoIdBridge.existIdManager(context)) {
            AuthResult authResult = AuthUtil.getFailedAuthResult(9001, null);
            return authResult;
        }
        LogUtil.d(LogUtil.calledFrom(), "runTask() start");
        runTask2(tokenEndpointUrl, con, scope, annotation, maxTryCount, doutonRequestCode, que);
        try {
            // 非同期処理の完了を待つ
            que.take();
            LogUtil.d(LogUtil.calledFrom(), "runTask() finish");
        } catch (InterruptedException e) {
            // An interrupt while waiting (AsyncAuthTask#cancel(true)) cancels the running tasks
            // and returns 9091.
            cancel();
            authResult = AuthUtil.getFailedAuthResult(9091, e);
            LogUtil.d(LogUtil.calledFrom(), "runTask() InterruptedException");
        } finally {
            // Clearing both fields turns later cancel and interruptRedirect calls into no-ops
            // until the next run.
            requestTokenTask = null;
            connectTask = null;
        }
        return this.authResult;
    }

    /**
     * 本人認証を中断する．
     */
    public void cancel() {
        LogUtil.d(LogUtil.calledFrom(), "SyncAuthenticator#cancel called");
        // No run is in progress, so there is nothing to cancel.
        if(requestTokenTask == null) {
            return;
        }
        // The first task is cancelled only when it holds a non-empty token and has not finished;
        // with a null or empty token it is left running.
        if(requestTokenTask.token != null && !requestTokenTask.token.isEmpty()
                && requestTokenTask.getStatus() != AsyncTask.Status.FINISHED) {
            requestTokenTask.cancel(true);
            LogUtil.d(LogUtil.calledFrom(), "SyncAuthenticator#cancelled");
        }
        //同時にConnectAuthTaskもcancel
        if(connectTask == null){
            return;
        }
        // The connect task is cancelled whenever it has not finished, whatever the token check
        // above decided.
        if(connectTask.getStatus() != AsyncTask.Status.FINISHED) {
            connectTask.cancel(true);
            LogUtil.d(LogUtil.calledFrom(), "SyncAuthenticator#cancelled");
        }
    }

    /**
     * Builds new task objects on every run, since an AsyncTask instance can be executed only once.
     */
    final void initTasks(final Context con, final String tokenEndpointUrl, final HttpURLConnection con2,final String scope,final byte[] annotation, final int maxTryCount, final int doutonRequestCode) {
        LogUtil.d(LogUtil.calledFrom(), "SyncAuthenticator#runTask called");
        requestTokenTask = new RequestAuthTokenTask(context, tokenEndpointUrl, con2, scope, annotation, maxTryCount, doutonRequestCode);
        connectTask = new ConnectAuthTask(context, con2, scope, tokenEndpointUrl, annotation, maxTryCount, doutonRequestCode);

        //setup RedirectInformation Listener
        if(redirectListener != null && connectTask != null) {
            connectTask.setRedirectInformationListener(new ConnectAuthTask.RedirectInformationListener() {
                @Override
                public boolean onFinalConnection(HttpURLConnection connection) {
                    // The field is read on each call, so clearing the listener later stops
                    // forwarding and makes onFinalConnection return false.
                    if(redirectListener != null) {
                        return redirectListener.onFinalConnection(connection);
                    }
                    return false;
                }
                @Override
                public void onRedirect(HttpURLConnection connection) {
                    if(redirectListener != null) {
                        redirectListener.onRedirect(connection);
                    }
                }
            });
        }
    }

    /**
     * リダイレクト中断を要求する．
     */
    public void interruptRedirect() {
        LogUtil.d(LogUtil.calledFrom(), "called.");
        // Affects only a run in progress; between runs connectTask is null and the call does
        // nothing.
        if(connectTask != null){
            connectTask.interruptRedirect(true);
        }
    }

    public interface ProgressUpdateListener {
        void onProgressUpdate(Integer output);
    }

    /**
     * May be called at any time, because the progress callback reads the field on each update.
     */
    public void setProgressUpdateListener(ProgressUpdateListener listener) {
        progressListener = listener;
    }

    public interface RedirectInformationListener {
        boolean onFinalConnection(HttpURLConnection connection);
        void onRedirect(HttpURLConnection connection);
    }

    /**
     * A listener set here reaches connectTask only if the next run's initTasks sees it as
     * non-null.
     */
    public void setRedirectInformationListener(RedirectInformationListener listener) {
        redirectListener = listener;
    }
}
