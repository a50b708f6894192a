package com.ixvano.android.applicationmanager.download;

import MiscLiteralStrings.StringDecoder;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Binder;
import android.os.ParcelFileDescriptor;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.io.File;
import java.net.URI;

/**
 * Override of ContentProvider to block opening files for other apps unless allowed.
 */
public class DownloadFileProvider extends ContentProvider {
    final static String SECURITYEXCEPTION_CAUSE = "";
    final static String URL_PATH = "";

    static final String ALLOW_PACKAGENAME = "";
    @Override
    public final boolean onCreate() {
        return true;
    }

    /**
     * Opens a downloaded file read-only when the calling application is the allowed package.
     * Any other caller gets a {@link SecurityException}.
     * @param uri       URI of the content being requested; its last path segment selects the download
     * @param mode      Mode in which content should be opened
     * @return          File as a {@link ParcelFileDescriptor} if caller is allowed and the file exists,
     *                      <code>null</code> otherwise.
     */
    @Override
    public final ParcelFileDescriptor openFile(Uri uri, String mode) {
        int callingPid = Binder.getCallingPid();
        int callingUid = Binder.getCallingUid();
        Context context = getContext();
        String callingPackage = CommonUtil.findPackageForProcess(callingPid, callingUid, context);
        if(callingPackage==null || !StringDecoder.decode("", 1269).equals(callingPackage)) {
            throw new SecurityException(StringDecoder.decode("", 28));
        }
        try {
            ManagerCollector collector = ApplicationManager.getInstance().getCollectorInstance();
            DownloadManager downloadManager = collector.getDownloadManager();
            String filePath = downloadManager.getFilePath(uri.getLastPathSegment());
            if (filePath == null) {
                return null;
            }
            String pathfile = StringDecoder.decode("", 735) + filePath;
            File file = new File(URI.create(pathfile));
            if (file.exists()) {
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            }
            return null;
        } catch (Exception e) {
            LogUtil.logMessage(StringDecoder.decode("", 6));
            return null;
        }
    }

    /**
     * Cursor is not needed.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    /**
     * MIME type is not needed.
     */
    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Insert is not needed.
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    /**
     * Delete is not needed.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    /**
     * Update is not needed.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
