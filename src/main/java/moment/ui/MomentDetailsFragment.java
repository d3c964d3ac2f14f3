/*
 * Builds the header block of one moment's details list: author info, content, a tool bar with
 * likes, flowers, comments, viewers and shares, a follow button, an upload-failure retry and a
 * link into the author's room. These hooks override MomentDetailsBaseFragment. createHeaderView
 * inflates the layout into a ViewHolder and wires the fixed click listeners. refreshHeader and
 * refreshMoment copy the inherited momentInfo into the views. initData binds the content and picks
 * up an optional video player, and onUserStatusChanged restyles the follow button. Video playback
 * follows onResume and onStop, and clearPendingData puts some moment types back into MomentCache.
 */
package moment.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import api.cpp.request.BlacklistApi;
import api.web.FocusApi;

import chatroom.core.room.RoomJoinHelper;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.HeaderStyle;

import friend.FriendHomeUI;
import friend.manager.BlockList;
import friend.manager.FocusList;

import moment.MomentViewerListUI;
import moment.adapter.MomentAdapter;
import moment.cache.MomentCache;
import moment.logic.MomentActionHelper;
import moment.logic.MomentActions;
import moment.logic.gif.GifPlayManager;
import moment.model.MomentInfo;
import moment.model.MomentSettings;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.MomentLikeAnimView;
import moment.widget.MomentNineGridWraperGif;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;

public class MomentDetailsFragment extends MomentDetailsBaseFragment {
    /**
     * This stays null until createHeaderView runs. Every other hook here dereferences it, so they
     * must only run after the header view has been created.
     */
    private ViewHolder holder;
    /**
     * This stays null when the bound content has no video_view. The lifecycle callbacks check for
     * that before resuming or pausing.
     */
    private YwVideoPlayer videoPlayer;

    /**
     * Handed to the content layout in initData. A tap stores the tapped moment in MomentCache, and
     * a long press does nothing.
     */
    private MomentAdapter.Listener adapterListener = new MomentAdapter.Listener() {
        @Override
        public void onItemClick(MomentInfo momentInfo) {
            MomentCache.getInstance().put(momentInfo);
        }

        @Override
        public void onItemLongClick(MomentInfo momentInfo) {
        }
    };


    @Override
    protected View createHeaderView() {
        // The layout is inflated without a parent, so the root's XML layout params are not applied
        // here; whoever receives the returned view attaches it.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_moment, null);
        holder = new ViewHolder(headerView);
        // Installs the fixed click listeners, so it must come after the holder is created and
        // before the view is returned.
        scrollToSelection();
        return headerView;
    }

