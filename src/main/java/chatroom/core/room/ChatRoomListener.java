package chatroom.core.room;

import android.util.SparseArray;
import android.util.SparseIntArray;

import biz.live.model.VideoMember;
import biz.room.data.RoomData;

import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.AllRoomReceiveGiftModel;
import chatroom.core.model.BannerItem;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.GiftStats;
import chatroom.core.model.JoinRoomResponseParam;
import chatroom.core.model.MemberEntry;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.PraiseGiftCntModel;
import chatroom.core.model.Room;
import chatroom.core.model.RoomLikeModel;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.room.seatlock.SeatLock;

import java.util.List;
import java.util.Set;

import message.data.GiftNotifyData;

import search.model.PagedResult;

/**
 * Callback surface for chat room events; every method must be implemented, so adding one here
 * forces a change in every implementer. Parameters named result carry the raw result code of the
 * operation being reported.
 */
public interface ChatRoomListener {
    void onRoomApplyResult(int result, int roomId, int userId, int subType, String name);

    void onRoomSubTypeChanged(int result, int roomId, int subType);

    void onMemberInfoUpdated(int result, MemberInfo info);

    void onRoomSettingChanged(int result, int roomId, String value);

    void onGiftNotification(GiftNotifyData data);

    void onRoomTypeChanged(int result, int roomId);

    void onRoomCoverChanged(int roomId, String cover);

    void onRoomTitleChanged(int roomId, String title, int type);

    void onRoomVolumeChanged(int roomId, int volume, int userId);

    void onRoomRecommendChanged(int roomId);

    void onBlockListChanged(int result, List<Integer> userIds);

    void onConnectionLost();

    void onInviteMicNotify(int inviterId, int inviteeId, int state, int cash);

    void onForceMute(int roomId, int muteState, int roomType, int sourceUserId);

    /**
     * The refresh flag tells the receiver whether the states replace what it shows or only add to
     * it; the map is keyed by seat.
     */
    void onSeatStatesChanged(SparseIntArray states, boolean refresh);

    void onCarouselListUpdated(int result, PagedResult<Room> rooms);

    void onRoomPasswordSet(int result, int roomId);

    void onRoomInvited(String roomName, int roomId, int userId);

    void onOnlineUsersChanged(Set<Integer> userIds);

    void onRoomSeatCountChanged(int roomId, int seatCount);

    void onRoomStateChanged(int result, int roomId, int userId, int type, int state);

    void onForceCloseMic(int remoteId, int type, int result, int selfId);

    void onRoomThemeChanged(CoupleTieInfo info);

    void onRoomSpecialInfoUpdated(int roomId, JoinRoomResponseParam info);

    /**
     * Reports a seat range from seatBegin to seatEnd together with the total seatCount, so
     * receivers can resize their seat layout in one step.
     */
    void onSeatRangeChanged(int seatBegin, int seatEnd, int type, int seatCount);

    void onInviteMicResult(int userId, int error, int code, PraiseGiftCntModel model, int type);

    /**
     * The lock map is keyed by seat index, like the other SparseArray and SparseIntArray arguments
     * here.
     */
    void onSeatAudioChanged(int seat, boolean enabled, SparseArray<SeatLock> locks);

    void onRoomScoreChanged(int result, int roomId, int score);

    void onApplyMicResult(int result, int seat, PraiseGiftCntModel model);

    void onRoomPraised(int result, int fromUserId, int count, int roomId);

    void onEmojiChanged(int roomId);

    void onRoomBgmChanged(int roomId, int musicId);

    void onRoomTopicChanged(CoupleTieInfo info);

    void onSpeakersChanged(List<Integer> userIds);

    void onRoomLevelChanged(int result, int roomId);

    void onMyRoomInfoUpdated(GiftMessageBulletin info);

    void onRoomAnnouncementChanged(String text, int userId);

    void onSeatCountsChanged(int result, int roomId, SparseIntArray counts);

    void onMemberRoleChanged(int result, ScrawlStartModel model);

    void onRoomMessageSent(int result, int roomId, int subType, int seq, String msg);

    void onRoomMutedAll(int result, int userId);

    void onRoomStatusChanged(int roomId);

    void onRoomNoticeChanged(int result, String notice);

    void onRoomMemberEntered(int result, int userId, String name, MemberEntry entry);

    void onRoomReportResult(int result, int roomId);

    void onUserFollowChanged(int result, int userId);

    void onRoomEffectChanged(int roomId, int effectId, int effectType, int countNum, int addCash, String recvName);

    void onGiftCountChanged(int result, int score);

    void onRoomCoinChanged(int result, int roomId);

    /**
     * Same shape as onVideoMembersChanged; refresh tells whether the list replaces the current one
     * or is appended to it.
     */
    void onOnlineListChanged(int type, List<VideoMember> members, boolean refresh);

    void onRoomEntered(int roomId);

