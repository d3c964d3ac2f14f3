/*
 * Renders a reposted moment: the reposter's own text sits above a frame that holds one view for
 * the forwarded moment. bind fills in the text, then picks a child view by the forwarded moment's
 * type. Each child is created on first use and added to the frame once, so a recycled instance may
 * hold several children with only the current one visible. showTextMore must be set before bind;
 * it controls the 12-line fold here and is passed to the record, video and image children. When
 * the forwarded moment is missing, bind shows the deleted tip and stops before touching the frame.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.widget.emoji.core.EmojiTextLoader;

import friend.FriendHomeUI;

import home.FrameworkUI;

import moment.MomentTopicNewUI;
import moment.adapter.MomentListAdapter;
import moment.data.MomentHelper;
import moment.model.AtUser;
import moment.model.MomentInfo;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;

/**
 * 转发内容容器
 */
class ContentRelayLayout extends LinearLayout implements MomentLinkTextView.LinkClickListener, MomentLinkTextView.ReferClickListener {
    private FrameLayout contentLayout;
    private TextView deletedTip;
    private ContentRelayRecordlayout recordRelayLayout;
    private ContentShareRelayLayout shareRelayLayout;
    private ContentImageRelayLayout imageRelayLayout;
    private ContentVideoRelayLayout videoRelayLayout;
    private MomentInfo momentData;  //当前转发动态
    private MomentLinkTextView contentText;
    private TextView contentMore;
    /**
     * When true, text is capped at 12 lines with a tap-to-expand button. It is read only during
     * bind, so a change takes effect on the next bind.
     */
    private boolean showTextMore = true;

    public ContentRelayLayout(Context context) {
        this(context, null);
    }

    public ContentRelayLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ContentRelayLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    /**
     * Hides every child created so far; the null checks are needed because bind builds the
     * children lazily.
     */
    private void hideRelayViews() {
        if (shareRelayLayout != null)
            shareRelayLayout.setVisibility(GONE);

        if (recordRelayLayout != null)
            recordRelayLayout.setVisibility(GONE);

        if (imageRelayLayout != null)
            imageRelayLayout.setVisibility(GONE);

        if (videoRelayLayout != null) videoRelayLayout.setVisibility(GONE);
    }

    private void initViews(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's views directly to this LinearLayout,
        // so the findViewById calls below find them.
        LayoutInflater.from(context).inflate(R.layout.layout_content_relay, this);
        setOrientation(LinearLayout.VERTICAL);

        contentLayout = findViewById(R.id.content_layout);
        deletedTip = findViewById(R.id.deleted_tip);
        contentText = findViewById(R.id.content);
        contentMore = findViewById(R.id.tvContentMore);
    }


    /**
     * Lifts the 12-line cap to 100 lines and removes the button; the view argument is not used.
     */
    private void expandContent(View view) {
        contentText.setMaxLines(100);
        contentMore.setVisibility(View.GONE);
    }

