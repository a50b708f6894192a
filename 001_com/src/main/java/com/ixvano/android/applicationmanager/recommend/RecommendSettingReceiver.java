/*
 * Handles a broadcast that turns the recommended-app display setting on or off, and saves or
 * reports the result through the RecommendManager. onReceive reads the action, an int flag extra,
 * an int first-time extra and a package-name extra. It logs them, then checks the action against a
 * decoded action name and fetches the RecommendManager through ApplicationManager's collector. The
 * flag and package name then decide between notifyRecommendSettings, which builds and saves a
 * RecommendSettings object and logs the outcome, and notifyGetRecommendSettings, which only logs
 * the current enabled state. Every extra key, action name and log label is produced at runtime by
 * StringDecoder or StringCodec rather than written as a literal.
 */
package com.ixvano.android.applicationmanager.recommend;

import MiscLiteralStrings.StringDecoder;
import SqlLiteralStrings.StringCodec;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.server.RecommendSettings;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * A stateless receiver: nothing is kept between broadcasts, so each onReceive works only from the
 * Intent it is given.
 */
public class RecommendSettingReceiver extends BroadcastReceiver {
    /**
     * おすすめアプリ表示設定
     */
    private static final String SET_RECOMMEND_SETTING = "";

    /**
     *  おすすめアプリ表示設定(対象アプリ)
     */
    private static final String KEY_APP_REQUEST = "";

    /**
     * パッケージ名
     */
    private static final String KEY_PACKAGENAME = "";

    /**
     *  お知らせ受信設定 
     */
    private static final String KEY_NOTICE_SET = "";

    /**
     * ホームアプリのパッケージ名データ
     */
    private static final String PACKAGE_DHOME = "";

    /**
     * ホームアプリのパッケージ名データ
     */
    private static final String PACKAGE_HOMEZOZO = "";

    /**
     * ON
     */
    private static final int VAL_ON = 1;

    /**
     * OFF
     */
    private static final int VAL_OFF = 0;

