/*
 * Receives the server's replies for one-to-one random matching and passes them on. Most are
 * re-broadcast through MessageProxy, some update SingleMatchManager or CallSession, and many end a
 * pending TransactionManager transaction so the code that opened it can go on. Each transaction
 * key must match the requester's key exactly. Examples are the fixed capture and display keys
 * CallSession waits on, and per-id keys built with String.format. Invite results also drive
 * CallSession's invite flag and timer.
 */
package call.singlematch.manager;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseIntArray;

import call.singlematch.model.CountStats;
import call.singlematch.model.ImpressionModel;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;

import java.util.List;
import java.util.Locale;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;

import message.data.Message2;

@SuppressLint("DefaultLocale")
public class SingleMatchResponseHandler implements SingleMatchMessageListener {
    String TAG = "SingleMatchResponse";



    @Override
    public void onCoinChanged(int result, int maxRange, int resumeTime) {
    }

    @Override
    public void onGroupChanged(int result, int type) {
        if (result == 0) {
            // The key joins the type to a fixed suffix, and the type is also passed as the
            // response.
            TransactionManager.endTransaction(String.format("%d_dislikeRandomCallPeer", type), type);
        }
    }

    @Override
    public void onListLoaded(int result, int count, List<ImpressionModel> list) {
        if (result == 0) {
            SingleMatchManager.setMatchCandidates(list);
            MessageProxy.sendEmptyMessage(40260014);
        }
    }

    @Override
    public void onStatusChanged(int result, int count) {
        if (result == 0) {
            SingleMatchManager.setStateNotified(true);
            MessageProxy.sendMessage(40260022, count);
        }
    }


    @Override
    public void onScoreChanged(int result, int userId, int value) {
        if (result == 0) {
            MessageProxy.sendMessage(40260030, userId, value);
        }
    }

    @Override
    public void onTextChanged(int result, String data) {

    }

    /**
     * On success, matchId is stored. When it equals the local master id, the match state is
     * notified and the stored id becomes userId. Result 1020041 only logs. Any other failure stops
     * matching, hides the alert and broadcasts.
     */
    @Override
    public void onLevelChanged(int result, int matchId, int userId) {
        if (result == 0) {
            LogUtil.info(TAG, "匹配成功");
            SingleMatchManager.stopMatchingSound();
            SingleMatchManager.dismissMatchAlert();

            SingleMatchManager.setMatchId(matchId);
            SingleMatchManager.updateMatchStartTime();
            if (matchId == MasterManager.getMasterId()) {
                SingleMatchManager.notifyMatchState(userId);
                SingleMatchManager.setMatchId(userId);
            }
            SingleMatchManager.setMatching(false);
        } else if (result == 1020041) {
            LogUtil.info(TAG, "------------------正在匹配队列中-----");
        } else {
            LogUtil.info(TAG, "------------------一对一匹配失败-----");
            SingleMatchManager.setMatching(false);
            SingleMatchManager.dismissMatchAlert();
            MessageProxy.sendEmptyMessage(40260002);
        }
    }

    @Override
    public void onNameChanged(int result, int masterUserId, String callSessionId) {

    }

    @Override
    public void onLoadStart(int masterId) {
        MessageProxy.sendMessage(40260003);
    }

    @Override
    public void onMessageAdded(int result, Message2 chatMessage) {
        if (result == 0) {
            SingleMatchMessageCache.onMessageReceived(chatMessage);
        }
    }

    /**
     * Ends the transaction CallSession.doStartCapture waits on. A null response on error means no
     * capture is started.
     */
    @Override
    public void onMediaState(int errorCode, int status, CaptureInfo captureInfo) {
        if (errorCode == 0) {
            TransactionManager.endTransaction("key_single_match_start_video", captureInfo);
        } else {
            TransactionManager.endTransaction("key_single_match_start_video", null);
        }
    }

