/*
 * Shows label groups as rows with the group name and, when labels are chosen in that group, a
 * colored "+N" badge. Taps are passed on as the row's adapter position to an OnGroupClickListener
 * supplied by the caller. Rows are bound from the shared list by index.
 */
package profile.adapter;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.ItemLabelGroupBinding;

import java.util.List;

import profile.label.model.LabelChooseGroup;

public final class LabelGroupAdapter extends RecyclerView.Adapter<LabelGroupAdapter.LabelGroupViewHolder> {

    private final List<LabelChooseGroup> items;
    private final OnGroupClickListener listener;

    /**
     * Holds the caller's list itself, so later changes to it show up after a notify call.
     */
    public LabelGroupAdapter(List<LabelChooseGroup> itemList, OnGroupClickListener listener) {
        items = itemList;
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(LabelGroupViewHolder holder, int position) {
        holder.bind(items.get(position));
        // The click listener keeps the position this row had at bind time, and a new listener
        // replaces it on every bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LabelGroupAdapter.handleItemClick(LabelGroupAdapter.this, position, view);
            }
        });
    }

    /**
     * Sends the captured position to the caller's listener.
     */
    private static final void handleItemClick(LabelGroupAdapter adapter, int position, View it) {
        adapter.listener.onGroupClick(position);
    }

    @Override
    public LabelGroupAdapter.LabelGroupViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemLabelGroupBinding binding = ItemLabelGroupBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new LabelGroupAdapter.LabelGroupViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class LabelGroupViewHolder extends RecyclerView.ViewHolder {
        private final ItemLabelGroupBinding binding;

        public LabelGroupViewHolder(ItemLabelGroupBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @SuppressLint("SetTextI18n")
        public final void bind(LabelChooseGroup groupInfo) {
            binding.tvGroupName.setText(groupInfo.getGroupName());
            // Hiding the badge first makes sure that a recycled row which showed a count before
            // does not keep it when this group's count is zero.
            binding.labelCntGroup.setVisibility(View.GONE);
            if (groupInfo.getSelectedCount() > 0) {
                // The group color must be a string that Color.parseColor accepts, or parseColor
                // throws IllegalArgumentException.
                binding.imgLabelCntBg.setColorFilter(Color.parseColor(groupInfo.getColor()));
                // Example: a selected count of 3 gives the text "+3".
                binding.tvLabelCnt.setText("+" + groupInfo.getSelectedCount());
                binding.labelCntGroup.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Called with the adapter position of the tapped group row.
     */
    public interface OnGroupClickListener {
        void onGroupClick(int position);
    }
}
