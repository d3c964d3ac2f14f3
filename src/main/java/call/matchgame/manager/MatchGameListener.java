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
    void onCallIn(int startTime, CallExtras extra);

    void onVideoTimeout(int userId, int timeLeft);

    /**
     * Delivers stage info for the given game offday.
     */
    void OnGetStageInfo(int gameOffday, MatchStageInfo stageInfo);

    void OnMatchLikeResult(int offday, int result);

    void onMatchBye(int offday, int timeout);

    void OnChangeStage(int offday, MatchStageInfo stageInfo);

    void OnGetMatchMember(int offday, MatchGameMember member);

    void OnPairRequest(int offday, int value);

    void OnStageTimeout(int offday, int timeout);

    void OnMemberBye(int offday, int userId, int time);

    //显示文字
    void onShowText(int offday, int userId, int delay, int time);

    //显示表情图标
    void onShowIcon(int offday, int userId, int delay, int time);

    void OnUpdateSceneRequest(int offday);

    //显示爱心特效
    void onShowLove(int offday, int userId, int lovePoint, int levelUp, int maskBallPoint);

    void onSetMaskBall(int offday, int userId);

    void onSelectResult(int offday, int userId, int optionID, int optionPoint);

    void onQuestionGameResult(int offday, List<MatchGameSelectInfo> resultList);

    void onTimeLineHour(int offday, int hour);

    void onTimeLineMinute(int offday, int min);

    /**
     * endTime is passed as an int.
     */
    void onShowForbidTalk(int offday, int userId, int endTime);


    void onRefreshView(int offday, int value);

    /**
     * Carries the full scene state: scene id, stage, start and end times and the member list.
     */
    void onUpdateSceneInfo(int offday, int sceneId, int stage, int startTime, int endTime, List<MatchGameMember> memberList);

    void onGetSendGiftReason(GiftNotifyData giftNotifyData);

    void onClosePair(int offday, int delay);

    /**
     * Gift info arrives as a plain list of integers.
     */
    void onUserGetGift(int offday, List<Integer> giftinfo);

    void onMatchGameReset();

    void onUserStateChanged(int offday, int userId);

    void onCountChanged(int offday, int count);

    void onPointChanged(int offday, int point);

    void onUserValueChanged(int offday, int userId, int type, int value);

    void onUserResult(int offday, int userId, int result);

    void onUserTimeout(int offday, int userId, int timeout);

    /**
     * Unlike most callbacks here, time values in this and the next methods are long.
     */
    void onUpdateTime(int offday, long time);

    void onUserEvent(int offday, int userId, int type, long value);

    void onTimeRange(int offday, long startTime, long endTime);
}
