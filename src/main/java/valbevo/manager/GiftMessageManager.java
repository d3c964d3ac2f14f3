/*
 * A process-wide singleton that fans gift messages out to the registered bulletins. Each message
 * is offered to each bulletin on the main thread. When a bulletin is full, the message goes to the
 * work thread, which stores it in pendingGifts. A bulletin that finishes a dismissal pulls the
 * first stored gift through nextGift. The lock on pendingGifts also guards the bulletins list.
 */
package valbevo.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.ViewGroup;

import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.widget.DeliveryActionListener;

import common.log.LogUtil;

import gift.model.GiftCountEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class GiftMessageManager<T extends ViewGroup & DeliveryActionListener> {
    /**
     * Ordered by the keys' natural ordering, so nextGift yields the smallest key first; a message
     * that compares equal to a stored one replaces its entry instead of adding a second.
     */
    private final Map<GiftMessageBulletin, GiftCountEntry> pendingGifts = new TreeMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    {
        // Started once when the singleton is built; its looper runs only the pending-map inserts.
        HandlerThread thread = new HandlerThread("work_thread", 10);
        thread.start();
        workHandler = new Handler(thread.getLooper());
    }
    private List<GiftBulletin<T>> bulletins = new ArrayList<>();

    private void dispatchGift(final Map<GiftMessageBulletin, GiftCountEntry> pendingMap, final Handler workHandler, final GiftBulletin<T> bulletin, final GiftMessageBulletin msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!bulletin.shouldRefuse(msg)) {
                    // A false return means the bulletin was full, so the message waits in the
                    // pending map instead.
                    if (!bulletin.shouldAccept(msg)) {
                        workHandler.post(makeInsertRunnable(pendingMap, bulletin, msg));
                    }
                }
            }
        });
    }

    private Runnable makeInsertRunnable(final Map<GiftMessageBulletin, GiftCountEntry> document, GiftBulletin<T> publicBulletin, final GiftMessageBulletin msg) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (document) {
                    document.put(msg, new GiftCountEntry(msg.getProductId(), msg.getCount()));
                }
            }
        };
    }

    /**
     * Removes and returns the first entry's key through the iterator, or returns null when the map
     * is empty; callers hold the map's lock.
     */
    private GiftMessageBulletin pollGift(Map<GiftMessageBulletin, GiftCountEntry> document) {
        GiftMessageBulletin result = null;
        Iterator<Map.Entry<GiftMessageBulletin, GiftCountEntry>> iterator = document.entrySet().iterator();
        if (iterator.hasNext()) {
            result = iterator.next().getKey();
            iterator.remove();
        }
        return result;
    }

    public static GiftMessageManager getInstance() {
        return InstanceHolder.instance;
    }

    public void dispatchToBulletins(GiftMessageBulletin msg) {
        // Holding the lock stops register and unregister from changing the list during the loop;
        // the offers themselves still run later on the main thread.
        synchronized (pendingGifts) {
            if (!bulletins.isEmpty()) {
                for (GiftBulletin<T> bulletin : bulletins) {
                    dispatchGift(pendingGifts, workHandler, bulletin, msg);
                }
            }
        }
    }

    public void registerBulletin(T publicBulletinGroup) {
        LogUtil.d3("GiftMessageManager", "registerGroupData: publicBulletinGroup  " + publicBulletinGroup);
        // Clears every queued main and work task. Because each bulletin posts its dismiss timers
        // to this same main handler, the timers of bulletins already registered are dropped too,
        // along with all pending gifts.
        mainHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        synchronized (pendingGifts) {
            pendingGifts.clear();
            // Each bulletin gets 2 slots and a display time of 2000 ms.
            bulletins.add(new GiftBulletin<T>(publicBulletinGroup, mainHandler, 2, 2000));
        }
    }

    public GiftMessageBulletin nextGift() {
        synchronized (pendingGifts) {
            return pollGift(pendingGifts);
        }
    }

    public void unregisterBulletin(T publicBulletinGroup) {
        LogUtil.d3("GiftMessageManager", "unregister: TAG  GiftMessageManager");
        synchronized (pendingGifts) {
            Iterator<GiftBulletin<T>> iterator = bulletins.iterator();
            while (iterator.hasNext()) {
                GiftBulletin<T> bulletin = iterator.next();
                // Matches by identity, so every bulletin built for this exact container is
                // removed.
                if (bulletin.getContainer() == publicBulletinGroup) {
                    LogUtil.d3("GiftMessageManager", "unregister: publicBulletin  " + publicBulletinGroup);
                    iterator.remove();
                }
            }
        }
    }

    private static class InstanceHolder {
        private static final GiftMessageManager instance = new GiftMessageManager();
    }
}
