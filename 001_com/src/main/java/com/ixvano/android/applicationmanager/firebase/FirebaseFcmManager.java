/*
 * Registers the device for Firebase Cloud Messaging, sends the resulting token to a push server,
 * and passes incoming push data to DamIpPushAnalyze. Registration progress is kept as an integer
 * status in the default shared preferences. initialize only proceeds when that status reads as the
 * reset value: it marks the status pending, checks Google Play services, then requests a token
 * whose completion listener leads through uploadToken and sendTokenToServer to
 * onConnectionFinished. Failures along that path store the reset value so a later initialize can
 * retry. The static registrationPending flag, set by startRegistration, makes the finishing step
 * restart the manager service instead of recording the server result.
 */
package com.ixvano.android.applicationmanager.firebase;

import KeyedLiteralStrings.KeyedStringDecoder;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.preference.PreferenceManager;

import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.ixvano.android.applicationmanager.server.IpPushServerConnection;
import com.ixvano.android.applicationmanager.server.IpPushServerRequest;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FirebaseFcmManager implements IpPushServerConnection.ConnectionFinishCallback
{
	/**
	 * Static, so it is shared by every instance; set only by startRegistration and cleared by the
	 * token-failure branch or by onConnectionFinished.
	 */
	private static boolean registrationPending = false;

	/**
	 * Null until initialize or onIntentReceived stores a context; the token listener and the
	 * server callback read it later, so one of those must run first.
	 */
	private Context m_Context = null;

	public FirebaseFcmManager()
	{
		LogUtil.enterMethod();
		LogUtil.exitMethod();
	}

	private boolean checkRegistration()
	{
		LogUtil.enterMethod();

		boolean isValid = true;

		// Zero is ConnectionResult.SUCCESS; any other code, such as missing or outdated Play
		// services, makes registration invalid.
		final int resultCode = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(m_Context.getApplicationContext());
		LogUtil.logInfo(KeyedStringDecoder.decode(75, "").concat(String.valueOf(resultCode)));
		if (resultCode == 0)
		{
			LogUtil.logInfo(KeyedStringDecoder.decode(-4, ""));
			isValid = true;
		}
		else
		{
			LogUtil.logInfo(KeyedStringDecoder.decode(12, ""));
			isValid = false;
		}
		LogUtil.logTrace(KeyedStringDecoder.decode(2303, "").concat(String.valueOf(isValid)));
		return isValid;
	}

	/**
	 * Falls back to 0 (ResetStatusValue) when nothing is stored, so a first run counts as reset
	 * and initialize will register.
	 */
	private static int readStatus(Context context)
	{
		LogUtil.enterMethod();

		final SharedPreferences f_prefs = PreferenceManager.getDefaultSharedPreferences(context);
		int status = f_prefs.getInt(KeyedStringDecoder.decode(715, ""), 0);

		LogUtil.logTrace(KeyedStringDecoder.decode(-97, "").concat(String.valueOf(status)));
		return status;
	}

	public static void resetStatus(Context context)
	{
		LogUtil.enterMethod();

		storeStatus(context, ResetStatusValue);

		LogUtil.exitMethod();
	}

	/**
	 * Forces any status other than DisableStatusValue back to reset, so the next initialize starts
	 * a fresh registration.
	 */
	public static void resetIfNeeded(Context context)
	{
		LogUtil.enterMethod();

		if (readStatus(context) != DisableStatusValue)
		{
			storeStatus(context, ResetStatusValue);
			LogUtil.logInfo(KeyedStringDecoder.decode(112, ""));
		}

		LogUtil.exitMethod();
	}

	/**
	 * Does not start registration itself. A status still at pending means an earlier attempt never
	 * finished, so the flag is set and the next finish restarts the manager service. Any other
	 * status is cleared for initialize.
	 */
	public static void startRegistration(Context context)
	{
		LogUtil.enterMethod();
		LogUtil.logInfo(StringDecoder.decode("", 34).concat(String.valueOf(registrationPending)));

		int status = readStatus(context);
		if (status == PendingStatusValue)
		{
			registrationPending = true;
			LogUtil.logInfo(StringDecoder.decode("", -10));
		}
		else
		{
			storeStatus(context, ResetStatusValue);
			LogUtil.logInfo(StringDecoder.decode("", 385));
		}

		LogUtil.exitMethod();
	}

	/**
	 * Counterpart to resetIfNeeded: only a disabled status is cleared, and every other status is
	 * left as it is.
	 */
	public static void resetIfDisabled(Context context)
	{
		LogUtil.enterMethod();

		if (readStatus(context) == DisableStatusValue)
		{
			storeStatus(context, ResetStatusValue);
			LogUtil.logInfo(StringDecoder.decode("", 245));
		}

		LogUtil.exitMethod();
	}

	public void initialize(Context context)
	{
		LogUtil.enterMethod();

		if (context == null)
		{
			LogUtil.logTrace(KeyedStringDecoder.decode(5, ""));
			return;
		}

		m_Context = context;

		// Read the stored registration status.
		int status = readStatus(m_Context);
		// Only status 0 continues. A pending 1 returns here, so a second call while a token
		// request is still outstanding does not start another request.
		if (status != ResetStatusValue)
		{
			LogUtil.logTrace(KeyedStringDecoder.decode(37, "") + status);
			return;
		}

		// Mark registration as pending.
		storeStatus(m_Context, PendingStatusValue);

		// Check service availability.
		if (!checkRegistration())
		{
			// Restoring reset here lets a later initialize retry once Play services become
			// available; otherwise the status would stay pending.
			storeStatus(m_Context, ResetStatusValue);
			LogUtil.logInfo(KeyedStringDecoder.decode(107, ""));
			LogUtil.exitMethod();
			return;
		}

		// Runs asynchronously after initialize has returned, and uses whatever m_Context holds at
		// that time.
		final OnCompleteListener listener = new OnCompleteListener()
		{
			@Override
			public void onComplete(Task task)
			{
				LogUtil.enterMethod();

				if (task.isSuccessful())
				{
					// Task is raw here; getToken yields a String result, so the cast matches.
					String token = (String) task.getResult();
					LogUtil.logInfo(KeyedStringDecoder.decode(-55, "").concat(String.valueOf(token)));
					
					if (!TextUtils.isEmpty(token))
					{
						LogUtil.logInfo(KeyedStringDecoder.decode(4, ""));
						
						uploadToken(token);
					}
					else
					{
						storeStatus(m_Context, ResetStatusValue);
						LogUtil.logMessage(KeyedStringDecoder.decode(6, ""));
					}
				}
				else
				{
					// On a failed token request the status is cleared, and a flagged attempt
					// restarts the manager service. The success path leaves the flag for
					// onConnectionFinished to handle.
					storeStatus(m_Context, ResetStatusValue);
					LogUtil.logMessage(KeyedStringDecoder.decode(59, "") + task.getException());
					if (registrationPending)
					{
						LogUtil.logInfo(KeyedStringDecoder.decode(118, ""));
						registrationPending = false;
						Utils.startManagerService(m_Context);
					}
				}

				LogUtil.exitMethod();
			}
		};

		final FirebaseMessaging firebaseMsg = FirebaseMessaging.getInstance();
		firebaseMsg.getToken().addOnCompleteListener(listener);

		LogUtil.exitMethod();
	}

	/**
	 * m_Context is only replaced after a RemoteMessage extra is found, so an intent without one
	 * leaves the earlier context in place.
	 */
	public void onIntentReceived(Context context, Intent intent)
	{
		LogUtil.enterMethod();

		if (intent == null)
		{
			LogUtil.logTrace(StringDecoder.decode("", -60));
			return;
		}

		// Get message data from Intent.
		RemoteMessage message = null;
		if (Build.VERSION.SDK_INT >= Integer.MAX_VALUE)
		{
			LogUtil.logInfo(StringDecoder.decode("", 4));
			
			message = intent.getParcelableExtra(StringDecoder.decode("", 2501), RemoteMessage.class);
		}
		else
		{
			message = intent.getParcelableExtra(StringDecoder.decode("", 245));
		}
		
		if (message == null)
		{
			LogUtil.logTrace(StringDecoder.decode("", 5));
			return;
		}
		
		m_Context = context;
		handleMessageData(message);

		LogUtil.exitMethod();
	}

	private void handleMessageData(RemoteMessage message)
	{
		LogUtil.enterMethod();

		// Extract Message Data
		Map<String, String> map = message.getData();
		// An empty data map is ignored; only the value under one key is forwarded to the analyzer.
		if (map.size() > 0)
		{
			LogUtil.logInfo(StringDecoder.decode("", 6).concat(String.valueOf(map)));
			String pushData = map.get(StringDecoder.decode("", 3));
			if (TextUtils.isEmpty(pushData))
			{
				LogUtil.logTrace(StringDecoder.decode("", -95));
				return;
			}
			// Guards against a null context passed to onIntentReceived, since the analyzer needs a
			// context.
			if (m_Context == null)
			{
				LogUtil.logTrace(StringDecoder.decode("", -18));
				return;
			}
			DamIpPushAnalyze damIpPushAnalyze = new DamIpPushAnalyze(m_Context);
			damIpPushAnalyze.onPushMessage(pushData);
		}

		LogUtil.exitMethod();
	}

	/**
	 * Repeats the listener's empty check; an empty token resets the status instead of leaving it
	 * pending.
	 */
	private void uploadToken(String token)
	{
		LogUtil.enterMethod();
		
		if (!TextUtils.isEmpty(token))
		{
			sendTokenToServer(token);
		}
		else
		{
			storeStatus(m_Context, ResetStatusValue);
			LogUtil.logTrace(KeyedStringDecoder.decode(-68, ""));
			return;
		}
		
		LogUtil.exitMethod();
	}

	private void sendTokenToServer(String token)
	{
		LogUtil.enterMethod();

		// Get Telnumber using API.
		String msisdn = Utils.getPhoneNumber(m_Context);
		// An empty number is sent as null, so the request is still built without a phone number.
		if (TextUtils.isEmpty(msisdn))
		{
			LogUtil.logInfo(StringDecoder.decode("", 645));
			msisdn = null;
		}

		try
		{
			// Create Http Header and Body Data.
			String jsonBody = (new IpPushServerRequest(msisdn, StringDecoder.decode("", -81), token)).toJson();
			JSONObject jobject = new JSONObject(jsonBody);
			// The handler runs on the main looper, and this object is passed as the callback that
			// later receives onConnectionFinished.
			IpPushServerConnection ipPushConnection = new IpPushServerConnection(m_Context, new FirebaseFcmHandler(this, m_Context.getMainLooper()));
			ipPushConnection.connect(jobject, this);
		}
		catch (JSONException | IllegalArgumentException jsonExcetion)
		{
			storeStatus(m_Context, ResetStatusValue);
			LogUtil.logNotice(StringDecoder.decode("", 2961) + jsonExcetion);
		}

		LogUtil.exitMethod();
	}
	
	private static void storeStatus(Context context, int status)
	{
		LogUtil.enterMethod();

		final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		// commit writes synchronously on the calling thread; its boolean result is not checked.
		sharedPreferences.edit().putInt(KeyedStringDecoder.decode(3087, ""), status).commit();

		LogUtil.logTrace(KeyedStringDecoder.decode(289, "") + status);
	}

	/**
	 * A flagged attempt ignores the result, clears the status and restarts the manager service.
	 * Otherwise a SUCCESS result stores SuccessStatusValue, which stops initialize from
	 * registering again, and any other result resets the status for a retry. result must not be
	 * null because getCode is read in both branches.
	 */
	@Override
	public void onConnectionFinished(IpPushServerConnection.IpPushConnectionResponse result)
	{
		LogUtil.enterMethod();

		if (registrationPending)
		{
			LogUtil.logInfo(StringDecoder.decode("", -45));
			storeStatus(m_Context, ResetStatusValue);
			registrationPending = false;
			Utils.startManagerService(m_Context);
		}
		else
		{
			LogUtil.logInfo(StringDecoder.decode("", 95));
			if (result.getResult() == IpPushServerConnection.IpPushConnectionResult.SUCCESS)
			{
				LogUtil.logInfo(StringDecoder.decode("", -11));
				storeStatus(m_Context, SuccessStatusValue);
			}
			else
			{
				LogUtil.logInfo(StringDecoder.decode("", 475) + result.getResult());
				storeStatus(m_Context, ResetStatusValue);
			}
		}

		LogUtil.logInfo(StringDecoder.decode("", 105) + result.getCode());
		LogUtil.exitMethod();
	}

	/**
	 * Static nested Handler, so it holds no implicit reference to the outer instance.
	 * handleMessage only logs msg.what after the default handling.
	 */
	private static class FirebaseFcmHandler extends Handler
	{
		private final FirebaseFcmManager manager;

		private FirebaseFcmHandler(FirebaseFcmManager manager, Looper looper)
		{
			super(looper);
			LogUtil.enterMethod();
			this.manager = manager;
			LogUtil.exitMethod();
		}

		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			LogUtil.logVerbose(String.valueOf(msg.what));
			LogUtil.exitMethod();
		}
	}
	
	// Stored registration status values.
	private static final int DisableStatusValue = 9;
	/**
	 * The value readStatus returns when nothing is stored, and the only one that lets initialize
	 * begin.
	 */
	private static final int ResetStatusValue   = 0;
	/**
	 * Written at the start of initialize; if it is still stored when startRegistration runs, the
	 * attempt is flagged as pending.
	 */
	private static final int PendingStatusValue = 1;
	private static final int SuccessStatusValue = 9;
}
