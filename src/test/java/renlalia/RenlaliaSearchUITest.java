/*
 * Tests the name search on the add-friend screen against a LocalHttpServer that stands in for the
 * search endpoint. setUp waits for the web config, runs the looper in 20 ms steps, saves the
 * configured ws URL, and points the ws host at the local server; tearDown restores the saved URL
 * and closes the server. The test queues the server's reply, enters a name, and submits it as an
 * IME search action. It then polls until a shown TextView in the result list reads the searched
 * name.
 */
package renlalia;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Searching people by name on the add-friend screen: the server's answer is listed. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RenlaliaSearchUITest {
    private LocalHttpServer server;
    private String wsHost;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        start.Host.awaitWebConfig();
        // Runs 25 rounds of 20 ms, about half a second in total. Each round advances the looper's
        // clock and sleeps in real time, so both posted tasks and background threads get to finish
        // after the config arrives.
        for (int t = 0; t < 500; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The saved URL is put back in tearDown, so the local server's address does not stay in
        // the host config after the test.
        wsHost = ServerUrls.getHostConfig().getWsUrl();
        server = new LocalHttpServer().only("/search/user");
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setWsHost(wsHost);
        server.close();
    }

    /**
     * Depth-first search for a shown TextView with exactly the given text; unlike a find by id, it
     * only matches rows that are actually visible.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void aFoundUserWithNoBirthdayIsListed() throws Exception {
        // The reply is queued before the search is sent, so the first /search/user request gets
        // it. It lists one user whose birthday field is empty, which the list must still show.
        server.reply("{\"code\":0,\"finish\":1,\"query\":\"Mira\",\"order_id\":\"0\",\"user_info\":[{\"user_id\":2001,"
                + "\"user_name\":\"Mira\",\"avatar_state\":0,\"voice_intro\":0,\"gender\":2,\"birthday\":\"\"}]}");
        RenlaliaSearchUI ui = Robolectric.buildActivity(RenlaliaSearchUI.class).setup().get();
        EditText input = ui.findViewById(R.id.et_search_new);
        input.setText("Mira");
        // Submits as the IME search action, which is how the keyboard's search key reaches the
        // field.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The sensitive-word check answers that the word may be searched.
        MessageProxy.sendMessage(40000016, 0);

        View list = ui.findViewById(R.id.list_renlalia);
        // Polls for up to 10,000 ms in 20 ms steps, advancing the looper's clock and sleeping in
        // real time, so the network reply can arrive and be posted before the list is searched.
        for (int t = 0; t < 10_000 && !shows(list, "Mira"); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(shows(list, "Mira"));
    }
}
