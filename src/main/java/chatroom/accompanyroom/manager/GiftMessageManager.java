/*
 * Singleton that sends each gift to every registered bulletin and keeps any gift a bulletin
 * neither refused nor accepted in a pending map. Bulletin calls run on the main thread, and
 * inserts into the map run on a private work thread. nextGift, which MagicFingerBulletin.dismiss
 * calls, removes the first pending gift. The pendingGifts monitor guards both the map and the
 * bulletin list.
 */
package chatroom.accompanyroom.manager;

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
     * TreeMap orders gifts by natural ordering, so GiftMessageBulletin must be comparable. A gift
     * that compares equal to a pending one replaces its entry, and polling takes the lowest key.
     */
    private final Map<GiftMessageBulletin, GiftCountEntry> pendingGifts = new TreeMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler workHandler;
    private List<MagicFingerBulletin<T>> bulletinGroups;


    public GiftMessageManager() {
        // The work thread is started during construction, so workHandler can accept posts right
        // away.
        HandlerThread workThread = new HandlerThread("work_thread", Thread.MAX_PRIORITY);
        workThread.start();
        workHandler = new Handler(workThread.getLooper());
        bulletinGroups = new ArrayList<>();
    }

    private void dispatchGift(Map<GiftMessageBulletin, GiftCountEntry> pendingGifts, Handler workHandler, MagicFingerBulletin<T> bulletin, GiftMessageBulletin gift) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // shouldRefuse is checked first. The gift is queued only when the bulletin neither
                // refuses nor accepts it, and the insert is posted to the work thread instead of
                // running on the main thread.
                if (!bulletin.shouldRefuse(gift) && !bulletin.shouldAccept(gift)) {
                    workHandler.post(createPutRunnable(pendingGifts, bulletin, gift));
                }
            }
        });
    }

    private Runnable createPutRunnable(Map<GiftMessageBulletin, GiftCountEntry> pendingGifts, final MagicFingerBulletin<T> bulletin, final GiftMessageBulletin gift) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (pendingGifts) {
                    // The entry keeps only the product id and the count; the gift itself is the
                    // key.
                    pendingGifts.put(gift, new GiftCountEntry(gift.getProductId(), gift.getCount()));
                }
            }
        };
    }

    private GiftMessageBulletin pollGift(Map<GiftMessageBulletin, GiftCountEntry> pendingGifts) {
        Iterator<Map.Entry<GiftMessageBulletin, GiftCountEntry>> iterator = pendingGifts.entrySet().iterator();
        GiftMessageBulletin gift = null;
        // The first entry from the TreeMap iterator has the smallest key; an empty map returns
        // null.
        if (iterator.hasNext()) {
            Map.Entry<GiftMessageBulletin, GiftCountEntry> entry = iterator.next();
            gift = entry.getKey();
            iterator.remove();
        }
        return gift;
    }

    private static class InstanceHolder {
        private static final GiftMessageManager INSTANCE = new GiftMessageManager();
    }

    public static GiftMessageManager getInstance() {
        return InstanceHolder.INSTANCE;
    }


    public void dispatchToGroups(GiftMessageBulletin gift) {
        synchronized (pendingGifts) {
            // The lock covers only the walk over the list; the bulletin calls run later on the
            // main thread.
            if (!bulletinGroups.isEmpty()) {
                for (MagicFingerBulletin<T> bulletin : bulletinGroups) {
                    dispatchGift(pendingGifts, workHandler, bulletin, gift);
                }
            }
        }
    }


    public void registerGroup(T magicFingerBulletinGroup) {

        LogUtil.d("GiftMessageManager", "registerGroupData: publicBulletinGroup  " + magicFingerBulletinGroup);

        // Registering drops every callback still queued on this manager's two handlers and all
        // pending gifts, so earlier work never reaches the new group. Callbacks on each bulletin's
        // own handler are not affected.
        mainHandler.removeCallbacksAndMessages(null);
        workHandler.removeCallbacksAndMessages(null);
        synchronized (pendingGifts) {
            pendingGifts.clear();
            // Each group is wrapped with a new main-thread handler, at most 2 visible items and a
            // display time of 5000 ms.
            bulletinGroups.add(new MagicFingerBulletin<>(magicFingerBulletinGroup, new Handler(Looper.getMainLooper()), 2, 5000));
        }
    }

    public GiftMessageBulletin nextGift() {
        synchronized (pendingGifts) {
            return pollGift(pendingGifts);
        }
    }

    public void unregisterGroup(T magicFingerBulletinGroup) {
        LogUtil.d("GiftMessageManager", "unregister: TAG  " + "GiftMessageManager");
        synchronized (pendingGifts) {
            Iterator<MagicFingerBulletin<T>> iterator = bulletinGroups.iterator();
            while (iterator.hasNext()) {
                MagicFingerBulletin<T> bulletin = iterator.next();
                // Matching is by reference, and every bulletin wrapping this container is removed.
                if (bulletin.getContainer() == magicFingerBulletinGroup) {
                    LogUtil.d("GiftMessageManager", "unregister: publicBulletin  " + magicFingerBulletinGroup);
                    iterator.remove();
                }
            }
        }
    }
}
