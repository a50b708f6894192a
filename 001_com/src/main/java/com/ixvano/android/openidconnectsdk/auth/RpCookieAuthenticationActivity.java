/*
 * Runs one-time-password authentication for an RP cookie and returns the outcome to the calling
 * app. On first creation, onCreateByGetRpCookieOtp checks the "request" extra and the environment.
 * On recreation it restores the saved state instead. Each resume runs requestAuthOrExtractResponse
 * on the single-thread executor2. That builds the request once, using a keystore public key, a
 * "gap" JSON and an app status, then posts handleAuthenticationState to the main thread. The
 * server's redirect comes back through handleUnknownResponse, which compares the state value and
 * stores the OTP and token via RpCookieAuthManager. In multi mode a fresh key alias is used and
 * the resulting requestCode is added to the result intent.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.Key;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

import dac.session.KeyStoreAliasManager;
import dac.session.RpCookieStore;
import dispatch.AppInfoStore;
import logging.Logger;

/**
 * This class is the main Activity for RP Cookie Authorization.
 * It receives authorization request, displays login page in a web browser,
 * passes redirection result back to the calling application.
 *
 */
public class RpCookieAuthenticationActivity extends AuthenticationBaseActivity {

    /**
     * Holds the task started by checkResumeState. finishWithErrorCode cancels it, and
     * requestAuthOrExtractResponse checks isCancelled before it posts further work.
     */
    protected Future authTask;
    private RpCookieAuthenticationRequest authRequest;
    /**
     * Keystore alias used only in multi mode. createGetRpCookieOtpRequest sets it,
     * handleUnknownResponse passes it on, and it is saved under "ALIAS".
     */
    private String alias = "";
    /**
     * Code returned by updateAfterRpCookieAuthenticationMulti. setAuthResultToIntent adds it to
     * the result only when isMulti is set, and it stays null until authentication succeeds.
     */
    private String requestCode = null;
    private boolean isMulti = false;
    /**
     * A single worker thread, so tasks queued on successive resumes run one after another rather
     * than side by side.
     */
    protected ExecutorService executor2 = Executors.newSingleThreadExecutor();
    /**
     * Work started on executor2 uses this to finish the activity and drive the flow on the main
     * thread.
     */
    protected Handler handler = new Handler(Looper.getMainLooper());
    // 0: request not created, 1: creating, 2: created
    protected int createRequestState = 0;
    /**
     * Copied from the request. When it is true and prompt is not "none", startAuthFlow goes
     * through induceIdSettings instead of opening the browser directly.
     */
    private boolean inductionDialogEnabled = true;

