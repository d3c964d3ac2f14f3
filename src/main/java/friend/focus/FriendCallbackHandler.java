/*
 * Reacts to server results for friend operations in three steps: it updates in-memory state
 * (FriendManager, UserCardManager, PendingManager, ChatListRegistry), rewrites rows in the friend,
 * apply and user-card tables through DatabaseManager, and then announces the outcome with numeric
 * MessageProxy broadcasts, toasts or TransactionManager completions. Where a callback both stores
 * and broadcasts, the broadcast follows the store changes. The exceptions are onUserStateChange,
 * whose card writes run later on the common thread, and onDealFriendApply, which patches chat tips
 * after its broadcast. Friend type 2 is given to blacklist entries. Apply rows are found and
 * deleted by user id, and several callbacks delete all of a user's rows before saving the new one.
 */
package friend.focus;

import android.content.ContentValues;
import android.text.TextUtils;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.db.TableFriend;
import cn.velmeria.common.torvedor.base.db.TableUserCard;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.base.model.UserState;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.cache.Pair2;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import app.AppState;
import app.request.FriendApi;
import app.request.UserCardApi;

import call.singlematch.manager.SingleMatchManager;

import database.FunctionDb;
import database.cache.MessageTable;
import database.table.FriendApplyTable;

import friend.model.FriendApplyInfo;
import friend.model.FriendInfo;
import friend.model.FriendTagInfo;
import friend.model.FriendUpdateInfo;

import group.manager.GroupMemberManager;
import group.model.GroupSyncState;

import message.chat.PendingManager;
import message.data.Message2;
import message.data.RankedItem;
import message.data.TextData;
import message.data.TipsData;
import message.manager.ChatListRegistry;
import message.manager.MessageManager;
import message.manager.MessageUtils;

import org.json.JSONException;
import org.json.JSONObject;

import task.LimitTimeTaskUI;

import vip.member.VipManager;

import app.image.WebImageFacade;

import java.util.ArrayList;
import java.util.List;

public class FriendCallbackHandler implements FriendCallback {

