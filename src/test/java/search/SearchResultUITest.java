/*
 * Drives the search result screen against a local HTTP server that answers the combined search
 * with a canned JSON body, then looks through the view tree for an expected text. setUp installs
 * the start host and waits for its web configuration. It then pumps the main looper for about half
 * a second before pointing the host config's ws host at the local server, and tearDown puts the
 * saved host back and closes the server. Each test builds the activity with a search word and tab
 * type, then idles and sleeps in rounds until shows finds the text or ten seconds pass.
 */
package search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.webapi.LocalHttpServer;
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

/** The combined search answer: a moment in it shows in the moment block of the result screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchResultUITest {
    /**
     * Created fresh for each test in setUp and closed in tearDown; each test hands it the JSON
     * body to answer with through reply before building the screen.
     */
    private LocalHttpServer server;
    /**
     * Holds the ws URL read before this test redirects the host, so tearDown can restore it and
     * later tests see the configured host again.
     */
    private String wsHost;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // The start's web configuration points the hosts at the web stand-in; the search host then
        // becomes this test's server.
        start.Host.awaitWebConfig();
        // Pumps the main looper in 20 ms steps for 500 ms of looper time, 25 rounds, with a real
        // sleep in each round so background work can post back; the configuration work settles
        // before the search host is overridden below.
        for (int t = 0; t < 500; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        wsHost = ServerUrls.getHostConfig().getWsUrl();
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setWsHost(wsHost);
        server.close();
    }

    /**
     * Depth-first walk: true when some TextView under view has text equal character for character
     * and is shown, meaning it and all its ancestors are visible and attached to a window. A
     * matching but hidden view does not end the walk; its siblings are still searched.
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
    public void aMomentInTheAnswerShowsInTheResults() throws Exception {
        // An empty, finished section, reused for each kind the answer must carry but this test
        // does not check.
        String none = "{\"finish\":1,\"order_id\":\"0\",\"list\":[]}";
        server.reply("{\"code\":0,\"user_info\":" + none + ",\"room_info\":" + none + ",\"group_info\":" + none
                + ",\"moment_info\":{\"finish\":1,\"order_id\":\"0\",\"list\":[{\"user_id\":41,\"user_name\":\"Dee\","
                + "\"thread_id\":\"911\",\"content\":\"moment about cats\",\"commit_dt\":\"1700000000000000\",\"type\":0}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultUI.class);
        intent.putExtra("extra_search_word", "cats");
        intent.putExtra("extra_search_tab_type", 1);
        SearchResultUI ui = Robolectric.buildActivity(SearchResultUI.class, intent).setup().get();

        View root = ui.getWindow().getDecorView();
        // Polls for up to 10 seconds, 20 ms of looper time plus 20 ms of sleep per round, and
        // stops early once the moment's content is shown; the assert repeats the check so a
        // timeout fails the test.
        for (int t = 0; t < 10_000 && !shows(root, "moment about cats"); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(shows(root, "moment about cats"));
    }

    @Test
    public void aUserWithNoBirthdayInTheAnswerShowsInTheResults() throws Exception {
        String none = "{\"finish\":1,\"order_id\":\"0\",\"list\":[]}";
        // Only the user section has an entry, and its birthday and area are empty strings, so the
        // check is that a user without a birthday is still listed.
        server.reply("{\"code\":0,\"user_info\":{\"finish\":1,\"order_id\":\"0\",\"list\":[{\"user_id\":42,"
                + "\"user_name\":\"Dee\",\"avatar_state\":0,\"signature\":\"\",\"voice_intro\":0,\"gender\":2,"
                + "\"birthday\":\"\",\"area\":\"\"}]},\"room_info\":" + none + ",\"group_info\":" + none
                + ",\"moment_info\":" + none + "}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultUI.class);
        intent.putExtra("extra_search_word", "Dee");
        intent.putExtra("extra_search_tab_type", 1);
        SearchResultUI ui = Robolectric.buildActivity(SearchResultUI.class, intent).setup().get();

        // The search word equals the user name, so the match is limited to the result list; a view
        // elsewhere in the window that held the word does not count.
        View results = ui.findViewById(R.id.search_result_list);
        for (int t = 0; t < 10_000 && !shows(results, "Dee"); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(shows(results, "Dee"));
    }
}
