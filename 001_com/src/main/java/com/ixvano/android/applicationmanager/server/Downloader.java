/*
 * Downloads one application package over HTTP on a separate thread and reports progress and
 * outcome as messages to a Handler. startDownload creates a fresh LastResult and starts a Worker
 * thread. The worker validates the application id and entry version, sends the first request,
 * follows an authentication redirect when the reply is not the package itself, checks the response
 * and free space, streams the body to a file, and finishes. The overridden request hooks read the
 * authRequired, redirectUrl, authKey and serverId fields that the worker writes, so the same hooks
 * serve both the first and the redirected request. Each failure becomes an Error value stored in
 * LastResult and read through the getters after message 4.
 */
package com.ixvano.android.applicationmanager.server;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.os.SystemClock;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The superclass supplies connect, requestRedirect, the response accessors and closeConnection,
 * none of which are defined here; this class fills in the request hooks and the server choice.
 */
public class Downloader extends AbstractHostingServerConnection {
    /**
     * Failure categories the worker stores in LastResult; each step of Worker.run maps its own
     * failures to one of these, and anything unexpected becomes OTHER_THAN.
     */
    public enum Error {
        APPID_FORMAT,
        AUTHENTICATION,
        CONNECT_TIMEOUT,
        CONNECT,
        RECEIVE_TIMEOUT,
        RECEIVE,
        BUSY,
        HOSTING_SERVER_FORBIDDEN,
        RESPONSE_SYNTAX,
        RESPONSE,
        SAVE,
        /**
         * OUTOFSPACE_ON_CONNECT is raised before writing, once the content length is known;
         * OUTOFSPACE_ON_SAVE is raised when a write or close fails and free space then turns out
         * to be short.
         */
        OUTOFSPACE_ON_CONNECT,
        OUTOFSPACE_ON_SAVE,
        /**
         * Raised when the reported content length is zero or negative, so the worker stops before
         * creating any file.
         */
        CONTENT_LENGTH_ZERO,
        OTHER_THAN,
    }

    // 必要空き容量（ダウンロードサイズに対する倍率）
    public static final long MIN_SPACE_FACTOR = 3;

    /**
     * Sent as the versioncode form field of the first request; it is never parsed here.
     */
    private final String versionCode;
    /**
     * Must be 0, 1 or 2 followed by digits. Its first character picks the primary (0, 2) or
     * secondary (1) domain, server path and request path, and a leading 2 also adds the X-TargetDL
     * header.
     */
    private final String aplId;
    /**
     * Returned unchanged by getHostingType and its aliases getStatus and getErrorDetail.
     */
    private final String serverType;

    /**
     * Both serviceName and accessType must be non-null for either of their headers to be sent.
     */
    private String serviceName = null;
    private String accessType = null;

    /**
     * Written only by the worker: reset to false before the first request, then set to true when
     * the reply is a redirect body. The request hooks switch between the id form and the authkey
     * form on this flag.
     */
    private boolean authRequired = false;
    /**
     * Taken from the redirect body. Its host must contain the server domain, and it serves as the
     * whole request path of the redirected request.
     */
    private String redirectUrl;
    private String serverId;
    /**
     * Sent as the sole authkey form field of the redirected request; it is kept out of the logs.
     */
    private String authKey;

    /**
     * Only 4096 is treated specially: it requires an entry version and adds the X-AutoUPD header.
     */
    private int requestType = 1;
    /**
     * Decimal text. When present it is sent zero-padded to five digits, so Integer.valueOf must be
     * able to parse it.
     */
    private String entryVersion = null;

    /**
     * Non-null from startDownload until the end of run. It is read and written only through the
     * synchronized isWorking and setWorker, and cleared in run's finally block.
     */
    private Worker worker = null;

    /**
     * Replaced by a fresh instance on every start, so the getters report only the latest run. It
     * is null before the first start, when the getters return null or 0.
     */
    private LastResult lastResult = null;

    // HTTP ステータス
    private static final int HTTP_BUSY = 503;
    /**
     * Both 503 and 403 end the run in checkResponse before the result code is read.
     */
    private static final int HTTP_FORBIDDEN = 403;       // 不許可

    /** 進捗通知の最小間隔[ms] */
    private static final long NOTIFY_INTERVAL_MS = 1000L;

    /** パラメータ、authkey */
    private static final String PARAM_AUTH_KEY = "authkey";
    /** パラメータ、serverid */
    private static final String PARAM_SERVER_ID = "serverid";
    /** パラメータ、uri */
    private static final String PARAM_URI = "uri";

    /** MIME Type, APK */
    private static final String APK_MIME_TYPE = "application/vnd.android.package-archive";

    /** アクセス種別 */
    private static final String HEADER_ACCESS_TYPE = "X-RInst";
    /** サービス名 */
    private static final String HEADER_SERVICE_NAME = "X-RSvName";
    /** ダウンロード対象指定 */
    private static final String HEADER_TARGET_DL = "X-TargetDL";
    /** サーバーID指定 */
    private static final String HEADER_SERVER_ID = "X-ServerID";
    /** 自動更新 */
    private static final String HEADER_AUTO_UPDATE = "X-AutoUPD";
    /** version指定 */
    private static final String HEADER_ENTRY_VERSION = "X-EntryVer";

