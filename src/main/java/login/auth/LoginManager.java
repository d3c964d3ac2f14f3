package login.auth;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.AppState;
import app.device.HashUtil;
import app.session.AccountApi;
import app.session.SessionCommands;

import booter.pes.PesAddressManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.lmkit.device.PhoneIdentifierUtil;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.audio.session.ScreenUtils;
import common.cache.TimedCallbackMap;
import common.log.LogUtil;
import common.model.LoginAccount;
import common.screen.DeviceIdHelper;
import common.security2.CryptoUtils;
import common.util.AnalyticsLogger;
import common.util.VersionManager;
import common.widget.dialog.AlertDialog2;

import database.DbConfig;
import database.gift.AccountTable;

import login.GuideUI;
import login.nickname.TimedToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Login state of the app: the stored accounts, the account being logged in, the session login of
 * the saved master, verification-code tokens and the dialogs that end a session. Server replies
 * arrive through LoginResponseImpl, which calls back here.
 */
public final class LoginManager {
    private static final String TAG = "LoginManager";
    /** A session request without reply is given up after this time. */
    private static final long PENDING_REQUEST_TIMEOUT = 30 * 1000;

    private static final MutableLiveData<SingleEvent<Boolean>> sLoginEvent = new MutableLiveData<>();
    private static final SparseArray<TimedToken> sTokens = new SparseArray<>();
    private static final List<TimedCallbackMap.Callback2<Object>> sLogoutListeners = new ArrayList<>();

    private static List<LoginAccount> sAccounts;
    /** The account of the login in flight (auth request sent, reply not handled yet). */
    private static LoginAccount sLoginAccount;
    private static LoginAccount sLastLoginAccount;
    private static LoginAccount sCurrentAccount;
    private static LoginAccount sSwitchingAccount;
    private static int sCurrentMasterId;
    private static int sLoginType = -1;
    private static int sAuthState;
    private static int sLoginStatus;
    private static boolean sLoggedIn;
    private static boolean sVerifyRequired;
    /** User id whose session login was requested, and when. */
    private static Integer sPendingRequest;
    private static long sPendingRequestTime;
    private static volatile String sRsaKey;

    private LoginManager() {
    }

    // ---------- stored accounts ----------

    private static AccountTable getAccountTable() {
        return DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
    }

    /** Stored accounts, most recently used first. */
    public static synchronized List<LoginAccount> getAccountList() {
        if (sAccounts == null) {
            AccountTable table = getAccountTable();
            List<LoginAccount> accounts = table != null ? table.getAccounts() : null;
            sAccounts = accounts != null ? accounts : new ArrayList<>();
        }
        return Collections.unmodifiableList(sAccounts);
    }

    public static List<LoginAccount> getAccounts() {
        return getAccountList();
    }

    public static List<LoginAccount> getLoginAccounts() {
        return getAccountList();
    }

    /** Forgets the loaded account list; the next read goes to the database. */
    public static synchronized void clearCache() {
        sAccounts = null;
    }

    public static LoginAccount findAccount(String account, int accountType) {
        if (TextUtils.isEmpty(account)) return null;
        for (LoginAccount item : getAccountList()) {
            if (account.equals(item.getAccount()) && item.getAccountType() == accountType) {
                return item;
            }
        }
        return null;
    }

    public static void saveLoginAccount(LoginAccount account) {
        if (account == null) return;
        AccountTable table = getAccountTable();
        if (table != null) table.saveAccount(account);
        clearCache();
    }

    public static void deleteAccount(LoginAccount account) {
        if (account == null) return;
        AccountTable table = getAccountTable();
        if (table != null) table.removeAccount(account);
        clearCache();
    }

    public static void removeLoginAccount(LoginAccount account) {
        deleteAccount(account);
    }

    /**
     * Removes a stored account; removing the signed-in master's account also logs it out, and the
     * logout listeners hear of it.
     */
    public static void removeAccount(LoginAccount account) {
        deleteAccount(account);
        if (account != null && account.getId() != 0 && account.getId() == MasterManager.getMasterId()) {
            if (account.equals(sCurrentAccount)) sCurrentAccount = null;
            AccountApi.logout(MasterManager.getMasterId());
        }
    }

    /** Accounts changed in the database (a user name, for example): reload and tell observers. */
    public static void onAccountUpdated() {
        clearCache();
        updateLoginState();
    }

