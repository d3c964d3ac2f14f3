/*
 * Builds a moment whose only attachment is a type-3 picture named cover.jpg and launches
 * MomentVideoUI with it and a 100 by 100 rect through Robolectric. The test checks that the screen
 * ends itself during setup rather than throwing.
 */
package moment;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Rect;

import moment.model.AttachInfo;
import moment.model.MomentInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A moment's video opened full screen from the moments list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MomentVideoUITest {

    @Test
    public void aMomentWithOnlyItsCoverClosesTheScreenInsteadOfCrashing() throws Exception {
        start.Host.install();
        MomentInfo moment = new MomentInfo();
        moment.setUserId(11);
        moment.setMomentId("v1");
        AttachInfo cover = new AttachInfo();
        cover.setAttachType(3);
        cover.setAttachName("cover.jpg");
        moment.getAttachGroup().getAttaches().add(cover);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MomentVideoUI.class)
                .putExtra("moment_info", moment)
                .putExtra("location_info", new Rect(0, 0, 100, 100));

        // setup() drives the activity through create, start and resume, so any exception while
        // reading the moment would surface here before the finishing check is reached.
        MomentVideoUI screen = Robolectric.buildActivity(MomentVideoUI.class, intent).setup().get();

        assertTrue(screen.isFinishing());
    }
}
