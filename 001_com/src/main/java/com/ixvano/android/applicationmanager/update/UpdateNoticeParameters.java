/*
 * Immutable holder for the three notice values parsed from an update check, returned through plain
 * getters.
 */
package com.ixvano.android.applicationmanager.update;

/**
 * Advance-notice settings of an update from the update-check reply: level, timing and message.
 * -1 and null stand for values the server left out.
 */
public class UpdateNoticeParameters {

    private final int level;
    private final int timing;
    private final String message;

    /**
     * Values are stored unchecked, so callers must test for -1 and null themselves.
     */
    public UpdateNoticeParameters(int level, int timing, String message) {
        this.level = level;
        this.timing = timing;
        this.message = message;
    }

    public int getLevel() {
        return level;
    }

    public int getTiming() {
        return timing;
    }

    public String getMessage() {
        return message;
    }
}
