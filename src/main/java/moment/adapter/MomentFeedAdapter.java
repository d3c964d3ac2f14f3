/*
 * Binds the moment feed in a RecyclerView, where onBindViewHolder gives each item one of three
 * shapes. These are a playable moment showing only the no-data label, a recommended-rooms entry
 * (type -999), or a full moment card with author info, status tip, tool bar, replies and follow
 * button. For playable and full-card items, bindActions then installs click handlers that close
 * over the current MomentInfo, so a recycled holder acts on the moment it now shows. The mode
 * field gates the record-list link and the follow button.
 */
package moment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.request.FriendApi;
import app.webapi.MomentApi;

import app.AppState;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.svga.YWSVGAView;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;

import friend.FriendHomeUI;
import friend.focus.FocusManager;
import friend.focus.FriendManager;

import java.util.List;

import message.data.RecommendRoomInfo;
import message.widget.RecommendRoomLayout;

import moment.MomentRecordListUI;
import moment.MomentViewerListUI;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.model.MomentStats;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsNewUI;
import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

/**
 * 朋友圈
 */
public class MomentFeedAdapter extends RecyclerView.Adapter<MomentFeedAdapter.MomentViewHolder> {
    /**
     * Used for inflation, strings and launching screens; sendGift casts it to Activity, so it must
     * be one for avatar clicks on in-room moments.
     */
    private Context context;
    private List<MomentInfo> moments;
    /**
     * Compared against 4 (recommended moments show the record-list link instead of replies) and 5
     * (the follow button stays hidden); it starts at 0.
     */
    private int mode = 0;

    public MomentFeedAdapter(Context context, List<MomentInfo> moments) {
        this.context = context;
        this.moments = moments;
    }

    /**
     * Builds a Room from the moment's visibility value, records the author as the related user and
     * name, and hands the request to RoomJoinHelper.joinRoomChecked.
     */
    private void sendGift(MomentInfo moment) {
        Room room = new Room(moment.getVisibility());
        JoinRoom joinRoom = new JoinRoom(room, 37);
        joinRoom.setRelatedId(moment.getUserId());
        joinRoom.setRelatedName(moment.getUserName());
        RoomJoinHelper.joinRoomChecked((Activity) context, joinRoom);
    }

    private void openRecordList(View view) {
        context.startActivity(new Intent(context, MomentRecordListUI.class));
    }

    /**
     * Handles the delete button by asking MomentHelper to confirm deletion of this moment.
     */
    private void onOpenMomentClick(MomentInfo moment, View v) {
        MomentHelper.confirmDeleteMoment(context, moment);
    }

