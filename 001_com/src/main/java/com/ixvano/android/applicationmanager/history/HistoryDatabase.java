/*
 * Stores browsing history rows in a local SQLite database opened through one shared helper
 * instance, and returns them as HistoryInfo objects. addHistory inserts a row and, when the total
 * exceeds a caller limit, deletes the row whose url matches the last entry of an unfiltered
 * queryHistory call. queryHistory builds its SQL from decoded fragments, binds any url as an
 * argument, and copies each cursor row into a HistoryInfo. updateValue and updateRecord change the
 * rows matching a url. Every write runs in a transaction that is committed only when the returned
 * row count shows success, so endTransaction rolls it back otherwise.
 */
package com.ixvano.android.applicationmanager.history;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;

/**
 * 履歴管理のためのデータベースクラスです。
 *
 */
public final class HistoryDatabase extends SQLiteOpenHelper {
    /**
     * HistoryDatabaseインスタンス。
     */
    static private HistoryDatabase instance;
    /**
     * コンストラクタ。
     * @param context コンテキスト
     */
    private HistoryDatabase(Context context) {
        // Passes a null cursor factory and schema version 1; because onUpgrade is empty, raising
        // this number would not change an existing table.
        super(context, TextDecoder.decode("", 3), null, 1);
    }
    /**
     * 本クラスのインスタンスを取得します。
     *
     * @param context 呼び出し元から渡されたコンテキスト
     * @return HistoryDatabase型のインスタンス
     */
    public static synchronized HistoryDatabase getInstance(Context context) {
        // The synchronized check means concurrent first calls build only one helper; later calls
        // ignore their context and return the first instance.
        if (instance == null) {
            instance = new HistoryDatabase(context);
        }
        return instance;
    }

