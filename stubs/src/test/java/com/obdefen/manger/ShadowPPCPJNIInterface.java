// Stand-in (stubs/) for the native PPCP library (Robolectric shadow), which no registry here serves; see README "stubs/".
package com.obdefen.manger;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;

/**
 * Stand-in (Robolectric shadow) for the native PPCP client library behind PPCPJNIInterface, which
 * is not in the repository, and for its server, which is not rebuilt: a plain stand-in that lets
 * the app's code run. It connects to no address and keeps, for the session (until the client is
 * opened again), only who signed in, the card fields each user set, the groups created (and each
 * one's last message id), the rooms the user joined (the room the user is in, each room's type,
 * entry limit, owner's settings, who sits in it, its play list and song) and the bubbles and
 * ornaments each user bought (and wears).
 *
 * Opening keeps the callback and reports the client open. Each request is answered at once with
 * "true" (sent; the call engine's requests go to CallEngine), then the server's reply goes
 * to the callback from a thread of its own, as the native library delivers it: named "on" + the
 * request's name (authAccount: onAuthAccount), or, where the app registered no handler of that name
 * but one for its own request, "onSelf" + the name (joinChatRoom: onSelfJoinChatRoom), result 0,
 * its data the request's own JSON. Where such a room handler, or the gift's, requires a field the
 * request lacks, the reply carries it empty or zero (needs). Where the sign-in needs a field that only the server
 * makes, the reply builder of that request (REPLIES) adds it, made from the request: the same user
 * id for the same account, keys and session ids at random, the version fields equal to the
 * request's own, this machine's loopback address; a new group's id is its creator's, the signed-in
 * user's id (the group list takes the group of the user's id as the user's own), and the group is
 * kept as created and answers getGroupInfo, the fields only the server makes zero or empty (the
 * user's own id, no group made yet, answers as a group not created), and the group lists
 * (queryUserGroupList, getGroupList) list the kept groups the user made; a sent message
 * (private or group) gets the next message id of the session and the time now. A room's state
 * (getRoomOnlineInfo, for the user's own room and the rooms joined) is open with the user its one
 * member while the user is in it, with the type it was joined as and the entry limit set; the
 * owner's setEnterLimit is answered as onSelfSetEnterLimit (NAMES), then pushed to the room's
 * members as onSetEnterLimit with the new limit (PUSHES, PUSHED); the other room tools (forbid,
 * apply to be freed, time limit, dice, pause and resume, the play list) likewise. A member is
 * seated by the server's input, seat(userId, name, seat). The properties a
 * user sets (setProperty) are kept and answer that user's card (queryUserCard) under the card's
 * field names. What the server pushes unasked on the sign-in's way (PUSHES) follows the reply. Opening starts the web stand-in (WebApiServer), at which the
 * getWebCfg reply points the app's web hosts. Each request and each reply is printed as one line,
 * "server: name json".
 */
@Implements(PPCPJNIInterface.class)
public class ShadowPPCPJNIInterface {
    /** The server's session endpoint (PES): this machine's loopback, as its address list and port. */
    private static final String PES_HOST = "127.0.0.1";
    private static final int PES_PORT = 35000;
    /** The loopback address as the client's number (first byte lowest, as NetUtils.longToIp reads it). */
    private static final long PES_IP = 127L | (1L << 24);

    private interface Reply {
        void fill(JSONObject request, JSONObject reply) throws JSONException;
    }

