/*
 * Shows one moment in detail: createHeaderView inflates the header into a MomentDetailHolder and
 * wires its listeners, and the overridden refreshHeader, refreshView and refreshCounts hooks then
 * fill author info, content, failure tips and counters from the inherited moment field. A
 * header-right tap builds a bottom menu whose item ids onMoreItemClick turns into privacy, delete,
 * report and pin requests. Each of those requests rechecks ownership against
 * MasterManager.getMasterId(). Listeners read moment when clicked, not when bound, so they follow
 * later updates. The cached video player is started in onResume and released in onStop.
 */
package moment.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.log.LogUtil;
import common.svga.YWSVGAView;
import common.ui.HeaderMode;

import common.widget.dialog.AlertDialog2;

import couple.widget.BottomMenuDialog;
import couple.widget.BottomMenuItem;

import friend.FriendHomeUI;

import friend.focus.FocusManager;
import friend.focus.FriendManager;

import app.request.FriendApi;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import moment.MomentViewerListUI;
import moment.adapter.MomentListAdapter;
import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.gif.cache.GifSequencePlayer;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.model.MomentStats;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.MomentNineGridWraperGif;
import moment.widget.MomentToolView;
import moment.widget.MomentUserInfoView;
import moment.widget.MomentViewerLayout;

/**
 * 动态详情页
 */
public class MomentDetailUI extends MomentDetailsBaseUI {

    /**
     * Debounce with a 500 ms window, measured from the last accepted click, not the last attempt.
     * Example: accepted at t=1000, a call at t=1300 returns true and leaves lastClickTime alone, a
     * call at t=1600 gives 600 ≥ 500, so it returns false and stores 1600.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        if (time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * Static, so the debounce window is shared by every instance of this page in the process.
     */
    private static long lastClickTime;

    private MomentDetailHolder views;
    /**
     * Passed to the content layout in refreshView; only the secondary action does anything,
     * handing the moment to the shared play-record helper.
     */
    private MomentListAdapter.OnMomentActionListener adapterListener = new MomentListAdapter.OnMomentActionListener() {
        @Override
        public void onMomentSecondary(MomentInfo moment) {
            MomentPlayRecordHelper.getInstance().playMoment(moment);
        }

        @Override
        public void onMomentPrimary(MomentInfo moment) {

        }

    };

    /**
     * Reached only from onAvatarClick when getVisibility() is positive; that value is used to
     * build the Room, and the author's id and name go on the JoinRoom. getContext() is cast to
     * Activity, so this needs the page attached to an activity.
     */
    private void showRewardDialog() {
        Room room = new Room(moment.getVisibility());
        JoinRoom joinRoom = new JoinRoom(room, 38);
        joinRoom.setRelatedId(moment.getUserId());
        joinRoom.setRelatedName(moment.getUserName());
        RoomJoinHelper.joinRoomChecked((Activity) getContext(), joinRoom);
    }


