/*
 * Reads one emoji package's info file on a background thread, parses its entries, sorts them by
 * emoji index, and then builds ViewPager pages on the UI thread, with a row of indicator points.
 * Loading starts when the view is attached to a window, but only while the pager still has no
 * adapter. Once pages are built, later attachments reuse them. Every page is an EmojiItemLayout
 * that gets the same input listener held in messageInput and records clicks to history.
 */
package common.widget.emoji.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.FileUtil;

import common.log.LogUtil;
import common.util.StoragePaths;
import common.widget.emoji.adapter.EmojiPagerAdapter;
import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.download.EmojiTypeManager;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.EmojiPanelListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;

/**
 * {@link EmojiItemLayout}封装版
 */
public class EmojiNormalLayout extends EmojiBaseLayout {

    private Context context;
    private ViewPager pager;
    private ViewGroup pointLayout;
    private int packageId;

    public EmojiNormalLayout(Context context, int emoji_pkg_id,
                             EmojiPanelListener<EmojiInfo> messageInputFace) {
        super(context);
        messageInput = messageInputFace;
        init(context, null);
        // packageId is set after init. This works because loadEmojis, which reads it, only runs
        // once the view is attached.
        packageId = emoji_pkg_id;
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        View v = LayoutInflater.from(context).inflate(R.layout.view_emoji_normal,
                this);
        setOrientation(LinearLayout.VERTICAL);
        bindViews(v);
    }

    /**
     * 表情面板没有填充表情的情况下
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        loadEmojisIfNeeded();
    }

    /**
     * Only buildPages sets the adapter, so a null adapter means pages were never built. If a load
     * fails, the adapter stays null and the next attachment tries again.
     */
    private void loadEmojisIfNeeded() {
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            Dispatcher.runOnCommonThread(this::loadEmojis);
        }
    }

    private void bindViews(final View view) {
        pager = view.findViewById(R.id.view_pager);
        pointLayout = view.findViewById(R.id.emoji_point_layout);
    }

    /**
     * Runs on the common thread through Dispatcher, so the file read and JSON parsing stay off the
     * UI thread. post then hands the result back to the UI thread, which is the only thread that
     * may touch the views. Any exception, such as from a missing or malformed file, is caught and
     * only logged with the package id, which leaves the panel empty.
     */
    private void loadEmojis() {
        String emojiInfoFileContent = FileUtil.readFile(StoragePaths.emojiInfoFile(packageId));
        try {
            JSONArray jsonArray = new JSONArray(emojiInfoFileContent);
            // The parsed entries are copied into a new ArrayList, so the in-place sort works no
            // matter what kind of list parseEmojiList returns.
            final List<EmojiInfo> emojis = new ArrayList<>(EmojiImageLoader.parseEmojiList(packageId, jsonArray));
            // 按序号排序
            Collections.sort(emojis, (first, second) -> {
                int firstIndex = first.getEmojiIndex();
                int secondIndex = second.getEmojiIndex();
                // Integer.compare orders by index without the overflow that subtracting two large
                // indices could cause.
                return Integer.compare(firstIndex, secondIndex);
            });
            // The list handed across to the UI thread is read-only, so building the pages cannot
            // change it.
            final List<EmojiInfo> list = Collections.unmodifiableList(emojis);
            post(() -> showEmojis(list));
        } catch (Exception e) {
            LogUtil.e2("EmojiNormalLayout", "mPkgId=" + packageId);
        }
    }

    private void showEmojis(List<EmojiInfo> emojiInfos) {
        buildPages(emojiInfos);
    }

    private void buildPages(List<EmojiInfo> emojiInfos) {
        // A page holds two rows of getColumnCount columns. For example, with 7 columns a page
        // holds 14 emojis; 30 emojis give 30 / 14 = 2 full pages, and the remainder of 2 adds a
        // third page.
        final int pageSize = EmojiTypeManager.getColumnCount() * 2;
        int pageCount = emojiInfos.size() / pageSize;
        if (emojiInfos.size() % pageSize != 0) {
            pageCount += 1;
        }

        List<EmojiBaseLayout> emojiLayouts = new ArrayList<>();
        // startIndex moves to the previous endIndex, and endIndex is clipped to size, so the last
        // page gets the remainder (entries 28 to 30 in the example above). An empty list gives
        // pageCount 0, so no pages are built, but an empty adapter is still set.
        for (int i = 0, startIndex = 0, size = emojiInfos.size(), endIndex; i < pageCount; i++, startIndex = endIndex) {
            endIndex = startIndex + pageSize;
            if (endIndex > size) {
                endIndex = size;
            }
            EmojiItemLayout emojiLayout = new EmojiItemLayout(context,
                    new ArrayList<>(emojiInfos.subList(startIndex, endIndex)));
            emojiLayout.setUpdateToHistory(true);
            emojiLayout.setIMessageInput(messageInput);
            emojiLayouts.add(emojiLayout);
        }

        EmojiPagerAdapter pagerAdapter = new EmojiPagerAdapter(emojiLayouts);
        pager.setAdapter(pagerAdapter);
        // The point row gets one point per page, and the listener below moves the highlight to
        // whichever page is selected.
        addPointViews(pointLayout, pageCount);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(pointLayout, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
}
