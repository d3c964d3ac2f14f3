/*
 * Opens another couple's house the way the home screen starts it, then answers the couple query
 * with a couple value of 520. It checks the heart part: both avatar views carry the partners' ids
 * and the value text shows. It also checks that both avatars are laid out larger than one pixel,
 * and that tapping the partner's avatar starts a page for that user. openTheirHouse does the
 * shared setup for both tests.
 */
package couple.cphouse.heart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.cpp.response.CoupleResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import couple.cphouse.CpHouseUI;
import home.FrameworkUI;
import image.view.WebImageProxyView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The heart part of a couple's house: both partners' avatars and the couple value. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CpHouseCpValueUseCaseTest {

    private CpHouseUI openTheirHouse() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // The house is started from the home screen and its intent is taken back from the shadow,
        // so the extras are exactly what CpHouseUI.start puts in.
        FrameworkUI home = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        // A couple of the rank list, neither of them the user, whose cards the app hasn't loaded
        CpHouseUI.start(home, 3001, 3002);
        Intent intent = shadowOf(home).getNextStartedActivity();
        CpHouseUI house = Robolectric.buildActivity(CpHouseUI.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        // _beQueryID 3001 and _peerID 3002 match the ids the house was started with; the user,
        // 1000, is neither of them.
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":777,\"_beQueryID\":3001,\"_peerID\":3002,\"_duration\":86400,"
                + "\"_coupleName\":\"Their house\",\"_coupleValue\":520}");
        shadowOf(Looper.getMainLooper()).idle();
        return house;
    }

    @Test
    public void aCouplesHouseShowsBothAvatarsBeforeTheirCardsAreLoaded() throws Exception {
        CpHouseUI house = openTheirHouse();
        // getIdentifier holds the user id the avatar shows; it must come from the couple's ids
        // alone, since neither partner's card has been loaded.
        assertEquals(3001, ((WebImageProxyView) house.findViewById(R.id.ivMasterAvatar)).getIdentifier());
        assertEquals(3002, ((WebImageProxyView) house.findViewById(R.id.ivCpAvatar)).getIdentifier());
        assertEquals("520", ((TextView) house.findViewById(R.id.tvHeartCpValue)).getText().toString());
    }

    @Test
    public void bothAvatarsHaveTheirSizeAndATouchOnThePartnerOpensTheirPage() throws Exception {
        CpHouseUI house = openTheirHouse();
        for (int id : new int[] {R.id.ivMasterAvatar, R.id.ivCpAvatar}) {
            View avatar = house.findViewById(id);
            // Each dimension must be above 1, so an avatar laid out at zero or one pixel fails,
            // and the message reports its size.
            assertTrue("an avatar of " + avatar.getWidth() + "x" + avatar.getHeight(), avatar.getWidth() > 1 && avatar.getHeight() > 1);
        }
        Finger.tap(house.findViewById(R.id.ivCpAvatar));
        Intent page = shadowOf(house).getNextStartedActivity();
        // The started page carries the partner's id under "userId"; the default 0 would mean the
        // extra is absent.
        assertEquals(3002, page.getIntExtra("userId", 0));
    }
}
