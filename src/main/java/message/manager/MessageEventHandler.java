/*
 * Turns chat-channel callbacks into local effects: scene updates, toasts, popups, cached
 * recommendation lists, and chat messages kept for display. The handlers that build a Message2
 * share one path. The message gets fresh ids from MessageUtils.generateSeqId and
 * generateMessageId. Its smsState is set only when ChatListRegistry already has a chat with the
 * sender, and it may pass through PrivilegeMessageHandler. It is then normally stored through
 * MessageManager.saveReceivedMessage, and code 40070001 is posted with the sender id. The only
 * shared state is smsIdList, which onRecvMsg uses to drop repeated deliveries. Many handlers
 * branch on the opcode, acting on 0 and showing toasts or tips for specific other codes.
 */
package message.manager;

import android.content.ContentValues;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.webapi.MessageApi;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.FriendUiHelper;
import common.util.StoragePaths;
import common.util.UserCardManager;

import database.FunctionDb;
import database.cache.MessageTable;

import message.chat.PendingManager;
import message.data.AttachmentData;
import message.data.Message2;
import message.data.RankedItem;
import message.data.RecommendRoomInfo;
import message.data.RoomUriData;
import message.data.RoundStats;
import message.data.TaskProgress;
import message.data.TipsData;
import message.data.TutorMessageData;
import message.data.VideoAttachmentData;
import message.scene.ChatSceneInfo;
import message.scene.ChatSceneMeta;

import moment.data.MomentManager;

import task.manage.PopManager;
import task.model2.ApprenticeGoldPopModel;

import java.util.ArrayList;
import java.util.List;

public class MessageEventHandler implements ChatMessageCallback {
    /**
     * Smsids of recently received messages, oldest first; onRecvMsg trims this list and checks it
     * to drop duplicates without a database lookup.
     */
    private final List<Long> smsIdList = new ArrayList<>();

    @Override
    public void onSceneConfig(int opcode, String mid, int uid, int scid, int result) {
        // Nothing happens for a non-zero opcode.
        if (opcode == 0) {
            ChatSceneMeta meta = new ChatSceneMeta(mid, uid, scid, result);
            // A count of 0 removes a scene, and the weight chooses which removal runs; weights
            // outside 0 to 3 do nothing.
            if (meta.getCount() == 0) {
                if (meta.getWeight() == 0) {
                    SceneManager.cancelScene(uid, mid);
                } else if (meta.getWeight() == 1) {
                    SceneManager.deleteFriendScene(uid);
                } else if (meta.getWeight() == 2) {
                    SceneManager.deleteCpScene(uid);
                } else if (meta.getWeight() == 3) {
                    SceneManager.cancelSceneByBlacklist(uid, true);
                }
            } else {
                // The scene config is saved only for a user with no existing chat. When scid is
                // not in the local scene list, the list is loaded first and the lookup is repeated
                // in the callback; if the scene is still missing, nothing is saved.
                if (!ChatListRegistry.hasChat(uid)) {
                    ChatSceneInfo tmpInfo = SceneManager.findSceneById(scid);
                    if (tmpInfo == null) {
                        SceneManager.loadSceneList(loadResult -> {
                            if (loadResult.isSuccess()) {
                                final ChatSceneInfo sceneInfo = SceneManager.findSceneById(scid);
                                if (sceneInfo != null) {
                                    SceneManager.saveSceneConfig(sceneInfo, uid);
                                }
                            }
                        }, true);
                    } else {
                        SceneManager.saveSceneConfig(tmpInfo, uid);
                    }
                }
                // These run right away and do not wait for the scene list load above to finish.
                SceneManager.setPending(true);
                MessageProxy.sendMessage(40070302, meta);
            }
        }
    }

    @Override
    public void onSceneBubbleBlacklist(int opcode, int uid, int scid) {
        if (opcode == 0) {
            MessageProxy.sendMessage(40070301, uid, scid);
        }
    }

    @Override
    public void onGroupOperation(int opcode, int uid, int action, int groupType, long groupId) {

    }

