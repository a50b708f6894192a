/*
 * Tracks a set of items and calls onCompleteDeleteItems once every item is done. Items are added
 * first; start then freezes the list, stores the callback and starts each item. An item that
 * finishes on the spot marks itself done at once, while an asynchronous one calls complete later.
 * Each markDone rechecks all items under the manager's lock. close stops further completion
 * reports and calls onAnimationsFinished instead.
 */
package com.ixvano.android.applicationmanager.util;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 非同期処理の完了をまとめて通知するタスク群
 **/
public final class AsyncCompleteManager {

    private List items;
    private CompletedCallBack callback;
    private boolean closed=false;

    /**
     * 通知受領するタスク完了数をまとめるクラス
     */
    public AsyncCompleteManager() {
        items = new LinkedList();
    }

    /**
     * 完了通知を受け取るItemを登録する
     * @param item 完了通知を受け取るアイテム 
     */
    public final synchronized void addItem(Item item){
        Item.attach(item,this);
        items.add(item);
    }

    /**
     * コールバックを設定し、各アイテムの完了確認を開始する
     */
    public final synchronized void start(CompletedCallBack completedCallBack) {
        int step;
        if (Integer.parseInt("0") != 0) {
            step = 8;
        } else {
            // After this the list is read-only, so addItem called after start throws
            // UnsupportedOperationException.
            items=Collections.unmodifiableList(items);
            step = 2;
        }
        if (step != 0) {
            callback = completedCallBack;
        }
        // An empty list reports completion immediately, since no item would ever trigger
        // tryComplete.
        if (items.size() == 0) {
            callback.onCompleteDeleteItems(items);
        }
        // Runs inside this synchronized method, and markDone locks the same manager, which the
        // reentrant monitor allows. As a result, the last item to finish synchronously completes
        // the whole set before start returns.
        for (Item item:(List<Item>) items){
            Item.checkCompletion(item);
        }
    }

    /**
     * 完了したかを確認して完了なら完了通知を出す
     */
    private synchronized boolean tryComplete() {
        if(closed){
            return false;
        }
        boolean completed = true;
        for (Item item : (List<Item>) items) {
            if (!Item.isDone(item)) {
                completed = false;
                break;
            }
        }
        if (completed) {
            if (callback!=null){
                callback.onCompleteDeleteItems(items);
            }
            // Dropping the callback makes the report happen only once; later markDone calls find
            // it null.
            callback=null;
            return true;
        }
        return false;
    }

    /** Same as {@link #addItem(Item)}. */
    public final void add(Item item) { addItem(item); }

    /** Same as {@link #close()}. */
    public final void cancel() { close(); }

    public final synchronized void close(){
        // Once closed, tryComplete returns false, so completion is no longer reported.
        closed=true;
        if (callback!=null){
            callback.onAnimationsFinished(items);
        }
    }

    /**
     * 非同期処理を含む可能性があるアイテム
     */
    public static abstract class Item {

        private boolean done = false;
        private AsyncCompleteManager manager;

        /**
         * Itemの処理を開始する
         *
         * 非同期処理を発生させたならtrue
         * その場で処理を終えたならfalseを返す
         * @return 非同期処理の有無
         */
        protected abstract boolean startItemAnimation();

        /**
         * 完了を記録し、全体の完了を確認する
         */
        protected void complete() {
            markDone();
        }

        protected void markDone() {
            // Same monitor as the manager's synchronized methods, so setting done and the all-done
            // check happen atomically with respect to start, tryComplete and close.
            synchronized (manager) {
                done = true;
                notifyIfComplete(manager);
            }

        }

        /**
         * 非同期処理がなければその場で完了とする
         */
        private void checkAndComplete() {
            // manager is set only through addItem, so starting an item that was never added throws
            // here.
            if (manager == null) {
                throw new IllegalStateException();
            } else {
                if (!startItemAnimation()) {
                    markDone();
                }
            }
        }

        static boolean isDone(Item item) {
            return item.done;
        }

        static void attach(Item item, AsyncCompleteManager manager) {
            item.manager = manager;
        }

        static void checkCompletion(Item item) {
            item.checkAndComplete();
        }


    }



    static boolean notifyIfComplete(AsyncCompleteManager manager) {
        return manager.tryComplete();
    }



}
