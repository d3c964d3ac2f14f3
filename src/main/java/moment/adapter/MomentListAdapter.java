/*
 * Renders a feed of moments as list rows, with one row type doubling as a recommended-live-room
 * banner. getView inflates or reuses a row and its ViewHolder, then bindData fills the views for
 * the current MomentInfo, and bindActions attaches fresh click listeners to the same holder.
 * Because rows are recycled, every bind resets each piece of visibility and every listener a
 * previous moment may have set. The values from moment.getState() drive both the failure/upload
 * tip shown to the author and which actions the click handlers allow. listType and actionListener
 * are set from outside and read on each bind.
 */
package moment.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.request.FriendApi;
import app.webapi.MomentApi;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.svga.YWSVGAView;
import common.ui.BaseListAdapter;
import common.widget.dialog.AlertDialog2;

import friend.FriendHomeUI;
import friend.focus.FocusManager;
import friend.focus.FriendManager;

import home.FrameworkUI;

import java.util.ArrayList;
import java.util.List;

import message.data.RecommendRoomInfo;
import message.widget.RecommendRoomLayout;

import moment.MomentRecordListUI;
import moment.MomentViewerListUI;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.model.MomentInfo;
import moment.model.MomentStats;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsNewUI;
import moment.ui.MomentPlazaUI;
import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

/**
 * 朋友圈列表适配器.
 */
public class MomentListAdapter extends BaseListAdapter<MomentInfo> {
    /**
     * Optional hook called after each row is bound; null means no callback.
     */
    private OnItemBindListener bindListener;

    /**
     * Read during bindData: 4 together with a recommended moment swaps the comment preview for the
     * more-records row, and 5 keeps the follow button hidden.
     */
    private int listType = 0;
    /**
     * Passed to MomentContentLayout.showContent on every bind; it may be null if setActionListener
     * was never called.
     */
    private OnMomentActionListener actionListener;

    /**
     * Starts with an empty list; rows come from whatever items the base adapter is later given.
     */
    public MomentListAdapter(Context context) {
        super(context, new ArrayList<MomentInfo>());
    }

    /**
     * Only reached when getVisibility() is positive, and that value is used as the room id. The
     * join request carries source code 37 and the author as the related user. The cast requires
     * the adapter's context to be an Activity.
     */
    private void shareToRoom(MomentInfo moment) {
        Room room = new Room(moment.getVisibility());
        JoinRoom joinRoom = new JoinRoom(room, 37);
        joinRoom.setRelatedId(moment.getUserId());
        joinRoom.setRelatedName(moment.getUserName());
        RoomJoinHelper.joinRoomChecked((Activity) getContext(), joinRoom);
    }

    /**
     * Opens the record list screen from the adapter's context; the clicked view is not used.
     */
    private void openRecordList(View view) {
        getContext().startActivity(new Intent(getContext(), MomentRecordListUI.class));
    }

    /**
     * Wired to the delete icon and only hands the moment to MomentHelper.confirmDeleteMoment.
     */
    private void openMomentDetail(MomentInfo moment, View view) {
        MomentHelper.confirmDeleteMoment(getContext(), moment);
    }

