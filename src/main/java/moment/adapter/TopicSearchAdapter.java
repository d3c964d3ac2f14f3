/*
 * Lists topic search results, each row showing an icon, title, description, label and counts, and
 * opens a topic when a row or its icon is tapped. getView fills a tag-held holder through
 * bindItem, which splits the work across small bind methods, and enables the icon click only for
 * topics whose id is not -1. The adapter must be registered as the list's item click listener. The
 * row at position 0 starts a new moment in that topic, and every other row opens the topic page.
 */
package moment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseListAdapter;

import moment.MomentEditUI;
import moment.MomentTopicNewUI;
import moment.image.MomentImageShowHelper;
import moment.model.TopicInfo2;

import app.AppContextHolder;

public class TopicSearchAdapter extends BaseListAdapter<TopicInfo2> implements
        AdapterView.OnItemClickListener {

    private static class TopicViewHolder {
        RecyclingImageView iconView;
        TextView nameView;
        TextView descriptionView;

        TextView labelView;
        TextView contentNumView;
        TextView partakeNumView;
        int roomId;
    }

    /**
     * Shared by every row: rounded corners of 4 dp, with the same placeholder shown while loading
     * and on failure.
     */
    private ImageOptions imageOptions;

    public TopicSearchAdapter(Context context) {
        super(context);

        ImageOptions.Builder imageBuilder = new ImageOptions.Builder();
        imageBuilder.isRounded(true);
        imageBuilder.RoundedRadius(ViewHelper.dp2px(AppContextHolder.getApplication(), 4));
        imageBuilder.RoundedType(ImageOptions.RoundedType.Corner);
        imageBuilder.showImageOnLoading(R.drawable.default_avatar_topic_search);
        imageBuilder.showImageOnFail(R.drawable.default_avatar_topic_search);
        imageOptions = imageBuilder.build();
    }

    /**
     * isCreateNew chooses between starting the moment editor with only the topic's title and
     * opening the topic page with the whole TopicInfo2.
     */
    private void openTopic(TopicInfo2 topic, boolean isCreateNew) {
        if (isCreateNew) {
            MomentEditUI.startTopic(getContext(), topic.getTitle());
        } else {
            MomentTopicNewUI.launchByInfo(getContext(), topic);
        }
    }

    private void loadIcon(TopicViewHolder holder, TopicInfo2 topic) {
        // When there is no cover URL, the topic title is passed to the image display as the source
        // instead.
        if (TextUtils.isEmpty(topic.getCoverUrl())) {
            MomentImageShowHelper.display(topic.getTitle(), holder.iconView,
                    imageOptions);
        } else {
            MomentImageShowHelper.display(topic.getCoverUrl(), holder.iconView,
                    imageOptions);
        }
    }

    private void bindItem(TopicViewHolder holder, TopicInfo2 topic) {
        loadIcon(holder, topic);
        bindRoomName(holder, topic.getTitle());
        bindDescription(holder, topic.getDescription());
        bindLabel(holder, topic.getLabel());
        bindCounts(holder, topic.getMomentNum(), topic.getPartakeNum(),
                topic.getVisitNum());
    }

    /**
     * Counts are written as plain decimal strings with no grouping or abbreviation, so 12345 shows
     * as 12345.
     */
    private void bindCounts(TopicViewHolder holder, int contentNum,
                            int partakeNum, int visitNum) {

        holder.partakeNumView.setText(String.valueOf(partakeNum));
        holder.contentNumView.setText(String.valueOf(contentNum));

    }

    private void bindDescription(TopicViewHolder holder, String description) {
        // An empty or null description shows the default string resource; any other description is
        // passed through the emoji parser.
        if (!TextUtils.isEmpty(description)) {
            holder.descriptionView.setText(ParseIOSEmoji.getContainFaceString(
                    getContext(), description, ParseIOSEmoji.EmojiType.SMALL));
        } else {
            holder.descriptionView.setText(getString(R.string.moment_room_topic_default_description));
        }
    }

    private void bindLabel(TopicViewHolder holder, String label) {
        if (!TextUtils.isEmpty(label)) {
            holder.labelView.setVisibility(View.VISIBLE);
            holder.labelView.setText(label);
        } else {
            // INVISIBLE rather than GONE keeps the label's space in the layout, so rows with and
            // without a label keep the same geometry.
            holder.labelView.setVisibility(View.INVISIBLE);
        }
    }

    private void bindRoomName(TopicViewHolder holder, String title) {
        // The title is trimmed before emoji parsing. An empty or null title leaves the name view's
        // text and visibility as they were.
        if (!TextUtils.isEmpty(title)) {
            title = title.trim();
            SpannableStringBuilder builder = ParseIOSEmoji
                    .getContainFaceString(getContext(), title,
                            ParseIOSEmoji.EmojiType.SMALL);
            holder.nameView.setVisibility(View.VISIBLE);
            holder.nameView.setText(builder);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final TopicInfo2 topic, int itemPosition, View convertView,
                        ViewGroup parent) {
        TopicViewHolder holder = null;
        if (convertView == null) {
            holder = new TopicViewHolder();
            convertView = getLayoutInflater().inflate(
                    R.layout.item_moment_topic_search_list, null);
            holder.iconView = (RecyclingImageView) convertView
                    .findViewById(R.id.topic_icon_avatar);
            holder.nameView = (TextView) convertView
                    .findViewById(R.id.topic_room_name);
            holder.descriptionView = (TextView) convertView
                    .findViewById(R.id.topic_room_description);

            holder.labelView = (TextView) convertView
                    .findViewById(R.id.topic_label_tip);
            holder.contentNumView = (TextView) convertView
                    .findViewById(R.id.topic_content_num);
            holder.partakeNumView = (TextView) convertView
                    .findViewById(R.id.topic_partake_num);
            TextView visitNumView = (TextView) convertView
                    .findViewById(R.id.topic_visit_num);


            convertView.setTag(holder);
        } else {
            holder = (TopicViewHolder) convertView.getTag();
        }
        holder.roomId = topic.getTopicId();
        bindItem(holder, topic);
        // The icon is disabled first on every bind, so a recycled row whose topic id is -1 cannot
        // be clicked.
        holder.iconView.setEnabled(false);
        if (holder.roomId != -1) {
            holder.iconView.setEnabled(true);
            holder.iconView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    MomentTopicNewUI.launchByInfo(getContext(), topic);
                }
            });
        }

        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TopicInfo2 topic = (TopicInfo2) parent.getAdapter().getItem(position);
        // Logs the topic through String.valueOf, so a null item logs "null" rather than throwing.
        LogUtil.info(getClass().getSimpleName(), String.valueOf(topic));

        if (topic != null) {
            // Position 0 is treated as the create-new row, so openTopic then starts the editor
            // with that topic's title.
            openTopic(topic, position == 0);
        }

    }

}
