/*
 * Holds the outcome of one call to the app-info server: the HTTP status, the connection result, a
 * detail code, flags for cache or CSV origin, and the parsed response parts. Package code builds
 * it with the status and fills the other fields through the package-private setters, while callers
 * read it through the getters and the public response fields. Each of the three result-code
 * getters parses the result string of one response part. Static helpers load an image from a URL
 * on a background thread, show it on an ImageView through a Handler, and tell that Handler when
 * the image has been set.
 */
package com.ixvano.android.applicationmanager.server;

import stringcipher.StringCipher;
import stringdecoder.StringDecoder;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.ArrayList;

public class AppInfoServerResponse {

    // Connect Status
    public static final int HTTP_STSTUS_UNKNOWN = -1;
    public static final int HTTP_STSTUS_OK = 200;
    public static final int HTTP_STSTUS_400 = 400;
    public static final int HTTP_STSTUS_500 = 500;
    public static final int HTTP_STSTUS_601 = 601;
    public static final int HTTP_STSTUS_602 = 602;
    public static final int HTTP_STSTUS_603 = 603;
    public static final int HTTP_STSTUS_604 = 604;
    public static final int HTTP_STSTUS_605 = 605;
    public static final int HTTP_STSTUS_606 = 606;
    public static final int HTTP_STSTUS_607 = 607;
    public static final int HTTP_STSTUS_608 = 608;
    public static final int HTTP_STSTUS_609 = 609;
    public static final int HTTP_STSTUS_610 = 610;
    public static final int HTTP_STSTUS_611 = 611;

    // Handler Message
    public static final int HANDLER_MESSAGE_SETTING_DRAWABLE_FINISHED = 1;

    // Result Code
    public static final int APP_INFO_SERVE_RESULT_UNKNOWN            = -1;
    public static final int APP_INFO_SERVE_RESULT_OK                 = 0;
    public static final int APP_INFO_SERVE_RESULT_PARAMETER_ERR      = 1001;
    public static final int APP_INFO_SERVE_RESULT_UA_ERR             = 1004;
    public static final int APP_INFO_SERVE_RESULT_NO_APP_ERR         = 2001;
    public static final int APP_INFO_SERVE_RESULT_NOT_SUPPORT_ERR    = 2002;
    public static final int APP_INFO_SERVE_RESULT_TRIAL_END_ERR      = 2003;
    public static final int APP_INFO_SERVE_RESULT_NOT_SUPPORT_TRIAL_ERR
                                                                     = 2004;
    public static final int APP_INFO_SERVE_RESULT_SYSTEM_ERR         = 9999;

    /**
     * Carried as the obj of the HANDLER_MESSAGE_SETTING_DRAWABLE_FINISHED message, so the receiver
     * can match the loaded drawable to the URL it came from.
     */
    public static class DrawableSendData {
        public String url;
        public Drawable drawable;

        public DrawableSendData(String url, Drawable drawable) {
            this.url = url;
            this.drawable = drawable;
        }
    }

    // Connect Results
    private int mHttpStatus                 = HTTP_STSTUS_UNKNOWN;
    private AppInfoServerConnection.ConnectResult mConnectResult
                                                             = AppInfoServerConnection.ConnectResult.INITIAL;
    /**
     * Reads as APP_INFO_SERVE_RESULT_SYSTEM_ERR until setOpenIdSdkDetailCode is called, so a
     * response whose code was never set looks like a system error, not like success.
     */
    private int mOpenIdSdkDetailCode                           = APP_INFO_SERVE_RESULT_SYSTEM_ERR;

    private boolean mIsFromCache                               = false;
    private boolean mIsFromCsvData                             = false;

    /** Response data */
    public AppInfoServerResponseMain mAppInfoServerResponseMain = null;
    public AppInfoServerResponseServiceInfo mAppInfoServerResponseServiceInfo = null;
    public AppInfoServerResponseDelHistory mAppInfoServerResponseDelHistory =
                                                                            null;
    /**
     * Starts as an empty list rather than null, so callers can iterate it without a null check.
     */
    public ArrayList<AppInfoServerResponseCsvData> mAppInfoServerResponseCsvData
                                             = new ArrayList<AppInfoServerResponseCsvData>();


    /* package */AppInfoServerResponse(int status) {
        // The HTTP status is the only value fixed at construction; everything else is set later
        // through the setters.
        LogUtil.logNotice(StringDecoder.decode(4, "") + status);
        mHttpStatus = status;
        LogUtil.exitMethod();
    }

