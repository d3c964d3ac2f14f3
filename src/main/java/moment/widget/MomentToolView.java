/*
 * Horizontal toolbar showing viewer, reward, like, comment and share counts for a moment. Each
 * bind method takes one model object and formats its count with MomentHelper.formatCount; the
 * reward and like binds also switch icon and text color by state. Taps are throttled by the
 * OnSingleClickListener wrappers set in onFinishInflate and routed through onClick to the single
 * ToolClickListener the host supplies. With no listener set, taps do nothing. The reward and like
 * callbacks receive their text view and SVGA view so the host can animate them.
 */
package moment.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.svga.YWSVGAView;

import moment.data.MomentHelper;
import moment.model.ForwardInfo;
import moment.model.LikeInfo;
import moment.model.MomentList;
import moment.model.RewardInfo;
import moment.model.ScoreInfo;
import moment.model.VoteInfo;

// 动态工具栏，水平 LinearLayout
public class MomentToolView extends LinearLayout implements View.OnClickListener {
    private TextView viewerNumView;
    /**
     * Wired only for clicks; a tap on it reaches the same viewer callback as a tap on the count.
     */
    private MomentViewerLayout viewerLayout;
    // 打赏
    private FrameLayout rewardLayout;
    private TextView rewardView;
    private YWSVGAView rewardAnimView;
    // 点赞
    private FrameLayout likeLayout;
    private TextView likeView;
    private YWSVGAView likeAnimView;
    // 评论
    private TextView commentView;
    // 分享
    private TextView shareView;
    // 交互接口回调
    private MomentToolView.ToolClickListener toolClickListener;

    public MomentToolView(Context context) {
        this(context, null);
    }

