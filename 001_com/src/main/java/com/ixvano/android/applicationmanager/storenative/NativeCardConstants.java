/*
 * Drives the views of one application card from two integer codes passed to bind: status chooses
 * between the normal card path and the installing layout, and state chooses what the status line,
 * percent text and progress bar show. bind first copies all of its arguments into fields. The
 * private helpers then read those fields rather than taking parameters, so they only give correct
 * output after bind has stored the current values. The constructor hands in the views once, and
 * any of them may be null. Each method null-checks the views it touches and logs and returns
 * instead of throwing.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Shows the download and install state of an application card in its views.
 */
public class NativeCardConstants implements NativeConstants {

    /**
     * Card views are stored by the constructor and never replaced; iconView is only null-checked
     * and is never changed by this class.
     */
    private ImageView iconView;
    private TextView appNameView;
    private TextView companyView;
    private TextView downloadStatusView;
    private TextView percentView;
    private ProgressBar progressBar;
    private RelativeLayout downloadLayout;
    /**
     * Holds the last state passed to bind, which updateStatusView and updateProgressBar switch on.
     */
    private int state;
    /**
     * Holds the last progress passed to bind, which is applied to the bar only in state 2.
     */
    private int progress;
    private int status;
    /**
     * Holds caller-supplied text that is shown as-is on the status line in state 2.
     */
    String downloadStatusText;
    /**
     * Holds caller-supplied text that is shown in the percent view in state 2.
     */
    private String percentText;
    private ImageButton popupMenuButton;

    /**
     * Only keeps references; nothing is drawn until bind is called.
     */
    NativeCardConstants(ImageView iconView, TextView appNameView, TextView companyView,
                        ImageButton popupMenuButton, TextView downloadStatusView,
                        TextView percentView, ProgressBar progressBar,
                        RelativeLayout downloadLayout) {
        this.iconView = iconView;
        this.appNameView = appNameView;
        this.companyView = companyView;
        this.popupMenuButton = popupMenuButton;
        this.downloadStatusView = downloadStatusView;
        this.percentView = percentView;
        this.progressBar = progressBar;
        this.downloadLayout = downloadLayout;
    }

    /**
     * Stores the new values and updates the card for them; the errorStatusMessage and percentText
     * strings are displayed only when state is 2.
     */
    final void bind(Context context, int state, int progress,
                    String errorStatusMessage, String percentText,
                    int status) {
        LogUtil.logTrace("start");
        // The fields are written before the switch, so the new values are kept even when a null
        // view makes the switch stop early.
        this.state = state;
        this.progress = progress;
        this.downloadStatusText = errorStatusMessage;
        this.percentText = percentText;
        this.status = status;
        // Status 1, 2 and 4 take the normal path and 3 takes the installing layout; any other
        // status stores the values but leaves every view as it was.
        switch (this.status) {
            case 1:
            case 2:
            case 4: {
                // A null in any of these four views skips the whole update, including the status
                // text and the progress bar.
                if (iconView == null) {
                    LogUtil.logDebug("mIconView is null");
                    break;
                }
                if (appNameView == null) {
                    LogUtil.logDebug("mAppNameView is null");
                    break;
                }
                if (null == companyView) {
                    LogUtil.logDebug("mCompanyView is null");
                    break;
                }
                if (null == popupMenuButton) {
                    LogUtil.logDebug("mPopupMenu is null");
                    break;
                }
                appNameView.setVisibility(View.VISIBLE);
                // The company line keeps its space when hidden (INVISIBLE) and shows only for
                // state 0 or 6.
                if (state == 0 || state == 6) {
                    companyView.setVisibility(View.VISIBLE);
                } else {
                    companyView.setVisibility(View.INVISIBLE);
                }
                // The condition holds only for state 0, so the menu button shows then and is
                // removed from layout (GONE) for every other state.
                if (state == 0 && state != 6) {
                    popupMenuButton.setVisibility(View.VISIBLE);
                } else {
                    popupMenuButton.setVisibility(View.GONE);
                }
                updateStatusView(context);
                updateProgressBar();
                break;
            }
            // Status 3 uses the installing layout whatever the state is; for example, status 3
            // with state 2 still shows the caller's text and the progress value, but with shifted
            // margins.
            case 3:
                showInstallingState(context);
                break;
            default:
                break;
        }
        LogUtil.logTrace("end");
    }