    /**
     * Ensures extra is a JSON object with a non-empty apply_msg, filling in the default string
     * otherwise. A null or empty extra becomes {"apply_msg": default}, and {"apply_msg":""} or an
     * object lacking the key gains the default. A non-empty apply_msg is kept as it is. Extra that
     * is not valid JSON throws before setExtra, so it stays as it was.
     */
    private void fillApplyMessage(FriendApplyInfo apply) {
        JSONObject json = new JSONObject();
        String extra = apply.getExtra();
        try {
            if (!TextUtils.isEmpty(extra)) {
                json = new JSONObject(extra);
                String applyMsg = json.optString("apply_msg", null);
                if (applyMsg == null) {
                    json.put("apply_msg", app.AppState.getApplication().getString(R.string.friends_add_friend_and_know));
                    extra = json.toString();
                } else if (applyMsg.equals("")) {
                    json.remove("apply_msg");
                    json.put("apply_msg", app.AppState.getApplication().getString(R.string.friends_add_friend_and_know));
                    extra = json.toString();
                }
            } else {
                json.put("apply_msg", app.AppState.getApplication().getString(R.string.friends_add_friend_and_know));
                extra = json.toString();
            }
            apply.setExtra(extra);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAddFriend(int result, int userId, long friendIdOrTimer, int applyMode, String content) {
        LogUtil.d("---onAddFriend--- result=" + result + ", userId=" + userId + ",requestDate=" + friendIdOrTimer);

        // On success with applyMode 0 nothing is stored. Any other mode records the request
        // locally as an apply with mode 1, read state 1, the given date and content as its extra;
        // it notifies PendingManager, saves the apply, and broadcasts 40060002 then 40060010.
        if (result == 0) {
            if (applyMode != 0) {
                FriendApplyInfo apply = new FriendApplyInfo(userId);
                apply.setApplyMode(1);
                apply.setRequestDate(friendIdOrTimer);
                apply.setReadState(1);
                apply.setExtra(content);
                PendingManager.onFriendApplyChanged(apply);

                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).saveApply(apply, true);
                MessageProxy.sendMessage(40060002, result, apply.getUserId(), apply.getApplyState());
                MessageProxy.sendMessage(40060010, result);
            }
        } else {
            // Failures are broadcast on 40060002 unless applyMode is 11, the mode that also
            // suppresses the toast below.
            if (applyMode != 11)
                MessageProxy.sendMessage(40060002, result);
        }

        // Runs whatever the result: if LimitTimeTaskUI is visible and registered, its registration
        // flag is cleared.
        if (LimitTimeTaskUI.isVisible && LimitTimeTaskUI.isRegistered) {
            LimitTimeTaskUI.isRegistered = false;
        }

        // Picks the toast from the result code, and for 1040001 also from state. For example,
        // 1040001 with no active SingleMatchManager call and applyMode 13 shows
        // match_game_you_are_friend, while the same result during a call shows
        // friend_apply_data_self_send_already_exist. Unlisted codes fall to the generic failure
        // text.
        int toastResId;
        switch (result) {
            case 0:
                toastResId = R.string.friends_toast_friend_apply_success_tip;
                break;
            case 1040010:
                toastResId = R.string.friend_apply_data_self_send_max_null_tip;
                break;
            case 1040001:
                if (SingleMatchManager.isCalling()) {
                    toastResId = R.string.friend_apply_data_self_send_already_exist;
                } else {
                    if (applyMode == 13) {
                        toastResId = R.string.match_game_you_are_friend;
                    } else {
                        toastResId = R.string.friend_apply_your_are_friend;
                    }
                }
                break;
            case 1020061:
                toastResId = R.string.friends_toast_send_apply_failed_frequent;
                break;
            case 1020058:
                toastResId = R.string.the_function_is_maintaining;
                break;
            default:
                toastResId = R.string.friends_toast_send_apply_failed;
                break;
        }
        if (applyMode != 11) {
            ToastUtil.showToast(toastResId);
        }
    }

    @Override
    public void onFriendApplyChange(int result, List<FriendApplyInfo> friendApplyList) {
        LogUtil.d("---onFriendApplyChange--- result=" + result + ", friendApplyList.size=" + friendApplyList.size());
        // The list must be non-null because its size is logged first. Entries with user id 0 are
        // skipped entirely.
        for (FriendApplyInfo apply : friendApplyList) {
            if (apply.getUserId() == 0) {
                continue;
            }
            // The default apply_msg is filled in before the state branch, so for state 4 it may be
            // overwritten by the stored extra below.
            fillApplyMessage(apply);
            // State 2 stores a newly received request together with its chat tip. State 4 replaces
            // the user's stored rows with the accepted record. Any other state is neither stored
            // nor passed on, though the batch broadcast still follows.
            if (apply.getApplyState() == 2) {
                //存添加好友的请求
                PendingManager.onFriendApplyChanged(apply);
                MessageManager.saveFriendApplyTip(apply);
                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).saveApply(apply, true);
            } else if (apply.getApplyState() == 4) {
                //存同意好友的请求
                FriendInfo applyTip = DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).findByUserAndApplyState(apply.getUserId(), 2);
                if (applyTip != null) {
                    apply.setExtra(applyTip.getExtra());
                } else {
                    FriendInfo fallbackTip = DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).findByUserAndApplyState(apply.getUserId(), 1);
                    if (fallbackTip != null) {
                        apply.setExtra(fallbackTip.getExtra());
                    }
                }
                // The record is marked read and saved as the only row left for this user.
                apply.setReadState(1);
                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserId(apply.getUserId());
                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).saveApply(apply, true);
            }
        }
        // One broadcast follows the whole batch and is sent even when no entry was stored.
        MessageProxy.sendMessage(40060010, result);
    }

    @Override
    public void onDeleteFriend(int result, int userId) {
        LogUtil.d("---onDeleteFriend--- result=" + result + ", userId=" + userId);
        // Success clears the user from the in-memory friends, the friend table and the apply
        // table, then rebuilds pending data. Both branches broadcast 40060004 with the user id, so
        // listeners hear of failures too.
        if (result == 0) {
            FriendManager.removeFriend(userId);
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriend(userId);
            DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserId(userId);
            PendingManager.reloadPendingData();
            ToastUtil.showToast(R.string.friends_del_friend_success);

            MessageProxy.sendMessage(40060004, result, userId);
        } else {
            ToastUtil.showToast(R.string.friends_del_friend_failed);
            MessageProxy.sendMessage(40060004, result, userId);
        }
    }

    @Override
    public void onUserStateChange(int result, List<UserState> userStateList) {
        // For each state, the cache update and the 40060001 broadcast happen at once on the
        // calling thread, while the card change is queued on the common thread. The two closing
        // broadcasts can therefore arrive before the card writes.
        for (UserState userState : userStateList) {
            FriendManager.putUserState(userState);
            MessageProxy.sendMessage(40060001, result, userState.getUserId(), userState.getNetworkType());

            Dispatcher.runOnCommonThread(() -> {
                UserCard userCard = UserCardManager.getOrCreateCard(userState.getUserId());
                userCard.setNetworkType(userState.getNetworkType());
                userCard.setChatOpenState(userState.getChatOpenState());
                ContentValues values = new ContentValues();
                // Only chat_open_state is persisted; the network type is set on the in-memory card
                // alone.
                values.put("chat_open_state", userCard.getChatOpenState());
                DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(userState.getUserId(), values);

                // A network type of 0 triggers a follow-up account-state query for that user.
                if (userState.getNetworkType() == 0) {
                    UserCardApi.queryUserAccountState(userState.getUserId());
                }
            });
        }
        MessageProxy.sendMessage(40060030, result);
        MessageProxy.sendMessage(40060032, result);
    }

    @Override
    public void onSpecialFriendSet(int result, int userId, int isSpecial) {
        if (result == 0) {
            // isSpecial 0 removes the user and 1 adds them; any other value changes nothing but
            // still broadcasts 40060031.
            if (isSpecial == 0) {
                // The Integer cast selects List.remove(Object); a bare int would be taken as an
                // index.
                FriendManager.getLoginNotifyList().remove((Integer) userId);
            } else if (isSpecial == 1) {
                // The contains check keeps duplicate ids out of the list.
                if (!FriendManager.getLoginNotifyList().contains(userId)) {
                    FriendManager.getLoginNotifyList().add(userId);
                }
            }
            MessageProxy.sendEmptyMessage(40060031);
        } else {
            // Result 1020054 resets the membership update flag to 0 and asks VipManager to
            // refresh; other failures do nothing.
            if (result == 1020054) {
                UserSettings.setUpdateMemberShipFlag(0L);
                VipManager.updateMemberShipState();
            }
        }
    }

    @Override
    public void onAddBlacklist(int result, int friendIdOrTimer, long requestDate) {
        LogUtil.d("---onAddBlacklist--- result=" + result + ", userId=" + friendIdOrTimer);
        if (result == 0) {
            // An existing special-friend entry is reused so its fields carry over; otherwise a
            // Friend built from the id alone is used.
            Friend blackList = FriendManager.getSpecialFriend(friendIdOrTimer);
            if (blackList == null)
                blackList = new Friend(friendIdOrTimer);

            // The user leaves the friend list before being stored as type 2, the same type
            // onGetBlacklist gives every blacklist entry.
            FriendManager.removeFriend(friendIdOrTimer);

            blackList.setAddFriendTime(requestDate);
            blackList.setFriendType(2);
            FriendManager.putSpecialFriend(blackList);
            Friend dbFriend = new Friend(blackList);
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).saveFriendInfo(dbFriend);

            MessageProxy.sendMessage(40060005, result, dbFriend.getUserId(), null);
            MessageProxy.sendMessage(40060009, result);

            UserCardApi.operationFocus(friendIdOrTimer, 0, 3);
        } else {
            MessageProxy.sendMessage(40060005, result);
        }
    }

    @Override
    public void onDeleteBlacklist(int result, int userId) {
        LogUtil.d("---onDeleteBlacklist--- result=" + result + ", userId=" + userId);
        if (result == 0) {
            FriendManager.removeSpecialFriend(userId);
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriend(userId);
            // The blacklist tip is timestamped in seconds, 60 seconds before now; for example, a
            // clock of 5,000,000 ms gives 5,000 - 60 = 4,940.
            MessageManager.saveReceivedMessage(MessageUtils.createBlackListTip(userId, (int) (System.currentTimeMillis() / 1000) - 60));
            MessageProxy.sendMessage(40060006, result, userId, null);
            MessageProxy.sendMessage(40060009, result);
        } else
            MessageProxy.sendMessage(40060006, result);
        // The transaction is ended in both branches with (result, userId), so a waiter on this key
        // is released on failure as well.
        TransactionManager.endTransaction("TRANSACTION_KEY_USER_INFO_DELETE_BLACK_LIST", new Pair2<>(result, userId));
    }

    @Override
    public void onSendFirstPlayMessage(int result, List<Integer> friendIds) {
        // Only success sends anything; failures are dropped without a broadcast.
        if (result == 0) {
            for (int personId : friendIds) {
                // The text is fetched per recipient, and an empty recommendation falls back to the
                // message_first_play string.
                String content = FriendManager.getRecommendMessage();
                if (TextUtils.isEmpty(content)) {
                    content = app.AppState.getApplication().getString(R.string.message_first_play);
                }
                Message2 message = new Message2();
                message.setMediaType(0);
                message.setMsgType(102);
                message.addData(new TextData(content));

                if (FriendManager.isRecommendEnabled()) {
                    MessageManager.sendMessageIfOnline(personId, message);
                } else {
                    MessageManager.sendMessageRaw(personId, message);
                }
            }
        }
    }

    @Override
    public void onUserStateUpdate(int result, UserState userState) {
        // A null state returns before any broadcast, whereas failures still broadcast below.
        if (userState == null)
            return;
        // Unlike onUserStateChange, these updates run synchronously on the calling thread. The
        // persisted chat_open_state is the card's existing value, since only the network type is
        // set here.
        if (result == 0) {
            FriendManager.putUserState(userState);
            UserCard userCard = UserCardManager.getOrCreateCard(userState.getUserId());
            userCard.setNetworkType(userState.getNetworkType());
            ContentValues values = new ContentValues();
            values.put("chat_open_state", userCard.getChatOpenState());
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(userCard.getUserId(), values);

            // A GroupSyncState carrying the user id as its version and the current time in
            // milliseconds is handed to GroupMemberManager.
            GroupSyncState state = new GroupSyncState();
            state.setVersion(userState.getUserId());
            state.setTimestamp(System.currentTimeMillis());
            GroupMemberManager.onGroupSyncUpdate(state);
        }
        // These broadcasts run for any result and carry the user id and network type.
        MessageProxy.sendMessage(40060001, result, userState.getUserId(), userState.getNetworkType());


        MessageProxy.sendMessage(40060030, result);
        MessageProxy.sendMessage(40060032, result);
    }

    @Override
    public void onGetBlacklist(int result, List<Friend> blacklist) {
        LogUtil.d("---onGetBlacklist--- result=" + result + ", blacklist.size=" + blacklist.size());
        if (result == 0) {
            // Full replacement: the in-memory and type 2 table entries are cleared first, so an
            // empty successful list empties the blacklist. Both branches broadcast 40060009.
            FriendManager.clearSpecialFriends();
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriendByType(2);
            for (Friend blackfriend : blacklist) {
                // Each entry is forced to type 2 before both the caching and the batch save below.
                blackfriend.setFriendType(2);
                FriendManager.putSpecialFriend(blackfriend);
            }
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).saveFriendInfo(blacklist);
            MessageProxy.sendMessage(40060009, result);
        } else
            MessageProxy.sendMessage(40060009, result);
    }

    @Override
    public void onSendFriendMessage(int result, int userId, String srcName, int lastLoginTime) {
        if (result == 0) {
            // The display name falls back from srcName to the cached friend's name and then to
            // UserCardManager.getUserName2. Only if all three are empty is the user queried
            // asynchronously.
            String name = srcName;
            if (TextUtils.isEmpty(name)) {
                Friend friend = FriendManager.getFriend(userId);
                name = friend != null ? friend.getUserName() : null;
                if (TextUtils.isEmpty(name)) {
                    name = UserCardManager.getUserName2(userId);
                }
            }
            if (TextUtils.isEmpty(name)) {
                int finalLastLoginTime = lastLoginTime;
                // The lookup result is dropped when v is null, so no notification is raised for
                // that user.
                FriendUiHelper.queryUserInfo(userId, (v, t) -> {
                    if (v == null)
                        return;
                    String content = v.getUserName();

                    // A lastLoginTime of 0 is replaced with the current time in seconds, taken
                    // when this callback runs rather than when the message arrived.
                    int lastTime = finalLastLoginTime == 0 ? (int) (System.currentTimeMillis() / 1000) : finalLastLoginTime;
                    RankedItem item = new RankedItem();
                    item.setTotal(4);
                    item.setScore(userId);
                    item.setLabel(content);
                    item.setLevel(lastTime);
                    PendingManager.onInteractionNotify(item);
                });
            } else {
                int lastTime = lastLoginTime == 0 ? (int) (System.currentTimeMillis() / 1000) : lastLoginTime;
                // The item is filled as total 4, score = user id, label = name and level = time,
                // the same as in the asynchronous branch.
                RankedItem item = new RankedItem();
                item.setTotal(4);
                item.setScore(userId);
                item.setLabel(name);
                item.setLevel(lastTime);
                PendingManager.onInteractionNotify(item);
            }
        }
    }

    @Override
    public void onGetFriendList(int result, List<Friend> friendList) {
        if (result == 0) {
            // Rows of type 0 are dropped before saving, so friends missing from the new list do
            // not remain. If the table is unavailable, the write is skipped but loadFriends and
            // cleanInvalidApplies still run.
            TableFriend friendTable = DatabaseManager.getDataTable(DbCommon.class, TableFriend.class);
            if (friendTable != null) {
                friendTable.removeFriendByType(0);
                friendTable.saveFriendInfo(friendList);
            }
            // FriendManager.loadFriends is called only after the table rewrite.
            FriendManager.loadFriends();
            FriendManager.cleanInvalidApplies();
            MessageProxy.sendMessage(40060008, result);
        } else {
            MessageProxy.sendMessage(40060008, result);
        }
    }

    @Override
    public void onGetFriendApplyList(int result, List<FriendApplyInfo> friendApplyList) {
        LogUtil.d("---onGetFriendApplyList--- result=" + result + ", friendApplyList.size=" + friendApplyList.size());
        if (result == 0) {
            for (FriendApplyInfo applyInfo : friendApplyList) {
                fillApplyMessage(applyInfo);
                // State 1 entries get apply mode 2, go to PendingManager and are saved with flag
                // true. State 2 entries get mode 4, are marked read, and replace all of that
                // user's rows with flag false. Other states are skipped.
                if (applyInfo.getApplyState() == 1) {
                    applyInfo.setApplyMode(2);
                    PendingManager.onFriendApplyChanged(applyInfo);
                    DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).saveApply(applyInfo, true);
                } else if (applyInfo.getApplyState() == 2) {
                    applyInfo.setApplyMode(4);
                    applyInfo.setReadState(1);
                    DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserId(applyInfo.getUserId());
                    DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).saveApply(applyInfo, false);
                }
            }
            // 40060010 is sent for success and failure alike.
            MessageProxy.sendMessage(40060010, result);
        } else {
            MessageProxy.sendMessage(40060010, result);
        }
    }

    @Override
    public void onGetFriendProperties(int result, List<FriendTagInfo> propertyList) {
        LogUtil.d("---onGetFriendPropertyCache--- result=" + result + ", propertyList.size=" + propertyList.size());
        if (result == 0) {
            // FriendTagInfo fields are mapped onto the card: score is the user id, tagId the
            // avatar state, tagName the signature and tagIcon the user name.
            for (FriendTagInfo property : propertyList) {
                UserCard userCard = UserCardManager.getOrCreateCard(property.getScore());
                // This comparison must run before setAvatarState. When the state changes, for
                // example from 1 to 2, the user's cached avatar is cleared.
                if (userCard.getAvatarState() != property.getTagId()) {
                    WebImageFacade.getBitmapHelperCompanion().clearAvatarCache(property.getScore());
                }
                userCard.setAvatarState(property.getTagId());
                userCard.setSignature(property.getTagName());
                userCard.setUserName(property.getTagIcon());

                UserCard dbCard = new UserCard(userCard);
                // Only the avatar state, signature and name columns are updated for the user.
                ContentValues values = new ContentValues();
                values.put("user_avatar_state", dbCard.getAvatarState());
                values.put("user_signature", dbCard.getSignature());
                values.put("user_name", dbCard.getUserName());
                DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).updateUserCard(dbCard.getUserId(), values);
            }
            // Only success broadcasts; failures leave cards and listeners untouched.
            MessageProxy.sendEmptyMessage(40060012);
        }
    }

    @Override
    public void onQueryUserRelation(int result, Friend friend) {
        // The key is the user id with a fixed suffix, e.g. 123 gives 123_onQueryUserRelation, so
        // friend must be non-null even on failure.
        String key = String.format("%s_onQueryUserRelation", friend.getUserId());
        if (result == 0) {
            TransactionManager.endTransaction(key, friend);
        } else {
            // Failure ends the same transaction with null, so the waiter still gets an answer.
            TransactionManager.endTransaction(key, null);
        }
    }

    @Override
    public void onGetSpecialFriends(int result, List<Integer> specialFriends) {
        if (result == 0) {
            // Clearing and then adding replaces the whole login notify list; a failure keeps the
            // old one.
            FriendManager.getLoginNotifyList().clear();
            FriendManager.getLoginNotifyList().addAll(specialFriends);
        }
    }

    @Override
    public void onQueryRelationList(int result, int requestId, ArrayList<UserRelationFriend> relations) {
        if (result == 0) {
            // The relations are set on the user's card and stored under requestId. Both branches
            // broadcast them with the result.
            UserCard userCard = UserCardManager.getOrCreateCard(requestId);
            userCard.setUserRelationList(relations);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).insertRelation(requestId, relations);

            MessageProxy.sendMessage(40060026, result, relations);
        } else
            MessageProxy.sendMessage(40060026, result, relations);
        // The transaction is ended with the result code whatever it is.
        TransactionManager.endTransaction("TRANSACTION_KEY_QUERY_SPECIAL_FRIENDS_LIST", result);
    }

    @Override
    public void onWatchUserStatus(int result, final int packetId, int status, int channelId, int onlineState) {
        if (result == 0) {
            // Status is reduced to 0 or 1: 3 becomes 1, and 0 or a negative value becomes 0.
            UserStatusManager.INSTANCE.updateStatus(new FriendStatus(packetId, status > 0 ? 1 : 0, onlineState, channelId));
            // The key formats the id as a decimal, e.g. 42 gives 42_watchUserStatus. On failure no
            // status is stored and no transaction is ended.
            String key = String.format("%1$d_watchUserStatus", packetId);
            TransactionManager.endTransaction(key, packetId);
        }
    }

    @Override
    public void onFriendTypeChange(int result, Friend friend) {
        // The branch depends only on the new type, not on the result. Type 0 caches and stores the
        // friend and requests its online state. Type 1 removes the user from friends, user states,
        // the friend table and the apply table. Other types change nothing.
        switch (friend.getFriendType()) {
            case 0:
                FriendManager.saveFriend(friend);
                DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).saveFriendInfo(friend);
                FriendApi.getFriendOnlineState(friend.getUserId());
                break;
            case 1:
                FriendManager.removeFriend(friend.getUserId());
                FriendManager.removeUserState(friend.getUserId());
                DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).removeFriend(friend.getUserId());
                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserId(friend.getUserId());
                break;
            default:
                break;
        }
        // These three notifications run for every type and result.
        MessageProxy.sendMessage(40060003, result, friend.getUserId(), friend.getFriendType());
        PendingManager.reloadPendingData();

        MessageProxy.sendMessage(40060008, result);
    }

    @Override
    public void onGetFriendGroups(List<FriendUpdateInfo> datas) {
        // No result code is given, so the merge and both broadcasts always happen.
        FriendManager.mergeFriendApplies(datas);

        MessageProxy.sendEmptyMessage(40060024);
        MessageProxy.sendEmptyMessage(40060018);
    }

    @Override
    public void onUpdateFriend(int result, Friend friendInfo) {
        // A failure or a null friendInfo skips every update, yet the LiveData post and broadcast
        // at the end still run, with friendInfo possibly null.
        if (result == 0 && friendInfo != null) {
            // The cached friend is updated only if present; the relation and table updates below
            // run regardless.
            Friend friend = FriendManager.getFriend(friendInfo.getUserId());
            if (friend != null) {
                friend.setUserName(friendInfo.getUserName());
                friend.setIsXingFriend(friendInfo.getIsXingFriend());
                friend.setRelationType(friendInfo.getRelationType());
                friend.setRelationRemark(friendInfo.getRelationRemark());
            }

            // The master card's relation list is updated in place: an entry equal to the new one
            // is removed and the new one appended, so it appears once as far as UserRelationFriend
            // equality decides. The whole list is then stored under the master id.
            List<UserRelationFriend> relationFriends = UserCardManager.getMasterCard().getUserRelationList();
            UserRelationFriend relationFriend = new UserRelationFriend();
            relationFriend.setRelationId(friendInfo.getUserId());
            relationFriend.setRelationType(friendInfo.getRelationType());
            relationFriend.setRelationRemark(friendInfo.getRelationRemark());
            if (relationFriends.contains(relationFriend))
                relationFriends.remove(relationFriend);
            relationFriends.add(relationFriend);
            DatabaseManager.getDataTable(DbCommon.class, TableUserCard.class).insertRelation(UserCardManager.getMasterCard().getUserId(), relationFriends);

            ContentValues values = new ContentValues();
            values.put("user_name", friendInfo.getUserName());
            // Only the user_name column of the friend row is rewritten.
            DatabaseManager.getDataTable(DbCommon.class, TableFriend.class).updateFriend(friendInfo.getUserId(), values);
        }
        LiveDataHub.getInstance().getLiveData("updFriend").postValue(result);
        MessageProxy.sendMessage(40060011, result, friendInfo);
    }

    @Override
    public void onDealFriendApply(int result, int friendId, boolean isApply) {
        LogUtil.d("---onDealFriendApply--- result=" + result + ", friendId=" + friendId + ",isApply=" + isApply);
        // Result 1040001 is handled like an acceptance even when isApply is false, and other
        // results only broadcast 40060007. A friend id of 0 returns with no broadcast at all.
        if (result == 0 || result == 1040001) {
            if (friendId == 0)
                return;
            // A decline with result 0 leaves the apply rows and chats as they are.
            if (isApply || result == 1040001) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("read_state", 1);
                contentValues.put("apply_state", 3);

                // Rows with apply state 1 are deleted first; then every remaining row for the user
                // is set to read state 1 and apply state 3.
                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).deleteByUserAndApplyStateAgain(friendId, 1);
                DatabaseManager.getDataTable(DbCommon.class, FriendApplyTable.class).updateByUserId(friendId, contentValues);

                MessageProxy.sendMessage(40060010, result);
                // An open chat in ChatListRegistry is marked directly. Otherwise the stored media
                // messages are scanned, and each tips item of type 17 is rewritten with the
                // success text and an empty highlight, then saved.
                if (ChatListRegistry.hasChat(friendId)) {
                    ChatListRegistry.getOrCreateChat(friendId).markFriendApplySuccess();
                } else {
                    MessageTable messageTable = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
                    List<Message2> messages = messageTable.queryMedia8Messages(friendId);
                    for (Message2 message : messages) {
                        TipsData data = message.findData(TipsData.class);
                        if (data != null && data.getTipType() == 17) {
                            data.setContent(app.AppState.getApplication().getString(R.string.message_friend_apply_success));
                            data.setHighlightText("");
                            messageTable.saveMessage(message);
                        }
                    }
                }
            }
        } else
            MessageProxy.sendMessage(40060007, result);
    }
}
