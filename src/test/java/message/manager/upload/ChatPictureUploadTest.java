/*
 * Robolectric tests that send chat attachments through MessageManager, the chat screen and a video
 * upload task against a local server started by WebApiServer. They check that each upload comes
 * back with a 32-character lowercase hex name and that the sendMsg request carries that name in
 * its _exInfo. The SentMessages shadow on PpcpClient stores the _exInfo of the latest sendMsg in a
 * shared static reference and passes every request on to the real client. Each test clears that
 * reference before sending, then polls with waitFor. signIn has to finish first, because uploads
 * only reach the local server once the ppwsfs URL points at it.
 */
package message.manager.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.content.Intent;

import app.AppState;
import app.session.GkConfigApi;

import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.databinding.UiNewChatBinding;

import com.obdefen.manger.WebApiServer;

import common.ServerUrls;
import common.util.StoragePaths;

import database.FunctionDb;

import kotlin.Unit;

import group.image.ImageDisplayHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import message.ChatUI;
import message.data.AttachmentData;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.VideoAttachmentData;
import message.manager.ChatListRegistry;
import message.manager.MessageHelper;
import message.manager.MessageManager;
import message.manager.ResultCallback;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * A picture, a recording or a long text sent in a private chat is uploaded and goes out with the
 * server's name, as the receiver reads it; a picture is shown from there; a forward keeps the name.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ChatPictureUploadTest.SentMessages.class)
public class ChatPictureUploadTest {

    /**
     * MASTER is the signed-in user: it keys the database and prefixes the voice file name. PEER is
     * the chat partner whose storage paths and message list the tests read.
     */
    private static final int MASTER = 1001;
    private static final int PEER = 7002;

    @Before
    public void signIn() throws Exception {
        // Setup order: the application goes to AppState and AppUtils, the master id is set before
        // the database is opened for it, and the client and its response mappers come up before
        // the web configuration is requested.
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        PpcpClient.initClient();
        PpcpResponseRegistry.registerResponseMappers();
        GkConfigApi.getWebCfg(0);
        waitFor(() -> ServerUrls.getPpwsfsServerUrl().equals("http://" + WebApiServer.start()));
        // The user is marked online only after the hosts point at the local server.
        MasterManager.setUserOnline(true);
    }