    public static String decryptPassword(String encrypted) {
        if (TextUtils.isEmpty(encrypted)) return "";
        return CryptoUtils.decryptAes(encrypted, String.valueOf(HashUtil.getDeviceHash(AppState.getApplication())));
    }

    // ---------- current, last and pending accounts ----------

    public static void setCurrentMasterId(int masterId) {
        sCurrentMasterId = masterId;
    }

    public static void setCurrentAccount(LoginAccount account) {
        sCurrentAccount = account;
    }

    /** The account chosen for the next login, else the stored account of the master. */
    public static LoginAccount getCurrentAccount() {
        if (sCurrentAccount != null) return sCurrentAccount;
        int masterId = sCurrentMasterId > 0 ? sCurrentMasterId : MasterManager.getMasterId();
        if (masterId == 0) return null;
        for (LoginAccount account : getAccountList()) {
            if (account.getId() == masterId) return account;
        }
        return null;
    }

    /** The account of the master signed in before a new login replaces it. */
    public static LoginAccount getCachedAccount() {
        return getCurrentAccount();
    }

    public static LoginAccount getLoginAccount() {
        return sLoginAccount;
    }

    public static void setPendingLoginAccount(LoginAccount account) {
        sLoginAccount = account;
    }

    public static LoginAccount getLastLoginAccount() {
        return sLastLoginAccount;
    }

    /** Starts an auth attempt for this account: it is the last and the pending one. */
    public static void setLastLoginAccount(LoginAccount account) {
        sLastLoginAccount = account;
        sLoginAccount = account;
        if (account != null) {
            sLoginType = account.getAccountType();
            sAuthState = 1;
        }
    }

    public static LoginAccount getSwitchingAccount() {
        return sSwitchingAccount;
    }

    public static void setSwitchingAccount(LoginAccount account) {
        sSwitchingAccount = account;
    }

    public static int getLoginType() {
        return sLoginType;
    }

    private static LoginAccount accountInUse() {
        return sLoginAccount != null ? sLoginAccount : getCurrentAccount();
    }

    public static String getAccountName() {
        LoginAccount account = accountInUse();
        return account != null ? account.getAccount() : "";
    }

    public static int getAccountType() {
        LoginAccount account = accountInUse();
        return account != null ? account.getAccountType() : 0;
    }

    /** The phone the login used: its own number, or the account name of a phone account. */
    public static String getPhoneNumber() {
        LoginAccount account = accountInUse();
        if (account == null) return "";
        if (!TextUtils.isEmpty(account.getPhoneNum())) return account.getPhoneNum();
        return account.getAccountType() == 4 ? account.getAccount() : "";
    }

    // ---------- login ----------

    /**
     * Sends the account login. With the old API the password is checked by the server; otherwise
     * password holds the verification code. The reply arrives in LoginResponseImpl.onLogin.
     */
    public static void login(String account, int accountType, String areaCode, String password, boolean useOldApi) {
        String phoneNum = TextUtils.isEmpty(areaCode) ? account : areaCode + account;
        if (useOldApi) {
            authAccount(account, accountType, phoneNum, password, "");
        } else {
            authAccount(account, accountType, phoneNum, "", password);
        }
    }

    /**
     * Registers a phone account with the password chosen after the SMS code was checked; the
     * reply arrives in LoginResponseImpl.onRegister (message 40010003).
     */
    public static void register(String phoneNum, String password, String verifyCode) {
        authAccount(phoneNum, 4, phoneNum, password, verifyCode);
    }

    /**
     * Sends an account auth. The password is stored encrypted with the account and sent hashed.
     */
    private static void authAccount(String account, int accountType, String phoneNum, String password,
                                    String verifyCode) {
        String storedPwd = "";
        String userPwd = "";
        if (!TextUtils.isEmpty(password)) {
            storedPwd = CryptoUtils.encryptAes(password,
                    String.valueOf(HashUtil.getDeviceHash(AppState.getApplication())));
            userPwd = CryptoUtils.hashString(password);
        }
        LoginAccount loginAccount = new LoginAccount(0, "", account, accountType, storedPwd, phoneNum);
        setLastLoginAccount(loginAccount);
        AccountApi.authAccount(account, accountType, "", userPwd, Build.MODEL, 1, Build.VERSION.RELEASE,
                DeviceIdHelper.getUnid(AppState.getApplication()), ScreenUtils.getScreenSize(),
                DeviceIdHelper.getMacAddress(AppState.getApplication()),
                PhoneIdentifierUtil.getIMEI(AppState.getApplication()), VersionManager.getCurrentVersion(),
                verifyCode, PhoneIdentifierUtil.getSimMcc(AppState.getApplication()));
    }

