/*
 * Receives results of meet-expect operations and fans them out. It updates shared state held by
 * MeetManager, broadcasts numbered messages through MessageProxy, and ends pending
 * TransactionManager transactions by string key so callers waiting on that key get the result.
 * Most methods pair the result code or operation with the payload in a kotlin Pair. A result of 0
 * is treated as success wherever state changes, and the class keeps no state of its own.
 */
package meet.expect;

import androidx.annotation.NonNull;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import java.util.List;

import kotlin.Pair;

import app.meet.ExpectAudit;
import app.meet.ExpectRecordStatus;
import app.meet.ExpectSetting;
import app.meet.MeetCard;
import app.meet.MeetUser;
import app.meet.RecordCard;
import app.meet.SendExpectBean;

public final class MeetExpectDispatcher {

    public void handleMatchState(int result, int matchState) {
        if (result == 0) {
            // Only a successful result caches a new MeetUser built from matchState; its other
            // arguments are fixed.
            MeetUser meetUser = new MeetUser(matchState, 0L, 2, null);
            MeetManager.INSTANCE.cacheMeetUser(meetUser);
        }
    }

    public void notifyStatus(int result, int status) {
        MessageProxy.sendMessage(40610001, result, status);
    }

    public void notifyRecordStatus(int oper, @NonNull ExpectRecordStatus recordStatus) {
        // The same pair ends two transaction keys, so waiters from the meet manager and from the
        // expect list each receive the one record status.
        TransactionManager.endTransaction("FETCH_EXPECT_LIST_FOR_MEET_MANAGER_TRANSACTION_KEY", new Pair<>(oper, recordStatus));
        TransactionManager.endTransaction("TRANSACTION_KEY_FETCH_EXPECT_LIST_FROM_EXPECT_LIST", new Pair<>(oper, recordStatus));
    }

    //获取开关状态
    public void onExpectSwitchQueried(int result, int state) {
        // autoRefresh becomes true only for state 1 on success; the message and transaction go out
        // whatever the result.
        if (result == 0) {
            MeetManager.autoRefresh = (state == 1);
        }
        MessageProxy.sendMessage(40610002, result, state);
        TransactionManager.endTransaction("QUERY_EXPECT_SWITCH_STATE_TRANSACTION_KEY", new Pair<>(result, state));
    }

    //拉取演唱见达
    public void notifyRecommendUsers(int result, @NonNull List<MeetCard> meetCards) {
        // The result code is not passed on; waiters get the list alone.
        TransactionManager.endTransaction("getRecommendUserList", meetCards);
    }

    public void notifyExpectAudit(int result, @NonNull ExpectAudit expectAudit) {
        // Only operation type 0 signals that the expect changed; the audit itself is broadcast for
        // every type.
        if (expectAudit.getOpType() == 0) {
            MeetManager.INSTANCE.getExpectChangedLiveData().postValue(true);
        }
        MessageProxy.sendMessage(40610005, expectAudit);
    }

    /**
     * 更新卡片，添加一张图片，已存在，不添加
     */
    public void addPictureToCard(int piId, long cardId) {
        ExpectRecordStatus expectRecordStatus = MeetManager.INSTANCE.getExpectListData().getValue();
        if (expectRecordStatus != null) {
            RecordCard card = null;
            // Linear search for the first record card with a matching id; no match leaves the list
            // untouched.
            for (RecordCard item : expectRecordStatus.getRecordCards()) {
                if (item.getCardId() == cardId) {
                    card = item;
                    break;
                }
            }
            // New ids go to the front: tags [7, 9] plus 5 become [5, 7, 9], while adding 7 again
            // changes nothing and posts nothing.
            if (card != null && !card.getTags().contains(piId)) {
                card.getTags().add(0, piId);
                // The same object is posted again so observers see the change made in place.
                MeetManager.INSTANCE.getExpectListData().postValue(expectRecordStatus);
            }
        }
    }

    public void setSettingValue(int value) {
        ExpectSetting currentSetting = MeetManager.currentMeetData.getValue();
        if (currentSetting != null) {
            // Builds a new setting that copies the current fields and replaces only the left
            // say-hello count. Nothing happens if no setting is loaded yet.
            ExpectSetting expectSetting = new ExpectSetting(
                    currentSetting.isShown(),
                    currentSetting.getTodayCount(),
                    currentSetting.getFreeCount(),
                    currentSetting.getGold(),
                    currentSetting.getLimitState(),
                    value,
                    currentSetting.getLeftRoomCardCnt(),
                    0L,
                    currentSetting.getRoomLimitState(), 128, null
            );
            // postValue delivers on the main thread later, so a read of currentMeetData right
            // after this may still see the old setting.
            MeetManager.currentMeetData.postValue(expectSetting);
        }
    }

    public void onExpectSettingLoaded(int result, @NonNull ExpectSetting expectSetting) {
        // On a non-zero result the setting, autoRefresh and the transaction are all left as they
        // are.
        if (result == 0) {
            MeetManager.currentMeetData.postValue(expectSetting);

            // autoRefresh follows the shown flag here, the same field the switch handlers set from
            // state 1.
            MeetManager.autoRefresh = expectSetting.isShown();

            TransactionManager.endTransaction("QUERY_EXPECT_SETTING_TRANSACTION_KEY", new Pair<>(result, expectSetting));
        }
    }

    public void sendExpect(int result, @NonNull SendExpectBean sendExpectBean) {
        TransactionManager.endTransaction("SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY", new Pair<>(result, sendExpectBean));
        TransactionManager.endTransaction("SEND_MEET_EXPECT_FOR_ROOM_CARD_TRANSACTION_KEY", new Pair<>(result, sendExpectBean));
    }

    //保存开关状态
    public void onSwitchStateSet(int result, int state) {
        // A failure shows a toast and keeps the previous autoRefresh value; the message and
        // transaction still carry the failed result.
        if (result != 0) {
            ToastUtil.showToast(R.string.common_setting_failed);
        } else {
            MeetManager.autoRefresh = (state == 1);
        }
        MessageProxy.sendMessage(40610002, result, state);
        TransactionManager.endTransaction("SET_MEET_SWITCH_STATE_TRANSACTION_KEY", new Pair<>(result, state));
    }

}
