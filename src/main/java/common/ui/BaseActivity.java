package common.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.AppState;

import booter.SplashUI;
import booter.app.AppManager;

import cn.velmeria.common.torvedor.ui.skin.base.BaseSkinActivity;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.debug.ui.MemoryMonitor;
import common.log.LogUtil;
import common.audio.session.ActivityWhitelist;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.widget.WaitingDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import login.LoginUI;

/**
 * Base screen for the app: hosts each page layout inside a ViewStub, routes MessageProxy ids and
 * local broadcasts to one handler, and owns a single waiting dialog with an optional timeout.
 */
public abstract class BaseActivity extends BaseSkinActivity implements WaitingView {

    private LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(AppState.getApplication());
    /**
     * Ids registered through registerMessages; a Set so each id is registered with MessageProxy
     * once and all can be released in onDestroy.
     */
    private Set<Integer> registeredMessageIds = new HashSet<>();

    private Context hostContext;
    private ViewStub contentStub;
    private TextView debugInfoView;

    private Dialog waitingDialog;

    private boolean visible;
    private boolean lifecycleTracked;

    private String className;

    /**
     * 处理关闭页面、网络变化以及子类注册的广播
     */
    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The three fixed actions are handled here and never reach onReceiveBroadcast; every
            // other action goes to the subclass.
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

    /**
     * Runs built-in ids first, then always passes the message on to the subclass, except for
     * -32763, which returns true and stops there.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case -32767:
                    Dialog dialog = (Dialog) msg.obj;
                    if (ActivityHelper.isActivityRunning(BaseActivity.this) && dialog != null) {
                        dialog.show();
                    }
                    break;
                // Timeout posted by showWaitingDialog: the dialog is closed and the stored action
                // runs, but only while the activity is still running.
                case -32763:
                    if (ActivityHelper.isActivityRunning(BaseActivity.this)) {
                        dismissDialog();
                        Object obj = msg.obj;
                        if (obj != null) {
                            ((WaitingDialog.DialogAction) obj).onAction();
                        }
                    }
                    return true;
                case 40000013:
                    // The login screen stays open on this message; every other screen finishes.
                    if (getClassName().equals(LoginUI.class.getSimpleName())) {
                    } else {
                        finish();
                    }
                    break;
                case 40000004:
                    updateDebugLayout();
                    break;
                case 40000005:
                    String meminfo = (String) msg.obj;
                    if (!TextUtils.isEmpty(meminfo)) {
                        // debugInfoView is set in onCreate, so this id must only arrive after
                        // onCreate; it is registered in onResume, which comes later.
                        debugInfoView.setText(meminfo);
                    }
                    break;
                default:
                    break;
            }
            return BaseActivity.this.handleMessage(msg);
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);

        // The base layout goes in through super because the overrides here route into the stub;
        // contentStub has to be looked up before any subclass calls setContentView(int).
        super.setContentView(R.layout.ui_base);
        LogUtil.info(getClassName() + ".onCreate()", false);
        AppState.setTopActivity(this);

        debugInfoView = findViewById(R.id.debug_info_memory);
        ViewGroup root = findViewById(R.id.root_view);
        contentStub = findViewById(R.id.content_view);
        // getContext() returns null before this point.
        hostContext = this;
        updateDebugLayout();

        registerMessages(40000013, 40000004);
        registerBroadcast();
        // Runs last, so if the app has not started, this screen may finish right after being built
        // and setup.
        ensureAppInitialized();
    }

    @Override
    protected void onDestroy() {
        dismissDialog();
        // Pending timeout actions are dropped so none runs after the screen is gone.
        getHandler().removeCallbacksAndMessages(null);
        unregisterMessages(registeredMessageIds);
        unregisterReceiver(actionReceiver);
        // The receiver is registered both globally and locally in registerBroadcast, so both must
        // be released.
        localBroadcastManager.unregisterReceiver(actionReceiver);
        super.onDestroy();
        LogUtil.info(getClassName() + ".onDestory()", false);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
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
    }

    @Override
    protected void onPause() {
        super.onPause();
        // lifecycleTracked is never set in this class, so the registrar gets pause and resume
        // calls unless a subclass changes it.
        if (!lifecycleTracked) {
            MessageRegistrar.onActivityPause(this);
        }
        visible = false;
        // The top activity is cleared only when this screen is leaving for good; a resume sets it
        // again.
        if (isFinishing()) {
            AppState.setTopActivity(null);
        }
        // The memory info id is registered only while visible, matching the register in onResume.
        MessageProxy.unregister(40000005, handler);
        MemoryMonitor.stop();
        LogUtil.info(getClassName() + ".onPause(), isFinishing:" + isFinishing(), false);
    }

    @Override
    protected void onResume() {
        // Set before super.onResume so the top activity is already this screen during the resume
        // callbacks.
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

    /**
     * The simple name is computed lazily and cached; an empty cached value is worked out again.
     */
    public String getClassName() {
        if (TextUtils.isEmpty(className)) {
            className = getClass().getSimpleName();
        }
        return className;
    }

