/*
 * Receives the music-room callbacks declared by PlaylistListener and turns each reply into state
 * changes on PlaylistManager, MusicPlayer and ChatRoomManager2, followed by a MessageProxy message
 * for whatever listens. Many handlers change state only when result is 0 but send their message
 * either way, so listeners hear about failures too. The class keeps no state of its own. Playlist,
 * history, pending and current music all live in PlaylistManager, and the handlers read and
 * overwrite them in whatever order the callbacks arrive. Several callbacks only write a log line.
 */
package chatroom.music.playlist;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomManager;

import chatroom.music.share.MusicCategory;
import chatroom.music.share.MusicEventListener;
import chatroom.music.share.MusicQueue;
import chatroom.music.share.MusicRecord;
import chatroom.music.share.PlayerStatus;

import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.music.local.SongNameCache;

import common.toast.ToastUtil;

import app.AppState;

import java.util.List;

public class MusicEventDispatcher implements PlaylistListener {
    @Override
    public void onMemberMusicStart(int result, boolean changed, PlayerStatus playerStatus) {
        // A result of 0 is the only success case. On any other value no playlist state changes,
        // and only the room-type message at the end goes out.
        if (result == 0) {
            // When the status's getVolume() value is not the current room's id, the status is kept
            // as pending rather than current. It is matched against the categories from
            // PlaylistManager.getListeners(), and play mode is set for that id.
            if (playerStatus.getVolume() != ChatRoomManager2.getCurrentRoom().getRoomId()) {
                for (MusicCategory musicCategoryBean : PlaylistManager.getListeners()) {
                    LogUtil.info("musictag", "onMemberMusicStart bean roomId  = " + musicCategoryBean.getId());
                    // Every category whose id equals getVolume() copies its name and alias onto
                    // the status through onInfo and onError. With duplicate ids, the last match
                    // wins.
                    if (musicCategoryBean.getId() == playerStatus.getVolume()) {
                        playerStatus.onInfo(musicCategoryBean.getName());
                        playerStatus.onError(musicCategoryBean.getAlias());
                    }
                }
                // Pending and current are kept apart: the status becomes pending and current is
                // cleared. The else branch does the reverse.
                PlaylistManager.setPendingMusic(playerStatus);
                PlaylistManager.setCurrentMusic(null);
                PlaylistManager.setPlayMode(playerStatus.getVolume(), false);
            } else {
                // For the current room, the history list is emptied and pending is cleared before
                // the status becomes current.
                PlaylistManager.getHistoryItems().clear();
                PlaylistManager.setPendingMusic(null);
                PlaylistManager.setCurrentMusic(playerStatus);
                MessageProxy.sendEmptyMessage(40121057);
            }
            // Pending sync follows the reported playing flag. Each successful start also resets
            // share times on every playlist record to 0 and hands the shuffle mode to the player.
            PlaylistManager.setPendingSync(playerStatus.isPlaying());
            for (MusicRecord musicRecordBean : PlaylistManager.getPlaylistItems()) {
                musicRecordBean.setShareTime(0L);
            }
            MusicPlayer.setRepeatMode(playerStatus.getShuffleMode());
            MessageProxy.sendEmptyMessage(40121060);
        }
        // Sent for every result and carries the room type.
        MessageProxy.sendMessage(40121040, ChatRoomManager2.getRoomType());
    }


    /**
     * Same steps as onMemberMusicResume but without the log line. On success it marks pending sync
     * and resets the playing status's state to 0 if there is one. The message goes out regardless.
     */
    public void onMusicResume(int result) {
        if (result == 0) {
            PlaylistManager.setPendingSync(true);
            PlayerStatus playerStatus = PlaylistManager.getPlayingMusic();
            if (playerStatus != null) {
                playerStatus.setState(0);
            }
        }
        MessageProxy.sendEmptyMessage(40121042);
    }

    @Override
    public void onMemberMusicBegin(int userId, String musicId, String musicName, String musicArtist, int nextUserId, String nextMusicId, String nextMusicName, String nextMusicArtist) {
        ChatRoomManager2.logRoom("----------onMemberMusicBegin(), userId:" + userId + ", musicId:" + musicId + ", musicName:" + musicName + ", musicArtist:" + musicArtist + ", nextUserId:" + nextUserId + ", nextMusicId:" + nextMusicId + ", nextMusicName:" + nextMusicName + ", nextMusicArtist:" + nextMusicArtist);
    }

