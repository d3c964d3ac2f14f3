/*
 * Drives the moment detail screen with Robolectric after the app has started. One test builds the
 * screen from a moment with twelve comments, scrolls to one of them, types a reply and sends it to
 * a local server. It then fires a list update and checks that the reply is drawn between the
 * list's top and the comment box. The other test sends a like and a comment for a different moment
 * through MomentListManager and checks that the shown moment's comments and like list are
 * unchanged. A probe handler on its own thread confirms each list message was sent; frames
 * advances the screen's clock, while waitUntil only drains it.
 */
package moment.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.test.platform.app.InstrumentationRegistry;

import app.webapi.LocalHttpServer;
import app.webapi.MomentApi;
import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import common.util.InputBoxButtons;
import common.widget.inputbox.TypicalInputBox;
import moment.data.MomentListManager;
import moment.model.MomentInfo;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A moment's detail: a reply sent from its scrolled comment list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentDetailsBaseUITest {
    /**
     * Twelve commenters give a list long enough that the lower comments start off screen.
     */
    private static final String[] NAMES = {"Ann", "Bob", "Cat", "Dan", "Eve", "Fay", "Gus", "Hal", "Ivy", "Jon", "Kim", "Lou"};

    private static String moment() {
        // Builds moment m1 by user 7 with one comment per name: index 6 gives thread_id c6,
        // user_id 26, user_name Gus and content "Gus says hi"; comment_num equals the list size
        // and finish is 0.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++) {
            // A comma goes before every entry except the first, which keeps the JSON array valid.
            list.append(i > 0 ? "," : "").append("{\"thread_id\":\"c").append(i).append("\",\"user_id\":").append(20 + i)
                    .append(",\"user_name\":\"").append(NAMES[i]).append("\",\"root_thread_id\":\"m1\",\"content\":\"")
                    .append(NAMES[i]).append(" says hi\",\"commit_dt\":\"1700000000000000\"}");
        }
        return "{\"thread_id\":\"m1\",\"user_id\":7,\"user_name\":\"Amy\",\"content\":\"sunset\",\"commit_dt\":\"1700000000000000\",\"comment_num\":" + NAMES.length
                + ",\"comment_info\":{\"symbol\":\"\",\"finish\":0,\"list\":[" + list + "]}}";
    }

    /** The clock moves a frame at a time, and the screen draws its frames. */
    private static void frames(int ms) throws InterruptedException {
        // Steps of 16 ms, each with a 2 ms real pause for background threads; frames(1000) runs 63
        // steps, which is 1008 ms of looper time.
        for (int t = 0; t < ms; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(2);
        }
    }

    /** Waits in real time while the screen's clock stands still (no frame between). */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // idle runs only tasks that are already due; there are up to 500 passes of 20 ms before
        // the assertion fails.
        for (int t = 0; t < 10_000 && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("no answer in 10 s", done.getAsBoolean());
    }

    private static View row(ListView list, String text) {
        // Finger.find may return a view deep inside a row; climbing to the view whose parent is
        // the list gives the row itself, or null when the text is not found.
        View view = Finger.find(list, text);
        while (view != null && view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    @Test
    public void aReplySentFromTheScrolledListShowsWholeAboveTheCommentBox() throws Exception {
        start.Host.install();
        // With lazy loading on, this call is what creates the application.
        RuntimeEnvironment.getApplication();
        waitUntil(AppManager::isAppStarted);
        String mts = null;
        MasterManager.getMaster().setUserId(1000);
        // The probe runs on this thread, so its flag is set without any main-looper idling, which
        // would also draw frames.
        HandlerThread lists = new HandlerThread("lists");
        lists.start();
        // A one-element array lets the anonymous handler write the flag.
        boolean[] news = new boolean[1];
        Handler probe = new Handler(lists.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                news[0] = true;
            }
        };
        try (LocalHttpServer server = new LocalHttpServer().only("/comment/send_comment")) {
            // The reply gives the sent comment its id c99 and a commit time.
            server.replyTo("/comment/send_comment", "{\"code\":0,\"thread_id\":\"c99\",\"commit_dt\":\"1700000001000000\"}");
            start.Host.pauseFrames();
            // The user's finger opened the screen: the window is in touch mode
            InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
            // The screen opens on the parsed m1, with its intent pointed explicitly at the
            // activity class.
            MomentDetailsNewUI ui = Robolectric.buildActivity(MomentDetailsNewUI.class, new MomentDetailsNewUI.Launcher(MomentApi.parseMoment(new JSONObject(moment())))
                    .toIntent().setClass(RuntimeEnvironment.getApplication(), MomentDetailsNewUI.class)).setup().get();
            // One second of frames lets the list lay out and draw.
            frames(1000);
            ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();
            TypicalInputBox box = ui.findViewById(R.id.moment_input_box);
            // The user scrolls the list up to Gus's comment, replies to it and sends the reply
            for (int i = 0; i < 20 && (row(list, "Gus says hi") == null || row(list, "Gus says hi").getBottom() > list.getHeight()); i++) {
                // Each pass drags the list by 60 and lets 300 ms of frames run; the loop ends
                // after 20 passes, or once Gus's row exists and its bottom lies within the list's
                // height.
                Finger.drag(list, 60);
                frames(300);
            }
            // Tapping the row starts a reply to Gus's comment.
            Finger.tap(row(list, "Gus says hi"));
            frames(300);
            EditText edit = box.getEditText();
            for (char c : "Thanks Gus!".toCharArray()) {
                // Each character is inserted at the cursor, as typing would insert it.
                edit.getText().insert(edit.getSelectionEnd(), String.valueOf(c));
            }
            // The moments' server is this test's (the start's web configuration, which points it at the web stand-in, is done)
            mts = ServerUrls.getHostConfig().getMtsUrl();
            ServerUrls.getHostConfig().setMtsHost(server.url());
            // The send button is found by the icon resource of the standard send shortcut.
            Finger.tap(box.findShortcutById(InputBoxButtons.createSendButton().getIconRes()).getImageView());
            // The server finds no blocked word and gets the reply; its answer waits for the screen
            for (int t = 0; t < 100 && server.requests.isEmpty(); t++) {
                // Each pass moves the clock one frame, then waits up to 100 ms of real time for
                // the request to arrive; there are at most 100 passes.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
                for (int w = 0; w < 50 && server.requests.isEmpty(); w++) {
                    Thread.sleep(2);
                }
            }
            // While the main looper stays idle, the server's answer has not been posted yet; up to
            // a second of real time is allowed.
            for (int t = 0; t < 500 && shadowOf(Looper.getMainLooper()).isIdle(); t++) {
                Thread.sleep(2);
            }
            // Extra real time lets the answer's handling be queued before the list message below.
            Thread.sleep(100);
            // The moment's news to the lists (the app's common thread can be quicker than the screen) is queued behind the
            // answer, before the screen's next frame
            MessageProxy.register(40200004, probe);
            // Adding m1 again is expected to send the list message the probe waits for.
            MomentListManager.addMoment(MomentApi.parseMoment(new JSONObject(moment())));
            for (int t = 0; t < 500 && !news[0]; t++) {
                Thread.sleep(2);
            }
            // If this message never reached the probe, the frames that follow would not test the
            // reply against a list update.
            assertTrue(news[0]);
            // Two seconds of frames let the answer and the update be drawn.
            frames(2000);

            // The reply is the list's last comment
            int last = list.getCount() - list.getFooterViewsCount() - 1;
            // last skips the footer rows, so it is the position of the final data row.
            assertEquals("Thanks Gus!", ((MomentInfo) list.getItemAtPosition(last)).getContent());
            // Converts the adapter position into a child index; the row must be on screen, or this
            // returns null.
            View sent = list.getChildAt(last - list.getFirstVisiblePosition());
            int[] at = new int[2], boxAt = new int[2], listAt = new int[2];
            sent.getLocationInWindow(at);
            box.getLocationInWindow(boxAt);
            // at, boxAt and listAt hold window coordinates; the check needs the row's top at or
            // below the list's top and its bottom at or above the box's top.
            list.getLocationInWindow(listAt);
            assertTrue("the reply shows " + (boxAt[1] - at[1]) + " of its " + sent.getHeight() + " px above the comment box",
                    at[1] >= listAt[1] && at[1] + sent.getHeight() <= boxAt[1]);
        } finally {
            MessageProxy.unregister(40200004, probe);
            lists.quitSafely();
            // mts stays null if the test failed before redirecting the host, and then there is
            // nothing to restore.
            if (mts != null) {
                ServerUrls.getHostConfig().setMtsHost(mts);
            }
        }
    }

    /** Whether one of the list's comments has this text. */
    private static boolean hasComment(ListView list, String content) {
        // getCount includes headers and footers; the instanceof check skips any item that is not a
        // comment.
        for (int i = 0; i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof MomentInfo && content.equals(((MomentInfo) list.getItemAtPosition(i)).getContent())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anotherMomentsLikeAndCommentLeaveThisMomentsAsTheyWere() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        waitUntil(AppManager::isAppStarted);
        MasterManager.getMaster().setUserId(1000);
        HandlerThread lists = new HandlerThread("lists");
        lists.start();
        // A count rather than a flag, since the like and the comment should each give one message.
        int[] news = new int[1];
        Handler probe = new Handler(lists.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                news[0]++;
            }
        };
        try {
            MomentDetailsNewUI ui = Robolectric.buildActivity(MomentDetailsNewUI.class, new MomentDetailsNewUI.Launcher(MomentApi.parseMoment(new JSONObject(moment())))
                    .toIntent().setClass(RuntimeEnvironment.getApplication(), MomentDetailsNewUI.class)).setup().get();
            frames(1000);
            ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();
            assertTrue(hasComment(list, "Ann says hi"));
            // Zed likes Bob's moment m2, then comments on it, while Amy's m1 is on screen
            String other = "{\"thread_id\":\"m2\",\"user_id\":8,\"user_name\":\"Bob\",\"content\":\"sunrise\",\"commit_dt\":\"1700000000000000\","
                    + "\"commend_num\":1,\"commend_info\":{\"symbol\":\"\",\"finish\":0,\"list\":[{\"user_id\":40,\"commit_dt\":\"1700000002000000\"}]},"
                    + "\"comment_num\":1,\"comment_info\":{\"symbol\":\"\",\"finish\":0,\"list\":[{\"thread_id\":\"c50\",\"user_id\":40,\"user_name\":\"Zed\","
                    + "\"root_thread_id\":\"m2\",\"content\":\"Zed says bye\",\"commit_dt\":\"1700000002000000\"}]}}";
            // The probe listens under both ids so that both updates are counted.
            MessageProxy.register(40200002, probe);
            MessageProxy.register(40200004, probe);
            // m2 differs from the shown m1 in id and owner, and carries Zed's like and comment.
            MomentListManager.likeMoment(MomentApi.parseMoment(new JSONObject(other)));
            MomentListManager.addMoment(MomentApi.parseMoment(new JSONObject(other)));
            for (int t = 0; t < 1000 && news[0] < 2; t++) {
                Thread.sleep(2);
            }
            // Exactly two messages means both updates reached the lists.
            assertEquals(2, news[0]);
            // Frames let any change the updates caused on the screen be drawn.
            frames(500);

            // m1 still shows its own comments and no likers
            assertFalse(hasComment(list, "Zed says bye"));
            assertTrue(hasComment(list, "Ann says hi"));
            // The like list's root stays gone, since m1 has no likes.
            assertEquals(View.GONE, ui.findViewById(R.id.layout_like_list_root).getVisibility());
        } finally {
            MessageProxy.unregister(40200002, probe);
            MessageProxy.unregister(40200004, probe);
            lists.quitSafely();
        }
    }
}
