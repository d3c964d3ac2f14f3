/*
 * Static entry points turn undercover-game events, each given as an error code plus a JSON string,
 * into typed calls on one shared UnderCoverResponse handler. Each parsing method reads fields with
 * the org.json opt accessors, so a missing or mistyped field becomes 0, false, an empty string or
 * a null array rather than an error. Player lists are rebuilt as UnderCoverPlayer objects before
 * being forwarded. Only a body that fails to parse stops delivery: the stack trace is printed, and
 * most methods rethrow it as a RuntimeException when AppLogger reports a debug build.
 */
package api.cpp.response;

import chatroom.game.undercover.response.UnderCoverResponse;
import chatroom.game.undercover.response.UnderCoverResponseImpl;
import chatroom.game.undercover.model.UnderCoverPlayer;

import cn.velmeria.lmkit.debug.AppLogger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomUnderCoverResponse {

    /**
     * Every callback reaches the handler only through this field, and each call is guarded by a
     * null check, so with a null field events would still be parsed and logged but then dropped
     * without notice.
     */
    private static UnderCoverResponse sIUnderCoverResponse = new UnderCoverResponseImpl();

    /**
     * The three self callbacks ignore the JSON body and forward the error code as is, non-zero
     * values included, whereas the parsing callbacks below return early on any non-zero code.
     */
    public static void onSelfGameStart(int errorCode, String json) {
        AppLogger.d("ChatRoomUnderCoverResponse", "onSelfGameStart->" + errorCode);
        if (null != sIUnderCoverResponse) {
            sIUnderCoverResponse.onSelfGameStart(errorCode);
        }
    }

    public static void onSelfGameExit(int errorCode, String json) {
        AppLogger.d("ChatRoomUnderCoverResponse", "onSelfGameExit->" + errorCode);
        if (null != sIUnderCoverResponse) {
            sIUnderCoverResponse.onSelfGameExit(errorCode);
        }
    }

    public static void onSelfGameVoteStart(int errorCode, String json) {
        AppLogger.d("ChatRoomUnderCoverResponse", "onSelfGameVoteStart->" + errorCode);
        if (null != sIUnderCoverResponse) {
            sIUnderCoverResponse.onSelfGameVoteStart(errorCode);
        }
    }

    /**
     * Runs only for error code 0; a body without a numeric "_countDown" yields 0 through optInt,
     * and the handler is then told the vote has zero seconds left.
     */
    public static void onGameVoteBegin(int errorCode, String json) {
        AppLogger.d("ChatRoomUnderCoverResponse", "onGameVoteBegin->" + errorCode + "->json->" + json);
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int leftTime = jsonObject.optInt("_countDown");
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameVoteBegin(leftTime);
                }
            } catch (JSONException e) {
                // On malformed JSON the handler is never called; a debug build turns the failure
                // into a RuntimeException so it surfaces at once, while a release build only
                // prints it and carries on.
                e.printStackTrace();
                if (AppLogger.isDebug()) {
                    throw new RuntimeException("onGameVoteBegin" + e.getMessage());
                }
            }
        }
    }

    /**
     * Builds the opening player list from "_gameMemberList"; an absent or empty array still yields
     * an empty, non-null list, so the handler always receives a list.
     */
    public static void onGameBegin(int errorCode, String json) {
        AppLogger.d("ChatRoomUnderCoverResponse", "onGameBegin->" + errorCode + "->json->" + json);
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                String roleWord = jsonObject.optString("_roleWord");
                int dintingNumber = jsonObject.optInt("_dintingNumber");
                int civilianNumber = jsonObject.optInt("_civilianNumber");
                JSONArray playerArray = jsonObject.optJSONArray("_gameMemberList");
                List<UnderCoverPlayer> mPlayers = new ArrayList<>();
                if (null != playerArray) {
                    if (playerArray.length() > 0) {
                        int length = playerArray.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = playerArray.optJSONObject(i);
                            // Array entries that are not JSON objects are skipped rather than
                            // added as blank players.
                            if (null != object) {
                                int forbid = object.optInt("_forbid");
                                int userId = object.optInt("_userID");
                                int userSeat = object.optInt("_userSeat");
                                int userState = object.optInt("_userState");
                                UnderCoverPlayer mPlayer = new UnderCoverPlayer();
                                // Speak state starts at -1 for every player at game start,
                                // whatever the member's state field says.
                                mPlayer.setSpeakState(-1);//说话状态
                                mPlayer.setUserId(userId);
                                mPlayer.setSeat(userSeat);
                                mPlayer.setForbidden(false);
                                // Only _forbid 2 marks a player as forbidden, for example _forbid
                                // 1 gives forbidden false with forbid type 1.
                                if (forbid == 2) {
                                    mPlayer.setForbidden(true);
                                }
                                // setForbidType is called only for _forbid 0 or 1; for 2 or any
                                // other value the player keeps whatever forbid type it was
                                // constructed with.
                                if (forbid == 0) {
                                    mPlayer.setForbidType(0);
                                } else if (forbid == 1) {
                                    mPlayer.setForbidType(1);
                                }
                                // Here only _userState 1 counts as seated, while onGameInfo also
                                // treats state 0 as seated, so the same member can map differently
                                // in the two messages.
                                mPlayer.setOnSeat(userState == 1);
                                mPlayers.add(mPlayer);
                            }
                        }
                    }
                }
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameBegin(roleWord, dintingNumber, civilianNumber, mPlayers);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (AppLogger.isDebug()) {
                    throw new RuntimeException("onGameBegin" + e.getMessage());
                }
            }
        }
    }

    /**
     * Unlike its siblings this method neither logs nor checks the error code, so it parses and
     * forwards even when the code is non-zero.
     */
    public static void onGameVoteResult(int errorCode, String json) {
        try {
            JSONObject jsonObject = new JSONObject(json);
            int voteResult = jsonObject.optInt("_voteResult");
            int userId = 0;
            List<Integer> userIds = new ArrayList<>();
            // Result 0 carries one eliminated user in userId and an empty list; result 1 is a tie
            // listed in userIds with userId left at 0, for example a tie list of users 5 and 9
            // forwards (1, 0, [5, 9]); any other result forwards 0 and an empty list.
            if (voteResult == 0) {
                userId = jsonObject.optInt("_userID");
            } else if (voteResult == 1) {
                JSONArray array = jsonObject.optJSONArray("_equalVoteList");
                if (null != array) {
                    if (array.length() > 0) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = array.optJSONObject(i);
                            if (null != object) {
                                // A tie entry without "_userID" adds 0 to the list rather than
                                // being skipped.
                                int peopleId = object.optInt("_userID");
                                userIds.add(peopleId);
                            }
                        }
                    }
                }
            }

            if (null != sIUnderCoverResponse) {
                sIUnderCoverResponse.onGameVoteResult(voteResult, userId, userIds);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            if (AppLogger.isDebug()) {
                throw new RuntimeException("onGameVoteResult" + e.getMessage());
            }
        }

    }

    //游戏成员退出
    public static void onGameMemberExit(int errorCode, String json) {
        // Runs only for error code 0 and forwards the leaving user with the undercover flag.
        AppLogger.d("ChatRoomUnderCoverResponse", "onGameMemberExit->" + errorCode + "->json->" + json);
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int userId = jsonObject.optInt("_userID");
                //是否是卧底
                boolean dinting = jsonObject.optBoolean("_isDinting");
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameMemberExit(userId, dinting);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (AppLogger.isDebug()) {
                    throw new RuntimeException("onGameMemberExit" + e.getMessage());
                }
            }
        }
    }

    /**
     * Reads "_userId" with a lower-case d, whereas begin, exit and vote results use "_userID";
     * keys are case-sensitive, so the sender must use this exact casing or the user arrives as 0.
     */
    public static void onGameMemberSeatChanged(int errorCode, String json) {
        AppLogger.d("ChatRoomUnderCoverResponse", "onGameMemberSeatChanged->" + errorCode + "->json->" + json);
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int userId = jsonObject.optInt("_userId");
                int userSeat = jsonObject.optInt("_userSeat");
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameMemberSeatChanged(userId, userSeat);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (AppLogger.isDebug()) {
                    throw new RuntimeException("onGameMemberSeatChanged" + e.getMessage());
                }
            }
        }
    }

    public static void onGameMemberSpeaking(int errorCode, String json) {
        AppLogger.d("onGameMemberSpeaking", "onGameMemberSpeaking->" + errorCode + "json->" + json);
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                // A HashSet collapses repeated IDs and drops their order, so entries 3, 3 and 7
                // reach the handler as the set {3, 7}.
                Set<Integer> userIds = new HashSet<>();
                //speakingUserIds
                JSONArray array = jsonObject.optJSONArray("_vectSpeakingUserId");
                if (null != array) {
                    if (array.length() > 0) {
                        int length = array.length();
                        for (int i = 0; i < length; i++) {
                            JSONObject object = array.optJSONObject(i);
                            if (null != object) {
                                // An entry lacking "_userId" contributes 0 to the set.
                                int userId = object.optInt("_userId");
                                userIds.add(userId);
                            }
                        }
                    }
                }
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameMemberSpeaking(userIds);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (AppLogger.isDebug()) {
                    throw new RuntimeException("onGameMemberSpeaking" + e.getMessage());
                }
            }
        }
    }

    //游戏结束
    public static void onGameOver(int errorCode, String json) {
        // Only error code 0 is handled, and nothing is logged on entry.
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int result = jsonObject.optInt("_result");
                List<Integer> userIds = new ArrayList<>();
                String dintingWord = "";
                String civilianWord = "";
                // When _result is 3, words and the undercover list are not read, so the handler
                // receives two empty strings and an empty list; any other result reads
                // "_dintingWord", "_civilianWord" and the user IDs from "_dintingList".
                if (result != 3) {
                    dintingWord = jsonObject.optString("_dintingWord");
                    civilianWord = jsonObject.optString("_civilianWord");
                    JSONArray array = jsonObject.optJSONArray("_dintingList");
                    if (null != array) {
                        if (array.length() > 0) {
                            int length = array.length();
                            for (int i = 0; i < length; i++) {
                                JSONObject object = array.optJSONObject(i);
                                if (null != object) {
                                    int userId = object.optInt("_userID");
                                    userIds.add(userId);
                                }
                            }
                        }
                    }
                }
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameOver(result, userIds, dintingWord, civilianWord);
                }

            } catch (JSONException e) {
                e.printStackTrace();
                if (AppLogger.isDebug()) {
                    throw new RuntimeException("onGameOver" + e.getMessage());
                }
            }
        }
    }

    //游戏禁言类型
    public static void onGameForbidSpeak(int errorCode, String json) {
        // The op type is forwarded as a raw number without mapping.
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int userId = jsonObject.optInt("_userId");
                int opt = jsonObject.optInt("_opType");
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameForbidSpeak(userId, opt);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //游戏信息
    public static void onGameInfo(int errorCode, String json) {
        // Rebuilds full game state, for example when joining a game already running; parse
        // failures are only printed, as in onGameForbidSpeak.
        if (errorCode == 0) {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int state = jsonObject.optInt("_state");
                int gameType = jsonObject.optInt("_gameType");
                String roleWord = "";
                int dintingNumber = 0, civilianNumber = 0;
                // Role word and role counts are read only when _gameType is 1; for any other type
                // the handler gets an empty word and zero counts.
                if (gameType == 1) {
                    roleWord = jsonObject.optString("_roleWord");
                    dintingNumber = jsonObject.optInt("_dintingNumber");
                    civilianNumber = jsonObject.optInt("_civilianNumber");
                }

                List<UnderCoverPlayer> mPlayers = new ArrayList<>();
                JSONArray array = jsonObject.optJSONArray("_gameMemberList");
                if (null != array) {
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            if (null != object) {
                                // Player mapping here differs from onGameBegin: _forbid 2 gives
                                // forbidden true with type 1, _forbid 1 gives forbidden false with
                                // type 1, anything else gives false with type 0.
                                UnderCoverPlayer player = new UnderCoverPlayer();
                                int userId = object.optInt("_userID");
                                int forBid = object.optInt("_forbid");
                                int userState = object.optInt("_userState");
                                int userSeat = object.optInt("_userSeat");
                                player.setUserId(userId);
                                player.setForbidden(false);
                                player.setSpeakState(-1);//说话状态
                                player.setForbidden(forBid == 2);//禁言状态
                                boolean isForbid = (forBid == 2 || forBid == 1);
                                player.setForbidType(isForbid ? 1 : 0);//禁言类型
                                player.setSeat(userSeat);//座位号
                                // States 0 and 1 both count as seated, but only state 1 raises
                                // speak state to 0; for example _forbid 2 with _userState 1 yields
                                // forbidden, type 1, seated and speak state 0, while _forbid 0
                                // with _userState 2 yields not forbidden, type 0, unseated and
                                // speak state -1.
                                player.setOnSeat(userState == 0 || userState == 1);//是否在座位上
                                if (userState == 1) {
                                    player.setSpeakState(0);
                                }
                                mPlayers.add(player);
                            }
                        }
                    }
                }
                // State and player list are forwarded for every game type, and the list may be
                // empty but never null.
                if (null != sIUnderCoverResponse) {
                    sIUnderCoverResponse.onGameInfo(state, roleWord, dintingNumber, civilianNumber, mPlayers);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

}
