/*
 * Stores package name and path pairs in one SQLite database through a single shared helper that
 * getInstance creates on first use. Writes run inside a transaction that is committed only on the
 * success path, and a finally block ends any open transaction. Delete and query build their
 * conditions from one or two optional values, appended in order and passed as bound arguments. All
 * SQL text and names come from StringDecoder. Any SQLException is logged through LogUtil and
 * reported as false or a null array.
 */
package com.ixvano.android.applicationmanager.install;

import SqlLiteralStrings.StringDecoder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;

/**
 * インストール情報を保持するデータベース.
 */
public final class InstallDatabase extends SQLiteOpenHelper {
    /**
     * インスタンス.
     */
    private static InstallDatabase instance;

    /**
     * 検索結果.
     */
    public static final class PackageInfo {
        /**
         * Filled from one result row by queryPackages; each field holds whatever the cursor
         * returned for its column.
         */
        public String name;
        public String path;
    }

    /**
     * 条件に合致するレコードを削除する.
     * @param p  第1条件の値. nullの場合は条件に含めない.
     * @param q  第2条件の値. nullの場合は条件に含めない.
     * @return 1件以上削除した場合true.
     */
    private boolean deleteMatching(final String p, final String q) {

        // Stays 0 unless delete runs, so a caught SQLException leads to false.
        int deleteCount = 0;
        SQLiteDatabase db = null;

        // Each fragment appended for a non-null value is paired with one bound argument in the
        // same order, so the values are passed as arguments rather than as SQL text; the public
        // callers always pass exactly one non-null value.
        StringBuilder clause = new StringBuilder();
        ArrayList<String> binding = new ArrayList<>();
        if (p != null) {
            clause.append(StringDecoder.decode(1, ""));
            binding.add(p);
        }
        if (q != null) {
            // The joining fragment is added only after a first condition, e.g. p="a", q="b" gives
            // first fragment, joiner, second fragment with arguments {"a","b"}.
            clause.append((p == null) ? "" : StringDecoder.decode(3, ""));
            clause.append(StringDecoder.decode(1475, ""));
            binding.add(q);
        }

        try {
            db = getWritableDatabase();
            db.beginTransaction();
            // delete returns the number of rows removed; the transaction is committed whether or
            // not any row matched.
            deleteCount = db.delete(StringDecoder.decode(20, ""), clause.toString(), binding.toArray(new String[0]));

            db.setTransactionSuccessful();
            return deleteCount != 0;
        } catch (final SQLException e) {
            LogUtil.logException(StringDecoder.decode(15, "") + e, e);
            return false;
        } finally {
            // db stays null if opening failed, and inTransaction prevents ending a transaction
            // that never began.
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

    /**
     * コンストラクタ.
     * @param context  コンテキスト.
     */
    private InstallDatabase(final Context context) {
        // Version 1 with no cursor factory; onCreate runs when the file is first created, and
        // onUpgrade runs when this number is raised.
        super(context, StringDecoder.decode(76, ""), null, 1);
    }

    /**
     * インスタンス取得. 静的メソッド.
     * @param context  コンテキスト.
     * @return インスタンス.
     */
    public static synchronized InstallDatabase getInstance(final Context context) {
        // synchronized makes the check and creation atomic, so concurrent callers share one helper
        // built with the first caller's context.
        if (instance == null) {
            instance = new InstallDatabase(context);
        }
        return instance;
    }

    /**
     * パッケージ名に合致するレコードを削除する.
     * @param name   削除をするパッケージ名.
     * @return 削除を成功した場合true.
     */
    public boolean removeByName(final String name) {

        // A null name is rejected here because deleteMatching would otherwise build no condition.
        if (name == null) {
            return false;
        }
        return deleteMatching(name, null);
    }

    /**
     * Delegates to removeByName with the same null handling and result.
     */
    public boolean deleteByPackageName(final String name) {
        return removeByName(name);
    }

    /**
     * パスに合致するレコードを削除する.
     * @param path 検索するパス.
     * @return 削除を成功した場合true.
     */
    boolean removeByValue(final String path) {
        // Passes the path only as the second value, so only the second fragment is used.
        if (path == null) {
            return false;
        }
        return deleteMatching(null, path);
    }

    /**
     * パッケージインストールしたpathを登録する.
     * @param name   パッケージ名.
     * @param path   パス名.
     * @return 挿入を成功した場合true.
     */
    public boolean insertRecord(final String name, final String path) {

        // Both values are required; nothing is written if either is null.
        if (name == null || path == null) {
            return false;
        }
        boolean result = false;
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.beginTransaction();
            final ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(75, ""), name);
            values.put(StringDecoder.decode(6, ""), path);
            final long rowId = db.insert(StringDecoder.decode(611, ""), null, values);
            // insert reports failure as -1 rather than throwing, so the transaction is committed
            // only for a real row id and otherwise rolled back by endTransaction.
            if (-1 != rowId) {
                db.setTransactionSuccessful();
                result = true;
            }
        } catch (final SQLException e) {
            LogUtil.logException(StringDecoder.decode(3969, "") + e, e);
            // 例外発生時は処理失敗.
            result = false;
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return result;
    }

    /**
     * 引数に合致するパッケージをDBから取得する.
     * @param p  第1条件の値. nullの場合は条件に含めない.
     * @param q  第2条件の値. nullの場合は条件に含めない.
     * @return 検索結果. 取得に失敗した場合はnullの場合がある.
     */
    public PackageInfo[] queryPackages(final String p, final String q) {

        // The query text is assembled from decoded fragments; optional conditions follow in the
        // same order as their arguments in selectArgs.
        final StringBuilder query = new StringBuilder();
        query.append(StringDecoder.decode(37, ""));
        query.append(StringDecoder.decode(6, ""));
        if (p != null || q != null) {
            query.append(StringDecoder.decode(5, ""));
        }

        ArrayList<String> selectArgs = new ArrayList<>();
        if (p != null) {
            query.append(StringDecoder.decode(5, ""));
            selectArgs.add(p);
        }
        if (q != null) {
            query.append((p == null) ? "" : StringDecoder.decode(3, ""));
            query.append(StringDecoder.decode(95, ""));
            selectArgs.add(q);
        }

        // arr stays null if the query throws, which gives the null result the method documents for
        // failures.
        int i = 0;
        Cursor c = null;
        PackageInfo[] arr = null;

        try {
            final SQLiteDatabase db = getReadableDatabase();
            c = db.rawQuery(query.toString(), selectArgs.toArray(new String[0]));
            // The array is sized from getCount and filled by stepping the cursor once per element,
            // so no matches give a zero-length array, not null.
            c.moveToFirst();
            arr = new PackageInfo[c.getCount()];
            while (i < arr.length) {
                final PackageInfo temp = new PackageInfo();
                temp.name = c.getString(c.getColumnIndex(StringDecoder.decode(459, "")));
                temp.path = c.getString(c.getColumnIndex(StringDecoder.decode(4, "")));
                arr[i] = temp;
                c.moveToNext();
                i++;
            }
        } catch (final SQLException e) {
            LogUtil.logException(StringDecoder.decode(159, "") + e, e);
        } finally {
            // Closing in finally releases the cursor on both success and exception.
            if (c != null) {
                c.close();
            }
        }
        return arr;
    }

    /**
     * Name一致のパッケージリストを返す.
     * @param name パッケージ名.
     * @return パッケージリスト.
     */
    public PackageInfo[] queryPackagesByName(final String name) {
        // Returns null for a null name instead of querying with no condition.
        if (name == null) {
            return null;
        }
        return queryPackages(name, null);
    }

   /**
    * @see android.database.sqlite.SQLiteOpenHelper#onCreate(android.database.sqlite.SQLiteDatabase)
    */
    @Override
    public void onCreate(final SQLiteDatabase db) {
        // Runs when the database file is created; the table-creation statement is assembled from
        // decoded fragments and executed inside a transaction.
        try {
            db.beginTransaction();
            StringBuilder query = new StringBuilder();
            query.append(StringDecoder.decode(609, ""));
            query.append(StringDecoder.decode(4, ""));
            query.append(StringDecoder.decode(2145, ""));
            query.append(StringDecoder.decode(5, ""));
            db.execSQL(query.toString());

            // 例外がなければ成功扱い.
            db.setTransactionSuccessful();
        } catch (final SQLException e) {
            // The failure is logged and not rethrown, so the code that opened the database does
            // not see it.
            LogUtil.logException(StringDecoder.decode(329, "") + e, e);
        } finally {
            if (db.inTransaction()) {
                db.endTransaction();
            }
        }
    }

   /**
    * @see android.database.sqlite.SQLiteOpenHelper#onOpen(android.database.sqlite.SQLiteDatabase)
    */
    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
    }

