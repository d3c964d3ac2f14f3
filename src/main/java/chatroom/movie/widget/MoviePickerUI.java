/*
 * Lets the user pick video files from the device and returns their paths and durations to the
 * caller. onCreate stops at once without external storage; otherwise it sets up views, then data,
 * then listeners. initData starts a MediaLoader that fills folderList and allFolder, and its
 * callback sends message 40200029, whose handler refills the grid and the folder popup. Checkbox
 * taps go through toggleSelection, which checks decodability, length and count limits. Item taps
 * open PhotoViewNewUI with the selection shared through GalleryManager. Its result, the back key,
 * exit and complete all end in setResultData, which builds the returned path and duration lists.
 */
package chatroom.movie.widget;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.config.configfield.ServerConfig;
import app.log.Logger;
import app.ui.HeaderHelper;
import common.toast.ToastUtil;

import app.AppState;
import app.FileUtil;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.gallery.MediaLoader;
import common.gallery.PhotoViewNewUI;
import common.gallery.data.GalleryManager;
import common.gallery.model.FileItem;
import common.gallery.model.FolderItem;
import common.gallery.model.LoadResult;
import common.gallery.view.FolderPopupWindow;
import common.gallery.view.GalleryGridAdapter;
import common.ui.BaseUI;

import java.util.ArrayList;
import java.util.List;

import editor.clip.VideoClipper;

import app.help.TimeFormatUtil;

public class MoviePickerUI extends BaseUI implements View.OnClickListener, AdapterView.OnItemClickListener {

    private RelativeLayout headerLayout;
    private TextView exitButton;
    private TextView completeButton;
    private TextView titleText;
    private TextView statusText;
    private RelativeLayout previewLayout;
    private TextView previewText;

    private ImageView statusArrow;

    private GridView folderGrid;

    private int maxSelectCount;
    /**
     * Limits are in seconds; maxDuration is replaced from server config on every initAdapter call.
     */
    private int maxDuration = 300;
    private int minDuration = 3;
    private int folderIndex;
    private List<FileItem> selectedItems;
    private List<FileItem> currentItems;
    private List<String> pathList;
    private List<FolderItem> folderList;
    private FolderItem allFolder;

    private boolean showSelectionCount;
    private boolean supportGif;
    private boolean supportVideo;

    private FolderPopupWindow folderPopup;

    private GalleryGridAdapter adapter;

    /**
     * Registered in initData; only 40200029 is handled below.
     */
    private int[] messageIds = {40200005, 40200029};

    /**
     * Static, so the 500 ms window is shared by every instance of this screen.
     */
    private static long lastClickTime;

