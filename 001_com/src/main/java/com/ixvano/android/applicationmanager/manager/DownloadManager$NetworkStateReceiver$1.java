package com.ixvano.android.applicationmanager.manager;

import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

class DownloadManager$NetworkStateReceiver$1
    extends Handler
{
    final  DownloadManager.NetworkStateReceiver owner;
    final  DownloadManager                      manager;

    DownloadManager$NetworkStateReceiver$1(final DownloadManager.NetworkStateReceiver owner, final Looper looper,
                                           final DownloadManager manager)
    {
        super(looper);
        this.owner = owner;
        this.manager = manager;
    }

    /** Compares the stored network state with the current capabilities and notifies the listener on a change. */
    @Override
    public void handleMessage(final Message msg)
    {
        LogUtil.enterMethod();

        String stateGuard = "";
        DownloadManager.NetworkStateReceiver receiver = null;
        Context context;
        int step;
        String guard;
        if (Integer.parseInt("0") != 0)
        {
            guard = "";
            context = null;
            step = 6;
        }
        else
        {
            context = DownloadManager.getContext(owner.manager);
            step = 14;
            guard = "";
        }
        int offset = 0;
        NetworkCapabilities networkCapabilities;
        StringBuilder builder;
        int counter;
        if (step != 0)
        {
            networkCapabilities = CommonUtil.getActiveNetworkCapabilities(context);
            builder = new StringBuilder();
            guard = "";
            counter = 0;
        }
        else
        {
            counter = step + 13;
            networkCapabilities = null;
            builder = null;
        }
        int parsedGuard = Integer.parseInt(guard);
        int phase = 11;
        int resultSeed = 1;
        int stateIndex;
        if (parsedGuard != 0)
        {
            counter += 12;
            stateIndex = 1;
        }
        else
        {
            counter += 11;
            stateIndex = 1537;
        }
        int stateSeed;
        int stateFactor;
        int stateModulus;
        if (counter != 0)
        {
            stateSeed = MessageStrings.StringDecoder.getKey();
            stateFactor = 3;
            stateModulus = stateSeed;
        }
        else
        {
            stateSeed = 1;
            stateModulus = 1;
            stateFactor = 1;
        }
        String stateText = MessageStrings.StringDecoder.decode(stateIndex,
                stateSeed * stateFactor % stateModulus == 0 ? "" : MessageStrings.StringDecoder.decode(47, ""));
        String builderGuard;
        DownloadManager.NetworkStateReceiver stateReceiver;
        if (Integer.parseInt("0") != 0)
        {
            builderGuard = "";
            stateReceiver = null;
            phase = 4;
        }
        else
        {
            builder.append(stateText);
            stateReceiver = owner;
            builderGuard = "";
        }
        int position;
        if (phase != 0)
        {
            builder.append(DownloadManager.getNetworkState(stateReceiver.manager));
            builderGuard = "";
            position = 0;
        }
        else
        {
            position = phase + 14;
        }
        int parsedBuilderGuard = Integer.parseInt(builderGuard);
        int stage = 9;
        if (parsedBuilderGuard != 0)
        {
            position += 10;
        }
        else
        {
            LogUtil.logFatal(builder.toString());
            builder = new StringBuilder();
            position += 9;
            builderGuard = "";
        }
        int capabilitiesIndex;
        if (position != 0)
        {
            capabilitiesIndex = 385;
            builderGuard = "";
        }
        else
        {
            capabilitiesIndex = 1;
        }
        int capabilitiesSeed;
        int capabilitiesModulus;
        int capabilitiesFactor;
        if (Integer.parseInt(builderGuard) != 0)
        {
            capabilitiesSeed = 1;
            capabilitiesModulus = 1;
            capabilitiesFactor = 1;
        }
        else
        {
            capabilitiesSeed = MessageStrings.StringDecoder.getKey();
            capabilitiesModulus = capabilitiesSeed;
            capabilitiesFactor = 2;
        }
        String capabilitiesText = MessageStrings.StringDecoder.decode(capabilitiesIndex,
                capabilitiesSeed * capabilitiesFactor % capabilitiesModulus != 0
                ? MessageStrings.StringDecoder.decode(35, "")
                : "");
        if (Integer.parseInt("0") != 0)
        {
            stateGuard = "";
            stage = 13;
        }
        else
        {
            builder.append(capabilitiesText);
            builder.append(networkCapabilities);
        }
        DownloadManager$NetworkStateReceiver$1 self;
        if (stage != 0)
        {
            LogUtil.logFatal(builder.toString());
            self = this;
            stateGuard = "";
        }
        else
        {
            offset = stage + 13;
            self = null;
        }
        DownloadManager target;
        DownloadManager$NetworkStateReceiver$1 source;
        if (Integer.parseInt(stateGuard) != 0)
        {
            offset += 5;
            target = null;
            source = null;
        }
        else
        {
            target = self.owner.manager;
            offset += 14;
            source = this;
        }

        if (DownloadManager.isSameNetworkState(target, offset != 0 ? DownloadManager.getNetworkState(source.owner.manager) : null, networkCapabilities))
        {
            int resultModulus;
            int resultIndex;
            if (Integer.parseInt("0") != 0)
            {
                resultModulus = 1;
                resultIndex = 1;
            }
            else
            {
                resultSeed = MessageStrings.StringDecoder.getKey();
                resultModulus = resultSeed;
                resultIndex = 6;
            }
            LogUtil.logTrace(MessageStrings.StringDecoder.decode(resultIndex,
                    resultSeed * 4 % resultModulus != 0 ? LocalizedStrings.StringDecoder.decode("", 18) : ""));
            return;
        }

        int changedSeed;
        int changedModulus;
        int changedIndex;
        if (Integer.parseInt("0") != 0)
        {
            changedSeed = 1;
            changedModulus = 1;
            changedIndex = 1;
        }
        else
        {
            changedSeed = MessageStrings.StringDecoder.getKey();
            changedIndex = 1953;
            changedModulus = changedSeed;
        }
        String changedText = MessageStrings.StringDecoder.decode(changedIndex,
                changedSeed * 2 % changedModulus != 0
                ? MessageStrings.StringDecoder.decode(44, "")
                : "");
        if (Integer.parseInt("0") == 0)
        {
            LogUtil.logWarn(changedText);
            receiver = owner;
        }
        DownloadManager.NetworkStateReceiver.setConnected(receiver, true);

        if (DownloadManager.NetworkStateReceiver.getListener(owner) != null)
        {
            DownloadManager.NetworkStateReceiver.getListener(owner)
                                                .onNetworkChanged();
        }

        LogUtil.exitMethod();
    }
}
