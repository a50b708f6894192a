package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

import Literals.LiteralDecoder;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.text.TextUtils;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import java.text.SimpleDateFormat;

/**
 * Common utility methods.
 */
public abstract class CommonUtil {
    private static int cachedValue = -1;

    /**
     * check if we have the access permission.
     * @param context - calling application's context
     * @return true if we have the access permission, otherwise false.
     */
    public static boolean isPermissionGranted(Context context) {
        if (context == null) {
            int seed = StringDecoder.seed();
            String msg;
            if (seed * 5 % seed == 0) {
                msg = "";
            } else {
                msg = StringDecoder.decode("", 103);
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 585) : msg);
            return false;
        }

        int seed = StringDecoder.seed();
        if (context.checkSelfPermission(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : LiteralDecoder.decode(88, ""), 5)) == PackageManager.PERMISSION_GRANTED) {
            int seed1 = StringDecoder.seed();
            String msg;
            if (seed1 * 2 % seed1 != 0) {
                msg = StringDecoder.decode("", 118);
            } else {
                msg = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 1395) : msg);
            return true;
        }

        int seed1 = StringDecoder.seed();
        String msg;
        if (seed1 * 3 % seed1 != 0) {
            msg = StringDecoder.decode("", 87);
        } else {
            msg = "";
        }
        LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 3111) : msg);
        return false;
    }

    /**
     * Formats a time in milliseconds with the set pattern.
     * @param timeInMillis - number of milliseconds we are to convert to a date
     * @return String data formatted with the set pattern
     */
    public static String formatDate2(long timeInMillis) {
        int seed = StringDecoder.seed();
        String dfPatn = StringDecoder.decode(seed * 5 % seed == 0 ? ""
                : LiteralDecoder.decode(19, ""), 133);
        SimpleDateFormat formatter = new SimpleDateFormat(
            dfPatn);
        return formatter.format(timeInMillis);
    }

    /**
     * check does app have notification permission.
     * @param context - calling application's context
     * @return true if having notification permission, false if not.
     */
    public static boolean hasNotificationPermission(Context context) {
        LogUtil.enterMethod();
        boolean result = false;
        int sdk = Build.VERSION.SDK_INT;
        if (context != null) {
            if (sdk >= Build.VERSION_CODES.TIRAMISU) {
                int seed = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : LiteralDecoder.decode(79, ""), -17));
                int seed1 = StringDecoder.seed();
                if (context.checkSelfPermission(StringDecoder.decode(seed1 * 3 % seed1 != 0
                        ? StringDecoder.decode("", 1) : "", -32)) ==
                    PackageManager.PERMISSION_GRANTED) {
                    int seed2 = StringDecoder.seed();
                    String msg;
                    if (seed2 * 4 % seed2 != 0) {
                        msg = StringDecoder.decode("", 50);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 10) : msg);
                    if (isDataSaverPromptEnabled(context)) {
                        int seed3 = StringDecoder.seed();
                        LogUtil.logInfo(StringDecoder.decode(seed3 * 2 % seed3 != 0
                                ? StringDecoder.decode("", 17) : "", 44));
                        int seed4 = StringDecoder.seed();
                        if (context.checkSelfPermission(StringDecoder.decode(seed4 * 2 % seed4 != 0
                                ? StringDecoder.decode("", 48) : "", 155)) ==
                            PackageManager.PERMISSION_GRANTED) {
                            int seed5 = StringDecoder.seed();
                            LogUtil.logInfo(StringDecoder.decode(seed5 * 4 % seed5 != 0
                                    ? StringDecoder.decode("", 19) : "", 19));
                            result = true;
                        } else {
                            int seed5 = StringDecoder.seed();
                            String deniedMsg;
                            if (seed5 * 4 % seed5 != 0) {
                                deniedMsg = StringDecoder.decode("", 56);
                            } else {
                                deniedMsg = "";
                            }
                            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(deniedMsg, -44) : deniedMsg);
                        }
                    } else {
                        int seed3 = StringDecoder.seed();
                        LogUtil.logInfo(StringDecoder.decode(seed3 * 4 % seed3 == 0 ? ""
                                : LiteralDecoder.decode(52, ""), 1995));
                        result = true;
                    }
                } else {
                    int seed2 = StringDecoder.seed();
                    String msg;
                    if (seed2 * 2 % seed2 != 0) {
                        msg = StringDecoder.decode("", 34);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 4) : msg);
                }
            } else {
                int seed = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : StringDecoder.decode("", 91), 5));
                int seed1 = StringDecoder.seed();
                if (context.checkSelfPermission(StringDecoder.decode(seed1 * 5 % seed1 != 0
                        ? StringDecoder.decode("", 99) : "", 4)) ==
                    PackageManager.PERMISSION_GRANTED) {
                    int seed2 = StringDecoder.seed();
                    LogUtil.logInfo(StringDecoder.decode(seed2 * 3 % seed2 == 0 ? ""
                            : StringDecoder.decode("", 109), 86));
                    result = true;
                } else {
                    int seed2 = StringDecoder.seed();
                    String msg;
                    if (seed2 * 2 % seed2 != 0) {
                        msg = LiteralDecoder.decode(122, "");
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 665) : msg);
                }
            }
        } else {
            int seed = StringDecoder.seed();
            String msg;
            if (seed * 2 % seed == 0) {
                msg = "";
            } else {
                msg = LiteralDecoder.decode(113, "");
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 351) : msg);
        }
        LogUtil.exitMethod();
        return result;
    }

    /**
     * return current active network capabilities.
     *
     * @param context - calling application's context
     * @return NetworkCapabilities of the active network, or null.
     */
    public static NetworkCapabilities getActiveNetworkCapabilities(Context context) {
        NetworkCapabilities networkCapabilities = null;
        if (context == null) {
            int seed = StringDecoder.seed();
            String msg;
            if (seed * 3 % seed == 0) {
                msg = "";
            } else {
                msg = StringDecoder.decode("", 30);
            }
            LogUtil.logMessage(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 2205) : msg);
        } else {
            int seed = StringDecoder.seed();
            ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(StringDecoder.decode(seed * 4 % seed == 0
                        ? "" : StringDecoder.decode("", 68), 2695));
            Network activeNetwork = connectivityManager.getActiveNetwork();
            if (activeNetwork == null) {
                int seed1 = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(seed1 * 2 % seed1 == 0 ? ""
                        : StringDecoder.decode("", 25), 343));
            } else {
                networkCapabilities = connectivityManager.getNetworkCapabilities(activeNetwork);
            }
            StringBuilder builder = new StringBuilder();
            int factor;
            int multiplier;
            int divisor;
            if (Integer.parseInt("0") != 0) {
                factor = 1;
                multiplier = 1;
                divisor = 1;
            } else {
                factor = StringDecoder.seed();
                multiplier = 3;
                divisor = factor;
            }
            String prefix;
            if (factor * multiplier % divisor == 0) {
                prefix = "";
            } else {
                prefix = LiteralDecoder.decode(51, "");
            }
            LogUtil.logInfo(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(prefix, 78) : prefix)
                    .append(networkCapabilities).toString());
        }
        return networkCapabilities;
    }

    /**
     * Checks a permission on Android versions below 10; from Android 10 on the result is always true.
     * @param context - calling application's context
     * @return true if the permission is granted or not checked, false otherwise.
     */
    public static boolean checkLegacyPermission(Context context) {
        LogUtil.enterMethod();
        boolean result = true;
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < Build.VERSION_CODES.Q) {
            if (context == null) {
                int seed = StringDecoder.seed();
                String msg;
                if (seed * 4 % seed != 0) {
                    msg = LiteralDecoder.decode(71, "");
                } else {
                    msg = "";
                }
                LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 82) : msg);
                result = false;
            } else {
                int seed = StringDecoder.seed();
                if (context.checkSelfPermission(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                        : LiteralDecoder.decode(84, ""), 255)) ==
                    PackageManager.PERMISSION_GRANTED) {
                    int seed1 = StringDecoder.seed();
                    String msg;
                    if (seed1 * 3 % seed1 != 0) {
                        msg = StringDecoder.decode("", 10);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 95) : msg);
                } else {
                    int seed1 = StringDecoder.seed();
                    String msg;
                    if (seed1 * 4 % seed1 != 0) {
                        msg = StringDecoder.decode("", 69);
                    } else {
                        msg = "";
                    }
                    LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 40) : msg);
                    result = false;
                }
            }
        } else {
            int seed = StringDecoder.seed();
            LogUtil.logInfo(StringDecoder.decode(seed * 5 % seed != 0 ? LiteralDecoder.decode(23, "")
                    : "", -74));
        }
        LogUtil.exitMethod();
        return result;
    }

    /**
     * Get the first Character of a String.
     * @param str -- String where we want to get the first character of.
     * @return String.valueOf(char) the character extracted from the provided string.
     */
    public static String firstChar(String str) {
       return String.valueOf(str.charAt(0));
    }

    /**
     * Shows the data saver notification when the app is not in the foreground
     * and Utils.isBackgroundDataAllowed returns true.
     * @param context - used throughout the whole call
     */
    public static void checkAndRefresh(Context context) {
        LogUtil.enterMethod();
        if (context != null) {
            if (!Utils.isAppInForeground(context) && Utils.isBackgroundDataAllowed(context)) {
                showDataSaverNotification(context);
            }
        } else {
            int seed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : LiteralDecoder.decode(121, ""), 6));
        }
        LogUtil.exitMethod();
    }

    /**
     * Retrieves the application name given its package name.
     * @param context - context
     * @param packageName - package name
     * @return name
     */
    public static String getAppLabel(Context context, String packageName) {
        StringBuilder builder = new StringBuilder();
        int parseInt = Integer.parseInt("0");
        int seed = 1;
        int factor;
        int divisor;
        int multiplier;
        if (parseInt != 0) {
            factor = 1;
            divisor = 1;
            multiplier = 1;
        } else {
            factor = StringDecoder.seed();
            divisor = factor;
            multiplier = 3;
        }
        String prefix;
        if (factor * multiplier % divisor != 0) {
            prefix = LiteralDecoder.decode(75, "");
        } else {
            prefix = "";
        }
        LogUtil.logNotice(builder.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(prefix, 1037) : prefix)
                .append(packageName).toString());
        String appLabel = null;
        if (context != null && !TextUtils.isEmpty(packageName)) {
            PackageManager pm = context.getPackageManager();
            try {
                appLabel = PackageManagerCompat.getApplicationInfo(packageName, 0, pm).loadLabel(pm).toString();
            } catch (PackageManager.NameNotFoundException e) {
                int errorSeed = StringDecoder.seed();
                LogUtil.logMessage(StringDecoder.decode(errorSeed * 2 % errorSeed != 0
                        ? StringDecoder.decode("", 106) : "", 3));
            }
            StringBuilder resultBuilder = new StringBuilder();
            int resultMultiplier;
            int resultDivisor;
            if (Integer.parseInt("0") != 0) {
                resultMultiplier = 1;
                resultDivisor = 1;
            } else {
                seed = StringDecoder.seed();
                resultMultiplier = 2;
                resultDivisor = seed;
            }
            String resultPrefix;
            if (seed * resultMultiplier % resultDivisor == 0) {
                resultPrefix = "";
            } else {
                resultPrefix = LiteralDecoder.decode(89, "");
            }
            LogUtil.logTrace(resultBuilder.append(Integer.parseInt("0") == 0
                    ? StringDecoder.decode(resultPrefix, 525) : resultPrefix).append(appLabel).toString());
            return appLabel;
        } else {
            int errorSeed = StringDecoder.seed();
            LogUtil.logMessage(StringDecoder.decode(errorSeed * 5 % errorSeed == 0 ? ""
                    : LiteralDecoder.decode(84, ""), 3127));
        }
        return null;
    }

    /**
     * Post a notification for the specified builder, using the specified identifier.
     * @param notificationManager - notification manager
     * @param id - notification id
     * @param builder - Notification builder
     */
    public static void postNotification(NotificationManager notificationManager, int id, final NotificationBuilder builder) {
        StringBuilder messageBuilder = new StringBuilder();
        int parseInt = Integer.parseInt("0");
        int priorityMultiplier = 3;
        int prioritySeed = 1;
        int headerSeed;
        int headerDivisor;
        int headerMultiplier;
        if (parseInt != 0) {
            headerSeed = 1;
            headerDivisor = 1;
            headerMultiplier = 1;
        } else {
            headerSeed = StringDecoder.seed();
            headerDivisor = headerSeed;
            headerMultiplier = 3;
        }
        String header;
        if (headerSeed * headerMultiplier % headerDivisor != 0) {
            header = StringDecoder.decode("", 12);
        } else {
            header = "";
        }
        int step;
        String check;
        if (Integer.parseInt("0") != 0) {
            step = 15;
            check = "";
        } else {
            header = StringDecoder.decode(header, -40);
            step = 14;
            check = "";
        }
        if (step != 0) {
            messageBuilder.append(header);
            messageBuilder.append(id);
            check = "";
        }

        //Build the notification
        Notification notif;
        if (Integer.parseInt(check) != 0) {
            notif = null;
        } else {
            LogUtil.logNotice(messageBuilder.toString());
            notif = builder.build();
        }
        int postFlag = 5;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            try {
                notif.priority = Notification.PRIORITY_HIGH;
                int priorityDivisor;
                if (Integer.parseInt("0") != 0) {
                    priorityDivisor = 1;
                    priorityMultiplier = 1;
                } else {
                    prioritySeed = StringDecoder.seed();
                    priorityDivisor = prioritySeed;
                }
                LogUtil.logInfo(StringDecoder.decode(prioritySeed * priorityMultiplier % priorityDivisor != 0
                        ? StringDecoder.decode("", 67) : "", 1485));
            }
            catch (NoSuchFieldError e) {
                int seed = StringDecoder.seed();
                LogUtil.logMessage(StringDecoder.decode(seed * 5 % seed == 0 ? ""
                        : LiteralDecoder.decode(38, ""), 5));
            }
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int seed = StringDecoder.seed();
            String checkMsg;
            if (seed * 3 % seed == 0) {
                checkMsg = "";
            } else {
                checkMsg = LiteralDecoder.decode(63, "");
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(checkMsg, -70) : checkMsg);
            if (notificationManager.areNotificationsEnabled()) {
                int seed1 = StringDecoder.seed();
                String msg;
                if (seed1 * 2 % seed1 != 0) {
                    msg = StringDecoder.decode("", 27);
                } else {
                    msg = "";
                }
                if (Integer.parseInt("0") == 0) {
                    msg = StringDecoder.decode(msg, 375);
                    postFlag = 8;
                }
                if (postFlag != 0) {
                    LogUtil.logInfo(msg);
                    notificationManager.notify(id, notif);
                }

                postGroupSummary(builder.getContext(), notificationManager, notif);

            } else {
                int seed1 = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(seed1 * 3 % seed1 == 0 ? ""
                        : LiteralDecoder.decode(110, ""), 7));
            }
        } else {
            int seed = StringDecoder.seed();
            String msg;
            if (seed * 2 % seed != 0) {
                msg = StringDecoder.decode("", 79);
            } else {
                msg = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(msg, 915) : msg);
            notificationManager.notify(id, notif);
            postGroupSummary(builder.getContext(), notificationManager, notif);
        }
        LogUtil.exitMethod();
    }

}
