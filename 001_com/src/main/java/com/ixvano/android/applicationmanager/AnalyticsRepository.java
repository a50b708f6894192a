/*
 * Builds a fixed array of user properties once, in the constructor; it currently holds a single
 * PropertyImei. getUserProperties returns a fresh copy of that array on each call.
 */
package com.ixvano.android.applicationmanager;

import com.crashlytics.android.answers.R$1;

public class AnalyticsRepository {

    private UserProperty[] userProperties;

    public AnalyticsRepository() {

        LogUtil.enter();
        initProperties();
        LogUtil.exit();
    }

    private final void initProperties() {

        LogUtil.enter();

        try {
            UserProperty[] userProperties = {
                    new PropertyImei(),
            };

            // Assigned only if building the array completes. If construction throws, the error is
            // logged and the field keeps its previous value.
            this.userProperties = userProperties;
        }
        catch(Exception e) {
            LogUtil.error(R$1.lastIndexOf(649, ""),  e);
        }


        LogUtil.exit();
    }

    public UserProperty[] getUserProperties () {


        LogUtil.enter();

        //
        //プロパティ数の取得
        //
        int len  = this.userProperties.length;
        // A new array is returned so callers cannot replace entries in the repository's array. The
        // UserProperty objects themselves are shared, not copied.
        UserProperty[] cells = new UserProperty[len];

        //
        //プロパティリストの複製
        //
        if ( len == 0 ) {
            //nop
        }
        else {
            System.arraycopy( this.userProperties, 0, cells, 0, len );
        }

        LogUtil.verbose(R$1.lastIndexOf(429, "") + len );

        return cells;
    }
}