    /** Replies that carry fields only the server makes, by request name. */
    private static final Map<String, Reply> REPLIES = new HashMap<>();
    /** What the server sends unasked after a request, by request name. */
    private static final Map<String, String> PUSHES = new HashMap<>();
    /** What those pushes carry, made from the request (none here: {}), by request name. */
    private static final Map<String, Reply> PUSHED = new HashMap<>();
    /** Replies named otherwise than replyName gives, by request name. */
    private static final Map<String, String> NAMES = new HashMap<>();
    /** The card field (UserCardResponse.onQueryUserCard) of each property key setProperty sends (UserCardApi). */
    private static final Map<String, String> CARD_FIELDS = Map.of("name", "_name", "gender", "_gender",
            "signature", "_signature", "birthday", "_birthday", "bg_url", "_backgroundUrl", "voice_intro", "_voiceIntro");
    /** The card fields each user set in this session, by user id. */
    private static final Map<Integer, JSONObject> CARDS = new ConcurrentHashMap<>();
    /** The groups created in this session, by group id: the getGroupInfo fields. */
    private static final Map<Integer, JSONObject> GROUPS = new ConcurrentHashMap<>();
    /** The members a group holds: the server fixes it (neither the create request nor the app's config names a size). */
    private static final int GROUP_SIZE = 100;
    /** The last message id the server gave, and of each group, by group id. */
    private static final AtomicLong SMS_IDS = new AtomicLong(1000);
    private static final Map<Integer, Long> GROUP_SMS = new ConcurrentHashMap<>();
    /** The rooms of this session, by room id: the type each was joined as and its entry limit (getRoomOnlineInfo's fields). */
    private static final Map<Integer, JSONObject> ROOMS = new ConcurrentHashMap<>();
    /** The bubbles and ornaments each user was bought in this session, by user id, then "bubble id" or "type:ornament id":
     *  the list entry without its time left; and the ornament each user wears, by user id, then type. */
    private static final Map<Integer, Map<String, JSONObject>> BUBBLES = new ConcurrentHashMap<>();
    private static final Map<Integer, Map<String, JSONObject>> ORNAMENTS = new ConcurrentHashMap<>();
    private static final Map<Integer, Map<Integer, Integer>> WORN = new ConcurrentHashMap<>();
    /** The user signed in in this session (the login's user id), and the room the user is in (0: none). */
    private static volatile int sessionUser;
    private static volatile int sessionRoom;
    /** The members the server's input seated (seat), by room id; and the server's dice. */
    private static final Map<Integer, Set<Integer>> SEATS = new ConcurrentHashMap<>();
    private static final Random RANDOM = new Random();

