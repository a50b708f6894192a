/*
 * Keeps one SQLite table of per-package update records behind a process-wide SQLiteOpenHelper
 * singleton. Most finders build a SQL condition string, escaping caller strings with
 * DatabaseUtils.sqlEscapeString, and pass it to queryRows, which selects the twelve data columns
 * and copies each cursor row into an UpdateDbRow. Writes go through insertRow, updateRows and
 * deleteWhere, each wrapping its work in a transaction that is marked successful only after the
 * statement returns, and each reporting a logged SQLException as false. toRow and createRow build
 * UpdateDbRow objects whose -1 and null sentinels mark unset fields, and insertRow reads those
 * sentinels to decide which notice columns to write.
 */
package com.ixvano.android.applicationmanager.update;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Stores update information for installed applications.
 */
public class UpdateDatabase extends SQLiteOpenHelper {

    /**
     * Sentinel for an unset column; UpdateDbRow(String) gives it to every int field except exist,
     * and clearUpdateFlag writes it back to force, auto and the notice level and timing.
     */
    public static final int NO_VALUE = -1;

    public static final int NOT_SET = -1;

    public static final int INVALID_VALUE = -1;

    public static final int ZERO_VALUE = 0;

    public static final int FLAG_NONE = 0;

    public static final int FLAG_SET = 1;

    /** Return value of SQLiteDatabase.insert() on failure. */
    private static final long NO_ID = -1;

    /**
     * File name handed to SQLiteOpenHelper; renaming it would open a separate, empty database
     * instead of the existing data.
     */
    private static final String DATABASE_NAME = "dcmupdate2.db";

    /** Version 5 added the notice columns. */
    private static final int DATABASE_VERSION = 5;

    /**
     * The only table; every count, query, insert, update and delete below targets it.
     */
    private static final String TABLE_UPDATE_INFORMATION = "update_information";

    private static final String KEY_ID = "_id";

    private static final String KEY_PACKAGE_NAME = "packagename";

    private static final String KEY_ORIGINAL_APLID = "originalAplid";

    private static final String KEY_APLID = "aplid";

    private static final String KEY_EXIST = "exist";

    private static final String KEY_UPDATE_FLAG = "updateflag";

    private static final String KEY_FORCE = "force";

    private static final String KEY_VERSION_CODE = "versioncode";

    private static final String KEY_AUTO = "auto";

    private static final String KEY_ENTRY_VERSION = "entryversion";

    private static final String KEY_NOTICE_LV = "notice_lv";

    private static final String KEY_NOTICE_TMG = "notice_tmg";

    private static final String KEY_NOTICE_MSG = "notice_msg";

    public static final int STATE_NONE = 0;

    public static final int STATE_ONE = 1;

    public static final int STATE_TWO = 2;

    public static final int FLAG_TRUE = 1;

    public static final int FLAG_ONE = 1;

    public static final int FLAG_ZERO = 0;

    /** Singleton instance. */
    private static UpdateDatabase instance = null;

