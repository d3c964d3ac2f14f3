/*
 * Shows topics as a RecyclerView list, followed by one extra item that opens the full topic list.
 * The extra item is shown even when there are no topics. Each bind resets the badge and both side
 * icons and then fills either the topic row or the extra row. The context used for the count text
 * is captured when a view holder is first created.
 */
package home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemMomentTopicBinding;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import moment.model.TopicInfo2;

public final class TopicAdapter extends RecyclerView.Adapter<TopicAdapter.TopicViewHolder> {

    private final List<TopicInfo2> topics = new ArrayList<>();

    /**
     * Set in onCreateViewHolder and read in onBindViewHolder. It stays null until a holder has
     * been created.
     */
    private Context context;


    /**
     * Returns the live list the adapter reads. RecyclerView shows changes only after the adapter
     * is notified.
     */
    public final List<TopicInfo2> getTopics() {
        return topics;
    }

    @Override
    public void onBindViewHolder(TopicViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");

        // The badge is hidden first, so a value not handled by the switch below, or the extra
        // item, never shows a badge left from a recycled row.
        holder.getTypeIcon().setVisibility(View.GONE);
        // The title icon and the more icon are set in both branches because the same holder can
        // move between topic rows and the extra row.
        if (position < topics.size()) {
            ((ImageView)holder.itemView.findViewById(R.id.titleIcon)).setVisibility(View.GONE);
            ((ImageView)holder.itemView.findViewById(R.id.ivIcoMore)).setVisibility(View.GONE);

            final TopicInfo2 topicInfo = topics.get(position);

            holder.getTitleView().setText(topicInfo.getTitle());
            // Formats the join text with the topic's partake count. It sets null text if no holder
            // has been created yet to capture a context.
            holder.getCountView().setText(context == null ? null :
                    context.getString(R.string.moment_topic_join, topicInfo.getPartakeNum()));

            // The badge is chosen by the comment number value: 1 shows the hot icon, 2 recommend,
            // 3 events and 4 reward. Any other value leaves the badge hidden.
            switch (topicInfo.getCommentNum()) {
                case 1:
                    holder.getTypeIcon().setImageResource(R.drawable.moment_topic_hot_icon);
                    holder.getTypeIcon().setVisibility(View.VISIBLE);
                    break;
                case 2:
                    holder.getTypeIcon().setImageResource(R.drawable.moment_topic_recommend_icon);
                    holder.getTypeIcon().setVisibility(View.VISIBLE);
                    break;
                case 3:
                    holder.getTypeIcon().setImageResource(R.drawable.moment_topic_events_icon);
                    holder.getTypeIcon().setVisibility(View.VISIBLE);
                    break;
                case 4:
                    holder.getTypeIcon().setImageResource(R.drawable.moment_topic_reward_icon);
                    holder.getTypeIcon().setVisibility(View.VISIBLE);
                    break;
            }

            holder.itemView.setOnClickListener(new TopicItemClickListener(topicInfo));
        } else {
            // The trailing item opens the full topic list
            ((ImageView)holder.itemView.findViewById(R.id.titleIcon)).setVisibility(View.VISIBLE);
            holder.getTitleView().setText(R.string.moment_topic_more);
            holder.getCountView().setText(R.string.view_more);
            ((ImageView)holder.itemView.findViewById(R.id.ivIcoMore)).setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new TopicMoreClickListener());
        }
    }

    @Override
    public TopicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");

        // Every holder creation overwrites the shared context with that of its parent.
        context = parent.getContext();

        ItemMomentTopicBinding viewBinding = ItemMomentTopicBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        Intrinsics.checkNotNullExpressionValue(viewBinding,
                "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new TopicViewHolder(viewBinding);
    }

    @Override
    public int getItemCount() {
        return topics.size() + 1;
    }

    public static final class TopicViewHolder extends RecyclerView.ViewHolder {

        private final TextView titleView;

        private final TextView countView;

        private final ImageView typeIcon;

        public TopicViewHolder(ItemMomentTopicBinding viewBinding) {
            super(viewBinding.getRoot());
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");

            TextView textView = viewBinding.topicTitle;
            Intrinsics.checkNotNullExpressionValue(textView, "viewBinding.topicTitle");
            titleView = textView;

            TextView textView1 = viewBinding.momentCountOfTopic;
            Intrinsics.checkNotNullExpressionValue(textView1, "viewBinding.momentCountOfTopic");
            countView = textView1;

            ImageView imageView = viewBinding.momentTopicTypeIcon;
            Intrinsics.checkNotNullExpressionValue(imageView, "viewBinding.momentTopicTypeIcon");
            typeIcon = imageView;
        }

        public final TextView getCountView() {
            return countView;
        }

        public final ImageView getTypeIcon() {
            return typeIcon;
        }

        public final TextView getTitleView() {
            return titleView;
        }
    }
}
