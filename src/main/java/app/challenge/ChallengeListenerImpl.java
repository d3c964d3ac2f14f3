/*
 * Turns challenge events into ChallengeManager state changes, toasts and MessageProxy messages. An
 * offer reaches ChallengeManager.beginChallenge unless a seat shake is active. Responses and
 * settlements feed onChallengeResult, and cancellations restore state. Host score updates are
 * stored before refresh messages are posted. A result or settlement raises a gift notify only when
 * gift counts exist, the user is on mic and the room UI is in the foreground.
 */
package app.challenge;

import android.util.SparseIntArray;

import app.request.ChatRoomRequest;

import chatroom.core.model.AudienceItem;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import gift.model.GiftCountEntry;

import java.util.List;

import message.data.GiftNotifyData;

public class ChallengeListenerImpl implements ChallengeListener  {
    @Override
    public void onStatusSync(SparseIntArray statusMap) {
        // A missing entry reads as 2, so only an explicit 1 for the local user ends the challenge;
        // an entry of 0, or no entry, leaves it running.
        if (statusMap.get(MasterManager.getMasterId(), 2) == 1) {
            ChallengeManager.finishChallenge();
        }
    }

    @Override
    public void onChallengeStarted(long id, int coins, int ourId, int type, int ourRank, int ourScore ,int myScore) {
        // While shaking for a seat, a challenge is answered with a timeout under its own id and is
        // not begun.
        if (ChatRoomManager2.getShakeState().isActive()) {
            ChatRoomRequest.challengeResponse(id, 2, 3);
            return;
        }
        // The rate is the offer's ourScore share of both scores: ourScore 3 and myScore 1 give
        // 0.75, while both zero give 0 instead of NaN.
        int total = myScore + ourScore;
        float rate = total == 0 ? 0 : (float) ourScore / total;
        ChallengeManager.beginChallenge(id, coins, ourId, rate, ourRank);
    }

    @Override
    public void onChallengeResponse(int code, long id, int round, int userId, String name, int theirScore, int ourId, String ourName, int myWins, int ourScore, List<GiftCountEntry> giftCounts) {
        switch (code) {
            case 0:
                // The manager's parameters are filled by position: myWins goes in as its ourScore
                // and ourScore as its myScore. giftCounts must not be null, since size() is called
                // on it.
                ChallengeManager.onChallengeResult(id, round, userId, name, theirScore, ourId, ourName, myWins, ourScore);
                MessageProxy.sendMessage(40120217, round);
                if (giftCounts.size() > 0 && ChatRoomManager2.isUserOnMic(userId) && !RoomUiManager.isInBackground()) {
                    GiftNotifyData giftNotifyData = new GiftNotifyData();
                    giftNotifyData.setGiverId(ourId);
                    giftNotifyData.setReceiverId(userId);
                    giftNotifyData.setProductId(-199);
                    RoomUiManager.showGiftNotify(giftNotifyData);
                    MessageProxy.sendMessage(40120077, 0);
                }
                break;

            // This code only shows the peer-coin toast; any other non-zero code does nothing.
            case 1020017:
                ToastUtil.showToast(R.string.chat_room_challenge_peer_coin_not_enough);
                break;

            default:
                break;
        }
    }

    @Override
    public void onChallengeSettled(long id, int round, int userId, String name, int theirScore, int ourId, String ourName, int myWins, int ourScore, List<GiftCountEntry> giftCounts) {
        ChallengeManager.onChallengeResult(id, round, userId, name, theirScore, ourId, ourName, myWins, ourScore);
        // onChallengeResult leaves challengeId unchanged, so this check compares against the
        // challenge that was already tracked.
        if (ChallengeManager.getChallengeId() == id) {
            MessageProxy.sendMessage(40120219, round);
        }

        if (giftCounts.size() > 0 && ChatRoomManager2.isUserOnMic(userId) && !RoomUiManager.isInBackground()) {
            GiftNotifyData giftNotifyData = new GiftNotifyData();
            giftNotifyData.setGiverId(ourId);
            giftNotifyData.setReceiverId(userId);
            giftNotifyData.setProductId(-199);
            RoomUiManager.showGiftNotify(giftNotifyData);
            MessageProxy.sendMessage(40120077, 0);
        }
    }

    @Override
    public void onChallengeCancelled(int code, long id, int round, int userId, int who, int watch) {
        // State is restored only on success, but the message carries the code for every outcome.
        if (code == 0) {
            ChallengeManager.restoreChallenge(who, watch, id);
        }
        MessageProxy.sendMessage(40120214, code);
    }

    @Override
    public void onHostScoreUpdated(int code, int userId, int scoreDiff, int round, int coins) {
        if (code == 0) {
            ChallengeManager.updateHostScores(userId, scoreDiff, round, coins);
            // A MemberInfo with only the user id set is sent as the payload.
            AudienceItem item = new MemberInfo();
            item.setUserId(userId);
            MessageProxy.sendEmptyMessage(40120226);
            MessageProxy.sendMessage(40120228, item);
        }
    }
}
