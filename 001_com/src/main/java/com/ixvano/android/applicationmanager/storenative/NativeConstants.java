/*
 * Holds shared compile-time constants: a set of int values and a set of string keys and class
 * names. Any class that implements this interface, such as NativeCardConstants, can use them
 * without qualification. Every field is implicitly public, static and final.
 */
package com.ixvano.android.applicationmanager.storenative;

public interface NativeConstants {

    /**
     * Several of these ints share a value, for example six constants are all 2, so code that
     * compares by value cannot tell which constant was meant.
     */
    int VALUE_17 = 17;
    int VALUE_2 = 2;
    int VALUE_2_SECOND = 2;
    int VALUE_0 = 0;
    int VALUE_0_SECOND = 0;
    int VALUE_3 = 3;
    int VALUE_23 = 23;
    int VALUE_1 = 1;
    int VALUE_21 = 21;
    int VALUE_4 = 4;
    int VALUE_1_SECOND = 1;
    int VALUE_19 = 19;
    int VALUE_2_THIRD = 2;
    int VALUE_3_SECOND = 3;
    int VALUE_6 = 6;
    int VALUE_22 = 22;
    int VALUE_5 = 5;
    int VALUE_12 = 12;
    int VALUE_13 = 13;
    int VALUE_11 = 11;
    int VALUE_1_THIRD = 1;
    int VALUE_26 = 26;
    int VALUE_15 = 15;
    int VALUE_6_SECOND = 6;
    int VALUE_4_SECOND = 4;
    int VALUE_28 = 28;
    int VALUE_2_FOURTH = 2;
    int VALUE_27 = 27;
    int VALUE_9 = 9;
    int VALUE_18 = 18;
    int VALUE_14 = 14;
    int VALUE_2_FIFTH = 2;
    int VALUE_0_THIRD = 0;
    int VALUE_1_FOURTH = 1;
    int VALUE_1_FIFTH = 1;
    int VALUE_10 = 10;
    int VALUE_0_FOURTH = 0;
    int VALUE_1_SIXTH = 1;
    int VALUE_3_THIRD = 3;
    int VALUE_16 = 16;
    int VALUE_7 = 7;
    int VALUE_4_THIRD = 4;
    int VALUE_20 = 20;
    int VALUE_25 = 25;
    int VALUE_3_FOURTH = 3;
    int VALUE_5_SECOND = 5;
    int VALUE_24 = 24;
    int VALUE_2_SIXTH = 2;
    int VALUE_8 = 8;

    /**
     * These string keys are matched by their exact text, so changing any value breaks every place
     * that reads or writes data under the old key.
     */
    String NOT_ALL_INSTALLED_KEY = "not_all_installed";
    /**
     * These fully qualified class names are plain strings, so renaming or moving those classes
     * does not update them and the compiler does not flag the mismatch.
     */
    String DETAIL_APPLICATION_ACTIVITY_CLASS = "com.ixvano.android.applicationmanager.storenative.DetailApplicationActivity";
    String APP_INFO_SERVER_SERVICE_CLASS = "com.ixvano.android.applicationmanager.AppInfoServerService";
    /**
     * Package name of the application, held as a literal that matches this code's own package
     * prefix.
     */
    String APP_PACKAGE = "com.ixvano.android.applicationmanager";
    String PERMISSION_KEY = "permission";
    String WARNING_KEY = "warning";
    String PACKAGE_NAME_KEY = "package_name";
    String APP_ID_KEY = "app_id";
    String APP_NAME_KEY = "app_name";
    String EMPH_ICON_KEY = "emph_icon";
    String NOTICE_ICON_KEY = "notice_icon";
    String ICON_KEY = "icon";
    String ICON_URL_KEY = "icon_url";
    String FRAGMENT_SERVICE_NAME_KEY = "fragment_service_name";
    String FRAGMENT_SERVICE_TYPE_TEXT_KEY = "fragment_service_typetext";
    String SERVICE_NAME_KEY = "service_name";
    String ALL_LATEST_KEY = "all_latest";
    String OSV_UP_FLAG_KEY = "osv_up_flag";
    String APP_VER_UP_FLAG_KEY = "app_ver_up_flag";
    String EXA_ENTRY_VER_KEY = "exa_entry_ver";
    String COMPANY_KEY = "company";
    String PACKAGE_BUTTON_KEY = "package_button";
    String DOWNLOAD_STATUS_KEY = "download_status";
    String DOWNLOAD_PERCENT_KEY = "download_percent";
    String VIEW_TYPE_KEY = "view_type";
    String VIEW_PRIORITY_KEY = "view_priority";
    String DUMMY_PACKAGE_NAME = "DUMMY_PACKAGE_NAME";
    String MA_KEY = "ma";
}
