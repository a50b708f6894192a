/*
 * Caches OCSP certificate status results as empty files whose names carry all the data, under one
 * directory that setCacheDir must set before any file operation. createCacheKey builds a key from
 * the issuer-name hash and serial number. saveCache replaces that key's file with one named
 * key_status_thisUpdate_limit.ocsp, and getCacheStatus finds it, checks the time window and
 * returns the status or STATUS_UNKNOWN. Every file listing, write and deletion runs under the
 * shared LOCK. saveCache prunes the directory to the most recently used files once more than
 * MAX_CACHE_FILES exist.
 */
package com.ixvano.android.ocsplib;

import org.bouncycastle.util.encoders.Hex;

import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.X509Certificate;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

/**
 * OCSP レスポンスキャッシュに関するユーティリティクラス.
 */
class CacheUtil {

  // キャッシュファイルの有効期限(ミリ秒)
  // NextUpdateの方が早い場合は、有効期限をNextUpdateに合わせる。
  private static final int ONE_WEEK_MILLIS = 7 * 24 * 60 * 60 * 1000;

  // キャッシュファイルの連結文字
  private static final String FIELD_SEPARATOR = "_";

  // キャッシュファイルの拡張子
  // これを使用してキャッシュファイルの選別、整理を行う。
  private static final String CACHE_EXTENSION = ".ocsp";

  // キャッシュ名分割用の文字列
  private static final String CACHE_NAME_SPLIT_REGEX = "[\\._]";

  // キャッシュ名の最小分割数
  private static final int CACHE_PARTS_MIN = 4;

  // キャッシュ名の分割数
  private static final int MAX_CACHE_PARTS = 3;

  // キャッシュファイルの最大数
  private static final int MAX_CACHE_FILES = 100;

  // キャッシュファイル整理時に残す数
  private static final int KEEP_COUNT = MAX_CACHE_FILES / 2;

  // キャッシュのステータス
  static final int STATUS_GOOD = 0;
  static final int STATUS_REVOKED = 1;
  static final int STATUS_UNKNOWN = 2;
  // キャッシュファイルが存在しない場合のステータス
  private static final int NO_CACHE_STATUS = STATUS_UNKNOWN;


  // キャッシュファイルの場所
  private static File cacheDir;

  // スレッドの排他に使用
  private static final Object LOCK = new Object();

  /**
   * キャッシュファイル数が上限を超えた場合、更新日時の古いファイルを削除する。
   * キャッシュファイルは拡張子'.ocsp'で識別する。
   */
  private static void pruneCacheFiles() {

    // listFiles returns null when the directory cannot be listed, and pruning is then skipped.
    File[] files = cacheDir.listFiles(CACHE_FILE_FILTER);

    // キャッシュ数をチェック
    if (files == null) {
      return;
    }
    // Pruning starts only above 100 files and cuts back to KEEP_COUNT: with 101 files the 50
    // newest stay and 51 are deleted.
    if (files.length > MAX_CACHE_FILES) {
      LogUtil.logInfo("The number of cache files exceeded a threshold.");
      List<File> list = Arrays.asList(files);
      // 日時が新しい順にソート
      Collections.sort(list, new NewerFileComparator());

      // 古いファイルから削除
      for (int i = KEEP_COUNT; i < list.size(); i++) {
        // getCacheStatus touches lastModified on each valid hit, so the files removed here are the
        // least recently saved or read.
        LogUtil.logInfo("Delete cache file. " + list.get(i).getName());
        list.get(i).delete();
      }
    }
  }
  /**
   * 引数の文字列で名前の先頭一致するキャッシュファイルを削除する。
   */
  private static void deleteCacheFiles(String cacheKey) {

    // The match is a prefix test on the key followed by the field separator, so only this key's
    // files are deleted.
    File[] files = listCacheFiles(cacheKey);

    // A listing failure yields null, and then nothing is deleted.
    if (files != null) {
      // 先頭一致するキャッシュファイルは削除
      for (File file : files) {
        LogUtil.logInfo("Delete cache file. " + file.getName());
        file.delete();
      }
    }
  }

