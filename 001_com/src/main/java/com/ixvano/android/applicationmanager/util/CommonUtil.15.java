package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;

import textcodec.TextDecoder;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Pair;
import android.window.OnBackInvokedCallback;

import androidx.preference.PreferenceManager;
import com.ixvano.android.applicationmanager.DataSaverConfirmActivity;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.firebase.CustomEvent;
import com.ixvano.android.applicationmanager.firebase.EventError;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import com.ixvano.android.applicationmanager.storenative.MultiApplicationDownloadActivity;
import java.util.Comparator;

public abstract class CommonUtil {
    private static OnBackInvokedCallback backCallback;

    private static int cachedState = -1;

    private static AlertDialog dialog;

    public static class QuereComparator implements Comparator<Pair<String, String>> {
        @Override
        public int compare(Pair<String, String> p1, Pair<String, String> p2) {
            Object first = p1.first;
            int guard = Integer.parseInt("0");
            String key2 = null;
            String guardText;
            String key1;
            int step;
            if (guard != 0) {
                guardText = "";
                key1 = null;
                step = 4;
            } else {
                key1 = (String) first;
                first = p2.first;
                step = 14;
                guardText = "";
            }
            int lastSeed = 1;
            int length1;
            if (step != 0) {
                key2 = (String) first;
                length1 = key1.length();
                guardText = "";
                step = 0;
            } else {
                step += 9;
                length1 = 1;
            }
            int guard1 = Integer.parseInt(guardText);
            int thirdShift = 5;
            int firstShift;
            if (guard1 != 0) {
                step += 15;
                firstShift = 1;
            } else {
                step += 5;
                firstShift = 28;
            }
            int firstSeed;
            int firstDivisor;
            int firstFactor;
            if (step != 0) {
                firstSeed = TextDecoder.seed();
                firstDivisor = firstSeed;
                firstFactor = 3;
            } else {
                firstSeed = 1;
                firstDivisor = 1;
                firstFactor = 1;
            }
            if (length1 == TextDecoder.decode(firstShift,
                    firstSeed * firstFactor % firstDivisor != 0 ? TextDecoder.decode(8, "") : "").length() + 1) {
                key1 = CommonUtil.normalizeQueryKey(key1);
            }
            int length2 = key2.length();
            int secondStep;
            int secondShift;
            if (Integer.parseInt("0") != 0) {
                secondStep = 10;
                secondShift = 1;
            } else {
                secondStep = 13;
                secondShift = 4;
            }
            int secondSeed;
            int secondDivisor;
            int secondFactor;
            if (secondStep != 0) {
                secondSeed = TextDecoder.seed();
                secondDivisor = secondSeed;
                secondFactor = 3;
            } else {
                secondSeed = 1;
                secondDivisor = 1;
                secondFactor = 1;
            }
            if (length2 == TextDecoder.decode(secondShift,
                    secondSeed * secondFactor % secondDivisor == 0 ? "" : TextDecoder.decode(107, "")).length() + 1) {
                key2 = CommonUtil.normalizeQueryKey(key2);
            }
            int topSeed;
            int topDivisor;
            int topShift;
            if (Integer.parseInt("0") != 0) {
                topSeed = 1;
                topDivisor = 1;
                topShift = 1;
            } else {
                topSeed = TextDecoder.seed();
                topShift = 173;
                topDivisor = topSeed;
            }
            if (TextDecoder.decode(topShift, topSeed * 4 % topDivisor != 0 ? StringDecoder.decode("", 91) : "").equals(key2)) {
                return 1;
            }
            int bottomSeed;
            int bottomDivisor;
            int bottomShift;
            if (Integer.parseInt("0") != 0) {
                bottomSeed = 1;
                bottomDivisor = 1;
                bottomShift = 1;
            } else {
                bottomSeed = TextDecoder.seed();
                bottomShift = 143;
                bottomDivisor = bottomSeed;
            }
            if (TextDecoder.decode(bottomShift, bottomSeed * 2 % bottomDivisor != 0 ? StringDecoder.decode("", 99) : "")
                    .equals(key1)) {
                return -1;
            }
            int thirdSeed;
            int thirdDivisor;
            if (Integer.parseInt("0") != 0) {
                thirdSeed = 1;
                thirdDivisor = 1;
                thirdShift = 1;
            } else {
                thirdSeed = TextDecoder.seed();
                thirdDivisor = thirdSeed;
            }
            int thirdRemainder = thirdSeed * 3 % thirdDivisor;
            String emptyText = "";
            if (!TextDecoder.decode(thirdShift, thirdRemainder != 0 ? TextDecoder.decode(71, "") : "").equals(key1)) {
                int fourthSeed;
                int fourthDivisor;
                int fourthShift;
                if (Integer.parseInt("0") != 0) {
                    fourthSeed = 1;
                    fourthDivisor = 1;
                    fourthShift = 1;
                } else {
                    fourthSeed = TextDecoder.seed();
                    fourthDivisor = fourthSeed;
                    fourthShift = 4;
                }
                if (TextDecoder.decode(fourthShift, fourthSeed * 4 % fourthDivisor == 0 ? "" : TextDecoder.decode(12, "")).equals(key2)) {
                    return 1;
                }
            }
            int fifthSeed;
            int fifthDivisor;
            int fifthShift;
            if (Integer.parseInt("0") != 0) {
                fifthSeed = 1;
                fifthDivisor = 1;
                fifthShift = 1;
            } else {
                fifthSeed = TextDecoder.seed();
                fifthShift = 6;
                fifthDivisor = fifthSeed;
            }
            if (TextDecoder.decode(fifthShift,
                    fifthSeed * 3 % fifthDivisor == 0 ? ""
                    : StringDecoder.decode("", 122))
                    .equals(key1)) {
                int lastDivisor;
                int lastShift;
                if (Integer.parseInt("0") != 0) {
                    lastDivisor = 1;
                    lastShift = 1;
                } else {
                    lastSeed = TextDecoder.seed();
                    lastShift = 37;
                    lastDivisor = lastSeed;
                }
                if (!TextDecoder.decode(lastShift,
                        lastSeed * 3 % lastDivisor != 0
                        ? TextDecoder.decode(12,
                        "")
                        : emptyText).equals(key2)) {
                    return -1;
                }
            }
            return 0;
        }
    }


