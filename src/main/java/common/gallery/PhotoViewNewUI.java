/*
 * Full-screen pager activity for browsing gallery items, picking some of them and handing the
 * result back to the caller. Intent extras read in onPreInitView set the limits, and onInitData
 * relies on them and on the views found by initHeaderAndViews. onInitData takes items from the
 * GalleryManager singleton and filters them into displayItems for the ViewPager, with the current
 * selection shown in a horizontal thumbnail strip. Page changes, thumbnail taps and the select
 * badge keep three things in step: the pager position, each item's selected flag and sort order,
 * and the header text, which updateUI redraws. Edit buttons open PictureEditUI or VideoEditUI for
 * a result, and confirming either finishes with a result or, for a lone type-3 pick, returns its
 * path, sometimes after compressing it on a background thread.
 */
package common.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;
import androidx.viewpager.widget.ViewPager;

import app.FileUtil;
import app.help.TimeFormatUtil;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.gallery.data.GalleryManager;
import common.gallery.model.GalleryItem;
import common.gallery.pager.PhotoPagerAdapter;
import common.gallery.pager.ThumbnailAdapter;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseActivity;
import common.ui.HeaderMode;

import editor.clip.VideoClipper;

import java.util.ArrayList;
import java.util.List;

import moment.data.MediaUtils;
import moment.video.VideoPlayerManager;

/**
 * The activity is its own click listener, pager media-tap listener and thumbnail-select listener,
 * so all three callbacks act on the same fields below.
 */
public class PhotoViewNewUI extends BaseActivity implements View.OnClickListener, PhotoPagerAdapter.OnMediaClickListener, ThumbnailAdapter.OnThumbSelectListener {
    private AlbumPictureViewPager pictureViewPager;
    private RecyclerView bottomRecycler;
    private TextView editButton;
    private TextView selectText;
    private LinearLayout bottomControl;
    private TextView videoEditText;
    private TextView videoEditButton;

    /**
     * -1 when the FolderIndex extra is absent; onInitData then loads no folder-specific list.
     */
    private int folderIndex;
    /**
     * Pager position to open at. buildDisplayList may overwrite it with filePath's slot in the
     * filtered list, and onPageSelected keeps it current.
     */
    private int imageIndex;
    /**
     * Path of the item the caller opened, used to find its slot in the pager and in the thumbnail
     * strip.
     */
    private String filePath;
    /**
     * With a value of 3, together with supportVideo and no mixed multi-select, buildDisplayList
     * keeps every item instead of dropping type-3 ones.
     */
    private int fileType;
    private int maxSelectionCount;
    private boolean supportVideo;
    private boolean videoNeedEdit;
    private boolean multiSelectVideoPicture;
    /**
     * Compared with item.getDuration() and divided by 1000 before formatting into toasts. The
     * defaults of Integer.MAX_VALUE and 0 turn both bounds off.
     */
    private int maxVideoDuration;
    private int minVideoDuration;
    private boolean isCompressVideo;

    /**
     * Ordered selection. Each entry's sort order is its 1-based position in this list, which
     * renumberSelectedItems restores after removals.
     */
    private List<GalleryItem> selectedItems;
    private List<GalleryItem> allItems;
    /**
     * What the pager shows: either all of allItems or allItems without type-3 entries, as chosen
     * in buildDisplayList.
     */
    private List<GalleryItem> displayItems;
    /**
     * In preview mode, toggles rebuild the pager adapter, deselected items stay in selectedItems,
     * and an empty selection closes the screen.
     */
    private boolean previewMode;

    private PhotoPagerAdapter pagerAdapter;
    private ThumbnailAdapter selectedAdapter;

