/*
 * Runs the guide screen: a muted background video and a waiting animation play while the
 * QuickLogin SDK prefetches the mobile number, then asks for a one-pass token on an SDK login page
 * configured here with extra Wechat, QQ and other-login views. A successful prefetch leads to
 * onePass, and its token goes to LoginPresenter only when the agreement checkbox is ticked. A
 * prefetch error, a token error or an 8-second local timer swaps the waiting view for the failure
 * widgets instead. protocolView holds the agreement state, and the SDK page's checkbox is kept in
 * step with it through lifecycle and click callbacks. Login and registration results arrive as app
 * messages in handleMessage, which opens FrameworkUI, shows prompts, or restarts the one-key flow.
 */
package login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.CrashReportUtils;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.pengpeng.R;

import com.netease.nis.quicklogin.QuickLogin;
import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.QuickLoginListener;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import common.ServerUrls;
import common.ui.BaseActivity2;
import common.util.ScreenUtil;
import common.util.VersionManager;
import common.log.LogUtil;
import common.toast.ToastUtil;

import app.AppState;
import app.image.WebImageFacade;

import home.FrameworkUI;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;

import login.auth.LoginManager;
import login.auth.LoginPresenter;
import login.widget.UserProtocolView;

import moment.video.YwVideoPlayer;

public class GuideUI extends BaseActivity2 implements View.OnClickListener {
    /**
     * Bound to this activity; it runs the token, SDK and QQ logins and gets QQ activity results
     * forwarded from onActivityResult.
     */
    private final LoginPresenter loginPresenter = new LoginPresenter(this);

    private YwVideoPlayer videoPlayer;
    private AnimationDrawable waitingAnimation;
    private UserProtocolView protocolView;
    /**
     * Set true once the number fetch has resolved either way, in the success callback or in
     * showLoginFailed; the timeout and message 47 act only while it is false. showOneKeyLogin
     * resets it before each prefetch.
     */
    private boolean numberReady = false;

    /**
     * Set by cancelFetchNumber so a late success callback is logged and ignored instead of
     * starting onePass; cleared before each new prefetch.
     */
    private boolean fetchCancelled = false;
    /**
     * Time in ms of the last back press that showed the exit hint; onKeyDown compares against it.
     */
    private long lastBackPressTime;
    /**
     * Created lazily by getQuickLogin; it stays null if creation threw, and callers then skip the
     * SDK work.
     */
    private QuickLogin quickLogin;

    /**
     * The SDK's login page while it is started, set and cleared by its lifecycle callbacks; held
     * weakly so this screen never keeps that page alive.
     */
    private WeakReference<Activity> activityRef;

    /**
     * One Runnable instance, so showOneKeyLogin can remove a pending timeout before posting a new
     * one.
     */
    private final Runnable fetchNumberTimeout = this::onFetchNumberTimeout;

    /**
     * Registered in onStart and unregistered in goLoginUI, apart from the ids registered once in
     * onInitView, so while LoginUI is open only these four stop reaching this screen.
     */
    private final int[] messageIds = new int[]{
            40020003,
            40020009,
            40010003,
            40040007
    };
    /**
     * Gets the prefetch result through PreMobileListenerProxy, which holds it weakly; onDestroy
     * nulls this field.
     */
    private QuickLoginPreMobileListener preMobileListener = new QuickLoginPreMobileListener() {
        @Override
        public void onGetMobileNumberError(String callbackId, final String result) {
            log("onGetMobileNumberError: " + result);
            // Posted to the UI thread because showLoginFailed changes views.
            Dispatcher.runOnUiThread(() -> showLoginFailed());
        }

        @Override
        public void onGetMobileNumberSuccess(String callbackId, String result) {
            // Marked ready before the cancel check, so a timeout that has not fired yet will not
            // also show the failure widgets.
            numberReady = true;
            // A fetch cancelled by the timeout, message 47 or onDestroy must not go on to onePass.
            if (fetchCancelled) {
                log("onGetMobileNumberSuccess: fetchNumberCancelled "
                        + callbackId + " \nphoneNumber: " + result);
                return;
            }
            log("onGetMobileNumberSuccess: "
                    + callbackId + " \nphoneNumber: " + result);

            QuickLogin quickLogin = getQuickLogin();
            if (quickLogin == null) {
                return;
            }
            // Second stage: request the one-pass token, with tokenListener wrapped in a weakly
            // holding proxy.
            quickLogin.onePass(new TokenListenerProxy(tokenListener));
        }
    };

