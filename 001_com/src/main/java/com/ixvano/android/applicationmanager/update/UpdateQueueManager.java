package com.ixvano.android.applicationmanager.update;

import strings.TextDecoder;

import codec.StringDecoder;

import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.ArrayList;

/**
 * <p>
 * This class is used to add or remove items from the update queue. The
 * operations that change the queue are synchronized. The update queue
 * can be paused and resumed.
 */
public final class UpdateQueueManager {

    private final Object lock = new Object();
    private boolean paused = false;
    private boolean waiting = false;
    private ArrayList queue = null;

    public UpdateQueueManager() {

        queue = new ArrayList();
    }

    /**
     * This method is used to add an entry into the queue.
     * @param updateItem It contains a request for a single application update.
     * @return Returns true if the update item is added to the queue. Otherwise
     * false, when an empty item equal to it is already queued.
     */
    public boolean enqueue(UpdateItem updateItem) {

        LogUtil.enterMethod();

        boolean added;

        // lock the list.
        synchronized (queue) {

            if (!updateItem.isEmpty()) {
                // Store all the update items.
                queue.add(updateItem);
                added = true;
            } else {
                // skip the item if the queue contains a matching one.
                if (!queue.contains(updateItem)) {
                    queue.add(updateItem);
                    added = true;
                } else {
                    LogUtil.logInfo(TextDecoder.decode("", 819));
                    added = false;
                }
            }
        }

        LogUtil.exitMethod();
        return added;
    }

    /**
     * This method is used to remove the head of the entry from the queue.
     */
    public void dequeue() {

        LogUtil.enterMethod();
        synchronized (queue) {
            if (!queue.isEmpty()) {
                queue.remove(0);
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * This method is used to get the head of the queue.
     * @return It returns the head element of the queue. It returns null if
     * the queue is empty.
     */
    public UpdateItem peek() {
        // get the head of the queue.
        UpdateItem item = null;
        if (!queue.isEmpty()) {
            item = (UpdateItem)queue.get(0);
        }
        return item;
    }

    /**
     * This method is used to pause the update queue. It sets the
     * internal flag to pause the update queue updates. If the queue
     * is already paused, it waits until the queue is resumed.
     */
    public void pause() {
        LogUtil.enterMethod();
        synchronized (lock) {
            if (paused) {
                LogUtil.logInfo(TextDecoder.decode("", 115));
                try {
                    LogUtil.logInfo(TextDecoder.decode("", 172));
                    waiting = true;
                    // a resume lets one waiter in; it pauses the queue again only when no
                    // other caller paused it first
                    while (paused) {
                        lock.wait();
                    }
                    paused = true;
                    LogUtil.logInfo(TextDecoder.decode("", 6));
                } catch (InterruptedException e) {
                    LogUtil.logMessage(TextDecoder.decode("", -41));
                }
            } else {
                LogUtil.logInfo(TextDecoder.decode("", 5));
                paused = true;
            }
        }
        LogUtil.exitMethod();
    }

    /**
     * This method is used to resume the update queue. It clears the
     * internal flag and wakes up a waiting caller of pause.
     */
    public void resume() {
        LogUtil.enterMethod();
        synchronized (lock) {
            if (paused) {
                LogUtil.logInfo(StringDecoder.decode(29, ""));
                waiting = false;
                lock.notify();
                paused = false;
            }
        }
        LogUtil.exitMethod();
    }

}
