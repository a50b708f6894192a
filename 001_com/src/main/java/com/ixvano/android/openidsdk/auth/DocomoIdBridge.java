/*
 * Links the host app to the ID manager app whose package is ID_MANAGER_PACKAGE. It reads that
 * app's install state and version code from PackageManager, builds a User-Agent from them, starts
 * its top and browser-auth activities with explicit intents, and rebuilds query strings with
 * stricter percent-encoding for those launches. For version checks and updates it binds the app's
 * AIDL service and blocks on serviceSignals, a one-slot queue filled once by onServiceConnected
 * and once by onCompleteCheckService, waiting up to 30 seconds each time. These blocking methods
 * must run off the main thread, since onServiceConnected is delivered there and could not signal
 * while it is blocked.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;
import android.provider.Browser;
import android.text.TextUtils;
import android.util.Log;

import com.ixvano.android.idmanager.IDimServiceAppCallbacks;
import com.ixvano.android.idmanager.IDimServiceAppService;

import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * ID管理アプリとの連携用ブリッジ
 */
public class DocomoIdBridge {

    /**
     * ステータス.
     *
     * ■インストール済み
     */
    public static final int INSTALLED = 0;

    /**
     * ステータス.
     *
     * ■未インストール
     */
    public static final int NOT_INSTALLED = 1;

    /**
     * プロトコルバージョン("."区切り)
     */
    private String protocolVersion;

    /**
     * 接続サービスクラス
     */
    private IDimServiceAppService idManagerService ;

    /**
     * サービス接続完了およびコールバック完了の通知用
     */
    private BlockingQueue <Object> serviceSignals = new ArrayBlockingQueue <>(1);

    /**
     * 接続イベント受け取り用リスナークラス
     */
    public interface EventListener {
        /**
         * イベントの種類
         */
        enum Event {
            /** 認証作成 */
            SUCCEEDED,
            /** 認証削除, 認証解除 */
            REMOVED,
            /** 認証無効 */
            INVALIDATED,
            /** デフォルトID変更 */
            SETDEFAULT
        }

        /**
         * 認証ステータスが変化した場合に通知する
         *
         * @param event イベントの種類
         */
        void onAuthStatusChanged(Event event);
    }

    /**
     * サービス応答待ちタイムアウト時間(ミリ秒)
     */
    private static final int TIMEOUT_MILLIS = 30_000;

    /**
     * ID管理アプリのパッケージ名
     */
    private static final String ID_MANAGER_PACKAGE = "com.ixvano.android.idmanager";
    /**
     * Explicit class names inside the ID manager package, so the intents and the bind always
     * target that app.
     */
    private static final String ID_TOP_ACTIVITY = ID_MANAGER_PACKAGE + ".activity.DocomoIdTopActivity";
    /**
     * Names the query parameter whose value buildUrlWithData prefixes. URL_PARAM below names the
     * one createLoadUrl takes as its base URL.
     */
    private static final String DATA_PARAM = "data";
    private static final String URL_PARAM = "url";
    
    private static final String SERVICE_CLASS = ID_MANAGER_PACKAGE + ".DimServiceAppService";
    private static final String BROWSER_AUTH_ACTIVITY = ID_MANAGER_PACKAGE + ".activity.DocomoIdBrowserAuthActivity";
    
    private static final String PLUS = "+";
    private static final String DOT_REGEX = "\\.";
    private static final String ASTERISK = "*";
    private static final String EMPTY = "";
    private static final String QUERY_START = "?";
    private static final String PARAM_SEPARATOR = "&";
    private static final String EQUALS = "=";
    private static final int INT_ZERO = 0;
    private static final int UNUSED_INT_TWO = 2;
    private static final int SPARE_INT_ONE = 1;
    
