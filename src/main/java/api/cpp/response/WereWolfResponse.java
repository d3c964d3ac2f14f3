/*
 * Turns werewolf game room callbacks into typed values and hands them to one shared
 * GameEventListener. Each callback arrives as a status code plus a JSON string. Each public static
 * handler parses the JSON and reads its fields. Most reads use optInt/optString, so a missing key
 * becomes 0 or an empty string; a few use the throwing getters. The handler then builds model
 * objects such as roles, votes or member lists and makes at most one listener call. A
 * JSONException is caught and printed, so a parse failure means the listener is not called at all.
 * Incoming chat messages pass through jsonToRecvMessage, which maps sender, session type and media
 * type onto a ChatMessage made of typed data parts. The room exit and shutdown handlers also
 * release audio focus through ServiceLocator, each in its own order relative to the listener call.
 */
package api.cpp.response;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

import message.data.AltData;
import message.data.BubbleData;
import message.data.ChatMessage;
import message.data.EmojiData;
import message.data.IntegerData;
import message.data.LongTextAttachmentData;
import message.data.TextData;
import message.data.TipsData;
import message.data.VoiceAttachmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import werewolf.judge.GameEventListener;
import werewolf.judge.WerewolfServerCallback;
import werewolf.role.impl.BaseRole;
import werewolf.role.impl.EmptyRole;
import werewolf.role.model.MemberFlag;
import werewolf.role.model.MemberInit;
import werewolf.role.model.OperationTip;
import werewolf.role.model.PlayerState;
import werewolf.role.model.RoleCounts;
import werewolf.role.model.RoleDefinition;
import werewolf.role.model.RoleLabel;
import werewolf.role.model.RoomSettings;
import werewolf.role.model.IntPair;
import werewolf.role.model.Vote;

import app.pet2.PetSummary;

/**
 * Holds no per-instance state; every member is static, so the native or network layer can call the
 * handlers without creating an object.
 */
public class WereWolfResponse {
    /**
     * The one listener that every handler forwards to. It is created once when the class loads,
     * and all handlers share it. No shown code reassigns it.
     */
    private static GameEventListener sWereWolfResponse = new WerewolfServerCallback();

