/*
 * Shows a details screen for the chat room the user is currently in: owner name and avatar, room
 * id, open time, intro, favorite, like, peak-online and peak-heat stats, the top three
 * contributors, received gifts and a thumb-up flower toggle. onCreate builds the views once
 * through lazyInit and initViews; initViews registers the message ids and calls loadRoom. loadRoom
 * reads the current room, sets the owner fields that most later methods depend on, fills the views
 * from cached data and starts network requests. Results come back through web API callbacks moved
 * onto the UI thread, through onGetUserCard, or as messages in handleMessage, and each of these
 * re-renders only the section it affects.
 */
package chatroom.core;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomManager;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.ThumbUpFlowerDialog;
import chatroom.invite.InviteController;
import chatroom.invite.RoomInviteSharePresenter;
import chatroom.roomrank.RoomContributionUI;
import chatroom.roomrank.model.RoomContributionInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
import app.request.GiftApi;
import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;

import common.audio.ServiceLocator;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.screen.ViewPaddingUtil;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.widget.EmptyViewFactory;
import common.widget.WrapHeightGridView;
import common.widget.dialog.AlertDialog2;

import friend.FavoriteUI;
import friend.focus.FocusManager;
import friend.focus.FriendManager;
import friend.model.RemindInfoWithFlag;

import gift.adapter.GiftGridAdapter;
import gift.cache.GiftManager;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.List;

import app.help.HelpBrowser;
import app.help.TimeFormatUtil;

import app.pet.MessageHelper;

import preview.image.ChatImagePreview;
import profile.functionui.VisitorUI;

import shop.BuyCoinUI;
import shop.coin.ShopCacheUtil;

/**
 * Acts as its own click listener, routing clicks by view id in onClick. It is also the
 * UserCardCallback handed to owner card queries, and getUserID tells those queries which user the
 * card is for.
 */
public class RoomInfoActivityUI extends BaseActivity2 implements View.OnClickListener, UserCardCallback {
    /**
     * Set by loadRoom from the current room. onClick and several message cases dereference it, so
     * they depend on loadRoom having run first.
     */
    private Room room;

    /**
     * Both onCreate and messages 40120250/40120251 call lazyInit, so this flag keeps initViews,
     * and the message registration inside it, to a single run.
     */
    private boolean initialized;
    private WebImageProxyView roomAvatar;
    private TextView ownerName;
    private TextView roomIdText;
    private TextView openTimeText;
    private TextView introText;
    private TextView favoriteCountText;
    private TextView likeCountText;
    private TextView maxOnlineText;
    private TextView maxOnlineDateText;
    private TextView maxHotText;
    private TextView maxHotDateText;
    private Button inviteButton;
    private TextView likeRankText;

    private Button favoriteButton;
    private View favoriteContainer;
    private View contributionListView;
    private TextView flowerCountText;
    private TextView giftCountText;
    private WrapHeightGridView giftGridView;
    private GiftGridAdapter giftAdapter;

    private ViewGroup bottomLayout;
    private TextView warningText;
    private TextView titleText;

    /**
     * Wall-clock milliseconds of the last contribution-rank request. It starts at 0, so the first
     * requestRankIfDue call always sends.
     */
    private long lastRefreshTime;

    /**
     * Copied from the room in loadRoom and stays 0 until a valid room loads. Gift queries,
     * room-info lookups, the favorite-container check and getUserID all read it.
     */
    private int ownerId;
    private boolean isOwner;
    private RelativeLayout flowerLayout;
    private ImageView flowerCheckbox;
    private ImageView minimizeButton;

    private RelativeLayout rankOneLayout;
    private RelativeLayout rankTwoLayout;
    private RelativeLayout rankThreeLayout;
    private WebImageProxyView rankOneAvatar;
    private WebImageProxyView rankTwoAvatar;
    private WebImageProxyView rankThreeAvatar;
    private WebImageProxyView avatarBg;
    private View visitorView;

