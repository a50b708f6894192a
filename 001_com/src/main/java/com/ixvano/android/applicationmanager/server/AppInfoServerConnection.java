/*
 * Sends app information requests to a configured HTTPS server on a background thread and hands the
 * parsed result to a listener. Each public request method records a RequestType, stores the
 * listener, builds an XML request body from the request objects (the download history list builds
 * none) and calls startCommunication. The worker thread checks connectivity, connects through the
 * base class, retries after each 302 up to a limit, and turns the HTTP status or any exception
 * into a ConnectResult on an AppInfoServerResponse. The overridden base class hooks getUrl,
 * getHeaders, createEntity, getUserAgent and getCustomCookies answer from the request type, body
 * and redirect target stored here. When the worker finishes, clearState drops the context, thread
 * and listener.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Build;

import com.google.gson.Gson;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.auth.openidsdk.OpenIdSdkException;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpCookie;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLHandshakeException;

import json.JsonFieldAdapterFactory;

public class AppInfoServerConnection extends AbstractHttpsConnection {
    /**
     * Selects both the endpoint in getUrl and the class Gson fills in parseResponse; UNKNOWN
     * matches no case in either, giving a null URL and a response with no payload.
     */
    public enum RequestType {
        UNKNOWN, DETAIL_APP, UPDATE_LIST, MULTI_APP_DOWNLOAD_LIST,
        DOWNLOAD_HISTORY_LIST, DEL_DOWNLOAD_HISTORY,
        INSTALLING_LIST
    }

    /**
     * Outcome stored on the response handed to the listener; the worker and checkConnectivity pick
     * the value from the HTTP status or from the exception that ended the request.
     */
    public enum ConnectResult {
        UNKNOWN, CONNECT_OK, SERVER_ERROR, CONNECT_TIMEOUT,
        AIPLANE_MODE, MOBILENETWORKSETTING_OFF, ROAMING_AND_ROAMING_SETTING_OFF, OUT_OF_AREA,
        OPEN_ID_SDK_ERROR,
        SSL_NOT_CERTIFIED,
        OTHER,
        INITIAL
    }

    protected Context context;
    /**
     * Written by the caller's thread in startCommunication and stopCommunication and cleared by
     * the worker in clearState, hence volatile.
     */
    private volatile Thread commThread;
    /**
     * Used both as the timeout set before each pass and as the connect timeout, in milliseconds.
     */
    private static final int TIMEOUT_MILLIS = 60000;
    /**
     * Every XML request body starts with this prolog and root element and ends with
     * REQUEST_ROOT_END, with the XML of each request object in between.
     */
    private static final String REQUEST_ROOT_START = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" +
                                                     "<requestRoot>";
    private static final String REQUEST_ROOT_END = "</requestRoot>";
    private static final String XML_CONTENT_TYPE = "application/xml; charset=utf-8";
    /**
     * Status given to the initial response before any HTTP status is known; it stays on the
     * response when the request ends before one is parsed.
     */
    static final int STATUS_NONE = -1;
    static final int HTTP_BAD_REQUEST = 400;
    static final int HTTP_INTERNAL_ERROR = 500;
    static final int HTTP_OK = 200;
    static final int HTTP_FOUND = 302;
    /**
     * Built by the request methods before the thread starts and read on the worker by
     * createEntity.
     */
    private String requestBody;
    /**
     * Static, so the worker threads of all instances run their requests one at a time.
     */
    private static Object REQUEST_LOCK = new Object();
    /**
     * Set only by the two-argument constructor and returned from getCustomCookies; null means
     * none.
     */
    private String customCookies = null;

    /**
     * Must be set before startCommunication, since the worker reads it through getUrl and
     * parseResponse.
     */
    RequestType mRequestType = RequestType.UNKNOWN;
    private AppInfoServerResponseListener appInfoServerResponseListener = null;
    private boolean openIdSdkFailed = false;
    /**
     * Counts 302 responses and null parses; it is never reset, so the limit applies over the whole
     * life of the instance.
     */
    private int mRedirectCount = 0;
    /** Redirects followed at most in one request, as many as the OCSP client follows. */
    private static final int MAX_REDIRECT_COUNT = 20;
    /**
     * Location of the last 302; parseResponse and the 9052 retry clear it, and getUrl uses it only
     * for the two download history types.
     */
    private String mRedirectUrl = null;

    public AppInfoServerConnection(final Context context) {
        this.context = context;
    }

    public AppInfoServerConnection(final Context context, final String cookies) {
        this.context = context;
        this.customCookies = cookies;
    }

    /**
     * リクエストXMLを組み立てて通信を開始する
     *
     * @param requests               要求のトップ
     * @param appInfoServerDataListener
     * @return boolean
     */
    private final boolean sendMainRequests(final AppInfoServerRequestMain[] requests,
                                           final AppInfoServerResponseListener appInfoServerDataListener) {
        LogUtil.enter();

        boolean ret;

        // Shared by the detail, update list and installing list requests, which set mRequestType
        // first; a null listener returns false without starting a thread, and requests must be
        // non-null because it is iterated.
        if (appInfoServerDataListener != null) {
            this.appInfoServerResponseListener = appInfoServerDataListener;

            // An empty requests array still sends the bare root: the prolog followed by an empty
            // requestRoot element.
            final StringBuffer body = new StringBuffer();
            body.append(REQUEST_ROOT_START);

            for (final AppInfoServerRequestMain request : requests) {
                LogUtil.debug("mAplId:" + request.mAplId + " / mName:" + request.mName
                        + "/ mVersioncode:" + request.mVersioncode);
                LogUtil.debug("xml = " + request.toXml());
                body.append(request.toXml());
            }

            body.append(REQUEST_ROOT_END);

            // The body must be in place before the thread starts, since createEntity reads it on
            // the worker.
            requestBody = body.toString();
            startCommunication();

            ret = true;
        } else {
            LogUtil.error("appInfoServerDataListener null!!");
            return false;
        }
        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    /**
     * Runs at the end of the worker; afterwards context is null, so later calls on this instance
     * that read it, such as getUserAgent or checkConnectivity, pass null on.
     */
    private final void clearState() {
        LogUtil.enter();

        context = null;
        commThread = null;
        appInfoServerResponseListener = null;

        LogUtil.leave();
    }

    /**
     * Carries the ConnectResult chosen by checkConnectivity to the worker's catch block, which
     * copies it onto the response.
     */
    static class ConnectPreCheckException extends Exception {
        private static final long serialVersionUID = 1L;
        private ConnectResult mConnectResult;

        public ConnectPreCheckException(final ConnectResult connectResult) {

            mConnectResult = connectResult;
        }

        final ConnectResult getConnectResult() {
            return mConnectResult;
        }
    }

    /**
     * 通信実施可能かチェックする。
     * 不可の場合は Exception がthrow する
     *
     * @return ConnectResult
     */
    private final ConnectResult checkConnectivity() throws
            ConnectPreCheckException {
        LogUtil.enter();

        ConnectResult connectResult;

        // Returns only CONNECT_OK; every other outcome is thrown, and the first failing check in
        // the order below decides which.
        if (CommonUtil.isNetworkAlive(context)) {
            connectResult = ConnectResult.CONNECT_OK;

            LogUtil.leaveWith("connectResult = " + connectResult);
        } else { // NetworkがDisconnectの場合
            // With no live network while isNetworkWiFi is true, none of the mobile checks run and
            // the result is OUT_OF_AREA.
            if (!CommonUtil.isNetworkWiFi(context)) {
                boolean mAireplaneMode = CommonUtil.isAirplaneMode(context);
                if (mAireplaneMode) {
                    connectResult = ConnectResult.AIPLANE_MODE;
                    throw new ConnectPreCheckException(connectResult);
                }

                boolean mobileSetting = CommonUtil.isMobileDataEnabled(context);
                if (!mobileSetting) {

                    connectResult = ConnectResult.MOBILENETWORKSETTING_OFF;
                    throw new ConnectPreCheckException(connectResult);
                }

                boolean roaming = CommonUtil.isRoaming(context);
                if (roaming) {
                    boolean roamingSetting = CommonUtil.isRoamingEnabled(context);
                    if (!roamingSetting) {
                        connectResult = ConnectResult.ROAMING_AND_ROAMING_SETTING_OFF;
                        throw new ConnectPreCheckException(connectResult);
                    }
                }
            }

            // Reached when no specific cause matched, e.g. roaming with roaming enabled but no
            // live network.
            connectResult = ConnectResult.OUT_OF_AREA;
            throw new ConnectPreCheckException(connectResult);
        }

        return connectResult;
    }

    /**
     * Returns the text between the first double quote after the first occurrence of attribute and
     * the next quote; e.g. xml a id="x1" with attribute id gives x1. The name is matched anywhere
     * in the text, null is returned when it or either quote is absent, and empty quotes give an
     * empty string.
     */
    private final String extractAttribute(final String xml, final String attribute) {
        LogUtil.enter();

        final int start = xml.indexOf(attribute);
        final int quote = xml.indexOf("\"", start);
        final int first = quote + 1;
        final int end = xml.indexOf("\"", first);

        String mRetStr = null;

        // start is checked as well because indexOf from -1 searches from the beginning, which
        // could find quotes even when the attribute is absent.
        if ((start != -1) && (quote != -1) && (end != -1)) {
            mRetStr = xml.substring(first, end);

            LogUtil.leaveWith("retStr = " + mRetStr);
        }

        return mRetStr;
    }

    /**
     * インストール中アプリ）情報取得リクエスト
     *
     * @param requests               要求のトップ
     * @param appInfoServerResponseListener
     * @return boolean
     */
    public boolean requestInstallingList(final AppInfoServerRequestMain[] requests,
                                         final AppInfoServerResponseListener appInfoServerResponseListener) {
        LogUtil.enter();

        mRequestType = RequestType.INSTALLING_LIST;
        final boolean ret = sendMainRequests(requests, appInfoServerResponseListener);

        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    /**
     * Always returns null; the request type is only logged.
     */
    @Override
    final String getOpenIdTokenHeaderKey() {
        LogUtil.enter();
        LogUtil.debug("mRequestType : " + mRequestType);
        String openIdSdkTokenHeaderKey = null;

        LogUtil.leaveWith("openIdSdkTokenHeaderKey = " + openIdSdkTokenHeaderKey);

        return openIdSdkTokenHeaderKey;
    }

    /**
     * ダウンロード履歴情報取得リクエスト
     *
     * @param requests               要求のトップ
     * @param appInfoServerDataListener
     * @return boolean
     */
    public boolean requestDownloadHistory(final AppInfoServerRequestMain[] requests,
                                          final AppInfoServerResponseListener appInfoServerDataListener) {
        LogUtil.enter();

        boolean ret = true;
        mRequestType = RequestType.DOWNLOAD_HISTORY_LIST;

        // Unlike the other request methods no XML body is built here, so requestBody keeps
        // whatever value it already has and createEntity returns a null entity when that is null.
        if (appInfoServerDataListener != null) {
            this.appInfoServerResponseListener = appInfoServerDataListener;

            startCommunication();
        } else {
            LogUtil.error("appInfoServerResponseListener null!!");
            return false;
        }

        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    public boolean deleteDownloadHistory(final AppInfoServerRequestDelDownloadHistory[] requests,
                                         final AppInfoServerResponseListener appInfoServerResponseListener) {
        LogUtil.enter();

        boolean ret;
        mRequestType = RequestType.DEL_DOWNLOAD_HISTORY;

        // Same steps as sendMainRequests but with delete entries; the payload goes to
        // mAppInfoServerResponseDelHistory, and after a 302 the Location becomes the next URL.
        if (appInfoServerResponseListener != null) {
            this.appInfoServerResponseListener = appInfoServerResponseListener;

            final StringBuffer body = new StringBuffer();
            body.append(REQUEST_ROOT_START);

            for (final AppInfoServerRequestDelDownloadHistory request : requests) {
                LogUtil.debug("mServiceid:" + request.appId);
                LogUtil.debug("xml = " + request.toXml());
                body.append(request.toXml());
            }

            body.append(REQUEST_ROOT_END);

            requestBody = body.toString();
            startCommunication();

            ret = true;
        } else {
            LogUtil.error("appInfoServerDataListener null!!");
            return false;
        }
        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    /**
     * 通信スレッドを生成・開始する
     *
     * @return boolean
     */
    final boolean startCommunication() {
        LogUtil.enter();

        // Always returns true; each call creates and starts a new worker thread, while commThread
        // keeps only the latest one.
        final boolean ret = true;

        commThread = new Thread(new Runnable() {
            public void run() {
                LogUtil.info("requestServer#run");
                // Waits for any other instance's worker to finish before starting this request.
                synchronized (REQUEST_LOCK) {
                    LogUtil.info("requestServer#run2");
                    boolean retry;
                    final Map<String, String> headers = new HashMap<String, String>();
                    // Initial response that receives the ConnectResult when the request ends
                    // before a status is parsed, e.g. on a timeout or after too many redirects.
                    AppInfoServerResponse response = new AppInfoServerResponse(STATUS_NONE);
                    // A fresh manager accepting all cookies becomes the process-wide default
                    // handler on every run, so cookies held by an earlier run's manager are not in
                    // it.
                    CookieManager cookieManager = new CookieManager();
                    cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);
                    CookieHandler.setDefault(cookieManager);
                    // Each pass makes one connection. A pass either continues, as a retry, or
                    // breaks, notifying the listener once unless the thread was interrupted.
                    while (true) {
                        // Checked before each pass so a stopCommunication between passes ends the
                        // loop here, outside the try, without notifying the listener.
                        if (Thread.currentThread().isInterrupted()) {
                            break;
                        }
                        setTimeout(TIMEOUT_MILLIS);
                        // Reset each pass; only the 302 branch, a null parse and the 9052 case set
                        // it.
                        retry = false;
                        try {
                            // Throws ConnectPreCheckException before any connection is opened when
                            // the network checks fail.
                            checkConnectivity();
                            connect(TIMEOUT_MILLIS);
                            headers.putAll(getResponseHeaders());

                            // A 200 is parsed into the response, a 302 retries, and any other
                            // status parses the error stream and is marked SERVER_ERROR.
                            final int httpStatus = getResponseCode();
                            if (httpStatus == HTTP_OK) {
                                response = parseResponse(httpStatus);
                                if (response == null) {
                                    retry = true;
                                    mRedirectCount++;
                                    // A continue inside try still runs the finally block, which
                                    // sees retry true and starts another pass.
                                    continue;
                                }
                                response.setConnectResult(ConnectResult.CONNECT_OK);
                            } else if (httpStatus == HTTP_FOUND) {
                                retry = true;
                                mRedirectCount++;
                                // getUrl uses this Location as the next URL only for the two
                                // download history types; other types reconnect to their
                                // configured URL.
                                mRedirectUrl = getHeaderField("Location");
                                LogUtil.debug("mRedirectCount:" + mRedirectCount);

                                if (cookieManager != null) {
                                    List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();
                                    if (cookies != null) {
                                        for (int i = 0; i < cookies.size(); i++) {
                                            LogUtil.debug(cookies.get(i).getName());
                                        }
                                    }
                                }

                                disconnect();
                                // Example from a fresh instance: the counter reaches 21 on the
                                // 21st 302, so 20 are followed; clearing retry makes the finally
                                // block notify the listener and break, which overrides the
                                // continue below.
                                if (mRedirectCount > MAX_REDIRECT_COUNT) {
                                    // a server that keeps redirecting ends the request as a server error
                                    retry = false;
                                    response.setConnectResult(ConnectResult.SERVER_ERROR);
                                }
                                continue;
                            } else {
                                // Reads the error stream; this response replaces the initial one
                                // and carries the HTTP status.
                                response = parseResponse(httpStatus);
                                response.setConnectResult(ConnectResult.SERVER_ERROR);
                            }

                        } catch (final SocketTimeoutException e) {
                            response.setConnectResult(ConnectResult.CONNECT_TIMEOUT);
                            CommonUtil.onConnectError(context);

                            LogUtil.exception("connect error(SocketTimeoutException) ...", e);


                        } catch (final SocketException e) {
                            // A SocketException is reported with the same CONNECT_TIMEOUT result
                            // as a timeout.
                            response.setConnectResult(ConnectResult.CONNECT_TIMEOUT);
                            CommonUtil.onConnectError(context);
                            LogUtil.exception("connect error(SocketException) ...", e);
                        } catch (final ConnectPreCheckException e) {
                            // Copies the cause chosen by checkConnectivity, e.g. AIPLANE_MODE or
                            // OUT_OF_AREA.
                            response.setConnectResult(e.getConnectResult());
                            CommonUtil.onConnectError(context);
                            LogUtil.exception("connect pre check error(ConnectPreCheckException) ...", e);
                        } catch (final OpenIdSdkException e) {
                            response.setConnectResult(ConnectResult.OPEN_ID_SDK_ERROR);
                            // The SDK error code is stored alongside the result on the response.
                            response.setOpenIdSdkDetailCode(e.getErrorCode());

                            // DETAIL_CODE_REQUEST_NO_AVAILABLE_ID
                            if (e.getErrorCode() == 9052) {
                                LogUtil.debug("DetailCode:" + "DETAIL_CODE_REQUEST_NO_AVAILABLE_ID");

                                // Retries only off Wi-Fi with a live network and isSpmodeApn true;
                                // the redirect target is dropped so the next pass uses the
                                // configured URL, and this retry does not advance mRedirectCount.
                                boolean isNetworkWiFi = CommonUtil.isNetworkWiFi(context);
                                if (!isNetworkWiFi) {
                                    LogUtil.debug("!isNetworkWiFi");
                                    boolean isNetworkAlive = CommonUtil.isNetworkAlive(context);
                                    if (isNetworkAlive) {
                                        LogUtil.debug("isNetworkAlive");
                                        boolean isSpmodeApn = CommonUtil.isSpmodeApn(context);
                                        if (isSpmodeApn) {
                                            LogUtil.debug("isSpmodeApn");
                                            retry = true;
                                            mRedirectUrl = null;
                                            openIdSdkFailed = true;
                                            // The finally block sees retry true and runs another
                                            // pass.
                                            continue;
                                        }
                                    }
                                }
                            } else if (e.getErrorCode() == 9041) {
                                // Among SDK errors only this code reports onConnectError; a 9052
                                // that is not retried does not.
                                CommonUtil.onConnectError(context);
                            }

                            LogUtil.exception("open id sdk error(OpenIdSdkException) ...", e);

                        } catch (final SSLHandshakeException e) {
                            if (response != null) {
                                response.setConnectResult(ConnectResult.SSL_NOT_CERTIFIED);
                            }
                            CommonUtil.onConnectError(context);
                            LogUtil.exception("certification error(SSLHandshakeException) ...", e);
                        } catch (final Exception e) {
                            response.setConnectResult(ConnectResult.OTHER);
                            CommonUtil.onConnectError(context);
                            LogUtil.exception("connect error(Other) ...", e);
                        } finally {
                            // Runs after every pass, including those left by continue; it either
                            // lets the loop run again or notifies the listener once, with false as
                            // the second argument, and breaks. An interrupt raised during the pass
                            // suppresses the notification.
                            if (retry && !Thread.currentThread().isInterrupted()) {
                                LogUtil.debug("mRedirectCount(" + mRedirectCount + ") redirect now");
                            } else {
                                LogUtil.trace("Finish All Connect");

                                if (appInfoServerResponseListener != null
                                        && !Thread.currentThread().isInterrupted()) {
                                    appInfoServerResponseListener.onResponse(response, false);
                                }
                                break;
                            }
                        }
                        LogUtil.leave();
                    }

                    // Reached only through a break, after the last pass, while still holding
                    // REQUEST_LOCK.
                    clearState();
                }
            }
        });
        // The thread is started immediately, so the request runs as soon as REQUEST_LOCK is free.
        commThread.setPriority(Thread.MAX_PRIORITY);
        commThread.setName("AppInfoCommThread");
        commThread.start();

        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    /**
     * レスポンスをパースする
     *
     * @param httpStatus
     * @return response
     */
    final AppInfoServerResponse parseResponse(final int httpStatus) {
        LogUtil.info("httpStatus : " + httpStatus);
        // Always returns this new response carrying httpStatus, never null; payload fields stay
        // unset when the body is empty or the request type matches no case.
        final AppInfoServerResponse response = new AppInfoServerResponse(httpStatus);
        InputStream is = null;
        BufferedReader reader = null;

        try {
            // A 200 reads the normal stream; any other status reads the error stream.
            if (httpStatus == HTTP_OK) {
                is = getInputStream();
            } else {
                is = getErrorStream();
            }

            reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));

            final StringBuilder jsonParam = new StringBuilder();
            String line;
            // Clearing the redirect target here means the connection after a parsed response uses
            // the configured URL again.
            mRedirectUrl = null;
            String contentType = getHeaderField("Content-type");
            // Lines are joined with no separator; JSON needs none between tokens and allows no raw
            // line breaks inside strings.
            while ((line = reader.readLine()) != null) {
                jsonParam.append(line);
            }

            if (!jsonParam.toString().isEmpty()) {
                Gson gson = JsonFieldAdapterFactory.gson();

                // DETAIL_APP, UPDATE_LIST and INSTALLING_LIST share the main response class, as
                // does DOWNLOAD_HISTORY_LIST after its content-type check.
                switch (mRequestType) {
                    case DETAIL_APP:
                    case UPDATE_LIST:
                    case INSTALLING_LIST:
                        response.mAppInfoServerResponseMain = gson.fromJson(jsonParam.toString(), AppInfoServerResponseMain.class);
                        break;
                    case MULTI_APP_DOWNLOAD_LIST:
                        response.mAppInfoServerResponseServiceInfo = gson.fromJson(jsonParam.toString(), AppInfoServerResponseServiceInfo.class);
                        break;
                    case DOWNLOAD_HISTORY_LIST:
                        // An HTML content type on a history request deletes the stored cookies,
                        // and the body is still handed to Gson.
                        if (contentType != null && contentType.contains("text/html")) {
                            LogUtil.debug("content-type invalid. History List cookie delete.");
                            Utils.deleteCookies(context);
                        }
                        response.mAppInfoServerResponseMain = gson.fromJson(jsonParam.toString(), AppInfoServerResponseMain.class);
                        break;
                    case DEL_DOWNLOAD_HISTORY:
                        if (contentType != null && contentType.contains("text/html")) {
                            LogUtil.debug("content-type invalid. Del History cookie delete.");
                            Utils.deleteCookies(context);
                        }
                        response.mAppInfoServerResponseDelHistory = gson.fromJson(jsonParam.toString(), AppInfoServerResponseDelHistory.class);
                        break;
                }
            }
        } catch (final UnsupportedEncodingException e) {
            // Read failures mark the response OTHER but keep its HTTP status; Gson syntax errors
            // are unchecked and propagate to the caller instead.
            response.setConnectResult(ConnectResult.OTHER);
            LogUtil.warn(e.getMessage(), e);
        } catch (final IOException e) {
            response.setConnectResult(ConnectResult.OTHER);
            LogUtil.warn(e.getMessage(), e);
        } finally {
            // Closing the reader also closes the wrapped stream.
            if (reader != null) {
                try {
                    reader.close();
                } catch (final IOException e) {
                    LogUtil.warn(e.getMessage(), e);
                }
            }
        }

        LogUtil.leave();

        return response;
    }

    /**
     *
     * Custom Cookiesを返す
     *
     * @return Custom Cookies
     */
    @Override
    final String getCustomCookies() {
        // The base result is discarded; only the cookies passed to the constructor, or null, are
        // returned.
        super.getCustomCookies();
        LogUtil.enter();
        LogUtil.debug(customCookies != null ? "Set custom cookies." : "Not set custom cookies.");
        LogUtil.leave();
        return customCookies;
    }

    @Override
    final String getUserAgent() {
        LogUtil.enter();
        // Reads context, which clearState sets to null once a request has finished.
        final String userAgent = CommonConfiguration.getUserAgent(context);
        LogUtil.leaveWith("userAgent:" + userAgent);
        return userAgent;
    }

    /**
     * 通信スレッドを停止する。
     */
    @Override
    final void stopCommunication() {
        LogUtil.enter();

        // Interrupts the current worker; the loop checks the flag before each pass and in its
        // finally block, so the request ends without a listener call, and the worker still runs
        // clearState.
        if ((commThread != null)) {
            commThread.interrupt();
            commThread = null;
        }

        LogUtil.leave();
    }

    /**
     * アクセスするホスト名を返す
     */
    @Override
    final String getHostName() {
        LogUtil.enter();

        final String hostName = CommonConfiguration.getHostName();
        LogUtil.leaveWith("hostName:" + hostName);
        return hostName;
    }

    /**
     * 要求先のパス情報を返す。（ホスト名以降）
     *
     * @return request url
     */
    @Override
    final String getUrl() {
        LogUtil.enter();

        String url = null;
        // Example: a DOWNLOAD_HISTORY_LIST pass after a 302 uses the Location value as it stands;
        // the other types ignore mRedirectUrl, and UNKNOWN returns null.
        switch (mRequestType) {
            case DETAIL_APP:
                url = CommonConfiguration.getDetailAppUrl();
                break;
            case UPDATE_LIST:
                url = CommonConfiguration.getUpdateListUrl();
                break;
            case INSTALLING_LIST:
                url = CommonConfiguration.getInstallingListUrl();
                break;
            case MULTI_APP_DOWNLOAD_LIST:
                url = CommonConfiguration.getMultiAppDownloadListUrl();
                break;
            case DOWNLOAD_HISTORY_LIST:
                if (mRedirectUrl != null) {
                    url = mRedirectUrl;
                } else {
                    url = CommonConfiguration.getDownloadHistoryListUrl();
                }
                break;
            case DEL_DOWNLOAD_HISTORY:
                if (mRedirectUrl != null) {
                    url = mRedirectUrl;
                } else {
                    url = CommonConfiguration.getDelDownloadHistoryUrl();
                }
                break;
        }

        LogUtil.leaveWith("url = " + url);
        return url;
    }

    @Override
    final Map<String, String> getHeaders() {
        LogUtil.enter();

        final Map<String, String> headers = new HashMap<String, String>();
        // Fingerprint of the device build, converted by CommonUtil, sent on every request.
        headers.put("X-FP", CommonUtil.convertFingerprint(Build.FINGERPRINT)); // X-FP

        headers.put("Connection", "Keep-Alive"); // Connection: Keep-Alive

        LogUtil.leave();

        return headers;
    }

    /**
     * マルチアプリダウンロードリクエスト
     *
     * @param requests               要求のトップ
     * @param appInfoServerResponseListener
     * @return boolean
     */
    public boolean requestMultiAppDownload(final AppInfoServerRequestServiceInfo[] requests,
                                           final AppInfoServerResponseListener appInfoServerResponseListener) {
        LogUtil.enter();

        boolean ret;
        mRequestType = RequestType.MULTI_APP_DOWNLOAD_LIST;

        // Same steps as sendMainRequests with service info entries; the payload goes to
        // mAppInfoServerResponseServiceInfo, and a null listener returns false without starting a
        // thread.
        if (appInfoServerResponseListener != null) {
            this.appInfoServerResponseListener = appInfoServerResponseListener;

            final StringBuffer body = new StringBuffer();
            body.append(REQUEST_ROOT_START);

            for (final AppInfoServerRequestServiceInfo request : requests) {
                LogUtil.debug("mServiceName:" + request.tagId + "/ mServiceTypeText:" + request.tagText);
                LogUtil.debug("xml = " + request.toXml());
                body.append(request.toXml());
            }

            body.append(REQUEST_ROOT_END);

            requestBody = body.toString();
            startCommunication();

            ret = true;
        } else {
            LogUtil.error("appInfoServerDataListener null!!");
            return false;
        }
        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    @Override
    final HttpUrlConnectionEntity createEntity() {
        LogUtil.enter();

        HttpUrlConnectionEntity entity = null;

        // A null body gives a null entity after logging an error; otherwise the body is encoded as
        // UTF-8 and labelled as XML.
        if (requestBody != null) {
            try {
                entity = new HttpUrlConnectionEntity(requestBody, "UTF-8");
                entity.setContentType(XML_CONTENT_TYPE);
            } catch (final UnsupportedEncodingException e) {
                LogUtil.exception("UrlEncodedFormEntity() throws " + e.toString(), e);
                return null;
            }
        } else {
            LogUtil.error("mReqParamString null!!");
        }

        LogUtil.leave();
        return entity;
    }

    public boolean requestDetailApp(final AppInfoServerRequestMain[] requests,
                                    final AppInfoServerResponseListener appInfoServerResponseListener) {
        LogUtil.enter();

        // Same path as the update and installing list requests, differing only in request type,
        // and so in URL.
        mRequestType = RequestType.DETAIL_APP;
        final boolean ret = sendMainRequests(requests, appInfoServerResponseListener);

        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }

    public boolean requestUpdateList(final AppInfoServerRequestMain[] requests,
                                     final AppInfoServerResponseListener appInfoServerResponseListener) {
        LogUtil.enter();

        mRequestType = RequestType.UPDATE_LIST;
        final boolean ret = sendMainRequests(requests, appInfoServerResponseListener);

        LogUtil.leaveWith("ret : " + ret);
        return ret;
    }
}
