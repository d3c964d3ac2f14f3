package app.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import booter.ppcp.RecordingPpcpClient;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Group settings as the group profile's switches send them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class GroupRequestsTest {

    @Before
    public void setUp() {
        RecordingPpcpClient.clear();
    }

    /** The "_groupSetting" JSON of the last setGroupInfo request. */
    private static JSONObject sentSetting() throws Exception {
        JSONObject params = RecordingPpcpClient.last("setGroupInfo");
        assertEquals(501, params.getInt("_groupID"));
        return new JSONObject(params.getString("_groupSetting"));
    }

    /** The invite switch is read back from "gic" and the lock switch from "gsms" (GroupResponse.onSetGroupInfo). */
    @Test
    public void eachSwitchSendsItsOwnKey() throws Exception {
        GroupRequests.setGroupIcSetting(501, true);
        JSONObject setting = sentSetting();
        assertEquals(1, setting.getInt("gic"));
        assertFalse(setting.has("gsms"));

        GroupRequests.setGroupSmsSetting(501, true);
        setting = sentSetting();
        assertEquals(1, setting.getInt("gsms"));
        assertFalse(setting.has("gic"));
    }
}
