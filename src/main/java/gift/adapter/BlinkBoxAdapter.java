/*
 * Shows each seat group as a titled card with a progress count and a nested four-column grid of
 * dolls. onCreateViewHolder inflates the row and calls setupRecycler right away, so every holder
 * has its own DollAdapter attached to its grid before any bind. onBindViewHolder then passes the
 * group at that position to bind, which updates only the title, the count and the doll list. The
 * adapter reads the list given to its constructor for both its size and its binding.
 */
package gift.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.model.RoomSeatGroup;
import chatroom.core.model.RoomSummary;

import cn.velmeria.pengpeng.databinding.ItemBlinkBoxBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class BlinkBoxAdapter extends RecyclerView.Adapter<BlinkBoxAdapter.BlinkBoxViewHolder> {

    private final List<RoomSeatGroup> blinkBoxes;

    public BlinkBoxAdapter(List<RoomSeatGroup> blinkBoxList) {
        Intrinsics.checkNotNullParameter(blinkBoxList, "blinkBoxList");
        this.blinkBoxes = blinkBoxList;
    }

    @Override
    public void onBindViewHolder(BlinkBoxViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        holder.bind(this.blinkBoxes.get(position));
    }

    @Override
    public BlinkBoxViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemBlinkBoxBinding binding = ItemBlinkBoxBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context), parent, false)");
        BlinkBoxViewHolder holder = new BlinkBoxViewHolder(binding);
        Context context = parent.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "parent.context");
        holder.setupRecycler(context);

        return holder;
    }

    @Override
    public int getItemCount() {
        return blinkBoxes.size();
    }


    public static final class BlinkBoxViewHolder extends RecyclerView.ViewHolder {

        private final ItemBlinkBoxBinding binding;
        /**
         * Each holder creates one DollAdapter and keeps it for every rebind, so recycling a row
         * swaps the adapter's data, not the adapter.
         */
        private final DollAdapter dollAdapter;

        public BlinkBoxViewHolder(ItemBlinkBoxBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
            this.dollAdapter = new DollAdapter();
        }

        public final void bind(RoomSeatGroup blinkBox) {
            Intrinsics.checkNotNullParameter(blinkBox, "blinkBox");
            binding.tvBlinkBoxName.setText(blinkBox.getTitle());
            // dolls already collected have a positive sub code
            List<RoomSummary> ownedDolls = new ArrayList<>();
            // Only items with a positive sub code count as owned. Items with a zero or negative
            // code still count toward the total.
            for (RoomSummary summary : blinkBox.getItems()) {
                if (summary.getSubCode() > 0) {
                    ownedDolls.add(summary);
                }
            }
            // Renders "(owned/total)": 3 owned out of 8 items gives "(3/8)", and an empty group
            // gives "(0/0)".
            binding.tvDollsCnt.setText(
                    new StringBuilder()
                            .append('(')
                            .append(ownedDolls.size())
                            .append('/')
                            .append(blinkBox.getItems().size())
                            .append(')')
                            .toString()
            );

            dollAdapter.setDolls(blinkBox.getItems());
        }

        /**
         * Must run once before the first bind, as onCreateViewHolder does. Without it the grid has
         * no layout manager or adapter, and setDolls has nothing to display into.
         */
        public final void setupRecycler(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            binding.recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
            binding.recyclerView.setAdapter(dollAdapter);
        }
    }
}
