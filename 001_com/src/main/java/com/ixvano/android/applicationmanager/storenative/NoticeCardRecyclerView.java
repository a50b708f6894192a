/*
 * A RecyclerView that, as soon as it is constructed from a Context and an AttributeSet, lays out
 * notice cards vertically using rows read from the AnnounceDatabase singleton.
 * Utils.isFeatureEnabled decides whether queryAll is called with true or false, and the rows go
 * straight into a new NoticeCardRecyclerAdapter.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import codec.StringDecoder;
import cipher.TextDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;
import com.ixvano.android.applicationmanager.util.Utils;

/**
 * <pre>
 * RecyclerViewを使用して、カードを表示する
 * </pre>
 */
public class NoticeCardRecyclerView extends RecyclerView {

    /**
     * コンストラクタ
     *
     * @param context コンテキスト
     * @param attrs   AttributeSet
     */
    public NoticeCardRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LogUtil.methodStart();
        // Filling the adapter inside the constructor means the list is populated on inflation,
        // with no separate setup call.
        setRecyclerAdapter(context);
        LogUtil.methodEnd();
    }

    /**
     * カード表示に使用するAdapter設定メソッド
     *
     * @param context コンテキスト
     */
    public void setRecyclerAdapter(Context context) {
        // Calling this again rebuilds the list: each call installs a new layout manager and an
        // adapter filled by a fresh query.
        LogUtil.methodStart();
        int parsed = Integer.parseInt("0");
        AnnounceDatabase database = null;
        int step;
        LinearLayoutManager manager;
        // Integer.parseInt("0") is 0, so the manager is built, step becomes 5, and the database is
        // fetched before any query.
        if (parsed != 0) {
            step = 10;
            manager = null;
        } else {
            manager = new LinearLayoutManager(context);
            step = 5;
        }
        if (step != 0) {
            setLayoutManager(manager);
            database = AnnounceDatabase.getInstance(context);
        }
        boolean enabled = Utils.isFeatureEnabled(context);
        int seed = 1;
        AnnounceDatabase.AnnounceDbRow[] dbRows;
        // The queryAll argument equals the feature flag: disabled passes false and enabled passes
        // true. Apart from that, the branches differ only in the debug text they log.
        if (!enabled) {
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                seed = StringDecoder.seed();
                key = -60;
                divisor = seed;
            }
            LogUtil.debug(StringDecoder.decode(key, seed * 3 % divisor == 0 ? "" : TextDecoder.decode("", 15)));
            dbRows = database.queryAll(false);
        } else {
            int enabledSeed;
            int divisor;
            int key;
            if (Integer.parseInt("0") != 0) {
                enabledSeed = 1;
                divisor = 1;
                key = 1;
            } else {
                enabledSeed = StringDecoder.seed();
                key = 89;
                divisor = enabledSeed;
            }
            LogUtil.debug(StringDecoder.decode(key,
                    enabledSeed * 2 % divisor != 0 ? TextDecoder.decode("", 119) : ""));
            dbRows = database.queryAll(true);
        }

        // The adapter receives the array exactly as queryAll returned it.
        setAdapter(new NoticeCardRecyclerAdapter(context, dbRows));
        LogUtil.methodEnd();
    }
}
