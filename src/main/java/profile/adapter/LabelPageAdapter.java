/*
 * Pages label groups in a loop, one page per group. It reports Integer.MAX_VALUE items and wraps
 * each position back onto the group list. Each bind gives the page's scroll view the shared scroll
 * listener and tags it with the raw position. It then creates a LabelClickHandler for the wrapped
 * group and loads that group's labels from LabelManager into the page's LabelChooseLayout. The
 * handlers call back through getViewModel to record selections.
 */
package profile.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.databinding.LabelGroupPageBinding;

import java.util.List;

import profile.label.LabelChooseLayout;
import profile.label.LabelChooseViewModel;
import profile.label.LabelManager;
import profile.label.model.LabelChooseGroup;
import profile.label.model.LabelGroup;

import widget.YwHorizontalScrollView;

public final class LabelPageAdapter extends RecyclerView.Adapter<LabelPageAdapter.LabelPageViewHolder> {

    private final List<LabelChooseGroup> groups;
    private final LabelChooseViewModel viewModel;
    /**
     * The maximum label count passed to every page's LabelChooseLayout.setLabels.
     */
    private final int maxLabels;
    private final YwHorizontalScrollView.OnScrollChangeListener scrollListener;

    public LabelPageAdapter(List<LabelChooseGroup> itemList, LabelChooseViewModel viewModel,
                            int maxLabels, YwHorizontalScrollView.OnScrollChangeListener ScrollListener) {
        groups = itemList;
        this.viewModel = viewModel;
        this.maxLabels = maxLabels;
        scrollListener = ScrollListener;
    }

    /**
     * Used by LabelClickHandler to push selection changes and post group updates.
     */
    public final LabelChooseViewModel getViewModel() {
        return this.viewModel;
    }

    @Override
    public void onBindViewHolder(LabelPageViewHolder holder, int position) {
        // Pages repeat endlessly, so the position wraps around the group list
        int modPosition = position % groups.size();
        // Example: with 3 groups, position 7 gives 7 % 3 = 1, so the second group is shown.
        LabelChooseGroup group = groups.get(modPosition);
        LabelChooseLayout labelLayout = holder.getBinding().labelLayout;
        YwHorizontalScrollView scrollView = holder.getBinding().scrollView;
        scrollView.setListener(scrollListener);
        // The tag holds the unwrapped position, so the scroll listener can tell the looping pages
        // apart even when they show the same group.
        scrollView.setTag(Integer.valueOf(position));
        Context context = labelLayout.getContext();
        Resources resources = context.getResources();
        // A new handler on every bind points taps at the group this page now shows and not at one
        // from an earlier bind.
        holder.setListener(new LabelClickHandler(context, resources, this, group));
        labelLayout.setOnLabelClickListener(holder.getListener());
        LabelGroup labelGroup = LabelManager.INSTANCE.getLabelGroupMap().get(group.getGroupId());
        // If the group id has no entry in LabelManager's map, null is passed as the label list.
        labelLayout.setLabels(labelGroup == null ? null : labelGroup.getLabels(), maxLabels);
    }

    @Override
    public LabelPageAdapter.LabelPageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LabelGroupPageBinding binding = LabelGroupPageBinding.inflate(LayoutInflater.from(parent.getContext()),
                parent, false);
        return new LabelPageAdapter.LabelPageViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        // An empty list reports zero items, so no bind happens and the modulo above never divides
        // by zero.
        return groups.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    public static final class LabelPageViewHolder extends RecyclerView.ViewHolder {
        private final LabelGroupPageBinding binding;
        /**
         * The handler from the latest bind, kept with the page so it can be read back with
         * getListener.
         */
        private LabelChooseLayout.OnLabelClickListener listener;

        public LabelPageViewHolder(LabelGroupPageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final LabelGroupPageBinding getBinding() {
            return this.binding;
        }

        public final LabelChooseLayout.OnLabelClickListener getListener() {
            return this.listener;
        }

        public final void setListener(LabelChooseLayout.OnLabelClickListener listener) {
            this.listener = listener;
        }
    }
}