    /**
     * Results of one run, written by the worker thread and read by the public getters. A run
     * counts as complete only when downloadedBytes reaches totalSize.
     */
    private static class LastResult {
        private Error lastError = null;
        /**
         * Set only from an AuthenticationException; getErrorCode prefers it over the response's
         * X-ResultCode.
         */
        private Integer resultCode = null;
        /**
         * Bytes written so far. The count stays readable after a failure or cancel as the partial
         * total.
         */
        private long downloadedBytes = 0;
        /**
         * Taken from Content-Length in checkResponse. It is the reference for the space check, the
         * start intent and finish's completeness check.
         */
        private long totalSize = 0;
        /**
         * Set by checkResponse once the file name is known. downloadFile writes to this path, and
         * getDownloadPath keeps returning it even if a later step fails.
         */
        private String downloadPath = null;
    }

    /**
     * Stores the request parameters only; nothing is sent until startDownload.
     */
    public Downloader(final Context context,
                      final String aplId,
                      final String serverType,
                      final String versionCode,
                      final ApplicationAuthenticationService.AuthServiceTriggerType authServiceTriggerType,
                      final String serviceName,
                      final String accessType,
                      final boolean isCriticalUpdate,
                      final boolean isPromotionVersion,
                      final int requestType,
                      final String entryVersion) {
        super(context, authServiceTriggerType, isCriticalUpdate, isPromotionVersion);
        this.aplId = aplId;
        this.serverType = serverType;
        this.versionCode = versionCode;
        this.serviceName = serviceName;
        this.accessType = accessType;
        this.requestType = requestType;
        this.entryVersion = entryVersion;
    }

    /**
     * Called form of the download manager: its item's url is the application id, its label the
     * server type, its priority the request type and its entry version the one sent. The
     * downloaded bytes, retry count and listener have no counterpart here (progress goes to the
     * Handler given to start).
     */
    public Downloader(Context context, String aplId, String versionCode, String serverType,
                      ApplicationAuthenticationService.AuthServiceTriggerType authServiceTriggerType,
                      String serviceName, String accessType, boolean isCriticalUpdate,
                      boolean isPromotionVersion, Integer requestType, String entryVersion,
                      Integer downloadedBytes, int retryCount, Object listener) {
        // Reorders the arguments into the main constructor's order, where serverType comes before
        // versionCode. requestType is unboxed here, so it must not be null.
        this(context, aplId, serverType, versionCode, authServiceTriggerType, serviceName, accessType,
                isCriticalUpdate, isPromotionVersion, requestType, entryVersion);
    }

    /**
     * Returns its argument so startDownload can start the thread in the same expression.
     */
    private final synchronized Worker setWorker(Worker worker) {
        this.worker = worker;
        return worker;
    }

    public Integer getResultCode() {
        return lastResult != null ? lastResult.resultCode : null;
    }

    public String getDownloadPath() {
        return lastResult != null ? lastResult.downloadPath : null;
    }

    public long getDownloadedBytes() {
        return lastResult != null ? lastResult.downloadedBytes : 0;
    }

    public String getAplId2() {
        LogUtil.verbose("aplId:" + this.aplId);
        return this.aplId;
    }

    public Error getLastError() {
        return lastResult != null ? lastResult.lastError : null;
    }

    /** Called form of {@link #getLastError()}. */
    public Error getError() {
        return getLastError();
    }

    public long getTotalSize2() {
        return lastResult != null ? lastResult.totalSize : 0;
    }

    /** Called form of {@link #getTotalSize2()}. */
    public long getTotalBytes() {
        return getTotalSize2();
    }

    /** Called form of {@link #startDownload(Handler, Context)}. */
    public boolean start(Handler owner, Context context) {
        return startDownload(owner, context);
    }

    /** Called form of {@link #cancel(boolean)}. */
    public void cancelDownload(boolean beQuiet) {
        cancel(beQuiet);
    }

    /** Called form of {@link #cancel(boolean)}: stops a running download without notice. */
    public void release() {
        cancel(true);
    }

    /** Called form of {@link #getAplId2()}. */
    public String getDownloadingKey() {
        return getAplId2();
    }

    /** Called form of {@link #getAplId2()}. */
    public String getKey() {
        return getAplId2();
    }

    /** Called form of {@link #getHostingType()}. */
    public String getStatus() {
        return getHostingType();
    }

    /** Called form of {@link #getHostingType()}. */
    public String getErrorDetail() {
        return getHostingType();
    }

    /** Called form of {@link #getDownloadedBytes()}. */
    public long getResponseStatus() {
        return getDownloadedBytes();
    }

    /** Called form of {@link #getDownloadPath()}. */
    public String getFileName() {
        return getDownloadPath();
    }

