/*
 * Turns chat-room notices, each arriving as an integer result code plus a JSON text body, into
 * model objects and passes them to listener objects held in static fields. Every public handler
 * follows the same path: it parses the body with org.json, reads fields with getX (required,
 * throws when absent) or optX (optional, falls back to 0, empty or a given default), builds a
 * model, and then calls one or more listeners, sometimes picking the listener from a code in the
 * body. Most handlers catch parse errors, print them and send nothing, but the video capture,
 * display and stop handlers still call their listener with defaults. One piece of shared state
 * ties handlers together: a disconnect refills a list with tracked handler names, each tracked
 * handler strikes its own name when it runs, and the reconnect-finish handler hands the leftover
 * names to the room listener and then empties the list.
 */
package api.cpp.response;

import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;

import app.challenge.ChallengeListener;
import app.challenge.ChallengeListenerImpl;
import app.pet2.PetSummary;
import app.room.callback.RoomSwitchCallback;
import app.room.json.RoomListPage;
import app.room.list.manager.RoomListManager;
import app.video.VideoEventHandler;
import app.video.VideoEventListener;
import app.video.VideoManager;
import media.video.model.CaptureInfo;
import media.video.model.VideoDisplayInfoNew;
import media.video.model.VideoDisplayingInfo;
import media.video.model.VideoMember;
import app2.JsonHelper;

import chatroom.accompanyroom.manager.AccompanyRoomCallback;
import chatroom.accompanyroom.manager.AccompanyRoomCallbackImpl;
import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.accompanyroom.model.AccompanyNoticeInfo;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.AllRoomReceiveGiftModel;
import chatroom.core.model.AudienceItem;
import chatroom.core.model.BeckonInfo;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.CoupleTieState;
import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.GiftStats;
import chatroom.core.model.JoinRoomResponseParam;
import chatroom.core.model.MemberEntry;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.MemberWealthInfo;
import chatroom.core.model.PraiseGiftCntModel;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomLikeModel;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.model.RoomPowerItem;
import chatroom.core.model.RoomRecommend;
import chatroom.core.model.RoomSpecialFocusInfo;
import chatroom.core.model.RoomSubscriber;
import chatroom.core.model.ScrawlColorModel;
import chatroom.core.model.ScrawlStartModel;
import chatroom.core.model.TopicTagItem;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomEventHandler;
import chatroom.core.room.ChatRoomListener;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomResponseHandler;
import chatroom.core.room.GiftEventListener;
import chatroom.daodao.callback.DaoDaoCallback;
import chatroom.daodao.callback.DaoDaoResponseHandler;
import chatroom.daodao.data.PetDivinationMessage;
import chatroom.debug.settings.DebugInfoHandler;
import chatroom.debug.settings.DebugInfoListener;
import chatroom.magic.callback.MagicResponse;
import chatroom.magic.callback.MagicResponseHandler;
import chatroom.magic.model.MagicRecord;
import chatroom.record.audio.RoomRecordResponse;
import chatroom.record.audio.RoomRecordResponseHandler;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;
import common.model2.LabelItem;

import gift.model.GiftCountEntry;
import gift.model.GiftSource;
import gift.model.GiftUser;
import gift.spreadgift.model.SpreadGiftState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import message.data.AltData;
import message.data.BubbleData;
import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.GiftNotifyData;
import message.data.LongTextAttachmentData;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TextData2;
import message.data.TipsData;
import message.data.VoiceAttachmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ornament.item.Ornament;

import search.model.PagedResult;

/**
 * Holds no instance state: every member is static, so each listener below is a single process-wide
 * object created when the class is first initialized, and every handler reaches the same objects.
 */
public class ChatRoomResponse {
    /**
     * Receives most room notices: membership, seats, speaking, gifts, settings, video mirrors and
     * reconnect results. Many handlers call it without a null check, so a null here would throw
     * inside each of those handlers.
     */
    private static ChatRoomListener sIRoomStateResponse = new ChatRoomResponseHandler();
    /**
     * Receives the gift and common events: room info, room lists, online info, beckon, praise,
     * report, recommendations and saved settings. Being final, it always points at the handler
     * created here.
     */
    private static final GiftEventListener sIRoomCommonResponse = new ChatRoomEventHandler();
    /**
     * Receives the DaoDao-side copy of messages, gifts, magic, challenge results, spread flowers
     * and text-power changes. Several handlers send the same parsed object here and to
     * sIRoomStateResponse, so both see identical data.
     */
    private static DaoDaoCallback sIDaoDaoResponse = new DaoDaoResponseHandler();
    /**
     * Receives only the server address and port details parsed by onDebugInfo.
     */
    private static DebugInfoListener sIRoomDebugResponse = new DebugInfoHandler();

    /**
     * Receives audio recording events: record end, pay result, require-record result, record state
     * and playback end.
     */
    private static RoomRecordResponse sIRoomRecordResponse = new RoomRecordResponseHandler();
    /**
     * Receives challenge start, settle, response, cancel, state sync and host score updates.
     */
    private static ChallengeListener sIRoomChallengeResponse = new ChallengeListenerImpl();
    /**
     * Receives the magic lists and single magic uses; both magic handlers also forward the same
     * records to the DaoDao listener.
     */
    private static MagicResponse sIRoomMagicResponse = new MagicResponseHandler();
    /**
     * Receives video and screen-share results; the capture and display handlers call it even when
     * parsing failed, passing null or default values.
     */
    private static VideoEventListener sIVideoResponse = new VideoEventHandler();

    /**
     * Receives the accompany-room events: approach progress, seat changes, kicks, listener lists,
     * backgrounds and couple-tie state.
     */
    private static AccompanyRoomCallback sIAccompanyResponse = new AccompanyRoomCallbackImpl();
    /**
     * Set once, when this class is initialized, from whatever
     * ChatRoomManager.getRoomSwitchCallback() returns at that moment; the three room-switch
     * handlers use this stored reference and never fetch it again.
     */
    private static RoomSwitchCallback sIOwnerSwitchResponse = ChatRoomManager.getRoomSwitchCallback();

    /**
     * Names of the notice handlers tracked across a reconnect. Each string must equal the literal
     * that a handler passes to removeResponsIfNeed; a name that no handler removes stays in the
     * leftover list that onReconnectChatroomSyncFinish reports.
     */
    private static final String[] RESPONSE_FUNC_LIST = {
            "onMemberScreenVideoStateChange",
            "onMemberVideoStateChange",
            "onMemberPetAction",
            "onMemberPlayShortVideo",
            "onMemberStartGraffiti",
            "onMemberShakeState",
            "onMemberShakeResponse",
            "onMemberStartSolo",
            "onMemberVideoInvite",
            "onMemberScreenVideoInvite",
            "onSetTimeLimitSpeakState",
            "onMemberAccompanyApproach",
            "onChatRoomShutDown",
            "onMemberLiveModeChg"
    };
    /**
     * Shared tracking list. onNotifyDisconnectChatroom clears it and refills it from
     * RESPONSE_FUNC_LIST, removeResponsIfNeed drops one name per tracked notice, and
     * onReconnectChatroomSyncFinish passes it to the listener and then clears it. When it is
     * empty, removals do nothing.
     */
    private static final List<String> sResponseFuncList = new LinkedList<>();

    /**
     * Copies one top-level "alttype" value onto every mention item already collected. With no
     * "alttype" key, or with either argument null, the items keep whatever altType they already
     * hold. Example: {"alttype":2} with two items sets both items to 2.
     */
    private static void addAltType(JSONObject altTypeJson, AltData altData) {
        if (altTypeJson != null && altData != null) {
            if (altTypeJson.has("alttype")) {
                int altType = altTypeJson.optInt("alttype");
                for (AltData.AltItem altItem : altData.getItems()) {
                    altItem.altType = altType;
                }
            }
        }
    }

    /**
     * Gives other code the same DaoDao listener instance that these handlers call, so events they
     * send through it reach the same object.
     */
    public static DaoDaoCallback getDaoDaoResponse() {
        return sIDaoDaoResponse;
    }

