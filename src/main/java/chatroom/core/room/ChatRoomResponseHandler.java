/*
 * Receives chat room server callbacks through ChatRoomListener and turns each one into changes to
 * shared room state and a numbered MessageProxy message for the UI. Many handlers follow the same
 * shape: check the result code (0 is success), update static managers such as ChatRoomManager2,
 * the seat and expression managers of ChatRoomManager, SeatOrderManager, RoomUiManager,
 * VoteManager and the gift caches, then post a message, often carrying the result and the affected
 * seat or user. Joining and leaving bracket the room state: onSelfJoin clears DataCache and builds
 * the Room and seats before it posts its messages, while onSelfExit, and onMemberKickOut for the
 * current user, clear room data. After a reconnect, onReconnectSyncFinish replays the names of
 * missed notifications through handleLeftMessage, which maps each known name to a reset. Several
 * handlers finish inside callbacks, on the UI thread or on a new thread, so their messages can
 * arrive after the handler returns.
 */
package chatroom.core.room;

import android.content.ActivityNotFoundException;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.challenge.ChallengeManager;
import app.AppContextHolder;
import app.chatroom.cache.ChallengeStateCache;
import app.chatroom.cache.DataCache;
import app.chatroom.cache.PendingQueue;
import app.chatroom.cache.VoteManager;
import app.cache.state.RoomStateInfo;
import app.request.ChatRoomRequest;
import app.room.json.RoomListPage;
import app.video.VideoManager;
import app.video.VideoRoomState;
import media.video.model.VideoMember;

import chatroom.accompanyroom.manager.AccompanyMessageManager;
import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.AllRoomReceiveGiftModel;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.DaodaoNotice;
import chatroom.core.model.ForbidSmsInfo;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.GiftStats;
import chatroom.core.model.JoinRoomResponseParam;
import chatroom.core.model.MemberEntry;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.NewsFeed;
import chatroom.core.model.PraiseGiftCntModel;
import chatroom.core.model.Room;
import chatroom.core.model.RoomLikeModel;
import chatroom.core.model.RoomMemberSnapshot;
import chatroom.core.model.RoomPowerItem;
import chatroom.core.model.RoomTagModel;
import chatroom.core.model.ScrawlColorModel;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.room.seatlock.OpenSeatLock;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.expression.model2.ExpressionGame;
import chatroom.expression.model2.ExpressionModel;
import chatroom.expression.model2.ExpressionSeat;
import chatroom.invite.tracker.InviteTracker;
import chatroom.music.playlist.PlaylistManager;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.audio.focus.BluetoothAudioRouter;
import common.config.UserSettings;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import database.FunctionDb;
import database.cache.GiftNotifyTable;

import friend.focus.FriendRecordHelper;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.model.GiftUser;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import message.chat.PendingManager;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.RankedItem;

import moment.image2.MomentPlayRecordHelper;

import app.pet.PetManager;

import search.model.PagedResult;

/**
 * Handles chat room server responses and forwards proper message to UI through {@link MessageProxy}.
 */
public class ChatRoomResponseHandler implements ChatRoomListener {

