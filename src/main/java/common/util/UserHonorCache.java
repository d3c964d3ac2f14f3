/*
 * Caches UserHonor records per user id in a SparseArray guarded by its own lock, and fetches fresh
 * records from the server on demand. getHonor never stores anything: a missing id yields a new
 * dirty placeholder, so dirty means unknown data. fetchHonor picks, by strategy, either that value
 * or a blocking server query through a per-user transaction. updateHonor is the only method that
 * writes the map, inserting new users and copying selected fields into existing entries.
 */
package common.util;

import android.util.SparseArray;

import androidx.annotation.Nullable;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.log.LogUtil;

import app.request.UserCardApi;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 用户荣誉缓存
 */
public class UserHonorCache {
    private static final SparseArray<UserHonor> honorCache = new SparseArray<>(0);

    public static UserHonor getSelfHonor(){
        return getHonor(MasterManager.getMasterId());
    }

    public static UserHonor getHonor(int userId) {
        synchronized (honorCache){
            UserHonor cached = honorCache.get(userId);
            if (cached == null) {
                cached = new UserHonor();
                cached.setUserId(userId);
                cached.setDirty(true);
            }
            return cached;
        }
    }

    public static UserHonor fetchHonor(int userId, int strategy) {
        final UserHonor cached = getHonor(userId);
        // Strategy 1 returns whatever getHonor gives, even a dirty placeholder. Strategy 2 uses
        // the cache only when it is clean. Any other value always queries the server.
        if (strategy == 1) {
            return cached;

        } else if (strategy == 2 && !cached.isDirty()) {
            return cached;

        } else {
            // The calling thread blocks for up to 10 seconds. The result starts as the cached
            // value, which is returned unchanged on a timeout, a non-zero result code or an
            // interrupt.
            final CountDownLatch latch = new CountDownLatch(1);
            final AtomicReference<UserHonor> result = new AtomicReference<>();

            result.set(cached);

            Callback<UserHonor> callback = new Callback<UserHonor>() {

                @Override
                public void onTimeout(int userId) {
                    latch.countDown();
                }

                @Override
                public void onCallback(int userId, int resultCode, UserHonor data) {
                    try {
                        if (resultCode == 0) {
                            result.set(data);
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            };

            requestHonor(userId, callback, true);

            try {
                latch.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            return result.get();
        }
    }

    private static void requestHonor(final int userId, final Callback<UserHonor> callback, boolean clearCache) {

        // The key is the user id followed by "_queryUserHonorInfo", for example
        // "42_queryUserHonorInfo". It expires after 3000 ms, well inside fetchHonor's 10-second
        // wait. The query is sent only when the transaction is not reported as repeated.
        if (!TransactionManager.newTransaction(String.format("%s_queryUserHonorInfo", userId), clearCache, 3000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object key, boolean isRepeated) {
                LogUtil.d3("GradeCard", String.format("Created.%s.%s", key, isRepeated));
            }

            @Override
            public void onTransactionTimeout(Object key) {
                LogUtil.d3("GradeCard", String.format("Timeout.%s", key));
                if (callback != null) {
                    callback.onTimeout(userId);
                }
            }

            @Override
            public void onTransactionCompleted(Object key, Object result) {
                if (callback != null) {
                    // A non-null result is reported as code 0 under the honor's own user id; a
                    // null result becomes code -1 with no data.
                    if (result != null) {
                        UserHonor honor = (UserHonor) result;
                        callback.onCallback(honor.getUserId(), 0, honor);
                    } else {
                        callback.onCallback(userId, -1, null);
                    }
                }
            }
        }).isRepeated()) {
            UserCardApi.queryUserHonorInfo(userId, 0L, 0, 0);
        }
    }

    public static void updateHonor(@Nullable final UserHonor data) {
        if (data == null) {
            return;
        }
        synchronized (honorCache){
            UserHonor cached = honorCache.get(data.getUserId());

            // A user not yet cached is stored as a new UserHonor built from data and marked clean.
            if (cached == null) {
                cached = new UserHonor(data);
                cached.setDirty(false);
                honorCache.put(data.getUserId(), cached);
            }
            // An existing entry keeps its other fields and is marked clean; only the eight fields
            // set below are overwritten from data.
            if (cached.isDirty()) {
                cached.setDirty(false);
            }
            LogUtil.d4("uid:" + data.getUserId());
            cached.setWealth(data.getWealth());
            cached.setOnlineMinutes(data.getOnlineMinutes());
            cached.setSuperAccount(data.getSuperAccount());
            cached.setCharm(data.getCharm());
            cached.setContribute(data.getContribute());
            cached.setGender(data.getGender());
            cached.setNoble(data.getNoble());
            cached.setNobleExpiredDt(data.getNobleExpiredDt());
        }
    }

}
