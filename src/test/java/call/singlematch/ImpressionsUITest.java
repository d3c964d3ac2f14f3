/*
 * Drives the match impressions screen under Robolectric and checks which labels it offers and
 * which it sends. configure() refills the honor list held by SingleMatchManager with three labels.
 * open() launches ImpressionsUI for user 4242 and drains the main looper. Each test then reads the
 * grid and the requests kept by RecordingPpcpClient. The label list is static shared state, so
 * each test calls configure() before opening anything. The first test checks that the tapped label
 * is the one the send button posts. The second checks that only the two selectable labels are
 * offered, and that a tap in one opening leaves the next opening unchecked.
 */
package call.singlematch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import booter.ppcp.RecordingPpcpClient;

import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.pengpeng.R;

import common.model2.SingleMatchImpressionsModel;
import common.ui.Finger;

import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** After a match the user tags the other with impression labels from the configured list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class ImpressionsUITest {

    /**
     * Builds one label whose selectable flag is stored through setSelected; the second test shows
     * a label built with false (id 12) is left out of the grid's adapter.
     */
    private static SingleMatchImpressionsModel label(int id, String name, boolean selectable) {
        SingleMatchImpressionsModel model = new SingleMatchImpressionsModel();
        model.setId(id);
        model.setImpressionsName(name);
        model.setSelected(selectable);
        return model;
    }

    /** The configured labels: the second is not selectable and is not offered. */
    private static void configure() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // The list is emptied and refilled in place rather than replaced, so whatever the screen
        // reads when opened afterwards holds exactly these three labels in this order.
        List<SingleMatchImpressionsModel> honors = SingleMatchManager.getHonorList();
        honors.clear();
        honors.add(label(11, "Kind", true));
        honors.add(label(12, "Hidden", false));
        honors.add(label(13, "Funny", true));
    }

    private static ImpressionsUI open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImpressionsUI.class)
                .putExtra("ImpressionsUI_userId", 4242);
        ImpressionsUI ui = Robolectric.buildActivity(ImpressionsUI.class, intent).setup().get();
        // Runs the posted layout and adapter work so the grid has its child views before
        // findViewById and getChildAt are called.
        shadowOf(Looper.getMainLooper()).idle();
        return ui;
    }

    @Test
    public void theTappedLabelIsSent() throws Exception {
        configure();
        ImpressionsUI ui = open();
        GridView grid = ui.findViewById(R.id.item_single_match_impressions_gridview);
        Finger.tap(grid.getChildAt(0));
        // Cleared after the label tap so that last("addUserRandomCallLabel") can only return the
        // request made by the send button.
        RecordingPpcpClient.clear();
        Finger.tap(ui.findViewById(R.id.single_match_impressions_selected));

        JSONObject sent = RecordingPpcpClient.last("addUserRandomCallLabel");
        // Only the first grid child, id 11, was tapped, so _list is a one-element array of
        // {"label":id}.
        assertEquals("[{\"label\":11}]", sent.getJSONArray("_list").toString());
    }

    @Test
    public void aSecondOpeningStillOffersTheSameLabelsUnchecked() throws Exception {
        configure();
        // The first screen is left open after its first label is tapped; the second opening must
        // still show that shared model as unchecked.
        Finger.tap(((GridView) open().findViewById(R.id.item_single_match_impressions_gridview)).getChildAt(0));
        GridView grid = open().findViewById(R.id.item_single_match_impressions_gridview);

        assertEquals(2, grid.getAdapter().getCount());
        assertEquals(11, ((SingleMatchImpressionsModel) grid.getAdapter().getItem(0)).getId());
        assertEquals(13, ((SingleMatchImpressionsModel) grid.getAdapter().getItem(1)).getId());
        assertFalse(((SingleMatchImpressionsModel) grid.getAdapter().getItem(0)).isChecked());
    }
}