    static {
        REPLIES.put("authAccount", (request, reply) -> reply
                .put("_userID", userId(request.optString("_account")))
                .put("_loginAuthKey", randomKey())
                .put("_pesAddr", "[{\"addr\":" + PES_IP + ",\"port\":" + PES_PORT + ",\"ip\":\"" + PES_HOST + "\"}]")
                .put("_pesPort", PES_PORT));
        REPLIES.put("login", (request, reply) -> {
            sessionUser = request.optInt("_userID");
            reply.put("_configState", 0)
                    .put("_clientVersionLimit", request.optInt("_clientVersion"))
                    .put("_clientVersionLatest", request.optInt("_clientVersion"))
                    .put("_clientVersionLatestWizard", request.optInt("_clientVersion"))
                    .put("_clientAudioModeValue", 0)
                    .put("_session", randomKey());
        });
        // The code goes out by SMS, which no one sends here; the reply carries no reason.
        REPLIES.put("requestVerifyCode", (request, reply) -> reply.put("_verifyCode", ""));
        // The card handler reads these with getters that throw: the request's own token and id,
        // and no voice intro; then the fields the user set, the card's other fields stay empty.
        REPLIES.put("queryUserCard", (request, reply) -> {
            JSONObject card = CARDS.getOrDefault(request.optInt("_beQueryID"), new JSONObject());
            reply.put("_voiceIntro", 0);
            for (Iterator<String> keys = card.keys(); keys.hasNext(); ) {
                String key = keys.next();
                reply.put(key, card.get(key));
            }
        });
        // A property change is kept as the user's card fields and makes a new property token: the
        // request's own (none: 0) plus one.
        REPLIES.put("setProperty", (request, reply) -> {
            JSONObject card = CARDS.computeIfAbsent(request.optInt("_userID"), id -> new JSONObject());
            JSONObject property = new JSONObject(request.optString("_property", "{}"));
            for (Iterator<String> keys = property.keys(); keys.hasNext(); ) {
                String key = keys.next();
                if (CARD_FIELDS.containsKey(key)) {
                    card.put(CARD_FIELDS.get(key), property.get(key));
                }
            }
            reply.put("_propertyToken", request.optInt("_propertyToken") + 1);
        });
        // A user's own group has the user's id (GroupListUI), so the new group's id is the signed-in user's.
        // The group is kept as the request made it, its creator its one member, and answers getGroupInfo.
        REPLIES.put("createGroup", (request, reply) -> GROUPS.put(sessionUser, new JSONObject(reply.put("_groupID", sessionUser).toString())
                .put("_userID", sessionUser).put("_createTime", System.currentTimeMillis() / 1000)
                .put("_curMemberCnt", 1).put("_maxMemberCnt", GROUP_SIZE).put("_isCreate", 1).put("_isMember", 1)));
        Reply group = needs("_maxMemberCnt _indisturbSet _maleCnt _femaleCnt", "_memberName _publicMsg", "_managerList");
        Reply none = needs("_curMemberCnt _createTime _isCreate _isMember _groupAvatar _groupTag", "_groupName _area _groupIntro", "");
        REPLIES.put("getGroupInfo", (request, reply) -> {
            JSONObject kept = GROUPS.get(request.optInt("_groupID"));
            if (kept != null) {
                for (Iterator<String> keys = kept.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    reply.put(key, kept.get(key));
                }
                group.fill(request, reply);
            } else if (request.optInt("_groupID") == sessionUser) {
                // The user's own group, not created yet: the user no member of it, nothing set.
                none.fill(request, reply.put("_userID", sessionUser));
                group.fill(request, reply);
            }
        });
        // The groups a user is in: those kept whose one member, the creator, is that user.
        REPLIES.put("queryUserGroupList", (request, reply) -> reply.put("_list", groupsOf(request.optInt("_beQueryID"))));
        // The signed-in user's groups, each with its last message id; no unread message (the user
        // is each group's one member), no application, no limit of the server's.
        REPLIES.put("getGroupList", (request, reply) -> {
            JSONArray list = groupsOf(sessionUser);
            long last = 0;
            for (int i = 0; i < list.length(); i++) {
                long sms = GROUP_SMS.getOrDefault(list.getJSONObject(i).getInt("group_id"), 0L);
                list.getJSONObject(i).put("new_sms_cnt", 0).put("max_sms_id", sms);
                last = Math.max(last, sms);
            }
            reply.put("_list", list).put("_maxSmsID", last).put("_newSmsCnt", 0).put("_applyCnt", 0).put("_maxGroupCnt", 0);
        });
        // A sent message's id and time are the server's: the session's next id, the time now.
        REPLIES.put("sendMsg", (request, reply) -> reply.put("_smsID", SMS_IDS.incrementAndGet()).put("_leaveDT", System.currentTimeMillis() / 1000));
        REPLIES.put("sendGroupSms", (request, reply) -> {
            GROUP_SMS.put(request.optInt("_groupID"), SMS_IDS.incrementAndGet());
            reply.put("_smsID", GROUP_SMS.get(request.optInt("_groupID"))).put("_sendDT", System.currentTimeMillis() / 1000);
        });
        // The web hosts: every one on the web stand-in.
        REPLIES.put("getWebCfg", (request, reply) -> reply.put("_list", WebApiServer.hostList()));
        // The fields the handlers of the user's own room requests require (numbers, texts, lists)
        // and the request lacks: zero or empty, no data of the server's. The join's owner is the
        // room's id, which is its owner's user id (as the room list reads it).
        Reply join = needs("_forbidTimeout _memberNum _seatsNum _przcnt", "", "_mapSeatMemberInfo");
        REPLIES.put("joinChatRoom", (request, reply) -> {
            sessionRoom = request.optInt("_roomId");
            room(sessionRoom).put("_roomType", request.optInt("_roomType"));
            // The user, alone in the room, is its one member.
            join.fill(request, reply.put("_ownerUserId", sessionRoom).put("_memberNum", 1));
        });
        REPLIES.put("exitChatRoom", (request, reply) -> sessionRoom = 0);
        // A room's state: open, its one member the user, while the user is in it; the type it was
        // joined as and the entry limit set. Only the rooms of this session and the user's own.
        REPLIES.put("getRoomOnlineInfo", (request, reply) -> {
            int id = request.optInt("_roomID");
            if (id == sessionUser || ROOMS.containsKey(id)) {
                int in = id == sessionRoom ? 1 : 0;
                reply.put("_isOpen", in).put("_memberCount", in)
                        .put("_roomType", room(id).optInt("_roomType")).put("_isLock", room(id).optInt("_isLock"));
            }
        });
        // The owner's entry limit: kept as the room's, the owner is answered under its own name,
        // then the room's members (the owner among them) are told the new limit.
        REPLIES.put("setEnterLimit", (request, reply) -> {
            room(sessionRoom).put("_isLock", request.optInt("_limitType"));
            reply.put("_userID", sessionUser).put("_roomID", sessionRoom);
        });
        NAMES.put("setEnterLimit", "onSelfSetEnterLimit");
        PUSHES.put("setEnterLimit", "onSetEnterLimit");
        PUSHED.put("setEnterLimit", (request, push) -> push.put("_enterLimitType", request.optInt("_limitType")));
        // The room tools: the requester is answered under its own name (its reader takes the request's fields), then the
        // room's members are told: the member forbidden or freed and its new speak state (the request's), who asks to be
        // freed or withdraws the ask, the time limit (just set: no member's time running yet), each seated member's dice,
        // thrown here.
        NAMES.put("forbidSpeak", "onSelfForbidSpeak");
        PUSHES.put("forbidSpeak", "onForbidSpeak");
        PUSHED.put("forbidSpeak", (request, push) -> push.put("_userID", request.optInt("_forbidedID"))
                .put("_opType", request.optInt("_opType")).put("_speakState", request.optInt("_opType"))
                .put("_duration", request.optInt("_duration")).put("_managerID", sessionUser));
        NAMES.put("applyCancelForbid", "onSelfApplyCancelForbid");
        PUSHES.put("applyCancelForbid", "onApplyCancelForbid");
        PUSHED.put("applyCancelForbid", (request, push) -> push.put("_userId", sessionUser));
        PUSHES.put("unApplyCancelForbidSpeak", "onMemberUnApplyCancelForbidSpeak");
        PUSHED.put("unApplyCancelForbidSpeak", (request, push) -> push.put("_userID", sessionUser));
        NAMES.put("setTimeLimitSpeakState", "onSelfSetTimeLimitSpeakState");
        PUSHES.put("setTimeLimitSpeakState", "onSetTimeLimitSpeakState");
        PUSHED.put("setTimeLimitSpeakState", (request, push) -> push.put("_timeLimitSpeakState", request.optInt("_opType"))
                .put("_list", new JSONArray()).put("_duration", request.optInt("_duration")).put("_managerID", sessionUser));
        NAMES.put("playDiceGame", "onSelfPlayDiceGame");
        PUSHES.put("playDiceGame", "onPlayDiceGame");
        PUSHED.put("playDiceGame", (request, push) -> {
            JSONArray dice = new JSONArray();
            for (int user : seated(sessionRoom)) {
                dice.put(new JSONObject().put("user_id", user).put("number", 1 + RANDOM.nextInt(6)));
            }
            push.put("_type", request.optInt("_type")).put("_diceGameInfo", request.optInt("_type") == 1 ? dice : new JSONArray());
        });
        // The owner's room settings, kept as the room's: each field a save carries replaces the kept
        // one, the others stay, and the save is answered with them all (onSaveChatRoomSetting's
        // _setting); getChatRoomInfo answers a room's ids (its owner's) and its settings (nothing
        // saved: none), the most online (maxn, which its reader requires) 0 until one is kept.
        REPLIES.put("saveChatRoomSetting", (request, reply) -> {
            JSONObject kept = room(sessionUser).optJSONObject("_settingInfo");
            kept = kept == null ? new JSONObject() : kept;
            JSONObject setting = new JSONObject(request.optString("_setting", "{}"));
            for (Iterator<String> keys = setting.keys(); keys.hasNext(); ) {
                String key = keys.next();
                kept.put(key, setting.get(key));
            }
            room(sessionUser).put("_settingInfo", kept);
            reply.put("_setting", kept.toString());
        });
        REPLIES.put("getChatRoomInfo", (request, reply) -> {
            int id = request.optInt("_beQueryedID");
            JSONObject kept = ROOMS.containsKey(id) ? ROOMS.get(id).optJSONObject("_settingInfo") : null;
            JSONObject setting = new JSONObject(kept == null ? "{}" : kept.toString());
            reply.put("_ownerID", id).put("_roomID", id).put("_expireDays", 0)
                    .put("_settingInfo", setting.put("maxn", setting.optInt("maxn")).toString());
        });
        REPLIES.put("getMemberList", needs("_finished", "", "_mapMemberInfo"));
        REPLIES.put("getRoomPraiseList", needs("", "", "_list"));
        REPLIES.put("querySpeakOrderList", needs("", "", "_list"));
        REPLIES.put("supportSpeaker", needs("", "", "_list"));
        REPLIES.put("challengeResponse", needs("_challengeResult _winner _winnerOpt _loser _loserOpt _goldValue", "_winnerName _loserName", "_giftList"));
        REPLIES.put("getMusicList", needs("_order _power _roomID _topMusicID _memberMusicMax _masterMusicMax", "", "_list"));
        REPLIES.put("openMusicMode", needs("_mode", "", ""));
        REPLIES.put("startLocalMusic", needs("_musicTime", "", ""));
        // A song paused or resumed in the room: the requester is answered under its own name
        // (onSelfPauseMusic; resume has none), then the room's members are told, as the server does,
        // onMemberMusicPause / onMemberMusicResume (nothing read) and, after it, onMemberPauseMusic /
        // onMemberResumeMusic with the room's song, the one last played in it (playMusic's _musicID).
        REPLIES.put("playMusic", (request, reply) -> room(sessionRoom).put("_musicID", request.optLong("_musicID")));
        for (String[] pause : new String[][] {{"pauseMusic", "onMemberMusicPause", "onMemberPauseMusic"}, {"resumeMusic", "onMemberMusicResume", "onMemberResumeMusic"}}) {
            PUSHES.put(pause[0], pause[1]);
            PUSHED.put(pause[0], (request, push) -> {
                String song = new JSONObject().put("_musicID", room(sessionRoom).optLong("_musicID")).toString();
                ShadowPPCPJNIInterface.wire.execute(() -> send(pause[2], song));
            });
        }
        // The room's play list, kept as the room's: its songs as added (addMusic: each with its adder,
        // play_id), a song deleted (delMusic _opType 1: the listed ones) or all (_opType 2, no list; the
        // requester's onSelfDelMusic reads an empty one). Each change is told the room's members after
        // the requester's answer: onMemberMusicListChange, each song with its place before and after
        // (1 up, 0 where it was not or is no more), or _isDelAll 1 with no song; getMusicList lists it.
        REPLIES.put("addMusic", (request, reply) -> {
            JSONArray songs = songs(sessionRoom), added = request.optJSONArray("_list"), change = new JSONArray();
            for (int i = 0; added != null && i < added.length(); i++) {
                JSONObject song = new JSONObject().put("play_id", sessionUser).put("music_id", added.getJSONObject(i).optLong("music_id"))
                        .put("music_name", added.getJSONObject(i).optString("music_name"));
                songs.put(song);
                change.put(new JSONObject(song.toString()).put("before_order", 0).put("after_order", songs.length()));
            }
            musicListChange(0, change);
        });
        REPLIES.put("delMusic", (request, reply) -> {
            JSONArray songs = songs(sessionRoom), gone = request.optJSONArray("_list"), change = new JSONArray();
            if (request.optInt("_opType") == 2) {
                room(sessionRoom).put("_songs", new JSONArray());
                reply.put("_list", new JSONArray());
                musicListChange(1, change);
                return;
            }
            for (int i = 0; gone != null && i < gone.length(); i++) {
                for (int at = 0; at < songs.length(); at++) {
                    if (songs.getJSONObject(at).getLong("music_id") == gone.getJSONObject(i).optLong("music_id")) {
                        change.put(new JSONObject(songs.remove(at).toString()).put("before_order", at + 1).put("after_order", 0));
                        break;
                    }
                }
            }
            musicListChange(0, change);
        });
        Reply musicList = REPLIES.get("getMusicList");
        REPLIES.put("getMusicList", (request, reply) -> musicList.fill(request, reply.put("_list",
                ROOMS.containsKey(request.optInt("_roomID")) ? songs(request.optInt("_roomID")) : new JSONArray())));
        REPLIES.put("setAction", needs("_userID", "", ""));
        REPLIES.put("startSolo", needs("_userID", "", ""));
        REPLIES.put("stopSolo", needs("_userID", "", ""));
        REPLIES.put("videoInvite", needs("_userID _roomID", "", ""));
        REPLIES.put("screenVideoInvite", needs("_userID _roomID", "", ""));
        REPLIES.put("startVideoCapture", needs("_roomID _userID _videoPort _videoSsrc _resolutionType _codecType _fps _bitrate", "_pvsIP", ""));
        REPLIES.put("startScreenVideoCapture", needs("_roomID _userID _videoPort _videoSsrc _resolutionType _codecType _fps _bitrate", "_pvsIP", ""));
        REPLIES.put("startVideoDisplay", needs("_roomID _userID _videoPort _videoSsrc", "_pvsIP", ""));
        REPLIES.put("stopVideoCapture", needs("_roomID _userID", "", ""));
        REPLIES.put("stopScreenVideoCapture", needs("_roomID _userID", "", ""));
        REPLIES.put("stopVideoDisplay", needs("_roomID _userID", "", ""));
        // A gift given: the gift handler requires the cost, which the request lacks (0, no price of the server's).
        REPLIES.put("giveGift", needs("_cost", "", ""));
        // Given the session server's address, the client connects to it.
        PUSHES.put("setPesInfo", "onPesSessionConnected");
        // A bubble or ornament bought is kept as the peer's (the buyer's own id, or a friend's), for
        // the days the request asks (_duration), from now or from the end of the time still left;
        // the lists answer it with the seconds left (BubbleResponse, OrnamentResponse).
        REPLIES.put("buyMsgBubble", (request, reply) -> keep(BUBBLES, request.optInt("_peerID"), String.valueOf(request.optInt("_bubbleID")),
                new JSONObject().put("bubble_id", request.optInt("_bubbleID")), "begin_dt", "end_dt", request.optInt("_duration")));
        REPLIES.put("buyOrnament", (request, reply) -> keep(ORNAMENTS, request.optInt("_peerID"), request.optInt("_ornamentType") + ":" + request.optInt("_ornamentID"),
                new JSONObject().put("_ornamentID", request.optInt("_ornamentID")).put("_ornamentType", request.optInt("_ornamentType")), "_startDT", "_endDT", request.optInt("_duration")));
        REPLIES.put("getMsgBubbleList", (request, reply) -> {
            JSONArray list = new JSONArray();
            for (JSONObject kept : BUBBLES.getOrDefault(sessionUser, Map.of()).values()) {
                list.put(new JSONObject(kept.toString()).put("time_left", secondsLeft(kept.getLong("end_dt"))));
            }
            reply.put("_list", list);
        });
        REPLIES.put("getOrnamentList", (request, reply) -> {
            JSONArray list = new JSONArray();
            for (JSONObject kept : ORNAMENTS.getOrDefault(sessionUser, Map.of()).values()) {
                list.put(new JSONObject(kept.toString()).put("_duration", secondsLeft(kept.getLong("_endDT"))));
            }
            reply.put("_list", list);
        });
        // The ornament a user wears, one a type (id 0 takes it off), and the ones a user wears.
        REPLIES.put("setOrnament", (request, reply) -> WORN.computeIfAbsent(sessionUser, id -> new ConcurrentHashMap<>())
                .put(request.optInt("_ornamentType"), request.optInt("_ornamentID")));
        REPLIES.put("queryCurOrnament", (request, reply) -> {
            JSONArray list = new JSONArray();
            for (Map.Entry<Integer, Integer> worn : WORN.getOrDefault(request.optInt("_peerID"), Map.of()).entrySet()) {
                if (worn.getValue() != 0) {
                    list.put(new JSONObject().put("_ornamentID", worn.getValue()).put("_ornamentType", worn.getKey()));
                }
            }
            reply.put("_list", list);
        });
    }

