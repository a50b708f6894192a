/*
 * Decides whether the ID manager package is installed, and whether it is new enough, from its
 * signing certificates and version code. getInstallType hashes the package's signer certificates
 * with SHA-256 and matches the hex digest against three known values, giving PRE_INSTALLED, CF or
 * NOT_INSTALLED; one digest also needs the version name to choose between the first two. The
 * InstallState checks then compare the version code with a per-type minimum and differ mainly in
 * which pair of minimums they use, while checkInstalled skips the version test. Each call queries
 * PackageManager again, so nothing is cached between checks.
 */
package com.ixvano.android.openidconnectsdk.auth;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Build;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import util.Logger;

/**
 * ID manager アプリのインストール状態・バージョンを確認するためのクラス
 */
public abstract class IdAppInstallChecker {
    private static final String TAG = "q";

    /*package*/ static final String ID_MANAGER_PACKAGE_NAME = "com.ixvano.android.idmanager";

    /*package*/ static final long ID_APP_LEGACY_VERSION_CODE = 76100L;

    /*package*/ static final String ID_APP_PATCHLESSSIGNAGE_SHA256 = "32d11f653567d12134eff62dd584d0201531acd2ff56ebe42a4f814bbbe8b4d9";

    /*package*/ static final long ID_APP_LEGACY_VERSION_CODE_220_PLESS = 82100L;
    /*package*/ static final long ID_APP_VERSION_CODE_220_PLESS = 66100L;
    /*package*/ static final long ID_APP_VERSION_CODE_220_CF_LESS = 1088100L;
    /*package*/ static final long ID_APP_VERSION_CODE_220_CF = 1072100L;
    /*package*/ static final long ID_APP_VERSION_CODE_220_CF_CHECK = 1086100L;

    /*package*/ static final long ID_APP_LEGACY_VERSION_CODE_220_PLESS_CHECK = 80100L;
    /*package*/ static final long ID_APP_LEGACY_VERSION_CODE_220_CF_LESS = 1082100L;

    /*package*/ static final String ID_APP_CF_VERSION_2200_CF_SHA256 = "373725eda6c664b315d892faa35a26f38dd7e89d644775a1f7d4c96c51fbf60e";
    /*package*/ static final String ID_APP_CF_VERSION_2200_CF_SHA256_LESS = "183ca68e27a2222fde2d463de7a16da3fcf1da808dfc42de1326c8f63f6194d3";

    /**
     * ID manager アプリのインストール状態
     */
    public enum InstallState {
        /**
         * NEEDUPDATE means a known signer digest matched but the version code is below the minimum
         * used by the method that returned it.
         */
        INSTALLED, NOT_INSTALLED, NEEDUPDATE
    }

    /**
     * ID manager アプリ種別
     */
    private enum InstallType {
        /**
         * Internal classification taken from the signer digest; callers only ever see
         * InstallState.
         */
        PRE_INSTALLED, CF, NOT_INSTALLED
    }

    /**
     * Returns null when the package is missing, has no signers or hashing fails, which
     * getInstallType reads as NOT_INSTALLED.
     */
    private static String getAppSignature(Context context, String packageName) {
        try {
            Signature[] signatureArray = getSignatures(context, packageName);
            if (signatureArray == null || signatureArray.length == 0) {
                Logger.logError("Failed to getAppSignature");
                return null;
            }
            ByteArrayOutputStream bsOut = new ByteArrayOutputStream();
            // With several signers, their encoded bytes are joined in array order before hashing,
            // so one digest covers the whole set and depends on that order.
            for (Signature s : signatureArray) {
                bsOut.write(s.toByteArray());
            }
            byte[] byteArray = bsOut.toByteArray();

            MessageDigest md = MessageDigest.getInstance("SHA-256");
            byte[] digest = md.digest(byteArray);
            String hex = "";
            // Each byte becomes two uppercase hex digits, for example 0x0A gives "0A", so the
            // 32-byte digest yields a 64-character string.
            for (byte b : digest) {
                hex += String.format("%02X", b);
            }
            return hex;
        } catch (NoSuchAlgorithmException e) {
            Logger.logException(e, "Failed to getAppSignature");
            return null;
        } catch (IOException e) {
            Logger.logException(e, "Failed to getAppSignature");
            return null;
        }
    }

