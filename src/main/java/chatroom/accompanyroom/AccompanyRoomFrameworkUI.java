/*
 * Hosts the accompany chat room screen: a vertical pager for swiping between rooms wraps a
 * horizontal pager that holds the room fragment, with a blurred background image, a screen-share
 * countdown and a full-screen animation view layered on top. Setup runs from onCreate (message
 * registration, layout, share presenter) through onInitView (view lookup, vertical-pager listener)
 * to onInitData (room check, background, pager, record restore, observers). After that, numbered
 * app messages arrive through handleMessage, and each one triggers a refresh, an exit or an error
 * prompt. The background, the animation and the pager lock are each recomputed from global room
 * and video state on every call rather than cached here.
 */
package chatroom.accompanyroom;

import torvavan.EmptyPlayerAction;
import torvavan.Mp4AnimManager;
import torvavan.VideoGiftView;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.presenter.AccompanySeatPresenter;
import chatroom.core.BaseRoomActivity;
import chatroom.core.model.CoupleTieState;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomNavigator;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.TopicTagManager;
import chatroom.core.widget.RoomViewPager;
import chatroom.core.widget.ShareRecordDialog;
import chatroom.core.widget.YWViewPagerIndicatorLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleFragmentPagerAdapter;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;
import app.share.view.ShareScreenView;
import app.share.presenter.ShareScreenPresenter;
import app.video.VideoManager;
import app.video.VideoRoomState;
import app.video.VideoUiHelper;
import app.AppState;
import app.FileUtil;
import app.image.WebImageFacade;

import common.LiveDataHub;
import common.SingleEvent;
import common.audio.ServiceLocator;
import common.config.AppSettings;
import common.log.LogUtil;
import common.model.ParamBuilder;
import common.stat.MessageRegistrar;
import common.ui.ReportUI;
import common.util.StoragePaths;
import common.widget.VerticalViewPager;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import login.LoginUI;

import task.widget.LeftInviteDialog;

/**
 * Implements ShareScreenView so that the ShareScreenPresenter created in onCreate can drive the
 * countdown, the sharing image and the seat relayout through the callbacks below.
 */
public class AccompanyRoomFrameworkUI extends BaseRoomActivity implements ShareScreenView {
    /**
     * Message codes subscribed in onCreate. Every case in handleMessage should have its code
     * listed here, or that case will not be reached through this registration.
     */
    private final int[] registeredMessages = {40120264, 40120265, 40120004, 40120033, 40120406, 40000016, 40120009,
            40120008, 40120012, 49, 40120310, 40120317, 40120319, 40122005, 40122004, 40122002, 40122001, 40122013,
            40120231, 40120232, 40122006};

    private SimpleFragmentPagerAdapter pagerAdapter;
    private RoomViewPager pageViewPager;
    private YWViewPagerIndicatorLayout pageIndicator;
    private Room roomInfo;
    private VerticalViewPager rootPager;
    private WebImageProxyView blurAvatarView;
    /**
     * Set on the first window-focus gain so that the vertical pager is positioned and the start
     * message is sent only once per activity.
     */
    private boolean focusHandled;
    private ViewStub countDownStub;
    private RelativeLayout countDownLayout;
    private TextView countDownText;
    private ShareScreenPresenter roomHelper;
    private ImageView sharingImage;
    private VideoGiftView giftAnimView;


    /**
     * A null state and any state other than 1 both stop the animation; only state 1 tries to play
     * it, and playCpAnimation can still refuse to start.
     */
    private void handleCpState(CoupleTieState tieState) {
        if (tieState == null) {
            stopCpAnimation();
            return;
        }
        if (tieState.getState() == 1)
            playCpAnimation();
        else
            stopCpAnimation();
    }

    /**
     * The tag LiveData is bound to this activity as lifecycle owner, so onRecordChanged only
     * receives updates while the activity is active.
     */
    private void observeCpState() {
        TopicTagManager.tagLiveData.observe(this, this::onRecordChanged);
    }

