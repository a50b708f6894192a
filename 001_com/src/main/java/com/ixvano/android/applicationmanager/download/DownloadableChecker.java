/*
 * Decides whether a download may go ahead and reports the verdict asynchronously to a
 * CheckResultListener as an isOk/state pair. check() reads a downloadable status code and either
 * answers at once or, for status 24 outside stage 1, verifies a package is installed and enabled
 * and then starts the CommonIDAutentication check service, whose answer arrives later in
 * onCheckServiceResult. Every verdict is posted as a what-0 message to a Handler on the
 * constructing thread's looper, which clears the checking flag and calls the listener there. The
 * checking flag, stored listener and stage are shared across these paths, and cancel discards
 * queued verdicts.
 */
package com.ixvano.android.applicationmanager.download;

import literals.MiscLiteralStrings;
import sqlliterals.SqlLiteralStrings;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvano.android.applicationmanager.auth.commonid.CommonIDAutentication;
import com.ixvano.android.applicationmanager.auth.commonid.CommonIDCheckServiceListener;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

public class DownloadableChecker implements CommonIDCheckServiceListener {
    private final Context context;
    /**
     * Set by an accepted check call and cleared by cancel; while null the handler drops a verdict
     * instead of delivering it.
     */
    DownloadableChecker.CheckResultListener resultListener = null;
    Handler handler = null;
    /**
     * True from an accepted check call until its verdict message is handled or cancel runs; while
     * set, further check calls are ignored.
     */
    private boolean checking = false;
    /**
     * Only the value 1 is tested: for status 24 it skips the package and service checks and
     * reports isOk 1, state 2 directly.
     */
    private int stage = 0;

    public interface CheckResultListener {
        /**
         * isOk is 1, 2 or 3 in the messages built here; state is a fixed code (2 or 25 to 28) or
         * the raw downloadable status.
         */
        void onResult(int isOk, int state);
    }

