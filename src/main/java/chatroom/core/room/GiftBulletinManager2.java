/*
 * Process-wide singleton that routes gift bulletins to every registered GiftBulletinImp. Messages
 * from the current user go to the master list and all others to the public list. Each delivery
 * runs on the main thread: it first tries to refresh an identical displayed message, then to show
 * it, and otherwise queues it from a background work thread. A bulletin calls takeBulletin when
 * one of its views is dismissed, to pull the first queued entry. Each pending map's monitor also
 * guards the bulletin list of the same kind.
 */
package chatroom.core.room;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;
import android.view.ViewGroup;

import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.widget.DeliveryActionListener;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.log.LogUtil;

import gift.model.GiftCountEntry;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import message.data.GiftNotifyData;

/**
 * 礼物播报管理类.
 *
 */
public class GiftBulletinManager2<T extends ViewGroup & DeliveryActionListener> {
    /**
     * The TreeMap keeps pending messages in GiftMessageBulletin's natural order, so pollBulletin
     * takes the smallest key first. Putting a message that compares equal replaces its count entry
     * instead of adding a second one.
     */
    private final Map<GiftMessageBulletin, GiftCountEntry> pendingPublicBulletins = new TreeMap<>();
    private final Map<GiftMessageBulletin, GiftCountEntry> pendingMasterBulletins = new TreeMap<>();

