/*
 * Turns server callbacks for the meet and expect feature, each a result code plus JSON text, into
 * model objects and passes them to one shared MeetExpectDispatcher. The public handlers are static
 * and independent of each other, so no call order is needed. Each reads fields with opt lookups,
 * which fall back to 0 or an empty string when a key is missing. On a JSONException most handlers
 * print the trace and skip the dispatcher call, but the recommended-user handler always
 * dispatches. That handler also uses the private parsers for room, user card and honor data, and
 * writes each card into UserCardManager.
 */
package api.cpp.response;

import android.text.TextUtils;

import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;

import common.util.UserCardManager;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app2.JsonHelper;

import meet.expect.MeetExpectDispatcher;

import app.meet.ExpectAudit;
import app.meet.RecordCard;
import app.meet.ExpectRecordStatus;
import app.meet.ExpectSetting;
import app.meet.MeetCard;
import app.meet.SendExpectBean;

/**
 * 撩友回调
 */

public class MeetResponse {
    /**
     * One static dispatcher shared by every handler here, so each parsed result from any callback
     * goes to the same instance.
     */
    private static final MeetExpectDispatcher sMeetResponse = new MeetExpectDispatcher();

    public static void onExposeRecommendUser(int result, String data) {
        try {
            // If data is not valid JSON the constructor throws, and the dispatcher is never told
            // about this result.
            JSONObject object = new JSONObject(data);
            int userId = object.optInt("_peerID");
            // The result code is forwarded unchanged, and a missing _peerID reaches the dispatcher
            // as user id 0.
            sMeetResponse.handleMatchState(result, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetLastExposeUser(int result, String data) {
        try {
            JSONObject object = new JSONObject(data);
            int userId = object.optInt("_peerID");
            // Same parsing as the expose handler, but it forwards to notifyStatus instead of
            // handleMatchState.
            sMeetResponse.notifyStatus(result, userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMeetExpectList(int result, String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Both progress values default to 0 when absent, so a reply without them reports 0 of
            // 0.
            int curProgress = jsonObject.optInt("_curProgress");
            int totalProgress = jsonObject.optInt("_totalProgress");
            JSONArray jsonArray = jsonObject.optJSONArray("_list");
            List<RecordCard> recordCardList = new ArrayList<>();
            // A missing or empty _list still produces a status object, just with an empty record
            // list, and it is still dispatched.
            if (jsonArray != null && jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject expectObject = jsonArray.optJSONObject(i);
                    String prologue = expectObject.optString("_prologue");
                    long prologueID = expectObject.optLong("_prologueID");
                    int prologueType = expectObject.optInt("_prologueType");
                    int exposeCnt = expectObject.optInt("_beExposeCnt");
                    int applyCnt = expectObject.optInt("_totalCount");
                    String roomTag = expectObject.optString("_roomTag");
                    int background = expectObject.optInt("_background");
                    int totalTime = expectObject.optInt("_totalTime");
                    int leftTime = expectObject.optInt("_leftTime");
                    int expectState = expectObject.optInt("_auditResult");
                    // The constructor argument order differs from the order the fields are read,
                    // with prologueType and roomTag last, so check it before reordering.
                    RecordCard recordCard = new RecordCard(prologueID, prologue, exposeCnt, applyCnt, background, totalTime, leftTime, expectState,prologueType,roomTag);
                    // Each record carries its own nested _list, and only the _userID of each entry
                    // is kept, appended in order to the card's tag list.
                    JSONArray tags = expectObject.optJSONArray("_list");
                    if (tags != null && tags.length() > 0) {
                        for (int j = 0; j < tags.length(); j++) {
                            JSONObject tagObj = tags.optJSONObject(j);
                            recordCard.getTags().add(tagObj.optInt("_userID"));
                        }
                    }
                    recordCardList.add(recordCard);
                }
            }
            ExpectRecordStatus status = new ExpectRecordStatus(curProgress, totalProgress, recordCardList);
            sMeetResponse.notifyRecordStatus(result, status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetMeetState(int result, String data) {
        try {
            JSONObject object = new JSONObject(data);
            // _isShow is passed on as a raw int, with no conversion to a boolean here.
            int state = object.optInt("_isShow");
            sMeetResponse.onExpectSwitchQueried(result, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onGetRecommendUserList(int result, String data) {
        // Created before the result check so that a failed request still delivers a non-null empty
        // list.
        List<MeetCard> meetCardList = new ArrayList<>();
        // Only result 0 is parsed; any other code skips parsing and goes straight to the notify
        // call below.
        if (result == 0) {
            try {
                JSONObject rootObj = new JSONObject(data);
                JSONArray listArr = rootObj.optJSONArray("_list");
                if (listArr != null && listArr.length() > 0) {
                    for (int i = 0; i < listArr.length(); i++) {
                        JSONObject object = listArr.optJSONObject(i);
                        // Null array entries are skipped without adding a card.
                        if (object != null) {
                            // getString throws when _userCard, _userHonor or _userLabel is
                            // missing. The catch sits outside the loop, so one bad entry stops the
                            // loop, but cards already added are still dispatched.
                            JSONObject userCardObj = new JSONObject(object.getString("_userCard"));
                            JSONObject userHonorObj = new JSONObject(object.getString("_userHonor"));
                            JSONObject userLabelObj = new JSONObject(object.getString("_userLabel"));
                            Room roomInfo = null;
                            // _roomInfo is optional, and without it the card is built with a null
                            // room.
                            if (object.has("_roomInfo")) {
                                roomInfo = parseRoomInfo(new JSONObject(object.getString("_roomInfo")));
                            }
                            int cardType = object.optInt("_cardType",0);
                            int roomId = object.optInt("_roomID",0);
                            int dt = object.optInt("_loginDT");
                            int networkType = object.optInt("_netType");
                            long prologueId = object.optLong("_prologueID");
                            String prologue = object.optString("_prologue");
                            // Any non-empty prologue overrides the server's _cardType with 1. For
                            // example, _cardType 0 with a prologue yields 1.
                            if (!TextUtils.isEmpty(prologue)) {
                                cardType = 1;
                            }
                            int intraCity = object.optInt("_intraCity");
                            int background = object.optInt("_background");
                            int order = object.optInt("_order");
                            int isRestricted = object.optInt("_isRestricted",0);
                            // Only the exact value 1 counts as restricted; 0, a missing key or any
                            // other number leaves the flag false.
                            boolean mIsRestricted=false;
                            if(isRestricted==1){
                                mIsRestricted=true;
                            }

                            UserCard base = parseUserCard(userCardObj);
                            // Network type and login time come from the list entry, not the user
                            // card JSON, so they are set after parsing the card.
                            base.setNetworkType(networkType);
                            base.setLastLoginDT(dt);
                            UserHonor honor = parseUserHonor(userHonorObj);
                            // The label object's _list is read as a plain string and stored as the
                            // label sign.
                            String sign = userLabelObj.optString("_list");
                            base.setLabelSign(sign);
                            // A positive room id is reset to 0 whenever FriendManager.canEnterRoom
                            // returns true for this restriction flag and user; otherwise the
                            // server's room id is kept.
                            if(roomId>0 && FriendManager.canEnterRoom((mIsRestricted),base.getUserId())){
                                roomId=0;
                            }
                            MeetCard meetCard = new MeetCard(base.getUserId(), cardType, base, honor, roomId, prologueId, prologue, intraCity, background, order, roomInfo);
                            meetCardList.add(meetCard);
                            // Besides building the meet card, the parsed base properties are
                            // pushed into the shared per-user card cache keyed by user id.
                            UserCardManager.getOrCreateCard(base.getUserId()).setBaseProperty(base);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs whether parsing succeeded, failed partway or was skipped, so listeners always get a
        // callback with the original result code.
        sMeetResponse.notifyRecommendUsers(result, meetCardList);

    }

    public static void onNotifyExpectAudit(int result, String data) {
        try {
            JSONObject response = new JSONObject(data);
            int opType = response.optInt("_opType");
            long prologueId = response.optLong("_prologueID");
            String prologue = response.optString("_prologue");
            int state = response.optInt("_limitState");
            // _limitState feeds the audit's state argument directly.
            ExpectAudit expectAudit = new ExpectAudit(opType, prologueId, prologue, state);
            sMeetResponse.notifyExpectAudit(result, expectAudit);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyExpectExpose(int result, String data) {
        try {
            JSONObject object = new JSONObject(data);
            int userId = object.optInt("_userID");
            long prologueId = object.optLong("_prologueID");
            // The handler's result code is not forwarded; only the user id and prologue id reach
            // the dispatcher.
            sMeetResponse.addPictureToCard(userId, prologueId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onNotifyMeetSayCnt(int result, String data) {
        try {
            JSONObject object = new JSONObject(data);
            int leftSayCnt = object.optInt("_leftSayCnt");
            // The result code is ignored and only the remaining say count is passed on.
            sMeetResponse.setSettingValue(leftSayCnt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMeetExpectSetting(int result, String data) {
        try {
            JSONObject dataObj = new JSONObject(data);
            int isShow = dataObj.optInt("_isShow");
            int todayCnt = dataObj.optInt("_todayCnt");
            int freeCnt = dataObj.optInt("_freeCnt");
            int gold = dataObj.optInt("_gold");
            int limitState = dataObj.optInt("_limitState");
            int lastSayCnt = dataObj.optInt("_leftSayCnt");
            int roomCnt = dataObj.optInt("_roomCnt");
            long leftDur = dataObj.optLong("_leftDur");
            int roomLimitState = dataObj.optInt("_roomLimitState");
            // isShow becomes true only when the field equals 1, and a missing field gives false.
            // The _leftSayCnt value goes into the argument named lastSayCnt.
            ExpectSetting expectSetting = new ExpectSetting(isShow == 1, todayCnt, freeCnt, gold, limitState,
                    lastSayCnt, roomCnt, leftDur, roomLimitState );
            sMeetResponse.onExpectSettingLoaded(result, expectSetting);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSendMeetExpect(int result, String data) {
        try {
            JSONObject object = new JSONObject(data);
            String prologue = object.optString("_content");
            int todayCnt = object.optInt("_todayCnt");
            int freeCnt = object.optInt("_freeCnt");
            int gold = object.optInt("_gold");
            // The sent text is read from _content, not _prologue as in the other handlers.
            sMeetResponse.sendExpect(result, new SendExpectBean(prologue, todayCnt, freeCnt, gold));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetMeetState(int result, String data) {
        try {
            JSONObject obj = new JSONObject(data);
            int isShow = obj.optInt("_isShow");
            sMeetResponse.onSwitchStateSet(result, isShow);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private static Room parseRoomInfo(JSONObject roomObj) {
        // Callers here always pass a freshly built object, so this null check only matters for
        // other callers.
        if (roomObj == null) {
            return null;
        }
        Room roomInfo = new Room();
        roomInfo.setId(roomObj.optLong("_roomID"));
        // The owner id is the room id narrowed to int, which keeps only the low 32 bits if the id
        // exceeds the int range.
        roomInfo.setOwnerId((int) roomInfo.getId());
        // Only the single fixed id compared here marks the room as random; other rooms keep
        // whatever default Room has.
        if (roomInfo.getId() == 2147000001) {
            roomInfo.setRandomRoom(true);
        }
        roomInfo.setRoomType(roomObj.optInt("_roomType"));
        roomInfo.setName(roomObj.optString("_roomName"));
        roomInfo.setToken(roomObj.optInt("_avatar"));
        roomInfo.setBackGroundUrl(roomObj.optString("_backgroundUrl"));
        roomInfo.setBackGroundId(roomObj.optInt("_backgroundID"));
        roomInfo.setState(roomObj.optInt("_roomState"));
        roomInfo.setLimitType(roomObj.optInt("_enterLimitType"));
        String province = roomObj.optString("_masterProvince");
        String city = roomObj.optString("_masterCity");
        // City wins over province. For example, city "" with a non-empty province stores the
        // province, and if both are empty the area is left unset.
        if (!TextUtils.isEmpty(city)) {
            roomInfo.setArea(city);
        } else if (!TextUtils.isEmpty(province)) {
            roomInfo.setArea(province);
        }

        roomInfo.setMasterClientVersion(roomObj.optInt("_masterClientVersion"));
        roomInfo.setOwnerOnlineMinutes(roomObj.optInt("_masterGrade"));
        roomInfo.setCategory(roomObj.optInt("_tagValue"));

        int tagType = roomObj.optInt("_tagType");
        String tagColour = roomObj.optString("_tagColour");
        String tagName = roomObj.optString("_tagName");
        String topic = roomObj.optString("_topic");
        // Topic and the three tag fields are bundled into one RoomTagModel instead of being set
        // one by one on the room.
        roomInfo.setRoomTagInfo(new RoomTagModel(topic, tagType, tagColour, tagName));

        roomInfo.setOnlineNum(roomObj.optInt("_currUsers"));
        roomInfo.setCurrentSpeakerNum(roomObj.optInt("_currSpeakers"));
        roomInfo.setNumMale(roomObj.optInt("_maleUsers"));
        roomInfo.setNumFemale(roomObj.optInt("_femaleUsers"));
        roomInfo.setLikeNum(roomObj.optInt("_praiseNum"));
        roomInfo.setHeatNum(roomObj.optInt("_heat"));

        roomInfo.setSubType(roomObj.optInt("_powerLevel"));
        roomInfo.setMusicName(roomObj.optString("_musicName"));
        roomInfo.setVideoType(roomObj.optInt("_videoType"));
        roomInfo.setGraffiti(roomObj.optInt("_graffiti") == 1);
        int giftId = roomObj.optInt("_praiseGiftID");
        // A positive praise gift id makes the room a flower room with that gift. Zero or a
        // negative value clears the flag and leaves the gift id untouched.
        if (giftId > 0) {
            roomInfo.setFlowerRoom(true);
            roomInfo.setGiftId(giftId);
        } else {
            roomInfo.setFlowerRoom(false);
        }
        roomInfo.setPraiseGiftCount(roomObj.optInt("_praiseGiftCnt"));
        roomInfo.setPraiseOnceGiftCnt(roomObj.optInt("_onceGiftCnt"));
        roomInfo.setRoomIcon(roomObj.optInt("_roomIcon"));

        roomInfo.setEntryLevel(roomObj.optInt("_praiseRank"));
        roomInfo.setSeatLimit(roomObj.optInt("_wealthRank"));
        // Every room parsed here is marked open, whatever _roomState was.
        roomInfo.setOpen(true);

        return roomInfo;
    }

    private static UserCard parseUserCard(JSONObject object) {
        UserCard base = new UserCard();
        // The user id comes from _beQueryID, the same key the honor parser uses, so card and honor
        // for one entry share an id.
        base.setUserId(object.optInt("_beQueryID"));
        base.setUserName(object.optString("_name"));
        base.setAvatarFileName(object.optString("_avatarFileName"));
        base.setAvatarState(object.optInt("_avatar"));
        base.setBirthday(object.optInt("_birthday"));
        base.setArea(object.optString("_area"));
        base.setGenderType(object.optInt("_gender"));
        base.setSignature(object.optString("_signature"));
        base.setToken(object.optInt("_propertyToken"));
        base.setVoiceIntroState(object.optInt("_voiceIntro"));
        base.setBgUrl(object.optString("_backgroundUrl"));
        // optString returns "" for a missing key, so a missing or empty latitude is stored as NaN.
        // A present value goes through optDouble, which also gives NaN if it does not parse.
        if (TextUtils.isEmpty(object.optString("_latitude"))) {
            base.setLatitude(Double.NaN);
        } else {
            base.setLatitude(object.optDouble("_latitude"));
        }
        if (TextUtils.isEmpty(object.optString("_longitude"))) {
            base.setLongitude(Double.NaN);
        } else {
            base.setLongitude(object.optDouble("_longitude"));
        }
        return base;
    }

    private static UserHonor parseUserHonor(JSONObject object) {
        UserHonor honor = new UserHonor();

        honor.setUserId(object.optInt("_beQueryID"));
        // Wealth is read through JsonHelper.readNumber, while the other honor fields use optInt
        // with short keys such as "ug" and "chm".
        honor.setWealth(JsonHelper.readNumber(object, "uw"));
        honor.setOnlineMinutes(object.optInt("ug"));
        honor.setSuperAccount(object.optInt("ip"));
        honor.setCharm(object.optInt("chm"));
        honor.setContribute(object.optInt("ctrb"));
        honor.setGender(object.optInt("gd"));
        return honor;
    }
}
