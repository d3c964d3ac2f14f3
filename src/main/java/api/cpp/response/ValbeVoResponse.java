/*
 * Receives ValbeVo game events as a result code plus a JSON string and hands each one, parsed, to
 * a single shared ValbeVoEventListener. Each handler reads its fields with the org.json opt
 * getters, so an absent key becomes 0 or an empty string rather than an error. It builds
 * primitives, lists or model objects from them and calls one listener method. A JSONException,
 * raised by unparsable JSON or by getJSONObject on a non-object list entry, is printed, and the
 * listener is then not called. The handlers keep no state of their own and need no call order, and
 * most log the raw payload before parsing.
 */
package api.cpp.response;

import android.text.TextUtils;

import app.pet2.PetSummary;

import common.log.LogUtil;

import valbevo.data.model.AnswerState;
import valbevo.data.model.ValbeVoMemberAnswer;
import valbevo.data.model.ValbeVoRoomSummary;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.data.model.GameResultItem;
import valbevo.data.model.ResultViewModel;

import valbevo.manager.DanmakuMessages;
import valbevo.manager.ValbeVoEventHandler;
import valbevo.manager.ValbeVoEventListener;
import valbevo.manager.ValbeVoManager;

import message.data.Message2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ValbeVoResponse {
    /**
     * Shared by every static entry point below and created once at class load.
     */
    private static ValbeVoEventListener sValbeVoResponse = new ValbeVoEventHandler();

    public static void onChangeValbeVoSeat(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onChangeValbeVoSeat result:" + resultCode + " json:" + json);
            // _seatNum is sent to onHintUpdate, and a missing key yields seat 0.
            int seatId = new JSONObject(json).optInt("_seatNum");
            sValbeVoResponse.onHintUpdate(resultCode, seatId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoAnswer(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoAnswer result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            String answer = jsonObject.optString("_word");
            int reason = jsonObject.optInt("_point");
            // The _point value goes in as the reason argument, between resultCode and the word.
            sValbeVoResponse.onVoiceError(resultCode, reason, answer);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * The payload is ignored and only resultCode reaches onRecordError. The record-error handler
     * below makes the same call, so the listener cannot tell the two events apart.
     */
    public static void onValbeVoAudioDeviceError(int resultCode, String json) {
        sValbeVoResponse.onRecordError(resultCode);
    }

    public static void onValbeVoAudioRecordError(int resultCode, String json) {
        sValbeVoResponse.onRecordError(resultCode);
    }

    public static void onValbeVoChange(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoChange result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            // optJSONArray returns null when _list is absent or not an array. The guard turns that
            // into an empty word list, which is still delivered to onWordList.
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            List<String> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // getJSONObject throws on a non-object entry, which aborts the whole method
                    // and skips the callback.
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        list.add(object.optString("word"));
                    }
                }
            }

            sValbeVoResponse.onWordList(resultCode, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onValbeVoChoice(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoChoice result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            String word = jsonObject.optString("_word");
            sValbeVoResponse.onNotice(resultCode, word);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void onValbeVoDynamicExpression(int resultCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int expressionId = jsonObject.optInt("_expressionID");
            // _expressionID goes to onRoundTimeout, and no log line is written for this event.
            sValbeVoResponse.onRoundTimeout(resultCode, expressionId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoGameReady(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoGameReady result:" + resultCode + " json:" + json);
            int opType = new JSONObject(json).optInt("_opType");
            sValbeVoResponse.onStrokeUpdate(resultCode, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoKickOut(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoKickOut result:" + resultCode + " json:" + json);
            // The payload is logged twice, through LogUtil and through ValbeVoManager.log, before
            // _peerID is forwarded to onCountdownUpdate.
            ValbeVoManager.log("onValbeVoKickOut==> json:" + json);
            int peerId = new JSONObject(json).optInt("_peerID");
            sValbeVoResponse.onCountdownUpdate(resultCode, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMasterID(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMasterID result:" + resultCode + " json:" + json);
            // _masterID is the user id given to onUserRemoved.
            int userId = new JSONObject(json).optInt("_masterID");
            sValbeVoResponse.onUserRemoved(resultCode, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberAnswer(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberAnswer result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            int point = jsonObject.optInt("_point");
            int pointAll = jsonObject.optInt("_pointAll");
            int reason = jsonObject.optInt("_reason");
            String answer = jsonObject.optString("_word");

            // All five fields are copied into one ValbeVoMemberAnswer so that onRoomDetail gets
            // them as a unit. Missing numbers default to 0.
            ValbeVoMemberAnswer memberAnswer = new ValbeVoMemberAnswer();
            memberAnswer.setUserId(userId);
            memberAnswer.setPoint(point);
            memberAnswer.setPointAll(pointAll);
            memberAnswer.setReason(reason);
            memberAnswer.setWord(answer);

            sValbeVoResponse.onRoomDetail(resultCode, memberAnswer);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberAnswerResult(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberAnswerResult result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            int duration = jsonObject.optInt("_duration");
            String question = jsonObject.optString("_question");
            String desc = jsonObject.optString("_description");
            // Carries the same question fields as onValbeVoMemberQuestion, minus the channel and
            // server fields, packed into ValbeVoStartInfo for onRoundStart.
            ValbeVoStartInfo startInfo = new ValbeVoStartInfo();
            startInfo.setUserId(userId);
            startInfo.setQuestion(question);
            startInfo.setDescription(desc);
            startInfo.setDuration(duration);
            sValbeVoResponse.onRoundStart(resultCode, startInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberChangeSeat(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberChangeSeat result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_memberID");
            int point = jsonObject.optInt("_seatNum");
            // _memberID and _seatNum are passed as the two ints of onScoreChanged, in that order.
            sValbeVoResponse.onScoreChanged(resultCode, userId, point);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberCountDown(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberCountDown result:" + resultCode + " json:" + json);
            JSONObject object = new JSONObject(json);
            int duration = object.optInt("_duration");
            JSONArray jsonArray = object.optJSONArray("_list");
            // Collects member_id from each _list entry, keeping duplicates and order. With _list
            // absent the list is empty, but onMasterChecked still runs with _duration.
            List<Integer> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    if (obj != null) {
                        list.add(obj.optInt("member_id"));
                    }
                }
            }
            sValbeVoResponse.onMasterChecked(resultCode, duration, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberDynamicExpression(int resultCode, String json) {
        try {
            JSONObject object = new JSONObject(json);
            int id = object.optInt("_expressionID");
            int userId = object.optInt("_userID");
            // The expression id is passed before the user id.
            sValbeVoResponse.onTurnChanged(resultCode, id, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberGameReady(int resultCode, String json) {
        try {

            LogUtil.info("ValbeVo", "onValbeVoMemberGameReady result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int state = jsonObject.optInt("_opType");
            int userId = jsonObject.optInt("_memberID");
            // _opType becomes the state and _memberID the user, passed to onMemberStatus in that
            // order.
            sValbeVoResponse.onMemberStatus(resultCode, state, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberGivePet(int resultCode, String json) {
        try {
            JSONObject object = new JSONObject(json);
            // Each payload key is stored through a PetSummary setter by position, for example
            // _peerID into setProductId and _giveModule into setPetId. Keep this mapping in step
            // with how the listener reads PetSummary.
            PetSummary summary = new PetSummary();
            summary.setOwnerId(object.optInt("_userID"));
            summary.setPetName(object.optString("_userName"));
            summary.setProductId(object.optInt("_peerID"));
            summary.setDesc(object.optString("_peerName"));
            summary.setGrade(object.optInt("_petID"));
            summary.setGradeLevel(object.optInt("_petType"));
            summary.setGradeName(object.optString("_petName"));
            summary.setPetId(object.optInt("_giveModule"));
            // onUpdate receives _reason after all setters have run, just before the summary is
            // forwarded.
            summary.onUpdate(object.optInt("_reason"));

            sValbeVoResponse.onGiftReceived(resultCode, summary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberJoin(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberJoin result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_memberID");
            String userName = jsonObject.optString("_memberName");
            // Only id and name are set, and the other fields keep what the no-argument constructor
            // gives them.
            AnswerState answerState = new AnswerState();
            answerState.setUserId(userId);
            answerState.setUserName(userName);
            sValbeVoResponse.onMemberJoined(resultCode, answerState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberLeave(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberLeave result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_memberID");
            int reason = jsonObject.optInt("_reason");
            // _memberID and _reason go to onAwardChanged in that order.
            sValbeVoResponse.onAwardChanged(resultCode, userId, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberPointResult(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberPointResult result:" + resultCode + " json:" + json);
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.optJSONArray("_list");
            List<GameResultItem> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        int userId = object.optInt("member_id");
                        int point = object.optInt("point_chg");
                        int reason = object.optInt("ranking");
                        // The constructor takes ranking before point_chg. For an entry {member_id:
                        // 4, point_chg: 20, ranking: 1} this builds GameResultItem(4, 1, 20).
                        list.add(new GameResultItem(userId, reason, point));
                    }
                }
            }
            sValbeVoResponse.onRankListReceived(resultCode, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberQuestion(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberQuestion result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int userId = jsonObject.optInt("_userID");
            int duration = jsonObject.optInt("_duration");
            String question = jsonObject.optString("_question");
            String desc = jsonObject.optString("_description");
            String channelId = jsonObject.optString("_channelID");
            String ip = jsonObject.optString("_gdsIP");
            int port = jsonObject.optInt("_gdsPort");
            // Besides the question fields, this message carries a channel id and the
            // _gdsIP/_gdsPort pair, all stored on ValbeVoWordInfo for onDrawingStarted. A missing
            // port arrives as 0.
            ValbeVoWordInfo word = new ValbeVoWordInfo();
            word.setUserId(userId);
            word.setQuestion(question);
            word.setDuration(duration);
            word.setDescription(desc);
            word.setChannelId(channelId);
            word.setGdsIp(ip);
            word.setGdsPort(port);
            sValbeVoResponse.onDrawingStarted(resultCode, word);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberReceiveGift(int resultCode, String json) {
        try {
            JSONObject object = new JSONObject(json);
            int userId = object.optInt("_userID");
            int giverId = object.optInt("_peerID");
            int productId = object.optInt("_productID");
            int energy = object.optInt("_charm");
            int wealth = object.optInt("_point");
            // Arguments follow the read order: user, peer (_peerID), product, then _charm and
            // _point.
            sValbeVoResponse.onGiftMessage(resultCode, userId, giverId, productId, energy, wealth);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberRoomInfo(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberRoomInfo result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            // _speakerSize is passed as the first int of onMemberListUpdated, before the toy_id
            // list.
            int point = jsonObject.optInt("_speakerSize");
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            List<Integer> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for a non-object entry, so such entries are
                    // skipped here instead of aborting the method as getJSONObject would.
                    JSONObject object = jsonArray.optJSONObject(i);
                    if (object != null) {
                        list.add(object.optInt("toy_id"));
                    }
                }
            }
            sValbeVoResponse.onMemberListUpdated(resultCode, point, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberSendSms(int resultCode, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            // DanmakuMessages.parseMessage turns the whole payload object into a Message2 for
            // onChatMessage.
            Message2 message2 = DanmakuMessages.parseMessage(obj);
            sValbeVoResponse.onChatMessage(resultCode, message2);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberSpeaking(int resultCode, String json) {
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray jsonArray = obj.optJSONArray("_list");
            // A HashSet drops repeated uids and loses order: uids [3, 3, 5] yield {3, 5}.
            Set<Integer> set = new HashSet<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // No null check here: getJSONObject throws on a non-object entry, and then no
                    // set is delivered.
                    JSONObject object = jsonArray.getJSONObject(i);
                    set.add(object.optInt("uid"));
                }
            }
            // resultCode is not passed on, so onOnlineUsers gets only the set, even for a failing
            // result.
            sValbeVoResponse.onOnlineUsers(set);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberStartChoice(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onValbeVoMemberStartChoice result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int musicId = jsonObject.optInt("_userID");
            int costTime = jsonObject.optInt("_duration");
            int duration = jsonObject.optInt("_durationAll");
            // _gold is read into the fourth int passed to the listener.
            int autoCloseDur = jsonObject.optInt("_gold");
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            ArrayList<String> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    if (object != null) {
                        list.add(object.optString("word"));
                    }
                }
            }
            // duration (_durationAll) is passed before costTime (_duration), the reverse of the
            // read order.
            sValbeVoResponse.onRoomDataReceived(resultCode, musicId, duration, costTime, autoCloseDur, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMemberThrowToy(int resultCode, String json) {
        try {
            JSONObject object = new JSONObject(json);
            int userId = object.optInt("_userID");
            int peerId = object.optInt("_peerID");
            int toyId = object.optInt("_toyID");
            sValbeVoResponse.onTipReceived(resultCode, userId, peerId, toyId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoMusicEnd(int resultCode, String json) {
        // Only the callback fires, and resultCode and payload are not used.
        sValbeVoResponse.onDisconnected();
    }

    public static void onValbeVoPcsAliveDelay(int resultCode, String json) {
    }

    public static void onValbeVoQueryPoint(int resultCode, String json) {
        try {
            JSONObject object = new JSONObject(json);
            int point = object.optInt("_point");
            int peerId = object.optInt("_peerID");
            int totalGuessCount = object.optInt("_allCnt");
            int rightGuessCount = object.optInt("_drawPoint");
            int wrongGuessCount = object.optInt("_guessPoint");

            // Constructor order is peerId, point, then _allCnt, _drawPoint and _guessPoint. The
            // summary is complete before _list is scanned.
            ValbeVoRoomSummary summary = new ValbeVoRoomSummary(peerId, point, totalGuessCount, rightGuessCount, wrongGuessCount);

            JSONArray jsonArray = object.optJSONArray("_list");
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A non-object entry makes getJSONObject throw, which skips
                    // onBatchDataReceived even though the summary was already built.
                    JSONObject rankItem = jsonArray.getJSONObject(i);
                    if (rankItem != null) {
                        int range = rankItem.optInt("ranking");
                        int resin = rankItem.optInt("count");
                    }
                }
            }
            sValbeVoResponse.onBatchDataReceived(resultCode, summary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoReport(int resultCode, String json) {
        try {
            int userId = new JSONObject(json).optInt("_peerID");
            sValbeVoResponse.onReportSuccess(resultCode, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoSendSms(int resultCode, String json) {
        try {
            int seqId = new JSONObject(json).optInt("_seqID");
            // _seqID is forwarded to onRoomStatusChanged together with resultCode.
            sValbeVoResponse.onRoomStatusChanged(resultCode, seqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoShutDown(int resultCode, String json) {
        try {
            int reason = new JSONObject(json).optInt("_reason");
            // _reason goes to onRoundEnded alongside resultCode.
            sValbeVoResponse.onRoundEnded(resultCode, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onValbeVoStartMedia(int resultCode, String json) {
        // Payload and resultCode are unused, and the method only calls onSessionReset.
        sValbeVoResponse.onSessionReset();
    }

    public static void onValbeVoThrowToy(int resultCode, String json) {
        try {
            JSONObject object = new JSONObject(json);
            int toyId = object.optInt("_toyID");
            int peerId = object.optInt("_peerID");
            // onRankUpdated receives toyId before peerId, while onValbeVoMemberThrowToy passes
            // peerId before toyId.
            sValbeVoResponse.onRankUpdated(resultCode, toyId, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onExitValbeVo(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onExitValbeVo result:" + resultCode + " json:" + json);
            // An empty or null json skips parsing, and onRoomLeft still runs. A non-empty json
            // that fails to parse throws first, so onRoomLeft is not called.
            if (!TextUtils.isEmpty(json)) {
                JSONObject obj = new JSONObject(json);
            }
            sValbeVoResponse.onRoomLeft(resultCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onJoinValbeVo(int resultCode, String json) {
        LogUtil.e2("dev-test", "onJoinValbeVo called");
        try {
            LogUtil.info("ValbeVo", "onJoinValbeVo result:" + resultCode + " json:" + json);
            JSONObject jsonObject = new JSONObject(json);
            int roomId = jsonObject.optInt("_roomID");
            int masterId = jsonObject.optInt("_masterID");
            int version = jsonObject.optInt("_gameVersion");
            int durationAdmin = jsonObject.optInt("_durationAdmin");
            // The _durationRun value, held in gdsPort, is passed fifth to onJoinRoomResult after
            // durationAdmin, and version is passed sixth.
            int gdsPort = jsonObject.optInt("_durationRun");
            String myName = jsonObject.optString("_userName");
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            List<AnswerState> list = new ArrayList<>();
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject makes non-object entries be skipped instead of aborting the
                    // whole join result.
                    JSONObject obj = jsonArray.optJSONObject(i);
                    if (obj != null) {
                        int userId = obj.optInt("member_id");
                        String userName = obj.optString("member_name");
                        int id = obj.optInt("seat_num");
                        int state = obj.optInt("play_state");
                        // The master is never reported with play_state 0. With masterId 7, member
                        // 7 in state 0 becomes 1, member 7 in state 2 stays 2, and member 8 in
                        // state 0 stays 0.
                        if (masterId == userId && state == 0) {
                            state = 1;
                        }
                        AnswerState state2 = new AnswerState(userId, id, state);
                        state2.setUserName(userName);
                        list.add(state2);
                    }
                }
            }
            sValbeVoResponse.onJoinRoomResult(resultCode, roomId, masterId, durationAdmin, gdsPort, version, list);
        } catch (JSONException e) {
            e.printStackTrace();
            // On a parse failure the error is also logged under the dev-test tag, and
            // onJoinRoomResult is not called.
            LogUtil.e2("dev-test", e.toString());
        }
    }

    public static void onQueryValbeVoInfo(int resultCode, String json) {
        try {
            LogUtil.info("ValbeVo", "onQueryValbeVoInfo result:" + resultCode + " json:" + json);
            // _count is wrapped in a ResultViewModel for onDrawDataReceived, and a missing key
            // gives 0.
            int gold = new JSONObject(json).optInt("_count");
            ResultViewModel viewModel = new ResultViewModel();
            viewModel.setCount(gold);
            sValbeVoResponse.onDrawDataReceived(resultCode, viewModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
