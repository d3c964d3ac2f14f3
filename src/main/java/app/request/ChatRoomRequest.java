/*
 * Turns chat room actions into command requests: each static method builds a HashMap of
 * parameters, mostly under underscore-prefixed keys, and hands it with a command name to
 * PpcpClient.requestWithParams. Lists of users or songs go in as JSONArray objects of small
 * JSONObjects, while message and setting payloads are serialized to JSON strings first. Some
 * methods fill in the master's own id, name, VIP state or online minutes from MasterManager,
 * UserCardManager and UserHonorCache at call time, and version-aware list queries add
 * VersionManager.getCurrentVersion(). Most calls ignore the client's reply; a few return it as a
 * string, and isVoiceStateIdle parses it. The short methods at the end forward to the earlier ones
 * under the names other screens use.
 */
package app.request;

import android.text.TextUtils;

import booter.ppcp.PpcpClient;

import chatroom.core.model.JoinRoomParam;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.data.PetDivinationMessage;
import chatroom.music.share.PlayerStatus;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;

import app.video.VideoManager;

import common.log.LogUtil;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.util.VersionManager;

import home.widget.TextLengthFilter;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import message.data.AltData;
import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.TextData2;
import message.data.VoiceAttachmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and keeps no state, so the public constructor creates nothing anyone
 * needs.
 */
public class ChatRoomRequest {
    public ChatRoomRequest() {
    }

    /**
     * No peer is named when capture starts; the peer id is passed only to stopVideoCapture.
     */
    public static void startVideoCapture() {
        PpcpClient.requestWithParams("startVideoCapture", new HashMap());
    }

    /**
     * closeVideo forwards here, so both names send the same "stopVideoCapture" command.
     */
    public static void stopVideoCapture(int peerId) {
        HashMap params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("stopVideoCapture", params);
    }