    void onRoomMessageReceived(String message, int userId, String name, String extra);

    void onSeatStatesUpdated(SparseIntArray states);

    void onLeaveRoomSuccess();

    void onUserSilenced(int userId);

    void onVideoMembersChanged(int type, List<VideoMember> members, boolean refresh);

    void onGiftSent(int result, AccompanyNoticeInfo info, int type);

    void onRoomSettingStateChanged(int result);

    /**
     * The time argument is a long, unlike the int ids and counts around it.
     */
    void onRoomDetailUpdated(int roomId, int userId, String userName, int type, String content, long time,
                             int level, int state, int count);

    void onRoomLockChanged(int result, int type, int subType);

    void onRoomBanned(AllRoomMsg msg, int type);

    void onUserPermissionChanged(int result, AllRoomReceiveGiftModel info);

    void onRoomNameUpdated(int roomId, String name);

    void onMicStateCleared(int result, int userId);

    void onFriendListChanged(boolean success, List<GiftStats> stats);

    void onRoomGuestChanged(int type);

    void onRoomExited(int result, int roomId);

    void onUserStatusChanged(int result, int userId);

    void onRoomFollowChanged(int roomId, boolean followed);

    void onRoomDataUpdated(int result, RoomData data);

    void onMicQueueChanged(int result, List<Integer> userIds);

    /**
     * success is passed as a boolean rather than a result code, so the states should only be
     * trusted when it is true.
     */
    void onSeatStatesSynced(boolean success, SparseIntArray states);

    void onBannerListChanged(int result, List<BannerItem> bannerItems);

    void onUserMuted(int result, int userId);

    void onRoomNoticeUpdated(int result, int userId, int roomId, int subType, String name);

    void onRoomInviteResult(int result, int userId, String name, int type, String message, boolean accepted);

    void onRoomBlocked(int result);

    void onMemberKicked(int result, int userId, int error);

    void onRoomListUpdated(List<MemberInfo> members);

    void onRoomRoleChanged(int result, int subType, int userId);

    void onRoomTextUpdated(int result, int userId, int roomId, int type, String text);

    void onChatRoomReset();

    void onCloseMicNotify(int userId, int role, int state);

    void onRoomTagsChanged(int result, int roomId, List<String> tags);

    void onSeatSwapped(int seatA, int seatB, int userId);

    void onOpenMic(int result, int userId, int error);

    void onRoomBackgroundChanged(CoupleTieInfo info);

    void onRoomShareInfo(int result, String shareUrl, int error, int giftType, int giftId, String title);

    void onAppGroundChanged(int type);

    void onRoomCountdown(int countDown);

    void onMemberWealthUpdated(int result, MemberWealthInfo info);

    void onUserRoomRoleChanged(int result, int roomId, SeatLock lock);

    void onSeatStateChanged(int roomId, int seat);

    void onSeatStatesReset(SparseIntArray states, int roomId);

    void onGiftReceived(GiftNotifyData data);

    void onAdminsChanged(int result, int adminCount);

    void onRoomDescChanged(int roomId, String desc);

    void onUserRankChanged(int result, int userId);

    /**
     * The key lets a receiver match this answer to the request it issued, since several admin
     * queries can be pending at once.
     */
    void onAdminsLoaded(String key, int result, List<MemberInfo> admins);

    void onCloseMic(int seatId, int userId);

    void onOpenCamera(int result, int userId, int error);

    void onMemberChanged(int result, MemberInfo info);

    void onRoomCreated(int roomId);

    void onFreezeRoomNotify(int roomId);

    void onRoomPasswordChanged(int result, int roomId, int status);

    void onPlayShouldStop(int result, int userId);

    void onRoomBackgroundLoaded(CoupleTieInfo info);

    void onRoomMemberDeleted(int roomId, AllRoomMsg msg);

    void onGiftReceivedBubble(int userId);

    void onRoomJoined(int result, String roomName, int roomId, int ownerId, int type, String message,
                      MemberEntry entry, RoomLikeModel model);

    void onRoomEnterNotice(AllRoomMsg msg, int type);

    void onRoomNameChanged(int result, int roomId);

    /**
     * pageCount and active describe paging of the member list; inviteFriend says whether the list
     * was fetched for the invite-friend flow.
     */
    void onMembersUpdated(int result, List<MemberInfo> list, int active, int pageCount, boolean inviteFriend);

    void onRoomApplyInChanged(int result, int requestUser, int roomId, int changeApply);

    void onGiftAnimationShown(GiftNotifyData gift, int businessType);

    void onRoomHotChanged(int result, int hot);

    void onGiftNumQuery(int userId);

    void onRoomNameAndDescChanged(int roomId, String name, String desc);

    void onSeatPositionChanged(int roomId, int userId, int left, int top);

    void onRoomTieUpdated(CoupleTieInfo info);
}
