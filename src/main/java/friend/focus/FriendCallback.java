/*
 * Declares the callbacks that deliver the results of friend, blacklist, apply, user-state and
 * relation requests. Every method except onGetFriendGroups takes an int result first. The handler
 * in this package treats a result of 0 as success and any other value as an error code.
 * FriendCallbackHandler implements it, updating caches and tables and then broadcasting the
 * outcome.
 */
package friend.focus;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserRelationFriend;
import cn.velmeria.common.torvedor.base.model.UserState;

import friend.model.FriendApplyInfo;
import friend.model.FriendTagInfo;
import friend.model.FriendUpdateInfo;

import java.util.ArrayList;
import java.util.List;

public interface FriendCallback {
    /**
     * In the handler, applyMode 11 suppresses the failure broadcast and every toast, and applyMode
     * 0 stores nothing on success.
     */
    void onAddFriend(int result, int friendId, long requestDate, int applyMode, String content);

    void onFriendApplyChange(int result, List<FriendApplyInfo> friendApplyInfos);

    void onDeleteFriend(int result, int friendId);

    void onUserStateChange(int result, List<UserState> userStateList);

    void onSpecialFriendSet(int result, int friendId, int isSpecial);

    void onAddBlacklist(int result, int friendId, long optTime);

    void onDeleteBlacklist(int result, int friendId);

    void onSendFirstPlayMessage(int result, List<Integer> userIds);

    void onUserStateUpdate(int result, UserState userState);

    void onGetBlacklist(int result, List<Friend> friendList);

    void onSendFriendMessage(int result, int srcId, String srcName, int sentTime);

    void onGetFriendList(int result, List<Friend> friendList);

    void onGetFriendApplyList(int result, List<FriendApplyInfo> friendApplyInfos);

    void onGetFriendProperties(int result, List<FriendTagInfo> propertyCache);

    void onQueryUserRelation(int result, Friend friend);

    void onGetSpecialFriends(int result, List<Integer> userIds);

    void onQueryRelationList(int result, int userId, ArrayList<UserRelationFriend> relationFriends);

    /**
     * The handler reduces status to 1 when it is positive and to 0 otherwise.
     */
    void onWatchUserStatus(int result, int userId, int status, int channelId, int onlineState);

    void onFriendTypeChange(int result, Friend friend);

    /**
     * This is the only callback without a result code, so the handler always merges the list.
     */
    void onGetFriendGroups(List<FriendUpdateInfo> friendUpdateInfos);

    void onUpdateFriend(int result, Friend friend);

    void onDealFriendApply(int result, int friendId, boolean isAgreed);
}
