/*
 * Posts recommendation notifications from a fixed table of notification ids and title and text
 * resources, and cancels them by the same ids. notify, show and showWithText all pass into
 * notifyWithContent, which uses the strings the caller gives and falls back to the entry's
 * resources for any that are null or empty. update turns a state into cancellations. cancel only
 * reaches notices posted under an entry's fixed id, so a notice posted under a caller-chosen id
 * must be cancelled by that id elsewhere.
 */
package com.ixvano.android.applicationmanager.recommend;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.BitmapFactory;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.notification.NotificationBuilder;
import com.ixvano.android.applicationmanager.util.LogUtil;

/**
 * Posts, updates and cancels the notifications of app recommendation.
 */
public final class RecommendNotifier {

    /**
     * The recommend notifications: fixed id, title and text. CONSENTED and RECOMMEND_SETTINGS post
     * nothing; they are states that settle the consent notices (see {@link #update}).
     */
    public enum RecommendNotifierInfo {
        ENCOURAGE_CONSENT(10401, R.string.recommend_notice_encourage_consent_title, R.string.recommend_notice_encourage_consent_text),
        EVALUATE_REQUEST(10402, R.string.recommend_notice_evaluate_request_title, R.string.recommend_notice_evaluate_request_text),
        APP_NOTICE(10403, R.string.recommend_notice_app_notice_title, R.string.recommend_notice_app_notice_text),
        RECOMMEND_CONSENT_FAILED_ENABLE(10404, R.string.recommend_notice_consent_failed_title, R.string.recommend_notice_consent_failed_enable_text),
        RECOMMEND_CONSENT_FAILED_DISABLE(10405, R.string.recommend_notice_consent_failed_title, R.string.recommend_notice_consent_failed_disable_text),
        RECOMMEND_USAGEHISTORY_ERR(10406, R.string.recommend_notice_usagehistory_err_title, R.string.recommend_notice_usagehistory_err_text),
        DOCOMOID_UNREGISTERED(10407, R.string.recommend_notice_id_unregistered_title, R.string.recommend_notice_id_unregistered_text),
        RECOMMEND_SSL_NOT_CERTIFIED(10408, R.string.recommend_notice_ssl_not_certified_title, R.string.recommend_notice_ssl_not_certified_text),
        REQUIRING_UPDATE(10409, R.string.recommend_notice_requiring_update_title, R.string.recommend_notice_requiring_update_text),
        EMERGENCY_UPDATE(10410, R.string.recommend_notice_emergency_update_title, R.string.recommend_notice_emergency_update_text),
        /**
         * Because their titleResId is 0, notifyWithContent returns early for these entries, and
         * because their id is 0, cancel does nothing for them.
         */
        CONSENTED(0, 0, 0),
        RECOMMEND_SETTINGS(0, 0, 0);

        /**
         * Serves both as the default notification id when posting and as the only key that cancel
         * uses.
         */
        private final int id;
        private final int titleResId;
        private final int textResId;

        RecommendNotifierInfo(int id, int titleResId, int textResId) {
            this.id = id;
            this.titleResId = titleResId;
            this.textResId = textResId;
        }
    }

    /**
     * Holds only static members, so it is never instantiated.
     */
    private RecommendNotifier() {
    }

    /**
     * Posts the notice of info. An id of 0 uses the info's fixed id.
     */
    public static void notify(Context context, RecommendNotifierInfo info, int id, String group, PendingIntent intent) {
        // With every content argument null, the title, text and ticker all come from the entry's
        // resources, and the text's placeholder gets an empty string.
        notifyWithContent(context, info, id, group, intent, null, null, null, null, null);
    }

    /**
     * Same as notify; the two names give the same result.
     */
    public static void show(Context context, RecommendNotifierInfo info, int id, String group, PendingIntent intent) {
        notify(context, info, id, group, intent);
    }

