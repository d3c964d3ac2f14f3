/*
 * Lets the user pick folders or single files from each storage root and returns the songs found in
 * them to the caller. One MusicFolderFragment per root path sits in a ViewPager, with header tabs
 * when there are several roots. Pending choices live in LocalMusicScanner, which this activity,
 * the fragments and the file adapter all reach through static calls. Message ids tie the parts
 * together: fragments post 40121035 so this activity relabels its check-all button, and this
 * activity posts 40121036 so the fragments redraw their lists. The add button scans the pending
 * folders off the UI thread and hands the songs back with result code 303.
 */
package common.music;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.music.local.LocalMusicScanner;
import common.music.local.MusicFiles;
import common.music.model.SongInfo;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import database.FunctionDb;
import database.cache.HiddenMusicTable;
import database.cache.MusicCollectMappingTable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MusicExplorerUI extends BaseActivity2 implements View.OnClickListener {
    /**
     * One entry per storage root, set in onPreInitView. The fragment list, the tabs and the root
     * check in updateCheckAllButton all use the same index, so it must be set before onInitView
     * and onInitData run.
     */
    private String[] rootPaths;
    private ViewPager viewPager;
    private Button addButton;

    /**
     * Paths of songs already in the target list, either a collection or the hidden list; rows with
     * these paths are greyed out and ignore taps. Filled on a worker thread by loadAddedPaths and
     * read by the fragments and MusicFileAdapter through getAddedPaths.
     */
    private Set<String> addedPaths = new HashSet<>();
    private List<Fragment> fragments;

    /**
     * Ids handled in handleMessage, registered in onCreate.
     */
    private int[] messageIds = new int[]{
            40121032, // 刷新增加按钮
            40121035, // 刷新全选按钮
    };

    /**
     * Caller mode from the for_what extra: 102 picks for a collection, 101 for the general list,
     * and 0 when the extra is missing, in which case loadAddedPaths loads nothing.
     */
    private int forWhat;
    /**
     * Collection whose songs count as already added when forWhat is 102.
     */
    private int collectId;

    /**
     * The request code equals the mode (102), so the caller can tell this result apart from one
     * started by start() (101).
     */
    public static void startForCollect(Activity context, int collectId) {
        Intent intent = new Intent(context, MusicExplorerUI.class);
        intent.putExtra("for_what", 102);
        intent.putExtra("collect_id", collectId);
        context.startActivityForResult(intent, 102);
    }

    public static void start(Activity context) {
        Intent intent = new Intent(context, MusicExplorerUI.class);
        intent.putExtra("for_what", 101);
        context.startActivityForResult(intent, 101);
    }

    /**
     * Same as start, but the result is delivered to the fragment's onActivityResult rather than
     * the activity's.
     */
    public static void startFromFragment(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), MusicExplorerUI.class);
        intent.putExtra("for_what", 101);
        fragment.startActivityForResult(intent, 101);
    }

    private void updateAddButton() {
        // 增加按钮（根据pendingFolders是否为空）
        addButton.setEnabled(LocalMusicScanner.hasPendingFolders());
    }

    @SuppressWarnings("unchecked")
    private void loadAddedPaths() {
        // The database reads run on the common worker thread; when they finish, 40121036 makes the
        // fragments redraw so rows now in addedPaths turn grey.
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                boolean isPrepared = false;
                List<SongInfo> infos = null;

                // The mode decides which table supplies the already-added songs.
                if (forWhat == 102) {
                    infos = DatabaseManager.getDataTable(FunctionDb.class, MusicCollectMappingTable.class)
                            .getMusics(collectId);
                    isPrepared = true;
                } else if (forWhat == 101) {
                    infos = DatabaseManager.getDataTable(FunctionDb.class, HiddenMusicTable.class).getMusicList();
                    isPrepared = true;
                }

                if (isPrepared && infos != null && infos.size() > 0) {
                    for (SongInfo info : infos) {
                        addedPaths.add(info.getPath());
                    }
                }

                // 刷新文件列表
                MessageProxy.sendMessage(40121036);
            }
        });
    }

    /**
     * Works on the fragment of the visible page. Until that fragment has built its view, its
     * current dir is null, so the button stays visible with the plain check-all text; the
     * fragment's initFolder then posts 40121035 to run this again.
     */
    private void updateCheckAllButton() {
        // 全选按钮（根据当前页面的文件夹）
        MusicFolderFragment currentFragment = (MusicFolderFragment) fragments.get(viewPager.getCurrentItem());
        if (currentFragment != null) {
            File currentFolder = currentFragment.getCurrentDir();

            // 去掉根文件夹的全选按钮
            if (currentFolder != null && currentFolder.getPath().equals(rootPaths[viewPager.getCurrentItem()])) {
                getHeader().getCheckAllButton().setVisibility(View.GONE);
            } else {
                getHeader().getCheckAllButton().setVisibility(View.VISIBLE);
            }

            // 根据选中项修改文本（已被选中文件夹是取消，没选中文件夹是全选）
            if (currentFolder != null && LocalMusicScanner.isPending(currentFolder)) {
                getHeader().getCheckAllButton().setText(R.string.common_cancel_check_all);
            } else {
                getHeader().getCheckAllButton().setText(R.string.common_check_all);
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40121032:
                updateAddButton();
                break;

            case 40121035:
                updateCheckAllButton();
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_explorer_add:
                // 点击增加按钮
                showWaitingDialogWithoutTimeout(R.string.chat_room_music_scanning);
                // Scanning can take long, so it runs on the common thread behind a dialog with no
                // timeout; results return to the UI thread through getHandler().post before any
                // view is touched.
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        LocalMusicScanner.scanPendingFolders();

                        // putParcelableArrayListExtra needs an ArrayList, hence the cast of the
                        // converted list.
                        final ArrayList<SongInfo> infos = (ArrayList<SongInfo>) MusicFiles.toSongInfos(LocalMusicScanner.getMusicFiles());
                        getHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                dismissWaitingDialog();
                                // When songs are found, the list goes back under extra_music_list
                                // with result code 303 and the screen closes; when none are found,
                                // the user stays here to change the choice.
                                if (infos.size() > 0) {
                                    showToast(getString(R.string.chat_room_music_explore_scan_count,
                                            String.valueOf(infos.size())));

                                    // 加歌回去
                                    Intent data = new Intent();
                                    data.putParcelableArrayListExtra("extra_music_list", infos);
                                    setResult(303, data);
                                    finish();
                                } else {
                                    showToast(R.string.chat_room_music_explore_scan_count_none);
                                }
                                // These refreshes run in both branches, so the header, the add
                                // button and the lists show the scanner's state after the scan.
                                updateCheckAllButton();
                                updateAddButton();
                                MessageProxy.sendEmptyMessage(40121036);
                            }
                        });

                    }
                });
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // forWhat and collectId must be set before loadAddedPaths runs, because it branches on
        // them.
        forWhat = getIntent().getIntExtra("for_what", 0);
        collectId = getIntent().getIntExtra("collect_id", 0);
        setContentView(R.layout.ui_music_explorer);
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The scanner is shared through static calls rather than owned by this activity, so it is
        // cleared when the screen goes away.
        LocalMusicScanner.clear();
    }

    /**
     * The header's right button is the check-all button. It toggles the pending state of the
     * current folder on the visible page, then relabels itself.
     */
    @Override
    public void onHeaderRightButtonClick(View view) {
        // 点击全选按钮
        MusicFolderFragment currentFragment = (MusicFolderFragment) fragments.get(viewPager.getCurrentItem());
        if (currentFragment != null) {
            currentFragment.toggleCurrentCheck();
            updateCheckAllButton();
        }
    }

    @Override
    public void onHeaderTabClick(int pos) {
        viewPager.setCurrentItem(pos);
    }

    @Override
    protected void onInitData() {
        fragments = new ArrayList<>();
        // Fragment i browses rootPaths[i], so page, tab and root indexes line up.
        for (int i = 0; i < rootPaths.length; i++) {
            MusicFolderFragment fragment = MusicFolderFragment.newInstance(rootPaths[i]);
            fragments.add(fragment);
        }
        viewPager.setAdapter(new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments));

        // Buttons are refreshed before the added paths load; the message sent at the end of
        // loadAddedPaths redraws the lists once the paths are known.
        getHeader().selectTab(0);
        updateCheckAllButton();
        updateAddButton();
        loadAddedPaths();
    }

    @Override
    protected void onInitView() {
        // A single root gets a plain title. Several roots get one tab each, labelled with its
        // index from 0; for example, two roots give tabs for 0 and 1.
        if (rootPaths.length == 1) {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
            getHeader().getTitleView().setText(R.string.chat_room_music_manually_add_title);
        } else {
            initHeader(HeaderMode.ICON, HeaderMode.TAB, HeaderMode.TEXT);
            String[] tabs = new String[rootPaths.length];
            for (int i = 0; i < rootPaths.length; i++) {
                tabs[i] = getString(R.string.chat_room_music_sd_path, String.valueOf(i));
            }
            initHeaderTab(tabs);
        }
        getHeader().getCheckAllButton().setText(R.string.common_check_all);
        viewPager = (ViewPager) $(R.id.music_explorer_viewpager);
        // Swiping keeps the header tab in step with the page; tab clicks move the page the other
        // way through onHeaderTabClick.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                getHeader().selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        addButton = (Button) $(R.id.music_explorer_add);
        addButton.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        MusicFolderFragment currentFragment = (MusicFolderFragment) fragments.get(viewPager.getCurrentItem());

        // Back first walks up the visible fragment's folder history. Only when goBack has nothing
        // to pop does the default handling run, which closes the screen.
        if (event.getAction() == KeyEvent.ACTION_DOWN &&
                keyCode == KeyEvent.KEYCODE_BACK &&
                currentFragment != null &&
                currentFragment.goBack()) {
            return true;
        } else {

            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onPreInitView() {
        rootPaths = FileUtil.getStoragePaths(this);
        // When no roots are reported, the default storage path becomes the only root.
        if (rootPaths == null || rootPaths.length == 0) {
            String defPath = FileUtil.getDefaultStoragePath();
            // 没有可用的根路径
            if (TextUtils.isEmpty(defPath)) {
                finish();
            }
            rootPaths = new String[]{defPath};
        }
    }

    /**
     * Returns the live set, not a copy; the fragment and MusicFileAdapter check it on every tap
     * and every row draw.
     */
    public Set<String> getAddedPaths() {
        return addedPaths;
    }
}
