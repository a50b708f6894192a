/*
 * Keeps a screen's activities registered with the shared ApplicationManager. When the manager
 * reports its condition, or the caller forces it, a two-button AlertDialog is shown, and its OK
 * button finishes every registered activity. The single dialog field is the shared state:
 * showExistDialog creates a dialog only when none is open, and the dismiss methods and
 * finishAllActivities reset the field to null. The many short aliases all funnel into a handful of
 * real methods. A caller learns that the dialog is gone through Callbacks.onExistDialogDismissed,
 * but only when it passed waitDismiss as true.
 */
package com.ixvano.android.applicationmanager.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class AppManagerExistListner {
	/**
	 * Receives the dismissal notice; whenever showExistDialog runs with waitDismiss true this must
	 * be non-null, because it is called without a null check.
	 */
	private Callbacks callbacks;

	/**
	 * The dialog currently on screen, or null; a non-null value stops showExistDialog from
	 * building a second one.
	 */
	private AlertDialog dialog = null;
	/**
	 * Taken once from the singleton; a null here turns every method that uses the manager into a
	 * no-op.
	 */
	private ApplicationManager applicationManager = ApplicationManager.getInstance();

	/** Implementers write one of the two names; the listener calls onExistDialogDismissed. */
	public static interface Callbacks {
		/**
		 * If both methods are overridden, this one wins, and appManagerExistCallback runs only
		 * when the override calls it.
		 */
		public default void onExistDialogDismissed() { appManagerExistCallback(); }

		public default void appManagerExistCallback() { }
	}
	
	public void registerActivity(Activity activity) {
		if (applicationManager == null) return;
		applicationManager.registerActivity(activity);
	}
	
	public void unregisterActivity(Activity activity) {
		if (applicationManager == null) return;
		applicationManager.unregisterActivity(activity);
	}
	
	public void registerNamedActivity(Activity activity, String className) {
		if (applicationManager == null) return;
		applicationManager.registerNamedActivity(activity, className);
	}

	public void unregisterNamedActivity(Activity activity, String className) {
		if (applicationManager == null) return;
		applicationManager.unregisterNamedActivity(activity, className);
	}
	
	public void release() {
		if (applicationManager == null) return;
		applicationManager.release();
	}
	
	public void setCallbacks(Callbacks callbacks) {
		this.callbacks = callbacks;
	}

	// ---- the forms the screens call: forwards to the methods above ----

	/** How the screen was started (1: without a startup type); kept for the screen's lifetime. */
	private int startMode;

	public void setStartMode(int mode) { this.startMode = mode; }

	/**
	 * Alias of setStartMode; both write startMode.
	 */
	public void setMode(int mode) { setStartMode(mode); }

	/**
	 * register, attach and bind only add the activity to the manager; none of them shows the
	 * dialog.
	 */
	public void register(Activity activity) { registerActivity(activity); }

	public void attach(Activity activity) { registerActivity(activity); }

	public void bind(Activity activity) { registerActivity(activity); }

	public void unregister(Activity activity) { unregisterActivity(activity); }

	public void detach(Activity activity) { unregisterActivity(activity); }

	public void unbind(Activity activity) { unregisterActivity(activity); }

	/**
	 * The two-argument forms pass the caller's class name through to the manager's named
	 * registration.
	 */
	public void register(Activity activity, String className) { registerNamedActivity(activity, className); }

	public void initialize(Activity activity, String className) { registerNamedActivity(activity, className); }

	public void bindForCaller(Activity activity, String className) { registerNamedActivity(activity, className); }

	public void unregister(Activity activity, String className) { unregisterNamedActivity(activity, className); }

	public void unbindForCaller(Activity activity, String className) { unregisterNamedActivity(activity, className); }

	public void addCallbacks(Callbacks callbacks) { setCallbacks(callbacks); }

	/**
	 * Clears whatever Callbacks is set, whichever instance is passed in.
	 */
	public void removeCallbacks(Callbacks callbacks) { setCallbacks(null); }

	/**
	 * The five check forms are all the same call to showExistDialog.
	 */
	public void check(Context context, boolean waitDismiss, boolean force) { showExistDialog(context, waitDismiss, force); }

	public void checkExist(Context context, boolean waitDismiss, boolean force) { showExistDialog(context, waitDismiss, force); }

	public void checkAppManagerExist(Context context, boolean waitDismiss, boolean force) { showExistDialog(context, waitDismiss, force); }

	public void checkAppManagerExists(Context context, boolean waitDismiss, boolean force) { showExistDialog(context, waitDismiss, force); }

	public void show(Context context, boolean waitDismiss, boolean force) { showExistDialog(context, waitDismiss, force); }

	/** On destroy: the dialog is closed, the activities stay. */
	public void unregister() { dismissExistDialogOnly(); }

	/**
	 * reset and cancel behave like the no-argument unregister, which, unlike unregister(Activity),
	 * leaves the manager's registrations untouched.
	 */
	public void reset() { dismissExistDialogOnly(); }

	public void cancel() { dismissExistDialogOnly(); }

	/** When the user leaves the screen: an open dialog is closed and the activities finish. */
	public void onUserLeave() { dismissExistDialogAndFinish(); }

	public void onUserLeaveHint() { dismissExistDialogAndFinish(); }

	public void handleUserLeaveHint() { dismissExistDialogAndFinish(); }

	public void notifyUserLeaveHint() { dismissExistDialogAndFinish(); }

	/**
	 * dismiss and pause also finish the activities, but only while a dialog is open; with no
	 * dialog they do nothing.
	 */
	public void dismiss() { dismissExistDialogAndFinish(); }

	public void pause() { dismissExistDialogAndFinish(); }
	
	/**
	 * Passing force as true skips the manager's check and treats the condition as present. A
	 * dialog is built only when the condition holds and no dialog is open. In every other case,
	 * including a dialog that is already showing, a waitDismiss caller is notified at once.
	 * Example: force false, manager returns true, dialog null, so the dialog is shown and the
	 * notification waits for a cancel.
	 */
	public void showExistDialog(Context context, final boolean waitDismiss, boolean force) {
		if (applicationManager == null) return;
		boolean exist = force;
		if (!force) {
			exist = applicationManager.isAppManagerExist(context);
		}

		if (exist && dialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context);
			builder.setTitle(R.string.application_version_up_dialog);
			builder.setMessage(R.string.application_version_up);
			// OK finishes all activities, and finishAllActivities nulls the field; a button press
			// dismisses rather than cancels, so onCancel and its notification do not run on this
			// path.
			builder.setPositiveButton(R.string.application_version_up_dialog_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					LogUtil.logDebug("checkAppMgrExistDialog ok");
					finishAllActivities();
				}
			});
			builder.setNegativeButton(R.string.application_version_up_dialog_close, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					// Close goes through cancel so that the onCancel handler below clears the
					// field and notifies, the same as for other cancels.
					dialog.cancel();
				}
			});
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LogUtil.logDebug("checkAppMgrExistDialog cancel");
					// The field is cleared before the callback, so a callback that calls
					// showExistDialog again can build a fresh dialog.
					dismissExistDialogOnly();
					if (waitDismiss) {
						callbacks.onExistDialogDismissed();
					}
				}
			});
			
			// The back key and a touch outside the dialog also cancel it, so they reach the same
			// onCancel handling as Close.
			builder.setCancelable( true );
			AlertDialog exDialog = builder.create();
			exDialog.setCanceledOnTouchOutside(true);
			// Stored before show, so a repeat call while the dialog is visible takes the else
			// branch.
			dialog = exDialog;
			dialog.show();
		} else {
			if (waitDismiss) {
				callbacks.onExistDialogDismissed();
			}
		}
	}
	
	public void dismissExistDialogAndFinish() {
		if (applicationManager == null) return;
		// Activities are finished only when a dialog was open; otherwise the call has no effect.
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
			finishAllActivities();
			LogUtil.logDebug("dismissAppMgrExistDialog");
		}
	}
	
	/**
	 * アプリケーション終了ダイアログを閉じる(Activityは終了しない)
	 */
	public void dismissExistDialogOnly() {
		if (applicationManager == null) return;
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
			LogUtil.logDebug("dismissAppMgrExistDialogOnly");
		}
	}
	
    private final void finishAllActivities() {
		if (applicationManager == null) return;
    	LogUtil.logDebug("起動中のActivityの数：" + String.valueOf(applicationManager.getActivityCount()));
    	
    	// Set before the first finish() and not reset in this method.
    	applicationManager.setFinishing(true);
    	
    	for (String key : applicationManager.getActivityMap().keySet()) {
    		// A failure on one activity is logged, and the loop goes on to the rest.
    		try {
    			applicationManager.getActivityMap().get(key).finish();
    			LogUtil.logDebug("Activity名：" + String.valueOf(applicationManager.getActivityMap().get(key)));
			} catch (Exception e) {
				LogUtil.logWarningWithException("エラー　Activity名：" + String.valueOf(applicationManager.getActivityMap().get(key)), e);
			}
    	}
    	// The map is emptied only after every entry has been visited, so the loop never iterates a
    	// map that is being cleared.
    	applicationManager.clearActivities();

        applicationManager.onActivitiesFinished();
		// Also nulls the field, so the OK path, where the dialog closes itself, leaves no stale
		// reference behind.
		dialog = null;
	}
    
    /**
     * finishMode 0 finishes every entry, 1 finishes each entry whose key does not start with
     * "recommend", 2 finishes only those that do, and any other value finishes none. Example: with
     * keys "recommendTop" and "main", mode 1 finishes only "main". setFinishing(true) is set for
     * every mode.
     */
    public void finishActivities(int finishMode) {
		if (applicationManager == null) return;
        LogUtil.logDebug("Activity count: " + String.valueOf(applicationManager.getActivityCount()));
        LogUtil.logDebug("finishMode: " + finishMode);

        applicationManager.setFinishing(true);

        for (String key : applicationManager.getActivityMap().keySet()) {
            try {
                switch (finishMode) {
                case 0: // all
                    LogUtil.logDebug("Activity name :" + String.valueOf(applicationManager.getActivityMap().get(key)));
                    applicationManager.getActivityMap().get(key).finish();
                    break;
                case 1: // all except recommend
                    if (!key.startsWith("recommend")) {
                        LogUtil.logDebug("Activity name :" + String.valueOf(applicationManager.getActivityMap().get(key)));
                        applicationManager.getActivityMap().get(key).finish();
                    }
                    break;
                case 2: // recommend
                    if (key.startsWith("recommend")) {
                        LogUtil.logDebug("Activity name :" + String.valueOf(applicationManager.getActivityMap().get(key)));
                        applicationManager.getActivityMap().get(key).finish();
                    }
                    break;
                default:
                    break;
                }
            } catch (Exception e) {
                LogUtil.logWarningWithException("Activity name :" + String.valueOf(applicationManager.getActivityMap().get(key)), e);
            }
        }

        // Only mode 0 empties the map and reports completion; with modes 1 and 2 the finished
        // activities stay registered.
        if (finishMode == 0) {
            applicationManager.clearActivities();

            applicationManager.onActivitiesFinished();
            dialog = null;
        }
    }

}
