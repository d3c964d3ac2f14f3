/*
 * Base activity that hosts subclass pages inside a shared ui_base layout. setContentView(int) runs
 * onPreInitView, inflates the page into the content ViewStub, and then calls onInitView and
 * onInitData; the View overloads throw instead. One Handler serves the ids registered with
 * MessageProxy and the waiting-dialog timeout. It acts on a few ids itself and passes all but the
 * timeout to the subclass's handleMessage. One receiver takes both the system broadcasts from
 * addBroadcastFilter and three local actions. onCreate sets up the layout, messages and receivers,
 * onResume and onPause toggle visibility and the debug text feed, and onDestroy tears these down.
 */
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
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import appkit.debug.DebugPreferences;
import appkit.launch.LaunchGuard;
import appkit.tracking.ActivityTracker;

import booter.app.AppManager;
import booter.SplashUI;

import cn.velmeria.common.torvedor.ui.skin.base.BaseSkinActivity;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.debug.DebugInfoMonitor;
import common.widget.WaitingDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import login.LoginUI;

/**
 * Activity基类
 */
public abstract class BaseActionBarActivity extends BaseSkinActivity implements UiActions {
    private Context context;
    /* boolean 可见属性 */
    private boolean visible;
    /* boolean 为true时不通知ActivityTracker */
    private boolean lifecycleSkipped;
    /* 等待对话框 */
    private Dialog waitingDialog;
    /* String 类名 */
    private String className;
    //LocalBroadcastManager
    private c.f.a.a localBroadcastManager = c.f.a.a.b(AppUtils.getContext());
    // 已注册的消息ID
    private Set<Integer> registeredMessages = new HashSet<>();
    /* 加载的视图 */
    private ViewStub contentStub;
    /* 调试内容 */
    private TextView debugInfoView;

