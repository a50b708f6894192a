/*
 * Stores announcement records in a local SQLite database that callers reach through the one shared
 * helper returned by getInstance. insertRow, updateValues and deleteRows each open the writable
 * database, work inside their own transaction and return a boolean, logging any SQLException
 * instead of throwing it. Reads build their query text from decoded pieces, add either a caller's
 * clause as written or an escaped value, and turn each cursor row into an AnnounceDbRow.
 * Time-based queries format the current clock with formatDate and put that text straight into the
 * SQL. onCreate builds the schema when the database file is first created.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Wraps SQLiteOpenHelper, so the database file is opened lazily on the first getWritableDatabase
 * or getReadableDatabase call and then cached by the helper for every later call on this instance.
 */
public class AnnounceDatabase extends SQLiteOpenHelper {
  /**
   * Lazily created singleton, guarded by the synchronized getInstance, so every caller shares one
   * helper and one open connection.
   */
  private static AnnounceDatabase instance;

  /**
   * Private so instances come only from getInstance; schema version 1 is passed to the helper, so
   * onUpgrade is reached only if that number is raised.
   */
  private AnnounceDatabase(Context context) {
    super(context, databaseName(), null, 1);
  }

  // The name is decoded in a helper because no statement may run before super(...)
  private static String databaseName() {
    int seed = SqlLiteralStrings.StringDecoder.seed();
    return SqlLiteralStrings.StringDecoder.decode(2703, seed * 3 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 19) : "");
  }

  /**
   * Builds a new SimpleDateFormat on each call, using the default locale and time zone, so no
   * formatter instance is shared between threads; an invalid pattern makes the constructor throw
   * IllegalArgumentException.
   */
  public static String formatDate(Date date, String format) {
    SimpleDateFormat formatter;
    formatter = new SimpleDateFormat(format);
    return formatter.format(date);
  }

  /**
   * The context given on the first call is the one kept inside the helper; contexts passed on
   * later calls are ignored because the existing instance is returned.
   */
  public static synchronized AnnounceDatabase getInstance(Context context) {
    if (instance == null) {
      instance = new AnnounceDatabase(context);
    }
    return instance;
  }

  /**
   * Takes the database from the caller rather than opening one, so insertRow can run this count
   * inside the transaction it has already begun.
   */
  private int queryCount(SQLiteDatabase database, String filter) {
    StringBuilder query;
    // The fixed part of the query is put together from decoded pieces in this exact order; the
    // filter, if any, must go last because it is appended after them.
    query = new StringBuilder();
    int seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 69), 30));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 100), 139));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 3), 4));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(40, "") : "", 2013));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 93), 1305));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 65) : "", 567));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 46) : "", 1845));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 85) : "", -64));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 118), 1155));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(74, ""), 1365));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 48), 1239));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(7, ""), 53));
    seed = MiscLiteralStrings.Decoder.seed();
    query.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 62) : "", 12));
    // A null filter leaves the base query unchanged, so the count covers every row that query
    // returns without narrowing.
    if (filter != null) {
      query.append(filter);
    }
    Cursor cursor = null;
    try {
      // No selection arguments are bound, so any value inside the filter must already be escaped,
      // as countRows does with sqlEscapeString.
      cursor = database.rawQuery(query.toString(), null);
      // The result is the number of rows in the cursor; the finally block still closes the cursor
      // after this return.
      return cursor.getCount();
    } catch (SQLException ex) {
      seed = MiscLiteralStrings.Decoder.seed();
      String prefix = seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 105);
      LogUtil.logWarningWithException(new StringBuilder().append(MiscLiteralStrings.Decoder.decode(prefix, 475)).append(ex.toString()).toString(), ex);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return 0;
  }

  /**
   * The where text is used as written, with no bound arguments; the result is true only when at
   * least one row changed, so a clause that matches nothing returns false even though no error
   * occurred.
   */
  boolean updateValues(ContentValues newValues, String where) {
    StringBuilder logs = new StringBuilder();
    int seed = MiscLiteralStrings.Decoder.seed();
    String prefix = seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(79, "");
    logs.append(MiscLiteralStrings.Decoder.decode(prefix, 122)).append(where);
    LogUtil.logNotice(logs.toString());
    boolean status = false;
    SQLiteDatabase database = null;
    // The database is fetched inside the try so that a failure to open it is caught like any other
    // SQLException and leaves status false.
    try {
      database = getWritableDatabase();
      database.beginTransaction();
      seed = MiscLiteralStrings.Decoder.seed();
      // update returns the number of rows changed; the log line below records that count before it
      // is turned into the boolean result.
      int rc = database.update(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 102) : "", 4), newValues, where, null);
      seed = MiscLiteralStrings.Decoder.seed();
      prefix = seed * 3 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 48) : "";
      logs = new StringBuilder();
      logs.append(MiscLiteralStrings.Decoder.decode(prefix, 4)).append(rc);
      LogUtil.logInfo(logs.toString());
      status = rc != 0;
      // Marking success before the finally block is what lets endTransaction commit; any exception
      // skips this line, so endTransaction rolls back instead.
      database.setTransactionSuccessful();
    } catch (SQLException ex) {
      seed = MiscLiteralStrings.Decoder.seed();
      prefix = seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(104, "");
      LogUtil.logWarningWithException(new StringBuilder().append(MiscLiteralStrings.Decoder.decode(prefix, 4)).append(ex.toString()).toString(), ex);
    } finally {
      // inTransaction is checked because getWritableDatabase or beginTransaction may throw before
      // a transaction exists, leaving nothing to end.
      if (database != null && database.inTransaction()) {
        database.endTransaction();
      }
    }
    // The final status is logged on both paths, success and caught failure, before it is returned.
    seed = MiscLiteralStrings.Decoder.seed();
    prefix = seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 120) : "";
    logs = new StringBuilder();
    logs.append(MiscLiteralStrings.Decoder.decode(prefix, -9)).append(status);
    LogUtil.logTrace(logs.toString());
    return status;
  }

  /**
   * The where argument is only written to the log; the rows actually updated are chosen by the
   * clause built below from row.announceId.
   */
  public boolean updateRow(AnnounceDbRow row, String where) {
    StringBuilder logs = new StringBuilder();
    int seed = MiscLiteralStrings.Decoder.seed();
    String prefix = seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(33, "") : "";
    logs.append(MiscLiteralStrings.Decoder.decode(prefix, 111)).append(where);
    LogUtil.logNotice(logs.toString());
    // A null row is rejected after the log line, so the attempt is still recorded.
    if (row == null) {
      return false;
    }
    StringBuilder uv = new StringBuilder();
    seed = MiscLiteralStrings.Decoder.seed();
    prefix = seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 46);
    // sqlEscapeString wraps the id in single quotes and doubles any quote inside it, so an id o'k
    // becomes 'o''k' and cannot end the literal early.
    uv.append(MiscLiteralStrings.Decoder.decode(prefix, 108)).append(DatabaseUtils.sqlEscapeString(row.announceId)).append(" ");
    String whereClause = uv.toString();
    // The id is not among the values, so an update changes every other column but never the
    // announcement's identity.
    ContentValues values = new ContentValues();
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 5 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 42) : "", 50), row.title);
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 65) : "", 343), AnnounceDbRow.getStartTime(row));
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 100) : "", 36), AnnounceDbRow.getEndTime(row));
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(69, "") : "", 2035), row.body);
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 39), 87), row.linkUrl);
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(52, ""), -62), row.imageUrl);
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(2, "") : "", -65), row.category);
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(116, ""), 1121), row.state);
    seed = MiscLiteralStrings.Decoder.seed();
    values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(33, ""), 5), row.extra);
    // The exit trace is logged before the update runs, so it does not reflect whether the update
    // succeeded.
    LogUtil.exitMethod();
    return updateValues(values, whereClause);
  }

  /**
   * The where text is passed to delete as written with no bound arguments, so it must already be
   * valid SQL; true means at least one row was removed.
   */
  boolean deleteRows(String where) {
    boolean resp = false;
    SQLiteDatabase database = null;
    try {
      database = getWritableDatabase();
      database.beginTransaction();
      int seed = SqlLiteralStrings.StringDecoder.seed();
      // delete returns how many rows it removed; zero counts as failure for the boolean result
      // even when the statement ran without error.
      int cnt = database.delete(SqlLiteralStrings.StringDecoder.decode(44, seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(100, "") : ""), where, null);
      resp = cnt != 0;
      database.setTransactionSuccessful();
    } catch (SQLException ex) {
      int seed = SqlLiteralStrings.StringDecoder.seed();
      String prefix = SqlLiteralStrings.StringDecoder.decode(5, seed * 5 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 111));
      LogUtil.logWarningWithException(new StringBuilder().append(prefix).append(ex.toString()).toString(), ex);
    } finally {
      // As in updateValues, the transaction is ended only if it was actually started, which
      // commits when success was marked and rolls back otherwise.
      if (database != null && database.inTransaction()) {
        database.endTransaction();
      }
    }
    return resp;
  }

  /**
   * The cutoff is the current device clock, formatted as text, so the result depends on the device
   * time and on the date pattern matching how rows store their times.
   */
  public boolean deleteExpired() {
    Date date = new Date(System.currentTimeMillis());
    int seed = SqlLiteralStrings.StringDecoder.seed();
    // The formatted date is placed into the SQL text directly rather than bound, which works
    // because SimpleDateFormat output here comes from the clock, not from user input.
    String dateString = formatDate(date, SqlLiteralStrings.StringDecoder.decode(95, seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 93) : ""));
    StringBuilder query = new StringBuilder();
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(37, seed * 5 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 44) : "")).append(dateString);
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(265, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 63)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(3, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(101, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(5, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 65)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(3, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(78, "")));
    // deleteRows supplies the transaction and reports whether any rows matched the clause built
    // here.
    return deleteRows(query.toString());
  }

  /**
   * Returns true only for a new row that was stored; a null row, an id already present, or a
   * failed insert all return false.
   */
  public boolean insertRow(AnnounceDbRow row) {
    boolean status = false;
    if (row == null) {
      return status;
    }
    SQLiteDatabase database = null;
    try {
      database = getWritableDatabase();
      // The duplicate check and the insert share one transaction, so the count and the write are
      // made against the same state of the table.
      database.beginTransaction();
      // countRows escapes the id and checks it; returning here skips setTransactionSuccessful, so
      // the finally block ends the transaction with nothing committed.
      if (countRows(database, row.announceId) > 0) {
        return false;
      }
      // Unlike updateRow, the id is written here as well, because it identifies the new row for
      // later updates and duplicate checks.
      ContentValues values = new ContentValues();
      int seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 17), 4), row.announceId);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 76), 6), row.title);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 3 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(29, ""), 6), AnnounceDbRow.getStartTime(row));
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 3 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 96) : "", 6), AnnounceDbRow.getEndTime(row));
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(94, "") : "", 357), row.body);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(69, "") : "", 126), row.linkUrl);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 13), 44), row.imageUrl);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 3 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(64, "") : "", 3), row.category);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(36, ""), 62), row.state);
      seed = MiscLiteralStrings.Decoder.seed();
      values.put(MiscLiteralStrings.Decoder.decode(seed * 3 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(8, "") : "", 3), row.extra);
      seed = MiscLiteralStrings.Decoder.seed();
      // SQLiteDatabase.insert reports failure by returning -1 instead of throwing, which is why
      // the row id is compared with -1 below.
      long id = database.insert(MiscLiteralStrings.Decoder.decode(seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(89, ""), -41), null, values);
      status = id != -1L;
      database.setTransactionSuccessful();
    } catch (SQLException ex) {
      int seed = MiscLiteralStrings.Decoder.seed();
      String prefix = seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(68, "") : "";
      LogUtil.logWarningWithException(new StringBuilder().append(MiscLiteralStrings.Decoder.decode(prefix, 2401)).append(ex.toString()).toString(), ex);
    } finally {
      if (database != null && database.inTransaction()) {
        database.endTransaction();
      }
    }
    return status;
  }

  /**
   * The where text is appended to the base query as written, so callers pass either a complete
   * clause or null for all rows; queryWhere and countRows escape plain values first.
   */
  public AnnounceDbRow[] queryRows(String where) {
    StringBuilder query = new StringBuilder();
    int seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(224, seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(14, "") : ""));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(1815, seed * 3 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(77, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(58, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(45, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(8, seed * 3 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 22) : ""));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(146, seed * 3 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(53, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(6, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(31, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(171, seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(111, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(8, seed * 3 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(109, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(217, seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 45)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(-35, seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(92, "") : ""));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(195, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(61, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(287, seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(81, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    query.append(SqlLiteralStrings.StringDecoder.decode(21, seed * 5 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 75)));
    // A null where leaves the base query alone, so every row it selects is returned.
    if (where != null) {
      query.append(where);
    }
    // Stays null if opening the database or running the query throws before the array is created,
    // so callers must handle a null result as well as an empty one.
    AnnounceDbRow[] announces = null;
    Cursor cursor = null;
    try {
      // The readable database comes from the shared helper and is not closed here; only the cursor
      // is released in the finally block.
      SQLiteDatabase database = getReadableDatabase();
      cursor = database.rawQuery(query.toString(), null);
      // The cursor is moved to its first row before the loop; with no rows this returns false, the
      // count is zero and the loop body never runs, giving an empty array.
      cursor.moveToFirst();
      int rows = cursor.getCount();
      // The array is sized to the cursor count, so each slot is filled in order; if an exception
      // occurs mid-loop, the later slots remain null in the returned array.
      announces = new AnnounceDbRow[rows];
      for (int i = 0; i < rows; i++) {
        AnnounceDbRow anc = new AnnounceDbRow();
        seed = SqlLiteralStrings.StringDecoder.seed();
        // Columns are looked up by name through getColumnIndex, so their order in the query does
        // not matter, only their names.
        anc.announceId = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(-108, seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(76, ""))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.title = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(693, seed * 5 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 41))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        // The start and end times are private in AnnounceDbRow, so they are set through its static
        // helpers rather than by field assignment.
        AnnounceDbRow.setStartTime(anc, cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(-3, seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(97, "") : ""))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        AnnounceDbRow.setEndTime(anc, cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(81, seed * 5 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 9) : ""))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.body = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(5, seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 12))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.linkUrl = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(140, seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 12))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.imageUrl = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(108, seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 21) : "")));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.category = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(351, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(6, ""))));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.state = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(13, seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 48) : "")));
        seed = SqlLiteralStrings.StringDecoder.seed();
        anc.extra = cursor.getString(cursor.getColumnIndex(SqlLiteralStrings.StringDecoder.decode(75, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(59, ""))));
        announces[i] = anc;
        // Moving to the next row at the end of each pass keeps the cursor position in step with
        // index i.
        cursor.moveToNext();
      }
    } catch (SQLException ex) {
      seed = SqlLiteralStrings.StringDecoder.seed();
      String prefix = SqlLiteralStrings.StringDecoder.decode(3, seed * 5 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(14, "") : "");
      LogUtil.logWarningWithException(new StringBuilder().append(prefix).append(ex.toString()).toString(), ex);
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
    return announces;
  }

  /**
   * Runs only when the database file does not yet exist, inside a transaction the helper itself
   * has open, so this inner transaction nests within it.
   */
  @Override
  public void onCreate(SQLiteDatabase database) {
    try {
      database.beginTransaction();
      // The schema statement is assembled in order from decoded pieces and run as one execSQL
      // call, which accepts a single statement.
      StringBuilder qry = new StringBuilder();
      int seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 25) : "", 166));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(49, ""), 1519));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 57), 6));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(8, ""), 6));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(36, ""), 13));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 40), 45));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(105, "") : "", 11));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(64, "") : "", 151));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 5 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 79), 6));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 96) : "", 53));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(32, "") : "", 58));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 20) : "", 6));
      seed = MiscLiteralStrings.Decoder.seed();
      qry.append(MiscLiteralStrings.Decoder.decode(seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 89) : "", 13));
      database.execSQL(qry.toString());
      // Success is marked only after execSQL returns, so a failing statement skips this line and
      // its transaction is rolled back.
      database.setTransactionSuccessful();
      seed = MiscLiteralStrings.Decoder.seed();
      LogUtil.logInfo(MiscLiteralStrings.Decoder.decode(seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 34) : "", -35));
    } catch (SQLException ex) {
      int seed = MiscLiteralStrings.Decoder.seed();
      String prefix = seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(16, "");
      LogUtil.logWarningWithException(new StringBuilder().append(MiscLiteralStrings.Decoder.decode(prefix, 4)).append(ex.toString()).toString(), ex);
    } finally {
      // The database here is never null because the helper passes it in, so only the transaction
      // state needs checking before endTransaction.
      if (database.inTransaction()) {
        database.endTransaction();
      }
    }
  }

  /**
   * Empty: the schema version passed to the helper stays 1, so existing databases are never
   * changed through this path.
   */
  @Override
  public void onUpgrade(SQLiteDatabase database, int lastV, int currV) {
  }

  /**
   * Adds nothing beyond the helper's own open behavior.
   */
  @Override
  public void onOpen(SQLiteDatabase database) {
    super.onOpen(database);
  }

  /**
   * Both branches start from the same base clause containing the current date and differ only in
   * the final piece, chosen by includeExpired; the finished clause goes to queryRows as written.
   */
  public AnnounceDbRow[] queryAll(boolean includeExpired) {
    Date date = new Date(System.currentTimeMillis());
    int seed = SqlLiteralStrings.StringDecoder.seed();
    // The current time is formatted with the pattern decoded here and then embedded in the clause
    // as text, so its format must match how rows store their times.
    String dateString = formatDate(date, SqlLiteralStrings.StringDecoder.decode(4, seed * 2 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(1, "") : ""));
    StringBuilder uv = new StringBuilder();
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(-93, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 117))).append(dateString);
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(54, seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(90, "") : ""));
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(6, seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(110, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(93, seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 36)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(3, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 54)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(-63, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(116, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(177, seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 113)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    uv.append(SqlLiteralStrings.StringDecoder.decode(-2, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(46, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    String base = uv.append(SqlLiteralStrings.StringDecoder.decode(385, seed * 3 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(100, "") : "")).toString();
    String where;
    // The flag picks one of two suffixes for the base clause; nothing else about the query
    // changes.
    if (includeExpired) {
      StringBuilder uv0 = new StringBuilder();
      uv0.append(base);
      seed = SqlLiteralStrings.StringDecoder.seed();
      where = uv0.append(SqlLiteralStrings.StringDecoder.decode(10, seed * 3 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 19) : "")).toString();
    } else {
      StringBuilder uv0 = new StringBuilder();
      uv0.append(base);
      seed = SqlLiteralStrings.StringDecoder.seed();
      where = uv0.append(SqlLiteralStrings.StringDecoder.decode(6, seed * 4 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 53) : "")).toString();
    }
    return this.queryRows(where);
  }

  /**
   * The where argument is a value, not a clause: it is escaped and quoted after the decoded
   * prefix, so a value abc is written as 'abc' followed by a space.
   */
  public int countRows(SQLiteDatabase database, String where) {
    String filter;
    // A null value gives a null filter, so queryCount counts every row its base query returns.
    if (where != null) {
      StringBuilder query = new StringBuilder();
      int seed = SqlLiteralStrings.StringDecoder.seed();
      query.append(SqlLiteralStrings.StringDecoder.decode(6, seed * 3 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(24, "") : ""));
      query.append(DatabaseUtils.sqlEscapeString(where));
      filter = query.append(" ").toString();
    } else {
      filter = null;
    }
    // The passed database is reused so the count can join a transaction the caller already holds,
    // as insertRow relies on.
    return queryCount(database, filter);
  }

  /**
   * Like countRows, the argument is escaped as a quoted value after a decoded prefix, so callers
   * pass a value such as an id rather than SQL.
   */
  public AnnounceDbRow[] queryWhere(String where) {
    String filter;
    if (where != null) {
      StringBuilder query = new StringBuilder();
      int seed = SqlLiteralStrings.StringDecoder.seed();
      query.append(SqlLiteralStrings.StringDecoder.decode(1, seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 77) : ""));
      query.append(DatabaseUtils.sqlEscapeString(where));
      filter = query.append(" ").toString();
    } else {
      filter = null;
    }
    return queryRows(filter);
  }

  /**
   * Builds a time-based clause like queryAll, but the includeExpired piece is added as an extra
   * part, and a closing piece is always appended after it.
   */
  public AnnounceDbRow[] queryAllFiltered(boolean includeExpired) {
    StringBuilder b10 = new StringBuilder();
    int seed = SqlLiteralStrings.StringDecoder.seed();
    b10.append(SqlLiteralStrings.StringDecoder.decode(115, seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 66))).append(includeExpired);
    // The flag is logged on entry so each call's choice appears in the log before any query runs.
    LogUtil.logNotice(b10.toString());
    Date date = new Date(System.currentTimeMillis());
    seed = SqlLiteralStrings.StringDecoder.seed();
    // The current time is formatted with its own decoded pattern; the resulting text is spliced
    // into the clause at this point.
    String dateString = formatDate(date, SqlLiteralStrings.StringDecoder.decode(2907, seed * 4 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(10, "")));
    StringBuilder b2 = new StringBuilder();
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(4, seed * 5 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 42) : "")).append(dateString);
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(-15, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 47)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(68, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 53)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(1813, seed * 4 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 39)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(5, seed * 3 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 85)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(1581, seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(9, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(165, seed * 2 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 45)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(147, seed * 5 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(61, "")));
    seed = SqlLiteralStrings.StringDecoder.seed();
    b2.append(SqlLiteralStrings.StringDecoder.decode(-6, seed * 5 % seed == 0 ? "" : MiscLiteralStrings.Decoder.decode("", 89)));
    seed = SqlLiteralStrings.StringDecoder.seed();
    String where = b2.append(SqlLiteralStrings.StringDecoder.decode(74, seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(69, ""))).toString();
    // Only when includeExpired is true is this extra piece inserted between the shared clause and
    // the closing piece.
    if (includeExpired) {
      StringBuilder b20 = new StringBuilder();
      b20.append(where);
      seed = SqlLiteralStrings.StringDecoder.seed();
      where = b20.append(SqlLiteralStrings.StringDecoder.decode(166, seed * 2 % seed != 0 ? MiscLiteralStrings.Decoder.decode("", 16) : "")).toString();
    }
    // The closing piece is appended in both cases, so it always ends the clause handed to
    // queryRows.
    StringBuilder b20 = new StringBuilder();
    b20.append(where);
    seed = SqlLiteralStrings.StringDecoder.seed();
    String query = b20.append(SqlLiteralStrings.StringDecoder.decode(-57, seed * 4 % seed != 0 ? SqlLiteralStrings.StringDecoder.decode(97, "") : "")).toString();
    LogUtil.exitMethod();
    return queryRows(query);
  }

  /**
   * Holds one announcement as strings, matching the columns read and written by the outer class;
   * every field is a String, so dates stay in the text form the queries compare against.
   */
  public final static class AnnounceDbRow {
    /**
     * Package-private so only this package, such as queryRows, can create an empty row and fill
     * its fields one by one.
     */
    AnnounceDbRow() {
    }

    /**
     * The status argument is stored in the state field, and extra starts as an empty string rather
     * than null.
     */
    public AnnounceDbRow(String announceId, String title, String start, String end, String body, String link, String image, String category, String status) {
      this.announceId = announceId;
      this.title = title;
      this.startTime = start;
      this.endTime = end;
      this.body = body;
      this.linkUrl = link;
      this.imageUrl = image;
      this.category = category;
      this.state = status;
      this.extra = "";
    }

    /**
     * Static accessors reach the private time fields on the row passed in, so the outer class can
     * read and write them without public getters and setters.
     */
    static String getStartTime(AnnounceDbRow row) {
      return row.startTime;
    }

    static String getEndTime(AnnounceDbRow row) {
      return row.endTime;
    }

    static void setStartTime(AnnounceDbRow row, String startTime) {
      row.startTime = startTime;
    }

    static void setEndTime(AnnounceDbRow row, String endTime) {
      row.endTime = endTime;
    }

    /**
     * The id is what updateRow matches on and what insertRow checks for duplicates, so each
     * announcement needs a unique value here.
     */
    public String announceId;
    public String title;
    /**
     * Kept private and reached only through the static helpers above; stored as formatted text, so
     * it must use the same form as the dates built in the time-based queries.
     */
    private String startTime;
    private String endTime;
    public String body;
    public String linkUrl;
    public String imageUrl;
    public String category;
    public String state;
    public String extra;
  }
}
