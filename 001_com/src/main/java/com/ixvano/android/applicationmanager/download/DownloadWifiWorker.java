package com.ixvano.android.applicationmanager.download;

import MiscLiteralStrings.StringDecoder;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * This class extends from the {@link Worker} class and runs as a background task.
 * If {@link CommonUtil#isCellularNetworkConnected(Context)} reports a connection, it resumes
 * the download queue; otherwise it only logs and returns.
 */
public class DownloadWifiWorker extends Worker {
    private final Context context;

    /**
     * Constructor of {@link DownloadWifiWorker}.
     * @param appContext    {@link Context} of the application.
     * @param params        {@link WorkerParameters} instance.
     */
    public DownloadWifiWorker(Context appContext, WorkerParameters params) {
        super(appContext, params);
        context = appContext;
    }

    @Override
    public ListenableWorker.Result doWork() {
        LogUtil.enterMethod();
        if(!CommonUtil.isCellularNetworkConnected(context)) {
            LogUtil.logInfo(StringDecoder.decode("", 4));
            return ListenableWorker.Result.failure();
        }
        LogUtil.logInfo(StringDecoder.decode("", 6));
        ApplicationManager.getInstance().getCollectorInstance().getDownloadManager().resumeQueue();

        LogUtil.exitMethod();
        return ListenableWorker.Result.success();
    }
}
