/*
 * Maintains a sequence number, sequence id and sequence pattern for calls to the rpc_ methods
 * listed below, and persists them in the "sequence_parameter_inf" preferences file. calculate is
 * the only method that changes this state. The getters return what the most recent calculate left
 * behind, so calculate must run first. All of the state is static and shared by every caller. It
 * is read from preferences on the first known call and written back after each one. A call starts
 * a new sequence when the previous call requested it or when more than 30 minutes have passed
 * since the last access.
 */
package dac.session;

import android.content.Context;
import android.content.SharedPreferences;

import com.ixvano.android.openidconnectsdk.auth.BrowserUtils;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import logging.Logger;

public abstract class SequenceParameter {

    /**
     * Only these statuses change state. Any other status makes calculate return false and leaves
     * everything untouched.
     */
    private static final List KNOWN_METHODS = Arrays.asList(
            "rpc_getRPCookieOTP",
            "rpc_getRPCookieOTPNoIdApp",
            "rpc_getRPCookieOTPInBackground",
            "rpc_verifyRPCookie",
            "rpc_setRPCookieWebView",
            "rpc_setRPCookie",
            "rpc_setRPCookieParallel",
            "rpc_getRPCookieValue",
            "rpc_hasRefreshToken",
            "rpc_refreshRPCookieOTP",
            "rpc_logoutRPCookie",
            "rpc_getRPCookieOTPMulti",
            "rpc_setDaccountIDMulti",
            "rpc_refreshRPCookieOTPMulti",
            "rpc_getRPCookie",
            "rpc_getRPCookieMulti",
            "rpc_getRPCookieValueNoId",
            "rpc_getRPCookieValueMulti",
            "rpc_logoutRPCookieMulti",
            "rpc_deleteMulti",
            "rpc_getMultiList"
    );
    /**
     * A successful OTP or key call with one of these statuses makes the next known call start a
     * new sequence.
     */
    private static final List SEQUENCE_METHODS = Arrays.asList(
            "rpc_setRPCookieWebView",
            "rpc_setRPCookie",
            "rpc_setRPCookieParallel",
            "rpc_getRPCookieValue",
            "rpc_getRPCookie",
            "rpc_getRPCookieMulti",
            "rpc_getRPCookieValueNoId",
            "rpc_getRPCookieValueMulti"
    );
    /**
     * The first rule whose method list contains the status decides the pattern. Rules at index 1
     * (refresh) and index 3 (verify) are also read directly by index in calculate, so reordering
     * this array changes behaviour.
     */
    private static final PatternRule[] PATTERNS = new PatternRule[]{
            new PatternRule(Arrays.asList("rpc_getRPCookieOTP", "rpc_getRPCookieOTPNoIdApp", "rpc_getRPCookieOTPInBackground", "rpc_getRPCookieOTPMulti"), "A", "E_A"),
            new PatternRule(Arrays.asList("rpc_refreshRPCookieOTP", "rpc_refreshRPCookieOTPMulti"), "B", "E_B", "D", "E_D"),
            new PatternRule(Arrays.asList("rpc_logoutRPCookie", "rpc_logoutRPCookieMulti"), "C", "E_C"),
            new PatternRule(Arrays.asList("rpc_verifyRPCookie"), "E", "E_E")
    };
    private static SharedPreferences preferences = null;
    /**
     * The preferences are loaded once per process; after that, the in-memory values are the state.
     */
    private static boolean preferencesNotLoaded = true;
    private static int sequenceNo = 1;
    private static String sequencePattern = null;
    private static String sequenceId = null;
    private static long accessTime = 0L;
    private static String accessDate = null;
    private static boolean nextIncrement = false;
    private static boolean afterVerify = false;