    /** Called form of {@link #getResponseCode()}: -1 until a response came. */
    public int getDetailCode() {
        return getResponseCode();
    }

    /** Called form of {@link #getXTokenResult()}. */
    public Integer getGatewayCode() {
        return getXTokenResult();
    }

    /**
     * Result code of the last failure: the authentication's, else the response's X-ResultCode;
     * 1000 when there is none, as the callers count a missing result code.
     */
    public int getErrorCode() {
        Integer code = getResultCode() != null ? getResultCode() : getResponseResultCode();
        return code != null ? code : 1000;
    }

    /**
     * Used by startDownload and cancel. It is true from startDownload until the worker's finally
     * block clears the field.
     */
    final synchronized boolean isWorking() {
        return worker != null;
    }

    /**
     * Builds the UTF-8 url-encoded form body. After a redirect it holds only authkey; otherwise it
     * holds aplid and versioncode, with a leading 2 in the id sent as 0 (2123 goes out as 0123).
     * Returns null if UTF-8 encoding is reported unsupported.
     */
    @Override
    final HttpUrlConnectionEntity buildRequestEntity() {
        List<HttpUrlConnectionEntity.Header> nameValuePairs = new ArrayList<>();

        if (authRequired) {
            nameValuePairs.add(new HttpUrlConnectionEntity.Header(PARAM_AUTH_KEY, authKey));
        } else {
            String aplId = getAplId2();

            if ('2' == aplId.charAt(0)) {
                // 先頭１文字を"2"から"0"に変更
                StringBuilder builder = new StringBuilder(aplId);
                builder.replace(0, 1, "0");
                aplId = builder.toString();
            }
            nameValuePairs.add(new HttpUrlConnectionEntity.Header("aplid", aplId));
            nameValuePairs.add(new HttpUrlConnectionEntity.Header("versioncode", versionCode));
        }

        try {
            HttpUrlConnectionEntity httpUrlConnectionEntity =
                    new HttpUrlConnectionEntity(HttpUrlConnectionEntity.encode(nameValuePairs,
                            "UTF-8"), "UTF-8");
            httpUrlConnectionEntity.setContentType("application/x-www-form-urlencoded");
            return httpUrlConnectionEntity;
        } catch (UnsupportedEncodingException e) {
            LogUtil.errorThrowable("UrlEncodedFormEntity() throws " + e.toString(), e);
            return null;
        }
    }

    /**
     * Starts from the superclass headers and adds several more. X-ServerID goes on the redirected
     * request when a server id was parsed. X-RSvName (URL-encoded) and X-RInst are added when both
     * values are set, and X-TargetDL for ids starting with 2. X-EntryVer is zero-padded to five
     * digits (entry version 123 gives 00123); it is always sent with X-AutoUPD for request type
     * 4096, and otherwise whenever an entry version is set.
     */
    @Override
    final Map<String, String> getRequestHeaders() {
        final Map<String, String> headers = super.getRequestHeaders();
        if (authRequired) {
            if (null == serverId) {
                LogUtil.warn("mServerId is null.");
            } else {
                LogUtil.debug("mServerId = " + serverId);
                headers.put(HEADER_SERVER_ID, serverId);
            }
        }
        if (null == serviceName || null == accessType) {
            LogUtil.debug("mServiceName or mAccessType nothing");
        } else {
            try {
                String encodeServiceName = URLEncoder.encode(serviceName, "UTF-8");
                headers.put(HEADER_SERVICE_NAME, encodeServiceName);
                headers.put(HEADER_ACCESS_TYPE, accessType);
            } catch (UnsupportedEncodingException e) {
                LogUtil.warnThrowable(e.getMessage(), e);
            }
        }

        if ('2' == aplId.charAt(0)) {
            headers.put(HEADER_TARGET_DL, "1");
        }
        if (requestType == 4096) {
            headers.put(HEADER_AUTO_UPDATE, "1");
            // Run's checkEntryVersion step rejects a null entry version for request type 4096
            // before any request is made.
            headers.put(HEADER_ENTRY_VERSION, String.format("%1$05d", Integer.valueOf(entryVersion)));
        } else if (entryVersion != null) {
            headers.put(HEADER_ENTRY_VERSION, String.format("%1$05d", Integer.valueOf(entryVersion)));
        }

        return headers;
    }

    /**
     * Only the first character of the id matters. The default branch is not reached once
     * checkAplId has accepted the id.
     */
    final String getServerDomain() {
        switch (aplId.charAt(0)) {
            case '0':
            case '2':
                return CommonConfiguration.getPrimaryDomain();
            case '1':
                return CommonConfiguration.getSecondaryDomain();
            default:
                assert false : "after Worker#checkApplicationId(), can't happen";
                return null;
        }
    }

    @Override
    final String getHostingType() {
        return this.serverType;
    }

    @Override
    final String getServerPath() {
        switch (aplId.charAt(0)) {
            case '0':
            case '2':
                return CommonConfiguration.getPrimaryServerPath();
            case '1':
                return CommonConfiguration.getSecondaryServerPath();
            default:
                assert false : "after Worker#checkApplicationId(), can't happen";
                return null;
        }
    }

