package com.ixvano.android.applicationmanager.util;

import stringdecoder.StringDecoder;

import stringcipher.StringCipher;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.window.OnBackInvokedCallback;

/**
 * This class is a collection of static utility methods
 * <p>
 * Log texts and setting keys are decoded at run time; the arithmetic around the decode calls
 * only selects the encoded input.
 */
public abstract class CommonUtil {

    private static int cachedState = -1;
    private static AlertDialog alertDialog;
    private static OnBackInvokedCallback backInvokedCallback;

    public static boolean isAirplaneModeOn(Context context) {

        if (context == null) {
            int seed = StringDecoder.seed();
            LogUtil.logMessage(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                    : StringCipher.decode(27, ""), 165));
            return false;
        }

        ContentResolver cr = context.getContentResolver();
        int seed;
        int divisor;
        int factor;
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            divisor = 1;
            factor = 1;
        } else {
            seed = StringDecoder.seed();
            factor = 2;
            divisor = seed;
        }
        String key;
        if (seed * factor % divisor != 0) {
            key = StringCipher.decode(107, "");
        } else {
            key = "";
        }
        int airplaneMode = Settings.Global.getInt(cr, Integer.parseInt("0") == 0 ? StringDecoder.decode(key, 765) : key, 0);
        int messageFactor = 4;
        if (airplaneMode != 0) {
            StringBuilder message = new StringBuilder();
            int messageSeed;
            if (Integer.parseInt("0") != 0) {
                messageFactor = 1;
                messageSeed = 1;
            } else {
                messageSeed = StringDecoder.seed();
            }
            String label;
            if (messageSeed * messageFactor % messageSeed == 0) {
                label = "";
            } else {
                label = StringCipher.decode(28, "");
            }
            int step;
            if (Integer.parseInt("0") != 0) {
                step = 14;
            } else {
                label = StringDecoder.decode(label, 17);
                step = 12;
            }
            if (step != 0) {
                message.append(label);
                message.append(airplaneMode);
            }
            LogUtil.logInfo(message.toString());
            return true;
        }
        int offSeed = StringDecoder.seed();
        LogUtil.logInfo(StringDecoder.decode(offSeed * 4 % offSeed == 0 ? "" : StringDecoder.decode("", 39), 4));
        return false;
    }

    // Check and Save the last saved value
    public static void saveLastSavedValue(int offLineState, Context context) {
        StringBuilder message = new StringBuilder();
        String digits = "";
        int parsed = Integer.parseInt("0");
        int keyShift = 6;
        int factor = 4;
        int seed = 1;
        int step;
        int shift;
        if (parsed != 0) {
            step = 6;
            shift = 1;
        } else {
            step = 11;
            shift = 4;
        }
        int labelSeed;
        int labelDivisor;
        int labelFactor;
        if (step != 0) {
            labelSeed = StringCipher.seed();
            labelDivisor = labelSeed;
            labelFactor = 4;
        } else {
            labelSeed = 1;
            labelDivisor = 1;
            labelFactor = 1;
        }
        String label = StringCipher.decode(shift,
                labelSeed * labelFactor % labelDivisor != 0 ? StringDecoder.decode("", 121)
                : "");
        if (Integer.parseInt("0") == 0) {
            message.append(label);
            message.append(offLineState);
        }
        LogUtil.logInfo(message.toString());
        if (cachedState != offLineState) {
            cachedState = offLineState;
            int prefsSeed = StringCipher.seed();
            SharedPreferences prefs = context.getSharedPreferences(StringCipher.decode(4,
                    prefsSeed * 4 % prefsSeed == 0 ? "" : StringDecoder.decode("", 23)), Context.MODE_PRIVATE);
            int editStep;
            SharedPreferences.Editor editor;
            String emptyDigits;
            if (Integer.parseInt("0") != 0) {
                editStep = 10;
                editor = null;
                emptyDigits = "";
            } else {
                editor = prefs.edit();
                emptyDigits = "";
                editStep = 4;
            }
            if (editStep == 0) {
                digits = emptyDigits;
                keyShift = 1;
            }
            int divisor;
            if (Integer.parseInt(digits) != 0) {
                divisor = 1;
                factor = 1;
            } else {
                seed = StringCipher.seed();
                divisor = seed;
            }
            editor.putInt(StringCipher.decode(keyShift, seed * factor % divisor == 0 ? "" : StringCipher.decode(102, "")),
                    cachedState).commit();
        }

    }

    /**
     * Check whether the two given application packages are signed with matching signatures
     *
     * @param context          - Context
     * @param packageName      - Package name of the first application
     * @param otherPackageName - Package name of the second application
     * @return - true if it is same signature else false
     */
    public static boolean isSameSignature(final Context context, final String packageName,
                                          final String otherPackageName) {
        StringBuilder message = new StringBuilder();
        int parsed = Integer.parseInt("0");
        int seed = 1;
        int firstSeed;
        int firstDivisor;
        int firstFactor;
        if (parsed != 0) {
            firstSeed = 1;
            firstDivisor = 1;
            firstFactor = 1;
        } else {
            firstSeed = StringDecoder.seed();
            firstDivisor = firstSeed;
            firstFactor = 4;
        }
        String firstLabel;
        if (firstSeed * firstFactor % firstDivisor != 0) {
            firstLabel = StringDecoder.decode("", 28);
        } else {
            firstLabel = "";
        }
        int parsedAgain = Integer.parseInt("0");
        int step = 9;
        int returnStep = 6;
        String digits = "";
        String firstDigits;
        int firstStep;
        if (parsedAgain != 0) {
            firstDigits = "";
            firstStep = 6;
        } else {
            firstLabel = StringDecoder.decode(firstLabel, 117);
            firstStep = 9;
            firstDigits = "";
        }
        if (firstStep != 0) {
            message.append(firstLabel);
            message.append(packageName);
            firstDigits = "";
        }
        int secondSeed;
        int secondDivisor;
        int secondFactor;
        if (Integer.parseInt(firstDigits) != 0) {
            secondSeed = 1;
            secondDivisor = 1;
            secondFactor = 1;
        } else {
            secondSeed = StringDecoder.seed();
            secondDivisor = secondSeed;
            secondFactor = 4;
        }
        String secondLabel;
        if (secondSeed * secondFactor % secondDivisor != 0) {
            secondLabel = StringDecoder.decode("", 21);
        } else {
            secondLabel = "";
        }
        String stepDigits;
        if (Integer.parseInt("0") != 0) {
            stepDigits = "";
        } else {
            secondLabel = StringDecoder.decode(secondLabel, 49);
            step = 13;
            stepDigits = "";
        }
        int counter = 0;
        if (step != 0) {
            message.append(secondLabel);
            message.append(otherPackageName);
            stepDigits = "";
            step = 0;
        } else {
            step += 14;
        }
        if (Integer.parseInt(stepDigits) != 0) {
            step += 4;
        } else {
            LogUtil.logNotice(message.toString());
            step += 12;
            stepDigits = "";
        }
        StringBuilder messageBuf = null;
        PackageManager packageManager;
        boolean retStatus;
        if (step != 0) {
            packageManager = context.getPackageManager();
            stepDigits = "";
            retStatus = false;
        } else {
            counter = step + 8;
            packageManager = null;
            retStatus = true;
        }
        int returnCode;
        if (Integer.parseInt(stepDigits) != 0) {
            counter += 4;
            returnCode = 1;
            digits = stepDigits;
        } else {
            returnCode = packageManager.checkSignatures(packageName, otherPackageName);
            counter += 12;
        }
        if (counter != 0) {
            messageBuf = new StringBuilder();
            digits = "";
        } else {
            returnCode = 1;
        }
        int codeSeed;
        int codeDivisor;
        int codeFactor;
        if (Integer.parseInt(digits) != 0) {
            codeSeed = 1;
            codeDivisor = 1;
            codeFactor = 1;
        } else {
            codeSeed = StringDecoder.seed();
            codeDivisor = codeSeed;
            codeFactor = 5;
        }
        String codeLabel;
        if (codeSeed * codeFactor % codeDivisor != 0) {
            codeLabel = StringDecoder.decode("", 10);
        } else {
            codeLabel = "";
        }
        LogUtil.logInfo(messageBuf.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(codeLabel, 6) : codeLabel).append(returnCode).toString());
        if (returnCode == PackageManager.SIGNATURE_MATCH) {
            retStatus = true;
        }
        StringBuilder returnMessage = new StringBuilder();
        int returnFactor;
        int returnDivisor;
        if (Integer.parseInt("0") != 0) {
            returnFactor = 1;
            returnDivisor = 1;
        } else {
            seed = StringDecoder.seed();
            returnFactor = 2;
            returnDivisor = seed;
        }
        String returnLabel;
        if (seed * returnFactor % returnDivisor != 0) {
            returnLabel = StringDecoder.decode("", 48);
        } else {
            returnLabel = "";
        }
        if (Integer.parseInt("0") == 0) {
            returnLabel = StringDecoder.decode(returnLabel, 297);
            returnStep = 5;
        }
        if (returnStep != 0) {
            returnMessage.append(returnLabel);
            returnMessage.append(retStatus);
        }
        LogUtil.logTrace(returnMessage.toString());
        return retStatus;
    }

    /**
     * Method used to check whether the package is enabled on the device
     *
     * @param packageName given application package name
     * @param context     context
     * @return true if enabled, false otherwise
     */
    public static boolean isPackageEnabled(final Context context, final String packageName) {
        int seed = 1;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            int factor = 3;
            try {
                PackageManager packageManager = context.getPackageManager();
                int parsed = Integer.parseInt("0");
                ApplicationInfo appInfo = null;
                PackageInfo packageInfo;
                if (parsed != 0) {
                    packageInfo = null;
                } else {
                    packageInfo = PackageManagerCompat.getPackageInfo(packageName, 0, packageManager);
                }
                if (!packageInfo.applicationInfo.enabled) {
                    StringBuilder message = new StringBuilder();
                    int labelSeed;
                    int labelDivisor;
                    int labelFactor;
                    if (Integer.parseInt("0") != 0) {
                        labelSeed = 1;
                        labelDivisor = 1;
                        labelFactor = 1;
                    } else {
                        labelSeed = StringDecoder.seed();
                        labelFactor = 3;
                        labelDivisor = labelSeed;
                    }
                    int remainder = labelSeed * labelFactor % labelDivisor;
                    int step = 7;
                    String label;
                    if (remainder == 0) {
                        label = "";
                    } else {
                        label = StringCipher.decode(7, "");
                    }
                    if (Integer.parseInt("0") != 0) {
                        step = 5;
                    } else {
                        label = StringDecoder.decode(label, 39);
                    }
                    if (step != 0) {
                        message.append(label);
                        appInfo = packageInfo.applicationInfo;
                    }
                    LogUtil.logInfo(message.append(appInfo.enabled).toString());
                    return false;
                }
            } catch (PackageManager.NameNotFoundException ex) {
                StringBuilder exception = new StringBuilder();
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    factor = 1;
                    divisor = 1;
                } else {
                    seed = StringDecoder.seed();
                    divisor = seed;
                }
                String label;
                if (seed * factor % divisor == 0) {
                    label = "";
                } else {
                    label = StringCipher.decode(91, "");
                }
                LogUtil.logMessage(exception.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 1785) : label).append(ex.getMessage())
                        .toString());
            }
            return isApplicationEnabledSetting(context, packageName);
        }
        int invalidSeed = StringDecoder.seed();
        LogUtil.logMessage(StringDecoder.decode(invalidSeed * 2 % invalidSeed == 0 ? ""
                : StringCipher.decode(89, ""), 107));
        return true;
    }

    public static boolean isApplicationEnabledSetting(final Context context,
                                                      final String packageName) {
        if (context != null && !TextUtils.isEmpty(packageName)) {
            StringBuilder builderString = new StringBuilder();
            int seed;
            int divisor;
            int factor;
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                divisor = 1;
                factor = 1;
            } else {
                seed = StringDecoder.seed();
                factor = 2;
                divisor = seed;
            }
            String label;
            if (seed * factor % divisor == 0) {
                label = "";
            } else {
                label = StringCipher.decode(26, "");
            }
            LogUtil.logInfo(builderString.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 88) : label).append(packageName).toString());
            // Get packageManager object
            PackageManager pm = context.getPackageManager();
            int setting;
            try {
                // Get the application setting from packageManager
                setting = pm.getApplicationEnabledSetting(packageName);
                int step;
                StringBuilder builderInt;
                if (Integer.parseInt("0") != 0) {
                    step = 9;
                    builderInt = null;
                    setting = 1;
                } else {
                    builderInt = new StringBuilder();
                    step = 8;
                }
                int settingSeed;
                int settingFactor;
                int settingDivisor;
                if (step != 0) {
                    settingSeed = StringDecoder.seed();
                    settingFactor = 3;
                    settingDivisor = settingSeed;
                } else {
                    settingSeed = 1;
                    settingDivisor = 1;
                    settingFactor = 1;
                }
                String settingLabel;
                if (settingSeed * settingFactor % settingDivisor != 0) {
                    settingLabel = StringDecoder.decode("", 59);
                } else {
                    settingLabel = "";
                }
                int appendStep;
                if (Integer.parseInt("0") != 0) {
                    appendStep = 7;
                } else {
                    settingLabel = StringDecoder.decode(settingLabel, 125);
                    appendStep = 14;
                }
                if (appendStep != 0) {
                    builderInt.append(settingLabel);
                    builderInt.append(setting);
                }
                LogUtil.logInfo(builderInt.toString());
            } catch (final IllegalArgumentException e) {
                // Return true even if we get exception
                int errorSeed = StringDecoder.seed();
                LogUtil.logMessage(StringDecoder.decode(errorSeed * 3 % errorSeed != 0 ? StringDecoder.decode("", 59)
                        : "", 112));
                return true;
            }
            return ((setting == PackageManager.COMPONENT_ENABLED_STATE_DEFAULT)
                    || (setting == PackageManager.COMPONENT_ENABLED_STATE_ENABLED));
        }
        int invalidSeed = StringDecoder.seed();
        LogUtil.logMessage(StringDecoder.decode(invalidSeed * 2 % invalidSeed == 0 ? "" : StringCipher.decode(34, ""), 108));
        return true;
    }

    /**
     * This method checks the current network status and returns it as an integer value.
     * <p>
     * :param context: Interface to global information about an application environment.
     * :return: integer value representing network status.
     */
    public static int checkNetworkStatus(Context context) {
        LogUtil.enterMethod();
        if (!isCellularNetworkConnected(context)) {
            if (isAirplaneModeOn(context)) {
                int seed = StringDecoder.seed();
                LogUtil.logTrace(StringDecoder.decode(seed * 3 % seed == 0 ? ""
                        : StringCipher.decode(26, ""), 95));
                return 5;
            } else if (!isMobileDataEnabled(context)) {
                int seed = StringDecoder.seed();
                LogUtil.logTrace(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : StringDecoder.decode("", 90), 605));
                return 6;
            } else if (checkCarrierAllowed(context) && (!isDataRoamingEnabled2(context))) {
                int seed = StringDecoder.seed();
                LogUtil.logTrace(StringDecoder.decode(seed * 5 % seed != 0
                        ? StringDecoder.decode("",
                        61) : "", 287));
                return 7;
            }
        }
        if (!isNetworkAvailable(context)) {
            int seed = StringDecoder.seed();
            LogUtil.logTrace(StringDecoder.decode(seed * 4 % seed != 0 ? StringCipher.decode(76, "") : "", -55));
            return 8;
        }
        int seed = StringDecoder.seed();
        LogUtil.logTrace(StringDecoder.decode(seed * 4 % seed != 0 ? StringDecoder.decode("", 14) : "", 114));
        return 2;
    }

    /**
     * This method checks if data roaming is enabled or not
     *
     * @param context - Interface to global information about an application environment.
     * @return boolean true if device has data roaming enabled else false
     */
    public static boolean isDataRoamingEnabled2(final Context context) {
        if (context == null) {
            int seed = StringDecoder.seed();
            String label;
            if (seed * 4 % seed == 0) {
                label = "";
            } else {
                label = StringDecoder.decode("", 59);
            }
            LogUtil.logMessage(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 1003) : label);
            return false;
        }

        boolean isDataRoamingAllowed = false;
        int factor = 5;
        int seed = 1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            int serviceSeed = StringDecoder.seed();
            final TelephonyManager tm =
                    (TelephonyManager) context.getSystemService(StringDecoder.decode(serviceSeed * 2 % serviceSeed != 0
                            ? StringCipher.decode(51, "")
                            : "", 5));
            isDataRoamingAllowed = tm.isDataRoamingEnabled();
        } else {
            ContentResolver cr = context.getContentResolver();
            int keySeed;
            int keyDivisor;
            int keyFactor;
            if (Integer.parseInt("0") != 0) {
                keySeed = 1;
                keyDivisor = 1;
                keyFactor = 1;
            } else {
                keySeed = StringDecoder.seed();
                keyFactor = 2;
                keyDivisor = keySeed;
            }
            String key;
            if (keySeed * keyFactor % keyDivisor != 0) {
                key = StringDecoder.decode("", 58);
            } else {
                key = "";
            }
            if (Settings.Global.getInt(cr, Integer.parseInt("0") == 0 ? StringDecoder.decode(key, 55) : key, 0) != 0) {
                isDataRoamingAllowed = true;
            }
        }
        StringBuilder message = new StringBuilder();
        int divisor;
        if (Integer.parseInt("0") != 0) {
            divisor = 1;
            factor = 1;
        } else {
            seed = StringDecoder.seed();
            divisor = seed;
        }
        String label;
        if (seed * factor % divisor == 0) {
            label = "";
        } else {
            label = StringCipher.decode(115, "");
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 13;
        } else {
            label = StringDecoder.decode(label, 10);
            step = 11;
        }
        if (step != 0) {
            message.append(label);
            message.append(isDataRoamingAllowed);
        }
        LogUtil.logInfo(message.toString());
        return isDataRoamingAllowed;
    }


    /**
     * This method checks the current network status and returns it as an integer value.
     * <p>
     * :param context: interface to global information about an application environment
     * :return: integer value representing network status.
     */
    public static int resolveNetworkStatus(Context context) {
        LogUtil.enterMethod();
        int networkResolvedStatus = checkNetworkStatus(context);
        if ((networkResolvedStatus == 2) &&
                (!isPackageInList(context) || (isCellularNetworkConnected(context)))) {
            int seed = StringDecoder.seed();
            LogUtil.logTrace(StringDecoder.decode(seed * 5 % seed != 0 ? StringCipher.decode(5, "") : "", 98));
            return 24;
        }
        int seed = StringDecoder.seed();
        LogUtil.logTrace(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 44) : "", 1085));
        return networkResolvedStatus;
    }
}
