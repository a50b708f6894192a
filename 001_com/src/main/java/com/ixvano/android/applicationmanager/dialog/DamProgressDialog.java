/*
 * Builds simple message-only AlertDialogs from the message_dialog layout and lets callers change
 * their text later. Both factory methods inflate the layout, put text into its message_text view
 * and hand the view to a builder, while updateMessage looks up that same view inside an existing
 * dialog and replaces its text.
 */
package com.ixvano.android.applicationmanager.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.R;

/**
 * プログレス表示用のダイアログ
 */
public abstract class DamProgressDialog {

    /**
     * プログレスダイアログを作成する
     *
     * @param context コンテキスト
     * @param resId   表示する文字列のリソースID
     *
     * @return プログレスダイアログ
     */
    public static AlertDialog createMessageDialog(final Context context, final int resId) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with a null parent because the builder, not a container, hosts the view; as a
        // result the layout root's own layout params are not applied.
        final View view = inflater.inflate(R.layout.message_dialog, null);
        final TextView message = (TextView) view.findViewById(R.id.message_text);

        // This setText overload treats resId as a string resource ID to look up, not as a number
        // to display.
        message.setText(resId);
        builder.setView(view);

        return builder.create();
    }

    /**
     * プログレスダイアログを作成する
     *
     * @param context コンテキスト
     * @param message 表示する文字列
     *
     * @return プログレスダイアログ
     */
    public static AlertDialog createMessageDialog(final Context context, final String message) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(R.layout.message_dialog, null);
        final TextView message2 = (TextView) view.findViewById(R.id.message_text);

        message2.setText(message);
        builder.setView(view);

        return builder.create();
    }

    /**
     * プログレスダイアログの文字列を変更する
     *
     * @param dialog  対象のダイアログ
     * @param message 表示する文字列
     */
    public static void updateMessage(final AlertDialog dialog, final String message) {
        // When the dialog has no message_text view, such as one not built by these factories or
        // whose content is not created yet, the lookup gives null and the update is skipped
        // without error.
        final TextView messageText = (TextView) dialog.findViewById(R.id.message_text);

        if (messageText != null) {
            messageText.setText(message);
        }
    }
}
