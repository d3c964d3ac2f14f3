/*
 * Lists the device's music folders so the user can choose songs for a collection or for the room's
 * list. All state lives in static MusicCollectCache collections: collectedPaths holds songs
 * already in the collection (read from the intent), chosenPaths holds the songs picked so far, and
 * folderMap and musicMap are rebuilt from MusicLoader on every load, with musicMap keyed by path.
 * loadFolders rebuilds the two maps on a new thread under the activity's monitor and marks each
 * song from the two path sets. Message 40121034 adds MusicLoader's added paths to the chosen set,
 * rebuilds the maps and submits. submitSelection resolves the chosen paths into songs, sends
 * message 40121033 with them, and then either adds them to the play list or finishes. The cache is
 * cleared both before the intent is read and on finish.
 */
package chatroom.music;

import android.app.Activity;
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

import chatroom.music.playlist.PlaylistManager;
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
import common.music.model.SongInfo;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

/**
 * 音乐地址选择界面
 *
 */
public class MusicCollectFolderListUI extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    private ListView listView;
    private MusicFolderListAdapter adapter;
    private Button addButton;
    private TextView emptyView;
    /**
     * These are the two ids registered in onInitView and handled by handleMessage: the first
     * reloads the folders and the second adds scanned songs and submits.
     */
    private int[] messageIds = new int[]{
            40121028,
            40121034};

    /**
     * Read from the intent with a default of 0, passed to MusicCollectListUI for each folder, and
     * checked by submitSelection to choose between the play list and finishing.
     */
    private int collectId;

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121028:
                loadFolders();
                break;
            case 40121034:
                // This waiting dialog has no timeout. It is dismissed only by the handler post in
                // submitSelection.
                showWaitingDialogWithoutTimeout(R.string.chat_room_music_adding);
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        // The lock is the activity itself, the same monitor used by loadFolders
                        // and the synchronized clearCachedData, so two rebuilds of the shared maps
                        // never interleave.
                        synchronized (MusicCollectFolderListUI.this) {
                        for (String key : MusicLoader.getAddedPaths()) {
                            MusicCollectCache.chosenPaths.add(key);
                        }

                        MusicCollectCache.musicMap.clear();
                        MusicCollectCache.folderMap.clear();
                        // Both maps are rebuilt from scratch so that musicMap can resolve the
                        // newly added paths when submitSelection looks them up.
                        MusicCollectCache.folderMap.putAll(MusicLoader.loadFolderMap(getContext()));
                        Iterator<String> iterator = MusicCollectCache.folderMap.keySet().iterator();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            for (MusicFileInfo fileInfo : MusicCollectCache.folderMap.get(key).getMusicList()) {
                                MusicCollectCache.musicMap.put(fileInfo.getPath(), fileInfo);
                            }
                        }
                        // This call runs on the worker thread while still holding the lock.
                        // submitSelection itself posts its UI work to the handler.
                        submitSelection();
                        }
                    }
                });
                break;
        }
        // Returning false for both ids, as for any other message.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_music_folder_list);
    }

    @Override
    protected void onPreInitView() {
        // The cache is static, so it is cleared before the intent is read; otherwise chosen or
        // collected paths left by an earlier screen would mark songs wrongly.
        clearCachedData();
        ArrayList<MusicFileInfo> musics = getIntent().getParcelableArrayListExtra("extra_music_list");
        // When no id is passed, collectId is 0, which takes the finish branch in submitSelection.
        collectId = getIntent().getIntExtra("music_collect_ID",0);
        if (musics != null) {
            for (MusicFileInfo musicFileInfo : musics) {
                MusicCollectCache.collectedPaths.add(musicFileInfo.getPath());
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
        emptyView = $(R.id.music_folder_all_search);
        // The empty view starts hidden and is shown by updateEmptyView once the first load
        // completes.
        emptyView.setVisibility(View.GONE);
        addButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        emptyView.setOnClickListener(this);

        adapter = new MusicFolderListAdapter(this);
        listView.setAdapter(adapter);
        // The messages are registered only after the adapter exists, because a reload message ends
        // by filling the adapter.
        registerMessages(messageIds);
    }

    @Override
    protected void onInitData() {
        loadFolders();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);//从新的界面返回刷新列表啊
        // Coming back to this screen with a new intent reloads the folders, so songs changed
        // elsewhere show up.
        onInitData();

    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        // If anything is chosen, a dialog that cannot be dismissed forces a choice. OK submits the
        // selection and Cancel finishes, which also discards the chosen paths through
        // clearCachedData.
        if (!MusicCollectCache.chosenPaths.isEmpty()) {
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
        // The names of the folders currently shown are handed to MusicCreateDialog along with this
        // activity.
        final Set<String> nameSet = new HashSet<>();
        for (MusicFolder folder : adapter.getItems()) {
            nameSet.add(folder.getName());
        }
        MusicCreateDialog dialog = new MusicCreateDialog(this, nameSet, true);
        dialog.show();
    }

    private void updateEmptyView() {
        // The view is visible in both branches. With folders it sits under the list as a banner
        // with the theme background. With no folders the list is hidden and the view stands alone
        // on a transparent background.
        emptyView.setVisibility(View.VISIBLE);
        if (adapter.getCount() > 0) {
            listView.setVisibility(View.VISIBLE);
            emptyView.setBackgroundColor(getContext().getResources().getColor(R.color.v5_theme_color));
            SpannableString string = new SpannableString(getContext().getString(R.string.chat_room_music_manually_add));
            // The span colours characters 11 to 14 (the end index is exclusive), so the string
            // resource must be at least 15 characters long.
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#f2854c")), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyView.setTextColor(Color.WHITE);
            emptyView.setText(string);
        } else {
            listView.setVisibility(View.GONE);
            emptyView.setBackgroundColor(Color.TRANSPARENT);
            SpannableString string = new SpannableString(getContext().getString(R.string.chat_room_music_manually_add));
            string.setSpan(new ForegroundColorSpan(Color.parseColor("#f23a4b")), 11, 15, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            emptyView.setTextColor(getContext().getResources().getColor(cn.velmeria.lmkit.R.color.v5_font_level_1_color));
            emptyView.setText(string);
        }
    }

    private void loadFolders() {
        // This dialog is dismissed on the UI thread after the adapter has been refilled.
        showWaitingDialog(R.string.chat_room_music_adding);
        Dispatcher.runOnNewThread(new Runnable() {

            @Override
            public void run() {
                synchronized (MusicCollectFolderListUI.this) {
                    // Flags come from the path sets rather than from previous objects, so chosen
                    // and collected marks survive every rebuild. For example, in a folder of five
                    // songs where two paths are in collectedPaths and one is in chosenPaths, the
                    // collected counter is increased twice and the chosen counter once.
                    MusicCollectCache.musicMap.clear();
                    MusicCollectCache.folderMap.clear();
                    MusicCollectCache.folderMap.putAll(MusicLoader.loadFolderMap(getContext()));
                    final List<MusicFolder> folders = new ArrayList<>();
                    Iterator<String> iterator = MusicCollectCache.folderMap.keySet().iterator();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        MusicFolder folder = MusicCollectCache.folderMap.get(key);
                        for (MusicFileInfo fileInfo : folder.getMusicList()) {
                            if (MusicCollectCache.collectedPaths.contains(fileInfo.getPath())) {
                                fileInfo.setCollected(true);
                                folder.increaseCollectedCount();
                            }
                            if (MusicCollectCache.chosenPaths.contains(fileInfo.getPath())) {
                                fileInfo.setChosen(true);
                                folder.increaseChosenCount();
                            }
                            MusicCollectCache.musicMap.put(fileInfo.getPath(), fileInfo);
                        }
                        folders.add(folder);
                    }
                    // The folders are sorted on the worker thread, and only the finished list
                    // crosses to the UI thread.
                    Collections.sort(folders);
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // The adapter's items are replaced only on the UI thread, so the list
                            // view never sees a half-filled list.
                            adapter.getItems().clear();
                            adapter.getItems().addAll(folders);
                            adapter.notifyDataSetChanged();
                            updateEmptyView();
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
                checkAndAdd();
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MusicFolder folder = (MusicFolder) adapter.getItem(position);
        // The selected folder's path and collectId are handed to MusicCollectListUI, which opens
        // on top of this screen.
        MusicCollectListUI.start(this, folder.getPath(), collectId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The rows are redrawn each time the screen comes back to the foreground, so they reflect
        // any change made meanwhile to the cached folders.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void finish() {
        // The static cache is cleared on every exit through finish, so the next time this screen
        // opens it starts empty.
        clearCachedData();
        super.finish();
    }

    /**
     * Synchronized on the activity, so clearing cannot run while loadFolders or the added-paths
     * handler is rebuilding the maps.
     */
    private synchronized void clearCachedData() {
        MusicCollectCache.musicMap.clear();
        MusicCollectCache.folderMap.clear();
        MusicCollectCache.chosenPaths.clear();
        MusicCollectCache.collectedPaths.clear();
        MusicCollectCache.extraItems.clear();
    }

    private void checkAndAdd() {
        if (MusicCollectCache.chosenPaths.isEmpty()) {
            // With nothing chosen, only a toast is shown and nothing is submitted.
            showToast(R.string.chat_room_choose_empty_toast);
        } else {
            submitSelection();
        }
    }

    private void submitSelection() {
        final ArrayList<MusicFileInfo> result = new ArrayList<>();

        // Songs are looked up by path in musicMap, in the iteration order of chosenPaths.
        for (String name : MusicCollectCache.chosenPaths) {
            result.add(MusicCollectCache.musicMap.get(name));
        }
        // The UI steps are posted to the handler because submitSelection is also called from a
        // worker thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                dismissWaitingDialog();
                // Opened from the room's player with no collection (-1): the songs go to the
                // room's list, which closes this screen as the other pickers are closed.
                if (collectId == -1) {
                    PlaylistManager.addToPlayList(MusicCollectFolderListUI.this, new ArrayList<SongInfo>(result));
                } else {
                    finish();
                }
            }
        });
        // The message is sent straight away from the calling thread, usually before the posted UI
        // steps run, and it carries the same list.
        MessageProxy.sendMessage(40121033, result);
    }


    public static void start(Activity activity, ArrayList<MusicFileInfo> musics,int collectId) {
        Intent intent = new Intent(activity, MusicCollectFolderListUI.class);
        intent.putParcelableArrayListExtra("extra_music_list", musics);
        intent.putExtra("music_collect_ID",collectId);

        // The activity is started for a result with request code 10, carrying the songs already
        // collected and the target collection id.
        activity.startActivityForResult(intent, 10);
    }

}
