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
     * Callback set for playlist and music-room events; the parameter names are kept as declared
     * and do not always describe the value passed.
     */
    void onCurrentMusicUpdated(int position, boolean fromServer, PlayerStatus status);

    void onPlaylistDeleted(int groupId);

    void onMusicInfoReceived(int roomId, String musicName, String nickname, String portrait, int ctId, String label, String extra, String fileName);

    void onSeekProgress(long progress);

    void onItemMoved(int from, int to);

    void onItemRemoved(int index, int pageNo);

    void onPlaylistCleared(int roomId);

    void onOrderReset(int list);

    void onSongTitleChanged(String title, String name);

    void onRoomMusicStarted(int username, String status, int volume, int position);

    void onPlayModeChanged(int roomId);

    void onNameUpdated(int roomId, String roomName);

    void onItemsReordered(int list, int fromIdx, int toPageNo);

    /**
     * Receives one loaded page of playlist entries, tagged with the request sequence and the
     * offset that page starts at.
     */
    void onPlaylistLoaded(int seq, int offset, List<MusicRecord> items);

    void onSongIdUpdated(int localMusicId, long musicId);

    void onMemberJoined(int roomId, int position);

    void onMemberLeft(int roomId, int position);

    void onMemberRoleChanged(int roomId, int list);

    void onPlayProgressUpdated(int id, long syncTime);

    /**
     * Receives the loaded groups together with the sequence of the request that produced them.
     */
    void onGroupsLoaded(int seq, List<MusicEventListener> list);

    void onVoteUpdated(int roomId, int upCount, int downCount);

    void onLikeUpdated(int roomId, int newLikeCount);

    void onSongPlayed(int pageNo, long roomId, String musicName, int musicId);

    void onSongAdded(int roomId, long position);

    void onUserMuted(int pageNo, int duration);

    void onUserKicked(int endIdx, long userId);

    void onMusicTypeChanged(int pageNo, int index);

    void onRoomClosed(int roomId);

    void onErrorReceived(int errorCode, String errorMsg);

    void onSyncRequested(int roomId);

    void onPauseRequested(int roomId);

    void onPlayRequested(int roomId);

    void onStopRequested(int roomId);

    void onQueueChanged(int roomId, int size);

    void onRefreshed(int roomId);

    void onShareInfoReceived(int musicId, String musicName, String nickname, String portrait);

    void onIndexChanged(int seq, int index);

    /**
     * Receives a queue change tagged with a sequence number and a command code, so a listener can
     * match it to its own request.
     */
    void onPlayListUpdated(int seq, int command, MusicQueue queue);

    /**
     * Receives ranking entries along with the ranking, period, end index, keyword and top type of
     * the request that produced them.
     */
    void onRankingUpdated(int seq, int ranking, int period, int endIdx, int keywordId, int topType, List<MusicRecord> entries);
}
