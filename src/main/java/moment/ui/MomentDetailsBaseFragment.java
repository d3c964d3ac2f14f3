/*
 * Shows one moment as a list: a subclass-built header, a row of reward avatars, a row of like
 * avatars, then comments that page in from the bottom. onCreate reads the MomentInfo argument and
 * registers message codes. handleMessage2 folds each matching update into the shared momentInfo
 * and redraws through refreshAllViews or a narrower refresh method. Clicking another user's
 * comment stores a reply target, which sendComment attaches to a new comment built from the
 * master's card; long-clicking opens a delete, accuse or blacklist menu. Comments added here are
 * kept in localComments so each rebuild of the adapter from momentInfo still shows them. onDestroy
 * reports sourceType, which is 1 after opening and 2 once sendComment has run.
 */
package moment.ui;

import android.app.Dialog;
import android.content.DialogInterface;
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

import api.a.ApiResponse;
import api.a.FocusApi;
import api.a.ResponseCallback;
import api.cpp.a.BlacklistApi;
import api.cpp.a.UserStatusHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.TorvedorAlertDialog;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.util.UserCardManager;
import common.ui.BaseFragment;

import friend.FriendHomeUI;
import friend.a.FriendBlacklistHelper;
import friend.b.BlockList;
import friend.b.FriendSyncHelper;

import java.util.ArrayList;
import java.util.List;

import moment.LikeUI;
import moment.RewardUI;
import moment.adapter.MomentCommentAdapter;
import moment.b.MomentCache;
import moment.d.MomentActionHelper;
import moment.d.MomentDataManager;
import moment.d.MomentUpdateNotifier;
import moment.e.LikeUserInfo;
import moment.e.MomentCommentInfo;
import moment.e.MomentInfo;
import moment.e.MomentReplyInfo;
import moment.e.MomentRewardInfo;
import moment.e.RewardUserInfo;

/**
 * 朋友圈详情页的基类fragment
 */
