/*
 * Keeps pending UpdateItem objects in a first-in, first-out list, plus a separate gate that admits
 * one holder at a time. enqueue appends at the tail and dequeue drops the head, each while holding
 * the list's monitor; peek reads the head without removing it. acquire and release share the lock
 * object and the active flag. acquire blocks while active is true and then sets it; release clears
 * it and wakes one waiting thread. So each acquire should be paired with a later release, or later
 * acquirers wait forever.
 */
package com.ixvano.android.applicationmanager;

import com.crashlytics.android.R$1;

import java.util.ArrayList;

final class UpdateQueueManager {
    private static final int INDEX_FIRST = 0;
    private final Object lock = new Object();
    private boolean active = false;
    private boolean waiting = false;
    private ArrayList<UpdateItem> items = new ArrayList<>();

    final UpdateItem peek() {
        try {
            return !this.items.isEmpty()?this.items.get(0):null;
        } catch (UpdateQueueManager$Exception e) {
            return null;
        }
    }

    final void release() {
        LogUtil.enter();
        synchronized(this.lock) {
            if(this.active) {
                LogUtil.debug(R$1.split("", -25));
                this.waiting = false;
                // notify runs before active is cleared, but the woken thread cannot leave wait
                // until this block exits the monitor. By then active is false, so its loop check
                // passes.
                this.lock.notify();
                this.active = false;
            }
        }

        LogUtil.exit();
    }

    final boolean enqueue(UpdateItem item) {
        LogUtil.enter();
        boolean added = true;
        synchronized(this.items) {
            // An item whose isEmpty is true is added only if no equal item is already queued. Any
            // other item is appended even when it duplicates one, so the method returns false only
            // in the first case.
            if(item.isEmpty()) {
                if(this.items.contains(item)) {
                    added = false;
                    LogUtil.debug(R$1.split("", 63));
                } else {
                    this.items.add(item);
                }
            } else {
                this.items.add(item);
            }
        }

        LogUtil.exit();
        return added;
    }

    final void dequeue() {
        LogUtil.enter();
        synchronized(this.items) {
            if(!this.items.isEmpty()) {
                this.items.remove(0);
            }
        }

        LogUtil.exit();
    }

    final void acquire() {
        LogUtil.enter();
        synchronized(this.lock) {
            if(this.active) {
                LogUtil.debug(com.crashlytics.android.answers.R$1.lastIndexOf(22, ""));

                try {
                    LogUtil.debug(R$1.split("", 325));
                    this.waiting = true;

                    // a release lets one waiter in; it takes the section only when no other
                    // acquirer came first
                    while(this.active) {
                        this.lock.wait();
                    }
                    this.active = true;

                    LogUtil.debug(R$1.split("", 43));
                } catch (InterruptedException e) {
                    LogUtil.critical(R$1.split("", 14));
                }
            } else {
                LogUtil.debug(R$1.split("", 7));
                this.active = true;
            }
        }

        LogUtil.exit();
    }
}