    @Override
    public void onMessageUpdated(int result, Message2 chatMessage) {
        SingleMatchMessageCache.onRevokeResult(result, chatMessage.getSeqId());
    }

    /**
     * Ends CallSession.startDisplay's transaction. A null response on error means no display is
     * started.
     */
    @Override
    public void onDetailChanged(int result, VideoDisplayInfoNew videoDisplayInfo) {
        if (result == 0) {
            TransactionManager.endTransaction("key_single_match_join_video", videoDisplayInfo);
        } else {
            TransactionManager.endTransaction("key_single_match_join_video", null);
        }
    }

    /**
     * On success, a non-empty tag is added as a message. The transaction is ended with no response
     * whatever the result.
     */
    @Override
    public void onTagChanged(int result, String tag) {
        String key = String.format(Locale.getDefault(), "%d_getUserRandomCallTruth", MasterManager.getMasterId());
        if (result == 0 && !TextUtils.isEmpty(tag)) {
            SingleMatchHelper.addStringMessage(tag);
        }
        TransactionManager.endTransaction(key, null);
        MessageProxy.sendMessage(40260029, result, tag);
    }

    @Override
    public void onPairChanged(int result, int callSessionId) {
        MessageProxy.sendMessage(40120087, result);
    }

    /**
     * Ends the speed-up transaction with the result code. On failure the match is marked not
     * ready.
     */
    @Override
    public void onStateChanged(int result, int flag) {
        Log.e(TAG, "onRandomSpeedUp: _count=>" + flag);
        TransactionManager.endTransaction(String.format("%d_randomSpeedUp", MasterManager.getMasterId()), result);
        if (result == 0) {
            MessageProxy.sendMessage(40260033, flag);
        } else {
            SingleMatchManager.setMatchReady(false);
        }
    }

    @Override
    public void onHidden(int userId) {
        TransactionManager.endTransaction(String.format(Locale.ENGLISH, "%d_randomEnter", MasterManager.getMasterId()), userId);
    }

    /**
     * The value becomes CallSession's match countdown length in seconds.
     */
    @Override
    public void onDeleteById(int seqId) {
        CallSession.setMatchDurationSeconds(seqId);
    }

    @Override
    public void onExtraChanged(int result, int level, String token) {
        if (result == 0) {
            SingleMatchManager.setMatchKey(token);
            MessageProxy.sendEmptyMessage(40260016);
        }
    }

    @Override
    public void onResend(int seqId) {
        MessageProxy.sendMessage(40260048, seqId);
    }

    @Override
    public void onTimeChanged(int errorCode, int callId) {
        if (errorCode == 0) {
            SingleMatchManager.setTalkOnRequested(true);
            MessageProxy.sendMessage(40260023, callId);
        }
    }

    /**
     * Results 2 and 3 clear the invite and cancel its timer, 1 sets the accepted flag and 0 clears
     * it. Every result is broadcast.
     */
    @Override
    public void onFinished(int result) {
        if (result == 0x2 || result == 0x3) {
            CallSession.setInviteSent(false);
            CallSession.updateInviteTimer(false);
        } else {
            if (result == 0x1) {
                CallSession.setCallAccepted(true);
            } else if (result == 0x0) {
                CallSession.setCallAccepted(false);
            }
        }
        MessageProxy.sendMessage(40260042, result);
    }

    @Override
    public void onTypeChanged(int result, int type) {
        if (result == 0) {
            SingleMatchManager.setCallPaused(true);
            MessageProxy.sendEmptyMessage(40260010);
        }
    }



    @Override
    public void onCancelled(int result) {
        SingleMatchManager.setMatchState(result);
        MessageProxy.sendEmptyMessage(40260021);
    }

    /**
     * Marks the call active and ends the like transaction keyed by the session id, whatever the
     * result.
     */
    @Override
    public void onFlagChanged(int result, int callSessionId) {
        SingleMatchManager.setCallActive(true);
        MessageProxy.sendEmptyMessage(40260010);
        TransactionManager.endTransaction(String.format("%d_likeRandomCallPeer", callSessionId), result);
    }