    public static boolean calculate(Context context, String didData, String status, boolean isOtpOrKey, boolean isReqCall) {
        Logger.methodStartWithParams("SequenceParameter", "calculate", null, context, didData, status, isOtpOrKey, isReqCall);

        boolean rtncd = false;
        if (KNOWN_METHODS.contains(status)) {
            if (preferencesNotLoaded) {
                openPreferences(context);
                loadPreferences();
                preferencesNotLoaded = false;
            }

            long now = System.currentTimeMillis();
            Calendar calendarNow = Calendar.getInstance();
            calendarNow.setTimeInMillis(now);
            Date dateNow = calendarNow.getTime();
            // The day key uses the default time zone through Calendar and ASCII digits through
            // Locale.US.
            String dateStrNow = (new SimpleDateFormat("yyyy-MM-dd", Locale.US)).format(dateNow);

            // 次回インクリメント指定時、または前回アクセスから30分超過時は新しいシーケンスを開始する
            boolean newSequence;
            // A pending increment forces a new sequence once, and the flag is cleared here.
            if (nextIncrement) {
                nextIncrement = false;
                newSequence = true;
            } else if (accessTime == 0L || accessTime + 1800000L >= now) {
                if (accessDate == null) {
                    accessDate = dateStrNow;
                }
                newSequence = false;
            } else {
                newSequence = true;
            }

            if (newSequence) {
                // On the same day the number goes up by one. On a new day it resets to 1 and the
                // new day is recorded. A sequence that continues past midnight keeps its number.
                if (dateStrNow.equals(accessDate)) {
                    ++sequenceNo;
                } else {
                    sequenceNo = 1;
                    accessDate = dateStrNow;
                }

                sequencePattern = null;
            }

            // A pattern is chosen only when a sequence starts. For example, rpc_logoutRPCookie
            // gives "C", and a status that matches no rule gives "F".
            if (sequencePattern == null) {
                sequencePattern = "F";
                for (SequenceParameter.PatternRule pr : PATTERNS) {
                    if (pr.methodNames.contains(status)) {
                        sequencePattern = pr.pattern;
                        break;
                    }
                }

                afterVerify = false;
            } else if (afterVerify) {
                sequencePattern = "E_F";
                for (SequenceParameter.PatternRule pr : PATTERNS) {
                    if (pr.methodNames.contains(status)) {
                        sequencePattern = pr.errorPattern;
                        break;
                    }
                }
            }

            // Only the refresh rule has follow-on patterns. An OTP or key request call moves "B"
            // to "D" and "E_B" to "E_D"; any other pattern is left alone.
            if (isOtpOrKey && isReqCall) {
                SequenceParameter.PatternRule pr = PATTERNS[1];
                if (pr.methodNames.contains(status)) {
                    if (pr.pattern.equals(sequencePattern)) {
                        sequencePattern = pr.nextPattern;
                    } else if (pr.errorPattern.equals(sequencePattern)) {
                        sequencePattern = pr.nextErrorPattern;
                    }
                }
            }

            if (didData != null) {
                // For example, a did value "abc" with sequence number 3 gives the day string
                // followed by "_abc_3".
                sequenceId = dateStrNow + "_" + didData + "_" + sequenceNo;
            } else {
                sequenceId = null;
            }

            if (isOtpOrKey && SEQUENCE_METHODS.contains(status)) {
                nextIncrement = true;
            } else {
                nextIncrement = false;
            }

            // afterVerify becomes true only for an OTP or key verify call whose pattern is "E" or
            // "E_E". Every other call clears it.
            if (isOtpOrKey && "rpc_verifyRPCookie".equals(status)) {
                SequenceParameter.PatternRule pr = PATTERNS[3];
                if (pr.pattern.equals(sequencePattern) || pr.errorPattern.equals(sequencePattern)) {
                    afterVerify = true;
                } else {
                    afterVerify = false;
                }
            } else {
                afterVerify = false;
            }

            // The 30-minute window is measured from the latest known call, not from the start of
            // the sequence.
            accessTime = now;
            savePreferences();
            rtncd = true;
        }

        Logger.methodEndWithResult("SequenceParameter", "calculate", null, rtncd);

        return rtncd;
    }

    public static String getSequenceId() {
        Logger.methodStart("SequenceParameter", "getSequenceId", null);

        Logger.methodEndWithResult("SequenceParameter", "getSequenceId", null, sequenceId);

        return sequenceId;
    }

