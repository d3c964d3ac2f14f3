/*
 * Robolectric tests for the room rank and CP rank screens, each fed by a LocalHttpServer that the
 * ServerUrls host config points at. A test calls start() to set up app state and builds the
 * activity. It finds a page with page() or by scanning for a RankRoomFragment, then checks the
 * header tiles with assertSideBySide and the first list row with row() and assertInARow. Replies
 * land while the test waits, so each check polls for up to 10 seconds; every round advances the
 * main looper 20 ms and sleeps 20 ms so other threads can run. rooms() writes the room rank
 * replies.
 */
package chatroom.roomrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.util.StoragePaths;

import couple.RankRoomFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import renlalia.RenlaliaRankUI;

/**
 * The rank tops (room rank, CP rank): three tiles side by side, second, first and third, each its avatar above its count;
 * each period tab its own list; the fourth on as rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class RoomRankUITest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopThreeRoomsShowSideBySideTheRestAsRows() throws Exception {
        start();
        // the web server's rank: five rooms
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", rooms(900, 500, 120, 90, 80))) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            // setup() runs the activity through to resumed; page 1 is the day period's list.
            View page = page(Robolectric.buildActivity(RoomRankUI.class).setup().get(), 1);
            assertSideBySide(page.findViewById(R.id.llRankBg), "500", "900", "120");
            View row = row(page, R.id.room_avatar);
            assertEquals("4", ((TextView) row.findViewById(R.id.rank)).getText().toString());
            assertEquals("90", ((TextView) row.findViewById(R.id.value)).getText().toString());
            assertTrue("an avatar of a size", row.findViewById(R.id.room_avatar).getWidth() > 0 && row.findViewById(R.id.room_avatar).getHeight() > 0);
            // The five views must run left to right without overlapping, each inside the row's
            // height.
            assertInARow(row, R.id.rank, R.id.room_avatar, R.id.room_name, R.id.value, R.id.value_name);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopThreeCouplesShowSideBySideTheRestAsRows() throws Exception {
        start();
        // the web server's CP rank: five couples (and no room ranks for the screen's other pages)
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", rooms()).replyTo("/cp/rank_list", "{\"code\":0,\"data\":["
                + "{\"cpId\":1,\"cpValue\":900,\"userId\":1001,\"peerId\":1002},{\"cpId\":2,\"cpValue\":500,\"userId\":1003,\"peerId\":1004},"
                + "{\"cpId\":3,\"cpValue\":120,\"userId\":1005,\"peerId\":1006},{\"cpId\":4,\"cpValue\":90,\"userId\":1007,\"peerId\":1008},"
                + "{\"cpId\":5,\"cpValue\":80,\"userId\":1009,\"peerId\":1010}]}")) {
            // Both hosts point at the one server, so whichever host the CP and room pages use is
            // answered.
            ServerUrls.getHostConfig().setWsHost(web.url());
            ServerUrls.getHostConfig().setRsHost(web.url());
            // the rank screen on its CP tab, the last
            RenlaliaRankUI ui = Robolectric.buildActivity(RenlaliaRankUI.class,
                    new Intent(RuntimeEnvironment.getApplication(), RenlaliaRankUI.class).putExtra("extra_select_tab", 5)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // The CP page is the RankRoomFragment among the screen's fragments. The test returns
            // after checking the first one it finds and fails if there is none.
            for (Fragment page : ui.getSupportFragmentManager().getFragments()) {
                if (page instanceof RankRoomFragment) {
                    assertSideBySide(page.getView().findViewById(R.id.llRankBg), "500", "900", "120");
                    View row = row(page.getView(), R.id.tvAccompanyValue);
                    assertEquals("4", ((TextView) row.findViewById(R.id.tvCount)).getText().toString());
                    assertEquals("90", ((TextView) row.findViewById(R.id.tvAccompanyValue)).getText().toString());
                    // The count, both avatars, the first name and the value must sit left to right
                    // in the row.
                    assertInARow(row, R.id.tvCount, R.id.head1, R.id.head2, R.id.tvName1, R.id.tvAccompanyValue);
                    return;
                }
            }
            throw new AssertionError("no CP rank page");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aCoupleRankLeftEmptyWithTheNetworkDownLoadsWhenShownAgainWithTheNetworkBack() throws Exception {
        start();
        ConnectivityManager network = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // The active network info is kept so that finally can restore it even when an assertion
        // fails.
        NetworkInfo online = network.getActiveNetworkInfo();
        // the web server's CP rank: none while the network is down
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", rooms()).replyTo("/cp/rank_list", "{\"code\":0,\"data\":[]}")) {
            ServerUrls.getHostConfig().setWsHost(web.url());
            ServerUrls.getHostConfig().setRsHost(web.url());
            // A null active network info means no connection while the screen first loads.
            shadowOf(network).setActiveNetworkInfo(null);
            RenlaliaRankUI ui = Robolectric.buildActivity(RenlaliaRankUI.class,
                    new Intent(RuntimeEnvironment.getApplication(), RenlaliaRankUI.class).putExtra("extra_select_tab", 5)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            // page ends up as the view of the last RankRoomFragment found.
            View page = null;
            for (Fragment fragment : ui.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof RankRoomFragment) {
                    page = fragment.getView();
                }
            }
            View error = page.findViewById(R.id.ptr_with_list_view_network_error_view);
            // Waits up to 10 seconds for the CP page's network error view to show.
            for (int t = 0; t < 10_000 && !error.isShown(); t += 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertTrue("the network error", error.isShown());

            // the network back, the server's five couples, and the user goes to the like rank and back
            shadowOf(network).setActiveNetworkInfo(online);
            // From here on, the server answers the CP path with five couples.
            web.replyTo("/cp/rank_list", "{\"code\":0,\"data\":["
                    + "{\"cpId\":1,\"cpValue\":900,\"userId\":1001,\"peerId\":1002},{\"cpId\":2,\"cpValue\":500,\"userId\":1003,\"peerId\":1004},"
                    + "{\"cpId\":3,\"cpValue\":120,\"userId\":1005,\"peerId\":1006},{\"cpId\":4,\"cpValue\":90,\"userId\":1007,\"peerId\":1008},"
                    + "{\"cpId\":5,\"cpValue\":80,\"userId\":1009,\"peerId\":1010}]}");
            ViewPager pager = ui.findViewById(R.id.renlalia_viewpager);
            // Moving to item 4 and back to item 5 shows the CP page again, which is expected to
            // load the five couples into the same page view. No idle follows, because
            // assertSideBySide polls.
            pager.setCurrentItem(4);
            shadowOf(Looper.getMainLooper()).idle();
            pager.setCurrentItem(5);
            assertSideBySide(page.findViewById(R.id.llRankBg), "500", "900", "120");
        } finally {
            shadowOf(network).setActiveNetworkInfo(online);
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theWeekTabsShowTheWeeksList() throws Exception {
        start();
        // the web server's like (/rank) and consume (/rank/consume) ranks: the day's three rooms and the week's, none for the others
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", "\"type\":1", rooms(700, 600, 300))
                .replyTo("/rank", "\"type\":2", rooms(800, 400, 100)).replyTo("/rank", rooms())) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            // Runs the same checks for rank types 1 and 2 (extra_room_rank_type); both are
            // expected to show the same period lists from the server.
            for (int rankType = 1; rankType <= 2; rankType++) {
                RoomRankUI ui = Robolectric.buildActivity(RoomRankUI.class,
                        new Intent(RuntimeEnvironment.getApplication(), RoomRankUI.class).putExtra("extra_room_rank_type", rankType)).setup().get();
                // rooms(700, 600, 300) reads 600, 700, 300 in header order, and rooms(800, 400,
                // 100) reads 400, 800, 100.
                assertSideBySide(page(ui, 1).findViewById(R.id.llRankBg), "600", "700", "300");
                assertSideBySide(page(ui, 2).findViewById(R.id.llRankBg), "400", "800", "100");
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aRankTheServerRefusesEndsItsLoading() throws Exception {
        start();
        // the web server refuses the ranks (a code other than 0)
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", "{\"code\":1}")) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            PtrWithListView list = page(Robolectric.buildActivity(RoomRankUI.class).setup().get(), 1).findViewById(R.id.ptr_listview);
            // Polls up to 10 seconds for the PtrWithListView's empty view to turn VISIBLE after
            // the refusal.
            for (int t = 0; t < 10_000 && list.getEmptyView().getVisibility() != View.VISIBLE; t += 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }
            assertEquals("the page still loads", View.VISIBLE, list.getEmptyView().getVisibility());
        }
    }

    /** The web server's room rank: a room a value, first to last. */
    private static String rooms(int... values) {
        // Entries are joined by commas, with none before the first. Entry i gets order_id i + 1,
        // room_id 20000001 + i and rank_value values[i]. So rooms(900, 500) yields two entries,
        // order 1 with value 900 and order 2 with value 500, and count 2; with no values the list
        // is empty and count is 0.
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            list.append(i == 0 ? "" : ",").append("{\"order_id\":").append(i + 1).append(",\"room_id\":").append(20000001 + i)
                    .append(",\"type\":1,\"rank_value\":").append(values[i]).append("}");
        }
        return "{\"code\":0,\"finish\":1,\"count\":" + values.length + ",\"type\":1,\"symbol\":\"\",\"list\":[" + list + "]}";
    }

    /** The room rank's page of this period (1 day, 2 week, ...). */
    private static View page(RoomRankUI ui, int period) {
        // Idles the main looper first, so pending fragment transactions have run and the pages
        // exist.
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment tabs : ui.getSupportFragmentManager().getFragments()) {
            // Top-level fragments hold the tabs, and the period pages are their child fragments,
            // told apart by the extra_room_rank_period_type argument; the first match is returned.
            for (Fragment page : tabs.getChildFragmentManager().getFragments()) {
                if (page.getArguments().getInt("extra_room_rank_period_type") == period) {
                    return page.getView();
                }
            }
        }
        throw new AssertionError("no page of period " + period);
    }

    /** The list's first row below the top three (the fourth), found by a view only rows have. */
    private static View row(View page, int id) {
        ListView list = ((PtrWithListView) page.findViewById(R.id.ptr_listview)).getListView();
        // Only rows the ListView has laid out are its children, so the searched row must lie
        // within the visible list.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(id) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row below the top three");
    }

    /** These views of a row lie left to right, each beside the one before, within the row's height. */
    private static void assertInARow(View row, int... ids) {
        int[] rowAt = new int[2];
        row.getLocationInWindow(rowAt);
        // right starts at the row's own left edge, and each view must begin at or after the
        // previous view's right edge. For example, with the rank at x 0 to 40, the avatar must
        // start at 40 or more.
        int right = rowAt[0];
        for (int id : ids) {
            View view = row.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            String name = row.getResources().getResourceEntryName(id);
            assertTrue(name + " beside the one before", view.isShown() && at[0] >= right);
            // The view's top and bottom in the window must both lie within the row's bounds.
            assertTrue(name + " within the row", at[1] >= rowAt[1] && at[1] + view.getHeight() <= rowAt[1] + row.getHeight());
            right = at[0] + view.getWidth();
        }
    }

    private static void start() {
        // Sets up app state, utilities and Fresco with the image cache directory, and sets the
        // master user id to 1000, before any screen is built.
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(1000);
    }

    /** Second, first and third side by side, each its avatar above its count, once the counts came. */
    private static void assertSideBySide(View header, String... counts) throws Exception {
        // Polls up to 10 seconds until the third tile's count shows counts[2]; the other two
        // counts are then asserted without further waiting.
        for (int t = 0; t < 10_000 && !counts[2].contentEquals(((TextView) header.findViewById(R.id.includeThird).findViewById(R.id.tvCount)).getText()); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        int right = 0;
        int[] tiles = {R.id.includeSecond, R.id.includeFirst, R.id.includeThird};
        for (int i = 0; i < 3; i++) {
            View tile = header.findViewById(tiles[i]);
            TextView count = tile.findViewById(R.id.tvCount);
            assertEquals(counts[i], count.getText().toString());
            // getLeft and getRight are relative to the tile's parent. Each tile needs some width
            // and must start at or after the previous tile's right.
            assertTrue("tile " + i + " beside the one before", tile.getWidth() > 0 && tile.getLeft() >= right);
            right = tile.getRight();
            int[] avatar = new int[2];
            int[] at = new int[2];
            tile.findViewById(R.id.header).getLocationInWindow(avatar);
            count.getLocationInWindow(at);
            // The count's top in the window must be at or below the bottom of the avatar, which is
            // the tile's header view.
            assertTrue("count " + i + " below its avatar", count.isShown() && count.getWidth() > 0
                    && at[1] >= avatar[1] + tile.findViewById(R.id.header).getHeight());
        }
    }
}