public abstract class MomentDetailsBaseFragment extends BaseFragment implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    /**
     * Both the subclass header and the like/reward block are added as list header views, so every
     * adapter position from the list must be shifted by getHeaderViewsCount before it indexes the
     * comments.
     */
    protected PtrWithListView ptrListView;
    /**
     * Read from the arguments in onCreate and updated in place by handleMessage2; mergeMomentInfo
     * can replace the reference, so callbacks read the field at run time instead of keeping a
     * copy.
     */
    protected MomentInfo momentInfo;

    /**
     * The like and reward rows both live in the single custom_moment_like_list header inflated in
     * initViews; each root is hidden when its user list is empty or null.
     */
    private View likeListRoot;
    private ViewGroup likeListContainer;
    /**
     * Shown when the stored comment count is zero; it sits inside the like/reward header, not in
     * the list's own empty-view slot, which initViews turns off.
     */
    private TextView commentEmptyView;
    private TextView likeMoreButton;

    private View rewardListRoot;
    private ViewGroup rewardListContainer;
    private TextView rewardMoreButton;

    /**
     * Both option sets show default_avatar_failed while loading and on failure; in this class only
     * the rounded set is used, for the like and reward avatars.
     */
    protected ImageOptions roundedAvatarOptions;
    protected ImageOptions avatarOptions;

    /**
     * Guards loadMoreComments so only one request is in flight; the callback clears it whether the
     * request succeeded or not.
     */
    private boolean loadingMore;
    /**
     * Set by onItemClick on another user's comment, cleared by clicking one's own comment and
     * after each sendComment that passes the status check.
     */
    private boolean replyingToComment = false; // true if replying to a comment rather than the article
    private int replyToUserId; // valid if replyingToComment is true
    private String replyToKey; // valid if replyingToComment is true
    private String replyToId; // valid if replyingToComment is true

    /**
     * scrollToPendingItem subtracts the input box height from this value to get the scroll
     * distance.
     */
    private int listOffsetY; // the offset from the top of the screen to the bottom of the clicked item

    /**
     * Appended after the server comments on every refreshComments, handed to
     * FocusApi.loadComments, and pruned when one of them is deleted.
     */
    private List<MomentInfo> localComments = new ArrayList<>(); // comments added locally

    /**
     * sendComment only raises this value and never lowers it; onDestroy passes it to
     * FriendSyncHelper.syncMomentAction.
     */
    private int sourceType = 0; // reported on destroy: 1 after opening, 2 after commenting

    /**
     * Gets the reply prefix when a comment is clicked; onItemClick calls it directly, so it must
     * be set through setReplyListener before users can tap a comment.
     */
    protected ReplyListener replyListener;

    /**
     * Created in initViews with an empty list and refilled wholesale by refreshComments; its
     * boolean argument tells it whether the master owns the moment.
     */
    private MomentCommentAdapter commentAdapter;


    /**
     * Stores the moment and the list position to restore under "momentinfo" and "selection", the
     * keys that onCreate and scrollToSelection read back.
     */
    public static MomentDetailsBaseFragment newInstance(int momentsType, MomentInfo momentInfo, int selection) {
        Bundle args = new Bundle();
        MomentDetailsBaseFragment fragment;
        if (momentsType == 1) {
            fragment = new MomentDetailsFragment();
        } else {
            fragment = new MomentDetailsFragment();
        }
        args.putSerializable("momentinfo", momentInfo);
        args.putInt("selection", selection);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Implemented by the host that owns the comment input box, which shows the prefix in front of
     * the user's text.
     */
    public interface ReplyListener {
        void setInputPrefix(CharSequence inputPrefix);
    }

    public void setReplyListener(ReplyListener listener) {
        replyListener = listener;
    }

    /**
     * Each branch copies only the affected part of the incoming MomentInfo into momentInfo and
     * redraws the views that depend on it. The method returns false for every code.
     */
    @Override
    protected boolean handleMessage2(Message msg) {
        boolean result = false;
        switch (msg.what) {
            case 40200003: {
                // An arg1 of 0 closes the hosting activity; any other value keeps the screen open
                // and shows the delete-failure toast.
                if (msg.arg1 == 0) {
                    getActivity().finish();
                } else {
                    showToast(R.string.moment_delete_fail);
                }
                break;
            }
            case 40200007: {
                int result1 = msg.arg1;
                break;
            }
            case 40200002:
                // Like data is copied only when the message carries the same moment id, but
                // refreshMoment runs either way.
                if (msg.obj instanceof MomentInfo && TextUtils.equals(((MomentInfo) msg.obj).getMomentId(), momentInfo.getMomentId())) {
                    momentInfo.getLikeInfo().update(((MomentInfo) msg.obj).getLikeInfo());
                }
                refreshMoment();
                break;
            case 40200014: {
                if (msg.obj instanceof MomentInfo) {
                    // Detail info is copied from any MomentInfo without comparing moment ids, and
                    // a full redraw follows.
                    momentInfo.getDetailInfo().update(((MomentInfo) msg.obj).getDetailInfo());
                    refreshAllViews();
                }
                break;
            }
            case 40200004: {
                // Comment info is copied and the comments rebuilt only when the moment id matches.
                if (msg.obj instanceof MomentInfo && TextUtils.equals(((MomentInfo) msg.obj).getMomentId(), momentInfo.getMomentId())) {
                    momentInfo.getCommentInfo().update(((MomentInfo) msg.obj).getCommentInfo());
                    refreshComments();
                }
                break;
            }
            case 40200009:
                refreshAllViews();
                break;
            case 40200025:
                // clearPendingData runs for every such message; the merge, the redraw and the
                // scroll restore happen only when the incoming object equals the shown moment
                // under MomentInfo.equals.
                clearPendingData();
                if (momentInfo.equals(msg.obj)) {
                    mergeMomentInfo((MomentInfo) msg.obj);
                    refreshAllViews();
                    //刷新list的restore选中位置
                    scrollToSelection();
                }
                break;
            case 40200026:
                if (msg.obj instanceof MomentInfo) {
                    MomentInfo resultMomentInfo = (MomentInfo) msg.obj;
                    // Interaction info is copied only when both the moment id and the owner id
                    // match, yet the full redraw runs for any MomentInfo payload.
                    if (resultMomentInfo != null && TextUtils.equals(resultMomentInfo.getMomentId(), momentInfo.getMomentId()) && resultMomentInfo.getUserId() == momentInfo.getUserId()) {
                        momentInfo.getInteractInfo().update(resultMomentInfo.getInteractInfo());
                    }
                    refreshAllViews();
                }
                break;
            case 40200034: {
                if (msg.obj instanceof MomentInfo)
                    momentInfo.getRewardInfo().update(((MomentInfo) msg.obj).getRewardInfo());
                refreshMoment();
                break;
            }
            case 40200044: {
                if (msg.obj != null) {
                    // Here obj is a moment id string; on a match the counter is raised by one
                    // locally instead of being reloaded. Example: a count of 4 becomes 5, then
                    // refreshMoment redraws.
                    String targetId = (String) msg.obj;
                    if (!TextUtils.isEmpty(targetId) && targetId.equals(momentInfo.getMomentId())) {
                        int rewardCount;
                        if (momentInfo.getCounterInfo() != null) {
                            rewardCount = momentInfo.getCounterInfo().getCount();
                        } else {
                            rewardCount = 0;
                        }
                        rewardCount++;
                        if (momentInfo.getCounterInfo() != null) {
                            momentInfo.getCounterInfo().setCount(rewardCount);
                        }
                        refreshMoment();
                    }
                }
                break;
            }
            case 40060006:
                // arg1 0 means success; the nonzero values 1020003 and 1040003 get the
                // not-logged-in and user-not-found toasts, and any other nonzero value shows
                // nothing.
                if (msg.arg1 != 0) {
                    switch (msg.arg1) {
                        case 1020003:
                            showToast(R.string.moment_user_not_login);
                            break;
                        case 1040003:
                            showToast(R.string.moment_blacklist_user_not_found);
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast(R.string.moment_action_success);
                }
                break;
            case 40030035:
                int userId = msg.arg1;
                int userStatus = msg.arg2;
                // Only a status change for the moment's author reaches the subclass hook, which
                // receives no arguments.
                if (momentInfo != null && userId == momentInfo.getUserId()) {
                    onUserStatusChanged();
                }
                break;
            case 40060005:
                // Same arg1 handling as the previous branch, except that 1040003 shows the
                // already-exists toast and success shows the add-to-blacklist toast.
                if (msg.arg1 != 0) {
                    switch (msg.arg1) {
                        case 1020003:
                            showToast(R.string.moment_user_not_login);
                            break;
                        case 1040003:
                            showToast(R.string.moment_blacklist_user_already_exists);
                            break;
                        default:
                            break;
                    }
                } else {
                    showToast(R.string.friends_toast_add_blacklist_success);
                }
                break;
        }
        return result;
    }

    /**
     * Passed to registerMessages in onCreate so that handleMessage2 receives these codes.
     */
    private int[] handledMessageCodes = new int[]{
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
            40030034,
            40030035,
            40200044
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(handledMessageCodes);
        ImageOptions.Builder icb = new ImageOptions.Builder();
        icb.isRounded(true);
        icb.showImageOnLoading(R.drawable.default_avatar_failed);
        icb.showImageOnFail(R.drawable.default_avatar_failed);
        // Rounded avatars for the like and reward rows; the second builder makes the same
        // placeholders without rounding.
        roundedAvatarOptions = icb.build();
        ImageOptions.Builder temp = new ImageOptions.Builder();
        temp.showImageOnLoading(R.drawable.default_avatar_failed);
        temp.showImageOnFail(R.drawable.default_avatar_failed);
        avatarOptions = temp.build();
        // From here on the argument is assumed present: this block tests momentInfo for null, but
        // initViews and every refresh method read it without a check.
        momentInfo = (MomentInfo) getArguments().getSerializable("momentinfo");
        // Opening the screen alone sets sourceType to 1, so onDestroy reports at least that once
        // onCreate has run.
        sourceType = 1;
        if (null != momentInfo) {
            // For types 2 and 3, MomentDataManager loads data only when MomentCache does not
            // already hold this moment.
            if ((momentInfo.getType() == 2 || momentInfo.getType() == 3) && !MomentCache.getInstance().contains(momentInfo)) {
                MomentDataManager.getInstance().loadData();
            }
            // The author's status is queried only when the author is not the master.
            if (!MasterManager.isMaster(momentInfo.getUserId())) {
                UserStatusHelper.queryUserStatus(momentInfo.getUserId());
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ui_fragment_moment_details_base, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onHeaderLeftButtonClick(View v) {
        getActivity().finish();
    }

    /**
     * Order matters here. initSubViews runs first, both header views are added before setAdapter,
     * and the first refreshAllViews needs commentAdapter and the like/reward views to exist.
     * scrollToSelection comes last, once rows are present.
     */
    private void initViews(View view) {
        ptrListView = (PtrWithListView) view.findViewById(R.id.list);
        //init header
        initSubViews(view);
        //init likes
        View likeListContainer = LayoutInflater.from(getContext()).inflate(R.layout.custom_moment_like_list, null);
        // The local likeListContainer is the whole inflated header and hides the field of the same
        // name, which holds only the inner avatar row; the reward views are looked up inside the
        // same header.
        likeListRoot = likeListContainer.findViewById(R.id.layout_like_list_root);
        this.likeListContainer = (ViewGroup) likeListContainer.findViewById(R.id.layout_commend_list_container);
        commentEmptyView = (TextView) likeListContainer.findViewById(R.id.list_empty_view);
        likeMoreButton = (TextView) likeListContainer.findViewById(R.id.commend_more);
        likeMoreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LikeUI.start(getContext(), momentInfo);
            }
        });
        rewardListRoot = likeListContainer.findViewById(R.id.layout_reward_list_root);
        rewardListContainer = (ViewGroup) likeListContainer.findViewById(R.id.layout_reward_list_container);
        rewardMoreButton = (TextView) likeListContainer.findViewById(R.id.reward_more);
        rewardMoreButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RewardUI.start(getContext(), momentInfo);
            }
        });

        // The subclass header becomes the first list row and the like/reward block the second.
        ptrListView.getListView().addHeaderView(createHeaderView());
        ptrListView.getListView().addHeaderView(likeListContainer);

        //init comments
        ptrListView.setPullToRefreshEnabled(false);
        // Pull-to-refresh, the empty view and the loading view are all off; the only hook left is
        // load-more at the bottom, which calls loadMoreComments.
        ptrListView.setEmptyViewEnabled(false);
        ptrListView.setLoadingViewEnabled(false);
        ptrListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onLoadMore(LoadMoreDelegate DelegateRequest) {
                loadMoreComments();
            }

            @Override
            public void onPullToRefresh(final PtrFrameLayout frame) {
            }
        });

        // The flag passed to the adapter compares the moment owner with the master id.
        commentAdapter = new MomentCommentAdapter(getContext(), new ArrayList<MomentInfo>(), momentInfo.getUserId() == MasterManager.getMasterId());
        ptrListView.getListView().setAdapter(commentAdapter);
        ptrListView.getListView().setOnItemLongClickListener(this);
        ptrListView.getListView().setOnItemClickListener(this);
        ptrListView.setOnScrollListener(this);

        // First fill from the argument's data, before initData lets the subclass start its own
        // loading.
        refreshAllViews();

        initData();

        //滑动到上次选中
        scrollToSelection();
    }


    /**
     * Restores the position given to newInstance, defaulting to 0; handleMessage2 calls it again
     * after a merged moment is applied, since rebuilding the adapter can move the list.
     */
    private void scrollToSelection() {
        ptrListView.getListView().setSelection(getArguments().getInt("selection", 0));
    }

    /**
     * Called from initViews before any header is added, with the fragment's inflated root view.
     */
    protected abstract void initSubViews(View view);

    /**
     * The returned view becomes the first list header.
     */
    protected abstract View createHeaderView();

    /**
     * First step of refreshAllViews.
     */
    protected abstract void refreshHeader();

    /**
     * Called once at the end of initViews, after the first redraw.
     */
    protected abstract void initData();

    /**
     * Called when a status message names the moment's author.
     */
    protected abstract void onUserStatusChanged();

    /**
     * Called for every merge message, before checking whether it matches this moment.
     */
    protected abstract void clearPendingData();

    /**
     * Called by refreshComments and by the like, reward and counter branches of handleMessage2.
     */
    protected abstract void refreshMoment();

    /**
     * Header first, then the reward row, the like row and the comments; refreshComments also calls
     * refreshMoment, so a full redraw refreshes the moment too.
     */
    protected void refreshAllViews() {
        refreshHeader();
        refreshRewardList();
        refreshLikeList();
        refreshComments();
    }

    /**
     * Rebuilds the adapter contents on every call: the server comment list first, then
     * localComments, followed by notifyDataSetChanged.
     */
    private void refreshComments() {
        refreshMoment();

        //更新评论
        commentAdapter.getItems().clear();
        commentAdapter.getItems().addAll(momentInfo.getCommentInfo().getComments());
        commentAdapter.getItems().addAll(localComments);//把localComments添加到adapter。
        commentAdapter.notifyDataSetChanged();
        // Visibility follows the stored comment count, not the adapter's size; on the master's own
        // moment the text changes and the arrow drawable is removed.
        commentEmptyView.setVisibility(momentInfo.getCommentInfo().getCount() == 0 ? View.VISIBLE : View.GONE);
        if (momentInfo.getUserId() == MasterManager.getMasterId()) {
            commentEmptyView.setText(R.string.moment_no_comment_master);
            commentEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            commentEmptyView.setText(R.string.moment_no_comment);
            commentEmptyView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, R.drawable.moment_empty_arrow);
        }
        // Passes the adapter's emptiness and the all-loaded flag to the list wrapper after each
        // rebuild.
        ptrListView.onRefreshComplete(commentAdapter.isEmpty(), momentInfo.getCommentInfo().isAllLoaded());
    }

    /**
     * Old avatar views are removed before new ones are added, so repeated refreshes never stack
     * avatars.
     */
    private void refreshLikeList() {
        List<LikeUserInfo> likeUserInfos = momentInfo.getLikeInfo().getUsers();
        if (likeUserInfos != null && likeUserInfos.size() > 0) {//显示点赞列表
            likeListContainer.removeAllViews();
            likeListRoot.setVisibility(View.VISIBLE);
            likeListContainer.setVisibility(View.VISIBLE);
            // At most 7 avatars are shown, and the more button counts from the server total, not
            // from the list size. Example: a count of 12 with 9 users shows 7 avatars and "+5"; a
            // count of 120 gives the more background and sets no number.
            int displayedLikesCount = Math.min(7, likeUserInfos.size());
            int likeCount = momentInfo.getLikeInfo().getCount();
            if (likeCount > 7) {//设置更多按钮
                likeMoreButton.setVisibility(View.VISIBLE);
                int moreCount = likeCount - 7;
                if (moreCount < 100) {
                    likeMoreButton.setText(String.format("+%d", moreCount));
                    likeMoreButton.setBackgroundResource(R.drawable.bg_round);
                } else {
                    likeMoreButton.setBackgroundResource(R.drawable.moment_visitor_more);
                }
            } else {
                likeMoreButton.setVisibility(View.GONE);
            }
            // Zero width with weight 1 makes the avatars share the row equally at 28dp high; the
            // same params object is reused for every item.
            LinearLayout.LayoutParams likeItemParam = new LinearLayout.LayoutParams(0, ViewHelper.dp2px(getContext(), 28));
            likeItemParam.weight = 1.0f;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < displayedLikesCount; ++i) {
                final LikeUserInfo likeUser = likeUserInfos.get(i);
                View likeItem = inflater.inflate(R.layout.item_like_avatar, null);
                RecyclingImageView avatarImg = (RecyclingImageView) likeItem.findViewById(R.id.avatar);

                likeItem.setLayoutParams(likeItemParam);
                likeListContainer.addView(likeItem);
                likeItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FriendHomeUI.start(getContext(), likeUser.getUserId(), 23, 12);

                    }
                });
                AvatarLoader.loadAvatar(likeUser.getUserId(), avatarImg, roundedAvatarOptions);
            }
        } else {
            // A null or empty user list hides the whole like section.
            likeListRoot.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout rules as refreshLikeList, applied to reward users: up to 7 avatars, and a more
     * button once the reward total exceeds 7.
     */
    private void refreshRewardList() {
        List<RewardUserInfo> rewardUserInfos = momentInfo.getRewardInfo().getUsers();
        if (rewardUserInfos != null && rewardUserInfos.size() > 0) {
            rewardListContainer.removeAllViews();
            rewardListRoot.setVisibility(View.VISIBLE);
            rewardListContainer.setVisibility(View.VISIBLE);
            int displayedCount = Math.min(7, rewardUserInfos.size());
            int totalCount = momentInfo.getRewardInfo().getCount();
            if (totalCount > 7) {//设置更多按钮
                rewardMoreButton.setVisibility(View.VISIBLE);
                int moreCount = totalCount - 7;
                if (moreCount < 100) {
                    rewardMoreButton.setText(String.format("+%d", moreCount));
                    rewardMoreButton.setBackgroundResource(R.drawable.bg_round);
                } else {
                    rewardMoreButton.setBackgroundResource(R.drawable.moment_visitor_more);
                }
            } else {
                rewardMoreButton.setVisibility(View.GONE);
            }
            LinearLayout.LayoutParams itemParam = new LinearLayout.LayoutParams(0, ViewHelper.dp2px(getContext(), 28));
            itemParam.weight = 1.0f;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < displayedCount; ++i) {
                final RewardUserInfo rewardUser = rewardUserInfos.get(i);
                View rewardItem = inflater.inflate(R.layout.item_like_avatar, null);
                RecyclingImageView avatarImg = (RecyclingImageView) rewardItem.findViewById(R.id.avatar);
                rewardItem.setLayoutParams(itemParam);
                rewardListContainer.addView(rewardItem);
                rewardItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Like and reward avatars open the profile with the same two source
                        // arguments.
                        FriendHomeUI.start(getContext(), rewardUser.getUserId(), 23, 12);
                    }
                });
                AvatarLoader.loadAvatar(rewardUser.getUserId(), avatarImg, roundedAvatarOptions);
            }
        } else {
            rewardListRoot.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces momentInfo with the incoming object but keeps the reward data built up locally.
     * Amount and update time come from the new info, the count only grows, the status only moves
     * to 1, and the reward user lists are merged by equals. The merged old reward info is then
     * written back into the new moment. Example: an old count of 5 with a new count of 3 keeps 5;
     * an old status of 1 with a new 0 stays 1.
     */
    private void mergeMomentInfo(MomentInfo newMomentInfo) {
        MomentRewardInfo oldRewardInfo = momentInfo.getRewardInfo();
        momentInfo = newMomentInfo;
        oldRewardInfo.setTotalAmount(momentInfo.getRewardInfo().getTotalAmount());
        oldRewardInfo.setUpdateTime(momentInfo.getRewardInfo().getUpdateTime());
        if (oldRewardInfo.getCount() < momentInfo.getRewardInfo().getCount())
            oldRewardInfo.setCount(momentInfo.getRewardInfo().getCount());
        if (oldRewardInfo.getStatus() != momentInfo.getRewardInfo().getStatus() && momentInfo.getRewardInfo().getStatus() == 1)
            oldRewardInfo.setStatus(momentInfo.getRewardInfo().getStatus());
        List<RewardUserInfo> oldUserInfos = oldRewardInfo.getUsers();
        // New reward users missing from the old list are appended, so old entries keep their order
        // at the front.
        for (RewardUserInfo newUserInfo : momentInfo.getRewardInfo().getUsers()) {
            if (!oldUserInfos.contains(newUserInfo))
                oldUserInfos.add(newUserInfo);
        }
        momentInfo.getRewardInfo().update(oldRewardInfo);
    }

    /**
     * Taps that arrive while a request is in flight are dropped. On success nothing is redrawn
     * here; momentInfo is only passed to MomentUpdateNotifier.notifyMomentChanged.
     */
    private void loadMoreComments() {
        if (loadingMore) return;
        loadingMore = true;
        FocusApi.loadComments(momentInfo, localComments, new ResponseCallback<MomentInfo>() {
            @Override
            public void onCompleted(ApiResponse<MomentInfo> DelegateRequest) {
                loadingMore = false;
                if (DelegateRequest.isSuccess()) {
                    MomentUpdateNotifier.notifyMomentChanged(momentInfo);
                }
            }
        });
    }

    /**
     * Both scroll callbacks are required by OnScrollListener and do nothing.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * The menu depends on who owns what. The master's own comment offers delete only. Another
     * user's comment on the master's moment offers delete, accuse, and add or remove blacklist.
     * Any other comment offers accuse only.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        position -= ptrListView.getListView().getHeaderViewsCount();
        if (position >= 0 && position < commentAdapter.getItems().size()) {
            final MomentInfo item = (MomentInfo) commentAdapter.getItems().get(position);
            if (item == null) {
                return false;
            }
            TorvedorAlertDialog.Builder builder = new TorvedorAlertDialog.Builder(getContext(), R.style.HoloEx);
            String[] options;
            builder.setTitle(R.string.common_prompt);
            if (this.momentInfo.getUserId() == MasterManager.getMasterId() || item.getUserId() == MasterManager.getMasterId()) {
                if (item.getUserId() == MasterManager.getMasterId()) {
                    options = new String[]{getContext().getString(R.string.common_delete)};
                } else {
                    options = new String[]{getContext().getString(R.string.common_delete), getContext().getString(R.string.common_accuse), getContext().getString(R.string.profile_friend_menu_add_blacklist)};
                    // Blacklist membership is found by scanning BlockList; a match swaps the last
                    // option from add to remove.
                    for (Friend friend : BlockList.getBlacklist()) {
                        if (friend.getUserId() == item.getUserId()) {
                            options = new String[]{getContext().getString(R.string.common_delete), getContext().getString(R.string.common_accuse), getContext().getString(R.string.profile_friend_menu_remove_blacklist)};
                            break;
                        }
                    }
                }
            } else {
                options = new String[]{getContext().getString(R.string.common_accuse)};
            }
            final String[] menuItems = options;
            builder.setItems(menuItems, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Choices are matched by comparing label text with string resources, not by
                    // index, because the option arrays differ in length and order.
                    if (menuItems[which].equals(getContext().getString(R.string.common_delete))) {
                        FocusApi.deleteComment(item, new ResponseCallback<MomentInfo>() {
                            @Override
                            public void onCompleted(ApiResponse<MomentInfo> DelegateRequest) {
                                if (DelegateRequest.isSuccess()) {
                                    //删除评论
                                    MomentCommentInfo commentInfo = momentInfo.getCommentInfo();
                                    // On success the comment leaves the moment's list and
                                    // localComments and the count drops by one; no direct refresh
                                    // follows, only notifyMomentChanged with momentInfo.
                                    commentInfo.getComments().remove(item);
                                    commentInfo.setCount(commentInfo.getCount() - 1);

                                    if (localComments.contains(item)) {
                                        localComments.remove(item);
                                    }
                                    MomentUpdateNotifier.notifyMomentChanged(momentInfo);
                                    // Toasts appear only while the fragment is visible, because
                                    // the callback can finish after the user has left the screen.
                                    if (isVisible()) {
                                        showToast(R.string.common_delete_success);
                                    }
                                } else {
                                    if (isVisible()) {
                                        showToast(R.string.common_delete_failed);
                                    }
                                }
                            }
                        });
                    }
                    if (menuItems[which].equals(getContext().getString(R.string.common_accuse))) {
                        MomentActionHelper.accuse(item);
                    }
                    if (menuItems[which].equals(getContext().getString(R.string.profile_friend_menu_add_blacklist))) {
                        FriendBlacklistHelper.addToBlacklist(getContext(), item.getUserId());
                    }
                    if (menuItems[which].equals(getContext().getString(R.string.profile_friend_menu_remove_blacklist))) {
                        // Removal from the blacklist checks the network first; adding goes
                        // straight to FriendBlacklistHelper.
                        if (NetworkHelper.isAvailable(getContext()))
                            BlacklistApi.removeFromBlacklist(item.getUserId());
                        else
                            AppUtils.showToast(R.string.common_network_unavailable);
                    }
                }
            });

            Dialog moreDialog = builder.create();
            moreDialog.setCancelable(true);
            moreDialog.setCanceledOnTouchOutside(true);
            moreDialog.show();

            // Returning true consumes the long click, so no item click follows it.
            return true;

        }
        return false;
    }

    /**
     * Records where the tapped row ends on screen and sets scrollPending for every tapped row,
     * header rows included. A tap on one's own comment cancels any reply target. A tap on another
     * user's comment builds the prefix from the reply text, a name and a colon, and stores that
     * comment's ids for sendComment.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        scrollPending = true;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The screen y of the row's bottom edge. Example: a row at y 900 with height 120 gives
        // 1020.
        listOffsetY = location[1] + view.getHeight();
        position -= ptrListView.getListView().getHeaderViewsCount();
        if (position >= 0 && position < commentAdapter.getItems().size()) {
            MomentInfo item = (MomentInfo) commentAdapter.getItems().get(position);
            if (item == null) {
                return;
            }
            if (item.getUserId() == MasterManager.getMasterId()) {
                replyingToComment = false;
                return;
            }
            SpannableStringBuilder ssb = new SpannableStringBuilder(getString(R.string.moment_reply));
            // A remark name set for the user wins over the user card name; both pass through emoji
            // parsing at the small size.
            String remark = BlockList.getRemarkName(item.getUserId());
            if (!TextUtils.isEmpty(remark)) {
                ssb.append(ParseIOSEmoji.getContainFaceString(getContext(), remark, ParseIOSEmoji.EmojiType.SMALL));
            } else {
                UserCard user = UserCardManager.getUserCard(item.getUserId(), null);
                ssb.append(ParseIOSEmoji.getContainFaceString(getContext(), user.getUserName(), ParseIOSEmoji.EmojiType.SMALL));
            }
            ssb.append(":");

            replyListener.setInputPrefix(ssb);
            replyingToComment = true;
            replyToUserId = item.getUserId();
            replyToKey = item.getMomentId();
            replyToId = item.getItemId();
        }

    }

    /**
     * Builds the comment locally from the master's card and sends it. sourceType rises to 2 before
     * the status check, so a nonzero moment status still counts as commenting but sends nothing.
     */
    public void sendComment(String commentText) {
        if (sourceType < 2)
            sourceType = 2;

        if (momentInfo.getStatus() != 0) return;

        UserCard myself = UserCardManager.getMasterCard();

        MomentInfo pendingComment = new MomentInfo();
        pendingComment.setUserId(myself.getUserId());
        pendingComment.setUserName(myself.getUserName());
        pendingComment.setContent(commentText);
        // Item id and time both use current milliseconds times 1000. Example: 1,500 ms gives
        // 1,500,000.
        pendingComment.setItemId(String.valueOf(System.currentTimeMillis() * 1000));
        pendingComment.setTime(System.currentTimeMillis() * 1000);
        pendingComment.setTargetMomentId(momentInfo.getMomentId());
        pendingComment.setTargetUserId(momentInfo.getUserId());
        pendingComment.setTargetItemId(momentInfo.getItemId());
        MomentReplyInfo replyComment = pendingComment.getReplyInfo();
        // The reply item id is cleared first so a top-level comment carries no reply target; the
        // three reply fields are filled only while replyingToComment is set.
        replyComment.setReplyItemId(null);
        if (replyingToComment) {
            replyComment.setReplyMomentId(replyToKey);
            replyComment.setReplyUserId(replyToUserId);
            replyComment.setReplyItemId(replyToId);
        }

        FocusApi.addComment(pendingComment, new ResponseCallback<MomentInfo>() {
            @Override
            public void onCompleted(ApiResponse<MomentInfo> DelegateRequest) {
                final int errorType = (int) DelegateRequest.getCode();
                if (DelegateRequest.isSuccess()) {
                    MomentCommentInfo commentInfo = momentInfo.getCommentInfo();
                    // On success the count grows by one and the returned comment goes to the front
                    // of recent comments before the moment is broadcast.
                    commentInfo.setCount(commentInfo.getCount() + 1);
                    momentInfo.getRecentComments().add(0, DelegateRequest.getData());
                    MomentUpdateNotifier.notifyMomentChanged(momentInfo);
                    if (DelegateRequest.getData() != null) {
                        // When all comments are already loaded, the new one joins localComments
                        // and the list jumps to the end. Otherwise only a toast is shown.
                        if (commentInfo.isAllLoaded()) {
                            //本地刷新(添加一条评论)
                            if (isVisible()) {
                                localComments.add(DelegateRequest.getData());
                                refreshAllViews();
                                ptrListView.getListView().smoothScrollToPosition(commentAdapter.getCount() + 1);// +1 skip header
                                ptrListView.getListView().setSelection(commentAdapter.getCount() - 1); // -1 to adapt header
                            }
                        } else {
                            //服务器刷新
                            showToast(R.string.moment_comment_success);
                        }
                    }
                } else {
                    // Each listed negative code has its own toast, -110 and -113 share one, and
                    // any other failure gets the generic toast through AppUtils.
                    if (errorType == -110) {
                        showToast(R.string.blanklist_tip_you_have_been_joined);
                    } else if ( errorType == -8) {
                        showToast(R.string.moment_operation_delete_moment_failure_tip);
                    } else if ( errorType == -111) {
                        showToast(R.string.moment_operation_send_moment_failure_repeat_tip);
                    } else if ( errorType == -113) {
                        showToast(R.string.blanklist_tip_you_have_been_joined);
                    } else if ( errorType == -115) {
                        showToast(R.string.moment_operation_send_moment_failure_forbid_user);
                    } else if ( errorType == -119) {
                        showToast(R.string.moment_operation_send_moment_failure_too_quick_tip);
                    } else {
                        AppUtils.showToast(R.string.moment_comment_failure_tip);//通用
                    }
                }
            }
        });
        // The reply target is cleared as soon as the request is sent, not in the callback, so the
        // next comment is top-level unless another comment is tapped; the early return on a
        // nonzero status skips this reset.
        replyingToComment = false;

    }


    @Override
    public void onDestroy() {
        // Nothing is reported while sourceType is still 0, which is the case only if onCreate
        // never ran.
        if (sourceType > 0) {
            FriendSyncHelper.syncMomentAction(momentInfo, sourceType);
        }
        super.onDestroy();
    }


    /**
     * Set by onItemClick and used up by the next scrollToPendingItem call.
     */
    private boolean scrollPending = false; // true after a comment item was clicked
    /**
     * Takes the input box height. If a comment was just tapped, the list scrolls by listOffsetY
     * minus that height over 300 ms, after 50 ms. Example: an offset of 1020 and a height of 600
     * scroll by 420 px. The flag is cleared whether or not a scroll was posted.
     */
    public void scrollToPendingItem(final int inputHeight) {
        if (scrollPending) {
            getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    ptrListView.getListView().smoothScrollBy(listOffsetY - inputHeight, 300);
                }
            }, 50);
        }
        scrollPending = false;
    }

}
