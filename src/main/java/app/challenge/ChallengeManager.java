/*
 * Holds the state of one challenge in static fields and drives its lifecycle. An outgoing
 * challenge is checked against the local coin balance before ChatRoomRequest.sendChallenge. An
 * incoming one, through beginChallenge, is marked running; the opponent and stake are recorded, a
 * UI-thread countdown starts and a notification is shown. Results update round, wins and opponent
 * only for the current challenge id. Accepting cancels the countdown, while timeout, surrender and
 * a final status all go through sendChallengeEnd, which reports to the server and cancels the
 * timer. finishChallenge clears only the running flag.
 */
package app.challenge;

import android.content.Context;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.text.TextUtils;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.utils.DialogUtil;

import app.AppState;
import app.request.ChatRoomRequest;

import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.NotificationHelper;
import common.util.UserCardManager;

import shop.BuyCoinUI;
import shop.coin.CoinManager;

public class ChallengeManager {
    /**
     * Passed as the state argument of every outgoing challenge request.
     */
    public static int initialState = 1;

    private static int myCoins;         // 我的歌币数量

    private static int peerCoins;       // 对方赌注歌币数量

    private static int opponentId;      // 对手Id

    private static String opponentName; // 对手昵称

    private static int opponentRank;    // 对手的段位

    /**
     * hostScore and hostCoins change only when an update names the local user.
     */
    private static int hostScore;

    private static int hostCoins;

    private static int roundIndex;      // 当前是第几轮

    private static float winRate;       // 当前的胜率

    private static int myWins;          // 我赢了多少局

    private static int opponentWins;    // 对手赢了多少局

    private static long challengeId;    // PK活动Id

    private static int matchType;       // 胜负关系

    private static boolean isRunning;   // 是否正在进行PK活动

    /**
     * Created on the UI thread in beginChallenge and cancelled on it too; it is null until the
     * first challenge begins.
     */
    private static CountDownTimer countdownTimer;

    /**
     * Set together with opponentId in beginChallenge; sendChallengeEnd copies it back, because
     * onChallengeResult may replace opponentId.
     */
    private static int lastOpponentId;

    public static boolean isChallengeRunning() {
        return isRunning;
    }