    /**
     * After a redirect the parsed redirect URL is used as is. Otherwise the path is picked by the
     * id's first character and by isAlternatePath.
     */
    @Override
    final String getRequestPath() {
        if (authRequired) {
            return this.redirectUrl;
        } else {
            switch (aplId.charAt(0)) {
                case '0':
                case '2':
                    if (isAlternatePath()) {
                        return CommonConfiguration.getPrimaryAlternateRequestPath();
                    }
                    return CommonConfiguration.getPrimaryRequestPath();
                case '1':
                    if (isAlternatePath()) {
                        return CommonConfiguration.getSecondaryAlternateRequestPath();
                    }
                    return CommonConfiguration.getSecondaryRequestPath();
                default:
                    assert false : "after Worker#checkApplicationId(), can't happen";
                    return null;
            }
        }
    }

    /**
     * Returns false without touching the previous result when a download is already running.
     * Otherwise it resets the result, starts a new Worker thread and returns at once.
     */
    public boolean startDownload(Handler owner, Context context) {
        if (isWorking()) {
            return false;
        }

        lastResult = new LastResult();
        setWorker(new Worker(owner, context)).start();
        return true;
    }

    /**
     * Only sets the worker's cancel flag. The worker notices it between reads and stops writing,
     * and finish then sends message 9 unless beQuiet is true. Does nothing but log when no
     * download is running.
     */
    public synchronized void cancel(boolean mBeQuiet) {
        LogUtil.enter();
        if (isWorking()) {
            assert worker != null;
            worker.cancel(mBeQuiet);
        } else {
            LogUtil.info("nothing to do.");
            return;
        }
        LogUtil.exit();
    }

    /**
     * Downloader のワーカー。
     */
    private class Worker extends Thread {
        /**
         * Carries the Error category out of each step so run can report it; toString puts the
         * category first for the log.
         */
        private class MyException extends Exception {
            private Error error = null;

            MyException(Error error) {
                this.error = error;
            }

            MyException(Error error, String message) {
                super(message);
                this.error = error;
            }

            MyException(Error error, Throwable throwable) {
                super(throwable);
                this.error = error;
            }

            final Error getError() {
                return this.error;
            }

            @Override
            public String toString() {
                return this.error.toString() + ": " + super.toString();
            }
        }

        // Content-disposition
        private static final String HEADER_CONTENT_DISPOSITION = "Content-disposition";

        // 制限時間[ms]
        private static final int TIMEOUT_MS = 60 * 1000;

        /** 正しい Application ID の形式を表す正規表現 */
        private static final String APPID_PATTERN = "^[012]\\d+$";

        /** Content-disposition から capture するための正規表現 */
        private static final String ATTACHMENT_FILENAME_PATTERN =
                "attachment; *filename=\"([^\"]+)\"";

        /** サービスへ処理結果を通知するためのハンドラ */
        private Handler handler;
        /** サービスのコンテキスト */
        private Context context;
        /** キャンセルフラグ */
        private boolean cancelled = false;
        /**
         * When true, a cancelled run sends no cancel message 9.
         */
        private boolean beQuiet = false;
        /** 前回通知時刻 */
        private Long lastNotifyTime = null;

        /**
         * @param handlerArg  サービスへ処理結果を通知するためのハンドラ
         * @param contextArg  サービスのコンテキスト
         */
        Worker(Handler handlerArg, Context contextArg) {
            this.handler = handlerArg;
            this.context = contextArg;
        }

        /**
         * Polled by the read loop, notifyProgress and finish. It is synchronized with cancel so a
         * flag set on another thread is seen.
         */
        final synchronized boolean isCancelled() {
            return cancelled;
        }

        /**
         * Sets both flags together under the worker's lock; the yield only gives other threads a
         * chance to run.
         */
        final synchronized void cancel(boolean isQuiet) {
            cancelled = true;
            this.beQuiet = isQuiet;

            Thread.yield();
        }

        /**
         * Runs the steps in a fixed order because each needs what the previous one set up: a valid
         * id before the URL is built, a checked response before its length and file name are used,
         * and a known path before writing. A MyException is reported with its own category, and
         * any other Throwable as OTHER_THAN. The finally block always closes the connection and
         * clears the worker, so a new start is possible even after a failure.
         */
        @Override
        public void run() {
            LogUtil.enter();

            try {
                checkAplId();
                checkEntryVersion();
                requestDownloadUrl();
                checkResponse();

                downloadFile();

                finish();

            } catch (MyException e) {
                LogUtil.errorThrowable(e.toString(), e);
                reportError(e.getError());
            } catch (Throwable t) {
                LogUtil.errorThrowable(t.toString(), t);
                reportError(Error.OTHER_THAN);
            } finally {
                closeConnection();
                setWorker(null);
            }

            LogUtil.exit();
        }

