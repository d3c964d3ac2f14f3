/*
 * Shared logic for screens that pick tracks from a music list. It loads tracks on the common
 * thread, sorts them, shows them in a MusicListAdapter and records the user's picks in
 * selectedMusics, keyed by file path. Subclasses supply the list source, the commit action, local
 * music loading and the play info and play UI refreshes. Search text is filtered on a worker
 * thread and sent back as message 40121053, whose handler replaces only the adapter's items, so
 * the adapter can show a subset of musicList while the selection keeps paths from either. Deletion
 * updates memory and the UI at once, then removes rows from the playlist and collect tables in the
 * background.
 */
package chatroom.music;

import android.app.Activity;
import android.content.Intent;
import androidx.core.util.Pair;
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

import database.MusicDataModel;

import database.music.table.MusicCollectTable;
import database.music.table.MusicPlaylistTable;

import chatroom.core.room.ChatRoomManager2;
import chatroom.music.manager.MusicManager;
import chatroom.music.widget.MusicCreateDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleOnScrollListener;
import cn.velmeria.lmkit.utils.DataUtils;
import cn.velmeria.pengpeng.R;

import common.music.adapter.MusicListAdapter;
import common.music.model.MusicFileInfo;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.widget.dialog.YWAlertDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Subclasses implement setupViews, refreshPlayInfo, commitSelection, loadMusicList,
 * loadLocalMusic, onActivityResult and refreshPlayUi. The constructor calls setupViews, so it runs
 * before any subclass field initializers.
 */
