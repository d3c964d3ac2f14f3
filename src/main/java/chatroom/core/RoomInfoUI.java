/*
 * Shows the current chat room's details: a header with the avatar, owner name, id, open time,
 * intro, favorite, like, online and heat stats and the top three contributors, above a five-column
 * gift grid. Views are inflated in onCreateView but bound only by lazyInit, which runs when the
 * message 40120250 arrives. lazyInit finds the views, registers the messages array and calls
 * loadRoomInfo. loadRoomInfo reads the current room, fills the views from cached data and starts
 * the async requests. Results come back through onCallback, onGetUserCard, the ApiResult handlers
 * and handleMessage, and each moves UI work to the main thread. The room, roomId and isOwner
 * fields are set in loadRoomInfo and read by all later handlers.
 */
package chatroom.core;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomFragmentListener;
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
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.CallbackRef;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.help.HelpBrowser;
import app.help.TimeFormatUtil;
import app.image.WebImageFacade;
import app.pet.MessageHelper;
import app.request.ChatRoomRequest;
import app.request.GiftApi;
import app.request.UserCardApi;
import app.webapi.ApiResult;
import app.webapi.ChatRoomWebApi;

import common.audio.ServiceLocator;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseActivity;
import common.ui.BaseActivity2;
import common.ui.BaseFragment;
import common.ui.FriendUiHelper;
import common.widget.dialog.AlertDialog2;

import friend.FavoriteUI;
import friend.focus.FocusManager;
import friend.focus.FriendManager;
import friend.model.RemindInfoWithFlag;

import gift.adapter.GiftGridWithHeaderAdapter;
import gift.cache.GiftManager;

import image.view.WebImageProxyView;

import java.util.List;

import preview.image.ChatImagePreview;

import profile.functionui.VisitorUI;

import shop.BuyCoinUI;

/**
 * 房间信息界面
 */
public class RoomInfoUI extends BaseFragment implements Callback<RoomInfo>, View.OnClickListener, UserCardCallback {

    /**
     * Grid adapter that shows headerView as its first item and the room's gifts after it; it is
     * created in initGiftList and filled by refreshGiftList.
     */
    private GiftGridWithHeaderAdapter contributionAdapter;
    private TextView                  emptyView;
    private TextView                  flowerCountView;
    private TextView                  giftCountView;
    private TextView                  ownerNameView;
    private TextView                  roomIdView;
    private TextView                  openTimeView;
    private TextView                  introView;
    private TextView                  favoriteCountView;
    private TextView                  likeCountView;
    private TextView                  maxOnlineView;
    private TextView                  maxOnlineDateView;
    private TextView                  maxHotView;
    private TextView                  maxHotDateView;
    private TextView                  likeRankView;
    private Button                    favoriteButton;
    private Button                    inviteButton;

    private WebImageProxyView roomAvatar;
    private TextView titleView;

    private ViewGroup bottomLayout;
    private TextView
           warningView;

    private View contributionListView;

    private ImageView          thumbUpFlowerCheckbox;
    private RelativeLayout     thumbUpFlowerLayout;

    private RelativeLayout  rankOneContainer;
    private RelativeLayout  rankTwoContainer;
    private RelativeLayout  rankThreeContainer;
    private WebImageProxyView rankOneAvatar;
    private WebImageProxyView rankTwoAvatar;
    private WebImageProxyView rankThreeAvatar;
    private View visitorView;

    /**
     * Time of the last rank request sent by requestRoomRank, used as a 20-second throttle; it
     * starts at 0, so the first call always passes.
     */
    private long lastClickTime;

    /**
     * Set once by lazyInit; onShowOnViewPager refreshes only after it is true, because before that
     * the views and room are unset.
     */
    private boolean   initialized;
    /**
     * True when the room's owner id equals the master id; computed in loadRoomInfo and used to
     * show the visitor entry and to pick the intro text.
     */
    private boolean     isOwner;
    /**
     * Current room read in loadRoomInfo; the message handlers and most refresh methods dereference
     * it, so they assume loadRoomInfo has run.
     */
    private Room    room;
    /**
     * 房间ID
     */
    private int roomId;