    @Test
    public void aPictureIsUploadedSentAndServedBack() throws Exception {
        // As the chat screen sends a picture: the original beside the compressed file, with "_L"
        byte[] picture = {9, 8, 7, 6, 5};
        // The large file holds the five picture bytes and the compressed file a single byte, so
        // the served-back comparison shows that the large file is what was uploaded.
        Files.write(Paths.get(StoragePaths.chatPicLargeFile(PEER, "pic1")), picture);
        Files.write(Paths.get(StoragePaths.chatPicFile(PEER, "pic1")), new byte[]{1});
        Message2 message = new Message2();
        message.setMediaType(2);
        PictureAttachmentData data = new PictureAttachmentData();
        data.setSize(100);
        data.setLocalPath(StoragePaths.chatPicFile(PEER, "pic1"));
        data.setFileName("pic1");
        message.addData(data);
        // The media type (2), the size and the file name stay as given; sendWithType is called
        // with 0 as its last argument.
        MessageManager.sendWithType(PEER, message, 0);

        // Waits until the message reaches state 2. Only then is the write path expected to be a
        // 32-character hex name.
        waitFor(() -> message.getState() == 2);
        assertTrue(data.getWritePath().matches("[0-9a-f]{32}"));
        // The peer is told the server's name, and the bubble's address serves the picture back
        JSONObject exInfo = new JSONObject(SentMessages.exInfo.get());
        assertEquals("pic1", exInfo.getString("f"));
        assertEquals(data.getWritePath(), exInfo.getString("p"));
        // The low-resolution address is built from the write path and the file name. Reading it
        // over HTTP must return exactly the five original bytes.
        try (InputStream in = new URL(ImageDisplayHelper.getLowResRemoteUri(data.getWritePath(), "pic1").toString()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    @Test
    public void aRecordingAndALongTextFromTheChatScreenAreUploadedAndSentWithTheServersNames() throws Exception {
        // Fresco is initialized with the image cache directory before the chat screen is built.
        FrescoUtils.initialize(RuntimeEnvironment.getApplication(), StoragePaths.getImageCacheDir());
        // The screen animates without end: its frames run only as the clock moves
        start.Host.pauseFrames();
        // The intent's userId extra opens the chat with PEER; setup runs the activity through to
        // resumed.
        ChatUI chat = Robolectric.buildActivity(ChatUI.class, new Intent().putExtra("userId", PEER)).setup().get();
        // The recorder box hands on its mp3 as the recorder stops
        String voicePath = StoragePaths.chatVoicePath(MASTER + "_1.mp3");
        Files.write(Paths.get(voicePath), new byte[]{4, 3, 2});
        // The binding and the recorder listener are private fields, so they are read by
        // reflection.
        UiNewChatBinding binding = ReflectionHelpers.getField(chat, "binding");
        ResultCallback recorded = ReflectionHelpers.getField(binding.chatInputNewBox, "recorderTranslateListener");
        // Calls the listener as the recorder box does, with the name, the path and a length of 3.
        // The _exInfo's "t" must then be 3.
        assertSentWithItsServerName(() -> recorded.onResult(MASTER + "_1.mp3", voicePath, 3));
        assertEquals(3, new JSONObject(SentMessages.exInfo.get()).getInt("t"));

        // "long " repeated 20 times gives 100 characters. The test expects this text to leave as
        // an uploaded attachment that carries a server name.
        assertSentWithItsServerName(() -> chat.onTextSend("long ".repeat(20)));
    }

    @Test
    public void aVideoUploadReportsItsEndOnce() throws Exception {
        // The compressed video and its cover, as the chat screen leaves them
        Files.write(Paths.get(StoragePaths.chatVideoFile(PEER, "clip1")), new byte[]{1, 2});
        Files.write(Paths.get(StoragePaths.chatVideoThumbFile(PEER, "clip1")), new byte[]{3});
        VideoAttachmentData data = new VideoAttachmentData();
        data.setVideoLocalPath(StoragePaths.chatVideoFile(PEER, "clip1"));
        // The video's own path and the cover's path are set separately: the cover goes in the
        // local path.
        data.setLocalPath(StoragePaths.chatVideoThumbFile(PEER, "clip1"));
        data.setFileName("clip1");
        AtomicInteger ends = new AtomicInteger();
        // The callback is a Kotlin function type, so the lambda returns Unit.INSTANCE. Each call
        // counts as one end report.
        new VideoAttachUploadTask(data).upload(code -> {
            ends.incrementAndGet();
            return Unit.INSTANCE;
        });
        waitFor(() -> ends.get() > 0);
        // After the first end report, the test waits 200 ms and drains the main looper so that a
        // late second report would also be counted before asserting exactly 1.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
        assertTrue(data.getWritePath().matches("[0-9a-f]{32}"));
        assertEquals(1, ends.get());
    }

    @Test
    public void aForwardedVoiceOrVideoKeepsTheServersNames() throws Exception {
        // The voice example has media type 1 with keys f, p and t. The video example has media
        // type 6 with a cover (fn, wp) and a clip (v_fn, v_wp). The server names must pass through
        // the forward unchanged.
        JSONObject voice = forward(1, new JSONObject().put("f", "v.amr").put("p", "voice-on-server").put("t", 4));
        assertEquals("voice-on-server", voice.getString("p"));
        JSONObject video = forward(6, new JSONObject().put("fn", "cover").put("wp", "cover-on-server")
                .put("v_fn", "clip.mp4").put("v_wp", "clip-on-server"));
        assertEquals("cover-on-server", video.getString("wp"));
        assertEquals("clip-on-server", video.getString("v_wp"));
    }

    /** Sends as the screen does; the attachment is uploaded, and sendMsg names it as the server does. */
    private static void assertSentWithItsServerName(Runnable send) throws Exception {
        // Cleared so that waitFor only sees the request made by this send.
        SentMessages.exInfo.set(null);
        send.run();
        waitFor(() -> SentMessages.exInfo.get() != null);
        List<Message2> messages = ChatListRegistry.getMessages(PEER);
        // Takes the attachment of the newest message in PEER's list, which is the one just sent.
        String writePath = messages.get(messages.size() - 1).findData(AttachmentData.class).getWritePath();
        assertTrue(writePath.matches("[0-9a-f]{32}"));
        assertEquals(writePath, new JSONObject(SentMessages.exInfo.get()).getString("p"));
    }

    /** Receives a message as the client does, and forwards it to PEER as the forward screen does. */
    private static JSONObject forward(int mediaType, JSONObject exInfo) throws Exception {
        // Builds the JSON in the session-message shape that parseSessionMessage reads: sender
        // 7003, _smsType 101, the given media type, and the _exInfo as a string.
        Message2 received = MessageHelper.parseSessionMessage(new JSONObject().put("_smsID", 5L).put("_leaveDT", 1)
                .put("_senderID", 7003).put("_senderName", "x").put("_smsType", 101).put("_mediaType", mediaType)
                .put("_smsContent", "").put("_exInfo", exInfo.toString()), false);
        SentMessages.exInfo.set(null);
        // The outgoing message is built from the received one, as a forward does, and sent to PEER
        // without a group.
        MessageManager.sendWithoutGroup(PEER, new Message2(received, false));
        waitFor(() -> SentMessages.exInfo.get() != null);
        return new JSONObject(SentMessages.exInfo.get());
    }

    /** Keeps what the last sendMsg carried, and hands every request on to the client. */
    @Implements(PpcpClient.class)
    public static class SentMessages {
        /**
         * Static, so the static shadow method and the tests share it. It is null until a sendMsg
         * is made after a reset, and it is read by the polling test thread.
         */
        static final AtomicReference<String> exInfo = new AtomicReference<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> params) {
            // Only sendMsg is recorded; any other request passes through without being recorded.
            if ("sendMsg".equals(name)) {
                exInfo.set((String) params.get("_exInfo"));
            }
            // The @Direct reflector calls the real PpcpClient method and skips this shadow, so the
            // request still reaches the server.
            return reflector(Client.class).requestWithParams(name, params);
        }
    }

    @ForType(PpcpClient.class)
    interface Client {
        @Static
        @Direct
        String requestWithParams(String name, Map<String, ?> params);
    }

    /**
     * Runs up to 200 rounds of draining the main looper and sleeping 50 ms, which is about 10 s,
     * and stops early once the condition holds. The final assert fails the test if the condition
     * never held.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
