/*
 * Stores the application manager's provisioning state in an on-device SQLite database and exposes
 * it as typed arrays, booleans and a cursor. A single shared instance is handed out by
 * getInstance; each public read builds its query text from decoded pieces, and one of the private
 * query helpers runs it and copies each row into a value object by column position. The insert,
 * update and clear methods each open the writable database, wrap their one statement in a
 * transaction and report success as a boolean rather than throwing. The schema is created by
 * onCreate at version 4, and older databases are brought forward in steps by onUpgrade. SQL text,
 * table names, column names and log messages all come from two StringDecoder classes whose
 * argument orders are swapped: the imported one takes the string first and the number second,
 * while SqlLiteralStrings.StringDecoder takes the number first.
 */
package com.ixvano.android.applicationmanager.provisioning;

import MiscLiteralStrings.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.server.ProvisioningResponseParser;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;

/**
 * A process-wide SQLiteOpenHelper whose readers return null, or an array that can be partly
 * filled, when SQLite reports an error, and whose writers return false. Callers must therefore
 * check for null before they use any returned array.
 */
public class ProvisioningDatabase extends SQLiteOpenHelper {

    /**
     * The shared helper. It is set once, inside the synchronized getInstance, and is never
     * cleared, so the Context passed on the first call is the one the helper keeps for its whole
     * life.
     */
    private static ProvisioningDatabase instance;
    /**
     * Schema version handed to SQLiteOpenHelper. When a database file stored with a lower number
     * is opened, onUpgrade runs; any new schema step needs this bumped and a matching oldVersion
     * check added there.
     */
    private static final int DATABASE_VERSION = 4;

    /**
     * Produces the database file name from a decoder call. It runs on each construction, but
     * construction happens only once because of the singleton.
     */
    private static String databaseName() {
        int key = SqlLiteralStrings.StringDecoder.key();
        return SqlLiteralStrings.StringDecoder.decode(187, key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(100, ""));
    }

    /**
     * Private so that all access goes through getInstance. The null argument selects
     * SQLiteOpenHelper's default cursor factory. The file itself is not opened here; that happens
     * lazily on the first getReadableDatabase or getWritableDatabase call.
     */
    private ProvisioningDatabase(Context context) {
        super(context, databaseName(), null, DATABASE_VERSION);
        LogUtil.enterMethod();
        LogUtil.exitMethod();
    }

