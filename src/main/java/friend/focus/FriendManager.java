/*
 * Keeps in-memory caches of the master's friends, special friends, per-user online states and
 * pending friend applies, and answers relation and permission checks from them. `init` fills the
 * caches from local database tables first and then, unless `localOnly`, asks the server through
 * `FriendApi` for fresh lists, whose replies arrive elsewhere. Each cached collection is a static
 * `SparseArray` or list that is locked on itself around every access here except the pending-id
 * set, the login-notify list and `updateLastUserCardTime`. Friend lists are built from the cache
 * with pinyin sort keys and sorted so that letter-initial names come first. After changing the
 * friend-apply table, these methods post the same message code, 40060010.
 */
package friend.focus;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.request.FriendApi;
import app.webapi.UserApi;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableFriend;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.ChineseToPinyin;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.server.config.keys.ConfigKey;
import common.config2.GradeLevelConfig;
import common.config2.WealthLevelConfig;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.widget.InputDialog;

import database.FunctionDb;
import database.cache.FriendUpdateTable;
import database.table.FriendApplyTable;

import friend.model.FriendApplyInfo;
import friend.model.FriendUpdateInfo;
import friend.model.RecommendParams;
import friend.model.RemindInfo;
import friend.widget.RecommendDialog;

import login.oauth.UserInfo2;
import login.oauth.UserInfoHolder;

import message.cache.EmoticonImageCache;
import message.chat.PendingManager;

import task.manage.PopManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 好友管理器
 */
public class FriendManager {

    /**
     * Friends keyed by user id, filled from type-0 rows by `loadFriends` and updated by
     * `saveFriend`. The list getters purge any entry stored under key 0.
     */
    private final static SparseArray<Friend> normalFriends = new SparseArray<>(0);
    /**
     * Online states keyed by user id, filled only through `putUserState` and dropped wholesale by
     * `clearUserStates`.
     */
    private final static SparseArray<UserState> userStates = new SparseArray<>();
    /**
     * Special friends keyed by user id, loaded from type-2 rows of the friend table.
     */
    private final static SparseArray<Friend> specialFriends = new SparseArray<>(0);
    /**
     * User ids collected by `mergeFriendApplies`, excluding the master's own id.
     * `getPendingUserIds` hands out this live set, not a copy.
     */
    private static Set<Integer> pendingUserIds = new HashSet<>();
    /**
     * In-memory mirror of the friend update table, edited in place by `mergeFriendApplies` and
     * `removeFriendApply` and locked on itself.
     */
    private final static List<FriendUpdateInfo> friendApplies = new ArrayList<>();
    /**
     * Emptied just before the login-notify list is requested. Nothing in this class adds to it,
     * and `getLoginNotifyList` returns this same list object.
     */
    private final static List<Integer> loginNotifyList = new ArrayList<>();

    /**
     * Both values come from the last recommend response. The flag is true only when the response's
     * `getUserId()` equals 1.
     */
    private static String recommendMessage;
    private static boolean recommendEnabled = false;


    /**
     * 是否指定好友
     *
     * @param userId 用户ID
     * @return {@code true} 指定好友，{@code false} 不是指定好友
     */
    public static boolean isSpecialFriend(int userId) {
        // `SparseArray` is not thread-safe, so even a single lookup is done under the array's own
        // lock.
        synchronized (specialFriends) {
            return specialFriends.get(userId) != null;
        }
    }

    /**
     * 是否己方的朋友
     *
     * @param userId 用户ID
     * @return {@code true} 是，{@code false} 不是
     */
    public static boolean isFriend(int userId) {
        synchronized (normalFriends) {
            return normalFriends.get(userId) != null;
        }
    }


    /**
     * Returns the constant false, whatever the state.
     */
    public static boolean isFeatureDisabled() {
        return false;
    }

    /**
     * A null friend yields false rather than throwing.
     */
    public static boolean isSpecialUserType(Friend friend) {
        return friend != null && friend.getUserType() == 1;
    }

