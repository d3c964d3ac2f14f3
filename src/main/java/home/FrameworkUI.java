/*
 * Runs an activity built around a bottom tab bar, two floating entry buttons and an entry widget
 * that leads back to whatever audio activity is in progress: a chat room, a call, a match game, a
 * werewolf or ValbeVo game, or a match queue. onCreate picks the starting tab from saved state,
 * the app default or an intent extra, and onInitView builds the views and registers the IDs in
 * messageIds, which handleMessage turns into tab switches, room joins, dialogs and refreshes. The
 * current tab is kept in TabNavigator and read and written through getCurrentTab and
 * setCurrentTab. Lifecycle callbacks refresh badges and the entry widget, query the user card and
 * sign-in after login, and chain the daily sign-in, underage check and urgent-message dialogs.
 */
package home;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.FileUtil;
import app.request.ChatRoomRequest;
import app.request.SettingsApi;
import app.request.UnderageApi;
import app.request.UserCardApi;
import app.webapi.AvatarApi;
import app.webapi.ChatRoomWebApi;

import booter.app.AppManager;
import booter.netstate.NetworkStateManager;
import booter.lifecycle.ActivityTracker;
import booter.state.AppStateTracker;

import call.log.CallUserState;
import call.control.CallManager;
import call.matchgame.manager.MatchGameCallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.ui.SingleMatchNewUI;
import call.singlematch.widget.SingleMatchDialog;

import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomNavigator;
import chatroom.core.room.RoomUiManager;
import chatroom.music.playlist.PlaylistManager;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.SignInHelper;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.manager.SignInRequest;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;

import common.audio.ServiceLocator;
import common.avatar.AvatarUploader;
import common.config.AppSettings;
import common.config.UserSettings;
import common.location.LocationPermissionHelper;
import common.location.LocationServiceHub;
import common.location.LocationStateMonitor;
import common.log.LogUtil;
import common.model.MediaInfo;
import common.music.local.SongNameCache;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.server.config.ConfigRefresher;
import common.screen.ViewPaddingUtil;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.AnalyticsLogger;
import common.util.NotificationHelper;
import common.util.RedDotManager;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.EntryWidgetHelper;
import common.widget.EntryWidgetView;
import common.widget.dialog.AlertDialog2;

import valbevo.manager.ValbeVoManager;

import friend.focus.FriendManager;

import home.bottomtab.BottomTabViewManager;
import home.bottomtab.listener.TabListener;
import home.bottomtab.store.TabNavigator;
import home.floatingaction.moment.MomentFloatingActionView;
import home.floatingaction.moment.MomentSlidingBinder;
import home.floatingaction.room.RoomFloatingActionView;
import home.floatingaction.room.RoomSlidingBinder;
import home.rank2.UrlHelper;

import image.view.WebImageProxyView;

import imageloader.ImageHelper;

import invitation.ui.CommonCustomDialog;

import java.util.List;

import login.PerfectGenderUI;
import login.RequestVerifyCodeUI;
import login.oauth.UserInfoHolder;
import login.oauth.UserInfo2;

import app.video.VideoManager;

import message.ChatUI;
import message.data.AltData;
import message.data.Message2;
import message.manager.DraftBoxManager;
import message.manager.SpecialMessageCache;

import moment.image2.MomentPlayRecordHelper;
import moment.video.VideoPlayerManager;

import profile.accompany.PraiseCache;

import setting.UrgentMessageDialog;

import share.PictureShareAction;

import task.model2.RookieUser;
import task.manage.PopManager;

import underage.UnderageEnterPasswordUI;
import underage.event.UnderageState;
import underage.widget.UnderageModeDialog;

import vip.member.VipManager;

import werewolf.judge.WerewolfManager;

public class FrameworkUI extends BaseActivity2 {

    /**
     * Invitation dialog built by showInvitationDialog; it stays null unless that method ran.
     * onDestroy dismisses it but does not null it.
     */
    private CommonCustomDialog commonDialog;

    /**
     * Shortcut back into the ongoing audio activity; updateAudioUsedView shows, hides and rewires
     * it, and handleMessage reads it directly for two message IDs, so those cases rely on
     * initViews having run.
     */
    private EntryWidgetView entryWidget;
    private View entryWidgetContainer;

    private RoomFloatingActionView roomFloatingAction;
    /**
     * The binder is created with this activity at construction time, but it only attaches to a
     * view when initViews calls bindSlidingAction.
     */
    private final RoomSlidingBinder roomFloatingBinder = new RoomSlidingBinder(this);

    private MomentFloatingActionView momentFloatingAction;
    private final MomentSlidingBinder momentFloatingBinder = new MomentSlidingBinder(this);

    /**
     * Non-null while an urgent message dialog is open; its dismiss listener clears this field so
     * the next cached message can be shown.
     */
    private UrgentMessageDialog urgentMessageDialog;

    private BottomTabViewManager bottomTabManager;
    /**
     * Created once by initLocationHelper, even when onInitData runs again, and unregistered and
     * cleared in onDestroy.
     */
    private LocationStateMonitor locationHelper;
    /**
     * Set in onCreate after the minimum-version check; onResume measures the activity's age from
     * this value.
     */
    private long createTime;

    /**
     * Time of the last back press that showed the exit toast; a second press within 2000 ms of it
     * goes to the launcher.
     */
    private long exitTime;
    /**
     * Set by onUserCardResult when the profile still has to be completed; onResume consumes it
     * once to query sign-in after the user comes back.
     */
    private boolean isNeedCheckUserCase = false;
    /**
     * True while a daily sign-in image is being fetched or shown. It stops checkDailySign from
     * starting another and holds back the underage check; it is cleared when the fetch fails or
     * when message 40730006 arrives.
     */
    private boolean isShowSignInImgCallBack = false;