    /**
     * Logs through VideoManager before sending, so each invite's peer and opType show up in the
     * video log; screenVideoInvite repeats this pattern under its own command.
     */
    public static void videoInvite(int peerId, int opType) {
        VideoManager.logVideo("videoInvite, peerId = " + peerId + ", opType = " + opType);
        HashMap params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerId));
        params.put("_opType", Integer.valueOf(opType));
        PpcpClient.requestWithParams("videoInvite", params);
    }

    public static void startAudioTsSync() {
        PpcpClient.requestWithParams("startAudioTsSync", new HashMap());
    }

    public static void stopAudioTsSync() {
        PpcpClient.requestWithParams("stopAudioTsSync", new HashMap());
    }

    /**
     * The client's string reply is returned as is, with no parsing; the caller must interpret it.
     */
    public static String getTsForVideoSync() {
        return PpcpClient.requestWithParams("getTsForVideoSync", new HashMap());
    }

    /**
     * The seven values go into the map unchanged, with the ints autoboxed; eq and joinLevel are
     * strings and are not checked here.
     */
    public static void setPccParam(String eq, String joinLevel, int recordSourceType, int playStreamType, int enableAgc, int ecTailMs, int useWebRtcAec) {
        HashMap params = new HashMap();
        params.put("_eq", eq);
        params.put("_joinLevel", joinLevel);
        params.put("_recordSourceType", recordSourceType);
        params.put("_playStreamType", playStreamType);
        params.put("_enableAgc", enableAgc);
        params.put("_ecTailMs", ecTailMs);
        params.put("_useWebRtcAec", useWebRtcAec);
        PpcpClient.requestWithParams("setPccParam", params);
    }

    /**
     * The master id is read three times: for the card, for the honor lookup and as "_userID".
     * "_grade" carries online minutes, not a level; for example, a master with 120 online minutes
     * sends _grade 120.
     */
    public static void getRandomRoomId(int getFrom, int joinType, int roomId) {
        UserCard userCard = UserCardManager.getOrCreateCard(MasterManager.getMasterId());
        HashMap params = new HashMap();
        params.put("_gender", Integer.valueOf(userCard.getGenderType()));
        params.put("_getFrom", Integer.valueOf(getFrom));
        params.put("_joinType", Integer.valueOf(joinType));
        params.put("_grade", Integer.valueOf(UserHonorCache.getHonor(MasterManager.getMasterId()).getOnlineMinutes()));
        params.put("_userID", MasterManager.getMasterId());
        params.put("_roomID", roomId);
        PpcpClient.requestWithParams("getRandomRoomId", params);
    }

    public static void exitChatRoom() {
        PpcpClient.requestWithParams("exitChatRoom", new HashMap());
    }

    /**
     * The content is sent as given, with no length or empty check here; seqId goes out unchanged
     * as "_seqID".
     */
    public static void sendAllRoomMsgs(String content, int seqId) {
        HashMap params = new HashMap();
        params.put("_content", content);
        params.put("_seqID", seqId);
        PpcpClient.requestWithParams("sendAllRoomMsgs", params);
    }

    /**
     * The id goes under the key "_forbidedID"; renaming that key changes what the command
     * receives.
     */
    public static void forbidSpeak(int forbiddenId, int opType, int duration) {
        HashMap params = new HashMap();
        params.put("_forbidedID", forbiddenId);
        params.put("_opType", opType);
        params.put("_duration", duration);
        PpcpClient.requestWithParams("forbidSpeak", params);
    }

    public static void setBackground(int background) {
        // The background id is logged under the tag "ChatRoomRequest" before the request, so each
        // change can be traced.
        LogUtil.info("ChatRoomRequest", "RoomBgId:" + background);
        HashMap params = new HashMap();
        params.put("_background", background);
        PpcpClient.requestWithParams("setBackground", params);
    }

    public static void setTimeLimitSpeakState(int opType, int duration) {
        HashMap params = new HashMap();
        params.put("_opType", opType);
        params.put("_duration", duration);
        PpcpClient.requestWithParams("setTimeLimitSpeakState", params);
    }

    /**
     * The opType is sent as the answer to a room-change request; no room id is included.
     */
    public static void dealChangeRoom(int opType) {
        HashMap params = new HashMap();
        params.put("_opType", opType);
        PpcpClient.requestWithParams("dealChangeRoom", params);
    }

    /**
     * cancelChangeRoom reuses this command with targetRoomId 0.
     */
    public static void notifyChangeRoom(int roomId, int targetRoomId) {
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        params.put("_targetRoomID", targetRoomId);
        PpcpClient.requestWithParams("notifyChangeRoom", params);
    }

    public static void inviteChangeRoom(int peerId) {
        HashMap params = new HashMap();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("inviteChangeRoom", params);
    }

    /**
     * The password is added only when it is not null, so a plain seat change carries only
     * "_userSeat"; an empty string is still sent as "_password".
     */
    public static void changeSeatState(int userSeat, String password) {
        HashMap params = new HashMap();
        params.put("_userSeat", userSeat);
        if(password != null) {
            params.put("_password", password);
        }

        PpcpClient.requestWithParams("changeSeatState", params);
    }

    public static void setVoiceOpt(int opType, int value) {
        HashMap params = new HashMap();
        params.put("_opType", opType);
        params.put("_value", value);
        PpcpClient.requestWithParams("setVoiceOpt", params);
    }

    public static void beckonUser(int roomId, String masterName) {
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        params.put("_masterName", masterName);
        PpcpClient.requestWithParams("beckonUser", params);
    }

    /**
     * Builds "_inviteList" as a JSONArray with one {"user_id": id} per array element, in order,
     * and logs each id; for example, {7, 9} gives [{"user_id":7},{"user_id":9}]. Each item is
     * appended even if its put fails, so the list length always equals userIds.length, and an
     * empty array sends an empty list.
     */
    public static void inviteFriendJoinRoom(long roomId, String masterName, long pcmsAddress, int pcmsPort, int[] userIds) {
        ChatRoomManager2.logRoom("inviteFriendJoinRoom");
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        params.put("_masterName", masterName);
        params.put("_userName", MasterManager.getMasterName());
        params.put("_pcmsAddress", pcmsAddress);
        params.put("_pcmsPort", pcmsPort);
        JSONArray inviteList = new JSONArray();
        int count = userIds.length;
        for(int index = 0; index < count; ++index) {
            Integer userId = Integer.valueOf(userIds[index]);
            ChatRoomManager2.logRoom("uid:" + userId);
            JSONObject item = new JSONObject();

            try {
                item.put("user_id", userId.intValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            inviteList.put(item);
        }

        params.put("_inviteList", inviteList);
        PpcpClient.requestWithParams("inviteFriendJoinRoom", params);
    }

    /**
     * Uses the key "_beQueryedID", as queryChallengeInfo does; queryUserGiftInfo and
     * queryMagicInfo use "_beQueryID" instead.
     */
    public static void getChatRoomInfo(int queriedId) {
        HashMap params = new HashMap();
        params.put("_beQueryedID", Integer.valueOf(queriedId));
        PpcpClient.requestWithParams("getChatRoomInfo", params);
    }

    public static void kickMemberToListen(int userId) {
        ChatRoomManager2.logRoom("kickMemberToListen   userId : " + userId);
        HashMap params = new HashMap();
        params.put("_memberID", Integer.valueOf(userId));
        PpcpClient.requestWithParams("kickMemberToListen", params);
    }

    /**
     * sendThumbUpFlowers forwards here, so both names send "setPraiseCost".
     */
    public static void setPraiseCost(int giftId, int giftCount, int onceGiftCount) {
        HashMap params = new HashMap();
        params.put("_giftID", giftId);
        params.put("_giftCnt", giftCount);
        params.put("_onceGiftCnt", onceGiftCount);
        PpcpClient.requestWithParams("setPraiseCost", params);
    }

    public static void changeChatRoomTips(RoomTagModel tag) {
        // A null tag sends nothing at all. sendRoomTag forwards here and behaves the same.
        if(tag != null) {
            HashMap params = new HashMap();
            params.put("_tips", tag.getTips());
            params.put("_tagType", tag.getTagType());
            params.put("_tagColour", tag.getTagColour());
            // without a colour and with tag type 0 the tag name is cleared
            if(TextUtils.isEmpty(tag.getTagColour()) && tag.getTagType() == 0) {
                params.put("_tagName", "");
            } else {
                params.put("_tagName", tag.getTagName());
            }

            PpcpClient.requestWithParams("changeChatRoomTips", params);
        }
    }

    /**
     * Reads each data kind the message may hold, in a fixed order, into one JSON object with short
     * keys, then sends it as a string under "_smsContent". Later kinds overwrite keys set by
     * earlier ones: "c" from TextData is replaced by long-text content, "f" and "p" by voice,
     * picture, emoji or expect-file data, and "at" by TextData2, then AltData, then the divination
     * skill id. Reordering these blocks changes the payload.
     */
    public static void sendDaoDaoSMS(Message2 message) {
        HashMap params = new HashMap();
        params.put("_seqID", message.getSeqId());
        JSONObject content = new JSONObject();

        try {
            // "mt" is written first and is never overwritten by a later block.
            content.put("mt", message.getMsgType());
            TextData textData = message.getData(TextData.class);
            if(textData != null) {
                content.put("c", textData.getContent());
            }

            LongTextAttachmentData longTextData = message.getData(LongTextAttachmentData.class);
            if(longTextData != null) {
                content.put("c", longTextData.getContent());
                content.put("f", longTextData.getFileName());
                content.put("p", longTextData.getFilePath());
            }

            VoiceAttachmentData voiceData = message.getData(VoiceAttachmentData.class);
            if(voiceData != null) {
                content.put("f", voiceData.getFileName());
                content.put("p", voiceData.getFilePath());
                content.put("t", voiceData.getDuration());
            }

            PictureAttachmentData pictureData = message.getData(PictureAttachmentData.class);
            if(pictureData != null) {
                content.put("f", pictureData.getFileName());
                content.put("ar", pictureData.getExtraInfo());
            }

            TextData2 textData2 = message.getData(TextData2.class);
            if(textData2 != null) {
                content.put("id", textData2.getId());
                content.put("at", textData2.getAtUserId());
                content.put("ar", textData2.getExtraInfo());
            }

            EmojiData emojiData = message.getData(EmojiData.class);
            if(emojiData != null) {
                // The emoji path goes out twice, under both "p" and "s_msg_ej".
                content.put("p", emojiData.getPath());
                content.put("f", emojiData.getFileName());
                content.put("s_msg_ej", emojiData.getPath());
            }

            ExpectFileData expectFileData = message.getData(ExpectFileData.class);
            if(expectFileData != null) {
                content.put("f", expectFileData.getFileName());
                content.put("ar", expectFileData.getExtraInfo());
            }

            AltData altData = message.getData(AltData.class);
            if(altData != null && !altData.getAltItems().isEmpty()) {
                List<AltData.AltItem> altItems = altData.getAltItems();
                // the first mentioned user goes at top level, the rest into "ats"
                content.put("at", altItems.get(0).id);
                content.put("atn", altItems.get(0).name);
                JSONArray otherAlts = new JSONArray();

                // For example, items A(1,"a"), B(2,"b") and C(3,"c") give at=1, atn="a" and
                // ats=[{"at":2,"atn":"b"},{"at":3,"atn":"c"}].
                for(int index = 1; index < altItems.size(); ++index) {
                    AltData.AltItem altItem = altItems.get(index);
                    JSONObject altObject = new JSONObject();
                    altObject.put("at", altItem.id);
                    altObject.put("atn", altItem.name);
                    otherAlts.put(altObject);
                }

                // With only one item the loop adds nothing, so "ats" is left out rather than sent
                // empty.
                if(otherAlts.length() > 0) {
                    content.put("ats", otherAlts);
                }

                // alttype comes from the first item only; the types of the other items are not
                // sent.
                content.put("alttype", altItems.get(0).altType);
            }

            // The divination data reuses "c" for the pet id and "at" for the skill id, replacing
            // any text or mention values set above.
            PetDivinationMessage divinationMessage = message.getData(PetDivinationMessage.class);
            if(divinationMessage != null) {
                content.put("c", divinationMessage.getPetId());
                content.put("at", divinationMessage.getSkillId());
            }
        } catch (JSONException e) {
            // On a JSONException the keys written so far are kept, and the partial object is still
            // sent.
            e.printStackTrace();
        }

        params.put("_smsContent", content.toString());
        PpcpClient.requestWithParams("sendDaoDaoSMS", params);
    }

    public static void sendChallenge(int goldValue, int type, int peerId, int opt) {
        HashMap params = new HashMap();
        params.put("_goldValue", goldValue);
        params.put("_type", type);
        params.put("_peerID", peerId);
        params.put("_opt", opt);
        PpcpClient.requestWithParams("sendChallenge", params);
    }

    public static void queryChallengeInfo(int queriedId) {
        HashMap params = new HashMap();
        params.put("_beQueryedID", queriedId);
        PpcpClient.requestWithParams("queryChallengeInfo", params);
    }

    public static void shakeResponse(int opType) {
        HashMap params = new HashMap();
        params.put("_opType", opType);
        PpcpClient.requestWithParams("shakeResponse", params);
    }

    /**
     * Unlike the other ids here, the challenge id is a long.
     */
    public static void challengeResponse(long challengeId, int type, int opt) {
        HashMap params = new HashMap();
        params.put("_challengeID", challengeId);
        params.put("_type", type);
        params.put("_opt", opt);
        PpcpClient.requestWithParams("challengeResponse", params);
    }

    /**
     * Packs the settings into a JSON string under "_setting" with keys tk, rn, ri, rtt and rcs. A
     * null name or intro is left out, but an empty string is sent. If building the JSON throws,
     * "_setting" is missing and the request still goes out with only "_userName".
     */
    public static void saveChatRoomSetting(int tk, String roomName, String roomIntro, int rtt, int rcs) {
        HashMap params = new HashMap();
        params.put("_userName", MasterManager.getMasterName());

        try {
            JSONObject setting = new JSONObject();
            setting.put("tk", tk);
            if(roomName != null) {
                setting.put("rn", roomName);
            }

            if(roomIntro != null) {
                setting.put("ri", roomIntro);
            }

            setting.put("rtt", rtt);
            setting.put("rcs", rcs);
            params.put("_setting", setting.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PpcpClient.requestWithParams("saveChatRoomSetting", params);
    }

    /**
     * This shorter form drops rn for both null and "" through TextUtils.isEmpty, and never sends
     * ri or rcs; it uses the same command name as the five-argument form.
     */
    public static void saveChatRoomSetting(int tk, String roomName, int rtt) {
        HashMap params = new HashMap();
        params.put("_userName", MasterManager.getMasterName());

        try {
            JSONObject setting = new JSONObject();
            setting.put("tk", tk);
            if(!TextUtils.isEmpty(roomName)) {
                setting.put("rn", roomName);
            }

            setting.put("rtt", rtt);
            params.put("_setting", setting.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        PpcpClient.requestWithParams("saveChatRoomSetting", params);
    }

    public static void startSolo() {
        // Passes null rather than an empty map, as do stopSolo, querySpeakOrderList,
        // queryChatroomTagPower, accompanyApproach, startGraffiti and stopGraffiti.
        PpcpClient.requestWithParams("startSolo", null);
    }

    public static void stopSolo() {
        PpcpClient.requestWithParams("stopSolo", null);
    }

    /**
     * Works like startVideoCapture under a separate command name, again naming no peer.
     */
    public static void startScreenVideoCapture() {
        PpcpClient.requestWithParams("startScreenVideoCapture", new HashMap());
    }

    /**
     * Mirrors stopVideoCapture, using the same "_peerID" key.
     */
    public static void stopScreenVideoCapture(int peerId) {
        HashMap params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerId));
        PpcpClient.requestWithParams("stopScreenVideoCapture", params);
    }

    public static void screenVideoInvite(int peerId, int opType) {
        VideoManager.logVideo("screenVideoInvite, peerId = " + peerId + ", opType = " + opType);
        HashMap params = new HashMap();
        params.put("_peerID", Integer.valueOf(peerId));
        params.put("_opType", Integer.valueOf(opType));
        PpcpClient.requestWithParams("screenVideoInvite", params);
    }

    public static void startMagicFinger(int fingerId, int peerId) {
        HashMap params = new HashMap();
        params.put("_fingerID", fingerId);
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("startMagicFinger", params);
    }

    public static void applyCancelForbid() {
        PpcpClient.requestWithParams("applyCancelForbid", new HashMap());
    }

    public static void unApplyCancelForbidSpeak() {
        PpcpClient.requestWithParams("unApplyCancelForbidSpeak", new HashMap());
    }

    public static void querySpeakOrderList() {
        PpcpClient.requestWithParams("querySpeakOrderList", null);
    }

    public static void operateSpeakOrder(int roomId, int memberId, int opType) {
        // Logs the three values at debug level before sending; joinChannel forwards here, passing
        // its role as the opType.
        LogUtil.debug(" operateSpeakOrder roomId=" + roomId + ",memberId=" + memberId + ",opType=" + opType);
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        params.put("_memberID", memberId);
        params.put("_opType", opType);
        PpcpClient.requestWithParams("operateSpeakOrder", params);
    }

    /**
     * The target id goes under "_beMagickedID".
     */
    public static void useMagic(int magickedId, int magicType) {
        HashMap params = new HashMap();
        params.put("_beMagickedID", magickedId);
        params.put("_magicType", magicType);
        PpcpClient.requestWithParams("useMagic", params);
    }

    /**
     * Maps the flag to an Integer: true sends 1 and false sends 0. replyTransfer forwards here.
     */
    public static void dealTransfer(boolean accept) {
        HashMap params = new HashMap();
        params.put("_opType", Integer.valueOf(accept?1:0));
        PpcpClient.requestWithParams("dealTransfer", params);
    }

    public static void setAction(int actionType) {
        HashMap params = new HashMap();
        params.put("_actionType", actionType);
        PpcpClient.requestWithParams("setAction", params);
    }

    public static void transferAccompanyRoom(int peerId1, int peerId2) {
        HashMap params = new HashMap();
        params.put("_peerID1", peerId1);
        params.put("_peerID2", peerId2);
        PpcpClient.requestWithParams("transferAccompanyRoom", params);
    }

    /**
     * textTime and textPower are sent unchanged; no range is checked here.
     */
    public static void setTextTime(int textTime, int textPower) {
        HashMap params = new HashMap();
        params.put("_textTime", textTime);
        params.put("_textPower", textPower);
        PpcpClient.requestWithParams("setTextTime", params);
    }

    public static void setMusicPower(int power) {
        HashMap params = new HashMap();
        params.put("_power", power);
        PpcpClient.requestWithParams("setMusicPower", params);
    }

    public static void openMusicMode(int modeType) {
        HashMap params = new HashMap();
        params.put("_modeType", modeType);
        PpcpClient.requestWithParams("openMusicMode", params);
    }

    public static void closeMusicMode() {
        PpcpClient.requestWithParams("closeMusicMode", new HashMap());
    }

    /**
     * Builds "_list" as a JSONArray of {"user_id": id} in the list's iteration order; each item is
     * appended even if its put fails. "_list" is a JSONArray object, while "_notifyListener" and
     * "_content" are plain values.
     */
    public static void sendNotification(List<Integer> userIds, int notifyListener, String content) {
        HashMap params = new HashMap();
        JSONArray list = new JSONArray();
        Iterator<Integer> iterator = userIds.iterator();

        while(iterator.hasNext()) {
            Integer userId = iterator.next();
            JSONObject item = new JSONObject();

            try {
                item.put("user_id", userId);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            list.put(item);
        }

        params.put("_list", list);
        params.put("_notifyListener", notifyListener);
        params.put("_content", content);
        PpcpClient.requestWithParams("sendNotification", params);
    }

    /**
     * The recording path and time go out unchanged; stopping, pausing and resuming take no
     * arguments.
     */
    public static void startAudioRecord(String path, int time) {
        HashMap params = new HashMap();
        params.put("_path", path);
        params.put("_time", time);
        PpcpClient.requestWithParams("startAudioRecord", params);
    }

    public static void stopAudioRecord() {
        PpcpClient.requestWithParams("stopAudioRecord", new HashMap());
    }

    public static void pauseAudioRecord() {
        PpcpClient.requestWithParams("pauseAudioRecord", new HashMap());
    }

    /**
     * restartRecord forwards here, so it resumes the current recording instead of starting a new
     * one.
     */
    public static void resumeAudioRecord() {
        PpcpClient.requestWithParams("resumeAudioRecord", new HashMap());
    }

    public static void startAudioCallback(int port) {
        HashMap params = new HashMap();
        params.put("_port", port);
        PpcpClient.requestWithParams("startAudioCallback", params);
    }

    public static void stopAudioCallback() {
        PpcpClient.requestWithParams("stopAudioCallback", new HashMap());
    }

    public static void unlockSeat(int seatNum) {
        HashMap params = new HashMap();
        params.put("_seatNum", seatNum);
        PpcpClient.requestWithParams("unlockSeat", params);
    }

    public static void supportSpeaker(int speakerId) {
        HashMap params = new HashMap();
        params.put("_speakerID", speakerId);
        PpcpClient.requestWithParams("supportSpeaker", params);
    }

    public static void receiveBeckonGift(int peerId) {
        HashMap params = new HashMap();
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("receiveBeckonGift", params);
    }

    /**
     * Adds the master id and the current client version on top of the caller's filters. The last
     * two positions go under "_lasterSeqID" and "_lasterRoomID", the same keys getTagChatroomList
     * and getMusicShareList use.
     */
    public static void getRecommendChatroomList(String city, int gender, long online, long wealth, long charm, int listType, long lastSeqId, int lastRoomId, int seqId) {
        HashMap params = new HashMap();
        params.put("_userID", MasterManager.getMasterId());
        params.put("_city", city);
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_gender", gender);
        params.put("_online", online);
        params.put("_wealth", wealth);
        params.put("_charm", charm);
        params.put("_listType", listType);
        params.put("_lasterSeqID", lastSeqId);
        params.put("_lasterRoomID", lastRoomId);
        params.put("_seqID", seqId);
        PpcpClient.requestWithParams("getRecommendChatroomList", params);
    }

    /**
     * Sends the tag name plus the same "_lasterSeqID" and "_lasterRoomID" position keys and the
     * client version; no user id is added.
     */
    public static void getTagChatroomList(int seqId, String tagName, long lastSeqId, int lastRoomId) {
        HashMap params = new HashMap();
        params.put("_seqID", seqId);
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_tagName", tagName);
        params.put("_lasterSeqID", lastSeqId);
        params.put("_lasterRoomID", lastRoomId);
        PpcpClient.requestWithParams("getTagChatroomList", params);
    }

    /**
     * Here online and charm are ints, whereas getRecommendChatroomList sends them as longs.
     */
    public static void getMusicShareList(int seqId, int online, long wealth, int charm, int gender, int listType, long lastSeqId, int lastRoomId) {
        HashMap params = new HashMap();
        params.put("_seqID", seqId);
        params.put("_online", online);
        params.put("_wealth", wealth);
        params.put("_charm", charm);
        params.put("_gender", gender);
        params.put("_clientVersion", VersionManager.getCurrentVersion());
        params.put("_listType", listType);
        params.put("_lasterSeqID", lastSeqId);
        params.put("_lasterRoomID", lastRoomId);
        PpcpClient.requestWithParams("getMusicShareList", params);
    }

    /**
     * Paging is by the last user id under "_lastUserID", as in getRoomPraiseList.
     */
    public static void getMyRoomList(int lastUserId, int listType) {
        HashMap params = new HashMap();
        params.put("_lastUserID", lastUserId);
        params.put("_listType", listType);
        PpcpClient.requestWithParams("getMyRoomList", params);
    }

    /**
     * Changes how the master keeps a room: kind 1 is the favorite, 2 the subscription to its
     * opening; opType 1 adds, 2 removes.
     */
    public static void operateRoom(long roomId, int kind, int opType) {
        // The command name is "operateMyRoom", which differs from the method name.
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        params.put("_kind", kind);
        params.put("_opType", opType);
        PpcpClient.requestWithParams("operateMyRoom", params);
    }

    public static void getMemberList(int memberType, int opType) {
        HashMap params = new HashMap();
        params.put("_memberType", memberType);
        params.put("_opType", opType);
        PpcpClient.requestWithParams("getMemberList", params);
    }

    /**
     * requestLikeList forwards here.
     */
    public static void getRoomPraiseList(int lastUserId) {
        HashMap params = new HashMap();
        params.put("_lastUserID", lastUserId);
        PpcpClient.requestWithParams("getRoomPraiseList", params);
    }

    /**
     * Builds "_lockParam" as {"pwd": value} for USE_PASSWORD locks and as {"uid": value} for any
     * other type. For example, a password lock with value v sends {"pwd": v}. A null value leaves
     * "_lockParam" as "". "_lockType" is always the type's code.
     */
    public static void lockSeat(SeatLock seatLock, int seatNum) {
        HashMap params = new HashMap();
        params.put("_seatNum", seatNum);
        Object lockParam = seatLock.getValue();
        String lockParamJson = "";

        try {
            JSONObject lockObject = new JSONObject();
            if(lockParam != null) {
                if(seatLock.getType() == SeatLock.SeatLockType.USE_PASSWORD) {
                    lockObject.put("pwd", lockParam);
                } else {
                    lockObject.put("uid", lockParam);
                }

                // The string is assigned only after the puts succeed, so a JSONException leaves
                // "_lockParam" as "".
                lockParamJson = lockObject.toString();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        params.put("_lockParam", lockParamJson);
        params.put("_lockType", seatLock.getType().getCode());
        PpcpClient.requestWithParams("lockSeat", params);
    }

    public static void queryUserGiftInfo(int queriedId) {
        HashMap params = new HashMap();
        params.put("_beQueryID", queriedId);
        PpcpClient.requestWithParams("queryUserGiftInfo", params);
    }

    public static void queryChatroomTagPower() {
        PpcpClient.requestWithParams("queryChatroomTagPower", null);
    }

    public static void pictureFight(String picUrl) {
        HashMap params = new HashMap();
        params.put("_picUrl", picUrl);
        PpcpClient.requestWithParams("pictureFight", params);
    }

    public static void queryMagicInfo(int queriedId) {
        HashMap params = new HashMap();
        params.put("_beQueryID", queriedId);
        PpcpClient.requestWithParams("queryMagicInfo", params);
    }

    /**
     * Sends the master's own id as the peer, so the count asked for is the master's.
     */
    public static void queryBeckonCnt() {
        HashMap params = new HashMap();
        params.put("_peerID", MasterManager.getMasterId());
        PpcpClient.requestWithParams("queryBeckonCnt", params);
    }

    /**
     * Sends a Boolean, not the 1/0 used by dealTransfer, under the command "speaker";
     * switchSpeaker forwards here.
     */
    public static void setSpeakerOn(boolean on) {
        HashMap params = new HashMap();
        params.put("_opType", Boolean.valueOf(on));
        PpcpClient.requestWithParams("speaker", params);
    }

    /**
     * reserveInfo goes under the key "_reservInfo" and is not checked for null.
     */
    public static void setEnterLimit(int limitType, String reserveInfo) {
        HashMap params = new HashMap();
        params.put("_limitType", limitType);
        params.put("_reservInfo", reserveInfo);
        PpcpClient.requestWithParams("setEnterLimit", params);
    }

    /**
     * true is sent as 1 and false as 0.
     */
    public static void setSubsSpeakerOrderState(boolean state) {
        HashMap params = new HashMap();
        params.put("_state", Integer.valueOf(state?1:0));
        PpcpClient.requestWithParams("setSubsSpeakerOrderState", params);
    }

    /**
     * "_duration" is always 0 here, whatever the track.
     */
    public static void startLocalMusic(String musicId, String musicPath, String musicName, String musicArtist, int channelOrder) {
        HashMap params = new HashMap();
        params.put("_musicID", musicId);
        params.put("_musicPath", musicPath);
        params.put("_musicName", musicName);
        params.put("_musicArtist", musicArtist);
        params.put("_channelOrder", channelOrder);
        params.put("_duration", 0);
        PpcpClient.requestWithParams("startLocalMusic", params);
    }

    public static void nextMusic() {
        PpcpClient.requestWithParams("nextMusic", new HashMap());
    }

    public static void pauseMusic() {
        PpcpClient.requestWithParams("pauseMusic", new HashMap());
    }

    public static void resumeMusic() {
        PpcpClient.requestWithParams("resumeMusic", new HashMap());
    }

    /**
     * playMusic takes a long id, as topMusic and delMusic do.
     */
    public static void playMusic(long musicId) {
        HashMap params = new HashMap();
        params.put("_musicID", musicId);
        PpcpClient.requestWithParams("playMusic", params);
    }

    public static void playRoomAudio(int audioId) {
        HashMap params = new HashMap();
        params.put("_audioID", audioId);
        PpcpClient.requestWithParams("playRoomAudio", params);
    }

    public static void chatroomShake(int opType) {
        HashMap params = new HashMap();
        params.put("_opType", opType);
        PpcpClient.requestWithParams("chatroomShake", params);
    }

    public static void chatroomPraise(int reason) {
        HashMap params = new HashMap();
        params.put("_reason", reason);
        PpcpClient.requestWithParams("chatroomPraise", params);
    }

    /**
     * requestPlayShareMusic forwards here unchanged.
     */
    public static void playShareMusic(int shareRoomId, long musicId) {
        HashMap params = new HashMap();
        params.put("_shareRoomID", shareRoomId);
        params.put("_musicID", musicId);
        PpcpClient.requestWithParams("playShareMusic", params);
    }

    public static void playLocalAudio(String path) {
        HashMap params = new HashMap();
        params.put("_path", path);
        PpcpClient.requestWithParams("playLocalAudio", params);
    }

    public static void playDiceGame(int type) {
        HashMap params = new HashMap();
        params.put("_type", type);
        PpcpClient.requestWithParams("playDiceGame", params);
    }

    public static void pausePlay(boolean pause) {
        HashMap params = new HashMap();
        // The command is "mp_PausePlay", and its key "isPause" has no underscore; the flag goes
        // out as a Boolean.
        params.put("isPause", Boolean.valueOf(pause));
        PpcpClient.requestWithParams("mp_PausePlay", params);
    }

    public static void seekMusic(int position) {
        HashMap params = new HashMap();
        params.put("_position", position);
        PpcpClient.requestWithParams("seekMusic", params);
    }

    public static void pauseBackgroundMusic() {
        PpcpClient.requestWithParams("pauseBackgroundMusic", new HashMap());
    }

    public static void resumeBackgroundMusic() {
        PpcpClient.requestWithParams("resumeBackgroundMusic", new HashMap());
    }

    public static void accompanyApproach() {
        PpcpClient.requestWithParams("accompanyApproach", null);
    }

    public static void setGraffitiColour(int colour) {
        HashMap params = new HashMap();
        params.put("_colour", colour);
        PpcpClient.requestWithParams("setGraffitiColour", params);
    }

    public static void saveMusicPlayOrder(int order) {
        HashMap params = new HashMap();
        params.put("_order", order);
        PpcpClient.requestWithParams("saveMusicPlayOrder", params);
    }

    /**
     * Each item's "music_id" comes from PlayerStatus.getPosition(). The whole body sits in one
     * try, so a JSONException on any item drops the entire request, not just that song.
     */
    public static void addMusic(List<PlayerStatus> musicList) {
        try {
            HashMap params = new HashMap();
            JSONArray list = new JSONArray();
            Iterator<PlayerStatus> iterator = musicList.iterator();

            while(iterator.hasNext()) {
                PlayerStatus music = iterator.next();
                JSONObject item = new JSONObject();
                item.put("music_id", music.getPosition());
                // names longer than 25 are cut and marked with "..."
                if(TextLengthFilter.getTextLength(music.getTitle()) <= 25) {
                    item.put("music_name", music.getTitle());
                } else {
                    item.put("music_name", TextLengthFilter.truncate(music.getTitle(), 25) + "...");
                }

                list.put(item);
            }

            params.put("_list", list);
            PpcpClient.requestWithParams("addMusic", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * opType 1 sends a one-item list [{"music_id": id}], opType 2 sends null, and any other opType
     * sends an empty array. "_list" is put into the map in every case, even as null.
     */
    public static void delMusic(int opType, long musicId) {
        HashMap params = new HashMap();
        JSONArray list = new JSONArray();
        if(opType == 1) {
            try {
                JSONObject item = new JSONObject();
                item.put("music_id", musicId);
                list.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(opType == 2) {
            // opType 2 sends no list
            list = null;
        }

        params.put("_opType", opType);
        params.put("_list", list);
        PpcpClient.requestWithParams("delMusic", params);
    }

    /**
     * Same rules as the single-id form: with opType 1 an empty musicIds gives an empty array, and
     * musicIds is read only when opType is 1. delMusicList forwards here.
     */
    public static void delMusic(int opType, List<Long> musicIds) {
        HashMap params = new HashMap();
        JSONArray list = new JSONArray();
        if(opType == 1) {
            try {
                Iterator<Long> iterator = musicIds.iterator();

                while(iterator.hasNext()) {
                    Long musicId = iterator.next();
                    JSONObject item = new JSONObject();
                    item.put("music_id", musicId);
                    list.put(item);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if(opType == 2) {
            // opType 2 sends no list
            list = null;
        }

        params.put("_opType", opType);
        params.put("_list", list);
        PpcpClient.requestWithParams("delMusic", params);
    }

    /**
     * requestMusicList forwards here with the current room id.
     */
    public static void getMusicList(long roomId) {
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        PpcpClient.requestWithParams("getMusicList", params);
    }

    public static void topMusic(long musicId) {
        HashMap params = new HashMap();
        params.put("_musicID", musicId);
        PpcpClient.requestWithParams("topMusic", params);
    }

    public static void startGraffiti() {
        PpcpClient.requestWithParams("startGraffiti", null);
    }

    public static void stopGraffiti() {
        PpcpClient.requestWithParams("stopGraffiti", null);
    }

    /**
     * Items follow the set's iteration order. An item is appended only if its put succeeds, unlike
     * inviteFriendJoinRoom and sendNotification, which append every item.
     */
    public static void roomInvite(Set<Integer> userIds) {
        HashMap params = new HashMap();
        JSONArray list = new JSONArray();
        Iterator<Integer> iterator = userIds.iterator();

        while(iterator.hasNext()) {
            Integer userId = iterator.next();
            JSONObject item = new JSONObject();

            try {
                item.put("user_id", userId.intValue());
                list.put(item);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        params.put("_list", list);
        PpcpClient.requestWithParams("roomInvite", params);
    }

    /**
     * All nine values go out unchanged under their own keys; none is checked for null.
     */
    public static void chatroomReport(int roomId, String roomName, int isLock, int userId, String userName, int reporterId, String reporterName, int reportType, String picturePath) {
        HashMap params = new HashMap();
        params.put("_roomID", roomId);
        params.put("_roomName", roomName);
        params.put("_isLock", isLock);
        params.put("_userID", userId);
        params.put("_userName", userName);
        params.put("_reporterID", reporterId);
        params.put("_reporterName", reporterName);
        params.put("_reportType", reportType);
        params.put("_picturePath", picturePath);
        PpcpClient.requestWithParams("chatroomReport", params);
    }

    /**
     * Copies the join parameters field by field; note the key "_roomId" here versus "_roomID"
     * elsewhere. "_memberShipState" is not taken from joinParam but read from MasterManager at
     * send time as 1 for VIP and 0 otherwise.
     */
    public static void joinChatRoom(JoinRoomParam joinParam) {
        HashMap params = new HashMap();
        params.put("_roomId", joinParam.getRoomId());
        params.put("_clientVersion", joinParam.getClientVersion());
        params.put("_roomType", joinParam.getRoomType());
        params.put("_userName", joinParam.getUserName());
        params.put("_chatRoomName", joinParam.getRoomName());
        params.put("_password", joinParam.getPassword());
        params.put("_isJoinSelfRoom", joinParam.getIsJoinSelfRoom());
        params.put("_isSwitchRoom", joinParam.getIsSwitchRoom());
        params.put("_joinType", joinParam.getJoinType());
        params.put("_phoneType", joinParam.getPhoneType());
        params.put("_phoneOS", joinParam.getPhoneOS());
        params.put("_gender", joinParam.getGender());
        params.put("_birthDay", joinParam.getBirthDay());
        params.put("_wealth", joinParam.getWealth());
        params.put("_onlineDur", joinParam.getOnlineDur());
        params.put("_charm", joinParam.getCharm());
        params.put("_reserved", joinParam.getReserved());
        params.put("_memberShipState", MasterManager.getMaster().isVip()?1:0);
        params.put("_mountsID", joinParam.getMountsId());
        // The follow fields are sent only for a nonzero follow user id, so a plain join carries
        // neither key.
        if(joinParam.getFollowUserId() != 0L) {
            params.put("_followUserID", joinParam.getFollowUserId());
            params.put("_followUserName", joinParam.getFollowUserName());
        }

        PpcpClient.requestWithParams("joinChatRoom", params);
    }

    public static void getSpecialFocusFriendRoomList(int listType) {
        HashMap params = new HashMap();
        params.put("_listType", listType);
        PpcpClient.requestWithParams("getSpecialFocusFriendRoomList", params);
    }

    /**
     * Boolean.valueOf(String) is true only for "true", in any case. For example, a reply of "TRUE"
     * gives true, while "1", "" or null give false. The result is logged at error level each time.
     */
    public static boolean isVoiceStateIdle() {
        HashMap params = new HashMap();
        // counts as idle while the client is not initialized
        boolean idle = Boolean.valueOf(PpcpClient.isInitialized()?PpcpClient.requestWithParams("isVoiceStateIdle", params):"true").booleanValue();
        LogUtil.e("isVoiceStateIdle result = " + idle);
        return idle;
    }

    public static void setDynamicExpression(int expressionId) {
        HashMap params = new HashMap();
        params.put("_expressionID", expressionId);
        PpcpClient.requestWithParams("setDynamicExpression", params);
    }

    public static void setRandomExpression(int expressionId, int randomMin, int randomMax) {
        HashMap params = new HashMap();
        params.put("_expressionID", expressionId);
        params.put("_randomMin", randomMin);
        params.put("_randomMax", randomMax);
        PpcpClient.requestWithParams("setRandomExpression", params);
    }

    /**
     * Uses "_userId" with a lower-case d, as kickOut does.
     */
    public static void setBlackList(int userId, int opType) {
        HashMap params = new HashMap();
        params.put("_userId", userId);
        params.put("_opType", opType);
        PpcpClient.requestWithParams("setBlackList", params);
    }

    /**
     * Returns the client's raw reply string.
     */
    public static String stopMediaReceiverForScreenShare() {
        return PpcpClient.requestWithParams("stopMediaReceiverForScreenShare", new HashMap());
    }

    public static String startMediaReceiverForScreenShare() {
        HashMap params = new HashMap();
        // "isIpV6" is always 0 and has no underscore.
        params.put("isIpV6", Integer.valueOf(0));
        return PpcpClient.requestWithParams("startMediaReceiverForScreenShare", params);
    }

    /**
     * Each id becomes {"uid": id} in argument order, and a call with no ids sends an empty list.
     * Any JSONException skips the request entirely; stopVideoDisplay is built the same way.
     */
    public static void startVideoDisplay(int... userIds) {
        try {
            HashMap params = new HashMap();
            JSONArray list = new JSONArray();
            int[] ids = userIds;
            int count = userIds.length;

            for(int index = 0; index < count; ++index) {
                Integer userId = Integer.valueOf(ids[index]);
                JSONObject item = new JSONObject();
                item.put("uid", userId.intValue());
                list.put(item);
            }

            params.put("_list", list);
            PpcpClient.requestWithParams("startVideoDisplay", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void stopVideoDisplay(int... userIds) {
        try {
            HashMap params = new HashMap();
            JSONArray list = new JSONArray();
            int[] ids = userIds;
            int count = userIds.length;

            for(int index = 0; index < count; ++index) {
                Integer userId = Integer.valueOf(ids[index]);
                JSONObject item = new JSONObject();
                item.put("uid", userId.intValue());
                list.put(item);
            }

            params.put("_list", list);
            PpcpClient.requestWithParams("stopVideoDisplay", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public static void setSoundPitch(int pitch) {
        HashMap params = new HashMap();
        // The key "pitch" has no underscore, and neither does "reverbType" below.
        params.put("pitch", pitch);
        PpcpClient.requestWithParams("setSoundPitch", params);
    }

    public static void setReverbType(int reverbType) {
        HashMap params = new HashMap();
        params.put("reverbType", reverbType);
        PpcpClient.requestWithParams("setReverbType", params);
    }

    public static void audioMix(boolean enable) {
        HashMap params = new HashMap();
        // true is sent as 1 and false as 0, autoboxed into the map.
        params.put("_opType", enable?1:0);
        PpcpClient.requestWithParams("audioMix", params);
    }

    public static void selfInterrupted(int interruptState, boolean pauseMic) {
        HashMap params = new HashMap();
        // Both keys lack the underscore prefix; pauseMic is sent as 1 or 0.
        params.put("interruptState", interruptState);
        params.put("isPauseMic", pauseMic?1:0);
        PpcpClient.requestWithParams("selfInterrupted", params);
    }

    public static void setManager(int managerId) {
        HashMap params = new HashMap();
        // The manager id goes out unchanged under "_managerID".
        params.put("_managerID", managerId);
        PpcpClient.requestWithParams("setManager", params);
    }

    public static void getRoomOnlineInfo(long roomId) {
        HashMap params = new HashMap();
        // Unlike most commands here, this one takes the room id as a long.
        params.put("_roomID", roomId);
        PpcpClient.requestWithParams("getRoomOnlineInfo", params);
    }

    public static void kickOut(int userId) {
        HashMap params = new HashMap();
        // Uses "_userId", not the "_userID" key used by joinChatRoom and the list queries.
        params.put("_userId", userId);
        PpcpClient.requestWithParams("kickOut", params);
    }

    public static void inviteChgSeat(int peerId) {
        HashMap params = new HashMap();
        // inviteUserToVoice forwards here.
        params.put("_peerID", peerId);
        PpcpClient.requestWithParams("inviteChgSeat", params);
    }

    // ---- the same requests under the names other screens use ----

    public static void sendRoomTag(RoomTagModel tag) {
        // A null tag sends nothing, just as with changeChatRoomTips.
        changeChatRoomTips(tag);
    }

    public static void closeVideo(int peerId) {
        // The peer id goes out as "_peerID" through stopVideoCapture.
        stopVideoCapture(peerId);
    }

    /** The music list of the current room. */
    public static void requestMusicList() {
        // The room id is read from ChatRoomManager2 at call time, so calling this outside a room
        // sends whatever id it holds then.
        getMusicList(ChatRoomManager2.getRoomId());
    }

    public static void requestPauseMusic() {
        pauseMusic();
    }

    public static void requestPlayShareMusic(int shareRoomId, long musicId) {
        playShareMusic(shareRoomId, musicId);
    }

    public static void delMusicList(int opType, List<Long> musicIds) {
        delMusic(opType, musicIds);
    }

    public static void requestLikeList(int lastUserId) {
        getRoomPraiseList(lastUserId);
    }

    public static void sendThumbUpFlowers(int giftId, int giftCount, int onceGiftCount) {
        setPraiseCost(giftId, giftCount, onceGiftCount);
    }

    public static void restartRecord() {
        // Only resumes; no path or time is sent, and a new recording needs startAudioRecord.
        resumeAudioRecord();
    }

    public static void replyTransfer(boolean accept) {
        dealTransfer(accept);
    }

    /** Joins the room's speak order (channel) as the given role. */
    public static void joinChannel(int roomId, int memberId, int role) {
        // The role is sent as "_opType", so role values must match operateSpeakOrder's op types.
        operateSpeakOrder(roomId, memberId, role);
    }

    /** Invites the user onto a seat, where they can speak. */
    public static void inviteUserToVoice(int peerId) {
        inviteChgSeat(peerId);
    }

    public static void switchSpeaker(boolean on) {
        setSpeakerOn(on);
    }

    /** Stops the drawing game the owner runs in the room. */
    public static void requestStopGame() {
        // Sends "stopGraffiti" with a null map.
        stopGraffiti();
    }

    /** Tells the server the switch away from roomId no longer happens (no target room). */
    public static void cancelChangeRoom(int roomId) {
        // The 0 goes out as "_targetRoomID" in an ordinary notifyChangeRoom request.
        notifyChangeRoom(roomId, 0);
    }
}
