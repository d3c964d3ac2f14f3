/*
 * Fetches pet detail records by id and keeps them in a process-wide cache. getPetInfo answers from
 * the cache when it can. Otherwise it opens a transaction keyed "getPetInfo_" plus the id and
 * sends PetRequests.queryPetInfo. The reply comes back through PetCallbackImpl.onPetInfo, which
 * ends the transaction under the same key; the listener then caches the record and calls back on
 * the UI thread. All callers share the cache, which is guarded by synchronizing on itself.
 * isValidPetId defines the id range that ChatActions uses to tell pet ids from other ids.
 */
package app.pet;

import android.util.SparseArray;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.log.LogUtil;

import app.pet2.PetDetailInfo;

import app.request.PetRequests;

public class MessageHelper {
    /**
     * Keyed by the value getMaxHp returns, and only values inside the pet id range are stored.
     * Entries are never removed; a renewed fetch overwrites its entry.
     */
    private static final SparseArray<PetDetailInfo> petCache = new SparseArray<>();

    public static void getPetInfoAsync(int petid, PetInfoCallback callback) {
        getPetInfo(petid, false, callback);
    }

    /**
     * When renew is false and the record is cached, it is delivered at once on the caller's
     * thread, inside the cache lock, and no request is sent. Otherwise the result arrives later on
     * the UI thread, where null means the transaction timed out. A null callback still fetches and
     * caches the record.
     */
    public static void getPetInfo(final int petid, boolean renew, PetInfoCallback callback) {
        if (!renew) {
            synchronized (petCache) {
                PetDetailInfo detailInfo = petCache.get(petid);
                if (detailInfo != null) {
                    if (callback != null) {
                        callback.onPetInfo(detailInfo);
                    }
                    return;
                }
            }
        }

        requestPetInfo(petid, new Callback<PetDetailInfo>() {
            @Override
            public void onTimeout(int timeout) {
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> callback.onPetInfo(null));
                }
            }

            @Override
            public void onCallback(int result, int flag, PetDetailInfo petDetailInfo) {
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> callback.onPetInfo(petDetailInfo));
                }
            }
        });
    }

    /**
     * Reads only the cache: an id not yet cached gives "" and sends no request.
     */
    public static String getPetName(int productId) {
        PetDetailInfo detailInfo;
        synchronized (petCache) {
            detailInfo = petCache.get(productId);
            if (detailInfo != null) {
                return detailInfo.getTitle();
            }
        }
        return "";
    }

    private static void requestPetInfo(final int petid, Callback<PetDetailInfo> callback) {
        // The key must match the one PetCallbackImpl.onPetInfo ends, "getPetInfo_" plus the
        // reply's getMaxHp; otherwise a reply never completes this transaction.
        ClientTransaction transaction = TransactionManager.newTransaction("getPetInfo_" + petid, petid, 15 * 1000L, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object key, boolean isRepeat) {

            }

            @Override
            public void onTransactionCompleted(Object key, Object data) {
                PetDetailInfo detailInfo = (PetDetailInfo) data;
                LogUtil.print("queryPetInfo", "onTransactionCompleted getPetInfo_" + detailInfo.toString());
                // The callback receives the requested petid and flag 0 even when the reply's id is
                // outside the pet range and is not cached.
                if (isValidPetId(detailInfo.getMaxHp())) {
                    synchronized (petCache) {
                        petCache.put(detailInfo.getMaxHp(), detailInfo);
                    }
                }
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> callback.onCallback(petid, 0, detailInfo));
                }
            }

            @Override
            public void onTransactionTimeout(Object key) {
                LogUtil.print("queryPetInfo", "onTransactionTimeout petId" + petid);
                if (callback != null) {
                    Dispatcher.runOnUiThread(() -> callback.onTimeout(petid));
                }
            }
        });

        // When the transaction manager marks the key as repeated, no second query goes to the
        // server.
        if (!transaction.isRepeated()) {
            PetRequests.queryPetInfo(petid);
        }
    }

    public interface PetInfoCallback {
        void onPetInfo(PetDetailInfo petDetailInfo);
    }

    public static boolean isValidPetId(int productId) {
        // A half-open range: 2000000000 and 2099999999 pass, while 2100000000 and 1999999999 do
        // not.
        return productId >= 2000000000 && productId < 2100000000;
    }

    // Pets take part in ranks and gifts under ids of their own range; callers ask under these
    // names whether an id is a pet's.

    public static boolean isPet(int id) {
        // Each id alias in this class runs only this range check; none of them consults the cache
        // or any user record.
        return isValidPetId(id);
    }

    public static boolean isPetUser(int id) {
        return isValidPetId(id);
    }

    public static boolean isPetAvatar(int id) {
        return isValidPetId(id);
    }

    public static boolean isSpecialUser(int id) {
        return isValidPetId(id);
    }

    public static boolean isRecommended(int id) {
        return isValidPetId(id);
    }

    public static boolean isValid(int id) {
        return isValidPetId(id);
    }

    /** Whether the id opens a pet's page (ChatActions.startChat) rather than a user's. */
    public static boolean canChat(int id) {
        return isValidPetId(id);
    }

    public static void getPetDetail(int petId, PetInfoCallback callback) {
        // Serves from the cache when possible, because renew is false.
        getPetInfoAsync(petId, callback);
    }

    public static boolean isSpecialId(int id) {
        return isValidPetId(id);
    }

    public static boolean isFriend(int id) {
        return isValidPetId(id);
    }

    public static boolean isUserId(int id) {
        return isValidPetId(id);
    }

    /** Like getPetInfo; renew skips the cache. */
    public static void requestPetInfo(int petId, boolean renew, PetInfoCallback callback) {
        getPetInfo(petId, renew, callback);
    }
}
