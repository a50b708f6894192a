package playservices;

import android.content.Context;

/**
 * Stand-in for the play-services availability check (renamed, not served): the services are not
 * installed here, so the check answers SERVICE_MISSING (1), never SUCCESS (0).
 */
public final class AvailabilityChecker {

    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;

    private static final AvailabilityChecker INSTANCE = new AvailabilityChecker();

    private AvailabilityChecker() {
    }

    public static AvailabilityChecker getInstance() {
        return INSTANCE;
    }

    public int checkAvailability(Context context) {
        return SERVICE_MISSING;
    }
}