    @Override
    public void onMusicPrepare(long musicId) {
        ChatRoomManager2.logRoom("----------onMusicPrepare(), musicId:" + musicId);
        // The id is boxed so it can travel as the message object.
        MessageProxy.sendMessage(40121013, Long.valueOf(musicId));
    }

    @Override
    public void onMemberMusicPowerChg(int result, int shareState) {
        if (result == 0) {
            // Only shareState 1 allows sharing. Any other value, 0 included, disallows it.
            PlaylistManager.setShareAllowed(shareState == 1);
        }
        MessageProxy.sendMessage(40121046, ChatRoomManager2.getRoomType());
    }

    @Override
    public void onMemberMusicVoiceChg(int result, int repeatMode) {
        // Unlike onMemberMusicPowerChg, a failed result sends nothing at all.
        if (result == 0) {
            MusicPlayer.setRepeatMode(repeatMode);
            MessageProxy.sendEmptyMessage(40121060);
        }
    }

    @Override
    public void onSelfNextMusic(int result) {
        ChatRoomManager2.logRoom("----------onSelfNextMusic(), result:" + result);
        MessageProxy.sendMessage(40121015, result);
    }

    @Override
    public void onSelfStopMusic(int result) {
        ChatRoomManager2.logRoom("----------onSelfStopMusic(), result:" + result);
        MessageProxy.sendMessage(40121007, result);
    }

    @Override
    public void onSelfMusicLyric(String message, String extra) {
    }

    @Override
    public void onSelfStartLocalMusic(int result, String musicPath, int duration, int source) {
        ChatRoomManager2.logRoom("----------onSelfStartLocalMusic(), result:" + result + ", musicPath:" + musicPath + ", duration:" + duration);
        // Callbacks with a non-zero source are ignored entirely, including the message below.
        if (source != 0) {
            return;
        }
        // On success, playback starts for the record found by path in the cache state, with the
        // reported duration. On failure, that path is dropped from the playlist.
        if (result == 0) {
            MusicPlayer.startPlayback(PlaylistManager.getCacheState().findByPath(musicPath), true, duration);
        } else {
            PlaylistManager.removeMusic(musicPath);
        }
        MessageProxy.sendMessage(40121025, result);
    }

    @Override
    public void onSelfCloseMusicMode(int result) {
        ChatRoomManager2.logRoom("----------onSelfCloseMusicMode(), result:" + result);
        if (result == 0) {
            // On success, mode goes to 0, playback stops and PlaylistManager.reset() runs before
            // listeners are told, so the message follows the cleared state.
            ChatRoomManager2.setMusicMode(0);
            MusicPlayer.stopMusic();
            PlaylistManager.reset();
            MessageProxy.sendEmptyMessage(40121002);
        }
        // Called after both success and failure.
        ChatRoomManager2.resumeMusicModeIfPending();
    }

    @Override
    public void onSelfDemandMusic(int result, String musicId) {
        ChatRoomManager2.logRoom("----------onSelfDemandMusic(), result:" + result + ", musicId:" + musicId);
        MessageProxy.sendMessage(40121009, result);
    }