    public AppInfoServerConnection.ConnectResult getConnectResult() {
        LogUtil.enterMethod();
        LogUtil.logTrace(StringCipher.decode("", 3) + mConnectResult);
        return mConnectResult;
    }

    public int getHttpStatus() {
        LogUtil.enterMethod();
        LogUtil.logTrace(StringCipher.decode("", 1449) + mHttpStatus);
        return mHttpStatus;
    }

    public int getOpenIdSdkDetailCode() {
        LogUtil.enterMethod();
        LogUtil.logTrace(StringDecoder.decode(-40, "") + mOpenIdSdkDetailCode);
        return mOpenIdSdkDetailCode;
    }

    /**
     * Returns -1, the same value as APP_INFO_SERVE_RESULT_UNKNOWN, when the main part or its
     * result is missing.
     */
    public int getResultCode() {
        LogUtil.enterMethod();

        int result = -1;

        if (mAppInfoServerResponseMain != null
            && mAppInfoServerResponseMain.result != null) {

            // A result string that is not a decimal integer makes Integer.parseInt throw
            // NumberFormatException, and this method does not catch it; the same holds for the two
            // getters below.
            result = Integer.parseInt(mAppInfoServerResponseMain.result);
        } else {
            LogUtil.logMessage(StringDecoder.decode(135, ""));
        }
        LogUtil.logTrace(StringDecoder.decode(6, "") + result);
        return result;
    }

    /**
     * Works like getResultCode but reads the delete-history part, returning -1 when that part or
     * its result is null.
     */
    public int getResultCodeDelHistory() {
        LogUtil.enterMethod();

        int result = -1;

        if (mAppInfoServerResponseDelHistory != null
            && mAppInfoServerResponseDelHistory.result != null) {

            result = Integer.parseInt(mAppInfoServerResponseDelHistory.result);
        } else {
            LogUtil.logMessage(StringCipher.decode("", 95));
        }
        LogUtil.logTrace(StringCipher.decode("", 275) + result);
        return result;
    }

    /**
     * Works like getResultCode but reads the service-info part, with the same -1 default and the
     * same parse behaviour.
     */
    public int getResultCodeServiceInfo() {
        LogUtil.enterMethod();

        int result = -1;

        if (mAppInfoServerResponseServiceInfo != null
            && mAppInfoServerResponseServiceInfo.result != null) {

            result = Integer.parseInt(mAppInfoServerResponseServiceInfo.result);
        } else {
            LogUtil.logMessage(StringDecoder.decode(-43, ""));
        }
        LogUtil.logTrace(StringDecoder.decode(-62, "") + result);
        return result;
    }

    /**
     * Builds the text from a prefix and the HTTP status, then appends the main part's raw result
     * string only when one is present, so a failed connection still yields a string with just the
     * status.
     */
    public String getServerErrorString() {
        LogUtil.enterMethod();

        String errorString = StringCipher.decode("", 5) + getHttpStatus();
        if (mAppInfoServerResponseMain != null
            && mAppInfoServerResponseMain.result != null) {

            // The raw result text is appended unparsed, so this getter cannot throw even when
            // getResultCode would.
            errorString += ""
                           + mAppInfoServerResponseMain.result;
        }
        errorString += "";

        LogUtil.logTrace(StringCipher.decode("", 1287) + errorString);
        return errorString;
    }

    /**
     * Unlike its two siblings this one is package-private, so it can be called only from this
     * package.
     */
    String getServerErrorStringDelHistory() {
        LogUtil.enterMethod();

        String errorString = StringCipher.decode("", -18) + getHttpStatus();

        if (mAppInfoServerResponseDelHistory != null
            && mAppInfoServerResponseDelHistory.result != null) {

            errorString += ""
                           + mAppInfoServerResponseDelHistory.result;
        }
        errorString += "";

        LogUtil.logTrace(StringCipher.decode("", 3) + errorString);
        return errorString;
    }

    /**
     * Same layout as getServerErrorString, but the appended result comes from the service-info
     * part.
     */
    public String getServerErrorStringServiceInfo() {
        LogUtil.enterMethod();

        String errorString = StringCipher.decode("", 741) + getHttpStatus();
        if (mAppInfoServerResponseServiceInfo != null
            && mAppInfoServerResponseServiceInfo.result != null) {

            errorString += ""
                    + mAppInfoServerResponseServiceInfo.result;
        }
        errorString += "";

        LogUtil.logTrace(StringCipher.decode("", 34) + errorString);
        return errorString;
    }

    public boolean isFromCache() {
        LogUtil.enterMethod();
        LogUtil.logTrace(StringDecoder.decode(-37, "") + mIsFromCache);
        return mIsFromCache;
    }

