package com.ixvano.android.openidconnectsdk.auth;

/**
 * time provider.
 */
class SystemClock2 implements TimeProvider {

  /**
   * Single shared instance; the private constructor prevents any other.
   */
  public static final SystemClock2 INSTANCE = new SystemClock2();

  // this class is a singleton, use instance
  private SystemClock2() {}

  /**
   * 現在日時のtimeを返し、取得する。
   *
   * @return 現在日時のtime
   */
  @Override
  public long getTimeMillis() {
    // Wall-clock time, so values can jump if the device clock is changed.
    return System.currentTimeMillis();
  }
}
