/*
 * Stores the download queue in a SQLite table through a process-wide SQLiteOpenHelper singleton.
 * insertItems writes every column and stores each assigned row id back on its item. query returns
 * rows in _id order and rebuilds DownloadItem objects by column position, so COLUMNS, the CREATE
 * statement, values and read must list the same columns in the same order. Conditions arrive as a
 * StringBuilder plus bind arguments, and helpers build "state IN (?, ...)" lists for state
 * filters. Every operation catches SQLException, logs it, and returns 0, null or false instead of
 * throwing.
 */
package com.ixvano.android.applicationmanager.download;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;

/**
 * The download queue table: one row for each {@link DownloadItem}.
 */
public final class DownloadDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "download_queue.db";
    private static final String TABLE = "download_queue";
    /**
     * The order matters because read picks each value by its index in this array; for example,
     * index 5 is state.
     */
    private static final String[] COLUMNS = {
            "_id", "url", "item_key", "priority", "type", "state", "content_url", "progress", "file_name",
            "downloaded_bytes", "path", "total_bytes", "retry_count", "error_code", "version_name",
            "save_path", "checksum", "package_name"
    };

    private static DownloadDatabase instance;

    private DownloadDatabase(Context context) {
        // Schema version 1; raising this number makes onUpgrade run.
        super(context, DATABASE_NAME, null, 1);
    }

    public static synchronized DownloadDatabase getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton does not keep the first
            // caller's context alive.
            instance = new DownloadDatabase(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, item_key TEXT,"
                + " priority INTEGER, type INTEGER, state INTEGER, content_url TEXT, progress INTEGER,"
                + " file_name TEXT, downloaded_bytes INTEGER, path TEXT, total_bytes INTEGER,"
                + " retry_count INTEGER, error_code INTEGER, version_name TEXT, save_path TEXT,"
                + " checksum TEXT, package_name TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade throws away every queued row and recreates the table empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE);
        onCreate(db);
    }

    /** Number of queued rows. */
    public long count() {
        try (Cursor cursor = getReadableDatabase().rawQuery("SELECT COUNT(*) FROM " + TABLE, null)) {
            // An empty cursor yields 0.
            return cursor.moveToFirst() ? cursor.getLong(0) : 0L;
        } catch (SQLException e) {
            LogUtil.logException(e);
            return 0L;
        }
    }

    /**
     * Rows matching the condition, or all rows for a null condition.
     * @return the items, or null when none matches
     */
    public DownloadItem[] query(StringBuilder where, String[] args) {
        // Bind arguments with no condition are refused before the database is touched.
        if (!isUsable(where, args)) {
            return null;
        }
        // A null or empty where turns into a null selection, which matches every row. Results come
        // back in _id order.
        try (Cursor cursor = getReadableDatabase().query(TABLE, COLUMNS, selection(where), args, null, null, "_id")) {
            ArrayList<DownloadItem> items = new ArrayList<>();
            while (cursor.moveToNext()) {
                items.add(read(cursor));
            }
            // No match gives null, not an empty array, so callers must check for null.
            return items.isEmpty() ? null : items.toArray(new DownloadItem[0]);
        } catch (SQLException e) {
            LogUtil.logException(e);
            return null;
        }
    }

    /** Rows whose state is one of the given states, or null when none. */
    public DownloadItem[] queryByStatus(int... states) {
        // For example, states {2, 4} become "state IN (?, ?)" with the args {"2", "4"}.
        return query(new StringBuilder(stateCondition(states)), stateArgs(states));
    }

    public boolean delete(StringBuilder where, String[] args) {
        if (!isUsable(where, args)) {
            return false;
        }
        try {
            // A null selection deletes every row. The result is true only when at least one row
            // was deleted.
            return getWritableDatabase().delete(TABLE, selection(where), args) > 0;
        } catch (SQLException e) {
            LogUtil.logException(e);
            return false;
        }
    }

    public boolean deleteByStatus(int... states) {
        return delete(new StringBuilder(stateCondition(states)), stateArgs(states));
    }

    /** Deletes the rows of the given url. */
    public boolean removeItem(String url) {
        return delete(new StringBuilder("url = ?"), new String[] {url});
    }

    /** Adds the items in one transaction and gives each its row id. */
    public boolean insertItems(DownloadItem[] items) {
        if (items == null || items.length == 0) {
            return false;
        }
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // If any insert throws, the transaction is never marked successful and endTransaction
            // rolls back every row in the batch; ids already set on earlier items stay set.
            for (DownloadItem item : items) {
                long id = db.insertOrThrow(TABLE, null, values(item));
                // The row id returned as a long is narrowed to int.
                item.id = (int) id;
            }
            db.setTransactionSuccessful();
            return true;
        } catch (SQLException e) {
            LogUtil.logException(e);
            return false;
        } finally {
            db.endTransaction();
        }
    }

    public boolean updateState(Integer id, int state) {
        ContentValues values = new ContentValues();
        values.put("state", state);
        return update(id, values);
    }

    public boolean updateFileName(Integer id, String fileName) {
        ContentValues values = new ContentValues();
        values.put("file_name", fileName);
        return update(id, values);
    }

    public boolean updateProgress(Integer id, int progress) {
        ContentValues values = new ContentValues();
        values.put("progress", progress);
        return update(id, values);
    }

    /** Moves every row in state {@code from} to state {@code to}. */
    public boolean updateStatus(int from, int to) {
        ContentValues values = new ContentValues();
        values.put("state", to);
        try {
            // Returns false both when no row had that state and when an error occurs.
            return getWritableDatabase().update(TABLE, values, "state = ?", new String[] {String.valueOf(from)}) > 0;
        } catch (SQLException e) {
            LogUtil.logException(e);
            return false;
        }
    }

    /** Restarts the row ids of the queue table at the given value. */
    public boolean reset(int startId) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            // sqlite_sequence holds each table's last AUTOINCREMENT value. Deleting the entry
            // makes the next insert follow the largest id still in the table, or start at 1 when
            // the table is empty.
            db.delete("sqlite_sequence", "name = ?", new String[] {TABLE});
            // For example, startId 100 stores seq 100, so the next insert gets id 101. A zero or
            // negative startId only clears the counter.
            if (startId > 0) {
                ContentValues values = new ContentValues();
                values.put("name", TABLE);
                values.put("seq", startId);
                db.insert("sqlite_sequence", null, values);
            }
            return true;
        } catch (SQLException e) {
            LogUtil.logException(e);
            return false;
        }
    }

    private boolean update(Integer id, ContentValues values) {
        // A null id changes nothing and returns false.
        if (id == null) {
            return false;
        }
        try {
            return getWritableDatabase().update(TABLE, values, "_id = ?", new String[] {String.valueOf(id)}) > 0;
        } catch (SQLException e) {
            LogUtil.logException(e);
            return false;
        }
    }

    /**
     * A condition given with arguments must say what they bind to; an empty one matches no row.
     */
    private static boolean isUsable(StringBuilder where, String[] args) {
        // For example, an empty where with args {"3"} is refused. A null where with null args
        // passes and selects all rows.
        if (args != null && args.length > 0 && (where == null || where.length() == 0)) {
            LogUtil.logMessage("download queue: condition missing for " + args.length + " argument(s)");
            return false;
        }
        return true;
    }

    private static String selection(StringBuilder where) {
        return (where == null || where.length() == 0) ? null : where.toString();
    }

    private static String stateCondition(int[] states) {
        StringBuilder builder = new StringBuilder("state IN (");
        for (int i = 0; i < states.length; i++) {
            // The first placeholder has no comma, so three states produce "?, ?, ?".
            builder.append(i == 0 ? "?" : ", ?");
        }
        return builder.append(')').toString();
    }

    private static String[] stateArgs(int[] states) {
        String[] args = new String[states.length];
        for (int i = 0; i < states.length; i++) {
            args[i] = String.valueOf(states[i]);
        }
        return args;
    }

    private static ContentValues values(DownloadItem item) {
        ContentValues values = new ContentValues();
        values.put("url", item.url);
        values.put("item_key", item.key);
        values.put("priority", item.priority);
        values.put("type", item.type);
        values.put("state", item.state);
        values.put("content_url", item.contentUrl);
        values.put("progress", item.progress);
        values.put("file_name", item.fileName);
        values.put("downloaded_bytes", item.downloadedBytes);
        values.put("path", item.path);
        values.put("total_bytes", item.totalBytes);
        values.put("retry_count", item.retryCount);
        values.put("error_code", item.errorCode);
        values.put("version_name", item.versionName);
        values.put("save_path", item.savePath);
        values.put("checksum", item.checksum);
        values.put("package_name", item.packageName);
        return values;
    }

    private DownloadItem read(Cursor cursor) {
        // Each item is built with a reference to this helper, and its fields are filled by column
        // index in COLUMNS order.
        DownloadItem item = new DownloadItem(this);
        item.id = cursor.getInt(0);
        item.url = cursor.getString(1);
        item.key = cursor.getString(2);
        item.priority = cursor.getInt(3);
        item.type = cursor.getInt(4);
        item.state = cursor.getInt(5);
        item.contentUrl = cursor.getString(6);
        item.progress = cursor.getInt(7);
        item.fileName = cursor.getString(8);
        item.downloadedBytes = cursor.getInt(9);
        item.path = cursor.getString(10);
        item.totalBytes = cursor.getInt(11);
        item.retryCount = cursor.getInt(12);
        item.errorCode = cursor.getInt(13);
        item.versionName = cursor.getString(14);
        item.savePath = cursor.getString(15);
        item.checksum = cursor.getString(16);
        item.packageName = cursor.getString(17);
        return item;
    }
}
