/*
 * Shows one user's moments as a timeline list, with one placeholder row when there are none. The
 * adapter holds the caller's list and changes it in place through removeMoment, refreshMoments and
 * updateMoment, then redraws every row. When the list is empty, getItemViewType and getItemCount
 * report a single row of type 1, which onCreateViewHolder builds as an EmptyViewHolder. Otherwise
 * each row is a MomentViewHolder. Its bind sets the pinned tag, year, day and dot from the
 * timeline flags, then bindMoment fills the shared moment layout and attaches click handlers. Each
 * bound row and each more-button press go to the ItemActionListener.
 */
package profile.moment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.MineItemUserMomentBinding;
import cn.velmeria.pengpeng.databinding.MineItemUserMomentEmptyBinding;

import common.svga.YWSVGAView;
import common.toast.ToastUtil;

import friend.focus.FriendManager;

import moment.MomentViewerListUI;
import moment.adapter.MomentListAdapter;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.gif.cache.GifSequencePlayer;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.ui.MomentCommentUI;
import moment.ui.MomentDetailsNewUI;
import moment.widget.FadeInTextView;
import moment.widget.MomentCommentMoreLayout;
import moment.widget.MomentContentLayout;
import moment.widget.MomentNineGridWraperGif;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

import profile.model.MomentTimelineItem;

import kotlin.collections.CollectionsKt;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.TimeZone;