    /**
     * Creates the requests to be sent from this activity.
     */
    private void createGetRpCookieOtpRequest() {
        boolean skipNoIdAuth = false;
        // Any authtpl other than exactly "SP", null included, changes this to "IP".
        String authType = "SP";
        Intent intent = getIntent();
        // Read outside the try block below. A missing extra is rejected by
        // onCreateByGetRpCookieOtp on first creation, and this method relies on that check.
        AppInfoStore.RpCookieOtpRequest request =
                BrowserUtils.getSerializableExtraWrapper(intent, "request",
                        AppInfoStore.RpCookieOtpRequest.class);
        String authenticationEndpointUri = request.authenticationEndpointUri;
        if (TextUtils.isEmpty(authenticationEndpointUri)) {
            // Used only when the caller gives no endpoint. onCreateByGetRpCookieOtp has already
            // refused a non-empty endpoint that lacks the "https" prefix.
            authenticationEndpointUri = "https://cfg.example/auth/cgi/rpauthentication";
        }
        String tag = request.tag;
        if (TextUtils.isEmpty(tag)) {
            // Turns null into "" so the "Tag" key is still written. JSONObject.put with a null
            // value would drop the key.
            tag = "";
        }
        String authTpl = request.authtpl;
        if (!"SP".equals(authTpl)) {
            authType = "IP";
        }
        inductionDialogEnabled = request.inductionDialogEnabled;
        setIsPromptNone(request.prompt);
        try {
            String alias;
            // Multi mode asks RpCookieStore for a free alias after the current multi alias and
            // keeps it for handleUnknownResponse. Single mode uses the temporary alias and keeps
            // it only locally.
            if (intent.getBooleanExtra("isMulti", false)) {
                alias = RpCookieStore.getInstance(getApplicationContext()).nextFreeAlias(
                        RpCookieAuthManager.getInstance(this).getCurrentKeyAliasMulti());
                this.alias = alias;
            } else {
                alias = KeyStoreAliasManager.getInstance(getApplicationContext())
                        .getTempKeyStoreAlias();
            }
            Key publicKey = CryptoUtils.getPublicKey(alias);
            // A missing key or a key without an encoded form is stored as detail code -904 and
            // ends the activity with -999.
            if (publicKey == null || publicKey.getEncoded() == null) {
                Logger.logError("RpCookieAuthenticationActivity", "createGetRpCookieOtpRequest", -999);
                RpCookieAuthManager.getInstance(this).setErrorCode(-904);
                if (tracker != null) {
                    tracker.setErrorMessage("PublicKey invalid.");
                    tracker.setMethodName("createGetRpCookieOtpRequest");
                    tracker.setDetailedErrorCode(-904);
                }
                // This cancels authTask. When control returns to requestAuthOrExtractResponse,
                // isCancelled is true, so handleAuthenticationState is never posted.
                finishWithErrorCode(-999);
				Logger.logExit("RpCookieAuthenticationActivity", "createGetRpCookieOtpRequest", this);
                return;
            }

            // NO_WRAP gives one line of Base64 with no newline characters inside.
            String publicKeyBase64 = Base64.encodeToString(publicKey.getEncoded(), Base64.NO_WRAP);

            // Default "0". It becomes "3" when the check returns -11003 or -4001, "1" when
            // errorCode is 0 and status is 0, and "2" when errorCode is 0 with any other status.
            // It stays "0" for other error codes and when the check is skipped.
            String app = "0";
            // No-ID-app and multi launches never run the ID setting check. An empty serviceKey
            // skips it as well.
            if (intent.getBooleanExtra("isNoIdApp", false)
                    || intent.getBooleanExtra("isMulti", false)) {
                skipNoIdAuth = true;
            }
			if( !skipNoIdAuth && !TextUtils.isEmpty(request.serviceKey))
			{
				AppInfoStore.AuthCheckResult result = RpCookieAuthManager.getInstance( this ).getStateIdSettingConfirm(tracker);
				// Stored in checkResult so that later stages can use the same check result.
				checkResult = result;
				if( (-11003 == result.errorCode ) || (-4001 == result.errorCode ) ) {
				     app = "3";
				}else if( 0 == result.errorCode ){
					app = 0 == result.status ? "1" : "2";
				}
			}

            RpCookieAuthenticationRequest.Builder builder = new RpCookieAuthenticationRequest.Builder(
                    Uri.parse(authenticationEndpointUri),
                    Uri.parse(request.redirectUri),
                    Uri.parse(request.authLevelUri),
                    publicKeyBase64);

            // For example {"package":"<app package>","Tag":""} when no tag is given.
            JSONObject gap = new JSONObject();
            gap.put("package", getApplicationContext().getPackageName());
            gap.put("Tag", tag);

            builder.setGap(gap.toString());
            builder.setApp(app);

            if (!TextUtils.isEmpty(request.prompt)) {
                builder.setPrompt(request.prompt);
            }

            if (!TextUtils.isEmpty(request.serviceKey)) {
                builder.setServiceKey(request.serviceKey);
            }

            if (!TextUtils.isEmpty(request.uiLocales)) {
                builder.setUiLocales(request.uiLocales);
            }

            if (!TextUtils.isEmpty(request.authOtp)) {
                // Can throw IllegalArgumentException on a malformed % escape, which the catch
                // below turns into result -1.
                builder.setAuthOtp(URLDecoder.decode(request.authOtp, "UTF-8"));
            }

						// authType is only ever "SP" or "IP", so decoding leaves it unchanged.
						builder.setAuthtpl( URLDecoder.decode(authType,"UTF-8"));

            builder.setOptionalParams(request.optionalParams);

            this.serviceKey = request.serviceKey;
            authRequest = builder.build();
            final int startOptions = request.startOptions;
            // Bits 1 and 4 both select the WebView, and bit 2 hides its action bar. For example,
            // startOptions 3 gives a WebView with no action bar.
            if ((startOptions & 1) != 0) {
                webViewUsed = true;
            }
            if ((startOptions & 2) != 0) {
                hideWebViewActionBar = true;
            }
            if ((startOptions & 4) != 0) {
                webViewUsed = true;
            }
            // Resets the ID-induction flags so that a new request starts with no dialog state left
            // over.
            this.doNotAskAgainChecked = false;
            this.displayingIdInduction = false;
            this.settingsIdRequested = false;
        } catch (NullPointerException | IllegalArgumentException | UnsupportedEncodingException | JSONException e) {
            Logger.logExceptionIn("RpCookieAuthenticationActivity", "createGetRpCookieOtpRequest", this, e);
            if (tracker != null) {
                tracker.setException(e);
                tracker.setMethodName("createGetRpCookieOtpRequest");
            }
            RpCookieAuthManager.getInstance(this).setErrorCode(0);
            finishWithErrorCode(-1);
        }
		Logger.logExit("RpCookieAuthenticationActivity", "createGetRpCookieOtpRequest", this);
    }