    @Override
    public void onTriggerMoment(int opcode, int uid, int offset, int timestamp) {
        // Opcode 1020063 adds a stranger tip instead of an animation. Opcode 0 sends the animation
        // message with mode 0 and the current time in seconds. Any other opcode does nothing.
        if (opcode == 1020063) {
            MessageManager.sendStrangerNewTip(uid);
        } else if (opcode == 0) {
            MessageManager.sendAnimationMessage(uid, 0, (int) (System.currentTimeMillis() / 1000), offset, timestamp);
        }
    }

    @Override
    public void onAnimationMessage(int opcode, int sendTime, int timestamp, int uid, int offset) {
        if (opcode == 0) {
            MessageProxy.sendMessage(40070303, uid, timestamp, Integer.valueOf(offset));
            // Replies with mode 1 and echoes the incoming sendTime, where onTriggerMoment uses the
            // local clock.
            MessageManager.sendAnimationMessage(uid, 1, sendTime, offset, timestamp);
        }
    }

    @Override
    public void onAddInvitation(int opcode, int uid) {
        // Each opcode shows exactly one toast: 1020050, 0 and every other value map to three
        // different strings.
        if (opcode == 1020050) {
            ToastUtil.showToast(R.string.invitation_had_yours);
        } else if (opcode == 0) {
            ToastUtil.showToast(R.string.invitation_add_invitation_ok);
        } else {
            ToastUtil.showToast(R.string.invitation_had_others);
        }
    }

