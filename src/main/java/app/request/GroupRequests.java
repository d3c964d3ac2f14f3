/*
 * Turns group operations into requests for PpcpClient. Each method packs its arguments into a map
 * of underscore-prefixed keys and passes it with a command name to requestWithParams, while a few
 * commands send a null map instead. Nested data is built with org.json and mostly turned into a
 * string first: the member-distribution extra, the join remarks, the partial group-setting objects
 * and the message content. The invite list is the exception and goes in as a JSONArray.
 * sendGroupSms is the heaviest path, merging the parts of a ParcelableMessageData into one content
 * object. The class holds no fields, every method returns void, and getGroupList(int) is the only
 * method that issues two requests.
 */
package app.request;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.util.UserCardManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import booter.ppcp.PpcpClient;

import message.data.AltData;
import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.PictureAttachmentData;
import message.data.LongTextAttachmentData;
import message.data.ParcelableMessageData;
import message.data.RoomUriData;
import message.data.ShareLinkData;
import message.data.ShareMomentData;
import message.data.TagData;
import message.data.TextData;
import message.data.TextData2;
import message.data.VideoAttachmentData;
import message.data.VoiceAttachmentData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequests {
    /**
     * Sends the six creation fields in one flat map. The three ints are boxed as Integer and the
     * strings go as given, so a null name or intro is stored in the HashMap as a null value.
     */
    public static void createGroup(String groupName, String groupIntro, String area, int gender, int groupTag, int groupAvatar) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupName", groupName);
        hashMap.put("_groupIntro", groupIntro);
        hashMap.put("_area", area);
        hashMap.put("_gender", Integer.valueOf(gender));
        hashMap.put("_groupTag", Integer.valueOf(groupTag));
        hashMap.put("_groupAvatar", Integer.valueOf(groupAvatar));
        PpcpClient.requestWithParams("createGroup", hashMap);
    }

    /**
     * Replies to a join application with the applicant's id and name plus the caller's result
     * code, passed through unchanged.
     */
    public static void dealGroupApply(int applyUserId, int dealResult, String applyUserName) {
        HashMap hashMap = new HashMap();
        hashMap.put("_applyUserID", Integer.valueOf(applyUserId));
        hashMap.put("_dealResult", Integer.valueOf(dealResult));
        hashMap.put("_applyUserName", applyUserName);
        PpcpClient.requestWithParams("dealGroupApply", hashMap);
    }

    /**
     * Answers a group invitation with the group id and the caller-supplied gender and user name.
     */
    public static void dealInviteJoinGroup(int groupId, int gender, String userName) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_gender", Integer.valueOf(gender));
        hashMap.put("_userName", userName);
        PpcpClient.requestWithParams("dealInviteJoinGroup", hashMap);
    }

    public static void dismissGroup(int groupId) {
        PpcpClient.requestWithParams("dismissGroup", (Map<String, Object>) null);
    }

    public static void exitGroup(int groupId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        PpcpClient.requestWithParams("exitGroup", hashMap);
    }

    /**
     * This command takes no parameters, so null is passed rather than an empty map.
     */
    public static void getGroupApplyCacheList() {
        PpcpClient.requestWithParams("getGroupApplyCacheList", (Map<String, Object>) null);
    }

    /**
     * lastSmsId is boxed as a Long, so the full 64-bit id is sent, while the group id stays an
     * Integer.
     */
    public static void getGroupHistorySms(int groupId, long lastSmsId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_lastSmsID", Long.valueOf(lastSmsId));
        PpcpClient.requestWithParams("getGroupHistorySms", hashMap);
    }

    public static void getGroupInfo(int groupId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        PpcpClient.requestWithParams("getGroupInfo", hashMap);
    }

    /** The signed-in user's groups, and the user's group ids (onQueryUserGroupList fills the list). */
    public static void getGroupList(int userId) {
        getGroupList();
        queryUserGroupList(userId);
    }

    /**
     * Sends no map, so the request carries only the command name.
     */
    public static void getGroupList() {
        PpcpClient.requestWithParams("getGroupList", (Map<String, Object>) null);
    }

    /**
     * _type goes as a top-level Integer, but bd is nested inside a JSON string under _exInfo; for
     * bd = 3 the value sent is the string {"bd":3}.
     */
    public static void getGroupMemberDistribute(int groupId, int type, int bd) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_type", Integer.valueOf(type));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("bd", bd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        hashMap.put("_exInfo", jSONObject.toString());
        PpcpClient.requestWithParams("getGroupMemberDistribute", hashMap);
    }

    /**
     * Same keys as getGroupHistorySms, plus _cacheCnt, which carries the caller's count boxed as
     * an Integer.
     */
    public static void getGroupSmsCache(int groupId, long lastSmsId, int cacheCnt) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_lastSmsID", Long.valueOf(lastSmsId));
        hashMap.put("_cacheCnt", Integer.valueOf(cacheCnt));
        PpcpClient.requestWithParams("getGroupSmsCache", hashMap);
    }

    /**
     * The command string is groupIndisturbSet, not the method name, so a search for the server
     * command must use that spelling; opType is sent unchanged.
     */
    public static void setGroupIndisturb(int groupId, int opType) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_opType", Integer.valueOf(opType));
        PpcpClient.requestWithParams("groupIndisturbSet", hashMap);
    }

    /**
     * The inviter's name is read from MasterManager, not taken from a parameter. Each invited id
     * becomes one object holding user_id and user_name, with the name looked up through
     * UserCardManager.getUserName2. For ids {7, 9} the list holds two objects in that order. An
     * empty array sends an empty list, and a null array throws NullPointerException at
     * userIds.length.
     */
    public static void inviteJoinGroup(int[] userIds, int groupId, String groupName) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_groupName", groupName);
        hashMap.put("_userName", MasterManager.getMasterName());
        JSONArray jSONArray = new JSONArray();
        for (int index = 0; index < userIds.length; index++) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("user_id", userIds[index]);
                jSONObject.put("user_name", UserCardManager.getUserName2(userIds[index]));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jSONArray.put(jSONObject);
        }
        // Unlike the other JSON payloads in this class, the array goes into the map as a JSONArray
        // object, not as its toString() text.
        hashMap.put("_inviteList", jSONArray);
        PpcpClient.requestWithParams("inviteJoinGroup", hashMap);
    }

    /**
     * Both remarks are packed as a JSON string under _remark, with p for remark and f for
     * fromRemark. For example, remark "hi" and fromRemark "search" give {"p":"hi","f":"search"};
     * the key order is not fixed because the source is a HashMap.
     */
    public static void joinGroup(int groupId, String remark, String fromRemark) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        HashMap remarkMap = new HashMap();
        remarkMap.put("p", remark);
        remarkMap.put("f", fromRemark);
        hashMap.put("_remark", new JSONObject(remarkMap).toString());
        PpcpClient.requestWithParams("joinGroup", hashMap);
    }

    /**
     * Sends the acting user's id and name, read from MasterManager, together with the target
     * memberId. _userID is stored as getMasterId returns it, without explicit boxing.
     */
    public static void kickOutGroupMember(int groupId, int memberId, String groupName) {
        HashMap hashMap = new HashMap();
        hashMap.put("_userID", MasterManager.getMasterId());
        hashMap.put("_userName", MasterManager.getMasterName());
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_memberID", Integer.valueOf(memberId));
        hashMap.put("_groupName", groupName);
        PpcpClient.requestWithParams("kickOutGroupMember", hashMap);
    }

    /**
     * The key is _beQueryID, and it holds whichever userId the caller passes, not necessarily the
     * signed-in user.
     */
    public static void queryUserGroupList(int userId) {
        HashMap hashMap = new HashMap();
        hashMap.put("_beQueryID", Integer.valueOf(userId));
        PpcpClient.requestWithParams("queryUserGroupList", hashMap);
    }

    /**
     * The group id and sequence id come from the message itself. The content JSON starts with the
     * media type under mt, and then each part that findData returns adds its own keys. Parts are
     * checked in a fixed order, and several of them share keys (c, f, p, t, ar, at). When a
     * message carries more than one part, the later part therefore wins: a message with both
     * TextData and ShareLinkData sends the link content under c.
     */
    public static void sendGroupSms(ParcelableMessageData parcelableMessageData) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", parcelableMessageData.getFirstValue());
        hashMap.put("_seqID", parcelableMessageData.getSeqId());
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("mt", parcelableMessageData.getMediaType());
            // Each block runs only when findData returns a part; a null result adds no keys.
            TagData tagData = parcelableMessageData.findData(TagData.class);
            if (tagData != null) {
                jSONObject.put("tag", tagData.getTag());
            }
            TextData textData = parcelableMessageData.findData(TextData.class);
            if (textData != null) {
                jSONObject.put("c", textData.getText());
            }
            LongTextAttachmentData longTextAttachmentData =
                    parcelableMessageData.findData(LongTextAttachmentData.class);
            // This overwrites any c written by TextData, so a long-text message sends the
            // attachment's text along with its file name and write path.
            if (longTextAttachmentData != null) {
                jSONObject.put("c", longTextAttachmentData.getText());
                jSONObject.put("f", longTextAttachmentData.getFileName());
                jSONObject.put("p", longTextAttachmentData.getWritePath());
            }
            VoiceAttachmentData voiceAttachmentData =
                    parcelableMessageData.findData(VoiceAttachmentData.class);
            // t carries the voice duration here; a later ShareLinkData or ShareMomentData part
            // would replace it.
            if (voiceAttachmentData != null) {
                jSONObject.put("f", voiceAttachmentData.getFileName());
                jSONObject.put("p", voiceAttachmentData.getWritePath());
                jSONObject.put("t", voiceAttachmentData.getDuration());
            }
            PictureAttachmentData imageMessage =
                    parcelableMessageData.findData(PictureAttachmentData.class);
            // The picture size goes under ar, the same key that video, TextData2 and
            // ExpectFileData use for their own values.
            if (imageMessage != null) {
                jSONObject.put("f", imageMessage.getFileName());
                jSONObject.put("p", imageMessage.getWritePath());
                jSONObject.put("ar", imageMessage.getSize());
            }
            VideoAttachmentData videoAttachmentData =
                    parcelableMessageData.findData(VideoAttachmentData.class);
            // Video mostly uses its own keys (dt, fn, wp and the v_ prefixed ones); ar is the only
            // key it shares with other parts.
            if (videoAttachmentData != null) {
                jSONObject.put("ar", videoAttachmentData.getAccessRight());
                jSONObject.put("dt", videoAttachmentData.getDuration());
                jSONObject.put("fn", videoAttachmentData.getFileName());
                jSONObject.put("wp", videoAttachmentData.getWritePath());
                jSONObject.put("v_fs", videoAttachmentData.getFileSize());
                jSONObject.put("v_fn", videoAttachmentData.getVideoFileName());
                jSONObject.put("v_wp", videoAttachmentData.getVideoWritePath());
            }
            TextData2 textData2 = parcelableMessageData.findData(TextData2.class);
            // Here at holds the text size; AltData, which is checked later, overwrites at with the
            // first mention's id when mentions are present.
            if (textData2 != null) {
                jSONObject.put("id", textData2.getTextId());
                jSONObject.put("at", textData2.getTextSize());
                jSONObject.put("ar", textData2.getTextAlign());
            }
            EmojiData emojiData = parcelableMessageData.findData(EmojiData.class);
            // The emoji id is written twice, under p and under s_msg_ej, and the emoji number goes
            // under f.
            if (emojiData != null) {
                jSONObject.put("p", emojiData.getEmojiId());
                jSONObject.put("f", emojiData.getEmojiNumber());
                jSONObject.put("s_msg_ej", emojiData.getEmojiId());
            }
            ExpectFileData expectFileData =
                    parcelableMessageData.findData(ExpectFileData.class);
            // Writes f and ar last among the attachment parts, so these values replace those of
            // any earlier picture, voice or long-text part.
            if (expectFileData != null) {
                jSONObject.put("f", expectFileData.getFileName());
                jSONObject.put("ar", expectFileData.getAttrValue());
            }
            AltData altData = parcelableMessageData.findData(AltData.class);
            // At least one item is required; an empty list adds no mention keys at all.
            if (altData != null && !altData.getItems().isEmpty()) {
                List<AltData.AltItem> list = altData.getItems();
                // the first mentioned user goes in the top-level fields, the rest in "ats"
                jSONObject.put("at", list.get(0).id);
                jSONObject.put("atn", list.get(0).name);
                JSONArray jSONArray = new JSONArray();
                for (int i = 1; i < list.size(); i++) {
                    AltData.AltItem item = list.get(i);
                    JSONObject mentionJson = new JSONObject();
                    mentionJson.put("at", item.id);
                    mentionJson.put("atn", item.name);
                    jSONArray.put(mentionJson);
                }
                // With a single mention the ats key is left out entirely; with mentions A, B and
                // C, the top level holds A and ats holds [B, C].
                if (jSONArray.length() > 0) {
                    jSONObject.put("ats", jSONArray);
                }
                // alttype is taken from the first mention only, even when ats lists more.
                jSONObject.put("alttype", list.get(0).altType);
            }
            ShareLinkData shareLinkData =
                    parcelableMessageData.findData(ShareLinkData.class);
            // Writes t, c and u, replacing any title or content keys set by earlier parts.
            if (shareLinkData != null) {
                jSONObject.put("t", shareLinkData.getTitle());
                jSONObject.put("c", shareLinkData.getContent());
                jSONObject.put("u", shareLinkData.getUrl());
            }
            ShareMomentData shareMomentData =
                    parcelableMessageData.findData(ShareMomentData.class);
            // Overwrites t and c from any earlier part, including a share link; t here holds
            // getType2, not a title.
            if (shareMomentData != null) {
                jSONObject.put("uid", shareMomentData.getUserId());
                jSONObject.put("tid", shareMomentData.getTopicId());
                jSONObject.put("i", shareMomentData.getImage());
                jSONObject.put("t", shareMomentData.getType2());
                jSONObject.put("c", shareMomentData.getContent());
            }
            RoomUriData roomUriData = parcelableMessageData.findData(RoomUriData.class);
            // Room id and room type use their own keys, ri and rt, so they never clash with other
            // parts.
            if (roomUriData != null) {
                jSONObject.put("ri", roomUriData.getRoomId());
                jSONObject.put("rt", roomUriData.getRoomType());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("_smsContent", jSONObject.toString());
        PpcpClient.requestWithParams("sendGroupSms", hashMap);
    }

    /**
     * The three setGroupInfo senders each post a partial "_groupSetting" JSON holding only their
     * own keys. Here the flag is sent as 1 for true, 0 for false under "gic".
     */
    public static void setGroupIcSetting(int groupId, boolean enabled) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gic", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("_groupSetting", jSONObject.toString());
        PpcpClient.requestWithParams("setGroupInfo", hashMap);
    }

    /**
     * Unlike the two flag setters, this method sends all five profile fields in one _groupSetting
     * JSON: ga for the avatar token, gt for the category, gn for the name, gi for the intro and
     * gpm for the notice.
     */
    public static void setGroupProfile(int groupId, int avatarToken, int category, String groupName, String groupIntro, String notice) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("ga", avatarToken);
            jSONObject.put("gt", category);
            // org.json's put removes a key when its value is null, so a null name, intro or notice
            // is simply absent from the payload.
            jSONObject.put("gn", groupName);
            jSONObject.put("gi", groupIntro);
            jSONObject.put("gpm", notice);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("_groupSetting", jSONObject.toString());
        PpcpClient.requestWithParams("setGroupInfo", hashMap);
    }

    /**
     * Same shape as the "gic" setter, but toggles "gsms" as 1 or 0.
     */
    public static void setGroupSmsSetting(int groupId, boolean enabled) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("gsms", enabled ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        hashMap.put("_groupSetting", jSONObject.toString());
        PpcpClient.requestWithParams("setGroupInfo", hashMap);
    }

    /**
     * Sends the manager id and opType, unchanged, as the only two keys.
     */
    public static void setGroupManager(int managerId, int opType) {
        HashMap hashMap = new HashMap();
        hashMap.put("_managerID", Integer.valueOf(managerId));
        hashMap.put("_opType", Integer.valueOf(opType));
        PpcpClient.requestWithParams("setGroupManager", hashMap);
    }

    /**
     * Sends the new memberName for memberId in groupId; a null name is stored in the map as a null
     * value.
     */
    public static void setGroupMemberName(int groupId, int memberId, String memberName) {
        HashMap hashMap = new HashMap();
        hashMap.put("_groupID", Integer.valueOf(groupId));
        hashMap.put("_memberID", Integer.valueOf(memberId));
        hashMap.put("_memberName", memberName);
        PpcpClient.requestWithParams("setGroupMemberName", hashMap);
    }
}