    /**
     * Starting is blocked while any video is active, while this user is sharing, while the video
     * room is pending, or while the game is disabled. In each of those cases a running animation
     * is stopped, so repeated calls keep the view in line with the current state.
     */
    private void playCpAnimation() {
        if (VideoManager.hasVideoActive() || VideoManager.isSelfSharing()
                || VideoRoomState.isPending() || !AccompanyRoomManager.isGameEnabled()) {
            stopCpAnimation();
            return;
        }
        // A view that is already visible means playback is underway; returning here avoids
        // restarting the clip on every onStart or message.
        if (giftAnimView.getVisibility() == View.VISIBLE)
            return;

        log("CpToTieTheKnotAnim start  ++++++++++++++++++++++++++ ");

        AssetManager assetManager = AppState.getApplication().getAssets();
        String cpResName = "accompany_room_cp_to_tie_the_knot_2k.mp4";
        String playAssetsPath = "accompanyanim/" + cpResName;
        // Playback reads from the storage copy, not the asset, so the copy below must exist before
        // startAnimation runs.
        String cpResFile = StoragePaths.accompanyRoomFile(cpResName);
        // 首次播放时从 assets 拷贝动画文件
        if (!FileUtil.isFileExist(StoragePaths.accompanyRoomFile(cpResName))) {
            FileUtil.copyAsset(assetManager, playAssetsPath, StoragePaths.accompanyRoomFile(cpResName));
        }
        // The view is made visible before playback starts; the visibility check above and
        // stopCpAnimation both rely on visibility as the "playing" marker.
        giftAnimView.setVisibility(View.VISIBLE);
        Mp4AnimManager.startAnimation(this, giftAnimView, "", cpResFile,
                4, new EmptyPlayerAction(), true);
    }

    /**
     * When this user is streaming, only the sharing image is shown and the background stays as it
     * is. Otherwise the background comes from the room title: the cover image on first load, a
     * blur of the title after that. With an empty title it falls back to the room background id,
     * where 0 selects the bundled default drawable.
     */
    private void refreshAvatar() {
        if (VideoRoomState.isUserStreaming(MasterManager.getMasterId())) {
            sharingImage.setVisibility(View.VISIBLE);
        } else {
            sharingImage.setVisibility(View.GONE);
            // blurAvatarView is assigned in onInitView, so calls made before that only toggle the
            // sharing image.
            if (blurAvatarView == null)
                return;

            if (!TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
                if (RoomUiManager.isFirstLoad()) {
                    this.loadMasterAvatar();
                } else {
                    WebImageFacade.getBitmapHelperCompanion().displayBlur(RoomUiManager.getRoomTitle(), true, blurAvatarView);
                }
            } else {
                if (ChatRoomManager2.getRoomBgId() == 0)
                    WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(
                            R.drawable.accompany_room_bg, blurAvatarView);
                else
                    WebImageFacade.getBitmapHelperCompanion().displayBlurBackground(ChatRoomManager2.getRoomBgId(), true, blurAvatarView);
            }
        }
    }

    /**
     * The setting is cleared before the dialog is shown, so the tip appears at most once even when
     * page 0 is selected again.
     */
    private void showInviteTip() {
        if (AppSettings.isShowChatRoomLeftInviteTip()) {
            AppSettings.setShowChatRoomLeftInviteTip(false);
            LeftInviteDialog dialog = new LeftInviteDialog(getContext(), R.layout.chat_room_left_invite_first);
            dialog.show();
        }
    }

    /**
     * The cover path joins the record id with the type, so id 42 with type 2 gives "42audio" and
     * any other type gives "42video".
     */
    private void showShareRecordView(int recordId, String filePath, int recordType) {
        ShareRecordDialog dialog = new ShareRecordDialog();
        String coverFile = StoragePaths.roomCoverFile("" + recordId + (recordType == 2 ? "audio" : "video"));
        dialog.setCoverFilePath(coverFile);
        dialog.setRoomId(recordId);
        dialog.setFilePath(filePath);
        dialog.setRecordType(recordType);
        dialog.showSafely(this, "showShareRecordView");
    }

