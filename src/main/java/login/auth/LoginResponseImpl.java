/*
 * Turns login-server callbacks into local state changes and UI notifications. Most callbacks
 * update the shared Master record from MasterManager, the accounts kept by LoginManager, or app
 * and user settings, and then post a numeric message through MessageProxy for listeners. A typical
 * login runs in this order: onPesSessionConnected sends the stored user id and auth key with
 * AccountApi.login; onRegister or onLogin writes the returned identity through saveMasterInfo,
 * which also opens that user's databases; onRequestSession then stores the session id, version
 * limits and login flags, loads the user card and finishes the login attempt. onLogoutNotify and
 * onKickOut clear the same shared state again.
 */
package login.auth;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import app.AppState;

import booter.app.AppManager;
import booter.netstate.NetworkType;
import booter.pes.PesAddressManager;
import booter.pes.model.PesAddress;
import booter.state.AppStateTracker;

import call.control.CallLogHelper;
import call.control.CallPromptTonePlayer;

import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.RoomReconnectManager;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import com.torvedor.pushlib.PushHelper;

import common.LiveDataHub;
import common.config.AppSettings;
import common.config.UserSettings;
import common.debug.logs.AppLogger;
import common.log.LogUtil;
import common.model.LoginAccount;
import common.model.VersionInfo;
import common.upload.NetworkHelper2;
import common.ui.FriendUiHelper;
import common.util.AnalyticsLogger;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.toast.ToastUtil;

import database.DbConfig;
import database.FunctionDb;
import database.gift.AccountTable;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import friend.focus.FriendManager;
import friend.focus.FriendSyncManager;

import app.invitation.InvitationManager;

import ping.PingManager;

import app.session.AccountApi;
import app.session.SessionCommands;

import setting.certification.CertificationInfo;
import setting.session.CertificationManager;

import java.util.ArrayList;
import java.util.List;

import share.menu.ShareHelper;
/**
 * Many callbacks end by posting a fixed message code with the server error as arg1, so listeners
 * learn of both success and failure. onStatusSync, onOffline, onKickOut, onLoginConfirm and
 * onPesSessionConnected post nothing.
 */
