/*
 * Turns JSON response bodies for user-card, relation, praise, chat-setting, account and honor
 * queries into model objects or plain values, and hands each result to the one ProfileCallback
 * held in sIUserCardResponse. Every handler is static and takes a result code plus the body
 * string. Most build a JSONObject, read fields with optX (missing keys give defaults) or getX
 * (missing keys throw), then call one callback method. A JSONException is printed and swallowed,
 * so that callback is then skipped. A few handlers also act outside the callback: adding ids to
 * FocusManager's master id set, updating the card from UserCardManager.getOrCreateCard, refreshing
 * avatars and posting MessageProxy messages.
 */
package api.cpp.response;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.image.WebImageFacade;
import app2.JsonHelper;

import common.util.ProfileCallback;
import common.util.UserCardManager;
import common.util.UserCardMessageHandler;

import friend.focus.FocusManager;
import friend.model.RemindInfo;
import friend.model.RemindInfoWithFlag;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import profile.model.PraiseInfo;
import profile.model.ProfileStats;
import profile.model.StatsCounter;

public class UserCardResponse {
    /**
     * Receiver for every parsed result, shared by all handlers. Some handlers check it for null
     * before dispatching and others call it directly, so setting it to null silently skips the
     * checked ones and makes the others throw NullPointerException, which the JSONException catch
     * does not handle.
     */
    public static ProfileCallback sIUserCardResponse  = new UserCardMessageHandler();

