/*
 * Loads a native library built from three split asset parts, then answers auth-data requests
 * either at once (fetchAuthInfo) or through one background worker fed by a concurrent queue, which
 * reports to callbacks. All state is static and shared: nativeLoaded makes loading happen once,
 * queueLock guards loading and worker wake-up, and transferLock lets only one library call run at
 * a time. fetchAuthInfo and enqueueRequest first run correctTime, which rewrites a 32-byte time
 * file in the library directory. AuthVerifyUrl checks a server by OCSP and exports its certificate
 * beside the library. Adapter methods at the end map an older listener API onto AuthCallback.
 */
package jp.co.ixvano.authmodule;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.BaseBundle;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.X509Certificate;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Static-only facade: one library load, one worker thread and one request queue serve every caller
 * in the process.
 */
public final class AuthManager {
    /**
     * Returns true only when the fetched chain passes OCSP, certificates are present, verifyCert2
     * returns 0 and the export runs without throwing. It reads appContext, which is assigned only
     * in enqueueRequest, so it relies on an earlier enqueueRequest call.
     */
    public static boolean AuthVerifyUrl(String mocaServerUrl) {

    	AuthLog.debug( logTag, mocaServerUrl );

        try {
            // OcspUtil is initialised before the certificate fetch and verifyCert2 below.
            OcspUtil.init2( appContext);

            URL url = new URL(mocaServerUrl);
            CertificateFetcher fetch = new CertificateFetcher();
            fetch.fetchCertificates( url );

            if ( fetch.isOcspValid() ) {
            	// OCSPチェック成功の場合、サーバー証明書リストを取得
                X509Certificate[] srvCerts = fetch.getServerCertificates();

                // A null list ends verification with false before any signature check.
                if ( srvCerts == null ) {
                    return false;
                } else {

                    // 証明書の署名検証
                    int result = OcspUtil.verifyCert2( srvCerts[0], srvCerts[1], true );

                    // Any result other than zero falls through to the final false without
                    // exporting anything.
                    if ( result == 0 ) {

                    	// The target is the libdk directory under the app's data directory.
                    	// loadNativeLibrary compares this file's length with the asset of the same
                    	// name and deletes it on a mismatch.
                    	AuthLog.debug(logTag, appContext.getFilesDir().getParent()
                        		+ "/" + libDirName + "/" + certFileName);

                    	// 検証成功した場合は、証明書を配置する
                        fetch.exportCertificate (
                        		url, appContext.getFilesDir().getParent()
                        		+ "/" + libDirName + "/" + certFileName);
                        return true;
                    }
                }
            }

        } catch (OcspParameterException e) {
        	// Every failure only logs and returns false, so callers cannot tell a malformed URL
        	// from an OCSP parameter error or any other exception.
        	AuthLog.error(logTag, "OCSP OcspParameterException" + e.toString());
            return false;
        } catch (MalformedURLException e) {
        	AuthLog.error(logTag, "OCSP MalformedURLException" + e.toString());
            return false;
        } catch (Exception e) {
        	AuthLog.error(logTag, "OCSP Exception" + e.toString());
            return false;
        }

        // Reached when OCSP reports invalid or verifyCert2 returns non-zero.
        return false;
    }