    /**
     * Registered in initViews. Message 40120239 unregisters the whole set and 40120242 registers
     * it again, so any id added here takes part in that pause as well.
     */
    private int[] messageIds = {40120014, 40120015, 40120005, 40120035, 40120037, 40150003, 40120077, 40120225, 40120117,
            40120059, 40120063, 40120239, 40000034, 40122006, 40120251, 40120252, 40120250, 40120267, 40120272,
            40120275, 40120286, 40030034, 40030035, 40120316};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout has to be inflated before lazyInit, because initViews looks up every view
        // with findViewById.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_info);
        // 40120250 is registered before the full list, so it can reach lazyInit even before
        // initViews has run.
        registerMessages(new int[]{40120250});
        lazyInit();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns at once after the first call, so repeated init messages cost nothing.
     */
    private void lazyInit() {
        if (initialized) {
            return;
        }
        LogUtil.info("RoomInfoUI  ： ", "lazyInit");
        initialized = true;
        initViews();
    }

    /**
     * Sends the focus-info query for this room id, narrowed to int. loadRoom calls it only when
     * the viewer is not the owner.
     */
    private void recordRoomVisit() {
        UserCardApi.queryFocusInfo((int) room.getId());
    }

    /**
     * Shows the cached gift list right away, then asks for the owner's gift info. Message 40120077
     * with arg1 1 runs this again.
     */
    private void refreshGiftSection() {
        refreshGiftList();
        GiftApi.getRoomGiftInfo(ownerId);
    }

