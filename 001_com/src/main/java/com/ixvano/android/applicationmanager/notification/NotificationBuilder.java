/*
 * Wraps an Android Notification.Builder in a chainable API and keeps the title, text and flags in
 * its own fields. On Android O and later the constructor gets a channel-aware builder from
 * NotificationBuilderFactory; on earlier versions it uses the plain constructor. It then attaches
 * a PendingIntent for an empty Intent and a default group. Setters that touch content, intent or
 * style reapply the stored title and text through applyTitleAndText. build copies the stored flags
 * into the built Notification, replacing whatever flags the platform builder produced.
 */
package com.ixvano.android.applicationmanager.notification;

import notifications.NotificationBuilderFactory;
import notifications.NotificationChannelHelper;

import stringcodec.StringDecoder;

import textcodec.TextDecoder;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;

import com.ixvano.android.applicationmanager.util.PendingIntentCompat;

/**
 * Notificationを構築する。
 */
public class NotificationBuilder {
    private Context context;
    private Notification.Builder builder;
    /**
     * Title and text are kept here so applyTitleAndText can push both again; both start as empty
     * strings.
     */
    private CharSequence title = "";
    private CharSequence text = "";
    /**
     * This value overwrites Notification.flags in build, so only bits held here survive.
     */
    private int flags = 0;