        /**
         * For request type 4096, a null entry version fails the run as OTHER_THAN before any
         * connection is made; other request types need none.
         */
        private final void checkEntryVersion() throws MyException {
            LogUtil.debug("checkEntryVersion : mRequestType = "
                    + String.format("0x%04x", requestType)
                    + " mEntryVersion = " + entryVersion);
            if (requestType == 4096) {
                if(entryVersion == null) {
                    throw new MyException(Error.OTHER_THAN, "EntryVersion is null");
                }
            }
        }

        /**
         * The id must be 0, 1 or 2 followed by at least one digit: 0123 passes, while 3123, a lone
         * 0 and null fail with APPID_FORMAT. This keeps the first-character switches in the outer
         * class on a matching case.
         */
        final private void checkAplId() throws MyException {
            final String aplId = getAplId2();
            if (null == aplId || !aplId.matches(APPID_PATTERN)) {
                throw new MyException(Error.APPID_FORMAT, "id=\"" + aplId + "\"");
            }
        }

        /**
         * Validates the final response in order. Status 503 gives BUSY and 403 gives
         * HOSTING_SERVER_FORBIDDEN; a missing or non-zero X-ResultCode gives RESPONSE; a content
         * length of zero or less gives CONTENT_LENGTH_ZERO. It then fixes the target path and
         * finally checks free space.
         */
        final private void checkResponse() throws MyException {
            int httpStatus = getHttpStatus();
            LogUtil.debug("httpStatus=" + httpStatus);
            switch (httpStatus) {
                case HTTP_BUSY: {
                    throw new MyException(Error.BUSY, "httpStatus=" + httpStatus);
                }
                case HTTP_FORBIDDEN: {
                    throw new MyException(Error.HOSTING_SERVER_FORBIDDEN, "httpStatus=" + httpStatus);
                }
                default: {
                    break;
                }
            }
            Integer resultCode = getResponseResultCode();
            LogUtil.debug("X-ResultCode=" + resultCode);
            if (null == resultCode) {
                throw new MyException(Error.RESPONSE, "X-ResultCode not found ...");
            }
            switch (resultCode) {
                case 0: {
                    break;
                }
                default: {
                    throw new MyException(Error.RESPONSE, "X-ResultCode=" + resultCode);
                }
            }
            lastResult.totalSize = getContentLength();

            LogUtil.debug("getContentLength=" + getTotalSize2());
            if (getTotalSize2() <= 0) {
                throw new MyException(Error.CONTENT_LENGTH_ZERO, "target apk. not found ...");
            }

            // The file name defaults to download.apk and is taken from Content-disposition when it
            // has the form attachment; filename="name", matched case-insensitively. The path
            // becomes download/id/name under the storage directory.
            try {
                String filename;

                filename = "download.apk";
                String disposition = getResponseHeader(HEADER_CONTENT_DISPOSITION);
                if (null != disposition) {
                    Matcher matcher =
                            Pattern.compile(ATTACHMENT_FILENAME_PATTERN, Pattern.CASE_INSENSITIVE).matcher(disposition);
                    if (matcher.find()) {
                        if (matcher.groupCount() >= 1) {
                            filename = matcher.group(1);
                        }
                    }
                }

                File dldir = new File(CommonUtil.getStorageDir(context), "download");
                if (!dldir.exists()) {
                    if (!dldir.mkdirs()) {
                        LogUtil.error("download folder create error = " + dldir.getPath());
                        throw new MyException(Error.SAVE);
                    }
                }
                // Comparing canonical paths rejects names that leave the id's folder:
                // filename="../x.apk" resolves into the download folder itself, which does not
                // start with the id folder path plus separator, so it fails with RESPONSE_SYNTAX.
                // Only the download folder is created here; the id's folder is made by
                // downloadFile.
                File appdir = new File(dldir, getAplId2());
                File apk = new File(appdir, filename);
                String appdirPath = appdir.getCanonicalPath() + File.separator;
                if (!apk.getCanonicalPath().startsWith(appdirPath)) {
                    throw new MyException(Error.RESPONSE_SYNTAX, "filename=\"" + filename + "\"");
                }
                lastResult.downloadPath = apk.getPath();

            } catch (MyException e) {
                throw e;
            } catch (Exception e) {
                throw new MyException(Error.RESPONSE_SYNTAX, e);
            }

            // Checked before any byte is written, so a shortage is reported as
            // OUTOFSPACE_ON_CONNECT.
            checkFreeSpace(Error.OUTOFSPACE_ON_CONNECT);
        }

