package message.manager;

import java.util.List;

import message.data.Message2;
import message.data.RecommendRoomInfo;
import message.data.RoundStats;
import message.data.TaskProgress;

/**
 * Callbacks for the results and notices of private messages. The responses report them under
 * their own names, which hand over to these.
 */
public interface ChatMessageCallback {

    void onSceneConfig(int opcode, String mid, int uid, int scid, int result);

    void onSceneBubbleBlacklist(int opcode, int uid, int scid);

    void onGroupOperation(int opcode, int uid, int action, int groupType, long groupId);

    void onTriggerMoment(int opcode, int uid, int offset, int timestamp);

    void onAnimationMessage(int opcode, int sendTime, int timestamp, int uid, int offset);

    void onAddInvitation(int opcode, int uid);

    void onTaskProgress(int opcode, TaskProgress taskProgress);

    void onMaxMsgId(long msgId);

    void onMessageNotify(int opcode);

    void onNotifyScene(int opcode, int score, String sceneKey, int sceneId);

    void onGiveUpRookiePupil(int opcode, int offset);

    void onGiveUpTask(int opcode, int uid, int offset);

    void onCancelScene(int opcode, int uid, int gid, int scid);

    void onRecvMsg(Message2 msg);

    void onFriendApplyResult(int opcode, int smsId, int type);

    void onSendResult(int opcode, int seqId, long smsId, int leaveTime, int userId);

    void onApprenticeTaskOpen(int result, TaskProgress taskProgress);

    void onCardMessage(RoundStats record);

    void onRookieTaskStart(int opcode, TaskProgress taskProgress);

    void onRecommendList(int result, int mediaType, int type, int total, List<RecommendRoomInfo> rooms);

    void onTutorMessage(int result, TaskProgress taskProgress);

    // ---- the names the message responses report under; each hands over to a callback above ----

    /** A message was sent: result, sequence id, server id, leave time, receiver. */
    default void onSceneScheduled(int result, int seqId, long smsId, int leaveTime, int receiverId) {
        onSendResult(result, seqId, smsId, leaveTime, receiverId);
    }

    /** A read notification. */
    default void onSceneTimedEvent(int result, int userId, int senderId, int smsType, long smsId) {
        onGroupOperation(result, userId, senderId, smsType, smsId);
    }

    default void onSceneMessageReceived(Message2 message) {
        onRecvMsg(message);
    }

    default void dispatchMessage(Message2 message) {
        onRecvMsg(message);
    }

    /** The chat scene with a peer was set. */
    default void onSceneRangeChanged(int result, int peerId, int sceneId, int reason) {
        onCancelScene(result, peerId, sceneId, reason);
    }

    /** The answer to a chat scene query. */
    default void onSceneUpdated(int result, int peerId, int sceneId) {
        onSceneBubbleBlacklist(result, peerId, sceneId);
    }

    default void onSceneNamedEvent(int result, String peerName, int peerId, int sceneId, int reason) {
        onSceneConfig(result, peerName, peerId, sceneId, reason);
    }

    /** The master acted in a chat scene. */
    default void onSceneFlagChanged(int result, int peerId, int actionId, int module) {
        onTriggerMoment(result, peerId, actionId, module);
    }

    /** The peer acted in a chat scene. */
    default void onSceneActionChanged(int result, int sendTime, int module, int peerId, int actionId) {
        onAnimationMessage(result, sendTime, module, peerId, actionId);
    }

    /** A tutor task started. */
    default void onSceneClosed(int result, TaskProgress taskProgress) {
        onApprenticeTaskOpen(result, taskProgress);
    }

    /** A tutor task moved on a step. */
    default void onSceneDataLoaded(int result, TaskProgress taskProgress) {
        onTaskProgress(result, taskProgress);
    }

    /** A tutor task ended. */
    default void onSceneDetailLoaded(int result, TaskProgress taskProgress) {
        onTutorMessage(result, taskProgress);
    }

    default void onSceneOpened(int result, TaskProgress taskProgress) {
        onRookieTaskStart(result, taskProgress);
    }

    /** The tutor gave up. */
    default void onSceneItemChanged(int result, int rookieId, int time) {
        onGiveUpTask(result, rookieId, time);
    }

    default void onSceneListReceived(int result, int type, int selfId, int count, List<RecommendRoomInfo> rooms) {
        onRecommendList(result, type, selfId, count, rooms);
    }

    default void onSceneStateChanged(int result, int rookieId) {
        onAddInvitation(result, rookieId);
    }

    /** An accompany invitation was dealt with. */
    default void onSceneRemoved(int result, int tutorId, int operateType) {
        onFriendApplyResult(result, tutorId, operateType);
    }

    default void onSceneCountChanged(int result, int rookieId) {
        onGiveUpRookiePupil(result, rookieId);
    }

    /** Greetings were sent. */
    default void onSceneReset(int result) {
        onMessageNotify(result);
    }

    /** Someone praised the master's card. */
    default void onSceneTextChanged(int result, int praiseId, String praiseName, int praiseTime) {
        onNotifyScene(result, praiseId, praiseName, praiseTime);
    }

    default void onSceneResultReceived(RoundStats record) {
        onCardMessage(record);
    }

    default void onCallRecordReceived(RoundStats record) {
        onCardMessage(record);
    }

    default void onSceneTimeout(long maxMsgId) {
        onMaxMsgId(maxMsgId);
    }

    default void onMaxRecvMsgIdUpdated(long maxMsgId) {
        onMaxMsgId(maxMsgId);
    }
}
