/*
 * Runs the chat room screen as a fragment. createComponents builds one instance of each of a fixed
 * set of sub-presenters (seats, input, scrawl, gifts, topic and others), and the rest of the class
 * reaches them with getComponent to redraw the room. Codes registered in provideMessages3 drive
 * the state: the loading code sets roomLoading, the reload code clears it and calls
 * refreshRoomState, and other codes update voice rings, the input bar or dialogs, or save a
 * snapshot. onViewCreated wires observers, views, use cases, listeners and view stubs before the
 * first refreshRoomState. Lifecycle callbacks keep RoomUiManager's background flag in step with
 * whether the screen is showing.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.lifecycle.LifecycleOwner;

import chatroom.core.allroommsg.ChatInputPresenter;
import chatroom.core.allroommsg.MagicFingerPanel;
import chatroom.core.allroommsg.MoreGuidePanel;
import chatroom.core.allroommsg.MusicEntryPanel;
import chatroom.core.allroommsg.PetRoomPresenter;
import chatroom.core.allroommsg.RecordingTimeBar;
import chatroom.core.allroommsg.RoomDanmakuUI;
import chatroom.core.allroommsg.RoomGiftAnimUI;
import chatroom.core.allroommsg.RoomLikeOverlay;
import chatroom.core.allroommsg.RoomMessageOverlay;
import chatroom.core.allroommsg.RoomMountsOverlay;
import chatroom.core.allroommsg.RoomNoticeOverlay;
import chatroom.core.allroommsg.RoomOwnerSeatPresenter;
import chatroom.core.allroommsg.ScrawlPresenter;
import chatroom.core.allroommsg.TopicPresenter;
import chatroom.core.allroommsg.AllRoomMsgSubPresenter;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatTimeParser;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.RoomTopicViewerUI;
import chatroom.dynamicmsg.DynamicMessageUseCase;
import chatroom.header.RankUseCase;
import chatroom.header.RoomHeaderUseCase;
import chatroom.header.RoomHeaderViewModel;
import chatroom.record.audio.AudioRecordManager;
import chatroom.seatview.widget.SeatNormalView;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutDynamicMessageBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomHeaderBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomRankViewBinding;
import cn.velmeria.pengpeng.databinding.UiChatRoomBinding;

import app.FileUtil;
import app.video.VideoManager;
import app.chatroom.cache.VoteManager;
import room.event.RoomEventViewBinder;

import common.HandlerTimer;
import common.audio.ServiceLocator;
import common.stat.MessageRegistrar;
import common.log.LogUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.PresenterFragment;
import common.ui.ViewHost;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.ConfirmDialog;

import androidx.viewbinding.ViewBinding;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class ChatRoomUI extends BaseRoomFragment<RoomMessageHandler, UiChatRoomBinding> implements View.OnClickListener, View.OnTouchListener, RoomFrameworkUI.KeyDownListener {


    /**
     * Last invite dialog built by onUseCaseUpdate; it goes back to ChatTimeParser.getInviteMessage
     * with the next message and is replaced only when that call returns non-empty text.
     */
    private ConfirmDialog dialog;

    /**
     * Set only in onInflate, after the warning stub inflates; showWarning inflates that stub
     * before it uses this view.
     */
    private TextView warningView;
    /**
     * Found in initViews; setupListeners gives it a two-tap listener, and onDestroy removes that
     * listener.
     */
    private View backgroundView;

    /**
     * True from the code 40120239 handler until the 40120242 handler runs; onMessage's result
     * depends on it.
     */
    private boolean roomLoading = false;


    /**
     * Observes view events with the view lifecycle owner from onViewCreated; other code gets it
     * through getHelper.
     */
    private final RoomEventViewBinder lifecycleHelper = new RoomEventViewBinder();
    /**
     * Cleared by initUseCases on every view creation, so recreating the view does not stack
     * entries.
     */
    private final List<UseCase<ViewBinding>> useCases = new ArrayList<>();

    /**
     * Runs on every popularity change, but the integer is ignored; only the room name is set, and
     * only while room is non-null.
     */
    private void bindRoomInfo(RoomHeaderViewModel headerViewModel, Integer integer) {
        if (room != null) {
            headerViewModel.setRoomName(room);
        }
    }

    /**
     * Runs for each interrupt tip. The window's secure flag is set or cleared first, then the tip
     * is shown; null or empty text hides the view. Example: video active, limitType 2, viewer not
     * the owner, so the flag is added; with limitType 0 it is cleared.
     */
    private void showWarning(String msg) {
        // Non-owners may not capture the screen of a restricted room while video is active
        if (room != null && VideoManager.hasVideoActive() && room.getLimitType() != 0) {
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) && getActivity() != null) {
                getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        } else {
            if (getActivity() != null) {
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }
        // Inflating first makes onInflate assign warningView, so the calls below do not hit a null
        // view.
        inflateViewStubIfNeed(R.id.stub_chat_room_warning);
        if (TextUtils.isEmpty(msg)) {
            warningView.setVisibility(View.GONE);
        } else {
            warningView.setVisibility(View.VISIBLE);
            warningView.setText(msg);
        }
    }

    /**
     * msg.obj is cast to a Set of Integer ids that updateVoiceStatus treats as the users now
     * speaking; the update is skipped while the message stash is open.
     */
    private void handleOnlineUsers(Message msg) {
        if (!isMessageStashOpen()) {
            updateVoiceStatus((Set<Integer>) msg.obj);
        }
    }

    private void setRoomLoading(Message msg) {
        roomLoading = true;
    }


    /**
     * Only updates the input presenter's function bar.
     */
    private void refreshSeatLayout(Message msg) {
        getComponent(ChatInputPresenter.class).updateFunctionBar();
    }

    /**
     * Clears the loading flag, so onMessage goes back to returning true only for code 40120242. It
     * then rebuilds the bulletin layout and the whole room view, and refreshes the scrawl dot
     * colours two seconds later on the fragment's handler.
     */
    private void onRoomReloaded(Message msg) {
        roomLoading = false;
        getComponent(MagicFingerPanel.class).resetBulletinLayout();
        refreshRoomState();
        getHandler().postDelayed(() -> refreshScrawl(), 2000);
    }


    /**
     * The stub is inflated before the scrawl presenter sets up its view, then the dots and
     * function bar are redrawn.
     */
    private void showExpressionOperation(Message msg) {
        inflateViewStubIfNeed(R.id.stub_chat_room_expression_operation);
        getComponent(ScrawlPresenter.class).initScrawlView();
        getComponent(ScrawlPresenter.class).refreshDotsColor();
        getComponent(ScrawlPresenter.class).getScrawlLayout().refreshFunctionBar();
    }

    /**
     * msg.arg1 carries the mic index of the member proposed as the new owner.
     */
    private void onSwitchOwnerMessage(Message msg) {
        showSwitchOwnerDialog(msg.arg1);
    }

    /**
     * isMaster is recomputed first because refreshRoomState passes it to the music and recording
     * panels. Any running scrawl is stopped, and the seats, header, input and tool bars are
     * refreshed afterwards.
     */
    private void onRoomInfoUpdated(Message msg) {
        isMaster = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        getComponent(MagicFingerPanel.class).resetBulletinLayout();
        refreshRoomState();
        getComponent(ScrawlPresenter.class).stopScrawl();
        getComponent(ScrawlPresenter.class).getScrawlLayout().refreshFunctionBar();
        getComponent(RoomOwnerSeatPresenter.class).getSeatLayout().refreshSeats();
        getViewModel(RoomHeaderViewModel.class).refreshRoomInfo();
        getComponent(RoomOwnerSeatPresenter.class).refreshOwnerInfo();
        getComponent(ChatInputPresenter.class).resetAndRefresh();
        getComponent(MagicFingerPanel.class).getMagicFingerView().refreshState();
        getComponent(ScrawlPresenter.class).resetToolBar();
    }

    /**
     * The snapshot is taken and written on the common thread, not on the calling thread.
     */
    private void onScreenshotRequest(Message msg) {
        Dispatcher.runOnCommonThread(this::saveRoomSnapshot);
    }

    /**
     * ChatTimeParser works out the invite text from the current dialog and the message; a new
     * dialog is built and shown only when that text is non-empty.
     */
    private void onUseCaseUpdate(Message msg) {
        String result = ChatTimeParser.getInviteMessage(dialog, msg);
        if (!TextUtils.isEmpty(result)) {
            dialog = ChatTimeParser.buildInviteDialog(result);
            dialog.showSafely(getBaseActivity(), "");
        }
    }

    /**
     * Shows the vote count of the current room's owner; the self string is used when the master
     * mic user is the current user, the other string otherwise. Nothing is shown when there is no
     * master mic.
     */
    private void showVoteNumber(View v) {
        if (ChatRoomManager2.getMasterMic() != null) {
            if (ChatRoomManager2.getMasterMic().getUserId() == MasterManager.getMasterId()) {
                showToast(String.format(getResources().getString(R.string.chat_room_vote_number_self), VoteManager.getVote(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId()).getVoteCount()));
            } else {
                showToast(String.format(getResources().getString(R.string.chat_room_vote_number_other), VoteManager.getVote(ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId()).getVoteCount()));
            }
        }
    }

    private void openOwnerGift(View v) {
        getComponent(RoomGiftAnimUI.class).openGiftDetail();
    }

    private void setupListeners(View view) {
        // With this as the touch listener, a touch on the chat content goes through onTouch, which
        // may hide the input panel.
        getComponent(RoomGiftAnimUI.class).getChatContentView().setOnTouchListener(this);
        final RoomOwnerSeatPresenter ownerSeat = getComponent(RoomOwnerSeatPresenter.class);
        getComponent(TopicPresenter.class).getTopicLayout().setOnClickListener(this);
        getComponent(TopicPresenter.class).getOwnerTopicText().setOnClickListener(this);
        // The vote and gift views of the owner seat are paired with their click handlers.
        ownerSeat.bindClickListeners(toPairList(makeViewPair(R.id.chat_room_owner_vote, view1 -> showVoteNumber(view1)), makeViewPair(R.id.chat_room_owner_gift, view1 -> openOwnerGift(view1))));
        // Only owners and admins can toggle the master mic; the handler does nothing if that mic
        // is empty.
        ownerSeat.ownerForbidView.setOnClickListener(view1 -> {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                final MemberInfo master = ChatRoomManager2.getMasterMic();
                if (master != null) {
                    // Flips the state: forbidSpeak 1 gives a volume of 0, and any other value
                    // gives 1.
                    int voice = master.getForbidSpeak() == 1 ? 0 : 1;
                    ChatRoomManager2.setMicVolume(master.getUserId(), voice);
                }
            }

        });
        // Set to react after two taps, with 300 passed as the time value; it holds the fragment
        // only through a weak reference.
        backgroundView.setOnClickListener(new RoomQuickClickListener(300, 2, this));
    }

    /**
     * Static and holding a WeakReference, so the listener does not keep the fragment reachable
     * after it is destroyed.
     */
    private static class RoomQuickClickListener extends OnQuickClickListener {
        private WeakReference<ChatRoomUI> activityRef;

        public RoomQuickClickListener(int mS, int count, ChatRoomUI chatRoom) {
            super(mS, count);
            activityRef = new WeakReference<>(chatRoom);
        }

        @Override
        public void onQuickClick(View view) {
            // Acts only when the running count equals the configured count, which is 2 here, and
            // only if the fragment is still alive.
            if (getCount() == getCurrentCount()) {
                ChatRoomUI chatRoom = activityRef.get();
                if (chatRoom != null) {
                    chatRoom.resetRoomOverlay();
                }
            }
        }
    }

    /**
     * Returns at once if the mic index has no member. A member with an empty name falls back to
     * UserCardManager's name for that index. OK asks the switch callback to invite the member;
     * cancel only closes the dialog.
     */
    private void showSwitchOwnerDialog(int micIndex) {
        final MemberInfo newOwner = ChatRoomManager2.getMic(micIndex);
        if (newOwner == null) {
            return;
        }
        String userName = newOwner.getUserName();
        if (TextUtils.isEmpty(userName)) {
            userName = UserCardManager.getUserName2(micIndex);
        }
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        // The user name is coloured within the tip text.
        builder.setMessage(ParseIOSEmoji.getColorString(getString(R.string.chat_room_owner_switch_tips, userName), userName, -10973504));
        builder.setPositiveButtonRes(R.string.common_ok, (v, s) -> {
            ChatRoomManager.getRoomSwitchCallback().inviteToRoom(micIndex);
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).show(getSupportFragmentManager(), "alert_switch_room_owner");
    }

    /**
     * Needs room to be non-null, as refreshRoomState sets it. The owner's voice flag is true when
     * the owner id is in the set, and video seat ripples update only when video seats exist.
     */
    private void updateVoiceStatus(Set<Integer> speakingSeats) {
        this.getComponent(RoomOwnerSeatPresenter.class).put("showVoice", speakingSeats.contains(room.getOwnerId()));
        this.getComponent(RoomOwnerSeatPresenter.class).getSeatLayout().updateSpeakingUsers(speakingSeats);
        if (this.getComponent(RoomOwnerSeatPresenter.class).hasVideoSeats()) {
            this.getComponent(RoomOwnerSeatPresenter.class).getVideoSeatView().updateRipple(speakingSeats);
        }
    }

    /**
     * Reloads the current room. If it is null or invalid, code 40120033 is sent and no view is
     * touched. Seat views are rebuilt before the presenters that refresh seat, owner and vote
     * state.
     */
    private void refreshRoomState() {
        room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room == null || !room.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }
        setupSeatViews();
        presenter.checkNoPeopleEnter();
        ((RoomGiftAnimUI) this.getComponent(RoomGiftAnimUI.class)).updateGiftEntryState();
        getComponent(TopicPresenter.class).updateTopicViews();
        getComponent(ChatInputPresenter.class).updateFunctionBar();
        getComponent(ChatInputPresenter.class).resetInput();
        getComponent(ChatInputPresenter.class).showFunctionBar();
        getComponent(ChatInputPresenter.class).hideFunctions();
        getComponent(ChatInputPresenter.class).resetDanmakuBar();
        getComponent(MusicEntryPanel.class).updateMinLayout(isMaster);
        getComponent(RecordingTimeBar.class).refreshRecordingView(isMaster);
        getComponent(RoomOwnerSeatPresenter.class).refreshVideoState();
        getComponent(RoomOwnerSeatPresenter.class).refreshOwnerInfo();
        getComponent(RoomOwnerSeatPresenter.class).refreshOwnerAvatar();
        getComponent(RoomOwnerSeatPresenter.class).refreshVote();
        getComponent(RoomOwnerSeatPresenter.class).refreshGift();
        getComponent(RoomOwnerSeatPresenter.class).refreshSeatState();
        getComponent(RoomOwnerSeatPresenter.class).updateSeatVisibility(ChatRoomManager2.hasSpeakingUser());
        getComponent(RoomOwnerSeatPresenter.class).refreshOwnerDice();
        getComponent(MagicFingerPanel.class).getMagicFingerView().loadDrawables();
        getComponent(MagicFingerPanel.class).getMagicFingerView().refreshState();
        getComponent(MagicFingerPanel.class).registerBulletin();
        // The current room is read again before the pet room refresh, and the same code is sent if
        // it is no longer valid.
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room != null && room.isValid()) {
            getComponent(PetRoomPresenter.class).refreshPetRoom();
        } else {
            MessageProxy.sendEmptyMessage(40120033);
        }
    }

    /**
     * Image options are set before the seats are reset to SeatNormalView, then the seats are
     * refreshed.
     */
    private void setupSeatViews() {
        ((RoomOwnerSeatPresenter) this.getComponent(RoomOwnerSeatPresenter.class)).getSeatLayout().setImageOptions(ChatRoomHelper.getFullAvatarOptions());
        ((RoomOwnerSeatPresenter) this.getComponent(RoomOwnerSeatPresenter.class)).getSeatLayout().resetSeats(SeatNormalView.class);
        ((RoomOwnerSeatPresenter) this.getComponent(RoomOwnerSeatPresenter.class)).getSeatLayout().refreshSeats();
    }

    /**
     * Each call clears the list and then builds the header, dynamic message and rank use cases,
     * each bound to its layout by view binding and given this fragment for both arguments.
     */
    private void initUseCases() {
        useCases.clear();
        useCases.addAll(new ArrayList<UseCase<ViewBinding>>() {{
            new RoomHeaderUseCase(LayoutRoomHeaderBinding.bind($(R.id.chat_room_header)), ChatRoomUI.this, ChatRoomUI.this);
            new DynamicMessageUseCase(LayoutDynamicMessageBinding.bind($(R.id.dynamicMessage)), ChatRoomUI.this, ChatRoomUI.this);
            new RankUseCase(LayoutRoomRankViewBinding.bind($(R.id.chat_room_rank)), ChatRoomUI.this, ChatRoomUI.this);
        }});
    }

    /**
     * setView must run before any $ lookup. The context is cast to RoomFrameworkUI, so the host
     * activity must be that type.
     */
    private void initViews(View rootView) {
        setView(rootView);
        Context ctx = getContext();
        if (ctx != null) {
            ((RoomFrameworkUI) ctx).setupScrawlToolBarView(this.$(R.id.chat_room_scrawl_tool_bar));
        }
        backgroundView = $(R.id.chat_room_background);
    }

    private void refreshScrawl() {
        getComponent(ScrawlPresenter.class).refreshDotsColor();
    }

    /**
     * The name is the room id plus the current time in yyyy_MM_dd_HH_mm_ss form, saved at quality
     * 100. The message that follows carries the directory, separator, name and .jpg suffix.
     */
    private void saveRoomSnapshot() {
        String path = StoragePaths.chatroomSnapshotDir();
        String name = ChatRoomManager2.getCurrentRoomOrEmpty().getId() + "_" + DateUtil.parseString(new Date(), "yyyy_MM_dd_HH_mm_ss");
        FileUtil.saveBitmap(ViewHelper.createActivitySnapshot(getActivity()), path, name, 100, true);
        MessageProxy.sendMessage(40120315, path + File.separator + name + ".jpg");
    }


    /**
     * While loading, the result is true for every code except 40120242. Otherwise it is true only
     * for 40120242. Example: code 40120011 during loading gives true, and after the reload gives
     * false.
     */
    @Override
    public boolean onMessage(Message msg) {
        if (roomLoading) {
            return msg.what != 40120242;
        }
        return msg.what == 40120242;
    }

    @Override
    protected RoomMessageHandler createPresenter() {
        return new RoomMessageHandler(this);
    }


    /**
     * Each code is mapped to a private handler that receives the Message unchanged.
     */
    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        builder.add(40120011, message -> handleOnlineUsers(message));
        builder.add(40120239, message -> setRoomLoading(message));
        builder.add(40120242, message -> onRoomReloaded(message));
        builder.add(40120250, message -> showExpressionOperation(message));
        builder.add(40120283, message -> onSwitchOwnerMessage(message));
        builder.add(40120286, message -> onRoomInfoUpdated(message));
        builder.add(40120314, message -> onScreenshotRequest(message));
        builder.add(40120355, message -> onUseCaseUpdate(message));
        builder.add(40120363, message -> refreshSeatLayout(message));
        return builder.getEntries();
    }

    /**
     * One instance of each presenter is built; the getComponent calls in this class look them up
     * by class. The casts require the host to be this fragment.
     */
    @Override
    protected List<BasePresenterBinder> createComponents(ViewHost host) {
        return new ArrayList<BasePresenterBinder>() {{
            add(new RoomOwnerSeatPresenter((ChatRoomUI) host));
            add(new RoomMessageOverlay((ChatRoomUI) host, 0));
            add(new MagicFingerPanel((ChatRoomUI) host));
            add(new MoreGuidePanel((ChatRoomUI) host));
            add(new ScrawlPresenter((ChatRoomUI) host));
            add(new ChatInputPresenter((ChatRoomUI) host));
            add(new RoomDanmakuUI((ChatRoomUI) host));
            add(new RecordingTimeBar((BaseRoomFragment) host));
            add(new RoomLikeOverlay((PresenterFragment) host));
            add(new MusicEntryPanel((ChatRoomUI) host));
            add(new TopicPresenter((ChatRoomUI) host));
            add(new RoomGiftAnimUI((ChatRoomUI) host));
            add(new RoomNoticeOverlay((ChatRoomUI) host));
            add(new PetRoomPresenter((BaseRoomFragment) host));
            add(new RoomMountsOverlay((BaseRoomFragment) host));
            add(new AllRoomMsgSubPresenter((BaseRoomFragment) host));
        }};
    }


    /**
     * Only request code 8080 with RESULT_OK prepares the recorder with 3 and starts screen
     * capture; every other result is ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            AudioRecordManager.getInstance().prepareRecord(3);
            ChatRoomHelper.startScreenCapture(requestCode, resultCode, data, getContext());
        }
    }


    /**
     * Acts only for the topic layout id. The owner opens the topic editor; other users see the
     * tips only when a tag exists, its tips are non-empty and it is selected.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.layout_topic) {
            if (isMaster) {
                LogUtil.info("RoomUI", "[click] start RoomTopicUI!");
                RoomTopicUI.start(getActivity());
            } else {
                RoomTagModel roomTagModel = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomTagInfo();
                if (roomTagModel != null && !TextUtils.isEmpty(roomTagModel.getTips()) && roomTagModel.getSelected()) {
                    RoomTopicViewerUI.start(getActivity(), roomTagModel.getTips());
                }
            }
        }
    }


    /**
     * isMaster is set here so it holds before the view and first refresh run.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomUiManager.setInBackground(false);
        isMaster = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
    }

    /**
     * Music rotation stops and the background listener is detached before the base class tears
     * down.
     */
    @Override
    public void onDestroy() {
        getComponent(MusicEntryPanel.class).stopRotation();
        if (backgroundView != null) {
            backgroundView.setOnClickListener(null);
        }
        super.onDestroy();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        if (stub.getId() == R.id.stub_chat_room_warning) {
            ChatRoomManager2.logRoom("加载Stub:房间警告");
            warningView = $(R.id.chat_room_warning);
        }
    }

    /**
     * A back press while input is active just hides the panel. Otherwise the room is marked in
     * background and minimised, the manager pauses, and the activity finishes with a slide-down
     * exit. Back presses are consumed either way; other keys return false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (getComponent(ChatInputPresenter.class).getInputBox().isInputActive()) {
                getComponent(ChatInputPresenter.class).getInputBox().hideInputPanel();
            } else {
                MessageRegistrar.trackEvent(getActivity(), "room_minimize", "点击收回按钮");
                RoomUiManager.setInBackground(true);
                RoomUiManager.setMinimized(true);
                ChatRoomManager.getInstance().pause();
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
            }
            return true;
        }
        return false;
    }

    /**
     * Marks the room as in background whenever the fragment pauses.
     */
    @Override
    public void onPause() {
        super.onPause();
        RoomUiManager.setInBackground(true);
    }


    /**
     * Clears the background flag, resumes audio, shows any prompt the presenter holds and
     * reapplies the message overlay's layout.
     */
    @Override
    public void onResume() {
        super.onResume();
        RoomUiManager.setInBackground(false);
        ServiceLocator.getPInstance().resumeAudio();
        presenter.showPendingPrompt();
        getComponent(RoomMessageOverlay.class).updateLayoutParams();
    }

    @Override
    public void onStart() {
        super.onStart();
        getComponent(ChatInputPresenter.class).resetDanmakuBar();
    }

    /**
     * Only ACTION_DOWN is checked, and only when the input box has a visible rect; a touch outside
     * that rect hides the panel. Returning false lets the touch go on to the view.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect outRect = new Rect();
            // The raw screen coordinates of the touch are compared with the global rectangle.
            if (getComponent(ChatInputPresenter.class).getInputBox().getGlobalVisibleRect(outRect) && !outRect.contains((int) event.getRawX(), (int) event.getRawY())) {
                getComponent(ChatInputPresenter.class).getInputBox().hideInputPanel();
            }
        }
        return false;
    }

    /**
     * Observers are attached to the view lifecycle owner; views, use cases and listeners are set
     * up in order, since setupListeners uses backgroundView from initViews.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        lifecycleHelper.observeEvent(view, viewLifecycleOwner);
        final RoomHeaderViewModel headerViewModel = getViewModel(RoomHeaderViewModel.class);
        headerViewModel.getPopularity().observe(getViewLifecycleOwner(), integer -> bindRoomInfo(headerViewModel, integer));
        headerViewModel.getInterruptTip().observe(getViewLifecycleOwner(), tip -> showWarning(tip));
        initViews(view);
        initUseCases();
        setupListeners(view);

        // The stubs are registered before refreshRoomState, whose presenters may inflate them.
        registerViewStub(R.id.stub_chat_room_note_info_layout);
        registerViewStub(R.id.stub_chat_room_warning);
        registerViewStub(R.id.stub_chat_room_gift_anim_layer);
        registerViewStub(R.id.stub_chat_room_owner_action_view);
        registerViewStub(R.id.stub_chat_room_owner_dice);
        registerViewStub(R.id.stub_chat_room_expression_operation);
        registerViewStub(R.id.stub_all_room_receive_gift_anim);
        registerViewStub(R.id.stubAllRoomMsgAnimContainer);
        refreshRoomState();
    }

    /**
     * Code 40122004 is always sent. The scrawl layout and its surface are hidden only when video
     * is active or being shared and the room is minimised.
     */
    public void resetRoomOverlay() {
        MessageProxy.sendEmptyMessage(40122004);
        if (VideoManager.isSelfSharing() || VideoManager.hasVideoActive()) {
            if (RoomUiManager.isMinimized()) {
                getComponent(ScrawlPresenter.class).getScrawlLayout().setVisibility(View.INVISIBLE);
                getComponent(ScrawlPresenter.class).getScrawlLayout().setSurfaceVisible(false);
            }
        }
    }

    public RoomEventViewBinder getHelper() {
        return lifecycleHelper;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ui_chat_room;
    }


    /**
     * Cancels the timer if it is still reachable, then cancels the switch for targetId even if the
     * timer is gone.
     */
    public static class ConfirmClickListener implements DialogInterface.OnClickListener {

        private WeakReference<HandlerTimer> dialogRef;
        private int targetId;

        public ConfirmClickListener(int targetId, WeakReference<HandlerTimer> weakReference) {
            this.targetId = targetId;
            dialogRef = weakReference;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (dialogRef.get() != null) {
                dialogRef.get().cancel();
            }
            ChatRoomManager.getRoomSwitchCallback().cancelSwitch(targetId);
        }
    }
}
