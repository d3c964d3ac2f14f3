/*
 * Base class for the app's screens. It puts each subclass layout into a ViewStub inside a shared
 * shell layout, and it owns one Handler that both the MessageProxy bus and the waiting-dialog
 * timeouts post to. It also wires broadcast receivers for closing the screen, network changes and
 * subclass actions. onCreate builds the shell, registers the base messages and receivers, and may
 * then redirect to SplashUI. setContentView(int) runs the view hooks in a fixed order, onResume
 * and onPause toggle visibility, top-activity tracking and memory reporting, and onDestroy undoes
 * the registrations.
 */
package common.ui;

import android.annotation.TargetApi;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.MainThread;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import app.AppState;

import booter.SplashUI;
import booter.app.AppManager;
import booter.receiver.NotifyReceiver;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.ui.skin.base.BaseSkinActivity;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.utils.MessageStash;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.gyf.barlibrary.ImmersionBar;

import common.config.AppSettings;
import common.debug.ui.MemoryMonitor;
import common.log.LogUtil;
import common.audio.session.ActivityWhitelist;
import common.screen.InputMethodLeakFixer;
import common.screen.ViewPaddingUtil;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.widget.FlyAnimWaitingDialog;
import common.widget.WaitingDialog;

import app.device.DeviceChecker;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import login.LoginUI;

import share.ActivityResultListener;

import app.theme.DarkModeHelper;

public abstract class BaseActivity extends BaseSkinActivity implements HeaderClickListener, WaitingView, ViewStub.OnInflateListener {

    /**
     * What-code for a Message whose obj is a Dialog; the handler shows it only while
     * ActivityHelper reports the activity running, otherwise the dialog is dropped.
     */
    public static final int MSG_SHOW_DIALOG = -32767;

    private NotifyReceiver notifyReceiver;

