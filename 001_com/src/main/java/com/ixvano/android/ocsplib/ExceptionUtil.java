/*
 * Walks an exception's cause chain to test whether any cause has an exact class, or a string form
 * containing given text.
 */
package com.ixvano.android.ocsplib;

class ExceptionUtil {

  // 引数で指定されたException（から取り出した原因Exception）が指定のものと一致するかを判定する。
  static boolean hasCauseOfClass(Throwable e, Class<?> cls) {
    // Only causes are tested, never e itself, and the loop stops at a cause that refers to itself.
    while (e.getCause() != null && e != e.getCause()) {
      if (e.getCause().getClass() == cls) {
        return true;
      }
      e = e.getCause();
    }
    return false;
  }

  // 引数で指定されたException（から取り出した原因Exception）が指定のメッセージを含むかを判定する。
  static boolean hasCauseMessage(Throwable e, String msg) {
    while (e.getCause() != null && e != e.getCause()) {
      if (e.getCause().toString().contains(msg)) {
        return true;
      }
      e = e.getCause();
    }
    return false;
  }

}
