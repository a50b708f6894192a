package com.ixvano.android.daa;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shared constants and helpers to write the native library under /data/data/<package>/lib_daa/,
 * check it against the embedded bytes, and load it.
 */
public class DAADecryptCommon{

    //**Result code       */
    static final int RESULT_OK          =     0;
    /**
     * Result codes are 0 for success and 1 for failure throughout this class.
     */
    static final int RESULT_NG          =     1;

    /** Parameters specified from the variable      */
    static final int HOLD_LIBRARY        = 0;
    static final int NOT_HOLD_LIBRARY    = 1;
    static final int RESULT_FIRST_USER   = 1;

    /**Library file related constants          */
    static final String LIBRARY_DAAINCLUDE_PATH_FRONT = new String("/data/data/");
    static final String LIBRARY_DAAINCLUDE_PATH_BACK  = new String("/lib_daa/");
    static final String LIBRARY_FIRST_NAME            = new String("libdaaInclude");
    static final String LIBRARY_SECOND_NAME           = new String(".so");
    static final String LIBRARY_NEW_VERSION           = new String("01");
    /**
     * Gives "libdaaInclude01.so"; changing the version string makes createLibrary delete files
     * with the old version name.
     */
    static final String LIBRARY_DAAINCLUDE_NAME       = LIBRARY_FIRST_NAME + LIBRARY_NEW_VERSION + LIBRARY_SECOND_NAME;

    /** Library creation flags         */
    static final int LIBRARY_CREATE_FLAG_OFF = 0;
    static final int LIBRARY_CREATE_FLAG_ON  = 1;
    static final int PERMISSION_NOCHANGE = 0;
    static final int PERMISSION_CHANGE_LIB_DAA_DIRECTORY = 1;
    /**
     * These values are bits that are combined into mDaaFlag with OR; 1 means the directory was
     * created and 2 means the library file was created, so 3 means both.
     */
    static final int PERMISSION_CHANGE_LIBRARY = 2;

    /** flag to control creating libdaaIncluded.so            **/
    public static int mDaaFlag = 0;

    /**
     * flag set while libdaaIncluded.so is being created
    */
    private static int mDaaLibraryFlag = 0 ;

    /**
     * method create package name for library name from target file name
     * @param fileName target file name
     * @return result of creation succeed  package name
     *
    */
    static String createPackageName(String fileName){
        // For "com.example.app.apk" this returns "com.example.app".
        int lastIndex = 0;

        // parameter fileName is null, return error
        if (fileName == null){
            return null;
        }

        // Only the last dot counts, so only the final extension is removed.
        lastIndex     = fileName.lastIndexOf(".");

        // "." is found
        if (lastIndex != -1){
            // return string before "."
            return fileName.substring(0, lastIndex);
        }

        // return "" when "." is not found
        return "";
    }

