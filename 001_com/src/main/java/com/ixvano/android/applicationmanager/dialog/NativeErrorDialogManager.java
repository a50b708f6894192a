/*
 * Builds, shows and tracks one native error dialog at a time for an Android activity, and keeps a
 * pending record of it so it can be dismissed and shown again later. buildErrorDialog turns a
 * numeric error code into a title, body text and buttons. It sends an EventError for tracking,
 * shows the dialog and stores it in alertDialog. queueDialogWithMessage stores the dialog, code,
 * flag and message as the single pendingInfo record. dismissDialog later drops the dialog from
 * that record, and processPendingInfo rebuilds it from the record when none is held. The OK,
 * negative and cancel handlers clear the record and, when the flag is false, finish the activity.
 */
package com.ixvano.android.applicationmanager.dialog;

import textcipher.StringCipher;
import textcodec.StringCodec;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.TerminalError;

/**
 * Holds at most one pending error at a time. Each queue call replaces the previous record, and
 * there is no list or history.
 */
public class NativeErrorDialogManager {
    /**
     * Immutable record of one queued error, with final fields set once in the constructor. A null
     * dialog means the entry must be rebuilt by processPendingInfo before it can be shown again.
     */
    private static class PendingErrorDialogInfo {
        final Dialog dialog;
        final int errorCode;
        final boolean cancelable;
        final String message;

        PendingErrorDialogInfo(final Dialog dialog, final int errorCode, final boolean cancelable, final String message) {
            int key1 = StringCipher.seed();
            int key2 = StringCipher.seed();
            int key3 = StringCipher.seed();
            int key4 = StringCipher.seed();
            LogUtil.logNotice(StringCipher.decode(69, key1 * 4 % key1 == 0 ? "" : StringCodec.decode("", 77)) + (dialog != null)
                    + StringCipher.decode(3, key2 * 3 % key2 == 0 ? "" : StringCipher.decode(93, "")) + errorCode
                    + StringCipher.decode(6, key3 * 3 % key3 == 0 ? "" : StringCipher.decode(114, "")) + cancelable
                    + StringCipher.decode(6, key4 * 5 % key4 != 0 ? StringCipher.decode(83, "") : "") + message);
            this.dialog = dialog;
            this.errorCode = errorCode;
            this.cancelable = cancelable;
            this.message = message;
            LogUtil.exitMethod();
        }

        /**
         * processPendingInfo uses this to choose between reusing the stored dialog and building a
         * new one.
         */
        boolean hasDialog() {
            final boolean result = (dialog != null);
            int key = StringCipher.seed();
            LogUtil.logInfo(StringCipher.decode(141, key * 5 % key != 0 ? StringCodec.decode("", 43) : "") + result);
            return result;
        }
    }



    /**
     * The dialog most recently built by buildErrorDialog. It is replaced on each build, and the
     * previous one is dismissed first if it is still showing.
     */
    private AlertDialog alertDialog;
    /**
     * It is volatile so that a record written or cleared on one thread is seen by reads on
     * another. It is null whenever nothing is pending.
     */
    private volatile PendingErrorDialogInfo pendingInfo;


    /**
     * Every has* and is* alias further down forwards here. They all report whether a record
     * exists, not whether a dialog is currently on screen.
     */
    public boolean hasPendingInfo () {
        final boolean result = this.pendingInfo != null;
        int key = StringCipher.seed();
        LogUtil.logInfo(StringCipher.decode(-12, key * 4 % key != 0 ? StringCodec.decode("", 54) : "") + result);
        return result;
    }

    /**
     * Replaces any existing record instead of merging with it. Passing a null dialog marks the
     * error as needing a rebuild on the next processPendingInfo call.
     */
    public void queueDialogWithMessage (
            final Dialog dialog, final int errorCode, final boolean cancelable, final String message) {
        int key1 = StringCipher.seed();
        int key2 = StringCipher.seed();
        int key3 = StringCipher.seed();
        LogUtil.logNotice(StringCipher.decode(25, key1 * 4 % key1 == 0 ? "" : StringCipher.decode(76, "")) + errorCode
                + StringCipher.decode(1023, key2 * 2 % key2 == 0 ? "" : StringCodec.decode("", 19)) + message
                + StringCipher.decode(39, key3 * 5 % key3 != 0 ? StringCodec.decode("", 30) : "") + message);
        // A new object is assigned rather than the fields being mutated, so a reader of the
        // volatile field always sees a complete record.
        this.pendingInfo = new PendingErrorDialogInfo(dialog, errorCode, cancelable, message);

        LogUtil.exitMethod();
    }

