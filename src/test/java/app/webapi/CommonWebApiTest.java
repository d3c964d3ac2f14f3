/*
 * Checks that CommonWebApi's base parameters carry the master user's id, session id and auth key,
 * together with c_type 1, p_type 1 and the current version. It also checks that the map form holds
 * the same keys with the same values. The master is reset before and after, so no identity from
 * this test is left for others.
 */
package app.webapi;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;

import common.util.VersionManager;

import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Every web request starts from the signed-in user's identity and session, the client type and version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonWebApiTest {

    @Test
    public void baseParamsCarryTheSignedInUsersSession() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        // Starts from a fresh master so that values set by earlier tests in the same process
        // cannot satisfy the asserts.
        MasterManager.resetMaster();
        Master master = MasterManager.getMaster();
        master.setUserId(77);
        master.setSessionId("sid77");
        master.setAuthKey("key77");

        JSONObject json = CommonWebApi.buildBaseParams();
        assertEquals(77, json.getInt("user_id"));
        assertEquals("sid77", json.getString("session_id"));
        assertEquals("key77", json.getString("authen_key"));
        assertEquals(1, json.getInt("c_type"));
        assertEquals(1, json.getInt("p_type"));
        assertEquals(VersionManager.getCurrentVersion(), json.getInt("ver"));

        Map<String, Object> map = CommonWebApi.buildBaseParamMap();
        // Equal sizes plus a per-key match, compared as text, prove both forms hold exactly the
        // same entries. Comparing as text means 77 held as an Integer in one form and a Long in
        // the other still matches.
        assertEquals(json.length(), map.size());
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            assertEquals(entry.getKey(), String.valueOf(json.get(entry.getKey())), String.valueOf(entry.getValue()));
        }
        MasterManager.resetMaster();
    }
}
