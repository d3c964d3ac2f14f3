/*
 * Full-screen pager for browsing the photos of one album folder and marking them for a picker.
 * onCreate finds the views, binds the checkbox and pager listeners, then reads the folder and
 * start position from the Intent. refreshUi redraws the title, the checkbox and the selection
 * badge for the page shown. Selection state lives on each PhotoItem (its selected flag and number)
 * and in selectedPhotos, the list obtained from AlbumManager, and toggleSelection keeps the two in
 * step. The header's left button sets RESULT_CANCELED and the right one RESULT_OK before
 * finishing, with no extras in the result Intent.
 */
package common.gallery_new;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.pengpeng.R;

import common.gallery_new.adapter.PhotoPictureAdapter;
import common.gallery_new.manager.AlbumManager;
import common.gallery_new.model.PhotoItem;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;
import java.util.List;

import common.gallery.AlbumPictureViewPager;

/**
 * Listens to its own pager for page changes and to the checkbox for clicks, and both handlers end
 * in refreshUi.
 */
public class PhotoViewerUI extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    //UI
    private AlbumPictureViewPager viewPager;
    private TextView selectView;
    private TextView numberView;
    private PhotoPictureAdapter adapter;
    private CheckBox checkBox;

    //Data
    private int currentIndex;
    /**
     * All items of the chosen folder, videos included; it is only read while building
     * visiblePhotos.
     */
    private List<PhotoItem> allPhotos;
    /**
     * Selected photos in the order they were picked; after renumberSelection, a photo's position
     * here plus one is its badge number.
     */
    private List<PhotoItem> selectedPhotos;
    /**
     * Non-video items in folder order; pager positions index into this list, not into allPhotos.
     */
    private List<PhotoItem> visiblePhotos;
    /**
     * When true the badge shows the selection number; when false only an enabled or disabled
     * select mark is shown.
     */
    private boolean showNumberCount;
    private String filePath;

    /**
     * the max count of photo picker
     */
    private int maxSelection;

    /**
     * Returns true for every message and does nothing else.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gallery_viewer_new);

        // Views must be found before bindListeners and before loadIntentData, which sets the
        // pager's adapter.
        setupViews();
        bindListeners();
        loadIntentData();
        // loadIntentData may call finish() on bad extras, and then refreshUi is skipped because
        // the photo lists were never built.
        if (!isFinishing()) {
            refreshUi();
        }
    }

    private void setupViews() {
        initHeader(HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.TEXT);
        getHeader().getHeaderLayout().setBackgroundResource(R.drawable.gallery_viewer_title_bg);
        getHeader().getLeftImageView().setImageResource(R.drawable.chat_room_back_icon);

        getHeader().getRightTextView().setText(R.string.common_complete);
        getHeader().getRightTextView().setTextSize(18);
        getHeader().getRightTextView().setBackgroundResource(R.drawable.photo_picker_selector);
        getHeader().getRightTextView().setTextColor(getResources().getColorStateList(R.color.white));

        // The Complete button is a fixed 78x28 dp pill pinned to the right edge and centred
        // vertically, with a 13.3 dp right margin.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewHelper.dp2px(this, 78f), ViewHelper.dp2px(this, 28f));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.rightMargin = ViewHelper.dp2px(this, 13.3f);
        getHeader().getRightTextView().setLayoutParams(layoutParams);

        getHeader().getRightTextView().setGravity(Gravity.CENTER);
        getHeader().getRightTextView().setSingleLine();
        getHeader().getRightTextView().setPadding(0, 0, 0, 0);

        getHeader().getTitleTextView().setTextColor(Color.WHITE);
        getHeader().getDividerView().setVisibility(View.INVISIBLE);

        numberView = (TextView) findViewById(R.id.gallery_viewer_textview);
        selectView = (TextView) findViewById(R.id.gallery_viewer_select);
        checkBox = (CheckBox) findViewById(R.id.gallery_viewer_checkbox);

        viewPager = (AlbumPictureViewPager) findViewById(R.id.picture_view_pager_large);
    }

    private void loadIntentData() {
        // Both indexes default to -1 when missing. ImageIndex is treated as one-based, so 3
        // becomes page 2, while a missing value gives -2 and 0 gives -1, and either makes the
        // activity finish.
        int selectIndex = getIntent().getIntExtra("FolderIndex", -1);
        currentIndex = getIntent().getIntExtra("ImageIndex", -1) - 1;
        filePath = getIntent().getStringExtra("FilePath");
        showNumberCount = getIntent().getBooleanExtra("IsShowNumberCount", false);
        // The selection cap defaults to 9 when the caller passes none.
        maxSelection = getIntent().getIntExtra("PhotoPickerUI_Max_Selection_Count", 9);
        // finish() does not return by itself, so the method returns here and onCreate skips
        // refreshUi.
        if (selectIndex <= -1 || currentIndex <= -1) {
            finish();
            return;
        }
        allPhotos = AlbumManager.getInstance().getFolder(selectIndex).getPhotos();
        if (allPhotos != null) {
            visiblePhotos = new ArrayList<>();
            // Builds the visible list and, when FilePath is given, overrides the ImageIndex start
            // with the position of the matching path in that list; for example, a match at folder
            // index 5 with one video before it lands on visible index 4, and if several paths
            // match, the last one wins.
            for (int i = 0; i < allPhotos.size(); i++) {
                // items of type 3 are videos and are not shown here
                if (allPhotos.get(i).getType() != 3) {
                    visiblePhotos.add(allPhotos.get(i));
                    if (filePath != null) {
                        if (allPhotos.get(i).getPath().equals(filePath)) {
                            currentIndex = visiblePhotos.size() - 1;
                        }
                    }
                }
            }
        }
        selectedPhotos = AlbumManager.getInstance().getSelectedPhotos();
        adapter = new PhotoPictureAdapter(this, visiblePhotos);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentIndex);//切换到之前点击的item
    }

    private void bindListeners() {
        checkBox.setOnClickListener(this);
        viewPager.setOnPageChangeListener(this);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        // Back leaves the selection as it is and reports RESULT_CANCELED.
        applyResult(false);
        finish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        applyResult(true);
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.gallery_viewer_checkbox) {
            toggleSelection();
        }
    }

    /**
     * Toggles the current page's photo in or out of the selection, updating the badge directly and
     * then again through refreshUi.
     */
    private void toggleSelection() {
        PhotoItem photo = visiblePhotos.get(viewPager.getCurrentItem());

        if (photo.isSelected()) {
            if (showNumberCount) {
                numberView.setEnabled(false);
                numberView.setText("");
            } else {
                selectView.setEnabled(false);
            }
            photo.setSelected(false);
            // Removing leaves a gap in the numbering, so renumberSelection closes it: with A=1,
            // B=2, C=3 and B removed, C becomes 2.
            selectedPhotos.remove(photo);
            renumberSelection();
            refreshUi();
        } else {
            // Selecting is allowed only below maxSelection, so with the default of 9 the tenth
            // pick shows the tip instead.
            if (selectedPhotos.size() < maxSelection) {
                // GIFs over 202500 pixels as reported by getImageFilePixel, or over 5 MB
                // (5,242,880 bytes) on disk, are refused with a toast and stay unselected.
                if (ImageUtil.isGif(photo.getPath())) {
                    if (ImageUtil.getImageFilePixel(photo.getPath()) > 202500) {
                        AppUtils.showToast(getString(R.string.common_gif_oversize));
                        return;
                    }
                    if (StorageUtil.getFileLength(photo.getPath()) > 5 * 1024 * 1024) {
                        AppUtils.showToast(getString(R.string.common_gif_file_oversize));
                        return;
                    }
                }
                photo.setSelected(true);
                selectedPhotos.add(photo);
                // The new photo's number is the list size after adding, so it sits last.
                photo.setNumber(selectedPhotos.size());
                if (showNumberCount) {
                    numberView.setEnabled(true);
                    numberView.setText(String.valueOf(photo.getNumber()));
                } else {
                    selectView.setEnabled(true);
                }
                refreshUi();
            } else {
                showToast(getString(R.string.gallery_select_tips, maxSelection));
                // The CheckBox has already toggled itself on click, so it is unchecked here to
                // match the unchanged selection.
                checkBox.setChecked(false);
            }
        }
    }

    /**
     * isComplete true sets RESULT_OK and false sets RESULT_CANCELED; both header handlers call
     * finish() right after.
     */
    private void applyResult(boolean isComplete) {
        if (isComplete) {
            PhotoItem photo = visiblePhotos.get(viewPager.getCurrentItem());
            // The same GIF limits as in toggleSelection are checked on the photo shown; if one is
            // exceeded, a toast is shown and the method returns before any result is set.
            if (ImageUtil.isGif(photo.getPath())) {
                if (ImageUtil.getImageFilePixel(photo.getPath()) > 202500) {
                    AppUtils.showToast(getString(R.string.common_gif_oversize));
                    return;
                }
                if (StorageUtil.getFileLength(photo.getPath()) > 5 * 1024 * 1024) {
                    AppUtils.showToast(getString(R.string.common_gif_file_oversize));
                    return;
                }
            }
            // With nothing selected, pressing Complete picks the photo currently shown, so that
            // photo is returned as the selection.
            if (selectedPhotos.size() == 0) {
                if (!photo.isSelected()) {
                    photo.setSelected(true);
                    selectedPhotos.add(photo);
                }
            }
            setResult(RESULT_OK, new Intent());
        } else {
            setResult(RESULT_CANCELED);
        }
    }

    private void refreshUi() {
        // The title is one-based: currentIndex 2 of 10 visible photos reads 3/10.
        getHeader().getTitleTextView().setText((currentIndex + 1) + "/" + visiblePhotos.size());
        int count = selectedPhotos.size();
        PhotoItem photo = visiblePhotos.get(viewPager.getCurrentItem());
        checkBox.setChecked(photo.isSelected());
        // Only one of the two badges is visible, chosen by showNumberCount.
        if (showNumberCount) {
            numberView.setVisibility(View.VISIBLE);
            selectView.setVisibility(View.INVISIBLE);
        } else {
            selectView.setVisibility(View.VISIBLE);
            numberView.setVisibility(View.INVISIBLE);
        }
        if (photo.isSelected()) {
            if (showNumberCount) {
                numberView.setEnabled(true);
                numberView.setText(String.valueOf(photo.getNumber()));
            } else {
                selectView.setEnabled(true);
            }
        } else {

            if (showNumberCount) {
                numberView.setEnabled(false);
                numberView.setText("");
            } else {
                selectView.setEnabled(false);
            }
        }

        // The Complete label gets the count appended, so with three selected it reads the label
        // followed by (3).
        if (count > 0) {
            getHeader().getRightTextView().setText(getString(R.string.gallery_selected) + "(" + count + ")");
        } else {
            getHeader().getRightTextView().setText(getString(R.string.gallery_selected));
        }

        // single selection: hide the selection controls and send directly
        if (!showNumberCount && maxSelection == 1) {
            checkBox.setVisibility(View.GONE);
            selectView.setVisibility(View.GONE);
            numberView.setVisibility(View.GONE);
            getHeader().getRightTextView().setText(R.string.common_send);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Keeps currentIndex in step with the pager so the title counter follows swipes.
        currentIndex = position;
        refreshUi();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Rewrites each selected photo's number as its one-based position in selectedPhotos.
     */
    private void renumberSelection() {
        int count = selectedPhotos.size();
        for (int i = 0; i < count; i++) {
            PhotoItem photo = selectedPhotos.get(i);
            photo.setNumber(i + 1);
        }
    }
}