    @Override
    public void onIndexMapChanged(SparseIntArray map) {
        MessageProxy.sendMessage(40260049, map);
    }

    /**
     * A report for the local master sets the master user id. Any other id sets the peer, cancels
     * the invite timer and, when the peer is 0, clears the invite flag.
     */
    @Override
    public void onCountChanged(int masterId, int result) {
        if (masterId == MasterManager.getMasterId()) {
            CallSession.setMasterUserId(result);
        } else {
            CallSession.setPeerUserId(result);
            if (result == 0) {
                CallSession.setInviteSent(false);
            }
            CallSession.updateInviteTimer(false);
        }
        MessageProxy.sendMessage(40260045, masterId, result);
    }

    @Override
    public void onRangeChanged(int result, int callId, int matchId) {
        if (result == 0) {
            SingleMatchManager.setMatchPosition(callId);
            SingleMatchManager.setMatchIndex(matchId);
            MessageProxy.sendMessage(40260034, callId, matchId);
        }
    }

    @Override
    public void onReadChanged(int callSessionId, int value) {
        MessageProxy.sendMessage(40260046, callSessionId, value);
    }

    /**
     * The count-query transaction is ended with the stats object whatever errorCode is.
     */
    @Override
    public void onGiftSent(int errorCode, CountStats stats, int userId, int remaining, int total) {
        LogUtil.info("SingleMatchResponse  onAddUserRandomCallLabel", "result:" + errorCode + "  singleCount:" + userId + "multiCount:" + remaining + "totalCount:" + total);
        if (errorCode == 0) {
            SingleMatchManager.showMatchCountTips(userId);
            MessageProxy.sendEmptyMessage(40190026);
        }
        TransactionManager.endTransaction("queryRandomMatchCount", stats);
    }

    /**
     * Session id 0 also broadcasts a zero user for the master, in the same message shape that
     * onCountChanged sends.
     */
    @Override
    public void onClear(int callSessionId) {
        MessageProxy.sendMessage(40260044, callSessionId);
        if (callSessionId == 0) {
            MessageProxy.sendMessage(40260045, MasterManager.getMasterId(), 0);
        }
    }

    /**
     * On failure with id 1, the invite timer is cancelled and the invite flag cleared.
     */
    @Override
    public void onSeqChanged(int result, int callSessionId) {
        MessageProxy.sendMessage(40260043, result, callSessionId);
        if (result != 0) {
            if (callSessionId == 1) {
                CallSession.updateInviteTimer(false);
                CallSession.setInviteSent(false);
            }
        }
    }


    /**
     * Success ends the per-user label transaction; failure only broadcasts.
     */
    @Override
    public void onProgress(int result, int callSessionId) {
        LogUtil.info("SingleMatchResponse  onAddUserRandomCallLabel", "result:" + result + "  userId:" + callSessionId);
        if (result == 0) {
            TransactionManager.endTransaction(String.format("%d_addUserRandomCallLabel", callSessionId), callSessionId);
        } else {
            MessageProxy.sendEmptyMessage(40260013);
        }
    }

    /**
     * On success, the value is converted by scoreToPoints. It goes to the retry limit when the id
     * is the master, and to onMatchChanged otherwise. The score transaction is ended with null
     * whatever the result.
     */
    @Override
    public void onBatchUpdate(int result, int callSessionId, int userId) {
        if (result == 0) {
            int flag = SingleMatchHelper.scoreToPoints(userId);
            if (MasterManager.isMaster(callSessionId)) {
                SingleMatchManager.setMatchRetryLimit(flag);
            } else {
                SingleMatchManager.onMatchChanged(flag);
            }

            MessageProxy.sendMessage(40260026, callSessionId);

        }
        TransactionManager.endTransaction(String.format(Locale.getDefault(), "%d_queryUserRandomCallScore", callSessionId), null);
    }
}
