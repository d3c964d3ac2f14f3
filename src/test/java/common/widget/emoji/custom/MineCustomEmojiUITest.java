/*
 * Points the app's web-socket host at a local web API server and adds one emoji through the emoji
 * repository. It then opens the my-emoji screen and polls until the title shows the count for one
 * package. The saved host is put back and the screen torn down in the finally block, whether or
 * not the assertion passes.
 */
package common.widget.emoji.custom;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;


import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.obdefen.manger.WebApiServer;

import common.ServerUrls;
import common.widget.emoji.download.EmojiRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** My emojis: the custom emojis the user added, as the web server keeps them. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MineCustomEmojiUITest {

    @Test
    public void anEmojiAddedFromAMessageIsListedInMyEmojis() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        start.Host.awaitWebConfig();
        MasterManager.getMaster().setUserId(1401);
        // The current URL is kept so the finally block can restore it for the other tests that
        // share the host config.
        String ws = ServerUrls.getHostConfig().getWsUrl();
        ServerUrls.getHostConfig().setWsHost("http://" + WebApiServer.start());
        ActivityController<MineCustomEmojiUI> screen = null;
        try {
            // A chat message's "add emoji"
            EmojiRepository.INSTANCE.downloadFile("emoji-1401", 50);
            screen = Robolectric.buildActivity(MineCustomEmojiUI.class).setup();
            TextView title = screen.get().findViewById(R.id.tvTitle);
            String one = screen.get().getString(R.string.emoji_my_emoji_pkg_with_num, 1);
            // Polls up to 200 rounds of 20 ms, about 4 s, idling the main looper each round,
            // because the title only changes after the server replies.
            for (int t = 0; t < 200 && !one.contentEquals(title.getText()); t++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(20);
            }
            assertEquals(one, title.getText().toString());
        } finally {
            // Restores the host first, so it is reset even if the screen was never built.
            ServerUrls.getHostConfig().setWsHost(ws);
            if (screen != null) {
                screen.pause().stop().destroy();
            }
        }
    }
}
