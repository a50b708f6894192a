package com.ixvano.android.applicationmanager.download;

/**
 * A download entry whose setters also update the {@link DownloadDatabase}.
 */
public final class DownloadItem {
    public Integer id;
    public String url;
    public String key;
    public Integer priority;
    public Integer type;
    public Integer state;
    public String contentUrl;
    public Integer progress;
    public String fileName;
    public Integer downloadedBytes;
    public String path;
    public Integer totalBytes;
    public Integer retryCount;
    public Integer errorCode;
    public String versionName = null;
    public String savePath = null;
    public String checksum = null;
    /** Package name of the application, when it is known on this device. */
    public String packageName = null;
    private final DownloadDatabase database;

    DownloadItem() {
        this.database = null;
    }

    /**
     * Update the state in the database and the cached state if the state is different than current.
     * @param newState State to be set
     * @return <code>true</code> if the state was updated or already set, <code>false</code> otherwise
     * or if there is no database.
     */
    public boolean updateState(int newState) {
        boolean result;
        if (database == null)
            return false;
        if (this.state == newState) {
            return true;
        }
        result = database.updateState(id, newState);
        if (result) {
            this.state = newState;
        }
        return result;
    }

    public boolean isSameKey(DownloadItem item) {
        if (item == null)
            return false;
        return this.key.equals(item.key);
    }

    public int getType() {
        return this.type;
    }

    public int getPriority() {
        return this.priority;
    }

    public int getState() {
        return this.state;
    }

    /** The state under the names the callers use. */
    public int getStatus() {
        return getState();
    }

    public boolean setState(int newState) {
        return updateState(newState);
    }

    public boolean setStatus(int newState) {
        return updateState(newState);
    }

    /** Bytes downloaded so far. */
    public int getCurrentSize() {
        return this.downloadedBytes;
    }

    public boolean setFileName(String fileName) {
        boolean result;
        if (database == null)
            return false;
        result = database.updateFileName(id, fileName);
        if (result)
            this.fileName = fileName;
        return result;
    }

    public boolean setProgress(int progress) {
        boolean result;
        if (database == null)
            return false;
        result = database.updateProgress(id, progress);
        if(result)
            this.progress = progress;
        return result;
    }

    /**
     * Constructor of {@link DownloadItem} takes {@link DownloadDatabase} reference for updating entries.
     * @param downloadDatabase {@link DownloadDatabase} instance being used for updating entries.
     */
    DownloadItem(DownloadDatabase downloadDatabase) {
        this.database = downloadDatabase;
    }
}