    /**
     * Only _praisedDT is read with getInt. A body without it ends in the catch and onProfileUpdate
     * is not called, while the other three fields fall back to 0 when absent.
     */
    public static void onCardPraise(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            ProfileStats profileStats = new ProfileStats();
            profileStats.setReceivedCount(json.optInt("_peerID"));
            profileStats.setSentCount(json.optInt("_bePraisedCnt"));
            profileStats.setScore(json.optInt("_canPraise"));
            profileStats.setRank(json.getInt("_praisedDT"));

            sIUserCardResponse.onProfileUpdate(resultCode, profileStats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is not read; only the result code reaches the callback.
     */
    public static void onChatSetting(int resultCode, String responseBody) {
        sIUserCardResponse.onProfileDone(resultCode);
    }

    /**
     * Unlike the success-only handlers below, this one always calls back. On a nonzero result all
     * four values stay -1 and the body is never parsed.
     */
    public static void onChatSettingEx(int resultCode, String responseBody) {
        try {
            int chatOpen = -1;
            int charge = -1;
            int expire = -1;
            int duration = -1;
            if(resultCode == 0) {
                JSONObject json = new JSONObject(responseBody);
                String chatSettings = json.getString("_chatSetting");
                // _chatSetting holds JSON encoded as a string, so it is parsed a second time.
                // echat_open is required, and the other three keep -1 when absent. Example:
                // {"_chatSetting":"{\"echat_open\":1}"} yields (0, 1, -1, -1, -1).
                json = new JSONObject(chatSettings);
                chatOpen = json.getInt("echat_open");
                if (json.has("echat_charge")) {
                    charge = json.getInt("echat_charge");
                }
                if (json.has("echat_expire")) {
                    expire = json.getInt("echat_expire");
                }
                if (json.has("echat_duration")) {
                    duration = json.getInt("echat_duration");
                }
            }
            sIUserCardResponse.onProfileCounts(resultCode, chatOpen, charge, expire, duration);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads one page of focus entries and, for each entry, adds its peer id to FocusManager's
     * master id set before the callback runs, so that set accumulates across pages. A malformed
     * entry throws partway through: the ids already added stay in the set and no callback follows.
     */
    public static void onGetFocusList(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            int lastIndex = json.optInt("_lastUserID");
            int totalWheat = json.optInt("_totalCount");
            int maximum = json.optInt("_maxCount");
            JSONArray infos = json.optJSONArray("_list");

            List<RemindInfo> remindInfos = new ArrayList<>();
            // optJSONArray gives null when _list is absent or not an array, so the callback then
            // receives an empty list.
            if (infos != null && infos.length() > 0) {
                for (int i = 0; i < infos.length(); i++) {
                    JSONObject object = infos.getJSONObject(i);
                    RemindInfo remindInfo = RemindInfo.fromJson(object);
                    remindInfos.add(remindInfo);
                    FocusManager.getMasterIds().add(remindInfo.getPeerId());
                }
            }

            if (sIUserCardResponse != null) {
                // Argument order differs from read order: the maximum is passed before the total
                // count.
                sIUserCardResponse.onProfileGroup(resultCode, lastIndex, maximum, totalWheat, remindInfos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same paging shape as onGetFocusList plus the queried _userID. It touches no shared focus
     * state.
     */
    public static void onGetFollowerList(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            int lastIndex = json.optInt("_lastUserID");
            int userId = json.optInt("_userID");
            int totalWheat = json.optInt("_totalCount");
            int maximum = json.optInt("_maxCount");
            JSONArray infos = json.optJSONArray("_list");

            List<RemindInfo> remindInfos = new ArrayList<>();
            if (infos != null && infos.length() > 0) {
                for (int i = 0; i < infos.length(); i++) {
                    JSONObject object = infos.getJSONObject(i);
                    remindInfos.add(RemindInfo.fromJson(object));
                }
            }

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileRelations(resultCode, userId, lastIndex, maximum, totalWheat, remindInfos);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * All four counts use optInt, so missing keys arrive as 0 rather than stopping the callback.
     */
    public static void onGetRelationCnt(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            int userId = json.optInt("_peerID");
            int followerCount = json.optInt("_followerCount");
            int focusionCount = json.optInt("_focusCount");
            int friendCount = json.optInt("_friendCount");

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileRange(resultCode, userId, followerCount, focusionCount, friendCount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards the operated peer and operation type unchanged to onProfileLevel, with 0 for either
     * when absent.
     */
    public static void onOperationFocus(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            //操作好友ID
            int peerId = json.optInt("_peerID");
            int opType = json.optInt("_opType");

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileLevel(resultCode, peerId, opType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same fields as onOperationFocus but routed to onProfileTag.
     */
    public static void onOperationFocusRemind(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            //操作好友ID
            int peerId = json.optInt("_peerID");
            int opType = json.optInt("_opType");

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileTag(resultCode, peerId, opType);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onOperationFollower(int resultCode, String responseBody) {
        try {
            // The body is parsed only when a callback exists, so with a null callback even
            // malformed input is ignored.
            if (sIUserCardResponse != null) {
                JSONObject json = new JSONObject(responseBody);

                int module = json.optInt("_module");
                //对端id
                int peerId = json.optInt("_peerID");

                sIUserCardResponse.onProfileToggle(resultCode, module, peerId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only _approachCnt is required. The five values go to the counter in this order: duration to
     * onCurrentCountChanged, _accompanyID to onCumulativeCountChanged, _approachDT to onRefreshed,
     * _queryID to setCumulativeCount, and the count to setCurrentCount.
     */
    public static void onQueryAccompanyApproachID(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            StatsCounter counter = new StatsCounter();

            int onlineTime = json.optInt("_accompanyDuration");
            int intimacy = json.optInt("_accompanyID");
            int refreshDate = json.optInt("_approachDT");
            int accompanyId = json.optInt("_queryID");
            //陪伴次数
            int count = json.getInt("_approachCnt");

            counter.onCurrentCountChanged(onlineTime);
            counter.onCumulativeCountChanged(intimacy);
            counter.onRefreshed(refreshDate);
            counter.setCumulativeCount(accompanyId);
            counter.setCurrentCount(count);

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileDetail(resultCode, counter);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls back only when resultCode is 0 and both keys are present. On failure the callback is
     * never invoked, so listeners must not wait on it.
     */
    public static void onQueryAccompanyDuration(int resultCode, String responseBody) {
        try {
            if(resultCode == 0) {
                JSONObject json = new JSONObject(responseBody);
                int queryID = json.getInt("_beQueryID");
                int approachDur = json.getInt("_accompanyDur");
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onProfileCode(resultCode, queryID, approachDur);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryAccountInfo(int resultCode, String responseBody) {
        try {
            // Success-only like onQueryAccompanyDuration. _bindPhone is read with getString, so a
            // body without it ends in the catch as well.
            if(resultCode == 0) {
                JSONObject json = new JSONObject(responseBody);
                int userId = json.getInt("_userID");
                String bindPhone = json.getString("_bindPhone");
                int accountType = json.getInt("_accountType");

                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onProfileStatus(resultCode, userId, bindPhone, accountType);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Like onCardPraise, except every field uses optInt and _praiseCnt goes through onUpdated. Any
     * JSON object body therefore reaches onProfileInfo.
     */
    public static void onQueryCardPraiseCnt(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            ProfileStats profileStats = new ProfileStats();
            profileStats.setReceivedCount(json.optInt("_peerID"));
            //点赞数量
            profileStats.onUpdated(json.optInt("_praiseCnt"));
            profileStats.setSentCount(json.optInt("_bePraisedCnt"));
            profileStats.setScore(json.optInt("_canPraise"));

            sIUserCardResponse.onProfileInfo(resultCode, profileStats);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryCardPraiseList(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            // Both arrays are read with getJSONArray, so a body missing either key throws here and
            // neither list is delivered.
            JSONArray praiseArray = json.getJSONArray("_praiselist");
            JSONArray bePraisedArray = json.getJSONArray("_bePraisedlist");
            List<PraiseInfo> praiseList = new ArrayList<>();
            List<PraiseInfo> bePraisedList = new ArrayList<>();
            if(praiseArray != null) {
                for (int i = 0; i < praiseArray.length(); i++) {
                    PraiseInfo praiseInfo = PraiseInfo.fromJson(praiseArray.getJSONObject(i));
                    praiseList.add(praiseInfo);
                }
            }
            if(bePraisedArray != null) {
                for (int i = 0; i < bePraisedArray.length(); i++) {
                    PraiseInfo bePraisedInfo = PraiseInfo.fromJson(bePraisedArray.getJSONObject(i));
                    bePraisedList.add(bePraisedInfo);
                }
            }
            sIUserCardResponse.onProfileLists(resultCode, praiseList, bePraisedList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryFocusInfo(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            //操作好友ID
            int peerId = json.optInt("_peerID");
            // Only the value 1 counts as true; 0, other numbers or a missing key give false.
            boolean isRemind = json.optInt("_isRemind") == 1;
            int focusDt = json.optInt("_focusDT");
            boolean isFocus = json.optInt("_isFocus") == 1;

            RemindInfoWithFlag remindInfo = new RemindInfoWithFlag(peerId, isRemind, focusDt, isFocus);
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileFriend(resultCode, remindInfo);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryMatchingDegree(int resultCode, String responseBody) {
        try {
            // Success-only: peer id and degree are both required.
            if(resultCode == 0) {
                JSONObject json = new JSONObject(responseBody);
                int peerId = json.getInt("_peerID");
                int degree = json.getInt("_matchingDegree");

                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onProfileSetting(resultCode, peerId, degree);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserAccountState(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // The queried id is read whatever the result. The dates are read only on success and
            // stay 0 otherwise.
            int queryID = json.optInt("_beQueryID", 0);
            int lastDate = 0;
            int regDate = 0;
            if(resultCode == 0) {
                lastDate = json.optInt("_lastLoginDT");
                regDate = json.optInt("_regDT");
            }
            if (sIUserCardResponse != null) {
                // regDate is passed before lastDate, the reverse of the order in which they are
                // read.
                sIUserCardResponse.onProfileFlags(resultCode, queryID, regDate, lastDate);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserCard(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            // _beQueryID is required even on failure, so an error body without it reaches no
            // callback at all. On a nonzero result the card is delivered without any changes.
            UserCard userCard = UserCardManager.getOrCreateCard(json.getInt("_beQueryID"));
            if (resultCode != 0) {
                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onProfileCard(resultCode, userCard);
                }
                return;
            }

            if (userCard != null) {
                int avatarState = userCard.getAvatarState();
                userCard.setUserName(json.optString("_name"));
                userCard.setAvatarFileName(json.optString("_avatarFileName"));
                userCard.setAvatarState(json.optInt("_avatar"));
                userCard.setBirthday(json.optInt("_birthday"));
                userCard.setArea(json.optString("_area"));
                userCard.setGenderType(json.optInt("_gender"));
                userCard.setSignature(json.optString("_signature"));
                // _propertyToken and _voiceIntro use getInt. If either is missing, the setters
                // above have already changed the card when the exception skips the callback and
                // the message. optDouble gives NaN for missing coordinates.
                userCard.setToken(json.getInt("_propertyToken"));
                userCard.setVoiceIntroState(json.getInt("_voiceIntro"));
                userCard.setBgUrl(json.optString("_backgroundUrl"));
                userCard.setLatitude(json.optDouble("_latitude"));
                userCard.setLongitude(json.optDouble("_longitude"));

                if (avatarState != userCard.getAvatarState()) {
                    // 需要更新头像
                    WebImageFacade.getInstance().refreshAvatar(userCard.getUserId());
                }

                if (sIUserCardResponse != null) {
                    sIUserCardResponse.onProfileCard(resultCode, userCard);
                }

                // Posted after the callback and carries the card's new voice-intro state.
                MessageProxy.sendMessage(40030059, userCard.getVoiceIntroState());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Always calls back. All values start at 0, and the body is parsed only when resultCode is 0.
     */
    public static void onQueryUserChatSetting(int resultCode, String responseBody) {
        try {
            int queryID = 0;
            int vocation = 0;
            int openState = 0;
            int roomID = 0;
            int gameState = 0;
            if(resultCode == 0) {
                JSONObject json = new JSONObject(responseBody);
                queryID = json.getInt("_queryUserID");
                String chatSettings = json.getString("_chatSetting");
                // _chatSetting is a JSON string parsed a second time. Inside it, open and
                // callState are required, and game_state defaults to 0.
                json = new JSONObject(chatSettings);
                openState = json.getInt("open");
                vocation = json.getInt("callState");
                gameState = json.optInt("game_state");
                // room_id is read only for callState 3, 4 or 5. For example, callState 4 with
                // room_id 88 gives roomID 88, while callState 2 leaves roomID 0 even if room_id is
                // present.
                if (vocation == 3 || vocation == 4 || vocation == 5) {
                    if (json.has("room_id")) {
                        roomID = json.getInt("room_id");
                    }
                }
            }
            sIUserCardResponse.onProfileSummary(resultCode, queryID, openState, vocation, roomID, gameState);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs whatever the result code. _honorInfo is a nested JSON string parsed again, _beQueryID
     * is required, and uw goes through JsonHelper.parseTime. The remaining honor fields use optInt
     * and default to 0.
     */
    public static void onQueryUserHonorInfo(int resultCode, String responseBody) {
        try {
            UserHonor userHonor = new UserHonor();
            JSONObject json = new JSONObject(responseBody);
            JSONObject honorInfo = new JSONObject(json.getString("_honorInfo"));

            userHonor.setUserId(json.getInt("_beQueryID"));
            userHonor.setWealth(JsonHelper.parseTime(honorInfo, "uw"));
            userHonor.setOnlineMinutes(honorInfo.optInt("ug"));
            userHonor.setSuperAccount(honorInfo.optInt("ip"));
            userHonor.setCharm(honorInfo.optInt("chm"));
            userHonor.setContribute(honorInfo.optInt("ctrb"));
            userHonor.setGender(honorInfo.optInt("gd"));
            userHonor.setNoble(honorInfo.optInt("nv"));
            userHonor.setNobleExpiredDt(honorInfo.optInt("nv_ed"));

            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileHonor(resultCode, userHonor);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserLabel(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            int queryId = json.optInt("_queryID");
            // The label list is forwarded as the raw string, not parsed into items.
            String labels = json.optString("_list");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileText(resultCode, queryId, labels);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onQueryUserRoom(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            //查询的用户ID
            int queryUserId = json.optInt("_queryUserID");
            int roomId = json.optInt("_roomID");
            // Only 1 means restricted; a missing key defaults to 0 and gives false.
            boolean isRestricted = json.optInt("_isRestricted", 0) == 1;
            sIUserCardResponse.onProfileOption(resultCode, queryUserId, roomId, isRestricted);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSelfGlobalBroadcastCntNotify(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            // Both broadcast counts default to 0 when absent and go to onProfileMark as total and
            // then remaining.
            int totalFreeCnt = json.optInt("_totalFreeCnt");
            int leftFreeCnt = json.optInt("_leftFreeCnt");

            sIUserCardResponse.onProfileMark(resultCode, totalFreeCnt, leftFreeCnt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetProperty(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            // The token is required. Message 40030058 is posted only when a callback exists, right
            // after onPresenceChanged.
            int token = json.getInt("_propertyToken");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onPresenceChanged(resultCode, token);

                MessageProxy.sendEmptyMessage(40030058);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onInfoViewStat(int resultCode, String responseBody) {

    }

    public static void onSetStealthState(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            // A missing _state arrives as 0.
            int state = json.optInt("_state", 0);
            sIUserCardResponse.onProfileReset(resultCode, state);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onSetUserLabel(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);

            // Forwards _list untouched as a string to onProfileName.
            String list = json.optString("_list");
            if (sIUserCardResponse != null) {
                sIUserCardResponse.onProfileName(resultCode, list);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onUserNobleValueChanged(int resultCode, String responseBody) {
        try {
            JSONObject json = new JSONObject(responseBody);
            int nobleValue = json.optInt("_nobleValue");
            int expiredDt = json.optInt("_expiredDT");
            // The result code is not forwarded; only the noble value and its expiry reach
            // onProfileAck.
            sIUserCardResponse.onProfileAck(nobleValue, expiredDt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
