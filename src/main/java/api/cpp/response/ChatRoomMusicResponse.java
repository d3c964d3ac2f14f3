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

/**
 * Turns the (int, String) payloads into typed listener callbacks. Each handler catches its own
 * parse errors and prints them, so a bad payload only drops that one callback and never throws
 * back to the caller.
 */
public class ChatRoomMusicResponse {
    /**
     * Private and set only here, so every null check below always passes. The checks still stop a
     * callback if this field is ever cleared.
     */
    private static PlaylistListener sIChatRoomMusicResponse = new MusicEventDispatcher();

    /**
     * Nearly every field is read with opt*, so a missing key becomes 0 or an empty string instead
     * of an error. Only a missing "_list" makes getJSONArray throw, and then no queue is delivered
     * at all.
     */
    public static void onGetMusicShareList(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int optInt = jSONObject.optInt("_seqID");
            int optInt2 = jSONObject.optInt("_listType");
            long optLong = jSONObject.optLong("_lasterSeqID");
            int optInt3 = jSONObject.optInt("_lasterRoomID");
            int optInt4 = jSONObject.optInt("_isEnd");
            MusicQueue musicQueue = new MusicQueue(optInt2);
            musicQueue.setLastUpdate(optLong);
            musicQueue.setCount(optInt3);
            // Only an exact 1 sets the flag. A missing key, 0 or any other number leaves it false.
            musicQueue.setDirty(optInt4 == 1);
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            ArrayList arrayList = new ArrayList();
            for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                JSONObject jSONObject2 = jSONArray.getJSONObject(i2);
                // The seventh argument is always true and the last is always 0L for share-list
                // entries, whatever the payload holds.
                MusicShare musicShare = new MusicShare(jSONObject2.optInt("_roomID"), jSONObject2.optString("_roomName"), jSONObject2.optString("_masterName"), jSONObject2.optString("_musicName"), jSONObject2.optInt("_playerID"), jSONObject2.optString("_playerName"), true, jSONObject2.optInt("_shareMusicCnt"), 0L);
                arrayList.add(musicShare);
            }
            // Items are gathered first and added in one step, so the queue never holds a partly
            // parsed list. Any entry that fails getJSONObject aborts the whole handler.
            musicQueue.getItems().addAll(arrayList);
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onGetMusicShareList(i, optInt, musicQueue);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every field is required (get*), so one missing key drops the whole begin event. The user id
     * sent comes from the payload, not from the first argument.
     */
    public static void onMemberMusicBegin(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_userID");
            String string = jSONObject.getString("_musicID");
            String string2 = jSONObject.getString("_musicName");
            String string3 = jSONObject.getString("_musicArtist");
            int i3 = jSONObject.getInt("_nextUserID");
            String string4 = jSONObject.getString("_nextMusicID");
            String string5 = jSONObject.getString("_nextMusicName");
            String string6 = jSONObject.getString("_nextMusicArtist");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicBegin(i2, string, string2, string3, i3, string4, string5, string6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMusicEnd(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_userID");
            String string = jSONObject.getString("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicEnd(i2, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * getJSONArray throws when "_list" is absent, so the null check never skips the loop. An
     * absent list aborts the handler, while an empty one still delivers an empty change list.
     */
    public static void onMemberMusicListChange(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_isDelAll");
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            if (jSONArray != null) {
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    // An entry that fails conversion comes back null and is skipped. The remaining
                    // entries are still delivered, so the list can be shorter than the payload
                    // array.
                    MusicRecord jsonToMemberMusicListChange = jsonToMemberMusicListChange(jSONArray.getJSONObject(i3));
                    if (jsonToMemberMusicListChange != null) {
                        arrayList.add(jsonToMemberMusicListChange);
                    }
                }
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicListChange(i, i2, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null for a null object or for any missing or mistyped key, so the caller can skip
     * just that entry. "before_order" and "after_order" go into the player id and page number
     * fields as written here.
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

    public static void onMemberMusicOrderChg(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_order");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicOrderChg(i, i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload is never parsed, so its content cannot stop this callback.
     */
    public static void onMemberMusicPause(int i, String str) {
        try {
            if (sIChatRoomMusicResponse != null) sIChatRoomMusicResponse.onMemberMusicPause(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMusicPowerChg(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_power");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicPowerChg(i, i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMusicResume(int i, String str) {
        try {
            if (sIChatRoomMusicResponse != null) sIChatRoomMusicResponse.onMemberMusicResume(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberMusicStart(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            boolean optBoolean = jSONObject.optBoolean("_isReconnect", false);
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
                sIChatRoomMusicResponse.onMemberMusicStart(i, optBoolean, playerStatus);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only JSONException is caught here, unlike the other handlers. Any other runtime exception
     * reaches the caller. A missing "_volume" is passed on as 0.
     */
    public static void onMemberMusicVoiceChg(int i, String str) {
        try {
            int optInt = new JSONObject(str).optInt("_volume");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberMusicVoiceChg(i, optInt);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void onMemberPauseMusic(int i, String str) {
        try {
            long j = new JSONObject(str).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberPauseMusic(i, j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberResumeMusic(int i, String str) {
        try {
            long j = new JSONObject(str).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberResumeMusic(i, j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The first argument is read but not forwarded. The listener only receives the count.
     */
    public static void onMemberShareMusicCnt(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_shareRoomCnt");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberShareMusicCnt(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberStartMusic(int i, String str) {
        try {
            long j = new JSONObject(str).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberStartMusic(i, j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMemberStartShareMusic(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            long j = jSONObject.getLong("_musicID");
            String optString = jSONObject.optString("_musicName");
            int optInt = jSONObject.optInt("_channelOrder");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMemberStartShareMusic(i, j, optString, optInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMusicDemand(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_userID");
            String string = jSONObject.getString("_musicID");
            String string2 = jSONObject.getString("_musicName");
            String string3 = jSONObject.getString("_musicArtist");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicDemand(i2, string, string2, string3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMusicEnd(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_reason");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicEnd(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMusicModeChanged(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_modeType");
            int i3 = jSONObject.getInt("_optType");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicModeChanged(i2, i3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onMusicPrepare(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onMusicPrepare(i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfAddMusic(int i, String str) {
        try {
            JSONArray jSONArray = new JSONObject(str).getJSONArray("_list");
            int length = jSONArray == null ? 0 : jSONArray.length();
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfAddMusic(i, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfCloseMusicMode(int i, String str) {
        // No payload is parsed and there is no try block, so this callback always fires.
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfCloseMusicMode(i);
    }

    /**
     * Each listed song's cached name is removed before the listener is told. The count is the full
     * array length, including entries whose removal failed.
     */
    public static void onSelfDelMusic(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_opType");
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            int length = 0;
            if (jSONArray != null) {
                for (int i3 = 0; i3 < jSONArray.length(); i3++) {
                    jsonToDemandDeletePlayMusic(jSONArray.getJSONObject(i3));
                }
                length = jSONArray.length();
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfDelMusic(i, i2, length);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Failures are swallowed per entry, so one bad id does not stop the removal of the rest.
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

    public static void onSelfDemandMusic(int i, String str) {
        try {

            String string = new JSONObject(str).getString("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfDemandMusic(i, string);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Entries that fail conversion are left out, so the delivered list may be shorter than
     * "_demandList".
     */
    public static void onSelfGetDemandList(int i, String str) {
        try {

            JSONObject jSONObject = new JSONObject(str);
            ArrayList arrayList = new ArrayList();
            JSONArray jSONArray = jSONObject.getJSONArray("_demandList");
            if (jSONArray != null) {
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    MusicEventListener jsonToDemandMusicInfo = jsonToDemandMusicInfo(jSONArray.getJSONObject(i2));
                    if (jsonToDemandMusicInfo != null) {
                        arrayList.add(jsonToDemandMusicInfo);
                    }
                }
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfGetDemandList(i, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * All four keys are required. If any one is missing, the entry is dropped by returning null.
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
     * All six header fields are required. If any one is missing, the whole list is dropped before
     * any entry is read.
     */
    public static void onSelfGetMusicList(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            ArrayList arrayList = new ArrayList();
            int i2 = jSONObject.getInt("_order");
            int i3 = jSONObject.getInt("_power");
            int i4 = jSONObject.getInt("_roomID");
            long j = jSONObject.getLong("_topMusicID");
            int i5 = jSONObject.getInt("_memberMusicMax");
            int i6 = jSONObject.getInt("_masterMusicMax");
            JSONArray jSONArray = jSONObject.getJSONArray("_list");
            if (jSONArray != null) {
                for (int i7 = 0; i7 < jSONArray.length(); i7++) {
                    // The index passed in is the position in the raw array, counted before nulls
                    // are skipped. If an entry is dropped, the delivered records keep their
                    // original indices and leave a gap, for example 0, 2, 3.
                    MusicRecord jsonToDemandGetMusicList = jsonToDemandGetMusicList(jSONArray.getJSONObject(i7), j, i7);
                    if (jsonToDemandGetMusicList != null) {
                        arrayList.add(jsonToDemandGetMusicList);
                    }
                }
            }
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfGetMusicList(i, i2, i3, i5, i6, i4, arrayList);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static MusicRecord jsonToDemandGetMusicList(JSONObject jSONObject, long j, int i) {
        if (jSONObject == null) {
            return null;
        }
        try {
            MusicRecord musicRecord = new MusicRecord();
            musicRecord.setRoomId(jSONObject.getInt("play_id"));
            musicRecord.setMusicId(jSONObject.getLong("music_id"));
            musicRecord.onProgress(i);
            musicRecord.setMusicName(jSONObject.getString("music_name"));
            // Every record in one response gets the same "_topMusicID" value.
            musicRecord.setShareTime(j);
            return musicRecord;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void onSelfMusicLyric(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("_firstLyric");
            String string2 = jSONObject.getString("_secondLyric");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfMusicLyric(string, string2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfMusicTime(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_curTime");
            int i3 = jSONObject.getInt("_totalTime");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfMusicTime(i2, i3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfNextMusic(int i, String str) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfNextMusic(i);
    }

    public static void onSelfOpenMusicMode(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_mode");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfOpenMusicMode(i, i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfPauseMusic(int i, String str) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfPauseMusic(i);
    }

    public static void onSelfPlayMusic(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfPlayMusic(i, i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfPlayShareMusic(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            int i2 = jSONObject.getInt("_shareRoomID");
            int i3 = jSONObject.getInt("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfPlayShareMusic(i, i2, i3);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSaveMusicPlayOrder(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_order");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfSaveMusicPlayOrder(i, i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSeekMusic(int i, String str) {
        try {
            // The payload is parsed only to check that it is valid JSON. A malformed payload stops
            // the callback, but its content is ignored.
            new JSONObject(str);
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfSeekMusic(i);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfSetMusicPower(int i, String str) {
        try {
            int i2 = new JSONObject(str).getInt("_power");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfSetMusicPower(i, i2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onSelfStartLocalMusic(int i, String str) {
        try {
            JSONObject jSONObject = new JSONObject(str);
            String string = jSONObject.getString("_musicID");
            int i2 = jSONObject.getInt("_musicTime");
            int optInt = jSONObject.optInt("_channelOrder");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfStartLocalMusic(i, string, i2, optInt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing: it neither parses the payload nor notifies the listener.
     */
    public static void onSelfStartMusic(int i, String str) {

    }

    /**
     * There is no parse step, so this always reaches the listener.
     */
    public static void onSelfStopLocalMusic(int i, String str) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfStopLocalMusic(i);
    }

    public static void onSelfStopMusic(int i, String str) {
        if (sIChatRoomMusicResponse != null)
            sIChatRoomMusicResponse.onSelfStopMusic(i);
    }

    public static void onSelfTopMusic(int i, String str) {
        try {
            long j = new JSONObject(str).getLong("_musicID");
            if (sIChatRoomMusicResponse != null)
                sIChatRoomMusicResponse.onSelfTopMusic(i, j);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