    protected final Context getContext() {
        return hostContext;
    }

    public final Handler getHandler() {
        return handler;
    }

    protected abstract boolean handleMessage(Message msg);

    protected final boolean isVisible() {
        return visible;
    }

    /**
     * Duplicate ids and a null array are ignored; each new id is tracked here so onDestroy can
     * release it.
     */
    protected final void registerMessages(int... messageIds) {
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
        onPreInitView();
        contentStub.setLayoutResource(layoutResId);
        contentStub.inflate();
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
        // The default timeout is 15000 ms, after which the network error toast is shown.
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
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        showWaitingDialog(builder.build(), timeout, action);
    }

    @Override
    public final void showWaitingDialog(WaitingDialog dialog, int timeout, WaitingDialog.DialogAction action) {
        // Does nothing for a null dialog or a screen that is not running; any earlier waiting
        // dialog and its timeout are cancelled first.
        if (dialog != null && ActivityHelper.isActivityRunning(this)) {
            dismissWaitingDialog();
            waitingDialog = dialog;
            waitingDialog.show();
            // A timeout of zero or less means no automatic dismissal; the action then never runs.
            if (timeout > 0) {
                Message message = getHandler().obtainMessage(-32763, action);
                getHandler().sendMessageDelayed(message, timeout);
            }
        }
    }

    @Override
    public final void dismissWaitingDialog() {
        // The pending timeout is removed so its action does not fire after a manual dismiss.
        getHandler().removeMessages(-32763);
        dismissDialog();
    }

    @Override
    public void finish() {
        super.finish();
    }

    private void dismissDialog() {
        LogUtil.debug("dismissDialog");
        if (waitingDialog != null && ActivityHelper.isActivityRunning(this) && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    /**
     * Whitelisted screens may open before the app has started; any other screen jumps to SplashUI
     * and finishes itself.
     */
    private void ensureAppInitialized() {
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
     * Extra global actions for subclasses to receive; null means an empty filter.
     */
    protected IntentFilter addBroadcastFilter() {
        return null;
    }

    private void notifyNetworkChanged(boolean isConnected) {
        onNetworkChanged(isConnected);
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
        localFilter.addAction("ACTION_ON_DESTORY_SERVICE");
        localFilter.addAction("ACTION_NET_CONNECTED");
        localFilter.addAction("ACTION_NET_DISCONNECTED");
        localBroadcastManager.registerReceiver(actionReceiver, localFilter);
    }

    /**
     * Iterates over a copy of the ids because this loop removes them from the very set it was
     * given.
     */
    private final void unregisterMessages(Set<Integer> messageIds) {
        if (messageIds != null && messageIds.size() > 0) {
            Integer[] args = messageIds.toArray(new Integer[messageIds.size()]);
            for (Integer msgId : args) {
                registeredMessageIds.remove(msgId);
                MessageProxy.unregister(msgId, getHandler());
            }
        }
    }

    private void updateDebugLayout() {
        boolean visible = DebugConfig.isEnabled() && AppSettings.isMemoryMonitorEnabled();
        debugInfoView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

}