    /**
     * Handles the reply to the current user's own join request. Result 0 rebuilds the room, seats
     * and per-join flags and may seat the user automatically. Any other result marks the room type
     * as 5. A non-silent result 60 shows the blacklist dialog and returns before the join report
     * and the 40120003 and 40120267 messages.
     */
    @Override
    public void onSelfJoin(int result, JoinRoomResponseParam param) {
        // Runs before the result is checked, so UI room state is reset on a failed join as well.
        RoomUiManager.resetState();
        if (result == 0) {
            ChatRoomManager2.logRoom("----------onSelfJoin(), result:" + result + "  == " + param.toString());
        } else {
            ChatRoomManager2.logRoom("----------onSelfJoin(), result:" + result);
        }

        if (result == 0) {
            // setRoomType and the 40120354 message carry the same value in this class: 0 here and
            // after reconnect sync, 1 on disconnect, and 3 on reconnect. A failed join sets 5 and
            // sends no 40120354.
            ChatRoomManager2.setRoomType(0);
            ChatRoomManager2.setRoomJoined(true);
            MomentPlayRecordHelper.resetPlayback();
            VideoRoomState.setScreenVideoEnabled(false);
            // 清空房间相关数据缓存
            DataCache.clear();
            // Every Room field comes from the join response except the join time, which is the
            // local clock at the moment the reply is handled.
            Room room = new Room();
            room.setRoomId(param.getRoomId());
            room.setName(param.getRoomName());
            room.setOwnerId(param.getOwnerId());
            room.setRoomMode(param.getRoomStatus());
            room.setMaxSpeakerNum(param.getSeatsNum());
            room.setRoomType(param.getRoomType());
            room.setIntro(param.getTopic());
            room.setJoinTime(System.currentTimeMillis());
            ChatRoomManager2.initRoomData(room);
            ChatRoomManager2.setMemberCount(param.getMemberNum());
            // Seats are loaded from the response list before the owner lookup on the next line, so
            // that lookup reads the list just set.
            ChatRoomManager.getSeatManager().setSeats(param.getMemberInfoList());
            // Looked up by the owner id despite the variable name. It is null when the owner is
            // not among the loaded members, and then the seat entry keeps whatever name it already
            // had.
            MemberInfo selfMember = ChatRoomManager.getInstance().getMember(param.getOwnerId());

            MemberInfo member = ChatRoomManager.getSeatManager().getOrCreateSeat(param.getOwnerId());
            member.setOnlineStatus(1);
            if (selfMember != null) {
                 member.setUserName(selfMember.getUserName());
            }
            member.setMemberStatus(1);
            // Wealth info is filled in only when the callback delivers a non-null honor. If the
            // callback runs later, the owner entry gets its wealth info after this method has
            // returned.
            FriendUiHelper.queryUserInfoCached(param.getOwnerId(), new UserInfoCallback() {
                @Override
                public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                    if (userHonor != null) {
                        member.setMemberWealthInfo(new MemberWealthInfo(userHonor.getCharm(), userHonor.getOnlineMinutes(), userHonor.getWealth()));
                    }
                }
            }, true);

            // The owner entry is stored under key 1; onMemberJoin stores admin entries under the
            // same key.
            ChatRoomManager.getSeatManager().putSeat(1, member);
            // 获取自身信息
            MemberInfo selfInfo = ChatRoomManager.getSeatManager().getOrCreateSeat(MasterManager.getMasterId());

            // The current user's wealth info comes from the honor cache and uses the four-argument
            // constructor with true, unlike the three-argument form used for the owner.
            UserHonor userHonor = UserHonorCache.getHonor(MasterManager.getMasterId());
            selfInfo.setMemberWealthInfo(new MemberWealthInfo(userHonor.getCharm(), userHonor.getOnlineMinutes(), userHonor.getWealth(), true));

            LogUtil.info("startDynamicMessage  response : " + selfInfo.toString());
            // In room type 2, the seats are locked for any user who is not a room admin.
            if (param.getRoomType() == 2) {
                if (!ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                    ChatRoomManager.getSeatManager().setLocked(true);
                }
            }
            // Expression data is reloaded on every successful join, in this order: items,
            // favorites, then common ones.
            ChatRoomManager.getExpressionManager().loadItems();
            ChatRoomManager.getExpressionManager().loadFavorites();
            ChatRoomManager.getExpressionManager().loadCommon();

            // A visit record is saved only when the current user is not the owner; the long room
            // id is cast to int for it.
            if (param.getOwnerId() != MasterManager.getMasterId()) {
                FriendRecordHelper.saveVisitRecord((int) room.getRoomId(), 0);
            }

            // These per-join flags are reset so values from a previous room do not carry over.
            SeatOrderManager.preMySelfInOrder = false;
            RoomUiManager.setPraiseChecked(false);

            if (param.getOwnerId() == MasterManager.getMasterId()) {
                RoomUiManager.setOwnerJoinTime(System.currentTimeMillis());
            }

            // The praise gift check runs only for the owner, and only when room tips are not
            // disabled in user settings.
            if (!UserSettings.isRoomTipsDisabled() && param.getOwnerId() == MasterManager.getMasterId()) {
                RoomUiManager.checkPraiseGift();
            }

            // A positive autoSeat puts the user straight onto that seat with an empty password.
            // For example, autoSeat 3 in room mode 2 first calls setMuteState(true, false) and
            // then enterMicSeat(3, ""); in any other mode only enterMicSeat runs.
            if (param.getAutoSeat() > 0) {
                if (room.getRoomMode() == 2) {
                    ChatRoomManager2.setMuteState(true, false);
                }

                ChatRoomManager2.enterMicSeat(param.getAutoSeat(), "");
            }
            MessageProxy.sendMessage(40120354, 0);
        } else {
            ChatRoomManager2.setRoomType(5);
            // For result 60 in a silent join, no dialog is shown and no Bluetooth reset runs;
            // control falls through to the report and messages below.
            if (result == 60) {
                if (!ChatRoomManager2.isSilentJoin()) {
                    Dispatcher.runOnUiThread(() -> ChatRoomManager2.showBlacklistDialog(AppContextHolder.getTopActivity()));
                    return;
                }
            } else {
                // Every failure other than 60 resets the Bluetooth audio routing mode.
                BluetoothAudioRouter.getInstance().setRightMode2("reset");
            }
        }
        // Reached after success and after every failure except a non-silent result 60.
        RoomJoinReporter.report(param.getRoomId(), result, param.getRoomType());
        // The third argument of 40120003 depends on the result: the forbid timeout for result 29,
        // the room type otherwise. For example, result 29 with a timeout of 600 sends (29, roomId,
        // 600).
        if (result == 29) {
            MessageProxy.sendMessage(40120003, result, param.getRoomId(), Integer.valueOf(param.getForbidTimeout()));
        } else {
            MessageProxy.sendMessage(40120003, result, param.getRoomId(), Integer.valueOf(param.getRoomType()));
        }
        MessageProxy.sendEmptyMessage(40120267);
    }

    /**
     * Also called from handleLeftMessage when a shutdown notification was missed during a
     * reconnect, so it takes no shutdown arguments.
     */
    @Override
    public void onChatRoomRestore() {
        ChatRoomManager2.logRoom("----------onChatRoomRestore()");
        RoomUiManager.restoreRoom();

        MessageProxy.sendEmptyMessage(40120015);
    }

    /**
     * Video is stopped and the joined flag is cleared before 40120004 is posted. Room data, UI
     * state and DataCache are cleared only after the message is posted.
     */
    @Override
    public void onSelfExit(int result) {
        VideoManager.setActive(false);
        ChatRoomManager2.setRoomJoined(false);
        ChatRoomManager2.logRoom("----------onSelfExit(), result:" + result);

        MessageProxy.sendMessage(40120004, result);

        ChatRoomManager2.clearRoomData();
        RoomUiManager.clear();
        // 清除相关数据缓存
        DataCache.clear();
    }

    /**
     * The first argument is used as the shutdown timeout. onMemberExit also calls this with (0,
     * -1) when the current user is the one who left.
     */
    @Override
    public void onChatRoomShutDown(int result, int subType) {
        ChatRoomManager2.logRoom("----------onChatRoomShutDown(), timeout:" + result + ", reason:" + subType);
        VideoManager.setActive(false);
        RoomUiManager.showShutDown(result, subType);

        // A timeout of zero or less while the current user is streaming video resets LiveDataHub
        // and posts 40122026.
        if (result <= 0 && VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            LiveDataHub.reset();
            MessageProxy.sendEmptyMessage(40122026);
        }

        // A subType of 0 leaves any earlier shutdown reason in place; onMemberExit's -1 is stored.
        if (subType != 0) {
            RoomUiManager.setShutdownReason(subType);
        }
        // The owner's vote is removed and the owner's seat released before 40120014 is posted with
        // the timeout and the reason.
        VoteManager.removeVote(ChatRoomManager2.getCurrentRoom().getOwnerId());
        ChatRoomManager.getSeatManager().releaseSeat(ChatRoomManager2.getCurrentRoom().getOwnerId());
        MessageProxy.sendMessage(40120014, result, subType);
    }

    @Override
    public void onQueryUserGiftInfo(int position, MemberInfo member) {
        MessageProxy.sendMessage(40120227, position, member);
    }

    /**
     * The current user and other members take separate paths. Only the path for other members
     * updates the member count and posts 40120007.
     */
    @Override
    public void onMemberJoin(int userId, String userName, int memberNum, final int expId, final int subExpId,
                                        String memName, MemberWealthInfo wealthInfo, MemberEntry entry) {
        if (entry != null) {
            entry.setName(userName);
        }
        // For the current user, a membership state of 0, or being the owner, shows the plain
        // self-join. Otherwise the entrance effect and 40120339 run 500 ms later on the UI thread.
        if (userId == MasterManager.getMasterId()) {
            if (entry.getMember().getMemberShipState() == 0 || MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                RoomUiManager.showSelfJoin();
            } else {
                Dispatcher.delayRunOnUiThread(()-> {
                    RoomUiManager.showEntranceEffect(entry);
                    MessageProxy.sendMessage(40120339);
                }, 500L);
            }
        } else {
            // The entry built for another member has status 0 and is posted with 40120007; it is
            // stored in the seats only for admins.
            MemberInfo member = new MemberInfo();
            member.setUserId(userId);
            member.setUserName(userName);
            member.setMemberStatus(0);
            wealthInfo.setShowDynamicMessage(true);
            ChatRoomManager2.setMemberCount(memberNum);
            // Non-admins with a non-zero membership state get the entrance effect. Plain members
            // get a type 1 join feed carrying the join type, related user and wealth info. Admins
            // are stored under seat key 1 and get a type 12 feed.
            if (!ChatRoomManager2.isRoomAdmin(userId)) {
                //非管理员
                if (entry.getMember().getMemberShipState() != 0) {
                    RoomUiManager.showEntranceEffect(entry);
                } else {
                    NewsFeed feed = new NewsFeed(userId, userName, 1);
                    feed.setJoinType(expId);
                    feed.setRelatedUserId(subExpId);
                    feed.setRelatedUserName(memName);
                    feed.setMemberWealthInfo(wealthInfo);
                    RoomUiManager.addJoinFeed(feed);
                }
            } else {
                ChatRoomManager.getSeatManager().putSeat(1, member);
                NewsFeed feed = new NewsFeed(userId, userName, 12);
                feed.setMemberWealthInfo(wealthInfo);
                RoomUiManager.addAdminJoinFeed(feed);
            }

            // The praise dialog is offered when tips are enabled, the praise model is not open,
            // and the last praise was under 30 s ago. For example, 20000 ms since the last praise
            // shows it, while 31000 ms does not.
            if (!UserSettings.isRoomTipsDisabled() && !RoomUiManager.getPraiseModel().isOpen()
                    && System.currentTimeMillis() - RoomUiManager.getLastPraiseTime() < 30000L) {
                RoomUiManager.showPraiseDialog();
            }
            MessageProxy.sendMessage(40120339);
            MessageProxy.sendMessage(40120007, member);
        }
    }

    /**
     * Updates video flags only for members who are on the mic. Outside video rooms, sharing
     * becomes !paused when the member is paused or already sharing, and false otherwise. Tracing
     * the cases: sharing and not paused stays true, paused becomes false, and not sharing and not
     * paused stays false, so this path never turns sharing on.
     */
    @Override
    public void onScreenVideoStateChanged(int errorCode, List<VideoMember> members, boolean hasMore) {
        for (VideoMember memberEntry : members) {
            MemberInfo memberInfo = ChatRoomManager2.getMic(memberEntry.getUserId());
            if (memberInfo != null) {
                memberInfo.setVideoInvited(memberEntry.isOpen());
                if (!VideoManager.isVideoRoom()) {
                    if (memberEntry.isPaused() || memberInfo.isSharingVideo()) {
                        memberInfo.setSharingVideo(!memberEntry.isPaused());
                    } else {
                        memberInfo.setSharingVideo(false);
                    }
                }
            }
            // Feeds are added only for the final batch (hasMore false): type 7 when the member's
            // video is open, type 8 when it is closed, with the user as its own related user.
            if (!hasMore) {
                NewsFeed feed = new NewsFeed();
                feed.setType(memberEntry.isOpen() ? 7 : 8);
                feed.setUserId(memberEntry.getUserId());
                feed.setRelatedUserId(memberEntry.getUserId());
                RoomUiManager.addVideoFeed(feed);
            }
        }
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Packs the page into a RoomMemberSnapshot for 40120029. The snapshot's total field is filled
     * from errcode and its page field from start; the total argument appears only in the log.
     */
    @Override
    public void onGetMemberList(int errcode, List<MemberInfo> members, int total, int start, boolean hasMore) {
        ChatRoomManager2.logRoom("----------onGetMemberList(), result:" + errcode + ", members:" + members.toString() + ", memberType:" + total
                + ", opType:" + start + ", isFinished:" + hasMore);
        RoomMemberSnapshot snapshot = new RoomMemberSnapshot();
        snapshot.total = errcode;
        snapshot.members = members;
        snapshot.page = start;
        // hasMore takes hasMore exactly as passed, with no inversion.
        snapshot.hasMore = hasMore;
        MessageProxy.sendMessage(40120029, snapshot);
    }

    /**
     * On success the room state is cleared, the reverse of onBeckonGift, which stores a new
     * RoomStateInfo.
     */
    @Override
    public void onSelfReceiveBeckonGift(int result, int micSeatCount, int messageSeat) {
        if (result == 0) {
            RoomUiManager.setRoomState(null);
            MessageProxy.sendMessage(40120305, micSeatCount, messageSeat);
        }
    }

    /**
     * On success with a positive seat, the current user leaves the speak order and is unmuted; a
     * seat of 0 or less only unmutes. Whatever the result, the up-seat toast check runs and
     * 40120005 is sent with the result and the seat.
     */
    @Override
    public void onSelfChangeSeatState(int result, int seat, int total, int messageType) {
        ChatRoomManager2.logRoom("----------onSelfChangeSeatState(), result:" + result + ", userSeat:" + seat + ", orderId:" + total
                + ",  orderCount:" + messageType);
        if (result == 0) {
            if (seat > 0) {
                SeatOrderManager.removeUser(MasterManager.getMasterId());
            }
            ChatRoomManager2.setMuteState(false, false);
        } else {
            if (result == 1020052) {
                ToastUtil.showToast(R.string.room_change_seat_version_low);
            }
            // For result 1100051 the stored value of a password lock on that seat is cleared, so a
            // remembered password is not sent again.
            if (result == 1100051) {
                SeatLock seatLock = ChatRoomManager.getInstance().getSeatLock(seat);
                if (seatLock != null && seatLock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                    seatLock.setValue(null);
                }
            }
            ChatRoomManager.getInstance().resetSpeakState();
            // For result 45 the user id carried in total is taken out of the speak order.
            if (result == 45) {
                SeatOrderManager.removeUser(total);
            }
            MessageProxy.sendMessage(40120071, result);
        }

        SeatOrderManager.showUpSeatToast();

        MessageProxy.sendMessage(40120005, result, seat);
    }

    /**
     * Applies lock changes only on success. When outVice is set, removed locks are reported to the
     * seat manager first. One 40120266 message is posted per seat in the array, so an empty array
     * posts nothing.
     */
    @Override
    public void onSeatLocksChanged(int result, boolean outVice, SparseArray<SeatLock> snapArray) {
        if (result == 0) {
            int ownerUid = ChatRoomManager2.getCurrentRoom().getOwnerId();
            int selfUid = MasterManager.getMasterId();
            if (outVice) {
                ChatRoomManager.getSeatManager().notifyRemovedLocks(snapArray);
            }
            for (int i = 0; i < snapArray.size(); i++) {
                int seat = snapArray.keyAt(i);
                SeatLock lock = snapArray.valueAt(i);

                // Open locks are always removed. For any user other than the owner, a lock the
                // user's card cannot enter is removed too. The owner therefore keeps every lock
                // that is not open.
                if ((lock instanceof OpenSeatLock) || (ownerUid != selfUid
                        && !lock.canEnter(UserCardManager.getMasterCard()))) {
                    ChatRoomManager.getSeatManager().removeLock(seat);
                } else {
                    ChatRoomManager.getSeatManager().addLock(seat, lock);
                }
                MessageProxy.sendMessage(40120266, result, seat);
            }
        }
    }

    /**
     * nameModel refers to the same object as praiseGiftModel, so the owner name and open flag set
     * on it appear in the stored model. The last message carries 1 for any non-zero result and 0
     * on success.
     */
    @Override
    public void onSelfSetPraiseCost(int result, int seatNum, PraiseGiftCntModel praiseGiftModel) {
        if (result == 0) {
            // On success a positive gift id opens praise: the dialog, the open time set to now, a
            // toast and 40120316. A gift id of 0 or less sets the open time to 0 and stores the
            // model closed.
            if (praiseGiftModel.getGiftId() > 0) {
                PraiseGiftCntModel nameModel = praiseGiftModel;
                nameModel.setOwnerName(MasterManager.getMasterName());
                nameModel.setOpen(true);

                RoomUiManager.setPraiseModel(praiseGiftModel);
                RoomUiManager.showPraiseDialog();
                RoomUiManager.setPraiseOpenTime(System.currentTimeMillis());

                ToastUtil.showToastMessage(AppContextHolder.getContext().getString(R.string.chat_room_thumb_up_flower_open_success));
                MessageProxy.sendEmptyMessage(40120316);
            } else {
                RoomUiManager.setPraiseOpenTime(0L);
                praiseGiftModel.setOpen(false);
                RoomUiManager.setPraiseModel(praiseGiftModel);
            }
        } else if (result == 1020061) {
            praiseGiftModel.setOpen(true);
            RoomUiManager.setPraiseModel(praiseGiftModel);
            RoomUiManager.setPraiseSeat(seatNum);

            MessageProxy.sendEmptyMessage(40120272);
        } else if (result == 1020054) {
            ToastUtil.showToast(R.string.common_chatroom_already_open_thumb_up_flower_tips);
        } else {
            praiseGiftModel.setOpen(false);
            RoomUiManager.setPraiseModel(praiseGiftModel);
        }

        MessageProxy.sendMessage(40120267, result != 0 ? 1 : 0);
    }

    /**
     * Only a memberId of 0 is acted on; the time limit is forwarded with 40120296.
     */
    @Override
    public void onInviteChangeSeat(int memberId, int timeLimit) {
        if (memberId == 0) {
            MessageProxy.sendMessage(40120296, timeLimit);
        }
    }

    /**
     * The order is replaced only on success, but both messages are sent for any result, with the
     * list size as the second argument of 40120230.
     */
    @Override
    public void onSpeakOrderList(int result, List<Integer> uidList) {
        ChatRoomManager2.logRoom("----------onSpeakOrderList(), result:" + result + ", list.size():" + uidList.size());
        if (result == 0) {
            SeatOrderManager.replaceOrder(uidList);
        }

        MessageProxy.sendMessage(40120230, result, uidList.size());
        MessageProxy.sendMessage(40120071, result);
    }

    /**
     * The log labels the arguments differently from their names; here total is the target user id
     * and messageType the operation. Other operation types leave the order unchanged but still
     * post 40120072.
     */
    @Override
    public void onSelfOperateSpeakOrder(int result, int seat, int total, int messageType) {
        ChatRoomManager2.logRoom("----------onSelfOperateSpeakOrder(), result:" + result + ", roomId:" + seat + ", memberId:" + total + ", opType:"
                + messageType);
        // Operation 0 removes the user and clears the current user's pending-order flag when the
        // user is the current user. Operation 1 appends at the end, because the insert index is
        // the current size: for example, [5, 9] with user 7 becomes [5, 9, 7].
        if (result == 0) {
            if (messageType == 0) {
                SeatOrderManager.removeUser(total);
                if (total == MasterManager.getMasterId()) {
                    SeatOrderManager.preMySelfInOrder = false;
                }
            } else if (messageType == 1) {
                SeatOrderManager.insertUserAt(SeatOrderManager.getOrderList().size(), total);
            }
        }

        MessageProxy.sendMessage(40120072, result, seat, Integer.valueOf(messageType));
    }

    /**
     * Looks up the expression by info and places a model built from it at the position
     * expressionID. The cached item is not placed itself. An unknown id is only logged.
     */
    @Override
    public void onDynamicExpression(int result, int info, int expressionID) {
        if (result == 0) {
            ExpressionModel expressionModel = (ExpressionModel) ChatRoomManager.getExpressionManager().getItemById(info);
            if (expressionModel != null) {
                expressionModel = new ExpressionModel(expressionModel);
                ChatRoomManager.getExpressionManager().setPositionExpression(expressionID, expressionModel);
            } else {
                LogUtil.e3("DynamicExpression not exists, the expressionID = " + info);
            }
        }
    }

    /**
     * Same pattern with a seat item looked up by expressionID and placed at seatID. An unknown
     * item is skipped without a log.
     */
    @Override
    public void onSeatExpressionChanged(int result, int seatID, int expressionID) {
        if (result == 0) {
            ExpressionSeat expressionSeat = (ExpressionSeat) ChatRoomManager.getExpressionManager().getSeatItem(expressionID);
            if (expressionSeat != null) {
                expressionSeat = new ExpressionSeat(expressionSeat);
                ChatRoomManager.getExpressionManager().setPositionExpression(seatID, expressionSeat);
            }
        }
    }

    /**
     * Shares message 40120247 with onAniPriceChanged, which always sends it with 0.
     */
    @Override
    public void onSelfSetDynamicExpression(int result, int aniPriceId) {
        if (result == 0) {
            ChatRoomManager2.setAniPriceId(aniPriceId);
        }
        MessageProxy.sendMessage(40120247, result);
    }

    @Override
    public void onSelfAudioMix(int result, int isEnv) {
        MessageProxy.sendMessage(40120256, result, isEnv);
    }

    /**
     * Fully qualified because gift.cache.GiftCache is imported under the same simple name. This is
     * the room-side cache that also receives background gifts in processGiftMessage and drops
     * leaving users in onMemberExit.
     */
    @Override
    public void onThumbUpFlowerGift(GiftNotifyData giftData) {
        app.chatroom.cache.GiftCache.applyGiftNotify(giftData);
    }

    /**
     * Scene type 1 carries PK data, which is stored before the gift itself is handled.
     */
    @Override
    public void onReceiveGift(GiftNotifyData giftData, int messageInfo) {
        ChatRoomManager2.logRoom("----------RoomStateResponse.onMemberReceiveGift(), isBackground:" + RoomUiManager.isBackground());
        if (giftData.getSceneType() == 1) {
            RoomGiftManager.setPkScore(giftData.getPkScore());
            RoomGiftManager.setPkRank(giftData.getPkRank());
        }

        // When the gift definition is not cached locally, the message is handled only after the
        // fetch returns, so 40120077 for it is posted later than for cached gifts.
        GiftRankMember gift = GiftCache.getGift(giftData.getGiftId());
        if (gift == null) {
            // 本地没有礼物信息时先查询
            GiftCache.fetchGift(giftData.getGiftId(), (result, giftRankMember) -> dispatchGiftMessage(giftData, messageInfo, result, giftRankMember));
        } else {
            processGiftMessage(giftData, gift, messageInfo);
        }
    }

    /**
     * The fetch result flag is not checked. A null gift from a failed fetch makes
     * processGiftMessage take its background path, so the notification still reaches the room gift
     * cache.
     */
    private void dispatchGiftMessage(GiftNotifyData giftData, int seq, boolean result, GiftRankMember gift) {
            processGiftMessage(giftData, gift, seq);
    }

    /**
     * In the foreground with a known gift, messages are shown in the room. Otherwise the
     * notification goes only to the room gift cache. In either case 40120077 is posted with the
     * sequence number.
     */
    private void processGiftMessage(GiftNotifyData giftData, GiftRankMember gift, int seq) {
        if (!RoomUiManager.isBackground() && gift != null) {

            // The receiver list is captured before setReceivers(null) below, so the per-receiver
            // loop and the animation check still see it.
            final List<GiftUser> userList = giftData.getReceivers();

            // 多人礼物按接收者逐条显示
            if ((gift.isMultiGift() || gift.isAllSeatGift() || giftData.getSceneType() == 1) && userList != null && !userList.isEmpty()) {
                giftData.setReceivers(null);
                RoomUiManager.addGiftMessage(giftData);

                for (GiftUser toUser : userList) {
                    GiftNotifyData mgiftData = giftData.copy();
                    mgiftData.setReceiverId(toUser.getUserId());
                    mgiftData.setReceiverName(toUser.getUserName());
                    mgiftData.setProductType(toUser.getLevel());
                    mgiftData.setItemId(toUser.getCount());
                    mgiftData.setItemSubId(toUser.getCoins());
                    RoomUiManager.addGiftMessage(mgiftData);
                }
            } else {
                RoomUiManager.addGiftMessage(giftData);
            }

            // The gift is marked as animated only when the current user is a receiver and is on
            // the mic, keyed by gift id and sequence. This matches either the top-level receiver
            // or an entry in the receiver list.
            final GiftNotifyTable dataTable = DatabaseManager.getDataTable(FunctionDb.class, GiftNotifyTable.class);
            if (dataTable != null) {
                if (giftData.getReceiverId() == MasterManager.getMasterId() && ChatRoomManager2.isUserOnMic(giftData.getReceiverId())) {
                    dataTable.markAnimated(giftData.getGiftId(), giftData.getSeq());
                } else if (userList != null && userList.size() > 0) {
                    for (GiftUser toUser : userList) {
                        if (toUser.getUserId() == MasterManager.getMasterId() && ChatRoomManager2.isUserOnMic(toUser.getUserId())) {
                            dataTable.markAnimated(giftData.getGiftId(), giftData.getSeq());
                        }
                    }
                }

            }
        } else {
            app.chatroom.cache.GiftCache.applyGiftNotify(giftData);
        }
        MessageProxy.sendMessage(40120077, seq);
    }

    @Override
    public void onReceiveBestGift(GiftNotifyData giftData) {
        ChatRoomManager2.logRoom("----------RoomStateResponse.onMemberReceiveBestGift()");
        RoomUiManager.setBestGift(giftData);

        MessageProxy.sendEmptyMessage(40120099);
    }

    @Override
    public void onGiftInfo(boolean result, List<GiftStats> stats) {
        ChatRoomManager2.logRoom("----------RoomStateResponse.onMemberGiftInfo()");
        app.chatroom.cache.GiftCache.replaceGifts(result, stats);
        MessageProxy.sendEmptyMessage(40120229);
    }

    /**
     * Bulletins that arrive while the room UI is in the background are dropped, not queued. Shown
     * ones are tagged with channel 2 before being added.
     */
    @Override
    public void onGiftBulletin(GiftMessageBulletin giftBulletin) {
        ChatRoomManager2.logRoom("----------RoomStateResponse.onMemberReceiveGiftFromMusicRoom(), isBackground:" + RoomUiManager.isBackground());
        if (!RoomUiManager.isBackground()) {
            giftBulletin.setChannel(2);
            GiftBulletinManager2.getInstance().addGiftBulletin(giftBulletin);
            MessageProxy.sendMessage(40120078, 0, giftBulletin);
        }
    }

    @Override
    public void onQueryMagicInfo(int memberId, MemberInfo memberInfo) {
        MessageProxy.sendMessage(40120249, memberId, memberInfo);
    }

    /**
     * The second argument is passed on as the timed message's duration, which is what the log
     * labels it.
     */
    @Override
    public void onChatRoomWarn(String result, int memberId) {
        ChatRoomManager2.logRoom("----------onChatRoomWarn(), content:" + result + ", duration:" + memberId);
        RoomUiManager.addTimedMessage(result, memberId);
    }

    @Override
    public void onDisconnect() {
        ChatRoomManager2.setRoomType(1);

        MessageProxy.sendMessage(40120354, 1);
    }

    /**
     * Dice state changes only on success: type 1 turns it on, and any other type turns it off.
     */
    @Override
    public void onSelfPlayDiceGame(int result, int type) {
        ChatRoomManager2.logRoom("----------onSelfPlayDiceGame(), result:" + result + ", type" + type);
        if (result == 0) {
            ChatRoomManager2.setDiceActive(type == 1);
            MessageProxy.sendEmptyMessage(40120027);
        }
    }

    /**
     * infos may be null and is passed to restoreStates as received. All placed expressions are
     * then cleared.
     */
    @Override
    public void onPlayDiceGame(SparseIntArray infos, int type) {
        if (infos != null) {
            ChatRoomManager2.logRoom("----------onPlayDiceGame(), dices:" + infos.toString() + ", type" + type);
        } else {
            ChatRoomManager2.logRoom("----------onPlayDiceGame(), dices: null, type" + type);
        }
        ChatRoomManager2.setDiceActive(type == 1);
        ChallengeStateCache.restoreStates(infos, type);
        RoomUiManager.setDiceType(type);
        ChatRoomManager.getExpressionManager().clearAllAndNotify();
    }

    /**
     * Only the first member with the matching id is updated. The message is sent even if no member
     * matched.
     */
    @Override
    public void onUnApplyCancelForbidSpeak(int uid) {
        ChatRoomManager2.logRoom("----------onUnApplyCancelForbidSpeak(), uid:" + uid);
        for (MemberInfo info : ChatRoomManager.getInstance().getMembers()) {
            if (info.getUserId() == uid) {
                info.setApplyCancelForbid(false);
                break;
            }
        }
        MessageProxy.sendEmptyMessage(40120107);
    }

    /**
     * A non-zero first argument marks speaking as limited. The third argument is stored as the
     * member count, and the fourth is sent with 40120062.
     */
    @Override
    public void onRankParam(int tempLimit, int isTextState, int userId, int memberSize) {
        ChatRoomManager2.setSpeakLimited(tempLimit != 0);
        ChatRoomManager2.setMemberCount(userId);
        MessageProxy.sendMessage(40120062, memberSize);
    }

    /**
     * A value of 1 turns shaking on and starts timing with the given version; any other value
     * turns it off. handleLeftMessage calls this with (0, 0) to turn shaking off after a
     * reconnect. 40120271 is posted only when it turns on.
     */
    @Override
    public void onShakeState(int total, int shakeVersion) {
        boolean on = total == 1;
        ChatRoomManager2.getShakeState().setActive(on);
        ChatRoomManager2.getShakeState().startTiming(on, shakeVersion);

        MessageProxy.sendMessage(40120255, 0, total);
        if (on) {
            MessageProxy.sendEmptyMessage(40120271);
        }
    }

    /**
     * handleLeftMessage calls this with null, which is passed through to the shake state and the
     * message.
     */
    @Override
    public void onShakeResponse(List<Integer> shakeMemIDList) {
        ChatRoomManager2.getShakeState().setSelectedIds(shakeMemIDList);
        MessageProxy.sendMessage(40120257, shakeMemIDList);
    }

    @Override
    public void onSettingChanged(int roomHotValue, String contribution, String popularityValue) {
        ChatRoomManager2.setRoomHot(roomHotValue, contribution, popularityValue);
    }

    /**
     * Only a value of 0 clears the current user's cancel-forbid request and posts 40120100.
     */
    @Override
    public void onSelfUnApplyCancelForbidSpeak(int memberCount) {
        if (memberCount == 0) {
            MemberInfo member = ChatRoomManager.getInstance().getMember(MasterManager.getMasterId());
            if (member != null) {
                member.setApplyCancelForbid(false);
            }
            MessageProxy.sendMessage(40120100, memberCount);
        }
    }

    /**
     * On success a value of 1 enters the limit mode and adds a feed attributed to the current
     * user. Any other value resets the room mode. 40120116 is sent for any result, matching
     * onTimeLimitSpeakState.
     */
    @Override
    public void onSelfSetTimeLimitSpeakState(int result, int isPassword, int settingType) {
        if (result == 0) {
            if (isPassword == 1) {
                // The room enters limit mode (state 1) with the seconds set; "[]": no member's
                // time running yet, as onTimeLimitSpeakState gives a limit just set.
                ChatRoomManager2.enterMicSeat(settingType, "[]");
                RoomUiManager.addPasswordFeed(settingType, MasterManager.getMasterId());
            } else {
                ChatRoomManager2.resetRoomMode();
            }
        }
        MessageProxy.sendEmptyMessage(40120116);
    }

    /**
     * Nothing is queued when the first argument equals the current user's id. Otherwise the pair
     * is pushed to PendingQueue and 40120098 is posted.
     */
    @Override
    public void onMemberNotification(int roomId, String roomName) {
        if (roomId != MasterManager.getMasterId()) {
            PendingQueue.push(roomId, roomName);
            MessageProxy.sendEmptyMessage(40120098);
        }
    }

    /**
     * The kick-out text is formatted with the message argument. When the kicked user is a room
     * admin, a fixed admin text is used instead. The timestamp is in whole seconds, cast to int.
     */
    @Override
    public void onMemberAdminKickOut(int userId, String messageType) {
        String notice = AppContextHolder.getContext().getString(R.string.member_kickout_by_officer);
        String formatted = String.format(notice, messageType);
        String message = formatted;
        if (ChatRoomManager2.isRoomAdmin(userId)) {
            message = AppContextHolder.getContext().getString(R.string.chat_room_daodao_member_admin_kickout);
        }
        int timeStamp = (int) (System.currentTimeMillis() / 1000L);
        DaodaoManager.sendSystemMessage(message, 0, timeStamp);
    }

    /**
     * The rebuilt game is placed at the position given by userId. onSelfSetRandomExpression passes
     * the current user's id there.
     */
    @Override
    public void onRandomExpression(int result, int expressionId, int randomResult, int userId) {
        if (result == 0) {
            ExpressionGame expressionGame = (ExpressionGame) ChatRoomManager.getExpressionManager().getGameItem(expressionId);
            if (expressionGame != null) {
                // Rebuilt from the cached game with the server's randomResult as its result number;
                // every other field is kept.
                expressionGame = new ExpressionGame(expressionGame.getGameId(), expressionGame.getAnimTime(),
                                                    expressionGame.getGameName(), expressionGame.getMinNum(), expressionGame.getMaxNum(),
                                                    randomResult, expressionGame.getDrawableResId(), expressionGame.getAnimResId(),
                                                    expressionGame.getGameType());
                ChatRoomManager.getExpressionManager().setPositionExpression(userId, expressionGame);
            } else {
                LogUtil.e3("ExpressionGameMode not exists, the expressionID = " + expressionId);
            }
        }
    }

    /**
     * The first argument is compared with the current user's id, and the current user is unmuted
     * on a match. The room state is set to 3 and the speaker switched before 40120246 is posted.
     */
    @Override
    public void onMemberStartSolo(int result, int roomStatus, String contribution) {
        if (result == MasterManager.getMasterId()) {
            ChatRoomManager2.setMuteState(false, false);
        }
        ChatRoomManager2.setRoomState(3);
        ChatRoomManager2.switchSpeaker(result, roomStatus);
        MessageProxy.sendMessage(40120246, 0);

    }

    /**
     * The seat is released first, so the returned index can be sent with 40120010. For the current
     * user, joined state and room data are dropped instead and no 40120010 is sent.
     */
    @Override
    public void onMemberKickOut(int uid, String memberName, int totalMembers, int status, int expId, String messageType) {
        ChatRoomManager2.logRoom("----------onMemberKickOut(), userId:" + uid + ", userName:" + memberName + ", memberNum:" + totalMembers + ", reason:" + status);
        int seatIndex = ChatRoomManager.getSeatManager().releaseSeat(uid);
        if (MasterManager.getMasterId() == uid) {
            // 自己被踢出
            VideoManager.setActive(false);
            ChatRoomManager2.setRoomJoined(false);
            ToastUtil.showToastMessage(RoomUiManager.getKickTip(expId, R.string.chat_room_be_kicked));

            // In the background 40120271 is posted instead of 40120012. Room data is cleared after
            // the toast and the message in both cases.
            if (RoomUiManager.isBackground()) {
                // 后台了
                MessageProxy.sendEmptyMessage(40120271);
            } else {
                MessageProxy.sendEmptyMessage(40120012);
            }
            // 清除房间缓存
            ChatRoomManager2.clearRoomData();
        } else {
            MemberInfo member = ChatRoomManager2.getOrCreateMic(uid);
            member.setUserName(memberName);
            ChatRoomManager2.setMemberCount(totalMembers);
            // Kick status 1, 2 and 3 map to notice feed types 3, 4 and 6. Any other status adds no
            // feed but still posts 40120010.
            if (status == 1) {
                RoomUiManager.addNoticeFeed(new NewsFeed(uid, memberName, expId, 3));
            } else if (status == 2) {
                RoomUiManager.addNoticeFeed(new NewsFeed(uid, memberName, expId, 4));
            } else if (status == 3) {
                RoomUiManager.addNoticeFeed(new NewsFeed(uid, memberName, expId, 6));
            }

            MessageProxy.sendMessage(40120010, seatIndex, member);
        }
    }

    /**
     * Only valid transfers are acted on: state 2 shows the wait toast, state 0 the refused toast,
     * and any other state shows nothing.
     */
    @Override
    public void onSelfTransferAccompanyRoom(CoupleTieInfo coupleTieInfo) {
        if (coupleTieInfo.isValid()) {
            if (coupleTieInfo.getState() == 2) {
                ToastUtil.showToast(R.string.chat_room_delivery_transfer_wait_tips);
            } else if (coupleTieInfo.getState() == 0) {
                ToastUtil.showToast(R.string.chat_room_delivery_transfer_refuse_tips);
            }
        }
    }

    /**
     * The second and third arguments go to updateRoomType; the other arguments are not read here.
     */
    @Override
    public void onVideoInvite(int memberID, int memberName, final int changeResult, int total, String messageType) {
        ChatRoomManager2.updateRoomType(memberName, changeResult);
        MessageProxy.sendEmptyMessage(40120271);

        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Ignored unless the result is 0. Op type 1 takes the member off the mic and out of the speak
     * order; any other op type resumes the member's mic with the given sequence.
     */
    @Override
    public void onMemberKickToListen(int result, int opType, int memberId, final int sequence, String message) {
        if (result == 0) {
            if (opType == 1) {
                // 停麦了
                SeatOrderManager.removeUser(memberId);
                // When the current user is stopped, the rejoin timer starts, the pending-order
                // flag is cleared, and 40120204 and 40120271 are posted.
                if (memberId == MasterManager.getMasterId()) {
                    // 自己被停
                    SeatOrderManager.startJoinChatAgainTimer();
                    SeatOrderManager.preMySelfInOrder = false;
                    MessageProxy.sendMessage(40120204, memberId, sequence);

                    MessageProxy.sendEmptyMessage(40120271);
                }
            } else {
                // 复麦了
                ChatRoomManager.getInstance().resumeMic(memberId, sequence);
                // When the current user resumes, video resumes in video rooms, 40120271 is posted,
                // and the user is unmuted.
                if (memberId == MasterManager.getMasterId()) {
                    // 自己复麦了
                    if (VideoManager.isVideoRoom()) {
                        VideoManager.resumeVideo();
                    }
                    MessageProxy.sendEmptyMessage(40120271);

                    ChatRoomManager2.setMuteState(false, false);
                }
            }
        }
    }

    /**
     * praiseModel is read for the log line before the result is checked, so it is expected to be
     * non-null. Changes apply only when the result is 0.
     */
    @Override
    public void onSettingNotify(int result, int roomBgId, int effectId, PraiseGiftCntModel praiseModel, int notifyType) {
        LogUtil.log("RoomStateResponse", "onNotifySettingChg ====result:" + result + "roomBgId:" + roomBgId + "    gift:" + praiseModel.toString());
        if (result == 0) {
            // A background id applies only when it is 0 or more and no custom background is set; a
            // custom background takes precedence.
            if (roomBgId >= 0 && TextUtils.isEmpty(RoomUiManager.getCustomBackground())) {
                ChatRoomManager2.setRoomBgId(roomBgId);
                MessageProxy.sendMessage(40120265);
            }
            // A gift id of -1 leaves praise unchanged. A positive id opens it. Any other value, 0
            // or below -1, closes it.
            if (praiseModel.getGiftId() != -1) {
                int giftId = praiseModel.getGiftId();
                if (giftId > 0) {
                    // Users other than the owner get the praise-opened feed only once, until
                    // closing praise resets the shown flag.
                    if (MasterManager.getMasterId() != ChatRoomManager2.getCurrentRoom().getOwnerId() && !RoomUiManager.isPraiseShown()) {
                        RoomUiManager.setPraiseShown(true);
                        RoomUiManager.addPraiseFeed(new NewsFeed(ChatRoomManager2.getCurrentRoom().getOwnerId(), "", 10));
                    }
                    praiseModel.setOpen(true);
                    RoomUiManager.setPraiseModel(praiseModel);
                    // The current user gets a toast only when another, non-zero operator targeted
                    // them and the gift definition is cached. A target of 0 marks praise as being
                    // for everyone.
                    if (praiseModel.getOperatorId() != MasterManager.getMasterId() && praiseModel.getOperatorId() != 0
                            && praiseModel.getTargetId() == MasterManager.getMasterId()) {
                        GiftRankMember gift = GiftCache.getGift(praiseModel.getGiftId());
                        if (gift != null) {
                            ToastUtil.showToastMessage(String.format(AppContextHolder.getContext().getString(R.string.chat_room_get_thumb_up_flower_tips),
                                    Integer.valueOf(praiseModel.getGiftCount()), gift.getName()));
                        }
                    }
                    RoomUiManager.setPraiseForAll(praiseModel.getTargetId() == 0);
                    MessageProxy.sendMessage(40120267);
                } else {
                    if (MasterManager.getMasterId() != ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                        if (RoomUiManager.getPraiseModel().isOpen()) {
                            RoomUiManager.addPraiseFeed(new NewsFeed(ChatRoomManager2.getCurrentRoom().getOwnerId(), "", 11));
                        }
                        RoomUiManager.setPraiseShown(false);
                    }
                    RoomUiManager.getPraiseModel().setOpen(false);
                    MessageProxy.sendEmptyMessage(40120267);
                }
            }
            // An effect id of 0 or more is stored. A feed is added only for a positive id when
            // notifyType is 0.
            if (effectId >= 0) {
                if (effectId > 0 && notifyType == 0) {
                    NewsFeed feed = new NewsFeed();
                    feed.setUserId(effectId);
                    RoomUiManager.addEffectFeed(feed);
                }
                ChatRoomManager2.setEntranceEffect(effectId);
                MessageProxy.sendMessage(40120297, notifyType);
            }
        }
    }

    /**
     * Only valid notices are acted on. A state 0 notice involving the current user as sender or
     * receiver shows the refused toast. State 1 shows the transfer to the receiver always, and to
     * others only when the room UI is in the foreground.
     */
    @Override
    public void onNotifyJoinChatroom(CoupleTieInfo coupleTieInfo) {
        if (coupleTieInfo.isValid()) {
            if ((coupleTieInfo.getFromUserId() == MasterManager.getMasterId() || coupleTieInfo.getToUserId() ==
                    MasterManager.getMasterId()) && coupleTieInfo.getState() == 0) {
                ToastUtil.showToast(R.string.chat_room_delivery_transfer_refuse_tips);
            } else if (coupleTieInfo.getState() == 1) {
                if (coupleTieInfo.isReceiver(MasterManager.getMasterId())) {
                    ChatRoomHelper.showTransfer(coupleTieInfo);
                } else if (!RoomUiManager.isBackground()) {
                    ChatRoomHelper.showTransfer(coupleTieInfo);
                }
            }
        }
    }

    /**
     * A time of 0 is replaced by the current time in whole seconds before the type 3 ranked item
     * is queued.
     */
    @Override
    public void onChatroomOpen(int result, int userId, int count, int time, String content) {
        if (result == 0) {
            int sendTime = time == 0 ? (int) (System.currentTimeMillis() / 1000L) : time;

            RankedItem nameModel = new RankedItem();
            nameModel.setType(3);
            nameModel.setUserId(userId);
            nameModel.setContent(content);
            nameModel.setTime(sendTime);
            nameModel.setCount(count);
            PendingManager.add(nameModel);
        }
    }

    @Override
    public void onGetPraiseList(int status, RoomLikeModel likeModel) {
        DaodaoManager.setSession(likeModel);
        MessageProxy.sendMessage(40120060, status);
    }

    /**
     * Only the target user acts: it posts 40120335 and joins the given room forcibly as room type
     * 2, with the invite info attached.
     */
    @Override
    public void onTransferRoom(CoupleTieInfo coupleTieInfo) {
        if (!coupleTieInfo.isValid()) {
            return;
        }
        if (coupleTieInfo.getTargetUserId() == MasterManager.getMasterId()) {
            MessageProxy.sendEmptyMessage(40120335);
            Room room = new Room(coupleTieInfo.getRoomId());
            room.setRoomType(2);
            JoinRoom info = new JoinRoom(room, coupleTieInfo.getInviteInfo());
            //直接进入
            RoomJoinHelper.joinRoomForced(AppContextHolder.getTopActivity(), info);
        }
    }

    /**
     * When giftShake is set and the array is empty, each member's seat position is cleared before
     * all expressions are cleared. With a non-empty array, only the clear-all runs.
     */
    @Override
    public void onMemberAction(SparseIntArray shakePlays, boolean giftShake) {
        if (giftShake) {
            if (shakePlays.size() <= 0) {
                Collection<MemberInfo> members = ChatRoomManager.getInstance().getMembers();
                for (AudienceItem memberInfo : members) {
                    ChatRoomManager.getExpressionManager().removePositionModel(memberInfo.getSeatIndex());
                }
            }
            ChatRoomManager.getExpressionManager().clearAllAndNotify();
        }
        // Each array entry maps a seat to a seat expression id. For example, {3: 12} places a
        // model built from seat item 12 at seat 3; an unknown id is logged and skipped.
        for (int i = 0; i < shakePlays.size(); i++) {
            int seatId = shakePlays.keyAt(i);
            int value = shakePlays.get(seatId);
            ExpressionSeat expressionSeat = (ExpressionSeat) ChatRoomManager.getExpressionManager().getSeatItem(value);
            if (expressionSeat != null) {
                expressionSeat = new ExpressionSeat(expressionSeat);
                ChatRoomManager.getExpressionManager().setPositionExpression(seatId, expressionSeat);
            } else {
                LogUtil.e3("Expression not exists, the actionType = " + value);
            }
        }
    }

    /**
     * The background id is stored before the status is checked, so it is applied even when the
     * toast reports failure.
     */
    @Override
    public void onSelfSetBackground(int status, int isOn) {
        LogUtil.log("RoomStateResponse", "onSelfSetBackground == result:" + status + "roomBgId:" + isOn);
        ChatRoomManager2.setRoomBgId(isOn);
        if (status == 0) {
            ToastUtil.showToast(R.string.chat_room_background_setting_success);
        } else {
            ToastUtil.showToast(R.string.chat_room_background_setting_faild);
        }
    }

    /**
     * Only a memberID of 0 is acted on: scrawling stops, the model is dropped, and color 1 and
     * scrawl state 2 are set before 40120279 is posted.
     */
    @Override
    public void onStopGraffiti(int memberID, int changeResult, int status) {
        if (memberID == 0) {
            RoomUiManager.setScrawling(false);
            RoomUiManager.setScrawlModel(null);
            RoomUiManager.setScrawlColor(1);
            RoomUiManager.setScrawlState(2);
            MessageProxy.sendMessage(40120279, status);
        }
    }

    /**
     * changeResult 1 sends 40120023 and any other value 40120024, each with both ids.
     */
    @Override
    public void onSelfSetBlackList(int memberID, int memberName, int changeResult) {
        if (changeResult == 1) {
            MessageProxy.sendMessage(40120023, memberID, memberName);
        } else {
            MessageProxy.sendMessage(40120024, memberID, memberName);
        }
    }

    @Override
    public void onSupportSpeaker(boolean newSpawnBomb, SparseIntArray ids) {
        VoteManager.updateUserVotes(newSpawnBomb, ids);
        MessageProxy.sendEmptyMessage(40120208);
    }

    /**
     * The vote map is updated as for a broadcast with newSpawnBomb false, then the current user's
     * own result is applied.
     */
    @Override
    public void onSelfSupportSpeaker(int result, int memberId, SparseIntArray messageId) {
        VoteManager.updateUserVotes(false, messageId);
        VoteManager.applySelfVotes(result, memberId, messageId);

        MessageProxy.sendMessage(40120207, result);
    }

    /**
     * Only a seatMapId of 0 is acted on. Reason 1 first resets every color to its initial color.
     */
    @Override
    public void onStartGraffiti(int seatMapId, ScrawlStartModel startModel) {
        if (seatMapId == 0) {
            if (startModel.getReason() == 1) {
                for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                    colorModel.setColor(colorModel.getInitColor());
                }
            }

            RoomUiManager.setScrawling(true);
            RoomUiManager.setScrawlModel(startModel);

            // estimateId takes the initial color of the current user's seat, or stays 0 when no
            // entry matches. The pen color is then set to the seat id of any entry whose current
            // color equals it, and the last match wins. For example, own seat 2 with initial color
            // 5 and an entry for seat 2 whose current color is 5 gives setScrawlColor(2).
            int estimateId = 0;
            for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                if (colorModel.getSeatId() == ChatRoomManager.getInstance().getSeatIndex(MasterManager.getMasterId())) {
                    estimateId = colorModel.getInitColor();
                }
            }

            for (ScrawlColorModel colorModel : startModel.getInitColorList()) {
                if (estimateId == colorModel.getColor()) {
                    RoomUiManager.setScrawlColor(colorModel.getSeatId());
                }
            }

            // The scrawl feed is added only for users other than the owner.
            if (ChatRoomManager2.getCurrentRoom().getOwnerId() != MasterManager.getMasterId()) {
                RoomUiManager.addScrawlFeed(new NewsFeed());
            }
            RoomUiManager.setScrawlShown(true);

            MessageProxy.sendMessage(40120278, RoomUiManager.getScrawlState(), startModel);
        }
    }

    /**
     * Error 114 only shows a toast. Error 113 is acted on only while speaking. Any other error id
     * is ignored.
     */
    @Override
    public void onAudioError(int errorID) {
        if (errorID == 114) {
            ToastUtil.showToast(R.string.audio_record_occupy_error_toast);
            return;
        }
        // Admins restart recording and post 40123002. Other users get a settings dialog on the UI
        // thread. Both dialog buttons call requestMic(0, ""), and the confirm button also opens
        // settings, showing a toast when no activity can handle it.
        if (errorID == 113 && ChatRoomManager2.isSpeakingState()) {
            if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                ChatRoomRequest.restartRecord();

                MessageProxy.sendEmptyMessage(40123002);
            } else {
                Dispatcher.runOnUiThread(() -> DialogManager.getInstance()
                        .showSettingDialog(AppContextHolder.getTopActivity(), R.string.room_audio_record_error_tips,
                                (dialog, view) -> {
                                    ChatRoomManager2.requestMic(0, "");
                                    try {
                                        DialogManager.getInstance().openSettings(AppContextHolder.getTopActivity());
                                    } catch (ActivityNotFoundException exception) {
                                        ToastUtil.showToast(R.string.chat_room_setting_activity_not_fund);
                                    }
                                },
                                (dialog, view) -> ChatRoomManager2.requestMic(0, "")));
            }
        }
    }

    /**
     * A value of 1 turns on audio/video sync and any other value turns it off. handleLeftMessage
     * turns it off after a reconnect.
     */
    @Override
    public void onLiveModeChanged(final int info) {
        VideoManager.setAudioVideoSync(info == 1);
    }

    /**
     * Success with info 0 means admin rights were removed; any other info means they were granted.
     * Result 1020052 shows the version toast, and other failures show nothing.
     */
    @Override
    public void onSelfSetManager(int result, int info) {
        if (result == 0) {
            if (info == 0) {// 取消
                ToastUtil.showToast(R.string.chat_room_daodao_calcel_admin_tips);
            } else {
                ToastUtil.showToast(R.string.chat_room_daodao_set_admin_tips);
            }
        } else if (result == 1020052) {
            ToastUtil.showToast(R.string.chat_room_daodao_set_manager_version_low);
        }
    }

    /**
     * A value of 1 means room coin is on. The flag is stored after the toast and before 40120251.
     */
    @Override
    public void onSetCostRoomCoin(int changeResult) {
        if (changeResult == 1) {
            ToastUtil.showToast(R.string.chat_room_room_coin_opened);
        } else {
            ToastUtil.showToast(R.string.chat_room_room_coin_closed);
        }

        ChatRoomManager2.setRoomFlag(changeResult == 1);
        MessageProxy.sendEmptyMessage(40120251);
    }

    /**
     * Only a seatId of 0 is handled. Gift type 2 gets no feed and no 40120203. Device type 4 sends
     * 40120322 with the third string argument, whatever the gift type.
     */
    @Override
    public void onSpreadFlowers(int seatId, int memberId, String memberName, int total, String signCalendar, long order, int messageType, int giftType, int deviceType) {
        if (seatId == 0) {
            GiftSpreadData data = new GiftSpreadData(order, total, memberId, memberName, signCalendar, messageType, giftType);
            data.setDeviceType(deviceType);
            if (giftType != 2) {
                NewsFeed newsFeed = new NewsFeed();
                newsFeed.setUserId(memberId);// 发送者
                newsFeed.setRelatedUserId(total);//接收者
                RoomUiManager.addGiftFeed(newsFeed);

                MessageProxy.sendMessage(40120203, data);
            }
            if (deviceType == 4) {
                MessageProxy.sendMessage(40120322, signCalendar);
            }
        }
    }

    /**
     * When the room UI is in the background, a valid request to the current user is refused at
     * once with replyTransfer(false); in the foreground it is shown through 40120334.
     */
    @Override
    public void onRequestTransfer(CoupleTieInfo coupleTieInfo) {
        if (coupleTieInfo.isValid() && coupleTieInfo.isReceiver(MasterManager.getMasterId())) {
            if (RoomUiManager.isBackground()) {
                ChatRoomRequest.replyTransfer(false);
            } else {
                MessageProxy.sendMessage(40120334, coupleTieInfo);
            }
        }
    }

    @Override
    public void onSelfDealTransfer(CoupleTieInfo coupleTieInfo) {
        MessageProxy.sendMessage(40120333, coupleTieInfo);
    }

    /**
     * Shake state is reset before the list is read. The current user is muted on the first match,
     * unless the current user owns the room.
     */
    @Override
    public void onShakeResult(List<MemberInfo> memberInfos) {
        ChatRoomManager2.getShakeState().reset();
        for (MemberInfo info : memberInfos) {
            if (info.getUserId() == MasterManager.getMasterId() &&
                    ChatRoomManager2.getCurrentRoom().getOwnerId() != MasterManager.getMasterId()) {
                // 如果房主不是自己
                ChatRoomManager2.setMuteState(true, false);
                break;
            }
        }

        MessageProxy.sendMessage(40120258, memberInfos);
    }

    /**
     * Missed notifications are replayed first. Then the seat channel stops, the playlist
     * reconnects, the user is unmuted, and the room type returns to 0 with a 40120354 message
     * carrying 0.
     */
    @Override
    public void onReconnectSyncFinish(int errorID, int type, List<String> commands) {
        if (!commands.isEmpty()) {
            for (String command : commands) {
                handleLeftMessage(errorID, type, command);
            }
        }
        SeatOrderManager.stopChannel();
        PlaylistManager.onReconnect(errorID, true);

        ChatRoomManager2.setMuteState(false, false);

        ChatRoomManager2.setRoomType(0);
        MessageProxy.sendMessage(40120354, 0);
    }

    // 重连后补处理遗漏的通知
    private void handleLeftMessage(int index, int state, String status) {
        LogUtil.d3("room-reconnect", "dealLeftResponse: " + status);
        // Each known notification name maps to the reset that undoes its effect. Names not listed
        // here fall into default and are ignored.
        switch (status) {
            case "onMemberPetAction": {
                PetManager.clearPet();
                break;
            }
            case "onMemberStartGraffiti": {
                RoomUiManager.startGraffiti();
                break;
            }
            case "onMemberStartSolo": {
                ChatRoomManager2.startSolo();
                break;
            }
            // A missed shutdown is handled as a restore, not as a shutdown.
            case "onChatRoomShutDown": {
                onChatRoomRestore();
                break;
            }
            case "onMemberVideoInvite": {
                // 处理音视频
                VideoManager.stopAllCaptureUsers();
                break;
            }
            case "onMemberLiveModeChg": {
                VideoManager.setAudioVideoSync(false);
                break;
            }
            // Accompany room state is cleared only when the current room is an accompany room.
            case "onMemberAccompanyApproach": {
                if (ChatRoomManager2.isAccompanyRoom()) {
                    AccompanyRoomManager.clearRoom();
                }
                break;
            }

            // Screen and camera video are stopped only when they are on.
            case "onMemberScreenVideoStateChange": {
                if (VideoRoomState.isScreenVideoOn()) {
                    VideoManager.stopAllVideo();
                }
                break;
            }
            case "onMemberScreenVideoInvite": {
                // 处理音视频
                VideoRoomState.onScreenVideoInvite();
                break;
            }
            case "onMemberShakeState": {
                onShakeState(0, 0);
                break;
            }
            case "onMemberVideoStateChange": {
                if (VideoManager.isCameraOn()) {
                    VideoManager.onCameraSwitchOff();
                }
                break;
            }
            case "onMemberShakeResponse": {
                onShakeResponse(null);
                break;
            }
            // A missed time-limit notice only marks the speak limit state active; no seat or
            // password is applied.
            case "onSetTimeLimitSpeakState": {
                ChatRoomManager2.getSpeakLimitState().setActive(true);

                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onScreenVideoInvite(int result, int mode, int layout, int count, String message) {
        VideoRoomState.updateScreenVideo(mode, layout);
        MessageProxy.sendEmptyMessage(40120271);
        MessageProxy.sendEmptyMessage(40122006);
    }

    /**
     * Releases the seat first so its index can be sent with 40120008. The entry built for the
     * message keeps the user's id and name.
     */
    @Override
    public void onMemberExit(int userId, String userName, int memberNum) {
        ChatRoomManager2.logRoom("----------onMemberExit(), userId:" + userId + ", userName:" + userName + ", memberNum:" + memberNum);
        // releaseSeat returns the seat index that is sent with the message.
        int seatIndex = ChatRoomManager.getSeatManager().releaseSeat(userId);
        ChatRoomManager2.removeMic(userId);
        MemberInfo member = ChatRoomManager2.getMic(userId);
        if (member == null) {
            member = new MemberInfo();
            member.setUserId(userId);
        }
        member.setUserName(userName);
        Room room = ChatRoomManager2.getCurrentRoom();
        // When the owner leaves while a challenge is running, the challenge state cache is reset.
        if (room != null && ChallengeManager.isChallengeRunning() && room.getOwnerId() == member.getUserId()) {
            ChallengeStateCache.reset();
        }
        ChatRoomManager2.setMemberCount(memberNum);
        // When the leaving user is the current user, it is handled as a shutdown with timeout 0
        // and reason -1 before the gift and vote entries are dropped.
        if (userId == MasterManager.getMasterId()) {
            onChatRoomShutDown(0, -1);
        }
        app.chatroom.cache.GiftCache.remove(userId);
        VoteManager.removeVote(userId);
        MessageProxy.sendMessage(40120008, seatIndex, member);
    }

    @Override
    public void onAniPriceChanged(int aniPriceId) {
        ChatRoomManager2.setAniPriceId(aniPriceId);
        MessageProxy.sendMessage(40120247, 0);
    }

    /**
     * Same order update as onSpeakOrderList, but only 40120071 is sent, without the 40120230 size
     * message.
     */
    @Override
    public void onSpeakOrderListChanged(int result, List<Integer> uidList) {
        ChatRoomManager2.logRoom("----------onSpeakOrderListChanged(), result:" + result + ", list.size():" + uidList.size());
        if (result == 0) {
            SeatOrderManager.replaceOrder(uidList);
        }
        MessageProxy.sendMessage(40120071, result);
    }

    @Override
    public void onStartMedia() {
        ChatRoomManager2.logRoom("----------onStartMedia()");
        RoomUiManager.startMedia();
    }

    /**
     * Stores the grid size, duration and sender as the current room state; onSelfReceiveBeckonGift
     * clears it again.
     */
    @Override
    public void onBeckonGift(int userId, int rows, int columns, int duration) {
        RoomStateInfo info = new RoomStateInfo();
        info.setRows(rows);
        info.setDuration(duration);
        info.setColumns(columns);
        info.setUserId(userId);
        RoomUiManager.setRoomState(info);
        RoomUiManager.setRoomStateDuration(duration);
        MessageProxy.sendMessage(40120306, info);
    }

    /**
     * The transaction key joins "searchRoom_" and the page's sequence id; for example, sequence 7
     * gives "searchRoom_7". A failure ends it with null in place of the page.
     */
    @Override
    public void onGetTagRoomList(int result, PagedResult<Room> page) {
        String key = "searchRoom_" + page.getSeqId();
        if (result == 0) {
            TransactionManager.endTransaction(key, page);
        } else {
            TransactionManager.endTransaction(key, null);
        }
    }

    @Override
    public void onNotifyMsg(String content, int type, int time) {
        DaodaoManager.sendSystemMessage(content, type, time);
    }

    @Override
    public void onSpeaking(Set<Integer> memberIds) {
        MessageProxy.sendMessage(40120011, memberIds);
    }

    /**
     * Shares message 40120274 with onMdsAliveDelay; both forward the time only on success.
     */
    @Override
    public void onPcsAliveDelay(int result, int timeLimit) {
        if (result == 0) {
            MessageProxy.sendMessage(40120274, timeLimit);
        }
    }

    /**
     * On success the new mode is stored, and any mode other than 4 resets the invite tracker.
     * 40120063 is sent for any result.
     */
    @Override
    public void onSelfSetEnterLimit(int result, int roomId, int operatorId, int roomMode) {
        if (result == 0) {
            ChatRoomManager2.getCurrentRoom().setRoomMode(roomMode);
            if (roomMode != 4) {
                InviteTracker.reset();
            }
        }
        MessageProxy.sendMessage(40120063, result, roomMode);
    }

    /**
     * Mic time is updated only on success, with a result of 0; onForbidSpeak passes 0 directly.
     */
    @Override
    public void onSelfForbidSpeak(int result, int userId, int forbidType, int duration) {
        if (result == 0) {
            ChatRoomManager2.updateMicTime(result, userId, forbidType, duration);
        }
        MessageProxy.sendMessage(40120021, result, userId);
    }

    @Override
    public void onApplyCancelForbid(int uid) {
        ChatRoomManager2.logRoom("----------onApplyCancelForbid(), uid:" + uid);
        MemberInfo member = ChatRoomManager2.getMic(uid);
        if (member != null) {
            member.setApplyCancelForbid(true);
        }
        MessageProxy.sendEmptyMessage(40120032);
    }

    /**
     * Sends the wedding notice from a new thread once both names are known or 10 s have passed,
     * whichever is first. The message is sent even on timeout or interruption, and a name whose
     * card query returned null stays unset.
     */
    @Override
    public void onCoupleToTieTheKnot(int userId, int partnerId) {
        AllRoomMsg msg = new AllRoomMsg(AppContextHolder.getString(R.string.couple_to_tie_the_knot), userId, 0, 0L, 0, 0);
        msg.setPeerId(partnerId);
        Dispatcher.runOnNewThread(() -> {
            // 等待两人的名片都查询完成后再发送
            CountDownLatch latch = new CountDownLatch(2);
            FriendUiHelper.queryUserCard(userId, (card, honor) -> {
                if (card != null) {
                    msg.setSenderName(card.getUserName());
                }
                latch.countDown();
            }, 2);
            FriendUiHelper.queryUserCard(partnerId, (card, honor) -> {
                if (card != null) {
                    msg.setExtraInfo(card.getUserName());
                }
                latch.countDown();
            }, 2);
            try {
                if (!latch.await(10L, TimeUnit.SECONDS)) {
                    LogUtil.e3("onMemberCoupleToTieTheKnot queryUserCard timeout");
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            MessageProxy.sendMessage(40120358, 3, msg);
            MessageProxy.sendMessage(40120366, userId, partnerId);
        });
    }

    /**
     * Applies a mode change from another user without any result check, unlike
     * onSelfSetEnterLimit.
     */
    @Override
    public void onEnterLimitChanged(int roomMode) {
        ChatRoomManager2.getCurrentRoom().setRoomMode(roomMode);
        MessageProxy.sendMessage(40120117, roomMode);
    }

    @Override
    public void onSelfChangeTips(int result, String notice) {
        if (result == 0) {
            RoomUiManager.setNotice(notice);
            MessageProxy.sendMessage(40120281);
        }
    }

    /**
     * The old seat is released before the new one is written. 40120009 carries the new seat, the
     * released index, and the user id.
     */
    @Override
    public void onSeatStateChanged(int userId, int seat, String userName, MemberWealthInfo wealthInfo) {
        int seatIndex = ChatRoomManager.getSeatManager().releaseSeat(userId);
        ChatRoomManager.getSeatManager().updateSeat(userId, seat, userName, 0, wealthInfo);
        MessageProxy.sendMessage(40120009, seat, seatIndex, Integer.valueOf(userId));
    }

    @Override
    public void onSeatApplySwitchChanged(int result, int state) {
        if (result == 0) {
            if (state == 1) {
                ChatRoomManager2.setSeatApplyEnabled(true);
            } else {
                ChatRoomManager2.setSeatApplyEnabled(false);
            }
        }
    }

    /**
     * Mic time is updated with a result of 0, and the current user is unmuted. The notice feed of
     * type 5 is added only for type 1 when speakState is not 4.
     */
    @Override
    public void onForbidSpeak(int uid, int type, int speakState, int duration, int expId, String message) {
        ChatRoomManager2.logRoom("----------onForbidSpeak(), uid:" + uid + ", type:" + type + ", speakState:" + speakState);
        ChatRoomManager2.updateMicTime(0, uid, type, duration);
        if (uid == MasterManager.getMasterId()) {
            ChatRoomManager2.setMuteState(false, false);
        }
        if (type == 1 && speakState != 4) {
            RoomUiManager.addNoticeFeed(new NewsFeed(uid, "", expId, 5));
        }
        MessageProxy.sendEmptyMessage(40120022);
    }

    /**
     * Any result not listed here shows no toast.
     */
    @Override
    public void onSelfInviteChangeSeat(int result, int userId) {
        if (result == 0) {
            ToastUtil.showToast(R.string.vst_string_room_has_invited);
        } else if (result == 1020052) {
            ToastUtil.showToast(R.string.vst_string_invite_user_version_low);
        } else if (result == 1020063) {
            ToastUtil.showToast(R.string.vst_string_invite_speaker_error_resource_not_enough);
        }
    }

    /**
     * The seat is released only on success; on failure the index sent is 0.
     */
    @Override
    public void onSelfKickToListen(int result, int userId) {
        MessageProxy.sendMessage(40120108, result, result == 0 ? ChatRoomManager.getSeatManager().releaseSeat(userId) : 0);
    }

    /**
     * Unlike onScreenVideoStateChanged, a feed is added for every member in the list, type 12 when
     * open and type 14 when closed.
     */
    @Override
    public void onVideoStateChanged(int result, List<VideoMember> members, boolean isFull) {
        VideoRoomState.updateMembersVideo(members, isFull);
        MessageProxy.sendEmptyMessage(40122006);
        for (VideoMember member : members) {
            NewsFeed feed = new NewsFeed();
            feed.setType(member.isOpen() ? 12 : 14);
            feed.setUserId(member.getUserId());
            feed.setRelatedUserId(member.getUserId());
            RoomUiManager.addVideoFeed(feed);
        }
    }

    @Override
    public void onSelfSendNotification(int result) {
        MessageProxy.sendMessage(40120097, result);
    }

    @Override
    public void onTipsChanged(String title, int type, String content, String url) {
        RoomTagModel tips = new RoomTagModel(title, type, content, url);
        ChatRoomManager2.applyRoomConfig(tips);
        ChatRoomManager2.logRoom("----------onTipsChanged()\uff1a" + tips.toString());
        MessageProxy.sendEmptyMessage(40120019);
    }

    @Override
    public void onChallengeStateChanged(SparseIntArray values) {
        MessageProxy.sendEmptyMessage(40120213);
    }

    /**
     * The notice is stored as the user's own or another user's, then added as an accompany message
     * whose product id is the game type and whose content is the notice title.
     */
    @Override
    public void onMagicFinger(int result, AccompanyNoticeInfo noticeInfo, int gameType) {
        if (result == 0) {
            if (noticeInfo.getUserId() == MasterManager.getMasterId()) {
                RoomUiManager.setSelfAccompanyNotice(noticeInfo);
            } else {
                RoomUiManager.setAccompanyNotice(noticeInfo);
            }
            GiftMessageBulletin.Builder builder = new GiftMessageBulletin.Builder(0L);
            builder.setProductId(gameType);
            builder.setSendFromId(noticeInfo.getUserId());
            builder.setReceivedTime(System.currentTimeMillis());
            builder.setContent(noticeInfo.getTitle());
            AccompanyMessageManager.getInstance().addMessage(builder.build());
            MessageProxy.sendEmptyMessage(40120407);
        } else {
            ToastUtil.showToastMessage(AppContextHolder.getContext().getString(R.string.chat_room_game_start_fail_tip));
        }
    }

    /**
     * Only failures are reported: result 26 shows the golden coin toast, and other failures a
     * generic one.
     */
    @Override
    public void onSelfStartMagicFinger(int result, int gameId, int gameType) {
        if (result != 0) {
            if (result == 26) {
                ToastUtil.showToastMessage(AppContextHolder.getContext().getString(R.string.chat_room_lock_golden_coin_not_enough_tip));
            } else {
                ToastUtil.showToastMessage(AppContextHolder.getContext().getString(R.string.chat_room_game_start_fail_tip));
            }
        }
    }

    /**
     * The message is always recorded. Type 1 adds it as a system message after the sender card
     * query, with the name filled in when a card is found. Type 2 posts 40120359 only when the
     * recorder already holds messages.
     */
    @Override
    public void onAllRoomMsgAudit(AllRoomMsg msg, int type) {
        DaodaoManager.getRecorder().addMessage(msg);
        if (type == 1) {
            FriendUiHelper.queryUserCard(msg.getUserId(), (card, honor) -> {
                if (card != null) {
                    msg.setSenderName(card.getUserName());
                }
                DaodaoManager.addSystemMessage(msg);
            }, 2);
        } else if (type == 2 && DaodaoManager.getRecorder().hasMessages()) {
            MessageProxy.sendMessage(40120359, 2);
        }
    }

    /**
     * Shares message 40120266 with onSeatLocksChanged and onSelfLockSeat, one message per seat.
     */
    @Override
    public void onSelfUnlockSeat(int result, int seat) {
        if (result == 0) {
            ChatRoomManager.getSeatManager().removeLock(seat);
            MessageProxy.sendMessage(40120266, result, seat);
        }
    }

    @Override
    public void onClearSupport(int result) {
        MessageProxy.sendMessage(40120031, result);
    }

    /**
     * Shares message 40120230 with onSpeakOrderList, carrying the count directly.
     */
    @Override
    public void onSpeakOrderListSize(int result, int count) {
        MessageProxy.sendMessage(40120230, result, count);
    }

    /**
     * Only failures post 40120254; success is silent.
     */
    @Override
    public void onSelfShake(int result, int type) {
        if (result != 0) {
            MessageProxy.sendMessage(40120254, result, type);
        }
    }

    @Override
    public void onSelfSetSubsSpeakerOrderState(int result, boolean isOn) {
        if (result == 0) {
            ChatRoomManager2.setSwitchState(isOn);
        }
    }

    @Override
    public void onGetRecommendRoomList(int result, RoomListPage page) {
        // Keyed by list type; for example, list type 2 gives "2_getRecommendChatroomList". A failure
        // ends the transaction with null.
        String key = String.format(Locale.getDefault(), "%d_getRecommendChatroomList", Integer.valueOf(page.getListType()));
        if (result == 0) {
            TransactionManager.endTransaction(key, page);
        } else {
            TransactionManager.endTransaction(key, null);
        }
    }

    @Override
    public void onRoomSpecialPower(int result, List<RoomPowerItem> items) {
        if (result == 0) {
            ChatRoomManager2.updateSeatList(items);
        }
    }

    @Override
    public void onSpeakerOrderCount(int result, int count) {
        if (result == 0) {
            MessageProxy.sendMessage(40120355, count);
        }
    }

    /**
     * State 1 enters the limit mode with the given seat and password. The "[]" password also adds
     * a feed for the user. Any other state resets the room mode. The user is unmuted in every
     * case.
     */
    @Override
    public void onTimeLimitSpeakState(int state, int seat, String password, int userId, String message, boolean isSelf) {
        if (state == 1) {
            ChatRoomManager2.enterMicSeat(seat, password);
            if (password.equals("[]")) {
                RoomUiManager.addPasswordFeed(seat, userId);
            }
        } else {
            ChatRoomManager2.resetRoomMode();
        }
        MessageProxy.sendEmptyMessage(40120116);
        ChatRoomManager2.setMuteState(false, false);
    }

    /**
     * Only seats 1 to 9 show the effect; for example, seat 0 or seat 10 is ignored.
     */
    @Override
    public void onSelfSetAction(int result, int seat, int effectId) {
        if (result == 0 && seat > 0 && seat <= 9) {
            RoomUiManager.showSeatEffect(seat, effectId);
        }
    }

    /**
     * Nothing is shown if the user card or the box lookup returns null. Otherwise the avatar is
     * prefetched and the message is posted as a type 3 all-room message for the given room.
     */
    @Override
    public void onAllRoomBlindBox(int userId, int roomId, int boxId) {
        FriendUiHelper.queryUserCard(userId, (card, honor) -> {
            if (card != null) {
                DollManager.loadDoll(boxId, false, box -> {
                    if (box != null) {
                        String text = AppContextHolder.getContext().getString(R.string.all_room_blink_box_msg, card.getUserName(), box.getTitle());
                        AllRoomMsg msg = new AllRoomMsg(text, userId, 0, roomId, 0, 1);
                        app.image.FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(image.AvatarUrlLoaderHolder.getInstance().getAvatarUrl(userId, "xxs"));
                        msg.setSenderName(card.getUserName());
                        MessageProxy.sendMessage(40120358, 3, msg);
                    } else {
                        LogUtil.d3("BlinkBox", "\u6ca1\u6709\u627e\u5230\u6b64\u76f2\u76d2\u7684\u4fe1\u606f: " + boxId);
                    }
                    return null;
                });
            }
        }, 2);
    }

    @Override
    public void onSelfLockSeat(int result, int seat, SeatLock lock) {
        if (result == 0) {
            ChatRoomManager.getSeatManager().addLock(seat, lock);
            MessageProxy.sendMessage(40120266, result, seat);
        }
    }

    @Override
    public void onSelfStartSolo(int result, int userId) {
        ChatRoomManager2.setMuteState(false, false);
        MessageProxy.sendMessage(40120246, result);
    }

    @Override
    public void onMdsAliveDelay(int result, int timeLimit) {
        if (result == 0) {
            MessageProxy.sendMessage(40120274, timeLimit);
        }
    }

    /**
     * Any pending tips are dropped, and the new tips type is posted to the "changeChatRoomTips"
     * live data channel.
     */
    @Override
    public void onMemberTips(int type, String content) {
        RoomTipsHolder.pendingTips = null;
        LiveDataHub.getInstance().with("changeChatRoomTips").postValue(type);
    }

    /**
     * 40120354 with 3 is posted before any check. The name and seats are refreshed only when a
     * current room exists and its mode matches, and 40120225 is posted only when the name actually
     * changed.
     */
    @Override
    public void onReconnect(String roomName, int roomMode, List<MemberInfo> members) {
        MessageProxy.sendMessage(40120354, 3);
        Room room = ChatRoomManager2.getCurrentRoom();
        ChatRoomManager2.setRoomType(3);
        if (room != null && roomMode == room.getRoomMode()) {
            if (!room.getName().equals(roomName)) {
                room.setName(roomName);
                MessageProxy.sendEmptyMessage(40120225);
            }
            ChatRoomManager.getSeatManager().setSeats(members);
            MessageProxy.sendMessage(40120005, 0, 0);
        }
    }

    /**
     * The coin amount and flag are stored for any result; a state of 1 means on.
     */
    @Override
    public void onQueryRoomCoin(int result, int coin, int state) {
        ChatRoomManager2.setRoomCoin(coin);
        ChatRoomManager2.setRoomFlag(state == 1);
        MessageProxy.sendEmptyMessage(40120252);
    }

    /**
     * On success the message is recorded and shown with type 1. Results 26 and 1100053 have their
     * own toasts, and any other failure shows a generic status toast.
     */
    @Override
    public void onSelfSendAllRoomMsg(int result, AllRoomMsg msg) {
        if (result == 0) {
            DaodaoManager.getRecorder().addMessage(msg);
            MessageProxy.sendMessage(40120358, 1, msg);
        } else if (result == 26) {
            ToastUtil.showToast(R.string.chat_room_lock_golden_coin_not_enough_tip);
        } else if (result == 1100053) {
            ToastUtil.showToast(R.string.ready_for_all_room_msg);
        } else {
            ToastUtil.showToast(R.string.chat_room_status_error_tip);
        }
    }

    /**
     * After the sender card query, types 0 and 1 show the message: type 1 when another user sent
     * it in the current room, type 3 otherwise. Only another user's message in the current room
     * also becomes a system message. Types 1 and 2 in the current room join the all-room list and
     * post 40120360.
     */
    @Override
    public void onAllRoomMsg(AllRoomMsg msg, int type) {
        FriendUiHelper.queryUserCard(msg.getUserId(), (card, honor) -> {
            if (card != null) {
                app.image.FrescoWebImageEngine.INSTANCE.prefetchImageToDiskCache(image.AvatarUrlLoaderHolder.getInstance().getAvatarUrl(msg.getUserId(), "xxs"));
                msg.setSenderName(card.getUserName());
            }
            if (type == 0 || type == 1) {
                if (msg.getUserId() != MasterManager.getMasterId() && ChatRoomManager2.getCurrentRoom().getRoomId() == msg.getRoomId()) {
                    MessageProxy.sendMessage(40120358, 1, msg);
                } else {
                    MessageProxy.sendMessage(40120358, 3, msg);
                }
                if (msg.getUserId() != MasterManager.getMasterId() && msg.getRoomId() == ChatRoomManager2.getCurrentRoom().getRoomId()) {
                    DaodaoManager.addSystemMessage(msg);
                }
            }
            if ((type == 1 || type == 2) && ChatRoomManager2.getCurrentRoom().getRoomId() == msg.getRoomId()) {
                RoomUiManager.addAllRoomMsg(msg);
                MessageProxy.sendMessage(40120360, msg);
            }
        }, 2);
    }

    /**
     * The member count is decremented locally on success, without waiting for a server count. The
     * entry sent carries only the user id.
     */
    @Override
    public void onSelfKickOut(int result, int uid) {
        ChatRoomManager2.logRoom("----------onSelfKickOut(), result:" + result + ", uid" + uid);
        AudienceItem member = new MemberInfo();
        member.setUserId(uid);
        if (result == 0) {
            ChatRoomManager2.setMemberCount(ChatRoomManager2.getMemberCount() - 1);
        }
        MessageProxy.sendMessage(40120006, result, member);
    }

    /**
     * Shares message 40120357 with onForbidSms, which stores a time limit instead of a notice.
     */
    @Override
    public void onRoomCoinNotify(int type) {
        DaodaoManager.addNotice(new DaodaoNotice(type, System.currentTimeMillis()));
        MessageProxy.sendEmptyMessage(40120357);
    }

    /**
     * Handled as a random expression placed at the current user's position, with the second and
     * third arguments as expression id and random result.
     */
    @Override
    public void onSelfSetRandomExpression(int result, int message, int total, int messageType, int onMic) {
        onRandomExpression(result, message, total, MasterManager.getMasterId());
    }

    @Override
    public void onResultNotify(int result) {

    }

    @Override
    public void onSelfShakeResponse(int result, int message) {
        onSelfShake(result, message);
    }

    @Override
    public void onForbidSms(int timeout) {
        DaodaoManager.setTimeLimit(new ForbidSmsInfo(timeout, System.currentTimeMillis()));
        MessageProxy.sendEmptyMessage(40120357);
    }

    /**
     * Only a successful, non-null model is queued for the all-room gift display.
     */
    @Override
    public void onAllRoomGift(int result, AllRoomReceiveGiftModel model) {
        if (result == 0 && model != null) {
            RoomEventQueue.enqueue(model);
        }
    }

    /**
     * A seat's graffiti colour changed; only the current user's own seat changes the pen colour.
     */
    @Override
    public void onGraffitiColourChanged(int result, int seat, int color) {
        if (result == 0 && seat == ChatRoomManager.getInstance().getSeatIndex(MasterManager.getMasterId())) {
            RoomUiManager.setScrawlColor(color);
        }
    }

    /**
     * The server mixes the room audio into the voice stream; the client only records that it plays.
     */
    @Override
    public void onPlayRoomAudio(int result, int audioId, int playerId) {
        if (result == 0) {
            RoomAudioController.setAudioEnabled(true);
        }
    }

    /**
     * Clears solo mode on the user's mic entry when one exists, then posts 40120246 with 0 as the
     * start paths do.
     */
    @Override
    public void onMemberStopSolo(int userId) {
        MemberInfo mic = ChatRoomManager2.getMic(userId);
        if (mic != null) {
            mic.setInSoloMode(false);
        }
        MessageProxy.sendMessage(40120246, 0);
    }

    /**
     * On success, handled as the current user's own cancel-forbid application, which flags the
     * user's mic entry and posts 40120032.
     */
    @Override
    public void onSelfApplyCancelForbid(int result) {
        if (result == 0) {
            onApplyCancelForbid(MasterManager.getMasterId());
        }
    }

    /**
     * Stopping solo reports like starting it: the speaker switch result.
     */
    @Override
    public void onSelfStopSolo(int result, int userId) {
        onSelfStartSolo(result, userId);
    }
}
