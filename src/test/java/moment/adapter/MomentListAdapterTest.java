/*
 * Drives three moment list views with no real list around them. MomentListAdapter.getView builds a
 * plaza row, which is measured and laid out by hand so the vertical positions of its author block,
 * content and tool bar can be compared. A like tap runs against a LocalHttpServer limited to the
 * like path, with the main looper idled so the reply and the UI update land. HotMomentAdapter
 * binds a picture moment into a view holder whose picture identifier must equal
 * MomentImageLoader's "xs" web uri. setUp installs the host and builds a fresh FragmentActivity
 * for each test, used for inflation and as the like row's window.
 */
package moment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.webapi.LocalHttpServer;
import app.webapi.MomentApi;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import home.adapter.HotMomentAdapter;
import moment.image2.MomentImageLoader;
import moment.model.MomentInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

/** The plaza's rows: a moment's parts come one under the other, a like plays its animation, and the hot strip shows a moment's picture. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentListAdapterTest {
    private FragmentActivity activity;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Adds getTop of the found view and of each ancestor up to row, giving the view's y offset
     * inside row however deeply it is nested; for example, a view at top 12 in a container at top
     * 40 gives 52. An id not under row makes findViewById return null, and the loop then throws.
     */
    private static int top(View row, int id) {
        View v = row.findViewById(id);
        int y = 0;
        // Stops at row itself, so the row's own top is never counted.
        while (v != row) {
            y += v.getTop();
            v = (View) v.getParent();
        }
        return y;
    }

    @Test
    public void aPlazaRowShowsAuthorTextAndToolsInThatOrder() throws Exception {
        MomentInfo moment = MomentApi.parseMoment(new JSONObject("{\"user_id\":31,\"user_name\":\"Ann\",\"thread_id\":\"901\","
                + "\"content\":\"first moment text\",\"commit_dt\":\"1700000000000000\",\"type\":0,\"commend_num\":3}"));
        MomentListAdapter adapter = new MomentListAdapter(activity);
        adapter.getItems().add(moment);
        FrameLayout parent = new FrameLayout(activity);
        View row = adapter.getView(0, null, parent);
        // A fixed 320-pixel width and an unspecified height let the row take its natural height;
        // without measure and layout every getTop would be 0 and the ordering checks could not
        // tell the parts apart.
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());

        assertEquals("Ann", ((TextView) row.findViewById(R.id.moment_user_name)).getText().toString());
        int author = top(row, R.id.moment_user_info_view);
        int content = top(row, R.id.content_container);
        int tools = top(row, R.id.moment_tool_bar);
        assertTrue("the author comes above the content", author < content);
        assertTrue("the tools come under the content", content < tools);
        // The text is searched inside content_container, so a view with the same id elsewhere in
        // the row is not picked.
        View text = row.findViewById(R.id.content_container).findViewById(R.id.image_text);
        assertEquals("first moment text", ((TextView) text).getText().toString());
        // A positive width shows the text was laid out with room rather than collapsed.
        assertTrue(text.getWidth() > 0);
    }

    @Test
    public void aLikePlaysItsAnimationWithNoFailureToast() throws Exception {
        // The master id 1000 differs from the moment's author 31.
        MasterManager.getMaster().setUserId(1000);
        MomentInfo moment = MomentApi.parseMoment(new JSONObject("{\"user_id\":31,\"thread_id\":\"902\",\"content\":\"hi\",\"type\":0}"));
        MomentListAdapter adapter = new MomentListAdapter(activity);
        adapter.getItems().add(moment);
        View row = adapter.getView(0, null, new FrameLayout(activity));
        // Putting the row in the activity's window means the tap and its animation run on an
        // attached view.
        activity.setContentView(row);
        shadowOf(Looper.getMainLooper()).idle();
        // The server answers only the like path and is closed when the try block ends.
        try (LocalHttpServer server = new LocalHttpServer().only("/like/like_moment")) {
            ServerUrls.getHostConfig().setMtsHost(server.url());
            Finger.tap(row.findViewById(R.id.fl_moment_like));
            // Idling lets the server reply and the count update posted to the main looper run
            // before the checks.
            shadowOf(Looper.getMainLooper()).idle();
            // The JSON has no commend_num, so one like takes the count from zero to "1".
            assertEquals("1", ((TextView) row.findViewById(R.id.moment_like)).getText().toString());
            assertNotEquals(activity.getString(R.string.common_toast_dowload_failed), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void theHotStripShowsAPictureMomentsPicture() throws Exception {
        MomentInfo moment = MomentApi.parseMoment(new JSONObject("{\"user_id\":31,\"thread_id\":\"m1\",\"type\":1,\"attach_info\":[{"
                + "\"thread_id\":\"m1\",\"attach_name\":\"p1.jpg\",\"attach_type\":3,\"commit_dt\":\"1700000000000000\",\"assist\":\"\"}]}"));
        HotMomentAdapter adapter = new HotMomentAdapter();
        adapter.getMoments().add(moment);
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false));
        // The holder is created and bound directly with the strip as parent; no layout pass is
        // needed to read the picture identifier.
        HotMomentAdapter.HotMomentViewHolder holder = adapter.onCreateViewHolder(strip, 0);
        adapter.onBindViewHolder(holder, 0);

        // The expected value comes from the same loader, using the moment's first attachment with
        // the "xs" size and the WEB scheme.
        assertEquals(MomentImageLoader.obtainPictureUri(moment.getAttachGroup().getAttachList().get(0), "xs", MomentImageLoader.ImageScheme.WEB),
                holder.getPictureView().getIdentifier());
    }
}
