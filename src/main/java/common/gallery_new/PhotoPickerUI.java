/*
 * Lets the user pick photos from device media and return their file paths to the calling activity;
 * depending on the extras it can also pick one video, accept GIFs, take a camera photo, or crop a
 * single image. readArguments reads the options, builds the grid adapter and the folder popup, and
 * requests storage permission. Once permission is granted, loadInitialPhotos chains the
 * PhotoLoader calls and posts message 40200029, and handleMessage then fills the grid and the
 * popup. Scrolling, folder switching, item taps and the results of the preview, camera and crop
 * screens all read and change the shared fields selectedPhotos, allPhotos, folderList, pageIndex,
 * isLoading and folderIndex, and end in a result built by buildResult or finishWithPath.
 */
package common.gallery_new;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASActionUtils;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.crop.Crop;
import cn.velmeria.pengpeng.R;

import common.gallery_new.data.PhotoSelectionHolder;
import common.gallery_new.model.LoadResult;
import common.gallery_new.model.PhotoFolder;
import common.gallery_new.model.PhotoItem;
import common.gallery_new.widget.PhotoGridAdapter;
import common.gallery_new.widget.FolderPopup;
import common.ui.BaseActivity;
import common.ui.CameraUI;

import editor.clip.VideoClipper;

import common.util.StoragePaths;
import common.permission.PermissionCallback;
import common.permission.DialogManager;
import common.permission.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PhotoPickerUI extends BaseActivity implements View.OnClickListener {
    /**
     * Both storage permissions are requested together; photos start loading only from onGranted.
     */
    private static final String[] REQUIRED_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private Context context;
    /**
     * After readArguments this holds the number of slots still free, because the count of
     * caller-supplied initialPaths has been subtracted from it.
     */
    private int maxSelectionCount;//能选择的最大照片数
    private List<String> initialPaths;
    private boolean showSelectionCount;//是否显示选择了多少个
    private boolean sharingVideo;
    private boolean supportGif;
    private boolean supportVideo;
    private boolean videoNeedEdit;
    private boolean compressVideo;
    private boolean multiSelectVideoPicture;
    private String topRightBtnText;

    private boolean showSelectionCrop = false;

    //camera file info
    private static String cameraPhotoPath;

    //control info
    private int pageIndex;
    /**
     * Guards against overlapping page loads: loadNextPage returns early while it is true, and each
     * load callback clears it.
     */
    boolean isLoading;
    /**
     * Index into folderList of the folder on show; 0 and below mean the all-photos folder, which
     * loadFirstPageAction puts at position 0.
     */
    private int folderIndex;

    //UI info
    private PhotoLoader photoLoader;
    /**
     * After the first load, entry 0 is allFolder; with video support on, the first page of one
     * more folder may be inserted at position 1.
     */
    private List<PhotoFolder> folderList;
    private List<PhotoItem> allPhotos;
    private PhotoFolder allFolder;
    /**
     * Kept in selection order: an item's selectedIndex is its 1-based position in this list, and
     * renumberSelected restores that after a removal.
     */
    private List<PhotoItem> selectedPhotos;

    //UI adapter
    private PhotoGridAdapter photoAdapter;

    //UI View
    private GridView gridView;
    private TextView completeButton;
    private TextView exitButton;
    private TextView folderNameView;
    private TextView statusNameView;
    private TextView previewButton;
    private RelativeLayout previewLayout;
    private RelativeLayout headerLayout;
    private ImageView statusArrowView;
    private FolderPopup folderPopup;

    //crop
    private Uri cropOutputPath;
    /**
     * cropMaxSize and cropAspectSize are read only in crop mode; startCrop does nothing unless
     * cropMaxSize and cropOutputPath are set.
     */
    private Rect cropMaxSize;
    private Rect cropAspectSize;
    private boolean cropAsSquare;

    /**
     * Registered in readArguments; handleMessage acts on 40200029 and 40200058 and ignores the
     * rest.
     */
    private int[] messageIds = new int[]{
            40200005, 40200029, 40200058,
    };

    /**
     * Static, so the 500 ms click window in isFastClick is shared by every instance of this
     * screen.
     */
    private static long lastClickTime;

    /**
     * Third step of the video-mode chain: it loads one folder's first page, and if that folder has
     * items it is inserted right after the all-photos entry, or appended if folderList is empty.
     */
    private ASAction<LoadResult, LoadResult> loadPageAction(int index) {
        return new ASAction<LoadResult, LoadResult>() {
            @Override
            public void run(ASCallback<LoadResult> callback, LoadResult loadResult) {
                photoLoader.loadFolderFirstPage(index, result -> {
                    if (result.isSuccess()) {
                        PhotoFolder folder=result.getFolder();
                        if (folder!=null && folder.getItems()!=null && folder.getItems().size()>0) {
                            // Index 1 is used because entry 0 is already allFolder after
                            // loadFirstPageAction, so the new folder is listed second.
                            if (folderList.size() > 0)
                                folderList.add(1, folder);
                            else
                                folderList.add(folder);
                        }
                        // Only success is sent through the UI thread; the error callback is called
                        // directly on the loader's callback.
                        Dispatcher.runOnUiThread(() -> callback.onComplete(result));
                    } else {
                        callback.onError(result);
                    }
                });
            }
        };
    }

    /**
     * Second step of the chain: it loads a page of the all-photos list, replaces folderList entry
     * 0 with allFolder (taking over that entry's cover), and appends the page to allPhotos.
     */
    private ASAction<LoadResult, LoadResult> loadFirstPageAction(int index) {
        return new ASAction<LoadResult, LoadResult>() {
            @Override
            public void run(ASCallback<LoadResult> callback, LoadResult loadResult) {
                photoLoader.loadAllPhotosPage(index, result -> {
                    // A reset result sets pageIndex to -1, and the scroll listener then stops
                    // asking for more pages.
                    if (result.isReset())
                        pageIndex = -1;

                    isLoading = false;
                    if (result.isSuccess()) {
                        // remove(0) needs folderList to hold at least one entry by this point, or
                        // it throws; the removed entry only gives its cover to allFolder.
                        PhotoFolder folder = folderList.remove(0);
                        if (folder != null)
                            allFolder.setCover(folder.getCover());
                        folderList.add(0, allFolder);

                        // Only allPhotos is extended here; the adapter's own list is filled later
                        // from allFolder's items when message 40200029 with arg1 0 is handled.
                        allPhotos.addAll(result.getFolder().getItems());
                        Dispatcher.runOnUiThread(() -> {
                            callback.onComplete(result);
                        });
                    } else
                        callback.onError(null);
                });
            }
        };
    }

    /**
     * First step of the chain: it loads the folder list and ignores the Integer passed in; a
     * failed load calls onError with null.
     */
    private ASAction<Integer, LoadResult> loadFolderListAction() {
        return new ASAction<Integer, LoadResult>() {
            @Override
            public void run(ASCallback<LoadResult> callback, Integer pageIndex) {
                photoLoader.loadFolders(result -> {
                    if (result.isSuccess())
                        Dispatcher.runOnUiThread(() -> callback.onComplete(result));
                    else
                        callback.onError(null);
                });
            }
        };
    }

    private void loadInitialPhotos() {
        // The third argument is 1 when video is not supported and 0 when it is; folderList and
        // allFolder are passed in, so the loader works on the same objects this activity reads.
        photoLoader = new PhotoLoader(
                AppUtils.getContext(),
                getSupportLoaderManager(),
                !supportVideo ? 1 : 0,
                true, folderList, allFolder);
        // pageIndex is read here when the chain is built, so both page actions below receive page
        // 0, not any later value.
        pageIndex = 0;
        isLoading = true;
        ASCallback<LoadResult> loadCallback = new ASCallback<LoadResult>() {
            @Override
            public void onComplete(LoadResult o) {
                // Publishes the folder list through the PhotoSelectionHolder singleton, then posts
                // 40200029 with arg1 0 so handleMessage rebuilds the grid and the popup.
                PhotoSelectionHolder.getInstance().setAllPhotos(folderList);
                MessageProxy.sendMessage(40200029, 0);
                isLoading = false;
            }

            @Override
            public void onError(Object o) {
                isLoading = false;
            }
        };

        // With video support on, one extra step loads a folder's first page; without it, only the
        // folder list and the first all-photos page are loaded.
        if (supportVideo) {
            ASActionUtils.asSeq(loadFolderListAction())
                    .then(loadFirstPageAction(pageIndex))
                    .then(loadPageAction(pageIndex))
                    .start(loadCallback);
        } else {
            ASActionUtils.asSeq(loadFolderListAction())
                    .then(loadFirstPageAction(pageIndex))
                    .start(loadCallback);
        }
    }

    /**
     * Any outcome other than a grant closes the screen: a denial finishes it at once, and the
     * rationale dialog finishes it from both of its buttons.
     */
    private void requestPermissions() {
        PermissionHelper.getInstance().requestPermissions(this, REQUIRED_PERMISSIONS, new PermissionCallback() {
            @Override
            public void onShowRationale(String permission) {
                DialogManager.getInstance().showDialog(PhotoPickerUI.this, R.string.permission_denied_dialog_content,
                        (dialog, which) -> {
                            finish();
                        }, (dialog, which) -> finish());
            }

            @Override
            public void onDenied(String permission) {
                finish();
            }

            @Override
            public void onGranted(String permission) {
                loadInitialPhotos();
            }
        });
    }

    @Override
    protected void onInitData() {
        readArguments();
    }

    /**
     * Back sets a cancelled result through buildResult(false) and finishes, returning false
     * instead of passing the key on to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            buildResult(false);
            finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns true for a click less than 500 ms after the last accepted one and leaves
     * lastClickTime unchanged then; for example, clicks at 1000, 1300 and 1600 ms give false, true
     * and false, because 1600 - 1000 = 600.
     */
    static public boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Runs all setup in order: it reads extras, sizes the selection limit, creates the lists, then
     * the adapter and popup, registers messages, and asks for permissions last, so the lists
     * already exist when loading starts.
     */
    private void readArguments() {
        context = this;
        // getExtras() must not be null here, since every read goes through it; the selection limit
        // defaults to 9.
        maxSelectionCount = getIntent().getExtras().getInt("PhotoPickerUI_Max_Selection_Count", 9);
        initialPaths = getIntent().getExtras().getStringArrayList("PhotoPickerUI_Path_List");
        showSelectionCount = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Count");
        showSelectionCrop = getIntent().getExtras().getBoolean("PhotoPickerUI_Is_Show_Selection_Crop",false);
        sharingVideo = getIntent().getExtras().getBoolean("is_sharing_video", false);
        supportGif = getIntent().getExtras().getBoolean("support_gif", false);
        supportVideo = getIntent().getExtras().getBoolean("support_video", false);
        videoNeedEdit = getIntent().getExtras().getBoolean("video_need_edit", false);
        compressVideo = getIntent().getExtras().getBoolean("is_compress_video", false);
        multiSelectVideoPicture = getIntent().getExtras().getBoolean("support_multi_select_video_picture", false);
        topRightBtnText = getIntent().getExtras().getString("top_right_btn_text", getString(R.string.gallery_selected));

        if (showSelectionCrop) {
            cropOutputPath = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_output_path");
            cropMaxSize = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_with_max_size");
            cropAsSquare = getIntent().getExtras().getBoolean("PhotoPickerUI_crop_as_square");
            if (!cropAsSquare)
                cropAspectSize = getIntent().getExtras().getParcelable("PhotoPickerUI_crop_with_aspect_size");
        }
        if (initialPaths != null) {
            // A single-pick limit is left at 1; otherwise the caller's paths use up slots, so a
            // limit of 9 with 3 initial paths leaves 6.
            if (maxSelectionCount > 1)
                maxSelectionCount = maxSelectionCount - initialPaths.size();
            // Once the caller already has pictures, video picking is turned off, and this also
            // affects the loader settings and the extras sent to the preview.
            if (!initialPaths.isEmpty() && supportVideo) { //如果已经有图片了。则禁止选视频
                supportVideo = false;
            }
        }
        allPhotos = new ArrayList<>();
        selectedPhotos = new ArrayList<>();
        folderList = new ArrayList<>();
        // Synthetic folder that stands for every photo; loadFirstPageAction puts it at folderList
        // position 0.
        allFolder = new PhotoFolder("ALL", "相机胶卷");
        // initPhotoAdapter sets the adapter on gridView, so the views must already be found before
        // this call.
        initPhotoAdapter();
        initFolderPopup();
        registerMessages(messageIds);
        requestPermissions();
    }

    private void initPhotoAdapter() {
        // The adapter gets a copy of allPhotos, so later pages must be added to
        // photoAdapter.getItems() as well as to allPhotos; selectedPhotos is passed as the same
        // list.
        photoAdapter = new PhotoGridAdapter(this, new ArrayList<>(allPhotos), selectedPhotos, maxSelectionCount, showSelectionCount, showSelectionCrop, supportGif, true, multiSelectVideoPicture);
        // Toggles an item: unselected items are added if there is a free slot and any GIF checks
        // pass, and selected items are removed and the rest renumbered.
        photoAdapter.setOnItemSelectListener((checkBox, photoItem) -> {
            AppLogger.v("Gallery", PhotoSelectionHolder.describe(photoItem) + "......" + photoItem.getPath());
            if (!photoItem.isSelected()) {
                if (selectedPhotos.size() < maxSelectionCount) {
                    if (ImageUtil.isGif(photoItem.getPath())) {
                        // A GIF is refused above 450 * 450 = 202500 pixels, or above 5 * 1024 *
                        // 1024 = 5242880 bytes on disk.
                        if (ImageUtil.getImageFilePixel(photoItem.getPath()) > 450 * 450) {
                            AppUtils.showToast(getString(R.string.common_gif_oversize));
                            return;
                        }
                        if (StorageUtil.getFileLength(photoItem.getPath()) > 5 * 1024 * 1024) {
                            AppUtils.showToast(getString(R.string.common_gif_file_oversize));
                            return;
                        }
                    }
                    photoItem.setSelected(true);
                    selectedPhotos.add(photoItem);
                    // The new item takes the next number, the size after adding, so with two
                    // already picked it becomes 3.
                    photoItem.setSelectedIndex(selectedPhotos.size());
                    updateUI();
                } else {
                    String s = getString(R.string.gallery_select_tips, maxSelectionCount);
                    showToast(s);
                }
            } else {
                photoItem.setSelected(false);
                selectedPhotos.remove(photoItem);
                // Removing from the middle leaves a gap in the numbers, so the remaining items are
                // numbered 1..n again.
                renumberSelected();
                updateUI();
            }
            // This also runs on the refusal paths that toast but do not return early, so the grid
            // is always redrawn at the end.
            photoAdapter.notifyDataSetChanged();
        });
        gridView.setAdapter(photoAdapter);

        gridView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int i) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                AppLogger.i("PhotoPicker","firstVisibleItem = " + firstVisibleItem + ", visibleItemCount = " + visibleItemCount + ", totalItemCount = " + totalItemCount);
                // A pageIndex of -1 means the loader reported a reset, so paging stops.
                if (pageIndex < 0)
                    return;
                // Loads more once the list has over 20 items and the last visible row is within 10
                // of the end; for example, 60 items with 45 first and 12 visible gives 45 + 12 +
                // 10 = 67 > 60.
                if (totalItemCount > 20 && totalItemCount < firstVisibleItem + visibleItemCount + 10) {
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Fetches the next page of the current folder, using all-photos pages for folderIndex 0 or
     * below and folder pages otherwise, and appends it to both allPhotos and the adapter's list.
     */
    private void loadNextPage() {
        if (isLoading)
            return;
        isLoading = true;
        // On success it posts 40200029 with arg1 1, so handleMessage only redraws without
        // refilling the lists.
        PhotoLoader.LoadCallback callback = result -> {
            if (result.isReset())
                pageIndex = -1;
            isLoading = false;
            if (result.isSuccess()) {
                allPhotos.addAll(result.getFolder().getItems());
                photoAdapter.getItems().addAll(result.getFolder().getItems());
                MessageProxy.sendMessage(40200029, 1);
            }
        };
        // pageIndex is pre-incremented, so the first call after a reset to 0 asks for page 1.
        if (folderIndex <= 0) {
            photoLoader.loadAllPhotosPage(++pageIndex, callback);
        } else if (folderIndex < folderList.size()) {
            PhotoFolder folder = folderList.get(folderIndex);
            photoLoader.loadFolderPage(folder, ++pageIndex, callback);
        }
    }

    /**
     * Runs the list updates posted by the loading code; it returns false in every case.
     */
    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40200029:
                // arg1 0 comes from the initial load and refills both the grid and the folder
                // popup from allFolder and folderList; arg1 1 comes from loadNextPage, whose items
                // are already in the adapter.
                if (message.arg1 == 0) {
                    photoAdapter.getItems().clear();
                    photoAdapter.getItems().addAll(allFolder.getItems());
                    folderPopup.getAdapter().getItems().clear();
                    folderPopup.getAdapter().getItems().addAll(folderList);
                    folderPopup.getAdapter().notifyDataSetChanged();
                }
                photoAdapter.notifyDataSetChanged();
                updateUI();
                break;
            // Posted after a folder switch; the adapter is rebuilt from the new allPhotos
            // contents.
            case 40200058: //记录照片 并刷新adapter
                initPhotoAdapter();
                break;
            default:
                break;
        }
        return false;
    }

    private void bindListeners() {
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the camera cell, so photo positions are shifted by one in the
                // adapter's list.
                if (position == 0) {
                    // In crop mode the camera result is cropped; otherwise the camera opens only
                    // if a selection slot is free.
                    if (showSelectionCrop) {
                        if(sharingVideo){ //使用 【+】操作则无权限
                            AppUtils.showToast(getContext().getString(R.string.common_camera_not_available));
                            return;
                        }
                        // Crop mode hands the camera StoragePaths.uploadAvatarDir() as its target,
                        // not a new timestamped file.
                        CameraUI.startForResult(PhotoPickerUI.this, StoragePaths.uploadAvatarDir(), 32765);
                    } else if (selectedPhotos.size() < maxSelectionCount) {
                        if(sharingVideo){//使用 【+】操作则无权限
                            AppUtils.showToast(getContext().getString(R.string.common_camera_not_available));
                            return;
                        }
                        // newCameraPhotoPath also stores the path in the static cameraPhotoPath,
                        // which onActivityResult reads when the camera returns.
                        CameraUI.startForResult(PhotoPickerUI.this, newCameraPhotoPath(), 32765);
                    } else {
                        String s = getString(R.string.gallery_select_tips, maxSelectionCount);
                        showToast(s);
                    }
                } else {
                    // Taps within 500 ms of the last accepted one are dropped, so a double tap
                    // cannot open two preview screens.
                    if (isFastClick()) {
                        return;
                    }
                    List<PhotoItem> currItems = photoAdapter.getItems();
                    int photoIndex = position - 1;
                    PhotoItem photoItem = currItems.get(photoIndex);
                    // A single pick in crop mode goes straight to cropping; a GIF is first saved
                    // again as a JPEG by compressAndCrop.
                    if (maxSelectionCount == 1 && showSelectionCrop) {
                        // 如果是单选并且是裁剪模式，点击直接进行裁剪，不进行任何多图处理
                        if (!ImageUtil.isGif(allPhotos.get(photoIndex).getPath())) {
                            startCrop(allPhotos.get(photoIndex).getPath());
                        } else {
                            compressAndCrop(allPhotos.get(photoIndex).getPath());
                        }
                    } else {
                        // maxCount is the limit passed to the preview: 1 for a lone video or a
                        // plain single pick, otherwise the free-slot count.
                        int maxCount;
                        // 视频或者多图。
                        if (photoItem.getType() == 3 && !multiSelectVideoPicture) {
                            // When videos cannot be mixed with pictures, a video opens only while
                            // nothing is selected, and it is added to the selection before the
                            // preview starts.
                            if (selectedPhotos.size() > 0) {
                                return; //已经选取过了
                            }
                            String path = photoItem.getPath();
                            // Anything longer than 300999 ms is refused, so five minutes plus up
                            // to 999 ms still passes.
                            if (photoItem.getDuration() > 300 * 1000 + 999) {
                                showToast(R.string.moment_edit_video_not_support_exceed_five_minute);
                                return;
                            }
                            // Videos that VideoClipper reports as not decodable are refused before
                            // preview.
                            if (!VideoClipper.isDecodable(path)) {
                                showToast(R.string.moment_edit_video_not_support);
                                return;
                            }
                            selectedPhotos.add(photoItem);
                            maxCount = 1;
                        } else if (maxSelectionCount == 1 && !showSelectionCrop) {
                            // A plain single pick replaces any earlier choice with the tapped
                            // item.
                            selectedPhotos.clear();
                            selectedPhotos.add(photoItem);
                            maxCount = 1;
                        } else {
                            maxCount = maxSelectionCount;
                        }
                        // The selection reaches the preview through the PhotoSelectionHolder
                        // singleton, not through the intent; the preview's outcome comes back
                        // under request 21001.
                        PhotoSelectionHolder.getInstance().setSelected(selectedPhotos);
                        Intent intent = new Intent(PhotoPickerUI.this, PhotoViewNewUI.class);
                        intent.putExtra("PhotoPickerUI_Max_Selection_Count", maxCount);
                        intent.putExtra("FolderIndex", folderIndex);
                        intent.putExtra("ImageIndex", photoIndex);
                        intent.putExtra("FilePath", photoItem.getPath());
                        intent.putExtra("FileType", photoItem.getType());
                        intent.putExtra("IsShowNumberCount", showSelectionCount);
                        intent.putExtra("support_video", supportVideo);
                        intent.putExtra("video_need_edit", videoNeedEdit);
                        intent.putExtra("is_compress_video", compressVideo);
                        intent.putExtra("support_multi_select_video_picture", multiSelectVideoPicture);
                        intent.putExtra("top_right_btn_text", topRightBtnText);
                        startActivityForResult(intent, 21001);
                    }
                }
            }
        });
        exitButton.setOnClickListener(this);
        completeButton.setOnClickListener(this);
        folderNameView.setOnClickListener(this);
        statusNameView.setOnClickListener(this);
    }

    private void initFolderPopup() {
        // The popup starts with an empty copy of folderList; handleMessage fills its adapter after
        // the initial load.
        folderPopup = new FolderPopup(this, new ArrayList<>(folderList));
        folderPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                statusArrowView.setRotation(0);
            }
        });
        // Choosing the folder already on show just closes the popup; any other folder resets
        // paging to 0 and loads that folder's first page.
        folderPopup.setOnFolderSelectListener((folder, index) -> {
            if (folderIndex == index) {
                folderPopup.dismiss();
                return;
            }
            folderIndex = index;
            folderNameView.setText(folder.getName());
            // Starting from page 0 means loadNextPage will next ask for page 1 of the new folder.
            pageIndex = 0;
            // isLoading is not used here; on success allPhotos is replaced and 40200058 rebuilds
            // the adapter from it.
            PhotoLoader.LoadCallback callback = result -> {
                if (result.isReset())
                    pageIndex = -1;
                if (result.isSuccess()) {
                    allPhotos.clear();
                    allPhotos.addAll(result.getFolder().getItems());
                    MessageProxy.sendEmptyMessage(40200058);
                }
            };
            // Index 0 is allFolder, so it loads through the all-photos query and not as a single
            // folder.
            if (folderIndex > 0) {
                photoLoader.loadFolderPage(folder, pageIndex, callback);
            } else {
                photoLoader.loadAllPhotosPage(pageIndex, callback);
            }
            folderPopup.dismiss();
        });
    }

    /**
     * Sets each selected item's number to its 1-based position, so after removing the second of
     * three the last becomes 2.
     */
    private void renumberSelected() {
        int count = selectedPhotos.size();
        for (int i = 0; i < count; i++) {
            PhotoItem photo = selectedPhotos.get(i);
            photo.setSelectedIndex(i + 1);
        }
    }

    /**
     * With includeSelected false the result is always RESULT_CANCELED; it finishes on its own only
     * in the single-video case, so other callers must call finish themselves.
     */
    private void buildResult(boolean includeSelected) {
        ArrayList<String> data = new ArrayList<>();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (includeSelected) {
            if (initialPaths != null)
                data.addAll(initialPaths);
            if (selectedPhotos.size() > 0) {
                // A lone type-3 selection, when videos cannot be mixed with pictures, returns its
                // path in extra_output_path with result code 2 instead of the path list.
                if (supportVideo && !multiSelectVideoPicture && selectedPhotos.size() == 1 && selectedPhotos.get(0).getType() == 3 && !TextUtils.isEmpty(selectedPhotos.get(0).getPath())) {
                    intent.putExtra("extra_output_path", selectedPhotos.get(0).getPath()); //视频的单独字段。
                    setResult(2, intent);
                    finish();
                    return;
                } else {
                    for (PhotoItem item : selectedPhotos) {
                        data.add(item.getPath());
                    }
                }
            }
        }

        // An empty list, such as a cancel or a completion with nothing picked and no initial
        // paths, reports RESULT_CANCELED.
        if (data.size() == 0) {
            setResult(RESULT_CANCELED, intent);
        } else {
            bundle.putStringArrayList("PhotoPickerUI_Path_List", data);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
        }
    }

    /**
     * Updates the completion button and preview bar to match the current selection count.
     */
    private void updateUI() {
        int selectCount = selectedPhotos.size();
        // Single-pick screens with crop or without a count display hide the completion button and
        // the preview bar, because a tap there finishes or previews right away.
        if (maxSelectionCount == 1 && (showSelectionCrop || !showSelectionCount)) {
            completeButton.setVisibility(View.INVISIBLE);
            previewLayout.setVisibility(View.GONE);
        } else {
            previewLayout.setVisibility(View.VISIBLE);
            // With nothing selected, the button is disabled and shows its plain text; otherwise
            // the count is appended, for example "text(3)".
            if (selectCount == 0) {
                completeButton.setEnabled(false);
                completeButton.setText(topRightBtnText);
                previewButton.setTextColor(ContextCompat.getColor(this, R.color.moment_like_text_color));
            } else {
                completeButton.setEnabled(true);
                completeButton.setText(topRightBtnText + "(" + selectCount + ")");
                previewButton.setTextColor(ContextCompat.getColor(this, R.color.common_text_color));
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (photoLoader != null) {
            photoLoader.release();
        }
    }

    /**
     * Redraws on return from the preview, since it may have changed the selection through the
     * shared holder.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (photoAdapter != null) {
            photoAdapter.notifyDataSetChanged();
        }
        updateUI();
    }

    /**
     * Builds a unique JPEG name from the current time in the camera directory and keeps it in the
     * static field for the camera result.
     */
    public static String newCameraPhotoPath() {
        cameraPhotoPath = StoragePaths.cameraDir() + "/" + System.currentTimeMillis() + ".jpg";
        return cameraPhotoPath;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The static path survives only while the process lives, so the saved copy is used only
        // when the static field is null.
        if (savedInstanceState != null && cameraPhotoPath == null) {
            cameraPhotoPath = savedInstanceState.getString("PhotoPickerUI_camera_photo_path");
        }
        setContentView(R.layout.ui_gallery_folder_new);
        // Without external storage the screen ends at once with a cancelled result.
        if (!StorageUtil.hasSDCard()) {
            AppUtils.showToast(R.string.no_sdcard);
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved so a camera photo path survives the activity being recreated while the camera is
        // open.
        outState.putString("PhotoPickerUI_camera_photo_path", cameraPhotoPath);
    }

    @Override
    protected void onInitView() {
        initViews();
        bindListeners();
    }

    /**
     * Finds the header, buttons and grid, and sets the default folder name and hint text.
     */
    private void initViews() {
        headerLayout = findViewById(R.id.photo_picker_header);
        exitButton = findViewById(R.id.photo_picker_exit_btn);
        completeButton = findViewById(R.id.photo_picker_complete);
        folderNameView = findViewById(R.id.photo_picker_name);
        statusNameView = findViewById(R.id.photo_picker_status_name);
        statusArrowView = findViewById(R.id.photo_picker_status_view);
        previewButton = findViewById(R.id.gallery_preview);
        previewLayout = findViewById(R.id.gallery_preview_layout);
        folderNameView.setText("相机胶卷");
        statusNameView.setText("轻触这里更改");
        gridView = findViewById(R.id.gallery_folder_container);
        previewButton.setOnClickListener(this);
    }

    /**
     * Starts a crop only if an output URI and a maximum size were supplied; a square crop takes
     * priority over an aspect ratio.
     */
    private void startCrop(String path) {
        Uri inputUri = Uri.fromFile(new File(path));
        if (cropOutputPath != null && inputUri != null && cropMaxSize != null) {
            Crop crop = new Crop(inputUri);
            crop.output(cropOutputPath);
            crop.withMaxSize(cropMaxSize.width(), cropMaxSize.height());
            if (cropAsSquare) {
                crop.asSquare();
            } else if (cropAspectSize != null) {
                crop.withAspect(cropAspectSize.width(), cropAspectSize.height());
            }
            crop.start(PhotoPickerUI.this);
        }
    }

    /**
     * Runs on a background thread from Dispatcher; an earlier copy at path + "_t" is reused,
     * otherwise the image is decoded and saved there as JPEG at quality 90 before cropping.
     */
    private void compressAndCrop(String path) {
        Dispatcher.runOnSingleThread(() -> {
            String compressPath = path + "_t";
            File file = new File(compressPath);
            if (file.exists()) {
                startCrop(compressPath);
            } else {
                // If decoding returns null, nothing is written and no crop starts.
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap = BitmapFactory.decodeFile(path, options);
                FileOutputStream out = null;
                if (bitmap != null) {
                    file = new File(compressPath);
                    try {
                        out = new FileOutputStream(file);
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        out.flush();
                        out.close();
                        startCrop(compressPath);
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 21001 is the preview screen: RESULT_OK completes with the selection, and code 2 forwards
        // a video result unchanged.
        if (requestCode == 21001) {
            if (resultCode == RESULT_OK) {
                buildResult(true);
                finish();
            } else if (resultCode == 2) { //resultcode 2为视频类型的返回值。
                if (data != null) {
                    setResult(2, data);
                    finish();
                }
            } else {
                // Any other outcome undoes what the tap handler added before the preview: a single
                // pick is cleared, and so is a lone video when videos cannot be mixed with
                // pictures.
                if (maxSelectionCount == 1) {
                    selectedPhotos.clear();
                } else if (supportVideo && !multiSelectVideoPicture) {
                    if (selectedPhotos.size() > 0 && selectedPhotos.get(0).getType() == 3) {
                        selectedPhotos.clear();
                    }
                }
                updateUI();
                photoAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 32765 && resultCode != RESULT_CANCELED) {
            // A camera result that was not cancelled is cropped in crop mode; otherwise its path
            // is returned along with any existing paths.
            if (showSelectionCrop) {
                //调用裁剪方法
                startCrop(StoragePaths.uploadAvatarDir());
            } else {
                finishWithPath(cameraPhotoPath);
                // Asks the media scanner to index the new file so it appears in the gallery.
                context.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse("file://" + cameraPhotoPath)));
                finish();
            }
        } else if (requestCode == 6709) {
            // The output URI is taken from the returned intent and falls back to the requested
            // cropOutputPath.
            if (resultCode == RESULT_OK) {
                Uri outputUri = null;
                if (data != null)
                    outputUri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
                if (outputUri == null) {
                    outputUri = cropOutputPath;
                }
                if (outputUri != null) {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent();
                    bundle.putParcelable(MediaStore.EXTRA_OUTPUT, outputUri);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                } else
                    setResult(RESULT_OK);
                finish();
            }
        }

        // The superclass gets every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns the caller's initial paths, then the selected paths, then the camera photo last,
     * always as RESULT_OK.
     */
    private void finishWithPath(String photoPath) {
        ArrayList<String> data = new ArrayList<>();
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        if (initialPaths != null) {
            data.addAll(initialPaths);
        }
        if (selectedPhotos.size() > 0) {
            for (PhotoItem item : selectedPhotos) {
                data.add(item.getPath());
            }
        }
        data.add(photoPath);
        bundle.putStringArrayList("PhotoPickerUI_Path_List", data);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Exit gives a cancelled result, whatever has been selected.
            case R.id.photo_picker_exit_btn:
                buildResult(false);
                finish();
                break;
            case R.id.gallery_preview:
                // Preview does nothing with no selection; otherwise it opens the first selected
                // item in preview mode with the full selection limit.
                if (selectedPhotos == null || selectedPhotos.size() <= 0) {
                    return;
                }
                PhotoSelectionHolder.getInstance().setSelected(selectedPhotos);
                Intent intent = new Intent(PhotoPickerUI.this, PhotoViewNewUI.class);
                intent.putExtra("PhotoPickerUI_Max_Selection_Count", maxSelectionCount);
                intent.putExtra("ImageIndex", 0);
                intent.putExtra("IsShowNumberCount", showSelectionCount);
                intent.putExtra("FilePath", selectedPhotos.get(0).getPath());
                intent.putExtra("support_video", supportVideo);
                intent.putExtra("video_need_edit", videoNeedEdit);
                intent.putExtra("is_compress_video", compressVideo);
                intent.putExtra("support_multi_select_video_picture", multiSelectVideoPicture);
                intent.putExtra("top_right_btn_text", topRightBtnText);
                intent.putExtra("IsPreviewMode", true);
                startActivityForResult(intent, 21001);
                break;
            case R.id.photo_picker_complete:
                buildResult(true);
                finish();
                break;
            // The folder name and hint both toggle the popup, but only once allFolder has items;
            // the arrow turns 180 degrees and the dismiss listener turns it back.
            case R.id.photo_picker_name:
            case R.id.photo_picker_status_name:
                if (allFolder.getCount() == 0) {
                    return;
                }
                if (!folderPopup.isShowing()) {
                    folderPopup.showAsDropDown(headerLayout, 0, 0);
                    statusArrowView.setRotation(180);
                } else {
                    folderPopup.dismiss();
                }
                break;
        }
    }
}
