package moment.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.webapi.MomentApi;
import cn.velmeria.pengpeng.R;
import moment.model.MomentInfo;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A moment row of the plaza's list: its parts come one under the other, as the adapter fills them. */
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

    private static int top(View row, int id) {
        View v = row.findViewById(id);
        int y = 0;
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
        row.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        row.layout(0, 0, 320, row.getMeasuredHeight());

        assertEquals("Ann", ((TextView) row.findViewById(R.id.moment_user_name)).getText().toString());
        int author = top(row, R.id.moment_user_info_view);
        int content = top(row, R.id.content_container);
        int tools = top(row, R.id.moment_tool_bar);
        assertTrue("the author comes above the content", author < content);
        assertTrue("the tools come under the content", content < tools);
        View text = row.findViewById(R.id.content_container).findViewById(R.id.image_text);
        assertEquals("first moment text", ((TextView) text).getText().toString());
        assertTrue(text.getWidth() > 0);
    }
}