    /**
     * Handles the token stage: success logs in through the presenter, error shows the failure
     * widgets, cancel sends the user to the home screen.
     */
    private QuickLoginTokenListener tokenListener = new QuickLoginTokenListener() {
        @Override
        public void onGetTokenError(String callbackId, final String result) {
            log("onGetTokenError: " + result);
            Dispatcher.runOnUiThread(() -> showLoginFailed());
        }

        @Override
        public void onGetTokenSuccess(String callbackId, String token) {
            log("onGetTokenSuccess: " + callbackId);

            // With the agreement unticked nothing is done with the token, and quitActivity is not
            // called.
            if (protocolView.getCheckBoxState()) {
                QuickLogin quickLogin = getQuickLogin();
                if (quickLogin != null) {
                    quickLogin.quitActivity();
                }
                // The SDK page is closed before callbackId and token go to the presenter.
                loginPresenter.loginWithToken(callbackId, token);
            }
        }

        @Override
        public void onCancelGetToken() {
            log("onCancelGetToken");
            // Posted to the UI thread because it starts an activity and finishes this one.
            Dispatcher.runOnUiThread(() -> goHome());
        }

        // Opens the launcher's home (ACTION_MAIN with CATEGORY_HOME) and finishes this activity,
        // unlike the double-back path in onKeyDown, which keeps it.
        private void goHome() {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            finish();
        }

    };