    /**
     * method of creating libdaaIncluded.so
     * check whether the library already exists with the same binary and if not, create new file
     * @param packageName package name
     * @return 0: normal completed              1: Error
     *
    */
    static int createLibrary(String packageName){
        // parameter is null, return error
        if (packageName == null){
            // mDaaLibraryFlag guards against re-entry; it is set here and cleared in the finally
            // block.
            return DAADecryptCommon.RESULT_NG ;
        }
        // library creation is already in progress, return error
        if (mDaaLibraryFlag != DAADecryptCommon.LIBRARY_CREATE_FLAG_OFF){
            // A second call while one is in progress fails instead of waiting. The check and the
            // set below are not atomic.
            return DAADecryptCommon.RESULT_NG ;
        }
        // From this point every return passes through the finally block, which clears the flag.
        mDaaLibraryFlag = DAADecryptCommon.LIBRARY_CREATE_FLAG_ON ;

        // declaration
        FileOutputStream  fileOutputStream = null;
        BufferedOutputStream   bufferedOutputStream = null;
        boolean createFlag = false;
        File dataFile = null;
        int i = 0;
        int j = 0;
        int length = 0;
        int ret;
        try
        {
            // check for the same library name / package name pair exists
            File dataDirectory;
            dataDirectory = null;
            dataDirectory = new File(LIBRARY_DAAINCLUDE_PATH_FRONT + packageName + LIBRARY_DAAINCLUDE_PATH_BACK);
            createFlag = false;

            // directory exists, check the files in it
            if(dataDirectory.exists()){
                String[] fileList;

                // The scan looks at every entry in the directory; only libdaaInclude*.so entries
                // are affected.
                fileList = dataDirectory.list();

                // create flag on
                createFlag = true;

                //check all file
                for( String fileName : fileList){
                    // initialize variable
                    boolean headPart = false;
                    boolean endPart = false;

                    //check every file starts "library name" and ends ".so"
                    headPart = fileName.startsWith(LIBRARY_FIRST_NAME);
                    endPart = fileName.endsWith( LIBRARY_SECOND_NAME);

                    // if same name is found
                    if (fileName.equals(LIBRARY_DAAINCLUDE_NAME)){
                        // check for the binary is same
                        // binary same & no error, do nothing
                        if (checkBinary(packageName) == DAADecryptCommon.RESULT_OK){
                            // binary same, but no create flag
                            createFlag = false;
                            // do not check error, check all
                        }
                        // binary is different
                        else{
                            // delete library and re-create
                            File deleteTargetFile;
                            deleteTargetFile= new File(LIBRARY_DAAINCLUDE_PATH_FRONT + packageName + LIBRARY_DAAINCLUDE_PATH_BACK + fileName);
                            if (deleteTargetFile.delete() ==false){
                                // delete library failed, return error
                                // set flag for initialize
                                return DAADecryptCommon.RESULT_NG ;
                            }
                        }
                    }
                    // different name is found
                    else{
                        // libdaaInclude*.so of another version
                        if(headPart && endPart){
                            // delete other version library
                            File deleteTargetFile;
                            deleteTargetFile= new File(LIBRARY_DAAINCLUDE_PATH_FRONT + packageName + LIBRARY_DAAINCLUDE_PATH_BACK + fileName);
                            if (deleteTargetFile.delete() ==false){
                                // delete library failed, return error
                                // set flag for initialize
                                return DAADecryptCommon.RESULT_NG ;
                            }
                        }
                    }
                }
            }
            // there is no directory (package name) yet, create directory
            else{
                // failed, return error
                if(dataDirectory.mkdir() ==false){
                    // set flag for initialize
                    return DAADecryptCommon.RESULT_NG ;
                }
                //success, set PERMISSION_CHANGE_LIB_DAA_DIRECTORY in mDaaFlag
                else{
                    // The directory is created with mkdir, so the /data/data/<package> parent must
                    // already exist.
                    mDaaFlag = mDaaFlag | DAADecryptCommon.PERMISSION_CHANGE_LIB_DAA_DIRECTORY ;
                }
                // there is no file, so have to create the file
                createFlag = true;
            }

            // create flag is on
            if (createFlag == true){
                // instance the library file
                // create library file
                dataFile =  new File(LIBRARY_DAAINCLUDE_PATH_FRONT + packageName + LIBRARY_DAAINCLUDE_PATH_BACK + LIBRARY_DAAINCLUDE_NAME);
                // createNewFile returns false if the file already exists, so the current file must
                // have been deleted above for this step to succeed.
                if (dataFile.createNewFile() ==false){
                    // failed to create library, return error
                    // set flag for initialize
                    return DAADecryptCommon.RESULT_NG ;
                }
                else{
                    // success, set PERMISSION_CHANGE_LIBRARY in mDaaFlag
                    mDaaFlag =  mDaaFlag | DAADecryptCommon.PERMISSION_CHANGE_LIBRARY;
                }

                // instance FileOutputStream
                fileOutputStream = null;
                fileOutputStream = new FileOutputStream(dataFile);

                // instance BufferedOutputStream
                bufferedOutputStream = null;
                bufferedOutputStream = new BufferedOutputStream(fileOutputStream);

                // write binary array to library file
                length = DAAResource0.LIBRARY_BINARY_0.length;
                // The file is written as LIBRARY_BINARY_0 followed by LIBRARY_BINARY_1;
                // checkBinary compares in the same order. write(int) keeps only the low 8 bits of
                // each value.
                for (i = 0;i < length;i++){
                    // write to library
                    bufferedOutputStream.write(DAAResource0.LIBRARY_BINARY_0[i]);
                }
                length = DAAResource1.LIBRARY_BINARY_1.length;
                for (j = 0;j < length;j++){
                    bufferedOutputStream.write(DAAResource1.LIBRARY_BINARY_1[j]);
                }

                // close the streams, failing to close the buffered stream is an error
                ret = DAADecryptCommon.RESULT_NG;
                // Closing the buffered stream flushes the data; if that fails the result is
                // failure even though the data was written to the buffer.
                try{
                    bufferedOutputStream.close();
                    ret = DAADecryptCommon.RESULT_OK;
                } catch ( IOException e) {
                    // continue to close fileOutputStream too
                }
                bufferedOutputStream = null;
                // An IOException from this close is caught by the outer IOException handler, so
                // this path also returns failure.
                fileOutputStream.close();
                fileOutputStream = null;
                return ret;
            }
        }
        // An exception may occur (FileNotFoundException) when manipulating the File class
        catch (FileNotFoundException fe){
            // return error
            return DAADecryptCommon.RESULT_NG ;
        }
        // An exception may occur when reading a file or an exception may occur (IOException) when the file does not exist.
        catch (IOException ie){
            // set flag for initialize
            // return error
            return DAADecryptCommon.RESULT_NG ;
        }
        // SecurityException may occur if the file access permission is not set or you do not have write permission to the target folder
        catch (SecurityException se)
        {
            // set flag for initialize
            // return error
            return DAADecryptCommon.RESULT_NG ;
        }
        // Close the streams still open after an error
        finally {
            // initialize variable for next time
            try{
                if (bufferedOutputStream != null){
                    bufferedOutputStream.close();
                } ;
            } catch ( IOException e) {
                // do nothing, continue to close fileOutputStream too
            }
            try{
                // errors when closing fileOutputStream are ignored
                if (fileOutputStream != null ){
                    fileOutputStream.close();
                }
            } catch ( IOException e) {
                // do nothing
            }

            // The flag is cleared on every exit, including success, failure and exceptions.
            mDaaLibraryFlag = DAADecryptCommon.LIBRARY_CREATE_FLAG_OFF ;
        }
        // library already exists with the same binary, return normal
        return DAADecryptCommon.RESULT_OK ;
    }

