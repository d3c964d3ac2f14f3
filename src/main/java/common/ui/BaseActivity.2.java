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
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import booter.SplashUI;
import booter.app.AppManager;
import booter.receiver.NotifyReceiver;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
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
import common.screen.InputMethodLeakFixer;
import common.screen.ViewPaddingUtil;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.audio.session.ActivityWhitelist;
import common.widget.FlyAnimWaitingDialog;
import common.widget.WaitingDialog;

import app.device.DeviceChecker;

import app.AppState;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import login.GuideUI;
import login.LoginUI;
import login.SwitchAccountUI;

import share.BaseJsonBuilder;

import app.theme.DarkModeHelper;

/**
 * Base for every screen: content goes into a ViewStub inside a shared root layout, bus messages
 * reach one Handler, and waiting dialogs carry an optional timeout.
 */
public abstract class BaseActivity extends AppCompatActivity implements HeaderClickListener, WaitingView, ViewStub.OnInflateListener {

    /**
     * Negative so it cannot meet the positive message ids registered through MessageProxy.
     */
    public static final int MSG_SHOW_DIALOG = -32767;

    private static final int MSG_WAITING_DIALOG_TIMEOUT = -32763;

    private NotifyReceiver notifyReceiver;

    private Context mContext;
    private LocalBroadcastManager mLocalBroadcastManager;

    private ViewGroup mRootView;
    protected ViewStub mContentView;
    private HeaderView mHeader;

    protected Set<Integer> mMessageSet = new HashSet<>();
    private boolean mIsVisible;
    private boolean mIsExcludeStat;
    private ImmersionBar mImmersionBar;

    private String mClassName;

    private Dialog mDialog;

    private BaseJsonBuilder mActivityResultCallback;

    private Callback<Intent> mOnNewIntentCallback;
    private InputMethodManager mInputMethodManager;

    /**
     * One receiver serves both the system registration and the local broadcast registration;
     * anything not handled here goes to onReceiveBroadcast.
     */
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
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

    private MessageStash mMessageStash = new MessageStash();