    private static final String ENCODING_UTF8 = "UTF-8";
    /**
     * URLEncoder.encode leaves - . * and _ unchanged and turns spaces into +, so urlEncodeValue
     * replaces those with these codes. A literal + is already %2B, so every + left stands for a
     * space.
     */
    private static final String ENCODED_HYPHEN = "%2D";
    private static final String ENCODED_DOT = "%2E";
    private static final String ENCODED_ASTERISK = "%2A";
    private static final String ENCODED_SPACE = "%20";
    private static final String ENCODED_UNDERSCORE = "%5F";
    
    /**
     * Set by createUserAgent from getVersionCode; 0 when the ID manager is missing.
     */
    private int versionCode;

    /** 前回の生成結果情報 */
    private CheckResult lastCheckResult;

    /** コンテキストオブジェクト */
    private Context context;

    /** 詳細コード */
    private int detailCode = 0;

    private static final String UNDERSCORE = "_";
    private static final String HYPHEN = "-";
    private static final String DOT = ".";
    /**
     * コンストラクタ
     *
     * @param context コンテキストオブジェクト
     */
    public DocomoIdBridge(Context context) {
        // Used for every package lookup, bind, unbind and launch here except in createUserAgent,
        // which uses its own argument. The same context must bind and unbind serviceConnection.
        this.context = context;
    }

    /**
     * ConnectSDKへ渡すためのUserAgent文字列を生成して返す。
     *
     * @param client_id   client_id
     * @param base_user_agent ベースとなるユーザーエージェント文字列
     * @param major_version major version
     * @param minor_version minor version
     * @param context     コンテキスト
     * @return 生成結果情報
     */
    public CheckResult createUserAgent(String client_id, String base_user_agent,
                                       int major_version, int minor_version,
                                       Context context) throws RemoteException, InterruptedException {

        // パラメータが不正な場合はエラーを返す
        if(client_id == null || client_id.isEmpty() || base_user_agent == null || base_user_agent.isEmpty()
                || major_version < 0 || minor_version < 0 || context == null){
            // Any bad argument, including a negative version, gives detail code 9021 with a
            // NullPointerException as the recorded cause.
            lastCheckResult = AuthUtil.getFailedCheckResult(9021, new NullPointerException());
            LogUtil.d(LogUtil.calledFrom(), "ERROR = ILLEGAL_PARAM");
            return lastCheckResult;
        }

        RequestAuthTokenTask requestAuthToken = new RequestAuthTokenTask(context, client_id, major_version,
                minor_version);
        // ID管理アプリのサービス確認を行う
        boolean checkResult = requestAuthToken.checkService();
        if (!checkResult) {
            // サービス確認に失敗した場合
            LogUtil.d(LogUtil.calledFrom(), "checkService = fail");
            // detailCode is updated only on failure, so a success keeps the earlier value.
            detailCode =  requestAuthToken.getDetailCode();
            LogUtil.d(LogUtil.calledFrom(), "detailCode = " + String.valueOf(detailCode));
            lastCheckResult = AuthUtil.getFailedCheckResult(requestAuthToken.getDetailCode(), requestAuthToken.getException());
        } else {
            // サービス確認に成功した場合
            Log.v("checkService:", "ok");

            String userAgent = "";
            // ID管理アプリのVersionCodeを取得
            versionCode = getVersionCode(context);
            LogUtil.d(LogUtil.calledFrom(), "versionCode = " + String.valueOf(versionCode));

            // Example: versionCode 18300 and base "App/1.0" give "App/1.0/DCMauthoption:18300/".
            // 18299, or 0 when the app is missing, keeps "App/1.0".
            if (versionCode >= 18300) {
                // ID管理アプリのオプションをUserAgentに付加する
                userAgent = base_user_agent + "/DCMauthoption:" + String.valueOf(versionCode) + "/";
                lastCheckResult = new CheckResult(CheckResult.Result.SUCCESS, requestAuthToken.getDetailCode(), requestAuthToken.getException(), userAgent);
            } else {
                // 旧バージョンの場合はベースのユーザーエージェントをそのまま使用する
                lastCheckResult = new CheckResult(CheckResult.Result.SUCCESS, requestAuthToken.getDetailCode(), requestAuthToken.getException(), base_user_agent);
            }

        }
        return lastCheckResult;
    }