    /**
     * Remembered when an editor opens so the picture-edit result can write the edited path back
     * onto the same object.
     */
    private GalleryItem editItem;
    private LinearLayoutManager bottomLayoutManager;
    private String topRightBtnText;

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Stops playback before anything else so a video on the page just left does not keep
            // running.
            imageIndex = position;
            stopVideoPlayer();
            updateUI();
            // indexOfSelectedItem gives -1 when this page is not selected, which clears the strip
            // highlight and makes scrollBottomToPosition return early.
            selectAndScrollTo(indexOfSelectedItem(displayItems.get(position).getPath()));

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Set while a selected item is being toggled off and cleared afterwards. toggleSelection
     * ignores a select request on that same item while it is set.
     */
    private GalleryItem activeItem = null;
    private void initHeaderAndViews() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getLeftImageView().setImageResource(R.drawable.common_header_back_icon);
        getHeader().getRightTextView().setText(topRightBtnText);
        getHeader().getRightTextView().setTextSize(14);
        getHeader().getRightTextView().setBackgroundResource(R.drawable.photo_picker_selector);
        getHeader().getRightTextView().setTextColor(getResources().getColorStateList(R.color.white));
        // Fixed 60x28 dp pill, right-aligned and vertically centred with a 12 dp margin. These
        // params replace the right view's existing layout params.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewHelper.dp2px(this, 60), ViewHelper.dp2px(this, 28));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = ViewHelper.dp2px(this, 12);
        getHeader().getRightTextView().setLayoutParams(layoutParams);
        getHeader().getRightTextView().setGravity(Gravity.CENTER);
        getHeader().getRightTextView().setSingleLine();
        getHeader().getRightTextView().setPadding(0, 0, 0, 0);
        getHeader().getTitleTextView().setTextColor(0xff000000);
        pictureViewPager = findViewById(R.id.picture_view_pager_large);
        bottomRecycler = findViewById(R.id.picture_view_bottom_control_recyclerview);
        editButton = findViewById(R.id.picture_view_bottom_control_edit_btn);
        selectText = findViewById(R.id.picture_view_bottom_control_select_text);
        bottomControl = findViewById(R.id.picture_view_bottom_control);
        videoEditText = findViewById(R.id.picture_view_bottom_control_video_edit_text);
        videoEditButton = findViewById(R.id.picture_view_bottom_control_video_edit_btn);
        editButton.setOnClickListener(this);
        selectText.setOnClickListener(this);
        bottomLayoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
        bottomRecycler.setLayoutManager(bottomLayoutManager);
        bottomRecycler.setHasFixedSize(true);
        ((SimpleItemAnimator) bottomRecycler.getItemAnimator()).setSupportsChangeAnimations(false);
        pictureViewPager.addOnPageChangeListener(new PageChangeListener());
        videoEditButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Both edit buttons edit the current page. The select badge passes a null path, which
        // marks a plain user toggle rather than an edited-path update.
        switch (view.getId()) {
            case R.id.picture_view_bottom_control_edit_btn:
            case R.id.picture_view_bottom_control_video_edit_btn:
                openEditor();
                break;
            case R.id.picture_view_bottom_control_select_text:
                toggleSelection(null);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_photo_view);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // Header back always finishes: confirmSelection(false) only records RESULT_CANCELED and
        // returns true.
        confirmSelection(false);
        stopVideoAndFinish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Finishes only on true. False means a check failed, or a single type-3 path is being
        // delivered by finishWithResult, which finishes on its own.
        if (confirmSelection(true)) {
            stopVideoAndFinish();
        }
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The whole gallery is used for single-select with video, or for preview; otherwise the
        // folder at folderIndex is used. If no branch applies, allItems stays null and
        // buildDisplayList leaves displayItems null.
        if (maxSelectionCount == 1 && supportVideo) {
            allItems = GalleryManager.getInstance().getItems();
        } else if (previewMode) {
            allItems = GalleryManager.getInstance().getItems();
        } else if (folderIndex != -1) {
            allItems = GalleryManager.getInstance().getFolder(folderIndex).getItems();
        }

        // Init selected items
        loadSelectedItems();