    /** Keeps an item bought for a user for these days more: from now, or from the end of its time still left. */
    private static void keep(Map<Integer, Map<String, JSONObject>> kept, int userId, String key, JSONObject item,
                             String begin, String end, int days) throws JSONException {
        long now = System.currentTimeMillis() / 1000;
        JSONObject held = kept.computeIfAbsent(userId, id -> new ConcurrentHashMap<>()).get(key);
        boolean running = held != null && held.getLong(end) > now;
        item.put(begin, running ? held.getLong(begin) : now).put(end, (running ? held.getLong(end) : now) + days * 86400L);
        kept.get(userId).put(key, item);
    }

    private static long secondsLeft(long end) {
        return Math.max(0, end - System.currentTimeMillis() / 1000);
    }

    private static final ExecutorService wire = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "ppcp-server");
        thread.setDaemon(true);
        return thread;
    });
    private static volatile CallbackInterface callback;

    @Implementation
    protected static boolean initInterface(CallbackInterface callbackListener, String ip, int port,
                                           Context context, String mac) {
        callback = callbackListener;
        CARDS.clear();
        GROUPS.clear();
        GROUP_SMS.clear();
        ROOMS.clear();
        BUBBLES.clear();
        ORNAMENTS.clear();
        WORN.clear();
        SEATS.clear();
        sessionUser = 0;
        sessionRoom = 0;
        WebApiServer.start();
        return true;
    }

    @Implementation
    protected static String request(String action, String content) {
        System.out.println("server: " + action + " " + content);
        if ("callMgrInterface".equals(action)) {
            // The call engine is the client's own part: no server reply.
            return CallEngine.request(content);
        }
        wire.execute(() -> {
            send(NAMES.getOrDefault(action, replyName(action)), reply(action, content));
            if (PUSHES.containsKey(action)) {
                send(PUSHES.get(action), pushed(action, content));
            }
        });
        return "true";
    }

    @Implementation
    protected static boolean uninitInterface() {
        callback = null;
        return true;
    }

    private static String reply(String action, String content) {
        Reply builder = REPLIES.get(action);
        if (builder == null) {
            return content;
        }
        try {
            JSONObject request = new JSONObject(content.isEmpty() ? "{}" : content);
            JSONObject reply = new JSONObject(request.toString());
            builder.fill(request, reply);
            return reply.toString();
        } catch (JSONException e) {
            return content;
        }
    }

    /** What the server pushes after this request: made from it, or {}. */
    private static String pushed(String action, String content) {
        Reply builder = PUSHED.get(action);
        if (builder == null) {
            return "{}";
        }
        try {
            JSONObject push = new JSONObject();
            builder.fill(new JSONObject(content.isEmpty() ? "{}" : content), push);
            return push.toString();
        } catch (JSONException e) {
            return "{}";
        }
    }

    /** The groups kept whose creator is this user, as the group lists name them. */
    private static JSONArray groupsOf(int userId) throws JSONException {
        JSONArray list = new JSONArray();
        for (JSONObject kept : GROUPS.values()) {
            if (kept.optInt("_userID") == userId) {
                list.put(new JSONObject().put("group_id", kept.getInt("_groupID")));
            }
        }
        return list;
    }

    private static JSONObject room(int roomId) {
        return ROOMS.computeIfAbsent(roomId, id -> new JSONObject());
    }

    /** Who sits in this room: the user in the owner's seat of the user's own room while in it, and the members seated (seat). */
    private static Set<Integer> seated(int roomId) {
        Set<Integer> users = new LinkedHashSet<>();
        if (roomId != 0 && roomId == sessionUser) {
            users.add(roomId);
        }
        users.addAll(SEATS.getOrDefault(roomId, Set.of()));
        return users;
    }

    /**
     * A member takes this seat of the room the user is in, as the server's input (as that member's client asks it): kept
     * for the room, and pushed to the room's members as onMemberSeatStateChanged.
     */
    public static void seat(int userId, String name, int seat) throws JSONException {
        SEATS.computeIfAbsent(sessionRoom, id -> ConcurrentHashMap.newKeySet()).add(userId);
        String push = new JSONObject().put("_userID", userId).put("_userName", name).put("_userSeat", seat).toString();
        wire.execute(() -> send("onMemberSeatStateChanged", push));
    }

    /** The room's play list: its songs (play_id, music_id, music_name) in their order. */
    private static JSONArray songs(int roomId) throws JSONException {
        if (!room(roomId).has("_songs")) {
            room(roomId).put("_songs", new JSONArray());
        }
        return room(roomId).getJSONArray("_songs");
    }

    /** Tells the room's members, after the answer to the request, that its play list changed: these songs, or all (1). */
    private static void musicListChange(int all, JSONArray change) throws JSONException {
        if (all == 1 || change.length() > 0) {
            String push = new JSONObject().put("_isDelAll", all).put("_list", change).toString();
            wire.execute(() -> send("onMemberMusicListChange", push));
        }
    }

    /** "on" + the request's name, or "onSelf" + it where the app has a handler of that name and not of the other. */
    private static String replyName(String action) {
        String name = Character.toUpperCase(action.charAt(0)) + action.substring(1);
        Map<String, ?> handlers = ReflectionHelpers.getStaticField(PpcpResponseMapper.class, "sResponseMap");
        return !handlers.containsKey("on" + name) && handlers.containsKey("onSelf" + name) ? "onSelf" + name : "on" + name;
    }

    /** The reply carries each of these fields the request lacks: the numbers 0, the texts and lists empty. */
    private static Reply needs(String numbers, String texts, String lists) {
        return (request, reply) -> {
            for (String name : numbers.split(" ")) {
                if (!name.isEmpty() && !reply.has(name)) reply.put(name, 0);
            }
            for (String name : texts.split(" ")) {
                if (!name.isEmpty() && !reply.has(name)) reply.put(name, "");
            }
            for (String name : lists.split(" ")) {
                if (!name.isEmpty() && !reply.has(name)) reply.put(name, new JSONArray());
            }
        };
    }

    private static void send(String name, String data) {
        CallbackInterface target = callback;
        if (target == null) {
            return;
        }
        System.out.println("server: " + name + " " + data);
        try {
            target.OnRecvData(0, name, data);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** The same account always gets the same user id. */
    private static int userId(String account) {
        return 10000000 + Math.floorMod(account.hashCode(), 90000000);
    }

    private static String randomKey() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
