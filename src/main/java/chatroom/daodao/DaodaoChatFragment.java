/*
 * Runs a room's chat panel: the message list, input box, notify bar, top banner, like button and
 * red packet view. Events reach handleMessage as MessageProxy codes registered from commandCodes,
 * and most of them either refresh a widget or hand a new item to addMessage. New items go into
 * both messageList and pendingMessages. flushRunnable then handles them in one batch, deciding
 * whether to jump to the bottom or raise the new-message badge. The adapter sees messageList only
 * when scrollToBottom syncs it. Input from the box (text, emoji, picture, GIF, sized text) is
 * built into a ParcelableItem and passed to DaodaoManager.sendMessage. onCreate must run before
 * onCreateView, which binds views and only then registers for events; code 40150011 is also
 * switched on and off with resume, pause and hidden state.
 */
package chatroom.daodao;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import call.matchgame.widget.NotifySizeChangeRelativeLayout;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.common.widget.RedPacketView;
import chatroom.core.BaseRoomActivity;
import chatroom.core.ChatRoomRightFragment;
import chatroom.core.ReferSelectListUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.model.DynamicMessageInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ReferHelper;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.RoomMessageView;
import chatroom.daodao.adapter.DaodaoMessageAdapter;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.span.SpanDeleteFilter;
import chatroom.daodao.widget.DaodaoLikeView;
import chatroom.daodao.widget.DaodaoNotifyBar;
import chatroom.daodao.widget.DaodaoTopView;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.ProximityBrightnessFragment;
import common.widget.PopupMenu;
import common.widget.RedDotView;
import common.widget.dialog.AlertDialog2;
import common.widget.emoji.model.EmojiInfo;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.core.KeywordStore;
import common.util.StoragePaths;

import recycle.list.base.MessageRecycleList;

import app.FileUtil;
import app.device.DeviceChecker;
import app.image.WebImageFacade;
import app.request.ChatRoomRequest;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;
import gift.redenvelop.util.RedEnvelopeUtil;
import gift.spreadgift.SpreadGiftResultUI;
import gift.spreadgift.model.SpreadGiftEntity;
import gift.spreadgift.model.SpreadGiftState;
import gift.spreadgift.dialog.ReadyGrabFlowerDialog;
import gift.widget.RedEnvelopeRain;

import group.model.GroupSummary;

import home.widget.TextLengthFilter;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;

import message.data.AltData;
import message.data.EmojiData;
import message.data.ExpectFileData;
import message.data.GiftNotifyData;
import message.data.GiftSpreadData;
import message.data.TextData2;
import message.data.LongTextAttachmentData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.manager.MessageHelper;
import message.manager.TextResultCallback;
import message.manager.TripleResultCallback;

import moment.model.AtUser;
import moment.model.ColorSpan;

import preview.image.RoomPreviewUtil;

/**
 * 叨叨聊天区UI
 */
