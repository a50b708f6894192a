/*
 * Defines the library's logging entry points, and every log method has an empty body, so messages
 * are discarded. formatMessage prefixes a message with the current thread's name, e.g. [main]: for
 * a thread named main.
 */
package com.ixvano.android.ocsplib;

class LogUtil {
  /**
   * ロガー.
   *
   * <p>このビルドではログを出力しない。
   */

  // OCSPライブラリで使用するログタグ
  private static final String TAG = "OcspLib";

  // ログ出力の有無
  private static final boolean DEBUG_ENABLED = false;

  static void logVerbose(String msg) {
  }

  /**
   * スレッド参照情報を返す。
   * @return 参照情報
   */
  static String getThreadTag() {

    String tag = "";
    Thread thread = Thread.currentThread();
    if (thread != null) {
      tag = "[" + thread.getName() + "]:";
    }
    return tag;
  }

  static void logInfo(String msg) {
  }

  static void logDebug(String msg) {
  }

  static void logWarning(String msg) {
  }

  static void logError(String msg) {
  }

  static String formatMessage(String msg) {
    return getThreadTag() + msg;
  }

}
