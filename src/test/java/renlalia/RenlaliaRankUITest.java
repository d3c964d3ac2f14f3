/*
 * Checks that the rank screen's tabs react to a touch anywhere in their row, not only inside a
 * tab's own bounds. NATIVE graphics mode gives views real sizes and window positions, which are
 * needed to compute a point inside the tab container under the second tab. Down and up events are
 * sent through the root view, so every parent's touch handling takes part, and the pager must then
 * be on page 1.
 */
package renlalia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

/** The rank screen: its tabs take a finger's touch anywhere on their row. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class RenlaliaRankUITest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aFingerOnTheTabRowUnderATabSwitchesToItsPage() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        RenlaliaRankUI ui = Robolectric.buildActivity(RenlaliaRankUI.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        View row = ui.findViewById(R.id.tab_container);
        // The tabs sit inside the first child of tab_layout; index 1 is the second tab, which
        // matches the pager page 1 expected at the end.
        View wealth = ((ViewGroup) ((ViewGroup) ui.findViewById(R.id.tab_layout)).getChildAt(0)).getChildAt(1);
        int[] tab = new int[2];
        int[] at = new int[2];
        wealth.getLocationInWindow(tab);
        row.getLocationInWindow(at);
        // x is the tab's horizontal centre, and y is the middle of the whole row. For example, a
        // tab at x=200 that is 100 px wide gives x=250. When the row is taller than the tab, the
        // point can fall outside the tab itself.
        float x = tab[0] + wealth.getWidth() / 2f, y = at[1] + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events use the same point and are 50 ms apart, so they form a tap and not a move.
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        row.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ((ViewPager) ui.findViewById(R.id.renlalia_viewpager)).getCurrentItem());
    }
}
