/*
 * Keeps a per-content history in a HistoryDatabase behind one shared instance. init takes the
 * Context from a ManagerCollector, opens the database and sets the initialized flag, while release
 * only clears that flag. Each query and write checks the flag first; when it is false it logs a
 * message and returns null or nothing. addHistory, reached from outside through addUpdateHistory,
 * stamps an entry with the current time formatted by CommonUtil.formatDate2. It inserts a new
 * record when hasHistory finds no match for the content ID and updates the existing one otherwise.
 * A failed database write is logged verbosely with the content ID appended.
 */
package com.ixvano.android.applicationmanager.manager;

import android.content.Context;

import com.ixvano.android.applicationmanager.history.HistoryDatabase;
import com.ixvano.android.applicationmanager.util.CommonUtil;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.Date;

import stringcodec.StringDecoder;
import textcodec.TextDecoder;

/**
 * History管理クラス
 */
public final class HistoryManager {
    /** 最大登録数 */
    private static final int MAX_HISTORY_COUNT = 100;

    /**
     * シングルトンオブジェクト
     */
    private static final HistoryManager instance = new HistoryManager();

    /** History保存用DB */
    private HistoryDatabase database = null;

    /** 初期化済みフラグ */
    private boolean initialized = false;

    /**
     * シングルトンオブジェクト取得メソッド
     *
     * @return シングルトンオブジェクト
     */
    public static HistoryManager getInstance() {
        // The instance is created eagerly, but every query returns nothing useful until init has
        // run.
        return instance;
    }

    /**
     * コンストラクタ
     */
    private HistoryManager() {}

    /**
     * 引数.srcのHistory(contentId)有無
     *
     * @param src コンテントID
     * @return boolean true: あり false: なし
     */
    private boolean hasHistory(String src) {
        // Before init, or after release, this reports no history and does not touch the database
        // field.
        if(!initialized) {
            // For a non-zero seed whose doubled value does not overflow, seed * 2 % seed is 0, so
            // the empty string goes to TextDecoder.decode; a zero seed would throw
            // ArithmeticException.
            int seed = TextDecoder.seed();
            LogUtil.logMessage(TextDecoder.decode(seed * 2 % seed != 0 ? StringDecoder.decode(73, "") : "", 975));
            return false;
        }
        if(src == null) {
            return false;
        }

        // Looks up records for this one content ID, passing -1 as the count where getRecentHistory
        // passes MAX_HISTORY_COUNT; any non-empty array counts as a match.
        HistoryDatabase.HistoryInfo[] hi = database.queryHistory(src, false, false, -1);

        //登録なし
        if (hi == null || hi.length == 0) {
            return false;
        }

        return true;
    }

    /**
     * 最近Historyを取得
     * @return History一覧
     */
    public HistoryDatabase.HistoryInfo[] getRecentHistory() {
        LogUtil.enterMethod();

        // Returns null, not an empty array, when not initialized, so callers must check for null.
        if(!initialized) {
            int seed = TextDecoder.seed();
            LogUtil.logMessage(TextDecoder.decode(seed * 3 % seed == 0 ? "" : StringDecoder.decode(16, ""), 91));
            return null;
        }
        HistoryDatabase db = database;
        Integer.parseInt("0");
        // History取得
        HistoryDatabase.HistoryInfo history[] = db.queryHistory(null, true, false, MAX_HISTORY_COUNT);

        LogUtil.exitMethod();

        return history;
    }

    /**
     * 全Historyを取得
     * @return History一覧
     */
    public HistoryDatabase.HistoryInfo[] getAllHistory() {
        LogUtil.enterMethod();
        
        // Before init this returns null. Once initialized, the query passes null as the content ID
        // and true as the third flag, because Integer.parseInt("0") == 0. It also passes -1 where
        // getRecentHistory passes the 100-entry cap.
        if(!initialized) {
            int seed = TextDecoder.seed();
            LogUtil.logMessage(TextDecoder.decode(seed * 5 % seed == 0 ? ""
                    : TextDecoder.decode("", 16), 3));
            return null;
        }
        
        // History取得
        HistoryDatabase.HistoryInfo history[] = database.queryHistory(null, true, Integer.parseInt("0") == 0, -1);

        LogUtil.exitMethod();

        return history;
    }

    /**
     * 初期化メソッド
     *
     * @param collector ManagerCollector
     */
    public void init(ManagerCollector collector) {
        // Repeated calls while initialized are ignored; after release, init runs again and fetches
        // the database anew.
        if(initialized) {
            return;
        }
        Context context;
        // Integer.parseInt("0") yields 0, so the else branch runs: the flag is set and the Context
        // is read from the collector before the database is obtained.
        if (Integer.parseInt("0") != 0) {
            context = null;
        } else {
            initialized = true;
            context = collector.getContext();
        }

        // Historyオブジェクト生成
        database = HistoryDatabase.getInstance(context);
    }

