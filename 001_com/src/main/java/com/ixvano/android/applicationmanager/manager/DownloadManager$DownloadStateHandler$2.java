package com.ixvano.android.applicationmanager.manager;

import android.os.Message;

import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;

class DownloadManager$DownloadStateHandler$2
    implements Runnable
{
    final  DownloadManager.DownloadStateHandler handler;

    DownloadManager$DownloadStateHandler$2(final DownloadManager.DownloadStateHandler handler)
    {
        this.handler = handler;
    }

    /** Posts message 4 to the state handler, then releases the network receiver and the handler. */
    @Override
    public void run()
    {
        int seed = LocalizedStrings.StringDecoder.getKey();
        String text;
        if (seed * 4 % seed == 0)
        {
            text = "";
        }
        else
        {
            text = LocalizedStrings.StringDecoder.decode("", 18);
        }
        int count = 9;
        int phase;
        if (Integer.parseInt("0") != 0)
        {
            phase = 9;
        }
        else
        {
            text = LocalizedStrings.StringDecoder.decode(text, 3);
            phase = 6;
        }
        int what = 1;
        int secondSeed;
        if (phase != 0)
        {
            LogUtil.logNotice(text);
            secondSeed = LocalizedStrings.StringDecoder.getKey();
        }
        else
        {
            secondSeed = 1;
        }
        String secondText;
        if (secondSeed * 3 % secondSeed == 0)
        {
            secondText = "";
        }
        else
        {
            secondText = MessageStrings.StringDecoder.decode(17, "");
        }
        String receiverGuard = "";
        String guard;
        int counter;
        if (Integer.parseInt("0") != 0)
        {
            guard = "";
            counter = 9;
        }
        else
        {
            counter = 7;
            secondText = LocalizedStrings.StringDecoder.decode(secondText, 7);
            guard = "";
        }
        int offset = 0;
        DownloadManager.DownloadStateHandler stateHandler;
        if (counter != 0)
        {
            LogUtil.logFatal(secondText);
            stateHandler = handler;
            guard = "";
            counter = 0;
        }
        else
        {
            counter += 15;
            stateHandler = null;
        }
        if (Integer.parseInt(guard) != 0)
        {
            counter += 9;
        }
        else
        {
            stateHandler = DownloadManager.getStateHandler(stateHandler.manager);
            counter += 2;
            what = 4;
        }
        DownloadManager$DownloadStateHandler$2 task;
        if (counter != 0)
        {
            Message.obtain(stateHandler, what).sendToTarget();
            task = this;
        }
        else
        {
            task = null;
        }

        if (DownloadManager.getNetworkStateReceiver(task.handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            DownloadManager.NetworkStateReceiver receiver;
            if (Integer.parseInt("0") != 0)
            {
                receiverGuard = "";
                receiver = null;
            }
            else
            {
                receiver = DownloadManager.getNetworkStateReceiver(current.manager);
                count = 11;
            }
            DownloadManager.DownloadStateHandler owner;
            if (count != 0)
            {
                receiver.setListener(null);
                owner = handler;
                receiverGuard = "";
            }
            else
            {
                offset = count + 4;
                owner = null;
            }
            NetworkCallbackCompat compat;
            DownloadManager$DownloadStateHandler$2 source;
            if (Integer.parseInt(receiverGuard) != 0)
            {
                offset += 12;
                compat = null;
                source = null;
            }
            else
            {
                compat = DownloadManager.getNetworkCallback(owner.manager);
                offset += 3;
                source = this;
            }
            compat.unregisterNetworkCallback(offset != 0 ? DownloadManager.getNetworkStateReceiver(source.handler.manager) : null);
            DownloadManager.setNetworkStateReceiver(handler.manager, null);
        }

        if (DownloadManager.getHandler(handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            (Integer.parseInt("0") != 0 ? null : DownloadManager.getHandler(current.manager)).removeCallbacksAndMessages(null);
            DownloadManager.setHandler(handler.manager, null);
        }

        LogUtil.logTrace("");
    }
}
