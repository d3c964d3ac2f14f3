/*
 * Lets the user pick photos or videos from the device's media and returns the picked paths, a
 * cropped image Uri or a single video path to the caller through setResult. Nothing loads until
 * storage permission is granted. Loading then runs as an ASActionUtils sequence of MediaLoader
 * actions that fill the shared folders, items and allFolder. Completions post messages that
 * handleMessage turns into grid and folder-popup refreshes. Selections live in selectedItems and
 * go to PhotoViewNewUI through the GalleryManager singleton, whose result arrives in
 * onActivityResult. initAdapter sets an adapter on folderGrid, so findViews must have bound the
 * views before readIntentExtras runs.
 */
package common.gallery;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.widget.crop.Crop;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.FileUtil;

import common.config.AppSettings;
import common.gallery.data.GalleryManager;
import common.gallery.model.GalleryFolder;
import common.gallery.model.GalleryItem;
import common.gallery.model.SelectedFolder;
import common.gallery.pager.GalleryItemAdapter;
import common.gallery.pager.GalleryPopupWindow;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.CameraUI;
import common.util.StoragePaths;
import common.widget.emoji.custom.CustomEmojiCropUI;
import common.widget.emoji.custom.CustomEmojiUploadHelper;

import editor.clip.VideoClipper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerUI extends BaseActivity2 implements View.OnClickListener{
    /**
     * Both storage permissions are requested together before any media loads; a denial ends in a
     * dialog and then finish().
     */
    private static final String[] storagePermissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * These ids are registered so that handleMessage receives them; it has cases for 40200029
     * (refresh after a load) and 40200058 (rebuild the adapter after a folder switch).
     */
    private int[] messageIds = new int[]{40200005, 40200029, 40200058};
    /**
     * When true, grid position 0 is the camera cell; onItemClick adds one to the position when it
     * is false, so position - 1 is always the media index.
     */
    private boolean showTakePhoto = true;

    private RelativeLayout headerLayout;
    private TextView exitButton, completeButton, nameText, statusNameText, previewText;
    private RelativeLayout previewLayout;
    private ImageView statusArrow;
    private GridView folderGrid;

    /**
     * Filled by the load actions and handed to MediaLoader; after the folder action runs, index 0
     * holds allFolder and a video folder from the third action may sit at index 1.
     */
    private List<GalleryFolder> folders;
    /**
     * selectedItems keeps selection order, and each item's sortOrder is its 1-based place in it;
     * items holds the loaded media of the current folder, while the adapter works on its own copy.
     */
    private List<GalleryItem> selectedItems, items;
    private GalleryItemAdapter adapter;
    private GalleryPopupWindow folderPopup;
    /**
     * A folderIndex of 0 or less means the all-media folder; a pageIndex of -1 stops scroll
     * paging.
     */
    private int folderIndex, pageIndex;
    private GalleryFolder allFolder;
    /**
     * Created in loadData only after permission is granted, so it stays null until then.
     */
    private MediaLoader dataLoader;
    /**
     * Paths the caller already holds; they are put first in every returned list and count against
     * the selection limit.
     */
    private List<String> initialPaths;
    /**
     * Defaults to 9 and drops by the number of initial paths when above 1, so 9 with 3 initial
     * paths leaves 6.
     */
    private int maxSelectionCount;
    private boolean showSelectionCount;
    private boolean customEmoji;
    private boolean sharingVideo;
    private boolean supportGif;
    private boolean supportVideo;
    private boolean videoNeedEdit;
    private boolean compressVideo;
    private boolean showSelectionCrop;
    private boolean cropAsSquare;
    /**
     * When false, a single item of type 3 is returned on its own with result code 2 instead of
     * going into the path list.
     */
    private boolean multiSelectVideoPicture;//是否支持多选视频图片
    private String topRightText;

    /**
     * Read only in crop mode; startCrop does nothing when the output Uri or the max size is
     * missing.
     */
    private Uri cropOutputUri;
    private Rect cropMaxSize, cropAspectSize;

    /**
     * Static, so it outlives the activity instance; newCapturePath sets it and the camera result
     * returns it.
     */
    private static String tempPhotoPath;

    /**
     * 相机拍摄后返回
     */
    private void returnWithPath(String pathList) {
        // Builds initial paths, then selected paths, then the new photo; with one initial path and
        // two selections the list holds four entries. It sets RESULT_OK but does not finish, so
        // the caller must call finish().
        ArrayList<String> paths = new ArrayList<>();
        Bundle bn = new Bundle();
        Intent intent = new Intent();
        if (this.initialPaths != null) {
            paths.addAll(this.initialPaths);
        }
        if(selectedItems.size() > 0){
            for(GalleryItem item : selectedItems){
                paths.add(item.getPath());
            }
        }
        paths.add(pathList);
        bn.putStringArrayList("PhotoPickerUI_Path_List", paths);
        intent.putExtras(bn);
        this.setResult(RESULT_OK, intent);
    }

    /**
     * Only sets the result; callers call finish() themselves, except in the single-video branch,
     * which finishes here. With ok false nothing is added, so the result is always
     * RESULT_CANCELED.
     */
    private void finishWithResult(boolean ok) {
        ArrayList<String> paths = new ArrayList<>();
        Bundle bn = new Bundle();
        Intent intent = new Intent();

        if (ok) {
            if (this.initialPaths != null) {
                paths.addAll(this.initialPaths);
            }

            if(selectedItems.size() > 0){
                // A lone type 3 item, with video allowed and mixed picking off, is returned as
                // "extra_output_path" with result code 2 instead of as a list.
                if (supportVideo && !multiSelectVideoPicture && selectedItems.size() == 1 && selectedItems.get(0).getType() == 3
                        && !TextUtils.isEmpty(selectedItems.get(0).getPath())) {
                    intent.putExtra("extra_output_path", selectedItems.get(0).getPath());
                    setResult(2, intent);
                    finish();
                    return;
                }
                for (GalleryItem item : selectedItems) {
                    // Only items still flagged selected are returned, so a flag cleared elsewhere,
                    // such as in the preview screen, drops that item.
                    if (item.isSelected()) {
                        paths.add(item.getPath());
                    }
                }
            }
        }

        // An empty list, whether from a cancel or from no selection, reports RESULT_CANCELED with
        // no extras.
        if (paths.size() == 0) {
            setResult(RESULT_CANCELED, intent);
        } else {
            bn.putStringArrayList("PhotoPickerUI_Path_List", paths);
            intent.putExtras(bn);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Second step of the load sequence: loads page idx of all media, puts allFolder at index 0 and
     * appends that page to items.
     */
    private ASAction<SelectedFolder, SelectedFolder> createLoadFolderAction(final int idx) {
        return new ASAction<SelectedFolder, SelectedFolder>() {
            /**
             * 处理文件夹加载结果
             */
            private void handleFolderResult(ASCallback callback,SelectedFolder folder){
                // A set isAllowMultiple flag makes pageIndex -1, after which onScroll stops asking
                // for pages.
                if (folder.isAllowMultiple()) {
                    pageIndex = -1;
                }
                loading = false;
                // isAllowCrop decides success: set, the step completes on the UI thread; clear, it
                // reports onError with null.
                if (folder.isAllowCrop()) {
                    // The first folder from the folder list is swapped for allFolder, which takes
                    // over its count so the popup shows the right total.
                    GalleryFolder removedFolder = folders.remove(0);

                    if (removedFolder != null) {
                        allFolder.setCount(removedFolder.getCount());
                    }

                    folders.add(0, allFolder);
                    items.addAll(folder.getFolder().getItems());

                    Dispatcher.runOnUiThread(() -> callback.onComplete(folder));
                } else {
                    callback.onError(null);
                }
            }
            @Override
            public void run(ASCallback<SelectedFolder> callback, SelectedFolder input) {
                dataLoader.loadMediaPage(idx, (folder) -> handleFolderResult(callback,folder));
            }
        };
    }

    /**
     * First step of the load sequence; the Integer input is ignored and the loader is asked for
     * the folder list, completing on the UI thread when isAllowCrop is set.
     */
    private ASAction<Integer, SelectedFolder> createLoadFolderListAction() {
        return new ASAction<Integer, SelectedFolder>() {
            @Override
            public void run(ASCallback<SelectedFolder> callback, Integer input) {
                dataLoader.loadMediaFolders(folder -> {
                    if (folder.isAllowCrop()) {
                        Dispatcher.runOnUiThread(() -> callback.onComplete(folder));
                    } else {
                        callback.onError(null);
                    }
                });
            }
        };
    }
    /**
     * Third step, run only when the folder list is loaded first: loads page idx of videos and adds
     * the result as a folder right after allFolder.
     */
    private ASAction<SelectedFolder, SelectedFolder> createLoadMoreAction(final int idx) {
        return new ASAction<SelectedFolder, SelectedFolder>() {
            /**
             * 处理更多结果
             */
            private void handleMoreResult(ASCallback callback,SelectedFolder folder){
                if (folder.isAllowCrop()) {
                    GalleryFolder moreFolder = folder.getFolder();
                    // An empty or missing video folder is not added, but the step still completes.
                    if(moreFolder != null && moreFolder.getItems() != null && moreFolder.getItems().size() > 0){
                        // Index 1 keeps allFolder first; if the list is empty, the folder is added
                        // at index 0.
                        if(folders.size() > 0){
                            folders.add(1, moreFolder);
                        }
                        else{
                            folders.add(moreFolder);
                        }
                    }
                    Dispatcher.runOnUiThread(() -> callback.onComplete(folder));
                } else {
                    // Unlike the other steps, the error carries the folder result instead of null.
                    callback.onError(folder);
                }
            }
            @Override
            public void run(ASCallback<SelectedFolder> callback, SelectedFolder input) {
                dataLoader.loadVideoPage(idx, (folder) -> handleMoreResult(callback,folder));
            }
        };
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static path is restored only when it is null, so a value still held in memory wins
        // over the saved one.
        if (savedInstanceState != null && tempPhotoPath == null) {
            tempPhotoPath = savedInstanceState.getString("PhotoPickerUI_temp_photo_path");
        }
        // Night mode is set before setContentView so the layout inflates in the chosen mode.
        AppCompatDelegate.setDefaultNightMode(AppSettings.getDarkMode());
        setContentView(R.layout.ui_gallery_folder_new);
        // With no SD card the screen cancels and finishes at once.
        if(!FileUtil.isSdcardAvailable()){
            ToastUtil.showRes(R.string.no_sdcard);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saving the static path lets a capture started before the process was killed still be
        // returned afterwards.
        outState.putString("PhotoPickerUI_temp_photo_path", tempPhotoPath);
    }

    /**
     * Public and static so other code can get a capture path; the file name is the current time in
     * milliseconds, under the camera directory.
     */
    public static String newCapturePath() {
        tempPhotoPath = StoragePaths.cameraDir() + "/" + System.currentTimeMillis() + ".jpg";
        return tempPhotoPath;
    }

    private void initAdapter() {
        // The adapter gets a copy of items, so later clear and addAll calls on items do not change
        // what is shown until the adapter is rebuilt; selectedItems is shared, not copied.
        adapter = new GalleryItemAdapter(this, new ArrayList<>(items), selectedItems, maxSelectionCount, showSelectionCount, showSelectionCrop,supportGif, showTakePhoto,multiSelectVideoPicture);
        adapter.setOnItemSelectListener(new GalleryItemAdapter.OnItemSelectListener() {
            @Override
            public void onItemSelected(CheckBox checkBox, GalleryItem item) {
                LogUtil.v2("Gallery", GalleryManager.getDirectory(item) + "......" + item.getPath());
                // Selecting checks the limit first, then the GIF limits: more than 450 * 450 =
                // 202500 pixels, or a file over 5 * 1024 * 1024 = 5242880 bytes, is refused with a
                // toast.
                if (!item.isSelected()) {
                    if (selectedItems.size() < maxSelectionCount) {
                        if (ImageUtil.isGif(item.getPath())) {
                            long size = ImageUtil.getImageFilePixel(item.getPath());
                            if (size > 450 * 450) {
                                ToastUtil.show(getString(R.string.common_gif_oversize));
                                return;
                            } else {
                                long fileSize = FileUtil.getFileSize(item.getPath());
                                if (fileSize > 5 * 1024 * 1024) {
                                    ToastUtil.show(getString(R.string.common_gif_file_oversize));
                                    return;
                                }
                            }
                        }

                        item.setSelected(true);
                        selectedItems.add(item);
                        // sortOrder is the new size, so the first pick gets 1 and the third gets
                        // 3.
                        item.setSortOrder(selectedItems.size());
                        updateUI();
                    }else{
                        String tips = getString(R.string.gallery_select_tips, maxSelectionCount);
                        showToast(tips);
                    }


                } else {
                    item.setSelected(false);
                    // refreshIndexes closes the gap: removing the second of three leaves the
                    // others numbered 1 and 2.
                    selectedItems.remove(item);
                    refreshIndexes();
                    updateUI();
                }

                // Notifies for every outcome, including refusals, so checkboxes and numbers always
                // redraw.
                adapter.notifyDataSetChanged();
            }
        });
        folderGrid.setAdapter(adapter);
        folderGrid.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                LogUtil.info("PhotoPicker", "firstVisibleItem = " + firstVisibleItem
                        + ", visibleItemCount = " + visibleItemCount + ", totalItemCount = " + totalItemCount);
                // A pageIndex of -1 means the last page has been reached.
                if (pageIndex < 0) return;

                // Paging starts only after more than 20 items and within 10 of the end: total 60,
                // first 45, visible 8 gives 53 + 10 = 63 > 60, so the next page loads. The loading
                // flag keeps repeated scroll events from stacking requests.
                if (totalItemCount > 20 && totalItemCount < firstVisibleItem + visibleItemCount + 10) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Guards loadNextPage against overlapping requests; loadData sets it, and the load callbacks
     * clear it.
     */
    boolean loading;

    @Override
    protected void onInitData() {
        readIntentExtras();
    }

    private void readIntentExtras() {
        // Every read goes through getIntent().getExtras(), so the launching intent must carry
        // extras.
        maxSelectionCount = getIntent().getExtras().getInt("PhotoPickerUI_Max_Selection_Count", 9);
        initialPaths = getIntent().getExtras().getStringArrayList("PhotoPickerUI_Path_List");
        showSelectionCount = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Count");
        showSelectionCrop = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Crop", false);
        customEmoji = getIntent().getExtras().getBoolean("custom_emoji", false);
        sharingVideo = getIntent().getExtras().getBoolean("is_sharing_video", false);
        supportGif = getIntent().getExtras().getBoolean("support_gif", false);
        showTakePhoto = getIntent().getExtras().getBoolean("is_show_take_photo",true);
        supportVideo = getIntent().getExtras().getBoolean("support_video", false);
        videoNeedEdit = getIntent().getExtras().getBoolean("video_need_edit", false);
        compressVideo = getIntent().getExtras().getBoolean("is_compress_video", false);
        multiSelectVideoPicture = getIntent().getExtras().getBoolean("support_multi_select_video_picture", false);
        topRightText = getIntent().getExtras().getString("top_right_btn_text",getString(R.string.gallery_selected));
        // Crop settings are read only in crop mode; the aspect size is read only when the crop is
        // not square.
        if (showSelectionCrop) {
            cropOutputUri = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_output_path");
            cropMaxSize = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_with_max_size");
            cropAsSquare = getIntent().getExtras().getBoolean("PhotoPickerUI_crop_as_square");
            if (!cropAsSquare) {
                cropAspectSize = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_with_aspect_size");
            }
        }
        if (initialPaths != null) {
            // Only multi-pick limits shrink, so a single pick stays at 1 even with initial paths.
            if (maxSelectionCount > 1) {
                maxSelectionCount = maxSelectionCount - initialPaths.size();
            }
            // Any initial path turns video support off for this session.
            if (!initialPaths.isEmpty() && supportVideo) {
                supportVideo = false;
            }
        }
        // The lists are created before initAdapter and initFolderPopup, which take them or copies
        // of them.
        items = new ArrayList<>();
        selectedItems = new ArrayList<>();
        folders = new ArrayList<>();
        allFolder=new GalleryFolder("ALL", "相机胶卷");
        initAdapter();
        initFolderPopup();
        // Messages are registered before permissions are requested, because granting starts loads
        // that post these messages.
        registerMessages(messageIds);
        requestPermissions();
    }



    @Override
    protected void onInitView() {
        findViews();
        bindListeners();
    }

    private void bindListeners() {
        folderGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Without the camera cell, tapping the first grid cell turns position 0 into 1,
                // which maps to media index 0.
                if (!showTakePhoto) {
                    position++;
                }
                if (position == 0) {
                    // In crop mode the camera writes to the avatar upload path, and the 32765
                    // result later crops that same path.
                    if(showSelectionCrop){
                        if(sharingVideo){
                            ToastUtil.show(getContext().getString(R.string.common_camera_not_available));
                            return;
                        }
                        CameraUI.start(PhotoPickerUI.this, StoragePaths.uploadAvatarDir(), 32765);
                    }else {
                        // Outside crop mode the camera opens only while there is room for one more
                        // selection, with a fresh capture path each time.
                        if (selectedItems.size() < maxSelectionCount) {

                            if(sharingVideo){
                                ToastUtil.show(getContext().getString(R.string.common_camera_not_available));
                                return;
                            }
                            CameraUI.start(PhotoPickerUI.this, newCapturePath(), 32765);
                        }else {
                                String tips = getString(R.string.gallery_select_tips, maxSelectionCount);
                                showToast(tips);

                        }
                    }
                }else {
                    // Media taps within 500 ms of the last accepted tap are ignored.
                    if (isFastClick()) return;
                    List<GalleryItem> mlist = adapter.getItems();
                    GalleryItem item = mlist.get(position - 1);

                    // Custom emoji mode skips selection and goes straight to the emoji crop
                    // screen.
                    if (customEmoji) {
                        startEmojiCrop(items.get(position - 1).getPath());
                        return;
                    }else {
                        int maxCount = 1;
                        // A single pick with crop crops at once; a GIF is first turned into a JPEG
                        // thumbnail on a background thread.
                        if (maxSelectionCount == 1 && showSelectionCrop) {
                            if (!ImageUtil.isGif(items.get(position - 1).getPath())) {
                                startCrop(items.get(position - 1).getPath());
                            } else {
                                makeThumbnailAsync(items.get(position - 1).getPath());
                            }
                            return;
                        }

                        // Type 3 items are treated as videos here: a tap is ignored while anything
                        // is selected, then the duration and decodability are checked.
                        if (item.getType() == 3 && !multiSelectVideoPicture) {
                            if(selectedItems.size() > 0){
                                return;
                            }
                            String videoPath = item.getPath();
                            // The limit is 300 * 1000 + 999 = 300999 ms, so 5:00.999 passes and
                            // 5:01 is refused.
                            if (item.getDuration() > 300 * 1000 + 999) {
                                showToast(R.string.moment_edit_video_not_support_exceed_five_minute);
                                return;
                            }

                            if (!VideoClipper.isDecodable(videoPath)) {
                                showToast(R.string.moment_edit_video_not_support);
                                return;
                            }

                            selectedItems.add(item);

                        } else {
                            // A single pick without crop replaces the current selection;
                            // multi-pick passes the full limit to the preview, and videos keep a
                            // limit of 1.
                            if (maxSelectionCount == 1 && !showSelectionCrop) {
                                selectedItems.clear();
                                selectedItems.add(item);
                            } else {
                                maxCount = maxSelectionCount;
                            }

                        }

                        // The selection goes to PhotoViewNewUI through the GalleryManager
                        // singleton, not the intent; the answer returns under request code 21001.
                        GalleryManager.getInstance().setItems(selectedItems);
                        Intent intent = new Intent(PhotoPickerUI.this, PhotoViewNewUI.class);

                        intent.putExtra("PhotoPickerUI_Max_Selection_Count", maxCount);
                        intent.putExtra("FolderIndex", folderIndex);
                        intent.putExtra("ImageIndex", position - 1);

                        intent.putExtra("FilePath", item.getPath());
                        intent.putExtra("FileType", item.getType());
                        intent.putExtra("IsShowNumberCount", showSelectionCount);
                        intent.putExtra("support_video", supportVideo);
                        intent.putExtra("video_need_edit", videoNeedEdit);
                        intent.putExtra("is_compress_video", compressVideo);
                        intent.putExtra("support_multi_select_video_picture", multiSelectVideoPicture);
                        intent.putExtra("top_right_btn_text", topRightText);
                        startActivityForResult(intent, 21001);
                    }
                }
            }
        });

        exitButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        nameText.setOnClickListener(this);
        statusNameText.setOnClickListener(this);
    }

    /**
     * Appends a scroll-loaded page to both items and the adapter's own copy, then posts 40200029
     * with arg1 1, which refreshes the grid but not the folder popup.
     */
    private void onPageLoaded(SelectedFolder folder) {
        if (folder.isAllowMultiple()) {
            pageIndex = -1;
        }
        loading = false;
        if (folder.isAllowCrop()) {
            items.addAll(folder.getFolder().getItems());
            adapter.getItems().addAll(folder.getFolder().getItems());
            MessageProxy.sendMessage(40200029, 1);
        }
    }

    private void loadNextPage() {
        if (loading) return;
        loading = true;

        MediaLoader.ResultCallback pageLoadCallback = (folder) -> onPageLoaded(folder);

        if (folderIndex <= 0) {
            // pageIndex is pre-incremented, so after the first page, 0, the next request is page
            // 1.
            dataLoader.loadMediaPage(++pageIndex, pageLoadCallback);
        } else if (folderIndex < folders.size()) {
            GalleryFolder folder = folders.get(folderIndex);
            dataLoader.loadFolderMedia(folder, ++pageIndex, pageLoadCallback);
        }
    }

    private void initFolderPopup() {
        // The popup gets a copy of folders while it is still empty; handleMessage fills its list
        // once loading finishes.
        folderPopup = new GalleryPopupWindow(this, new ArrayList<>(folders));
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                statusArrow.setRotation(0);
            }
        });
        folderPopup.setOnFolderClickListener(new GalleryPopupWindow.OnFolderClickListener() {
            @Override
            public void onFolderClick(GalleryFolder folder, int position) {
                // Tapping the current folder only closes the popup; another folder resets paging
                // to page 0 and reloads through onPhotosLoaded.
                if (folderIndex == position) {
                    folderPopup.dismiss();
                } else {
                    folderIndex = position;
                    nameText.setText(folder.getName());
                    pageIndex = 0;
                    MediaLoader.ResultCallback pageLoadCallback = (selectfolder) -> onPhotosLoaded(selectfolder);
                    if (folderIndex > 0) {
                        dataLoader.loadFolderMedia(folder, pageIndex, pageLoadCallback);
                    } else {
                        dataLoader.loadMediaPage(pageIndex, pageLoadCallback);
                    }
                    folderPopup.dismiss();
                }
            }
        });
    }

    /**
     * 处理图片加载回调
     */
    private void onPhotosLoaded(SelectedFolder folder){
        // Replaces items with the first page of the new folder and posts 40200058, whose handler
        // rebuilds the adapter from items.
        if (folder.isAllowMultiple()) {
            pageIndex = -1;
        }
        if (folder.isAllowCrop()) {
            items.clear();
            items.addAll(folder.getFolder().getItems());
            MessageProxy.sendEmptyMessage(40200058);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the preview, which shares the same item objects, can change selection
        // flags, so the grid and header are refreshed.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        updateUI();
    }

    private void findViews() {
        headerLayout = findViewById(R.id.photo_picker_header);
        exitButton = findViewById(R.id.photo_picker_exit_btn);
        completeButton = findViewById(R.id.photo_picker_complete);
        nameText = findViewById(R.id.photo_picker_name);
        statusNameText = findViewById(R.id.photo_picker_status_name);
        statusArrow = findViewById(R.id.photo_picker_status_view);
        previewText = findViewById(R.id.gallery_preview);
        previewLayout = findViewById(R.id.gallery_preview_layout);

        nameText.setText(R.string.photo);
        statusNameText.setText(R.string.tap_to_change);
        folderGrid = findViewById(R.id.gallery_folder_container);
        previewText.setOnClickListener(this);
    }

    /**
     * Static, so the debounce timestamp is shared across every instance.
     */
    private static long lastClickTime;

    /**
     * Only accepted clicks move the timestamp: accepted at 1000 ms, a tap at 1300 is rejected and
     * one at 1600 is accepted, since 600 is not below 500.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.photo_picker_exit_btn:
                // Exit always cancels, because finishWithResult(false) never adds paths.
                finishWithResult(false);
                finish();
                break;
            case R.id.photo_picker_complete:
                finishWithResult(true);
                finish();
                break;
            case R.id.photo_picker_name:
            case R.id.photo_picker_status_name:
                // The folder picker does not open until allFolder has items.
                if (allFolder.getItemCount() == 0) return;
                if (!folderPopup.isShowing()) {
                    folderPopup.showAsDropDown(headerLayout, 0 ,0);
                    statusArrow.setRotation(180);
                } else {
                    folderPopup.dismiss();
                }
                break;
            case R.id.gallery_preview:
                // Preview mode starts at the first selected item with the full selection limit;
                // nothing happens with an empty selection.
                if (selectedItems != null && selectedItems.size() > 0) {
                    GalleryManager.getInstance().setItems(selectedItems);
                    Intent intent = new Intent(PhotoPickerUI.this, PhotoViewNewUI.class);
                    intent.putExtra("PhotoPickerUI_Max_Selection_Count", maxSelectionCount);
                    intent.putExtra("ImageIndex", 0);
                    intent.putExtra("IsShowNumberCount", showSelectionCount);
                    intent.putExtra("FilePath", selectedItems.get(0).getPath());
                    intent.putExtra("support_video", supportVideo);
                    intent.putExtra("video_need_edit", videoNeedEdit);
                    intent.putExtra("is_compress_video", compressVideo);
                    intent.putExtra("support_multi_select_video_picture", multiSelectVideoPicture);
                    intent.putExtra("top_right_btn_text", topRightText);
                    intent.putExtra("IsPreviewMode", true);
                    startActivityForResult(intent, 21001);
                    break;

                }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // From the preview, OK returns the selection, code 2 passes the preview's data through
        // unchanged, and any other code undoes a single pick or a single video pick.
        if (requestCode == 21001) {
            if (resultCode == RESULT_OK) {
                finishWithResult(true);
                finish();
            } else if (resultCode == 2) {
                if(data != null){
                    setResult(2, data);
                    finish();
                }
            } else {
                if (maxSelectionCount == 1) {
                    selectedItems.clear();
                } else if (supportVideo && !multiSelectVideoPicture && selectedItems.size() > 0
                        && selectedItems.get(0).getType() == 3) {
                    selectedItems.clear();
                }
                updateUI();
                adapter.notifyDataSetChanged();
            }
        }else if (requestCode == 6709) {
            if (resultCode == RESULT_OK) {
                Uri outputUri = null;
                if (data != null) {
                    outputUri = data.getParcelableExtra("output");
                }
                if (outputUri == null) {
                    outputUri = cropOutputUri;
                }

                if (outputUri != null) {
                    Bundle bn = new Bundle();
                    Intent intent = new Intent();

                    bn.putParcelable("output", outputUri);
                    intent.putExtras(bn);
                    setResult(RESULT_OK, intent);
                } else {
                    setResult(RESULT_OK);
                }

                finish();
            }
        }else if(requestCode == 32765){
            if (resultCode != RESULT_CANCELED) {
                if(showSelectionCrop){
                    startCrop(StoragePaths.uploadAvatarDir());
                }else {
                    returnWithPath(tempPhotoPath);
                    finish();
                }
            }
        }else if(requestCode == 21002){
            if(resultCode == RESULT_OK){
                finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back cancels and finishes like the exit button, and returns false instead of passing the
        // key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithResult(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode,event);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40200029:

                // arg1 0 comes from the finished load sequence: the grid is reset to allFolder's
                // items and the popup to the loaded folders. arg1 1 comes from page loads, which
                // have already appended to the adapter's list.
                if (msg.arg1 == 0) {

                    adapter.getItems().clear();
                    adapter.getItems().addAll(allFolder.getItems());
                    folderPopup.getAdapter().getItems().clear();
                    folderPopup.getAdapter().getItems().addAll(folders);
                    folderPopup.getAdapter().notifyDataSetChanged();

                }
                adapter.notifyDataSetChanged();
                updateUI();
                break;
            case 40200058:
                // Posted after a folder switch; a new adapter is built from the replaced items.
                initAdapter();
                break;
        }
        return false;
    }

    /**
     * Does nothing when the output Uri or max size is missing; a square crop takes precedence over
     * the aspect size.
     */
    private void startCrop(String path) {
        Uri inputUri = Uri.fromFile(new File(path));
        if(cropOutputUri == null || inputUri == null || cropMaxSize == null){
            return;
        }
        Crop crop = new Crop(inputUri);
        crop.output(cropOutputUri);
        crop.withMaxSize(cropMaxSize.width(), cropMaxSize.height());

        if (cropAsSquare) {
            crop.asSquare();
        } else if(cropAspectSize != null){
            crop.withAspect(cropAspectSize.width(), cropAspectSize.height());
        }
        crop.start(this);
    }

    private void makeThumbnailAsync(final String selectedImagePath) {
        // Decoding and writing the thumbnail run on a single background thread, so startCrop is
        // reached from that thread.
        Dispatcher.runOnSingleThread(() -> {
            makeThumbnail(selectedImagePath);
        });
    }

    private void makeThumbnail(String selectedImagePath) {
        // A "_t" file next to the source is reused when it exists, so a GIF is converted only
        // once.
        final String thumbnailPath = selectedImagePath + "_t";
        File thumbnailFile = new File(thumbnailPath);
        if (thumbnailFile.exists()) {
            startCrop(thumbnailPath);
            return;
        }

        BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
        bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // The full image is decoded as ARGB_8888; if decoding fails, nothing happens and no crop
        // starts.
        Bitmap bitmap = BitmapFactory.decodeFile(selectedImagePath, bitmapOptions);
        if (bitmap == null) {
            return;
        }

        try {
            FileOutputStream fileOutputStream = new FileOutputStream(thumbnailFile);
            // Written as JPEG at quality 90; a write failure is only logged and no crop starts.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
            startCrop(thumbnailPath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void startEmojiCrop(final String selectedImagePath) {
        // Only GIFs are checked against the upload limits before the emoji crop screen opens.
        if (ImageUtil.isGifImage(selectedImagePath)) {
            if (!CustomEmojiUploadHelper.isWithinUploadLimits(selectedImagePath)) {
                ToastUtil.showResLong(R.string.emoji_gif_too_large);
                return;
            }
        }
        CustomEmojiCropUI.launch(this, selectedImagePath);
    }

    private void updateUI() {
        final int selectedCount = selectedItems.size();
        // A single pick with crop, or without the count display, hides the complete button and the
        // preview bar.
        if(maxSelectionCount == 1 && (showSelectionCrop || !showSelectionCount)){
            completeButton.setVisibility(View.INVISIBLE);
            previewLayout.setVisibility(View.GONE);
        }else {
            previewLayout.setVisibility(View.VISIBLE);
            if (selectedCount == 0) {
                completeButton.setEnabled(false);
                completeButton.setText(topRightText);
            } else {
                completeButton.setEnabled(true);
                // The count is added to the label, so topRightText T with two picks reads T(2);
                // with none the button is disabled.
                completeButton.setText(topRightText + "(" + selectedCount + ")");
            }
            previewText.setTextColor(ContextCompat.getColor(this,R.color.title));
        }
    }

    private void refreshIndexes() {
        // Renumbers sortOrder 1..n in selection order after a removal.
        for (int i = 0, size = selectedItems.size(); i < size; i++) {
            selectedItems.get(i).setSortOrder(i + 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops pending loads when the screen goes away; dataLoader is null if permission was
        // never granted.
        if (dataLoader != null) {
            dataLoader.cancelLoading();
        }
    }

    private void loadData() {
        // When video is not supported, the loader starts in mode 1 and the sequence also loads the
        // video page; otherwise it starts in mode 0 with two steps.
        boolean findFolderListAtFirst = !supportVideo;
        // The loader receives folders and allFolder, the same objects the actions and the popup
        // work on.
        dataLoader = new MediaLoader(AppContextHolder.getApplication(), getSupportLoaderManager(), findFolderListAtFirst ? 1 : 0, true, folders, allFolder);
        pageIndex = 0;
        loading = true;
        ASCallback loadFinished = new ASCallback<SelectedFolder>() {
            @Override
            public void onComplete(SelectedFolder result) {
                // On success the folders are published to GalleryManager and 40200029 with arg1 0
                // fills the grid and popup.
                GalleryManager.getInstance().setFolders(folders);
                MessageProxy.sendMessage(40200029, 0);
                loading = false;
            }
            @Override
            public void onError(Object error) {
                loading = false;
            }
        };

        if (findFolderListAtFirst) {
            ASActionUtils.asSeq(createLoadFolderListAction())
                    .then(createLoadFolderAction(0))
                    .then(createLoadMoreAction(0))
                    .start(loadFinished);
        } else {
            ASActionUtils.asSeq(createLoadFolderListAction())
                    .then(createLoadFolderAction(0))
                    .start(loadFinished);
        }
    }

    private void requestPermissions() {
        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        // A grant starts loading; a denial shows a dialog whose confirm opens app settings and
        // whose other choice finishes; a rationale request finishes at once.
        permissionHelper.requestPermissions(this, storagePermissions, new PermissionCallback() {
            @Override
            public void onGranted(String permission) {
                loadData();
            }

            @Override
            public void onDenied(String permission) {
                DialogManager dialogManager = DialogManager.getInstance();
                dialogManager.showConfirmDialog(PhotoPickerUI.this, R.string.permission_denied_dialog_content, (view, positive) -> {
                            dialogManager.openAppSettings(PhotoPickerUI.this);
                            finish();
                        },
                        (view, positive) -> finish());
            }

            @Override
            public void onShowRationale(String permission) {
                finish();
            }
        });
    }
}
