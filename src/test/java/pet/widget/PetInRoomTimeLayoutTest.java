/*
 * Checks that two quick updates to PetInRoomTimeLayout show only the difference between them, and
 * stops the layout's timer when the test ends.
 */
package pet.widget;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** A pet's stay time in a room, as the room's pet layout updates it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PetInRoomTimeLayoutTest {

    @Test
    public void aSecondUpdateBeforeTheFirstTickShowsOnlyTheAddedTime() throws Exception {
        start.Host.install();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetInRoomTimeLayout time = new PetInRoomTimeLayout(room);

        time.updateTime(60, -1);
        // From 60 to 90, so the expected text is built from "+" and "30".
        time.updateTime(90, 1);
        assertEquals(room.getString(R.string.pet_in_room_changed_time, "+", "30"),
                ((TextView) time.findViewById(R.id.pet_in_room_changed_time)).getText().toString());
        // Stops the timer so it does not keep ticking after the test.
        time.cancelTimer();
    }
}