    /**
     * Inflated in onCreateView and handed to the adapter as the header item; initViews looks up
     * all header widgets in it.
     */
    private View    headerView;
    private View    fragmentLayoutView;
    private View favoriteContainer;
    /**
     * Message ids that initViews registers; the 40120239/40120242 pair in handleMessage
     * unregisters and re-registers this same array.
     */
    private int[] messages = {
            40120014, 40120015, 40120005, 40120035, 40120037, 40150003, 40120077, 40120225, 40120117,
            40120059, 40120063, 40120239, 40000034, 40122006, 40120251, 40120252, 40120250, 40120267, 40120272,
            40120275, 40120286, 40030034, 40030035, 40120316
    };

    /**
     * Makes a rank slot visible and loads the user's avatar into it: pet ids go through the user
     * display companion, and all other ids load an "xxs"-size image by user id.
     */
    private void showRankAvatar(int userId, RelativeLayout container, WebImageProxyView avatarView) {
        container.setVisibility(View.VISIBLE);
        if (MessageHelper.isPetAvatar(userId)) {
            WebImageFacade.getUserDisplayCompanion().displayAvatar(userId, avatarView);
        } else {
            WebImageFacade.getEmptyDisplayCompanion().loadImageWithSize(userId, avatarView, "xxs");
        }
    }