    /**
     * Forwards every argument unchanged, so it has exactly the same effect as calling bind
     * directly.
     */
    final void applyStatus(Context context, int state, int progress,
                           String errorStatusMessage, String percentText, int status) {
        bind(context, state, progress, errorStatusMessage, percentText, status);
    }

    /**
     * Sets the status line, the percent view and the download layout from the stored state; it
     * needs both text views, or it returns without changes.
     */
    private final void updateStatusView(Context context) {
        LogUtil.logTrace("start");
        if (null == downloadStatusView) {
            LogUtil.logDebug("mDownloadStatusView is null");
            return;
        }
        if (null == percentView) {
            LogUtil.logDebug("mPercentView is null");
            return;
        }
        switch (state) {
            case 0:
                // State 0 hides both text views but keeps their space, and shows the download
                // layout in their place.
                downloadStatusView.setVisibility(View.INVISIBLE);
                percentView.setVisibility(View.INVISIBLE);
                if (downloadLayout != null) {
                    downloadLayout.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // States that use a string resource need a context; a null context leaves every
                // view as it was for that call.
                if (null == context) {
                    LogUtil.logDebug("context is null");
                    break;
                }
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(context.getString(R.string.update_progress_status_download_waiting));
                percentView.setVisibility(View.GONE);
                if (downloadLayout != null) {
                    downloadLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 2:
                downloadStatusView.setVisibility(View.VISIBLE);
                // Only state 2 shows caller-supplied text, and both strings are displayed as
                // given.
                downloadStatusView.setText(downloadStatusText);
                percentView.setVisibility(View.VISIBLE);
                percentView.setText(percentText);
                if (downloadLayout != null) {
                    downloadLayout.setVisibility(View.INVISIBLE);
                }
                break;
            case 3:
            // States 3 and 5 share the installing text and also remove the menu button, overriding
            // any visibility bind set earlier in the same call.
            case 5:
                if (null == context) {
                    LogUtil.logDebug("context is null");
                    break;
                }
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(context.getString(R.string.update_progress_status_installing));
                percentView.setVisibility(View.GONE);
                if (downloadLayout != null) {
                    downloadLayout.setVisibility(View.INVISIBLE);
                }
                if (popupMenuButton != null) {
                    popupMenuButton.setVisibility(View.GONE);
                }
                break;
            case 4:
                if (null == context) {
                    LogUtil.logDebug("context is null");
                    break;
                }
                downloadStatusView.setVisibility(View.VISIBLE);
                downloadStatusView.setText(context.getString(R.string.update_progress_status_installed));
                percentView.setVisibility(View.GONE);
                if (downloadLayout != null) {
                    downloadLayout.setVisibility(View.INVISIBLE);
                }
                break;
            // Any other state, for example 6, changes nothing here, so the views keep whatever an
            // earlier call set.
            default:
                break;
        }
        LogUtil.logTrace("end");
    }

    /**
     * Sets the bar's visibility, value and indeterminate mode from the stored state and progress.
     */
    private final void updateProgressBar() {
        LogUtil.logTrace("start");
        if (null == progressBar) {
            LogUtil.logDebug("mProgressBar is null");
            return;
        }
        // The switch only collects these two flags, and they are applied once after it, so every
        // state ends with a consistent visibility and mode.
        boolean visible = false;
        boolean infinite = false;
        switch (state) {
            case 0:
                visible = false;
                infinite = false;
                progressBar.setProgress(0);
                break;
            case 1:
            // States 1 and 4 show an empty determinate bar.
            case 4:
                visible = true;
                infinite = false;
                progressBar.setProgress(0);
                break;
            case 2:
                // Only state 2 uses the stored progress value.
                progressBar.setProgress(progress);
                visible = true;
                infinite = false;
                break;
            case 3:
            // States 3 and 5 show an indeterminate bar, with the value reset to 0 underneath.
            case 5:
                visible = true;
                infinite = true;
                progressBar.setProgress(0);
                break;
            // An unknown state leaves visible false, so the bar is hidden but its previous
            // progress value is not reset.
            default:
                break;
        }
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
            if (infinite) {
                progressBar.setIndeterminate(true);
            } else {
                progressBar.setIndeterminate(false);
            }
        } else {
            // A hidden bar is also made determinate, so a later state that shows it determinate
            // does not start out indeterminate.
            progressBar.setVisibility(View.INVISIBLE);
            progressBar.setIndeterminate(false);
        }
        LogUtil.logTrace("end");
    }


    /**
     * Switches the card to the installing layout and then runs the same status and progress
     * updates as the normal path.
     */
    private final void showInstallingState(Context context) {
        LogUtil.logTrace("start");
        // All five of these are required, and any null returns before a single view or margin
        // changes.
        if (null == context) {
            LogUtil.logDebug("context is null");
            return;
        }
        if (null == iconView) {
            LogUtil.logDebug("mIconView is null");
            return;
        }
        if (null == appNameView) {
            LogUtil.logDebug("mAppNameView is null");
            return;
        }
        if (null == downloadStatusView) {
            LogUtil.logDebug("mDownloadStatusView is null");
            return;
        }
        if (null == progressBar) {
            LogUtil.logDebug("mProgressBar is null");
            return;
        }
        appNameView.setVisibility(View.VISIBLE);
        // The cast requires the view to carry MarginLayoutParams; any other layout params type
        // throws ClassCastException here.
        ViewGroup.MarginLayoutParams paramsAppName = (ViewGroup.MarginLayoutParams) appNameView
                .getLayoutParams();
        // Only the left margin is replaced with the installing dimension, and the other three
        // margins are kept.
        paramsAppName.setMargins(context.getResources().getDimensionPixelSize(
                R.dimen.installing_list_left_margin), paramsAppName.topMargin,
                paramsAppName.rightMargin, paramsAppName.bottomMargin);
        appNameView.setLayoutParams(paramsAppName);
        ViewGroup.MarginLayoutParams paramsStatus = (ViewGroup.MarginLayoutParams) downloadStatusView
                .getLayoutParams();
        paramsStatus.setMargins(context.getResources().getDimensionPixelSize(
                R.dimen.installing_list_left_margin), paramsStatus.topMargin,
                paramsStatus.rightMargin, paramsStatus.bottomMargin);
        downloadStatusView.setLayoutParams(paramsStatus);
        ViewGroup.MarginLayoutParams paramsProgress = (ViewGroup.MarginLayoutParams) progressBar
                .getLayoutParams();
        // The bar is stretched to its parent's width in addition to getting the new left margin.
        paramsProgress.width = ViewGroup.LayoutParams.MATCH_PARENT;
        paramsProgress.setMargins(context.getResources().getDimensionPixelSize(
                R.dimen.installing_list_left_margin), paramsProgress.topMargin,
                paramsProgress.rightMargin, paramsProgress.bottomMargin);
        // Nothing in this class restores these margins or this width, so a card rebound later with
        // status 1, 2 or 4 keeps the installing layout.
        progressBar.setLayoutParams(paramsProgress);
        if (null != companyView) {
            LogUtil.logDebug("mCompanyView != null");
            // Unlike the normal path in bind, state 6 hides the company line here; only state 0
            // shows it.
            if (state == 0) {
                companyView.setVisibility(View.VISIBLE);
            } else {
                companyView.setVisibility(View.INVISIBLE);
            }
        }
        if (null != popupMenuButton) {
            LogUtil.logDebug("mPopupMenu != null");
            // The menu button is always removed in the installing layout.
            popupMenuButton.setVisibility(View.GONE);
        }
        updateStatusView(context);
        updateProgressBar();
        LogUtil.logTrace("end");
    }
}