    /**
     * Fine and coarse location are requested together; onGranted acts only when the granted string
     * names both.
     */
    private final String[] permissions = new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    /**
     * Passed to registerMessages in onInitView. Four listed IDs, 40080005, 40140049, 40030016 and
     * 40120324, have no case in handleMessage and fall to default; 40140049 and 40120324 are also
     * sent from this class.
     */
    private final int[] messageIds = {40020001, 40080005, 40000003, 40080002, 40000024, 40070020, 40000039, 40030032, 40120058,
            40140044, 40140049, 40030016, 40010012, 40120324, 40120337, 40120341, 40110016, 40120345, 40120003,
            40120004, 40120264, 40123002, 40000049, 40730001, 40730005, 46, 40140050, 50, 40090009, 40730006, 40120285};

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The server config is refreshed only when the app has started and the user is online.
        if (AppManager.isAppStarted() && MasterManager.isUserOnline()) {
            ConfigRefresher.INSTANCE.refreshIfExpired(true);
        }
        // 216000000 ms is 60 hours, so once this activity has lived longer than that since
        // onCreate, each resume runs the sensitive-word check on the master's user name again.
        if (System.currentTimeMillis() - createTime > 216000000L) {
            SettingsApi.checkSensitiveWord(1, UserCardManager.getMasterCard().getUserName());
        }
        // Both badge refreshes and the entry widget are updated on every resume, because rooms,
        // calls or games may have started or ended while another screen was on top.
        updateBadgeOfBottomTab();
        refreshBottomTabBadge();
        updateAudioUsedView();
        // The flag is cleared before the query so that sign-in is queried only once per
        // profile-completion round trip.
        if (isNeedCheckUserCase) {
            isNeedCheckUserCase = false;
            SignInRequest.querySignIn();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the activity goes away, so its window does not outlive
        // the activity.
        if (urgentMessageDialog != null) {
            urgentMessageDialog.dismiss();
            urgentMessageDialog = null;
        }
        // Cached praise data and the video player are released together with this activity.
        PraiseCache.clearAll();
        VideoPlayerManager.getInstance().releasePlayer();
        if (commonDialog != null) {
            commonDialog.dismiss();
        }
        releaseLocationHelper();
    }

    private void onInvitationSureClick(View v) {
        commonDialog.dismiss();
    }

    /**
     * The dialog is closed first, then a tap on the room tab is simulated so the bottom tab
     * manager switches tabs exactly as it would for a real tap.
     */
    private void onInvitationGoClick(View v) {
        commonDialog.dismiss();
        if (bottomTabManager != null && bottomTabManager.getRoomTab() != null) {
            bottomTabManager.getRoomTab().performClick();
        }
    }

    @Override
    protected void onPreInitView() {
        // Forwards an Intent wrapped in the "extra_intent" extra. instanceof also rejects null, so
        // a missing or non-Intent extra is ignored.
        Parcelable intentParcelable = getIntent().getParcelableExtra("extra_intent");
        if (intentParcelable != null && intentParcelable instanceof Intent) {
            Intent parcelableIntent = (Intent) intentParcelable;
            // The wrapped intent must carry an explicit component; its class name is kept and the
            // package is taken from this context before it is started.
            parcelableIntent.setComponent(new ComponentName(this, parcelableIntent.getComponent().getClassName()));
            startActivity(parcelableIntent);
        }

        String adUrl = getIntent().getStringExtra("extra_ad_url");
        // A missing or empty ad URL is skipped; otherwise it is built by UrlHelper and opened in
        // BrowserUI along with version and master-ID details.
        if (adUrl != null && !adUrl.equals("")) {
            BrowserUI.openUrlLegacy(getContext(), UrlHelper.buildUrl(adUrl, 1), false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
        }
    }

    @Override
    protected void onInitData() {
        // onNewIntent calls onInitData again, so this switch to the stored tab and every request
        // below run once more for each new intent.
        switchBottomTab(true, getCurrentTab());
        RedDotManager.refreshIfNeeded();
        NetworkStateManager.scheduleOnlineCheck();
        UserCardApi.queryAccountInfo();
        // When the friend feature is disabled a recommend dialog is shown instead, and PopManager
        // is only enabled in the other branch.
        if (FriendManager.isFeatureDisabled()) {
            FriendManager.showRecommendDialog(this);
        } else {
            PopManager.setEnabled(true);
        }

        // Location permission is requested only while it has not been denied before; after a
        // denial only the current location state is synced.
        if (!AppSettings.isDeniedLbsPermissions()) {
            requestLocationPermission();
        } else {
            LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled());
        }
        initLocationHelper();
    }

    public interface UpdateCallback {
        void onUpdate();
    }

    /**
     * A tab page that can go back to its top, or reload its content when its tab is tapped again.
     * A page that only knows how to scroll to the top reloads by doing so.
     */
    public interface Reloadable {
        /**
         * Does nothing by default, so a page that overrides neither method ignores a repeated tap
         * on its tab.
         */
        default void scrollToTop() {
        }

        default void reload() {
            scrollToTop();
        }
    }

    /** A page that refreshes its content when its title is tapped. */
    public interface Refreshable {
        void refresh();
    }

    private void initViews() {
        entryWidget = findViewById(R.id.entry_widget);// 悬浮按键
        entryWidgetContainer = findViewById(R.id.entry_widget_container);
        // The margin change is posted so that it runs after the container has been laid out and
        // has layout params.
        postEntryWidgetLayout();
        roomFloatingAction = findViewById(R.id.roomFloatingActionView);
        momentFloatingAction = findViewById(R.id.momentFloatingActionView);
        momentFloatingAction.setFrom(4);
        // Each floating button gets its sliding behaviour from its binder; without these calls the
        // buttons would not react to sliding.
        roomFloatingBinder.bindSlidingAction(roomFloatingAction);//入口的滑动监听
        momentFloatingBinder.bindSlidingAction(momentFloatingAction);
    }

    private void initBottomTab() {
        LinearLayout rootLayout = findViewById(R.id.framework_bottom_layout);
        bottomTabManager = new BottomTabViewManager(this, rootLayout);
        // Each tab change checks for a cached urgent message, so one can appear when the user
        // moves between tabs.
        bottomTabManager.setOnTabChangedListener((fragment, index) -> onTabChanged(fragment, index));
        bottomTabManager.setTabSelectedListener(new TabListener() {
            @Override
            public void onTabSelected(int index) {
                // Selection only changes floating-button visibility; the page switch itself is
                // handled by the manager.
                updateFloatingActions(index);
            }
        });
        // Added as a lifecycle observer, so the tab manager follows this activity's lifecycle
        // events.
        getLifecycle().addObserver(bottomTabManager);
    }

    private void onTabChanged(Fragment fragment, int index) {
        showUrgentMessageIfNeeded();
    }

