/*
 * Shows the couple space's pinned memos as RecyclerView rows, each showing only the memo's
 * content. setMemos replaces the whole list, and each row binds its item by position.
 */
package couple.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.ItemCpPinnedMemoBinding;

import couple.cphouse2.CpMemo;

import java.util.ArrayList;
import java.util.List;

/**
 * 恋人空间-留言
 */
public final class PinnedMemoAdapter extends RecyclerView.Adapter<PinnedMemoAdapter.PinnedMemoViewHolder> {

    /**
     * Filled only by setMemos, which copies the given items, so changes the caller makes to its
     * own list afterward are not picked up.
     */
    private final List<CpMemo> memos = new ArrayList<>();

    public static final class PinnedMemoViewHolder extends RecyclerView.ViewHolder {
        private final @NonNull ItemCpPinnedMemoBinding binding;

        public PinnedMemoViewHolder(@NonNull ItemCpPinnedMemoBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(@NonNull CpMemo memo) {
            // Only the content text is bound. No other field of the memo is shown.
            binding.tvContent.setText(memo.getContent());
        }
    }

    @NonNull
    @Override
    public PinnedMemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCpPinnedMemoBinding binding = ItemCpPinnedMemoBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new PinnedMemoViewHolder(binding);
    }

    public void setMemos(@NonNull List<CpMemo> memoList) {
        memos.clear();
        memos.addAll(memoList);
        // The list can change at any position, so all rows are invalidated.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull PinnedMemoViewHolder holder, int position) {
        holder.bind(memos.get(position));
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }
}