  // OCSPキャッシュファイルの検索フィルタ
  private static final FilenameFilter CACHE_FILE_FILTER = new FilenameFilter() {
    // Only names ending in .ocsp pass, so other files in the directory are left alone by pruning
    // and clearing.
    @Override
    public boolean accept(File dir, String name) {
      return name.endsWith(CACHE_EXTENSION);
    }
  };

  /**
   * ファイルの更新日時が新しい順で比較する
   */
  private static class NewerFileComparator
  implements Comparator<File>, Serializable {

    @Override
    public int compare(File f1, File f2) {
      int ret = 0;
      // Null files compare as equal. The long time difference is cut to its sign before the int
      // cast, so wide gaps cannot overflow; a newer f2 yields 1, which sorts newest first.
      if (f1 == null || f2 == null) {
        return ret;
      }
      // 更新日時が新しい順で比較する
      ret = (int) Math.signum(f2.lastModified() - f1.lastModified());
      return ret;
    }
  }

  // キャッシュ情報
  private static class CacheInfo {
    private final int status;
    private final long thisUpdate;
    /**
     * Holds the limit time that saveCache wrote, the earlier of the response's nextUpdate and one
     * week after saving.
     */
    private final long nextUpdate;

    /**
     * Splitting on dots and underscores turns hash_serial_status_thisUpdate_limit.ocsp into six
     * parts, so indexes 2 to 4 are the status, thisUpdate and limit; h_1a_0_1000_5000.ocsp gives
     * 0, 1000 and 5000.
     */
    public CacheInfo (String fileName) {
      String[] parts = fileName.split(CACHE_NAME_SPLIT_REGEX);
      status = Integer.parseInt(parts[2]);
      thisUpdate = Long.parseLong(parts[3]);
      nextUpdate = Long.parseLong(parts[4]);
    }


    public int getStatus() {
      return status;
    }

    public long getThisUpdate() {
      return thisUpdate;
    }

    public long getNextUpdate() {
      return nextUpdate;
    }
  }

  /**
   * nextUpdateが遅い順で比較する
   */
  private static class LongestLimitFileComparator
  implements Comparator<File>, Serializable {

    @Override
    public int compare(File f1, File f2) {
      int ret = 0;
      if (f1 == null || f2 == null) {
        return ret;
      }
      // Both names are parsed again on every comparison, and the later limit time sorts first.
      CacheInfo f1Info = new CacheInfo(f1.getName());
      CacheInfo f2Info = new CacheInfo(f2.getName());

      // NextUpdateが遅い順で比較する
      ret = (int) Math.signum(f2Info.getNextUpdate() - f1Info.getNextUpdate());
      return ret;
    }
  }

  /**
   * キャッシュキーの作成.
   *
   * <p>キーは、発行元DNのSHA-256ハッシュと証明書のシリアル番号から作成する。
   *
   * @param x509Cert 証明書
   * @return String キャッシュのキー
   */
  static String createCacheKey(X509Certificate x509Cert) {
    // Stays null if SHA-256 or UTF-8 is unavailable, and saveCache refuses a null key.
    String cacheKey = null;
    try {
      // 発行元DNのハッシュ生成
      MessageDigest digest = MessageDigest.getInstance("SHA-256");
      digest.update(x509Cert.getIssuerX500Principal()
          .getName()
          .getBytes("UTF-8"));
      // Hex.toHexString yields 64 lowercase hex characters, so the key is that hash, an underscore
      // and the serial in hex, e.g. serial 26 written as 1a.
      String deHash = Hex.toHexString(digest.digest());

      // 証明書のシリアル番号取得
      String serial = x509Cert.getSerialNumber().toString(16);

      // キーの作成
      cacheKey = deHash + FIELD_SEPARATOR + serial;
      LogUtil.logInfo("CacheKey : " + cacheKey);
    } catch (NoSuchAlgorithmException nsae) {
      LogUtil.logInfo("Internal error : SHA-256 algorithm not found. "
          + nsae.getMessage());
    } catch (UnsupportedEncodingException uee) {
      LogUtil.logInfo("Internal error : Failed  to UTF-8 encoded. "
          + uee.getMessage());
    }
    return cacheKey;
  }

