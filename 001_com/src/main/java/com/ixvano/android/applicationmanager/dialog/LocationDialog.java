/*
 * Shows a consent dialog for sharing device location and reports the user's choice to a listener.
 * newInstance stores the location value in the fragment arguments, onAttach picks the listener,
 * and onCreateDialog reads the value back and builds an AlertDialog with accept and close buttons.
 * When shown, the message's links are made tappable and the listener is told the dialog is
 * visible. Cancel, positive and negative each pass the stored value to the listener, and each
 * callback is skipped when no listener was found.
 */
package com.ixvano.android.applicationmanager.dialog;

import SqlLiteralStrings.StringDecoder;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.ixvano.android.applicationmanager.R;

/**
 * 端末位置情報共有許諾ダイアログ
 */
public class LocationDialog extends DialogFragment {

    /**
     * イベントリスナ
     */
    private LocationDialogEventListener eventListener;
    /**
     * 引数で渡された値
     */
    private String locationValue;

    /**
     * LocationDailaogインスタンス生成
     *
     * @param locationValue ターゲットの位置情報有効値
     * @return LocationDialogのインスタンス
     */
    public static LocationDialog newInstance(final String locationValue) {
        // The value goes into the arguments Bundle rather than a field, so it survives the
        // framework recreating the fragment.
        final LocationDialog dialog = new LocationDialog();
        final Bundle b = new Bundle();
        b.putString(
                StringDecoder.decode(82, ""),
                locationValue);
        dialog.setArguments(b);
        return dialog;
    }

    /**
     * フラグメント追加時に呼ばれるコールバック
     */
    @Override
    public void onAttach(final Context context) {
        super.onAttach(context);

        // When a target fragment is set, the activity is never consulted, even if the target lacks
        // the listener interface; eventListener then stays null and all callbacks are silently
        // dropped.
        final Fragment targetFragment = getTargetFragment();
        if (targetFragment != null) {
            if (targetFragment instanceof LocationDialogEventListener) {
                eventListener = (LocationDialogEventListener) targetFragment;
            }
        } else {
            final FragmentActivity activity = getActivity();
            if (activity instanceof LocationDialogEventListener) {
                eventListener = (LocationDialogEventListener) activity;
            }
        }
    }

    /**
     * ダイアログキャンセル時に呼ばれるコールバック
     */
    @Override
    public void onCancel(final DialogInterface dialog) {
        // Reached through back or an outside cancel request, not through the buttons, so the
        // listener can tell a cancel apart from a negative choice.
        super.onCancel(dialog);
        if (eventListener != null) {
            eventListener.onLocationDialogCanceled(locationValue);
        }
    }

    /**
     * ダイアログ配置処理
     */
    @Override
    public Dialog onCreateDialog(final Bundle savedInstanceState) {
        AlertDialog dialog = null;
        // locationValue is only filled here, so callbacks before dialog creation, or with no
        // arguments at all, receive null.
        if (getArguments() != null) {
            locationValue = getArguments().getString(
                    MiscLiteralStrings.StringDecoder.decode("", 3));
        }

        // ダイアログビルダー作成
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.location_dialog_title);
        builder.setMessage(R.string.location_dialog_description);
        // AlertDialog dismisses itself after either button is clicked, so these handlers only need
        // to notify the listener.
        builder.setPositiveButton(R.string.accept_button_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (eventListener != null) {
                    eventListener.onLocationDialogPositiveButtonClicked(locationValue);
                }
            }
        });

        builder.setNegativeButton(R.string.close_button_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (eventListener != null) {
                    eventListener.onLocationDialogNegativeButtonClicked(locationValue);
                }
            }
        });

        dialog = builder.create();
        // The back key still cancels and triggers onCancel, but a touch outside the dialog does
        // nothing.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);

        // A final copy is needed for the anonymous show listener, whose own parameter shadows the
        // name dialog.
        final AlertDialog shownDialog = dialog;
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(final DialogInterface dialog) {
                // メッセージTextViewにMovementMethodをセットする
                final TextView message = (TextView) shownDialog.findViewById(android.R.id.message);
                // The message TextView exists only once the dialog is shown, which is why link
                // setup lives in onShow rather than after create(); LinkMovementMethod lets link
                // spans in the message text react to taps.
                message.setMovementMethod(LinkMovementMethod.getInstance());
                // リンク文字色を設定する
                message.setLinkTextColor(ContextCompat.getColor(getActivity(), R.color.dialog_text_link_color));
                // ビューの状態を保存しないようにする
                message.setSaveEnabled(false);

                // Fired after the link styling is applied, so the listener sees the dialog in its
                // final state.
                if (eventListener != null) {
                    eventListener.onLocationDialogShow();
                }
            }
        });

        return dialog;
    }

    /**
     * ダイアログのイベントを処理するインターフェース
     */
    public interface LocationDialogEventListener {
        /**
         * Positiveボタンが押された場合に呼ばれる
         *
         * @param locationValue ターゲットの位置情報値
         */
        void onLocationDialogPositiveButtonClicked(String locationValue);

        /**
         * ダイアログのキャンセル時に呼ばれる
         *
         * @param locationValue ターゲットの位置情報値
         */
        void onLocationDialogCanceled(String locationValue);

        /**
         * ダイアログの表示時に呼ばれる
         */
        void onLocationDialogShow();

        /**
         * Negativeボタンが押された場合に呼ばれる
         *
         * @param locationValue ターゲットの位置情報値
         */
        void onLocationDialogNegativeButtonClicked(String locationValue);
    }
}