    /**
     * Queues with a null message. A later rebuild therefore shows only the text chosen by the code
     * and tracks the default message for that code.
     */
    public void queueDialog (final Dialog dialog, final int errorCode, final boolean cancelable) {
        queueDialogWithMessage(dialog, errorCode, cancelable, null);
    }

    /**
     * Same as buildErrorDialog with no extra description. The body text then carries only the
     * per-code text, and tracking uses the per-code message.
     */
    public Dialog createErrorDialog(final int code, final Activity activity, final boolean canceledOnTouchOutside) {
        return buildErrorDialog(code, activity, canceledOnTouchOutside, null);
    }

    /**
     * Returns null without building anything when the activity is null or finishing. Otherwise it
     * returns a dialog that is already shown, so callers must not call show again. The desc
     * argument both extends the body text, for some codes only, and replaces the tracked message,
     * for every code.
     */
    public Dialog buildErrorDialog(final int code, final Activity activity, final boolean canceledOnTouchOutside, final String desc) {
        int entryKey = StringCipher.seed();
        LogUtil.logNotice(StringCipher.decode(273, entryKey * 2 % entryKey != 0 ? StringCipher.decode(1, "") : ""));

        // The previous dialog is dismissed before the new one is built, so two error dialogs are
        // never stacked from this manager.
        if (this.alertDialog != null && this.alertDialog.isShowing()) {
            int dismissKey = StringCipher.seed();
            LogUtil.logInfo(StringCipher.decode(85, dismissKey * 5 % dismissKey == 0 ? "" : StringCodec.decode("", 92)));
            this.alertDialog.dismiss();
        }
        int codeKey = StringCipher.seed();
        int flagKey = StringCipher.seed();
        int descKey = StringCipher.seed();
        LogUtil.logInfo(StringCipher.decode(33, codeKey * 2 % codeKey != 0 ? StringCipher.decode(125, "") : "") + code
                + StringCipher.decode(119, flagKey * 5 % flagKey == 0 ? "" : StringCodec.decode("", 49)) + canceledOnTouchOutside
                + StringCipher.decode(15, descKey * 2 % descKey != 0 ? StringCipher.decode(117, "") : "") + desc);

        // A dialog cannot be attached to a finishing activity. Returning null here also skips the
        // tracking event, and pendingInfo is left untouched.
        if (activity == null || activity.isFinishing()) {
            int finishKey = StringCipher.seed();
            LogUtil.logMessage(StringCipher.decode(3, finishKey * 2 % finishKey != 0 ? StringCipher.decode(30, "") : ""));
            return null;
        }

        // The default positive label is read here so that only code 23 has to override it.
        Resources resources = activity.getResources();
        String okLabel = resources.getString(2131624116);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // The view is inflated without a parent and handed to the builder, which owns it from then
        // on. mDialogContent is the text view inside it that each case fills.
        View view = inflater.inflate(2131427366, null);
        TextView mDialogContent = view.findViewById(2131231039);
        AlertDialog.Builder mDialog = new AlertDialog.Builder(activity);
        mDialog.setView(view);
        int initialKey = StringCipher.seed();
        // Default tracked message. It is kept for codes whose case does not reassign it, which are
        // 9 to 15, 19, 21 to 23 and any unknown code.
        String messageForTrack = NoClassificationError.formatMessage(
                StringCipher.decode(71, initialKey * 3 % initialKey == 0 ? "" : StringCodec.decode("", 9)));

        // Codes 4 to 8 append a formatted terminal-error line. Codes 9 to 11, 14, 15, 19, 21 and
        // 22 append desc. Codes 25 and 26 append an authentication error detail. Codes 27 and 28
        // append a formatted line. Codes 12, 13 and 23 show fixed text only.
        switch (code) {
            case 4: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(5, logKey * 4 % logKey == 0 ? "" : StringCodec.decode("", 65));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624351));
                // The trailing newline puts the formatted error line on a second line of the body,
                // below the resource text.
                String text = activity.getString(2131624350) + "\n";
                int textKey = StringCipher.seed();
                mDialogContent.setText(text + TerminalError.formatMessage(
                        StringCipher.decode(135, textKey * 3 % textKey != 0 ? StringCipher.decode(20, "") : "")));
                int trackKey = StringCipher.seed();
                messageForTrack = TerminalError.formatMessage(
                        StringCipher.decode(180, trackKey * 3 % trackKey == 0 ? "" : StringCipher.decode(20, "")));
                break;
            }
            case 5: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(57, logKey * 5 % logKey == 0 ? "" : StringCodec.decode("", 74));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624329));
                String text = activity.getString(2131624328) + "\n";
                int textKey = StringCipher.seed();
                mDialogContent.setText(text + TerminalError.formatMessage(
                        StringCipher.decode(26, textKey * 3 % textKey != 0 ? StringCodec.decode("", 39) : "")));
                int trackKey = StringCipher.seed();
                messageForTrack = TerminalError.formatMessage(
                        StringCipher.decode(-27, trackKey * 3 % trackKey != 0 ? StringCodec.decode("", 9) : ""));
                break;
            }
            case 6: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(15, logKey * 5 % logKey != 0 ? StringCodec.decode("", 70) : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624334));
                String text = activity.getString(2131624333) + "\n";
                int textKey = StringCipher.seed();
                mDialogContent.setText(text + TerminalError.formatMessage(
                        StringCipher.decode(3, textKey * 2 % textKey == 0 ? "" : StringCodec.decode("", 91))));
                int trackKey = StringCipher.seed();
                messageForTrack = TerminalError.formatMessage(
                        StringCipher.decode(825, trackKey * 2 % trackKey != 0 ? StringCodec.decode("", 83) : ""));
                break;
            }
            case 7: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(49, logKey * 3 % logKey != 0 ? StringCodec.decode("", 12) : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624336));
                String text = activity.getString(2131624335) + "\n";
                int textKey = StringCipher.seed();
                mDialogContent.setText(text + TerminalError.formatMessage(
                        StringCipher.decode(1295, textKey * 3 % textKey != 0 ? StringCipher.decode(8, "") : "")));
                int trackKey = StringCipher.seed();
                messageForTrack = TerminalError.formatMessage(
                        StringCipher.decode(85, trackKey * 2 % trackKey != 0 ? StringCipher.decode(31, "") : ""));
                break;
            }
            case 8: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(92, logKey * 5 % logKey != 0 ? StringCodec.decode("", 77) : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624345));
                String text = activity.getString(2131624344) + "\n";
                int textKey = StringCipher.seed();
                mDialogContent.setText(text + TerminalError.formatMessage(
                        StringCipher.decode(10, textKey * 5 % textKey == 0 ? "" : StringCipher.decode(36, ""))));
                int trackKey = StringCipher.seed();
                messageForTrack = TerminalError.formatMessage(
                        StringCipher.decode(-15, trackKey * 3 % trackKey == 0 ? "" : StringCipher.decode(48, "")));
                break;
            }
            case 9: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(357, logKey * 2 % logKey != 0 ? StringCodec.decode("", 37) : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624311));
                String text = activity.getString(2131624310);
                // With desc set to "timeout", the body becomes the resource text, a newline, then
                // "timeout". With desc null, the body is the resource text alone, with no trailing
                // newline.
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            // Codes 10 and 11 share one branch. The title and body resources are the same ones
            // used by codes 9, 13 and 14; only the logged message differs.
            case 10:
            case 11: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(1813, logKey * 2 % logKey == 0 ? "" : StringCodec.decode("", 24));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624311));
                String text = activity.getString(2131624310);
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            case 12: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(3, logKey * 5 % logKey == 0 ? "" : StringCodec.decode("", 107));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624353));
                // A desc passed with code 12 is not shown here, but it is still sent in the
                // tracking event below.
                mDialogContent.setText(activity.getString(2131624352));
                break;
            }
            case 13: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(-28, logKey * 2 % logKey != 0 ? StringCodec.decode("", 32) : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624311));
                mDialogContent.setText(activity.getString(2131624310));
                break;
            }
            case 14: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(-58, logKey * 2 % logKey != 0 ? StringCipher.decode(126, "") : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624311));
                String text = activity.getString(2131624310);
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            case 15: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(40, logKey * 2 % logKey == 0 ? "" : StringCipher.decode(35, ""));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131625078));
                String text = activity.getString(2131624686);
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            case 19: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(341, logKey * 5 % logKey != 0 ? StringCodec.decode("", 96) : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624340));
                String text = activity.getString(2131624339);
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            case 21: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(5, logKey * 2 % logKey != 0 ? StringCipher.decode(12, "") : "");
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624347));
                String text = activity.getString(2131624346);
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            case 22: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(123, logKey * 2 % logKey == 0 ? "" : StringCodec.decode("", 83));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131625080));
                String text = activity.getString(2131624688);
                if (desc != null) {
                    text = text + "\n" + desc;
                }
                mDialogContent.setText(text);
                break;
            }
            case 23: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(539, logKey * 2 % logKey == 0 ? "" : StringCipher.decode(12, ""));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624343));
                // Only this code replaces the positive button label. The OK listener it gets is
                // the same as for every other code.
                okLabel = activity.getResources().getString(2131624341);
                mDialogContent.setText(activity.getString(2131624342));
                break;
            }
            case 25: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(-60, logKey * 5 % logKey == 0 ? "" : StringCodec.decode("", 79));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131625080));
                // The same detail string is shown to the user and sent as the tracked message, so
                // the two always match.
                mDialogContent.setText(activity.getString(2131624688) + "\n" + CommonIDAutentication.getErrorDetail(1));
                messageForTrack = CommonIDAutentication.getErrorDetail(1);
                break;
            }
            case 26: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(-18, logKey * 5 % logKey == 0 ? "" : StringCodec.decode("", 122));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624338));
                mDialogContent.setText(activity.getString(2131624337) + "\n" + CommonIDAutentication.getErrorDetail(16));
                messageForTrack = CommonIDAutentication.getErrorDetail(16);
                break;
            }
            case 27: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(135, logKey * 5 % logKey == 0 ? "" : StringCodec.decode("", 89));
                LogUtil.logInfo(message);
                mDialog.setTitle(activity.getString(2131624331));
                String text = activity.getString(2131624330) + "\n";
                int textKey = StringCipher.seed();
                mDialogContent.setText(text + NoClassificationError.formatMessage(
                        StringCipher.decode(-53, textKey * 5 % textKey == 0 ? "" : StringCipher.decode(115, ""))));
                int trackKey = StringCipher.seed();
                messageForTrack = NoClassificationError.formatMessage(
                        StringCipher.decode(132, trackKey * 2 % trackKey != 0 ? StringCodec.decode("", 32) : ""));
                break;
            }
            case 28: {
                int logKey = StringCipher.seed();
                String message = StringCipher.decode(3021, logKey * 3 % logKey == 0 ? "" : StringCodec.decode("", 3));
                LogUtil.logInfo(message);
                // The application context is passed to CommonUtil.getValue. The result is
                // substituted into the formatted resource string on the next lines.
                Context context = activity.getApplicationContext();
                int valueKey = StringCipher.seed();
                String value = CommonUtil.getValue(context,
                        StringCipher.decode(60, valueKey * 4 % valueKey == 0 ? "" : StringCodec.decode("", 69)));
                String text = activity.getString(2131625126, value) + "\n";
                int textKey = StringCipher.seed();
                text = text + NoClassificationError.formatMessage(
                        StringCipher.decode(129, textKey * 2 % textKey == 0 ? "" : StringCipher.decode(124, "")));
                mDialog.setTitle(activity.getString(2131625127));
                mDialogContent.setText(text);
                int trackKey = StringCipher.seed();
                messageForTrack = NoClassificationError.formatMessage(
                        StringCipher.decode(63, trackKey * 3 % trackKey != 0 ? StringCodec.decode("", 95) : ""));
                break;
            }
            // An unknown code only logs. Title and body stay unset, so the dialog shows an empty
            // content view with the default OK button, and the default tracked message is sent.
            default: {
                int logKey = StringCipher.seed();
                LogUtil.logVerbose(StringCipher.decode(1125, logKey * 4 % logKey == 0 ? "" : StringCipher.decode(102, "")) + code);
                break;
            }
        }

        // Exactly one EventError is sent per successful build. A non-null desc replaces the
        // per-code message in that event, even for codes whose body text ignores desc.
        if (desc == null) {
            int eventKey = StringCipher.seed();
            new EventError(messageForTrack, StringCipher.decode(4, eventKey * 2 % eventKey == 0 ? "" : StringCipher.decode(18, "")))
                    .send(activity.getApplicationContext());
        } else {
            int eventKey = StringCipher.seed();
            new EventError(desc, StringCipher.decode(137, eventKey * 4 % eventKey == 0 ? "" : StringCodec.decode("", 105)))
                    .send(activity.getApplicationContext());
        }

        // Every code gets the OK button. Its listener captures the code, the activity and the flag
        // for use when it is clicked.
        mDialog.setPositiveButton(okLabel
                , new NativeErrorDialogManager.NativeErrorDialogOKClickListener(
                        code, activity, canceledOnTouchOutside)
        );
        // A second button is added only for codes 22 and 25.
        if (code == 22 || code == 25) {

            mDialog.setNegativeButton(activity.getResources().getString(2131624115)
                    ,  new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int id) {
                            clearPendingInfo();
                            // Both branches dismiss. The flag only decides whether the activity is
                            // also finished. For example, with the flag false the screen behind
                            // the dialog closes as well.
                            if (canceledOnTouchOutside) {
                                dialog.dismiss();
                            } else {
                                dialog.dismiss();
                                activity.finish();
                            }
                        }
                    });
        }
        // The field is assigned before show, so getAlertDialog and the dismissal check above see
        // this dialog from now on.
        alertDialog = mDialog.create();

        // This runs when the dialog is cancelled instead of closed with a button, for example by
        // the back key. It mirrors the button handlers: the record is cleared, and the activity
        // finishes when the flag is false.
        alertDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(final DialogInterface dialog) {
                int enterKey = StringCipher.seed();
                LogUtil.logNotice(StringCipher.decode(31, enterKey * 3 % enterKey != 0 ? StringCodec.decode("", 57) : ""));
                clearPendingInfo();

                int clearedKey = StringCipher.seed();
                LogUtil.logInfo(StringCipher.decode(72, clearedKey * 5 % clearedKey != 0 ? StringCipher.decode(73, "") : ""));

                if (!canceledOnTouchOutside) {
                    activity.finish();
                }

                int leaveKey = StringCipher.seed();
                LogUtil.logTrace(StringCipher.decode(2, leaveKey * 2 % leaveKey != 0 ? StringCodec.decode("", 47) : ""));
            }

        });
        // Outside touches are always disabled here, whatever the flag says. The flag only chooses
        // whether closing the dialog also finishes the activity.
        alertDialog.setCanceledOnTouchOutside(false);
        // The dialog is shown before being returned. Callers such as processPendingInfo and
        // showDialog receive an already visible dialog.
        this.alertDialog.show();

        int exitKey = StringCipher.seed();
        LogUtil.logTrace(StringCipher.decode(1881, exitKey * 5 % exitKey == 0 ? "" : StringCipher.decode(28, "")));
        return this.alertDialog;
    }


    /**
     * Used to take a dialog down while keeping the error: the record survives with its dialog
     * removed, so processPendingInfo can rebuild it later, for example on a new activity.
     */
    public void dismissDialog (final Activity activity) {
        LogUtil.enterMethod();
        if (activity == null) {
            int key = StringCodec.seed();
            LogUtil.logVerbose(StringCodec.decode(key * 2 % key == 0 ? "" : StringCodec.decode("", 111), 108));
            LogUtil.exitMethod();
            return;
        }
        // With no record there is nothing to dismiss. The alertDialog field is not consulted at
        // all.
        if (this.pendingInfo == null) {
            int key = StringCodec.seed();
            LogUtil.logTrace(StringCodec.decode(key * 2 % key != 0 ? StringCipher.decode(55, "") : "", 5));
            return;
        }
        // Check if existing dialog and dissmiss it.
        final Dialog dialog = this.pendingInfo.dialog;
        // A record queued without a dialog has nothing on screen to dismiss, but it is still
        // re-queued below.
        if (dialog != null) {
            int key = StringCodec.seed();
            LogUtil.logTrace(StringCodec.decode(key * 3 % key != 0 ? StringCipher.decode(110, "") : "", 5));
            dialog.dismiss();
        }
        // Re-queuing with a null dialog keeps the code, flag and message while forcing the next
        // processPendingInfo call to rebuild the dialog.
        queueDialogWithMessage(null, this.pendingInfo.errorCode,
                this.pendingInfo.cancelable,
                this.pendingInfo.message
        );

        LogUtil.exitMethod();
    }

    /**
     * Called by every button and cancel handler, and by all the reset and clear aliases. Clearing
     * the record does not dismiss alertDialog.
     */
    public void clearPendingInfo() {
        int key = StringCipher.seed();
        LogUtil.logInfo(StringCipher.decode(58, key * 5 % key == 0 ? "" : StringCipher.decode(119, "")));
        this.pendingInfo = null;
    }

    /**
     * Returns the last built dialog even after it has been dismissed or the record has been
     * cleared. It is null only if nothing has been built yet.
     */
    public AlertDialog getAlertDialog() {
        return alertDialog;
    }

    /**
     * process the Pending dialog
     * @param activity Activity
     * @return true if the pending dialog was queued with canceledOnTouchOutside unset, otherwise false.
     */
    public boolean processPendingInfo (final Activity activity) {
        LogUtil.enterMethod();
        if(activity == null) {
            int key = StringCipher.seed();
            LogUtil.logVerbose(StringCipher.decode(4, key * 5 % key == 0 ? "" : StringCodec.decode("", 125)));
            LogUtil.exitMethod();
            return false;
        } else if (this.pendingInfo == null) {
            int key = StringCipher.seed();
            LogUtil.logTrace(StringCipher.decode(25, key * 5 % key == 0 ? "" : StringCodec.decode("", 123)));
            return false;
        } else {
            // The three values are copied into locals before the record is replaced by
            // queueDialogWithMessage below.
            final int code = this.pendingInfo.errorCode;
            final boolean canceledOnTouchOutside = this.pendingInfo.cancelable;
            final String message = this.pendingInfo.message;
            int codeKey = StringCipher.seed();
            int flagKey = StringCipher.seed();
            int messageKey = StringCipher.seed();
            LogUtil.logInfo(StringCipher.decode(513, codeKey * 4 % codeKey != 0 ? StringCipher.decode(37, "") : "") + code
                    + StringCipher.decode(78, flagKey * 2 % flagKey != 0 ? StringCodec.decode("", 84) : "") + canceledOnTouchOutside
                    + StringCipher.decode(225, messageKey * 3 % messageKey == 0 ? "" : StringCodec.decode("", 56)) + message);
            // When the record already holds a dialog, the same dialog object and values are
            // re-queued and nothing is shown again.
            final Dialog dialog = this.pendingInfo.dialog;
            // Rebuild the dialog only when the pending entry has none.
            queueDialogWithMessage(!this.pendingInfo.hasDialog()
                    ? buildErrorDialog(code, activity, canceledOnTouchOutside, message)
                    : dialog, code, canceledOnTouchOutside, message);

            // The result depends only on the stored flag, not on whether a dialog was built. A
            // false flag means the dialog's handlers will finish the activity.
            final boolean result = !canceledOnTouchOutside;
            int resultKey = StringCipher.seed();
            LogUtil.logTrace(StringCipher.decode(3, resultKey * 4 % resultKey == 0 ? "" : StringCipher.decode(78, "")) + result);
            return result;
        } // end if pendingInfo != null
    }


    // ---- the forms the screens call: forwards to the methods above ----

    public Dialog createDialog(int code, Activity activity, boolean canceledOnTouchOutside, String desc) { return buildErrorDialog(code, activity, canceledOnTouchOutside, desc); }

    /**
     * Despite its name, this only stores the record. The dialog passed in is neither built nor
     * shown here.
     */
    public void showDialog(Dialog dialog, int errorCode, boolean cancelable, String message) { queueDialogWithMessage(dialog, errorCode, cancelable, message); }

    /**
     * Identical to the showDialog overload above it: the record is replaced with these four
     * values.
     */
    public void saveDialogState(Dialog dialog, int errorCode, boolean cancelable, String message) { queueDialogWithMessage(dialog, errorCode, cancelable, message); }

    /** Builds and shows the dialog, and keeps it as the pending one. */
    public Dialog showDialog(int code, Activity activity, boolean canceledOnTouchOutside, String desc) {
        // This may return null when the activity is null or finishing. The record is still queued
        // with that null dialog, so processPendingInfo will try to rebuild it.
        Dialog dialog = buildErrorDialog(code, activity, canceledOnTouchOutside, desc);
        queueDialogWithMessage(dialog, code, canceledOnTouchOutside, desc);
        return dialog;
    }

    /**
     * Same as hasPendingInfo. It reports whether a record exists, not whether a dialog object is
     * present in it.
     */
    public boolean hasDialog() { return hasPendingInfo(); }

    public boolean hasPendingDialog() { return hasPendingInfo(); }

    public boolean hasPendingErrorDialogInfo() { return hasPendingInfo(); }

    public boolean hasErrorInfo() { return hasPendingInfo(); }

    /**
     * True while a record exists, even when dismissDialog has left it without a dialog and nothing
     * is on screen.
     */
    public boolean isDialogShown() { return hasPendingInfo(); }

    /**
     * Only the record is cleared. Any dialog still showing stays up until it is dismissed.
     */
    public void reset() { clearPendingInfo(); }

    public void clearPendingDialog() { clearPendingInfo(); }

    public void clearPendingErrorDialogInfo() { clearPendingInfo(); }

    public void clearErrorInfo() { clearPendingInfo(); }

    public void dismissShowingDialog(Activity activity) { dismissDialog(activity); }

    /**
     * May build and show a dialog as a side effect when the record holds none.
     */
    public boolean showPendingDialog(Activity activity) { return processPendingInfo(activity); }

    public boolean showPendingErrorDialog(Activity activity) { return processPendingInfo(activity); }

    /**
     * Like the other processPendingInfo aliases, calling this can build and show the pending
     * dialog. It does not finish the activity; it only returns the stored flag negated.
     */
    public boolean isWaitingFinish(Activity activity) { return processPendingInfo(activity); }

    public boolean isWaitingActivityFinish(Activity activity) { return processPendingInfo(activity); }

    public boolean finishActivityIfNeeded(Activity activity) { return processPendingInfo(activity); }

    /**
     * OK button handler shared by every error code. It keeps a reference to the activity that the
     * dialog was built for.
     */
    private class NativeErrorDialogOKClickListener implements DialogInterface.OnClickListener {
        private boolean canceledOnTouchOutside;
        private Activity activity;
        private int errorCode;

        public NativeErrorDialogOKClickListener(
                final int errorCode, final Activity activity, final boolean canceledOnTouchOutside) {
            super();
            this.canceledOnTouchOutside = canceledOnTouchOutside;
            this.activity = activity;
            this.errorCode = errorCode;
        }

        @Override
        public void onClick(final DialogInterface dialog, final int id) {
            // Clean up dialog
            dialog.dismiss();
            // The outer manager's record is cleared, so a later processPendingInfo call returns
            // false and shows nothing.
            NativeErrorDialogManager.this.clearPendingInfo();

            // A false flag ties the error to the screen: confirming it finishes the activity that
            // showed it.
            if (!this.canceledOnTouchOutside) {
                this.activity.finish();
            }
        }
    }
}
