/*
 * Stores the recommend feature's state in two SQLite tables and two SharedPreferences files,
 * reached through one process-wide instance from getInstance. The app info table holds one row per
 * push ID, and its state column moves through RecommendAppState numbers: initAppInfo creates or
 * resets a row, the setters read it with queryAppInfo, change a field and write the whole row back
 * through updateAppInfoList, and the delete methods remove it. The usage history table keeps a
 * JSON string per date string; saveUsageHistory inserts or overwrites it and
 * deleteOldestUsageHistory trims it by lowest _id. Flags, timer times, the hashed ICCID and a JSON
 * array of service info live in one preference file, and querySettings and queryServiceInfoList
 * turn preference data into MatrixCursors. Each database method opens its own transaction, and
 * helpers it calls on the helper's cached connection open nested ones that commit only at the
 * outermost endTransaction.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.notification.NotificationIdGenerator;
import com.ixvano.android.applicationmanager.server.RecommendServiceInfoList;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * AppRecommendDatabase database, table, column information etc.
 *
 */
public class RecommendDatabase extends SQLiteOpenHelper {

    public static final int TRIGGER_TYPE_DEFAULT = 1;
    public static final int TRIGGER_TYPE_OTHER = 2;
    /**
     * Returned by getAppStartAction as the default when saveAppStartAction has never stored a
     * value.
     */
    public static final int APP_START_ACTION_NONE = 0;

    /**
     * Preference name of dcmapprecommend.
     */
    private static final String PREFERENCES_NAME = "dcmapprecommend";
    /**
     * Preference KEY of dcmapprecommend.
     */
    private static final String PREF_USE_PROMOTION_NOTIFY = "app_recommend_use_promotion_notify";
    private static final String PREF_FIRST_TIME_FLAG = "app_recommend_first_time_flag";
    private static final String PREF_USE_PROMOTION_TRIGGER = "app_recommend_use_promotion_trigger";
    private static final String PREF_USE_PROMOTION_TIMER_TIME = "app_recommend_use_promotion_timer_time";
    private static final String PREF_USAGE_HISTORY_NEXT_TIMER_TIME = "app_usage_history_next_timer_time";
    private static final String PREF_ICCID = "app_recommend_iccid";
    private static final String PREF_ACQUISITION_STARTING_DATE = "app_usage_history_acquisition_starting_date";
    private static final String PREF_APP_INIT_START_UP_DATE = "app_recommend_init_start_up_date";
    private static final String PREF_APP_RECOMMEND_FUNCTION_FLAG = "app_recommend_function_flag";
    private static final String PREF_USAGE_DIALOG_NOT_DISPLAY_FLAG = "app_usage_dialog_not_display_flag";
    private static final String PREF_APP_START_ACTION = "app_start_action";
    private static final String PREF_USE_CONSENT_STATE = "app_recommend_use_consent_state";
    private static final String PREF_HASHED_VALUE = "app_recommend_hashed_value";
    /**
     * Holds the text of a JSON array of objects keyed by SERVICE_INFO_COLUMNS; saveServiceInfo
     * rewrites it whole, queryServiceInfoList parses it, and both treat a missing key as "[]".
     */
    private static final String PREF_SERVICE_INFO_LIST = "app_recommend_service_info_list";
    /**
     * Preference name of the recommend settings that RecommendSettingProvider serves.
     */
    private static final String SETTINGS_PREFERENCES_NAME = "dcmapprecommend_settings";
    /**
     * Columns of the service info entries that RecommendServiceInfoListProvider serves.
     */
    private static final String[] SERVICE_INFO_COLUMNS = {"service_id", "service_name", "recommend_type", "device_id",
            "model", "app_version"};

    /**
     * Database table name of recommend app information.
     */
    private static final String APP_INFO_TABLE = "recommend_app_info";
    /**
     * ID column of APP_INFO_TABLE.(Primary key)
     */
    private static final String COLUMN_ID = "_id";
    /**
     * Push ID column of APP_INFO_TABLE.
     */
    private static final String COLUMN_PUSH_ID = "push_id";
    /**
     * Application name column of APP_INFO_TABLE.
     */
    private static final String COLUMN_APP_NAME = "app_name";
    /**
     * Application package name column of APP_INFO_TABLE.
     */
    private static final String COLUMN_PACKAGE_NAME = "package_name";
    /**
     * Application version code column of APP_INFO_TABLE.
     */
    private static final String COLUMN_APP_VERSION_CODE = "app_version_code";
    /**
     * Application description URL column of APP_INFO_TABLE.
     */
    private static final String COLUMN_DESCRIPTION_URL = "description_url";
    /**
     * Application review URL column of APP_INFO_TABLE.
     */
    private static final String COLUMN_REVIEW_URL = "review_url";
    /**
     * Application install check flag column of APP_INFO_TABLE.
     */
    private static final String COLUMN_CHECK_INSTALL = "check_install";
    /**
     * Don't review flag column of APP_INFO_TABLE.
     */
    private static final String COLUMN_NOT_REVIEW = "not_review";
    /**
     * Don't notification flag column of APP_INFO_TABLE.
     */
    private static final String COLUMN_NOT_NOTIFICATION = "not_notification";
    /**
     * Days to review column of APP_INFO_TABLE.
     */
    private static final String COLUMN_DAYS_TO_REVIEW = "days_to_review";
    /**
     * Application review time(DateTime) column of APP_INFO_TABLE.
     */
    private static final String COLUMN_REVIEW_TIME = "review_time";
    /**
     * Notification ID column of APP_INFO_TABLE.
     */
    private static final String COLUMN_NOTIFICATION_ID = "notification_id";
    /**
     * AppRecommend info retry json column of APP_INFO_TABLE.
     */
    private static final String COLUMN_RETRY_JSON = "retry_json";
    /**
     * AppRecommendApp state column of APP_INFO_TABLE.
     */
    private static final String COLUMN_STATE = "state";

    /**
     * Database table name of usage history.
     */
    private static final String USAGE_HISTORY_TABLE = "recommend_usage_history_data";
    /**
     * Get History from DateTime column of USAGE_HISTORY_TABL.
     */
    private static final String COLUMN_USAGE_HISTORY_DATE = "usage_history_date";
    /**
     * History Json column of USAGE_HISTORY_TABL.
     */
    private static final String COLUMN_USAGE_HISTORY_JSON = "usage_history_json";

    /**
     * Default long value in case of exception.
     */
    private static final long DEFAULT_LONG_NONE = -1L;
    /**
     * Default int value in case of exception.
     */
    static final int DEFAULT_INT_NONE = -1;

    /**
     * Both tables live in this one file; the preference data is kept separately in the two
     * preference files named above.
     */
    private static final String DATABASE_NAME = "dcmapprecommend.db";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on an existing file. A database below
     * version 2 gains the usage history table there, while a fresh install gets both tables from
     * onCreate.
     */
    private static final int DATABASE_VERSION = 2;
    /**
     * Single shared helper, created lazily under the class lock in getInstance, so every caller
     * works through the same helper and its cached connection.
     */
    private static RecommendDatabase instance;
    /**
     * The context from the first getInstance call; later calls with a different context keep this
     * one. It serves every SharedPreferences read and write and the notification ID generator in
     * initAppInfo.
     */
    private final Context context;

    /* constructor */
    private RecommendDatabase(Context context) {
        // The null factory selects the default cursor. The file is opened lazily on the first
        // getReadableDatabase or getWritableDatabase call, which is when onCreate or onUpgrade
        // runs.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        LogUtil.enter();
        this.context = context;
        LogUtil.leave();
    }

    /**
     * Generate string to hash for ICCID
     * @param iccid String of ICCID
     * @return String of new ICCID
     */
    public static String wrapIccidForHash(String iccid) {
        // The ICCID is framed by two fixed strings before saveIccid hashes it, so the stored value
        // is the hash of head, ICCID and foot joined in that order rather than of the bare ICCID.
        // A null iccid is concatenated as the text null.
        final String head = "DNEMMOCERPPA";
        final String foot = "NOITAMROFNI";
        return (head + iccid + foot);
    }

    /**
     * synchronized makes the null check and the construction one step, so two threads racing on
     * the first call cannot build two helpers.
     */
    public static synchronized RecommendDatabase getInstance(Context context) {
		LogUtil.enter();
		if (instance == null) {
			instance = new RecommendDatabase(context);
		}
        LogUtil.leave();
        return instance;
    }

    /**
     * create a database
     */
    @Override
	public void onCreate(SQLiteDatabase db) {
		// Both tables are created in one transaction. If either statement throws, the SQLException
		// is logged and not rethrown, setTransactionSuccessful is never reached, and
		// endTransaction rolls back whatever was created.
		LogUtil.enter();
        try {
            // start transaction
            db.beginTransaction();
            // create App info table
            final String sql = createAppInfoTableSql();
            LogUtil.debug("SQL: " + sql);
            db.execSQL(sql);
            // create usage history info
            final String sqlUsage = createUsageHistoryTableSql();
            LogUtil.debug("SQL:" + sqlUsage);
            db.execSQL(sqlUsage);
            // transaction success
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtil.exception("execSQL() SQLException " + e, e);
        } finally {
            // end transaction
            if (db.inTransaction()) {
                // endTransaction commits only when setTransactionSuccessful ran before it and
                // rolls back otherwise; the inTransaction guard keeps it from running when no
                // transaction is open.
                db.endTransaction();
            }
        }
        LogUtil.leave();
    }

