/*
 * Shows one moment's details as a list whose header views are the subclass header, a like and
 * reward avatar strip and a comment title, followed by the moment's comments and then comments
 * added on this screen (newComments). onCreate reads the moment from the fragment arguments, and
 * initViews builds the headers and adapter before calling refreshAll, which redraws the header,
 * rewards, likes and comments from the shared moment field. Registered messages copy parts of an
 * incoming MomentInfo into that field and redraw. Clicking a comment stores a reply target that
 * the next sendComment reads and then clears. Subclasses supply the header view and the abstract
 * refresh and event hooks, and must set inputListener through setInputListener before any comment
 * row is clicked, since onItemClick calls it without a null check.
 */
package moment.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseFragment;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;
import common.widget.dialog.base.MenuItemClickListener;
import common.util.UserCardManager;

import app.image.WebImageFacade;
import app.request.FriendApi;
import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.MomentApi;
import app.webapi.ResultCallback;

import friend.FriendHomeUI;
import friend.adapter.FriendAdapter;
import friend.focus.FriendManager;
import friend.focus.FriendRecordHelper;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import moment.LikeUI;
import moment.RewardUI;
import moment.adapter.CommentAdapter;
import moment.data.AudioPlayerManager;
import moment.data.MomentHelper;
import moment.data.MomentListManager;
import moment.image2.MomentPlayRecordHelper;
import moment.model.MomentInfo;
import moment.model.MomentList;
import moment.model.MomentUser;
import moment.model.RewardInfo;
import moment.model.RewardInfo2;
import moment.model.TopicInfo;

public abstract class MomentDetailsBaseUI extends BaseFragment implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener, AbsListView.OnScrollListener, OnRefreshListener {
    /**
     * Implemented by whatever owns the comment text box; the fragment uses it to put the reply
     * hint in the box, to empty it, and to learn whether it is active so that a list tap closes it
     * instead of starting a reply.
     */
    public interface CommentInputListener {
        void setInputHint(CharSequence hint);

        void clearInput();

        boolean isInputActive();
    }

    //---------------------------------- widget area ----------------------------------
    protected PtrWithListView listView;

    /**
     * Shown under the avatar strip when the moment's total comment count is zero; refreshComments
     * picks its text and arrow by whether the moment belongs to the current user.
     */
    private TextView emptyView;

    /**
     * Its item list is cleared and refilled on every refreshComments; list positions reach it only
     * after subtracting the header view count.
     */
    private CommentAdapter commentAdapter;

    /**
     * Comment title header, hidden while the total comment count is zero.
     */
    private View titleView;

    /**
     * Whole like section, hidden when the moment has no like users.
     */
    private View likeListRoot;

    private ViewGroup likeContainer;

    /**
     * Overflow badge after the seventh like avatar; a tap opens the full like list for the moment.
     */
    private TextView commendMoreView;

    private View rewardListRoot;

    private ViewGroup rewardContainer;

    /**
     * Overflow badge after the seventh reward avatar; a tap opens the full reward list.
     */
    private TextView rewardMoreView;

    //---------------------------------- data model area ----------------------------------
    protected MomentInfo moment;

    /**
     * Set from outside through setInputListener and read by onItemClick.
     */
    protected CommentInputListener inputListener;

    /**
     * Reply target taken from the last clicked comment; sendComment copies it into the new comment
     * only while replyPending is true.
     */
    private int replyUserId;

    private String replyUserName;

    private String replyMomentId;

    /**
     * Blocks overlapping comment-page requests; the request callback clears it whether or not the
     * call succeeded.
     */
    private boolean loading;

    /**
     * Set to 1 in onCreate and raised to 2 by sendComment; onDestroy saves a share record only
     * when it is positive.
     */
    private int pageState;

    /**
     * True from a reply-hint click until the next send, or until a click on one's own comment.
     */
    private boolean replyPending = false;

    /**
     * Comments sent from this screen while the whole comment list was loaded; refreshComments
     * appends them after the moment's list, requestMoreComments passes them to the API, and a
     * delete removes from here too.
     */
    private List<MomentInfo> newComments = new ArrayList<MomentInfo>();