    /**
     * PRE_INSTALLED needs at least 66100 and CF at least 1072100. For example, CF at 1072099 gives
     * NEEDUPDATE and at 1072100 gives INSTALLED; a version code of -1 from a failed lookup is
     * below both.
     */
    public static InstallState getInstallState(Context context) {
        InstallType installType = getInstallType(context);
        if (installType == InstallType.NOT_INSTALLED) {
            return InstallState.NOT_INSTALLED;
        }
        long versionCode = getPackageVersionCode(context, ID_MANAGER_PACKAGE_NAME);
        if (installType == InstallType.PRE_INSTALLED) {
            if (versionCode < ID_APP_VERSION_CODE_220_PLESS) {
                return InstallState.NEEDUPDATE;
            }
        } else if (installType == InstallType.CF) {
            if (versionCode < ID_APP_VERSION_CODE_220_CF) {
                return InstallState.NEEDUPDATE;
            }
        }
        return InstallState.INSTALLED;
    }

    /*package*/ static InstallState getInstallStateWithDontAskAgain(Context context) {
        Logger.traceEnter(TAG, "getIdAppInstallStateWithDontAskAgain", context);
        // Starts at NOT_INSTALLED, becomes NEEDUPDATE for any known signer and is raised to
        // INSTALLED only at 82100 or more for PRE_INSTALLED or 1088100 or more for CF.
        InstallState state = InstallState.NOT_INSTALLED;
        InstallType installType = getInstallType(context);
        if (installType != InstallType.NOT_INSTALLED) {
            state = InstallState.NEEDUPDATE;
            long versionCode = getPackageVersionCode(context, ID_MANAGER_PACKAGE_NAME);
            if (installType == InstallType.PRE_INSTALLED && versionCode >= ID_APP_LEGACY_VERSION_CODE_220_PLESS) {
                state = InstallState.INSTALLED;
            } else if (installType == InstallType.CF && versionCode >= ID_APP_VERSION_CODE_220_CF_LESS) {
                state = InstallState.INSTALLED;
            }
        }
        Logger.traceExitWithResult(TAG, "getIdAppInstallStateWithDontAskAgain", null, state);
        return state;
    }

    /**
     * Only the signer digest is checked, never the version, so this method returns INSTALLED or
     * NOT_INSTALLED and never NEEDUPDATE.
     */
    public static InstallState checkInstalled(Context context) {
        InstallType installType = getInstallType(context);
        if (installType == InstallType.NOT_INSTALLED) {
            return InstallState.NOT_INSTALLED;
        }
        return InstallState.INSTALLED;
    }

    private static InstallType getInstallType(Context context) {
        String sha256 = getAppSignature(context, ID_MANAGER_PACKAGE_NAME);
        if (sha256 == null) {
            return InstallType.NOT_INSTALLED;
        }

        // Digests are tried in a fixed order; one that matches none of the three gives
        // NOT_INSTALLED, the same as a missing package.
        if (sha256.equalsIgnoreCase(ID_APP_PATCHLESSSIGNAGE_SHA256)) {
            return InstallType.PRE_INSTALLED;
        }

        if (sha256.equalsIgnoreCase(ID_APP_CF_VERSION_2200_CF_SHA256)) {
            return InstallType.CF;
        }
        // This digest is shared by both types, so the third dot-separated part of the version name
        // decides. For example, "2.2.3" splits into [2, 2, 3] and gives CF, "2.2.1" gives
        // PRE_INSTALLED, and "2.2" has too few parts and gives NOT_INSTALLED.
        if (sha256.equalsIgnoreCase(ID_APP_CF_VERSION_2200_CF_SHA256_LESS)) {
            String versionName = getPackageVersionName(context, ID_MANAGER_PACKAGE_NAME);
            if (TextUtils.isEmpty(versionName)) {
                return InstallType.NOT_INSTALLED;
            }
            String[] versions = versionName.split("\\.");
            if (versions.length < 3) {
                Logger.logError("Failed to get versionparts");
                return InstallType.NOT_INSTALLED;
            }
            if (versions[2].startsWith("3")) {
                return InstallType.CF;
            } else {
                return InstallType.PRE_INSTALLED;
            }
        }
        return InstallType.NOT_INSTALLED;
    }