    public interface OnCloseErrorDialog {
        void onClose();
    }


    // Schedules an exact alarm that also fires while the device is idle.
    public static void scheduleExactAlarm(AlarmManager manager, int alarmType, long triggerAtMillis,
                                          PendingIntent operation) {
        LogUtil.enterMethod();
        if (manager == null) {
            int seed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(seed * 2 % seed == 0 ? ""
                    : TextDecoder.decode(74, ""), 58));
            LogUtil.exitMethod();
            return;
        }
        if (alarmType != AlarmManager.ELAPSED_REALTIME_WAKEUP && alarmType != AlarmManager.ELAPSED_REALTIME) {
            int seed = StringDecoder.seed();
            LogUtil.logInfoTimed(StringDecoder.decode(seed * 3 % seed != 0 ? StringDecoder.decode("", 104) : "", 483),
                    triggerAtMillis);
        } else {
            int seed = StringDecoder.seed();
            LogUtil.logDebugTimed(StringDecoder.decode(seed * 4 % seed != 0 ? TextDecoder.decode(27, "") : "", -23),
                    triggerAtMillis);
        }
        int seed = StringDecoder.seed();
        String message = seed * 5 % seed != 0 ? StringDecoder.decode("", 107)
                : "";
        if (Integer.parseInt("0") == 0) {
            LogUtil.logFatal(StringDecoder.decode(message, 377));
        }
        manager.setExactAndAllowWhileIdle(alarmType, triggerAtMillis, operation);
        LogUtil.exitMethod();
    }


    public static Intent createDownloadIntent(Context context, String packageName, String categoryName) {
        StringBuilder builder = new StringBuilder();
        int guard = Integer.parseInt("0");
        int seed = 1;
        int firstSeed;
        int firstDivisor;
        int firstFactor;
        if (guard != 0) {
            firstSeed = 1;
            firstDivisor = 1;
            firstFactor = 1;
        } else {
            firstSeed = StringDecoder.seed();
            firstDivisor = firstSeed;
            firstFactor = 4;
        }
        String packageLabel;
        if (firstSeed * firstFactor % firstDivisor == 0) {
            packageLabel = "";
        } else {
            packageLabel = StringDecoder.decode("", 21);
        }
        String guardText;
        int step;
        if (Integer.parseInt("0") != 0) {
            guardText = "";
            step = 4;
        } else {
            packageLabel = StringDecoder.decode(packageLabel, 4);
            step = 12;
            guardText = "";
        }
        if (step != 0) {
            builder.append(packageLabel);
            builder.append(packageName);
            guardText = "";
        }
        int factor;
        int divisor;
        if (Integer.parseInt(guardText) != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = StringDecoder.seed();
            factor = 3;
            divisor = seed;
        }
        String categoryLabel;
        if (seed * factor % divisor == 0) {
            categoryLabel = "";
        } else {
            categoryLabel = StringDecoder.decode("", 4);
        }
        int secondStep;
        if (Integer.parseInt("0") != 0) {
            secondStep = 13;
        } else {
            categoryLabel = StringDecoder.decode(categoryLabel, 253);
            secondStep = 14;
        }
        if (secondStep != 0) {
            builder.append(categoryLabel);
            builder.append(categoryName);
        }
        LogUtil.logNotice(builder.toString());
        Intent intent = new Intent();
        if (context != null) {
            intent.setClass(context, MultiApplicationDownloadActivity.class);
            if (packageName != null) {
                int extraSeed = StringDecoder.seed();
                intent.putExtra(StringDecoder.decode(extraSeed * 3 % extraSeed != 0 ? TextDecoder.decode(6, "") : "", 6),
                        packageName);
            }
            if (categoryName != null) {
                int extraSeed = StringDecoder.seed();
                intent.putExtra(StringDecoder.decode(extraSeed * 2 % extraSeed != 0 ? TextDecoder.decode(102, "") : "", 103),
                        categoryName);
            }
        } else {
            int errorSeed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(errorSeed * 2 % errorSeed != 0 ? StringDecoder.decode("", 98) : "", 715));
        }
        LogUtil.exitMethod();
        return intent;
    }


    public static void showDataSaverNotification(Context context) {
        LogUtil.enterMethod();
        if (context == null) {
            int seed = StringDecoder.seed();
            LogUtil.logVerbose(StringDecoder.decode(seed * 4 % seed == 0 ? ""
                    : TextDecoder.decode(92, ""), 3009));
            LogUtil.exitMethod();
            return;
        }
        int messageSeed;
        int reasonSeed;
        CustomEvent event = new EventError(NotificationTriggerError.SOther.formatMessage(
                StringDecoder.decode((messageSeed = StringDecoder.seed()) * 2 % messageSeed != 0
                        ? TextDecoder.decode(114, "") : "", 161)),
                StringDecoder.decode((reasonSeed = StringDecoder.seed()) * 5 % reasonSeed == 0
                        ? "" : StringDecoder.decode("", 18), -39));
        String guardText = "";
        int guard = Integer.parseInt("0");
        String emptyText = "";
        Notification notification = null;
        int step;
        NotificationBuilder builder;
        String stepText;
        if (guard != 0) {
            step = 11;
            stepText = "";
            builder = null;
        } else {
            event.logEvent(context);
            builder = new NotificationBuilder(context);
            step = 15;
            stepText = "";
        }
        int offset = 0;
        if (step != 0) {
            builder.setSmallIcon(android.R.drawable.ic_menu_info_details);
            stepText = "";
            step = 0;
        } else {
            step += 7;
            builder = null;
        }
        String text;
        if (Integer.parseInt(stepText) != 0) {
            step += 10;
            text = null;
        } else {
            text = context.getString(R.string.notify);
            step += 3;
            stepText = "";
        }
        String title;
        if (step != 0) {
            String string = context.getString(R.string.data_saver_notification_text);
            stepText = "";
            title = text;
            text = string;
            step = 0;
        } else {
            step += 7;
            title = null;
        }
        if (Integer.parseInt(stepText) != 0) {
            step += 10;
            text = null;
        } else {
            builder.setContentTitle(title);
            step += 12;
            stepText = "";
        }
        int textStep;
        if (step != 0) {
            builder.setContentText2(text);
            stepText = "";
            textStep = 0;
        } else {
            textStep = step + 15;
        }
        int tickerGuard = Integer.parseInt(stepText);
        int olderStep = 14;
        int tickerStep;
        String ticker;
        if (tickerGuard != 0) {
            tickerStep = textStep + 15;
            ticker = null;
        } else {
            ticker = context.getString(R.string.data_saver_notification_ticker);
            tickerStep = textStep + 14;
            stepText = "";
        }
        int intentStep;
        if (tickerStep != 0) {
            builder.setTicker(ticker);
            stepText = "";
            intentStep = 0;
        } else {
            intentStep = tickerStep + 15;
        }
        int whenGuard = Integer.parseInt(stepText);
        int newerFactor = 4;
        if (whenGuard != 0) {
            intentStep += 4;
        } else {
            builder.setWhen(System.currentTimeMillis());
            intentStep += 9;
            stepText = "";
        }
        Intent intent;
        if (intentStep != 0) {
            intent = new Intent(context, DataSaverConfirmActivity.class);
            stepText = "";
            intentStep = 0;
        } else {
            intentStep += 9;
            intent = null;
        }
        if (Integer.parseInt(stepText) != 0) {
            intentStep += 12;
            intent = null;
        } else {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentStep += 15;
            stepText = "";
        }
        PendingIntent pendingIntent;
        if (intentStep != 0) {
            pendingIntent = PendingIntentCompat.getActivity(context, 40001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            stepText = "";
        } else {
            pendingIntent = null;
        }
        if (Integer.parseInt(stepText) == 0) {
            builder.setContentIntent(pendingIntent);
        }
        builder.setFlags(Notification.FLAG_AUTO_CANCEL);
        int serviceSeed = StringDecoder.seed();
        Object systemService = context.getSystemService(StringDecoder.decode(serviceSeed * 3 % serviceSeed != 0
                ? StringDecoder.decode("", 98)
                : "", 4));
        NotificationManager manager;
        if (Integer.parseInt("0") != 0) {
            manager = null;
        } else {
            manager = (NotificationManager) systemService;
            notification = builder.build();
        }
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt < Build.VERSION_CODES.O) {
            notification.priority = Notification.PRIORITY_DEFAULT;
        }
        int newerStep = 13;
        int olderFactor = 5;
        int logSeed = 1;
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the notification is posted only while notifications are allowed.
            int checkSeed = StringDecoder.seed();
            String checkMessage;
            if (checkSeed * 3 % checkSeed != 0) {
                checkMessage = StringDecoder.decode("", 27);
            } else {
                checkMessage = "";
            }
            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(checkMessage, 4) : checkMessage);
            if (manager.areNotificationsEnabled()) {
                int postSeed = StringDecoder.seed();
                String postMessage;
                if (postSeed * 3 % postSeed == 0) {
                    postMessage = "";
                } else {
                    postMessage = StringDecoder.decode("", 23);
                }
                if (Integer.parseInt("0") != 0) {
                    emptyText = "";
                } else {
                    postMessage = StringDecoder.decode(postMessage, 2583);
                    newerStep = 4;
                }
                if (newerStep != 0) {
                    LogUtil.logInfo(postMessage);
                    manager.notify(40001, notification);
                } else {
                    offset = newerStep + 10;
                    guardText = emptyText;
                }
                int groupStep;
                if (Integer.parseInt(guardText) != 0) {
                    groupStep = offset + 5;
                } else {
                    trimLeadingCharacterPostGroup(context, manager, notification);
                    groupStep = offset + 15;
                }
                int divisor;
                if (groupStep != 0) {
                    logSeed = StringDecoder.seed();
                    divisor = logSeed;
                } else {
                    divisor = 1;
                    newerFactor = 1;
                }
                LogUtil.logInfo(StringDecoder.decode(logSeed * newerFactor % divisor != 0 ? TextDecoder.decode(110, "")
                        : "", -88));
            } else {
                int disabledSeed = StringDecoder.seed();
                LogUtil.logInfo(StringDecoder.decode(disabledSeed * 3 % disabledSeed != 0 ? TextDecoder.decode(84, "")
                        : "", 90));
            }
        } else {
            int checkSeed = StringDecoder.seed();
            String postMessage;
            if (checkSeed * 4 % checkSeed == 0) {
                postMessage = "";
            } else {
                postMessage = StringDecoder.decode("", 86);
            }
            if (Integer.parseInt("0") != 0) {
                emptyText = "";
                olderStep = 13;
            } else {
                postMessage = StringDecoder.decode(postMessage, 70);
            }
            if (olderStep != 0) {
                LogUtil.logInfo(postMessage);
                manager.notify(40001, notification);
            } else {
                offset = olderStep + 9;
                guardText = emptyText;
            }
            if (Integer.parseInt(guardText) != 0) {
                offset += 10;
            } else {
                trimLeadingCharacterPostGroup(context, manager, notification);
                offset += 9;
            }
            int divisor;
            if (offset != 0) {
                logSeed = StringDecoder.seed();
                divisor = logSeed;
            } else {
                divisor = 1;
                olderFactor = 1;
            }
            LogUtil.logInfo(StringDecoder.decode(logSeed * olderFactor % divisor == 0 ? "" : TextDecoder.decode(105, ""), 163));
        }
        LogUtil.exitMethod();
    }

    public static boolean isDataSaverPromptEnabled(Context context) {
        LogUtil.enterMethod();
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        int seed = StringDecoder.seed();
        String key = StringDecoder.decode(seed * 4 % seed == 0 ? ""
                : StringDecoder.decode("", 45), 204);
        int logSeed = 1;
        boolean enabled = preferences.getBoolean(key, true);
        int step;
        StringBuilder builder;
        if (Integer.parseInt("0") != 0) {
            step = 5;
            builder = null;
            enabled = true;
        } else {
            builder = new StringBuilder();
            step = 14;
        }
        int factor;
        int divisor;
        if (step != 0) {
            logSeed = StringDecoder.seed();
            factor = 3;
            divisor = logSeed;
        } else {
            factor = 1;
            divisor = 1;
        }
        String label = logSeed * factor % divisor != 0 ? StringDecoder.decode("", 73) : "";
        if (Integer.parseInt("0") == 0) {
            builder.append(StringDecoder.decode(label, 33));
        }
        LogUtil.logTrace(builder.append(enabled).toString());
        return enabled;
    }


    public static void setDataSaverPromptEnabled(Context context, boolean value) {
        LogUtil.enterMethod();
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        int seed = TextDecoder.seed();
        editor.putBoolean(TextDecoder.decode(26,
                seed * 3 % seed == 0 ? ""
                : TextDecoder.decode(63, "")), value);
        String guardText = "";
        int guard = Integer.parseInt("0");
        int factor = 2;
        String stepText;
        int step;
        if (guard != 0) {
            step = 4;
            stepText = "";
        } else {
            editor.commit();
            stepText = "";
            step = 2;
        }
        StringBuilder builder;
        if (step != 0) {
            builder = new StringBuilder();
            step = 0;
        } else {
            step += 12;
            builder = null;
            guardText = stepText;
        }
        int logGuard = Integer.parseInt(guardText);
        int logSeed = 1;
        int shift;
        if (logGuard != 0) {
            step += 15;
            shift = 1;
        } else {
            step += 5;
            shift = 6;
        }
        int divisor;
        if (step != 0) {
            logSeed = TextDecoder.seed();
            divisor = logSeed;
        } else {
            divisor = 1;
            factor = 1;
        }
        LogUtil.logTrace(builder.append(TextDecoder.decode(shift,
                logSeed * factor % divisor == 0 ? "" : StringDecoder.decode("", 117))).append(value)
                .toString());
    }

}
