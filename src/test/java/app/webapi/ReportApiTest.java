/*
 * Redirects the ppws host to a LocalHttpServer and checks what each report sends. The request is
 * read back from the recorded, decoded target: the json query parameter of /blog_client_pack.php
 * is parsed to find op_type and the report's own fields. Feedback is checked both through
 * ReportApi's asynchronous callback and through FeedbackApi's blocking call against a closed port.
 * The last test sends six kinds of report in turn and matches each to its recorded request by
 * index.
 */
package app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import api.feedback.FeedbackApi;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import common.ServerUrls;
import common.model.ProfileFields;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Feedback and the app's reports about itself go to the web server's client pack page, their fields in its json query. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportApiTest {
    private LocalHttpServer server;
    private String ppws;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        server = new LocalHttpServer();
        ppws = ServerUrls.getHostConfig().getPpwsUrl();
        ServerUrls.getHostConfig().setPpwsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setPpwsHost(ppws);
        server.close();
    }

    /** The json query of request i, after checking that it went to the client pack page. */
    private JSONObject sent(int i) throws Exception {
        // Entries are the decoded target, then a blank and the decoded form body when one was
        // posted. The JSONTokener below parses the first JSON object and stops, so a body after
        // the blank does not break parsing.
        String request = server.requests.get(i);
        assertTrue(request, request.startsWith("/blog_client_pack.php?json="));
        // A posted file's body follows the query after a blank
        return new JSONObject(new JSONTokener(request.substring("/blog_client_pack.php?json=".length())));
    }

    @Test
    public void feedbackReachesTheServerAndItsAnswerIsTheResult() throws Exception {
        server.reply("{\"code\":0}");
        AtomicReference<ApiResult<Boolean>> result = new AtomicReference<>();
        ReportApi.submitFeedback("the room list is slow", result::set);
        // Waits for about 5 seconds for the callback, idling the main looper each turn so that a
        // result posted there can arrive.
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        assertTrue(result.get().isSuccess());
        assertTrue(result.get().getResult());
        JSONObject json = sent(0);
        // Each report kind is identified by op_type in the json query; 5004 is what feedback
        // sends.
        assertEquals(5004, json.getInt("op_type"));
        assertEquals("the room list is slow", json.getString("fb_content"));
        assertEquals(1000, json.getInt("user_id"));
    }

    @Test
    public void feedbackWithTheServerUnreachableIsNoSuccess() throws Exception {
        // Closing the server at once leaves a url whose port no longer listens. The ws host is
        // swapped to it for FeedbackApi and restored in the finally block, even if the assert
        // fails.
        LocalHttpServer gone = new LocalHttpServer();
        gone.close();
        String ws = ServerUrls.getHostConfig().getWsUrl();
        ServerUrls.getHostConfig().setWsHost(gone.url());
        try {
            assertFalse(FeedbackApi.submitFeedback("13800000000", "the room list is slow"));
        } finally {
            ServerUrls.getHostConfig().setWsHost(ws);
        }
    }

    @Test
    public void eachReportGoesToTheClientPackPageWithItsOperation() throws Exception {
        File log = File.createTempFile("run", ".log");
        Files.write(log.toPath(), "a line".getBytes());
        ProfileFields crash = new ProfileFields();
        crash.setText9("a stack trace");
        // Queues a code 0 reply for each report call below, with one to spare.
        for (int i = 0; i < 7; i++) {
            server.reply("{\"code\":0}");
        }

        assertTrue(ReportApi.uploadEventLog(0, "event=10008"));
        assertTrue(ReportApi.uploadCrashLog(crash));
        // This call's result is not checked, but its request must still arrive. The indexes below
        // assume each call's request reaches the server before the next call is made.
        ReportApi.uploadRoomOfflineLog(9001, 3);
        assertTrue(ReportApi.uploadLogFile(0, log.getPath()));
        assertTrue(ReportApi.uploadAlarmLog(false, 0));
        assertTrue(AudioModeApi.reportAudioModeResult(1, "", 1, "", 1, "", 1, "", 1, "", 0, "echo"));

        assertEquals("event=10008", sent(0).getString("event_log"));
        assertEquals(5012, sent(0).getInt("op_type"));
        assertEquals("a stack trace", sent(1).getString("stack_trace"));
        assertEquals(5006, sent(1).getInt("op_type"));
        assertEquals(9001, sent(2).getInt("room_id"));
        assertEquals(1140, sent(2).getInt("op_type"));
        assertEquals(5014, sent(3).getInt("op_type"));
        assertEquals(5009, sent(4).getInt("op_type"));
        assertEquals(5011, sent(5).getInt("op_type"));
        assertEquals("echo", sent(5).getString("mode5_result_desc"));
        // Exactly six requests were recorded: one per report call. The log file upload goes out as
        // a single request.
        assertEquals(6, server.requests.size());
    }
}
