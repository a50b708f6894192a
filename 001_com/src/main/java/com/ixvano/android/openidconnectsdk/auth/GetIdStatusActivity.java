/*
 * Asks a separately installed ID manager app, through a bound service, for the status of an ID and
 * returns the outcome to the caller as a result Intent. onCreate reads the parameters from the
 * launching Intent or from saved state, and onResume starts the request once per instance.
 * startRequest checks that the app is installed, then runs fetchIdStatus on a background thread:
 * it binds, blocks until connected, calls getIdStatus with idStatusCallback and unbinds. The
 * service's answer comes through onCompleteGetIdStatus, which maps the code and finishes. Every
 * failure path finishes with a negative code and the same extra keys.
 */
package com.ixvano.android.openidconnectsdk.auth;

import idservice.IDimService;
import idservice.IdStatusCallbacks;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import logging.Logger;

public class GetIdStatusActivity extends Activity {
	private int appReqId;
	private String id;
	private String serviceKey;
	private String tokenStatusCode;
	private boolean requestStarted = false;

	/**
	 * Single-thread executor for fetchIdStatus: bindLatch.await blocks, and Android delivers
	 * ServiceConnection callbacks on the main thread, so waiting there would never be released.
	 */
	private ExecutorService executor;

	protected IDimService appService;

