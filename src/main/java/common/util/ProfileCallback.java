/*
 * Declares the callbacks that deliver user-profile results, one method per kind of response, each
 * taking first the id of the user the data belongs to. The rest of each signature carries that
 * response's payload. Payloads include single item values as an item id with an int or string
 * value, counters, flag sets, list pages of RemindInfo or PraiseInfo, and model objects such as
 * UserCard, UserHonor, ProfileStats and StatsCounter. An implementation must provide every method.
 */
package common.util;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import friend.model.RemindInfo;
import friend.model.RemindInfoWithFlag;

import java.util.List;

import profile.model.PraiseInfo;
import profile.model.ProfileStats;
import profile.model.StatsCounter;

/**
 *  用户资料回调
 */
public interface ProfileCallback {
    void onProfileAck(int userId,int result);

    void onProfileCard(int userId, UserCard userCard);

    void onProfileCode(int userId,int itemId,int valueInt);

    void onProfileCounts(int userId, int fansCount, int followingCount, int visitorsCount, int praiseCount);

    void onProfileDetail(int userId, StatsCounter counter);

    /**
     * Carries only the user id, with no payload.
     */
    void onProfileDone(int userId);

    void onProfileFlags(int userId, int ack, int frame, int ban);

    void onProfileFriend(int userId, RemindInfoWithFlag remindInfoWithFlag);

    void onProfileGroup(int userId, int uid, int sex, int offset, List<RemindInfo> list);

    void onProfileHonor(int userId, UserHonor userHonor);

    void onProfileInfo(int userId, ProfileStats profileStats);

    void onProfileLevel(int userId,int itemId,int valueInt);

    void onProfileLists(int userId, List<PraiseInfo> dailyList, List<PraiseInfo> ever);

    void onProfileMark(int userId,int itemId,int valueInt);

    void onProfileName(int userId,String valueStr);

    void onProfileOption(int userId, int action, int oldValue, boolean status);

    /**
     * Like onProfileReset, this passes an item id with no value, unlike the item callbacks that
     * also carry an int or a string.
     */
    void onPresenceChanged(int userId,int itemId);

    void onProfileRange(int userId, int seqno, int total, int current, int type);

    void onProfileRelations(int userId, int type, int field1, int field2, int field3, List<RemindInfo> list);

    void onProfileReset(int userId,int itemId);

    void onProfileSetting(int userId,int itemId,int valueInt);

    void onProfileStatus(int userId, int visitor, String userName, int item);

    void onProfileSummary(int userId, int profile, int follow, int fan, int state, int mute);

    void onProfileText(int userId,int itemId,String valueStr);

    void onProfileToggle(int userId,int itemId,int valueInt);

    void onProfileUpdate(int userId, ProfileStats profileStats);

    void onProfileTag(int userId,int itemId,int valueInt);

}
