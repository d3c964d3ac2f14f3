/*
 * Panel of the user's custom emojis, shown in a four-column grid with a header and an add footer.
 * The grid follows EmojiRepository's emoji list LiveData, and construction also asks the
 * repository to fetch that list. A tap sends the emoji to the input listener and saves it
 * asynchronously. A long press shows a preview that stays up until the gesture ends in UP or
 * CANCEL; mIsDragging and mSelectedEmoji carry this state between the long-press callback and the
 * touch listener. Entries with no file name are never sent or previewed.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiCustomAddItemViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutEmojiCustomTitleItemViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutEmojiCustomViewBinding;

import common.toast.ToastUtil;
import common.widget.emoji.custom.MineCustomEmojiUI;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.download.EmojiRepository;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.SingleCustomEmoji;
import common.widget.emoji.panel.adapter.CustomEmojiAdapter;
import common.widget.emoji.panel.base.EmojiBaseLayout;
import common.widget.emoji.panel.decoration.RowSpacingDecoration;
import common.widget.emoji.widget.TouchRecyclerView;
import common.widget.inputbox.EmojiPanelListener;

import java.util.List;

import kotlin.text.StringsKt;

public final class EmojiCustomLayout extends EmojiBaseLayout {

    /**
     * Its root is the TouchRecyclerView grid itself, so binding.getRoot() is used everywhere as
     * the list view.
     */
    private final LayoutEmojiCustomViewBinding binding;

    //头部标题ViewBinding
    private final LayoutEmojiCustomTitleItemViewBinding mTitleViewBinding;

    //底部自定义表情新增ViewBinding
    private final LayoutEmojiCustomAddItemViewBinding mAddViewBinding;

    private CustomEmojiAdapter mAdapter;

    /**
     * Set by a long press and read when the touch ends. It is not cleared afterwards, so it holds
     * the last previewed emoji.
     */
    private EmojiInfo mSelectedEmoji;

    private boolean mIsDragging;

    public EmojiCustomLayout(Context context, EmojiPanelListener<EmojiInfo> inputBoxFace) {
        super(context);
        binding = LayoutEmojiCustomViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        // Inflated with no parent and without attaching, because the adapter places these roots as
        // its header and footer items.
        mTitleViewBinding = LayoutEmojiCustomTitleItemViewBinding.inflate(LayoutInflater.from(getContext()), null, false);
        mAddViewBinding = LayoutEmojiCustomAddItemViewBinding.inflate(LayoutInflater.from(getContext()), null, false);

        // setupViews must create mAdapter before observeEmojiList, because LiveData can deliver
        // its current value to the observer as soon as it is registered.
        setupViews();
        observeEmojiList();
        initEmojiManager();

        // The callbacks read the listener through getMIMessageInputBoxFace each time and
        // null-check it, so events before this point do nothing.
        setMessageInputBoxFace(inputBoxFace);
    }

    private boolean isEmojiFileEmpty(EmojiInfo customEmoji) {
        SingleCustomEmoji emoji = customEmoji.getCustomEmoji();
        String fileName = emoji == null ? null : emoji.getFileName();
        // Returns true when there is no custom emoji, or when its file name is null or whitespace
        // only (for example " ").
        return (fileName == null || StringsKt.isBlank(fileName));
    }

    private void initEmojiManager() {
        EmojiRepository.fetchEmojiList();
    }

    private void setupViews() {
        AppCompatTextView headerView = mTitleViewBinding.getRoot();
        ConstraintLayout footerView = mAddViewBinding.getRoot();

        mAdapter = new CustomEmojiAdapter(headerView, footerView);
        setupEvent(mAdapter);

        Context context = getContext();
        final GridLayoutManager layoutManager = new GridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanCount = 1;
                // An item of view type 0 spans all 4 columns and fills a whole row; every other
                // item takes one column.
                if (EmojiCustomLayout.this.mAdapter.getItemViewType(position) == 0) {
                    spanCount = 4;
                }

                return spanCount;
            }
        });

        // 24 dp is converted to pixels once and passed as both spacing arguments.
        int spacingPx = ViewHelper.dp2px((float) 24);
        binding.getRoot().addItemDecoration(new RowSpacingDecoration(spacingPx, spacingPx));

        binding.getRoot().setLayoutManager(layoutManager);
        binding.getRoot().setAdapter(mAdapter);
    }

    private void observeEmojiList() {
        Context context = getContext();
        // The list is observed only when the context is a LifecycleOwner. Otherwise the grid never
        // receives data, even though the fetch still runs.
        LifecycleOwner lifeCycleOwner = context instanceof LifecycleOwner ? (LifecycleOwner) context : null;

        if (lifeCycleOwner != null) {
            EmojiRepository.INSTANCE.getEmojiList().observe(
                    lifeCycleOwner,
                    new Observer<List<EmojiInfo>>() {
                        @Override
                        public void onChanged(List<EmojiInfo> emojiInfoList) {
                            EmojiCustomLayout.this.mAdapter.setEmojis(emojiInfoList);
                        }
                    }
            );
        }
    }

    private void setupEvent(CustomEmojiAdapter emojiAdapter) {
        // 表情点击事件
        emojiAdapter.setClickListener(new CustomEmojiAdapter.OnEmojiClickListener() {
            @Override
            public void onEmojiClick(EmojiInfo customEmoji, int index) {
                // An entry with no file only shows a toast; it is neither sent nor saved to
                // recents.
                if (isEmojiFileEmpty(customEmoji)) {
                    // 发送表情不合法
                    ToastUtil.show(R.string.emoji_illegal_send_fail);
                    return;
                }

                EmojiPanelListener<EmojiInfo> inputFaceBox = EmojiCustomLayout.this.getMIMessageInputBoxFace();
                if (inputFaceBox != null) {
                    inputFaceBox.onEmojiClick(customEmoji);
                }

                // The emoji is saved even when no input listener is set.
                EmojiImageLoader.instance.saveEmojiInfoAsync(customEmoji);
            }
        });

        emojiAdapter.setLongClickListener(new CustomEmojiAdapter.OnEmojiLongClickListener() {
            @Override
            public void onEmojiLongClick(EmojiInfo customEmoji, int index) {
                // A long press on an entry with no file is ignored without showing a preview.
                if (isEmojiFileEmpty(customEmoji)) {
                    return;
                }

                mIsDragging = true;
                // The emoji is remembered so that the later hide call names the same one that was
                // shown.
                mSelectedEmoji = customEmoji;

                // 弹出大图
                EmojiPanelListener<EmojiInfo> inputFaceBox = EmojiCustomLayout.this.getMIMessageInputBoxFace();
                if (inputFaceBox != null) {
                    inputFaceBox.onEmojiPreviewShow(customEmoji);
                }
            }
        });

        // 当前是否还处于按住状态
        binding.getRoot().setOnDispatchTouchEventListener(new TouchRecyclerView.OnDispatchTouchEventListener() {
            @Override
            public void onDispatchTouchEvent(MotionEvent event) {
                if (event == null) {
                    return;
                }

                if (getMIMessageInputBoxFace() == null) {
                    return;
                }

                // This listener sees every touch dispatched to the grid. Only an UP or CANCEL that
                // follows a long press hides the preview, and resetting the flag makes sure it
                // hides only once.
                if (mIsDragging && (event.getAction() == MotionEvent.ACTION_CANCEL || event.getAction() == MotionEvent.ACTION_UP)) {
                    // 隐藏大图
                    mIsDragging = false;

                    EmojiPanelListener<EmojiInfo> inputFaceBox = EmojiCustomLayout.this.getMIMessageInputBoxFace();
                    if (inputFaceBox != null) {
                        inputFaceBox.onEmojiPreviewHide(mSelectedEmoji);
                    }
                }
            }
        });

        //新增自定义表情
        mAddViewBinding.getRoot().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                MineCustomEmojiUI.Companion.launch(getContext());
            }
        });
    }

    @Override
    public void onVisibilityChanged(boolean isDayModel) {
        // The header text and the footer icon are recolored along with the grid, because they sit
        // inside the adapter's rows.
        if (isDayModel) {
            // 日间模式
            binding.getRoot().setBackgroundResource(R.color.background_2_for_day);
            //头部、底部颜色
            mTitleViewBinding.getRoot().setTextColor(ContextCompat.getColor(getContext(), R.color.title_for_day));
            mAddViewBinding.ivAddCustomEmoji.setImageResource(R.drawable.ic_emoji_custom_add_for_day);


        } else {
            // 日常Mode
            binding.getRoot().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
            //头部、底部颜色
            mTitleViewBinding.getRoot().setTextColor(ContextCompat.getColor(getContext(), R.color.title));
            mAddViewBinding.ivAddCustomEmoji.setImageResource(R.drawable.ic_emoji_custom_add);
        }
    }

}
