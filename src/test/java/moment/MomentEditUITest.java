/*
 * Robolectric tests of MomentEditUI with the RecordingPpcpClient shadow and a LocalHttpServer set
 * as the moments host. setUp waits up to about 30 s for AppManager to report started, initializes
 * Fresco, then resets the master and sets user 1003. Each editor is opened through a static
 * starter from a plain Activity and built from the intent that activity recorded. tearDown closes
 * the server and empties the user's moments, the selected photos and the master, which are reached
 * through static calls and would otherwise carry over to the next test.
 */
package moment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.ui.Finger;
import common.util.StoragePaths;

import moment.data.MomentHelper;
import moment.data.MomentManager;
import moment.model.MomentInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The moment editor: publish is on with something to post; publishing hands the moment to the publisher and closes the editor; the next one starts empty. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class MomentEditUITest {
    /**
     * A new server is created per test; its requests list shows what the editor sent.
     */
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // Polls every 100 ms, up to 300 times, until the app reports started.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The master is reset before the id is set, so nothing from an earlier test remains.
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(1003);
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setMtsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        MomentManager.getUserMoments(1003).clear();
        MomentHelper.getSelectedPhotos().clear();
        MasterManager.resetMaster();
    }

    @Test
    public void publishingClosesTheEditorAndTakesNoSecondPress() throws Exception {
        // The publish reply gives thread_id t1, which the posted moment must take on.
        server.reply("{\"code\":0,\"thread_id\":\"t1\",\"commit_dt\":\"1700000000000000\"}");
        Activity plaza = Robolectric.buildActivity(Activity.class).setup().get();
        MomentEditUI.startActivity(plaza);
        // The intent the plaza activity recorded from startActivity is the one that builds the
        // editor.
        MomentEditUI editor = Robolectric.buildActivity(MomentEditUI.class, shadowOf(plaza).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ((EditText) editor.findViewById(R.id.content)).setText("A walk by the river");
        TextView send = editor.getHeader().getRightTextView();
        send.performClick();
        // Checked right after the click, before the looper runs, so a second press cannot publish
        // a second time.
        assertFalse("the send button takes a second press", send.isEnabled());
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the editor stayed open after publishing", editor.isFinishing());
        // The request may arrive off the main thread, so this waits up to 100 rounds of 20 ms for
        // it.
        for (int t = 0; t < 100 && server.requests.isEmpty(); t++) {
            Thread.sleep(20);
        }
        assertEquals(1, server.requests.size());
        assertTrue(server.requests.get(0).startsWith("/core/send_moment?json="));
        assertTrue(server.requests.get(0).contains("\"content\":\"A walk by the river\""));
        // The first moment in user 1003's list is the one just posted. The test waits for its
        // state to reach 0, then expects the server's id t1.
        MomentInfo posted = MomentManager.getUserMoments(1003).get(0);
        for (int t = 0; t < 100 && posted.getState() != 0; t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("t1", posted.getMomentId());
    }

    @Test
    public void theNextEditorStartsWithoutThePicturesPosted() throws Exception {
        server.reply("{\"code\":0,\"thread_id\":\"t2\",\"commit_dt\":\"1700000000000000\"}");
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "river.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        Activity plaza = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens the editor with the one photo path and the remaining arguments (0, 0, 0, null, 1)
        // as given.
        MomentEditUI.startFromImages(plaza, new ArrayList<>(Collections.singletonList(photo.getPath())), 0, 0, 0, null, 1);
        ActivityController<MomentEditUI> first = Robolectric.buildActivity(MomentEditUI.class, shadowOf(plaza).getNextStartedActivity()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        first.get().getHeader().getRightTextView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.get().isFinishing());
        // The first editor is destroyed before the second opens, so the second can only see state
        // that outlives the activity.
        first.pause().stop().destroy();

        MomentEditUI.startActivity(plaza);
        MomentEditUI next = Robolectric.buildActivity(MomentEditUI.class, shadowOf(plaza).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MomentHelper.getSelectedPhotos().isEmpty());
        // An adapter count of 1 means the grid shows only its add cell and no picture.
        assertEquals("only the add cell", 1, ((GridView) next.findViewById(R.id.moment_edit_picture_container)).getAdapter().getCount());
    }

    @Test
    public void publishIsOffUntilATextOrAPictureIsThere() throws Exception {
        Activity plaza = Robolectric.buildActivity(Activity.class).setup().get();
        MomentEditUI.startActivity(plaza);
        MomentEditUI editor = Robolectric.buildActivity(MomentEditUI.class, shadowOf(plaza).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView publish = editor.getHeader().getRightTextView();
        // On an empty editor, publish is disabled and a tap sends nothing.
        assertFalse("an empty moment can be published", publish.isEnabled());
        Finger.tap(publish);
        assertTrue("an empty moment was sent", server.requests.isEmpty());

        EditText content = editor.findViewById(R.id.content);
        content.setText("A walk by the river");
        assertTrue("a text can't be published", publish.isEnabled());
        // A single space turns publish off again, so text made only of whitespace does not count
        // as content.
        content.setText(" ");
        assertFalse(publish.isEnabled());

        // The photo picker answers with a picture
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pier.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A real 4x3 PNG is written, so the picked file decodes as an image.
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor.findViewById(R.id.item_moment_edit_picture_add).performClick();
        Intent picked = new Intent().putStringArrayListExtra("PhotoPickerUI_Path_List", new ArrayList<>(Collections.singletonList(photo.getPath())));
        // Answers the picker that the add cell started with RESULT_OK and the path list under
        // "PhotoPickerUI_Path_List".
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);
        // Polls because the picture may only be handled after the looper runs.
        for (int t = 0; t < 100 && !publish.isEnabled(); t++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("a picture can't be published", publish.isEnabled());
    }

    @Test
    public void aForwardedMomentCanBePublishedWithoutAText() {
        // A moment from user 2001 with id m1: forwarding it enables publish without any typed
        // text.
        MomentInfo moment = new MomentInfo();
        moment.setUserId(2001);
        moment.setMomentId("m1");
        moment.setContent("Sunset at the pier");
        Activity plaza = Robolectric.buildActivity(Activity.class).setup().get();
        MomentEditUI.startFromMoment(plaza, moment);
        MomentEditUI editor = Robolectric.buildActivity(MomentEditUI.class, shadowOf(plaza).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.getHeader().getRightTextView().isEnabled());
    }
}
