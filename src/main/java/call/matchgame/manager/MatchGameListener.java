package call.matchgame.manager;

import call.log.CallExtras;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchGameSelectInfo;
import call.matchgame.model.MatchStageInfo;

import java.util.List;

import message.data.GiftNotifyData;

/**
 * Callbacks for match game events; most carry an offday value first.
 */
public interface MatchGameListener {
    void onPlayerJoined(int startTime, CallExtras extra);

    void onRoundChanged(int userId, int timeLeft);

    /**
     * Delivers stage info for the given game offday.
     */
    void onBoardUpdated(int gameOffday, MatchStageInfo stageInfo);

    void onFreeze(int offday, int result);

    void onTimerTick(int offday, int timeout);

    void onCallInfoUpdated(int offday, MatchStageInfo stageInfo);

    void onUserStateChanged(int offday, MatchGameMember member);

    void onEmojiShown(int offday, int value);

    void onUnfreeze(int offday, int timeout);

    void onGameStart(int offday, int userId, int time);

    //显示文字
    void onMemberVoiceChanged(int offday, int userId, int pitch, int reverb);

    //显示表情图标
    void onRankUpdated(int offday, int userId, int delay, int time);

    void onStateChanged(int offday);

    //显示爱心特效
    void onBoardReset(int offday, int userId, int lovePoint, int levelUp, int maskBallPoint);

    void onUserInfoUpdated(int offday, int userId);

    void onRoundEnd(int offday, int userId, int optionID, int optionPoint);

    void onPlayersUpdated(int offday, List<MatchGameSelectInfo> resultList);

    void onScoreChanged(int offday, int hour);

    void onReady(int offday, int min);

    void onSelfVoiceChanged(int offday, int pitch, int reverb);


    void onTurnChanged(int offday, int value);

    /**
     * Carries the full scene state: scene id, stage, start and end times and the member list.
     */
    void onTeamUpdated(int offday, int sceneId, int stage, int startTime, int endTime, List<MatchGameMember> memberList);

    void onMessageReceived(GiftNotifyData giftNotifyData);

    void onPropUsed(int offday, int delay);

    /**
     * Gift info arrives as a plain list of integers.
     */
    void onCardsRemoved(int offday, List<Integer> giftinfo);

    void onCallFault();

    void onPlayerLeft(int offday, int userId);

    void onSkip(int offday, int count);

    void onRoleChanged(int offday, int point);

    void onMatchResult(int offday, int userId, int type, int value);

    void onVoteUpdated(int offday, int userId, int result);

    void onCardFlipped(int offday, int userId, int timeout);

    /**
     * Unlike most callbacks here, time values in this and the next methods are long.
     */
    void onTimeChanged(int offday, long time);

    void onCountdownSet(int offday, int userId, int type, long value);

    void onSyncTime(int offday, long startTime, long endTime);
}
