/*
 * Holds recommend settings as strings. The push status, vibrate and notify flag setters take
 * booleans, turn them into stored strings and log the value before and after. getPushEnabled turns
 * push status back into a Boolean and keeps null as its own case. setToken refuses any non-null
 * token outside its accepted values, while ringtone is stored as given.
 */
package com.ixvano.android.applicationmanager.server;

import IndexedLiterals.IndexedStringDecoder;
import MiscLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Recommend settings.
 */
public class RecommendSettings {

    private String token;

    private String pushStatus;

    private String notifyFlag;

    private String ringtone;

    private String vibrate;

    /**
     * Get token.
     * @return token
     */
    public String getToken() {
        return token;
    }

    /**
     * 
     * @return whether pushStatus holds the enabled value; null if pushStatus is null.
     */
    public Boolean getPushEnabled() {
        // A null status gives null rather than false, so callers can tell "never set" apart from
        // "disabled".
        if (pushStatus != null) {
            return "".equals(pushStatus);
        }
        return null;
    }

    /**
     * @return pushStatus
     */
    public String getPushStatus() { return pushStatus; }

    public String getRingtone() {
        return ringtone;
    }

    public String getVibrate() {
        return vibrate;
    }

    /**
     * Gives false while notifyFlag is still null, because equals on a literal returns false for a
     * null argument.
     */
    public boolean isNotifyFlagEmpty() {
        return "".equals(notifyFlag);
    }

    public String getNotifyFlag() {
        return notifyFlag;
    }

    public void setToken(String token) {
        LogUtil.logNotice(IndexedStringDecoder.decode(5, "") + token);

        // Only null or one of the accepted values may be set
        if (token != null && !"".equals(token)
                && !"".equals(token) && !"".equals(token)) {
            // The throw comes before the assignment, so a rejected token leaves the earlier token
            // in place.
            throw new IllegalArgumentException(IndexedStringDecoder.decode(45, "") + token + "");
        }

        this.token = token;

        LogUtil.logError(IndexedStringDecoder.decode(7, "") + token);
        LogUtil.exitMethod();
    }

    /**
     * set push status.
     * @param pushStatus push status; null clears it.
     */
    public void setPushStatus(Boolean pushStatus) {
        LogUtil.logNotice(IndexedStringDecoder.decode(-15, "") + pushStatus);
        // Needed because unboxing a null Boolean in the ternary below would throw
        // NullPointerException; null clears the status, and getPushEnabled then reports null.
        if (pushStatus == null) {
            this.pushStatus = null;
        } else {
            this.pushStatus = pushStatus ? ""   : "";
        }
        LogUtil.logTrace(IndexedStringDecoder.decode(1617, "") + this.pushStatus);
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void setVibrate(boolean vibrate) {
        LogUtil.logNotice(IndexedStringDecoder.decode(3, "") + vibrate);
        // The primitive parameter means this setter can never clear vibrate back to null; it is
        // null only until the first call.
        this.vibrate = vibrate ? "" : "";
        LogUtil.logTrace(IndexedStringDecoder.decode(17, "") + this.vibrate);
    }

    public void setNotifyFlag(boolean notifyFlag) {
        LogUtil.logNotice(StringDecoder.decode("", 3) + notifyFlag);
        this.notifyFlag = notifyFlag ?
                "" : "";
        LogUtil.logTrace(StringDecoder.decode("", 16) + this.notifyFlag);
    }

}
