/*
 * Reacts to broadcasts by matching the intent action against decoded strings and updating the
 * recommend state held by the RecommendManager. It stops early, logging only, when the manager
 * collector or recommend manager is missing or when recommend is disabled. One group of actions
 * resets settings and provisioning, stores a hash value and restarts provisioning. Another
 * compares the incoming hash with the stored one to schedule an upload. A third clears the hash
 * when a result extra is 0. Follow-up work runs two seconds later on a Handler bound to the
 * receiving thread's looper.
 */
package com.ixvano.android.applicationmanager.auth.commonid;

import codec.TextDecoder;

import decoder.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ixvano.android.applicationmanager.firebase.FirebaseFcmManager;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.ProvisioningManager;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.recommend.RecommendPreferences;
import com.ixvano.android.applicationmanager.server.RecommendServiceInfoList;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

/** Receiver for common ID change broadcasts. **/
public class CommonIdBroadcastReceiver extends BroadcastReceiver {
	
	// ##################################################
	// Constants
	// ##################################################
	
	/** Delay before the delayed tasks are run. **/
	private static final long DELAY_REGIST_REGISTRATIONID = 2000; // two seconds
	
	private static final String ACTION_DOCOMOID_SET_DEFAULT = "";
	private static final String ACTION_DOCOMOID_REMOVED = "";

	// ##################################################
	// Public implementation
	// ##################################################
	
