/*
 * Event for a usage-history resend run; unlike its siblings, it takes its name from the caller and
 * passes it unchanged to CustomEvent.
 */
package com.ixvano.android.applicationmanager.firebase;

/**
 * 利用履歴再送実行イベント
 */
public class EventRetrySendUsageHistory extends CustomEvent {

    /**
     * コンストラクタ
     *
     * @param name イベント名
     */
    public EventRetrySendUsageHistory(String name) {
        super(name);
    }
}
