/*
 * Checks that WiFiOptionPasswordWrapper refuses a password fetch with error 2001 when the helper
 * app's services cannot be bound.
 */
package com.ixvano.android.applicationmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;

import com.ixvano.android.accountauthenticator.DAAGetPassword;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WiFiOptionPasswordWrapperTest {

    /** The helper app's services (package plus hidden class suffix) are not there: refused with 2001. */
    @Test
    public void passwordRefusedWithoutHelperServices() {
        Application app = RuntimeEnvironment.getApplication();
        String helper = DAAGetPassword.class.getPackage().getName();
        // Robolectric makes any bindService call to this component fail. The package name is taken
        // from DAAGetPassword's own package.
        shadowOf(app).declareComponentUnbindable(new ComponentName(helper, helper));
        WiFiOptionPasswordWrapper wrapper = new WiFiOptionPasswordWrapper(app);
        wrapper.register(app);
        // The main looper is idled after register, so anything register posted has run before
        // fetchPassword is called.
        shadowOf(Looper.getMainLooper()).idle();
        AuthenticationException e = assertThrows(AuthenticationException.class, wrapper::fetchPassword);
        assertEquals(2001, e.getErrorCode());
    }
}
