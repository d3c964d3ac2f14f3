/*
 * Builds a real GiftMessageBulletinAnimGroupLayout and a MagicFingerBulletin that drives it on the
 * main looper. The bulletin holds at most 2 items, each for 5000 ms. The test offers one gift and
 * runs the clock to just before that gift's time ends. It then steps tasks one at a time until the
 * shown child starts to fade, and offers a second gift at that moment. One second later exactly
 * one child must be visible, and its MessageSchedule tag must hold the second gift.
 */
package chatroom.accompanyroom.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import app.AppState;
import chatroom.core.widget.GiftMessageBulletinAnimGroupLayout;
import chatroom.core.model.GiftMessageBulletin;
import chatroom.core.model.MessageSchedule;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;
import common.util.StoragePaths;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * One bulletin container as GiftMessageManager drives it: 2 items at most, each shown 5000 ms and
 * then faded out. The package is instrumented so that its System.currentTimeMillis() reads the
 * looper's clock.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, instrumentedPackages = "chatroom.accompanyroom.manager")
public class MagicFingerBulletinTest {

    /**
     * Application state, utilities and Fresco's image cache are set up before any container or
     * item view is built.
     */
    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
    }

    @Test
    public void aGiftArrivingWhileTheOldItemFadesOutStaysShown() {
        GiftMessageBulletinAnimGroupLayout container = new GiftMessageBulletinAnimGroupLayout(RuntimeEnvironment.getApplication());
        // Arguments: the container, a main-looper handler, at most 2 items, and 5000 ms per item.
        MagicFingerBulletin<GiftMessageBulletinAnimGroupLayout> bulletin = new MagicFingerBulletin<>(container, new Handler(Looper.getMainLooper()), 2, 5000);
        GiftMessageBulletin first = new GiftMessageBulletin.Builder(1).build();
        GiftMessageBulletin second = new GiftMessageBulletin.Builder(2).build();

        bulletin.shouldAccept(first);
        // 4900 ms is 100 ms short of the first item's 5000 ms, so its fade has not begun yet.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        // Stepping one task at a time stops at the first frame that lowers the child's alpha below
        // 1, so the second gift arrives right as the fade begins.
        while (container.getChildAt(0).getAlpha() == 1f) { // until first is fading out
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        bulletin.shouldAccept(second);
        // One more second of looper time for the fade and the second item to run their course.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));

        // Every visible child must carry the second gift in its tag, and the count below requires
        // exactly one of them.
        int shown = 0;
        for (int i = 0; i < container.getChildCount(); i++) {
            View child = container.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                shown++;
                assertEquals(second, ((MessageSchedule) child.getTag(R.id.gift_message_info_data)).getMessage());
            }
        }
        assertEquals(1, shown);
    }
}
