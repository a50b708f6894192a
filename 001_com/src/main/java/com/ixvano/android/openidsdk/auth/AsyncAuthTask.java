/*
 * Runs a SyncAuthenticator on an AsyncTask background thread and returns its AuthResult.
 * doInBackground creates the authenticator and registers this task as its progress and redirect
 * listener. It then calls auth with the stored connection, token, request type, timeout and client
 * id. Progress values are passed on through publishProgress. Cancellation and interruptRedirect
 * reach the authenticator only once it exists.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.Context;
import android.os.AsyncTask;

import java.net.HttpURLConnection;

public abstract class AsyncAuthTask extends AsyncTask<Void, Integer, AuthResult> implements SyncAuthenticator.ProgressUpdateListener, SyncAuthenticator.RedirectInformationListener {

    /**
     * Stays null until doInBackground runs, which is why onCancelled and interruptRedirect check
     * it first.
     */
    private SyncAuthenticator authenticator;
    protected final Context context;
    protected HttpURLConnection connection;
    protected final String token;
    protected final int timeout;
    protected final int requestType;
    protected final String clientId;

    public AsyncAuthTask(Context context, HttpURLConnection connection, String token, int requestType, int timeout, String clientId) {

        this.context = context;
        this.connection = connection;
        this.token = token;
        this.requestType = requestType;
        this.timeout = timeout;
        this.clientId = clientId;
    }

    @Override
    protected final AuthResult doInBackground(Void... path) {

        authenticator = createAuthenticator();

        authenticator.setProgressUpdateListener(this);
        authenticator.setRedirectInformationListener(this);

        AuthResult authResult = authenticator.auth(connection, token, requestType, timeout, clientId);

        return authResult;
    }

    @Override
    public void onRedirect(HttpURLConnection connection) {
    }

    /**
     * By default this returns false and ignores the connection, and subclasses override it to
     * react.
     */
    @Override
    public boolean onFinalConnection(HttpURLConnection connection) {

        return false;
    }

    @Override
    public void onProgressUpdate(Integer progress) {

        // Hands the authenticator's progress to AsyncTask's publishProgress, which delivers it to
        // the task's progress callback on the main thread.
        publishProgress(progress);

    }

    @Override
    protected void onCancelled(AuthResult path) {

        // the task may be cancelled before doInBackground has created the authenticator
        if (authenticator != null) {
            authenticator.cancel();
        }

    }

    final SyncAuthenticator createAuthenticator() {

        SyncAuthenticator authenticator = new SyncAuthenticator(context);

        return authenticator;
    }

    public void interruptRedirect(){

        LogUtil.d(LogUtil.calledFrom(), "called.");
        if(authenticator != null) {
           authenticator.interruptRedirect();
        }
    }

}
