/*
 * Browses the file system starting from a root path passed as an argument, and lets the user mark
 * files or folders as pending in LocalMusicScanner. newInstance stores the path, onCreate reads
 * it, and onCreateView wires the views and then shows the root folder. Opening a subfolder pushes
 * the current folder and its first visible row onto a history stack, and goBack pops that entry to
 * restore both. Each change of folder sends message 40121035, and message 40121036 redraws the
 * list. The host activity must be a MusicExplorerUI, because getExplorerActivity casts to it.
 */
package common.music;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.music.adapter.MusicFileAdapter;
import common.music.local.LocalMusicScanner;
import common.ui.BaseFragment;

import java.io.File;
import java.util.List;
import java.util.Stack;

public class MusicExplorerFragment extends BaseFragment
        implements View.OnClickListener, AdapterView.OnItemClickListener {

    private MusicFileAdapter adapter;

    /**
     * Folders to return to, newest on top. An entry is pushed only after showFolder has succeeded
     * for the new folder.
     */
    private Stack<FolderPosition> history;
    private File currentDir;
    /**
     * First visible row, kept current by the scroll listener and saved with the folder when the
     * user descends.
     */
    private int scrollPosition;
    private String rootPath;

    private TextView pathText;
    private View backButton, backIcon;
    private ListView listView;

    private int[] messageIds = {
            40121036
    };

    public static MusicExplorerFragment newInstance(String rootPath) {
        MusicExplorerFragment explorerFragment = new MusicExplorerFragment();

        Bundle args = new Bundle();
        args.putString("extra_root_path", rootPath);
        explorerFragment.setArguments(args);

        return explorerFragment;
    }

    /**
     * Pairs a folder with the first visible row it had, so goBack can restore both the listing and
     * the scroll.
     */
    private static class FolderPosition {

        public File folder;
        public int position;

        public FolderPosition(File folder, int position) {
            this.folder = folder;
            this.position = position;
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121036: {
                adapter.notifyDataSetChanged();
                break;
            }
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Relies on the arguments set in newInstance; a fragment created another way has none to
        // read.
        rootPath = getArguments().getString("extra_root_path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_music_explorer_fragment, null);
        initViews(view);
        initNavigation();

        // Registered only after the adapter exists, because handleMessage calls
        // notifyDataSetChanged on it.
        registerMessages(messageIds);
        return view;
    }

    private void initViews(View v) {
        backButton = v.findViewById(R.id.music_folder_back);
        backIcon = v.findViewById(R.id.music_folder_back_icon);
        pathText = v.findViewById(R.id.music_folder_back_text);
        listView = v.findViewById(R.id.music_folder_listview);

        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Fires on every scroll, so the value is current whenever a folder is pushed onto
                // history.
                scrollPosition = firstVisibleItem;
            }
        });

        adapter = new MusicFileAdapter(getExplorerActivity());
        listView.setAdapter(adapter);
    }

    private void initNavigation() {
        history = new Stack<>();

        currentDir = new File(rootPath);
        // The root is shown without pushing history, so goBack at the root finds an empty stack
        // and returns false.
        showFolder(currentDir);
        requestRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_folder_back:
                goBack();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File item = adapter.getItem(position);

        // Paths the host activity already lists as added ignore taps entirely.
        if (getExplorerActivity().getAddedPaths().contains(item.getPath())) {
            return;
        }

        // The pending check comes first, so tapping a pending folder unmarks it instead of opening
        // it. An unmarked folder opens, and an unmarked file becomes pending.
        if (LocalMusicScanner.isPending(item)) {
            LocalMusicScanner.removePending(item);
            adapter.notifyDataSetChanged();
        } else if (item.isDirectory()) {
            // History and currentDir change only when the listing loads. On failure the user stays
            // in the current folder.
            if (showFolder(item)) {
                if (currentDir != null) {
                    history.push(new FolderPosition(currentDir, scrollPosition));
                }
                currentDir = item;
                requestRefresh();

                // The new folder starts at its top row; onScroll updates the value as the user
                // scrolls.
                scrollPosition = 0;
                listView.setSelection(0);
            }
        } else if (item.isFile()) {
            LocalMusicScanner.addFolder(item);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Marks the folder being viewed as pending, or unmarks it if it already is. Nothing happens
     * before a folder is set.
     */
    public void toggleCurrentDirSelection() {
        if (currentDir == null) {
            return;
        }
        if (LocalMusicScanner.isPending(currentDir)) {
            LocalMusicScanner.removePending(currentDir);
        } else {
            LocalMusicScanner.addFolder(currentDir);
        }
        adapter.notifyDataSetChanged();
    }

    public File getCurrentDir() {
        return currentDir;
    }

    private void requestRefresh() {
        MessageProxy.sendEmptyMessage(40121035);
    }

    /**
     * Returns true when it moved up a level, and false when there is no history or the views were
     * not created yet (backButton still null). This lets the caller decide what the back press
     * should do otherwise.
     */
    public boolean goBack() {
        if (backButton != null && !history.isEmpty()) {
            FolderPosition fp = history.pop();
            showFolder(fp.folder);
            currentDir = fp.folder;
            requestRefresh();

            // Restores the row that was first visible when this folder was left.
            listView.setSelection(fp.position);
            return true;
        }
        return false;
    }

    /**
     * Returns true only for a directory whose sorted listing is non-null. A directory with a null
     * listing shows a toast, and a path that is not a directory returns false silently.
     */
    private boolean showFolder(File folder) {
        if (folder.isDirectory()) {
            List<File> files = LocalMusicScanner.listSortedFiles(folder);
            if (files != null) {
                adapter.setItems(files);
                adapter.notifyDataSetChanged();
                pathText.setText(folder.getPath());
                // The back icon is hidden only when the path string equals rootPath exactly.
                if (folder.getPath().equals(rootPath)) {
                    backIcon.setVisibility(View.GONE);
                } else {
                    backIcon.setVisibility(View.VISIBLE);
                }
                return true;
            } else {
                showToast(R.string.chat_room_music_empty_folder);
            }
        }
        return false;
    }

    public MusicExplorerUI getExplorerActivity() {
        // Throws ClassCastException if the fragment is attached to any other activity.
        return (MusicExplorerUI) getActivity();
    }
}
