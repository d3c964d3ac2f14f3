/*
 * Keeps the room's music state in static fields and the operations that change it. That state
 * covers the server queue (playlistItems), the history, the user's saved playlists (groups and
 * SongNameCache.songLists) and the current and pending PlayerStatus. Local file paths are given
 * music ids through SongNameCache. Paths not seen before get provisional ids that wait in
 * pendingNames until updatePlaylist sees the server confirm them through saveMusicInfo. A missing
 * file is purged from the active groups, the mapping table, the server queue and, for the room
 * owner, the hidden-music table. Changes are announced with MessageProxy messages, and reset
 * clears the state and stops MusicPlayer.
 */
package chatroom.music.playlist;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;

import chatroom.core.model.NewsFeed;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.music.MusicUtils;
import chatroom.music.share.MusicCategory;
import chatroom.music.share.MusicPlaylist;
import chatroom.music.share.MusicRecord;
import chatroom.music.share.MusicShare;
import chatroom.music.share.PlayerStatus;

import app.FileUtil;
import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.config.UserSettings;
import common.music.local.SongNameCache;
import common.music.model.RankedItem;
import common.music.model.SongInfo;
import common.widget.dialog.AlertDialog2;

import database.FunctionDb;
import database.cache.HiddenMusicTable;
import database.cache.MusicCollectMappingTable;
import database.cache.MusicCollectPowerTable;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public class PlaylistManager {

    /**
     * Cleared by reset and deletePlaylist; removeMusicFromGroup drops a path from it by name and
     * by key.
     */
    private static MusicPlaylist cacheState = new MusicPlaylist();
    /**
     * Keyed by each item's getRank(), which is also the key into SongNameCache.songLists and the
     * database tables.
     */
    private static List<RankedItem> groups = new ArrayList<>();
    private static boolean serverSynced;
    private static boolean pendingSync = false;
    private static boolean dataLoaded;
    private static boolean musicPlaying;
    private static boolean orderChanged;
    private static boolean shareAllowed;
    private static int memberMaxSize;
    private static int vipMaxSize;
    /**
     * Both are read through getters that return a fresh empty PlayerStatus when the field is null,
     * so callers never get null. A nonzero getVolume() is what marks an entry as present.
     */
    private static PlayerStatus currentMusic = new PlayerStatus();
    private static PlayerStatus pendingMusic = new PlayerStatus();
    /**
     * Most readers and writers synchronize on this list itself; removeFromPlaylist nests inside
     * updatePlaylist's lock, which is allowed because Java monitors are reentrant.
     */
    private static final List<MusicRecord> playlistItems = new ArrayList<>();
    private static final List<MusicRecord> historyItems = new ArrayList<>();
    private static int currentSeq;
    /**
     * Used by updatePlaylist to announce a host switch at most once per 5 seconds.
     */
    private static long lastSwitchTime;
    private static long lastUpdateTime;
    private static final List<MusicCategory> listeners = new ArrayList<>();
    /**
     * The counter added to masterId * 10000 to build provisional ids; it keeps counting across
     * calls, and reset does not clear it.
     */
    private static int nextLocalId;
    private static boolean hostChanged;

    public static final MutableLiveData<SingleEvent<Boolean>> musicOperationResult = new MutableLiveData<>();
    public static final MutableLiveData<SingleEvent<ArrayList<SongInfo>>> musicListResult = new MutableLiveData<>();

    /**
     * Prefers the pending entry while its getVolume() is nonzero and falls back to the current
     * one.
     */
    public static PlayerStatus getPlayingMusic() {
        if (getPendingMusic().getVolume() != 0) {
            return getPendingMusic();
        }
        return getCurrentMusic();
    }

    public static PlayerStatus getPendingMusic() {
        return pendingMusic == null ? new PlayerStatus() : pendingMusic;
    }

    public static int getVipMaxSize() {
        return vipMaxSize;
    }

    /**
     * Room type 1 maps to 2, and every other type maps to 1. The same expression appears inline
     * wherever the hidden-music table is keyed.
     */
    public static int getOppositeSide() {
        return ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1;
    }

    public static long getLastSwitchTime() {
        return lastSwitchTime;
    }

    public static boolean isServerSynced() {
        return serverSynced;
    }

    public static boolean isMusicPlaying() {
        return musicPlaying;
    }

    public static boolean isOrderChanged() {
        return orderChanged;
    }

    public static boolean isHostChanged() {
        return hostChanged;
    }

    public static boolean isShareAllowed() {
        return shareAllowed;
    }

    public static boolean hasPendingMusic() {
        return getPendingMusic().getVolume() != 0;
    }

    /**
     * A pending entry takes precedence, and a pending match on the room owner's id never counts.
     * Example: owner 42, pending 42 gives false even for volumeId 42. With no pending entry, the
     * current entry is compared alone.
     */
    public static boolean isPlayingId(int volumeId) {
        PlayerStatus status = getPendingMusic();
        if (status.getVolume() != 0) {
            return status.getVolume() == volumeId && status.getVolume() != ChatRoomManager2.getCurrentRoom().getOwnerId();
        }
        if (getCurrentMusic().getVolume() != 0) {
            return getCurrentMusic().getVolume() == volumeId;
        }
        return false;
    }

    /**
     * A pending entry must match both positionId and volumeLong (via getPosition()), but the
     * current-entry fallback compares positionId only.
     */
    public static boolean isPlayingMusic(int positionId, long volumeLong) {
        PlayerStatus status = getPendingMusic();
        if (status.getVolume() != 0) {
            return status.getVolume() == positionId && status.getPosition() == volumeLong
                    && status.getVolume() != ChatRoomManager2.getCurrentRoom().getOwnerId();
        }
        if (getCurrentMusic().getVolume() != 0) {
            return getCurrentMusic().getVolume() == positionId;
        }
        return false;
    }

    /**
     * Unlike isPlayingMusic, both the pending and the current branch compare the item's room id
     * and music id.
     */
    public static boolean isPlayingItem(MusicShare item) {
        PlayerStatus status = getPendingMusic();
        if (status.getVolume() != 0) {
            return status.getVolume() == item.getRoomId() && status.getPosition() == item.getMusicId()
                    && status.getVolume() != ChatRoomManager2.getCurrentRoom().getOwnerId();
        }
        if (getCurrentMusic().getVolume() != 0) {
            PlayerStatus current = getCurrentMusic();
            return current.getVolume() == item.getRoomId() && current.getPosition() == item.getMusicId();
        }
        return false;
    }

    public static boolean isPendingSync() {
        return pendingSync;
    }

    /**
     * Fills SongNameCache.songLists with one list from the mapping table per group, keyed by rank;
     * the caller must run it off the main thread, as loadPlaylists does.
     */
    private static void loadGroupMusic(List<RankedItem> groups) {
        for (int i = 0; i < groups.size(); i++) {
            List<SongInfo> songInfos = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class)
                    .getMusics(groups.get(i).getRank());
            SongNameCache.songLists.put(groups.get(i).getRank(), songInfos);
        }
    }

    /**
     * dataLoaded is set only inside the background task, after the songs are cached and groups is
     * replaced. A reset before that point lets the next call load again.
     */
    public static void loadPlaylists() {
        if (dataLoaded) {
            return;
        }
        Dispatcher.runOnCommonThread(() -> {
            List<RankedItem> allGroups = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectPowerTable.class).getAll();
            loadGroupMusic(allGroups);
            groups = allGroups;
            dataLoaded = true;
            MessageProxy.sendEmptyMessage(40121001);
            MessageProxy.sendEmptyMessage(40121037);
        });
    }

    /**
     * For each record, only the first queue entry with the same music id is removed. That id's
     * name leaves SongNameCache, and the current track is cleared if its getPosition() equals the
     * id.
     */
    public static void removeFromPlaylist(List<MusicRecord> list) {
        synchronized (playlistItems) {
            for (MusicRecord musicShare : list) {
                if (playlistItems != null) {
                    Iterator<MusicRecord> iterator = playlistItems.iterator();
                    while (iterator.hasNext()) {
                        if (iterator.next().getMusicId() == musicShare.getMusicId()) {
                            iterator.remove();
                            SongNameCache.removeName(musicShare.getMusicId());
                            if (currentMusic != null && musicShare.getMusicId() == currentMusic.getPosition()) {
                                setCurrentMusic(null);
                            }
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * True within 1000 ms of the last setLastUpdateTime. Example: set at T, then T+999 gives true
     * and T+1000 gives false.
     */
    public static boolean isRecentlyUpdated() {
        return System.currentTimeMillis() - lastUpdateTime < 1000L;
    }

    /**
     * Promotes each provisional name in pendingNames whose id now appears in the server list into
     * the confirmed name cache. Only the room owner persists these paths, on the database thread.
     */
    public static void saveMusicInfo(List<MusicRecord> list) {
        List<String> savedNames = new ArrayList<>();
        boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        for (MusicRecord musicShare : list) {
            if (SongNameCache.pendingNames.get(musicShare.getMusicId()) != null) {
                SongNameCache.putName(musicShare.getMusicId(), SongNameCache.pendingNames.get(musicShare.getMusicId()));
                savedNames.add(SongNameCache.pendingNames.get(musicShare.getMusicId()));
            }
        }
        if (!savedNames.isEmpty() && isOwner) {
            Dispatcher.runOnDBSingleThread(() -> DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).savePaths(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, savedNames));
        }
    }

    public static void deleteSongsFromDb(int folderId, HashSet<String> value) {
        DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).removeMusicPathsByCollection(folderId, value);
    }

    /**
     * Path "x.mp3" unknown to SongNameCache with masterId 123 and nextLocalId 5 gets id 1230005,
     * parked in pendingNames, titled by the tag-stripped file name. A known path reuses its id but
     * keeps the raw file name. A lookup returning -1 is logged and skipped.
     */
    public static void addMusicPaths(List<String> musicPathList, boolean isMember) {
        int i = 0;
        List<PlayerStatus> pathInfoList = new ArrayList<>();
        long baseRadioId = MasterManager.getMasterId() * 10000L;
        while (i < musicPathList.size()) {
            if (!SongNameCache.hasName(musicPathList.get(i))) {
                PlayerStatus pathInfo = new PlayerStatus();
                SongNameCache.pendingNames.put(baseRadioId + nextLocalId, musicPathList.get(i));
                pathInfo.setPosition(baseRadioId + nextLocalId);
                pathInfo.setTitle(MusicUtils.stripMusicTag(FileUtil.getFileName(musicPathList.get(i))));
                pathInfoList.add(pathInfo);
                nextLocalId++;
            } else {
                long roomId = getMusicId(musicPathList.get(i));
                if (roomId != -1) {
                    PlayerStatus pathInfo = new PlayerStatus();
                    pathInfo.setPosition(roomId);
                    pathInfo.setTitle(FileUtil.getFileName(musicPathList.get(i)));
                    pathInfoList.add(pathInfo);
                } else {
                    LogUtil.print("Music", "music " + musicPathList.get(i) + " not add to playMusic");
                }
            }
            i++;
        }
        // Nothing is sent when every path was skipped or the input was empty.
        if (!pathInfoList.isEmpty()) {
            ChatRoomRequest.addMusic(pathInfoList);
        } else {
            LogUtil.print("Music", "addPlayMusicListInServer failed, musicPathList size = " + musicPathList.size());
        }
    }

    /**
     * Removes only the first song in the group whose path matches with case-sensitive equals.
     * cacheState is cleaned even when the group has no cached list.
     */
    public static void removeMusicFromGroup(int groupId, String musicPath) {
        synchronized (SongNameCache.songLists) {
            List<SongInfo> songs = SongNameCache.songLists.get(groupId);
            if (songs != null) {
                Iterator<SongInfo> iterator = songs.iterator();
                while (iterator.hasNext()) {
                    SongInfo songInfo = iterator.next();
                    if (songInfo.getPath().equals(musicPath)) {
                        iterator.remove();
                        break;
                    }
                }
            }
            cacheState.removeName(musicPath);
            cacheState.removeByKey(musicPath);
        }
    }

    /**
     * The group is cached with a copy of the song list that was stored in the database.
     */
    public static void createPlaylist(String playlistName, int list, List<SongInfo> songs) {
        // createOrGet returns the group to use, and its rank keys both the mapping rows and the
        // cached list. Message 40121052 carries that rank and the name.
        Dispatcher.runOnCommonThread(() -> {
            RankedItem group = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectPowerTable.class).createOrGet(playlistName, list);
            DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).addMusics(group.getRank(), songs);
            groups.add(group);
            List<SongInfo> songInfos = new ArrayList<>(songs);
            SongNameCache.songLists.put(group.getRank(), songInfos);
            MessageProxy.sendMessage(40121052, group.getRank(), playlistName);
        });
    }

    /**
     * The group's songs must already be cached in songLists, since that list is read and later
     * cleared without a null check. Server ids are looked up only for paths SongNameCache knows,
     * and they go out in one delMusicList call. The database work runs on the caller's thread.
     */
    public static void deletePlaylist(RankedItem group) {
        groups.remove(group);
        boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        List<String> musicIdStringList = new ArrayList<>();
        for (SongInfo songInfo : SongNameCache.songLists.get(group.getRank())) {
            musicIdStringList.add(songInfo.getPath());
        }
        HashSet<String> strings = new HashSet<>();
        for (String musicIdString : musicIdStringList) {
            if (SongNameCache.hasName(musicIdString)) {
                strings.add(musicIdString);
            }
        }
        List<Long> idsToRemove = getIdsByPaths(musicIdStringList);
        sendSongIdsToServer(1, idsToRemove);
        if (isOwner) {
            DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).deletePathSet(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, strings);
        }
        cacheState.clear();
        SongNameCache.songLists.get(group.getRank()).clear();
        DatabaseManager.getDataTable(FunctionDb.class, MusicCollectPowerTable.class).deleteCollect(group.getRank());
        DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).deleteCollection(group.getRank());
        MessageProxy.sendMessage(40121037, groups);
    }

    /**
     * Sorting happens in place, after filling missing pinyin, so the caller's list order changes.
     * A user who is not admin, not on mic and not in room type 1 is refused outright. Otherwise an
     * on-mic user or a room with sharing allowed may add.
     */
    public static void addToPlayList(FragmentActivity fragmentActivity, List<SongInfo> selectedMusicList) {
        MusicUtils.fillMissingPinyin(selectedMusicList);
        Collections.sort(selectedMusicList);

        List<String> selectedMusicPathList = new ArrayList<>();
        for (SongInfo songInfo : selectedMusicList) {
            selectedMusicPathList.add(songInfo.getPath());
        }
        boolean isMember = ChatRoomManager2.isUserOnMic(MasterManager.getMasterId());
        if (!ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) && !ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()) &&
                ChatRoomManager2.getCurrentRoom().getRoomType() != 1) {
            ToastUtil.show(R.string.chat_room_playlist_add_music_off);
        } else {
            if (isMember || isShareAllowed()) {
                // On mic uses getVipMaxSize(), otherwise getMemberMaxSize(). Example: 18 cached
                // names plus 5 selected against a limit of 20 gives 23, which opens the replace
                // dialog instead of adding directly.
                if (SongNameCache.size() + selectedMusicPathList.size() > (isMember ? getVipMaxSize() : getMemberMaxSize())) {
                    AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
                    alertDialogBuilder.setTitleRes(R.string.chat_room_music_add_music_replace);
                    alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
                        if (!selectedMusicPathList.isEmpty()) {
                            addMusicPaths(selectedMusicPathList, isMember);
                            // The activity is finished only after a non-empty add; cancelling
                            // leaves it open.
                            fragmentActivity.finish();
                        }
                    });
                    alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
                    alertDialogBuilder.build(true).showSafely(fragmentActivity, "addToPlayList");
                } else {
                    if (!selectedMusicPathList.isEmpty()) {
                        addMusicPaths(selectedMusicPathList, isMember);
                        fragmentActivity.finish();
                    }
                }
            } else {
                ToastUtil.show(R.string.chat_room_music_share_member_tip);
            }
        }
    }

    /**
     * Matches by rank rather than by object, so a separate instance with the same rank renames the
     * stored one. 40121037 is posted even when no group matched.
     */
    public static void renamePlaylist(RankedItem group, String inputString) {
        Dispatcher.runOnCommonThread(() -> {
            for (RankedItem existing : groups) {
                if (existing.getRank() == group.getRank()) {
                    existing.setName(inputString);
                    DatabaseManager.getDataTable(FunctionDb.class, MusicCollectPowerTable.class).rename(group, inputString);
                    break;
                }
            }
            MessageProxy.sendMessage(40121037, groups);
        });
    }

    /**
     * Callers treat -1 as "no id for this path", as removeSongOnServer and addMusicPaths show.
     */
    public static long getMusicId(String musicIdString) {
        return SongNameCache.findId(musicIdString);
    }

    public static void onModeChanged(boolean orderChanged) {
    }

    /**
     * Scans every entry of SongNameCache.names under its lock and keeps each id whose path is in
     * value. A path stored under two ids yields both. An empty input returns at once without
     * locking.
     */
    public static List<Long> getIdsByPaths(Collection<String> value) {
        if (!value.isEmpty()) {
            List<Long> list = new ArrayList<>();
            synchronized (SongNameCache.names) {
                for (int i = 0; i < SongNameCache.names.size(); i++) {
                    if (value.contains(SongNameCache.names.valueAt(i))) {
                        list.add(SongNameCache.names.keyAt(i));
                    }
                }
            }
            return list;
        } else {
            return new ArrayList<>();
        }
    }

    public static void setServerSynced(boolean serverSynced) {
        PlaylistManager.serverSynced = serverSynced;
    }

    /**
     * Keeps only items whose getPosition() is 1, in a new list; the input is not modified.
     */
    public static List<RankedItem> filterActiveGroups(List<RankedItem> allRankedList) {
        if (allRankedList.size() == 0) {
            return new ArrayList<>();
        }
        List<RankedItem> filteredGroups = new ArrayList<>();
        for (RankedItem rankedItem : allRankedList) {
            if (rankedItem.getPosition() == 1) {
                filteredGroups.add(rankedItem);
            }
        }
        return filteredGroups;
    }

    public static void setMusicPlaying(boolean musicPlaying) {
        PlaylistManager.musicPlaying = musicPlaying;
    }

    /**
     * nextLocalId, groups, lastSwitchTime and the size limits survive a reset. Playback is stopped
     * and its index and duration zeroed, and the saved member collect id becomes -1.
     */
    public static void reset() {
        cacheState.clear();
        setPendingSync(false);
        setHostChanged(false);
        dataLoaded = false;
        serverSynced = false;
        musicPlaying = false;
        synchronized (playlistItems) {
            playlistItems.clear();
        }
        getHistoryItems().clear();
        shareAllowed = false;
        SongNameCache.songLists.clear();
        setCurrentMusic(null);
        currentSeq = 0;
        SongNameCache.clear();
        setPendingMusic(null);
        listeners.clear();
        MusicPlayer.stopMusic();
        MusicPlayer.setPlayInfo(0, 0);
        UserSettings.setChatRoomMusicLastPlayMusicMemberCollectId(-1);
    }

    public static void setPendingSync(boolean pendingSync) {
        PlaylistManager.pendingSync = pendingSync;
    }

    /**
     * Lighter than reset: current, pending and history entries, groups and flags other than
     * musicPlaying are kept.
     */
    public static void clearPlaylist() {
        synchronized (playlistItems) {
            playlistItems.clear();
        }
        SongNameCache.clear();
        musicPlaying = false;
        UserSettings.setChatRoomMusicLastPlayMusicMemberCollectId(-1);
    }

    public static void setOrderChanged(boolean orderChanged) {
        PlaylistManager.orderChanged = orderChanged;
    }

    /**
     * The server delete runs immediately on the caller's thread and is skipped when the path has
     * no id. The local cleanup then runs in the background, keyed by the name cached for that id
     * rather than by musicPath.
     */
    public static void removeMusic(String musicPath) {
        long musicId = getMusicId(musicPath);
        removeSongOnServer(1, musicId);
        Dispatcher.runOnCommonThread(() -> {
            boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
            HashSet<String> set = new HashSet<String>();
            set.add(SongNameCache.getName(musicId));
            List<RankedItem> allGroups = getGroups();
            if (allGroups != null) {
                List<RankedItem> activeGroups = filterActiveGroups(allGroups);
                for (RankedItem group : activeGroups) {
                    removeMusicFromGroup(group.getRank(), musicPath);
                    deleteSongsFromDb(group.getRank(), set);
                }
            }
            if (isOwner) {
                DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).deletePathSet(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, set);
            }
        });
    }

    public static void setHostChanged(boolean hostChanged) {
        PlaylistManager.hostChanged = hostChanged;
    }

    public static void removeSongOnServer(int list, long musicId) {
        if (musicId != -1) {
            ChatRoomRequest.delMusic(list, musicId);
        }
    }

    public static void setMemberMaxSize(int memberMaxSize) {
        PlaylistManager.memberMaxSize = memberMaxSize;
    }

    public static void sendSongIdsToServer(int list, List<Long> musicIdList) {
        if (musicIdList.size() != 0) {
            ChatRoomRequest.delMusicList(list, musicIdList);
        }
    }

    public static void setCurrentSeq(int currentSeq) {
        PlaylistManager.currentSeq = currentSeq;
    }

    /**
     * index must be within 0..size-1, since ArrayList.get throws otherwise.
     */
    public static MusicRecord getItem(int index) {
        synchronized (playlistItems) {
            return playlistItems.get(index);
        }
    }

    public static void setShareAllowed(boolean shareAllowed) {
        PlaylistManager.shareAllowed = shareAllowed;
    }

    /**
     * Returns a copy taken under the lock, so callers can iterate while the queue changes.
     */
    public static List<MusicRecord> getPlaylistItems() {
        synchronized (playlistItems) {
            return new ArrayList<>(playlistItems);
        }
    }

    public static void replacePlaylistItems(int list, List<MusicRecord> items) {
        playlistItems.clear();
        playlistItems.addAll(items);
    }

    public static List<MusicRecord> getHistoryItems() {
        return historyItems;
    }

    public static void setCurrentMusic(PlayerStatus currentMusic) {
        PlaylistManager.currentMusic = currentMusic;
    }

    /**
     * When nothing is saved, or the user is not the owner, the method only marks music as playing.
     * Example: 25 saved paths and a VIP limit of 20 removes indices 24 down to 20 from the saved
     * table and sends the first 20. The loop runs backwards so remove(i) never shifts an unvisited
     * entry.
     */
    public static void syncPlaylistFromServer() {
        Dispatcher.runOnCommonThread(() -> {
            List<String> tempMusicList = DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).getPaths(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1);
            if (tempMusicList.isEmpty() || !ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                setMusicPlaying(true);
            } else {
                if (tempMusicList.size() <= getVipMaxSize()) {
                    setServerSynced(true);
                    addMusicPaths(tempMusicList, true);
                } else {
                    HashSet<String> set = new HashSet<>();
                    for (int i = tempMusicList.size() - 1; i >= getVipMaxSize(); i--) {
                        set.add(tempMusicList.get(i));
                        tempMusicList.remove(i);
                    }
                    setServerSynced(true);
                    addMusicPaths(tempMusicList, true);
                    DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).deletePathSet(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, set);
                }
            }
        });
    }

    /**
     * Called when the room's reconnect sync has finished; on success (result 0) the saved
     * playlist is synced with the server again, as after joining.
     */
    public static void onReconnect(int result, boolean reconnected) {
        if (result == 0 && reconnected) {
            syncPlaylistFromServer();
        }
    }

    public static void setPendingMusic(PlayerStatus pendingMusic) {
        PlaylistManager.pendingMusic = pendingMusic;
    }

    public static int getMemberMaxSize() {
        return memberMaxSize;
    }

    public static void setVipMaxSize(int vipMaxSize) {
        PlaylistManager.vipMaxSize = vipMaxSize;
    }

    public static int getCurrentSeq() {
        return currentSeq;
    }

    public static void setLastSwitchTime(long lastSwitchTime) {
        PlaylistManager.lastSwitchTime = lastSwitchTime;
    }

    public static List<RankedItem> getGroups() {
        return groups;
    }

    public static void setLastUpdateTime(long lastUpdateTime) {
        PlaylistManager.lastUpdateTime = lastUpdateTime;
    }

    /**
     * Runs on the caller's thread, which is MusicPlayer's worker for playback. A missing file is
     * purged from every active group, the mapping table, the server queue and, for the owner, the
     * hidden table. The returned SongInfo then has no path, which MusicPlayer treats as failure.
     */
    public static SongInfo loadLocalMusic(String musicPath) {
        SongInfo songInfo = new SongInfo();
        File file = new File(musicPath);
        if (file.exists()) {
            songInfo.setTitle(FileUtil.getFileName(musicPath));
            songInfo.setPath(musicPath);
            return songInfo;
        }
        boolean isOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        long musicId = getMusicId(musicPath);
        HashSet<String> set = new HashSet<String>();
        set.add(musicPath);
        List<RankedItem> allGroups = getGroups();
        if (allGroups != null) {
            List<RankedItem> activeGroups = filterActiveGroups(allGroups);
            for (RankedItem group : activeGroups) {
                removeMusicFromGroup(group.getRank(), musicPath);
                deleteSongsFromDb(group.getRank(), set);
            }
        }
        LogUtil.printMessage("deletePlayMusicList because file not exists: " + musicPath);
        removeSongOnServer(1, musicId);
        if (isOwner) {
            DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).deletePathSet(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, set);
        }
        return songInfo;
    }

    public static int getPlaylistSize() {
        return playlistItems.size();
    }

    /**
     * onModeChanged has an empty body, so only the music-list request for pageNo has an effect.
     */
    public static void setPlayMode(long pageNo, boolean memberMode) {
        onModeChanged(memberMode);
        ChatRoomRequest.getMusicList(pageNo);
    }

    /**
     * When list is 0, items must be non-empty, and its first record chooses the case. playerId 0
     * with a positive pageNo appends. A nonzero playerId with pageNo 0 removes. A nonzero playerId
     * with a positive pageNo moves. Any other list value wipes the queue, names, current, pending
     * and history state. Message 40121039 carries list in every case.
     */
    public static void updatePlaylist(int list, List<MusicRecord> items) {
        if (list == 0) {
            synchronized (playlistItems) {
                if (items.get(0).getPlayerId() == 0) {
                    if (items.get(0).getPageNo() > 0) {
                        saveMusicInfo(items);
                        playlistItems.addAll(items);
                        setHostChanged(items.get(0).getRoomId() != ChatRoomManager2.getCurrentRoom().getHostId());
                        // The host-switch notice needs both a first-item roomId that differs from
                        // the room's host and more than 5000 ms since the last one. A burst of
                        // additions therefore posts 40121051 and a news feed, for room type 1, at
                        // most once.
                        if (items.get(0).getRoomId() != ChatRoomManager2.getCurrentRoom().getHostId() && System.currentTimeMillis() - getLastSwitchTime() > 5000L) {
                            setLastSwitchTime(System.currentTimeMillis());
                            currentSeq = items.get(0).getRoomId();
                            if (ChatRoomManager2.getCurrentRoom().getRoomType() == 1) {
                                NewsFeed newsFeed = new NewsFeed(items.get(0).getRoomId(), items.get(0).getMusicName(), 0);
                                RoomUiManager.postNewsFeed(newsFeed);
                            }
                            MessageProxy.sendMessage(40121051);
                        }
                    }
                } else {
                    if (items.get(0).getPageNo() == 0) {
                        removeFromPlaylist(items);
                    } else {
                        if (items.get(0).getPageNo() > 0) {
                            // Positions are 1-based. Example: playerId 3 and pageNo 1 take the
                            // item at index 2 and reinsert it at index 0. Every queue item then
                            // gets the moved item's music id as its share time.
                            items.get(0).setShareTime(items.get(0).getMusicId());
                            playlistItems.remove(items.get(0).getPlayerId() - 1);
                            playlistItems.add(items.get(0).getPageNo() - 1, items.get(0));
                            for (MusicRecord musicPathInfo : playlistItems) {
                                musicPathInfo.setShareTime(items.get(0).getMusicId());
                            }
                        }
                    }
                }
            }
        } else {
            LogUtil.info("devtag", "updatePlayMusicList sAddPlayMusicInfo clear");
            synchronized (playlistItems) {
                playlistItems.clear();
            }
            SongNameCache.clear();
            setCurrentMusic(null);
            setPendingMusic(null);
            setPendingSync(false);
            getHistoryItems().clear();
        }
        MessageProxy.sendMessage(40121039, list);
    }

    public static List<MusicCategory> getListeners() {
        synchronized (listeners) {
            return new ArrayList<>(listeners);
        }
    }

    public static MusicPlaylist getCacheState() {
        return cacheState;
    }

    /**
     * Returns the id after the first match, wrapping at the end, unless that id equals the first
     * item's. Example: ids [7,8,9] give next(7)=8, but next(9) wraps to 7 and yields -1, as does a
     * one-item queue or an id not present.
     */
    public static long getNextMusicId(long currentMusicId) {
        synchronized (playlistItems) {
            for (int i = 0; i < playlistItems.size(); i++) {
                if (playlistItems != null && playlistItems.get(i).getMusicId() == currentMusicId) {
                    if (playlistItems.get((i + 1) % playlistItems.size()).getMusicId() != playlistItems.get(0).getMusicId()) {
                        return playlistItems.get((i + 1) % playlistItems.size()).getMusicId();
                    }
                }
            }
            return -1;
        }
    }

    /**
     * History comes first, followed by a locked snapshot of the queue.
     */
    public static List<MusicRecord> getAllItems() {
        List<MusicRecord> allMusicPathInfoList = new ArrayList<>();
        allMusicPathInfoList.addAll(getHistoryItems());
        allMusicPathInfoList.addAll(getPlaylistItems());
        return allMusicPathInfoList;
    }

    /**
     * A null field yields a throwaway instance, so setters called on it are not kept.
     */
    public static PlayerStatus getCurrentMusic() {
        return currentMusic == null ? new PlayerStatus() : currentMusic;
    }
}