    /**
     * Registered for both the system filter and the three local actions; any action not matched
     * here goes to onReceiveBroadcast.
     */
    private BroadcastReceiver networkReceiver = new BroadcastReceiver() {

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

    private Handler handler = new Handler(new Handler.Callback() {

        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                //显示对话框
                case -32767:
                    Dialog tmpDlg = (Dialog) msg.obj;
                    // Shows the dialog carried in msg.obj only while ActivityHelper reports the
                    // activity running, so a late message does nothing.
                    if (ActivityHelper.isActivityRunning(BaseActionBarActivity.this)
                            && tmpDlg != null) {
                        tmpDlg.show();
                    }
                    break;
                //显示等待窗口超时
                case -32763:
                    if (ActivityHelper.isActivityRunning(BaseActionBarActivity.this) ){
                        // Closes the waiting dialog before running the attached listener, if any;
                        // neither step happens once the activity is no longer running.
                        dismissDialog();
                        if (msg.obj != null) {
                            ((WaitingDialog.OnTimeoutListener) msg.obj).onTimeout();//超时回调
                        }
                    }
                    // Returns without forwarding, so subclasses never receive the timeout message.
                    return true;
                //设置debug
                case 40000004:
                    updateDebugLayout();
                    break;
                //设置文字
                case 40000005:
                    String text = (String) msg.obj;
                    if (!TextUtils.isEmpty(text)) {
                        debugInfoView.setText(text);
                    }
                    break;
                case 40000013:
                    // Finishes every page except the one whose simple class name matches
                    // LoginUI's.
                    if(!getClassName().equals(LoginUI.class.getSimpleName())){
                        finish();
                    }
                    break;
                default:
                    break;
            }
            // Every other id, including those handled above, also reaches the subclass, and the
            // subclass's return value becomes the handler's result.
            return BaseActionBarActivity.this.handleMessage(msg);
        }
    });


    /**
     * 处理消息
     */
    protected abstract boolean handleMessage(Message msg);

    /**
     * 加载完View后被调用
     */
    protected void onInitData() {
    }

    /**
     * 在加载完整个View之前调用
     */
    protected void onPreInitView() {

    }

    /**
     * 在加载完View被调用
     */
    protected void onInitView() {

    }

    /**
     * 加载View
     *
     * @param layoutResID
     */
    @Override
    public void setContentView(int layoutResID) {
        // onPreInitView runs before the page layout is inflated into contentStub, onInitView runs
        // once its views exist, and onInitData runs last. contentStub must already have been found
        // in onCreate.
        onPreInitView();
        contentStub.setLayoutResource(layoutResID);
        contentStub.inflate();
        onInitView();
        onInitData();
    }

    //类名
    public String getClassName() {
        // Computed once from the runtime subclass and cached, so the name is the concrete page's
        // name, not this base class's name.
        if (TextUtils.isEmpty(className)) {
            className = getClass().getSimpleName();
        }
        return className;
    }

    //上下文
    protected final Context getContext() {
        return context;
    }

    protected final boolean isVisible() {
        return visible;
    }

    public final Handler getHandler() {
        return handler;
    }

    /**
     * 网络状态改变
     *
     * @param available
     */
    protected void onNetworkChanged(boolean available) {
    }

    /**
     * 显示等待窗口
     * 默认超时时间为15000ms
     *
     * @param message
     */
    @Override
    public final void showWaitingDialog(int message) {
        showWaitingDialog(getString(message));
    }

    /**
     * 显示等待窗口
     * 默认超时时间为15000ms
     *
     * @param message
     */
    public final void showWaitingDialog(String message) {
        showWaitingDialog(message, 15000);
    }

    /**
     * 显示等待窗口
     *
     * @param message
     * @param overtime 超时时间
     */
    @Override
    public final void showWaitingDialog(int message, final int overtime) {
        showWaitingDialog(getString(message), overtime);
    }

    /**
     * 显示等待窗口
     *
     * @param message
     * @param overtime 超时时间
     */
    @Override
    public final void showWaitingDialog(final String message, final int overtime) {
        // The default timeout callback picks its toast from the current connection: the
        // poor-network text when connected, and the unavailable text otherwise.
        showWaitingDialog(message, overtime, () -> {
            //超时
            if (NetworkHelper.isConnected(getContext())) {
                showToast(R.string.common_network_poor);
            } else {
                showToast(R.string.common_network_unavailable);
            }
        });
    }

    @Override
    public final void showWaitingDialog(int message,final int overtime,final WaitingDialog.OnTimeoutListener overTimeCallback){
        showWaitingDialog(getString(message),overtime,overTimeCallback);
    }

    public final void showWaitingDialog(String message, int overtime, WaitingDialog.OnTimeoutListener overTimeCallback) {
        //初始化一个对话框
        WaitingDialog.Builder builder = new WaitingDialog.Builder(this);
        builder.setMessage(message);
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        showWaitingDialog(builder.create(), overtime, overTimeCallback);
    }

    /**
     * Show a dialog
     *
     * @param dialog
     *          The dialog will be shown.
     * @param overtime
     *          (millisecond) The waiting dialog will close automatically after overtime.
     * @param overTimeCallback
     *          Call when dialog closed automatically after overtime.
     */
    public final void showWaitingDialog(WaitingDialog dialog, int overtime, WaitingDialog.OnTimeoutListener overTimeCallback) {
        // Does nothing if the dialog is null or the activity is not running. Otherwise it clears
        // any previous dialog and its pending timeout before showing the new dialog.
        if (dialog != null && ActivityHelper.isActivityRunning(this)) {
            dismissWaitingDialog();
            waitingDialog = dialog;
            waitingDialog.show();
            // A timeout of 0 or less posts nothing, so the dialog stays until
            // dismissWaitingDialog. For example, 15000 posts the timeout message, carrying the
            // callback as msg.obj, to arrive 15 s later.
            if (overtime > 0) {
                //发送超时消息
                Message msg = getHandler().obtainMessage(-32763, overTimeCallback);
                getHandler().sendMessageDelayed(msg, overtime);
            }
        }
    }


    /**
     * 隐藏等待窗口
     */
    private void dismissDialog() {
        AppLogger.d("dismissDialog");
        if (waitingDialog != null && ActivityHelper.isActivityRunning(this)) {
            if (waitingDialog.isShowing()) {
                waitingDialog.dismiss();
            }
        }
    }

    @Override
    public final void dismissWaitingDialog() {
        // Removing the pending timeout first stops an earlier timeout from closing a later dialog
        // or firing its callback.
        getHandler().removeMessages(-32763);
        dismissDialog();
    }

    /**
     * Prompt the user with a short message.
     *
     * @param resId
     *          The message to show.
     */
    @Override
    public final void showToast(int resId) {
        AppUtils.showToast(resId);
    }


    @Override
    public void setContentView(View view) {
        // Pages must use the int overload so their layout is inflated into the ViewStub inside
        // ui_base.
        throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID");
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        throw new UnsupportedOperationException("BaseActivity使用ViewStub来替换页面，不支持直接设置View。请使用 setContentView(int layoutResID");
    }


    //通用方法
    @Override
    public void finish() {
        super.finish();
    }

    /**
     * 当网络未连接的时候展示信息并且提示用户
     *
     * @return 是否已提示网络不可用，当不可见的时候无论网络是否连接都不提示
     */
    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        //判断网络是否可用
        if (!NetworkHelper.isConnected(this) && isVisible()) {
            // Shows the toast only while visible, which holds between onResume and onPause.
            // Returns true exactly when the toast was shown.
            AppUtils.showToast(R.string.common_network_unavailable);
            return true;
        }
        return false;
    }

    /**
     * 当接收到广播该如何处理
     *
     * @param context
     * @param intent
     */
    protected void onReceiveBroadcast(Context context, Intent intent) {
    }

    /**
     * 添加需要接收的广播
     */
    protected IntentFilter addBroadcastFilter() {
        return null;
    }

    //更改debug的状态
    private void updateDebugLayout() {
        // Shows the view only when debug mode is enabled and the debug-info preference is on.
        debugInfoView.setVisibility(DebugConfig.isEnabled() && DebugPreferences.isDebugInfoShown() ? View.VISIBLE : View.GONE);
    }


    /**
     * 注册广播
     */
    private void registerBroadcast() {
        //系统广播
        IntentFilter filter = addBroadcastFilter();
        // With no subclass filter, an empty filter is registered, so the system registration
        // matches no actions and only the local actions below reach the receiver.
        if (filter == null) {
            filter = new IntentFilter();
        }
        registerReceiver(networkReceiver, filter);
        //本地广播
        filter = new IntentFilter();
        filter.addAction("ACTION_ON_DESTORY_SERVICE");
        filter.addAction("ACTION_NET_CONNECTED");
        filter.addAction("ACTION_NET_DISCONNECTED");
        localBroadcastManager.c(networkReceiver, filter);
    }

    /**
     * 通知网络状态改变
     * @param connected
     */
    private void notifyNetworkChanged(boolean connected) {
        //回调网络状态
        onNetworkChanged(connected);
        // The activity's own hook runs first, then each attached fragment that implements
        // NetworkAwareFragment; a null fragment list is skipped.
        List<Fragment> fragments = getSupportFragmentManager().i();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment instanceof NetworkAwareFragment) {
                    ((NetworkAwareFragment) fragment).onNetworkChanged(connected);
                }
            }
        }
    }

    //注册消息
    protected final void registerMessages(int... ids) {
        // Skips ids already in registeredMessages, so each id is registered with MessageProxy only
        // once. For example, (7, 7, 9) registers 7 and 9, and a later call with 9 does nothing.
        if (ids != null) {
            int i = 0;
            while (i < ids.length) {
                if (this.registeredMessages.contains(ids[i])) {
                    i++;
                } else {
                    if (ids[i] == 40020001) {
                        AppLogger.d("reg:40020001 class:" + getClassName());
                    }
                    this.registeredMessages.add(ids[i]);
                    MessageProxy.register(ids[i], getHandler());
                    i++;
                }
            }
        }
    }


    private final void unregisterMessages(Set<Integer> ids) {
        if (ids != null && ids.size() > 0) {
            // Copies to an array first, because onDestroy passes registeredMessages itself, which
            // the loop modifies; removing from a set while iterating over it would throw
            // ConcurrentModificationException.
            Integer[] objects = (Integer[]) ids.toArray(new Integer[ids.size()]);
            int i = 0;
            while (i < objects.length) {
                this.registeredMessages.remove(objects[i]);
                MessageProxy.unregister(objects[i], getHandler());
                i++;
            }
        }
    }

    /**
     * 初始化基础布局、消息与广播
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ui_base is set through super, bypassing the int override, because that override needs
        // contentStub, which exists only after ui_base is inflated.
        super.onCreate(savedInstanceState);
        final int FLAG_DISMISS_KEYGUARD = 0x00400000;
        //解除非安全锁屏
        getWindow().addFlags(FLAG_DISMISS_KEYGUARD);
        //ui_base 此布局包含root,content,debug 等布局
        super.setContentView(R.layout.ui_base);
        AppLogger.d(getClassName() + ".onCreate()", false);
        AppUtils.setCurrentActivity(this);
        //用于加载debug_info_memory的View
        debugInfoView = (TextView) findViewById(R.id.debug_info_memory);
        //根View root_view
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        //加载布局
        contentStub = (ViewStub) findViewById(R.id.content_view);
        // context is assigned only here, so getContext returns null before onCreate reaches this
        // line.
        context = this;
        //调试模式
        updateDebugLayout();
        //注册活动消息
        registerMessages(40000013, 40000004);
        registerBroadcast();
        ensureAppInitialized();
    }

    /**
     * App未初始化时跳转到启动页
     */
    private void ensureAppInitialized() {
        // A page started before the app has started, unless LaunchGuard exempts its class, is
        // replaced by SplashUI with CLEAR_TOP and then closed.
        if (!AppManager.isAppStarted() && !LaunchGuard.isExempt(getClass())) {
            AppLogger.d("App ready jump to SplashUI.");
            Intent intent = new Intent(this, SplashUI.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        AppLogger.d(getClassName() + ".onNewIntent()", false);
    }

    @Override
    protected void onResume() {
        AppUtils.setCurrentActivity(this);
        super.onResume();
        if (!lifecycleSkipped) {
            ActivityTracker.onActivityResumed(this);
        }
        visible = true;
        AppLogger.d(getClassName() + ".onResume()", false);
        // Debug text messages are registered only while the page is resumed and are removed in
        // onPause, so only the foreground page receives them. DebugInfoMonitor is started and
        // stopped in the same pair of callbacks.
        MessageProxy.register(40000005, handler, true);
        DebugInfoMonitor.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!lifecycleSkipped) {
            ActivityTracker.onActivityPaused(this);
        }
        visible = false;
        // Clears the current activity only when finishing; a page that is merely paused stays
        // current until another page's onResume replaces it.
        if (isFinishing()) {
            AppUtils.setCurrentActivity(null);
        }
        MessageProxy.unregister(40000005, handler);
        DebugInfoMonitor.stop();
        AppLogger.d(getClassName() + ".onPause(), isFinishing:" + isFinishing(), false);
    }

    @Override
    protected void onDestroy() {
        dismissDialog();//销毁对话窗口
        // Drops every queued message, including a pending dialog timeout, so none are handled
        // after teardown.
        getHandler().removeCallbacksAndMessages(null);//移除所有回调也所有队列
        unregisterMessages(registeredMessages);//注销消息
        unregisterReceiver(networkReceiver);//注销接收者
        localBroadcastManager.e(networkReceiver);
        super.onDestroy();
        AppLogger.d(getClassName() + ".onDestory()", false);
    }

    /**
     * 处理返回键，直接结束页面
     * @param keyCode
     * @param event
     * @return
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back on key-down by finishing directly and consuming the event; other keys take
        // the default path.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
