package com.ixvano.android.daa;

/**
 * Stand-in for part 1 of the DAA decrypt native library's bytes (the native library is not served):
 * it holds no bytes, so no library can be loaded and decryption reports RESULT_NG.
 */
public final class DAAResource1 {

    public static final int[] LIBRARY_BINARY_1 = {};

    private DAAResource1() {
    }
}
