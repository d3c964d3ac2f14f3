/*
 * Shows a grid of built-in emoji drawables from a list of resource ids, where an id of 0 marks an
 * empty placeholder cell. Positions index the id list directly. Placeholder cells get their own
 * view type and no click handling, while image cells report their id and position to a listener
 * fixed at construction.
 */
package common.widget.emoji.panel.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.LayoutEmojiDefaultItemViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutEmojiDefaultPlaceHolderViewBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 默认表情Adapter
 */
public final class DefaultEmojiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @Nullable
    private final OnResIdClickListener listener;
    /**
     * The adapter's own copy of the ids; setResIds replaces it as a whole.
     */
    private final List<Integer> resIds;

    public DefaultEmojiAdapter(@Nullable OnResIdClickListener listener) {
        this.listener = listener;
        resIds = new ArrayList<>();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 1 is the placeholder type that getItemViewType returns for id 0.
        if (viewType == 1) {
            LayoutEmojiDefaultPlaceHolderViewBinding binding = LayoutEmojiDefaultPlaceHolderViewBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new PlaceholderViewHolder(binding);
        } else {
            LayoutEmojiDefaultItemViewBinding binding = LayoutEmojiDefaultItemViewBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            DefaultEmojiViewHolder innerHolder = new DefaultEmojiViewHolder(binding);
            // The handler reads the id from the holder's position at tap time, so it stays correct
            // after recycling. Taps at position -1 are ignored.
            innerHolder.binding.getRoot().setOnClickListener(view -> {
                int position = innerHolder.getAdapterPosition();
                if (position >= 0) {
                    // The position is the list index directly; this adapter has no header rows.
                    int resId = resIds.get(position);
                    if (listener != null) {
                        listener.onResClick(resId, position);
                    }
                }
            });
            return innerHolder;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Placeholder holders get nothing bound.
        if (holder instanceof DefaultEmojiViewHolder) {
            int resId = resIds.get(position);
            ((DefaultEmojiViewHolder) holder).getBinding().ivEmoji.setImageResource(resId);
        }
    }

    // 资源id为0的项显示为占位
    @Override
    public int getItemViewType(int position) {
        // For ids [a, b, 0], positions 0 and 1 show images and position 2 is a blank cell.
        return resIds.get(position) == 0 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return resIds.size();
    }

    public void setResIds(List<Integer> newData) {
        // Copies newData and then rebinds every cell, so the caller can change its list afterwards
        // without affecting the adapter.
        resIds.clear();
        resIds.addAll(newData);
        notifyDataSetChanged();
    }

    /**
     * Receives the drawable id and its position in the list.
     */
    public interface OnResIdClickListener {

        void onResClick(int resId, int position);
    }

    private static final class PlaceholderViewHolder extends RecyclerView.ViewHolder {

        public PlaceholderViewHolder(@NonNull LayoutEmojiDefaultPlaceHolderViewBinding binding) {
            super(binding.getRoot());
        }
    }

    private static final class DefaultEmojiViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final LayoutEmojiDefaultItemViewBinding binding;

        public DefaultEmojiViewHolder(@NonNull LayoutEmojiDefaultItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NonNull
        public LayoutEmojiDefaultItemViewBinding getBinding() {
            return binding;
        }
    }
}
