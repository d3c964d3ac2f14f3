/*
 * Runs the web API against a live local endpoint. setUp initialises the client, registers the
 * reply mappers, asks the server for its web config, and waits until ServerUrls' wus url equals
 * the address returned by WebApiServer.start(). One test checks that a web call's success and its
 * result value come through. The other uploads a small file as an avatar through NetworkHelper2
 * and reads the same bytes back from the address AvatarApi builds for it.
 */
package app.webapi;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;
import app.session.GkConfigApi;

import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import com.obdefen.manger.WebApiServer;

import common.ServerUrls;
import common.avatar.AvatarUploadTask;
import common.upload.NetworkHelper2;
import common.util.StoragePaths;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.atomic.AtomicReference;

import moment.upload.UploadListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The web API reaches the hosts the server gives, and an uploaded avatar is found at its address. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebHostsTest {

    @Before
    public void setUp() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        MasterManager.getMaster().setUserId(1001);
        PpcpClient.initClient();
        PpcpResponseRegistry.registerResponseMappers();
        // The app learns its web hosts from the server, as once the domain is set
        GkConfigApi.getWebCfg(0);
        // The config reply is handled asynchronously, so the test polls until the wus url points
        // at the local server; otherwise the tests would call the wrong host.
        waitFor(() -> ServerUrls.getWusUrl().equals("http://" + WebApiServer.start()));
    }

    @Test
    public void webCallSeesTheServersSuccess() throws Exception {
        AtomicReference<ApiResult<Integer>> result = new AtomicReference<>();
        AvatarApi.requestDefaultAvatar(1, result::set);
        waitFor(() -> result.get() != null);
        assertTrue(result.get().isSuccess());
        assertEquals(0, (int) result.get().getResult());
    }

    @Test
    public void uploadedAvatarIsServedAtItsAddress() throws Exception {
        byte[] picture = {1, 2, 3, 4, 5};
        // The path returned by uploadAvatarDir is written to directly as a file, and the upload
        // task is given the same path.
        Files.write(Paths.get(StoragePaths.uploadAvatarDir()), picture);
        AtomicReference<String> fileName = new AtomicReference<>();
        NetworkHelper2.submit(new AvatarUploadTask(1001, StoragePaths.uploadAvatarDir(), new UploadListener<String>() {
            @Override
            public void onResult(String task, String result) {
                fileName.set(result);
            }

            @Override
            public void onError(String task, int states) {
                // Storing a text on error also ends the wait. The fetch below then fails instead
                // of the test timing out.
                fileName.set("error " + states);
            }
        }));
        waitFor(() -> fileName.get() != null);
        // Fetches from the address AvatarApi builds from the user id, the name returned by the
        // upload and "l". The bytes must match the five that were uploaded.
        try (InputStream in = new URL(AvatarApi.obtainAvatarUrl(1001, fileName.get(), "l")).openStream()) {
            assertArrayEquals(picture, in.readAllBytes());
        }
    }

    /**
     * Polls up to 200 times at 50 ms, about 10 seconds, idling the main looper each turn. It then
     * asserts, so a timeout fails the test.
     */
    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