    /**
     * ID管理アプリがインストールされているかどうか
     *
     * @param context コンテキスト
     * @return true:インストールあり <br/>
     *         false:インストールなし
     */
    public static boolean existIdManager(Context context) {
        PackageManager packageManager = context.getPackageManager();

        try {
            // Only NameNotFoundException counts as absent; any lookup that returns counts as
            // installed.
            packageManager.getApplicationInfo(ID_MANAGER_PACKAGE, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            return  false;
        }
        return true;
    }

    /**
     * ID管理アプリのバージョンコード取得
     *
     * @param context コンテキスト
     * @return VersionCode
     */
    public static int getVersionCode(Context context) {
        int versionCode;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(ID_MANAGER_PACKAGE,0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // 0 for a missing package lies below any real threshold, such as the 18300 check in
            // createUserAgent.
            return 0;
        }
        LogUtil.d(LogUtil.calledFrom(), "VersionCode = " + String.valueOf(versionCode));
        return versionCode;
    }

    /**
     * dataパラメータをURLエンコードし、指定の値を先頭に付加したURLを生成する
     *
     * @param url 対象のURL
     * @param data dataパラメータの先頭に付加する値
     * @return パラメータを含むURL
     */
    private String buildUrlWithData (String url, String data) {
        // getQueryParameterNames gives each name once and getQueryParameter the first decoded
        // value. Repeated parameters therefore collapse to their first value, and the HashMap
        // loses the original order.
        Uri base = Uri.parse(url);
        Set<String> params = base.getQueryParameterNames();
        Map<String, String> values = new HashMap<>();

        String dataValue = null;

        for (String paramName : params) {
            if (DATA_PARAM.equals(paramName)) {
                dataValue = base.getQueryParameter(paramName);
                // The decoded data value is encoded, then prefixed with data left unencoded. For
                // example, data "P" and a value "a b" put "Pa%20b" in the map.
                dataValue = urlEncodeValue(dataValue);
                // null arises only when UTF-8 is unsupported, and the empty string makes
                // createScheme fail. An empty data value stays empty, so the prefix becomes the
                // whole value.
                if (dataValue == null) {
                    return "";
                }
                if (data != null) {
                    dataValue = data + dataValue;
                }
                values.put(paramName, dataValue);
            } else {
                values.put(paramName, base.getQueryParameter(paramName));
            }
        }

        // Everything from the first ? on is dropped and rebuilt from the map; a URL without ? is
        // kept whole.
        int endIndex = (url.indexOf("?") != -1 ? url.indexOf("?") : url.length());
        String baseUrl = url.substring(0, endIndex);

        String newUrl = appendQuery(baseUrl, values);
        return newUrl;
    }

    /**
     * 指定のURLにURLエンコードされたパラメータを付与する
     *
     * @param baseUrl 対象のURL
     * @param values パラメータ
     * @return パラメータを含むURL
     */
    private String appendQuery(String baseUrl, Map<String, String> values) {

        // A null or empty base gives "", the same failure value the encoder path uses.
        if (baseUrl  == null || baseUrl.length() < SPARE_INT_ONE) {
            return "";
        }
        if (values.isEmpty()) {
            return baseUrl;
        }
        if (values.size() < SPARE_INT_ONE) {
            return baseUrl;
        }

        StringBuffer newUrl = new StringBuffer(baseUrl);
        // The first parameter is joined with ? unless the base already has one, the rest with &;
        // for example, base B and {k: "v 1"} give "B?k=v%201". Keys are appended without encoding.
        String seperator = (baseUrl.indexOf("?") == -1) ? QUERY_START : PARAM_SEPARATOR;

        for (Map.Entry<String, String> entry : values.entrySet()) {
            String value = urlEncodeValue(entry.getValue());
            // A single value that cannot be encoded discards the whole URL.
            if (value == null) {
                return "";
            }
            newUrl.append(seperator)
                .append(entry.getKey())
                .append(EQUALS)
                .append(value);
            seperator = PARAM_SEPARATOR;
        }
        return newUrl.toString();
    }

    /**
     * 指定の文字列をURLエンコードし、一部の記号もエスケープする
     *
     * @param value エンコード対象の文字列
     * @return エンコードされた文字列
     */
    private String urlEncodeValue(String value) {
        // null and "" come back unchanged; a null then makes appendQuery return "".
        if (TextUtils.isEmpty(value)) {
            return value;
        }
        try {
            // Example: "a-b.c d" encodes to "a-b.c+d" and then becomes "a%2Db%2Ec%20d".
            return URLEncoder.encode(value,ENCODING_UTF8)
                .replace(HYPHEN, ENCODED_HYPHEN)
                .replace(DOT, ENCODED_DOT)
                .replace(ASTERISK, ENCODED_ASTERISK)
                .replace(PLUS, ENCODED_SPACE)
                .replace(UNDERSCORE, ENCODED_UNDERSCORE);
        } catch (UnsupportedEncodingException e) {
            // エンコードできない場合はnullを返す
            return null;
        }
    }

    /**
     * Intentのデータからロード用のURLを生成する
     *
     * @param intent intent
     * @return 生成したURL。生成できなかった場合は空文字列
     */
    public String createLoadUrl(Intent intent) {

        if (intent == null) {
            return "";
        }

        // The url parameter supplies the base, and every other parameter is re-encoded onto it.
        // For example, url U with k=v gives "U?k=v", or "U&k=v" when U already has a query.
        Uri uri = intent.getData();
        if (uri == null) {
            return "";
        }
        Set<String> queryNames = uri.getQueryParameterNames();

        Map<String, String> values = new HashMap<String, String>();
        String url = null;

        for(String name : queryNames) {
            if (URL_PARAM.equals(name)) {
                url = uri.getQueryParameter(name);
            } else {
                values.put(name, uri.getQueryParameter(name));
            }
        }
        // Without a url parameter the base is null and the result is "".
        return appendQuery(url, values);
    }

    /**
     *  ID管理アプリのブラウザ認証画面を起動する
     *
     * @param url   url
     * @param data   dataパラメータの先頭に付加する値
     * @return false:実行前、又は実行時にエラー発生
     *         true:正常に起動が完了した場合
     */
    public boolean createScheme (String url, String data) {

        boolean bResult;
        if (url == null) {
            return false;
        }
        // buildUrlWithData returns "" when encoding fails, which counts as failure here.
        String combinedUrl = buildUrlWithData(url, data);
        if (EMPTY.equals(combinedUrl)) {
            return false;
        }
        try {
            Intent intent = null;

            // URIからIntentを再生成する
            intent = Intent.parseUri(combinedUrl, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setSelector(null);
            intent.setFlags(intent.getFlags()
                    & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                    | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                    | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));
            intent.setClassName(ID_MANAGER_PACKAGE, BROWSER_AUTH_ACTIVITY);
            // Tells the launched activity which package started it.
            intent.putExtra(Browser.EXTRA_APPLICATION_ID, context.getPackageName());

            // Only URISyntaxException and ActivityNotFoundException become false; any other
            // exception from parsing or starting propagates to the caller.
            context.startActivity(intent);
            bResult = true;
        } catch (URISyntaxException e) {
            bResult = false;
        } catch (ActivityNotFoundException e) {
            bResult = false;
        }
        return bResult;
    }
    
    /**
     *  ID管理アプリのプロトコルバージョンを確認する
     *
     * @param majorVersion major version
     * @param minorVersion minor version
     * @param clientId   client_id
     * @return 詳細コード
     * @throws RemoteException
     */
    public int checkDocomoIdManagerProtocolVersion(int majorVersion, int minorVersion, String clientId) throws RemoteException {
        int serviceResult = 0;

        // A missing app gives 9001 before any bind.
        boolean existIDMgr = existIdManager(context);
        if (!existIDMgr) {
            return 9001;
        }
        // ID管理アプリがあった場合のみ処理を行う
                        
        // サービスを起動する
        Intent intent = new Intent();
        intent.setClassName(ID_MANAGER_PACKAGE, SERVICE_CLASS);
        // The bind result is not checked, so a bind that never connects shows up only as the 30
        // second timeout below.
        context.bindService(intent, serviceConnection, context.BIND_AUTO_CREATE);

        // サービス接続待ち
        Object connected;
        try {
            // Waits for the signal posted by onServiceConnected.
            connected = serviceSignals.poll(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.d(LogUtil.calledFrom(), "interrupted");
            return 9031;
        }
        if (connected == null) {
            LogUtil.d(LogUtil.calledFrom(), "timeout");
            context.unbindService(serviceConnection);
            return 9031;
        }
        // バージョンチェック
        int checkServiceResult = idManagerService.checkService(0, clientId, callbacks);
        
        if (checkServiceResult == -1) {
            LogUtil.d(LogUtil.calledFrom(), "rejected");
            return 9051;
        }

        // コールバック完了待ち
        Object completed;
        try {
            // Second wait, for the signal from onCompleteCheckService, which stores
            // protocolVersion before signalling.
            completed = serviceSignals.poll(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.d(LogUtil.calledFrom(), "interrupted");
            return 9031;
        }

        // Unbinds whether or not the callback arrived in time.
        context.unbindService(serviceConnection);
        if (completed == null || protocolVersion == null) {
            LogUtil.d(LogUtil.calledFrom(), "timeout");
            return 9031;
        }

        // プロトコルバージョンを分割する
        String[] requestVersion = protocolVersion.split(DOT_REGEX);
        LogUtil.d(LogUtil.calledFrom(), "idManagerProtocolVersion " + protocolVersion);

        // 第1バージョンをチェック
        try {
            // Example: "0.9" and "1.1" give 9013. "1.2" and "2.0" pass this minimum, and for "2.0"
            // the minor part is not read.
            if (Integer.parseInt(requestVersion[0]) < 1) {
                return 9013;
            // 第2バージョンをチェック
            } else if (Integer.parseInt(requestVersion[0]) == 1) {
                if (Integer.parseInt(requestVersion[1]) < 2) {
                    return 9013;
                }
            }


            // AppバージョンとIDMgrバージョンの比較
            if (Integer.parseInt(requestVersion[0]) > majorVersion) {
                LogUtil.d(LogUtil.calledFrom(), "App version older than IdManager(ver:" + String.valueOf(majorVersion) + ")");
                serviceResult = 9012;       // App側が古い
                return serviceResult;
                
            } else if (Integer.parseInt(requestVersion[0]) < majorVersion) {
                LogUtil.d(LogUtil.calledFrom(), "IdManager version older than App(ver:" + String.valueOf(majorVersion) + ")");
                serviceResult = 9011;       // IdManager側が古い
                try {
                    // A fresh bridge binds through its own connection and queue, so this may block
                    // up to another 30 seconds before 9011 is returned.
                    DocomoIdBridge bridge = new DocomoIdBridge(this.context);
                    bridge.updateDocomoIdManager(majorVersion, minorVersion, clientId);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return serviceResult;               
            }
        } catch(NumberFormatException e) {
            // Any non-numeric part gives 9032.
            return 9032;
        }

        // 0 when the service's major version equals majorVersion.
        return serviceResult;
    }

    /**
     * イベント受け取り用リスナーを設定する
     *
     * @param mEventListener リスナー
     */
    public void setEventListener(EventListener mEventListener) {
        // Stored in a static field of the event receiver class, so the last listener set by any
        // bridge instance replaces all earlier ones.
        DocomoIdEventReceiver.mEventListener = mEventListener;
    }

    /**
     * ID管理アプリのトップ画面を起動する
     */
    public void startDocomoIdManager() {
        // Does nothing when the ID manager is missing.
        if (!existIdManager(context)) {
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(ID_MANAGER_PACKAGE, ID_TOP_ACTIVITY);
        // NEW_TASK lets the launch work from a non-Activity context such as the application
        // context.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * ID管理アプリのバージョンアップ呼び出し処理
     *
     * @param majorVersion major version
     * @param minorVersion minor version
     * @param clientId client_id
     */
    public void updateDocomoIdManager(int majorVersion, int minorVersion, String clientId) throws RemoteException {
        boolean existIDMgr = existIdManager(context);
        if (!existIDMgr) {
            return;
        }

        Intent intent = new Intent();
        intent.setClassName(ID_MANAGER_PACKAGE, SERVICE_CLASS);
        // Same bind and wait as the version check, but only the connection is awaited; no callback
        // for updateIdManager is waited for.
        context.bindService(intent, serviceConnection, context.BIND_AUTO_CREATE);

        // サービス接続待ち
        Object connected;
        try {
            connected = serviceSignals.poll(TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            LogUtil.d(LogUtil.calledFrom(), "interrupted");
            return;
        }
        if (connected == null) {
            LogUtil.d(LogUtil.calledFrom(), "timeout");
            context.unbindService(serviceConnection);
            return;
        }

        // 2桁にゼロ埋めしてバージョン文字列を生成する
        String protocolVersion = String.format("%1$02d", majorVersion) + DOT + String.format("%1$02d", minorVersion);
        LogUtil.d(LogUtil.calledFrom(), "protocolVersion = " + protocolVersion);

        idManagerService.updateIdManager(protocolVersion, clientId);

        // Unbinds as soon as updateIdManager returns.
        context.unbindService(serviceConnection);
    }

    /**
     * IDMgrAIDL接続先Service接続用
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            // The signal is added only after idManagerService is set, so the waiting thread sees
            // the proxy once poll returns.
            idManagerService = IDimServiceAppService.Stub.asInterface(iBinder);

            // 接続完了通知
            serviceSignals.add(new Object());
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // No signal is posted on disconnect, so a caller still waiting just times out.
            idManagerService = null;
        }
    };

    /**
     * Only onCompleteCheckService acts; the other callbacks are accepted and ignored.
     */
    IDimServiceAppCallbacks callbacks = new IDimServiceAppCallbacks.Stub() {
        @Override
        public void onCompleteRegistService( int callbackID, int type ) {
        }

        @Override
        public void onCompleteGetIdStatus( int callbackID, int result, String detailCode, boolean hasId, boolean isLogin, boolean isAuth) {
        }

        @Override
        public void onCompleteGetAuthToken(int callbackID, int result, String detailCode, String idmAuthToken, String idmUserId) {
        }

        @Override
        public void onCompleteGetOneTimePassword(int callbackID, int result, String type,
                                                 String authCode, String backUrl) {
        }

        @Override
        public void onCompleteCheckService(int callbackID, int result,
                                           String jsonCompatibleList, String protocolVersion) throws RemoteException {
            LogUtil.d(LogUtil.calledFrom(), "IDimServiceAppCallbacks#onCompleteCheckService ,result=" + String.valueOf(result));
            // IDMgrAIDLバージョンの保持
            DocomoIdBridge.this.protocolVersion = protocolVersion;

            LogUtil.d(LogUtil.calledFrom(), "IDimServiceAppCallbacks#onCompleteCheckService ,protocolVersion=" + DocomoIdBridge.this.protocolVersion);

            // 完了通知
            serviceSignals.add(new Object());
        }
    };
}
