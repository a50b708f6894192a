/*
 * Handles a broadcast that asks for recommended service information. onReceive makes sure the
 * ApplicationManager instance exists and caches the RecommendDatabase. It then reads a service id
 * and name from the intent extras. When the action matches, it hands a RecommendServiceInfoList
 * carrying them to the RecommendManager from the manager collector. If no collector or recommend
 * manager is available, notifyNGGetRecommendServiceInfoList sends a failure broadcast to the
 * component named in the request intent instead.
 */
package com.ixvano.android.applicationmanager.recommend;

import MiscLiteralStrings.StringDecoder;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.manager.RecommendManager;
import com.ixvano.android.applicationmanager.server.RecommendServiceInfoList;
import com.ixvano.android.applicationmanager.util.LogUtil;

public class RecommendServiceInfoListReceiver extends BroadcastReceiver {
    private static final String GET_RECOMMEND_SERVICE_INFO_LIST = "";
    private static final String KEY_PACKAGE_NAME = "";
    private static final String KEY_CLASS_NAME = "";
    /**
     * Filled lazily on the first onReceive and reused for later broadcasts handled by the same
     * receiver instance.
     */
    private RecommendDatabase mRecommendDatabase = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.enterMethod();

        // Starts the application manager if it is not running yet, so the collector lookup below
        // has an instance to read from.
        if (null == ApplicationManager.getInstance()) {
            LogUtil.logInfo(StringDecoder.decode("", 1953));
            ApplicationManager.getOrStartInstance(context); // Instance生成
        }
        if (null == mRecommendDatabase) {
            mRecommendDatabase = RecommendDatabase.getDatabase(context);
        }

        String action = intent.getAction();
        String serviceId = intent.getStringExtra(StringDecoder.decode("", 1173));
        String serviceName = intent.getStringExtra(StringDecoder.decode("", 5));
        LogUtil.logInfo(StringDecoder.decode("", 73) + action
                + StringDecoder.decode("", 319) + serviceId
                + StringDecoder.decode("", 171) + serviceName);

        if (StringDecoder.decode("", 131).equals(action)) {

            // Get the recommend manager
            ManagerCollector managerCollector = ApplicationManager.getCollector(context);
            RecommendManager recommendManager = null;
            // Becomes true only when both the collector and its recommend manager are non-null,
            // and the request below relies on that.
            boolean isSuccess = false;

            if (null == managerCollector) {
                LogUtil.logVerbose(StringDecoder.decode("", 5) + action);

            } else {

                recommendManager = managerCollector.getRecommendManager();
                if (null == recommendManager) {

                    LogUtil.logVerbose(StringDecoder.decode("", 25) + action);
                } else {
                    isSuccess = true;
                }
            }

            // Report failure when the manager is unavailable
            if (!isSuccess) {
                // The failure reply goes to the component named in the intent's class-name extra,
                // and returning here keeps the request from being sent with a null manager.
                notifyNGGetRecommendServiceInfoList(context, intent.getStringExtra(KEY_PACKAGE_NAME),
                        intent.getStringExtra(KEY_CLASS_NAME));
                LogUtil.exitMethod();
                return;
            }

            // Build and send the request
            RecommendServiceInfoList recommendServiceInfoList = new RecommendServiceInfoList(context);

            recommendServiceInfoList.setServiceId(serviceId);
            recommendServiceInfoList.setServiceName(serviceName);

            // The request is handed to the manager, and this receiver neither waits for nor
            // handles its result.
            recommendManager.requestServiceInfoList(recommendServiceInfoList);

        } else {
            // Unexpected action
            LogUtil.logVerbose(StringDecoder.decode("", 5) + action);
        }

        LogUtil.exitMethod();
    }

    private void notifyNGGetRecommendServiceInfoList(Context context, String packageName, String className) {
        // A null or empty target leaves nobody to notify, so the method only logs and returns.
        if ((null == className)) {
            LogUtil.logInfo(StringDecoder.decode("", 3));
            return;
        }
        if (className.isEmpty()) {
            LogUtil.logInfo(StringDecoder.decode("", 116));
            return;
        }

        // Expected to hold the target package and class name
        String[] packageNameWithNum = className.split("");
        // The split must yield exactly two parts, a package name and then a class name; any other
        // count logs and sends nothing.
        if (packageNameWithNum.length != 2) {
            LogUtil.logInfo(StringDecoder.decode("", 235));
            return;
        }
        String packageNameOutside = packageNameWithNum[0];
        String className2 = packageNameWithNum[1];

        Intent intent = new Intent(StringDecoder.decode("", 45));
        // Setting the component makes the broadcast explicit, so it is delivered only to that one
        // receiver class.
        intent.setComponent(new ComponentName(packageNameOutside, className2));

        intent.putExtra(StringDecoder.decode("", 35), 0);

        LogUtil.logInfo(StringDecoder.decode("", -23));
        // The broadcast is sent with a receiver permission, so only receivers holding that
        // permission get it.
        context.sendBroadcast(intent, StringDecoder.decode("", 99));
    }

}
