/*
 * Walks the user through a list of apps one at a time in a single dialog, showing each app's icon,
 * name, company, permission groups and privacy text and asking them to agree or disagree. The
 * static show methods look for an existing instance by fragment tag and, unless one is already
 * showing, build a new one holding the list, the server service and a trigger. The activity type
 * is kept in two places: in the arguments Bundle, and in a static field that only one show
 * overload sets. A button press stores a bit-flag result, disables both buttons and plays an exit
 * animation. When that animation ends, the listener chosen in onAttach gets the current app and
 * the flag, and its return value decides whether the next app slides in or the dialog closes. The
 * cancel paths report CANCEL with null app fields and clear the instance state.
 */
package com.ixvano.android.applicationmanager.dialog;

import SqlLiteralStrings.StringDecoder;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainDataPermission;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.List;

/**
 * パーミッション同意ダイアログのフラグメントクラス
 *
 */
public class PermissionDialog extends DialogFragment {
    /***** static final *****/

    /** TAG */
    private static final String TAG_PERMISSION_DIALOG = "";
    /** Bundleキー */
    private static final String DIALOG_PARAM_ACTIVITY_TYPE = "";
    /**
     * A value of 1 at position i of an item's newFlag list marks detail line i as new. Only
     * getNewFlagValue compares against it; any other value, or null, means not new.
     */
    private static final int PERMISSION_DETAIL_NEW_FLAG_NEW = 1;

    /**
     * 同意结果(二进制flag)
     */
    public static final int DIALOG_RESULT_BIT_FLAG_NONE = 0x00;
    /**
     * These are single bits so they can be combined. Agreeing on the last app gives AGREE|LAST =
     * 0x01|0x08 = 0x09, and disagreeing on it gives 0x0A. CANCEL is always reported on its own,
     * with the flag cleared to NONE first.
     */
    public static final int DIALOG_RESULT_BIT_FLAG_AGREE = 0x01;
    public static final int DIALOG_RESULT_BIT_FLAG_DISAGREE = 0x02;
    public static final int DIALOG_RESULT_BIT_FLAG_CANCEL = 0x04;
    public static final int DIALOG_RESULT_BIT_FLAG_LAST = 0x08;

    /**
     * ダイアログアクション以下で呼ばれるリスナ登録
     */
    public interface PermissionDialogActionListener {
        /**
         * ダイアログアクション
         * @param applicationName：アプリ名
         * @param resultFlag：同意/不同意
         * @return 戻り値。true:次のアプリ表示、false:ダイアログ閉じる
         */
        default boolean onResult(String applicationId, String applicationName, String applicationVersion, int resultFlag) {
            // The dialog only ever calls onResult. The default chain forwards it to
            // onPermissionResult and then to onPermissionDialogResult, so an implementer can
            // override any one of the three.
            return onPermissionResult(applicationId, applicationName, applicationVersion, resultFlag);
        }

        /** Implementers write the action under one of these two names. */
        default boolean onPermissionResult(String applicationId, String applicationName, String applicationVersion, int resultFlag) {
            // When neither of the first two is overridden, the call ends up here.
            return onPermissionDialogResult(applicationId, applicationName, applicationVersion, resultFlag);
        }

        default boolean onPermissionDialogResult(String applicationId, String applicationName, String applicationVersion, int resultFlag) {
            // False is read by the animation listener as "close the dialog". A listener that
            // overrides nothing therefore ends the walk after the first answered app.
            return false;
        }
    }

    /**
     * 同意結果値のユーティリティ
     */
    public static abstract class PermissionDialogUtil {

        public static boolean isAgreeFlag(int resultFlag) {
            // Each test masks a single bit, so a combined value still matches every bit it holds:
            // 0x09 passes both isAgreeFlag and isLastFlag.
            return (resultFlag & DIALOG_RESULT_BIT_FLAG_AGREE) == DIALOG_RESULT_BIT_FLAG_AGREE;
        }

        public static boolean isDisagreeFlag(int resultFlag) {
            return (resultFlag & DIALOG_RESULT_BIT_FLAG_DISAGREE) == DIALOG_RESULT_BIT_FLAG_DISAGREE;
        }

        public static boolean isCancelFlag(int resultFlag) {
            return (resultFlag & DIALOG_RESULT_BIT_FLAG_CANCEL) == DIALOG_RESULT_BIT_FLAG_CANCEL;
        }

        public static boolean isLastFlag(int resultFlag) {
            // LAST is only ever added together with AGREE or DISAGREE, when the button press was
            // on the final index of the list.
            return (resultFlag & DIALOG_RESULT_BIT_FLAG_LAST) == DIALOG_RESULT_BIT_FLAG_LAST;
        }

        // the forms the screens call
        public static boolean isAgreed(int resultFlag) { return isAgreeFlag(resultFlag); }

        /**
         * These named forms all forward to isAgreeFlag, so each one returns true exactly when the
         * AGREE bit is set.
         */
        public static boolean isInstall(int resultFlag) { return isAgreeFlag(resultFlag); }

        public static boolean isAllowed(int resultFlag) { return isAgreeFlag(resultFlag); }

        public static boolean isPermissionRequired(int resultFlag) { return isAgreeFlag(resultFlag); }

        public static boolean isPermissionError(int resultFlag) { return isAgreeFlag(resultFlag); }

        public static boolean isTargetManager(int resultFlag) { return isAgreeFlag(resultFlag); }

        /**
         * isRetry and isComplete forward to the DISAGREE bit test.
         */
        public static boolean isRetry(int resultFlag) { return isDisagreeFlag(resultFlag); }

        public static boolean isComplete(int resultFlag) { return isDisagreeFlag(resultFlag); }

