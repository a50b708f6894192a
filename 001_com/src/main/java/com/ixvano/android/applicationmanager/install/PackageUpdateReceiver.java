/*
 * Listens for package additions and changes while registered, asks the install manager whether the
 * package is installed, and if so passes the package name to the listener. register stores the
 * context and manager and subscribes to package broadcasts, while unregister undoes this and also
 * drops the listener. Broadcasts with no package name are ignored.
 */
package com.ixvano.android.applicationmanager.install;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;

import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.util.LogUtil;

public final class PackageUpdateReceiver extends BroadcastReceiver {

	private Context _context = null;

	private InstallManager _manager = null;
	private PackageUpdateListener _notifyListener = null;

	public void unregister() {

		LogUtil.methodStart();
		if ( null == _context ) {
			LogUtil.error( "context is null." );
			return;
		}

		_context.unregisterReceiver( this );
		_context = null;

		_manager = null;

		_notifyListener = null;

		LogUtil.methodEnd();
	}

	public void register( final Context context, final InstallManager manager ) {

		LogUtil.methodStart();

		// A repeat register while already registered is ignored, keeping the first context and
		// manager.
		if ( null != _context ) {
			LogUtil.error( "context is null." );
			return;
		}

		_context = context;

		_manager = manager;

		final IntentFilter filter = new IntentFilter( "android.intent.action.PACKAGE_ADDED" );
		// One filter covers both the ADDED and CHANGED actions, and the package data scheme limits
		// it to broadcasts carrying a package URI.
		filter.addAction( "android.intent.action.PACKAGE_CHANGED" );
		filter.addDataScheme( "package" );

		_context.registerReceiver( this, filter );

		LogUtil.methodEnd();
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		LogUtil.methodStart();

		Uri uri = intent.getData();
		String addedPackage = null;
		if ( null != uri ) {
			addedPackage = uri.getSchemeSpecificPart();
		}

		if ( addedPackage == null ) {
			LogUtil.trace( "Package name is null." );
			return;
		}

		// Read for logging only, so replaced and fresh installs are treated alike.
		boolean isReplaced = intent.getBooleanExtra( Intent.EXTRA_REPLACING, false );

		LogUtil.info( "added/changed application: " + addedPackage );
		LogUtil.info( "replaced                 : " + isReplaced );

		boolean isInstalled = false;
		if ( _manager != null ) {
			isInstalled = _manager.isInstalled( addedPackage );

			LogUtil.info( "isInstalled : " + isInstalled );
		}

		if ( ( isInstalled ) && ( _notifyListener != null ) ) {
			LogUtil.debug( "notifyPackageUpdated" );
			// isInstalled is always true here, so the listener never receives false.
			_notifyListener.onPackageUpdated( addedPackage, isInstalled );
		}

		LogUtil.methodEnd();
	}

	public void setListener( final PackageUpdateListener listener ) {
		_notifyListener = listener;
	}
}
