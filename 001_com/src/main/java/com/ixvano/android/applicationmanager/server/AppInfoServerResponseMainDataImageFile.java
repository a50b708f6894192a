/*
 * Holds the image URL lists for one application, thumbnails and introduction images, and loads a
 * chosen thumbnail into a view through AppInfoServerResponse.imageLoadFronUrl.
 */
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
    @JsonField("thumbnail")
    public List<String> thumbnailUrls;
    @JsonField("introImage")
    public List<String> detailImageUrls;

    public AppInfoServerResponseMainDataImageFile() {
        thumbnail = null;
        introImage = null;
    }

    /** Called form of {@link #setThumbnail}, without a context. */
    public void loadThumbnail(Handler handler, ImageView imageView, int num, View.OnClickListener listener) {
        // Passes a null context straight through to setThumbnail and on to imageLoadFronUrl.
        setThumbnail(null, handler, imageView, num, listener);
    }

    public void setThumbnail(Context context, Handler handler, ImageView imageView, int num, View.OnClickListener listener) {
        LogUtil.enterMethod();
        // num indexes the thumbnail list, so thumbnail must be non-null and num must lie in
        // 0..size-1, or get throws; the click listener travels along with the chosen URL.
        AppInfoServerResponse.imageLoadFronUrl(context, handler, imageView, thumbnail.get(num), listener);
        LogUtil.exitMethod();
    }
}
