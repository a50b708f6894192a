package com.ixvano.android.applicationmanager.util;

import android.content.Context;
import android.content.pm.PackageManager;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import strings.StringDecoder;
import text.TextDecoder;

public abstract class CommonUtil {
    // Starts unset (-1); assigned in other parts of this class.
    private static int cachedState = -1;

    public static boolean isPackageInstalled(Context context, String str) {
        if (context == null) {
            LogUtil.logMessage(StringDecoder.decode("", 175));
            return false;
        } else if (str == null) {
            LogUtil.logMessage(StringDecoder.decode("", 3));
            return false;
        } else {
            boolean z = true;
            PackageManager packageManager = context.getPackageManager();
            try {
                PackageManagerCompat.getPackageInfo(str, 1, packageManager);
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.logInfo(StringDecoder.decode("", 106));
                LogUtil.logMessage(e.getMessage());
                LogUtil.logTrace(StringDecoder.decode("", 29));
                z = false;
            } catch (Exception e2) {
                LogUtil.logInfo(StringDecoder.decode("", 10));
                LogUtil.logMessage(e2.getMessage());
                LogUtil.logTrace(StringDecoder.decode("", -73));
                z = false;
            }
            StringBuilder sb = new StringBuilder();
            sb.append(str);
            sb.append(StringDecoder.decode("", -27));
            sb.append(z);
            LogUtil.logTrace(sb.toString());
            return z;
        }
    }

    public static boolean matchesSavedValue(Context context, String str) {
        LogUtil.enterMethod();
        String hashToHex = hashToHex(str);
        StringBuilder g0 = new StringBuilder().append(TextDecoder.decode(4, ""));
        g0.append(hashToHex);
        LogUtil.logInfo(g0.toString());
        String string = context.getSharedPreferences(TextDecoder.decode(120, ""), 0).getString(TextDecoder.decode(62, ""), "");
        StringBuilder g02 = new StringBuilder().append(TextDecoder.decode(97, ""));
        g02.append(string);
        LogUtil.logInfo(g02.toString());
        boolean z = false;
        if (hashToHex != null) {
            if (hashToHex.equals(string)) {
                LogUtil.logTrace(TextDecoder.decode(40, ""));
                z = true;
            } else {
                LogUtil.logTrace(TextDecoder.decode(141, ""));
            }
        } else {
            LogUtil.logTrace(TextDecoder.decode(2867, ""));
        }
        return z;
    }

    private static boolean isProvisioningEnabled() {
        LogUtil.enterMethod();
        boolean z = false;
        ManagerCollector collectorInstance = ApplicationManager.getInstance().getCollectorInstance();
        if (collectorInstance != null) {
            z = collectorInstance.getProvisioningManager().isProvisioningEnabled();
        } else {
            LogUtil.logVerbose(TextDecoder.decode(901, ""));
        }
        boolean z2 = z;
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(161, ""));
        sb.append(z2);
        LogUtil.logTrace(sb.toString());
        return z2;
    }

    public static String getStatusText(int i) {
        String b;
        LogUtil.enterMethod();
        if (i == 0) {
            b = TextDecoder.decode(825, "");
        } else if (i == -1 || i == 1) {
            b = TextDecoder.decode(-40, "");
        } else {
            b = String.format(TextDecoder.decode(1995, ""), i);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(1813, ""));
        sb.append(i);
        sb.append(TextDecoder.decode(6, ""));
        sb.append(b);
        sb.append(TextDecoder.decode(943, ""));
        LogUtil.logTrace(sb.toString());
        return b;
    }

    private static boolean isProvisioningReady() {
        LogUtil.enterMethod();
        boolean z = false;
        ManagerCollector collectorInstance = ApplicationManager.getInstance().getCollectorInstance();
        if (collectorInstance != null) {
            z = collectorInstance.getProvisioningManager().isProvisioningReady();
        } else {
            LogUtil.logVerbose(TextDecoder.decode(215, ""));
        }
        boolean z2 = z;
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(8, ""));
        sb.append(z2);
        LogUtil.logTrace(sb.toString());
        return z2;
    }

    public static String getResultText(int i) {
        String b;
        LogUtil.enterMethod();
        if (i == 0) {
            b = TextDecoder.decode(147, "");
        } else if (i == -1 || i == 1 || i == 3 || i == 4 || i == 5 || i == 6 || i == 49) {
            b = TextDecoder.decode(5, "");
        } else {
            b = String.format(TextDecoder.decode(16, ""), i);
        }
        StringBuilder sb = new StringBuilder();
        sb.append(TextDecoder.decode(2623, ""));
        sb.append(i);
        sb.append(TextDecoder.decode(931, ""));
        sb.append(b);
        sb.append(TextDecoder.decode(31, ""));
        LogUtil.logTrace(sb.toString());
        return b;
    }

}
