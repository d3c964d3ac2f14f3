/*
 * Drives the login screen's sign-in flows: QQ, WeChat-SDK and Weibo authorization, account or
 * phone login with a password, and token login. Each entry point records a login type, registers
 * one shared Handler for a fixed set of message codes through MessageProxy, and starts the
 * request, usually behind a waiting dialog with a 15-second timeout. Results come back as
 * messages; the handler turns them into toasts, dialogs or navigation to FrameworkUI, then
 * unregisters. After release() clears the activity reference, the UI helpers do nothing or fall
 * back to the global toast.
 */
package login.auth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import app.AppContextHolder;
import app.device.HashUtil;
import app.session.AccountApi;
import chatroom.core.room.ChatRoomManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneIdentifierUtil;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.DialogUtil;

import common.audio.session.ScreenUtils;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model.LoginAccount;
import common.screen.DeviceIdHelper;
import common.security2.CryptoUtils;
import common.ui.BaseActivity2;
import common.util.AnalyticsLogger;
import common.util.VersionManager;
import common.widget.WaitingDialog;
import common.widget.dialog.AlertDialog2;

import home.FrameworkUI;

import login.RequestVerifyCodeUI;
import login.UnregisterUI;
import login.oauth.LoginCallback;
import login.oauth.QqLogin;
import login.oauth.UserInfoHolder;
import login.oauth.WechatLogin;
import login.oauth.WeiboLogin;

public class LoginPresenter {

    /**
     * Codes that registerMessages() and unregisterMessages() add and remove together; every case
     * the handler acts on is in this list.
     */
    private int[] messageCodes = new int[]{
            40010003,
            40020003,
            40040001,
            40020001,
            40010007
    };

    /**
     * Cleared by release(), so every method that touches the activity reads it into a local and
     * checks for null first.
     */
    private BaseActivity2 context;

    private QqLogin qqAuthHelper;
    private WeiboLogin weiboAuthHelper;

