/*
 * Feeds a recycler whose first two rows are fixed views supplied by the caller, a title and an add
 * button, followed by one row per custom emoji. Positions map to view types 0, 1 and 2, and each
 * data row reads the emoji list at its position minus two. An emoji row loads its image by file
 * name through the core emoji loader, or shows a foul-image drawable when the name is blank. Taps
 * and long presses go to listeners that can be replaced at any time.
 */
package common.widget.emoji.panel.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.image.display.ImageDisplayHelper;
import app.image.WebImageFacade;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiCustomItemViewBinding;

import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.SingleCustomEmoji;
import common.widget.emoji.core.EmojiImageLoader;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/**
 * 自定义表情Adapter
 */
public final class CustomEmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as is for position 0; the adapter never inflates it.
     */
    @NonNull
    private final View titleView;
    @NonNull
    private final View addView;
    @NonNull
    private final List<EmojiInfo> emojis = new ArrayList<>();

    /**
     * Shared by every row load; placeholder and failure both show the fail drawable.
     */
    private final DisplayOptions placeholderOptions;

    /**
     * Chooses the "_for_day" foul drawable for blank file names, and is read at bind time.
     */
    private boolean dayMode;

    private OnEmojiClickListener clickListener;
    private OnEmojiLongClickListener longClickListener;

    public CustomEmojiAdapter(@NonNull View titleView, @NonNull View addView) {
        this.titleView = titleView;
        this.addView = addView;

        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        options.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        placeholderOptions = options;
    }

    @Nullable
    public OnEmojiClickListener getClickListener() {
        return clickListener;
    }

    @Nullable
    public OnEmojiLongClickListener getLongClickListener() {
        return longClickListener;
    }

    public void setClickListener(@Nullable OnEmojiClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(@Nullable OnEmojiLongClickListener longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on position: 0 is the title, 1 is the add button, anything else is
        // an emoji. For example, position 5 is type 2 and reads data index 3.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                return 2;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new TitleViewHolder(titleView);
            case 1:
                return new AddViewHolder(addView);
            default:
                LayoutEmojiCustomItemViewBinding binding = LayoutEmojiCustomItemViewBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent,
                        false
                );
                CustomEmojiViewHolder holder = new CustomEmojiViewHolder(binding);
                // Listeners are attached once per holder and look up the item from the holder's
                // current position at tap time, so recycled holders report the right emoji.
                binding.ivCustomEmoji.setOnClickListener(view -> {
                    int position = holder.getAdapterPosition();
                    // getAdapterPosition returns -1 when the holder has no position, for example
                    // during a pending update, and the tap is then dropped.
                    if (position >= 0) {
                        EmojiInfo emojiInfo = emojis.get(toDataPosition(position));
                        OnEmojiClickListener clickListener = getClickListener();
                        if (clickListener != null) {
                            // The listener receives the adapter position, which counts the two
                            // header rows, not the data index.
                            clickListener.onEmojiClick(emojiInfo, position);
                        }
                    }
                });
                binding.ivCustomEmoji.setOnLongClickListener(view -> {
                    int position = holder.getAdapterPosition();
                    boolean result = false;
                    // Once the position is valid the press is consumed even with no listener set,
                    // so no click follows the long press.
                    if (position >= 0) {
                        EmojiInfo emojiInfo = emojis.get(toDataPosition(position));
                        result = true;
                        OnEmojiLongClickListener longClickListener = getLongClickListener();
                        if (longClickListener != null) {
                            longClickListener.onEmojiLongClick(emojiInfo, position);
                        }
                    }
                    return result;
                });
                return holder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CustomEmojiViewHolder) {
            EmojiInfo emojiInfo = emojis.get(toDataPosition(position));
            SingleCustomEmoji customEmoji = emojiInfo.getCustomEmoji();
            // Emojis without custom data are skipped, and the view keeps whatever image it had
            // before.
            if (customEmoji == null) {
                return;
            }
            // Blank means empty or whitespace only.
            if (StringsKt.isBlank(customEmoji.getFileName())) {
                int resId = dayMode ? R.drawable.ic_emoji_pic_foul_for_day : R.drawable.ic_emoji_pic_foul;
                ImageDisplayHelper imageDisplayHelper = WebImageFacade.getImageDisplayHelper();
                WebImageProxyView ivCustomEmoji = ((CustomEmojiViewHolder) holder).getBinding().ivCustomEmoji;
                imageDisplayHelper.displayResource(resId, ivCustomEmoji, placeholderOptions);
            } else {
                // A non-blank name is turned into a path by the core loader and loaded by URL with
                // the shared options.
                String emojiPath = EmojiImageLoader.instance.getEmojiPath(customEmoji.getFileName());
                ImageDisplayHelper imageDisplayHelper = WebImageFacade.getImageDisplayHelper();
                WebImageProxyView ivCustomEmoji = ((CustomEmojiViewHolder) holder).getBinding().ivCustomEmoji;
                imageDisplayHelper.displayUrl(emojiPath, ivCustomEmoji, placeholderOptions);
            }
        }
    }

    @Override
    public int getItemCount() {
        // The two header rows are always counted, so an empty list still shows the title and the
        // add button.
        return emojis.size() + 2;
    }

    public void setEmojis(List<? extends EmojiInfo> newData) {
        // Copies newData into the adapter's own list, so later changes to the caller's list have
        // no effect until this is called again. notifyDataSetChanged then rebinds every row,
        // headers included.
        emojis.clear();
        emojis.addAll(newData);
        notifyDataSetChanged();
    }

    // 前两项为标题和添加按钮
    private int toDataPosition(int position) {
        // Adapter position 2 maps to index 0. Only emoji rows may be mapped here, because
        // positions 0 and 1 would give a negative index.
        return position - 2;
    }

    /**
     * Wraps the caller's title view; nothing is bound to it.
     */
    public static final class TitleViewHolder extends RecyclerView.ViewHolder {

        public TitleViewHolder(@NonNull View view) {
            super(view);
        }
    }

    public static final class AddViewHolder extends RecyclerView.ViewHolder {

        public AddViewHolder(@NonNull View view) {
            super(view);
        }
    }

    /**
     * Keeps the item binding so bind can reach the image view without lookups.
     */
    public static final class CustomEmojiViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final LayoutEmojiCustomItemViewBinding binding;

        public CustomEmojiViewHolder(@NonNull LayoutEmojiCustomItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NonNull
        public LayoutEmojiCustomItemViewBinding getBinding() {
            return binding;
        }
    }

    /**
     * Receives the tapped emoji and its adapter position.
     */
    public interface OnEmojiClickListener {

        void onEmojiClick(@NonNull EmojiInfo emojiInfo, int position);
    }

    public interface OnEmojiLongClickListener {

        void onEmojiLongClick(@NonNull EmojiInfo emojiInfo, int position);
    }
}
