/*
 * Keeps an in-memory cache of UserCard objects per user id, filled from the local database and
 * refreshed from the server, plus helpers that read grade, profile and display data off those
 * cards. Lookups go through getOrCreateCard, which never returns null and inserts a type-2
 * placeholder for unknown ids. A refresh runs as two transactions: queryAccountState or
 * queryAccountStateForce asks for the account state, and its listener then requests the card
 * itself. Results reach the caller through notifyCallback with flag 0 for a server card, -1 for
 * failure or -2 for a fresh cached card, or else through onTimeout. getCardSync and
 * getCardSyncWithAccount block on that flow for up to ten seconds, and the flush methods move
 * pending master-user states onto the card and into the database.
 */
package common.util;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;

import app.AppState;
import app.request.UserCardApi;

import common.CommonDefaults;
import common.server.config.keys.ConfigKey;
import common.base.ConfigTableManager;
import common.config2.GradeLevelConfig;
import common.log.LogUtil;
import common.time.TimeFormatter;

import app.image.WebImageFacade;

import profile.model.StatsCounter;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

public class UserCardManager {
    public static final String TAG = UserCardManager.class.getSimpleName();

    public static boolean enabled = true;

    /**
     * Every access to this map is synchronized on the map itself, but the cards inside are changed
     * without that lock.
     */
    private static final SparseArray<UserCard> userCards = new SparseArray<>(0);
    /**
     * For both pending fields, 0 means nothing is pending; they are read and written only inside
     * static synchronized methods.
     */
    private static int pendingAvatarState = 0;
    private static int pendingVoiceIntroState = 0;
    /**
     * Stored and returned as given, with no locking.
     */
    private static long syncTime = 0;
    /**
     * Guarded by synchronizing on itself in registerObserver.
     */
    private static final SparseArray<StatsCounter> observers = new SparseArray<>();

    private UserCardManager() {
    }

    /**
     * A placeholder is put only if no card came in for the user meanwhile; else that card is used.
     */
    public static UserCard getOrCreateCard(int userId) {
        UserCard card;
        synchronized (userCards) {
            card = userCards.get(userId);
        }
        // The card is built outside the lock, so two threads may each build one; the second check
        // under the lock makes both of them return whichever card was stored first.
        if (card == null) {
            card = new UserCard(userId);
            // Type 2 marks a placeholder: loadAllCards may overwrite it with a database card,
            // getCardSync with loadType 2 won't return it without loading, and loadCard never
            // answers it from cache.
            card.setCardType(2);
            synchronized (userCards) {
                if (userCards.get(userId) != null) {
                    return userCards.get(userId);
                }
                userCards.put(userId, card);
            }
        }
        return card;
    }

    public static void setSyncTime(long _time) {
        syncTime = _time;
    }

    /**
     * 更新用户信息卡片数据
     */
    public static void updateCard(UserCard card) {
        if (card == null) {
            return;
        }
        // The incoming object is never stored; the cached instance stays in the map and takes its
        // values through setBaseProperty, so references already handed out keep pointing at the
        // cached card.
        UserCard cached = getOrCreateCard(card.getUserId());
        // 刷新头像时需更改缓存中的图片
        if (cached.getAvatarState() != card.getAvatarState()) {
            WebImageFacade.getEmptyDisplayCompanion().invalidateAvatar(card.getUserId());
            // For the master user's own card, a message is also sent through MessageProxy.
            if (MasterManager.isMaster(card.getUserId())) {
                MessageProxy.sendMessage(40030005, 0);
            }
        }
        // 云端查询的用户卡片信息
        cached.setCardType(0);
        cached.setBaseProperty(card);
    }

    public static void setUserNameView(int userId, TextView userNameView, ParseIOSEmoji.EmojiType type) {
        // The name comes from whatever the cached card holds at this moment; no load is started.
        userNameView.setText(ParseIOSEmoji.getContainFaceString(userNameView.getContext(),
                getUserName2(userId), type));
    }

