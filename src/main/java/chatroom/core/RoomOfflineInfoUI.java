/*
 * Shows a chat room's profile page for one owner id: the owner's card, room statistics, likes, the
 * top three contributors and the owner's gifts, with buttons to join or favorite the room.
 * onPreInitView reads the owner id and join type from the intent, onInitView inflates the header
 * into the gift grid and wires the clicks, and onInitData binds cached data before starting
 * network queries. Results come back two ways: app-wide messages registered from messageIds go
 * through handleMessage, and web API callbacks post to the handler before touching views. Whether
 * the viewer owns the room (ownerId equals the master id) decides the header, join button, bottom
 * bar and favorite behaviour.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.GiftApi;
import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;

import app.help.HelpBrowser;
import app.help.TimeFormatUtil;
import app.room.list.manager.RoomListManager;

import booter.app.AppManager;
import booter.ppcp.PpcpClient;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.RoomInfo;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomManager;
import chatroom.roomrank.RoomContributionUI;
import chatroom.roomrank.model.RoomContributionInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.cache.TimedCallbackMap.Callback2;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;
import common.util.UserCardManager;

import friend.FavoriteUI;
import friend.FriendHomeUI;
import friend.focus.FocusManager;
import friend.focus.FriendManager;
import friend.model.RemindInfoWithFlag;

import gift.adapter.GiftGridWithHeaderAdapter;
import gift.cache.GiftManager;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.List;

import preview.image.ChatImagePreview;

import app.pet.MessageHelper;

/**
 * Implementing UserCardCallback lets the owner's card query deliver its result to onGetUserCard,
 * which rebinds the name and intro.
 */
public class RoomOfflineInfoUI extends BaseActivity2 implements View.OnClickListener, UserCardCallback {
    private int ownerId;
    private int joinType;
    private boolean isOwner;
    private WebImageProxyView roomAvatar;
    private TextView ownerName;
    private TextView roomIdText;
    private TextView ownerIntro;
    private TextView lastOpenText;
    private TextView favoriteCount;
    private TextView likeCount;
    private TextView likeRank;
    private TextView maxOnline;
    private TextView maxOnlineDate;
    private TextView maxHot;
    private TextView maxHotDate;
    private Button joinButton;
    private Button favoriteButton;
    private LinearLayout userInfoLayout;
    private ImageView pointIcon;

    private GiftGridWithHeaderAdapter giftAdapter;
    private TextView emptyView;
    private RecyclerView memberList;
    private View favoriteContainer;
    private View contributionList;
    private TextView flowerCountText;
    private TextView giftCountText;
    private View headerView;
    private View bottomLayout;
    private RelativeLayout rankOneContainer;
    private RelativeLayout rankTwoContainer;
    private RelativeLayout rankThreeContainer;
    private WebImageProxyView rankOneAvatar;
    private WebImageProxyView rankTwoAvatar;
    private WebImageProxyView rankThreeAvatar;

    /**
     * Registered together in onInitData; handleMessage reacts to some of these and lets the rest
     * fall to its default branch. One more id is registered separately in onClick after the owner
     * starts a join.
     */
    private int[] messageIds = {
            40120052,
            40120053,
            40120037,
            40030002,
            40120033,
            40120069,
            40150003,
            40120077,
            40120035,
            40030034,
            40030035,
    };

    /**
     * Without a join type, onPreInitView falls back to join type 4.
     */
    public static void startActivity(Context context, int ownerId) {
        Intent intent = new Intent(context, RoomOfflineInfoUI.class);
        intent.putExtra("room_owner_id", ownerId);
        context.startActivity(intent);
    }

    /** Opens the room info with the way the room is to be joined from it. */
    public static void startActivity(Context context, int ownerId, int joinType) {
        Intent intent = new Intent(context, RoomOfflineInfoUI.class);
        intent.putExtra("room_owner_id", ownerId);
        intent.putExtra("room_join_type", joinType);
        context.startActivity(intent);
    }

    /**
     * fromClass must not be null, since its simple name is taken here.
     */
    public static void startActivityWithClass(Context context, int ownerId, Class fromClass) {
        Intent intent = new Intent(context, RoomOfflineInfoUI.class);
        intent.putExtra("room_owner_id", ownerId);
        intent.putExtra("extra_room_from_class", fromClass.getSimpleName());
        context.startActivity(intent);
    }

