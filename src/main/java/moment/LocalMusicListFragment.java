/*
 * Lists the device's local songs so one can be picked as background music for a recording, with a
 * search box that filters the list by title. Songs are loaded on a worker thread into
 * localMusicList, which is then copied into the adapter on the UI thread. Each keystroke filters a
 * snapshot of that list on a worker thread and posts the result back as a message, which replaces
 * the adapter's items. The scan buttons first ask for storage permission and then either open the
 * folder scan dialog or hand off to the subclass. Subclasses supply the song source, the header,
 * the status and empty-view updates, and the manual-selection flow.
 */
package moment;

import android.content.Intent;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.music.widget.ScanMusicDialog;

import chatroom.music.MusicUtils;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleOnScrollListener;
import cn.velmeria.pengpeng.R;

import common.permission.PermissionCallback;
import common.permission.DialogManager;
import common.permission.PermissionHelper;
import common.music.model.SongInfo;
import common.ui.HandlerRegistryBuilder;
import common.ui.BaseViewController;
import common.ui.MessageCallback;

import database.FunctionDb;
import database.cache.MusicCollectMappingTable;

import app.FileUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import moment.adapter.RecordMusicListAdapter;
import moment.data.BackgroundMusicManager;
import moment.data.RecordManager;

public abstract class LocalMusicListFragment extends BaseViewController<LocalMusicFragment> implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read and write storage are requested together; both scan flows use this same array.
     */
    private static final String[] storagePermissions = new String[]{
            "android.permission.WRITE_EXTERNAL_STORAGE",
            "android.permission.READ_EXTERNAL_STORAGE"};

    /**
     * Full, unfiltered song list, used from worker threads and the UI thread; every read or write
     * holds this list's own monitor.
     */
    protected final List<SongInfo> localMusicList = new ArrayList<>();
    protected final ListView listView;
    protected RecordMusicListAdapter adapter;
    protected final EditText searchEdit;
    /**
     * Keyword of the most recent edit; each filter task compares its own keyword against this, and
     * only a task whose keyword still matches posts a result.
     */
    private volatile String latestKeyword;

    /**
     * The views are found before initView runs because initView attaches listeners and the adapter
     * to listView; the first load then runs asynchronously.
     */
    public LocalMusicListFragment(LocalMusicFragment presenter) {
        super(presenter);
        searchEdit = (EditText) findView(R.id.search_music_edit);
        listView = (ListView) findView(R.id.music_list_listview);
        searchEdit.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.icon_search_music_room_2, 0, 0, 0);
        initView();
        reloadMusicList();
    }

    private void addSearchTextWatcher() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including a programmatic clear, which filters with an empty
                // keyword and so restores the full list.
                filterMusic(s.toString());
            }
        });
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        // Message 40121028 triggers a full reload, and 40121053 is the id that filterMusic sends
        // its filtered results under.
        builder.add(40121028, this::onReloadMessage);
        builder.add(40121053, this::onMusicListMessage);
        return builder.getEntries();
    }

    private void initView() {
        findView(R.id.auto_scan_local_music).setOnClickListener(this);
        findView(R.id.hand_work_local_music).setOnClickListener(this);

        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new SimpleOnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Hides the keyboard on any scroll state change, so scrolling the list closes the
                // search input.
                ActivityHelper.hideSoftInput(getPresenter().getActivity());
            }
        });
        adapter = new RecordMusicListAdapter(getAppContext());
        listView.setAdapter(adapter);

        setupHeader();
        addSearchTextWatcher();
    }

    abstract void setupHeader();

    private void onReloadMessage(Message message) {
        reloadMusicList();
    }

    /**
     * Replaces the adapter contents with the filtered list carried in message.obj, as sent by
     * filterMusic.
     */
    private void onMusicListMessage(Message message) {
        adapter.getItems().clear();
        adapter.getItems().addAll((List<SongInfo>) message.obj);
        adapter.notifyDataSetInvalidated();
    }

    /**
     * Each call schedules its own task; after typing "a" then "ab", a task for "a" that finishes
     * after latestKeyword became "ab" sends nothing, so older results cannot overwrite newer ones.
     */
    private void filterMusic(final String keyword) {
        latestKeyword = keyword;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // Locks the shared list while copying so the result is one consistent snapshot.
                // loadLocalMusic takes the same lock while it clears and refills the list.
                synchronized (localMusicList) {
                    List<SongInfo> filterList = new ArrayList<>();

                    // An empty or null keyword copies every song; otherwise the match is a
                    // case-sensitive substring test on the title.
                    if (TextUtils.isEmpty(keyword)) {
                        filterList.addAll(localMusicList);
                    } else {
                        for (SongInfo songInfo : localMusicList) {
                            if (songInfo.getTitle().contains(keyword)) {
                                filterList.add(songInfo);
                            }
                        }
                    }
                    if (TextUtils.equals(keyword, latestKeyword)) {
                        MessageProxy.sendMessage(40121053,
                                filterList.size(), filterList);
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.hand_work_local_music:
                // Clearing the search first makes the text watcher post the full, unfiltered list.
                searchEdit.getText().clear();
                requestHandWorkPermission();
                break;
            case R.id.auto_scan_local_music:
                requestAutoScanPermission();
                break;
        }
    }

    private void requestHandWorkPermission() {
        PermissionHelper.getInstance().requestPermissionsFromFragment(getPresenter(), storagePermissions, new PermissionCallback() {
            // The callback may be called once per requested permission, so this flag keeps the
            // flow from starting twice.
            private boolean started;

            @Override
            public void onGranted(String permission) {
                // Fires once per granted permission; the flow starts on the first only.
                if (!started) {
                    started = true;
                    onHandWorkPermissionGranted();
                }
            }

            @Override
            public void onDenied(String permission) {
                // The dialog's click handler does nothing, so the denial only shows a notice and
                // the flow does not start.
                DialogManager.getInstance().showMessageDialog(getPresenter().getActivity(),
                        R.string.permission_denied_dialog_content, (v, from) -> {
                        });
            }

            @Override
            public void onShowRationale(String permission) {
            }
        });
    }

    private void requestAutoScanPermission() {
        PermissionHelper.getInstance().requestPermissionsFromFragment(getPresenter(), storagePermissions, new PermissionCallback() {
            // Separate from the manual flow's flag, since each request builds its own callback.
            private boolean started;

            @Override
            public void onGranted(String permission) {
                // Fires once per granted permission; the flow starts on the first only.
                if (!started) {
                    started = true;
                    showAutoScanDialog();
                }
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showMessageDialog(getPresenter().getActivity(),
                        R.string.permission_denied_dialog_content, (v, from) -> {
                        });
            }

            @Override
            public void onShowRationale(String permission) {
            }
        });
    }

    private void showAutoScanDialog() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The saved folder set is read from the database on a worker thread, and the
                // dialog is then built on the message handler's thread.
                Set<String> folders = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class).getMusicFolders();
                getMessageHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        new ScanMusicDialog(getAppContext(), folders, true).show();
                    }
                });
            }
        });
    }

    /**
     * Loads off the UI thread, then refreshes the adapter before the subclass status and
     * empty-view hooks, so those hooks see the new items.
     */
    protected void reloadMusicList() {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                loadLocalMusic();
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        refreshAdapter();
                        refreshStatus();
                        updateEmptyView();
                    }
                });
            }
        });
    }

    abstract void refreshStatus();

    abstract void updateEmptyView();

    /**
     * A zero message or image id hides that part of the overlay instead of setting it; the layout
     * is then registered as the list's empty view.
     */
    protected void setEmptyOverlay(int message, int imgSrc) {
        LinearLayout loading = (LinearLayout) findView(R.id.music_list_listview_empty);
        if (message != 0) {
            TextView txtMsg = loading.findViewById(R.id.music_list_overlay_text);
            txtMsg.setText(message);
            loading.findViewById(R.id.music_list_overlay_text).setVisibility(View.VISIBLE);
        } else {
            loading.findViewById(R.id.music_list_overlay_text).setVisibility(View.GONE);

        }
        if (imgSrc != 0) {
            ImageView imgPic = loading.findViewById(R.id.music_list_overlay_pic);
            imgPic.setImageResource(imgSrc);
            loading.findViewById(R.id.music_list_overlay_pic).setVisibility(View.VISIBLE);
        } else {
            loading.findViewById(R.id.music_list_overlay_pic).setVisibility(View.GONE);
        }
        listView.setEmptyView(loading);
    }

    protected void loadLocalMusic() {
        // Holds the list's monitor for the whole clear and refill, so a concurrent filter never
        // sees a half-filled list.
        synchronized (localMusicList) {
            localMusicList.clear();
            localMusicList.addAll(getLocalMusicList());
            // Missing pinyin is filled in before sorting, so the sort, which uses SongInfo's
            // natural ordering, runs on completed entries.
            MusicUtils.fillMissingPinyin(localMusicList);
            Collections.sort(localMusicList);
        }
    }

    abstract List<SongInfo> getLocalMusicList();

    protected void refreshAdapter() {
        // The adapter's own list is cleared without the lock; only reading localMusicList needs
        // it.
        adapter.getItems().clear();
        synchronized (localMusicList) {
            adapter.getItems().addAll(localMusicList);
        }
        adapter.notifyDataSetInvalidated();
    }

    abstract void onHandWorkPermissionGranted();

    abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ActivityHelper.hideSoftInput(getPresenter().getActivity());
        SongInfo item = adapter.getItem(position);
        // A song whose file still exists becomes the background music and closes the activity; a
        // missing file shows a toast and is removed from the background music store by its path.
        if (FileUtil.fileExists(item.getPath())) {
            RecordManager.setBgMusic(adapter.getItem(position));
            getPresenter().getActivity().finish();
        } else {
            getPresenter().showToast(R.string.moment_record_not_exists);
            BackgroundMusicManager.removeMusic(item.getPath());
        }
    }
}