    /**
     * Tab index 3 shows the room button only while no room is joined, and index 4 shows the moment
     * button; any other index hides both. For example, index 3 while in a room hides both buttons.
     */
    private void updateFloatingActions(int index) {
        if (index == 3) {
            if (!ChatRoomManager2.isInRoom()) {
                roomFloatingAction.setVisibility(View.VISIBLE);
            } else {
                roomFloatingAction.setVisibility(View.GONE);
            }
            momentFloatingAction.setVisibility(View.GONE);
        } else if (index == 4) {
            roomFloatingAction.setVisibility(View.GONE);
            momentFloatingAction.setVisibility(View.VISIBLE);
        } else {
            roomFloatingAction.setVisibility(View.GONE);
            momentFloatingAction.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onInitView() {
        // initViews must run before initBottomTab, because tab selection callbacks change the
        // visibility of the floating buttons that initViews looks up.
        initViews();
        initBottomTab();
        registerMessages(messageIds);
        // Shown after the views exist, so that the dialog's go button can trigger the room tab.
        showInvitationIfNeeded();
    }

    private void showInvitationIfNeeded() {
        // A one-shot flag in the "invitationSp" preferences, written elsewhere. After the dialog
        // is shown it is reset to false, so the dialog appears only once each time the flag is
        // set.
        SharedPreferences sp = AppState.getApplication().getSharedPreferences("invitationSp", Context.MODE_PRIVATE);
        boolean showDialog = sp.getBoolean("showInvitationDialog", false);
        if (showDialog) {
            showInvitationDialog(getContext());
            sp.edit().putBoolean("showInvitationDialog", false).apply();
        }
    }

    private void showInvitationDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_invitation_login, null, false);
        TextView textView = view.findViewById(R.id.dialog_invitation_login_txt);
        // The span range is applied to the text defined in the layout, so that text must be at
        // least 17 characters long or setSpan throws IndexOutOfBoundsException.
        String text = textView.getText().toString();
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int color = context.getResources().getColor(R.color.moment_likeed_text_color);
        // Characters 13 to 16 (the end index 17 is exclusive) get the highlight colour and a 20 dp
        // absolute size.
        builder.setSpan(new ForegroundColorSpan(color), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int textSize = ViewHelper.dp2px(context, 20.0F);
        builder.setSpan(new AbsoluteSizeSpan(textSize), 13, 17, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        View sureView = view.findViewById(R.id.dialog_invitation_login_sure);
        View goView = view.findViewById(R.id.dialog_invitation_login_go);
        sureView.setOnClickListener(this::onInvitationSureClick);
        goView.setOnClickListener(this::onInvitationGoClick);
        commonDialog = new CommonCustomDialog(getContext());
        // The dialog cannot be cancelled by a back press or an outside touch; only the two buttons
        // close it.
        commonDialog.setCanceledOnTouchOutside(false);
        commonDialog.setCancelable(false);
        commonDialog.setContentView(view);
        commonDialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is handled; other keys and actions go to the base
        // class.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                long mNow = System.currentTimeMillis();
                // Example: with exitTime 0, a press at 10000 ms shows the toast and stores 10000.
                // A press at 11500 ms is only 1500 ms later, so the home intent is sent. This
                // activity is not finished, and the app only moves to the background.
                if (mNow - exitTime > 2000) {
                    exitTime = mNow;
                    showToast(R.string.common_double_click_back_home);
                } else {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                }
                // Returning true consumes the back key, so the default handling that would finish
                // this activity never runs.
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onCreate to restore the tab after the activity is recreated.
        outState.putInt("save_state_current_tab", getCurrentTab());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content is set, so this happens before
        // super.onCreate and setContentView.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            requestWindowFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            requestWindowFeature(Window.FEATURE_CONTENT_TRANSITIONS);
        }
        // The base class receives null, so the saved bundle is not handed to it; only the saved
        // tab index is read from it below.
        super.onCreate(null);

        LogUtil.debug("onCreate  savedInstanceState != null? " + (savedInstanceState != null));

        if (savedInstanceState != null) {
            // When no tab was saved, it falls back to 4, the same fallback as the branch below.
            int tab = savedInstanceState.getInt("save_state_current_tab", 4);
            setCurrentTab(tab);
            LogUtil.debug("onCreate  FrameworkUI.setCurrentTab " + tab);
        } else {
            int tab = AppManager.getInstance().getDefaultTab();
            // The app default is accepted only in the range 1 to 5. For example, a default of 0 or
            // 6 gives tab 4.
            if (tab > 0 && tab <= 5) {
                setCurrentTab(tab);
            } else {
                setCurrentTab(4);
            }
        }

        setContentView(R.layout.ui_framework);
        VersionManager.checkForUpdate();
        DraftBoxManager.clearCache();
        // If the current version is below the minimum version, set-up stops after the layout and
        // update check. The user card query, createTime, the audio-mix sync and the tab switch are
        // then skipped.
        if (VersionManager.getCurrentVersion() < VersionManager.getMinVersion()) {
            return;
        }

        queryUserCard();
        setExcludeStat(true);
        createTime = System.currentTimeMillis();
        updateAudioUsedView();

        // Brings the audio-mix service into line with the user setting; it is toggled only when
        // the two disagree, so the call never flips a matching state.
        if (UserSettings.isOpenAudioMix() && !ServiceLocator.getInstance().isAudioMixOpen()) {
            ChatRoomHelper.toggleAudioMix(this);
        } else if (!UserSettings.isOpenAudioMix() && ServiceLocator.getInstance().isAudioMixOpen()) {
            ChatRoomHelper.toggleAudioMix(FrameworkUI.this);
        }

        // An explicit tab position from the launching intent; -1, the default, means none was
        // given.
        int positon = getIntent().getIntExtra("switch_tab_position", -1);
        if (positon >= 0) {
            switchBottomTab(true, positon);
        }
        NotificationHelper.cancelAll();
        AnalyticsLogger.reportOnlineState(isDarkTheme(this));
    }

    @Override
    protected void setStatusBar() {
        boolean isDarkTheme = isDarkTheme(this);
        // A light theme gets dark status-bar icons and a dark theme gets light ones.
        setStatusBarDarkFont(!isDarkTheme);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.debug("FrameworkUI onStart()");
        // An online user gets a state action sent and a membership refresh; otherwise an automatic
        // login is attempted when connected.
        if (MasterManager.isUserOnline()) {
            AppStateTracker.INSTANCE.sendAction(false, 1);
            VipManager.updateMemberShipState();
        } else {
            AppManager.autoLoginIfConnected();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The flag for the 4G video warning is reset on stop only while no room is joined.
        if (!ChatRoomManager2.isInRoom()) {
            VideoManager.setHasWarn4GForVideo(false);
            LogUtil.info("video-log", "setHasWarn4GForVideo false");
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        int tab = intent.getIntExtra("first_screen", 0);
        LogUtil.debug("onNewIntent firstScreen = " + tab);
        // first_screen 0 means no tab was asked for. The current tab is kept, or the app default
        // is used when the current tab is 0.
        if (tab == 0) {
            if (getCurrentTab() == 0) {
                tab = AppManager.getInstance().getDefaultTab();
            } else {
                tab = getCurrentTab();
            }
        }
        // The same 1 to 5 range applies as in onCreate. For example, an asked-for tab of 7 becomes
        // 4, while no request with current tab 2 keeps 2.
        if (tab > 0 && tab <= 5) {
            setCurrentTab(tab);
        } else {
            setCurrentTab(4);
        }
        // onInitData runs again, which switches the bottom bar to the tab that was just stored.
        onInitData();

        int roomLoader = intent.getIntExtra("room_loader", -1);
        // A room_loader value of 0 or more is forwarded as message 40120324 with that value.
        if (roomLoader >= 0) {
            MessageProxy.sendMessage(40120324, roomLoader);
        }

    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // Only a lost connection is reported; regaining it shows nothing.
        if (!isConnected) {
            showToast(R.string.common_network_unavailable);
        }
    }

    private void checkDailySign() {
        // This only proceeds while this activity is on top, so the sign-in and underage screens
        // are not opened over another screen.
        if (!(AppState.getTopActivity() instanceof FrameworkUI)) {
            return;
        }

        // The sign-in image is shown only when none is already in progress, the replenish count is
        // positive, SignInManager reports a day change, and the stored show time is not today.
        if (!isShowSignInImgCallBack && SignInManager.getSignInInfo().getReplenishSignCount() > 0 && SignInManager.isCrossDay()) {
            if (!DateUtil.isSameDay(UserSettings.getSignInCardEveryDay(), System.currentTimeMillis())) {
                showDailySignIn();
                return;
            }
        }
        // While a sign-in image is in flight, the underage check waits for message 40730006 to
        // reset the flag and run it.
        if (!isShowSignInImgCallBack) {
            checkUnderageMode();
        }
    }

    private void showDailySignIn() {
        // The flag is set before the asynchronous request, so repeated messages do not start a
        // second fetch.
        isShowSignInImgCallBack = true;
        SignInHelper.getDailySignImageUrl(result -> {
            if (result.isSuccess()) {
                String imgUrl = (String) result.getResult();
                if (!TextUtils.isEmpty(imgUrl)) {
                    // On success the image is prefetched to disk when the URL is non-empty, but
                    // the share dialog opens even when it is empty.
                    FrescoHelper.prefetchImageToDisk(imgUrl, new ImageOptions.Builder().build());
                }
                // The dialog is built on the UI thread; today's time is stored after it is shown,
                // so later checks that day skip it.
                Dispatcher.runOnUiThread(() -> {
                    PictureShareAction shareTask = new PictureShareAction(FrameworkUI.this, imgUrl);
                    shareTask.setRequestType(1);
                    shareTask.show();
                    //标记今天已经弹过窗口
                    UserSettings.setSignInCardEveryDay(System.currentTimeMillis());
                });
            } else {
                // A failed fetch clears the flag, so the next checkDailySign can try again.
                isShowSignInImgCallBack = false;
            }
        });
    }

    private void queryUserCard() {
        // The register flag is cleared on every query; refreshUserCard sets it again when it fills
        // the profile from third-party info.
        AppSettings.setInRegister(false);
        Master master = MasterManager.getMaster();
        // Nothing is queried without a user ID or while offline.
        if (master.getUserId() == 0 || !MasterManager.isUserOnline()) {
            return;
        }
        // The master read here is captured and passed on, so onUserCardResult checks the same
        // account that was queried.
        FriendUiHelper.queryUserCard(master.getUserId(), (userCard, userHonor) -> onUserCardResult(master, userCard, userHonor), 0);
    }

    private void onUserCardResult(Master master, UserCard userCard, UserHonor userHonor) {
        // A successful query (result 0) with card type 0 for a profile not yet complete sends the
        // user to profile completion; any other result queries the account and sign-in right away.
        if (userCard != null && userCard.getQueryResult() == 0
                && userCard.getCardType() == 0 && !UserCardManager.isProfileCompleteById(master.getUserId())) {
            // Account types 1, 2, 3 and 7 have the card filled from third-party info; other types
            // open the gender screen. Either way sign-in waits for onResume.
            if (master.getAccountType() == 2 || master.getAccountType() == 3
                    || master.getAccountType() == 1 || master.getAccountType() == 7) {
                refreshUserCard();
            } else {
                PerfectGenderUI.startActivity(getContext());
            }
            isNeedCheckUserCase = true;
        } else {
            isNeedCheckUserCase = false;
            UserCardApi.queryAccountInfo();
            SignInRequest.querySignIn();
        }
    }

    private void refreshUserCard() {
        int birthday = 19950101;
        UserCard card = UserCardManager.getMasterCard();
        UserInfo2 weChatUserInfo = UserInfoHolder.getUserInfo();
        // Nothing changes unless UserInfoHolder holds info. An empty nickname is replaced by a
        // string resource, and the birthday is always set to the fixed value above.
        if (weChatUserInfo != null) {
            if (TextUtils.isEmpty(weChatUserInfo.getNickname())) {
                card.setUserName(getResources().getString(R.string.renlalia_title));
            } else {
                card.setUserName(weChatUserInfo.getNickname());
            }

            card.setBirthday(birthday);
            // The card is saved before the avatar upload starts, and the register flag marks the
            // account as still registering.
            UserCardApi.setUserCard(card);
            uploadThirdPartyAvatar(weChatUserInfo.getAvatarUrl(), card.getGenderType());
            AppSettings.setInRegister(true);
        }

    }

    public void uploadThirdPartyAvatar(String imgUrl, int gender) {
        // Without an image URL, the server is asked for a default avatar chosen by gender, and
        // only the result is logged.
        if (TextUtils.isEmpty(imgUrl)) {
            //没有头像地址就上传默认头像
            AvatarApi.requestDefaultAvatar(gender, result -> LogUtil.debug("use default avatar result: " + String.valueOf(result.getResult())));
            return;
        }
        // The download and file write run on the HTTP thread. The bitmap is saved as JPEG at
        // quality 100 into the avatar upload directory, then AvatarUploader uploads it.
        Dispatcher.runOnHttpThread(() -> {
            LogUtil.debugWithTag("FrameworkUI", "uploadThirdPartyAvatar saveResult:"
                    + FileUtil.saveBitmap(Http.getBitmap(imgUrl), StoragePaths.uploadAvatarDir(), Bitmap.CompressFormat.JPEG, 100, true)
                    + ", avatarUrl:" + imgUrl);
            AvatarUploader.uploadAvatar();
        });
    }

    private void checkUnderageMode() {
        // The state is marked verified and the mode is queried, then the error code stored at this
        // moment decides the next step.
        UnderageState.setVerified(true);
        UnderageApi.queryUnderageMode();
        // A code of 0 or below opens nothing; 2 opens the password screen with 4, and any other
        // positive code opens it with 2.
        if (UnderageState.getErrorCode() <= 0) {
            return;
        }
        if (UnderageState.getErrorCode() == 2) {
            UnderageEnterPasswordUI.start(this, 4);
        } else {
            UnderageEnterPasswordUI.start(this, 2);
        }
        // The code is reset to 0 after use, so the same code does not open the password screen
        // again on the next check.
        UnderageState.setErrorCode(0);
    }

    private void showUrgentMessageIfNeeded() {
        // Only one urgent dialog is open at a time; the next one is shown from its dismiss
        // listener.
        if (urgentMessageDialog != null && urgentMessageDialog.isShowing()) {
            return;
        }
        if (SpecialMessageCache.hasCachedMessage()) {
            // The cached message is fetched on the common thread, and the dialog is built on the
            // UI thread in showUrgentDialog.
            Dispatcher.runOnCommonThread(this::showUrgentMessage);
        }
    }

    private void showUrgentMessage() {
        Message2 message = SpecialMessageCache.getCachedMessage();
        if (message != null) {
            Dispatcher.runOnUiThread(() -> showUrgentDialog(message));
        }
    }

    private void showUrgentDialog(Message2 message) {
        // If the top activity is not running, the check is retried after 10000 ms, which is 10
        // seconds, instead of showing the dialog.
        if (!ActivityHelper.isActivityRunning(AppState.getTopActivity())) {
            getHandler().postDelayed(this::showUrgentMessageIfNeeded, 10000L);
            return;
        }
        // The dialog is attached to the top activity, which need not be this one.
        urgentMessageDialog = new UrgentMessageDialog(AppState.getTopActivity());
        urgentMessageDialog.bindMessage(message);
        urgentMessageDialog.show();
        // Dismissal clears the field and checks the cache again, so queued urgent messages are
        // shown one after another.
        urgentMessageDialog.setOnDismissListener(dialog -> {
            urgentMessageDialog = null;
            showUrgentMessageIfNeeded();
        });
    }

    private void releaseLocationHelper() {
        if (locationHelper != null) {
            // The receiver is unregistered and the field is cleared, so a later initLocationHelper
            // would create a new monitor.
            locationHelper.unregisterReceiver();
            locationHelper = null;
        }
    }

    private void initLocationHelper() {
        if (locationHelper == null) {
            // The callback ignores the reported value and reads the app's location state again
            // before syncing it.
            locationHelper = new LocationStateMonitor(this, locationEnabled ->
                    LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled()));
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Every case returns false below; what that return means is decided by the base class.
        int arg1 = msg.arg1;
        switch (msg.what) {
            case 46:
                LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled());
                break;
            case 50:
                AnalyticsLogger.reportOnlineState(isDarkTheme(this));
                break;
            case 40000003:
                refreshBottomTabBadge();
                NetworkStateManager.scheduleOnlineCheck();
                break;
            case 40000024:
                updateBadgeOfBottomTab();
                break;
            case 40000039:
                ToastUtil.showText(msg.obj.toString());
                break;
            case 40000049:
                showLinkDialog((MediaInfo) msg.obj);
                break;
            case 40010012:
                RequestVerifyCodeUI.start(this);
                break;
            case 40020001:
                // The user card is queried again only for arg1 0 and a positive master ID.
                if (arg1 == 0) {
                    if (MasterManager.getMasterId() > 0) {
                        queryUserCard();
                    }
                }
                break;
            case 40030032: {
                // Tab 1 is selected and every activity stacked above this one is finished, so this
                // screen comes to the front.
                switchBottomTab(true, 1);
                ActivityTracker.ActivityRecord record = ActivityTracker.findRecordOfClass(FrameworkUI.class);
                if (record != null && record.getActivity() != null) {
                    ActivityTracker.finishActivitiesAbove(record.getActivity());
                }
                break;
            }
            case 40070020:
                showUrgentMessageIfNeeded();
                break;
            case 40080002:
                VersionManager.checkForUpdate();
                break;
            case 40090009:
                checkDailySign();
                break;
            case 40110016:
            case 40120058:
                updateAudioUsedView();
                break;
            case 40120003:
            case 40120004:
                UserSettings.setSendGiftType(MasterManager.getMasterId(), 0);
                break;
            case 40120264: {
                // The room avatar on the entry widget is reloaded after 500 ms, only for a valid
                // current room and an existing image view.
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                WebImageProxyView headView = entryWidget.getEntryWidgetImg();
                if (room != null && room.isValid() && headView != null) {
                    getHandler().postDelayed(() -> ImageHelper.getRoomAvatarLoader().loadRoomAvatar(room, headView), 500L);
                }
                break;
            }
            case 40120285: {
                LogUtil.debugWithTag("ChangeRoom", "CHAT_ROOM_SWITCH_TO_NEW_ROOM arg1: " + msg.arg1 + " arg2: " + msg.arg2);
                int roomId = msg.arg1;
                // A room ID of 0 in arg1 joins quietly using arg2 alone; otherwise that room is
                // joined with arg2, provided the user is online.
                if (roomId == 0) {
                    RoomJoinHelper.joinRoomQuietly(FrameworkUI.this, 26, msg.arg2);
                } else {
                    RoomJoinHelper.joinRoomIfOnline(FrameworkUI.this, new JoinRoom(roomId, 26, msg.arg2, ""));
                }
                break;
            }
            case 40120337: {
                CoupleTieInfo coupleTieInfo = (CoupleTieInfo) msg.obj;
                if (coupleTieInfo != null) {
                    // The current room is left directly when its UI is in the background;
                    // otherwise message 40120335 is sent.
                    if (RoomUiManager.isInBackground()) {
                        ChatRoomRequest.exitChatRoom();
                    } else {
                        MessageProxy.sendEmptyMessage(40120335);
                    }
                    Room room = new Room(coupleTieInfo.getRoomId());
                    room.setRoomType(2);

                    JoinRoom joinRoom = new JoinRoom(room, 45);
                    // The related ID is whichever peer is not the master. For example, with peers
                    // 10 and 20 and master 10, it is 20.
                    joinRoom.setRelatedId(coupleTieInfo.getPeerId1() == MasterManager.getMasterId() ? coupleTieInfo.getPeerId2() : coupleTieInfo.getPeerId1());
                    // The join is delayed by 500 ms, after the exit of the previous room has been
                    // requested.
                    getHandler().postDelayed(() -> enterRoomMessage(joinRoom), 500L);
                }
                break;
            }
            case 40120341: {
                // arg1 carries the ID of the room to join.
                Room room = new Room(arg1);
                RoomJoinHelper.joinRoomChecked(this, new JoinRoom(room));
                break;
            }
            case 40120345:
                // This works only while the entry widget is visible; if the cached item belongs to
                // the master and a room is current, a friend-message event is logged with the room
                // ID.
                if (entryWidget.getVisibility() == View.VISIBLE) {
                    entryWidget.updateAltItem(EntryWidgetHelper.getCachedMaster());
                    AltData.AltItem master = EntryWidgetHelper.getCachedMaster();
                    if (master != null && MasterManager.isMaster(master.id)) {
                        Room currentRoom = ChatRoomManager2.getCurrentRoomOrEmpty();
                        if (currentRoom != null) {
                            AnalyticsLogger.logChatRoomFriendMsg(2, currentRoom.getId());
                        }
                    }
                }
                break;
            case 40123002:
                // The settings dialog opens the app settings on confirm; if no activity can handle
                // that, a toast is shown instead.
                DialogManager.getInstance().showSettingsDialog(AppState.getTopActivity(), R.string.room_audio_record_error_tips, (view, isChecked) -> {
                    try {
                        DialogManager.getInstance().openAppSettings(AppState.getTopActivity());
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showRes(R.string.chat_room_setting_activity_not_fund);
                    }
                }, null);
                break;
            case 40140044: {
                // Tab 4 is selected, activities above this one are finished, and 40140049 is then
                // broadcast.
                switchBottomTab(true, 4);
                ActivityTracker.ActivityRecord record = ActivityTracker.findRecordOfClass(FrameworkUI.class);
                if (record != null && record.getActivity() != null) {
                    ActivityTracker.finishActivitiesAbove(record.getActivity());
                }
                MessageProxy.sendEmptyMessage(40140049);
                break;
            }
            case 40140050:
                // arg1 0 opens a chat with the RookieUser in obj, and exceptions from starting the
                // chat are printed. arg1 1020049 with a non-zero user ID shows a toast.
                if (arg1 == 0) {
                    Object obj = msg.obj;
                    if (obj instanceof RookieUser) {
                        try {
                            ChatUI.startChat(this, ((RookieUser) obj).getUserId(), false);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                }
                if (1020049 == arg1) {
                    Object obj = msg.obj;
                    if (obj instanceof RookieUser && ((RookieUser) obj).getUserId() != 0) {
                        ToastUtil.showRes(R.string.apprentice_has_been_grabbed);
                    }
                }
                break;
            case 40730001:
                // The dialog is shown only outside underage mode when verification is needed. In
                // both that case and underage mode, the current version is recorded.
                if (!UnderageState.isUnderageMode() && UnderageState.needsVerification()) {
                    UserSettings.setUnderageDialogIsShow(VersionManager.getCurrentVersion());
                    UnderageModeDialog.show(this);
                    break;
                }
                if (UnderageState.isUnderageMode()) {
                    UserSettings.setUnderageDialogIsShow(VersionManager.getCurrentVersion());
                }
                break;
            case 40730005:
                switchBottomTab(true, 3);
                break;
            case 40730006:
                // The sign-in flag is reset first, so later checkDailySign calls are no longer
                // held back, and then the underage check runs.
                isShowSignInImgCallBack = false;
                checkUnderageMode();
                break;
            default:
                break;
        }
        return false;
    }

    private void enterRoomMessage(JoinRoom joinRoom) {
        // Used from the delayed lambda in handleMessage so the join runs after the 500 ms wait.
        RoomJoinHelper.joinRoomChecked(this, joinRoom);
    }

    public void showLinkDialog(final MediaInfo info) {
        final SingleMatchDialog.Builder builder = new SingleMatchDialog.Builder(this, 3);
        // The MediaInfo path is used as the dialog text, with literal backslash-n pairs turned
        // into line breaks; the title is used as the URI to view.
        builder.setContent(info.getPath().replace("\\n", "\n"));
        builder.setCancelable(false);
        final SingleMatchDialog dialog = builder.build();
        dialog.setListener(new SingleMatchDialog.DialogListener() {
            @Override
            public void onConfirm() {
                // Confirm closes the dialog and then starts a VIEW intent for the URI; cancel does
                // nothing, and the dialog cannot be cancelled otherwise.
                dialog.dismiss();
                Intent intent = new Intent();
                intent.setAction("android.intent.action.VIEW");//用浏览器看看
                intent.setData(Uri.parse(info.getTitle()));
                FrameworkUI.this.startActivity(intent);
            }

            @Override
            public void onCancel() {
            }
        });
        dialog.show();
    }

    private void requestLocationPermission() {
        PermissionHelper.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                // Both denial and a rationale mark the permission as denied, so onInitData will
                // not ask again and only syncs state.
                AppSettings.markDeniedLbsPermissions();
                LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled());
            }

            @Override
            public void onShowRationale(String permission) {
                AppSettings.markDeniedLbsPermissions();
                LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled());
            }

            @Override
            public void onGranted(String permission) {
                // The location service is initialised only when the granted string contains both
                // permission names.
                if (permission.contains(Manifest.permission.ACCESS_COARSE_LOCATION)
                        && permission.contains(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    LocationServiceHub.getInstance().init(AppState.getApplication());
                    LocationPermissionHelper.syncLocationState(LocationPermissionHelper.isAppLocationEnabled());
                }
            }
        });
    }

