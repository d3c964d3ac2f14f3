/*
 * Implements every ValbeVoEventListener callback. Most successful events are forwarded as
 * ValbeVoManager state calls. Gift events are built into GiftMessageBulletin objects and handed to
 * the GiftMessageManager singleton. Join failures are mapped to toasts or broadcasts. The
 * countdown, timeout, stroke, rank, room-status and hint callbacks are left empty, and the only
 * state held is the flag that limits online-user broadcasts.
 */
package valbevo.manager;

import chatroom.core.model.GiftMessageBulletin;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.pengpeng.R;

import app.pet2.PetSummary;

import common.toast.ToastUtil;
import common.log.LogUtil;

import valbevo.game.ValbeVoGame;
import valbevo.data.model.AnswerState;
import valbevo.data.model.ValbeVoChoiceInfo;
import valbevo.data.model.ResultViewModel;
import valbevo.data.model.ValbeVoMemberAnswer;
import valbevo.data.model.ValbeVoRoomSummary;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.data.model.GameResultItem;

import message.data.Message2;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Turns game events into ValbeVoManager updates, MessageProxy broadcasts and toasts. Most
 * handlers act only when result is 0.
 */
public class ValbeVoEventHandler implements ValbeVoEventListener {
    private boolean notified = false;
    @Override
    public void onMasterChecked(int i, final int roomId, List<Integer> list) {
        // Only the first listed user that MasterManager reports as master is broadcast, posted to
        // the UI thread; the method returns right after that.
        if (i == 0) {
            for (final int userId : list) {
                if (MasterManager.isMaster(userId)) {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            MessageProxy.sendMessage(40310007, roomId, userId);
                        }
                    });
                    return;
                }
            }
        }
    }

    @Override
    public void onRoomDetail(int result, ValbeVoMemberAnswer room) {
        if (result == 0) {
            ValbeVoManager.onGameStateUpdate(room);
        }
    }

    @Override
    public void onUserRemoved(int result, int accid) {
        if (result == 0) {
            // The member is dropped from manager state before the broadcast goes out.
            ValbeVoManager.removeMember(accid);
            MessageProxy.sendMessage(40310027, accid);
        }
    }

    @Override
    public void onRoomLeft(int result) {
        if (result == 0) {
            // The manager is released first, then an empty broadcast follows.
            ValbeVoManager.release();
            MessageProxy.sendEmptyMessage(40310014);
        }
    }

    @Override
    public void onReportSuccess(int result, int accid) {
        if (result == 0) {
            ToastUtil.showToast(R.string.draw_guess_report_success);
        }
    }

    @Override
    public void onCountdownUpdate(int result, int remainSec) {

    }

    @Override
    public void onNotice(int result, String notice) {
        if (result == 0) {
            MessageProxy.sendMessage(40310011, notice);
        }
    }

    @Override
    public void onChatMessage(int result, Message2 message2) {
        if (result == 0) {
            DanmakuMessages.onReceiveDanmaku(message2);
        }
    }

    @Override
    public void onRoundTimeout(int result, int round) {
    }

    @Override
    public void onRoundEnded(int result, int round) {
        // Unlike most handlers, this one ignores result: the manager is released and the round is
        // broadcast on every call.
        ValbeVoManager.release();
        MessageProxy.sendMessage(40310026, round);
    }

    @Override
    public void onDrawingStarted(int result, ValbeVoWordInfo wordInfo) {
        if (result == 0) {
            // The manager takes the word info before the same object is broadcast.
            ValbeVoManager.onGameStart(wordInfo);
            MessageProxy.sendMessage(40310012, wordInfo);
        }
    }

    @Override
    public void onRoundStart(int result, ValbeVoStartInfo startInfo) {
        if (result == 0) {
            ValbeVoManager.onGameResult(startInfo);
        }
    }

    @Override
    public void onRecordError(int result) {
        // Only result codes 113 and 114 show a toast, each its own; any other code is ignored.
        if (result == 113) {
            ToastUtil.showToast(R.string.audio_record_permission_error_toast);
        }else if(result == 114){
            ToastUtil.showToast(R.string.audio_record_occupy_error_toast);
        }
    }

    @Override
    public void onVoiceError(int result, int accid, String filePath) {
        if (result == 0) {
            MessageProxy.sendMessage(40310025, accid);
        }
    }

    @Override
    public void onOnlineUsers(Set<Integer> set) {
        // After a non-empty set the flag is false again, so each such call broadcasts. An empty
        // set leaves the flag true, so the next call, empty or not, is not broadcast; a non-empty
        // one then clears the flag. set must not be null, since its size is read unconditionally.
        if(!notified){
            notified = true;
            MessageProxy.sendMessage(40310019, set);
        }
        if(0 < set.size()){
            notified = false;
        }
    }

    @Override
    public void onStrokeUpdate(int result, int strokes) {
    }

    @Override
    public void onScoreChanged(int result, int srcAccid, int score) {
        if (result == 0) {
            ValbeVoManager.onMemberScoreUpdate(srcAccid, score);
        }
    }

    @Override
    public void onTurnChanged(int result, int round, int roomMode) {
        if (result == 0) {
            MessageProxy.sendMessage(40310031, roomMode, round);
        }
    }

    @Override
    public void onRoomDataReceived(int result, int roomId, int round, int seats, int maxRound, ArrayList<String> words) {
        if (result == 0) {
            // The arguments bind by position: round goes to the round count, seats to the player
            // count and maxRound to the max players, all stamped with the current time.
            ValbeVoChoiceInfo choiceInfo = new ValbeVoChoiceInfo();
            choiceInfo.setRoomId(roomId);
            choiceInfo.setPlayerCount(seats);
            choiceInfo.setRoundCount(round);
            choiceInfo.setMaxPlayers(maxRound);
            choiceInfo.setWords(words);
            choiceInfo.setUpdateTime(System.currentTimeMillis());
            ValbeVoManager.onGameInfoUpdate(choiceInfo);
        }
    }

    @Override
    public void onJoinRoomResult(int result, int roomId, int maxRound, int watchingSeats, int seats, int roomType, List<AnswerState> memberInfos) {
        if (result == 0) {
            // A fresh game object with state 0 and the reported members is handed to the manager
            // before the rank refresh.
            ValbeVoGame room = new ValbeVoGame(roomId);
            room.setTotalRounds(maxRound);
            room.setState(0);
            room.setMembers(memberInfos);
            ValbeVoManager.startGame(room);
            ValbeVoManager.onRankUpdate();
        } else {
            switch (result) {
                // Two of these codes are broadcast with the room id; the remaining listed codes
                // become toasts.
                case 1100018:
                    MessageProxy.sendMessage(40310001, roomId);
                    break;
                case 1100020:
                    MessageProxy.sendMessage(40310002, roomId);
                    break;
                case 1100021:
                    // For this code, a positive seats value fills the first toast's format;
                    // otherwise watchingSeats fills the second toast.
                    if (seats > 0) {
                        ToastUtil.showToastWithArg(R.string.draw_guess_in_runaway_punishment, seats);
                    } else {
                        ToastUtil.showToastWithArg(R.string.draw_guess_in_sys_blacklist_tips, watchingSeats);
                    }
                    break;
                case 1100000:
                    ToastUtil.showErrorToast(R.string.draw_guess_search_room_not_found);
                    break;
                case 1100012:
                    ToastUtil.showErrorToast(R.string.draw_guess_search_room_full);
                    break;
                case 1020032:
                    ToastUtil.showErrorToast(R.string.draw_guess_search_room_not_blacklist);
                    break;
                case 1020014:
                    ToastUtil.showErrorToast(R.string.draw_guess_join_failed_by_server_maintenance);
                    break;
                case 1020005:
                case 1100019:
                    ToastUtil.showErrorToast(R.string.chat_room_client_version_low);
                    break;
                case 1020052:
                    ToastUtil.showErrorToast(R.string.chat_room_challenge_peer_client_version_low);
                    break;
                default:
                    // An unlisted code appears raw in a debug toast on debug builds; otherwise it
                    // is logged and a generic toast is shown.
                    if (DebugConfig.isEnabled()) {
                        ToastUtil.showDebugToast("加入房间失败，请稍后重试！"+result);
                    } else {
                        LogUtil.e("加入失败 result="+result);
                        ToastUtil.showErrorToast(R.string.draw_guess_join_failed_to_result);
                    }
                    break;
            }
        }
        // Runs after success and after every failure branch, so the join transaction is always
        // closed.
        TransactionManager.endTransaction("joinValbeVo", 0);
    }

    @Override
    public void onDrawDataReceived(int subjectId, ResultViewModel data) {
        MessageProxy.sendMessage(40310021, subjectId, data);
    }

    @Override
    public void onDisconnected() {
        ValbeVoManager.onStateChanged(false);
    }

    @Override
    public void onRankUpdated(int result, int userId, int isAll) {
    }

    @Override
    public void onRankListReceived(int result, List<GameResultItem> items) {
        if (result == 0) {
            ValbeVoManager.onRankList(items);
        }
    }

    @Override
    public void onAwardChanged(int result, int accid, int addStrawCount) {
        if (result == 0) {
            ValbeVoManager.onMemberLeave(accid, addStrawCount);
        }
    }

    @Override
    public void onRoomStatusChanged(int result, int status) {
    }

    @Override
    public void onGiftReceived(int result, PetSummary petSummary) {
        if (result == 0) {
            // The fields come from the PetSummary: its owner id as sender, its product id as
            // receiver and its grade as product id; no count is set.
            GiftMessageBulletin.Builder builder = new GiftMessageBulletin.Builder(0);
            builder.setSendFromId(petSummary.getOwnerId());
            builder.setSendToId(petSummary.getProductId());
            builder.setReceivedTime(System.currentTimeMillis());
            builder.setProductId(petSummary.getGrade());
            // The built message either shows at once on a bulletin or waits in the manager's
            // pending map.
            GiftMessageManager.getInstance().dispatchToBulletins(builder.build());
        }
    }

    @Override
    public void onWordList(int result, List<String> list) {
        if (result == 0) {
            MessageProxy.sendMessage(40310010, list);
        }
    }

    @Override
    public void onGiftMessage(int result, int sendFromId, int sendToId, int productId, int count, int replies) {
        if (result == 0) {
            // Follows the same builder path as onGiftReceived, with sender, receiver and product
            // taken directly from the arguments.
            GiftMessageBulletin.Builder builder = new GiftMessageBulletin.Builder(0);
            builder.setSendFromId(sendFromId);
            builder.setSendToId(sendToId);
            builder.setReceivedTime(System.currentTimeMillis());
            builder.setProductId(productId);
            GiftMessageManager.getInstance().dispatchToBulletins(builder.build());
        }
    }

    @Override
    public void onTipReceived(int result, int sendFromId, int sendToId, int quantity) {
        if (result == 0) {
            MessageProxy.sendMessage(40310023, sendFromId, sendToId, Integer.valueOf(quantity));
        }
    }

    @Override
    public void onHintUpdate(int result, int remainSec) {
    }

    @Override
    public void onSessionReset() {
        ValbeVoManager.onExitGame();
    }

    @Override
    public void onMemberJoined(int result, AnswerState memberInfo) {
        if (result == 0) {
            ValbeVoManager.onMemberUpdate(memberInfo);
        }
    }

    @Override
    public void onMemberListUpdated(int result, int firstRole, List<Integer> memberIds) {
        if (result == 0) {
            ValbeVoManager.onRoundEnd(firstRole, memberIds);
        }
    }

    @Override
    public void onMemberStatus(int result, int accid, int status) {
        if (result == 0) {
            ValbeVoManager.onMemberState(accid, status);
        }
    }

    @Override
    public void onBatchDataReceived(int result, ValbeVoRoomSummary summary) {
        if (result == 0) {
            MessageProxy.sendMessage(40310020, summary);
        }
    }
}