        /**
         * Decides whether the first reply is a redirect body rather than the package. It returns
         * true only for status 200 with X-ResultCode 0 and a Content-type other than the APK MIME
         * type. Any other status returns false, leaving checkResponse to judge the reply as the
         * final one.
         */
        final private boolean checkAuthResponse() {
            LogUtil.enter();
            boolean isBeforeAuthResponse = false;
            int httpStatus = getHttpStatus();
            LogUtil.debug("httpStatus=" + httpStatus);
            switch (httpStatus) {
                case 200: {
                    Integer resultCode = getResponseResultCode();
                    LogUtil.debug("X-ResultCode=" + resultCode);
                    if (0 == resultCode) {
                        String contentType = getResponseHeader("Content-type");
                        LogUtil.debug("Contents-type=" + contentType);
                        if (!(APK_MIME_TYPE.equals(contentType))) {
                            isBeforeAuthResponse = true;
                        }
                    }
                    break;
                }
                default: {
                    // この通信には認証が必須ではないので、なにもしない。
                    break;
                }
            }
            LogUtil.info("isBeforeAuthResponse=" + isBeforeAuthResponse);
            return isBeforeAuthResponse;
        }

        /**
         * Reads the whole body as one string, joining lines without separators, and cuts three
         * values from it by position. The URI runs from after the first = up to the first ?. The
         * authkey runs from after the next = following that ? up to where serverid begins, and the
         * server id from the next = to the end. The URI must parse as a URL whose host contains
         * the server domain for the id. An empty body, a missing uri, authkey or serverid marker,
         * or a bad URL fails with RESPONSE_SYNTAX.
         */
        final private void parseRedirectBody() throws MyException {
            LogUtil.enter();
            String body = "";
            try {
                BufferedReader reader = new BufferedReader(new InputStreamReader(getResponseStream()));
                String data;
                while (null != (data = reader.readLine())) {
                    body += data;
                }
            } catch (IOException e) {
                LogUtil.error("readLine fail" + e);
                throw new MyException(Error.RESPONSE_SYNTAX, e);
            }
            LogUtil.debug("body length=" + body.length());

            if (body.equals("")) {
                LogUtil.warn("body is null");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }

            String uri = "";
            int indexOfStart;
            int indexOfEnd;

            if (body.indexOf(PARAM_URI) < 0) {
                LogUtil.warn("uri not found");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }
            indexOfStart = body.indexOf("=") + 1;
            indexOfEnd = body.indexOf("?");
            if (0 <= indexOfStart && 0 <= indexOfEnd) {
                uri = body.substring(indexOfStart, indexOfEnd);
            } else {
                LogUtil.warn("uri format illegal");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }

            try {
                URL url = new URL(uri);
                if (url.getHost().indexOf(getServerDomain()) < 0) {
                    LogUtil.warn("url domain illegal");
                    throw new MyException(Error.RESPONSE_SYNTAX);
                }
            } catch (MalformedURLException e) {
                LogUtil.errorThrowable("url domain illegal", e);
                throw new MyException(Error.RESPONSE_SYNTAX);
            }
            redirectUrl = uri;
            LogUtil.debug("mRedirectUrl=" + redirectUrl);

            String _authkey = "";
            if (body.indexOf(PARAM_AUTH_KEY) < 0) {
                LogUtil.warn("authkey not found");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }
            indexOfStart = body.indexOf("=", indexOfEnd) + 1;
            indexOfEnd = body.indexOf(PARAM_SERVER_ID);
            if (0 <= indexOfStart && 0 <= indexOfEnd) {
                _authkey = body.substring(indexOfStart, indexOfEnd);
            } else {
                LogUtil.warn("authkey format illegal");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }
            authKey = _authkey;
            LogUtil.debug("mAuthKey=***");

            String _serverid = "";
            if (body.indexOf(PARAM_SERVER_ID) < 0) {
                LogUtil.warn("serverid not found");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }
            indexOfStart = body.indexOf("=", indexOfEnd) + 1;
            if (0 <= indexOfStart) {
                _serverid = body.substring(indexOfStart);
            } else {
                LogUtil.warn("serverid format illegal");
                throw new MyException(Error.RESPONSE_SYNTAX);
            }
            serverId = _serverid;
            LogUtil.debug("mServerId=" + serverId);

            LogUtil.exit();
        }

        /**
         * Clears the redirect state left by any earlier run, so authRequired is false while the
         * first request goes out. If checkAuthResponse finds a redirect body, it parses the body
         * and sends the redirected request. Socket timeouts and other socket errors both become
         * CONNECT_TIMEOUT. An AuthenticationException keeps its result code in LastResult for
         * getErrorCode and becomes AUTHENTICATION; anything else becomes CONNECT. Every failure
         * path calls onNetworkError first.
         */
        final private void requestDownloadUrl() throws MyException {
            setTimeout(TIMEOUT_MS);
            try {
                redirectUrl = null;
                authKey = null;
                serverId = null;
                authRequired = false;

                connect(
                        TIMEOUT_MS, handler, CommonUtil.convertAplId(aplId), true);
                authRequired = checkAuthResponse();

                if (authRequired) {
                    parseRedirectBody();
                    // リダイレクト先へのリクエスト。
                    requestRedirect(TIMEOUT_MS);
                }
            } catch (SocketTimeoutException e) {
                CommonUtil.onNetworkError(context);
                throw new MyException(Error.CONNECT_TIMEOUT, e);
            } catch (SocketException e) {
                CommonUtil.onNetworkError(context);
                throw new MyException(Error.CONNECT_TIMEOUT, e);
            } catch (AuthenticationException e) {
                CommonUtil.onNetworkError(context);
                lastResult.resultCode = e.getResultCode();
                throw new MyException(Error.AUTHENTICATION, e);
            } catch (Exception e) {
                CommonUtil.onNetworkError(context);
                throw new MyException(Error.CONNECT, e);
            }
        }