    /**
     * A null activity is ignored; the intent carries no extras, so the room shown is whatever
     * ChatRoomManager2 holds as current when onInitData runs.
     */
    public static void start(Activity activity) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(activity, AccompanyRoomFrameworkUI.class);
        activity.startActivity(intent);
    }


    /**
     * Only positions 0, 1 and 2 send a statistics event; any other position is silently skipped.
     */
    private void reportTabSelected(int position) {
        if (position == 0) {
            MessageRegistrar.onEvent(getContext(), "room_sel_info", "聊天室_信息页");
        } else if (position == 1) {
            MessageRegistrar.onEvent(getContext(), "room_sel_home", "聊天室_首页");
        } else if (position == 2) {
            MessageRegistrar.onEvent(getContext(), "room_sel_users", "聊天室_用户列表页");
        }
    }

    /**
     * Returns early only when the view is hidden and not playing. If either is true, playback is
     * stopped and the view hidden, so a clip still playing behind a hidden view is also cleared.
     */
    private void stopCpAnimation() {
        log("=================== stopCpToTieTheKnotAnim called!");
        if (giftAnimView.getVisibility() != View.VISIBLE)
            if (!giftAnimView.isPlaying())
                return;

        log("CpToTieTheKnotAnim stop ==================== ");
        giftAnimView.stopPlay();
        giftAnimView.setVisibility(View.GONE);
    }

    private void log(String msg) {
        LogUtil.info("AccompanyRoomFrameworkUI", msg);
    }

    /**
     * Fragments in the horizontal pager implement this to intercept the back key first; returning
     * true stops the activity from handling it.
     */
    public interface KeyDownHandler {
        boolean onKeyDown(int keyCode, KeyEvent event);
    }

    /**
     * Ties horizontal page changes to the vertical pager lock and to message stashing in the room
     * fragment. Dragging stashes messages, and settling on page 1 releases them and lets vertical
     * room swipes through.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Vertical swiping between rooms is allowed only while page 1 is settled; pages 0 and 2
         * lock it. This runs from both onPageSelected and the idle scroll state, so a single swipe
         * can reach it twice.
         */
        private void onScrollEnd(int position) {
            LogUtil.debug("RoomFrameWorkUI", "onEndScroll, position = " + position, false);
            switch (position) {
                case 0:
                    rootPager.setIsBanMoveView(true);
                    break;

                case 1:
                    // Messages held since the drag started are released only on the chat page;
                    // leaving on page 0 or 2 keeps them stashed until page 1 is reached again.
                    roomFragment.unstashMessages();
                    rootPager.setIsBanMoveView(false);
                    break;

                case 2:
                    rootPager.setIsBanMoveView(true);
                    break;
                default:
                    break;
            }
        }

        private void onScrollStart(int targetPosition) {
            LogUtil.debug("RoomFrameWorkUI", "onStartScroll, targetPosition = " + targetPosition, false);
            // Called with the page the drag starts from, before the pager has moved.
            roomFragment.willStashMessages();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            LogUtil.v2("RoomFrameWorkUI", "onPageScrollStateChanged, state = " + state);
            // Idle uses the pager's settled item, because the page reached may differ from where
            // the drag began; settling reports nothing here.
            if (state == ViewPager.SCROLL_STATE_IDLE) {
                // 停止滚动
                onScrollEnd(pageViewPager.getCurrentItem());
            } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                // 开始滚动
                onScrollStart(getCurrentPageIndex());
            }
        }

        @Override
        public void onPageSelected(int position) {
            LogUtil.v2("RoomFrameWorkUI", "onPageSelected, position = " + position);
            onScrollEnd(position);
            reportTabSelected(position);
            pageIndicator.setCurrentPage(position);

            if (position == 0)
                showInviteTip();
            // The keyboard is hidden on every page change so that input from the previous page
            // does not stay open over the new one.
            ActivityHelper.hideSoftInput(AccompanyRoomFrameworkUI.this);
        }
    }


    /**
     * Only the room owner re-sends a cached tag. The tag is first stored on the current room and
     * message 40120019 is sent, so listeners see the room's tag before the request goes out.
     */
    private void restoreRecord() {
        final RoomTagModel warpper = TopicTagManager.roomTagCache;
        if (warpper == null || !ChatRoomManager2.isMasterOwner())
            return;
        final Room info = ChatRoomManager2.getCurrentRoomOrEmpty();
        info.setRoomTagInfo(warpper);
        MessageProxy.sendEmptyMessage(40120019);
        this.sendRecord(warpper);
    }

    private void loadMasterAvatar() {
        WebImageFacade.getImageDisplayHelperFromCompanion().displayImage(RoomUiManager.getCoverImage(), blurAvatarView);
    }

    /**
     * With an empty title this falls back to the full refresh, which then picks the background by
     * background id or shows the sharing image.
     */
    private void loadAvatarFallback() {
        if (!TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
            WebImageFacade.getBitmapHelperCompanion().displayBlur(RoomUiManager.getRoomTitle(), true, blurAvatarView);
        } else {
            refreshAvatar();
        }
    }

    /**
     * finish() is called first and the follow-up messages are sent afterwards. A user id of 0
     * opens the login screen and sends 40000013; any other id sends 40120016.
     */
    private void exitRoom() {
        dismissWaitingDialog();
        finish();
        AccompanyRoomManager.getGiftList().clear();
        if (MasterManager.getMaster().getUserId() == 0) {
            startActivity(new Intent(this, LoginUI.class));
            MessageProxy.sendEmptyMessage(40000013);
        } else {
            MessageProxy.sendEmptyMessage(40120016);
        }
    }


    /**
     * The adapter holds a single AccompanyRoomFragment, and the offscreen limit and indicator
     * count follow the list size, so adding fragments to the list resizes both.
     */
    private void setupViewPager() {
        // 只需要聊天室页面
        this.roomFragment = new AccompanyRoomFragment();
        final List<Fragment> fragments = new ArrayList<>();
        fragments.add(roomFragment);

        pageViewPager.setOffscreenPageLimit(fragments.size());
        pageViewPager.setOnPageChangeListener(new PageChangeListener());
        pagerAdapter = new SimpleFragmentPagerAdapter(getSupportFragmentManager(), fragments);
        pageViewPager.setAdapter(pagerAdapter);
        // initialPage must be set before this call; onInitData sets it to 1 just before calling
        // setupViewPager.
        pageViewPager.setCurrentItem(initialPage, false);
        pageIndicator.setIndicators(R.drawable.icon_room_viewpager_indicator_selected, R.drawable.icon_room_viewpager_indicator_unselected, fragments.size(), initialPage);
    }

    /**
     * Page the pager opens on and the page the back key returns to; set to 1 in onInitData.
     */
    private int initialPage;
    private AccompanyRoomFragment roomFragment;


    /**
     * consume() is called before any other check, so the event is used up even when the update is
     * then ignored because no tag is cached or the user is not the owner.
     */
    private void onRecordChanged(final SingleEvent<Boolean> event) {
        final Boolean value = event != null ? event.consume() : null;
        final boolean isOK = value != null && value;
        final RoomTagModel wrapper = TopicTagManager.roomTagCache;
        if (!isOK || wrapper == null || !ChatRoomManager2.isMasterOwner())
            return;
        this.sendRecord(wrapper);
    }

    /**
     * A null record is ignored; otherwise the tag is sent as is without touching the current room.
     */
    public void sendRecord(RoomTagModel record) {
        if (record != null) {
            ChatRoomRequest.sendRoomTag(record);
        }
    }

    @Override
    public void onShareStarted(int userId) {
        refreshAvatar();
    }

    /**
     * Does nothing until the fragment exists and has an AccompanySeatPresenter component, so calls
     * made early in setup are dropped.
     */
    public void onShareStateChanged(int visibility) {
        if (roomFragment != null) {
            AccompanySeatPresenter presenter = roomFragment.getComponent(AccompanySeatPresenter.class);
            if (presenter != null) {
                // The video seats are laid out again for the new share state.
                presenter.getSeatView().refreshVideoLayout();
            }
        }
    }

    @Override
    public void showCountdown(String content) {
        // The stub is inflated on the first call and the inflated layout starts visible. Later
        // calls only make it visible again, because a ViewStub can be inflated only once.
        if (countDownLayout == null) {
            if (countDownStub != null) {
                countDownStub.inflate();
                countDownLayout = $(R.id.share_screen_count_down_layout);
                countDownText = $(R.id.share_screen_count_down_textview);
            }
        } else {
            countDownLayout.setVisibility(View.VISIBLE);
        }
        // Guards the case where the stub was never found, so the text view stays null and the
        // content is dropped.
        if (countDownText != null) {
            countDownText.setText(content);
        }
    }

    @Override
    public void listenForCodes(int... message) {
        // Lets the share presenter add its own message codes to this activity's registration,
        // which is why handleMessage passes every message to it first.
        registerMessages(message);
    }

    @Override
    protected void addLocalBroadcastFilter(IntentFilter filter) {
        super.addLocalBroadcastFilter(filter);
        // Adds the call action so that onReceiveBroadcast receives call interruptions in addition
        // to the base filter's actions.
        filter.addAction("ACTION_CALL");
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Looks up the fragment's page and scrolls one page back. A match at index 0 gives -1, which
     * the check below rejects, so the first page never scrolls.
     */
    public void scrollToPreviousPage(Fragment fragment) {
        int index = 0;
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            if (pagerAdapter.getFragment(i) == fragment) {
                index = i - 1;
                break;
            }
        }
        if (index >= 0) {
            pageViewPager.setCurrentItem(index, true);
        }
    }

    /**
     * Page indices 2 and 1 are checked directly against the pager's current item.
     */
    public boolean isRightPageShown() {
        return getCurrentPageIndex() == 2;
    }

    public boolean isChatPageShown() {
        return getCurrentPageIndex() == 1;
    }


    @Override
    public void hideCountdown() {
        // Does nothing if showCountdown never inflated the layout.
        if (countDownLayout != null) {
            countDownLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onShareStopped() {
        refreshAvatar();
    }

    /**
     * Moves one page forward from the given fragment's page. A match on the last page gives an
     * index equal to the count, which the check rejects.
     */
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
            pageViewPager.setCurrentItem(index, true);
        }
    }

    @Override
    public void onFragmentDetached() {
        pageViewPager.setCurrentItem(1);
    }

    @Override
    public void onFragmentAttached(Fragment fragment) {
    }

    /**
     * The share ended or failed: the background goes back from the sharing image.
     */
    @Override
    public void dismissProgress() {
        refreshAvatar();
    }

    /**
     * The horizontal pager takes the flag as is. The vertical pager is locked when scrolling is
     * off, when the room screen is locked, or when the current page is not 1, the same rule
     * onScrollEnd applies.
     */
    public void setPageScrollable(boolean isLock) {
        pageViewPager.setCanScrollable(isLock);
        rootPager.setIsBanMoveView(!isLock || RoomUiManager.isScreenLocked() || getCurrentPageIndex() != 1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With the back key, in-room state consumes the key outright, then the current fragment
        // may consume it, and then a page other than initialPage scrolls back to it. Only when
        // none of these apply does the base class handle the key.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            if (ChatRoomManager2.isInRoomState())
                return true;
            if (pagerAdapter != null) {
                Fragment fragment = pagerAdapter.getFragment(pageViewPager.getCurrentItem());
                if (fragment instanceof KeyDownHandler) {
                    if (((KeyDownHandler) fragment).onKeyDown(keyCode, event)) {
                        return true;
                    }
                }
            }
            if (pageViewPager.getCurrentItem() != initialPage) {
                pageViewPager.setCurrentItem(initialPage, true);
                return true;
            }
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            // 音量加键交给默认处理
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Focus can be gained many times during the activity's life; focusHandled limits the
     * positioning and message 40120250 to the first gain.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !focusHandled) {
            this.rootPager.setToScreen(2);
            // Vertical room swiping stays locked in single-room mode or when the room screen is
            // locked.
            this.rootPager.setIsBanMoveView(RoomUiManager.isSingleRoomMode() || RoomUiManager.isScreenLocked());
            this.focusHandled = true;
            MessageProxy.sendEmptyMessage(40120250);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration comes right after super.onCreate and before the share presenter is built,
        // which then adds its own codes through listenForCodes.
        registerMessages(registeredMessages);
        VideoManager.logVideo("AccompanyRoomFrameworkUI onCreate");
        setContentView(R.layout.ui_accompany_room_framework);
        RoomUiManager.setClosing(false);
        roomHelper = new ShareScreenPresenter(this, this, getHandler());
        hideSystemUi();
    }

    @Override
    protected void onPreInitView() {
        super.onPreInitView();
        // Stream 0 is AudioManager.STREAM_VOICE_CALL, so the volume keys adjust call volume while
        // this screen is shown.
        setVolumeControlStream(0);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        giftAnimView = $(R.id.videoAnimView);
        blurAvatarView = $(R.id.accompany_room_framework_blur_avatar);
        pageViewPager = $(R.id.accompany_room_framework_viewpager);
        pageIndicator = findViewById(R.id.chat_room_viewpager_pagerindicator);
        rootPager = $(R.id.root_layout);
        // Vertical scrolling starts banned and is unlocked later by focus and page handling;
        // screen 2 is the starting position, set again on first focus.
        rootPager.setIsBanScroll(true);
        rootPager.setToScreen(2);
        rootPager.setOnPageChangeListener(new common.widget.PageChangeListener() {
            @Override
            public void onPageChanged(int toScreen, int fromScreen, int scrollType) {
                // A scroll that returns to the same screen changes nothing, so the gift list is
                // kept and the room is not minimized.
                if (fromScreen == toScreen) {
                    return;
                }
                AccompanyRoomManager.getGiftList().clear();
                // 上下滑动切换房间
                if (toScreen > fromScreen) {
                    RoomNavigator.minimizeRoom(AccompanyRoomFrameworkUI.this, false, scrollType);
                } else {
                    RoomNavigator.minimizeRoom(AccompanyRoomFrameworkUI.this, true, scrollType);
                }
            }

            @Override
            public void onScrollFinished() {
                MessageProxy.sendEmptyMessage(40120318);
            }
        });
        countDownStub = $(R.id.chat_room_share_screen_countdown_stubview);
        sharingImage = $(R.id.accompany_room_framework_share_screen_sharing_layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        VideoManager.logVideo("AccompanyRoomFrameworkUI onStart");
        RoomUiManager.setInBackground(false);
        // Re-runs the start checks each time the activity becomes visible, pairing with the stop
        // in onStop.
        playCpAnimation();
    }

    @Override
    protected void onResume() {
        // Called before super.onResume so that the return transition shows no animation.
        overridePendingTransition(0, 0);
        super.onResume();
        ServiceLocator.getPInstance().resumeAudio();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        // Screen recording is stopped before super.onStop, and the animation after it, so neither
        // keeps running while the activity is not visible.
        ChatRoomHelper.stopScreenRecording(false);
        super.onStop();
        stopCpAnimation();
    }

    @Override
    public void finish() {
        super.finish();
        // Posted with zero delay rather than run inline, so the video list is saved after finish()
        // has returned.
        Dispatcher.delayRunOnUiThread(() -> {
            VideoManager.saveResumeVideoList();
        }, 0L);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        log("[onActivityResult] requestCode = " + requestCode + " resultCode = " + resultCode);

        // These four request codes go to message 40120065 in mode 1 and straight to the room
        // fragment in any other mode. Code 8080 reaches the fragment only on RESULT_OK, and 8081
        // goes to the share presenter.
        if (requestCode == 6709
                || requestCode == 20088
                || requestCode == 32765
                || requestCode == 32667) {
            if (AccompanyRoomManager.getMode() == 1) {
                MessageProxy.sendMessage(40120065,
                        requestCode, resultCode, data);
            } else {
                AccompanyRoomFragment fragment = roomFragment;
                if (fragment != null)
                    fragment.onActivityResult(requestCode, resultCode, data);
            }
        } else if (requestCode == 8080) {
            if (resultCode == RESULT_OK) {
                if (roomFragment != null) {
                    roomFragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        } else if (requestCode == 8081) {
            if (roomHelper != null)
                roomHelper.onActivityResult(this, requestCode, resultCode, data);
        }
    }

    public int getCurrentPageIndex() {
        return pageViewPager.getCurrentItem();
    }

    /**
     * Stops early for an invalid room, before any view setup, which leaves pagerAdapter null.
     * onKeyDown checks for that, but the page helpers do not.
     */
    @Override
    protected void onInitData() {
        roomInfo = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (!roomInfo.isValid())
            return;
        initialPage = 1;
        refreshAvatar();
        setupViewPager();
        // -1 means no pending shutdown. Reasons 107 and 113 show the audio record error dialog,
        // and every other reason goes to RoomUiManager.handleShutdown.
        if (RoomUiManager.getShutdownReason() != -1) {
            if (RoomUiManager.getShutdownReason() == 107
                    || RoomUiManager.getShutdownReason() == 113) {
                ChatRoomHelper.showAudioRecordErrorDialog(this);
            } else {
                RoomUiManager.handleShutdown();
            }
        }
        restoreRecord();
        this.observeCpState();
        if (AccompanyRoomManager.isGameEnabled()) {
            playCpAnimation();
        }
        // Each value posted on the "cpState" channel goes to handleCpState while the activity is
        // active.
        LiveDataHub.getInstance().getChannel("cpState", CoupleTieState.class).observe(this, this::handleCpState);
    }

    /**
     * Holds arg1 from message 40120231 until message 40120232 builds the report, then resets to 0.
     */
    private int pendingReportType;

    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        if (Objects.equals(intent.getAction(), "ACTION_CALL")) {
            String callReason = intent.getStringExtra("call_reason");
            // Only the two named call reasons stop video, and only when this user's mic entry is
            // currently sharing video.
            if (callReason.equals("system_talking") || callReason.equals("app_incoming")) {
                MemberInfo self = ChatRoomManager2.getMic(MasterManager.getMasterId());
                if (self != null && self.isSharingVideo())
                    VideoUiHelper.stopUserVideo(MasterManager.getMasterId());
            }
        }
    }


    @Override
    protected boolean handleMessage(Message msg) {
        // The share presenter sees every message first, whatever the switch below does with it;
        // this method always returns false.
        if (roomHelper != null) {
            roomHelper.handleMessage(msg);
        }
        switch (msg.what) {
            case 49:
                // The exit request is sent before finishing, unlike exitRoom, which finishes and
                // then only posts messages.
                ChatRoomRequest.exitChatRoom();
                this.finish();
                break;
            case 40120004:
            case 40120033:
                exitRoom();
                break;
            case 40120012:
                exitRoom();
                break;
            case 40120231:
                // arg1 is stored and also passed as the capture request, so the later 40120232
                // report can attach the same value.
                VideoManager.requestImageCapture(pendingReportType = msg.arg1);
                break;
            case 40120232: {
                Context context = getContext();
                // The report takes the room's id, name and description, with msg.obj as the tag
                // text, and pendingReportType as flags.
                ParamBuilder params = new ParamBuilder(0);
                params.withTimestamp(roomInfo.getRoomId());
                params.withLabel(roomInfo.getName());
                params.withValue(roomInfo.getDescription());
                params.tag = (String) msg.obj;
                // the user id that 40120231 asked the capture for is the one reported
                params.withFlags(pendingReportType);
                ReportUI.start(context, params);
                pendingReportType = 0;
                break;
            }
            case 40120264:
                refreshAvatar();
                break;
            case 40120265:
                refreshAvatar();
                break;
            case 40120310:
                loadMasterAvatar();
                break;
            case 40120317:
                finish();
                break;
            case 40120319:
                showShareRecordView(msg.arg1, (String) msg.obj, msg.arg2);
                break;
            case 40120406:
                loadAvatarFallback();
                break;
            case 40122001:
                if (msg.arg1 == MasterManager.getMasterId()) {
                    VideoUiHelper.showVideoSwitch(this);
                }
                break;
            case 40122002: {
                // 0 means no error and shows nothing. Four server codes get their own dialog or
                // toast, 29 reports a ban, and any other code shows the generic invite-failed
                // toast.
                int wrong_code = msg.arg1;
                if (wrong_code == 0) break;
                if (wrong_code == 1020030) {
                    VideoUiHelper.showLimitDialog(this);
                } else if (wrong_code == 1020064) {
                    VideoUiHelper.showCertificationDialog(this);
                } else if (wrong_code == 1020063) {
                    showToast(R.string.chat_room_live_video_num_limit);
                } else if (wrong_code == 1020056) {
                    showToast(R.string.chat_room_live_video_server_limit);
                } else if (wrong_code == 29) {
                    // 封禁了
                    int delay = msg.arg2;
                    // A delay of 0 gives the permanent message, and a positive delay is split by
                    // 60 for the timed message: 125 gives 2 and 5. A negative delay gives the
                    // plain limit message.
                    if (delay == 0) {
                        showToast(R.string.video_has_been_limit_forever);
                    } else if (delay > 0) {
                        String prompt = AppState.getString(R.string.video_has_been_limit_some_time, delay / 60, delay % 60);
                        showToast(prompt);
                    } else {
                        showToast(R.string.video_has_been_limit);
                    }
                } else {
                    showToast(R.string.chat_room_live_video_invite_failed);
                }
                break;
            }
            case 40122006:
                playCpAnimation();
                break;
            // Mirrors the 40122002 handling with three differences: reason 10 shows a start-failed
            // prompt, 1020063 also stops this user's capture, and other non-zero reasons use the
            // join-failed toast.
            case 40122013: {
                int reason = msg.arg1;
                if (reason == 10) {
                    VideoUiHelper.showStartFailedPrompt(this, reason);
                } else if (reason == 1020030) {
                    VideoUiHelper.showLimitDialog(this);
                } else if (reason == 1020064) {
                    VideoUiHelper.showCertificationDialog(this);
                } else if (reason == 1020063) {
                    showToast(R.string.chat_room_live_video_num_limit);
                    VideoManager.stopSelfCapture();
                } else if (reason == 1020056) {
                    showToast(R.string.chat_room_live_video_server_limit);
                } else if (reason == 29) {
                    // 封禁了
                    int delay = msg.arg2;
                    if (delay == 0) {
                        showToast(R.string.video_has_been_limit_forever);
                    } else if (delay > 0) {
                        String prompt = AppState.getString(R.string.video_has_been_limit_some_time, delay / 60, delay % 60);
                        showToast(prompt);
                    } else {
                        showToast(R.string.video_has_been_limit);
                    }
                } else {
                    // Reason 0 falls through here and shows nothing.
                    if (reason != 0)
                        showToast(R.string.chat_room_live_video_error_join_failed);
                }
                break;
            }
            default:
                break;
        }
        return false;
    }
}