    @SuppressLint("StringFormatMatches")
    private void loadRoom() {
        // If the room is null or invalid, message 40120033 is sent and nothing is bound. ownerId
        // and isOwner then keep their earlier values, 0 and false on the first load.
        room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room == null || !room.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        ownerId = room.getOwnerId();
        isOwner = ownerId == MasterManager.getMasterId();

        //显示背景
        avatarBg.setVisibility(View.VISIBLE);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatarBackground(room.getOwnerId(), avatarBg);

        visitorView.setOnClickListener(this);
        // Only the owner gets the visitor entry. Its click opens VisitorUI.
        visitorView.setVisibility(isOwner ? View.VISIBLE : View.GONE);

        titleText.setText(getString(R.string.room_list_detail));
        // The favorite button is hidden here. handleMessage keeps it hidden even while it updates
        // the label.
        favoriteButton.setVisibility(View.GONE);
        roomAvatar.setOnClickListener(this);

        contributionListView.setOnClickListener(this);
        // The click chooses follow or unfollow from the button's current label. If the label
        // equals the chat_room_favorite string, focusUser gets 1, otherwise 0. The labels are
        // written in handleMessage for messages 40030034 and 40030035.
        favoriteButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                String favoriteText = favoriteButton.getText().toString().trim();
                if (getString(R.string.chat_room_favorite).equals(favoriteText)) {
                    // 收藏房间
                    FocusManager.focusUser(getContext(), (int) room.getId(), 1, 1);
                } else {
                    // 取关房间
                    FocusManager.focusUser(getContext(), (int) room.getId(), 0, 1);
                }
            }
        });
        inviteButton.setOnClickListener(this);

        String formatString = getString(R.string.chat_room_info_room_id_format);
        // The long room id is passed straight into the localized format string.
        roomIdText.setText(String.format(formatString, room.getId()));
        // Open time comes from the owner's cached RoomInfo, measured in seconds. bindRoomInfo
        // writes this text again whenever room info is rebound.
        String openTimeStr = formatDuration(RoomManager.getRoomInfo(ownerId, null).getLastOpenSeconds());
        String openTimeText = getString(R.string.chat_room_open_time);
        this.openTimeText.setText(openTimeText + openTimeStr);
        this.introText.setText(getString(R.string.chat_room_intro_empty));

        // Throttled to one request per 20 seconds, so reloads caused by messages do not repeat the
        // rank call.
        requestRankIfDue();
        if (room.getOwnerId() != MasterManager.getMasterId()) {
            recordRoomVisit();
        }

        // Cached data is rendered first so the screen fills right away. The RoomManager calls
        // below then ask for fresh room info and extra info for the owner.
        refreshGiftSection();
        refreshOwnerInfo();
        refreshRoomDetail();
        updateWarning();
        initThumbUpView();

        RoomManager.getRoomInfoWithRefresh(room.getOwnerId(), null, true);
        RoomManager.requestRoomExtraInfo(room.getOwnerId());
        updateThumbUpEnabled();
    }

    private void requestRankIfDue() {
        // Skips the request when 20,000 ms or less have passed. With a last request at t=100000, a
        // call at t=115000 (difference 15000) is skipped and one at t=121000 goes out. The
        // timestamp is set before the request, so a failed request also blocks retries for 20 s.
        if (System.currentTimeMillis() - lastRefreshTime <= 20 * 1000) {
            return;
        }
        lastRefreshTime = System.currentTimeMillis();
        ChatRoomWebApi.getRankContributeList((int) room.getId(), 0, this::onRankResponse);
    }

    private void onRankResponse(ApiResult result) {
        // Failed or empty results are dropped, and the rank avatars keep their previous state. The
        // view update is posted through getHandler() instead of running inside the callback.
        if (!result.isSuccess() || result.getResult() == null) {
            return;
        }
        getHandler().post(() -> bindRankResponse(result));
    }

    private void bindRankResponse(ApiResult result) {
        // The result is cast without a check and must be a List of RoomContributionInfo.
        showTopThree((List<RoomContributionInfo>) result.getResult());
    }

    /**
     * Fills at most three slots in rank order. For a list of two, slots one and two are shown and
     * slot three is left as it was.
     */
    private void showTopThree(List<RoomContributionInfo> ranks) {
        int rankItems = ranks.size();
        if (rankItems > 0) {
            showRankItem(ranks.get(0).getUserId(), rankOneLayout, rankOneAvatar);
        }
        if (rankItems > 1) {
            showRankItem(ranks.get(1).getUserId(), rankTwoLayout, rankTwoAvatar);
        }
        if (rankItems > 2) {
            showRankItem(ranks.get(2).getUserId(), rankThreeLayout, rankThreeAvatar);
        }
    }

    private void showRankItem(int userId, RelativeLayout layout, WebImageProxyView avatarView) {
        layout.setVisibility(View.VISIBLE);
        // Special users are drawn through the user display companion. All others go through the
        // empty companion with the "xxs" variant.
        if (MessageHelper.isSpecialUser(userId)) {
            WebImageFacade.getUserDisplayCompanion().displayAvatar(userId, avatarView);
        } else {
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, avatarView, "xxs");
        }
    }

    private void refreshGiftList() {
        // The adapter's own list is cleared and refilled in place, then the adapter is notified.
        // The flower total is shown as a plain number, and the visible gift count is grouped
        // through formatGiftCount.
        giftAdapter.getItems().clear();
        giftAdapter.getItems().addAll(GiftManager.getAllGifts(ownerId, true, true));
        giftAdapter.notifyDataSetChanged();
        String flowerText = String.format(getString(R.string.profile_all_gift_flower), "" + GiftManager.getGiftCount(ownerId, true, true));
        flowerCountText.setText(flowerText);
        String giftText = String.format(getString(R.string.profile_all_gift_count), formatGiftCount(GiftManager.getVisibleGiftCount(ownerId, true)));
        giftCountText.setText(giftText);
    }

    private void refreshOwnerInfo() {
        // Uses the name of the owner's mic entry when one exists. The card query below runs in
        // every case, and onGetUserCard then replaces the name.
        MemberInfo member = ChatRoomManager2.getMic(room.getOwnerId());
        if (member != null) {
            String formatString = getString(R.string.chat_room_info_owner_title);
            ownerName.setText(String.format(formatString, member.getUserName()));
        }
        FriendUiHelper.queryUserCard(room.getOwnerId(), new UserInfoDispatcher(this), 0);
    }

    private void loadRoomAvatar() {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(ownerId, roomAvatar, "s");
    }

    /**
     * Reloads the avatar, then binds the owner's cached RoomInfo.
     */
    private void refreshRoomDetail() {
        loadRoomAvatar();
        RoomInfo roomInfo = RoomManager.getRoomInfo(room.getOwnerId(), null);
        bindRoomInfo(roomInfo);
        titleText.setText(getString(R.string.room_list_detail));
    }

    private void bindRoomInfo(RoomInfo roomInfo) {
        // roomInfo must be non-null. Both callers pass RoomManager results straight through.
        favoriteCountText.setText(String.valueOf(roomInfo.getFavoriteCount()));
        maxOnlineText.setText(String.valueOf(roomInfo.getMaxOnline()));
        // A peak date of 0 or less hides the date label instead of showing an empty date.
        if (roomInfo.getMaxOnlineDate() > 0) {
            maxOnlineDateText.setVisibility(View.VISIBLE);
            maxOnlineDateText.setText(TimeFormatUtil.formatMonthDay(roomInfo.getMaxOnlineDate()));
        } else {
            maxOnlineDateText.setVisibility(View.GONE);
        }
        // Values over 9999 are shown in units of ten thousand with one decimal and a 万 suffix. For
        // example, 12345 becomes 1.2345 and shows as "1.2万", while 9999 shows as "9999".
        if (roomInfo.getMaxHeatValue() > 9999) {
            maxHotText.setText(String.format("%.1f万", roomInfo.getMaxHeatValue() / 10000d));
        } else {
            maxHotText.setText(String.valueOf(roomInfo.getMaxHeatValue()));
        }

        if (roomInfo.getMaxHeatValueDate() > 0) {
            maxHotDateText.setVisibility(View.VISIBLE);
            maxHotDateText.setText(TimeFormatUtil.formatMonthDay(roomInfo.getMaxHeatValueDate()));
        } else {
            maxHotDateText.setVisibility(View.GONE);
        }

        // Open time is always read from the owner's cached RoomInfo, not from the roomInfo
        // argument. So message 40120035, which passes getCurrentRoomInfo, does not change its
        // source.
        String openTimeStr = formatDuration(RoomManager.getRoomInfo(ownerId, null).getLastOpenSeconds());
        String openTimeText = getString(R.string.chat_room_open_time);
        this.openTimeText.setText(openTimeText + openTimeStr);
        String intro = roomInfo.getRoomIntro();
        // With no intro, the owner sees a prompt to write one. For visitors, a card query with
        // flag 2 is sent, and onGetUserCard builds a placeholder intro from the owner's name.
        if (TextUtils.isEmpty(intro)) {
            if (room.getOwnerId() == MasterManager.getMasterId()){
                introText.setText(R.string.chat_room_intro_empty_owner_tips);
            } else {
                FriendUiHelper.queryUserCard(room.getOwnerId(), new UserInfoDispatcher(this), 2);
            }
        } else {
            introText.setText(intro);
        }
        // Like count and like rank are fetched again on every bind.
        ChatRoomWebApi.getRoomPraiseInfo(ownerId, this::onLikeRankResponse);
    }

    private void onLikeRankResponse(ApiResult result) {
        if (!result.isSuccess() || result.getResult() == null) {
            return;
        }
        // Failures and null results leave the like views unchanged. Successful results are applied
        // on the UI thread.
        Dispatcher.runOnUiThread(() -> onLikeRankLoaded(result));
    }

    private void updateWarning() {
        // Audio interruption is the only source of warning text here. An empty result hides the
        // warning view.
        boolean isListenMic = ServiceLocator.getPInstance().isAudioInterrupted();
        String warningText = "";
        if (isListenMic) {
            warningText += getString(R.string.audio_has_interrupted);
        }
        if (TextUtils.isEmpty(warningText)) {
            this.warningText.setVisibility(View.GONE);
        } else {
            this.warningText.setText(warningText);
            this.warningText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * While a thumb-up is active, only the room owner or the user who gave it can toggle the
     * checkbox. With no thumb-up active, the checkbox is enabled.
     */
    private void updateThumbUpEnabled() {
        if (RoomUiManager.getThumbUpState().isThumbUp()) {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || RoomUiManager.getThumbUpState().getThumbUpUserId() == MasterManager.getMasterId()) {
                //房主或者点赞人
                flowerCheckbox.setEnabled(true);
            } else {
                flowerCheckbox.setEnabled(false);
            }
        } else {
            if (!RoomUiManager.getThumbUpState().isThumbUp()) {
                flowerCheckbox.setEnabled(true);
            } else {
                flowerCheckbox.setEnabled(false);
            }
        }
    }

    private void initThumbUpView() {
        // The flower layout stays hidden. The checkbox selection mirrors the current thumb-up
        // state, and updateThumbUpEnabled sets whether it can be clicked.
        flowerLayout.setVisibility(View.GONE);
        flowerCheckbox.setSelected(RoomUiManager.getThumbUpState().isThumbUp());
        flowerCheckbox.setOnClickListener(this::onThumbUpClick);
    }

    private void onLikeRankLoaded(ApiResult result) {
        bindLikeAndRank((RoomInfo) result.getResult());
    }

    /**
     * A like rank of 0 or less clears the rank text and hides it. A positive rank is formatted
     * with chat_room_entry_rank_format_all.
     */
    private void bindLikeAndRank(RoomInfo roomInfo) {
        likeCountText.setText(String.valueOf(roomInfo.getLikeCount()));
        String rankFormat = getString(R.string.chat_room_entry_rank_format_all);
        likeRankText.setText(roomInfo.getLikeRank() > 0 ? String.format(rankFormat, roomInfo.getLikeRank()) : "");
        likeRankText.setVisibility(roomInfo.getLikeRank() > 0 ? View.VISIBLE : View.GONE);
    }

    private String formatGiftCount(int giftCount) {
        return ShopCacheUtil.formatGrouped(giftCount);
    }

    /**
     * Input is in seconds. Under 60 shows the just-now string, and so does any negative value.
     * Under 3600 shows whole minutes, so 150 becomes "2" plus the minute unit. Anything larger
     * shows truncated hours, so 7199 becomes "1" plus the hour unit.
     */
    private String formatDuration(long savedTime) {
        if (savedTime < 60) {
            return getString(R.string.common_just_now);
        }
        if (savedTime < 60 * 60) {
            return (savedTime / 60) + getString(R.string.common_minute);
        }
        return (savedTime / (60 * 60)) + getString(R.string.common_hour);
    }

    /**
     * When a thumb-up is already active, the click sends the request with arguments 0, 0, 1
     * directly. Otherwise the user's coin balance decides between the buy-coin alert and the
     * flower dialog.
     */
    private void onThumbUpClick(View view) {
        if (RoomUiManager.getThumbUpState().isThumbUp()) {
            ChatRoomRequest.sendThumbUpFlowers(0, 0, 1);
        } else {
            long totalCoinCount = MasterManager.getMaster().getTotalCoinCount();
            // A balance of zero or less shows an alert with a button that opens the coin shop, and
            // the checkbox selection stays unchanged.
            if (totalCoinCount <= 0) {
                AlertDialog2.AlertDialogBuilder ownBuider = new AlertDialog2.AlertDialogBuilder();
                ownBuider.setMessageRes(R.string.chat_room_gold_not_enough);
                ownBuider.setNegativeButtonRes(R.string.common_cancel, null);
                ownBuider.setPositiveButtonRes(R.string.go_buy_coin, (buttonView, shouldContinue) -> {
                    onGoBuyCoinClick(buttonView, shouldContinue);
                });
                ownBuider.build(false).showSafely(this, "alert_room_info_lack_of_coins");

                return;
            } else {
                ThumbUpFlowerDialog.Builder builder = new ThumbUpFlowerDialog.Builder(getContext());
                // The builder's cancel listener resyncs the checkbox with the real thumb-up state
                // and closes the dialog. The confirm listener only closes it. Cancelling with back
                // or an outside tap clears the selection.
                builder.setCancelListener((DialogInterface dialog, int which) -> onThumbUpConfirm(dialog, which));
                builder.setConfirmListener((dialog, which) -> dialog.dismiss());
                Dialog flowerDialog = builder.create();
                flowerDialog.setCancelable(true);
                flowerDialog.setOnCancelListener(dialog -> onThumbUpCancel(dialog));

                flowerDialog.show();
                // The checkbox is selected as soon as the dialog opens. The dialog callbacks and
                // message 40120267 later correct it to the real state.
                flowerCheckbox.setSelected(true);
            }
        }
    }

    private void onMinimizeClick(View view) {
        finish();
    }

    private void onGoBuyCoinClick(View view, boolean checked) {
        BuyCoinUI.startActivity(getContext());
    }

    private void onThumbUpConfirm(DialogInterface dialog, int which) {
        flowerCheckbox.setSelected(RoomUiManager.getThumbUpState().isThumbUp());
        dialog.dismiss();
    }

    private void onThumbUpCancel(DialogInterface dialog) {
        flowerCheckbox.setSelected(false);
    }

    /**
     * No extras are passed. The screen always reads the current room from ChatRoomManager2.
     */
    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, RoomInfoActivityUI.class));
    }

    /**
     * Every field must be bound before loadRoom runs at the end, since loadRoom and the methods it
     * calls use these views.
     */
    private void initViews() {
        View headerView = findViewById(R.id.header);
        ViewPaddingUtil.applyStatusBarPadding(headerView);

        titleText = findViewById(R.id.room_info_title);
        roomAvatar = findViewById(R.id.chat_room_info_room_avatar);
        ownerName = findViewById(R.id.chat_room_info_owner_name);
        roomIdText = findViewById(R.id.chat_room_info_room_id);
        openTimeText = findViewById(R.id.chat_room_info_last);
        introText = findViewById(R.id.chat_room_owner_intro);
        favoriteCountText = findViewById(R.id.chat_room_info_favorite);
        favoriteContainer = findViewById(R.id.chat_room_info_favorite_container);
        likeCountText = findViewById(R.id.chat_room_info_like);
        maxOnlineText = findViewById(R.id.chat_room_info_max_online);
        maxOnlineDateText = findViewById(R.id.chat_room_info_max_online_date);
        maxHotText = findViewById(R.id.chat_room_info_max_hot);
        maxHotDateText = findViewById(R.id.chat_room_info_max_hot_date);
        inviteButton = findViewById(R.id.chat_room_info_invite_btn);
        likeRankText = findViewById(R.id.chat_room_info_like_rank);
        favoriteButton = findViewById(R.id.chat_room_info_favorite_room);
        contributionListView = findViewById(R.id.chat_room_info_contribution_list);
        bottomLayout = findViewById(R.id.chat_room_info_bottom_layout);
        warningText = findViewById(R.id.chat_room_warning);
        flowerLayout = findViewById(R.id.layout_room_thumb_up_flowers);
        flowerCheckbox = findViewById(R.id.room_thumb_up_flowers_checkbox);
        avatarBg = findViewById(R.id.avatar_bg);

        findViewById(R.id.mask_view).setVisibility(View.VISIBLE);
        minimizeButton = findViewById(R.id.chat_room_minimize);
        minimizeButton.setVisibility(View.VISIBLE);
        minimizeButton.setOnClickListener(this::onMinimizeClick);
        flowerCountText = findViewById(R.id.room_flower_count);
        giftCountText = findViewById(R.id.tv_chat_room_git_num);
        giftGridView = findViewById(R.id.room_gift_container);
        // A transparent selector removes the grid's press highlight.
        giftGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        giftAdapter = new GiftGridAdapter(this, true);
        giftGridView.setAdapter(giftAdapter);

        // Shown in place of the grid while the gift adapter is empty, as white text at size 16.
        View giftEmptyView = EmptyViewFactory.createColoredTextEmpty(this, R.string.profile_room_gift_list_no_data,
                getResources().getColor(R.color.white), 16);
        EmptyViewFactory.setListEmptyView(giftGridView, giftEmptyView);

        rankOneLayout = findViewById(R.id.container_rank_one);
        rankTwoLayout = findViewById(R.id.container_rank_two);
        rankThreeLayout = findViewById(R.id.container_rank_three);
        rankOneAvatar = findViewById(R.id.iv_avatar_one);
        rankTwoAvatar = findViewById(R.id.iv_avatar_two);
        rankThreeAvatar = findViewById(R.id.iv_avatar_three);
        visitorView = findViewById(R.id.chat_room_visitor);
        favoriteContainer.setOnClickListener(this);
        findViewById(R.id.chat_room_info_hot_container).setOnClickListener(this);
        findViewById(R.id.chat_room_info_like_layout).setOnClickListener(this);
        // In party or solo rooms the invite button is hidden. In other rooms the bottom layout is
        // hidden in both branches, and visitors also lose the invite button, so only the owner
        // keeps it there.
        final boolean isInviteCancelledRoom = ChatRoomManager2.isPartyRoom() || ChatRoomManager2.isSoloRoom();
        if (isInviteCancelledRoom) {
            inviteButton.setVisibility(View.GONE);
        } else {
            final boolean isRoomOwner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
            if (isRoomOwner) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
            }
        }
        // Registration happens before loadRoom, so replies to the requests loadRoom sends can be
        // handled.
        registerMessages(messageIds);
        loadRoom();
        titleText.requestFocus();
        titleText.setFocusable(true);
        giftGridView.setFocusable(false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_info_room_avatar:
                ChatImagePreview.showPreview(getContext(), room.getOwnerId(), roomAvatar, 2);
                break;
            case R.id.chat_room_info_contribution_list:
                RoomContributionUI.startByRoom(this, room);
                break;
            case R.id.chat_room_info_favorite_container:
                // Only the owner can open the favorites list. Taps from visitors are ignored.
                if (MasterManager.getMasterId() != ownerId) {
                    return;
                }
                FavoriteUI.startActivity(this, 1);
                break;
            case R.id.chat_room_info_hot_container:
                HelpBrowser.openHotRoomHelp();
                break;
            case R.id.chat_room_info_invite_btn:
                // Reads the current room again instead of using the room field. Visitors are
                // blocked with a tip when the limit type is 2, 3 or 4. Types 0 and 1 use the share
                // presenter. Every other case goes to InviteController, for example the owner with
                // type 3 or a visitor with type 5.
                final Room roomOrEmpty = ChatRoomManager2.getCurrentRoomOrEmpty();
                int limitType = roomOrEmpty.getLimitType();
                if (roomOrEmpty.getOwnerId() != MasterManager.getMasterId() &&
                        (limitType == 2 || limitType == 3 || limitType == 4)) {
                    ToastUtil.showTip(R.string.chat_room_limit_enter_connot_invite_tips);
                    return;
                }
                if (roomOrEmpty.getLimitType() == 0 || roomOrEmpty.getLimitType() == 1) {
                    new RoomInviteSharePresenter(this, (int) roomOrEmpty.getId(), roomOrEmpty.getRoomType(),
                            roomOrEmpty.getPcmsAddress(), roomOrEmpty.getPcmsPort()).show();
                    return;
                }
                InviteController.startWithPcmsAddress(getContext(), roomOrEmpty.getLimitType(), (int) roomOrEmpty.getId(),
                        roomOrEmpty.getPcmsAddress(), roomOrEmpty.getPcmsPort());
                break;
            case R.id.chat_room_info_like_layout:
                HelpBrowser.openRoomCommendHelp();
                break;
            case R.id.chat_room_visitor:
                VisitorUI.startActivity(getContext(), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        // In each case that calls stashMessage(message, true), a true return skips the refresh
        // here. Every path returns false.
        switch (message.what) {
            case 40000034:
                if (!stashMessage(message, true)) {
                    updateWarning();
                }
                break;
            case 40030034: {
                // A null payload is ignored. The label set here is the one the favorite button's
                // click reads to choose between follow and unfollow.
                RemindInfoWithFlag remindInfo = (RemindInfoWithFlag) message.obj;
                if (remindInfo != null) {
                    favoriteButton.setVisibility(View.GONE);
                    if (remindInfo.isFavorite()) {
                        favoriteButton.setText(R.string.chat_room_cancel_favorite);
                    } else {
                        favoriteButton.setText(R.string.chat_room_favorite);
                    }
                }
                break;
            }
            case 40030035: {
                // Applies only when the focus change concerns this room's owner id. A state of 0
                // restores the follow label.
                int focusedId = message.arg1;
                int focusState = message.arg2;
                if (focusedId == room.getOwnerId()) {
                    if (focusState == 0) {
                        favoriteButton.setText(R.string.chat_room_favorite);
                    } else {
                        favoriteButton.setText(R.string.chat_room_cancel_favorite);
                    }
                }
                break;
            }
            case 40120005:
            case 40120014:
            case 40120015:
                if (!stashMessage(message, true)) {
                    loadRoomAvatar();
                }
                break;
            case 40120035:
                // When arg1 is 1020047, the sensitive-word toast is shown and room info is not
                // rebound.
                if (message.arg1 == 1020047) {
                    ToastUtil.show(R.string.common_contain_sensitive_word);
                    break;
                }
                if (!stashMessage(message, true)) {
                    bindRoomInfo(RoomManager.getCurrentRoomInfo());
                }
                break;
            case 40120037:
                // Only a message whose arg2 is this owner's id triggers the refresh.
                if (message.arg2 == room.getOwnerId() && !stashMessage(message, true)) {
                    refreshRoomDetail();
                }
                break;
            case 40120059:
            case 40120063:
            case 40120117:
            case 40122006:
                if (!stashMessage(message, true)) {
                    updateWarning();
                }
                break;
            case 40120077:
                if (message.arg1 == 1 && !stashMessage(message, true)) {
                    refreshGiftSection();
                }
                break;
            case 40120225:
                if (!stashMessage(message, true)) {
                    refreshRoomDetail();
                }
                break;
            // Stops handling the whole registered set and waits only for 40120242.
            case 40120239:
                unregisterMessages(messageIds);
                registerMessages(new int[]{40120242});
                break;
            case 40120242:
                // The room is reloaded before the set is registered again, and 40120242 is dropped
                // afterwards so it only fires once per pause.
                loadRoom();
                registerMessages(messageIds);
                unregisterMessages(40120242);
                break;
            case 40120250:
            case 40120251:
                lazyInit();
                break;
            case 40120267:
                flowerCheckbox.setSelected(RoomUiManager.getThumbUpState().isThumbUp());
                updateThumbUpEnabled();
                break;
            case 40120272:
                // The toast appears only when there is a positive flower count.
                if (RoomUiManager.getThumbUpFlowerCount() > 0) {
                    showToast(RoomUiManager.getThumbUpFlowersTips());
                }
                break;
            case 40120275:
                // Assumes the context is an Activity. The cast throws otherwise.
                ActivityHelper.hideSoftInput((Activity) getContext());
                break;
            case 40120286:
                loadRoom();
                break;
            case 40150003:
                // Only the gift changes with arg1 0 and arg2 equal to this owner's id refresh the
                // list.
                if (message.arg1 == 0 && message.arg2 == ownerId && !stashMessage(message, true)) {
                    refreshGiftList();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        loadRoomAvatar();
        ownerName.setText(ParseIOSEmoji.getContainFaceString(getContext(),
                String.format(getString(R.string.chat_room_info_owner_title), FriendManager.getDisplayName(userCard.getUserId())), ParseIOSEmoji.EmojiType.SMALL));
        // This placeholder intro is set only for visitors of a room whose cached intro is empty,
        // so a written intro or the owner's prompt is kept.
        if (TextUtils.isEmpty(RoomManager.getRoomInfo(ownerId, null).getRoomIntro()) && !isOwner) {
            CharSequence introText = TextUtils.concat(ParseIOSEmoji.getContainFaceString(this, userCard.getUserName(), ParseIOSEmoji.EmojiType.SMALL),
                    getString(R.string.chat_room_intro_empty_text_1), getString(R.string.chat_room_intro_empty_text_2));
            this.introText.setText(introText);
        }
    }

    @Override
    public int getUserID() {
        return ownerId;
    }
}