    /**
     * Only accepted clicks move the timestamp, e.g. clicks at 1000, 1300 and 1600 ms: 1300 is
     * rejected, 1600 is accepted because it is 600 ms after 1000.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    private boolean showCrop = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gallery_folder_new);
        // Returns before any view, data or listener setup runs.
        if (!FileUtil.isSdcardAvailable()) {
            ToastUtil.show(R.string.no_sdcard);
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        initViews();
        initData();
        bindListeners();
    }

    private void initViews() {
        FrameLayout headerFrame = findViewById(R.id.v5_common_header);
        HeaderHelper.init(headerFrame);

        headerLayout = findViewById(R.id.photo_picker_header);
        exitButton = findViewById(R.id.photo_picker_exit_btn);
        completeButton = findViewById(R.id.photo_picker_complete);
        titleText = findViewById(R.id.photo_picker_name);
        statusText = findViewById(R.id.photo_picker_status_name);
        statusArrow = findViewById(R.id.photo_picker_status_view);
        previewText = findViewById(R.id.gallery_preview);
        previewLayout = findViewById(R.id.gallery_preview_layout);
        folderGrid = findViewById(R.id.gallery_folder_container);
        previewText.setOnClickListener(this);

        titleText.setText(R.string.pick_movie_title);
        statusText.setVisibility(View.GONE);
        statusArrow.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.topMargin = 0;
        titleText.setLayoutParams(layoutParams);
    }

    private void initData() {
        // getExtras() is dereferenced directly, so the starting intent must carry extras; the
        // limit defaults to 9.
        maxSelectCount = getIntent().getExtras().getInt(
                "PhotoPickerUI_Max_Selection_Count", 9);
        // Paths chosen earlier; returned unchanged on back or exit, and they enable the complete
        // button when nothing new is selected.
        pathList = getIntent().getExtras().getStringArrayList("MoviePickerUI_Path_List");
        if (pathList == null) {
            pathList = new ArrayList<>(1);
        }
        showSelectionCount = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Count");
        showCrop = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Crop", false);
        supportGif = getIntent().getExtras().getBoolean("support_gif", false);
        supportVideo = getIntent().getExtras().getBoolean("support_video", false);

        currentItems = new ArrayList<>();
        selectedItems = new ArrayList<>();
        folderList = new ArrayList<>();
        // Aggregate folder given to the loader; it becomes the first popup entry once loading
        // succeeds.
        allFolder = new FolderItem("ALL", "视频");

        initAdapter();

        initFolderPopup();

        registerMessages(messageIds);

        MediaLoader folderLoader = new MediaLoader(AppState.getContext(), getSupportLoaderManager(),
                3, false, 0, 0, folderList, allFolder);
        // The dialog stays up until onLoadFinished dismisses it, whether the load succeeded or
        // not.
        showWaitingDialog(null);
        folderLoader.load(0, result -> onLoadFinished(result));
    }

    private void bindListeners() {
        folderGrid.setOnItemClickListener(this);
        exitButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        titleText.setOnClickListener(this);
    }

    private void initAdapter() {
        // A missing or non-positive config value falls back to 300 seconds.
        maxDuration = ServerConfig.getInteger(ServerConfig.MOVIE_PICKER_MAX_DURATION, 300);
        if (maxDuration <= 0) {
            maxDuration = 300;
        }
        // The adapter gets a copy of currentItems but the same selectedItems list, so checks made
        // in the grid and in this class share one selection.
        adapter = new GalleryGridAdapter(MoviePickerUI.this,
                new ArrayList<>(currentItems),
                selectedItems,
                maxSelectCount,
                showSelectionCount,
                showCrop,
                supportGif,
                false,
                true);

        adapter.setOnCheckListener((checkBox, fileItem) -> toggleSelection(checkBox, fileItem));

        folderGrid.setAdapter(adapter);
    }


    private void initFolderPopup() {
        // folderList is still empty here because loading starts afterwards; the popup's list is
        // refilled when 40200029 arrives.
        folderPopup = new FolderPopupWindow(this, new ArrayList<>(folderList));
        folderPopup.setOnDismissListener(() -> resetArrow());

        folderPopup.setOnFolderSelectListener((folderItem, position) -> onFolderSelected(folderItem, position));
    }

    /**
     * Rebuilds the adapter from the chosen folder's files; position is later sent to the preview
     * as FolderIndex.
     */
    private void onFolderSelected(FolderItem folderItem, int position) {
        folderIndex = position;
        currentItems = folderItem.getFileItems();
        titleText.setText(folderItem.getName());
        initAdapter();
        folderPopup.dismiss();
    }

