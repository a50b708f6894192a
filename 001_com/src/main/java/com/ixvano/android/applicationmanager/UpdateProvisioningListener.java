/*
 * Callback interface that receives either a map of integer versions under a key, or a provisioning
 * state with two strings.
 */
package com.ixvano.android.applicationmanager;

import java.util.HashMap;

interface UpdateProvisioningListener {
    void onUpdateInfo(HashMap<String, Integer> versions, String key);

    void onProvisioned(String key, int state, String first, String second);
}
