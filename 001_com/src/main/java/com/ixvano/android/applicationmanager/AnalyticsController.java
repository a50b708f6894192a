/*
 * Pushes user properties into Firebase Analytics. The constructor gets the FirebaseAnalytics
 * instance and builds an AnalyticsRepository. refreshUserProperties checks the context, then walks
 * a copy of the repository's properties. A multi-value property goes through
 * applyMultiUserProperty, which pairs keys and values by index. A single-value property is sent
 * straight to setUserProperty. setUserProperty skips empty keys and logs any failure from the SDK
 * rather than throwing it.
 */
package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.text.TextUtils;

import com.crashlytics.android.R$1;
import com.google.firebase.analytics.FirebaseAnalytics;

public class AnalyticsController {

    private FirebaseAnalytics firebaseAnalytics;

    private AnalyticsRepository repository;

    public AnalyticsController (Context context) {
        LogUtil.enter();

        this.firebaseAnalytics = FirebaseAnalytics.getInstance(context);
        this.repository = new AnalyticsRepository();

        LogUtil.exit();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // private method
    //
    //////////////////////////////////////////////////////////////////////////////////////////////
    private final void setUserProperty( String key, String value ) {

        LogUtil.enter();

        LogUtil.debug(R$1.split("", 4) + key );
        LogUtil.debug(R$1.split("", -31) + value );

        // A null or empty key is skipped. The value is not checked and may be passed to Firebase
        // as null.
        if( TextUtils.isEmpty( key )) {
            LogUtil.verbose(R$1.split("", 88));
            return;
        }

        // Each property is guarded on its own, so one failing call does not stop the rest of the
        // loop.
        try {
            firebaseAnalytics.setUserProperty( key, value );
        } catch (Exception e) {
            LogUtil.error(R$1.split("", 5),  e);
        }

        LogUtil.exit();
    }

    /**
     * 複数値のプロパティを設定します。
     * @param context
     * @param property
     */
    private final void applyMultiUserProperty(Context context, UserProperty property ) {

        try {
            LogUtil.enter();

            String[] keys   = property.getKeys( context );
            String[] values = property.getValues( context );

            // If either array is null, no property from this entry is set.
            if( keys == null || values == null ) {
                LogUtil.verbose(com.crashlytics.android.answers.R$1.lastIndexOf(1827, ""));
                return;
            }

            //キーと値の件数が合わない場合は、値はセットしない
            if( keys.length != values.length ) {
                // Example: 3 keys and 2 values set nothing at all, not even the first two pairs.
                LogUtil.debug(R$1.split("", -47) + keys.length + com.crashlytics.android.answers.R$1.lastIndexOf(171, "") + values.length );
                LogUtil.verbose(com.crashlytics.android.answers.R$1.lastIndexOf(671, ""));
                return;
            }

            // Key i is paired with value i.
            for( int i = 0; i < keys.length; i++ ) {
                setUserProperty( keys[i], values[i] );
            }

            LogUtil.exit();
        }
        catch( AnalyticsControllerException e ) {
            //
            //nop
            //
        }

    }

    /**
     * FirebaseAnalyticsのユーザープロパティのセット処理
     * @param context
     */
    private final void applyUserProperties( Context context ) {

        LogUtil.enter();

        if( context == null ){
            LogUtil.verbose(R$1.split("", 6));
            return;
        }

        // The repository returns a new array, so this loop never holds the repository's own array.
        UserProperty[] properties = repository.getUserProperties();
        for( UserProperty property: properties ) {

            // isMultiValue decides whether the property supplies key and value arrays or a single
            // key and value.
            if( property.isMultiValue() ) {
                applyMultiUserProperty( context, property );
            }
            else {
                String key   = property.getKey( context );
                String value = property.getValue( context );
                setUserProperty( key, value );
            }
        }

        LogUtil.exit();
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //
    // public method
    //
    //////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * プロパティ情報を更新する
     */
    public void refreshUserProperties(Context context) {

        // An AnalyticsControllerException thrown anywhere during the refresh is swallowed here.
        try {
            LogUtil.enter();

            if( context == null ){
                LogUtil.verbose(com.crashlytics.android.answers.R$1.lastIndexOf(88, ""));
                return;
            }

            applyUserProperties(context);

            LogUtil.exit();

        }
        catch( AnalyticsControllerException e ) {
            //
            //nop
            //
        }
    }

}