   /**
    * @see android.database.sqlite.SQLiteOpenHelper#onUpgrade(android.database.sqlite.SQLiteDatabase, int, int)
    */
    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // 更新処理なし.
    }

    /**
     * パス名に合致するレコードのパッケージ名を更新する.
     * @param packageName  更新後のパッケージ名.
     * @param pathName     検索するパス名.
     * @return 更新成功ならtrue.
     */
    public boolean updateRecord(final String packageName, final String pathName) {

        // Both the new name and the path to match are required.
        if (packageName == null || pathName == null) {
            return false;
        }

        SQLiteDatabase db = null;
        boolean result = false;

        try {
            db = getWritableDatabase();
            db.beginTransaction();
            final ContentValues values = new ContentValues();
            values.put(StringDecoder.decode(23, ""), packageName);
            final String whereClause = StringDecoder.decode(297, "");
            // A positive count sets the result, but the transaction is committed even when no row
            // matched, in which case false is returned.
            final long updateCount = db.update(StringDecoder.decode(5, ""), values, whereClause,
                    new String[] {pathName});
            if (0 < updateCount) {
                result = true;
            }
            db.setTransactionSuccessful();
        } catch (final SQLException e) {
            LogUtil.logException(StringDecoder.decode(2255, "") + e, e);
        } finally {
            if (db != null && db.inTransaction()) {
                db.endTransaction();
            }
        }
        return result;
    }
}
