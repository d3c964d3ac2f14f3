/*
 * Drives group creation end to end under Robolectric. signIn boots the app, points the web config
 * at a local WebApiServer, loads the config tables and seeds the master's card and an own-group
 * record. Each test then sets the master's online minutes, opens the group list and taps the
 * create row of its header menu. SentRequests shadows PpcpClient's static requestWithParams to
 * keep the createGroup parameters, and the Client reflector still runs the real call. waitFor
 * idles the main looper and sleeps until a condition holds or its tries run out, then asserts it.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.AppState;
import app.session.GkConfigApi;

import booter.app.AppManager;
import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import com.obdefen.manger.ShadowPPCPJNIInterface;
import com.obdefen.manger.WebApiServer;

import common.ServerUrls;
import common.base.ConfigTableManager;
import common.ui.Finger;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import database.DbConfig;
import database.FunctionDb;

import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** Creating a group from the group list's menu: the rookie level check, the category, the avatar's upload, the request and the new group's chat. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GroupCreateUITest.SentRequests.class)
public class GroupCreateUITest {

    /**
     * The user id everyone signs in as; signIn also uses it as the group id of the own-group
     * record it seeds.
     */
    private static final int MASTER = 1301;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // startInitAsync works in the background, so this polls up to 300 times at 100 ms, about
        // 30 seconds. It carries on without asserting if the app still hasn't started.
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new DbConfig(app));
        // The second database is the master's own, so it is opened after the user id is set.
        DatabaseManager.init(new FunctionDb(app, MASTER));
        PpcpClient.initClient();
        PpcpResponseRegistry.registerResponseMappers();
        // The server's session is the master's, as its sign-in makes it
        ReflectionHelpers.setStaticField(ShadowPPCPJNIInterface.class, "sessionUser", MASTER);
        // getWebCfg(0) asks for the web config, and the wait below holds until the wus URL equals
        // the local server's address, which means the reply has been applied.
        GkConfigApi.getWebCfg(0);
        waitFor(() -> ServerUrls.getWusUrl().equals("http://" + WebApiServer.start()));
        MasterManager.setUserOnline(true);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The bundled tables, as the home screen loads them; a table file another test applied is not newer
        ReflectionHelpers.setStaticField(ConfigTableManager.class, "lastParserToken", 0);
        ConfigTableManager.INSTANCE.loadTables();
        // The server's answers: the master's card, and no group created yet
        UserCard card = new UserCard(MASTER);
        card.setGenderType(1);
        // Gender type 1 is stored for the master before any screen reads the card.
        UserCardManager.updateCard(card);
        GroupInfo mine = new GroupInfo();
        mine.setGroupId(MASTER);
        GroupInfoManager.updateGroupInfo(mine);
        // The recorded request is static and outlives a test, so each test clears it before it can
        // submit.
        SentRequests.createGroup.set(null);
    }

    @Test
    public void aUserOfTheRookieLevelCreatesAGroupInTheChosenCategory() throws Exception {
        // 4 × 60 = 240 minutes, the amount both passing tests use; the refusing test uses 239. So
        // 240 is where the rookie check starts to let the menu open the form.
        onlineMinutes(4 * 60);
        GroupListUI list = Robolectric.buildActivity(GroupListUI.class, new Intent().putExtra("extra_room_id", 0)).setup().get();
        tapCreate(list);
        // The form is built from the intent the list started, so it gets whatever extras the list
        // put on it.
        GroupCreateUI form = Robolectric.buildActivity(GroupCreateUI.class, shadowOf(list).getNextStartedActivity()).setup().get();

        GridView categories = form.findViewById(R.id.group_create_category);
        // Only one category is shown. Tapping position 0 makes the request carry _groupTag 2, so
        // the first shown position maps to tag 2.
        assertEquals("the first category is left out", 1, categories.getAdapter().getCount());
        categories.performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.group_create_name)).setText("den");
        ((EditText) form.findViewById(R.id.group_create_introduce)).setText("hello");
        JSONObject sent = pickAvatarAndSubmit(form);
        assertEquals(2, sent.getInt("_groupTag"));
        assertEquals("den", sent.getString("_groupName"));
        assertEquals("hello", sent.getString("_groupIntro"));
        // the server's reply carries the new group: its chat opens
        AtomicReference<Intent> chat = new AtomicReference<>();
        // getNextStartedActivity hands each started intent out once. updateAndGet therefore keeps
        // the first intent found instead of overwriting it with null on later polls.
        waitFor(() -> chat.updateAndGet(started -> started != null ? started : shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(GroupChatUI.class.getName(), chat.get().getComponent().getClassName());
        // Opening the chat also finishes the form.
        assertTrue(form.isFinishing());
        // and shows the group's name, as the server gives the group it made
        start.Host.pauseFrames();
        ActivityController<GroupChatUI> screen = Robolectric.buildActivity(GroupChatUI.class, chat.get()).setup();
        try {
            TextView title = screen.get().findViewById(R.id.header_text_title);
            waitFor(() -> "den".contentEquals(title.getText().toString()));
        } finally {
            // The chat screen's lifecycle is ended in finally, so it is torn down even when the
            // title check fails.
            screen.pause().stop().destroy();
        }
    }

    @Test
    public void aNameTypedKeyByKeyWithASpaceKeepsItsLettersInOrder() throws Exception {
        onlineMinutes(4 * 60);
        GroupListUI list = Robolectric.buildActivity(GroupListUI.class, new Intent().putExtra("extra_room_id", 0)).setup().get();
        tapCreate(list);
        GroupCreateUI form = Robolectric.buildActivity(GroupCreateUI.class, shadowOf(list).getNextStartedActivity()).setup().get();
        ((GridView) form.findViewById(R.id.group_create_category)).performItemClick(null, 0, 0);
        ((EditText) form.findViewById(R.id.group_create_introduce)).setText("hello");
        EditText name = form.findViewById(R.id.group_create_name);
        Finger.tap(name);
        // The virtual keyboard's character map turns each character into key events, including a
        // shift press for the capital. The looper is idled after every event so the form reacts
        // key by key.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents("My tea".toCharArray())) {
            form.dispatchKeyEvent(key);
            ShadowLooper.idleMainLooper();
        }

        // the space typed after "My" is trimmed away as it comes; the letters after it follow on
        assertEquals("Mytea", name.getText().toString());
        // The trimmed text is what the request carries too, not the keys typed.
        assertEquals("Mytea", pickAvatarAndSubmit(form).getString("_groupName"));
    }

    @Test
    public void belowTheRookieLevelTheMenuExplainsInsteadOfOpeningTheForm() throws Exception {
        // One minute short of the 240 the other tests use.
        onlineMinutes(4 * 60 - 1);
        GroupListUI list = Robolectric.buildActivity(GroupListUI.class, new Intent().putExtra("extra_room_id", 0)).setup().get();
        tapCreate(list);

        // No activity was started; the menu only showed a dialog.
        assertNull(shadowOf(list).getNextStartedActivity());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        // The expected text is formatted with the remaining days UserCardManager reports for the
        // master, so the test does not depend on the count itself.
        String rookie = list.getString(R.string.group_rookie_cannot_create, "" + UserCardManager.getRemainingDays(MASTER));
        assertTrue(Finger.find(prompt.getWindow().getDecorView(), rookie) != null);
    }

    private static void onlineMinutes(int minutes) {
        // The honor record goes into the cache that the list's rookie check reads, as the 239 and
        // 240 minute tests show.
        UserHonor honor = new UserHonor();
        honor.setUserId(MASTER);
        honor.setOnlineMinutes(minutes);
        UserHonorCache.updateHonor(honor);
    }

    /** The header's menu, and its "create group" row. */
    private static void tapCreate(GroupListUI list) {
        list.findViewById(R.id.common_header_right_icon_btn).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Finger.find looks the row up by its visible label in the menu dialog's view tree.
        Finger.find(menu.getWindow().getDecorView(), list.getString(R.string.group_create_group)).performClick();
        // Idling lets the click's posted work run, such as starting the form or showing the
        // prompt.
        ShadowLooper.idleMainLooper();
    }

    /** The photo picker answers with the cropped picture in the upload path; the submit sends createGroup. */
    private static JSONObject pickAvatarAndSubmit(GroupCreateUI form) throws Exception {
        // The upload path is where the form reads the cropped picture. Three bytes are written so
        // a file exists to upload.
        File picture = new File(StoragePaths.uploadGroupAvatarDir());
        picture.getParentFile().mkdirs();
        Files.write(picture.toPath(), new byte[]{1, 2, 3});
        form.findViewById(R.id.group_create_upload_avatar).performClick();
        // The picker gets RESULT_OK with an empty Intent. The form takes the picture from the
        // upload path, not from the result's data.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        // The header's right text is the form's submit button.
        form.getHeader().getRightTextView().performClick();
        waitFor(() -> SentRequests.createGroup.get() != null);
        return SentRequests.createGroup.get();
    }

    /** Keeps what the last createGroup carried, and hands every request on to the client. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * A single static slot, because shadow methods are static; a later createGroup overwrites
         * an earlier one.
         */
        static final AtomicReference<JSONObject> createGroup = new AtomicReference<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> params) {
            if ("createGroup".equals(name)) {
                // new JSONObject(Map) copies the entries at the time of the call, so later changes
                // to params do not reach the recorded request.
                createGroup.set(new JSONObject(params));
            }
            // @Direct on the reflector calls the real PpcpClient method and bypasses this shadow.
            // Without it the call would come back here and never reach the server.
            return reflector(Client.class).requestWithParams(name, params);
        }
    }

    @ForType(PpcpClient.class)
    interface Client {
        @Static
        @Direct
        String requestWithParams(String name, Map<String, ?> params);
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 200 tries of 50 ms is about 10 seconds. Idling first lets posted callbacks run before
        // each check.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        // The condition is checked once more, so a timeout fails here instead of letting the test
        // read a missing result.
        assertTrue(done.getAsBoolean());
    }
}
