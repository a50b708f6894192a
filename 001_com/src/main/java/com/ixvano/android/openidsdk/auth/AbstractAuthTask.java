/*
 * Holds the state shared by authentication tasks that run as jdeferred DeferredAsyncTasks
 * producing a String. The first constructor fixes only client id, protocol version and request
 * code, and leaves token and body null. The second constructor also stores an initial connection,
 * the token and the body. Subclasses record the active connection, a detail code and any exception
 * through the protected setters and read them back through the getters.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.Context;

import java.net.HttpURLConnection;

import org.jdeferred.android.DeferredAsyncTask;

/*
 * Authentication Task
 */
abstract class AbstractAuthTask extends DeferredAsyncTask<Void, Integer, String> {

    protected final Context context;
    private AuthResult.Result result = AuthResult.Result.FAILURE;

    /**
     * Stays 0 until setDetailCode is called.
     */
    private int detailCode;

    private Exception exception;

    protected final String clientId;
    protected final int protocolVersion;
    protected final int requestCode;
    protected final String token;

    protected final byte[] body;

    protected HttpURLConnection connection;
    /**
     * Set only by the second constructor, and kept apart from connection, which only setConnection
     * assigns.
     */
    protected HttpURLConnection initialConnection;
    /**
     * Constructor
     * @param context
     */
    protected AbstractAuthTask(Context context, String clientId, int protocolVersion, int requestCode){

        this.context = context;
        this.clientId = clientId;
        this.protocolVersion = protocolVersion;
        this.requestCode = requestCode;

        // Final fields must be assigned in every constructor, so the form without a token sets
        // token and body to null explicitly.
        this.token = null;
        this.body = null;
    }

    protected AbstractAuthTask(Context context, HttpURLConnection connection, String token, String clientId, byte[] body, int protocolVersion, int requestCode) {

        this.context = context;
        this.initialConnection = connection;
        this.token = token;
        this.clientId = clientId;
        this.protocolVersion = protocolVersion;
        this.requestCode = requestCode;
        this.body = body;
    }

    protected void setConnection(HttpURLConnection connection){

        this.connection = connection;
    }
    protected void setDetailCode(int detailCode){

        this.detailCode = detailCode;
    }

    protected HttpURLConnection getConnection(){

        return connection;
    }

    protected Exception getException(){

        return exception;
    }

    protected void setException(Exception exception){

        this.exception =exception;
    }

    protected int getDetailCode(){

        return this.detailCode;
    }


}
