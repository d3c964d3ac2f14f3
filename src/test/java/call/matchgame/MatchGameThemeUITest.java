/*
 * Opens the match game's theme list once the app reports that it has started, then adds theme 3
 * straight into the adapter's items and refreshes. It checks that the first row is at least 48 dp
 * high, taps it, answers the microphone request if the screen raises one, and expects
 * MatchGameManager's scene id to become 3.
 */
package call.matchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import booter.app.AppManager;

import call.matchgame.adapter.MatchGameThemeAdapter;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchTimestamp;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The match game's themes: a row is big enough for a finger, and touching it starts that theme's match. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchGameThemeUITest {

    /**
     * 50 rounds of moving the looper 20 ms and sleeping 10 ms: 1 s of looper time and about 0.5 s
     * of real time for the app's threads.
     */
    private static void idle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
    }

    @Test
    public void aTouchedThemeRowStartsItsMatch() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // Waits up to 300 rounds for AppManager.isAppStarted before opening any screen.
        for (int i = 0; i < 300 && !AppManager.isAppStarted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Setting the scene id to 0 first means the final check for 3 can only pass if the tap
        // changed it.
        MatchGameManager.setSceneId(0);
        ActivityController<MatchGameThemeUI> screen = Robolectric.buildActivity(MatchGameThemeUI.class).setup();
        ListView list = ((PtrWithListView) screen.get().findViewById(R.id.list_match_game_themes)).getListView();
        // The server lists theme 3, as the screen keeps its list
        MatchGameThemeAdapter themes = (MatchGameThemeAdapter) list.getAdapter();
        // The item goes into the adapter's own list, and notifyDataSetChanged makes the list build
        // a row for it.
        themes.getItems().add(new MatchTimestamp(3, "Garden", 5));
        themes.notifyDataSetChanged();
        idle();

        View row = list.getChildAt(0);
        // Converts 48 dp to pixels with the display density. For example, density 2.0 requires at
        // least 96 px.
        assertTrue("the row is " + row.getHeight() + " px high", row.getHeight() >= 48 * row.getResources().getDisplayMetrics().density);
        Finger.tap(row);
        idle();
        // The user allows the microphone, as the screen asks
        Intent ask = shadowOf(screen.get()).getNextStartedActivity();
        // The request is answered only when it uses the Host's permission action. Otherwise the
        // test goes on without answering.
        if (ask != null && start.Host.REQUEST_PERMISSIONS.equals(ask.getAction())) {
            start.Host.allow(screen.get(), ask);
        }
        idle();
        assertEquals(3, MatchGameManager.getSceneId());
        // Destroys the screen so it changes nothing in later tests.
        screen.pause().stop().destroy();
    }
}
