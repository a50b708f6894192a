/*
 * Hosts a downloading-list screen. onCreate checks permissions first and may finish the activity
 * at once. Otherwise it shows a progress layout, removes any restored list fragments, and runs
 * ApplicationManager.getOrStartInstance in an AsyncTask before initScreenSetting adds a fresh
 * DownloadingListFragment. Key events reach that fragment through the shared fragment tag. If
 * adding the fragment throws IllegalStateException, a flag makes onResume try the setup again.
 * onDestroy releases the exist listener and unbinds any service connection that was handed in from
 * outside.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import cipher.StringCipher;
import codec.StringDecoder;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.AsyncTask;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.List;

public class DownloadingListActivity extends FragmentActivity implements AppManagerExistListner.Callbacks {

    /**
     * Tag set once in the constructor and used both to add the fragment and to find it again in
     * dispatchKeyEvent, so both calls must use this same field.
     */
    private String TAG_FRAGMENT;
    /**
     * Wired to this activity in initScreenSetting, and released and unregistered in onDestroy.
     */
    private AppManagerExistListner mAppManagerExistListner;
    /** アプリ情報サーバーサービスのコネクション */
    private ServiceConnection mAppInfoServerServiceConnection;
    /** 画面初期化に失敗した場合にtrue */
    private boolean mFailedInitScreenSetting;

    public DownloadingListActivity() {
        super();
        // seed * n % seed is 0 for any non-zero seed, so the fallback string is not decoded
        int seed = StringDecoder.seed();
        TAG_FRAGMENT = StringDecoder.decode(54, seed * 4 % seed == 0 ? "" : StringDecoder.decode(63, ""));
        mAppManagerExistListner = new AppManagerExistListner();
        mFailedInitScreenSetting = false;
    }

    /**
     * 画面を初期化する.
     */
    private void initScreenSetting() {
        LogUtil.enterMethod();
        // FragmentTransaction.commit throws IllegalStateException when the activity's state has
        // already been saved, so the catch below marks setup as failed instead of crashing.
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.container,
                new DownloadingListFragment(), TAG_FRAGMENT);
            fragmentTransaction.commit();
            LinearLayout progressBar =
                (LinearLayout) findViewById(R.id.progressbar_layout);
            // The progress layout is only hidden once the fragment has been queued; the null check
            // avoids a crash when the view is absent.
            if (progressBar != null) {
                progressBar.setVisibility(View.GONE);
            }
            // Callbacks are set before register and checkAppManagerExists so that any result from
            // the check has a target.
            mAppManagerExistListner.setCallbacks(this);
            mAppManagerExistListner.register(this);
            mAppManagerExistListner.checkAppManagerExists(this, true, false);
            // Cleared on success so onResume does not run setup a second time.
            mFailedInitScreenSetting = false;
            int seed = StringDecoder.seed();
            LogUtil.debug(StringDecoder.decode(5, seed * 3 % seed != 0 ? StringDecoder.decode(46, "") : ""));
        } catch (IllegalStateException e) {
            // onResume sees this flag and calls initScreenSetting again.
            mFailedInitScreenSetting = true;
            int seed = StringDecoder.seed();
            LogUtil.error(StringDecoder.decode(-36, seed * 3 % seed == 0 ? "" : StringCipher.decode("", 37)));
        }
        LogUtil.exitMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        int seed = StringDecoder.seed();
        String message = StringDecoder.decode(217, seed * 3 % seed != 0 ? StringCipher.decode("", 126) : "");
        LogUtil.traceEnter(message);
        DownloadingListFragment downloadingListFragment = (DownloadingListFragment) getSupportFragmentManager().findFragmentByTag(TAG_FRAGMENT);
        // The fragment is null until initScreenSetting has committed it, so early key events only
        // go to the default handling.
        if (downloadingListFragment != null) {
            downloadingListFragment.onKeyEvent(event);
        }
        int exitSeed = StringDecoder.seed();
        LogUtil.traceExit(StringDecoder.decode(3087, exitSeed * 4 % exitSeed == 0 ? "" : StringCipher.decode("", 84)));
        // The fragment's handling does not decide the return value; whether the event is consumed
        // comes only from the superclass.
        return super.dispatchKeyEvent(event);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void appManagerExistCallback() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();
        Context context = getApplicationContext();
        boolean isEnabled = CommonUtil.hasRequiredPermissions(context);
        // Without the required permissions the activity always finishes. When
        // checkEnabled(context, 0) is true, it first starts a permission request with code 1.
        if (!isEnabled) {
            int seed = StringDecoder.seed();
            LogUtil.debug(StringDecoder.decode(4, seed * 2 % seed != 0 ? StringDecoder.decode(58, "") : ""));
            if (!ApplicationManager.checkEnabled(context, 0)) {
                finish();
                LogUtil.exitMethod();
                return;
            } else {
                CommonUtil.startPermissionRequest(1, context, this);
                finish();
                LogUtil.exitMethod();
                return;
            }
        }

        setContentView(2131427392);

        // On API 35 and above, the root view is padded by the system-bar insets. The insets are
        // then reported as consumed so child views do not apply them a second time.
        if (Build.VERSION.SDK_INT >= 35) {
            final View view = findViewById(2131230915);
            ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
                Insets insetsCompat = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
                view.setPadding(insetsCompat.left, insetsCompat.top, insetsCompat.right, insetsCompat.bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        LinearLayout progressBar = (LinearLayout) findViewById(R.id.progressbar_layout);
        // Stays visible during the background startup, and initScreenSetting hides it.
        progressBar.setVisibility(View.VISIBLE);
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Fragments restored after a recreation are removed so that initScreenSetting leaves
        // exactly one DownloadingListFragment under the tag, not a duplicate.
        List<Fragment> fragments = fm.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof DownloadingListFragment) {
                    int seed = StringDecoder.seed();
                    LogUtil.debug(StringDecoder.decode(-92, seed * 2 % seed != 0 ? StringCipher.decode("", 106) : ""));
                    fragmentTransaction.remove((DownloadingListFragment) fragment);
                }
            }
            // Commits only the removals; no fragment is added here.
            fragmentTransaction.commit();
        }
        new AsyncTask<Void, Void, Void>() {

            /**
             * {@inheritDoc}
             */
            @Override
            protected Void doInBackground(final Void... params) {
                LogUtil.enterMethod();

                // Starts or fetches the ApplicationManager instance before any screen setup, so
                // the list fragment is added only after this call returns.
                ApplicationManager.getOrStartInstance(DownloadingListActivity.this);

                LogUtil.exitMethod();
                return null;
            }

            /**
             * {@inheritDoc}
             */
            @Override
            protected void onPostExecute(final Void param) {
                LogUtil.enterMethod();
                // Screen setup runs here, after the background step, rather than directly in
                // onCreate.
                initScreenSetting();
                LogUtil.exitMethod();
            }
        }.execute();
        LogUtil.exitMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.enterMethod();
        // Release comes before unregister. The listener is unregistered even when onCreate
        // returned early without registering it.
        mAppManagerExistListner.release();

        mAppManagerExistListner.unregister(this);
        // The connection is unbound only if a caller supplied one through the setters.
        if (mAppInfoServerServiceConnection != null) {
            int seed = StringDecoder.seed();
            LogUtil.debug(StringDecoder.decode(66, seed * 3 % seed != 0 ? StringDecoder.decode(90, "") : ""));
            unbindService(mAppInfoServerServiceConnection);
        }

        LogUtil.exitMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onResume() {
        LogUtil.enterMethod();
        super.onResume();
        invalidateOptionsMenu();
        // Retries a setup whose fragment commit failed earlier; by this point in onResume the
        // fragment transaction can be committed normally.
        if (mFailedInitScreenSetting) {
            initScreenSetting();
        }
        mFailedInitScreenSetting = false;
        LogUtil.exitMethod();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        super.onUserLeaveHint();
        // Lets the listener react when the user leaves the screen, for example by pressing Home.
        mAppManagerExistListner.handleUserLeaveHint();
        LogUtil.exitMethod();
    }

    /**
     * アプリ情報サーバーサービスのコネクションを設定する.
     * @param appInfoServerServiceConnection アプリ情報サーバーサービスのコネクション
     */
    public void setServiceConnection(final ServiceConnection serviceConnection) {
        // Delegates to setAppInfoServerServiceConnection, so both setters store into the same
        // field.
        setAppInfoServerServiceConnection(serviceConnection);
    }

    public void setAppInfoServerServiceConnection(final ServiceConnection appInfoServerServiceConnection) {
        LogUtil.enterMethod();
        // Replaces any earlier connection without unbinding it; only the last one stored is
        // unbound in onDestroy.
        mAppInfoServerServiceConnection = appInfoServerServiceConnection;
        LogUtil.exitMethod();
    }
}
