/*
 * Shows the recently used emojis in a four-column grid and passes taps and long presses on to the
 * input box listener. The history is read from the recent emoji table on a common worker thread,
 * then handed back to the UI thread before it reaches the adapter. Each onAction call, including
 * the one made during construction, repeats that round trip. A long press opens a preview and sets
 * a pending flag. The touch dispatch listener clears that flag on finger up or cancel and hides
 * the preview for the same emoji it opened.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiRecyclerViewBinding;

import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.adapter.EmojiPanelAdapter;
import common.widget.emoji.panel.base.EmojiBaseLayout;
import common.widget.emoji.panel.decoration.RowSpacingDecoration;
import common.widget.emoji.widget.TouchRecyclerView;
import common.widget.inputbox.EmojiPanelListener;

import database.FunctionDb;
import database.cache.RecentEmojiTable;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmojiHistoryLayout extends EmojiBaseLayout implements EmojiPanelCallback {

    private final LayoutEmojiRecyclerViewBinding binding;
    private final EmojiPanelAdapter adapter;
    /**
     * Last emoji clicked or long-pressed; it is passed to onEmojiPreviewHide so the hide call
     * names the emoji the preview was opened for.
     */
    private EmojiInfo selectedEmoji;
    /**
     * True between a handled long press and the next up or cancel event, so the up event of a
     * plain tap does not trigger a preview hide.
     */
    private boolean selectionPending;

    public EmojiHistoryLayout(Context context, final EmojiPanelListener<EmojiInfo> emojiPanelListener) {
        super(context);

        LayoutEmojiRecyclerViewBinding inflate = LayoutEmojiRecyclerViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
        this.adapter = new EmojiPanelAdapter();

        setupRecyclerView();
        initData();
        // The click handlers read the listener at event time rather than capturing it, so
        // installing it after they are wired still reaches them.
        setMessageInputBoxFace(emojiPanelListener);
    }

    private final void initData() {
        onAction();
    }

    private final void setupRecyclerView() {
        adapter.setOnItemClickListener(new EmojiPanelAdapter.OnEmojiClickListener() {
            @Override
            public void onItemClick(EmojiInfo emojiInfo, int position) {
                EmojiHistoryLayout.this.selectedEmoji = emojiInfo;
                EmojiPanelListener<EmojiInfo> inputBoxFace = EmojiHistoryLayout.this.getMIMessageInputBoxFace();
                if (inputBoxFace != null) {
                    inputBoxFace.onEmojiClick(emojiInfo);
                }
            }
        });
        adapter.setOnItemLongClickListener(new EmojiPanelAdapter.OnEmojiLongClickListener() {
            @Override
            public boolean onItemLongClick(EmojiInfo emojiInfo, int position) {
                boolean consumed;
                EmojiHistoryLayout.this.selectedEmoji = emojiInfo;
                EmojiPanelListener<EmojiInfo> inputBoxFace = EmojiHistoryLayout.this.getMIMessageInputBoxFace();
                // Without a listener the long press is reported as not consumed and no pending
                // state is set, so no hide call will follow.
                if (inputBoxFace == null) {
                    consumed = false;
                } else {
                    inputBoxFace.onEmojiPreviewShow(emojiInfo);
                    EmojiHistoryLayout.this.selectionPending = true;
                    consumed = true;
                }
                return consumed;
            }
        });
        // Ends a pending long press once the finger is lifted or the gesture is cancelled.
        binding.getRoot().setOnDispatchTouchEventListener(new TouchRecyclerView.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchTouchEvent(MotionEvent event) {
                if (event != null && EmojiHistoryLayout.this.getMIMessageInputBoxFace() != null && EmojiHistoryLayout.this.selectionPending && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
                    EmojiHistoryLayout.this.selectionPending = false;
                    EmojiPanelListener<EmojiInfo> inputBoxFace = EmojiHistoryLayout.this.getMIMessageInputBoxFace();
                    if (inputBoxFace != null) {
                        inputBoxFace.onEmojiPreviewHide(EmojiHistoryLayout.this.selectedEmoji);
                    }
                }
            }
        });

        // Four columns per row; the decoration gets its two spacings as 16dp and 24dp converted to
        // pixels.
        binding.getRoot().setLayoutManager(new GridLayoutManager(getContext(), 4));
        binding.getRoot().addItemDecoration(new RowSpacingDecoration(
                ViewHelper.dp2px(16.0f),
                ViewHelper.dp2px(24.0f)
        ));
        binding.getRoot().setAdapter(adapter);
    }

    private final void loadHistoryAsync() {
        EmojiHistoryLayout emojiHistoryLayout = this;
        // The table lookup runs off the UI thread; queryHistory then posts its result back through
        // showHistory.
        Dispatcher.runOnCommonThread(() -> queryHistory(emojiHistoryLayout));
    }

    private static final void queryHistory(EmojiHistoryLayout emojiHistoryLayout) {
        RecentEmojiTable recentEmojiTable = DatabaseManager.getDataTable(FunctionDb.class, RecentEmojiTable.class);
        // A missing table or a null result becomes an empty list, so the later steps never see
        // null.
        List<EmojiInfo> recentEmojis = recentEmojiTable == null ? null : recentEmojiTable.getRecentEmojis();
        if (recentEmojis == null) {
            recentEmojis = CollectionsKt.emptyList();
        }
        emojiHistoryLayout.showHistory(recentEmojis);
    }

    private final void showHistory(List<? extends EmojiInfo> list) {
        EmojiHistoryLayout emojiHistoryLayout = this;
        Dispatcher.runOnUiThread(() -> addHistoryToAdapter(list, emojiHistoryLayout));
    }

    private static final void addHistoryToAdapter(List list, EmojiHistoryLayout emojiHistoryLayout) {
        // An empty history leaves the adapter's current emojis as they were instead of clearing
        // them.
        if (!list.isEmpty()) {
            emojiHistoryLayout.adapter.setEmojis(list);
        }
    }

    @Override
    public void onAction() {
        // EmojiPanel also calls this when this layout's tab is selected, so selecting the tab
        // again rereads the history.
        loadHistoryAsync();
    }

    @Override
    public void onVisibilityChanged(boolean dayMode) {
        adapter.setDayMode(dayMode);
        // Rebinds every item so cells already on screen take the new mode.
        adapter.notifyDataSetChanged();
        if (dayMode) {
            binding.getRoot().setBackgroundResource(R.color.background_2_for_day);
        } else {
            binding.getRoot().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
        }
    }
}
