/*
 * Binds a list of emoji entries into a RecyclerView grid, where each cell shows the emoji image
 * loaded by URI and its name tinted for day or night mode. The adapter keeps its own list of
 * entries, which setEmojis replaces as a whole. Click and long-click callbacks look up the entry
 * by the holder's current adapter position, not the position captured at bind time.
 */
package common.widget.emoji.panel.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.LayoutEmojiNormalItemViewBinding;

import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.EmojiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of package or recently used emojis: the picture with its name under it. Taps and long
 * presses are handed to the listeners with the emoji and its position.
 */
public final class EmojiPanelAdapter extends RecyclerView.Adapter<EmojiPanelAdapter.EmojiViewHolder> {

    private final List<EmojiInfo> emojis = new ArrayList<>();
    private OnEmojiClickListener clickListener;
    private OnEmojiLongClickListener longClickListener;
    private boolean dayMode;

    public void setOnItemClickListener(OnEmojiClickListener listener) {
        this.clickListener = listener;
    }

    public void setOnItemLongClickListener(OnEmojiLongClickListener listener) {
        this.longClickListener = listener;
    }

    /**
     * dayMode is only read in onBindViewHolder, so a change affects rows bound afterwards. Nothing
     * here rebinds the rows already on screen.
     */
    public void setDayMode(boolean dayMode) {
        this.dayMode = dayMode;
    }

    /**
     * The elements are copied into the adapter's own list, so later changes to newData do not
     * reach it. A null list throws.
     */
    public void setEmojis(List<? extends EmojiInfo> newData) {
        emojis.clear();
        emojis.addAll(newData);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public EmojiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new EmojiViewHolder(LayoutEmojiNormalItemViewBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull EmojiViewHolder holder, int position) {
        final EmojiInfo emojiInfo = emojis.get(position);
        holder.binding.ivEmoji.setImageURI(EmojiImageLoader.getEmojiUri(emojiInfo, 0));
        holder.binding.tvName.setText(emojiInfo.getEmojiName());
        holder.binding.tvName.setTextColor(dayMode ? Color.DKGRAY : Color.LTGRAY);
        holder.itemView.setOnClickListener(v -> {
            // The position is read again at click time because items can move after binding.
            // NO_POSITION, as while the holder is being removed, suppresses the callback.
            int pos = holder.getAdapterPosition();
            if (clickListener != null && pos != RecyclerView.NO_POSITION) {
                clickListener.onItemClick(emojis.get(pos), pos);
            }
        });
        holder.itemView.setOnLongClickListener(v -> {
            int pos = holder.getAdapterPosition();
            // Returns false, leaving the long press unconsumed, when no listener is set, when the
            // position is gone, or when the listener returns false.
            return longClickListener != null && pos != RecyclerView.NO_POSITION
                    && longClickListener.onItemLongClick(emojis.get(pos), pos);
        });
    }

    @Override
    public int getItemCount() {
        return emojis.size();
    }

    static final class EmojiViewHolder extends RecyclerView.ViewHolder {
        final LayoutEmojiNormalItemViewBinding binding;

        EmojiViewHolder(LayoutEmojiNormalItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public interface OnEmojiClickListener {
        void onItemClick(EmojiInfo emojiInfo, int position);
    }

    public interface OnEmojiLongClickListener {
        boolean onItemLongClick(EmojiInfo emojiInfo, int position);
    }
}
