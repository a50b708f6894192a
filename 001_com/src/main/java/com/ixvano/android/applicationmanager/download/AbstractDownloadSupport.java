/*
 * Declares an empty abstract class, with no fields or methods for subclasses to inherit.
 */
package com.ixvano.android.applicationmanager.download;

abstract public class AbstractDownloadSupport {
}