  /**
   * キャッシュディレクトリを設定済みであればtrueを返す
   * @return boolean キャッシュディレクトリの設定有・無
   */
  static boolean hasCacheDir() {
    return ((cacheDir != null) && cacheDir.exists());
  }


  /**
   * キャッシュファイル書き込み.
   *
   * <p>キャッシュ内容は、ステータス/thisUpdate/有効期限をファイル名に格納する。
   * @param cacheKey
   *            createCacheKey()で作成したキャッシュキー
   * @param status  キャッシュステータス
   * @param thisUpdate レスポンスのthisUpdate
   * @param nextUpdate レスポンスのnextUpdate
   */
  static void saveCache(
      String cacheKey,
      int status,
      Date thisUpdate,
      Date nextUpdate) {

    // 保存するキャッシュに不整合が無いかを検証する。
    String errMsg = null;
    // nowTime stays 0 only for a null key, which returns early, so the limit below always uses a
    // real time.
    long nowTime = 0;
    if (cacheKey == null) {
      errMsg = "Cachekey is null." + " No cache file created.";
    } else {
      nowTime = System.currentTimeMillis();
      // A save needs thisUpdate <= now <= nextUpdate. A null nextUpdate passes this test and is
      // rejected by the next branch, so responses without nextUpdate are never cached.
      if (nowTime < thisUpdate.getTime()
          || !(nextUpdate == null || nowTime <= nextUpdate.getTime())) {
        errMsg = "Current time is out of range of validation period."
            + " No cache file created.";
      }

      // NextUpdateが無い場合は処理しない。
      else if (nextUpdate == null) {
        errMsg = "nextUpdate not set." + " No cache file created.";
      }
    }

    // 整合性エラーがある場合は、処理中止。
    if (errMsg != null) {
      LogUtil.logInfo(errMsg);
      return;
    }

    // キャッシュ保持期間を設定。
    // 現在時刻から一定時間後とnextUpdateの早い方を有効期限とする。
    final long expireTime = nowTime + ONE_WEEK_MILLIS;
    // E.g. saved at T with nextUpdate at T plus three days, the limit is T plus three days; with
    // nextUpdate a month away it is T plus one week.
    final long limitTime =
          (expireTime >= nextUpdate.getTime())
          ? nextUpdate.getTime()
          : expireTime;

    // キャッシュファイル名を作成する。
    // ！ファイル名は、ファイル削除・ファイル検索時における条件文字列に
    // 利用しているので、変更時には注意する事。
    StringBuilder sb = new StringBuilder()
        .append(cacheKey)
        .append(FIELD_SEPARATOR)
        .append(status)
        .append(FIELD_SEPARATOR)
        .append(thisUpdate.getTime())
        .append(FIELD_SEPARATOR)
        .append(limitTime)
        .append(CACHE_EXTENSION);
    final String cacheName = sb.toString();
    LogUtil.logInfo("Cache file name : " + cacheName);

    /*
     * ファイルアクセスのみ排他する。
     */
    synchronized (LOCK) {

      // キャッシュファイルが存在する場合は削除
      deleteCacheFiles(cacheKey);
      // キャッシュファイルを書き込み
      try {
        // deleteCacheFiles has already removed this key's earlier files, so a successful save
        // leaves one file for the key. The file is empty, an IOException is only logged, and
        // pruning still runs.
        File temp = new File(
            cacheDir.getPath() + "/" + sb);
        temp.createNewFile();
        LogUtil.logInfo("Cache file created. " + cacheName);
      } catch (IOException | NullPointerException e) {
        LogUtil.logInfo("Failed to create cache file. "
              + e.getMessage());
      }

      // 不要なファイルを削除
      pruneCacheFiles();
    }
  }

  /**
   * キャッシュファイル全削除.
   */
  static void clearCache() {

    File[] files = null;

    // Deletes every .ocsp file regardless of key, under the same lock as saves and lookups.
    synchronized (LOCK) {

      // すべてのキャッシュファイルを対象とする。
      files = cacheDir.listFiles(CACHE_FILE_FILTER);
      if (files == null) {
        return;
      }

      for (File file : files) {
        LogUtil.logInfo("Delete cache file. " + file.getName());
        file.delete();
      }
    }
  }