    /**
     * Runs after layout (see the delayed post in bind). The button appears only when the text
     * reports more than 12 lines, e.g. 13 lines shows it and 12 hides it.
     */
    private void updateMoreButton() {

        if (contentText.getLineCount() > 12) {
            contentMore.setVisibility(View.VISIBLE);
        } else {
            contentMore.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLinkClick(String linkText) {
        MomentTopicNewUI.launchByTitle(getContext(), linkText);
    }

    @Override
    public void onReferClick(AtUser referUserInfo) {
        // Mentions without a positive user id are ignored. When hosted in FrameworkUI the source
        // name passed on is MomentPlazaUI's; otherwise it is the hosting context's own class name.
        if (referUserInfo != null && referUserInfo.getUserId() > 0) {
            Class<?> sourceStartUiClass = getContext() instanceof FrameworkUI
                    ? MomentPlazaUI.class : getContext().getClass();

            FriendHomeUI.openFriendHomeFrom(
                    getContext(),
                    referUserInfo.getUserId(),
                    23,
                    12,
                    sourceStartUiClass.getSimpleName()
            );
        }

    }


    public void bind(final MomentInfo moment, MomentListAdapter.OnMomentActionListener momwntActionListen) {
        this.momentData = moment;
        // Resetting all children first keeps a previous bind's child from staying visible when a
        // recycled view changes type.
        hideRelayViews();
        if (TextUtils.isEmpty(moment.getContent())) {
            contentText.setVisibility(GONE);
        } else {
            contentText.setVisibility(VISIBLE);
            if (showTextMore) {
                contentText.setMaxLines(12);
                contentMore.setOnClickListener(view -> expandContent(view));
                // The line count is only known once the text has been laid out, so the check is
                // deferred by 100 ms instead of run now.
                contentText.postDelayed(() -> updateMoreButton(), 100);
            } else {
                contentText.setMaxLines(100);
            }
            contentText.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MomentHelper.copyContent(getContext(), moment.getContent());
                    // Returning false leaves the long press unconsumed.
                    return false;
                }
            });

            contentText.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(moment);
                    MomentDetailsNewUI.launch(getContext(), launcher);
                }
            });
            contentText.setOnClickLinkListener(this);
            contentText.setOnClickReferListener(this);
            // Mentions are read through momentData, which is the same object as the moment
            // parameter.
            contentText.setReferInfos(momentData.getAtUsers().getValue());
            EmojiTextLoader.getInstance().setEmojiText(getContext(), moment.getContent(), contentText);

        }


        // The forwarded moment; null is treated as deleted.
        MomentInfo relayed = moment.getForwardInfo().getValue();
        if (relayed == null) {
            deletedTip.setVisibility(VISIBLE);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showToast(R.string.moment_relay_moment_deleted);
                }
            });
            // The frame and its listener are left as they were; only the children hidden above and
            // the tip change.
            return;
        } else {
            deletedTip.setVisibility(GONE);
        }

        contentLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentDetailsNewUI.Launcher launcher = new MomentDetailsNewUI.Launcher(relayed);
                MomentDetailsNewUI.launch(getContext(), launcher);
            }
        });

        // Types 2 and 3 go to the record view, 5 to the share view, 6 and 10 to the video view,
        // and every other type to the image view.
        switch (relayed.getType()) {
            case 2:
            case 3:
                if (recordRelayLayout == null) {
                    recordRelayLayout = new ContentRelayRecordlayout(getContext());
                }
                recordRelayLayout.setShowTextMore(showTextMore);
                // indexOfChild stops the same view from being added twice, which would throw
                // because it already has a parent.
                if (contentLayout.indexOfChild(recordRelayLayout) == -1) {
                    contentLayout.addView(recordRelayLayout);
                }
                recordRelayLayout.setVisibility(VISIBLE);
                // Unlike the other branches, the record view receives the outer moment and the
                // action listener, not the forwarded moment.
                recordRelayLayout.setData(moment, momwntActionListen);
                break;
            case 5: {
                if (shareRelayLayout == null) {
                    shareRelayLayout = new ContentShareRelayLayout(getContext());
                }

                // The share view is not given showTextMore, so it keeps its own flag.
                if (contentLayout.indexOfChild(shareRelayLayout) == -1) {
                    contentLayout.addView(shareRelayLayout);
                }
                shareRelayLayout.setVisibility(VISIBLE);
                shareRelayLayout.setData(relayed);
                break;
            }
            case 6:
            case 10: {
                if (videoRelayLayout == null) {
                    videoRelayLayout = new ContentVideoRelayLayout(getContext());
                }
                videoRelayLayout.setShowTextMore(showTextMore);
                if (contentLayout.indexOfChild(videoRelayLayout) == -1) {
                    contentLayout.addView(videoRelayLayout);
                }
                videoRelayLayout.setVisibility(VISIBLE);
                videoRelayLayout.setData(relayed);
                break;
            }
            default: {
                if (imageRelayLayout == null) {

                    imageRelayLayout = new ContentImageRelayLayout(getContext());
                }
                imageRelayLayout.setShowTextMore(showTextMore);
                if (contentLayout.indexOfChild(imageRelayLayout) == -1) {
                    contentLayout.addView(imageRelayLayout);
                }
                imageRelayLayout.setVisibility(VISIBLE);
                imageRelayLayout.setData(relayed);
                break;
            }
        }
        // The frame is shown again on every bind that reaches this point.
        contentLayout.setVisibility(VISIBLE);
    }

    public void setShowTextMore(boolean showTextMore) {
        this.showTextMore = showTextMore;
    }
}