    @Override
    public void onSelfDelMusic(int result, int deleteType, int recordId) {
        if (result == 0) {
            // Only deleteType 2 clears the song-name cache. Other successful deletes change
            // nothing here.
            if (deleteType == 2) {
                SongNameCache.clear();
            }
        } else {
            ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.chat_room_record_delete_failed));
        }
    }

    @Override
    public void onMemberMusicListChange(int result, int index, List<MusicRecord> list) {
        // The result is not checked. The list goes straight to updatePlaylist with its index.
        PlaylistManager.updatePlaylist(index, list);
    }

    @Override
    public void onMemberPauseMusic(int result, long musicId) {
        // A member's pause, like a member's resume, is applied only while MusicPlayer.isPlaying()
        // is true.
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.pauseMusic();
        }
    }

    @Override
    public void onSelfAddMusic(int result, int musicId) {
        ChatRoomManager2.logRoom("----------onSelfAddMusic(), result:" + result + ", musicId:" + musicId);
    }

    @Override
    public void onMemberMusicOrderChg(int result, int index) {
        if (result == 0) {
            // Index 0 only moves the player. Any other index also resets share times on every
            // playlist record, as a successful start does. The message is sent for success and
            // failure alike.
            MusicPlayer.seekTo(index);
            if (index != 0) {
                for (MusicRecord musicRecordBean : PlaylistManager.getPlaylistItems()) {
                    musicRecordBean.setShareTime(0L);
                }
            }
        }
        MessageProxy.sendEmptyMessage(40121043);
    }

    @Override
    public void onSelfSaveMusicPlayOrder(int result, int index) {
        // Same as onMemberMusicOrderChg except that share times are left as they are.
        if (result == 0) {
            MusicPlayer.seekTo(index);
        }
        MessageProxy.sendEmptyMessage(40121043);
    }

    @Override
    public void onSelfTopMusic(int musicId, long topTime) {
        ChatRoomManager2.logRoom("----------onSelfTopMusic(), musicID:" + musicId);
    }

    @Override
    public void onSelfGetDemandList(int result, List<MusicEventListener> list) {
        ChatRoomManager2.logRoom("----------onSelfGetDemandList(), result:" + result + ", demandList size:" + list.size());
        // Only a successful reply forwards the list, as the message object.
        if (result == 0) {
            MessageProxy.sendMessage(40121008, list);
        }
    }

    @Override
    public void onSelfPlayShareMusic(int result, int transactionId, int extra) {
        // One specific result code gets its own toast, any other non-zero code gets the generic
        // one, and 0 shows nothing.
        if (result == 1020063) {
            ToastUtil.showTextRes(R.string.chat_room_music_share_of_stop2);
        } else if (result != 0) {
            ToastUtil.showTextRes(R.string.chat_room_music_share_of_stop);
        }
        // The transaction keyed by transactionId is ended with the raw result in every case, so it
        // closes on success and failure alike.
        TransactionManager.endTransaction("play_share_music_" + transactionId, result);
    }

    public void onAddShareMusic(int result, int count) {
        if (result == 0) {
            // When the server-synced flag is set, this add is taken as the sync step. Playback is
            // marked on and the flag is cleared, so the next add reaches the toast branch instead.
            if (PlaylistManager.isServerSynced()) {
                PlaylistManager.setMusicPlaying(true);
                PlaylistManager.setServerSynced(false);
                MessageProxy.sendEmptyMessage(40121049);
            } else if (count != 0) {
                // The toast wording depends on whether MasterManager.getMasterId() equals the
                // room's owner id. A count of 0 shows no toast.
                if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoom().getOwnerId()) {
                    ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.chat_room_playlist_add_music_success_tip));
                } else {
                    ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.chat_room_playlist_member_add_music_success_tip));
                }
            }
        } else if (result == 1020005) {
            ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.chat_room_music_version_low));
        }
        // Result and count are both sent for every reply.
        MessageProxy.sendMessage(40121044, result, count);
    }

    @Override
    public void onMemberStartShareMusic(int result, long musicId, String musicPath, int position) {
        // Position 0 releases and stops the player before playing. Any other position plays the
        // cached name at that position without tearing the player down.
        if (position == 0) {
            MusicPlayer.releasePlayer();
            MusicPlayer.stopMusic();
        }
        MusicPlayer.playMusicPathAt(SongNameCache.getName(musicId), position);
    }

    @Override
    public void onMemberResumeMusic(int result, long musicId) {
        if (MusicPlayer.isPlaying()) {
            MusicPlayer.resumeMusic();
        }
    }

    @Override
    public void onSelfOpenMusicMode(int result, int mode) {
        ChatRoomManager2.logRoom("----------onSelfOpenMusicMode(), result:" + result + ", mode:" + mode);
        // Music stops on every successful mode change. Only mode 3 also reloads the playlists.
        if (result == 0) {
            ChatRoomManager2.setMusicMode(mode);
            MusicPlayer.stopMusic();
            if (mode == 3) {
                PlaylistManager.loadPlaylists();
            }
            MessageProxy.sendEmptyMessage(40121002);
        }
    }

    @Override
    public void onMemberStartMusic(int result, long musicId) {
        // The player is always released and stopped before the cached name for musicId is played,
        // whatever the result.
        MusicPlayer.releasePlayer();
        MusicPlayer.stopMusic();
        MusicPlayer.playMusicPath(SongNameCache.getName(musicId));
    }

    @Override
    public void onMusicModeChanged(int mode, int opType) {
        ChatRoomManager2.logRoom("----------onMusicModeChanged(), mode:" + mode + ", opType:" + opType);
        // The open flag is stored before branching. opType 0 closes music, and any other value
        // stores the mode.
        ChatRoomManager2.setRoomMusicOpen(opType);
        if (opType == 0) {
            // Closing clears pending sync and current music, and resets the playing status's state
            // to 0, like the resume handlers but with sync off.
            PlaylistManager.setPendingSync(false);
            PlaylistManager.setCurrentMusic(null);
            PlayerStatus playerStatus = PlaylistManager.getPlayingMusic();
            if (playerStatus != null) {
                playerStatus.setState(0);
            }
        } else {
            ChatRoomManager2.setMusicMode(mode);
        }
        MessageProxy.sendEmptyMessage(40121002);
    }

    @Override
    public void onMemberMusicPause(int result) {
        ChatRoomManager2.logRoom("----------onMemberMusicPause() ");
        if (result == 0) {
            PlaylistManager.setPendingSync(false);
        }
        MessageProxy.sendEmptyMessage(40121041);
    }

    @Override
    public void onMemberMusicEnd(int uid, String musicId) {
        ChatRoomManager2.logRoom("----------onMemberMusicEnd(), uid:" + uid + ", musicId:" + musicId);
    }

    public void onDemandCountChanged(int count) {
        MessageProxy.sendMessage(40121050, count);
    }

    @Override
    public void onMemberShareMusicCnt(int repeatMode) {
        PlaylistManager.getCurrentMusic().setRepeatMode(repeatMode);
        MessageProxy.sendMessage(40121058);
    }

    @Override
    public void onSelfStopLocalMusic(int result) {
        ChatRoomManager2.logRoom("----------onSelfStopLocalMusic(), result:" + result);
        // The player is released whatever the result.
        MusicPlayer.releasePlayer();
        MessageProxy.sendMessage(40121026, result);
    }

    @Override
    public void onMemberMusicResume(int result) {
        ChatRoomManager2.logRoom("----------onMemberMusicResume() ");
        if (result == 0) {
            PlaylistManager.setPendingSync(true);
            PlayerStatus playerStatus = PlaylistManager.getPlayingMusic();
            if (playerStatus != null) {
                playerStatus.setState(0);
            }
        }
        MessageProxy.sendEmptyMessage(40121042);
    }

    @Override
    public void onSelfSetMusicPower(int result, int shareState) {
        if (result == 0) {
            PlaylistManager.setShareAllowed(shareState == 1);
            // The on-toast wording depends on whether the room category is 1. The off-toast is
            // shared.
            if (shareState == 1) {
                if (ChatRoomManager2.getCurrentRoom().getRoomCategory() == 1) {
                    ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.music_room_music_share_on_toast));
                } else {
                    ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.chat_room_music_share_on_toast));
                }
            } else {
                ToastUtil.showText(AppState.getApplication().getResources().getString(R.string.chat_room_music_share_off_toast));
            }
        }
        // Unlike onMemberMusicPowerChg, this message carries no room type.
        MessageProxy.sendMessage(40121046);
    }

    @Override
    public void onMusicEnd(int reason) {
        ChatRoomManager2.logRoom("----------onMusicEnd(), reason:" + reason);
        // Only reason 2 tears down the player. Every reason sends the end message.
        if (reason == 2) {
            MusicPlayer.releasePlayer();
            MusicPlayer.stopMusic();
        }
        MessageProxy.sendEmptyMessage(40121014);
    }

    @Override
    public void onMusicDemand(int uid, String musicId, String musicName, String musicArtist) {
        ChatRoomManager2.logRoom("----------onMusicDemand(), uid:" + uid + ", musicId:" + musicId + ", musicName:" + musicName + ", musicArtist:" + musicArtist);
    }

    @Override
    public void onSelfMusicTime(int position, int duration) {
        // The message carries no data; position and duration are kept on MusicPlayer.
        MusicPlayer.setPlayInfo(position, duration);
        MessageProxy.sendMessage(40121003);
    }

    @Override
    public void onGetMusicShareList(int result, int index, MusicQueue musicQueue) {
        // Successful pages go to MusicShareManager, which picks the queue to extend by comparing
        // capacities. Failures are dropped silently.
        if (result == 0) {
            MusicShareManager.INSTANCE.updatePlaylist(index, musicQueue);
        }
    }

    @Override
    public void onSelfGetMusicList(int result, int index, int defaultPlayIndex, int maxVersion0, int maxVersion1, int volume, List<MusicRecord> records) {
        // isDiff starts true, so any reply that skips the comparison below replaces the history.
        boolean isDiff = true;
        if (result == 0 && records != null) {
            for (MusicRecord musicRecordBean : records) {
                // Every record is stamped with the volume value through setShareCount before
                // routing.
                musicRecordBean.setShareCount(volume);
            }
            // A volume equal to the current room id means the room's own playlist. Items are
            // replaced at index, the member and VIP limits come from the two version arguments,
            // and sharing is allowed only when defaultPlayIndex is 1.
            if (volume == ChatRoomManager2.getCurrentRoom().getRoomId()) {
                PlaylistManager.replacePlaylistItems(index, records);
                PlaylistManager.setMemberMaxSize(maxVersion0);
                PlaylistManager.setVipMaxSize(maxVersion1);
                MusicPlayer.seekTo(index);
                PlaylistManager.setShareAllowed(defaultPlayIndex == 1);
                MessageProxy.sendMessage(40121038);
            } else if (volume == PlaylistManager.getPendingMusic().getVolume()) {
                // The comparison runs only when history is non-empty and the same size as records.
                // Otherwise isDiff stays true and history is replaced.
                if (PlaylistManager.getHistoryItems() != null && PlaylistManager.getHistoryItems().size() > 0 && PlaylistManager.getHistoryItems().size() == records.size()) {
                    isDiff = false;
                    // the list differs once an old record has no match in the new records
                    for (MusicRecord musicRecord : PlaylistManager.getHistoryItems()) {
                        if (isDiff) {
                            break;
                        }
                        // The inner loop stops at the first match, and sets isDiff only when it
                        // reaches the last record without one. Example: history [A, B] against
                        // records [B, C]. For A, index 0 (B) and index 1 (C) both miss, and index
                        // 1 is the last, so isDiff becomes true and history becomes [B, C].
                        // Against [B, A], both records find a match and history is kept. Presence
                        // is all that is checked, so [A, A] against [A, B] also counts as
                        // unchanged.
                        for (int recordIndex = 0; recordIndex < records.size() && !records.get(recordIndex).isSameAs(musicRecord); recordIndex++) {
                            if (recordIndex == records.size() - 1) {
                                isDiff = true;
                            }
                        }
                    }
                }
                if (isDiff) {
                    PlaylistManager.getHistoryItems().clear();
                    PlaylistManager.getHistoryItems().addAll(records);
                }
            }
            // The records are sent for any successful reply, whichever branch ran.
            MessageProxy.sendMessage(40121057, records);
        } else {
            // A failed result or null records shows a fixed toast and sends no message.
            ToastUtil.showText("音乐列表获取失败");
        }
    }

    @Override
    public void onSelfPauseMusic(int result) {
        ChatRoomManager2.logRoom("----------onSelfPauseMusic(), result:" + result);
    }

    @Override
    public void onSelfPlayMusic(int result, int musicId) {
        ChatRoomManager2.logRoom("----------onSelfPlayMusic(), result:" + result + ", musicId:" + musicId);
    }

    @Override
    public void onSelfSeekMusic(int result) {
        ChatRoomManager2.logRoom("----------onSelfSeekMusic(), result:" + result);
    }
}