public class DaodaoChatFragment extends ProximityBrightnessFragment implements View.OnTouchListener, DaodaoMessageAdapter.UserSelectListener,
        PopupMenu.OnMenuItemClickListener, TextResultCallback, ChatInputBox.SendListener, DaodaoMessageAdapter.MenuListener, TripleResultCallback {
    /**
     * Avatar inside altLayout, filled from the user id of the item passed to showAltLayout.
     */
    private WebImageProxyView altAvatar;
    /**
     * Started by code 40120203 with rootLayout as its container, and only when the host page
     * checks pass.
     */
    private final RedEnvelopeRain spreadGiftHelper = new RedEnvelopeRain();
    private DaodaoTopView topView;
    private DaodaoNotifyBar notifyBar;
    private RecyclerView recyclerView;
    private DaodaoLikeView likeView;
    private RedPacketView redPacketView;
    private DaodaoMessageAdapter chatAdapter;
    /**
     * Working copy of the displayed messages; chatAdapter only reflects it after
     * messageList.syncTo runs inside scrollToBottom, so appending here alone does not change the
     * screen.
     */
    private MessageRecycleList<ParcelableItem> messageList;
    private ChatInputBox inputBox;
    private RoomMessageView roomMessageView;
    private View altLayout;
    private RedDotView modeRedDot;
    private TextView modeTextView;
    private View videoSwitchView;
    /**
     * 待处理的消息（新消息提示条使用)
     */
    private final List<ParcelableItem> pendingMessages = new ArrayList<>();
    /**
     * Unseen messages that arrived while the list was not at its bottom; flushRunnable adds to it,
     * and it is zeroed by the badge click, resetNewMsgCount, menu picks and the over-100 jump.
     */
    private int newMsgCount = 0;
    private TextView newMsgView;
    private RelativeLayout spreadCommandTipsLayout;
    private TextView spreadCommandTips;
    private RelativeLayout rootLayout;
    /**
     * Shared with ReferHelper both for the text watcher and for addRefers, so the users referenced
     * in the edit text are tracked in this one list.
     */
    private final List<AtUser> atUsers = new ArrayList<>();
    /**
     * Set once in onCreate from the room owner id; the 40120286 handler updates the adapter
     * directly and does not change this field.
     */
    private int currentUserId;
    private View anchorView;
    /**
     * Size of messageList when the message menu opened, compared in onMenuToggle once it closes.
     */
    private int lastMessageCount;
    /**
     * Fed every touch on the list through onTouch; see DaodaoGestureListener for what it reacts
     * to.
     */
    private GestureDetector gestureDetector;

    final ImageOptions.Builder imageOptions = new ImageOptions.Builder();

    /**
     * Fixes the image options once per fragment instance: not rounded, no view reset, animations
     * autoplay, with a placeholder drawable while loading.
     */
    public DaodaoChatFragment() {
        imageOptions.isRounded(false);
        imageOptions.isResetView(false);
        imageOptions.setAutoPlayAnimations(true);
        imageOptions.showImageOnLoading(R.drawable.moment_default_pic);
    }

    /**
     * Scans backwards, so with matches at positions 1 and 3 of a five-item list it returns 3; a
     * null target or no match gives -1. The match uses target.equals on each list item, so
     * Message2 equality decides the result.
     */
    private int indexOfMessage(Message2 target, List<ParcelableItem> messages) {
        int index = -1;
        if (target != null) {
            for (int i = messages.size() - 1; i >= 0; --i) {
                if (target.equals(messages.get(i))) {
                    return i;
                }
            }
        }
        return index;
    }

    /**
     * Flushes the batch collected by addMessage, running 300 ms after the last add. It checks
     * whether the user was at the bottom before the batch: newSize is the last fully visible
     * position plus the batch size. Example: 53 messages (lastItem 52) and 3 pending; a last
     * visible row of 49 gives 52, so the list scrolls. A last visible row of 40 gives 43, so
     * newMsgCount grows by 3 instead.
     */
    private final Runnable flushRunnable = new Runnable() {
        @Override
        public void run() {
            // True only if every non-null pending item has direction 0; an empty batch also leaves
            // it true, which forces the scroll.
            boolean isSelfSend = true;
            for (ParcelableItem message : pendingMessages) {
                if (message != null) {
                    isSelfSend &= (message.getDirection() == 0);
                }
            }
            // The cast holds because onCreateView installs a LinearLayoutManager;
            // findLastCompletelyVisibleItemPosition returns NO_POSITION (-1) when no row is fully
            // visible.
            LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int lastVisibleItem = manager.findLastCompletelyVisibleItemPosition();
            int newSize = lastVisibleItem + pendingMessages.size();

            int messageListSize = messageList.size();
            int lastItem = messageListSize - 1;

            // Either the user was already at the bottom or the whole batch is direction 0, so the
            // view follows the new messages instead of showing the badge.
            if (newSize == lastItem || isSelfSend) {
                scrollToBottom(true);
            } else if (newSize != lastItem) {
                newMsgCount += pendingMessages.size();
                // Past 100 unseen messages the badge is dropped, the count is zeroed and the list
                // jumps to the bottom anyway.
                if (newMsgCount > 100) {
                    newMsgView.setVisibility(View.GONE);
                    newMsgCount = 0;
                    scrollToBottom(true);
                } else if (messageListSize == 0 && lastVisibleItem == 0) {
                    newMsgView.setVisibility(View.GONE);
                } else {
                    newMsgView.setVisibility(View.VISIBLE);
                }
            }

            // The cast is valid because onCreate assigns a DaodaoMessageList. When trimming
            // removed rows, the adapter is resynced and pinned to the bottom so positions match
            // again.
            if (((DaodaoMessageList) messageList).trimOldMessages()) {
                scrollToBottom(true);
            }
            // Cleared last so the direction and count checks above see the whole batch; the next
            // batch starts empty.
            pendingMessages.clear();
        }
    };

    /**
     * Posted 200 ms after a double tap on the list by DaodaoGestureListener.
     */
    private void sendRefreshRequest() {
        MessageProxy.sendEmptyMessage(40122004);
    }

    /**
     * Also clears the last sent message in DaodaoManager, so a later reloadChatState finds none
     * and keeps the layout hidden.
     */
    private void hideAltLayout() {
        altLayout.setVisibility(View.GONE);
        DaodaoManager.clearLastSent();
    }

    private void resetNewMsgCount() {
        newMsgCount = 0;
        newMsgView.setVisibility(View.GONE);
    }

    /**
     * Called by the host with a view holding the mode label and red dot; clicking that view opens
     * the mode menu anchored on it. modeTextView and modeRedDot stay null until this runs, which
     * is why the mode updaters check for null.
     */
    public void bindRootView(View rootView) {
        modeRedDot = rootView.findViewById(R.id.daodao_mode_red_dot);
        modeTextView = rootView.findViewById(R.id.daodao_mode);
        anchorView = rootView;
        rootView.setOnClickListener(this::onModeMenuClick);
        updateModeText();
    }

    /**
     * Also reached through code 40120065, which passes arg1, arg2 and obj as request code, result
     * code and intent; the result is forwarded to the input box.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        inputBox.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The adapter and message list are created here rather than in onCreateView so they already
     * exist when the view is built and bound.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentUserId = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId();
        chatAdapter = new DaodaoMessageAdapter(getActivity(), currentUserId);
        messageList = new DaodaoMessageList();
        chatAdapter.setUserSelectListener(this);
        chatAdapter.setMenuListener(this);
    }

    /**
     * Binds every view, configures the like button, list, input box and touch handling, then loads
     * the current state. Events are registered last because their handlers touch the views bound
     * above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.ui_daodao, container, false);
        rootLayout = (RelativeLayout) root;
        recyclerView = root.findViewById(R.id.daodao_listview);

        newMsgView = root.findViewById(R.id.tv_new_msg);
        newMsgView.setOnClickListener(this::onNewMsgClick);

        inputBox = root.findViewById(R.id.daodao_input_box);
        inputBox.setRoomStyle(true);
        topView = root.findViewById(R.id.daodao_top_view);
        notifyBar = root.findViewById(R.id.daodao_notify_bar);
        // Puts the notify bar into its swapped state before any notice is shown.
        notifyBar.swapViews();
        roomMessageView = root.findViewById(R.id.chat_room_message_view);
        altLayout = root.findViewById(R.id.layout_alt);
        altAvatar = root.findViewById(R.id.alt_avatar);
        likeView = root.findViewById(R.id.daodao_like);
        likeView.setVisibility(View.GONE);
        likeView.setLikeInterval(RoomUiManager.getLikeInterval());

        redPacketView = root.findViewById(R.id.daodao_red_packet);

        likeView.setProgress(RoomUiManager.getLikeRemainSeconds());
        // The single-click listener is given 2000 ms, which spaces out like requests sent from
        // rapid taps.
        likeView.setOnClickListener(new OnSingleClickListener(2 * 1000) {
            @Override
            public void onSingleClick(View v) {
                // A like that is allowed sends praise type 0; when the owner likes with the like
                // config open, the tips-shown flag is recorded once.
                if (RoomUiManager.canLike()) {
                    if (MasterManager.getMasterId() == ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId() && RoomUiManager.getLikeConfig().isLikeOpen() && !UserSettings.isLikeTipsShown()) {
                        UserSettings.setLikeTipsShown(true);
                    }
                    likeView.restartAlphaAnimation();
                    ChatRoomRequest.chatroomPraise(0);
                } else {
                    String time;
                    String tips;

                    // Remaining seconds are split for the toast, e.g. 125 s gives 2 and 5, shown
                    // as 2'5''. Both branches build the same time text and differ only in the
                    // string resource used.
                    int min = RoomUiManager.getLikeRemainSeconds() / 60;
                    int sec = RoomUiManager.getLikeRemainSeconds() % 60;
                    if (RoomUiManager.getLikeConfig().isLikeOpen()) {
                        time = String.valueOf(min) + "'" + String.valueOf(sec) + "''";
                        tips = String.format(getStringEx(R.string.chat_room_like_interval_tips_open), time);
                    } else {
                        time = String.valueOf(min) + "'" + String.valueOf(sec) + "''";
                        tips = String.format(getStringEx(R.string.chat_room_like_interval_tips_close), time);
                    }
                    showToast(tips);
                }
            }
        });

        // Kept as a local so the size-change callback below can reuse the same manager for offset
        // scrolling.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(chatAdapter);
        ViewHelper.disableOverScrollMode(recyclerView);

        spreadCommandTipsLayout = root.findViewById(R.id.daodao_spread_command_tips_layout);
        spreadCommandTips = root.findViewById(R.id.daodao_spread_command_tips);
        spreadCommandTipsLayout.setOnClickListener(this::onSpreadCommandTipsClick);
        // Caps input at 500 and reports overflow through showMaxInputTips.
        TextLengthFilter filter = new TextLengthFilter(500, this::showMaxInputTips);

        inputBox.setMaxImageCount(1);
        inputBox.getSendMsgView().setBackgroundResource(R.drawable.bg_chat_input_daodao_send_selector);
        inputBox.getEditText().setHint(R.string.danmaku_input_hint_c);
        inputBox.getEditText().setHintTextColor(getResources().getColor(R.color.white));
        inputBox.getEditText().setTextColor(getResources().getColor(R.color.white));
        // setFilters replaces any filters already on the edit text, so the length cap and
        // SpanDeleteFilter are the only filters applied.
        inputBox.getEditText().setFilters(new InputFilter[]{filter, new SpanDeleteFilter()});
        inputBox.getEmojiEditText().setBackgroundResource(R.drawable.bg_daodao_input_edittext);
        inputBox.getInputBoxRootView().setBackgroundColor(getResources().getColor(R.color.full_transparent));
        inputBox.setOnKeywordsImageSendListener(this);
        videoSwitchView = root.findViewById(R.id.video_switch_view);
        if (DeviceChecker.isKitkatOrAbove()) {
            // 4.4 以上的空一个状态栏
            RelativeLayout.LayoutParams lP = (RelativeLayout.LayoutParams) videoSwitchView.getLayoutParams();
            lP.setMargins(lP.leftMargin, lP.topMargin + getResources().getDimensionPixelSize(R.dimen.video_kitkat_status_bar_margin_top), lP.rightMargin, lP.bottomMargin);
            videoSwitchView.setLayoutParams(lP);
        }
        // The video switch only broadcasts code 40122012; this fragment does not handle it.
        videoSwitchView.setOnClickListener(view -> MessageProxy.sendEmptyMessage(40122012));
        inputBox.setOnSendImageListener(this);
        inputBox.setOnSendListener(this);

        NotifySizeChangeRelativeLayout layout = root.findViewById(R.id.layout_notify_size_change);
        // When the panel's height changes, onLayoutSizeChanged re-anchors the list to its last
        // item.
        layout.setOnSizeChangedListener((w, h, oldw, oldh) -> onLayoutSizeChanged(manager, w, h, oldw, oldh));

        // onTouch returns the detector's result; because onDown returns false, the RecyclerView
        // still gets the touch and can scroll.
        recyclerView.setOnTouchListener(this);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Syncs messageList into the adapter without moving the list, so rows
                        // buffered while the user scrolled appear once scrolling stops.
                        scrollToBottom(false);

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        // Reaching the last adapter row broadcasts 40120412, which this fragment
                        // also handles by hiding the badge and zeroing the count.
                        if (lastVisibleItem == chatAdapter.getItemCount() - 1) {   // 底部的item

                            // 重置新消息计数
                            MessageProxy.sendEmptyMessage(40120412);
                        }
                        break;
                }
            }
        });
        gestureDetector = new GestureDetector(getActivity(), new DaodaoGestureListener());

        // 刷新聊天UI状态
        reloadChatState();
        // Registration comes after reloadChatState so handlers never run against an unloaded list.
        registerMessages(commandCodes);
        return root;
    }

    /**
     * Rebuilds everything that depends on the current room and mode: input buttons for owner or
     * non-owner, the message list without scrolling, the top banner, the notify bar and the mode
     * label. It also shows the alt layout if a last sent message exists and installs the mention
     * watcher and the 500-character watcher. It runs from onCreateView, on 40120286 and on
     * 40120242.
     */
    private void reloadChatState() {
        inputBox.setFunctionVisibility(KeywordStore.getKeywordButtonIds(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()), true));
        // 加载消息列表
        reloadMessages(false);
        refreshTopGift();
        updateNotifyRoom();
        updateNotifyBar();
        updateModeText();
        ParcelableItem lastSent = DaodaoManager.getLastSentMessage();
        if (lastSent == null) {
            hideAltLayout();
        } else {
            showAltLayout(lastSent);
        }
        // Typing that ReferHelper recognises opens ReferSelectListUI through openReferSelectList.
        ReferHelper.addReferTextWatcher(inputBox.getEditText(), atUsers, spanned -> openReferSelectList(spanned));

        inputBox.setOnTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                // A second 500-character guard after each edit, backing up the input filter
                // installed in onCreateView.
                TextLengthFilter.limitText(inputBox.getEditText(), 500, new TextLengthFilter.BeyondListener() {
                    @Override
                    public void onBeyond() {
                        showToast(getString(R.string.common_max_input_tips, "500"));
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the input box with the view, since it was bound in onCreateView.
        inputBox.release();
    }

    /**
     * Hidden state switches listeners directly; onPause and onResume skip them while hidden, so
     * each transition registers or unregisters 40150011 once.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        if (hidden) {
            unregisterListeners();
        } else {
            registerListeners();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!isHidden()) {
            unregisterListeners();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            registerListeners();
        }
        // Every resume zeroes the room message counter view.
        roomMessageView.setCount(0);
    }

    /**
     * Dispatches broadcast codes and always returns false. Many cases first call stashMessage(msg,
     * true) and update the UI only when it returns false.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Integer.MIN_VALUE is the delayed self-message posted by showRestoreTips 3000 ms
            // after the restore tip, which swaps the bar back and reapplies the room notice.
            case Integer.MIN_VALUE:
                notifyBar.swapViews();
                updateNotifyBar();
                break;
            case 40120065:
                onActivityResult(msg.arg1, msg.arg2, (Intent) msg.obj);
                break;
            case 40120099:
                if (!stashMessage(msg, true)) {
                    updateRedEnvelopeTop();
                }
                break;
            case 40120221:
                if (!stashMessage(msg, true)) {
                    updateTopView((Message2) msg.obj);
                }
                break;
            case 40120005:
            case 40120007:
            case 40120008:
            case 40120009:
            case 40120010:
            case 40120062:
            case 40120108:
            case 40120109:
                if (!stashMessage(msg, true)) {
                    updateNotifyRoom();
                    likeView.setLikeInterval(RoomUiManager.getLikeInterval());
                }
                break;
            // Only arg1 values 0 and 16 refresh the online status for this code.
            case 40120006:
                if ((msg.arg1 == 0 || msg.arg1 == 16) && !stashMessage(msg, true)) {
                    updateNotifyRoom();
                }
                break;
            case 40120015:
                showRestoreTips();
                notifyBar.expand();
                break;
            case 40120045:
                if (!stashMessage(msg, true)) {
                    updateNotifyBar();
                }
                break;
            case 40120061:
                if (!stashMessage(msg, true)) {
                    likeView.setProgress(msg.arg1);
                }
                break;
            case 40120234:
                onUserSelected(msg.arg1, (String) msg.obj);
                break;
            case 40120064:
                if (!stashMessage(msg, true)) {
                    reloadMessages(false);
                }
                break;
            case 40120074:
                if (!stashMessage(msg, true)) {
                    reloadMessages(true);
                }
                break;
            // In mode 0 every incoming item is added; in mode 2 only items carrying AltData with
            // at least one entry are added; in other modes none are. The red dot is refreshed in
            // every mode.
            case 40120118:
                updateModeRedDot();
                if (DaodaoManager.getMode() == 0) {
                    addMessage((ParcelableItem) msg.obj);
                } else if (DaodaoManager.getMode() == 2) {
                    ParcelableItem item = (ParcelableItem) msg.obj;
                    if (item != null) {
                        AltData altData = item.getData(AltData.class);
                        if (altData != null && !altData.getItems().isEmpty()) {
                            addMessage(item);
                        }
                    }
                }
                break;
            case 40120200:
                showAltLayout(DaodaoManager.getLastSentMessage());
                break;
            // This code adds items only while in mode 2.
            case 40120201:
                updateModeRedDot();
                if (DaodaoManager.getMode() == 2) {
                    addMessage((ParcelableItem) msg.obj);
                }
                break;
            case 40120205:
                hideAltLayout();
                break;
            // Starts the gift rain only when the room type matches the host activity type, that
            // activity is on page or tab index 2 and the fragment's user-visible hint is true. The
            // three branches differ only in the room and activity checks.
            case 40120203:
                FragmentActivity a = getActivity();
                if (ChatRoomManager2.isSoloRoom() && a instanceof AccompanyRoomFrameworkUI) {
                    if (((AccompanyRoomFrameworkUI) a).getCurrentPageIndex() == 2) {
                        if (getUserVisibleHint()) {
                            GiftSpreadData data = (GiftSpreadData) msg.obj;
                            if (data != null) {
                                spreadGiftHelper.start(data, rootLayout);
                            }
                        }
                    }
                } else if (ChatRoomManager2.isPartyRoom() && a instanceof RoomFrameworkUI) {
                    if (((RoomFrameworkUI) a).getCurrentPage() == 2) {
                        if (getUserVisibleHint()) {
                            GiftSpreadData data = (GiftSpreadData) msg.obj;
                            if (data != null) {
                                spreadGiftHelper.start(data, rootLayout);
                            }
                        }
                    }
                } else if (ChatRoomManager2.isSingleRoom() && a instanceof MusicRoomFrameworkUI) {
                    if (((MusicRoomFrameworkUI) a).getCurrentTab() == 2) {
                        if (getUserVisibleHint()) {
                            GiftSpreadData data = (GiftSpreadData) msg.obj;
                            if (data != null) {
                                spreadGiftHelper.start(data, rootLayout);
                            }
                        }
                    }
                }
                break;
            case 40120238:
                if (!stashMessage(msg, true)) {
                    scrollToBottom(false);
                }
                break;
            case 40120298:
                redPacketView.setCurrentTime(msg.arg1);
                break;
            case 40120299:
                redPacketView.setGainAble(RoomUiManager.getRoomState() != null && RoomUiManager.getRoomState().isGainable());
                break;
            case 40120305:
                redPacketView.setVisibility(View.GONE);
                break;
            // After clearing the queues, the adapter's self id is switched to the current owner
            // and the whole chat state is rebuilt.
            case 40120286:
                DaodaoManager.clearQueues();
                chatAdapter.setSelfUserId(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());

                reloadChatState();
                break;
            // Updates the matching spread-gift row, then hides and empties the command tip.
            case 40120321:
                updateGiftResult((SpreadGiftState) msg.obj);
                spreadCommandTipsLayout.setVisibility(View.GONE);
                spreadCommandTips.setText("");
                break;
            // A non-empty command is shown 1000 ms later only if the host activity is minimizable
            // and the parent fragment has its first page selected; both casts assume those host
            // types. Any other case hides the tip.
            case 40120322:
                String command = (String) msg.obj;
                if (!"".equals(command)) {
                    if (((BaseRoomActivity) getActivity()).isMinimizable()
                            && ((ChatRoomRightFragment) getParentFragment()).isFirstPageSelected()) {
                        getHandler().postDelayed(() -> showSpreadCommandTips(command), 1000);
                    } else {
                        spreadCommandTipsLayout.setVisibility(View.GONE);
                    }
                } else {
                    spreadCommandTipsLayout.setVisibility(View.GONE);
                }
                break;
            // Suspends normal handling: all commandCodes are unregistered and only 40120242 stays
            // live. 40120242 then rebuilds the state, restores commandCodes and unregisters
            // itself, so the pair must arrive in this order.
            case 40120239:
                unregisterMessages(commandCodes);
                registerMessages(new int[]{40120242});
                break;
            case 40120242:
                reloadChatState();
                registerMessages(commandCodes);
                unregisterMessages(40120242);
                break;
            case 40120267:
                likeView.refreshView();
                break;
            // A null summary still calls addRefers, with an empty id list.
            case 40120342:
                GroupSummary groupSummary = (GroupSummary) msg.obj;
                List<Integer> ids = new ArrayList<>();
                if (groupSummary != null) {
                    ids.add(groupSummary.getType());
                }
                ReferHelper.addRefers(inputBox.getEditText(), atUsers, ids, -1);
                break;
            case 40120344:
                scrollToBottom(false);
                break;
            case 40120360:
                if (!stashMessage(msg, true)) {
                    updateTopInfo((AllRoomMsg) msg.obj);
                }
                break;
            case 40120412:
                resetNewMsgCount();
                break;
            case 40210007:
                if (inputBox != null) {
                    inputBox.hideAllPanels();
                }
                break;
            // Only positive counts are shown; zero or less leaves the view unchanged.
            case 40720003:
                if (roomMessageView != null && msg.arg1 > 0) {
                    roomMessageView.setCount(msg.arg1);
                }
                break;
            case 40120357:
                //更新键盘输入提示
                updateInputHint();
                break;
            // obj is a clicked view tagged with its Message2. The preview opens only when both the
            // host and this fragment are visible, and uses findViewByMessageId to locate the rows
            // of the adapter's items.
            case 40070016:
                if (msg.obj == null) {
                    break;
                }
                if (!baseAtyVisible() || !isVisible()) {
                    break;
                }
                View view = (View) msg.obj;
                Message2 message = (Message2) view.getTag();
                RoomPreviewUtil.startPreview(requireContext(), message, chatAdapter.getItems(),
                        msgId -> findViewByMessageId(msgId), ViewHelper.dp2px(32.0F));
                break;
            // Acts only for arg1 0, state 1 or 4 and a special spreading user, in the room type
            // matching the host activity, on page or tab 2 while user-visible. A non-empty grab
            // list opens the result screen; otherwise the grab dialog opens. This code is
            // registered by registerListeners, so it only acts while the fragment is resumed and
            // shown.
            case 40150011:
                SpreadGiftEntity entity = (SpreadGiftEntity) msg.obj;
                if (msg.arg1 == 0 && (entity.getCurState() == 1 || entity.getCurState() == 4)) {
                    FragmentActivity activity = getActivity();
                    if (DaodaoManager.isSpecialUser(entity.getSpreadUserId())) {
                        if (ChatRoomManager2.isPartyRoom()) {
                            if (activity instanceof RoomFrameworkUI) {
                                if (((RoomFrameworkUI) activity).getCurrentPage() == 2) {
                                    if (getUserVisibleHint()) {
                                        if (!entity.getGrabList().isEmpty()) {
                                            SpreadGiftResultUI.startWithGiftId(activity, entity.getSpreadUserId(), entity.getSessionId(), entity.getPostscript(), entity.getGiftId());
                                        } else {
                                            ReadyGrabFlowerDialog.showWithGift(activity, entity.getSpreadUserId(), entity.getSessionId(), entity.getPostscript(), entity.getCurState(), entity.getShareNum(), entity.getGiftId());
                                        }
                                    }
                                }
                            }
                        } else if (ChatRoomManager2.isSoloRoom()) {
                            if (activity instanceof AccompanyRoomFrameworkUI) {
                                if (entity.getCurState() == 1 || entity.getCurState() == 4) {
                                    if (((AccompanyRoomFrameworkUI) activity).getCurrentPageIndex() == 2) {
                                        if (getUserVisibleHint()) {
                                            if (!entity.getGrabList().isEmpty()) {
                                                SpreadGiftResultUI.startWithGiftId(activity, entity.getSpreadUserId(), entity.getSessionId(), entity.getPostscript(), entity.getGiftId());
                                            } else {
                                                ReadyGrabFlowerDialog.showWithGift(activity, entity.getSpreadUserId(), entity.getSessionId(), entity.getPostscript(), entity.getCurState(), entity.getShareNum(), entity.getGiftId());
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (ChatRoomManager2.isSingleRoom()) {
                            if (activity instanceof MusicRoomFrameworkUI) {
                                if (entity.getCurState() == 1 || entity.getCurState() == 4) {
                                    if (((MusicRoomFrameworkUI) activity).getCurrentTab() == 2) {
                                        if (getUserVisibleHint()) {
                                            if (!entity.getGrabList().isEmpty()) {
                                                SpreadGiftResultUI.startWithGiftId(activity, entity.getSpreadUserId(), entity.getSessionId(), entity.getPostscript(), entity.getGiftId());
                                            } else {
                                                ReadyGrabFlowerDialog.showWithGift(activity, entity.getSpreadUserId(), entity.getSessionId(), entity.getPostscript(), entity.getCurState(), entity.getShareNum(), entity.getGiftId());
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                break;
        }
        return false;
    }

    /**
     * Returns the attached row view tagged with the first adapter item whose id matches; null when
     * no item matches or its row is not currently attached.
     */
    private View findViewByMessageId(Integer msgId) {
        for (Message2 message : chatAdapter.getItems()) {
            if (message.getMessageId() == msgId.intValue()) {
                return recyclerView.findViewWithTag(message);
            }
        }
        return null;
    }

    /**
     * Skipped when ReferSelectListUI is already running, which avoids stacking copies; otherwise
     * it starts with from_type 1.
     */
    private void openReferSelectList(Object spanned) {
        if (ActivityHelper.isActivityRunning(getContext(), ReferSelectListUI.class.getName())) {
            return;
        }
        Intent intent = new Intent(getContext(), ReferSelectListUI.class);
        intent.putExtra("from_type", 1);
        startActivity(intent);
    }

    /**
     * With an empty list the click does nothing and the badge stays as it is.
     */
    private void onNewMsgClick(View v) {
        if (messageList.size() > 0) {
            newMsgView.setVisibility(View.GONE);
            newMsgCount = 0;
            scrollToBottom(true);
        }
    }

    /**
     * Moves the tip text into the input with the cursor at its end, then empties the tip; an empty
     * tip only hides the layout.
     */
    private void onSpreadCommandTipsClick(View v) {
        spreadCommandTipsLayout.setVisibility(View.GONE);
        String cmd = spreadCommandTips.getText().toString();

        if (!"".equals(cmd)) {
            inputBox.getEditText().setText(cmd);
            inputBox.getEditText().setSelection(cmd.length());
            spreadCommandTips.setText("");
        }
    }

    /**
     * Opens the soft keyboard before showing the tip, so the tip appears next to an active input.
     */
    private void showSpreadCommandTips(String command) {
        inputBox.setSoftInputVisible(true);
        spreadCommandTipsLayout.setVisibility(View.VISIBLE);
        spreadCommandTips.setText(command);
    }

    private void showMaxInputTips() {
        showToast(getString(R.string.common_max_input_tips, "500"));
    }

    /**
     * A height change, such as the keyboard opening, first forces a sync and scroll. The last row
     * is then placed with an offset of minus the height change, e.g. 1200 to 800 px gives -400.
     * With no adapter items the offset scroll is skipped.
     */
    private void onLayoutSizeChanged(LinearLayoutManager manager, int w, int h, int oldw, int oldh) {
        if (messageList.size() > 0) {
            scrollToBottom(true);
        }
        int currentIndex = chatAdapter.getItems().size();
        if (currentIndex != 0) {
            manager.scrollToPositionWithOffset(currentIndex - 1, -Math.abs(h - oldh));
        }
    }

    /**
     * Callback target of compressImageAsync. The decoded file is copied to uuid_L and the original
     * deleted, then compressed into the uuid path, whose returned size goes into a type 2 picture
     * item. An empty path means decoding failed and only a toast is shown.
     */
    private void sendDecodedImage(String uuid, String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            String compPath = StoragePaths.daodaoPicsDir() + "/" + uuid + "_L";
            FileUtil.copyFile(filePath, compPath);
            FileUtil.deleteFile(filePath);
            String targetPath = StoragePaths.daodaoPicsDir() + "/" + uuid;
            int size = MessageHelper.compressImageToFile(compPath, targetPath);
            ParcelableItem item = new ParcelableItem();
            item.setMessageType(2);
            PictureAttachmentData data = new PictureAttachmentData(2);
            data.setFileSize(size);
            data.setFilePath(targetPath);
            data.setFileName(uuid);
            item.addData(data);
            DaodaoManager.sendMessage(item);
        } else {
            showToast(R.string.message_decode_failed);
        }
    }

    private void onModeMenuClick(View v) {
        showModeMenu(v);
    }

    /**
     * Syncs first so the sent item can be found among adapter items, jumps to it if found, then
     * drops the alt layout. Landing on the last row puts the list back into following new
     * messages, so the badge is hidden.
     */
    private void onAltClick(ParcelableItem item, View v) {
        scrollToBottom(false);
        int index = indexOfMessage(item, chatAdapter.getItems());
        if (index > -1) {
            recyclerView.scrollToPosition(index);
        }
        hideAltLayout();
        // 滚到最底部，恢复到监听新消息的模式
        if (index == chatAdapter.getItemCount() - 1) {
            newMsgView.setVisibility(View.GONE);
        }
    }

    /**
     * Always syncs messageList into the adapter; only force moves the view to the last position.
     * Callers pass false to mean sync only.
     */
    private void scrollToBottom(boolean force) {
        messageList.syncTo(chatAdapter);
        if (force) {
            recyclerView.scrollToPosition(chatAdapter.getItemCount() - 1);
        }
    }

    @Override
    protected void onFar() {

    }

    @Override
    protected void onNear() {

    }

    /**
     * Besides dropping 40150011, it closes any open input panels so none stay open while the
     * fragment is away.
     */
    private void unregisterListeners() {
        inputBox.hideAllPanels();
        unregisterMessages(40150011);
    }

    /**
     * Re-reads the time limit whenever the fragment returns, so the hint and send lock match
     * DaodaoManager.
     */
    private void registerListeners() {
        registerMessages(new int[]{40150011});
        updateInputHint();
    }

    /**
     * A time-limited user gets the send lock and the forbid hint; otherwise the lock is lifted and
     * the normal hint restored.
     */
    private void updateInputHint() {
        if (DaodaoManager.isTimeLimited()) {
            inputBox.setForbidSms(true);
            inputBox.getEditText().setHint(R.string.you_were_forbid_to_send_sms);
        } else {
            inputBox.setForbidSms(false);
            inputBox.getEditText().setHint(R.string.danmaku_input_hint_c);
        }
    }

    /**
     * Double tap asks for a refresh 200 ms later. Every press hides the keyboard and panels and
     * moves focus to the list; onDown returns false so normal list scrolling is not taken over.
     */
    private class DaodaoGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            getHandler().postDelayed(DaodaoChatFragment.this::sendRefreshRequest, 200);
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            ActivityHelper.hideSoftInput(getActivity());
            inputBox.hideAllPanels();
            recyclerView.requestFocus();
            return false;
        }
    }

    /**
     * Replaces the list with the current DaodaoManager queue; a null queue leaves it empty.
     * pendingMessages is not touched, so a queued flush still runs afterwards.
     */
    private void reloadMessages(boolean scrollToBottom) {
        Queue<ParcelableItem> queue = DaodaoManager.getCurrentQueue();
        messageList.clear();
        if (queue != null) {
            messageList.addAll(queue);
        }
        scrollToBottom(scrollToBottom);
    }

    /**
     * A null item is ignored, leaving the layout as it was. The click handler captures this item,
     * so a later call replaces which message the click jumps to.
     */
    private void showAltLayout(ParcelableItem item) {
        if (item == null) {
            return;
        }
        altLayout.setVisibility(View.VISIBLE);
        altLayout.setOnClickListener(v -> onAltClick(item, v));
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getUserId(), altAvatar, "xxs");
    }

    private void updateTopInfo(AllRoomMsg allRoomMsg) {
        topView.showAllRoomMsg(allRoomMsg);
    }

    private void updateRedEnvelopeTop() {
        GiftNotifyData giftNotifyData = RoomUiManager.getGiftNotify();
        topView.showGift(giftNotifyData);
    }

    private void updateTopView(Message2 msg) {
        topView.showSpread(msg);
    }

    /**
     * Mode 0 offers the attention mode and clear, with a red mark on the first entry when mentions
     * or unread messages exist. Mode 2 offers the all mode and clear with no marks.
     */
    private void showModeMenu(View v) {
        int mode = DaodaoManager.getMode();
        String[] items = null;
        boolean[] reds = null;
        switch (mode) {
            case 0:
                items = new String[]{getStringEx(R.string.chat_room_daodao_mode_attention),
                        getStringEx(R.string.chat_room_daodao_clear_all)};
                reds = new boolean[]{DaodaoManager.getMentionCount() > 0 || DaodaoManager.getUnreadCount() > 0, false};
                break;
            case 2:
                items = new String[]{getStringEx(R.string.chat_room_daodao_mode_all),
                        getStringEx(R.string.chat_room_daodao_clear_all)};
                reds = new boolean[]{false, false};
                break;
        }
        PopupMenu menu = new PopupMenu(v.getContext(), items, reds);
        menu.setOnMenuItemClickListener(this);
        menu.showAnchored(v);
    }

    /**
     * Entries are matched by text because their positions change with the mode. Clear only happens
     * once the dialog is confirmed. After any pick the badge is reset, 40120074 makes the list
     * reload and scroll, and the label is refreshed.
     */
    @Override
    public void onMenuItemClick(PopupMenu menu, int position) {
        CharSequence text = menu.getItems()[position];
        if (text.equals(getStringEx(R.string.chat_room_daodao_mode_all))) {
            DaodaoManager.setMode(0);
        } else if (text.equals(getStringEx(R.string.chat_room_daodao_mode_attention))) {
            DaodaoManager.setMode(2);
        } else if (text.equals(getStringEx(R.string.chat_room_daodao_clear_all))) {
            // 清空
            AlertDialog2.AlertDialogBuilder dialogBuilder = new AlertDialog2.AlertDialogBuilder();
            dialogBuilder.setTitleRes(R.string.chat_room_daodao_clear_tips);
            dialogBuilder.setPositiveButtonRes(R.string.common_ok,
                    (v, extra) -> DaodaoManager.clearQueues());
            dialogBuilder.setNegativeButtonRes(R.string.common_cancel, null);
            AlertDialog2 dialog = dialogBuilder.build(false);
            dialog.show(getChildFragmentManager(), "alert_clean_daodao_msgs");
        }
        newMsgCount = 0;
        newMsgView.setVisibility(View.GONE);
        MessageProxy.sendEmptyMessage(40120074);
        updateModeText();
    }

    /**
     * The restore tip is temporary: the delayed Integer.MIN_VALUE message puts the bar back after
     * 3000 ms.
     */
    private void showRestoreTips() {
        notifyBar.showRoomNotify(getString(R.string.chat_room_daodao_restore_tips));
        getHandler().sendEmptyMessageDelayed(Integer.MIN_VALUE, 3000);
    }

    /**
     * A notice with empty or missing content swaps the bar instead of showing blank text.
     */
    private void updateNotifyBar() {
        DynamicMessageInfo messageInfo = RoomUiManager.getDynamicMessageInfo();
        if (messageInfo != null && !TextUtils.isEmpty(messageInfo.getMessageContent())) {
            notifyBar.showRoomNotify(messageInfo.getMessageContent());
        } else {
            notifyBar.swapViews();
        }
    }

    /**
     * Mode 0 uses mentions plus unread; mode 2 only uses whether either is above 0; other modes
     * count 0. INVISIBLE rather than GONE keeps the dot's space in the layout.
     */
    private void updateModeRedDot() {
        int count;
        switch (DaodaoManager.getMode()) {
            case 0:
                count = DaodaoManager.getMentionCount() + DaodaoManager.getUnreadCount();
                break;
            case 2:
                count = DaodaoManager.getMentionCount() > 0 || DaodaoManager.getUnreadCount() > 0 ? 1 : 0;
                break;
            default:
                count = 0;
                break;
        }
        if (count > 0) {
            if (modeRedDot != null) {
                modeRedDot.setVisibility(View.VISIBLE);
            }
        } else {
            if (modeRedDot != null) {
                modeRedDot.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Showing mode 2 resets both counters, so the red dot is cleared by the updateModeRedDot call
     * that follows.
     */
    private void updateModeText() {
        switch (DaodaoManager.getMode()) {
            case 0:
                if (modeTextView != null) {
                    modeTextView.setText(R.string.chat_room_daodao_mode_all);
                }
                break;
            case 2:
                if (modeTextView != null) {
                    modeTextView.setText(R.string.chat_room_daodao_mode_attention);
                }
                DaodaoManager.resetUnreadCount();
                DaodaoManager.resetMentionCount();
                break;
        }
        updateModeRedDot();
    }

    private void updateNotifyRoom() {
        notifyBar.updateOnlineStatus(ChatRoomManager2.getRoomSeatLimit(), ChatRoomManager2.getRoomCount(), ChatRoomManager2.getRoomLevel());
    }

    /**
     * Finds the first adapter item with spread type 4 whose spread id equals the session id,
     * copies the new state into it and redraws only that row. Null data or an empty list does
     * nothing, and later matches are ignored.
     */
    private void updateGiftResult(SpreadGiftState protoData) {
        if (protoData == null) {
            return;
        }
        List<ParcelableItem> messages = chatAdapter.getItems();
        if (messages.isEmpty()) {
            return;
        }
        for (int i = 0; i < messages.size(); i++) {
            Message2 message = (Message2) messages.get(i);
            if (message == null) {
                continue;
            }
            GiftSpreadData spreadData = message.getData(GiftSpreadData.class);
            if (spreadData == null) {
                continue;
            }
            if (spreadData.getSpreadType() == 4) {
                if (spreadData.getSpreadId() == protoData.getSessionId()) {
                    spreadData.setSpreadState(protoData.getState());
                    chatAdapter.notifyItemChanged(i);
                    return;
                }
            }
        }
    }

    /**
     * A stored AllRoomMsg takes the banner. Otherwise the pinned gift's value is compared with the
     * notify total: a red-envelope gift counts its gift count; other gifts count count times the
     * cached seq, or count alone without a cache entry. Example: 3 gifts of seq 100 give 300; a
     * total of 500 wins, so the red envelope is shown. A tie, including 0 and 0, shows both, with
     * the pinned message applied last.
     */
    private void refreshTopGift() {
        if (RoomUiManager.getAllRoomMsg() != null) {
            updateTopInfo(RoomUiManager.getAllRoomMsg());
            return;
        }
        int maxMoney = 0;
        Message2 maxGiftMsg = DaodaoManager.getPinnedMessage();
        if (maxGiftMsg != null) {
            GiftSpreadData spreadData = maxGiftMsg.getData(GiftSpreadData.class);
            if (spreadData != null) {
                if (RedEnvelopeUtil.isRedEnvelopGift(spreadData.getGiftId())) {
                    maxMoney = spreadData.getGiftCount();
                } else {
                    GiftRankMember giftInfo = GiftCache.getGift(spreadData.getGiftId());
                    maxMoney = giftInfo != null ? spreadData.getGiftCount() * giftInfo.getSeq() : spreadData.getGiftCount();
                }
            }
        }
        int noticeMoney = 0;
        GiftNotifyData notifyData = RoomUiManager.getGiftNotify();
        if (notifyData != null) {
            noticeMoney = notifyData.getTotalMoney();
        }
        if (noticeMoney > maxMoney) {
            updateRedEnvelopeTop();
        } else if (noticeMoney < maxMoney) {
            updateTopView(maxGiftMsg);
        } else {
            updateRedEnvelopeTop();
            updateTopView(maxGiftMsg);
        }
    }

    /**
     * Sends a type 29 item carrying the plain text plus a TextData2 with the supplied width and
     * height.
     */
    @Override
    public void onResult(String text, int width, int height) {
        ParcelableItem item = new ParcelableItem();
        item.addData(new TextData(text));
        item.setMessageType(29);
        item.addData(new TextData2(text, width, height));
        DaodaoManager.sendMessage(item);
    }

    /**
     * Refer detection is turned off before the "@" is inserted at the cursor, so typing it does
     * not also open the selection list; addRefers then attaches the chosen user.
     */
    @Override
    public void onUserSelected(int userId, String userName) {
        ReferHelper.setReferEnabled(false);
        inputBox.getEditText().getText().insert(inputBox.getEditText().getSelectionEnd(), "@");
        List<Integer> ids = new ArrayList<>();
        ids.add(userId);
        ReferHelper.addRefers(inputBox.getEditText(), atUsers, ids, -1);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    /**
     * Blocked by an illegal name or by the send limit. A custom emoji becomes type 34 with its
     * file name and aspect ratio; any other emoji becomes type 4 with package id and index.
     */
    @Override
    public void onEmojiSelected(EmojiInfo emoji) {
        if (!checkNameLegal()) {
            return;
        }
        if (DaodaoManager.checkSendLimit()) {
            return;
        }
        long uuid = System.currentTimeMillis();
        ParcelableItem item = new ParcelableItem();
        if (emoji.getCustomEmoji() != null) {
            item.setMessageType(34);
            ExpectFileData data = new ExpectFileData();
            data.setFileName(emoji.getCustomEmoji().getFileName());
            data.setAttrValue(emoji.getCustomEmoji().getAspectRatio());
            item.addData(data);
        } else {
            item.setMessageType(4);
            EmojiData data = new EmojiData();
            data.setEmojiId(emoji.getPackageId());
            data.setEmojiNumber(emoji.getEmojiIndex());
            item.addData(data);
        }
        DaodaoManager.sendMessage(item);
    }

    /**
     * Returns whatever the input box's back-key handling returns, for the host's back press.
     */
    public boolean hasPendingInput() {
        return inputBox.handleBackKey();
    }

    /**
     * Requires a legal name, no time limit and no send limit. For Editable input, enabled
     * ColorSpans with a non-zero user id become AltData entries of type 1, and the body is
     * filtered. An empty body keeps the input and shows a toast. Otherwise the input is cleared
     * before sending, since long text is sent later from a callback.
     */
    @Override
    public void onTextSend(CharSequence text) {
        if (!checkNameLegal()) {
            return;
        }
        if (DaodaoManager.isTimeLimited()) {
            return;
        }
        if (DaodaoManager.checkSendLimit()) {
            return;
        }
        long uuid = System.currentTimeMillis();
        AltData altData = new AltData();
        String body;
        if (text instanceof Editable) {
            Editable editable = (Editable) text;
            ColorSpan spans[] = editable.getSpans(0, editable.length(), ColorSpan.class);
            if (spans != null) {
                for (ColorSpan span : spans) {
                    if (span.getUserId() != 0 && span.isEnabled()) {
                        AltData.AltItem altItem = new AltData.AltItem();
                        altItem.id = span.getUserId();
                        altItem.name = span.getUserName();
                        altItem.altType = 1;
                        altData.addItem(altItem);
                    }
                }
            }
            body = MessageHelper.filterText(editable.subSequence(0, editable.length()).toString());
            if (TextUtils.isEmpty(body)) {
                showToast(R.string.message_toast_content_empty);
                return;
            }
            inputBox.getEditText().setText("");
        } else {
            body = text.toString();
            if (TextUtils.isEmpty(body)) {
                showToast(R.string.message_toast_content_empty);
                return;
            }
            inputBox.getEditText().setText("");
        }
        ParcelableItem item = new ParcelableItem();
        if (MessageHelper.isLongText(body)) {
            // Long text is written to a file named from the master id and the current time; the
            // item is filled as type 3 and sent only when the save callback runs.
            String textsavepath = StoragePaths.daodaoTextDir() + "/" + MasterManager.getMasterId() + "_" + String.valueOf(System.currentTimeMillis());
            MessageHelper.saveTextAsync(body, textsavepath, (fileName, filePath, fileContent) -> {
                item.setMessageType(3);
                LongTextAttachmentData data = new LongTextAttachmentData();
                data.setContent(fileContent);
                data.setFileName(fileName);
                data.setFilePath(filePath);
                item.addData(data);
                item.addData(altData);
                DaodaoManager.sendMessage(item);
            });
        } else {
            item.setMessageType(0);
            item.addData(new TextData(body));

            item.addData(altData);
            DaodaoManager.sendMessage(item);
        }
    }

    /**
     * Requires a legal name. A GIF is copied under a name made of the time and size, and a failed
     * copy ends with a toast. It is sent as type 27 with attachment type 8. Other images go
     * through compressImageAsync and reach sendDecodedImage.
     */
    @Override
    public void onResult(String filePath, int size) {
        if (!checkNameLegal()) {
            return;
        }
        if (ImageUtil.isGif(filePath)) {
            String saveName = String.valueOf(System.currentTimeMillis()) + size;
            String savePath = StoragePaths.daodaoPicsDir() + "/" + saveName;
            FileUtil.copyFile(filePath, savePath);
            if (!FileUtil.exists(savePath)) {
                showToast(R.string.message_decode_failed);
                return;
            }
            ParcelableItem item = new ParcelableItem();
            item.setMessageType(27);
            PictureAttachmentData attachmentData = new PictureAttachmentData(8);
            attachmentData.setFileSize(MessageHelper.getImageRatio(savePath));
            attachmentData.setFileName(saveName);
            attachmentData.setFilePath(savePath);
            item.addData(attachmentData);
            DaodaoManager.sendMessage(item);
        } else {
            MessageHelper.compressImageAsync(filePath, size, (uuid, decodedPath) -> sendDecodedImage(uuid, decodedPath));
        }
    }

    /**
     * Registered at view creation and again when 40120242 arrives; 40150011 is listed here and is
     * also switched separately by registerListeners and unregisterListeners.
     */
    final private int[] commandCodes = {
            40120065, 40120064, 40120074, 40120099, 40120015, 40120118, 40120201, 40120200, 40150011,
            40120221, 40120061, 40120062, 40120045, 40120007, 40120008, 40120010, 40120006, 40120234, 40120238,
            40120009, 40120005, 40120239, 40120108, 40120109, 40120203, 40120205, 40120267, 40120286, 40070016,
            40120298, 40120299, 40120305, 40120306, 40120412, 40120321, 40120322, 40120342, 40120344, 40720003,
            40120357, 40120360, 40210007};

    /**
     * 添加消息（新消息提示条使用)
     */
    void addMessage(ParcelableItem msg) {
        // Null items are dropped. Removing and reposting the runnable debounces the flush: items
        // at 0, 100 and 200 ms produce one flush at 500 ms covering all three.
        if (msg == null) {
            return;
        }
        pendingMessages.add(msg);
        messageList.add(msg);
        getHandler().removeCallbacks(flushRunnable);
        getHandler().postDelayed(flushRunnable, 300);
    }

    /**
     * Opening records the list size. On close the list is pinned to the bottom only if fewer than
     * 3 messages arrived: 40 at open and 42 at close gives 2, so it scrolls.
     */
    @Override
    public void onMenuToggle(boolean open) {
        if (open) {
            lastMessageCount = messageList.size();
        } else if (messageList.size() - lastMessageCount < 3) {
            scrollToBottom(true);
        }
    }

    /**
     * Shows a toast and returns false when the master's name is not legal; the send paths stop
     * there.
     */
    public boolean checkNameLegal() {
        if (!MasterManager.getMaster().isNameIsLegal()) {
            showToast(R.string.common_username_illegal);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Caps the list: beyond 300 items, the 200 oldest are removed from the list returned by
     * getList, so 301 leaves 101. A true result tells flushRunnable to resync the adapter.
     */
    private static class DaodaoMessageList extends MessageRecycleList<ParcelableItem> {
        public boolean trimOldMessages() {
            List<ParcelableItem> messages = getList();
            if (messages.size() > 300) {
                messages.subList(0, 200).clear();
                return true;
            }
            return false;
        }
    }

}
