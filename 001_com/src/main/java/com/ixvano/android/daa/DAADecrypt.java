package com.ixvano.android.daa;

/**
 * Creates, loads and calls the native library for the package derived from the file name.
 */
public final class DAADecrypt{
    //** Method of decoding                              */
    public static int cryption(String fileName, String mPackageName, String[] replaceStringArrays){
        String packageName;
        int ret;

        /* create package name for library name                       */
        /* use the part of fileName before the last "." as package name */
        packageName = DAADecryptCommon.createPackageName(fileName);
        // A null file name produces a null package name and fails here; a name without a dot
        // produces an empty package name and goes on.
        if (packageName == null){
            return DAADecryptCommon.RESULT_NG ;
        }

        /* create libdaaInclude.so                               */
        ret = DAADecryptCommon.createLibrary(packageName);
        // The flag is reset on every failure path, so bits set during a partial creation do not
        // carry into the next call.
        if(ret != DAADecryptCommon.RESULT_OK){
            /* create library failed, */
            DAADecryptCommon.mDaaFlag = DAADecryptCommon.LIBRARY_CREATE_FLAG_OFF;
            /* return error           */
            return DAADecryptCommon.RESULT_NG ;
        }
        /* load libdaaInclude.so */
        ret = DAADecryptCommon.loadLibrary(packageName);
        // The library can be written but still fail to load, for example when the file is missing
        // or invalid; this path resets the flag too.
        if(ret != DAADecryptCommon.RESULT_OK){
             /* load library failed, */
            DAADecryptCommon.mDaaFlag = DAADecryptCommon.LIBRARY_CREATE_FLAG_OFF;
            /* return error         */
            return DAADecryptCommon.RESULT_NG ;
        }
        /* load library succeed, decode and return the result */
        ret = makeCryption(fileName, mPackageName, replaceStringArrays, DAADecryptCommon.mDaaFlag) ;
        /* initialize flag */
        DAADecryptCommon.mDaaFlag = DAADecryptCommon.LIBRARY_CREATE_FLAG_OFF;

        // The value returned is whatever the native method gives back.
        return ret;
    }

    /*********************************************
     * Function name  : makeCryption
     * Encoding method
     * External variable : None
    *********************************************
        */
    private native static int makeCryption(String fileName, String mPackageName, String[] replaceStringArrays, int flag);
}
