/*
 * Drives one emoji package's grid. The bound root is a four-column recycler whose adapter shows
 * the package's emojis, and it is filled only when reload() is called. Loading reads the package's
 * JSON file on a background thread, parses it, sorts it by emoji index, and hands the list to the
 * adapter on the UI thread. Taps and long presses on items go to the optional input-box listener,
 * and a touch-dispatch hook on the same view closes the preview that a long press opened. The
 * selected emoji and the long-press flag are shared between the click callbacks and that hook.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.LayoutEmojiRecyclerViewBinding;

import common.log.LogUtil;
import common.util.StoragePaths;
import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.adapter.EmojiPanelAdapter;
import common.widget.emoji.panel.decoration.RowSpacingDecoration;
import common.widget.emoji.widget.TouchRecyclerView;
import common.widget.inputbox.EmojiPanelListener;

import app.FileUtil;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;

import org.json.JSONArray;

/**
 * 表情页
 */
public final class EmojiPackagePanel implements EmojiVisibilityListener {

    /**
     * Its root is the recycler view itself, and it receives the layout manager, decoration,
     * adapter and touch hook set up below.
     */
    private final LayoutEmojiRecyclerViewBinding binding;
    private final int pkgId;
    private final EmojiPanelAdapter adapter;

    /**
     * May be null. Taps then still record the selection and save the emoji, but no preview ever
     * opens.
     */
    private final EmojiPanelListener<EmojiInfo> inputBoxListener;
    /**
     * The last emoji tapped or long-pressed; it is passed back when the preview is hidden, so the
     * hide call reports the same emoji that the show call did.
     */
    private EmojiInfo selectedEmoji;
    /**
     * True only between a long press that opened a preview and the next up or cancel event, so
     * ordinary taps never trigger a hide call.
     */
    private boolean longPressed;

    public EmojiPackagePanel(@NonNull LayoutEmojiRecyclerViewBinding binding, int pkgId, @Nullable EmojiPanelListener<EmojiInfo> inputBoxListener) {
        this.binding = binding;
        this.pkgId = pkgId;
        this.adapter = new EmojiPanelAdapter();

        this.inputBoxListener = inputBoxListener;

        setupViews();
    }

    private Context getContext() {
        return binding.getRoot().getContext();
    }

    private void setupViews() {
        adapter.setOnItemClickListener(new EmojiPanelAdapter.OnEmojiClickListener() {
            @Override
            public void onItemClick(@NonNull EmojiInfo emojiInfo, int position) {
                selectedEmoji = emojiInfo;
                if (inputBoxListener != null) {
                    inputBoxListener.onEmojiClick(emojiInfo);
                }
                // Runs after the listener is told, on every tap, whether or not a listener is set;
                // the save goes through the core loader asynchronously.
                common.widget.emoji.core.EmojiImageLoader.instance.saveEmojiInfoAsync(emojiInfo);
            }
        });
        adapter.setOnItemLongClickListener(new EmojiPanelAdapter.OnEmojiLongClickListener() {
            @Override
            public boolean onItemLongClick(@NonNull EmojiInfo emojiInfo, int position) {
                selectedEmoji = emojiInfo;
                // 长按时显示表情预览
                boolean result = false;
                // The press is consumed only when a listener exists. With no listener it returns
                // false, the event falls through to normal handling, and longPressed stays false.
                if (inputBoxListener != null) {
                    result = true;
                    inputBoxListener.onEmojiPreviewShow(emojiInfo);
                    longPressed = true;
                }
                return result;
            }
        });

        binding.getRoot().setOnDispatchTouchEventListener(new TouchRecyclerView.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchTouchEvent(MotionEvent ev) {
                // 长按后松开或取消触摸时隐藏预览
                if (ev != null && inputBoxListener != null && longPressed) {
                    // Every dispatched event reaches this hook, but only an up or cancel after a
                    // preview-opening long press resets the flag and hides the preview, so later
                    // gestures send no extra hide calls.
                    if (ev.getAction() == MotionEvent.ACTION_CANCEL || ev.getAction() == MotionEvent.ACTION_UP) {
                        longPressed = false;
                        inputBoxListener.onEmojiPreviewHide(selectedEmoji);
                    }
                }
            }
        });

        // Four columns per row; the decoration gets two spacing values converted from dp to
        // pixels.
        binding.getRoot().setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.getRoot().addItemDecoration(new RowSpacingDecoration(
            ViewHelper.dp2px(16.0F),
            ViewHelper.dp2px(24.0F))
        );
        binding.getRoot().setAdapter(adapter);
    }

    private void loadEmojiList() {
        // File reading and JSON parsing run off the UI thread; only the finished list is posted
        // back.
        Dispatcher.runOnCommonThread(() -> {
            String emojiInfoJson = FileUtil.readText(StoragePaths.emojiInfoFile(pkgId));
            try {
                JSONArray jsonArray = new JSONArray(emojiInfoJson);
                List<EmojiInfo> unmodifiableList = EmojiImageLoader.parseEmojiList(pkgId, jsonArray);
                // The parsed list is copied into a mutable list, sorted by getEmojiIndex and
                // wrapped read-only. For indices 3, 1, 2 the adapter receives 1, 2, 3. Kotlin's
                // sort is stable, so equal indices keep their parsed order.
                List<EmojiInfo> readOnlyEmojiInfoList = Collections.unmodifiableList(CollectionsKt.sortedWith(
                    CollectionsKt.toMutableList(unmodifiableList), new Comparator<EmojiInfo>() {
                        @Override
                        public int compare(EmojiInfo emojiInfo1, EmojiInfo emojiInfo2) {
                            return ComparisonsKt.compareValues(
                                emojiInfo1.getEmojiIndex(),
                                emojiInfo2.getEmojiIndex()
                            );
                        }
                    }
                ));
                Dispatcher.runOnUiThread(() -> onListLoaded(readOnlyEmojiInfoList));
            } catch (Exception exception) {
                LogUtil.e2("EmojiListInPkgUseCase", "mPkgId=" + pkgId);
            }
        });
    }

    private void onListLoaded(@NonNull List<EmojiInfo> readOnlyEmojiInfoList) {
        submitList(readOnlyEmojiInfoList);
    }

    private void submitList(@NonNull List<? extends EmojiInfo> emojiInfoList) {
        adapter.setEmojis(emojiInfoList);
    }

    /**
     * Each call starts a new background load and nothing cancels an earlier one, so lists are
     * applied in the order the loads finish.
     */
    public void reload() {
        loadEmojiList();
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
    }
}