    /**
     * Runs on every bind, after bindData. Each listener captures this row's moment, so
     * re-registering replaces the closures a recycled holder kept from the moment it showed
     * before.
     */
    private void bindActions(ViewHolder holder, MomentInfo moment, int position) {
        holder.failureTipLayout.setTag(moment);

        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MomentDetailsNewUI.launch(getContext(), new MomentDetailsNewUI.Launcher(moment));
            }
        });
        holder.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {
            @Override
            public void onMoreClick(View view) {
                MomentHelper.handleRecordShare(getContext(), moment);
            }

            @Override
            public void onNameClick() {
                // Inside FrameworkUI the source is reported as MomentPlazaUI; otherwise it is the
                // hosting screen's class. Its simple name goes to the profile screen together with
                // the codes 23 and 12.
                Class reqClass = getContext() instanceof FrameworkUI ? MomentPlazaUI.class : getContext().getClass();
                FriendHomeUI.openFriendHomeFrom(getContext(), moment.getUserId(), 23, 12, reqClass.getSimpleName());
            }

            @Override
            public void onAvatarClick() {
                // A positive visibility is the same value bindData uses to show the author as in a
                // room, so a tap joins that room. Otherwise the tap opens the profile, just as a
                // name tap does.
                if (moment.getVisibility() > 0) {
                    shareToRoom(moment);
                } else {
                    Class reqClass = getContext() instanceof FrameworkUI ? MomentPlazaUI.class : getContext().getClass();
                    FriendHomeUI.openFriendHomeFrom(getContext(), moment.getUserId(), 23, 12, reqClass.getSimpleName());
                }
            }

            @Override
            public void onPowerClick() {
                MomentHelper.openPowerUserList(getContext(), moment.getMomentId(), moment.getPowerType());
            }
        });
        holder.toolView.setOnToolClickListener(new MomentToolView.ToolClickListener() {
            @Override
            public void onCommentClick() {
                // State -2 is the one bindData shows as uploading; -3 and -2 are refused with a
                // toast.
                if (moment.getState() == -3 || moment.getState() == -2) {
                    ToastUtil.showToast(R.string.moment_can_not_operation_tip);
                    return;
                }
                // Only state 0 goes further. Any other state, such as -1 or -4, ignores the tap
                // without feedback.
                if(moment.getState() == 0) {
                    // The relation lookup is asynchronous. The comment screen opens only when the
                    // author is not a special user type, otherwise a toast explains why. A timeout
                    // is ignored, so nothing happens in that case.
                    FriendManager.queryUserRelation(moment.getUserId(), new Callback<Friend>() {
                        @Override
                        public void onCallback(int result, int event, Friend extra) {
                            if (!FriendManager.isSpecialUserType(extra)) {
                                MomentCommentUI.start(getContext(), moment);
                            } else {
                                ToastUtil.showToast(R.string.blanklist_tip_you_have_been_joined);
                            }
                        }

                        @Override
                        public void onTimeout(int timeout) { }
                    });
                }
            }

            @Override
            public void onLikeClick(TextView likeText, YWSVGAView likeAnim) {
                MomentHelper.toggleLike(getContext(), moment, likeText, likeAnim);
            }

            @Override
            public void onShareClick() {
                MomentHelper.handleRecordShare(getContext(), moment);
            }

            @Override
            public void onViewerClick() {
                // The viewer list opens only for the signed-in user's own moment, and only when
                // its count is above zero.
                if (moment.getUserId() == MasterManager.getMasterId()) {
                    if (moment.getVoteInfo().getCount() > 0) {
                        MomentViewerListUI.launch(getContext(), moment);
                    }
                }
            }

            @Override
            public void onRewardClick(TextView largesseText, YWSVGAView rewardAnim) {
                MomentHelper.toggleReward(getContext(), moment, largesseText, rewardAnim);
            }
        });
        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // Resend is allowed only for -1 and -4, the two failure states that bindData shows
                // with the retry image. The tip is hidden before the send call so it does not stay
                // on screen during the retry.
                if (moment.getState() == -1 || moment.getState() == -4) {
                    holder.failureTipLayout.setVisibility(View.GONE);
                    MomentManager.sendMoment(moment, 0, 0);
                }
            }
        });

        // The listener is replaced on each bind, so taps always act on the moment this row
        // currently shows.
        holder.focusButton.setClickable(true);
        holder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The follow state is read again at tap time rather than taken from the bind: 0
                // means already followed, so the tap unfollows; 1 means not followed, so it
                // follows.
                int focus = FocusManager.getMasterIds().contains(moment.getUserId()) ? 0 : 1;
                if (focus == 1) {
                    // With no special-friend entry the user is followed directly with source "6".
                    // Otherwise a dialog asks first, and its OK button removes the user from the
                    // blacklist before following. The dialog is shown on the top activity under a
                    // fixed tag.
                    if (FriendManager.getSpecialFriend(moment.getUserId()) == null) {
                        MomentApi.followUser(moment.getUserId(), "6");
                    } else {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.my_focus_black_list_tips);
                        builder.setPositiveButtonRes(R.string.common_ok, (tag, c) -> {
                            FriendApi.removeFromBlacklist(moment.getUserId());
                            MomentApi.followUser(moment.getUserId(), "6");
                        });
                        builder.setNegativeButtonRes(R.string.common_cancel, null);
                        builder.build(true).showSafely(AppState.getTopActivity(), "alert_remove_from_blacklist");
                    }
                } else {
                    // The unfollow path goes through FocusManager with focus 0 and source 6.
                    FocusManager.focusUser(getContext(), moment.getUserId(), focus, 6);
                }
            }
        });

        holder.deleteImage.setOnClickListener(view -> openMomentDetail(moment, view));
    }

    @Override
    public View getView(MomentInfo moment, int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created once per inflated row and stored as the view's tag. Recycled views
        // get it back from there.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.layout_custom_moment, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Binding happens before the callback, so bindListener sees a fully bound row.
        bindData(moment, holder, position);

        if (bindListener != null) {
            bindListener.onItemBind(position, moment);
        }
        return convertView;
    }

    protected void bindData(MomentInfo moment, ViewHolder holder, int position) {
        // A null item returns early and leaves the recycled row showing whatever it was last bound
        // to.
        if (moment == null) {
            return;
        }
        // 类型 -999 为推荐直播间占位项
        if (moment.getType() == -999) {
            // The user setting decides whether the banner shows at all. The close handler hides it
            // and saves false, so every later bind of this item takes the else branch and hides
            // the whole row.
            if (UserSettings.isMessageRecommendMomentState()) {
                holder.rootView.setVisibility(View.VISIBLE);
                holder.recommendRoomView.setVisibility(View.VISIBLE);
                List<RecommendRoomInfo> roomList = MomentManager.getRecommendedMoments();
                holder.contentView.setVisibility(View.GONE);
                holder.recommendRoomLayout.setVisibility(View.VISIBLE);
                holder.recommendRoomLayout.setRooms(roomList);//推荐直播间View初始化
                holder.recommendRoomLayout.setOnCloseClickListener(() -> {
                    holder.recommendRoomLayout.setVisibility(View.GONE);
                    holder.recommendRoomView.setVisibility(View.GONE);
                    UserSettings.setMessageRecommendMomentState(false);
                });
            } else {
                holder.rootView.setVisibility(View.GONE);
                holder.contentView.setVisibility(View.GONE);
                holder.recommendRoomView.setVisibility(View.GONE);
            }

        } else {
            // The banner views are reset here because a recycled row may have shown the
            // recommendation item before.
            holder.recommendRoomLayout.setVisibility(View.GONE);
            holder.recommendRoomView.setVisibility(View.GONE);
            holder.rootView.setVisibility(View.VISIBLE);
            holder.contentView.setVisibility(View.VISIBLE);
            MomentStats stats = moment.getStatInfo();

            holder.userInfoView.loadAvatar(moment.getUserId());

            // When stats are present they supply the gender/age pair and the area text. When stats
            // are null only the area is cleared, and the gender/age views keep what the recycled
            // row last set.
            if (stats != null) {
                holder.userInfoView.setAvatarMarkVisible(false);
                int sex = stats.getViewNum();
                holder.userInfoView.setGenderAndAge(sex, stats.getShareNum());
                String area = stats.getTitle();
                holder.userInfoView.setArea(area);
            } else {
                holder.userInfoView.setArea("");
            }

            holder.userInfoView.updateSameCity(moment.getRank());
            holder.userInfoView.setUserName(MomentHelper.getAuthorName(moment));
            holder.userInfoView.setUserId(moment.getUserId());

            String formatTime = MomentHelper.formatTime(getContext(), moment.getCommitDT(), true, false);
            holder.userInfoView.setCommitTime(formatTime);
            holder.userInfoView.setPowerIcon(moment.getPowerType());
            holder.userInfoView.setPowerType(moment.getPowerType());
            holder.recommendIcon.setVisibility(moment.isRecommend() ? View.VISIBLE : View.GONE);
            holder.topIcon.setVisibility(moment.isTop() ? View.VISIBLE : View.GONE);

            // The failure tip is only evaluated for the signed-in user's own moments. State -1 is
            // a failure with the retry image, -5 an illegal-content failure without it, -4 a
            // repeated failure with it, and -2 uploading. Any other state hides the tip.
            if (moment.getUserId() == MasterManager.getMasterId()) {
                holder.deleteImage.setVisibility(View.GONE);
                if (moment.getState() == -1) {
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.VISIBLE);

                    // The fade animation is stopped before static text is set, because a recycled
                    // holder may still be animating the -2 uploading text.
                    holder.failureTipText.stop();
                    holder.failureTipText.setText(getString(R.string.moment_failure_tip));
                } else if (moment.getState() == -5) {
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.GONE);

                    holder.failureTipText.stop();
                    holder.failureTipText.setText(getString(R.string.moment_failure_illegal_tip));
                } else if (moment.getState() == -4) {
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.VISIBLE);

                    holder.failureTipText.stop();
                    holder.failureTipText.setText(getString(R.string.moment_failure_tip_repeat));
                } else if (moment.getState() == -2) {
                    holder.failureTipLayout.setVisibility(View.VISIBLE);
                    holder.failureTipImage.setVisibility(View.GONE);

                    // Only the uploading state animates its text; each other branch stops the
                    // animation.
                    holder.failureTipText.setFadeText(getString(R.string.moment_uploading_tip), 5);
                    holder.failureTipText.start();
                } else {
                    holder.failureTipLayout.setVisibility(View.GONE);
                    holder.failureTipText.stop();
                }

            } else {
                holder.deleteImage.setVisibility(View.GONE);
            }

            // A positive visibility marks the author as in a room; the avatar tap handler checks
            // the same value.
            holder.userInfoView.setInRoom(moment.getVisibility() > 0);
            holder.toolView.bindViewer(moment.getVoteInfo(), moment.getUserId(), moment.getType());
            MomentHelper.setupViewerLayout(moment, holder.viewerLayout);
            MomentHelper.showBrowseCount(moment, holder.browserCountText, holder.browseLayout);
            holder.toolView.bindShare(moment.getHeatInfo(), moment.getForwardInfo());
            holder.toolView.bindReward(moment.getRewardInfo());
            holder.toolView.bindLike(moment.getLikeInfo());
            holder.toolView.bindComment(moment.getMomentList());
            //推荐录音栏目评论显示更多录音布局
            if (moment.isRecommend() && listType == 4) {
                holder.moreRecordLayout.setVisibility(View.VISIBLE);
                holder.commentMoreRoot.setVisibility(View.GONE);
                holder.moreRecordLayout.setOnClickListener(view -> openRecordList(view));
            } else {
                holder.moreRecordLayout.setVisibility(View.GONE);
                holder.commentMoreRoot.setVisibility(moment.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
                holder.commentMoreLayout.setData(moment);
            }
            holder.contentLayout.showContent(moment, actionListener);

            // The button is hidden first, so a recycled row only shows it when this moment's
            // author is someone else and the list type is not 5. Even then it is hidden again once
            // the author is already followed, although its text and activated state are still
            // updated.
            holder.focusButton.setVisibility(View.GONE);
            if (moment.getUserId() != MasterManager.getMasterId() && listType != 5) {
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
            // Listeners are attached last, after every view has been configured for this moment.
            bindActions(holder, moment, position);
        }
    }

    /**
     * Only read during bindData, so rows that are already bound keep their layout until they are
     * bound again.
     */
    public void setListType(int type) {
        this.listType = type;
    }

    /**
     * Replaces any earlier listener; pass null to stop the callbacks.
     */
    public void setBindListener(OnItemBindListener bindListener) {
        this.bindListener = bindListener;
    }

    public void setActionListener(OnMomentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Called from getView with the row's position and item, after bindData has run.
     */
    public interface OnItemBindListener {
        void onItemBind(int position, MomentInfo item);
    }

    /**
     * Passed to MomentContentLayout; that class decides which callback fires.
     */
    public interface OnMomentActionListener {
        void onMomentPrimary(MomentInfo item);

        void onMomentSecondary(MomentInfo item);
    }

    /**
     * Holds the row's child views, looked up once when the row is inflated, so binds do not repeat
     * findViewById calls.
     */
    public static class ViewHolder {

        private View rootView;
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
        private ImageView deleteImage;
        private LinearLayout contentView;
        private RecommendRoomLayout recommendRoomLayout;//推荐直播提示布局
        private LinearLayout recommendRoomView;//关闭推荐直播提示按钮的父布局
        private TextView browserCountText;
        private LinearLayout browseLayout;
        private MomentViewerLayout viewerLayout;
        private View divider;

        /**
         * The only accessor on the holder; this adapter never changes the divider itself.
         */
        public View getDivider() {
            return divider;
        }

        public ViewHolder(View convertView) {
            rootView = convertView;
            userInfoView = convertView.findViewById(R.id.moment_user_info_view);
            toolView = convertView.findViewById(R.id.moment_tool_bar);
            contentLayout = convertView.findViewById(R.id.content_container);
            // Set once per inflated row, since every moment row uses the same setting.
            contentLayout.setShowMoreText(true);

            failureTipLayout = convertView.findViewById(R.id.layout_failure_tip);
            failureTipImage = convertView.findViewById(R.id.layout_failure_tip_img);
            failureTipText = convertView.findViewById(R.id.layout_failure_tip_text);

            recommendIcon = convertView.findViewById(R.id.recommend);
            topIcon = convertView.findViewById(R.id.is_top);
            commentMoreLayout = convertView.findViewById(R.id.comment_more);
            commentMoreRoot = convertView.findViewById(R.id.comment_more_root);
            moreRecordLayout = convertView.findViewById(R.id.moment_more_record_layout);

            focusButton = convertView.findViewById(R.id.button_focus);
            deleteImage = convertView.findViewById(R.id.image_delete);
            contentView = convertView.findViewById(R.id.content_view);
            recommendRoomLayout = convertView.findViewById(R.id.recommend_room_layout);
            recommendRoomView = convertView.findViewById(R.id.recommend_room_view);
            browserCountText = convertView.findViewById(R.id.tv_dynamic_browser_count);
            browseLayout = convertView.findViewById(R.id.ll_browse);
            viewerLayout = convertView.findViewById(R.id.moment_viewer_layout);
            divider = convertView.findViewById(R.id.divider);
        }
    }
}
