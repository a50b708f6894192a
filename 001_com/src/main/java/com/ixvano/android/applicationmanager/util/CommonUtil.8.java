package com.ixvano.android.applicationmanager.util;

import codec.StringDecoder;

import cipher.TextDecoder;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.window.OnBackInvokedCallback;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public abstract class CommonUtil {
    private static int cachedState = -1;
    private static OnBackInvokedCallback onBackInvokedCallback;

    public static boolean isNetworkReady(Context context) {
        LogUtil.enterMethod();
        boolean packageValid = isAppPackageValid(context);
        int logKey = 1;
        if (packageValid) {
            int key;
            int divisor;
            int shift;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                shift = 1;
            } else {
                key = TextDecoder.key();
                shift = 25;
                divisor = key;
            }
            LogUtil.logTrace(TextDecoder.decode(shift,
                    key * 5 % divisor == 0 ? ""
                    : StringDecoder.decode("", 40)));
            return true;
        }
        // Check the SIM state
        boolean simReady = isSimReady(context);
        int step;
        StringBuilder builder;
        String text;
        if (Integer.parseInt("0") != 0) {
            step = 6;
            builder = null;
            text = "";
            simReady = true;
        } else {
            builder = new StringBuilder();
            text = "";
            step = 7;
        }
        int shift;
        if (step != 0) {
            shift = 133;
            text = "";
        } else {
            shift = 1;
        }
        int factor;
        int divisor;
        if (Integer.parseInt(text) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            logKey = TextDecoder.key();
            factor = 4;
            divisor = logKey;
        }
        String message = TextDecoder.decode(shift, logKey * factor % divisor != 0 ? TextDecoder.decode(105, "") : "");
        if (Integer.parseInt("0") == 0) {
            builder.append(message);
            builder.append(simReady);
        }
        LogUtil.logTrace(builder.toString());
        return simReady;
    }

    public static boolean isSimReady(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            int key = StringDecoder.key();
            LogUtil.logMessage(StringDecoder.decode(key * 3 % key == 0 ? "" : StringDecoder.decode("", 80), -118));
            return false;
        }
        int key = StringDecoder.key();
        Object systemService = context.getSystemService(StringDecoder.decode(key * 2 % key == 0 ? ""
                : StringDecoder.decode("", 92), 92));
        int state;
        if (Integer.parseInt("0") != 0) {
            state = 1;
        } else {
            state = ((TelephonyManager) systemService).getSimState();
        }
        // SIM_STATE_ABSENT
        if (state == 1) {
            int messageKey = StringDecoder.key();
            LogUtil.logMessage(StringDecoder.decode(messageKey * 3 % messageKey == 0 ? ""
                    : StringDecoder.decode("", 9), 3));
            return false;
        }
        // SIM_STATE_UNKNOWN
        if (state == 0) {
            if (CommonUtil.isAirplaneModeOn(context)) {
                int messageKey = StringDecoder.key();
                LogUtil.logFatal(StringDecoder.decode(messageKey * 3 % messageKey == 0 ? "" : StringDecoder.decode("", 107), 6));
                return true;
            }
            int messageKey = StringDecoder.key();
            LogUtil.logMessage(StringDecoder.decode(messageKey * 4 % messageKey != 0 ? TextDecoder.decode(21, "")
                    : "", 6));
            return false;
        }
        LogUtil.exitMethod();
        return true;
    }

    public static boolean isMobileDataEnabled(Context context) {
        if (context == null) {
            int key = StringDecoder.key();
            LogUtil.logMessage(StringDecoder.decode(key * 5 % key == 0 ? ""
                    : StringDecoder.decode("", 68), 30));
            return true;
        }
        int guardTen = 10;
        int guardFive = 5;
        int guardThree = 3;
        int guardFourteen = 14;
        int guardFour = 4;
        boolean dataEnabled;
        int resultGuard;
        resolved: {
            SecurityException securityException;
            onSecurity: {
                NoSuchMethodException noSuchMethodException;
                onNoSuchMethod: {
                    ClassNotFoundException classNotFoundException;
                    onClassNotFound: {
                        IllegalArgumentException illegalArgumentException;
                        onIllegalArgument: {
                            IllegalAccessException illegalAccessException;
                            onIllegalAccess: {
                                InvocationTargetException invocationTargetException;
                                onInvocationTarget: {
                                    NullPointerException nullPointerException;
                                    onNullPointer: {
                                        Class[] parameterTypes;
                                        int methodKey;
                                        Class<TelephonyManager> managerClass;
                                        legacyLookup: {
                                            try {
                                                if (false) {
                                                    throw (NoSuchMethodException) null;
                                                }
                                                if (false) {
                                                    throw (IllegalAccessException) null;
                                                }
                                                if (false) {
                                                    throw (InvocationTargetException) null;
                                                }
                                                int key = StringDecoder.key();
                                                String className;
                                                if (key * 2 % key == 0) {
                                                    className = "";
                                                } else {
                                                    className = TextDecoder.decode(41, "");
                                                }
                                                Class.forName(Integer.parseInt("0") == 0 ? StringDecoder.decode(className, 110) : className);
                                                // Android 8.0 and later expose isDataEnabled directly; older versions use reflection
                                                if (Build.VERSION.SDK_INT >= 26) {
                                                    int serviceKey = StringDecoder.key();
                                                    dataEnabled = ((TelephonyManager) context.getSystemService(StringDecoder.decode(serviceKey
                                                            * 2 % serviceKey == 0 ? "" : StringDecoder.decode("", 40), 108)))
                                                            .isDataEnabled();
                                                    resultGuard = 1;
                                                    break resolved;
                                                }
                                                parameterTypes = new Class[0];
                                                if (Integer.parseInt("0") != 0) {
                                                    parameterTypes = null;
                                                    resultGuard = 1;
                                                    methodKey = 1;
                                                    managerClass = null;
                                                    break legacyLookup;
                                                }
                                                methodKey = StringDecoder.key();
                                            } catch (SecurityException ex) {
                                                securityException = ex;
                                                break onSecurity;
                                            } catch (NoSuchMethodException ex) {
                                                noSuchMethodException = ex;
                                                break onNoSuchMethod;
                                            } catch (ClassNotFoundException ex) {
                                                classNotFoundException = ex;
                                                break onClassNotFound;
                                            } catch (IllegalArgumentException ex) {
                                                illegalArgumentException = ex;
                                                break onIllegalArgument;
                                            } catch (IllegalAccessException ex) {
                                                illegalAccessException = ex;
                                                break onIllegalAccess;
                                            } catch (InvocationTargetException ex) {
                                                invocationTargetException = ex;
                                                break onInvocationTarget;
                                            } catch (NullPointerException ex) {
                                                nullPointerException = ex;
                                                break onNullPointer;
                                            }
                                            resultGuard = 1;
                                            managerClass = TelephonyManager.class;
                                        }
                                        try {
                                            if (false) {
                                                throw (ClassNotFoundException) null;
                                            }
                                            String methodName;
                                            if (methodKey * 3 % methodKey != 0) {
                                                methodName = StringDecoder.decode("", 63);
                                            } else {
                                                methodName = "";
                                            }
                                            Method declaredMethod = managerClass.getDeclaredMethod(Integer.parseInt("0") == 0
                                                    ? StringDecoder.decode(methodName, 211) : methodName, parameterTypes);
                                            int serviceKey = StringDecoder.key();
                                            dataEnabled = (Boolean) declaredMethod.invoke((TelephonyManager) context.getSystemService(StringDecoder.decode(serviceKey
                                                    * 2 % serviceKey != 0
                                                    ? TextDecoder.decode(96,
                                                    "")
                                                    : "", 5)));
                                            break resolved;
                                        } catch (SecurityException ex) {
                                            securityException = ex;
                                            break onSecurity;
                                        } catch (NoSuchMethodException ex) {
                                            noSuchMethodException = ex;
                                            break onNoSuchMethod;
                                        } catch (ClassNotFoundException ex) {
                                            classNotFoundException = ex;
                                            break onClassNotFound;
                                        } catch (IllegalArgumentException ex) {
                                            illegalArgumentException = ex;
                                            break onIllegalArgument;
                                        } catch (IllegalAccessException ex) {
                                            illegalAccessException = ex;
                                            break onIllegalAccess;
                                        } catch (InvocationTargetException ex) {
                                            invocationTargetException = ex;
                                            break onInvocationTarget;
                                        } catch (NullPointerException ex) {
                                            nullPointerException = ex;
                                        }
                                    }
                                    StringBuilder builder = new StringBuilder();
                                    int key;
                                    int divisor;
                                    if (Integer.parseInt("0") != 0) {
                                        key = 1;
                                        divisor = 1;
                                        guardFour = 1;
                                    } else {
                                        key = StringDecoder.key();
                                        divisor = key;
                                    }
                                    String message;
                                    if (key * guardFour % divisor == 0) {
                                        message = "";
                                    } else {
                                        message = TextDecoder.decode(87, "");
                                    }
                                    int step;
                                    if (Integer.parseInt("0") != 0) {
                                        step = 11;
                                    } else {
                                        message = StringDecoder.decode(message, -91);
                                        step = 14;
                                    }
                                    if (step != 0) {
                                        builder.append(message);
                                        builder.append(nullPointerException);
                                    }
                                    LogUtil.logErrorWithException(builder.toString(), nullPointerException);
                                    return true;
                                }
                                StringBuilder builder = new StringBuilder();
                                int key;
                                int divisor;
                                if (Integer.parseInt("0") != 0) {
                                    key = 1;
                                    divisor = 1;
                                    guardFive = 1;
                                } else {
                                    key = StringDecoder.key();
                                    divisor = key;
                                }
                                String message;
                                if (key * guardFive % divisor != 0) {
                                    message = TextDecoder.decode(96, "");
                                } else {
                                    message = "";
                                }
                                if (Integer.parseInt("0") != 0) {
                                    guardFourteen = 6;
                                } else {
                                    message = StringDecoder.decode(message, -81);
                                }
                                if (guardFourteen != 0) {
                                    builder.append(message);
                                    builder.append(invocationTargetException);
                                }
                                LogUtil.logVerbose(builder.toString());
                                return true;
                            }
                            StringBuilder builder = new StringBuilder();
                            int key;
                            int divisor;
                            if (Integer.parseInt("0") != 0) {
                                key = 1;
                                divisor = 1;
                                guardFour = 1;
                            } else {
                                key = StringDecoder.key();
                                divisor = key;
                            }
                            String message;
                            if (key * guardFour % divisor != 0) {
                                message = TextDecoder.decode(26, "");
                            } else {
                                message = "";
                            }
                            int step;
                            if (Integer.parseInt("0") != 0) {
                                step = 14;
                            } else {
                                message = StringDecoder.decode(message, 10);
                                step = 11;
                            }
                            if (step != 0) {
                                builder.append(message);
                                builder.append(illegalAccessException);
                            }
                            LogUtil.logVerbose(builder.toString());
                            return true;
                        }
                        StringBuilder builder = new StringBuilder();
                        int key;
                        int divisor;
                        int factor;
                        if (Integer.parseInt("0") != 0) {
                            key = 1;
                            divisor = 1;
                            factor = 1;
                        } else {
                            key = StringDecoder.key();
                            divisor = key;
                            factor = 4;
                        }
                        String message;
                        if (key * factor % divisor != 0) {
                            message = TextDecoder.decode(33, "");
                        } else {
                            message = "";
                        }
                        if (Integer.parseInt("0") != 0) {
                            guardThree = 8;
                        } else {
                            message = StringDecoder.decode(message, 4);
                        }
                        if (guardThree != 0) {
                            builder.append(message);
                            builder.append(illegalArgumentException);
                        }
                        LogUtil.logVerbose(builder.toString());
                        return true;
                    }
                    StringBuilder builder = new StringBuilder();
                    int key;
                    int divisor;
                    if (Integer.parseInt("0") != 0) {
                        key = 1;
                        divisor = 1;
                        guardFour = 1;
                    } else {
                        key = StringDecoder.key();
                        divisor = key;
                    }
                    String message;
                    if (key * guardFour % divisor != 0) {
                        message = StringDecoder.decode("", 17);
                    } else {
                        message = "";
                    }
                    if (Integer.parseInt("0") != 0) {
                        guardFourteen = 12;
                    } else {
                        message = StringDecoder.decode(message, 202);
                    }
                    if (guardFourteen != 0) {
                        builder.append(message);
                        builder.append(classNotFoundException);
                    }
                    LogUtil.logVerbose(builder.toString());
                    return true;
                }
                StringBuilder builder = new StringBuilder();
                int key;
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    key = 1;
                    divisor = 1;
                    guardThree = 1;
                } else {
                    key = StringDecoder.key();
                    divisor = key;
                }
                String message;
                if (key * guardThree % divisor == 0) {
                    message = "";
                } else {
                    message = StringDecoder.decode("", 30);
                }
                int step;
                if (Integer.parseInt("0") != 0) {
                    step = 13;
                } else {
                    message = StringDecoder.decode(message, 97);
                    step = 14;
                }
                if (step != 0) {
                    builder.append(message);
                    builder.append(noSuchMethodException);
                }
                LogUtil.logVerbose(builder.toString());
                return true;
            }
            StringBuilder builder = new StringBuilder();
            int key;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                key = 1;
                divisor = 1;
                guardThree = 1;
            } else {
                key = StringDecoder.key();
                divisor = key;
            }
            String message;
            if (key * guardThree % divisor == 0) {
                message = "";
            } else {
                message = StringDecoder.decode("", 43);
            }
            if (Integer.parseInt("0") != 0) {
                guardTen = 9;
            } else {
                message = StringDecoder.decode(message, -50);
            }
            if (guardTen != 0) {
                builder.append(message);
                builder.append(securityException);
            }
            LogUtil.logVerbose(builder.toString());
            return true;
        }
        StringBuilder builder = new StringBuilder();
        int key;
        if (Integer.parseInt("0") != 0) {
            key = 1;
        } else {
            key = StringDecoder.key();
            resultGuard = 4;
        }
        String message;
        if (key * resultGuard % key == 0) {
            message = "";
        } else {
            message = StringDecoder.decode("", 46);
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 9;
        } else {
            message = StringDecoder.decode(message, 93);
            step = 13;
        }
        if (step != 0) {
            builder.append(message);
            builder.append(dataEnabled);
        }
        LogUtil.logInfo(builder.toString());
        return dataEnabled;
    }

    public static void upgradePermissionState(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            int key = StringDecoder.key();
            LogUtil.logVerbose(StringDecoder.decode(key * 4 % key == 0 ? ""
                    : StringDecoder.decode("", 74), 23));
            LogUtil.exitMethod();
            return;
        }
        int count = Utils.getStoredCount(context);
        if (count < 5) {
            CommonUtil.showDataSaverNotification(context);
            // Android 13 and later need a runtime permission check before counting
            if (Build.VERSION.SDK_INT >= 33) {
                int key = StringDecoder.key();
                LogUtil.logInfo(StringDecoder.decode(key * 2 % key != 0 ? TextDecoder.decode(15, "") : "", 45));
                int permissionKey = StringDecoder.key();
                // 0 is PackageManager.PERMISSION_GRANTED
                if (context.checkSelfPermission(StringDecoder.decode(permissionKey * 4 % permissionKey != 0 ? TextDecoder.decode(77, "")
                        : "",
                        48)) != 0) {
                    int messageKey = StringDecoder.key();
                    LogUtil.logInfo(StringDecoder.decode(messageKey * 4 % messageKey != 0 ? StringDecoder.decode("", 17)
                            : "",
                            115));
                } else {
                    int messageKey = StringDecoder.key();
                    LogUtil.logInfo(StringDecoder.decode(messageKey * 5 % messageKey == 0
                            ? ""
                            : TextDecoder.decode(58, ""), -65));
                    count++;
                }
            } else {
                int key = StringDecoder.key();
                LogUtil.logInfo(StringDecoder.decode(key * 5 % key == 0 ? "" : TextDecoder.decode(26, ""), -47));
                count++;
            }
            Utils.savePreferenceValue(context, count);
        }
        LogUtil.exitMethod();
    }

}