    private void onLoadFinished(LoadResult result) {
        dismissWaitingDialog();

        if (result.isSuccess()) {
            // Inserted at index 0 so the aggregate folder is listed first.
            folderList.add(0, allFolder);
            currentItems = allFolder.getFileItems();
            GalleryManager.getInstance().setFolders(folderList);
            // The grid and popup are refreshed in handleMessage when this message arrives, not
            // here.
            MessageProxy.sendEmptyMessage(40200029);
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40200029:
                // Always refills with every loaded file from the aggregate folder, editing the
                // adapter's own list in place before notifying.
                adapter.getItems().clear();
                adapter.getItems().addAll(allFolder.getFileItems());
                adapter.notifyDataSetChanged();
                folderPopup.getFolderAdapter().getItems().clear();

                folderPopup.getFolderAdapter().getItems().addAll(folderList);
                folderPopup.getFolderAdapter().notifyDataSetChanged();
                updateUI();
                break;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Null when onCreate exited early for missing storage.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateUI();
    }

    private void resetArrow() {
        statusArrow.setRotation(0);
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back returns the earlier path list (or cancels if it is empty) and consumes the key by
        // finishing here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResultData(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_picker_status_name:
            case R.id.photo_picker_name:
                // The popup is not opened when nothing was loaded.
                if (allFolder.getFileCount() == 0) {
                    return;
                }
                if (!folderPopup.isShowing()) {
                    folderPopup.showAsDropDown(headerLayout, 0, 0);
                    // The arrow turns to 180 degrees while the popup is shown; the dismiss
                    // listener turns it back to 0.
                    statusArrow.setRotation(180);
                } else {
                    folderPopup.dismiss();
                }
                break;
            case R.id.photo_picker_exit_btn:
                setResultData(false);
                finish();
                break;
            case R.id.gallery_preview:
                if (selectedItems != null && selectedItems.size() > 0) {
                    GalleryManager.getInstance().setSelectedItems(selectedItems);
                    Intent intent = new Intent(this, PhotoViewNewUI.class);
                    intent.putExtra("PhotoPickerUI_Max_Selection_Count", maxSelectCount);
                    intent.putExtra("ImageIndex", 0);
                    intent.putExtra("IsShowNumberCount", showSelectionCount);
                    intent.putExtra("FilePath", selectedItems.get(0).getFilePath());
                    intent.putExtra("support_video", supportVideo);
                    intent.putExtra("support_multi_select_video_picture", true);
                    intent.putExtra("top_right_btn_text", "完成");
                    intent.putExtra("IsPreviewMode", true);
                    // Limits are passed in milliseconds; the extra 999 lets, e.g., a 300.5 s clip
                    // pass a 300 s limit, while the minimum of 3 s becomes 3000.
                    intent.putExtra("multi_video_Maximum_support_duration", maxDuration * 1000 + 999);
                    intent.putExtra("multi_video_Minimum_support_duration", minDuration * 1000);
                    intent.putExtra("IsPreviewMode", true);
                    startActivityForResult(intent, 21001);
                }
                break;
            case R.id.photo_picker_complete:
                setResultData(true);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isFastClick()) {
            return;
        }

        // position indexes the adapter's own list, so it matches the grid even after a folder
        // switch.
        FileItem fileItem = (FileItem) adapter.getItems().get(position);

        int max = maxSelectCount;
        // In single-select mode without crop, the tapped item replaces any earlier selection
        // before the preview opens.
        if (maxSelectCount == 1 && !showCrop) {
            selectedItems.clear();
            selectedItems.add(fileItem);
            max = 1;
        }
        GalleryManager.getInstance().setSelectedItems(selectedItems);
        Intent intent = new Intent(this, PhotoViewNewUI.class);
        intent.putExtra("PhotoPickerUI_Max_Selection_Count", max);
        intent.putExtra("FolderIndex", folderIndex);
        intent.putExtra("ImageIndex", position);
        intent.putExtra("FilePath", fileItem.getFilePath());
        intent.putExtra("FileType", fileItem.getFileType());
        intent.putExtra("IsShowNumberCount", showSelectionCount);
        intent.putExtra("multi_video_Maximum_support_duration", maxDuration * 1000 + 999);
        intent.putExtra("multi_video_Minimum_support_duration", minDuration * 1000);
        intent.putExtra("support_video", supportVideo);
        intent.putExtra("support_multi_select_video_picture", true);
        intent.putExtra("top_right_btn_text", "完成");
        startActivityForResult(intent, 21001);
    }

