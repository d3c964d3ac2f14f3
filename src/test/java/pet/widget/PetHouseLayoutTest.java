/*
 * Builds a PetHouseLayout inside a real activity and checks two behaviours. First, the pet click
 * still reaches the listener after the layout has been removed from its parent and added back.
 * Second, a pet given without its details shows the traveling image.
 */
package pet.widget;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import app.pet2.PetExpInfo;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The pet house on a profile page, as the pager takes it off the screen and puts it back. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PetHouseLayoutTest {

    @Test
    public void theHouseStillOpensThePetAfterTheLayoutIsDetachedAndAttachedAgain() throws Exception {
        start.Host.install();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        page.setContentView(root);
        PetHouseLayout house = new PetHouseLayout(page);
        // A one-element array, so the anonymous listener can count clicks through a captured final
        // reference.
        int[] petClicks = new int[1];
        house.setOnPetClickListener(new PetHouseLayout.PetClickListener() {
            @Override
            public void onPetClick() {
                petClicks[0]++;
            }

            @Override
            public void onTravelingPetClick() {
            }

            @Override
            public void onFoodClick() {
            }
        });
        // Add, remove and add again, as a pager does when a page scrolls off the screen and back.
        root.addView(house);
        root.removeView(house);
        root.addView(house);

        house.findViewById(R.id.pet_house).performClick();
        // Exactly one callback: the click was neither lost nor delivered twice by the
        // reattachment.
        assertEquals(1, petClicks[0]);
    }

    @Test
    public void anAwayPetWithoutItsDetailsShowsTheTravelImage() throws Exception {
        start.Host.install();
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PetHouseLayout house = new PetHouseLayout(page);
        PetExpInfo away = new PetExpInfo();
        away.setCurrentExp(1);

        // Null details and zero for the two numbers; the test expects the traveling view to become
        // VISIBLE.
        house.updatePetState(away, null, 0, 0);
        assertEquals(View.VISIBLE, house.findViewById(R.id.pet_traveling).getVisibility());
    }
}
