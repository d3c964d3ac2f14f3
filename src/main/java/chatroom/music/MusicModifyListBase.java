/*
 * Drives a selectable song list shared by the music editing screens. Subclasses supply the songs,
 * header, empty view, button state and commit action, while this class handles selection,
 * select-all, search, delete and permission-gated scanning. Loading runs on the common thread
 * (reloadData, then loadMusicList under the musicList lock) and then refreshes the adapter on the
 * UI thread. Search filters musicList on the common thread and delivers the result as message
 * 40121053, which replaces only the adapter's items. selectedMusicMap, keyed by song path, is
 * shared with the adapter and capped by maxSelectCount, and songs the adapter reports as added are
 * never toggled.
 */
package chatroom.music;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.playlist.PlaylistManager;
import chatroom.music.widget.ScanMusicDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleOnScrollListener;
import cn.velmeria.pengpeng.R;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.music.adapter.MusicListAdapter;
import common.music.model.SongInfo;
import common.ui.BaseViewController;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.widget.dialog.AlertDialog2;

import app.CollectionUtils;

import database.FunctionDb;
import database.cache.HiddenMusicTable;
import database.cache.MusicCollectMappingTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 主要用于选择歌曲，编辑个人收藏歌单歌曲及删除歌曲
 */
public abstract class MusicModifyListBase extends BaseViewController<MusicModifyListUI> implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Both storage permissions are requested together. The callbacks below use a started flag
     * because onGranted can fire once for each of them.
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };


    /**
     * Guarded by its own monitor in filterMusic, loadMusicList, the merge and refreshAdapter.
     */
    protected final List<SongInfo> musicList = new ArrayList<>(); // 歌曲总列表
    /**
     * Set on the UI thread and read by each filter task, so only the task for the newest keyword
     * posts its result.
     */
    private volatile String latestKeyword;
    /**
     * Keyed by song path, so a song is selected at most once. The same map instance is handed to
     * the adapter, which receives it at construction.
     */
    protected final Map<String, SongInfo> selectedMusicMap = new HashMap<>(); // 选择的歌曲map
    /**
     * Passed to the adapter as its added paths. Items the adapter reports as added are skipped
     * when selecting and count as selected in isAllSelected.
     */
    protected final Set<String> selectedIds = new HashSet<>();
    /**
     * The default only applies when a subclass does not set its own cap in its constructor.
     */
    protected int maxSelectCount = 99999;

    protected final ListView musicListView;
    protected final CheckBox selectAllCheckbox;
    protected final ViewGroup selectAllLayout;
    protected final TextView selectAllText;
    protected final TextView commitButton;
    protected final TextView deleteButton;
    protected final EditText searchEdit;
    protected MusicListAdapter adapter;
    private boolean allSelectedFlag;


    public MusicModifyListBase(MusicModifyListUI presenter) {
        super(presenter);
        // The views must be found before initListeners, which wires them and creates the adapter.
        musicListView = findView(R.id.music_list_listview);
        selectAllCheckbox = findView(R.id.music_select_all_checkbox);
        selectAllLayout = findView(R.id.custom_music_select_all_layout);
        selectAllText = findView(R.id.music_select_all_text);
        commitButton = findView(R.id.music_commit);
        deleteButton = findView(R.id.music_delete);
        searchEdit = findView(R.id.search_music_edit);
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_search_music_room_2, 0, 0, 0);
        // initHeader is called from here, during the base constructor and before the subclass
        // constructor body runs. It must not rely on anything the subclass sets in its own
        // constructor, such as maxSelectCount.
        initListeners();
        // Only queues the load on the common thread; the views are filled later, when refreshViews
        // runs.
        reloadData();
    }

    private void deleteSelectedMusic() {
        // Snapshot of the selection, taken before the map is cleared below, so the background
        // writes still know what was deleted.
        final List<SongInfo> deleteSongs = CollectionUtils.valuesToList(selectedMusicMap);
        if (deleteSongs.size() == 0) return;
        // Removes by path, so every list entry whose path is selected is dropped.
        for (Iterator<SongInfo> iterator = musicList.iterator(); iterator.hasNext(); ) {
            SongInfo musicInfo = iterator.next();
            if (selectedMusicMap.containsKey(musicInfo.getPath())) {
                iterator.remove();
            }
        }

        selectedMusicMap.clear();
        // Refills the adapter from the full remaining list, so any active search filter is no
        // longer reflected in the shown items.
        adapter.getItems().clear();
        adapter.getItems().addAll(musicList);
        adapter.notifyDataSetInvalidated();

        updateActionButtons();
        updateSelectAllState();
        // The success toast appears right away. The server and database updates below run later
        // and report no outcome.
        getPresenter().showToast(R.string.common_delete_success);

        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Paths are collected into a set so that duplicate songs produce a single entry.
                HashSet<String> paths = new HashSet<>();
                for (SongInfo songInfo : deleteSongs) {
                    paths.add(songInfo.getPath());
                }
                List<Long> ids = PlaylistManager.getIdsByPaths(paths);
                PlaylistManager.sendSongIdsToServer(1, ids);
                // The hidden-music table is changed only when the current user owns the room. The
                // table kind passed depends on the room type.
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class)
                            .deletePathSet(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomType() == 1 ? 2 : 1, paths);
                }
                DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).removeMusics(
                        getPresenter().collectId, deleteSongs);
            }
        });
    }

    private void confirmDeleteSelected() {
        // Compares counts only: with 5 songs and all 5 selected, a confirmation dialog is shown,
        // while with 4 of 5 selected the delete happens immediately.
        if (selectedMusicMap.size() == musicList.size()) {
            AlertDialog2.AlertDialogBuilder alertDialogBuilder = new AlertDialog2.AlertDialogBuilder();
            alertDialogBuilder.setTitleRes(R.string.chat_room_music_play_list_clear);
            alertDialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
            alertDialogBuilder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
                @Override
                public void onClick(View view, boolean isFollowChecked) {
                    deleteSelectedMusic();
                }
            });
            AlertDialog2 alertDialog = alertDialogBuilder.build(true);
            alertDialog.showSafely(getPresenter(), "deleteSelected");
        } else {
            deleteSelectedMusic();
        }
    }

    private void setupSearchWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                //no-op
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                //no-op
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field, starts a new filter pass. An empty
                // string restores the full list.
                filterMusic(s.toString());
            }
        });
    }

    private void initListeners() {
        findView(R.id.auto_scan_local_music).setOnClickListener(this);
        findView(R.id.hand_work_local_music).setOnClickListener(this);
        musicListView.setOnItemClickListener(this);
        // Any change in scroll state hides the soft keyboard.
        musicListView.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                ActivityHelper.hideSoftInput((Activity) getPresenter());
            }
        });
        commitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        commitButton.setEnabled(false);
        // The adapter shares selectedMusicMap, so it must be told of changes
        // (notifyDataSetChanged) after the map is edited.
        adapter = new MusicListAdapter(getAppContext(), selectedMusicMap);
        adapter.setAddedPaths(selectedIds);
        musicListView.setAdapter(adapter);
        // Called after the adapter exists, so subclass headers can use every view and the adapter.
        initHeader();
        setupSearchWatcher();
    }

    // Loads the list on the worker thread, then refreshes the views on the UI thread
    private void reloadMusicAsync() {
        loadMusicList();
        Dispatcher.runOnUiThread(this::refreshViews);
    }

    private void refreshViews() {
        // Must come first: updateSelectAllState and isAllSelected read the adapter's items, which
        // are only fresh after this copy.
        refreshAdapter();
        updateActionButtons();
        updateSelectAllState();
        selectAllCheckbox.setChecked(isAllSelected());
        if (selectAllCheckbox.isChecked()) {
            selectAllText.setText(getPresenter().getString(R.string.common_check_all));
        }
        showNoMusicView();
    }

    private void showSelectDialog(Set filePaths) {
        // Shows the stored music folders in the scan dialog.
        ScanMusicDialog dialog = new ScanMusicDialog(getAppContext(), filePaths, true);
        dialog.show();
    }

    private void onReloadMessage(Message msg) {
        // Message 40121028 triggers a full reload from the subclass's query.
        reloadData();
    }

    private void onMusicListMessage(Message msg) {
        adapter.getItems().clear();
        // msg.obj is the filtered list built by filterMusic. It replaces only the adapter's items;
        // musicList keeps every song.
        adapter.getItems().addAll((List<SongInfo>) msg.obj);
        adapter.notifyDataSetInvalidated();
        updateSelectAllState();
    }

    private void loadSavedSelection() {
        Set<String> savedScanning = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class)
                .getMusicFolders();
        // A missing folder set is treated as empty, so the dialog still opens.
        savedScanning = savedScanning == null ? new HashSet<>() : savedScanning;
        final Set<String> finalSavedScanning = savedScanning;
        // The set is read on the common thread, and the dialog is posted through the message
        // handler to be shown.
        getMessageHandler().post(() -> showSelectDialog(finalSavedScanning));
    }

    private void filterMusic(String keyword) {
        latestKeyword = keyword;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                synchronized (musicList) {
                    List<SongInfo> result = new ArrayList<>();
                    // An empty or null keyword shows every song. Otherwise matching is a
                    // case-sensitive substring test on the title.
                    if (TextUtils.isEmpty(keyword)) {
                        result.addAll(musicList);
                    } else {
                        for (SongInfo song : musicList) {
                            if (song.getTitle().contains(keyword)) {
                                result.add(song);
                            }
                        }
                    }
                    // Drops stale results. If "a" and then "ab" are typed, a task for "a" that
                    // finishes after "ab" was set sees a mismatch and posts nothing.
                    if (TextUtils.equals(keyword, latestKeyword)) {
                        // arg1 carries the result count and obj carries the list, which
                        // onMusicListMessage reads on the handler's thread.
                        MessageProxy.sendMessage(40121053, result.size(), result);
                    }
                }
            }
        });
    }

    private void requestScanPermission() {
        // Started by the manual-scan button. When permission is granted, control passes to the
        // subclass's onAutoScanGranted.
        PermissionHelper.getInstance().requestPermissions(getPresenter(), storagePermissions, new PermissionCallback() {
            private boolean started;

            @Override
            public void onGranted(String permission) {
                // Fires once per granted permission; the flow starts on the first only.
                if (!started) {
                    started = true;
                    onAutoScanGranted();
                }
            }

            @Override
            public void onShowRationale(String permission) {
                //no-op
            }

            @Override
            public void onDenied(String permission) {
                // Each denial shows the permission dialog with an empty click handler, so nothing
                // further happens after that.
                DialogManager.getInstance()
                        .showPermissionDialog(getPresenter(), R.string.permission_denied_dialog_content, (view, isFollowChecked) -> {
                        });
            }

        });
    }

    private void requestLoadPermission() {
        // Started by the auto-scan button. When permission is granted, loadLocalMusic runs.
        PermissionHelper.getInstance().requestPermissions(getPresenter(), storagePermissions, new PermissionCallback() {
            private boolean started;

            @Override
            public void onGranted(String permission) {
                // Fires once per granted permission; the flow starts on the first only.
                if (!started) {
                    started = true;
                    loadLocalMusic();
                }
            }

            @Override
            public void onShowRationale(String permission) {
                //no-op
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance()
                        .showPermissionDialog(getPresenter(), R.string.permission_denied_dialog_content, (view, isFollowChecked) -> {
                        });
            }

        });
    }

    private void loadLocalMusic() {
        // Reloads first only when nothing is loaded yet. The folder dialog is shown either way.
        if (musicList.isEmpty()) {
            reloadData();
        }
        Dispatcher.runOnCommonThread(this::loadSavedSelection);
    }

    public boolean addSelectedMusic(SongInfo song) {
        // The check counts the song as new even if its path is already selected. With a cap of 3
        // and 3 selected, re-adding a selected song is refused, while below the cap it just
        // replaces the entry and returns true.
        if (selectedMusicMap.size() + 1 > maxSelectCount) {
            return false;
        }
        selectedMusicMap.put(song.getPath(), song);
        return true;
    }

    public void finishWithSelection() {
        Intent intent = new Intent();
        // Reports the total number of songs in the list, not the number selected, with result code
        // 204.
        intent.putExtra("music_collect_music_count", musicList.size());
        intent.putExtra("music_collect_ID", getPresenter().collectId);
        getPresenter().setResult(204, intent);
        getPresenter().finish();
    }

    abstract void commitSelection();

    abstract List<SongInfo> queryMusicList();

    abstract void showNoMusicView();

    abstract void initHeader();

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    abstract void onAutoScanGranted();

    abstract void updateActionButtons();

    protected void reloadData() {
        Dispatcher.runOnCommonThread(this::reloadMusicAsync);
    }

    protected void showEmptyView(int tip, int drawable) {
        LinearLayout layout = findView(R.id.music_list_listview_empty);
        // A zero resource id hides that part of the empty view instead of setting it.
        if (tip != 0) {
            ((TextView) layout.findViewById(R.id.music_list_overlay_text)).setText(tip);
            ((TextView) layout.findViewById(R.id.music_list_overlay_text)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) layout.findViewById(R.id.music_list_overlay_text)).setVisibility(View.GONE);
        }
        if (drawable != 0) {
            ((ImageView) layout.findViewById(R.id.music_list_overlay_pic)).setImageResource(drawable);
            ((ImageView) layout.findViewById(R.id.music_list_overlay_pic)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) layout.findViewById(R.id.music_list_overlay_pic)).setVisibility(View.GONE);
        }
        // The ListView shows this layout by itself whenever the adapter has no items.
        musicListView.setEmptyView(layout);
    }

    /**
     * Runs off the UI thread, under the list's lock, so readers holding it never see it half
     * refilled.
     */
    protected void loadMusicList() {
        synchronized (musicList) {
            musicList.clear();
            musicList.addAll(queryMusicList());
            // 排序
            MusicUtils.fillMissingPinyin(musicList);
            // Pinyin is filled in before the sort, so every entry has it when the songs are
            // compared.
            Collections.sort(musicList);
        }
    }

    protected void mergeIncomingMusic(Intent intent) {
        final List<SongInfo> incoming = intent.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                Set<String> paths = new HashSet<>();
                // Copies musicList without taking its lock. The copy is the base that new songs
                // are merged into.
                final List<SongInfo> merged = new ArrayList<>(musicList);
                // 塞入新增的歌曲
                for (SongInfo song : merged) {
                    paths.add(song.getPath());
                }
                if (incoming != null) {
                    for (SongInfo song : incoming) {
                        // Every incoming song is offered to the selection, even one already in the
                        // list. Refusals at the cap are ignored here.
                        addSelectedMusic(song);
                        // Deduplicates by path. With A and B listed and B and C incoming, the list
                        // becomes A, B, C, and B and C are selected if the cap allows.
                        if (!paths.contains(song.getPath())) {
                            merged.add(song);
                        }
                    }
                }
                Collections.sort(merged);
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        // The swap happens on the handler's thread under the same lock that
                        // readers use, so no reader sees a half-filled list.
                        synchronized (musicList) {
                            musicList.clear();
                            musicList.addAll(merged);
                        }
                        refreshAdapter();
                        updateSelectAllState();
                        updateActionButtons();
                    }
                });
            }
        });
    }

    protected boolean isAllSelected() {
        List<SongInfo> songInfos = adapter.getItems();
        // An empty list never counts as all selected, so the select-all box stays unchecked.
        if (songInfos.size() == 0) {
            return false;
        }
        for (SongInfo info : songInfos) {
            // A song counts as covered if it is selected or the adapter reports it as added. For
            // example, with A selected and B added, this returns true.
            if (!selectedMusicMap.containsKey(info.getPath())) {
                if (!adapter.isAdded(info)) {
                    return false;
                }
            }
        }

        return true;
    }

    protected void selectAll() {
        if (adapter != null && adapter.getItems() != null) {
            for (SongInfo info : adapter.getItems()) {
                if (adapter.isAdded(info)) {
                    continue;
                }
                // The cap is checked before each put, even for songs already in the map. Reaching
                // it shows the toast and stops, leaving earlier songs selected.
                if (selectedMusicMap.size() >= maxSelectCount) {
                    getPresenter().showToast(getPresenter().getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                    break;
                }
                selectedMusicMap.put(info.getPath(), info);
            }

            adapter.notifyDataSetChanged();
            // The box is checked only if every shown song ended up covered. If the cap stopped the
            // loop early, it stays as it was.
            if (isAllSelected()) {
                selectAllCheckbox.setChecked(isAllSelected());
                selectAllText.setText(getPresenter().getString(R.string.common_check_all));
                allSelectedFlag = true;
            }
        }
    }

    protected void setMusicSelected(boolean selected, SongInfo info) {
        if (selected) {
            // Cap refusals are ignored here, so callers that need the toast check the cap first,
            // as onItemClick does.
            addSelectedMusic(info);
        } else {
            selectedMusicMap.remove(info.getPath());
        }
    }

    protected void deselectAll() {
        // Only the songs currently shown are deselected. With a search active, selected songs
        // outside the filter stay selected.
        for (SongInfo info : adapter.getItems()) {
            selectedMusicMap.remove(info.getPath());
        }
        selectAllCheckbox.setChecked(false);
        selectAllText.setText(getPresenter().getString(R.string.common_check_all));
        adapter.notifyDataSetChanged();
        allSelectedFlag = false;
    }

    protected void updateSelectAllState() {
        // With no items the select-all row is disabled and unchecked, and its text is shown in the
        // content color.
        if (adapter.getItems().size() == 0) {
            selectAllCheckbox.setChecked(false);
            selectAllText.setText(getPresenter().getString(R.string.common_check_all));
            selectAllLayout.setEnabled(false);
        } else {
            selectAllLayout.setEnabled(true);
            if (isAllSelected()) {
                selectAllCheckbox.setChecked(true);
            } else {
                selectAllCheckbox.setChecked(false);
            }
            selectAllText.setText(getPresenter().getString(R.string.common_check_all));
        }
        Resources resources = selectAllText.getResources();
        selectAllText.setTextColor(resources.getColor(selectAllLayout.isEnabled() ? R.color.title : R.color.content));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_commit:
                commitSelection();
                break;
            case R.id.music_delete:
                confirmDeleteSelected();
                break;
            case R.id.custom_music_select_all_layout:
                // The checkbox state decides the action: a checked box causes a deselect, an
                // unchecked box causes a select-all.
                if (!selectAllCheckbox.isChecked()) {
                    selectAll();
                } else {
                    deselectAll();
                }
                // Select-all and deselect both change the selection, so the subclass's buttons are
                // recomputed after either one.
                updateActionButtons();
                break;
            case R.id.auto_scan_local_music:
                requestLoadPermission();
                break;
            case R.id.hand_work_local_music:
                // Clearing the search fires the watcher, which filters with an empty keyword and
                // restores the full list before scanning starts.
                searchEdit.getText().clear();
                requestScanPermission();
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityHelper.hideSoftInput(getPresenter());
        // Songs the adapter reports as added cannot be toggled.
        if (adapter.isAdded(adapter.getItem(position))) {
            return;
        }
        if (selectedMusicMap.containsKey(adapter.getItem(position).getPath())) {
            setMusicSelected(false, adapter.getItem(position));
        } else {
            // The cap applies only when adding. Deselecting is always allowed, even when the
            // selection is at or above the cap.
            if (selectedMusicMap.size() >= maxSelectCount) {
                getPresenter().showToast(getPresenter().getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                return;
            }
            setMusicSelected(true, adapter.getItem(position));
        }
        adapter.notifyDataSetChanged();
        updateSelectAllState();
        updateActionButtons();
    }

    protected void refreshAdapter() {
        // The adapter list is cleared outside the lock, and only the copy from musicList is
        // guarded. This runs on the UI thread.
        adapter.getItems().clear();
        synchronized (musicList) {
            adapter.getItems().addAll(musicList);
        }
        adapter.notifyDataSetInvalidated();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // Maps message 40121028 to a full reload and 40121053 to showing a filter result.
        builder.add(40121028, msg -> onReloadMessage(msg));
        builder.add(40121053, msg -> onMusicListMessage(msg));
        return builder.getEntries();
    }
}
