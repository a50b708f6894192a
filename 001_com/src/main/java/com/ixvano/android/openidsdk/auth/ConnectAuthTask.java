/*
 * Runs an HTTP request on an AsyncTask and follows 301, 302 and 303 redirects by hand instead of
 * letting HttpURLConnection do it. It joins a jdeferred chain through pipeDone, which takes the
 * previous step's value as the auth token and starts the task. doInBackgroundSafe then sends
 * initialConnection and keeps calling processConnection, running an OCSP check on every redirect
 * target before opening it. An optional RedirectInformationListener sees each redirect response
 * and decides whether the final connection stays open. If redirectInterrupted is set during the
 * run, the loop stops and the pending redirectUrl becomes the result; on every other path the
 * result is null.
 */
package com.ixvano.android.openidsdk.auth;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;

import com.ixvano.android.ocsplib.OcspUtil;
import com.ixvano.android.ocsplib.exception.OcspParameterException;
import com.ixvano.android.ocsplib.exception.OcspRequestException;
import com.ixvano.android.ocsplib.exception.OcspResponseException;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CancellationException;

import org.jdeferred.DonePipe;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

/**
 * コンテンツ接続実行クラス
 */
class ConnectAuthTask extends AbstractAuthTask implements
    DonePipe<String, String, Throwable, Integer> {

    /** HTTPレスポンスヘッダのSet-Cookie用文字列 */
    static final String SET_COOKIE_HEADER = "Set-Cookie";

    /**
     * Both callbacks come from processConnection. onRedirect fires for every 301/302/303 before
     * the interrupt flag is read, so calling interruptRedirect inside it takes effect on that same
     * response. onFinalConnection fires once for the response that ends the loop, including an
     * interrupted redirect.
     */
    public interface RedirectInformationListener {
        /**
         * リダイレクト時に呼び出される
         *
         * @param connection リダイレクト応答を受けた接続情報
         */
        void onRedirect(HttpURLConnection connection);
        /**
         * リダイレクトループ最後に呼び出される
         *
         * @param connection 最後の接続情報
         * @return true:接続を切断する <br/>
         *         false:接続を維持する
         */
        boolean onFinalConnection(HttpURLConnection connection);
    }

    /** 接続タイムアウト時間(ミリ秒) */
    private static final int TIMEOUT_MILLIS = 30_000;

    /** リダイレクト発生時に接続先のURLを保持する */
    private String redirectUrl;

    /** リダイレクト情報受け取り用リスナー */
    private RedirectInformationListener redirectListener;
    /** リダイレクト中断フラグ */
    private boolean redirectInterrupted;
    /** 認証用トークン */
    private String authToken;

    /** ユーザーエージェント */
    private String userAgent;

    /** Cookie */
    private List <String> cookies;

    /** リクエストURI */
    private URI requestUri;

    /**
     * Leaves authToken null. When a header name is given in token, the token must then arrive
     * through pipeDone, or doInBackgroundSafe returns null without connecting.
     */
    protected ConnectAuthTask(Context context, HttpURLConnection conn, String token, String client_id, byte[] body, int connectMode, int requestVersion) {
        this(context, conn, token, client_id, body, connectMode, requestVersion, null);
    }

    /**
     * Everything except authToken goes to AbstractAuthTask. In processConnection, token is used as
     * the request header name and authToken as its value.
     */
    ConnectAuthTask(Context context, HttpURLConnection conn, String token, String client_id, byte[] body, int connectMode, int requestVersion, String authToken) {
        super(context, conn, token, client_id, body, connectMode, requestVersion);
        this.authToken = authToken;
    }

    /**
     * OCSPでサーバ証明書の失効確認を行う
     *
     * @param context コンテキスト
     * @param uri     URL
     * @return true:失効していない、又は失効の確認ができなかった場合(OCSPレスポンダに接続できない等) <br/>
     *         false:失効している場合、又はOCSP自体の動作で不具合が発生した場合
     */
    public boolean checkExpireSsl(Context context, String uri) {
        LogUtil.d(LogUtil.calledFrom(), "called.");
        try {
            if (context != null) {
                Context appContext = context.getApplicationContext();
                if (appContext != null) {
                    // verifyUrl runs only after OcspUtil has been initialised with the application
                    // context. A null context or application context skips the check and returns
                    // false, which ends the redirect loop.
                    OcspUtil.init(appContext);
                    //証明書の有効期限と失効チェックを行う
                    int result = OcspUtil.verifyUrl(uri, true);
                    LogUtil.d(LogUtil.calledFrom(), "OcspUtil.verifyUrl:" + result);
                    // Only result 0 returns true; 1, 2 and any other value fall through to the
                    // final return false.
                    switch (result) {
                        case 0:
                            LogUtil.d(LogUtil.calledFrom(), "STATUS_GOOD");
                            return true;
                        case 1:
                            LogUtil.d(LogUtil.calledFrom(), "STATUS_REVOKED");
                            break;
                        case 2:
                            LogUtil.d(LogUtil.calledFrom(), "STATUS_UNKNOWN");
                            break;
                        default:
                            LogUtil.d(LogUtil.calledFrom(), "DEFAULT_RESULT");
                            break;
                    }
                } else {
                    LogUtil.d(LogUtil.calledFrom(), "context.applicationContext is null");
                }
            } else {
                LogUtil.d(LogUtil.calledFrom(), "context is null");
            }
        } catch (OcspResponseException e) {
            LogUtil.d(LogUtil.calledFrom(), "Ocsp Response Exception");
        } catch (OcspRequestException e) {
            LogUtil.d(LogUtil.calledFrom(), "Ocsp Request Exception");
            // A request failure lets the redirect proceed, while response and parameter exceptions
            // fall through to false.
            return true;
        } catch(OcspParameterException e) {
            LogUtil.d(LogUtil.calledFrom(), "Ocsp Parameter Exception");
        }
        return false;
    }

    public void interruptRedirect(boolean isInterrupted) {
        // doInBackgroundSafe resets this flag to false before the first connection, so only a call
        // made during the run, such as from onRedirect, stops the loop. The next redirect target
        // is then left unopened and returned as the result.
        LogUtil.d(LogUtil.calledFrom(), "called.");
        this.redirectInterrupted = isInterrupted;
    }

    /**
     * 接続情報から実際にWebページを取得する
     *
     * @param conn 接続情報
     * @return リダイレクト中の場合はtrueを返す
     * @throws IOException 接続関連で何らかの例外が発生した場合に発行される
     */
    final boolean processConnection(HttpURLConnection conn) throws IOException {
        // Starts false so the finally block disconnects on every path that does not hand the
        // connection on, including a failed connect and any exception thrown before the final
        // branch.
        boolean keepConnection = false;
        boolean redirect = false;
        try {
            // リダイレクトは自前で処理するため、自動リダイレクトを無効にする
            conn.setInstanceFollowRedirects(false);
            // The header and the body are sent only while authToken is still set, so only the
            // first connection of a run carries them. A body given with no token is never written.
            if (token != null && authToken != null) {
                // HTTPヘッダに認証用トークンをセットする
                conn.setRequestProperty(token, authToken);
                // 以降、認証用トークンを設定しないようにauthTokenをクリアする
                authToken = null;

                if (body != null) {
                    // トークンを設定した後、BODYがある場合は送信する
                    OutputStream writer = conn.getOutputStream();
                    writer.write(body);
                    writer.flush();
                }
            }

            try {
                conn.connect();
            } catch (IOException e) {
                // The failure is recorded and false is returned, so the caller treats it like a
                // final response. It still publishes progress 90 and 100 and returns null, with
                // the exception kept.
                setDetailCode(9041);
                LogUtil.d(LogUtil.calledFrom(),"set connection error 3: " + e);
                setException(e);
                return false;
            }

            // An IOException from here on propagates after the finally block has disconnected, and
            // doInBackgroundSafe records it with the same detail code.
            int statusCode = conn.getResponseCode();
            LogUtil.d(LogUtil.calledFrom(), "response status code:" + String.valueOf(statusCode));

            // Only these three codes are followed; 307, 308 and every other status are handled as
            // the final response.
            if (statusCode == HttpURLConnection.HTTP_MOVED_TEMP
                        || statusCode == HttpURLConnection.HTTP_MOVED_PERM
                        || statusCode == HttpURLConnection.HTTP_SEE_OTHER) { //リダイレクトの場合
                // Headerのロケーションから再接続先のURLを取得する
                String location = conn.getHeaderField("Location");
                // Without a Location header, redirect stays false and the response is treated as
                // final, while redirectUrl keeps the previous hop's value.
                if (location != null) {
                    redirect = true;
                    try {
                        // A relative Location such as /next is resolved against the scheme and
                        // host of the URL just requested.
                        redirectUrl = new URL(conn.getURL(), location).toString();
                    } catch (MalformedURLException e) {
                        // A scheme that cannot be opened here (an app's own redirect URI) is kept
                        // as sent, so the listener can still stop the redirect at it.
                        redirectUrl = location;
                    }
                }

                LogUtil.d(LogUtil.calledFrom(), "redirect url : " + redirectUrl);
                LogUtil.d(LogUtil.calledFrom(), "redirect cookie : " + conn.getHeaderField(SET_COOKIE_HEADER));

                // Replaced on every redirect, so only the latest Set-Cookie list is kept, or null
                // when that response set none.
                cookies = conn.getHeaderFields().get(SET_COOKIE_HEADER);
                // HTTPレスポンス情報をリスナーに渡す
                if (redirectListener != null) {
                    redirectListener.onRedirect(conn);
                }
            }

            // Also reached when onRedirect has just called interruptRedirect. The interrupted
            // response is then treated as final and passed to setConnection before the listener
            // decides.
            if (!redirect || redirectInterrupted) {
                // リダイレクトしない場合
                // または、リダイレクトが設定されていても中断されている場合
                // ここで例外が発生した場合は接続を切断しない
                keepConnection = true;
                super.setConnection(conn);
                if (redirectListener != null) {
                    // リスナーの戻り値に応じて接続を維持するか決める
                    keepConnection = !redirectListener.onFinalConnection(conn);
                } else {
                    // リスナー非指定の場合は接続を保持する
                    keepConnection = true;
                }
            }
        } finally {
            // A redirect that is not interrupted never sets keepConnection, so its connection is
            // always closed here before the next hop.
            if (conn != null && !keepConnection) {
                conn.disconnect();
            }
        }
        // True means redirectUrl holds the next target. The caller also checks
        // redirectInterrupted, because an interrupted redirect still returns true.
        return redirect;
    }

    /**
     * jdeferred calls this with the previous step's resolved value, which becomes the header
     * value. The returned promise is the task's own, so the chain continues with this task's
     * outcome.
     */
    @Override
    public Promise <String, Throwable, Integer> pipeDone(String authToken)  {
        this.authToken = authToken;
        if (isCancelled()) {
            // A task cancelled before it started cannot run: the chain ends as cancelled.
            return new DeferredObject<String, Throwable, Integer>().reject(new CancellationException()).promise();
        }

        // From API 11 on, plain execute() would queue behind other AsyncTasks on the serial
        // executor, so the thread pool is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // パラレル実行(API 11 以上)
            executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            execute();
        }
        return promise();
    }

    @Override
    protected String doInBackgroundSafe(Void... unused) {
        LogUtil.d(LogUtil.calledFrom(), "called.");
        // With a header name configured but no token supplied, nothing is sent and the task ends
        // with null.
        if (this.token != null && authToken == null) {
            LogUtil.d(LogUtil.calledFrom(), "Not get auth token.");
            return null;
        }
        try {

            String result = null;
            if (isCancelled()) {
                return null;
            }
            // プログレスを更新する
            publishProgress(this.token != null ? 40 : 0);
            // Later hops get connections from createConnection instead, so only this first
            // connection carries the caller's own settings.
            HttpURLConnection conn = initialConnection;
            if (isCancelled()) {
                return null;
            }
            // プログレスを更新する
            publishProgress(this.token != null ? 60 : 20);
            if (conn == null) {
                // 接続情報が取得できない
                setDetailCode(9041);
                LogUtil.d(LogUtil.calledFrom(),"set connection error 2");
                return null;
            }
            // Only User-Agent is carried over to the redirect connections; other request
            // properties of the first connection are not copied.
            userAgent = conn.getRequestProperty("User-Agent");
            // 初期値として前の値が残っていても良いように先に初期化する
            redirectInterrupted = false;
            // ここからリダイレクトループの始点となる
            boolean continueRedirect = processConnection(conn);
            if (continueRedirect && !redirectInterrupted) {
                // プログレスを更新する
                publishProgress(this.token != null ? 80 : 40);
                // The loop ends on a non-redirect response, an interrupt, cancellation, a failed
                // OCSP check or an IOException.
                while (continueRedirect && !redirectInterrupted) {
                    // サーバ証明書の失効をチェックする
                    if (!checkExpireSsl(context, redirectUrl)) {
                        setDetailCode(9041);
                        LogUtil.d(LogUtil.calledFrom(), "REVOKED_EXPIRE");
                        return null;
                    }
                    LogUtil.d(LogUtil.calledFrom(), "NOT_REVOKED_EXPIRE");

                    HttpURLConnection afterConn = null;
                    // A Location kept as sent because URL could not parse it makes this throw
                    // MalformedURLException, which the outer catch handles as an IOException.
                    afterConn = createConnection(redirectUrl);
                    // リダイレクト処理用コネクションを生成
                    if (userAgent != null && !userAgent.isEmpty()) {
                        afterConn.setRequestProperty("User-Agent", userAgent);
                        LogUtil.d(LogUtil.calledFrom(), "set User-Agent: " + userAgent);
                    }
                    continueRedirect = processConnection(afterConn);
                    // Checked after each hop. If the listener kept the connection open, it is
                    // closed here before returning null.
                    if(isCancelled()){
                        // HTTPの未消化部分を破棄して終了する
                        try {
                            afterConn.disconnect();
                        } catch (Exception e) {
                            LogUtil.d(LogUtil.calledFrom(), "cancel case disconnect : " + e);
                        }
                        return null;
                    }
                }
            }
            // プログレスを更新する
            publishProgress(90);
            // For example, an interrupted redirect to target T stops progress at 90 and returns T,
            // while a completed chain reaches 100 and returns null.
            if (redirectInterrupted) {
                // リダイレクト中断している場合
                result = redirectUrl;
            } else {
                // プログレスを更新する
                publishProgress(100);
            }

            return result;
        } catch (IOException e) {
            setDetailCode(9041);
            LogUtil.d(LogUtil.calledFrom(),"set connection error 1: " + e);
            setException(e);
            return null;
        }
    }

    /**
     * 接続用のHttpURLConnectionを生成する
     *
     * @param url 接続対象のURL
     * @return 接続設定済みのHttpURLConnection
     * @throws IOException URLが不正な場合などに発生する
     */
    final HttpURLConnection createConnection(String url) throws IOException {
        // Both timeouts are 30 seconds. Redirect following is switched off later by
        // processConnection, not here.
        URL requestURL = new URL(url);
        HttpURLConnection conn = (HttpURLConnection) requestURL.openConnection();
        conn.setReadTimeout(TIMEOUT_MILLIS);
        conn.setConnectTimeout(TIMEOUT_MILLIS);
        return conn;
    }

    public void setRedirectInformationListener(RedirectInformationListener listener) {
        // Also clears the interrupt flag, which doInBackgroundSafe clears again at the start of a
        // run.
        this.redirectListener = listener;
        this.redirectInterrupted = false;
    }
}