    /**
     * Re-run on each bind so the handlers of a recycled holder act on the moment now shown rather
     * than the one bound before.
     */
    private void bindActions(MomentViewHolder holder, MomentInfo moment, int pos) {
        // The moment is also stored as the failure tip's tag.
        holder.failureTipLayout.setTag(moment);
        // 打开详情
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentDetailsNewUI.launch(context, new MomentDetailsNewUI.Launcher(moment));
            }
        });
        // 操作栏
        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {

            @Override
            public void onAvatarClick() {
                // A positive visibility is the same test setInRoom uses, so the avatar joins that
                // room; otherwise it opens the author's home page, like a name click.
                if (moment.getVisibility() > 0) {
                    sendGift(moment);
                } else {
                    FriendHomeUI.openFriendHomeFrom(context, moment.getUserId(), 23,
                            12, context.getClass().getSimpleName());
                }
            }

            @Override
            public void onNameClick() {
                FriendHomeUI.openFriendHomeFrom(context, moment.getUserId(), 23,
                        12, context.getClass().getSimpleName());
            }

            @Override
            public void onMoreClick(View v) {
                MomentHelper.handleRecordShare(context, moment);
            }

            @Override
            public void onPowerClick() {
                MomentHelper.openPowerUserList(context, moment.getMomentId(), moment.getPowerType());
            }
        });
        // 工具栏
        holder.toolView.setOnToolClickListener(new MomentToolView.ToolClickListener() {
            @Override
            public void onLikeClick(TextView likeCountText, YWSVGAView likeIcon) {
                MomentHelper.toggleLike(context, moment, likeCountText, likeIcon);
            }

            @Override
            public void onCommentClick() {
                // States -3 and -2 block commenting with a toast; only state 0 goes further, and
                // any other state does nothing.
                if (moment.getState() == -3 || moment.getState() == -2) {
                    ToastUtil.showToast(R.string.moment_can_not_operation_tip);
                    return;
                }
                if (moment.getState() == 0) {
                    // The comment screen opens only after the relation query answers and the
                    // author is not a special user type; otherwise a toast shows the blacklist
                    // tip. On timeout nothing happens.
                    FriendManager.queryUserRelation(moment.getUserId(), new Callback<Friend>() {
                        @Override
                        public void onCallback(int result, int requestId, Friend friend) {
                            if (!FriendManager.isSpecialUserType(friend)) {
                                MomentCommentUI.start(context, moment);
                            } else {
                                ToastUtil.showToast(R.string.blanklist_tip_you_have_been_joined);
                            }
                        }

                        @Override
                        public void onTimeout(int requestCode) {
                        }
                    });
                }
            }

            @Override
            public void onShareClick() {
                MomentHelper.handleRecordShare(context, moment);
            }

            @Override
            public void onRewardClick(TextView rewardCountText, YWSVGAView rewardCountIcon) {
                MomentHelper.toggleReward(context, moment, rewardCountText, rewardCountIcon);
            }

            @Override
            public void onViewerClick() {
                //只有自己的动态才能进入浏览者列表
                if (moment.getUserId() == MasterManager.getMasterId() && moment.getVoteInfo().getCount() > 0) {
                    // Besides ownership, the vote info count must be above zero; with a count of
                    // zero nothing opens.
                    MomentViewerListUI.launch(context, moment);
                }
            }
        });

        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Only states -1 and -4 resend on tap, and the tip is hidden before
                // MomentManager.sendMoment starts. Taps in any other state, such as -5 or -2, do
                // nothing.
                if (moment.getState() == -1
                        || moment.getState() == -4) {
                    holder.failureTipLayout.setVisibility(View.GONE);
                    MomentManager.sendMoment(moment, 0, 0);
                }
            }
        });

        holder.focusButton.setClickable(true);
        holder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // focus is 1 when the author is not among FocusManager's followed ids and 0 when
                // already followed; for example, an unfollowed author gives 1 and takes the follow
                // branch.
                int focus = FocusManager.getMasterIds().contains(moment.getUserId()) ? 0 : 1;
                if (focus == 1) {
                    //判断是否在黑名单中
                    if (FriendManager.getSpecialFriend(moment.getUserId()) == null) {
                        // Not a special friend: follow directly through MomentApi.followUser.
                        MomentApi.followUser(moment.getUserId(), "6");
                    } else {
                        // Special friend: a dialog asks first. OK removes the author from the
                        // blacklist and then follows, Cancel does nothing, and the dialog is shown
                        // on the top activity rather than on context.
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.my_focus_black_list_tips);
                        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
                            FriendApi.removeFromBlacklist(moment.getUserId());
                            MomentApi.followUser(moment.getUserId(), "6");
                        });
                        builder.setNegativeButtonRes(R.string.common_cancel, null);
                        builder.build(true).showSafely(AppState.getTopActivity(), "alert_remove_from_blacklist");
                    }
                } else {
                    // Already followed: FocusManager.focusUser is called with focus 0.
                    FocusManager.focusUser(context, moment.getUserId(), focus, 6);
                }

            }
        });

        holder.deleteButton.setOnClickListener((v) -> onOpenMomentClick(moment, v));
    }

    public List<MomentInfo> getMoments() {
        return moments;
    }

    /**
     * Returns null instead of throwing when no context is set; the failure tip then receives null
     * text.
     */
    public String getStringById(int id) {
        if (context == null) {
            return null;
        }
        return context.getString(id);
    }

    @Override
    public int getItemCount() {
        return moments.size();
    }

    @Override
    public void onBindViewHolder(MomentViewHolder holder, int position) {
        // Null entries are skipped entirely.
        MomentInfo moment = moments.get(position);
        if (moment != null) {
            // A playable moment shows only the no-data label, and its actions are bound to this
            // moment before returning.
            if (moment.isPlayable()) {
                holder.root.setVisibility(View.VISIBLE);
                holder.commentNoDataLabel.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.GONE);
                // The recommend view is hidden so a holder last used for a type -999 entry does
                // not keep showing it.
                holder.recommendRoomView.setVisibility(View.GONE);
                bindActions(holder, moment, position);
                return;
            }
            //-999 推荐房间
            if (moment.getType() == -999) {
                // The UserSettings recommendation state decides whether the entry appears. Closing
                // it writes false, so later binds of this item hide the whole row through the else
                // branch.
                if (UserSettings.isMessageRecommendMomentState()) {
                    holder.root.setVisibility(View.VISIBLE);
                    holder.recommendRoomView.setVisibility(View.VISIBLE);
                    List<RecommendRoomInfo> list = MomentManager.getRecommendedMoments();
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                    holder.recommendRoomLayout.setRooms(list);
                    holder.recommendRoomLayout.setOnCloseClickListener(() -> {
                        holder.recommendRoomLayout.setVisibility(View.GONE);
                        holder.recommendRoomView.setVisibility(View.GONE);
                        UserSettings.setMessageRecommendMomentState(false);
                    });
                } else {
                    holder.root.setVisibility(View.GONE);
                    holder.contentView.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.GONE);
                }

            } else {
                // Turns off views that the other two shapes may have left visible on this recycled
                // holder.
                holder.commentNoDataLabel.setVisibility(View.GONE);
                holder.recommendRoomLayout.setVisibility(View.GONE);
                // Only the first item gets the spacer above its content.
                if (position == 0) {
                    holder.contentUpEmpty.setVisibility(View.VISIBLE);
                } else {
                    holder.contentUpEmpty.setVisibility(View.GONE);
                }
                holder.recommendRoomView.setVisibility(View.GONE);
                holder.root.setVisibility(View.VISIBLE);
                holder.contentView.setVisibility(View.VISIBLE);
                MomentStats stats = moment.getStatInfo();
                holder.userInfoView.loadAvatar(moment.getUserId());
                if (stats != null) {
                    holder.userInfoView.setAvatarMarkVisible(false);
                    holder.userInfoView.setGenderAndAge(stats.getViewNum(), stats.getShareNum());
                    String title = stats.getTitle();
                    // The stats title fills the area line, and an empty or null title hides it.
                    if (!TextUtils.isEmpty(title)) {
                        holder.areaText.setText(title);
                        holder.areaText.setVisibility(View.VISIBLE);
                    } else {
                        holder.areaText.setVisibility(View.GONE);
                    }
                }
                holder.userInfoView.setUserName(MomentHelper.getAuthorName(moment));
                holder.userInfoView.setUserId(moment.getUserId());
                String commitDt = MomentHelper.formatTime(context, moment.getCommitDT(), true, false);
                holder.userInfoView.setCommitTime(commitDt);
                holder.userInfoView.setPowerIcon(moment.getPowerType());
                holder.userInfoView.setPowerType(moment.getPowerType());
                holder.recommendIcon.setVisibility(moment.isRecommend() ? View.VISIBLE : View.GONE);
                holder.topIcon.setVisibility((moment.isTop() ? View.VISIBLE : View.GONE));

                // Status tips appear only on the viewer's own moments; the delete button is set to
                // GONE in both branches.
                if (moment.getUserId() == MasterManager.getMasterId()) {
                    holder.deleteButton.setVisibility(View.GONE);
                    // -1 and -4 show the tip image with a fixed message, -5 shows a fixed message
                    // without the image, -2 hides the image and starts the fading upload text, and
                    // any other state hides the tip. stop() comes before each fixed message so
                    // that a fade started by an earlier -2 bind of this holder is halted.
                    if (moment.getState() == -1) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringById(R.string.moment_failure_tip));
                    } else if (moment.getState() == -5) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.GONE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringById(R.string.moment_failure_illegal_tip));
                    } else if (moment.getState() == -4) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.VISIBLE);
                        holder.failureTipText.stop();
                        holder.failureTipText.setText(getStringById(R.string.moment_failure_tip_repeat));
                    } else if (moment.getState() == -2) {
                        holder.failureTipLayout.setVisibility(View.VISIBLE);
                        holder.failureTipImage.setVisibility(View.GONE);
                        holder.failureTipText.setFadeText(getStringById(R.string.moment_uploading_tip), 5);
                        holder.failureTipText.start();
                    } else {
                        holder.failureTipLayout.setVisibility(View.GONE);
                        holder.failureTipText.stop();
                    }
                } else {
                    holder.deleteButton.setVisibility(View.GONE);
                }
                // Same positive-visibility test that onAvatarClick uses to decide on joining a
                // room.
                holder.userInfoView.setInRoom(moment.getVisibility() > 0);
                holder.toolView.bindViewer(moment.getVoteInfo(), moment.getUserId(), moment.getType());
                MomentHelper.showBrowseCount(moment, holder.browserCountText, holder.browseLayout);
                MomentHelper.setupViewerLayout(moment, holder.viewerLayout);
                holder.toolView.bindShare(moment.getHeatInfo(), moment.getForwardInfo());
                holder.toolView.bindReward(moment.getRewardInfo());
                holder.toolView.bindLike(moment.getLikeInfo());
                holder.toolView.bindComment(moment.getMomentList());
                // 处理评论与推荐
                if (moment.isRecommend() && mode == 4) {
                    holder.moreRecordLayout.setVisibility(View.VISIBLE);
                    holder.commentMoreRoot.setVisibility(View.GONE);
                    holder.moreRecordLayout.setOnClickListener((v) -> openRecordList(v));
                } else {
                    holder.moreRecordLayout.setVisibility(View.GONE);
                    holder.commentMoreRoot.setVisibility(moment.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
                    holder.commentMoreLayout.setData(moment);
                }
                // The primary content action opens the details screen; the secondary one plays the
                // moment through the MomentPlayRecordHelper instance.
                holder.contentLayout.showContent(moment, new MomentListAdapter.OnMomentActionListener() {
                    @Override
                    public void onMomentPrimary(MomentInfo moment) {
                        MomentDetailsNewUI.launch(context, new MomentDetailsNewUI.Launcher(moment));
                    }

                    @Override
                    public void onMomentSecondary(MomentInfo moment) {
                        MomentPlayRecordHelper.getInstance().playMoment(moment);
                    }
                });
                // Hidden by default and shown only for another user's moment outside mode 5, then
                // hidden again if the author is already followed, so it only ever appears as an
                // active follow button. For example, someone else's unfollowed moment in mode 0
                // shows profile_focus with activated set to true.
                holder.focusButton.setVisibility(View.GONE);
                if (moment.getUserId() != MasterManager.getMasterId() && mode != 5) {
                    holder.focusButton.setVisibility(View.VISIBLE);
                    if (FocusManager.getMasterIds().contains(moment.getUserId())) {
                        holder.focusButton.setText(R.string.profile_cancel_focus);
                        holder.focusButton.setActivated(false);
                        holder.focusButton.setVisibility(View.GONE);
                    } else {
                        holder.focusButton.setText(R.string.profile_focus);
                        holder.focusButton.setActivated(true);
                        holder.focusButton.setVisibility(View.VISIBLE);
                    }
                }
                // Handlers are bound last, after every view reflects this moment.
                bindActions(holder, moment, position);
            }
        }
    }

    @Override
    public MomentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View item = LayoutInflater.from(context).inflate(R.layout.layout_custom_moment, parent, false);
        return new MomentViewHolder(item);
    }

    /**
     * Holds the views of one feed item, looked up once from layout_custom_moment when the holder
     * is created.
     */
    public class MomentViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView areaText;
        private MomentUserInfoView userInfoView;
        private MomentToolView toolView;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private ImageView failureTipImage;
        private FadeInTextView failureTipText;
        private ImageView recommendIcon;
        private ImageView topIcon;
        private MomentCommentMoreLayout commentMoreLayout;
        private View commentMoreRoot;
        private RelativeLayout moreRecordLayout;
        private TextView focusButton;
        private ImageView deleteButton;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;
        private LinearLayout recommendRoomView;
        private View contentUpEmpty;
        private LinearLayout commentNoDataLabel;
        private TextView browserCountText;
        private MomentViewerLayout viewerLayout;
        private final LinearLayout browseLayout;//动态浏览人数

        public MomentViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            areaText = itemView.findViewById(R.id.moment_area);
            userInfoView = itemView.findViewById(R.id.moment_user_info_view);
            toolView = itemView.findViewById(R.id.moment_tool_bar);
            contentLayout = itemView.findViewById(R.id.content_container);
            // Set once here because it does not depend on which moment is bound.
            contentLayout.setShowMoreText(true);
            failureTipLayout = itemView.findViewById(R.id.layout_failure_tip);
            failureTipImage = itemView.findViewById(R.id.layout_failure_tip_img);
            failureTipText = itemView.findViewById(R.id.layout_failure_tip_text);
            recommendIcon = itemView.findViewById(R.id.recommend);
            topIcon = itemView.findViewById(R.id.is_top);
            commentMoreLayout = itemView.findViewById(R.id.comment_more);
            commentMoreRoot = itemView.findViewById(R.id.comment_more_root);
            moreRecordLayout = itemView.findViewById(R.id.moment_more_record_layout);
            focusButton = itemView.findViewById(R.id.button_focus);
            deleteButton = itemView.findViewById(R.id.image_delete);
            contentView = itemView.findViewById(R.id.content_view);
            recommendRoomLayout = itemView.findViewById(R.id.recommend_room_layout);
            recommendRoomView = itemView.findViewById(R.id.recommend_room_view);
            contentUpEmpty = itemView.findViewById(R.id.content_up_empty);
            commentNoDataLabel = itemView.findViewById(R.id.comment_no_data_label);
            browserCountText = itemView.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = itemView.findViewById(R.id.moment_viewer_layout);
            browseLayout = itemView.findViewById(R.id.ll_browse);
        }
    }
}