    /**
     * 非好友时，在线等级或财富等级未达到配置值则受限
     */
    public static boolean canEnterRoom(boolean checkLimit, int userId) {
        // Returns false straight away when `checkLimit` is off or the user is already a friend.
        // For a non-friend it returns false once either the master's online level or wealth level
        // reaches its configured limit, and true otherwise. For example, with the default limit of
        // 17, an online level of 18 gives false. A missing config table skips that particular
        // test.
        if (checkLimit && !isFriend(userId)) {
            UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
            ConfigTableManager manager = ConfigTableManager.INSTANCE;
            GradeLevelConfig gradeLevelConfig = manager.getTable(GradeLevelConfig.class);
            // The value 17 is the fallback when the server config has no online-level limit; the
            // wealth limit below falls back to 6.
            int limit = ConfigKey.getInt(ConfigKey.CONFIG_KEY_IN_ROOM_LIMIT_ONLINE_LEVEL, 17);
            if (gradeLevelConfig != null && gradeLevelConfig.getLevelNumberByMinutes(userHonor.getOnlineMinutes()) >= limit) {
                return false;
            }
            WealthLevelConfig wealthLevelConfig = manager.getTable(WealthLevelConfig.class);
            int wLimit = ConfigKey.getInt(ConfigKey.CONFIG_KEY_IN_ROOM_LIMIT_WEALTH_LEVEL, 6);
            if (wealthLevelConfig != null && wealthLevelConfig.getLevelNumber(userHonor.getWealth()) >= wLimit) {
                return false;
            }
            return true;
        }
        return false;

    }

    /**
     * 加载指定好友
     */
    private static void loadSpecialFriends() {
        // The database read happens before taking the lock, so the lock is held only while the
        // cache contents are swapped.
        List<Friend> friends = DatabaseManager
                .getDataTable(DbCommon.class, TableFriend.class)
                .loadAllFriendWithType(2);
        // Clearing before refilling means special friends deleted from the table also disappear
        // from memory.
        synchronized (specialFriends) {
            specialFriends.clear();

            for (Friend specialFriend : friends) {
                specialFriends.put(specialFriend.getUserId(), specialFriend);
            }
        }
    }

    /**
     * 加载登录提醒列表
     */
    private static void loadLoginNotifyList() {
        LogUtil.d("loadFriendLoginNotifyList");
        // The list is emptied before the request goes out; the request's results are not handled
        // in this method.
        loginNotifyList.clear();
        FriendApi.getLoginNotifyList();
    }

    /**
     * 加载好友申请列表
     */
    private static void loadFriendApplies() {
        // Reads the whole table outside the lock; a null result just leaves the cache empty.
        List<FriendUpdateInfo> friendUpdateInfos = DatabaseManager.getDataTable(FunctionDb.class, FriendUpdateTable.class).getAll();

        synchronized (friendApplies) {
            friendApplies.clear();

            if (friendUpdateInfos != null) {
                for (FriendUpdateInfo updateInfo : friendUpdateInfos) {
                    // Any record for the master's own id is skipped, so the master never appears
                    // among their own applies.
                    if (updateInfo.getUserId() == MasterManager.getMasterId()) {
                        continue;
                    }
                    friendApplies.add(updateInfo);
                }
            }
        }
    }

    /**
     * 加载好友
     */
    public static void loadFriends() {
        List<Friend> friends = DatabaseManager
                .getDataTable(DbCommon.class, TableFriend.class)
                .loadAllFriendWithType(0);
        // When the table returns null, the existing cache is left untouched rather than being
        // emptied.
        if (friends != null) {
            synchronized (normalFriends) {
                normalFriends.clear();
                for (Friend normalFriend : friends) {
                    // The array was just cleared and this friend is only put afterwards, so
                    // `getDisplayName` does not find it as a friend and uses the user-card name.
                    // The nested lock taken by `isFriend` is re-entrant on the same thread.
                    normalFriend.setSortKey(ChineseToPinyin.getPinyinChinese(getDisplayName(normalFriend.getUserId())));
                    normalFriends.put(normalFriend.getUserId(), normalFriend);
                }
            }
        }
    }


