/*
 * Serves recommendation settings through Android's ContentProvider API, backed by the
 * RecommendDatabase instance that onCreate fetches. Two URI patterns are registered in the static
 * block under match codes 0 and 1, and they are the only URIs the provider accepts. For either
 * code, query returns the database's settings cursor. For either code, update reads an application
 * ID from the incoming ContentValues and writes it through updateSetting, and each case builds its
 * column name from its own decode arguments. When an update changes at least one row, observers of
 * a notification URI are told through the ContentResolver; delete, insert and getType log a
 * message and throw UnsupportedOperationException.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.security.InvalidParameterException;

import miscstrings.MiscLiteralStrings;
import sqlstrings.SqlLiteralStrings;

/**
 * Class for implementing content provider to query and update data
 * in SQLite
 * 
 */
public class RecommendSettingProvider extends ContentProvider {

    /** Instance of UriMatcher */
    private static final UriMatcher uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    /** Recommend database object. */
    private RecommendDatabase recommendDatabase = null;

    // Register the supported URIs.
    static {
        // Runs once when the class loads, so both patterns exist before any instance method
        // matches a URI. Each authority and path comes from SqlLiteralStrings.decode, with an
        // argument chosen by testing a key from SqlLiteralStrings.key(). The integers 0 and 1
        // passed to addURI are the codes that query and update switch on. Any URI not registered
        // here matches as UriMatcher.NO_MATCH (-1) and falls into their default branches.
        int key = SqlLiteralStrings.key();
        String authority = SqlLiteralStrings.decode(3,
                key * 3 % key != 0 ? SqlLiteralStrings.decode(53, "") : "");
        int key1 = SqlLiteralStrings.key();
        uriMatcher.addURI(authority, SqlLiteralStrings.decode(-35,
                key1 * 2 % key1 != 0 ? SqlLiteralStrings.decode(115, "") : ""), 0);
        int key2 = SqlLiteralStrings.key();
        String authority2 = SqlLiteralStrings.decode(4,
                key2 * 5 % key2 == 0 ? "" : SqlLiteralStrings.decode(74, ""));
        int key3 = SqlLiteralStrings.key();
        uriMatcher.addURI(authority2, SqlLiteralStrings.decode(95,
                key3 * 4 % key3 != 0 ? MiscLiteralStrings.decode("", 115) : ""), 1);
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#delete(android.net.Uri,
     * java.lang.String, java.lang.String[])
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // Deletion is not offered: the method only logs a message and throws
        // UnsupportedOperationException, so no row count is ever returned.
        int key = MiscLiteralStrings.key();
        String deleteMessage;
        if (key * 4 % key != 0) {
            deleteMessage = SqlLiteralStrings.decode(32, "");
        } else {
            deleteMessage = "";
        }
        // Integer.parseInt("0") is 0, so the text logged is deleteMessage passed once more through
        // MiscLiteralStrings.decode.
        LogUtil.logMessage(Integer.parseInt("0") == 0 ? MiscLiteralStrings.decode(deleteMessage, -22) : deleteMessage);
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#getType(android.net.Uri)
     */
    @Override
    public String getType(Uri uri) {
        // MIME types are not reported: a message is logged and UnsupportedOperationException is
        // thrown instead of returning a type string.
        int key = MiscLiteralStrings.key();
        String getType;
        if (key * 3 % key != 0) {
            getType = SqlLiteralStrings.decode(27, "");
        } else {
            getType = "";
        }
        LogUtil.logMessage(Integer.parseInt("0") == 0 ? MiscLiteralStrings.decode(getType, 22) : getType);
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#insert(android.net.Uri,
     * android.content.ContentValues)
     */
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Inserting is not offered: a message is logged and UnsupportedOperationException is
        // thrown, so no new row URI is returned.
        int key = MiscLiteralStrings.key();
        String insert;
        if (key * 4 % key != 0) {
            insert = MiscLiteralStrings.decode("", 88);
        } else {
            insert = "";
        }
        LogUtil.logMessage(Integer.parseInt("0") == 0 ? MiscLiteralStrings.decode(insert, 2331) : insert);
        throw new UnsupportedOperationException();
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#onCreate()
     */
    @Override
    public boolean onCreate() {
        LogUtil.enterMethod();
        // Integer.parseInt("0") is 0, so the field gets
        // RecommendDatabase.getInstance(getContext()). query and update use this field without a
        // null check, so they rely on onCreate having run first. Returning true reports that the
        // provider loaded.
        recommendDatabase = (Integer.parseInt("0") != 0) ? null : (RecommendDatabase.getInstance(getContext()));
        LogUtil.exitMethod();
        return true;
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#query(android.net.Uri,
     * java.lang.String[], java.lang.String, java.lang.String[],
     * java.lang.String)
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        // The request URI is logged at notice level before matching, so rejected URIs are logged
        // too.
        String logmessage = uri.toString();
        if (Integer.parseInt("0") == 0) {
            LogUtil.logNotice(logmessage);
        }

