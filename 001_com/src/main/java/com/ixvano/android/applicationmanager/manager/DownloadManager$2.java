package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.content.Intent;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.TimerTask;

class DownloadManager$2
    extends TimerTask
{
    final  DownloadManager manager;
    final  Intent          intent;

    DownloadManager$2(final DownloadManager manager, final Intent intent)
    {
        super();
        this.manager = manager;
        this.intent = intent;
    }

    /** Logs the extra of the intent, starts the service with it and clears the timer. */
    @Override
    public void run()
    {
        LogUtil.enterMethod();

        StringBuilder builder = new StringBuilder();
        String lastGuard = "";
        int keySeed = 1;
        int prefixSeed;
        int prefixModulus;
        int prefixFactor;
        if (Integer.parseInt("0") != 0)
        {
            prefixSeed = 1;
            prefixModulus = 1;
            prefixFactor = 1;
        }
        else
        {
            prefixSeed = LocalizedStrings.StringDecoder.getKey();
            prefixFactor = 3;
            prefixModulus = prefixSeed;
        }
        int prefixCheck = prefixSeed * prefixFactor % prefixModulus;
        int step = 9;
        String prefix;
        if (prefixCheck == 0)
        {
            prefix = "";
        }
        else
        {
            prefix = MessageStrings.StringDecoder.decode(9, "");
        }
        String pendingGuard = "";
        String guard;
        if (Integer.parseInt("0") != 0)
        {
            guard = "";
        }
        else
        {
            prefix = LocalizedStrings.StringDecoder.decode(prefix, 1125);
            step = 14;
            guard = "";
        }
        Intent extras;
        if (step != 0)
        {
            builder.append(prefix);
            extras = intent;
            guard = "";
        }
        else
        {
            extras = null;
        }
        int keyFactor;
        int keyModulus;
        if (Integer.parseInt(guard) != 0)
        {
            keyFactor = 1;
            keyModulus = 1;
        }
        else
        {
            keySeed = LocalizedStrings.StringDecoder.getKey();
            keyFactor = 2;
            keyModulus = keySeed;
        }
        String extraKey;
        if (keySeed * keyFactor % keyModulus == 0)
        {
            extraKey = "";
        }
        else
        {
            extraKey = MessageStrings.StringDecoder.decode(111, "");
        }
        int offset;
        String nextGuard;
        if (Integer.parseInt("0") != 0)
        {
            offset = 13;
            nextGuard = "";
        }
        else
        {
            extraKey = LocalizedStrings.StringDecoder.decode(extraKey, 14);
            offset = 12;
            nextGuard = "";
        }
        String message;
        int counter;
        if (offset != 0)
        {
            message = builder.append(extras.getStringExtra(extraKey)).toString();
            counter = 0;
            nextGuard = "";
        }
        else
        {
            counter = offset + 5;
            message = null;
        }
        DownloadManager owner;
        if (Integer.parseInt(nextGuard) != 0)
        {
            counter += 12;
            pendingGuard = nextGuard;
            owner = null;
        }
        else
        {
            LogUtil.logInfo(message);
            owner = manager;
            counter += 4;
        }
        Context context;
        Intent serviceIntent;
        if (counter != 0)
        {
            context = DownloadManager.getContext(owner);
            serviceIntent = intent;
        }
        else
        {
            lastGuard = pendingGuard;
            context = null;
            serviceIntent = null;
        }
        DownloadManager$2 task;
        if (Integer.parseInt(lastGuard) != 0)
        {
            task = null;
        }
        else
        {
            context.startService(serviceIntent);
            task = this;
        }
        DownloadManager.setTimer(task.manager, null);

        LogUtil.exitMethod();
    }
}
