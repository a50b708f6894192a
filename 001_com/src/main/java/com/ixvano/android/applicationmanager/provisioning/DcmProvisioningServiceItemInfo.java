/*
 * Holds the per-item state for one provisioning service: a View tagged with this object, the
 * ProvisioningServiceInfo it shows, an integer state, and pending and active flags. markInProgress
 * and requestInstall set state 1, finishRequest sets 2, and reset and setError clear it to 0.
 * Status changes enter through applyStatus, called directly or via setTypeAction and
 * refreshStatus. It clears a finished state, writes the new status into the service info and then
 * calls logDetails, which logs every field and settles the final state. Because the status is
 * written into the referenced ProvisioningServiceInfo object, any other holder of that object sees
 * the change.
 */
package com.ixvano.android.applicationmanager.provisioning;

import textcodec.TextDecoder;
import stringcodec.StringCodec;

import android.view.View;

import com.ixvano.android.applicationmanager.util.LogUtil;

public class DcmProvisioningServiceItemInfo {
    
    private View view = null;
    private ProvisioningServiceInfo serviceInfo = null;
    /**
     * Set to 1 by markInProgress, 2 by finishRequest and 0 by reset; isInProgress tests for 1 and
     * isFinished for 2.
     */
    private int state = 0x0;
    /**
     * Read only in logDetails, where it can move the item into state 1 when the status is -1, the
     * service is selected and it is not enabled.
     */
    private boolean pending = false;
    /**
     * Changed only through setActive and reset; no status handling in this class reads it.
     */
    private boolean active = false;

    /**
     * Tags the view with this item, so code holding only the View can get the item back through
     * getTag; a null view is stored without tagging.
     */
    public DcmProvisioningServiceItemInfo(View v, ProvisioningServiceInfo serviceInfo) {
        LogUtil.enterMethod();
        this.view = v;
        if (this.view != null) {
            this.view.setTag(this);
        }
        this.serviceInfo = serviceInfo;
        LogUtil.exitMethod();
    }