    public boolean isFromCsvData() {
        LogUtil.enterMethod();
        LogUtil.logTrace(StringCipher.decode("", 26) + mIsFromCsvData);
        return mIsFromCsvData;
    }

    /* package */void setConnectResult(AppInfoServerConnection.ConnectResult mConnectResult) {
        // Called by package code once the connection attempt has finished; until then
        // getConnectResult reports ConnectResult.INITIAL.
        LogUtil.logNotice(StringCipher.decode("", 5) + mConnectResult);
        this.mConnectResult = mConnectResult;
        LogUtil.exitMethod();
    }

    /**
     * The argument is stored as the cache flag as it is, so true here makes isFromCache return
     * true.
     */
    public void setFromCache(boolean isFromServer) {
        LogUtil.logNotice(StringDecoder.decode(833, "") + isFromServer);
        mIsFromCache = isFromServer;
        LogUtil.exitMethod();
    }

    public void setFromCsvData(boolean isFromCsvData) {
        LogUtil.logNotice(StringDecoder.decode(78, "") + isFromCsvData);
        mIsFromCsvData = isFromCsvData;
        LogUtil.exitMethod();
    }

    /* package */void setHttpStatus(int mHttpStatus) {
        LogUtil.logNotice(StringCipher.decode("", 1833) + mHttpStatus);
        this.mHttpStatus = mHttpStatus;
        LogUtil.exitMethod();
    }

    /* package */void setOpenIdSdkDetailCode(int openIdSdkDetailCode) {
        LogUtil.logNotice(StringDecoder.decode(-5, "") + openIdSdkDetailCode);
        mOpenIdSdkDetailCode = openIdSdkDetailCode;
        LogUtil.exitMethod();
    }

    /**
     * Passes a null Context on to the full overload, so Utils.loadDrawable gets null as its
     * context.
     */
    static synchronized void imageLoadFronUrl(final Handler handler,
                                              final ImageView imageView,
                                              final String url,
                                              final View.OnClickListener clickListener) {

        imageLoadFronUrl(null, handler, imageView, url, clickListener);
    }

    /**
     * Being static synchronized only serialises the checks and the start of the thread; the
     * threads it starts still load images in parallel.
     */
    static synchronized void imageLoadFronUrl(final Context context,
                                              final Handler handler,
                                              final ImageView imageView,
                                              final String url,
                                              final View.OnClickListener clickListener) {

        LogUtil.enterMethod();

        // A null handler, view or url makes the method return without loading, so no message is
        // ever sent for that call.
        if (handler == null) {
            LogUtil.logTrace(StringCipher.decode("", 98));
            return;
        }

        if (imageView == null) {
            LogUtil.logTrace(StringCipher.decode("", 174));
            return;
        }

        if (url == null) {
            LogUtil.logTrace(StringCipher.decode("", 41));
            return;
        }

        new Thread() {
            public void run() {
                try {
                    // The view size is read on the worker thread, and the larger side is passed as
                    // the size, so a 120 by 80 view passes 120, and a view not yet laid out passes
                    // 0.
                    Drawable drawable = Utils.loadDrawable(context, url,
                            Math.max(imageView.getWidth(), imageView.getHeight()));
                    // The view is changed only inside this Runnable, which runs on the Handler's
                    // thread, so Handler must be tied to the thread that owns the view.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            Drawable oldDrawable = imageView.getDrawable();
                            if(oldDrawable != null){
                                // The old drawable is detached before it is recycled so the view
                                // never draws a recycled drawable.
                                imageView.setImageDrawable(null);
                                Utils.recycleDrawable(oldDrawable);
                            }
                            imageView.setImageDrawable(drawable);
                            DrawableSendData sendData = new DrawableSendData(url, drawable);
                            // The message is sent only after the new drawable is on the view, so a
                            // receiver handling it can rely on the image being shown.
                            handler.sendMessage(handler
                                    .obtainMessage(
                                            HANDLER_MESSAGE_SETTING_DRAWABLE_FINISHED,
                                            sendData));
                            LogUtil.logInfo(StringDecoder.decode(-103, ""));
                            LogUtil.logInfo(StringDecoder.decode(6, "") + url);
                            // The listener is attached only after a successful load, so a view
                            // whose image failed to load gets no click handling from here.
                            if(clickListener != null){
                                imageView.setOnClickListener(clickListener);
                            }
                        }
                    });
                } catch (Exception e) {
                    LogUtil.logInfo(StringCipher.decode("", 6) + url);
                    LogUtil.logWarningWithException("", e);
                }
            }
        }.start();
        LogUtil.exitMethod();
    }
}
