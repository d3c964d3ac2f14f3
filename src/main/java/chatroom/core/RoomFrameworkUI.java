/*
 * Runs a chat room screen that stacks a three-page horizontal pager (info, main room, user list)
 * over either a blurred background or a live video container, all inside a vertical pager whose
 * swipes minimize the room. Room data comes from ChatRoomManager2 and UI flags from RoomUiManager.
 * Many runtime changes arrive as message codes that onCreate registers and handleMessage
 * dispatches; they open dialogs and toasts, bind or remove video users, or finish the room.
 * initRoom and the pager callbacks use the views that onInitView looks up. Side pages stash
 * incoming messages while hidden and unstash them when scrolling settles on them.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.RectF;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.mute.MuteStatus;
import app.challenge.ui.ChallengeInviteDialog;
import app.challenge.ui.ChallengeResultDialog;
import app.challenge.ui.ChallengeSponsorDialog;
import app.challenge.ui.RockPaperScissorsDialog;
import app.share.view.ShareScreenView;
import app.share.presenter.ShareScreenPresenter;
import app.video.VideoManager;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;

import app.AppState;

import call.control.CallManager;

import chatroom.core.allroommsg.ChatInputPresenter;
import chatroom.core.allroommsg.RoomDanmakuUI;
import chatroom.core.allroommsg.ScrawlPresenter;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomNavigator;
import chatroom.core.room.RoomReconnectManager;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.TopicTagManager;
import chatroom.core.widget.DeliveryTransferDialog;
import chatroom.core.widget.LiveVideoSwitchDialog;
import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.ShakeChangeSeatDialog;
import chatroom.core.widget.ShareRecordDialog;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.video.widget.ChatRoomVideoContainerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import com.velmeria.video.chat.LMVideoMgr;

import common.SingleEvent;
import common.audio.ServiceLocator;
import common.config.AppSettings;
import common.config.UserSettings;
import common.log.LogUtil;
import common.model.ParamBuilder;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.ui.ReportUI;
import common.util.AnalyticsLogger;
import common.util.NotificationHelper;
import common.util.StoragePaths;
import common.widget.PageChangeListener;
import common.widget.VerticalViewPager;
import common.widget.dialog.AlertDialog2;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import app.request.ChatRoomRequest;
import app.request.CurrencyApi;

import task.widget.VideoGuideDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class RoomFrameworkUI extends BaseRoomActivity implements View.OnClickListener, ShareScreenView, ViewPager.OnPageChangeListener {
    private static final String TAG = "RoomFrameWorkUI";
    /**
     * Page the pager opens on and the back key returns to: 1 when the room type is 0, otherwise 0.
     */
    private int                                initialPage;
    private ChatRoomVideoContainerView         videoContainer;
    private ViewGroup sharingView;
    private RelativeLayout countDownLayout;
    /**
     * Shows the owner avatar, a blurred background or a cover image, depending on which branch
     * updateBlurAvatar takes.
     */
    private WebImageProxyView                  backGround;
    private RoomViewPager viewPager;
    private YWViewPagerIndicatorLayout pagerIndicatorLayout;
    private SimpleFragmentPagerAdapter         pagerAdapter;
    private ChatRoomUI                         roomUI;
    private ChatRoomRightFragment              userList;
    private RoomInfoUI                         roomInfo;
    private Room currentRoom;
    /**
     * Report target stored by message 40120231, read by 40120232 when it builds the report, then
     * reset to 0.
     */
    private int                                mUserId;
    /**
     * Visible only while the video container uses its bottom layout and updateWarningText has
     * built a non-empty message.
     */
    private TextView                           warningWarm;

    /**
     * Set on the first window focus so the one-time setup in onWindowFocusChanged does not run
     * again.
     */
    private boolean                            invokeFocus;
    /**
     * Vertical pager around the room; swiping it between screens minimizes the room, and its ban
     * flags control when that swipe is possible.
     */
    private VerticalViewPager pageRootView;

    private TextView       countDownText;
    private ShareScreenPresenter presenter;

    private ViewStub shareScreenGuideStubView;
    private ImageView sharingIcon;

    /**
     * Scrawl tool bar set by setupScrawlToolBarView; while it is visible on page 1, touches inside
     * it skip the video container.
     */
    private View
            mBottomView;
    /**
     * Reused on every touch event so dispatchTouchEvent allocates nothing.
     */
    private final RectF mViewRect     = new RectF();
    private final int[] mLocationArr  = new int[2];

    /**
     * Codes registered in onCreate; a case in handleMessage only runs for a code registered here
     * or through listenForCodes.
     */
    private int[] messageCodes = new int[]{
            40120012, 40120004, 40120033, 40120225, 40140031, 40150013, 40120214, 40120215, 40120216,
            40120217, 40120218, 40120219, 40122001, 40122003, 40120231, 40120232, 40120239, 40122002, 40122004,
            40122005, 40122007, 40122008, 40122010, 40122006, 40122009, 40122011, 40122012, 40122013, 40122014,
            40120117, 40120063, 40120059, 40120255, 40120254, 40120027, 40120035, 40120264, 40120265, 49, 40120406,
            40120286, 40120028, 40120310, 40120317, 40120319, 40120334, 40120335,
    };

    /**
     * Re-entry path used by onNewIntent: it refreshes the background, the video visibility and the
     * currency info for the new room but does not rebuild the pager pages.
     */
    private void enterRoom() {
        currentRoom = ChatRoomManager2.getCurrentRoom();
        if (!currentRoom.isValid()) {
            return;
        }
        initialPage = (currentRoom.getType() == 0) ? 1 : 0;
        updateBlurAvatar();
        updateVideoVisibility();
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        // Posted to the handler so the video invite check runs after the current work on the
        // handler's thread.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                MemberInfo me = ChatRoomManager2.getMic(MasterManager.getMasterId());
                if (me != null && me.isVideoInvited()) {
                    MessageProxy.sendMessage(40122001, MasterManager.getMasterId());
                }
            }
        });
        // 40120286 is also registered here, so handleMessage hides the input panel and all videos,
        // and bans vertical scrolling.
        MessageProxy.sendMessage(40120286, 0);
    }

    private void initVideoContainer() {
        // Posted from onCreate so the video views resume after the content view has been set.
        VideoUiHelper.resumeVideoViews(videoContainer);
    }

    /**
     * Picks the background: if the master is streaming, only the sharing icon is shown; otherwise
     * a background id of 0 shows the owner avatar, and -1 with a non-empty room title shows the
     * cover image on first load or a blurred image from that title path. Any other id is shown
     * blurred by id, for example id 7 goes to displayBlurredById(7); so does -1 with an empty
     * title.
     */
    private void updateBlurAvatar() {
        if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            sharingIcon.setVisibility(View.VISIBLE);
        } else {
            sharingIcon.setVisibility(View.GONE);

            if (ChatRoomManager2.getRoomBgId() == 0) {
                WebImageFacade.getEmptyDisplayCompanion().displayAvatar(currentRoom.getOwnerId(), backGround);
            } else if (ChatRoomManager2.getRoomBgId() == -1 && !TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
                if (RoomUiManager.isFirstLoad()) {
                    joinRoomByStream(false);
                } else {
                    WebImageFacade.getBitmapHelperCompanion().displayBlurredByPath(RoomUiManager.getRoomTitle(), true, backGround);
                }
            } else {
                WebImageFacade.getBitmapHelperCompanion().displayBlurredById(ChatRoomManager2.getRoomBgId(), true, backGround);
            }
        }
    }

    /**
     * Called when the info page is selected; it turns off the left invite tip setting once it is
     * seen.
     */
    private void resetScreenSetting() {
        if (AppSettings.isShowChatRoomLeftInviteTip()) {
            AppSettings.setShowChatRoomLeftInviteTip(false);
        }
    }

    /**
     * Positive button of the cellular network prompt: mobile video is allowed for the session, a
     * checked box stops future warnings, and each waiting user is taken off the resume list and
     * bound to the container.
     */
    private void onNetworkPromptConfirmed(Set<Integer> uids, View view, boolean checked) {
        VideoManager.setAllowMobileVideo(true);
        if (checked) {
            UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(false);
        }
        for (Integer uid : uids) {
            VideoManager.removeResumeUser(uid);
            videoContainer.bindUser(uid);
        }
    }

    /**
     * The guide shows once: the flag is cleared before the dialog opens, and nothing happens
     * without an active video.
     */
    private void showVideoGuide() {
        if (!UserSettings.isShowVideoFirstAtGuide() || !VideoManager.hasVideoActive()) {
            return;
        }
        UserSettings.setShowVideoFirstAtGuide(false);
        new VideoGuideDialog(getContext(), R.layout.chat_room_video_guide).show();
    }


    /**
     * The list order fixes the indexes 0 info, 1 room and 2 user list, which onPageEndScroll,
     * reportPageSelected, isChecked, isMinimizable and onFragmentDetached rely on.
     */
    private void initPages() {
        roomInfo = new RoomInfoUI();
        roomUI = new ChatRoomUI();
        userList = new ChatRoomRightFragment();

        List<Fragment> pages = new ArrayList<>();
        pages.add(roomInfo);
        pages.add(roomUI);
        pages.add(userList);
        // An offscreen limit equal to the page count keeps every page's fragment alive, so hidden
        // pages can keep stashing messages.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), pages);
        viewPager.setAdapter(pagerAdapter);
        // Jumps without animation to initialPage; the indicator is set up with the same start page
        // so the two agree.
        viewPager.setCurrentItem(initialPage, false);
        pagerIndicatorLayout.setIndicators(R.drawable.icon_room_viewpager_indicator_selected, R.drawable.icon_room_viewpager_indicator_unselected, pages.size(),
                initialPage);
        // side pages collect their messages until they are shown
        roomInfo.willStashMessages();
        userList.willStashMessages();
    }

    /**
     * Every page stashes while a drag is under way, so none of them redraws messages mid-scroll;
     * targetPosition is only logged.
     */
    private void onPageStartScroll(int targetPosition) {
        LogUtil.debug(TAG, "onStartScroll, targetPosition = " + targetPosition, false);
        roomUI.willStashMessages();
        userList.willStashMessages();
        roomInfo.willStashMessages();
    }

    /**
     * Only the page the pager settled on unstashes. Vertical movement is banned on the side pages;
     * on page 1 it follows the scroll lock.
     */
    private void onPageEndScroll(int position) {
        LogUtil.debug(TAG, "onEndScroll, position = " + position, false);
        switch (position) {
            case 0:
                roomInfo.unstashMessages();
                pageRootView.setIsBanMoveView(true);
                break;
            case 1:
                roomUI.unstashMessages();
                pageRootView.setIsBanMoveView(RoomUiManager.isScrollLocked());
                break;
            case 2:
                userList.unstashMessages();
                pageRootView.setIsBanMoveView(true);
                break;
            default:
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        LogUtil.info(TAG, "onPageSelected, position = " + position);
        onPageEndScroll(position);
        reportPageSelected(position);
        if (position == 0) {
            // Only the info page clears the invite tip setting.
            resetScreenSetting();
        }
        pagerIndicatorLayout.setCurrentPage(position);
        // Closes the soft keyboard so it does not stay open over a page that has no input.
        ActivityHelper.hideSoftInput(this);
    }

    private void reportPageSelected(int position) {
        // Reports one analytics event per page index; other indexes report nothing.
        switch (position) {
            case 0:
                MessageRegistrar.onEvent(getContext(), "room_sel_info", "聊天室_信息页");
                break;
            case 1:
                MessageRegistrar.onEvent(getContext(), "room_sel_home", "聊天室_首页");
                break;
            case 2:
                MessageRegistrar.onEvent(getContext(), "room_sel_users", "聊天室_用户列表页");
                break;
            default:
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        LogUtil.info(TAG, "onPageScrollStateChanged, state = " + state);
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            onPageEndScroll(viewPager.getCurrentItem());
            RoomDanmakuUI danmaku = (RoomDanmakuUI) roomUI.getComponent(RoomDanmakuUI.class);
            if (viewPager.getCurrentItem() == 1) {
                if (danmaku != null)
                    danmaku.stopDanmaku();
            } else {
                if (danmaku != null)
                    danmaku.clearDanmaku();
            }
        } else {
            if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                onPageStartScroll(getCurrentPage());
            }
            if (viewPager.getCurrentItem() == 1) {
                ((RoomDanmakuUI) roomUI.getComponent(RoomDanmakuUI.class)).startDanmaku();
            }
        }
    }

    private void log(String msg) {
        // Error log under its own literal tag, separate from TAG.
        LogUtil.e2("RoomFrameworkUI", msg);
    }

    /**
     * Dismisses the waiting dialog; the activity finishes only when showTip is true, but 40120016
     * is broadcast either way. For example, 40120033 with arg1 1 only broadcasts and keeps the
     * screen open.
     */
    private void finishRoom(boolean showTip) {
        dismissWaitingDialog();
        if (showTip) {
            finish();
        }
        MessageProxy.sendEmptyMessage(40120016);
    }

    private void joinPendingVideoUsers() {
        // Takes the pending video user ids from VideoManager; called 100 ms after onResume and
        // after message 40120009.
        joinVideoUsers(VideoManager.takeVideoUserIds());
    }

    /**
     * The message is built by concatenation so more causes can be appended; only the audio
     * interruption adds text now, so an empty result hides the banner.
     */
    private void updateWarningText() {
        if (videoContainer.isBottomLayout()) {
            String msg = "";
            if (ServiceLocator.getPInstance().isAudioInterrupted()) {
                msg += getString(R.string.audio_has_interrupted);
            }
            if (TextUtils.isEmpty(msg)) {
                warningWarm.setVisibility(View.GONE);
            } else {
                warningWarm.setText(msg);
                warningWarm.setVisibility(View.VISIBLE);
            }
        } else {
            warningWarm.setVisibility(View.GONE);
        }
    }

    public int getCurrentPage() {
        // Index into the 0 info, 1 room, 2 user list order set by initPages.
        return viewPager.getCurrentItem();
    }

    /**
     * Full first setup, run from onInitData; a null or invalid room returns before the pages are
     * built or the observers registered.
     */
    private void initRoom() {
        currentRoom = ChatRoomManager2.getCurrentRoom();
        if (currentRoom == null || !currentRoom.isValid()) {
            return;
        }

        initialPage = (currentRoom.getType() == 0) ? 1 : 0;
        updateBlurAvatar();
        initPages();
        // An exit code of -1 means nothing to report; 107 or 113 show the audio record error
        // dialog, and any other code shows the disconnect dialog.
        if (RoomUiManager.getExitCode() != -1) {
            if (RoomUiManager.getExitCode() == 107 || RoomUiManager.getExitCode() == 113) {
                ChatRoomHelper.showAudioRecordErrorDialog(this);
            } else {
                RoomUiManager.showDisconnectDialog();
            }
        }
        CurrencyApi.getCurrencyInfo(MasterManager.getMasterId(), MasterManager.getMasterId());
        // Unlike enterRoom, a master who is already showing video also sends 40122027 with arg 0
        // instead of the invite message.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                MemberInfo me = ChatRoomManager2.getMic(MasterManager.getMasterId());
                if (me != null && me.isVideoInvited()) {
                    MessageProxy.sendMessage(40122001, MasterManager.getMasterId());
                } else if (me != null && me.isVideoShown()) {
                    MessageProxy.sendMessage(40122027, MasterManager.getMasterId(), 0);
                }
            }
        });
        // Reopens the shake change seat dialog if a shake round is still active on return to the
        // room.
        if (ChatRoomManager2.getShakeState().isActive()) {
            ShakeChangeSeatDialog.showDialog(this);
        }
        savePendingRecord();
        registerObservers();
    }

    /**
     * Applies a tag cached in TopicTagManager when the master owns the room: it sets it on the
     * current room, broadcasts 40120019 and sends it to the server through P0.
     */
    private void savePendingRecord() {
        RoomTagModel pendingTag = TopicTagManager.roomTagCache;
        if (pendingTag != null) {
            if (ChatRoomManager2.isMasterOwner()) {
                ChatRoomManager2.getCurrentRoom().setRoomTagInfo(pendingTag);
                MessageProxy.sendEmptyMessage(40120019);
                P0(pendingTag);
            }
        }
    }

    private void registerObservers() {
        // Both observers are bound to this activity's lifecycle through observe(this, ...).
        TopicTagManager.tagLiveData.observe(this, this::onRecordEvent);
        MuteStatus.getMuteLiveData().observe(this, this::onInfoEventChanged);
    }

    /**
     * Any event whose consume() returns non-null jumps to the info page.
     */
    private void onInfoEventChanged(SingleEvent event) {
        if (event != null && event.consume() != null) {
            viewPager.setCurrentItem(0);
        }
    }

    private void onRecordEvent(SingleEvent event) {
        // ret is true only when consume() is non-null and peekContent() is non-null, and then it
        // takes the Boolean value of the content.
        boolean ret = event != null && event.consume() != null && event.peekContent() != null ? ((Boolean) event.peekContent()).booleanValue() : false;
        RoomTagModel pendingTag = TopicTagManager.roomTagCache;
        if (ret && pendingTag != null && ChatRoomManager2.isMasterOwner()) {
            P0(pendingTag);
        }
    }

    /**
     * A null tag is ignored; otherwise it goes to changeChatRoomTips.
     */
    public void P0(RoomTagModel tagModel) {
        if (tagModel != null) {
            ChatRoomRequest.changeChatRoomTips(tagModel);
        }
    }

    /**
     * An empty set does nothing. Without cellular restriction each user is bound at once; with it,
     * a prompt decides: continue goes to onNetworkPromptConfirmed, and cancel removes each user
     * from the resume list and stops their display.
     */
    private void joinVideoUsers(Set<Integer> uids) {
        if (uids.size() > 0) {
            if (!VideoUiHelper.isCellularVideoRestricted()) {
                for (Integer uid : uids) {
                    VideoManager.removeResumeUser(uid);
                    videoContainer.bindUser(uid);
                }
            } else {
                AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                builder.setTitleRes(cn.velmeria.lmkit.R.string.common_prompt);
                builder.setOptionText(R.string.common_do_not_notify_again);
                builder.setMessageRes(R.string.chat_room_live_video_join_network_prompt);
                builder.setPositiveButtonRes(R.string.common_continue, (View v, boolean isDoNotShowAgain) -> onNetworkPromptConfirmed(uids, v, isDoNotShowAgain));
                builder.setNegativeButtonRes(R.string.common_cancel, (View v, boolean isDoNotShowAgain) -> {
                    // The negative button stores the negated "do not show again" flag in the
                    // video network warning setting.
                    UserSettings.setShowWarningWhenOpenLiveVideoNotInWifi(!isDoNotShowAgain);
                    for (Integer uid : uids) {
                        VideoManager.removeResumeUser(uid);
                        ChatRoomRequest.stopVideoDisplay(uid);
                    }
                });
                AlertDialog2 dialog = builder.build(false);
                // Shown on the top activity with a fixed tag, so it can appear over another screen
                // in front of this one.
                dialog.showSafely(AppState.getTopActivity(), "video_4g_prompt");
            }
        }
    }

    @Override
    public void onShareStarted(int uid) {
        if (null != videoContainer) {
            videoContainer.bindUser(uid);
        }
    }

    @Override
    public void onShareStopped() {
        updateBlurAvatar();
    }

    @Override
    protected void addLocalBroadcastFilter(IntentFilter filter) {
        super.addLocalBroadcastFilter(filter);
        filter.addAction("ACTION_CALL");
    }

    @Override
    protected void onReceiveBroadcast(Context context,
                                      Intent intent) {
        if (!intent.getAction().equals("ACTION_CALL"))
            return;
        String action = intent.getStringExtra("call_reason");
        if (action.equals("system_talking") || action.equals("app_incoming")) {
            MemberInfo me = ChatRoomManager2.getMic(MasterManager.getMasterId());
            if (me != null && me.isSharingVideo()) {
                VideoUiHelper.stopUserVideo(MasterManager.getMasterId());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
        // Registered before anything else so registered codes reach handleMessage, which also
        // forwards every message to the share screen presenter.
        registerMessages(messageCodes);
        presenter = new ShareScreenPresenter(this, this, getHandler());
        VideoManager.logVideo("onCreate");
        NotificationHelper.cancelChatRoomNotification();
        setContentView(R.layout.ui_chat_room_framework);
        // Clears the closing flag so room state is not treated as closing while this screen
        // starts.
        RoomUiManager.setClosing(false);
        getHandler().post(() -> initVideoContainer());
        hideSystemUi();
    }

    @Override
    protected void onInitData() {
        initRoom();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !invokeFocus) {
            pageRootView.setToScreen(2);
            pageRootView.setIsBanMoveView(RoomUiManager.isMoveDisabled() || RoomUiManager.isScrollLocked());
            invokeFocus = true;
            updateVideoVisibility();
            MessageProxy.sendEmptyMessage(40120250);
        }
    }

    @Override
    protected void onPreInitView() {
        if (CallManager.isCallActive2()) {
            ChatRoomRequest.exitChatRoom();
            finish();
            return;
        }
        if (!ChatRoomManager2.getCurrentRoom().isValid()) {
            finish();
            return;
        }
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (presenter != null) {
            presenter.handleMessage(msg);
        }
        switch (msg.what) {
            // 49 leaves the room on the server side and closes the screen.
            case 49:
                ChatRoomRequest.exitChatRoom();
                finish();
                break;
            case 40120004:
            case 40120012:
                finishRoom(true);
                break;
            case 40120033:
                // Finishes only when arg1 is 0; otherwise finishRoom only broadcasts.
                finishRoom(msg.arg1 == 0);
                break;
            case 40120059:
            case 40120063:
            case 40120117:
                updateWarningText();
                break;
            case 40120225:
                updateBlurAvatar();
                break;
            case 40120286:
                ((ChatInputPresenter) roomUI.getComponent(ChatInputPresenter.class)).getInputBox().hideInputPanel();
                videoContainer.hideAll();
                pageRootView.setIsBanScroll(true);
                break;
            case 40120310:
                joinRoomByStream(true);
                break;
            case 40120317:
                finishRoom(true);
                break;
            case 40120319:
                showShareRecordView(msg.arg1, (String) msg.obj, msg.arg2);
                break;
            case 40140031:
                // Only arg1 2 shows the newbie task toast.
                if (msg.arg1 == 2) {
                    ToastUtil.show(R.string.task_like_newbie_finish_tip);
                }
                break;
            case 40120214:
                // arg1 0 opens a result dialog created with false; each listed code maps to its
                // own toast, and other values do nothing.
                switch (msg.arg1) {
                    case 0:
                        new ChallengeResultDialog(this, false).show();
                        break;
                    case 16:
                        ToastUtil.show(R.string.chat_room_challenge_fail_peer_not_in_room);
                        break;
                    case 27:
                        ToastUtil.show(R.string.chat_room_challenge_peer_client_version_low);
                        break;
                    case 1020017:
                        ToastUtil.show(R.string.chat_room_challenge_coin_not_enough);
                        break;
                    case 53:
                        ToastUtil.show(R.string.chat_room_challenge_fail_self_in_challenge);
                        break;
                    case 54:
                        ToastUtil.show(R.string.chat_room_challenge_fail_peer_in_challenge);
                        break;
                    case 55:
                        ToastUtil.show(R.string.chat_room_challenge_fail_peer_avoid_challenge);
                        break;
                    default:
                        break;
                }
                break;
            case 40120215:
                // The sponsor dialog is skipped while a challenge is already running.
                if (!RoomUiManager.isInChallenge()) {
                    new ChallengeSponsorDialog(this, msg.arg1).show();
                }
                break;
            case 40120216:
                new RockPaperScissorsDialog(this).show();
                break;
            case 40120217:
                // arg1 values 4 and 5 show no result dialog.
                if (msg.arg1 != 4 && msg.arg1 != 5)
                    new ChallengeResultDialog(this, true).show();
                break;
            case 40120218:
                new ChallengeInviteDialog(this, msg.arg1).show();
                break;
            case 40120219:
                // For arg1 other than 4 or 5 a result dialog opens unless one is already showing;
                // 4 or 5 fall through to the refusal dialog below.
                if (msg.arg1 != 4 && msg.arg1 != 5) {
                    if (!RoomUiManager.isChallengeResultShowing()) {
                        new ChallengeResultDialog(this, true).show();
                    }
                    break;
                }
                DialogUtil.showCustomTextDialog(getContext(),
                        getContext().getString(R.string.chat_room_challenge),
                        getContext().getString(R.string.chat_room_challenge_fail_peer_refuse),
                        getContext().getString(R.string.common_i_known), null, null, null);
                break;
            case 40120231:
                // Stores arg1 as the report target in both this field and VideoManager.
                VideoManager.setReportUser(mUserId = msg.arg1);
                break;
            case 40120232: {
                // Builds report parameters from the current room, the tag in msg.obj and the
                // stored user, opens the report screen, then clears mUserId so a later report does
                // not reuse it.
                Context context = getContext();
                ParamBuilder params = new ParamBuilder(0);
                params.withTimestamp(currentRoom.getRoomId());
                params.withLabel(currentRoom.getName());
                params.withValue(currentRoom.getDescription());
                params.tag = (String) msg.obj;
                params.withFlags(mUserId);
                ReportUI.start(context, params);
                mUserId = 0;
                break;
            }
            case 40120254:
                // A nonzero arg1 only warns when shake users exist; arg1 0 continues into the
                // 40120255 case.
                if (msg.arg1 != 0) {
                    if (ChatRoomManager.getInstance().getShakeUsers().size() > 0) {
                        ToastUtil.show(R.string.chat_room_lock_not_shake);
                    }
                    break;
                }
                // with arg1 == 0 this is handled like a shake seat update
            case 40120255:
                // The dialog opens only when arg2 is 1.
                if (msg.arg2 == 1) {
                    ShakeChangeSeatDialog.showDialog(this);
                }
                break;
            case 40120264:
            case 40120265:
                updateBlurAvatar();
                break;
            case 40120334:
                new DeliveryTransferDialog(getContext(), (CoupleTieInfo) msg.obj).show();
                break;
            case 40120335:
                ChatRoomRequest.exitChatRoom();
                finishRoom(true);
                break;
            case 40122001: {
                // Only an invite addressed to the master's own id opens the video switch dialog.
                if (msg.arg1 == MasterManager.getMasterId()) {
                    VideoUiHelper.showVideoSwitch(this);
                }
                break;
            }
            case 40122002:
                // arg1 0 is silent and each known code gets its own dialog or toast. For code 29,
                // arg2 0 shows the forever text, a negative arg2 the general text, and a positive
                // arg2 is split into arg2 / 60 and arg2 % 60, so 125 fills the string with 2 and
                // 5.
                if (msg.arg1 == 0) {
                    break;
                } else if (msg.arg1 == 1020030) {
                    VideoUiHelper.showLimitDialog(RoomFrameworkUI.this);
                } else if (msg.arg1 == 1020064) {
                    VideoUiHelper.showCertificationDialog(RoomFrameworkUI.this);
                } else if (msg.arg1 == 1020063) {
                    showToast(R.string.chat_room_live_video_num_limit);
                } else if (msg.arg1 == 1020056) {
                    showToast(R.string.chat_room_live_video_server_limit);
                } else if (msg.arg1 == 29) {
                    if (msg.arg2 == 0) {
                        showToast(R.string.video_has_been_limit_forever);
                    } else if (msg.arg2 > 0) {
                        showToast(AppState.getString(R.string.video_has_been_limit_some_time, msg.arg2 / 60, msg.arg2 % 60));
                    } else {
                        showToast(R.string.video_has_been_limit);
                    }
                } else {
                    showToast(R.string.chat_room_live_video_invite_failed);
                }
                break;
            case 40122003:
                onVideoSlotClick(msg.arg1);
                break;
            case 40122004:
                enterFullVideo();
                break;
            case 40122005:
                exitFullVideo();
                break;
            case 40122006:
                updateVideoVisibility();
                break;
            case 40122007:
                if (videoContainer != null) {
                    // Binds the master only when the video container exists.
                    videoContainer.bindUser(MasterManager.getMasterId());
                }
                break;
            case 40122008:
                videoContainer.removeUser(MasterManager.getMasterId());
                break;
            case 40122009:
                VideoManager.logVideo("RoomFrameWorkUI start display userId = " + msg.arg1);
                // Waits 100 ms before joining pending users, the same delay onResume uses.
                getHandler().postDelayed(this::joinPendingVideoUsers, 100);
                break;
            case 40122010:
                videoContainer.removeUser(msg.arg1);
                break;
            case 40122011:
                videoContainer.removeUser(MasterManager.getMasterId());
                break;
            case 40122012:
                // Exchanges the container slots of the users in arg1 and arg2.
                videoContainer.swapUsers(msg.arg1, msg.arg2);
                break;
            case 40122013:
                // Same mapping as 40122002, except that 10 shows the start failed prompt, 1020063
                // also stops the master's own capture, and unknown codes show the join failed
                // toast.
                switch (msg.arg1) {
                    case 10:
                        VideoUiHelper.showStartFailedPrompt(RoomFrameworkUI.this, msg.arg1);
                        break;
                    case 1020030:
                        VideoUiHelper.showLimitDialog(RoomFrameworkUI.this);
                        break;
                    case 1020064:
                        VideoUiHelper.showCertificationDialog(RoomFrameworkUI.this);
                        break;
                    case 1020063:
                        showToast(R.string.chat_room_live_video_num_limit);
                        VideoManager.stopSelfCapture();
                        break;
                    case 1020056:
                        showToast(R.string.chat_room_live_video_server_limit);
                        break;
                    case 29:
                        if (msg.arg2 == 0) {
                            showToast(R.string.video_has_been_limit_forever);
                        } else if (msg.arg2 > 0) {
                            showToast(AppState.getString(R.string.video_has_been_limit_some_time, msg.arg2 / 60, msg.arg2 % 60));
                        } else {
                            showToast(R.string.video_has_been_limit);
                        }
                        break;
                    case 0:
                        break;
                    default:
                        showToast(R.string.chat_room_live_video_error_join_failed);
                        break;
                }
                break;
            case 40122014:
                // 57, 1020063 and 0 are silent and 18 shows a limit toast. Any other code drops
                // user arg2 from display, the container and the room's video users, then
                // broadcasts 40122006 so updateVideoVisibility runs.
                switch (msg.arg1) {
                    case 57:
                    case 1020063:
                        break;
                    case 18:
                        showToast(R.string.video_display_limit);
                        break;
                    case 0:
                        break;
                    default:
                        showToast(R.string.chat_room_live_video_error_join_failed);
                        VideoManager.stopDisplayForUser(msg.arg2);
                        videoContainer.removeUser(msg.arg2);
                        ChatRoomManager2.removeVideoUser(msg.arg2);
                        MessageProxy.sendEmptyMessage(40122006);
                        break;
                }
                break;
            case 40122015:
                // Binds arg1 to the container with no network prompt.
                videoContainer.bindUser(msg.arg1);
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.waiting_dialog_close:
                RoomReconnectManager.cancelReconnect();
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        videoContainer.hideAll();
        super.onDestroy();
        if (viewPager != null) {
            viewPager.removeOnPageChangeListener(this);
        }
        VideoManager.logVideo("onDestroy");
        if (VideoManager.isSelfSharing()) {
            LMVideoMgr.getInstance().removeCaptureVideoView();
        }
    }

    @Override
    public void finish() {
        super.finish();
        Dispatcher.delayRunOnUiThread(() -> VideoManager.saveResumeVideoList(), 0);
        RoomUiManager.setShieldShown(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 绘制态，底部区域 则 当前view消费完事件 直播区域触摸无效
        if (mBottomView != null && mBottomView.getVisibility() == View.VISIBLE && viewPager.getCurrentItem() == 1) {
            mBottomView.getLocationOnScreen(mLocationArr);
            mViewRect.set(mLocationArr[0], mLocationArr[1], mLocationArr[0] + mBottomView.getWidth(), mLocationArr[1] + mBottomView.getHeight());
            if (mViewRect.contains(ev.getRawX(), ev.getRawY())) {
                return super.dispatchTouchEvent(ev);
            }
        }

        return videoContainer.dispatchTouchEvent(ev) || super.dispatchTouchEvent(ev);
    }

    public void setupScrawlToolBarView(View bottomView) {
        // Passing null turns off the bottom area check in dispatchTouchEvent.
        mBottomView = bottomView;
    }

    @Override
    protected void onStart() {
        super.onStart();
        VideoManager.logVideo("FrameworkUI onStart");
        // Clears the paused flag that other room code can read.
        RoomUiManager.setPaused(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a finishing activity hides video and saves the resume list, so a plain pause keeps
        // video running.
        if (isFinishing()) {
            videoContainer.hideAll();
            VideoManager.saveResumeVideoList();
            LogUtil.log("saveResumeVideoList called on onPause()");
        }
    }

    @Override
    protected void onStop() {
        VideoManager.logVideo("onStop");
        // Stops screen recording with false before the activity stops.
        ChatRoomHelper.stopScreenRecording(false);
        super.onStop();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Room newRoom = ChatRoomManager2.getCurrentRoom();
        if (currentRoom.isValid() && currentRoom.getRoomId() != newRoom.getRoomId()) {
            enterRoom();
        }
    }

    @Override
    protected void onResume() {
        overridePendingTransition(0, 0);
        super.onResume();
        if (!ChatRoomManager2.getCurrentRoom().isValid() && !RoomReconnectManager.isReconnecting()) {
            finishRoom(true);
        }
        getHandler().postDelayed(this::joinPendingVideoUsers, 100);
        ServiceLocator.getPInstance().resumeAudio();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("[onActivityResult] requestCode = " + requestCode + " resultCode = " + resultCode);
        if (requestCode == 20088 || requestCode == 32765 || requestCode == 32667) {
            MessageProxy.sendMessage(40120065, requestCode, resultCode, data);
        } else if (requestCode == 8080 && resultCode == -1) {
            if (roomUI != null) {
                roomUI.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 8081) {
            if (presenter != null) {
                presenter.onActivityResult(this, requestCode, resultCode, data);
            }
        }
    }

    public boolean exitFullVideo() {
        // Clears the full-video flag every time, but restores the pager, the layout and the scrawl
        // layer only when the pager is hidden. It returns true only in that case, which lets
        // onKeyDown use the back key to leave full video.
        RoomUiManager.setFullVideo(false);
        if (viewPager.getVisibility() != View.VISIBLE) {
            RoomUiManager.setFullVideoRequested(false);
            viewPager.setVisibility(View.VISIBLE);
            videoContainer.setBottomLayout(false);
            VideoManager.setFullScreen(false);
            if (roomUI.getUserVisibleHint()) {
                ((RoomDanmakuUI) roomUI.getComponent(RoomDanmakuUI.class)).stopDanmaku();
            }
            updateWarningText();
            ((ScrawlPresenter) roomUI.getComponent(ScrawlPresenter.class)).showScrawlLayer();
            pageRootView.setIsFullVideo(false);
            roomUI.getHelper().refresh(roomUI.getView(), false);
            return true;
        }

        return false;
    }

    private void onVideoSlotClick(int userId) {
        // A click on one's own slot opens the switch dialog. The owner, or an admin clicking
        // anyone but the owner, gets a stop dialog for a displayed user. Everyone else toggles
        // local display: displayed users are stopped and flagged hidden, others are bound and
        // unflagged. For example, an admin clicking the owner's live slot only hides it locally.
        if (userId == MasterManager.getMasterId()) {
            LiveVideoSwitchDialog.show3(this);
        } else {
            if (VideoManager.isDisplaying(userId)
                    && (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId()) && userId != currentRoom.getOwnerId()))) {
                VideoUiHelper.showStopUserVideoDialog(this, userId);
            } else if (VideoManager.isDisplaying(userId)) {
                VideoManager.stopDisplayForUser(userId);
                MemberInfo minfo = ChatRoomManager2.getMic(userId);
                if (minfo != null) {
                    minfo.setVideoHiddenFlag(true);
                }
            } else {
                videoContainer.bindUser(userId);
                MemberInfo minfo = ChatRoomManager2.getMic(userId);
                if (minfo != null) {
                    minfo.setVideoHiddenFlag(false);
                }
            }
        }
    }

    public boolean enterFullVideo() {
        // Runs only with pending or active video while the pager is visible, so a second call
        // while already full screen changes nothing.
        if ((VideoRoomState.isPending() || VideoManager.hasVideoActive()) && viewPager.getVisibility() == View.VISIBLE) {
            viewPager.setVisibility(View.INVISIBLE);
            videoContainer.setBottomLayout(true);
            videoContainer.showMasterId();
            VideoManager.setFullScreen(true);
            ((RoomDanmakuUI) roomUI.getComponent(RoomDanmakuUI.class)).startDanmaku();
            ((RoomDanmakuUI) roomUI.getComponent(RoomDanmakuUI.class)).clearDanmaku();
            updateWarningText();
            AnalyticsLogger.logTraceClick(4);
            pageRootView.setIsFullVideo(true);

            ((RoomDanmakuUI) roomUI.getComponent(RoomDanmakuUI.class)).clearDanmaku();
            RoomUiManager.setFullVideo(true);
            roomUI.getHelper().refresh(roomUI.getView(), true);
        }
        return false;
    }

    private void updateVideoVisibility() {
        // The blurred background layout and the video container are shown in turn, chosen by
        // whether any video is active.
        showVideoGuide();
        sharingView.setVisibility(VideoManager.hasVideoActive() ? View.GONE : View.VISIBLE);
        videoContainer.setVisibility(VideoManager.hasVideoActive() ? View.VISIBLE : View.GONE);
    }

    private void showShareRecordView(int masterId, String filePath, int recordType) {
        // Fed by 40120319 (arg1, obj, arg2). The cover file name joins the id with "audio" for
        // record type 2 and "video" otherwise, so id 123 with type 2 uses "123audio".
        ShareRecordDialog dialog = new ShareRecordDialog();
        dialog.setCoverFilePath(StoragePaths.roomCoverFile(masterId + (recordType == 2 ? "audio" : "video")));
        dialog.setRoomId(masterId);
        dialog.setFilePath(filePath);
        dialog.setRecordType(recordType);
        dialog.showSafely(this, "showShareRecordView");
    }


    /**
     * A page fragment implementing this can consume the back key before onKeyDown changes pages.
     */
    public interface KeyDownListener {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    @Override
    public boolean isChecked() {
        return viewPager.getCurrentItem() == 1;
    }

    @Override
    public void setChecked(boolean isChecked) {
        viewPager.setCanScrollable(isChecked && !RoomUiManager.isScrollLocked());
        pageRootView.setIsBanMoveView(!isChecked || RoomUiManager.isScrollLocked() || viewPager.getCurrentItem() != 1);

    }

    @Override
    public void listenForCodes(int... messageCodes) {
        registerMessages(messageCodes);
    }

    @Override
    public boolean isMinimizable() {
        return getCurrentPage() == 2;
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
    }

    @Override
    public void onFragmentShown(Fragment fragment) {
        int index = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getFragment(i) == fragment) {
                index = i + 1;
                break;
            }
        }
        if (index < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    protected void onInitView() {
        backGround = findViewById(R.id.room_framework_blur_avatar);
        viewPager = findViewById(R.id.room_framework_viewpager);
        pagerIndicatorLayout = findViewById(R.id.chat_room_viewpager_pagerindicator);
        sharingView = $(R.id.room_framework_blur_avatar_layout);
        videoContainer = $(R.id.room_framework_video_container);
        videoContainer.setStatusText((TextView) $(R.id.chat_room_video_id));
        sharingIcon = $(R.id.room_framework_share_screen_sharing_layout);
        warningWarm = findViewById(R.id.chat_room_warning);
        pageRootView = $(R.id.root_layout);
        pageRootView.setIsBanScroll(true);
        pageRootView.setToScreen(2);
        pageRootView.setOnPageChangeListener(new PageChangeListener() {
            @Override
            public void onPageChanged(int outPosition, int inPosition, int pageOffsetPixelx) {
                // Equal positions are ignored. Moving to a lower position minimizes with false,
                // moving to a higher one with true, both passing the pixel offset.
                if (outPosition == inPosition)
                    return;

                if (outPosition > inPosition) {
                    RoomNavigator.minimizeRoom(RoomFrameworkUI.this, false, pageOffsetPixelx);
                } else {
                    RoomNavigator.minimizeRoom(RoomFrameworkUI.this, true, pageOffsetPixelx);
                }
            }

            @Override
            public void onScrollFinished() {
                // Broadcasts 40120318 when the vertical scroll settles.
                MessageProxy.sendEmptyMessage(40120318);
            }
        });
        ViewHelper.disableOverScrollMode(viewPager);
        shareScreenGuideStubView = $(R.id.chat_room_share_screen_countdown_stubview);
    }

    @Override
    public void hideCountdown() {
        if (countDownLayout != null) {
            countDownLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showCountdown(String formatText) {
        if (countDownLayout == null) {
            if (shareScreenGuideStubView != null) {
                shareScreenGuideStubView.inflate();
                countDownLayout = $(R.id.share_screen_count_down_layout);
                countDownText = $(R.id.share_screen_count_down_textview);

            }
        } else {
            countDownLayout.setVisibility(View.VISIBLE);
        }
        if (countDownText != null) {
            countDownText.setText(formatText);
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ChatRoomManager2.isInRoomState()) {
                return true;
            }
            if (exitFullVideo()) {
                return true;
            }
            Fragment keyDownListener = pagerAdapter.getFragment(viewPager.getCurrentItem());
            if (keyDownListener instanceof KeyDownListener) {
                if (((KeyDownListener) keyDownListener).onKeyDown(keyCode, event)) {
                    return true;
                }
            }
            if (viewPager.getCurrentItem() != initialPage) {
                viewPager.setCurrentItem(initialPage, true);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public void scrollToPrevious(Fragment fragment) {
        // Moves to the page before the given fragment. A fragment at index 0 gives -1 and nothing
        // moves; a fragment not found leaves index 0 and goes to the info page.
        int index = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getFragment(i) == fragment) {
                index = i - 1;
                break;
            }
        }
        if (index >= 0) {
            viewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onFragmentDetached() {
        viewPager.setCurrentItem(1);
    }

    private void joinRoomByStream(boolean isHourChange) {
        // Shows the cover image from RoomUiManager on the background, whatever the flag.
        WebImageFacade.getImageDisplayHelperFromCompanion().display(RoomUiManager.getCoverImage(), backGround);
    }

    @Override
    public void dismissProgress() {
        updateBlurAvatar();
    }
}