    /**
     * Builds a MemberInfo from six required keys. Any key that is missing or has the wrong type
     * throws, the exception is caught and printed, and the method returns null; the list handlers
     * that call it skip null results, so one bad entry drops only that member.
     */
    private static MemberInfo jsonToMemberInfo(JSONObject memberJson) {
        if (memberJson == null) {
            return null;
        }

        MemberInfo memberInfo = null;
        try {
            MemberInfo info = new MemberInfo();
            // This object uses "_userId" with a lower-case d, while many notices in this class use
            // "_userID"; getInt matches keys exactly, so the spelling here must stay as sent.
            info.setUserId(memberJson.getInt("_userId"));
            info.setUserName(memberJson.getString("_userName"));
            info.setJoinTime(memberJson.getInt("_joinDT"));
            info.setMemberStatus(memberJson.getInt("_status"));
            info.setUserSeat(memberJson.getInt("_userSeat"));
            info.setForbidSpeak(memberJson.getInt("_forbidSpeak"));
            // The result is assigned only after all six setters succeed, so callers see either a
            // fully filled member or null, never a half-filled one.
            memberInfo = info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return memberInfo;
    }

    /**
     * Builds one chat message from a message JSON object. The sender, time and an inner content
     * string are required; the content string is parsed as a second JSON object whose "mt" code
     * picks the payload. Unlike the handlers, this method lets JSONException escape, so a caller
     * decides whether one bad message drops the whole batch.
     */
    private static ParcelableItem jsonToMessage(JSONObject json) throws JSONException {
        if (json == null) {
            return null;
        }

        int userId = json.getInt("_userID");
        String userName = json.getString("_userName");
        int timeStamp = json.getInt("_sendDate");
        // "_smsContent" holds JSON encoded as a string, not a nested object, so it is read with
        // getString and parsed again; a missing key or non-JSON text throws JSONException out of
        // this method.
        JSONObject sContent = new JSONObject(json.getString("_smsContent"));
        int msgType = sContent.getInt("mt");

        ParcelableItem message = new ParcelableItem();
        message.setUserId(userId);
        message.setUserName(userName);
        message.setSendTime(timeStamp);
        message.setMsgType(msgType);
        // The room id is optional here; a message without "_roomID" gets room id 0.
        message.setRoomId(json.optInt("_roomID"));
        switch (msgType) {
            case 0: {
                // Text is added only when "c" exists, so a message carrying only mentions still
                // gets built, with the mention data as its only payload.
                if (sContent.has("c")) {
                    message.addData(new TextData(sContent.getString("c")));
                }
                // Mentions come from two places, a single "at"/"atn" pair and an "ats" array of
                // such pairs, and all of them go into one AltData. Ids equal to 0 are skipped.
                // Example: at=0 and ats=[{"at":5},{"at":7}] give two items, ids 5 and 7.
                AltData altData = new AltData();
                if (sContent.has("at")) {
                    AltData.AltItem altItem = new AltData.AltItem();
                    altItem.id = sContent.getInt("at");
                    altItem.name = sContent.optString("atn");
                    if (altItem.id != 0) {
                        altData.addItem(altItem);
                    }
                }

                if (sContent.has("ats")) {
                    JSONArray ats = sContent.getJSONArray("ats");
                    for (int i = 0; i < ats.length(); i++) {
                        AltData.AltItem altItem = new AltData.AltItem();
                        // Each array entry must be an object with an integer "at"; otherwise
                        // getJSONObject or getInt throws and the whole message fails to parse.
                        altItem.id = ats.getJSONObject(i).getInt("at");
                        altItem.name = ats.getJSONObject(i).optString("atn");
                        if (altItem.id != 0) {
                            altData.addItem(altItem);
                        }
                    }
                }
                // The shared alttype is applied after both mention sources are collected, so it
                // reaches single and array mentions alike.
                ChatRoomResponse.addAltType(sContent, altData);
                // An empty AltData is never attached, so consumers can treat a present AltData as
                // holding at least one mention.
                if (!altData.getItems().isEmpty()) {
                    message.addData(altData);
                }
            }
            break;

            case 1:
            // Codes 1 and 31 build the same voice payload; "f", "p" and "t" are all required.
            case 31: {
                VoiceAttachmentData vad = new VoiceAttachmentData();
                vad.setUrl(sContent.getString("f"));
                vad.setLocalPath(sContent.getString("p"));
                vad.setDuration(sContent.getInt("t"));
                message.addData(vad);
            }
            break;

            // Codes 2 and 27 build the same picture payload and differ only in the number passed
            // to the PictureAttachmentData constructor. The local path is set to the URL itself,
            // since the body carries no separate path.
            case 2: {
                PictureAttachmentData pad = new PictureAttachmentData(2);
                pad.setUrl(sContent.getString("f"));
                pad.setLocalPath(pad.getUrl());
                pad.setAuditResult(sContent.optInt("ar"));
                message.addData(pad);
            }
            break;

            // Long text requires "f", "p" and "c", then repeats the mention gathering of code 0,
            // so a long text can also mention users.
            case 3: {
                LongTextAttachmentData ltad = new LongTextAttachmentData();
                ltad.setUrl(sContent.getString("f"));
                ltad.setLocalPath(sContent.getString("p"));
                ltad.setContent(sContent.getString("c"));
                message.addData(ltad);
                AltData altData = new AltData();
                if (sContent.has("at")) {
                    AltData.AltItem altItem = new AltData.AltItem();
                    altItem.id = sContent.getInt("at");
                    altItem.name = sContent.optString("atn");
                    if (altItem.id != 0) {
                        altData.addItem(altItem);
                    }
                }

                if (sContent.has("ats")) {
                    JSONArray ats = sContent.getJSONArray("ats");
                    for (int i = 0; i < ats.length(); i++) {
                        AltData.AltItem altItem = new AltData.AltItem();
                        altItem.id = ats.getJSONObject(i).getInt("at");
                        altItem.name = ats.getJSONObject(i).optString("atn");
                        if (altItem.id != 0) {
                            altData.addItem(altItem);
                        }
                    }
                }
                ChatRoomResponse.addAltType(sContent, altData);
                if (!altData.getItems().isEmpty()) {
                    message.addData(altData);
                }
            }
            break;

            // The emoji id comes as a string under "p". A non-numeric string is caught and leaves
            // id 0 while the message is still built; a missing "p" makes getString throw instead.
            // Example: "12" gives 12, "abc" gives 0.
            case 4: {
                EmojiData ed = new EmojiData();
                int emkId = 0;
                try {
                    emkId = Integer.parseInt(sContent.getString("p"));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                ed.setEmojiId(emkId);
                ed.setEmojiNumber(sContent.optInt("f"));
                message.addData(ed);
            }
            break;

            case 8: {
                TipsData td = new TipsData();
                td.setContent(sContent.getString("c"));
                td.setTipType(0);
                message.addData(td);
            }
            break;

            // Code 29 reads only optional keys, so this branch never throws; missing values become
            // an empty id and zeros.
            case 29: {
                String rid = sContent.optString("id");
                int fate = sContent.optInt("at");
                int ar = sContent.optInt("ar");
                message.addData(new TextData2(rid, fate, ar));
            }
            break;

            case 27: {
                PictureAttachmentData pad = new PictureAttachmentData(8);
                pad.setUrl(sContent.getString("f"));
                pad.setLocalPath(pad.getUrl());
                pad.setAuditResult(sContent.optInt("ar"));
                message.addData(pad);
            }
            break;

            // Code 34 also reads only optional keys and cannot throw.
            case 34: {
                ExpectFileData efd = new ExpectFileData();
                efd.setUrl(sContent.optString("f"));
                efd.setAuditResult(sContent.optInt("ar"));
                message.addData(efd);
            }
            break;

            // Code 30 requires integer "c" and "at", stored as pet id and skill id.
            case 30: {
                PetDivinationMessage petDivinationMessage = new PetDivinationMessage();
                petDivinationMessage.setPetId(sContent.getInt("c"));
                petDivinationMessage.setSkillId(sContent.getInt("at"));
                message.addData(petDivinationMessage);
            }
            break;

            default:
                // 未知类型按提示消息显示
                TipsData tipsData = new TipsData();
                // Unknown codes become a tip of type 7 with no content, and the message type set
                // at the top is overwritten with 8, so consumers see a plain tip message rather
                // than the unknown code.
                tipsData.setTipType(7);
                message.addData(tipsData);
                message.setMsgType(8);
                break;
        }

        // A bubble style can come with any message type and is appended after the main payload and
        // any mentions, so the data order is payload, mentions, bubble.
        if (sContent.has("s_msg_bb")) {
            message.addData(new BubbleData(sContent.getInt("s_msg_bb")));
        }

        // Direction depends on comparing the sender with the current master id: the master's own
        // messages get direction 0 and sub type 2, all others get direction 1 and keep their
        // default sub type.
        if (userId == MasterManager.getMasterId()) {
            message.setDirection(0);
            message.setSubType(2);
        } else {
            message.setDirection(1);
        }

        return message;
    }

    /*解析聊天室基本信息  即房间信息*/
    public static RoomInfo jsonToRoomInfo(JSONObject roomInfoJson) {
        // A null object yields null. Otherwise owner, room and expire days are required; a failure
        // there makes the method return null.
        if (roomInfoJson == null) {
            return null;
        }

        RoomInfo roomInfo = null;
        try {
            RoomInfo info = new RoomInfo();
            info.setOwnerId(roomInfoJson.getInt("_ownerID"));
            info.setRoomId(roomInfoJson.getInt("_roomID"));
            info.setExpireDays(roomInfoJson.getInt("_expireDays"));

            // Settings are parsed in their own try, so bad settings still return a RoomInfo with
            // its three ids. Fields are filled in order, and the required "maxn" stops the filling
            // when it is missing: name, intro and counts set before it are kept, while the
            // max-online date, heat values and background after it stay unset.
            try {
                JSONObject settingInfo = new JSONObject(roomInfoJson.getString("_settingInfo"));
                info.setRoomName(settingInfo.optString("rn"));
                info.setRoomIntro(settingInfo.optString("ri"));
                info.setTopicType(settingInfo.optInt("rtt"));
                info.setChargeSetting(settingInfo.optInt("rcs"));
                info.setRoomAvatarToken(settingInfo.optInt("tk"));
                info.setSubscribeCount(settingInfo.optInt("subn"));
                info.setFavoriteCount(settingInfo.optInt("resvn"));
                info.setFavoriteRank(settingInfo.optInt("resvr"));
                info.setLikeCount(settingInfo.optInt("prazn"));
                info.setArea(settingInfo.optString("area"));
                info.setLikeRank(settingInfo.optInt("prazr"));
                info.setLastOpenSeconds(JsonHelper.parseLong(settingInfo, "opendt"));
                info.setMaxOnline(settingInfo.getInt("maxn"));
                info.setMaxOnlineDate(JsonHelper.parseTime(settingInfo, "maxn_dt"));
                info.setMaxHeatValue(settingInfo.optInt("mhv"));
                info.setMaxHeatValueDate(settingInfo.optInt("mhv_dt"));
                info.setRoomBgId(settingInfo.optInt("rbg"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached whenever the three required ids were read, even if the settings block
            // failed.
            roomInfo = info;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return roomInfo;
    }

    /**
     * Builds a placeholder Room that carries only an id and is flagged as id-only. The id is
     * optional, so an entry without "_roomID" gives a Room with id 0 rather than null; only a null
     * object returns null.
     */
    private static Room jsonToRoomOnlyHaveId(JSONObject roomJson) {
        if (roomJson == null) {
            return null;
        }

        try {
            Room room = new Room();
            room.setRoomId(roomJson.optInt("_roomID"));
            room.setOnlyId(true);
            return room;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The result code is ignored; only the user id from the body is forwarded, and a body without
     * "_userId" sends nothing.
     */
    public static void onApplyCancelForbid(int result, String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            int userId = jsonObj.getInt("_userId");
            sIRoomStateResponse.onApplyCancelForbid(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the result code is forwarded as the error value; the body is not parsed.
     */
    public static void onAudioDeviceError(int result, String json) {
        sIRoomStateResponse.onAudioError(result);
    }

    /**
     * Both "_type" and "_time" are required; if either is missing the record listener is not
     * called.
     */
    public static void onAudioRecordEnd(int result, String json) {
        try {
            JSONObject jsonObj = new JSONObject(json);
            int type = jsonObj.getInt("_type");
            int time = jsonObj.getInt("_time");
            sIRoomRecordResponse.onRecordEnd(type, time);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards to the same onAudioError callback as onAudioDeviceError, so the listener cannot
     * tell the two sources apart except by the code.
     */
    public static void onAudioRecordErrorNotify(int result, String json) {
        sIRoomStateResponse.onAudioError(result);
    }

    /**
     * The optional "_roomID" value (0 when missing) is passed as the second argument of
     * onBeckonUser, with the result code as the first.
     */
    public static void onBeckonUser(int result, String json) {
        try {
            JSONObject object = new JSONObject(json);
            int productId = object.optInt("_roomID");
            if (sIRoomCommonResponse != null) {
                sIRoomCommonResponse.onBeckonUser(result, productId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards without reading either argument.
     */
    public static void onChatRoomRestore(int err, String body) {
        sIRoomStateResponse.onChatRoomRestore();
    }

    /**
     * The name is struck from the tracking list before parsing, so even a body that fails to parse
     * counts as received for the reconnect report.
     */
    public static void onChatRoomShutDown(int err, String body) {
        removeResponsIfNeed("onChatRoomShutDown");
        try {
            JSONObject jsonObj = new JSONObject(body);
            int timeOut = jsonObj.getInt("_timeOut");
            int reserved = jsonObj.getInt("_reason");
            sIRoomStateResponse.onChatRoomShutDown(timeOut, reserved);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onClearSupport(int err, String body) {
        sIRoomStateResponse.onClearSupport(err);
    }

    /**
     * All three keys are required; a missing one drops the notice.
     */
    public static void onDebugInfo(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            String mdsIP = jsonObj.getString("_pcsIp");
            int tcpPort = jsonObj.getInt("_pcsPort");
            int udpPort = jsonObj.getInt("_rtpPort");
            sIRoomDebugResponse.onDebugInfo(mdsIP, tcpPort, udpPort);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * User id, operation type and speak state are required; duration and the manager fields are
     * optional and become 0 or an empty string when absent.
     */
    public static void onForbidSpeak(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userID");
            int opType = jsonObj.getInt("_opType");
            int speakState = jsonObj.getInt("_speakState");
            int forbidDuration = jsonObj.optInt("_duration");
            int operatorId = jsonObj.optInt("_managerID");
            String operatorName = jsonObj.optString("_managerName");
            sIRoomStateResponse.onForbidSpeak(userId, opType, speakState, forbidDuration,
                    operatorId, operatorName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonToRoomInfo returns null only for a null object, so after a successful parse the listener
     * gets a RoomInfo, possibly with unset settings fields.
     */
    public static void onGetChatRoomInfo(int err, String body) {
        try {
            RoomInfo roomInfo = jsonToRoomInfo(new JSONObject(body));
            sIRoomCommonResponse.onGetRoomInfo(err, roomInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a list of id-only rooms. The "_list" array is read only when "_totalCount" is above
     * 0, so a count of 0 sends an empty list even if entries were sent. On a parse failure the
     * message is also written to the room log and no callback runs.
     */
    public static void onGetMyRoomList(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int listType = jsonObj.optInt("_listType");
            int totalCount = jsonObj.optInt("_totalCount");
            int reqCount = jsonObj.optInt("_maxCount");
            int lastUserId = jsonObj.optInt("_lastUserID");

            List<Room> roomList = new ArrayList<>();
            if (totalCount > 0) {
                JSONArray roomListArray = jsonObj.getJSONArray("_list");
                if (roomListArray != null) {
                    for (int i = 0; i < roomListArray.length(); ++i) {
                        Room room = jsonToRoomOnlyHaveId(roomListArray.getJSONObject(i));
                        if (room == null) {
                            continue;
                        }

                        // The list type picks a category: 2 sets category 253, 1 sets 254, any
                        // other type leaves the room's default category.
                        if (listType == 2) {
                            room.setCategory(253);
                        } else if (listType == 1) {
                            room.setCategory(254);
                        }

                        roomList.add(room);
                    }
                }
            }

            // "_maxCount" is forwarded as the requested count and "_lastUserID" as the paging
            // cursor.
            sIRoomCommonResponse.onGetMyRoomList(err, listType, reqCount, roomList, lastUserId);
        } catch (Exception e) {
            e.printStackTrace();
            ChatRoomManager2.logRoom(e.getMessage());
        }
    }

    /**
     * Ends a pending transaction rather than calling a listener. The key joins a prefix with the
     * user id, so the code that started the transaction must use the same key; example: user 1001
     * ends "getRandomRoomId_1001". All fields are optional.
     */
    public static void onGetRandomRoomId(int err, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int userId = json.optInt("_userID");
            int roomId = json.optInt("_roomID");
            int getFrom = json.optInt("_getFrom");
            int joinType = json.optInt("_joinType");
            String roomName = json.optString("_roomName");

            // TopicTagItem carries the user id, room id, source, join type and room name back as
            // the transaction result.
            TopicTagItem item = new TopicTagItem(userId, roomId, getFrom, joinType, roomName);
            TransactionManager.endTransaction("getRandomRoomId_" + userId, item);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a RoomListPage from the body. Names do not line up: "_isEnd" is stored as the page
     * number, "_lasterSeqID" as the update time and "_lasterRoomID" as the flag.
     * RoomListPage.parseRoomList receives null when "_list" is absent.
     */
    public static void onGetRecommendChatroomList(int err, String body) {
        try {
            JSONObject resultJson = new JSONObject(body);
            RoomListPage roomInfoPage = new RoomListPage();
            roomInfoPage.setUserId(resultJson.optInt("_userID"));
            roomInfoPage.setPageNo(resultJson.optInt("_isEnd"));
            roomInfoPage.setRooms(RoomListPage.parseRoomList(resultJson.optJSONArray("_list")));
            roomInfoPage.setListType(resultJson.optInt("_listType"));
            roomInfoPage.setUpdateTime(resultJson.optLong("_lasterSeqID"));
            roomInfoPage.setFlag(resultJson.optInt("_lasterRoomID"));
            roomInfoPage.setSeqId(resultJson.optInt("_seqID"));

            sIRoomStateResponse.onGetRecommendRoomList(err, roomInfoPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Open, lock, member count and room type are required; restricted defaults to not restricted,
     * and audio count and topic state default to 0. The room id is read through
     * JsonHelper.parseTime.
     */
    public static void onGetRoomOnlineInfo(int errorCode, String jsonResult) {
        try {
            RoomOnlineInfo roomOnlineInfo = new RoomOnlineInfo();
            JSONObject retJsonObj = new JSONObject(jsonResult);
            roomOnlineInfo.setRoomId(JsonHelper.parseTime(retJsonObj, "_roomID"));
            // Flags arrive as integers and only the value 1 counts as true; 2 or any other number
            // reads as false.
            roomOnlineInfo.setOpen(retJsonObj.getInt("_isOpen") == 1);
            roomOnlineInfo.setRestricted(retJsonObj.optInt("_isRestricted", 0) == 1);
            roomOnlineInfo.setLimitType(retJsonObj.getInt("_isLock"));
            roomOnlineInfo.setMemberCount(retJsonObj.getInt("_memberCount"));
            roomOnlineInfo.setRoomType(retJsonObj.getInt("_roomType"));
            roomOnlineInfo.setAudioCount(retJsonObj.optInt("_audioCount"));
            roomOnlineInfo.setTopicState(retJsonObj.optInt("_topicState"));

            sIRoomCommonResponse.onGetRoomOnlineInfo(errorCode, roomOnlineInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each entry gives room, user and join time, all optional; a missing "_list" sends an empty
     * list. The join time is read as int and then widened to long.
     */
    public static void onGetSpecialFocusFriendRoomList(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            JSONArray array = jsonObj.optJSONArray("_list");
            List<RoomSpecialFocusInfo> list = new ArrayList<>();
            if (array != null) {
                for (int j = 0; j < array.length(); ++j) {
                    int roomId = array.getJSONObject(j).optInt("room_id");
                    int userId = array.getJSONObject(j).optInt("user_id");
                    long joinTime = array.getJSONObject(j).optInt("join_dt");
                    list.add(new RoomSpecialFocusInfo(roomId, userId, joinTime));
                }
            }

            sIRoomCommonResponse.onGetSpecialFocusRoomList(err, list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a PagedResult from one tag page. "_isEnd" equal to 0 marks the page as the end, so 0
     * gives true and 1 gives false. The cursor joins the sequence and room id with an underscore:
     * 9000 and 42 give "9000_42", and missing keys give "0_0". The page index is always set to 0.
     */
    public static void onGetTagChatroomList(int errorCode, String jsonResult) {
        try {
            PagedResult pageResult = new PagedResult<>();
            JSONObject retJsonObj = new JSONObject(jsonResult);
            pageResult.getItems().addAll(RoomListPage.parseRoomList(retJsonObj.optJSONArray("_list")));
            pageResult.setEnd(retJsonObj.optInt("_isEnd") == 0 ? true : false);
            pageResult.setTagName(retJsonObj.optString("_tagName"));
            pageResult.setCursor(retJsonObj.optLong("_lasterSeqID") + "_" + retJsonObj.optInt("_lasterRoomID"));
            pageResult.setSeqId(retJsonObj.optInt("_seqID"));

            pageResult.setPageIndex(0);

            sIRoomStateResponse.onGetTagRoomList(errorCode, pageResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onInviteFriendJoinRoom(int err, String body) {
        sIRoomCommonResponse.onInviteFriendJoinRoom(err);
    }

    /**
     * A missing "_delay" sends 0; only a body that is not JSON drops the notice.
     */
    public static void onMdsAliveDelay(int err, String body) {
        try {
            int delay = new JSONObject(body).optInt("_delay");
            sIRoomStateResponse.onMdsAliveDelay(err, delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed from the tracking list before parsing. Every field is optional, so any
     * valid JSON object produces a model, with 0 for each missing field.
     */
    public static void onMemberAccompanyApproach(int result, String jsonStr) {
        removeResponsIfNeed("onMemberAccompanyApproach");
        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            int leftDuration = jsonObject.optInt("_duration");
            int curProgress = jsonObject.optInt("_curProgress");
            int curStep = jsonObject.optInt("_curStep");
            int reason = jsonObject.optInt("_reason");
            int totalProgress = jsonObject.optInt("_totalProgress");
            int totalStep = jsonObject.optInt("_totalStep");

            AccompanyApproachModel accompanyApproachModel = new AccompanyApproachModel(reason, curProgress, curStep, totalProgress,
                    totalStep, leftDuration);

            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onMagicFingerStateChanged(result, accompanyApproachModel);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * "_duration" and "_accompanyID" are optional and default to 0.
     */
    public static void onMemberAccompanyApproachTime(int result, String jsonStr) {
        try {

            JSONObject jsonObject = new JSONObject(jsonStr);

            int leftDuration = jsonObject.optInt("_duration");
            int accompanyId = jsonObject.optInt("_accompanyID");


            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onMagicFingerStarted(result, leftDuration, accompanyId);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Maps user id to action type. SparseIntArray keeps one value per key, so a user listed twice
     * keeps only the later action. Any entry without integer "uid" or "at" drops the whole list.
     */
    public static void onMemberAction(int err, String body) {
        SparseIntArray actionList = new SparseIntArray();
        try {
            JSONObject jsonObj = new JSONObject(body);
            boolean isReconnect = jsonObj.optInt("_isReconnect", 0) == 1;
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject userInfo = array.getJSONObject(i);
                int userId = userInfo.getInt("uid");
                int actionType = userInfo.getInt("at");
                actionList.put(userId, actionType);
            }

            sIRoomStateResponse.onMemberAction(actionList, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_peerID" is forwarded as the accompany id, alongside the user id and duration; all three
     * are optional.
     */
    public static void onMemberAddAccompany(int result, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int userId = jsonObject.optInt("_userID");
            int accompanyId = jsonObject.optInt("_peerID");
            int duration = jsonObject.optInt("_duration");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onSeatChanged(result, userId, accompanyId, duration);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both fields are optional, so an empty object sends user id 0 and an empty name.
     */
    public static void onMemberAdminKickOut(int err, String body) {
        try {
            JSONObject object = new JSONObject(body);
            int userId = object.optInt("_userID");
            String userName = object.optString("_userName");

            sIRoomStateResponse.onMemberAdminKickOut(userId, userName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_receiverID" is forwarded as the opener id and "_receiveDT" as the open time.
     */
    public static void onMemberAllRoomBlindBox(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int openerID = jsonObj.optInt("_receiverID");
            int opendDt = jsonObj.optInt("_receiveDT");
            int blindBoxId = jsonObj.optInt("_blindBoxID");

            sIRoomStateResponse.onAllRoomBlindBox(openerID, opendDt, blindBoxId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is optional; the giver, receiver, product, time and source module go into one
     * model.
     */
    public static void onMemberAllRoomGift(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int giverId = jsonObj.optInt("_giverID");
            String giverName = jsonObj.optString("_giverName");
            int receiverId = jsonObj.optInt("_receiverID");
            String receiverName = jsonObj.optString("_receiverName");
            int productId = jsonObj.optInt("_productID");
            int receiveTime = jsonObj.optInt("_receiveDT");
            int giveModule = jsonObj.optInt("_giveModule");

            AllRoomReceiveGiftModel allRoomReceiveGiftModel = new AllRoomReceiveGiftModel(giverId, giverName, receiverId, receiverName,
                    productId, receiveTime, giveModule);

            sIRoomStateResponse.onAllRoomGift(err, allRoomReceiveGiftModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * When "_sendDT" is missing the send time falls back to the local clock in seconds, computed
     * by dividing milliseconds by 1000; example: 5,000,123 ms gives 5000. "_reason" is forwarded
     * as the display position.
     */
    public static void onMemberAllRoomMsgs(int err, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int userId = jsonObject.optInt("_userID");
            int roomID = jsonObject.optInt("_roomID");
            String content = jsonObject.optString("_content");
            int pos = jsonObject.optInt("_reason");
            long sendTime = jsonObject.optLong("_sendDT", System.currentTimeMillis() / 1000);
            int seqID = jsonObject.optInt("_seqID", 0);

            AllRoomMsg allRoomMsg = new AllRoomMsg(content, userId, roomID, sendTime, seqID, 0);
            sIRoomStateResponse.onAllRoomMsg(allRoomMsg, pos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The optional "_userID" is forwarded as the kicked user, 0 when absent.
     */
    public static void onMemberApproachClick(int err, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int userId = jsonObject.optInt("_userID");
            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onUserKicked(err, userId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_peerID" becomes the beckoned user, "_count" the gift count and "_duration" the time left;
     * all are optional.
     */
    public static void onMemberBeckonGift(int err, String body) {
        try {
            JSONObject object = new JSONObject(body);
            int beckonUserId = object.optInt("_peerID");
            int productId = object.optInt("_productID");
            int beckonGiftCount = object.optInt("_count");
            int leftTime = object.optInt("_duration");

            if (sIRoomStateResponse != null) {
                sIRoomStateResponse.onBeckonGift(beckonUserId, productId,
                        beckonGiftCount, leftTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All listed keys are required, so the challenge listener is told of a start only when the
     * full peer record is present.
     */
    public static void onMemberChallengeNotify(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            long challengeId = JsonHelper.parseTime(jsonObj, "_challengeID");
            int gold = jsonObj.getInt("_goldValue");
            int peerId = jsonObj.getInt("_challengeUserID");
            int peerWinRate = jsonObj.getInt("_winRate");
            int peerTotal = jsonObj.getInt("_matchNum");
            int peerWins = jsonObj.getInt("_winNum");
            int peerLost = jsonObj.getInt("_loseNum");
            int peerDraw = jsonObj.getInt("_drawNum");
            sIRoomChallengeResponse.onChallengeStarted(challengeId, gold, peerId,
                    peerWinRate, peerTotal, peerWins, peerLost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The gift list is read only when the result code is not 3, 4 or 5; any other result makes
     * "_giftList" required, with integer "gid" and "gcnt" in each entry. Listeners are called in a
     * fixed order: challenge, DaoDao, then room state.
     */
    public static void onMemberChallengeResult(int err, String body) {
        List<GiftCountEntry> giftList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(body);
            long challengeId = JsonHelper.parseTime(jsonObj, "_challengeID");
            challengeId = JsonHelper.parseTime(jsonObj, "_challengeID");
            int result = jsonObj.getInt("_challengeResult");
            int winId = jsonObj.getInt("_winner");
            String winName = jsonObj.getString("_winnerName");
            int winOp = jsonObj.getInt("_winnerOpt");
            int looseId = jsonObj.getInt("_loser");
            String looseName = jsonObj.getString("_loserName");
            int looseOp = jsonObj.getInt("_loserOpt");
            int gold = jsonObj.getInt("_goldValue");
            if (result != 4
                    && result != 5
                    && result != 3) {
                JSONArray giftListArray = jsonObj.getJSONArray("_giftList");
                for (int i = 0; i < giftListArray.length(); ++i) {
                    JSONObject giftJsonObj = giftListArray.getJSONObject(i);
                    int giftId = giftJsonObj.getInt("gid");
                    int giftCount = giftJsonObj.getInt("gcnt");
                    giftList.add(new GiftCountEntry(giftId, giftCount));
                }
            }

            sIRoomChallengeResponse.onChallengeSettled(challengeId, result, winId, winName,
                    winOp, looseId, looseName, looseOp, gold, giftList);
            sIDaoDaoResponse.onChallengeResult(challengeId, result, winId, winName,
                    winOp, looseId, looseName, looseOp, gold, giftList);

            // Builds the per-user challenge state map for the room listener. Any result other than
            // 3 marks the winner 3 and the loser 4; result 3 marks both 5. Example: result 1,
            // winner 10, loser 20 gives {10:3, 20:4}.
            SparseIntArray challengeStateList = new SparseIntArray(2);
            if (result != 3) {
                challengeStateList.put(winId, 3);
                challengeStateList.put(looseId, 4);
            } else {
                challengeStateList.put(winId, 5);
                challengeStateList.put(looseId, 5);
            }
            sIRoomStateResponse.onChallengeStateChanged(challengeStateList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps user id to challenge state from required "uid" and "us" keys, and sends the same map
     * object to both the room listener and the challenge listener, so both see identical states.
     */
    public static void onMemberChallengeState(int err, String body) {
        SparseIntArray userStates = new SparseIntArray();
        try {
            JSONObject jsonObj = new JSONObject(body);
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject userInfo = array.getJSONObject(i);
                int userId = userInfo.getInt("uid");
                int state = userInfo.getInt("us");
                userStates.put(userId, state);
            }

            sIRoomStateResponse.onChallengeStateChanged(userStates);
            sIRoomChallengeResponse.onStatusSync(userStates);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Both ids are optional and default to 0.
     */
    public static void onMemberCoupleToTieTheKnot(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.optInt("_userID");
            int peerId = jsonObj.optInt("_peerID");
            sIRoomStateResponse.onCoupleToTieTheKnot(userId, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The room id is passed both on its own and inside the CoupleTieState.
     */
    public static void onMemberCoupleToTieTheKnotChanged(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int roomId = jsonObj.optInt("_roomID");
            int peerId = jsonObj.optInt("_peerID");
            int state = jsonObj.optInt("_state");

            sIAccompanyResponse.onCpStateChanged(roomId, new CoupleTieState(roomId, peerId, state));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * jsonToMessage throws JSONException for missing required keys, which this handler catches, so
     * a bad message never reaches the DaoDao listener.
     */
    public static void onMemberDaoDaoSMS(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            ParcelableItem message = jsonToMessage(jsonObj);
            sIDaoDaoResponse.onReceiveMessage(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the full body at debug level before parsing; both ids are optional.
     */
    public static void onMemberDynamicExpression(int result, String jsonStr) {
        LogUtil.debug("onMemberDynamicExpression  result " + result + "    json" + jsonStr);
        try {
            JSONObject object = new JSONObject(jsonStr);
            int expressionID = object.optInt("_expressionID");
            int userID = object.optInt("_userID");
            sIRoomStateResponse.onDynamicExpression(result, expressionID, userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three keys are required; the member count is the room size after the exit.
     */
    public static void onMemberExitChatRoom(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userId");
            String userName = jsonObj.getString("_userName");
            int number = jsonObj.getInt("_memberNum");
            sIRoomStateResponse.onMemberExit(userId, userName, number);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing "_leftTime" sends 0.
     */
    public static void onMemberForbidSms(int err, String body) {
        try {
            int leftTime = new JSONObject(body).optInt("_leftTime");
            sIRoomStateResponse.onForbidSms(leftTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries whose "ot" equals 1 are skipped; every other entry needs integer "gpid" and
     * otherwise drops the whole list. The reconnect flag comes from "_isReconnect" equal to 1.
     */
    public static void onMemberGiftInfo(int err, String body) {
        try {
            ArrayList<GiftStats> giftInfoList = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(body);

            boolean isReconnect = jsonObj.optInt("_isReconnect", 0) == 1;

            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject giftJsonObj = array.getJSONObject(i);
                int onlineType = giftJsonObj.optInt("ot");
                if (onlineType == 1) {
                    continue;
                }

                int productId = giftJsonObj.getInt("gpid");
                GiftStats giftInfo = new GiftStats(productId);
                giftInfo.setGiftGroupId(giftJsonObj.optInt("ggid"));
                giftInfo.setGiftRoundId(giftJsonObj.optInt("grid"));
                giftInfo.setProductType(giftJsonObj.optInt("pt"));
                giftInfo.setItemId(giftJsonObj.optInt("piid"));
                giftInfo.setItemSubId(giftJsonObj.optInt("pisid"));
                giftInfo.setCoin(giftJsonObj.optInt("coin"));

                giftInfoList.add(giftInfo);
            }

            sIRoomStateResponse.onGiftInfo(isReconnect, giftInfoList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A given pet is reported as a gift: the pet id fills the gift product id, the gift type is
     * fixed at 2 and the count at 1. "_reason" picks the extra listeners: 0 or 1 also goes to
     * DaoDao, 1 or 2 also goes to best gift, so reason 1 reaches all three calls.
     */
    public static void onMemberGivePet(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);

            int userId = jsonObj.optInt("_userID");
            String userName = jsonObj.optString("_userName");
            int peerId = jsonObj.optInt("_peerID");
            String peerName = jsonObj.optString("_peerName");
            int petId = jsonObj.optInt("_petID");
            int goldType = jsonObj.optInt("_petType");
            String petName = jsonObj.optString("_petName");
            int giveModule = jsonObj.optInt("_giveModule");
            int reason = jsonObj.optInt("_reason");

            GiftNotifyData giftNotifyData = new GiftNotifyData();
            giftNotifyData.setGiverId(userId);
            giftNotifyData.setGiverName(userName);
            giftNotifyData.setReceiverId(peerId);
            giftNotifyData.setReceiverName(peerName);
            giftNotifyData.setPayType(goldType);
            giftNotifyData.setGiftProductId(petId);
            giftNotifyData.setGiftType(2);
            giftNotifyData.setCount(1);

            if (reason == 0
                    || reason == 1) {
                // PetSummary keeps the raw pet fields, reason and source module for the DaoDao
                // side, while giftNotifyData is what the room listener gets.
                PetSummary petSummary = new PetSummary();
                petSummary.setUserId(userId);
                petSummary.setUserName(userName);
                petSummary.setPeerId(peerId);
                petSummary.setPeerName(peerName);
                petSummary.setPetId(petId);
                petSummary.setPetType(goldType);
                petSummary.setPetName(petName);
                petSummary.setGiveModule(giveModule);
                petSummary.setReason(reason);
                sIDaoDaoResponse.onGivePet(err, petSummary);
            }

            if (reason == 1
                    || reason == 2) {
                sIRoomStateResponse.onReceiveBestGift(giftNotifyData);
            }

            // Always sent last, with tag 0, whatever the reason.
            sIRoomStateResponse.onReceiveGift(giftNotifyData, 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four giver and receiver fields are required; the gift id is optional.
     */
    public static void onMemberGrabFlowers(int err, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int giverId = json.getInt("_giftGiverID");
            String giverName = json.getString("_giftGiverName");
            int receiverId = json.getInt("_giftReceiverID");
            String receiverName = json.getString("_giftReceiverName");

            // The end type is remapped before forwarding: 1 becomes 3 and any other value becomes
            // 1. Example: 0 gives 1, 1 gives 3, 2 gives 1.
            int tmpfeq = json.getInt("_grabEndType");
            if (tmpfeq == 1) {
                tmpfeq = 3;
            } else {
                tmpfeq = 1;
            }
            int giftId = json.optInt("_giftID");
            sIDaoDaoResponse.onGrabFlowers(giverId, giverName, receiverId, receiverName, tmpfeq, giftId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Seat and colour are optional; the listener is skipped if the room listener field is null.
     */
    public static void onMemberGraffitiColourChg(int err, String body) {
        try {
            JSONObject resultJson = new JSONObject(body);
            int seat = resultJson.optInt("_seat");
            int color = resultJson.optInt("_colour");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onGraffitiColourChanged(err, seat, color);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards only the remaining switch duration, 0 when absent.
     */
    public static void onMemberInviteChangeRoom(int result, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int leftSwitchDuration = object.optInt("_duration");
            sIOwnerSwitchResponse.onInviteSent(leftSwitchDuration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards operation type and peer id; both default to 0.
     */
    public static void onMemberInviteChangeRoomResult(int nResult, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int opType = object.optInt("_opType");
            int peerId = object.optInt("_peerID");
            sIOwnerSwitchResponse.onSwitchStarted(opType, peerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Every field is optional, so a join notice with missing values still reaches the listener.
     * "_memberShipState" is stored on the wealth info rather than passed on its own.
     */
    public static void onMemberJoinChatRoom(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.optInt("_userID");
            String userName = jsonObj.optString("_userName");
            int memberNum = jsonObj.optInt("_memberNum");
            int userIdentity = jsonObj.optInt("_joinType");
            int introLevel = jsonObj.optInt("_memberShipState");

            int followed = jsonObj.optInt("_followUserID");
            String followedName = jsonObj.optString("_followUserName");

            int wealth = jsonObj.optInt("_wealth");
            int onlineTime = jsonObj.optInt("_onlineDur");
            int charm = jsonObj.optInt("_charm");
            MemberWealthInfo memberWealthInfo = new MemberWealthInfo(charm, onlineTime, wealth);
            memberWealthInfo.setMemberShipState(introLevel);

            int mountsId = jsonObj.optInt("_mountsID");   //坐骑id
            String mountsName = jsonObj.optString("_mountsName");//坐骑name

            // The mount is wrapped as an Ornament of type 4 owned by the joining user; when no
            // mount is sent its id is 0 and its name empty.
            Ornament carInfo = new Ornament();//用于载具
            carInfo.setOrnamentId(mountsId);
            carInfo.setUserId(userId);
            carInfo.setName(mountsName);
            carInfo.setType(4);

            MemberEntry memberEntry = new MemberEntry(carInfo,memberWealthInfo);

            sIRoomStateResponse.onMemberJoin(userId, userName, memberNum, userIdentity,
                    followed, followedName, memberWealthInfo, memberEntry);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * User, name, member count and kick reason are required; the manager fields are optional.
     */
    public static void onMemberKickOut(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userID");
            String userName = jsonObj.getString("_userName");
            int number = jsonObj.getInt("_memberNum");
            int reason = jsonObj.getInt("_kickoutReason");
            int adminId = jsonObj.optInt("_managerID");
            String adminName = jsonObj.optString("_managerName");
            sIRoomStateResponse.onMemberKickOut(userId, userName, number, reason, adminId, adminName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw body is written to the room log before the listener call, so it is logged only when
     * parsing succeeded.
     */
    public static void onMemberKickToListen(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int reason = jsonObj.getInt("_reason");
            int memberId = jsonObj.getInt("_userID");
            int adminId = jsonObj.optInt("_managerID");
            String adminName = jsonObj.optString("_managerName");

            ChatRoomManager2.logRoom("onMemberKickToListen  json : " + body);
            sIRoomStateResponse.onMemberKickToListen(err, reason, memberId, adminId, adminName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds an untyped list of MemberInfo objects typed as AudienceItem, where "_memberID" gives
     * the user and "_order" is stored as the seat. A missing "_list" sends an empty list with the
     * reconnect flag.
     */
    public static void onMemberListenList(int result, String jsonStr) {
        try {
            List audienceItems = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(jsonStr);
            boolean isReconnect = jsonObj.optInt("_isReconnect", 0) == 1;

            JSONArray listeners = jsonObj.optJSONArray("_list");
            if (listeners != null) {
                for (int i = 0; i < listeners.length(); i++) {
                    JSONObject listener = listeners.getJSONObject(i);
                    int listenerId = listener.optInt("_memberID");
                    int sn = listener.optInt("_order");

                    AudienceItem audienceItem = new MemberInfo();
                    audienceItem.setUserId(listenerId);
                    audienceItem.setUserSeat(sn);
                    audienceItems.add(audienceItem);
                }
            }

            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onGiftListLoaded(result, isReconnect, audienceItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first; "_opType" defaults to 0.
     */
    public static void onMemberLiveModeChg(int result, String jsonStr) {
        removeResponsIfNeed("onMemberLiveModeChg");

        try {
            JSONObject object = new JSONObject(jsonStr);
            int opType = object.optInt("_opType");
            sIRoomStateResponse.onLiveModeChanged(opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds seat locks keyed by seat number. Each entry's "lp" string, when not empty, is
     * itself JSON carrying an optional user id (default -1) and password (default null). Entries
     * for which createSeatLock returns null are left out, and a repeated seat number keeps the
     * later lock.
     */
    public static void onMemberLockSeat(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            boolean reconnect = jsonObj.optInt("_isReconnect", 0) == 1;
            SparseArray<SeatLock> locks = new SparseArray<>();
            JSONArray array = jsonObj.optJSONArray("_list");
            if (array != null) {
                for (int i = 0; i < array.length(); ++i) {
                    JSONObject itemJson = array.optJSONObject(i);
                    if (itemJson != null) {
                        int lockType = itemJson.optInt("lt");
                        int seatNum = itemJson.optInt("sn");
                        String lockParam = itemJson.optString("lp");

                        int userId = -1;
                        String password = null;
                        if (!TextUtils.isEmpty(lockParam)) {
                            JSONObject lockParamJson = new JSONObject(lockParam);
                            userId = lockParamJson.optInt("uid", -1);
                            password = lockParamJson.optString("passwd", null);
                        }

                        SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(lockType, userId, password);

                        if (seatLock != null) {
                            locks.put(seatNum, seatLock);
                        }
                    }
                }

                // The listener is called only when "_list" exists, so a body without it sends no
                // change at all, not an empty map.
                ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
                if (listener != null) {
                    listener.onSeatLocksChanged(err, reconnect, locks);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Copies the finger, peer, user, channel and server fields into one AccompanyNoticeInfo; all
     * are optional. The same object goes to the room listener with the reason and to the DaoDao
     * listener without it.
     */
    public static void onMemberMagicFinger(int result, String jsonStr) {
        LogUtil.info("onMemberMagicFinger  ", "Json :" + jsonStr.toString());
        try {
            JSONObject object = new JSONObject(jsonStr);

            AccompanyNoticeInfo accompanyNoticeInfo = new AccompanyNoticeInfo();

            accompanyNoticeInfo.setPeerId(object.optInt("_peerID"));
            accompanyNoticeInfo.setPeerName(object.optString("_peerName"));

            accompanyNoticeInfo.setUserName(object.optString("_userName"));
            accompanyNoticeInfo.setUserId(object.optInt("_userID"));

            accompanyNoticeInfo.setFingerId(object.optInt("_fingerID"));
            accompanyNoticeInfo.setDuration(object.optInt("_duration"));
            accompanyNoticeInfo.setChannelId(object.optString("_channelID"));
            accompanyNoticeInfo.setSsrc(object.optInt("_ssrc"));


            accompanyNoticeInfo.setGdsIp(object.optString("_gdsIP"));
            accompanyNoticeInfo.setGdsPort(object.optInt("_gdsPort"));


            int reason = object.optInt("_reason");

            if (sIAccompanyResponse != null) {
                sIRoomStateResponse.onMagicFinger(result, accompanyNoticeInfo, reason);
            }

            if (sIDaoDaoResponse != null) {
                sIDaoDaoResponse.onMagicFinger(result, accompanyNoticeInfo);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects magic records from short keys, all optional, so entries never drop for missing
     * values; "_list" itself is required. The same list object is sent to the magic listener first
     * and then to DaoDao.
     */
    public static void onMemberMagicked(int err, String body) {
        try {
            ArrayList<MagicRecord> magicRecordList = new ArrayList<>();
            JSONObject jsonObj = new JSONObject(body);
            boolean reconnect = jsonObj.optInt("_isReconnect", 0) == 1;
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                MagicRecord magicRecord = new MagicRecord();
                JSONObject recordJson = array.getJSONObject(i);
                magicRecord.setUserId(recordJson.optInt("ui"));
                magicRecord.setBeMagicedId(recordJson.optInt("mi"));
                magicRecord.setUserName(recordJson.optString("un"));
                magicRecord.setBeMagicedName(recordJson.optString("pn"));
                magicRecord.setMagicType(recordJson.optInt("mt"));
                magicRecord.setMagicDt(recordJson.optInt("md"));
                magicRecord.setMagicDuration(recordJson.optInt("dr"));
                magicRecord.setOpType(recordJson.optInt("ot"));
                magicRecordList.add(magicRecord);
            }

            sIRoomMagicResponse.onMagicked(err, magicRecordList, reconnect);
            sIDaoDaoResponse.onMagicked(err, magicRecordList, reconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One gift sent to several users arrives as a list: the first entry carries the full gift
     * details, and each later entry adds one receiver. An absent or empty list sends nothing.
     * Example: three entries give one notify object built from the first entry plus two GiftUser
     * records.
     */
    public static void onMemberMulUserReceiveGift(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            JSONArray array = jsonObj.optJSONArray("_list");
            if (array != null && array.length() > 0) {
                GiftNotifyData notifyData = new GiftNotifyData();
                List<GiftUser> giftUsers = new ArrayList<>();
                for (int j = 0; j < array.length(); ++j) {
                    JSONObject json = array.optJSONObject(j);
                    if (j == 0) {
                        notifyData.setGiverId(json.optInt("_giftGiverID"));
                        notifyData.setGiverName(json.optString("_giftGiverName"));
                        notifyData.setReceiverId(json.optInt("_giftReceiverID"));
                        notifyData.setReceiverName(json.optString("_giftReceiverName"));
                        notifyData.setReceiveTime(json.optInt("_giftReceiveDT"));
                        notifyData.setProductId(json.optInt("_productID"));
                        notifyData.setProductType(json.optInt("_productType"));
                        notifyData.setItemId(json.optInt("_itemID"));
                        notifyData.setItemSubId(json.optInt("_itemSubID"));
                        notifyData.setProductCoin(json.optInt("_coin"));
                        notifyData.setProductPoint(json.optInt("_point"));
                        notifyData.setProductCharm(json.optInt("_charm"));
                        notifyData.setNotifyFlag(json.optInt("_notifyFlag"));
                        notifyData.setGender(json.optInt("_gender"));

                        // Finds the GiftSource whose code matches "_giveModule" by scanning all
                        // values; no match leaves DEFAULT, so the stored source id is always a
                        // known code.
                        int tmpSourceId = json.optInt("_giveModule");
                        GiftSource tmpSource = GiftSource.DEFAULT;
                        for (GiftSource source : GiftSource.values()) {
                            if (source.getCode() == tmpSourceId) {
                                tmpSource = source;
                                break;
                            }
                        }
                        notifyData.setSourceId(tmpSource.getCode());
                        // This empty list is replaced after the loop, so the empty one only
                        // matters if nothing runs afterwards.
                        notifyData.setGifts(new ArrayList<GiftUser>());
                    } else {
                        int id = json.optInt("_giftReceiverID");
                        String name = json.optString("_giftReceiverName");
                        // For receiver entries, "_productType" is stored as the level, "_itemID"
                        // as the count and "_itemSubID" as the coins.
                        GiftUser giftUser = new GiftUser(id, name);
                        giftUser.setLevel(json.optInt("_productType"));
                        giftUser.setCount(json.optInt("_itemID"));
                        giftUser.setCoins(json.optInt("_itemSubID"));
                        giftUsers.add(giftUser);
                    }
                }

                notifyData.setGifts(giftUsers);
                sIDaoDaoResponse.onReceiveGift(notifyData);
                // The room listener gets tag 1 here, where a single-receiver gift passes the tag
                // taken from the body.
                sIRoomStateResponse.onReceiveGift(notifyData, 1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is written to the room log before parsing; "_userID" and "_info" are required.
     */
    public static void onMemberNotification(int err, String body) {
        try {
            ChatRoomManager2.logRoom("onMemberNotification  result : " + err + "   json : " + body);
            JSONObject object = new JSONObject(body);
            int userId = object.getInt("_userID");
            String content = object.getString("_info");
            sIRoomStateResponse.onMemberNotification(userId, content);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_type" is forwarded as the grade; all fields are optional.
     */
    public static void onMemberNotifyMsg(int err, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            String content = jsonObject.optString("_content");
            int grade = jsonObject.optInt("_type");
            int sendTime = jsonObject.optInt("_sendDT");
            sIRoomStateResponse.onNotifyMsg(content, grade, sendTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the full body, then forwards the optional user id and picture URL.
     */
    public static void onMemberPictureFight(int result, String jsonStr) {
        LogUtil.debug("onMemberPictureFight resutl :" + result + "   json :" + jsonStr);
        try {
            JSONObject object = new JSONObject(jsonStr);
            int userId = object.optInt("_userID");
            String picUrl = object.optString("_picUrl");


            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onBackgroundUploaded(result, userId, picUrl);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Audio and player ids are optional and default to 0.
     */
    public static void onMemberPlayRoomAudio(int result, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int audioId = object.optInt("_audioID");
            int playerId = object.optInt("_playerID");

            sIRoomStateResponse.onPlayRoomAudio(result, audioId, playerId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the full body; expression, random result and user id are optional.
     */
    public static void onMemberRandomExpression(int result, String jsonStr) {
        LogUtil.debug("onMemberRandomExpression  result " + result + "    json" + jsonStr);
        try {
            JSONObject object = new JSONObject(jsonStr);
            int expressionID = object.optInt("_expressionID");
            int randomResult = object.optInt("_randomResult");
            int userID = object.optInt("_userID");
            sIRoomStateResponse.onRandomExpression(result, expressionID, randomResult, userID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Praise count and heat value are required; "_userID" is forwarded as the fourth, site-count
     * argument, and "_memberCnt" as the listener count.
     */
    public static void onMemberRankParam(int err, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int praiseCount = jsonObject.getInt("_praiseCount");
            int heatValue = jsonObject.getInt("_heatValue");
            int listenerNum = jsonObject.optInt("_memberCnt");
            int siteNum = jsonObject.optInt("_userID");

            sIRoomStateResponse.onRankParam(praiseCount, heatValue, listenerNum, siteNum);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Product, coin, point, charm and combo number are required, so a best gift without them is
     * dropped; giver and receiver fields are optional.
     */
    public static void onMemberReceiveBestGift(int err, String body) {
        try {
            GiftNotifyData giftNotifyData = new GiftNotifyData();
            JSONObject jsonObj = new JSONObject(body);

            giftNotifyData.setGiverId(jsonObj.optInt("_giftGiverID"));
            giftNotifyData.setGiverName(jsonObj.optString("_giftGiverName"));
            giftNotifyData.setReceiverId(jsonObj.optInt("_giftReceiverID"));
            giftNotifyData.setReceiverName(jsonObj.optString("_giftReceiverName"));
            giftNotifyData.setReceiveTime(jsonObj.optInt("_giftReceiveDT"));
            giftNotifyData.setProductId(jsonObj.getInt("_productID"));
            giftNotifyData.setProductCoin(jsonObj.getInt("_coin"));
            giftNotifyData.setProductPoint(jsonObj.getInt("_point"));
            giftNotifyData.setProductCharm(jsonObj.getInt("_charm"));
            giftNotifyData.setCount(jsonObj.getInt("_comboNumber"));

            sIRoomStateResponse.onReceiveBestGift(giftNotifyData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills one GiftNotifyData from optional fields, then routes it by source. A music-room gift
     * with extra info becomes a bulletin only; a thumb-up flower goes only to its own callback; a
     * pet gift is also posted through MessageProxy; every other source goes to DaoDao and then to
     * the room listener with the tag taken from "_giftCalculate".
     */
    public static void onMemberReceiveGift(int err, String body) {
        try {
            GiftNotifyData giftNotifyData = new GiftNotifyData();
            JSONObject jsonObj = new JSONObject(body);

            int giverId = jsonObj.optInt("_giftGiverID");
            giftNotifyData.setGiverId(giverId);
            giftNotifyData.setGiverName(jsonObj.optString("_giftGiverName"));
            int receiverId = jsonObj.optInt("_giftReceiverID");
            giftNotifyData.setReceiverId(receiverId);
            giftNotifyData.setReceiverName(jsonObj.optString("_giftReceiverName"));
            giftNotifyData.setReceiveTime(jsonObj.optInt("_giftReceiveDT"));
            int giftId = jsonObj.optInt("_productID");
            giftNotifyData.setProductId(giftId);
            giftNotifyData.setProductCoin(jsonObj.optInt("_coin"));
            giftNotifyData.setProductPoint(jsonObj.optInt("_point"));
            giftNotifyData.setProductCharm(jsonObj.optInt("_charm"));
            giftNotifyData.setNotifyFlag(jsonObj.optInt("_notifyFlag"));
            giftNotifyData.setGender(jsonObj.optInt("_gender"));

            int tagType = jsonObj.optInt("_giftCalculate");
            String tagGindId = jsonObj.optString("_exInfo");

            int petSourceId = jsonObj.optInt("_giveModule");

            int productType = jsonObj.optInt("_productType");
            int itemId = jsonObj.optInt("_itemID");
            int itemSubId = jsonObj.optInt("_itemSubID");

            giftNotifyData.setProductType(productType);
            giftNotifyData.setItemId(itemId);
            giftNotifyData.setItemSubId(itemSubId);

            int tmpSourceId = petSourceId;
            GiftSource tmpSource = GiftSource.DEFAULT;
            // Same lookup as in the multi-user handler: an unknown "_giveModule" code falls back
            // to GiftSource.DEFAULT.
            for (GiftSource source : GiftSource.values()) {
                if (source.getCode() == tmpSourceId) {
                    tmpSource = source;
                    break;
                }
            }
            giftNotifyData.setSourceId(tmpSource.getCode());

            // "_exInfo" is JSON encoded as a string; its "_id" becomes the bulletin id and
            // "_giftCount" the count. The received time uses the local clock in milliseconds, and
            // the method returns before either gift listener runs.
            if (tmpSource == GiftSource.FROM_MUSIC_ROOM && !TextUtils.isEmpty(tagGindId)) {
                JSONObject tmpJson = new JSONObject(tagGindId);
                GiftMessageBulletin.Builder builder = new GiftMessageBulletin.Builder(
                        JsonHelper.parseLong(tmpJson, "_id")
                );
                builder.setSendFromId(giverId);
                builder.setSendToId(receiverId);
                builder.setReceivedTime(System.currentTimeMillis());
                builder.setProductId(giftId);
                builder.setCount(tmpJson.optInt("_giftCount"));
                builder.setPayload(giftNotifyData);
                sIRoomStateResponse.onGiftBulletin(builder.build());
                return;
            }

            // 拇指送花礼物
            if (tmpSource == GiftSource.FROM_THUMB_UP_FLOWER) {
                sIRoomStateResponse.onThumbUpFlowerGift(giftNotifyData);
                return;
            }

            // 对怪的不同处理
            if (tmpSource == GiftSource.FROM_PET) {
                LogUtil.info("dev-pet", "pet ReceiveGift");
                // The notify object is posted under a fixed message id before the two listener
                // calls, so subscribers to that id get it in addition to the listeners.
                MessageProxy.sendMessage(40320007, giftNotifyData);
                sIDaoDaoResponse.onReceiveGift(giftNotifyData);
                sIRoomStateResponse.onReceiveGift(giftNotifyData, tagType);
                return;
            }
            sIDaoDaoResponse.onReceiveGift(giftNotifyData);
            sIRoomStateResponse.onReceiveGift(giftNotifyData, tagType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The raw code and body are wrapped in CoupleTieInfo unparsed, so the listener does its own
     * parsing.
     */
    public static void onMemberRequestTransfer(int err, String body) {
        sIRoomStateResponse.onRequestTransfer(new CoupleTieInfo(err, body));
    }

    /**
     * "_list" is required; each entry's power, progress and threshold are optional. The listener
     * runs only when the list was read.
     */
    public static void onMemberRoomSpecialPower(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            JSONArray jsonArray = jsonObj.getJSONArray("_list");
            if (jsonArray != null) {
                List<RoomPowerItem> list = new ArrayList<>();
                for (int j = 0; j < jsonArray.length(); j++) {
                    JSONObject json = jsonArray.getJSONObject(j);
                    int power = json.optInt("power");
                    int progress = json.optInt("progress");
                    int costThreshold = json.optInt("threshold");
                    list.add(new RoomPowerItem(power, progress, costThreshold));
                }

                ChatRoomListener roomStateCallback = ChatRoomResponse.sIRoomStateResponse;
                if (roomStateCallback != null) {
                    roomStateCallback.onRoomSpecialPower(err, list);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first. Room, peer, operation type and reason are required; the room
     * listener gets the manager name, while the video listener gets the reason instead.
     */
    public static void onMemberScreenVideoInvite(int err, String body) {
        removeResponsIfNeed("onMemberScreenVideoInvite");

        try {
            VideoManager.logVideo("onMemberScreenVideoInvite, result = " + err + ", json = " + body);
            JSONObject retJsonObj = new JSONObject(body);
            int roomId = retJsonObj.getInt("_roomID");
            int memberId = retJsonObj.getInt("_peerID");
            int opType = retJsonObj.getInt("_opType");
            int reason = retJsonObj.getInt("_reason");
            int operatorId = retJsonObj.optInt("_managerID");
            String operatorName = retJsonObj.optString("_managerName");

            sIRoomStateResponse.onScreenVideoInvite(roomId, memberId, opType, operatorId, operatorName);
            sIVideoResponse.onUserVideoSharingChanged(roomId, memberId, opType, operatorId, reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One operation type applies to every member in the list, so all entries are marked open or
     * all closed together. The video listener runs before the room listener, and both get the same
     * list object.
     */
    public static void onMemberScreenVideoStateChange(int err, String body) {
        removeResponsIfNeed("onMemberScreenVideoStateChange");

        try {
            JSONObject retJsonObj = new JSONObject(body);
            boolean isReconnect = retJsonObj.optInt("_isReconnect", 0) == 1;
            int roomId = retJsonObj.getInt("_roomID");
            int operatorId = retJsonObj.optInt("_managerID");
            int opType = retJsonObj.getInt("_opType");
            JSONArray memberArray = retJsonObj.getJSONArray("_list");
            List<VideoMember> list = new ArrayList<>();
            for (int i = 0; i < memberArray.length(); i++) {
                JSONObject memberJson = memberArray.getJSONObject(i);
                VideoMember video = new VideoMember();
                video.setUserId(memberJson.getInt("uid"));
                video.setOpen(opType == 1);
                video.setDisplay(memberJson.optInt("isDisplay") == 1);
                // Outside a reconnect every member is treated as displayed, whatever "isDisplay"
                // says; on reconnect the sent flag stands. Example: not reconnecting with
                // isDisplay 0 gives true; reconnecting with isDisplay 0 gives false.
                if (!isReconnect && !video.isDisplay()) {
                    video.setDisplay(true);
                }
                list.add(video);
            }

            sIVideoResponse.onMemberVideoUpdated(roomId, operatorId, list, isReconnect);
            sIRoomStateResponse.onScreenVideoStateChanged(roomId, list, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body at debug level. User id and seat are required; wealth, online time and charm
     * are optional and read as int before widening to long.
     */
    public static void onMemberSeatStateChanged(int result, String body) {
        LogUtil.debug("onMemberSeatStateChanged json=" + body);
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userID");
            String userName = jsonObj.optString("_userName");
            int seat = jsonObj.getInt("_userSeat");
            long wealth = jsonObj.optInt("_wealth");
            long onlineTime = jsonObj.optInt("_onlineDur");
            long charm = jsonObj.optInt("_charm");
            MemberWealthInfo memberWealthInfo = new MemberWealthInfo(charm, onlineTime, wealth);
            sIRoomStateResponse.onSeatStateChanged(userId, seat, userName, memberWealthInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_setting" holds JSON encoded as a string; "tk", "rn" and "ri" inside it are required, and
     * "tk" is forwarded as the type.
     */
    public static void onMemberSettingChange(int result, String body) {
        LogUtil.v("onMemberSettingChange", "result = " + result + ", json = " + body);
        try {
            JSONObject jsonObj = new JSONObject(body);
            String setting = jsonObj.getString("_setting");
            JSONObject json = new JSONObject(setting);
            int type = json.getInt("tk");
            String title = json.getString("rn");
            String info = json.getString("ri");

            sIRoomStateResponse.onSettingChanged(type, title, info);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects the ids of users who answered the shake; any entry without integer "uid" drops the
     * whole list.
     */
    public static void onMemberShakeResponse(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            List<Integer> userIdList = new ArrayList<>();
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                int userId = array.getJSONObject(i).getInt("uid");
                userIdList.add(userId);
            }

            sIRoomStateResponse.onShakeResponse(userIdList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds MemberInfo objects typed as AudienceItem with required "uid" and seat "sn", in an
     * untyped list.
     */
    public static void onMemberShakeResult(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            List userList = new ArrayList<>();
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int j = 0; j < array.length(); ++j) {
                JSONObject userJson = array.getJSONObject(j);
                AudienceItem user = new MemberInfo();
                user.setUserId(userJson.getInt("uid"));
                user.setUserSeat(userJson.getInt("sn"));
                userList.add(user);
            }

            sIRoomStateResponse.onShakeResult(userList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first; operation type and duration are required.
     */
    public static void onMemberShakeState(int err, String body) {
        removeResponsIfNeed("onMemberShakeState");

        try {
            JSONObject jsonObj = new JSONObject(body);
            int opType = jsonObj.getInt("_opType");
            int leftTime = jsonObj.getInt("_duration");
            sIRoomStateResponse.onShakeState(opType, leftTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing "_totalCnt" sends 0.
     */
    public static void onMemberSpeakerOrderCnt(int errorCode, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int totalCount = jsonObject.optInt("_totalCnt");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;

            if (listener != null) {
                listener.onSpeakerOrderCount(errorCode, totalCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects speaking user ids into a set, so duplicates collapse. The set is created only after
     * the array is read, and a missing array throws, so no empty set is ever sent.
     */
    public static void onMemberSpeaking(int err, String body) {
        Set<Integer> userIdList = null;
        try {
            JSONObject jsonObj = new JSONObject(body);
            JSONArray array = jsonObj.getJSONArray("_vectSpeakingUserId");
            if (array != null) {
                userIdList = new HashSet<>(array.length());
                for (int i = 0; i < array.length(); i++) {
                    int userId = array.getJSONObject(i).getInt("_userId");
                    userIdList.add(userId);
                }
            }

            if (userIdList != null) {
                ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
                if (listener != null) {
                    listener.onSpeaking(userIdList);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All fields except the spread type are required, and the giver name comes from
     * "_giftGiveName". DaoDao and the room listener get identical arguments, DaoDao first.
     */
    public static void onMemberSpreadFlowers(int errorCode, String jsonResult) {
        try {
            JSONObject retJsonObj = new JSONObject(jsonResult);
            int giverId = retJsonObj.getInt("_giftGiverID");
            String giverName = retJsonObj.getString("_giftGiveName");
            int giftId = retJsonObj.getInt("_giftID");
            int number = retJsonObj.getInt("_giftNum");
            int state = retJsonObj.getInt("_state");
            String postscript = retJsonObj.getString("_postscript");
            long sessionId = JsonHelper.parseTime(retJsonObj, "_spreadGiftID");
            int spreadType = retJsonObj.optInt("_spreadType");

            sIDaoDaoResponse.onSpreadFlowers(errorCode, giverId, giverName, giftId,
                    postscript, sessionId, number, state, spreadType);
            sIRoomStateResponse.onSpreadFlowers(errorCode, giverId, giverName, giftId,
                    postscript, sessionId, number, state, spreadType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_state" is forwarded as the total count inside SpreadGiftState; the other fields are
     * optional.
     */
    public static void onMemberSpreadGiftEnd(int errCode, String jsonResult) {
        try {
            JSONObject retJsonObj = new JSONObject(jsonResult);
            int userId = retJsonObj.optInt("_spreadUserID");
            String userName = retJsonObj.optString("_spreadUserName");
            String postscript = retJsonObj.optString("_postscript");
            long sessionId = retJsonObj.optLong("_giftSessionID");
            int totalCount = retJsonObj.optInt("_state");

            if (sIDaoDaoResponse != null) {
                sIDaoDaoResponse.onSpreadGiftEnd(errCode, new SpreadGiftState(
                        userId, userName, postscript, sessionId, totalCount));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first. Connection fields are optional, but "_list" is required, so a
     * body without it sends no start event. Each colour entry's "cfg" becomes the initial colour,
     * -1 when absent.
     */
    public static void onMemberStartGraffiti(int err, String body) {
        removeResponsIfNeed("onMemberStartGraffiti");

        try {
            JSONObject jsonObj = new JSONObject(body);
            int roomId = jsonObj.optInt("_roomID");
            String tdsIP = jsonObj.optString("_tdsIP");
            int tdsPort = jsonObj.optInt("_tdsPort");
            String channelID = jsonObj.optString("_channel");
            int reason = jsonObj.optInt("_reason");
            List<ScrawlColorModel> scrawlColors = new ArrayList<>();
            JSONArray array = jsonObj.getJSONArray("_list");
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); ++i) {
                    ScrawlColorModel scrawlColor = new ScrawlColorModel();
                    scrawlColor.setSeatId(array.getJSONObject(i).optInt("seat"));
                    scrawlColor.setColor(array.getJSONObject(i).optInt("colour"));

                    scrawlColor.setInitColor(array.getJSONObject(i).optInt("cfg", -1));
                    scrawlColors.add(scrawlColor);
                }
            }

            ScrawlStartModel scrawlStart = new ScrawlStartModel(roomId, tdsIP, tdsPort, channelID, scrawlColors);
            scrawlStart.setReason(reason);

            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onStartGraffiti(err, scrawlStart);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first; "_userID" is required and the manager fields are optional.
     */
    public static void onMemberStartSolo(int err, String body) {
        removeResponsIfNeed("onMemberStartSolo");

        try {
            JSONObject jsonObj = new JSONObject(body);
            int siteId = jsonObj.getInt("_userID");
            int adminId = jsonObj.optInt("_managerID");
            String adminName = jsonObj.optString("_managerName");

            sIRoomStateResponse.onMemberStartSolo(siteId, adminId, adminName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Room id and reason are optional; the listener is skipped when the field is null.
     */
    public static void onMemberStopGraffiti(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int roomId = jsonObj.optInt("_roomID");
            int reason = jsonObj.optInt("_reason");

            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onStopGraffiti(err, roomId, reason);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A body without integer "_userID" is dropped.
     */
    public static void onMemberStopSolo(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int siteId = jsonObj.getInt("_userID");

            sIRoomStateResponse.onMemberStopSolo(siteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps user id to support count from "uid" and "ssn"; a repeated user keeps the later count.
     */
    public static void onMemberSupportSpeaker(int err, String body) {
        SparseIntArray supportList = new SparseIntArray();
        try {
            JSONObject jsonObj = new JSONObject(body);
            boolean isReconnect = jsonObj.optInt("_isReconnect", 0) == 1;
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject userJson = array.getJSONObject(i);
                int userId = userJson.getInt("uid");
                int supportCount = userJson.getInt("ssn");
                supportList.put(userId, supportCount);
            }

            sIRoomStateResponse.onSupportSpeaker(isReconnect, supportList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body, then forwards the content with the result code.
     */
    public static void onMemberTips(int result, String jsonStr) {
        LogUtil.debug("onMemberTips: result  : " + result + "     json : " + jsonStr);
        try {
            JSONObject object = new JSONObject(jsonStr);
            String content = object.optString("_content");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onMemberTips(result, content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the unparsed code and body in CoupleTieInfo.
     */
    public static void onMemberTransferRoom(int err, String body) {
        sIRoomStateResponse.onTransferRoom(new CoupleTieInfo(err, body));
    }

    /**
     * A body without "_userID" is dropped.
     */
    public static void onMemberUnApplyCancelForbidSpeak(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userID");

            sIRoomStateResponse.onUnApplyCancelForbidSpeak(userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first. The room listener gets the operator name; the video listener gets
     * only ids and the operation type.
     */
    public static void onMemberVideoInvite(int err, String body) {
        removeResponsIfNeed("onMemberVideoInvite");

        try {
            VideoManager.logVideo("onMemberVideoInvite, result = " + err + ", json = " + body);
            JSONObject retJsonObj = new JSONObject(body);
            int roomId = retJsonObj.getInt("_roomID");
            int memberId = retJsonObj.getInt("_peerID");
            int opType = retJsonObj.getInt("_opType");
            int operatorId = retJsonObj.optInt("_managerID");
            String operatorName = retJsonObj.optString("_managerName");

            sIRoomStateResponse.onVideoInvite(roomId, memberId, opType, operatorId, operatorName);
            sIVideoResponse.onVideoStateChanged(roomId, memberId, opType, operatorId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same display rule as the screen-video handler, but here "uid" is optional (0 when absent)
     * and each member also gets its "ssrc". Video listener first, room listener second, same list
     * object.
     */
    public static void onMemberVideoStateChange(int err, String body) {
        removeResponsIfNeed("onMemberVideoStateChange");

        try {
            JSONObject retJsonObj = new JSONObject(body);
            boolean isReconnect = retJsonObj.optInt("_isReconnect", 0) == 1;
            int roomId = retJsonObj.getInt("_roomID");
            int opType = retJsonObj.getInt("_opType");
            JSONArray memberArray = retJsonObj.getJSONArray("_list");
            List<VideoMember> list = new ArrayList<>();
            for (int i = 0; i < memberArray.length(); i++) {
                JSONObject memberJson = memberArray.getJSONObject(i);
                VideoMember video = new VideoMember();
                video.setUserId(memberJson.optInt("uid"));
                video.setOpen(opType == 1);
                video.setSsrc(memberJson.optInt("ssrc"));
                video.setDisplay(memberJson.optInt("isDisplay") == 1);
                if (!isReconnect && !video.isDisplay()) {
                    video.setDisplay(true);
                }
                list.add(video);
            }

            sIVideoResponse.onMembersUpdated(roomId, list, isReconnect);
            sIRoomStateResponse.onVideoStateChanged(roomId, list, isReconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The audit result goes with an AllRoomMsg whose send time is 0, since this notice carries
     * none.
     */
    public static void onNotifyAllRoomMsgsAudit(int err, String body) {
        try {
            JSONObject object = new JSONObject(body);
            int seqID = object.optInt("_seqID");
            int userID = object.optInt("_userID");
            int roomID = object.optInt("_roomID");
            String content = object.optString("_content");
            int auditResult = object.optInt("_auditResult");

            AllRoomMsg allRoomMsg = new AllRoomMsg(content, userID, roomID, 0L, seqID, 0);
            sIRoomStateResponse.onAllRoomMsgAudit(allRoomMsg, auditResult);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyChangeRoom(int errCode, String jsonBody) {
    }

    /**
     * "_sendDT" is forwarded as the duration and "_roomType" as the type; all fields are optional.
     */
    public static void onNotifyChatroomOpen(int err, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int roomId = json.optInt("_roomID");
            int duration = json.optInt("_sendDT");
            int type = json.optInt("_roomType");
            String name = json.optString("_roomName");

            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onChatroomOpen(err, roomId, type, duration, name);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the tracking list to the full set of names on each disconnect; clearing first means
     * repeated disconnects do not stack duplicate names. The listener is told after the list is
     * ready.
     */
    public static void onNotifyDisconnectChatroom(int err, String body) {
        List<String> responseFuncs = sResponseFuncList;
        responseFuncs.clear();
        responseFuncs.addAll(Arrays.asList(RESPONSE_FUNC_LIST));
        sIRoomStateResponse.onDisconnect();
    }

    /**
     * "_inviteID" is forwarded as the position id.
     */
    public static void onNotifyInviteChgSeat(int err, String body) {
        try {
            JSONObject object = new JSONObject(body);
            int posId = object.optInt("_inviteID");
            sIRoomStateResponse.onInviteChangeSeat(err, posId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the unparsed code and body in CoupleTieInfo.
     */
    public static void onNotifyJoinChatroom(int errorCode, String jsonResult) {
        sIRoomStateResponse.onNotifyJoinChatroom(new CoupleTieInfo(errorCode, jsonResult));
    }

    /**
     * The room id is passed as both of the first two constructor arguments; "_roomType" is
     * forwarded as the private flag.
     */
    public static void onNotifyRecommendRoomID(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int roomId = jsonObj.optInt("_roomID");
            int onlineNum = jsonObj.optInt("_currUsers");
            String roomName = jsonObj.optString("_roomName");
            String tagName = jsonObj.optString("_tagName");
            String tagColor = jsonObj.optString("_tagColour");
            int tagType = jsonObj.optInt("_tagType");
            String topic = jsonObj.optString("_topic");
            int isRestricted = jsonObj.optInt("_isRestricted");
            int isPrivate = jsonObj.optInt("_roomType");
            RoomRecommend recommend = new RoomRecommend(roomId, roomId,
                    onlineNum, roomName, tagName, tagColor,
                    tagType, topic, isRestricted, isPrivate);
            sIRoomCommonResponse.onRecommendRoom(err, recommend);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds the speaker list after a reconnect from the required "_speakerList" array.
     */
    public static void onNotifyReconnectChatroom(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            String roomName = jsonObj.optString("_roomName");
            int roomType = jsonObj.optInt("_roomType");

            List<MemberInfo> speakerList = new LinkedList<>();
            JSONArray array = jsonObj.getJSONArray("_speakerList");
            // "_speakerList" is required: if it is missing, getJSONArray throws a JSONException,
            // which is caught, and the notice is dropped.
            for (int i = 0; i < array.length(); ++i) {
                JSONObject userJson = array.optJSONObject(i);
                int canSpeak = userJson.optInt("_forbidSpeak");
                int addTime = userJson.optInt("_joinDT");
                int siteId = userJson.optInt("_userId");
                String userName = userJson.optString("_userName", "");
                int seatPos = userJson.optInt("_userSeat");

                MemberInfo speaker = new MemberInfo();
                // When the manager already knows this user, the speaker starts as a copy of the
                // stored MemberInfo, so fields absent from this notice carry over; the five fields
                // below then overwrite the copy.
                MemberInfo tmpInfo = ChatRoomManager.getInstance().getMember(siteId);
                if (tmpInfo != null) {
                    speaker = new MemberInfo(tmpInfo);
                }

                speaker.setUserName(userName);
                speaker.setUserId(siteId);
                speaker.setUserSeat(seatPos);
                speaker.setJoinTime(addTime);
                speaker.setForbidSpeak(canSpeak);
                speakerList.add(speaker);
            }

            sIRoomStateResponse.onReconnect(roomName, roomType, speakerList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every optional field gets a default, and -1 marks absent for several of them. The praise
     * fields go to the room listener in one model; text power goes to DaoDao only when both values
     * are present; an enter limit other than 0 or -1 is also broadcast through MessageProxy.
     */
    public static void onNotifySettingChg(int err, String body) {
        try {
            LogUtil.info("ChatRoomResponse", body.toString());
            JSONObject jsonObj = new JSONObject(body);
            int background = jsonObj.optInt("_background", -1);
            int giftId = jsonObj.optInt("_praiseGiftID", -1);
            int giftCount = jsonObj.optInt("_praiseGiftCnt", -1);
            int powerEnable = jsonObj.optInt("_textPower", 0);
            int powerTimes = jsonObj.optInt("_textTime", -1);
            int onceGiftCnt = jsonObj.optInt("_onceGiftCnt", 1);
            int adminId = jsonObj.optInt("_managerID", -1);
            int praiseUserID = jsonObj.optInt("_praiseUserID", 0); // 对谁点赞

            int enterLimit = jsonObj.optInt("_enterLimitType", -1);
            int reason = jsonObj.optInt("_reason", 1);

            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (enterLimit != -1) {
                room.setEnterLimitType(enterLimit);
            }

            String praiseUserName = jsonObj.optString("_praiseUserName");
            int praiseGiveGiftUserID = jsonObj.optInt("_praiseGiveGiftUserID", 0);
            PraiseGiftCntModel praiseGiftCntModel = new PraiseGiftCntModel(giftId, giftCount, onceGiftCnt, praiseGiveGiftUserID, praiseUserID);
            praiseGiftCntModel.setRemark(praiseUserName);

            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSettingNotify(err, background, adminId, praiseGiftCntModel, reason);
            }

            // "_textPower" defaults to 0 rather than -1, so in practice only a missing "_textTime"
            // skips this call. Example: _textTime missing gives -1 and no DaoDao call.
            if (powerTimes != -1 && powerEnable != -1) {
                if (sIDaoDaoResponse != null) {
                    sIDaoDaoResponse.onTextPowerChanged(err, powerTimes, powerEnable);
                }
            }

            // The limit is broadcast only when it was sent and is not 0: 3 is broadcast, 0 and a
            // missing value are not.
            if (enterLimit != 0 && enterLimit != -1) {
                MessageProxy.sendMessage(40120117, enterLimit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_isDeduct" equal to 1 means paid; any other value means not paid.
     */
    public static void onPayAudioRecord(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            boolean isPayed = jsonObj.getInt("_isDeduct") == 1;
            sIRoomRecordResponse.onPayRecord(isPayed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as onMdsAliveDelay, but routed to the PCS callback.
     */
    public static void onPcsAliveDelay(int err, String body) {
        try {
            int delay = new JSONObject(body).optInt("_delay");
            sIRoomStateResponse.onPcsAliveDelay(err, delay);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards without reading the arguments.
     */
    public static void onPlayAudioEnd(int err, String body) {
        sIRoomRecordResponse.onPlayEnd();
    }

    /**
     * Only type 1 collects results, as user id to number pairs; any other type sends a null map. A
     * type 1 notice with no usable entries is downgraded to type 0 but still sends an empty map,
     * not null.
     */
    public static void onPlayDiceGame(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int type = jsonObj.getInt("_type");
            SparseIntArray diceResult = null;
            if (type == 1) {
                diceResult = new SparseIntArray();
                JSONArray array = jsonObj.getJSONArray("_diceGameInfo");
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        JSONObject userJson = array.getJSONObject(i);
                        if (userJson != null) {
                            diceResult.append(userJson.getInt("user_id"), userJson.getInt("number"));
                        }
                    }
                }

                if (diceResult.size() <= 0) {
                    type = 0;
                }
            }

            sIRoomStateResponse.onPlayDiceGame(diceResult, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body, then forwards peer, count, gold and "_beckonPerson" as the gift id in one
     * BeckonInfo.
     */
    public static void onQueryBeckonCnt(int result, String jsonStr) {
        LogUtil.info("onQueryBeckonCnt  ", "result :" + result + "  Json :" + jsonStr.toString());
        try {
            JSONObject object = new JSONObject(jsonStr);

            int peerId = object.optInt("_peerID");
            int beckonCount = object.optInt("_beckonCnt");
            int needWealth = object.optInt("_beckonGold");
            int giftId = object.optInt("_beckonPerson");

            if (sIRoomCommonResponse != null) {
                sIRoomCommonResponse.onQueryBeckonCount(result, new BeckonInfo(peerId, beckonCount, needWealth, giftId));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four keys are required.
     */
    public static void onQueryChallengeInfo(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_beQueryedID");
            int win = jsonObj.getInt("_winNum");
            int draw = jsonObj.getInt("_drawNum");
            int lost = jsonObj.getInt("_loseNum");

            sIRoomChallengeResponse.onHostScoreUpdated(err, userId, win, draw, lost);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects tag id and name pairs; a missing or empty "_list" sends an empty list. "_count" and
     * "_userID" are read but not forwarded.
     */
    public static void onQueryChatroomTagPower(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int count = jsonObj.optInt("_count");
            int userId = jsonObj.optInt("_userID");
            JSONArray array = jsonObj.optJSONArray("_list");
            List<LabelItem> labelItems = new ArrayList<>();
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    JSONObject json = array.getJSONObject(i);
                    if (json != null) {
                        int id = json.optInt("_tagID");
                        String name = json.optString("_tagName");
                        labelItems.add(new LabelItem(id, name));
                    }
                }
            }

            if (sIRoomCommonResponse != null) {
                sIRoomCommonResponse.onQueryTagPower(err, labelItems);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is parsed only on success; any other code sends an empty MemberInfo with the error.
     */
    public static void onQueryMagicInfo(int err, String body) {
        try {
            MemberInfo memberInfo = new MemberInfo();
            if (err == 0) {
                JSONObject jsonObj = new JSONObject(body);
                memberInfo.setUserId(jsonObj.getInt("_beQueryID"));
                memberInfo.setMagicCount(jsonObj.getInt("_magicCnt"));
                memberInfo.setBeMagicedCount(jsonObj.getInt("_beMagicedCnt"));
            }

            sIRoomStateResponse.onQueryMagicInfo(err, memberInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Queried id, coin count and type are all required.
     */
    public static void onQueryRoomCoin(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int queryId = jsonObj.getInt("_beQueryedID");
            int cash = jsonObj.getInt("_roomCoin");
            int opType = jsonObj.getInt("_type");
            sIRoomStateResponse.onQueryRoomCoin(queryId, cash, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the raw result first. Room id, name, open flag, open duration, avatar state, intro and
     * area are required; the counts and dates are optional.
     */
    public static void onQueryRoomPropertyInfo(int errorCode, String jsonResult) {
        try {
            RoomListManager.logError("onQueryRoomPropertyInfo--------result::" + errorCode + "    json::" + jsonResult);

            RoomSubscriber subscriber = new RoomSubscriber();
            JSONObject retJsonObj = new JSONObject(jsonResult);
            subscriber.setRoomId(retJsonObj.getInt("_roomID"));
            subscriber.setRoomName(retJsonObj.getString("_roomName"));
            subscriber.setOpen(retJsonObj.getInt("_isOpen") == 1 ? true : false);
            subscriber.setCreateSeconds(retJsonObj.getInt("_openDur"));
            subscriber.setRoomAvatarState(retJsonObj.getInt("_roomAvatarState"));
            subscriber.setIntro(retJsonObj.getString("_roomIntro"));
            subscriber.setArea(retJsonObj.getString("_area"));
            subscriber.setLikeNum(retJsonObj.optInt("_praiseNum"));
            subscriber.setRoomCoinCount(retJsonObj.optInt("_consumeNum"));
            subscriber.setMaxUserNum(retJsonObj.optInt("_maxOnlineNum"));
            subscriber.setMaxOnlineDT(retJsonObj.optInt("_maxOnlineDT"));
            subscriber.setHeatNum(retJsonObj.optInt("_maxHeatValue"));
            subscriber.setMaxHeatDT(retJsonObj.optInt("_maxHeatDT"));
            subscriber.setRecentlyViewTime(retJsonObj.optInt("_lastOpenDT"));

            sIRoomCommonResponse.onQueryRoomProperty(errorCode, subscriber);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sums "gift_cnt" over both arrays. Example: receive counts 3 and 4 give 7 received; an empty
     * give list gives 0 sent. Both arrays are required.
     */
    public static void onQueryUserGiftInfo(int err, String body) {
        try {
            MemberInfo memberInfo = new MemberInfo();
            JSONObject jsonObj = new JSONObject(body);
            JSONArray rcvArray = jsonObj.getJSONArray("_receiveList");
            JSONArray giveArray = jsonObj.getJSONArray("_giveList");

            memberInfo.setUserId(jsonObj.getInt("_beQueryID"));

            int gettedCount = 0;
            if (rcvArray != null) {
                for (int i = 0; i < rcvArray.length(); i++) {
                    JSONObject tmpJsonObj = rcvArray.getJSONObject(i);
                    int giftCount = tmpJsonObj.getInt("gift_cnt");
                    gettedCount += giftCount;
                }
            }
            memberInfo.setReceiveGiftNumber(gettedCount);

            int sendCount = 0;
            if (giveArray != null) {
                for (int i = 0; i < giveArray.length(); i++) {
                    JSONObject tmpJsonObj = giveArray.getJSONObject(i);
                    int giftCount = tmpJsonObj.getInt("gift_cnt");
                    sendCount += giftCount;
                }
            }
            memberInfo.setGiveGiftNumber(sendCount);

            sIRoomStateResponse.onQueryUserGiftInfo(err, memberInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes the shared list itself and clears it right after the call returns, so a listener that
     * keeps the reference will find it empty; it must copy the names during the call.
     */
    public static void onReconnectChatroomSyncFinish(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int roomId = jsonObj.optInt("_roomID");
            int userId = jsonObj.optInt("_userID");
            sIRoomStateResponse.onReconnectSyncFinish(roomId, userId, sResponseFuncList);
            sResponseFuncList.clear();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts every synced message; null entries from optJSONObject are skipped. A single
     * malformed entry throws JSONException out of jsonToMessage, which drops the whole batch. An
     * absent or empty list sends nothing.
     */
    public static void onReconnectSyncMsg(int errorCode, String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            JSONArray messages = jsonObject.optJSONArray("_list");
            if (messages != null && messages.length() > 0) {
                int count = messages.length();
                List<ParcelableItem> messageList = new ArrayList<>(count);
                for (int i = 0; i < count; i++) {
                    JSONObject itemJson = messages.optJSONObject(i);
                    ParcelableItem message = jsonToMessage(itemJson);
                    if (message != null) {
                        messageList.add(message);
                    }
                }

                sIDaoDaoResponse.onSyncMessages(messageList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onRoomCoinNotifyID(int errCode, String jsonBody) {
        sIRoomStateResponse.onRoomCoinNotify(errCode);
    }

    /**
     * A body without "_state" is dropped.
     */
    public static void onRoomRecordState(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int status = jsonObj.getInt("_state");
            sIRoomRecordResponse.onRecordState(status);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved settings are read from a JSON string in "_setting", and the user id is the current
     * master id, not a value from the body.
     */
    public static void onSaveChatRoomSetting(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = MasterManager.getMasterId();
            JSONObject settingInfo = new JSONObject(jsonObj.getString("_setting"));
            RoomInfo roomInfo = new RoomInfo();
            roomInfo.setRoomName(settingInfo.optString("rn"));
            roomInfo.setRoomIntro(settingInfo.optString("ri"));
            roomInfo.setTopicType(settingInfo.optInt("rtt"));
            roomInfo.setChargeSetting(settingInfo.optInt("rcs"));
            roomInfo.setRoomAvatarToken(settingInfo.optInt("tk"));

            sIRoomCommonResponse.onSaveSetting(err, userId, roomInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards room and user ids, both optional.
     */
    public static void onSelfAccompanyApproach(int result, String jsonStr) {

        try {
            JSONObject object = new JSONObject(jsonStr);
            int roomId = object.optInt("_roomID");
            int userId = object.optInt("_userID");

            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onPopularityUpdated(result, roomId, userId);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onSelfApplyCancelForbid(int err, String body) {
        sIRoomStateResponse.onSelfApplyCancelForbid(err);
    }

    /**
     * "_opType" defaults to 0.
     */
    public static void onSelfAudioMix(int errCode, String jsonBody) {
        try {
            JSONObject json = new JSONObject(jsonBody);
            int opType = json.optInt("_opType");
            sIRoomStateResponse.onSelfAudioMix(errCode, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields and listener order as onMemberChallengeResult, except that "_giftList" is
     * required for every result code, and the challenge listener also gets the error code.
     */
    public static void onSelfChallengeResponse(int err, String body) {
        List<GiftCountEntry> giftList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(body);
            long challengeId = JsonHelper.parseTime(jsonObj, "_challengeID");
            int result = jsonObj.getInt("_challengeResult");
            int winId = jsonObj.getInt("_winner");
            String winName = jsonObj.getString("_winnerName");
            int winOp = jsonObj.getInt("_winnerOpt");
            int looseId = jsonObj.getInt("_loser");
            String looseName = jsonObj.getString("_loserName");
            int looseOp = jsonObj.getInt("_loserOpt");
            int gold = jsonObj.getInt("_goldValue");
            JSONArray giftListArray = jsonObj.getJSONArray("_giftList");
            for (int i = 0; i < giftListArray.length(); ++i) {
                JSONObject giftJsonObj = giftListArray.getJSONObject(i);
                int giftId = giftJsonObj.getInt("gid");
                int giftCount = giftJsonObj.getInt("gcnt");
                giftList.add(new GiftCountEntry(giftId, giftCount));
            }

            sIRoomChallengeResponse.onChallengeResponse(err, challengeId, result, winId,
                    winName, winOp, looseId, looseName, looseOp, gold, giftList);
            sIDaoDaoResponse.onChallengeResult(challengeId, result, winId,
                    winName, winOp, looseId, looseName, looseOp, gold, giftList);

            // Same state rule as the member-side result: 3 and 4 for winner and loser, 5 for both
            // when the result is 3.
            SparseIntArray challengeStateList = new SparseIntArray(2);
            if (result != 3) {
                challengeStateList.put(winId, 3);
                challengeStateList.put(looseId, 4);
            } else {
                challengeStateList.put(winId, 5);
                challengeStateList.put(looseId, 5);
            }
            sIRoomStateResponse.onChallengeStateChanged(challengeStateList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A body without "_tips" is dropped.
     */
    public static void onSelfChangeChatRoomTips(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            String tips = jsonObj.getString("_tips");
            sIRoomStateResponse.onSelfChangeTips(err, tips);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Seat is required. Only the result codes 45 and 46 read queue details from "_reserved", a
     * JSON string with order id and count; every other code sends 0 for both. Example:
     * {"order_id":2,"order_cnt":5} gives position 2 and count 5.
     */
    public static void onSelfChangeSeatState(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int seat = jsonObj.getInt("_userSeat");
            int cntInCurPos = 0;
            int posId = 0;

            if (err == 45
                    || err == 46) {
                String reserved = jsonObj.getString("_reserved");
                if (!TextUtils.isEmpty(reserved)) {
                    JSONObject resJson = new JSONObject(reserved);
                    posId = resJson.getInt("order_id");
                    cntInCurPos = resJson.getInt("order_cnt");
                }
            }

            sIRoomStateResponse.onSelfChangeSeatState(err, seat, posId, cntInCurPos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_reason" is forwarded as the site id and "_praiseCnt" as the count.
     */
    public static void onSelfChatroomPraise(int errCode, String jsonBody) {
        try {
            JSONObject json = new JSONObject(jsonBody);
            int siteId = json.optInt("_reason");
            int count = json.optInt("_praiseCnt");
            sIRoomCommonResponse.onPraise(errCode, siteId, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is parsed only on success; otherwise the listener gets zeros for room, user and
     * report type.
     */
    public static void onSelfChatroomReport(int errCode, String jsonBody) {
        int roomId = 0;
        int subId = 0;
        int type = 0;

        try {
            if (errCode == 0) {
                JSONObject json = new JSONObject(jsonBody);
                roomId = json.getInt("_roomID");
                subId = json.getInt("_userID");
                type = json.getInt("_reportType");
            }

            sIRoomCommonResponse.onReport(errCode, roomId, subId, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_opType" is required.
     */
    public static void onSelfChatroomShake(int errCode, String jsonBody) {
        try {
            JSONObject json = new JSONObject(jsonBody);
            int opType = json.getInt("_opType");
            sIRoomStateResponse.onSelfShake(errCode, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the result and operation type to the room-switch callback.
     */
    public static void onSelfDealChangeRoom(int result, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int opType = jsonObject.optInt("_opType");
            sIOwnerSwitchResponse.onSwitchRoom(result, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps the unparsed code and body in CoupleTieInfo.
     */
    public static void onSelfDealTransfer(int err, String body) {
        sIRoomStateResponse.onSelfDealTransfer(new CoupleTieInfo(err, body));
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onSelfExitChatRoom(int err, String body) {
        sIRoomStateResponse.onSelfExit(err);
    }

    /**
     * Forbidden id and operation type are required; duration defaults to 0.
     */
    public static void onSelfForbidSpeak(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int siteId = jsonObj.getInt("_forbidedID");
            int opType = jsonObj.getInt("_opType");
            int timeout = jsonObj.optInt("_duration");

            sIRoomStateResponse.onSelfForbidSpeak(err, siteId, opType, timeout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success each entry goes through jsonToMemberInfo and bad entries are skipped. Member
     * type, operation type and the finished flag are required. On failure the listener gets an
     * empty list with zeros and false.
     */
    public static void onSelfGetMemberList(int errorCode, String jsonResult) {
        try {
            List<MemberInfo> list = new ArrayList<>();
            if (errorCode == 0) {
                JSONObject retJsonObj = new JSONObject(jsonResult);
                JSONArray array = retJsonObj.getJSONArray("_mapMemberInfo");
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        MemberInfo item = jsonToMemberInfo(array.getJSONObject(i));
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }

                int type = retJsonObj.getInt("_memberType");
                int ender = retJsonObj.getInt("_opType");
                boolean islast = retJsonObj.getInt("_finished") == 1 ? true : false;
                sIRoomStateResponse.onGetMemberList(errorCode, list, type, ender, islast);
            } else {
                sIRoomStateResponse.onGetMemberList(errorCode, list, 0, 0, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads user id and like count per entry. On a parse failure the room listener is called
     * directly with code 1 and an empty RoomLikeModel, so the caller always gets an answer.
     */
    public static void onSelfGetRoomPraiseList(int errCode, String jsonBody) {
        try {
            JSONObject json = new JSONObject(jsonBody);
            int lastSite = json.optInt("_lastUserID");
            boolean isLast = json.optInt("_isFinish") == 1;
            JSONArray array = json.getJSONArray("_list");
            List<MemberInfo> list = new ArrayList<>();
            for (int i = 0; i < array.length(); ++i) {
                JSONObject itemJson = array.getJSONObject(i);
                MemberInfo item = new MemberInfo();
                item.setUserId(itemJson.getInt("uid"));
                item.setLikeCount(itemJson.getInt("cnt"));
                list.add(item);
            }

            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onGetPraiseList(errCode, new RoomLikeModel(lastSite, isLast, list));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ChatRoomResponse.sIRoomStateResponse.onGetPraiseList(1, new RoomLikeModel());
        }
    }

    /**
     * Forwards the result, duration, peer and room id to the room-switch callback.
     */
    public static void onSelfInviteChangeRoom(int result, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int peerId = object.optInt("_peerID");
            int leavedDuration = object.optInt("_duration");
            int roomId = object.optInt("_roomID");
            int userId = object.optInt("_userID");
            sIOwnerSwitchResponse.onSwitchResult(result, leavedDuration, peerId, roomId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "peerID" without a leading underscore, unlike the other keys in this class.
     */
    public static void onSelfInviteChgSeat(int err, String body) {
        try {
            JSONObject object = new JSONObject(body);
            int siteId = object.optInt("peerID");
            sIRoomStateResponse.onSelfInviteChangeSeat(err, siteId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Room id and forbid timeout are required on both paths. Success needs the full room
     * description and builds the seated members with jsonToMemberInfo; failure sends only room id,
     * room type and timeout. An exception is also logged as fatal.
     */
    public static void onSelfJoinChatRoom(int errorCode, String jsonResult) {
        LogUtil.print("onSelfJoinChatRoom result = " + errorCode + ", json = " + jsonResult);
        try {
            JoinRoomResponseParam responseParam = null;
            JSONObject retJsonObj = new JSONObject(jsonResult);
            int roomId = retJsonObj.getInt("_roomId");
            int leftTime = retJsonObj.getInt("_forbidTimeout");
            if (errorCode == 0) {
                String roomName = retJsonObj.getString("_chatRoomName");
                int ownerId = retJsonObj.getInt("_ownerUserId");
                int onlineNumber = retJsonObj.getInt("_memberNum");
                String welcomeTips = retJsonObj.optString("_tips");
                int attribute = retJsonObj.getInt("_roomType");
                int seatNum = retJsonObj.getInt("_seatsNum");
                int maxPraiseCount = retJsonObj.getInt("_przcnt");
                int autoSeat = retJsonObj.optInt("_autoSeat", 0);

                List<MemberInfo> list = new ArrayList<>();
                JSONArray array = retJsonObj.getJSONArray("_mapSeatMemberInfo");
                if (array != null) {
                    for (int i = 0; i < array.length(); ++i) {
                        MemberInfo item = jsonToMemberInfo(array.getJSONObject(i));
                        if (item != null) {
                            list.add(item);
                        }
                    }
                }
                responseParam = new JoinRoomResponseParam(
                        roomId, roomName, ownerId, onlineNumber,
                        welcomeTips, list, attribute, seatNum, maxPraiseCount, leftTime);

                responseParam.setAutoSeat(autoSeat);

                sIRoomStateResponse.onSelfJoin(errorCode, responseParam);
            } else {
                responseParam = new JoinRoomResponseParam();
                responseParam.setRoomId(roomId);
                responseParam.setRoomType(retJsonObj.optInt("_roomType"));
                responseParam.setForbidTimeout(leftTime);
                sIRoomStateResponse.onSelfJoin(errorCode, responseParam);
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtil.fatal("onSelfJoinChatRoom Exception: " + e.toString());
        }
    }

    /**
     * Logs the body to the room log, then forwards the required "_memberID".
     */
    public static void onSelfKickMemberToListen(int result, String jsonStr) {
        try {
            ChatRoomManager2.logRoom("onSelfKickMemberToListen  result : " + result + "   json : " + jsonStr);
            JSONObject object = new JSONObject(jsonStr);
            int userId = object.getInt("_memberID");
            sIRoomStateResponse.onSelfKickToListen(result, userId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The listener is skipped when the field is null.
     */
    public static void onSelfKickOut(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userId");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSelfKickOut(err, userId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfLockSeat(int err, String body) {
        // 锁座参数含密码，不写入日志
        LogUtil.debug("onSelfLockSeat: result  " + err);
        try {
            JSONObject jsonObj = new JSONObject(body);
            // Seat and lock type default to -1. The lock parameter string, when present, is JSON
            // with an optional user id and password, parsed the same way as in onMemberLockSeat.
            int seat = jsonObj.optInt("_seatNum", -1);
            int type = jsonObj.optInt("_lockType", -1);
            String lockParam = jsonObj.optString("_lockParam");
            int userId = -1;
            String password = null;
            if (!TextUtils.isEmpty(lockParam)) {
                JSONObject lockParamJson = new JSONObject(lockParam);
                userId = lockParamJson.optInt("uid", -1);
                password = lockParamJson.optString("passwd", null);
            }

            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                // The SeatLock is created only when a listener is present.
                SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(type, userId, password);
                listener.onSelfLockSeat(err, seat, seatLock);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All three ids are required.
     */
    public static void onSelfOperateSpeakOrder(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int roomId = jsonObj.getInt("_roomID");
            int memberId = jsonObj.getInt("_memberID");
            int opType = jsonObj.getInt("_opType");
            sIRoomStateResponse.onSelfOperateSpeakOrder(err, roomId, memberId, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body, then forwards the picture URL with room and user ids.
     */
    public static void onSelfPictureFight(int result, String jsonStr) {
        LogUtil.debug("onSelfPictureFight resutl :" + result + "   json :" + jsonStr);

        try {
            JSONObject object = new JSONObject(jsonStr);
            String picUrl = object.optString("_picUrl");
            int roomID = object.optInt("_roomID");
            int userID = object.optInt("_userID");


            if (sIAccompanyResponse != null) {
                sIAccompanyResponse.onBackgroundSettingResult(result, picUrl, roomID, userID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_type" is required.
     */
    public static void onSelfPlayDiceGame(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int type = jsonObj.getInt("_type");
            sIRoomStateResponse.onSelfPlayDiceGame(err, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Collects "user_id" from each entry in order; one bad entry drops the list.
     */
    public static void onSelfQuerySpeakOrderList(int err, String body) {
        try {
            List<Integer> list = new ArrayList<>();
            JSONObject json = new JSONObject(body);
            JSONArray array = json.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                int siteId = array.getJSONObject(i).getInt("user_id");
                list.add(siteId);
            }

            sIRoomStateResponse.onSpeakOrderList(err, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_count" is required.
     */
    public static void onSelfQuerySpeakOrderListSize(int err, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int count = json.getInt("_count");
            sIRoomStateResponse.onSpeakOrderListSize(err, count);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_count" is forwarded as the third, reserved argument.
     */
    public static void onSelfReceiveBeckonGift(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int productId = jsonObj.optInt("_productID");
            int reserved = jsonObj.optInt("_count");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSelfReceiveBeckonGift(err, productId, reserved);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onSelfRequireAudioRecord(int err, String body) {
        sIRoomRecordResponse.onRequireRecord(err);
    }

    /**
     * The room listener is told only on success, while the video listener always gets the result
     * with the timeout, -1 when absent.
     */
    public static void onSelfScreenVideoInvite(int err, String body) {
        try {
            JSONObject jsonObject = new JSONObject(body);
            int siteId = jsonObject.getInt("_userID");
            int roomId = jsonObject.getInt("_roomID");
            int peerId = jsonObject.getInt("_peerID");
            int opType = jsonObject.getInt("_opType");
            int operatorId = jsonObject.optInt("_managerID");
            String operatorName = jsonObject.optString("_managerName");
            int timeout = jsonObject.optInt("_duration", -1);

            if (err == 0) {
                sIRoomStateResponse.onScreenVideoInvite(roomId, peerId, opType, operatorId, operatorName);
            }

            sIVideoResponse.onVideoRecordingEvent(err, roomId, siteId, peerId, opType, timeout);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is optional; the send time comes from the response.
     */
    public static void onSelfSendAllRoomMsgs(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            String content = jsonObj.optString("_content");
            int userId = jsonObj.optInt("_userID");
            int roomId = jsonObj.optInt("_roomID");
            long rspTime = jsonObj.optLong("_sendDT");
            int seq = jsonObj.optInt("_seqID");
            AllRoomMsg allRoomMsg = new AllRoomMsg(content, userId, roomId, rspTime, seq, 0);
            sIRoomStateResponse.onSelfSendAllRoomMsg(err, allRoomMsg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The challenge id is read through JsonHelper.parseTime and forwarded as the time stamp.
     */
    public static void onSelfSendChallenge(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            long timeStamp = JsonHelper.parseTime(jsonObj, "_challengeID");
            int gold = jsonObj.getInt("_goldValue");
            int type = jsonObj.getInt("_type");
            int peerId = jsonObj.getInt("_peerID");
            int opt = jsonObj.getInt("_opt");

            sIRoomChallengeResponse.onChallengeCancelled(err, timeStamp, gold, type, peerId, opt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sequence id and send date are forwarded so the sender can match the result with its pending
     * message.
     */
    public static void onSelfSendDaoDaoSMS(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int seq = jsonObj.getInt("_seqID");
            long timeStamp = JsonHelper.parseTime(jsonObj, "_sendDate");

            sIDaoDaoResponse.onSendMessageResult(err, seq, timeStamp);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body and forwards only the code; the body is not parsed.
     */
    public static void onSelfSendNotification(int err, String body) {
        try {
            ChatRoomManager2.logRoom("onSelfSendNotification   result : " + err + "   json : " + body);
            sIRoomStateResponse.onSelfSendNotification(err);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * User id and action type are required.
     */
    public static void onSelfSetAction(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int siteId = jsonObj.getInt("_userID");
            int actionType = jsonObj.getInt("_actionType");
            sIRoomStateResponse.onSelfSetAction(err, siteId, actionType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body; "_background" is required.
     */
    public static void onSelfSetBackground(int err, String body) {
        try {
            LogUtil.info("ChatRoomResponse", body.toString());
            JSONObject json = new JSONObject(body);
            int background = json.getInt("_background");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSelfSetBackground(err, background);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * User id and operation type are required.
     */
    public static void onSelfSetBlackList(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int userId = jsonObj.getInt("_userId");
            int opType = jsonObj.getInt("_opType");
            sIRoomStateResponse.onSelfSetBlackList(err, userId, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A missing "_expressionID" sends 0.
     */
    public static void onSelfSetDynamicExpression(int result, String jsonStr) {
        try {
            JSONObject object = new JSONObject(jsonStr);
            int expressionID = object.optInt("_expressionID");
            sIRoomStateResponse.onSelfSetDynamicExpression(result, expressionID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is parsed only on success; otherwise the listener gets zeros.
     */
    public static void onSelfSetEnterLimit(int err, String body) {
        int seatId = 0;
        int roomId = 0;
        int limitType = 0;
        try {
            if (err == 0) {
                JSONObject jsonObj = new JSONObject(body);
                seatId = jsonObj.getInt("_userID");
                roomId = jsonObj.getInt("_roomID");
                limitType = jsonObj.getInt("_limitType");
            }

            sIRoomStateResponse.onSelfSetEnterLimit(err, seatId, roomId, limitType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetGraffitiColour(int err, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int color = json.optInt("_colour");

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * "_manager" is forwarded as the member id.
     */
    public static void onSelfSetManager(int result, String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            int memberId = jsonObject.optInt("_manager");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSelfSetManager(result, memberId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body. The praise model's giver is the current master id, not a value from the body.
     */
    public static void onSelfSetPraiseCost(int result, String jsonString) {
        LogUtil.debug("onSelfSetPraiseCost  result " + result + "    json" + jsonString);

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int praiseGiftId = jsonObject.optInt("_praiseGiftID");
            int praiseCnt = jsonObject.optInt("_praiseGiftCnt");
            int duration = jsonObject.optInt("_duration");
            int onceGiftCnt = jsonObject.optInt("_onceGiftCnt");
            int praiseUserID = jsonObject.optInt("_praiseUserID");
            PraiseGiftCntModel praiseGiftCntModel = new PraiseGiftCntModel(praiseGiftId, praiseCnt, onceGiftCnt, MasterManager.getMasterId(), praiseUserID);
            sIRoomStateResponse.onSelfSetPraiseCost(result, duration, praiseGiftCntModel);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body, then forwards the expression id, result and range, all optional.
     */
    public static void onSelfSetRandomExpression(int result, String jsonString) {
        LogUtil.debug("onSelfSetRandomExpression  result " + result + "    json" + jsonString);

        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            int expressionID = jsonObject.optInt("_expressionID");
            int randomResult = jsonObject.optInt("_randomResult");
            int randomMin = jsonObject.optInt("_randomMin");
            int randomMax = jsonObject.optInt("_randomMax");
            sIRoomStateResponse.onSelfSetRandomExpression(result, expressionID, randomResult, randomMin, randomMax);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A state of 1 means subscribed; any other value, or a missing key, means not subscribed.
     */
    public static void onSelfSetSubsSpeakerOrderState(int err, String body) {
        try {
            JSONObject json = new JSONObject(body);
            int state = json.optInt("_state");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSelfSetSubsSpeakerOrderState(err, state == 1 ? true : false);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Times and enabled flag go to the DaoDao listener, defaulting to 0.
     */
    public static void onSelfSetTextTime(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int times = jsonObj.optInt("_textTime");
            int enabled = jsonObj.optInt("_textPower");
            sIDaoDaoResponse.onSetTextTime(err, times, enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body to the room log; operation type and duration are required.
     */
    public static void onSelfSetTimeLimitSpeakState(int err, String body) {
        ChatRoomManager2.logRoom("onSelfSetTimeLimitSpeakState result = " + err + ",json " + body);
        try {
            JSONObject jsonObj = new JSONObject(body);
            int opType = jsonObj.getInt("_opType");
            int leftTime = jsonObj.getInt("_duration");
            sIRoomStateResponse.onSelfSetTimeLimitSpeakState(err, opType, leftTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Strikes "onMemberShakeResponse" from the tracking list, not a name of its own, so after a
     * reconnect this own-response notice also counts as that tracked notice received.
     */
    public static void onSelfShakeResponse(int err, String body) {
        removeResponsIfNeed("onMemberShakeResponse");

        try {
            JSONObject jsonObj = new JSONObject(body);
            int opType = jsonObj.getInt("_opType");
            sIRoomStateResponse.onSelfShakeResponse(err, opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body, then forwards finger id and duration to the room listener.
     */
    public static void onSelfStartMagicFinger(int result, String jsonStr) {
        LogUtil.info("onSelfStartMagicFinger  ", "Json :" + jsonStr.toString());
        try {
            JSONObject object = new JSONObject(jsonStr);
            int fingerID = object.optInt("_fingerID");
            int duration = object.optInt("_duration");

            if (sIAccompanyResponse != null) {
                sIRoomStateResponse.onSelfStartMagicFinger(result, fingerID, duration);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The video listener is called after the try block, so it always runs. A body that is not JSON
     * gives a null CaptureInfo; a missing required key partway through gives a partly filled one;
     * the time left stays -1 unless read.
     */
    public static void onSelfStartScreenVideoCapture(int err, String body) {
        CaptureInfo captureInfo = null;
        int leftTime = -1;
        try {
            JSONObject jsonObj = new JSONObject(body);
            captureInfo = new CaptureInfo();
            captureInfo.setRoomId(jsonObj.getInt("_roomID"));
            captureInfo.setUserId(jsonObj.getInt("_userID"));
            captureInfo.setPvsIp(jsonObj.getString("_pvsIP"));
            captureInfo.setVideoPort(jsonObj.getInt("_videoPort"));
            captureInfo.setVideoSsrc(jsonObj.getInt("_videoSsrc"));
            captureInfo.setResolutionType(jsonObj.getInt("_resolutionType"));
            captureInfo.setCodecType(jsonObj.getInt("_codecType"));
            captureInfo.setFps(jsonObj.getInt("_fps"));
            captureInfo.setBitrate(jsonObj.getInt("_bitrate"));
            captureInfo.setHardEncode(jsonObj.optInt("_isHardEncode"));
            leftTime = jsonObj.optInt("_duration", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sIVideoResponse.onShareScreenStarted(err, captureInfo, leftTime);
    }

    /**
     * A body without "_userID" is dropped.
     */
    public static void onSelfStartSolo(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int siteId = jsonObj.getInt("_userID");
            sIRoomStateResponse.onSelfStartSolo(err, siteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the screen capture handler, with the server list added; the listener always
     * runs, possibly with null or partial info.
     */
    public static void onSelfStartVideoCapture(int err, String body) {
        CaptureInfo captureInfo = null;
        int leftTime = -1;
        try {
            JSONObject jsonObj = new JSONObject(body);
            captureInfo = new CaptureInfo();
            captureInfo.setRoomId(jsonObj.getInt("_roomID"));
            captureInfo.setUserId(jsonObj.getInt("_userID"));
            captureInfo.setPvsIp(jsonObj.getString("_pvsIP"));
            captureInfo.setVideoPort(jsonObj.getInt("_videoPort"));
            captureInfo.setVideoSsrc(jsonObj.getInt("_videoSsrc"));
            captureInfo.setResolutionType(jsonObj.getInt("_resolutionType"));
            captureInfo.setCodecType(jsonObj.getInt("_codecType"));
            captureInfo.setFps(jsonObj.getInt("_fps"));
            captureInfo.setBitrate(jsonObj.getInt("_bitrate"));
            captureInfo.setHardEncode(jsonObj.optInt("_isHardEncode"));
            captureInfo.setPvsList(jsonObj.optJSONArray("_pvsList"));
            leftTime = jsonObj.optInt("_duration", -1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sIVideoResponse.onStartVideoResult(err, captureInfo, leftTime);
    }

    /**
     * Fills the display info and the list of streams already showing. The stream list is attached
     * only after the loop, so a bad entry leaves the info without a list; a body that is not JSON
     * gives null. The listener always runs.
     */
    public static void onSelfStartVideoDisplay(int err, String body) {
        VideoDisplayInfoNew displayInfo = null;
        List<VideoDisplayingInfo> displayingList = new ArrayList<>();
        try {
            JSONObject jsonObj = new JSONObject(body);
            displayInfo = new VideoDisplayInfoNew();
            displayInfo.setRoomId(jsonObj.getInt("_roomID"));
            displayInfo.setUserId(jsonObj.getInt("_userID"));
            displayInfo.setPvsIp(jsonObj.getString("_pvsIP"));
            displayInfo.setVideoPort(jsonObj.getInt("_videoPort"));
            displayInfo.setVideoSsrc(jsonObj.getInt("_videoSsrc"));
            displayInfo.setPvsList(jsonObj.optJSONArray("_pvsList"));
            displayInfo.setFitImage(jsonObj.optInt("_fitImage"));
            displayInfo.setHardDecode(jsonObj.optInt("_isHardDecode"));
            JSONArray array = jsonObj.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                VideoDisplayingInfo item = new VideoDisplayingInfo();
                item.setUserId(array.getJSONObject(i).getInt("uid"));
                item.setSsrc(array.getJSONObject(i).getInt("ssrc"));
                displayingList.add(item);
            }
            displayInfo.setDisplayingInfos(displayingList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sIVideoResponse.onJoinVideoResult(err, displayInfo);
    }

    /**
     * Ids default to 0 and stay at whatever was read before a failure; the video listener always
     * runs.
     */
    public static void onSelfStopScreenVideoCapture(int err, String body) {
        int roomId = 0;
        int userId = 0;
        int peerId = 0;
        try {
            JSONObject jsonObj = new JSONObject(body);
            roomId = jsonObj.getInt("_roomID");
            userId = jsonObj.getInt("_userID");
            peerId = jsonObj.getInt("_peerID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sIVideoResponse.onVideoCaptureStarted(err, roomId, userId, peerId);
    }

    /**
     * A body without "_userID" is dropped.
     */
    public static void onSelfStopSolo(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int siteId = jsonObj.getInt("_userID");
            sIRoomStateResponse.onSelfStopSolo(err, siteId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Same default and call rule as the screen-capture stop handler.
     */
    public static void onSelfStopVideoCapture(int err, String body) {
        int roomId = 0;
        int userId = 0;
        int peerId = 0;
        try {
            JSONObject jsonObj = new JSONObject(body);
            roomId = jsonObj.getInt("_roomID");
            userId = jsonObj.getInt("_userID");
            peerId = jsonObj.getInt("_peerID");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        sIVideoResponse.onVideoCaptureStopped(err, roomId, userId, peerId);
    }

    /**
     * An empty or null body skips parsing, so the listener gets zeros and an empty member list; a
     * parse failure keeps whatever ids and members were read before it.
     */
    public static void onSelfStopVideoDisplay(int err, String body) {
        int roomId = 0;
        int userId = 0;
        List<Integer> memberList = new ArrayList<>();
        if (!TextUtils.isEmpty(body)) {
            try {
                JSONObject jsonObj = new JSONObject(body);
                roomId = jsonObj.getInt("_roomID");
                userId = jsonObj.getInt("_userID");
                JSONArray plist = jsonObj.getJSONArray("_list");
                for (int i = 0; i < plist.length(); ++i) {
                    memberList.add(plist.getJSONObject(i).getInt("uid"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        sIVideoResponse.onUsersVideoEnabled(err, roomId, userId, memberList);
    }

    /**
     * Maps user id to support count. On a parse failure the listener is still called, with speaker
     * 0 and whatever entries were added before the failure.
     */
    public static void onSelfSupportSpeaker(int err, String body) {
        SparseIntArray supportList = new SparseIntArray();
        try {
            JSONObject object = new JSONObject(body);
            int siteId = object.getInt("_speakerID");
            JSONArray array = object.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                JSONObject itemJson = array.getJSONObject(i);
                supportList.put(itemJson.getInt("userID"), itemJson.getInt("supportNum"));
            }

            sIRoomStateResponse.onSelfSupportSpeaker(err, siteId, supportList);
        } catch (JSONException e) {
            sIRoomStateResponse.onSelfSupportSpeaker(err, 0, supportList);
            e.printStackTrace();
        }
    }

    /**
     * Wraps the unparsed code and body in CoupleTieInfo.
     */
    public static void onSelfTransferAccompanyRoom(int err, String body) {
        sIRoomStateResponse.onSelfTransferAccompanyRoom(new CoupleTieInfo(err, body));
    }

    /**
     * Only the error code is forwarded.
     */
    public static void onSelfUnApplyCancelForbidSpeak(int err, String body) {
        sIRoomStateResponse.onSelfUnApplyCancelForbidSpeak(err);
    }

    /**
     * Logs the body; a missing "_seatNum" sends seat 0.
     */
    public static void onSelfUnlockSeat(int err, String body) {
        LogUtil.debug("onSelfUnlockSeat: json  " + body);
        try {
            JSONObject jsonObj = new JSONObject(body);
            int seat = jsonObj.optInt("_seatNum");
            ChatRoomListener listener = ChatRoomResponse.sIRoomStateResponse;
            if (listener != null) {
                listener.onSelfUnlockSeat(err, seat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Logs the body. The room listener is told only on success; the video listener always gets the
     * result with the duration, -1 when absent.
     */
    public static void onSelfVideoInvite(int err, String body) {
        try {
            VideoManager.logVideo("onSelfVideoInvite, result = " + err + ", json = " + body);
            JSONObject jsonObject = new JSONObject(body);
            int siteId = jsonObject.getInt("_userID");
            int roomId = jsonObject.getInt("_roomID");
            int peerId = jsonObject.getInt("_peerID");
            int opType = jsonObject.getInt("_opType");
            int operatorId = jsonObject.optInt("_managerID");
            String operatorName = jsonObject.optString("_managerName");

            if (err == 0) {
                sIRoomStateResponse.onVideoInvite(roomId, peerId, opType, operatorId, operatorName);
            }

            int leftTime = jsonObject.optInt("_duration", -1);
            sIVideoResponse.onVideoStreamUpdated(err, roomId, siteId, peerId, opType, leftTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Warning text and duration are required.
     */
    public static void onSetChatRoomWarn(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            String warnContent = jsonObj.getString("_warnContent");
            int warnDuration = jsonObj.getInt("_warnDuration");
            sIRoomStateResponse.onChatRoomWarn(warnContent, warnDuration);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * "_type" is required.
     */
    public static void onSetCostRoomCoin(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            int opType = jsonObj.getInt("_type");
            sIRoomStateResponse.onSetCostRoomCoin(opType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Logs the body to the room log; "_enterLimitType" is required.
     */
    public static void onSetEnterLimit(int err, String body) {
        ChatRoomManager2.logRoom("onSetEnterLimit json " + body);
        try {
            JSONObject jsonObj = new JSONObject(body);
            int enterLimitType = jsonObj.getInt("_enterLimitType");
            sIRoomStateResponse.onEnterLimitChanged(enterLimitType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The name is removed first. "_list" is read as a plain string and passed on unparsed.
     */
    public static void onSetTimeLimitSpeakState(int err, String body) {
        removeResponsIfNeed("onSetTimeLimitSpeakState");

        try {
            JSONObject jsonObj = new JSONObject(body);
            boolean reconnect = jsonObj.optInt("_isReconnect", 0) == 1;
            int banTime = jsonObj.getInt("_timeLimitSpeakState");
            String userIdList = jsonObj.getString("_list");
            int leftTime = jsonObj.getInt("_duration");
            int operatorId = jsonObj.optInt("_managerID");
            String operatorName = jsonObj.optString("_managerName");

            sIRoomStateResponse.onTimeLimitSpeakState(banTime, leftTime, userIdList,
                    operatorId, operatorName, reconnect);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * Collects "user_id" from each entry in order; one bad entry drops the update.
     */
    public static void onSpeakOrderListChg(int errCode, String jsonBody) {
        try {
            List<Integer> list = new ArrayList<>();
            JSONObject json = new JSONObject(jsonBody);
            JSONArray array = json.getJSONArray("_list");
            for (int i = 0; i < array.length(); ++i) {
                int siteId = array.getJSONObject(i).getInt("user_id");
                list.add(siteId);
            }
            sIRoomStateResponse.onSpeakOrderListChanged(errCode, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards without reading the arguments.
     */
    public static void onStartMedia(int err, String body) {
        sIRoomStateResponse.onStartMedia();
    }

    /**
     * Tips and tag name are required; tag type and colour are optional.
     */
    public static void onTipsChanged(int err, String body) {
        try {
            JSONObject jsonObj = new JSONObject(body);
            String tips = jsonObj.getString("_tips");
            int tagType = jsonObj.optInt("_tagType");
            String tagColor = jsonObj.optString("_tagColour");
            String tagText = jsonObj.getString("_tagName");
            sIRoomStateResponse.onTipsChanged(tips, tagType, tagColor, tagText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field, including the coin cost, is required. The record goes to the magic listener
     * first and then to DaoDao.
     */
    public static void onUseMagic(int err, String body) {
        try {
            MagicRecord magicRecord = new MagicRecord();
            JSONObject jsonObj = new JSONObject(body);
            magicRecord.setUserId(jsonObj.getInt("_userID"));
            magicRecord.setBeMagicedId(jsonObj.getInt("_beMagickedID"));
            magicRecord.setUserName(jsonObj.getString("_userName"));
            magicRecord.setBeMagicedName(jsonObj.getString("_beMagickedName"));
            magicRecord.setMagicType(jsonObj.getInt("_magicType"));
            magicRecord.setMagicDt(jsonObj.getInt("_magicDT"));
            magicRecord.setMagicDuration(jsonObj.getInt("_magicDuration"));
            magicRecord.setOpType(jsonObj.getInt("_opType"));
            magicRecord.setCostCoin(jsonObj.getInt("_costCoin"));

            sIRoomMagicResponse.onUseMagic(err, magicRecord);
            sIDaoDaoResponse.onUseMagic(err, magicRecord);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 移除需要的方法响应
     *
     * @param funcName 方法名称
     */
    static void removeResponsIfNeed(String funcName) {
        // Does nothing while the list is empty, which is the case outside a disconnect-to-sync
        // window. List.remove drops only the first matching entry, and since each disconnect
        // refills the list with one copy of each name, one call clears that name.
        List<String> responseFuncs = sResponseFuncList;
        if (!responseFuncs.isEmpty()) {
            responseFuncs.remove(funcName);
        }
    }

}
