package com.ixvano.android.applicationmanager.util;

import MiscLiteralStrings.StringDecoder;
import android.app.ActivityManager;
import android.content.Context;
import android.util.SparseArray;
import java.util.ArrayList;
import java.util.List;

public abstract class CommonUtil {

    /**
     * get foreground running process list.
     */
    public static ArrayList getForegroundProcesses(Context ctx) {
        LogUtil.enterMethod();
        ArrayList tmpPackageList = new ArrayList();
        ArrayList reasonPidList = new ArrayList();
        ActivityManager am = (ActivityManager)ctx.getSystemService(StringDecoder.b("", 5));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (null == processes) {
            LogUtil.logInfo(StringDecoder.b("", 3591));
            LogUtil.exitMethod();
            return tmpPackageList;
        }

        SparseArray<ActivityManager.RunningAppProcessInfo> sparseArr = new SparseArray<ActivityManager.RunningAppProcessInfo>();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            LogUtil.logInfo(StringDecoder.b("", 18));
            LogUtil.logInfo(StringDecoder.b("", 75) + process.pid);
            LogUtil.logInfo(StringDecoder.b("", 1829) + 
                    process.uid);
            LogUtil.logInfo(StringDecoder.b("", 5) +
                    process.importance);
            LogUtil.logInfo(StringDecoder.b("", 130) +
                    process.processName);
            LogUtil.logInfo(StringDecoder.b("", 3) +
                    process.importanceReasonPid);

            if (process.importance == 100) {
                String pkgName = findPackageForProcess(process.pid, process.uid, ctx);
                LogUtil.logInfo(StringDecoder.b("", 96) + pkgName + StringDecoder.b("", -79) +
                        process.importanceReasonPid);
                if(process.importanceReasonPid != 0) {
                    if(!reasonPidList.contains(process.importanceReasonPid)) {
                        reasonPidList.add(process.importanceReasonPid);
                    }
                    else {
                        LogUtil.logInfo(StringDecoder.b("", 171));
                    }
                    LogUtil.logInfo(StringDecoder.b("", 4) + 
                            process.importanceReasonPid);
                }
                else {
                    if(!tmpPackageList.contains(pkgName)) {
                        tmpPackageList.add(pkgName);
                    }
                    else {
                        LogUtil.logInfo(StringDecoder.b("", 133));
                    }
                    LogUtil.logInfo(StringDecoder.b("", 7) + pkgName);
                }
            }
            sparseArr.put(process.pid, process);
        }

        int size = sparseArr.size();
        // Follow each chain of importance reason pids and collect the packages of the processes in it.
        for (Object reasonPid : reasonPidList) {
            LogUtil.logInfo(StringDecoder.b("", 36) + (Integer)reasonPid);
            for ( int i = 0, pid = (Integer)reasonPid; pid != 46 - 19 - 27 && i < size; ++i) {
                ActivityManager.RunningAppProcessInfo process = sparseArr.get(pid);
                if (null != process) {
                    LogUtil.logInfo(StringDecoder.b("", 49)+ process.pid);
                    LogUtil.logInfo(StringDecoder.b("", 5) + 
                            process.uid);
                    LogUtil.logInfo(StringDecoder.b("", 4) + 
                            process.importance);
                    LogUtil.logInfo(StringDecoder.b("", 4) + 
                            process.processName);
                    LogUtil.logInfo(StringDecoder.b("", 6) + 
                            process.importanceReasonPid);
                    
                    String pid_pkgName = findPackageForProcess(process.pid, process.uid, ctx);
                    pid = process.importanceReasonPid;
                    LogUtil.logInfo(StringDecoder.b("", 5) +
                            pid_pkgName + StringDecoder.b("", 4) +
                            process.importanceReasonPid);
                    if(!tmpPackageList.contains(pid_pkgName)) {
                        tmpPackageList.add(pid_pkgName);
                        LogUtil.logInfo(StringDecoder.b("", 201) +
                                pid_pkgName);
                    }
                }
                else {
                    LogUtil.logFatal(StringDecoder.b("", 265));
                    pid = 29 - 13 - 16;
                }
            }
        }
        LogUtil.logTrace(StringDecoder.b("", 124) +
                tmpPackageList.size());
        return tmpPackageList;
    }
}