        /**
         * Creates the id's folder and opens the file, failing as SAVE, then sends a progress
         * message before the first byte. It copies the body in 4096-byte reads and adds each
         * written count to downloadedBytes. Both streams are closed in finally, and a failed close
         * of the file is classified like a failed write.
         */
        final private void downloadFile() throws MyException {

            final int BUFFER_SIZE = 4096;
            FileOutputStream fileOutputStream = null;
            InputStream inputStream = null;
            byte[] buff;
            int n;
            try {
                LogUtil.enter();
                // Announces the start with the total size that checkResponse stored.
                sendSpeedTestIntent(true);
                try {
                    assert lastResult.downloadPath != null;
                    File apkdir = (new File(new File(lastResult.downloadPath).getParent()));
                    if (!apkdir.exists()) {
                        if (!apkdir.mkdirs()) {
                            LogUtil.error("download folder create error = " + apkdir.getPath());
                            throw new MyException(Error.SAVE);
                        }
                    }
                    fileOutputStream = new FileOutputStream(lastResult.downloadPath);
                } catch (MyException e) {
                    throw e;
                } catch (Exception e) {
                    throw new MyException(Error.SAVE, e);
                }
                try {
                    LogUtil.debug("download start: " + lastResult.downloadPath);

                    // 進捗通知
                    sendMessage(3);
                    LogUtil.verbose(" First notify, always. (for '0%') " + aplId);

                    inputStream = getResponseStream();
                    buff = new byte[BUFFER_SIZE];

                    // The cancel flag is checked only between reads, so a cancel takes effect
                    // after the current read returns; only an uncancelled copy sends the final
                    // progress message.
                    while (!isCancelled()) {

                        n = inputStream.read(buff);
                        if (0 > n) {
                            break;
                        }

                        assert lastResult.downloadedBytes + n <= lastResult.totalSize;
                        writeChunk(fileOutputStream, buff, 0, n);
                        lastResult.downloadedBytes += n;

                        notifyProgress();
                    }
                    if (!isCancelled()) {
                        LogUtil.verbose(" Last notify, always. (for '100%') " + aplId);
                        sendMessage(3);
                    }
                } catch (MyException e) {
                    CommonUtil.onNetworkError(context);
                    throw e;
                } catch (SocketTimeoutException e) {
                    CommonUtil.onNetworkError(context);
                    throw new MyException(Error.CONNECT_TIMEOUT, e);
                } catch (SocketException e) {
                    CommonUtil.onNetworkError(context);
                    throw new MyException(Error.CONNECT_TIMEOUT, e);
                } catch (Throwable t) {
                    CommonUtil.onNetworkError(context);
                    throw new MyException(Error.RECEIVE, t);
                }
            } finally {
                if (null != fileOutputStream) {
                    closeStream(fileOutputStream);
                }
                if (null != inputStream) {
                    try {
                        inputStream.close();
                    } catch (java.io.IOException e) {
                        LogUtil.warnThrowable(e.getMessage(), e);
                    }
                }
            }
            LogUtil.exit();
        }

        /**
         * On a failed write it checks free space first, so a shortage surfaces as
         * OUTOFSPACE_ON_SAVE, and any other cause as SAVE.
         */
        private final void writeChunk(OutputStream fileOutputStream, byte[] buff, int off, int n) throws MyException {

            try {
                fileOutputStream.write(buff, off, n);
            } catch (Exception e) {
                checkFreeSpace(Error.OUTOFSPACE_ON_SAVE);
                throw new MyException(Error.SAVE, e);
            }
        }

        /**
         * Classifies a failed close the same way as a failed write.
         */
        private final void closeStream(OutputStream fileOutputStream) throws MyException {

            try {
                fileOutputStream.close();
            } catch (Exception e) {
                checkFreeSpace(Error.OUTOFSPACE_ON_SAVE);
                throw new MyException(Error.SAVE, e);
            }
        }

        /**
         * Returns the bytes available in the storage directory, or 0 when the directory cannot be
         * found, which makes checkFreeSpace fail for any positive size. The int-based fallback
         * casts before multiplying so the product is computed in long.
         */
        private final long getAvailableSpace() {

            File externalDir = CommonUtil.getStorageDir(context);

            if (externalDir == null) {
                LogUtil.warn("failed to get the directory.");
                return 0;
            }

            StatFs statFs = new StatFs(externalDir.getAbsolutePath());
            long freeSpace = 0;
            try {
                freeSpace = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            } catch (NoSuchMethodError e) {
                LogUtil.warn("this os is not JB MR2(use old method)");
                freeSpace = (long) statFs.getAvailableBlocks() * statFs.getBlockSize();
            }

            return freeSpace;
        }

