/*
 * The pager adapter works on a copy of MomentHelper's shared picture selection. Each delete
 * removes the shown path from both the copy and the shared list, broadcasts the path, and then
 * either closes the screen or moves the pager to a valid page. The "n/total" title is refreshed by
 * onPageSelected and after each delete.
 */
package moment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiMomentEditPictureDeleteBinding;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.ArrayList;
import java.util.Locale;

import moment.adapter.PhotoDeleteAdapter;
import moment.data.MomentHelper;

/**
 * Pages through the pictures picked for a new moment, starting at the one tapped. The header's
 * delete button drops the shown picture from the pick (40200005 tells the edit screen); the
 * screen closes when none is left.
 */
public class PictureDeleteUI extends BaseActivity2 implements ViewPager.OnPageChangeListener {
    private static final String EXTRA_POSITION = "extra_position";

    private UiMomentEditPictureDeleteBinding binding;
    private PhotoDeleteAdapter adapter;

    public static void startActivity(Context context, int position) {
        Intent intent = new Intent(context, PictureDeleteUI.class);
        intent.putExtra(EXTRA_POSITION, position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_moment_edit_picture_delete);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        binding = UiMomentEditPictureDeleteBinding.bind(contentView);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getRightTextButton().setText(R.string.common_delete);
        // The adapter gets its own list; onHeaderRightButtonClick removes the path from both lists
        // so they stay in step.
        adapter = new PhotoDeleteAdapter(this, new ArrayList<>(MomentHelper.getSelectedPhotos()));
        binding.galleryViewer.setAdapter(adapter);
        binding.galleryViewer.addOnPageChangeListener(this);
    }

    @Override
    protected void onInitData() {
        // With nothing picked there is nothing to page through, so the screen closes at once.
        if (adapter.getCount() == 0) {
            finish();
            return;
        }
        int position = getIntent().getIntExtra(EXTRA_POSITION, 0);
        // Clamps the starting page: position 5 with three pictures becomes 2, and the title shows
        // "3/3".
        position = Math.max(0, Math.min(position, adapter.getCount() - 1));
        binding.galleryViewer.setCurrentItem(position, false);
        updateTitle(position);
    }

    private void updateTitle(int position) {
        // The position is 0-based and the title is 1-based, so page 0 of 4 reads "1/4".
        getHeader().getTitleText().setText(String.format(Locale.getDefault(), "%d/%d", position + 1, adapter.getCount()));
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        int position = binding.galleryViewer.getCurrentItem();
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // Removes by index from the adapter's copy, then by value from the shared list, so the
        // shared list's order does not matter.
        String path = adapter.getPaths().remove(position);
        MomentHelper.getSelectedPhotos().remove(path);
        MessageProxy.sendMessage(40200005, path);
        if (adapter.getCount() == 0) {
            finish();
            return;
        }
        // The pager must learn the new count before the current item is set.
        adapter.notifyDataSetChanged();
        // Deleting the last of three pictures (index 2) moves to index 1, and the title reads
        // "2/2". Deleting index 0 stays at index 0, which now shows the next picture.
        int current = Math.min(position, adapter.getCount() - 1);
        binding.galleryViewer.setCurrentItem(current, false);
        updateTitle(current);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        updateTitle(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
