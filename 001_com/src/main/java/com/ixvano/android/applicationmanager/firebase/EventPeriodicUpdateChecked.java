/*
 * Event for a periodic update check run; its name comes from the static eventName and is passed to
 * the CustomEvent constructor.
 */
package com.ixvano.android.applicationmanager.firebase;

import SqlLiteralStrings.StringDecoder;

/**
 * 定期更新チェック実行イベント
 */
public class EventPeriodicUpdateChecked extends CustomEvent {

    /**
     * コンストラクタ
     */
    public EventPeriodicUpdateChecked() {
        super(eventName());
    }

    /**
     * イベント名を生成する
     */
    private static String eventName() {
        // The seed only picks which string goes into decode with key 10, and the result becomes
        // the event name.
        int seed = StringDecoder.nextSeed();
        return StringDecoder.decode(10,
                seed * 3 % seed != 0 ? StringDecoder.decode(81, "")
                : "");
    }
}