    private void updateBadgeOfBottomTab() {
        // bottomTabManager stays null until initBottomTab, so badge refreshes before that are
        // skipped.
        if (bottomTabManager != null) {
            bottomTabManager.updateAllBadges();
        }
    }

    private void refreshBottomTabBadge() {
        if (bottomTabManager != null) {
            bottomTabManager.updateMineState();
        }
    }

    public void removeHighLight(View view) {
        // The view argument is ignored; only message 40000045 is broadcast.
        MessageProxy.sendEmptyMessage(40000045);
    }

    private void postEntryWidgetLayout() {
        if (entryWidgetContainer != null) {
            entryWidgetContainer.post(this::adjustEntryWidgetMargin);
        }
    }

    private void adjustEntryWidgetMargin() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) entryWidgetContainer.getLayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // On M and later the margin is 48 dp plus ViewPaddingUtil.topPadding, added before
            // conversion so it counts as dp. For example, a topPadding of 24 gives 72 dp converted
            // to pixels; earlier versions use 48 dp.
            params.topMargin = ViewHelper.dp2px(getContext(), ViewPaddingUtil.topPadding + 48);
        } else {
            params.topMargin = ViewHelper.dp2px(getContext(), 48.0F);
        }
        entryWidgetContainer.setLayoutParams(params);
    }

    public static int getCurrentTab() {
        // Static and backed by TabNavigator, so every caller, with or without an instance, sees
        // the same tab.
        return TabNavigator.INSTANCE.getCurrentTab();
    }

    public void setCurrentTab(int currentTab) {
        TabNavigator.INSTANCE.setCurrentTab(currentTab);
    }

    private void switchBottomTab(boolean smooth, int index) {
        // This does nothing before initBottomTab has created the manager.
        if (bottomTabManager != null) {
            bottomTabManager.onTabSelected(smooth, index);
        }
    }

    /**
     * 更新各种used view
     */
    private void updateAudioUsedView() {
        // The six flags are captured once. The close listener below tests these captured values,
        // so it acts on the state at refresh time, not at tap time.
        boolean isInChatRoom = ChatRoomManager2.isInRoom();
        boolean isCalling = CallManager.isCallActive2();
        boolean isMatchMode = MatchGameManager.isVoiceActive();
        boolean isInWerewolfRoom = WerewolfManager.isGameRunning();
        boolean isInValbeVoRoom = ValbeVoManager.isInGame();
        boolean isInMatchQueue = SingleMatchManager.isMatching();
        LogUtil.debug("showAudioUsedView==isInChatRoom:" + isInChatRoom + ",isCalling:" + isCalling + ",isMatchMode:" + isMatchMode + ",isInWerewolfRoom:" + isInWerewolfRoom + ",isInValbeVoRoom:" + isInValbeVoRoom + ",isInMatchQueue:" + isInMatchQueue);
        // With no activity running, the room flag is cleared, the widget is hidden and the room
        // button comes back when tab 3 is current.
        if (!isInChatRoom && !isCalling && !isMatchMode && !isInWerewolfRoom && !isInValbeVoRoom && !isInMatchQueue) {
            if (bottomTabManager != null) {
                bottomTabManager.setRoomFlag(false);
                bottomTabManager.updateMineState();
            }
            if (entryWidget != null && entryWidget.getVisibility() == View.VISIBLE) {
                entryWidget.setVisibility(View.GONE);
            }
            if (getCurrentTab() == 3) {
                if (roomFloatingAction.getVisibility() == View.GONE) {
                    roomFloatingAction.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // Without the widget nothing is wired, and the room button on tab 3 is left as it is.
            if (entryWidget == null) {
                LogUtil.debug("showAudioUsedView== mEntryWidgetView is null");
                return;
            }
            if (getCurrentTab() == 3) {
                if (roomFloatingAction.getVisibility() == View.VISIBLE) {
                    roomFloatingAction.setVisibility(View.GONE);
                }
            }
            // The widget is shown in circle mode with its entry animation, and its listeners are
            // rebound on every refresh.
            if (!entryWidget.isCircleMode()) {
                entryWidget.setCircleMode(true);
            }
            entryWidget.setVisibility(View.VISIBLE);
            entryWidget.animateEntry(entryWidget.getEntryWidgetLay(), true);
            WebImageProxyView headView = entryWidget.getEntryWidgetImg();
            ImageView closed = entryWidget.getEntryWidgetClose();
            View clickView = entryWidget.getEntryWidgetLay();
            // Closing checks in the order match game, match queue, call, chat room, werewolf,
            // ValbeVo, while the display below uses match game, room, werewolf, ValbeVo, queue,
            // call. For example, with both a room and a call, the widget shows the room but
            // closing hangs up the call.
            closed.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    if (isMatchMode) {
                        MatchGameManager.stopMatch();
                        entryWidget.setVisibility(View.GONE);
                    } else if (isInMatchQueue) {
                        SingleMatchManager.resetMatchFlow();
                        entryWidget.setVisibility(View.GONE);
                    } else if (isCalling) {
                        // Call types 3 and 5 are hung up through their match managers, and any
                        // other type through CallManager.
                        int type = CallMgrInterfaceConvert.getInstance().getCallType();
                        if (type == 3) {
                            SingleMatchManager.hangUpCall();
                        } else if (type == 5) {
                            MatchGameCallManager.hangUp();
                        } else {
                            CallManager.securelyHangup();
                        }
                        entryWidget.setVisibility(View.GONE);
                    } else if (isInChatRoom) {
                        // The room branch asks for confirmation in showExitRoomDialog instead of
                        // hiding the widget here.
                        showExitRoomDialog();
                    } else if (isInWerewolfRoom) {
                        WerewolfManager.leaveGame();
                        entryWidget.setVisibility(View.GONE);
                    } else if (isInValbeVoRoom) {
                        // The widget is hidden only when the callback reports Boolean true.
                        ValbeVoManager.notifyPlayer((result) -> {
                            if (result instanceof Boolean) {
                                boolean isSuccess = (boolean) result;
                                if (isSuccess) {
                                    entryWidget.setVisibility(View.GONE);
                                }
                            }
                        });
                    }
                }
            });
            if (isMatchMode) {
                ImageHelper.getResourceLoader().loadResource(R.drawable.icon_entry_widget_rule_match, headView);
                entryWidget.setText(getResources().getString(R.string.discover_match_game));
                clickView.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View view) {
                        MomentPlayRecordHelper.resetPlayback();
                        MatchGameManager.openMatchGameUI();
                    }
                });
            } else if (isInChatRoom) {
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                LogUtil.debug("showAudioUsedView== roomId: " + room.getId());
                // The avatar and name are set only for a room ID above 0, but the click listener
                // is bound either way.
                if (room.getId() > 0) {
                    ImageHelper.getRoomAvatarLoader().loadRoomAvatar(room, headView);
                    entryWidget.setText(room.getName());
                }
                clickView.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View view) {
                        // When the widget is expanded and a room is current, an action log is sent
                        // first; the room is then reopened over the top activity, or over this one
                        // if there is none.
                        if (entryWidget.isExpanded()) {
                            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                            if (room.getId() > 0) {
                                ChatRoomWebApi.insertRoomActionLog((int) room.getId(), room.getRoomType(), room.getLimitType(), 6);
                            }
                        }
                        MomentPlayRecordHelper.resetPlayback();
                        FragmentActivity activity = AppState.getTopActivity();
                        RoomNavigator.openRoomByType(activity == null ? FrameworkUI.this : activity, ChatRoomManager2.getCurrentRoomOrEmpty());
                    }
                });
                entryWidget.updateAltItem(EntryWidgetHelper.getCachedMaster());
            } else if (isInWerewolfRoom) {
                if (WerewolfManager.getCurrentGame() != null) {
                    ImageHelper.getResourceLoader().loadResource(R.drawable.icon_entry_widget_werewolf, headView);
                    entryWidget.setText(getResources().getString(R.string.discover_werewolf));
                }
                clickView.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View view) {
                        MomentPlayRecordHelper.resetPlayback();
                        WerewolfManager.openWerewolfActivity();
                    }
                });
            } else if (isInValbeVoRoom) {
                ImageHelper.getResourceLoader().loadResource(R.drawable.icon_entry_widget_guess, headView);
                entryWidget.setText(getResources().getString(R.string.discover_draw_guess));
                clickView.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View view) {
                        MomentPlayRecordHelper.resetPlayback();
                        ValbeVoManager.openGameActivity();
                    }
                });
            } else if (isInMatchQueue) {
                ImageHelper.getResourceLoader().loadResource(R.drawable.icon_entry_widget_random_match, headView);
                entryWidget.setText(getResources().getString(R.string.discover_secret_tree_hole));
                // The floating-shown flag stays true while the widget stands for the queue and is
                // cleared when the widget is tapped.
                SingleMatchManager.setFloatingShown(true);
                clickView.setOnClickListener(new OnSingleClickListener(1000) {
                    @Override
                    public void onSingleClick(View view) {
                        SingleMatchManager.setFloatingShown(false);
                        MomentPlayRecordHelper.resetPlayback();
                        SingleMatchNewUI.startActivity((Activity) getContext(), 2);
                    }
                });
            } else if (isCalling) {
                int type = CallMgrInterfaceConvert.getInstance().getCallType();

                if (type == 3) {
                    ImageHelper.getResourceLoader().loadResource(R.drawable.icon_entry_widget_random_match, headView);
                    entryWidget.setText(getResources().getString(R.string.discover_secret_tree_hole));
                    SingleMatchManager.setFloatingShown(true);
                    clickView.setOnClickListener(new OnSingleClickListener(1000) {
                        @Override
                        public void onSingleClick(View view) {
                            SingleMatchManager.setFloatingShown(false);
                            MomentPlayRecordHelper.resetPlayback();
                            SingleMatchNewUI.startActivity((Activity) getContext(), 3);
                        }
                    });
                } else if (type == 5) {
                    ImageHelper.getResourceLoader().loadResource(R.drawable.icon_entry_widget_rule_match, headView);
                    entryWidget.setText(getResources().getString(R.string.discover_match_game));
                    clickView.setOnClickListener(new OnSingleClickListener(1000) {
                        @Override
                        public void onSingleClick(View view) {
                            MomentPlayRecordHelper.resetPlayback();
                            MatchGameCallManager.openCallUI();
                        }
                    });
                } else {
                    // The peer is the first current member, or the first removed member when the
                    // current list is null or empty; if both are empty, the avatar and text are
                    // left as they were.
                    List<CallUserState> callUsers = CallManager.getInstance().getMembers();
                    if (callUsers == null || callUsers.isEmpty()) {
                        callUsers = CallManager.getInstance().getRemovedMembers();
                    }
                    if (callUsers != null && !callUsers.isEmpty()) {
                        int peerId = callUsers.get(0).getUserId();
                        ImageHelper.getUserAvatarLoader().loadUserAvatar(peerId, headView);
                        String nickName = UserCardManager.getUserName2(peerId);
                        entryWidget.setText(nickName);
                    }
                    clickView.setOnClickListener(new OnSingleClickListener(1000) {
                        @Override
                        public void onSingleClick(View view) {
                            MomentPlayRecordHelper.resetPlayback();
                            CallManager.getInstance().restoreActivity();
                        }
                    });
                }
            }
        }

    }

    private void showExitRoomDialog() {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        // Only the room owner is asked to confirm. Recorder states 2 and 3 count as recording and
        // switch both the message and the confirm-button text.
        if (room != null && room.getOwnerId() == MasterManager.getMasterId()) {
            int state = AudioRecordManager.getInstance().getState();
            boolean isRecording = state == 2 || state == 3;
            int messageRes = isRecording ? R.string.chat_room_owner_exit_tips_during_recording : R.string.chat_room_owner_exit_tips;
            int okRes = isRecording ? R.string.chat_room_owner_exit_duration_recording : R.string.common_ok;
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setMessageRes(messageRes);
            builder.setPositiveButtonRes(okRes, this::onExitRoomConfirm);
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).showSafely(this, "alert_exit_room");
        } else if (SongNameCache.getName(PlaylistManager.getCurrentMusic().getPosition()) != null) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setMessageRes(R.string.chat_room_music_play_clear);
            builder.setPositiveButtonRes(R.string.common_ok, this::onMusicClearConfirm);
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(false).showSafely(this, "alert_exit_room_music");
        } else {
            entryWidget.setVisibility(View.GONE);
            ChatRoomRequest.exitChatRoom();
        }
    }

    /**
     * Both confirm handlers exit the room and hide the widget; only the order of those two steps
     * differs.
     */
    private void onExitRoomConfirm(View view, boolean checked) {
        ChatRoomRequest.exitChatRoom();
        entryWidget.setVisibility(View.GONE);
    }

    private void onMusicClearConfirm(View view, boolean checked) {
        entryWidget.setVisibility(View.GONE);
        ChatRoomRequest.exitChatRoom();
    }

    public static void startActivity(Context context) {
        // A null context is ignored and nothing is started.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FrameworkUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