    public static String getSequenceNo() {
        Logger.methodStartWithParams("SequenceParameter", "getSequenceNo", null, sequenceNo);

        // The number is returned as text, and only a start log is written.
        return String.valueOf(sequenceNo);
    }

    public static String getSequencePattern() {
        Logger.methodStart("SequenceParameter", "getSequencePattern", null);

        Logger.methodEndWithResult("SequenceParameter", "getSequencePattern", null, sequencePattern);

        return sequencePattern;
    }

    private static void openPreferences(Context context) {
        Logger.methodStartWithParams("SequenceParameter", BrowserUtils.getCurrentMethodName(), null, context);

        if (preferences == null) {
            preferences = context.getSharedPreferences("sequence_parameter_inf", 0);
        }

        Logger.methodEndWithResult("SequenceParameter", BrowserUtils.getCurrentMethodName(), null, context);
    }

    private static void loadPreferences() {
        Logger.methodStart("SequenceParameter", "loadPreferences", null);

        if (preferences != null) {
            // These defaults match the field initializers, so a first run behaves the same as an
            // empty preferences file.
            sequenceNo = preferences.getInt("sequence_no", 1);
            sequencePattern = preferences.getString("sequence_pattern", null);
            accessTime = preferences.getLong("access_time", 0L);
            accessDate = preferences.getString("access_date", null);
            nextIncrement = preferences.getBoolean("is_next_increment", false);
            afterVerify = preferences.getBoolean("is_after_verify", false);

            Logger.logValue("SequenceParameter", "loadPreferences", sequenceNo);
            Logger.logValue("SequenceParameter", "loadPreferences", sequencePattern);
            Logger.logValue("SequenceParameter", "loadPreferences", BrowserUtils.formatDate(new Date(accessTime)));
            Logger.logValue("SequenceParameter", "loadPreferences", accessDate);
            Logger.logValue("SequenceParameter", "loadPreferences", nextIncrement);
            Logger.logValue("SequenceParameter", "loadPreferences", afterVerify);
        }

        Logger.methodEnd("SequenceParameter", "loadPreferences", null);
    }

    private static void savePreferences() {
        Logger.methodStart("SequenceParameter", "savePreferences", null);

        if (preferences != null) {
            Logger.logValue("SequenceParameter", "savePreferences", sequenceNo);
            Logger.logValue("SequenceParameter", "savePreferences", sequencePattern);
            Logger.logValue("SequenceParameter", "savePreferences", BrowserUtils.formatDate(new Date(accessTime)));
            Logger.logValue("SequenceParameter", "savePreferences", accessDate);
            Logger.logValue("SequenceParameter", "savePreferences", nextIncrement);
            Logger.logValue("SequenceParameter", "savePreferences", afterVerify);
            SharedPreferences.Editor editor = preferences.edit();
            editor.putInt("sequence_no", sequenceNo);
            editor.putString("sequence_pattern", sequencePattern);
            editor.putLong("access_time", accessTime);
            editor.putString("access_date", accessDate);
            editor.putBoolean("is_next_increment", nextIncrement);
            editor.putBoolean("is_after_verify", afterVerify);
            // commit writes synchronously, so calculate blocks until the preferences file is
            // updated.
            editor.commit();
        }

        Logger.methodEnd("SequenceParameter", "savePreferences", null);
    }

    /**
     * Maps a group of method names to a pattern and its error variant, plus optional follow-on
     * patterns for the next request call.
     */
    private static class PatternRule {
        private final List methodNames;
        private final String pattern;
        private final String errorPattern;
        private final String nextPattern;
        private final String nextErrorPattern;

        PatternRule(List methodNames, String pattern, String errorPattern) {
            // Rules built with this constructor get "" as both follow-on patterns; calculate reads
            // follow-on patterns only from the refresh rule.
            this(methodNames, pattern, errorPattern, "", "");
        }

        PatternRule(List methodNames, String pattern, String errorPattern, String nextPattern, String nextErrorPattern) {
            this.methodNames = methodNames;
            this.pattern = pattern;
            this.errorPattern = errorPattern;
            this.nextPattern = nextPattern;
            this.nextErrorPattern = nextErrorPattern;
        }
    }
}
