package share;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;

import cn.velmeria.common.torvedor.utils.AppUtils;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The picture a share carries when it has none of its own: the app icon, copied to a file. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShareFileUtilsTest {

    @Test
    public void aShareWithoutAPictureCarriesTheAppIconFile() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);

        String path = ShareTextUtils.getShareImagePath(null);

        assertNotNull("the share goes without a picture", path);
        assertTrue(new File(path).length() > 0);
    }
}