    @Override
    protected void onPreInitView() {
        // A missing extra leaves ownerId at 0 and joinType at 4.
        ownerId = getIntent().getIntExtra("room_owner_id", 0);
        joinType = getIntent().getIntExtra("room_join_type", 4);
        isOwner = ownerId == MasterManager.getMasterId();

        // Auto-join happens only when the extra asks for it and the app, client and user are all
        // ready; otherwise it is skipped with no message.
        if (getIntent().getBooleanExtra("room_auto_join", false)) {
            if (AppManager.isAppStarted() && PpcpClient.isInitialized() && MasterManager.isUserOnline()) {
                RoomJoinHelper.joinRoomIfOnline(this, new JoinRoom(ownerId, joinType));
            }
        }
    }

    @Override
    protected void onInitView() {
        // Inflated with the root as parent for layout params but not attached, because the header
        // is handed to the gift adapter as its first row below.
        headerView = LayoutInflater.from(this).inflate(R.layout.header_ui_chat_room_offline_info,
                (ViewGroup) findViewById(R.id.rl_root), false);

        // Only the owner gets a right text button, which onHeaderRightButtonClick turns into a
        // jump to RoomManagerUI.
        if (ownerId == MasterManager.getMasterId()) {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
            getHeader().getRightTextView().setText(R.string.common_manager);
        } else {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        }

        // initViews finds views in the activity layout and bindViews finds them inside headerView;
        // both must run before any field below is used.
        initViews();
        bindViews(headerView);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        memberList.setLayoutManager(layoutManager);
        giftAdapter = new GiftGridWithHeaderAdapter(this, false);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Header rows (view type 0) take all five columns, while every other item takes
                // one, so gifts lay out five per row under the header.
                if (giftAdapter.getItemViewType(position) != 0) {
                    return 1;
                }
                // The header spans the whole row
                return layoutManager.getSpanCount();
            }
        });
        memberList.setAdapter(giftAdapter);
        giftAdapter.setHeaderView(headerView);

        roomAvatar.setOnClickListener(this);
        joinButton.setOnClickListener(this);
        favoriteContainer.setOnClickListener(this);
        contributionList.setOnClickListener(this);
        userInfoLayout.setOnClickListener(this);

        headerView.findViewById(R.id.rlt_chat_room_offline_support).setOnClickListener(this);
        headerView.findViewById(R.id.chat_room_offline_info_hot_container).setOnClickListener(this);

        // The follow direction is read from the button's current label: if it shows the favorite
        // text, 1 is passed to follow, otherwise 0 to undo. The label is kept in step by messages
        // 40030034 and 40030035.
        favoriteButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                String val = favoriteButton.getText().toString().trim();
                if (getString(R.string.chat_room_favorite).equals(val)) {
                    FocusManager.focusUser(RoomOfflineInfoUI.this, ownerId, 1, 2);
                } else {
                    FocusManager.focusUser(RoomOfflineInfoUI.this, ownerId, 0, 2);
                }
            }
        });
        // Stays hidden until the focus-info message for this owner arrives, which only ever
        // happens for visitors.
        favoriteButton.setVisibility(View.GONE);
        if (!isOwner) {
            pointIcon.setVisibility(View.VISIBLE);
        }
        if (ownerId == MasterManager.getMasterId()) {
            joinButton.setVisibility(View.GONE);
        }

        if (ownerId == MasterManager.getMasterId()) {
            bottomLayout.setVisibility(View.GONE);
        }
        roomAvatar.requestFocus();
        roomAvatar.setFocusable(true);

    }

    @Override
    protected void onInitData() {
        // Cleared first so bindOwnerCard sees an empty intro and can fill in its fallback text
        // when bindRoomInfo sets none.
        ownerIntro.setText("");
        registerMessages(messageIds);
        // Join stays disabled until bindRoomInfo or refreshJoinState decides otherwise.
        joinButton.setEnabled(false);
        joinButton.setText(R.string.chat_room_not_join_tips);
        // Binds whatever RoomManager already holds; the fresh fetch below arrives later through
        // message 40120037 and rebinds.
        bindRoomInfo(RoomManager.getRoomInfo(ownerId, null));
        bindOwnerCard(UserCardManager.getOrCreateCard(ownerId));

        // Focus info is asked for only in others' rooms, so the favorite button never appears for
        // the owner.
        if (ownerId != MasterManager.getMasterId()) {
            requestRoomSubscribe();
        }

        // When the network-unavailable check returns true, the room fetch, card query and gift
        // refresh are skipped, but the rank, like and counter requests below still go out.
        if (!showNetworkUnavailableIfNeed()) {
            RoomManager.fetchRoomInfo(ownerId, null, true);
            FriendUiHelper.queryUserCard(ownerId, new UserInfoDispatcher(this), 0);
            refreshRoomAndStats();
        }
        ChatRoomWebApi.getRankContributeList(ownerId, 0, apiResult -> handleRankResponse(apiResult));

        ChatRoomWebApi.getRoomPraiseInfo(ownerId, apiResult -> handleLikeResponse(apiResult));
        RoomManager.queryRoomInfoCounter(ownerId);
    }

    private void requestRoomSubscribe() {
        UserCardApi.queryFocusInfo(ownerId);
    }

    private void refreshRoomAndStats() {
        refreshGiftData();
        GiftApi.getRoomGiftInfo(ownerId);
    }

    /**
     * Shows the owner's gifts in the grid and swaps in the empty view when the list has no items,
     * then fills the flower and visible-gift totals into their format strings.
     */
    private void refreshGiftData() {
        giftAdapter.setData(GiftManager.getAllGifts(ownerId, true, true));
        emptyView.setVisibility(giftAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);

        // The counts are turned into strings before being formatted into the resource text.
        String count = "" + GiftManager.getGiftCount(ownerId, true, true);
        String flowerTips = String.format(getString(R.string.profile_all_gift_flower), count);
        flowerCountText.setText(flowerTips);

        String countTips = String.format(getString(R.string.profile_all_gift_count),
                "" + GiftManager.getVisibleGiftCount(ownerId, true));
        giftCountText.setText(countTips);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40030034:
                // Only a result for this owner counts; it makes the favorite button visible and
                // labels it by the current favorite state.
                RemindInfoWithFlag userInfo = (RemindInfoWithFlag) msg.obj;
                if (userInfo != null && userInfo.getUserId() == ownerId) {
                    favoriteButton.setVisibility(View.VISIBLE);
                    if (userInfo.isFavorite()) {
                        favoriteButton.setText(R.string.chat_room_cancel_favorite);
                    } else {
                        favoriteButton.setText(R.string.chat_room_favorite);
                    }
                }
                break;

            case 40030035:
                // arg1 carries the user id and arg2 the new state; 0 means not favorited, so the
                // button offers to favorite again.
                int id = msg.arg1;
                int val_fav = msg.arg2;
                if (id == ownerId) {
                    if (val_fav == 0) {
                        favoriteButton.setText(R.string.chat_room_favorite);
                    } else {
                        favoriteButton.setText(R.string.chat_room_cancel_favorite);
                    }
                }
                break;
            case 40120033:
                refreshJoinState(true);
                break;

            case 40120035:
                // For this result code only a toast is shown; any other value rebinds from the
                // master's own room info.
                if (msg.arg1 == 1020047) {
                    ToastUtil.show(R.string.common_contain_sensitive_word);
                } else {
                    bindRoomInfo(RoomManager.getMasterRoomInfo());
                }
                break;

            case 40120037:
                // Rebinds only when arg1 is 0 and arg2 names this owner, so updates for other
                // rooms are ignored.
                if (msg.arg1 == 0 && msg.arg2 == ownerId) {
                    bindRoomInfo(RoomManager.getRoomInfo(ownerId, null));
                }
                break;
            case 40120069:
                if (msg.arg1 == ownerId) {
                    // Unlike the rebind path, this refresh does not force a new query.
                    refreshJoinState(false);
                }
                break;
            case 40120077:
                if (msg.arg1 == 1) {
                    refreshRoomAndStats();
                }
                break;
            // One-shot: the id was registered only after the owner's join request succeeded, and
            // it is unregistered here so later messages do not join again.
            case 40140016:
                dismissWaitingDialog();
                RoomJoinHelper.joinRoomQuietly(this, 4, 0);
                unregisterMessages(40140016);
                break;
            case 40150003:
                if (msg.arg1 == 0 && msg.arg2 == ownerId) {
                    refreshGiftData();
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void handleLikeResponse(ApiResult apiResult) {
        if (apiResult.isSuccess() && apiResult.getResult() != null) {
            // Views are updated on the activity's handler rather than in the callback itself.
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    bindLikeInfo((RoomInfo) apiResult.getResult());
                }
            });
        }
    }

    /**
     * A rank of 0 or less hides the rank text; for example a rank of 3 is formatted into the rank
     * string and shown.
     */
    private void bindLikeInfo(RoomInfo info) {
        likeCount.setVisibility(View.VISIBLE);
        likeCount.setText(String.valueOf(info.getLikeCount()));
        String likeRankString = getString(R.string.chat_room_entry_rank_format_all);
        String result = info.getLikeRank() > 0 ? String.format(likeRankString, info.getLikeRank()) : "";
        likeRank.setText(result);
        if (info.getLikeRank() <= 0) {
            likeRank.setVisibility(View.GONE);
        } else {
            likeRank.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_offline_info_room_avatar:
                ChatImagePreview.showPreview(getContext(),ownerId,roomAvatar,2);
                break;
            case R.id.chat_room_offline_info_join:
                // The owner can join only a room that has a name; the one-shot message is
                // registered only when joinRoomQuietly returns true.
                if (ownerId == MasterManager.getMasterId()) {
                    if (!TextUtils.isEmpty(RoomManager.getMasterRoomInfo().getRoomName())) {
                        if (RoomJoinHelper.joinRoomQuietly(this, 4, 0)) {
                            registerMessages(new int[]{40140016});
                        }
                    } else {
                        showToast(R.string.chat_room_without_name);
                    }
                } else {
                    RoomJoinHelper.joinRoomIfOnline(this, new JoinRoom(ownerId, joinType));
                }
                break;

            case R.id.chat_room_offline_info_favorite_container:
                // Only the owner can open the favorites list from here; visitors' clicks do
                // nothing.
                if (MasterManager.getMasterId() == ownerId) {
                    FavoriteUI.startActivity(this, 1);
                }
                break;

            case R.id.chat_room_offline_info_contribution_list:
                RoomContributionUI.startByRoomId(this, ownerId);
                break;
            case R.id.rlt_chat_room_offline_support:
                HelpBrowser.openRoomCommendHelp();
                break;
            case R.id.chat_room_offline_info_hot_container:
                HelpBrowser.openHotRoomHelp();
                break;

            case R.id.llt_chat_room_offline_user_info:
                // Visitors open the owner's home page; the owner's own click does nothing.
                if (!isOwner) {
                    FriendHomeUI.openFriendHomeFrom(getContext(), ownerId, 0,
                            2, RoomOfflineInfoUI.class.getSimpleName());
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_offline_info_new);
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        RoomManagerUI.startActivity(this);
    }

    @Override
    public void onGetUserCard(UserCard card) {
        bindOwnerCard(card);
    }

    /**
     * The name is always refreshed, but the intro is only filled when still empty: the card's user
     * name with emoji, followed by two fixed strings. If that text is empty, the intro stays
     * blank.
     */
    private void bindOwnerCard(UserCard card) {
        FriendManager.setFriendNameWithEmoji(card.getUserId(), ownerName, ParseIOSEmoji.EmojiType.SMALL);
        if (ownerIntro.getText().length() == 0) {
            SpannableStringBuilder signature = ParseIOSEmoji.getContainFaceString(
                    this, card.getUserName(), ParseIOSEmoji.EmojiType.SMALL);
            if (!TextUtils.isEmpty(signature)) {
                CharSequence introText = TextUtils.concat(signature,
                        getText(R.string.chat_room_intro_empty_text_1),
                        getText(R.string.chat_room_intro_empty_text_2));
                ownerIntro.setText(introText);
            }
        }
    }

    /**
     * Called with cached info at start and again on room-info messages, so every view it touches
     * is set on both branches where visibility can change.
     */
    private void bindRoomInfo(RoomInfo info) {
        WebImageFacade.getImageDisplayHelperFromCompanion().displayAvatar(info.getOwnerId(), roomAvatar,
                "s");
        if (!TextUtils.isEmpty(info.getRoomName())) {
            ViewHelper.setEllipsize(getHeader().getTitleView(), ParseIOSEmoji.getContainFaceString(
                    this, info.getRoomName(), ParseIOSEmoji.EmojiType.SMALL), 200.0f);
        }

        String idText = getString(R.string.chat_room_info_room_id_format);
        roomIdText.setText(String.format(idText, String.valueOf(ownerId)));

        // The last-open line is shown only when ChatRoomHelper accepts the info; its age is given
        // in seconds to formatTimeAgo.
        if (!ChatRoomHelper.isValidExpireTime(info)) {
            lastOpenText.setVisibility(View.GONE);
        } else {
            lastOpenText.setVisibility(View.VISIBLE);
            String lastOpenString = getString(R.string.chat_room_last_open)
                    + formatTimeAgo(info.getLastOpenSeconds());
            lastOpenText.setText(lastOpenString);
        }

        String favCount = String.valueOf(info.getFavoriteCount());
        favoriteCount.setText(favCount);

        String maxOnlineCount = String.valueOf(info.getMaxOnline());
        maxOnline.setText(maxOnlineCount);

        if (info.getMaxOnlineDate() > 0) {
            maxOnlineDate.setVisibility(View.VISIBLE);
            maxOnlineDate.setText(TimeFormatUtil.formatMonthDay(info.getMaxOnlineDate()));
        } else {
            maxOnlineDate.setVisibility(View.GONE);
        }

        // Values over 9999 are shown in units of ten thousand with one decimal, e.g. 12345 becomes
        // 1.2万; 9999 and below are shown as is.
        if (info.getMaxHeatValue() > 9999) {
            maxHot.setText(String.format("%.1f万", info.getMaxHeatValue() / 10000.0));
        } else {
            maxHot.setText(String.valueOf(info.getMaxHeatValue()));
        }

        if (info.getMaxHeatValueDate() > 0) {
            maxHotDate.setVisibility(View.VISIBLE);
            maxHotDate.setText(TimeFormatUtil.formatMonthDay(info.getMaxHeatValueDate()));
        } else {
            maxHotDate.setVisibility(View.GONE);
        }

        String intro = info.getRoomIntro();
        // With no intro, the owner sees a tip and a visitor's intro is left as it was, which may
        // be the fallback from bindOwnerCard.
        if (TextUtils.isEmpty(intro)) {
            if (info.getOwnerId() == MasterManager.getMasterId()) {
                ownerIntro.setText(R.string.chat_room_intro_empty_owner_tips);
            }
        } else {
            ownerIntro.setText(intro);
        }

        // The owner's button depends only on expire days above 0; for other rooms the live state
        // is queried with a forced refresh.
        if (ownerId == MasterManager.getMasterId()) {
            joinButton.setEnabled(info.getExpireDays() > 0);
            joinButton.setText(joinButton.isEnabled()
                    ? R.string.chat_room_join_tips
                    : R.string.chat_room_not_join_tips);
        } else {
            refreshJoinState(true);
        }
    }

    private void bindViews(View root) {
        roomAvatar = root.findViewById(R.id.chat_room_offline_info_room_avatar);
        ownerName = root.findViewById(R.id.chat_room_offline_info_owner_name);
        roomIdText = root.findViewById(R.id.chat_room_offline_info_room_id);
        ownerIntro = root.findViewById(R.id.chat_room_offline_info_owner_intro);
        lastOpenText = root.findViewById(R.id.chat_room_offline_info_last);
        favoriteCount = root.findViewById(R.id.chat_room_offline_info_favorite);
        likeCount = root.findViewById(R.id.chat_room_offline_info_like);
        likeRank = root.findViewById(R.id.chat_room_offline_info_like_rank);
        maxOnline = root.findViewById(R.id.chat_room_offline_info_max_online);
        maxOnlineDate = root.findViewById(R.id.chat_room_offline_info_max_online_date);
        maxHot = root.findViewById(R.id.chat_room_offline_info_max_hot);
        maxHotDate = root.findViewById(R.id.chat_room_offline_info_max_hot_date);
        userInfoLayout = root.findViewById(R.id.llt_chat_room_offline_user_info);
        pointIcon = root.findViewById(R.id.iv_chat_room_offline_info_point);
        favoriteContainer = root.findViewById(R.id.chat_room_offline_info_favorite_container);
        contributionList = root.findViewById(R.id.chat_room_offline_info_contribution_list);
        flowerCountText = root.findViewById(R.id.text_room_flower_count);
        giftCountText = root.findViewById(R.id.tv_chat_room_offline_git_num);
        rankOneContainer = root.findViewById(R.id.container_rank_one);
        rankTwoContainer = root.findViewById(R.id.container_rank_two);
        rankThreeContainer = root.findViewById(R.id.container_rank_three);
        rankOneAvatar = root.findViewById(R.id.iv_avatar_one);
        rankTwoAvatar = root.findViewById(R.id.iv_avatar_two);
        rankThreeAvatar = root.findViewById(R.id.iv_avatar_three);
        emptyView = root.findViewById(R.id.tv_empty);
    }

    private void initViews() {
        memberList = findViewById(R.id.list);
        bottomLayout = findViewById(R.id.chat_room_offline_info_bottom_layout);
        favoriteButton = findViewById(R.id.chat_room_offline_info_favorite_room);
        joinButton = findViewById(R.id.chat_room_offline_info_join);
    }

    /**
     * Offline, nothing is queried and the button keeps its previous state. The callback checks the
     * activity is still running before switching to the UI thread.
     */
    private void refreshJoinState(final boolean forceRefresh) {
        if (NetworkHelper.isConnected(this)) {
            RoomListManager.queryRoomInfo(ownerId, forceRefresh, new Callback2<RoomOnlineInfo>() {
                @Override
                public void onResult(boolean success, final RoomOnlineInfo roomInfo) {
                    if (ActivityHelper.isActivityRunning(RoomOfflineInfoUI.this)) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                applyJoinState(roomInfo, success);
                            }
                        });
                    }
                }

                private void applyJoinState(final RoomOnlineInfo roomInfo, boolean success) {
                    // A failed or empty result leaves the button unchanged. A closed room disables
                    // it; an open one is enabled only when FriendManager.canEnterRoom returns
                    // false.
                    if (roomInfo != null && success) {
                        if (roomInfo.isOpen() && FriendManager.canEnterRoom(roomInfo.isInitialized(), ownerId)) {
                            joinButton.setEnabled(false);
                        } else {
                            joinButton.setEnabled(roomInfo.isOpen());
                        }

                        joinButton.setText(joinButton.isEnabled()
                                ? R.string.chat_room_join_tips
                                : R.string.chat_room_not_join_tips);
                    }
                }
            });
        }
    }

    /**
     * Takes an age in seconds and truncates to the largest unit below its limit, with a month as
     * 30 days and a year as 365; e.g. 7200 gives 2 plus the hours suffix and 5000000 gives 1 plus
     * the month suffix.
     */
    private String formatTimeAgo(long timeAgo) {
        if (timeAgo < 60) {
            return getString(R.string.common_just_now);
        }

        if (timeAgo < 3600) {
            long minutes = timeAgo / 60;
            return minutes + getString(R.string.common_time_before_minutes);
        }

        if (timeAgo < 86400) {
            long hours = timeAgo / 3600;
            return hours + getString(R.string.common_time_before_hours);
        }

        if (timeAgo < 2592000) {
            long days = timeAgo / 86400;
            return days + getString(R.string.common_time_before_days);
        }

        if (timeAgo < 31536000) {
            long month = timeAgo / 2592000;
            return month + getString(R.string.common_time_before_month);
        }

        long year = timeAgo / 31536000;
        return year + getString(R.string.common_time_before_year);
    }

    @Override
    public int getUserID() {
        return ownerId;
    }

    private void handleRankResponse(ApiResult apiResult) {
        if (apiResult.isSuccess() && apiResult.getResult() != null) {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    applyRankResponse(apiResult);
                }
            });
        }
    }

    /**
     * Assumes the API result is a list of RoomContributionInfo; the cast is unchecked.
     */
    private void applyRankResponse(ApiResult apiResult) {
        List<RoomContributionInfo> rankInfos = (List<RoomContributionInfo>) apiResult.getResult();
        showTopRanks(rankInfos);
    }

    /**
     * Fills up to three slots in rank order; slots without an entry are not touched, so they keep
     * whatever visibility the layout gave them.
     */
    private void showTopRanks(List<RoomContributionInfo> rankInfos) {
        int size = rankInfos.size();
        if (size > 0) {
            showRankAvatar(rankInfos.get(0).getUserId(), rankOneContainer, rankOneAvatar);
        }
        if (size > 1) {
            showRankAvatar(rankInfos.get(1).getUserId(), rankTwoContainer, rankTwoAvatar);
        }
        if (size > 2) {
            showRankAvatar(rankInfos.get(2).getUserId(), rankThreeContainer, rankThreeAvatar);
        }
    }

    /**
     * Makes the slot visible, then draws special users through the user display companion and
     * everyone else through the image helper with the "xxs" argument.
     */
    private void showRankAvatar(int rankOneUserId, RelativeLayout container, WebImageProxyView avatarView) {
        container.setVisibility(View.VISIBLE);
        if (MessageHelper.isSpecialUser(rankOneUserId)) {
            WebImageFacade.getUserDisplayCompanion().displayAvatar(rankOneUserId, avatarView);
        } else {
            WebImageFacade.getImageDisplayHelperFromCompanion().displayAvatar(rankOneUserId, avatarView,
                    "xxs");
        }
    }
}
