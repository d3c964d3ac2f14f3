/*
 * Browses one storage root as a folder list. Tapping a folder opens it, while tapping a file or an
 * already marked entry toggles it in LocalMusicScanner's pending set. Each descent pushes the
 * folder being left and its scroll position onto a history stack, and goBack pops it, so back
 * returns to the same spot. The hosting MusicExplorerUI calls goBack, getCurrentDir and
 * toggleCurrentCheck on the visible page. After each folder change this fragment posts 40121035 so
 * the activity relabels its check-all button, and it redraws its list when 40121036 arrives.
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

public class MusicFolderFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {
    private View backButton;
    private View backIcon;
    private TextView backText;
    private ListView listView;

    private MusicFileAdapter adapter;

    private File currentDir;
    /**
     * Folders left by descending, each stored with its first visible row at that moment; the stack
     * is empty while the page shows the root.
     */
    private Stack<HistoryEntry> history;

    private int[] messageIds = new int[]{
            40121036 // 刷新文件列表
    };
    /**
     * First visible row, kept current by the scroll listener and saved into history on each
     * descent.
     */
    private int scrollPosition;
    /**
     * Root this page browses, read from the arguments in onCreate; the back icon is hidden only
     * while this folder is shown.
     */
    private String rootPath;

    private static class HistoryEntry {
        File directory;
        int position;

        public HistoryEntry(File directory, int position) {
            this.directory = directory;
            this.position = position;
        }

    }

    /**
     * history is created here, after initViews has set backButton, so the backButton check in
     * goBack also ensures history exists.
     */
    private void initFolder() {
        history = new Stack<>();
        currentDir = new File(rootPath);
        showDirectory(currentDir);
        // 通知更改全选按钮
        notifyParentRefresh();
    }

    private void initViews(View parentView) {
        backButton = parentView.findViewById(R.id.music_folder_back);
        backIcon = parentView.findViewById(R.id.music_folder_back_icon);
        backText = parentView.findViewById(R.id.music_folder_back_text);
        listView = parentView.findViewById(R.id.music_folder_listview);

        backButton.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                scrollPosition = firstVisibleItem;
            }
        });

        // The adapter needs the hosting MusicExplorerUI, so this fragment only works inside that
        // activity.
        adapter = new MusicFileAdapter(getExplorer());
        listView.setAdapter(adapter);
    }

    public static MusicFolderFragment newInstance(String root) {
        MusicFolderFragment fragment = new MusicFolderFragment();
        Bundle args = new Bundle();
        args.putString("extra_root_path", root);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns true only when directory is a folder with a non-null listing; in that case the list,
     * the path label and the back icon are updated. A null listing shows the empty-folder toast, a
     * non-folder returns false silently, and in both cases the view keeps its old contents.
     */
    private boolean showDirectory(File directory) {
        if (directory.isDirectory()) {
            List<File> files = LocalMusicScanner.listSortedFiles(directory);

            if (files != null) {
                adapter.setItems(files);
                adapter.notifyDataSetChanged();
                backText.setText(directory.getPath());
                if (directory.getPath().equals(rootPath)) {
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

    private void notifyParentRefresh() {
        MessageProxy.sendEmptyMessage(40121035);
    }

    public MusicExplorerUI getExplorer() {
        return (MusicExplorerUI) getActivity();
    }

    public File getCurrentDir() {
        return currentDir;
    }

    /**
     * Example: at /a scrolled to row 12, opening /a/b pushes (/a, 12); goBack then shows /a with
     * row 12 selected and returns true. It returns false when there is nothing to pop, which lets
     * the activity handle back.
     */
    public boolean goBack() {
        if (backButton != null && !history.isEmpty()) {
            HistoryEntry entry = history.pop();
            showDirectory(entry.directory);
            currentDir = entry.directory;
            notifyParentRefresh();

            listView.setSelection(entry.position);
            return true;
        }
        return false;
    }

    @Override
    protected boolean handleMessage(final Message msg) {
        switch (msg.what) {
            case 40121036:
                adapter.notifyDataSetChanged();
                break;
        }
        return false;
    }

    /**
     * Marks or unmarks the whole current folder for scanning; this is triggered by the activity's
     * check-all button.
     */
    public void toggleCurrentCheck() {
        if (currentDir != null) {
            if (LocalMusicScanner.isPending(currentDir)) {
                LocalMusicScanner.removePending(currentDir);
            } else {
                LocalMusicScanner.addFolder(currentDir);
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_folder_back:
                goBack();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set by newInstance; it must be read here, before onCreateView calls initFolder.
        rootPath = getArguments().getString("extra_root_path");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_music_explorer_fragment, null);
        // initViews must run first, because initFolder fills the adapter that initViews creates.
        initViews(view);
        initFolder();
        registerMessages(messageIds);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        File file = adapter.getItem(position);

        if (getExplorer().getAddedPaths().contains(file.getPath())) {
            return;
        }

        // A marked entry, whether folder or file, is unmarked instead of opened.
        if (LocalMusicScanner.isPending(file)) {
            LocalMusicScanner.removePending(file);
            adapter.notifyDataSetChanged();
        } else if (file.isDirectory()) {
            // History is pushed only after the folder opens, so a failed open leaves the position
            // and history unchanged; the new folder starts scrolled to the top.
            if (showDirectory(file)) {
                // 记录历史目录，用于返回
                if (currentDir != null) {
                    history.push(new HistoryEntry(currentDir, scrollPosition));
                }
                currentDir = file;
                notifyParentRefresh();

                scrollPosition = 0;
                listView.setSelection(0);
            }

        } else if (file.isFile()) {
            // A single file is added to the pending set the same way a folder is.
            LocalMusicScanner.addFolder(file);
            adapter.notifyDataSetChanged();
        }
    }
}
