package chatroom.core.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import api.cpp.response.ChatRoomResponse;
import api.cpp.response.UserCardResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import database.FunctionDb;

import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The user's own room's settings as the server's replies load them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomManagerTest {

    /** The own room, loaded unnamed after the user's named card, stays loaded and takes the user's name. */
    @Test
    public void anUnnamedOwnRoomLoadedTakesTheUsersName() throws Exception {
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(4201);
        // the signed-in user's tables, as the sign-in opens them
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 4201, Collections.emptyList()), new FunctionDb(app, 4201)));
        RecordingPpcpClient.clear();
        // As the server: the user's card, named Ann, then the user's own room, nothing saved
        UserCardResponse.onQueryUserCard(0, "{\"_beQueryID\":4201,\"_name\":\"Ann\",\"_propertyToken\":1,\"_voiceIntro\":0}");
        ChatRoomResponse.onGetChatRoomInfo(0, "{\"_ownerID\":4201,\"_roomID\":4201,\"_expireDays\":0,\"_settingInfo\":\"{\\\"maxn\\\":0}\"}");

        JSONObject save = RecordingPpcpClient.last("saveChatRoomSetting");
        assertNotNull("the unnamed room was not named", save);
        assertEquals("Ann", new JSONObject(save.getString("_setting")).getString("rn"));
    }
}
