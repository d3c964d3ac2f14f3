/*
 * Shows the user's custom emoji in a grid whose first cell is a header view passed in by the
 * caller, with every cell sized as an equal square share of the screen width. Adapter positions
 * are one ahead of the emoji list, so position 0 is the header and position n binds emoji n-1. In
 * selection mode each cell shows a checkbox, and tapping the image flips the emoji's own checked
 * flag and the checkbox, then reports to the listener. Outside selection mode a tap is only
 * reported.
 */
package common.widget.emoji.custom;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;
import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutMineCustomEmojiNormalItemViewBinding;

import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.model.MineCustomEmojiInfo;
import common.widget.emoji.model.SingleCustomEmoji;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import login.widget.ScreenUtils;

public final class CustomEmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The same View instance is given to every header holder this adapter creates.
     */
    private final View headerView;
    /**
     * Shared by every image load: a loading placeholder shows while fetching, and a failure image
     * shows if the load fails.
     */
    private final DisplayOptions displayOptions;

    /**
     * Click handlers read this field when the tap happens, so a mode change alters tap behaviour
     * of already-bound cells at once, even before they rebind.
     */
    private boolean selectionMode;
    private final List<MineCustomEmojiInfo> emojis = new ArrayList<>();

    private OnEmojiClickListener listener;
    /**
     * Side length in pixels of each square cell, fixed at construction.
     */
    private int itemSize;

    public void setListener(OnEmojiClickListener listener) {
        this.listener = listener;
    }

    public CustomEmojiAdapter(View addView, int columnCount, int spacingPx) {
        this.headerView = addView;
        displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.ic_emoji_loading);
        displayOptions.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        // Screen width minus the gaps between columns, split evenly; e.g. 1080 px, 4 columns and
        // 10 px spacing give (1080 - 30) / 4 = 262 after integer truncation. A columnCount of 0
        // throws ArithmeticException.
        itemSize = (ScreenUtils.getScreenWidth(AppState.getApplication()) - spacingPx * (columnCount - 1)) / columnCount;
    }

    // position 0 is the header view
    private int toEmojiIndex(int position) {
        return position - 1;
    }

    /**
     * Copies the given items into the adapter's own list; no change notification is sent here.
     */
    public void setEmojis(@NonNull List<MineCustomEmojiInfo> newData) {
        emojis.clear();
        emojis.addAll(newData);
    }

    public OnEmojiClickListener getListener() {
        return listener;
    }


    @Override
    public int getItemViewType(int position) {
        // onCreateViewHolder branches on these values: 0 builds the header holder and 1 builds an
        // emoji cell.
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the header, so an empty emoji list still shows the header.
        return emojis.size() + 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The header holder needs no binding because its view is supplied whole.
        if (holder instanceof EmojiViewHolder) {
            MineCustomEmojiInfo emoji = emojis.get(toEmojiIndex(position));
            EmojiViewHolder emojiViewHolder = (EmojiViewHolder) holder;

            bindImage(emoji, emojiViewHolder);
            // The emoji index, not the adapter position, is what the listener later receives.
            bindSelection(emoji, emojiViewHolder, toEmojiIndex(position));
        }
    }

    private void bindImage(MineCustomEmojiInfo emoji, EmojiViewHolder holder) {
        SingleCustomEmoji customEmoji = emoji.getEmojiInfo().getCustomEmoji();
        // Items without a custom emoji are skipped entirely.
        if (customEmoji != null) {
            // A blank file name shows a local fallback drawable instead of loading a URL.
            // EmojiRepository.onDeleteResult blanks the name of items it matches with a review
            // result of 0.
            if (!StringsKt.isBlank(customEmoji.getFileName())) {
                String url = EmojiImageLoader.instance.getEmojiPath(customEmoji.getFileName());
                WebImageFacade.Companion.getImageDisplayHelper().displayUrl(url, holder.getBinding().ivEmoji, displayOptions);
            } else {
                WebImageFacade.Companion.getImageDisplayHelper().displayResource(R.drawable.ic_emoji_pic_foul, holder.getBinding().ivEmoji, displayOptions);
            }
        }
    }

    /**
     * Rebinds everything so every visible cell re-reads the mode.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Updates the checkboxes of cells that are currently laid out, without a full rebind; other
     * cells pick up the mode when they are next bound. The index is incremented before use, so the
     * first emoji maps to position 1. If there is no layout manager or no view at a position, that
     * position is skipped.
     */
    public void refreshCheckBoxes(RecyclerView rv, boolean selectionMode) {
        this.selectionMode = selectionMode;
        int index = 0;
        for (final MineCustomEmojiInfo emojiInfo : emojis) {
            // adapter positions are shifted by one because of the header view
            index++;
            View itemView = rv.getLayoutManager() == null ? null : rv.getLayoutManager().findViewByPosition(index);
            CheckBox cbSelected = itemView == null ? null : itemView.findViewById(R.id.cbSelected);
            if (selectionMode) {
                if (cbSelected != null) {
                    cbSelected.setChecked(emojiInfo.isChecked());
                }
                if (cbSelected != null) {
                    cbSelected.setVisibility(View.VISIBLE);
                }
            } else {
                if (cbSelected != null) {
                    cbSelected.setVisibility(View.GONE);
                }
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        if (viewType == 0) {
            viewHolder = new HeaderViewHolder(headerView);
            // The header gets the same square size as an emoji cell, so it sits in the grid as one
            // more cell.
            int initSize = itemSize;
            viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(initSize, initSize));
        } else {
            viewHolder = new EmojiViewHolder(LayoutMineCustomEmojiNormalItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
            int initSize = itemSize;
            viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(initSize, initSize));
        }
        return viewHolder;
    }

    /**
     * emojiPosition is captured when the cell binds, so the listener receives the index as it was
     * at that bind.
     */
    private void bindSelection(MineCustomEmojiInfo emoji, EmojiViewHolder holder, int emojiPosition) {
        if (selectionMode) {
            holder.getBinding().cbSelected.setVisibility(View.VISIBLE);
            holder.getBinding().cbSelected.setChecked(emoji.isChecked());
        } else {
            holder.getBinding().cbSelected.setVisibility(View.GONE);
        }

        // Each bind sets a new click listener that replaces the old one, so a recycled view
        // reports the emoji it now shows.
        holder.getBinding().ivEmoji.setOnClickListener(v -> {
            if (selectionMode) {
                // The new state is taken from the visible checkbox rather than the model flag, and
                // then both are set to it so they match.
                boolean next = !holder.getBinding().cbSelected.isChecked();
                emoji.setChecked(next);
                holder.getBinding().cbSelected.setChecked(next);
                if (getListener() != null) {
                    getListener().onItemClick(true, next, emoji, emojiPosition);
                }
            } else {
                if (getListener() != null) {
                    // Outside selection mode checkState is always false.
                    getListener().onItemClick(false, false, emoji, emojiPosition);
                }
            }
        });
    }

    public static final class EmojiViewHolder extends RecyclerView.ViewHolder {

        private final LayoutMineCustomEmojiNormalItemViewBinding binding;

        public EmojiViewHolder(@NonNull LayoutMineCustomEmojiNormalItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public LayoutMineCustomEmojiNormalItemViewBinding getBinding() {
            return binding;
        }
    }

    public static final class HeaderViewHolder extends RecyclerView.ViewHolder {

        public HeaderViewHolder(@NonNull View headerView) {
            super(headerView);
        }
    }

    public interface OnEmojiClickListener {

        /**
         * checkState is the new checked state and matters only when selectionMode is true;
         * position is the index in the emoji list, not counting the header.
         */
        void onItemClick(boolean selectionMode, boolean checkState, MineCustomEmojiInfo emoji, int position);
    }
}
