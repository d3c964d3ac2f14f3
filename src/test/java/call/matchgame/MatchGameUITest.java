/*
 * Sets up a match game room and checks how MatchGameUI shows it. The first test writes scene 3's
 * config file and six role pictures where StoragePaths points, loads the scene, and has the server
 * seat us and five others. It then opens the screen and checks that every seat lies inside the
 * window, overlaps no other seat, and shows its role's name on one line without an ellipsis. The
 * second test joins a smaller room, sends two gifts for a product id the gift list does not hold,
 * and expects MatchGameManager's message queue to be empty afterwards. Both tests first wait until
 * AppManager reports that the app has started.
 */
package call.matchgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.cpp.response.MatchGameResponse;

import booter.app.AppManager;

import call.matchgame.manager.MatchGameManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.config2.MultiRandomMatchConfig;
import common.util.StoragePaths;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The match game's six players sit on the screen side by side, their roles' names whole. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MatchGameUITest {
    /**
     * SEATS[i] is seat i + 1. In the join message seat n holds role n, so ROLES[i] is the name
     * expected at SEATS[i].
     */
    private static final int[] SEATS = {R.id.match_game_user_1, R.id.match_game_user_2, R.id.match_game_user_3,
            R.id.match_game_user_4, R.id.match_game_user_5, R.id.match_game_user_6};
    private static final String[] ROLES = {"Amber", "Basil", "Cedar", "Dahlia", "Ember", "Fern"};

    /**
     * Builds the view's rectangle in window coordinates, so seats can be checked against the decor
     * view and against each other.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theSeatsLieOnTheScreenWithTheirNames() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // Up to 300 rounds of 20 ms looper time and 10 ms of sleep while the app finishes
        // starting.
        for (int i = 0; i < 300 && !AppManager.isAppStarted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Scene 3's package as its download unpacks it: the roles' names and pictures.
        Files.write(Paths.get(StoragePaths.matchGameRoomConfigFile(3)), ("{\"sceneID\":3,\"sceneName\":\"Garden\",\"roleNames\":[{\"1\":\"Amber\"},"
                + "{\"2\":\"Basil\"},{\"3\":\"Cedar\"},{\"4\":\"Dahlia\"},{\"5\":\"Ember\"},{\"6\":\"Fern\"}]}").getBytes(StandardCharsets.UTF_8));
        // One 40×40 bitmap is saved as a PNG under each of the six role paths for scene 3.
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        for (int role = 1; role <= 6; role++) {
            try (FileOutputStream out = new FileOutputStream(StoragePaths.matchGameRole1File(3, role))) {
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        // The scene is loaded only after its config file and pictures have been written.
        MultiRandomMatchConfig.loadScene(3, false);
        // The server seats us and five others in scene 3, in the game's room.
        MatchGameResponse.onJoinMaskedBall(0, "{\"_sceneID\":3,\"_roomID\":77,\"_seat\":1,\"_roleID\":1,\"_list\":["
                + "{\"masked_id\":7002,\"role_id\":2,\"seat_num\":2},{\"masked_id\":7003,\"role_id\":3,\"seat_num\":3},"
                + "{\"masked_id\":7004,\"role_id\":4,\"seat_num\":4},{\"masked_id\":7005,\"role_id\":5,\"seat_num\":5},"
                + "{\"masked_id\":7006,\"role_id\":6,\"seat_num\":6}]}");
        start.Host.pauseFrames();
        MatchGameUI ui = Robolectric.buildActivity(MatchGameUI.class).setup().get();
        // Seat 6's name is used as the sign of readiness: the loop ends once it has text and a
        // width, or after 200 rounds.
        TextView last = ui.findViewById(SEATS[5]).findViewById(R.id.role_name);
        for (int i = 0; i < 200 && (last.length() == 0 || last.getWidth() == 0); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }

        // The decor view's bounds stand for the screen that every seat must lie within.
        Rect screen = bounds(ui.getWindow().getDecorView());
        for (int i = 0; i < SEATS.length; i++) {
            View seat = ui.findViewById(SEATS[i]);
            assertTrue("seat " + (i + 1) + " lies off the screen", screen.contains(bounds(seat)));
            // Each seat is checked against the seats before it, so each of the 15 pairs among six
            // seats is tested once.
            for (int j = 0; j < i; j++) {
                assertFalse("seat " + (i + 1) + " lies over seat " + (j + 1),
                        Rect.intersects(bounds(seat), bounds(ui.findViewById(SEATS[j]))));
            }
            TextView name = seat.findViewById(R.id.role_name);
            assertTrue("seat " + (i + 1) + " shows no name", name.isShown());
            assertEquals("seat " + (i + 1) + "'s role name", ROLES[i], name.getText().toString());
            // One line, and no ellipsis on that line, means the role's whole name is shown.
            assertEquals("seat " + (i + 1) + "'s name is cut", 1, name.getLineCount());
            assertEquals("seat " + (i + 1) + "'s name is cut", 0, name.getLayout().getEllipsisCount(0));
        }
    }

    @Test
    public void giftsWhoseProductIsUnknownDoNotHoldUpTheQueue() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        for (int i = 0; i < 300 && !AppManager.isAppStarted(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        // Seats 2 and 3 are taken by 7002 and 7003, who send the gifts below.
        MatchGameResponse.onJoinMaskedBall(0, "{\"_sceneID\":3,\"_roomID\":77,\"_seat\":1,\"_roleID\":1,\"_list\":["
                + "{\"masked_id\":7002,\"role_id\":2,\"seat_num\":2},{\"masked_id\":7003,\"role_id\":3,\"seat_num\":3}]}");
        start.Host.pauseFrames();
        Robolectric.buildActivity(MatchGameUI.class).setup();
        // Gives the screen 100 ms of looper time to settle before any gift arrives.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        // Two gifts arrive for a product that the gift list doesn't hold (yet).
        MatchGameResponse.onMemberMaskedBallReceiveGift(0, "{\"_userID\":7002,\"_peerID\":7003,\"_productID\":987654}");
        MatchGameResponse.onMemberMaskedBallReceiveGift(0, "{\"_userID\":7003,\"_peerID\":7002,\"_productID\":987654}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // A null from peekMessage means the queue is empty. The test requires this 100 ms after
        // the second gift.
        assertNull("a gift stays queued", MatchGameManager.peekMessage());
    }
}