    /**
     * Set by each comment click and consumed by the next scrollListBy, so one click causes at most
     * one scroll.
     */
    private boolean scrollPending = false;

    /**
     * Registered in onCreate; handleMessage switches on the same ids.
     */
    private int[] messageIds = {
            40200003,
            40200002,
            40200007,
            40200015,
            40060005,
            40060006,
            40200014,
            40200025,
            40200009,
            40200026,
            40200004,
            40200034,
            40200060,
            40030034,
            40030035,
            40200044,
    };

    /**
     * Dispatches on msg.what and always returns false; most cases copy one part of msg.obj into
     * the current moment before redrawing.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030035:
                // The message carries a user id in arg1, compared with the author of the shown
                // moment.
                int momentAuthorUserId = msg.arg1;
                if (moment != null && momentAuthorUserId == moment.getUserId()) {
                    onMomentDeleted();
                }
                break;
            // onMomentUpdated runs for every such message; merging and redrawing happen only when
            // msg.obj equals the shown moment by MomentInfo.equals.
            case 40200025:
                onMomentUpdated();
                if (moment.equals(msg.obj)) {
                    MomentInfo momentInfo = (MomentInfo) msg.obj;
                    mergeMoment(momentInfo);
                    refreshAll();
                    scrollToSelection();
                }
                break;
            case 40200003:
                // arg1 of 0 closes the screen; any other value keeps it open with a failure toast.
                if (msg.arg1 == 0) {
                    getActivity().finish();
                } else {
                    showToast(R.string.moment_delete_fail);
                }
                break;
            case 40200007:
                int result = msg.arg1;
                break;
            case 40200002:
                if (msg.obj instanceof MomentInfo && TextUtils.equals(((MomentInfo) msg.obj).getMomentId(), moment.getMomentId())) {
                    // Only this moment's likes are copied; any other message still redraws likes
                    // and counts from the current data.
                    moment.getLikeInfo().copyFrom(((MomentInfo) msg.obj).getLikeInfo());
                }
                refreshLikeList();
                refreshCounts();
                break;
            case 40200034:
                // Reward info is copied from any MomentInfo here, with no moment id check as in
                // the like case above.
                if (msg.obj instanceof MomentInfo) {
                    moment.getRewardInfo().copy(((MomentInfo) msg.obj).getRewardInfo());
                }
                refreshRewardList();
                refreshCounts();
                break;
            case 40200004:
                // The comment list is replaced only for a matching moment id; for any other id
                // nothing is redrawn.
                if (msg.obj instanceof MomentInfo && TextUtils.equals(((MomentInfo) msg.obj).getMomentId(), moment.getMomentId())) {
                    moment.getCommentList().copyFrom(((MomentInfo) msg.obj).getCommentList());
                    refreshComments();
                }
                break;
            case 40200009:
                refreshAll();
                break;
            case 40200014:
                if (msg.obj instanceof MomentInfo) {
                    // State info is copied and every section redrawn.
                    moment.getStateInfo().copyFrom(((MomentInfo) msg.obj).getStateInfo());
                    refreshAll();
                }
                break;
            case 40200044:
                if (msg.obj != null) {
                    // Here msg.obj is cast to a String moment id, not a MomentInfo.
                    String momentId = (String) msg.obj;
                    if (!TextUtils.isEmpty(momentId) && (momentId.equals(moment.getMomentId()))) {
                        // Adds one to the count for this moment id only, and only when the
                        // moment has count info.
                        int commentCount = moment.getCountInfo() != null ? moment.getCountInfo().getCount() : 0;
                        if (moment.getCountInfo() != null) {
                            moment.getCountInfo().setCount(commentCount + 1);
                        }
                        refreshCounts();
                    }
                }
                break;
            case 40200026: {
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo comment = (MomentInfo) msg.obj;
                    // Commentary info is copied only when both the moment id and the author id
                    // match; the page is redrawn for any MomentInfo.
                    if (comment != null && TextUtils.equals(comment.getMomentId(), moment.getMomentId()) && comment.getUserId() == moment.getUserId()) {
                        moment.getCommentaryInfo().copyFrom(comment.getCommentaryInfo());
                    }
                    refreshAll();
                }
            }
            break;
            case 40200060: {
                if (msg.obj instanceof MomentInfo) {
                    // Extra state is copied from any MomentInfo without an id check.
                    moment.setExtraState(((MomentInfo) msg.obj).getExtraState());
                    refreshAll();
                }
            }
            break;
            case 40060005: {
                int rc = msg.arg1;
                // Result code in arg1: 0 and two known error codes map to toasts, any other code
                // shows nothing.
                switch (rc) {
                    case 0:
                        showToast(R.string.friends_toast_add_blacklist_success);
                        break;
                    case 1040003:
                        showToast(R.string.moment_blacklist_user_already_exists);
                        break;
                    case 1020003:
                        showToast(R.string.moment_user_not_login);
                        break;
                }
            }
            break;
            case 40060006: {
                int rc = msg.arg1;
                // Same code mapping as above with different texts.
                switch (rc) {
                    case 0:
                        showToast(R.string.moment_action_success);
                        break;
                    case 1040003:
                        showToast(R.string.moment_blacklist_user_not_found);
                        break;
                    case 1020003:
                        showToast(R.string.moment_user_not_login);
                        break;
                }
            }
            break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the arguments are read, so messages are handled for the fragment's
        // whole life.
        registerMessages(messageIds);
        ImageOptions loadOptions = new ImageOptions.Builder().isRounded(true)
                .showImageOnLoading(R.drawable.default_avatar_failed)
                .showImageOnFail(R.drawable.default_avatar_failed)
                .build();
        ImageOptions messageImageLoader = new ImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_avatar_failed)
                .showImageOnFail(R.drawable.default_avatar_failed)
                .build();
        // getArguments must not be null here; newInstance always supplies the moment under this
        // key.
        moment = (MomentInfo) getArguments().getSerializable("momentinfo");
        // Marks the page as opened, so onDestroy saves a record even if nothing is sent.
        pageState = 1;
        if (moment != null) {
            int type = moment.getMomentType();
            // For moment types 2 and 3 the shared audio player is stopped unless the play record
            // already points at this moment.
            if (type == 2 || type == 3) {
                if (!MomentPlayRecordHelper.getInstance().isCurrentMoment(moment)) {
                    // 正在播放的不是要打开的朋友圈内容，停止播放
                    AudioPlayerManager.getInstance().stop2();
                }
            }

            //不是自己的朋友圈时请求关注信息
            if (!MasterManager.isMaster(moment.getUserId())) {
                UserCardApi.queryFocusInfo(moment.getUserId());
            }
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initViews fills every header and the comment list at once, so the moment read in
        // onCreate must already be set.
        View view = inflater.inflate(R.layout.ui_fragment_moment_details_base, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onDestroy() {
        // pageState is 1 after onCreate and 2 after a send attempt, so with the current code this
        // record is saved on every destroy.
        if (pageState > 0) {
            FriendRecordHelper.saveShareRecord(moment, pageState);
        }
        super.onDestroy();
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        getActivity().finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the input is active, a tap only dismisses it and neither stores a reply target nor
        // arms a scroll.
        if (inputListener.isInputActive()) {
            inputListener.clearInput();
            return;
        }
        // scrollOffset is the screen y of the bottom edge of the tapped row; scrollListBy later
        // scrolls by its distance from a given offset.
        scrollPending = true;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        scrollOffset = location[1] + view.getHeight();
        // The three header views added in initViews come before the comments: with them, position
        // 5 is comment index 2, and positions 0 to 2 fail the range check below.
        int commentClickedPosition = position - listView.getListView().getHeaderViewsCount();
        if (commentClickedPosition >= 0 && commentClickedPosition < commentAdapter.getItems().size()) {
            final MomentInfo comment = commentAdapter.getItems().get(commentClickedPosition);
            if (comment == null) {
                return;
            }
            // Tapping one's own comment sets no reply hint and drops any earlier reply target.
            if (comment.getUserId() == MasterManager.getMasterId()) {
                replyPending = false;
                return;
            }
            // The hint reads as the reply text plus the friend name if one exists, else the user
            // card name, then a colon.
            SpannableStringBuilder text = new SpannableStringBuilder(getString(R.string.moment_reply));
            String name = FriendManager.getFriendName(comment.getUserId());
            if (!TextUtils.isEmpty(name)) {
                text.append(ParseIOSEmoji.getContainFaceString(getContext(), name, ParseIOSEmoji.EmojiType.SMALL));
            } else {
                UserCard userCard = UserCardManager.getOrCreateCard(comment.getUserId());
                text.append(ParseIOSEmoji.getContainFaceString(getContext(), userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            }
            text.append(":");
            inputListener.setInputHint(text);
            // These fields are read by the next sendComment, which clears replyPending again.
            replyPending = true;
            replyUserId = comment.getUserId();
            replyMomentId = comment.getMomentId();
            replyUserName = comment.getUserName();

        }
    }

    /**
     * Builds a menu whose items depend on who wrote the moment and the comment; returning true
     * consumes the long press.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int commentClickedPosition = position - listView.getListView().getHeaderViewsCount();
        // Header rows return false, so no menu is shown for them.
        if (commentClickedPosition < 0 || commentClickedPosition >= commentAdapter.getItems().size()) {
            return false;
        }

        final MomentInfo comment = commentAdapter.getItems().get(commentClickedPosition);
        if (comment == null) {
            return false;
        }
        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(getString(cn.velmeria.lmkit.R.string.common_prompt));
        //别人朋友圈里别人的评论只能举报
        if (moment.getUserId() != MasterManager.getMasterId() && comment.getUserId() != MasterManager.getMasterId()) {
            builder.addItem(new MenuItem(getString(R.string.common_accuse), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    MomentHelper.accuseMoment(comment);
                }
            }));
        } else {
            //自己的朋友圈或自己的评论可以删除
            builder.addItem(new MenuItem(getString(R.string.common_delete), new MenuItemClickListener() {
                @Override
                public void onMenuItemClick(MenuItem item) {
                    MomentApi.deleteComment(comment, new ResultCallback<MomentInfo>() {
                        @Override
                        public void onResult(ApiResult<MomentInfo> result) {
                            // On success the comment leaves both the moment's list and newComments
                            // and the total drops by one; the moment is then stored through
                            // MomentListManager, but nothing is redrawn here.
                            if (result.isSuccess()) {
                                MomentList momentCommentList = moment.getCommentList();
                                momentCommentList.getItems().remove(comment);
                                momentCommentList.setTotalCount(momentCommentList.getTotalCount() - 1);
                                if (newComments.contains(comment)) {
                                    newComments.remove(comment);
                                }
                                MomentListManager.addMoment(moment);
                                // The callback can arrive after the fragment has left the screen,
                                // so toasts are shown only while it is visible.
                                if (isVisible()) {
                                    showToast(R.string.common_delete_success);
                                }
                            } else if (isVisible()) {
                                showToast(R.string.common_delete_failed);
                            }
                        }
                    });
                }
            }));
            if (comment.getUserId() != MasterManager.getMasterId()) {
                //不是自己的评论可以举报
                builder.addItem(new MenuItem(getString(R.string.common_accuse), new MenuItemClickListener() {
                    @Override
                    public void onMenuItemClick(MenuItem item) {
                        MomentHelper.accuseMoment(comment);
                    }
                }));
                // A match in the special friend list gives a remove-from-blacklist item; with no
                // match the add item is offered instead.
                boolean isInBlacklist = false;
                //根据评论者是否在黑名单中提供移出或加入黑名单的操作
                for (Friend friend : FriendManager.getSpecialFriendList()) {
                    if (friend.getUserId() == comment.getUserId()) {
                        builder.addItem(new MenuItem(getString(R.string.profile_friend_menu_remove_blacklist), new MenuItemClickListener() {
                            @Override
                            public void onMenuItemClick(MenuItem item) {
                                // Only the removal checks the network before calling the API.
                                if (NetworkHelper.isAvailable(getContext())) {
                                    FriendApi.removeFromBlacklist(comment.getUserId());
                                } else {
                                    ToastUtil.showToast(R.string.common_network_unavailable);
                                }
                            }
                        }));
                        isInBlacklist = true;
                        break;
                    }
                }
                if (!isInBlacklist) {
                    builder.addItem(new MenuItem(getString(R.string.profile_friend_menu_add_blacklist), new MenuItemClickListener() {
                        @Override
                        public void onMenuItemClick(MenuItem item) {
                            FriendAdapter.addToBlacklist(getContext(), comment.getUserId());
                        }
                    }));
                }
            }
        }
        // The host context must be a FragmentActivity for this cast to succeed.
        builder.show((FragmentActivity) getContext());

        return true;
    }


    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
        // Delegates to requestMoreComments, whose loading flag drops repeat calls.
        requestMoreComments();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    /**
     * Acts once per comment click: with scrollOffset 1500 and offset 1100 the list scrolls 400
     * pixels over 300 ms after a 50 ms delay; the flag is cleared either way.
     */
    public void scrollListBy(final int offset) {
        if (scrollPending) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    listView.getListView().smoothScrollBy(scrollOffset - offset, 300);
                }
            }, 50);
        }
        scrollPending = false;
    }


    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {

    }

    /**
     * Header, rewards, likes, then comments; refreshComments also refreshes the counts.
     */
    protected void refreshAll() {
        refreshHeader();
        refreshRewardList();
        refreshLikeList();
        refreshComments();
    }


    //****************************************************************************
    // methods
    //****************************************************************************

    protected abstract void initSubViews(View view);

    /**
     * Becomes the first header view, ahead of the avatar strip and the comment title.
     */
    protected abstract View createHeaderView();

    protected abstract void refreshHeader();

    /**
     * Called after refreshAll when the views are first built, and by setMoment.
     */
    protected abstract void refreshView();

    /**
     * Called by refreshComments and by the like, reward and comment-count messages.
     */
    protected abstract void refreshCounts();

    protected abstract void onMomentUpdated();

    protected abstract void onMomentDeleted();

    /**
     * Shows up to 7 reward avatars; with a total of 12 the badge reads "+5", while from 107 upward
     * (100 or more beyond the seventh) only the badge background changes and its text is left as
     * it was.
     */
    private void refreshRewardList() {
        List<RewardInfo2> rewardList = moment.getRewardInfo().getItems();
        if (rewardList != null && rewardList.size() > 0) {
            // Old avatars are removed first so that each refresh does not stack a new row on the
            // last one.
            rewardContainer.removeAllViews();
            rewardListRoot.setVisibility(View.VISIBLE);
            rewardContainer.setVisibility(View.VISIBLE);

            int maxRewardUserCount = 7;
            int rewardUserCount = Math.min(maxRewardUserCount, rewardList.size());
            final int rewardCount = moment.getRewardInfo().getTotalCount();
            if (rewardCount > maxRewardUserCount) {
                rewardMoreView.setVisibility(View.VISIBLE);
                if (rewardCount - maxRewardUserCount < 100) {
                    rewardMoreView.setText(String.format("+%d", rewardCount - maxRewardUserCount));
                    rewardMoreView.setBackgroundResource(R.drawable.bg_round);
                } else {
                    rewardMoreView.setBackgroundResource(R.drawable.moment_visitor_more);
                }
            } else {
                rewardMoreView.setVisibility(View.GONE);
            }

            // Zero width with weight 1 makes the avatars share the row equally at a height of 28
            // dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewHelper.dp2px(getContext(), 28));
            params.weight = 1;

            LayoutInflater inflater = LayoutInflater.from(getContext());

            for (int i = 0; i < rewardUserCount; i++) {
                final RewardInfo2 reward = rewardList.get(i);
                View avatarRoot = inflater.inflate(R.layout.item_like_avatar, null);
                WebImageProxyView commendUserAvatar = avatarRoot.findViewById(R.id.avatar);
                avatarRoot.setLayoutParams(params);

                rewardContainer.addView(avatarRoot);
                avatarRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeUI.openFriendHomeFrom(getContext(), reward.getUserId(),
                                23, 12, getActivity().getClass().getSimpleName());
                    }
                });
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(reward.getUserId(), commendUserAvatar, "xxs");
            }
        } else {
            // Only the root is hidden; the container keeps its last visibility for the next
            // non-empty refresh.
            rewardListRoot.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新点赞列表.
     */
    private void refreshLikeList() {
        // Same rules as refreshRewardList applied to like users: at most 7 avatars and a "+N"
        // badge, so a total of 8 shows "+1".
        List<MomentUser> commendUserList = moment.getLikeInfo().getItems();
        if (commendUserList != null && commendUserList.size() > 0) {
            likeContainer.removeAllViews();
            likeListRoot.setVisibility(View.VISIBLE);
            likeContainer.setVisibility(View.VISIBLE);

            int maxCommendUserCount = 7;
            int commendUserCount = Math.min(maxCommendUserCount, commendUserList.size());
            final int commendCount = moment.getLikeInfo().getTotalCount();
            if (commendCount > maxCommendUserCount) {
                commendMoreView.setVisibility(View.VISIBLE);
                if (commendCount - maxCommendUserCount < 100) {
                    commendMoreView.setText(String.format("+%d", commendCount - maxCommendUserCount));
                    commendMoreView.setBackgroundResource(R.drawable.bg_round);
                } else {
                    commendMoreView.setBackgroundResource(R.drawable.moment_visitor_more);
                }
            } else {
                commendMoreView.setVisibility(View.GONE);
            }

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewHelper.dp2px(getContext(), 28));
            params.weight = 1;

            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < commendUserCount; i++) {
                final MomentUser user = commendUserList.get(i);
                View avatarRoot = inflater.inflate(R.layout.item_like_avatar, null);
                WebImageProxyView commendUserAvatar = avatarRoot.findViewById(R.id.avatar);
                avatarRoot.setLayoutParams(params);

                likeContainer.addView(avatarRoot);
                avatarRoot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeUI.openFriendHomeFrom(getContext(), user.getUserId(),
                                23, 12, getActivity().getClass().getSimpleName());
                    }
                });
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(user.getUserId(), commendUserAvatar, "xxs");
            }
        } else {
            likeListRoot.setVisibility(View.GONE);
        }
    }

    private void initViews(View rootView) {
        listView = rootView.findViewById(R.id.list);
        // Subclass views are set up before any header is added to the list.
        initSubViews(rootView);
        View likeAndCommendView = LayoutInflater.from(getContext()).inflate(R.layout.custom_moment_like_list, null);
        titleView = LayoutInflater.from(getContext()).inflate(R.layout.custom_moment_title, null);

        likeListRoot = likeAndCommendView.findViewById(R.id.layout_like_list_root);
        likeContainer = likeAndCommendView.findViewById(R.id.layout_commend_list_container);
        emptyView = likeAndCommendView.findViewById(R.id.list_empty_view);
        commendMoreView = likeAndCommendView.findViewById(R.id.commend_more);
        commendMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeUI.start(getContext(), moment);
            }
        });

        rewardListRoot = likeAndCommendView.findViewById(R.id.layout_reward_list_root);
        rewardContainer = likeAndCommendView.findViewById(R.id.layout_reward_list_container);
        rewardMoreView = likeAndCommendView.findViewById(R.id.reward_more);
        rewardMoreView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RewardUI.launch(getContext(), moment);
            }
        });

        // Header order sets the offset that click handlers subtract from list positions.
        listView.getListView().addHeaderView(createHeaderView());
        listView.getListView().addHeaderView(likeAndCommendView);
        listView.getListView().addHeaderView(titleView);
        // Pull to refresh and the list's built-in empty and loading views are off; emptyView in
        // the header takes the empty case.
        listView.setPullToRefreshEnabled(false);
        listView.setEmptyViewEnabled(false);
        listView.setLoadingViewEnabled(false);
        listView.setOnRefreshListener(this);

        // The adapter starts empty and receives the moment author id; refreshAll fills it just
        // below, so moment must not be null here.
        commentAdapter = new CommentAdapter(getContext(), new ArrayList<MomentInfo>(), moment.getUserId());

        listView.getListView().setAdapter(commentAdapter);
        listView.getListView().setOnItemLongClickListener(this);
        listView.getListView().setOnItemClickListener(this);
        listView.setOnScrollListener(this);

        // Data is filled before refreshView and the scroll to the requested selection, so the
        // selection points at real rows.
        refreshAll();
        refreshView();
        scrollToSelection();
    }

    private void requestMoreComments() {
        if (loading) {
            return;
        }
        loading = true;
        // newComments is passed with the moment; on success the moment is stored through
        // MomentListManager, and the list itself is not rebuilt in this method.
        MomentApi.getCommentList(moment, newComments, new ResultCallback<MomentInfo>() {
            @Override
            public void onResult(ApiResult<MomentInfo> result) {
                loading = false;
                if (result.isSuccess()) {
                    MomentListManager.addMoment(moment);
                }
            }
        });
    }

    private void refreshComments() {
        refreshCounts();
        // The adapter list is rebuilt as the moment's comments followed by newComments, so sent
        // comments stay at the end.
        commentAdapter.getItems().clear();
        commentAdapter.getItems().addAll(moment.getCommentList().getItems());
        commentAdapter.getItems().addAll(newComments);
        commentAdapter.notifyDataSetChanged();
        // Emptiness is judged by the total count, not by how many comments are loaded.
        emptyView.setVisibility(moment.getCommentList().getTotalCount() == 0 ? View.VISIBLE : View.GONE);
        if (moment.getUserId() == MasterManager.getMasterId()) {//自己的朋友圈
            emptyView.setText(R.string.moment_no_comment_master);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            emptyView.setText(R.string.moment_no_comment);
            emptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.moment_empty_arrow);
        }
        titleView.setVisibility(moment.getCommentList().getTotalCount() == 0 ? View.GONE : View.VISIBLE);
        // Tells the list whether the adapter is empty and whether all comments are loaded, which
        // decides further load-more calls.
        listView.onRefreshComplete(commentAdapter.isEmpty(), moment.getCommentList().hasLoadedAll());
    }

    /**
     * Only refreshView runs here; the lists keep their content until refreshAll.
     */
    protected void setMoment(MomentInfo moment) {
        this.moment = moment;
        refreshView();
    }

    /**
     * Builds the concrete detail fragment with the moment under "momentinfo" and the starting list
     * position under "selection"; momentType is not stored.
     */
    public static MomentDetailsBaseUI newInstance(int momentType, MomentInfo momentInfo, int selection) {
        Bundle bundle = new Bundle();
        MomentDetailUI momentDetailUI = new MomentDetailUI();
        bundle.putSerializable("momentinfo", momentInfo);
        bundle.putInt("selection", selection);
        momentDetailUI.setArguments(bundle);
        return momentDetailUI;
    }

    /**
     * Replaces the field with the incoming moment and rebuilds its reward info through a fresh
     * RewardInfo: finish and symbol are copied, the count only if larger than the new object's,
     * state only when it is 1, and items without duplicates by equals.
     */
    protected void mergeMoment(MomentInfo moment) {
        RewardInfo rewardInfo = new RewardInfo();
        this.moment = moment;
        rewardInfo.setRewardFinish(this.moment.getRewardInfo().isRewardFinish());
        rewardInfo.setRewardSymbol(this.moment.getRewardInfo().getRewardSymbol());
        if (rewardInfo.getRewardNum() < this.moment.getRewardInfo().getRewardNum()) {
            rewardInfo.setRewardNum(this.moment.getRewardInfo().getRewardNum());
        }
        if (rewardInfo.getRewardState() != this.moment.getRewardInfo().getRewardState() && this.moment.getRewardInfo().getRewardState() == 1) {
            rewardInfo.setRewardState(this.moment.getRewardInfo().getRewardState());
        }
        for (RewardInfo2 topCard : this.moment.getRewardInfo().getItems()) {
            if (!rewardInfo.getItems().contains(topCard)) {
                rewardInfo.getItems().add(topCard);
            }
        }
        this.moment.getRewardInfo().copy(rewardInfo);

    }

    /**
     * The index counts header views, so the default of 0 shows the top of the page.
     */
    private void scrollToSelection() {
        listView.getListView().setSelection(getArguments().getInt("selection", 0));
    }

    public void sendComment(final String text) {
        // pageState only rises, so a later destroy records the higher level.
        if (pageState < 2) {
            pageState = 2;
        }
        // Nothing is sent unless the moment's state is 0; replyPending stays set in that case.
        if (moment.getState() != 0) {
            return;
        }
        final UserCard userCard = UserCardManager.getMasterCard();
        MomentInfo webFollowCommentInfo = new MomentInfo();

        webFollowCommentInfo.setUserId(userCard.getUserId());
        webFollowCommentInfo.setUserName(userCard.getUserName());
        webFollowCommentInfo.setContent(text);
        // Both times are the current milliseconds multiplied by 1000, for example 1,000 ms becomes
        // 1,000,000.
        webFollowCommentInfo.setPublishTime(String.valueOf(System.currentTimeMillis() * 1000));//发布时间
        webFollowCommentInfo.setUpdateTime(System.currentTimeMillis() * 1000);//更新日期
        webFollowCommentInfo.setRootMomentId(moment.getMomentId());
        webFollowCommentInfo.setMomentUserId(moment.getUserId());
        webFollowCommentInfo.setMomentUserName(moment.getUserName());
        TopicInfo topicInfo = webFollowCommentInfo.getTopicInfo();
        // The reply name is cleared first and filled only while a reply target is pending.
        topicInfo.setReplyUserName(null);
        if (replyPending) {
            topicInfo.setReplyMomentId(replyMomentId);
            topicInfo.setReplyUserId(replyUserId);
            topicInfo.setReplyUserName(replyUserName);
        }
        MomentApi.sendComment(webFollowCommentInfo, new ResultCallback<MomentInfo>() {
            @Override
            public void onResult(ApiResult<MomentInfo> result) {
                // result.getMessage() must hold an Integer result code, even on success.
                int rc = (Integer) result.getMessage();
                if (result.isSuccess()) {
                    MomentList momentCommentList = moment.getCommentList();
                    // The total rises by one and the new comment goes to the front of the moment's
                    // comments before the moment is stored.
                    momentCommentList.setTotalCount(momentCommentList.getTotalCount() + 1);
                    moment.getComments().add(0, result.getResult());
                    MomentListManager.addMoment(moment);
                    // The comment is shown directly only when the whole list is loaded and the
                    // fragment is visible; otherwise it waits for later pages.
                    if (result.getResult() != null && momentCommentList.hasLoadedAll()) {
                        if (isVisible()) {
                            newComments.add(result.getResult());
                            refreshAll();
                            // The list counts its header views before the comments: it scrolls to the new, last comment once
                            // laid out (a setSelection here is lost when the moment's news re-lays the list first).
                            listView.getListView().smoothScrollToPosition(listView.getListView().getHeaderViewsCount() + commentAdapter.getCount() - 1);
                        }
                    }
                } else if (rc == -110) {
                    showToast(R.string.blanklist_tip_you_have_been_joined);
                } else if (rc == -8) {
                    showToast(R.string.moment_operation_delete_moment_failure_tip);
                } else if (rc == -111) {
                    showToast(R.string.moment_operation_send_moment_failure_repeat_tip);
                } else if (rc == -113) {
                    showToast(R.string.blanklist_tip_you_have_been_joined);
                } else if (rc == -115) {
                    showToast(R.string.moment_operation_send_moment_failure_forbid_user);
                } else if (rc == -119) {
                    showToast(R.string.moment_operation_send_moment_failure_too_quick_tip);
                } else {
                    ToastUtil.showToast(R.string.moment_comment_failure_tip);
                }
            }
        });
        // Cleared as soon as the request is sent, before its result arrives.
        replyPending = false;
    }

    public void setInputListener(CommentInputListener inputListener) {
        this.inputListener = inputListener;
    }


    /**
     * Lets the owner of the input drop or restore a pending reply.
     */
    public void setReplyPending(boolean p) {
        replyPending = p;
    }

    /**
     * Screen y of the bottom of the last clicked comment row, written by onItemClick and read by
     * scrollListBy.
     */
    private int scrollOffset;


}