    /**
     * 查询用户关系
     *
     * @param userId   用户ID
     * @param callback 查询结果回调
     */
    public static void queryUserRelation(int userId, Callback<Friend> callback) {
        // When offline, a toast is shown and the callback is never invoked.
        if (!NetworkHelper.isAvailable(AppState.getApplication()) || !MasterManager.isUserOnline()) {
            ToastUtil.show(R.string.common_network_poor);
            return;
        }
        // The key is per user: for user 123 it is "123_onQueryUserRelation", so concurrent queries
        // for different users do not collide.
        final String key = String.format("%s_onQueryUserRelation", userId);
        final long timeout = 15 * 1000L;
        // The transaction waits 15 seconds. On completion the callback receives the user id, the
        // code 0 and the delivered `Friend`. The timeout handler is empty, so on timeout the
        // callback is never called.
        ClientTransaction transaction = TransactionManager.newTransaction(key, userId, timeout, new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCompleted(Object transKey, Object data) {
                if (transKey.equals(key)) {
                    Friend friend = (Friend) data;
                    if (callback != null) {
                        callback.onCallback(userId, 0, friend);
                    }
                }
            }

            @Override
            public void onTransactionCreated(Object key, boolean isRepeated) {

            }

            @Override
            public void onTransactionTimeout(Object key) {

            }
        });
        // A transaction with the same key is already pending, so no second request is sent for
        // that user.
        if (transaction.isRepeated()) {
            return;
        }
        FriendApi.queryUserRelation(userId);
    }

    /**
     * 移除指定好友
     *
     * @param userId 用户ID
     */
    static void removeSpecialFriend(int userId) {
        synchronized (specialFriends) {
            specialFriends.remove(userId);
        }
    }

    /**
     * 移除朋友
     *
     * @param userId 用户ID
     */
    public static void removeFriend(int userId) {
        synchronized (normalFriends) {
            normalFriends.remove(userId);
        }
    }

    /**
     * 移除申请记录
     *
     * @param userId 用户ID
     */
    public static void removeApplyRecord(int userId) {
        // Deletes every apply row for the user, then posts the message code this class sends after
        // each apply-table change.
        DatabaseManager
                .getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserId(userId);
        MessageProxy.sendMessage(40060010, 0);
    }

    /**
     * 更新朋友申请状态
     *
     * @param userId 用户ID
     * @param state  状态
     */
    public static void updateFriendApplyState(int userId, int state) {
        // Despite the method name, rows matching both the user and the given apply state are
        // deleted, not rewritten.
        DatabaseManager
                .getDataTable(DbCommon.class, FriendApplyTable.class)
                .deleteByUserAndApplyState(userId, state);
        MessageProxy.sendMessage(40060010, 0);
    }

    /**
     * 移除用户状态信息
     *
     * @param userId 用户ID
     */
    public static void removeUserState(int userId) {
        synchronized (userStates) {
            userStates.remove(userId);
        }
    }

    /**
     * 移除好友申请
     *
     * @param userId 用户ID
     */
    public static void removeFriendApply(final int userId) {
        synchronized (friendApplies) {
            // Iterating over a copy allows removal from the real list without a
            // `ConcurrentModificationException`, and every entry for the user is removed, not just
            // the first.
            List<FriendUpdateInfo> friends = new ArrayList<>(friendApplies);
            for (FriendUpdateInfo friend : friends) {
                if (friend.getUserId() == userId) {
                    friendApplies.remove(friend);
                }
            }
        }
        // Memory is updated at once, while the table delete runs later on the common thread, so a
        // reload started before it finishes can still see the row.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, FriendUpdateTable.class).deleteByUserId(userId);
            }
        });
    }

    /** The recommended-friends dialog on screen, if any. */
    private static RecommendDialog recommendDialog;

    public static void removePendingUserId(int userId) {
        pendingUserIds.remove(Integer.valueOf(userId));
    }

    /**
     * Closes the recommended-friends dialog if it is showing; its dismissal turns the task pops
     * back on. With isNeedShowPop the pops are turned back on even when no dialog was showing.
     */
    public static void dismissRecommendDialog(boolean isNeedShowPop) {
        // The field is cleared before the dialog is dismissed, so any later call sees no dialog,
        // even while the dismissal is in progress.
        RecommendDialog dialog = recommendDialog;
        recommendDialog = null;
        // The pops are turned on directly only when no dialog was showing; otherwise that is left
        // to the dialog's dismissal.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        } else if (isNeedShowPop) {
            PopManager.setEnabled(true);
            PopManager.initTaskPop();
        }
    }

    public static void showRecommendDialog(Context context) {
        // Bails out only when the network is both not connected and not available.
        if (!NetworkHelper.isConnected(context) && !NetworkHelper.isAvailable(context)) {
            ToastUtil.show(R.string.common_network_unavailable);
            return;
        }
        int gender = UserCardManager.getMasterCard().getGenderType();
        // A gender of 0 on the master's card falls back to the gender held by `UserInfoHolder`, if
        // any.
        if (gender == 0) {
            UserInfo2 userInfo = UserInfoHolder.getUserInfo();
            gender = userInfo != null ? userInfo.getGender() : gender;
        }
        // On success with a non-empty id list, response user id 1 sends the ids to
        // `FriendApi.buildUserIdList`, and any other value schedules the dialog. Every other
        // outcome falls through to re-enable the task pops.
        UserApi.getRecommendUsers(gender, response -> {
            boolean result = response.isSuccess();
            RecommendParams params = response.getResult();
            if (result && params != null) {
                List<Integer> idList = params.getIds();
                recommendMessage = params.getSource();
                if (idList != null && idList.size() > 0) {
                    recommendEnabled = params.getUserId() == 1;
                    if (!recommendEnabled) {
                        // After 2000 ms on the UI thread, any previous dialog is closed and a new
                        // one is shown on the top activity. Without an activity, the pops are
                        // turned back on instead.
                        Dispatcher.delayRunOnUiThread(() -> {
                            FriendManager.dismissRecommendDialog(false);
                            FragmentActivity act = AppState.getTopActivity();
                            if (act != null && idList != null) {
                                recommendDialog = new RecommendDialog(act, idList);
                                recommendDialog.show();
                            } else {
                                PopManager.setEnabled(true);
                                PopManager.initTaskPop();
                            }
                        }, 2000);
                        // Returning here leaves the pops disabled while the dialog is pending;
                        // only its dismissal or the no-activity branch turns them back on.
                        return;
                    } else {
                        FriendApi.buildUserIdList(idList);
                    }
                }
            }
            // Reached on failure, an empty id list or the enabled branch: closes any dialog and
            // re-enables the pops.
            FriendManager.dismissRecommendDialog(false);
            PopManager.setEnabled(true);
            PopManager.initTaskPop();
        });
    }

    /**
     * 清除无效的好友申请
     */
    public static void cleanInvalidApplies() {
        // Runs on the single database thread, so these deletes are serialised with other work
        // queued there.
        Dispatcher.runOnDBSingleThread(new Runnable() {
            @Override
            public void run() {
                List<FriendApplyInfo> applyList = DatabaseManager
                        .getDataTable(DbCommon.class, FriendApplyTable.class)
                        .getApplyList();

                if (applyList != null) {
                    for (FriendApplyInfo apply : applyList) {
                        // `getStatus()` is used as the user id in both the friend check and the
                        // delete call. Only records of type 3 or 4 whose user is not a friend are
                        // deleted.
                        if (!isFriend(apply.getStatus())) {
                            if (apply.getType() == 3 ||
                                    apply.getType() == 4) {
                                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserAndApplyState(apply.getStatus(), apply.getType());
                            }
                        }
                    }
                    // The message is posted once after the loop, and only when the table returned
                    // a list.
                    MessageProxy.sendMessage(40060010, 0);
                }
            }
        });
    }

    /**
     * 清空所有好友申请数据
     */
    public static void deleteAllFriendApplies() {
        // Clears the apply table and the pending-manager friend data together, then posts the
        // refresh message code.
        LogUtil.e("deleteFriendApplies");
        DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).clearAll();
        PendingManager.clearAllFriendData();
        MessageProxy.sendMessage(40060010, 0);
    }

    /**
     * 合并好友申请
     *
     * @param updateFriendApplies 好友申请
     */
    public static synchronized void mergeFriendApplies(List<FriendUpdateInfo> updateFriendApplies) {
        // For each update, an existing entry for the same user gets its type and value
        // overwritten; otherwise the update is appended. If the input holds the same user twice,
        // the second update overwrites the first. Each update is saved by its own task on the
        // common thread.
        synchronized (friendApplies) {
            for (FriendUpdateInfo update : updateFriendApplies) {
                boolean addNew = true;
                for (FriendUpdateInfo apply : friendApplies) {
                    if (apply.getUserId() == update.getUserId()) {
                        apply.setType(update.getType());
                        apply.setValue(update.getValue());
                        addNew = false;
                        break;
                    }
                }

                if (addNew) {
                    friendApplies.add(update);
                }

                if (update.getUserId() != MasterManager.getMasterId()) {
                    pendingUserIds.add(update.getUserId());
                }
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        DatabaseManager.getDataTable(FunctionDb.class, FriendUpdateTable.class).save(update);
                    }
                });
            }
        }
    }

    /**
     * 设置朋友视图可见性
     *
     * @param view   可见视图
     * @param userId 用户ID
     */
    public static void setFriendVisibility(View view, int userId) {
        synchronized (normalFriends) {
            // Shows the view only for users cached as friends and hides it with `GONE`, so it
            // takes no layout space.
            view.setVisibility(normalFriends.get(userId) == null ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * 清除好友缓存
     */
    public static void clearCache() {
        // Drops special friends, friends, user states and the status manager's cache. Friend
        // applies, pending ids and the login-notify list are kept.
        clearSpecialFriends();
        clearFriends();
        clearUserStates();
        UserStatusManager.INSTANCE.clearCache();
    }

    /**
     * 清除指定好友
     */
    static void clearSpecialFriends() {
        synchronized (specialFriends) {
            specialFriends.clear();
        }
    }

    /**
     * 清除朋友
     */
    static void clearFriends() {
        synchronized (normalFriends) {
            normalFriends.clear();
        }
    }

    /**
     * 添加指定好友
     *
     * @param friend 朋友
     */
    static void putSpecialFriend(Friend friend) {
        // A null friend is ignored.
        if (friend == null) {
            return;
        }
        synchronized (specialFriends) {
            specialFriends.put(friend.getUserId(), friend);
        }
    }

    /**
     * The connection came back: the online states kept for users may have changed meanwhile, so
     * they are dropped and asked for again as screens need them.
     */
    public static void onReconnect() {
        // Clearing forces states to be fetched again instead of serving ones that may have gone
        // stale while offline.
        clearUserStates();
    }

    /**
     * Whether the master follows the user, as far as the loaded follow list knows.
     */
    public static boolean isFollowing(int userId) {
        // The master is never reported as following themselves.
        if (MasterManager.isMaster(userId)) {
            return false;
        }
        // A linear scan over the follow items held by `FocusManager`'s guest state, matching by
        // peer id; a null item list gives false.
        List<RemindInfo> followed = FocusManager.getGuestState().getItems();
        if (followed != null) {
            for (RemindInfo info : followed) {
                if (info.getPeerId() == userId) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * A moment's room is hidden when its author restricted it to friends and the viewer is
     * neither that friend nor the author.
     */
    public static boolean shouldHideRoom(boolean isRoomRestricted, int userId) {
        // For example, a restricted room viewed by a non-friend who is not the master gives true;
        // for the master or a friend it gives false.
        return isRoomRestricted && !MasterManager.isMaster(userId) && !isFriend(userId);
    }

    /**
     * 清除用户状态
     */
    public static void clearUserStates() {
        synchronized (userStates) {
            userStates.clear();
        }
    }

    /**
     * 显示朋友添加对话框
     *
     * @param context  上下文
     * @param userId   被申请人ID
     * @param via      渠道
     * @param event    事件
     */
    public static void showAddFriendDialog(final Context context, final int userId, final int via, boolean event) {
        // Tapping outside does not close the dialog, and input is limited to 15 ems. Both buttons
        // hide the soft keyboard of the top activity.
        final InputDialog.Builder builder = new InputDialog.Builder(context);
        builder.setCanceledOnTouchOutside(false);
        builder.setTitleHint(context.getString(R.string.friends_add_friend_request));
        builder.setHint(context.getString(R.string.friends_add_friend_and_know));
        builder.setMaxEms(15);
        builder.setCancelButton(context.getString(R.string.common_cancel), text -> {
            ActivityHelper.defaultHideSoftInput(AppState.getTopActivity());
        });
        builder.setConfirmButton(context.getString(R.string.common_ok), text -> {
            String requestMessage = text;
            // Empty input is replaced with the same default request message that
            // `addFriendWithDefaultMessage` sends.
            if (TextUtils.isEmpty(requestMessage)) {
                requestMessage = AppState.getApplication().getString(R.string.friends_add_friend_and_know);
            }
            ActivityHelper.defaultHideSoftInput(AppState.getTopActivity());
            sendAddFriendRequest(userId, via, requestMessage);
        });
        builder.build().show();
    }

    /**
     * 添加用户状态
     *
     * @param userState 用户状态
     */
    public static void putUserState(UserState userState) {
        if (userState == null) {
            return;
        }
        synchronized (userStates) {
            // A later state for the same user replaces the earlier one.
            userStates.put(userState.getUserId(), userState);
        }
    }

    /**
     * 保存并更新好友
     *
     * @param friend 朋友
     */
    public static void saveFriend(Friend friend) {
        if (friend == null) {
            return;
        }
        synchronized (normalFriends) {
            // An existing entry is kept and refreshed through `copyCommonData`, so references to
            // it held elsewhere see the new data; otherwise the given object itself is stored.
            Friend mFriend = normalFriends.get(friend.getUserId());
            if (mFriend != null) {
                mFriend.copyCommonData(friend);
            } else {
                normalFriends.put(friend.getUserId(), friend);
            }
        }
    }

    /**
     * 更新朋友用户名片时间
     *
     * @param userId 用户ID
     * @param dt     名片时间
     */
    public static void updateLastUserCardTime(int userId, long dt) {
        // Only a friend already cached is updated; an unknown id is ignored.
        Friend friend = normalFriends.get(userId);
        if (friend != null) {
            friend.setLastUpdateUserCardDT(dt);
        }
    }

    /**
     * 添加朋友（设置默认申请语）
     *
     * @param context 上下文
     * @param userId  用户ID
     * @param via     渠道
     * @param event   事件
     */
    public static void addFriendWithDefaultMessage(final Context context, final int userId, final int via, boolean event) {
        // Skips the dialog and sends the default request message straight away.
        sendAddFriendRequest(userId, via, AppState.getApplication().getString(R.string.friends_add_friend_and_know));
    }

    /**
     * 发送添加朋友请求
     *
     * @param userId         用户ID
     * @param via            渠道
     * @param requestMessage 申请语
     */
    public static void sendAddFriendRequest(final int userId, final int via, final String requestMessage) {
        int masterId = MasterManager.getMasterId();
        // First queries the master's honor and then sends the request carrying its wealth, online
        // minutes and charm; the request goes out only from inside that callback.
        FriendUiHelper.queryUserHonor(masterId, (r, userHonor) -> {
            FriendApi.addFriend(userId, via, requestMessage, userHonor.getWealth(), userHonor.getOnlineMinutes(), userHonor.getCharm());
        }, false);
    }

    /**
     * 设置带Emoji的朋友名字
     *
     * @param userId  用户ID
     * @param show    显示
     * @param emojiType Emoji类型
     */
    public static void setFriendNameWithEmoji(int userId, TextView show, ParseIOSEmoji.EmojiType emojiType) {
        // The name comes from `getDisplayName`, so a user with no known name shows an empty
        // string.
        show.setText(ParseIOSEmoji.getContainFaceString(show.getContext(), getDisplayName(userId), emojiType));
    }

    /**
     * 创建官方账号
     *
     * @return {@link Friend}
     */
    public static Friend createOfficialFriend() {
        // A new object is built on every call and never put into the cache, so `isFriend(10002)`
        // depends only on what was loaded.
        Friend friend = new Friend();
        friend.setUserId(10002);
        friend.setUserName(AppState.getApplication().getString(R.string.friends_torvedor_official));
        friend.setFriendType(0);
        friend.setIsXingFriend(0);
        friend.setSortKey(ChineseToPinyin.getPinyinChinese(AppState.getApplication().getString(R.string.friends_torvedor_official)));
        return friend;
    }

    /**
     * 获取朋友申请
     *
     * @param userId 用户ID
     */
    public static synchronized FriendUpdateInfo getFriendApply(int userId) {
        // Returns the first entry for the user, or null when there is none.
        synchronized (friendApplies) {
            for (FriendUpdateInfo apply : friendApplies) {
                if (apply.getUserId() == userId) {
                    return apply;
                }
            }
            return null;
        }
    }

    /**
     * 获取指定好友
     *
     * @param userId 用户ID
     * @return {@link Friend}
     */
    public static Friend getSpecialFriend(int userId) {
        synchronized (specialFriends) {
            return specialFriends.get(userId);
        }
    }

    /**
     * 获取指定好友列表
     *
     * @return 朋友列表
     */
    public static List<Friend> getSpecialFriendList() {
        final List<Friend> friendList = new ArrayList<>(0);

        synchronized (specialFriends) {
            // An entry stored under key 0 is removed, the collected list is emptied and the loop
            // restarts at the first index. For keys 0, 5 and 9, key 0 is dropped and the result
            // holds friends 5 and 9.
            for (int i = 0; i < specialFriends.size(); i++) {
                int userId = specialFriends.keyAt(i);
                if (userId == 0) {
                    specialFriends.remove(userId);
                    friendList.clear();
                    // 从头重新遍历
                    i = -1;
                    continue;
                }

                friendList.add(specialFriends.get(userId));
            }

            return friendList;
        }
    }

    /**
     * 获取朋友申请列表
     *
     * @return 朋友申请列表
     */
    public static List<FriendApplyInfo> getFriendApplyList() {
        List<FriendApplyInfo> applies = DatabaseManager
                .getDataTable(DbCommon.class, FriendApplyTable.class)
                .getApplyList();
        // Removes applies with mode 13 and type 1 from the list returned by the table before
        // handing it back.
        Iterator<FriendApplyInfo> itr = applies.iterator();
        while (itr.hasNext()) {
            FriendApplyInfo apply = itr.next();
            if (apply.getApplyMode() == 13 && apply.getType() == 1) {
                itr.remove();
            }
        }
        return applies;
    }

    /**
     * 获取朋友
     *
     * @param userId 用户ID
     * @return {@link Friend}
     */
    public static Friend getFriend(int userId) {
        synchronized (normalFriends) {
            return normalFriends.get(userId);
        }
    }

    /**
     * 获取登录提醒列表
     *
     * @return 登录提醒列表
     */
    public static List<Integer> getLoginNotifyList() {
        // Callers get the live list that `loadLoginNotifyList` empties.
        return loginNotifyList;
    }

    /**
     * 获取用户状态
     *
     * @param userId 用户ID
     * @return {@link UserState}
     */
    public static UserState getUserState(int userId) {
        synchronized (userStates) {
            return userStates.get(userId);
        }
    }

    /**
     * 获取朋友列表
     *
     * @return 朋友列表
     */
    public static List<Friend> getFriendList() {
        final List<Friend> friendList = new ArrayList<>(0);

        synchronized (normalFriends) {
            for (int i = 0; i < normalFriends.size(); i++) {
                int userId = normalFriends.keyAt(i);
                if (userId == 0) {
                    normalFriends.remove(userId);
                    friendList.clear();
                    // 从头重新遍历
                    i = -1;
                    continue;
                }

                Friend friend = normalFriends.get(userId);
                // Every call recomputes each friend's sort key from its current display name, so
                // renamed friends re-sort.
                friend.setSortKey(ChineseToPinyin.getPinyinChinese(getDisplayName(friend.getUserId())));
                friendList.add(friend);
            }
        }
        // The official entry is added outside the lock and sorted together with the real friends.
        friendList.add(createOfficialFriend());
        Collections.sort(friendList, SortKeyComparator.getInstance());

        return friendList;
    }

    /**
     * 排序键比较器
     */
    private static class SortKeyComparator implements Comparator<Friend> {

        /**
         * The holder class creates the instance the first time `getInstance` is called, with the
         * JVM guaranteeing a single creation.
         */
        public static SortKeyComparator getInstance() {
            return InstanceHolder.instance;
        }

        private static class InstanceHolder {
            private static final SortKeyComparator instance = new SortKeyComparator();
        }


        @Override
        public int compare(Friend lhs, Friend rhs) {
            // Empty keys sort last. A letter-initial key sorts before a non-letter one, so "zhang"
            // comes before "#1". Keys in the same group use case-sensitive `String.compareTo`.
            if (TextUtils.isEmpty(lhs.getSortKey()) && TextUtils.isEmpty(rhs.getSortKey())) {
                return 0;
            } else if (TextUtils.isEmpty(lhs.getSortKey()) && !TextUtils.isEmpty(rhs.getSortKey())) {
                return 1;
            } else if (!TextUtils.isEmpty(lhs.getSortKey()) && TextUtils.isEmpty(rhs.getSortKey())) {
                return -1;
            }

            char lSign = lhs.getSortKey().charAt(0);
            char rSign = rhs.getSortKey().charAt(0);
            if ((Character.isLetter(lSign) && Character.isLetter(rSign)) || (!Character.isLetter(lSign) && !Character.isLetter(rSign))) {
                return lhs.getSortKey().compareTo(rhs.getSortKey());
            } else {
                return Character.isLetter(lSign) ? -1 : 1;
            }
        }
    }

    /**
     * 获取待处理用户ID列表
     *
     * @return 待处理用户ID列表
     */
    public static Set<Integer> getPendingUserIds() {
        return pendingUserIds;
    }

    /**
     * Wraps the source label in parentheses after the "come from" text; for example, mode 5 yields
     * "(" + come_from + message label + ")". Any mode not listed uses the default label.
     */
    public static String getFriendApplyFromText(int applyMode) {
        int resId;
        switch (applyMode) {
            case 3:
                resId = R.string.friend_apply_chat_room;
                break;
            case 5:
                resId = R.string.friend_apply_message;
                break;
            case 10:
                resId = R.string.friend_apply_draw_guess;
                break;
            case 12:
                resId = R.string.friend_apply_dynamic;
                break;
            case 8:
                resId = R.string.friend_apply_werewolf;
                break;
            case 13:
                resId = R.string.friend_apply_match_game;
                break;
            case 11:
                resId = R.string.friend_apply_invitation;
                break;
            case 1:
                resId = R.string.friend_apply_secret_hole;
                break;
            case 15:
                resId = R.string.home_meet;
                break;
            default:
                resId = R.string.friend_apply_play_guy;
                break;
        }
        return "("+ AppState.getApplication().getString(R.string.common_come_from)+ AppState.getApplication().getString(resId)+")";
    }

    /**
     * Unlike `getDisplayName`, this returns null for non-friends and for friends with an empty
     * name.
     */
    public static String getFriendName(int userId) {
        if (FriendManager.isFriend(userId)) {
            Friend friend = FriendManager.getFriend(userId);
            if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
                return friend.getUserName();
            }
        }
        return null;
    }

    public static String getRecommendMessage() {
        return recommendMessage;
    }

    /**
     * Uses the friend's cached name first, then the user card's name, and finally the empty
     * string, so the result is never null.
     */
    public static String getDisplayName(int userId) {
        if (FriendManager.isFriend(userId)) {
            Friend friend = FriendManager.getFriend(userId);
            if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
                return friend.getUserName();
            }
        }
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        return !TextUtils.isEmpty(userCard.getUserName()) ? userCard.getUserName() : "";
    }

    /**
     * The default is used whenever the display name is empty.
     */
    public static String getDisplayNameOrDefault(int userId, String defaultName) {
        String name = FriendManager.getDisplayName(userId);
        return TextUtils.isEmpty(name) ? defaultName : name;
    }

    /**
     * Only friends whose flag equals 1 are included. Copies are returned, so changing their sort
     * keys never alters the cached friends.
     */
    public static List<Friend> getXingFriendList() {
        List<Friend> friendList = new ArrayList<>(0);

        synchronized (normalFriends) {
            for (int i = 0; i < normalFriends.size(); i++) {
                int userId = normalFriends.keyAt(i);
                if (userId == 0) {
                    normalFriends.remove(userId);
                    friendList.clear();
                    // 从头重新遍历
                    i = -1;
                    continue;
                }
                Friend friend = normalFriends.get(userId);
                if (friend.getIsXingFriend() == 1){
                    Friend mFriend = new Friend();
                    mFriend.setUserId(friend.getUserId());
                    mFriend.setIsXingFriend(friend.getIsXingFriend());
                    mFriend.setAddFriendTime(friend.getAddFriendTime());
                    mFriend.setFriendType(friend.getFriendType());
                    mFriend.setNewUserName(friend.getNewUserName());
                    mFriend.setUserName(friend.getUserName());
                    // Every copy gets the same fixed sort key, so ordering relies on the second
                    // key, which is derived from the display name.
                    mFriend.setSortKey(AppState.getApplication().getString(R.string.circle_xing_icon));
                    mFriend.setXingSortKey(ChineseToPinyin.getPinyinChinese(getDisplayName(friend.getUserId())));

                    friendList.add(mFriend);
                }
            }
        }

        Collections.sort(friendList, XingSortComparator.getInstance());

        return friendList;
    }

    private static class XingSortComparator implements Comparator<Friend> {

        /**
         * Double-checked locking on a volatile field creates the comparator once and skips the
         * lock after the first call.
         */
        public static XingSortComparator getInstance() {
            if (instance == null) {
                synchronized (XingSortComparator.class) {
                    if (instance == null) {
                        instance = new XingSortComparator();
                    }
                }
            }
            return instance;
        }

        private static volatile XingSortComparator instance;

        @Override
        public int compare(Friend lhs, Friend rhs) {
            // Applies the same ordering rule as `SortKeyComparator`, but to the second sort key.
            if (TextUtils.isEmpty(lhs.getXingSortKey()) && TextUtils.isEmpty(rhs.getXingSortKey())) {
                return 0;
            } else if (TextUtils.isEmpty(lhs.getXingSortKey()) && !TextUtils.isEmpty(rhs.getXingSortKey())) {
                return 1;
            } else if (!TextUtils.isEmpty(lhs.getXingSortKey()) && TextUtils.isEmpty(rhs.getXingSortKey())) {
                return -1;
            }

            char lSign = lhs.getXingSortKey().charAt(0);
            char rSign = rhs.getXingSortKey().charAt(0);
            if ((Character.isLetter(lSign) && Character.isLetter(rSign)) || (!Character.isLetter(lSign) && !Character.isLetter(rSign))) {
                return lhs.getXingSortKey().compareTo(rhs.getXingSortKey());
            } else {
                return Character.isLetter(lSign) ? -1 : 1;
            }
        }
    }

    public static void init(boolean localOnly) {
        LogUtil.e("========= FriendManager, init: ========= initLocalOnly: " + localOnly);
        // The local tables load first, so cached data is available before the server requests
        // below are answered.
        loadFriends();
        loadSpecialFriends();
        loadFriendApplies();
        EmoticonImageCache.restore();
        // With `localOnly`, no server requests are made and the login-notify list keeps its
        // current contents.
        if (!localOnly) {
            FriendApi.getFriendList();
            FriendApi.getBlacklist();
            FriendApi.getFriendApplyList();
            FriendManager.loadLoginNotifyList();
        }
    }

    /**
     * 是否可与指定用户聊天
     *
     * @param userId 用户ID
     * @return {@code true} 可以聊天，{@code false} 不可以聊天
     */
    public static boolean canChatWith(int userId) {
        Context context = AppState.getApplication();
        // No connection means no chat, whatever the user card says.
        if (!NetworkHelper.isConnected(context)) {
            return false;
        }

        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        // A busy call state blocks chat for everyone. A friend needs any non-zero chat state,
        // while a non-friend needs exactly 1; with chat state 2, a friend can chat and a
        // non-friend cannot.
        if (FriendManager.isFriend(userId)) {
            return userCard.getChatOpenState() != 0 && userCard.getCallState() == 0;
        } else {
            return userCard.getChatOpenState() == 1 && userCard.getCallState() == 0;
        }
    }

    /**
     * Reflects only the most recent recommend response and stays false until one has arrived.
     */
    public static boolean isRecommendEnabled() {
        return recommendEnabled;
    }
}