    /**
     * Set by each entry point (QQ 2, SDK 1, Weibo 3, caller-supplied for account auth, 11 for
     * token) and reset to -1 by unregisterMessages().
     */
    private int loginType;
    /**
     * Saved by authAccount() and cleared when the login-error message carries a non-zero code.
     */
    private String account;
    /**
     * Raw account text from loginWithAccount(), read by parsePhone() for the not-registered case
     * before the error path clears it.
     */
    private String phone;

    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            BaseActivity2 activity = context;
            switch (msg.what) {
                case 40020001:
                    final int result = msg.arg1;
                    LogUtil.debug("recv LOGIN_RESULT, result:" + result);

                    if (activity != null) {
                        dismissWaiting();

                        if (result == 0) {
                            // A zero result with no user id does nothing further, and the handler
                            // stays registered.
                            if (MasterManager.getMaster().getUserId() != 0) {
                                LoginAccount lastAccount = LoginManager.getLastLoginAccount();
                                // Only login types 1 and 2 of the last saved account are sent to
                                // the verification screen; that path does not call release(), so
                                // the handler stays registered.
                                if (LoginManager.isVerifyRequired() && lastAccount != null && (lastAccount.getAccountType() == 2 || lastAccount.getAccountType() == 1)) {
                                    RequestVerifyCodeUI.startWithAccountCanPass(activity);
                                } else {
                                    UserSettings.setUnderageDialogIsShow(0);
                                    activity.startActivity(new Intent(activity, FrameworkUI.class));
                                    activity.finish();
                                    release();
                                }
                                // The verify flag is cleared on both branches once a user id
                                // exists.
                                LoginManager.setVerifyRequired(false);

                            }
                        } else if (result == 1020010) {
                            showToast(R.string.login_account_not_exist);
                            // These failure branches only unregister; the activity is kept.
                            unregisterMessages();
                        } else if (result == 1020054) {
                            showToast(R.string.login_user_has_no_power);
                            unregisterMessages();
                        } else {
                            showToast(R.string.login_failed);
                            UserInfoHolder.setUserInfo(null);
                            unregisterMessages();
                        }
                    }
                    break;
                case 40010003:
                    final int authResult = msg.arg1;
                    // A zero auth result is ignored here; success continues through the
                    // login-result message.
                    if (authResult != 0) {
                        // unregisterMessages() resets loginType, so keep it first
                        int authType = loginType;
                        UserInfoHolder.setUserInfo(null);
                        dismissWaiting();
                        unregisterMessages();
                        if (authResult == 1020033) {
                            // The limit dialog appears only if this presenter's activity is still
                            // on top, so a backgrounded screen does not pop it.
                            if (AppContextHolder.getTopActivity() == activity) {
                                DialogUtil.showPromptDialog(activity, activity.getString(cn.velmeria.lmkit.R.string.common_prompt), activity.getString(R.string.reg_account_times_limit), activity.getString(R.string.common_got_it));
                            }
                        } else if (authResult == 1010003 && authType == 3) {
                            if (AppContextHolder.isMainProcess()) {
                                showToast(R.string.not_support_weibo_register);
                            }
                        } else if (authResult == 1020049) {
                            showToast(R.string.yw_string_mobile_register_reach_limit);
                        } else if (authResult == 1020054) {
                            showToast(R.string.yw_string_register_area_limit);
                        } else if (authResult == 1020031) {
                            showToast(R.string.register_temp_unavailable);
                        } else {
                            showToast(R.string.login_auth_failed);
                        }
                    }
                    break;
                case 40020003:
                    final int errorCode = msg.arg1;
                    if (errorCode != 0) {
                        switch (errorCode) {
                            case 1020010: {
                                dismissWaiting();
                                // parsePhone() reads phone, which is set to null after the switch,
                                // so it must run here.
                                Pair<Boolean, String> phoneInfo = parsePhone();
                                if (phoneInfo.first) {
                                    showPhoneNotRegisteredDialog(phoneInfo.second);
                                } else {
                                    showToast(R.string.login_account_not_exist);
                                }
                                break;
                            }
                            case 1020011:
                                dismissWaiting();
                                showToast(R.string.login_incorrect_pwd);
                                break;
                            case 1020014:
                                dismissWaiting();
                                showToast(R.string.vst_string_logout);
                                break;
                            case 1020020:
                                dismissWaiting();
                                showToast(R.string.login_user_pwd_reset_timeout);
                                break;
                            case 1020027:
                                // Codes 1020027 and 1020061 toast without dismissing the waiting
                                // dialog.
                                showToast(R.string.login_verify_timeout);
                                break;
                            case 1020028: {
                                // The default ban text is replaced by a day/hour string when obj
                                // holds a non-zero second count. If that formatting returns empty,
                                // it falls back to the same resource read from the activity.
                                String forbidMessage = AppContextHolder.getContext().getString(R.string.login_kick_off_forbid);
                                int forbidType = msg.arg2;
                                Object forbidTime = msg.obj;
                                if (forbidTime != null) {
                                    int seconds = (Integer) forbidTime;
                                    if (seconds != 0) {
                                        forbidMessage = DateUtil.time2DayAndHour(seconds);
                                        if (TextUtils.isEmpty(forbidMessage)) {
                                            forbidMessage = activity.getString(R.string.login_kick_off_forbid);
                                        }
                                    }
                                }
                                if (activity != null) {
                                    dismissWaiting();
                                    // arg2 carries the ban type; the kick-off dialog is shown only
                                    // for a positive type and a visible activity.
                                    if (forbidType > 0 && activity.isVisible()) {
                                        LoginManager.showKickOffDialog(forbidType, forbidMessage, activity);
                                    }
                                }
                                break;
                            }
                            case 1020058:
                                dismissWaiting();
                                break;
                            case 1020059:
                                dismissWaiting();
                                showToast(R.string.login_user_password_not_set);
                                break;
                            case 1020061:
                                showToast(R.string.login_verify_too_times);
                                break;
                            case 1020062:
                                dismissWaiting();
                                showToast(R.string.login_ip_frozened);
                                break;
                            default:
                                dismissWaiting();
                                showToast(R.string.login_failed);
                                break;
                        }
                        // Every non-zero code ends the attempt, including the -1 sent by the
                        // waiting timeout, which reaches the default branch.
                        unregisterMessages();
                        phone = null;
                        account = null;
                    }
                    break;
                // Sent by AuthCallback.onSuccess when the authorized openId does not match the
                // account being switched to.
                case 40040001:
                    dismissWaiting();
                    showToast(R.string.login_auth_failed);
                    unregisterMessages();
                    break;
                // Goes to the main screen even without an activity, and releases in either case.
                case 40010007:

                    UserSettings.setUnderageDialogIsShow(0);
                    if (activity != null) {
                        activity.startActivity(new Intent(activity, FrameworkUI.class));
                        activity.finish();
                    }
                    release();
                    break;
                default:
                    break;
            }
        }
    };

    public LoginPresenter(BaseActivity2 activity) {
        this.context = activity;
    }

    public void onDestroy() {


    }

    /**
     * Sends the chosen auth type to analytics as a click trace.
     */
    private void recordLoginType(int authType) {
        AnalyticsLogger.logTraceClick(authType);
    }

    /**
     * Registering the same handler for each code in messageCodes lets one switch serve all login
     * messages.
     */
    private void registerMessages() {
        for (int code : messageCodes) {
            MessageProxy.register(code, messageHandler);
        }
    }

    /**
     * Offers registration for a number that has no account: the positive button opens the register
     * flow and the negative button has no listener. The tag passed to showSafely names this dialog
     * instance.
     */
    private void showPhoneNotRegisteredDialog(String phoneNumber) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(context.getString(R.string.register_phone_not));
        builder.setPositiveButtonRes(R.string.register, (view1, isChecked) -> onRegisterClicked(view1, isChecked));
        builder.setNegativeButtonRes(R.string.chat_room_user_dialog_none, null);

        AlertDialog2 alertDialog = builder.build(true);
        alertDialog.showSafely(context, "alert_phone_is_not_register");
    }

    /**
     * Falls back to the app-wide toast once the activity reference has been released.
     */
    private void showToast(int resId) {
        if (context != null) {
            context.showToast(resId);
        } else {
            ToastUtil.show(resId);
        }
    }

    //注销之前注册的消息
    private void unregisterMessages() {
        for (int code : messageCodes) {
            MessageProxy.unregister(code, messageHandler);
        }

        // Dropping the helpers makes onQqResult() and onWeiboResult() no-ops until the next QQ or
        // Weibo login.
        qqAuthHelper = null;
        weiboAuthHelper = null;
        loginType = -1;
    }

    /**
     * Ends the presenter's use of the activity; afterwards showWaiting() and dismissWaiting() do
     * nothing and toasts go through ToastUtil.
     */
    private void release() {
        unregisterMessages();
        context = null;
    }

    /**
     * The first value is true for any number starting with "+"; the second is filled only for
     * "+86" plus exactly 11 digits. Example: "+86" followed by 11 digits gives (true, those 11
     * digits), "+44…" gives (true, ""), and a number without "+" gives (false, "").
     */
    private Pair<Boolean, String> parsePhone() {
        boolean internationalPhone = false;
        String cleanPhone = "";
        if (phone != null && phone.startsWith("+")) {
            internationalPhone = true;
            if (phone.startsWith("+86")) {
                String temp = phone.replace("+86", "");
                if (temp.length() == 11 && TextUtils.isDigitsOnly(temp)) {
                    cleanPhone = temp;
                }
            }
        }
        return Pair.create(internationalPhone, cleanPhone);
    }

    private void dismissWaiting() {
        BaseActivity2 activity = context;
        if (activity != null) {
            activity.dismissWaitingDialog();
        }
    }

    private void showWaiting() {
        BaseActivity2 activity = context;
        if (activity == null) {
            return;
        }

        // The timeout is 15000 ms; when it expires, onWaitingTimeout() runs.
        activity.showWaitingDialog(R.string.login_tips, 15000, () -> onWaitingTimeout());
    }

    /**
     * Picks a weak-network or no-network toast, drops a master session that has a user id but is
     * not online, then posts -1 as a login error. The handler's default branch uses that -1 to
     * dismiss the dialog, show the login-failed toast and unregister.
     */
    private void onWaitingTimeout() {
        if (NetworkHelper.isConnected(context)) {
            showToast(R.string.common_network_poor);
        } else {
            showToast(R.string.common_network_unavailable);
        }

        if (MasterManager.getMaster() != null
                && MasterManager.getMaster().getUserId() != 0
                && !MasterManager.isUserOnline()) {
            LoginManager.disconnectMaster();
        }

        MessageProxy.sendMessage(40020003, -1);
    }

    private void onRegisterClicked(View view, boolean isChecked) {
        RequestVerifyCodeUI.startForRegister(context);
    }

    /**
     * The QQ helper is kept in a field so onQqResult() can forward activity results to it.
     */
    public void loginByQq() {
        if (!isLoginAllowed()) {
            return;
        }

        loginType = 2;
        registerMessages();
        qqAuthHelper = new QqLogin(context);
        qqAuthHelper.startLogin(new AuthCallback(2));
        recordLoginType(2);
    }

    public void loginBySdk() {
        if (!isLoginAllowed()) {
            return;
        }
        loginType = 1;
        registerMessages();
        // The WeChat login is a singleton, so no helper field is kept for it.
        WechatLogin.getInstance().login(new AuthCallback(1));
        recordLoginType(1);
    }

    public void loginByWeibo() {
        if (!isLoginAllowed()) {
            return;
        }

        loginType = 3;
        registerMessages();
        // Messages are registered before the activity check, so without an activity they stay
        // registered with type 3 and no auth starts.
        if (context != null) {
            weiboAuthHelper = new WeiboLogin(context);
            weiboAuthHelper.startLogin(new AuthCallback(3));
            recordLoginType(3);
        }
    }

    /**
     * Refuses to start while another auth is in progress. Otherwise it registers the handler,
     * saves the account as the last login and sends the auth request with device details: model,
     * OS release, device id, MAC, screen size, IMEI, client version and SIM MCC. Success and
     * failure arrive later as messages.
     */
    public void authAccount(String account, String accountPwd, final int accountType, String invitationCode) {
        if (LoginManager.isAuthInProgress()) {
            LogUtil.e("can't authAccount account: " + account + " accountType: " + accountType);
            return;
        }

        registerMessages();
        this.account = account;
        loginType = accountType;
        final String shortPhoneOSVersion = Build.MODEL;
        final String phoneOSVersion = Build.VERSION.RELEASE;
        String uniqueCode = DeviceIdHelper.getUnid(AppContextHolder.getContext());
        String mac = DeviceIdHelper.getMacAddress(AppContextHolder.getContext());
        int screenSize = ScreenUtils.getScreenSize();
        final String imei = PhoneIdentifierUtil.getIMEI(AppContextHolder.getContext());
        int clientFlag = VersionManager.getCurrentVersion();
        LoginAccount loginAccount;

        int mcc = PhoneIdentifierUtil.getSimMcc(AppContextHolder.getContext());
        // Only type 4 with a password stores the password AES-encrypted under a key derived from
        // the device hash. The server then receives a hash of the password instead of the text;
        // every other type stores an empty password and sends accountPwd unchanged.
        if (accountType == 4 && !TextUtils.isEmpty(accountPwd)) {
            String encryptedPwd = CryptoUtils.encryptAes(accountPwd, String.valueOf(HashUtil.getDeviceHash(AppContextHolder.getContext())));
            loginAccount = new LoginAccount(account, accountType, encryptedPwd);
            accountPwd = CryptoUtils.hashString(accountPwd);
        } else {
            loginAccount = new LoginAccount(account, accountType, "");
        }
        LoginManager.setLastLoginAccount(loginAccount);
        AccountApi.authAccount(this.account, accountType, "", accountPwd, shortPhoneOSVersion,
                1, phoneOSVersion, uniqueCode, screenSize, mac, imei, clientFlag, invitationCode, mcc);

        // Posted to the UI thread so the dialog is created there whichever thread calls this.
        Dispatcher.runOnUiThread(() -> showWaiting());
    }

    /**
     * Forward the host activity's results to the live helper; after unregisterMessages() clears
     * it, the result is dropped.
     */
    public void onQqResult(int requestCode, int resultCode, Intent data) {
        QqLogin qqLogin = qqAuthHelper;
        if (qqLogin != null) {
            qqLogin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onWeiboResult(int requestCode, int responseCode, Intent intent) {
        WeiboLogin weiboLogin = weiboAuthHelper;
        if (weiboLogin != null) {
            weiboLogin.onActivityResult(requestCode, responseCode, intent);
        }
    }

    /**
     * Checks input in order: activity present, network, account and password not both empty,
     * account not empty, then, only for the old API, a password that is present and 6–20
     * characters long. Example: a 5-character password with useOldApi fails the length check.
     */
    public void loginWithAccount(String account, String areaCode, String password, int inputType, boolean useOldApi) {
        this.phone = account;

        BaseActivity2 activity = context;
        if (activity == null) {
            return;
        }

        if (activity.showNetworkUnavailableIfNeed()) {
            return;
        }

        if (TextUtils.isEmpty(account) && TextUtils.isEmpty(password)) {
            showToast(R.string.login_please_input_account_or_pwd);
            return;
        }

        if (TextUtils.isEmpty(account)) {
            showToast(R.string.login_incorrect_pwd);
            return;
        }

        if (TextUtils.isEmpty(password) && useOldApi) {
            showToast(R.string.login_please_input_pwd);
            return;
        }

        if (useOldApi && (password.length() < 6 || password.length() > 20)) {
            showToast(R.string.login_incorrect_pwd);
            // This handler is registered only further down, so this post goes out before this
            // attempt listens for it.
            MessageProxy.sendMessage(40020003, 1020011);
            return;
        }

        registerMessages();
        // Drops any queued login-error message so a pending one cannot end the new attempt.
        MessageProxy.removeMessage(40020003);

        // This timeout action only shows a network toast; unlike onWaitingTimeout() it posts no
        // error and leaves the handler registered.
        activity.showWaitingDialog(R.string.login_tips, 15000, new WaitingDialog.DialogAction() {
            @Override
            public void onAction() {
                if (NetworkHelper.isConnected(context)) {
                    showToast(R.string.common_network_poor);
                } else {
                    showToast(R.string.common_network_unavailable);
                }
            }
        });
        UserInfoHolder.setUserInfo(null);
        this.phone = account;
        // Input type 4 logs in as type 4; every other input type logs in as type 5.
        if (inputType == 4) {
            LoginManager.login(account, 4, areaCode, password, useOldApi);
        } else {
            LoginManager.login(account, 5, areaCode, password, useOldApi);
        }
    }

    /**
     * The token goes to authAccount() as the password. Because type 11 is not 4, it is sent as
     * given and the saved account keeps an empty password.
     */
    public void loginWithToken(String account, String token) {
        loginType = 11;
        registerMessages();
        authAccount(account, token, loginType, "");
    }

    private boolean isLoginAllowed() {
        return true;
    }

    /**
     * Bridges a third-party SDK result back into the presenter for one login type, fixed at
     * construction. That type is what gets compared with the switching account and passed to
     * authAccount().
     */
    private class AuthCallback implements LoginCallback {
        private int loginType;

        public AuthCallback(int loginType) {
            this.loginType = loginType;
        }

        private void showAuthFailed() {
            dismissWaiting();
            showToast(R.string.login_auth_failed);
        }

        /**
         * Unregisters, shows the failure toast on the UI thread, and broadcasts the login type on
         * 40040007.
         */
        @Override
        public void onFailure() {
            LoginPresenter.this.unregisterMessages();
            Dispatcher.runOnUiThread(() -> showAuthFailed());
            MessageProxy.sendMessage(40040007, loginType);
        }

        /**
         * During an account switch, the openId must match the target account case-insensitively,
         * or the attempt is aborted through the 40040001 message. Outside a switch, the same
         * openId as the online master account only shows an already-logged-in toast, which is
         * suppressed on UnregisterUI. If a different account is online, the chat room is left
         * before auth starts with the openId and no password.
         */
        @Override
        public void onSuccess(String openId) {
            LoginAccount switchingAccount = LoginManager.getSwitchingAccount();
            LoginAccount currentAccount = LoginManager.getCurrentAccount();
            // The switch target is consumed here, so a later auth is not treated as a switch.
            LoginManager.setSwitchingAccount(null);

            if (switchingAccount != null && switchingAccount.getAccountType() == loginType) {
                if (!switchingAccount.getAccount().equalsIgnoreCase(openId)) {
                    LogUtil.e("切换的账号不匹配 account: " + switchingAccount.getAccount() + " vs openId: " + openId);
                    MessageProxy.sendEmptyMessage(40040001);
                    return;
                }
            } else if (currentAccount != null && currentAccount.getAccount() != null
                    && currentAccount.getAccount().equalsIgnoreCase(openId) && MasterManager.isUserOnline()
                    && MasterManager.getMasterId() == currentAccount.getId()) {
                if (!(context instanceof UnregisterUI)) showToast(R.string.now_you_have_login);
                return;
            }

            if (currentAccount != null && currentAccount.getId() == MasterManager.getMasterId() && MasterManager.isUserOnline()) {
                ChatRoomManager.leaveRoom();
                MessageProxy.sendEmptyMessage(40000013);
            }

            authAccount(openId, "", loginType, "");
        }

        @Override
        public void onCancel() {
            LoginPresenter.this.unregisterMessages();
            MessageProxy.sendMessage(40040007, loginType);
        }
    }
}