    @Override
    public void onTaskProgress(int opcode, TaskProgress taskProgress) {//任务进度回调
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        // The chat partner is whichever of score and rank is not the current user. With master id
        // 7, score 7 and rank 9 give chat 9; score 9 gives chat 9 whatever the rank.
        int chatId;
        if (taskProgress.getScore() == MasterManager.getMasterId()) {
            chatId = taskProgress.getRank();
        } else {
            chatId = taskProgress.getScore();
        }
        // The send time comes from getTotal, not from the local clock.
        int sendTime = taskProgress.getTotal();
        message.setMsgType(102);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setSenderId(chatId);
        message.setSenderName(UserCardManager.getUserName2(chatId));
        message.setSendtime(sendTime);
        // Only level 6 with 0 coins and rank equal to the current user becomes a 1013 tip with
        // action 2 and type 15; everything else becomes a plain type-11 tip.
        if (taskProgress.getLevel() == 6 && taskProgress.getCoins() == 0 && taskProgress.getRank() == MasterManager.getMasterId()) {
            message.setMediaType(1013);
            TipsData tipsData = new TipsData();
            tipsData.setContent(taskProgress.getDescription());
            tipsData.setAction(2);
            tipsData.setTipType(15);
            message.addData(tipsData);
        } else {//其他
            message.setMediaType(8);
            TipsData tipsData = new TipsData();
            tipsData.setContent(taskProgress.getDescription());
            tipsData.setTipType(11);
            message.addData(tipsData);
        }
        // With no chat, smsState keeps its default. With a chat, media types 1 and 31 get state 6
        // and all others get 4. Here the media type is 1013 or 8, so an existing chat always gets
        // state 4.
        if (ChatListRegistry.hasChat(message.getSenderId())) {//已经有聊天会话
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setSmsState(6);
            } else {
                message.setSmsState(4);
            }
        }
        // Only coin-free progress goes through the privilege handler. Its return value is ignored,
        // so the message is saved either way.
        if (taskProgress.getCoins() == 0) {
            PrivilegeMessageHandler.handleMessage(message);
        }
        MessageManager.saveReceivedMessage(message);
        MessageProxy.sendMessage(40070001, message.getSenderId());
    }

    @Override
    public void onMaxMsgId(long msgId) {//更新最大消息id
        UserSettings.setMaxRecvMsgId(msgId);
    }

    @Override
    public void onMessageNotify(int opcode) {
        MessageProxy.sendMessage(40070028, opcode);
    }

    @Override
    public void onNotifyScene(int opcode, int score, String sceneKey, int sceneId) {//场景消息
        if (opcode == 0) {
            // The scene notification is repackaged as a RankedItem: total is 0, the label holds
            // the scene key and the level holds the scene id.
            RankedItem entity = new RankedItem();
            entity.setTotal(0);
            entity.setScore(score);
            entity.setLabel(sceneKey);
            entity.setLevel(sceneId);
            PendingManager.onInteractionNotify(entity);
        }
    }

    @Override
    public void onGiveUpRookiePupil(int opcode, int offset) {//放弃新手小徒弟

        if (opcode == 0) {
            // The sender id is offset and the send time is the local clock in seconds.
            Message2 message = new Message2();
            message.setSmsId(MessageUtils.generateMessageId());
            message.setSeqId(MessageUtils.generateSeqId());
            message.setMediaType(8);
            message.setSenderId(offset);
            message.setSendtime((int) (System.currentTimeMillis() / 1000));
            TipsData tipsData = new TipsData();
            tipsData.setContent(AppState.getApplication().getString(R.string.invitation_apprentice_task_fail));
            message.addData(tipsData);
            if (ChatListRegistry.hasChat(message.getSenderId())) {//已经有聊天会话
                if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                    message.setSmsState(6);
                } else {
                    message.setSmsState(4);
                }
            }
            PrivilegeMessageHandler.handleMessage(message);
            MessageManager.saveReceivedMessage(message);
            MessageProxy.sendMessage(40070001, message.getSenderId());
            // A second code, 40140048, is posted with no arguments after the chat refresh.
            MessageProxy.sendMessage(40140048);
        } else {
            ToastUtil.showToast(R.string.invitation_give_up_rookie_terminator);
        }
    }

    @Override
    public void onGiveUpTask(final int opcode, final int uid, final int offset) {//放弃任务
        if (opcode == 0) {
            Message2 message = new Message2();
            message.setSmsId(MessageUtils.generateMessageId());
            message.setSeqId(MessageUtils.generateSeqId());
            // Unlike onGiveUpRookiePupil, uid is the sender here and offset is used as the send
            // time.
            message.setMediaType(8);
            message.setSenderId(uid);
            message.setSendtime(offset);
            TipsData tipsData = new TipsData();
            // Tip type 16 carries a highlighted phrase next to the main text, with its color read
            // from app resources.
            tipsData.setTipType(16);
            tipsData.setContent(AppState.getApplication().getString(R.string.invitation_give_up_task_tips));
            tipsData.setHighlightText(AppState.getApplication().getString(R.string.invitation_give_up_task_high_light_tips));
            tipsData.setHighlightColor(AppState.getApplication().getResources().getColor(R.color.group_tips_name_highlight));
            message.addData(tipsData);
            if (ChatListRegistry.hasChat(message.getSenderId())) {//已经有聊天会话
                if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                    message.setSmsState(6);
                } else {
                    message.setSmsState(4);
                }
            }
            PrivilegeMessageHandler.handleMessage(message);
            MessageManager.saveReceivedMessage(message);
            MessageProxy.sendMessage(40070001, message.getSenderId());
        }
    }

    @Override
    public void onCancelScene(int opcode, int uid, int gid, int scid) {//取消场景
        if (opcode == 0) {
            // scid selects the action. 1 and 2 delete a friend or cp scene, and 0 posts the scene
            // to show. 3 cancels through the blacklist with false, where onSceneConfig passes
            // true.
            if (scid == 1) {
                SceneManager.deleteFriendScene(uid);
            } else if (scid == 2) {
                SceneManager.deleteCpScene(uid);
            } else if (scid == 0) {
                ChatSceneInfo info;
                // gid 0 uses the default scene; an unknown gid yields null and nothing is posted.
                if (gid == 0) {
                    info = SceneManager.createDefaultScene();
                } else {
                    info = SceneManager.findSceneById(gid);
                }
                if (info != null) {
                    MessageProxy.sendMessage(40070019, uid, info);
                }
            } else if (scid == 3) {
                SceneManager.cancelSceneByBlacklist(uid, false);
            }
        } else if (opcode == 1020063) {
            MessageManager.sendStrangerNewTip(uid);
        } else if (opcode == 1040006) {
            ToastUtil.showToastText(AppState.getApplication().getString(R.string.cancel_scene_fail_by_black));
        } else if (opcode == 1040003) {
            ToastUtil.showToastText(AppState.getApplication().getString(R.string.cancel_scene_fail_by_be_black));
        }
    }

    @Override
    public void onRecvMsg(Message2 msg) {
        // The database is consulted only while the in-memory list is empty; once the list holds
        // ids, only those ids are checked.
        if (smsIdList.isEmpty()) {
            MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
            if (table != null && table.existsMessage(msg)) {
                LogUtil.e3("onRecvMsg database repeat --> smsId: = " + msg.getSmsId());
                return;
            }
        } else {
            if (smsIdList.contains(msg.getSmsId())) {
                LogUtil.e3("onRecvMsg memory repeat --> smsId: = " + msg.getSmsId());
                return;
            }
        }

        synchronized (smsIdList) {
            // Past 200 entries, the 100 oldest are dropped. At 201 ids, the next message leaves
            // 101 and then adds one, so the list never holds more than 201.
            if (smsIdList.size() > 200) {
                smsIdList.removeAll(new ArrayList<>(smsIdList.subList(0, 100)));
            }
            smsIdList.add(msg.getSmsId());
        }
        // Messages carrying room uri data are also posted under 40000042 before their attachments
        // are handled.
        final RoomUriData uriData = msg.findData(RoomUriData.class);
        if (uriData != null) {
            MessageProxy.sendMessage(40000042, msg);
        }
        List<AttachmentData> attachDataList = msg.findAllData(AttachmentData.class);
        for (AttachmentData attachmentData : attachDataList) {
            // Each attachment gets a local path under the sender's folder from the matching
            // StoragePaths helper. Types 1, 9 and 3 also start a download keyed by smsId, 2 and 6
            // only get paths, and other types are left untouched.
            switch (attachmentData.getAttachmentType()) {
                case 1:
                case 9:
                    attachmentData.setLocalPath(StoragePaths.chatTextFile(msg.getSenderId(), attachmentData.getFileName()));
                    MessageApi.downloadAttachment(msg.getSmsId(), attachmentData);
                    break;
                case 2:
                    attachmentData.setLocalPath(StoragePaths.chatPicFile(msg.getSenderId(), attachmentData.getFileName()));
                    break;
                case 6:
                    // A type-6 entry that is not a VideoAttachmentData gets no path at all.
                    if (attachmentData instanceof VideoAttachmentData) {
                        VideoAttachmentData videoAttachmentData = (VideoAttachmentData) attachmentData;
                        videoAttachmentData.setLocalPath(StoragePaths.chatVideoThumbFile(msg.getSenderId(), videoAttachmentData.getFileName()));
                        videoAttachmentData.setVideoLocalPath(StoragePaths.chatVideoFile(msg.getSenderId(), videoAttachmentData.getFileName()));
                    }
                    break;
                case 3:
                    attachmentData.setLocalPath(StoragePaths.chatVoiceFile(msg.getSenderId(), attachmentData.getFileName()));
                    MessageApi.downloadAttachment(msg.getSmsId(), attachmentData);
                    break;
                default:
                    break;
            }
        }
        // Reach time is the local receive time in seconds, kept apart from the sender's sendtime.
        msg.setReachTime((int) (System.currentTimeMillis() / 1000));
        if (ChatListRegistry.hasChat(msg.getSenderId())) {//已经有聊天会话
            if (msg.getMediaType() == 1 || msg.getMediaType() == 31) {
                msg.setSmsState(6);
            } else {
                msg.setSmsState(4);
            }
        }
        int senderId = msg.getSenderId();
        // Sender 10000 goes through the privilege handler and is saved only if the handler returns
        // false. Sender 10003 goes to SpecialMessageCache instead of the normal store, and all
        // others are saved. The 40070001 post below runs for every message that was not a
        // duplicate.
        if (senderId == 10000) {
            boolean isProcess;
            isProcess = PrivilegeMessageHandler.handleMessage(msg);
            if (!isProcess) {
                MessageManager.saveReceivedMessage(msg);
            }
        } else if (senderId == 10003) {
            SpecialMessageCache.saveMessage(msg);
        } else {
            MessageManager.saveReceivedMessage(msg);
        }
        MessageProxy.sendMessage(40070001, msg.getSenderId());
    }

    @Override
    public void onFriendApplyResult(int opcode, int smsId, int type) {
        // Opcode 1020056 returns with no effect. Every other opcode first posts 40070026 and
        // rewrites the stored tip.
        if (opcode != 1020056) {
            MessageProxy.sendMessage(40070026, smsId, type);
            // getDataTable may return null here, as in onRecvMsg.
            MessageTable table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
            Message2 message = table != null ? table.queryFirstMediaMessage(smsId) : null;
            if (message != null) {
                // The tip's action is set to type, and the whole data JSON is written back to the
                // row matched by the message's seqId.
                TipsData tipsData = message.findData(TipsData.class);
                if (tipsData != null) {
                    tipsData.setAction(type);
                    ContentValues contentValues = new ContentValues();
                    contentValues.put("data", message.toDataJson());
                    DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class).updateMessageBySeqId(message.getSeqId(), contentValues);
                }
            }
        } else {
            return;
        }
        // After the update, 1020051 and 1020063 get their own toasts, other non-zero codes get a
        // generic failure toast, and 0 gets none.
        if (opcode == 0) {
        } else if (opcode == 1020051) {
            ToastUtil.showToast(R.string.invitation_agree_fail);
        } else if (opcode == 1020063) {
            ToastUtil.showToast(R.string.invitation_prentice_max_count);
        } else {
            ToastUtil.showToast(R.string.invitation_add_invitation_fail);
        }
    }

    @Override
    public void onSendResult(int opcode, int senderId, long smsId, int seqId, int ioType) {//消息发送回调
        MessageManager.onSendResult(opcode, senderId, smsId, seqId, ioType);
    }


    @Override
    public void onApprenticeTaskOpen(int result, TaskProgress taskProgress) {//师徒升级任务开启通知
        // The result code is not checked; every call queues a popup built from done, description
        // and status.
        PopManager.receiveTaskPop(new ApprenticeGoldPopModel(taskProgress.getDone(), taskProgress.getDescription(), taskProgress.getStatus()));
    }

    @Override
    public void onCardMessage(RoundStats leaderboard) {
        // Card messages are kept only when getLosses equals the current user's id.
        if (leaderboard.getLosses() == MasterManager.getMasterId()) {
            MessageManager.saveCardMessage(leaderboard);
        }
    }

    @Override
    public void onRookieTaskStart(int opcode, TaskProgress taskProgress) {
        // The current user's info is fetched first, and the notice is sent from that callback, so
        // it waits for the query.
        FriendUiHelper.queryUserInfo(MasterManager.getMasterId(),
                (userCard, userHonor) -> notifyRookieTaskStart(taskProgress, userCard, userHonor));
    }

    @Override
    public void onRecommendList(int result, int mediaType, int type, int total, List<RecommendRoomInfo> rooms) {
        // mediaType selects the cache: 1 goes to PendingManager, 2 goes to MomentManager, and
        // other values are dropped.
        if (mediaType == 1) {
            PendingManager.cacheGroupMembers(result, type, total, rooms);
        } else if (mediaType == 2) {
            MomentManager.cacheRecommendedMoments(result, type, total, rooms);
        }
    }

    @Override
    public void onTutorMessage(int result, TaskProgress taskProgress) {
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        // The chat partner is always the rank, and the send time is the local clock.
        int chatId = taskProgress.getRank();
        message.setMsgType(102);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setSenderId(chatId);
        message.setSenderName(UserCardManager.getUserName2(chatId));
        message.setSendtime((int) (System.currentTimeMillis() / 1000));
        TutorMessageData tutorMessageData = new TutorMessageData();
        tutorMessageData.setLevel(taskProgress.getLevel());
        tutorMessageData.setRank(taskProgress.getRank());
        tutorMessageData.setTitle(taskProgress.getTitle());
        tutorMessageData.setFinishTime(taskProgress.getImageUrl());
        tutorMessageData.setAward(taskProgress.getAward());
        tutorMessageData.setContent("");
        tutorMessageData.setStatus(taskProgress.getStatus());
        tutorMessageData.setExtra(taskProgress.getExtra());
        // 按任务等级决定消息类型，未知等级以文字提示显示
        switch (taskProgress.getLevel()) {
            case 1:
                message.setMediaType(1002);
                message.addData(tutorMessageData);
                break;
            case 2:
                message.setMediaType(1006);
                message.addData(tutorMessageData);
                break;
            case 3:
                message.setMediaType(1007);
                message.addData(tutorMessageData);
                break;
            case 4:
                message.setMediaType(1008);
                message.addData(tutorMessageData);
                break;
            case 5:
                message.setMediaType(1009);
                message.addData(tutorMessageData);
                break;
            default:
                message.setMediaType(8);
                TipsData tipsData = new TipsData();
                tipsData.setContent(taskProgress.getDescription());
                tipsData.setTipType(11);
                message.addData(tipsData);
                break;
        }
        // The media type is 1002, 1006 to 1009, or 8, so an existing chat always gets state 4.
        if (ChatListRegistry.hasChat(message.getSenderId())) {//已经有聊天会话
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setSmsState(6);
            } else {
                message.setSmsState(4);
            }
        }
        // Unlike the other message builders, this one skips PrivilegeMessageHandler.
        MessageManager.saveReceivedMessage(message);
        MessageProxy.sendMessage(40070001, message.getSenderId());
    }


    private void notifyRookieTaskStart(TaskProgress taskProgress, UserCard userCard, UserHonor userHonor) {
        // Only userHonor is checked and userCard is not read. The gender comes from the master
        // card: 1 selects the brother text and any other value the sister text.
        if (userHonor != null) {
            int genderType = UserCardManager.getMasterCard().getGenderType();
            String content;
            if (genderType == 1) {
                content = AppState.getApplication().getString(R.string.apprentice_brother_fate);
            } else {
                content = AppState.getApplication().getString(R.string.apprentice_sister_fate);
            }
            sendTaskNotice(taskProgress, content);
        } else {
            LogUtil.e3("onNotifyRookieTaskStart userHonor is null");
        }
    }

    /**
     * Builds a 1012 tutor notice: the sender and the tutor id are both the task's score, the
     * content is its description, and the title is the gender-dependent text.
     */
    private void sendTaskNotice(TaskProgress taskProgress, String content) {
        Message2 message = new Message2();
        int seqId = MessageUtils.generateSeqId();
        int chatId = taskProgress.getScore();
        int sendTime = (int) (System.currentTimeMillis() / 1000);
        message.setMsgType(102);
        message.setSmsId(MessageUtils.generateMessageId());
        message.setSeqId(seqId);
        message.setSenderId(chatId);
        message.setSenderName(UserCardManager.getUserName2(chatId));
        message.setSendtime(sendTime);
        message.setMediaType(1012);
        TutorMessageData tutorMessageData = new TutorMessageData();
        tutorMessageData.setTitle(content);
        tutorMessageData.setTutorUserId(taskProgress.getScore());
        tutorMessageData.setContent(taskProgress.getDescription());
        tutorMessageData.setFinishTime(taskProgress.getImageUrl());
        message.addData(tutorMessageData);
        if (ChatListRegistry.hasChat(message.getSenderId())) {//已经有聊天会话
            if (message.getMediaType() == 1 || message.getMediaType() == 31) {
                message.setSmsState(6);
            } else {
                message.setSmsState(4);
            }
        }
        // The privilege handler's answer is ignored here, so the notice is always saved.
        PrivilegeMessageHandler.handleMessage(message);
        MessageManager.saveReceivedMessage(message);
        MessageProxy.sendMessage(40070001, message.getSenderId());
    }
}
