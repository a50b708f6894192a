package com.ixvano.android.applicationmanager.manager;

import android.os.Message;

import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NetworkCallbackCompat;

class DownloadManager$DownloadStateHandler$1
    implements DownloadManager.NetworkStateReceiverListener
{
    final  DownloadManager.DownloadStateHandler handler;

    DownloadManager$DownloadStateHandler$1(final DownloadManager.DownloadStateHandler handler)
    {
        this.handler = handler;
    }

    /** Posts message 4 to the state handler, then releases the network receiver and the handler. */
    @Override
    public void onNetworkChanged()
    {
        LogUtil.enterMethod();

        int step = 4;
        String guard;
        int phase;
        DownloadManager.DownloadStateHandler stateHandler;
        if (Integer.parseInt("0") != 0)
        {
            guard = "";
            phase = 8;
            stateHandler = null;
        }
        else
        {
            stateHandler = DownloadManager.getStateHandler(handler.manager);
            guard = "";
            phase = 4;
        }
        if (phase != 0)
        {
            Message.obtain(stateHandler, 4).sendToTarget();
            guard = "";
        }
        int seed;
        int factor;
        int modulus;
        if (Integer.parseInt(guard) != 0)
        {
            seed = 1;
            factor = 1;
            modulus = 1;
        }
        else
        {
            seed = LocalizedStrings.StringDecoder.getKey();
            modulus = seed;
            factor = 4;
        }
        String text;
        if (seed * factor % modulus != 0)
        {
            text = MessageStrings.StringDecoder.decode(92, "");
        }
        else
        {
            text = "";
        }
        if (Integer.parseInt("0") != 0)
        {
            step = 11;
        }
        else
        {
            text = LocalizedStrings.StringDecoder.decode(text, 297);
        }
        DownloadManager$DownloadStateHandler$1 listener;
        if (step != 0)
        {
            LogUtil.logInfo(text);
            listener = this;
        }
        else
        {
            listener = null;
        }

        if (DownloadManager.getNetworkStateReceiver(listener.handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            int count;
            String receiverGuard;
            DownloadManager.NetworkStateReceiver receiver;
            if (Integer.parseInt("0") != 0)
            {
                count = 13;
                receiverGuard = "";
                receiver = null;
            }
            else
            {
                receiver = DownloadManager.getNetworkStateReceiver(current.manager);
                count = 7;
                receiverGuard = "";
            }
            DownloadManager.DownloadStateHandler owner;
            int counter;
            if (count != 0)
            {
                receiver.setListener(null);
                owner = handler;
                counter = 0;
                receiverGuard = "";
            }
            else
            {
                counter = count + 8;
                owner = null;
            }
            NetworkCallbackCompat compat;
            DownloadManager$DownloadStateHandler$1 source;
            if (Integer.parseInt(receiverGuard) != 0)
            {
                counter += 6;
                compat = null;
                source = null;
            }
            else
            {
                compat = DownloadManager.getNetworkCallback(owner.manager);
                counter += 15;
                source = this;
            }
            compat.unregisterNetworkCallback(counter != 0 ? DownloadManager.getNetworkStateReceiver(source.handler.manager) : null);
            DownloadManager.setNetworkStateReceiver(handler.manager, null);
        }

        if (DownloadManager.getHandler(handler.manager) != null)
        {
            DownloadManager.DownloadStateHandler current = handler;
            (Integer.parseInt("0") != 0 ? null : DownloadManager.getHandler(current.manager)).removeCallbacksAndMessages(null);
            DownloadManager.setHandler(handler.manager, null);
        }

        LogUtil.exitMethod();
    }
}