    private void toggleSelection(CheckBox checkBox, FileItem fileItem) {
        Logger.d("Gallery", GalleryManager.contains(fileItem) + "......" + fileItem.getFilePath());
        if (!fileItem.isSelected()) {
            // A file that VideoClipper cannot decode only gets a toast; the return skips the
            // adapter refresh because nothing changed.
            if (VideoClipper.isDecodable(fileItem.getFilePath())) {
                // 未选中状态：判断是否超过最大视频时长
                if (fileItem.getDuration() > maxDuration * 1000 + 999) {
                    showToast(getString(R.string.movie_gallery_select_over_duration_tips, TimeFormatUtil.formatDuration(maxDuration)));
                } else if (fileItem.getDuration() < minDuration * 1000) {
                    // 判断是否小于最小视频时长
                    showToast(getString(R.string.movie_gallery_select_below_duration_tips, TimeFormatUtil.formatDuration(minDuration)));
                } else if (selectedItems.size() < maxSelectCount) {
                    fileItem.setSelected(true);
                    selectedItems.add(fileItem);
                    // The select index is 1-based in selection order, e.g. the third pick gets 3.
                    fileItem.setSelectIndex(selectedItems.size());
                    updateUI();
                } else {
                    showToast(getString(R.string.movie_gallery_select_tips, maxSelectCount));
                }
            } else {
                showToast(getString(R.string.moment_edit_video_not_support));
                return;
            }
        } else {
            fileItem.setSelected(false);
            selectedItems.remove(fileItem);
            // Removing an item leaves a gap, so the later ones are renumbered, e.g. A1, B2, C3
            // with B removed become A1, C2.
            refreshSelectionIndexes();
            updateUI();
        }
        adapter.notifyDataSetChanged();
    }


    /**
     * Walks selectedItems in order and sets each item's select index to its position plus one.
     */
    private void refreshSelectionIndexes() {
        for (int index = 0, count = selectedItems.size(); index < count; index++) {
            FileItem item = selectedItems.get(index);
            item.setSelectIndex(index + 1);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 21001) {
            // Any non-zero result code counts as completion: the current selection is returned and
            // the picker closes; a zero result just refreshes.
            if (0 != resultCode) {
                setResultData(true);
                updateUI();
                adapter.notifyDataSetChanged();
                finish();
            } else {
                updateUI();
                adapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * true returns the current selection with durations in whole seconds (e.g. 12,345 ms gives
     * 12); false returns the earlier path list with an empty duration list. Either way, an empty
     * list yields RESULT_CANCELED.
     */
    private void setResultData(boolean isCallbackFilePaths) {
        ArrayList<String> multis = new ArrayList<>(9);
        ArrayList<Integer> durations = new ArrayList<>(9);
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (isCallbackFilePaths) {
            if (selectedItems.size() > 0) {
                for (FileItem fileItem : selectedItems) {
                    multis.add(fileItem.getFilePath());
                    durations.add((int) (fileItem.getDuration() / 1000));
                }
            }
        } else if (pathList != null) {
            multis.addAll(pathList);
        }
        if (multis.size() == 0) {
            setResult(RESULT_CANCELED, intent);
        } else {
            bundle.putStringArrayList("MoviePickerUI_Path_List", multis);
            bundle.putIntegerArrayList("MoviePickerUI_Duration_List", durations);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * 更新选择图片数量
     */
    private void updateUI() {
        int count = selectedItems.size();
        // A single pick with crop, or without the count shown, hides the complete button and the
        // preview bar.
        if (maxSelectCount == 1 && (showCrop || !showSelectionCount)) {
            completeButton.setVisibility(View.INVISIBLE);
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);
            if (count == 0) {
                // With nothing selected, complete is enabled only if an earlier path list exists,
                // letting the user confirm it again.
                completeButton.setEnabled(pathList.size() != 0);
                completeButton.setText(getString(R.string.gallery_selected));
                previewText.setTextColor(ContextCompat.getColor(this, R.color.title));
            } else {
                completeButton.setEnabled(true);
                completeButton.setText(getString(R.string.gallery_selected) + "(" + count + ")");
                previewText.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));

            }
        }
    }
}
