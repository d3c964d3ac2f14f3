/*
 * Builds emoji panel views in a bare activity to check two behaviours. First, the type bar takes
 * the day theme's background colour when the panel becomes visible before any tab is opened.
 * Second, a package's download page shows its download button again, with the progress bar gone,
 * after the /emoji/info request returns a failure code. The second test routes the web host to a
 * local server and restores it in finally.
 */
package common.widget.emoji.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;

import app.webapi.LocalHttpServer;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.widget.emoji.model.EmojiDownloadItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The emoji panel: its type bar follows the day theme, and a package's download page. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmojiContainerRootTest {

    @Test
    public void theDayThemeSetBeforeAnyTabIsOpenedReachesTheTypeBar() throws Exception {
        start.Host.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiContainerRoot panel = new EmojiContainerRoot(activity);
        // Becoming visible is the only trigger here; no tab is selected, so the colour must reach
        // the bar from this call alone.
        panel.onVisibilityChanged(true);
        View typeBar = panel.findViewById(R.id.type_emoji_container);
        // The cast expects a plain colour background; a missing one fails the next assertion with
        // its message.
        ColorDrawable background = (ColorDrawable) typeBar.getBackground();
        assertNotNull("the type bar kept no theme", background);
        assertEquals(activity.getColor(R.color.background_2_for_day), background.getColor());
    }

    @Test
    public void aFailedInfoRequestGivesTheDownloadButtonBack() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        start.Host.awaitWebConfig();
        String ws = ServerUrls.getHostConfig().getWsUrl();
        try (LocalHttpServer server = new LocalHttpServer()) {
            // Every request to /emoji/info is answered with code 5, a failure reply.
            server.replyTo("/emoji/info", "{\"code\":5}");
            ServerUrls.getHostConfig().setWsHost(server.url());
            EmojiDownloadItem cats = new EmojiDownloadItem(11, "cats");
            // The item is marked finished, as the server's emoji list marks an enabled package,
            // before the page is built from it.
            cats.setFinished(true);
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            EmojiDownloadLayout page = new EmojiDownloadLayout(activity, cats);
            View button = page.findViewById(R.id.download_btn);
            button.performClick();
            // Polls up to 200 rounds of 20 ms until the button is visible again after the failed
            // request.
            for (int t = 0; t < 200 && button.getVisibility() != View.VISIBLE; t++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(View.VISIBLE, button.getVisibility());
            assertEquals(View.GONE, page.findViewById(R.id.progressBar).getVisibility());
        } finally {
            ServerUrls.getHostConfig().setWsHost(ws);
        }
    }
}
