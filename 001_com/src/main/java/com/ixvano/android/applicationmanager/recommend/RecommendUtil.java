/*
 * Keeps the launcher's app shortcuts in step with whether the LaunchRecommendAppActivity component
 * is enabled. updateRecommendShortcuts asks isRecommendEnabled, which reads that component's
 * enabled setting from PackageManager, and calls createShortcuts only when it is enabled. On API
 * 25 and up, createShortcuts builds two shortcuts. The first opens LaunchStoreWebViewActivity on a
 * store Uri, and the second opens RecommendNonIconActivity. It then updates or sets the dynamic
 * shortcuts. checkRecommendState and logRecommendState write the given state to the log through
 * LogUtil, with message text produced by LiteralDecoder and StringDecoder.
 */
package com.ixvano.android.applicationmanager.recommend;

import CodedLiterals.LiteralDecoder;
import MiscLiteralStrings.StringDecoder;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.drawable.Icon;
import android.net.Uri;
import android.os.Build;

import com.ixvano.android.applicationmanager.CommonConfiguration;
import com.ixvano.android.applicationmanager.LaunchStoreWebViewActivity;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility functions for recommendations.
 */
public abstract class RecommendUtil {

    /**
     * When the component is not enabled, no ShortcutManager call is made, so any shortcuts already
     * published stay as they are.
     */
    public static void updateRecommendShortcuts(Context context) {
        LogUtil.enterMethod();

        if (isRecommendEnabled(context)) {
            createShortcuts(context);
        }

        LogUtil.exitMethod();
    }

    /**
     * Builds both shortcuts into one list, the store entry first and the second after it, and
     * publishes them in a single ShortcutManager call.
     */
    private static void createShortcuts(Context context) {
        LogUtil.enterMethod();

        int sdkVersion = Build.VERSION.SDK_INT;
        int urlKey = 5;
        int seed = 1;

        // ShortcutManager is not available below API 25
        if (Build.VERSION_CODES.N_MR1 > sdkVersion) {
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                seed = LiteralDecoder.seed();
                key = -11;
                divisor = seed;
            }
            // The message is decoded with key -11. Which second argument goes to the decoder
            // depends on whether seed*5 is a multiple of divisor, which was set equal to the seed.
            // The same seed, factor and divisor test picks the decoder argument for every other
            // decoded string below.
            LogUtil.logTrace(LiteralDecoder.decode(key,
                    seed * 5 % divisor == 0 ? "" : StringDecoder.decode("", 9)));
            return;
        }
        Object systemService = context.getSystemService(ShortcutManager.class);
        int flag = Integer.parseInt("0");
        String secondNumber = "0";
        ShortcutInfo secondInfo = null;
        String number;
        int step;
        ShortcutManager shortcutManager;
        List<ShortcutInfo> shortcutInfos;
        // Integer.parseInt("0") is 0, so the else branch runs: the system service is cast to
        // ShortcutManager, the list is created, and step becomes 14.
        if (flag != 0) {
            number = "0";
            step = 12;
            shortcutManager = null;
            shortcutInfos = null;
        } else {
            shortcutManager = (ShortcutManager) systemService;
            shortcutInfos = new ArrayList<>();
            step = 14;
            number = "0";
        }