public class LoginResponseImpl implements LoginResponseHandler {
    @Override
    public void onRegister(int error, int userID, String authKey, String sessionID, int useAuthServer, int newVersion) {
        // Zero means success; any other value is a server error code, handled in the else branch.
        if (error == 0) {

            try {
                // The push alias is the user id as text, e.g. user 1234 becomes alias "1234". A
                // failure here is only printed, so registration still goes on.
                PushHelper.setAlias2(AppState.getApplication(), String.valueOf(userID));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoginAccount cachedAccount = LoginManager.getCachedAccount();
            if (cachedAccount != null) {
                // When the cached account is the user already held in Master, the chat room is
                // left and room reconnection set idle before Master is overwritten below.
                if (cachedAccount.getId() == MasterManager.getMasterId()) {
                    ChatRoomManager.leaveRoom();
                    RoomReconnectManager.setIdle();
                    MessageProxy.sendEmptyMessage(40000013);
                }
            }

            AppSettings.setCanQuerySayHello(userID, true);

            AnalyticsLogger.logTraceTempOnCommonThread(65);
            FriendManager.dismissRecommendDialog(true);

            LoginManager.setLoggedIn(true);
            LoginAccount mLoginAccount = LoginManager.getLoginAccount();
            // The login account, if present, takes the server user id and uses the session id as
            // its active auth key. The auth key itself goes into Master through saveMasterInfo.
            if (mLoginAccount != null) {
                mLoginAccount.setId(userID);
                mLoginAccount.setActiveAuthKey(sessionID);
            }

            // Runs before saveMasterInfo, which loads the last-used PES address for the same user
            // id.
            PesAddressManager.applyPesAddress(userID);

            // A false result replaces success with 1010008, which the message at the end of the
            // method then carries.
            if (!saveMasterInfo(userID, authKey)) {
                error = 1010008;
            }

            InvitationManager.bindByClipboard();

            UserSettings.setFirstSeeProfile(true);

        } else {

            // Error 1020011 also removes the stored login account; every failure clears the
            // pending account.
            if (error == 1020011) {
                LoginManager.removeLoginAccount(LoginManager.getLoginAccount());
            }
            LoginManager.setPendingLoginAccount(null);
            // For 1020028 the authKey string travels with the error and the method returns early,
            // so the generic message below is not sent.
            if (error == 1020028) {
                LoginManager.finishLoginAttempt();
                MessageProxy.sendMessage(40010003, error, authKey);
                return;
            }
            // 1020005 shows the version toast only in the main process and, unlike every other
            // failure, does not finish the login attempt.
            if (error == 1020005) {
                if (AppState.isMainProcess()) {
                    ToastUtil.showToast(R.string.client_version_is_too_lower);
                }
            } else {
                LoginManager.finishLoginAttempt();
            }
        }
        // Reached on success and on every failure except 1020028. error here is 0, a server code,
        // or 1010008.
        MessageProxy.sendMessage(40010003, error);
    }

    @Override
    public void onBindPhone(int error, int userID, String boundPhone) {
        // Read before any update, so it tells whether the phone was empty before this bind. It is
        // sent as arg2 (1 for a first bind, 0 otherwise) even when the bind fails.
        boolean isFirstBind = TextUtils.isEmpty(MasterManager.getMaster().getBindPhone());

        if (error == 0) {
            // For account type 4 the bound phone also becomes the account name.
            if (MasterManager.getMaster().getAccountType() == 4) {
                MasterManager.getMaster().setAccount(boundPhone);
            }

            MasterManager.getMaster().setBindPhone(boundPhone);

            // Saving runs on the common thread, after the in-memory fields are already set.
            Dispatcher.runOnCommonThread(() -> MasterManager.saveMaster());
        }
        MessageProxy.sendMessage(40010007, error, isFirstBind ? 1 : 0);
    }

    @Override
    public void onGetOneKeyLoginToken(int error, String phone, String checkJson, String loginToken) {
        // Only the error is forwarded; phone, checkJson and the token are not passed on.
        MessageProxy.sendMessage(40010005, error);
    }

    /**
     * Loads the master's card from the database first, then queries the server. The notify call
     * and message 40020001 at the end go out at once and do not wait for that query's callback.
     */
    private void queryBasicUserInfo() {
        LogUtil.log("queryBasicUserProperty called!");

        UserCardManager.loadCardFromDb(MasterManager.getMasterId());

        LoginAccount loginAccount = LoginManager.getLoginAccount();
        if (loginAccount != null && loginAccount.getId() == MasterManager.getMasterId()) {
            // Type 11 accounts use the numeric id as their account name, e.g. id 1234 is saved as
            // "1234".
            if (loginAccount.getAccountType() == 11) {
                loginAccount.setAccount(String.valueOf(loginAccount.getId()));
            }
            LoginManager.saveLoginAccount(loginAccount);
        }

        FriendUiHelper.queryUserCard(MasterManager.getMasterId(), (card, honor) -> {
            // A missing card or a non-zero query result skips every update below.
            if (card == null || card.getQueryResult() != 0)
                return;

            // The name update runs on the database thread; login state is refreshed only when the
            // table reports that the name changed.
            Dispatcher.runOnDBSingleThread(() -> {
                AccountTable accountTable = DatabaseManager.getDataTable(DbConfig.class, AccountTable.class);
                if (accountTable.updateUserName(card)) {
                    LoginManager.updateLoginState();
                }
            });

            // Gender type 2 is stored as true, and any other value as false.
            if (card.getGenderType() == 2) {
                UserSettings.setMasterGender(true);
            } else {
                UserSettings.setMasterGender(false);
            }
            AppSettings.setLastLoginName(card.getUserName());

            // The subscription is recorded once for each user id.
            if (!AppSettings.isMipushSubscribed(card.getUserId())) {
                AppSettings.setMipushSubscribe(card.getUserId());
            }

        }, 0);

        LoginManager.notifyUserInfoLoading();
        MessageProxy.sendMessage(40020001, 0);

    }

    // Bit 0: report the push token to the server; bit 2: stealth state.
    private static void applyLoginFlags(int data) {

        // Example: data 5 (binary 101) sends the token and sets stealth to 1, data 4 only sets
        // stealth to 1, and data 1 sends the token and sets stealth to 0. The token is sent only
        // when push info exists.
        if ((data & 1) == 1) {

            if (PushHelper.getPushInfo(AppState.getApplication()) != null)
                SessionCommands.sendDeviceInfo(PushHelper.getPushInfo(AppState.getApplication()).getToken());
        }
        // Shifting right by two and masking with 1 isolates bit 2, so the stored state is always 0
        // or 1.
        MasterManager.getMaster().setStealthState((data >> 2) & 1);
    }

    /**
     * Fills the shared Master with the user id, the last-used PES address, the auth key and the
     * account name and type, then opens this user's databases. The return value decides whether
     * the caller keeps error 0.
     */
    private boolean saveMasterInfo(int userID, String authKey) {
        PesAddress lastUseAddress = PesAddressManager.loadLastUsePesAddress(userID);

        Master master = MasterManager.getMaster();
        master.setUserId(userID);
        master.setPesIP(lastUseAddress.getPesIp());
        master.setPesPort(lastUseAddress.getPesPort());
        master.setPesAddr(lastUseAddress.getPesHost());
        master.setAuthKey(authKey);
        master.setAccount(LoginManager.getAccountName());
        master.setAccountType(LoginManager.getAccountType());

        LogUtil.logTag("LoginResponse", "MasterManager.getMaster().setUserId:" + userID);

        // Per-user databases are built for userID: a common database with the call log,
        // interaction notify and friend apply tables, plus the function database. Both are handed
        // to DatabaseManager.init together.
        List<DatabaseTable> tables = new ArrayList<>();
        tables.add(new CallLogTable());
        tables.add(new InteractionNotifyTable());
        tables.add(new FriendApplyTable());
        List<Database> dbList = new ArrayList<>();
        dbList.add(new DbCommon(AppState.getApplication(), userID, tables));
        dbList.add(new FunctionDb(AppState.getApplication(), userID));
        DatabaseManager.init(dbList);

        // Master is persisted on the common thread after its fields are set above.
        Dispatcher.runOnCommonThread(MasterManager::saveMaster);

        // The phone number goes into user settings only for a normal account of type 4.
        if (master.isNormal() && master.getAccountType() == 4) {
            UserSettings.setPhoneNumber(LoginManager.getPhoneNumber());
        }
        return true;
    }

    @Override
    public void onLogin(int error, int userID, String authKey, String sessionID, int useAuthServer, int newVersion) {
        // Follows onRegister's success path, but also sets auth state to 0 and leaves out the
        // settings that only registration changes.
        if (error == 0) {
            try {
                PushHelper.setAlias2(AppState.getApplication(), String.valueOf(userID));
            } catch (Exception e) {
                e.printStackTrace();
            }

            LoginAccount cachedAccount = LoginManager.getCachedAccount();
            if (cachedAccount != null) {
                if (cachedAccount.getId() == MasterManager.getMasterId()) {
                    ChatRoomManager.leaveRoom();
                    RoomReconnectManager.setIdle();
                    MessageProxy.sendEmptyMessage(40000013);
                }
            }

            LoginAccount mLoginAccount = LoginManager.getLoginAccount();
            if (mLoginAccount != null) {
                mLoginAccount.setId(userID);
                mLoginAccount.setActiveAuthKey(sessionID);
            }

            PesAddressManager.applyPesAddress(userID);
            LoginManager.setAuthState(0);

            if (!saveMasterInfo(userID, authKey)) {
                error = 1010008;
            }

        } else {
            if (error == 1020011) {
                LoginManager.removeLoginAccount(LoginManager.getLoginAccount());
            }
            LoginManager.setPendingLoginAccount(null);

            // 1020028 sends userID and useAuthServer along with the error and returns early. Every
            // other failure finishes the attempt and falls through to the generic message.
            if (error == 1020028) {
                LoginManager.finishLoginAttempt();
                MessageProxy.sendMessage(40020003, error, userID, Integer.valueOf(useAuthServer));

                return;
            } else {
                LoginManager.finishLoginAttempt();
            }
        }
        MessageProxy.sendMessage(40020003, error);
    }


    @Override
    public void onCertifiedResult(int error, String certifiedResult, String name, String idCard) {
        // Certification passes only on error 0; the stored info is replaced only then.
        if (error == 0) {
            MasterManager.getMaster().setCertificationPassed(true);
            // Uses the same argument order as onCertifiedUrl and onCertify: the type label, then
            // idCard, name and the result text.
            CertificationManager.INSTANCE.setInfo(new CertificationInfo("身份证", idCard, name, certifiedResult));
        } else {
            MasterManager.getMaster().setCertificationPassed(false);
        }
        MessageProxy.sendMessage(40010018, error);
    }

    @Override
    public void onCertifiedDesc(int error, String desc, String userName, int userID) {
        MessageProxy.sendMessage(40010002, error, userID, userName);
    }

    @Override
    public void onCertifiedUrl(int error, String name, String idCard, String certifiedResult) {
        MessageProxy.sendMessage(40010017, error, new CertificationInfo("身份证", idCard, name, certifiedResult));
    }

    @Override
    public void onCertify(int error, String name, String idCard) {
        // No result exists yet at this point, so the result field is an empty string.
        MessageProxy.sendMessage(40010016, error, new CertificationInfo("身份证", idCard, name, ""));
    }

    @Override
    public void onCertifyResult(int error, String result) {
        // Uses code 40010016 like onCertify, but obj here is the result string and not a
        // CertificationInfo, so listeners receive either type under the same code.
        MessageProxy.sendMessage(40010016, error, result);
    }

    @Override
    public void onGrowth(int error, String growthType, int exp, int currentLevel) {
        MessageProxy.sendMessage(40160004, error, currentLevel);
    }

    @Override
    public void onLoginTokenResult(int error, int account, String loginToken) {
        // The numeric account becomes the account string with type 5 and the token in the last
        // field; 7 is sent as arg2.
        MessageProxy.sendMessage(40010001, error, 7,
                new LoginAccount(0, "", String.valueOf(account), 5, "", loginToken));
    }

    @Override
    public void onStatusSync(int error, int status) {
        if (error == 0) {
            // Status 1 sets login status 2; every successful sync, whatever its status, is
            // recorded with the tracker.
            if (status == 1) {
                LoginManager.setLoginStatus(2);
            }
            AppStateTracker.INSTANCE.markActionSent(status);
        }
    }

    @Override
    public void onOffline(int offLine) {
        // Every code marks the user offline. 0 runs a normal logout, 1 to 3 log a network ping and
        // report the code, and only 3 also marks the connection as lost. Other values only set
        // offline.
        MasterManager.setUserOnline(false);
        if (offLine == 0) {
            LoginManager.handleNormalLogout();
        } else if(offLine==1
        ||offLine == 2
        ||offLine == 3){
            AppLogger.logNetworkPing();
            PingManager.INSTANCE.reportOffline(offLine);

        }

        if (offLine == 3) {
            PingManager.onConnectionChanged(Boolean.FALSE);
        }
    }

    /**
     * Login state is cleared only in the main process, but timing is stopped in every process.
     */
    private void resetLoginState() {
        if (AppState.isMainProcess()) {
            LoginManager.clearLoginState();
        }
        AppManager.getEventHandler().onTimingStop(0);
    }

    /**
     * Acts only in the main process. The version prompt appears only while the top activity is
     * running, and the dialog is shown on that same activity with the fetched info.
     */
    private void showVersionUpdate(int error, int newVersion, int useAuthServer) {
        if (AppState.isMainProcess()) {
            LoginManager.clearLoginState();
            AppManager.getEventHandler().onTimingStop(0);
            Activity activity = AppState.getTopActivity();
            if (ActivityHelper.isActivityRunning(activity)) {
                VersionManager.setNewVersion(newVersion);
                VersionManager.requestVersion(activity, versionInfo -> VersionManager.showVersionTooLow(activity, versionInfo));
            }
        }
    }

    @Override
    public void onAccountLoginResult(int error, String errorMsg, int reLogin, String sid) {

        // Only errorMsg is carried, in the last constructor field; the other fields are empty or
        // 0. reLogin is sent as arg2.
        LoginAccount loginAccount =
                new LoginAccount(0, "", "",
                        0, "", errorMsg);
        MessageProxy.sendMessage(40010001, error, reLogin, loginAccount);
    }

    @Override
    public void onAccountActionResult(int error, String desc, int type, String extra) {
        MessageProxy.sendMessage(40010009, error);
    }

    @Override
    public void onLogoutNotify(int error, String errorMsg) {
        // The last login id, call logs, prompt tone and share state are cleared before login
        // state. handleLogoutCode then receives the server error and message.
        AppSettings.setLastLoginId(0);
        CallLogHelper.clearCallLogs();
        CallPromptTonePlayer.getInstance().stopToneAsync();

        ShareHelper.release();

        LoginManager.clearLoginState();

        LoginManager.handleLogoutCode(error, errorMsg);
        RoomReconnectManager.setJoining();

        AppManager.getEventHandler().onTimingStop(0);
    }

    @Override
    public void onPesSessionConnected() {
        // Login resumes only when Master holds a non-zero user id and a non-empty auth key;
        // otherwise the case is logged and the attempt finished.
        Master master = MasterManager.getMaster();
        int userId = master.getUserId();
        String authKey = master.getAuthKey();
        if (userId != 0 && !TextUtils.isEmpty(authKey)) {
            NetworkType.isNetworkConnected();
            // Network type 2 is sent as 1, and any other type as 2.
            int netType = NetworkType.getNetworkType() == 2 ? 1 : 2;
            Boolean connected = Boolean.TRUE;
            PingManager.onConnectionChanged(connected);
            FriendManager.onReconnect();
            LiveDataHub.getInstance().getLiveData("farmListenTask").postValue(connected);
            FriendSyncManager.INSTANCE.sync();
            // The stored credentials are sent after the local reconnect updates, together with the
            // current client version and the mapped network type.
            AccountApi.login(userId, authKey, VersionManager.getCurrentVersion(), netType);
            return;
        }
        LogUtil.log("onPesSessionConnected but userId = " + userId + " authKey empty = " + TextUtils.isEmpty(authKey));
        LoginManager.finishLoginAttempt();
    }

    @Override
    public void onLoginConfirm(int error, int userID) {
        Master master = MasterManager.getMaster();
        // Confirms only when Master exists, is valid and holds the same user id. In a simulated
        // login the attempt is finished, but neither the address nor Master is saved.
        if (error == 0 && master != null && master.isValid() && master.getUserId() == userID) {
            LoginManager.finishLoginAttempt();
            if (!LoginManager.isSimulatedLogin()) {
                PesAddressManager.applyPesAddress(userID);
                MasterManager.saveMaster();
            }
        }
    }

    @Override
    public void onGetLatestVersion(int error, int limitVersion, int newVersion, int extra) {
        LogUtil.logDebug("onGetLatestVersion: result:" + error + ", versionLimit:" + limitVersion
                + ", lastestClientVersion:" + newVersion + ", needWizard:" + extra, false);
        // The versions are stored before the silent-update check, so they are kept even when no
        // message is sent.
        VersionManager.setMinVersion(limitVersion);
        VersionManager.setNewVersion(newVersion);
        VersionManager.ignoreVersion(extra);
        if (VersionManager.isSilentUpdate()) {
            return;
        }
        // versionCode holds the newest version and level the limit version; arg1 carries the
        // error.
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setVersionCode(newVersion);
        versionInfo.setLevel(limitVersion);
        Message msg = new Message();
        msg.what = 40080002;
        msg.obj = versionInfo;
        msg.arg1 = error;
        MessageProxy.sendMessage(msg);
    }

    @Override
    public void onSetPassword(int error, int hasPassword) {
        // On success the flag is set to 1 whatever hasPassword says. Both messages carry the same
        // error on every path.
        if (error == 0) {
            UserSettings.setHasPassword(1);
        }
        MessageProxy.sendMessage(40010008, error);
        MessageProxy.sendMessage(40010006, error);
    }

    @Override
    public void onCheckPassword(int error, String msg, int loginType, int hasPassword) {
        // A failure sends nothing; on success the server's flag is stored and posted as arg1.
        if (error == 0) {
            UserSettings.setHasPassword(hasPassword);
            MessageProxy.sendMessage(40010010, hasPassword);
        }
    }

    @Override
    public void onThirdPartyLogin(int error, String token, int loginType, boolean isNewUser) {
        // Success posts isNewUser; failure reuses onLogin's code 40020003.
        if (error == 0) {
            MessageProxy.sendMessage(40020010, isNewUser);
        } else {
            MessageProxy.sendMessage(40020003, error);
        }

    }

    @Override
    public void onRequestSession(int error, int loginFlags, int maxGiftversion,
                  int curGiftversion, int hasFlashtalkNum, int totalFlashTalkNum, String sid) {
        // These settings and the cleared pending request apply on success and failure alike.
        AppSettings.setLoginOnce(true);
        AppSettings.setNeedShowUserFirstLogin(false);
        LoginManager.setPendingRequest(null);
        Master master = MasterManager.getMaster();
        if (error != 0) {
            LoginManager.finishLoginAttempt();
            // 1020001 shows the kick-out dialog in the main process only, then resets login state.
            if (error == 1020001) {
                if (AppState.isMainProcess()) {
                    LoginManager.showKickOutDialog(AppState.getTopActivity());
                }
                resetLoginState();
            } else if (error == 1020005
                    && VersionManager.getCurrentVersion() < maxGiftversion) {
                showVersionUpdate(maxGiftversion, curGiftversion, hasFlashtalkNum);
            } else {
                MessageProxy.sendMessage(40020001, error);
            }
            return;
        }

        // On the success path the session id is stored first, before the online flag and version
        // data.
        updateSessionId(sid);

        AnalyticsLogger.logTraceTempOnCommonThread(66);
        AppSettings.setLastLoginId(master.getUserId());
        MasterManager.setUserOnline(true);
        // Calls onGetLatestVersion with error 0, maxGiftversion as the limit, curGiftversion as
        // the newest version and hasFlashtalkNum as the extra flag.
        onGetLatestVersion(error, maxGiftversion, curGiftversion, hasFlashtalkNum);
        applyLoginFlags(loginFlags);
        // Both branches finish the attempt. A normal master loads user info; any other master
        // posts 40020001 with error 0 instead.
        if (master.isNormal()) {
            queryBasicUserInfo();
            LoginManager.finishLoginAttempt();
        } else {
            LogUtil.log("!master.isNormal(): " + master);
            LoginManager.finishLoginAttempt();
            MessageProxy.sendMessage(40020001, error);
        }

        // The server learns whether the app is in front, and the user's tab layout is fetched.
        AppStateTracker.INSTANCE.reportStatusChange();
        AppManager.refreshCurrentUser();

        // Runs for every successful session, whether or not the master is normal.
        LiveDataHub.getInstance().getLiveData("farmListenTask").postValue(true);

        LoginManager.onLoginFinished();
    }

    @Override
    public void onKickOut(int kickOutCode) {
        // Only codes 0 and 1020003 act; any other code is ignored. updateLoginState runs after
        // clearing, so it reflects the cleared state before the logout dialog appears.
        if (kickOutCode == 0 || kickOutCode == 1020003) {
            AppSettings.setLastLoginId(0);
            ShareHelper.release();
            NetworkHelper2.reset();
            LoginManager.clearLoginState();
            AppManager.getEventHandler().onTimingStop(0);

            LoginManager.updateLoginState();
            LoginManager.showLogoutDialog(AppState.getTopActivity());
        }
    }

    @Override
    public void onSliderVerify(int code, String token, String sliderUrl) {
        if (code == 0) {
            // On success the stored token value is cleared; other codes leave it unchanged.
            UserSettings.setWatchManTokenValue("");
        }
    }

    @Override
    public void onIdle() {}

    private void updateSessionId(String sid) {
        // The session id is stored and passed on only in the main process; other processes keep
        // their previous value.
        if (AppState.isMainProcess()) {
            MasterManager.getMaster().setSessionId(sid);
            MasterManager.updateSid();
        }
    }
}
