/*
 * Renders up to three reply previews of a moment as styled text rows, and opens the moment's
 * detail screen when tapped anywhere on it. setData picks the replies, hides all rows, then fills
 * each row it uses with the prefix from buildNameText followed by the reply content, set through
 * the emoji loader. The prefix holds an author badge, the commenter name and an optional reply
 * target. The three TextViews are created once in init and reused on every setData call. Touches
 * are intercepted, so the rows never get them and the whole block acts as one click target.
 */
package moment.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.DynamicDrawableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.widget.emoji.core.EmojiTextLoader;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

import moment.model.MomentInfo;
import moment.model.TopicInfo;
import moment.ui.MomentDetailsNewUI;

/**
 * 说说评论预览，最多显示三条
 */
public class MomentCommentMoreLayout extends LinearLayout {
    /**
     * Cached from the constructor's context; init and buildNameText read drawables and colors from
     * it.
     */
    Resources resources;

    public MomentCommentMoreLayout(Context context) {
        this(context, null);
    }

    public MomentCommentMoreLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentCommentMoreLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // Hidden until setData finds at least one reply; with no replies it stays gone.
        setVisibility(GONE);
        resources = context.getResources();
        setDividerDrawable(resources.getDrawable(R.drawable.divider_dp4));
        setShowDividers(SHOW_DIVIDER_MIDDLE);
        // Row count is fixed here; setData shows at most this many replies and hides rows beyond
        // the replies it has.
        int size = 3;
        for (int i = 0; i < size; i++) {
            TextView textView = new TextView(context);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            textView.setTextColor(resources.getColor(R.color.content));
            // Adds 6dp between wrapped lines, with a multiplier of 1 so the font's own spacing is
            // unchanged.
            textView.setLineSpacing(ViewHelper.dp2px(context, 6), 1);
            addView(textView);
        }
    }

    //拦截所有的touch事件
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true sends every touch, from the first down event on, to this layout's
        // onTouchEvent, so the child TextViews never receive touches and cannot handle taps
        // themselves.
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super runs the normal click handling so the listener set in setData fires; returning
        // true keeps the layout receiving the rest of the gesture even when no listener is set.
        super.onTouchEvent(event);
        return true;
    }

    /**
     * Builds the prefix placed before a reply's content: an optional author badge, the commenter's
     * name in the title color, then either the moment_replyed string plus the target's name, or
     * just a colon. For a commenter Ann replying to Bob, neither being the owner, the result is "
     * Ann <moment_replyed> Bob:  "; a plain comment gives " Ann:  ". The caller appends the
     * content to the returned builder.
     */
    private SpannableStringBuilder buildNameText(MomentInfo item, int momentUserId) {
        Drawable author = resources.getDrawable(R.drawable.moment_author);
        // Bounds must be set before the image span can measure and draw the drawable; its
        // intrinsic size is used as is.
        author.setBounds(0, 0, author.getIntrinsicWidth(), author.getIntrinsicHeight());
        BaselineImageSpan authorSpan = new BaselineImageSpan(author, DynamicDrawableSpan.ALIGN_BASELINE);
        //回复人的名字
        String replyText;
        // Name lookup order: friend name, then the user card's name, then the name carried by the
        // reply itself; each later source is used only when the earlier result is null or empty.
        String userName = FriendManager.getFriendName(item.getUserId());
        if (TextUtils.isEmpty(userName)) {
            userName = UserCardManager.getOrCreateCard(item.getUserId()).getUserName();
        }
        if (TextUtils.isEmpty(userName)) {
            userName = item.getUserName();
        }
        SpannableStringBuilder builder = new SpannableStringBuilder("");
        // When the commenter is the moment's owner, two spaces are appended and the badge covers
        // the second one (range 1 to 2), leaving a leading space before it.
        if (momentUserId == item.getUserId()) {
            builder.append("  ");
            builder.setSpan(authorSpan, 1, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        builder.append(" ");
        // start marks where the name begins, so the color and style spans cover only the name.
        int start = builder.length();
        builder.append(userName);
        builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.title)), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        builder.setSpan(new StyleSpan(Typeface.NORMAL), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //评论的是个人还是有回复人的
        TopicInfo topicInfo = item.getTopicInfo();
        // The reply-to form is chosen when topic info exists, its id is non-zero and its name
        // differs from the reply's root moment id; otherwise the plain colon form follows. In this
        // branch the topic id is used as the target user's id.
        if (topicInfo != null && topicInfo.getTopicId() != 0 && !topicInfo.getTopicName().equals(item.getRootMomentId())) {
            replyText = getResources().getString(R.string.moment_replyed);
            builder.append(" ").append(replyText).append(" ");
            start = builder.length();
            // The target also gets the badge when its id matches the moment owner, placed over one
            // space right after the reply word.
            if (momentUserId == topicInfo.getTopicId()) {
                builder.append(" ");
                builder.setSpan(authorSpan, start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            }
            builder.append(" ");
            start = builder.length();
            userName = FriendManager.getFriendName(topicInfo.getTopicId());
            if (TextUtils.isEmpty(userName)) {
                userName = UserCardManager.getOrCreateCard(topicInfo.getTopicId()).getUserName();
            }
            if (TextUtils.isEmpty(userName)) {
                // The last fallback for the target's name is the topic info's url field.
                userName = topicInfo.getTopicUrl();
            }
            builder.append(userName).append(":  ");
            // Color and style cover the target name together with the trailing colon and spaces.
            builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.title)), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        } else {
            start = builder.length();
            // In the plain form only the colon and spaces get the title color.
            builder.append(":  ");
            builder.setSpan(new ForegroundColorSpan(resources.getColor(R.color.title)), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            builder.setSpan(new StyleSpan(Typeface.NORMAL), start, builder.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        return builder;
    }

    private void hideChildren() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(View.GONE);
        }
    }

    /**
     * 设置评论数据
     */
    public void setData(final MomentInfo moment) {
        // Non-null, non-empty replies show the block; anything else hides it in the final branch.
        final List<MomentInfo> replies = moment.getReplies();
        int futrueCount = 3;
        if (replies != null && !replies.isEmpty()) {
            setVisibility(View.VISIBLE);
            List<MomentInfo> numList = new ArrayList<>(futrueCount);
            // Copies at most the first three replies, inserting each at the front, so they display
            // in reverse: replies a, b, c, d give rows c, b, a. The break after the third insert
            // ends the loop.
            for (int i = 0; i < replies.size(); i++) {
                numList.add(0, replies.get(i));
                if (i + 1 >= futrueCount) {
                    break;
                }
            }
            // Rows are hidden first and then shown one by one, so rows from an earlier binding
            // stay hidden when fewer replies arrive.
            hideChildren();
            for (int i = 0, size = getChildCount(); i < size; i++) {
                TextView textView = (TextView) this.getChildAt(i);
                if (i < numList.size()) {
                    MomentInfo item = numList.get(i);
                    textView.setVisibility(View.VISIBLE);
                    //设置评论样式
                    SpannableStringBuilder span = buildNameText(item, moment.getUserId());
                    String content = item.getContent();
                    EmojiTextLoader.getInstance().setEmojiText(getContext(), span.append(content), textView);

                } else {
                    // Unused rows are cleared before hiding, so they keep no text from a previous
                    // moment.
                    EmojiTextLoader.getInstance().setEmojiText(getContext(), "", textView);
                    textView.setVisibility(View.GONE);
                }
            }
            // A new listener is set on each call and captures this moment, so a tap opens the
            // details of the moment bound last.
            setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(moment);
                    // Details open with the keyboard closed and with selection 1.
                    launcher.setOpenKeyboard(false);
                    launcher.setSelection(1);
                    MomentDetailsNewUI.launch(MomentCommentMoreLayout.this.getContext(), launcher);
                }
            });
        } else {
            setVisibility(View.GONE);
        }
    }
}
