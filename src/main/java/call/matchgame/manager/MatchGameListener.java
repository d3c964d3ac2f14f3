/*
 * Declares the callbacks that deliver match game events to a listener. Only onEmojiShown,
 * onRoleChanged, onMessageReceived and onCallFault take no result code. Payloads range from plain
 * int values to MatchStageInfo, MatchGameMember, lists and gift notification data.
 */
package call.matchgame.manager;

import call.log.CallExtras;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchGameSelectInfo;
import call.matchgame.model.MatchStageInfo;

import java.util.List;

import message.data.GiftNotifyData;

/**
 * Callbacks for match game events; most carry the server's result code first.
 */
public interface MatchGameListener {
    void onPlayerJoined(int resultCode, CallExtras extra);

    void onRoundChanged(int resultCode, int timeLeft);

    /**
     * Delivers stage info with the server's result code.
     */
    void onBoardUpdated(int resultCode, MatchStageInfo stageInfo);

    void onFreeze(int resultCode, int result);

    void onTimerTick(int resultCode, int timeout);

    /**
     * Has the same shape as onBoardUpdated: a result code followed by a MatchStageInfo.
     */
    void onCallInfoUpdated(int resultCode, MatchStageInfo stageInfo);

    void onUserStateChanged(int resultCode, MatchGameMember member);

    /**
     * Takes no result code; the user id comes first.
     */
    void onEmojiShown(int userId, int value);

    void onUnfreeze(int resultCode, int timeout);

    void onGameStart(int resultCode, int userId, int time);

    //显示文字
    void onMemberVoiceChanged(int resultCode, int userId, int pitch, int reverb);

    //显示表情图标
    void onRankUpdated(int resultCode, int userId, int delay, int time);

    void onStateChanged(int resultCode);

    //显示爱心特效
    void onBoardReset(int resultCode, int userId, int lovePoint, int levelUp, int maskBallPoint);

    void onUserInfoUpdated(int resultCode, int userId);

    void onRoundEnd(int resultCode, int userId, int optionID, int optionPoint);

    void onPlayersUpdated(int resultCode, List<MatchGameSelectInfo> resultList);

    void onScoreChanged(int resultCode, int hour);

    void onReady(int resultCode, int min);

    void onSelfVoiceChanged(int resultCode, int pitch, int reverb);


    void onTurnChanged(int resultCode, int value);

    /**
     * A single call carries the scene id, stage, start and end times, and the full member list.
     */
    void onTeamUpdated(int resultCode, int sceneId, int stage, int startTime, int endTime, List<MatchGameMember> memberList);

    /**
     * Receives only the gift notification payload, with no result code.
     */
    void onMessageReceived(GiftNotifyData giftNotifyData);

    void onPropUsed(int resultCode, int delay);

    /**
     * The removed items arrive as a list of Integer values.
     */
    void onCardsRemoved(int resultCode, List<Integer> giftinfo);

    /**
     * The only callback here with no parameters at all.
     */
    void onCallFault();

    void onPlayerLeft(int resultCode, int userId);

    void onSkip(int resultCode, int count);

    void onRoleChanged(int userId, int point);

    void onMatchResult(int resultCode, int userId, int type, int value);

    void onVoteUpdated(int resultCode, int userId, int result);

    void onCardFlipped(int resultCode, int userId, int timeout);

    /**
     * Unlike the int timer values in the other callbacks, the time here is a long.
     */
    void onTimeChanged(int resultCode, long time);

    void onCountdownSet(int resultCode, int userId, int type, long value);

    /**
     * Start and end times come together as longs, alongside the result code.
     */
    void onSyncTime(int resultCode, long startTime, long endTime);
}