    /**
     * Reads every row the decoded query returns and turns column 0 into index and column 1 into
     * url for each entry. It returns null when the query fails before the array is allocated. It
     * returns an array whose later slots are null when a row fails partway through.
     */
    private ProvisioningAddDownloadAplInfo[] loadAddDownloadInfos() {
        LogUtil.enterMethod();

        Cursor resultSet = null;
        ProvisioningAddDownloadAplInfo[] ai = null;

        // The query is glued together from two decoded fragments, so both must be appended in this
        // order to form a valid statement.
        StringBuilder sb = new StringBuilder();
        int key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(2, ""), 4));
        key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 54) : "", 3));

        try {
            // Opening the database may itself throw SQLiteException, which is a subclass of
            // android.database.SQLException. That case lands in the catch below with ai still
            // null.
            SQLiteDatabase db = this.getReadableDatabase();
            resultSet = db.rawQuery(sb.toString() , null);
            // On an empty result moveToFirst simply returns false; the count of 0 then gives an
            // empty array, not null.
            resultSet.moveToFirst();
            final int count = resultSet.getCount();

            // The array is sized from getCount, so its length always equals the number of rows in
            // the result, even if filling stops early.
            ai = new ProvisioningAddDownloadAplInfo[count];
            for (int i = 0; i < count; i++) {
                final ProvisioningAddDownloadAplInfo provAddInfo = new ProvisioningAddDownloadAplInfo();
                // Columns are read by position, not by name, so the decoded SELECT must list the
                // index column first and the url column second.
                provAddInfo.index = resultSet.getInt(0);
                provAddInfo.url = resultSet.getString(1);
                ai[i] = provAddInfo;
                resultSet.moveToNext();
            }

        } catch (SQLException e) {
            // The failure is logged with its exception and then swallowed; the caller learns about
            // it only through a null or short-filled result.
            key = StringDecoder.key();
            LogUtil.logWarningWithException(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(63, ""), 19) + e.toString(), e);
        } finally {
            // The cursor is closed on both paths, which is why resultSet starts as null and is
            // checked here. If rawQuery threw, there is nothing to close.
            if (resultSet != null) {
                resultSet.close();
            }
        }

        LogUtil.exitMethod();
        return ai;
    }

    /**
     * Shared reader for the application queue table: it runs any caller-built query plus optional
     * selection arguments and maps six positional columns per row. Every public getAplQueue...
     * method funnels through here, so their SELECT text must return columns in the order read
     * below.
     */
    private ProvisioningAplQueuePackageInfo[] queryAplQueuePackages(String query, String[] selectionArgs) {
        Cursor resultSet = null;
        ProvisioningAplQueuePackageInfo[] packages = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            resultSet = db.rawQuery(query, selectionArgs);
            resultSet.moveToFirst();
            final int count = resultSet.getCount();
            packages = new ProvisioningAplQueuePackageInfo[count];
            for (int i = 0; i < count; i++) {
                final ProvisioningAplQueuePackageInfo aplInfo = new ProvisioningAplQueuePackageInfo();
                // A running column counter. The order of the assignments below is the column
                // order; inserting a field means shifting every later column.
                int index = 0;
                aplInfo.index = resultSet.getInt(index++);
                aplInfo.packageName = resultSet.getString(index++);
                aplInfo.title = resultSet.getString(index++);
                aplInfo.version = resultSet.getString(index++);
                // Status is read as an int, while version is kept as text as it comes from the
                // database.
                aplInfo.status = resultSet.getInt(index++);
                aplInfo.iconUrl = resultSet.getString(index++);
                packages[i] = aplInfo;
                resultSet.moveToNext();
            }
        } catch (SQLException e) {
            int key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(113, key * 4 % key == 0 ? "" : StringDecoder.decode("", 115)) + e.toString(), e);
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
        }
        return packages;
    }

    /**
     * The same pattern as queryAplQueuePackages, but it maps five positional columns into service
     * package entries. It is used by getServicePackages.
     */
    private ProvisioningServicePackageInfo[] queryServicePackages(String query, String[] selectionArgs) {
        Cursor resultSet = null;
        ProvisioningServicePackageInfo[] packages = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            resultSet = db.rawQuery(query, selectionArgs);
            resultSet.moveToFirst();
            final int count = resultSet.getCount();
            packages = new ProvisioningServicePackageInfo[count];
            for (int i = 0; i < count; i++) {
                final ProvisioningServicePackageInfo aplInfo = new ProvisioningServicePackageInfo();
                int index = 0;
                aplInfo.index = resultSet.getInt(index++);
                aplInfo.name = resultSet.getString(index++);
                aplInfo.version = resultSet.getString(index++);
                aplInfo.url = resultSet.getString(index++);
                // The signature column is read as raw bytes, matching the byte value stored by
                // insertServiceInfo through ContentValues.
                aplInfo.signature = resultSet.getBlob(index++);
                packages[i] = aplInfo;
                resultSet.moveToNext();
            }
        } catch (SQLException e) {
            int key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(513, key * 5 % key == 0 ? "" : StringDecoder.decode("", 56)) + e.toString(), e);
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
        }
        return packages;
    }

    /**
     * Builds and runs the status query. Each non-null argument adds a filter, and when both are
     * null the whole table is read. Both values are appended as decimal integer text, not passed
     * as selection arguments. Four int columns are mapped per row.
     */
    private ProvisioningStatusPackageInfo[] queryStatusPackages(Integer index, Integer state) {
        StringBuilder sb = new StringBuilder();
        int key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(2, key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(73, "") : ""));
        key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(441, key * 5 % key != 0 ? StringDecoder.decode("", 123) : ""));

        // The decoded piece that opens the filter clause is added once, and only when at least one
        // filter follows it.
        if (index != null || state != null) {
            key = SqlLiteralStrings.StringDecoder.key();
            sb.append(SqlLiteralStrings.StringDecoder.decode(6, key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(69, "") : ""));
        }
        if (index != null) {
            key = SqlLiteralStrings.StringDecoder.key();
            sb.append(SqlLiteralStrings.StringDecoder.decode(97, key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(29, "") : "")).append(index);
        }
        if (state != null) {
            // A joining piece is needed only when the index filter was already written. For
            // example, index 3 with state 1 produces the prefix, the index condition with 3, the
            // joiner, then the state condition with 1.
            if (index != null) {
                key = SqlLiteralStrings.StringDecoder.key();
                sb.append(SqlLiteralStrings.StringDecoder.decode(167, key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(71, "")));
            } else {
                // This branch appends nothing; with only a state, the state condition follows the
                // opening piece directly.
                sb.append("");
            }
            key = SqlLiteralStrings.StringDecoder.key();
            sb.append(SqlLiteralStrings.StringDecoder.decode(-1, key * 4 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(48, ""))).append(state);
        }
        Cursor resultSet = null;
        ProvisioningStatusPackageInfo[] packages = null;
        try {
            SQLiteDatabase db = this.getReadableDatabase();
            resultSet = db.rawQuery(sb.toString(), null);
            resultSet.moveToFirst();
            final int count = resultSet.getCount();
            packages = new ProvisioningStatusPackageInfo[count];
            for (int i = 0; i < count; i++) {
                final ProvisioningStatusPackageInfo statusInfo = new ProvisioningStatusPackageInfo();
                statusInfo.index = resultSet.getInt(0);
                statusInfo.state = resultSet.getInt(1);
                // Byte counts are read with getInt, so values beyond Integer.MAX_VALUE would not
                // come back intact.
                statusInfo.downloadedBytes = resultSet.getInt(2);
                statusInfo.totalBytes = resultSet.getInt(3);
                packages[i] = statusInfo;
                resultSet.moveToNext();
            }
        } catch (SQLException e) {
            key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(7, key * 4 % key == 0 ? "" : StringDecoder.decode("", 45)) + e.toString(), e);
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
        }
        return packages;
    }

    /**
     * Lazily creates the single helper. The method is synchronized, so two threads racing on the
     * first call cannot each build their own instance.
     */
    public static synchronized ProvisioningDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new ProvisioningDatabase(context);
        }
        return instance;
    }

    /**
     * The exit trace is logged before the load runs, so load activity shows up in the log after
     * this method's exit line.
     */
    public ProvisioningAddDownloadAplInfo[] getAddDownloadAplInfos() {
        LogUtil.enterMethod();
        LogUtil.exitMethod();
        return loadAddDownloadInfos();
    }

    /**
     * Passing null to the id lookup skips its filter, so every queue row is returned.
     */
    public ProvisioningAplQueuePackageInfo[] getAllAplQueuePackages() {
        return getAplQueuePackagesById(null);
    }

    /**
     * A null name returns null at once without touching the database, unlike the filtered readers,
     * which treat null as "no filter".
     */
    public ProvisioningAplQueuePackageInfo[] getAplQueuePackageByName(String packageName) {
        if (packageName == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        int key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(139, key * 3 % key == 0 ? "" : StringDecoder.decode("", 88)));
        key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(435, key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(80, "")));
        key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(5, key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(78, "")));
        key = SqlLiteralStrings.StringDecoder.key();
        // DatabaseUtils.sqlEscapeString wraps the name in single quotes and doubles any quote
        // inside it, so the name is embedded as one SQL string literal.
        sb.append(SqlLiteralStrings.StringDecoder.decode(-31, key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(19, "") : ""))
                .append(DatabaseUtils.sqlEscapeString(packageName));

        return queryAplQueuePackages(sb.toString(), null);
    }

    /**
     * Returns queue rows matching the given filter text, or all rows when filter is null. The
     * filter is escaped as a literal, not used as a pattern the code builds itself.
     */
    public ProvisioningAplQueuePackageInfo[] getAplQueuePackagesFiltered(String filter) {
        StringBuilder sb = new StringBuilder();
        int key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(64, "") : "", 36));
        key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 58), 693));
        // The two condition pieces are added as a pair. A maintainer must keep them together, or
        // the statement would be left with a dangling clause.
        if (filter != null) {
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 47), 2989));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 33), 387)).append(DatabaseUtils.sqlEscapeString(filter));
        }
        return queryAplQueuePackages(sb.toString(), null);
    }


    /**
     * Looks up queue rows by their integer id, or returns all of them for null. The id goes in as
     * decimal text, so no escaping is needed.
     */
    public ProvisioningAplQueuePackageInfo[] getAplQueuePackagesById(Integer index) {
        StringBuilder sb = new StringBuilder();
        int key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(40, ""), 3));
        key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(89, ""), 166));
        if (index != null) {
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 30) : "", 36));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 112) : "", 49)).append(index);
        }
        return queryAplQueuePackages(sb.toString(), null);
    }

    /**
     * Selects queue rows whose value is one of the list entries. The raw ArrayList must not be
     * null, because size() is called on it directly.
     */
    public ProvisioningAplQueuePackageInfo[] getAplQueuePackagesIn(ArrayList packageList) {
        StringBuilder sb = new StringBuilder();
        int key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 103) : "", 135));
        key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 46), 1769));
        // An empty list adds no condition, so it returns every row, not none.
        if (packageList.size() != 0) {
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(116, ""), 765));
            key = StringDecoder.key();
            // Each element is turned into text with String.valueOf before escaping. A null element
            // therefore becomes the four-letter text null, not an SQL NULL.
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(22, ""), 387)).append(DatabaseUtils.sqlEscapeString(String.valueOf(packageList.get(0))));

            // Starting at 1 lets the first element go in without a separator. For a list [a, b, c]
            // the output is a, then separator b, then separator c, each value quoted.
            for (int i = 1; i < packageList.size(); i++) {
                key = StringDecoder.key();
                sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 63), 34));
                key = StringDecoder.key();
                sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 51) : "", 6)).append(DatabaseUtils.sqlEscapeString(String.valueOf(packageList.get(i))));
            }
        }
        return queryAplQueuePackages(sb.toString(), null);
    }

    /**
     * Returns the second column, position 1, of the first row of the decoded query. It returns
     * null when there are no rows or the query fails.
     */
    public String getFirstString() {
        LogUtil.enterMethod();
        Cursor resultSet = null;
        String returnValue = null;
        StringBuilder sb = new StringBuilder();
        int key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(34, key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(76, "") : ""));
        key = SqlLiteralStrings.StringDecoder.key();
        sb.append(SqlLiteralStrings.StringDecoder.decode(231, key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(8, "")));

        try {
            SQLiteDatabase db = this.getReadableDatabase();
            resultSet = db.rawQuery(sb.toString(), null);
            // The count is checked before moving, so an empty result never reaches getString on an
            // invalid row.
            if (resultSet.getCount() != 0) {
                resultSet.moveToFirst();
                returnValue = resultSet.getString(1);
            }
        } catch (SQLException e) {
            key = SqlLiteralStrings.StringDecoder.key();
            // Unlike the array readers, this failure is logged at info level without the exception
            // object.
            LogUtil.logInfo(SqlLiteralStrings.StringDecoder.decode(27, key * 3 % key != 0 ? StringDecoder.decode("", 69) : "") + e.toString());
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
        }
        LogUtil.exitMethod();
        return returnValue;
    }

    /**
     * Returns service package rows for the given name, or all of them when name is null. The name
     * is quoted through sqlEscapeString.
     */
    public ProvisioningServicePackageInfo[] getServicePackages(String name) {
        StringBuilder sb = new StringBuilder();
        int key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 105) : "", 6));
        key = StringDecoder.key();
        sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 73) : "", 1435));
        if (name != null) {
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 1), 35));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 32) : "", 3)).append(DatabaseUtils.sqlEscapeString(name));
        }
        return queryServicePackages(sb.toString(), null);
    }


    /**
     * Common insert path for the public insert methods. A null table or values map returns false
     * without opening the database. Otherwise it performs one insertOrThrow inside its own
     * transaction and reports whether it completed.
     */
    boolean insertValues(String TABLE, ContentValues values) {
        LogUtil.logDebug(TABLE);
        SQLiteDatabase db = null;
        boolean success = true;
        if (TABLE != null && values != null) {
            try {
                db = this.getWritableDatabase();
                // The transaction makes the single insert all-or-nothing. Without
                // setTransactionSuccessful being reached, endTransaction rolls it back.
                db.beginTransaction();
                // insertOrThrow is used instead of insert so that constraint failures raise
                // SQLException and flip success to false, not return -1 silently.
                db.insertOrThrow(TABLE, null, values);
                db.setTransactionSuccessful();
            } catch (SQLException e) {
                success = false;
                int key = SqlLiteralStrings.StringDecoder.key();
                LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(1, key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(100, "")) + e.toString(), e);
            } finally {
                // inTransaction guards the case where getWritableDatabase threw, leaving db null,
                // or where beginTransaction never ran. endTransaction must only pair with a begun
                // transaction.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }
            LogUtil.exitMethod();
        } else {
            success = false;
        }
        return success;
    }

    /**
     * Adds one row holding the given uri plus a second column fixed to 0. The result is whatever
     * insertValues reports.
     */
    public boolean insertRecord(String uri) {
        int key = StringDecoder.key();
        LogUtil.logDebug(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(6, "") : "", 1121) + uri);

        ContentValues vals = new ContentValues();
        key = StringDecoder.key();
        // ContentValues.put with an Integer stores an SQL integer 0 for this column on every new
        // record.
        vals.put(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 48), -97), 0);
        key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 23) : "", 3), uri);
        LogUtil.exitMethod();
        key = StringDecoder.key();
        return insertValues(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 115), -19), vals);
    }

    /**
     * Stores a service description keyed by uri. serviceInfo must not be null, because its version
     * field is read unconditionally.
     */
    public boolean insertServiceInfo(String uri, ProvisioningResponseParser.ServiceInfo serviceInfo) {
        ContentValues vals = new ContentValues();
        int key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 36), 155), uri);
        key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 103) : "", -62), serviceInfo.version);

        // The file url and signature are written only when the parsed service carries a file.
        // Otherwise those columns take whatever defaults the schema gives them.
        if (serviceInfo.file != null) {
            key = StringDecoder.key();
            vals.put(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 106), 121), serviceInfo.file.url);
            key = StringDecoder.key();
            vals.put(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 14), 3), serviceInfo.file.signature);
        }
        key = StringDecoder.key();
        return insertValues(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(34, "") : "", 233), vals);
    }

    /**
     * Inserts a single-column row containing the package name. A null name is stored as SQL NULL
     * by ContentValues.
     */
    public boolean insertPackageName(String packageName) {
        int key = SqlLiteralStrings.StringDecoder.key();
        LogUtil.logDebug(SqlLiteralStrings.StringDecoder.decode(117, key * 3 % key == 0 ? "" : StringDecoder.decode("", 110)) + packageName);
        ContentValues vals = new ContentValues();
        key = SqlLiteralStrings.StringDecoder.key();
        vals.put(SqlLiteralStrings.StringDecoder.decode(48, key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(21, "") : ""), packageName);
        LogUtil.exitMethod();
        key = SqlLiteralStrings.StringDecoder.key();
        return insertValues(SqlLiteralStrings.StringDecoder.decode(1161, key * 2 % key != 0 ? StringDecoder.decode("", 74) : ""), vals);
    }

    /**
     * Inserts one download entry from four caller values plus one column fixed to 0. The argument
     * order differs from the column order written below, so callers must pass url, protocol, id,
     * platform.
     */
    public boolean insertAddDownloadInfo(String url, String protocol, String id, String platform) {
        ContentValues vals = new ContentValues();
        int key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 60) : "", 5), url);
        key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(91, "") : "", 5), id);
        key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 18), 189), protocol);
        key = StringDecoder.key();
        // This column starts at 0 for every new download entry.
        vals.put(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 45) : "", 48), 0);
        key = StringDecoder.key();
        vals.put(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 15) : "", 36), platform);
        key = StringDecoder.key();
        return insertValues(StringDecoder.decode(key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(23, "") : "", 2585), vals);
    }

    /**
     * Sets the status column on rows whose id matches packageId. It returns true whenever no
     * SQLException occurs, even if no row matched, because the count returned by update is
     * ignored.
     */
    public boolean updateStatusCodeById(int packageId, int statusCode) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            final ContentValues vals = new ContentValues();
            int key = SqlLiteralStrings.StringDecoder.key();
            vals.put(SqlLiteralStrings.StringDecoder.decode(-109, key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(97, "") : ""), statusCode);

            StringBuilder sb = new StringBuilder();
            key = SqlLiteralStrings.StringDecoder.key();
            // The id is appended as decimal text to a decoded prefix to make the whole where
            // clause, and null is passed for the where arguments.
            sb.append(SqlLiteralStrings.StringDecoder.decode(134, key * 3 % key == 0 ? "" : StringDecoder.decode("", 81)))
                    .append(packageId);
            key = SqlLiteralStrings.StringDecoder.key();
            db.update(SqlLiteralStrings.StringDecoder.decode(76, key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(61, "")), vals, sb.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {

            success = false;
            int key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(6, key * 5 % key == 0 ? "" : StringDecoder.decode("", 30)) + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return success;
    }

    /**
     * Same shape as updateStatusCodeById, writing value into a different decoded column and table
     * for the row with the given id. It is true on any completed update, including one that
     * touched no rows.
     */
    public boolean updateValueById(int id, int value) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();

            final ContentValues vals = new ContentValues();
            int key = SqlLiteralStrings.StringDecoder.key();
            vals.put(SqlLiteralStrings.StringDecoder.decode(6, key * 2 % key != 0 ? StringDecoder.decode("", 6) : ""), value);

            StringBuilder sb = new StringBuilder();
            key = SqlLiteralStrings.StringDecoder.key();
            sb.append(SqlLiteralStrings.StringDecoder.decode(3, key * 3 % key == 0 ? "" : StringDecoder.decode("", 54)))
                    .append(id);
            key = SqlLiteralStrings.StringDecoder.key();
            db.update(SqlLiteralStrings.StringDecoder.decode(-38, key * 4 % key != 0 ? StringDecoder.decode("", 102) : ""), vals, sb.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            success = false;
            int key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(1419, key * 5 % key == 0 ? "" : StringDecoder.decode("", 94)) + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return success;
    }

    /**
     * Writes aplString into one column. The empty where clause makes SQLiteDatabase.update omit
     * its WHERE part, so every row of the table is updated.
     */
    public boolean updateAplValue(String aplString) {
        LogUtil.enterMethod();
        SQLiteDatabase db = null;
        boolean success = true;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            final ContentValues vals = new ContentValues();
            int key = StringDecoder.key();
            vals.put(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(58, "") : "", 23), aplString);
            StringBuilder sb = new StringBuilder().append("");
            key = StringDecoder.key();
            // The StringBuilder above holds only an empty string, so the where argument here is
            // empty, not null; both lead update to affect all rows.
            db.update(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 78), 5), vals, sb.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            success = false;
            int key = StringDecoder.key();
            // Failure is logged at info level without the exception object, and false is returned.
            LogUtil.logInfo(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 81) : "", 867) + e.toString());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.exitMethod();
        return success;
    }

    /**
     * Sets an integer column to adlP on rows matching the quoted package name. As with the other
     * updates, success means no exception, not that a row changed.
     */
    public boolean updateAplStatusByName(String packageName, int adlP) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            final ContentValues vals = new ContentValues();
            int key = StringDecoder.key();
            vals.put(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 95) : "", 4), adlP);
            StringBuilder sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(106, "") : "", 3213)).append(DatabaseUtils.sqlEscapeString(packageName));
            key = StringDecoder.key();
            db.update(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(85, ""), 3), vals, sb.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            success = false;
            int key = StringDecoder.key();
            LogUtil.logWarningWithException(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(112, ""), 3) + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return success;
    }

    /**
     * Updates the state column for rows that match both the package name and the index. The where
     * clause is built from five decoded pieces, with the quoted name after the second and the
     * index after the fifth.
     */
    public boolean updateStatusByNameAndId(String packageName, int index, int state) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            final ContentValues vals = new ContentValues();
            int key = StringDecoder.key();
            vals.put(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 78) : "", 931), state);
            StringBuilder sb = new StringBuilder();
            key = StringDecoder.key();
            // These pieces must stay in this order: they form the name condition, a connector and
            // the index condition. Reordering them shifts where the name and index land in the
            // SQL.
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 56), 46));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(79, "") : "", -29)).append(DatabaseUtils.sqlEscapeString(packageName));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 124), 48));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 86), 6));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(100, ""), 3339)).append(index);
            key = StringDecoder.key();
            db.update(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(17, ""), 14), vals, sb.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            success = false;
            int key = StringDecoder.key();
            LogUtil.logWarningWithException(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 67) : "", 99) + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return success;
    }

    /**
     * Sets the status column of service rows whose name equals the quoted name. It returns false
     * only if SQLite raises an error.
     */
    public boolean updateServiceStatus(String name, int status) {
        boolean success = true;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            final ContentValues vals = new ContentValues();
            int key = SqlLiteralStrings.StringDecoder.key();
            vals.put(SqlLiteralStrings.StringDecoder.decode(93, key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(99, "") : ""), status);

            StringBuilder sb = new StringBuilder();
            key = SqlLiteralStrings.StringDecoder.key();
            sb.append(SqlLiteralStrings.StringDecoder.decode(90, key * 2 % key != 0 ? StringDecoder.decode("", 41) : "")).append(DatabaseUtils.sqlEscapeString(name));
            key = SqlLiteralStrings.StringDecoder.key();
            db.update(SqlLiteralStrings.StringDecoder.decode(176, key * 3 % key != 0 ? StringDecoder.decode("", 6) : ""), vals, sb.toString(), null);
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            success = false;
            int key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(-53, key * 2 % key != 0 ? StringDecoder.decode("", 58) : "") + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return success;
    }

    /**
     * Both filters are null, so the status query has no condition and returns the full table.
     */
    public ProvisioningStatusPackageInfo[] getStatusPackages() {
        return queryStatusPackages(null, null);
    }

    /**
     * A null index here also falls back to the full table, because queryStatusPackages ignores
     * null filters.
     */
    public ProvisioningStatusPackageInfo[] getStatusPackagesById(Integer index) {
        return queryStatusPackages(index, null);
    }

    // Returns true only when at least one row was deleted
    public boolean clearRecords() {
        LogUtil.enterMethod();

        int numDeleted = 0;
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int key = StringDecoder.key();
            // A null where clause makes delete remove every row, and its return value is the count
            // used for success.
            numDeleted = db.delete(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 89) : "", 25), null, null);
            db.setTransactionSuccessful();
            // This is computed only after the commit is marked. An empty table commits fine yet
            // yields false, so false does not by itself mean an error.
            success = numDeleted != 0;
        } catch (SQLException e) {
            int key = StringDecoder.key();
            LogUtil.logInfo(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 1) : "", 72) + e.toString());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.exitMethod();
        return success;
    }

    /**
     * Deletes every service package row in one transaction. It returns true only if some rows were
     * removed, and errors are logged with their exception.
     */
    public boolean clearServicePackages() {
        LogUtil.enterMethod();

        int numDeleted = 0;
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int key = SqlLiteralStrings.StringDecoder.key();
            numDeleted = db.delete(SqlLiteralStrings.StringDecoder.decode(-73, key * 4 % key == 0 ? "" : StringDecoder.decode("", 117)), null, null);
            db.setTransactionSuccessful();
            success = numDeleted != 0;
        } catch (SQLException e) {
            int key = SqlLiteralStrings.StringDecoder.key();
            LogUtil.logWarningWithException(SqlLiteralStrings.StringDecoder.decode(13, key * 4 % key == 0 ? "" : StringDecoder.decode("", 20)) + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.exitMethod();
        return success;
    }

    /**
     * Deletes every row of the queue table. It returns true only when at least one row went, and a
     * failure is logged at info level without the exception.
     */
    public boolean clearAplQueue() {
        LogUtil.enterMethod();

        int numDeleted = 0;
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int key = StringDecoder.key();
            numDeleted = db.delete(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 100), 4), null, null);
            db.setTransactionSuccessful();
            success = numDeleted != 0;
        } catch (SQLException e) {
            int key = StringDecoder.key();
            LogUtil.logInfo(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(19, ""), 4) + e.toString());
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.exitMethod();
        return success;
    }


    /**
     * Empties the status table in one transaction. The result follows the same deleted-count rule
     * as the other clear methods.
     */
    public boolean clearStatusPackages() {
        LogUtil.enterMethod();
        int numDeleted = 0;
        boolean success = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            int key = StringDecoder.key();
            numDeleted = db.delete(StringDecoder.decode(key * 4 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(59, ""), 1007), null, null);
            db.setTransactionSuccessful();
            success = numDeleted != 0;
        } catch (SQLException e) {
            int key = StringDecoder.key();
            LogUtil.logWarningWithException(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 114), 60) + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.exitMethod();
        return success;
    }

    /**
     * Returns an open cursor over one decoded column of a decoded table, restricted by a selection
     * ending in 0. The caller owns the cursor and must close it. The column list sent to db.query
     * is the one built inside this method.
     */
    public Cursor queryRows(String[] projection) {
        LogUtil.enterMethod();
        int key = SqlLiteralStrings.StringDecoder.key();
        // A one-element array naming the single column to fetch; it is passed to db.query as the
        // column list, not as selection arguments.
        final String[] colSelectionArgs = {SqlLiteralStrings.StringDecoder.decode(86, key * 2 % key == 0 ? "" : StringDecoder.decode("", 87))};
        key = SqlLiteralStrings.StringDecoder.key();
        String colSelectionStr = SqlLiteralStrings.StringDecoder.decode(261, key * 4 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(82, ""));
        key = SqlLiteralStrings.StringDecoder.key();
        final String cType = SqlLiteralStrings.StringDecoder.decode(96, key * 2 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(69, ""));
        // The selection is built by joining a decoded prefix, a decoded column piece and the digit
        // from Integer.toString(0), in that order.
        colSelectionStr = colSelectionStr.concat(cType);
        colSelectionStr = colSelectionStr.concat(Integer.toString(0));
        SQLiteDatabase db = this.getReadableDatabase();

        // If no database is available, an IllegalStateException is thrown here rather than
        // returning null, so callers get either a cursor or an exception.
        if (db == null) {
            key = SqlLiteralStrings.StringDecoder.key();
            throw new IllegalStateException(SqlLiteralStrings.StringDecoder.decode(94, key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(123, "") : ""));
        } else {
            key = SqlLiteralStrings.StringDecoder.key();
            String logPrefix = SqlLiteralStrings.StringDecoder.decode(5, key * 3 % key != 0 ? StringDecoder.decode("", 24) : "");
            // The assembled selection is logged before the query runs, which shows the exact
            // condition used.
            LogUtil.logInfo(logPrefix + (colSelectionStr == null ? SqlLiteralStrings.StringDecoder.decode(155, (key = SqlLiteralStrings.StringDecoder.key()) * 2 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(92, "")) : colSelectionStr));
            LogUtil.exitMethod();
            key = SqlLiteralStrings.StringDecoder.key();
            // Group-by, having, order-by and the selection arguments are all null, so rows come
            // back in SQLite's natural order.
            return db.query(SqlLiteralStrings.StringDecoder.decode(6, key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(84, "")), colSelectionArgs, colSelectionStr, null, null, null, null);
        }
    }

    /**
     * Builds the whole schema for a fresh database by running eight statements, each built from
     * decoded fragments, inside one transaction. Either all of them commit or, when any throws
     * SQLException, none do. The exception is logged and not rethrown.
     */
    @Override
    public void onCreate(SQLiteDatabase database) {
        LogUtil.enterMethod();
        try {
            // The transaction begins before the first statement, so a failure in a later one also
            // undoes the earlier ones.
            database.beginTransaction();
            StringBuilder sb = new StringBuilder();
            int key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(103, ""), 5));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(113, ""), 3));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(78, "") : "", 206));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 21), 47));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(104, ""), 6));
            // Each execSQL runs exactly one statement, which is why the builder is replaced with a
            // new one before each of the next parts.
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 95) : "", 4));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 121) : "", 4));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 121), 1925));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(71, "") : "", 6));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 26), 195));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 15) : "", -23));
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 112), 91));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(118, "") : "", -67));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 116), 4));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(126, ""), 138));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(36, "") : "", -14));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(6, ""), 3));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 96) : "", -108));
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(37, "") : "", 11));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(92, ""), 92));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 87), 3));
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 20) : "", 222));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(70, "") : "", 138));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(26, "") : "", 196));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(96, "") : "", 4));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 12), 3));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 90) : "", -82));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(7, ""), -50));
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 42) : "", 42));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 72), 92));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 73) : "", -7));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(58, "") : "", 779));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(80, ""), 1219));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 59), 105));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 58) : "", 70));
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(36, "") : "", 3465));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(109, "") : "", 23));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(47, "") : "", 385));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(72, "") : "", 85));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(15, ""), 28));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 60) : "", 135));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 31) : "", -9));
            database.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(38, "") : "", 42));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(122, "") : "", 3));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(121, "") : "", 77));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 56), 539));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 113), -29));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? StringDecoder.decode("", 64) : "", 55));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 93) : "", 1003));
            sb.append("");
            database.execSQL(sb.toString());

            // Reached only if all eight statements succeeded. Without it, endTransaction in the
            // finally block rolls the schema back.
            database.setTransactionSuccessful();
        } catch (SQLException e) {
            int key = StringDecoder.key();
            LogUtil.logWarningWithException(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(114, "") : "", 4)
                    + e.toString(), e);
        } finally {
            // The guard keeps endTransaction from running unpaired if beginTransaction itself
            // failed.
            if (database.inTransaction()) database.endTransaction();
        }
        LogUtil.exitMethod();
    }


    /**
     * Moves a database forward one schema step at a time, with no early exit between the steps. An
     * old version of 1 runs all three steps in order, while 3 runs only the last. Errors are not
     * caught here, so an SQLException propagates to whoever opened the database.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.enterMethod();
        // A log line is built from two decoded labels and the old and new version numbers.
        StringBuilder newVersionNumberLogMessage = new StringBuilder();
        int key = StringDecoder.key();
        newVersionNumberLogMessage.append(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 118), 4))
                .append(oldVersion);
        key = StringDecoder.key();
        newVersionNumberLogMessage.append(StringDecoder.decode(key * 4 % key == 0 ? "" : StringDecoder.decode("", 72), 6))
                .append(newVersion);
        LogUtil.logInfo(newVersionNumberLogMessage.toString());
        // Runs for databases created before version 2.
        if (oldVersion < 2) {
            key = StringDecoder.key();
            LogUtil.logInfo(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(42, ""), 2));
            key = StringDecoder.key();
            db.execSQL(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(99, ""), 5));
        }
        // Runs for databases created before version 3. Because there is no else, it also runs
        // after the previous step during a jump from version 1.
        if (oldVersion < 3) {
            key = StringDecoder.key();
            LogUtil.logInfo(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 85) : "", 3355));
            key = StringDecoder.key();
            db.execSQL(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 80) : "", 3));
        }
        // Runs for any database below version 4. It executes two statements, and the first must
        // succeed before the second, since the calls run in sequence with nothing between them.
        if (oldVersion < 4) {
            key = StringDecoder.key();
            LogUtil.logInfo(StringDecoder.decode(key * 3 % key != 0 ? StringDecoder.decode("", 110) : "", 51));

            StringBuilder sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(1, "") : "", 275));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(4, "") : "", 4));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 42) : "", 8));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(50, "") : "", 5));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key != 0 ? StringDecoder.decode("", 112) : "", -73));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key != 0 ? SqlLiteralStrings.StringDecoder.decode(24, "") : "", -13));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 2 % key == 0 ? "" : StringDecoder.decode("", 52), 189));
            sb.append("");

            // The first version 4 statement is built from seven decoded fragments plus an empty
            // append that adds nothing.
            db.execSQL(sb.toString());

            sb = new StringBuilder();
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 4 % key != 0 ? StringDecoder.decode("", 3) : "", 111));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 3 % key == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(83, ""), 95));
            key = StringDecoder.key();
            sb.append(StringDecoder.decode(key * 5 % key == 0 ? "" : StringDecoder.decode("", 50), 6));

            // The final version 4 statement. A future schema change should follow with a new
            // oldVersion check and a higher DATABASE_VERSION.
            db.execSQL(sb.toString());
        }
        LogUtil.exitMethod();
    }
}
