package setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The settings menu: each row a user can press says what it opens. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SettingUITest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
    }

    private static String label(ViewGroup row) {
        for (int i = 0; i < row.getChildCount(); i++) {
            View child = row.getChildAt(i);
            if (child instanceof TextView && child.getId() != R.id.tv_underage_mode_state) {
                return ((TextView) child).getText().toString();
            }
        }
        return null;
    }

    @Test
    public void eachRowShowsTheLabelOfItsScreen() {
        SettingUI ui = Robolectric.buildActivity(SettingUI.class).setup().get();
        int[] rows = {R.id.layout_account_manager, R.id.layout_account_safety, R.id.layout_remind, R.id.layout_privacy,
                R.id.layout_blacklist, R.id.layout_functions, R.id.layout_underage, R.id.layout_clear_cache,
                R.id.layout_share, R.id.layout_user_feedback, R.id.layout_about};
        int[] labels = {R.string.login_switch_account, R.string.setting_accompany_safety, R.string.setting_remind,
                R.string.setting_privacy, R.string.profile_accompany_title_black_list_title, R.string.setting_devices,
                R.string.underage_mode, R.string.setting_clear_cache, R.string.setting_share, R.string.setting_feedback,
                R.string.setting_about};
        for (int i = 0; i < rows.length; i++) {
            ViewGroup row = ui.findViewById(rows[i]);
            assertEquals(ui.getString(labels[i]), label(row));
            assertTrue(row.getHeight() > 0);
        }
    }
}
