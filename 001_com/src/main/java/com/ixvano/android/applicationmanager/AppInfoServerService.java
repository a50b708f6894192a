/*
 * Keeps the latest app info server reply of each kind in fields of a bound service and hands
 * replies to callers through their Handler, or directly when that handler is null. A request
 * method may first cancel every pending request. It then either posts the kept reply or stores the
 * handler and passes the connection a PendingRequest wrapping that kind's listener. When the reply
 * arrives it is forwarded only if still pending, and the kind's listener stores it and posts it.
 * Images load on one new thread per call into per-screen maps, and a daemon Timer drops detail
 * data after 10 minutes and the installing list after 1 second.
 */
package com.ixvano.android.applicationmanager;

import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestDelDownloadHistory;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestServiceInfo;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseServiceInfo;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import stringcodec.StringCodec;
import textcodec.TextCodec;

/**
 * Bound service that the store screens share: it sends their requests to the app info server
 * through the connection they hand in, keeps the last reply of each kind as a cache, posts the
 * replies to the caller's handler and loads the icons and images the screens show.
 */
public class AppInfoServerService extends Service {

    /** The screen an image or a dialog belongs to; each screen has its own image cache. */
    public enum ActivityType { UPDATE, REINSTALL, DETAIL, DETAIL_IMAGE, DOWNLOADING, MULTI_APP, MULTI_DOWNLOAD }

    /** Outcome of an image load. */
    public enum DrawableResultType { SUCCESS, FAILED }

    /** Receives a loaded image on the caller's handler. */
    public interface DrawabeListener {
        /**
         * Receives the view the load was for, the image or null, and SUCCESS or FAILED; it runs on
         * the caller's handler thread, or on the loading thread itself when no handler was given.
         */
        void onResult(ImageView imageView, Drawable drawable, DrawableResultType resultType);

        /**
         * DrawableRunnable calls this method, not onResult, so an implementation that overrides
         * onDrawable replaces the forwarding and onResult is then not reached.
         */
        default void onDrawable(ImageView imageView, Drawable drawable, DrawableResultType resultType) {
            onResult(imageView, drawable, resultType);
        }
    }

    /** Binder that hands the service to screens of this process. */
    public class LocalBinder extends Binder {
        /**
         * Screens cast the IBinder they receive on binding to LocalBinder and call this to reach
         * the service object directly, which works only inside this process.
         */
        public AppInfoServerService getService() {
            return AppInfoServerService.this;
        }
    }

    /** A loaded image and how the load went. */
    static class DrawableResult {
        private final Drawable drawable;
        private final DrawableResultType resultType;

        DrawableResult(Drawable drawable, DrawableResultType resultType) {
            this.drawable = drawable;
            this.resultType = resultType;
        }

        /**
         * loadDrawable never returns null, so DrawableLoadThread unpacks a result with these two
         * getters without a null check.
         */
        static Drawable getDrawable(DrawableResult result) {
            return result.drawable;
        }

        static DrawableResultType getResultType(DrawableResult result) {
            return result.resultType;
        }
    }

    /** A request sent to the server; its reply is passed on only while it is still pending. */
    private class PendingRequest implements AppInfoServerResponseListener {
        /**
         * Kept so that cancelRequests can disconnect the connection this request was sent on.
         */
        private final AppInfoServerConnection connection;
        /**
         * The kind-specific listener the reply goes to; hasPending tests its class to find detail
         * requests still waiting.
         */
        private final AppInfoServerResponseListener listener;

        PendingRequest(AppInfoServerConnection connection, AppInfoServerResponseListener listener) {
            this.connection = connection;
            this.listener = listener;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            boolean pending;
            // Removing under the list's lock makes the check and the removal one step: a reply is
            // passed on at most once, and never after cancelRequests has cleared the list.
            synchronized (pendingRequests) {
                // List.remove(Object) uses equals, which PendingRequest does not override, so only
                // this very instance matches.
                pending = pendingRequests.remove(this);
            }
            if (pending) {
                listener.onAppInfoServerResponse(response, fromCache);
            }
        }
    }

    /** How long the detail data is kept after the screen left the app (10 minutes). */
    private static final long DATA_KEEP_MILLIS = 10 * 60 * 1000L;
    /** How long the installing list is kept after its screen asked to drop it (1 second). */
    private static final long INSTALLING_LIST_KEEP_MILLIS = 1000L;

    /**
     * One binder for the whole service; onBind hands the same instance to every client.
     */
    private final IBinder binder = new LocalBinder();
    /**
     * Guarded by its own monitor rather than the service's: request methods take the service lock
     * and then this one, while reply callbacks take only this one.
     */
    private final List<PendingRequest> pendingRequests = new ArrayList<>();
    /**
     * The EnumMap itself is guarded by synchronizing on it; the inner per-screen maps are
     * ConcurrentHashMaps, so loading threads read and write them without the outer lock.
     */
    private final Map<ActivityType, Map<String, Drawable>> drawableCache = new EnumMap<>(ActivityType.class);
    /**
     * Daemon timer whose single thread runs both the detail clear task and the installing list
     * task one after the other; once shutdown cancels it, scheduling on it throws
     * IllegalStateException.
     */
    private final Timer timer = new Timer(true);
    /**
     * Null while no detail clear is scheduled; setStartTimer replaces it and setEndTimer cancels
     * it.
     */
    private TimerTask dataClearTask = null;
    /**
     * The pending installing list clear, or null once it ran or was cancelled.
     */
    private TimerTask installingListTimer = null;
    /**
     * Set by the clear task, and read and reset by shouldClearErrorDialog, so each clear is
     * reported once.
     */
    private boolean dataCleared = false;
    /**
     * The application id of the detail request sent last; requestInfo reuses the kept detail only
     * when the next request names the same id.
     */
    private String requestedApplicationId = null;