        // Builds the Uri that the store shortcut opens
        int secondStep = 0;
        StringBuilder storeUrlBuilder;
        int urlStep;
        // With step at 14, the URL builder is created and urlStep starts at 0. The next block adds
        // 10 and keeps urlKey at 5, so urlStep is 10 and the seed-based decoder arguments are
        // used.
        if (step != 0) {
            storeUrlBuilder = new StringBuilder();
            number = "0";
            urlStep = 0;
        } else {
            urlStep = step + 12;
            shortcutInfos = null;
            storeUrlBuilder = null;
        }
        if (Integer.parseInt(number) != 0) {
            urlStep += 10;
            urlKey = 1;
        } else {
            urlStep += 10;
        }
        int urlSeed;
        int urlDivisor;
        int urlFactor;
        if (urlStep != 0) {
            urlSeed = LiteralDecoder.seed();
            urlDivisor = urlSeed;
            urlFactor = 2;
        } else {
            urlSeed = 1;
            urlDivisor = 1;
            urlFactor = 1;
        }
        // urlPart, decoded with key 5, becomes the start of the Uri string.
        String urlPart = LiteralDecoder.decode(urlKey,
                urlSeed * urlFactor % urlDivisor == 0 ? "" : LiteralDecoder.decode(33, ""));
        int encodeStep;
        if (Integer.parseInt("0") != 0) {
            encodeStep = 15;
        } else {
            // storeUrlBuilder is non-null here because step was 14 above. The decoded start goes
            // in first. The store query from CommonConfiguration is then passed through
            // Uri.encode, so characters reserved in a Uri are percent-escaped before it is
            // appended.
            storeUrlBuilder.append(urlPart);
            urlPart = Uri.encode(CommonConfiguration.getStoreQuery());
            encodeStep = 13;
        }
        // encodeStep is 13, so the joined string is parsed into the Uri that becomes the intent's
        // data.
        Uri intentUri = encodeStep != 0 ? Uri.parse(storeUrlBuilder.append(urlPart).toString()) : null;
        Intent intent = new Intent(context, LaunchStoreWebViewActivity.class);
        int actionSeed = LiteralDecoder.seed();
        // The action string is decoded with key 3. The intent already names its component
        // explicitly, so the action does not choose the target activity.
        intent.setAction(LiteralDecoder.decode(3,
                actionSeed * 5 % actionSeed == 0 ? "" : StringDecoder.decode("", 84)));
        if (Integer.parseInt("0") == 0) {
            // NEW_TASK with CLEAR_TASK makes a launch from the shortcut clear any existing task
            // for this activity and start it fresh; CLEAR_TASK only takes effect together with
            // NEW_TASK.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        intent.setData(intentUri);

        ShortcutPlaceholder.doNothing();
        int idSeed = LiteralDecoder.seed();
        // The shortcut id is decoded with key 4. ShortcutManager identifies shortcuts by id, so
        // updateShortcuts below reaches this entry only if the id stays the same between runs.
        ShortcutInfo.Builder shortcutBuilder = ShortcutBuilderFactory.newShortcutBuilder(context,
                LiteralDecoder.decode(4, idSeed * 3 % idSeed != 0 ? LiteralDecoder.decode(15, "") : ""));
        String labelNumber;
        String label;
        int labelStep;
        // labelStep becomes 9, so the recommend_filter_exclude_one_tap string is set as the short
        // label, loaded again, and set as the long label along with the intent. labelStep then
        // goes 0, 10 and 0 while the icon is made, and ends at 2 after build, so storeInfo is
        // added to the list.
        if (Integer.parseInt("0") != 0) {
            labelNumber = "0";
            label = null;
            labelStep = 8;
        } else {
            label = context.getString(R.string.recommend_filter_exclude_one_tap);
            labelNumber = "0";
            labelStep = 9;
        }
        if (labelStep != 0) {
            shortcutBuilder = shortcutBuilder.setShortLabel(label);
            label = context.getString(R.string.recommend_filter_exclude_one_tap);
            labelNumber = "0";
            labelStep = 0;
        } else {
            labelStep += 10;
        }
        if (Integer.parseInt(labelNumber) != 0) {
            labelStep += 14;
        } else {
            shortcutBuilder = shortcutBuilder.setLongLabel(label).setIntent(intent);
            labelStep += 10;
            labelNumber = "0";
        }
        Icon shortcutIcon;
        if (labelStep != 0) {
            shortcutIcon = Icon.createWithResource(context, R.drawable.ic_shortcut_start_store);
            labelNumber = "0";
            labelStep = 0;
        } else {
            labelStep += 10;
            shortcutIcon = null;
        }
        ShortcutInfo storeInfo;
        if (Integer.parseInt(labelNumber) != 0) {
            labelStep += 8;
            storeInfo = null;
        } else {
            storeInfo = shortcutBuilder.setIcon(shortcutIcon).build();
            labelStep += 2;
        }
        if (labelStep != 0) {
            shortcutInfos.add(storeInfo);
        }

        // Now do the same for the second one
        Intent secondIntent = new Intent(context, RecommendNonIconActivity.class);
        int secondActionSeed = LiteralDecoder.seed();
        secondIntent.setAction(LiteralDecoder.decode(4,
                secondActionSeed * 3 % secondActionSeed != 0 ? LiteralDecoder.decode(115, "")
                : ""));
        ShortcutPlaceholder.doNothing();
        int secondIdSeed = LiteralDecoder.seed();
        // The second shortcut id is decoded with key 1353.
        ShortcutInfo.Builder secondBuilder = ShortcutBuilderFactory.newShortcutBuilder(context,
                LiteralDecoder.decode(1353,
                        secondIdSeed * 4 % secondIdSeed == 0 ? "" : StringDecoder.decode("", 123)));
        String secondLabelNumber;
        String secondLabel;
        int secondLabelStep;
        // Follows the same sequence as the first shortcut, with non_icon_notice_title as both
        // labels. secondLabelStep goes 14, 0 and 7, and the ic_shortcut_recommend icon is made.
        // addStep is secondStep 0 plus 3, so secondInfo is built and added after the store entry.
        if (Integer.parseInt("0") != 0) {
            secondLabelNumber = "0";
            secondLabel = null;
            secondLabelStep = 9;
        } else {
            secondLabel = context.getString(R.string.non_icon_notice_title);
            secondLabelStep = 14;
            secondLabelNumber = "0";
        }
        if (secondLabelStep != 0) {
            secondBuilder = secondBuilder.setShortLabel(secondLabel);
            secondLabel = context.getString(R.string.non_icon_notice_title);
            secondLabelNumber = "0";
            secondLabelStep = 0;
        } else {
            secondLabelStep += 8;
        }
        if (Integer.parseInt(secondLabelNumber) != 0) {
            secondLabelStep += 10;
            secondNumber = secondLabelNumber;
        } else {
            secondBuilder = secondBuilder.setLongLabel(secondLabel).setIntent(secondIntent);
            secondLabelStep += 7;
        }
        Icon secondIcon;
        if (secondLabelStep != 0) {
            secondIcon = Icon.createWithResource(context, R.drawable.ic_shortcut_recommend);
            secondNumber = "0";
        } else {
            secondStep = secondLabelStep + 11;
            secondIcon = null;
        }
        int addStep;
        if (Integer.parseInt(secondNumber) != 0) {
            addStep = secondStep + 11;
        } else {
            secondInfo = secondBuilder.setIcon(secondIcon).build();
            addStep = secondStep + 3;
        }
        if (addStep != 0) {
            shortcutInfos.add(secondInfo);
        }

        // Update the existing dynamic shortcuts, otherwise set them
        List<ShortcutInfo> dynamicInfos = shortcutManager.getDynamicShortcuts();
        // When any dynamic shortcut already exists, updateShortcuts is used, and it changes only
        // published shortcuts whose ids match entries in the list. With none published,
        // setDynamicShortcuts publishes both entries. Either way, an info-level log line with its
        // own decoded message comes first.
        if (dynamicInfos.size() > 0) {
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                seed = LiteralDecoder.seed();
                key = 154;
                divisor = seed;
            }
            LogUtil.logInfo(LiteralDecoder.decode(key,
                    seed * 3 % divisor == 0 ? "" : StringDecoder.decode("", 11)));
            shortcutManager.updateShortcuts(shortcutInfos);
        } else {
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                seed = LiteralDecoder.seed();
                key = -21;
                divisor = seed;
            }
            LogUtil.logInfo(LiteralDecoder.decode(key,
                    seed * 3 % divisor == 0 ? ""
                    : LiteralDecoder.decode(36, "")));
            shortcutManager.setDynamicShortcuts(shortcutInfos);
        }

        LogUtil.exitMethod();
    }

    /**
     * Only COMPONENT_ENABLED_STATE_ENABLED counts. Every other state gives false, including
     * DEFAULT, where the manifest value applies.
     */
    private static boolean isComponentEnabled(int state) {
        return (PackageManager.COMPONENT_ENABLED_STATE_ENABLED == state);
    }

    /**
     * Reads the runtime enabled setting of LaunchRecommendAppActivity in this app's package and
     * returns true only when it was set to enabled, logging the result at trace level.
     */
    public static boolean isRecommendEnabled(Context context) {
        LogUtil.enterMethod();

        int flag = Integer.parseInt("0");
        ComponentName cn = null;
        int seed = 1;
        int step;
        PackageManager pm;
        boolean result;
        // parseInt gives 0, so pm is taken from the context and step is 7. The nonzero step then
        // builds the ComponentName from the application context's package and the activity class
        // name.
        if (flag != 0) {
            step = 5;
            pm = null;
            result = true;
        } else {
            pm = context.getPackageManager();
            result = false;
            step = 7;
        }
        if (step != 0) {
            cn = new ComponentName(context.getApplicationContext(),
                LaunchRecommendAppActivity.class.getName());
        } else {
            pm = null;
        }

        // result starts false and only turns true here; a component never changed at runtime
        // reports DEFAULT and so yields false.
        if (isComponentEnabled(pm.getComponentEnabledSetting(cn))) {
            result = true;
        }
        // The trace line is a decoded prefix followed by the boolean result. The prefix passes
        // through StringDecoder with key 5 before it is appended.
        StringBuilder logSB = new StringBuilder();
        int factor;
        int divisor;
        if (Integer.parseInt("0") != 0) {
            factor = 1;
            divisor = 1;
        } else {
            seed = StringDecoder.seed();
            factor = 3;
            divisor = seed;
        }
        String message;
        if (seed * factor % divisor == 0) {
            message = "";
        } else {
            message = LiteralDecoder.decode(37, "");
        }
        int appendStep;
        if (Integer.parseInt("0") != 0) {
            appendStep = 11;
        } else {
            message = StringDecoder.decode(message, 5);
            appendStep = 13;
        }
        if (appendStep != 0) {
            logSB.append(message);
            logSB.append(result);
        }
        LogUtil.logTrace(logSB.toString());

        return result;
    }

    /**
     * Logs enableState at notice level, then logs its result at trace level; context is not read.
     */
    public static boolean checkRecommendState(Context context, boolean enableState) {
        StringBuilder logSB = new StringBuilder();
        int flag = Integer.parseInt("0");
        int seed = 1;
        int firstSeed;
        int divisor;
        int factor;
        if (flag != 0) {
            firstSeed = 1;
            divisor = 1;
            factor = 1;
        } else {
            firstSeed = StringDecoder.seed();
            factor = 5;
            divisor = firstSeed;
        }
        String message;
        if (firstSeed * factor % divisor == 0) {
            message = "";
        } else {
            message = LiteralDecoder.decode(61, "");
        }
        int secondFlag = Integer.parseInt("0");
        String resultNumber = "0";
        int resultStep = 14;
        int resultFactor = 4;
        String number;
        int step;
        if (secondFlag != 0) {
            number = "0";
            step = 7;
        } else {
            message = StringDecoder.decode(message, 14);
            number = "0";
            step = 4;
        }

        // step is 4, then 0 after the first append, then 4 after the notice log. The nonzero step
        // creates resultSB and skips the branch that sets result to true, so result stays false
        // for any enableState.
        boolean result = false;
        if (step != 0) {
            logSB.append(message);
            logSB.append(enableState);
            number = "0";
            step = 0;
        } else {
            step += 12;
        }
        if (Integer.parseInt(number) != 0) {
            step += 10;
            resultNumber = number;
        } else {
            LogUtil.logNotice(logSB.toString());
            step += 4;
        }
        StringBuilder resultSB;
        if (step != 0) {
            resultSB = new StringBuilder();
            resultNumber = "0";
        } else {
            resultSB = null;
            result = true;
        }
        int resultDivisor;
        if (Integer.parseInt(resultNumber) != 0) {
            resultDivisor = 1;
            resultFactor = 1;
        } else {
            seed = StringDecoder.seed();
            resultDivisor = seed;
        }
        String resultMessage;
        // The result prefix is decoded with key 93 when the seed test fails, then passed through
        // StringDecoder with key -13 before being joined with result.
        if (seed * resultFactor % resultDivisor != 0) {
            resultMessage = LiteralDecoder.decode(93, "");
        } else {
            resultMessage = "";
        }
        if (Integer.parseInt("0") == 0) {
            resultMessage = StringDecoder.decode(resultMessage, -13);
            resultStep = 7;
        }
        if (resultStep != 0) {
            resultSB.append(resultMessage);
            resultSB.append(result);
        }
        LogUtil.logTrace(resultSB.toString());

        return result;
    }

    /**
     * Writes the decoded prefix, run through StringDecoder with key 5, followed by enableState as
     * one notice-level log line; context is not read.
     */
    public static void logRecommendState(Context context, boolean enableState) {
        StringBuilder logSB = new StringBuilder();
        int seed;
        int factor;
        int divisor;
        if (Integer.parseInt("0") != 0) {
            seed = 1;
            factor = 1;
            divisor = 1;
        } else {
            seed = StringDecoder.seed();
            factor = 4;
            divisor = seed;
        }
        String message;
        if (seed * factor % divisor == 0) {
            message = "";
        } else {
            message = LiteralDecoder.decode(70, "");
        }
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 9;
        } else {
            message = StringDecoder.decode(message, 5);
            step = 14;
        }
        if (step != 0) {
            logSB.append(message);
            logSB.append(enableState);
        }

        LogUtil.logNotice(logSB.toString());
        LogUtil.exitMethod();
    }
}