    /**
     * Item ids match those built in showMoreMenu: 1 private, 2 cancel private, 3 delete, 4 report,
     * 5 pin, 6 unpin. The position indexes the same list that was handed to the dialog. Every
     * branch except 1 checks ownership itself; case 1 leaves that check to setMomentPrivate, after
     * the debounce.
     */
    private void onMoreItemClick(List<BottomMenuItem> items, int position) {
        BottomMenuItem item = items.get(position);
        switch (item.getId()) {
            case 1:
                if (isFastClick()) {
                    return;
                }
                setMomentPrivate();
                break;
            case 2:
                if (moment.getUserId() == MasterManager.getMasterId() && getActivity() != null) {
                    if (NetworkHelper.isConnected(getActivity())) {
                        // Privacy 0 is the cancel request; powerType is taken from the server's
                        // result, so a null result leaves the local state unchanged.
                        MomentApi.setPrivacy(0, moment, new ResultCallback<Integer>() {
                            @Override
                            public void onResult(ApiResult<Integer> result) {
                                if (result.isSuccess() && result.getResult() != null) {
                                    Integer powerType = result.getResult();
                                    moment.setPowerType(powerType);
                                    MomentHelper.unhideMoment(moment);
                                }
                            }
                        });
                    } else {
                        showToast(R.string.common_network_unavailable);
                    }
                }
                break;
            case 3:
                if (moment.getUserId() == MasterManager.getMasterId() && getActivity() != null) {
                    MomentHelper.confirmDeleteMoment(getActivity(), moment);
                }
                break;
            case 4:
                if (moment.getUserId() != MasterManager.getMasterId() && getActivity() != null) {
                    MomentHelper.confirmAccuse(getActivity(), moment);
                }
                break;
            case 5:
                if (moment.getUserId() == MasterManager.getMasterId()) {
                    MomentHelper.setPinned(moment, true);
                }
                break;
            case 6:
                if (moment.getUserId() == MasterManager.getMasterId()) {
                    MomentHelper.setPinned(moment, false);
                }
                break;
        }
    }

