/*
 * Sets up user 1501, the PPCP client and its response mappers, and buys bubble 7 before the
 * ornament screen opens. The screen is then expected to list one section whose grid holds the
 * bought bubble with 7 days left. A tap on the bubble should make bubble 7 the current one and
 * show its selected mark. waitFor idles the main looper between real-time pauses so the client's
 * answers get handled.
 */
package ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import app.request.MsgBubbleApi;

import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.obdefen.manger.ShadowPPCPJNIInterface;

import common.ui.Finger;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.util.ReflectionHelpers;

import privilege.bubble.cache.ItemCache;

/** The user's ornaments after a chat bubble was bought: the bubble is listed with its days, and a touch uses it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MyOrnamentUITest {
    @Test
    public void aBoughtBubbleIsListedAndUsedByATouch() throws Exception {
        int buyer = 1501;
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(buyer);
        PpcpClient.initClient();
        PpcpResponseRegistry.registerResponseMappers();
        // The server's session is the user's, as the sign-in makes it
        ReflectionHelpers.setStaticField(ShadowPPCPJNIInterface.class, "sessionUser", buyer);
        MsgBubbleApi.buyMsgBubble(7, true, buyer, 7); // as the shop's buy confirm sends it

        ActivityController<MyOrnamentUI> screen = Robolectric.buildActivity(MyOrnamentUI.class).setup();
        MyOrnamentUI ui = screen.get();
        ListView sections = ui.findViewById(R.id.list_view_ornament);
        // The list must be shown and hold exactly one section row before its grid is read.
        waitFor(() -> sections.isShown() && sections.getChildCount() == 1);
        ViewGroup bubbles = sections.getChildAt(0).findViewById(R.id.gv_bubble);
        assertEquals(1, bubbles.getChildCount());
        // The left-time label reads the day count followed by the localized day word, here 7 and
        // that word.
        assertEquals("7" + ui.getString(R.string.common_day), ((TextView) bubbles.getChildAt(0).findViewById(R.id.text_left_time)).getText().toString());
        Finger.tap(bubbles.getChildAt(0));
        // the server's answer: it is the bubble in use, marked so in the list
        waitFor(() -> ItemCache.getCurrentBubbleId() == 7 && ((ViewGroup) sections.getChildAt(0).findViewById(R.id.gv_bubble))
                .getChildAt(0).findViewById(R.id.riv_selected).isShown());
        // Takes the screen through pause, stop and destroy once the checks pass.
        screen.pause().stop().destroy();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 100 passes of 50 ms each, about 5 s.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }
}
