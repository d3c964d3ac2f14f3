/*
 * Renders a moment's comment list: each row shows the commenter's avatar, name, comment text and
 * commit time, and marks the moment's author with a badge image span. getView binds a row in a
 * fixed order: avatar, bindUserName, bindReplyText, time. Only then are the row's avatar and name
 * views tagged with the MomentInfo, which onClick and the asynchronous reply callback both read
 * back. Names come either at once from FriendManager or later from user card queries, whose
 * results reach the holder's onGetUserCard or an inline callback. Styled text is built with
 * SpannableStringBuilder and passed through EmojiTextLoader.
 */
package moment.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.widget.emoji.core.EmojiTextLoader;
import common.util.UserCardManager;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import image.view.WebImageProxyView;

import java.util.List;

import moment.data.MomentHelper;
import moment.model.MomentInfo;
import moment.model.TopicInfo;
import moment.widget.BaselineImageSpan;

import app.AppContextHolder;
import app.image.WebImageFacade;

public class CommentAdapter extends BaseListAdapter<MomentInfo> implements View.OnClickListener {

    /**
     * A row holder that also receives user card results. authorUserId is copied in at creation so
     * onGetUserCard can badge the author without reaching back to the adapter.
     */
    private static class CommentViewHolder implements UserCardCallback {
        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView commitTimeView;

        /**
         * The id whose card this row is waiting for; it is set to 0 once the name has been
         * rendered from local data.
         */
        private int userId;
        private int authorUserId;