    /**
     * Called once from createHeaderView right after the holder exists; the name and avatar
     * handlers call getActivity().getClass(), so they need an attached activity.
     */
    private void bindClickListeners() {
        views.userInfoView.setOnClickListener(new MomentUserInfoView.UserInfoListener() {

            @Override
            public void onMoreClick(View v) {
                MomentHelper.handleRecordShare(getContext(), moment);
            }

            @Override
            public void onNameClick() {
                FriendHomeUI.openFriendHomeFrom(getContext(), moment.getUserId(), 23, 12, getActivity().getClass().getSimpleName());
            }

            @Override
            public void onAvatarClick() {
                // A positive visibility sends the avatar tap into the room join flow instead of
                // the author's home page; a name tap always opens the home page.
                if (moment.getVisibility() > 0) {
                    showRewardDialog();
                } else {
                    FriendHomeUI.openFriendHomeFrom(getContext(), moment.getUserId(), 23, 12, getActivity().getClass().getSimpleName());
                }
            }

            @Override
            public void onPowerClick() {
                MomentHelper.openPowerUserList(getContext(), moment.getMomentId(), moment.getPowerType());
            }
        });
        views.toolView.setOnToolClickListener(new MomentToolView.ToolClickListener() {
            @Override
            public void onCommentClick() {
                inputListener.setInputHint("");
            }

            @Override
            public void onLikeClick(TextView burstCount, YWSVGAView svgaView) {
                MomentHelper.toggleLike(getContext(), moment, burstCount, svgaView);
                MomentHelper.hideMoment(moment);
            }

            @Override
            public void onShareClick() {
                MomentHelper.handleRecordShare(getContext(), moment);
            }

            @Override
            public void onViewerClick() {
                // Only the author can open the viewer list, and only when the vote info count is
                // above zero.
                if (moment.getUserId() != MasterManager.getMasterId() || moment.getVoteInfo().getCount() <= 0) {
                    return;
                }
                MomentViewerListUI.launch(getContext(), moment);
            }

            @Override
            public void onRewardClick(TextView burstCount, YWSVGAView svgaView) {
                MomentHelper.toggleReward(getContext(), moment, burstCount, svgaView);
                MomentHelper.restoreMoment(moment);
            }
        });
        views.failureTipLayout.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Retry is offered only for states -1 and -4; -5 also shows the tip in
                // refreshHeader, but a tap then does nothing. The tip is hidden before resending
                // so it does not stay up while the send runs.
                if (moment.getState() == -1
                        || moment.getState() == -4) {
                    views.failureTipLayout.setVisibility(View.GONE);
                    MomentManager.sendMoment(moment, 0, 0);
                }
            }
        });
    }

    /**
     * Non-owners and a detached fragment are rejected here, because case 1 of onMoreItemClick
     * calls this without those checks.
     */
    private void setMomentPrivate() {
        if (moment.getUserId() != MasterManager.getMasterId() || getActivity() == null) {
            return;
        }

        // The per-user flag is stored before the dialog appears. Cancelling the dialog therefore
        // still counts, and every later call skips straight to the request in the else branch.
        if (!UserSettings.isDynamicSetPrivacyFlag(MasterManager.getMasterId())) {
            UserSettings.setDynamicSetPrivacyFlag(MasterManager.getMasterId(), true);

            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.dynamic_only_i_can_see);
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.setPositiveButtonRes(R.string.common_ok, (view, checked) ->
                    makeMomentPublic(view, checked)
            );
            builder.build(false).show(getChildFragmentManager(), "alert_set_moment_private");
        } else {
            if (NetworkHelper.isConnected(getActivity())) {
                // Privacy 1 is requested. On success powerType is set to 2 locally, which is what
                // showMoreMenu and onHeaderRightButtonClick test to offer the cancel-private item.
                MomentApi.setPrivacy(1, moment, new ResultCallback<Integer>() {
                    @Override
                    public void onResult(ApiResult<Integer> result) {
                        if (result.isSuccess()) {
                            moment.setPowerType(2);
                            MomentHelper.unhideMoment(moment);
                        }
                    }
                });
            } else {
                showToast(R.string.common_network_unavailable);
            }
        }
    }

    /**
     * Confirm handler of the first-time dialog. It ignores both arguments and sends the same
     * privacy-1 request as the else branch of setMomentPrivate.
     */
    private void makeMomentPublic(View view, boolean checked) {
        if (NetworkHelper.isConnected(getActivity())) {
            MomentApi.setPrivacy(1, moment, new ResultCallback<Integer>() {
                @Override
                public void onResult(ApiResult<Integer> result) {
                    if (result.isSuccess()) {
                        moment.setPowerType(2);
                        MomentHelper.unhideMoment(moment);
                    }
                }
            });
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    /**
     * canSeeMe comes from onHeaderRightButtonClick. It only changes how the cancel-private item
     * (id 2) is built: with canSeeMe false, that item gets extra color and flag arguments.
     */
    private void showMoreMenu(boolean canSeeMe) {
        BottomMenuDialog dialog = new BottomMenuDialog();
        List<BottomMenuItem> items = new ArrayList<>();
        // For the author the list is pin or unpin, then the privacy item, then delete. Anyone else
        // gets only report.
        if (moment.getUserId() == MasterManager.getMasterId()) {
            BottomMenuItem privateItem;
            if (moment.getPowerType() == 2) {
                if (canSeeMe) {
                    privateItem = new BottomMenuItem(2, R.string.dynamic_cancel_private);
                } else {
                    privateItem = new BottomMenuItem(2, R.string.dynamic_cancel_private, R.color.content, false);
                }
            } else {
                privateItem = new BottomMenuItem(1, R.string.dynamic_set_private);
            }
            // isFollowed() picks between the unpin item (id 6) and the pin item (id 5).
            items.add(moment.isFollowed() ? new BottomMenuItem(6, R.string.moment_top_cancel) : new BottomMenuItem(5, R.string.moment_top));
            items.add(privateItem);
        }
        BottomMenuItem deleteItem;
        if (moment.getUserId() == MasterManager.getMasterId()) {
            deleteItem = new BottomMenuItem(3, R.string.dynamic_remove);
        } else {
            deleteItem = new BottomMenuItem(4, R.string.dynamic_report);
        }
        items.add(deleteItem);
        dialog.setItemsWithCancel(items);
        dialog.setOnItemClickListener(position -> onMoreItemClick(items, position));
        // The lambda captures this items list, so positions reported by the dialog index it
        // directly in onMoreItemClick.
        dialog.showSafely(getActivity(), "BottomNormalDialog");
    }

    @Override
    protected View createHeaderView() {
        // Inflated with a null parent; the caller attaches the returned view. views stays null
        // until here, which is why the refresh hooks return early before this runs.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.layout_custom_moment, null);
        views = new MomentDetailHolder(rootView);
        bindClickListeners();
        return rootView;
    }

    @Override
    protected void refreshHeader() {
        // Every later step dereferences views, so nothing is drawn before createHeaderView.
        if (views == null) {
            return;
        }
        views.recommendRoomView.setVisibility(View.GONE);
        views.userInfoView.loadAvatar(moment.getUserId());

        MomentStats stats = moment.getStatInfo();
        views.userInfoView.setAvatarMarkVisible(false);

        views.userInfoView.setUserName(MomentHelper.getAuthorName(moment));

        int groupId = stats.getViewNum();
        views.userInfoView.setGenderAndAge(groupId, stats.getShareNum());
        views.userInfoView.setUserId(moment.getUserId());

        // Drops the last three decimal digits, which is integer division by 1000 for a
        // non-negative value: 1234567890123 becomes 1234567890. The result is then formatted as
        // epoch milliseconds. A value with three or fewer digits leaves an empty string, and
        // Long.valueOf throws NumberFormatException.
        String temp = String.valueOf(moment.getCommitDT());
        long commitDT = Long.valueOf(temp.substring(0, temp.length() - 3));

        // Both the commit time and the current time are formatted in fixed GMT+08:00. This lets
        // their first four characters be compared as years without regard to the device time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String time = sdf.format(Long.valueOf(commitDT));
        String nowStr = sdf.format(Long.valueOf(System.currentTimeMillis()));

        String commitYear = time.substring(0, 4);
        String nowYear = nowStr.substring(0, 4);
        LogUtil.d("fdafdvvb", commitYear + "," + nowYear);
        String format;

        // Example: a commit stamped in the current year shows as month-day hour:minute, while one
        // from an earlier year keeps the yyyy- prefix.
        if (TextUtils.equals(commitYear, nowYear)) {
            //同一年只需要扣除年份
            format = "MM-dd HH:mm";
        } else {
            format = "yyyy-MM-dd HH:mm";
        }

        SimpleDateFormat sdfr = new SimpleDateFormat(format, Locale.getDefault());
        sdfr.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        String date = sdfr.format(Long.valueOf(commitDT));
        views.userInfoView.setCommitTime(date);

        String title = stats.getTitle();
        if (!TextUtils.isEmpty(title)) {
            views.areaText.setText(title);
            views.areaText.setVisibility(View.VISIBLE);
        } else {
            views.areaText.setVisibility(View.GONE);
        }
        views.userInfoView.setMoreBtnVisible(false);
        views.userInfoView.setPowerIcon(moment.getPowerType());
        // The failure tip appears only to the author, and only for states -1, -5 and -4. The image
        // is reset to hidden first, then shown again for the retryable states -1 and -4.
        views.failureTipLayout.setVisibility(
                moment.getUserId() == MasterManager.getMasterId()
                        && (moment.getState() == -1
                        || moment.getState() == -5
                        || moment.getState() == -4)
                        ? View.VISIBLE : View.GONE);
        views.failureTipImage.setVisibility(View.GONE);
        if (moment.getState() == -1) {
            views.failureTipImage.setVisibility(View.VISIBLE);
            views.failureTipText.setText(getString(R.string.moment_failure_tip));
        } else if (moment.getState() == -5) {
            views.failureTipText.setText(getString(R.string.moment_failure_illegal_tip));
        } else if (moment.getState() == -4) {
            views.failureTipImage.setVisibility(View.VISIBLE);
            views.failureTipText.setText(getString(R.string.moment_failure_tip_repeat));
        }
        views.userInfoView.setInRoom(moment.getVisibility() > 0);
        views.recommendImage.setVisibility(moment.isRecommend() ? View.VISIBLE : View.GONE);

        // refreshCounts and onMomentDeleted dereference views without their own check; this call
        // point is covered by the guard at the top.
        refreshCounts();
        onMomentDeleted();
        views.focusButton.setClickable(true);
        // Replaced on every header refresh. A user already in FocusManager.getMasterIds() is sent
        // through focusUser with operation 0. For anyone else the code follows directly, unless
        // FriendManager has a special-friend entry for them. In that case a dialog first asks to
        // remove them from the blacklist and follows only on confirm.
        views.focusButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                boolean isFriend = FocusManager.getMasterIds().contains(moment.getUserId());
                boolean focus = !isFriend;
                int operationType = focus ? 1 : 0;
                if (operationType == 1) {
                    if (FriendManager.getSpecialFriend(moment.getUserId()) == null) {
                        MomentApi.followUser(moment.getUserId(), "5");
                    } else {
                        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                        builder.setTitleRes(R.string.my_focus_black_list_tips);
                        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
                            FriendApi.removeFromBlacklist(moment.getUserId());
                            MomentApi.followUser(moment.getUserId(), "5");
                        });
                        builder.setNegativeButtonRes(R.string.common_cancel, null);
                        builder.build(true).show(getChildFragmentManager(), "alert_remove_from_blacklist_3");
                    }
                } else {
                    FocusManager.focusUser(getContext(), moment.getUserId(), operationType, 5);
                }
            }
        });

    }

    @Override
    protected void refreshView() {
        if (views == null) {
            return;
        }
        // Content is rebuilt from the current moment on each call. The GIF grid is then looked up
        // inside it and started only when it reports a GIF.
        views.contentLayout.showContent(moment, adapterListener);

        MomentNineGridWraperGif gif = views.contentLayout.findViewById(R.id.images_container);
        if (gif != null && gif.isGifFound()) {
            GifSequencePlayer.getInstance().play(gif);
        }
        // May be null for moments without a video view; onResume and onStop check for null before
        // using it.
        videoPlayer = views.contentLayout.findViewById(R.id.video_view);
    }

    private YwVideoPlayer videoPlayer;

    @Override
    public void onHeaderRightButtonClick(View view) {
        super.onHeaderRightButtonClick(view);
        // A private moment asks the server first, and the menu opens only when the callback runs.
        // A result of -1, a failure or a null result builds the menu with canSeeMe false; any
        // other value uses true.
        if (moment.getPowerType() == 2) {
            MomentApi.getPrivacyState(moment, new ResultCallback<Integer>() {
                @Override
                public void onResult(ApiResult<Integer> result) {
                    if (result.isSuccess() && result.getResult() != null) {
                        int type = result.getResult();
                        if (type == -1) {
                            showMoreMenu(false);
                        } else {
                            showMoreMenu(true);
                        }
                    } else {
                        showMoreMenu(false);
                    }
                }
            });
        } else {
            showMoreMenu(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Assumes createHeaderView already ran, since views is dereferenced without a null check
        // here and in onResume.
        views.userInfoView.stopAvatarAnimation();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoPlayer != null) {
            videoPlayer.start();
        }
        views.userInfoView.refreshAvatarAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
    }

    @Override
    protected void initSubViews(View rootView) {
        // The header uses icon, text and icon slots; the right icon is the button whose tap
        // reaches onHeaderRightButtonClick.
        initHeader(rootView, HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        getHeader().getTitleView().setText(R.string.moment_details_title_other);
        getHeader().getRightIconView().setImageResource(R.drawable.dynamic_details);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        // Places the list below the common header and lets it fill the rest of the parent.
        params.addRule(RelativeLayout.BELOW, R.id.v5_common_header);
        listView.setLayoutParams(params);
    }

    @Override
    protected void onMomentUpdated() {
        // Only moments of type 4, 2 or 3 start playing automatically. The isMomentPlaying check
        // keeps repeated updates from restarting one that is already playing.
        if (moment != null && (moment.getType() == 4
                || moment.getType() == 2
                || moment.getType() == 3)) {
            if (!MomentPlayRecordHelper.getInstance().isMomentPlaying(moment)) {
                MomentPlayRecordHelper.getInstance().playMoment(moment);
            }
        }
    }

    @Override
    protected void onMomentDeleted() {
        // Controls the follow button. It is hidden for the author's own moments and for authors
        // already followed, and shown with the follow text and activated state otherwise. The
        // later setVisibility calls override the first hide.
        views.focusButton.setVisibility(View.GONE);
        if (moment.getUserId() != MasterManager.getMasterId()) {
            views.focusButton.setVisibility(View.VISIBLE);
            if (FocusManager.getMasterIds().contains(moment.getUserId())) {
                views.focusButton.setText(R.string.profile_cancel_focus);
                views.focusButton.setActivated(false);
                views.focusButton.setVisibility(View.GONE);
            } else {
                views.focusButton.setText(R.string.profile_focus);
                views.focusButton.setActivated(true);
                views.focusButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void refreshCounts() {
        // Rebinds comment, like, reward, viewer, browse and share counters from the moment's
        // current stats; called at the end of refreshHeader.
        views.toolView.bindComment(moment.getMomentList());
        views.toolView.bindLike(moment.getLikeInfo());
        views.toolView.bindReward(moment.getRewardInfo());
        views.toolView.bindViewer(moment.getVoteInfo(), moment.getUserId(), moment.getType());
        MomentHelper.showBrowseCount(moment, views.browserCountText, views.browseLayout);
        MomentHelper.setupViewerLayout(moment, views.viewerLayout);
        views.toolView.bindShare(moment.getHeatInfo(), moment.getForwardInfo());
    }

    /**
     * Holds the header's child views, found once per inflated root, so refreshes do not repeat the
     * lookups.
     */
    public static class MomentDetailHolder {

        private View dividerView;
        private TextView areaText;
        private MomentUserInfoView userInfoView;
        private MomentToolView toolView;
        private MomentContentLayout contentLayout;
        private LinearLayout failureTipLayout;
        private TextView failureTipText, browserCountText;
        private ImageView failureTipImage;
        private ImageView recommendImage;
        private TextView focusButton;
        private View rootView;
        private View recommendRoomView;
        private MomentViewerLayout viewerLayout;
        private LinearLayout browseLayout;

        public MomentDetailHolder(View rootView) {
            this.rootView = rootView;
            userInfoView = rootView.findViewById(R.id.moment_user_info_view);
            areaText = rootView.findViewById(R.id.moment_area);
            toolView = rootView.findViewById(R.id.moment_tool_bar);
            TextView constellation = rootView.findViewById(R.id.constellation);
            contentLayout = rootView.findViewById(R.id.content_container);
            // Turns off the content layout's show-more text, so the detail page keeps that off.
            contentLayout.setShowMoreText(false);

            failureTipLayout = rootView.findViewById(R.id.layout_failure_tip);
            failureTipText = rootView.findViewById(R.id.layout_failure_tip_text);
            failureTipImage = rootView.findViewById(R.id.layout_failure_tip_img);
            recommendImage = rootView.findViewById(R.id.recommend);
            dividerView = rootView.findViewById(R.id.divider);
            // divider1 is forced visible and the view stored as dividerView is hidden, whatever
            // the layout file sets.
            rootView.findViewById(R.id.divider1).setVisibility(View.VISIBLE);
            dividerView.setVisibility(View.GONE);
            focusButton = rootView.findViewById(R.id.button_focus);
            ImageView imgDelete = rootView.findViewById(R.id.image_delete);
            recommendRoomView = rootView.findViewById(R.id.recommend_room_view);
            browserCountText = rootView.findViewById(R.id.tv_dynamic_browser_count);
            viewerLayout = rootView.findViewById(R.id.moment_viewer_layout);
            browseLayout = rootView.findViewById(R.id.ll_browse);
        }

    }

}