    /**
     * An intent creation utility for this activity.
     * @param context Context application context.
     * @param request AppInfoStore.RpCookieOtpRequest.
     * @return Intent startForResult Intent.
     */
    public static Intent createStartForResultIntentByGetRpCookieOtp(Context context,
                                                                    AppInfoStore.RpCookieOtpRequest request) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "createStartForResultIntentByGetRpCookieOtp", null, context, request);
        // The activity also reads the "isMulti", "isNoIdApp" and "errorCode" extras, which this
        // helper does not set.
        Intent intent = new Intent(context, RpCookieAuthenticationActivity.class);
        intent.putExtra("request", request);
		Logger.logExitWithResult("RpCookieAuthenticationActivity", "createStartForResultIntentByGetRpCookieOtp", null, intent);
        return intent;
    }

    /**
     * Sends the API start event with the request parameters.
     * @param request Request for RP Cookie authentication.
     */
    private void sendApiStart(AppInfoStore.RpCookieOtpRequest request) {
        Logger.logEnter("RpCookieAuthenticationActivity", "sendApiStart", request);
        if (tracker != null) {
            // Sends a separate API_START event built from the main tracker, which itself stays an
            // API_END tracker for the rest of the flow.
            ApiCallTracker tmpTracker = new ApiCallTracker(this.tracker, ApiCallTracker.ApiEventType.API_START);
            if (request != null) {
                tmpTracker.putChunkedParameter("redirectUri", request.redirectUri, 2);
                tmpTracker.putParameter("authLevelUri", request.authLevelUri);
                tmpTracker.putParameter("serviceKey", request.serviceKey);
                tmpTracker.putParameter("prompt", request.prompt);
                tmpTracker.putParameter("uiLocales", request.uiLocales);
                tmpTracker.putParameter("authenticationEndpointUri", request.authenticationEndpointUri);
                tmpTracker.putParameter("tag", request.tag);
                tmpTracker.putParameter("startOptions", String.valueOf(request.startOptions));
                tmpTracker.putParameter("authtpl", request.authtpl);
                tmpTracker.putParameter("inductionDialogEnabled", String.valueOf(request.inductionDialogEnabled));
                // prompt and authtpl are also kept on the long-lived tracker under separate keys.
                tracker.putParameter("promptApiStart", request.prompt);
                tracker.putParameter("authtplApiStart", request.authtpl);

                // Optional params are set on the main tracker first, then copied from it into the
                // start event.
                tracker.setOptionalParams(request.optionalParams);
                tmpTracker.addOptionalParamsFrom(tracker);
            }
            tmpTracker.sendEvent(this);
        }
        Logger.logExit("RpCookieAuthenticationActivity", "sendApiStart", this);
    }

    /**
     * @return Uri redirect URI of the authentication request
     */
    @Override
    protected Uri getRedirectUri() {
        // Needs authRequest, which exists only after createGetRpCookieOtpRequest or a successful
        // restore.
        return authRequest.getRedirectUri();
    }

    /**
     * @return Uri URI of the authentication request
     */
    @Override
    protected Uri getRequestUri() {
        return authRequest.toUri();
    }

    /**
     * Handles the server's reply to the RP Cookie authentication request.
     * @param uri authorization server reply to the RP Cookie authentication request.
     * @return int Result of auth processing. 0=NoError, <0=error code.
     */
    @Override
    protected int handleUnknownResponse(Uri uri) {
		Logger.logEnter("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", this);

        try {
            RpCookieAuthenticationResponse response =
                    new RpCookieAuthenticationResponse.Builder()
                            .fromUri(uri)
                            .build();
            // The response is accepted only if its state equals the state of the request sent. A
            // null request state throws here and ends in the -918 path below.
            if (authRequest != null && authRequest.getState().equals(response.getState())) {
                // A matching state with no OTP or no token is treated as an error: detail -912,
                // result -999.
                if (TextUtils.isEmpty(response.getRpOtp())||TextUtils.isEmpty(response.getToken()) ) {
                    // Not supposed to happen for successful status code.
					Logger.logExitWithResult("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", this, -999);
                    RpCookieAuthManager.getInstance(this).setErrorCode(-912);
                    if (tracker != null) {
                        tracker.setErrorMessage("Illegal case.");
                        tracker.setMethodName("handleAuthSuccessResponse");
                        tracker.setDetailedErrorCode(-912);
                    }
                    return -999;
                }

                // Multi mode stores the result under this.alias and keeps the returned requestCode
                // for the result intent.
                if(isMulti){
									requestCode = RpCookieAuthManager.getInstance(this).updateAfterRpCookieAuthenticationMulti(
										response, alias );
								}else{
                	RpCookieAuthManager.getInstance(this).updateAfterRpCookieAuthentication(
									 response );
								}
								Logger.logError("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", "RefreshToken=***" );
            } else {
				AuthErrorType errType=AuthErrorType.Errors.STATE_MISMATCH;
				Logger.logExitWithResult("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", this, errType.code);
				// A state mismatch returns the STATE_MISMATCH code without setting a detail code
				// on the manager.
				return errType.code;
            }
        } catch (RuntimeException e) {
			Logger.logExceptionIn("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", this, e);
			Logger.logExitWithResult("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", this, -999);
            RpCookieAuthManager.getInstance(this).setErrorCode(-918);
            if (tracker != null) {
                tracker.setException(e);
                tracker.setMethodName("handleAuthSuccessResponse");
                tracker.setDetailedErrorCode(-918);
            }
            return -999;
        }
		Logger.logExitWithResult("RpCookieAuthenticationActivity", "handleAuthSuccessResponse", this, 0);
        return 0;
    }

    /**
     * The method performs class-specific processing of onCreate().
     * @param savedInstanceState Instance state Bundle.
     */
    @Override
    protected void initSession(Bundle savedInstanceState) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "onCreateMain", this, savedInstanceState);
        Intent intent = getIntent();
        // An "errorCode" extra finishes the activity straight away with that code, skipping all
        // validation.
        if (intent.hasExtra("errorCode")) {
            finishWithResult(intent.getIntExtra("errorCode", 0));
        } else {
            if (intent.getBooleanExtra("isMulti",false)) {
                isMulti = true;
				// Cleared so that an earlier value cannot reach the result before this run
				// completes.
				requestCode = null;
                // A tracker is created only on a fresh start. On recreation the existing tracker
                // field is left as it is.
                if (savedInstanceState == null) {
                    tracker = ApiCallTracker.getRpCookieOtpMulti(ApiCallTracker.ApiEventType.API_END);
                }
            } else {
                isMulti = false;
                if (savedInstanceState == null) {
                    if (intent.getBooleanExtra("isNoIdApp", false)) {
                        tracker = ApiCallTracker.getRpCookieOtpNoIdApp(ApiCallTracker.ApiEventType.API_END);
                    } else {
                        tracker = ApiCallTracker.getRpCookieOtp(ApiCallTracker.ApiEventType.API_END);
                    }
                }
            }
            onCreateByGetRpCookieOtp(getIntent(), savedInstanceState);
        }

		Logger.logExit("RpCookieAuthenticationActivity", "onCreateMain", this);
    }

    /**
     * The method performs class-specific processing of onResume().
     */
    @Override
    protected void checkResumeState() {
		Logger.logEnter("RpCookieAuthenticationActivity", "onResumeMain", this);
        // Each resume queues a new task, and the createRequestState guard keeps the request from
        // being built twice.
        executor = Executors.newSingleThreadExecutor();
        FutureTask<Void> task = new FutureTask<>(()->
        {
            requestAuthOrExtractResponse();
            return null;
        });
        authTask = task;
        // Request creation and the following step run on executor2's thread. Anything that touches
        // the UI is posted back through handler.
        executor2.execute(task);
		Logger.logExit("RpCookieAuthenticationActivity", "onResumeMain", this);
    }

    /**
     * Puts the extras needed to start the ID app.
     * @param i Intent that starts the ID app.
     */
    @Override
    protected void configureIntent(Intent i) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "putExtraToStartIdAppIntent", this,i);
        i.putExtra("AUTH_TYPE", 3);
        // The full request URI, including authotp once handleAuthCode has set it, goes to the ID
        // app along with the service key.
        i.putExtra("REQUEST_URI", authRequest.toUri().toString());
        i.putExtra("SERVICE_KEY", authRequest.getServiceKey());
		Logger.logExit("RpCookieAuthenticationActivity", "putExtraToStartIdAppIntent", this);
    }

    /**
     * The method restores class-specific Instance state.
     * @param savedInstanceState Instance state to be set.
     */
    @Override
    protected void restoreInstanceState(Bundle savedInstanceState) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "restoreInstanceState", this, savedInstanceState );
        super.restoreInstanceState(savedInstanceState);
        // If this fails, detail code -908 is set and the activity finishes with -999, but the
        // remaining fields are still restored.
        String authRequestJson = savedInstanceState.getString("authRequest", null);
        if (authRequestJson != null) {
            try {
                authRequest = RpCookieAuthenticationRequest.fromJsonString(authRequestJson);
            } catch (JSONException | NullPointerException e) {
				Logger.logExceptionIn("RpCookieAuthenticationActivity", "restoreInstanceState", this, e);
                RpCookieAuthManager.getInstance(this).setErrorCode(-908);
                if (tracker != null) {
                    tracker.setException(e);
                    tracker.setMethodName("restoreInstanceState");
                    tracker.setDetailedErrorCode(-908);
                }
                finishWithResult(-999);
            }
        }
        alias = savedInstanceState.getString("ALIAS","");
    	requestCode = savedInstanceState.getString("requestCode",null);
        isMulti = savedInstanceState.getBoolean("isMulti",false);

        // A missing key means 1, "creating". With state 1, requestAuthOrExtractResponse skips
        // creation and finishes with extractResponseData's result. That happens, for example, when
        // the activity was saved while creation was still running.
        createRequestState = savedInstanceState.getInt("CREATE_REQUEST_STATE", 1);
        inductionDialogEnabled = savedInstanceState.getBoolean("INDUCTION_DIALOG_ENABLED", true);
		Logger.logExit("RpCookieAuthenticationActivity", "restoreInstanceState", this);
    }

    /**
     * The method sets the authotp parameter of the request, received via redirection from the server
     * @param code URL-encoded authotp
     * @return true - on success. false - on any error
     */
    @Override
    protected boolean handleAuthCode(String code) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "setAuthOtpParameter", this, code );
        try {
            // Rebuilds the request through JSON with a decoded "authotp" added. authRequest is
            // replaced only when the rebuild succeeds, so a failure keeps the old request.
            RpCookieAuthenticationRequest tmp = RpCookieAuthenticationRequest.fromJson(authRequest.toJson().put("authotp", URLDecoder.decode(code,"UTF-8")));
            authRequest = tmp;
        } catch (JSONException | UnsupportedEncodingException e) {
			Logger.logExceptionIn("RpCookieAuthenticationActivity", "setAuthOtpParameter", this, e);
            if (tracker != null) {
                tracker.setException(e);
                tracker.setMethodName("setAuthOtpParameter");
            }
			Logger.logExit("RpCookieAuthenticationActivity", "setAuthOtpParameter", this);
            return false;
        }
		Logger.logExit("RpCookieAuthenticationActivity", "setAuthOtpParameter", this);
        return true;
    }

    /**
     * The method fills out authentication result information to be passed back in the Intent
     * @param intent result Intent
     * @param errorCode similar to integer argument passed to finishWithResult()
     */
    @Override
    protected void setAuthResultToIntent(Intent intent, int errorCode) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "setAuthResultToIntent", this, errorCode );
        // The base class fills the common result first. The multi requestCode is added after it
        // and may be null.
        super.setAuthResultToIntent(intent, errorCode);
        if(isMulti){
					intent.putExtra("requestCode",requestCode);
				}
		Logger.logExitWithResult("RpCookieAuthenticationActivity", "setAuthResultToIntent", this,intent );
    }

    /**
     * The method initiates the authentication process
     * @param clearSession whether to call prepareGetOneTimeToken()
     */
    @Override
    protected void startAuthFlow(boolean clearSession) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "startGetOtt", this, clearSession );
        // When clearSession is true, prepareGetOneTimeToken runs before anything else. Otherwise
        // the induction dialog or the in-app browser is chosen from inductionDialogEnabled and the
        // prompt.
        if (clearSession) {
            prepareGetOneTimeToken();
        } else {
            if (inductionDialogEnabled && !isPromptNone()) {
                induceIdSettings();
            } else {
                startAuthenticationInAppBrowser();
            }
        }
		Logger.logExit("RpCookieAuthenticationActivity", "startGetOtt", this);
    }

    /**
     * The method saves the Instance state specific to RpCookieAuthenticationActivity
     * @param savedInstanceState Bundle to save to
     */
    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "onSaveInstanceState", this, savedInstanceState );
        super.onSaveInstanceState(savedInstanceState);
        // authRequest is still null until creation finishes. The key is then left out, and restore
        // leaves authRequest null.
        if (authRequest != null) {
            savedInstanceState.putString("authRequest", authRequest.toJsonString());
        }
        savedInstanceState.putString("ALIAS", alias);
        savedInstanceState.putString("requestCode",requestCode);
        savedInstanceState.putBoolean("isMulti",isMulti);
        // Saving the creation state lets recreation skip rebuilding a request that already exists,
        // or take the extract path if creation was interrupted.
        savedInstanceState.putInt("CREATE_REQUEST_STATE", createRequestState);
        savedInstanceState.putBoolean("INDUCTION_DIALOG_ENABLED", inductionDialogEnabled);
        if (tracker != null) {
            tracker.saveToBundle(savedInstanceState);
        }
		Logger.logExit("RpCookieAuthenticationActivity", "onSaveInstanceState", this);
    }

    /**
     * The method appends specific parameters to ApiCallTracker addConnectionStartParameter
     * @param s ApiCallTracker to be modified
     */
    @Override
    protected void attachTracker(ApiCallTracker s) {
		Logger.logEnter("RpCookieAuthenticationActivity", "addConnectionStartParameter", s );
        // Writes the request's parameters into s, with the main tracker passed alongside.
        authRequest.addParameters(s, tracker);
		Logger.logExit("RpCookieAuthenticationActivity", "addConnectionStartParameter", this );

    }

    /**
     * The method terminates the api processing, and exits
     * @param errorCode result to be returned to the caller in the Intent
     */
    protected void finishWithErrorCode(int errorCode) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "finish", this, errorCode);
        if (authTask != null) {
            // Cancels with interruption so that a task still running sees isCancelled and posts
            // nothing more.
            authTask.cancel(true);
        }
        // Posted to the main looper because this is also called from the executor2 thread.
        handler.post(() -> finishWithResult(errorCode));
		Logger.logExit("RpCookieAuthenticationActivity", "finish", this);
    }

    /**
     * The method performs onCreate() part for RpCookieAuthenticationActivity
     * @param intent Intent that started this activity
     * @param savedInstanceState saved Instance state, or null
     */
    void onCreateByGetRpCookieOtp(Intent intent, Bundle savedInstanceState) {
		Logger.logEnterWithArgs("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this, intent, savedInstanceState);
        // On first creation the checks run in this order: network (-17000), redirect target
        // (-17001), null request (-999, detail -903), required fields and tag (-1), endpoint
        // scheme (-1014), start options (-1, detail -104).
        if (savedInstanceState == null) {
            AppInfoStore.RpCookieOtpRequest request = BrowserUtils.getSerializableExtraWrapper(intent, "request", AppInfoStore.RpCookieOtpRequest.class);
            // Sent before the null check. sendApiStart handles a null request by sending the event
            // without parameters.
            sendApiStart(request);
            // Clears any redirect URI left over from an earlier run.
            RpCookieAuthManager.lastUri = null;

			if( !BrowserUtils.isNetworkConnected( this ) ){
				Logger.logError("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", -17000);
				finishWithResult(-17000);
				Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
				return;
			}

            // The redirect must come back to RedirectActivity; when it does not resolve, -17001.
            if (!BrowserUtils.isRedirectActivityResolvable(this)) {
            	Logger.logError("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", -17001);
                finishWithResult(-17001);
                Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
                return;
			}

            if (request == null) {
                Logger.logError("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", -999);
                RpCookieAuthManager.getInstance(this).setErrorCode(-903);
                if (tracker != null) {
                    tracker.setErrorMessage("Request is null.");
                    tracker.setMethodName("onCreateByGetRpCookieOtp");
                    tracker.setDetailedErrorCode(-903);
                }
                finishWithResult(-999);
                Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
                return;
            }

            int errorCode = 0;
            // The tag may have at most 8 ASCII letters or digits. For example, "ab_1" or
            // "abcdefghi" gives -103. A missing redirectUri takes priority (-101), then a missing
            // authLevelUri (-105).
            if (TextUtils.isEmpty(request.redirectUri) || TextUtils.isEmpty(request.authLevelUri)
                    || (!TextUtils.isEmpty(request.tag) && !(request.tag.matches("[0-9a-zA-Z]{0,8}")))) {

                if (TextUtils.isEmpty(request.redirectUri)) {
                    errorCode = -101;
                } else if (TextUtils.isEmpty(request.authLevelUri)) {
                    errorCode = -105;
                } else if (!TextUtils.isEmpty(request.tag) && !(request.tag.matches("[0-9a-zA-Z]{0,8}"))) {
                    errorCode = -103;

                }
                Logger.logError("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", -1);
                RpCookieAuthManager.getInstance(this).setErrorCode(errorCode);
                if (tracker != null) {
					if( 0 != errorCode)
						tracker.setDetailedErrorCode(errorCode);
                }
                finishWithResult(-1);
                Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
                return;
            }

            // A non-empty endpoint must begin with "https". An empty endpoint passes here and is
            // replaced with the default later.
            if(!TextUtils.isEmpty(request.authenticationEndpointUri)&&!request.authenticationEndpointUri.startsWith("https")){
                Logger.logError("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", -1014);
                finishWithResult(-1014);
                Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
                return;
            }

            // Options 1 and 4 must not be combined.
            final int startOptions = request.startOptions;
            if ((startOptions & 1) != 0 &&
                    (startOptions & 4) != 0) {
                Logger.logError("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", -1);
                RpCookieAuthManager.getInstance(this).setErrorCode(-104);
                if (tracker != null) {
                    tracker.setDetailedErrorCode(-104);
                }
                finishWithResult(-1);
                Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
                return;
            }
        } else {
            // Recreation skips all validation and reloads the saved fields instead.
            restoreInstanceState(savedInstanceState);
        }
		Logger.logExit("RpCookieAuthenticationActivity", "onCreateByGetRpCookieOtp", this);
    }

    /**
     * Creates the request once, then continues the authentication on the main thread,
     * or finishes with the extracted response data.
     */
    protected void requestAuthOrExtractResponse() {
		Logger.logEnter("RpCookieAuthenticationActivity", "requestAuthOrExtractResponse", this);
        // State 1 marks creation as running. It is saved through onSaveInstanceState so that an
        // interrupted creation can be detected.
        if (createRequestState == 0) {
            createRequestState = 1;
            createGetRpCookieOtpRequest();
            createRequestState = 2;
        }

        // finishWithErrorCode, including calls made during creation, cancels authTask, so nothing
        // further runs once the activity is ending.
        if( ! authTask.isCancelled() ) {
            if (createRequestState == 2) {
                handler.post(() -> {
					Logger.logEnter("RpCookieAuthenticationActivity", "requestAuthOrExtractResponse + Post", this);
                    handleAuthenticationState();
					Logger.logExit("RpCookieAuthenticationActivity", "requestAuthOrExtractResponse + Post", this);
                });
            } else {
                // State 1 here means a restored, interrupted creation. The value
                // extractResponseData returns becomes the finish code.
                RpCookieAuthenticationActivity.this.finishWithErrorCode(extractResponseData(null, false));
            }
        }
		Logger.logExit("RpCookieAuthenticationActivity", "requestAuthOrExtractResponse", this);
    }


    /**
     * The method tests if the request has an authotp
     * @return true on positive answer
     */
    @Override
    protected boolean isAuthInProgress() {

		Logger.logEnter("RpCookieAuthenticationActivity", "checkHasAuthOtp", this);
        // True once the request holds an authotp, whether it came from the caller's request or
        // from handleAuthCode.
        boolean ret = authRequest.hasAuthOtp();
		Logger.logExitWithResult("RpCookieAuthenticationActivity", "checkHasAuthOtp", this, ret);
        return ret;
    }

}