public final class UserMomentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The list passed to the constructor is stored as given, not copied, so every clear, addAll
     * and removeAll here also changes the caller's list.
     */
    private final List<MomentTimelineItem> moments;
    private final ItemActionListener itemListener;
    private final int userId;

    public UserMomentAdapter(int userId,
                             @NonNull List<MomentTimelineItem> dataList,
                             @NonNull ItemActionListener itemListener) {

        this.userId = userId;
        this.moments = dataList;
        this.itemListener = itemListener;
    }

    /**
     * Removes every item whose moment id equals the given moment's id. An item with a null moment
     * counts as having a null id, so it only matches when the given id is null too. A null
     * argument does nothing and does not redraw.
     */
    public void removeMoment(@Nullable MomentInfo momentInfo) {
        if (momentInfo != null) {
            CollectionsKt.removeAll(moments, item -> {
                MomentInfo m = item.getMoment();
                return Objects.equals(m == null ? null : m.getMomentId(),
                        momentInfo.getMomentId());
            });
            notifyDataSetChanged();
        }

    }

    @Nullable
    public MomentTimelineItem getLastMoment() {
        // Returns null for an empty list instead of letting last throw, so callers can treat null
        // as having nothing to page from.
        if (!moments.isEmpty()) {
            return CollectionsKt.last(moments);
        }
        return null;
    }

    @Nullable
    public MomentTimelineItem getMoment(int position) {
        // Only emptiness is checked. The position is used as a direct index, so it must be below
        // the list size.
        if (!moments.isEmpty()) {
            return moments.get(position);
        }
        return null;
    }

    /**
     * 刷新动态
     */
    public void refreshMoments(@NonNull List<MomentTimelineItem> userMoments, boolean isRefresh) {
        // A refresh replaces the contents. Otherwise the new page is appended after the current
        // items.
        if (isRefresh) {
            this.moments.clear();
        }
        this.moments.addAll(userMoments);
        notifyDataSetChanged();
    }

    /**
     * 更新动态
     */
    public void updateMoment(@Nullable MomentInfo moment) {
        // Finds the first item with the same moment id and copies only its power type into the
        // stored moment. No other fields of the incoming moment are applied. A null argument or no
        // match means no redraw.
        if (moment != null) {
            MomentTimelineItem item = null;
            for (MomentTimelineItem rawItem : this.moments) {
                MomentInfo momentInfo = rawItem.getMoment();
                if (Objects.equals(momentInfo == null ? null : momentInfo.getMomentId(),
                        moment.getMomentId())) {
                    item = rawItem;
                    break;
                }
            }
            if (item != null) {
                MomentInfo momentInfo = item.getMoment();
                if (momentInfo != null) {
                    momentInfo.setPowerType(moment.getPowerType());
                }

                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getItemCount() {
        // An empty list still reports one row, so the empty-state holder has a position to bind at
        // 0.
        return moments.size() > 0 ? moments.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The type depends only on whether the list is empty, never on the position: 1 for the
        // single placeholder, 0 for every real item.
        return moments.size() == 0 ? 1 : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The emptiness check keeps a moment holder that is still attached from calling get on an
        // emptied list.
        if (holder instanceof MomentViewHolder && !moments.isEmpty()) {
            MomentTimelineItem item = moments.get(position);
            ((MomentViewHolder) holder).bind(item);
            // Tells the listener about each bind, with the same position and item that were just
            // drawn.
            itemListener.onItemBound(position, item);
            ImageView btnMoreAction = holder.itemView.findViewById(R.id.btnMoreAction);
            // The click handler is replaced on every bind, so the captured item always matches
            // what this row currently shows. The 500 is passed to OnSingleClickListener.
            btnMoreAction.setOnClickListener(new OnSingleClickListener(500) {
                @Override
                public void onSingleClick(View view) {
                    itemListener.onMoreClick(item);
                }
            });
        } else if (holder instanceof EmptyViewHolder) {
            ((EmptyViewHolder) holder).bindEmptyText(userId);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Type 0 inflates the moment row. Any other type, in practice 1 from getItemViewType,
        // inflates the empty-state layout.
        if (viewType == 0) {
            MineItemUserMomentBinding binding = MineItemUserMomentBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new MomentViewHolder(binding);
        } else {
            MineItemUserMomentEmptyBinding binding = MineItemUserMomentEmptyBinding.inflate(
                    LayoutInflater.from(parent.getContext()),
                    parent,
                    false
            );
            return new EmptyViewHolder(binding);
        }

    }

    /**
     * Holds one timeline row. The binding owns the left-hand date column and pinned tag, and
     * MomentItemViews wraps the nested moment layout whose views bindMoment fills.
     */
    public static final class MomentViewHolder extends RecyclerView.ViewHolder {
        private final MomentItemViews views;
        private final MineItemUserMomentBinding binding;

        public MomentViewHolder(MineItemUserMomentBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            // The views helper is built once per holder from the included moment layout's root.
            // Recycled binds reuse the same looked-up views.
            views = new MomentItemViews(binding.momentLayout.momentRoot);
        }

        public void bind(@NonNull MomentTimelineItem userMoment) {

            // A badge with no divider is treated as an impossible combination and throws rather
            // than drawing it.
            if (userMoment.isShowBadge() && !userMoment.isShowDivider()) {
                throw new IllegalArgumentException("\u4e0d\u5e94\u8be5\u5b58\u5728\u8fd9\u79cd\u60c5\u51b5");
            }

            // 置顶
            if (userMoment.isExpanded()) {
                // Example: an expanded item shows the pinned tag and hides the year, and it hides
                // the day while still showing the top dot if its divider flag is set.
                binding.tvPinned.setVisibility(View.VISIBLE);
            } else {
                binding.tvPinned.setVisibility(View.GONE);
            }

            // 左边年
            if (userMoment.isShowBadge() && !userMoment.isExpanded()) {
                // The year shows only for a badged item that is not expanded. Example: badge true
                // and expanded false shows getYear, while badge true and expanded true hides the
                // year.
                binding.layoutYears.setVisibility(View.VISIBLE);
                binding.tvYears.setText(userMoment.getYear());
            } else {
                binding.layoutYears.setVisibility(View.GONE);
            }

            // 左边日
            if (userMoment.isShowDivider()) {
                // The day text and the top dot are driven by the divider flag, but the day text is
                // also suppressed for expanded items.
                if (userMoment.isExpanded()) {
                    binding.tvDays.setVisibility(View.GONE);
                } else {
                    binding.tvDays.setText(userMoment.getDay());
                    binding.tvDays.setVisibility(View.VISIBLE);
                }
                binding.topPoint.setVisibility(View.VISIBLE);
            } else {
                binding.tvDays.setVisibility(View.GONE);
                binding.topPoint.setVisibility(View.GONE);
            }

            // 整个动态item
            bindMoment(userMoment.getMoment(), userMoment);
        }

        /**
         * Opens the detail screen for the moment, using the clicked view's context to start it.
         */
        private static final void openMomentDetail(MomentInfo momentInfo, View v) {
            MomentDetailsNewUI.launch(v.getContext(), new MomentDetailsNewUI.Launcher(momentInfo));
        }

        /**
         * Looks up and caches the views of one moment layout. Its constructor also fixes
         * visibility that never changes per item: the user info views and both dividers start
         * hidden, and the location, time and power row starts visible.
         */
        public static final class MomentItemViews {
            private final View rootView;

            /**
             * 用户信息
             **/
            private final MomentUserInfoView userInfoView;

            /**
             * 位置、时间、更多 菜单
             */
            private final ConstraintLayout otherInfoLayout;

            /**
             * 位置名称
             */
            private final TextView locationText;
            /**
             * 可见类型图标
             */
            private final ImageView powerIcon;

            /**
             * 发布时间
             */
            private final TextView timeText;

            /**
             * 工具栏
             */
            private final MomentToolView toolView;

            /**
             * 内容区域
             */
            private final MomentContentLayout contentLayout;

            /**
             * 失败行
             */
            private final LinearLayout failureLayout;

            /**
             * 失败图标
             */
            private final ImageView failureIcon;

            /**
             * 失败提示文本
             */
            private final FadeInTextView failureText;

            /**
             * 推荐
             */
            private final ImageView recommendIcon;

            /**
             * 上分割线
             */
            private final View divider;

            /**
             * The recommended-room view is found here, and bindMoment hides it on every bind.
             */
            private final View recommendRoomView;

            /**
             * 浏览数量
             */
            private final TextView browseCountText;

            private final MomentViewerLayout viewerLayout;

            private final LinearLayout browseLayout;

            private final View commentMoreRoot;
            private final MomentCommentMoreLayout commentMoreLayout;

            public MomentItemViews(@NonNull View rootView) {
                this.rootView = rootView;

                this.userInfoView = rootView.findViewById(R.id.moment_user_info_view);
                // The user info header is hidden because every row on this screen belongs to the
                // same user.
                userInfoView.setVisibility(View.GONE);

                RelativeLayout userInfoLayout = rootView.findViewById(R.id.userInfoLayout);
                userInfoLayout.setVisibility(View.GONE);

                this.otherInfoLayout = rootView.findViewById(R.id.otherInfoLayout);
                otherInfoLayout.setVisibility(View.VISIBLE);

                this.locationText = otherInfoLayout.findViewById(R.id.tvLocation);
                this.powerIcon = otherInfoLayout.findViewById(R.id.iconPower);
                this.timeText = otherInfoLayout.findViewById(R.id.tvTime);
                ImageView moreAction = otherInfoLayout.findViewById(R.id.btnMoreAction);

                this.toolView = rootView.findViewById(R.id.moment_tool_bar);
                this.contentLayout = rootView.findViewById(R.id.content_container);
                // The content layout is told to show its more-text option.
                contentLayout.setShowMoreText(true);

                this.failureLayout = rootView.findViewById(R.id.layout_failure_tip);
                this.failureIcon = rootView.findViewById(R.id.layout_failure_tip_img);
                this.failureText = rootView.findViewById(R.id.layout_failure_tip_text);
                this.recommendIcon = rootView.findViewById(R.id.recommend);

                // This second divider is hidden once here and never shown again by this adapter.
                // The other divider is toggled per item in bindMoment.
                rootView.findViewById(R.id.divider1).setVisibility(View.GONE);

                this.divider = rootView.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);

                // 关注
                TextView buttonFocus = rootView.findViewById(R.id.button_focus);
                ImageView imageDelete = rootView.findViewById(R.id.image_delete);
                // 推荐动态：加入房间
                this.recommendRoomView = rootView.findViewById(R.id.recommend_room_view);
                this.browseCountText = rootView.findViewById(R.id.tv_dynamic_browser_count);
                this.viewerLayout = rootView.findViewById(R.id.moment_viewer_layout);
                this.browseLayout = rootView.findViewById(R.id.ll_browse);
                this.commentMoreRoot = rootView.findViewById(R.id.comment_more_root);
                this.commentMoreLayout = rootView.findViewById(R.id.comment_more);
            }

            public final FadeInTextView getFailureText() {
                return failureText;
            }

            public final MomentCommentMoreLayout getCommentMoreLayout() {
                return commentMoreLayout;
            }

            public final View getCommentMoreRoot() {
                return commentMoreRoot;
            }

            public final TextView getTimeText() {
                return timeText;
            }

            public final ImageView getRecommendIcon() {
                return recommendIcon;
            }

            public final View getRootView() {
                return rootView;
            }

            public final LinearLayout getFailureLayout() {
                return failureLayout;
            }

            public final ImageView getFailureIcon() {
                return failureIcon;
            }

            public final TextView getLocationText() {
                return locationText;
            }

            public final TextView getBrowseCountText() {
                return browseCountText;
            }

            public final LinearLayout getBrowseLayout() {
                return browseLayout;
            }

            public final MomentToolView getToolView() {
                return toolView;
            }

            public final View getRecommendRoomView() {
                return recommendRoomView;
            }

            public final MomentViewerLayout getViewerLayout() {
                return viewerLayout;
            }

            public final View getDividerView() {
                return divider;
            }

            public final MomentContentLayout getContentLayout() {
                return contentLayout;
            }

            /**
             * Sets the visibility icon from the power type. Each visible case loads its own
             * drawable, and the hidden cases also clear the image so a recycled row does not keep
             * an earlier icon.
             */
            public final void setPowerLevel(int visibleType) {
                //动态权限 0:公开, 1:好友可见, 2:自己可见, 3：好友部分可见 4:好友屏蔽可见
                switch (visibleType) {
                    case 0:// 公开
                        // 隐藏图标
                        powerIcon.setVisibility(View.GONE);
                        powerIcon.setImageBitmap(null);
                        break;
                    case 1://好友可见
                        powerIcon.setVisibility(View.VISIBLE);
                        powerIcon.setImageResource(R.drawable.moment_power_only_friend_icon);
                        break;
                    case 2://自己可见
                        powerIcon.setVisibility(View.VISIBLE);
                        powerIcon.setImageResource(R.drawable.moment_power_private_icon);
                        break;
                    case 3:// 好友部分可见
                        powerIcon.setVisibility(View.VISIBLE);
                        powerIcon.setImageResource(R.drawable.moment_power_part_icon);

                        break;
                    case 4: // 好友屏蔽可见
                        powerIcon.setVisibility(View.VISIBLE);
                        powerIcon.setImageResource(R.drawable.moment_power_mask_icon);
                        break;
                    // Any value outside 0 to 4 is drawn like a public moment, with no icon.
                    default:
                        powerIcon.setVisibility(View.GONE);
                        powerIcon.setImageBitmap(null);
                }
            }
        }

        /**
         * Fills the moment part of the row and rebinds every click handler to this moment. A null
         * moment returns at once and leaves the views as the holder's previous bind set them.
         */
        private final void bindMoment(final MomentInfo momentInfo, MomentTimelineItem timelineItem) {

            if (momentInfo == null) {
                return;
            }

            // 分割线
            if (timelineItem.isHighlighted()) {
                views.getDividerView().setVisibility(View.GONE);
            } else {
                // The top divider is hidden for highlighted items and shown for all others.
                views.getDividerView().setVisibility(View.VISIBLE);
            }


            views.getRecommendRoomView().setVisibility(View.GONE);
            // The commit value is divided by 1000 and then passed to format, which reads a long as
            // epoch milliseconds.
            long timeMillis = momentInfo.getCommitDT() / 1000;
            // 根据是否展开，日期显示格式不同
            String timeFormat = timelineItem.isExpanded() ? "yyyy-MM-dd HH:mm" : "HH:mm:ss";
            // Expanded (pinned) items get a full date and minute, and other items get only hours,
            // minutes and seconds, since their day already appears in the left column.
            SimpleDateFormat dateFormat = new SimpleDateFormat(timeFormat, Locale.getDefault());
            // The time zone is fixed at GMT+08:00, so the shown time does not follow the device's
            // zone.
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
            String time = dateFormat.format(timeMillis);

            views.getTimeText().setText(time);

            String locate = momentInfo.getStatInfo().getLocation();

            // A null or empty location hides the location text instead of leaving an empty gap.
            if (!TextUtils.isEmpty(locate)) {
                views.getLocationText().setText(locate);
                views.getLocationText().setVisibility(View.VISIBLE);
            } else {
                views.getLocationText().setVisibility(View.GONE);
            }

            views.setPowerLevel(momentInfo.getPowerType());


            // This first pass shows the failure row only for the user's own moments in state -1 or
            // -5. The state switch further down sets it again for every case.
            final boolean visibility = momentInfo.getUserId() == MasterManager.getMasterId() && (momentInfo.getState() == -1 || momentInfo.getState() == -5);
            views.getFailureLayout().setVisibility(visibility ? View.VISIBLE : View.GONE);
            // 推荐
            views.getRecommendIcon().setVisibility(momentInfo.isRecommend() ? View.VISIBLE : View.GONE);

            // A primary action in the content area opens the detail screen, and a secondary action
            // plays the moment through the shared play-record helper.
            views.getContentLayout().showContent(momentInfo, new MomentListAdapter.OnMomentActionListener() {
                @Override
                public void onMomentPrimary(MomentInfo momentInfo) {
                    openMomentDetail(momentInfo, views.getContentLayout());
                }

                @Override
                public void onMomentSecondary(MomentInfo momentInfo) {
                    MomentPlayRecordHelper.getInstance().playMoment(momentInfo);
                }
            });

            MomentNineGridWraperGif momentNineGridWraperGif = views.getContentLayout().findViewById(R.id.images_container);
            // Starts the shared GIF player only when the content holds the nine-grid image
            // container and it reports finding a GIF.
            if (momentNineGridWraperGif != null && momentNineGridWraperGif.isGifFound()) {
                GifSequencePlayer.getInstance().play(momentNineGridWraperGif);
            }

            // 绑定投票数据
            views.getToolView().bindViewer(momentInfo.getVoteInfo(), momentInfo.getUserId(), momentInfo.getType());

            // 浏览量
            MomentHelper.showBrowseCount(momentInfo, views.getBrowseCountText(), views.getBrowseLayout());
            // 观众
            MomentHelper.setupViewerLayout(momentInfo, views.getViewerLayout());


            // 工具栏
            // 分享
            views.getToolView().bindShare(momentInfo.getHeatInfo(), momentInfo.getForwardInfo());
            // 礼物
            views.getToolView().bindReward(momentInfo.getRewardInfo());
            // 点赞
            views.getToolView().bindLike(momentInfo.getLikeInfo());

            // 评论
            views.getToolView().bindComment(momentInfo.getMomentList());

            // The more-comments area is hidden when there are no replies, but it is still given
            // the moment so its data matches the current item.
            views.getCommentMoreRoot()
                    .setVisibility(momentInfo.getReplies().isEmpty() ? View.GONE : View.VISIBLE);
            views.getCommentMoreLayout().setData(momentInfo);

            // Status banners apply only to the current user's own moments. Other users' moments
            // always hide the banner and stop any fade text.
            if (momentInfo.getUserId() == MasterManager.getMasterId()) {
                switch (momentInfo.getState()) {
                    case -1:
                        views.getFailureLayout().setVisibility(View.VISIBLE);
                        views.getFailureIcon().setVisibility(View.VISIBLE);
                        // Stop ends a fade started for an uploading (-2) moment that this recycled
                        // row showed before, so it cannot overwrite the static failure text.
                        views.getFailureText().stop();
                        views.getFailureText().setText(AppState.getString(R.string.moment_failure_tip));
                        break;
                    case -4:
                        views.getFailureLayout().setVisibility(View.VISIBLE);
                        views.getFailureIcon().setVisibility(View.VISIBLE);
                        views.getFailureText().stop();
                        views.getFailureText().setText(AppState.getString(R.string.moment_failure_tip_repeat));
                        break;
                    case -2:
                        views.getFailureLayout().setVisibility(View.VISIBLE);
                        views.getFailureIcon().setVisibility(View.GONE);
                        FadeInTextView fadeInTextView = views.getFailureText();
                        // An uploading moment hides the failure icon and runs the fade animation
                        // with the uploading text and the value 5.
                        fadeInTextView.setFadeText(AppState.getString(R.string.moment_uploading_tip), 5);
                        fadeInTextView.start();
                        break;
                    case -5:
                        views.getFailureLayout().setVisibility(View.VISIBLE);
                        views.getFailureIcon().setVisibility(View.GONE);
                        views.getFailureText().stop();
                        views.getFailureText().setText(AppState.getString(R.string.moment_failure_illegal_tip));
                        break;
                    // Any other state, including 0, hides the banner and stops the fade text.
                    default:
                        views.getFailureLayout().setVisibility(View.GONE);
                        views.getFailureText().stop();
                }
            } else {
                views.getFailureLayout().setVisibility(View.GONE);
                views.getFailureText().stop();
            }


            // A tap anywhere on the row opens the moment's detail screen.
            views.getRootView().setOnClickListener(v -> {
                openMomentDetail(momentInfo, v);
            });

            views.getToolView().setOnToolClickListener(new MomentToolView.ToolClickListener() {
                @Override
                public void onCommentClick() {
                    // 评论
                    if (momentInfo.getState() == -3 || momentInfo.getState() == -2) {
                        // 这些状态下不能评论
                        ToastUtil.show(R.string.moment_can_not_operation_tip);
                        return;
                    }

                    if (momentInfo.getState() != 0) {
                        return;
                    }

                    // 查询是否黑名单用户
                    FriendManager.queryUserRelation(momentInfo.getUserId(), new Callback<Friend>() {
                        @Override
                        public void onCallback(int errorCode, int requestId, Friend friend) {
                            if (!FriendManager.isSpecialUserType(friend)) {
                                startMomentCommentUI(momentInfo);
                            } else {
                                showBlackListMessage();
                            }
                        }

                        @Override
                        public void onTimeout(int requestId) {
                        }
                    });
                }

                private void showBlackListMessage() {
                    ToastUtil.show(R.string.blanklist_tip_you_have_been_joined);
                }

                private void startMomentCommentUI(MomentInfo momentInfo) {
                    MomentCommentUI.start(AppState.getTopActivity(), momentInfo);
                }

                @Override
                public void onLikeClick(TextView likeCountTextView, YWSVGAView animView) {
                    // Passes the like count view's context, or null when that view is absent, to
                    // the shared like toggle along with the animation view.
                    MomentHelper.toggleLike(likeCountTextView == null ? null : likeCountTextView.getContext(), momentInfo, likeCountTextView, animView);

                }

                @Override
                public void onShareClick() {
                    // share
                    MomentHelper.handleRecordShare(AppState.getTopActivity(), momentInfo);
                }

                @Override
                public void onViewerClick() {
                    // viewer
                    if (momentInfo.getUserId() != MasterManager.getMasterId()
                            || momentInfo.getVoteInfo().getCount() <= 0) {
                        return;
                    }
                    MomentViewerListUI.launch(AppState.getTopActivity(), momentInfo);
                }

                @Override
                public void onRewardClick(TextView rewardTextView, YWSVGAView animView) {
                    //reward
                    MomentHelper.toggleReward(rewardTextView == null ? null : rewardTextView.getContext(), momentInfo, rewardTextView, animView);
                }
            });

            // The moment is stored as the banner's tag so code that holds only the view can reach
            // it.
            views.getFailureLayout().setTag(momentInfo);
            views.getFailureLayout().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // 重试
                    if (momentInfo.getState() == -1 || momentInfo.getState() == -4) {
                        views.getFailureLayout().setVisibility(View.GONE);
                        MomentManager.sendMoment(momentInfo, 0, 0);
                    }
                }
            });
        }
    }

    /**
     * Draws the single placeholder row shown when the list has no moments.
     */
    public static final class EmptyViewHolder extends RecyclerView.ViewHolder {

        private final MineItemUserMomentEmptyBinding binding;

        public EmptyViewHolder(MineItemUserMomentEmptyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final void bindEmptyText(int userId) {
            // The user's own profile gets its own empty message, and any other user's profile gets
            // a different one.
            if (MasterManager.isMaster(userId)) {
                binding.tvEmptyView.setText(R.string.profile_moment_empty);
            } else {
                binding.tvEmptyView.setText(R.string.moment_empty_tip_3);
            }
        }
    }

    /**
     * Callbacks to the screen that hosts the list. Both methods are called from onBindViewHolder,
     * with the item the row holds at that moment.
     */
    public interface ItemActionListener {
        void onItemBound(int position, MomentTimelineItem data);

        void onMoreClick(MomentTimelineItem data);
    }
}