        // Both registered codes give the same result. selection, selectionArgs and sortOrder are
        // not passed on, so only projection shapes the returned cursor.
        switch (uriMatcher.match(uri)) {
        case 0:
        case 1:
            LogUtil.exitMethod();
            return recommendDatabase.querySettings(projection);

        default:
            int key = SqlLiteralStrings.key();
            // A URI that matched neither pattern fails with InvalidParameterException rather than
            // a null cursor.
            throw new InvalidParameterException(SqlLiteralStrings.decode(-56,
                    key * 5 % key != 0 ? SqlLiteralStrings.decode(56, "") : ""));

        }
    }

    /*
     * (non-Javadoc)
     * @see android.content.ContentProvider#update(android.net.Uri,
     * android.content.ContentValues, java.lang.String, java.lang.String[])
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        String logmessage = uri.toString();
        int match;
        // Integer.parseInt("0") is 0, so the else branch runs: the URI is logged and match takes
        // the UriMatcher code, which is 0, 1 or -1.
        if (Integer.parseInt("0") != 0) {
            match = 1;
        } else {
            LogUtil.logNotice(logmessage);
            match = uriMatcher.match(uri);
        }
        // The method returns this count. It stays 0 when values is null or the application ID is
        // empty, because then no database call is made.
        int update = 0;
        switch (match) {
        case 0:
            if (values != null) {
                int key = MiscLiteralStrings.key();
                // The ID is read from values under a key built by decode. getAsString gives null
                // when that key is absent, and TextUtils.isEmpty below treats null the same as an
                // empty string.
                String applicationID = values.getAsString(MiscLiteralStrings.decode(
                        key * 3 % key != 0 ? SqlLiteralStrings.decode(126, "") : "", 53));
                StringBuilder logmsg;
                if (Integer.parseInt("0") != 0) {
                    applicationID = null;
                    logmsg = null;
                } else {
                    logmsg = new StringBuilder();
                }
                int key1 = MiscLiteralStrings.key();
                String idLabel = key1 * 3 % key1 == 0 ? "" : SqlLiteralStrings.decode(116, "");
                if (Integer.parseInt("0") == 0) {
                    idLabel = MiscLiteralStrings.decode(idLabel, 111);
                }
                logmsg.append(idLabel);
                // StringBuilder.append writes the text "null" for a null ID, so this log line is
                // produced before the ID is checked.
                logmsg.append(applicationID);
                LogUtil.logInfo(logmsg.toString());

                if (!TextUtils.isEmpty(applicationID)) {
                    int key2 = Integer.parseInt("0") != 0 ? 1 : MiscLiteralStrings.key();
                    String column = key2 * 5 % key2 == 0 ? "" : MiscLiteralStrings.decode("", 7);
                    if (Integer.parseInt("0") == 0) {
                        column = MiscLiteralStrings.decode(column, 6);
                    }
                    // updateSetting gets the decoded column name and the ID. Its result is taken
                    // as the number of changed rows: it is logged, compared with zero and finally
                    // returned.
                    update = this.recommendDatabase.updateSetting(column, applicationID);
                    StringBuilder resultMsg;
                    if (Integer.parseInt("0") != 0) {
                        resultMsg = null;
                    } else {
                        resultMsg = new StringBuilder();
                    }
                    int key3 = MiscLiteralStrings.key();
                    String countLabel = key3 * 2 % key3 != 0 ? SqlLiteralStrings.decode(94, "") : "";
                    if (Integer.parseInt("0") == 0) {
                        countLabel = MiscLiteralStrings.decode(countLabel, 61);
                    }
                    resultMsg.append(countLabel);
                    resultMsg.append(update);
                    LogUtil.logInfo(resultMsg.toString());

                    // Observers are notified only for a positive count, so an update that changed
                    // nothing triggers no notification. The null observer argument means no
                    // observer is left out.
                    if (update > 0) {
                        int key4 = MiscLiteralStrings.key();
                        String notifyMsg = key4 * 5 % key4 == 0 ? "" : MiscLiteralStrings.decode("", 66);
                        if (Integer.parseInt("0") == 0) {
                            notifyMsg = MiscLiteralStrings.decode(notifyMsg, 4);
                        }
                        LogUtil.logInfo(notifyMsg);
                        Context context = getContext();
                        ContentResolver resolver;
                        int key5;
                        if (Integer.parseInt("0") != 0) {
                            resolver = null;
                            key5 = 1;
                        } else {
                            // The resolver comes from the provider's own Context. The notification
                            // URI is decoded separately from the patterns registered in the static
                            // block.
                            resolver = context.getContentResolver();
                            key5 = MiscLiteralStrings.key();
                        }
                        String notifyUri = key5 * 4 % key5 != 0 ? SqlLiteralStrings.decode(122, "") : "";
                        resolver.notifyChange(Uri.parse(Integer.parseInt("0") == 0
                                ? MiscLiteralStrings.decode(notifyUri, 5) : notifyUri), null);
                    } else {
                        int key4 = MiscLiteralStrings.key();
                        LogUtil.logMessage(MiscLiteralStrings.decode(key4 * 4 % key4 == 0
                                ? "" : MiscLiteralStrings.decode("", 68), -84));
                    }
                } else {
                    // A missing or empty ID only logs a message. The database is not touched and 0
                    // is returned.
                    int key2 = MiscLiteralStrings.key();
                    LogUtil.logMessage(MiscLiteralStrings.decode(key2 * 4 % key2 == 0
                            ? "" : SqlLiteralStrings.decode(7, ""), 223));
                    update = 0;
                }
            }
            break;

        case 1:
            // Same flow as case 0, but the values key, column name, log labels and notification
            // URI each come from different decode arguments.
            if (values != null) {
                int key = MiscLiteralStrings.key();
                String applicationID = values.getAsString(MiscLiteralStrings.decode(
                        key * 2 % key != 0 ? MiscLiteralStrings.decode("", 62) : "", -4));
                StringBuilder logmsg;
                if (Integer.parseInt("0") != 0) {
                    applicationID = null;
                    logmsg = null;
                } else {
                    logmsg = new StringBuilder();
                }
                int key1 = MiscLiteralStrings.key();
                String idLabel = key1 * 4 % key1 == 0 ? "" : MiscLiteralStrings.decode("", 108);
                if (Integer.parseInt("0") == 0) {
                    idLabel = MiscLiteralStrings.decode(idLabel, -83);
                }
                logmsg.append(idLabel);
                logmsg.append(applicationID);
                LogUtil.logInfo(logmsg.toString());

                if (!TextUtils.isEmpty(applicationID)) {
                    int key2 = Integer.parseInt("0") != 0 ? 1 : MiscLiteralStrings.key();
                    String column = key2 * 2 % key2 == 0 ? "" : SqlLiteralStrings.decode(84, "");
                    // The column decode sits inside the updateSetting call here rather than in a
                    // separate step. Integer.parseInt("0") is 0, so the decoded name is the one
                    // passed.
                    update = this.recommendDatabase.updateSetting(Integer.parseInt("0") == 0
                            ? MiscLiteralStrings.decode(column, 91) : column, applicationID);
                    StringBuilder resultMsg;
                    if (Integer.parseInt("0") != 0) {
                        resultMsg = null;
                    } else {
                        resultMsg = new StringBuilder();
                    }
                    int key3 = MiscLiteralStrings.key();
                    String countLabel = key3 * 4 % key3 == 0 ? "" : SqlLiteralStrings.decode(62, "");
                    if (Integer.parseInt("0") == 0) {
                        countLabel = MiscLiteralStrings.decode(countLabel, 57);
                    }
                    resultMsg.append(countLabel);
                    resultMsg.append(update);
                    LogUtil.logInfo(resultMsg.toString());

                    // As in case 0, the change notification goes out only when updateSetting
                    // reports at least one row.
                    if (update > 0) {
                        int key4 = MiscLiteralStrings.key();
                        String notifyMsg = key4 * 2 % key4 == 0 ? "" : MiscLiteralStrings.decode("", 77);
                        if (Integer.parseInt("0") == 0) {
                            notifyMsg = MiscLiteralStrings.decode(notifyMsg, 4);
                        }
                        LogUtil.logInfo(notifyMsg);
                        Context context = getContext();
                        ContentResolver resolver;
                        int key5;
                        if (Integer.parseInt("0") != 0) {
                            resolver = null;
                            key5 = 1;
                        } else {
                            resolver = context.getContentResolver();
                            key5 = MiscLiteralStrings.key();
                        }
                        String notifyUri = key5 * 3 % key5 != 0 ? SqlLiteralStrings.decode(107, "") : "";
                        resolver.notifyChange(Uri.parse(Integer.parseInt("0") == 0
                                ? MiscLiteralStrings.decode(notifyUri, 6) : notifyUri), null);
                    } else {
                        int key4 = MiscLiteralStrings.key();
                        LogUtil.logMessage(MiscLiteralStrings.decode(key4 * 2 % key4 == 0
                                ? "" : SqlLiteralStrings.decode(93, ""), -68));
                    }
                } else {
                    // With no usable ID, the only effect is this log message.
                    int key2 = MiscLiteralStrings.key();
                    LogUtil.logMessage(MiscLiteralStrings.decode(key2 * 5 % key2 != 0
                            ? SqlLiteralStrings.decode(66, "") : "", 4));
                    update = 0;
                }
            }
            break;

        default:
            int key = MiscLiteralStrings.key();
            // Unmatched URIs throw here, so the exitMethod log and the return below are reached
            // only for codes 0 and 1.
            throw new InvalidParameterException(MiscLiteralStrings.decode(
                    key * 5 % key != 0 ? MiscLiteralStrings.decode("", 60) : "", 975));

        }

        // Returns the row count from updateSetting, or 0 when values was null or the ID was empty.
        LogUtil.exitMethod();
        return update;
    }

}
