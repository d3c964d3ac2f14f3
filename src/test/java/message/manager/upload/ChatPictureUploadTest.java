package message.manager.upload;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;

import app.AppState;
import app.session.GkConfigApi;

import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import com.obdefen.manger.WebApiServer;

import common.ServerUrls;
import common.util.StoragePaths;

import database.FunctionDb;

import group.image.ImageDisplayHelper;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import message.data.Message2;
import message.data.PictureAttachmentData;
import message.manager.MessageManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/** A picture sent in a private chat is uploaded, goes out with the server's name, and is shown from there. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ChatPictureUploadTest.SentMessages.class)
public class ChatPictureUploadTest {

    private static final int MASTER = 1001;
    private static final int PEER = 7002;

    @Test
    public void aPictureIsUploadedSentAndServedBack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        PpcpClient.initClient();
        PpcpResponseRegistry.registerResponseMappers();
        GkConfigApi.getWebCfg(0);
        waitFor(() -> ServerUrls.getPpwsfsServerUrl().equals("http://" + WebApiServer.start()));
        MasterManager.setUserOnline(true);

        // As the chat screen sends a picture: the original beside the compressed file, with "_L"
        byte[] picture = {9, 8, 7, 6, 5};
        Files.write(Paths.get(StoragePaths.chatPicLargeFile(PEER, "pic1")), picture);
        Files.write(Paths.get(StoragePaths.chatPicFile(PEER, "pic1")), new byte[]{1});
        Message2 message = new Message2();
        message.setMediaType(2);
        PictureAttachmentData data = new PictureAttachmentData();
        data.setSize(100);
        data.setLocalPath(StoragePaths.chatPicFile(PEER, "pic1"));
        data.setFileName("pic1");
        message.addData(data);
        MessageManager.sendWithType(PEER, message, 0);

        waitFor(() -> message.getState() == 2);
        assertTrue(data.getWritePath().matches("[0-9a-f]{32}"));
        // The peer is told the server's name, and the bubble's address serves the picture back
        JSONObject exInfo = new JSONObject(SentMessages.exInfo.get());
        assertEquals("pic1", exInfo.getString("f"));
        assertEquals(data.getWritePath(), exInfo.getString("p"));
        try (InputStream in = new URL(ImageDisplayHelper.getLowResRemoteUri(data.getWritePath(), "pic1").toString()).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    /** Keeps what the last sendMsg carried, and hands every request on to the client. */
    @Implements(PpcpClient.class)
    public static class SentMessages {
        static final AtomicReference<String> exInfo = new AtomicReference<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> params) {
            if ("sendMsg".equals(name)) {
                exInfo.set((String) params.get("_exInfo"));
            }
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
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