    /**
     * アプリのバージョンコードを取得する <br>
     * packageNameがnullまたは空の場合、contextがnullの場合、取得に失敗した場合は-1を返す
     *
     * @param packageName アプリのパッケージ名
     * @return packageNameのバージョンコード
     */
    public static long getPackageVersionCode(Context context, String packageName) {
        // -1 is below every minimum in this class, so once a signer has matched, a failed lookup
        // reads as NEEDUPDATE.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return -1;
        }
        try {
            PackageInfo packageInfo;
            // API 33 and above take the flags-object form of getPackageInfo, and older levels take
            // the int flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA));
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            }
            // From API 28 the long version code is returned, which also holds versionCodeMajor in
            // its upper 32 bits. Below API 28 the int versionCode field is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                return packageInfo.getLongVersionCode();
            } else {
                return packageInfo.versionCode;
            }
        } catch (Exception e) {
            Logger.logException(e, "Failed to getPackageVersionCode");
        }
        return -1;
    }

    /**
     * アプリのバージョン名を取得する
     * @param packageName アプリのパッケージ名
     * @return アプリのバージョン名（インストールされていない場合nullが返る場合あり）
     */
    public static String getPackageVersionName(Context context, String packageName) {
        // Returns null for a null context or empty name, as well as on lookup failure;
        // getInstallType treats a null or empty result as NOT_INSTALLED.
        if (TextUtils.isEmpty(packageName) || context == null) {
            return null;
        }
        try {
            PackageInfo packageInfo;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_META_DATA));
            } else {
                packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA);
            }
            return packageInfo.versionName;
        } catch (Exception e) {
            Logger.logException(e, "Failed to getPackageVersionName");
        }
        return null;
    }

    private static Signature[] getSignatures(Context context, String packageName) {
        Signature[] signatureArray = null;
        try {
            // API 28 and above read the current signers from SigningInfo, and older levels use the
            // signatures field filled by GET_SIGNATURES.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                PackageInfo packageInfo;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(PackageManager.GET_SIGNING_CERTIFICATES));
                } else {
                    packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNING_CERTIFICATES);
                }
                if (packageInfo != null && packageInfo.signingInfo != null) {
                    SigningInfo si = packageInfo.signingInfo;
                    signatureArray = si.getApkContentsSigners();
                    if (signatureArray != null && signatureArray.length > 0) {
                        return signatureArray;
                    }
                }
            } else {
                PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
                if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                    signatureArray = packageInfo.signatures;
                    return signatureArray;
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logException(e, "Failed to getSignatures");
        } catch (Exception e) {
            Logger.logException(e, "Failed to getSignatures");
        }
        // Reached when the lookup throws or no signers are present; getAppSignature then returns
        // null.
        return null;
    }

    /* RpCookieSetting用の判定を行う処理 */
    /*package*/ static InstallState getVersionRpCookieIdSettingCheck(Context context) {
        // Same pattern as getInstallState with minimums of 80100 for PRE_INSTALLED and 1086100 for
        // CF; every return path logs the state first.
        Logger.traceEnterWithArgs(TAG, "getVersionRpCookieIdSettingCheck", null, context);
        InstallType installType = getInstallType(context);
        if (installType == InstallType.NOT_INSTALLED) {
            InstallState state = InstallState.NOT_INSTALLED;
            Logger.traceExitWithResult(TAG, "getVersionRpCookieIdSettingCheck", null, state);
            return state;
        }
        long versionCode = getPackageVersionCode(context, ID_MANAGER_PACKAGE_NAME);
        if (installType == InstallType.PRE_INSTALLED) {
            if (versionCode < ID_APP_LEGACY_VERSION_CODE_220_PLESS_CHECK) {
                InstallState state = InstallState.NEEDUPDATE;
                Logger.traceExitWithResult(TAG, "getVersionRpCookieIdSettingCheck", null, state);
                return state;
            }
        } else if (installType == InstallType.CF) {
            if (versionCode < ID_APP_VERSION_CODE_220_CF_CHECK) {
                InstallState state = InstallState.NEEDUPDATE;
                Logger.traceExitWithResult(TAG, "getVersionRpCookieIdSettingCheck", null, state);
                return state;
            }
        }
        InstallState state = InstallState.INSTALLED;
        Logger.traceExitWithResult(TAG, "getVersionRpCookieIdSettingCheck", null, state);
        return state;
    }

    /* ID manager アプリのインストール状態をバージョンコードで判定する処理 */
    public static InstallState getInstallStateLegacy(Context context) {
        // Same pattern as getInstallState with minimums of 76100 for PRE_INSTALLED and 1082100 for
        // CF.
        InstallType installType = getInstallType(context);
        if (installType == InstallType.NOT_INSTALLED) {
            return InstallState.NOT_INSTALLED;
        }
        long versionCode = getPackageVersionCode(context, ID_MANAGER_PACKAGE_NAME);
        if (installType == InstallType.PRE_INSTALLED) {
            if (versionCode < ID_APP_LEGACY_VERSION_CODE) {
                return InstallState.NEEDUPDATE;
            }
        } else if (installType == InstallType.CF) {
            if (versionCode < ID_APP_LEGACY_VERSION_CODE_220_CF_LESS) {
                return InstallState.NEEDUPDATE;
            }
        }
        return InstallState.INSTALLED;
    }
}
