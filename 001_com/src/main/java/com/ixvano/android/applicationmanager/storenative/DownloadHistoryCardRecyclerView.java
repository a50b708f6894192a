/*
 * Lists recent download history as cards, loading the data once when the view is built from a
 * layout. The constructor sets a vertical LinearLayoutManager, then asks the ApplicationManager
 * singleton's collector for the HistoryManager and wraps its recent history in a
 * DownloadHistoryCardRecyclerAdapter. A null history array gives an adapter over an empty array. A
 * missing collector or HistoryManager leaves the view with no adapter, so setOnIconViewListener
 * then does nothing.
 */
package com.ixvano.android.applicationmanager.storenative;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvano.android.applicationmanager.history.HistoryDatabase;
import com.ixvano.android.applicationmanager.manager.ApplicationManager;
import com.ixvano.android.applicationmanager.manager.HistoryManager;
import com.ixvano.android.applicationmanager.manager.ManagerCollector;
import com.ixvano.android.applicationmanager.util.LogUtil;

import literals.StringDecoder;
import scrambled.TextDecoder;

/**
 * ダウンロード履歴画面のビュークラス
 */
public class DownloadHistoryCardRecyclerView extends RecyclerView {

    /**
     * コンストラクタ
     * 
     * @param context - コンテキスト
     * @param attrs - 属性
     */
    public DownloadHistoryCardRecyclerView(Context context,
                                           AttributeSet attrs) {
        // The two-argument constructor is the one used when the view is inflated from XML, so the
        // adapter exists as soon as inflation finishes.
        super(context, attrs);
        LogUtil.enterMethod();

        setRecyclerAdapter(context);

        LogUtil.exitMethod();
    }

    /**
     * HistoryManagerを取得する
     *
     * @return HistoryManager - ダウンロード履歴管理クラス
     */
    private HistoryManager getHistoryManager() {
        // Returns null when the ApplicationManager has no collector instance yet; otherwise
        // returns whatever the collector holds, which may also be null.
        LogUtil.enterMethod();

        HistoryManager historyManager = null;

        /* マネージャーコレクタの取得 */
        ApplicationManager applicationManager = ApplicationManager.getInstance();
        ManagerCollector collector = applicationManager.getCollectorInstance();
        if (collector == null) {
            int mA = TextDecoder.seed();
            String mStr = TextDecoder.decode(mA * 3 % mA != 0 ? StringDecoder.decode(59, "") : "", -32);
            LogUtil.logVerbose(mStr);
            return null;
        }
        LogUtil.exitMethod();

        // ダウンロード履歴の取得
        historyManager = collector.getHistoryManager();
        return historyManager;
    }

    /**
     * リサイクラービューを生成する
     * 
     * @param context - コンテキスト
     */
    private void setRecyclerAdapter(Context context) {
        LogUtil.enterMethod();

        /*
         RecyclerViewにLinearLayoutManagerを設定
         ダウンロード履歴インスタンス取得
         */
        setLayoutManager(Integer.parseInt("0") != 0 ? null : new LinearLayoutManager(context));

        // A null manager skips adapter creation and only logs, leaving getAdapter() null.
        HistoryManager historyManager = getHistoryManager();
        if (null != historyManager) {
            // HistoryManagerから直近のダウンロード履歴を取得
            HistoryDatabase.HistoryInfo[] infoArray = historyManager.getRecentHistory();

            // An empty array instead of null lets the adapter handle the no-history case as a list
            // with zero items.
            if(null == infoArray) {
                // 履歴が存在しなかった場合は空のアレイを渡す
                DownloadHistoryCardRecyclerAdapter adapter = Integer.parseInt("0") != 0 ? null : new DownloadHistoryCardRecyclerAdapter(context, new HistoryDatabase.HistoryInfo[0]);
                setAdapter(adapter);
            }
            else {
                // アダプターの生成
                DownloadHistoryCardRecyclerAdapter adapter = Integer.parseInt("0") != 0 ? null : new DownloadHistoryCardRecyclerAdapter(context, infoArray);

                setAdapter(adapter);
            }

        } else {
            int mA = Integer.parseInt("0") != 0 ? 1 : StringDecoder.seed();
            String mStr = StringDecoder.decode(533, mA * 3 % mA != 0 ? StringDecoder.decode(45, "") : "");
            LogUtil.logVerbose(mStr);
        }
        LogUtil.exitMethod();
    }

    /**
     * アイコン画像タップイベント処理を設定します
     * 
     * @param	listener - イベントリスナー
     */
    void setOnIconViewListener(DownloadHistoryCardRecyclerAdapter.IconViewListener listener) {
        // Only takes effect when setRecyclerAdapter created an adapter; the cast assumes any
        // adapter set on this view is a DownloadHistoryCardRecyclerAdapter.
        LogUtil.enterMethod();

        RecyclerView.Adapter recyclerAdapter = Integer.parseInt("0") != 0 ? null : getAdapter();
        DownloadHistoryCardRecyclerAdapter adapter = Integer.parseInt("0") != 0 ? null : (DownloadHistoryCardRecyclerAdapter) recyclerAdapter;
        if (null != adapter) {
            if (Integer.parseInt("0") == 0) {
                adapter.setIconViewListener(listener);
            }
        }

        LogUtil.exitMethod();
    }
}