    /**
     * @param context Context
     */
    private UpdateDatabase(final Context context) {
        // The null factory selects the default cursor factory; onCreate or onUpgrade runs on the
        // first getWritableDatabase or getReadableDatabase call when the stored version is absent
        // or older than DATABASE_VERSION.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Returns the shared UpdateDatabase instance.
     * @param context Context
     * @return UpdateDatabase
     */
    public static synchronized UpdateDatabase getInstance(final Context context) {
        // Lazy creation under the class lock; only the first caller's context is used and later
        // contexts are ignored.
        if(instance == null) {
            instance = new UpdateDatabase(context);
        }
        return instance;
    }

    /**
     * Counts the rows for the given package name.
     *
     * @param db SQLiteDatabase
     * @param packageName package name
     * @return number of rows
     */
    private final int countByPackageName(final SQLiteDatabase db, String packageName) {
        final String packageCondition;
        // With a null package name no condition is added, so the count covers the whole table.
        if(packageName != null) {
            packageCondition = "where " + KEY_PACKAGE_NAME + "=" + DatabaseUtils.sqlEscapeString(packageName) + " ";
        } else {
            packageCondition = null;
        }
        return countRows(db, packageCondition);
    }

    /**
     * @param db SQLiteDatabase
     * @param whereClause WHERE
     * @return number of rows
     */
    private final int countRows(final SQLiteDatabase db, final String whereClause) {
        // Selects every data column only to take the cursor's row count; the column list matches
        // the one in queryRows.
        final StringBuilder query = new StringBuilder();
        query.append("select ");
        query.append(KEY_PACKAGE_NAME).append(",");
        query.append(KEY_ORIGINAL_APLID).append(",");
        query.append(KEY_APLID).append(",");
        query.append(KEY_EXIST).append(",");
        query.append(KEY_UPDATE_FLAG).append(",");
        query.append(KEY_FORCE).append(",");
        query.append(KEY_VERSION_CODE).append(",");
        query.append(KEY_AUTO).append(",");
        query.append(KEY_ENTRY_VERSION).append(",");
        query.append(KEY_NOTICE_LV).append(",");
        query.append(KEY_NOTICE_TMG).append(",");
        query.append(KEY_NOTICE_MSG).append(" ");
        query.append("from ").append(TABLE_UPDATE_INFORMATION).append(" ");
        // The clause is appended verbatim, so callers supply the leading where keyword; null
        // counts all rows.
        if(whereClause != null) {
            query.append(whereClause);
        }

        final Cursor cur = db.rawQuery(query.toString(), null);
        try {
            // The cursor is closed in finally even though only getCount is read.
            return cur.getCount();
        } finally {
            cur.close();
        }
    }

    /**
     * Returns rows for the package whose exist column equals FLAG_SET (1); a null name gives null
     * rather than an empty array.
     */
    final UpdateDbRow[] getExistingByPackageName(final String packageName) {
        if (packageName != null) {
            return queryRows("where " + KEY_PACKAGE_NAME + "="
                    + DatabaseUtils.sqlEscapeString(packageName) + " "
                        + "and " + KEY_EXIST + "=" + FLAG_SET + " ");
        }
        return null;
    }

    /**
     * The clause is given without the where keyword because SQLiteDatabase.delete adds it, and a
     * null clause deletes every row. Returns true when at least one row was removed, false on zero
     * rows or a logged SQLException.
     */
    public final boolean deleteWhere(final String whereClause) {
        boolean ret = false;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The delete is committed only after setTransactionSuccessful, so a failed delete is
            // rolled back when endTransaction runs in finally.
            db.beginTransaction();
            if (db.delete(TABLE_UPDATE_INFORMATION, whereClause, null) != 0) {
                ret = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtil.error("delete() SQLException " + e.toString(), e);
        } finally {
            // inTransaction guards against ending a transaction that was never begun because
            // getWritableDatabase threw; exceptions other than SQLException still reach this block
            // and then propagate.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return ret;
    }

    /**
     * Overwrites all eleven non-key columns of the row matching row.packageName, including the
     * notice columns even when they hold -1 or null; isPeriodic only reaches the debug log.
     * Returns false for a null row.
     */
    final boolean updateRowForPeriodic(UpdateDbRow row, boolean isPeriodic) {
        LogUtil.debug("isPeriodicUpdate = " + isPeriodic);
        if (row == null) {
            return false;
        }
        // The package name is the match key and is never rewritten here; escaping quotes the
        // value, e.g. O'Neil becomes 'O''Neil'.
        String whereClause = KEY_PACKAGE_NAME + "="
                + DatabaseUtils.sqlEscapeString(row.packageName) + " ";

        ContentValues values = new ContentValues();
        values.put(KEY_ORIGINAL_APLID, row.originalAplid);
        values.put(KEY_APLID, row.aplid);
        values.put(KEY_EXIST, row.exist);
        values.put(KEY_UPDATE_FLAG, row.updateFlag);
        values.put(KEY_FORCE, row.force);
        values.put(KEY_VERSION_CODE, row.versionCode);
        values.put(KEY_AUTO, row.auto);
        values.put(KEY_ENTRY_VERSION, row.entryVersion);
        values.put(KEY_NOTICE_LV, row.noticeLv);
        values.put(KEY_NOTICE_TMG, row.noticeTmg);
        values.put(KEY_NOTICE_MSG, row.noticeMsg);
        LogUtil.end();
        // updateRows supplies the transaction and turns a zero-row update into false.
        return this.updateRows(values, whereClause);
    }


    /**
     * Returns the rows with the given aplid.
     *
     * @param aplid aplid, or null for all rows
     * @return matching rows
     */
    final UpdateDbRow[] findByAplid(String aplid) {
        // Without an aplid the query has no condition and returns every row.
        final String aplidCondition;
        if(aplid != null) {
            aplidCondition = "where " + KEY_APLID + "=" + DatabaseUtils.sqlEscapeString(aplid) + " ";
        } else {
            aplidCondition = null;
        }
        return queryRows(aplidCondition);
    }

    /**
     * Inserts a row unless one for the same package name already exists.
     * @param row row to insert
     * @return true if the row was inserted
     */
    public boolean insertRow(final UpdateDbRow row) {

        boolean ret = false;
        int count = 0;
        final ContentValues values;

        // A null row is refused before any database is opened.
        if(row == null) {
            return false;
        }
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            // The count and the insert share this transaction, so the existence check and the
            // write form one unit.
            db.beginTransaction();
            
            // countByPackageName treats a null package name as no condition, so with a null name
            // any existing row in the table blocks the insert.
            count = countByPackageName(db, row.packageName);
            if(count > 0) {
                // a row for this package name already exists
                if (db != null && db.inTransaction()) {
                    // Ending without setTransactionSuccessful rolls back, which loses nothing
                    // since nothing was written; the finally block then skips endTransaction
                    // because inTransaction is now false.
                    db.endTransaction();
                }
                return false;
            }
            
            values = new ContentValues();
            values.put(KEY_PACKAGE_NAME, row.packageName);
            values.put(KEY_ORIGINAL_APLID, row.originalAplid);
            values.put(KEY_APLID, row.aplid);
            values.put(KEY_EXIST, row.exist);
            values.put(KEY_UPDATE_FLAG, row.updateFlag);
            values.put(KEY_FORCE, row.force);
            values.put(KEY_VERSION_CODE, row.versionCode);
            values.put(KEY_AUTO, row.auto);
            values.put(KEY_ENTRY_VERSION, row.entryVersion);

            // notice columns are only written when all of them are set
            if(row.noticeLv != -1 && row.noticeTmg != -1 && row.noticeMsg != null) {
                // The literal -1 is the NO_VALUE sentinel; if any notice field is unset none are
                // put and all three columns stay NULL, e.g. noticeLv 2 with noticeTmg -1 stores no
                // notice data.
                values.put(KEY_NOTICE_LV, row.noticeLv);
                values.put(KEY_NOTICE_TMG, row.noticeTmg);
                values.put(KEY_NOTICE_MSG, row.noticeMsg);
            }

            // insert returns NO_ID on failure, including a clash with the unique packagename,
            // originalAplid or aplid column, which yields false; the transaction is still marked
            // successful but no row was added.
            if(db.insert(TABLE_UPDATE_INFORMATION, null, values) != NO_ID) {
                ret = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtil.error("insert() SQLException " + e.toString(), e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return ret;
    }


    /**
     * Same condition building as findByAplid but on packagename; null returns all rows and a
     * failed query returns null.
     */
    public UpdateDbRow[] findByPackageName(String packageName) {
        final String packageCondition;
        UpdateDbRow[] ret = null;
        if(packageName != null) {
            packageCondition = "where " + KEY_PACKAGE_NAME + "=" + DatabaseUtils.sqlEscapeString(packageName) + " ";
        } else {
            packageCondition = null;
        }
        ret = queryRows(packageCondition);
        return ret;
    }

    /**
     * Clears the update flag and the update details of the given package.
     * @param packageName package name
     * @return True if a row was updated
     */
    public boolean clearUpdateFlag(String packageName) {
        LogUtil.start();
        if (packageName == null) {
            LogUtil.endWith("packageName is null.");
            return false;
        }

        boolean result = false;
        final StringBuffer whereClause = new StringBuffer();
        final ContentValues values;

        // packagename=... and updateflag=1
        whereClause.append(KEY_PACKAGE_NAME + "="
                + DatabaseUtils.sqlEscapeString(packageName) + " ");
        // Only rows whose updateflag is FLAG_ONE (1) match, so calling again after a clear updates
        // zero rows and returns false.
        whereClause.append(" and " + KEY_UPDATE_FLAG + "=" + FLAG_ONE + " ");

        // updateflag becomes FLAG_NONE (0), force, auto and the notice level and timing return to
        // -1 and the message to NULL; originalAplid, aplid, exist, versioncode and entryversion
        // are kept.
        values = new ContentValues();
        values.put(KEY_UPDATE_FLAG, FLAG_NONE);
        values.put(KEY_FORCE, NO_VALUE);
        values.put(KEY_AUTO, NO_VALUE);
        values.put(KEY_NOTICE_LV, NO_VALUE);
        values.put(KEY_NOTICE_TMG, NO_VALUE);
        // The String cast selects the put(String, String) overload so that a SQL NULL is stored.
        values.put(KEY_NOTICE_MSG, (String)null);

        // updateRows already logs SQLException; this catch also absorbs any other exception so the
        // method reports false instead of throwing.
        try {
            result = this.updateRows(values, whereClause.toString());
        } catch (Exception e) {
            LogUtil.error("Database update failed.", e);
        }
        LogUtil.endWith("result : " + result);
        return result;
    }

    /**
     * Applies values to every row matching the clause in one transaction; the clause lacks the
     * where keyword and null updates all rows. Returns true when at least one row changed.
     */
    final boolean updateRows(final ContentValues values, final String whereClause) {

        LogUtil.debug("whereClause = " + whereClause);
        boolean ret = false;
        final int rows;
        SQLiteDatabase db = null;
        try {
            db = this.getWritableDatabase();
            db.beginTransaction();
            // update returns the number of changed rows; zero leaves ret false even though the
            // transaction commits.
            rows = db.update(TABLE_UPDATE_INFORMATION, values, whereClause, null);
            LogUtil.info("rows = " + rows);
            if(rows != 0) {
                ret = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtil.error("update() SQLException " + e.toString(), e);
        } finally {
            if(db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.endWith("result = " + ret);
        return ret;
    }

    /**
     * Rows whose exist column equals FLAG_NONE (0); rows built by createRow default exist to
     * STATE_TWO (2) and so do not match unless changed.
     */
    final UpdateDbRow[] findNotExisting() {
        return queryRows("where " + KEY_EXIST + "=" + FLAG_NONE + " ");
    }

    /**
     * For aplid A1 the clause is where aplid='A1' and updateflag=1 and force=1; a null aplid drops
     * the first term and matches every forced update.
     */
    final UpdateDbRow[] findForcedUpdateByAplid(String aplid) {
        final StringBuilder whereClause = new StringBuilder();
        whereClause.append("where ");
        if(aplid != null) {
            whereClause.append(KEY_APLID);
            whereClause.append("=");
            whereClause.append(DatabaseUtils.sqlEscapeString(aplid));
            whereClause.append(" and ");
        }
        whereClause.append(KEY_UPDATE_FLAG);
        whereClause.append("=" + FLAG_ONE + " ");
        whereClause.append("and ");
        whereClause.append(KEY_FORCE);
        whereClause.append("=" + FLAG_ONE + " ");
        return queryRows(whereClause.toString());
    }

    /**
     * Runs when the database file has no schema; packagename, originalAplid and aplid are each
     * unique, so no two rows may share a value in any of them, though SQLite lets several rows
     * hold NULL in a unique column.
     */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        final StringBuilder create_table = new StringBuilder();
        create_table.append("create table ").append(TABLE_UPDATE_INFORMATION).append(" (");
        create_table.append(KEY_ID).append(" integer primary key autoincrement not null,");
        create_table.append(KEY_PACKAGE_NAME).append(" text unique,");
        create_table.append(KEY_ORIGINAL_APLID).append(" text unique,");
        create_table.append(KEY_APLID).append(" text unique,");
        create_table.append(KEY_EXIST).append(" integer,");
        create_table.append(KEY_UPDATE_FLAG).append(" integer,");
        create_table.append(KEY_FORCE).append(" integer,");
        create_table.append(KEY_VERSION_CODE).append(" integer,");
        create_table.append(KEY_AUTO).append(" integer,");
        create_table.append(KEY_ENTRY_VERSION).append(" integer,");
        create_table.append(KEY_NOTICE_LV).append(" integer,");
        create_table.append(KEY_NOTICE_TMG).append(" integer,");
        create_table.append(KEY_NOTICE_MSG).append(" text)");

        // A SQLException from create table is logged, not thrown, so onCreate still returns
        // normally to SQLiteOpenHelper.
        try {
            db.beginTransaction();
            db.execSQL(create_table.toString());
            db.setTransactionSuccessful();
            LogUtil.info("onCreate");
        } catch (SQLException e) {
            LogUtil.error("execSQL() SQLException " + e.toString(), e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * Adds nothing to SQLiteOpenHelper's behavior on open.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    /**
     * Only databases older than version 5 change, by gaining the three notice columns; other
     * version steps run no statements. Existing rows get NULL in the new columns because no
     * default is given.
     */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        if(oldVersion < 5) {
            LogUtil.info("add column Notices");
            StringBuilder alter_add_notice_lv = new StringBuilder();
            alter_add_notice_lv.append("ALTER TABLE ").append(TABLE_UPDATE_INFORMATION).append(" ADD COLUMN ");
            alter_add_notice_lv.append(KEY_NOTICE_LV).append(" integer;");
            db.execSQL(alter_add_notice_lv.toString());
            StringBuilder alter_add_notice_tmg = new StringBuilder();
            alter_add_notice_tmg.append("ALTER TABLE ").append(TABLE_UPDATE_INFORMATION).append(" ADD COLUMN ");
            alter_add_notice_tmg.append(KEY_NOTICE_TMG).append(" integer;");
            db.execSQL(alter_add_notice_tmg.toString());
            StringBuilder alter_add_notice_msg = new StringBuilder();
            alter_add_notice_msg.append("ALTER TABLE ").append(TABLE_UPDATE_INFORMATION).append(" ADD COLUMN ");
            alter_add_notice_msg.append(KEY_NOTICE_MSG).append(" text;");
            db.execSQL(alter_add_notice_msg.toString());
        }
    }

    /**
     * Deletes the rows of the given package name.
     *
     * @param packageName package name
     * @return true if a row was deleted
     */
    public boolean deleteByPackageName(final String packageName) {
        // A null name returns false before touching the database, whereas a null clause passed to
        // deleteWhere removes every row.
        if(packageName == null) {
            return false;
        }
        final String whereClause = KEY_PACKAGE_NAME + "="
                + DatabaseUtils.sqlEscapeString(packageName) + " ";
        return deleteWhere(whereClause);
    }

    /**
     * @param whereClause WHERE
     * @return matching rows, or null if the query failed
     */
    public UpdateDbRow[] queryRows(final String whereClause) {

        Cursor cursor = null;
        UpdateDbRow[] rows = null;
        final StringBuilder query = new StringBuilder();
        query.append("select ");
        query.append(KEY_PACKAGE_NAME).append(",");
        query.append(KEY_ORIGINAL_APLID).append(",");
        query.append(KEY_APLID).append(",");
        query.append(KEY_EXIST).append(",");
        query.append(KEY_UPDATE_FLAG).append(",");
        query.append(KEY_FORCE).append(",");
        query.append(KEY_VERSION_CODE).append(",");
        query.append(KEY_AUTO).append(",");
        query.append(KEY_ENTRY_VERSION).append(",");
        query.append(KEY_NOTICE_LV).append(",");
        query.append(KEY_NOTICE_TMG).append(",");
        query.append(KEY_NOTICE_MSG).append(" ");
        query.append("from ").append(TABLE_UPDATE_INFORMATION).append(" ");
        // The clause follows the table name as-is, so it must start with where, unlike the clauses
        // given to deleteWhere and updateRows.
        if(whereClause != null) {
            query.append(whereClause);
        }

        try {
            // getReadableDatabase may create or upgrade the schema on first use; a SQLException
            // there or in the query leaves rows null.
            cursor = getReadableDatabase().rawQuery(query.toString(), null);
            cursor.moveToFirst();
            // The array length is the row count, so an empty result gives a zero-length array, not
            // null.
            rows = new UpdateDbRow[cursor.getCount()];
            
            // The loop walks exactly getCount rows from the first, advancing with moveToNext after
            // each copy; a zero count skips the loop, so moveToFirst's result need not be checked.
            for(int index = 0; index < rows.length; index++) {
                final UpdateDbRow newRow = new UpdateDbRow();
                // Columns are looked up by name, so each key read here must appear in the select
                // list above.
                newRow.packageName = cursor.getString(cursor.getColumnIndex(KEY_PACKAGE_NAME));
                newRow.originalAplid = cursor.getString(cursor.getColumnIndex(KEY_ORIGINAL_APLID));
                newRow.aplid = cursor.getString(cursor.getColumnIndex(KEY_APLID));
                newRow.exist = cursor.getInt(cursor.getColumnIndex(KEY_EXIST));
                newRow.updateFlag = cursor.getInt(cursor.getColumnIndex(KEY_UPDATE_FLAG));
                newRow.force = cursor.getInt(cursor.getColumnIndex(KEY_FORCE));
                newRow.versionCode = cursor.getInt(cursor.getColumnIndex(KEY_VERSION_CODE));
                newRow.auto = cursor.getInt(cursor.getColumnIndex(KEY_AUTO));
                newRow.entryVersion = cursor.getInt(cursor.getColumnIndex(KEY_ENTRY_VERSION));
                newRow.noticeLv = cursor.getInt(cursor.getColumnIndex(KEY_NOTICE_LV));
                newRow.noticeTmg = cursor.getInt(cursor.getColumnIndex(KEY_NOTICE_TMG));
                newRow.noticeMsg = cursor.getString(cursor.getColumnIndex(KEY_NOTICE_MSG));
                rows[index] = newRow;
                cursor.moveToNext();
            }

        } catch (SQLException e) {
            LogUtil.error("rawQuery() SQLException " + e.toString(), e);
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }

        // Null only after a caught SQLException; other exceptions propagate once the cursor is
        // closed.
        return rows;
    }

    /**
     * Returns an in-memory row with sentinel defaults; it reaches the table only if passed to
     * insertRow.
     */
    public UpdateDbRow createRow(final String packageName) {
        return new UpdateDbRow(packageName);
    }


    /**
     * Matches rows where updateflag and auto are both 1.
     */
    public UpdateDbRow[] findAutoUpdates() {
        return queryRows(
            "where " +
                KEY_UPDATE_FLAG + "=" + FLAG_ONE + " " +
                    "and " +
                        KEY_AUTO + "=" + 1 + " ");
    }

    /**
     * Builds a database row from an UpdateApplicationReport.
     * @param applicationReport UpdateApplicationReport
     * @return row for the database
     */
    public UpdateDbRow toRow(final UpdateApplicationReport applicationReport) {

        final UpdateDbRow row;
        final UpdateNoticeParameters noticeParameters;

        // The constructor's sentinels survive only in the notice fields, when the report has no
        // notice parameters.
        row = new UpdateDbRow(applicationReport.getPackageName());
        row.originalAplid = applicationReport.getOriginalAplid();
        // aplid is derived from originalAplid through CommonUtil.convertAplid and stays null when
        // originalAplid is null.
        row.aplid = row.originalAplid != null
                ? CommonUtil.convertAplid(row.originalAplid) : null;
        row.exist = applicationReport.getExist();
        row.updateFlag = applicationReport.getUpdateFlag();
        row.force = applicationReport.getForce();
        row.versionCode = applicationReport.getVersionCode();
        row.auto = applicationReport.getAuto();
        row.entryVersion = applicationReport.getEntryVersion();

        noticeParameters = applicationReport.getNoticeParameters();

        // Without notice parameters the notice fields keep -1 and null, which makes insertRow
        // leave all three notice columns NULL.
        if(noticeParameters == null) {
            return row;
        }

        row.noticeLv = noticeParameters.getLevel();
        row.noticeTmg = noticeParameters.getTiming();
        row.noticeMsg = noticeParameters.getMessage();

        return row;
    }

    /**
     * Same clause shape as findForcedUpdateByAplid but requires force=0, so a row with updateflag
     * 1 and force -1 matches neither finder.
     */
    public UpdateDbRow[] findNonForcedUpdateByAplid(String aplid) {
        final StringBuilder whereClause = new StringBuilder();
        whereClause.append("where ");
        if(aplid != null) {
            whereClause.append(KEY_APLID);
            whereClause.append("=");
            whereClause.append(DatabaseUtils.sqlEscapeString(aplid));
            whereClause.append(" and ");
        }
        whereClause.append(KEY_UPDATE_FLAG);
        whereClause.append("=" + FLAG_ONE + " ");
        whereClause.append("and ");
        whereClause.append(KEY_FORCE);
        whereClause.append("=" + FLAG_NONE + " ");

        return queryRows(whereClause.toString());
    }

    /** Forced updates of the aplid (all with null). */
    public UpdateDbRow[] findForceUpdates(String aplid) {
        return findForcedUpdateByAplid(aplid);
    }

    /** Arbitrary updates of the aplid (all with null). */
    public UpdateDbRow[] findArbitraryUpdates(String aplid) {
        return findNonForcedUpdateByAplid(aplid);
    }

    /** Rows matching the clause (all with null). */
    public UpdateDbRow[] query(final String whereClause) {
        return queryRows(whereClause);
    }

    /** UpdateDatabase row class. */
    public static final class UpdateDbRow {
        
        /**
         * Match key for the insert duplicate check, updateRowForPeriodic, clearUpdateFlag and
         * deleteByPackageName; the column is unique in the schema.
         */
        public String packageName;

        public String originalAplid;

        public String aplid;

        /**
         * Stored as given; finders treat 1 as existing and 0 as not existing, and new rows default
         * to STATE_TWO (2).
         */
        public int exist;

        public int updateFlag;

        /**
         * 1 selects a row in the forced finder, 0 in the non-forced one, and -1 is the cleared or
         * unset value.
         */
        public int force;

        public int versionCode;

        public int auto;

        public int entryVersion;

        /**
         * insertRow writes noticeLv, noticeTmg and noticeMsg only together; -1 or null in any one
         * of them suppresses all three.
         */
        public int noticeLv;
        public int noticeTmg;
        public String noticeMsg;

        /**
         * Leaves ints at 0 and strings null; queryRows fills every field right after.
         */
        UpdateDbRow() {
        }

        /**
         * Gives each unset field its sentinel so insertRow can tell unset notice fields from real
         * ones; exist starts at STATE_TWO.
         */
        UpdateDbRow(final String newPackageName) {
            packageName  = newPackageName;
            originalAplid = null;
            aplid = null;
            exist = STATE_TWO;
            updateFlag = NO_VALUE;
            force = NO_VALUE;
            versionCode = NO_VALUE;
            auto = NO_VALUE;
            entryVersion = NO_VALUE;
            noticeLv = NO_VALUE;
            noticeTmg = NO_VALUE;
            noticeMsg = null;
        }
    }
}
