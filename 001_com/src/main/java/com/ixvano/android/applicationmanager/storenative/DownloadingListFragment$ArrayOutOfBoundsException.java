/*
 * An unchecked exception type declared empty, carrying only what RuntimeException itself provides.
 */
package com.ixvano.android.applicationmanager.storenative;

public class DownloadingListFragment$ArrayOutOfBoundsException extends RuntimeException {}