        /**
         * True only for the value sent by the cancel button or by onCancel.
         */
        public static boolean isCanceled(int resultFlag) { return isCancelFlag(resultFlag); }

        /**
         * True for the value sent on the final app, whether the user agreed or disagreed.
         */
        public static boolean isLastAppFinished(int resultFlag) { return isLastFlag(resultFlag); }
    }

    /***** static *****/

    private static AppInfoServerService.ActivityType mActivityType;

    /***** member *****/

    private Handler mHandler = new Handler(Looper.myLooper());

    /**
     * リスナ
     */
    private PermissionDialogActionListener mActionListener;

    /**
     * データリスト
     */
    private List<AppInfoServerResponseMainData> mAppDataList;

    /**
     * 表示アプリのindex
     */
    private int mAppIndex;

    /**
     * ApplicationManagerサーバサービス
     */
    private AppInfoServerService mAppInfoServerService;

    /**
     * 結果フラグ
     */
    private int mResultFlag = DIALOG_RESULT_BIT_FLAG_NONE;

    /**
     * ダイアログを立ち上げたトリガ
     *
     */
    private int mTrigger = -1;

    /**
     * 最後に押下されたボタンが同意ボタンか否か
     *
     */
    private boolean mGaActionFlag = false;

    /***** method *****/

    /**
     * createDialog
     *
     * @param activityType：アクティビティの種類
     * @param appDataList：表示属性情報データリスト(ソート済み)
     * @param serverService：AppInfoサーバサービス
     *
     * @return 生成したダイアログ
     */
    private static PermissionDialog createDialog(AppInfoServerService.ActivityType activityType,
                                                 List<AppInfoServerResponseMainData> appDataList,
                                                 AppInfoServerService serverService) {
        // Passes trigger -1. This is the same value getInstallTrigger returns when no dialog is
        // found, so callers cannot tell "no trigger" apart from "not shown".
        return createDialog(activityType, appDataList, serverService, -1);
    }

    /**
     * createDialog
     *
     * @param activityType：アクティビティの種類
     * @param appDataList：表示属性情報データリスト(ソート済み)
     * @param serverService：AppInfoサーバサービス
     * @param trigger：ダイアログ表示インストーラ起動トリガ
     *
     * @return 生成したダイアログ
     */
    private static PermissionDialog createDialog(AppInfoServerService.ActivityType activityType,
                                                 List<AppInfoServerResponseMainData> appDataList,
                                                 AppInfoServerService serverService,
                                                 int trigger) {
        // Logs the activity type on entry to the builder.
        LogUtil.logNotice(MiscLiteralStrings.StringDecoder.b("", 441) + activityType);

        PermissionDialog dialog = new PermissionDialog();

        // On a brand-new instance this repeats the field defaults. The list, service and trigger
        // are then written straight into fields, after the reset.
        dialog.initInternalData();

        // The list and the service live only in fields, not in the Bundle. A fragment that the
        // system recreates therefore has a null list, and onCreateDialog checks for that and
        // dismisses.
        dialog.mAppDataList = appDataList;
        dialog.mAppInfoServerService = serverService;
        dialog.mTrigger = trigger;

        Bundle args = new Bundle();
        // The activity type goes into the arguments so it survives recreation. getContentLayout
        // reads it back under a decoded key.
        args.putSerializable(MiscLiteralStrings.StringDecoder.b("", 225), activityType);
        // Arguments have to be set before show() attaches the fragment.
        dialog.setArguments(args);

        LogUtil.exitMethod();

        return dialog;
    }

    /**
     * ダイアログ表示
     *
     * @param fm：FragmentManager
     * @param activityType：アクティビティの種類
     * @param appDataList：表示属性情報データリスト(ソート済み)
     * @param serverService：AppInfoサーバサービス
     * @param trigger：ダイアログ表示インストーラ起動トリガ
     *
     */
    public static void show(FragmentManager fm, AppInfoServerService.ActivityType activityType,
                            List<AppInfoServerResponseMainData> appDataList, AppInfoServerService serverService,
                            int trigger) {
        LogUtil.enterMethod();

        // Duplicate guard. An instance found under the tag that is actually showing makes this
        // call do nothing. One that exists but is not showing is replaced by a new one.
        PermissionDialog dialog = (PermissionDialog) fm.findFragmentByTag(StringDecoder.b(78, ""));
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            LogUtil.logInfo(StringDecoder.b(5, ""));
            return;
        }
        // The static type is set only in this overload, after the guard has passed.
        // getScreenDisplayed and showNextAppContent read it, and it keeps its value after the
        // dialog closes.
        mActivityType = activityType;

        dialog = PermissionDialog.createDialog(activityType, appDataList, serverService, trigger);
        // The dialog is added under a decoded tag, and the lookup methods search for that same
        // tag.
        dialog.show(fm, StringDecoder.b(6, ""));

