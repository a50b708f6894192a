/*
 * Wraps one download progress notification. The constructor fixes its id and creation time,
 * showNotification posts the shared builder only when the current stylist approves, and
 * cancelNotification removes the notification by the same id. Until setStylist installs another
 * stylist, the default one declines every update, so showNotification posts nothing.
 */
package com.ixvano.android.applicationmanager.download;

import android.app.NotificationManager;
import android.content.Context;

import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import com.ixvano.android.applicationmanager.notification.NotificationIdGenerator;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

class DownloadProgressNotification {
	private NotificationBuilder _builder;
	private Context _context;
	private int _notificationId = -1;

	/**
	 * Starts as the declining stylist, so call setStylist before showNotification can post
	 * anything.
	 */
	private IStylist _stylist = new DormantStylist();

	/**
	 * Receives the shared builder and id, and returning true makes showNotification post the
	 * builder.
	 */
	interface IStylist {
		boolean shouldUpdate(NotificationBuilder builder, int notificationId);
	}

	private static class DormantStylist implements IStylist {
		@Override
		public boolean shouldUpdate(NotificationBuilder builder, int notificationId) {
			return false;
		}
	}

	DownloadProgressNotification(Context context, String item) {
		_context = context;
		// A non-null item name gets its id from idFromName, and a null name falls back to nextId.
		_notificationId = (item != null)? NotificationIdGenerator.idFromName(item)
				: NotificationIdGenerator.nextId(_context);
		_builder = new NotificationBuilder(_context);
		_builder.setWhen(System.currentTimeMillis());
	}

	private NotificationManager getNotificationManager() {
		return (NotificationManager)_context.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	final int getNotificationId() {
		return _notificationId;
	}

	final void showNotification() {
		if (_stylist.shouldUpdate(_builder, _notificationId)) {
			CommonUtil.showNotification(getNotificationManager(), _notificationId, _builder);
		}
	}

	final void cancelNotification() {
		LogUtil.debug("cancelNotify notification id = " + _notificationId);
		CommonUtil.cancelNotification(_context, _notificationId);
	}

	final void setStylist(IStylist stylist) {
		_stylist = stylist;
	}
}