    /* (非 Javadoc)
     * @see android.content.BroadcastReceiver#onReceive(android.content.Context, android.content.Intent)
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.enterMethod();
        // The action may be null; it is only appended to log text and passed to equals on a
        // decoded string, so a null action simply fails the match.
        String action = intent.getAction();
        int flagKeySeed = StringDecoder.seed();
        // The key for the flag extra is picked by a divisibility test on a seed: a decoded string
        // if seed times two is not a multiple of the seed, otherwise the literal. The result is
        // decoded again on the next line.
        String flagKey = flagKeySeed * 2 % flagKeySeed != 0 ? StringDecoder.decode("", 24) : "";
        // Shared by the first-time branches under VAL_ON, which use it to choose their log labels.
        int factor = 4;
        // A missing flag extra gives -1, which matches neither VAL_ON nor VAL_OFF and ends in the
        // default branch of the switch below.
        int flag = intent.getIntExtra(StringDecoder.decode(flagKey, 4), -1);
        int isFirstKeySeed = StringDecoder.seed();
        // The first-time extra also defaults to -1. Under VAL_ON, -1 is handled on its own and
        // treated as push enabled, while any other value besides 0 and 1 is rejected.
        int isFirst = intent.getIntExtra(StringDecoder.decode(isFirstKeySeed * 4 % isFirstKeySeed == 0 ? ""
                : StringCodec.decode(43, ""), 147), -1);
        int packageKeySeed = StringDecoder.seed();
        // getStringExtra returns null when the package extra is absent, so the package comparisons
        // below fail and the code falls through to the first-time handling.
        String checkPackageName = intent.getStringExtra(StringDecoder.decode(packageKeySeed * 3 % packageKeySeed == 0 ? ""
                : StringCodec.decode(78, ""), 135));

        // 受信内容のログ出力
        int guard = Integer.parseInt("0");
        // Read only by the first-time branch under VAL_ON, which appends its label and value only
        // while this is non-zero.
        int step = 7;
        StringBuilder msg;
        int builderStage;
        // Integer.parseInt("0") is 0, so the else branch runs and the builder is created. Every
        // later append depends on msg not being null.
        if (guard != 0) {
            msg = null;
            checkPackageName = null;
            builderStage = 7;
        } else {
            msg = new StringBuilder();
            builderStage = 4;
        }
        // Starts at 1 and is reseeded by each error branch before it is used as a dividend.
        int errorSeed = 1;
        int actionSeed;
        int actionFactor;
        int actionDivisor;
        if (builderStage != 0) {
            actionSeed = StringDecoder.seed();
            actionFactor = 4;
            actionDivisor = actionSeed;
        } else {
            actionSeed = 1;
            actionDivisor = 1;
            actionFactor = 1;
        }
        String actionLabel;
        // Each log label follows the same pattern: the label starts as a decoded string only if
        // seed times factor is not a multiple of the seed, and is then passed through
        // StringDecoder.decode with its own key.
        if (actionSeed * actionFactor % actionDivisor != 0) {
            actionLabel = StringCodec.decode(108, "");
        } else {
            actionLabel = "";
        }
        int actionGuard = Integer.parseInt("0");
        String packageGuardText = "0";
        int actionStage;
        String actionGuardText;
        if (actionGuard != 0) {
            actionStage = 8;
            actionGuardText = "0";
        } else {
            actionLabel = StringDecoder.decode(actionLabel, 4);
            actionGuardText = "0";
            actionStage = 10;
        }
        if (actionStage != 0) {
            // The log line is built as label plus value, in a fixed order: action, flag,
            // first-time value, package name.
            msg.append(actionLabel);
            msg.append(action);
            actionGuardText = "0";
        }
        int flagSeed;
        int flagDivisor;
        int flagFactor;
        // actionGuardText was left at "0" above, so the seeded branch runs and
        // StringDecoder.seed() is consulted again for the flag label.
        if (Integer.parseInt(actionGuardText) != 0) {
            flagSeed = 1;
            flagDivisor = 1;
            flagFactor = 1;
        } else {
            flagSeed = StringDecoder.seed();
            flagDivisor = flagSeed;
            flagFactor = 3;
        }
        String flagLabel;
        if (flagSeed * flagFactor % flagDivisor == 0) {
            flagLabel = "";
        } else {
            flagLabel = StringCodec.decode(29, "");
        }
        String flagGuardText;
        int flagStage;
        if (Integer.parseInt("0") != 0) {
            flagGuardText = "0";
            flagStage = 12;
        } else {
            flagLabel = StringDecoder.decode(flagLabel, 247);
            flagStage = 7;
            flagGuardText = "0";
        }
        if (flagStage != 0) {
            msg.append(flagLabel);
            // Appends the raw int, so a missing extra shows up as -1 in the log.
            msg.append(flag);
            flagGuardText = "0";
        }
        int isFirstSeed;
        int isFirstDivisor;
        int isFirstFactor;
        if (Integer.parseInt(flagGuardText) != 0) {
            isFirstSeed = 1;
            isFirstDivisor = 1;
            isFirstFactor = 1;
        } else {
            isFirstSeed = StringDecoder.seed();
            isFirstFactor = 2;
            isFirstDivisor = isFirstSeed;
        }
        String isFirstLabel;
        if (isFirstSeed * isFirstFactor % isFirstDivisor != 0) {
            isFirstLabel = StringDecoder.decode("", 104);
        } else {
            isFirstLabel = "";
        }
        String isFirstGuardText;
        int isFirstStage;
        if (Integer.parseInt("0") != 0) {
            isFirstGuardText = "0";
            isFirstStage = 12;
        } else {
            isFirstLabel = StringDecoder.decode(isFirstLabel, 1197);
            isFirstGuardText = "0";
            isFirstStage = 3;
        }
        if (isFirstStage != 0) {
            msg.append(isFirstLabel);
            // Appends the first-time value, which is -1 when the extra was not sent.
            msg.append(isFirst);
            isFirstGuardText = "0";
        }
        int packageSeed;
        int packageDivisor;
        int packageFactor;
        if (Integer.parseInt(isFirstGuardText) != 0) {
            packageSeed = 1;
            packageDivisor = 1;
            packageFactor = 1;
        } else {
            packageSeed = StringDecoder.seed();
            packageFactor = 4;
            packageDivisor = packageSeed;
        }
        String packageLabel;
        if (packageSeed * packageFactor % packageDivisor != 0) {
            packageLabel = StringCodec.decode(18, "");
        } else {
            packageLabel = "";
        }
        int packageStage;
        if (Integer.parseInt("0") != 0) {
            packageStage = 15;
            packageGuardText = "0";
        } else {
            packageLabel = StringDecoder.decode(packageLabel, 92);
            packageStage = 10;
        }
        if (packageStage != 0) {
            msg.append(packageLabel);
            // A missing package name is appended as the text "null" by StringBuilder.
            msg.append(checkPackageName);
            packageGuardText = "0";
        }
        int actionKeySeed;
        if (Integer.parseInt(packageGuardText) != 0) {
            actionKeySeed = 1;
        } else {
            // The whole received state is logged at info level once, before the action is checked,
            // so even broadcasts that are later rejected are recorded.
            LogUtil.logInfo(msg.toString());
            // Seeds the divisibility test that picks the action name the broadcast must match.
            actionKeySeed = StringDecoder.seed();
        }

        // おすすめアプリ表示設定のアクションか判定
        boolean isSetAction = StringDecoder.decode(actionKeySeed * 4 % actionKeySeed != 0 ? StringDecoder.decode("", 85)
                : "",
                437).equals(action);
        // Factor for the error labels in the collector, manager and unmatched-action branches. The
        // null-collector and null-manager branches return, so the value is read in at most one of
        // them.
        int errorFactor = 5;
        // Only the decoded setting action proceeds. Any other action is logged at verbose level in
        // the final else branch and nothing is saved.
        if (isSetAction) {
            // Without a collector there is no way to reach the RecommendManager, so the broadcast
            // is dropped after a verbose log that includes the action.
            ManagerCollector collector = ApplicationManager.getCollector(context);
            if (collector == null) {
                StringBuilder errorMsg = new StringBuilder();
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    errorFactor = 1;
                } else {
                    errorSeed = StringDecoder.seed();
                    divisor = errorSeed;
                }
                String label;
                if (errorSeed * errorFactor % divisor != 0) {
                    label = StringDecoder.decode("", 100);
                } else {
                    label = "";
                }
                LogUtil.logVerbose(errorMsg.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 231) : label).append(action).toString());
                // Returns before LogUtil.exitMethod, so no exit is logged for this path.
                return;
            }
            RecommendManager rm = collector.getRecommendManager();
            // Same early return when the collector holds no RecommendManager.
            if (rm == null) {
                StringBuilder errorMsg = new StringBuilder();
                int divisor;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    errorFactor = 1;
                } else {
                    errorSeed = StringDecoder.seed();
                    divisor = errorSeed;
                }
                String label;
                if (errorSeed * errorFactor % divisor == 0) {
                    label = "";
                } else {
                    label = StringDecoder.decode("", 7);
                }
                LogUtil.logVerbose(errorMsg.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 87) : label).append(action).toString());
                return;
            }
            // The flag selects the branch. Only 0 and 1 are accepted, and every other value,
            // including the missing-extra -1, is logged and ignored.
            switch (flag) {
            case VAL_OFF: {
                int firstSeed = StringDecoder.seed();
                // Turning the setting off for either of two decoded package names saves notify
                // false and push false for that package.
                if (StringDecoder.decode(firstSeed * 3 % firstSeed != 0 ? StringCodec.decode(66, "")
                        : "", -101).equals(checkPackageName)) {
                    notifyRecommendSettings(rm, false, false, checkPackageName);
                } else {
                    // Second package name checked in the off branch, with the same result as the
                    // first.
                    int secondSeed = StringDecoder.seed();
                    if (StringDecoder.decode(secondSeed * 3 % secondSeed != 0 ? StringCodec.decode(35, "")
                            : "", 3).equals(checkPackageName)) {
                        notifyRecommendSettings(rm, false, false, checkPackageName);
                    } else {
                        int logSeed = StringDecoder.seed();
                        String label;
                        if (logSeed * 5 % logSeed != 0) {
                            label = StringCodec.decode(19, "");
                        } else {
                            label = "";
                        }
                        LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 27) : label);
                        // For any other package, turning off saves nothing and only logs the
                        // manager's current enabled state.
                        notifyGetRecommendSettings(rm);
                    }
                }
                break;
            }
            case VAL_ON: {
                int firstSeed = StringDecoder.seed();
                // Turning on for either of two decoded package names saves notify true and push
                // true without looking at the first-time value.
                if (StringDecoder.decode(firstSeed * 4 % firstSeed == 0 ? "" : StringCodec.decode(12, ""), 4)
                        .equals(checkPackageName)) {
                    notifyRecommendSettings(rm, true, true, checkPackageName);
                } else {
                    int secondSeed = StringDecoder.seed();
                    if (StringDecoder.decode(secondSeed * 3 % secondSeed == 0 ? ""
                            : StringDecoder.decode("", 102), 129).equals(checkPackageName)) {
                        notifyRecommendSettings(rm, true, true, checkPackageName);
                    } else {
                        // For other packages, a first-time value of 0 or 1 decides the push
                        // status. For example, 0 saves notify true with push false, and 1 saves
                        // both true.
                        if (isFirst == VAL_ON || isFirst == VAL_OFF) {
                            StringBuilder firstMsg = new StringBuilder();
                            int divisor;
                            if (Integer.parseInt("0") != 0) {
                                // Never taken, because parseInt("0") is 0. It is the only place
                                // that would change the shared factor before the label test below.
                                factor = 1;
                                divisor = 1;
                            } else {
                                divisor = StringDecoder.seed();
                            }
                            String label;
                            if (divisor * factor % divisor == 0) {
                                label = "";
                            } else {
                                label = StringCodec.decode(105, "");
                            }
                            if (Integer.parseInt("0") != 0) {
                                step = 10;
                            } else {
                                label = StringDecoder.decode(label, 6);
                            }
                            if (step != 0) {
                                firstMsg.append(label);
                                firstMsg.append(isFirst);
                            }
                            LogUtil.logInfo(firstMsg.toString());
                            notifyRecommendSettings(rm, true, isFirst == VAL_ON, checkPackageName);
                        } else if (isFirst == -1) {
                            int logSeed = StringDecoder.seed();
                            String label;
                            if (logSeed * 3 % logSeed != 0) {
                                label = StringCodec.decode(21, "");
                            } else {
                                label = "";
                            }
                            LogUtil.logInfo(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 5) : label);
                            notifyRecommendSettings(rm, true, true, checkPackageName);
                        } else {
                            // Any first-time value other than -1, 0 or 1 is logged with its
                            // number, and nothing is saved.
                            StringBuilder errorMsg = new StringBuilder();
                            int divisor;
                            if (Integer.parseInt("0") != 0) {
                                divisor = 1;
                                factor = 1;
                            } else {
                                errorSeed = StringDecoder.seed();
                                divisor = errorSeed;
                            }
                            String label;
                            if (errorSeed * factor % divisor == 0) {
                                label = "";
                            } else {
                                label = StringCodec.decode(104, "");
                            }
                            LogUtil.logVerbose(errorMsg.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, -42) : label)
                                    .append(isFirst).toString());
                        }
                    }
                }
                break;
            }
            // Covers every flag outside 0 and 1. Only a verbose log containing the flag value is
            // written.
            default: {
                StringBuilder errorMsg = new StringBuilder();
                int divisor;
                int multiplier;
                if (Integer.parseInt("0") != 0) {
                    divisor = 1;
                    multiplier = 1;
                } else {
                    errorSeed = StringDecoder.seed();
                    divisor = errorSeed;
                    multiplier = 3;
                }
                String label;
                if (errorSeed * multiplier % divisor == 0) {
                    label = "";
                } else {
                    label = StringCodec.decode(33, "");
                }
                LogUtil.logVerbose(errorMsg.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, -57) : label).append(flag)
                        .toString());
                break;
            }
            }
        } else {
            // Reached when the action does not match. The action text is logged so unexpected
            // broadcasts can be traced.
            StringBuilder errorMsg = new StringBuilder();
            int divisor;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                errorFactor = 1;
            } else {
                errorSeed = StringDecoder.seed();
                divisor = errorSeed;
            }
            String label;
            if (errorSeed * errorFactor % divisor != 0) {
                label = StringDecoder.decode("", 36);
            } else {
                label = "";
            }
            LogUtil.logVerbose(errorMsg.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(label, 88) : label).append(action).toString());
        }
        // Reached by every path through the switch and by the unmatched-action path, but not by
        // the two early returns above.
        LogUtil.exitMethod();
    }

    /**
     * レコメンド設定状態をnotifyさせる。
     * 
     * @param manager レコメンド管理部へのポインタ
     */
    private void notifyGetRecommendSettings(RecommendManager manager) {
        LogUtil.enterMethod();
        // Reads the manager's state. This method never changes the settings, only logs them.
        boolean enabled = manager.isRecommendEnabled();
        int guard = Integer.parseInt("0");
        int multiplier = 1;
        int step;
        String guardText;
        StringBuilder msg;
        // The guard is 0, so the builder is created and enabled keeps the value read from the
        // manager.
        if (guard != 0) {
            step = 13;
            guardText = "0";
            msg = null;
            enabled = true;
        } else {
            msg = new StringBuilder();
            guardText = "0";
            step = 2;
        }
        int firstFactor;
        int secondFactor;
        if (step != 0) {
            firstFactor = 21;
            secondFactor = 55;
            guardText = "0";
        } else {
            firstFactor = 0;
            secondFactor = 0;
        }
        int seed;
        int key;
        if (Integer.parseInt(guardText) != 0) {
            seed = 1;
            key = 1;
        } else {
            seed = StringCodec.seed();
            // The decode key is the product of the two factors set above: 21 times 55 gives 1155.
            key = secondFactor * firstFactor;
            multiplier = seed;
        }
        // The second argument is the literal when seed times three is a multiple of the seed,
        // otherwise a string decoded by StringDecoder.
        String label = StringCodec.decode(key,
                multiplier * 3 % seed == 0 ? "" : StringDecoder.decode("", 99));
        if (Integer.parseInt("0") == 0) {
            // The label and the boolean are appended together, giving a single info line such as
            // label plus "true".
            msg.append(label);
            msg.append(enabled);
        }
        LogUtil.logInfo(msg.toString());
        LogUtil.exitMethod();
    }