    @Override
    protected void refreshHeader() {
        holder.recommendRoomView.setVisibility(View.GONE);
        holder.userInfoView.setAvatar(momentInfo.getUserId());
        MomentSettings settings = momentInfo.getSettings();
        // Any nonzero VIP level counts as VIP. For example, level 0 hides the mark and level 3
        // shows it.
        holder.userInfoView.setVip(settings.getVipLevel() != 0);
        holder.userInfoView.setName((CharSequence) MomentActionHelper.getDisplayName(momentInfo));
        int grade = settings.getGrade();
        holder.userInfoView.setGrade(grade, settings.getGradeLevel());
        holder.userInfoView.setUserBadges(momentInfo.getUserId());
        String time = MomentActionHelper.formatTime(getContext(), momentInfo.getCreateTime(), true, false);
        holder.userInfoView.setTime(time);
        String localName = settings.getLocation();
        holder.userInfoView.setLocation(localName);
        holder.userInfoView.setMoreBtnVisible(false);
        holder.userInfoView.setLabel(momentInfo.getUserLabel());

        // 自己的动态且状态为 -1 时显示失败提示
        holder.failureTipLayout.setVisibility(momentInfo.getUserId() == MasterManager.getMasterId()
                && momentInfo.getStatus() == -1 ? View.VISIBLE : View.GONE);
        // The room link appears only for a positive room id; 0 or a negative id hides it.
        holder.roomLayout.setVisibility(momentInfo.getRoomId() > 0 ? View.VISIBLE : View.GONE);
        holder.recommendIcon.setVisibility(momentInfo.isRecommended() ? View.VISIBLE : View.GONE);

        // The same methods the class uses for later count and follow-status updates run here too,
        // so each header refresh also resets the tool bar and the follow button.
        refreshMoment();
        onUserStatusChanged();
        // The cast requires the follow button's parent to be a RelativeLayout. The 20dp right
        // margin is written on every refresh.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.focusButton.getLayoutParams();
        params.rightMargin = ViewHelper.dp2px(getContext(), 20.0F);
        holder.focusButton.setClickable(true);
        // Each refreshHeader replaces the previous listener, so only the latest one is active.
        holder.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // isFocus is 1 when the author is not yet followed, so a tap means follow. It is 0
                // when the author is already followed, so a tap means unfollow. For example, an
                // author id found in getFocusIds gives 0 and takes the changeFocus branch.
                int isFocus = !FocusList.getFocusIds().contains(momentInfo.getUserId()) ? 1 : 0;
                if (isFocus == 1) {
                    // An author who is not blocked is followed at once. A blocked author first
                    // gets a confirm dialog; OK removes them from the blacklist and then follows,
                    // in that order, while cancel or a tap outside does nothing.
                    if (BlockList.find(momentInfo.getUserId()) == null) {
                        FocusApi.follow(momentInfo.getUserId(), "5");
                    } else {
                        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContext());
                        builder.setTitle(R.string.common_prompt)
                                .setMessage(R.string.my_focus_black_list_tips)
                                .setPositiveButton(R.string.common_ok, (dialog, which) -> {
                                    BlacklistApi.remove(momentInfo.getUserId());
                                    FocusApi.follow(momentInfo.getUserId(), "5");
                                })
                                .setNegativeButton(R.string.common_cancel, null);
                        builder.setCancelable(true);
                        builder.setCanceledOnTouchOutside(true);
                        builder.create().show();
                    }
                } else {
                    // Unfollowing goes through FocusList with isFocus 0 rather than through
                    // FocusApi directly.
                    FocusList.changeFocus(getContext(), momentInfo.getUserId(), isFocus, 5);
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Binding comes first; both lookups below search the content layout after it has been
        // bound to this moment.
        holder.contentLayout.bind(momentInfo, adapterListener);
        MomentNineGridWraperGif view = holder.contentLayout.findViewById(R.id.images_container);
        // The grid is null when the content has no images container. GIF playback starts only when
        // the grid actually holds a GIF.
        if (view != null && view.hasGif()) {
            GifPlayManager.getInstance().play(view);
        }
        videoPlayer = holder.contentLayout.findViewById(R.id.video_view);
    }

    @Override
    protected void onUserStatusChanged() {
        // The button is hidden first and shown only when the author is not the current user, so
        // one's own moment never has a follow button. When shown, activated=true pairs with the
        // follow text and false with the cancel-follow text.
        holder.focusButton.setVisibility(View.GONE);
        if (momentInfo.getUserId() != MasterManager.getMasterId()) {
            holder.focusButton.setVisibility(View.VISIBLE);
            if (FocusList.getFocusIds().contains(momentInfo.getUserId())) {
                holder.focusButton.setText(R.string.profile_cancel_focus);
                holder.focusButton.setActivated(false);
            } else {
                holder.focusButton.setText(R.string.profile_focus);
                holder.focusButton.setActivated(true);
            }
        }
    }

