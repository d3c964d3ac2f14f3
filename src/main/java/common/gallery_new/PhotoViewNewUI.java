/*
 * Shows a full-screen pager for browsing and picking gallery items, with a thumbnail strip of the
 * current selection, a numbered select badge and edit buttons. onPreInitView reads the options
 * from intent extras, and initHeaderAndViews wires up the views. onInitData then takes items from
 * PhotoSelectionHolder, filters them into displayItems and attaches the pager and thumbnail
 * adapters. Page changes, taps and edit results all end in updateUI, which redraws the header,
 * badge and buttons for the current page. The header's right button hands the result back through
 * confirmSelection.
 */
package common.gallery_new;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.gallery_new.adapter.PictureAdapter;
import common.gallery_new.adapter.ThumbnailAdapter;
import common.gallery_new.data.PhotoSelectionHolder;
import common.gallery_new.model.PhotoItem;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import editor.clip.VideoClipper;

import java.util.ArrayList;
import java.util.List;

import moment.data.MediaUtils;
import moment.video.VideoPlayerManager;

import common.gallery.AlbumPictureViewPager;

import app.help.TimeFormatUtil;

public class PhotoViewNewUI extends BaseActivity implements View.OnClickListener, PictureAdapter.OnPictureClickListener, ThumbnailAdapter.OnThumbnailClickListener {
    private String filePath;
    private int folderIndex;
    private int imageIndex;
    private int fileType;
    private int maxSelectionCount;
    private boolean supportVideo;
    private boolean videoNeedEdit;
    private boolean isCompressVideo;
    private boolean supportMultiSelectVideo;
    private int maxVideoDuration;
    private int minVideoDuration;

    private PhotoItem lastSelected = null;

    /**
     * allItems is the source list taken from the holder. displayItems is the list the pager shows,
     * built by buildDisplayList. selectedItems backs the thumbnail adapter, so changes to it
     * appear once that adapter is notified.
     */
    private List<PhotoItem> allItems;
    private List<PhotoItem> displayItems;
    private List<PhotoItem> selectedItems;
    private boolean isPreviewMode;

    private ThumbnailAdapter thumbnailAdapter;
    private PictureAdapter pictureAdapter;

    private AlbumPictureViewPager pictureViewPager;
    private RecyclerView bottomRecyclerView;
    private Button editButton;
    private Button videoEditButton;
    private TextView selectText;
    private TextView videoEditText;
    private LinearLayout bottomControl;
    private LinearLayoutManager layoutManager;

    private String topRightButtonText;