    /**
     * Signs the saved master in again: its session server is applied, and once that session is
     * connected the login request follows (LoginResponseImpl.onPesSessionConnected). Does nothing
     * without a saved master, when online, or while a request for it is pending.
     */
    public static void autoLogin() {
        if (!AppState.isMainProcess()) return;
        Master master = MasterManager.getMaster();
        if (master == null || master.getUserId() == 0 || TextUtils.isEmpty(master.getAuthKey())) {
            LogUtil.info(TAG, "autoLogin: no saved master");
            return;
        }
        if (MasterManager.isUserOnline() || isAuthInProgress()) return;
        int userId = master.getUserId();
        synchronized (LoginManager.class) {
            if (sPendingRequest != null && sPendingRequest == userId
                    && System.currentTimeMillis() - sPendingRequestTime < PENDING_REQUEST_TIMEOUT) {
                return;
            }
            sPendingRequest = userId;
            sPendingRequestTime = System.currentTimeMillis();
        }
        LogUtil.info(TAG, "autoLogin " + userId);
        PesAddressManager.applyPesAddress(userId);
    }

    /** The connection came back: the pending request is dropped and the login sent again. */
    public static void retryLogin() {
        setPendingRequest(null);
        autoLogin();
    }

    /** Checks that a saved master is signed in, and signs it in again if not. */
    public static void checkState() {
        if (!MasterManager.isUserOnline()) {
            autoLogin();
        }
    }

    public static synchronized void setPendingRequest(Integer userId) {
        sPendingRequest = userId;
        sPendingRequestTime = userId != null ? System.currentTimeMillis() : 0;
    }

    public static void setAuthState(int state) {
        sAuthState = state;
    }

    /** An account auth request is waiting for its reply. */
    public static boolean isAuthInProgress() {
        return sAuthState != 0;
    }

    public static void finishLoginAttempt() {
        sAuthState = 0;
        setPendingRequest(null);
    }

    public static void setLoggedIn(boolean loggedIn) {
        sLoggedIn = loggedIn;
    }

    public static void setLoginStatus(int status) {
        sLoginStatus = status;
        LogUtil.info(TAG, "login status " + status + ", logged in: " + sLoggedIn);
    }

    /** A guest (not normal) master is signed in without being saved. */
    public static boolean isSimulatedLogin() {
        return !MasterManager.isNormal();
    }

    public static boolean isVerifyRequired() {
        return sVerifyRequired;
    }

    public static void setVerifyRequired(boolean required) {
        sVerifyRequired = required;
    }

    public static void onLoginFinished() {
        sLoggedIn = true;
        sLoginAccount = null;
        updateLoginState();
    }

    public static void notifyUserInfoLoading() {
        updateLoginState();
    }

    /** Observers of getLoginEvent get the online state. */
    public static void updateLoginState() {
        sLoginEvent.postValue(new SingleEvent<>(MasterManager.isUserOnline()));
    }

    public static LiveData<SingleEvent<Boolean>> getLoginEvent() {
        return sLoginEvent;
    }

    /**
     * Before another account logs in: the attempt, pending and switching state are dropped.
     */
    public static void reset() {
        sAuthState = 0;
        sLoginAccount = null;
        sSwitchingAccount = null;
        sCurrentAccount = null;
        sCurrentMasterId = 0;
        setPendingRequest(null);
    }

    /**
     * Makes account the current one and logs the signed-in master out; the callback hears when
     * that is done (at once when nobody is online).
     */
    public static void switchToAccount(LoginAccount account, TimedCallbackMap.Callback2<Object> callback) {
        setCurrentAccount(account);
        if (MasterManager.isUserOnline() && MasterManager.getMasterId() != 0) {
            if (callback != null) addLogoutListener(callback);
            AccountApi.logout(MasterManager.getMasterId());
        } else if (callback != null) {
            callback.onResult(true, account);
        }
    }

    public static void addLogoutListener(TimedCallbackMap.Callback2<Object> listener) {
        synchronized (sLogoutListeners) {
            sLogoutListeners.add(listener);
        }
    }

