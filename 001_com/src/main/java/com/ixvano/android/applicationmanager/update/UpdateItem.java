package com.ixvano.android.applicationmanager.update;

import strings.TextDecoder;

import codec.StringDecoder;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * <p>
 * This class is used to create update request details.
 */
public final class UpdateItem {

    private String name = null;
    private ArrayList entries = null;
    private String label = null;
    private String uniqueId = null;
    private boolean forced = false;
    private boolean retryable = false;
    private boolean background = false;
    private int attemptCount = 0;
    private boolean flagged = false;
    private String files[] = null;
    private int priority = -1;

    private static Integer sequenceNumber = 0;
    private static int maxSequence = 9;
    private static int sequenceStart = 0;

    private static SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(143, ""));

    public UpdateItem(String packageName, String applicationLabel, boolean isForced, boolean isRetryable, boolean isBackground) {
        Date tstamp = new Date();

        name = packageName;
        entries = null;
        label = applicationLabel;
        uniqueId = dateFormat.format(tstamp) + sequenceNumber.toString();
        if (maxSequence <= sequenceNumber.intValue()) {
            sequenceNumber = sequenceStart;
        } else {
            sequenceNumber = sequenceNumber.intValue() + 1;
        }
        attemptCount = 0;
        forced = isForced;
        retryable = isRetryable;
        background = isBackground;

        files = null;
        priority = -1;
    }

    /**
     * This constructor is used for update of a group of application packages.
     * @param updates ArrayList of updates.
     * @param applicationLabel Application label.
     */
    public UpdateItem(ArrayList updates, String applicationLabel, boolean isForced, boolean isRetryable, boolean isBackground,
               boolean isFailing) {
        Date tstamp = new Date();

        name = null;
        entries = updates;
        label = applicationLabel;
        uniqueId = dateFormat.format(tstamp) + sequenceNumber.toString();
        if (maxSequence <= sequenceNumber.intValue()) {
            sequenceNumber = sequenceStart;
        } else {
            sequenceNumber = sequenceNumber.intValue() + 1;
        }
        attemptCount = 0;
        forced = isForced;
        retryable = isRetryable;
        background = isBackground;

        files = null;
        priority = -1;
        flagged = isFailing;
    }

    /**
     * This constructor is used for a request that carries a list of files.
     * @param applicationLabel Application label.
     */
    public UpdateItem(String applicationLabel, boolean isForced, boolean isRetryable, boolean isBackground, String urls[], int requestPriority) {
        LogUtil.enterMethod();

        Date tstamp = new Date();

        this.name = null;
        this.entries = null;
        this.label = applicationLabel;
        this.uniqueId = dateFormat.format(tstamp) + sequenceNumber.toString();
        if (maxSequence <= sequenceNumber.intValue()) {
            sequenceNumber = sequenceStart;
        } else {
            sequenceNumber = sequenceNumber.intValue() + 1;
        }
        this.attemptCount = 0;
        this.forced = isForced;
        this.retryable = isRetryable;
        this.background = isBackground;

        this.files = urls;
        this.priority = requestPriority;

        LogUtil.exitMethod();
    }

    String getName() {
        return name;
    }

    String[] getFiles() {
        LogUtil.enterMethod();
        LogUtil.exitMethod();
        return files;
    }

    int getAppInfoIds() {
        LogUtil.enterMethod();
        LogUtil.exitMethod();
        return priority;
    }

    String getUniqueId() {
        return uniqueId;
    }

    ArrayList getEntries() {
        return entries;
    }

    @Override
    public boolean equals(Object obj) {
        LogUtil.enterMethod();

        if (this == obj) {
            LogUtil.logTrace(StringDecoder.decode(-1, ""));
            return true;
        }
        if (obj == null) {
            LogUtil.logTrace(StringDecoder.decode(130, ""));
            return false;
        }
        if (this.getClass() != obj.getClass()) {
            LogUtil.logTrace(StringDecoder.decode(116, ""));
            return false;
        }
        UpdateItem item = (UpdateItem) obj;
        if (name == null) {
            if (item.name != null) {
                LogUtil.logTrace(StringDecoder.decode(3, ""));
                return false;
            }
        } else if (!name.equals(item.name)) {
            LogUtil.logTrace(StringDecoder.decode(3, ""));
            return false;
        }
        if (entries == null) {
            if (item.entries != null) {
                LogUtil.logTrace(StringDecoder.decode(3, ""));
                return false;
            }
        } else if (!entries.equals(item.entries)) {
            LogUtil.logTrace(StringDecoder.decode(297, ""));
            return false;
        }
        LogUtil.logTrace(StringDecoder.decode(5, ""));
        return true;
    }

    String getLabel() {
        return label;
    }

    int incrementAttemptCount() {
        attemptCount = attemptCount % 99 + 1;
        return attemptCount;
    }

    boolean isRetryable() {
        return retryable;
    }

    boolean isBackground() {
        return background;
    }

    boolean isFlagged() {
        LogUtil.enterMethod();

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(32, "")).append(this.flagged);
        LogUtil.logTrace(sb.toString());

        return this.flagged;
    }

    boolean isForced() {
        return forced;
    }

    /**
     * This method is used to check if the instance carries no package name, no entries and no files.
     * @return true if the name, entries and files fields are all null. Otherwise false.
     */
    public boolean isEmpty() {
        LogUtil.enterMethod();

        if (name == null && entries == null && files == null) {
            LogUtil.logTrace(TextDecoder.decode("", 183));
            return true;
        }

        LogUtil.logTrace(TextDecoder.decode("", 4));
        return false;
    }

    /**
     * This method is used to check if the instance carries a files field.
     * @return true if the instance contains the files field. Otherwise false.
     */
    boolean hasFiles() {
        LogUtil.enterMethod();

        boolean hasFiles = (files == null ? false : true );

        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(2173, "")).append(hasFiles);
        LogUtil.logTrace(sb.toString());

        return hasFiles;
    }

    /* Call forms of UpdateThread: the name is the aplid of a single update, the label the request
       ID, the entries the provisioning packages, the files the app-info packages, the three flags
       isNotification, isCidForce and isCidRegistService. */

    String getAplId() {
        return getName();
    }

    String getRequestId() {
        return getLabel();
    }

    @SuppressWarnings("unchecked")
    ArrayList<String> getProvisioningPackages() {
        return (ArrayList<String>) getEntries();
    }

    boolean isAppInfoCheck() {
        return hasFiles();
    }

    String[] getAppInfoPackages() {
        return getFiles();
    }

    boolean isAllApplication() {
        return isEmpty();
    }

    boolean isNotification() {
        return isForced();
    }

    /** The update check's address: every type of request sends its packages to the same one. */
    String getTypeCode() {
        return CommonConfiguration.getUpdateCheckUrl();
    }

    int getSubType() {
        return incrementAttemptCount();
    }

    boolean getPriority() {
        return isRetryable();
    }

    boolean getFlagValue() {
        return isBackground();
    }

}