    /**
     * Latest update list reply; savedAppInfoResponse is a snapshot taken by saveInfoUpdateList and
     * served only when this is null and no reload is asked.
     */
    private AppInfoServerResponse appInfoResponse = null;
    private AppInfoServerResponse savedAppInfoResponse = null;
    /**
     * Each handler is replaced by every new request of its kind and read when the reply arrives,
     * so a reply is posted on the handler of the latest request of that kind.
     */
    private Handler appInfoHandler = null;
    private AppInfoServerResponse appDetailResponse = null;
    private Handler appDetailHandler = null;
    private AppInfoServerResponse appListResponse = null;
    private Handler appListHandler = null;
    private AppInfoServerResponse serviceInfoResponse = null;
    private Handler serviceInfoHandler = null;
    private AppInfoServerResponse delHistoryResponse = null;
    private Handler delHistoryHandler = null;
    private AppInfoServerResponse categoryResponse = null;
    private Handler categoryHandler = null;

    /**
     * Returns the same LocalBinder for every intent.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Drops requests, timers and every kept reply and image before the platform tears the service
     * down.
     */
    @Override
    public void onDestroy() {
        shutdown();
        super.onDestroy();
    }

    // ---- requests ----

    /**
     * Update list of the update tab; reload drops the cached list and asks the server (the list
     * saved for a failed reload stays), and is passed back to the listener.
     */
    public synchronized boolean requestAppInfo(AppInfoServerRequestMain[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean cancelRequest, boolean reload) {
        // Cancelling drops every pending request of every kind, not only update list requests, so
        // other screens' replies are lost too.
        if (cancelRequest) {
            cancelRequests();
        }
        if (reload) {
            // Clearing first makes the choice below fall through to the server instead of serving
            // the old list.
            appInfoResponse = null;
        }
        // With a kept list it is served; with reload it is appInfoResponse, now null, so a request
        // is sent; otherwise the snapshot is used. Example: appInfoResponse null, saved S, reload
        // false gives S posted at once; the same with reload true sends a request.
        AppInfoServerResponse cached = appInfoResponse != null || reload ? appInfoResponse : savedAppInfoResponse;
        if (cached != null) {
            // Reaching here means reload is false, so the listener's flag is false; the reply
            // itself is marked by CachedResponseRunnable.
            return postCached(handler, cached, listener, reload);
        }
        // Stored before sending because UpdateListListener reads this field when the reply comes
        // back.
        appInfoHandler = handler;
        // A kept reply always gives true; otherwise the result is whatever the connection reports
        // for the send.
        return connection.requestUpdateList(requests, send(connection, new UpdateListListener(this, listener, reload)));
    }

    /** Installing list of the downloading screen; reload drops the cached list. */
    public synchronized boolean requestAppInfo(AppInfoServerRequestMain[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean reload) {
        if (reload) {
            appListResponse = null;
        }
        // After a reload the field was just cleared, so only a non-reload call reaches the kept
        // list.
        if (appListResponse != null) {
            return postCached(handler, appListResponse, listener, reload);
        }
        appListHandler = handler;
        return connection.requestInstallingList(requests, send(connection, new InstallingListListener(this, listener)));
    }

    /**
     * Detail of one application. cancelRequest drops the pending requests first, reload drops the
     * cached detail (and is passed back to the listener), forceLoad sends even while a detail
     * request is pending.
     */
    public synchronized boolean requestInfo(AppInfoServerRequestMain[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean cancelRequest, boolean reload, boolean forceLoad) {
        if (cancelRequest) {
            cancelRequests();
        }
        // Only the first request's mAplId counts; an empty array gives null, which always drops
        // the kept detail and sends a request.
        String applicationId = requests.length > 0 ? requests[0].mAplId : null;
        // Example: the kept detail is for application A and B is now asked for, so the detail is
        // dropped and fetched again; asking for A again without reload serves it from the field.
        if (reload || applicationId == null || !applicationId.equals(requestedApplicationId)) {
            appDetailResponse = null;
        }
        if (appDetailResponse != null) {
            return postCached(handler, appDetailResponse, listener, reload);
        }
        // A detail request already waiting makes this call return false without sending or calling
        // the listener; with cancelRequest true the pending list was just emptied, so this check
        // then passes.
        if (!forceLoad && hasPending(DetailAppListener.class)) {
            return false;
        }
        // Recorded before the send so that, until the reply arrives, a second call for the same id
        // finds no kept detail but a pending request, and returns false.
        requestedApplicationId = applicationId;
        appDetailHandler = handler;
        return connection.requestDetailApp(requests, send(connection, new DetailAppListener(this, listener, reload)));
    }

    /** Detail of one application for the history updater. */
    public boolean getDetailApp(AppInfoServerRequestMain[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean cancelRequest, boolean reload, boolean forceLoad) {
        return requestInfo(requests, listener, connection, handler, cancelRequest, reload, forceLoad);
    }

    /** Download history of the reinstall tab; reload drops the cached history. */
    public synchronized boolean requestMain(AppInfoServerRequestMain[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean cancelRequest, boolean reload) {
        // Cancelling before the cache check means a cached answer still stops other pending
        // requests.
        if (cancelRequest) {
            cancelRequests();
        }
        if (reload) {
            delHistoryResponse = null;
        }
        if (delHistoryResponse != null) {
            return postCached(handler, delHistoryResponse, listener, reload);
        }
        delHistoryHandler = handler;
        return connection.requestDownloadHistory(requests, send(connection, new DownloadHistoryListener(this, listener, reload)));
    }

    /** Deletes download history entries; the cached history loses the deleted applications. */
    public synchronized boolean requestDelDownloadHistory(AppInfoServerRequestDelDownloadHistory[] requests,
            AppInfoServerResponseListener listener, AppInfoServerConnection connection, Handler handler, boolean cancelRequest) {
        if (cancelRequest) {
            cancelRequests();
        }
        // Shares the handler field with requestMain, so a history reply still pending is posted on
        // this caller's handler.
        delHistoryHandler = handler;
        // setDelHistories returns the same listener, so the deleted ids are attached before send
        // registers it and before any reply can arrive.
        return connection.deleteDownloadHistory(requests,
                send(connection, new DelHistoryListener(this, listener).setDelHistories(requests)));
    }

    /** Service information of the multi download screen; reload drops the cached reply. */
    public synchronized boolean requestServiceInfo(AppInfoServerRequestServiceInfo[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean cancelRequest, boolean reload) {
        if (cancelRequest) {
            cancelRequests();
        }
        // With reload the kept reply is cleared, so the check below always sends a request.
        if (reload) {
            serviceInfoResponse = null;
        }
        if (serviceInfoResponse != null) {
            return postCached(handler, serviceInfoResponse, listener, reload);
        }
        serviceInfoHandler = handler;
        return connection.requestMultiAppDownload(requests, send(connection, new ServiceInfoListener(this, listener, reload)));
    }

    /** Update list of the multi download screen; the reply keeps the service information got before. */
    public synchronized boolean requestUpdateList(AppInfoServerRequestMain[] requests, AppInfoServerResponseListener listener,
            AppInfoServerConnection connection, Handler handler, boolean cancelRequest, boolean reload) {
        if (cancelRequest) {
            cancelRequests();
        }
        // The kept reply is served only when it already carries the main part; a reply holding
        // service information alone makes this call go to the server.
        if (!reload && serviceInfoResponse != null && serviceInfoResponse.mAppInfoServerResponseMain != null) {
            return postCached(handler, serviceInfoResponse, listener, reload);
        }
        // Shares the handler field with requestServiceInfo, since both replies end up in
        // serviceInfoResponse.
        serviceInfoHandler = handler;
        return connection.requestUpdateList(requests, send(connection, new MultiUpdateListListener(this, listener, reload)));
    }

    private AppInfoServerResponseListener send(AppInfoServerConnection connection, AppInfoServerResponseListener listener) {
        // The request is listed before the connection is called, so a reply delivered during that
        // call is still found pending and passed on.
        PendingRequest request = new PendingRequest(connection, listener);
        synchronized (pendingRequests) {
            pendingRequests.add(request);
        }
        return request;
    }

    /**
     * Matches by the listener's class with isInstance, so subclasses of the type count as well.
     */
    private boolean hasPending(Class<?> type) {
        synchronized (pendingRequests) {
            for (PendingRequest request : pendingRequests) {
                if (type.isInstance(request.listener)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Every caller reaches here only with reload false, since reload clears or skips the kept
     * reply first, so the listener's flag is false; the return value is always true.
     */
    private boolean postCached(Handler handler, AppInfoServerResponse cached, AppInfoServerResponseListener listener, boolean fromCache) {
        run(handler, new CachedResponseRunnable(this, cached, listener, fromCache));
        return true;
    }

    /**
     * A null handler runs the runnable at once on the calling thread, which for postCached is
     * inside the synchronized request method, before it returns.
     */
    private static void run(Handler handler, Runnable runnable) {
        if (handler != null) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /** Drops every pending request: their replies are no longer passed on. */
    public void cancelRequests() {
        // Holds only the list's lock, not the service's, so it can run while a request method is
        // waiting; after the clear, replies from the disconnected requests are dropped by
        // PendingRequest.
        synchronized (pendingRequests) {
            for (PendingRequest request : pendingRequests) {
                request.connection.disconnect();
            }
            pendingRequests.clear();
        }
    }

    /** Stops the pending requests when the screen leaves the app. */
    public void stopRequest() {
        // Leaves kept replies and images in place; only pending requests are dropped.
        cancelRequests();
    }

    /** Forgets the application asked for last, so the next request starts afresh. */
    public synchronized void resetRequest() {
        cancelRequests();
        // With no id recorded, the next requestInfo finds a mismatch for any non-null id and
        // fetches the detail again.
        requestedApplicationId = null;
    }

    /** The screen that used the requests is gone. */
    public void release() {
        // Same as stopRequest: pending requests of every screen are dropped, kept replies stay.
        cancelRequests();
    }

    public void onOwnerDestroyed() {
        release();
    }

    /** Cancels the requests and the timers. */
    public void cancelAll() {
        // The detail clear task is cancelled through cancelEndTimer, so kept detail data survives
        // until deleted explicitly.
        cancelRequests();
        cancelEndTimer();
        // The installing list task is cancelled under the service lock so it cannot be replaced
        // halfway; the installing list is then kept.
        synchronized (this) {
            if (installingListTimer != null) {
                installingListTimer.cancel();
                installingListTimer = null;
            }
        }
    }

    /** Drops everything the service holds and stops it. */
    public void shutdown() {
        // Order matters: tasks are cancelled before the Timer itself, and after timer.cancel no
        // new task can be scheduled.
        cancelAll();
        timer.cancel();
        deleteAllInfoUpdateList();
        deleteAllInfoInstallingList();
        deleteAllInfoDetailApp();
        deleteAllInfoDownloadHistoryList();
        clearCache();
        // Called from onDestroy as well; the caches are cleared first so nothing kept survives the
        // stop.
        stopSelf();
    }

    public synchronized String getRequestedApplicationId() {
        return requestedApplicationId;
    }

    /** Whether a detail reply is kept. */
    public synchronized boolean hasData() {
        // True only while a detail reply is kept; the clear task, deleteAllInfoDetailApp and a
        // reload or a different id make it false.
        return appDetailResponse != null;
    }

    // ---- timers ----

    /** Starts the timer that drops the detail data once the screen has been away for a while. */
    public synchronized void setStartTimer() {
        // Cancelling first keeps at most one clear pending; calling again restarts the full delay.
        cancelEndTimer();
        dataClearTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer thread; deleteAllInfoDetailApp takes the service lock itself.
                deleteAllInfoDetailApp();
                synchronized (AppInfoServerService.this) {
                    // Flag and field change under the service lock, in step with setEndTimer and
                    // shouldClearErrorDialog.
                    dataCleared = true;
                    dataClearTask = null;
                }
            }
        };
        // One run, DATA_KEEP_MILLIS = 10 × 60 × 1000 = 600000 ms after the call.
        timer.schedule(dataClearTask, DATA_KEEP_MILLIS);
    }

    /** Ends the timer started by setStartTimer: the screen is back, so the data stays. */
    public synchronized void setEndTimer() {
        // A task that has already run has set the field to null, so there is nothing to cancel
        // then.
        if (dataClearTask != null) {
            dataClearTask.cancel();
            dataClearTask = null;
        }
    }

    public void cancelEndTimer() {
        setEndTimer();
    }

    /** Whether the data was dropped by the timer since the last call, so shown errors are stale. */
    public synchronized boolean shouldClearErrorDialog() {
        // Read and reset in one synchronized step, so only the first call after a clear answers
        // true.
        boolean cleared = dataCleared;
        dataCleared = false;
        return cleared;
    }

    // ---- caches ----

    public synchronized void saveInfoUpdateList() {
        // An earlier snapshot survives when there is no current list to take.
        if (appInfoResponse != null) {
            savedAppInfoResponse = appInfoResponse;
        }
    }

    public synchronized void discardSavedInfoUpdateList() {
        savedAppInfoResponse = null;
    }

    public synchronized void deleteAllInfoUpdateList() {
        // Clears the snapshot too, so requestAppInfo has nothing to fall back on and goes to the
        // server.
        appInfoResponse = null;
        savedAppInfoResponse = null;
        clearDrawables(ActivityType.UPDATE);
    }

    public synchronized void deleteAllInfoInstallingList() {
        appListResponse = null;
        clearDrawables(ActivityType.DOWNLOADING);
    }

    /** Drops the installing list icons now and the list itself shortly, after the running request. */
    public synchronized void deleteInfoAndDrawableInstallingList() {
        // Icons go at once; the list itself stays for INSTALLING_LIST_KEEP_MILLIS so a request
        // just answered can still use it.
        clearDrawables(ActivityType.DOWNLOADING);
        // A new call cancels the waiting task, so each call restarts the one second delay.
        if (installingListTimer != null) {
            installingListTimer.cancel();
        }
        installingListTimer = new InstallingListTimerTask(this);
        timer.schedule(installingListTimer, INSTALLING_LIST_KEEP_MILLIS);
    }

    public synchronized void deleteAllInfoDetailApp() {
        appDetailResponse = null;
        // Clearing the id as well makes the next requestInfo fetch again even for the same
        // application.
        requestedApplicationId = null;
        clearDrawables(ActivityType.DETAIL);
        clearDrawables(ActivityType.DETAIL_IMAGE);
    }

    public synchronized void deleteAllInfoDownloadHistoryList() {
        delHistoryResponse = null;
        clearDrawables(ActivityType.REINSTALL);
    }

    /** Drops the icons kept for the reinstall tab, so they are loaded again. */
    public void deleteCacheFile() {
        // Not synchronized on the service; only the image map's own lock is taken.
        clearDrawables(ActivityType.REINSTALL);
    }

    /** Drops the replies and images of the multi download screen. */
    public synchronized void clearCache() {
        // Drops the service information kept for the next update list reply, so
        // MultiUpdateListListener then stores nothing until requestServiceInfo runs again.
        serviceInfoResponse = null;
        clearDrawables(ActivityType.MULTI_APP);
        clearDrawables(ActivityType.MULTI_DOWNLOAD);
    }

    private void clearDrawables(ActivityType type) {
        synchronized (drawableCache) {
            // Removes the whole per-screen map: a loading thread that already holds the old map
            // still stores into it, but later lookups get a new empty map.
            drawableCache.remove(type);
        }
    }

    private Map<String, Drawable> drawables(ActivityType type) {
        synchronized (drawableCache) {
            // Created lazily under the lock so two threads asking for the same screen get the same
            // map.
            Map<String, Drawable> map = drawableCache.get(type);
            if (map == null) {
                map = new ConcurrentHashMap<>();
                drawableCache.put(type, map);
            }
            return map;
        }
    }

    // ---- images ----

    /**
     * Loads the image at url into imageView (kept per screen type); cacheOnly shows only a kept
     * image. The click listener is set once the image is shown.
     */
    public void imageLoadFronUrl(Handler handler, final ImageView imageView, final String url,
            final View.OnClickListener clickListener, boolean cacheOnly, ActivityType type) {
        // Without a view nothing is loaded and no listener is called.
        if (imageView == null) {
            return;
        }
        // The tag marks which URL the view waits for, so a view reused for another URL ignores
        // older loads finishing late.
        imageView.setTag(url);
        loadDrawable(handler, imageView, url, cacheOnly, new DrawabeListener() {
            @Override
            public void onResult(ImageView view, Drawable drawable, DrawableResultType resultType) {
                // Example: a view asked for u1, then u2; u1 finishes last, the tag is u2, so u1 is
                // dropped. A failed or missing image leaves the view as it was.
                if (drawable == null || url == null || !url.equals(view.getTag())) {
                    return;
                }
                view.setImageDrawable(drawable);
                // The click listener is set only once an image is shown, so a view whose load
                // failed gets none.
                if (clickListener != null) {
                    view.setOnClickListener(clickListener);
                }
            }
        }, type);
    }

    public void loadIcon(Handler handler, ImageView imageView, String url, View.OnClickListener clickListener,
            boolean cacheOnly, ActivityType type) {
        imageLoadFronUrl(handler, imageView, url, clickListener, cacheOnly, type);
    }

    /** As loadIcon; refresh loads the icon again instead of showing the kept one. */
    public void loadIcon(Handler handler, ImageView imageView, String url, View.OnClickListener clickListener,
            boolean cacheOnly, ActivityType type, boolean refresh) {
        // Removing the kept entry forces a fresh load; combined with cacheOnly true nothing is
        // left to show, and the load reports FAILED.
        if (refresh && url != null) {
            drawables(type).remove(url);
        }
        imageLoadFronUrl(handler, imageView, url, clickListener, cacheOnly, type);
    }

    public void loadImage(Handler handler, ImageView imageView, String url, View.OnClickListener clickListener,
            boolean cacheOnly, ActivityType type) {
        imageLoadFronUrl(handler, imageView, url, clickListener, cacheOnly, type);
    }

    public void requestIcon(Handler handler, ImageView imageView, String url, View.OnClickListener clickListener,
            boolean cacheOnly, ActivityType type) {
        imageLoadFronUrl(handler, imageView, url, clickListener, cacheOnly, type);
    }

    /** Loads the image at url on a worker thread and hands it to listener on handler. */
    public void loadDrawable(Handler handler, ImageView imageView, String url, boolean cacheOnly,
            DrawabeListener listener, ActivityType type) {
        // Starts a new thread on every call; there is no pool and no limit on concurrent loads.
        new DrawableLoadThread(this, url, cacheOnly, type, imageView, handler, listener).start();
    }

    static DrawableResult loadDrawable(AppInfoServerService service, String url, boolean cacheOnly, ActivityType type,
            ImageView imageView) {
        // A null URL fails at once without touching the cache.
        if (url == null) {
            return new DrawableResult(null, DrawableResultType.FAILED);
        }
        Map<String, Drawable> cache = service.drawables(type);
        Drawable drawable = cache.get(url);
        // With cacheOnly a miss ends as FAILED without loading.
        if (drawable == null && !cacheOnly) {
            // The larger side of the view is the requested size, e.g. 120 × 80 gives 120; with no
            // view, or one not yet laid out, 0 is passed.
            int size = imageView != null ? Math.max(imageView.getWidth(), imageView.getHeight()) : 0;
            drawable = Utils.loadDrawable(service, url, size);
            // Failed loads are not stored, so the next call tries again.
            if (drawable != null) {
                cache.put(url, drawable);
            }
        }
        return new DrawableResult(drawable, drawable != null ? DrawableResultType.SUCCESS : DrawableResultType.FAILED);
    }

    static void postDrawable(AppInfoServerService service, Handler handler, ImageView imageView, Drawable drawable,
            DrawableResultType type, DrawabeListener listener) {
        // A null listener means nothing is posted and the loaded image is only kept in the cache.
        if (listener != null) {
            run(handler, new DrawableRunnable(service, listener, imageView, drawable, type));
        }
    }

    // ---- replies (used by the listeners below) ----

    static void postResponse(AppInfoServerService service, Handler handler, AppInfoServerResponse response,
            AppInfoServerResponseListener listener, boolean fromCache) {
        // A null listener means the reply is only stored by the caller, never posted.
        if (listener != null) {
            run(handler, new ResponseRunnable(service, listener, response, fromCache));
        }
    }

    static void dispatchResponse(AppInfoServerService service, Handler handler, AppInfoServerResponse response,
            AppInfoServerResponseListener listener) {
        // The fromCache flag is always false on this path.
        postResponse(service, handler, response, listener, false);
    }

    /** Removes the applications whose history was deleted from the kept history. */
    static void applyDelHistories(AppInfoServerService service, AppInfoServerResponse response,
            AppInfoServerRequestDelDownloadHistory[] delHistories) {
        // Only successful replies change the kept history; a failed deletion leaves it as it was.
        if (delHistories == null || response == null
                || response.getConnectResult() != AppInfoServerConnection.ConnectResult.CONNECT_OK) {
            return;
        }
        AppInfoServerResponseMain main = response.mAppInfoServerResponseMain;
        if (main == null || main.data == null) {
            return;
        }
        // Each deleted id removes every entry with that aplId; entries whose aplId is null are
        // always kept. Example: ids A and C against a list A, B, C leave B. The work grows with
        // deleted ids times entries.
        for (AppInfoServerRequestDelDownloadHistory delHistory : delHistories) {
            Iterator<AppInfoServerResponseMainData> it = main.data.iterator();
            while (it.hasNext()) {
                AppInfoServerResponseMainData data = it.next();
                if (data.aplId != null && data.aplId.equals(delHistory.appId)) {
                    it.remove();
                }
            }
        }
    }

    /**
     * These static accessors let the nested static listener and task classes read and write the
     * private fields; only setInstallingListTimer takes the service lock.
     */
    static AppInfoServerResponse getAppInfoResponse(AppInfoServerService s) { return s.appInfoResponse; }
    static void setAppInfoResponse(AppInfoServerService s, AppInfoServerResponse r) { s.appInfoResponse = r; }
    static Handler getAppInfoHandler(AppInfoServerService s) { return s.appInfoHandler; }
    static AppInfoServerResponse getAppDetailResponse(AppInfoServerService s) { return s.appDetailResponse; }
    static void setAppDetailResponse(AppInfoServerService s, AppInfoServerResponse r) { s.appDetailResponse = r; }
    static Handler getAppDetailHandler(AppInfoServerService s) { return s.appDetailHandler; }
    static AppInfoServerResponse getAppListResponse(AppInfoServerService s) { return s.appListResponse; }
    static void setAppListResponse(AppInfoServerService s, AppInfoServerResponse r) { s.appListResponse = r; }
    static Handler getAppListHandler(AppInfoServerService s) { return s.appListHandler; }
    static AppInfoServerResponse getServiceInfoResponse(AppInfoServerService s) { return s.serviceInfoResponse; }
    static void setServiceInfoResponse(AppInfoServerService s, AppInfoServerResponse r) { s.serviceInfoResponse = r; }
    static Handler getServiceInfoHandler(AppInfoServerService s) { return s.serviceInfoHandler; }
    static AppInfoServerResponse getDelHistoryResponse(AppInfoServerService s) { return s.delHistoryResponse; }
    static void setDelHistoryResponse(AppInfoServerService s, AppInfoServerResponse r) { s.delHistoryResponse = r; }
    static Handler getDelHistoryHandler(AppInfoServerService s) { return s.delHistoryHandler; }
    static AppInfoServerResponse getCategoryResponse(AppInfoServerService s) { return s.categoryResponse; }
    static void setCategoryResponse(AppInfoServerService s, AppInfoServerResponse r) { s.categoryResponse = r; }
    static Handler getCategoryHandler(AppInfoServerService s) { return s.categoryHandler; }
    static void setInstallingListTimer(AppInfoServerService s, TimerTask t) { synchronized (s) { s.installingListTimer = t; } }

    /** Keeps the download history of the reinstall tab. */
    static class DownloadHistoryListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        /**
         * Holds the request's reload flag, not the connection's, so a reply to a reload reaches
         * the caller with true and a first load with false.
         */
        final boolean val$fromCache;

        DownloadHistoryListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.val$fromCache = b;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            // The new reply replaces the kept history whole; the connection's own fromCache
            // argument is not used.
            AppInfoServerService.setDelHistoryResponse(this.this$0, response);
            // The handler is read at reply time, so the reply goes to the handler of the latest
            // history or deletion request.
            AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getDelHistoryHandler(this.this$0), AppInfoServerService.getDelHistoryResponse(this.this$0), this.val$listener, this.val$fromCache);
        }
    }

    /**
     * Stores an update list reply as appInfoResponse and posts it with the request's reload flag;
     * the saved snapshot is left as it was.
     */
    static class UpdateListListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        final boolean val$fromCache;

        UpdateListListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean z) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.val$fromCache = z;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            AppInfoServerService.setAppInfoResponse(this.this$0, response);
            AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getAppInfoHandler(this.this$0), AppInfoServerService.getAppInfoResponse(this.this$0), this.val$listener, this.val$fromCache);
            LogUtil.exitMethod();
        }
    }

    /**
     * Delivers a reply on the handler thread, or on the calling thread when no handler was given.
     */
    static class ResponseRunnable implements Runnable {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        final AppInfoServerResponse val$response;
        final boolean val$fromCache;

        ResponseRunnable(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, AppInfoServerResponse appInfoServerResponse, boolean b) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.val$response = appInfoServerResponse;
            this.val$fromCache = b;
        }

        @Override
        public void run() {
            // The seed only selects which text the log call receives; the reply below is delivered
            // whatever is logged.
            int seed = TextCodec.seed();
            // decodes the log message
            LogUtil.logNotice(TextCodec.decode(825, seed * 4 % seed == 0 ? "" : StringCodec.decode("", 24)));
            this.val$listener.onAppInfoServerResponse(this.val$response, this.val$fromCache);
            LogUtil.exitMethod();
        }
    }

    /**
     * Delivers a kept reply instead of a server round trip.
     */
    static class CachedResponseRunnable implements Runnable {
        final AppInfoServerService this$0;
        final AppInfoServerResponse val$response;
        final AppInfoServerResponseListener val$listener;
        final boolean val$fromCache;

        CachedResponseRunnable(AppInfoServerService appInfoServerService, AppInfoServerResponse appInfoServerResponse, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
            this.this$0 = appInfoServerService;
            this.val$response = appInfoServerResponse;
            this.val$listener = appInfoServerResponseListener;
            this.val$fromCache = b;
        }

        @Override
        public void run() {
            int seed = TextCodec.seed();
            // decodes the log message
            LogUtil.logNotice(TextCodec.decode(10, seed * 3 % seed != 0 ? TextCodec.decode(3, "") : ""));
            // Marks the kept reply object itself, which stays the kept one, so the mark remains
            // for every later reader of it.
            this.val$response.setFromCache(true);
            this.val$listener.onAppInfoServerResponse(this.val$response, this.val$fromCache);
            LogUtil.exitMethod();
        }
    }

    /**
     * Stores the detail reply whatever its outcome and posts it; requestedApplicationId was
     * already set when the request was sent.
     */
    static class DetailAppListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        final boolean val$fromCache;

        DetailAppListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.val$fromCache = b;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            AppInfoServerService.setAppDetailResponse(this.this$0, response);
            AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getAppDetailHandler(this.this$0), AppInfoServerService.getAppDetailResponse(this.this$0), this.val$listener, this.val$fromCache);
            LogUtil.exitMethod();
        }
    }

    /**
     * Stores the installing list reply and, unlike the other listeners, passes the connection's
     * fromCache flag through.
     */
    static class InstallingListListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;

        InstallingListListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            AppInfoServerService.setAppListResponse(this.this$0, response);
            AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getAppListHandler(this.this$0), AppInfoServerService.getAppListResponse(this.this$0), this.val$listener, fromCache);
            LogUtil.exitMethod();
        }
    }

    /**
     * Stores the service information reply whole, replacing any update list kept with it.
     */
    static class ServiceInfoListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        final boolean val$fromCache;

        ServiceInfoListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.val$fromCache = b;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            AppInfoServerService.setServiceInfoResponse(this.this$0, response);
            AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getServiceInfoHandler(this.this$0), AppInfoServerService.getServiceInfoResponse(this.this$0), this.val$listener, this.val$fromCache);
            LogUtil.exitMethod();
        }
    }

    /**
     * Merges an update list reply into the kept service information reply.
     */
    static class MultiUpdateListListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        final boolean val$fromCache;

        MultiUpdateListListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener, boolean b) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.val$fromCache = b;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            // Without a kept service information reply the update list is only logged: nothing is
            // stored and the listener is not called.
            if (AppInfoServerService.getServiceInfoResponse(this.this$0) != null) {
                // keep the service info of the previous response
                AppInfoServerResponseServiceInfo serviceinfo = null;
                if (AppInfoServerService.getServiceInfoResponse(this.this$0).mAppInfoServerResponseServiceInfo != null) {
                    serviceinfo = AppInfoServerService.getServiceInfoResponse(this.this$0).mAppInfoServerResponseServiceInfo;
                }
                // The new reply becomes the kept one, and the old service information is copied
                // into it, so one object carries both parts; a null old part leaves the new
                // reply's own.
                AppInfoServerService.setServiceInfoResponse(this.this$0, response);
                if (serviceinfo != null) {
                    AppInfoServerService.getServiceInfoResponse(this.this$0).mAppInfoServerResponseServiceInfo = serviceinfo;
                }
                AppInfoServerService.postResponse(this.this$0, AppInfoServerService.getServiceInfoHandler(this.this$0), AppInfoServerService.getServiceInfoResponse(this.this$0), this.val$listener, this.val$fromCache);
                LogUtil.exitMethod();
                return;
            }
            int seed = StringCodec.seed();
            // decodes the log message
            LogUtil.logInfo(StringCodec.decode(seed * 3 % seed == 0 ? "" : StringCodec.decode("", 115), -12));
            LogUtil.exitMethod();
        }
    }

    static class DelHistoryListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;
        /**
         * Null until setDelHistories is called; with null, applyDelHistories changes nothing.
         */
        private AppInfoServerRequestDelDownloadHistory[] delHistories_;

        DelHistoryListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
            this.delHistories_ = null;
        }

        public AppInfoServerResponseListener setDelHistories(AppInfoServerRequestDelDownloadHistory[] delHistories) {
            LogUtil.enterMethod();
            this.delHistories_ = delHistories;
            LogUtil.exitMethod();
            return this;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            // The previous history list is carried into the deletion reply, so applyDelHistories
            // below trims that list rather than whatever the deletion reply carried; a null
            // previous main part is carried as null.
            if (AppInfoServerService.getDelHistoryResponse(this.this$0) != null) {
                // keep the main part of the previous response
                AppInfoServerResponseMain main = AppInfoServerService.getDelHistoryResponse(this.this$0).mAppInfoServerResponseMain;
                AppInfoServerService.setDelHistoryResponse(this.this$0, response);
                AppInfoServerService.getDelHistoryResponse(this.this$0).mAppInfoServerResponseMain = main;
            } else {
                AppInfoServerService.setDelHistoryResponse(this.this$0, response);
            }
            // Operates on response, which is now the kept reply, so the removal shows up in the
            // kept history.
            AppInfoServerService.applyDelHistories(this.this$0, response, this.delHistories_);
            AppInfoServerService.dispatchResponse(this.this$0, AppInfoServerService.getDelHistoryHandler(this.this$0), AppInfoServerService.getDelHistoryResponse(this.this$0), this.val$listener);
            LogUtil.exitMethod();
        }
    }

    /**
     * Stores a category reply and posts it with fromCache false on the category handler.
     */
    static class CategoryListener implements AppInfoServerResponseListener {
        final AppInfoServerService this$0;
        final AppInfoServerResponseListener val$listener;

        CategoryListener(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener) {
            this.this$0 = appInfoServerService;
            this.val$listener = appInfoServerResponseListener;
        }

        @Override
        public void onAppInfoServerResponse(AppInfoServerResponse response, boolean fromCache) {
            LogUtil.enterMethod();
            AppInfoServerService.setCategoryResponse(this.this$0, response);
            AppInfoServerService.dispatchResponse(this.this$0, AppInfoServerService.getCategoryHandler(this.this$0), AppInfoServerService.getCategoryResponse(this.this$0), this.val$listener);
            LogUtil.exitMethod();
        }
    }

    /**
     * Runs on the Timer thread one second after deleteInfoAndDrawableInstallingList.
     */
    static class InstallingListTimerTask extends TimerTask {
        final AppInfoServerService this$0;

        InstallingListTimerTask(AppInfoServerService appInfoServerService) {
            this.this$0 = appInfoServerService;
        }

        @Override
        public void run() {
            int seed = StringCodec.seed();
            // decodes the log message
            LogUtil.logNotice(StringCodec.decode(seed * 5 % seed == 0 ? "" : StringCodec.decode("", 42), 987));
            this.this$0.deleteAllInfoInstallingList();
            // Clearing the field afterwards stops cancelAll from cancelling a task that already
            // ran.
            AppInfoServerService.setInstallingListTimer(this.this$0, null);
            LogUtil.exitMethod();
        }
    }

    static class DrawableLoadThread extends Thread {
        final AppInfoServerService this$0;
        final String val$key;
        /**
         * This is the cacheOnly flag: true means only a kept image may be shown.
         */
        final boolean val$cached;
        final AppInfoServerService.ActivityType val$type;
        final ImageView val$imageView;
        final Handler val$handler;
        final AppInfoServerService.DrawabeListener val$listener;

        DrawableLoadThread(AppInfoServerService appInfoServerService, String string, boolean b, AppInfoServerService.ActivityType type, ImageView iw, Handler handler, AppInfoServerService.DrawabeListener l) {
            this.this$0 = appInfoServerService;
            this.val$key = string;
            this.val$cached = b;
            this.val$type = type;
            this.val$imageView = iw;
            this.val$handler = handler;
            this.val$listener = l;
        }

        @Override
        public void run() {
            int seed = StringCodec.seed();
            // decodes the log message
            LogUtil.logNotice(StringCodec.decode(seed * 2 % seed != 0 ? TextCodec.decode(34, "") : "", 315));
            // Any Exception ends as a FAILED result, so the listener hears back even when loading
            // throws.
            try {
                AppInfoServerService.DrawableResult result = AppInfoServerService.loadDrawable(this.this$0, this.val$key, this.val$cached, this.val$type, this.val$imageView);
                // Posting happens on this worker thread; with a null handler the listener also
                // runs here.
                AppInfoServerService.postDrawable(this.this$0, this.val$handler, this.val$imageView, AppInfoServerService.DrawableResult.getDrawable(result), AppInfoServerService.DrawableResult.getResultType(result), this.val$listener);
            } catch (Exception e) {
                int errorSeed = StringCodec.seed();
                LogUtil.logWarningWithException(StringCodec.decode(errorSeed * 2 % errorSeed == 0 ? "" : TextCodec.decode(96, ""), 3), e);
                AppInfoServerService.postDrawable(this.this$0, this.val$handler, this.val$imageView, null, AppInfoServerService.DrawableResultType.FAILED, this.val$listener);
            }
            LogUtil.exitMethod();
        }
    }

    static class DrawableRunnable implements Runnable {
        final AppInfoServerService this$0;
        final AppInfoServerService.DrawabeListener val$listener;
        final ImageView val$imageView;
        final Drawable val$drawable;
        final AppInfoServerService.DrawableResultType val$type;

        DrawableRunnable(AppInfoServerService appInfoServerService, AppInfoServerService.DrawabeListener l, ImageView iw, Drawable d, AppInfoServerService.DrawableResultType type) {
            this.this$0 = appInfoServerService;
            this.val$listener = l;
            this.val$imageView = iw;
            this.val$drawable = d;
            this.val$type = type;
        }

        @Override
        public void run() {
            int seed = TextCodec.seed();
            // decodes the log message
            LogUtil.logNotice(TextCodec.decode(5, seed * 5 % seed == 0 ? "" : TextCodec.decode(9, "")));
            // Calls onDrawable, which by default forwards to onResult.
            this.val$listener.onDrawable(this.val$imageView, this.val$drawable, this.val$type);
            LogUtil.exitMethod();
        }
    }
}