    public MomentToolView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentToolView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_moment_tool_bar, this, true);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Clipping is off, so children may draw outside their own bounds.
        setClipChildren(false);
    }

    /**
     * Does nothing before inflation has found the view or for a null list; the text is the list's
     * count, formatted.
     */
    public void bindComment(MomentList momentList) {
        if (commentView != null && momentList != null) {
            String commentCount = MomentHelper.formatCount(momentList.getCount());
            momentList.getCount();
            commentView.setText(commentCount);
        }
    }

    /**
     * The share count is the sum of the score and forward counts, each taken as 0 when its object
     * is null; for example, 3 and 5 show formatCount(8).
     */
    public void bindShare(ScoreInfo scoreInfo, ForwardInfo forwardInfo) {
        int shareCount = 0;
        if (scoreInfo != null) {
            shareCount = scoreInfo.getCount();
        }
        if (forwardInfo != null) {
            shareCount += forwardInfo.getCount();
        }
        String shareNum = MomentHelper.formatCount(shareCount);
        // An empty formatted string is shown as blank text.
        if (TextUtils.isEmpty(shareNum)) {
            shareView.setText("");
        } else {
            shareView.setText(shareNum);
        }
    }

    public void bindLike(LikeInfo likeInfo) {
        if (likeView != null && likeInfo != null) {
            String likeNum = MomentHelper.formatCount(likeInfo.getCount());
            // Zero or negative counts show blank text instead of the formatted number.
            if (likeInfo.getCount() <= 0) {
                likeNum = "";
            }
            likeView.setText(likeNum);

            // Like state 1 selects the liked color and icon; every other state gets the plain
            // ones.
            if (likeInfo.getLikeState() == 1) {
                likeView.setTextColor(getResources().getColor(R.color.moment_likeed_text_color));
                likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_like_yes, 0, 0, 0);
            } else {
                likeView.setTextColor(getResources().getColor(R.color.content));
                likeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_like_no, 0, 0, 0);
            }
        }
    }

    public void bindReward(RewardInfo rewardInfo) {
        if (rewardView != null && rewardInfo != null) {
            // Unlike the like bind, this one also forces the reward text visible on every call;
            // state 1 again picks the highlighted look.
            rewardView.setVisibility(View.VISIBLE);
            String rewardNum = MomentHelper.formatCount(rewardInfo.getCount());
            if (rewardInfo.getCount() <= 0) {
                rewardNum = "";
            }
            rewardView.setText(rewardNum);

            if (rewardInfo.getRewardState() == 1) {
                rewardView.setTextColor(getResources().getColor(R.color.moment_rewarded_text_color));
                rewardView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_reward_yes, 0, 0, 0);
            } else {
                rewardView.setTextColor(getResources().getColor(R.color.content));
                rewardView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_reward_no, 0, 0, 0);
            }
        }
    }

    public void bindViewer(VoteInfo voteInfo, int contetId, int momentType) {
        if (voteInfo != null && viewerNumView != null) {
            String viewerNum = MomentHelper.formatCount(voteInfo.getCount());
            viewerNumView.setText(viewerNum);
            // 录音类动态显示耳机图标，其余显示眼睛图标
            switch (momentType) {
                // Types 2, 3 and 4 share the headset icon; every other type falls to the eye icon.
                case 2: {
                    viewerNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_viewer_num_headset, 0, 0, 0);
                    break;
                }
                case 3: {
                    viewerNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_viewer_num_headset, 0, 0, 0);
                    break;
                }
                case 4: {
                    viewerNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_viewer_num_headset, 0, 0, 0);
                    break;
                }
                default: {
                    viewerNumView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_viewer_num_eye, 0, 0, 0);
                    break;
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch checks the listener first, so nothing happens while it is null.
        switch (v.getId()) {
            case R.id.fl_moment_reward: // 打赏
                if (toolClickListener != null) {
                    toolClickListener.onRewardClick(rewardView, rewardAnimView);
                }
                break;
            case R.id.fl_moment_like: //赞
                if (toolClickListener != null) {
                    toolClickListener.onLikeClick(likeView, likeAnimView);
                }
                break;
            case R.id.moment_comment: //评论
                if (toolClickListener != null) {
                    toolClickListener.onCommentClick();
                }
                break;
            case R.id.moment_share: //转发
                if (toolClickListener != null) {
                    toolClickListener.onShareClick();
                }
                break;
            // The viewer count and the viewer layout both lead to onViewerClick.
            case R.id.moment_viewer_num:
            case R.id.moment_viewer_layout: {
                if (toolClickListener != null) {
                    toolClickListener.onViewerClick();
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        viewerNumView = findViewById(R.id.moment_viewer_num);
        TextView forwardView = findViewById(R.id.moment_forward_num);
        viewerLayout = findViewById(R.id.moment_viewer_layout);
        rewardLayout = findViewById(R.id.fl_moment_reward);
        likeLayout = findViewById(R.id.fl_moment_like);
        rewardView = findViewById(R.id.moment_reward);

        likeView = findViewById(R.id.moment_like);
        commentView = findViewById(R.id.moment_comment);
        shareView = findViewById(R.id.moment_share);
        rewardAnimView = findViewById(R.id.moment_reward_anim);
        likeAnimView = findViewById(R.id.moment_like_anim);
        // Throttle windows differ: viewer and like taps use 200 while reward, comment and share
        // use 2000, as passed to OnSingleClickListener.wrap.
        viewerNumView.setOnClickListener(OnSingleClickListener.wrap(200, this));
        viewerLayout.setOnClickListener(OnSingleClickListener.wrap(200, this));
        rewardLayout.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        likeLayout.setOnClickListener(OnSingleClickListener.wrap(200, this));
        commentView.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        shareView.setOnClickListener(OnSingleClickListener.wrap(2000, this));
        // The empty listener still makes this root clickable, so it consumes touches that land on
        // it instead of letting them reach the views behind it.
        findViewById(R.id.moment_like_root).setOnClickListener(view -> {

        });
    }

    /**
     * Replaces any earlier listener; passing null turns every tap into a no-op.
     */
    public void setOnToolClickListener(MomentToolView.ToolClickListener listener) {
        toolClickListener = listener;
    }

    // 点击回调
    public interface ToolClickListener {
        void onViewerClick();

        /**
         * Receives the text and animation views so the receiver can update or animate them in
         * place.
         */
        void onRewardClick(TextView rewardView, YWSVGAView rewardAnimView);

        void onLikeClick(TextView likeView, YWSVGAView likeAnimView);

        void onCommentClick();

        void onShareClick();
    }
}