    /**
     * Every registered message and internal timer lands here. Messages that arrive after finish or
     * destroy are dropped so that no dialog or view is touched on a dead window.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (isFinishing()) {
                return false;
            }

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

                case MSG_WAITING_DIALOG_TIMEOUT:
                    if (ActivityHelper.isActivityRunning(BaseActivity.this)) {
                        dismissDialog();
                        WaitingDialog.DialogAction dialogAction = (WaitingDialog.DialogAction) msg.obj;
                        if (dialogAction != null) {
                            dialogAction.onAction();
                        }
                    }
                    // Returns at once, so subclasses never see the timeout message.
                    return true;

                case 40000004:
                    updateDebugLayout();
                    break;

                case 40000005:
                    String info = (String) msg.obj;
                    if (!TextUtils.isEmpty(info) && mDebugMemoryInfo != null) {
                        mDebugMemoryInfo.setText(info);
                    }
                    break;

                // Finishes every screen except the login, account switch and guide screens.
                case 40000013:
                    if (!(BaseActivity.this instanceof LoginUI)
                            && !(BaseActivity.this instanceof SwitchAccountUI)
                            && !(BaseActivity.this instanceof GuideUI)
                    ) {
                        finish();
                    }
                    break;
            }
            // Cases that break fall through to the subclass as well. A throw from the subclass is
            // swallowed and counts as unhandled.
            try {
                return BaseActivity.this.handleMessage(msg);
            } catch (Throwable throwable) {
                return false;
            }
        }
    });
    private TextView mDebugMemoryInfo;

    /**
     * The field is cleared only when a dismiss really happened. A dialog that is not showing stays
     * referenced until it is replaced.
     */
    private void dismissDialog() {
        if (mDialog != null) {
            if (ActivityHelper.isActivityRunning(this) && mDialog.isShowing()) {
                try {
                    dismissCurrentDialog();
                    mDialog = null;
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * If the app has not started, for example after a process restart straight into this screen,
     * the task is rebuilt from the splash screen. Whitelisted classes are left alone.
     */
    private void ensureAppInitialized() {
        if (!AppManager.isAppStarted() && !ActivityWhitelist.isWhitelisted(this.getClass())) {
            Intent intent = new Intent(this, SplashUI.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
    }

    private void cancelWaitingTimeout() {
        getHandler().removeMessages(MSG_WAITING_DIALOG_TIMEOUT);
        dismissDialog();
    }

    /**
     * Guards the field rather than the dialog, so a second call after clearing does nothing.
     */
    private void dismissCurrentDialog() {
        // the timeout handler may already have dismissed and cleared the dialog
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    @Override
    public final void showWaitingDialog(WaitingDialog dialog, int timeoutSeconds, WaitingDialog.DialogAction timeoutDialogAction) {
        // A null dialog or a screen that is not running leaves any current dialog untouched.
        if (dialog == null || !ActivityHelper.isActivityRunning(this)) {
            return;
        }

        // Any earlier dialog and its pending timeout are cancelled first, so only one timeout is
        // ever queued.
        dismissWaitingDialog();

        mDialog = dialog;
        mDialog.show();
        if (timeoutSeconds > 0) {
            Message msg = getHandler().obtainMessage(MSG_WAITING_DIALOG_TIMEOUT, timeoutDialogAction);
            // The value goes to sendMessageDelayed, which reads it as milliseconds. For example,
            // 15000 means 15 s.
            getHandler().sendMessageDelayed(msg, timeoutSeconds);
        }
    }

    private void notifyNetworkChanged(boolean isConnected) {
        onNetworkChanged(isConnected);

        // Fragments that are not BaseFragment do not get the callback.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof BaseFragment) {
                    BaseFragment baseFragment = (BaseFragment) fragment;
                    baseFragment.onNetworkChanged(isConnected);
                }
            }
        }
    }

    /**
     * The receiver is registered in two places, so onDestroy must unregister it in both.
     */
    private void registerBroadcast() {
        if (AppState.getApplication() != null) {
            mLocalBroadcastManager = LocalBroadcastManager.getInstance(AppState.getApplication());
        }

        if (mLocalBroadcastManager != null) {
            IntentFilter filter = addBroadcastFilter();
            // Subclasses return null when they have no system actions of their own; an empty
            // filter still registers the receiver.
            if (filter == null) {
                filter = new IntentFilter();
            }
            registerReceiver(mBroadcastReceiver, filter);

            filter = new IntentFilter();
            addLocalBroadcastFilter(filter);
            mLocalBroadcastManager.registerReceiver(mBroadcastReceiver, filter);
        }

        IntentFilter notifyFilter = new IntentFilter();
        notifyFilter.addAction("ACTION_TIMING_ALARM");
        notifyFilter.addAction("ACTION_USER_ONLINE_CHANGED");
        notifyReceiver = new NotifyReceiver();
        registerReceiver(notifyReceiver, notifyFilter);
    }

    private void updateDebugLayout() {
        if (mDebugMemoryInfo == null) {
            return;
        }

        mDebugMemoryInfo.setVisibility(DebugConfig.isEnabled() && AppSettings.isDebugInfoShown() ? View.VISIBLE : View.GONE);
    }

    /**
     * Unchecked cast: a wrong target type fails with ClassCastException at the caller's
     * assignment.
     */
    public final <T extends View> T $(@IdRes int id) throws ClassCastException {
        return (T) findViewById(id);
    }

    public void addActivityResultCallback(BaseJsonBuilder callback) {
        mActivityResultCallback = callback;
    }

    /**
     * Hook for system broadcast actions; null means none.
     */
    protected IntentFilter addBroadcastFilter() {
        return null;
    }

    /**
     * Overrides should call super, or the destroy and network actions stop arriving.
     */
    protected void addLocalBroadcastFilter(IntentFilter intentFilter) {
        intentFilter.addAction("ACTION_ON_DESTORY_SERVICE");
        intentFilter.addAction("ACTION_NET_CONNECTED");
        intentFilter.addAction("ACTION_NET_DISCONNECTED");
    }

    protected boolean checkViewStub(int viewStubId) {
        ViewStub viewStub = $(viewStubId);
        return false;
    }

    @MainThread
    @Override
    public final void dismissWaitingDialog() {
        // Posted to the UI thread, so calls from worker threads are allowed.
        Dispatcher.runOnUiThread(this::cancelWaitingTimeout);
    }

    @MainThread
    @Override
    @CallSuper
    public void finish() {
        // Called after super.finish, so the keyboard is hidden while the window still has focus.
        super.finish();
        hideSoftKeyBoard();
        LogUtil.error(getClassName() + ".finish()", false);
    }

    public String getClassName() {
        // Built lazily once, for example as "MainUI@12345"; it stays fixed for this instance.
        if (TextUtils.isEmpty(mClassName)) {
            mClassName = getClass().getSimpleName() + "@" + hashCode();
        }

        return mClassName;
    }

    public final Context getContext() {
        return mContext;
    }

    public final Handler getHandler() {
        return mHandler;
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

    /**
     * The header view is wrapped once; later calls only reapply the modes.
     */
    protected final void initHeader(HeaderMode leftButton, HeaderMode title, HeaderMode rightButton) {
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
        // A single title or none draws no tabs.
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
        // Valid only after setContentView(int), which creates the bar; an earlier call throws
        // NullPointerException.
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

        return DarkModeHelper.isNightMode(context);
    }

    public boolean isMessageStashOpen() {
        return mMessageStash.willStash();
    }

    public final boolean isVisible() {
        return mIsVisible;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (mActivityResultCallback != null) {
            mActivityResultCallback.onActivityResult(requestCode, resultCode, data);
            mActivityResultCallback = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The base layout is set before any findViewById below; the splash screen gets its own
        // shell.
        super.onCreate(savedInstanceState);

        // 解除锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (this instanceof SplashUI) {
            super.setContentView(R.layout.ui_base_splash);
        } else {
            super.setContentView(R.layout.ui_base);
        }

        LogUtil.error(getClassName() + ".onCreate()", false);
        // Recorded before the views are bound, so the app sees this screen as top during creation.
        AppState.setTopActivity(this);

        mContext = this;

        mRootView = findViewById(R.id.root_view);
        mContentView = findViewById(R.id.content_view);

        if (!(this instanceof SplashUI)) {
            mDebugMemoryInfo = findViewById(R.id.debug_info_memory);
            updateDebugLayout();
        }
        // Runs after mContentView is bound, because registerMessages ignores every id while the
        // content view is null.
        registerMessages(40000013, 40000004, 40000042);
        registerBroadcast();

        ensureAppInitialized();
    }

    public void requestPermission() {
    }

    @Override
    @MainThread
    protected void onDestroy() {
        // The teardown order matters. Dialogs and handler messages go first, so nothing queued
        // runs against a destroyed window.
        mInputMethodManager = null;

        if (mImmersionBar != null) {
            mImmersionBar.destroy();
            mImmersionBar = null;
        }

        InputMethodLeakFixer.fixInputMethodLeak(this);

        dismissDialog();

        getHandler().removeCallbacksAndMessages(null);

        // A private overload that clears every registered id, including ones added by subclasses.
        unregisterMessages(mMessageSet);

        unregisterReceiver(mBroadcastReceiver);
        // 销毁接收闹钟广播
        unregisterReceiver(notifyReceiver);
        if (mLocalBroadcastManager != null) {
            mLocalBroadcastManager.unregisterReceiver(mBroadcastReceiver);
        }

        mMessageStash.close();

        super.onDestroy();

        LogUtil.error(getClassName() + ".onDestroy()", false);
    }

    @Override
    public void onHeaderLeftButtonClick(View view) {
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes here, skipping the default back handling; subclasses override to
        // intercept it.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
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
     * Called from {@link #setContentView(int)} after {@link #onInitView()}.
     *
     * @see #onPreInitView()
     * @see #onInitView()
     * @see #onInflateContentView(View)
     */
    protected void onInitData() {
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
        // Returns false when the stash is closed; the caller must then handle the message itself.
        if (mMessageStash.stashMessage(msg, isSticky)) {
            return true;
        }
        return false;
    }

    protected abstract boolean handleMessage(Message msg);

    protected void onInitView() {
        // Sub-class may override in some cases.
    }

    protected void onNetworkChanged(boolean isConnected) {
        // Sub-class should override in most cases.
    }

    /**
     * setExcludeStat(true) skips the statistic calls in onResume() and onPause().
     */
    protected void setExcludeStat(boolean isExclude) {
        mIsExcludeStat = isExclude;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtil.verbose(getClassName() + ".onNewIntent()", false);

        if (mOnNewIntentCallback != null) {
            mOnNewIntentCallback.onCallback(0, 0, intent);
        }
    }

    protected void onPreInitView() {
    }

    @MainThread
    @Override
    protected void onPause() {
        super.onPause();

        if (!mIsExcludeStat) {
            MessageRegistrar.onActivityPause(this);
        }

        mIsVisible = false;

        // The top-activity reference is cleared only when leaving for good; the next onResume sets
        // it again.
        if (isFinishing()) {
            AppState.setTopActivity(null);
        }

        MessageProxy.unregister(40000005, mHandler);
        MemoryMonitor.stop();

        LogUtil.error(getClassName() + ".onPause(), isFinishing:" + isFinishing(), false);
    }

    @MainThread
    @Override
    protected void onResume() {
        // Set before super.onResume, so code running during resume sees this screen on top.
        AppState.setTopActivity(this);

        super.onResume();

        if (!mIsExcludeStat) {
            MessageRegistrar.onActivityResume(this);
        }

        mIsVisible = true;

        LogUtil.error(getClassName() + ".onResume()", false);

        // Memory reports are received only while the screen is visible.
        MessageProxy.register(40000005, mHandler, true);
        MemoryMonitor.start();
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

    /**
     * Skips ids already held, so a repeat call never registers twice. Does nothing before onCreate
     * binds the content view.
     */
    public final void registerMessages(int... msgIds) {
        if (msgIds != null && mContentView != null) {
            for (int msgId : msgIds) {
                if (!mMessageSet.contains(msgId)) {
                    if (msgId == 40020001) {
                        LogUtil.v3("reg:40020001 class:" + getClassName());
                    }
                    mMessageSet.add(msgId);
                    MessageProxy.register(msgId, getHandler());
                }
            }
        }
    }

    public final void registerMessages(List<Integer> ids) {
        if (ids != null && mContentView != null) {
            for (int msgId : ids) {
                if (!mMessageSet.contains(msgId)) {
                    if (msgId == 40020001) {
                        LogUtil.v3("reg:40020001 class:" + getClassName());
                    }
                    mMessageSet.add(msgId);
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

    public void removeActivityResultCallback(BaseJsonBuilder callback) {
        if (callback == mActivityResultCallback) {
            mActivityResultCallback = null;
        }
    }

    /**
     * Content can be inflated into the stub only once; a second call fails because the stub is
     * gone from the hierarchy.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        onPreInitView();

        mContentView.setLayoutResource(layoutResID);
        View inflatedView = mContentView.inflate();

        // Created here, not in onCreate, so every status-bar helper depends on setContentView(int)
        // having run.
        mImmersionBar = ImmersionBar.with(this);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ViewPaddingUtil.applyStatusBarPadding(findViewById(R.id.v5_common_header));
            setStatusBar();
        } else {
            setStatusBarLowVersion();
        }

        // Callback order: onPreInitView, inflate, bar setup, onInflateContentView, onInitView,
        // onInitData.
        onInflateContentView(inflatedView);
        onInitView();
        onInitData();
    }

    /**
     * Only layout ids are accepted, because content has to pass through the stub.
     */
    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException(
                "BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID"
        );
    }

    @Override
    public void setContentView(View view) {
        throw new UnsupportedOperationException(
                "BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID"
        );
    }

    public void setOnNewIntentCallback(Callback<Intent> callback) {
        mOnNewIntentCallback = callback;
    }


    protected void setStatusBar() {
        // 设置状态栏字体颜色
        setStatusBarDarkFontAndKeyboard(!isDarkTheme(this), true);
    }

    protected void setStatusBarLowVersion() {

    }

    protected final void setStatusBarDarkFont(boolean isDarkFont) {
        // Unlike the other bar setters, this one is guarded against a missing bar and against
        // versions below M.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mImmersionBar != null) {
            mImmersionBar.statusBarDarkFont(isDarkFont).init();
        }
    }

    protected final void setStatusBarKeyboard(boolean keyboardEnable) {
        mImmersionBar.keyboardEnable(keyboardEnable).init();
    }


    protected final void setStatusBarDarkFontAndKeyboard(boolean isDarkFont, boolean keyboardEnable) {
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
        mDialog = dialog;
        mDialog.show();
        // The default timeout action only dismisses the dialog, with no toast.
        final WaitingDialog.DialogAction dialogAction = () -> dismissCurrentDialog();
        if (timeoutSeconds > 0) {
            Message msg = getHandler().obtainMessage(MSG_WAITING_DIALOG_TIMEOUT, dialogAction);
            getHandler().sendMessageDelayed(msg, timeoutSeconds);
        }
    }

    @MainThread
    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        if (!NetworkHelper.isConnected(this)) {
            showToast(R.string.common_network_unavailable);
            return true;
        }

        return false;
    }

    @MainThread
    @Override
    public final void showToast(int messageId) {
        ToastUtil.show(messageId);
    }

    @MainThread
    public final void showToast(CharSequence message) {
        ToastUtil.showText(message);
    }

    @MainThread
    @Override
    public final void showWaitingDialog(int messageId) {
        showWaitingDialog(getString(messageId));
    }

    @MainThread
    @Override
    public final void showWaitingDialog(int messageId, int timeoutSeconds) {
        showWaitingDialog(getString(messageId), timeoutSeconds);
    }

    @MainThread
    @Override
    public final void showWaitingDialog(int messageId, int timeoutSeconds, WaitingDialog.DialogAction timeoutDialogAction) {
        showWaitingDialog(getString(messageId), timeoutSeconds, timeoutDialogAction);
    }

    @MainThread
    @Override
    public final void showWaitingDialog(String message) {
        // 15000 ms, so 15 s.
        showWaitingDialog(message, 15000);
    }

    @MainThread
    @Override
    public final void showWaitingDialog(String message, int timeoutSeconds) {
        showWaitingDialog(message, timeoutSeconds, new WaitingDialog.DialogAction() {
            @Override
            public void onAction() {
                if (NetworkHelper.isConnected(getContext())) {
                    showToast(R.string.common_network_poor);
                } else {
                    showToast(R.string.common_network_unavailable);
                }
            }
        });
    }

    @MainThread
    @Override
    public final void showWaitingDialog(String message, int timeoutSeconds, WaitingDialog.DialogAction timeoutDialogAction) {
        WaitingDialog.Builder builder = new WaitingDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        WaitingDialog dialog = builder.build();

        showWaitingDialog(dialog, timeoutSeconds, timeoutDialogAction);
    }

    @MainThread
    public final void showWaitingDialogWithoutTimeout(int messageId) {
        // Integer.MAX_VALUE ms is about 24.8 days, so in practice the dialog never times out.
        showWaitingDialog(messageId, Integer.MAX_VALUE);
    }

    @MainThread
    public final void showWaitingDialogWithoutTimeout(String message) {
        showWaitingDialog(message, Integer.MAX_VALUE);
    }

    public void unstashMessages() {
        // The stash stops collecting before the replay, so replayed messages are not stashed
        // again.
        mMessageStash.suspend();
        mMessageStash.unstashMessages(getHandler());
    }

    public void updateMemoryInfo() {
        MemoryMonitor.report();
    }

    protected final void unregisterMessages(int... msgIds) {
        if (msgIds != null) {
            for (int msgId : msgIds) {
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    private void unregisterMessages(Set<Integer> msgIds) {
        if (msgIds != null && msgIds.size() > 0) {
            // Iterates over a copy because mMessageSet is modified inside the loop.
            for (Integer msgId : msgIds.toArray(new Integer[msgIds.size()])) {
                mMessageSet.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    protected final void usePlatformTheme() {
        int themeId = ViewCompat.getLightThemeResId();
        // Zero means no light theme, so the current theme is kept.
        if (themeId != 0) {
            setTheme(themeId);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    protected final boolean useStickyImmersiveMode() {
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
        mMessageStash.open();
    }

    protected void onReceiveBroadcast(Context context, Intent intent) {
    }
}
