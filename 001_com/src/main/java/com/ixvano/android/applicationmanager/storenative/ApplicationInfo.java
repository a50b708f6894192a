package com.ixvano.android.applicationmanager.storenative;

/**
 * The application information screen that the menus open: the licence screen, started with the
 * name of the application (APPLICATION_NAME) and the start-up type (StartUp_Type).
 */
public class ApplicationInfo extends LicenseInfoActivity {
}
