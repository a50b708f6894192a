package com.ixvano.android.applicationmanager.recommend;

import java.util.ArrayList;

/**
 * Something to handle feedback from update recommend list.
 */
public interface UpdateRecommendListener {

    void onRecommendUpdated(String recommendPackageName,
        int status, String version, String displayName);

    void onRecommendListLoaded(ArrayList recommendAppListFromServer,
        final String errorMessageId);
}
