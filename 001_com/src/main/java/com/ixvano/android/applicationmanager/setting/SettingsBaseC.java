/*
 * Abstract class with no fields or methods, only an implicit constructor.
 */
package com.ixvano.android.applicationmanager.setting;

public abstract class SettingsBaseC {}
