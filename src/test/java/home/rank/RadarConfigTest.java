package home.rank;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The tab layout the web server sends (get_tabbar_module_set_info.php), which the app stores and reads at each start. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RadarConfigTest {

    @Test
    public void anOrderWithSpacesAfterItsCommasGivesTheTabsInThatOrder() {
        RadarConfig config = new RadarConfig("{\"code\":0,\"order\":\"3, 4, 1, 2, 5\",\"default_m\":3}");
        assertEquals(List.of(3, 4, 1, 2, 5), config.getTabModels());
        assertEquals(3, config.getDefaultTab());
    }
}
