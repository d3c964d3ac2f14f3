/*
 * Checks that setting the pager's indicator dots a second time replaces the earlier ones rather
 * than adding to them. Three dots are set first, then two, and exactly two child views must
 * remain.
 */
package chatroom.core.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The page dots under a pager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YWViewPagerIndicatorLayoutTest {

    @Test
    public void newDotsReplaceTheOldOnes() {
        YWViewPagerIndicatorLayout dots = new YWViewPagerIndicatorLayout(RuntimeEnvironment.getApplication());
        // The third argument is the number of dots, as the child count checked below shows.
        dots.setIndicators(R.drawable.room_viewpager_indicator_selected, R.drawable.room_viewpager_indicator_unselected, 3, 0);
        dots.setIndicators(R.drawable.room_viewpager_indicator_selected, R.drawable.room_viewpager_indicator_unselected, 2, 1);
        assertEquals(2, dots.getChildCount());
    }
}