        /**
         * Queues the code for the handler's thread, with the application id as the message object;
         * the caller does not wait for it to be handled.
         */
        final private void sendMessage(final int what) {
            LogUtil.debug("mAplId, what=" + what);
            Message msg = Message.obtain(handler, what, aplId);
            msg.sendToTarget();
        }

        /**
         * Stores the category before sending message 4, so a handler reacting to it can read it
         * through getLastError.
         */
        final private void reportError(Error error) {
            lastResult.lastError = error;
            // エラー通知
            sendMessage(4);
        }

        /**
         * For a cancelled run it drops progress messages still queued and sends message 9 unless
         * the cancel was quiet. Otherwise the download must have reached the content length: 8000
         * of 10000 bytes fails as RECEIVE. A complete download sends message 5 and the end intent.
         */
        private final void finish() throws MyException {

            LogUtil.enter();
            if (isCancelled()) {
                LogUtil.debug("cancelled.");
                // 不達メッセージは削除
                while (handler.hasMessages(3)) {
                    handler.removeMessages(3);
                }
                // サービスには終了(Quiet)を伝えない
                if (!beQuiet) {
                    LogUtil.verbose("mBeQuiet:" + beQuiet);
                    // キャンセル通知
                    sendMessage(9);
                }
            } else {
                if (lastResult.downloadedBytes < lastResult.totalSize) {
                    throw new MyException(Error.RECEIVE, "Receive error?");
                }
                LogUtil.debug("download done.");
                // 保存完了通知
                sendMessage(5);
                sendSpeedTestIntent(false);

                LogUtil.exit();
            }
        }

        /**
         * Limits progress messages to one per second. lastNotifyTime is null at the first chunk,
         * so that chunk always notifies; with chunks at 0, 400 and 1100 ms, messages go out at 0
         * and 1100. Nothing is sent after a cancel.
         */
        private final void notifyProgress() {
            LogUtil.enter();
            if (isCancelled()) {
                return;
            }

            final long currentTime = SystemClock.elapsedRealtime();
            if (lastNotifyTime != null && (currentTime - lastNotifyTime) < NOTIFY_INTERVAL_MS) {
                return;
            }
            LogUtil.verbose(" notifyProgress " + aplId);
            lastNotifyTime = currentTime;

            sendMessage(3);
            LogUtil.exit();
        }

        /**
         * Requires free space of at least MIN_SPACE_FACTOR times the content length: a 10 MB
         * package needs 30 MB free. Otherwise it throws the given error with both numbers in the
         * message.
         */
        private final void checkFreeSpace(Error error) throws MyException {

            long freeSpace = getAvailableSpace();

            if (freeSpace < lastResult.totalSize * MIN_SPACE_FACTOR) {
                throw new MyException(error, freeSpace + " < " + lastResult.totalSize * MIN_SPACE_FACTOR);
            }
        }

        /**
         * Starts a service in another installed package with a start or end command for a download
         * measurement. The start also carries the size and the id, and both carry this app's
         * package name and version code. When that package is missing or too old, nothing is sent
         * and the download goes on.
         */
        private final void sendSpeedTestIntent(boolean isStart) {

            LogUtil.enter();

            if (!CommonUtil.isPackageInstalled(context, "jp.co.ixvano.areainfo")) {
                LogUtil.error("Linkrate Meter not exist, ignored.");
            } else {
                // Only the last eight digits of the other package's version code are compared. A
                // code with fewer than eight digits is skipped; one whose eight-digit tail is
                // 17012701 or larger is accepted.
                String version = String.valueOf(CommonUtil.getVersionCode(
                        context, "jp.co.ixvano.areainfo"));
                // 下8桁で対応バージョンを判定
                if (version.length() >= 8
                        && Integer.parseInt(version.substring(version.length() - 8))
                        >= 17012701) {

                /* サービス起動インテント */
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(
                            "jp.co.ixvano.areainfo",
                            "jp.co.ixvano.throughputrecorder.IntentListenerService"));
                    intent.putExtra("command_type", isStart ?
                            "start"
                            : "end");
                    intent.putExtra("measurement_type", "download");
                    if (isStart) {
                        intent.putExtra("dl_file_size", getTotalSize2());
                        intent.putExtra("app_contents",
                                "{\"contents_id\" : \"" + getAplId2()/* applicationId */ + "\" }");
                    }
                    intent.putExtra("package_name", context.getPackageName());
                    intent.putExtra("version", CommonUtil.getVersionCode(
                            context, context.getPackageName()));
                    LogUtil.debug("sendDstIntent("
                            + (isStart ? "start" : "end") + "): "
                            + "getAplId()=" + getAplId2() + ", "
                            + "getTotalSize()=" + getTotalSize2());
                    context.startService(intent);
                } else {
                    LogUtil.error("Unsupported Linkrate Meter version: " + version);
                }
            }

            LogUtil.exit();
        }
    }
}
