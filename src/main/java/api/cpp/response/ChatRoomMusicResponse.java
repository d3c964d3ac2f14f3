/*
 * Turns JSON payloads, each delivered with a result code, into typed calls on a single static
 * PlaylistListener, which is a MusicEventDispatcher created when the class loads. Handlers parse
 * their own payload, read the keys they need and forward them, some with the result code and some
 * without. Most wrap this in a try block that prints the stack trace, so a payload missing a key
 * read with get* produces no callback, while keys read with opt* fall back to 0, an empty string
 * or false. List payloads are converted entry by entry through private helpers that return null
 * for an unusable entry, and the caller drops it. Deleting music also evicts names from
 * SongNameCache before the listener is told.
 */
package api.cpp.response;

import chatroom.music.playlist.PlaylistListener;
import chatroom.music.playlist.MusicEventDispatcher;
import chatroom.music.share.MusicRecord;
import chatroom.music.share.MusicEventListener;
import chatroom.music.share.MusicQueue;
import chatroom.music.share.MusicShare;
import chatroom.music.share.PlayerStatus;

import common.music.local.SongNameCache;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatRoomMusicResponse {
    /**
     * Single listener shared by every handler, assigned once at class load; each forwarding call
     * checks it for null first.
     */
    private static PlaylistListener sIChatRoomMusicResponse = new MusicEventDispatcher();

    /**
     * Builds one MusicQueue from the share-list payload and passes it on with _seqID and the
     * result code. The header values use optInt and optLong, so a missing header key becomes 0
     * instead of aborting.
     */
    public static void onGetMusicShareList(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int seqId = jSONObject.optInt("_seqID");
            int listType = jSONObject.optInt("_listType");
            long lastSeqId = jSONObject.optLong("_lasterSeqID");
            int lastRoomId = jSONObject.optInt("_lasterRoomID");
            int isEnd = jSONObject.optInt("_isEnd");
            MusicQueue musicQueue = new MusicQueue(listType);
            musicQueue.setLastUpdate(lastSeqId);
            musicQueue.setCount(lastRoomId);
            // Only an _isEnd of exactly 1 marks the queue dirty; 0, 2 or a missing key all give
            // false.
            musicQueue.setDirty(isEnd == 1);
            // getJSONArray throws when _list is absent or is not an array; the catch below then
            // swallows it and no callback is made.
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            ArrayList arrayList = new ArrayList();
            for (int index = 0; index < jSONArray.length(); index++) {
                JSONObject item = jSONArray.getJSONObject(index);
                // Every share gets the constant true and 0L in its last two argument positions.
                // The per-item fields use opt*, so a missing _roomID becomes 0 and a missing
                // _roomName becomes an empty string.
                MusicShare musicShare = new MusicShare(item.optInt("_roomID"), item.optString("_roomName"), item.optString("_masterName"), item.optString("_musicName"), item.optInt("_playerID"), item.optString("_playerName"), true, item.optInt("_shareMusicCnt"), 0L);
                arrayList.add(musicShare);
            }
            // Shares are appended in array order after the loop. If any element is not a JSON
            // object, getJSONObject throws first and nothing is dispatched.
            musicQueue.getItems().addAll(arrayList);
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onGetMusicShareList(result, seqId, musicQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All eight keys are read with get*, so both the current and the next track must be fully
     * described. If only _nextMusicArtist is missing, the whole event is dropped. The result code
     * is not forwarded.
     */
    public static void onMemberMusicBegin(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int userId = jSONObject.getInt("_userID");
            String musicId = jSONObject.getString("_musicID");
            String musicName = jSONObject.getString("_musicName");
            String musicArtist = jSONObject.getString("_musicArtist");
            int nextUserId = jSONObject.getInt("_nextUserID");
            String nextMusicId = jSONObject.getString("_nextMusicID");
            String nextMusicName = jSONObject.getString("_nextMusicName");
            String nextMusicArtist = jSONObject.getString("_nextMusicArtist");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicBegin(userId, musicId, musicName, musicArtist, nextUserId, nextMusicId, nextMusicName, nextMusicArtist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Both keys are required, and the result code is not passed on.
     */
    public static void onMemberMusicEnd(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int userId = jSONObject.getInt("_userID");
            String musicId = jSONObject.getString("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicEnd(userId, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards _isDelAll together with the entries that converted. A rejected entry is skipped, so
     * three entries where one lacks music_name yield a list of two.
     */
    public static void onMemberMusicListChange(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int isDelAll = jSONObject.getInt("_isDelAll");
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            if (jSONArray != null) {
                for (int index = 0; index < jSONArray.length(); index++) {
                    MusicRecord jsonToMemberMusicListChange = jsonToMemberMusicListChange(jSONArray.getJSONObject(index));
                    if (jsonToMemberMusicListChange != null) {
                        arrayList.add(jsonToMemberMusicListChange);
                    }
                }
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicListChange(result, isDelAll, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps one list-change entry to a MusicRecord, or returns null when the entry is null or any
     * of the five keys is missing or has the wrong type. The exception is printed and swallowed
     * here, so one bad entry does not abort the whole list. before_order goes to setPlayerId and
     * after_order goes to setPageNo.
     */
    private static MusicRecord jsonToMemberMusicListChange(JSONObject jSONObject) {
        if (jSONObject == null) {
            return null;
        }
        try {
            MusicRecord musicRecord = new MusicRecord();
            musicRecord.setRoomId(jSONObject.getInt("play_id"));
            musicRecord.setMusicId(jSONObject.getLong("music_id"));
            musicRecord.setMusicName(jSONObject.getString("music_name"));
            musicRecord.setPlayerId(jSONObject.getInt("before_order"));
            musicRecord.setPageNo(jSONObject.getInt("after_order"));
            return musicRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * _order is required; without it the listener is not called.
     */
    public static void onMemberMusicOrderChg(int result, String json) {
        try {
            int order = new JSONObject(json).getInt("_order");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicOrderChg(result, order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is never parsed and only the result code is forwarded, so malformed JSON still
     * triggers the callback.
     */
    public static void onMemberMusicPause(int result, String json) {
        try {
            if (sIChatRoomMusicResponse != null) sIChatRoomMusicResponse.onMemberMusicPause(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMusicPowerChg(int result, String json) {
        try {
            int power = new JSONObject(json).getInt("_power");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicPowerChg(result, power);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the pause handler, this ignores the payload and forwards only the result code.
     */
    public static void onMemberMusicResume(int result, String json) {
        try {
            if (sIChatRoomMusicResponse != null) sIChatRoomMusicResponse.onMemberMusicResume(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a PlayerStatus from the start payload. _musicID, _musicName and _playID are required.
     * The other five numeric keys use optInt and default to 0, and _isReconnect defaults to false
     * when absent.
     */
    public static void onMemberMusicStart(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            boolean isReconnect = jSONObject.optBoolean("_isReconnect", false);
            PlayerStatus playerStatus = new PlayerStatus();
            playerStatus.setPosition(jSONObject.getLong("_musicID"));
            playerStatus.setTitle(jSONObject.getString("_musicName"));
            playerStatus.setDuration(jSONObject.getInt("_playID"));
            playerStatus.setState(jSONObject.optInt("_musicPlayState"));
            playerStatus.setRepeatMode(jSONObject.optInt("_shareRoomCnt"));
            playerStatus.onSeek(jSONObject.optInt("_duration"));
            playerStatus.setVolume(jSONObject.optInt("_roomID"));
            playerStatus.setShuffleMode(jSONObject.optInt("_volume"));
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicStart(result, isReconnect, playerStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught here, so a runtime exception thrown by the listener call
     * reaches the caller. A missing _volume yields 0 instead of an exception.
     */
    public static void onMemberMusicVoiceChg(int result, String json) {
        try {
            int volume = new JSONObject(json).optInt("_volume");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicVoiceChg(result, volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * _musicID is read as a long and is required.
     */
    public static void onMemberPauseMusic(int result, String json) {
        try {
            long musicId = new JSONObject(json).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberPauseMusic(result, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mirrors the pause handler: a long _musicID is required and is forwarded with the result
     * code.
     */
    public static void onMemberResumeMusic(int result, String json) {
        try {
            long musicId = new JSONObject(json).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberResumeMusic(result, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Forwards only the count; the result code is dropped.
     */
    public static void onMemberShareMusicCnt(int result, String json) {
        try {
            int shareRoomCnt = new JSONObject(json).getInt("_shareRoomCnt");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberShareMusicCnt(shareRoomCnt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberStartMusic(int result, String json) {
        try {
            long musicId = new JSONObject(json).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberStartMusic(result, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _musicID is required. The name and channel order are optional and default to an empty string
     * and 0.
     */
    public static void onMemberStartShareMusic(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            long musicId = jSONObject.getLong("_musicID");
            String musicName = jSONObject.optString("_musicName");
            int channelOrder = jSONObject.optInt("_channelOrder");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberStartShareMusic(result, musicId, musicName, channelOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four keys are required, and the result code is not forwarded.
     */
    public static void onMusicDemand(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int userId = jSONObject.getInt("_userID");
            String musicId = jSONObject.getString("_musicID");
            String musicName = jSONObject.getString("_musicName");
            String musicArtist = jSONObject.getString("_musicArtist");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicDemand(userId, musicId, musicName, musicArtist);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the _reason value reaches the listener.
     */
    public static void onMusicEnd(int result, String json) {
        try {
            int reason = new JSONObject(json).getInt("_reason");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicEnd(reason);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The operation type is read from the key _optType, and both values are required.
     */
    public static void onMusicModeChanged(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int modeType = jSONObject.getInt("_modeType");
            int opType = jSONObject.getInt("_optType");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicModeChanged(modeType, opType);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _musicID is read as an int here, where several other handlers read it as a long.
     */
    public static void onMusicPrepare(int result, String json) {
        try {
            int musicId = new JSONObject(json).getInt("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicPrepare(musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the number of entries in _list is reported, and their contents are not inspected. A
     * missing _list throws, so there is no callback at all instead of a count of 0.
     */
    public static void onSelfAddMusic(int result, String json) {
        try {
            JSONArray jSONArray = new JSONObject(json).getJSONArray("_list");
            int length = jSONArray == null ? 0 : jSONArray.length();
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfAddMusic(result, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no try block and the payload is ignored, so the callback always fires and any
     * exception from the listener reaches the caller.
     */
    public static void onSelfCloseMusicMode(int result, String json) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfCloseMusicMode(result);
    }

    /**
     * Evicts each deleted entry's cached song name, then notifies the listener. The length
     * reported is the full size of _list, including entries whose eviction failed, so five entries
     * give 5 even if one lacked music_id.
     */
    public static void onSelfDelMusic(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int opType = jSONObject.getInt("_opType");
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            int length = 0;
            if (jSONArray != null) {
                for (int index = 0; index < jSONArray.length(); index++) {
                    // Called only for its cache side effect; nothing is collected.
                    jsonToDemandDeletePlayMusic(jSONArray.getJSONObject(index));
                }
                length = jSONArray.length();
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfDelMusic(result, opType, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes one music_id from SongNameCache. A missing or non-numeric id is printed and ignored,
     * so the caller's loop keeps going.
     */
    private static void jsonToDemandDeletePlayMusic(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        try {
            SongNameCache.removeName(jSONObject.getLong("music_id"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _musicID is read as a string here, not a number.
     */
    public static void onSelfDemandMusic(int result, String json) {
        try {

            String musicId = new JSONObject(json).getString("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfDemandMusic(result, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from _demandList instead of _list. Entries the helper rejects are left out, and the
     * listener still receives whatever converted.
     */
    public static void onSelfGetDemandList(int result, String json) {
        try {

            JSONObject jSONObject = new JSONObject(json);
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("_demandList");
            if (jSONArray != null) {
                for (int index = 0; index < jSONArray.length(); index++) {
                    MusicEventListener jsonToDemandMusicInfo = jsonToDemandMusicInfo(jSONArray.getJSONObject(index));
                    if (jsonToDemandMusicInfo != null) {
                        arrayList.add(jsonToDemandMusicInfo);
                    }
                }
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfGetDemandList(result, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills a MusicEventListener from one demand entry through its onState, onCount, onError and
     * onTitle methods, in that order. All four keys are required, and any failure returns null so
     * the caller drops the entry.
     */
    private static MusicEventListener jsonToDemandMusicInfo(JSONObject jSONObject) {

        if (jSONObject == null) {
            return null;
        }
        try {

            MusicEventListener musicEventListener = new MusicEventListener();
            musicEventListener.onState(jSONObject.getInt("_userID"));
            musicEventListener.onCount(jSONObject.getInt("_musicID"));
            musicEventListener.onError(jSONObject.getString("_musicName"));
            musicEventListener.onTitle(jSONObject.getString("_musicArtist"));
            return musicEventListener;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Six header keys must all be present before the list is read; if any one is missing, the
     * whole response is dropped. topMusicId is stamped onto every record built from the list.
     */
    public static void onSelfGetMusicList(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            ArrayList arrayList = new ArrayList();
            int order = jSONObject.getInt("_order");
            int power = jSONObject.getInt("_power");
            int roomId = jSONObject.getInt("_roomID");
            long topMusicId = jSONObject.getLong("_topMusicID");
            int memberMusicMax = jSONObject.getInt("_memberMusicMax");
            int masterMusicMax = jSONObject.getInt("_masterMusicMax");
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            if (jSONArray != null) {
                for (int index = 0; index < jSONArray.length(); index++) {
                    // The array position is passed, not the position in the output list. If entry
                    // 1 of entries 0 to 2 is rejected, the surviving records carry 0 and 2.
                    MusicRecord jsonToDemandGetMusicList = jsonToDemandGetMusicList(jSONArray.getJSONObject(index), topMusicId, index);
                    if (jsonToDemandGetMusicList != null) {
                        arrayList.add(jsonToDemandGetMusicList);
                    }
                }
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfGetMusicList(result, order, power, memberMusicMax, masterMusicMax, roomId, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps one music-list entry to a MusicRecord. The array index goes to onProgress, and the
     * response-wide topMusicId goes to setShareTime, so every record from one response shares that
     * value. Returns null if play_id, music_id or music_name is missing.
     */
    private static MusicRecord jsonToDemandGetMusicList(JSONObject jSONObject, long topMusicId, int index) {
        if (jSONObject == null) {
            return null;
        }
        try {
            MusicRecord musicRecord = new MusicRecord();
            musicRecord.setRoomId(jSONObject.getInt("play_id"));
            musicRecord.setMusicId(jSONObject.getLong("music_id"));
            musicRecord.onProgress(index);
            musicRecord.setMusicName(jSONObject.getString("music_name"));
            musicRecord.setShareTime(topMusicId);
            return musicRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Both lyric lines are required, and the result code is not forwarded.
     */
    public static void onSelfMusicLyric(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            String firstLyric = jSONObject.getString("_firstLyric");
            String secondLyric = jSONObject.getString("_secondLyric");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfMusicLyric(firstLyric, secondLyric);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The current and total times are both required; the listener gets them without the result
     * code.
     */
    public static void onSelfMusicTime(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int curTime = jSONObject.getInt("_curTime");
            int totalTime = jSONObject.getInt("_totalTime");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfMusicTime(curTime, totalTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * There is no try block and the payload is not read; the listener sees only the result code.
     */
    public static void onSelfNextMusic(int result, String json) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfNextMusic(result);
    }

    /**
     * _mode is required; a missing value means no callback.
     */
    public static void onSelfOpenMusicMode(int result, String json) {
        try {
            int mode = new JSONObject(json).getInt("_mode");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfOpenMusicMode(result, mode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same shape as the close and next handlers: no parsing and no exception handling.
     */
    public static void onSelfPauseMusic(int result, String json) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfPauseMusic(result);
    }

    /**
     * _musicID is read as an int and is required.
     */
    public static void onSelfPlayMusic(int result, String json) {
        try {
            int musicId = new JSONObject(json).getInt("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfPlayMusic(result, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The share room id and the music id are both required ints.
     */
    public static void onSelfPlayShareMusic(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            int shareRoomId = jSONObject.getInt("_shareRoomID");
            int musicId = jSONObject.getInt("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfPlayShareMusic(result, shareRoomId, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The saved _order is required and is forwarded with the result code.
     */
    public static void onSelfSaveMusicPlayOrder(int result, String json) {
        try {
            int order = new JSONObject(json).getInt("_order");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfSaveMusicPlayOrder(result, order);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is parsed only to check that it is valid JSON, and its values are unused.
     * Malformed text therefore suppresses the callback.
     */
    public static void onSelfSeekMusic(int result, String json) {
        try {
            new JSONObject(json);
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfSeekMusic(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _power is required and is forwarded with the result code.
     */
    public static void onSelfSetMusicPower(int result, String json) {
        try {
            int power = new JSONObject(json).getInt("_power");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfSetMusicPower(result, power);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * _musicID is a required string and _musicTime is a required int. _channelOrder defaults to 0
     * when absent.
     */
    public static void onSelfStartLocalMusic(int result, String json) {
        try {
            JSONObject jSONObject = new JSONObject(json);
            String musicId = jSONObject.getString("_musicID");
            int musicTime = jSONObject.getInt("_musicTime");
            int channelOrder = jSONObject.optInt("_channelOrder");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfStartLocalMusic(result, musicId, musicTime, channelOrder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfStartMusic(int result, String json) {

    }

    /**
     * There is no try block and the payload is ignored; only the result code is passed on.
     */
    public static void onSelfStopLocalMusic(int result, String json) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfStopLocalMusic(result);
    }

    /**
     * Same as the local stop handler: the payload is ignored and a listener exception reaches the
     * caller.
     */
    public static void onSelfStopMusic(int result, String json) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfStopMusic(result);
    }

    /**
     * _musicID is read as a long and is required for the top-music callback.
     */
    public static void onSelfTopMusic(int result, String json) {
        try {
            long musicId = new JSONObject(json).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfTopMusic(result, musicId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
