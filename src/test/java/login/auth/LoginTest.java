/*
 * Drives the login flow through LoginManager and the response entry points, with ShadowPpcpWire
 * recording each outgoing call by name. Tests call LoginManager or feed a reply straight into
 * RegisterResponse, AppResponse or CurrencyResponse. They then read what was sent, the master's
 * fields, the stored account and the messages posted under the two IDs. setUp resets the master,
 * the login manager and the recorded calls and registers the handler; tearDown clears the
 * signed-in state and saved settings because those live in statics. Messages reach the received
 * list only when deliver idles the main looper.
 */
package login.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.CurrencyResponse;
import api.cpp.response.booter.AppResponse;
import api.cpp.response.booter.RegisterResponse;

import app.AppState;

import booter.gk.GkDomain;
import booter.ppcp.PpcpClient;
import booter.ppcp.ShadowPpcpWire;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.AppSettings;
import common.model.LoginAccount;
import common.security2.CryptoUtils;

import database.DbConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Login: the account auth sent and its reply, the saved master's automatic login, the session reply,
 * the keys the replies give and the server ending the session.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShadowPpcpWire.class)
public class LoginTest {

    /**
     * As the tests read them, 40020003 carries the auth reply's result and 40020001 a failed
     * login.
     */
    private static final int[] IDS = {40020003, 40020001};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a Message after handleMessage returns, so a copy is kept instead
            // of the original.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        DatabaseManager.init(new DbConfig(app));
        PpcpClient.initClient();
        ShadowPpcpWire.gkReachable = true;
        GkDomain.updateGkDomain();
        MasterManager.resetMaster();
        MasterManager.setUserOnline(false);
        LoginManager.reset();
        LoginManager.clearCache();
        // The recorded list is cleared under its own lock, the same lock the tests take when they
        // read it directly.
        synchronized (ShadowPpcpWire.sent) {
            ShadowPpcpWire.sent.clear();
        }
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        // The signed-in state lives in statics: later tests start signed out.
        LoginManager.clearLoginState();
        MasterManager.resetMaster();
        AppSettings.setLastLoginId(0);
        AppSettings.setLoginOnce(false);
    }

    /**
     * Returns the same accumulating list each time, so indices keep counting across calls within
     * one test.
     */
    private List<Message> deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    /**
     * Fails unless exactly one call with that name was recorded, then parses its body; this is how
     * repeated sends are caught.
     */
    private static JSONObject sent(String name) throws Exception {
        List<String> sent = ShadowPpcpWire.named(name);
        assertEquals(name + " sent once", 1, sent.size());
        return new JSONObject(sent.get(0));
    }

    /**
     * Builds the reply JSON with the given user id and auth key, a zero port and an empty address
     * list.
     */
    private static String authReply(int userId, String authKey) {
        return "{\"_userID\":" + userId + ",\"_pesPort\":0,\"_pesAddr\":\"[]\",\"_loginAuthKey\":\"" + authKey + "\"}";
    }

    @Test
    public void loginSendsTheAccountWithTheHashedPasswordAndItsReplyMakesTheMaster() throws Exception {
        // Type 4 with country code +86 and true sends a password; the same call with false sends a
        // verification code instead.
        LoginManager.login("13800000000", 4, "+86", "secret", true);

        JSONObject auth = sent("authAccount");
        assertEquals("13800000000", auth.getString("_account"));
        assertEquals(4, auth.getInt("_accountType"));
        // The wire carries CryptoUtils.hashString of the password and never the plain text.
        assertEquals(CryptoUtils.hashString("secret"), auth.getString("_userPwd"));
        assertFalse(auth.getString("_userPwd").contains("secret"));
        // The stored copy is encrypted yet reversible through decryptPassword, unlike the one-way
        // hash that was sent.
        String stored = LoginManager.getLoginAccount().getPassword();
        assertFalse("the password is kept in plain text", stored.contains("secret"));
        assertEquals("secret", LoginManager.decryptPassword(stored));
        // The phone number joins the country code and the account: "+86" + "13800000000".
        assertEquals("+8613800000000", LoginManager.getPhoneNumber());
        assertTrue(LoginManager.isAuthInProgress());

        // A result of 0 with user 77 and key77 turns the pending auth into the master's identity.
        RegisterResponse.onAuthAccount(0, authReply(77, "key77"));

        Master master = MasterManager.getMaster();
        assertEquals(77, master.getUserId());
        assertEquals("key77", master.getAuthKey());
        assertEquals("13800000000", master.getAccount());
        assertEquals(4, master.getAccountType());
        assertFalse(LoginManager.isAuthInProgress());
        // The result code 0 is passed on in arg1 of the first delivered message.
        Message msg = deliver().get(0);
        assertEquals(40020003, msg.what);
        assertEquals(0, msg.arg1);
    }

    @Test
    public void codeLoginSendsTheCodeInsteadOfAPassword() throws Exception {
        // With false, the secret goes into _verifyCode and _userPwd stays empty.
        LoginManager.login("13800000000", 4, "", "123456", false);

        JSONObject auth = sent("authAccount");
        assertEquals("", auth.getString("_userPwd"));
        assertEquals("123456", auth.getString("_verifyCode"));
    }

    @Test
    public void rejectedAuthForgetsTheStoredAccountAndKeepsNoMaster() throws Exception {
        LoginManager.saveLoginAccount(new LoginAccount(5, "amy", "amy@x", 1, ""));
        assertNotNull(LoginManager.findAccount("amy@x", 1));

        LoginManager.login("amy@x", 1, "", "pw", true);
        // A non-zero result drops the matching stored account, leaves the master id at 0 and ends
        // the pending auth.
        RegisterResponse.onAuthAccount(1020011, authReply(5, ""));

        assertNull(LoginManager.findAccount("amy@x", 1));
        assertEquals(0, MasterManager.getMasterId());
        assertFalse(LoginManager.isAuthInProgress());
        assertEquals(1020011, deliver().get(0).arg1);

        LoginManager.login("bo@x", 1, "", "pw", true);
        RegisterResponse.onAuthAccount(1020028, "{\"_userID\":6,\"_pesPort\":0,\"_pesAddr\":\"[]\","
                + "\"_loginAuthKey\":\"\",\"_forbidDur\":3600}");
        // This is index 1 because received still holds the first rejection's message.
        Message forbidden = deliver().get(1);
        assertEquals(1020028, forbidden.arg1);
        // In this reply's message, arg2 holds the user id from the reply and obj holds the
        // _forbidDur value, boxed as an Integer.
        assertEquals(6, forbidden.arg2);
        assertEquals(3600, forbidden.obj);
    }

    @Test
    public void autoLoginAppliesTheSessionServerOnceThenLogsInWhenConnected() throws Exception {
        // With no saved master nothing is sent; the check reads the raw recorded list under its
        // lock.
        LoginManager.autoLogin();
        synchronized (ShadowPpcpWire.sent) {
            assertFalse("no saved master, nothing to sign in", ShadowPpcpWire.sent.toString().contains("setPesInfo"));
        }

        MasterManager.getMaster().setUserId(77);
        MasterManager.getMaster().setAuthKey("key77");
        // There are two calls in a row, yet sent("setPesInfo") demands a single recorded send, so
        // the second call must not repeat it.
        LoginManager.autoLogin();
        LoginManager.autoLogin();
        assertEquals(77, sent("setPesInfo").getInt("_userID"));

        // The login call, with the master's id and key, is sent once the session-server connection
        // reports success.
        AppResponse.onPesSessionConnected(0, "");
        JSONObject login = sent("login");
        assertEquals(77, login.getInt("_userID"));
        assertEquals("key77", login.getString("_loginAuthKey"));
    }

    @Test
    public void sessionReplyPutsTheMasterOnlineAndAFailureDoesNot() throws Exception {
        MasterManager.getMaster().setUserId(77);
        MasterManager.getMaster().setAuthKey("key77");
        String reply = "{\"_configState\":0,\"_clientVersionLimit\":0,\"_clientVersionLatest\":0,"
                + "\"_clientVersionLatestWizard\":0,\"_clientAudioModeValue\":0,\"_session\":\"sid77\"}";

        // A non-zero result leaves the master offline and posts 40020001 carrying that code.
        RegisterResponse.onLogin(1020002, reply);
        assertFalse(MasterManager.isUserOnline());
        Message failed = deliver().get(0);
        assertEquals(40020001, failed.what);
        assertEquals(1020002, failed.arg1);

        // A result of 0 puts the master online, saves 77 as the last login id and takes the
        // session id from the reply.
        RegisterResponse.onLogin(0, reply);
        assertTrue(MasterManager.isUserOnline());
        assertEquals(77, AppSettings.getLastLoginId());
        assertEquals("sid77", LoginManager.getSessionId());
    }

    @Test
    public void eachKeyIsTheOneItsReplyGives() throws Exception {
        LoginManager.login("13800000000", 4, "+86", "secret", true);
        RegisterResponse.onAuthAccount(0, "{\"_userID\":77,\"_pesPort\":0,\"_pesAddr\":\"[]\","
                + "\"_loginAuthKey\":\"key77\",\"_activeAuthKey\":\"token77\"}");
        RegisterResponse.onLogin(0, "{\"_configState\":0,\"_clientVersionLimit\":0,\"_clientVersionLatest\":0,"
                + "\"_clientVersionLatestWizard\":0,\"_clientAudioModeValue\":0,\"_session\":\"sid77\"}");
        // Each getter below reads its own reply field: the token comes from _activeAuthKey, the
        // login token from _loginAuthKey, the session id from _session, and both the RSA key and
        // the sign key from _rsaPrivateKey.
        CurrencyResponse.onGetPayKey(0, "{\"_rsaPrivateKey\":\"rsa77\",\"_wxpayPartner\":\"wx77\"}");

        assertEquals("token77", LoginManager.getToken());
        assertEquals("key77", LoginManager.getLoginToken());
        assertEquals("sid77", LoginManager.getSessionId());
        assertEquals("rsa77", LoginManager.getRsaKey());
        assertEquals("rsa77", LoginManager.getSignKey());
    }

    @Test
    public void serverEndingTheSessionLogsOutAndTellsTheListeners() {
        MasterManager.getMaster().setUserId(77);
        // The master starts online with 77 as the last login id, so each change the kick-off makes
        // can be seen.
        MasterManager.setUserOnline(true);
        AppSettings.setLastLoginId(77);
        List<Object> told = new ArrayList<>();
        LoginManager.addLogoutListener((ok, data) -> told.add(ok));

        // The kick-off reply clears the online flag and the last login id and calls the logout
        // listener once.
        AppResponse.onKickOff(0, "{\"_reason\":3,\"_message\":\"signed in elsewhere\"}");

        assertFalse(MasterManager.isUserOnline());
        assertEquals(0, AppSettings.getLastLoginId());
        assertEquals(1, told.size());
    }
}
