/*
 * Event for starting a recommended app; the static eventName builds its name before the
 * CustomEvent constructor runs.
 */
package com.ixvano.android.applicationmanager.firebase;

import MiscLiteralStrings.StringDecoder;

/**
 * おすすめアプリ起動のイベント
 */
public class EventRecommendAppStart extends CustomEvent{

    /**
     * コンストラクタ
     */
    public EventRecommendAppStart() {
        super(eventName());
    }

    /**
     * イベント名を生成する
     */
    private static String eventName() {
        int seed = StringDecoder.nextSeed();
        // The seed test picks the input string, which is then decoded with key 2 to give the event
        // name.
        return StringDecoder.decode(seed * 2 % seed == 0 ? "" : SqlLiteralStrings.StringDecoder.decode(60, ""), 2);
    }
}
