/*
 * Copies the referrer Uri and the referrer name from one intent to another, so a screen started
 * from this one keeps the caller's referrer.
 */
package intents;

import android.content.Intent;
import android.net.Uri;

/**
 * Carries the referrer of the intent that opened a screen over to the intent it starts.
 */
public final class ReferrerHelper {

    private ReferrerHelper() {
    }

    public static void copyReferrer(Intent from, Intent to) {
        Uri referrer = from.getParcelableExtra(Intent.EXTRA_REFERRER);
        // Each extra is copied only when present, so a missing one leaves any value already on the
        // target intent as it was.
        if (referrer != null) {
            to.putExtra(Intent.EXTRA_REFERRER, referrer);
        }
        String referrerName = from.getStringExtra(Intent.EXTRA_REFERRER_NAME);
        if (referrerName != null) {
            to.putExtra(Intent.EXTRA_REFERRER_NAME, referrerName);
        }
    }
}
