/*
 * Turns server JSON replies and notifications for the match game, single matching and secret video
 * calls into model objects and listener calls. Each public static method handles one message. It
 * takes a result code and a JSON string, reads fields with org.json, and forwards the values to
 * one of the two shared listener instances held in the static final fields. Missing keys read as
 * 0, or as -1 where a fallback is given, and missing strings read as empty. Most handlers catch
 * parse errors, print the stack trace and skip the callback; a few call the listener in a finally
 * block or after the try, so it fires even when parsing fails. The class keeps no fields of its
 * own besides the two listeners, so the handlers do not depend on being called in any order.
 */
package api.cpp.response;

import android.text.TextUtils;
import android.util.SparseIntArray;

import call.log.CallExtras;
import call.matchgame.manager.MatchEventListener;
import call.matchgame.manager.MatchGameListener;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchGameSelectInfo;
import call.matchgame.model.MatchPair;
import call.matchgame.model.MatchStageInfo;
import call.singlematch.manager.SingleMatchResponseHandler;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.manager.SingleMatchMessageCache;
import call.singlematch.manager.SingleMatchMessageListener;
import call.singlematch.model.CountStats;
import call.singlematch.model.ImpressionModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import java.util.ArrayList;
import java.util.List;

import message.data.GiftNotifyData;
import message.data.Message2;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;
import media.video.model.VideoDisplayingInfo;

/**
 * Used only through its static methods; nothing shown here creates an instance, and the two
 * listener fields below are the only state it holds.
 */
public class MatchGameResponse {

    /**
     * Receives the match-game callbacks. It is created once when the class loads and shared by
     * every handler that calls it, so any state it holds spans all messages.
     */
    private static final MatchGameListener sIMatchGameResponse = new MatchEventListener();
    /**
     * Receives the single-match and secret-video callbacks. Like the field above it is final, and
     * one instance serves all handlers that use it.
     */
    private static final SingleMatchMessageListener sISingleMatchResponse = new SingleMatchResponseHandler();