  /**
   * キャッシュ保持ディレクトリの設定.
   * @param dir キャッシュ保持ディレクトリ
   */
  static void setCacheDir(File dir) {
    // The directory is neither checked nor created here; hasCacheDir reports whether it exists.
    cacheDir = dir;
  }

  /**
   * 引数の文字列で名前の先頭一致するキャッシュファイルを取得する。
   * @param prefix 文字列
   * @return ファイルの配列
   */
  private static File[] listCacheFiles(final String prefix) {
    File[] files = null;
    // 検索対象の前方一致で絞り込みします。
    FilenameFilter filter = new FilenameFilter() {
      @Override
      public boolean accept(File dir, String name) {
        // The prefix is followed by the field separator, so one key never matches another key's files.
        return name.startsWith(prefix + FIELD_SEPARATOR);
      }
    };

    files = cacheDir.listFiles(filter);
    return files;
  }

  /**
   * Returns the key's only file, or null when there is none or listing fails. When several exist,
   * the one with the latest limit time is returned and the rest are deleted.
   */
  private static File findCacheFile(String cacheKey) {
    File file = null;

    // 引数の文字列で名前の先頭一致するキャッシュファイルを取得する。
    File[] files = listCacheFiles(cacheKey);
    if (files == null) {
      LogUtil.logInfo("Failed to get cache file."
          + " Please initialize library again.");
      return file;
    }

    switch (files.length) {
    case 0:
      break;
    case 1:
      file = files[0];
      break;
    default:
      LogUtil.logInfo("Deprecate cache files found.");
      List<File> list = Arrays.asList(files);
      // nextUpdateが遅い順に並べ、先頭のキャッシュファイルを使用する。
      Collections.sort(list, new LongestLimitFileComparator());
      file = list.get(0);

      // 2番目以降はファイル削除
      for (int i = 1; i < list.size(); i++) {
        LogUtil.logInfo("Delete old cache. " + list.get(i).getName());
        list.get(i).delete();
      }
    }

    return file;
  }


  /**
   * createCacheKeyで生成したキャッシュキーを指定し、キャッシュ
   * ファイルのステータスを取得する。<br>キャッシュ情報は、ステータス,
   * thisUpdate,有効期限をファイル名から取得する。<br>キャッシュ内容から期限切れを判断し、
   * 期限切れのキャッシュである場合は削除する。
   * @param cacheKey
   *            (createCacheKeyで生成したキャッシュキー)
   * @return キャッシュステータス(キャッシュが存在しない場合:STATUS_UNKNOWN)
   */
  static int getCacheStatus(String cacheKey) {
    int retStatus = NO_CACHE_STATUS;
    File cacheFile = null;

    /*
     * ファイルアクセス(参照/整理処理を含む）のみ排他する。
     */
    synchronized (LOCK) {

      // キャッシュファイル検索処理
      cacheFile = findCacheFile(cacheKey);

      if (cacheFile != null) {

        LogUtil.logInfo("Cache found. " + cacheFile.getName());
        CacheInfo temp = new CacheInfo(cacheFile.getName());

        // 有効期間である場合
        long nowTime = System.currentTimeMillis();
        // Both bounds are strict, and an entry outside them is deleted: with thisUpdate 1000 and
        // limit 5000, now 4999 returns the stored status while now 5000 returns STATUS_UNKNOWN.
        if (nowTime > temp.getThisUpdate()
            && nowTime < temp.getNextUpdate()) {

          // ファイル更新日更新
          cacheFile.setLastModified(nowTime);

          // The lastModified touch above marks the file as recently used, which keeps it among the
          // survivors when pruneCacheFiles sorts by that time.
          retStatus = temp.getStatus();
          LogUtil.logInfo("Cache is valid."
              + " status : " + temp.getStatus());

        } else {
          // 有効期間切れの場合は削除
          LogUtil.logInfo(
              "Cache is expired. (delete) " + cacheFile.getName());
          cacheFile.delete();
        }
      } else {
        LogUtil.logInfo("No cache found.");
      }
      return retStatus;
    }
  }

}
