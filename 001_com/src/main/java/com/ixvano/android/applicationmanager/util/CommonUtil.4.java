package com.ixvano.android.applicationmanager.util;

import codec.KeyedDecoder;

import strings.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.view.KeyEvent;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.storenative.UpdateCheckBoxPreference;

public abstract class CommonUtil {


    /*******************************************************************************************
     ** インナークラス
     ******************************************************************************************/


    // エラーダイアログクローズ時リスナー
    public interface OnCloseErrorDialog {

        // エラーダイアログクローズ時イベント
        void onClose();
    }


    /*******************************************************************************************
     ** メンバ変数定義
     ******************************************************************************************/


    // バックジェスチャーダイアログコールバックメンバ変数
    private static OnBackInvokedCallback backCallback;

    // ダイアログ管理メンバ変数
    private static AlertDialog dialog;

    private static int cachedState = -1;


    /*******************************************************************************************
     ** 静的メソッド定義
     ******************************************************************************************/


    /**
     * エラーダイアログを表示する
     *
     * @param type     ダイアログ種別
     * @param serverId 表示メッセージに埋め込む値
     * @param target   エラーダイアログ表示対象アクティビティ
     * @param listener ダイアログクローズ時リスナー
     */
    public static void showErrorDialog(int type, String serverId,
                                       String clientErrorCode,
                                       Activity target, OnCloseErrorDialog listener) {
        LogUtil.logNotice(StringDecoder.decode(33, ""));
        // Activityが破棄済みの場合処理をスキップ
        if (target.isFinishing()) {
            LogUtil.logMessage(StringDecoder.decode(158, ""));
            return;
        }
        // OKボタン表示文言を取得
        Resources res = target.getResources();
        String addressesOk = res.getString(2131624116);

        AlertDialog InstrumentationUnitAlertDialog;
        String errorMessage = NoClassificationError.formatMessage(StringDecoder.decode(3, ""));


        // エラーダイアログ生成
        AlertDialog.Builder builder = new AlertDialog.Builder(target);

        switch (type) {

            case 1:
                LogUtil.logInfo(StringDecoder.decode(7, ""));
                if (serverId != null) {
                    builder.setTitle(target.getString(2131625127));
                    builder.setMessage(target.getString(2131625126, serverId)
                            + "\n" + NoClassificationError.formatMessage(StringDecoder.decode(2491, "")));
                    errorMessage = NoClassificationError.formatMessage(StringDecoder.decode(6, ""));
                } else {
                    LogUtil.logInfo(StringDecoder.decode(84, ""));
                }
                break;

            case 2:
                LogUtil.logInfo(StringDecoder.decode(140, ""));
                builder.setTitle(target.getString(2131624331));
                if (clientErrorCode != null) {
                    builder.setMessage(target.getString(2131624330) + "\n" + clientErrorCode);
                } else {
                    builder.setMessage(target.getString(2131624330)
                            + "\n" + NoClassificationError.formatMessage(StringDecoder.decode(28, "")));
                    errorMessage = NoClassificationError.formatMessage(StringDecoder.decode(27, ""));
                }
                break;

            default:
                LogUtil.logVerbose(StringDecoder.decode(71, "") + type);
                break;
        }

        if (clientErrorCode == null) {
            new EventError(errorMessage, StringDecoder.decode(1281, "")).send(target.getApplicationContext());
        } else {
            new EventError(clientErrorCode, StringDecoder.decode(705, "")).send(target.getApplicationContext());
        }

        builder.setPositiveButton(addressesOk, (dialog, which) -> {
            dialog.dismiss();

            if (listener != null) {
                listener.onClose();
            }
        });

        InstrumentationUnitAlertDialog = builder.create();

        // バックキー操作時の処理
        InstrumentationUnitAlertDialog.setOnKeyListener((dialogInterface, keyCode, event) -> {
            LogUtil.logNotice(StringDecoder.decode(6, ""));

            if (keyCode != KeyEvent.KEYCODE_BACK) {
                LogUtil.logVerbose(StringDecoder.decode(341, "") + keyCode);
            } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    LogUtil.logInfo(StringDecoder.decode(105, ""));
                    dialogInterface.dismiss();
                    if (listener != null) {
                        listener.onClose();
                    }
                    LogUtil.logTrace(StringDecoder.decode(117, ""));
                    return true;
                }
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    LogUtil.exitMethod();
                    return true;
                }
            }
            LogUtil.logTrace(StringDecoder.decode(4, ""));
            return false;
        });

        // ダイアログ外タッチで閉じない
        InstrumentationUnitAlertDialog.setCanceledOnTouchOutside(false);

        // ダイアログ表示
        InstrumentationUnitAlertDialog.show();
        // 端末バージョンに応じて、バックジェスチャ準備。33未満はバックジェスチャ非対応のため処理しない
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallback == null) {
            AlertDialog finalRedrawResultAlertDialog = InstrumentationUnitAlertDialog;
            backCallback = () -> {
                LogUtil.logInfo(KeyedDecoder.decode("", -74));
                finalRedrawResultAlertDialog.dismiss();
                // リスナーがnullでなければ実行
                if (listener != null) {
                    listener.onClose();
                }
                LogUtil.logTrace(KeyedDecoder.decode("", 1197));
            };
            InstrumentationUnitAlertDialog.getOnBackInvokedDispatcher().registerOnBackInvokedCallback(
                            OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                            backCallback);
            dialog = InstrumentationUnitAlertDialog;
        }
        LogUtil.logTrace(StringDecoder.decode(195, ""));
    }


    /**
     * 自動アップデート更新を行うIntentを返却する
     *
     * @param context 呼び出し元のContext
     * @return Intent
     */
    public static Intent createUpdateCheckIntent(Context context) {
        LogUtil.enterMethod();
        Intent intent = new Intent();
        if (context != null) {
            intent.setClass(context, UpdateCheckBoxPreference.class);
        } else {
            LogUtil.logVerbose(StringDecoder.decode(3, ""));
        }
        LogUtil.exitMethod();
        return intent;
    }
}
