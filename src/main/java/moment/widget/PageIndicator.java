/*
 * Contract for a page indicator that listens to ViewPager page changes and is given the pager plus
 * per-page titles and drawables.
 */
package moment.widget;

import android.graphics.drawable.Drawable;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public interface PageIndicator extends ViewPager.OnPageChangeListener {
    void bindPages(ViewPager viewPager, List<String> titleList,List<Drawable> drawableList);
}
