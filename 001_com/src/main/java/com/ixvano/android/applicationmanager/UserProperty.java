/*
 * Holds a user property as either one non-empty string or an array of non-empty strings, and
 * isArray records which constructor built it. Both constructors reject bad input with
 * IllegalArgumentException, so an instance never holds an empty value. getValue returns the single
 * string, and is null for an array instance. getValues returns a copy of the array, and is null
 * for a single-value instance. splitIntoChunks cuts text into pieces of at most 36 characters.
 * getLabel and getLabels throw on every call.
 */
package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.R$1;

public class UserProperty {
    private boolean isArray = false;
    private static final int MIN_LENGTH = 0;
    private static final int MAX_LENGTH = 36;
    private String value;
    private String[] values;

    protected UserProperty(String value) throws IllegalArgumentException {
        LogUtil.enter();
        if(value != null && !TextUtils.isEmpty(value)) {
            this.value = value;
            this.isArray = false;
            LogUtil.exit();
        } else {
            LogUtil.error(R$1.split("", 36) + value);
            throw new IllegalArgumentException(com.crashlytics.android.answers.R$1.lastIndexOf(112, ""));
        }
    }

    protected UserProperty(String[] values) throws IllegalArgumentException {
        LogUtil.enter();
        if(values != null && values.length != 0) {
            int length = values.length;

            // A single null or empty element rejects the whole array, so a stored array never
            // contains one.
            for(int index = 0; index < length; ++index) {
                String item = values[index];
                if(TextUtils.isEmpty(item)) {
                    LogUtil.error(com.crashlytics.android.answers.R$1.lastIndexOf(45, ""));
                    throw new IllegalArgumentException(com.crashlytics.android.answers.R$1.lastIndexOf(62, ""));
                }
            }

            // The caller's array is stored by reference here, so later changes to it show through;
            // only getValues hands out a copy.
            this.values = values;
            this.isArray = true;
            LogUtil.exit();
        } else {
            LogUtil.error(com.crashlytics.android.answers.R$1.lastIndexOf(3, ""));
            throw new IllegalArgumentException(R$1.split("", 116));
        }
    }

    protected String[] splitIntoChunks(String text) {
        LogUtil.enter();
        if(text == null) {
            LogUtil.info(com.crashlytics.android.answers.R$1.lastIndexOf(399, ""));
            return new String[0];
        } else if(text.length() <= 36) {
            LogUtil.info(R$1.split("", 61));
            return new String[]{text};
        } else {
            // The count is length / 36 plus one. For 80 characters that is 2 + 1 = 3 chunks:
            // [0,36), [36,72) and [72,80). For an exact multiple such as 72, it also gives 3, and
            // the last chunk is substring(72, 72), an empty string.
            int count = text.length() / 36;
            ++count;
            String[] chunks = new String[count];
            int start = 0;

            for(int index = 0; index < count; ++index) {
                // Math.min keeps the end index within the text for the final, shorter chunk.
                chunks[index] = text.substring(start, Math.min(start + 36, text.length()));
                LogUtil.debug(com.crashlytics.android.answers.R$1.lastIndexOf(2, "") + index + com.crashlytics.android.answers.R$1.lastIndexOf(2379, "") + chunks[index]);
                start += 36;
            }

            LogUtil.info(com.crashlytics.android.answers.R$1.lastIndexOf(67, "") + count);
            return chunks;
        }
    }

    protected boolean isArray() {
        LogUtil.enter();
        LogUtil.info(R$1.split("", 1457) + this.isArray);
        return this.isArray;
    }

    public String getValue(Context context) {
        LogUtil.enter();
        LogUtil.info(com.crashlytics.android.answers.R$1.lastIndexOf(1269, "") + this.value);
        return this.value;
    }

    public String[] getValues(Context context) {
        LogUtil.enter();
        String[] copy = null;
        String message;
        if(this.values == null) {
            message = R$1.split("", 170);
        } else {
            // The copy means a caller that writes into the returned array cannot change the stored
            // values.
            copy = new String[this.values.length];
            System.arraycopy(this.values, 0, copy, 0, this.values.length);
            message = R$1.split("", 209) + copy.length;
        }
        LogUtil.info(message);
        return copy;
    }

    /**
     * Always throws UnsupportedOperationException; no label is available.
     */
    public String getLabel(Context context) {
        LogUtil.enter();
        LogUtil.exit();
        throw new UnsupportedOperationException(R$1.split("", -76));
    }

    /**
     * Always throws UnsupportedOperationException, like getLabel.
     */
    public String[] getLabels(Context context) {
        LogUtil.enter();
        LogUtil.exit();
        throw new UnsupportedOperationException(R$1.split("", 2907));
    }
}