        public CommentViewHolder(View rootView, int authorUserId) {
            this.authorUserId = authorUserId;
            avatarView = rootView.findViewById(R.id.avatar);
            nameView = rootView.findViewById(R.id.user_name);
            commitTimeView = rootView.findViewById(R.id.commit_dt);
            contentView = rootView.findViewById(com.bun.miitmdid.R.id.content);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            Context context = nameView.getContext();
            // For the author, the text is two spaces with the badge over the first, then the bold
            // title-coloured name and a trailing space. For example, a name of length 3 gives a
            // text of length 6, with the badge on [0,1) and the name style on [2,6).
            if (authorUserId == userCard.getUserId()) {
                SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
                spannableStringBuilder.append("  ");
                spannableStringBuilder.setSpan(createAuthorBadge(context), 0,
                        spannableStringBuilder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                int start = spannableStringBuilder.length();
                spannableStringBuilder.append(userCard.getUserName()).append(" ");
                spannableStringBuilder.setSpan(
                        new ForegroundColorSpan(context.getResources().getColor(R.color.title)),
                        start, spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                spannableStringBuilder.setSpan(new StyleSpan(Typeface.BOLD), start,
                        spannableStringBuilder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                EmojiTextLoader.getInstance().setEmojiText(
                        AppContextHolder.getApplication(),
                        spannableStringBuilder, nameView);
            } else {
                nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                EmojiTextLoader.getInstance().setEmojiText(
                        AppContextHolder.getApplication(),
                        userCard.getUserName(), nameView
                );
            }
        }
    }

    private int authorUserId;

    public CommentAdapter(Context context, List<MomentInfo> items, int authorUserId) {
        super(context, items);
        this.authorUserId = authorUserId;
    }


    /**
     * Fills the content view, and for replies also the name view. A reply is a comment whose topic
     * id is nonzero and whose topic name differs from the root moment id; every other comment gets
     * only its plain content text.
     */
    private void bindReplyText(final MomentInfo info, final CommentViewHolder holder) {


        TopicInfo topicInfo = info.getTopicInfo();

        final BaselineImageSpan authorBadgeSpan = createAuthorBadge(holder.nameView.getContext());

        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (topicInfo.getTopicId() != 0 && !topicInfo.getTopicName().equals(info.getRootMomentId())) {

            holder.nameView.setTypeface(Typeface
                    .defaultFromStyle(Typeface.NORMAL));

            final String replyed = getString(R.string.moment_replyed);
            // The reply target's name is looked up locally first, and three outcomes follow. A
            // local display name builds a full "replier replied target:" heading in the name view.
            // A complete cached profile prefixes the target's name to the content. Otherwise the
            // card is queried and the content is rewritten when it arrives.
            String topicName = FriendManager.getDisplayName(topicInfo
                    .getTopicId());
            if (TextUtils.isEmpty(topicName)) {
                if (UserCardManager.isProfileCompleteById(topicInfo
                        .getTopicId())) {
                    String name = UserCardManager.getUserName2(topicInfo
                            .getTopicId());
                    int start = builder.length();
                    builder.append(name).append(":").append("  ");
                    builder.setSpan(
                            new ForegroundColorSpan(getResources().getColor(
                                    R.color.title)), start, builder.length(),
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new StyleSpan(Typeface.BOLD), start,
                            builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                } else {
                    // The result arrives after this method has already set the plain content
                    // below, so the callback replaces it. The tag it compares is set by getView
                    // only after this method returns.
                    FriendUiHelper.queryUserCard(topicInfo.getTopicId(), new UserInfoCallback() {
                        @Override
                        public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                            // A null card, or a row since bound to another comment, leaves the
                            // content exactly as it is.
                            if (userCard == null || holder.nameView.getTag() != info)
                                return;
                            String name = userCard.getUserName();
                            SpannableStringBuilder builder = new SpannableStringBuilder();
                            int start = builder.length();
                            // The rebuilt content reads: the reply word in normal weight, then the
                            // target name with a colon and two spaces in bold, both coloured with
                            // R.color.title, then the uncoloured comment text.
                            builder.append(replyed).append(" ");

                            builder.setSpan(
                                    new ForegroundColorSpan(getResources()
                                            .getColor(R.color.title)), start,
                                    builder.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new StyleSpan(Typeface.NORMAL),
                                    start, builder.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            start = builder.length();
                            builder.append(name).append(":").append("  ");
                            builder.setSpan(
                                    new ForegroundColorSpan(getResources()
                                            .getColor(R.color.title)), start,
                                    builder.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                            builder.setSpan(new StyleSpan(Typeface.BOLD),
                                    start, builder.length(),
                                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                            builder.append(info.getContent());

                            EmojiTextLoader.getInstance().setEmojiText(
                                    getContext(), builder,
                                    holder.contentView);
                        }
                    }, 2);
                }
            } else {
                SpannableStringBuilder builderCard = new SpannableStringBuilder();

                String replyerDisplayName = FriendManager.getDisplayName(info
                        .getUserId());

                // The badge goes before the replier's name only when the replier is the moment's
                // author. With two leading spaces, the span covers just the first one and the
                // second separates it from the name.
                if (authorUserId == info.getUserId()) {
                    builderCard.append("  ");
                    builderCard.setSpan(authorBadgeSpan, 0, builderCard
                            .length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                int start = builderCard.length();
                builderCard.append(replyerDisplayName).append(" ");
                builderCard.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.title)), start, builderCard.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builderCard.setSpan(new StyleSpan(Typeface.BOLD), start,
                        builderCard.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                start = builderCard.length();
                builderCard.append(replyed).append(" ");

                builderCard.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.title)), start, builderCard.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builderCard.setSpan(new StyleSpan(Typeface.NORMAL), start,
                        builderCard.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // topicNameStart marks where the optional target badge begins, so its span covers
                // the first of the two spaces appended here. For example, if the heading so far is
                // 12 characters long, the badge sits on [12,13).
                int topicNameStart = builderCard.length();
                if (authorUserId == topicInfo.getTopicId()) {
                    builderCard.append("  ");
                    builderCard.setSpan(authorBadgeSpan, topicNameStart,
                            builderCard.length() - 1,
                            Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                }

                start = builderCard.length();
                builderCard.append(topicName).append(":").append("  ");
                builderCard.setSpan(
                        new ForegroundColorSpan(getResources().getColor(
                                R.color.title)), start, builderCard.length(),
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                builderCard.setSpan(new StyleSpan(Typeface.BOLD), start,
                        builderCard.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

                // Clears the id bindUserName may have set, since the name view now shows the
                // heading built here rather than the commenter's card name.
                holder.userId = 0;
                EmojiTextLoader.getInstance().setEmojiText(getContext(),
                        builderCard, holder.nameView);
            }
        }

        // Runs on every path. When the profile branch added a name, the content follows it;
        // otherwise the builder is empty and only the comment text is shown.
        builder.append(info.getContent());

        EmojiTextLoader.getInstance().setEmojiText(getContext(), builder,
                holder.contentView);
    }

    /**
     * A non-empty friend name is rendered at once and userId is reset to 0. Otherwise userId is
     * set to the commenter, so the cached query result routed through UserInfoDispatcher to
     * onGetUserCard is matched to this row.
     */
    private void bindUserName(MomentInfo info, final CommentViewHolder holder) {
        String name = FriendManager.getFriendName(info.getUserId());
        if (TextUtils.isEmpty(name)) {
            holder.userId = info.getUserId();
            FriendUiHelper.queryUserInfoCached(info.getUserId(), new UserInfoDispatcher(holder), false);
        } else {
            holder.userId = 0;
            setNameText(holder.nameView, name, info.getUserId());
        }
    }

    /**
     * Builds a new span on each call from the moment_author drawable. Setting the bounds to the
     * intrinsic size is needed because an image span draws the drawable within its bounds, and
     * those start empty.
     */
    public static BaselineImageSpan createAuthorBadge(Context context) {
        Drawable authorDrawable = AppContextHolder.getDrawable(context,
                R.drawable.moment_author);
        authorDrawable.setBounds(0, 0, authorDrawable.getIntrinsicWidth(),
                authorDrawable.getIntrinsicHeight());

        BaselineImageSpan authorBadgeSpan = new BaselineImageSpan(
                authorDrawable, 1);
        return authorBadgeSpan;
    }

    /**
     * The author gets the same badge layout as in onGetUserCard, coloured through
     * AppContextHolder.getColor. Any other name is set as plain bold text without emoji
     * processing.
     */
    public void setNameText(TextView nameView, String name, int id) {

        if (authorUserId == id) {
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append("  ");

            builder.setSpan(createAuthorBadge(nameView.getContext()), 0,
                    builder.length() - 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            int start = builder.length();

            builder.append(name).append(" ");
            builder.setSpan(
                    new ForegroundColorSpan(AppContextHolder.getColor(nameView.getContext(),
                            R.color.title)), start, builder.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.BOLD), start,
                    builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            EmojiTextLoader.getInstance().setEmojiText(getContext(), builder, nameView);
        } else {
            nameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            nameView.setText(name);

        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(MomentInfo entity, int position, View convertView, ViewGroup parent) {
        CommentViewHolder holder = null;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_moment_comment, null);
            holder = new CommentViewHolder(convertView, authorUserId);
            convertView.setTag(holder);
        } else {
            holder = (CommentViewHolder) convertView.getTag();
        }

        // A null entity falls back to the item at position. If that is also null, the recycled row
        // keeps its previous content and tags.
        if (entity == null) {
            entity = getItems().get(position);
        }
        if (entity != null) {

            WebImageFacade.getEmptyDisplayCompanion()
                    .loadAvatarWithSize(entity.getUserId(),
                            holder.avatarView, "xxs");

            bindUserName(entity, holder);
            bindReplyText(entity, holder);
            holder.commitTimeView.setText(MomentHelper.formatTime(getContext(),
                    entity.getCommitDT(), true, false));
            // Tags are set only after bindReplyText returns. onClick reads the MomentInfo back
            // from whichever of these views was tapped.
            holder.avatarView.setTag(entity);
            holder.nameView.setTag(entity);

            holder.avatarView.setOnClickListener(this);
        }
        return convertView;
    }

    @Override
    public void onClick(View v) {
        // The tag set in getView supplies the comment. Views with any other id, or with no tag,
        // open nothing.
        MomentInfo info = (MomentInfo) v.getTag();
        int id = v.getId();
        if (id == R.id.avatar || id == R.id.user_name) {
            if (info == null) {
                return;
            }
            FriendHomeUI.openFriendHomeFrom(getContext(), info.getUserId(),
                    23, 12,
                    getContext().getClass().getSimpleName());
        }
    }

}