    /**
     * 配对
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onAddHeartProgress(final int resultCode, final String jsonResult) {
        // A missing "_list" gives null from optJSONArray, and the loop then adds no pairs. In the
        // JSONException case, the listener is not called.
        try {
            // The JSON is parsed before resultCode is checked, so a body that is not JSON throws
            // even on an error code, and no callback is sent.
            JSONObject jsonParam = new JSONObject(jsonResult);
            MatchStageInfo heartProgress = new MatchStageInfo();
            List<MatchPair> matchHeartUids = new ArrayList<MatchPair>();
            // On a non-zero code the listener still gets the MatchStageInfo, but none of its
            // setters have been called and no pair list has been set.
            if (resultCode == 0) {
                heartProgress.setRound(jsonParam.optInt("_progress"));
                heartProgress.setStage(jsonParam.optInt("_totalProgress"));
                JSONArray jsonArray = jsonParam.optJSONArray("_list");
                for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each array entry yields one MatchPair, in array order; for example, a
                    // three-element "_list" gives three pairs, with any absent key in an entry
                    // read as 0.
                    MatchPair heartUid = new MatchPair();
                    heartUid.setFromUserId(jsonObject.optInt("user_id"));
                    heartUid.markRound(jsonObject.optInt("progress"));
                    heartUid.setToUserId(jsonObject.optInt("time_left"));
                    matchHeartUids.add(heartUid);
                }
                heartProgress.setPairs(matchHeartUids);
            }
            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onCallInfoUpdated(resultCode, heartProgress);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 友邦，真心话大冒险打标签响应
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onAddUserRandomCallLabel(int resultCode, String jsonResult) {
        try {

            // Only "_beQueryID" is read, and it is 0 if absent. The result code is passed on
            // unchanged, so the listener must itself tell success from failure.
            JSONObject jsonParam = new JSONObject(jsonResult);
            //被查询者ID
            int beQueryID = jsonParam.optInt("_beQueryID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onProgress(resultCode, beQueryID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 给在视频通话中的用户加分
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onAddUserRandomCallScore(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // Score and peer id default to 0 when absent. They are read whatever the result code
            // is, so on failure they carry whatever the server sent.
            int score = jsonParam.optInt("_score");
            //友邦交友匹配ID
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onCoinChanged(resultCode, peerId, score);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 匹配游戏通话中对于某一方进行举报
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onCallReport(int resultCode, String jsonResult) {
        try {
            // This reads "_peerId" with a lower-case d, unlike the "_peerID" key read by the other
            // handlers here; a reply carrying only "_peerID" yields 0.
            JSONObject jsonParam = new JSONObject(jsonResult);
            //peerId
            int peerId = jsonParam.optInt("_peerId");

            sISingleMatchResponse.onPairChanged(resultCode, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 被叫方准备完成通知
     */
    public static void onCalleeReady(final int resultCode, final String jsonResult) {
        // This catches Exception rather than JSONException, so a runtime exception thrown inside
        // the listener is also swallowed and only printed.
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            int userId = jsonParam.optInt("_userID");
            int calleeId = jsonParam.optInt("_calleeID");

            if (sIMatchGameResponse != null) {
                // resultCode is not forwarded. The listener sees only the two ids, so an error
                // reply looks like a ready notice, with absent ids read as 0.
                sIMatchGameResponse.onRoleChanged(userId, calleeId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 主叫方准备完成通知
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onCallinReady(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            int userId = jsonParam.optInt("_userID");
            int callerId = jsonParam.optInt("_callerID");

            if (sIMatchGameResponse != null) {
                // As in the callee-ready handler, resultCode is dropped, and both ids fall back to
                // 0 when absent.
                sIMatchGameResponse.onEmojiShown(userId, callerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配踩视频用户
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onDislikeRandomCallPeer(int resultCode, String jsonResult) {
        try {
            // The peer id is read for any result code and forwarded with the code; it is 0 when
            // absent.
            JSONObject jsonParam = new JSONObject(jsonResult);
            //匹配ID
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onGroupChanged(resultCode, peerId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配退出房间通知
     *
     * @param jsonResult json串
     */
    public static void onExitMaskedBall(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 退出房间的原因
            int reason = jsonParam.optInt("_reason");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onTimerTick(resultCode, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配视频交友斗图
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onFightUserRandomCallPicture(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //图片URL
            String url = jsonParam.optString("_picUrl");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onTextChanged(resultCode, url);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 友邦，真心话大冒险，获取真心话或大冒险
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onGetUserRandomCallTruth(int resultCode, String jsonResult) {
        try {

            JSONObject jsonParam = new JSONObject(jsonResult);
            // As with the picture url, a missing "_content" reaches the listener as an empty
            // string rather than null.
            String content = jsonParam.optString("_content");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onTagChanged(resultCode, content);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配加入房间通知
     *
     * @param jsonResult json串
     */
    public static void onJoinMaskedBall(int resultCode, String jsonResult) {
        try {
            // These defaults are sent when the body is empty or resultCode is non-zero: scene 1,
            // room 0, admin duration 0, and an empty member list.
            int sceneId = 1;
            int roomId = 0;
            int durationAdmin = 0;
            List<MatchGameMember> pltMembers = new ArrayList<MatchGameMember>();
            // TextUtils.isEmpty is true for null as well as for a zero-length string, so either
            // one skips parsing, and the listener still fires with the defaults.
            if (!TextUtils.isEmpty(jsonResult)) {//多人随机速配加入流程
                JSONObject jsonParam = new JSONObject(jsonResult);
                //自己的所在的房间等的信息是 resultCode 为0 时赋值
                if (resultCode == 0) {
                    //         多人速配对应的场景Id
                    sceneId = jsonParam.optInt("_sceneID");
                    //         多人随机速配对应的房间Id
                    roomId = jsonParam.optInt("_roomID");
                    //         自己的座位号
                    int selfSeatNum = jsonParam.optInt("_seat");
                    int roleId = jsonParam.optInt("_roleID");
                    // Role ids outside 1..12 are clamped to 1; for example, 0 or 13 become 1 while
                    // 7 stays 7. The same rule is applied to the other members below and in
                    // onMemberMaskedBallJoin.
                    if (roleId > 12 || roleId < 1) {
                        roleId = 1;
                    }
                    // The local user is added first, keyed by MasterManager.getMasterId(), so on a
                    // success reply the self member is index 0 of the list passed on.
                    MatchGameMember selfMember = new MatchGameMember(MasterManager.getMasterId(), selfSeatNum);
                    selfMember.setRoleId(roleId);
                    pltMembers.add(selfMember);
                    // An out-of-range self seat is only logged, and the self member stays in the
                    // list. Other members are dropped below when their seat falls outside 1..6.
                    if (selfSeatNum < 1 || selfSeatNum > 6) {
                        MatchGameManager.logInfo("自己的席位号分配异常 RoomId : " + roomId + "    seatNum : " + selfSeatNum);
                    }
                    JSONArray jArr = jsonParam.optJSONArray("_list");
                    // optJSONArray returns null when "_list" is absent. jArr.length() then throws
                    // a NullPointerException, which the catch of Exception takes, so no callback
                    // is made.
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jObj = jArr.getJSONObject(i);
                        //                 成员的maskedid
                        int maskedId = jObj.optInt("masked_id");
                        int role_id = jObj.optInt("role_id");
                        //                 成员的席位号
                        int seatNum = jObj.optInt("seat_num");
                        // Seats 1..6 are accepted. A seat of 0 or 7, for example, logs the masked
                        // id and seat and skips that member, so the list can hold fewer members
                        // than "_list" has entries.
                        if (seatNum >= 1 && seatNum <= 6) {
                            MatchGameMember member = new MatchGameMember(maskedId, seatNum);
                            if (role_id > 12 || role_id < 1) {
                                role_id = 1;
                            }
                            member.setRoleId(role_id);
                            pltMembers.add(member);
                        } else {
                            MatchGameManager.logInfo("多人随机速配席位分配异常 maskedId : " + maskedId + "    seatNum : " + seatNum);
                        }
                    }
                }
                // This is read for any resultCode once the body is non-empty, so an error reply
                // can still carry an admin duration.
                durationAdmin = jsonParam.optInt("_durationAdmin");
            }
            if (sIMatchGameResponse != null) {
                // The fourth argument is always the constant 0; the member list is the one built
                // above, or empty.
                sIMatchGameResponse.onTeamUpdated(resultCode, sceneId, roomId, 0, durationAdmin, pltMembers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配视频交友
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onLikeRandomCallPeer(int resultCode, String jsonResult) {

        try {

            JSONObject jsonParam = new JSONObject(jsonResult);
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onFlagChanged(resultCode, peerId);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * 多人随机速配房间通话音频打开失败
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallAudioDeviceError(int resultCode, String jsonResult) {
        // The JSON body is ignored and only resultCode reaches the listener. The record-error
        // handler below calls the same onStateChanged, so the listener cannot tell the two cases
        // apart from the arguments.
        sIMatchGameResponse.onStateChanged(resultCode);
    }

    /**
     * 多人随机速配房间通话音频采集失败
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallAudioRecordError(int resultCode, String jsonResult) {
        sIMatchGameResponse.onStateChanged(resultCode);
    }

    /**
     * 多人随机速配房间踩视频
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallDislike(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //      被踩的成员maskedid
            int peerId = jsonParam.optInt("_peerID");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onPlayerLeft(resultCode, peerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 多人随机速配房间视频交友
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallLike(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //      被赞的成员maskedid
            int peerId = jsonParam.optInt("_peerID");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onFreeze(resultCode, peerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间视频举报
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallReport(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //      被举报的用户id
            int peerId = jsonParam.optInt("_peerID");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onTurnChanged(resultCode, peerId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间通话发送文字聊天
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallReportSms(int resultCode, String jsonResult) {
        // These zero defaults are what the listener receives when parsing fails, because the
        // callback sits in finally and runs whether or not the JSON was read.
        int seqID = 0;
        //        发送者ID
        int sendID = 0;
        //        发送时间
        long sendDT = 0;
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //        消息序号
            seqID = jsonParam.optInt("_seqID");
            //        发送者ID(masked id)
            sendID = jsonParam.optInt("_senderID");
            // This is read as a long, unlike the two ints above, so the full send time is kept.
            sendDT = jsonParam.optLong("_sendDT");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This also runs after the catch, so a malformed body still produces a callback with
            // all three values left at 0. An exception thrown by the listener itself propagates to
            // the caller, since nothing here catches it.
            sIMatchGameResponse.onCountdownSet(resultCode, seqID, sendID, sendDT);
        }
    }

    /**
     * 多人随机速配房间通话已停止应答
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallShutDown(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 房间结束的原因
            int reason = jsonParam.optInt("_reason");

            // Only JSONException is caught here, so an exception from the listener goes to the
            // caller, unlike the handlers that catch Exception.
            sIMatchGameResponse.onPropUsed(resultCode, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间禁止发送文字聊天
     */
    public static void onMaskedBallSmsForbidNotify(int resultCode, String jsonResult) {
        // Both durations stay 0 if the JSON cannot be parsed; the finally block then reports those
        // zeros.
        long endDT = 0;
        long leftForbidDur = 0;
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //        本次禁言结束时间
            endDT = jsonParam.optLong("_endDT");
            //        剩余禁言时长
            leftForbidDur = jsonParam.optLong("_leftForbidDur");
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs on every path, including a parse failure, with the end time and remaining
            // duration read as longs.
            sIMatchGameResponse.onSyncTime(resultCode, endDT, leftForbidDur);
        }
    }

    /**
     * 多人随机速配房间媒体层已启动通知
     *
     * @param jsonResult json串
     */
    public static void onMaskedBallStartMedia(int resultCode, String jsonResult) {
        // Neither argument is used, and the listener is called with no data.
        sIMatchGameResponse.onCallFault();
    }

    /**
     * 匹配游戏房间中投票为单箭头
     *
     * @param resultCode 错误码
     * @param jsonResult json串
     */
    public static void onMaskedBallUnrequitedLove(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            int maskedId = jsonParam.optInt("_peerID");

            // The peer id is passed as maskedId; it is 0 when absent, and the listener is called
            // without a null check.
            sIMatchGameResponse.onSkip(resultCode, maskedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配倒计时通知
     *
     * @param jsonResult json串
     */
    public static void onMatchCountDown(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //倒计时类型
            int countDownType = jsonParam.optInt("_countDownType");
            //倒计时时长
            int countDown = jsonParam.optInt("_countDown");

            if (sIMatchGameResponse != null) {
                // Both values default to 0, so a countDown of 0 comes either from the server or
                // from a missing key.
                sIMatchGameResponse.onCardFlipped(resultCode, countDownType, countDown);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间比赛结果通知
     *
     * @param jsonResult json串
     */
    public static void onMatchOver(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 结束原因
            int reason = jsonParam.optInt("_reason");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onUnfreeze(resultCode, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 房间信息响应
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallInfo(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // getJSONArray throws when "_chooseList" is missing or not an array. The catch then
            // reports a null list, which differs from the empty list sent when "_chooseList" is
            // present but empty.
            JSONArray jsonChooseList = jsonParam.getJSONArray("_chooseList");

            List<MatchGameSelectInfo> matchGameSelectInfoList = new ArrayList<MatchGameSelectInfo>();
            // The nested lists are flattened. For example, two choosers with three entries and one
            // entry give four MatchGameSelectInfo objects, each pairing the inner "_userID" and
            // "_countDown" with its chooser's "_userID".
            for (int i = 0; i < jsonChooseList.length(); i++) {
                JSONObject jsonChooseObject = jsonChooseList.getJSONObject(i);
                int chooseID = jsonChooseObject.optInt("_userID");
                JSONArray jsonChooseArray = jsonChooseObject.optJSONArray("_list");
                // When an entry has no "_list", optJSONArray gives null and length() throws a
                // NullPointerException. That lands in the catch, and the entries already collected
                // are discarded.
                for (int j = 0; j < jsonChooseArray.length(); j++) {
                    int localUserID = jsonChooseArray.getJSONObject(j).optInt("_userID");
                    int countDown = jsonChooseArray.getJSONObject(j).optInt("_countDown");
                    MatchGameSelectInfo matchGameSelectInfo = new MatchGameSelectInfo(localUserID,
                            chooseID, countDown);
                    matchGameSelectInfoList.add(matchGameSelectInfo);
                }
            }

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onPlayersUpdated(resultCode, matchGameSelectInfoList);
            }
        } catch (Exception e) {
            // Any exception is logged and the listener is still called, with null in place of the
            // list. An exception thrown by onPlayersUpdated inside the try also lands here, so the
            // listener is then called a second time with null.
            MatchGameManager.logInfo("onMemberMaskedBallInfo json数据解析出错");
            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onPlayersUpdated(resultCode, null);
            }
            e.printStackTrace();
        }

    }

    /**
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallJoin(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //成员的maskedid
            int maskedId = jsonParam.optInt("_maskedID");
            //成员的角色
            int roleId = jsonParam.optInt("_roleID");
            // 成员的席位号
            int seatNum = jsonParam.optInt("_seat");
            // The seat is checked before the role. A member whose seat is outside 1..6 is only
            // logged, and no callback is made at all.
            if (seatNum >= 1 && seatNum <= 6) {
                MatchGameMember member = new MatchGameMember(maskedId, seatNum);
                if (roleId > 12 || roleId < 1) {
                    roleId = 1;
                }
                member.setRoleId(roleId);
                if (sIMatchGameResponse != null) {
                    sIMatchGameResponse.onUserStateChanged(resultCode, member);
                }
            } else {
                MatchGameManager.logInfo("多人随机速配席位分配异常 maskedID : " + maskedId + "    seat : " + seatNum);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有新成员通过多人随机速配离开房间
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallLeave(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 离开者的maskedid
            int maskedId = jsonParam.optInt("_maskedID");
            // Both the leaver's masked id and the reason default to 0 when absent.
            int reason = jsonParam.optInt("_reason");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onGameStart(resultCode, maskedId, reason);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间PC视频对方端超时
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallPcsAliveDelay(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //手机对方端判定pc超时时间
            int delay = jsonParam.optInt("_delay");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onRoundChanged(resultCode, delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间收到礼物
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallReceiveGift(int resultCode, String jsonResult) {
        try {
            // resultCode is not forwarded. The listener receives only this GiftNotifyData, built
            // from five fields that each default to 0.
            GiftNotifyData giftNotifyData = new GiftNotifyData();
            JSONObject jsonObject = new JSONObject(jsonResult);

            giftNotifyData.setGiverId(jsonObject.optInt("_userID"));
            giftNotifyData.setReceiverId(jsonObject.optInt("_peerID"));
            giftNotifyData.setProductId(jsonObject.optInt("_productID"));
            giftNotifyData.setProductPoint(jsonObject.optInt("_point"));
            giftNotifyData.setProductCharm(jsonObject.optInt("_charm"));

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onMessageReceived(giftNotifyData);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 匹配游戏单局游戏结束
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallSelected(int resultCode, String jsonResult) {
        try {
            // All three ids and times default to 0; the selector and the selected user come from
            // separate keys.
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 当前选择者
            int selectUserId = jsonParam.optInt("_userID");
            // 当前被选中者
            int selectedUserId = jsonParam.optInt("_chooseUserID");
            // 选择成功剩余时间
            int successLeftTime = jsonParam.optInt("_countDown");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onRoundEnd(resultCode, selectUserId, selectedUserId, successLeftTime);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 有新成员通过多人随机速配发送短信
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallSms(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // The parsed fields are copied into CallExtras through the setters below, while
            // resultCode travels separately to the listener.
            CallExtras sms = new CallExtras();
            //消息发送者的maskedID，直接转发
            sms.setLevel(jsonParam.optInt("_sendID"));
            /**
             * 消息序号
             */
            sms.setStartTime(jsonParam.optLong("_seqID"));
            /**
             * 数据类型
             */
            sms.onMessageCode(jsonParam.optInt("_mediaType"));
            /**
             * 短信类型
             */
            sms.onMessageCount(jsonParam.optInt("_smsType"));
            //  短信内容
            sms.setText(jsonParam.optString("_content"));
            //  扩展信息
            sms.onMessageText(jsonParam.optString("_exInfo"));
            //  消息发送时间
            sms.setExtraId(jsonParam.optLong("_sendDT"));
            // The count is set to 0 for each message rather than read from the JSON.
            sms.setCount(0);

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onPlayerJoined(resultCode, sms);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配举报约束通知
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallSpeaking(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // A missing "_list" throws JSONException, which is caught below, so no callback is
            // made. An entry without "uid" adds 0 to the list, and repeated ids are kept.
            JSONArray jsonChooseList = jsonParam.getJSONArray("_list");

            List<Integer> userId = new ArrayList<Integer>();
            for (int i = 0; i < jsonChooseList.length(); i++) {
                JSONObject jsonChooseObject = jsonChooseList.getJSONObject(i);
                //举报约束发言的用户maskedid
                int temp_userId = jsonChooseObject.optInt("uid");
                userId.add(temp_userId);
            }

            if (sIMatchGameResponse != null) {
                //举报约束发言的用户maskedid
                sIMatchGameResponse.onCardsRemoved(resultCode, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 某个成员在多人随机速配中约束成功通知
     *
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallSuccess(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 匹配的赞一方ID
            int userId = jsonParam.optInt("_userID");
            // 被赞的一方ID
            int peerId = jsonParam.optInt("_peerID");
            //真实用户ID
            int trueUserID = jsonParam.optInt("_trueUserID");
            //真实被赞用户ID
            int truePeerID = jsonParam.optInt("_truePeerID");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onBoardReset(resultCode, userId, peerId, trueUserID, truePeerID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 匹配游戏中有被单箭头的其他用户
     *
     * @param resultCode 错误码
     * @param jsonResult json串
     */
    public static void onMemberMaskedBallUnrequitedLove(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            int maskedId = jsonParam.optInt("_peerID");
            int userId = jsonParam.optInt("_userID");

            sIMatchGameResponse.onVoteUpdated(resultCode, userId, maskedId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人速配房间中，其他用户状态改变通知
     *
     * @param jsonResult
     */
    public static void onMemberVoiceChg(int resultCode, String jsonResult) {
        // resultCode为0 servId才有效
        try {
            // On a non-zero code the body is not parsed, and the listener gets no call.
            if (resultCode == 0) {
                JSONObject jsonParam = new JSONObject(jsonResult);
                // The key "list" has no leading underscore, unlike the top-level keys read
                // elsewhere in this class. getJSONArray throws when it is absent or not an array.
                JSONArray jsonArray = jsonParam.getJSONArray("list");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject jsonObj = jsonArray.getJSONObject(i);
                        //语音变声反馈给服务器的userID
                        int servId = jsonObj.optInt("uid");
                        // 音调
                        int pitch = jsonObj.optInt("pitch");
                        //混响
                        int reverb = jsonObj.optInt("reverb");
                        if (sIMatchGameResponse != null) {
                            // The listener is called once per entry, not once per message; a
                            // three-entry list makes three calls. If the second entry fails to
                            // parse, the first has already been reported and the third is not.
                            sIMatchGameResponse.onMemberVoiceChanged(resultCode, servId, pitch, reverb);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改隐身视频采集清晰度
     *
     * @param jsonResult json串
     */
    public static void onModifySecretVideoCaptureClarity(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // -1 is the fallback for a missing or non-numeric "_opType", so the listener can tell
            // an absent type from a type of 0.
            int opType = jsonParam.optInt("_opType", -1);

            sISingleMatchResponse.onReadChanged(resultCode, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐身视频通话者信息列表
     *
     * @param jsonResult json串
     */
    public static void onNotifySecretContinue(int resultCode, String jsonResult) {
        new ArrayList<>();
        // Maps user id to accepted op type. A repeated "_userID" overwrites the earlier entry; for
        // example, entries (5,1) and then (5,2) leave 5 mapped to 2.
        SparseIntArray opTypeMaps = new SparseIntArray();
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            JSONArray jsonVideoList = jsonParam.optJSONArray("_videoList");
            // A missing "_videoList" adds no entries, and the callback after the try still runs.
            for (int i = 0; jsonVideoList != null && i < jsonVideoList.length(); i++) {
                JSONObject itemVideoList = jsonVideoList.getJSONObject(i);
                // 隐身视频通话用户ID
                int _userID = itemVideoList.optInt("_userID");
                // 可接受的视频类型
                int _opType = itemVideoList.optInt("_opType");
                opTypeMaps.put(_userID, _opType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // This runs outside the try, so a parse failure still delivers the map with whatever
        // entries were added before the error, possibly none.
        sISingleMatchResponse.onIndexMapChanged(opTypeMaps);
    }

    /**
     * 隐身视频通话者信息
     *
     * @param jsonResult json串
     */
    public static void onNotifySecretInfo(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // -1 means the key was missing or not numeric. resultCode is not passed on.
            int videoInviteLimit = jsonParam.optInt("_videoInviteLimit", -1);

            sISingleMatchResponse.onDeleteById(videoInviteLimit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 匹配游戏提示视频邀请剩余时间
     *
     * @param jsonResult json串
     */
    public static void onNotifySecretVideoInvite(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // resultCode is dropped, and only opType, -1 when absent, is forwarded.
            int opType = jsonParam.optInt("_opType", -1);
            sISingleMatchResponse.onFinished(opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐身视频通话视频就绪通知
     *
     * @param jsonResult json串
     */
    public static void onNotifySecretVideoStateChange(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            int opType = jsonParam.optInt("_opType", -1);
            int userId = jsonParam.optInt("_peerID", 0);
            // The listener takes the user id first and the op type second, the reverse of the
            // order they are read. A missing peer id gives 0.
            sISingleMatchResponse.onCountChanged(userId, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取心跳进度
     */
    public static void onQueryHeartProgress(final int resultCode, final String jsonResult) {
        // The parsing matches onAddHeartProgress, except that getJSONArray is used. On a zero
        // resultCode a missing "_list" therefore throws and no callback is made; a good reply goes
        // to onBoardUpdated instead.
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            MatchStageInfo heartProgress = new MatchStageInfo();
            List<MatchPair> matchHeartUids = new ArrayList<MatchPair>();
            if (resultCode == 0) {
                heartProgress.setRound(jsonParam.optInt("_progress"));
                heartProgress.setStage(jsonParam.optInt("_totalProgress"));
                JSONArray jsonArray = jsonParam.getJSONArray("_list");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MatchPair heartUid = new MatchPair();
                    heartUid.setFromUserId(jsonObject.optInt("user_id"));
                    heartUid.markRound(jsonObject.optInt("progress"));
                    heartUid.setToUserId(jsonObject.optInt("time_left"));
                    matchHeartUids.add(heartUid);
                }
                heartProgress.setPairs(matchHeartUids);
            }
            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onBoardUpdated(resultCode, heartProgress);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配查询多人房间内人数的消息响应
     *
     * @param jsonResult json串
     */
    public static void onQueryMaskedBallCnt(final int resultCode, String jsonResult) {
        // This stays 0 when resultCode is non-zero, since the body is then not parsed.
        int playerCnt = 0;
        try {
            if (resultCode == 0) {
                JSONObject jsonParam = new JSONObject(jsonResult);
                playerCnt = jsonParam.optInt("_playerCnt");
            }
            // The listener is called for every result code, but a JSONException on a success reply
            // skips it.
            sIMatchGameResponse.onScoreChanged(resultCode, playerCnt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取上一次随机匹配的人的随机头像
     *
     * @param resultCode 错误码
     * @param jsonResult json串
     */
    public static void onQueryRandomAvatar(int resultCode, String jsonResult) {
        try {
            // These defaults reach both listeners on a non-zero code: peer 0, gender 1, avatar 0.
            int peerId = 0;
            int gender = 1;
            int randomAvatar = 0;
            if (resultCode == 0) {
                JSONObject jsonParam = new JSONObject(jsonResult);
                //被查询者ID
                peerId = jsonParam.optInt("_beQueryID");
                randomAvatar = jsonParam.optInt("_randomAvatar");
                gender = jsonParam.optInt("_gender");
            }
            if (sISingleMatchResponse != null) {
                // The single-match listener is called first. An exception it throws skips the
                // match-game call below, since both sit in the same try.
                sISingleMatchResponse.onScoreChanged(resultCode, peerId, randomAvatar);
            }

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onRankUpdated(resultCode, peerId, gender, randomAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询匹配中（可初始化统计匹配数量）
     */
    public static void onQueryRandomMatchCount(int resultCode, String jsonResult) {
        // This stays null on a non-zero code, so the single-match listener receives a null
        // CountStats there.
        CountStats matchCountMsg = null;
        int singleMatchCount = 0;
        int multiMatchCount = 0;
        int totalMatchCount = 0;
        try {
            if (resultCode == 0) {
                matchCountMsg = new CountStats();
                JSONObject jsonParam = new JSONObject(jsonResult);
                // The single and multi counts are stored in CountStats and also passed as separate
                // ints; the total is passed only as an int.
                totalMatchCount = jsonParam.optInt("_totalCount");
                singleMatchCount = jsonParam.optInt("_singleCount");
                multiMatchCount = jsonParam.optInt("_multiCount");

                matchCountMsg.setMatchingFemaleCount(jsonParam.optInt("_matchingFemaleCount"));
                matchCountMsg.setMatchingMaleCount(jsonParam.optInt("_matchingMaleCount"));
                matchCountMsg.setMatchingGayCount(jsonParam.optInt("_matchingGayCount"));
                matchCountMsg.setMatchingLesbianCount(jsonParam.optInt("_matchingLesbianCount"));
                matchCountMsg.setSuccessFemaleCount(jsonParam.optInt("_successFemaleCount"));
                matchCountMsg.setSuccessMaleCount(jsonParam.optInt("_successMaleCount"));
                matchCountMsg.setSuccessGayCount(jsonParam.optInt("_successGayCount"));
                matchCountMsg.setSuccessLesbianCount(jsonParam.optInt("_successLesbianCount"));
                matchCountMsg.setMultiCount(jsonParam.optInt("_multiCount"));
                matchCountMsg.setSingleCount(jsonParam.optInt("_singleCount"));
                matchCountMsg.setTodayFreeCnt(jsonParam.optInt("_todayFreeCnt"));
                matchCountMsg.setDayFreeCnt(jsonParam.optInt("_dayFreeCnt"));
                matchCountMsg.setEnterGoldCnt(jsonParam.optInt("_enterGoldCnt"));
                // This is called only on success, and before either listener runs; a failure reply
                // never reaches it.
                SingleMatchManager.setMatchCallback(matchCountMsg);
            }
            sISingleMatchResponse.onGiftSent(resultCode, matchCountMsg, singleMatchCount, multiMatchCount, totalMatchCount);

            // This is called after the single-match listener with the same three counts, which are
            // all 0 on a non-zero code.
            sIMatchGameResponse.onMatchResult(resultCode, singleMatchCount, multiMatchCount, totalMatchCount);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配插队响应
     */
    public static void onQueryRandomSpeedUpCnt(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //插队权限数(当前剩余插队权限数)
            int count = jsonParam.optInt("_count");
            // Both the remaining count and the coin cost default to 0 and are read for any result
            // code.
            int needCoinCnt = jsonParam.optInt("_coin");

            sISingleMatchResponse.onRangeChanged(resultCode, count, needCoinCnt);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 友邦，真心话大冒险，获取打标签列表
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onQueryUserRandomCallLabel(int resultCode, String jsonResult) {
        try {

            JSONObject jsonParam = new JSONObject(jsonResult);
            //被查询者ID
            int beQueryID = jsonParam.optInt("_beQueryID");

            // getJSONArray throws when "_list" is absent, so no callback is made in that case. An
            // empty array still calls the listener, with an empty list.
            JSONArray jsonArray = jsonParam.getJSONArray("_list");
            if (jsonArray != null) {
                List<ImpressionModel> list = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    // Each entry maps "label" to the model id and "num" to its count; label 3 with
                    // num 5 becomes an ImpressionModel with id 3 and count 5.
                    int label = jsonObject.optInt("label");
                    int num = jsonObject.optInt("num");
                    ImpressionModel model = new ImpressionModel();
                    model.setId(label);
                    model.setCount(num);
                    list.add(model);
                }

                if (sISingleMatchResponse != null) {
                    sISingleMatchResponse.onListLoaded(resultCode, beQueryID, list);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询本房间内随机名或是查询本房间内某个成员的随机名
     *
     * @param resultCode jsonResult
     */
    public static void onQueryUserRandomCallName(final int resultCode, final String jsonResult) {

        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // 被查询者ID
            int beQueryId = jsonParam.optInt("_beQueryID");

            // A missing name reaches the listener as an empty string, never null.
            String name = jsonParam.optString("_name");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onExtraChanged(resultCode, beQueryId, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 友邦，真心话大冒险获取加分排名消息响应
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onQueryUserRandomCallScore(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // The listener receives the peer id before the score, the reverse of the read order.
            int score = jsonParam.optInt("_score");
            //友邦交友匹配ID
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onBatchUpdate(resultCode, peerId, score);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 询问点赞
     *
     * @param jsonResult json串
     */
    public static void onRandomCallLikeNotify(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //      对方的maskedid
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onTypeChanged(resultCode, peerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配视频交友斗图
     *
     * @param resultCode 错误码
     * @param jsonResult 数据
     */
    public static void onRandomCallMemberFightPicture(int resultCode, String jsonResult) {
        try {

            JSONObject jsonParam = new JSONObject(jsonResult);
            //给出图片的用户ID
            int userID = jsonParam.optInt("_userID");
            //图片URL
            String url = jsonParam.optString("_picUrl");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onNameChanged(resultCode, userID, url);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 有新成员通过多人随机速配发送短信
     *
     * @param jsonResult json串
     */
    public static void onRandomCallMemberSms(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // Building the message is handed to SingleMatchMessageCache.parseMessageFromJson; this
            // handler only turns the string into a JSONObject and forwards the result.
            Message2 sms = SingleMatchMessageCache.parseMessageFromJson(jsonParam);
            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onMessageAdded(resultCode, sms);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 调用开始交友匹配进入匹配成功界面通知
     *
     * @param jsonResult json串
     */
    public static boolean onRandomEnter(int resultCode, String jsonResult) {
        try {
            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onHidden(resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns true on every path, even when the listener throws. The JSON body is never read.
        return true;
    }

    /**
     * 退出交友匹配
     *
     * @param jsonResult json串
     */
    public static void onRandomExit(int resultCode, String jsonResult) {
        try {
            if (sISingleMatchResponse != null) {
                // Only resultCode is passed; the body is ignored.
                sISingleMatchResponse.onLoadStart(resultCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配质量通知
     *
     * @param jsonResult json串
     */
    public static void onRandomMatchOrderChg(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //交友匹配质量
            int order = jsonParam.optInt("_order");
            if (sISingleMatchResponse != null) {
                // resultCode is not forwarded. Only the order value is passed, and it is 0 when
                // absent.
                sISingleMatchResponse.onCancelled(order);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配公示身份
     *
     * @param jsonResult json串
     */
    public static void onRandomMatchPublicizeIdentity(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //     交友匹配的maskedid
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onStatusChanged(resultCode, peerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配公示身份内容通知
     *
     * @param jsonResult json串
     */
    public static void onRandomMatchPublicizeNotify(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //     交友匹配的maskedid
            int peerId = jsonParam.optInt("_peerID");

            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onTimeChanged(resultCode, peerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 交友匹配结果通知
     *
     * @param jsonResult json串
     */
    public static boolean onRandomResultNotify(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //                交友匹配请求方的maskedid
            int userID = jsonParam.optInt("_userID");
            //                交友匹配应答方的maskedid
            int matchedID = jsonParam.optInt("_matchedID");

            // The listener is called without a null check. Any exception is caught, and the method
            // still returns true.
            sISingleMatchResponse.onLevelChanged(resultCode, userID, matchedID);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 调用交友匹配已经开启的插队处理
     *
     * @param jsonResult json串
     */
    public static void onRandomSpeedUp(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //            开启插队权限数目
            int count = jsonParam.optInt("_count");

            sISingleMatchResponse.onStateChanged(resultCode, count);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 邀请用户进入隐身视频通话
     *
     * @param jsonResult json串
     */
    public static void onSecretVideoInvite(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //  邀请的视频类型
            int opType = jsonParam.optInt("_opType", -1);

            sISingleMatchResponse.onSeqChanged(resultCode, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 多人随机速配房间更改操作流的状态
     *
     * @param jsonResult json串
     */
    public static void onSelfMatchChangeSeatState(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // The seat is 0 when absent and, unlike in the join handlers, is not range-checked
            // here.
            int userSeat = jsonParam.optInt("_userSeat");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onReady(resultCode, userSeat);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 自己的语音调整被服务器设置
     *
     * @param jsonResult json串
     */
    public static void onSelfVoiceChg(int resultCode, String jsonResult) {
        // resultCode为0 pitch才有效
        if (resultCode == 0) {
            try {
                JSONObject jsonParam = new JSONObject(jsonResult);
                //音调
                int pitch = jsonParam.optInt("_pitch");
                //混响
                int reverb = jsonParam.optInt("_reverb");
                if (sIMatchGameResponse != null) {
                    sIMatchGameResponse.onSelfVoiceChanged(resultCode, pitch, reverb);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用多人随机速配房间发送短信
     *
     * @param jsonResult json串
     */
    public static void onSendMaskedBallSms(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            //        消息序号
            long seqID = jsonParam.optLong("_seqID");

            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onTimeChanged(resultCode, seqID);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送信息
     *
     * @param jsonResult json串
     */
    public static void onSendUserRandomCallSms(int resultCode, String jsonResult) {
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            Message2 sms = SingleMatchMessageCache.parseMessageFromJson(jsonParam);
            if (sISingleMatchResponse != null) {
                sISingleMatchResponse.onMessageUpdated(resultCode, sms);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置本地随机头像
     */
    public static void onSetRandomAvatar(int resultCode, String jsonResult) {
        int randomAvatar = 0;
        try {
            if (resultCode == 0) {
                JSONObject jsonParam = new JSONObject(jsonResult);
                // The body is parsed only on success; otherwise the avatar stays 0.
                randomAvatar = jsonParam.optInt("_randomAvatar");
            }
            if (sIMatchGameResponse != null) {
                sIMatchGameResponse.onUserInfoUpdated(resultCode, randomAvatar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 隐身视频通话开始视频采集
     *
     * @param resultCode 错误码
     * @param jsonResult json串
     */
    public static void onStartSecretVideoCapture(int resultCode, String jsonResult) {
        // opType starts at -1 and pvsStream at null. When the JSONObject constructor fails, both
        // reach the listener unchanged.
        int opType = -1;
        CaptureInfo pvsStream = null;
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // All later reads use opt methods, which do not throw on missing keys. Once the object
            // exists, every setter below is called, with 0, empty-string or null defaults for
            // absent keys.
            pvsStream = new CaptureInfo();
            //预览解码器IP
            pvsStream.setPvsIp(jsonParam.optString("_pvsIP"));
            //预览解码器端口号
            pvsStream.setVideoPort(jsonParam.optInt("_videoPort"));
            //视频流ssrc
            pvsStream.setVideoSsrc(jsonParam.optInt("_videoSsrc"));
            //采集的视频分辨率
            pvsStream.setResolutionType(jsonParam.optInt("_resolutionType"));
            //视频编码格式
            pvsStream.setCodecType(jsonParam.optInt("_codecType"));
            //采集的帧率
            pvsStream.setFps(jsonParam.optInt("_fps"));
            //采集的bitrate
            pvsStream.setBitrate(jsonParam.optInt("_bitrate"));
            //是否硬编码
            pvsStream.setHardEncode(jsonParam.optInt("_isHardEncode"));
            //预览解码器Ip列表
            pvsStream.setPvsList(jsonParam.optJSONArray("_pvsList"));
            opType = jsonParam.optInt("_opType", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the listener hears of every reply, with either a filled
            // CaptureInfo or null.
            sISingleMatchResponse.onMediaState(resultCode, opType, pvsStream);
        }
    }

    /**
     * 隐身视频通话开始视频显示
     *
     * @param jsonResult json串
     */
    public static void onStartSecretVideoDisplay(int resultCode, String jsonResult) {
        VideoDisplayInfoNew pvsStream = null;
        List<VideoDisplayingInfo> videoDisplayingInfos = new ArrayList<VideoDisplayingInfo>();
        try {
            JSONObject jsonParam = new JSONObject(jsonResult);
            // pvsStream is created before "_list" is read, so a missing "_list" leaves a non-null
            // VideoDisplayInfoNew whose displaying-info list was never set.
            pvsStream = new VideoDisplayInfoNew();
            //预览解码器IP
            pvsStream.setPvsIp(jsonParam.optString("_pvsIP"));
            //预览解码器端口号
            pvsStream.setVideoPort(jsonParam.optInt("_videoPort"));
            //视频流ssrc
            pvsStream.setVideoSsrc(jsonParam.optInt("_videoSsrc"));
            //预览解码器Ip列表
            pvsStream.setPvsList(jsonParam.optJSONArray("_pvsList"));
            pvsStream.setHardDecode(jsonParam.optInt("_isHardDecode"));
            JSONArray jsonList = jsonParam.getJSONArray("_list");
            // Each "_list" entry gives one VideoDisplayingInfo with its "uid" and "ssrc"; two
            // entries give two infos in the same order.
            for (int i = 0; i < jsonList.length(); i++) {
                VideoDisplayingInfo videoDisplayingInfo = new VideoDisplayingInfo();
                //用户Id
                videoDisplayingInfo.setUserId(jsonList.getJSONObject(i).optInt("uid"));
                //视频流ssrc
                videoDisplayingInfo.setSsrc(jsonList.getJSONObject(i).optInt("ssrc"));
                videoDisplayingInfos.add(videoDisplayingInfo);
            }
            pvsStream.setDisplayingInfos(videoDisplayingInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This is called after the try, so it also runs on parse failure, with null when the body
        // is not JSON.
        sISingleMatchResponse.onDetailChanged(resultCode, pvsStream);
    }

    /**
     * 隐身视频通话停止视频采集
     *
     * @param resultCode 错误码
     * @param jsonResult json串
     */
    public static void onStopSecretVideoCapture(int resultCode, String jsonResult) {
        // Only resultCode is passed; the body is ignored.
        sISingleMatchResponse.onClear(resultCode);
    }

    /**
     * 隐身视频通话停止视频显示
     *
     * @param jsonResult json串
     */
    public static void onStopSecretVideoDisplay(int resultCode, String jsonResult) {
        // As with stopping capture, only resultCode reaches the listener.
        sISingleMatchResponse.onResend(resultCode);
    }


}
