/*
 * Declares the callbacks for room playlist and music events that an implementer can receive. The
 * first run of methods has empty default bodies, so an implementer overrides only the events it
 * cares about. The methods after the existing comment are abstract, so every implementing class
 * must handle each of them. None of these callbacks is invoked anywhere in the playlist classes
 * here.
 */
package chatroom.music.playlist;

import chatroom.music.share.MusicEventListener;
import chatroom.music.share.MusicQueue;
import chatroom.music.share.MusicRecord;
import chatroom.music.share.PlayerStatus;

import java.util.List;

/**
 * 歌单事件监听接口
 */
public interface PlaylistListener {

    /**
     * Like every method up to onRankingUpdated, this is a no-op unless overridden. fromServer
     * tells the handler whether the change came from the server rather than from this client.
     */
    default void onCurrentMusicUpdated(int position, boolean fromServer, PlayerStatus status) {
    }

    default void onPlaylistDeleted(int groupId) {
    }

    default void onMusicInfoReceived(int roomId, String musicName, String nickname, String portrait, int ctId, String label, String extra, String fileName) {
    }

    default void onSeekProgress(long progress) {
    }

    default void onItemMoved(int from, int to) {
    }

    default void onItemRemoved(int index, int pageNo) {
    }

    default void onPlaylistCleared(int roomId) {
    }

    default void onOrderReset(int list) {
    }

    default void onSongTitleChanged(String title, String name) {
    }

    default void onRoomMusicStarted(int username, String status, int volume, int position) {
    }

    default void onPlayModeChanged(int roomId) {
    }

    default void onNameUpdated(int roomId, String roomName) {
    }

    default void onItemsReordered(int list, int fromIdx, int toPageNo) {
    }

    /**
     * seq and offset let a handler place a loaded page of MusicRecord items within a longer list.
     */
    default void onPlaylistLoaded(int seq, int offset, List<MusicRecord> items) {
    }

    default void onSongIdUpdated(int localMusicId, long musicId) {
    }

    default void onMemberJoined(int roomId, int position) {
    }

    default void onMemberLeft(int roomId, int position) {
    }

    default void onMemberRoleChanged(int roomId, int list) {
    }

    default void onPlayProgressUpdated(int id, long syncTime) {
    }

    /**
     * Unlike onPlaylistLoaded, this passes MusicEventListener objects rather than MusicRecord
     * items.
     */
    default void onGroupsLoaded(int seq, List<MusicEventListener> list) {
    }

    default void onVoteUpdated(int roomId, int upCount, int downCount) {
    }

    default void onLikeUpdated(int roomId, int newLikeCount) {
    }

    default void onSongPlayed(int pageNo, long roomId, String musicName, int musicId) {
    }

    default void onSongAdded(int roomId, long position) {
    }

    default void onUserMuted(int pageNo, int duration) {
    }

    default void onUserKicked(int endIdx, long userId) {
    }

    default void onMusicTypeChanged(int pageNo, int index) {
    }

    default void onRoomClosed(int roomId) {
    }

    default void onErrorReceived(int errorCode, String errorMsg) {
    }

    default void onSyncRequested(int roomId) {
    }

    default void onPauseRequested(int roomId) {
    }

    default void onPlayRequested(int roomId) {
    }

    default void onStopRequested(int roomId) {
    }

    default void onQueueChanged(int roomId, int size) {
    }

    default void onRefreshed(int roomId) {
    }

    default void onShareInfoReceived(int musicId, String musicName, String nickname, String portrait) {
    }

    default void onIndexChanged(int seq, int index) {
    }

    default void onPlayListUpdated(int seq, int command, MusicQueue queue) {
    }

    /**
     * Carries the most parameters of the default group; entries holds the ranked records, and the
     * int arguments describe the ranking query they answer.
     */
    default void onRankingUpdated(int seq, int ranking, int period, int endIdx, int keywordId, int topType, List<MusicRecord> entries) {
    }

    // The callbacks ChatRoomMusicResponse delivers.
    void onGetMusicShareList(int result, int seq, MusicQueue queue);

    /**
     * Reports the track that is starting and the one queued after it, each given as user id, music
     * id, name and artist.
     */
    void onMemberMusicBegin(int userId, String musicId, String musicName, String musicArtist, int nextUserId, String nextMusicId, String nextMusicName, String nextMusicArtist);

    void onMemberMusicEnd(int uid, String musicId);

    /**
     * isDelAll is an int flag rather than a boolean; list carries the affected records.
     */
    void onMemberMusicListChange(int result, int isDelAll, List<MusicRecord> list);

    void onMemberMusicOrderChg(int result, int order);

    void onMemberMusicPause(int result);

    void onMemberMusicPowerChg(int result, int power);

    void onMemberMusicResume(int result);

    /**
     * reconnect lets a handler tell a start that follows a reconnect from a fresh one;
     * playerStatus describes the track.
     */
    void onMemberMusicStart(int result, boolean reconnect, PlayerStatus playerStatus);

    void onMemberMusicVoiceChg(int result, int volume);

    void onMemberPauseMusic(int result, long musicId);

    void onMemberResumeMusic(int result, long musicId);

    void onMemberShareMusicCnt(int count);

    void onMemberStartMusic(int result, long musicId);

    void onMemberStartShareMusic(int result, long musicId, String musicName, int channelOrder);

    void onMusicDemand(int uid, String musicId, String musicName, String musicArtist);

    void onMusicEnd(int reason);

    void onMusicModeChanged(int mode, int opType);

    void onMusicPrepare(long musicId);

    void onSelfAddMusic(int result, int count);

    void onSelfCloseMusicMode(int result);

    void onSelfDelMusic(int result, int opType, int count);

    void onSelfDemandMusic(int result, String musicId);

    void onSelfGetDemandList(int result, List<MusicEventListener> list);

    /**
     * A single callback that delivers the list together with its order, power, member and master
     * size limits and room id.
     */
    void onSelfGetMusicList(int result, int order, int power, int memberMax, int masterMax, int roomId, List<MusicRecord> list);

    /**
     * Supplies two lyric lines at once, passed as firstLyric and secondLyric.
     */
    void onSelfMusicLyric(String firstLyric, String secondLyric);

    /**
     * Reports the current and total time of the playing track in the same call.
     */
    void onSelfMusicTime(int curTime, int totalTime);

    void onSelfNextMusic(int result);

    void onSelfOpenMusicMode(int result, int mode);

    void onSelfPauseMusic(int result);

    void onSelfPlayMusic(int result, int musicId);

    void onSelfPlayShareMusic(int result, int shareRoomId, int musicId);

    void onSelfSaveMusicPlayOrder(int result, int order);

    void onSelfSeekMusic(int result);

    void onSelfSetMusicPower(int result, int power);

    /**
     * Returns the started path together with its duration and channel order, alongside the result
     * code.
     */
    void onSelfStartLocalMusic(int result, String musicPath, int duration, int channelOrder);

    void onSelfStopLocalMusic(int result);

    void onSelfStopMusic(int result);

    void onSelfTopMusic(int result, long musicId);
}
