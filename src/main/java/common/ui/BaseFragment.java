/*
 * Serves as the shared base for fragments. It tracks the lifecycle to fire view-pager show and
 * hide hooks, routes message codes to a per-fragment handler, and forwards waiting dialogs and
 * network prompts to the host activity. Codes passed to registerMessages are recorded in a set and
 * registered with MessageProxy against a handler that holds the fragment weakly. onDestroyView
 * unregisters all of them, drops queued handler work and closes the message stash. The header is
 * built by initHeader and must exist before initHeaderTab can add tabs, and view lookups search
 * the view stored by onViewCreated or setView.
 */
package common.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.AppContextHolder;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.utils.MessageStash;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.permission.PermissionCallback;
import common.screen.ViewPaddingUtil;
import common.widget.WaitingDialog;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public abstract class BaseFragment extends Fragment implements HeaderClickListener, WaitingView, ViewStub.OnInflateListener {
    /**
     * Every message code this fragment registered with MessageProxy, kept so that a destroyed view
     * can unregister all of them in one pass.
     */
    private final Set<Integer> mMessageSet = new HashSet<>();
    /**
     * Holds messages while stashing is open: willStashMessages opens it, unstashMessages replays
     * it to the handler, and onDestoryOther closes it.
     */
    private final MessageStash mMessageStash = new MessageStash();
    /**
     * Dispatches to handleMessage through a weak reference, so messages still queued, or handlers
     * still held by MessageProxy, do not keep a destroyed fragment reachable.
     */
    private final Handler mHandler = new WeakHandler(this);
    /**
     * Set once onViewCreated has run; until then setUserVisibleHint only forwards to super and
     * fires no pager hooks.
     */
    private boolean mHasCreate;
    /**
     * Reset to true in onCreate and cleared after the first visible hint, so
     * onFirstShowOnViewPager fires once per creation.
     */
    private boolean mIsFirstShow;

    private HeaderView mHeader;
    /**
     * fragment主View
     */
    private View mView;

    /**
     * 类名
     */
    private String mClassName;

    /**
     * Searches mView, which onViewCreated or setView supplies, and casts the result to the
     * caller's type, so a mismatched type surfaces as ClassCastException.
     */
    public <T extends View> T $(int resId) throws ClassCastException {
        return ViewHelper.findView(mView, resId);
    }

    /**
     * A BaseActivity2 host answers for itself; any other host counts as visible when there is no
     * activity at all or when it is the top activity held by AppContextHolder.
     */
    public final boolean baseAtyVisible() {
        BaseActivity2 activity2 = getBaseActivity();
        if (null != activity2) {
            return activity2.isVisible();
        } else {
            FragmentActivity fragmentActivity = getActivity();
            if (null == fragmentActivity
                    || (fragmentActivity == AppContextHolder.getTopActivity())) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean checkViewStub(int resId) {
        ViewStub vs = $(resId);
        return ViewHelper.checkViewStub(vs);
    }

    /**
     * 关闭等待框
     */
    @Override
    public final void dismissWaitingDialog() {
        // The host must be running and implement WaitingView, otherwise nothing happens; each
        // waiting-dialog forwarder below uses the same two checks.
        if (ActivityHelper.isActivityRunning(getActivity()))
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).dismissWaitingDialog();
            }
    }

    /**
     * 获取BaseActivity对象
     *
     * @return 如果所在主Activity是BaseActivity类型，则返回该对象。否则返回null。
     */
    public final BaseActivity getBaseActionBarActivity() {
        if (getActivity() instanceof BaseActivity) {
            return (BaseActivity) getActivity();
        } else {
            return null;
        }
    }

    /**
     * 获取BaseActivity2对象
     *
     * @return 如果所在主Activity是BaseActivity2类型，则返回该对象。否则返回null。
     */
    public final BaseActivity2 getBaseActivity() {
        if (getActivity() instanceof BaseActivity2) {
            return ((BaseActivity2) getActivity());
        } else {
            return null;
        }
    }

    /**
     * Built lazily as the simple class name, "@", then the decimal hash code, e.g.
     * "HomeFragment@1234567", and reused by the lifecycle log lines in this class.
     */
    public String getClassName() {
        if (TextUtils.isEmpty(mClassName))
            mClassName = getClass().getSimpleName() + "@" + hashCode();
        return mClassName;
    }

    /**
     * 获取当前对象的Handler对象
     *
     * @return Handler对象
     */
    public final Handler getHandler() {
        return mHandler;
    }

    /**
     * 获取Fragment的Header对象
     *
     * @return 如果当前Header存在，则返回对象，否则返回null。
     */
    public final HeaderView getHeader() {
        return mHeader;
    }

    /**
     * Reads from the application obtained through AppContextHolder instead of the fragment's own
     * resources, which need the fragment to be attached.
     */
    public final String getStringEx(int resId) {
        return AppContextHolder.getApplication().getString(resId);
    }

    public final CharSequence getTextEx(int resId) {
        return AppContextHolder.getApplication().getText(resId);
    }

    @Override
    public View getView() {
        // Falls back to the stored view when the framework reports none, for instance when a
        // subclass supplied its view through setView.
        return super.getView() != null ? super.getView() : mView;
    }

    /**
     * Inflate ViewStub
     *
     * @param resId ViewStub Id
     */
    public void inflateViewStubIfNeed(int resId) {
        ViewStub vs = $(resId);
        ViewHelper.inflateViewStubIfNeed(vs);
    }

    /**
     * Only the first call creates the HeaderView from the v5_common_header group inside v and adds
     * status-bar padding; later calls just reapply the three modes to the existing header.
     */
    protected final void initHeader(View v, HeaderMode r, HeaderMode C, HeaderMode l) {
        if (null == mHeader) {
            ViewGroup header = v.findViewById(R.id.v5_common_header);
            ViewPaddingUtil.applyStatusBarPadding(header);
            mHeader = new HeaderView(header, this);
        }
        HeaderTabs.applyHeaderModes(mHeader, r, C, l);
    }

    protected final void initHeaderTab(String[] tabs) {
        // Default tab styling: text colours from the header tab selector and the moment indicator
        // drawable as background.
        ColorStateList textColor = ViewHelper.getColorStateList(getResources(), R.color.v5_common_header_tab_text_color_selector);
        initHeaderTab(tabs, textColor, R.drawable.moment_indicator_item_title_sel);
    }

    public boolean isDarkTheme(Context context) {
        if (context == null) {
            return false;
        }
        // Masks uiMode down to its night bits; only UI_MODE_NIGHT_YES counts as dark, so NIGHT_NO,
        // NIGHT_UNDEFINED and a null context all give false.
        int nightModeFlags =
                context.getResources().getConfiguration().uiMode &
                        Configuration.UI_MODE_NIGHT_MASK;
        boolean isDarkMode = nightModeFlags == Configuration.UI_MODE_NIGHT_YES;
        return isDarkMode;
    }

    public boolean isMessageStashOpen() {
        return mMessageStash.willStash();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Memory statistics are refreshed on attach and again after the view is destroyed; see
        // updateMemoryInfo for when the host is skipped.
        updateMemoryInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Turns off instance retention, so a configuration change yields a new fragment whose
        // fields, such as mHeader, start fresh.
        setRetainInstance(false);
        // Arms the first-show hook that setUserVisibleHint consumes.
        mIsFirstShow = true;
        LogUtil.log(getClassName() + ".onCreate()", false);
    }

    /**
     * 其他行为，需要在Destroy的时候释放
     *
     * @param isViewDestory ViewDestory
     */
    public void onDestoryOther(boolean isViewDestory) {
        // Only a destroyed view clears the header, unregisters every recorded message code and
        // drops handler work; the stash is closed in either case.
        if (isViewDestory) {
            mHeader = null;
            unregisterMessages(mMessageSet);
            // A null token removes all of this handler's callbacks and messages, so nothing queued
            // runs against the torn-down view.
            getHandler().removeCallbacksAndMessages(null);
        }

        mMessageStash.close();
    }

    @Override
    public void onDestroy() {
        // The waiting dialog belongs to the host activity, so it is dismissed here rather than
        // being left showing after this fragment is gone.
        dismissWaitingDialog();
        LogUtil.log(getClassName() + ".onDestroy()", false);
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Releases the header, message registrations and pending handler work before handing off
        // to super.
        onDestoryOther(true);

        super.onDestroyView();
        updateMemoryInfo();// 统计内存使用情况
        LogUtil.log(getClassName() + ".onDestroyView()", false);
    }

    @Override
    public void onHeaderLeftButtonClick(View headerLeftButton) {
    }

    @Override
    public void onHeaderRightButtonClick(View headerRightButton) {
    }

    @Override
    public void onHeaderTabClick(int tabIndex) {

    }

    @Override
    public void onHeaderTitleClick(View headerTitle) {
    }

    /**
     * Receives inflation of stubs registered through registerViewStub; empty by default.
     */
    @Override
    public void onInflate(ViewStub vs, View v) {

    }

    /**
     * Called before onShowOnViewPager the first time setUserVisibleHint reports visible after the
     * view exists.
     */
    public void onFirstShowOnViewPager() {

    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.log(getClassName() + ".onPause()", false);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log(getClassName() + ".onResume()", false);
    }

    public void onShowOnViewPager() {

    }

    public void onHideOnViewPager() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Marks the view as existing for setUserVisibleHint and keeps it for $ and getView.
        mHasCreate = true;
        mView = view;
    }

    public void requestPermission() {

    }

    void onNetworkChanged(boolean networkAvailable) {
    }

    /**
     * Each code goes into mMessageSet and is registered with MessageProxy against this fragment's
     * handler; a null array does nothing, and a repeated code stays in the set once.
     */
    protected final void registerMessages(int... msgCode) {
        if (msgCode != null) {
            for (int i : msgCode) {
                mMessageSet.add(i);
                MessageProxy.register(i, getHandler());
            }
        }
    }

    /**
     * Makes this fragment the stub's inflate listener so onInflate runs when it inflates; a
     * missing stub is ignored.
     */
    protected void registerViewStub(int resId) {
        ViewStub vs = $(resId);
        if (vs != null) {
            vs.setOnInflateListener(this);
        }
    }

    /**
     * A null runnable is ignored. Posting happens only while the fragment is added, not detached
     * and its activity running, and the same checks are repeated when the runnable executes, since
     * the fragment may be removed in between.
     */
    public final void runOnUiThread(final Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isAdded() && ActivityHelper.isActivityRunning(getActivity()) && !isDetached()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (runnable != null && isAdded() && ActivityHelper.isActivityRunning(getActivity()) && !isDetached()) {
                        runnable.run();
                    }
                }
            });
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hints before onViewCreated reach only super. After it, the first visible hint calls
        // onFirstShowOnViewPager then onShowOnViewPager, a later visible hint calls only
        // onShowOnViewPager, and a hidden hint calls onHideOnViewPager.
        if (mHasCreate) {
            if (isVisibleToUser) {
                if (mIsFirstShow) {
                    onFirstShowOnViewPager();
                    mIsFirstShow = false;
                }
                onShowOnViewPager();
            } else {
                onHideOnViewPager();
            }
        }
    }

    /**
     * Lets a subclass provide the view that $ searches and getView falls back to.
     */
    protected void setView(View view) {
        mView = view;
    }

    @Override
    public final void showFlyWaitingDialog(int msgId, int timeoutMS) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showFlyWaitingDialog(msgId, timeoutMS);
            }


        }
    }

    /**
     * 显示消息提示框
     *
     * @param title        标题
     * @param message      说明
     * @param negativeText 取消按钮文本
     */
    public void showMessageDialog(String title, String message, String negativeText) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(getContext());
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setNegativeButton(negativeText,
                (dialog, which) -> dialog.dismiss());
        builder.create().show();
    }

    @Override
    public final boolean showNetworkUnavailableIfNeed() {
        // Gives false when the host is not running or not a WaitingView; otherwise it gives the
        // host's answer.
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                return ((WaitingView) getActivity()).showNetworkUnavailableIfNeed();
            }
        }
        return false;
    }

    @Override
    public final void showToast(int msgId) {
        ToastUtil.showRes(msgId);
    }

    public final void showToast(CharSequence toastText) {
        ToastUtil.show(toastText);
    }

    protected void showToastInCenter(String message) {
        ToastUtil.showInCenter(message);
    }

    @Override
    public final void showWaitingDialog(int msgId) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(msgId);
            }
        }
    }

    public final void showWaitingDialogWithoutTimeout(int msgId) {
        // Passes Integer.MAX_VALUE, 2147483647, as the timeout; read as milliseconds that is about
        // 24.8 days.
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(msgId, Integer.MAX_VALUE);
            }
        }
    }

    public boolean stashMessage(Message message, boolean setHandled) {
        return mMessageStash.stashMessage(message, setHandled);
    }

    protected final void unregisterMessages(int... msgCode) {
        if (msgCode != null) {
            for (int code : msgCode) {
                // Removes each code from the recorded set and unregisters it from MessageProxy for
                // this handler; a null array does nothing.
                mMessageSet.remove(code);
                MessageProxy.unregister(code, getHandler());
            }
        }
    }

    public void unstashMessages() {
        // Suspends the stash before replaying the held messages to this fragment's handler.
        mMessageStash.suspend();
        mMessageStash.unstashMessages(getHandler());
    }

    public void updateMemoryInfo() {
        // Only a running BaseActivity2 host is updated; any other host is skipped.
        if (ActivityHelper.isActivityRunning(getBaseActivity())) {
            getBaseActivity().updateMemoryInfo();
        }
    }

    public void willStashMessages() {
        mMessageStash.open();
    }

    /**
     * 消息处理函数
     *
     * @param msg 消息对象。
     */
    protected boolean handleMessage(Message msg) {
        // Entry point for messages from WeakHandler; by default it defers to handleMessage2, so a
        // subclass can override either one.
        return handleMessage2(msg);
    }

    /** The same hook under the name some fragments override. */
    protected boolean handleMessage2(Message msg) {
        return false;
    }


    public void requestPermission(PermissionCallback permissionCallback) {

    }

    /**
     * 根据各个控件id R.id.xxx获取控件实例
     *
     * @param view  父View
     * @param resId view  id
     * @param <T>   实例
     * @return 实例
     * @throws ClassCastException 转换异常
     */
    public final <T extends View> T $(View view, int resId) throws ClassCastException {
        return ViewHelper.findView(view, resId);
    }

    protected final void initHeaderTab(String[] tabs, ColorStateList textColor, int bgRes) {
        // Does nothing when tabs is null or when initHeader has not yet created the header.
        if (tabs == null || mHeader == null) {
            return;
        }
        HeaderTabs.addTabs(getActivity(), this, mHeader.getTabContainer(), tabs, textColor, bgRes);
    }

    /**
     * 批量解除消息监听
     */
    private void unregisterMessages(Set<Integer> msgSet) {
        if (msgSet != null && msgSet.size() > 0) {
            // Copies the set to an array first because the loop removes from mMessageSet, which is
            // the very set onDestoryOther passes in; removing while iterating it directly would
            // throw ConcurrentModificationException.
            Integer[] msgArray = new Integer[msgSet.size()];
            for (Integer i : msgSet.toArray(msgArray)) {
                mMessageSet.remove(i);
                MessageProxy.unregister(i, getHandler());
            }
        }
    }

    protected final void registerMessages(List<Integer> msgList) {
        if (msgList != null) {
            // Each element is unboxed into an int, so a null element throws NullPointerException.
            for (int i : msgList) {
                mMessageSet.add(i);
                MessageProxy.register(i, getHandler());
            }
        }
    }

    @Override
    public final void showWaitingDialog(String message) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(message);
            }
        }
    }

    public final void showWaitingDialogWithoutTimeout(String message) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(message, Integer.MAX_VALUE);
            }
        }
    }

    @Override
    public final void showWaitingDialog(int resId, int timeout) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(resId, timeout);
            }
        }
    }

    @Override
    public final void showWaitingDialog(String message, int timeout) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(message, timeout);
            }
        }
    }

    @Override
    public final void showWaitingDialog(int msgId, int timeoutMS, WaitingDialog.DialogAction onDismissAction) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(msgId, timeoutMS, onDismissAction);
            }
        }
    }

    @Override
    public final void showWaitingDialog(String message, int timeoutMS, WaitingDialog.DialogAction onDismissAction) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(message, timeoutMS, onDismissAction);
            }
        }
    }

    @Override
    public final void showWaitingDialog(WaitingDialog dialog, int timeoutMS, WaitingDialog.DialogAction onDismissAction) {
        if (ActivityHelper.isActivityRunning(getActivity())) {
            if (getActivity() instanceof WaitingView) {
                ((WaitingView) getActivity()).showWaitingDialog(dialog, timeoutMS, onDismissAction);
            }
        }
    }

    /**
     * Static, so it holds no implicit reference to the fragment; the weak reference is its only
     * link to it.
     */
    private static class WeakHandler extends Handler {
        WeakReference<BaseFragment> ref;

        WeakHandler(BaseFragment fragment) {
            ref = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            final int code = msg.what;
            final BaseFragment fragment = ref.get();
            // The fragment is null once it has been collected, and then the message is dropped.
            if (fragment != null) {
                fragment.handleMessage(msg);
            }
        }
    }
}