    /**
     * onUpgrade
     * @param db SQLiteDatabase
     * @param oldVersion int
     * @param newVersion int
     */
    @Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The only upgrade step covers versions below 2: it creates the usage history table and
		// leaves the app info table and its rows as they are. Unlike onCreate, this opens no
		// transaction of its own and does not catch an SQLException.
		LogUtil.enter();
        LogUtil.debug(("oldVersion :" + oldVersion));
        LogUtil.debug(("newVersion :" + newVersion));
        if (oldVersion < 2) {
            LogUtil.debug("add table up date");
            //same as the first function
            final String sqlUsage = createUsageHistoryTableSql();
            LogUtil.debug("SQL:" + sqlUsage);
            db.execSQL(sqlUsage);
        }
        LogUtil.leave();
    }

    /**
     * push_id is unique and not null, so inserting a repeated push ID fails and the exists checks
     * see at most one row. state is the other not-null column, which is why initAppInfo always
     * supplies it. Booleans are kept in integer columns as 1 or 0.
     */
    private final String createAppInfoTableSql() {
        final String sql = "create table " + APP_INFO_TABLE + " ("
                + COLUMN_ID + " integer primary key autoincrement not null,"
                + COLUMN_PUSH_ID + " integer unique not null,"
                + COLUMN_APP_NAME + " text,"
                + COLUMN_PACKAGE_NAME + " text,"
                + COLUMN_APP_VERSION_CODE + " text,"
                + COLUMN_DESCRIPTION_URL + " text,"
                + COLUMN_REVIEW_URL + " text,"
                + COLUMN_CHECK_INSTALL + " integer,"
                + COLUMN_NOT_REVIEW + " integer,"
                + COLUMN_NOT_NOTIFICATION + " integer,"
                + COLUMN_DAYS_TO_REVIEW + " integer,"
                + COLUMN_REVIEW_TIME + " integer,"
                + COLUMN_NOTIFICATION_ID + " integer,"
                + COLUMN_RETRY_JSON + " text,"
                + COLUMN_STATE + " integer not null"
                + ");";

        // create table
        return sql;
    }

    /**
     * The date column has no unique constraint; the existence check in saveUsageHistory is what
     * keeps one row per date string. The autoincrement _id only grows, which
     * deleteOldestUsageHistory uses as age.
     */
    private final String createUsageHistoryTableSql() {
        return "create table " + USAGE_HISTORY_TABLE + " ("
                + COLUMN_ID + " integer primary key autoincrement not null,"
                + COLUMN_USAGE_HISTORY_DATE + " text,"
                + COLUMN_USAGE_HISTORY_JSON + " text"
                + ");";
    }

    /**
     * Query to the database.
     * @param db SQLiteDatabase
     * @param where condition to database(with "WHERE" clause)
     * @param values query values
     * @return databaseRow
     */	
	private final List<RecommendDatabaseAppInfoData> queryAppInfo(SQLiteDatabase db, String where, String[] values) {
		// Builds select * with an optional where fragment from the caller, whose ? placeholders
		// bind to values in order. Rows come back in ascending _id order. An SQLiteException is
		// logged and yields the rows read before it, often none; the list is never null.
		LogUtil.enter();
        List<RecommendDatabaseAppInfoData> result = new ArrayList<>();
        if (db == null) {
            LogUtil.error("param error: db? " + (db != null) + ", where? " + where + ", values? " + Arrays.toString(values));
            LogUtil.leave();
			return result;
		}
		// generate SQL
        final StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(APP_INFO_TABLE);
        if (where != null && !where.isEmpty()) {
            sql.append(" where ").append(where);
        } else {
            // Without a where clause there are no placeholders, so any values passed are dropped
            // rather than bound to a statement that has none.
            values = null;
		}
        sql.append(" order by ").append(COLUMN_ID).append(" ASC;");
        LogUtil.debug("SQL: " + sql.toString() + ", parameter: " + Arrays.toString(values));
        // search
        Cursor cursor = null;
        try {
            // Each row becomes one RecommendDatabaseAppInfoData through cursorToAppInfo, and the
            // finally block closes the cursor whether or not reading fails.
            cursor = db.rawQuery(sql.toString(), values);
            while (cursor.moveToNext()) {
                RecommendDatabaseAppInfoData data = cursorToAppInfo(cursor);
                result.add(data);
            }
        } catch (SQLiteException ex) {
            LogUtil.exception("SQLiteException:" + ex.toString(), ex);
        } finally {
            if (cursor != null) {
				cursor.close();
			}
		}
		LogUtil.leaveWithMessage("result count: " + result.size());
		return result;
    }

    /**
     * Query to the database.
     * @param db SQLiteDatabase
     * @param where condition to database(with "WHERE" clause)
     * @param values query values
     * @return databaseRow
     */
    private final List<RecommendDatabaseUsageHistoryData> queryUsageHistory(SQLiteDatabase db, String where, String[] values) {
        // Same shape as queryAppInfo on the usage history table, with the where test written the
        // other way round. A null or empty where returns every row in ascending _id order, which
        // getAllUsageHistory and deleteOldestUsageHistory rely on.
        LogUtil.enter();
        List<RecommendDatabaseUsageHistoryData> result = new ArrayList<>();
        if (db == null) {
            LogUtil.error("param error: db? " + (db != null) + ", where? " + where + ", values? " + Arrays.toString(values));
            LogUtil.leave();
            return result;
        }
        // generate SQL
        final StringBuilder sql = new StringBuilder();
        sql.append("select * from ").append(USAGE_HISTORY_TABLE);
        if (where == null || where.isEmpty()) {
            // Values are discarded whenever no clause is added, so a null where and an empty where
            // both read the whole table, whatever array comes with them.
            values = null;
        } else {
            sql.append(" where ").append(where);
        }
        sql.append(" order by ").append(COLUMN_ID).append(" ASC;");
        LogUtil.debug("SQL: " + sql.toString() + ", parameter: " + Arrays.toString(values));
        // query database
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql.toString(), values);
            while (cursor.moveToNext()) {
                RecommendDatabaseUsageHistoryData data = cursorToUsageHistory(cursor);
                result.add(data);
            }
        } catch (SQLiteException ex) {
            LogUtil.exception("SQLiteException:" + ex.toString(), ex);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.leaveWithMessage("result count: " + result.size());
        return result;
    }

    /**
     * Convert from Cursor to recommendDatabaseUsageHistoryData.
     * @param cursor Cursor
     * @return recommendDatabaseUsageHistoryData
     */
    private final RecommendDatabaseUsageHistoryData cursorToUsageHistory(Cursor cursor) {
        // Reads only the row the caller has positioned the cursor on. Column indexes are looked up
        // by name on each call, so the order of columns in select * does not matter.
        LogUtil.enter();
        if (cursor == null) {
            LogUtil.error("cursor is null");
            LogUtil.leave();
            return null;
        }
        final int indexId = cursor.getColumnIndex(COLUMN_ID);
        final int indexUsageHistoryDate = cursor.getColumnIndex(COLUMN_USAGE_HISTORY_DATE);
        final int indexUsageHistoryJson = cursor.getColumnIndex(COLUMN_USAGE_HISTORY_JSON);
        int id = cursor.getInt(indexId);
        final String usageHistoryDate = cursor.getString(indexUsageHistoryDate);
        final String usageHistoryJson = cursor.getString(indexUsageHistoryJson);
        LogUtil.leave();
        return (new RecommendDatabaseUsageHistoryData(id, usageHistoryDate, usageHistoryJson));
    }

    /**
     * Convert from Cursor to recommendDatabaseAppInfoData.
     * @param cursor Cursor
     * @return recommendDatabaseAppInfoData
     */
    private final RecommendDatabaseAppInfoData cursorToAppInfo(Cursor cursor) {
		// Maps the current row to a data object by column name, one getter per column of the
		// schema. The caller positions the cursor; the extra fields of the data class are left as
		// the constructor sets them.
		LogUtil.enter();
        if (cursor == null) {
            LogUtil.error("cursor is null");
            LogUtil.leave();
			return null;
		}
		// row value
        final int indexId = cursor.getColumnIndex(COLUMN_ID);
        final int indexPushId = cursor.getColumnIndex(COLUMN_PUSH_ID);
        final int indexAppName = cursor.getColumnIndex(COLUMN_APP_NAME);
        final int indexPackageName = cursor.getColumnIndex(COLUMN_PACKAGE_NAME);
        final int indexVersionCode = cursor.getColumnIndex(COLUMN_APP_VERSION_CODE);
        final int indexDescriptionUrl = cursor.getColumnIndex(COLUMN_DESCRIPTION_URL);
        final int indexReviewUrl = cursor.getColumnIndex(COLUMN_REVIEW_URL);
        final int indexCheckInstall = cursor.getColumnIndex(COLUMN_CHECK_INSTALL);
        final int indexNotReview = cursor.getColumnIndex(COLUMN_NOT_REVIEW);
        final int indexNotNotification = cursor.getColumnIndex(COLUMN_NOT_NOTIFICATION);
        final int indexDaysToReview = cursor.getColumnIndex(COLUMN_DAYS_TO_REVIEW);
        final int indexReviewTime = cursor.getColumnIndex(COLUMN_REVIEW_TIME);
        final int indexNotificationId = cursor.getColumnIndex(COLUMN_NOTIFICATION_ID);
        final int indexRetryJson = cursor.getColumnIndex(COLUMN_RETRY_JSON);
        final int indexState = cursor.getColumnIndex(COLUMN_STATE);
        int id = cursor.getInt(indexId);
        // push_id is an integer column but is read back as text, so pushId holds its decimal
        // string, the same form the String lookups in this class bind.
        final String pushId = cursor.getString(indexPushId);
        final String appName = cursor.getString(indexAppName);
        final String packageName = cursor.getString(indexPackageName);
        final String versionCode = cursor.getString(indexVersionCode);
        final String descriptionUrl = cursor.getString(indexDescriptionUrl);
        final String reviewUrl = cursor.getString(indexReviewUrl);
        int checkInstall = cursor.getInt(indexCheckInstall);
        // A flag counts as set only when the stored integer is exactly 1. updateAppInfoList stores
        // the booleans as 1 or 0, so any other value, such as 2, reads as false.
        boolean notReview = cursor.getInt(indexNotReview) == 1;
        boolean notNotification = cursor.getInt(indexNotNotification) == 1;
        int daysToReview = cursor.getInt(indexDaysToReview);
        long reviewTime = cursor.getLong(indexReviewTime);
        int notificationId = cursor.getInt(indexNotificationId);
        final String retryJson = cursor.getString(indexRetryJson);
        int state = cursor.getInt(indexState);
		LogUtil.leave();
        return (new RecommendDatabaseAppInfoData(id, pushId, appName, packageName, versionCode, descriptionUrl, reviewUrl,
                checkInstall, notReview, notNotification, daysToReview, reviewTime, notificationId, retryJson, state));

    }

    /**
     * Check whether a record with a given PushId exists or not.
     * @param db SQLiteDatabase
     * @param pushId String of PushId
     * @return boolean
     */
    private final boolean existsAppInfo(SQLiteDatabase db, String pushId) {
		// True only when exactly one row has this push ID; zero rows and more than one (logged as
		// an error) both give false. Callers use it to choose between update and insert. Only the
		// cursor close is guarded, so a failing query throws out of here.
		LogUtil.enter();
        Cursor cursor = null;
        boolean exist = false;
        try {
            // search
            cursor = db.query(APP_INFO_TABLE, null, COLUMN_PUSH_ID + "=?", new String[]{pushId}, null, null, null);
            // When the number of hit records is 0
            if (cursor.getCount() == 0) {
                LogUtil.info("not exist");
                // When the number of hit records is 1
            } else if (cursor.getCount() == 1) {
                LogUtil.info("exist");
                exist = true;
                // When the number of hit records is other than 1
            } else {
                LogUtil.error("count: " + cursor.getCount());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
		LogUtil.leave();
        return exist;
    }

    /**
     * Check whether a record with a given date exists or not.
     * @param db SQLiteDatabase
     * @param dateString String of getted date
     * @return boolean
     */
    private final boolean existsUsageHistory(SQLiteDatabase db, String dateString) {
        // Same one-row test on the date column. Because date is not unique, two rows with the same
        // date report false, which sends saveUsageHistory to its insert branch.
        LogUtil.enter();
        Cursor cursor = null;
        boolean exist = false;
        try {
            // search
            cursor = db.query(USAGE_HISTORY_TABLE, null, COLUMN_USAGE_HISTORY_DATE + "=?", new String[]{dateString}, null, null, null);
            // When the number of hit records is 0
            if (cursor.getCount() == 0) {
                LogUtil.info("not exist");
                // When the number of hit records is 1
            } else if (cursor.getCount() == 1) {
                LogUtil.info("exist");
                exist = true;
                // When the number of hit records is other than 1
            } else {
                LogUtil.error("count: " + cursor.getCount());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtil.leave();
        return exist;
    }

    /**
     * Returns the rows still in progress: six state numbers are bound as text and matched with in.
     * Of the nine enum values, WAITING_UPDATE_MYSELF (250), WAITING_APP_INSTALL (500) and
     * WAITING_APP_REVIEW (800) are left out, so rows in those states are not returned. On error
     * the list may be empty but is never null.
     */
    public List<RecommendDatabaseAppInfoData> getAllAppInfo() {
		LogUtil.enter();
        List<RecommendDatabaseAppInfoData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getReadableDatabase();
            // The transaction only wraps a read; nothing is written, so commit and rollback end it
            // alike.
            db.beginTransaction();
            final String[] whereParams = new String[6];
            whereParams[0] = String.valueOf(RecommendAppState.WAITING_APP_INFO.getNumber());
            whereParams[1] = String.valueOf(RecommendAppState.GETTING_APP_INFO.getNumber());
            whereParams[2] = String.valueOf(RecommendAppState.WAITING_RECOMMEND_RESULT_NOTIFICATION.getNumber());
            whereParams[3] = String.valueOf(RecommendAppState.CONNECTING_RECOMMEND_RESULT_NOTIFICATION.getNumber());
            whereParams[4] = String.valueOf(RecommendAppState.WAITING_APP_INSTALL_FINISH_NOTIFICATION.getNumber());
            whereParams[5] = String.valueOf(RecommendAppState.CONNECTING_INSTALL_FINISH_NOTIFICATION.getNumber());
            final String where = COLUMN_STATE + " in (?,?,?,?,?,?)";
            List<RecommendDatabaseAppInfoData> tmpList = queryAppInfo(db, where, whereParams);
            dataList.addAll(tmpList);
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("dataList size: " + dataList.size());
        return dataList;
    }

    public void saveIccid(String iccid) {
        // Only the hash of the framed ICCID is stored and logged. getIccid returns this hash, or
        // "0" when nothing has been saved, and never the raw ICCID.
        final String hashedIccid = CommonUtil.hash(RecommendDatabase.wrapIccidForHash(iccid));
		LogUtil.enterWithMessage("iccid: " + hashedIccid);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
        editor.putString(PREF_ICCID, hashedIccid);
		// commit writes synchronously and returns whether it succeeded; this setter, like the
		// others below, drops that result.
		editor.commit();
		LogUtil.leave();
	}

    public void saveUsePromotionTrigger(int trigger) {
		LogUtil.enterWithMessage("trigger: " + trigger);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		// Read back by getUsePromotionTrigger, which returns -1 when this has never been called.
		editor.putInt(PREF_USE_PROMOTION_TRIGGER, trigger);
		editor.commit();
		LogUtil.leave();
	}

    public void saveUsageHistoryNextTimerTime(long nextDate) {
		LogUtil.enter();
		LogUtil.debugTime("nextDate: ", nextDate);
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		// Read by getUsageHistoryNextTimerTime and by its alias getUsageHistorySendTime, both
		// returning 0 when nothing is stored.
		editor.putLong( PREF_USAGE_HISTORY_NEXT_TIMER_TIME, nextDate);
		editor.commit();
		LogUtil.leave();
	}

    public boolean isUsePromotionNotify() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// Defaults to false, so the promotion notice stays off until saveUsePromotionNotify(true)
		// is called.
		final boolean flag = pref.getBoolean(PREF_USE_PROMOTION_NOTIFY, false);
		LogUtil.leaveWithMessage("appRecommendUsePromotionNotifyFlag: " + flag);
		return flag;
	}

    /**
     * Upserts the JSON for a date. When exactly one row has the date, it is fetched with
     * getUsageHistoryByDate and rewritten by updateUsageHistory; otherwise a new row is inserted.
     * Both helpers nest their transactions inside this one, so everything commits together at the
     * endTransaction below. Returns true only when the update or insert reported success.
     */
    public boolean saveUsageHistory(String date, String json) {
		LogUtil.enterWithMessage("acquisitionDate: " + date + " historyJson:" + json);
        RecommendDatabaseUsageHistoryData tempData = null;
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // If the date exists already, the existing record will be updated forcedly.
            final boolean exist = existsUsageHistory(db, date);
            LogUtil.debug("exist: " + exist);
            if (exist) {
                // Fetching the row gives updateUsageHistory its _id. A null or empty date returns
                // null here, so the row stays unchanged and the result is false.
                tempData = getUsageHistoryByDate(date);
                if (tempData != null) {
                    tempData.date = date;
                    tempData.json = json;
                    isSuccess = updateUsageHistory(tempData);
                } else {
                    LogUtil.warn("data is null");
                }
            } else {
                ContentValues param = new ContentValues();
                param.put(COLUMN_USAGE_HISTORY_DATE, date);
                param.put(COLUMN_USAGE_HISTORY_JSON, json);
                LogUtil.debug("param: " + param);
                // insert returns the new row ID, or -1 instead of throwing when it fails, so -1 is
                // the only failure signal on this branch.
                final long ret = db.insert(USAGE_HISTORY_TABLE, null, param);
                if (ret != -1) {
                    isSuccess = true;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }


    public long getUsePromotionTimerTime() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		// 0 means no timer time has been saved yet; getUsePromotionRequestTime returns the same
		// value.
		final long estimatedTime = pref.getLong(PREF_USE_PROMOTION_TIMER_TIME, 0);
		LogUtil.leaveWithMessage("estimated time: " + estimatedTime);
		return estimatedTime;
	}

    public void saveFirstTimeFlag(boolean isFirstTime) {
		LogUtil.enterWithMessage("isFirstTime: " + isFirstTime);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		// isFirstTime returns true until this stores false, because true is its default.
		editor.putBoolean(PREF_FIRST_TIME_FLAG, isFirstTime);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * Returns the review time of the one matching row; DEFAULT_LONG_NONE (-1) comes back when no
     * row or more than one matches, or when the query fails. A row reset by initAppInfo yields 0,
     * the value that reset writes.
     */
    public long getReviewTimeByPushId(String pushId) {
		LogUtil.enterWithMessage("pushId: " + pushId);
        List<RecommendDatabaseAppInfoData> dataList = null;
        long reviewTime = DEFAULT_LONG_NONE;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            // search from database
            dataList = queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId});
            int dataSize = dataList.size();
            // success
            if (dataSize == 1) {
                RecommendDatabaseAppInfoData data = dataList.get(0);
                if (data != null) {
                    reviewTime = data.reviewTime;
                } else {
                    LogUtil.error("data is null");
                }
                // failure
            } else if (dataSize > 1) {
                LogUtil.error("dataSize: " + dataSize);
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

		LogUtil.leaveWithMessage("reviewTime: " + reviewTime);
		return reviewTime;
	}

    public void saveUsePromotionTimerTime(long estimatedTime) {
		LogUtil.enterWithMessage("estimated time: " + estimatedTime);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putLong(PREF_USE_PROMOTION_TIMER_TIME, estimatedTime);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * isUsageHistoryDialogNotDisplayed reads this back, with false as the default.
     */
    public void saveUsageDialogNotDisplayFlag(boolean usageHistoryCheck) {
		LogUtil.enterWithMessage("usageHistoryCheck: " + usageHistoryCheck);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREF_USAGE_DIALOG_NOT_DISPLAY_FLAG, usageHistoryCheck);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * Delete the row of (package_name =?) from the database.
     * @param packageName String
     * @return boolean
     */
    public boolean deleteAppInfoByPackageName(String packageName) {
		// package_name is not unique, so every row with this package is removed. Returns true even
		// when nothing matched; false comes back only when delete throws an SQLException.
		LogUtil.enter();
        boolean deleteResult = true;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // delete process
            final int deleteCount = db.delete(APP_INFO_TABLE, COLUMN_PACKAGE_NAME + "=?", new String[]{packageName});
            LogUtil.debug("PackageName: " + packageName);
            LogUtil.debug("deleteCount: " + deleteCount);
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
            deleteResult = false;
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        LogUtil.leaveWithMessage("isSuccess: " + deleteResult);
        return deleteResult;
    }

    /**
     * Overwrites the descriptive fields of the row for pushId and keeps its _id, review time,
     * notification ID and state. A missing row gives false with nothing written. The read runs
     * under this transaction and updateAppInfoList writes in a nested one, so the read and the
     * write commit together.
     */
    public boolean updateAppInfoFields(String pushId, String appName, String packageName, String versionCode, String descriptionUrl,
                              String reviewUrl, int checkInstall, boolean notReview, boolean notNotification, String retryJson,int daysToReview, String description, String category, String iconUrl, byte[] iconBytes){
		LogUtil.enterWithMessage("pushId: " + pushId);
        boolean isSuccess = false;
        List<RecommendDatabaseAppInfoData> dataList = null;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // acquire the existing record
            dataList = queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId});
            int dataSize = dataList.size();
            // success
            if (dataSize == 1) {
                RecommendDatabaseAppInfoData data = dataList.get(0);
                if (data != null) {
                    // assign data to the acquired data
                    data.appName = appName;
                    data.packageName = packageName;
                    data.versionCode = versionCode;
                    data.descriptionUrl = descriptionUrl;
                    data.reviewUrl = reviewUrl;
                    data.checkInstall = checkInstall;
                    data.notReview = notReview;
                    data.notNotification = notNotification;
                    data.retryJson = retryJson;
                    data.daysToReview = daysToReview;
                    data.description = description;
                    data.category = category;
                    data.iconUrl = iconUrl;
                    data.iconBytes = iconBytes;
					// execute the update processing
					isSuccess = updateAppInfoList(dataList);
				} else {
					LogUtil.error("data is null");
				}
				// failure
			} else if (dataSize > 1) {
				LogUtil.error("dataSize: " + dataSize);
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			LogUtil.exception("SQLException: " + ex.toString(), ex);
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}

		LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * Rows whose state equals the number of appState, bound as text and returned in _id order.
     * appState must be non-null, since getNumber is called on it outside the SQLException catch.
     */
    public List<RecommendDatabaseAppInfoData> getAppInfoByState(RecommendAppState appState) {
        LogUtil.enterWithMessage("state: " + appState);
        List<RecommendDatabaseAppInfoData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            dataList.addAll(queryAppInfo(db, COLUMN_STATE + "=?", new String[]{String.valueOf(appState.getNumber())}));
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("dataList size: " + dataList.size());
        return dataList;
    }

    /**
     * getAppStartAction returns APP_START_ACTION_NONE (0) until this has stored a value.
     */
    public void saveAppStartAction(int nStartAction) {
        LogUtil.enterWithMessage("appStartAction: " + nStartAction);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
        editor.putInt(PREF_APP_START_ACTION, nStartAction);
        editor.commit();
        LogUtil.leave();
    }

    /**
     * Delete all the records of the usage history table.
	 *
     * @return boolean
     */
    public boolean clearUsageHistory() {
        // A null where deletes every row. Returns true only when at least one row went, so an
        // already empty table gives false, the same as a failure.
        LogUtil.enter();
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // delete process
            int ret = db.delete(USAGE_HISTORY_TABLE, null, null);
            // When at least one record was deleted
            if (ret != 0) {
                isSuccess = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * Delete this record which retry json is not null.
     * @return boolean
     */
    public boolean deleteAppInfoWithRetryJson() {
        // Drops every app info row that has retry JSON stored, whatever its state; rows whose
        // retry_json is SQL NULL stay. Returns false when none matched or the delete failed.
        LogUtil.enter();
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // delete process
            String where = COLUMN_RETRY_JSON+ " is not null";
            final int ret = db.delete(APP_INFO_TABLE, where, null);
            // When at least one record was deleted
            if (ret != 0) {
                isSuccess = true;
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

	/**
	 * 0 when saveAcquisitionStartingDate has never been called.
	 */
	public long getAcquisitionStartingDate() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final long acquisitionStartingDate = pref.getLong(PREF_ACQUISITION_STARTING_DATE, 0);
		LogUtil.debugTime("acquisitionStartingDate: ", acquisitionStartingDate);
		LogUtil.leaveWithMessage("AcquisitionStartingDate: " + acquisitionStartingDate);
		return acquisitionStartingDate;
	}

    /**
     * Returns the single matching row, or null for a null or empty pushId, for no match, for
     * several matches or after an SQLException. The object is built fresh from the cursor, so
     * changing it writes nothing until it goes through updateAppInfo or updateAppInfoList.
     */
    public RecommendDatabaseAppInfoData getAppInfoByPushId(String pushId) {
        LogUtil.enter();
        List<RecommendDatabaseAppInfoData> dataList = new ArrayList<>();
        // parameter check
        if (pushId == null || pushId.isEmpty()) {
            LogUtil.error("packageName is null");
            LogUtil.leave();
            return null;
        }
        SQLiteDatabase db = null;
        // check the data existence
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            dataList.addAll(queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId}));
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        // if the data exists already
        if (dataList.size() == 1) {
            LogUtil.leaveWithMessage("dataList size: " + dataList.size());
            return dataList.get(0);
        } else {
            LogUtil.error("invalid dataList");
        }
        LogUtil.leave();
        return null;
    }

    /**
     * update
     * @param data RecommendDatabaseUsageHistoryData
     * @return boolean
     */
    final boolean updateUsageHistory(RecommendDatabaseUsageHistoryData data) {
        // Rewrites the row whose date equals data.date with the _id, date and JSON in data.
        // Nothing is written and false is returned unless exactly one row holds that date, so this
        // never creates a row, and a new date in data simply finds no match.
        LogUtil.enter();
        boolean isSuccess = false;
        if (data == null) {
            isSuccess = false;
            LogUtil.leaveWithMessage("isSuccess: " + isSuccess + ", data is null");
            return isSuccess;
        }
        SQLiteDatabase db = null;
        boolean exist = false;
        final ContentValues param = new ContentValues();
        final String[] whereArgs = new String[1];
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            exist = existsUsageHistory(db, data.date);
            LogUtil.debug("exist: " + exist);
            if (exist) {
                param.clear();
                param.put(COLUMN_ID, data.id);
                param.put(COLUMN_USAGE_HISTORY_DATE, data.date);
                param.put(COLUMN_USAGE_HISTORY_JSON, data.json);
                whereArgs[0] = data.date;
                LogUtil.debug("param: " + param);
                // update returns the count of changed rows; only -1 counts as failure here, and
                // the existence check above has already confirmed one matching row.
                final long ret = db.update(USAGE_HISTORY_TABLE, param, COLUMN_USAGE_HISTORY_DATE + "=?", whereArgs);
                // When updated, return true. When failed, return false and the error log will be output.
                if (ret != -1) {
                    isSuccess = true;
                }
                if (!isSuccess) {
                    LogUtil.error("update failed: " + data.date);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * All usage history rows, lowest _id first; an empty list for an empty table or after an
     * error.
     */
    public List<RecommendDatabaseUsageHistoryData> getAllUsageHistory() {
        LogUtil.enter();
        List<RecommendDatabaseUsageHistoryData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            dataList.addAll(queryUsageHistory(db, null, null));
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("dataList size: " + dataList.size());
        return dataList;
    }

	/**
	 * 0 when saveUsageHistoryNextTimerTime has never been called.
	 */
	public long getUsageHistoryNextTimerTime() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final long nextDateTime = pref.getLong(PREF_USAGE_HISTORY_NEXT_TIMER_TIME, 0);
		LogUtil.debugTime("GET DB VAL: ", nextDateTime);
		LogUtil.leaveWithMessage("NEXT_DATE_AND_TIME: " + nextDateTime);
		return nextDateTime;
	}

	public void saveAcquisitionStartingDate(long acquisitionStartingDate) {
		LogUtil.enter();
		LogUtil.debugTime("acquisitionStartingDate: ", acquisitionStartingDate);
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putLong(PREF_ACQUISITION_STARTING_DATE, acquisitionStartingDate);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * package_name is not unique, so when two push IDs carry the same package this returns null,
     * exactly as when nothing matches.
     */
    public RecommendDatabaseAppInfoData getAppInfoByPackageName(String packageName) {
        LogUtil.enter();
        List<RecommendDatabaseAppInfoData> dataList = new ArrayList<>();
        // parameter check
        if (packageName == null || packageName.isEmpty()) {
            LogUtil.error("packageName is null");
            LogUtil.leave();
            return null;
		}
        SQLiteDatabase db = null;
        // check the data existence
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            dataList.addAll(queryAppInfo(db, COLUMN_PACKAGE_NAME + "=?", new String[]{packageName}));
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        // if the data exists already
        if (dataList.size() == 1) {
			LogUtil.leaveWithMessage("dataList size: " + dataList.size());
            return dataList.get(0);
        } else {
            LogUtil.error("invalid dataList");
        }
        LogUtil.leave();
        return null;
    }

    /**
     * Single-row form of updateAppInfoList: writes every column of data over the row matching
     * data.pushId. Returns false without writing when data is null or no single row has that push
     * ID.
     */
    final boolean updateAppInfo(RecommendDatabaseAppInfoData data) {
        LogUtil.enter();
        boolean isSuccess = false;
        if (data == null) {
            isSuccess = false;
            LogUtil.leaveWithMessage("isSuccess: " + isSuccess + ", data is null");
            return isSuccess;
        }
        SQLiteDatabase db = null;
        boolean exist = false;
        final ContentValues param = new ContentValues();
        final String[] whereArgs = new String[1];
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            exist = existsAppInfo(db, data.pushId);
            LogUtil.debug("exist: " + exist);
            if (exist) {
                param.clear();
                // _id and push_id are written back with the values the entry carries; the where
                // clause on push ID picks the row, so an entry read from this same row leaves both
                // unchanged.
                param.put(COLUMN_ID, data.id);
                param.put(COLUMN_PUSH_ID, data.pushId);
				param.put(COLUMN_APP_NAME, data.appName);
				param.put(COLUMN_PACKAGE_NAME, data.packageName);
				param.put(COLUMN_APP_VERSION_CODE, data.versionCode);
				param.put(COLUMN_DESCRIPTION_URL, data.descriptionUrl);
				param.put(COLUMN_REVIEW_URL, data.reviewUrl);
				param.put(COLUMN_CHECK_INSTALL, data.checkInstall);
				// A Boolean put into ContentValues is bound as integer 1 or 0, and 1 is the only
				// value cursorToAppInfo reads as true.
				param.put(COLUMN_NOT_REVIEW, data.notReview);
				param.put(COLUMN_NOT_NOTIFICATION, data.notNotification);
				param.put(COLUMN_DAYS_TO_REVIEW, data.daysToReview);
				param.put(COLUMN_REVIEW_TIME, data.reviewTime);
				param.put(COLUMN_NOTIFICATION_ID, data.notificationId);
				param.put(COLUMN_RETRY_JSON, data.retryJson);
				param.put(COLUMN_STATE, data.state);
                whereArgs[0] = data.pushId;
                LogUtil.debug("param: " + param);
                final long ret = db.update(APP_INFO_TABLE, param, COLUMN_PUSH_ID + "=?", whereArgs);
                // When updated, return true. When failed, return false and the error log will be output.
                if (ret != -1) {
                    isSuccess = true;
                }
                if (!isSuccess) {
                    LogUtil.error("update failed: " + data.pushId);
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
	}

	/**
	 * Moves the row for pushId to appState by reading it, changing only state and writing the
	 * whole row back. An unknown pushId gives false. appState must be non-null once a row is
	 * found, because getNumber is called on it.
	 */
	public boolean setAppState(String pushId, RecommendAppState appState) {
		LogUtil.enterWithMessage("pushId: " + pushId + ", state: " + appState);
        boolean isSuccess = false;
        List<RecommendDatabaseAppInfoData> dataList = null;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // acquire the existing record
            dataList = queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId});
            int dataSize = dataList.size();
            // success
            if (dataSize == 1) {
                RecommendDatabaseAppInfoData data = dataList.get(0);
                if (data != null) {
                    // assign to the acquired data
					data.state = appState.getNumber();
					// execute the update processing
					isSuccess = updateAppInfoList(dataList);
					LogUtil.info("SetRecommendAppStateInfo PushId:" + pushId + "=" + data.state);
				} else {
					LogUtil.error("data is null");
				}
				// failure
			} else if (dataSize > 1) {
				LogUtil.error("dataSize: " + dataSize);
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			LogUtil.exception("SQLException: " + ex.toString(), ex);
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}

		LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * Read by isFunctionFlagEnabled, which defaults to false.
     */
    public void saveFunctionFlag(boolean flag) {
		LogUtil.enterWithMessage("appRecommendFunctionFlag: " + flag);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREF_APP_RECOMMEND_FUNCTION_FLAG, flag);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * Defaults to true, so a call before saveFirstTimeFlag reports a first run; only
     * saveFirstTimeFlag(false) turns it off.
     */
    public boolean isFirstTime() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final boolean isFirstTime = pref.getBoolean(PREF_FIRST_TIME_FLAG, true);
		LogUtil.leaveWithMessage("isFirstTime: " + isFirstTime);
		return isFirstTime;
	}

    /**
     * Returns the hash stored by saveIccid; "0" means nothing has been saved.
     */
    public String getIccid() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final String iccid = pref.getString(PREF_ICCID, "0");
		LogUtil.leaveWithMessage("iccid: " + iccid);
		return iccid;
	}

    /**
     * -1 means no trigger has been saved.
     */
    public int getUsePromotionTrigger() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final int trigger = pref.getInt(PREF_USE_PROMOTION_TRIGGER, -1);
		LogUtil.leaveWithMessage("trigger: " + trigger);
		return trigger;
	}

    /**
     * Get the record of (usage_history_date =?) from the database.
     * @param date string of date(Key)
     * @return RecommendDatabaseUsageHistoryData
     */
    final RecommendDatabaseUsageHistoryData getUsageHistoryByDate(String date) {
        // Returns null for a null or empty date, and whenever the date matches no row or more than
        // one. When saveUsageHistory calls it, the transaction here nests inside the caller's.
        LogUtil.enter();
        List<RecommendDatabaseUsageHistoryData> dataList = new ArrayList<>();
        // parameter check
        if (date == null || date.isEmpty()) {
            LogUtil.error("date is null");
            LogUtil.leave();
			return null;
		}
        SQLiteDatabase db = null;
        int dataSize = 0;
        // check the data existence
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            dataList.addAll(queryUsageHistory(db, COLUMN_USAGE_HISTORY_DATE + "=?", new String[]{date}));
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        // if the data exists already
        dataSize = dataList.size();
        if (dataSize == 1) {
            LogUtil.leaveWithMessage("dataList size: " + dataList.size());
            return dataList.get(0);
        } else {
            LogUtil.error("invalid dataList: " + dataSize);
        }
        LogUtil.leave();
        return null;
    }

    /**
     * Changes only the review time of the row for pushId and rewrites the whole row. The long goes
     * unchanged into the integer column, so storing 5000 makes getReviewTimeByPushId return 5000.
     * An unknown pushId gives false.
     */
    public boolean updateReviewTime(String pushId, long reviewTime) {
        LogUtil.enterWithMessage("pushId: " + pushId + ", reviewTime: " + reviewTime);
        boolean isSuccess = false;
        List<RecommendDatabaseAppInfoData> dataList = null;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // acquire the existing record
            dataList = queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId});
            int dataSize = dataList.size();
            // success
            if (dataSize == 1) {
                RecommendDatabaseAppInfoData data = dataList.get(0);
                if (data != null) {
                    // assign data to the acquired data
                    data.reviewTime = reviewTime;
					// execute the update processing
					isSuccess = updateAppInfoList(dataList);
				} else {
					LogUtil.error("data is null");
				}
				// failure
			} else if (dataSize > 1) {
				LogUtil.error("dataSize: " + dataSize);
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			LogUtil.exception("SQLException: " + ex.toString(), ex);
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}

		LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

	/**
	 * Every app info row whatever its state, in _id order; getAppInfoList and
	 * deleteAppInfoWaitingUpdate read through it.
	 */
	public List<RecommendDatabaseAppInfoData> getAllAppInfoList() {
		LogUtil.enter();
        List<RecommendDatabaseAppInfoData> dataList = new ArrayList<>();
        SQLiteDatabase db = null;
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            List<RecommendDatabaseAppInfoData> tmpList = queryAppInfo(db, null, null);
            dataList.addAll(tmpList);
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("dataList size: " + dataList.size());
        return dataList;
	}

    public void saveUsePromotionNotify(boolean use) {
		LogUtil.enterWithMessage("appRecommendUsePromotionNotifyFlag: " + use);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean(PREF_USE_PROMOTION_NOTIFY, use);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * Delete the oldest record from the database. Compare IDs, and the lowest ID record will be deleted.
     * @return boolean
     */
    public boolean deleteOldestUsageHistory() {
        // Treats the lowest _id as the oldest record. getAllUsageHistory runs a nested transaction
        // on the same connection, then the loop keeps the minimum id; Integer.MAX_VALUE left in
        // tmpId means the table was empty and nothing is deleted. Example: ids 4, 7 and 9 delete
        // row 4 and return true, and an empty table returns false.
        LogUtil.enter();
        boolean isSuccess = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            List<RecommendDatabaseUsageHistoryData> dataList = getAllUsageHistory();
            int tmpId = Integer.MAX_VALUE;
            // acquire the lowest ID record
            for (RecommendDatabaseUsageHistoryData data : dataList) {
                if (data.id < tmpId) {
                    tmpId = data.id;
                }
            }
            if (tmpId != Integer.MAX_VALUE) {
                // delete the lowest ID record
                final int ret = db.delete(USAGE_HISTORY_TABLE, COLUMN_ID + "=?", new String[]{String.valueOf(tmpId)
                });
                if (ret != 0) {
                    isSuccess = true;
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * Stores json on the row for pushId through a full-row rewrite. Passing null clears it, which
     * also keeps the row out of deleteAppInfoWithRetryJson. An unknown pushId gives false.
     */
    public boolean saveRetryJson(String pushId, String json) {
        LogUtil.enterWithMessage("pushId: " + pushId + ", retryJson: " + json);
        boolean isSuccess = false;
        List<RecommendDatabaseAppInfoData> dataList = null;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // acquire the existing record
            dataList = queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId});
            int dataSize = dataList.size();
            // success
            if (dataSize == 1) {
                RecommendDatabaseAppInfoData data = dataList.get(0);
                if (data != null) {
                    // assign data to the acquired data
                    data.retryJson = json;
                    // execute the update processing
                    isSuccess = updateAppInfoList(dataList);
                } else {
                    LogUtil.error("data is null");
                }
                // failure
            } else if (dataSize > 1) {
                LogUtil.error("dataSize: " + dataSize);
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex.toString(), ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * Writes each non-null entry over the row with the same push ID and skips entries that have no
     * single matching row. All writes share one transaction, nested when the caller already holds
     * one. The result is that of the last entry actually updated: if the first of two entries
     * updates and the second has an unknown push ID, it is true; an empty list, or one with
     * nothing to update, gives false.
     */
    final boolean updateAppInfoList(List<RecommendDatabaseAppInfoData> dataList) {
		LogUtil.enter();
		boolean isSuccess = false;
		if (dataList == null) {
			isSuccess = false;
			LogUtil.leaveWithMessage("isSuccess: " + isSuccess + ", dataList is null");
			return isSuccess;
		}
		SQLiteDatabase db = null;
		boolean exist = false;
		final ContentValues param = new ContentValues();
		final String[] whereArgs = new String[1];
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			for (RecommendDatabaseAppInfoData data : dataList) {
				if (data == null) {
					LogUtil.debug("data is null");
					continue;
				}
                // A fresh existence check for each entry means an entry whose push ID matches no
                // row is skipped rather than inserted.
                exist = existsAppInfo(db, data.pushId);
				LogUtil.debug("exist: " + exist);
				if (exist) {
					param.clear();
					param.put(COLUMN_ID, data.id);
					param.put(COLUMN_PUSH_ID, data.pushId);
					param.put(COLUMN_APP_NAME, data.appName);
					param.put(COLUMN_PACKAGE_NAME, data.packageName);
					param.put(COLUMN_APP_VERSION_CODE, data.versionCode);
					param.put(COLUMN_DESCRIPTION_URL, data.descriptionUrl);
					param.put(COLUMN_REVIEW_URL, data.reviewUrl);
					param.put(COLUMN_CHECK_INSTALL, data.checkInstall);
					param.put(COLUMN_NOT_REVIEW, data.notReview);
					param.put(COLUMN_NOT_NOTIFICATION, data.notNotification);
					param.put(COLUMN_DAYS_TO_REVIEW, data.daysToReview);
					param.put(COLUMN_REVIEW_TIME, data.reviewTime);
					param.put(COLUMN_NOTIFICATION_ID, data.notificationId);
					param.put(COLUMN_RETRY_JSON, data.retryJson);
                    param.put(COLUMN_STATE, data.state);
                    whereArgs[0] = data.pushId;
                    LogUtil.debug("param: " + param);
                    final long ret = db.update(APP_INFO_TABLE, param, COLUMN_PUSH_ID + "=?", whereArgs);
					// When updated, return true. When failed, return false and the error log will be output.
					if (ret != -1) {
						isSuccess = true;
					} else {
						isSuccess = false;
					}
                    if (!isSuccess) {
                        LogUtil.error("update failed: " + data.pushId);
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }


		LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
		return isSuccess;
	}

    public int getAppStartAction() {
		LogUtil.enter();
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        final int nAppstartAction = pref.getInt(PREF_APP_START_ACTION, APP_START_ACTION_NONE);
        LogUtil.leaveWithMessage("appStartAction: " + nAppstartAction);
        return nAppstartAction;
    }

    /**
     * Removes every row in WAITING_UPDATE_MYSELF (250). It reads all rows first and then deletes
     * each by push ID through deleteAppInfoByPushId, so each deletion commits in its own
     * transaction; rows in other states are not touched.
     */
    public void deleteAppInfoWaitingUpdate() {
        LogUtil.enter();
        List<RecommendDatabaseAppInfoData> dataList = getAllAppInfoList();
        if (dataList == null || dataList.size() == 0) {
            LogUtil.leaveWithMessage("no data waiting for update of myself");
            return;
        }
        for (RecommendDatabaseAppInfoData data : dataList) {
            if (RecommendAppState.WAITING_UPDATE_MYSELF.getNumber() == data.state) {
                LogUtil.debug("Delete PushId:" + data.pushId);
                deleteAppInfoByPushId(data.pushId);
            }
        }
        LogUtil.leave();
    }

	/**
	 * Defaults to false until saveFunctionFlag stores a value.
	 */
	public boolean isFunctionFlagEnabled() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final boolean appRecommendFunctionFlag = pref.getBoolean(PREF_APP_RECOMMEND_FUNCTION_FLAG, false);
		LogUtil.leaveWithMessage("appRecommendFunctionFlag: " + appRecommendFunctionFlag);
		return appRecommendFunctionFlag;
	}

    public void saveAppInitStartUpDate(long startDate) {
		LogUtil.enterWithMessage("setAppInitStartUpDate");
		LogUtil.debugTime("initStartUpDate: ", startDate);
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        final SharedPreferences.Editor editor = pref.edit();
		editor.putLong(PREF_APP_INIT_START_UP_DATE, startDate);
		editor.commit();
		LogUtil.leave();
	}

    /**
     * Puts pushId into WAITING_APP_INFO (100). A new push ID gets an insert holding only push ID,
     * state and a generated notification ID. An existing one has its app fields cleared, flags
     * false, counters and review time 0 and retry JSON null, while its _id and notification ID
     * stay. getAppInfoByPushId and updateAppInfo nest their transactions in this one, so the check
     * and the write commit together.
     */
    public boolean initAppInfo(String pushId) {
		LogUtil.enterWithMessage("pushId: " + pushId);
        SQLiteDatabase db = null;
        boolean isSuccess = false;
        boolean exist = false;
        final int state = RecommendAppState.WAITING_APP_INFO.getNumber();
        try {
            // Acquire writable database
            db = getWritableDatabase();
            // Start transaction
            db.beginTransaction();
            exist = existsAppInfo(db, pushId);
            LogUtil.debug("exist: " + exist);
            // In case of record existence already, perform UPDATE. When it doesn't exist, perform INSERT.
            if (exist) {
                // Obtain existing data
                RecommendDatabaseAppInfoData data = getAppInfoByPushId(pushId);
                // Assign appRecommend info
                data.appName = null;
                data.packageName = null;
                data.versionCode = null;
                data.descriptionUrl = null;
                data.reviewUrl = null;
                data.checkInstall = 0;
                data.notReview = false;
                data.notNotification = false;
                data.daysToReview = 0;
				data.reviewTime = 0L;
                data.retryJson = null;
                data.state = state;
                // Update data and assign the result to the return value
                isSuccess = updateAppInfo(data);
            } else {
                // Assign ID and state and generate data for insertion
                final ContentValues param = new ContentValues();
                param.put(COLUMN_PUSH_ID, pushId);
                param.put(COLUMN_STATE, state);
                // The notification ID is set only at insert; re-initialising the same push ID
                // later keeps it, because the update path never assigns notificationId.
                param.put(COLUMN_NOTIFICATION_ID, NotificationIdGenerator.generate(context));
                LogUtil.debug("param: " + param);
                // Insert data and assign the result to the return value
                final long tmpCode = db.insert(APP_INFO_TABLE, null, param);
                if (tmpCode != -1) {
                    isSuccess = true;
                }

            }
            // transaction success
            db.setTransactionSuccessful();
			LogUtil.info("SetRecommendAppStateInfo PushId:" + pushId + "=" + state);
		} catch (SQLException ex) {
			LogUtil.exception("SQLException: " + ex, ex);
		} finally {
			// transaction end
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}
		LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
		return isSuccess;
	}

    /**
     * When nothing has been saved, the default is the current time and it is not stored, so
     * repeated calls before saveAppInitStartUpDate each return the time of that call.
     */
    public long getAppInitStartUpDate() {
		LogUtil.enter();
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);

        // To be assigned in case of no value
        final Calendar defaultCal = Calendar.getInstance();
        // The Calendar only wraps the current millisecond, and getTimeInMillis gives back that
        // same value.
        defaultCal.setTimeInMillis(System.currentTimeMillis());

        final long initStartUpDate = pref.getLong(PREF_APP_INIT_START_UP_DATE, defaultCal.getTimeInMillis());
        LogUtil.debugTime("initStartUpDate: ", initStartUpDate);
        LogUtil.leave();
        return initStartUpDate;
    }

    /**
     * True when a row was removed; an unknown push ID and an SQLException both give false.
     */
    public boolean deleteAppInfoByPushId(String pushId) {
		LogUtil.enter();
		SQLiteDatabase db = null;
		boolean isSuccess = false;
		try {
			db = getWritableDatabase();
			db.beginTransaction();
			LogUtil.debug("pushId: " + pushId);
			// delete process
			final int ret = db.delete(APP_INFO_TABLE, COLUMN_PUSH_ID + "=?", new String[]{pushId});
			// When at least one record was deleted
			if (ret != 0) {
				isSuccess = true;
			}
			db.setTransactionSuccessful();
        } catch (SQLException ex) {
            LogUtil.exception("SQLException: " + ex, ex);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }

        LogUtil.leaveWithMessage("isSuccess: " + isSuccess);
        return isSuccess;
    }

    /**
     * Get appRecommend state from database.
     * @param pushId String of PushId(Key).
     * @return AppRecommendState
     */
    public RecommendAppState getAppStateByPushId(String pushId) {
		// state starts at 0, which no RecommendAppState uses, so when no single row matches or the
		// query fails, fromNumber(0) logs a warning and null is returned, the same result as for a
		// null pushId. Example: a row stored with 300 returns
		// WAITING_RECOMMEND_RESULT_NOTIFICATION.
		LogUtil.enterWithMessage("pushId: " + pushId);
        if (pushId == null) {
            LogUtil.warn("Push ID is null");
			return null;
		}
        List<RecommendDatabaseAppInfoData> dataList = null;
        int state = 0;
        SQLiteDatabase db = null;
        // invoke SQL method
        try {
            db = getReadableDatabase();
            db.beginTransaction();
            // search from database
            dataList = queryAppInfo(db, COLUMN_PUSH_ID + "=?", new String[]{pushId});
            int dataSize = dataList.size();
            // success
            if (dataSize == 1) {
                RecommendDatabaseAppInfoData data = dataList.get(0);
                if (data != null) {
					state = data.state;
				} else {
					LogUtil.error("data is null");
				}
				// failure
			} else if (dataSize > 1) {
				LogUtil.error("dataSize: " + dataSize);
			}
			db.setTransactionSuccessful();
		} catch (SQLException ex) {
			LogUtil.exception("SQLException: " + ex.toString(), ex);
		} finally {
			if (db != null && db.inTransaction()) {
				db.endTransaction();
			}
		}

		LogUtil.leaveWithMessage("state: " + state);
		return RecommendAppState.fromNumber(state);
	}

    /**
     * Defaults to false until saveUsageDialogNotDisplayFlag stores a value.
     */
    public boolean isUsageHistoryDialogNotDisplayed() {
		LogUtil.enter();
		final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
		final boolean usageHistoryCheck = pref.getBoolean(PREF_USAGE_DIALOG_NOT_DISPLAY_FLAG, false);
		LogUtil.leaveWithMessage("UsageHistoryPermissionCheck: " + usageHistoryCheck);
		return usageHistoryCheck;
	}

    // Called forms of the members above, and the settings and service info that the providers serve.

    public static RecommendDatabase getDatabase(Context context) { return getInstance(context); }

    /**
     * Unfiltered: every row whatever its state.
     */
    public List<RecommendDatabaseAppInfoData> getAppInfoList() { return getAllAppInfoList(); }

    /**
     * Only rows in the six in-progress states that getAllAppInfo filters for.
     */
    public List<RecommendDatabaseAppInfoData> getPendingAppInfoList() { return getAllAppInfo(); }

    public long getUsePromotionRequestTime() { return getUsePromotionTimerTime(); }

    public void setUsePromotionRequestTime(long time) { saveUsePromotionTimerTime(time); }

    /**
     * -1 when no single row matches pushId.
     */
    public long getAppReviewRequestTime(String pushId) { return getReviewTimeByPushId(pushId); }

    public boolean setAppReviewRequestTime(String pushId, long time) { return updateReviewTime(pushId, time); }

    /**
     * The review notice is the last step of a record, so the record is dropped.
     */
    public boolean updateAppReviewNotified(String pushId) { return deleteAppInfoByPushId(pushId); }

    /**
     * 0 when nothing has been saved.
     */
    public long getUsageHistorySendTime() { return getUsageHistoryNextTimerTime(); }

    /**
     * The commit result is dropped; getUseConsentState returns 0 until a value is stored.
     */
    public void saveUseConsentState(int state) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putInt(PREF_USE_CONSENT_STATE, state).commit();
    }

    public int getUseConsentState() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getInt(PREF_USE_CONSENT_STATE, 0);
    }

    /**
     * The value is stored exactly as given, with no hashing here; getHashedValue falls back to an
     * empty string when nothing is saved.
     */
    public void saveHashedValue(String value) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().putString(PREF_HASHED_VALUE, value).commit();
    }

    public String getHashedValue() {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(PREF_HASHED_VALUE, "");
    }

    /**
     * One row holding the stored value of each projected setting (all settings when null).
     */
    public Cursor querySettings(String[] projection) {
        // getAll reads the whole settings file. With a null projection the columns are its keys in
        // the map's iteration order; otherwise they are the requested names, and a name with no
        // stored value gives null in its cell. The cursor always holds exactly one row. Example:
        // projection {"a","b"} with only a stored returns one row of a's value and null.
        final Map<String, ?> all = context.getSharedPreferences(SETTINGS_PREFERENCES_NAME, Context.MODE_PRIVATE).getAll();
        final String[] columns = (projection != null) ? projection : all.keySet().toArray(new String[0]);
        final Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = all.get(columns[i]);
        }
        // Initial capacity 1 matches the single row added below.
        final MatrixCursor cursor = new MatrixCursor(columns, 1);
        cursor.addRow(row);
        return cursor;
    }

    /**
     * Stores value under the setting named column.
     * @return the number of settings updated (0 when column is empty)
     */
    public int updateSetting(String column, String value) {
        // Every value is stored as a string, so querySettings returns a String even for numbers; a
        // null value through putString removes the key instead.
        LogUtil.enterWithMessage("column: " + column);
        if (column == null || column.isEmpty()) {
            LogUtil.leaveWithMessage("no column");
            return 0;
        }
        final boolean ret = context.getSharedPreferences(SETTINGS_PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                .putString(column, value).commit();
        LogUtil.leave();
        // 1 when commit wrote the change, 0 when it failed, so the caller can treat the result as
        // a count of updated settings.
        return ret ? 1 : 0;
    }

    /**
     * Removes every key in the settings file only; the main preference file with the flags and the
     * service list is untouched.
     */
    public void clearSettings() {
        context.getSharedPreferences(SETTINGS_PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /**
     * Adds the service info entry (replacing one of the same service id) to the stored list.
     */
    public boolean saveServiceInfo(RecommendServiceInfoList info) {
        // Read-modify-write on a JSON string in preferences: entries whose service_id text differs
        // from the new ID are copied, the new entry goes last, and the whole array is written
        // back. optString turns a stored number 7 into "7", so an entry saved as 7 is replaced by
        // a new ID 7. Stored text that is not a JSON array of objects raises JSONException, and
        // false comes back with nothing written.
        final SharedPreferences pref = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        try {
            // A missing key falls back to "[]", so the first save starts from an empty array.
            final JSONArray stored = new JSONArray(pref.getString(PREF_SERVICE_INFO_LIST, "[]"));
            final JSONArray list = new JSONArray();
            for (int i = 0; i < stored.length(); i++) {
                final JSONObject entry = stored.getJSONObject(i);
                // String.valueOf accepts whatever type getServiceId returns. An entry with no
                // service_id key gives a null optString and is always kept.
                if (!String.valueOf(info.getServiceId()).equals(entry.optString(SERVICE_INFO_COLUMNS[0], null))) {
                    list.put(entry);
                }
            }
            // Values follow SERVICE_INFO_COLUMNS index by index. A Java null becomes
            // JSONObject.NULL so the key is still present, and queryServiceInfoList turns it back
            // into null.
            final Object[] values = {info.getServiceId(), info.getServiceName(), info.getRecommendType(),
                    info.getDeviceId(), info.getModel(), info.getAppVersion()};
            final JSONObject entry = new JSONObject();
            for (int i = 0; i < SERVICE_INFO_COLUMNS.length; i++) {
                entry.put(SERVICE_INFO_COLUMNS[i], values[i] != null ? values[i] : JSONObject.NULL);
            }
            list.put(entry);
            // commit's result becomes the return value.
            return pref.edit().putString(PREF_SERVICE_INFO_LIST, list.toString()).commit();
        } catch (JSONException e) {
            LogUtil.exception("JSONException: " + e, e);
            return false;
        }
    }

    /**
     * Removing the key makes the next read fall back to "[]", which is an empty list.
     */
    public void clearServiceInfoList() {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().remove(PREF_SERVICE_INFO_LIST).commit();
    }

    /**
     * The stored service info entries, one row each, with the projected columns (all when null).
     * @param type the URI kind that RecommendServiceInfoListProvider matched (logged only)
     */
    public Cursor queryServiceInfoList(int type, String[] projection) {
        // One cursor row per stored entry, in the order saveServiceInfo appended them. Stored text
        // that cannot be parsed leaves an empty cursor, and an error part way keeps the rows added
        // before it.
        LogUtil.enterWithMessage("type: " + type);
        final String[] columns = (projection != null) ? projection : SERVICE_INFO_COLUMNS;
        final MatrixCursor cursor = new MatrixCursor(columns);
        try {
            final JSONArray list = new JSONArray(context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
                    .getString(PREF_SERVICE_INFO_LIST, "[]"));
            for (int i = 0; i < list.length(); i++) {
                final JSONObject entry = list.getJSONObject(i);
                final Object[] row = new Object[columns.length];
                for (int j = 0; j < columns.length; j++) {
                    // isNull is true both for a missing key and for JSONObject.NULL, so both reach
                    // the cursor as a real null rather than the sentinel object.
                    row[j] = entry.isNull(columns[j]) ? null : entry.opt(columns[j]);
                }
                cursor.addRow(row);
            }
        } catch (JSONException e) {
            LogUtil.exception("JSONException: " + e, e);
        }
        LogUtil.leaveWithMessage("count: " + cursor.getCount());
        return cursor;
    }

    /**
     * recommend app data of the database.
	 */
    public final static class RecommendDatabaseAppInfoData {
        /**
         * ID of recommend app
         */
        int id;
        /**
         * PushId of recommend app
         */
        public String pushId;
        /**
         * App name of recommend app
         */
        public String appName;
        /**
         * Package name of recommend app
         */
        public String packageName;
        /**
         * Version code of recommend app
         */
        public String versionCode;
        /**
         * Description URL of recommend app
         */
        public String descriptionUrl;
        /**
         * Review URL of recommend app
         */
        public String reviewUrl;
        /**
         * Check install flag.
         */
        public int checkInstall;
        /**
         * Don't review flag.
         */
        public boolean notReview;
        /**
         * Don't notification flag.
         */
        public boolean notNotification;
        /**
         * Days to review.
         */
        public int daysToReview;
        /**
         * Review time.
         */
		long reviewTime;
        /**
         * Notification ID to be displayed(assigned for each pushId).
         */
        public int notificationId;
        /**
         * Retry Json.
         */
        public String retryJson;
        /**
         * State of recommend app
         */
        public int state;

        /**
         * These five fields have no column in recommend_app_info. The constructor leaves them null
         * and cursorToAppInfo never fills them.
         */
        public String description;
        public String category;
        public String iconUrl;
        public byte[] iconBytes;
        public String tickerText;

        /**
         * Constructor
         * @param id int
         * @param pushId String
         * @param appName String
         * @param packageName String
         * @param versionCode String
         * @param descriptionUrl String
         * @param reviewUrl String
         * @param checkInstall int
         * @param notReview boolean
         * @param notNotification boolean
         * @param daysToReview int
         * @param reviewTime long
         * @param notificationId int
         * @param retryJson String
         * @param state int
         */
        RecommendDatabaseAppInfoData(int id, String pushId, String appName, String packageName, String versionCode, String descriptionUrl,
                String reviewUrl, int checkInstall, boolean notReview, boolean notNotification,
                int daysToReview, long reviewTime, int notificationId, String retryJson, int state) {
            // Package-private, so instances are made inside this package, here by cursorToAppInfo.
            // Values are taken as given, with no checks.
            this.id = id;
            this.pushId = pushId;
            this.appName = appName;
            this.packageName = packageName;
            this.versionCode = versionCode;
            this.descriptionUrl = descriptionUrl;
            this.reviewUrl = reviewUrl;
            this.checkInstall = checkInstall;
            this.notReview = notReview;
            this.notNotification = notNotification;
            this.daysToReview = daysToReview;
            this.reviewTime = reviewTime;
            this.notificationId = notificationId;
            this.retryJson = retryJson;
            this.state = state;
        }
    }

    /**
     * usage history data of the database.
     */
    public final static class RecommendDatabaseUsageHistoryData {
        /**
         * ID of usage history record.
         */
        public int id;
        /**
         * Get History from DateTime.
         */
        public String date;
        /**
         * Usage history data.
         */
        public String json;

        /**
         * Constructor
         *
         * @param id   int
         * @param date String
         * @param json String
         */
        RecommendDatabaseUsageHistoryData(int id, String date, String json) {
            // id is the row's _id; updateUsageHistory writes it back into _id unchanged.
            this.id = id;
            this.date = date;
            this.json = json;
        }
    }

    /**
     * Each number is what the state column stores. They rise in steps of 100 from 100 to 800, with
     * WAITING_UPDATE_MYSELF at 250. getAllAppInfo selects six of these nine, and
     * deleteAppInfoWaitingUpdate clears the 250 rows.
     */
    public enum RecommendAppState {
        WAITING_APP_INFO(100),
        GETTING_APP_INFO(200),
        WAITING_UPDATE_MYSELF(250),
        WAITING_RECOMMEND_RESULT_NOTIFICATION(300),
        CONNECTING_RECOMMEND_RESULT_NOTIFICATION(400),
        WAITING_APP_INSTALL(500),
        WAITING_APP_INSTALL_FINISH_NOTIFICATION(600),
        CONNECTING_INSTALL_FINISH_NOTIFICATION(700),
        WAITING_APP_REVIEW(800);

        /**
         * Set once by the constructor and not changed afterwards.
         */
        private int number;
        RecommendAppState(int number) {
            this.number = number;
        }


        /**
         * Linear search over values(). An unknown number, such as the 0 that getAppStateByPushId
         * falls back to, logs a warning and returns null, so callers must handle null.
         */
        public static RecommendAppState fromNumber(int number) {
            RecommendAppState[] values = RecommendAppState.values();
            for (RecommendAppState value : values) {
                if (value.matchesNumber(number)) {
                    return value;
                }
            }
            LogUtil.warn("illegal state number:" + number);
            return null;
        }

        /**
         * Compares with the stored number only; fromNumber uses it as its match test.
         */
        public boolean matchesNumber(int number) {
            return getNumber() == number;
        }

        public int getNumber(){
            return this.number;
        }
    }

}