    /**
     * All bulletins share this main-thread handler for view work and dismiss timers.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Handler publicWorkHandler;
    private final Handler masterWorkHandler;

    private List<GiftBulletinImp<T>> publicBulletins;
    private List<GiftBulletinImp<T>> masterBulletins;

    private static class InstanceHolder {
        private static final GiftBulletinManager2 INSTANCE = new GiftBulletinManager2();
    }

    public static GiftBulletinManager2 getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The map and handler must be a matching pair, because the work handler only writes to the map
     * it is given.
     */
    private void postBulletin(final Map<GiftMessageBulletin, GiftCountEntry> pending, Handler handler, final GiftBulletinImp<T> bulletin, final GiftMessageBulletin message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (bulletin.shouldRefuse(message)) {
                    return;
                }
                if (bulletin.shouldAccept(message)) {
                    return;
                }
                //加到队列
                handler.post(createPutRunnable(pending, bulletin, message));
            }
        });
    }

    /**
     * The entry records the product id and count at queue time, and pollBulletin copies that count
     * back onto the message.
     */
    private Runnable createPutRunnable(final Map<GiftMessageBulletin, GiftCountEntry> pending, final GiftBulletinImp<T> bulletin, final GiftMessageBulletin message) {
        return new Runnable() {
            @Override
            public void run() {
                synchronized (pending) {
                    pending.put(message, new GiftCountEntry(message.getProductId(), message.getCount()));
                }
            }
        };
    }

    /**
     * The caller must hold the map's lock. It takes the first entry, copies its count onto the
     * message and multiplies the payload's product point by it, so a point of 10 with count 3
     * becomes 30. The entry is removed, so each queued message is delivered once.
     */
    private GiftMessageBulletin pollBulletin(Map<GiftMessageBulletin, GiftCountEntry> pending) {
        GiftMessageBulletin bulletin = null;
        Iterator<Map.Entry<GiftMessageBulletin, GiftCountEntry>> iterator = pending.entrySet().iterator();
        if (iterator.hasNext()) {
            Map.Entry<GiftMessageBulletin, GiftCountEntry> entry = iterator.next();
            bulletin = entry.getKey();
            bulletin.setCount(entry.getValue().getCount());
            GiftNotifyData notifyData = bulletin.getPayload();
            notifyData.setProductPoint(notifyData.getProductPoint() * bulletin.getCount());
            iterator.remove();
        }
        return bulletin;
    }

    /**
     * A sender id equal to the master id routes the message to the master list. When no bulletin
     * of that kind is registered, nothing is posted.
     */
    public void addGiftBulletin(GiftMessageBulletin giftMessageBulletinBO) {
        LogUtil.d3("GiftBulletinManager", "addGiftBulletin: giftMessageBulletinBO  " + giftMessageBulletinBO);
        if (giftMessageBulletinBO.getSendFromId() == MasterManager.getMasterId()) {
            synchronized (pendingMasterBulletins) {
                if (!masterBulletins.isEmpty()) {
                    for (GiftBulletinImp<T> masterBulletin : masterBulletins) {
                        postBulletin(pendingMasterBulletins, masterWorkHandler, masterBulletin, giftMessageBulletinBO);
                    }
                }
            }
        } else {
            synchronized (pendingPublicBulletins) {
                if (!publicBulletins.isEmpty()) {
                    for (GiftBulletinImp<T> publicBulletin : publicBulletins) {
                        postBulletin(pendingPublicBulletins, publicWorkHandler, publicBulletin, giftMessageBulletinBO);
                    }
                }
            }
        }
    }

    /**
     * Clears queued tasks on all three handlers and every pending message, then appends new
     * bulletins. Public bulletins show up to 2 views and master bulletins 1, both for 3000 ms,
     * with types 2 and 1 matching takeBulletin. Bulletins already in the lists stay there until
     * unregisterGroup.
     */
    public void registerGroup(T publicBulletinGroup, T masterBulletinGroup) {
        LogUtil.d3("GiftBulletinManager", "registerGroupData: publicBulletinGroup  " + publicBulletinGroup);
        mainHandler.removeCallbacksAndMessages(null);
        publicWorkHandler.removeCallbacksAndMessages(null);
        masterWorkHandler.removeCallbacksAndMessages(null);

        synchronized (pendingPublicBulletins) {
            pendingPublicBulletins.clear();
            publicBulletins.add(new GiftBulletinImp<>(publicBulletinGroup, mainHandler, 2, 3000, 2));
        }

        synchronized (pendingMasterBulletins){
            pendingMasterBulletins.clear();
            masterBulletins.add(new GiftBulletinImp<>(masterBulletinGroup, mainHandler, 1, 3000, 1));
        }
    }

    /**
     * Type 1 reads the master queue and any other value reads the public queue. Returns null when
     * that queue is empty.
     */
    public GiftMessageBulletin takeBulletin(int bulletinType) {
        if(bulletinType == 1) {
            synchronized (pendingMasterBulletins) {
                return pollBulletin(pendingMasterBulletins);
            }
        } else {
            synchronized (pendingPublicBulletins) {
                return pollBulletin(pendingPublicBulletins);
            }
        }
    }

    /**
     * Matches containers by identity, so only bulletins built on the exact group objects passed in
     * are dropped. Pending messages and handler tasks are left as they are.
     */
    public void unregisterGroup(T publicBulletinGroup, T masterBulletinGroup) {
        LogUtil.d3("GiftBulletinManager", "unregister: TAG  " + "GiftBulletinManager");
        synchronized (pendingPublicBulletins) {
            Iterator<GiftBulletinImp<T>> iterator =  publicBulletins.iterator();
            while(iterator.hasNext()){
                GiftBulletinImp<T> publicBulletin = iterator.next();
                if(publicBulletin.getGroup() == publicBulletinGroup) {
                    LogUtil.d3("GiftBulletinManager", "unregister: publicBulletin  " + publicBulletinGroup);
                    iterator.remove();
                }
            }
        }

        synchronized (pendingMasterBulletins){
            Iterator<GiftBulletinImp<T>> iterator =  masterBulletins.iterator();
            while(iterator.hasNext()){
                GiftBulletinImp<T> masterBulletinImp = iterator.next();
                if(masterBulletinImp.getGroup() == masterBulletinGroup) {
                    LogUtil.d3("GiftBulletinManager", "unregister: masterBulletinImp  " + masterBulletinGroup);
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Each kind of bulletin gets its own background HandlerThread, so queue writes for public and
     * master messages run apart from each other and from the main thread.
     */
    private GiftBulletinManager2() {
        HandlerThread publicWorkThread = new HandlerThread("public_work_thread", Process.THREAD_PRIORITY_BACKGROUND);
        publicWorkThread.start();
        this.publicWorkHandler = new Handler(publicWorkThread.getLooper());

        HandlerThread masterWorkThread = new HandlerThread("master_work_thread", Process.THREAD_PRIORITY_BACKGROUND);
        masterWorkThread.start();
        this.masterWorkHandler = new Handler(masterWorkThread.getLooper());

        publicBulletins = new ArrayList<>();
        masterBulletins = new ArrayList<>();
    }
}