        LogUtil.exitMethod();
    }

    /**
     * ダイアログ表示
     *
     * @param fm：FragmentManager
     * @param activityType：アクティビティの種類
     * @param appDataList：表示属性情報データリスト(ソート済み)
     * @param serverService：AppInfoサーバサービス
     * @param fragment：呼び出し元のフラグメント
     *
     */
    public static void show(Fragment fragment, FragmentManager fm, AppInfoServerService.ActivityType activityType,
                            List<AppInfoServerResponseMainData> appDataList, AppInfoServerService serverService) {
        LogUtil.enterMethod();

        // Same guard as in the other overload: a showing instance blocks a second one.
        PermissionDialog dialog = (PermissionDialog) fm.findFragmentByTag(StringDecoder.b(325, ""));
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            LogUtil.logInfo(StringDecoder.b(-22, ""));
            return;
        }
        dialog = PermissionDialog.createDialog(activityType, appDataList, serverService);
        // Sets the calling fragment as the target so that onAttach picks it as the listener
        // instead of the activity. This overload leaves the static activity type unchanged and
        // uses trigger -1.
        dialog.setTargetFragment(fragment,0);
        dialog.show(fm, StringDecoder.b(3, ""));

        LogUtil.exitMethod();
    }

    /**
     * 表示中のダイアログを閉じる
     *
     * @param fm：FragmentManager
     *
     */
    public static void dismiss(FragmentManager fm) {
        LogUtil.enterMethod();

        // Closes the dialog only when an instance is found and its dialog is showing; in every
        // other case the call does nothing.
        DialogFragment dialog = (PermissionDialog) fm.findFragmentByTag(MiscLiteralStrings.StringDecoder.b("", 6));
        if (dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing()) {
            LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 55));
            dialog.dismiss();
        }

        LogUtil.exitMethod();
    }

    /**
     * 表示中か否か
     *
     * @param fm：FragmentManager
     *
     * @return 表示中か否か
     */
    public static boolean isShow(FragmentManager fm) {
        // Unlike show and dismiss, this reports true for any instance found under the tag, even
        // one whose dialog is not showing.
        PermissionDialog dialog = (PermissionDialog) fm.findFragmentByTag(MiscLiteralStrings.StringDecoder.b("", 191));
        boolean result = (dialog != null);
        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 8) + result);
        return result;
    }

    /**
     * 表示中のトリガ
     *
     * @param fm：FragmentManager
     *
     * @return 表示中のダイアログのトリガ(未表示時は-1)
     */
    public static int getInstallTrigger(FragmentManager fm) {
        LogUtil.logNotice(StringDecoder.b(1755, "") + fm);
        // -1 is what callers get when no instance is registered under the tag.
        int trigger = -1;

        DialogFragment dialog = (PermissionDialog) fm.findFragmentByTag(StringDecoder.b(-1, ""));
        if (dialog == null) {
            LogUtil.logTrace(StringDecoder.b(8, ""));
            return trigger;
        }

        // Reads the trigger that createDialog stored; show(fm, ...) passes it in, and the other
        // paths leave it at -1.
        trigger = ((PermissionDialog) dialog).mTrigger;
        LogUtil.logTrace(StringDecoder.b(3339, "") + trigger);

        return trigger;
    }

    /**
     * 内部データ初期化
     *
     */
    private void initInternalData() {
        LogUtil.enterMethod();

        // Clears the list, service and position after a close or cancel, so the instance keeps no
        // app data. mResultFlag is not reset here; each press clears it itself.
        mAppDataList = null;
        mAppInfoServerService = null;
        mAppIndex = 0;
        mTrigger = -1;

        LogUtil.exitMethod();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        LogUtil.enterMethod();

        // リスナを取得
        Fragment targetFragment = getTargetFragment();
        // A target fragment takes priority. If one is set but does not implement the listener,
        // mActionListener stays null and the activity is never checked, so no results are
        // delivered.
        if (targetFragment != null) {
            if (targetFragment instanceof PermissionDialogActionListener) {
                mActionListener = (PermissionDialogActionListener) targetFragment;
            }
        } else {
            Activity activity = getActivity();
            if (activity instanceof PermissionDialogActionListener) {
                mActionListener = (PermissionDialogActionListener) activity;
            }
        }

        LogUtil.exitMethod();
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        LogUtil.enterMethod();

        // Back press or an outside touch arrives here. It reports CANCEL with null id, name and
        // version, the same as the cancel button, and then clears the state.
        mResultFlag = DIALOG_RESULT_BIT_FLAG_NONE;
        mResultFlag |= DIALOG_RESULT_BIT_FLAG_CANCEL;
        if (mActionListener != null) {
            mActionListener.onResult(null, null, null, mResultFlag);
        }

        //インスタンス時メンバ変数のリセット
        initInternalData();

        LogUtil.exitMethod();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtil.enterMethod();
        Dialog dialog = null;

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        Bundle args = getArguments();
        // With no arguments, an empty dialog is returned. createDialog always sets arguments, so
        // this happens only for instances built some other way.
        if (args == null) {
            return builder.create();
        }
        if (mAppDataList == null) {
            // recreated by the system without the list it was shown with: it closes
            dismissAllowingStateLoss();
            return builder.create();
        }

        // initDialogLayout already shows the dialog through builder.show(). The AlertDialog
        // creates its buttons only once shown, so this order is what lets initButton fetch them.
        dialog = initDialogLayout(builder, args);
        initButton((AlertDialog) dialog);

        // 画面表示イベント送信
        sendScreenViewEvent();

        LogUtil.exitMethod();

        return dialog;
    }

    /**
     * ダイアログGA(ScreenView)イベント発行
     */
    private void sendScreenViewEvent() {
        LogUtil.enterMethod();

        // Needs an attached activity; only onCreateDialog calls it.
        Context context = getActivity().getApplicationContext();
        EventScreenView event = new EventScreenView(StringDecoder.b(119, ""),
                this.getClass().getSimpleName());
        event.send(context);

        LogUtil.exitMethod();
    }

    private AlertDialog initDialogLayout(AlertDialog.Builder builder, Bundle args) {
        LogUtil.enterMethod();

        // The shell layout gets the title view added into its title slot and the first app's
        // content added into its content container.
        View content = (RelativeLayout) View.inflate(getActivity(), R.layout.dialog_permission, null);
        View title = getTitleLayout(args);
        // タイトル領域(2131231105)内のタイトル配置先にタイトルを追加
        ((RelativeLayout) ((LinearLayout) content.findViewById(2131231105)).findViewById(R.id.layout_dialog_title)).addView(title);
        View body = getContentLayout(args);
        ((LinearLayout) content.findViewById(R.id.layout_permission_dialog_content)).addView(body);

        builder.setView(content);

        // The buttons are declared with null listeners. initDialogButton later sets click
        // listeners directly on the Button views, which replaces the dialog's own handling, so a
        // press does not close the dialog.
        String positive = getResources().getString(R.string.permission_dialog_agreed);
        String negative = getResources().getString(R.string.permission_dialog_not_agreed);
        builder.setPositiveButton(positive, null);
        builder.setNegativeButton(negative, null);

        // Shows the dialog immediately, so its window exists when setLayoutDialogSize runs below.
        AlertDialog dialog = builder.show();

        //画面幅変更の監視
        Activity activity = getActivity();
        // The dialog width follows the activity's content view. The listener is added here and
        // removed in onDestroy.
        View rootview = activity.findViewById(android.R.id.content);
        rootview.addOnLayoutChangeListener(mOnLayoutChangeListener);

        // At first show the content width may still be 0, which gives a negative width. The layout
        // listener resizes the dialog once the width changes.
        setLayoutDialogSize(dialog, rootview.getWidth());

        LogUtil.exitMethod();

        return dialog;
    }

    private View.OnLayoutChangeListener mOnLayoutChangeListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Only a change of the right edge triggers a resize, so height-only layout passes are
            // ignored.
            if (oldRight != right) {
                int width = v.getWidth();
                Dialog dialog = getDialog();
                // Skips the resize when the dialog has already been closed but the listener is
                // still registered.
                if (dialog != null && dialog.isShowing()) {
                    setLayoutDialogSize(dialog, width);
                }
            }
        }
    };

    private void setLayoutDialogSize(Dialog dialog, int rootWidth) {
        LogUtil.enterMethod();
        if (dialog == null) {
            LogUtil.logTrace(MiscLiteralStrings.StringDecoder.b("", 6));
            return;
        }
        Resources resources = getResources();
        int marginDimens = resources.getDimensionPixelSize(R.dimen.permission_dialog_width_margin);

        // Example: a root width of 1080 px with a margin of 40 px gives 1080 − 80 = 1000. If the
        // max dimension is 900, the dialog gets 900.
        int dialogWidth = rootWidth - marginDimens * 2;
        int dialogWidthMax = getResources().getDimensionPixelSize(R.dimen.permission_dialog_update_width_max);
        dialogWidth = dialogWidth > dialogWidthMax ? dialogWidthMax : dialogWidth;

        // A boolean resource chooses between a fixed pixel height and wrap-content.
        int dialogHeight = getResources().getBoolean(R.bool.permission_dialog_update_use_fixed_height)
                ? getResources().getDimensionPixelSize(R.dimen.permission_dialog_fixed_height)
                : ViewGroup.LayoutParams.WRAP_CONTENT;

        // サイズ変更
        dialog.getWindow().setLayout(dialogWidth, dialogHeight);

        LogUtil.exitMethod();
    }

    @Override
    public void onDestroy() {
        LogUtil.enterMethod();

        Activity activity = getActivity();
        // Removes the listener added in initDialogLayout so the activity view no longer holds this
        // fragment. This requires getActivity() to still be non-null here.
        View rootview = activity.findViewById(android.R.id.content);
        if (rootview != null) {
            rootview.removeOnLayoutChangeListener(mOnLayoutChangeListener);
        }

        super.onDestroy();

        LogUtil.exitMethod();
    }

    private View getTitleLayout(Bundle args) {
        LogUtil.enterMethod();

        View titleLayout = (RelativeLayout) View.inflate(getActivity(), R.layout.layout_dialog_title, null);

        TextView tvItemCount = titleLayout.findViewById(R.id.title_item_count);
        // The counter is 1-based: the first app shows index 1 along with the list size.
        setTitleItemCount(tvItemCount, mAppIndex + 1, mAppDataList.size());

        LogUtil.exitMethod();

        return titleLayout;
    }

    /**
     * 表示ページ入れ替えアニメ完了処理用リスナ(内部クラス)
     */
    private Animation.AnimationListener mContentAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // Runs after the exit animation for any app except the last one. The index still
            // points at the app just answered, because showNextAppContent increments it only
            // later.
            PermissionDialog dialog = PermissionDialog.this;

            //画像アニメ解除
            Dialog aDialog = dialog.getDialog();
            // Hides the overlay image that the agree animation faded in, and clears its animation.
            ImageView image = (ImageView) aDialog.findViewById(2131230950);
            image.setAnimation(null);
            image.setVisibility(View.GONE);

            //ActionListener実装
            boolean actionResult = false;
            if (mActionListener != null) {
                // Reports the answered app together with the flag set by the button press.
                AppInfoServerResponseMainData appData = mAppDataList.get(mAppIndex);
                actionResult = mActionListener.onResult
                        (appData.applicationId, appData.applicationName, appData.applicationVersion, mResultFlag);
            }

            // A true result moves on to the next app and re-enables the buttons. A false result
            // clears the state and closes, so the listener can stop the walk early.
            if (actionResult) {
                Activity activity = dialog.getActivity();
                if (activity == null) {
                    // Returns without moving on or dismissing when the fragment has already been
                    // detached.
                    LogUtil.logVerbose(StringDecoder.b(2601, ""));
                    return;
                }

                // The index is always below the size on this path, because this listener is used
                // only when mAppIndex < size − 1.
                if (PermissionDialog.this.mAppIndex < mAppDataList.size()) {
                    showNextAppContent(PermissionDialog.this);
                }

                // Re-enables the buttons that the click handler disabled, then slides the new
                // content in.
                switchButtonEnabling(PermissionDialog.this, true);
                animDialogContentIn(PermissionDialog.this);
            } else {
                //インスタンス時メンバ変数のリセット
                initInternalData();
                // The list is cleared before dismiss, so this instance keeps no app data.
                dialog.dismiss();
                return;
            }
        }
    };

    /**
     * 最後のアプリ表示後のアニメ完了処理用リスナ(内部クラス)
     */
    private Animation.AnimationListener mLastContentAnimListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            PermissionDialog dialog = PermissionDialog.this;

            //ActionListener実装
            if (dialog.mActionListener != null) {
                // After the last app the listener is told once. Its return value is ignored and
                // the dialog always closes.
                AppInfoServerResponseMainData appData = dialog.mAppDataList.get(dialog.mAppIndex);
                dialog.mActionListener.onResult(appData.applicationId, appData.applicationName, appData.applicationVersion, dialog.mResultFlag);
            }

            //インスタンス時メンバ変数をリセットし、非表示にする
            initInternalData();
            dialog.dismiss();
        }
    };

    /**
     * 同意内容表示開始アニメ関数
     * @param dialog：内容表示対象のダイアログ
     */
    private void animDialogContentIn(DialogFragment dialog) {
        LogUtil.enterMethod();

        Dialog aDialog = dialog.getDialog();

        View body = (RelativeLayout) aDialog.findViewById(R.id.layout_dialog_body);
        FrameLayout bodyContent = (FrameLayout) aDialog.findViewById(R.id.dialog_agree_context);
        // The scroll to top is posted so that it runs after the new content has been laid out;
        // otherwise the ScrollView could keep the previous app's position.
        final ScrollView scrollView = (ScrollView) bodyContent.findViewById(R.id.permission_list_container);
        if (scrollView != null) {
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    scrollView.fullScroll(View.FOCUS_UP);
                }
            });
        }

        // Hides the overlay image again in case the previous exit animation left it on screen.
        ImageView image = (ImageView) aDialog.findViewById(2131230950);
        image.setVisibility(View.GONE);

        AnimationSet setAnime = new AnimationSet(false);
        TranslateAnimation animTrans;
        AlphaAnimation animAlpha;

        // The content slides in from the right by the body width while fading from 0 to 1 over 500
        // ms.
        int width = body.getMeasuredWidth();

        animTrans = new TranslateAnimation(width, 0, 0, 0);
        animAlpha = new AlphaAnimation(0, 1);
        setAnime.addAnimation(animTrans);
        setAnime.addAnimation(animAlpha);
        setAnime.setDuration(500);

        //アニメ開始
        bodyContent.startAnimation(setAnime);

        LogUtil.exitMethod();
    }

    /**
     * 同意内容非表示アニメ関数
     * @param fragment：内容表示対象のダイアログ
     * @param button：押下されたボタン
     */
    private void animDialogContentOut(DialogFragment fragment, final int button) {
        LogUtil.enterMethod();

        Dialog dialog = fragment.getDialog();

        ImageView image = (ImageView) fragment.getDialog().findViewById(2131230950);
        image.setVisibility(View.INVISIBLE);

        AnimationSet setAnime = new AnimationSet(false);
        AnimationSet imageAnime = new AnimationSet(false);
        int width = 0;
        int height = 0;
        TranslateAnimation animTrans;
        AlphaAnimation animAlpha;

        View postion = (RelativeLayout) dialog.findViewById(R.id.layout_dialog_body);
        View bodyContent = (FrameLayout) dialog.findViewById(R.id.dialog_agree_context);

        // Agree slides the content left by its width while fading in the overlay image over 600
        // ms. Disagree drops the content down by twice the body height, rotates it by −30 degrees
        // and hides the image.
        switch (button) {
            case DialogInterface.BUTTON_POSITIVE:
                width = postion.getMeasuredWidth();
                animTrans = new TranslateAnimation(0, -width, 0, 0);
                AlphaAnimation imageAlpha = new AlphaAnimation(0, 1);
                imageAlpha.setDuration(600);
                imageAnime.addAnimation(imageAlpha);
                imageAnime.setFillAfter(false);
                image.startAnimation(imageAnime);
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                height = postion.getMeasuredHeight();
                animTrans = new TranslateAnimation(0, 0, 0, height * 2);
                RotateAnimation animRotate = new RotateAnimation(0, -30, 0, 0);
                setAnime.addAnimation(animRotate);
                image.setVisibility(View.GONE);
                break;
            // initDialogButton passes only the positive or negative constant here.
            default:
                LogUtil.logMessage(StringDecoder.b(169, ""));
                animTrans = null;
                break;
        }

        animAlpha = new AlphaAnimation(1, 0);
        setAnime.addAnimation(animTrans);
        setAnime.addAnimation(animAlpha);
        // The content fades out after a 300 ms delay and over 500 ms, so the listener runs about
        // 800 ms after the press.
        setAnime.setStartOffset(300);
        setAnime.setDuration(500);

        // レイアウト入れ替えのためのリスナ追加
        if ( mAppIndex < (mAppDataList.size() - 1)) {
            setAnime.setAnimationListener(mContentAnimListener);
        } else {
            setAnime.setAnimationListener(mLastContentAnimListener);
        }

        //アニメ開始
        bodyContent.startAnimation(setAnime);


        LogUtil.exitMethod();
    }

    /**
     * ダイアログボタン設定
     * @param alertDialog:AlertDialog
     */
    private void initButton(AlertDialog alertDialog) {
        LogUtil.enterMethod();

        initDialogButton(alertDialog, DialogInterface.BUTTON_POSITIVE); // 同意ボタン
        initDialogButton(alertDialog, DialogInterface.BUTTON_NEGATIVE); // 不同意ボタン
        initCancelButton(alertDialog); // キャンセルボタン

        // The window background is replaced with plain white.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE)); // ダイアログ背景を白に設定

        LogUtil.exitMethod();
    }

    /**
     * キャンセルボタン押下処理設定
     * @param alertDialog:AlertDialog
     */
    private void initCancelButton(AlertDialog alertDialog) {
        LogUtil.enterMethod();

        // The cancel button sits in the title area of the inflated layout, not in the dialog's
        // button bar.
        View cancelLayout = (RelativeLayout) alertDialog.findViewById(R.id.dialog_agree_title);
        ImageButton cancelButton = cancelLayout.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //結果フラグのクリア
                mResultFlag = DIALOG_RESULT_BIT_FLAG_NONE;

                //キャンセルはCancelに分類
                mResultFlag |= DIALOG_RESULT_BIT_FLAG_CANCEL;
                if (mActionListener != null) {
                    // Reports CANCEL with null app fields, like onCancel. The listener's return
                    // value is ignored and the dialog always closes.
                    mActionListener.onResult(null, null, null, mResultFlag);
                }

                //インスタンス時メンバ変数のリセット
                initInternalData();
                PermissionDialog.this.dismiss();
            }
        });

        LogUtil.exitMethod();
    }

    /**
     * 同意/不同意ボタンの設定と押下時の処理
     * @param alertDialog:AlertDialog
     * @param which：対象ボタン
     */
    private void initDialogButton(AlertDialog alertDialog, final int which) {
        LogUtil.enterMethod();

        // The buttons exist only because initDialogLayout has already shown the dialog.
        Button button = alertDialog.getButton(which);

        Context context = getActivity();
        // With no activity, the button keeps its default styling and gets no click listener.
        if (context == null) {
            LogUtil.logMessage(StringDecoder.b(75, ""));
            return;
        }
        context = context.getApplicationContext();

        // 共通
        Resources res = getResources();
        int fontSize = res.getInteger(R.integer.permission_dialog_font_size);
        // The font size resource is read as an integer and applied in dip.
        button.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        button.setTextColor(ContextCompat.getColor(context, R.color.dialog_button_text));

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LogUtil.enterMethod();

                //結果フラグのクリア
                mResultFlag = DIALOG_RESULT_BIT_FLAG_NONE;

                // The flag is rebuilt from NONE on every press, so nothing from the previous app
                // carries over.
                if (which == AlertDialog.BUTTON_POSITIVE) {
                    //同意はAgreeに分類
                    mResultFlag |= DIALOG_RESULT_BIT_FLAG_AGREE;
                    mGaActionFlag = true;
                } else {
                    //不同意はDisagreeに分類
                    mResultFlag |= DIALOG_RESULT_BIT_FLAG_DISAGREE;
                    mGaActionFlag = false;
                }

                // LAST is added only on the final index. For example, with 3 apps, a press at
                // index 2 yields 0x09 or 0x0A.
                if (mAppIndex == mAppDataList.size() - 1) {
                    //末端アプリか否かのフラグ付加
                    mResultFlag |= DIALOG_RESULT_BIT_FLAG_LAST;
                }
                //同意拒否ボタンの無効化
                switchButtonEnabling(PermissionDialog.this, false);
                //アニメ呼出
                animDialogContentOut(PermissionDialog.this, which);

                // The listener is called later, from the animation end handler, not from this
                // click.
                LogUtil.exitMethod();
            }
        });

        LogUtil.exitMethod();
    }

    /**
     * 次のアプリの内容を表示(最後まで表示済みの場合は閉じる)
     *
     * @param dialog：表示対象のダイアログ
     */
    private void showNextAppContent(PermissionDialog dialog) {
        LogUtil.enterMethod();

        Dialog aDialog = dialog.getDialog();

        // Moves to the next app before the bounds check. If the index has run past the end, it
        // resets to 0 and closes instead.
        mAppIndex++;

        if (mAppIndex < mAppDataList.size()) {
            AppInfoServerResponseMainData appData = mAppDataList.get(mAppIndex);

            //title部分書き換え
            TextView itemCount = (TextView) aDialog.findViewById(R.id.title_item_count);
            setTitleItemCount(itemCount, mAppIndex + 1, mAppDataList.size());

            //アプリアイコン表示設定
            ImageView imageView = (ImageView) aDialog.findViewById(R.id.dialog_app_imgae);
            // The icon here uses the static activity type, while the first app's icon uses the
            // type from the arguments.
            mAppInfoServerService.imageLoadFronUrl(mHandler, imageView, appData.iconUrl, null, false, mActivityType);

            TextView appName = (TextView) aDialog.findViewById(R.id.dialog_app_name);
            TextView appCompany = (TextView) aDialog.findViewById(R.id.dialog_app_company);
            setAppNameAndCompany(appName, appData.applicationName, appCompany, appData.companyName);

            View permifssionTitle = aDialog.findViewById(R.id.permission_dialog_title);
            LinearLayout permissionInfo = (LinearLayout) aDialog.findViewById(R.id.permission_params);
            // setPermissionInfo clears the old groups first, so groups from the previous app do
            // not stack up.
            setPermissionInfo(permissionInfo, appData.permissionList, permifssionTitle);

            // 取得情報（プライバシー情報）
            RelativeLayout privacyInfo = (RelativeLayout) aDialog.findViewById(R.id.privacy_dialog_title);
            setPrivacyInfo(privacyInfo, appData.privacyInfo, permifssionTitle);
        } else {
            // Resets only the index and closes, leaving the list and service in place.
            mAppIndex = 0;
            dialog.dismiss();
        }

        LogUtil.exitMethod();
    }

    /**
     * アプリ名・開発者名を設定
     * @param appName：アプリ名表示ViewText
     * @param name：アプリ名
     * @param appCompany：開発者名表示ViewText
     * @param company：開発者名
     */
    private void setAppNameAndCompany(TextView appName, String name, TextView appCompany, String company) {
        // アプリ名
        if (name != null && !name.isEmpty()) {
            // The company is shown only when the app name is present. A missing name hides both
            // views, leaving their space taken.
            appName.setVisibility(View.VISIBLE);
            appName.setText(name);

            //開発者
            if (company != null && !company.isEmpty()) {
                appCompany.setVisibility(View.VISIBLE);
                appCompany.setText(company);
            } else {
                appCompany.setVisibility(View.INVISIBLE);
            }
        } else {
            appName.setVisibility(View.INVISIBLE);
            appCompany.setVisibility(View.INVISIBLE);
        }
    }

    private View getContentLayout(Bundle args) {
        LogUtil.enterMethod();

        AppInfoServerService.ActivityType activityType;
        // Both branches read the activity type that createDialog put in the arguments; the SDK
        // check only chooses which getSerializable form is used.
        if (Build.VERSION.SDK_INT >= Integer.MAX_VALUE){
            LogUtil.logInfo(StringDecoder.b(6, ""));
            activityType = args.getSerializable(StringDecoder.b(5, ""), AppInfoServerService.ActivityType.class);
        } else {
            activityType = (AppInfoServerService.ActivityType) args.getSerializable(StringDecoder.b(123, ""));
        }

        View content = (ScrollView) View.inflate(getActivity(), R.layout.dialog_permission_context, null);

        // Builds the view for the app at mAppIndex, which is 0 when first shown. Later apps reuse
        // these views through showNextAppContent.
        AppInfoServerResponseMainData appData = mAppDataList.get(mAppIndex);
        ImageView imageView = content.findViewById(R.id.dialog_app_imgae);
        // Starts the icon load with this fragment's handler.
        mAppInfoServerService.imageLoadFronUrl(mHandler, imageView, appData.iconUrl, null, false, activityType); // アイコン

        TextView appName = content.findViewById(R.id.dialog_app_name);
        TextView appCompany = content.findViewById(R.id.dialog_app_company);
        setAppNameAndCompany(appName, appData.applicationName, appCompany, appData.companyName);

        // 取得情報（パーミッション情報）
        View permifssionTitle = content.findViewById(R.id.permission_dialog_title);
        LinearLayout permissionInfo = content.findViewById(R.id.permission_params);
        setPermissionInfo(permissionInfo, appData.permissionList, permifssionTitle);

        // 取得情報（プライバシー情報）
        RelativeLayout privacyInfo = content.findViewById(R.id.privacy_dialog_title);
        setPrivacyInfo(privacyInfo, appData.privacyInfo, permifssionTitle);

        LogUtil.exitMethod();

        return content;
    }

    private LinearLayout getPermissionItemLayout(AppInfoServerResponseMainDataPermission permissionData) {
        LogUtil.enterMethod();

        // Each group gets its own inflated row, holding its icon, its name and a list of detail
        // lines.
        View permissionTitle = View.inflate(getActivity().getApplicationContext(), R.layout.permission_items, null);
        LinearLayout permissionTitleLayout = (LinearLayout) permissionTitle;

        // グループアイコン表示
        ImageView imageView = (ImageView) permissionTitleLayout.findViewById(R.id.permission_group_icon);
        imageView.setImageDrawable(permissionData.getGroupIcon(getActivity()));

        StringBuilder info = new StringBuilder();

        //リスト部分表示
        if (permissionData.detail != null) {
            for (int i = 0; i < permissionData.detail.size(); i++) {
                // Null or empty details are skipped, but i still counts them, so newFlag index i
                // stays matched to the detail at the same position.
                if (permissionData.detail.get(i) ==  null || permissionData.detail.get(i).isEmpty()) {
                    LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 2709) + i  + MiscLiteralStrings.StringDecoder.b("", 49));
                    continue;
                }
                LinearLayout contentListLayout = (LinearLayout) View.inflate(getActivity().getApplicationContext(), R.layout.permission_content_list, null);
                // A single builder is reused and cleared for each detail line.
                info.delete(0, info.length());
                info.append(permissionData.detail.get(i));

                boolean isDispNew = getNewFlagValue(permissionData.newFlag, i);

                if (isDispNew == true) {
                    // For a detail flagged new, decoded text is appended after it, and the
                    // combined string is parsed as HTML below.
                    info.append(MiscLiteralStrings.StringDecoder.b("", 6));
                    info.append(MiscLiteralStrings.StringDecoder.b("", 3));
                    info.append(MiscLiteralStrings.StringDecoder.b("", 3));
                    info.append(MiscLiteralStrings.StringDecoder.b("", 4));
                }
                TextView infoListText = contentListLayout.findViewById(R.id.content_list_text);
                // The text goes through Utils.fromHtml, so both the detail and the appended text
                // can carry markup.
                infoListText.setText(Utils.fromHtml(info.toString()));

                // 詳細リスト(2131230995)へ追加
                ((LinearLayout) permissionTitleLayout.findViewById(2131230995)).addView(contentListLayout);
            }
        }

        // グループ名表示
        TextView title = (TextView) permissionTitleLayout.findViewById(R.id.permission_group_title);
        title.setText(permissionData.groupName);

        LogUtil.exitMethod();

        return permissionTitleLayout;
    }

    /*
     *  newフラグ値取得
     * @param newFlagList : newフラグのリスト
     * @param index : 対象のindex
     * @return boolean : 设定值
     */
    private boolean getNewFlagValue(List<Integer> newFlagList, int index) {
        LogUtil.enterMethod();

        boolean result = false;

        // The bounds check avoids an out-of-range get. With a list of size 2, index 1 is read
        // while index 2 returns false. A null list or null entry also gives false.
        if (newFlagList != null && newFlagList.size() - 1 >= index) {
            Integer flag = newFlagList.get(index);
            // Unboxes and compares with 1, so any other integer counts as not new.
            if (flag != null && flag == PERMISSION_DETAIL_NEW_FLAG_NEW) {
                result = true;
            }
        }

        LogUtil.logTrace(MiscLiteralStrings.StringDecoder.b("", -47) + result);

        return result;
    }

    /**
     * 取得情報（パーミッション情報）表示
     * @param permissionInfo : パーミッション情報表示Layout
     * @param permissionGroupList : パーミッショングループデータ
     * @param dialogTitle：表題
     */
    private void setPermissionInfo(LinearLayout permissionInfo, List<AppInfoServerResponseMainDataPermission> permissionGroupList, View dialogTitle) {

        // パーミッショングループ部分
        LinearLayout permissionGroupParent = permissionInfo.findViewById(R.id.permission_group_params);
        // Clears the rows first, since the same container is refilled for each app.
        permissionGroupParent.removeAllViews();

        // A non-null list shows the section, even an empty one. A null list hides both the section
        // and the shared heading view.
        if (permissionGroupList != null) {
            for (AppInfoServerResponseMainDataPermission permission : permissionGroupList) {
                // Null groups are skipped, and the rest keep their list order.
                if (permission != null) {
                    LinearLayout groupView = getPermissionItemLayout(permission);
                    permissionGroupParent.addView(groupView);
                }
            }
            permissionInfo.setVisibility(View.VISIBLE);

        } else {
            permissionInfo.setVisibility(View.GONE);

            dialogTitle.setVisibility(View.GONE);
        }
    }

    /**
     * 取得情報（プライバシー情報）表示
     * @param privacyInfo : プライバシー情報表示Layout
     * @param data : プライバシーデータ
     * @param dialogTitle：表題
     */
    private void setPrivacyInfo(RelativeLayout privacyInfo, String data, View dialogTitle){

        // Non-empty text shows the privacy block. Null or empty text hides it and the shared
        // heading view.
        if (data != null && !data.isEmpty()) {
            TextView text = ((privacyInfo).findViewById(R.id.privacy_params));
            privacyInfo.setVisibility(View.VISIBLE);
            text.setText(data);
        } else {
            privacyInfo.setVisibility(View.GONE);

            dialogTitle.setVisibility(View.GONE);
        }
    }

    // the forms the screens call
    public static void show(FragmentManager fm, AppInfoServerService.ActivityType activityType,
                            List<AppInfoServerResponseMainData> appDataList, AppInfoServerService serverService) {
        // Shorthand for the tagged show with trigger -1.
        show(fm, activityType, appDataList, serverService, -1);
    }

    public static void showDialogs(FragmentManager fm, AppInfoServerService.ActivityType activityType,
                                   List<AppInfoServerResponseMainData> appDataList, AppInfoServerService serverService) {
        // Same as show without a trigger; it also shows a single dialog that walks through every
        // app in the list.
        show(fm, activityType, appDataList, serverService, -1);
    }

    /**
     * Same answer as isShow: true when an instance is found under the tag, whether or not it is
     * showing.
     */
    public static boolean isShowing(FragmentManager fm) { return isShow(fm); }

    public static boolean isDisplayed(FragmentManager fm) { return isShow(fm); }

    /**
     * Dismisses only when the dialog is found and showing.
     */
    public static void dismissDialogs(FragmentManager fm) { dismiss(fm); }

    /**
     * Forwards to getScreenDisplayed.
     */
    public static AppInfoServerService.ActivityType getShowingScreen() { return getScreenDisplayed(); }

    public static AppInfoServerService.ActivityType getScreenDisplayed() {
        // Returns the type last set by show(fm, ...), or null if that overload never ran. The
        // value stays after the dialog closes.
        LogUtil.logInfo(MiscLiteralStrings.StringDecoder.b("", 60) + mActivityType);
        return mActivityType;
    }

    /**
     * タイトルのapp Countのテキスト値設定
     *
     * @param textView：設定対象のTextView
     * @param countIndex：今のindex
     * @param countMax：indexの最大値
     */
    private void setTitleItemCount(TextView textView, int countIndex, int countMax) {
        //app count表示文字列
        StringBuilder countString = new StringBuilder();
        // Builds the counter text from the 1-based index and the list size.
        countString.append(countIndex);
        countString.append("");
        countString.append(countMax);
        textView.setText(countString.toString());
    }

    /**
     * 同意/拒否ボタンの有効化/無効化
     */
    private void switchButtonEnabling(DialogFragment dialog, boolean enable) {
        LogUtil.enterMethod();

        Dialog aDialog = dialog.getDialog();
        AlertDialog aDialog2 = (AlertDialog) aDialog;
        // The buttons are disabled during the exit animation so that a second press cannot start
        // another animation or change mResultFlag before the listener reads it.
        View agreeButton = aDialog2.getButton(AlertDialog.BUTTON_POSITIVE);
        View notAgreeButton = aDialog2.getButton(AlertDialog.BUTTON_NEGATIVE);

        if (enable) {
            agreeButton.setEnabled(true);
            notAgreeButton.setEnabled(true);
        } else {
            agreeButton.setEnabled(false);
            notAgreeButton.setEnabled(false);
        }

        LogUtil.exitMethod();
    }

}