    /**
     * Posts the notice of info with text as its body.
     */
    public static void showWithText(Context context, RecommendNotifierInfo info, int id, String group, PendingIntent intent,
            String text) {
        // The text goes in as the message, so it replaces the resource text, and the ticker also
        // takes it because no ticker is given.
        notifyWithContent(context, info, id, group, intent, null, text, null, null, null);
    }

    /**
     * Posts the notice of info; the given title, message, ticker and icon replace the info's own
     * where they are set. appName fills the placeholder of the info's text.
     */
    public static void notifyWithContent(Context context, RecommendNotifierInfo info, int id, String group,
            PendingIntent intent, String title, String message, String tickerText, byte[] iconPic, String appName) {
        LogUtil.enterWithMessage("info: " + info + ", id: " + id);
        // A titleResId of 0 marks a state-only entry such as CONSENTED, which has no title or text
        // to show.
        if (context == null || info == null || info.titleResId == 0) {
            LogUtil.error("nothing to notify: " + info);
            return;
        }
        // An empty string counts the same as null here, so a title of "" still falls back to the
        // resource title.
        String contentTitle = (title != null && !title.isEmpty()) ? title : context.getString(info.titleResId);
        // The resource text is formatted with appName as its argument, and a null appName becomes
        // "". For example, a text with one %s placeholder renders with that spot left empty.
        String contentText = (message != null && !message.isEmpty()) ? message
                : context.getString(info.textResId, appName != null ? appName : "");
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setWhen(System.currentTimeMillis());
        if (intent != null) {
            builder.setContentIntent(intent);
        }
        builder.setSmallIcon(android.R.drawable.ic_menu_info_details);
        if (iconPic != null && iconPic.length > 0) {
            builder.setLargeIcon(BitmapFactory.decodeByteArray(iconPic, 0, iconPic.length));
        }
        builder.setContentTitle(contentTitle);
        builder.setContentText2(contentText);
        // The ticker falls back to the resolved body text, so showWithText gives a ticker equal to
        // its text.
        builder.setTicker((tickerText != null && !tickerText.isEmpty()) ? tickerText : contentText);
        if (group != null) {
            builder.setGroup(group);
        }
        builder.setNoClear(true);
        // An id of 0 falls back to the entry's id. For example, notify(context, APP_NOTICE, 0,
        // ...) posts under 10403, while passing 5 posts under 5, which cancel(APP_NOTICE) does not
        // reach.
        getManager(context).notify(id != 0 ? id : info.id, builder.build());
        LogUtil.leave();
    }

    /**
     * Applies a state: CONSENTED and RECOMMEND_SETTINGS end the consent notices; any other info
     * is cancelled.
     */
    public static void update(Context context, RecommendNotifierInfo info) {
        LogUtil.enterWithMessage("info: " + info);
        // Either state removes all three consent notices: the encouragement notice and both
        // consent-failed notices.
        if (info == RecommendNotifierInfo.CONSENTED || info == RecommendNotifierInfo.RECOMMEND_SETTINGS) {
            cancel(context, RecommendNotifierInfo.ENCOURAGE_CONSENT);
            cancel(context, RecommendNotifierInfo.RECOMMEND_CONSENT_FAILED_ENABLE);
            cancel(context, RecommendNotifierInfo.RECOMMEND_CONSENT_FAILED_DISABLE);
        } else {
            // Any other entry cancels only its own fixed id.
            cancel(context, info);
        }
        LogUtil.leave();
    }

    /**
     * Same as update.
     */
    public static void updateNotification(Context context, RecommendNotifierInfo info) {
        update(context, info);
    }

    /**
     * Cancels the notice posted under the info's fixed id.
     */
    public static void cancel(Context context, RecommendNotifierInfo info) {
        // A null context, a null info or an id of 0 is ignored without any notice.
        if (context != null && info != null && info.id != 0) {
            getManager(context).cancel(info.id);
        }
    }

    private static NotificationManager getManager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