    public static void disconnectMaster() {
        SessionCommands.disconnect();
        MasterManager.setUserOnline(false);
        finishLoginAttempt();
    }

    /** The session ended: offline, nothing pending, and the logout listeners are told. */
    public static void clearLoginState() {
        MasterManager.setUserOnline(false);
        sAuthState = 0;
        sLoggedIn = false;
        sLoginStatus = 0;
        sLoginAccount = null;
        setPendingRequest(null);
        List<TimedCallbackMap.Callback2<Object>> listeners;
        synchronized (sLogoutListeners) {
            listeners = new ArrayList<>(sLogoutListeners);
            sLogoutListeners.clear();
        }
        for (TimedCallbackMap.Callback2<Object> listener : listeners) {
            listener.onResult(true, null);
        }
    }

    public static void handleNormalLogout() {
        clearLoginState();
        updateLoginState();
    }

    /** The server ended the session with a code and a message, shown on the top screen. */
    public static void handleLogoutCode(int code, String message) {
        updateLoginState();
        FragmentActivity activity = AppState.getTopActivity();
        if (activity == null) return;
        if (TextUtils.isEmpty(message)) {
            showLogoutDialog(activity);
        } else {
            showKickOffDialog(code, message, activity);
        }
    }

    /** Reports an app action of the signed-in user. */
    public static void report(int action) {
        AnalyticsLogger.logTraceTempOnCommonThread(action);
    }

    // ---------- dialogs ----------

    private static void showEndDialog(Activity activity, CharSequence message, String tag) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) return;
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(message);
        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> GuideUI.startActivity(activity));
        builder.build(false).showSafely((FragmentActivity) activity, tag);
    }

    /** The account is forbidden (forbidType) with the reason text. */
    public static void showKickOffDialog(int forbidType, String message, Activity activity) {
        LogUtil.info(TAG, "kick off, type " + forbidType);
        showEndDialog(activity, message, "alert_kick_off");
    }

    public static void showDeviceForbidDialog(int errorCode, String message, Activity activity) {
        LogUtil.info(TAG, "device forbidden, code " + errorCode);
        showEndDialog(activity, message, "alert_device_forbid");
    }

    /** The session was taken over elsewhere. */
    public static void showKickOutDialog(Activity activity) {
        if (activity == null) return;
        showEndDialog(activity, activity.getString(R.string.vst_string_logout), "alert_kick_out");
    }

    public static void showLogoutDialog(Activity activity) {
        if (activity == null) return;
        showEndDialog(activity, activity.getString(R.string.vst_string_logout), "alert_logout");
    }

    // ---------- verification-code tokens ----------

    public static void saveToken(TimedToken token) {
        if (token == null) return;
        synchronized (sTokens) {
            sTokens.put(token.requestType, token);
        }
    }

    public static TimedToken getToken(int requestType) {
        synchronized (sTokens) {
            return sTokens.get(requestType);
        }
    }

    public static TimedToken getTimedToken(int requestType) {
        return getToken(requestType);
    }

    public static void clearToken(int requestType) {
        synchronized (sTokens) {
            sTokens.remove(requestType);
        }
    }

    // ---------- session credentials for web requests ----------

    /** The session id of the signed-in master (the login reply's _session). */
    public static String getSessionId() {
        Master master = MasterManager.getMaster();
        return master != null ? master.getSessionId() : null;
    }

    /** The account's token (the auth reply's _activeAuthKey), kept with the account. */
    public static String getToken() {
        LoginAccount account = accountInUse();
        return account != null ? account.getActiveAuthKey() : null;
    }

    /** The master's login auth key (the auth reply's _loginAuthKey). */
    public static String getLoginToken() {
        Master master = MasterManager.getMaster();
        return master != null ? master.getAuthKey() : null;
    }

    /** The key web requests are signed with (RSA2): the RSA private key. */
    public static String getSignKey() {
        return getRsaKey();
    }

    /** The RSA private key the server gives with the pay keys (PayResult). */
    public static String getRsaKey() {
        return sRsaKey;
    }

    public static void setRsaKey(String rsaKey) {
        sRsaKey = rsaKey;
    }

    public static String getUserIdString() {
        return String.valueOf(MasterManager.getMasterId());
    }

    public static String getLoginUser() {
        return getUserIdString();
    }
}
