/*
 * Serves one SQLite table through a content provider that supports only reads: delete, getType,
 * insert and update log a warning and throw UnsupportedOperationException. onCreate builds an
 * EulaDatabase helper. The helper's own onCreate creates the table and inserts one initial row,
 * whose content depends on the version code of a package looked up through CommonUtil. query
 * matches the URI against the two patterns registered in the static block. The list pattern
 * returns every row; the single-row pattern filters on the id at the end of the URI.
 */
package com.ixvano.android.applicationmanager.recommend;

import strings.StringDecryptor;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.security.InvalidParameterException;

/**
 * <p>Content provider to load from manage the user terms storage.</p>
 */
public class RecommendEulaProvider extends ContentProvider {
    /** body */
    private static final String KEY_BODY = "";
    /** id */
    private static final String KEY_ID = "";
    /** name */
    private static final String KEY_NAME = "";
    /** url */
    private static final String KEY_URL = "url";
    /** テーブル term */
    private static final String TABLE_TERMS = "";
    /** URI上のID：一覧  */
    private static final int URI_ID_EULA_ALL = 0;
    /** URI上のID：単一  */
    private static final int URI_ID_EULA_ONE = 1;
    private static final String URI_OTHER = "";
    private static final String URI_PATH_EULA = "";
    /** URIマッチャ */
    private static final UriMatcher sUriMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        /** allをUriMatcherに登録 */
        sUriMatcher.addURI(StringDecryptor.decrypt(181, ""), StringDecryptor.decrypt(777, ""), URI_ID_EULA_ALL);
        /** oneをUriMatcherに登録 */
        sUriMatcher.addURI(StringDecryptor.decrypt(5, ""), StringDecryptor.decrypt(693, ""), URI_ID_EULA_ONE);
    }

    /** データベースオブジェクト */
    private EulaDatabase mUserTermDatabase = null;

    /**
     * Database for EULA
     */
    private static class EulaDatabase extends SQLiteOpenHelper {
        /** DB名 */
        private static final String databaseName = null;

        /** アプリ名 */
        private final String appName;

        /** アプリContext */
        private Context appContext = null;

        /**
         * コンストラクタ
         *
         * @param context アプリContext
         */
        EulaDatabase(Context context) {
            // Passing version 1 means onUpgrade runs only if a higher number is passed here later.
            // With a null name, SQLiteOpenHelper keeps the database in memory, so the table and
            // its initial row are rebuilt each time the process starts.
            super(context, databaseName, null, 1);
            LogUtil.enterMethod();
            // Reads a string resource by its numeric id; the result fills one column of the
            // initial row.
            appName = context.getString(2131624504);
            // onCreate needs a context later for the package version lookup. The application
            // context outlives the context passed in.
            appContext = context.getApplicationContext();
            LogUtil.exitMethod();
        }

        @Override
        public void onCreate(SQLiteDatabase database) {
            LogUtil.enterMethod();
            // The create statement is joined from ten pieces returned by StringDecryptor.decrypt.
            // It runs only when the helper first creates the database.
            String createTable = StringDecryptor.decrypt(37, "");
            createTable = createTable.concat(StringDecryptor.decrypt(161, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(125, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(5, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(693, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(194, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(4, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(1485, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(4, ""));
            createTable = createTable.concat(StringDecryptor.decrypt(39, ""));
            database.execSQL(createTable.concat(StringDecryptor.decrypt(1375, "")));

            String errorHtml;
            /** パッケージのバージョンコード */
            final int os = CommonUtil.getPackageVersionCode(appContext, StringDecryptor.decrypt(179, ""));
            // Logs the looked-up version code before it picks the row content.
            StringBuilder versionLog = new StringBuilder();
            versionLog.append(StringDecryptor.decrypt(38, ""));
            versionLog.append(os);
            LogUtil.logInfo(versionLog.toString());
            // A version code from 3800 up to 99999 selects the first value. Anything below 3800 or
            // from 100000 up selects the second: 3800 takes the first branch, 100000 the second.
            if (os >= 3800 && os < 100000) {
                LogUtil.logInfo(StringDecryptor.decrypt(6, ""));
                errorHtml = StringDecryptor.decrypt(18, "");
            } else {
                LogUtil.logInfo(StringDecryptor.decrypt(213, ""));
                errorHtml = StringDecryptor.decrypt(-54, "");
            }
            StringBuilder urlLog = new StringBuilder();
            urlLog.append(StringDecryptor.decrypt(189, ""));
            urlLog.append(errorHtml);
            LogUtil.logInfo(urlLog.toString());

            /** 初期レコードの値 */
            ContentValues errorMessage = new ContentValues();
            // The initial row holds four values: a long 0, the app name, the chosen errorHtml and
            // an empty string. Each is keyed by a column name from StringDecryptor.decrypt.
            errorMessage.put(StringDecryptor.decrypt(-41, ""), Long.valueOf(0L));
            errorMessage.put(StringDecryptor.decrypt(5, ""), appName);
            errorMessage.put(StringDecryptor.decrypt(-32, ""), errorHtml);
            errorMessage.put(StringDecryptor.decrypt(767, ""), "");
            // SQLiteDatabase.insert returns -1 on failure instead of throwing. The result is not
            // checked, so the table can be left empty.
            database.insert(StringDecryptor.decrypt(89, ""), null, errorMessage);
            LogUtil.exitMethod();
        }

        /**
         * Does nothing, so raising the version passed to super keeps the existing table and rows
         * as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            LogUtil.enterMethod();
            LogUtil.exitMethod();
        }
    }

    /**
     * Writes are refused. The data comes only from the row inserted when the database is created.
     */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        LogUtil.logWarning(StringDecryptor.decrypt(66, ""));
        throw new UnsupportedOperationException();
    }

    /**
     * Callers asking for a MIME type get an exception as well.
     */
    @Override
    public String getType(Uri uri) {
        LogUtil.logWarning(StringDecryptor.decrypt(287, ""));
        throw new UnsupportedOperationException();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        LogUtil.logWarning(StringDecryptor.decrypt(55, ""));
        throw new UnsupportedOperationException();
    }

    /**
     * Only builds the helper; no database is opened yet. Table creation is therefore delayed until
     * the first query. Returning true reports a successful load.
     */
    @Override
    public boolean onCreate() {
        LogUtil.enterMethod();
        mUserTermDatabase = new EulaDatabase(getContext());
        LogUtil.exitMethod();
        return true;
    }

    /**
     * Only the URI and projection are used; selection, selectionArgs and sortOrder are ignored.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        LogUtil.logNotice(uri.toString());
        long rowId = 0;
        /** match id */
        int matchId = sUriMatcher.match(uri);
        // A null where clause means no filter, so the list pattern returns all rows.
        String where = null;
        switch (matchId) {
            case URI_ID_EULA_ALL:
                break;
            case URI_ID_EULA_ONE:
                // parseId reads the last path segment as a long, so a trailing "/3" gives rowId 3.
                // A non-numeric segment throws NumberFormatException. Since only digits can reach
                // the where clause, the id is appended as text.
                rowId = ContentUris.parseId(uri);
                final String prefix = StringDecryptor.decrypt(15, "");
                where = prefix.concat(StringDecryptor.decrypt(66, "")).concat(Long.toString(rowId));
                break;
            default:
                // Any URI matching neither pattern fails here, before the database is opened.
                throw new InvalidParameterException(StringDecryptor.decrypt(3, ""));
        }

        // The first call opens the database and triggers EulaDatabase.onCreate.
        SQLiteDatabase database = mUserTermDatabase.getReadableDatabase();
        if (database == null) {
            throw new IllegalStateException(StringDecryptor.decrypt(6, ""));
        } else {
            StringBuilder sb = new StringBuilder();
            // Logs the match id and the where clause, or a fixed string when there is no clause.
            sb.append(StringDecryptor.decrypt(118, "")).append(matchId).append(StringDecryptor.decrypt(60, ""));
            sb.append(where == null ? StringDecryptor.decrypt(63, "") : where);
            LogUtil.logInfo(sb.toString());
            LogUtil.exitMethod();
        }
        // The returned cursor belongs to the caller, who must close it.
        return database.query(StringDecryptor.decrypt(60, ""), projection, where, null, null, null, null);
    }

    /**
     * Updates are refused like the other write methods.
     */
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        LogUtil.logWarning(StringDecryptor.decrypt(4, ""));
        throw new UnsupportedOperationException();
    }

}
