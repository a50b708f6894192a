/*
 * Listens for package removals while registered. For each real removal it deletes the package's
 * record from the install database and tells the listener if a record was deleted, and removals
 * that are part of an update are skipped. register must come first, and unregister clears the
 * context, database and listener, so a later register starts fresh.
 */
package com.ixvano.android.applicationmanager.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixvano.android.applicationmanager.util.LogUtil;

public final class PackageRemoveReceiver extends BroadcastReceiver {

	private Context _context = null;

	private InstallDatabase _db = null;
	private PackageRemoveListener _notifyListener = null;

	public void setListener( final PackageRemoveListener listener ) {
		_notifyListener = listener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		Uri uri = intent.getData();
		String removePackage = null;
		if ( null != uri ) {
			removePackage = uri.getSchemeSpecificPart();
		}
		// EXTRA_REPLACING is true when the removal belongs to a reinstall or update, so no record
		// is deleted then.
		boolean isReplacing = intent.getBooleanExtra( Intent.EXTRA_REPLACING, false );

		if ( isReplacing ) {
			LogUtil.info( "replaced application: " + removePackage );
			return;
		}

		LogUtil.info( "removed application: " + removePackage );

		boolean isRemoved = false;
		if ( _db != null ) {
			isRemoved = _db.deleteByPackageName( removePackage );
		}

		// The listener hears only of packages whose record deleteByPackageName reported as
		// removed.
		if ( ( isRemoved ) && ( _notifyListener != null ) ) {
			LogUtil.debug( "notifyPackageRemoved" );
			_notifyListener.onPackageRemoved( removePackage );
		}
	}

	public void unregister() {
		if ( null == _context ) {
			return;
		}

		_context.unregisterReceiver( this );
		_context = null;

		_db = null;

		_notifyListener = null;
	}

	public void register( final Context context, final InstallDatabase db ) {

		if ( null != _context ) {
			return;
		}

		_context = context;

		_db = db;

		final IntentFilter filter = new IntentFilter( "android.intent.action.PACKAGE_REMOVED" );
		filter.addDataScheme( "package" );

		_context.registerReceiver( this, filter );
	}
}
