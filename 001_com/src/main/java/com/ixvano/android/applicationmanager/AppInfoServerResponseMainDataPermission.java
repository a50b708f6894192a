/*
 * Maps one permission-group entry of an app's details and chooses the icon to show for it.
 * getGroupIcon uses a bundled drawable for the OTHER_GROUP name and asks PackageManager for the
 * platform group's icon otherwise. It falls back to the bundled drawable when the group is null or
 * unknown to the system.
 */
package com.ixvano.android.applicationmanager;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import androidx.core.content.res.ResourcesCompat;

import com.crashlytics.android.answers.R$1;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * アプリサーバへのレスポンスからアプリ情報を取得する(レスポンス情報 data->permission部分)
 */
public class AppInfoServerResponseMainDataPermission {

    /**
     * グループ名
     */
    @SerializedName("groupName")
    String groupName = null;

    /**
     * パーミッショングループ
     */
    @SerializedName("permissionGroup")
    String permissionGroup = null;

    /**
     * 詳細情報
     */
    @SerializedName("detail")
    List<String> detail = null;

    /**
     * 新規フラグ
     */
    @SerializedName("newFlag")
    List<Integer> newFlag = null;

    static final int FLAG_OFF = 0;
    static final int FLAG_ON = 1;
    static final int FLAG_NONE = -1;
    static final String OTHER_GROUP = "";

    /**
     * パーミッショングループアイコン取得
     *
     * @param context コンテキスト
     * @return アイコン
     */
    final Drawable getGroupIcon(Context context) {
        LogUtil.start();

        Drawable iconDrawable;
        PackageManager pm = context.getPackageManager();

        // A null group skips the lookup, logs a warning and goes to the fallback below.
        if (permissionGroup != null) {
            try {
                if (permissionGroup.equals(OTHER_GROUP)) {
                    LogUtil.info(R$1.lastIndexOf(139, ""));
                    // Names matching OTHER_GROUP are never looked up in PackageManager.
                    iconDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable._r, null);
                } else {
                    // Flags 0 asks for no extra metadata. NameNotFoundException means the system
                    // defines no such group, and it is caught so the fallback applies.
                    iconDrawable = pm.getPermissionGroupInfo(permissionGroup, 0).loadIcon(pm);
                }
                LogUtil.end();
                // Returning inside the try means the fallback below is reached only for a null
                // group or a failed lookup.
                return iconDrawable;
            } catch (PackageManager.NameNotFoundException e) {
                LogUtil.error("" + e.getMessage(), e);
            }
        } else {
            LogUtil.warning(com.crashlytics.android.R$1.split("", 201));
        }
        // 取得できなかった場合は既定のアイコン
        iconDrawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable._r, null);
        LogUtil.end();

        return iconDrawable;
    }
}