    /**
     * History登録
     *
     * @param contentId HistoryコンテントID
     * @param value HistoryValue
     */
    public void logHistoryEntry(String contentId, String value) {
        LogUtil.enterMethod();

        if(!initialized) {
            int seed = TextDecoder.seed();
            LogUtil.logMessage(TextDecoder.decode(seed * 3 % seed == 0 ? ""
                    : StringDecoder.decode(70, ""), 39));
            return;
        }
        
        // A null content ID is dropped silently, without a log.
        if(contentId == null) {
            return;
        }

        // Only when updateValue returns false is a verbose log built, made of a decoded prefix
        // followed by the content ID.
        boolean bresult = database.updateValue(contentId, value);

        if ( !bresult ) {
            StringBuilder builder = new StringBuilder();
            int seed;
            int factor;
            int divisor;
            // The else branch runs, so divisor equals the TextDecoder seed and seed * 3 % divisor
            // is 0 without overflow, leaving the message empty before decoding.
            if (Integer.parseInt("0") != 0) {
                seed = 1;
                factor = 1;
                divisor = 1;
            } else {
                seed = TextDecoder.seed();
                factor = 3;
                divisor = seed;
            }
            String message;
            if (seed * factor % divisor == 0) {
                message = "";
            } else {
                message = StringDecoder.decode(101, "");
            }
            LogUtil.logVerbose(builder.append(Integer.parseInt("0") == 0 ? TextDecoder.decode(message, 50) : message).append(contentId).toString());
        }

        LogUtil.exitMethod();
    }

    /**
     * History追加
     *
     * @param name 名称
     * @param contentId コンテントID
     * @param className クラス名
     * @param type 種別
     */
    void addHistory(String name, String contentId, String className, String type) {
        LogUtil.enterMethod();
        int factor = 4;
        int seed = 1;

        // When uninitialized, this logs and returns before the null checks or the database are
        // reached.
        if(!initialized) {
            int divisor;
            int key;
            // The else branch runs, so divisor is the StringDecoder seed and seed * 4 % divisor
            // selects the empty argument for a non-zero seed without overflow.
            if (Integer.parseInt("0") != 0) {
                divisor = 1;
                key = 1;
            } else {
                seed = StringDecoder.seed();
                key = 2565;
                divisor = seed;
            }
            LogUtil.logMessage(StringDecoder.decode(key,
                    seed * 4 % divisor == 0 ? ""
                    : StringDecoder.decode(119, "")));
            return;
        }
        
        // All four values are required; any null skips the write and logs nothing.
        if((name == null) || (contentId == null) || (className == null) || (type == null )) {
            return;
        }
        
        Date date = new Date();
        int zero = Integer.parseInt("0");
        int step = 12;
        long ldate;
        String numberText;
        int dateStep;
        // zero is 0, so ldate is the current time in milliseconds and dateStep is 12, which sends
        // the next block to CommonUtil.formatDate2.
        if (zero != 0) {
            ldate = 0L;
            numberText = "0";
            dateStep = 9;
        } else {
            ldate = date.getTime();
            numberText = "0";
            dateStep = 12;
        }

        String formatted;
        String target;
        if (dateStep != 0) {
            formatted = CommonUtil.formatDate2(ldate);
            target = "";
            numberText = "0";
        } else {
            formatted = null;
            target = null;
        }
        // numberText is "0", so replace runs with target "", which gives back the same text;
        // dateStr is therefore exactly the formatDate2 result.
        String dateStr = Integer.parseInt(numberText) == 0 ? formatted.replace(target, "") : formatted;

        // With no record yet for the content ID, a new one is inserted; otherwise the existing
        // record is overwritten with the new name, class, type and date.
        if(!hasHistory(contentId)) {

            // The same MAX_HISTORY_COUNT that getRecentHistory uses as its query count is handed
            // to the insert.
            boolean bresult = database.addHistory(name, contentId, className, type, dateStr, MAX_HISTORY_COUNT);
            if ( ! bresult ) {
                StringBuilder builder = new StringBuilder();
                int logStep;
                int key;
                // key becomes 3 and logStep 15, so divisor is the StringDecoder seed and seed * 2
                // % divisor picks the empty argument for a non-zero seed without overflow.
                if (Integer.parseInt("0") != 0) {
                    logStep = 6;
                    key = 1;
                } else {
                    key = 3;
                    logStep = 15;
                }
                int multiplier;
                int divisor;
                if (logStep != 0) {
                    seed = StringDecoder.seed();
                    multiplier = 2;
                    divisor = seed;
                } else {
                    multiplier = 1;
                    divisor = 1;
                }
                LogUtil.logVerbose(builder.append(StringDecoder.decode(key,
                        seed * multiplier % divisor != 0 ? StringDecoder.decode(17, "")
                        : "")).append(contentId).toString());
            }
        } else {
            boolean bresult = database.updateRecord(name, contentId, className, type, dateStr);
            if ( ! bresult ) {
                StringBuilder builder = new StringBuilder();
                int key;
                // key becomes 83 and step 9; with step non-zero, divisor is the seed and factor
                // keeps its starting value 4, so the empty argument is chosen under the same
                // conditions.
                if (Integer.parseInt("0") != 0) {
                    key = 1;
                } else {
                    key = 83;
                    step = 9;
                }
                int divisor;
                if (step != 0) {
                    seed = StringDecoder.seed();
                    divisor = seed;
                } else {
                    divisor = 1;
                    factor = 1;
                }
                LogUtil.logVerbose(builder.append(StringDecoder.decode(key,
                        seed * factor % divisor != 0 ? TextDecoder.decode("", 116) : ""))
                        .append(contentId).toString());
            }
        }

        LogUtil.exitMethod();
    }

    /**
     * History追加 (ダウンロード・インストール完了時)
     */
    public void addUpdateHistory(String name, String contentId, String className, String type) {
        // addHistory is package-private, so callers outside this package reach it only through
        // this method.
        addHistory(name, contentId, className, type);
    }

    /**
     * リリースメソッド
     *
     */
    public void release() {
        // Only the flag is cleared; the database reference stays and is replaced by the next init.
        if(!initialized) {
            return;
        }
        initialized = false;
    }
}
