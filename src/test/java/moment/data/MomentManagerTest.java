/*
 * Tests MomentManager and MomentApi against a LocalHttpServer that answers only the send_moment,
 * like_moment and send_comment paths, with the master user id set to 1000. A main-looper Handler
 * registered with MessageProxy for three message ids copies every message it receives into
 * received. Each test queues a reply with server.reply, starts the call, and waits with waitFor or
 * waitUntil, which idle the looper in 20 ms steps for up to 10 s. It then parses the request text
 * that server.requests recorded, taking the JSON after "json=". tearDown unregisters the handler
 * before closing the server.
 */
package moment.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.MomentResponse;
import app.AppState;
import app.webapi.LocalHttpServer;
import app.webapi.MomentApi;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.ServerUrls;
import moment.model.MomentInfo;
import moment.model.MomentUser;
import moment.model.RecommendItem;
import moment.ui.MomentDetailsBaseUI;
import moment.ui.MomentDetailsNewUI;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Posting a moment, liking and commenting on one (from its detail screen too), and the news of replies to the user's moments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MomentManagerTest {
    /**
     * Used both as the master user id and as the root user id in the notification test.
     */
    private static final int MASTER = 1000;
    /**
     * The message ids the tests wait for: 40200007 after sending a moment, 40200008 for news, and
     * 40200026 after a like.
     */
    private static final int[] IDS = {40200007, 40200008, 40200026};

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies msg because the looper recycles the original once
            // handleMessage returns, which would clear the fields read later.
            received.add(Message.obtain(msg));
        }
    };
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        MasterManager.getMaster().setUserId(MASTER);
        // Each test gets a new server answering only these three paths.
        server = new LocalHttpServer().only("/core/send_moment", "/like/like_moment", "/comment/send_comment");
        ServerUrls.getHostConfig().setMtsHost(server.url());
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() throws Exception {
        MessageProxy.unregister(IDS, handler);
        server.close();
    }

    @Test
    public void aPostedMomentGetsTheServersIdAndOnlyTheChosenUsersTravelInTheForm() throws Exception {
        server.reply("{\"code\":0,\"thread_id\":\"t1\",\"commit_dt\":\"1700000000000000\"}");
        // Visible users 5 and 6, together with power 3 below, are what make the request end with "
        // user_ids=[5,6]".
        MomentManager.setVisibleUsers(Arrays.asList(5, 6));
        MomentManager.sendPlainMoment("hello", 3, null, 0, Arrays.asList(2, 9), 0);
        MomentInfo posted = MomentManager.getUserMoments(MASTER).get(0);
        // The moment is listed with state -2 at once, before the server answers; the checks after
        // the wait expect state 0.
        assertEquals(-2, posted.getState());
        waitFor(40200007);

        String request = server.requests.get(0);
        assertTrue(request.startsWith("/core/send_moment?json="));
        // The JSON sits between "json=" and the trailing " user_ids=" part, so the substring
        // starts 5 characters past "json=" and ends at the last " user_ids=".
        JSONObject sent = new JSONObject(request.substring(request.indexOf("json=") + 5, request.lastIndexOf(" user_ids=")));
        assertEquals(1131, sent.getInt("op_type"));
        assertEquals("hello", sent.getString("content"));
        assertEquals(3, sent.getInt("power_type"));
        // The label list 2 and 9 travels as the comma-joined string "2,9".
        assertEquals("2,9", sent.getString("thread_label"));
        assertTrue(request.endsWith(" user_ids=[5,6]"));
        assertEquals("t1", posted.getMomentId());
        assertEquals(1700000000000000L, posted.getCommitDT());
        assertEquals(0, posted.getState());
        // arg1 is 0 after the accepted post and -1 after the refused one in the next test.
        assertEquals(0, message(40200007).arg1);
        assertFalse(MomentManager.hasFailedMoments());
    }

    @Test
    public void aRefusedMomentIsKeptAsFailedForResending() throws Exception {
        // The refusal code is -1000.
        server.reply("{\"code\":-1000}");
        MomentManager.sendPlainMoment("spam", 0, null, 0, null, 0);
        waitFor(40200007);

        MomentInfo failed = MomentManager.getFailedMoments().get(0);
        assertEquals("spam", failed.getContent());
        // A refused moment stays in getFailedMoments with its content and state -5.
        assertEquals(-5, failed.getState());
        assertEquals(-1, message(40200007).arg1);
        // Power 0 sends no user_ids part, unlike power 3 above.
        assertFalse("only the chosen powers carry users", server.requests.get(0).contains("user_ids"));
    }

    @Test
    public void aLikeIsSentWithItsStateAndTakesTheServersTime() throws Exception {
        MomentInfo moment = new MomentInfo();
        moment.setUserId(7);
        moment.setMomentId("m7");
        MomentUser me = new MomentUser();
        me.setUserId(MASTER);
        // The master sits first among the like users, with like state 1, before the like is sent.
        moment.getLikeInfo().getLikeUsers().add(0, me);
        moment.getLikeInfo().setState(1);
        server.reply("{\"code\":0,\"commit_dt\":\"1700000000123456\"}");

        MomentManager.likeMoment(moment);
        waitFor(40200026);

        JSONObject sent = query(0);
        assertEquals(1135, sent.getInt("op_type"));
        assertEquals("m7", sent.getString("thread_id"));
        assertEquals(7, sent.getInt("author_id"));
        assertEquals(1, sent.getInt("state"));
        // The server's commit_dt is written onto the master's entry in the like users.
        assertEquals(1700000000123456L, me.getCommitDT());
        // The message carries the same moment instance, not a copy.
        assertSame(moment, message(40200026).obj);
    }

    @Test
    public void aCommentTakesItsIdFromTheServerAndARefusedOneIsMarkedFailed() throws Exception {
        MomentInfo comment = new MomentInfo();
        comment.setUserId(MASTER);
        comment.setAuthorId(7);
        comment.setRootMomentId("m7");
        comment.setContent("nice");
        // The comment starts at state -2; it becomes 0 after the accepted send and -1 after the
        // refused one below.
        comment.setState(-2);
        List<Boolean> results = new ArrayList<>();
        server.reply("{\"code\":0,\"thread_id\":\"c1\",\"commit_dt\":\"1700000000000001\"}");
        // The callback records each result's success flag, and waitUntil waits for the list to
        // grow.
        MomentApi.sendComment(comment, r -> results.add(r.isSuccess()));
        waitUntil(() -> results.size() == 1);

        JSONObject sent = query(0);
        assertEquals(1134, sent.getInt("op_type"));
        assertEquals("m7", sent.getString("root_thread_id"));
        assertEquals(7, sent.getInt("author_id"));
        assertEquals("nice", sent.getString("content"));
        assertTrue(results.get(0));
        assertEquals("c1", comment.getMomentId());
        assertEquals(0, comment.getState());

        server.reply("{\"code\":3}");
        // The same comment object is resent, now with the refusal code 3 queued.
        MomentApi.sendComment(comment, r -> results.add(r.isSuccess()));
        waitUntil(() -> results.size() == 2);
        assertFalse(results.get(1));
        assertEquals(-1, comment.getState());
    }

    @Test
    public void aCommentWrittenOnTheDetailScreenGoesToItsMomentAndShowsInItsList() throws Exception {
        MomentInfo moment = MomentApi.parseMoment(new JSONObject("{\"user_id\":7,\"user_name\":\"amy\",\"thread_id\":\"m7\",\"content\":\"sunset\","
                + "\"commit_dt\":\"1700000000000000\"}"));
        // The Launcher builds the intent from the moment, and setClass aims it at the activity
        // with the app context before buildActivity.
        ActivityController<MomentDetailsNewUI> screen = Robolectric.buildActivity(MomentDetailsNewUI.class,
                new MomentDetailsNewUI.Launcher(moment).toIntent().setClass(RuntimeEnvironment.getApplication(), MomentDetailsNewUI.class)).setup();
        // The detail screen is the first fragment the activity holds.
        MomentDetailsBaseUI detail = (MomentDetailsBaseUI) screen.get().getSupportFragmentManager().getFragments().get(0);
        server.reply("{\"code\":0,\"thread_id\":\"c1\",\"commit_dt\":\"1700000000000001\"}");

        detail.sendComment("nice");
        waitUntil(() -> !server.requests.isEmpty());
        assertEquals("m7", query(0).getString("root_thread_id"));
        assertEquals(7, query(0).getInt("author_id"));
        // The server's answer puts the comment in the detail's list
        waitUntil(() -> shows(detail.getView(), "nice"));
        // The activity is taken through pause, stop and destroy before tearDown closes the server.
        screen.pause().stop().destroy();
    }

    /**
     * Searches depth-first for a TextView whose text equals text and that isShown, which needs the
     * view and all its ancestors to be visible and attached.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // The instanceof test is repeated on each step, so a leaf view skips the loop and returns
        // false.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aReplyToMyMomentBecomesNewsButMyOwnDoesNot() {
        // Counted first, because the news list may already hold entries when this test starts.
        int before = MomentManager.getMomentNews().size();
        // A reply from peer 7 on a moment rooted at user 1000 becomes news; the next notice is
        // from 1000 itself, and the third has no root ids and the date "x". The size check shows
        // that only the first adds an entry.
        MomentResponse.onBlogNotify(0, "{\"_peerID\":7,\"_peerName\":\"amy\",\"_rootUserID\":1000,\"_type\":2,"
                + "\"_content\":\"hi\",\"_cmtBlogID\":\"c1\",\"_rootBlogID\":\"m1\",\"_cmtDT\":\"1700000000\"}");
        MomentResponse.onBlogNotify(0, "{\"_peerID\":1000,\"_cmtBlogID\":\"c2\",\"_rootBlogID\":\"m1\",\"_cmtDT\":\"1700000001\"}");
        MomentResponse.onBlogNotify(0, "{\"_peerID\":8,\"_cmtBlogID\":\"c3\",\"_cmtDT\":\"x\"}");

        assertEquals(before + 1, MomentManager.getMomentNews().size());
        assertEquals("hi", MomentManager.getMomentNews().get(0).getContent());
        // The notice's _cmtDT of 1700000000 becomes the commit time 1700000000000000, that is,
        // multiplied by 1,000,000.
        assertEquals(1700000000000000L, MomentManager.getMomentNews().get(0).getCommitDT());
        // Idling delivers the posted news message; exactly one 40200008 must arrive.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(40200008, received.get(0).what);
        assertEquals(1, received.size());
    }

    @Test
    public void aDownloadedOnlineTrackIsNotTakenForAnotherTrackOfTheSameType() throws Exception {
        // Two type-3 items that differ only by name.
        RecommendItem rain = new RecommendItem();
        rain.setType(3);
        rain.setName("Rain");
        RecommendItem snow = new RecommendItem();
        snow.setType(3);
        snow.setName("Snow");
        File downloaded = new File(MomentManager.buildAttachPath(rain));
        // The parent directories may not exist yet, so they are created before the three bytes are
        // written at rain's path.
        downloaded.getParentFile().mkdirs();
        java.nio.file.Files.write(downloaded.toPath(), new byte[]{1, 2, 3});

        assertTrue(MomentManager.isCachedFileValid(rain));
        // A file at rain's path must not count as a cached file for snow.
        assertFalse("another track of the same type would play the downloaded one", MomentManager.isCachedFileValid(snow));
    }

    /**
     * Returns the first received message with that what, or null if none has arrived.
     */
    private Message message(int what) {
        for (Message m : received) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    /**
     * Takes everything after "json=" as the JSON, so it fits only requests with nothing after the
     * JSON, unlike a send_moment carrying user_ids.
     */
    private JSONObject query(int i) throws Exception {
        String r = server.requests.get(i);
        return new JSONObject(r.substring(r.indexOf("json=") + 5));
    }

    private void waitFor(int what) throws InterruptedException {
        waitUntil(() -> message(what) != null);
    }

    /**
     * Runs up to 500 rounds, each advancing the main looper by 20 ms and sleeping 20 ms of real
     * time so background replies can land. It fails with "no answer in 10 s" if done is still
     * false.
     */
    private static void waitUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 10_000 && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no answer in 10 s", done.getAsBoolean());
    }
}
