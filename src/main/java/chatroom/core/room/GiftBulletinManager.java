/*
 * Routes gift notices to registered bulletin groups on two channels: notices sent by the current
 * user go to the master channel, and all others go to the public one. Each channel has a pending
 * TreeMap, a background HandlerThread and a list of GiftBulletinImp wrappers, and the map's
 * monitor also guards that list. A notice is offered to each bulletin on the main thread. One that
 * the bulletin neither refuses nor accepts is stored in the pending map by the channel's worker
 * thread.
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

/**
 * T must be both a ViewGroup and a DeliveryActionListener.
 */
public class GiftBulletinManager<T extends ViewGroup & DeliveryActionListener> {

    /**
     * Sorted by GiftMessageBulletin's natural ordering, so keys must be Comparable; a message
     * comparing equal to a stored one replaces its count entry.
     */
    private final Map<GiftMessageBulletin, GiftCountEntry> publicPending = new TreeMap<>();
    private final Map<GiftMessageBulletin, GiftCountEntry> masterPending = new TreeMap<>();
    private final Handler mainHandler;
    private final Handler publicWorkHandler;
    private final Handler masterWorkHandler;

    private List<GiftBulletinImp<T>> publicBulletins;
    private List<GiftBulletinImp<T>> masterBulletins;

    private void postBulletin(final Map<GiftMessageBulletin, GiftCountEntry> pending, final Handler workHandler,
                              final GiftBulletinImp<T> bulletin, final GiftMessageBulletin message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on the main thread; only a message that neither decision claims is queued
                // for the worker.
                if (!bulletin.shouldRefuse(message) && !bulletin.shouldAccept(message)) {
                    workHandler.post(createAddRunnable(pending, bulletin, message));
                }
            }
        });
    }

    /**
     * @return 创建消息入缓存操作
     */
    private Runnable createAddRunnable(final Map<GiftMessageBulletin, GiftCountEntry> pending, final GiftBulletinImp<T> bulletin, final GiftMessageBulletin message) {
        return new Runnable() {
            @Override
            public void run() {
                // Uses the same monitor that addGiftBulletin, registerGroupData and unregister
                // hold, so a put waits for a clear or a list walk to finish.
                synchronized (pending) {
                    pending.put(message, new GiftCountEntry(message.getProductId(), message.getCount()));
                }
            }
        };
    }

    public static GiftBulletinManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        /**
         * Created on the first getInstance call by class initialization, which the JVM runs once.
         */
        private static final GiftBulletinManager INSTANCE = new GiftBulletinManager();
    }

    private GiftBulletinManager() {
        HandlerThread workThread1 = new HandlerThread("public_work_thread", Process.THREAD_PRIORITY_BACKGROUND);
        // The thread must be started before getLooper, which waits until its looper is ready.
        workThread1.start();
        mainHandler = new Handler(Looper.getMainLooper());
        publicWorkHandler = new Handler(workThread1.getLooper());

        HandlerThread workThread2 = new HandlerThread("master_work_thread", Process.THREAD_PRIORITY_BACKGROUND);
        workThread2.start();
        masterWorkHandler = new Handler(workThread2.getLooper());

        publicBulletins = new ArrayList<>();
        masterBulletins = new ArrayList<>();
    }

    public void addGiftBulletin(GiftMessageBulletin giftMessageBulletinBO) {
        String tag = "GiftBulletinManager";
        LogUtil.debugTag(tag, "addGiftBulletin: giftMessageBulletinBO  " + giftMessageBulletinBO);
        // 在这里将消息插入缓存
        if (giftMessageBulletinBO.getSendFromId() == MasterManager.getMasterId()) {//只给自己的

            synchronized (masterPending) {
                // With no bulletin registered on a channel, the notice is dropped and not cached.
                if (!masterBulletins.isEmpty()) {

                    for (GiftBulletinImp<T> bulletin : masterBulletins) {

                        postBulletin(masterPending, masterWorkHandler, bulletin, giftMessageBulletinBO);
                    }
                }
            }
        } else {//非自己的
            synchronized (publicPending) {
                if (!publicBulletins.isEmpty()) {

                    for (GiftBulletinImp<T> bulletin : publicBulletins) {
                        postBulletin(publicPending, publicWorkHandler, bulletin, giftMessageBulletinBO);
                    }
                }
            }
        }
    }


    public void registerGroupData(T publicBulletinGroup, T masterBulletinGroup) {
        String tag = "GiftBulletinManager";
        LogUtil.debugTag(tag, "registerGroupData: publicBulletinGroup  " + publicBulletinGroup);

        // Clears everything queued on all three handlers, including offers and puts not yet run.
        // mainHandler is also the object passed to each GiftBulletinImp below.
        mainHandler.removeCallbacksAndMessages(null);
        publicWorkHandler.removeCallbacksAndMessages(null);
        masterWorkHandler.removeCallbacksAndMessages(null);

        synchronized (publicPending) {
            publicPending.clear();
            GiftBulletinImp<T> bulletin = new GiftBulletinImp<>(publicBulletinGroup, mainHandler, 2, 3000, 2);
            // Appended, not swapped in: earlier registrations stay until unregister removes them.
            publicBulletins.add(bulletin);
        }

        synchronized (masterPending) {
            masterPending.clear();
            GiftBulletinImp<T> masterBulletinImp = new GiftBulletinImp<>(masterBulletinGroup, mainHandler, 1, 3000, 1);
            masterBulletins.add(masterBulletinImp);
        }
    }

    public void unregister(T publicBulletinGroup, T masterBulletinGroup) {
        String TAG = "GiftBulletinManager";
        LogUtil.debugTag(TAG, "unregister: TAG  GiftBulletinManager");
        synchronized (publicPending) {
            Iterator<GiftBulletinImp<T>> iterator = publicBulletins.iterator();
            while (iterator.hasNext()) {
                GiftBulletinImp<T> publicBulletin = iterator.next();
                // Matches by reference, so only the exact group object given at registration is
                // removed.
                if (publicBulletin.getGroup() == publicBulletinGroup) {
                    LogUtil.debugTag(TAG, "unregister: publicBulletin  " + publicBulletinGroup);
                    iterator.remove(); // 使用迭代器的 remove 方法来安全地移除元素
                }
            }
        }
        synchronized (masterPending) {
            Iterator<GiftBulletinImp<T>> iterator = masterBulletins.iterator();
            while (iterator.hasNext()) {
                GiftBulletinImp<T> masterBulletinImp = iterator.next();
                if (masterBulletinImp.getGroup() == masterBulletinGroup) {
                    LogUtil.debugTag(TAG, "unregister: masterBulletinImp  " + masterBulletinGroup);
                    iterator.remove(); // 使用迭代器的 remove 方法来安全地移除元素
                }
            }
        }

    }

}