	/**
	 * Both callbacks count the latch down, so the waiting thread wakes on connect or on
	 * disconnect; after a disconnect appService is null.
	 */
	private ServiceConnection serviceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder binder) {
			Logger.d("mIDimServiceAppService.onServiceConnected");
			appService = IDimService.Stub.asInterface(binder);
			bindLatch.countDown();
		}

		@Override
		public void onServiceDisconnected(ComponentName name) {
			Logger.d("mIDimServiceAppService.onServiceDisconnected");
			appService = null;
			bindLatch.countDown();
		}
	};

	/**
	 * Replaced with a fresh latch of count one on every bind attempt.
	 */
	private CountDownLatch bindLatch;

	private boolean bindAppService() throws InterruptedException {
		Logger.d("bindAppServiceApp");
		bindLatch = new CountDownLatch(1);
		boolean isBound = false;
		// Explicit component in another package; the double-brace form creates an anonymous Intent
		// subclass.
		Intent serviceIntent = new Intent() {{
			setClassName("com.ixvano.android.idmanager",
					"com.ixvano.android.idmanager.DimServiceAppService");
		}};
		try {
			// BIND_AUTO_CREATE starts the service if it is not running; a false return or a
			// SecurityException leaves isBound false, so bindAppService returns false.
			isBound = getApplicationContext().bindService(serviceIntent,
					serviceConnection, Context.BIND_AUTO_CREATE);
			if (!isBound) {
				Logger.d("Failed to bindAppServiceApp");
			}
		} catch (SecurityException e) {
			Logger.e(e, "Failed to bindAppServiceApp");
		}
		// Without a binding no connection callback arrives to release the latch
		if (isBound) {
			bindLatch.await();
		}
		return isBound;
	}

	private void unbindAppService() {
		Logger.d("unbindIdAppServiceCustom");
		// Unbinds only while a binder is held; once onServiceDisconnected has cleared appService,
		// unbindService is not called.
		if (appService != null) {
			getApplicationContext().unbindService(serviceConnection);
			appService = null;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BrowserUtils.registerBackDisableCallback(this);
		if (savedInstanceState == null) {
			Intent intent = getIntent();
			// A fresh launch always uses request id 0; only a restored instance reads a saved
			// value.
			appReqId = 0;
			id = intent.getStringExtra("ID");
			serviceKey = intent.getStringExtra("SERVICE_KEY");
			tokenStatusCode = intent.getStringExtra("TOKEN_STATUS_CODE");
		} else {
			appReqId = savedInstanceState.getInt("APP_REQ_ID", 0);
			id = savedInstanceState.getString("ID", null);
			serviceKey = savedInstanceState.getString("SERVICE_KEY", null);
			tokenStatusCode = savedInstanceState.getString("TOKEN_STATUS_CODE", null);
		}

		// A missing or empty key finishes with -10998, but onCreate still goes on to create the
		// executor that onDestroy shuts down.
		if (TextUtils.isEmpty(serviceKey)) {
			finishWithError(-10998);
		}

		executor = Executors.newSingleThreadExecutor();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// shutdownNow interrupts the worker, so a pending bindLatch.await throws
		// InterruptedException, which fetchIdStatus catches before unbinding.
		executor.shutdownNow();
		BrowserUtils.unregisterBackDisableCallback(this);
    }

	/**
	 * Back does nothing, so the activity ends only through paths that set a result.
	 */
	@Override
	public void onBackPressed() {
		// do nothing
	}

	@Override
	protected void onResume() {
		super.onResume();
		// requestStarted keeps this instance from sending the request a second time when it
		// resumes again. It is not saved: a request sent by a previous instance reports back to
		// that instance, so a recreated one sends it again.
		if (!requestStarted) {
			requestStarted = true;
			startRequest();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("APP_REQ_ID", appReqId);
		outState.putString("ID", id);
		outState.putString("SERVICE_KEY", serviceKey);
		outState.putString("TOKEN_STATUS_CODE", tokenStatusCode);
	}

	private void startRequest() {
		if (IdAppInstallChecker.checkInstalled(this) == IdAppInstallChecker.InstallState.INSTALLED) {
			final GetIdStatusActivity activity = this;
			executor.execute(() -> {
				int resultCode = activity.fetchIdStatus();
				// Zero means the answer arrives later through the callback; any other value,
				// including -1 when binding failed or was interrupted, finishes at once with
				// -10999.
				if (resultCode != 0) {
					finishWithError(-10999);
				}
			});
		} else {
			finishWithError(-10997);
		}
	}

	/**
	 * Always sets RESULT_OK and carries the outcome in the "result" extra; for example a service
	 * result of -3 is returned as -10003.
	 */
	private void onIdStatusResult(int appReqId, int result, String id, boolean isDefault, boolean hasMsn, boolean authStatus) {
		Logger.d("getIdStatus result: " + result);
		final int resultCode = mapErrorCode(result);
		setResult(RESULT_OK, new Intent() {
			{
				putExtra("result", resultCode);
				putExtra("id", id);
				putExtra("isDefault", isDefault);
				putExtra("hasMsn", hasMsn);
				putExtra("authStatus", authStatus);
			}
		});
		finish();
	}

	/**
	 * 3 passes through, the listed negative codes are shifted by -10000, and every other value,
	 * such as 0 or -1, becomes -10001.
	 */
	protected int mapErrorCode(int code) {
		switch (code) {
		case 3:
			return 3;
		case -12:
			return -10012;
		case -10:
			return -10010;
		case -3:
			return -10003;
		case -2:
			return -10002;
		default:
			return -10001;
		}
	}

	/**
	 * Returns -1 unless getIdStatus was actually called; the binding lasts only for that
	 * synchronous call.
	 */
	private synchronized int fetchIdStatus() {
		Logger.d("GetIdStatusActivity mAppReqId: " + appReqId + ", mId: " + id + ", mServiceKey: " + serviceKey + ", mTokenStatusCode: " + tokenStatusCode);
		int result = -1;
		try {
			if (bindAppService()) {
				result = appService.getIdStatus(
						appReqId,
						id,
						serviceKey,
						tokenStatusCode,
						idStatusCallback);
			}
		} catch (InterruptedException | RemoteException e) {
			Logger.e(e, "Failed to complete getIdStatus");
		} finally {
			// Runs on every path, including after an interruption or a RemoteException.
			unbindAppService();
		}
		return result;
	}

	/**
	 * Only onCompleteGetIdStatus acts; all the other callbacks are left empty.
	 */
	private final IdStatusCallbacks.Listener idStatusCallback = new IdStatusCallbacks.Listener() {

		@Override
		public void onCompleteAppInfoRequest(int appReqId, int result, String name, String version, String packageSignature) {
		}

		@Override
		public void onCompleteRequest(int appReqId, int result) {
		}

		@Override
		public void onCompleteGetIdStatus(int appReqId, int result, String id, boolean isDefault, boolean hasMsn, boolean authStatus) {
			Logger.debugValues("onCompleteGetIdStatus appReqId: ","" + appReqId + ", result: " + result + ", isDefault: " + isDefault + ", hasMsn: " + hasMsn + ", authStatus: " + authStatus);

			onIdStatusResult(appReqId, result, id, isDefault, hasMsn, authStatus);
		}

		@Override
		public void onCompleteMsnRequest(int appReqId, int result, String msn, String id, String errMessage) {
		}

		@Override
		public void onCompleteSecurityCodeRequest(int appReqId, int result, String securityCode, String serviceSessionId) {
		}

		@Override
		public void onCompleteActionRequest(int appReqId, int result, String action, String securityCode, String serviceSessionId) {
		}
	};

	/**
	 * Uses the same extra keys as a real result, with a null id and false flags, so the caller
	 * reads one shape in both cases.
	 */
	protected void finishWithError(int code) {
		Logger.d("error finished: " + code);
		setResult(RESULT_OK, new Intent() {
			{
				putExtra("result", code);
				putExtra("id", (String) null);
				putExtra("isDefault", false);
				putExtra("hasMsn", false);
				putExtra("authStatus", false);
			}
		});
		finish();
	}
}
