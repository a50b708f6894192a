/*
 * Stores each start command's "data" extra in a static field. It then forwards all of the intent's
 * extras to the start screen in a new task and stops itself.
 */
package com.ixvano.android.applicationmanager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.ixvano.android.applicationmanager.provisioning.DcmAutoProvisioningStartActivity;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Provisioning service started on re-delivery (LaunchProvisioningActivity): keeps the provisioning
 * data for the auto install and opens the provisioning start screen.
 */
public class DcmProvisioningService extends Service {

    /** Provisioning data of the last delivery; the start screen hands it to the provisioning manager. */
    public static byte[] inputDataForAutoInstall = null;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.enterMethod();
        if (intent != null) {
            // Overwrites any earlier value; a start without the extra leaves the field null.
            inputDataForAutoInstall = intent.getByteArrayExtra("data");
            Intent startScreen = new Intent(getApplicationContext(), DcmAutoProvisioningStartActivity.class);
            startScreen.putExtras(intent);
            // Needed because a service has no task of its own to start an activity into.
            startScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(startScreen);
        }
        // Stops only if no newer start has arrived since this one. Not sticky, so the system will
        // not restart the service with a null intent after killing it.
        stopSelf(startId);
        LogUtil.exitMethod();
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
