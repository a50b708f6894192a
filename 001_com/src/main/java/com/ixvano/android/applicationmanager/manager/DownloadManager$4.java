package com.ixvano.android.applicationmanager.manager;

import android.app.AlarmManager;
import android.content.Context;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.Calendar;

class DownloadManager$4
    implements Runnable
{
    final  DownloadManager manager;

    DownloadManager$4(final DownloadManager manager)
    {
        this.manager = manager;
    }

    /** Sets an alarm for one day (1440 minutes) from now. */
    @Override
    public void run()
    {
        int serviceSeed = 1;
        int textSeed;
        int textModulus;
        int textIndex;
        if (Integer.parseInt("0") != 0)
        {
            textSeed = 1;
            textModulus = 1;
            textIndex = 1;
        }
        else
        {
            textSeed = MessageStrings.StringDecoder.getKey();
            textIndex = 4;
            textModulus = textSeed;
        }
        int serviceIndex = 3;
        final String text = MessageStrings.StringDecoder.decode(textIndex,
                textSeed * 3 % textModulus == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 63));
        String blank1 = "";
        final AlarmManager alarm = null;
        String blank;
        int step;
        Calendar calendar;
        if (Integer.parseInt("0") != 0)
        {
            blank = "";
            step = 10;
            calendar = null;
        }
        else
        {
            LogUtil.logFatal(text);
            calendar = Calendar.getInstance();
            step = 14;
            blank = "";
        }
        int counter;
        if (step != 0)
        {
            calendar.setTimeInMillis(System.currentTimeMillis());
            blank = "";
            counter = 0;
        }
        else
        {
            counter = step + 15;
        }
        if (Integer.parseInt(blank) != 0)
        {
            counter += 11;
            blank1 = blank;
        }
        else
        {
            calendar.add(Calendar.MINUTE, 1440);
            counter += 10;
        }
        long timeInMillis;
        int offset;
        if (counter != 0)
        {
            timeInMillis = calendar.getTimeInMillis();
            offset = 0;
            blank1 = "";
        }
        else
        {
            offset = counter + 12;
            timeInMillis = 0L;
        }
        int timeIndex;
        if (Integer.parseInt(blank1) != 0)
        {
            offset += 7;
            timeIndex = 1;
        }
        else
        {
            offset += 7;
            timeIndex = 3;
        }
        int timeSeed;
        int timeModulus;
        int timeFactor;
        if (offset != 0)
        {
            timeSeed = MessageStrings.StringDecoder.getKey();
            timeModulus = timeSeed;
            timeFactor = 3;
        }
        else
        {
            timeSeed = 1;
            timeModulus = 1;
            timeFactor = 1;
        }
        String timeText = MessageStrings.StringDecoder.decode(timeIndex,
                timeSeed * timeFactor % timeModulus != 0 ? LocalizedStrings.StringDecoder.decode("", 15) : "");
        DownloadManager$4 task;
        if (Integer.parseInt("0") != 0)
        {
            task = null;
        }
        else
        {
            LogUtil.logDebugTimed(timeText, timeInMillis);
            task = this;
        }
        Context context = DownloadManager.getContext(task.manager);
        if (Integer.parseInt("0") != 0)
        {
            serviceIndex = 1;
        }
        else
        {
            serviceSeed = MessageStrings.StringDecoder.getKey();
        }
        String service = MessageStrings.StringDecoder.decode(serviceIndex,
                serviceSeed * 2 % serviceSeed == 0 ? "" : LocalizedStrings.StringDecoder.decode("", 67));
        CommonUtil.setExactAlarm(Integer.parseInt("0") == 0 ? (AlarmManager) context.getSystemService(service) : alarm, 0,
                timeInMillis, DownloadManager.createCancelPendingIntentFor(manager));
    }
}