    /**
     * Every one-key flow log uses this single error-level tag.
     */
    private static void log(String log) {
        LogUtil.e2("alu-onekey", log);
    }

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, GuideUI.class));
    }

    /**
     * Reads the field directly instead of calling getQuickLogin, so an instance is never created
     * only to be cancelled.
     */
    private void cancelFetchNumber() {
        fetchCancelled = true;
        QuickLogin quickLogin = this.quickLogin;
        if (quickLogin != null) {
            quickLogin.quitActivity();
        }
        log("cancelFetchNumber: " + fetchCancelled);
    }

    /**
     * Builds the SDK instance on first use from the business id string resource; a
     * NullPointerException is logged and reported, the field stays null and the next call tries
     * again.
     */
    private QuickLogin getQuickLogin() {
        if (quickLogin == null) {
            try {
                quickLogin = QuickLogin.getInstance(AppState.getApplication(), getString(R.string.yd_business_id));
            } catch (NullPointerException e) {
                LogUtil.logThrowable(e, "QuickLogin", true);
                CrashReportUtils.postCatchedException(e);
            }
        }
        return quickLogin;
    }

    /**
     * Returns the SDK login page while it is still running, else this activity, so the kick-off
     * dialog opens above whichever screen is showing.
     */
    private Activity getActiveActivity() {
        if (activityRef != null) {
            Activity activity = activityRef.get();
            if (ActivityHelper.isActivityRunning(activity)) {
                return activity;
            }
        }
        return this;
    }

    /**
     * Passes each token callback on only while the wrapped listener is still reachable; once it
     * has been garbage collected after onDestroy nulls the field, callbacks are dropped.
     */
    private static class TokenListenerProxy extends QuickLoginTokenListener {
        private final WeakReference<QuickLoginTokenListener> listenerRef;

        public TokenListenerProxy(QuickLoginTokenListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onGetTokenSuccess(String callbackId, String result) {
            QuickLoginListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGetTokenSuccess(callbackId, result);
            }
        }

        @Override
        public void onGetTokenError(String callbackId, String result) {
            QuickLoginListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGetTokenError(callbackId, result);
            }
        }

        @Override
        public void onCancelGetToken() {
            QuickLoginTokenListener listener = listenerRef.get();
            if (listener != null) {
                listener.onCancelGetToken();
            }
        }
    }

    /**
     * The same weak forwarding for the prefetch stage, covering the success and error callbacks.
     */
    private static class PreMobileListenerProxy extends QuickLoginPreMobileListener {
        private final WeakReference<QuickLoginPreMobileListener> listenerRef;

        public PreMobileListenerProxy(QuickLoginPreMobileListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onGetMobileNumberSuccess(String callbackId, String result) {
            QuickLoginListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGetMobileNumberSuccess(callbackId, result);
            }
        }

        @Override
        public void onGetMobileNumberError(String callbackId, String result) {
            QuickLoginListener listener = listenerRef.get();
            if (listener != null) {
                listener.onGetMobileNumberError(callbackId, result);
            }
        }
    }

    /**
     * Stretches the background image and video to the screen height, starts the muted video from a
     * raw resource URI, and starts the waiting animation that showLoginFailed stops.
     */
    private void initBackground() {
        WebImageProxyView imageBg = (WebImageProxyView) $(R.id.imageBg);
        //noinspection ConstantConditions
        WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.guide_bg, imageBg);

        videoPlayer = (YwVideoPlayer) $(R.id.videoBg);

        ViewGroup.LayoutParams layoutParams = videoPlayer.getLayoutParams();
        int[] screenSize = ScreenUtil.getScreenSize(this);
        // The second element of getScreenSize sets the height of both views; widths come from the
        // layout.
        layoutParams.height = screenSize[1];
        videoPlayer.setLayoutParams(layoutParams);

        layoutParams = imageBg.getLayoutParams();
        layoutParams.height = screenSize[1];
        imageBg.setLayoutParams(layoutParams);

        videoPlayer.setMute(true);
        videoPlayer.setNeedCrop(true);
        // showOneKeyLogin passes the same URI as the SDK page's background video, so both screens
        // play one clip.
        videoPlayer.setVideoSource("android.resource://" + getContext().getPackageName() + "/2131755023", null, true);
        videoPlayer.start();

        // The cast needs guide_waiting to be an AnimationDrawable, or it throws
        // ClassCastException.
        waitingAnimation = (AnimationDrawable) getResources().getDrawable(R.drawable.guide_waiting);
        ((ImageView) $(R.id.waitingView)).setImageDrawable(waitingAnimation);
        waitingAnimation.start();
    }

    /**
     * Drops the onStart message ids before LoginUI opens; onStart registers them again when this
     * screen comes back.
     */
    private void goLoginUI() {
        unregisterMessages(messageIds);
        LoginUI.launch(getContext(), true, true);
    }

    /**
     * Restarts the whole one-key flow: closes any SDK page, rebuilds the UI config, resets both
     * flags, starts a prefetch and arms the timeout. It runs from onInitData and again after
     * failed logins, failed registrations and auth-cancel message 40040007 with arg1 2, so each
     * call must leave the state as on a first run.
     */
    private void showOneKeyLogin() {
        QuickLogin quickLogin = getQuickLogin();
        if (quickLogin == null) {
            return;
        }
        // Closes a page left from an earlier run before a new config is applied.
        quickLogin.quitActivity();

        Context context = getContext();
        // Wechat and QQ icons, centred and set 92dp above the bottom of the SDK page.
        View customView = LayoutInflater.from(context).inflate(R.layout.custom_other_login, null);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, ViewHelper.dp2px(context, 92.0F));
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        customView.setLayoutParams(layoutParams);
        ImageView ivWeiXin = customView.findViewById(R.id.weixin);
        ImageView ivQq = customView.findViewById(R.id.qq);

        // Text link for other login ways, centred 394dp from the top of the SDK page; its click
        // goes to onOtherLoginClick.
        TextView otherLoginTv = new TextView(getContext());
        otherLoginTv.setText(R.string.yw_string_login_by_other);
        otherLoginTv.setTextColor(0xffffffff);
        otherLoginTv.setTextSize(16);
        RelativeLayout.LayoutParams tvlayoutParams = new
                RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams
                .WRAP_CONTENT);
        tvlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        tvlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        tvlayoutParams.setMargins(0, ViewHelper.dp2px(context, 394.0F), 0, 0);
        otherLoginTv.setLayoutParams(tvlayoutParams);

        ivWeiXin.setOnClickListener(this::onWechatLoginClick);

        ivQq.setOnClickListener(this::onQqLoginClick);

        // Agreement and privacy links are the site base URL plus a path resource; special channels
        // use their own full URLs instead.
        String userSer = ServerUrls.getWwwBaseUrl() + AppState.getString(R.string.user_agreement_web_address);
        String privacyPolicy = ServerUrls.getWwwBaseUrl() + AppState.getString(R.string.privacy_policy_web_address);
        if (VersionManager.isSpecialChannel()) {
            userSer = getString(R.string.customer_user_agreement_url);
            privacyPolicy = getString(R.string.customer_privacy_policy_url);
        }

        UnifyUiConfig.Builder builder = new UnifyUiConfig.Builder();

        builder.setLoginBtnText(getString(R.string.yw_string_login_by_onekey))
                .setLoginBtnTextColor(0xFFFFFFFF)
                .setLoginBtnHeight(50)
                .setLoginBtnWidth(255)
                .setLoginBtnTextDpSize(16)
                .setLoginBtnXOffset(0)
                .setLoginBtnTopYOffset(333)
                .setHideNavigation(true)
                .setLogoIconName("guide_logo")
                .setLogoTopYOffset(100)
                .setLogoWidth(112)
                .setLogoHeight(76)
                .setLoginBtnBackgroundRes("login_bt_selector")
                .setPrivacyTextStart(getString(R.string.yw_string_login_as_agree))
                .setProtocolText("\n" + AppState.getString(R.string.user_user_agreement))
                .setProtocolLink(userSer)
                .setProtocol2Text(AppState.getString(R.string.user_privacy_policy))
                .setProtocol2Link(privacyPolicy)
                .setPrivacyTextEnd("")
                .setPrivacyTextColor(0xFFFFFFFF)
                .setPrivacyProtocolColor(0xFFFC6577)
                .setPrivacyState(false)
                .setPrivacySize(12)
                .setPrivacyBottomYOffset(20)
                .setPrivacyTextGravityCenter(true)
                .setPrivacyMarginRight(30)
                .setMaskNumberColor(0xFFFFFFFF)
                .setMaskNumberTopYOffset(276)
                .setMaskNumberSize(24)
                .setSloganTopYOffset(310)
                .setSloganColor(0xFFFFFFFF)
                .setSloganSize(11)
                .setStatusBarColor(R.color.black40)
                .setStatusBarDarkColor(false)
                .setHidePrivacyCheckBox(false)
                .setPrivacyState(protocolView.getCheckBoxState())
                .setCheckedImageDrawable(getDrawable(R.drawable.agreement_checked))
                .setUnCheckedImageDrawable(getDrawable(R.drawable.agreement_unchecked))
                .setActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
                    @Override
                    public void onCreate(Activity activity) {
                    }

                    @Override
                    public void onStart(Activity activity) {
                        // Recorded so getActiveActivity can put dialogs above the SDK page.
                        activityRef = new WeakReference<>(activity);
                    }

                    @Override
                    public void onResume(Activity activity) {
                        // Copies this screen's agreement state onto the SDK checkbox on every
                        // resume, so a change made while the page was hidden shows there.
                        CheckBox checkBox = activity.findViewById(R.id.yd_quick_login_privacy_checkbox);
                        if (checkBox != null) {
                            checkBox.setChecked(protocolView.getCheckBoxState());
                        }
                    }

                    @Override
                    public void onPause(Activity activity) {

                    }

                    @Override
                    public void onStop(Activity activity) {
                        // Cleared once the page is no longer visible, so getActiveActivity falls
                        // back to this activity.
                        activityRef = null;
                    }

                    @Override
                    public void onDestroy(Activity activity) {
                        activityRef = null;
                    }
                })
                .setClickEventListener((eventId, code) ->
                        onPrivacyCheckChanged(eventId, code))
                .setBackgroundVideo("android.resource://" + context.getPackageName() + "/2131755023",
                        "guide_bg")
                .addCustomView(customView, "relative", 0, null)
                .addCustomView(otherLoginTv, "tvLoginByOther", 0,
                        (context1, view) ->
                                onOtherLoginClick(context1, view))
                .setActivityTranslateAnimation("hold", "hold");
        // Both SDK timeouts are 8; the local timer below also fires onFetchNumberTimeout after
        // 8000 ms if no callback has set numberReady.
        quickLogin.setUnifyUiConfig(builder.build(getContext()));
        quickLogin.setPrefetchNumberTimeout(8);
        quickLogin.setFetchNumberTimeout(8);
        log("prefetchMobileNumber begin");
        // Reset before prefetching, so this run's results are not taken as already resolved or
        // cancelled.
        numberReady = false;
        fetchCancelled = false;
        quickLogin.prefetchMobileNumber(new PreMobileListenerProxy(preMobileListener));
        // Only one timeout is pending at a time: a retry 5 s into an earlier fetch gets a full 8 s
        // again rather than firing 3 s later.
        getHandler().removeCallbacks(fetchNumberTimeout);
        getHandler().postDelayed(fetchNumberTimeout, 8000);
    }

    private void onWechatLoginClick(View view) {
        // Without consent the tap does nothing, with no prompt, unlike the main button handlers
        // that call checkAgreement.
        if (protocolView.getCheckBoxState()) {
            loginPresenter.loginBySdk();
        }
    }

    /**
     * Closes the SDK page before QQ login starts; onActivityResult forwards the QQ result to the
     * presenter.
     */
    private void onQqLoginClick(View view) {
        if (protocolView.getCheckBoxState()) {
            QuickLogin quickLogin = getQuickLogin();
            if (quickLogin != null) {
                quickLogin.quitActivity();
            }
            loginPresenter.loginByQq();
        }
    }

    /**
     * Of the SDK's click events only eventId 2 is handled; code 1 sets protocolView checked, any
     * other code unchecked.
     */
    private void onPrivacyCheckChanged(int eventId, int code) {
        if (eventId == 2) {
            protocolView.setCheckBoxState(code == 1);
        }
    }

    private void onOtherLoginClick(Context context, View view) {
        goLoginUI();
    }

    /**
     * If nothing has resolved by then, shows the failure widgets and cancels, so a late success is
     * ignored.
     */
    private void onFetchNumberTimeout() {
        if (!numberReady) {
            showLoginFailed();
            cancelFetchNumber();
        }
    }

    /**
     * Also sets numberReady, so the timeout and message 47 no longer act after a failure.
     */
    private void showLoginFailed() {
        numberReady = true;
        if (waitingAnimation != null) {
            waitingAnimation.stop();
        }
        $(R.id.waitingView).setVisibility(View.GONE);
        $(R.id.widgetGroupForFailed).setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_guide);
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusAndNavigationBar(false);
    }

    @Override
    protected void setStatusBar() {
        initStatusAndNavigationBar(false);
    }

    /**
     * These three ids are registered only here, unlike messageIds, which onStart registers again
     * on every start.
     */
    @Override
    protected void onInitView() {
        registerMessages(40000014,
                40020001,
                47);
        $(R.id.btnLoginByMobile).setOnClickListener(this);
        $(R.id.btnLoginByOther).setOnClickListener(this);
        $(R.id.btnLoginByWechat).setOnClickListener(this);
        $(R.id.btnLoginByQQ).setOnClickListener(this);
        // showOneKeyLogin and the SDK callbacks all read protocolView, so it must be assigned
        // before the flow starts.
        protocolView = (UserProtocolView) $(R.id.user_protocol);
        protocolView.setTextColor(AppState.getColor(R.color.white));
        initBackground();
    }

    @Override
    protected void onInitData() {
        showOneKeyLogin();
    }

    /**
     * Returns false for each case except message 47 while the number is unresolved, which returns
     * true after closing this task's activities.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40020003:
                dismissWaitingDialog();
                // A nonzero arg1 is an error code; zero does nothing here.
                if (msg.arg1 != 0) {
                    // Each error code except 1020028 shows its toast, or nothing, and then
                    // restarts the one-key flow.
                    if (msg.arg1 == 1020014) {
                        ToastUtil.showToast(R.string.vst_string_logout);
                    } else if (msg.arg1 == 1020028) {
                        // arg2 is passed as the duration; a nonzero Integer in obj replaces the
                        // default text with DateUtil's day/hour string, and an empty result falls
                        // back to it. The flow is not restarted; only the failure widgets are
                        // shown.
                        String msg1 = getContext().getString(R.string.login_kick_off_forbid);
                        int duration = msg.arg2;// 时间
                        if (msg.obj != null) {
                            int tag = (Integer) msg.obj;// to build time string
                            if (tag != 0) {
                                msg1 = DateUtil.time2DayAndHour(tag);
                                if (TextUtils.isEmpty(msg1))
                                    msg1 = getString(R.string.login_kick_off_forbid);
                            }
                        }
                        LoginManager.showKickOffDialog(duration, msg1, getActiveActivity());
                        showLoginFailed();
                        return false;
                    }

                    showOneKeyLogin();
                    return false;
                }
                break;
            case 40000014:
                finish();
                break;
            case 40020009:
                dismissWaitingDialog();
                // This and 40020001 with arg1 0 both open FrameworkUI with CLEAR_TOP and finish
                // this screen.
                Intent mainIntent = new Intent(this, FrameworkUI.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(mainIntent);
                finish();
                break;
            case 40020001:
                if (msg.arg1 == 0) {
                    dismissWaitingDialog();
                    Intent intent = new Intent(this, FrameworkUI.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    finish();
                }
                break;
            case 40010003:
                dismissWaitingDialog();
                // Known registration codes get a toast or a prompt dialog, any other code the
                // generic failure toast, and each one restarts the one-key flow.
                if (msg.arg1 != 0) {
                    // 注册失败重新显示登录弹框
                    if (msg.arg1 == 1020009) {
                        showToast(R.string.reg_account_already_exist);
                    } else if (msg.arg1 == 1020033) {
                        DialogUtil.showPromptDialog(this, getString(cn.velmeria.lmkit.R.string.common_prompt),
                                getString(R.string.reg_account_times_limit), getString(R.string.common_got_it));
                    } else if (msg.arg1 == 1020060) {
                        DialogUtil.showPromptDialog(this, getString(cn.velmeria.lmkit.R.string.common_prompt),
                                getString(R.string.reg_account_device_limit), getString(R.string.common_got_it));
                    } else if (msg.arg1 == 1020049) {
                        showToast(R.string.yw_string_mobile_register_reach_limit);
                    } else if (msg.arg1 == 1020054) {
                        showToast(R.string.yw_string_register_area_limit);
                    } else if (msg.arg1 == 1020031) {
                        showToast(R.string.register_temp_unavailable);
                    } else {
                        showToast(R.string.reg_register_failed);
                    }
                    showOneKeyLogin();
                }
                break;
            case 47:
                // Only while the fetch is unresolved: cancel it and close the task's activities;
                // once resolved, nothing happens here.
                if (!numberReady) {
                    cancelFetchNumber();
                    finishAffinity();
                    return true;
                }
                break;
            case 40040007:
                log("OPEN_AUTH_CANCEL: " + msg.arg1);
                // Only arg1 2 restarts the flow; other values are just logged.
                if (msg.arg1 == 2) {
                    showOneKeyLogin();
                }
                break;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passed on after super so the presenter can finish a QQ login.
        loginPresenter.onQqResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnLoginByMobile: // 手机号登录
                RequestVerifyCodeUI.startForResetPassword(getContext());
                break;
            case R.id.btnLoginByWechat: // 微信登录
                // These buttons use checkAgreement, which, unlike the SDK-page handlers, handles the
                // unchecked case itself.
                if (protocolView.checkAgreement()) {
                    loginPresenter.loginBySdk();
                }
                break;
            case R.id.btnLoginByQQ: // QQ登录
                if (protocolView.checkAgreement()) {
                    loginPresenter.loginByQq();
                }
                break;
            case R.id.btnLoginByOther: // 其他登录方式
                // The same path as the text link on the SDK page.
                goLoginUI();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        log("keyCode = " + keyCode + " action = " + event.getAction());
        // A second back press within 2000 ms goes to the launcher without finishing: presses at 0
        // and 1500 ms leave the app, but a second press at 2500 ms just shows the hint and starts
        // a new window.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackPressTime > 2000) {
                lastBackPressTime = currentTime;
                showToast(R.string.common_double_click_back_home);
                return true;
            } else {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
                return true;
            }
        }
        // Other keys and actions get the default handling.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onStart() {
        // Registers the ids again on every start, undoing goLoginUI's removal when the user comes
        // back from LoginUI.
        unregisterMessages(messageIds);
        registerMessages(messageIds);
        super.onStart();
        // The video pauses in onStop and resumes here.
        videoPlayer.resumeVideo();
    }

    @Override
    protected void onStop() {
        super.onStop();
        videoPlayer.pauseVideo();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling closes any open SDK page and makes late prefetch results be ignored; nulling
        // the listeners lets the weak proxies drop later callbacks.
        cancelFetchNumber();
        videoPlayer.release();
        preMobileListener = null;
        tokenListener = null;
    }
}