    /**
     * Chooses the TelephonyManager call by API level, because getImei exists only from Android O
     * (API 26). Below that, getDeviceId is used. Both branches overwrite the empty initial value.
     */
    public static String getImei(Context context) {
    	TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

    	String imei = "";
    	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
    		imei = telephonyManager.getDeviceId();
    	} else {
    		imei = telephonyManager.getImei();
    	}
    	return imei;
    }

    /**
     * Sums the bytes read from an asset in READ_BUF_SIZE chunks. An empty or null path gives -1.
     * An IOException, including a missing asset, returns whatever was counted so far, so a missing
     * asset counts as 0. Example: a 100,000-byte asset reads as 35,840 + 35,840 + 28,320.
     */
    private static int countAssetBytes(Context context, String targetPath) {

        if (TextUtils.isEmpty(targetPath)) {
            return -1;
        }

        AssetManager am = context.getAssets();
        InputStream ins = null;

        byte[] buf = new byte[READ_BUF_SIZE];
        int fileSize = 0;

        try {
            ins = am.open(targetPath);

            int count;
            while ((count = ins.read(buf, 0, READ_BUF_SIZE)) != -1) {
                fileSize += count;
            }
        } catch (IOException e) {
            // 失敗した場合はそれまでに読めたバイト数を返す
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (IOException e) {
                    // 無視
                }
            }
        }

        return fileSize;
    }


    /**
     * 認証情報取得要求の中止<br>
     * <br>
     *
     * 要求処理スレッドが処理中であれば、コールバックの参照と未処理の要求キューを破棄する。<br>
     *
     * @return 常に1101<br>
     */
    public static final int cancelPendingRequests() {

        // Each public entry point logs its code at info on entry and the same code at warn in its
        // finally, so both lines appear even on early return or throw.
        AuthLog.info(logTag, "0100");
        try {
            // A worker that exists but is idle, waiting on queueLock, is left alone. When the
            // worker is busy, clearQueue drops both the queued requests and its current listener,
            // so results of the in-flight request are discarded. The result is 1101 whether or not
            // anything was cleared.
            if (workerThread != null && !workerThread.isRunning()) {

                return 1101;
            }

            if (workerThread != null) {
                workerThread.clearQueue();
            }
            return 1101;
        } finally {
            AuthLog.warn(logTag, "0100");
        }
    }

    /**
     * checkSelfPermission needs API 23 or higher. The target SDK is only logged and does not
     * change the result.
     */
    public static boolean hasPhonePermission(Context context) {
        AuthLog.debug(logTag, "targetSdkVersion : " + context.getApplicationInfo().targetSdkVersion);

        return ( context.checkSelfPermission( Manifest.permission.READ_PHONE_STATE ) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * 端末情報・認証情報の初期化<br>
     * <br>
     *
     * 必要であればネイティブライブラリをロードし、ライブラリの削除処理を呼び出す。<br>
     *
     * @param context Context<br>
     * @return 結果コード<br>
     * 1102 : 引数が不正<br>
     * 1105 : 要求処理中<br>
     * 1106 : 権限がない<br>
     * 1107 : ライブラリのロードに失敗した<br>
     * それ以外 : ライブラリが返した結果コード(取得できない場合は1104)<br>
     */
    public static final int checkAuthStatus(Context context) {

        // Each attempt runs under queueLock, and loadNativeLibrary checks nativeLoaded again
        // itself, so racing callers load the library once. A failed attempt is retried exactly
        // once before returning 1107.
        AuthLog.info(logTag, "0001");
        try {
            if (!nativeLoaded) {
                synchronized (queueLock) {
                    // ライブラリをロードする
                    try {
                        loadNativeLibrary(context);
                    } catch (Throwable e) {
                        AuthLog.error(logTag, "Load Library Failed");
                        try {
                            // もう一度だけ読み込みを試す
                            loadNativeLibrary(context);
                        } catch (Throwable e1) {
                            AuthLog.error(logTag,"Load Library Failed");
                            return 1107;
                        }
                    }
                }
            }

            // 引数の指定チェック
            if (context == null) {

                return 1102;
            }

            // permission確認
            if (!hasPhonePermission( context)) {
                AuthLog.error(logTag, "Permission Failed");
                return 1106;
            }

            // Only a worker that is actively processing blocks this call. An idle worker waiting
            // for requests does not.
            if (workerThread != null && workerThread.isRunning()) {
                return 1105;
            }

            // ライブラリ呼出し中は排他処理を行う
            int errorCode;
            // transferLock serialises this library call with those in fetchAuthInfo and the
            // worker. busy is raised for its duration so fetchAuthInfo and enqueueRequest return
            // 1105 at once instead of waiting. The finally clears busy even if the call throws. A
            // bundle without an error code yields 1104.
            synchronized (transferLock) {
                try {
                    busy = true;
                    //ライブラリ呼出し
                    errorCode = Dk.delete( context).getInt(errorCodeKey, 1104);

                } finally {
                    busy = false;
                }
            }
            return errorCode;
        } finally {
            AuthLog.warn(logTag, "0001");
        }
    }

    /**
     * Copies until EOF. With append true, successive calls concatenate parts into one file. Only
     * the output stream is closed here, so the caller keeps ownership of the input stream.
     */
    private static void copyStream(InputStream in, File outputFile, boolean append)
            throws IOException {
        FileOutputStream fos = null;
        byte[] buf = new byte[READ_BUF_SIZE];

        try {
            fos = new FileOutputStream(outputFile, append);

            int count;
            while ((count = in.read(buf, 0, READ_BUF_SIZE)) != -1) {
                fos.write(buf, 0, count);
            }
            fos.flush();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    // 無視
                }
            }
        }
    }

    /**
     * 認証情報取得<br>
     * <br>
     *
     * ネイティブライブラリから認証情報を読み込み、取得できた場合は{@link AuthData AuthData}を返す。<br>
     *
     * @param context Context<br>
     * @param authOption ライブラリに渡す文字列(nullは可、空文字は不可)<br>
     * @return 認証情報<br>
     * 結果コードが100または101の場合はnullが復帰する<br>
     * @throws AuthException エラー発生時に通知される<br>
     */
    public static final AuthData fetchAuthInfo(Context context, String authOption) throws AuthException {

        // Checks run in order: null context, busy, running worker, empty option, permission, then
        // up to two load attempts, then one library read at level 100. Results map as follows:
        // 1101 gives AuthData, 100 or 101 gives null, and any other code is thrown with the
        // library's message.
        AuthLog.info(logTag, "0010");
        // Runs before the try, so the time file is adjusted even when the call is then rejected.
        // correctTime ignores a null context itself.
        correctTime(context);

        try {
            // 引数の指定チェック
            if (context == null) {
                throw new AuthException(1102, null);
            }

            // ライブラリ呼出し中は排他処理を行う
            int errorCode = 1104;
            String errorMessage = null;
            BaseBundle retValue;

            // This checks busy without taking transferLock, so a concurrent checkAuthStatus causes
            // a 1105 rejection rather than a wait.
            if (busy) {
                throw new AuthException(1105, null);
            }
            if (workerThread != null && workerThread.isRunning()) {
                throw new AuthException(1105, null);
            }
            // A null option is passed on to the library, but an empty one is rejected with 1102.
            if (authOption != null) {
                if (TextUtils.isEmpty(authOption)) {
                    throw new AuthException(1102, null);
                }
            } else {
                // Nothing to do.
            }

            if (!hasPhonePermission(context)) {
                AuthLog.error(logTag, "Permission Failed");
                throw new AuthException(1106, null);
            }

            // NativeLibraryがない場合はロードする
            if (!nativeLoaded) {
                // Same two-attempt load as checkAuthStatus, but failure is thrown as 1107 instead
                // of returned.
                synchronized (queueLock) {
                    try {
                        //ライブラリをロードする
                        loadNativeLibrary(context);
                    } catch (Throwable e) {
                        AuthLog.error(logTag, "Load Library Failed");
                        try {
                            // もう一度だけ読み込みを試す
                            loadNativeLibrary(context);
                        } catch (Throwable e1) {
                            AuthLog.error(logTag, "Load Library Failed");
                            throw new AuthException(1107, null);
                        }
                    }
                }
            }

            // A SecurityException raised during the library call is reported as 1106, the same
            // code as a failed permission check.
            synchronized (transferLock) {
                try {
                    //ライブラリ呼出し
                	retValue = Dk.read(context, authOption, 100);
                } catch (SecurityException e) {
                    //エラーは権限なし
                    throw new AuthException(1106, null);
                }
            }

            if (retValue == null) {
                throw new AuthException(1104, null);
            } else {
                // nop
            }

            // A missing error code counts as 1104. The message may be null and is passed through
            // as is.
            errorCode = retValue.getInt(errorCodeKey, 1104);
            errorMessage = retValue.getString(errorMessageKey);
            if (errorCode == 1101) {
                try {
                    AuthData authData = null;
                    // new Long(String) throws NumberFormatException for a null or non-numeric
                    // valid_term, so a bundle without that key ends in 1203.
                    authData = new AuthData(
                           retValue.getString(usernameKey),
                           retValue.getString(passwordKey),
                           new Long(retValue.getString(validTermKey)));
                    return authData;

                } catch (NumberFormatException e) {
                    throw new AuthException(1203, null);
                }
            }
            // 100 and 101 are not errors here: the caller gets null and no exception.
            if ((errorCode == 100)
            		|| (errorCode == 101)) {
                return null;
            } else {
                // nop
            }
            // Every other code, including 1104 from a bundle without a code, becomes an
            // AuthException carrying the library's message.
            throw new AuthException(errorCode, errorMessage);
        } finally {
            AuthLog.warn(logTag, "0010");
        }
    }

    /**
     * Decides whether to reuse or rebuild libdk.so.<version>_<revision> in the libdk directory,
     * then loads it with System.load. Asset parts are named entryPath plus ".aa", ".ab" and ".ac".
     * A ".lock" file marks a copy or load that has not finished, and it forces a recopy on the
     * next call.
     */
    private static void loadNativeLibrary(Context context) throws IOException {

        if (!nativeLoaded) {
            File libDir = new File(context.getFilesDir().getParent(), libDirName);
            File oldLibDir = new File(context.getFilesDir().getParent(), authLibDirName);
            File targetFile = new File(libDir, libFileName + "." + libVersion + "_" + libRevision);
            File lockFile = new File(libDir, ".lock");
            File certFile = new File(libDir, certFileName);

            // The asset directory follows the device ABI: the arm64-v8a parts when has64BitAbi is
            // true, otherwise the armeabi-v7a parts.
            String entryPath = DeviceInfo.has64BitAbi() ? arm64LibPath : armeabiLibPath;
            // エントリーファイル数や存在有無からコピーの要否を判断
            boolean needCopy = !targetFile.exists();
            // A leftover lock beside an existing target means an earlier copy or load did not
            // finish, so the file is rebuilt.
            if (targetFile.exists() && lockFile.exists()) {
                // ロックファイルがあればコピーし直す
                needCopy = true;
            }
            if (!needCopy) {
                // エントリーファイル数から期待するファイルサイズがコピー先ファイルと一致することを確認
                try {
                    // Only the second suffix byte is incremented, so the loop visits exactly
                    // ".aa", ".ab" and ".ac". Example: parts of 35,840, 35,840 and 1,000 bytes
                    // expect a target of 72,680 bytes, and any other length triggers a recopy.
                    byte[] dumySuffix = new byte[] { 'a', 'a' };
                    int fileSize = 0;
                    // ファイル数は3で取得
                    for (int cnt = 0; cnt < 3; cnt++) {
                        fileSize += countAssetBytes(context, entryPath + "." + new String(dumySuffix));
                        dumySuffix[1]++;
                    }
                    // A missing part counts as 0, so its sum cannot match a complete target and
                    // the file is copied again.
                    if (targetFile.length() != fileSize) {
                        needCopy = true;
                    }
                } catch (Throwable e) {
                    // Assetファイルのカウントに問題があればコピーを行う
                    needCopy = true;
                }
            }
            AssetManager am = context.getResources().getAssets();

            // 証明書ファイルのサイズチェック
            if (certFile.exists()) {
                try {
                    long certLength = certFile.length();
                    int certAssetSize = countAssetBytes(context, certFileName);
                    if (certLength != certAssetSize) {
                        certFile.delete();
                        AuthLog.debug(logTag, "cert file delete.");
                    }
                } catch (Throwable e) {
                    AuthLog.debug(logTag, "cert file delete error.");
                }
            }

            if (!needCopy) {
                AuthLog.debug(logTag,"use exist library file");

                try {
                    // ファイルが既存であればそのまま読み込む
                    System.load(targetFile.getAbsolutePath());

                    nativeLoaded = true;
                } catch (RuntimeException e) {
                    // ロードに失敗したので存在確認行える状態にするためロックファイルを作成しておく
                    lockFile.createNewFile();
                    throw e;
                } catch (LinkageError e) {
                    // ロードに失敗したので存在確認行える状態にするためロックファイルを作成しておく
                    lockFile.createNewFile();
                    throw e;
                }
            } else {
                InputStream fis = null;
                // ライブラリをコピーする
                try {
                    if (!libDir.exists()) {
                        libDir.mkdirs();
                    }

                    // 旧形式の libAuthNative.so 削除
                    try {
                        // Removes libAuthNative.so-prefixed files from the lib_auth directory.
                        // Failures are logged and do not stop the copy.
                        File[] files = oldLibDir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file != null && file.isFile()
                                        && file.getName().startsWith(nativeLibFileName)) {
                                    file.delete();
                                }
                            }
                        } else {
                            // Nothing to do.
                        }
                    } catch (Throwable e) {
                        AuthLog.debug(logTag, "OLD Lib File delete error.");
                    }

                    // libdkディレクトリ内の libdk.so.*** を削除する
                    try {
                        // Every libdk.so* file must go first because copyStream appends: a
                        // leftover target would keep its old bytes ahead of the new parts. The
                        // time file ".difftime" shares this directory but does not match the
                        // prefix, so it survives.
                        File[] files = libDir.listFiles();
                        if (files != null) {
                            for (File file : files) {
                                if (file != null && file.exists() && file.isFile()
                                        && file.getName().startsWith(libFileName)) {
                                    file.delete();
                                }
                            }
                        } else {
                            // Nothing to do.
                        }
                    } catch (Throwable e) {
                        AuthLog.debug(logTag, "File delete error.");
                    }

                    // 端末のアーキテクチャに応じた分割ファイルを結合してロードする
                    byte[] dumySuffix = new byte[] { 'a', 'a' };
                    // The lock is created before the first append and removed only after
                    // System.load succeeds. A failure anywhere in between leaves the lock behind,
                    // which forces a recopy next time.
                    for (int cnt = 0; cnt < 3; cnt++) {
                        String entity = entryPath + "." + new String(dumySuffix);

                        AuthLog.debug(logTag,entity);
                        fis = am.open(entity);
                        if (fis != null) {
                            if (!lockFile.exists()) {
                                lockFile.createNewFile();
                            }
                            copyStream(fis, targetFile, true);
                            // Each part is closed once fully appended. The last stream stays in
                            // fis and is closed again in the finally.
                            fis.close();
                            dumySuffix[1]++;
                        } else {
                            throw new IOException("File Open Failed");
                        }
                    }
                    // A LinkageError from this load is not an IOException, so it propagates
                    // without the "file copy failed" log and the lock file stays.
                    System.load(targetFile.getAbsolutePath());
                    nativeLoaded = true;

                    if (lockFile.exists()) {
                        lockFile.delete();
                    }
                } catch (IOException e) {

                    // Copy failures are logged with their stack trace and rethrown, so the
                    // caller's retry or error code applies.
                    AuthLog.errorWithThrowable(logTag, "file copy failed", e);
                    throw e;
                } finally {
                    if( fis != null) {
                        try {
                            fis.close();
                        } catch( Throwable e) {
                        }
                    }
                }
            }
        }
    }

    /**
     * Clears the four static time fields first, so every false return leaves them at zero. The
     * read must return exactly 32 bytes: a shorter file returns false, while a longer one is
     * accepted and its extra bytes are ignored. The four little-endian longs are decoded in the
     * same order writeTimeData writes them.
     */
    private static boolean readTimeData(File file) {
        elapsedTime = 0l;
        currentTime = 0l;
        serverDiffTime = 0l;
        systemDiffTime = 0l;

        byte[] buf = new byte[TIME_FILE_SIZE];
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(file);
            int r_size = fis.read(buf);
            if (r_size != TIME_FILE_SIZE) {
                return false;
            }
        } catch (FileNotFoundException e) {
            return false;
        } catch (IOException e) {
            AuthLog.debug(logTag, "File read error.");
            return false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                }
            }
        }

        ByteBuffer byteBuffer = null;
        byteBuffer = ByteBuffer.allocate(TIME_FILE_SIZE);
        byteBuffer.put(buf);
        // put advanced the position to the end, so it is reset before reading. The byte order only
        // affects the getLong calls, not the earlier put of raw bytes.
        byteBuffer.position(0);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        elapsedTime = byteBuffer.getLong();
        currentTime = byteBuffer.getLong();
        serverDiffTime = byteBuffer.getLong();
        systemDiffTime = byteBuffer.getLong();

        AuthLog.debug(logTag,"AuthManager#readTimeData");
        AuthLog.debug(logTag,"AuthManager#elapsedTime:    " + elapsedTime);
        AuthLog.debug(logTag,"AuthManager#currentTime:    " + currentTime);
        AuthLog.debug(logTag,"AuthManager#serverDiffTime: " + serverDiffTime);
        AuthLog.debug(logTag,"AuthManager#systemDiffTime: " + systemDiffTime);

        return true;
    }

    /**
     * 認証情報取得要求(要求種別100)<br>
     * <br>
     *
     * 要求種別100、強制更新なしで{@link #enqueueRequest enqueueRequest}を呼び出す。<br>
     *
     * @param context Context
     * @param reserve 汎用パラメータ(空文字不可)<br>
     * @param serviceId サービスID(空文字不可)<br>
     * @param displayMode 呼び出し画面モード(nullは可、空文字は不可)<br>
     * @param callback 結果通知用のコールバック<br>
     * @return {@link #enqueueRequest enqueueRequest}の結果コード<br>
     */
    public static final int requestAuthDefault(Context context, String reserve,
    		String serviceId, String displayMode, AuthCallback callback) {

        // Level 100 with forced update off.
        return enqueueRequest(context, reserve, serviceId, displayMode,
        		100, callback, DEFAULT_FORCE_UPDATE);
    }

    /**
     * 認証情報取得要求<br>
     * <br>
     *
     * 強制更新なしで{@link #enqueueRequest enqueueRequest}を呼び出す。<br>
     *
     * @param context Context<br>
     * @param reserve 汎用パラメータ(空文字不可)<br>
     * @param serviceId サービスID(空文字不可)<br>
     * @param displayMode 呼び出し画面モード(nullは可、空文字は不可)<br>
     * @param requestLevel 要求種別(0～100)<br>
     * @param callback 結果通知用のコールバック<br>
     * @return {@link #enqueueRequest enqueueRequest}の結果コード<br>
     */
    public static final int requestAuth(Context context, String reserve, String serviceId,
    		String displayMode, int requestLevel, AuthCallback callback) {
        // Same as requestAuthDefault but with a caller-chosen level, which enqueueRequest checks
        // against 0 to 100.
        return enqueueRequest(context, reserve, serviceId, displayMode,
        		requestLevel, callback, DEFAULT_FORCE_UPDATE);
    }


    /**
     * Snapshot of one enqueueRequest call, held in the queue until the worker removes it.
     */
    private static final class PendingRequest {
        Context context;
        String reserve;
        String serviceId;
        String displayMode;
        int requestLevel;
        AuthCallback callback;
        boolean forceUpdate;
    }

    /**
     * One long-lived consumer of requestQueue. running is true while a request is being processed
     * and false while waiting. listener holds the current request's callback; clearQueue nulls it,
     * and the loop re-reads it before each report, so a cancelled request's results are dropped.
     */
    private static class RequestWorker extends Thread {

        private AuthCallback listener = null;
        /**
         * volatile because callers on other threads poll isRunning.
         */
        private volatile boolean running = false;

        void clearQueue() {
            listener = null;
            requestQueue.clear();
        }

        boolean isRunning() {
            return running;
        }

        @Override
        public void run() {

            running = true;

            try {
                do {
                    // running is cleared and wait is entered while holding queueLock, and
                    // enqueueRequest checks isRunning and notifies under the same lock, so a
                    // notify cannot fall between the empty check and the wait.
                    synchronized (queueLock) {
                        if (requestQueue.isEmpty()) {
                            running = false;
                            try {
                                queueLock.wait();
                            } catch (InterruptedException e) {
                                AuthLog.debug(logTag, "InterruptedException.");
                            }

                        }
                    }

                    running = true;

                    // Queue.remove throws on an empty queue, which ends this thread through the
                    // finally. enqueueRequest starts a new worker whenever the old one is no
                    // longer alive.
                    PendingRequest request = (PendingRequest) requestQueue.remove();
                    AuthCallback callback = request.callback;
                    listener = callback;

                    if (callback == null) {
                        continue;
                    }

                    // A callback that refuses this option drops the request without any callback.
                    if (!callback.accepts( AuthOption.OPT_APP_ALTERATION_CHECK)) {
                        continue;
                    }

                    BaseBundle retBundle = null;
                    synchronized (transferLock) {
                        // ライブラリ呼出し中は排他処理を行う
                        try {
                            // First library call: displayMode and level only. Its code decides
                            // whether the second call, Dk.comm, is needed.
                            retBundle = Dk.read(request.context,
                            		request.displayMode, request.requestLevel);
                        } catch (SecurityException e) {
                            //エラーは権限なし
                            AuthCallback target = listener;
                            if (target != null) {
                                target.onError(1106, null);
                            } else {
                                // Nothing to do.
                            }
                            continue;
                        }
                    }

                    // listener is read again after the call because cancelPendingRequests may have
                    // cleared it while the library was running.
                    AuthCallback current = listener;
                    if (current == null) {
                        // キャンセルされた場合
                        continue;
                    }
                    // A null bundle is reported as 1204 here, whereas fetchAuthInfo uses 1104 for
                    // the same case.
                    if (retBundle == null) {
                        current.onError(1204, null);
                        continue;
                    }

                    // Without a default, getInt returns 0 for a missing key, so such a bundle
                    // falls to the final branch and is reported as onError(0, message).
                    int errorCode = retBundle.getInt(errorCodeKey);
                    String errorMessage = retBundle.getString(errorMessageKey);
                    if (errorCode == 1101) {
                        try {
                            // running is cleared before onSuccess when nothing else is queued. A
                            // callback that calls fetchAuthInfo or checkAuthStatus from this
                            // thread is then not refused with 1105 because of its own worker.
                            synchronized (queueLock) {
                                if (requestQueue.isEmpty()) {
                                    // スレッド終了判定
                                    running = false;
                                }

                                current.onSuccess(new AuthData(retBundle.getString(usernameKey), retBundle
                                        .getString(passwordKey), new Long(retBundle.getString(validTermKey))));
                            }
                        } catch (NumberFormatException e) {
                            current.onError(1203, null);
                        }
                        continue;
                    } else if (errorCode == 100) {
                        if (!current.accepts(AuthOption.OPT_GET_AUTH_INFO_WITH_UPDATE)) {
                            // オプション有効ではない(何もせずに終了)
                            continue;
                        }
                    } else if (errorCode == 101) {
                        if (!current.accepts(AuthOption.OPT_GET_AUTH_INFO)) {
                            // オプション有効ではない(何もせずに終了)
                            continue;
                        }
                    } else {
                        // Any code other than 1101, 100 or 101 is reported at once and ends the
                        // request.
                        current.onError(errorCode, errorMessage);
                        continue;
                    }

                    synchronized (transferLock) {

                        // ライブラリ呼出し中は排他処理を行う
                        try {
                            // Second library call with the full request data and forceUpdate.
                            // transferLock is taken again, so fetchAuthInfo or checkAuthStatus may
                            // run between the two calls.
                            retBundle = Dk.comm(
                                    request.context,
                                    request.reserve,
                                    request.serviceId,
                            		request.displayMode,
                            		request.requestLevel,
                                    sessionKey,
                                    request.forceUpdate);
                        } catch (SecurityException e) {
                            //エラーは権限なし
                            AuthCallback target = listener;
                            if (target != null) {
                                target.onError(1106, null);
                            } else {
                                // Nothing to do.
                            }
                            continue;
                        }
                    }
                    // As with the first call, a null bundle is reported as 1204 unless the request
                    // was cancelled meanwhile.
                    if (retBundle == null) {
                        AuthCallback target = listener;
                        if (target != null) {
                            target.onError(1204, null);
                        }
                        continue;
                    } else {
                        // nop
                    }

                    // Checked again for cancellation. A null listener at this point drops the
                    // result with no callback.
                    AuthCallback finished = listener;
                    if (finished != null) {
                        errorCode = retBundle.getInt(errorCodeKey);
                        errorMessage = retBundle.getString(errorMessageKey);
                        if (errorCode == 1101) {
                            try {
                                // A 1101 result is delivered only if the callback accepts the
                                // finished option. Refusal ends the request silently.
                                if (!finished.accepts(AuthOption.OPT_FINISHED_GET_AUTH_INFO)) {
                                    continue;
                                } else {
                                    // nop
                                }

                                synchronized (queueLock) {
                                    if (requestQueue.isEmpty()) {
                                        // スレッド終了判定
                                        running = false;
                                    } else {
                                        // nop
                                    }
                                    finished.onSuccess(new AuthData( retBundle.getString(usernameKey), retBundle
                                            .getString( passwordKey), new Long( retBundle.getString( validTermKey))));
                                }
                            } catch (NumberFormatException e) {
                                finished.onError(1203, null);
                            }
                            continue;
                        } else {
                            // Unlike the first call's result, 100 and 101 here are reported as
                            // errors like any other code.
                            finished.onError(errorCode, errorMessage);
                        }
                    }
                } while (true);
            } finally {
                // Keeps isRunning from staying true for a thread that died from an exception, such
                // as one thrown by a callback.
                running = false;
            }
        }

    }

    /**
     * 認証情報取得要求<br>
     * <br>
     *
     * 引数を検査し、要求をキューに登録して要求処理スレッドに処理させる。<br>
     * 結果は{@link AuthCallback AuthCallback}に通知される。<br>
     *
     * @param context Context<br>
     * @param reserve 汎用パラメータ(空文字不可)<br>
     * @param serviceId サービスID(空文字不可)<br>
     * @param displayMode 呼び出し画面モード(nullは可、空文字は不可)<br>
     * @param requestLevel 要求種別(0～100)<br>
     * @param callback 結果通知用のコールバック<br>
     * @param forceUpdate 強制更新するかどうか<br>
     * @return 結果コード<br>
     * 1101 : 要求を受付けた<br>
     * 1102 : 引数が不正<br>
     * 1105 : 処理中<br>
     * 1106 : 権限がない<br>
     * 1107 : ライブラリのロードに失敗した<br>
     */
    public static final int enqueueRequest(Context context, String reserve, String serviceId,
    		String displayMode, int requestLevel, AuthCallback callback, boolean forceUpdate) {

        // Checks run in order: null context or callback, busy, then arguments, permission and a
        // single load attempt (no retry, unlike the other entry points). The request is then
        // queued and the worker started or woken. 1101 only means the request was queued; results
        // arrive through the callback.
        AuthLog.info(logTag, "1000");
        correctTime(context);

        try {
            // 引数の指定チェック
            if (context == null || callback == null) {
                return 1102;
            }

            // Stored before any check can fail, for later use by AuthVerifyUrl.
            appContext = context;

            if (busy) {
                return 1105;
            }

            // The displayMode clause is true only for a non-null empty string. Example: "" gives
            // 1102, while null and "x" pass. requestLevel must lie in 0..100 inclusive, so 101
            // gives 1102.
            if ((TextUtils.isEmpty(reserve)) || (TextUtils.isEmpty(serviceId))
            		|| ((requestLevel < 0
            				|| requestLevel > 100))
                    || (!((displayMode == null) || !TextUtils.isEmpty(displayMode)))) {

                return 1102;
            }

            if (!hasPhonePermission( context)) {
                AuthLog.error(logTag, "Permission Failed");
                return 1106;
            }

            if (!nativeLoaded) {
                synchronized (queueLock) {
                    try {
                        // ライブラリをロードする
                        loadNativeLibrary(context);
                    } catch (Throwable e) {

                        AuthLog.error(logTag, "Load Library Failed" + e.toString());
                        return 1107;
                    }
                }
            }

            PendingRequest request = new PendingRequest();
            request.context = context;
            request.reserve = reserve;
            request.serviceId = serviceId;
            request.requestLevel = requestLevel;
            request.displayMode = displayMode;
            request.callback = callback;
            request.forceUpdate = forceUpdate;

            // The queue is concurrent, so adding outside queueLock is allowed. The worker checks
            // for emptiness under the lock below.
            requestQueue.add(request);

            synchronized (queueLock) {
                // Replaces a worker that has died, for example after an exception from a callback,
                // so queued requests are still served.
                if (workerThread == null || !workerThread.isAlive()) {
                    workerThread = new RequestWorker();
                    workerThread.start();
                }
                // Notifying only an idle worker is enough: a running worker checks the queue again
                // before it waits.
                if (!workerThread.isRunning()) {
                    queueLock.notify();
                }
            }
        } finally {
            AuthLog.warn(logTag, "1000");
        }

        return 1101;
    }

    /**
     * 前回保存した時刻情報(elapsedRealtime、currentTimeMillis、サーバー時間との差分、端末時間の差分)を読み込み、<br>
     * 前回保存時からの端末時刻のずれを端末時間の差分に反映して保存し直す。<br>
     */
    private static void correctTime(Context context) {

        // 時刻補正の対象外であれば何もしない
        if (!DeviceInfo.isAndroidOreo()) {
            AuthLog.debug(logTag, "Skip AuthManager Time correction");
            return;
        }

        // 必要となるContextがnullの場合は処理を行わない
        if (context == null) {
            AuthLog.debug(logTag, "context null");
            return;
        }
        if (context.getFilesDir() == null) {
            AuthLog.debug(logTag, "context getFilesDir() null");
            return;
        }

        // 時刻情報ファイルのディレクトリ
        File targetDir = new File(context.getFilesDir().getParentFile(), timeDirName);
        if (!targetDir.exists()) {
            // ディレクトリがなければ何もしない
            return;
        }
        File targetFile = new File(targetDir, timeFileName);
        if (!targetFile.exists()) {
            // ファイルがなければ何もしない
            return;
        }
        long nowElapsedRealtime = SystemClock.elapsedRealtime();
        long nowCurrentTimeMillis = System.currentTimeMillis();
        // ファイルの読み込み
        if (readTimeData(targetFile)) {
            // 前回保存時から再起動しておらず、起動後30秒を超えている場合に補正する
            if ((nowElapsedRealtime > elapsedTime)
                    && (nowElapsedRealtime > MIN_TIME_ELAPSEDREALTIME)) {

                AuthLog.debug(logTag, "AuthManager Time correction");

                // 経過時間から見た端末時刻のずれを端末時間の差分に加える
                long onlyUserduration = nowElapsedRealtime - elapsedTime;
                long user_duration = currentTime + onlyUserduration;
                long userDiffTime = user_duration - nowCurrentTimeMillis;
                long serverTime = systemDiffTime + userDiffTime;
                // ファイルの更新
                writeTimeData(targetFile, nowElapsedRealtime, nowCurrentTimeMillis,
                        serverDiffTime, serverTime);
            } else {
                // ファイルの更新
                writeTimeData(targetFile, nowElapsedRealtime, nowCurrentTimeMillis, serverDiffTime,
                        systemDiffTime);
                AuthLog.debug(logTag,"Overwrite");
            }
        }
    }

    /**
     * Writes exactly four longs, 32 bytes, which fills the buffer completely. The file is
     * truncated rather than appended. Write errors are only logged, so the caller cannot detect
     * them.
     */
    private static void writeTimeData(File file, long elapsedRealtime, long currentTimeMillis,
            long serverDiffTime, long systemDiffTime) {
        // バイト配列へ保存
        ByteBuffer byteBuffer = ByteBuffer.allocate(TIME_FILE_SIZE);// BufferSize
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putLong(elapsedRealtime);
        byteBuffer.putLong(currentTimeMillis);
        byteBuffer.putLong(serverDiffTime);
        byteBuffer.putLong(systemDiffTime);

        FileOutputStream fos = null;

        // ファイル出力
        try {
            fos = new FileOutputStream(file, false);
            fos.write(byteBuffer.array());
            AuthLog.debug(logTag,"AuthManager#writeTimeData");
            AuthLog.debug(logTag,"AuthManager#elapsedTime:    " + elapsedRealtime);
            AuthLog.debug(logTag,"AuthManager#currentTime:    " + currentTimeMillis);
            AuthLog.debug(logTag,"AuthManager#serverDiffTime: " + serverDiffTime);
            AuthLog.debug(logTag,"AuthManager#systemDiffTime: " + systemDiffTime);

        } catch (IOException e) {
            AuthLog.debug(logTag, "File write error.");
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException inner) {
                    // 無視
                }
            }
        }
    }

    /**
     * Zero-length arrays used only as monitors: queueLock guards loading and worker wake-up, and
     * transferLock serialises library calls.
     */
    private static final byte[] queueLock = new byte[0];
    private static final byte[] transferLock = new byte[0];

    /**
     * Scratch values filled by readTimeData and read by correctTime. Their meaning holds only
     * right after a successful read.
     */
    private static long elapsedTime;
    private static long currentTime;
    private static long serverDiffTime;
    private static long systemDiffTime;

    final static String logTag = new String("NAT");
    private final static String timeDirName = new String("libdk");
    private final static String timeFileName = new String(".difftime");
    /**
     * 30,000 ms, that is, 30 seconds of uptime.
     */
    private final static long MIN_TIME_ELAPSEDREALTIME = 30000;
    /**
     * Four 8-byte longs.
     */
    private static final int TIME_FILE_SIZE = 32;

    private static final String libDirName = new String("libdk");
    private static final String authLibDirName = new String("lib_auth");
    private static final String libFileName = new String("libdk.so");
    private static final String armeabiLibPath = new String("armeabi-v7a/dk");
    private static final String arm64LibPath = new String("arm64-v8a/dk");
    private static final String nativeLibFileName = new String("libAuthNative.so");
    private static final String libVersion = new String("1.0.28");
    private static final String libRevision = new String("3");
    // OCSP向け証明書ファイル名
    private static final String certFileName = new String("f16bf32f9ceabba77cc2ba7de8df8a29");

    private static final String errorCodeKey = new String("error_code");
    private static final String errorMessageKey = new String("error_message");

    private static final String usernameKey = new String("username");
    private static final String passwordKey = new String("password");
    private static final String validTermKey = new String("valid_term");

    /**
     * Raw queue of PendingRequest, cast on removal.
     */
    private static Queue requestQueue = new ConcurrentLinkedQueue();
    private static RequestWorker workerThread = null;
    private static String sessionKey;
    private static Context appContext;

    /**
     * 35 × 1024 = 35,840 bytes per read.
     */
    private static final int READ_BUF_SIZE = 1024 * 35;
    private static final boolean DEFAULT_FORCE_UPDATE = false;

    /**
     * volatile so the checks done outside queueLock see another thread's completed load.
     */
    private static volatile boolean nativeLoaded = false;
    /**
     * Raised only by checkAuthStatus, and read without a lock by fetchAuthInfo and enqueueRequest.
     */
    private static volatile boolean busy = false;

    // The older API its callers use, joined to the request queue and the library calls above.

    /** requestAuthDefault with the older listener. */
    public static final int requestAuthInfo(Context context, String reserve, String serviceId,
            String displayMode, AuthManagerListener listener) {
        // A null listener becomes a null callback, which enqueueRequest rejects with 1102.
        return requestAuthDefault(context, reserve, serviceId, displayMode, toCallback(listener));
    }

    /** requestAuth with the older listener. */
    public static final int requestAuthInfo(Context context, String reserve, String serviceId,
            String displayMode, int requestLevel, AuthManagerListener listener) {
        return requestAuth(context, reserve, serviceId, displayMode, requestLevel, toCallback(listener));
    }

    /** fetchAuthInfo in the older types: null while the library has nothing yet (result 100 or 101). */
    public static final AuthInfo getAuthInfo(Context context, String authOption) throws AuthManagerException {
        try {
            AuthData data = fetchAuthInfo(context, authOption);
            // A null result, meaning code 100 or 101, stays null. Error code and message are
            // copied into the older exception type.
            return data == null ? null : new AuthInfo(data.getToken(), data.getAuthKey(), data.getExpiry());
        } catch (AuthException e) {
            throw new AuthManagerException(e.getErrorCode(), e.getMessage());
        }
    }

    /** Deletes the stored auth info through the library; returns its result code. */
    public static final int clearAuthInfo(Context context) {
        // Runs the whole checkAuthStatus path, so it can also return 1102, 1105, 1106 or 1107.
        return checkAuthStatus(context);
    }

    /**
     * Same call and result codes as clearAuthInfo.
     */
    public static final int resetAuthState(Context context) {
        return clearAuthInfo(context);
    }

    /**
     * Always 1101, as cancelPendingRequests returns.
     */
    public static final int cancelRequestAuthInfo() {
        return cancelPendingRequests();
    }

    /**
     * The older listener seen as a callback. A listener's state change answers whether to stop, a
     * callback's accepts whether to go on, so the one is the other negated.
     */
    static AuthCallback toCallback(final AuthManagerListener listener) {
        // The null result makes enqueueRequest return 1102 for a missing listener.
        if (listener == null) {
            return null;
        }
        return new AuthCallback() {
            @Override
            public boolean accepts(AuthOption option) {
                // The option is mapped to the state by enum constant name. A name missing from
                // AuthState makes valueOf throw IllegalArgumentException, inside the worker
                // thread.
                return !listener.notifyStateChanged(AuthState.valueOf(option.name()));
            }

            @Override
            public void onSuccess(AuthData data) {
                listener.respondAuthInfo(new AuthInfo(data.getToken(), data.getAuthKey(), data.getExpiry()));
            }

            @Override
            public void onError(int errorCode, String message) {
                listener.notifyError(errorCode, message);
            }
        };
    }

    /** A callback seen as the older listener, the reverse of toCallback. */
    public static AuthManagerListener toListener(final AuthCallback callback) {
        // Wraps the callback without a null check, so every method delegates directly to the given
        // callback.
        return new AuthManagerListener() {
            @Override
            public void respondAuthInfo(AuthInfo info) {
                callback.onSuccess(new AuthData(info.getUserName(), info.getPassword(), info.getValidTerm()));
            }

            @Override
            public void notifyError(int errCode, String errMsg) {
                callback.onError(errCode, errMsg);
            }

            @Override
            public boolean notifyStateChanged(AuthState state) {
                // Mapped by enum constant name, and negated as in toCallback. A state with no
                // matching AuthOption name makes valueOf throw IllegalArgumentException.
                return !callback.accepts(AuthOption.valueOf(state.name()));
            }
        };
    }
}