public abstract class MusicModifyBasePresenter extends Presenter<MusicModifyListUI> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * The full sorted list for the screen. The adapter holds either a copy of it or a
     * search-filtered subset.
     */
    protected final List<MusicFileInfo> musicList = new ArrayList<>();
    protected MusicListAdapter adapter;
    /**
     * 选中的音乐的键值对
     */
    protected final Map<String, MusicFileInfo> selectedMusics = new HashMap<>();
    protected final Set<String> selectedIds = new HashSet<>();
    /**
     * Set only when selectAll ends with every row selected. Cleared by deselectAll or when a row
     * is unselected, and the select-all tap treats it like a checked box.
     */
    private boolean selectAllFlag;
    /**
     * Default cap on the number of selected tracks. It is protected, so subclasses can set a lower
     * one.
     */
    protected int maxSelectCount = 99999;

    // Views
    protected final ListView listView;
    /**
     * These field initializers run right after the super constructor returns and before the
     * constructor body, so findView must already work at that point.
     */
    protected final CheckBox selectAllCheckBox = (CheckBox) findView(R.id.music_select_all_checkbox);
    protected final ViewGroup selectAllLayout = (ViewGroup) findView(R.id.custom_music_select_all_layout);
    protected final TextView selectAllText = (TextView) findView(R.id.music_select_all_text);
    protected final TextView commitButton = (TextView) findView(R.id.music_commit);
    protected final TextView deleteButton = (TextView) findView(R.id.music_delete);
    protected final EditText searchEdit = (EditText) findView(R.id.search_music_edit);

    public MusicModifyBasePresenter(MusicModifyListUI container) {
        super(container);
        listView = (ListView) findView(R.id.music_list_listview);
        // Places the search icon at the start side of the field.
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_search_music_room_2, 0, 0, 0);
        initViews();
        // initViews must run before loadData, because the load callback writes into the adapter
        // that initViews creates.
        loadData();
    }

    private void initViews() {
        findView(R.id.auto_scan_local_music).setOnClickListener(this);
        findView(R.id.hand_work_local_music).setOnClickListener(this);
        listView.setOnItemClickListener(this);

        listView.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any change of scroll state hides the soft keyboard.
                ActivityHelper.hideSoftInput((Activity) getContainer());
            }
        });
        commitButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        selectAllLayout.setOnClickListener(this);
        commitButton.setEnabled(false);
        adapter = new MusicListAdapter(getContext2(), selectedMusics);
        adapter.setSelectedIds(selectedIds);
        listView.setAdapter(adapter);
        setupViews();
        setupSearchListener();

    }

    /**
     * Reads and sorts the list on the common thread, then on the UI thread fills the adapter and
     * updates play info, the select-all state and the play UI. Message 40121028 reruns this load.
     */
    protected void loadData() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                refreshMusicList();
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                        refreshPlayInfo();
                        updateSelectAllState();
                        selectAllCheckBox.setChecked(isAllSelected());
                        if (selectAllCheckBox.isChecked()) {
                            selectAllText.setText(getContainer().getString(R.string.common_check_all));
                        }
                        refreshPlayUi();
                    }
                });
            }
        });

    }

    abstract void setupViews();

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        // The 40121053 handler takes the search result list from msg.obj and replaces the
        // adapter's items, not musicList. Clearing the search therefore brings back the full list.
        return builder.register(40121028, (msg) -> {
            loadData();
        }).register(40121053, (msg) -> {
            adapter.getItems().clear();
            adapter.getItems().addAll((List<MusicFileInfo>) msg.obj);
            adapter.notifyDataSetInvalidated();
            updateSelectAllState();
        }).build();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.auto_scan_local_music://扫描本地音乐
                showLocalMusicDialog();
                break;
            case R.id.hand_work_local_music:
                searchEdit.getText().clear();
                loadLocalMusic();
                break;
            case R.id.custom_music_select_all_layout:
                // Either the flag or a checked box means deselect; otherwise everything is
                // selected. Play info is refreshed after both paths.
                if (selectAllFlag || selectAllCheckBox.isChecked()) {
                    deselectAll();
                } else {
                    selectAll();
                }
                refreshPlayInfo();
                break;
            case R.id.music_commit:
                commitSelection();
                break;
            case R.id.music_delete:
                confirmDelete();
                break;
        }
    }

    abstract void refreshPlayInfo();

    abstract void commitSelection();

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityHelper.hideSoftInput((this.getContainer()));
        // Locked rows cannot be toggled. A selected row is unselected, and an unselected row is
        // added only while fewer than maxSelectCount are selected. For example, with a cap of 20
        // and 20 already selected, a tap shows the limit toast and returns without a redraw.
        if (adapter.isLocked((MusicFileInfo) adapter.getItem(position))) {
            return;
        }

        if (selectedMusics.containsKey(((MusicFileInfo) adapter.getItem(position)).getPath())) {
            setMusicSelected(false, (MusicFileInfo) adapter.getItem(position));
            selectAllFlag = false;
        } else {
            if (selectedMusics.size() >= maxSelectCount) {
                getContainer().showToast(getContainer().getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                return;
            } else {
                setMusicSelected(true, (MusicFileInfo) adapter.getItem(position));
            }
        }
        adapter.notifyDataSetChanged();
        updateSelectAllState();
        refreshPlayInfo();
    }

    /**
     * Runs on the common thread from loadData. Sort keys are set before the list is sorted by
     * MusicFileInfo's natural order.
     */
    protected void refreshMusicList() {
        musicList.clear();
        musicList.addAll(loadMusicList());
        MusicListSorter.applySortKeys(musicList);
        Collections.sort(musicList);
    }

    abstract List<MusicFileInfo> loadMusicList();

    /**
     * Disables the select-all row when the adapter is empty and greys its text (0xFFAAAAAA instead
     * of 0xFF323232). Otherwise the box mirrors isAllSelected, and every branch sets the same
     * label.
     */
    protected void updateSelectAllState() {

        if (adapter.getItems().size() == 0) {
            selectAllCheckBox.setChecked(false);
            selectAllText.setText(getContainer().getString(R.string.common_check_all));
            selectAllLayout.setEnabled(false);
        } else {
            selectAllLayout.setEnabled(true);
            if (isAllSelected()) {
                selectAllCheckBox.setChecked(true);
                selectAllText.setText(getContainer().getString(R.string.common_check_all));
            } else {
                selectAllCheckBox.setChecked(false);
                selectAllText.setText(getContainer().getString(R.string.common_check_all));
            }
        }

        selectAllText.setTextColor(selectAllLayout.isEnabled() ? 0xFF323232 : 0xFFAAAAAA);
    }


    private void deleteSelectedMusic() {
        // The selection is copied before it is cleared, because the background task below still
        // needs it.
        final List<MusicFileInfo> selectedList = DataUtils.mapToValueList(selectedMusics);
        if (selectedList.size() == 0) {
            return;
        }
        // Removes every selected path from musicList and rebuilds the adapter from it. A
        // search-filtered view is therefore replaced by the full remaining list.
        for (Iterator<MusicFileInfo> it = musicList.iterator(); it.hasNext(); ) {
            MusicFileInfo info = it.next();
            if (selectedMusics.containsKey(info.getPath())) {
                it.remove();
            }
        }
        selectedMusics.clear();
        adapter.getItems().clear();
        adapter.getItems().addAll(musicList);
        adapter.notifyDataSetInvalidated();
        refreshPlayInfo();
        updateSelectAllState();
        getContainer().showToast(R.string.common_delete_success);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The path set collectIdIds is used both to look up music ids and to delete
                // playlist rows.
                HashSet<String> collectIdIds = new HashSet<>();
                for (MusicFileInfo rm : selectedList) {
                    collectIdIds.add(rm.getPath());
                }
                List<Long> ids = MusicManager.getMusicIds(collectIdIds);
                MusicManager.deleteMusics(1, ids);

                // Playlist rows are removed only when the user is on mic. The table type is 2 when
                // the room type is 1, else 1.
                if (ChatRoomManager2.isUserOnMic(MasterManager.getMasterId())) {
                    MusicPlaylistTable musicPlaylistTable = DatabaseManager.getDataTable(MusicDataModel.class, MusicPlaylistTable.class);
                    musicPlaylistTable.deleteByCollectIds(ChatRoomManager2.getCurrentRoom().getRoomType() == 1 ? 2 : 1, collectIdIds);
                }

                MusicCollectTable collectTable = DatabaseManager.getDataTable(MusicDataModel.class, MusicCollectTable.class);
                // Collect rows for the container's collectId are removed whether or not the user
                // is on mic.
                collectTable.deleteMusics(getContainer().collectId, selectedList);

            }
        });


    }

    private void confirmDelete() {
        // Deleting every track asks for confirmation first, while a partial delete runs at once.
        // The comparison uses musicList, not the filtered adapter items.
        if (selectedMusics.size() == musicList.size()) {
            YWAlertDialog.AlertBuilder builder = new YWAlertDialog.AlertBuilder();
            builder.setTitle(R.string.common_prompt);
            builder.setMessage(R.string.chat_room_music_play_list_clear);
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.setPositiveButton(R.string.common_ok, new YWAlertDialog.ButtonListener() {
                @Override
                public void onClick(View v, boolean fromUser) {
                    deleteSelectedMusic();
                }
            });
            builder.create(true).showSafely(getContainer(), "deleteSelected");
        } else {
            deleteSelectedMusic();
        }
    }

    protected void refreshAdapter() {
        adapter.getItems().clear();
        adapter.getItems().addAll(musicList);
        adapter.notifyDataSetInvalidated();
    }

    private void showLocalMusicDialog() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The collected paths are read from the collect table off the UI thread. The
                // dialog is then built with them on the message handler's thread.
                final Set<String> collected = DatabaseManager.getDataTable(MusicDataModel.class,
                        MusicCollectTable.class).getCollectedPaths();
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        new MusicCreateDialog(getContext2(), collected, true).show();
                    }
                });
            }
        });

    }

    abstract void loadLocalMusic();

    protected void setMusicSelected(boolean selected, MusicFileInfo musicInfo) {
        if (selected) {
            addSelectedMusic(musicInfo);
        } else {
            // Unselecting always succeeds, while selecting goes through addSelectedMusic and its
            // cap.
            selectedMusics.remove(musicInfo.getPath());
        }
    }


    protected void selectAll() {
        if (adapter == null || adapter.getItems() == null) {
            return;
        }
        // Skips locked rows and stops at the cap with a toast, leaving selectAllFlag false. For
        // example, with a cap of 3 and 5 unlocked rows, the first 3 are selected and the 4th
        // iteration breaks.
        for (MusicFileInfo musicInfo : adapter.getItems()) {
            if (adapter.isLocked(musicInfo)) {
                continue;
            }
            if (selectedMusics.size() >= maxSelectCount) {
                getContainer().showToast(getContainer().getString(R.string.chat_room_playlist_add_music_owner_defeated_tip, maxSelectCount));
                break;
            }

            selectedMusics.put(musicInfo.getPath(), musicInfo);
        }
        adapter.notifyDataSetChanged();
        if (isAllSelected()) {
            selectAllCheckBox.setChecked(isAllSelected());
            selectAllText.setText(getContainer().getString(R.string.common_check_all));
            selectAllFlag = true;
        }
    }

    /**
     * An empty list counts as not all selected. Locked rows are ignored, so a list whose only
     * unselected rows are locked counts as all selected.
     */
    protected boolean isAllSelected() {
        List<MusicFileInfo> items = adapter.getItems();
        if (items.size() == 0) {
            return false;
        }
        boolean flag = true;
        for (MusicFileInfo collectAdapterInfo : items) {
            if (!selectedMusics.containsKey(collectAdapterInfo.getPath())) {
                if (!adapter.isLocked(collectAdapterInfo)) {
                    flag = false;
                    break;
                }
            }
        }
        return flag;
    }

    protected void deselectAll() {
        // Removes only the rows currently in the adapter, so selections hidden by a search filter
        // stay selected.
        for (MusicFileInfo musicInfo : adapter.getItems()) {
            selectedMusics.remove(musicInfo.getPath());
        }
        selectAllCheckBox.setChecked(false);
        selectAllText.setText(getContainer().getString(R.string.common_check_all));
        adapter.notifyDataSetChanged();

        selectAllFlag = false;
    }

    /**
     * A zero id hides the text or the image. The assembled view then becomes the list's empty
     * view.
     */
    protected void setEmptyViewContent(int txtId, int iconId) {
        LinearLayout emptyView = (LinearLayout) findView(R.id.music_list_listview_empty);
        if (txtId != 0) {
            ((TextView) emptyView.findViewById(R.id.music_list_overlay_text)).setText(txtId);
            ((TextView) emptyView.findViewById(R.id.music_list_overlay_text)).setVisibility(View.VISIBLE);
        } else {
            ((TextView) emptyView.findViewById(R.id.music_list_overlay_text)).setVisibility(View.GONE);
        }
        if (iconId != 0) {
            ((ImageView) emptyView.findViewById(R.id.music_list_overlay_pic)).setImageResource(iconId);
            ((ImageView) emptyView.findViewById(R.id.music_list_overlay_pic)).setVisibility(View.VISIBLE);
        } else {
            ((ImageView) emptyView.findViewById(R.id.music_list_overlay_pic)).setVisibility(View.GONE);
        }

        listView.setEmptyView(emptyView);
    }

    protected void loadMusicFromIntent(Intent data) {
        // Tracks from the intent are merged into a copy of musicList on the common thread. Each
        // one is selected, but it is added to the list only if its path is not already present, so
        // duplicate paths are not listed twice.
        final ArrayList<MusicFileInfo> extraMusics = data.getExtras().getParcelableArrayList("extra_music_list");
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                Set<String> currentIds = new HashSet<>();
                final ArrayList<MusicFileInfo> result = new ArrayList<>(musicList);
                for (MusicFileInfo item : result) {
                    currentIds.add(item.getPath());
                }
                if (extraMusics != null) {
                    for (MusicFileInfo info : extraMusics) {
                        addSelectedMusic(info);
                        if (!currentIds.contains(info.getPath())) {
                            result.add(info);
                        }
                    }
                }

                Collections.sort(result);

                // musicList is swapped on the message handler's thread, after which the adapter,
                // select-all state and play info are refreshed.
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        musicList.clear();
                        musicList.addAll(result);
                        refreshAdapter();
                        updateSelectAllState();
                        refreshPlayInfo();
                    }
                });

            }
        });
    }

    private void setupSearchListener() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit starts a new background filter, and the result comes back as message
                // 40121053.
                filterMusic(s.toString());
            }
        });

    }

    private void filterMusic(final String keyword) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Holds the musicList lock while reading it. Matching is a case-sensitive
                // substring test on getName, and an empty keyword keeps every track.
                synchronized (musicList) {
                    List<MusicFileInfo> filter = new ArrayList<>();
                    if (TextUtils.isEmpty(keyword)) {
                        filter.addAll(musicList);
                    } else {
                        for (MusicFileInfo info : musicList) {
                            if (info.getName().contains(keyword)) {
                                filter.add(info);
                            }
                        }
                    }
                    MessageProxy.sendMessage(40121053, filter.size(), filter);
                }
            }
        });
    }

    public boolean addSelectedMusic(MusicFileInfo musicInfo) {
        // The check is size + 1 against the cap even when the path is already selected. With a cap
        // of 5 and 5 selected, re-adding a selected path is refused too.
        if ((selectedMusics.size() + 1) > maxSelectCount) // 超过最大数量，返回false
        {
            return false;
        }
        selectedMusics.put(musicInfo.getPath(), musicInfo);

        return true;
    }

    public void finishWithResult() {
        Intent intent = new Intent();
        // Returns the full track count and the container's collectId with result code 204, then
        // finishes the container.
        intent.putExtra("music_collect_music_count", musicList.size());
        intent.putExtra("music_collect_ID", getContainer().collectId);
        getContainer().setResult(204, intent);
        getContainer().finish();
    }

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    abstract void refreshPlayUi();

}