    /**
     * Holds the item opened for editing. editCurrentItem sets it, and onActivityResult reads it
     * back to store the edited path.
     */
    private PhotoItem currentItem;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_photo_view);
    }

    @Override
    protected boolean handleMessage(Message message) {
        return true;
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        confirmSelection(false);
        closeGallery();
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        // confirmSelection returns false when it has shown a toast or started the asynchronous
        // path return, so the player is released and the activity finished here only for a plain
        // RESULT_OK.
        if (confirmSelection(true)) {
            VideoPlayerManager.getInstance().releasePlayer();
            finish();
        }
    }

    /**
     * With success false this only marks the result as cancelled. With success true it works on
     * the current page item. When just one pick is allowed and that item is not type 3, the
     * selection is emptied first, so the current item replaces any earlier pick.
     */
    private boolean confirmSelection(boolean success) {
        if (success) {
            PhotoItem item = displayItems.get(pictureViewPager.getCurrentItem());
            if (maxSelectionCount == 1 && item.getType() != 3) {
                selectedItems.clear();
            }

            // An empty selection takes the current item. A type 2 item is refused with a toast if
            // it exceeds 450 * 450 = 202,500 pixels or 5 * 1024 * 1024 = 5,242,880 bytes.
            if (selectedItems.size() == 0) {
                if (!item.isSelected()) {
                    if (item.getType() == 2) {
                        if (ImageUtil.getImageFilePixel(item.getPath()) > 450 * 450) {
                            AppUtils.showToast(getString(R.string.common_gif_oversize));
                            return false;
                        }
                        if (StorageUtil.getFileLength(item.getPath()) > 5 * 1024 * 1024) {
                            AppUtils.showToast(getString(R.string.common_gif_file_oversize));
                            return false;
                        }
                    }
                    item.setSelected(true);
                    selectedItems.add(item);
                }
            } else if (selectedItems.size() == 1) {
                // A single type 3 selection outside multi-select video mode does not end with
                // RESULT_OK. Its path goes back with result code 2 through returnEditedPath, and
                // false is returned so the caller does not finish first.
                PhotoItem selectedItem = selectedItems.get(0);
                if (selectedItem.getType() == 3) {
                    // The 60 * 1000 = 60,000 ms cap applies only in single-video edit mode.
                    // updateUI disables the header button for the same case.
                    if (selectedItem.getDuration() > 60 * 1000 && !supportMultiSelectVideo && videoNeedEdit) {
                        AppUtils.showToast(getString(R.string.moment_edit_video_duration_exceed));
                        return false;
                    } else {
                        if (!supportMultiSelectVideo) {

                            String dstPath = selectedItem.getPath();
                            if (isCompressVideo) {

                                // Compression writes to a fresh file path and runs through
                                // Dispatcher.runOnCommonThread. For that reason, the dialog is
                                // hidden and the result delivered through helpers that post to the
                                // UI thread.
                                final String finalDstPath = MediaUtils.createVideoFilePath();
                                showWaitingDialog(getString(R.string.moment_edit_video_isloading), 0);
                                Dispatcher.runOnCommonThread(() -> {
                                    int status = VideoClipper.compressFile(dstPath, finalDstPath);
                                    hideWaitingDialog();
                                    // Status 0 returns the compressed file. Any status other than
                                    // 0 or 5 shows the compress error toast and leaves the
                                    // activity open.
                                    if (status == 0) {
                                        returnEditedPath(finalDstPath);
                                    } else if (status == 5) {
                                        // fall back to copying the source file unchanged
                                        if (StorageUtil.copy(dstPath, finalDstPath)) {
                                            returnEditedPath(finalDstPath);
                                        } else {
                                            showCompressError();
                                        }
                                    } else {
                                        showCompressError();
                                    }
                                });
                            } else {
                                returnEditedPath(dstPath);
                            }
                            return false;
                        }
                    }
                }
            }
            // Reached for multi-select or non-type-3 picks. The Intent carries no extras; the
            // picks stay in selectedItems.
            setResult(Activity.RESULT_OK, new Intent());
            return true;
        } else {
            setResult(Activity.RESULT_CANCELED);
            return true;
        }
    }

    /**
     * This posts to the UI thread because it is called both from the compression worker and from
     * the main thread. It delivers result code 2 with a dstPath extra, then finishes.
     */
    private void returnEditedPath(String finalDstPath) {
        runOnUiThread(() -> {
            Intent result = new Intent();
            result.putExtra("dstPath", finalDstPath);
            setResult(2, result);
            finish();
        });
    }

    /**
     * Called from the compression worker, so the dismissal is posted to the UI thread.
     */
    private void hideWaitingDialog() {
        runOnUiThread(this::dismissWaitingDialog);
    }

    @Override
    protected void onInitData() {
        super.onInitData();

        // The source list is the holder's selected list for a single pick with video support or in
        // preview mode. Otherwise it is the photo list of the folder given by FolderIndex.
        if (maxSelectionCount == 1 && supportVideo) {
            allItems = PhotoSelectionHolder.getInstance().getSelectedList();
        } else if (isPreviewMode) {
            allItems = PhotoSelectionHolder.getInstance().getSelectedList();
        } else if (folderIndex != -1) {
            allItems = PhotoSelectionHolder.getInstance().getFolder(folderIndex).getPhotoList();
        }
        loadSelectedItems();
        buildDisplayList(supportVideo);

        // The thumbnail highlight starts at filePath's index in the selection, or -1 when that
        // file is not selected.
        thumbnailAdapter = new ThumbnailAdapter(this, selectedItems, findSelectedIndex(filePath));
        thumbnailAdapter.setOnThumbnailClickListener(this);
        bottomRecyclerView.setAdapter(thumbnailAdapter);

        pictureAdapter = new PictureAdapter(this, displayItems);
        pictureAdapter.setOnPictureClickListener(this);
        pictureViewPager.setAdapter(pictureAdapter);

        // imageIndex may have been remapped by buildDisplayList to filePath's position in the
        // filtered list. updateUI must come after the adapter is set, because it reads the current
        // page's item.
        pictureViewPager.setCurrentItem(imageIndex);
        updateUI();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeaderAndViews();
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        Intent intent = getIntent();
        // A FolderIndex of -1 means no folder was given. ImageIndex is used as is unless
        // buildDisplayList remaps it.
        folderIndex = intent.getIntExtra("FolderIndex", -1);
        imageIndex = intent.getIntExtra("ImageIndex", -1);
        filePath = intent.getStringExtra("FilePath");
        fileType = intent.getIntExtra("FileType", 1);
        // Defaults are at most 9 selections, FileType 1, video editing required, no compression
        // and no multi-select video.
        maxSelectionCount = intent.getIntExtra("PhotoPickerUI_Max_Selection_Count", 9);
        supportVideo = intent.getBooleanExtra("support_video", false);
        videoNeedEdit = intent.getBooleanExtra("video_need_edit", true);
        isCompressVideo = intent.getBooleanExtra("is_compress_video", false);

        supportMultiSelectVideo = getIntent().getBooleanExtra("support_multi_select_video_picture", false);

        isPreviewMode = intent.getBooleanExtra("IsPreviewMode", false);

        topRightButtonText = intent.getStringExtra("top_right_btn_text");
        // The duration limits are in milliseconds and default to no bound (0 to
        // Integer.MAX_VALUE). onItemClicked and updateUI compare them with getDuration().
        maxVideoDuration = intent.getIntExtra("multi_video_Maximum_support_duration", Integer.MAX_VALUE);
        minVideoDuration = intent.getIntExtra("multi_video_Minimum_support_duration", 0);

        // An empty or missing label falls back to the gallery_selected string. updateUI later
        // appends the selection count to it.
        if (TextUtils.isEmpty(topRightButtonText)) {
            topRightButtonText = getString(R.string.gallery_selected);
        }
    }

    /**
     * Returns the page index of path in displayItems. It falls back to 0, the first page, when
     * path is null, the list is empty or nothing matches.
     */
    private int findItemIndex(String path) {
        if (path != null && displayItems != null && displayItems.size() > 0) {
            for (int i = 0; i < displayItems.size(); i++) {
                if (path.equals(displayItems.get(i).getPath())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns -1 when path is not in the selection. Callers pass that value on to the thumbnail
     * adapter unchanged.
     */
    private int findSelectedIndex(String path) {
        if (path != null && selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (path.equals(selectedItems.get(i).getPath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The shared player singleton is released before finishing so playback does not outlive this
     * screen.
     */
    private void closeGallery() {
        VideoPlayerManager.getInstance().releasePlayer();
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed. It goes straight to closeGallery
        // without calling confirmSelection, unlike the header's left button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCodeInside = keyCode;
            switch (keyCodeInside) {
                case KeyEvent.KEYCODE_BACK:
                    closeGallery();
                    return true;
                default:
                    return super.onKeyDown(keyCode, event);
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public void toggleBottomBar() {
        // For type 3 items with videoNeedEdit off, the bar is hidden and the header is left alone.
        // For all other items the bar and header are toggled together.
        if (displayItems.get(pictureViewPager.getCurrentItem()).getType() == 3 && !videoNeedEdit) {
            bottomControl.setVisibility(View.GONE);
        } else if (bottomControl.isShown()) {
            bottomControl.setVisibility(View.GONE);
            getHeader().getHeaderLayout().setVisibility(View.GONE);
        } else {
            bottomControl.setVisibility(View.VISIBLE);
            getHeader().getHeaderLayout().setVisibility(View.VISIBLE);
        }
    }

    /**
     * Maps the item to its pager page by path, so an item missing from displayItems sends the
     * pager to page 0.
     */
    @Override
    public void scrollToItem(PhotoItem item) {
        int position = findItemIndex(item.getPath());
        if (pictureViewPager != null) {
            pictureViewPager.setCurrentItem(position);
        }
    }

    /**
     * Must run before onInitData, which uses pictureViewPager and bottomRecyclerView as soon as it
     * attaches the adapters.
     */
    private void initHeaderAndViews() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);

        getHeader().getHeaderLayout().setBackgroundResource(R.color.white);
        getHeader().getLeftImageView().setImageResource(R.drawable.common_header_back_icon);

        getHeader().getRightTextView().setText(topRightButtonText);
        getHeader().getRightTextView().setTextSize(14);
        getHeader().getRightTextView().setBackgroundResource(R.drawable.photo_picker_selector);
        getHeader().getRightTextView().setTextColor(getResources().getColorStateList(R.color.white));

        // The right header button is fixed at 75 x 28 dp, 12 dp from the right edge and vertically
        // centred. Its padding is removed so the count suffix fits on one line.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewHelper.dp2px(this, 75.0f), ViewHelper.dp2px(this, 28.0f));
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.rightMargin = ViewHelper.dp2px(this, 12.0f);
        getHeader().getRightTextView().setLayoutParams(params);
        getHeader().getRightTextView().setGravity(Gravity.CENTER);
        getHeader().getRightTextView().setSingleLine();
        getHeader().getRightTextView().setPadding(0, 0, 0, 0);

        getHeader().getTitleTextView().setTextColor(Color.BLACK);

        pictureViewPager = findViewById(R.id.picture_view_pager_large);
        bottomRecyclerView = findViewById(R.id.picture_view_bottom_control_recyclerview);
        editButton = findViewById(R.id.picture_view_bottom_control_edit_btn);
        selectText = findViewById(R.id.picture_view_bottom_control_select_text);
        bottomControl = findViewById(R.id.picture_view_bottom_control);

        videoEditText = findViewById(R.id.picture_view_bottom_control_video_edit_text);
        videoEditButton = findViewById(R.id.picture_view_bottom_control_video_edit_btn);

        editButton.setOnClickListener(this);
        selectText.setOnClickListener(this);

        layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bottomRecyclerView.setLayoutManager(layoutManager);
        // Fixed size lets the strip skip relayout when its adapter changes. The next line turns
        // off change animations, so notifyDataSetChanged redraws thumbnails without a cross-fade.
        bottomRecyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) bottomRecyclerView.getItemAnimator()).setSupportsChangeAnimations(false);

        // Every page change goes through PageChangeListener, which keeps the badge, buttons and
        // thumbnail highlight in step with the page.
        pictureViewPager.addOnPageChangeListener(new PageChangeListener());

        videoEditButton.setOnClickListener(this);
    }

    private void loadSelectedItems() {
        selectedItems = PhotoSelectionHolder.getInstance().getSelectedList();
    }

    /**
     * Leaves displayItems untouched when there is no source list. Each run builds a new list, so
     * later changes to allItems do not reach the pager.
     */
    private void buildDisplayList(boolean supportVideo) {
        if (allItems == null) {
            return;
        }
        displayItems = new ArrayList<PhotoItem>();
        // The full list is shown in four cases: when videos may be multi-selected, when type 3 was
        // requested in single-video mode, in preview mode, or for a single pick.
        if ((supportVideo && supportMultiSelectVideo) || (fileType == 3 && supportVideo && !supportMultiSelectVideo) || isPreviewMode || maxSelectionCount == 1) {
            displayItems.addAll(allItems);
        } else {
            // Otherwise type 3 items are dropped, and imageIndex follows filePath into the shorter
            // list. For example, with [A type 1, B type 3, C type 1] and filePath C, C lands at
            // display index 1.
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getType() != 3) {
                    displayItems.add(allItems.get(i));
                    if (filePath != null && allItems.get(i).getPath().equals(filePath)) {
                        imageIndex = displayItems.size() - 1;
                    }
                }
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6666 is the request code editCurrentItem uses for VideoEditUI. Its data is passed
        // straight back to this activity's caller with result code 2.
        if (requestCode == 6666) {
            if (resultCode == RESULT_OK && data != null) {
                setResult(2, data);
                finish();
            }
        } else if (requestCode == 8888) {
            // The 8888 result comes from PictureEditUI. Its dstPath replaces the path of
            // currentItem, the item the edit started from.
            if (resultCode == RESULT_OK) {
                String dstPath = data.getStringExtra("dstPath");
                if (!TextUtils.isEmpty(dstPath)) {
                    currentItem.setPath(data.getStringExtra("dstPath"));
                    // A single pick confirms and closes at once. Otherwise onItemClicked toggles
                    // the current page's selection, and both adapters redraw to show the new path.
                    if (maxSelectionCount == 1) {
                        if (confirmSelection(true)) {
                            finish();
                        }
                    } else {
                        onItemClicked(dstPath);
                        RecyclerView.Adapter adapter = thumbnailAdapter;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        pictureAdapter.notifyDataSetChanged();
                    }
                }
            }
        }
    }

    /**
     * Toggles the selection of the current page's item. dstPath is only applied on the deselect
     * path in preview mode, where it becomes the item's path.
     */
    private void onItemClicked(String dstPath) {
        int index = pictureViewPager.getCurrentItem();
        PhotoItem item = displayItems.get(index);
        if (item.isSelected()) {
            lastSelected = item;
            item.setSelected(false);
            selectedItems.remove(item);

            // In preview mode, emptying the selection closes the screen. Otherwise the pager
            // adapter is rebuilt over displayItems and the page restored, stepping back one page
            // if the old position is past the end.
            if (isPreviewMode) {
                if (selectedItems.size() == 0) {
                    finish();
                    return;
                } else {
                    int newPosition = indexOfItem(item);
                    if (dstPath != null) {
                        item.setPath(dstPath);
                    }

                    if (dstPath != null) {
                        displayItems.get(newPosition).setPath(dstPath);
                    }

                    pictureAdapter = new PictureAdapter(this, displayItems);
                    pictureAdapter.setOnPictureClickListener(this);
                    pictureViewPager.setAdapter(pictureAdapter);

                    if (newPosition < displayItems.size()) {
                        pictureViewPager.setCurrentItem(newPosition);
                    } else {
                        pictureViewPager.setCurrentItem(newPosition - 1);
                    }

                    if (displayItems.size() == 1) {

                        if (thumbnailAdapter != null) thumbnailAdapter.setSelectedPosition(0);
                    }
                    RecyclerView.Adapter adapter = thumbnailAdapter;
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            } else {
                // Outside preview mode the item stays in the pager, so only the thumbnail
                // highlight is cleared.
                if (thumbnailAdapter != null)
                    thumbnailAdapter.setSelectedPosition(-1);
            }
            // Numbers close up after a removal. For example, A1, B2, C3 with B removed become A1,
            // C2.
            renumberSelected();
            updateUI();
        } else {
            if (lastSelected != null && lastSelected == item) {
                return;
            }
            // Selection is capped at maxSelectionCount. Type 2 items face the same 202,500-pixel
            // and 5,242,880-byte limits as in confirmSelection.
            if (selectedItems.size() < maxSelectionCount) {
                if (item.getType() == 2) {
                    if (ImageUtil.getImageFilePixel(item.getPath()) > 450 * 450) {
                        AppUtils.showToast(getString(R.string.common_gif_oversize));
                        return;
                    }
                    if (StorageUtil.getFileLength(item.getPath()) > 5 * 1024 * 1024) {
                        AppUtils.showToast(getString(R.string.common_gif_file_oversize));
                        return;
                    }
                } else if (item.getType() == 3) {
                    // Limits are in milliseconds and shown in seconds: 15,000 ms is displayed as
                    // formatDuration(15).
                    if (item.getDuration() > maxVideoDuration) {
                        // Type 3 items are checked against both duration bounds and must also pass
                        // VideoClipper.isDecodable before they are added.
                        showToast(getString(R.string.movie_gallery_select_over_duration_tips, TimeFormatUtil.formatDuration(maxVideoDuration / 1000)));
                        return;
                    }
                    if (item.getDuration() < minVideoDuration) {
                        showToast(getString(R.string.movie_gallery_select_below_duration_tips, TimeFormatUtil.formatDuration(minVideoDuration / 1000)));
                        return;
                    }
                    if (!VideoClipper.isDecodable(item.getPath())) {
                        showToast(getString(R.string.moment_edit_video_not_support));
                        return;
                    }
                }
                item.setSelected(true);
                selectedItems.add(item);

                // The strip is shown again here because updateUI hides it whenever the selection
                // is empty.
                bottomRecyclerView.setVisibility(View.VISIBLE);

                // A new pick gets the next number, equal to the list size after adding; for
                // example, the third pick shows 3.
                item.setSelectNumber(selectedItems.size());

                notifySelectedPosition(selectedItems.size() - 1);
                updateUI();
            } else {
                String tips = getString(R.string.gallery_select_tips, maxSelectionCount);
                showToast(tips);
            }
        }

    }

    /**
     * Matches by reference rather than by path, so it finds this exact object. It returns 0 when
     * the item is absent.
     */
    private int indexOfItem(PhotoItem item) {
        for (int i = 0; i < displayItems.size(); i++) {
            if (item == displayItems.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Stores the item in currentItem for onActivityResult. Type 1 opens PictureEditUI with request
     * 8888, and type 3 opens VideoEditUI with request 6666 only if decodable. Other types do
     * nothing.
     */
    private void editCurrentItem() {
        currentItem = displayItems.get(pictureViewPager.getCurrentItem());
        if (currentItem == null || TextUtils.isEmpty(currentItem.getPath())) {
            return;
        } else {
            if (currentItem.getType() == 1) {
                Intent intent = new Intent(this, PictureEditUI.class);
                intent.putExtra("srcPath", currentItem.getPath());
                intent.putExtra("edit_index", pictureViewPager.getCurrentItem());
                this.startActivityForResult(intent, 8888);
            } else if (currentItem.getType() == 3) {
                if (VideoClipper.isDecodable(currentItem.getPath())) {
                    Intent intent = new Intent(this, VideoEditUI.class);
                    intent.putExtra("srcPath", currentItem.getPath());
                    intent.putExtra("duration", currentItem.getDuration());
                    startActivityForResult(intent, 6666);
                } else {
                    showToast(R.string.moment_edit_video_not_support);
                }
            }
        }

    }

    private void showCompressError() {
        runOnUiThread(() -> {
            AppUtils.showToast(getString(R.string.moment_compress_video_error));
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both edit buttons share one handler; editCurrentItem chooses the editor from the item
        // type.
        if (id == R.id.picture_view_bottom_control_edit_btn || id == R.id.picture_view_bottom_control_video_edit_btn) {
            editCurrentItem();
        } else if (id == R.id.picture_view_bottom_control_select_text) {
            // A plain tap has no edited path, so null is passed.
            onItemClicked(null);
        }
    }

    /**
     * Sets the layout for items that are not type 3. Video edit views are hidden and the select
     * badge is shown. The edit button is shown unless hideEditBtn is true, which is the case for
     * type 2.
     */
    private void setVideoControls(boolean hideEditBtn) {
        videoEditText.setVisibility(View.GONE);
        videoEditButton.setVisibility(View.GONE);
        if (hideEditBtn) {
            editButton.setVisibility(View.GONE);
        } else {
            editButton.setVisibility(View.VISIBLE);
        }
        selectText.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the layout for type 3 items. Nothing is shown unless videoNeedEdit is on; all edit
     * views are hidden first so only one set ends up visible.
     */
    private void updateBottomControls(boolean hideEditBtn) {
        if (videoNeedEdit) {
            bottomControl.setVisibility(View.VISIBLE);

            editButton.setVisibility(View.GONE);
            videoEditText.setVisibility(View.GONE);
            videoEditButton.setVisibility(View.GONE);

            // In single-video mode, hideEditBtn swaps the edit button for the video edit text and
            // button. updateUI asks for that swap for items over 60,000 ms. Multi-select video
            // mode shows neither set.
            if (!supportMultiSelectVideo) {
                if (hideEditBtn) {
                    videoEditText.setVisibility(View.VISIBLE);
                    videoEditButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }
            }

            if (maxSelectionCount > 1) {
                selectText.setVisibility(View.VISIBLE);
            } else {
                selectText.setVisibility(View.GONE);
            }
        } else {
            bottomControl.setVisibility(View.GONE);
        }
    }

    /**
     * Scrolls only when n lies outside the layout positions of the attached children. For example,
     * with positions 2 to 6 attached, n = 8 scrolls to 8, while n = -1 (not selected) is clamped
     * to 0.
     */
    private void scrollToPosition(int n) {
        int firstItemPosition = bottomRecyclerView.getChildLayoutPosition(bottomRecyclerView.getChildAt(0));
        int lastItemPosition = bottomRecyclerView.getChildLayoutPosition(bottomRecyclerView.getChildAt(bottomRecyclerView.getChildCount() - 1));
        if (n < firstItemPosition) {
            int s = Math.max(n, 0);
            bottomRecyclerView.smoothScrollToPosition(s);
        } else if (n > lastItemPosition) {
            bottomRecyclerView.smoothScrollToPosition(n);
        }
    }

    private void renumberSelected() {
        for (int i = 0, len = selectedItems.size(); i < len; i++) {
            PhotoItem item = selectedItems.get(i);
            item.setSelectNumber(i + 1);
        }
    }

    /**
     * Highlights a thumbnail and brings it into view. position may be -1 when coming from
     * findSelectedIndex.
     */
    private void notifySelectedPosition(int position) {
        if (thumbnailAdapter != null) thumbnailAdapter.setSelectedPosition(position);
        if (bottomRecyclerView != null && thumbnailAdapter != null) {
            scrollToPosition(position);
        }
    }

    /**
     * The badge shows the selection number when the item is selected and is blanked otherwise.
     */
    private void setSelectText(boolean isSelected, String text) {
        selectText.setSelected(isSelected);
        if (isSelected) {
            selectText.setText(String.valueOf(text));
        } else {
            selectText.setText("");
        }
    }

    /**
     * Rebuilds the header and bottom controls from the current page. The right button is
     * re-enabled first, so each rule below only needs to disable it.
     */
    @SuppressLint("SetTextI18n")
    private void updateUI() {
        getHeader().getRightTextView().setEnabled(true);
        // The strip is hidden when nothing is selected or only one pick is allowed. Only
        // onItemClicked shows it again.
        if (selectedItems == null || selectedItems.size() == 0 || maxSelectionCount == 1) {
            bottomRecyclerView.setVisibility(View.GONE);
        }
        int count = 0;
        if (selectedItems != null) count = selectedItems.size();

        if (displayItems != null) {
            PhotoItem item = displayItems.get(pictureViewPager.getCurrentItem());

            setSelectText(item.isSelected(), String.valueOf(item.getSelectNumber()));


            if (item.getType() == 3) {
                // There are three cases for type 3. Over 60,000 ms in single-video edit mode
                // disables confirming and shows the video edit controls. Other single-video cases
                // show the edit button. Multi-select mode disables confirming when the duration
                // falls outside the min and max bounds.
                if (item.getDuration() > 60 * 1000 && !supportMultiSelectVideo && videoNeedEdit) {
                    getHeader().getRightTextView().setEnabled(false);
                    updateBottomControls(true);
                } else if (!supportMultiSelectVideo) {
                    updateBottomControls(false);
                } else {
                    if (item.getDuration() > maxVideoDuration || item.getDuration() < minVideoDuration) {
                        getHeader().getRightTextView().setEnabled(false);
                    }
                    updateBottomControls(false);
                }
            } else if (item.getType() == 2) {
                setVideoControls(true);
            } else {
                setVideoControls(false);
            }
        }

        // Appends the count; for example, a label X with 3 picks reads X(3).
        if (count > 0) {
            getHeader().getRightTextView().setText(topRightButtonText + "(" + count + ")");
        } else {
            getHeader().getRightTextView().setText(topRightButtonText);
        }

        // A single pick overrides both the badge and the count suffix.
        if (maxSelectionCount == 1) {
            selectText.setVisibility(View.GONE);
            getHeader().getRightTextView().setText(topRightButtonText);
        }
    }

    /**
     * The player is released on a page change only in multi-select video mode with more than one
     * pick allowed.
     */
    private void stopVideoPlayer() {
        if (supportVideo && supportMultiSelectVideo && maxSelectionCount > 1) {
            VideoPlayerManager.getInstance().releasePlayer();
        }
    }

    /**
     * Only onPageSelected acts; the scroll callbacks are empty.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps imageIndex in step with the pager, stops playback where stopVideoPlayer
            // applies, and redraws. It then highlights the matching thumbnail, or passes -1 when
            // this page's item is not selected.
            imageIndex = position;
            stopVideoPlayer();
            updateUI();
            int selectedIndex = findSelectedIndex(displayItems.get(position).getPath());
            notifySelectedPosition(selectedIndex);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }
}
