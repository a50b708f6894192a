/*
 * Walks the stored history entries one at a time, asking the app info server for each entry's
 * details and recording the returned icon through the history manager. start loads the entries and
 * resets the position, and requestAppDetail sends a request for the current entry. The response
 * listener logs the result, then posts the next request back through the handler, so only one
 * request is outstanding at a time. The entries array, position and manager are shared between
 * these steps, and start must run before requestAppDetail or resetIndexToEnd, because the entries
 * array is null until then.
 */
package com.ixvano.android.applicationmanager.history;

import SqlLiteralStrings.StringDecoder;

import android.content.Context;
import android.os.Handler;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.HistoryManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class HistoryUpdater {
    private AppInfoServerService service;
    private final Handler handler;
    private final Context context;
    /**
     * Set by start and used by the response listener to log each returned icon.
     */
    private HistoryManager manager = null;
    private HistoryDatabase.HistoryInfo[] infos = null;
    /**
     * Position of the entry being requested; requestNextApp advances it and resetIndexToEnd moves
     * it past the end.
     */
    private int index = 0;
    private final UpdateListener listener;

    public HistoryUpdater(Context cntx, Handler hndler, AppInfoServerService sservice, UpdateListener lstnr) {
        context = cntx;
        handler = hndler;
        service = sservice;
        listener = lstnr;
    }

    /**
     * Responses are handled one by one; a successful response schedules the next entry, even when
     * it carries no data, so the chain stops early only on a null response or a failed connection.
     */
    private final AppInfoServerResponseListener responseListener = new AppInfoServerResponseListener() {
        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean isAsync) {
            LogUtil.enterMethod();

            AppInfoServerConnection.ConnectResult connectResult;
            // A null response returns without posting anything, so the walk stops and the listener
            // is never told it has completed.
            if(response == null) {
                LogUtil.logInfo(StringDecoder.b(4, "euvNfoeXi\u007fxjbCw`dzxd}9';rhrs"));

                return;
            } else {
                int resultCode = response.getResultCode();
                int httpStatus = response.getHttpStatus();
                connectResult = response.getConnectResult();
                LogUtil.logInfo(StringDecoder.b(2365, "o{l5-6\0+!#gui")
                        + resultCode
                        + StringDecoder.b(137, ")b\u007fx}]{qeg`4(6")
                        + httpStatus
                        + StringDecoder.b(67, "c'*()-*>\u0019)>;#$qos")
                        + connectResult
                        + StringDecoder.b(104, "h,89#?\r 44rnt")
                        + response.getServerErrorString());
            }

            // A non-successful connection reports completion at once; on success the loop
            // moves on to the next entry instead.
            if (connectResult == AppInfoServerConnection.ConnectResult.CONNECT_OK) {
                LogUtil.logInfo(StringDecoder.b(36, "gjhimj~Yi~{cd1/3WZXY]ZNDSV"));

                AppInfoServerResponseMain apiData = response.mAppInfoServerResponseMain;

                // Only the first data item is used, since each request carries a single entry.
                if(apiData != null && !apiData.data.isEmpty()) {
                    handleMainData(apiData.data.get(0));
                } else {
                    handler.post(() -> requestNextApp());
                }
            } else {
                LogUtil.logInfo(StringDecoder.b(435, "P{{xr{mH~ohrk`'#*("));

                if (listener != null) {
                    handler.post(() -> notifyCompleted());
                }
            }

            LogUtil.exitMethod();
        }

        private void handleMainData(AppInfoServerResponseMainData item) {
            LogUtil.enterMethod();
            
            // A null item skips to the next entry without logging anything or notifying the
            // listener.
            if(item == null) {
                handler.post(() -> requestNextApp());
                return;
            }

            StringBuilder builder = new StringBuilder();
            builder.append(MiscLiteralStrings.StringDecoder.b("agsi'k{`Dj/*1", 5))
                    .append(item.applicationId)
                    .append(MiscLiteralStrings.StringDecoder.b(";x|j~.`roMfii(3*", 27))
                    .append(item.appIcon);
            LogUtil.logInfo(builder.toString());

            // The same trimmed name goes to both the manager and the listener, so both refer to
            // the entry by one key.
            String packageName = CommonUtil.trimLeadingCharacter(item.applicationId);
            manager.logHistoryEntry(packageName, item.appIcon);

            if(listener != null) {
                // The update notice is posted before the next request on the same handler, so the
                // listener hears about this entry before the following request starts.
                handler.post(() -> notifyAppUpdated(packageName, item));
            }

            handler.post(() -> requestNextApp());

            LogUtil.exitMethod();
        }

        private void requestNextApp() {
            // The increment comes first, so each call asks for the entry after the one just
            // handled.
            index++;
            requestAppDetail();
        }

        private void notifyAppUpdated(String packageName, AppInfoServerResponseMainData info) {
            listener.onAppUpdated(packageName, info.appIcon);
        }

        private void notifyCompleted() {
            listener.onUpdateCompleted();
        }

    };

    /**
     * Returns null when the collector is unavailable, and start then stops without notifying the
     * listener.
     */
    private HistoryManager loadHistoryManager() {
        LogUtil.enterMethod();

        ApplicationManager applicationManager = ApplicationManager.getInstance();
        ManagerCollector collector = applicationManager.getCollectorInstance();
        if(collector == null) {
            LogUtil.logVerbose(StringDecoder.b(23, "twuv~\u007fiqm hq#jpjk"));

            return null;
        }

        LogUtil.exitMethod();
        return collector.getHistoryManager();
    }

    /**
     * 指定アプリ一覧の取得APIを呼び出す
     */
    private void requestAppDetail() {
        LogUtil.enterMethod();

        // With no service, the walk ends silently and no completion is reported.
        if(service == null) {
            return;
        }

        // Stops and reports completion once index passes the last entry, for example index 3
        // with 3 entries; this also covers an empty history and a call to resetIndexToEnd.
        if(infos.length < (index+1)){
            if (listener != null) {
                handler.post(() -> listener.onUpdateCompleted());
            }
            return;
        }

        HistoryDatabase.HistoryInfo info = infos[index];
        AppInfoServerConnection connection = new AppInfoServerConnection(context);
        // The request is built from the entry's URL and from the version code that CommonUtil
        // looks up using the entry's title.
        AppInfoServerRequestMain request = new AppInfoServerRequestMain(null, info.getUrl(),
                CommonUtil.getPackageVersionCode(context, info.getTitle()));
        List<AppInfoServerRequestMain> requests = new ArrayList<>();
        requests.add(request);
        // The single request is wrapped in an array, and its response comes back to
        // responseListener.
        service.getDetailApp(requests.toArray(new AppInfoServerRequestMain[0]),
                responseListener, connection, handler, true, false, false);

        LogUtil.exitMethod();
    }

    /**
     * 履歴リストの更新を開始する。
     */
    public void start() {
        LogUtil.enterMethod();

        // The manager and entries are reloaded and the position is reset on every call, so calling
        // start again restarts the walk from the first entry.
        manager = loadHistoryManager();
        if(manager == null) {
            LogUtil.logVerbose(StringDecoder.b(2457, "qshhrlfM`lbc`t'az*eyab"));

            return;
        }

        infos = manager.getAllHistory();
        index = 0;

        requestAppDetail();
        LogUtil.exitMethod();
    }

    /**
     * 更新位置を末尾にして、何も更新されない状態にする
     */
    public void resetIndexToEnd() {
        LogUtil.enterMethod();

        // If a response is still pending, requestNextApp then raises the position to length plus
        // one, for example 4 with 3 entries, and requestAppDetail reports completion instead of
        // sending another request.
        index = infos.length;

        LogUtil.exitMethod();
    }

    /**
     * onAppUpdated is called for each entry whose response carries an item, and onUpdateCompleted
     * is called when the walk runs past the last entry or a connection fails.
     */
    public interface UpdateListener {
        void onAppUpdated(String packageName, String applicationIconUrl);

        void onUpdateCompleted();
    }

}