    /***
     * 触摸该用户 {@link UserCard}
     */
    public static void touchCard(int userId) {
        UserCard card = getOrCreateCard(userId);
        // Only type-0 cards get the new time written to the last_refresh_dt column, while other
        // cards keep it only in memory; either way, loadCard's three-day check now counts from
        // this moment.
        if (card.getCardType() == 0) {
            card.setLastRefreshDT(System.currentTimeMillis());
            ContentValues values = new ContentValues();
            values.put("last_refresh_dt", card.getLastRefreshDT());
            TableUserCard table = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class);
            table.updateUserCard(userId, values);
        } else {
            card.setLastRefreshDT(System.currentTimeMillis());
        }
    }

    public static UserCard getMasterCard() {
        return getOrCreateCard(MasterManager.getMasterId());
    }

    public static long getSyncTime() {
        return syncTime;
    }

    public static synchronized void incrementVoiceIntroState() {
        UserCard card = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
        if (card != null) {
            // A state of 255 wraps to 1 rather than 256, so for states 0 to 255 the result stays
            // within 1 to 255 and is never 0, the value the flush treats as nothing pending; e.g.
            // 4 becomes 5.
            int state = card.getVoiceIntroState() + 1;
            if (state > 255) {
                state = 1;
            }
            // The card keeps its old state until flushVoiceIntroState is called.
            pendingVoiceIntroState = state;
            UserCardApi.setVoiceIntro(card.getUserId(), state);
        }
    }

    /**
     * 登记计数观察者，按其计数键保存
     */
    public static void registerObserver(StatsCounter v) {
        if (v == null) {
            return;
        }
        synchronized (observers) {
            // Keyed by the cumulative count, so a second observer with an equal count replaces the
            // first.
            observers.put(v.getCumulativeCount(), v);
        }
    }

    public static boolean isOnlineRankReached(int userId, int onlineRank) {
        UserHonor honor = UserHonorCache.getHonor(userId);
        GradeLevelConfig gradeLevelConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        // Without the config table the grade stays 1, so only ranks of 1 or less count as reached;
        // with it, a user whose minutes map to level 2 reaches rank 2 but not rank 3.
        int currentGrade = 1;
        if (gradeLevelConfig != null) {
            currentGrade = gradeLevelConfig.getLevelNumberByMinutes(honor.getOnlineMinutes());
        }
        if (currentGrade >= onlineRank) {
            return true;
        }
        return false;
    }

    public static String abbreviateName(String name) {
        // Longer names keep their first six characters plus "...", e.g. "abcdefgh" becomes
        // "abcdef..."; null, empty and names of up to six characters come back unchanged.
        if (!TextUtils.isEmpty(name) && name.length() > 6) {
            StringBuilder sb = new StringBuilder(name.substring(0, 6));
            sb.append("...");
            return sb.toString();
        }
        return name;
    }

    /***
     * 读取用户信息卡片，本地数据超过3天或要求刷新时向服务器查询
     */
    public static UserCard loadCard(final int userId, Callback<UserCard> cb, boolean check, boolean showError) {
        UserCard card = getOrCreateCard(userId);
        // A check always queries and sends token 0 instead of the card's own token.
        if (check) {
            queryAccountState(userId, 0, cb, showError);
        } else if (System.currentTimeMillis() - card.getLastRefreshDT() > 259200000L) {
            queryAccountState(userId, card.getToken(), cb, showError);
        } else if (card.getCardType() == 0) {
            notifyCallback(userId, card, -2, cb);
        }
        // The cached card is returned at once, before any query completes.
        return card;
    }

    public static UserCard loadCardWithAccount(final int userId, Callback<UserCard> cb, boolean check, boolean showError) {
        // Same branches as loadCard, but through queryAccountStateForce, which skips the check of
        // the previous result code and uses AccountQueryListener, so the card is requested
        // whatever code the account query returns.
        UserCard card = getOrCreateCard(userId);
        if (check) {
            queryAccountStateForce(userId, 0, cb, showError);
        } else if (System.currentTimeMillis() - card.getLastRefreshDT() > 259200000L) {
            queryAccountStateForce(userId, card.getToken(), cb, showError);
        } else if (card.getCardType() == 0) {
            notifyCallback(userId, card, -2, cb);
        }
        return card;
    }

    public static UserCard getCardSync(final int userId, int loadType) {
        UserCard card = getOrCreateCard(userId);
        // 1：直接返回缓存
        if (loadType == 1) {
            return card;
        } else if (loadType == 2) {
            // 2：缓存不是临时卡片时直接返回
            if (card.getCardType() != 2) {
                return card;
            }
        }

        // Any other loadType, or a placeholder under loadType 2, loads with check and showError
        // both true, so the query is sent even after the codes queryAccountState otherwise skips,
        // and no -2 answer from cache is possible.
        final CountDownLatch signal = new CountDownLatch(1);
        final AtomicReference<UserCard> result = new AtomicReference<>();
        // Preloaded with the cached card, which is what comes back on timeout, on any non-zero
        // flag, or when the wait is cut short.
        result.set(card);
        loadCard(userId, new Callback<UserCard>() {
            @Override
            public void onTimeout(int requestCode) {
                signal.countDown();
            }

            @Override
            public void onCallback(int requestCode, int errorCode, UserCard responseValue) {
                try {
                    // Only flag 0 carries a server card; a -1 leaves the cached card in place.
                    if (errorCode == 0) {
                        result.set(responseValue);
                    }
                } finally {
                    signal.countDown();
                }
            }
        }, true, true);
        try {
            // Blocks the calling thread for up to 10 seconds, and the boolean from await is
            // ignored; when the callback already fired synchronously, as in the offline case with
            // -1, it returns at once.
            signal.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // An interrupt ends the wait early, and the method returns whatever result holds.
            e.printStackTrace();
        }
        return result.get();
    }

    public static UserCard getCardSyncWithAccount(final int userId, int loadType) {
        UserCard card = getOrCreateCard(userId);
        // 1：直接返回缓存
        if (loadType == 1) {
            return card;
        } else if (loadType == 2) {
            // 2：缓存不是临时卡片时直接返回
            if (card.getCardType() != 2) {
                return card;
            }
        }

        final CountDownLatch signal = new CountDownLatch(1);
        final AtomicReference<UserCard> result = new AtomicReference<>();
        result.set(card);
        // Same as getCardSync, but through loadCardWithAccount, so the forced account-query path
        // is used.
        loadCardWithAccount(userId, new Callback<UserCard>() {
            @Override
            public void onTimeout(int requestCode) {
                signal.countDown();
            }

            @Override
            public void onCallback(int requestCode, int errorCode, UserCard responseValue) {
                try {
                    if (errorCode == 0) {
                        result.set(responseValue);
                    }
                } finally {
                    signal.countDown();
                }
            }
        }, true, true);
        try {
            signal.await(10, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return result.get();
    }

    public static String getUserName2(int userId) {
        // Reads the cached or placeholder card without starting a load.
        return getOrCreateCard(userId).getUserName();
    }

    // 返回升到指定等级还需要的分钟数
    public static int getRemainingOnlineMinutes(int userId, int currentGrade) {
        UserHonor userHonor = UserHonorCache.getHonor(userId);
        int allOnlineMinutes = userHonor.getOnlineMinutes();

        GradeLevelConfig gradeLevelConfig = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
        // Defaults to one hour when the config table is absent.
        float levelNeedHours = 1.0F;
        if (gradeLevelConfig != null) {
            levelNeedHours = gradeLevelConfig.getLevelByNumber(currentGrade).getMaxProgress();
        }

        // Hours are truncated to whole minutes: a max progress of 2.5 gives 150, so a user with
        // 100 online minutes gets 50; the result goes negative once the user has passed the level.
        int levelNeedMinutes = (int) (levelNeedHours * 60.0F);
        return levelNeedMinutes - allOnlineMinutes;
    }

    //返回升到新手等级还需要的小时数
    public static int getRemainingDays(int userId) {
        int currentGrade = ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, CommonDefaults.defaultCount);
        int remainingOnlineMinutes = getRemainingOnlineMinutes(userId, currentGrade);
        // Integer division truncates toward zero: 150 gives 2, 59 gives 0, and -90 gives -1.
        return remainingOnlineMinutes / 60;
    }

    /**
     * userId goes in as the callback's requestCode and flag as its errorCode: 0 with a server
     * card, -1 with null on failure, -2 with a fresh cached card from loadCard. A null callback is
     * ignored.
     */
    public static void notifyCallback(int userId, UserCard card, int flag, Callback<UserCard> cb) {
        if (cb != null) {
            cb.onCallback(userId, flag, card);
        }
    }

    /***
     * 根据userId，判断资料是否完整
     */
    public static boolean isProfileCompleteById(int userId) {
        UserCard userCard = getOrCreateCard(userId);
        return isProfileComplete(userCard);
    }

    /***
     * 判断userCard资料是否完整
     */
    public static boolean isProfileComplete(UserCard userCard) {
        boolean nickname = false, birthday = false, gender = false;
        boolean avatar;
        // This condition checks only that the card type is 0, so a placeholder card is never
        // complete.
        avatar = (userCard.getCardType() == 0);
        if (!TextUtils.isEmpty(userCard.getUserName())) {
            nickname = true;
        }
        if (userCard.getBirthday() > 0) {
            birthday = true;
        }
        // Any gender value other than 1 or 2, including 0, leaves the profile incomplete.
        if (userCard.getGenderType() == 1 || userCard.getGenderType() == 2) {
            gender = true;
        }
        return avatar && nickname && birthday && gender;
    }

    public static void loadAllCards() {
        LogUtil.e3("========= UserCardManager, init: =========");
        TableUserCard table = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class);
        List<UserCard> cards = table.loadAllUserCard();

        // Cached cards of any type other than 2, such as those set by updateCard, are kept over
        // the database copy.
        synchronized (userCards) {
            for (UserCard card : cards) {
                // 只覆盖不存在或临时的卡片
                if (userCards.get(card.getUserId()) == null ||
                        userCards.get(card.getUserId()).getCardType() == 2) {
                    userCards.put(card.getUserId(), card);
                }
            }
        }
    }

    public static boolean isSpecialUserId(int userId) {
        // Ids from 1,000,000,000 up count as special; isOfficial and isSystemUser both use this
        // same test.
        return userId >= 1000000000;
    }

    /***
     * 是否允许进行独抢游戏
     */
    public static boolean isSingleMatchAllowed(int userId) {
        // The configured value is the grade the user must have reached, with
        // CommonDefaults.defaultCount as its fallback.
        int distance = ConfigKey.getInt(ConfigKey.SINGLE_MATCH_GET_INTO, CommonDefaults.defaultCount);
        return isOnlineRankReached(userId, distance);
    }

    /***
     * 检测用户网络状态
     */
    public static boolean hasNetwork(int userId) {
        UserCard card = getOrCreateCard(userId);
        // A network type of 0 means no network; the value comes from the cached card without a
        // refresh.
        return card.getNetworkType() != 0;
    }

    public static void loadCardFromDb(int userId) {
        // Unlike loadAllCards, a database card replaces whatever is cached, server-loaded cards
        // included; callers still holding the old instance keep seeing its data.
        UserCard card = DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).loadUserCard(userId);
        if (card != null) {
            synchronized (userCards) {
                userCards.put(userId, card);
            }
        }
    }

    private static void queryAccountState(final int userId, final int token, final Callback<UserCard> cb, final boolean showError) {
        UserCard card = getOrCreateCard(userId);
        int oldCode = card.getQueryResult();
        // 上次查询得到这两种结果时，仅在 showError 为真时重新查询
        if (oldCode == 1020028 || oldCode == 1020058) {
            if (!showError) {
                return;
            }
        }

        // When MasterManager.isUserOnline() is false or there is no connection, the callback gets
        // -1 synchronously, before this method returns.
        if (!MasterManager.isUserOnline() || !NetworkHelper.isConnected(AppState.getApplication())) {
            notifyCallback(userId, null, -1, cb);
            return;
        }
        // 8000 ms is the transaction timeout, and it is also passed to the listener for the
        // follow-up card transaction.
        long interval = 8000L;
        // The key ties the transaction to this user id, and the account request goes out only when
        // the returned transaction is not marked repeated; showError reaches the listener as
        // allowRetry.
        if (!TransactionManager.newTransaction(String.format("%s_queryUserAccountState", userId), null, interval,
                new AccountQueryRetryListener(cb, userId, showError, interval, token)).isRepeated()) {
            UserCardApi.queryUserAccountState(userId);
        }
    }

    private static void queryAccountStateForce(final int userId, final int token, final Callback<UserCard> cb, final boolean showError) {
        // There is no check of the previous result code here, so a query is sent even after the
        // codes queryAccountState skips.
        if (!MasterManager.isUserOnline() || !NetworkHelper.isConnected(AppState.getApplication())) {
            notifyCallback(userId, null, -1, cb);
            return;
        }
        long interval = 8000L;
        if (!TransactionManager.newTransaction(String.format("%s_queryUserAccountState", userId), null, interval,
                new AccountQueryListener(cb, userId, showError, interval, token)).isRepeated()) {
            UserCardApi.queryUserAccountState(userId);
        }
    }

    public static synchronized void flushAvatarState() {
        UserCard card = getOrCreateCard(MasterManager.getMasterId());
        // The pending value is never cleared, but once the card matches it, later calls do
        // nothing; only the user_avatar_state column is written.
        if (pendingAvatarState != 0 && pendingAvatarState != card.getAvatarState()) {
            card.setAvatarState(pendingAvatarState);
            ContentValues values = new ContentValues();
            values.put("user_avatar_state", pendingAvatarState);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(card.getUserId(), values);
        }
    }

    public static synchronized void flushVoiceIntroState() {
        UserCard card = getOrCreateCard(MasterManager.getMasterId());
        // Same pattern as flushAvatarState, applying the value set by incrementVoiceIntroState to
        // the user_voice_intro column.
        if (pendingVoiceIntroState != 0 && pendingVoiceIntroState != card.getVoiceIntroState()) {
            card.setVoiceIntroState(pendingVoiceIntroState);
            ContentValues values = new ContentValues();
            values.put("user_voice_intro", pendingVoiceIntroState);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(card.getUserId(), values);
        }
    }

    public static void setOnlineTimeText(final TextView tvWatchTime, int lastLoginTime, boolean enableHide) {
        // With enableHide, a time of 0 or less hides the view; without it, the view is shown and
        // the time formatted even when it is 0.
        if (enableHide && lastLoginTime <= 0) {
            tvWatchTime.setVisibility(View.GONE);
        } else {
            tvWatchTime.setVisibility(View.VISIBLE);
            // The cast to long comes before the multiply by 1000, because for any time above
            // 2,147,483 seconds the int product would overflow.
            tvWatchTime.setText(TimeFormatter.getLastUpdateFormatter().format((long) lastLoginTime * 1000));
        }
    }

    // Other names callers use for the cache above.

    public static UserCard getUserCard(int userId) {
        return getOrCreateCard(userId);
    }

    public static UserCard getCard(int userId) {
        return getOrCreateCard(userId);
    }

    public static UserCard getCurrentUser() {
        return getMasterCard();
    }

    public static UserCard getCurrentUserCard() {
        return getMasterCard();
    }

    public static UserCard getMasterUserCard() {
        return getMasterCard();
    }

    /** The cached card, refreshed from the server when it is older than three days. */
    public static UserCard getUserCard(int userId, Callback<UserCard> cb) {
        return loadCard(userId, cb, false, false);
    }

    public static UserCard getUserCard(int userId, Callback<UserCard> cb, boolean check, boolean showError) {
        // Passes check and showError through, unlike the two-argument overload, which uses false
        // for both.
        return loadCard(userId, cb, check, showError);
    }

    public static UserCard load(int userId, Callback<UserCard> cb, boolean check, boolean showError) {
        return loadCard(userId, cb, check, showError);
    }

    public static UserCard loadUserCard(int userId, Callback<UserCard> cb) {
        return loadCard(userId, cb, false, false);
    }

    public static UserCard loadUserCard(int userId, Callback<UserCard> cb, boolean check, boolean showError) {
        return loadCard(userId, cb, check, showError);
    }

    public static String getUserName(int userId) {
        return getUserName2(userId);
    }

    public static String getNickname(int userId) {
        return getUserName2(userId);
    }

    /** Official and system accounts share the reserved id range. */
    public static boolean isOfficial(int userId) {
        return isSpecialUserId(userId);
    }

    public static boolean isSystemUser(int userId) {
        return isSpecialUserId(userId);
    }

    public static boolean isRestricted(int userId) {
        // Reads the cached card only; no load is started.
        return getOrCreateCard(userId).isRestricted();
    }

    /** Whether the user has opened chatting to others (chat open state other than 0). */
    public static boolean isPermissionOpen(int userId) {
        return getOrCreateCard(userId).getChatOpenState() != 0;
    }
}