    public DownloadableChecker(Context contextpara) {
        this.context = contextpara;
        // Looper.myLooper() is null on a thread without a looper, so the checker must be built on
        // a looper thread such as the main thread, where all verdicts are then delivered.
        this.handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message msg) {
                LogUtil.enterMethod();
                int isok = msg.arg1;
                int state = msg.arg2;
                // Cleared before the listener runs, so onResult may itself start a new check.
                DownloadableChecker.this.checking = false;

                // A verdict posted by the service after cancel arrives here with no listener and
                // is only logged.
                if(DownloadableChecker.this.resultListener == null) {
                    int seed = MiscLiteralStrings.seed();
                    LogUtil.logTrace(MiscLiteralStrings.decode(seed * 3 % seed != 0 ? MiscLiteralStrings.decode("", 115) : "", 37));
                    return;
                }

                DownloadableChecker.this.resultListener.onResult(isok, state);
                int seed = MiscLiteralStrings.seed();
                String info = MiscLiteralStrings.decode(seed * 5 % seed == 0 ? "" : MiscLiteralStrings.decode("", 26), -7) + isok;
                seed = MiscLiteralStrings.seed();
                info += MiscLiteralStrings.decode(seed * 4 % seed == 0 ? "" : SqlLiteralStrings.decode(96, ""), 6) + state;
                LogUtil.logInfo(info);
                LogUtil.exitMethod();
            }
        };
    }

    @Override
    public void onCheckServiceResult(int checkResult) {
        LogUtil.enterMethod();
        int seed = SqlLiteralStrings.seed();
        String info = SqlLiteralStrings.decode(2, seed * 3 % seed == 0 ? "" : SqlLiteralStrings.decode(17, "")) + checkResult;
        LogUtil.logInfo(info);
        // The service is stopped first so it does not keep running once its answer is in.
        CommonIDAutentication.getInstance().stopCheckService();
        switch(checkResult) {
            // -12 counts as success only when the cached flag is set (isOk 1, state 2); otherwise
            // it is reported as isOk 3, state 25.
            case -12:
            if(Utils.isCachedFlagSet(this.context)) {
                this.handler.sendMessage(this.handler.obtainMessage(0, 1, 2));
            } else {
                this.handler.sendMessage(this.handler.obtainMessage(0, 3, 25));
            }
            break;
            case 1:
            this.handler.sendMessage(this.handler.obtainMessage(0, 1, 2));
            break;
            // Any result other than -12 or 1 is reported as isOk 2, state 26.
            default:
            this.handler.sendMessage(this.handler.obtainMessage(0, 2, 26));
        }

        LogUtil.exitMethod();
    }

    public void cancel() {
        LogUtil.enterMethod();
        CommonIDAutentication.getInstance().stopCheckService();
        this.resultListener = null;
        this.checking = false;
        // Drops verdicts already queued but not yet handled, so a cancelled check cannot reach the
        // listener of a later check.
        this.handler.removeMessages(0);
        LogUtil.exitMethod();
    }

    public void check(DownloadableChecker.CheckResultListener listener) {
        LogUtil.enterMethod();
        // A second call while a check is running is ignored; its listener is neither stored nor
        // called.
        if(this.checking) {
            int seed = MiscLiteralStrings.seed();
            LogUtil.logTrace(MiscLiteralStrings.decode(seed * 3 % seed != 0 ? SqlLiteralStrings.decode(124, "") : "", 3));
            return;
        } else {
            this.checking = true;
            this.resultListener = listener;
            // The status picks the branch: 2 reports isOk 1 with state 2, 24 runs the staged
            // checks, and any other value reports isOk 2 with the status as state, so status 7
            // gives (2, 7).
            int checkResult = CommonUtil.getDownloadableStatus(this.context);
            int seed = MiscLiteralStrings.seed();
            String info = MiscLiteralStrings.decode(seed * 3 % seed == 0 ? "" : SqlLiteralStrings.decode(15, ""), 595) + checkResult;
            LogUtil.logInfo(info);
            switch(checkResult) {
                case 24:
                    if(this.stage == 1) {
                        seed = MiscLiteralStrings.seed();
                        LogUtil.logInfo(MiscLiteralStrings.decode(seed * 3 % seed != 0 ? MiscLiteralStrings.decode("", 11) : "", 90));
                        this.handler.sendMessage(this.handler.obtainMessage(0, 1, 2));
                    } else {
                        // Outside stage 1 a named package must be installed (else state 27) and
                        // enabled (else state 28) before the check service is tried.
                        seed = MiscLiteralStrings.seed();
                        if(!CommonUtil.isPackageInstalled(this.context, MiscLiteralStrings.decode(seed * 3 % seed != 0 ? SqlLiteralStrings.decode(20, "") : "", 817))) {
                            seed = MiscLiteralStrings.seed();
                            LogUtil.logInfo(MiscLiteralStrings.decode(seed * 2 % seed == 0 ? "" : SqlLiteralStrings.decode(48, ""), 4));
                            this.handler.sendMessage(this.handler.obtainMessage(0, 2, 27));
                        } else {
                            seed = MiscLiteralStrings.seed();
                            if(!CommonUtil.isPackageEnabled(this.context, MiscLiteralStrings.decode(seed * 4 % seed == 0 ? "" : MiscLiteralStrings.decode("", 79), -16))) {
                                seed = MiscLiteralStrings.seed();
                                LogUtil.logInfo(MiscLiteralStrings.decode(seed * 4 % seed == 0 ? "" : MiscLiteralStrings.decode("", 120), 3));
                                this.handler.sendMessage(this.handler.obtainMessage(0, 2, 28));
                            } else {
                                // Registered before starting so the asynchronous answer reaches
                                // onCheckServiceResult; a zero start result posts nothing now and
                                // leaves checking set until that callback posts a verdict.
                                CommonIDAutentication.getInstance().setCheckServiceListener(this);
                                int result = CommonIDAutentication.getInstance().startCheckService();
                                // A nonzero start result counts as failure: the service is stopped
                                // and isOk 2, state 26 is posted at once.
                                if(result != 0) {
                                    seed = MiscLiteralStrings.seed();
                                    LogUtil.logInfo(MiscLiteralStrings.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.decode("", 43) : "", 1643));
                                    CommonIDAutentication.getInstance().stopCheckService();
                                    this.handler.sendMessage(this.handler.obtainMessage(0, 2, 26));
                                }
                            }
                        }
                    }
                    break;
                default:
                    this.handler.sendMessage(this.handler.obtainMessage(0, 2, checkResult));
                    break;
                // Case 2 follows default, but switch matching does not depend on order, so status
                // 2 still lands here.
                case 2:
                    this.handler.sendMessage(this.handler.obtainMessage(0, 1, checkResult));
                
            }
        }
        LogUtil.exitMethod();
    }

    public void setStage(int sta) {
        int seed = MiscLiteralStrings.seed();
        LogUtil.logInfo(MiscLiteralStrings.decode(seed * 5 % seed == 0 ? "" : SqlLiteralStrings.decode(22, ""), 3213) + sta);
        // Takes effect on the next check call; any value other than 1 behaves like 0.
        this.stage = sta;
    }

    public void checkDownloadable(DownloadableChecker.CheckResultListener listener) {
        // Behaves exactly like check, including being ignored while a check is running.
        check(listener);
    }

    public void stopCheck() {
        cancel();
    }

    /** Stops a running check and starts the stages over. */
    public void reset() {
        cancel();
        this.stage = 0;
    }
}