    /**
     * Must run before initViews, which changes the visibility of inviteButton and bottomLayout
     * found here; lazyInit keeps that order.
     */
    private void initGiftList(View view) {
        titleView = view.findViewById(R.id.room_info_title);
        warningView = view.findViewById(R.id.chat_room_warning);
        bottomLayout = view.findViewById(R.id.chat_room_info_bottom_layout);

        favoriteButton = view.findViewById(R.id.chat_room_info_favorite_room);
        inviteButton = view.findViewById(R.id.chat_room_info_invite_btn);

        RecyclerView listView = view.findViewById(R.id.list);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 5);
        listView.setLayoutManager(layoutManager);
        contributionAdapter = new GiftGridWithHeaderAdapter(getActivity(), true);
        contributionAdapter.setHeaderView(headerView);
        // With a span count of 5, a position whose view type is 0 (the header) takes all 5
        // columns, and each gift cell takes 1, giving five gifts per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // the header item spans the whole row
                if (contributionAdapter.getItemViewType(position) == 0) {
                    return layoutManager.getSpanCount();
                }
                return 1;
            }
        });
        listView.setAdapter(contributionAdapter);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only this id is registered at creation so that lazyInit can be triggered; the rest of
        // the messages array is registered later in initViews, once the views exist.
        registerMessages(new int[]{40120250});

        fragmentLayoutView = inflater.inflate(R.layout.ui_chat_room_info_new, container, false);
        // Inflated without attaching; it is placed in the list by the adapter rather than by the
        // layout.
        headerView = inflater.inflate(R.layout.header_ui_chat_room_info, container, false);

        return fragmentLayoutView;
    }

    @Override
    public void onShowOnViewPager() {
        // Refreshes rank, room info and stats each time the page is shown on the pager, but only
        // after lazyInit has bound the views and room.
        if (initialized) {
            requestRoomRank();
            RoomManager.getRoomInfoWithRefresh(room.getOwnerId(), new CallbackRef<>(this), true);
            RoomManager.requestRoomStats(room.getOwnerId());
        }
    }

    private void initViews(View headerView) {
        roomAvatar = headerView.findViewById(R.id.chat_room_info_room_avatar);
        ownerNameView = headerView.findViewById(R.id.chat_room_info_owner_name);
        roomIdView = headerView.findViewById(R.id.chat_room_info_room_id);
        openTimeView = headerView.findViewById(R.id.chat_room_info_last);
        introView = headerView.findViewById(R.id.chat_room_owner_intro);
        favoriteCountView = headerView.findViewById(R.id.chat_room_info_favorite);
        favoriteContainer = headerView.findViewById(R.id.chat_room_info_favorite_container);
        likeCountView = headerView.findViewById(R.id.chat_room_info_like);
        maxOnlineView = headerView.findViewById(R.id.chat_room_info_max_online);
        maxOnlineDateView = headerView.findViewById(R.id.chat_room_info_max_online_date);
        maxHotView = headerView.findViewById(R.id.chat_room_info_max_hot);
        maxHotDateView = headerView.findViewById(R.id.chat_room_info_max_hot_date);
        likeRankView = headerView.findViewById(R.id.chat_room_info_like_rank);
        contributionListView = headerView.findViewById(R.id.chat_room_info_contribution_list);
        thumbUpFlowerLayout = headerView.findViewById(R.id.layout_room_thumb_up_flowers);
        thumbUpFlowerCheckbox = headerView.findViewById(R.id.room_thumb_up_flowers_checkbox);
        flowerCountView = headerView.findViewById(R.id.room_flower_count);
        giftCountView = headerView.findViewById(R.id.tv_chat_room_git_num);
        emptyView = headerView.findViewById(R.id.tv_empty);

        rankOneContainer = headerView.findViewById(R.id.container_rank_one);
        rankTwoContainer = headerView.findViewById(R.id.container_rank_two);
        rankThreeContainer = headerView.findViewById(R.id.container_rank_three);
        rankOneAvatar = headerView.findViewById(R.id.iv_avatar_one);
        rankTwoAvatar = headerView.findViewById(R.id.iv_avatar_two);
        rankThreeAvatar = headerView.findViewById(R.id.iv_avatar_three);

        visitorView = headerView.findViewById(R.id.chat_room_visitor);

        favoriteContainer.setOnClickListener(this);
        headerView.findViewById(R.id.chat_room_info_hot_container).setOnClickListener(this);
        headerView.findViewById(R.id.chat_room_info_like_layout).setOnClickListener(this);
        // In party or solo rooms only the invite button is hidden; in other rooms the bottom
        // layout is hidden, and for a non-owner the invite button is hidden too.
        if (ChatRoomManager2.isPartyRoom() || ChatRoomManager2.isSoloRoom()) {
            inviteButton.setVisibility(View.GONE);
        } else {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                bottomLayout.setVisibility(View.GONE);
            } else {
                bottomLayout.setVisibility(View.GONE);
                inviteButton.setVisibility(View.GONE);
            }

        }
        // getView() is non-null only after onCreateView has returned, which holds here because
        // lazyInit is driven by a message received after creation.
        getView().requestLayout();
        // Registered only after every view field is assigned, since the handlers write to those
        // views directly.
        registerMessages(messages);
        loadRoomInfo();

        titleView.requestFocus();
        titleView.setFocusable(true);
    }

    private void loadRoomInfo() {
        room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // When there is no valid current room, the method sends 40120033 and stops, leaving room
        // fields and listeners unset.
        if (room == null || !room.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        // roomId takes the owner id, and that value keys later RoomManager, GiftManager and avatar
        // lookups and is compared with the master id.
        roomId = room.getOwnerId();
        isOwner = roomId == MasterManager.getMasterId();

        visitorView.setOnClickListener(this);
        visitorView.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        titleView.setText(room.getName());
        favoriteButton.setVisibility(View.GONE);
        roomAvatar.setOnClickListener(this);
        contributionListView.setOnClickListener(this);
        favoriteButton.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                String title = favoriteButton.getText().toString().trim();
                // The button's current text selects the flag passed to focusUser: the "favorite"
                // label sends 1, and any other text sends 0. The text is kept current by the
                // 40030034 and 40030035 handlers.
                if (getString(R.string.chat_room_favorite).equals(title)) {
                    FocusManager.focusUser(getActivity(), (int) room.getRoomId(), 1, 1);
                } else {
                    FocusManager.focusUser(getActivity(), (int) room.getRoomId(), 0, 1);
                }
            }
        });
        inviteButton.setOnClickListener(this);
        String roomIdNumFormat = getStringEx(R.string.chat_room_info_room_id_format);
        roomIdView.setText(String.format(roomIdNumFormat, room.getRoomId()));
        openTimeView.setText(getStringEx(R.string.chat_room_open_time)
                + formatDuration(RoomManager.getRoomInfo(roomId, null).getLastOpenSeconds()));
        introView.setText(getStringEx(R.string.chat_room_intro_empty));

        // Cached data fills the views first. Then getRoomInfoWithRefresh asks for fresh info,
        // which returns through onCallback and rebinds the stats.
        requestRoomRank();
        // Focus info is queried only when the viewer is not the owner.
        if (room.getOwnerId() != MasterManager.getMasterId()) {
            requestRoomSummary();
        }
        refreshGiftData();
        refreshOwnerName();
        refreshRoomBasics();
        updateInterruptWarning();
        initThumbUpFlower();
        RoomManager.getRoomInfoWithRefresh(room.getOwnerId(), new CallbackRef<>(this), true);
        RoomManager.requestRoomStats(room.getOwnerId());
        updateThumbUpFlowerState();
    }

    private void initThumbUpFlower() {
        thumbUpFlowerLayout.setVisibility(View.VISIBLE);
        // The checkbox mirrors RoomUiManager's current on/off state, and clicks go through
        // onThumbUpFlowerClick.
        thumbUpFlowerCheckbox.setSelected(RoomUiManager.getInstance().isThumbUpFlowerOn());
        thumbUpFlowerCheckbox.setOnClickListener(this::onThumbUpFlowerClick);
    }

    private void updateThumbUpFlowerState() {
        // The checkbox stays enabled while the feature is off. While it is on, the checkbox is
        // enabled only when the master owns the room by either ChatRoomManager2 or RoomUiManager's
        // owner id; otherwise it is disabled.
        if (RoomUiManager.getInstance().isThumbUpFlowerOn() && (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || RoomUiManager.getInstance().getOwnerId() == MasterManager.getMasterId())) {
            thumbUpFlowerCheckbox.setEnabled(true);
        } else {
            if (!RoomUiManager.getInstance().isThumbUpFlowerOn()) {
                thumbUpFlowerCheckbox.setEnabled(true);
            } else {
                thumbUpFlowerCheckbox.setEnabled(false);
            }
        }
    }

    private void requestRoomRank() {
        // Sends at most one rank request per 20 seconds. For example, a call at 0 s sends, a call
        // at 15 s returns early, and a call at 21 s sends again. The rank result is handled by
        // onRankResult.
        if (System.currentTimeMillis() - lastClickTime <= 20000) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        ChatRoomWebApi.getRankContributeList((int) room.getRoomId(), 0, this::onRankResult);
    }

    /**
     * Integer division picks the unit: 45 gives the "just now" string, 125 gives "2" plus the
     * minute string, and 7300 gives "2" plus the hour string.
     */
    private String formatDuration(long duration) {
        if (duration < 60) {
            return getStringEx(R.string.common_just_now);
        } else if (duration < 3600) {
            return duration / 60 + getStringEx(R.string.common_minute);
        } else {
            return duration / 3600 + getStringEx(R.string.common_hour);
        }
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Receives the results of queryUserCard from refreshOwnerName and, for visitors with an
        // empty intro, from bindRoomStats; it sets the owner line with small emoji rendering.
        refreshRoomAvatar();
        ownerNameView.setText(ParseIOSEmoji.getContainFaceString(getActivity(),
                String.format(getStringEx(R.string.chat_room_info_owner_title), FriendManager.getDisplayName(userCard.getUserId())),
                ParseIOSEmoji.EmojiType.SMALL));

        // The placeholder intro is set only for visitors of a room whose cached intro is empty,
        // so a written intro or the owner's prompt is kept.
        if (TextUtils.isEmpty(RoomManager.getRoomInfo(roomId, null).getRoomIntro()) && !isOwner) {
            CharSequence introText = TextUtils.concat(ParseIOSEmoji.getContainFaceString(getActivity(), userCard.getUserName(),
                    ParseIOSEmoji.EmojiType.SMALL), getTextEx(R.string.chat_room_intro_empty_text_1),
                    getTextEx(R.string.chat_room_intro_empty_text_2));
            introView.setText(introText);
        }
    }

    /**
     * Supplies the id of the user whose card is wanted, which is the room owner; this reads room,
     * so it is valid only after loadRoomInfo.
     */
    @Override
    public int getUserID() {
        return room.getOwnerId();
    }

    private void refreshRoomAvatar() {
        // The room avatar is loaded by roomId, which holds the owner id, at size "s".
        WebImageFacade.getEmptyDisplayCompanion().loadImageWithSize(roomId, roomAvatar, "s");
    }

    private void lazyInit() {
        // Guards against running twice; initialized is set before the init steps, so a repeated
        // 40120250 returns at once.
        if (initialized) {
            return;
        }
        LogUtil.info("RoomInfoUI  ： ", "lazyInit");
        initialized = true;

        initGiftList(fragmentLayoutView);
        initViews(headerView);
    }

    private void updateInterruptWarning() {
        // The warning text starts empty and gets the interrupted string only when the audio
        // service reports an interruption; an empty text hides the view.
        boolean hasInterrupted = ServiceLocator.getPInstance().isInterrupted();
        String message = "";
        if (hasInterrupted) {
            message += getString(R.string.audio_has_interrupted);
        }
        if (TextUtils.isEmpty(message)) {
            warningView.setVisibility(View.GONE);
        } else {
            warningView.setText(message);
            warningView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshRoomBasics() {
        refreshRoomAvatar();
        // Binds the cached RoomInfo for the owner id; fresher data later comes through onCallback
        // or the 40120035 handler.
        bindRoomStats(RoomManager.getRoomInfo(room.getOwnerId(), null));
        titleView.setText(room.getName());
    }

    /**
     * Shared by refreshRoomBasics, onCallback and the 40120035 handler, so every stats update runs
     * these same steps, including the praise request at the end.
     */
    private void bindRoomStats(RoomInfo info) {
        favoriteCountView.setText(String.valueOf(info.getFavoriteCount()));
        maxOnlineView.setText(String.valueOf(info.getMaxOnline()));
        // A date of 0 or less means none is shown, so the date view is hidden rather than left
        // with old text.
        if (info.getMaxOnlineDate() > 0) {
            maxOnlineDateView.setVisibility(View.VISIBLE);
            maxOnlineDateView.setText(TimeFormatUtil.formatMonthDay(info.getMaxOnlineDate()));
        } else {
            maxOnlineDateView.setVisibility(View.GONE);
        }
        // Values above 9999 are shown in units of ten thousand with one decimal. For example,
        // 12345 gives "1.2万" and 10000 gives "1.0万", while 9999 stays "9999".
        if (info.getMaxHeatValue() > 9999) {
            maxHotView.setText(String.format("%.1f万", info.getMaxHeatValue() / 10000.0));
        } else {
            maxHotView.setText(String.valueOf(info.getMaxHeatValue()));
        }
        if (info.getMaxHeatValueDate() > 0) {
            maxHotDateView.setVisibility(View.VISIBLE);
            maxHotDateView.setText(TimeFormatUtil.formatMonthDay(info.getMaxHeatValueDate()));
        } else {
            maxHotDateView.setVisibility(View.GONE);
        }
        openTimeView.setText(getStringEx(R.string.chat_room_open_time)
                + formatDuration(RoomManager.getRoomInfo(roomId, null).getLastOpenSeconds()));
        String roomIntro = info.getRoomIntro();
        // An empty intro shows the owner tips to the owner. For visitors it queries the owner's
        // user card, and onGetUserCard then writes a placeholder naming the owner.
        if (TextUtils.isEmpty(roomIntro)) {
            if (room.getOwnerId() == MasterManager.getMasterId()) {
                introView.setText(R.string.chat_room_intro_empty_owner_tips);
            } else {
                FriendUiHelper.queryUserCard(room.getOwnerId(), new UserInfoDispatcher(this), 2);
            }
        } else {
            introView.setText(roomIntro);
        }

        // Each bind also requests praise info; the response is handled by onLikeRankResult, which
        // updates the like count and rank.
        ChatRoomWebApi.getRoomPraiseInfo(roomId, this::onLikeRankResult);
    }

    private void refreshOwnerName() {
        // When the owner is on a mic, the name shows at once from MemberInfo; the user-card query
        // below then overwrites it through onGetUserCard.
        MemberInfo owner = ChatRoomManager2.getMic(room.getOwnerId());
        if (owner != null) {
            ownerNameView.setText(String.format(getStringEx(R.string.chat_room_info_owner_title), owner.getUserName()));
        }
        FriendUiHelper.queryUserCard(room.getOwnerId(), new UserInfoDispatcher(this), 0);
    }

    private void requestRoomSummary() {
        UserCardApi.queryFocusInfo((int) room.getRoomId());
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every case returns false at the end. Handlers guarded by stashMessage(msg, true) refresh
        // only when that call returns false.
        switch (msg.what) {
            case 40000034:
                if (!stashMessage(msg, true)) {
                    updateInterruptWarning();
                }
                break;
            case 40030034:
                // The button text is set to the cancel label when isRemind is true and to the
                // favorite label otherwise; the favorite click later reads this text to choose its
                // flag.
                RemindInfoWithFlag data = (RemindInfoWithFlag) msg.obj;
                if (data != null) {
                    favoriteButton.setVisibility(View.GONE);
                    if (data.isRemind()) {
                        favoriteButton.setText(R.string.chat_room_cancel_favorite);
                    } else {
                        favoriteButton.setText(R.string.chat_room_favorite);
                    }
                }
                break;
            case 40030035:
                int toMid = msg.arg1;
                final int remindFlag = msg.arg2;
                // Only updates for the room owner's id count. An arg2 of 0 shows the favorite
                // label, and any other value shows the cancel label.
                if (toMid == room.getOwnerId()) {
                    if (remindFlag == 0) {
                        favoriteButton.setText(R.string.chat_room_favorite);
                    } else {
                        favoriteButton.setText(R.string.chat_room_cancel_favorite);
                    }
                }

                break;
            case 40120005:
            case 40120014:
            case 40120015:
                if (!stashMessage(msg, true)) {
                    refreshRoomAvatar();
                }
                break;
            case 40120035:
                // The code 1020047 in arg1 shows the sensitive-word toast and skips the stats
                // refresh.
                if (msg.arg1 == 1020047) {
                    ToastUtil.showLong(R.string.common_contain_sensitive_word);
                    break;
                }
                if (!stashMessage(msg, true)) {
                    RoomInfo roomInfo = RoomManager.getCurrentRoomInfo();

                    bindRoomStats(roomInfo);
                }
                break;
            case 40120037:
                // Acts only when arg2 names this room's owner.
                if (msg.arg2 == room.getOwnerId() && !stashMessage(msg, true)) {
                    refreshRoomBasics();
                }
                break;
            case 40120059:
            case 40120063:
            case 40120117:
            case 40122006:
                if (!stashMessage(msg, true)) {
                    updateInterruptWarning();
                }
                break;
            case 40120077:
                // The gift refresh runs only when arg1 is 1.
                if (msg.arg1 == 1 && !stashMessage(msg, true)) {
                    refreshGiftData();
                }
                break;
            case 40120225:
                if (!stashMessage(msg, true)) {
                    refreshRoomBasics();
                }
                break;
            // This pair suspends the handlers. 40120239 drops the whole messages array and listens
            // only for 40120242. 40120242 reloads the room, restores the array and drops itself.
            case 40120239:
                unregisterMessages(messages);
                registerMessages(new int[]{40120242});
                break;
            case 40120242:
                loadRoomInfo();
                registerMessages(messages);
                unregisterMessages(40120242);
                break;
            case 40120250:
                // The trigger for the deferred view binding registered in onCreateView.
                lazyInit();
                break;
            case 40120267:
                thumbUpFlowerCheckbox.setSelected(RoomUiManager.getInstance().isThumbUpFlowerOn());
                updateThumbUpFlowerState();
                break;
            case 40120272:
                if (RoomUiManager.getThumbUpFlowerCount() > 0) showToast(RoomUiManager.getThumbUpFlowersTips());
                break;
            case 40120275:
                // Casts the context to Activity, so the fragment must be attached to an Activity
                // when this message arrives.
                ActivityHelper.hideSoftInput((Activity) getContext());
                break;
            case 40120286:
                loadRoomInfo();
                break;
            case 40120316:
                // While the feature is on, the host activity is cast to RoomFragmentListener and
                // told this fragment is shown, so the host must implement that interface.
                if (RoomUiManager.getInstance().isThumbUpFlowerOn()) {
                    ((RoomFragmentListener) getActivity()).onFragmentShown(this);
                }
                break;
            case 40150003:
                // Only arg1 0 with arg2 equal to this roomId refreshes the gift list.
                if (msg.arg1 == 0 && msg.arg2 == roomId) {
                    if (!stashMessage(msg, true)) {
                        refreshGiftList();
                    }
                }
                break;
            default:
                break;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_info_contribution_list:
                RoomContributionUI.startByRoom(getActivity(), room);
                break;
            case R.id.chat_room_info_room_avatar:
                ChatImagePreview.showPreview(getContext(), room.getOwnerId(), roomAvatar, 2);
                break;
            case R.id.chat_room_visitor:
                VisitorUI.startActivity(getContext(), 1);
                break;
            case R.id.chat_room_info_hot_container:
                HelpBrowser.openHotRoomHelp();
                break;
            case R.id.chat_room_info_favorite_container:
                // The favorite list opens only for the owner, since roomId holds the owner id.
                if (MasterManager.getMasterId() == roomId) {
                    FavoriteUI.startActivity(getBaseActivity(), 1);
                }
                break;
            case R.id.chat_room_info_invite_btn: {
                // This local room is read fresh from ChatRoomManager2 and shadows the field, so
                // the invite uses the latest limit type and address.
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                int limitType = room.getLimitType();
                // Visitors cannot invite into rooms with limit type 2, 3 or 4; they get a toast
                // instead.
                if (room.getOwnerId() != MasterManager.getMasterId()
                        && (limitType == 2 || limitType == 3 || limitType == 4)) {
                    ToastUtil.showShort(R.string.chat_room_limit_enter_connot_invite_tips);
                    break;
                }

                // Limit types other than 0 and 1 go through InviteController with the room's
                // address and port. Only types 0 and 1 reach the share presenter, and only when
                // the host is a BaseActivity2.
                if (room.getLimitType() != 0 && room.getLimitType() != 1) {
                    InviteController.startWithPcmsAddress(getContext(), room.getLimitType(), (int) room.getRoomId(),
                            room.getPcmsAddress(), room.getPcmsPort());
                    break;
                }
                if (getActivity() instanceof BaseActivity2) {
                    new RoomInviteSharePresenter((BaseActivity2) getActivity(), (int) room.getRoomId(), room.getRoomType(),
                            room.getPcmsAddress(), room.getPcmsPort()).start();
                }
                break;
            }
            case R.id.chat_room_info_like_layout:
                HelpBrowser.openRoomCommendHelp();
                break;
            default:
                break;
        }
    }

    private void refreshGiftData() {
        // The adapter is filled from the local GiftManager data first, then the server request for
        // room gift info is sent.
        refreshGiftList();
        GiftApi.getRoomGiftInfo(roomId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTimeout(int operateType) {
        // Nothing to do.
    }

    @Override
    public void onCallback(int operateType, int resultCode, RoomInfo roomInfo) {
        // Only a result code of 0 updates the UI, and the binding runs on the UI thread because
        // this callback may arrive on another thread.
        if (resultCode == 0) {
            Dispatcher.runOnUiThread(() -> onRoomStatsCallback(roomInfo));
        }
    }

    private void refreshGiftList() {
        // Both filter flags are passed as true; the empty view shows when the resulting list has
        // no items.
        contributionAdapter.setData(GiftManager.getAllGifts(roomId, true, true));
        emptyView.setVisibility(contributionAdapter.getData().size() > 0 ? View.GONE : View.VISIBLE);
        String giftCountText = String.format(getStringEx(R.string.profile_all_gift_flower), "" + GiftManager.getGiftCount(roomId, true, true));
        flowerCountView.setText(giftCountText);
        String countText = String.format(getStringEx(R.string.profile_all_gift_count), "" + GiftManager.getVisibleGiftCount(roomId, true));
        giftCountView.setText(countText);
    }

    private void onThumbUpFlowerClick(View v) {
        // A room type other than 0 rejects the toggle with a status-error toast.
        if (ChatRoomManager2.getRoomType() != 0) {
            ToastUtil.showShort(R.string.chat_room_status_error_tip);
            return;
        }
        // When the feature is on, a click turns it off with setPraiseCost(0, 0, 1). When it is
        // off, a master with zero or fewer coins gets the buy-coin alert, and anyone else gets the
        // thumb-up dialog.
        if (RoomUiManager.getInstance().isThumbUpFlowerOn()) {
            ChatRoomRequest.setPraiseCost(0, 0, 1);
        } else {
            if (MasterManager.getMaster().getTotalCoinCount() <= 0) {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitleRes(R.string.chat_room_gold_not_enough);
                builder.setNegativeButtonRes(R.string.common_cancel, null);
                builder.setPositiveButtonRes(R.string.go_buy_coin, this::onGoBuyCoin);
                builder.build(false).show(getChildFragmentManager(), "alert_room_info_lack_of_coins");
            } else {
                ThumbUpFlowerDialog.Builder builder = new ThumbUpFlowerDialog.Builder(getContext());
                // The builder's cancel listener resyncs the checkbox from RoomUiManager and
                // dismisses the dialog; the confirm listener only dismisses it.
                builder.setCancelListener(this::onThumbUpConfirm);
                builder.setConfirmListener(((dialog, ii) -> {
                    dialog.dismiss();
                }));
                Dialog dialog = builder.create();
                dialog.setCancelable(true);
                // Dismissing the dialog as cancelled, for example with back, clears the checkbox,
                // undoing the selection made just below.
                dialog.setOnCancelListener(this::onThumbUpCancel);
                dialog.show();
                // The checkbox is selected as soon as the dialog opens, and the listeners above
                // then correct it.
                thumbUpFlowerCheckbox.setSelected(true);
            }
        }
    }


    private void onGoBuyCoin(View v, boolean checked) {
        BuyCoinUI.startActivity(getContext());
    }

    private void onThumbUpConfirm(DialogInterface dialog, int id) {
        thumbUpFlowerCheckbox.setSelected(RoomUiManager.getInstance().isThumbUpFlowerOn());
        dialog.dismiss();
    }

    private void onThumbUpCancel(DialogInterface dialog) {
        thumbUpFlowerCheckbox.setSelected(false);
    }

    private void onLikeRankLoaded(ApiResult result) {
        // Skips binding when the fragment is no longer attached, because the response may arrive
        // after it leaves.
        if (getActivity() != null) {
            bindLikeRank((RoomInfo) result.getData());
        }
    }

    private void onLikeRankResult(final ApiResult result) {
        // Failed or empty responses are dropped, and successful ones hop to the UI thread.
        if (result.isSuccess() && result.getData() != null) {
            Dispatcher.runOnUiThread(() -> onLikeRankLoaded(result));
        }
    }

    private void onRankResult(final ApiResult result) {
        if (result.isSuccess() && result.getData() != null) {
            // Posted through the fragment's handler, and onTopRankLoaded checks attachment before
            // binding.
            getHandler().post(() -> onTopRankLoaded(result));
        }
    }

    private void onRoomStatsCallback(RoomInfo roomInfo) {
        bindRoomStats(roomInfo);
    }

    private void bindLikeRank(RoomInfo roomInfo) {
        likeCountView.setText(String.valueOf(roomInfo.getLikeCount()));
        String text = getString(R.string.chat_room_entry_rank_format_all);
        // A rank of 0 or less clears and hides the rank view; a rank of 3 fills the format string
        // with 3 and shows it.
        likeRankView.setText(roomInfo.getLikeRank() > 0 ? String.format(text, roomInfo.getLikeRank()) : "");
        likeRankView.setVisibility(roomInfo.getLikeRank() <= 0 ? View.GONE : View.VISIBLE);
    }

    private void onTopRankLoaded(ApiResult result) {
        if (getActivity() != null) {
            // The payload is cast unchecked to a list of contribution entries.
            showTopRankList((List<RoomContributionInfo>) result.getData());
        }
    }

    private void showTopRankList(List<RoomContributionInfo> topList) {
        // Up to three slots are filled in order. For example, a list of 2 shows ranks one and two
        // and leaves the third container as it was.
        int size = topList.size();
        if (size > 0) {
            showRankAvatar(topList.get(0).getUserId(), rankOneContainer, rankOneAvatar);
        }
        if (size > 1) {
            showRankAvatar(topList.get(1).getUserId(), rankTwoContainer, rankTwoAvatar);
        }
        if (size > 2) {
            showRankAvatar(topList.get(2).getUserId(), rankThreeContainer, rankThreeAvatar);
        }
    }
}