	@Override
	public void onReceive( final Context context, final Intent intent ) {
		
		String action = intent.getAction();
		LogUtil.debug( StringDecoder.decode( 118, "" ) + action );
		String dCommonIdHashValue = intent.getStringExtra(
				StringDecoder.decode( 90, "" ));
		LogUtil.debug( StringDecoder.decode( 214, "" ) + dCommonIdHashValue );



		// A null collector sends control to the final else branch, which logs the action and
		// returns without touching any state.
		final ManagerCollector collector = ApplicationManager.getCollector( context );

		if ( null != collector ) {
			final RecommendManager recommendManager = collector.getRecommendManager();
			if ( null != recommendManager ) {
				// Check whether setting is enabled
				boolean isEnabled = recommendManager.isRecommendEnabled();
				LogUtil.info( StringDecoder.decode( 351, "" ) + isEnabled );
				// A disabled recommend setting ends the call here, before any action is inspected,
				// so none of the branches below run.
				if( !isEnabled ) {
					// In case Application recommend setting is disabled, do nothing.
					LogUtil.logWarning( StringDecoder.decode( 5, "" ) );
					LogUtil.exitMethod();
					return;
				}

				if( StringDecoder.decode( 517, "" ).equals( action )
						|| StringDecoder.decode( -109, "" ).equals( action ) ) {
					handleCommonIdChanged( recommendManager );

					// Provisioning is reset here, before the hash and enabled state are written,
					// and started again at the end of this block, after they have been written.
					CommonUtil.clearNotificationState(context);
					Utils.setUpContext( context );

					ProvisioningManager provManager = collector.getProvisioningManager();
					if( null != provManager ) {
						provManager.resetProvisioning();
					}

					if( StringDecoder.decode( 779, "" ).equals( action )) {
						// Stores an empty hash and turns recommend back on, whatever hash the
						// intent carried.
						CommonUtil.storeHashedValue(context, "");
						RecommendPreferences.setEnabledState( context, true );
					}
					if (StringDecoder.decode( 57, "" ).equals( action ) ) {
						// The hash is written and recommend re-enabled only when the incoming
						// value differs from the saved one. A repeat of the same value leaves the
						// preferences as they are.
						if (!CommonUtil.matchesSavedValue(context, dCommonIdHashValue)) {
							CommonUtil.storeHashedValue(context, dCommonIdHashValue);
							RecommendPreferences.setEnabledState(context, true);
						}
					}

					if( null != provManager ) {
						LogUtil.info( StringDecoder.decode( 6, "" ) );
						provManager.startProvisioning();
					}

					Utils.checkForUpdate(context);
				}

				// This test is not chained to the block above, so it is evaluated whether or not
				// that block ran.
				if( StringDecoder.decode( 6, "" ).equals( action ) ) {
					// Hash value stored for the previous login
					String previousHashValue =  recommendManager.getHashedValue();
					LogUtil.info( StringDecoder.decode( 2401, "" ) + previousHashValue );
					// We check the given hashedValue against the stored one to know if there's been a change in login.
					if( null != dCommonIdHashValue ) {
						if( !dCommonIdHashValue.isEmpty() ) {
							if ( !dCommonIdHashValue.equals( previousHashValue ) ) {
								// Final copy that the delayed Runnable captures and stores as the
								// new hash when it runs.
								final String hashValue = dCommonIdHashValue;
								new Handler( Looper.myLooper() ).postDelayed(
										new Runnable() {
											public void run() {
												LogUtil.info( TextDecoder.decode( "", 4 ) );
												// Stores the new hash, then builds a fresh service
												// list and starts the upload. This runs 2000 ms
												// after the broadcast.
												recommendManager.setHashedValue( hashValue );
												RecommendServiceInfoList serviceList = new RecommendServiceInfoList(context);
												recommendManager.setServiceInfoList(serviceList);
												recommendManager.startUpload(null, null,	null);
											}
										},
										DELAY_REGIST_REGISTRATIONID
								);
							} else
								LogUtil.info( StringDecoder.decode( 56, "" ) );} else
							LogUtil.info( StringDecoder.decode( 132, "" ) );}
					else
						LogUtil.info( StringDecoder.decode( -2, "" ) );

					// Restart the service after a short delay.
					new Handler(Looper.myLooper()).postDelayed(
							new Runnable() {
								public void run() {
									LogUtil.info( TextDecoder.decode( "", 3 ) );
									FirebaseFcmManager.resetIfDisabled( context );

									Utils.startManagerService( context );
								}
							},
							DELAY_REGIST_REGISTRATIONID
					);
				} else if( StringDecoder.decode( 5, "" ).equals( action ) ) {
					// A missing extra yields -1, which falls to the else branch and is only
					// logged.
					int result = intent.getIntExtra( StringDecoder.decode( -58, "" ), -1 );
					if( result == 0 ) {
						// Clear the stored hash value and restart the service after a short delay
						LogUtil.info( StringDecoder.decode( -85, "" ) );
						// Resetting the hash to "" means any later non-empty hash fails the
						// equality check above and schedules a new upload.
						recommendManager.setHashedValue( "" );
						recommendManager.clearUploadData();
						new Handler(Looper.myLooper()).postDelayed(
								new Runnable() {
									public void run() {
										LogUtil.info( TextDecoder.decode( "", 75 ) );
										FirebaseFcmManager.resetIfDisabled( context );

										Utils.startManagerService( context );
									}
								},
								DELAY_REGIST_REGISTRATIONID
						);
					} else {
						LogUtil.info( StringDecoder.decode( 6, "" ) + result );
					}
				}

			} else {
				// No recommend manager means nothing can be updated, so the action is logged and
				// the method exits.
				LogUtil.verbose( StringDecoder.decode( 3, "" ) + action );
				LogUtil.exitMethod();
				return;
			}
			
		} else {
			// Do nothing as it is manager service is not available
			LogUtil.verbose( StringDecoder.decode( 22, "" ) + action );
			LogUtil.exitMethod();
			return;
		}

		// Exit logging for paths that reach the end; each early return calls exitMethod itself
		// before returning.
		LogUtil.exitMethod();
	}

	/**
	 * Puts the recommend preferences into a fresh state: settings reset, agreement state set to 2,
	 * recommend switched off. The caller runs this before the provisioning reset.
	 */
	private void handleCommonIdChanged(RecommendManager recommendManager ){
		LogUtil.enterMethod();
		recommendManager.resetSettings();

		// Integer.parseInt("0") yields 0, so the agreement state is set to 2 on every call.
		if( Integer.parseInt( "0" ) == 0 ) {
			// Update Agreement state preference
			recommendManager.setAgreementState( 2 );
		}
		// Reset recommend on/off state preference
		recommendManager.setRecommendState( false );

		LogUtil.exitMethod();
	}


}