    /**
     * Only attaches click listeners to the user info, tool bar, failure tip and room views; it is
     * called once from createHeaderView.
     */
    private void scrollToSelection() {
        holder.userInfoView.setOnClickListener(new MomentUserInfoView.OnUserClickListener() {
            @Override
            public void onUserClick() {
                FriendHomeUI.start(getContext(), momentInfo.getUserId(), 23, 12);
            }

            @Override
            public void onMoreClick(View view) {
                MomentActionHelper.showMoreMenu(getContext(), momentInfo);
            }
        });

        holder.toolView.setOnToolClickListener(new MomentToolView.OnToolClickListener() {
            @Override
            public void onLikeClick(TextView view) {
                // Both like handlers pass the tapped count view and the holder's likeAnimView to
                // the helper.
                MomentActionHelper.clickLike(getContext(), momentInfo, view, holder.likeAnimView);
            }

            @Override
            public void onLikeLongClick(TextView view) {
                MomentActionHelper.longClickLike(getContext(), momentInfo, view, holder.likeAnimView);
            }

            @Override
            public void onCommentClick() {
                // Opens the inherited reply input with empty prefilled text.
                replyListener.showInput("");
            }

            @Override
            public void onViewerClick() {
                // The viewer list opens only for the current user's own moment with at least one
                // viewer; other taps are ignored.
                if (momentInfo.getUserId() == MasterManager.getMasterId() && momentInfo.getViewerInfo().getCount() > 0) {
                    MomentViewerListUI.start(getContext(), momentInfo);
                }
            }
        });

        holder.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The tip is hidden before the retry starts, so it cannot be tapped again while
                // that retry is running.
                holder.failureTipLayout.setVisibility(View.GONE);
                MomentActions.retryUpload(momentInfo, 0);
            }
        });

        holder.roomLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // The join request is built from the moment's room id and its author's id and
                // name. The cast requires the fragment's context to be an Activity.
                Room roomInfo = new Room(momentInfo.getRoomId());
                JoinRoom request = new JoinRoom(roomInfo, 38);
                request.setUserId(momentInfo.getUserId());
                request.setUserName(momentInfo.getUserName());
                RoomJoinHelper.joinRoomChecked((Activity) getContext(), request);
            }
        });
    }

    @Override
    protected void initSubViews(View view) {
        setupHeader(view, HeaderStyle.ICON, HeaderStyle.TEXT, HeaderStyle.ICON);
        getHeader().getTitleText().setText(R.string.moment_details_title_other);
        // The author sees the more icon and other users see the share icon. Both lead to
        // onHeaderRightButtonClick, which opens the same more menu.
        if (momentInfo.getUserId() == MasterManager.getMasterId()) {
            getHeader().getRightIconButton().setImageResource(R.drawable.moment_details_more_right);
        } else {
            getHeader().getRightIconButton().setImageResource(R.drawable.moment_details_share_right);
        }


        // Makes the list fill the remaining space below the header view with id v5_common_header.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.BELOW, R.id.v5_common_header);
        pullRefreshList.setLayoutParams(params);
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        super.onHeaderRightButtonClick(v);
        // Ignores taps while no moment is loaded.
        if (momentInfo != null) {
            MomentActionHelper.showMoreMenu(getContext(), momentInfo);
        }
    }

    @Override
    protected void clearPendingData() {
        if (momentInfo != null) {// 类型为 4、2、3 的动态退出时重新放回缓存
            int status = momentInfo.getType();
            // For example, a type 2 moment is put back unless MomentCache already contains it;
            // other types are left out.
            if (status == 4 || status == 2 || status == 3) {
                if (!MomentCache.getInstance().contains(momentInfo)) {
                    MomentCache.getInstance().put(momentInfo);
                }
            }
        }
    }

    @Override
    protected void refreshMoment() {
        holder.toolView.setCommentCount(momentInfo.getCommentCount());
        holder.toolView.setLikeInfo(momentInfo.getLikeInfo());
        // The author's own moment hides flower info; for anyone else's moment the flower count is
        // shown.
        if (momentInfo.getUserId() == MasterManager.getMasterId()) {
            holder.toolView.hideFlower();
        } else {
            holder.toolView.setFlowerInfo(momentInfo.getFlowerInfo());
        }
        holder.toolView.setViewerInfo(momentInfo.getViewerInfo(), momentInfo.getUserId(), momentInfo.getType());
        holder.toolView.setShareInfo(momentInfo.getShareCount(), momentInfo.isShared());
    }

    /**
     * Resolves the header's child views by id once; the outer class reads the fields directly.
     */
    public static class ViewHolder {
        private View rootView;
        private MomentUserInfoView userInfoView;
        private MomentToolView toolView;
        private TextView constellationText;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private LinearLayout roomLayout;
        private ImageView recommendIcon;
        private View divider;
        private MomentLikeAnimView likeAnimView;
        private TextView focusButton;
        private ImageView deleteIcon;
        private View recommendRoomView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            userInfoView = rootView.findViewById(R.id.moment_user_info_view);
            toolView = rootView.findViewById(R.id.moment_tool_bar);
            constellationText = rootView.findViewById(R.id.constellation);
            contentLayout = rootView.findViewById(R.id.content_container);
            contentLayout.setShowMoreText(false);
            failureTipLayout = rootView.findViewById(R.id.layout_failure_tip);
            roomLayout = rootView.findViewById(R.id.layout_user_in_room);
            recommendIcon = rootView.findViewById(R.id.recommend);
            divider = rootView.findViewById(com.torvedor.pushlib.R.id.divider);
            likeAnimView = rootView.findViewById(R.id.moment_like_anim);
            focusButton = rootView.findViewById(R.id.button_focus);
            deleteIcon = rootView.findViewById(R.id.image_delete);
            recommendRoomView = rootView.findViewById(R.id.recommend_room_view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The player exists only for video moments; playback resumes here and pauses in onStop.
        if (videoPlayer != null) {
            videoPlayer.resume();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }
}
