/*
 * Runs one attempt to fetch data through a DpointClubInfoConnection and reports the outcome
 * through the owner's notifyResult. It applies the timeout to the owner, checks a legacy
 * permission and the connection state, builds an authentication object, attaches it to the owner,
 * connects, and lets executeRequest fill a ResponseData. Failures are turned into Result values
 * instead of escaping run. The owner is disconnected on every path that leaves the try, and the
 * response is then passed to notifyResult with the handler, message, timeout and attempt number.
 */
package com.ixvano.android.applicationmanager.server;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.ixvano.android.applicationmanager.ApplicationAuthenticationService;
import com.ixvano.android.applicationmanager.auth.AuthenticationException;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthentication;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapper;
import com.ixvano.android.applicationmanager.auth.authmodule.ApplicationAuthenticationWrapperNative;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * dポイントクラブ情報取得試行Runnable
 */
class DpointClubInfoRunnable implements Runnable {
    /***
     * dポイントクラブ情報取得器のコンテキスト
     * 外部クラスのstaticメソッド呼び出しに必要
     */
    private final DpointClubInfoConnection owner;

    /**
     * タイムアウト
     */
    private final int timeout;

    /**
     * コンテキスト
     */
    private final Context context;

    /**
     * ハンドラ
     */
    private final Handler handler;

    /**
     * メッセージ
     */
    private final Message message;

    /**
     * 試行回数
     */
    private final int attempt;

    /**
     * コンストラクタ
     * @param theOwner dポイントクラブ情報取得器のコンテキスト
     * @param theTimeout タイムアウト
     * @param theContext コンテキスト
     * @param theHandler ハンドラ
     * @param theMessage メッセージ
     * @param theAttempt 試行回数
     */
    DpointClubInfoRunnable(final DpointClubInfoConnection theOwner,
                           final int theTimeout,
                           final Context theContext,
                           final Handler theHandler,
                           final Message theMessage,
                           final int theAttempt) {
        // All fields are final, so each instance is bound to one attempt; the attempt number is
        // not used here and is only forwarded to notifyResult.
        this.owner = theOwner;
        this.timeout = theTimeout;
        this.context = theContext;
        this.handler = theHandler;
        this.message = theMessage;
        this.attempt = theAttempt;

    }


    /**
     * 試行
     */
    @SuppressWarnings("checkstyle:FinalLocalVariable")
    @Override
    public void run() {
        // タイムアウト時間をセット
        owner.setConnectTimeout(timeout);

        // 結果
        final DpointClubInfoConnection.ResponseData theResponse =
                new DpointClubInfoConnection.ResponseData();

        // Every step sits inside the try so that any failure becomes a Result in theResponse and
        // run still reaches the notification after the finally block.
        try {
            LogUtil.logFatal(StringDecoder.decode(203, ""));

            // When the permission check is false, the else branch throws a SecurityException,
            // which the catch-all below records as GENERAL_ERROR.
            if (CommonUtil.checkLegacyPermission(context)) {
                final DpointClubInfoConnection.ConnectionInternalErrorException.Cause cause;
                // Any cause other than NONE stops the attempt before authentication is created,
                // and the catch below records INTERNAL_ERROR.
                if ((cause = DpointClubInfoConnection.checkConnectionState(owner, context))
                        != DpointClubInfoConnection.ConnectionInternalErrorException.Cause.NONE) {
                    // CHECKSTYLE:OFF
                    throw new DpointClubInfoConnection.ConnectionInternalErrorException(cause);
                    // CHECKSTYLE:ON
                }


                // Obtain an authentication object
                LogUtil.logFatal(StringDecoder.decode(6, ""));
                @SuppressWarnings("checkstyle:MagicNumber")
                final ApplicationAuthenticationWrapper wrapper = new
                        ApplicationAuthenticationWrapperNative(context);
                // The authentication object gets the handler and the owner's content type, and it
                // is attached to the owner before connect and executeRequest run.
                final ApplicationAuthentication auth = wrapper
                        .createAuthentication(handler,
                                ApplicationAuthenticationService.AuthServiceTriggerType.DPOINT_CLUB_INFO,
                                false,
                                false,
                                null,
                                false,
                                owner.getContentType());
                // Set the Authentication object for the Connection
                DpointClubInfoConnection.setAuthentication(owner, auth);

                // 接続する
                LogUtil.logFatal(StringDecoder.decode(9, ""));
                // connect gets the same timeout passed to setConnectTimeout, and executeRequest
                // writes its outcome into theResponse in place.
                owner.connect(timeout);
                // CHECKSTYLE:OFF
                // 接続処理
                DpointClubInfoConnection.executeRequest(owner, theResponse);
                // CHECKSTYLE:ON
                LogUtil.logFatal(StringDecoder.decode(477, ""));
            } else {
                LogUtil.logWarning(StringDecoder.decode(-16, ""));
                throw new SecurityException(StringDecoder.decode(605, ""));
            }
        } catch (DpointClubInfoConnection.ConnectionInternalErrorException e) {
            // CHECKSTYLE:OFF
            LogUtil.logWarningWithException(StringDecoder.decode(36, "")
                    + DpointClubInfoConnection.ConnectionInternalErrorException.causeOf(e)
                    + StringDecoder.decode(583, ""), e);
            // CHECKSTYLE:ON
            theResponse.result = DpointClubInfoConnection.Result.INTERNAL_ERROR;
        } catch (final AuthenticationException e) {
            // Only this path copies an error code into the response; the other two failure paths
            // set just the result.
            LogUtil.logInfo(StringDecoder.decode(40, "")
                    + e);
            theResponse.result = DpointClubInfoConnection.Result.AUTHENTICATION_ERROR;
            theResponse.errorCode = e.getErrorCode();
        } catch (Exception e) {
            // This handler also catches the SecurityException thrown by the permission branch.
            LogUtil.logWarningWithException(StringDecoder.decode(21, ""), e);
            // The finally block runs after this too, so disconnect is also reached on paths where
            // connect was never called.
            theResponse.result = DpointClubInfoConnection.Result.GENERAL_ERROR;
        } finally {
            // CHECKSTYLE:OFF
            owner.disconnect();
            // CHECKSTYLE:ON
            LogUtil.logFatal(StringDecoder.decode(1519, ""));
        }

        // 結果を通知する
        DpointClubInfoConnection.notifyResult(owner, context, handler, message, timeout, attempt, theResponse);
    }
}
