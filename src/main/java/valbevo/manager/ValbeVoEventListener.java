/*
 * The callback contract for game events, implemented by ValbeVoEventHandler. Most methods take a
 * result code first, which the handler mostly checks against 0. onDrawDataReceived, onOnlineUsers,
 * onDisconnected and onSessionReset carry no result code.
 */
package valbevo.manager;

import message.data.Message2;

import app.pet2.PetSummary;

import valbevo.data.model.AnswerState;
import valbevo.data.model.ResultViewModel;
import valbevo.data.model.ValbeVoMemberAnswer;
import valbevo.data.model.ValbeVoRoomSummary;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.data.model.GameResultItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public interface ValbeVoEventListener {
    void onMasterChecked(int result, int roomId, List<Integer> consumedList);
    void onRoomDetail(int result, ValbeVoMemberAnswer roomInfo);
    void onUserRemoved(int result, int accid);
    void onRoomLeft(int result);
    void onReportSuccess(int rt, int srcAccid);
    void onCountdownUpdate(int rt, int value);
    void onNotice(int result, String message);
    void onChatMessage(int result, Message2 message);
    void onRoundTimeout(int result, int timeoutRole);
    void onRoundEnded(int result, int winMode);
    void onDrawingStarted(int rt, ValbeVoWordInfo data);
    void onRoundStart(int result, ValbeVoStartInfo data);
    void onRecordError(int result);
    void onVoiceError(int result, int srcAccid, String url);
    void onOnlineUsers(Set<Integer> onlineUsers);
    void onStrokeUpdate(int rt, int value);
    void onScoreChanged(int rt, int userId, int score);
    void onTurnChanged(int rt, int firstRole, int maxRound);
    /**
     * Arguments bind by position: the handler names these ints result, roomId, round, seats and
     * maxRound and stores them under those meanings.
     */
    void onRoomDataReceived(int rt, int roomType, int totalRounds, int watchingSeats, int seats, ArrayList<String> stationIds);
    /**
     * On a non-zero result, the handler reads seats and watchingSeats only as toast arguments.
     */
    void onJoinRoomResult(int result, int roomId, int totalRounds, int watchingSeats, int seats, int roomType, List<AnswerState> memberInfos);
    void onDrawDataReceived(int subjectId, ResultViewModel data);
    void onDisconnected();
    void onRankListReceived(int result, List<GameResultItem> gameResultList);
    void onRankUpdated(int errorCode, int accId, int theDayRank);
    void onAwardChanged(int result, int accid, int addStrawCount);
    void onRoomStatusChanged(int roomStatus, int normalConn);
    /**
     * The giver supplies the sender, receiver and product fields of the gift bulletin that the
     * handler builds.
     */
    void onGiftReceived(int result, PetSummary giver);

    void onWordList(int result, List<String> wordInfo);

    /**
     * The handler builds its gift bulletin from srcAccid, dstAccid and giftId, and acts only when
     * result is 0.
     */
    void onGiftMessage(int result, int srcAccid, int dstAccid, int giftId, int stars, int extra);

    void onTipReceived(int result, int srcAccid, int dstAccid, int stars);

    void onHintUpdate(int rt, int value);

    void onSessionReset();

    void onMemberJoined(int result, AnswerState memberInfo);

    void onMemberListUpdated(int result, int firstRole, List<Integer> memberIds);

    void onMemberStatus(int result, int srcAccid, int status);

    void onBatchDataReceived(int result, ValbeVoRoomSummary summary);
}
