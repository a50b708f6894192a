/*
 * Shows the stored announcements as a list, and closes at once when notification permission is
 * missing. onCreate checks the permission, builds the list and sets up the app-manager listener.
 * Each onResume rebuilds the list from AnnounceDatabase and then logs a screen view. The screen
 * view uses the screenId that showAnnouncements sets, so the list must be built before the event
 * is sent. On API 36 and later, a back callback is registered in onResume and removed in onPause.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import cipher.StringCipher;
import codec.StringCodec;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.firebase.EventScreenView;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

public class AnnouncementListActivity extends Activity implements AppManagerExistListner.Callbacks {

    /**
     * Non-null only between onResume and onPause on API 36 and later; the null checks keep one
     * callback registered at a time.
     */
    private OnBackInvokedCallback backCallback = null;
    /**
     * Set by every path through showAnnouncements to mark the empty or list state, and read by
     * logScreenView.
     */
    private String screenId;
    /**
     * Its callbacks are set and it is registered in onCreate; it is released and unregistered in
     * onDestroy.
     */
    private AppManagerExistListner appManagerExistListener = new AppManagerExistListner();

    /**
     * Only the first key-down of the menu or search key is consumed, with a toast. Holding the key
     * gives later downs a repeat count of 1 or more, and those, key-ups and all other keys pass to
     * the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent event) {
        LogUtil.logNotice(StringCipher.decode("", -18));
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (event.getRepeatCount() == 0)) {
            // -1 means no shortcut key matched, so the event falls through.
            int msgId = -1;
            switch (event.getKeyCode()) {

                case KeyEvent.KEYCODE_MENU:
                    msgId = R.string.shortcut_menu;
                    break;

                case KeyEvent.KEYCODE_SEARCH:
                    msgId = R.string.shortcut_search;
                    break;
            }
            if (-1 != msgId) {
                Toast.makeText(this, msgId, Toast.LENGTH_SHORT).show();
                LogUtil.logTrace(StringCipher.decode("", 93));
                return true;
            }
        }
        LogUtil.logTrace(StringCipher.decode("", 214));
        return super.dispatchKeyEvent(event);
    }

    /**
     * Without notification permission the list is never shown. If checkEnabled(context, 0) is
     * false the activity just finishes; otherwise it starts the permission request with code 1 and
     * then finishes.
     */
    @Override
    protected void
    onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.enterMethod();
        Context context = getApplicationContext();
        if (!CommonUtil.hasNotificationPermission(context)) {
            LogUtil.logInfo(StringCipher.decode("", 1225));
            if (!ApplicationManager.checkEnabled(context, 0)) {
                finish();
                LogUtil.exitMethod();
                return;
            }
            CommonUtil.startPermissionRequest(1, context, this);

            finish();
            LogUtil.exitMethod();
            return;
        }

        showAnnouncements();

        try {
            // getActionBar returns null when the theme has no action bar; the exception is caught
            // so creation still continues.
            final ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            LogUtil.logInfo(StringCipher.decode("", -1));
        } catch (final Exception e) {
            LogUtil.logWarningWithException(StringCipher.decode("", 6), e);
        }

        // Callbacks are set before register and checkExist so any notification they cause has a
        // target.
        appManagerExistListener.setCallbacks(this);
        appManagerExistListener.register(this);
        appManagerExistListener.checkExist(this,true, false);
        LogUtil.exitMethod();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.enterMethod();
        appManagerExistListener.release();
        appManagerExistListener.unregister(this);
        LogUtil.exitMethod();
    }

    /**
     * The home item is the up button enabled in onCreate; pressing it closes the activity.
     */
    @Override
    public boolean
    onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onPause() {
        LogUtil.enterMethod();
        super.onPause();
        if (Build.VERSION.SDK_INT >= 36 && backCallback != null) {
            LogUtil.logInfo(StringCipher.decode("", 2025));
            // Clearing the field lets the next onResume register a fresh callback.
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(backCallback);
            backCallback = null;
        }
        LogUtil.exitMethod();
    }

    @Override
    protected void
    onResume() {
        LogUtil.enterMethod();
        super.onResume();

        if (Build.VERSION.SDK_INT >= 36 && backCallback == null) {
            backCallback = new OnBackInvokedCallback() {
                public void onBackInvoked() {
                    LogUtil.logInfo(StringCodec.decode(35, ""));
                    finish();
                }
            };

            getOnBackInvokedDispatcher().registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT,
                    backCallback);
        }
        // The list is rebuilt on every resume so database changes show up, and this must run
        // before logScreenView, which reads the screenId set here.
        showAnnouncements();
        logScreenView();
        LogUtil.exitMethod();
    }
    @Override
    protected void onUserLeaveHint() {
        LogUtil.enterMethod();
        super.onUserLeaveHint();
        appManagerExistListener.onUserLeaveHint();
        LogUtil.exitMethod();
    }

    /**
     * Calls setContentView each time, so every call starts from fresh views with no earlier
     * listeners or visibility changes.
     */
    private void showAnnouncements() {
        LogUtil.enterMethod();

        setContentView(R.layout.layout_activity_announcement_list);

        if (Build.VERSION.SDK_INT >= 35) {
            final View mainView = getWindow().findViewById(android.R.id.content);
            // Pad the content so it is not drawn under the window insets
            ViewCompat.setOnApplyWindowInsetsListener(mainView, (v, insets) -> {
                final Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
                final Insets cutouts = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
                // Left, right and bottom padding come only from display cutouts, while top padding
                // comes from the system bars. Returning CONSUMED stops the insets from reaching
                // child views.
                int left = cutouts.left;
                int right = cutouts.right;
                int bottom = cutouts.bottom;
                mainView.setPadding(left, systemBars.top, right, bottom);
                return WindowInsetsCompat.CONSUMED;
            });
        }

        setTitle(R.string.announcement_title_text);

        final LinearLayout mainLayout = findViewById(R.id.announcement_list_layout);
        final TextView interruptText = findViewById(R.id.announcement_interrupt_text);
        final ScrollView scrollView = findViewById(R.id.announcement_scroll_view);

        final AnnounceDatabase db = AnnounceDatabase.getInstance(getApplicationContext());
        final AnnounceDatabase.AnnounceDbRow[] dbRows = db.queryAll(false);
        // A null or empty result hides the list and the notice and shows the scroll view instead.
        if (null == dbRows || dbRows.length == 0) {
            LogUtil.logInfo(StringCipher.decode("", 45));
            mainLayout.setVisibility(View.GONE);
            interruptText.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
            screenId = StringCipher.decode("", 110);
            LogUtil.exitMethod();
            return;
        }
        LogUtil.logInfo(StringCipher.decode("", -88));
        scrollView.setVisibility(View.GONE);

        // The notice is shown only when the feature is enabled and there are more than 5 rows. For
        // example, 6 rows with the feature on shows it, while exactly 5 rows takes the else
        // branch.
        if (Utils.isFeatureEnabled(getApplicationContext())
                && dbRows.length > 5) {
            LogUtil.logInfo(StringCipher.decode("", 255));
            interruptText.setPaintFlags(interruptText.getPaintFlags() |
                    Paint.UNDERLINE_TEXT_FLAG);
            interruptText.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    LogUtil.enterMethod();
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        LogUtil.logInfo(StringCipher.decode("", 70));
                        v.setVisibility(View.GONE);
                        Utils.saveBooleanToPrefs(getApplicationContext(), false);
                        AnnouncementListActivity.this.showAnnouncements();
                    }
                    LogUtil.exitMethod();
                    return true;
                }
            });
            interruptText.setVisibility(View.VISIBLE);
        } else {
            LogUtil.logInfo(StringCipher.decode("", -12));
            interruptText.setVisibility(View.GONE);
            // With the notice hidden, the list's bottom margin is set to 0 and the other margins
            // are kept; the cast requires the parent layout to give MarginLayoutParams.
            ViewGroup.LayoutParams layoutParam = mainLayout.getLayoutParams();
            ((ViewGroup.MarginLayoutParams) layoutParam).setMargins(
                    ((ViewGroup.MarginLayoutParams) layoutParam).leftMargin,
                    ((ViewGroup.MarginLayoutParams) layoutParam).topMargin,
                    ((ViewGroup.MarginLayoutParams) layoutParam).rightMargin,
                    0);
            mainLayout.setLayoutParams(layoutParam);
        }
        mainLayout.setVisibility(View.VISIBLE);
        // Marks the non-empty list state for the screen-view event.
        screenId = StringCipher.decode("", 142);
        LogUtil.exitMethod();
    }

    /**
     * Sends the class's simple name and the current screenId; before showAnnouncements has run,
     * screenId is still null.
     */
    private void logScreenView() {
        LogUtil.enterMethod();
        new EventScreenView(StringCodec.decode(6, ""), getClass().getSimpleName(), screenId)
                .send(this);
        LogUtil.exitMethod();
    }
    /**
     * Left empty, so notifications from the listener cause no action in this activity.
     */
    @Override
    public void appManagerExistCallback() {
    }
}