        // Init display items
        buildDisplayList(supportVideo);
        // The strip starts with filePath's slot highlighted, or with nothing highlighted (-1) if
        // that file is not selected.
        selectedAdapter = new ThumbnailAdapter(this, selectedItems, indexOfSelectedItem(filePath));
        selectedAdapter.setListener(this);
        bottomRecycler.setAdapter(selectedAdapter);
        pagerAdapter = new PhotoPagerAdapter(this, displayItems);
        pagerAdapter.setListener(this);
        pictureViewPager.setAdapter(pagerAdapter);
        pictureViewPager.setCurrentItem(imageIndex);
        updateUI();
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeaderAndViews();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key stops playback and finishes without calling setResult, unlike the
        // header back button.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    stopVideoAndFinish();
                    return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        Intent intent = getIntent();
        folderIndex = intent.getIntExtra("FolderIndex", -1);
        imageIndex = intent.getIntExtra("ImageIndex", -1);
        filePath = intent.getStringExtra("FilePath");
        fileType = intent.getIntExtra("FileType", 1);
        // Defaults to 9 picks. A value of 1 switches several branches to single-select behaviour.
        maxSelectionCount = intent.getIntExtra("PhotoPickerUI_Max_Selection_Count", 9);
        supportVideo = intent.getBooleanExtra("support_video", false);
        // Defaults to true. When false, type-3 pages hide the bottom bar instead of offering
        // editing.
        videoNeedEdit = intent.getBooleanExtra("video_need_edit", true);
        isCompressVideo = intent.getBooleanExtra("is_compress_video", false);
        multiSelectVideoPicture = getIntent().getBooleanExtra("support_multi_select_video_picture", false);
        previewMode = intent.getBooleanExtra("IsPreviewMode", false);
        topRightBtnText = intent.getStringExtra("top_right_btn_text");
        maxVideoDuration =intent.getIntExtra("multi_video_Maximum_support_duration",Integer.MAX_VALUE);
        minVideoDuration =intent.getIntExtra("multi_video_Minimum_support_duration",0);
        // An empty or missing header text falls back to the gallery_selected string.
        if (TextUtils.isEmpty(topRightBtnText)) {
            topRightBtnText = getString(R.string.gallery_selected);
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // Consumes every message without acting on it.
        return true;
    }

    @Override
    public void onThumbSelected(GalleryItem item) {
        // indexOfDisplayItem returns 0 for an unknown path, so a thumbnail missing from the
        // display list moves the pager to the first page.
        int index = indexOfDisplayItem(item.getPath());
        if (pictureViewPager != null) {
            pictureViewPager.setCurrentItem(index);
        }
    }

