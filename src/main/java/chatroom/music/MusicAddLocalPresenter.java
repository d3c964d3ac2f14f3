/*
 * Shows the local songs and returns the chosen ones to the calling screen. The constructor
 * pre-marks songs whose paths arrive in the starting intent's "extra_music_list". A result code of
 * 303 from another screen merges the songs it carries into the list; this work runs on a
 * background thread and the shown list is swapped on the message handler. Commit builds the result
 * on the common thread, drops songs with an empty title, and finishes with result code 205 on the
 * UI thread. Selection state lives in the base class fields selectedIds and selectedMusicMap.
 */
package chatroom.music;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.CollectionUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.music.MusicExplorerUI;
import common.music.local.MusicFiles;
import common.music.model.SongInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * Add new music to local store, dropping entries without a title
 */
public class MusicAddLocalPresenter extends MusicModifyListBase {

    public MusicAddLocalPresenter(@NonNull MusicModifyListUI ui) {
        super(ui);
        // A cap of 9999; the play-list variant instead derives its cap from the user's role in the
        // room.
        maxSelectCount = 9999;
        List<SongInfo> selectedMusics = getPresenter().getIntent().getParcelableArrayListExtra("extra_music_list");
        if (selectedMusics != null) {
            // Pre-selection is keyed by file path, so incoming songs match local songs by path
            // rather than by object; a missing extra leaves nothing pre-selected.
            selectedIds.addAll(CollectionUtils.mapList(selectedMusics, info -> info.getPath()));
        }
    }

    @Override
    void commitSelection() {
        // The list work runs on the common thread, and setResult and finish are posted back to the
        // UI thread.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                final Intent backIntent = new Intent();
                // With nothing selected, the screen still finishes with 205, but the intent
                // carries no "extra_music_list" extra at all.
                if (selectedMusicMap.size() == 0) {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((MusicModifyListUI) getPresenter()).setResult(205, backIntent);
                            ((MusicModifyListUI) getPresenter()).finish();
                        }
                    });
                    return;
                }
                // The cast at the putParcelableArrayListExtra call needs this to be an ArrayList,
                // or it throws ClassCastException.
                List<SongInfo> songInfos = CollectionUtils.valuesToList(selectedMusicMap);
                // Removing through the iterator avoids the ConcurrentModificationException a
                // for-each removal would raise. Example: three selected songs, one with an empty
                // title, returns two; if every title is empty, an empty list is still attached.
                for (Iterator<SongInfo> iterator = songInfos.iterator(); iterator.hasNext(); ) {
                    SongInfo songInfo = iterator.next();
                    if (TextUtils.isEmpty(songInfo.getTitle())) {
                        iterator.remove();
                    }
                }
                backIntent.putParcelableArrayListExtra("extra_music_list", (ArrayList<SongInfo>) songInfos);
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ((MusicModifyListUI) getPresenter()).setResult(205, backIntent);
                        ((MusicModifyListUI) getPresenter()).finish();
                    }
                });
            }
        });
    }

    @Override
    List<SongInfo> queryMusicList() {
        return MusicFiles.queryLocalSongs(getPresenter());
    }

    @Override
    void onAutoScanGranted() {
        MusicExplorerUI.start(getPresenter());
    }

    @Override
    void showNoMusicView() {
        showEmptyView(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    protected void mergeIncomingMusic(final Intent data) {
        // The extras are read on the calling thread before the background work starts.
        final ArrayList<SongInfo> incomingMusic = data.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(new Runnable() {

            @Override
            public void run() {
                // Paths already listed go into this set. An incoming song with a listed path is
                // not appended again, but it is still passed to addSelectedMusic.
                Set<String> existedPaths = new HashSet<>();
                // The merge works on a copy, so the list the adapter shows is only changed later
                // on the handler.
                final ArrayList<SongInfo> merged = new ArrayList<>(musicList);
                for (SongInfo songInfo : merged) {
                    existedPaths.add(songInfo.getPath());
                }
                if (incomingMusic != null) {
                    for (SongInfo info : incomingMusic) {
                        if (!existedPaths.contains(info.getPath())) {
                            merged.add(info);
                        }
                        addSelectedMusic(info);
                    }
                } else {
                    // With no incoming list, nothing is sorted and the UI is not refreshed.
                    return;
                }
                // Sorting uses SongInfo's natural ordering, so merged songs land in place rather
                // than at the end.
                Collections.sort(merged);
                // Clearing, refilling, and refreshing are posted together, so the adapter, the
                // select-all state and the buttons all see the same merged list.
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        musicList.clear();
                        musicList.addAll(merged);
                        refreshAdapter();
                        updateSelectAllState();
                        updateActionButtons();
                    }
                });
            }
        });
    }

    @Override
    void initHeader() {
        commitButton.setText(R.string.moment_record_add_music);
        deleteButton.setVisibility(View.GONE);
        getPresenter().getHeader().getTitleView().setText(R.string.chat_room_music_local_store);
        showEmptyView(R.string.chat_room_music_no_useable_music, 0);
    }

    @Override
    void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 303 carries songs to merge; any other result code reloads the list from the local
        // store.
        if (resultCode == 303) {
            mergeIncomingMusic(data);
        } else {
            reloadData();
        }
    }

    @Override
    void updateActionButtons() {
        // Commit is enabled only while at least one song is selected; delete stays hidden on this
        // screen.
        commitButton.setEnabled(!selectedMusicMap.isEmpty());
        deleteButton.setVisibility(View.GONE);
    }
}
