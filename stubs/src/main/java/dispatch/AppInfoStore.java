package dispatch;

import android.content.Context;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for the renamed outside sign-in class {@code dispatch.AppInfoStore} (not served) that the
 * OIDC SDK and the common-ID sign-in use: its request and result types, and token, authorization
 * code and login state requests.
 * Tokens and codes are issued only by the ID manager app's service, which this program does not
 * reach; every request is therefore answered with -1 (not issued), and no host holds an
 * authorization.
 */
public class AppInfoStore {

    /** Not issued: the ID manager app's service gave no answer. */
    public static final int NOT_ISSUED = -1;

    /** Answers a token request. */
    public interface StatusCallback {
        void onStatus(int status);
    }

    /** Answers an authorization code query. */
    public interface ResultMapCallback {
        void onResult(int status, Map map);
    }

    /**
     * Answers a request with one code. Implementers use any of the three names; calls through
     * {@link #onComplete(int)} reach whichever one is implemented.
     */
    public interface ResultCallback {
        default void onComplete(int result) {
            onResult(result);
        }

        default void onResult(int result) {
            onStatus(result);
        }

        default void onStatus(int result) {
        }
    }

    /** The request of a background authentication (an RP cookie OTP request). */
    public static class AuthRequestInfo extends RpCookieOtpRequest {
        private static final long serialVersionUID = 1L;
    }

    /** The request as {@code RpCookieAuthManager.getRPCookieOTPInBackground} takes it. */
    public static class BackgroundCallback extends AuthRequestInfo {
        private static final long serialVersionUID = 1L;
    }

    /** Receives the result code of a background authentication. */
    public interface GetRpCookieOtpCallback {
        void onResult(int result);
    }

    /** The callback as {@code RpCookieAuthManager.getRPCookieOTPInBackground} takes it. */
    public interface BackgroundResultCallback extends GetRpCookieOtpCallback {
    }

    /** A token request: its four values and the mode (2: again after a pending request). */
    public static class RequestParams {
        public final String scope;
        public final String clientId;
        public final String redirectUri;
        public final String serviceKey;
        private int mode;

        public RequestParams(String scope, String clientId, String redirectUri, String serviceKey) {
            this.scope = scope;
            this.clientId = clientId;
            this.redirectUri = redirectUri;
            this.serviceKey = serviceKey;
        }

        public void setMode(int mode) {
            this.mode = mode;
        }

        public int getMode() {
            return mode;
        }
    }

    /**
     * The ID state read from the ID manager app. The result code is also read as errorCode and
     * resultCode; the ID state as status, idState and registered; the authentication state as
     * dacState and confirmed.
     */
    public static class AuthCheckResult {
        public final int errorCode;
        public final int resultCode;
        public final int status;
        public final int idState;
        public final int registered;
        public final int idAuthState;
        public final int dacState;
        public final int confirmed;
        public final int bioState;
        public final String versionName;
        public final long versionCode;

        public AuthCheckResult(int errorCode, int idState, int idAuthState, int bioState, String versionName,
                long versionCode) {
            this.errorCode = errorCode;
            this.resultCode = errorCode;
            this.status = idState;
            this.idState = idState;
            this.registered = idState;
            this.idAuthState = idAuthState;
            this.dacState = idAuthState;
            this.confirmed = idAuthState;
            this.bioState = bioState;
            this.versionName = versionName;
            this.versionCode = versionCode;
        }
    }

    /** The values of an RP cookie OTP request, handed to the authentication screen. */
    public static class RpCookieOtpRequest implements Serializable {
        private static final long serialVersionUID = 1L;
        public String authenticationEndpointUri;
        public String redirectUri;
        public String authLevelUri;
        public String serviceKey;
        public String prompt;
        public String uiLocales;
        public String authOtp;
        public String tag;
        public String authtpl;
        public boolean inductionDialogEnabled = true;
        public int startOptions;
        public int silentLineAuthentication;
        @SuppressWarnings("rawtypes")
        public HashMap optionalParams = new HashMap();
    }

    private static AppInfoStore instance;

    /** Hosts whose authorization code was issued. */
    private final Set<String> authorizedHosts = new HashSet<>();

    private AppInfoStore() {
    }

    public static synchronized AppInfoStore getInstance(Context context) {
        if (instance == null) {
            instance = new AppInfoStore();
        }
        return instance;
    }

    /** Token request: answered with {@link #NOT_ISSUED}. */
    public void request(Context context, RequestParams params, StatusCallback callback) {
        if (callback != null) {
            callback.onStatus(NOT_ISSUED);
        }
    }

    /** Authorization code query for the keys: answered with {@link #NOT_ISSUED} and an empty map. */
    public void query(String[] keys, String name, ResultMapCallback callback) {
        if (callback != null) {
            callback.onResult(NOT_ISSUED, new HashMap<String, String>());
        }
    }

    /** Login state request: answered with {@link #NOT_ISSUED}. */
    public void fetch(String name, ResultCallback callback) {
        if (callback != null) {
            callback.onComplete(NOT_ISSUED);
        }
    }

    /** @return those of the given hosts that hold an authorization */
    public Set<String> loadAllowedHosts(String[] keys) {
        Set<String> hosts = new HashSet<>();
        if (keys != null) {
            for (String key : keys) {
                if (key != null && authorizedHosts.contains(key)) {
                    hosts.add(key);
                }
            }
        }
        return hosts;
    }
}
