package com.ixvano.android.applicationmanager.storenative;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Pair;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Space;
import android.widget.TextView;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.DamApplication;
import com.ixvano.android.applicationmanager.DcmDownloadProgressInfo;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.animation.AnimationManager;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.dialog.NativeErrorDialogManager;
import com.ixvano.android.applicationmanager.download.DownloadItem;
import com.ixvano.android.applicationmanager.download.DownloadStateChangeListener;
import com.ixvano.android.applicationmanager.download.DownloadableChecker;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.DownloadManager;
import com.ixvano.android.applicationmanager.manager.InstallManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.server.AppInfoServerConnection;
import com.ixvano.android.applicationmanager.server.AppInfoServerRequestMain;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainData;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMainDataPermission;
import com.ixvano.android.applicationmanager.setting.DcmApplicationManagerSettings;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.NoClassificationError;
import com.ixvano.android.applicationmanager.util.Utils;
import com.ixvano.android.applicationmanager.widget.DetailApplicationScrollView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.PriorityQueue;
import java.util.Queue;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Application detail screen of the store.
 */
public class DetailApplicationActivity extends Activity implements
        AppInfoServerResponseListener, AppManagerExistListner.Callbacks {
    /** Intent extra key of the application ID to show. */
    public static final String EXTRA_APPLICATION_ID = "cId";
    /** Bytes per megabyte. */
    private static final long BYTES_PER_MEGABYTE = 1048576L;
    /** Handler message that carries a loaded thumbnail. */
    private static final int MESSAGE_WHAT_DATA = 1;
    /** Set when the user closed the screen with the back key or the up button. */
    private boolean                 finishedByUser;
    /** Set while application information is requested from the server. */
    private boolean                 requestingInfo;
    /** Set while the download check started by the floating action button runs. */
    private static boolean                 floatingButtonTapped;
    /** Set when the cancel button has been tapped. */
    private static boolean                 cancelPressed;
    private static final boolean DEBUG = false;
    private static final int MAX_DETAIL_IMAGE_COUNT = 12;
    /** Maximum length of the description preview. */
    private static final int DESCRIPTION_MAX_LENGTH = 100;
    /** Maximum number of thumbnails. */
    private static final int MAX_THUMBNAIL_COUNT = 6;
    /** Invalid value. */
    private static final int INVALID_VALUE = -1;
    /** Invalid value. */
    private static final int INVALID_ACTION = -1;
    /** Minimum length of an application ID. */
    private static final int APPLICATION_ID_MIN_LENGTH = 11;
    /** Placeholder replaced by the application ID in tracking labels. */
    private static final String PLACEHOLDER_APP_ID = "[アプリID]";
    /** Length of an application ID; one more digit is accepted too. */
    private final static int   APPLICATION_ID_LENGTH     = 11;
    /**
     * Static, so one value is shared by every instance of this screen; onCreate sets it from
     * getApplication().
     */
    private static DamApplication                      damApplication;
    /**
     * First data element of the latest response. onResponse sets it, reloadData clears it, and the
     * download callbacks ignore every notification while it is null. Many setup methods read its
     * fields with no null check, so they rely on onResponse having stored data first.
     */
    AppInfoServerResponseMainData mainData;
    /** Layout ID of the screen shown. */
    private int                             screenId;
    /**
     * Default uncaught exception handler as it was in onCreate; onDestroy puts it back.
     */
    private Thread.UncaughtExceptionHandler defaultExceptionHandler;
    /**
     * Created in onCreate. Its check call decides asynchronously whether a download may start;
     * onDestroy and reloadData cancel it so no result arrives at a dead or reset screen.
     */
    private DownloadableChecker             downloadableChecker;
    /**
     * Set by openUrl once a browser activity has started, cleared in onResume, and passed to
     * CommonUtil.getDataClearType so leaving for a browser can be treated apart from other exits.
     */
    private boolean                         browserOpened;
    /**
     * Bar of the detail layout, looked up again in setDetailContent each time that layout is set
     * up. The progress and state display methods use it without a null check, so they must only
     * run after setDetailContent has seen the current layout.
     */
    private ProgressBar                     progressBar;
    /**
     * Last action notified by the download manager. setDetailContent passes it back into
     * setupButtons and updateStatus, so a rebuilt layout reproduces the last action.
     */
    private int                    saveTypeAction       = 0;
    /**
     * Last download status: by the log labels 0 is none, 1 waiting for download, 2 downloading, 3
     * waiting for install and 4 installing. The update, cancel and floating button listeners
     * branch on it.
     */
    private int                    saveNewStatus        = 0;
    /**
     * Last download error code; INVALID_VALUE (-1) means no error, and showDownloadError ignores
     * that value.
     */
    private int                    errorCode            = 0;
    /**
     * Total bytes of the running download from progress callbacks or getProgressInfo; zero
     * together with bytesDownloadedSize makes status 2 show the waiting text instead of a
     * percentage.
     */
    private long                   bytesTotalSize       = 0;
    private long                   bytesDownloadedSize  = 0;
    /**
     * Handler created on the main thread with the activity. It receives thumbnail messages from
     * the service, and the screen posts UI runnables to it so they run after the current layout
     * pass.
     */
    private Handler                         handler       = new Handler() {
                                                      @Override
                                                      public void handleMessage(Message msg) {
                                                          // Only MESSAGE_WHAT_DATA carries a payload; any
                                                          // other message is ignored.
                                                          switch (msg.what) {
                                                          case MESSAGE_WHAT_DATA:
                                                              saveThumbnail(msg.obj);
                                                              break;
                                                          default:
                                                              break;
                                                          }
                                                      }
                                                  };
    /**
     * Connection object handed to the service with each request; a new one is made for every
     * request while the service is bound.
     */
    private AppInfoServerConnection         connection    = null;
    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected, so it is null before binding
     * completes and after the process loses the service; nearly every use checks for null first.
     */
    private AppInfoServerService            service = null;
    /**
     * Taken from the ManagerCollector in onPostExecute of the startup task; null until that task
     * has finished or if the collector could not be obtained.
     */
    private DownloadManager                    downloadManager     = null;
    /**
     * Taken from the ManagerCollector with downloadManager; reloadData treats null as the startup
     * work not having finished, and getInstalledVersionCode uses it without a check.
     */
    private InstallManager                    installManager     = null;
    /**
     * Handles the exist dialog; onPostExecute registers this activity with it and onDestroy
     * unregisters it.
     */
    private AppManagerExistListner             existListener = new AppManagerExistListner();
    /** Update button. */
    private LinearLayout                    updateButtonLayout      = null;
    /** Label of the update button. */
    private TextView                        allUpdateText            = null;
    /** Download icon. */
    private ImageView                       downloadIcon           = null;
    /** Cancel button. */
    private LinearLayout                    cancelButtonLayout      = null;
    /** Label of the cancel button. */
    private TextView                        cancelText            = null;
    /** Floating action button. */
    private LinearLayout                    floatingActionButton    = null;
    /** Button animations. */
    private AnimationManager                      animationManager     = null;
    /** Application ID. */
    private String                          applicationId          = null;
    /** Pending cancel flag of the download queue. */
    private int                             pendingCancel          = 0;
    /**
     * Timer scheduled when an install completes; it hides the progress area one second later.
     * handleTypeAction cancels a previous timer before making a new one, so at most one hide is
     * pending.
     */
    private Timer                           deleteTimer            = null;
    /**
     * One dialog field is shared by the privacy policy, support and permission dialogs; each of
     * them returns early while another is showing, so only one of them is on screen at a time.
     */
    private AlertDialog                     dialog                 = null;
    /**
     * Holds the version error or image error dialog; both replace a dialog that is still showing
     * instead of stacking a second one.
     */
    private AlertDialog                     errorDialog            = null;
    /**
     * Set for one second after an accepted tap by isButtonDeterred so double taps on the buttons
     * do nothing.
     */
    private boolean                         buttonLocked           = false;
    /** Scroll position kept over a configuration change. */
    private int                             scrollPositionOnConfig = 0;
    /** Scroll position kept while paused. */
    private int                             savedScrollY           = 0;
    /** Orientation when paused. */
    private int                             lastOrientation        = -1;
    /** Runnable posted by onStop. */
    private Runnable                        pendingStopRunnable = null;
    /** Set when the application ID has changed. */
    private boolean                     applicationIdChanged        = true;
    /** Manages error dialogs. */
    private final NativeErrorDialogManager    errorDialogManager     = new NativeErrorDialogManager();

    /**
     * Listener made by createDownloadListener; the same object must be passed to
     * unregisterListener in onDestroy.
     */
    private DownloadStateChangeListener       downloadListener       = null;
    /** Last screen orientation. */
    private int orientation = 0;
    /** Startup source type. */
    private String startUpType            = null;
    /**
     * Loaded thumbnail images by URL.
     */
    private HashMap<String,Drawable> thumbnailCache = new HashMap<>();
    /**
     * OnClickListener of the thumbnails.
     */
    public View.OnClickListener thumbnailClickListener = new View.OnClickListener() {
        // A thumbnail tap sends a tracking event, loads the full image for the tapped slot through
        // the service, and opens DetailImage with the URL, the list of detail URLs and the
        // position of the tap.
        @Override
        public void onClick(View v) {
            // The tracking label is a template string with the placeholder replaced by the
            // 12-digit ID from getCurrentApplicationId; without an ID no event is sent, only an
            // error log.
            String applicationId = getCurrentApplicationId();
            if (applicationId != null) {
                String buttonNonName = getString(R.string.L20);
                String buttonNameThumbnail = getString(R.string.C9);
                String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                LogUtil.debug("16-1st GA-61-E");
            } else {
                LogUtil.error("16-1st GA-61-E");
            }

            // The detail URL list comes from the first image file entry; a missing entry list or
            // an empty one throws inside the try, and the tap then ends with only a log line.
            List<String> imageFiles = null;
            String listErrorLog = "thumbOnClickListener list 0:";
            try {
                imageFiles = mainData.imageFiles.get(0).detailImageUrls;
                if (imageFiles == null) {
                    listErrorLog = "thumbOnClickListener list null:";
                }
            } catch (Exception e) {
                // The list is reported as missing below.
            }
            if (imageFiles == null) {
                LogUtil.debug(listErrorLog);
                return;
            }

            String imageUrl = null;
            int index = 0;
            ImageView imageThumbnails = null;
            LogUtil.debug("imageThumbnailID:" + v.getId());
            // The view ID of the tapped slot picks both the ImageView and the URL at the same
            // index, so slot 3 uses the third detail URL. An unknown ID leaves the URL and view
            // null and the index at 0.
            switch (v.getId()) {
            case R.id.imageAplThumbnail1:
                imageThumbnails = (ImageView)findViewById(R.id.imageAplThumbnail1);
                imageUrl = imageFiles.get(0);
                break;
            case R.id.imageAplThumbnail2:
                imageThumbnails = (ImageView)findViewById(R.id.imageAplThumbnail2);
                imageUrl = imageFiles.get(1);
                index = 1;
                break;
            case R.id.imageAplThumbnail3:
                imageThumbnails = (ImageView)findViewById(R.id.imageAplThumbnail3);
                imageUrl = imageFiles.get(2);
                index = 2;
                break;
            case R.id.imageAplThumbnail4:
                imageThumbnails = (ImageView)findViewById(R.id.imageAplThumbnail4);
                imageUrl = imageFiles.get(3);
                index = 3;
                break;
            case R.id.imageAplThumbnail5:
                imageThumbnails = (ImageView)findViewById(R.id.imageAplThumbnail5);
                imageUrl = imageFiles.get(4);
                index = 4;
                break;
            case R.id.imageAplThumbnail6:
                imageThumbnails = (ImageView)findViewById(R.id.imageAplThumbnail6);
                imageUrl = imageFiles.get(5);
                index = 5;
                break;
            default:
                LogUtil.debug("imageThumbnailIDError:" + v.getId());
                break;
            }

            // Without a bound service the tap ends after the tracking event.
            if (service != null) {
                // Final copies, because the anonymous listener below can only capture final
                // locals.
                final String drawableUrl = imageUrl;
                final int position = index;
                final List<String> urlList = imageFiles;
                try {
                    service.loadDrawable(
                                    handler,
                                    imageThumbnails,
                                    imageUrl,
                                    false,
                                    new AppInfoServerService.DrawabeListener() {

                                        @Override
                                        public void onResult(
                                                             ImageView imageViewThumbnail,
                                                             Drawable drawable,
                                                             AppInfoServerService.DrawableResultType resultType) {
                                            // The detail activity only opens when the service
                                            // produced a drawable for a live view; otherwise a
                                            // dialog explains that the image cannot be shown and
                                            // the screen stays open.
                                            if (drawable != null && imageViewThumbnail != null) {
                                                Intent intentTemp = new Intent();
                                                intentTemp.setClass(getApplicationContext(), DetailImage.class);
                                                intentTemp.putExtra("applicationDrawableUrl", drawableUrl);
                                                List<String>urls = new ArrayList<>();

                                                // More than MAX_THUMBNAIL_COUNT URLs are cut to the
                                                // first MAX_THUMBNAIL_COUNT.
                                                urls = urlList.size() > MAX_THUMBNAIL_COUNT ? new ArrayList<>(urlList.subList(0, MAX_THUMBNAIL_COUNT)) : new ArrayList<>(urlList);

                                                intentTemp.putStringArrayListExtra("detailImageUrlList", (ArrayList<String>) urls);
                                                intentTemp.putExtra("detailImageCurrentPosition", position);
                                                startActivity(intentTemp);
                                            } else {
                                                showImageErrorDialog(false);
                                            }
                                        }
                                    }, AppInfoServerService.ActivityType.DETAIL);
                } catch (Exception e) {
                    // An exception while starting the load shows the same image dialog but with
                    // the finish flag, so OK closes this screen.
                    LogUtil.error("cause Exception finish app");
                    showImageErrorDialog(true);
                }
            }
       }
    };
    /**
     * Connection to AppInfoServerService. The first information request is sent from
     * onServiceConnected, so nothing is requested until binding, which starts in onPostExecute,
     * has completed.
     */
    private ServiceConnection serviceConnection           = new ServiceConnection() {
                                                              /**
                                                               * Called when the service is bound; requests the application information.
                                                               */
                                                              @Override
                                                              public void onServiceConnected(final ComponentName name,
                                                                      final IBinder binder) {
                                                                      LogUtil.enter();
                                                                      LogUtil.debug("ComponentName=" + name.getClassName());
                                                                      // The cast to the service's LocalBinder only works
                                                                      // because the service runs in this process and
                                                                      // returns that binder.
                                                                      DetailApplicationActivity.this.service = ((AppInfoServerService.LocalBinder)binder).getService();
                                                                      LogUtil.debug("mAppInfoServerService="
                                                                              + String.valueOf(DetailApplicationActivity.this.service));
                                                                      // First request for the ID from the intent, with
                                                                      // neither cancel nor cache clear; onServiceConnected
                                                                      // is delivered on the main thread after
                                                                      // onPostExecute has returned, so installManager is
                                                                      // already set when getInstalledVersionCode runs.
                                                                      requestAppInfo(applicationId, false, false);
                                                                      LogUtil.exit();
                                                              }

                                                              /**
                                                               * Called when the service connection is lost.
                                                               */
                                                              @Override
                                                              public void onServiceDisconnected(
                                                                      final ComponentName name) {
                                                                  LogUtil.enter();
                                                                  LogUtil.debug("ComponentName=" + name.getClassName());
                                                                  // Later calls see a null service and skip their
                                                                  // service work.
                                                                  DetailApplicationActivity.this.service = null;
                                                                  LogUtil.exit();
                                                              }
                                                          };

    /**
     * Deletes the cached information.
     * */
    private void deleteCache() {
        // Removes the service's cached detail information; with no bound service this only logs.
        if( service != null ) {
            LogUtil.error("cacheDelete delete");
            service.deleteAllInfoDetailApp();
        }else {
            LogUtil.error("cacheDelete error");
        }
    }

    /**
     * Measures the recommended badge image and shows or hides it.
     * @param appIntro whether the badge is shown
     */
    private void updateOsusumeBadge(final boolean appIntro) {
        // Decodes only the bounds of the badge resource, so no bitmap memory is allocated. The
        // width is scaled from the resource density to the target density; for example 60 px at
        // 160 with a target of 480 gives 60 × 3 = 180.
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(getApplicationContext().getResources(),
                R.drawable.osusume, options);
        int outWidth = options.outWidth;
        LogUtil.debug("dens" + options.inDensity +"dens"+ options.inTargetDensity);
        final double size = outWidth * ((double)options.inTargetDensity / options.inDensity);
        LogUtil.debug("size" + size +"dens"+ (double)options.inTargetDensity / options.inDensity) ;
        LogUtil.debug("imageWidth" + size +"setsize");
        setOsusumeBadge(appIntro, size);
    }

    /**
     * Creates the listener of download state changes.
     * @return download status change listener
     */
    private DownloadStateChangeListener createDownloadListener() {
        // All three callbacks return at once when the activity is finishing, and act only when the
        // notified ID equals mainData.aplId, so notifications for other downloads never touch this
        // screen.
        return new DownloadStateChangeListener() {

            /**
             * Called when the download state changes.
             */
            @Override
            public void onStateChanged(final String aplId, final int typeAction,
                                       final int oldStatus, final int newStatus) {
                LogUtil.debug("onStateChanged aplId:" + aplId + "typeAction" + typeAction
                        + "oldStatus:" + oldStatus + "new:" + newStatus);

                if (isFinishing()) {
                    LogUtil.warn("Activity is finish");
                    return;
                }
                if (mainData != null) {
                    if ((mainData.aplId != null) && mainData.aplId.equals(aplId)) {
                        // The error code is reset to INVALID_VALUE while the byte counts of the
                        // last progress callback are kept, so a later rebuild of the layout shows
                        // the same progress.
                        saveDownloadState(aplId, typeAction, oldStatus, newStatus, INVALID_VALUE,
                                bytesTotalSize, bytesDownloadedSize);
                        // Sizes are passed as zero, so a status of 2 here shows the waiting text;
                        // the first progress callback then replaces it with numbers.
                        updateStatus(aplId, newStatus, typeAction, INVALID_VALUE, 0, 0, null);
                    }
                } else {
                    LogUtil.debug("mAppInfoServerResponseMainData :null ");
                }
            }

            /**
             * Called when the download progresses.
             */
            @Override
            public void onProgressChanged(final String aplId, final long bytesDownloadedSize,
                                          final long bytesTotalSize) {
                LogUtil.debug("onProgressChanged aplId:" + aplId + " DownloadSize: " + bytesTotalSize + "/" + bytesDownloadedSize);
                if (isFinishing()) {
                    LogUtil.warn("Activity is finish");
                    return;
                }
                if (mainData != null) {
                    if (mainData.aplId != null && mainData.aplId.equals(aplId)) {
                        // The counts are stored before they are drawn, so saveDownloadState in a
                        // later state or error callback keeps them.
                        DetailApplicationActivity.this.bytesTotalSize = bytesTotalSize;
                        DetailApplicationActivity.this.bytesDownloadedSize = bytesDownloadedSize;
                        setDownloadedSize(bytesTotalSize, bytesDownloadedSize);
                        updateProgress(bytesTotalSize, bytesDownloadedSize);
                    }
                } else {
                    LogUtil.debug("mAppInfoServerResponseMainData :null ");
                }
            }

            /**
             * Called when a download error occurs.
             */
            @Override
            public void onError(final String aplId, final int typeAction, final int oldStatus,
                                final int newStatus, final int errorCode, final String errMsg, final String info) {
                if (isFinishing()) {
                    LogUtil.warn("Activity is finish");
                    return;
                }
                if (mainData != null) {
                    if (mainData.aplId != null && mainData.aplId.equals(aplId)) {
                        LogUtil.debug("onError aplId:" + aplId
                                + "oldStatus:" + oldStatus
                                + "new:" + newStatus
                                + "errCode:" + errorCode
                                + "errmsg:" + errMsg);

                        // Unlike the state callback, the error code is kept here so updateStatus
                        // can pass it to showDownloadError.
                        saveDownloadState(aplId, typeAction, oldStatus, newStatus, errorCode,
                                bytesTotalSize, bytesDownloadedSize);
                        updateStatus(aplId, newStatus, typeAction, errorCode, bytesTotalSize, bytesDownloadedSize, info);
                        // Runs after updateStatus, so the progress area is hidden even if the
                        // status handling just showed it.
                        hideDownloadProgress();
                    }
                } else {
                    LogUtil.debug("mAppInfoServerResponseMainData :null ");
                }
            }
        };
    }

    /**
     * Decides whether the installed application may be started.
     *
     * @param appInfoServerResponseMainData server response data
     * @return true if the execute flag is set
     */
    private boolean shouldStartInstall(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // True only when the response's executeFlag is exactly 1; a null response or any other
        // value gives false.
        boolean ret = false;
        if (appInfoServerResponseMainData == null) {
            LogUtil.debug("startInstallappli appInfoServerResponseMainData null");
        } else {
            if (1 == appInfoServerResponseMainData.executeFlag) {
                ret = true;
            }
            LogUtil.debug("getApplicationStartDecision :executeFlag"
                    + appInfoServerResponseMainData.executeFlag + " ret:" + ret);
        }
        return ret;
    }

    /** Sets up the support information area. */
    private void setupSupportInfo() {
        // Both the support text and the support URL absent hides the area and its spacer.
        // Otherwise a tap shows the dialog when there is text, which can also offer the URL, or
        // opens the URL directly when there is only a URL.
        final LinearLayout layoutSupportInfo = (LinearLayout)findViewById(R.id.layoutSupportInfo);
        final String supportSite  = mainData.supportInfo;
        final String supportReview  = mainData.supportUrl;
        if (supportSite == null && supportReview == null) {
            LogUtil.debug("support GONE");
            final Space layoutSupportInfoSpace = (Space)findViewById(R.id.layoutSupportInfoSpace);
            layoutSupportInfo.setVisibility(View.GONE);
            layoutSupportInfoSpace.setVisibility(View.GONE);
            return;
        }
        layoutSupportInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String applicationId = getCurrentApplicationId();
                if (supportSite != null) {
                    if (applicationId != null) {
                        String buttonNonName = getString(R.string.L24);
                        String buttonNameThumbnail = getString(R.string.C9);
                        String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                        DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                        LogUtil.debug("16-1st GA-66-E");
                    } else {
                        LogUtil.error("16-1st GA-66-E");
                    }
                    showSupportInfoDialog(supportSite, supportReview);
                } else {
                    if (applicationId != null) {
                        String buttonNonName = getString(R.string.L25);
                        String buttonNameThumbnail = getString(R.string.C9);
                        String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                        DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                        LogUtil.debug("16-1st GA-67-E");
                    } else {
                        LogUtil.error("16-1st GA-67-E");
                    }
                    openUrl(supportReview);
                }
            }
        });
    }

    /***
     * Sets the company name.
     *
     * @param appInfoServerResponseMainData server response data
     */
    private void setCompanyName(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // The company name is only shown when both it and the application name are present;
        // otherwise the view is made invisible, which keeps its space in the layout.
        String applicationName = getApplicationName();

        TextView textCompanyName = (TextView) findViewById(R.id.textAplVender);
        if (appInfoServerResponseMainData == null) {
            LogUtil.debug("setApplicationCompanyName appInfoServerResponseMainData null");
            textCompanyName.setVisibility(View.INVISIBLE);
        } else {
            String companyName = appInfoServerResponseMainData.companyName;
            if (companyName != null && applicationName != null) {
                textCompanyName.setText(companyName);
                LogUtil.debug("setApplicationCompanyName companyName :" + companyName);
            } else {
                textCompanyName.setVisibility(View.INVISIBLE);
                LogUtil.debug("setApplicationCompanyName companyName null:");
            }
        }
    }

    /**
     * Sets the title of the action bar.
     * @param applicationName application name
     */
    private void setActionBarTitle(final String applicationName) {
        // With no action bar, for instance under a theme without one, only a log line is written.
        ActionBar actionBar = getActionBar();
        if (null != actionBar) {

            LogUtil.debug(
                    "setActionBarTitleName :" + applicationName);
            actionBar.setTitle(applicationName);
        } else {
            LogUtil.debug(
                    "setActionBarTitleName ActionBar:null");
        }
    }

    /**
     * Updates the screen for the notified action.
     *
     * @param appId
     *            Application ID to be notified
     * @param typeAction notified action
     */
    private void handleTypeAction(final String appId, final int typeAction) {
        // Action codes: 2 and 3 show installing, 4 (logged as install complete) shows installed, 5
        // (logged as download cancel) and 8 to 12 bring back the install button. Any other code
        // changes nothing here.
        LogUtil.debug("SaveTypeAction=" + saveTypeAction);

        switch (typeAction) {
            case 2:
            case 3:
                showInstallingState();
                break;
            case 4: {
                LogUtil.debug("ACTION_INSTALL_COMPLETE setcontentstimer" + typeAction);
                // Clears the saved state, so a layout rebuilt after the install does not show the
                // installing or installed state again.
                saveDownloadState(null, 0, 0, 0, INVALID_VALUE, 0, 0);
                showInstalledState();
                // Cancelling the previous timer keeps a second completion from leaving two hides
                // pending; the new task hides the progress area after 1000 ms.
                if (deleteTimer != null) {
                    deleteTimer.cancel();
                }
                deleteTimer = new Timer();
                deleteTimer.schedule(new DeleteContentsTimer(), 1000);
                // Clears the pending cancel flag, which shouldEnablePositiveButton would otherwise
                // use to keep the button disabled.
                pendingCancel = 0;
                break;
            }
            case 5: {
                saveDownloadState(null, 0, 0, 0, INVALID_VALUE, 0, 0);

                // The bar is reset to indeterminate and hidden. The install button returns through
                // the animation, whose end runnable also enables it again.
                progressBar.setIndeterminate(true);
                hideDownloadProgress();
                pendingCancel = 0;
                // changed to download button
                animationManager.showInstallButton(getApplicationContext().getApplicationContext(),
                        new Runnable() {
                    @Override
                    public void run() {
                        cancelButtonLayout.setVisibility(View.INVISIBLE);
                        updateButtonLayout.setVisibility(View.VISIBLE);
                        allUpdateText.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.VISIBLE);
                        updateButtonLayout.setEnabled(true);
                    }
                });
                // Posted to the handler so the floating button position is computed after the swap
                // of buttons has been laid out.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DetailApplicationScrollView scrollView = (DetailApplicationScrollView)findViewById(R.id.detail_application_scrollview);
                        moveFloatingButton(scrollView);
                    }
                });
                break;
            }

            // Actions 8 to 12 get the same reset as a cancel, without touching the progress bar.
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
                saveDownloadState(null, 0, 0, 0, INVALID_VALUE, 0, 0);
                pendingCancel = 0;
                animationManager.showInstallButton(getApplicationContext().getApplicationContext(),
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        cancelButtonLayout.setVisibility(View.INVISIBLE);
                                        updateButtonLayout.setVisibility(View.VISIBLE);
                                        allUpdateText.setVisibility(View.VISIBLE);
                                        downloadIcon.setVisibility(View.VISIBLE);
                                        updateButtonLayout.setEnabled(true);
                                        }
                                });
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        DetailApplicationScrollView scrollView = (DetailApplicationScrollView)findViewById(R.id.detail_application_scrollview);
                        moveFloatingButton(scrollView);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Updates the progress display for the download status.
     *
     * @param appId
     *            Application ID to be notified
     * @param newStatus
     *            Update status
     * @param bytesTotalSize
     *            DL all size
     * @param bytesDownloadedSize
     *            DL size
     */
    private void handleDownloadStatus(
                                      final String appId, final int newStatus, final long bytesTotalSize,
                                      final long bytesDownloadedSize) {
        // Status 0 changes nothing on screen and unknown values are ignored; status 1 shows the
        // update waiting text.
        switch (newStatus) {
        case 0:
            LogUtil.debug("STATUS_NONE");
            break;
        case 1:
            setDownloadWaitingUpdate();
            LogUtil.debug("STATUS_DOWNLOAD_WAIT");
            break;

        case 2:
            // Status 2 with both counts zero means no progress has arrived yet, so the waiting
            // text is shown; for example 0 of 0 shows waiting, while 1048576 of 4194304 shows the
            // sizes and 25%.
            if ((0 == bytesTotalSize) && (0 == bytesDownloadedSize)) {
                LogUtil.info("bytesTotalSize==0 && bytesDownloadedSize==0");
                setDownloadWaitingState(appId);
                LogUtil.debug("STATUS_DOWNLOADING");
            } else {
                setDownloadedSize(bytesTotalSize, bytesDownloadedSize);
                updateProgress(bytesTotalSize, bytesDownloadedSize);
            }
            break;
        case 3:
            LogUtil.debug("STATUS_INSTALL_WAIT");
        // Status 3 has no break, so after its log it falls through and shows the same installing
        // display as status 4.
        case 4:
            LogUtil.debug("STATUS_INSTALLING");
            showInstallingState();
            break;
        default:
            break;
        }
    }

    /**
     * Shows the installed state.
     */
    private void showInstalledState() {
        // Shows the installed text with a determinate, empty bar; the DeleteContentsTimer hides it
        // one second later.
        LogUtil.enter();
        final TextView textDlPer = (TextView)findViewById(R.id.textDlPer);
        textDlPer.setVisibility(View.INVISIBLE);
        final TextView textDlSize = (TextView)findViewById(R.id.textDlSize);
        textDlSize.setText(R.string.detail_progress_status_installed);
        textDlSize.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        LogUtil.exit();
    }

    /**
     * Starts the end timer of the service.
     */
    private void startEndTimer() {
        // Asks the service to start its end timer; with no bound service nothing happens.
        LogUtil.debug("setEndTimer");
        if( service != null ) {
            service.setEndTimer();
        }
    }

    /**
     * Sets up the error screen.
     *
     * @param newActivity
     *            true if the layout was newly set
     */
    private void setErrorScreen(final boolean newActivity) {
        // Error layout setup: the same header parts as the detail screen, but no buttons, version
        // area, permissions or privacy policy. Thumbnails are only loaded when the layout was just
        // set, so a rerun on the same layout does not reload them.
        setActionBarTitle(getApplicationName());
        setActionBarUp();
        setApplicationIcon(mainData);
        setApplicationName(mainData);
        setCompanyName(mainData);
        updateRecommendBadge();
        if (newActivity) {
            setThumbnails(mainData);
        }
        // setIntroduction reports whether the text was cut, and that decides whether the more link
        // is wired or hidden.
        setIntroductionMore(setIntroduction(mainData));
        setupSupportInfo();
    }

    /**
     * Shows the privacy policy dialog.
     *
     * @param appIntro
     *            privacy policy text
     * @param reviewUrl
     *            privacy policy URL
     * @return always true
     */
    private boolean showPrivacyPolicyDialog(String appIntro, final String reviewUrl) {
        // Another dialog held in the shared field and still showing makes this call return without
        // opening a second one.
        LogUtil.enter();
        if (dialog != null && dialog.isShowing()) {
            LogUtil.debug("applicationPrivacyPolicyDialog dialog already exist");
            return true;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        View dialogLayout = inflater.inflate(R.layout.detail_privacypolicy, null);
        TextView textPrivacyPolicy = (TextView)dialogLayout.findViewById(R.id.privacy_text);
        textPrivacyPolicy.setText((appIntro + getResources().getString(R.string.detail_line_break)));
        builder.setView(dialogLayout);
        dialog = builder.create();
        ImageButton closeButton = (ImageButton)dialogLayout.findViewById(R.id.privacy_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button privacyPolicyButton = (Button)dialogLayout.findViewById(R.id.detail_privacy_button);

        final LinearLayout privacyTextLayoutSpace = (LinearLayout)dialogLayout.findViewById(R.id.privacy_text_bottom_space);
        // The policy button only appears with a URL; without one a bottom spacer takes its place.
        if (reviewUrl != null) {
            privacyPolicyButton.setVisibility(View.VISIBLE);
            privacyTextLayoutSpace.setVisibility(View.GONE);
            privacyPolicyButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     String applicationId = getCurrentApplicationId();
                     if (applicationId != null) {
                         String buttonNonName = getString(R.string.L23);
                         String buttonNameThumbnail = getString(R.string.C9);
                         String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                         DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                         LogUtil.debug("16-1st GA-65-E");
                     } else {
                         LogUtil.error("16-1st GA-65-E");
                     }
                    dialog.dismiss();
                    // A URL that NativeWebViewActivity accepts opens inside the app; any other URL
                    // goes to a browser through openUrl.
                    if (NativeWebViewActivity.isWebViewUrl(reviewUrl)) {
                        Intent intent = new Intent(getApplicationContext(), NativeWebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("url", reviewUrl);
                        startActivity(intent);
                    } else {
                        openUrl(reviewUrl);
                    }
                }
            });
        } else {
            privacyPolicyButton.setVisibility(View.GONE);
            privacyTextLayoutSpace.setVisibility(View.VISIBLE);
        }
        dialog.show();

        // On tablets the window size is set after show(), since the dialog window only gets its
        // final layout once it is shown.
        if (getResources().getBoolean(R.bool.isTablet)) {
            int privacyPolicyDialogWidth = getResources().getDimensionPixelSize(R.dimen.detail_application_privacypolicy_dialog_width);
            int privacyPolicyDialogHeight = getResources().getDimensionPixelSize(R.dimen.detail_application_privacypolicy_dialog_height);
            dialog.getWindow().setLayout(privacyPolicyDialogWidth, privacyPolicyDialogHeight);
        }
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LogUtil.exit();
        return true;
    }

    /***
     * Sets up the screen shown while communicating.
     */
    private void setWaitScreen() {
        // Empties the title so no stale name shows while waiting for the server.
        final ActionBar actionBar = getActionBar();
        if (null != actionBar) {
            actionBar.setTitle("");
        } else {
            LogUtil.debug("setWaitContent actionBar null");
        }
        setActionBarUp();
    }

    /***
     * Returns the application name.
     * @return application name
     */
    private String getApplicationName() {
        // Reads mainData without a null check, so it may only be called once a response has stored
        // data.
        String applicationName;
        applicationName = mainData.appName;
        return applicationName;
    }

    /***
     * Returns the package name.
     *
     * @param appInfoServerResponseMainData server response data
     * @return package name
     */
    private String getPackageName2(AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // Returns null for a null response, and the callers then pass that null package name on to
        // CommonUtil and PackageManager.
        String packageName = null;
        if (appInfoServerResponseMainData == null) {
            LogUtil.debug("setPackageName appInfoServerResponseMainData null");
        } else {
            packageName = appInfoServerResponseMainData.packageName;
            LogUtil.debug("setPackageName packageName" + packageName);
        }
        return packageName;
    }

    /***
     * Initializes the floating action button.
     *
     * @param floatingAction floating action button view
     */
    private void initFloatingActionButton(final View floatingAction) {
        // Starts the floating button hidden and moved down by the animation distance. With an
        // animation manager this happens without animation; otherwise the translation and
        // visibility are set directly.
        LogUtil.enterWith("floatingActionButton is " + (floatingAction != null ? " non null" : "null"));
        if (floatingAction == null) {
            return;
        }
        final int fabAnimationMoveDistance =
                getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);

        if (animationManager != null) {
            animationManager.setFloatingActionButton(floatingActionButton);
            animationManager.hideFloatingActionButton(false, fabAnimationMoveDistance);
        } else {
            floatingAction.setTranslationY(fabAnimationMoveDistance);
            floatingAction.setVisibility(View.GONE);
        }
        LogUtil.exit();
    }

    /***
     * Stores a loaded thumbnail image.
     *
     * @param extra message object
     */
    private void saveThumbnail(Object extra) {
        // Stores the drawable under its URL so setThumbnails can reuse it after the layout is
        // rebuilt; any other object type is ignored.
        LogUtil.enter();
        if (extra instanceof AppInfoServerResponse.DrawableSendData) {
            LogUtil.debug("add ThumbnailSaveData to mSaveThumbnail");
            final AppInfoServerResponse.DrawableSendData item = (AppInfoServerResponse.DrawableSendData)extra;
            thumbnailCache.put(item.url, item.drawable);
        }
        LogUtil.exit();
    }

    /***
     * Checks that the application ID is numeric and of an allowed length.
     *
     * @param applicationId application ID
     * @return true if valid
     */
    private boolean isValidApplicationId(String applicationId) {
        // Valid IDs are 11 or 12 characters long and parse as a long. For example an 11-digit or
        // 12-digit string passes, a 10-digit string fails on length, and an 11-character string
        // with a letter fails in parseLong.
        boolean result = false;
        if ((applicationId != null)) {
            int length = applicationId.length();
            if ((length < APPLICATION_ID_MIN_LENGTH)
                    || (APPLICATION_ID_LENGTH + 1 < length)) {
                LogUtil.warn("checkAppliIdDigit apl id error length: " + length);
                return result;
            }
            LogUtil.warn("checkAppliIdDigit apl id length: " + length);
            try {
                Long.parseLong(applicationId);
                result = true;
            } catch (final NumberFormatException e) {
                // Not numeric: invalid.
            }
        }
        return result;
    }

    /**
     * Sets the version, size and version up information; hides the area if none is set.
     */
    private void setApplicationInfo() {
        // All three setters run before the test, so each can hide its own view; the whole area
        // goes only when none of the three had anything to show.
        LogUtil.debug("setApplicationInfo");
        boolean isVersion = setApplicationVersionInfo(mainData);
        boolean isSize = setApplicationSize(mainData);
        boolean isUpdate = setVersionUpInfo(mainData);
        if (!isVersion && !isSize && !isUpdate) {
            LinearLayout layoutVersion = (LinearLayout) findViewById(R.id.layoutVersion);
            layoutVersion.setVisibility(View.GONE);
        }
    }

    /***
     * Decides whether the button is enabled.
     *
     * @param newStatus
     *            new status
     * @param typeAction
     *            notified action
     * @param pendingCancelFlag
     *            pending cancel flag
     * @return true if enabled
     */
    private boolean shouldEnablePositiveButton(final int newStatus,
                                               final int typeAction, final int pendingCancelFlag) {
        // For status 0 the app is checked on the device: installed and current enables the start
        // button only with a launch intent and executeFlag 1, while not installed or outdated
        // enables the install button. Statuses 1 to 3 enable cancel and any other status disables
        // it.
        LogUtil.enter();
        Context context = getApplicationContext();
        String packageName = getPackageName2(mainData);
        boolean installFlag = CommonUtil.isInstalled(context, packageName);
        PackageManager pm = context.getPackageManager();
        Intent intentApplication = pm.getLaunchIntentForPackage(packageName);
        int installedVersion = CommonUtil.getVersionCode(context, packageName);
        int updateVersion = getUpdateVersionCode(mainData);
        LogUtil.debug("getPressButtonPositiveDecision InstalledVer: "
                + installedVersion + "updateVer: " + updateVersion + " status:"
                + newStatus);
        boolean ret = false;
        switch (newStatus) {

            case 0:
                if ((true == installFlag) && (installedVersion >= updateVersion)) {
                    if ((null != intentApplication) && shouldStartInstall(mainData)) {
                        ret = true;
                    }
                } else {
                    ret = true;
                }
                break;
            case 1:
            case 2:
            case 3:
                ret = true;
                break;
            default:
                ret = false;
                break;
        }
        LogUtil.debug("getPressButtonPositiveDecision ret: " + ret);
        // A pending cancel of 1 disables the button whatever the status gave.
        if (1 == pendingCancelFlag) {
            LogUtil.debug("getPressButtonPositiveDecision CANCELD: " + false);
            ret = false;
        }
        // Checked last, so action 5 enables the button even with a pending cancel.
        if (typeAction == 5) {
            LogUtil.debug("getPressButtonPositiveDecision DOWNLOAD_CANCEL: " + true);
            ret = true;
        }
        LogUtil.exitWith("return " + ret);
        return ret;
    }

    /**
     * Sets the application size.
     * @param appInfoServerResponseMainData server response data
     * @return true if shown
     */
    private boolean setApplicationSize(final AppInfoServerResponseMainData appInfoServerResponseMainData) {

        // The size text appears only for a positive size; for example 5242880 bytes show as 5.0
        // followed by the MB label, while 0 or a negative value hides the view.
        boolean ret = true;
        TextView textAplSize = (TextView) findViewById(R.id.textAplSize);
        if (appInfoServerResponseMainData == null) {
            LogUtil.debug("setApplicationSize appInfoServerResponseMainData null");
            textAplSize.setVisibility(View.INVISIBLE);
            ret = false;
        } else {
            long appSize = appInfoServerResponseMainData.size;
            if (0 < appSize) {
                textAplSize.setText(String.valueOf(toMegaBytes(appSize)) + getString(R.string.install_size_mb));
            } else {
                textAplSize.setVisibility(View.INVISIBLE);
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Clears the detail application data depending on the foreground application.
     */
    private void clearAppData() {
        // CommonUtil decides from this package, the foreground package and the two exit flags: 0
        // keeps the data, 1 deletes the service's detail information at once, 2 starts the
        // service's start timer.
        final String foreGroundPackageName = getForegroundPackageName();
        final String myPacakgeName = getPackageName();
        if (myPacakgeName == null) {
            LogUtil.warn("myPacakgeName: null");
            return;
        }
        final int clearType
                = CommonUtil.getDataClearType(myPacakgeName, foreGroundPackageName, finishedByUser, browserOpened);
        switch (clearType) {
            case 0:
                LogUtil.info("data clear none");
                break;
            case 1:
                if (service != null) {
                    LogUtil.info("call deleteAllInfoDetailApp");
                    service.deleteAllInfoDetailApp();
                }
                break;
            case 2:
                LogUtil.info("data clear timer");
                startServiceTimer();
                break;
            default:
                LogUtil.info("data clear Error ");
                break;
        }
    }

    /**
     * Cancels requests and deletes the cached information.
     */
    private void resetCache() {
        // Cancels the service's requests before deleting its cache, so no request still running
        // can refill it.
        LogUtil.enter();
        if (service != null) {
            final AppInfoServerService s = service;
            s.cancelRequests();
            LogUtil.error("cacheDelete delete");
            s.deleteAllInfoDetailApp();
        } else {
            LogUtil.error("cacheDelete error");
        }
        LogUtil.exit();
    }

    /**
     * Stores the notified download state.
     *
     * @param applicationIdentityId application ID
     * @param typeAction notified action
     * @param oldStatus old status
     * @param newStatus new status
     * @param errorCode error code
     * @param totalSize total size
     * @param downloadedSize downloaded size
     */
    private void saveDownloadState(
            final String applicationIdentityId,
            final int typeAction,
            final int oldStatus,
            final int newStatus,
            final int errorCode, final long totalSize, final long downloadedSize) {
        // These five fields are what setDetailContent, the button listeners and the callbacks read
        // later, so a saved state outlives the layout it was shown on.
        this.saveTypeAction = typeAction;
        this.saveNewStatus = newStatus;
        this.errorCode = errorCode;
        this.bytesTotalSize = totalSize;
        this.bytesDownloadedSize = downloadedSize;
    }

    /**
     * Shows the version error dialog for a download error that needs it.
     * @param appId application ID
     * @param errorStatus error status
     * @param errMsg additional message
     */
    private void showDownloadError(final String appId, final int errorStatus, final String errMsg) {
        // Only error 54 (logged as a bad user agent) opens a dialog, with the extra message on a
        // new line; INVALID_VALUE and all other codes only log.
        String message;
        switch (errorStatus) {
        case INVALID_VALUE:
            LogUtil.debug("Not Error Status" + errorStatus);
            break;
        case 54:
            String adviceErrorCode = getString(R.string.detail_dl_version_nonconformity_title);
            message = getString(R.string.detail_dl_version_nonconformity_message);
            if (errMsg != null) {
                message += ("\n" + errMsg);
            }
            showVersionErrorDialog(appId, adviceErrorCode, message);
            LogUtil.debug("ErrorStatus: ERROR_DOWNLOAD_HOSTING_SERVER_BAD_UA_200_3001 " + errorStatus);
            break;
        default:
            LogUtil.debug("ErrorStatus: Other " + errorStatus);
            break;
        }
    }

    /**
     * Sets the version of the application.
     *
     * @param appInfoServerResponseMainData server response data
     * @return true if shown
     */
    private boolean setApplicationVersionInfo(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // The response is read without a null check; a missing version hides the view and reports
        // false to setApplicationInfo.
        final String applicationVersion = appInfoServerResponseMainData.version;
        boolean ret = true;
        String textVersionPrefix = getString(R.string.detail_version_title_text);
        TextView textVersion = (TextView) findViewById(R.id.textVersion);
        if (applicationVersion != null) {
            String txtVersion = textVersionPrefix + applicationVersion;
            LogUtil.debug("setApplicationVersionInfo :" + txtVersion);
            textVersion.setText(txtVersion);
        } else {
            textVersion.setVisibility(View.INVISIBLE);
            LogUtil.debug("setApplicationVersionInfo : not");
            ret = false;
        }
        return ret;
    }

    /**
     * Shows the support information dialog.
     * @param supportInformation support information text
     * @param urlString support URL
     * @return always true
     */
    private boolean showSupportInfoDialog(final String supportInformation, final String urlString) {
        // Returns early when a dialog held in the shared field is showing; the URL button also
        // sends its own tracking event and closes the dialog before opening the URL.
        LogUtil.enter();
        if (dialog != null && dialog.isShowing()) {
            LogUtil.debug("supportInformationDialog dialog already exist");
            return true;
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        final LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout = inflater.inflate(R.layout.detail_supportinfo, null);
        final TextView textSuportPolicy = (TextView)dialogLayout.findViewById(R.id.support_text);
        textSuportPolicy.setText((supportInformation + getResources().getString(R.string.detail_line_break)));
        builder.setView(dialogLayout);
        dialog = builder.create();
        final ImageButton closeButton = (ImageButton)dialogLayout.findViewById(R.id.support_close_button);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        final Button supportInformationButton = (Button)dialogLayout.findViewById(R.id.detail_support_button);

        final LinearLayout supportTextLayoutSpace = (LinearLayout)dialogLayout.findViewById(R.id.support_text_bottom_space);
        if (urlString != null) {
            supportInformationButton.setVisibility(View.VISIBLE);
            supportTextLayoutSpace.setVisibility(View.GONE);
            supportInformationButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                     String applicationId = getCurrentApplicationId();
                     if (applicationId != null) {
                         String buttonNonName = getString(R.string.L25);
                         String buttonNameThumbnail = getString(R.string.C9);
                         String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                         DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                         LogUtil.debug("16-1st GA-67-E");
                     } else {
                         LogUtil.error("16-1st GA-67-E");
                     }
                    dialog.dismiss();
                    openUrl(urlString);
                }
            });
        } else {
            supportInformationButton.setVisibility(View.GONE);
            supportTextLayoutSpace.setVisibility(View.VISIBLE);
        }
        dialog.show();

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LogUtil.exit();
        return true;
    }

    /***
     * Returns the version code on the server.
     *
     * @param appInfoServerResponseMainData server response data
     * @return server version
     */
    private int getUpdateVersionCode(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // The server's version code, compared against the installed code to choose between
        // install, update and start.
        int updateVersion = appInfoServerResponseMainData.versionCode;

        LogUtil.debug("getUpdateVersionCode version: " + updateVersion);
        return updateVersion;
    }

    /***
     * Returns the installed version code of the application.
     *
     * @param appIdentityId application ID
     * @return version code, -1 if the package is unknown
     */
    private int getInstalledVersionCode(final String appIdentityId) {
        // The ID is mapped with CommonUtil.toOriginalAppId before installManager looks up the
        // package; when no package is found the result stays INVALID_ACTION (-1), which is sent
        // with the request as the installed version.
        LogUtil.enter();
        final Context context = getApplicationContext();
        String packageAliasId = CommonUtil.toOriginalAppId(appIdentityId);
        String packageName = installManager.getPackageNameByAppId(
                packageAliasId);
        LogUtil.debug("get PackageName: " + packageName);

        int installedVersion = INVALID_ACTION;
        if (packageName != null) {
            installedVersion = CommonUtil.getVersionCode(context,
                    packageName);
            LogUtil.debug("get VersionCode: " + installedVersion);
        }
        LogUtil.exit();
        return installedVersion;
    }

    /***
     * Dismisses the dialogs shown.
     */
    private void dismissDialogs() {
        // Closes both dialog fields if showing; onPause and reloadData call it so no dialog
        // outlives the screen state it belongs to.
        if (null != dialog && dialog.isShowing()) {
            LogUtil.warn("mDialog not null:" + true);
            dialog.dismiss();
        } else {
            LogUtil.warn("not dismiss mDialog:" + false);
        }

        if (null != errorDialog && errorDialog.isShowing()) {
            LogUtil.warn("dismiss mDialog");
            errorDialog.dismiss();
        } else {
            LogUtil.warn("not dismiss mDialog");
        }
    }

    /**
     * Shows the version error dialog; OK requests the information again.
     *
     * @param errorCode
     *            application ID (unused)
     * @param title
     *            title
     * @param text
     *            message
     */
    private void showVersionErrorDialog(final String errorCode, final String title, final String text) {

        // A dialog still showing is closed first. Its OK button shows the waiting layout, clears
        // the cache and requests again with the cancel flag set, so the screen is reloaded from
        // the server.
        LogUtil.enterWith("title :" + title + " text:" + text);
        if (errorDialog != null && errorDialog.isShowing()) {
            LogUtil.debug("setVersionErrorDialog dialog already exist");
            errorDialog.dismiss();
            errorDialog = null;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(text);
        final String buttonName = getString(R.string.dialog_ok);
        builder.setPositiveButton(buttonName, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                LogUtil.debug("setErrorDialog onClick");
                setScreen(R.layout.detail_communication_wait);
                deleteCache();
                requestAppInfo(applicationId, true, false);
                dialog.dismiss();
                errorDialog = null;
            }
        });
        errorDialog = builder.create();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();

        LogUtil.exit();
    }

    /**
     * Starts the start timer of the service.
     */
    private void startServiceTimer() {
        // Only has an effect with a bound service; clearAppData uses it for the timed clear.
        LogUtil.debug("setStartTimer");
        if( service != null ) {
            service.setStartTimer();
        }
    }

    /**
     * Enables or disables the cancel button.
     *
     * @param newStatus
     *            new status
     * @param typeAction
     *            notified action
     * @param pendingCabcel
     *            pending cancel flag
     */
    private void setButtonEnabled(final int newStatus, final int typeAction,
                                  final int pendingCabcel) {
        // Only the disabled case restyles the button here; the enabled style comes from
        // setButtonVisibility and setButtonText. An installed version at or above the server
        // version gets the disabled start style, any other case the disabled cancel style.
        boolean isEnablePositiveButton = shouldEnablePositiveButton(
                newStatus, typeAction, pendingCabcel);

        cancelButtonLayout = (LinearLayout) findViewById(R.id.cancel_linearLayout_button);
        LogUtil.debug("setButtonEnabled : " + isEnablePositiveButton);
        cancelButtonLayout.setEnabled(isEnablePositiveButton);
        if(!isEnablePositiveButton){
            Context context = getApplicationContext();
            int installedVersion = CommonUtil.getVersionCode(context, getPackageName2(mainData));
            int updateVersion = getUpdateVersionCode(mainData);
            if(installedVersion >= updateVersion) {
                cancelButtonLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_start_button_disable));
                cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_button_text_disabled));
            } else {
                cancelButtonLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_cancel_button_disable));
                cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_disabled));
            }
        }

        LogUtil.debug("setButtonEnable : " + isEnablePositiveButton);
    }

    /**
     * Starts the download.
     *
     * @param appInfoServerResponseMainData server response data
     */
    private void startDownload(AppInfoServerResponseMainData appInfoServerResponseMainData) {
         // Without an ID or an entry version no download starts, and only a log line is written.
         String aplId = appInfoServerResponseMainData.aplId;
         String appName = appInfoServerResponseMainData.appName;
         String entryVersion = appInfoServerResponseMainData.entryVersion;

        if ((aplId != null) && (entryVersion != null)) {
            LogUtil.debug("aplid:" + aplId + " appName:" + appName + " entryVersion:" + entryVersion);
            // The order queue and the version queue each hold one pair for this app; the order
            // pair carries the app name and the version pair the entry version.
            Queue<Pair<String, String>> order = new PriorityQueue<>(1, new CommonUtil.QuereComparator());
            order.add(new Pair<>(aplId, appName));
            Queue<Pair<String, String>> version = new LinkedList<>();
            version.add(new Pair<>(aplId, entryVersion));
            LogUtil.debug("download request start");
            downloadManager.startDownloads(
                    1, order, false, null, null,
                    version, false, false, 1);
            // After startDownload, one fixed ID, compared after toOriginalAppId, also shows the
            // exist dialog.
            if ("10000016016".equals(CommonUtil.toOriginalAppId(aplId))) {
                existListener.showExistDialog(DetailApplicationActivity.this, false, true);
            }
        } else {
            LogUtil.debug("download param null");
        }
    }

    /**
     * Updates the progress display and the buttons for the status and action.
     *
     * @param aplId
     *            Application ID to be notified
     * @param newStatus
     *            new status
     * @param typeAction
     *            notified action
     * @param errorStatus
     *            error status
     * @param bytesTotalSize
     *            total size
     * @param bytesDownloadedSize
     *            downloaded size
     * @param errMsg
     *            additional error message
     */
    private void updateStatus(final String aplId, final int newStatus,
            final int typeAction, final int errorStatus,
            final long bytesTotalSize, final long bytesDownloadedSize, final String errMsg) {
        // Order matters: status and error display come first, handleTypeAction can then swap
        // buttons and reset pendingCancel, and visibility, text and enabled state are set last
        // using the values the earlier steps left.
        LogUtil.debug("newStatus:" + newStatus + "errorStatus:" + errorStatus
                + " SaveTypeAction:" + saveTypeAction);

        handleDownloadStatus(aplId, newStatus, bytesTotalSize,
                bytesDownloadedSize);

        showDownloadError(aplId, errorStatus, errMsg);

        handleTypeAction(aplId, typeAction);

        setButtonVisibility(newStatus);

        setButtonText(newStatus);

        setButtonEnabled(newStatus, typeAction, pendingCancel);
    }

    /**
     * Sets the thumbnails.
     *
     * @param appInfoServerResponseMainData server response data
     * @return number of thumbnails
     */
    private int setThumbnails(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // Shows up to MAX_THUMBNAIL_COUNT thumbnails from the first image file entry. Cached
        // drawables are set at once, the others are loaded through loadThumbnail with the handler,
        // and empty URLs and unused slots are hidden.
        int imageMax = 0;
        ImageView imageThumbnails = null;
        String imageFile = null;
        List<String> imageFiles = null;
        boolean hasNext = false;
        int emptyCount = 0;
        if(appInfoServerResponseMainData == null) {
            LogUtil.debug("appInfoServerResponseMainData is null");
            return imageMax;
        }
        try{
            imageFiles = appInfoServerResponseMainData.imageFiles.get(0).thumbnailUrls;
        }catch(Exception e) {
            LogUtil.debug("setImageFile null");
        }

        if (imageFiles != null) {
            imageMax = imageFiles.size();
        }
        // For example 9 thumbnail URLs fill the 6 slots and the other 3 are ignored; 4 URLs fill
        // slots 1 to 4, and the loop after this one hides slots 5 and 6.
        if(imageMax > MAX_THUMBNAIL_COUNT) {
            imageMax = MAX_THUMBNAIL_COUNT;
        }
        LogUtil.debug("thumb imageMax:" + imageMax);

        for (int i = 0; i < imageMax; i++) {
            switch (i) {
            case 0:
                imageThumbnails = (ImageView) findViewById(R.id.imageAplThumbnail1);
                break;
            case 1:
                imageThumbnails = (ImageView) findViewById(R.id.imageAplThumbnail2);
                break;
            case 2:
                imageThumbnails = (ImageView) findViewById(R.id.imageAplThumbnail3);
                break;
            case 3:
                imageThumbnails = (ImageView) findViewById(R.id.imageAplThumbnail4);
                break;
            case 4:
                imageThumbnails = (ImageView) findViewById(R.id.imageAplThumbnail5);
                break;
            case 5:
                imageThumbnails = (ImageView) findViewById(R.id.imageAplThumbnail6);
                break;
            default:
                imageThumbnails = null;
                hasNext = true;
                break;
            }

            if (!hasNext) {
                imageFile = imageFiles.get(i);
            } else {
                imageFile = null;
            }

            // A null or empty URL hides its slot and counts as empty instead of starting a load.
            if (imageFile != null && !imageFile.isEmpty()) {
                Drawable d = thumbnailCache.get(imageFile);
                LogUtil.debug(imageFile + " Drawable has been saved ? : " + (d != null));
                if (d == null) {
                    appInfoServerResponseMainData.imageFiles.get(0)
                        .loadThumbnail(handler, imageThumbnails, i, thumbnailClickListener);
                } else {
                    // The old drawable is detached before being recycled, so the view never draws
                    // a recycled bitmap.
                    Drawable old = imageThumbnails.getDrawable();
                    if (old != null) {
                        // Recycle the bitmap in the ImageView that is
                        // to be replaced.
                        imageThumbnails.setImageDrawable(null);
                        Utils.recycleDrawable(old);
                    }
                    imageThumbnails.setImageDrawable(d);
                    imageThumbnails.setOnClickListener(thumbnailClickListener);
                }
            } else {
                imageThumbnails.setVisibility(View.GONE);
                emptyCount++;
            }
        }

        // Slots past the number of URLs are hidden, so views from a previous application do not
        // stay visible.
        if(imageMax != MAX_THUMBNAIL_COUNT) {
            for (int i = imageMax; i < MAX_THUMBNAIL_COUNT; i++) {
                ImageView imageView = null;
                switch (i) {
                case 0:
                    imageView = (ImageView) findViewById(R.id.imageAplThumbnail1);
                    break;
                case 1:
                    imageView = (ImageView) findViewById(R.id.imageAplThumbnail2);
                    break;
                case 2:
                    imageView = (ImageView) findViewById(R.id.imageAplThumbnail3);
                    break;
                case 3:
                    imageView = (ImageView) findViewById(R.id.imageAplThumbnail4);
                    break;
                case 4:
                    imageView = (ImageView) findViewById(R.id.imageAplThumbnail5);
                    break;
                case 5:
                    imageView = (ImageView) findViewById(R.id.imageAplThumbnail6);
                    break;
                default:
                    continue;
                }
                imageView.setVisibility(View.GONE);
            }
        }

        // When every slot used was empty, for example 3 URLs that are all empty strings, the whole
        // horizontal strip is hidden as well.
        if((imageMax - emptyCount) == 0){
            final HorizontalScrollView imageViewThumAll = (HorizontalScrollView) findViewById(R.id.horizontalScrollViewThumbnail);
            String imageViewThumAllLog;
            if(imageViewThumAll != null){
                imageViewThumAll.setVisibility(View.GONE);
                imageViewThumAllLog = "thumbnail remove area";
            } else {
                imageViewThumAllLog = "imageViewThumAll null!";
            }
            LogUtil.debug(imageViewThumAllLog);
        }

        LogUtil.debug("imageMax:" + imageMax + "emptyCount" + emptyCount);
        return imageMax;
    }

    /**
     * Shows the installing state.
     */
    private void showInstallingState() {
        // Indeterminate bar with the installing text and no percentage, since an install reports
        // no progress.
        LogUtil.enter();
        final TextView textDlPer = (TextView)findViewById(R.id.textDlPer);
        textDlPer.setVisibility(View.INVISIBLE);
        final TextView textDlSize = (TextView)findViewById(R.id.textDlSize);
        textDlSize.setText(R.string.detail_progress_status_installing);
        textDlSize.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.setIndeterminate(true);
        progressBar.setProgress(0);
        LogUtil.exit();
    }

    /**
     * Shows the download waiting state.
     *
     * @param applicationIdentityId
     *            application ID (unused)
     */
    private void setDownloadWaitingState(String applicationIdentityId) {
        // The bar is made determinate at 0 of 100 so the first progress update starts from an
        // empty bar.
        LogUtil.enter();
        progressBar.setVisibility(View.VISIBLE);
        LogUtil.debug("progress visible");
        final TextView textDlSize = (TextView)findViewById(R.id.textDlSize);
        textDlSize.setText(getString(R.string.detail_progress_status_download_waiting));
        textDlSize.setVisibility(View.VISIBLE);
        final TextView textDlPer = (TextView)findViewById(R.id.textDlPer);
        textDlPer.setVisibility(View.INVISIBLE);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        LogUtil.exit();
    }

    /**
     * Sets up the "more" link of the description.
     *
     * @param isMoreBtn true to show the link, false to hide it
     */
    private void setIntroductionMore(final boolean isMoreBtn) {
        // Only a cut description gets the more link; the link opens DetailAppIntroductionMore with
        // the full name and description from mainData.
        TextView appIntroMoreBtn = (TextView) findViewById(R.id.textIntroductionMore);
        if (true == isMoreBtn) {
            appIntroMoreBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String applicationId = getCurrentApplicationId();
                    if (applicationId != null) {
                        String buttonNonName = getString(R.string.L21);
                        String buttonNameThumbnail = getString(R.string.C9);
                        String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                        DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                        LogUtil.debug("16-1st GA-62-E");
                    } else {
                        LogUtil.error("16-1st GA-62-E");
                    }
                    Intent intentTemp = new Intent();
                    intentTemp.setClass(getApplicationContext(), DetailAppIntroductionMore.class);
                    intentTemp.putExtra("applicationNameInfomation",
                            mainData.appName);
                    intentTemp.putExtra(
                            "applicationIntroduction",
                            mainData.introduction);
                    startActivity(intentTemp);
                }
            });
        } else {
            appIntroMoreBtn.setVisibility(View.GONE);
            LogUtil.debug("appIntro GONE");
        }
    }

    /***
     * Converts bytes to megabytes rounded to two decimal places.
     *
     * @param dataByte
     *            byte count
     * @return size（MB）
     */
    private double toMegaBytes(long dataByte) {
        // The division is done in double and then rounded half up to two places through
        // BigDecimal; the string form is used so BigDecimal works on the printed decimal. For
        // example 1234567 bytes are 1.1773… MB and give 1.18.
        String dataByteMBString = String.valueOf((dataByte / (1 * BYTES_PER_MEGABYTE * 1.0)));
        double ret = new BigDecimal(dataByteMBString).setScale(2, RoundingMode.HALF_UP).doubleValue();
        LogUtil.debug(" getDataByteMBString " + ret);
        return ret;
    }

    /** @return package name of the foreground application */
    private String getForegroundPackageName() {
        // The foreground package as CommonUtil finds it; clearAppData compares it with this app's
        // package.
        String packageName = CommonUtil.findForegroundPackageName(getApplicationContext());
        LogUtil.debug("getForegroundPackageName: " + packageName);
        return packageName;
    }

    /**
     * Shows an error dialog.
     *
     * @param errorCode
     *            error code
     * @param isDismissDialog
     *            dismiss flag
     * @param errorCodeNumber error code string
     */
    private void showErrorDialog(final int errorCode, final boolean isDismissDialog, final String errorCodeNumber) {
        // NativeErrorDialogManager creates and shows the dialog; the cache is then deleted so the
        // next request goes to the server.
        LogUtil.enterWith("errorCode: " + errorCode + ", isDismissDialog: "
                + isDismissDialog
                + ", errorCodeString: "
                + errorCodeNumber);
        final Dialog nativeDialog = errorDialogManager.createDialog(errorCode, this,
                isDismissDialog, errorCodeNumber);
        errorDialogManager.showDialog(
                nativeDialog, errorCode, isDismissDialog, errorCodeNumber);
        deleteCache();
        LogUtil.exit();
    }

    /**
     * Returns the manager collector.
     *
     * @return collector, or null if it cannot be obtained
     */
    private ManagerCollector getManagerCollector() {
        // Any exception from ApplicationManager yields null; onPostExecute calls methods on the
        // result inside its own try.
        ManagerCollector c;
        try {
            c = ApplicationManager.getInstance().getManagerCollector();
            return c;
        } catch (Exception e) {
            LogUtil.debug("colletor null Exception: " + e);
            return null;
        }
    }

    /**
     * Shows the download percentage.
     *
     * @param status
     *            percentage
     */
    private void setDownloadPercent(final int status) {
        final TextView textPercent = (TextView)findViewById(R.id.textDlPer);
        textPercent.setVisibility(View.VISIBLE);
        textPercent.setText(String.valueOf(status) + "%");
    }

    /**
     * Opens the URL in a browser.
     * @param urlString URL to show
     */
    private void openUrl(final String urlString) {
        // browserOpened is only set once startActivity returned, so a missing browser leaves it
        // false and shows install error type 2.
        LogUtil.enter();
        try {
            Uri uri = Uri.parse(urlString);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
            browserOpened = true;
        } catch (final ActivityNotFoundException e) {
            CommonUtil.showInstallError(2, null, this);
            LogUtil.warn("detail app Browser not found");
        }
        LogUtil.exit();
    }

    /**
     * Sets the version up information.
     *
     * @param appInfoServerResponseMainData server response data
     * @return true if shown
     */
    private boolean setVersionUpInfo(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // Unlike version and size, a missing update text uses GONE, so its view also gives up its
        // space.
        boolean ret = true;
        final String updateInfo = appInfoServerResponseMainData.versionUpInfo;
        final TextView textVersionInfo = (TextView) findViewById(R.id.textVersionUpInfo);
        if (updateInfo != null) {
            LogUtil.debug("setApplicationverupInfo :" + updateInfo);

            textVersionInfo.setText(updateInfo);
        } else {
            LogUtil.debug("setApplicationverupInfo :null");
            textVersionInfo.setVisibility(View.GONE);
            ret = false;
        }
        return ret;
    }

    /**
     * Returns the display size.
     *
     * @param context context
     * @return display size
     */
    static Point getDisplaySize(final Context context) {
        // Without a window manager the returned point stays at 0,0.
        final WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        final Point p = new Point();
        String logString = " Display size null ";
        if (windowManager != null) {
            windowManager.getDefaultDisplay().getSize(p);
            logString = "display size: " + p;
        }
        LogUtil.debug(logString);
        return p;
    }

    /***
     * Returns the current application ID as a 12-digit ID.
     *
     * @return application ID
     */
    private String getCurrentApplicationId() {
        // The ID from the response is preferred, then the one from the intent. Either is padded to
        // 12 digits, so 12345678901 becomes 012345678901; a non-numeric value is returned
        // unchanged and null stays null.
        LogUtil.enter();
        String applicationId = null;
        if(mainData != null) {
            applicationId = this.mainData.aplId;
            LogUtil.debug("aplId = " + applicationId);
        }
        if (applicationId == null) {
            applicationId = this.applicationId;
            LogUtil.debug("mApplicationId = " + this.applicationId);
        }
        String newApplicationId = normalizeAppId(applicationId);
        LogUtil.debug("CHANGE aplId = " + newApplicationId);
        LogUtil.exit();
        return newApplicationId;
    }

    /**
     * Shows the install/update button or the cancel/start button for the status.
     *
     * @param newStatus
     *            The updated status
     */
    private void setButtonVisibility(final int newStatus) {
        // For status 0 the installed and server versions choose among update, start and install;
        // the start button reuses the cancel layout. Statuses 1 to 3 show cancel, 4 shows cancel
        // without restyling, and any other status changes nothing.
        Context context = getApplicationContext();
        String packageName = getPackageName2(mainData);
        boolean installFlag = CommonUtil.isInstalled(context, packageName);
        int installedVersion = CommonUtil.getVersionCode(context,packageName);
        int updateVersion = getUpdateVersionCode(mainData);
        LogUtil.debug("setButtonVisibleID InstalledVer: " + installedVersion
                + " updateVer: " + updateVersion);
        LogUtil.debug("setButtonVisible Installed: " + installFlag + " status: "
                + newStatus);
        final String log;
        switch (newStatus) {
        case 0:
            // Returning to status 0 clears the pressed flag, so the next download's cancel button
            // gets its normal style again.
            cancelPressed = false;
            if (true == installFlag) {
                if (installedVersion < updateVersion) {
                    // The switch to the update button only happens when the cancel layout is not
                    // already gone, so repeated calls do not redo it.
                    if (cancelButtonLayout.getVisibility() != View.GONE) {
                        cancelButtonLayout.setVisibility(View.GONE);
                        cancelText.setVisibility(View.INVISIBLE);
                        updateButtonLayout.setVisibility(View.VISIBLE);
                        allUpdateText.setVisibility(View.VISIBLE);
                        downloadIcon.setVisibility(View.VISIBLE);
                    }

                    log = "setButtonVisible update button";
                } else {
                    cancelButtonLayout.setVisibility(View.VISIBLE);
                    cancelText.setVisibility(View.VISIBLE);
                    updateButtonLayout.setVisibility(View.GONE);
                    allUpdateText.setVisibility(View.INVISIBLE);
                    downloadIcon.setVisibility(View.INVISIBLE);
                    log = "setButtonVisible cancel button ";
                }
            } else {
                if (cancelButtonLayout.getVisibility() == View.VISIBLE) {
                    // A cancel layout still visible is animated out; the settings after this block
                    // apply at once, and the animation's end runnable then runs as well.
                    animationManager.showInstallButton(getApplicationContext(), new Runnable() {
                                @Override
                                public void run() {
                                    cancelButtonLayout.setVisibility(View.INVISIBLE);
                                    updateButtonLayout.setVisibility(View.VISIBLE);
                                    allUpdateText.setVisibility(View.VISIBLE);
                                    downloadIcon.setVisibility(View.VISIBLE);
                                    updateButtonLayout.setEnabled(true);
                                }
                            });
                }
                cancelButtonLayout.setVisibility(View.GONE);
                cancelText.setVisibility(View.INVISIBLE);
                updateButtonLayout.setVisibility(View.VISIBLE);
                log = "setButtonVisible install button ";
            }
            break;
        case 1:
        case 2:
        case 3:
            // The cancel button is restyled only when it becomes visible. After a cancel tap,
            // cancelPressed leaves its disabled grey style in place, and the return also skips the
            // log below.
            if (cancelButtonLayout.getVisibility() != View.VISIBLE) {
                cancelButtonLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                updateButtonLayout.setVisibility(View.GONE);
                allUpdateText.setVisibility(View.INVISIBLE);
                downloadIcon.setVisibility(View.INVISIBLE);
                if (cancelPressed) {
                    return;
                }
                cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_primary));
                cancelButtonLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.round_cancel_button));
            }
            log = "setButtonVisible installing cancel button ";
            break;
        case 4:
            if (cancelButtonLayout.getVisibility() != View.VISIBLE) {
                cancelButtonLayout.setVisibility(View.VISIBLE);
                cancelText.setVisibility(View.VISIBLE);
                updateButtonLayout.setVisibility(View.GONE);
                allUpdateText.setVisibility(View.INVISIBLE);
                downloadIcon.setVisibility(View.INVISIBLE);
            }
            log = "setButtonVisible start button ";
            break;
        default:
            log = "setButtonVisible other ";
            break;
        }
        LogUtil.debug(log);
    }

    /**
     * Finds the buttons, sets their state and their tap listeners.
     *
     * @param newStatus
     *            The updated status
     * @param typeAction notified action
     * @param pendingCancelFlag pending cancel flag
     */
    private void setupButtons(final int newStatus, final int typeAction,
                              final int pendingCancelFlag ) {
        // Must run on each new detail layout before the state methods, because it looks up the
        // button views they use and builds the AnimationManager from them; it then applies the
        // given state and wires every tap listener.
        Context context = getApplicationContext();
        String packageName = getPackageName2(mainData);
        int installedVersion = CommonUtil.getVersionCode(context,packageName);
        int updateVersion = getUpdateVersionCode(mainData);

        updateButtonLayout = (LinearLayout) findViewById(R.id.update_linearLayout_button);

        cancelButtonLayout = (LinearLayout) findViewById(R.id.cancel_linearLayout_button);

        allUpdateText = (TextView) findViewById(R.id.all_update_text);

        cancelText = (TextView) findViewById(R.id.cancel_text);

        floatingActionButton = (LinearLayout) findViewById(R.id.floating_action_button);

        downloadIcon = (ImageView) findViewById(R.id.download_icon);

        final DetailApplicationScrollView scrollView
                = (DetailApplicationScrollView)findViewById(R.id.detail_application_scrollview);
        // A new AnimationManager is made for each layout, since it holds the views just found and
        // the old ones belong to the replaced layout.
        animationManager = new AnimationManager(handler, updateButtonLayout, allUpdateText, downloadIcon, cancelButtonLayout, cancelText, floatingActionButton);

        setButtonVisibility(newStatus);

        setButtonText(newStatus);

        setButtonEnabled(newStatus, typeAction, pendingCancelFlag);

        final int fabAnimationMoveDistance =
            getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);

        // Starts the floating button hidden; moveFloatingButton shows it once scrolling moves the
        // update button out of view.
        initFloatingActionButton(floatingActionButton);

        /* update button tap listener */
        updateButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                LogUtil.debug("Install button tap");
                String applicationId = getCurrentApplicationId();
                // The shown label tells an install tap from an update tap for the tracking event,
                // which is sent before the tap lock is checked.
                if (allUpdateText.getText().equals(getResources().getString(R.string.detail_install_button_text))) {
                    if (applicationId != null) {
                        String buttonNonName = getString(R.string.L14);
                        String buttonNameThumbnail = getString(R.string.C9);
                        String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                        DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                        LogUtil.debug("16-1st GA-59-E");
                    } else {
                        LogUtil.error("16-1st GA-59-E");
                    }
                } else if (allUpdateText.getText().equals(getResources().getString(R.string.detail_update_button_text))) {
                    if (applicationId != null) {
                        String buttonNonName = getString(R.string.L10);
                        String buttonNameThumbnail = getString(R.string.C9);
                        String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                        DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                        LogUtil.debug("16-1st GA-58-E");
                    } else {
                        LogUtil.error("16-1st GA-58-E");
                    }
                }
                if (isButtonDeterred()) {
                    LogUtil.debug("Install button disable tap");
                    return;
                }
                // Only status 0 starts a download; a tap while a download is queued or running
                // does nothing.
                if (saveNewStatus != 0) {
                    LogUtil.debug("Not set CancelButton");
                    return;
                }
                // Check whether the download may start
                final DownloadableChecker.CheckResultListener listener =
                    new DownloadableChecker.CheckResultListener() {
                        @Override
                        public void onResult(int result, int errorType) {
                            LogUtil.enterWith("result = " + result + " / errorType=" + errorType);
                            switch (result) {
                            case 1:
                                LogUtil.debug("Call downloadAllContents()");
                                LogUtil.debug("set CancelButton");
                                animationManager.showCancelButton(getApplicationContext());
                                startDownload(mainData);
                                break;
                            case 2:
                            case 3:
                                showErrorCode(errorType, true);
                                break;
                            default:
                                break;
                            }
                            LogUtil.exit();
                        }
                    };
                downloadableChecker.check(listener);
            }
        });

        /* cancel button tap listener */
        cancelButtonLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                LogUtil.debug("cancel button tap");
                if (isButtonDeterred()) {
                    LogUtil.debug("cancel button disable tap");
                    return;
                }

                // The cancel layout acts by status: at 0 it is the start button, at 1 to 3 it
                // cancels the download, at 4 (installing) it does nothing.
                Context context = getApplicationContext();

                String applicationId = getCurrentApplicationId();
                switch (saveNewStatus) {
                    case 0:
                        if (applicationId != null) {
                            String buttonNonName = getString(R.string.L19);
                            String buttonNameThumbnail = getString(R.string.C9);
                            String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                            DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                            LogUtil.debug("16-1st GA-60-E");
                        } else {
                            LogUtil.error("16-1st GA-60-E");
                        }
                        String packageName = getPackageName2(mainData);
                        boolean installFlag = CommonUtil.isInstalled(context, packageName);
                        int installedVersion = CommonUtil.getVersionCode(context, packageName);
                        int updateVersion = getUpdateVersionCode(mainData);
                        // The app is started only when it is installed and not older than the
                        // server version; otherwise the tap has only sent the tracking event.
                        if ((true == installFlag) && (installedVersion >= updateVersion)) {
                            /* start button tap */
                            startInstallApp();
                        }
                        LogUtil.debug("CancelButton tap STATE_NONE SaveNewStatus:" + saveNewStatus);
                        break;
                    case 1:
                    case 2:
                    case 3:
                        if (applicationId != null) {
                            String buttonNonName = getString(R.string.L12);
                            String buttonNameThumbnail = getString(R.string.C9);
                            String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                            DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                            LogUtil.debug("16-1st GA-69-E");
                        } else {
                            LogUtil.error("16-1st GA-69-E");
                        }
                        // Marks the cancel and greys the button at once; cancelPressed keeps
                        // setButtonVisibility from restoring the enabled style before the download
                        // manager confirms the cancel.
                        cancelPressed = true;
                        cancelButtonLayout.setEnabled(false);
                        cancelText.setTextColor(ContextCompat.getColor(context, R.color.native_color_text_disabled));
                        cancelButtonLayout.setBackgroundColor(ContextCompat.getColor(context, R.color.native_color_docomo_grey_disable));
                        downloadManager.cancelDownload(mainData.aplId);
                        LogUtil.debug("CancelButton tap DOWNLOAD_WAIT or DOWNLOADING SaveNewStatus:" + saveNewStatus);
                        break;
                    case 4:
                        LogUtil.debug("CancelButton tap INSTALLING SaveNewStatus:" + saveNewStatus);
                        break;
                    default:
                        LogUtil.debug("CancelButton tap other SaveNewStatus:" + saveNewStatus);
                        break;
                }
            }
        });
        // Every scroll change re-evaluates whether the floating button should be shown.
        scrollView.setScrollChangedListener(new DetailApplicationScrollView.ScrollChangedListener() {
            @Override
            public void onScrollChanged(DetailApplicationScrollView view, int l, int t, int oldl, int oldt) {
                LogUtil.enterWith("onScrollChanged");
                moveFloatingButton(scrollView);
                LogUtil.exitWith("onScrollChanged");
            }});

        /* FloatingActionButton tap listener */
        floatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LogUtil.debug("FloatingActionButton tap");
                // Here the tap lock is checked before the tracking event is sent.
                if (isButtonDeterred()) {
                    LogUtil.debug("Install button disable tap");
                    return;
                }
                String applicationId = getCurrentApplicationId();
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L9);
                    String buttonNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                    LogUtil.debug("16-1st GA-68-E");
                } else {
                    LogUtil.error("16-1st GA-68-E");
                }

                if (saveNewStatus != 0) {
                    LogUtil.debug("Not set CancelButton");
                    return;
                }

                final int fabAnimationMoveDistance =
                        getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
                // Hides the floating button and sets floatingButtonTapped, so moveFloatingButton
                // does not show it again while the check runs; the check result clears the flag.
                animationManager.hideFloatingActionButton(true, fabAnimationMoveDistance);
                floatingButtonTapped = true;

                final DetailApplicationScrollView itemScrollView
                        = (DetailApplicationScrollView) findViewById(R.id.detail_application_scrollview);
                // Posted so the scroll to the top runs after the current layout pass and brings
                // the real buttons back into view.
                itemScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        itemScrollView.fullScroll(View.FOCUS_UP);
                    }
                });

                // Check whether the download may start
                final DownloadableChecker.CheckResultListener listener =
                        new DownloadableChecker.CheckResultListener() {
                            @Override
                            public void onResult(int result, int errorType) {
                                LogUtil.enterWith("result = " + result + " / errorType=" + errorType);

                                floatingButtonTapped = false;
                                switch (result) {
                                    case 1:
                                        LogUtil.debug("Call downloadAllContents()");
                                        LogUtil.debug("set CancelButton");
                                        animationManager.showCancelButton(getApplicationContext());
                                        startDownload(mainData);
                                        break;
                                    case 2:
                                    case 3:
                                        showErrorCode(errorType, true);
                                        break;
                                    default:
                                        break;
                                }
                                LogUtil.exit();
                            }
                        };
                downloadableChecker.check(listener);
            }
        });
        LogUtil.debug("setButtonTextID InstalledVer: " + installedVersion + "updateVer: " + updateVersion);
    }

    /**
     * Sets up the application detail screen.
     * @param newActivity true if the layout was newly set
     */
    private void setDetailContent(final boolean newActivity) {
        // Sets up the full detail layout: header, version area, description and badge, thumbnails
        // on a new layout, then buttons and state from the download queue, and finally
        // permissions, description link, privacy policy and support.
        setActionBarTitle(getApplicationName());
        setActionBarUp();

        //
        // Application Information
        //
        setApplicationIcon(mainData);
        setApplicationName(mainData);
        setCompanyName(mainData);
        setApplicationInfo();
        boolean isLongIntroduction = setIntroduction(mainData);
        updateRecommendBadge();

        //
        // Details Information
        //
        if (newActivity) {
            setThumbnails(mainData);
        }

        // The progress bar of this layout starts hidden; updateStatus shows it when the saved
        // status needs it.
        progressBar = (ProgressBar)findViewById(R.id.progressBar1);
        progressBar.setVisibility(View.INVISIBLE);

        // The pending cancel flag is reset, then taken from the queue entry for this application
        // if there is one.
        pendingCancel = 0;
        final Map<String, DownloadItem> downloadQueues;
        // If the queues cannot be read, for example while downloadManager is still null, the
        // method returns here, before buttons, status, permissions, description link, privacy
        // policy and support are set up.
        try {
            downloadQueues = downloadManager.getDownloadQueues();
        }catch(Exception e) {
            LogUtil.debug("downloadQueues null Exception");
            return;
        }
        if ((null != downloadQueues) && !downloadQueues.isEmpty()) {
            for (Map.Entry<String, DownloadItem> e : downloadQueues.entrySet()) {
                DownloadItem que = e.getValue();
                // Takes status and pending cancel (queue type 1: the queue drops the item when next met) from
                // the first queued item with this ID.
                if ((mainData.aplId != null) && mainData.aplId.equals(que.url)) {
                    LogUtil.debug("check Queue mAppInfoServerResponseMainData.aplId: "
                                + mainData.aplId + " que.mOriginalAplId:" + que.url);
                    pendingCancel = que.getType();
                    saveNewStatus = que.getStatus();
                    LogUtil.debug("setDetailaContent: check que cancel:" + pendingCancel
                                + " saveNewStatus:" + saveNewStatus);
                    break;
                }
            }
        }

        // setupButtons finds the views and listeners, and updateStatus then reapplies the saved
        // status, action, error and sizes, including the progress display, to the new layout.
        setupButtons(saveNewStatus, saveTypeAction, pendingCancel);

        updateStatus(mainData.aplId, saveNewStatus,
                saveTypeAction, errorCode, bytesTotalSize, bytesDownloadedSize, null);

        setPermissionList();

        setIntroductionMore(isLongIntroduction);

        setPrivacyPolicy();

        setupSupportInfo();
    }

    /**
     * Shows the download waiting state of an update.
     */
    private void setDownloadWaitingUpdate() {
        // Same as the download waiting display but with the update waiting text; status 1 uses it.
        LogUtil.enter();
        final TextView textDlSize = (TextView)findViewById(R.id.textDlSize);
        textDlSize.setText(getString(R.string.update_progress_status_download_waiting));
        textDlSize.setVisibility(View.VISIBLE);
        final TextView textDlPer = (TextView)findViewById(R.id.textDlPer);
        textDlPer.setVisibility(View.INVISIBLE);
        progressBar.setMax(100);
        progressBar.setIndeterminate(false);
        progressBar.setProgress(0);
        progressBar.setVisibility(View.VISIBLE);
        LogUtil.exit();
    }

    /**
     * Sets up the privacy policy area.
     */
    private void setPrivacyPolicy() {
        // With neither policy text nor URL the row is hidden. Otherwise text opens the dialog,
        // which can also offer the URL, while a URL alone opens the web view or a browser.
        LinearLayout privacypolicyLayout = (LinearLayout)findViewById(R.id.layoutPrivacyPpolicy);
        final String urlPrivacyPolicy  = mainData.privacyPolicy;
        final String reviewUrl  = mainData.privacyPolicyUrl;
        if (urlPrivacyPolicy == null && reviewUrl == null) {
            LogUtil.debug("privacypolicy GONE");
            privacypolicyLayout.setVisibility(View.GONE);
            return;
        }
        privacypolicyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (urlPrivacyPolicy != null) {
                    String applicationId = getCurrentApplicationId();
                    if (applicationId != null) {
                        String buttonNonName = getString(R.string.L6);
                        String buttonNameThumbnail = getString(R.string.C9);
                        String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                        DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                        LogUtil.debug("16-1st GA-64-E");
                    } else {
                        LogUtil.error("16-1st GA-64-E");
                    }
                    showPrivacyPolicyDialog(urlPrivacyPolicy, reviewUrl);
                } else {
                    if (NativeWebViewActivity.isWebViewUrl(reviewUrl)) {
                        Intent intent = new Intent(getApplicationContext(), NativeWebViewActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent.putExtra("url", reviewUrl);
                        startActivity(intent);
                    } else {
                        openUrl(reviewUrl);
                    }
                }
            }
        });
    }

    /**
     * Requests the application information from the server.
     *
     * @param applicationId
     *            application ID
     * @param cancelRequest
     *            cancel flag
     * @param clearCache
     *            cache clear flag
     */
    private void requestAppInfo(final String applicationId, boolean cancelRequest, boolean clearCache) {
        // Ordinary requests always pass forceLoad true; only handleError's retry passes false.
        requestAppInfoInternal(applicationId, cancelRequest, clearCache, true);
    }

    /**
     * Hides the progress circle.
     */
    private void hideProgressCircle() {
        // Looks up the wait layout's circle each time and checks for null, because the current
        // layout may not contain it.
        LogUtil.enter();
        final ProgressBar progressBar = (ProgressBar) findViewById(R.id.ProgressBar01);
        if (progressBar != null) {
            progressBar.setVisibility(View.INVISIBLE);
            LogUtil.debug("ProgressCircle is INVISIBLE");
        }
        LogUtil.exit();
    }

    /**
     * Suppresses repeated button taps for one second.
     *
     * @return true if the tap is suppressed
     */
    private boolean isButtonDeterred() {
        // The first tap locks for 1000 ms and passes, later taps in that window are blocked. For
        // example taps at 0 ms, 500 ms and 1100 ms: the first and third pass, the second does not.
        if (buttonLocked) {
            LogUtil.debug("button deterrence run");
            return true;
        } else {
            LogUtil.debug("button deterrence start");
            buttonLocked = true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtil.debug("button deterrence release");
                    buttonLocked = false;
                }
            }, 1000);
            return false;
        }
    }

    /**
     * Sets the description preview.
     *
     * @param appInfoServerResponseMainData server response data
     * @return true if the description was shortened
     */
    private boolean setIntroduction(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // A description longer than DESCRIPTION_MAX_LENGTH is cut to its first 100 characters with
        // an ellipsis and reports true. For example 150 characters show 100 plus the ellipsis,
        // while exactly 100 show unchanged and report false; no description hides the area.
        boolean isShow = false;
        final TextView appIntroduction = (TextView)findViewById(R.id.textIntroductionPreview);
        final LinearLayout layoutIntroduction = (LinearLayout)findViewById(R.id.layoutIntroduction);
        if (appInfoServerResponseMainData == null) {
            layoutIntroduction.setVisibility(View.GONE);
            LogUtil.debug("setApplicationIntro appInfoServerResponseMainData null ");
            return false;
        } else {
            String intro = appInfoServerResponseMainData.introduction;
            if (intro != null) {
                if (DESCRIPTION_MAX_LENGTH < intro.length()) {
                    isShow = true;
                    LogUtil.debug("setApplicationIntro : " + isShow);
                }
                if (isShow) {
                    intro = intro.substring(0, DESCRIPTION_MAX_LENGTH) + '…';
                }
                appIntroduction.setText(intro);
            } else {
                LogUtil.debug("setApplicationIntro : null");
                layoutIntroduction.setVisibility(View.GONE);
            }
        }
        return isShow;
    }

    /**
     * Sets the button labels for the status.
     * @param newStatus new status
     */
    private void setButtonText(final int newStatus) {
        // Status 0 sets the install label when the app is absent, the update label when the
        // installed version is older, and otherwise turns the cancel layout into a white-text
        // start button. Statuses 1 to 4 label it as cancel.
        int updateVersion;
        int installedVersion;
        String packageName;
        boolean installFlag;
        Context context = getApplicationContext();
        packageName = getPackageName2(mainData);
        installFlag = CommonUtil.isInstalled(context, packageName);
        installedVersion = CommonUtil.getVersionCode(context, packageName);
        updateVersion = getUpdateVersionCode(mainData);
        LogUtil.debug("setButtonTextID InstalledVer: " + installedVersion
                + "updateVer: " + updateVersion
                + "setButtonText status: " + newStatus);

        switch (newStatus) {
            case 0:
                if (!installFlag) {
                    allUpdateText.setText(R.string.detail_install_button_text);
                } else if (installedVersion < updateVersion) {
                    allUpdateText.setText(R.string.detail_update_button_text);
                } else {
                    cancelText.setText(R.string.detail_start_up_button_text);
                    cancelButtonLayout.setBackground(ContextCompat.getDrawable(context, R.drawable.app_start_button));
                    cancelText.setTextColor(Color.WHITE);
                }
                break;
            case 1:
            case 2:
            case 3:
            case 4:
                cancelText.setText(R.string.detail_cancel_button_text);
                break;
            default:
                LogUtil.debug("setButtonTextID Error: " + saveNewStatus);
                break;
        }
    }

    /**
     * Shows the downloaded and total size in MB.
     *
     * @param bytesTotalSize
     *            total size
     * @param bytesDownloadedSize
     *            downloaded size
     */
    private void setDownloadedSize(final long bytesTotalSize, final long bytesDownloadedSize) {
        // Both counts go through toMegaBytes and are put into the format string, downloaded first;
        // for example 5242880 of 10485760 bytes gives 5.0 and 10.0.
        LogUtil.enter();
        final TextView textDlSize = (TextView)findViewById(R.id.textDlSize);
        textDlSize.setVisibility(View.VISIBLE);
        final double totalSize = toMegaBytes(bytesTotalSize);
        final double downloadSize = toMegaBytes(bytesDownloadedSize);
        String downloadTotalSize = String.valueOf(totalSize);
        String downloadedSize = String.valueOf(downloadSize);
        String txtDownloadTotalSize = getString(R.string.detail_total_download_size,
                    downloadedSize, downloadTotalSize);
        LogUtil.debug(" setDownloadedSize " + txtDownloadTotalSize);
        textDlSize.setText(txtDownloadTotalSize);
        LogUtil.exit();
    }

    /**
     * Returns whether the application is a recommendation target.
     * @param appInfoServerResponseMainData server response data
     * @return true if the targeting flag is set
     */
    private boolean isTargetingEnabled(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // The badge is shown only when targetingFlag is exactly 1; a null response gives false.
        boolean ret = false;
        if (appInfoServerResponseMainData == null) {
            LogUtil.debug("getTargettingFlag appInfoServerResponseMainData null");
        } else {
            int targettingFlag = appInfoServerResponseMainData.targetingFlag;
            if (1 == targettingFlag) {
                ret = true;
            }
            LogUtil.debug("getTargettingFlag targettingFlg"
                    + targettingFlag + "ret:" + ret);
        }
        return ret;
    }

    /**
     * Shows the "no application" screen.
     */
    private void showNoApplication() {
        // The not-contents layout gets its title and both lines of text; no buttons or data are
        // set up.
        setActionBarTitle(getString(R.string.detail_detail_no_application_title));
        TextView textContentsNone1 = (TextView) findViewById(R.id.text1);
        TextView textContentsNone2 = (TextView) findViewById(R.id.text2);
        textContentsNone1.setText(R.string.detail_detail_no_application_text_top);
        textContentsNone2.setText(R.string.detail_detail_no_application_text_below);
    }

    /**
     * Updates the progress bar.
     *
     * @param progress
     *            percentage
     */
    private void updateProgressBar(int progress) {
        // The maximum is set again on each call, since the waiting and installing displays also
        // change the bar.
        LogUtil.enter();
        progressBar.setMax(100);
        progressBar.setProgress(progress);
        progressBar.setVisibility(View.VISIBLE);
        LogUtil.exit();
    }

    /***
     * Sets the application icon.
     *
     * @param appInfoServerResponseMainData server response data
     */
    private void setApplicationIcon(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // The icon URL is read from the response before any check, and the service loads the image
        // into the view with the handler when it is bound.
        final ImageView imageApplicationIcon = (ImageView) findViewById(R.id.imageViewAplIcon);
        final String imageFile = appInfoServerResponseMainData.iconUrl;
        if (imageFile != null) {
            LogUtil.debug("setApplicationIcon urlString:" + imageFile);
        }
        if( service != null ) {
            service.loadIcon(handler, imageApplicationIcon, imageFile, null,
                    false, AppInfoServerService.ActivityType.DETAIL);
        }
    }

    /***
     * Shows or hides the recommended badge and indents the application name for it.
     * @param appIntro whether the badge is shown
     * @param size width of the badge image
     */
    private void setOsusumeBadge(final boolean appIntro, final double size) {
        // The badge sits over the start of the name, so the name is prefixed with full-width
        // spaces. The first keeps the normal size and the rest are shrunk to 1 px, so each adds
        // about one pixel. Example: margin 10, badge 180 and text size 40 add 150 tiny spaces,
        // about 40 + 150 = 190 px in all.
        ImageView badge = (ImageView) findViewById(R.id.osusume);
        if (appIntro) {
            TextView textView = (TextView) findViewById(R.id.textAplName);
            final String str = textView.getText().toString();
            // The view's text is read before this line, and setText does not change the text size
            // read next, so the padding is computed from the real size.
            textView.setText("　");
            final double textSize = textView.getTextSize();
            StringBuilder strBuilder = new StringBuilder();
            strBuilder.append("　");
            int iconRightMargin = getResources().getDimensionPixelSize(R.dimen.detail_application_icon_right_margin);
            for (int i = 0; i < (int) (iconRightMargin + size - textSize); i++) {
                strBuilder.append("　");
            }
            final AbsoluteSizeSpan ass = new AbsoluteSizeSpan(1);
            final SpannableString spannableString = new SpannableString(strBuilder.toString() + str);
            // The span starts at index 1, so the first space keeps the normal width; it ends just
            // after the last added space, so the name itself keeps its size.
            spannableString.setSpan(ass, 1, (int) (iconRightMargin + size - textSize + 1.0), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);

            badge.setVisibility(View.VISIBLE);
            LogUtil.debug(" imageWidth: " + size);
        } else {
            badge.setVisibility(View.INVISIBLE);
            LogUtil.debug("osusume not view");
        }
    }

    /***
     * Updates the recommended badge.
     */
    private void updateRecommendBadge() {
        // Callers run setApplicationName first, so the padding is always built from the plain name
        // and not from an already padded one.
        boolean isPossible = isTargetingEnabled(mainData);
        updateOsusumeBadge(isPossible);
    }

    /**
     * Shows the up caret on the action bar.
     */
    private void setActionBarUp() {
        // A missing action bar throws inside the try and only gets logged.
        try {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            LogUtil.debug("set Action Bar");
        } catch (Exception e) {
            LogUtil.exception("IOException", e);
        }
    }

    /**
     * Requests the application information from the server.
     *
     * @param applicationId
     *            application ID
     * @param cancelRequest
     *            cancel flag
     * @param clearCache
     *            cache clear flag
     * @param forceLoad force load flag
     */
    private void requestAppInfoInternal(final String applicationId, final boolean cancelRequest,
                                        boolean clearCache, boolean forceLoad) {
        // An ID that fails isValidApplicationId hides the circle and shows error 13 in a dialog
        // that does not dismiss the screen. A valid ID with no bound service only hides the
        // circle.
        LogUtil.enterWith("applicationId: " + applicationId);
        boolean isValidDigit = isValidApplicationId(applicationId);
        if (true == isValidDigit) {
            LogUtil.warn("Application ID:" + applicationId);
            final List<AppInfoServerRequestMain> requestQueue = new ArrayList<AppInfoServerRequestMain>();
            // The installed version code, or -1, is sent with the request together with the ID.
            int installedVersionCode = getInstalledVersionCode(applicationId);
            LogUtil.debug("Request apliID" + applicationId);

            final AppInfoServerRequestMain request = new AppInfoServerRequestMain(null, applicationId, installedVersionCode);
            requestQueue.add(request);
            if( service != null ) {
                connection = new AppInfoServerConnection(getApplicationContext());
            }

            if( service != null ) {
                service.requestInfo(
                        requestQueue.toArray(new AppInfoServerRequestMain[0]),
                        this, connection, handler, cancelRequest, clearCache, forceLoad);
                // Marks a request as running; onPrepareOptionsMenu disables reload while it is
                // set, and onResponse clears it.
                requestingInfo = true;
            } else {
                hideProgressCircle();
                LogUtil.error("mAppInfoServerService is null");
            }
        } else {
            LogUtil.warn("Application ID Error: isValidDigit"
                            + applicationId + " " + isValidDigit);
            hideProgressCircle();
            showErrorCode(13, false);
            LogUtil.warn("mApplicationIDErrorFlag true->false");
        }
        LogUtil.exit();
    }

    /**
     * Converts the application ID to a 12-digit ID.
     * @param applicationId application ID
     * @return 12-digit application ID, or the input if it is not numeric
     */
    private String normalizeAppId(String applicationId) {
        // Pads the numeric value to 12 digits, so 12345678901 becomes 012345678901. A non-numeric
        // or null input throws NumberFormatException inside the try and is returned unchanged.
        LogUtil.enterWith("INPUT appId = "  + applicationId);
        String changedAppId = null;
        try {
            changedAppId = String.format("%012d", Long.parseLong(applicationId));
            LogUtil.exitWith("changeappId = " + changedAppId);
        } catch (final RuntimeException e) {
            changedAppId = applicationId;
            LogUtil.warn("appId = " + applicationId);
        }
        return changedAppId;
    }

    /**
     * Shows the error; on a touch reload, requests again or finishes.
     *
     * @param errorCode
     *            error code
     * @param isDismissDialog
     *            dismiss flag
     * @param errorCodeAlphabet
     *            error code string
     * @param isOnTouchReload
     *            reload flag
     */
    private void handleError(final int errorCode,
                             final boolean isDismissDialog, final String errorCodeAlphabet, final boolean isOnTouchReload) {
        // On a reload the dialog is always dismissable. If the service's last requested ID is null
        // or ends with this screen's ID, the request is reset and sent again with the cache
        // cleared and forceLoad off; otherwise the screen finishes.
        LogUtil.enter();
        LogUtil.debug("isOnTouchReload : " + isOnTouchReload);
        if (isOnTouchReload == true) {
            showErrorDialog(errorCode, true, errorCodeAlphabet);
            if( service != null ) {
                String aplId = service.getRequestedApplicationId();
                if( aplId == null  ||  aplId.endsWith( applicationId ) ) {
                    service.resetRequest();
                    requestAppInfoInternal( applicationId, false, true, false );
                }else {
                    LogUtil.exit();
                    finish();
                }
            }
        } else {
            showErrorDialog(errorCode, isDismissDialog, errorCodeAlphabet);
        }
         LogUtil.exit();
    }

    /**
     * Sets up the permission area.
     */
    private void setPermissionList() {
        // A missing or empty permission list hides the row; otherwise a tap sends a tracking event
        // and opens the permission dialog.
        final LinearLayout layoutPermission = (LinearLayout)findViewById(R.id.layoutPermission);
        String logString;
        if (mainData.permissions == null) {
            logString ="parmission null ";
        } else if (mainData.permissions.size() == 0) {
            logString ="parmission size 0 ";
        } else {
            layoutPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                LogUtil.enter();
                String applicationId = getCurrentApplicationId();
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L22);
                    String buttonNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                    LogUtil.debug("16-1st GA-63-E");
                } else {
                    LogUtil.error("16-1st GA-63-E");
                }
                showPermissionDialog();
                LogUtil.exit();
            }
            });
            return;
        }
        LogUtil.debug(logString);
        layoutPermission.setVisibility(View.GONE);
    }

    /**
     * Checks that the extras of the intent can be read.
     *
     * @param intent
     *            intent
     * @return true if the intent is invalid
     */
    private boolean isInvalidIntent(Intent intent) {
        // Reading an extra unparcels the bundle, which can throw for bad content; any exception,
        // or a null intent, makes the intent invalid and the caller finishes.
        LogUtil.enter();
        try {
            intent.getStringExtra(EXTRA_APPLICATION_ID);
            intent.getStringExtra("StartUp_Type");
        } catch(Exception e) {
            LogUtil.error("bad intent.");
            LogUtil.exit();
            return true;
        }
        LogUtil.exit();
        return false;
    }

    /**
     * Starts the installed application.
     */
    private void startInstallApp() {
        // Nothing happens unless executeFlag is 1. An installed but disabled package shows install
        // error 1 with its label, and no launch intent ends quietly. An exception or a package
        // that is not installed shows install error 2 with a classification code.
        Context context = getApplicationContext();
        boolean excuteFlg = shouldStartInstall(mainData);
        LogUtil.debug("start Install application executeFlag [" + excuteFlg + "]");
        String packageName = getPackageName2(mainData);
        LogUtil.debug("start Install application packageName [" + packageName + "]");
        boolean isRliable = CommonUtil.isPackageEnabled(DetailApplicationActivity.this, packageName);
        boolean isInstalled = CommonUtil.isInstalled(context, packageName);
        if (true == excuteFlg) {
            if (true == isInstalled) {
                if (true != isRliable) {
                    CommonUtil.showInstallError(1,
                            CommonUtil.getAppLabel(getApplicationContext(), packageName), DetailApplicationActivity.this);
                    return;
                }
                try {
                    PackageManager pm = context.getPackageManager();
                    Intent intent = pm.getLaunchIntentForPackage(packageName);
                    if (null != intent) {
                        LogUtil.debug("start install application :executeFlag");
                        startActivity(intent);
                        return;
                    }
                    LogUtil.debug("install not start :intent PackageNull");
                    return;
                } catch (final Exception e) {
                    // Reported by the error dialog below.
                }
            }
            CommonUtil.showInstallErrorWithCode(
                    2,
                    null, NoClassificationError.getErrorCode("09"), DetailApplicationActivity.this, null);
            LogUtil.debug("setStartInstalledAppli activity error");
        }
    }

    /**
     * Shows the error dialog of the error code.
     *
     * @param errorCode
     *            error code
     * @param isDismissDialog
     *            dismiss flag
     */
    private void showErrorCode(int errorCode, boolean isDismissDialog) {
        // Shows the error dialog without an extra error code string.
        showErrorDialog(errorCode, isDismissDialog, null);
    }

    /**
     * Hides the download progress.
     */
    private void hideDownloadProgress() {
        // The text views are null-checked because a layout other than the detail one may be
        // showing; the bar itself is used without a check.
        LogUtil.enter();
        final TextView textDlPer = (TextView)findViewById(R.id.textDlPer);
        if (textDlPer != null) {
            textDlPer.setVisibility(View.INVISIBLE);
        }
        final TextView textDlSize = (TextView)findViewById(R.id.textDlSize);
        if (textDlSize != null) {
            textDlSize.setVisibility(View.INVISIBLE);
        }
        progressBar.setVisibility(View.INVISIBLE);
        LogUtil.exit();
    }

    /**
     * Updates the percentage (at most 99) and the progress bar.
     *
     * @param bytesTotalSize
     *            total size
     * @param bytesDownloadedSize
     *            downloaded size
     */
    private void updateProgress(long bytesTotalSize, long bytesDownloadedSize) {
        // A total of zero returns before dividing. The text is capped at 99% while the bar gets
        // the real value; for example 512 of 1024 gives 50 for both, and 1024 of 1024 shows 99%
        // with a full bar.
        LogUtil.enter();
        if (0 == bytesTotalSize) {
            LogUtil.debug("bytesTotalSize is 0");
            return;
        }
        final int diggestionProgress =
                    (int)(((double)bytesDownloadedSize / bytesTotalSize) * 100);
        int progress = diggestionProgress;
        if (99 < diggestionProgress) {
            progress = 99;
        }

        setDownloadPercent(progress);
        updateProgressBar(diggestionProgress);
        LogUtil.exit();
    }

    /***
     * Sets the application name.
     *
     * @param appInfoServerResponseMainData server response data
     */
    private void setApplicationName(final AppInfoServerResponseMainData appInfoServerResponseMainData) {
        // A missing name hides both the name and the company view, so no company is shown without
        // a name.
        String applicationName = getApplicationName();
        TextView textAplName = (TextView) findViewById(R.id.textAplName);
        TextView textAplVender = (TextView) findViewById(R.id.textAplVender);
        if (applicationName != null) {
            textAplName.setText(applicationName);
            LogUtil.debug("setApplicationName textAppliName : " + applicationName);
        } else {
            textAplName.setVisibility(View.INVISIBLE);
            textAplVender.setVisibility(View.INVISIBLE);
            LogUtil.debug("setApplicationName textAppliName null");
        }
    }

    /**
     * Sets the layout when it or the orientation changed, and sets up the screen.
     *
     * @param id
     *            layout ID
     * @return false if the layout is unknown
     */
    private boolean setScreen(int id) {
        // The layout is set again when the orientation changed or the requested layout differs.
        // orientation starts at 0, which no real orientation value has, so the first call always
        // sets the layout; newActivity then tells the setup methods to reload thumbnails.
        final Configuration config = getResources().getConfiguration();
        int newOrientation = config.orientation;
        boolean newActivity = false;
        if (newOrientation != orientation) {
            orientation = newOrientation;
            newActivity = true;
        }
        if (newActivity || (screenId != id)) {
            setContentView(id);
            screenId = id;
            newActivity = true;
        }
        LogUtil.debug("setScreenContent screenID" + id);
        switch (id) {
            case R.layout.detail_application_error:
                setErrorScreen(newActivity);
                break;
            case R.layout.detail_communication_wait:
                setWaitScreen();
                break;
            case R.layout.detail_application:
                setDetailContent(newActivity);
                break;
            case R.layout.detail_not_contents:
                showNoApplication();
                break;
            default:
                // An unknown ID returns false after the layout may already have been set, without
                // any setup.
                return false;
        }
        return true;
    }

    /***
     * Finishes on the back key.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        String bodyMessage;
        if (event.getAction() == KeyEvent.ACTION_UP) {
            // The back key is handled on release: the activity finishes and finishedByUser is set,
            // which onDestroy reads since it runs later. All other events return false.
            if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                finish();
                finishedByUser = true;
                bodyMessage = "KeyEvent back code:" + event.getKeyCode();
                LogUtil.debug(bodyMessage);
                return true;
            } else {
                bodyMessage = "KeyEvent other:" + event.getKeyCode();
            }
        } else {
            bodyMessage = "KeyEvent other code:" + event.getKeyCode();
        }
        LogUtil.debug(bodyMessage);

        return false;
    }

    /**
     * Shows the permission dialog.
     */
    final void showPermissionDialog() {
        // Builds one view per non-null permission group, with its icon, its name when present and
        // one row per non-null detail, then shows them in the shared dialog field. A dialog
        // already showing makes it return at once.
        LogUtil.enter();
        if (dialog != null && dialog.isShowing()) {
            LogUtil.debug("showPermissionDialog dialog already exist");
            return;
        }
        final LayoutInflater inflaterDetail =
                (LayoutInflater)getApplicationContext().getSystemService
                        (Context.LAYOUT_INFLATER_SERVICE);
        final View dialogLayout
                = getLayoutInflater().inflate(R.layout.detail_application_permission_dialog, null);

        for (final AppInfoServerResponseMainDataPermission permissionsGroup : mainData.permissions) {
            if (permissionsGroup == null) {
                LogUtil.warn("permGroup null continue");
                continue;
            }
            final LinearLayout groupLayout = (LinearLayout) inflaterDetail
                    .inflate
                            (R.layout.detail_application_permission_dialog_item, null);
            ImageView image = (ImageView)groupLayout.findViewById(R.id.layoutDetailAppPermDialogItemIcon);
            // Any drawable already in the freshly inflated icon view is detached and recycled
            // before the group's icon replaces it.
            Drawable d = image.getDrawable();
            if (d != null) {
                // recycle the bitmap in the ImageView that is to be replaced.
                image.setImageDrawable(null);
                Utils.recycleDrawable(d);
            }
            image.setImageDrawable(
                    permissionsGroup.getIcon(this));
            List<String> details = permissionsGroup.details;
            if (details != null) {
                for (final String detail : details) {
                    if (detail == null) {
                        LogUtil.warn("detail null continue");
                        continue;
                    }
                    final LinearLayout detailLayout = (LinearLayout) inflaterDetail.inflate
                            (R.layout.detail_application_permission_dialog_item_detail, null);
                    final TextView textDetail = (TextView) detailLayout.findViewById(
                            R.id.textPermissionDetail);
                    textDetail.setText(detail);
                    final LinearLayout scrollLinearLayout
                            = (LinearLayout) groupLayout
                            .findViewById(R.id.layoutDetailAppPermDialogItemDetails);
                    scrollLinearLayout.addView(detailLayout);
                }
            }

            TextView label = ((TextView) groupLayout.findViewById(R.id.layoutDetailAppPermDialogItemGroupName));
            if (permissionsGroup.groupName != null) {
                label.setText(permissionsGroup.groupName);
            }
            final LinearLayout layout = (LinearLayout) dialogLayout.findViewById(R.id.layoutDetailAppPermDialogScroll);
            layout.addView(groupLayout);
        }
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(dialogLayout);
        builder.setCancelable(true);
        dialog = builder.create();

        final ImageButton closeButton = (ImageButton)dialogLayout.findViewById(R.id.close_button_permission);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        LogUtil.exit();
    }

    /**
     * Shows or hides the floating action button depending on the position of the update button.
     *
     * @param itemScrollView scroll view of the screen
     */
    final void moveFloatingButton(DetailApplicationScrollView itemScrollView) {
        // Compares the bottom of the update button with the top of the scroll view, both in window
        // coordinates. For example a button at 300 with height 100 ends at 400; below a scroll
        // view top of 200 the floating button is hidden, and after scrolling the bottom to 150 it
        // is shown.
        LogUtil.enterWith("moveAnimationFloatingActionButton");
        LogUtil.debug("sFloatingActionButtonTapFlag = " + floatingButtonTapped);
        if (null == itemScrollView || null == floatingActionButton || null == updateButtonLayout) {
            LogUtil.debug("null == mItemScrollView || null == mFloatingActionButton || null == mAllUpdateButton");
            return;
        }

        final int[] installButtonPositions = new int[2];
        updateButtonLayout.getLocationInWindow(installButtonPositions);
        final int instructButtonBottom = installButtonPositions[1] + updateButtonLayout.getHeight();

        final int[] scrollViewPositions = new int[2];
        itemScrollView.getLocationInWindow(scrollViewPositions);
        final int countertop = scrollViewPositions[1];

        final boolean isInstallButtonBelowWindowTop = (instructButtonBottom > countertop);
        LogUtil.debug("mInstallButton:" + instructButtonBottom + " scrollViewTop:" + countertop);

        if (isInstallButtonBelowWindowTop) {
            LogUtil.debug("true == isInstallButtonBelowWindowTop");
            // While the floating button's download check runs, it is left as it is.
            if (true == floatingButtonTapped) {
                LogUtil.debug("true == sFloatingActionButtonTapFlag");
                return;
            }

            if (floatingActionButton.getVisibility() == View.VISIBLE) {
                final int fabAnimationMoveDistance
                        = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
                animationManager.hideFloatingActionButton(true, fabAnimationMoveDistance);
            }
        } else {
            LogUtil.debug("false == isInstallButtonBelowWindowTop");
            /* Not shown while the cancel button is shown. */
            if (cancelButtonLayout.getVisibility() == View.VISIBLE) {
                LogUtil.debug("FlotingActionButton don't move because cancel button show");
                return;
            }
            if (true == floatingButtonTapped) {
                LogUtil.debug("true == sFloatingActionButtonTapFlag");
                return;
            }

            LogUtil.debug("false == sFloatingActionButtonShowFlag");
            final int fabAnimationMoveDistance
                    = getResources().getDimensionPixelSize(R.dimen.fab_animation_move_distance);
            animationManager.showFloatingActionButton(true, fabAnimationMoveDistance);
        }
        LogUtil.exitWith("moveAnimationFloatingActionButton");
    }

    /**
     * Handles the response of the application information request.
     *
     * @param appInfoServerResponse
     *            response
     * @param isOnTouchReload
     *            reload flag
     */
    @Override
    public void onResponse(AppInfoServerResponse appInfoServerResponse, boolean isOnTouchReload) {
        LogUtil.enter();

        // A response for an activity already finishing or destroyed is dropped, so no layout is
        // set on a dead window.
        if (isDestroyed() || isFinishing()) {
            LogUtil.error("already not exist the instance of activity requested this response.");
            return;
        }
        boolean isScreenSet = false;
        // Clears the running flag, redraws the menu so reload is enabled again, and hides the
        // waiting circle before looking at the result.
        requestingInfo = false;
        invalidateOptionsMenu();
        hideProgressCircle();
        if (appInfoServerResponse != null) {
            final int resultCode = appInfoServerResponse.getResultCode();
            final int httpStatus = appInfoServerResponse.getHttpStatus();
            final AppInfoServerConnection.ConnectResult connectResult = appInfoServerResponse.getConnectResult();
            final String errorCode = appInfoServerResponse.getServerErrorString();
            LogUtil.debug("response ID" + resultCode + "httpStatus:"
                    + httpStatus + "connectResul" + connectResult
                    + "errorCode" + errorCode);
            mainData = null;
            try {
                // A null or empty data list throws inside the try and leaves mainData null, which
                // the result code handling below treats as no contents.
                mainData = appInfoServerResponse.mAppInfoServerResponseMain.data.get(0);
            } catch (Exception e) {
                LogUtil.debug("error mAppInfoServerResponseMain.data: " + e);
            }

            if (mainData != null && mainData.aplId != null) {
                LogUtil.debug("mAppInfoServerResponseMainData.aplId: " + mainData.aplId + ", mApplicationId: " +
                        applicationId + ", mIsChangeAppId: " + applicationIdChanged);
                // A response whose ID does not end with the requested one triggers one more
                // request. applicationIdChanged allows this only once; for example a response ID
                // of 012345678901 ends with 12345678901 and counts as a match.
                if (!mainData.aplId.endsWith(applicationId) && applicationIdChanged) {
                    applicationIdChanged = false;
                    requestAppInfo(applicationId, false, isOnTouchReload);
                    LogUtil.debug("Re Request mIsChangeAppId: " + applicationIdChanged);
                    return;
                }
            }
            applicationIdChanged = false;
            // Connection failures map to error codes 4 to 9 and stop here. SERVER_ERROR only logs
            // and goes on to the result code, and an unknown value returns without showing
            // anything.
            switch (connectResult) {
                case CONNECT_OK:
                    LogUtil.debug("connectResult = CONNECT_OK");
                    break;
                case CONNECT_TIMEOUT:
                    LogUtil.error("connectResult = CONNECT_TIMEOUT");
                    handleError(4, false, null, isOnTouchReload);
                    return;
                case AIPLANE_MODE:
                    LogUtil.error("connectResult = AIPLANE_MODE");
                    handleError(5, false, null, isOnTouchReload);
                    return;
                case MOBILENETWORKSETTING_OFF:
                    LogUtil.error("connectResult = MOBILENETWORKSETTING_OFF");
                    handleError(6, false, null, isOnTouchReload);
                    return;
                case ROAMING_AND_ROAMING_SETTING_OFF:
                    LogUtil.error("connectResult = ROAMING_AND_ROAMING_SETTING_OFF");
                    handleError(7, false, null, isOnTouchReload);
                    return;
                case OUT_OF_AREA:
                    LogUtil.error("connectResult = OUT_OF_AREA");
                    handleError(8, false, null, isOnTouchReload);
                    return;
                case SERVER_ERROR:
                    LogUtil.error("connectResult = SERVER_ERROR");
                    break;
                case SSL_NOT_CERTIFIED:
                    LogUtil.error("connectResult = SSL_NOT_CERTIFIED");
                    handleError(9, false, NoClassificationError.getErrorCode("14"), isOnTouchReload);
                    return;
                case UNKNOWN:
                case OTHER:
                    LogUtil.error("connectResult = OTHER or UNKNOWN");
                    handleError(9, false, NoClassificationError.getErrorCode("16"), isOnTouchReload);
                    return;
                default:
                    return;
            }
            switch (resultCode) {
                case 0:
                    // Result 0 with HTTP 200 shows the detail layout only when there is data with
                    // an ID and an entry version; with the ID or version missing it shows the
                    // not-contents layout and clears the caches. Any other HTTP status gives error
                    // 14.
                    if (httpStatus == 200) {
                        final String applicationId = getCurrentApplicationId();
                        if (mainData == null || mainData.aplId == null || mainData.entryVersion == null) {
                            final String gaLabel = (mainData == null ? "16-1st GA-71-S_02" : "16-1st GA-71-S_01");
                            thumbnailCache.clear();
                            isScreenSet = setScreen(R.layout.detail_not_contents);
                            String l = "appInfoServerResponseMainData 0_200_notcontens data ";
                            l += (mainData == null ? "null" : "aplid or EntryVer null");
                            LogUtil.warn(l);
                            resetCache();
                            if (applicationId != null) {
                                String buttonNonName = getString(R.string.S11);
                                String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                                DamApplication.getInstance().sendScreen(replaceButton);
                                LogUtil.debug(gaLabel);
                            } else {
                                LogUtil.error(gaLabel);
                            }
                        } else {
                            // Thumbnails are dropped only for a reload answered by the server, so
                            // cached answers keep their images.
                            if (isOnTouchReload && !appInfoServerResponse.isFromCache()) {
                                thumbnailCache.clear();
                            }
                            final DcmDownloadProgressInfo[] infos =
                                    downloadManager.getProgressInfo(this.applicationId);
                            LogUtil.debug("info != null? " + (infos != null) + ", size: "
                                    + (infos != null ? infos.length : 0));
                            // Byte counts are restored only when the download manager reports
                            // exactly one progress entry for the ID; otherwise the saved counts
                            // stay.
                            if (null != infos && (infos.length == 1)) {
                                bytesTotalSize = infos[0].getTotalSize();
                                bytesDownloadedSize = infos[0].getDownloadedSize();
                            }
                            LogUtil.debug("mApplicationId: " + this.applicationId
                                    + ", mBytesDownloadedSize: " + bytesDownloadedSize
                                    + ", mBytesTotalSize: " + bytesTotalSize);
                            isScreenSet = setScreen(R.layout.detail_application);
                            if (applicationId != null) {
                                String buttonNonName = getString(R.string.S9);
                                String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                                DamApplication.getInstance().sendScreen(replaceButton);
                                LogUtil.debug("16-1st GA-52-S");
                            } else {
                                LogUtil.error("16-1st GA-52-S");
                            }
                        }
                    } else {
                        LogUtil.warn("http-status:" + httpStatus + ", resultcode: 0000");
                        handleError(14, false, errorCode, isOnTouchReload);
                    }
                    break;
                // Results 1001 and 1004 show error 11 with HTTP 400 and error 14 otherwise; 9999
                // below does the same with HTTP 500.
                case 1001:
                case 1004:
                    if (httpStatus != 400) {
                        handleError(14, false, errorCode, isOnTouchReload);
                    } else {
                        handleError(11, false, errorCode, isOnTouchReload);
                    }
                    break;
                case 9999:
                    if (httpStatus != 500) {
                        handleError(14, false, errorCode, isOnTouchReload);
                    } else {
                        handleError(11, false, errorCode, isOnTouchReload);
                    }
                    break;
                // With HTTP 500, result 2001 and 2003 mean no contents; 2002 and 2004 show the
                // error layout when data came back and no contents otherwise. Any other status
                // gives error 14.
                case 2001:
                    if (httpStatus == 500) {
                        thumbnailCache.clear();
                        isScreenSet = setScreen(R.layout.detail_not_contents);
                        LogUtil.warn("appInfoServerResponseMainData 2001_500_notcontens data null!");
                        resetCache();
                        final String applicationId = getCurrentApplicationId();
                        if (applicationId != null) {
                            String buttonNonName = getString(R.string.S11);
                            String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                            DamApplication.getInstance().sendScreen(replaceButton);
                            LogUtil.debug("16-1st GA-71-S_03");
                        } else {
                            LogUtil.error("16-1st GA-71-S_03");
                        }
                    } else {
                        handleError(14, false, errorCode, isOnTouchReload);
                        LogUtil.warn("http-status:" + httpStatus + ", resultcode: 2001 ServerErrorOther");
                    }
                    break;
                case 2002:
                    if (httpStatus == 500) {
                        final String applicationId = getCurrentApplicationId();
                        if (mainData != null) {
                            if (isOnTouchReload && !appInfoServerResponse.isFromCache()) {
                                thumbnailCache.clear();
                            }
                            isScreenSet = setScreen(R.layout.detail_application_error);
                            if (applicationId != null) {
                                String buttonNonName = getString(R.string.S10);
                                String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                                DamApplication.getInstance().sendScreen(replaceButton);
                                LogUtil.debug("16-1st GA-70-S_01");
                            } else {
                                LogUtil.error("16-1st GA-70-S_01");
                            }
                        } else {
                            thumbnailCache.clear();
                            isScreenSet = setScreen(R.layout.detail_not_contents);
                            LogUtil.warn("appInfoServerResponseMainData 2002_500_notcontens data null!");
                            resetCache();
                            if (applicationId != null) {
                                String buttonNonName = getString(R.string.S11);
                                String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                                DamApplication.getInstance().sendScreen(replaceButton);
                                LogUtil.debug("16-1st GA-71-S_04");
                            } else {
                                LogUtil.error("16-1st GA-71-S_04");
                            }
                        }
                    } else {
                        handleError(14, false, errorCode, isOnTouchReload);
                        LogUtil.warn("http-status:" + httpStatus + ", resultcode: 2002");
                    }
                    break;
                case 2003:
                    if (httpStatus == 500) {
                        thumbnailCache.clear();
                        isScreenSet = setScreen(R.layout.detail_not_contents);
                        LogUtil.warn("appInfoServerResponseMainData 2003_500_notcontens data null!");
                        resetCache();
                        final String applicationId = getCurrentApplicationId();
                        if (applicationId != null) {
                            String buttonNonName = getString(R.string.S11);
                            String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                            DamApplication.getInstance().sendScreen(replaceButton);
                            LogUtil.debug("16-1st GA-71-S_05");
                        } else {
                            LogUtil.error("16-1st GA-71-S_05");
                        }
                    } else {
                        handleError(14, false, errorCode, isOnTouchReload);
                        LogUtil.warn("http-status:" + httpStatus + ", resultcode: 2003");
                    }
                    break;
                case 2004:
                    if (httpStatus == 500) {
                        final String applicationId = getCurrentApplicationId();
                        if (mainData != null) {
                            if (isOnTouchReload && !appInfoServerResponse.isFromCache()) {
                                thumbnailCache.clear();
                            }
                            isScreenSet = setScreen(R.layout.detail_application_error);
                            if (applicationId != null) {
                                String buttonNonName = getString(R.string.S10);
                                String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                                DamApplication.getInstance().sendScreen(replaceButton);
                            }
                            LogUtil.debug("16-1st GA-70-S_02");
                        } else {
                            thumbnailCache.clear();
                            isScreenSet = setScreen(R.layout.detail_not_contents);
                            LogUtil.warn("appInfoServerResponseMainData 2004_500_notcontens data null!");
                            resetCache();
                            if (applicationId != null) {
                                String buttonNonName = getString(R.string.S11);
                                String replaceButton = buttonNonName.replace(PLACEHOLDER_APP_ID, applicationId);
                                DamApplication.getInstance().sendScreen(replaceButton);
                                LogUtil.debug("16-1st GA-71-S_06");
                            } else {
                                LogUtil.error("16-1st GA-71-S_06");
                            }
                        }
                    } else {
                        handleError(14, false, errorCode, isOnTouchReload);
                        LogUtil.warn("http-status:" + httpStatus + ", resultcode: 2004");
                    }
                    break;
                default:
                    handleError(14, false, errorCode, isOnTouchReload);
                    LogUtil.warn("appInfoServer No ID!");
                    break;
            }
        } else {
            // A null response is handled like an unknown result, with error 14.
            LogUtil.warn("appInfoServer null!");
            handleError(14, false, null, isOnTouchReload);
        }
        LogUtil.exitWith("isScreenSet: " + isScreenSet);
    }

    /**
     * Shows the dialog for a thumbnail image that cannot be shown.
     *
     * @param isErrorFlag
     *            true to finish the screen on OK or a key
     */
    public void showImageErrorDialog(final boolean isErrorFlag ) {
        // A dialog still showing is replaced, and no dialog is built while the activity finishes.
        // With the flag set, OK or any key finishes the screen; without it OK only closes the
        // dialog.
        if (null != errorDialog && errorDialog.isShowing()) {
            LogUtil.debug("setImageErrorDialog dialog already exist");
            errorDialog.dismiss();
            errorDialog = null;
        }

        if (isFinishing()) {
            return;
        }

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        LogUtil.debug("setImageErrorDialog thumbnail_no_image");
        alertDialog.setTitle(getString(R.string.detail_thumbnail_no_image_dialog_title));
        alertDialog.setMessage(getString(R.string.detail_thumbnail_no_image_dialog_text) + "\n"
                + NoClassificationError.getErrorCode("11"));

        final String sBtnName = getString(R.string.dialog_ok);
        alertDialog.setPositiveButton(sBtnName,  new DialogInterface.OnClickListener() {
            @Override
            public void onClick(final DialogInterface dialog, final int which) {
                if (isErrorFlag) {
                    LogUtil.info("finish app");
                    finish();
                } else {
                    dialog.dismiss();
                    errorDialog = null;
                }
            }
        });
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (isErrorFlag) {
                    LogUtil.info("finish app");
                    finish();
                }
                // Returning false lets the dialog go on handling the key as usual.
                return false;
            }
        });

        errorDialog = alertDialog.create();
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    /**
     * Resets the screen on a configuration change and keeps the scroll position.
     *
     * @param newConfig
     *            new configuration
     */
    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        // Saves the scroll position and rebuilds the current layout through setScreen, which sets
        // it again after an orientation change. lastOrientation is -1 only while resumed, so the
        // scroll is restored here only then; when paused, onResume restores savedScrollY.
        super.onConfigurationChanged(newConfig);

        LogUtil.enter();
        final DetailApplicationScrollView itemScrollView
                = (DetailApplicationScrollView)findViewById(R.id.detail_application_scrollview);
        if (itemScrollView != null) {
            scrollPositionOnConfig = itemScrollView.getScrollY();
        }
        setScreen(screenId);
        if (scrollPositionOnConfig != 0 && lastOrientation == -1) {
            // Posted so scrollTo runs after the new layout has been measured.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final DetailApplicationScrollView itemScrollView
                            = (DetailApplicationScrollView) findViewById(R.id.detail_application_scrollview);
                    if (itemScrollView != null) {
                        itemScrollView.scrollTo(0, scrollPositionOnConfig);
                    }
                }
            });
        }
        LogUtil.exit();
    }

    /**
     * Creates the activity and binds the application information service.
     *
     * @param savedInstanceState
     *            saved state
     */
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Order matters: the intent is checked first, then the permission, then the waiting layout
        // is shown and the ID read; the service is only bound in onPostExecute after
        // ApplicationManager has been initialized in the background.
        LogUtil.enterWith("start");
        super.onCreate(savedInstanceState);
        // Finish on an invalid intent
        final Intent startIntent = getIntent();
        if (isInvalidIntent(startIntent)) {
            finish();
            LogUtil.exit();
            return;
        }
        downloadableChecker = new DownloadableChecker(this);
        // Without the permission the method stops after making the checker; onResume then finishes
        // the screen.
        if (!CommonUtil.hasPermission(getApplicationContext())) {

            LogUtil.debug("DetailApplicationActivity No permission");
            LogUtil.exitWith("end");
            return;
        }
        startUpType = startIntent.getStringExtra("StartUp_Type");
        LogUtil.debug("StartUpType = " + startUpType);
        if (startUpType == null) {
            // No startup type sets start mode 0x1 on the exist listener; onNewIntent does the same
            // for a new intent.
            existListener.setStartMode(0x1);
        }
        setScreen(R.layout.detail_communication_wait);
        defaultExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();

        // A missing ID is handed to CommonUtil.handleNoApplicationId, and no initialization or
        // binding takes place.
        applicationId = getIntent().getStringExtra(EXTRA_APPLICATION_ID);
        if (applicationId == null) {
            LogUtil.warn("cId: null");

            CommonUtil.handleNoApplicationId(this);
            LogUtil.exit();
            return;
        }
        CommonUtil.runInBackground(new Runnable() {
            @Override
            public void run() {
                LogUtil.debug("mAppInfoServerService is not null? " + (service != null));
                if (service != null) {
                    service.deleteAllInfoDetailApp();
                }
            }
        });
        // ApplicationManager.initialize runs off the main thread; onPostExecute then resets the
        // saved state on the main thread, binds the service, registers the exist listener and gets
        // the managers.
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                LogUtil.enter();
                ApplicationManager.initialize(DetailApplicationActivity.this);
                LogUtil.exit();
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                LogUtil.enter();
                saveDownloadState(null, 0, 0, 0,
                            INVALID_VALUE, 0, 0);
                final Intent intent = new Intent(DetailApplicationActivity.this,
                        AppInfoServerService.class);
                LogUtil.debug("bindService:AuthService");
                bindService(intent, serviceConnection,
                        Context.BIND_AUTO_CREATE);
                LogUtil.debug("mApplicationId is " + applicationId);
                existListener.registerActivity(DetailApplicationActivity.this);
                existListener.setCallbacks(DetailApplicationActivity.this);
                existListener.showExistDialog(DetailApplicationActivity.this, true, false);

                final ManagerCollector c = getManagerCollector();
                try {
                    downloadListener = createDownloadListener();

                    downloadManager = c.getDownloadManager();
                    // onDestroy passes the same two numeric arguments and the same listener to
                    // unregisterListener, so the two calls must stay in step.
                    downloadManager.registerListener(36,
                                downloadListener,
                                273);

                    installManager = c.getInstallManager();
                } catch (Exception e) {
                    LogUtil.debug("colletor null Exception");
                }
                LogUtil.exit();
            }
        }.execute();
        damApplication = ((DamApplication)getApplication());
        if (damApplication == null) {
            LogUtil.error("DamApplication is null");
            LogUtil.exit();
            return;
        }

        LogUtil.exit();
    }

    /**
     * Creates the options menu.
     *
     * @param menu
     *            menu
     * @return true
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        return true;
    }

    /**
     * Releases listeners and the service; deletes the detail data when finishing
     * unless the user closed a screen started with a startup type.
     */
    @Override
    protected void onDestroy() {
        // Unregisters everything this screen registered and unbinds the service when it is bound.
        // When finishing, the detail data is deleted unless a screen started with a startup type
        // was closed by the user.
        super.onDestroy();
        LogUtil.enter();
        existListener.dismissExistDialogOnly();
        existListener.unregisterActivity(this);
        if( service != null ) {
            service.release();
            LogUtil.debug("bindserviceEnd");
            unbindService(serviceConnection);
        }
        if (downloadManager != null) {
            downloadManager.unregisterListener(36,
                                downloadListener,
                                273);
        }
        if (downloadableChecker != null) {
            downloadableChecker.cancel();
        }

        // Puts back the handler saved in onCreate, and drops a pending onStop runnable so it
        // cannot run after destruction.
        Thread.setDefaultUncaughtExceptionHandler(defaultExceptionHandler);
        if (pendingStopRunnable != null) {
            handler.removeCallbacks(pendingStopRunnable);
            pendingStopRunnable = null;
        }
        thumbnailCache.clear();
        if (service != null && isFinishing()) {
            if (startUpType == null || !finishedByUser) {
                LogUtil.info("call deleteAllInfoDetailApp");
                service.deleteAllInfoDetailApp();
            } else {
                LogUtil.info("No DeleteData for Finish");
            }
        }
        LogUtil.exit();
    }

    /**
     * Handles a new intent; a changed application ID is requested on resume.
     *
     * @param intent
     *            new intent
     */
    @Override
    protected void onNewIntent(final Intent intent) {
        // The intent goes through the same checks as onCreate. The screen is reset for a new ID,
        // or for the same ID when it is 11 characters long; onResume then sees
        // applicationIdChanged and requests again.
        LogUtil.enter();
        super.onNewIntent(intent);
        if (isInvalidIntent(intent)) {
            finish();
            LogUtil.exit();
            return;
        }
        if (!CommonUtil.hasPermission(getApplicationContext())) {
            // Without the permission the intent is only stored; onResume then finishes the screen.
            setIntent(intent);
            LogUtil.exitWith("end");

            return;
        }

        String newApplicationId = intent.getStringExtra(EXTRA_APPLICATION_ID);
        LogUtil.debug("mApplicationId: " + applicationId + " <- newapplicationId: " + newApplicationId);
        startUpType = intent.getStringExtra("StartUp_Type");
        LogUtil.debug("StartUpType = " + startUpType);
        if (startUpType == null) {
            existListener.unregisterActivity(this);
            existListener.setStartMode(0x1);
            existListener.registerActivity(this);
        }
        if (null == newApplicationId) {
            LogUtil.warn("cId: null");

            CommonUtil.handleNoApplicationId(this);
            LogUtil.exit();
            return;
        }

        if (!newApplicationId.equals(applicationId)) {
            LogUtil.info("!newApplicationId.equals(mApplicationId)");
        } else {
            // Compares with the length of an 11-character literal. For example the same 12-digit
            // ID only updates the field and returns, while the same 11-digit ID reloads.
            if (newApplicationId.length() != "10000016016".length()) {
                applicationId = newApplicationId;
                LogUtil.exit();
                return;
            }
            LogUtil.info("newApplicationId.length() == 11");
        }

        setScreen(R.layout.detail_communication_wait);
        saveDownloadState(null, 0, 0, 0,
                INVALID_VALUE, 0, 0);
        // Tells onResume and onResponse that the ID changed, so a new request is sent and a
        // mismatched response is requested again once.
        applicationIdChanged = true;
        applicationId = newApplicationId;
        LogUtil.exit();
    }

    /**
     * Handles the selected menu item.
     *
     * @param item
     *            selected item
     * @return true if handled
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final int itemId = item.getItemId();
        LogUtil.debug("itemId: " + itemId);
        // The ID is read once for the tracking events of every item; reload sends no event.
        String applicationId = getCurrentApplicationId();
        switch (itemId) {
            case R.id.menuReload:
                reloadData();
                return true;
            case R.id.menuLicence:
                final Intent applicationInfo = new Intent(getApplicationContext(),
                        ApplicationInfo.class);
                applicationInfo.putExtra("APPLICATION_NAME",
                                R.string.app_name_info);
                startActivity(applicationInfo);
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L7);
                    String buttonnNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonnNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A3), buttonNonName);
                    LogUtil.debug("16-1st GA-57-E");
                } else {
                    LogUtil.error("16-1st GA-57-E");
                }
                return true;
            case R.id.menuPolicy:
                String policyUrl = "http://app-manager.example/dld/rd?id=a0400";
                // The fixed policy URL opens in the web view when that activity accepts it and
                // otherwise in a browser, as on the privacy policy row.
                if (NativeWebViewActivity.isWebViewUrl(policyUrl)) {
                    Intent intent = new Intent(getApplicationContext(), NativeWebViewActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    intent.putExtra("url", policyUrl);
                    startActivity(intent);
                } else {
                    openUrl(policyUrl);
                }
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L6);
                    String buttonNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A3), buttonNonName);
                    LogUtil.debug("16-1st GA-56-E");
                } else {
                    LogUtil.error("16-1st GA-56-E");
                }
                return true;
            case R.id.menuSetting:
                final Intent settings = new Intent(getApplicationContext(), DcmApplicationManagerSettings.class);
                startActivity(settings);
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L4);
                    String buttonNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A3), buttonNonName);
                    LogUtil.debug("16-1st GA-54-E");
                } else {
                    LogUtil.error("16-1st GA-54-E");
                }
                return true;
            case R.id.menuSetDcmId:
                CommonUtil.startDcmIdSetting(this);
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L5);
                    String buttonNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A3), buttonNonName);
                    LogUtil.debug("16-1st GA-55-E");
                } else {
                    LogUtil.error("16-1st GA-55-E");
                }
                return true;
            case android.R.id.home:
                LogUtil.enter();
                if (applicationId != null) {
                    String buttonNonName = getString(R.string.L3);
                    String buttonNameThumbnail = getString(R.string.C9);
                    String replaceButton = buttonNameThumbnail.replace(PLACEHOLDER_APP_ID, applicationId);
                    DamApplication.getInstance().sendEvent(replaceButton, getString(R.string.A2), buttonNonName);
                    LogUtil.debug("16-1st GA-53-E");
                } else {
                    LogUtil.error("16-1st GA-53-E");
                }
                LogUtil.exit();
                finish();
                // Set after finish(), which is still early enough since onDestroy, which reads it,
                // runs later.
                finishedByUser = true;
                return true;
            default:
        }
        return false;
    }

    /**
     * Dismisses the dialogs and keeps the scroll position and orientation.
     */
    @Override
    protected void onPause() {
        // Closes the dialogs, then saves the scroll position and orientation so onResume can tell
        // whether the device was rotated while paused.
        super.onPause();
        LogUtil.enter();
        dismissDialogs();
        final DetailApplicationScrollView itemScrollView
                = (DetailApplicationScrollView)findViewById(R.id.detail_application_scrollview);
        if (itemScrollView != null) {
            savedScrollY = itemScrollView.getScrollY();
        }
        lastOrientation = getResources().getConfiguration().orientation;
        errorDialogManager.dismissShowingDialog(this);
        LogUtil.exit();
    }

    /**
     * Disables the reload item while a request runs.
     *
     * @param menu
     *            menu
     */
    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // Reload is disabled while a request runs; onResponse calls invalidateOptionsMenu so this
        // runs again when the answer arrives.
        LogUtil.enter();
        MenuItem reload = menu.findItem(R.id.menuReload);
        String logString;
        if (requestingInfo) {
            reload.setEnabled(false);
            logString = "mRequestingInfo == true";
        } else {
            reload.setEnabled(true);
            logString = "mRequestingInfo == false";
        }
        LogUtil.exitWith(logString);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Restores the saved state.
     *
     * @param savedInstanceState
     *            saved state
     */
    @Override
    protected void onRestoreInstanceState(final Bundle savedInstanceState) {
        LogUtil.enter();
        super.onRestoreInstanceState(savedInstanceState);
        LogUtil.exit();
    }

    /**
     * Checks the permission, requests the information if needed and restores the scroll position.
     */
    @Override
    protected void onResume() {
        // Cancels a pending stop runnable, finishes without the permission, and otherwise decides
        // whether to request data or refresh the buttons, then starts the end timer, clears the
        // exit flags and restores the scroll if the device rotated while paused.
        super.onResume();
        LogUtil.enter();

        // A quick return within 300 ms of onStop cancels the delayed data clear.
        if (pendingStopRunnable != null) {
            handler.removeCallbacks(pendingStopRunnable);
            pendingStopRunnable = null;
        }
        final Context context = getApplicationContext();
        if (!CommonUtil.hasPermission(context)) {
            LogUtil.debug("onResume No Permission");
            boolean isInstallManager = ApplicationManager.isInstallManager(
                    context, 0);
            if (isInstallManager) {
                CommonUtil.showPermissionError(1, context, this);
            }
            finish();
            LogUtil.exit();
            return;
        }
        final boolean hasAppInfoServerService = service != null;
        LogUtil.debug("onResume " + "hasAppInfoServerService: " + hasAppInfoServerService + ", mRequestingInfo: " + requestingInfo);

        final boolean shouldRequestData;
        // Skipped before the service is bound, as on the first resume after onCreate, where
        // onServiceConnected sends the request instead, and while a request runs.
        if (hasAppInfoServerService && !requestingInfo) {
            final boolean hasServiceData = service.hasData();
            final boolean hasMainData = mainData != null;
            LogUtil.info("hasServiceData: " + hasServiceData + ", hasMainData: " + hasMainData + ", mIsChangeAppId: " + applicationIdChanged);
            // With data, a response and no ID change, a pending error dialog is shown; when
            // showPendingDialog returns true the screen waits for its own finish, so only the end
            // timer is started. In any other case pending dialogs are discarded.
            if (hasServiceData && hasMainData && !applicationIdChanged) {
                if (errorDialogManager.hasPendingDialog()) {
                    if (errorDialogManager.showPendingDialog(this)) {
                        LogUtil.exitWith("Waiting ActivityFinish");
                        startEndTimer();
                        return;
                    }
                }
            } else {
                errorDialogManager.clearPendingDialog();
            }

            // The service having no data means its cache was cleared while away, so the screen
            // goes back to waiting and requests again.
            shouldRequestData = !hasServiceData;

            if (shouldRequestData) {
                setScreen(R.layout.detail_communication_wait);

                requestAppInfo(applicationId, false, false);
            } else {
                if (hasMainData) {
                    if (!applicationIdChanged) {
                        if (screenId == R.layout.detail_application) {
                            String packageName = getPackageName2(mainData);
                            boolean isAppInstall = CommonUtil.isInstalled(context, packageName);
                            // With no download running, the buttons are redrawn when the app is
                            // not installed or is older than the server version, which covers an
                            // app removed or changed while this screen was in the background.
                            if ((saveNewStatus == 0) && !isAppInstall) {
                                LogUtil.info("DcmApplicationManagerConstants.STATUS_NONE && app is not installed");
                                setButtonVisibility(0);
                                setButtonText(0);
                                setButtonEnabled(0, 0, 0);
                            } else if ((saveNewStatus == 0) && isAppInstall
                                    && (CommonUtil.getVersionCode(context, packageName) < getUpdateVersionCode(mainData))) {
                                setButtonVisibility(0);
                                setButtonText(0);
                                setButtonEnabled(0, 0, 0);
                            }
                        }
                    } else {
                        LogUtil.info("onResume mIsChangeAppId");
                        requestAppInfo(applicationId, false, false);
                    }
                } else {
                    requestAppInfo(applicationId, false, false);
                }
            }
            applicationIdChanged = false;
        }

        startEndTimer();

        browserOpened = false;
        finishedByUser = false;
        final Configuration currentConfig = getResources().getConfiguration();
        // The scroll is restored only if the orientation changed while paused, since
        // onConfigurationChanged does not restore it then.
        if (savedScrollY != 0 && lastOrientation != currentConfig.orientation) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    final DetailApplicationScrollView itemScrollView
                            = (DetailApplicationScrollView) findViewById(R.id.detail_application_scrollview);
                    if (itemScrollView != null) {
                        itemScrollView.scrollTo(0, savedScrollY);
                    }
                    savedScrollY = 0;
                }
            });
        }
        // -1 marks the screen as resumed for onConfigurationChanged.
        lastOrientation = -1;
        LogUtil.exit();
    }

    /**
     * From API 23 the clear is delayed by 300 ms and only runs if the activity is still alive and
     * Utils.canClearData allows it; older versions clear at once.
     */
    @Override
    protected void onStop() {
        super.onStop();
        LogUtil.enter();
        if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
            pendingStopRunnable = new Runnable() {
                @Override
                public void run() {
                    if (isDestroyed()) {
                        return;
                    }
                    if (Utils.canClearData(getApplicationContext())) {
                        clearAppData();
                    }
                    pendingStopRunnable = null;
                }
            };
            handler.postDelayed(pendingStopRunnable, 300);
        } else {
            clearAppData();
        }
        LogUtil.exit();
    }

    @Override
    protected void onUserLeaveHint() {
        LogUtil.enter();
        super.onUserLeaveHint();
        // Leaving through home or a similar user action closes the exist dialog and finishes
        // through the exist listener.
        existListener.dismissExistDialogAndFinish();
        LogUtil.exit();
    }

    /**
     * Reloads: clears the state and requests the information again.
     */
    protected void reloadData() {
        // Does nothing before the startup task has set installManager or while a request runs.
        // Otherwise it closes all dialogs, cancels the checker and requests, clears cache, data
        // and saved state, shows the waiting layout and requests with the cancel and cache clear
        // flags.
        LogUtil.enter();
        if (installManager == null) {
            LogUtil.exitWith("service not started");
            return;
        }
        if (!requestingInfo) {
            LogUtil.debug("Reload.");
            dismissDialogs();
            errorDialogManager.dismissShowingDialog(this);
            errorDialogManager.clearPendingDialog();
            downloadableChecker.cancel();
            if (service != null) {
                service.cancelRequests();
            }

            deleteCache();
            mainData = null;
            saveDownloadState(null, 0, 0, 0,
                    INVALID_VALUE, 0, 0);
            setScreen(R.layout.detail_communication_wait);
            requestAppInfo(applicationId, true, true);
        }
        LogUtil.exit();
    }

    @Override
    public void onExistDialogDismissed() {
        // Nothing to do.
    }

    /**
     * TimerTask runs on the timer's own thread, so it posts the hide to the main handler instead
     * of touching views directly.
     */
    class DeleteContentsTimer extends TimerTask {
        @Override
        public void run() {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    LogUtil.enterWith("start");
                    hideDownloadProgress();
                }});
        }
    }

    /**
     * Plain holder with getters and setters for a permission group name, a title and a list of
     * detail strings; it has no logic of its own.
     */
    public class PermissionDialogItem {
        private ArrayList<String> details;
        private String groupName;
        private String title;

        /**
         * @return name of the permission group
         */
        public String getGroupName() {
            return groupName;
        }

        /**
         * @param details details of the permissions
         */
        public void setDetails(ArrayList<String> details) {
            this.details = details;
        }

        /**
         * @return title
         */
        public String getTitle() {
            return title;
        }

        /**
         * @return details of the permissions
         */
        public ArrayList<String> getDetails() {
            return details;
        }

        /**
         * @param title title
         */
        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * @param groupName name of the permission group
         */
        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }
    }
}