    /**
     * Builds a ChatMessage from one received-message object and returns null only when the object
     * itself is null. It throws JSONException, which the caller catches, in these cases: a strict
     * getter misses its key (getString("c"), getString("p"/"f"), getInt("t"), getJSONArray("ats"),
     * getInt("at")), or _exInfo is non-empty but not a JSON object.
     */
    private static ChatMessage jsonToRecvMessage(JSONObject jsonObject) throws JSONException {
        if (jsonObject == null) {
            return null;
        }
        int sendId = jsonObject.optInt("_senderID");
        String nickName = jsonObject.optString("_senderName");
        // The send timestamp is stored through setLeaveTime, as an int number taken straight from
        // _sendDT.
        int timestamp = jsonObject.optInt("_sendDT");
        int sessionType = jsonObject.optInt("_smsType");
        int mediaType = jsonObject.optInt("_mediaType");
        int smsId = jsonObject.optInt("_seqID");
        String originContent = jsonObject.optString("_content");
        JSONObject content;
        // _content is either a JSON object that wraps the text under "c" or plain text. If parsing
        // fails, content is left null and the branches below fall back to the raw string. For
        // example, {"c":"hi"} yields "hi", while hi stays hi. A missing _content arrives as an
        // empty string, fails to parse and becomes empty text.
        try {
            content = new JSONObject(originContent);
        } catch (JSONException e) {
            content = null;
        }
        String exInfo = jsonObject.optString("_exInfo");
        JSONObject exInfoObject;
        // An empty _exInfo is replaced by an empty object, so the has() checks below simply return
        // false. The getString/getInt calls in the long-text, voice and emoji branches still throw
        // when their keys are absent.
        if (!TextUtils.isEmpty(exInfo)) {
            exInfoObject = new JSONObject(exInfo);
        } else {
            exInfoObject = new JSONObject();
        }
        ChatMessage chatMessage = new ChatMessage();
        chatMessage.setUserId(sendId);
        chatMessage.setUserName(nickName);
        chatMessage.setLeaveTime(timestamp);
        chatMessage.setMsgType(sessionType);
        chatMessage.setMediaType(mediaType);
        chatMessage.setSmsId(smsId);
        // ioType is 0 when the sender id equals MasterManager.getMasterId() and 1 for every other
        // sender.
        if (sendId == MasterManager.getMasterId()) {
            chatMessage.setIoType(0);
        } else {
            chatMessage.setIoType(1);
        }
        // Only session types 0, 1 and 2 have their content decoded by media type. Any other
        // session type falls to the else branch at the bottom, which adds a type-7 tip and
        // rewrites the media type to 8.
        if (sessionType == 0 || sessionType == 1 || sessionType == 2) {
            if (mediaType == 0) {
                if (content != null) {
                    // If content parsed as JSON but has no "c" key, getString throws and the whole
                    // message is dropped by the caller.
                    TextData textData = new TextData(content.getString("c"));
                    chatMessage.addData(textData);
                } else {
                    TextData textData = new TextData(originContent);
                    chatMessage.addData(textData);
                }
                // An optional "sn" number is appended as a separate IntegerData part after the
                // text.
                if (exInfoObject.has("sn")) {
                    IntegerData integerData = new IntegerData();
                    integerData.setValue(exInfoObject.optInt("sn"));
                    chatMessage.addData(integerData);
                }
                if (exInfoObject.has("ats")) {
                    AltData altData = new AltData();
                    JSONArray jsonArray = exInfoObject.getJSONArray("ats");
                    // Each "ats" entry must be an object with an integer "at"; "atn" defaults to
                    // an empty name. Entries whose id is 0 are skipped, yet the AltData is still
                    // added even if every entry was skipped. Example:
                    // [{"at":5,"atn":"a"},{"at":0}] yields one item with id 5.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AltData.AltItem altItem = new AltData.AltItem();
                        altItem.id = jsonArray.getJSONObject(i).getInt("at");
                        altItem.name = jsonArray.getJSONObject(i).optString("atn");
                        if (altItem.id != 0) {
                            altData.addItem(altItem);
                        }
                    }
                    chatMessage.addData(altData);
                }
            } else if (mediaType == 3) {
                // Media type 3 carries long text. The text comes from content the same way as
                // plain text, while "p" (local path) and "f" (file name) are required in _exInfo.
                LongTextAttachmentData longTextAttachmentData = new LongTextAttachmentData();
                if (content != null) {
                    longTextAttachmentData.setText(content.getString("c"));
                } else {
                    longTextAttachmentData.setText(originContent);
                }
                longTextAttachmentData.setLocalPath(exInfoObject.getString("p"));
                longTextAttachmentData.setFileName(exInfoObject.getString("f"));
                chatMessage.addData(longTextAttachmentData);
                if (exInfoObject.has("ats")) {
                    AltData altData = new AltData();
                    JSONArray jsonArray = exInfoObject.getJSONArray("ats");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        AltData.AltItem altItem = new AltData.AltItem();
                        altItem.id = jsonArray.getJSONObject(i).getInt("at");
                        altItem.name = jsonArray.getJSONObject(i).optString("atn");
                        if (altItem.id != 0) {
                            altData.addItem(altItem);
                        }
                    }
                    chatMessage.addData(altData);
                }
            } else if (mediaType == 1 || mediaType == 31) {
                // Media types 1 and 31 both become voice data. The file name, local path and
                // integer duration "t" must all be present in _exInfo.
                VoiceAttachmentData voiceAttachmentData = new VoiceAttachmentData();
                voiceAttachmentData.setFileName(exInfoObject.getString("f"));
                voiceAttachmentData.setLocalPath(exInfoObject.getString("p"));
                voiceAttachmentData.setDuration(exInfoObject.getInt("t"));
                chatMessage.addData(voiceAttachmentData);
            } else if (mediaType == 4) {
                EmojiData emojiData = new EmojiData();
                int emojiId = 0;
                // The emoji id is carried as a string under "i". A non-numeric value is printed
                // and leaves emojiId at 0, but a missing "i" throws JSONException from getString.
                // The count "n" defaults to 0.
                try {
                    emojiId = Integer.parseInt(exInfoObject.getString("i"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                emojiData.setEmojiId(emojiId);
                emojiData.setEmojiNumber(exInfoObject.optInt("n"));
                chatMessage.addData(emojiData);
            } else if (mediaType == 8) {
                // Media type 8 is a tip whose text is taken from content like plain text, with tip
                // type 1.
                TipsData tipsData = new TipsData();
                if (content != null) {
                    tipsData.setContent(content.getString("c"));
                } else {
                    tipsData.setContent(originContent);
                }
                tipsData.setTipType(1);
                chatMessage.addData(tipsData);
            } else {
                // Unrecognised media types within a handled session type become an empty type-7
                // tip, and the media type is overwritten with 8. Downstream code therefore sees an
                // ordinary tip message.
                TipsData tipsData = new TipsData();
                tipsData.setTipType(7);
                chatMessage.addData(tipsData);
                chatMessage.setMediaType(8);
            }
        } else {
            TipsData tipsData = new TipsData();
            tipsData.setTipType(7);
            chatMessage.addData(tipsData);
            chatMessage.setMediaType(8);
        }
        // The bubble style is read only when _content parsed as JSON and contains "s_msg_bb".
        // getInt throws if that value is not numeric. The bubble is appended after every other
        // data part.
        if (content != null && content.has("s_msg_bb")) {
            chatMessage.addData(new BubbleData(content.getInt("s_msg_bb")));
        }
        return chatMessage;
    }

    /**
     * 狼人杀变更坐席回调
     */
    public static void onChangeWerewolfSeat(int state, String content) {
        try {
            // The seat number defaults to 0 when _seatNum is absent, and it is forwarded with the
            // status to onPlayerJoined.
            JSONObject jsonObject = new JSONObject(content);
            int seat_num = jsonObject.optInt("_seatNum");
            sWereWolfResponse.onPlayerJoined(state, seat_num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 玩家下麦狼人杀回调
     */
    public static void onExitWerewolf(int state, String content) {
        try {
            // Empty content skips parsing. A non-empty content that is not a JSON object throws
            // here, so neither the audio focus release nor onRoomClosed runs.
            if (!TextUtils.isEmpty(content)) {
                JSONObject jsonObject = new JSONObject(content);
            }
            // Audio focus is released before the listener is told the room closed;
            // onWerewolfShutDown uses the reverse order.
            ServiceLocator.getWerewolfPInstance().abandonFocus();
            sWereWolfResponse.onRoomClosed(state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取听众列表回调
     */
    public static void onGetWerewolfListenList(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // _list is required: getJSONArray throws when it is absent, and the listener is then
            // not called. _lastSeqID defaults to 0.
            JSONArray dlsJsonArray = jsonObject.getJSONArray("_list");
            List<Integer> list = new ArrayList<>();
            long lastSeqId = jsonObject.optLong("_lastSeqID", 0);
            for (int i = 0, len = dlsJsonArray.length(); i < len; i++) {
                // Only the user_id of each entry is kept, in server order.
                list.add(dlsJsonArray.optJSONObject(i).optInt("user_id"));
            }
            sWereWolfResponse.onCountdownUpdated(list, lastSeqId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 抢夺狼人杀回调
     */
    public static void onGrabWerewolfRole(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int roleType = jsonObject.optInt("_roleType");
            // Status 0 counts as success. Status 1020017 shows the not-enough-gold toast and
            // returns without notifying the listener. Any other non-zero status is forwarded as a
            // failure; for example, state 5 calls onSpeakingChanged(roleType, false).
            boolean isSuccess = state == 0;
            if (state == 1020017) {
                ToastUtil.show(R.string.chat_room_gold_not_enough);
                return;
            }
            sWereWolfResponse.onSpeakingChanged(roleType, isSuccess);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 加入狼人杀回调
     */
    public static void onJoinWerewolf(int state, String content) {
        // Logged at error level with a fixed tag, so every join callback appears in the logs
        // whatever its outcome.
        LogUtil.e2("alu-test", "onJoinWerewolf called");
        try {
            JSONObject jsonObject = new JSONObject(content);
            int roomId = jsonObject.optInt("_roomID");
            int masterId = jsonObject.optInt("_masterID");
            int speakDura = jsonObject.optInt("_durationAdmin");
            int toyDura = jsonObject.optInt("_durationRun");
            int gameVersion = jsonObject.optInt("_gameVersion");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<BaseRole> list = new ArrayList<>();
            // A missing or empty _list leaves the role list empty rather than null. Each entry
            // becomes an EmptyRole at its seat_num, wrapping a PlayerState for member_id. A
            // play_state of 1 also marks that role as ready.
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int seatnum = gameUserJsonObject.optInt("seat_num");
                    BaseRole role = new EmptyRole(seatnum);
                    PlayerState user = new PlayerState(gameUserJsonObject.optInt("member_id"));
                    user.setDefaultName(gameUserJsonObject.optString("member_name"));
                    user.setSpeakState(gameUserJsonObject.optInt("play_state"));
                    if (user.getSpeakState() == 1) {
                        role.setReady(true);
                    }
                    role.setWerewolfUser(user);
                    list.add(role);
                }
            }
            int seatCount;
            // The seat count depends only on the game version: 2 gives 6 seats, 3 gives 10, 4 or 5
            // give 12, and any other value, including an absent one (0), gives 10. For example,
            // version 5 yields 12 seats.
            if (gameVersion == 2) {
                seatCount = 6;
            } else if (gameVersion == 3) {
                seatCount = 10;
            } else if (gameVersion == 4 || gameVersion == 5) {
                seatCount = 12;
            } else {
                seatCount = 10;
            }
            // The status and room details are passed together with the seat list built above.
            // Seats the server did not list are not filled in here.
            sWereWolfResponse.onRoundStarted(
                    state, roomId, gameVersion, seatCount, masterId, speakDura, toyDura, list);
        } catch (JSONException e) {
            // A parse failure is both printed and logged under the same tag, and the listener is
            // not told about the join.
            e.printStackTrace();
            LogUtil.e2("alu-test", e.toString());
        }
    }

    /**
     * 获取用户游戏回调
     */
    public static void onQueryUserGamePlayInfo(int state, String content) {
        try {
            // Every statistic defaults to 0 when missing, so an empty object still produces a call
            // with all-zero values.
            JSONObject json = new JSONObject(content);
            int userId = json.optInt("_peerID");
            int point = json.optInt("_point");
            int winCnt = json.optInt("_winCnt");
            int allCnt = json.optInt("_allCnt");
            int curWinCnt = json.optInt("_curWinCnt");
            int maxWinCnt = json.optInt("_maxWinCnt");
            int star = json.optInt("_star");
            int starDt = json.optInt("_starDT");
            sWereWolfResponse.onUserGamePlayInfo(state, userId, point, winCnt, allCnt, curWinCnt, maxWinCnt, star, starDt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 查询狼人杀信息回调
     */
    public static void onQueryWerewolfInfo(int state, String content) {
        // The raw content is logged at verbose level before parsing, so malformed payloads can
        // still be seen in the log.
        LogUtil.v2("werewolf", content);
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The point and time limits are kept as the server's strings, not parsed as numbers.
            // Each lock flag is true only when its field is exactly 1.
            int maxUsers = jsonObject.optInt("_count");
            String minPoint = jsonObject.optString("_pointLimit");
            boolean pointChecked = jsonObject.optInt("_pointLock") == 1;
            String minUserPoint = jsonObject.optString("_timeLimit");
            boolean timeChecked = jsonObject.optInt("_timeLock") == 1;
            RoomSettings info = new RoomSettings(maxUsers, minPoint, pointChecked, minUserPoint, timeChecked);
            sWereWolfResponse.onPlayerStatusChanged(state, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 举报狼人杀玩家回调
     */
    public static void onReportWerewolfPlayer(int state, String content) {
        try {
            // Only the reported peer id is read; it is 0 when _peerID is absent.
            JSONObject jsonObject = new JSONObject(content);
            int peer_id = jsonObject.optInt("_peerID");
            sWereWolfResponse.onPlayerMuted(state, peer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀发件回调
     */
    public static void onSendWerewolfSms(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The sequence id is read as a long here, and it defaults to 0 when missing.
            long smsId = jsonObject.optLong("_seqID");
            sWereWolfResponse.onSmsSent(state, smsId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀投掷道具回调
     */
    public static void onThrowWerewolfToy(int state, String content) {
        try {
            // The toy id and the target peer id both default to 0 and are forwarded with the
            // status.
            JSONObject jsonObject = new JSONObject(content);
            int toyId = jsonObject.optInt("_toyID");
            int targetId = jsonObject.optInt("_peerID");
            sWereWolfResponse.onPlayerVoteCast(state, toyId, targetId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀音频设备错误回调
     */
    public static void onWerewolfAudioDeviceError(int state, String content) {
        // No parsing is done; only the status code reaches the listener, the same call the
        // recording-error handler makes.
        sWereWolfResponse.onGameEnded(state);
    }

    /**
     * 狼人杀录音异常回调
     */
    public static void onWerewolfAudioRecordError(int state, String content) {
        // This shares the listener call used for audio device errors, so the listener cannot tell
        // the two causes apart except through the status.
        sWereWolfResponse.onGameEnded(state);
    }

    /**
     * 狼人杀倒计时回调
     */
    public static void onWerewolfCountdown(int state, String content) {
        try {
            // The duration and each entry's member_id are forwarded. A missing or empty _list
            // gives an empty list, not null.
            JSONObject jsonObject = new JSONObject(content);
            int dura = jsonObject.optInt("_duration");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<Integer> list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject voter = dlsJsonArray.getJSONObject(i);
                    list.add(voter.optInt("member_id"));
                }
            }
            sWereWolfResponse.onVotersUpdated(dura, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀操作回调
     */
    public static void onWerewolfGameOperate(int state, String content) {
        try {
            // The operation type and peer id are forwarded with the status, each 0 when absent.
            JSONObject jsonObject = new JSONObject(content);
            int opType = jsonObject.optInt("_opType");
            int peer_id = jsonObject.optInt("_peerID");
            sWereWolfResponse.onGameOperated(state, opType, peer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀准备回调
     */
    public static void onWerewolfGameReady(int state, String content) {
        try {
            // Only _opType is read and forwarded with the status.
            JSONObject jsonObject = new JSONObject(content);
            int charType = jsonObject.optInt("_opType");
            sWereWolfResponse.onPlayerSeatChanged(state, charType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀开始回调
     */
    public static void onWerewolfGameStart(int state, String content) {
        try {
            // Unlike most handlers, the list stays null when _list is missing or empty, so the
            // listener must accept null. Entries are (member_id, role_type) pairs.
            JSONObject jsonObject = new JSONObject(content);
            int duration = jsonObject.optInt("_duration");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<MemberInit> list = null;
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                list = new ArrayList<>();
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int memberId = gameUserJsonObject.optInt("member_id");
                    int charType = gameUserJsonObject.optInt("role_type");
                    list.add(new MemberInit(memberId, charType));
                }
            }
            sWereWolfResponse.onSeatListUpdated(duration, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀游戏信息回调
     */
    public static void onWerewolfInfo(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            // _runPoint is narrowed to short, so values outside -32768..32767 wrap; for example,
            // 40000 becomes -25536. _isKillAll is passed on as a raw int.
            short point = (short) jsonObject.optInt("_runPoint");
            int isOver = jsonObject.optInt("_isKillAll");
            List<RoleLabel> list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    // Each entry gives a role type and a count. A missing or empty _list passes an
                    // empty list.
                    int charType = gameUserJsonObject.optInt("role_type");
                    int cnt = gameUserJsonObject.optInt("count");
                    list.add(new RoleLabel(charType, cnt));
                }
            }
            sWereWolfResponse.onSkillResult(point, isOver, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀踢出回调
     */
    public static void onWerewolfKickOut(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // Only the affected peer id is read and forwarded with the status.
            int peerId = jsonObject.optInt("_peerID");
            sWereWolfResponse.onPlayerRoleRevealed(state, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀房主回调
     */
    public static void onWerewolfMasterID(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The new master id is the only value forwarded; the status code is not passed on.
            int masterID = jsonObject.optInt("_masterID");
            sWereWolfResponse.onPlayerReady(masterID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀设置好密码回调
     */
    public static void onWerewolfMasterSetPwd(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // getInt makes _isPwd mandatory: a missing or non-numeric value throws, and the
            // listener is not called. Only the value 1 means a password is set.
            boolean isset = jsonObject.getInt("_isPwd") == 1;
            sWereWolfResponse.onReadyStateChanged(isset);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀人物死亡回调
     */
    public static void onWerewolfMemberDeath(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The overall reason and per-member (member_id, reason) pairs are both forwarded. An
            // absent list yields an empty one.
            int reason = jsonObject.optInt("_reason");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<IntPair> list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int peer_id = gameUserJsonObject.optInt("member_id");
                    int dieReason = gameUserJsonObject.optInt("reason");
                    list.add(new IntPair(peer_id, dieReason));
                }
            }
            sWereWolfResponse.onMusicListLoaded(reason, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员赠送宠物回调
     */
    public static void onWerewolfMemberGivePet(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // A fresh PetSummary is filled from the top-level fields, and onUpdate receives
            // _reason, before the object reaches the listener together with the status.
            PetSummary petInfo = new PetSummary();
            petInfo.setOwnerId(jsonObject.optInt("_userID"));
            petInfo.setPetName(jsonObject.optString("_userName"));
            petInfo.setProductId(jsonObject.optInt("_peerID"));
            petInfo.setDesc(jsonObject.optString("_peerName"));
            petInfo.setGrade(jsonObject.optInt("_petID"));
            petInfo.setGradeLevel(jsonObject.optInt("_petType"));
            petInfo.setGradeName(jsonObject.optString("_petName"));
            petInfo.setPetId(jsonObject.optInt("_giveModule"));
            petInfo.onUpdate(jsonObject.optInt("_reason"));
            sWereWolfResponse.onAvatarLoaded(state, petInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员抢角色回调
     */
    public static void onWerewolfMemberGrabRole(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // _list and _duration are both mandatory and throw if absent. Each entry is parsed by
            // RoleDefinition.fromJson, and the result list is presized to the array length.
            JSONArray array = jsonObject.getJSONArray("_list");
            int duration = jsonObject.getInt("_duration");
            List<RoleDefinition> result = new ArrayList<>(array.length());
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject o = array.getJSONObject(i);
                RoleDefinition info = RoleDefinition.fromJson(o);
                result.add(info);
            }
            sWereWolfResponse.onRoleAssigned(result, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员加入回调
     */
    public static void onWerewolfMemberJoin(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The joining member is modelled as an EmptyRole at _seatNum wrapping a PlayerState
            // with id and name. The seat defaults to 0 when absent.
            BaseRole man = new EmptyRole(jsonObject.optInt("_seatNum"));
            PlayerState user = new PlayerState(jsonObject.optInt("_memberID"));
            user.setDefaultName(jsonObject.optString("_memberName"));
            man.setWerewolfUser(user);
            sWereWolfResponse.onGameResultReceived(man);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员离开回调
     */
    public static void onWerewolfMemberLeave(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The member id defaults to 0 when _memberID is absent.
            int memberId = jsonObject.optInt("_memberID");
            int reason = jsonObject.optInt("_reason");
            // A leave is a seat change to seat 0, which removes the member; the reason is not passed on.
            sWereWolfResponse.onPlayerLeft(memberId, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀房间听众人数回调
     */
    public static void onWerewolfMemberListenerCnt(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The listener count defaults to 0 and is forwarded without the status.
            int listCnt = jsonObject.optInt("_listenerCnt");
            sWereWolfResponse.onRoomStateChanged(listCnt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员准备回调
     */
    public static void onWerewolfMemberReady(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The member id and operation type are forwarded without the status.
            int memberId = jsonObject.optInt("_memberID");
            int opType = jsonObject.optInt("_opType");
            sWereWolfResponse.onPlayerKicked(memberId, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员收到礼物回调
     */
    public static void onWerewolfMemberReceiveGift(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // All three ids default to 0 when absent and are passed in the order read.
            int giftId = jsonObject.optInt("_productID");
            int memberId = jsonObject.optInt("_peerID");
            int num = jsonObject.optInt("_userID");
            sWereWolfResponse.onVoteUpdated(giftId, memberId, num);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员角色回调
     */
    public static void onWerewolfMemberRole(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            int reasonType = jsonObject.optInt("_duration");
            int dura = jsonObject.optInt("_reason");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<MemberInit> role_list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    // Entries become MemberInit(member_id, role_type). A missing or empty _list
                    // gives an empty list here, whereas onWerewolfGameStart passes null in that
                    // case.
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int memberId = gameUserJsonObject.optInt("member_id");
                    int charType = gameUserJsonObject.optInt("role_type");
                    role_list.add(new MemberInit(memberId, charType));
                }
            }
            sWereWolfResponse.onPlayerListUpdated(reasonType, dura, role_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员座位变更回调
     */
    public static void onWerewolfMemberSeatChg(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // This uses the same listener method as onWerewolfMemberLeave, but passes the real
            // seat number instead of 0.
            int memberId = jsonObject.optInt("_memberID");
            int seatNum = jsonObject.optInt("_seatNum");
            sWereWolfResponse.onPlayerLeft(memberId, seatNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀警长回调
     */
    public static void onWerewolfMemberSheriffID(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The sheriff id and reason are forwarded, both 0 when absent.
            int sheriffId = jsonObject.optInt("_sheriffID");
            int reason = jsonObject.optInt("_reason");
            sWereWolfResponse.onScoreChanged(sheriffId, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员发言回调
     */
    public static void onWerewolfMemberSpeak(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The member id, operation type and duration are forwarded in that order, without the
            // status.
            int memberId = jsonObject.optInt("_memberID");
            int opType = jsonObject.optInt("_opType");
            int duration = jsonObject.optInt("_duration");
            sWereWolfResponse.onKillResult(memberId, opType, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀正在发言成员回调
     */
    public static void onWerewolfMemberSpeaking(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<Integer> list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject speaker = dlsJsonArray.getJSONObject(i);
                    // Speaker ids are read from the key "uid", not "member_id" as in the other
                    // lists. An absent list yields an empty one.
                    list.add(speaker.optInt("uid"));
                }
            }
            sWereWolfResponse.onSeatsUpdated(list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员投掷道具回调
     */
    public static void onWerewolfMemberThrowToy(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The three ints are passed positionally in the order read, each 0 when absent.
            int toyID = jsonObject.optInt("_toyID");
            int peerID = jsonObject.optInt("_peerID");
            int theary = jsonObject.optInt("_userID");
            sWereWolfResponse.onHostChanged(toyID, peerID, theary);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀成员投票回调
     */
    public static void onWerewolfMemberVote(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // _opType is forwarded as the first argument. Each vote entry becomes a (member_id,
            // vote_id) pair.
            int dura = jsonObject.optInt("_opType");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<Vote> list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int memberId = gameUserJsonObject.optInt("member_id");
                    int voteId = gameUserJsonObject.optInt("vote_id");
                    list.add(new Vote(memberId, voteId));
                }
            }
            sWereWolfResponse.onPlayerInfoUpdated(dura, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀音乐播放完毕回调
     */
    public static void onWerewolfMusicEnd(int state, String content) {
        // No parsing is done, and neither the status nor the content is forwarded.
        sWereWolfResponse.onGameReset();
    }

    /**
     * 狼人杀操作提示回调
     */
    public static void onWerewolfOperationTips(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // The values are read as moment, days, duration and _reason, but the listener receives
            // them in the order moment, duration, days, reason. Keep that order if either side
            // changes.
            int moment = jsonObject.optInt("_moment");
            int days = jsonObject.optInt("_days");
            int duration = jsonObject.optInt("_duration");
            int role_type = jsonObject.optInt("_reason");
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            List<OperationTip> list = new ArrayList<>();
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int memberId = gameUserJsonObject.optInt("member_id");
                    int opType = gameUserJsonObject.optInt("op_type");
                    // Each tip pairs a member id with an operation type. A missing or empty list
                    // gives an empty list.
                    list.add(new OperationTip(memberId, opType));
                }
            }
            sWereWolfResponse.onGameStarted(moment, duration, days, role_type, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀收到消息回调
     */
    public static void onWerewolfRecvSms(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            // jsonToRecvMessage returns null only for a null object, which cannot happen here. Any
            // JSONException it raises for missing required keys drops the message without
            // notifying the listener.
            ChatMessage message = jsonToRecvMessage(jsonObject);
            sWereWolfResponse.onMessageReceived(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀游戏结果回调
     */
    public static void onWerewolfResult(int state, String content) {
        try {
            JSONObject jsonObject = new JSONObject(content);
            JSONArray dlsJsonArray = jsonObject.optJSONArray("_list");
            // The list stays null when _list is missing or empty. point_chg is narrowed to short
            // and star_chg to byte, so large values wrap; for example, a star_chg of 200 becomes
            // -56.
            List<RoleCounts> role_list = null;
            if (dlsJsonArray != null && dlsJsonArray.length() > 0) {
                role_list = new ArrayList<>();
                for (int i = 0; i < dlsJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dlsJsonArray.getJSONObject(i);
                    int memberId = gameUserJsonObject.optInt("member_id");
                    int chgReason = gameUserJsonObject.optInt("chg_reason");
                    short pointChg = (short) gameUserJsonObject.optInt("point_chg");
                    int extraPoint = gameUserJsonObject.optInt("extra_point");
                    int star = gameUserJsonObject.optInt("star");
                    byte starChg = (byte) gameUserJsonObject.optInt("star_chg");
                    role_list.add(new RoleCounts(memberId, pointChg, extraPoint, chgReason, star, starChg));
                }
            }
            sWereWolfResponse.onChatMessagesUpdated(state, role_list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀房间关闭回调
     */
    public static void onWerewolfShutDown(int state, String content) {
        try {
            // The listener is notified before audio focus is released. A parse failure skips both
            // steps, leaving focus held.
            JSONObject jsonObject = new JSONObject(content);
            int reason = jsonObject.optInt("_reason");
            sWereWolfResponse.onSpeakerChanged(reason);
            ServiceLocator.getWerewolfPInstance().abandonFocus();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏人数发言状态通知回调
     */
    public static void onWerewolfSpeakInfoList(int state, String content) {
        try {
            // The list stays null when _list is missing or empty. The local is named state2
            // because Java does not allow a local variable to redeclare the parameter state.
            JSONObject jsonObject = new JSONObject(content);
            JSONArray dslJsonArray = jsonObject.optJSONArray("_list");
            List<MemberFlag> dslJsonArrayList = null;
            if (dslJsonArray != null && dslJsonArray.length() > 0) {
                dslJsonArrayList = new ArrayList<>();
                for (int i = 0; i < dslJsonArray.length(); i++) {
                    JSONObject gameUserJsonObject = dslJsonArray.getJSONObject(i);
                    int memberId = gameUserJsonObject.optInt("member_id");
                    int state2 = gameUserJsonObject.optInt("state");
                    // Each entry pairs a member id with its speaking state.
                    dslJsonArrayList.add(new MemberFlag(memberId, state2));
                }
            }
            sWereWolfResponse.onRankingUpdated(dslJsonArrayList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 狼人杀开启媒体回调
     */
    public static void onWerewolfStartMedia(int state, String content) {
        // No parsing is done; the listener is called with no arguments.
        sWereWolfResponse.onConnectionRestored();
    }

    /**
     * 狼人杀停止发言回调
     */
    public static void onWerewolfStopSpeak(int state, String content) {
        // Only the status code is forwarded, and the content is not read.
        sWereWolfResponse.onStageChanged(state);
    }

    /* 以下为无效狼人杀回调 --start-- */
    /**
     * 设置狼人杀密码回调
     */
    public static void onSetWerewolfPwd(int state, String content) {
    }

    /**
     * pcs心跳回调
     */
    public static void onWerewolfPcsAliveDelay(int state, String content) {
    }

    /**
     * 用户被打断回调
     */
    public static void onWerewolfUserInterrupted(int state, String content) {
    }
    /* 以上为无效狼人杀回调======end-- */
}