    @Override
    public void onMediaClick() {
        // On a type-3 page with editing off, a tap only hides the bottom bar. Otherwise the bottom
        // bar and the header are shown or hidden together.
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code used by openEditor for VideoEditUI. Its result is forwarded with result
            // code 2, the same code finishWithResult uses, and the screen closes.
            case 6666:
                if (resultCode == RESULT_OK && data != null) {
                    setResult(2, data);
                    finish();
                }
                break;
            // Request code used for PictureEditUI. The edited file's path replaces editItem's
            // path.
            case 8888:
                if(resultCode == RESULT_OK){
                    String dstPath = data.getStringExtra("dstPath");
                    if (!TextUtils.isEmpty(dstPath)){
                        editItem.setPath(data.getStringExtra("dstPath"));
                        // Single-select confirms at once. Multi-select calls toggleSelection with
                        // the new path: a selected item stays selected, and in preview mode its
                        // path is copied into both lists; an unselected item goes through the
                        // normal selection checks.
                        if(maxSelectionCount == 1){
                            if(confirmSelection(true)){
                                finish();
                                return;
                            }
                        }else{
                            toggleSelection(dstPath);
                            if(selectedAdapter != null)
                                selectedAdapter.notifyDataSetChanged();
                            pagerAdapter.notifyDataSetChanged();
                        }

                    }
                }

                break;
        }
    }

    /**
     * Reads the layout positions of the first and last attached children and smooth-scrolls only
     * when pos lies outside that range, so a visible thumbnail causes no motion.
     */
    private void scrollBottomToPosition(int pos) {
        if (pos == -1) {
            return;
        }
        int first = bottomRecycler.getChildLayoutPosition(bottomRecycler.getChildAt(0));
        int last = bottomRecycler.getChildLayoutPosition(bottomRecycler.getChildAt(bottomRecycler.getChildCount() - 1));
        if (pos < first) {
            pos = Math.max(pos, 0);
            bottomRecycler.smoothScrollToPosition(pos);
        } else if (pos > last) {
            bottomRecycler.smoothScrollToPosition(pos);
        }
    }

    private void openEditor() {
        // Edits the current page. Type 1 goes to PictureEditUI, type 3 goes to VideoEditUI after a
        // decodability check, and other types do nothing.
        editItem = displayItems.get(pictureViewPager.getCurrentItem());
        if (editItem != null && !TextUtils.isEmpty(editItem.getPath())) {
            if (editItem.getType() == 1) {
                Intent intent = new Intent(this, PictureEditUI.class);
                intent.putExtra("srcPath", editItem.getPath());
                intent.putExtra("edit_index", pictureViewPager.getCurrentItem());
                startActivityForResult(intent, 8888);
            } else if (editItem.getType() == 3) {
                if (!VideoClipper.isDecodable(editItem.getPath())) {
                    showToast(R.string.moment_edit_video_not_support);
                    return;
                }
                Intent intent = new Intent(this, VideoEditUI.class);
                intent.putExtra("srcPath", editItem.getPath());
                // The item's duration goes along with the source path to the video editor.
                intent.putExtra("duration", editItem.getDuration());
                startActivityForResult(intent, 6666);
            }
        }
    }

    private void loadSelectedItems() {
        selectedItems = GalleryManager.getInstance().getItems();
    }

    /**
     * Keeps every item for mixed video/picture multi-select, for a type-3 request in single-kind
     * video mode, in preview and in single-select; otherwise drops type-3 items. For example, with
     * [picture a, video b, picture c] and filePath c, the result is [a, c] and imageIndex becomes
     * 1.
     */
    private void buildDisplayList(boolean supportVideo) {

        if (allItems == null)
            return;

        displayItems = new ArrayList<>();
        if ((supportVideo && multiSelectVideoPicture) || (fileType == 3 && supportVideo && !multiSelectVideoPicture) || previewMode || maxSelectionCount ==1 ) {
            displayItems.addAll(allItems);
        } else {
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getType() != 3) {
                    displayItems.add(allItems.get(i));
                    if (allItems.get(i).getPath().equals(filePath)) {
                        imageIndex = displayItems.size() - 1;
                    }
                }
            }
        }
    }

    /**
     * Matches by object identity, not by path, and returns 0 when the item is absent.
     */
    private int indexOfDisplayObject(GalleryItem galleryItem) {
        for (int i = 0; i < displayItems.size(); i++) {
            if (galleryItem == displayItems.get(i)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Matches by path and returns 0 for a null path, an empty or null list, or no match.
     */
    private int indexOfDisplayItem(String filePath) {
        if (filePath != null && displayItems != null && displayItems.size() > 0) {
            for (int i = 0; i < displayItems.size(); i++) {
                if (filePath.equals(displayItems.get(i).getPath())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Returns -1 on no match, unlike the display lookups, so callers can clear the strip
     * highlight.
     */
    private int indexOfSelectedItem(String filePath) {
        if (filePath != null && selectedItems != null && selectedItems.size() > 0) {
            for (int i = 0; i < selectedItems.size(); i++) {
                if (filePath.equals(selectedItems.get(i).getPath())) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * The strip hides as soon as the last selected item is removed.
     */
    private void removeSelectedItem(GalleryItem item) {
        selectedItems.remove(item);
        if (selectedItems.size() == 0) {
            bottomRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * A null path is a user toggle, and a non-null path is an edited file for the current page. A
     * selected page is deselected or updated, then the selection is renumbered. An unselected page
     * must pass the count limit and the type checks before it is appended with the next sort
     * order.
     */
    private void toggleSelection(String path) {
        int current = pictureViewPager.getCurrentItem();
        GalleryItem item = displayItems.get(current);
        if (item.isSelected()) {
            activeItem = item;
            if (path == null) {
                item.setSelected(false);
            }
            if (previewMode) {
                if (selectedItems.size() == 0) {
                    finish();
                    return;
                }
                // The same display index is also used to index selectedItems, so the path update
                // relies on both lists lining up in preview mode.
                int index = indexOfDisplayObject(item);
                if (path != null) {
                    item.setPath(path);
                    selectedItems.get(index).setPath(path);
                    displayItems.get(index).setPath(path);
                }
                // A fresh adapter makes the pager rebind pages with the new paths. Setting it
                // moves the pager, so the position is restored just after.
                this.pagerAdapter = new PhotoPagerAdapter(this, this.displayItems);
                pagerAdapter.setListener(this);
                pictureViewPager.setAdapter(this.pagerAdapter);
                // If the index is past the end, the pager steps back one page.
                if (index < this.displayItems.size()) {
                    this.pictureViewPager.setCurrentItem(index);
                } else {
                    this.pictureViewPager.setCurrentItem(index - 1);
                }
                if (this.selectedAdapter != null) {
                    // With a single page left, the strip highlights its only slot.
                    if (displayItems.size() == 1) {
                        this.selectedAdapter.setSelectedPosition(0);
                    }
                    this.selectedAdapter.notifyDataSetChanged();
                }
            } else {
                if (this.selectedAdapter != null) {
                    // The current page is leaving the selection, so the strip highlight is
                    // cleared. After an edit, it is set again below.
                    this.selectedAdapter.setSelectedPosition(-1);
                }
               // An edited path keeps the item in the selection; only a plain toggle removes it.
               if(path == null)
                removeSelectedItem(item);
            }
            renumberSelectedItems();
            // After an edit, the item's display index is highlighted and scrolled into view.
            if (path != null) {
                int index = indexOfDisplayObject(item);
                if (index >= 0) {
                    selectAndScrollTo(index);
                }
            }
            activeItem = null;
            updateUI();
        } else {
            // Ignores a select request on the item that is still being deselected.
            if (activeItem != null && activeItem == item) {
                return;
            }
            if (selectedItems.size() < maxSelectionCount) {
                // Type-2 items are rejected above 202500 pixels or above 5*1024*1024 = 5,242,880
                // bytes.
                if (item.getType() == 2) {
                    long pixelSize = ImageUtil.getImageFilePixel(item.getPath());
                    if (pixelSize > 202500) {
                        ToastUtil.show(getString(R.string.common_gif_oversize));
                        return;
                    }
                    long size = FileUtil.getFileSize(item.getPath());
                    if (size > 5 * 1024 * 1024) {
                        ToastUtil.show(getString(R.string.common_gif_file_oversize));
                        return;
                    }

                } else if (item.getType() == 3) {
                    // Type-3 items must fall within [minVideoDuration, maxVideoDuration] and be
                    // decodable. For example, a max of 60000 is shown in the toast as the duration
                    // for 60000/1000 = 60.
                    if (item.getDuration() > maxVideoDuration) {
                        showToast(getString(R.string.movie_gallery_select_over_duration_tips, TimeFormatUtil.formatChineseDuration(maxVideoDuration / 1000)));
                        return;
                    }
                    if (item.getDuration() < minVideoDuration) {
                        showToast(getString(R.string.movie_gallery_select_below_duration_tips, TimeFormatUtil.formatChineseDuration(minVideoDuration / 1000)));
                        return;
                    }
                    if (!VideoClipper.isDecodable(item.getPath())) {
                        showToast(getString(R.string.moment_edit_video_not_support));
                        return;
                    }
                }
                item.setSelected(true);
                // The contains check prevents duplicates. A new pick gets its 1-based position as
                // sort order, so a third pick gets 3, and the strip scrolls to that last slot.
                if (!selectedItems.contains(item)) {
                    selectedItems.add(item);
                    int number = selectedItems.size();
                    item.setSortOrder(number);
                    selectAndScrollTo(selectedItems.size() - 1);
                }
                if (selectedItems.size() >0) {
                    bottomRecycler.setVisibility(View.VISIBLE);
                }
                updateUI();
            } else {
                // A full selection only shows a toast that includes the maximum count.
                showToast(getString(R.string.gallery_select_tips, maxSelectionCount));
            }
        }
    }

    /**
     * The pre-increment gives index 0 sort order 1, so after a removal, [x, y, z] are renumbered
     * 1, 2, 3 with no gaps.
     */
    private void renumberSelectedItems() {
        int i = 0;
        int size = selectedItems.size();
        while (i < size) {
            selectedItems.get(i).setSortOrder(++i);
        }
    }

    /**
     * -1 clears the highlight, and scrollBottomToPosition then returns without scrolling.
     */
    private void selectAndScrollTo(int index) {
        if (selectedAdapter != null) {
            selectedAdapter.setSelectedPosition(index);
        }
        if (bottomRecycler != null && selectedAdapter != null) {
            scrollBottomToPosition(index);
        }
    }

    /**
     * The selected state drives the badge look. The text shows the sort order only when the item
     * is selected and is empty otherwise.
     */
    private void setSelectTextState(boolean hasSelected, String text) {
        selectText.setSelected(hasSelected);
        if (hasSelected) {
            selectText.setText(String.valueOf(text));
        } else {
            selectText.setText("");
        }
    }

    /**
     * Stops players on page change only in mixed video/picture mode with more than one allowed
     * pick.
     */
    private void stopVideoPlayer() {
        if (supportVideo && multiSelectVideoPicture) {
            if (maxSelectionCount > 1) {
                VideoPlayerManager.getInstance().stopAll();
            }
        }
    }

    /**
     * With false, it only records RESULT_CANCELED. With true, single-select narrows the selection
     * to the current page, and an empty selection takes the current page after the type-2 checks.
     * A lone type-3 pick outside mixed mode is blocked or returned by path; otherwise RESULT_OK is
     * set.
     */
    private boolean confirmSelection(boolean finish) {
        if (finish) {
            GalleryItem item = displayItems.get(pictureViewPager.getCurrentItem());
            // For a non-type-3 page, earlier picks are dropped so that only the current page is
            // returned.
            if (maxSelectionCount == 1 & item.getType() != 3) {
                selectedItems.clear();
            }
            if (selectedItems.size() == 0) {
                if (!item.isSelected()) {
                    if (item.getType() == 2) {
                        long pixelSize = ImageUtil.getImageFilePixel(item.getPath());
                        if (pixelSize > 202500) {
                            ToastUtil.show(getString(R.string.common_gif_oversize));
                            return false;
                        }
                        long size = FileUtil.getFileSize(item.getPath());
                        if (size > 5 * 1024 * 1024) {
                            ToastUtil.show(getString(R.string.common_gif_file_oversize));
                            return false;
                        }

                    }
                    item.setSelected(true);
                    selectedItems.add(item);
                }
            } else {
                if (selectedItems.size() == 1 && selectedItems.get(0).getType() == 3) {
                    // Same 60000 limit and conditions that make updateUI disable the header button
                    // for that video.
                    if (selectedItems.get(0).getDuration() > 60000L && !multiSelectVideoPicture && videoNeedEdit) {
                        ToastUtil.show(getString(R.string.moment_edit_video_duration_exceed));
                        return false;
                    } else if (!multiSelectVideoPicture) {
                        String dstPath = selectedItems.get(0).getPath();
                        if (isCompressVideo) {
                            String outPutPath = MediaUtils.createVideoFilePath();
                            showWaitingDialog(getString(R.string.moment_edit_video_isloading), 0);
                            // Compression runs on Dispatcher's common thread after the waiting
                            // dialog appears. compressAndEdit delivers the result later.
                            Dispatcher.runOnCommonThread(() -> compressAndEdit(dstPath, outPutPath));
                        } else {
                            finishWithResultOnUi(dstPath);
                        }
                        // Returns false because finishWithResult closes the screen once the path
                        // is ready.
                        return false;
                    }

                }

            }
            // The OK result carries no extras; the picks are marked through setSelected and held
            // in selectedItems.
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_CANCELED);
        }

        return true;
    }

    /**
     * Runs on the worker thread, so UI work goes through the runOnUiThread helpers. Result 0
     * returns the compressed file, result 5 falls back to copying the input unchanged to the
     * output path, and any other code shows an error.
     */
    private void compressAndEdit(String inputPath, String outputPath) {
        int result = VideoClipper.compressFile(inputPath, outputPath);
        hideWaitingDialogOnUi();
        if (result == 0) {
            finishWithResultOnUi(outputPath);
        } else if (result == 5) {
            if (FileUtil.copyFile(inputPath, outputPath)) {
                finishWithResultOnUi(outputPath);
            } else {
                showCompressError(result);
            }
        } else {
            showCompressError(result);
        }

    }

    /**
     * Logs the code and shows a generic toast. The dialog is already dismissed and the activity
     * stays open.
     */
    private void showCompressError(int result) {
        LogUtil.e3("MediaFileClip.compressVideoFile result:" + result);
        ToastUtil.show(getString(R.string.moment_compress_video_error));
    }

    private void hideWaitingDialogOnUi() {
        runOnUiThread(PhotoViewNewUI.this::dismissWaitingDialog);
    }

    /**
     * Posts to the UI thread because compressAndEdit calls it from the worker thread.
     */
    private void finishWithResultOnUi(String dstPath) {
        runOnUiThread(() -> finishWithResult(dstPath));
    }

    /**
     * Result code 2 with a dstPath extra, the same shape the video-editor result is forwarded in.
     */
    private void finishWithResult(String dstPath) {
        Intent intent = new Intent();
        intent.putExtra("dstPath", dstPath);
        setResult(2, intent);
        finish();
    }

    /**
     * Enables the header button, hides the strip when there are no picks or in single-select,
     * counts selected flags, sets the badge for the current page and picks the bottom controls by
     * item type.
     */
    private void updateUI() {
        getHeader().getRightTextView().setEnabled(true);
        // The strip is only hidden here; toggleSelection is what shows it again.
        if (selectedItems == null || selectedItems.size() == 0 || maxSelectionCount == 1) {
            bottomRecycler.setVisibility(View.GONE);
        }
        int number = 0;

        if (selectedItems != null) {
            // Counts selected flags rather than the list size, so deselected items that preview
            // mode keeps in the list are not counted.
            for (GalleryItem galleryItem : selectedItems) {
                if (galleryItem.isSelected()) {
                    number++;
                }

            }
        }
        if (displayItems != null) {
            GalleryItem currentItem = displayItems.get(pictureViewPager.getCurrentItem());
            setSelectTextState(currentItem.isSelected(), String.valueOf(currentItem.getSortOrder()));
            if (currentItem.getType() == 3) {
               if (currentItem.getDuration() > 60000L && !multiSelectVideoPicture && videoNeedEdit) {
                    getHeader().getRightTextView().setEnabled(false);// 当单选选择的视频大于60s不让选
                    updateBottomControls(true);
                } else if (!multiSelectVideoPicture) {
                   updateBottomControls(false);
               }else{
                    // In mixed mode, a video outside the duration bounds disables the header
                    // button but leaves the controls unchanged.
                    if (currentItem.getDuration()>maxVideoDuration||currentItem.getDuration()<minVideoDuration){
                        getHeader().getRightTextView().setEnabled(false);// 当多选选择的视频时长超出范围不让选
                    }
                   updateBottomControls(false);
               }
            } else if( currentItem.getType() == 2){
                setVideoBottomBar(true);
            }else {
                setVideoBottomBar(false);
            }
        }


        // For example, header text "Send" with 3 picks becomes "Send(3)".
        if (number > 0) {
            showSelectNumberInHeader(number);
        } else {
            getHeader().getRightTextView().setText(topRightBtnText);
        }
        // Single-select hides the badge and the count regardless of the branches above.
        if (maxSelectionCount == 1) {
            selectText.setVisibility(View.GONE);
            getHeader().getRightTextView().setText(topRightBtnText);
        }
    }

    private void showSelectNumberInHeader(int number) {
        getHeader().getRightTextView().setText(topRightBtnText + "(" + number + ")");
    }

    /**
     * On type-3 pages with editing on, all edit controls are reset to hidden. Outside mixed mode,
     * it then shows the video edit text and button when the duration is exceeded, or the plain
     * edit button otherwise. The badge appears only when more than one pick is allowed. With
     * editing off, the whole bar hides.
     */
    private void updateBottomControls(boolean durationExceeded) {
        if(videoNeedEdit) {
            bottomControl.setVisibility(View.VISIBLE);
            editButton.setVisibility(View.GONE);
            videoEditText.setVisibility(View.GONE);
            videoEditButton.setVisibility(View.GONE);
            if (!multiSelectVideoPicture) {
                if (durationExceeded) {
                    videoEditText.setVisibility(View.VISIBLE);
                    videoEditButton.setVisibility(View.VISIBLE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }
            }
            if ( maxSelectionCount > 1) {
                selectText.setVisibility(View.VISIBLE);
            } else {
                selectText.setVisibility(View.GONE);
            }
        }else{
            bottomControl.setVisibility(View.GONE);
        }
    }

    /**
     * Used for non-type-3 pages: the video edit controls are always hidden and the badge is always
     * shown, though updateUI later hides it in single-select.
     */
    private void setVideoBottomBar(boolean hideEdit){
        videoEditText.setVisibility(View.GONE);
        videoEditButton.setVisibility(View.GONE);
        if(hideEdit){
            editButton.setVisibility(View.GONE);
        }else{
            editButton.setVisibility(View.VISIBLE);
        }
        selectText.setVisibility(View.VISIBLE);
    }

    /**
     * Stops every player before closing and records no result.
     */
    private void stopVideoAndFinish() {
        VideoPlayerManager.getInstance().stopAll();
        finish();
    }
}
