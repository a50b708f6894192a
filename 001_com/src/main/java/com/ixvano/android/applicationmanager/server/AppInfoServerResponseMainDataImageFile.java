package com.ixvano.android.applicationmanager.server;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.List;

import json.JsonField;

public class AppInfoServerResponseMainDataImageFile {

	@JsonField("thumbnail")
	public List<String> thumbnail;
	@JsonField("introImage")
    public List<String> introImage;

    public AppInfoServerResponseMainDataImageFile() {
        thumbnail = null;
        introImage = null;
    }

    public void setThumbnail(Context context, Handler handler, ImageView imageView, int num, View.OnClickListener listener) {
        LogUtil.enterMethod();
        AppInfoServerResponse.imageLoadFronUrl(context, handler, imageView, thumbnail.get(num), listener);
        LogUtil.exitMethod();
    }
}