    /**
     * レコメンド設定をnotifyさせる。
     * 
     * @param manager レコメンド管理部へのポインタ
     * @param notify レコメンド機能ON/OFF
     * @param pushStatus プッシュ通知ON/OFF
     * @param packageName パッケージ名
     */
    private void notifyRecommendSettings(RecommendManager manager, boolean notify, boolean pushStatus, String packageName) {
        LogUtil.enterMethod();
        // A fresh settings object is built for each call, so nothing from an earlier save carries
        // over.
        RecommendSettings settings = new RecommendSettings();
        int guard = Integer.parseInt("0");
        Boolean pushEnabled = null;
        if (guard != 0) {
            settings = null;
        } else {
            // The notify flag is set on this path, because the guard is 0 and settings stays
            // non-null for the following setters.
            settings.setNotifyFlag(notify);
        }
        settings.setPushStatus(pushStatus);
        // Both branches pass the same literal, so the notify value does not change the ringtone
        // stored.
        if (notify) {
            settings.setRingtone("");
        } else {
            settings.setRingtone("");
        }
        // Saves the settings for the given package, which may be null when the extra was missing.
        // The boolean result is only logged, so a failed save does not change what the receiver
        // does next.
        boolean ret = manager.saveRecommendSettings(settings, packageName);
        int builderGuard = Integer.parseInt("0");
        int pushStage = 7;
        int resultSeed = 1;
        int builderStage;
        StringBuilder msg;
        // The guard is 0, so ret keeps the save result and the builder is created.
        if (builderGuard != 0) {
            builderStage = 7;
            ret = true;
            msg = null;
        } else {
            msg = new StringBuilder();
            builderStage = 10;
        }
        int notifySeed;
        int notifyFactor;
        int notifyDivisor;
        if (builderStage != 0) {
            notifySeed = StringDecoder.seed();
            notifyFactor = 4;
            notifyDivisor = notifySeed;
        } else {
            notifySeed = 1;
            notifyDivisor = 1;
            notifyFactor = 1;
        }
        String notifyLabel;
        if (notifySeed * notifyFactor % notifyDivisor != 0) {
            notifyLabel = StringCodec.decode(34, "");
        } else {
            notifyLabel = "";
        }
        msg.append(Integer.parseInt("0") == 0 ? StringDecoder.decode(notifyLabel, 171) : notifyLabel);
        // Logs whether the notify flag is reported as empty after it was set, which shows how the
        // settings object holds it.
        boolean notifyFlagEmpty = settings.isNotifyFlagEmpty();
        int pushSeed;
        if (Integer.parseInt("0") != 0) {
            pushSeed = 1;
        } else {
            msg.append(notifyFlagEmpty);
            pushSeed = StringDecoder.seed();
        }
        String pushLabel;
        if (pushSeed * 5 % pushSeed == 0) {
            pushLabel = "";
        } else {
            pushLabel = StringDecoder.decode("", 14);
        }
        String pushGuardText;
        if (Integer.parseInt("0") != 0) {
            pushGuardText = "0";
        } else {
            pushLabel = StringDecoder.decode(pushLabel, 18);
            pushGuardText = "0";
            pushStage = 14;
        }
        if (pushStage != 0) {
            msg.append(pushLabel);
            // The push value is read back from the settings object after the setter, so the log
            // shows the stored value rather than the argument passed in.
            pushEnabled = settings.getPushEnabled();
            pushGuardText = "0";
        }
        if (Integer.parseInt(pushGuardText) == 0) {
            // Logs the push value read back above, which prints "null" if getPushEnabled returned
            // no value.
            msg.append(pushEnabled);
            resultSeed = StringDecoder.seed();
        }
        String resultLabel;
        if (resultSeed * 5 % resultSeed == 0) {
            resultLabel = "";
        } else {
            resultLabel = StringCodec.decode(88, "");
        }
        int resultStage;
        if (Integer.parseInt("0") != 0) {
            resultStage = 8;
        } else {
            resultLabel = StringDecoder.decode(resultLabel, -7);
            resultStage = 6;
        }
        if (resultStage != 0) {
            msg.append(resultLabel);
            // The save result comes last, so each info line pairs the stored notify and push
            // values with the result of the save.
            msg.append(ret);
        }
        // Written once per call, after the save, so the log reflects the outcome rather than the
        // request.
        LogUtil.logInfo(msg.toString());
        LogUtil.exitMethod();
    }
}
