/*
 * Shows one or more images full screen, each loaded from a URL carried in the launching Intent,
 * and closes when an image area is tapped or back is pressed. onCreate first checks
 * CommonUtil.isReadyToLaunch; when ready it keeps the Intent and binds AppInfoServerService. The
 * views are built in setApplicationImageExpansion only once the service connection delivers the
 * service, because image loading goes through AppInfoServerService.imageLoadFronUrl. A non-empty
 * URL list in the Intent gives a swipeable ViewPager backed by the inner ViewPagerAdapter.
 * Otherwise a single URL fills one ImageView. onNewIntent swaps the stored Intent and rebuilds the
 * views, binding first if no service is held.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.window.OnBackInvokedCallback;
import android.window.OnBackInvokedDispatcher;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ixvano.android.applicationmanager.AppInfoServerService;
import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.dialog.AppManagerExistListner;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;

public class DetailImage extends Activity {

    /**
     * Bound service that loads the images. It is null until onServiceConnected and again after
     * onServiceDisconnected; the drawing paths and onDestroy test it before use.
     */
    private AppInfoServerService mAppInfoServerService = null;
    /**
     * Handler on the looper of the thread that built the activity, normally the main thread. It is
     * handed to imageLoadFronUrl with every image request.
     */
    private Handler mHandler = new Handler(Looper.myLooper());
    /**
     * Static, so it is one Intent shared by every DetailImage instance. onCreate and onNewIntent
     * write it, and setApplicationImageExpansion reads all its extras from here.
     */
    private static Intent mIntent;
    /**
     * Non-null exactly while a back callback is registered (API 36 and up), so onResume and
     * onPause can pair register and unregister calls.
     */
    private OnBackInvokedCallback mOnBackInvokedCallback = null;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    private AppManagerExistListner mAppManagerExistListner = new AppManagerExistListner();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Integer.parseInt("0") is zero, so this is always the application context.
        Context objContext = Integer.parseInt("0") != 0 ? null : getApplicationContext();

        // Activity is not ready to launch. Nothing is bound or shown here; the activity either
        // just finishes or hands over to the initial screen and then finishes.
        if (!CommonUtil.isReadyToLaunch(objContext)) {
            int seedObj = MiscLiteralStrings.StringDecoder.seed();
            int leftObj = 6;
            String tmpObj = (seedObj * 2) % seedObj == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 16);
            int z3Obj = Integer.parseInt("0");
            if (z3Obj != 0) {
                leftObj = 8;
            } else {
                tmpObj = MiscLiteralStrings.StringDecoder.decode(tmpObj, 187);
            }
            int rightObj = (leftObj == 0) ? 1 : 0;
            if (leftObj != 0) LogUtil.debug(tmpObj);
            // checkEnabled false ends the activity with no further screen. Because leftObj stays
            // 6, rightObj is 0 here.
            if (!ApplicationManager.checkEnabled(objContext, rightObj)) {
                finish();
                LogUtil.exit();
                return;
            }
            // Starts the initial screen, passing 1 and this activity, then finishes so this
            // activity does not stay behind it.
            CommonUtil.launchInitialScreen(1, objContext, DetailImage.this);
            finish();
            return;
        }

        Intent receiveIntent = getIntent();
        StringBuilder msgSbObj = null;
        String strTmpObj = "0";
        int z3Obj = Integer.parseInt(strTmpObj);
        if (z3Obj != 0) {
            msgSbObj = null;
        } else {
            // Saves the launch Intent before binding, so it is already set when onServiceConnected
            // calls setApplicationImageExpansion.
            mIntent = receiveIntent;
            msgSbObj = new StringBuilder();
        }
        int seedObj = MiscLiteralStrings.StringDecoder.seed();
        String specifierObj = (seedObj * 3) % seedObj == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(51, "");
        if (Integer.parseInt(strTmpObj) == 0) {
            specifierObj = MiscLiteralStrings.StringDecoder.decode(specifierObj, 4);
        }
        msgSbObj.append(specifierObj);
        msgSbObj.append(mIntent);

        Intent appInfoIntent = null;
        if (Integer.parseInt(strTmpObj) == 0) {
            LogUtil.debug(msgSbObj.toString());
            appInfoIntent = new Intent(this, AppInfoServerService.class);
        }
        int bindSeedObj = MiscLiteralStrings.StringDecoder.seed();
        String bindMsgObj = (bindSeedObj * 2) % bindSeedObj == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(6, "");
        if (Integer.parseInt(strTmpObj) == 0) {
            bindMsgObj = MiscLiteralStrings.StringDecoder.decode(bindMsgObj, 5);
        }
        LogUtil.debug(bindMsgObj);
        // BIND_AUTO_CREATE creates the service if needed. No view is set until the connection
        // callback runs, so the screen stays empty until then.
        bindService(appInfoIntent, mAppInfoServerServiceConnection, Context.BIND_AUTO_CREATE);
        mAppManagerExistListner.register(DetailImage.this);
        int endSeedObj = MiscLiteralStrings.StringDecoder.seed();
        LogUtil.debug(MiscLiteralStrings.StringDecoder.decode((endSeedObj * 5) % endSeedObj == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(80, ""), 10));
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        LogUtil.enter();
        super.onConfigurationChanged(newConfig);
        LogUtil.exit();
    }

    @Override
    protected void onStop() {

        LogUtil.enter();
        super.onStop();
        LogUtil.exit();
    }

    @Override
    protected void onPause() {

        LogUtil.enter();
        super.onPause();
        // Drops the back callback while the activity is not in front. Clearing the field lets
        // onResume register a fresh one.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback != null) {
            int seedVal;
            int msgOffset;
            if (Integer.parseInt("0") != 0) {
                seedVal = 1;
                msgOffset = 1;
            } else {
                seedVal = SqlLiteralStrings.StringDecoder.seed();
                msgOffset = 174;
            }
            String fmtStr = SqlLiteralStrings.StringDecoder.decode(msgOffset, ((seedVal * 2) % seedVal == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 120)));
            LogUtil.debug(Integer.parseInt("0")==0?fmtStr:"");
            getOnBackInvokedDispatcher().unregisterOnBackInvokedCallback(mOnBackInvokedCallback);
            mOnBackInvokedCallback = null;
        }

        LogUtil.exit();
    }

    @Override
    protected void onResume() {

        LogUtil.enter();
        super.onResume();
        // Registers only when none is held, so a resume without a matching pause cannot register
        // two callbacks.
        if (Build.VERSION.SDK_INT >= 36 && mOnBackInvokedCallback == null) {
            OnBackInvokedCallback obj_OnBackInvokedCallback = new OnBackInvokedCallback() {

                @Override
                public void onBackInvoked() {

                    int seedVal;
                    int msgOffset;
                    if (Integer.parseInt("0") != 0) {
                        seedVal = 1;
                        msgOffset = 1;
                    } else {
                        seedVal = SqlLiteralStrings.StringDecoder.seed();
                        msgOffset = 875;
                    }
                    LogUtil.debug(SqlLiteralStrings.StringDecoder.decode(msgOffset, (seedVal * 2) % seedVal != 0 ? MiscLiteralStrings.StringDecoder.decode("", 62) : ""));
                    // Back closes this screen instead of passing the event on.
                    finish();
                }
            };

            OnBackInvokedDispatcher objOnBackInvokedDispatcher;
            if (Integer.parseInt("0") != 0) {
                objOnBackInvokedDispatcher = null;
            } else {
                mOnBackInvokedCallback = obj_OnBackInvokedCallback;
                objOnBackInvokedDispatcher = getOnBackInvokedDispatcher();
            }
            // PRIORITY_DEFAULT callbacks are used by the dispatcher while registered and are
            // removed again in onPause.
            objOnBackInvokedDispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_DEFAULT, mOnBackInvokedCallback);
        }

        LogUtil.exit();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        LogUtil.enter();
        // Unbinds only while a service reference is held. After onServiceDisconnected has cleared
        // the field, this step is skipped.
        if (mAppInfoServerService != null) {
            int seedVal = MiscLiteralStrings.StringDecoder.seed();
            String msg = (seedVal * 3) % seedVal != 0 ? SqlLiteralStrings.StringDecoder.decode(94, "") : "";
            LogUtil.debug(Integer.parseInt("0")==0?MiscLiteralStrings.StringDecoder.decode(msg, 75):msg);
            unbindService(mAppInfoServerServiceConnection);
        }
        // Pairs with the register call in onCreate.
        mAppManagerExistListner.unregister(DetailImage.this);
        LogUtil.exit();

    }

    @Override
    protected void onNewIntent(Intent intent) {

        LogUtil.enter();

        if (Integer.parseInt("0") == 0) {
            super.onNewIntent(intent);
            // Replaces the shared Intent, so the rebuild below uses the new extras.
            mIntent = intent;
        }

        StringBuilder msgSbObj = (Integer.parseInt("0") == 0) ? new StringBuilder() : null;
        int msgOffset = Integer.parseInt("0") != 0 ? 0 : 73;
        int seedValue = SqlLiteralStrings.StringDecoder.seed();
        String prefix = SqlLiteralStrings.StringDecoder.decode(msgOffset, (seedValue * 3) % seedValue == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 53));
        if (Integer.parseInt("0") == 0) {
            msgSbObj.append(prefix);
            msgSbObj.append(mIntent);
        }
        LogUtil.debug(msgSbObj.toString());

        // Service already bound: redraw right away with the new Intent.
        if (mAppInfoServerService != null) {
            setApplicationImageExpansion();
        } else {
            int seedX;
            int offsetX;
            if (Integer.parseInt("0") != 0) {
                seedX = 1;
                offsetX = 1;
            } else {
                seedX = SqlLiteralStrings.StringDecoder.seed();
                offsetX = 41;
            }
            String fmtX = SqlLiteralStrings.StringDecoder.decode(offsetX, (seedX * 2) % seedX != 0 ? SqlLiteralStrings.StringDecoder.decode(60, "") : "");
            LogUtil.debug(fmtX);
            // No service held: bind again; onServiceConnected will draw from the Intent stored
            // above.
            bindService(new Intent(this, AppInfoServerService.class), mAppInfoServerServiceConnection, BIND_AUTO_CREATE);
        }

        LogUtil.exit();
    }

    private ServiceConnection mAppInfoServerServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            LogUtil.enter();
            int prefixOffset = Integer.parseInt("0") != 0 ? 1 : 70;
            int seedObj = SqlLiteralStrings.StringDecoder.seed();
            LogUtil.debug(SqlLiteralStrings.StringDecoder.decode(prefixOffset, (seedObj * 2) % seedObj != 0 ? MiscLiteralStrings.StringDecoder.decode("", 107) : "") + name.getClassName());
            // The cast to AppInfoServerService.LocalBinder needs the service's local binder, which
            // is only available when the service runs in the same process.
            mAppInfoServerService = ((AppInfoServerService.LocalBinder) service).getService();
            int serviceSeedObj = SqlLiteralStrings.StringDecoder.seed();
            LogUtil.debug(SqlLiteralStrings.StringDecoder.decode(30, (serviceSeedObj * 5) % serviceSeedObj != 0 ? SqlLiteralStrings.StringDecoder.decode(57, "") : "") + mAppInfoServerService);
            // First point where both the Intent and the service exist, so the views are built
            // here.
            setApplicationImageExpansion();
            LogUtil.exit();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

            LogUtil.enter();
            int seedObj = Integer.parseInt("0") != 0 ? 1 : MiscLiteralStrings.StringDecoder.seed();
            String prefix = (seedObj * 3) % seedObj == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(90, "");
            if (Integer.parseInt("0") == 0) {
                prefix = MiscLiteralStrings.StringDecoder.decode(prefix, 351);
            }
            LogUtil.debug(prefix + name.getClassName());
            // Clearing the reference makes onNewIntent rebind, and makes onDestroy skip
            // unbindService.
            mAppInfoServerService = null;
            LogUtil.exit();
        }
    };

    private void setApplicationImageExpansion() {

        LogUtil.enter();

        int listSeedObj = Integer.parseInt("0") != 0 ? 1 : MiscLiteralStrings.StringDecoder.seed();
        // Reads the list of image URLs from the stored Intent. A null or empty list selects the
        // single-image layout below.
        ArrayList<String> imgUrlList = mIntent.getStringArrayListExtra(MiscLiteralStrings.StringDecoder.decode((listSeedObj * 4) % listSeedObj != 0 ? MiscLiteralStrings.StringDecoder.decode("", 49) : "", 3));

        if (imgUrlList != null && imgUrlList.size() > 0) {

            if (Integer.parseInt("0")==0) {
                // The pager layout replaces any content set earlier, so a new Intent fully
                // rebuilds the screen.
                setContentView(R.layout.detail_image_pager_activity);
            }
            String[] imgUrls = imgUrlList.toArray(new String[0]);

            int keySeedObj = Integer.parseInt("0") != 0 ? 1 : MiscLiteralStrings.StringDecoder.seed();
            String keyString = (keySeedObj * 2) % keySeedObj != 0 ? SqlLiteralStrings.StringDecoder.decode(87, "") : "";
            // Starting page index. The default -1 marks the extra as absent.
            int intExtra = mIntent.getIntExtra(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(keyString, 155) : keyString, -1);

            // A URL list without a start index is treated as an error: it shows the error screen
            // and leaves the layout without an adapter.
            if (-1 == intExtra) {
                int errSeedObj = MiscLiteralStrings.StringDecoder.seed();
                String errMsg = (errSeedObj * 2) % errSeedObj == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(118, "");
                LogUtil.error(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(errMsg, 21) : errMsg);
                CommonUtil.showErrorScreen(DetailImage.this);
                LogUtil.exit();
                return;
            }
                ViewPager mViewPager = null;

                mViewPager = (ViewPager) findViewById(R.id.view_pager);
                ViewPagerAdapter mViewPagerAdapter = Integer.parseInt("0")==0 ? new ViewPagerAdapter(DetailImage.this, imgUrls) : null;

                if (Integer.parseInt("0")==0) {
                    mViewPager.setAdapter(mViewPagerAdapter);
                }

                // Opens the pager on the requested page; with three URLs and an index of 1 the
                // second image shows first. ViewPager clamps the index into 0 through count minus
                // 1.
                mViewPager.setCurrentItem(intExtra);

            }else {

            if (Integer.parseInt("0")==0) {
                setContentView(R.layout.detail_image_activity);
            }

            int urlSeedObj = MiscLiteralStrings.StringDecoder.seed();
            String intentKey = (urlSeedObj * 4) % urlSeedObj == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(108, "");
            // Single-image mode reads one URL string extra. A missing one (null) leads to the
            // error screen.
            String imgUrl = mIntent.getStringExtra(MiscLiteralStrings.StringDecoder.decode(intentKey, 4));

            if (imgUrl == null) {
                int urlErrSeedObj = MiscLiteralStrings.StringDecoder.seed();
                String imgUrlKey = (urlErrSeedObj * 2) % urlErrSeedObj == 0 ? "" : MiscLiteralStrings.StringDecoder.decode("", 105);
                LogUtil.error(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(imgUrlKey, 132) : imgUrlKey);
                CommonUtil.showErrorScreen(DetailImage.this);
                LogUtil.exit();
                return;
            }

            ImageView imgIndiv = Integer.parseInt("0")==0 ? (ImageView) findViewById(R.id.imagedet) :null;

            // Loads the URL into imagedet through the service, passing mHandler and the
            // DETAIL_IMAGE activity type. This needs mAppInfoServerService to be non-null, which
            // both callers ensure.
            mAppInfoServerService.imageLoadFronUrl(mHandler, imgIndiv, imgUrl, null, false, AppInfoServerService.ActivityType.DETAIL_IMAGE);

            LinearLayout mLinearLayout = Integer.parseInt("0")==0 ? (LinearLayout) findViewById(R.id.linear01):null;
            // Tapping anywhere in linear01 closes the activity.
            mLinearLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    int seedVal;
                    int msgOffset;
                    if (Integer.parseInt("0") != 0) {
                        seedVal = 1;
                        msgOffset = 1;
                    } else {
                        seedVal = SqlLiteralStrings.StringDecoder.seed();
                        msgOffset = 6;
                    }
                    LogUtil.debug(SqlLiteralStrings.StringDecoder.decode(msgOffset, (seedVal * 3) % seedVal != 0 ? SqlLiteralStrings.StringDecoder.decode(105, "") : ""));
                    finish();
                }
            });

            }
        LogUtil.exit();
    }

    /**
     * Supplies one page per URL. Each page inflates the same detail_image_activity layout used in
     * single mode, so pages look the same and close the same way.
     */
    private class ViewPagerAdapter extends PagerAdapter {

        private Context context;
        private LayoutInflater inflater;
        private String[] imageUrls;

        public ViewPagerAdapter(Context context, String[] imageUrls) {
            this.context = context;
            this.imageUrls = imageUrls;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            Context layoutContext = 0 != Integer.parseInt("0") ? null : this.context;
            int seedVal = SqlLiteralStrings.StringDecoder.seed();
            String service = SqlLiteralStrings.StringDecoder.decode(273,
                    (seedVal * 5) % seedVal == 0 ? ""
                    : SqlLiteralStrings.StringDecoder.decode(13, ""));
            // Fetches the system service named by the decoded string and casts it to
            // LayoutInflater. It is re-fetched and overwrites the field on every page created.
            inflater = (LayoutInflater) layoutContext.getSystemService(service);

            // attachToRoot is false, so the page is added to the pager below by hand. The same
            // object is returned as the page key that isViewFromObject and destroyItem expect.
            View imageLayout = Integer.parseInt("0") ==0 ?inflater.inflate(R.layout.detail_image_activity, container, false):null;
            ImageView imageView = Integer.parseInt("0") ==0 ?(ImageView) imageLayout.findViewById(R.id.imagedet):null;

            // Uses the outer activity's service and handler, so pages can only be created after
            // the service has connected.
            mAppInfoServerService.imageLoadFronUrl(mHandler, imageView, imageUrls[position], null, false, AppInfoServerService.ActivityType.DETAIL_IMAGE);

            LinearLayout bage = Integer.parseInt("0")==0 ?(LinearLayout) imageLayout.findViewById(R.id.linear01):null;
            if(Integer.parseInt("0")==0){
                bage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int seedVal = MiscLiteralStrings.StringDecoder.seed();
                        String msg = (seedVal * 4) % seedVal != 0 ? MiscLiteralStrings.StringDecoder.decode("", 110) : "";
                        LogUtil.debug(Integer.parseInt("0") == 0 ? MiscLiteralStrings.StringDecoder.decode(msg, 67) : msg);
                        finish();
                    }
                });
            }
            ((ViewPager) container).addView(imageLayout);
            // The returned root is cast to LinearLayout in destroyItem and isViewFromObject, so
            // the layout's root must stay a LinearLayout.
            return imageLayout;
        }

        /**
         * Removes the page view returned by instantiateItem once the pager no longer keeps that
         * position.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }

        @Override
        public int getCount() {
            // One page per URL. The array comes from a list already checked to be non-empty.
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A page view matches its key only by identity, because instantiateItem returns the
            // view itself as the key.
            return view == ((LinearLayout) object);
        }
    }
}