    /**
     * レコードを挿入します。
     * @param pageId ページID
     * @param url URL
     * @param title ページタイトル
     * @param timeStamp タイムスタンプ
     * @param packageName サイト毎パッケージ
     * @param maxRecords 最大レコード数
     * @return true:挿入成功、false:挿入失敗
     */
    public boolean addHistory(String pageId, String url, String title, String timeStamp, String packageName, int maxRecords) {
        boolean result = false;
        // Any null argument returns false before the database is opened, so a partial row is never
        // inserted.
        if (pageId == null ||
                url == null ||
                title == null ||
                timeStamp == null ||
                packageName == null) {
            return result;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The insert and the possible trimming delete share one transaction, so either both
            // take effect or neither does.
            db.beginTransaction();

            // レコードの登録
            ContentValues data = new ContentValues();
            data.put(StringDecoder.decode(176, ""), pageId);
            data.put(StringDecoder.decode(1, ""), url);
            data.put(StringDecoder.decode(11, ""), title);
            data.put(StringDecoder.decode(1517, ""), timeStamp);
            // This column gets a fixed empty string rather than a value from the caller.
            data.put(StringDecoder.decode(4, ""), "");
            data.put(StringDecoder.decode(39, ""), packageName);
            // SQLiteDatabase.insert returns -1 on failure; result then stays false and nothing is
            // committed.
            long insertedRow = db.insert(StringDecoder.decode(-51, ""), null, data);
            if (-1 != insertedRow) {
                result = true;
                // 登録済みの履歴を取得
                HistoryInfo[] info = queryHistory(null, false, false, -1);
                if (info.length > maxRecords) {
                    // 末尾のレコードを削除
                    String lastUrl = HistoryInfo.extractUrl(info[info.length-1]);
                    String table = StringDecoder.decode(-17, "");
                    String whereClause = StringDecoder.decode(-38, "");
                    int deletedRow = db.delete(table, whereClause, new String[]{lastUrl});
                    // If the delete removes nothing, result becomes false and the rollback also
                    // discards the new insert.
                    result = 0 != deletedRow;
                }
            }
            // コミット
            if (result) {
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            // Errors are logged and not rethrown, so callers only see the boolean.
            LogUtil.logErrorWithException(StringDecoder.decode(213, "") + e, e);
        }
        // Ending without setTransactionSuccessful rolls back. db stays null when
        // getWritableDatabase throws, and the check skips that case.
        if (db != null && db.inTransaction()) {
            db.endTransaction();
        }
        return result;
    }

    /**
     * レコードを問い合わせます。
     * @param url 指定されたキーのレコードを取得(nullの場合はキー指定無し)
     * @param extended true の場合、拡張した条件で問い合わせる
     * @param extraClause true の場合、追加の句を付加する(extendedがtrueの場合のみ)
     * @param maxRecords 問い合わせに付加する件数(0以下の場合は付加しない)
     * @return レコード配列
     */
    public HistoryInfo[] queryHistory(String url, boolean extended, boolean extraClause, int maxRecords) {
        Cursor cursor = null;
        HistoryInfo[] results = null;
        // The query text is built only from decoded fragments and numbers. Any url goes through
        // selectionArgs and is never appended to the text.
        StringBuilder sbQuery = new StringBuilder();
        ArrayList<String> selectionArgs = new ArrayList<>();
        sbQuery.append(TextDecoder.decode("", 80));
        sbQuery.append(TextDecoder.decode("", 65));
        // Only the extended form honours extraClause and maxRecords. A positive limit is appended
        // as a number after a fragment, for example 20 appends the fragment and then "20". Zero or
        // a negative value adds nothing.
        if (extended) {
            sbQuery.append(TextDecoder.decode("", 3213));
            if (url != null) {
                sbQuery.append(TextDecoder.decode("", 1089));
                selectionArgs.add(url);
            }
            if (extraClause) {
                sbQuery.append(TextDecoder.decode("", 969));
            }
            sbQuery.append(TextDecoder.decode("", 4));
            if (maxRecords > 0) {
                sbQuery.append(TextDecoder.decode("", 4));
                sbQuery.append(maxRecords);
            }
        } else {
            // The non-extended form takes only the optional url filter and a closing fragment;
            // extraClause and maxRecords are ignored here.
            if (url != null) {
                sbQuery.append(TextDecoder.decode("", 6));
                selectionArgs.add(url);
            }
            sbQuery.append(TextDecoder.decode("", 33));
        }

        try {
            SQLiteDatabase db = getReadableDatabase();
            cursor = db.rawQuery(sbQuery.toString(), selectionArgs.toArray(new String[0]));
            // The loop runs exactly getCount() times and advances once per row. An empty result
            // gives a zero-length array, not null.
            cursor.moveToFirst();
            results = new HistoryInfo[cursor.getCount()];
            for (int i = 0; i < results.length; i++) {
                // Indexes are looked up by column name for every row; getColumnIndex returns -1
                // when a name is absent from the result.
                int pageIdIndex = cursor.getColumnIndex(TextDecoder.decode("", 189));
                int urlIndex = cursor.getColumnIndex(TextDecoder.decode("", 139));
                int titleIndex = cursor.getColumnIndex(TextDecoder.decode("", 8));
                int timeIndex = cursor.getColumnIndex(TextDecoder.decode("", 151));
                int faviconUrlIndex = cursor.getColumnIndex(TextDecoder.decode("", 165));
                int packageNameIndex = cursor.getColumnIndex(TextDecoder.decode("", 5));
                HistoryInfo data = new HistoryInfo();
                data.setId(cursor.getString(pageIdIndex));
                data.setUrl(cursor.getString(urlIndex));
                data.setTitle(cursor.getString(titleIndex));
                data.setTime(cursor.getString(timeIndex));
                data.setIconUrl(cursor.getString(faviconUrlIndex));
                data.setPackageName(cursor.getString(packageNameIndex));
                results[i] = data;
                cursor.moveToNext();
            }
        } catch (SQLException e) {
            LogUtil.logErrorWithException(TextDecoder.decode("", 5) + e, e);
        }
        // The cursor is closed after the try on both the success path and the logged-failure path.
        if (cursor != null) {
            cursor.close();
        }
        return results;
    }

    /**
     * レコード値を更新します。
     * @param url 対象のレコードのキー
     * @param title 更新されるサイトタイトル
     * @return true:更新成功 false: 更新失敗
     */
    public boolean updateValue(String url, String title) {
        boolean result = false;
        // Only a null url is refused. A null title is written as SQL NULL through putNull.
        if(url == null) {
            return result;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // 更新値の設定
            ContentValues data = new ContentValues();
            if(title == null) {
                data.putNull(StringDecoder.decode(188, ""));
            }
            else {
                data.put(StringDecoder.decode(121, ""), title);
            }
            String table = StringDecoder.decode(-5, "");
            String whereClause = StringDecoder.decode(3, "");

            // update returns the number of rows matched. Zero means no record for this url, so
            // result stays false and nothing commits. Every row with this url is changed.
            int updatedRow = db.update(table, data, whereClause, new String[]{url});
            if(0 != updatedRow) {
                result = true;
            }
            // コミット
            if(result) {
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            LogUtil.logErrorWithException(StringDecoder.decode(3, "") + e,e);
        }
        if(db != null && db.inTransaction()) {
            db.endTransaction();
        }
        return result;
    }

    /**
     * レコード値を更新します。
     * @param pageId 設定されるページID
     * @param url 対象のレコードのキー
     * @param title 更新されるサイトタイトル
     * @param timeStamp 更新されるタイムスタンプ
     * @param faviconUrl 更新されるfavicon Url
     * @return true:更新成功 false: 更新失敗
     */
    public boolean updateRecord(String pageId,
                                String url,
                                String title,
                                String timeStamp,
                                String faviconUrl) {
        boolean result = false;
        // Unlike updateValue, every field is required, and any null returns false without touching
        // the database.
        if(pageId == null ||
                url == null ||
                title == null ||
                timeStamp == null ||
                faviconUrl == null) {
            return result;
        }

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();

            // 更新値の設定
            ContentValues data = new ContentValues();
            data.put(StringDecoder.decode(3, ""), pageId);
            data.put(StringDecoder.decode(3, ""), title);
            data.put(StringDecoder.decode(199, ""), "");
            data.put(StringDecoder.decode(14, ""), timeStamp);
            data.put(StringDecoder.decode(609, ""), faviconUrl);

            String table = StringDecoder.decode(3, "");
            String whereClause = StringDecoder.decode(7, "");

            // The same rule applies as in updateValue: zero matched rows leaves the transaction
            // uncommitted.
            int updatedRow = db.update(table, data, whereClause, new String[]{url});
            if(0 != updatedRow) {
                result = true;
            }
            // コミット
            if(result) {
                db.setTransactionSuccessful();
            }
        } catch (SQLException e) {
            LogUtil.logErrorWithException(StringDecoder.decode(-15, "") + e,e);
        }
        if(db != null && db.inTransaction()) {
            db.endTransaction();
        }
        return result;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema is one statement built from decoded fragments and run inside a transaction. A
        // failure is logged, and the uncommitted transaction is then ended.
        try {
            db.beginTransaction();
            StringBuilder sb = new StringBuilder();
            sb.append(TextDecoder.decode("", 54));
            sb.append(TextDecoder.decode("", -96));
            sb.append(TextDecoder.decode("", 83));
            sb.append(TextDecoder.decode("", 13));
            sb.append(TextDecoder.decode("", 285));
            sb.append(TextDecoder.decode("", 1333));
            sb.append(TextDecoder.decode("", 693));
            sb.append(TextDecoder.decode("", -97));
            db.execSQL(sb.toString());
            db.setTransactionSuccessful();
        } catch (SQLException e) {
            LogUtil.logErrorWithException(TextDecoder.decode("", 975) + e,e);
        }
        // The framework supplies db here, so only the transaction state is checked before ending
        // it.
        if(db.inTransaction()) {
            db.endTransaction();
        }
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        // Adds nothing beyond the base class behaviour.
        super.onOpen(db);
    }

    /**
     * The helper calls this only when the constructor's version is higher than the stored one.
     * With version 1 fixed, an existing database is left as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // 空で良い
    }

    /**
     * 履歴情報を格納する内部クラス。<br />
     */
    public static final class HistoryInfo {
        /** ページのID */
        private String id;
        /** ページのURL */
        private String url;
        /** ページのタイトル */
        private String title;
        /** 閲覧のタイムスタンプ */
        private String time;
        /** faviconのURL */
        private String iconUrl;
        /** パッケージ名 */
        private String packageName;

        /** デフォルトコンストラクタ。 */
        HistoryInfo() {}

        /**
         * 指定のレコードからURLを抽出します。
         * @param info 情報
         * @return URL レコード
         */
        static String extractUrl(HistoryInfo info) {
            // Reads the field directly for addHistory's eviction step; a null info throws
            // NullPointerException.
            return info.url;
        }
        /**
         * タイムスタンプを取得します。
         *
         * @return time タイムスタンプ
         */
        public String getTime() {
            return time;
        }

        /**
         * urlを取得します。
         *
         * @return url
         */
        public String getUrl() {
            return url;
        }

        /**
         * faviconのURLを取得します。
         *
         * @return faviconのURL
         */
        public String getIconUrl() {
            return iconUrl;
        }

        /**
         * packageNameを取得します。
         *
         * @return packageName パッケージ名
         */
        public String getPackageName() {
            return packageName;
        }

        /**
         * IDを取得します。
         *
         * @return ID
         */
        public String getId() {
            return id;
        }

        /**
         * タイトルを取得します。
         *
         * @return title タイトル
         */
        public String getTitle() {
            return title;
        }

        /**
         * 時刻を設定します。
         * @param time 時刻
         */
        public void setTime(String time) {
            // This setter is public while the others are package-private, so code outside this
            // package can change only the time of a record.
            this.time = time;
        }

        /** URLを設定します。
         * @param url URL
         */
        void setUrl(String url) {
            // The package-private setters let queryHistory fill a record built with the
            // no-argument constructor.
            this.url = url;
        }

        /** faviconのURLを設定します。
         * @param iconUrl URL
         */
        void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        /**
         * パッケージキーを設定します。
         * @param packageName パッケージキー
         */
        void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        /**
         * IDを設定します。
         * @param id ID
         */
        void setId(String id) {
            this.id = id;
        }

        /**
         * タイトルを設定します。
         * @param title タイトル
         */
        void setTitle(String title) {
            this.title = title;
        }

        /**
         * コンストラクタ
         * @param id ID
         * @param url URL
         * @param title タイトル
         * @param time 時刻
         * @param iconUrl faviconのURL
         * @param packageName パッケージキー
         */
        public HistoryInfo(String id,String url,String title,String time,String iconUrl,String packageName) {
            // Fields are stored exactly as given, nulls included, with no validation.
            this.id = id;
            this.url = url;
            this.title = title;
            this.time = time;
            this.iconUrl = iconUrl;
            this.packageName = packageName;
        }
    }
}