    public NotificationBuilder(Context context) {
        this.context = context;

        // This Intent has no target or action; the content intent built from it stays until
        // setContentIntent replaces it.
        Intent intent = new Intent();
        // On Android O and later, NotificationChannelHelper.prepare runs before the factory
        // creates a builder for a channel ID decoded by StringDecoder.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannelHelper.prepare();
            int seed = StringDecoder.seed();
            builder = NotificationBuilderFactory.create(this.context,
                    StringDecoder.decode(-17, seed * 2 % seed != 0 ? TextDecoder.decode("", 120) : ""));
        } else {
            builder = new Notification.Builder(this.context);
        }
        builder.setContentIntent(PendingIntentCompat.getActivity(this.context, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT));
        applyTitleAndText();
        // The default group key is decoded the same way and goes through setGroup, which
        // substitutes its fallback group when the key matches neither accepted key.
        int seed = StringDecoder.seed();
        setGroup(StringDecoder.decode(-16,
                seed * 2 % seed != 0 ? StringDecoder.decode(55, "")
                : ""));
    }

    private void applyTitleAndText() {
        Notification.Builder target = builder;
        int step;
        // Integer.parseInt("0") yields 0, so the title is set and step becomes 6; because step is
        // non-zero, the text is set on builder itself, the same object that Notification.Builder
        // setters return.
        if (Integer.parseInt("0") != 0) {
            step = 4;
        } else {
            target = target.setContentTitle(title);
            step = 6;
        }
        (step != 0 ? builder : target).setContentText(text);
    }

    public Context getContext() {
        return context;
    }

    int getFlags() {
        return flags;
    }

    public Notification build() {
        // The stored flags replace notification.flags entirely; for example, setNoClear(true)
        // alone leaves only FLAG_AUTO_CANCEL set.
        Notification notification = builder.build();
        // set flag
        notification.flags = getFlags();
        return notification;
    }

    /**
     * ノティフィケーションの消去フラグを設定する。
     * true が指定されると Notification.FLAG_AUTO_CANCEL が設定される。
     */
    public NotificationBuilder setNoClear(boolean bNoClear) {
        // Other bits are kept and only FLAG_AUTO_CANCEL changes: flags 0 with true becomes
        // FLAG_AUTO_CANCEL, and false turns it back to 0.
        int nFlag = getFlags();
        if (bNoClear == true) {
            nFlag |= Notification.FLAG_AUTO_CANCEL;
        }
        else {
            nFlag &= (~Notification.FLAG_AUTO_CANCEL);
        }
        setFlags(nFlag);
        return this;
    }

    /**
     * 通知チャンネルIDを設定する。
     */
    public NotificationBuilder setChannelId(String strChannelId) {
        // Below Android O the channel ID is ignored and the builder is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(strChannelId);
        }
        return this;
    }

    /**
     * 優先度を設定する。指定値は使用しない。
     */
    public NotificationBuilder setPriority(int nPriority) {
        return this;
    }

    /**
     * コンテントインテントを設定する。
     */
    public NotificationBuilder setContentIntent(PendingIntent pendingIntent) {
        Notification.Builder target = builder;
        // Integer.parseInt("0") yields 0, so the intent is always applied, and then the title and
        // text are reapplied.
        if (Integer.parseInt("0") == 0) {
            target.setContentIntent(pendingIntent);
        }
        applyTitleAndText();
        return this;
    }

    /**
     * コンテントテキストを設定する。
     */
    public NotificationBuilder setContentText2(CharSequence text) {
        this.text = text;
        applyTitleAndText();
        return this;
    }

    /** Same as {@link #setContentTitle(CharSequence)}. */
    public NotificationBuilder setTitle(CharSequence title) {
        return setContentTitle(title);
    }

    /** Same as {@link #setContentText2(CharSequence)}. */
    public NotificationBuilder setText(CharSequence text) {
        return setContentText2(text);
    }

    /** Same as {@link #setContentText2(CharSequence)}. */
    public NotificationBuilder setContentText(CharSequence text) {
        return setContentText2(text);
    }

    /** Same as {@link #setNoClear(boolean)}: true sets {@code Notification.FLAG_AUTO_CANCEL}. */
    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        return setNoClear(autoCancel);
    }

    /**
     * コンテントタイトルを設定する。
     */
    public NotificationBuilder setContentTitle(CharSequence title) {
        this.title = title;
        applyTitleAndText();
        return this;
    }

    /**
     * Replaces every stored bit, so a later setNoClear starts from this value.
     */
    public void setFlags(int nFlags) {
        this.flags = nFlags;
    }

    /**
     * グループを設定する。
     */
    public NotificationBuilder setGroup(String key) {
        //既知のグループキー以外が指定された場合は既定のグループを設定する
        int seed = TextDecoder.seed();
        String firstKey;
        // For a non-zero seed without overflow, the empty string is chosen and then decoded into
        // the first accepted key.
        if (seed * 2 % seed == 0) {
            firstKey = "";
        } else {
            firstKey = TextDecoder.decode("", 114);
        }
        // A key equal to the first decoded key skips both checks and is set as given.
        if (!(Integer.parseInt("0") == 0 ? TextDecoder.decode(firstKey, 1551) : firstKey).equals(key)) {
            int seed2 = TextDecoder.seed();
            // The second accepted key is decoded in the same way; a key matching neither,
            // including null, reaches the fallback.
            if (!TextDecoder.decode(seed2 * 4 % seed2 == 0 ? "" : StringDecoder.decode(62, ""), 6)
                    .equals(key)) {
                Notification.Builder target = builder;
                int value;
                int factor;
                int divisor;
                // The else branch runs, so value is a TextDecoder seed and value * 5 % value
                // selects the empty string, which is decoded into the default group.
                if (Integer.parseInt("0") != 0) {
                    value = 1;
                    factor = 1;
                    divisor = 1;
                } else {
                    value = TextDecoder.seed();
                    factor = 5;
                    divisor = value;
                }
                target.setGroup(TextDecoder.decode(value * factor % divisor != 0 ? TextDecoder.decode("", 121)
                        : "",
                        85));
                return this;
            }
        }
        // Reached only when the key equals one of the two accepted keys.
        builder.setGroup(key);
        return this;
    }

    /**
     * ラージアイコンを設定する。
     */
    public NotificationBuilder setLargeIcon(Bitmap icon) {
        builder.setLargeIcon(icon);
        return this;
    }

    /**
     * スモールアイコンを設定する。
     */
    public NotificationBuilder setSmallIcon(int icon) {
        builder.setSmallIcon(icon);
        return this;
    }

    /**
     * BigPictureStyleを設定する。
     */
    public NotificationBuilder setBigPicture(Bitmap bigPicture) {
        Notification.Builder target = builder;
        int step;
        Notification.BigPictureStyle style;
        // Integer.parseInt("0") yields 0, so a new BigPictureStyle carries the bitmap and step 14
        // lets setStyle run; each call replaces any earlier style, including one from setBigText.
        if (Integer.parseInt("0") != 0) {
            step = 10;
            style = null;
        } else {
            style = new Notification.BigPictureStyle();
            step = 14;
        }
        if (step != 0) {
            target.setStyle(style.bigPicture(bigPicture));
        }
        applyTitleAndText();
        return this;
    }

    /**
     * BigTextStyleを設定する。
     */
    public NotificationBuilder setBigText(String bigText) {
        Notification.Builder target = builder;
        int step;
        Notification.BigTextStyle style;
        // Same pattern as setBigPicture: a new BigTextStyle is built, and the non-zero step lets
        // setStyle replace the current style.
        if (Integer.parseInt("0") != 0) {
            step = 14;
            style = null;
        } else {
            style = new Notification.BigTextStyle();
            step = 13;
        }
        if (step != 0) {
            target.setStyle(style.bigText(bigText));
        }
        applyTitleAndText();
        return this;
    }

    /**
     * ティッカーテキストを設定する。
     */
    public NotificationBuilder setTicker(CharSequence tickerText) {
        builder.setTicker(tickerText);
        return this;
    }

    /**
     * ティッカーテキストを設定する。
     */
    public NotificationBuilder setTickerText(int resId, Object... formatArgs) {
        // With format arguments, the ticker comes from Context.getString(resId, formatArgs); with
        // null or no arguments, the plain resource string is used.
        if ((formatArgs != null) && (formatArgs.length > 0)) {
            Notification.Builder target = builder;
            Context ctx;
            // Integer.parseInt("0") yields 0, so the caller's resId and the stored context are
            // kept.
            if (Integer.parseInt("0") != 0) {
                ctx = null;
                resId = 1;
            } else {
                ctx = context;
            }
            target.setTicker(ctx.getString(resId, formatArgs));
            return this;
        }
        builder.setTicker(context.getString(resId));
        return this;
    }

    /**
     * 通知時刻を設定する。
     */
    public NotificationBuilder setWhen(long when) {
        builder.setWhen(when);
        return this;
    }
}
