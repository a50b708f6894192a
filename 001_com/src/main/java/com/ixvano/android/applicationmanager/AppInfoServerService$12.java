package com.ixvano.android.applicationmanager;

import com.ixvano.android.applicationmanager.server.AppInfoServerRequestDelDownloadHistory;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponse;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseListener;
import com.ixvano.android.applicationmanager.server.AppInfoServerResponseMain;
import com.ixvano.android.applicationmanager.util.LogUtil;

class AppInfoServerService$12 implements AppInfoServerResponseListener {
    final AppInfoServerService this$0;
    final AppInfoServerResponseListener val$listener;
    private AppInfoServerRequestDelDownloadHistory[] delHistories_;

    AppInfoServerService$12(AppInfoServerService appInfoServerService, AppInfoServerResponseListener appInfoServerResponseListener) {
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
        if (AppInfoServerService.getDelHistoryResponse(this.this$0) != null) {
            // keep the main part of the previous response
            AppInfoServerResponseMain main = AppInfoServerService.getDelHistoryResponse(this.this$0).mAppInfoServerResponseMain;
            AppInfoServerService.setDelHistoryResponse(this.this$0, response);
            AppInfoServerService.getDelHistoryResponse(this.this$0).mAppInfoServerResponseMain = main;
        } else {
            AppInfoServerService.setDelHistoryResponse(this.this$0, response);
        }
        AppInfoServerService.applyDelHistories(this.this$0, response, this.delHistories_);
        AppInfoServerService.dispatchResponse(this.this$0, AppInfoServerService.getDelHistoryHandler(this.this$0), AppInfoServerService.getDelHistoryResponse(this.this$0), this.val$listener);
        LogUtil.exitMethod();
    }
}
