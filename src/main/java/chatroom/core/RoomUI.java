/*
 * Hosts the chat room screen as a fragment that builds a fixed list of sub-presenters, each owning
 * one area of the room such as seats, title, scrawl, danmaku input, music or pet, and drives them
 * from one refresh routine, refreshRoomState. That routine runs after the view is created and
 * again on messages 40120242 and 40120286. It reads the current room from ChatRoomManager2, and
 * when there is no valid room it sends 40120033 instead of refreshing. State shared across members
 * is the inherited roomInfo and isAdmin, the magicFingerShowing flag that handleMessage3 reads,
 * and the warning and background views. Lifecycle callbacks and the back key keep RoomUiManager's
 * background flag in step with the screen.
 */
package chatroom.core;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import booter.App;

import chatroom.vote.VoteCounter;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.presenters.BaseTitleSubPresenter;
import chatroom.core.presenters.MagicFingerSubPresenter;
import chatroom.core.presenters.MovieSubPresenter;
import chatroom.core.presenters.MusicShareSubPresenter;
import chatroom.core.presenters.OperationActivitySubPresenter;
import chatroom.core.presenters.PetSubPresenter;
import chatroom.core.presenters.RoomDanmakuInputBoxSubPresenter;
import chatroom.core.presenters.RoomDanmakuSubPresenter;
import chatroom.core.presenters.RoomFlowerAnimSubPresenter;
import chatroom.core.presenters.RoomLikeSubPresenter;
import chatroom.core.presenters.RoomMonutsSubPresenter;
import chatroom.core.presenters.RoomNoteSubPresenter;
import chatroom.core.presenters.RoomRankSubPresenter;
import chatroom.core.presenters.RoomSeatSubPresenter;
import chatroom.core.presenters.RoomTitleSubPresenter;
import chatroom.core.presenters.ScrawlSubPresenter;
import chatroom.core.presenters.TopicSubPresenter;
import chatroom.core.presenters.VoiceRecordSubPresenter;
import chatroom.core.viewmodels.RoomTitleViewModel;
import chatroom.core.widget.RoomLimitDialog;
import chatroom.core.widget.RoomLimitSpeakHelper;
import chatroom.record.audio.AudioRecordManager;
import chatroom.seatview.widget.SeatNormalView;
import app.video.VideoManager;
import api.room.MovieRoomApi;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnQuickClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.utils.StorageUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.RoomCallback;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.stat.MessageRegistrar;
import common.ui.ClickHandler;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.Presenter;
import common.ui.PresenterHost;
import common.ui.SubPresenter;
import common.ui.UIFragment;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;

public class RoomUI extends BaseRoomUI implements View.OnClickListener, View.OnTouchListener, RoomFrameworkUI.RoomEventListener {
    /**
     * Stays null until stub_chat_room_warning is inflated, because only onInflate assigns it; the
     * warning-text observer inflates that stub before each use.
     */
    private TextView warningView;
    /**
     * Assigned in initViews; clicks on it may reset the scrawl view, and onDestroy clears its
     * listener when it is non-null.
     */
    private View backgroundView;

    /**
     * Set by message 40120239 and cleared by 40120242; handleMessage3 inverts its result on this
     * flag.
     */
    private boolean magicFingerShowing = false;

    /**
     * While magicFingerShowing is true the result is true for every message except 40120242, and
     * while it is false the result is true only for 40120242, so that id is always the one whose
     * result differs from all others.
     */
    @Override
    public boolean handleMessage3(Message msg) {
        if (magicFingerShowing) {
            return msg.what != 40120242;
        } else {
            return msg.what == 40120242;
        }
    }

    /**
     * Delegates to createRoomPresenter so a subclass can supply its own RoomUIPresenter;
     * refreshRoomState and onResume cast the presenter to that type.
     */
    @Override
    protected Presenter createPresenter() {
        return createRoomPresenter();
    }

