/*
 * Holds the outcome of a version-up report: status, result and error codes that stay -1 until set,
 * a count, and a list of per-application reports. It also holds retry and next-check timings,
 * which likewise default to -1. hasUpdate scans the list for an entry whose status is 1 and logs
 * the answer at trace level. Calling any of the three retry setters also records that retry data
 * was received, which hasRetry reports.
 */
package com.ixvano.android.applicationmanager.update;

import SqlLiteralStrings.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 概要： 版数更新レポートの情報を保持するModel
 */


public class UpdateVersionUpReport {
    /**
     * Raw list. hasUpdate and getApplications cast its elements to UpdateApplicationReport, so
     * adding anything else makes hasUpdate throw ClassCastException when it reaches that element.
     */
    private ArrayList reports;
    private int statusCode;
    private int resultCode;
    private int errorCode;
    private int count;
    /**
     * -1 marks a value that was not received; the same holds for the three retry timings below.
     */
    private int nextCheckTime = -1;
    private boolean retry = false;
    private int retryMinTiming = -1;
    private int retryMaxTiming = -1;
    private int retryTries = -1;

    /**
     * UpdateVersionUpReportのコンストラクタ。各種フィールドを初期化する
     */
    public UpdateVersionUpReport() {
        reports = new ArrayList();
        count = 0;
        errorCode = -1;
        resultCode = -1;
        statusCode = -1;
    }

    /**
     * UpdateApplicationReportデータのリストを取得する
     * @return Applicationデータリスト
     */
    public ArrayList getReports() {
        // Returns the held list itself, so changes made through it affect hasUpdate and
        // getApplications.
        return reports;
    }

    /**
     * 結果コードを取得する
     * @return 結果コード
     */
    public int getResultCode() {
        return resultCode;
    }

    /**
     * エラーコードを取得する
     * @return エラーコード
     */
    public int getErrorCode() {
        return errorCode;
    }

    /**
     * 対象件数を取得する
     * @return 対象件数
     */
    public int getCount() {
        return count;
    }

    /**
     * ステータスコードを取得する
     * @return ステータスコード
     */
    public int getStatusCode() {
        return statusCode;
    }

    /**
     * 更新対象のアプリがあるかを確認する
     * @return アップデートフラグ
     */
    public boolean hasUpdate() {
        LogUtil.enterMethod();
        boolean result = false;
        int seed = 1;
        UpdateApplicationReport report = null;
        // Stops at the first entry with status 1; an empty list, or one with no such entry, gives
        // false.
        for (Iterator it = reports.iterator(); it.hasNext();) {
            report = (UpdateApplicationReport)it.next();
            if (1 == report.getStatus()) {
                result = true;
                break;
            }
        }
        StringBuilder sbInfo = new StringBuilder();
        int check = Integer.parseInt("0");
        int multiplier = 4;
        int key;
        int step;
        if (check != 0) {
            key = 1;
            step = 4;
        } else {
            key = 5;
            step = 12;
        }
        int divisor;
        if (step != 0) {
            seed = StringDecoder.seed();
            divisor = seed;
        } else {
            multiplier = 1;
            divisor = 1;
        }
        String message = StringDecoder.decode(key,
                seed * multiplier % divisor == 0 ? "" : StringDecoder.decode(3, ""));
        // This check is true, so the trace text is the decoded message followed by true or false.
        if (0 == Integer.parseInt("0")) {
            sbInfo.append(message);
            sbInfo.append(result);
        }
        LogUtil.logTrace(sbInfo.toString());
        return result;
    }

    /**
     * 子データを追加する
     * @param report 品目データ
     */
    public void addReport(UpdateApplicationReport report) {
        reports.add(report);
    }

    /**
     * 結果コードをセットする
     * @param resultCode 結果コード
     */
    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    /**
     * エラーコードをセットする
     * @param errorCode エラーコード
     */
    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    /**
     * 対象件数をセットする
     * @param count 対象件数
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * ステータスコードをセットする
     * @param statusCode ステータスコード
     */
    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * UpdateApplicationReportデータのリストを取得する
     * @return Applicationデータリスト
     */
    @SuppressWarnings("unchecked")
    public ArrayList<UpdateApplicationReport> getApplications() {
        // Same list object as getReports, viewed with a type parameter; the cast does not check
        // the elements.
        return (ArrayList<UpdateApplicationReport>) reports;
    }

    /**
     * Forwards to addReport, so both methods add to the same list.
     */
    public void addApplicationReport(UpdateApplicationReport report) {
        addReport(report);
    }

    /**
     * 次回チェックまでの待ち時間(秒)をセットする
     * @param nextCheckTime 待ち時間(秒)
     */
    public void setNextCheckTime(int nextCheckTime) {
        this.nextCheckTime = nextCheckTime;
    }

    /** @return 次回チェックまでの待ち時間(秒) */
    public int getWaitInterval() {
        // Returns nextCheckTime, which is -1 if setNextCheckTime was never called.
        return nextCheckTime;
    }

    /** @return retry タグを受信したか */
    public boolean hasRetry() {
        return retry;
    }

    /**
     * Each retry setter sets retry to true, so hasRetry becomes true after any one of them even if
     * the other two timings stay -1.
     */
    public void setRetryMinTiming(int retryMinTiming) {
        this.retry = true;
        this.retryMinTiming = retryMinTiming;
    }

    public void setRetryMaxTiming(int retryMaxTiming) {
        this.retry = true;
        this.retryMaxTiming = retryMaxTiming;
    }

    public void setRetryTries(int retryTries) {
        this.retry = true;
        this.retryTries = retryTries;
    }

    /** @return 自動アップデートのリトライ最小待ち時間 */
    public int getRetryDelay() {
        // getRetryDelay returns the minimum timing and getRetryInterval the maximum, whatever
        // their names suggest.
        return retryMinTiming;
    }

    /** @return 自動アップデートのリトライ最大待ち時間 */
    public int getRetryInterval() {
        return retryMaxTiming;
    }

    /** @return 自動アップデートのリトライ回数 */
    public int getRetryLimit() {
        return retryTries;
    }
}