    public static boolean startChallengeIfAffordable(final Context context, int targetId, int coins, int rivalTier) {
        // The balance check runs before the zero check. A short balance shows a dialog whose
        // confirm button opens the coin purchase screen, and the method returns false.
        if (!CoinManager.hasEnoughCoins(coins)) {
            DialogUtil.showCustomTextDialog(context, AppState.getApplication().getString(R.string.common_prompt),
                    AppState.getApplication().getString(cn.velmeria.pengpeng.R.string.gift_lack_gold_message), AppState.getApplication().getString(cn.velmeria.pengpeng.R.string.common_ok), AppState.getApplication().getString(cn.velmeria.pengpeng.R.string.common_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            BuyCoinUI.startActivity(context);
                        }
                    }, null);
            return false;
        }
        if (coins == 0) {
            ToastUtil.showToast(cn.velmeria.pengpeng.R.string.chat_room_challenge_coin_num_can_not_be_zero);
            return false;
        }
        // The stake is recorded only once both checks pass.
        myCoins = coins;
        ChatRoomRequest.sendChallenge(coins, ChallengeManager.initialState, targetId, rivalTier);
        return true;
    }

    public static void acceptChallenge() {
        // Accepting needs enough coins to match the peer's stake; otherwise the challenge is
        // answered as a timeout. The timer is cancelled without a null check, so beginChallenge
        // must have run first.
        if (CoinManager.hasEnoughCoins(getPeerCoins())) {
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    countdownTimer.cancel();
                }
            });
            MessageProxy.sendEmptyMessage(40120216);
        } else {
            ToastUtil.showToast(cn.velmeria.pengpeng.R.string.chat_room_challenge_peer_coin_not_enough);
            timeoutChallenge();
        }
    }

    public static void updateHostScores(int userId, int score, int round, int coins) {
        if (MasterManager.getMasterId() == userId) {
            hostScore = score;
            hostCoins = coins;
        }
    }

    public static void beginChallenge(long id, int coins, int ourId, float currentRate, int ourLevel) {
        // A second offer while one is running is dropped without a reply.
        if (isRunning) {
            return;
        }
        isRunning = true;
        challengeId = id;
        opponentId = lastOpponentId = ourId;
        peerCoins = coins;
        winRate = currentRate;
        opponentRank = ourLevel;

        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The timer runs 17.2 s with 1 s ticks. Each tick above 2 s posts the whole
                // seconds left minus 2, so the first tick shows 15 and the tick near 2.2 s shows
                // 0.
                countdownTimer = new CountDownTimer(17200, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (millisUntilFinished > 2000) {
                            MessageProxy.sendMessage(40120215, (int)(millisUntilFinished/1000)-2);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The timeout is reported only if the user is still in a valid room.
                        if (ChatRoomManager2.getCurrentRoomOrEmpty().isValid()) {
                            timeoutChallenge();
                        }
                    }
                }.start();
            }
        });

        final Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room.isValid()) {
            // The cached name is used when present; otherwise an async user card query shows the
            // notification only if a non-empty name comes back.
            String name = UserCardManager.getUserName2(ourId);
            if (!TextUtils.isEmpty(name)) {
                NotificationHelper.showRoomChallengeNotification(room, name, ourId);
            } else {
                FriendUiHelper.queryUserCard(ourId, (userCard, honor) -> {
                     if (userCard != null && !TextUtils.isEmpty(userCard.getUserName())) {
                         NotificationHelper.showRoomChallengeNotification(room, userCard.getUserName(), ourId);
                     }
                }, 0);
            }
        }
    }

    public static void onChallengeResult(long id, int round, int userId, String name, int theirScore, int ourId, String ourName, int ourScore, int myScore) {
        // Round, opponent and wins change only for the tracked id. Whether the local user is
        // userId decides which name, id and count belong to the opponent. The online info refresh
        // and the notification cancel run for any id.
        if (id == challengeId) {
            roundIndex = round;
            if (MasterManager.getMasterId() == userId) {
                matchType = theirScore;
                opponentId = ourId;
                opponentName = ourName;
                opponentWins = ourScore;
            } else {
                matchType = ourScore;
                opponentId = userId;
                opponentName = name;
                opponentWins = theirScore;
            }
            myWins = myScore;
        }

        final Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room != null && room.isValid()) {
            ChatRoomRequest.getRoomOnlineInfo(room.getRoomId());
        }
        NotificationHelper.cancelChallengeNotification();
    }

    public static void restoreChallenge(int whoId, int watch, long id) {
        // Marks the challenge running without starting a countdown or a notification.
        isRunning = true;
        opponentId = whoId;
        matchType = watch;
        challengeId = id;
    }

    public static void finishChallenge() {
        isRunning = false;
        NotificationHelper.cancelChallengeNotification();
        MessageProxy.sendEmptyMessage(40120220);
    }

    // GET
    public static int getPeerCoins() { return peerCoins; }
    public static long getChallengeId() { return challengeId; }
    public static int getRoundIndex() { return roundIndex; }
    public static int getLastOpponentId() { return lastOpponentId; }
    public static int getMyCoins() { return myCoins; }
    public static int getHostCoins() { return hostCoins; }
    public static int getOpponentRank() { return opponentRank; }
    public static int getMatchType() { return matchType; }
    public static int getOpponentId() { return opponentId; }
    public static String getOpponentName() { return opponentName; }
    public static int getOpponentWins() { return opponentWins; }
    public static int getMyWins() { return myWins; }
    public static int getHostScore() { return hostScore; }
    public static float getWinRate() { return winRate; }

    public static boolean endChallengeWithStatus(int ourWins) {
        return sendChallengeEnd(ourWins, 1);
    }

    public static boolean surrenderChallenge() {
        return sendChallengeEnd(3, 3);
    }

    public static boolean timeoutChallenge() {
        return sendChallengeEnd(3, 2);
    }

    public static boolean sendChallengeEnd(int ourWins, int theirWins) {
        // The local stake takes the peer's stake, and the opponent reverts to the one the
        // challenge began with. The request gets theirWins before ourWins: a timeout sends 2 then
        // 3, a surrender 3 then 3, and endChallengeWithStatus(x) 1 then x. The method always
        // returns true.
        myCoins = peerCoins;
        MasterManager.getMasterId();
        opponentId = lastOpponentId;
        matchType = ourWins;
        ChatRoomRequest.challengeResponse(getChallengeId(), theirWins, ourWins);
        Dispatcher.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 计时器可能尚未创建
                if (countdownTimer != null) {
                    countdownTimer.cancel();
                }
            }
        });
        return true;
    }
}