    /**
     * Super runs for every result; the room handling runs only for request code 8080 with
     * RESULT_OK, where the shared AudioRecordManager gets record type 3 before ChatRoomHelper
     * receives the result. Cancelled results and other request codes change nothing here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 8080 && resultCode == Activity.RESULT_OK) {
            AudioRecordManager.getInstance().setRecordType(3);
            ChatRoomHelper.handleActivityResult(requestCode, resultCode, data, getContext());
        }
    }

    /**
     * Maps room message ids to handlers on this fragment, and build() turns the chain into the
     * returned list. Several handlers look up sub-presenters by class, so they depend on the list
     * made in createSubPresenters.
     */
    @Override
    protected List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder) {
        return builder.add(40120011, message -> {
            // Speaking-user updates are applied only while the room is visible, as
            // isRoomVisible reports.
            if (isRoomVisible()) {
                // message.obj is used as the set of user ids that unregisterMessages passes on to
                // the seat views.
                unregisterMessages((Set<Integer>) message.obj);
            }
        }).add(40120239, message -> {
            // Only records the state; handleMessage3 reads it for every later message.
            magicFingerShowing = true;
        }).add(40120242, message -> {
            // The flag is cleared before refreshRoomState runs, and the dots refresh is posted
            // 2000 ms later on this fragment's handler instead of running now, so it comes after
            // this handler and its refresh have returned.
            magicFingerShowing = false;
            ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).detachBulletin();
            refreshRoomState();
            getHandler().postDelayed(() -> ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).refreshDots(), 2000);
        }).add(40120250, message -> {
            // The expression-operation stub is inflated first; then the scrawl is reset, its dots
            // refreshed and its content view refreshed, in that order.
            inflateViewStub(R.id.stub_chat_room_expression_operation);
            ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).resetScrawl();
            ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).refreshDots();
            ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).getScrawlContentView().refresh();

        }).add(40120283, message -> {
            // arg1 carries the peer's user id; showSwitchOwnerDialog shows nothing when that peer
            // has no mic entry.
            int peerId = message.arg1;
            showSwitchOwnerDialog(peerId);
        }).add(40120286, message -> {
                    // isAdmin is recomputed before refreshRoomState so the music mini bar and the
                    // voice record views, which take isAdmin, see the new owner. The bulletin is
                    // detached here and attached again by refreshRoomState, while the finger view,
                    // which refreshRoomState attaches, is detached again afterwards. The calls
                    // after refreshRoomState run even when it returns early for lack of a valid
                    // room.
                    isAdmin = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
                    ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).detachBulletin();
                    refreshRoomState();
                    ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).stopScrawl();
                    ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).getScrawlContentView().refresh();
                    ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refresh();
                    ((RoomTitleViewModel) getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();
                    ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshOwner();
                    ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).resetState();
                    ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).getFingerView().detach();
                    ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).refreshToolBar();
                    ((RoomRankSubPresenter)findSubPresenter(RoomRankSubPresenter.class)).refreshRank();
        }).add(40120314, message -> {

            // The snapshot and file write run on the common thread rather than the caller's; the
            // file name is the current room id, an underscore and the local time in
            // yyyy_MM_dd_HH_mm_ss form, saved as JPEG at quality 100 in the screenshot directory.
            Dispatcher.runOnCommonThread(() -> {
                String path = StoragePaths.getScreenshotDir();
                String fileName = ChatRoomManager2.getCurrentRoom().getRoomId() + "_" + DateUtil.parseString(new Date(),
                        "yyyy_MM_dd_HH_mm_ss");
                Bitmap bitmap = ViewHelper.createActivitySnapshot(getActivity());
                StorageUtil.saveAsJpeg(bitmap, path, fileName, 100, true);
                // The path sent with 40120315 is the directory, the platform separator, the file
                // name and .jpg, so for room 42 it has the form dir/42_yyyy_MM_dd_HH_mm_ss.jpg
                // with the pattern filled from the clock.
                MessageProxy.sendMessage(40120315, path + File.separator + fileName + ".jpg");
            });
        }).build();
    }

    /**
     * Protected factory behind createPresenter; returns a presenter bound to this fragment.
     */
    protected RoomUIPresenter createRoomPresenter() {
        return new RoomUIPresenter(this);
    }

    /**
     * Builds 18 sub-presenters in a fixed order, using an anonymous ArrayList subclass whose
     * instance initializer adds them. Each constructor casts host, so host must be this RoomUI or
     * a subclass; a host of any other type fails with ClassCastException at the first cast.
     */
    @Override
    protected List<SubPresenter> createSubPresenters(PresenterHost host) {
        return new ArrayList<SubPresenter>() {
            {
                add(new RoomSeatSubPresenter((RoomUI) host));
                add(new RoomTitleSubPresenter((RoomUI) host));
                add(new BaseTitleSubPresenter((RoomUI) host));
                add(new MagicFingerSubPresenter((RoomUI) host));
                add(new ScrawlSubPresenter((RoomUI) host));
                add(new RoomDanmakuInputBoxSubPresenter((RoomUI) host));
                add(new RoomDanmakuSubPresenter((RoomUI) host));
                add(new OperationActivitySubPresenter((RoomUI) host));
                add(new VoiceRecordSubPresenter((BaseRoomUI) host));
                add(new RoomLikeSubPresenter((UIFragment) host));
                add(new MusicShareSubPresenter((RoomUI) host));
                add(new TopicSubPresenter((RoomUI) host));
                add(new RoomFlowerAnimSubPresenter((RoomUI) host));
                add(new RoomNoteSubPresenter((RoomUI) host));
                add(new PetSubPresenter((BaseRoomUI) host));
                add(new RoomRankSubPresenter((BaseRoomUI) host));
                add(new MovieSubPresenter((BaseRoomUI) host));
                add(new RoomMonutsSubPresenter((BaseRoomUI) host));
            }
        };
    }

    /**
     * Marks the room as not in background and sets isAdmin only for the room owner; room admins
     * keep isAdmin false, unlike the forbid-speak click, which accepts owners and admins.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RoomUiManager.setRoomInBackground(false);
        isAdmin = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
    }

    /**
     * Wires the title view model to the title sub-presenter, then sets up views, listeners and
     * lazy stubs before the first refreshRoomState; bindListeners must follow initViews because it
     * sets a listener on backgroundView, which initViews assigns.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /** room title view-model **/
        RoomTitleViewModel viewModel = getViewModel(RoomTitleViewModel.class);
        viewModel.getTitleText().observe(this, charSequence -> ((RoomTitleSubPresenter)
                findSubPresenter(RoomTitleSubPresenter.class)).put("roomName", charSequence));
        viewModel.getSubtitleText().observe(this, charSequence -> ((RoomTitleSubPresenter)
                findSubPresenter(RoomTitleSubPresenter.class)).put("onlineStatus", charSequence));
        // Each online-count change first recomputes the warning from the activity and the current
        // roomInfo, and only then passes the count to the title sub-presenter.
        viewModel.getOnlineCount().observe(this, integer -> {
            viewModel.updateWarning(getActivity(), roomInfo);
            ((RoomTitleSubPresenter) findSubPresenter(RoomTitleSubPresenter.class)).setOnlineCount((integer));
        });
        viewModel.getWarningText().observe(this, charSequence -> {
            // The stub is inflated before warningView is touched because onInflate is the only
            // place that assigns it; null or empty text hides the warning, any other text shows
            // it.
            inflateViewStub(R.id.stub_chat_room_warning);
            if (TextUtils.isEmpty(charSequence)) {
                warningView.setVisibility(View.GONE);
            } else {
                warningView.setVisibility(View.VISIBLE);
                warningView.setText(charSequence);
            }
        });

        initViews(view);
        bindListeners(view);

        // Each listed stub reports its inflation to onInflate; only the warning stub gets handling
        // of its own there, the others go to the super implementation.
        setViewStubListener(R.id.stub_chat_room_note_info_layout);
        setViewStubListener(R.id.stub_chat_room_warning);
        setViewStubListener(R.id.stub_chat_room_gift_anim_layer);
        setViewStubListener(R.id.stub_chat_room_owner_action_view);
        setViewStubListener(R.id.stub_chat_room_owner_dice);
        setViewStubListener(R.id.stub_chat_room_expression_operation);
        setViewStubListener(R.id.stub_all_room_receive_gift_anim); ///挂载全城送礼view

        // First full refresh; with no valid current room it only sends 40120033 and leaves the
        // room views as they are.
        refreshRoomState();
    }

    private void initViews(View view) {
        // setRootView runs before findView so that the background lookup searches this layout.
        setRootView(view);

        backgroundView = findView(R.id.chat_room_background);
    }

    /**
     * Image options and the SeatNormalView class are set before refresh so that the refresh draws
     * the seats with both.
     */
    private void initSeatView() {
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout()
                .setImageOptions(ChatRoomHelper.getSeatImageOptions()); ///设置座位头像主题色调
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout()
                .setSeatViewClass(SeatNormalView.class); ///设置座位View展示类型
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().refresh();
    }


    /**
     * Rebuilds every room area from ChatRoomManager2's current room and stores it in roomInfo,
     * which unregisterMessages and the online-count observer also read. With no room or an invalid
     * one it only sends 40120033 and returns, so no sub-presenter is touched. Otherwise the seats
     * come first, then the title, presenter, view model and each sub-presenter, with isAdmin
     * passed to the music and record views.
     */
    private void refreshRoomState() {
        roomInfo = ChatRoomManager2.getCurrentRoom();
        if (roomInfo == null || !roomInfo.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }

        initSeatView();

        // The room name becomes a spannable with small emoji and is stored under the same roomName
        // key that the title-text observer writes.
        SpannableStringBuilder spannedTitle = ParseIOSEmoji.getContainFaceString(getActivity(),
                roomInfo.getRoomName(), ParseIOSEmoji.EmojiType.SMALL);
        ((RoomTitleSubPresenter) findSubPresenter(RoomTitleSubPresenter.class)).put("roomName", spannedTitle);

        ((RoomUIPresenter) presenter).refresh();

        ((RoomTitleViewModel) getViewModel(RoomTitleViewModel.class)).updateOnlineStatus();

        ((RoomFlowerAnimSubPresenter) findSubPresenter(RoomFlowerAnimSubPresenter.class)).refreshSeatAnim();
        ((TopicSubPresenter) findSubPresenter(TopicSubPresenter.class)).updateTopic();
        ((BaseTitleSubPresenter) findSubPresenter(BaseTitleSubPresenter.class)).showDynamicMessage();

        ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).updateFunctionBar();
        ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).hideInput();
        ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).showFunctionBarItem();
        ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).hideFunctionBarItem();
        ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearFunctionBar();
        ((RoomTitleViewModel) getViewModel(RoomTitleViewModel.class)).refreshRoomInfo(roomInfo);
        ((MusicShareSubPresenter) findSubPresenter(MusicShareSubPresenter.class)).updateMiniBar(isAdmin);

        ((VoiceRecordSubPresenter) findSubPresenter(VoiceRecordSubPresenter.class)).updateVisibility(isAdmin);
        ((VoiceRecordSubPresenter) findSubPresenter(VoiceRecordSubPresenter.class)).refreshRecordState(isAdmin);
        ((RoomTitleSubPresenter) findSubPresenter(RoomTitleSubPresenter.class)).refreshTitle();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshOwner();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshOwnerAvatar();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshDice();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshShrinkAndLive();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshGift();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).updateForbidState();
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).showMemberToAudienceTip(ChatRoomManager2.getMemberToAudienceTip());
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).refreshVote();

        ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).getFingerView().attach();
        ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).getFingerView().refresh();
        ((MagicFingerSubPresenter) findSubPresenter(MagicFingerSubPresenter.class)).attachBulletin();

        // The current room is read again instead of reusing roomInfo; if it is now null or
        // invalid, 40120033 is sent and the pet is not loaded, although every refresh above has
        // already run.
        Room rInfo = ChatRoomManager2.getCurrentRoom();
        if (rInfo == null || !rInfo.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }

        ((PetSubPresenter) findSubPresenter(PetSubPresenter.class)).loadPet();
    }

    /**
     * Attaches click and touch handlers to views owned by the sub-presenters and to
     * backgroundView, so it needs createSubPresenters and initViews done first.
     */
    private void bindListeners(View view) {
        /*弹幕消息列表添加触屏处理事件*/
        ((RoomFlowerAnimSubPresenter) findSubPresenter(RoomFlowerAnimSubPresenter.class)).getContentView()
                .setOnTouchListener(this);

        ///设置title标题点击回调
        RoomTitleSubPresenter roomTitleSubPresenter = findSubPresenter(RoomTitleSubPresenter.class);
        BaseTitleSubPresenter baseTitleSubPresenter = findSubPresenter(BaseTitleSubPresenter.class);
        RoomSeatSubPresenter roomSeatSubPresenter   = findSubPresenter(RoomSeatSubPresenter.class);

        // Title listeners are handed over by key; the exit key forwards to
        // BaseTitleSubPresenter.onExitClicked.
        roomTitleSubPresenter.put("onRoomExitClickListener", (View.OnClickListener) v -> ((BaseTitleSubPresenter)
                findSubPresenter(BaseTitleSubPresenter.class)).onExitClicked());

        // 设置话题点击监听事件
        ((TopicSubPresenter) findSubPresenter(TopicSubPresenter.class)).getTopicLayout().setOnClickListener(this);
        ((TopicSubPresenter) findSubPresenter(TopicSubPresenter.class)).getShrinkOwnerTopic().setOnClickListener(this);

        // Vote click does nothing when there is no master mic; otherwise it uses the self string
        // when the mic holder is the current user and the other string when not, both filled with
        // the owner's vote count. For example, a holder whose id equals the master id, with 7
        // owner votes, gets the self text formatted with 7.
        roomSeatSubPresenter.registerClickHandlers(listOf(
                pairClick(R.id.chat_room_owner_vote, v -> {
                    if (ChatRoomManager2.getMasterMic() != null) {
                        if (ChatRoomManager2.getMasterMic().getUserId() == MasterManager.getMasterId()) {
                            showToast(String.format(getResources().getString(R.string.chat_room_vote_number_self),
                                    VoteCounter.getVoteInfo(ChatRoomManager2.getCurrentRoom().getOwnerId()).getCount()));
                        } else {
                            showToast(String.format(getResources().getString(R.string.chat_room_vote_number_other),
                                    VoteCounter.getVoteInfo(ChatRoomManager2.getCurrentRoom().getOwnerId()).getCount()));
                        }
                    }
                }),
                pairClick(R.id.chat_room_owner_gift, v -> ((RoomFlowerAnimSubPresenter) findSubPresenter(RoomFlowerAnimSubPresenter.class)).showMemberGift())));

        //设置录音图标点击事件
        ((VoiceRecordSubPresenter) findSubPresenter(VoiceRecordSubPresenter.class)).setRecordIconClickListener(v -> {
            // Recording opens only when the shared recorder reports state 0; any other state
            // ignores the tap.
            if (AudioRecordManager.getInstance().getState() == 0) {
                ChatRoomHelper.openRecord(getContext());
            }
        });

        ///设置房间标题限制加入选项点击回调
        roomTitleSubPresenter.put("onLimitJoinClickListener", (View.OnClickListener) v -> {
            // Only the room owner, as isAdmin is set, may open the join-limit dialog, which can be
            // dismissed with back or an outside touch.
            if (!isAdmin) {
                return;
            }

            RoomLimitDialog roomLimitJoinDialog = new RoomLimitDialog(getBaseActivity());
            roomLimitJoinDialog.setCancelable(true);
            roomLimitJoinDialog.setCanceledOnTouchOutside(true);
            roomLimitJoinDialog.show();
        });

        ///设置房间标题限制自由发言点击回调
        roomTitleSubPresenter.put("onLimitSpeakClickListener", (View.OnClickListener) v -> {
            // Same owner-only rule as the join-limit listener.
            if (!isAdmin) {
                return;
            }

            RoomLimitSpeakHelper.show(getActivity());
        });

        ///房间标题栏"最小化"点击事件
        baseTitleSubPresenter.setMinimizeListener(v -> leaveToBackground());

        ///设置房主禁言点击回调
        roomSeatSubPresenter.ownerForbidView.setOnClickListener(v -> {

            // Owners and room admins may toggle the master mic's forbid state: the new value is 0
            // when it is 1 and 1 otherwise, so 1 becomes 0, 0 becomes 1 and any other value
            // becomes 1. With no mic holder nothing is sent.
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                MemberInfo seatInfo = ChatRoomManager2.getMasterMic();
                if (seatInfo != null) {
                    int currentForbidState = seatInfo.getForbidSpeak() == 1? 0: 1;
                    ChatRoomManager2.setForbidState(seatInfo.getUserId(), currentForbidState);
                }

            }
        });

        /*点击背景，取消涂鸦*/
        backgroundView.setOnClickListener(new OnQuickClickListener(300, 2) {
            // The listener is built with 300 and 2, and resetScrawlView runs only when getCount()
            // equals getCurrentCount().
            @Override
            public void onQuickClick(View v) {
                if (getCount() == getCurrentCount()) {
                    resetScrawlView();
                }
            }
        });

        ((MovieSubPresenter) findSubPresenter(MovieSubPresenter.class)).setIconClickListener(v -> {
            // The click is reported only when a current room exists, with the room id narrowed to
            // int; 40120329 is sent in every case.
            Room rInfo = ChatRoomManager2.getCurrentRoom();
            if (rInfo != null) {
                MovieRoomApi.reportClick((int) rInfo.getRoomId(), rInfo.getRoomType(),
                        rInfo.getRoomTag(), 1);
            }
            MessageProxy.sendMessage(40120329);
        });
    }

    /**
     * Super runs for every stub; only the warning stub is handled here, by logging it and caching
     * its TextView.
     */
    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        if (stub.getId() == R.id.stub_chat_room_warning) {
            ChatRoomManager2.logRoom("加载Stub:房间警告");
            warningView = (TextView) findView(R.id.chat_room_warning);
        }
    }

    /**
     * Both topic views route here; RoomTopicUI opens only for the owner, and clicks from any other
     * view fall through the switch.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_shrink_owner_topic:
            case R.id.layout_topic:
                if (isAdmin) {
                    RoomTopicUI.launch(getActivity());
                }
                break;
        }
    }

    /**
     * Consumes only a back-key press: it logs the event, marks the room as in background, pauses
     * the room manager and finishes the activity with no enter animation and push_room_down_out as
     * exit animation. Every other key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            MessageRegistrar.onEvent(getActivity(), "room_minimize", "点击收回按钮");
            RoomUiManager.setRoomInBackground(true);
            ChatRoomManager.getInstance().pause();
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.push_room_down_out);
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // On a down event outside the input box the input is cleared; getGlobalVisibleRect returns
        // false when no part of the box is on screen, so a hidden box is left alone.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            Rect rect = new Rect();
            // The raw screen coordinates of the touch are compared with the global rectangle.
            if (((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).getInputBox()
                    .getGlobalVisibleRect(rect) && !rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                ((RoomDanmakuInputBoxSubPresenter) findSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).clearInput();
            }
        }
        // Always false, so the touched content view still receives the event and handles it as
        // usual.
        return false;
    }

    /**
     * showVoice is true when the owner's id is in the set, so owner 9 with set {5, 9} gives true.
     * The shrunk owner seat is updated only when the seat sub-presenter has extra seats. roomInfo
     * must already be set by refreshRoomState.
     */
    private void unregisterMessages(Set<Integer> messageIds) {
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).put("showVoice", messageIds.contains(roomInfo.getOwnerId()));
        ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).getSeatLayout().updateSpeakingUsers(messageIds);
        if (((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).hasExtraSeats()) {
            ((RoomSeatSubPresenter) findSubPresenter(RoomSeatSubPresenter.class)).getShrinkOwnerSeatView().updateSpeakingUsers(messageIds);
        }
    }

    /**
     * Asks for confirmation before inviting a peer, and shows nothing when the peer has no mic
     * entry. A null or empty mic name falls back to the user card name, which is shown highlighted
     * in a fixed color inside the message. The positive button carries request id 1001 and the
     * peer id in a bundle.
     */
    private void showSwitchOwnerDialog(final int peerId) {
        MemberInfo info = ChatRoomManager2.getMic(peerId);
        if (info == null) {
            return;
        }

        String nickName = info.getUserName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = UserCardManager.getUserName(peerId);
        }

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getActivity());
        builder.setTitle(R.string.common_prompt);
        builder.setMessage(ParseIOSEmoji.getColorString(getString(R.string.chat_room_owner_switch_tips, nickName), nickName, 0xFF588EC0));
        Bundle bundle = new Bundle();
        bundle.putInt("peerId", peerId);
        builder.setPositiveButton(R.string.common_ok, new PeerSwitchClickListener(1001, bundle));
        builder.setNegativeButton(R.string.common_cancel, null);
        builder.create().show();
    }

    /**
     * Dialog listener that calls the weakly held callback if it is still reachable, then reports
     * onSwitchRoom with 0 and the stored action type in every case.
     */
    public static class CallbackClickListener implements DialogInterface.OnClickListener {
        /**
         * 操作类型
         */
        private int actionType;

        /**
         * A weak reference, so this listener does not keep the callback reachable; a collected
         * callback is skipped.
         */
        private WeakReference<RoomCallback> callbackRef;

        public CallbackClickListener(int actionType, WeakReference<RoomCallback> callbackRef) {
            this.actionType = actionType;
            this.callbackRef = callbackRef;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (callbackRef.get() != null) {
                callbackRef.get().onCallback();
            }

            ChatRoomManager.getRoomSwitchCallback().onSwitchRoom(0, actionType);
        }
    }

    /**
     * Static, so it holds no reference to the fragment; only request id 1001 acts, by inviting the
     * peer id from extras, and any other id does nothing.
     */
    private static class PeerSwitchClickListener implements DialogInterface.OnClickListener {
        private int requestId;
        private Bundle extras;

        public PeerSwitchClickListener(int requestId, Bundle extras) {
            this.requestId = requestId;
            this.extras = extras;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            if (requestId == 1001) {
                int peerId = extras.getInt("peerId");
                ChatRoomManager.getRoomSwitchCallback().inviteToRoom(peerId);
            }
        }
    }

    /**
     * Sends 40122004 every time, and also hides and deactivates the scrawl content view when a
     * video is playing or has users and RoomUiManager reports the room UI as active.
     */
    public void resetScrawlView() {
        MessageProxy.sendEmptyMessage(40122004);
        if ((VideoManager.isPlaying() || VideoManager.getVideoUserCount() > 0) && RoomUiManager.isActive()) {
            ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).getScrawlContentView().setVisibility(View.INVISIBLE);
            ((ScrawlSubPresenter) findSubPresenter(ScrawlSubPresenter.class)).getScrawlContentView().setActive(false);
        }
    }

    /**
     * After super, marks the room foreground again, notifies RoomUiManager and resumes the
     * presenter.
     */
    @Override
    public void onResume() {
        super.onResume();
        RoomUiManager.setRoomInBackground(false);
        RoomUiManager.onRoomResumed();
        ((RoomUIPresenter) presenter).resume();
    }

    @Override
    public void onPause() {
        // Together with onResume and the back key, keeps RoomUiManager's background flag matching
        // this screen.
        super.onPause();
        RoomUiManager.setRoomInBackground(true);
    }

    /**
     * Stops the music rotation and drops the background click listener, an anonymous class that
     * holds this fragment, then hands this fragment to the app's RefWatcher after destruction.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ((MusicShareSubPresenter) findSubPresenter(MusicShareSubPresenter.class)).stopRotation();
        if (backgroundView != null)
            backgroundView.setOnClickListener(null);
        App.getRefWatcher(getContext()).watch(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ui_chat_room;
    }

}
