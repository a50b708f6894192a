/*
 * Runs a queue of drop animations on list rows, one at a time. addItemAndAnimate queues an entry
 * and, when nothing is animating, starts the first queued entry that has a view. When that
 * animation ends, the callback clears current, hides the row and tells the ItemDeleteListener. The
 * manager never starts the next entry by itself: the owner must pass fresh row views through
 * updateItemView and then call startPendingAnimation. The instance monitor guards pending, current
 * and firstItemType.
 */
package com.ixvano.android.applicationmanager.animation;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ixvano.android.applicationmanager.R;
import com.ixvano.android.applicationmanager.util.LogUtil;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Animates list rows out one after the other (installed or deleted items). When a row's animation
 * ends, the listener removes the row; the next queued row starts once the list has laid its rows
 * out again and handed the new row views in through {@link #updateItemView}.
 */
public class InstalledAnimationManager {

    /** Told when a row's animation has ended, so the row can be removed. */
    public interface ItemDeleteListener {
        void onItemDeleted(View view, Object param, int type);
    }

    /**
     * One queued row. The view field is mutable because rows are rebound after each removal, and
     * id is the key that updateItemView matches against.
     */
    private static final class Entry {
        final String id;
        View view;
        final int type;
        final Object param;

        Entry(String id, View view, int type, Object param) {
            this.id = id;
            this.view = view;
            this.type = type;
            this.param = param;
        }
    }

    private final Context context;
    private final ItemDeleteListener listener;
    private final LinkedList<Entry> pending = new LinkedList<>();
    private Entry current;
    /**
     * Type of the first row queued, with -1 meaning none. It is set once and kept until
     * resetFirstItemView, even across reset.
     */
    private int firstItemType = -1;

    public InstalledAnimationManager(Context context, ItemDeleteListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** Queues the row and starts its animation at once when no other row is animating. */
    public synchronized void addItemAndAnimate(String id, View view, int type, Object param) {
        pending.add(new Entry(id, view, type, param));
        // Only the first add after a resetFirstItemView records its type; later adds leave it
        // unchanged.
        if (firstItemType == -1) {
            firstItemType = type;
        }
        if (current == null) {
            startPendingAnimation();
        }
    }

    /** Hands in the row view now showing the item with this id. */
    public synchronized void updateItemView(String id, View view) {
        for (Entry entry : pending) {
            // Every entry with a matching id is updated, so duplicates of the same id all get the
            // new view; entries with a null id never match.
            if (entry.id != null && entry.id.equals(id)) {
                entry.view = view;
            }
        }
    }

    /** @return whether a queued row's animation was started */
    public synchronized boolean startPendingAnimation() {
        // Keeps at most one animation running at a time.
        if (current != null) {
            return false;
        }
        Iterator<Entry> it = pending.iterator();
        while (it.hasNext()) {
            final Entry entry = it.next();
            // Entries are removed before the null check, so an entry without a view is dropped for
            // good. For example, a queue of [A without a view, B with a view] starts B and leaves
            // the queue empty.
            it.remove();
            if (entry.view == null) {
                continue;
            }
            current = entry;
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.list_item_drop);
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation a) {
                }

                @Override
                public void onAnimationEnd(Animation a) {
                    synchronized (InstalledAnimationManager.this) {
                        // After a reset, or once another entry is current, a late callback finds a
                        // different current and returns without reporting a deletion.
                        if (current != entry) {
                            return;
                        }
                        current = null;
                    }
                    // Runs after the lock is released. Because current is already null, a listener
                    // that calls startPendingAnimation can start the next row.
                    entry.view.setVisibility(View.INVISIBLE);
                    listener.onItemDeleted(entry.view, entry.param, entry.type);
                }

                @Override
                public void onAnimationRepeat(Animation a) {
                }
            });
            entry.view.startAnimation(animation);
            return true;
        }
        return false;
    }

    /** @return whether a row is animating or waiting for its turn */
    public synchronized boolean isBusy() {
        return current != null || !pending.isEmpty();
    }

    public synchronized boolean isAnimating() {
        return current != null;
    }

    public synchronized boolean isPending() {
        return !pending.isEmpty();
    }

    /** Stops the running animation and forgets the queued rows; no row is reported deleted. */
    public synchronized void reset() {
        LogUtil.logInfo("animations reset: " + pending.size() + " queued");
        if (current != null && current.view != null) {
            // Stops the running row's animation; any end callback that follows finds current
            // cleared and does nothing.
            current.view.clearAnimation();
        }
        current = null;
        pending.clear();
    }

    public void clear() {
        reset();
    }

    public void finishAnimation() {
        reset();
    }

    /** @return the type of the first row animated since the last reset of it, -1 for none */
    public synchronized int getFirstItemPosition() {
        return firstItemType;
    }

    public synchronized void resetFirstItemView() {
        firstItemType = -1;
    }
}