    /**
     * method for loading libdaaIncluded.so
     * @param packageName package name
     * @return 0:Success 1:Failed
     *
    */
    static int loadLibrary(String packageName){
        // packageName is null, return error
        if(packageName == null){
            return DAADecryptCommon.RESULT_NG ;
        }

        // load libdaaIncluded.so
        // load library failed, return error
        try{
            // The path must match the one createLibrary writes to; on success the native methods
            // of this package are bound from it.
            System.load(LIBRARY_DAAINCLUDE_PATH_FRONT + packageName + LIBRARY_DAAINCLUDE_PATH_BACK + LIBRARY_DAAINCLUDE_NAME);
        }
        //In the case of an exception, it may have no library file to load
        // return error
        catch (UnsatisfiedLinkError ue){
            // Only UnsatisfiedLinkError is caught; other errors from System.load reach the caller.
            return DAADecryptCommon.RESULT_NG ;
        }

        // load library succeeded, return success
        return DAADecryptCommon.RESULT_OK ;
    }


    /**
     * method for checking library binary already existing is same as this source
     * compare file size and each binary
     * if file size or one of binary is different, stop comparing and return error
     * @param packageName package name
     * @return 0: same library binary         1: different
     *
    */
    static int checkBinary(String packageName){
        // declaration
        File dataFile;
        byte[] byteArray;

        FileInputStream fileInputStream;
        int size;
        int numerator = 0;
        int i = 0;
        int j = 0;
        int ret;

        dataFile = null;
        byteArray = null;
        fileInputStream = null;
        size = 0;
        i = 0;
        j = 0;
        ret = DAADecryptCommon.RESULT_NG;

        // entry valiable is null, return error
        if (packageName == null){
            return DAADecryptCommon.RESULT_NG ;
        }

        // instance the library file and check the file size
        dataFile =  new File(LIBRARY_DAAINCLUDE_PATH_FRONT + packageName + LIBRARY_DAAINCLUDE_PATH_BACK + LIBRARY_DAAINCLUDE_NAME);

        // library file size is not the same as the library binary, return error
        size = (int)dataFile.length();
        // A missing file has length 0, so it fails here unless both arrays are empty.
        numerator = DAAResource0.LIBRARY_BINARY_0.length + DAAResource1.LIBRARY_BINARY_1.length;
        if (size != numerator){
            return DAADecryptCommon.RESULT_NG ;
        }

        // assign buffer to read the file size
        size = (int)dataFile.length();
        byteArray = new byte[size];

        // normal initialze of return value
        ret = DAADecryptCommon.RESULT_OK;
        try{
            // read data from library file
            fileInputStream = new FileInputStream(dataFile);
            // A single read call is used, and its return count is not checked.
            fileInputStream.read(byteArray);
        }
        // An exception may occur when manipulating the File class
        // return error
        catch (FileNotFoundException fe){
            ret = DAADecryptCommon.RESULT_NG ;
        }
        // exception error can occur at read method
        // return exception
        catch (IOException ce){
            ret = DAADecryptCommon.RESULT_NG;
        }
        finally{
            try{
                // fileInputStream is assigned, have to close it
                if (fileInputStream != null){
                    // A failure to close also counts as a mismatch.
                    fileInputStream.close();
                } ;
            } catch ( IOException e) {
                // if error occured, return error
                ret = DAADecryptCommon.RESULT_NG;
            }
        }

        // compare each byte data
        if (ret == DAADecryptCommon.RESULT_OK){
            //  return error if there is different data
            numerator = DAAResource0.LIBRARY_BINARY_0.length;
            j = DAAResource1.LIBRARY_BINARY_1.length;

            for (i = 0;i < numerator;i++){
                // Masking with 0xff turns the signed byte into 0 to 255; for example byte -1
                // becomes 255, so the embedded arrays must hold unsigned values in that range.
                if ((((int)byteArray[i]) & 0x000000ff) != DAAResource0.LIBRARY_BINARY_0[i]){
                    // return error
                    return DAADecryptCommon.RESULT_NG;
                }
            }
            for (i = 0; i < j;i++){
                // The second array is compared starting at offset numerator, which is the length
                // of the first array.
                if ((((int)byteArray[(numerator + i)]) & 0x000000ff) != DAAResource1.LIBRARY_BINARY_1[i]){
                    // return error
                    return DAADecryptCommon.RESULT_NG;
                }
            }
        }
        // if all data are same, return normal
        return ret;
    }
}
