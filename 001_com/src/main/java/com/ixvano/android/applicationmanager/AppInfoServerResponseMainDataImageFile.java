package com.ixvano.android.applicationmanager;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報 data->aplImageFile部分)
 */
public class AppInfoServerResponseMainDataImageFile {

    /**
     * サムネイル用イントロ用画像URL
     */
    @SerializedName("thumbnail")
    List<String> thumbnailUrls = null;

    /**
     * メイン用イントロ用画像URL
     */
    @SerializedName("introImage")
    List<String> introImageUrls = null;

    /**
     * URLからサムネイル画像を取得してImageViewに設定する
     * @param handler ui thread handler
     * @param imageView イメージをセットするImageView
     * @param position サムネイルURLの位置
     * @param onClickListener click listener to set. nullなら登録しない。
     */
    final void loadThumbnail(Handler handler, ImageView imageView, int position, final View.OnClickListener onClickListener) {
        LogUtil.start();
        AppInfoServerResponse.imageLoadFronUrl(handler, imageView, thumbnailUrls.get(position), onClickListener);
    }
}