    /**
     * Besides logging, this ends by changing state and possibly serviceInfo.status. Its only
     * caller is applyStatus, which stores the new status first, so type here equals the value just
     * applied. With no view or no service info it logs and returns without changing anything.
     */
    private void logDetails() {
        LogUtil.enterMethod();
        if (this.view == null || this.serviceInfo == null) {
            int key = TextDecoder.key();
            LogUtil.logMessage(TextDecoder.decode(key * 4 % key != 0 ? TextDecoder.decode("", 77) : "", 1155));
            LogUtil.exitMethod();
            return;
        }
        StringBuilder lSBMessage = new StringBuilder();
        int key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 5 % key != 0 ? TextDecoder.decode("", 114) : "", 1575));
        lSBMessage.append(this.serviceInfo.serviceName);
        LogUtil.logInfo(lSBMessage.toString());
        int type = this.serviceInfo.status;
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 2 % key != 0 ? TextDecoder.decode("", 113) : "", 989));
        lSBMessage.append(type);
        LogUtil.logInfo(lSBMessage.toString());
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 3 % key != 0 ? TextDecoder.decode("", 27) : "", 3));
        lSBMessage.append(this.state);
        LogUtil.logInfo(lSBMessage.toString());
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 4 % key != 0 ? StringCodec.decode(121, "") : "", 3));
        lSBMessage.append(this.pending);
        LogUtil.logInfo(lSBMessage.toString());
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 4 % key == 0 ? "" : TextDecoder.decode("", 107), 1323));
        lSBMessage.append(this.serviceInfo.selected);
        LogUtil.logInfo(lSBMessage.toString());
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 4 % key != 0 ? TextDecoder.decode("", 23) : "", 107));
        lSBMessage.append(this.serviceInfo.enabled);
        LogUtil.logInfo(lSBMessage.toString());
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 3 % key == 0 ? "" : StringCodec.decode(71, ""), -22));
        lSBMessage.append(this.active);
        LogUtil.logInfo(lSBMessage.toString());

        // Only types -1, 4 and 5 keep the item's state; any other type clears it.
        if (type == -1 || type == 4 || type == 5) {
            if (this.state == 2) {
                // Only the local copy changes, so 8 appears in the log below but not in
                // serviceInfo.status.
                type = 8;
            } else if (this.state == 1
                    || (this.pending && type == -1 && this.serviceInfo.selected && !this.serviceInfo.enabled)) {
                // Example: a pending item in state 0 with status -1, selected true and enabled
                // false ends with state 1 and status -1.
                this.serviceInfo.status = -1;
                type = 1;
                this.state = 1;
            }
        } else {
            // Example: applyStatus(3) on an item in state 1 leaves the state at 1 in applyStatus,
            // then reaches this branch and ends at 0.
            this.state = 0;
        }

        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 3 % key != 0 ? StringCodec.decode(3, "") : "", -60));
        lSBMessage.append(type);
        LogUtil.logInfo(lSBMessage.toString());
        lSBMessage = new StringBuilder();
        key = TextDecoder.key();
        lSBMessage.append(TextDecoder.decode(key * 2 % key == 0 ? "" : TextDecoder.decode("", 4), 143));
        lSBMessage.append(this.state);
        LogUtil.logInfo(lSBMessage.toString());
        LogUtil.exitMethod();
    }

    /**
     * Clears the state and both flags but leaves the view, the service info and its status as they
     * are; setError delegates here.
     */
    public void reset() {
        if (this.serviceInfo != null && this.serviceInfo.serviceName != null) {
            StringBuilder lSBMessage = new StringBuilder();
            int key = StringCodec.key();
            lSBMessage.append(StringCodec.decode(148, key * 5 % key == 0 ? "" : TextDecoder.decode("", 71)));
            lSBMessage.append(this.serviceInfo.serviceName);
            LogUtil.logInfo(lSBMessage.toString());
        }
        int key = StringCodec.key();
        LogUtil.logNotice(StringCodec.decode(5, key * 5 % key == 0 ? "" : TextDecoder.decode("", 97)));
        this.state = 0;
        this.pending = false;
        this.active = false;
        LogUtil.exitMethod();
    }

    public boolean isActive() {
        return active;
    }

    public View getView() {
        return view;
    }

    public ProvisioningServiceInfo getServiceInfo() {
        return serviceInfo;
    }

    public int getState() {
        return state;
    }

    /**
     * Returns null, after logging, when no service info is attached.
     */
    public String getServiceName(){
        if(null == serviceInfo) {
            int key = TextDecoder.key();
            LogUtil.logMessage(TextDecoder.decode(key * 2 % key != 0 ? TextDecoder.decode("", 77) : "", 1075));
            return null;
        }
        return serviceInfo.serviceName;
    }

    public boolean isFinished() {
        if (this.state == 2) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isInProgress() {
        if (this.state == 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tags the new view the same way the constructor does.
     */
    public void setView(View v) {
        this.view = v;
        if (this.view != null) {
            this.view.setTag(this);
        }
    }

    public void setActive(boolean isActive) {
        this.active = isActive;
    }

    public void setPending(boolean isPending) {
        this.pending = isPending;
    }

    /**
     * Stores any int without a range check; isInProgress and isFinished recognize only 1 and 2.
     */
    public void setState(int state) {
        this.state = state;
    }

    public void markInProgress() {
        this.state = 1;
    }

    /**
     * From here to setTypeAction the methods only delegate: for example, requestInstall sets state
     * 1 and isCancelDisabled reports state 2.
     */
    public ProvisioningServiceInfo getProvisioningServiceInfo() {
        return getServiceInfo();
    }

    public int getItemState() {
        return getState();
    }

    public void setItemState(int state) {
        setState(state);
    }

    public boolean isRequestInstall() {
        return isInProgress();
    }

    public void requestInstall() {
        markInProgress();
    }

    public void finishRequest() {
        setState(2);
    }

    public boolean isCancelDisabled() {
        return isFinished();
    }

    public void setError() {
        reset();
    }

    public void setProcessing(boolean isProcessing) {
        setPending(isProcessing);
    }

    public void setTypeAction(int type) {
        applyStatus(type);
    }

    /**
     * Re-runs the current status through applyStatus, which repeats the state settling in
     * logDetails.
     */
    public void refreshStatus() {
        LogUtil.enterMethod();
        if (serviceInfo == null) {
            int key = TextDecoder.key();
            LogUtil.logMessage(TextDecoder.decode(key * 2 % key == 0 ? "" : TextDecoder.decode("", 11), 115));
            return;
        }
        applyStatus(serviceInfo.status);
        LogUtil.exitMethod();
    }

    /**
     * The order of steps matters: state 2 and type 4 both clear the state before the status is
     * stored, and only then does logDetails read it. Example: state 1 with type 4 becomes 0 here,
     * and logDetails keeps it at 0 because its in-progress branch needs state 1 or type -1.
     */
    public void applyStatus(int type) {
        StringBuilder lSBMessage = null;
        lSBMessage = new StringBuilder();
        int key = StringCodec.key();
        lSBMessage.append(StringCodec.decode(107, key * 5 % key != 0 ? TextDecoder.decode("", 105) : ""));
        lSBMessage.append(type);
        LogUtil.logNotice(lSBMessage.toString());
        // Without service info, only the incoming type is logged and nothing changes.
        if (serviceInfo == null) {
            key = StringCodec.key();
            LogUtil.logMessage(StringCodec.decode(134, key * 4 % key != 0 ? StringCodec.decode(3, "") : ""));
            return;
        }
        lSBMessage = new StringBuilder();
        key = StringCodec.key();
        lSBMessage.append(StringCodec.decode(627, key * 2 % key != 0 ? TextDecoder.decode("", 38) : ""));
        lSBMessage.append(serviceInfo.serviceName);
        LogUtil.logInfo(lSBMessage.toString());

        lSBMessage = new StringBuilder();
        key = StringCodec.key();
        lSBMessage.append(StringCodec.decode(-52, key * 5 % key != 0 ? TextDecoder.decode("", 17) : ""));
        lSBMessage.append(state);
        LogUtil.logInfo(lSBMessage.toString());

        if (this.state == 2) {
            this.state = 0;
        }
        if (type == 4) {
            this.state = 0;
        }

        lSBMessage = new StringBuilder();
        key = StringCodec.key();
        lSBMessage.append(StringCodec.decode(86, key * 2 % key != 0 ? TextDecoder.decode("", 66) : ""));
        lSBMessage.append(state);
        LogUtil.logInfo(lSBMessage.toString());
        // Must happen before logDetails, which reads the type from serviceInfo.status, not from
        // this parameter.
        serviceInfo.status = type;
        logDetails();
        LogUtil.exitMethod();
    }
    
}