    /**
     * Taken from the application object when the activity is constructed; actionReceiver is
     * registered both here and with the system, and onDestroy undoes both.
     */
    private LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppState.getApplication());
    /**
     * Ids this activity's handler is registered for on MessageProxy; the set prevents duplicate
     * registration and lets onDestroy unregister all of them at once.
     */
    private Set<Integer> registeredMessageIds = new HashSet<>();

    /**
     * Assigned in onCreate, so getContext() returns null before onCreate has run.
     */
    private Context hostContext;
    /**
     * Placeholder that setContentView(int) replaces with the subclass layout; a ViewStub can
     * inflate only once, so a second setContentView(int) call throws IllegalStateException.
     */
    private ViewStub contentStub;
    /**
     * Stays null for SplashUI, which uses its own shell; each use checks for null.
     */
    private TextView debugInfoView;

    /**
     * Only one waiting dialog is tracked at a time; showing a new one dismisses the previous one
     * first.
     */
    private Dialog waitingDialog;

    /**
     * True between onResume and onPause; showNetworkUnavailableIfNeed only shows its toast while
     * this is true.
     */
    private boolean visible;
    private boolean lifecycleTracked;

    /**
     * Lazily filled by getClassName() with the runtime class's simple name.
     */
    private String className;

    private ViewGroup mRootView;
    private HeaderView mHeader;
    /**
     * Created in setContentView(int) and null before that, so the status-bar helpers that use it
     * without a null check must run after the layout is set.
     */
    private ImmersionBar mImmersionBar;

    /**
     * One-shot listener: onActivityResult clears it after the first delivery.
     */
    private ActivityResultListener mActivityResultCallback;

    private Callback<Intent> mOnNewIntentCallback;
    private InputMethodManager mInputMethodManager;

    private MessageStash mMessageStash = new MessageStash();

    /**
     * 处理关闭页面、网络变化以及子类注册的广播
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the system and the local registration deliver here; any action other than the
            // three base ones goes to onReceiveBroadcast, so a subclass sees its own actions from
            // either source.
            if (intent.getAction().equals("ACTION_ON_DESTORY_SERVICE")) {
                finish();
            } else if (intent.getAction().equals("ACTION_NET_CONNECTED")) {
                notifyNetworkChanged(true);
            } else if (intent.getAction().equals("ACTION_NET_DISCONNECTED")) {
                notifyNetworkChanged(false);
            } else {
                onReceiveBroadcast(context, intent);
            }
        }
    };

    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The handler stays registered until onDestroy, so messages can still arrive while
            // finishing; returning false here means neither the base cases nor the subclass
            // handleMessage run.
            if (isFinishing()) {
                return false;
            }

            // isDestroyed() is only consulted when DeviceChecker reports that the check is
            // supported.
            if (DeviceChecker.isDestroyedCheckSupported()) {
                if (isDestroyed()) {
                    return false;
                }
            }

            switch (msg.what) {
                case MSG_SHOW_DIALOG:
                    Dialog dialog = (Dialog) msg.obj;
                    if (ActivityHelper.isActivityRunning(BaseActivity.this) && dialog != null) {
                        dialog.show();
                    }
                    break;
                // Timeout message posted by showWaitingDialog and showFlyWaitingDialog, with the
                // DialogAction in obj; it returns true directly, so the subclass handleMessage
                // never receives it.
                case -32763:
                    if (ActivityHelper.isActivityRunning(BaseActivity.this)) {
                        dismissDialog();
                        Object obj = msg.obj;
                        if (obj != null) {
                            ((WaitingDialog.DialogAction) obj).onAction();
                        }
                    }
                    return true;
                // Every screen except LoginUI finishes on this id, which onCreate registers for
                // all activities; the message still goes on to the subclass afterwards.
                case 40000013:
                    if (getClassName().equals(LoginUI.class.getSimpleName())) {
                    } else {
                        finish();
                    }
                    break;
                // Re-checks the debug switches and shows or hides the memory text.
                case 40000004:
                    updateDebugLayout();
                    break;
                // Only delivered between onResume and onPause, while the handler is registered for
                // it; obj is the text to display.
                case 40000005:
                    String meminfo = (String) msg.obj;
                    if (!TextUtils.isEmpty(meminfo) && debugInfoView != null) {
                        debugInfoView.setText(meminfo);
                    }
                    break;
                default:
                    break;
            }
            // Every case except the dialog timeout also reaches the subclass, including ids the
            // switch ignores, such as 40000042.
            return BaseActivity.this.handleMessage(msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        // The base layout goes in through super because the overrides here route into the stub;
        // contentStub has to be looked up before any subclass calls setContentView(int). The
        // splash screen gets its own shell.
        if (this instanceof SplashUI) {
            super.setContentView(R.layout.ui_base_splash);
        } else {
            super.setContentView(R.layout.ui_base);
        }
        LogUtil.info(getClassName() + ".onCreate()", false);
        // Recorded as top activity here and again in onResume; onPause clears it only when the
        // activity is finishing.
        AppState.setTopActivity(this);

        // The shell root that getRootView() returns.
        mRootView = findViewById(R.id.root_view);
        contentStub = findViewById(R.id.content_view);
        hostContext = this;
        if (!(this instanceof SplashUI)) {
            debugInfoView = findViewById(R.id.debug_info_memory);
            updateDebugLayout();
        }

        // 40000013 and 40000004 have base cases in the handler; 40000042 goes straight through to
        // the subclass handleMessage.
        registerMessages(40000013, 40000004, 40000042);
        registerBroadcast();
        // Runs last, after the receivers are registered, so if it finishes the activity, onDestroy
        // still finds registrations to undo.
        ensureAppInitialized();
    }

    @Override
    protected void onDestroy() {
        mInputMethodManager = null;

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }

        InputMethodLeakFixer.fixInputMethodLeak(this);

        // Dismiss first, then drop every queued message, so a pending timeout or show-dialog
        // message cannot run after teardown.
        dismissDialog();
        getHandler().removeCallbacksAndMessages(null);
        // Passes the live field; unregisterMessages copies the set before it removes entries from
        // it.
        unregisterMessages(registeredMessageIds);
        // registerBroadcast registered actionReceiver both with the system and with
        // localBroadcastManager, so both registrations are undone here.
        unregisterReceiver(actionReceiver);
        localBroadcastManager.unregisterReceiver(actionReceiver);
        // 销毁接收闹钟广播
        unregisterReceiver(notifyReceiver);

        mMessageStash.close();

        super.onDestroy();
        LogUtil.info(getClassName() + ".onDestory()", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key down finishes the activity at once and consumes the event, bypassing the
        // default key handling in super.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.info(getClassName() + ".onNewIntent()", false);

        if (mOnNewIntentCallback != null) {
            // The callback receives zero for both int arguments and the new intent as its value.
            mOnNewIntentCallback.onCallback(0, 0, intent);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // setExcludeStat(true) sets lifecycleTracked, so the registrar gets pause and resume
        // calls unless a subclass opts out.
        if (!lifecycleTracked) {
            MessageRegistrar.onActivityPause(this);
        }
        visible = false;
        // Cleared only when the activity is leaving for good; a paused but alive activity stays
        // recorded as top.
        if (isFinishing()) {
            AppState.setTopActivity(null);
        }
        // Memory updates reach this screen only while it is visible; onResume registers the
        // handler again.
        MessageProxy.unregister(40000005, handler);
        MemoryMonitor.stop();
        LogUtil.info(getClassName() + ".onPause(), isFinishing:" + isFinishing(), false);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume, so code running inside the superclass's resume already sees
        // this activity as top.
        AppState.setTopActivity(this);
        super.onResume();
        if (!lifecycleTracked) {
            MessageRegistrar.onActivityResume(this);
        }
        visible = true;
        LogUtil.info(getClassName() + ".onResume()", false);
        MessageProxy.register(40000005, handler, true);
        MemoryMonitor.start();
    }

    public String getClassName() {
        // Computed once from the runtime class, so each subclass logs under its own simple name;
        // the LoginUI comparison in the handler relies on this.
        if (TextUtils.isEmpty(className)) {
            className = getClass().getSimpleName();
        }
        return className;
    }

    public final Context getContext() {
        return hostContext;
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * Receives every message the base handler does not consume; its return value becomes the
     * handler's return value.
     */
    protected abstract boolean handleMessage(Message msg);

    public final boolean isVisible() {
        return visible;
    }

    /**
     * Each id is added once; an id already in registeredMessageIds is skipped, so the proxy never
     * holds this handler twice for it. A null array is ignored.
     */
    public final void registerMessages(int... messageIds) {
        if (messageIds != null) {
            for (int msgId : messageIds) {
                if (!registeredMessageIds.contains(msgId)) {
                    if (msgId == 40020001) {
                        LogUtil.debug("reg:40020001 class:" + getClassName());
                    }
                    registeredMessageIds.add(msgId);
                    MessageProxy.register(msgId, getHandler());
                }
            }
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        // Order for subclasses: onPreInitView runs before inflation, then the stub is replaced and
        // the status bar set up, then onInflateContentView, onInitView and onInitData run with the
        // views in place.
        onPreInitView();
        contentStub.setLayoutResource(layoutResId);
        View inflatedView = contentStub.inflate();

        // mImmersionBar exists only from this point, so initStatusBar and the other bar helpers
        // need setContentView(int) to have run first.
        mImmersionBar = ImmersionBar.with(this);

        // On API 23 and up the common header gets status-bar top padding and setStatusBar picks
        // the font colour; older versions call setStatusBarLowVersion, which is empty by default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewPaddingUtil.applyStatusBarPadding(findViewById(R.id.v5_common_header));
            setStatusBar();
        } else {
            setStatusBarLowVersion();
        }

        onInflateContentView(inflatedView);
        onInitView();
        onInitData();
    }

    /**
     * 不支持此方法
     *
     * @param view
     * @use {@link #setContentView(int)}
     **/
    @Override
    public void setContentView(View view) {
        throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID");
    }

    /**
     * 不支持此方法
     *
     * @param view
     * @param params
     * @use {@link #setContentView(int)}
     **/
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID");
    }

    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        // Returns true only when offline and on screen, the one case that shows the toast.
        if (!NetworkHelper.isConnected(this) && isVisible()) {
            showToast(R.string.common_network_unavailable);
            return true;
        }
        return false;
    }

    @Override
    public final void showToast(int content) {
        ToastUtil.show(content);
    }

    @Override
    public final void showWaitingDialog(int contentId) {
        showWaitingDialog(getString(contentId));
    }

    @Override
    public final void showWaitingDialog(String content) {
        // Defaults are a 15000 ms timeout and, when it expires, the toast chosen by
        // showNetworkErrorToast.
        showWaitingDialog(content, 15000);
    }

    @Override
    public final void showWaitingDialog(int contentId, int timeout) {
        showWaitingDialog(getString(contentId), timeout);
    }

    @Override
    public final void showWaitingDialog(String content, int timeout) {
        showWaitingDialog(content, timeout, () -> showNetworkErrorToast());
    }

    @Override
    public final void showWaitingDialog(int contentId, int timeout, WaitingDialog.DialogAction action) {
        showWaitingDialog(getString(contentId), timeout, action);
    }

    @Override
    public final void showWaitingDialog(String content, int timeout, WaitingDialog.DialogAction action) {
        WaitingDialog.Builder builder = new WaitingDialog.Builder(this);
        builder.setMessage(content);
        // Neither the back key nor an outside touch closes it; it closes only through
        // dismissWaitingDialog, the timeout or onDestroy.
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        showWaitingDialog(builder.build(), timeout, action);
    }

    @Override
    public final void showWaitingDialog(WaitingDialog dialog, int timeout, WaitingDialog.DialogAction action) {
        // Does nothing unless the activity is running; otherwise any earlier dialog and its
        // pending timeout are removed before the new one shows.
        if (dialog != null && ActivityHelper.isActivityRunning(this)) {
            dismissWaitingDialog();
            waitingDialog = dialog;
            waitingDialog.show();
            // A timeout of 0 or less queues no timeout, so the dialog stays until dismissed; with
            // 15000 the message fires 15 s later, and the handler then dismisses the dialog and
            // runs action if it is not null.
            if (timeout > 0) {
                Message message = getHandler().obtainMessage(-32763, action);
                getHandler().sendMessageDelayed(message, timeout);
            }
        }
    }

    @Override
    public final void dismissWaitingDialog() {
        // Removing the queued timeout stops its action from running later for a dialog that was
        // closed on purpose.
        getHandler().removeMessages(-32763);
        dismissDialog();
    }

    @MainThread
    @Override
    @CallSuper
    public void finish() {
        super.finish();
        // finish is also reached from the back key and from the header's left button, so both
        // paths hide the keyboard as well.
        hideSoftKeyBoard();
    }

    private void dismissDialog() {
        LogUtil.debug("dismissDialog");
        // Dismisses only while the activity runs and the dialog is showing, so repeated calls do
        // nothing.
        if (waitingDialog != null && ActivityHelper.isActivityRunning(this) && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    private void ensureAppInitialized() {
        // Before the app has started, any screen not on the whitelist is replaced by SplashUI;
        // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing SplashUI in the task.
        if (!AppManager.isAppStarted()) {
            if (ActivityWhitelist.isWhitelisted(this.getClass())) {
                return;
            }
            LogUtil.debug("App ready jump to SplashUI.");
            Intent intent = new Intent(this, SplashUI.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            this.finish();
        }
    }

    protected void onPreInitView() {
    }

    protected void onInitView() {
    }

    protected void onInitData() {
    }

    private void showNetworkErrorToast() {
        // When still connected, the timeout is reported as a poor network; otherwise as no
        // network.
        if (NetworkHelper.isConnected(getContext())) {
            showToast(R.string.common_network_poor);
        } else {
            showToast(R.string.common_network_unavailable);
        }
    }

    protected void onReceiveBroadcast(Context context, Intent intent) {
    }

    protected void onNetworkChanged(boolean isConnected) {
    }

    /**
     * Returning null leaves the system registration with an empty filter, so subclass actions
     * arrive only if they are added here or through addLocalBroadcastFilter.
     */
    protected IntentFilter addBroadcastFilter() {
        return null;
    }

    private void notifyNetworkChanged(boolean isConnected) {
        onNetworkChanged(isConnected);
        // Only the fragments returned by getFragments on this activity's fragment manager are
        // notified, and only those that extend BaseFragment.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    ((BaseFragment) fragment).onNetworkChanged(isConnected);
                }
            }
        }
    }

    private void registerBroadcast() {
        IntentFilter globalFilter = addBroadcastFilter();
        if (globalFilter == null) {
            globalFilter = new IntentFilter();
        }
        registerReceiver(actionReceiver, globalFilter);

        final IntentFilter localFilter = new IntentFilter();
        addLocalBroadcastFilter(localFilter);
        localBroadcastManager.registerReceiver(actionReceiver, localFilter);

        IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("ACTION_TIMING_ALARM");
        notifyFilter.addAction("ACTION_USER_ONLINE_CHANGED");
        // Each activity creates its own NotifyReceiver, which onDestroy unregisters.
        notifyReceiver = new NotifyReceiver();
        registerReceiver(notifyReceiver, notifyFilter);
    }

    /**
     * The three base actions arrive only through the local registration, so an override that does
     * not call super loses the finish and network events.
     */
    protected void addLocalBroadcastFilter(IntentFilter intentFilter) {
        intentFilter.addAction("ACTION_ON_DESTORY_SERVICE");
        intentFilter.addAction("ACTION_NET_CONNECTED");
        intentFilter.addAction("ACTION_NET_DISCONNECTED");
    }

    private final void unregisterMessages(Set<Integer> messageIds) {
        if (messageIds != null && messageIds.size() > 0) {
            // Copied to an array first because the loop removes ids from registeredMessageIds,
            // which is the set onDestroy passes in.
            Integer[] args = messageIds.toArray(new Integer[messageIds.size()]);
            for (Integer msgId : args) {
                registeredMessageIds.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    private void updateDebugLayout() {
        if (debugInfoView == null) {
            return;
        }
        // The memory text shows only when both the debug config and the memory-monitor setting are
        // on.
        boolean visible = DebugConfig.isEnabled() && AppSettings.isMemoryMonitorEnabled();
        debugInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final <T extends View> T $(@IdRes int id) throws ClassCastException {
        // Unchecked cast: the caller's expected type decides T, and a mismatch throws
        // ClassCastException where the result is used.
        return (T) findViewById(id);
    }

    public void addActivityResultCallback(ActivityResultListener callback) {
        // Replaces any earlier listener; only one is held at a time.
        mActivityResultCallback = callback;
    }

    protected boolean checkViewStub(int viewStubId) {
        ViewStub viewStub = $(viewStubId);
        return false;
    }

    public final HeaderView getHeader() {
        return mHeader;
    }

    public ViewGroup getRootView() {
        return mRootView;
    }

    protected final ImmersionBar getStatusBar() {
        return mImmersionBar;
    }

    public void hideSoftKeyBoard() {
        View focus = getCurrentFocus();

        if (mInputMethodManager == null) {
            mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        }

        if (focus != null && mInputMethodManager != null) {
            mInputMethodManager.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    protected void inflateViewStubIfNeed(int viewStubId) {
        ViewStub viewStub = $(viewStubId);
        ViewHelper.inflateViewStubIfNeed(viewStub);

    }

    protected final void initHeader(HeaderMode leftButton, HeaderMode title, HeaderMode rightButton) {
        // The header wraps the shell's common header view and is created only once; later calls
        // only change its modes.
        if (mHeader == null) {
            ViewGroup headerView = findViewById(R.id.v5_common_header);
            mHeader = new HeaderView(headerView, this);
        }

        HeaderTabs.applyHeaderModes(mHeader, leftButton, title, rightButton);
    }

    protected final void initHeaderTab(String[] titles) {
        initHeaderTab(titles, ViewHelper.getColorStateList(getResources(), R.color.v5_common_header_tab_text_color_selector),
                R.drawable.moment_indicator_item_title_sel);
    }

    protected final void initHeaderTabRank(String[] titles, ColorStateList colorStateList, int backgroundResId) {
        // Fewer than two titles add no tabs, and nothing is added until initHeader has created the
        // header.
        if (titles == null || titles.length <= 1) {
            return;
        }
        if (mHeader != null) {
            HeaderTabs.addTabsV38(this, this, mHeader.getTabContainer(), titles, colorStateList, backgroundResId);
        }
    }

    protected final void initHeaderTab(String[] titles, ColorStateList colorStateList, int backgroundResId) {
        if (titles == null || titles.length <= 1) {
            return;
        }

        if (mHeader != null) {
            HeaderTabs.addTabs(this, this, mHeader.getTabContainer(), titles, colorStateList, backgroundResId);
        }
    }

    protected final void initHeaderTab(String[] titles, int[] tabPadding, int[] containerPadding) {
        initHeaderTab(titles, ViewHelper.getColorStateList(getResources(), R.color.v5_common_header_tab_text_color_selector),
                R.drawable.moment_indicator_item_title_sel, tabPadding, containerPadding);
    }

    protected final void initHeaderTab(String[] titles, ColorStateList colorStateList, int backgroundResId, int[] tabPadding, int[] containerPadding) {
        if (titles == null || titles.length <= 1) {
            return;
        }

        if (mHeader != null) {
            HeaderTabs.addTabsWithPadding(this, this, mHeader.getTabContainer(), titles, colorStateList, backgroundResId,
                    tabPadding);
            HeaderTabs.applyPadding(mHeader.getTabContainer(), containerPadding);
        }
    }

    protected final void initHeaderTab(ViewPager viewPager) {
        if (mHeader == null) {
            return;
        }

        HeaderTabs.setupTabLayout(this, mHeader.getTabContainer(), viewPager);
    }

    /**
     * 初始化沉浸式状态栏和底部导航栏
     *
     * @param fitsNavigationBar 是否启用底部导航栏
     */
    protected final void initStatusAndNavigationBar(boolean fitsNavigationBar) {
        // Needs mImmersionBar, which only exists after setContentView(int).
        mImmersionBar.navigationBarEnable(fitsNavigationBar).init();
    }

    /**
     * 初始化沉浸式状态栏
     */
    protected final void initStatusBar() {
        mImmersionBar.init();
    }

    public boolean isDarkTheme(Context context) {
        if (context == null) {
            return false;
        }

        return DarkModeHelper.INSTANCE.isNightMode(context);
    }

    public boolean isMessageStashOpen() {
        return mMessageStash.willStash();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
            // Cleared after delivery, so each result needs a new addActivityResultCallback.
            mActivityResultCallback = null;
        }
    }

    public void requestPermission() {
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        // Sub-class should override in most cases.
    }

    @Override
    public void onHeaderTabClick(int index) {
        // Sub-class should override in most cases.
    }

    @Override
    public void onHeaderTitleClick(View view) {
        // Sub-class should override in most cases.
    }

    @Override
    public void onInflate(ViewStub viewStub, View view) {
        // Sub-class should override in most cases.
    }

    /**
     * Called from {@link #setContentView(int)} with the inflated content view,
     * before {@link #onInitView()} and {@link #onInitData()}.
     *
     * @param view The inflated content view
     * @see #onPreInitView()
     * @see #onInitView()
     * @see #onInitData()
     */
    protected void onInflateContentView(View view) {
        // Sub-class may override in some cases.
    }

    /**
     * Stashes the message while the message stash is open.
     *
     * @see #isMessageStashOpen()
     * @see #unstashMessages()
     * @see #willStashMessages()
     */
    public boolean stashMessage(Message msg, boolean isSticky) {
        // Returns what the stash reports, which is true when it kept the message.
        if (mMessageStash.stashMessage(msg, isSticky)) {
            return true;
        }
        return false;
    }

    /**
     * setExcludeStat(true) skips the statistic calls in onResume() and onPause().
     */
    protected void setExcludeStat(boolean isExclude) {
        lifecycleTracked = isExclude;
    }

    @Override
    protected void onStop() {
        super.onStop();

        LogUtil.d2(getClassName() + ".onStop()", false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        LogUtil.verbose(getClassName() + ".onWindowFocusChanged(" + hasFocus + ")", false);
    }

    public final void registerMessages(List<Integer> ids) {
        if (ids != null) {
            for (int msgId : ids) {
                if (!registeredMessageIds.contains(msgId)) {
                    if (msgId == 40020001) {
                        LogUtil.v3("reg:40020001 class:" + getClassName());
                    }
                    registeredMessageIds.add(msgId);
                    MessageProxy.register(msgId, getHandler());
                }
            }
        }
    }

    protected void registerViewStub(int viewStubId) {
        ViewStub viewStub = $(viewStubId);
        if (viewStub != null) {
            viewStub.setOnInflateListener(this);
        }
    }

    public void removeActivityResultCallback(ActivityResultListener callback) {
        // Identity check, so an older listener cannot clear one that was registered after it.
        if (callback == mActivityResultCallback) {
            mActivityResultCallback = null;
        }
    }

    public void setOnNewIntentCallback(Callback<Intent> callback) {
        // Single slot; a new callback replaces the previous one.
        mOnNewIntentCallback = callback;
    }

    protected void setStatusBar() {
        // 设置状态栏字体颜色
        setStatusBarDarkFontAndKeyboard(!isDarkTheme(this), true);
    }

    protected void setStatusBarLowVersion() {

    }

    protected final void setStatusBarDarkFont(boolean isDarkFont) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(isDarkFont).init();
        }
    }

    protected final void setStatusBarKeyboard(boolean keyboardEnable) {
        mImmersionBar.keyboardEnable(keyboardEnable).init();
    }

    protected final void setStatusBarDarkFontAndKeyboard(boolean isDarkFont, boolean keyboardEnable) {
        // SOFT_INPUT_STATE_HIDDEN keeps the soft keyboard from opening on its own when the window
        // appears.
        mImmersionBar.statusBarDarkFont(isDarkFont).keyboardEnable(keyboardEnable, WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN).init();
    }

    public void showCustomToast(int messageId) {
        String message = getString(messageId);
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.setting_toast_layout, (ViewGroup) findViewById(R.id.toast_layout));
        TextView toastView = layout.findViewById(R.id.toast_txt);
        toastView.setText(message);
        Toast toast = new Toast(this);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setView(layout);
        toast.show();
    }

    public void showToastInCenter(String msg) {
        ToastUtil.showInCenter(msg);
    }

    @MainThread
    @Override
    public final void showFlyWaitingDialog(int messageId, int timeoutSeconds) {
        FlyAnimWaitingDialog.Builder builder = new FlyAnimWaitingDialog.Builder(this);
        builder.setMessage(getString(messageId));
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        Dialog dialog = builder.create();
        dismissWaitingDialog();
        waitingDialog = dialog;
        waitingDialog.show();
        // On timeout this variant only dismisses the dialog and shows no toast.
        final WaitingDialog.DialogAction dialogAction = () -> dismissDialog();
        if (timeoutSeconds > 0) {
            Message msg = getHandler().obtainMessage(-32763, dialogAction);
            getHandler().sendMessageDelayed(msg, timeoutSeconds);
        }
    }

    @MainThread
    public final void showToast(CharSequence message) {
        ToastUtil.showText(message);
    }

    @MainThread
    public final void showWaitingDialogWithoutTimeout(int messageId) {
        // Integer.MAX_VALUE is still above 0, so a timeout message is queued about 24.8 days out
        // (2147483647 ms).
        showWaitingDialog(messageId, Integer.MAX_VALUE);
    }

    @MainThread
    public final void showWaitingDialogWithoutTimeout(String message) {
        showWaitingDialog(message, Integer.MAX_VALUE);
    }

    public void unstashMessages() {
        // Suspends the stash, then replays the messages it kept onto this activity's handler.
        mMessageStash.suspend();
        mMessageStash.unstashMessages(getHandler());
    }

    public void updateMemoryInfo() {
        MemoryMonitor.report();
    }

    /**
     * Unlike registerMessages, each id is removed and unregistered whether or not it was
     * registered.
     */
    protected final void unregisterMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                registeredMessageIds.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    protected final void usePlatformTheme() {
        int themeId = ViewCompat.getLightThemeResId();
        // A result of 0 means there is no light theme to apply, so the current theme stays.
        if (themeId != 0) {
            setTheme(themeId);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useStickyImmersiveMode() {
        // Hides the status and navigation bars in sticky immersive mode; below KitKat it changes
        // nothing and returns false.
        if (DeviceChecker.isKitKatOrAbove()) {
            getWindow().getDecorView()
                    .setSystemUiVisibility(
                            View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            );
            return true;
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useTranslucentStatusBar() {
        if (DeviceChecker.isKitKatOrAbove()) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return true;
        }

        return false;
    }

    public void willStashMessages() {
        // Opens the stash so stashMessage keeps messages until unstashMessages replays them.
        mMessageStash.open();
    }
}
