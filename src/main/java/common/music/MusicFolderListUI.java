/*
 * Lists the device's music grouped by folder and builds up a selection of songs that other screens
 * share through static collections in MusicCollectCache. onPreInitView empties the cache and
 * records the ids of songs passed in as locked. scanFolders then reloads the folders on a new
 * thread, marks locked and already-selected songs, sorts the folders and hands them to the adapter
 * on the UI thread. Tapping a folder opens MusicListUI, which edits the same cache, and onResume
 * redraws so its counts show. submitSelection sends the selected MusicFileInfo objects with
 * message 40121033 and finishes, and finish() clears the cache on every exit. Message 40121028
 * rescans, and 40121034 selects every scanned song and submits.
 */
package common.music;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import chatroom.music.widget.MusicCreateDialog;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.music.adapter.MusicFolderListAdapter;
import common.music.cache.MusicCollectCache;
import common.music.manager.MusicLoader;
import common.music.model.MusicFileInfo;
import common.music.model.MusicFolder;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * @description 本机音乐文件夹列表界面(已废弃)
 */
@Deprecated
public class MusicFolderListUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private ListView listView;
    private Button addButton;
    private MusicFolderListAdapter adapter;
    private TextView searchText;

    /**
     * 40121028 triggers a rescan; 40121034 selects all scanned songs and submits them.
     */
    private int[] messageIds = {
            40121028,
            40121034
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_music_folder_list);
    }

    @Override
    protected void onPreInitView() {
        // Clears first so ids left from an earlier visit do not mix with this one.
        clearState();

        ArrayList<MusicFileInfo> lockedMusics =
                getIntent().getParcelableArrayListExtra("extra_music_list");

        if (lockedMusics != null) {
            for (MusicFileInfo lockedMusic : lockedMusics) {
                // lockedIds is a set, so a song that appears twice in the extra is counted once.
                MusicCollectCache.lockedIds.add(lockedMusic.getMusicId());
            }
        }

    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getTitleView().setText(R.string.chat_room_music_add);
        getHeader().getRightTextView().setText(R.string.chat_room_music_scan);

        listView = findViewById(R.id.music_folder_listview);
        addButton = findViewById(R.id.music_add);
        searchText = (TextView) $(R.id.music_folder_all_search);
        // Stays hidden until updateSearchHint runs after the first scan completes.
        searchText.setVisibility(View.GONE);

        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        searchText.setOnClickListener(this);

        adapter = new MusicFolderListAdapter(this);
        listView.setAdapter(adapter);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        scanFolders();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Rescans so the folder list reflects storage and the cache when the activity is brought
        // back with a new intent.
        onInitData();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        // With a pending selection, a dialog asks whether to keep it: OK submits it and Cancel
        // leaves through finish, which drops it from the cache. The dialog cannot be dismissed by
        // back or an outside touch, so one of the two buttons must be pressed.
        if (!MusicCollectCache.selectedIds.isEmpty()) {
            AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
            builder.setMessage(R.string.chat_room_music_choose_need_save_new);
            builder.setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    submitSelection();
                }
            });
            builder.setNegativeButton(R.string.common_cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            });
            AlertDialog dialog = builder.create();
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        //扫描本地文件夹
        Set<String> modifiedFolderPaths = new HashSet<>();
        // Passes the paths of the folders already on screen to MusicCreateDialog.
        for (MusicFolder folder : adapter.getItems()) {
            modifiedFolderPaths.add(folder.getPath());
        }
        MusicCreateDialog dialog = new MusicCreateDialog(MusicFolderListUI.this, modifiedFolderPaths, true);
        dialog.show();
    }

    private void updateSearchHint() {
        searchText.setVisibility(View.VISIBLE);
        //判断是否需要显示建议语
        if (adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            searchText.setBackgroundColor(getContext().getResources().getColor(R.color.v5_theme_color));
            SpannableString spannableString = new SpannableString(getContext().getString(R.string.chat_room_music_manually_add));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f2854c"));
            spannableString.setSpan(colorSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchText.setTextColor(Color.WHITE);
            searchText.setText(spannableString);
        } else {
            listView.setVisibility(View.GONE);
            searchText.setBackgroundColor(Color.TRANSPARENT);
            SpannableString spannableString = new SpannableString(getContext().getString(R.string.chat_room_music_manually_add));
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#f23a4b"));
            spannableString.setSpan(colorSpan, 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            searchText.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            searchText.setText(spannableString);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121028:
                scanFolders();
                break;
            case 40121034: {
                showWaitingDialogWithoutTimeout(R.string.chat_room_music_adding);
                // The waiting dialog has no timeout; it is closed by the runnable that
                // submitSelection posts.
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        // Locks the activity, which is the same monitor used by scanFolders and
                        // the synchronized clearState, so these never change the cache at the same
                        // time.
                        synchronized (MusicFolderListUI.this) {
                        for (String musicId : MusicLoader.getScannedMusicIds()) {
                            MusicCollectCache.selectedIds.add(musicId);
                        }
                        // Rebuilds musicFiles from a fresh load, so each selected id can be
                        // matched to a file object in submitSelection.
                        MusicCollectCache.musicFiles.clear();
                        MusicCollectCache.folders.clear();
                        MusicCollectCache.folders.putAll(
                                MusicLoader.loadFolders(getContext())
                        );
                        for (String folderPath : MusicCollectCache.folders.keySet()) {
                            MusicFolder folder = MusicCollectCache.folders.get(folderPath);
                            List<MusicFileInfo> files = folder.getMusicFiles();
                            for (MusicFileInfo file : files) {
                                MusicCollectCache.musicFiles.put(file.getMusicId(), file);
                            }
                        }
                        // Called from the worker thread; submitSelection moves its UI steps onto
                        // the handler itself.
                        submitSelection();
                        }
                    }
                });
                break;
            }
            default:
                break;
        }
        return false;
    }

    private void scanFolders() {
        showWaitingDialog(R.string.chat_room_music_adding);
        // Loading runs off the UI thread, and the adapter is touched only in the runOnUiThread
        // block below.
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {
                synchronized (MusicFolderListUI.this) {
                    MusicCollectCache.musicFiles.clear();
                    MusicCollectCache.folders.clear();
                    MusicCollectCache.folders.putAll(
                            MusicLoader.loadFolders(getContext())
                    );
                    // 加载锁定歌曲
                    final List<MusicFolder> folders = new ArrayList<>();
                    for (String folderPath : MusicCollectCache.folders.keySet()) {
                        MusicFolder folder = MusicCollectCache.folders.get(folderPath);
                        List<MusicFileInfo> files = folder.getMusicFiles();
                        // 锁定已锁定歌曲
                        for (MusicFileInfo file : files) {
                            // A song can be both locked and checked, so each count is raised on
                            // its own condition.
                            if (MusicCollectCache.lockedIds.contains(file.getMusicId())) {
                                file.setLocked(true);
                                folder.increaseLockedCount();
                            }
                            if (MusicCollectCache.selectedIds.contains(file.getMusicId())) {
                                file.setChecked(true);
                                folder.increaseCheckedCount();
                            }
                            MusicCollectCache.musicFiles.put(file.getMusicId(), file);
                        }
                        folders.add(folder);
                    }
                    // Uses MusicFolder's own compareTo for the order.
                    Collections.sort(folders);
                    // The worker builds a local list, and only the UI thread swaps it into the
                    // adapter.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.getItems().clear();
                            adapter.getItems().addAll(folders);
                            adapter.notifyDataSetChanged();
                            updateSearchHint();
                            dismissWaitingDialog();
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_add:
                confirmAdd();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // MusicListUI looks up the folder by this path in MusicCollectCache.folders, so a scan
        // must have filled the cache first.
        MusicFolder folder = adapter.getItem(position);
        MusicListUI.start(this, folder.getPath());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Picks up checks changed in MusicListUI while this screen was in the background.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // Every exit, including the one after submitting, empties the shared cache.
        clearState();
        super.finish();
    }

    synchronized private void clearState() {
        MusicCollectCache.musicFiles.clear();
        MusicCollectCache.folders.clear();
        MusicCollectCache.selectedIds.clear();
        MusicCollectCache.lockedIds.clear();
        MusicCollectCache.explorerSelection.clear();
    }

    private void confirmAdd() {
        // Locked songs do not count; at least one newly selected song is required.
        if (MusicCollectCache.selectedIds.isEmpty()) {
            showToast(R.string.chat_room_choose_empty_toast);
        } else {
            submitSelection();
        }
    }

    private void submitSelection() {
        ArrayList<MusicFileInfo> files = new ArrayList<>();
        for (String musicId : MusicCollectCache.selectedIds) {
            // Each id is resolved through musicFiles, which scanFolders or message 40121034
            // filled.
            MusicFileInfo file = MusicCollectCache.musicFiles.get(musicId);
            files.add(file);
        }
        // Posting puts the dismiss and finish on the UI thread even when a worker thread calls
        // this method. Because files is a new list, the cache clear in finish does not empty what
        // has been sent.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                finish();
            }
        });
        MessageProxy.sendMessage(40121033, files);
    }
}
