/*
 * Empty abstract class: declares no members, so subclasses inherit nothing from it.
 */
package com.ixvano.android.applicationmanager.provisioning;

public abstract class ProvisioningBaseF {
}
