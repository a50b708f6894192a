/*
 * Static guard helpers that throw IllegalArgumentException for a false condition and
 * NullPointerException for a null reference, with the message passed through String.valueOf. The
 * composite checks run the null check first, so null input gives NullPointerException and empty
 * input gives IllegalArgumentException.
 */
package dac.session;

import android.text.TextUtils;

import java.util.Collection;

public abstract class Preconditions {
    public static void checkArgument(boolean expression, Object errorMessage) {
        if (!expression) {
            // String.valueOf turns a null message into the text "null" instead of failing.
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    public static void checkArgumentFormat(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // The message is formatted only when the check fails.
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    public static <T> T checkNotNull(T reference, Object errorMessage) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(errorMessage));
        } else {
            return reference;
        }
    }

    public static Collection checkNotEmptyCollection(Collection reference, Object errorMessage) {
        checkNotNull(reference, errorMessage);
        // A null collection fails in checkNotNull before isEmpty could throw.
        checkArgument(!reference.isEmpty(), errorMessage);
        return reference;
    }

    public static String checkNotEmptyString(String reference, Object errorMessage) {
        checkNotNull(reference, errorMessage);
        // Only length zero fails here; a string of spaces passes.
        checkArgument(!TextUtils.isEmpty(reference), errorMessage);
        return reference;
    }

    /** The called form of checkNotEmptyString. */
    public static String checkNotEmpty(String reference, Object errorMessage) {
        return checkNotEmptyString(reference, errorMessage);
    }

    public static Object requireNonNull(Object reference) {
        if (reference == null) {
            throw new NullPointerException();
        } else {
            return reference;
        }
    }

    /**
     * Null is accepted and returned unchanged; only a non-null empty string is rejected.
     */
    public static String checkNullOrNotEmpty(String reference, Object errorMessage) {
        if (reference != null) {
            checkNotEmptyString(reference, errorMessage);
        }
        return reference;
    }
}
