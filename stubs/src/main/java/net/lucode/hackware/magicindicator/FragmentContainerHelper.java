// Stand-in (stubs/) for MagicIndicator, which no registry here serves; see README "stubs/".
package net.lucode.hackware.magicindicator;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for MagicIndicator's FragmentContainerHelper (MagicIndicator is not served): tells the
 * attached indicators which page is selected when there is no ViewPager to follow.
 */
public class FragmentContainerHelper {
    private final List<MagicIndicator> indicators = new ArrayList<>();
    private int selectedIndex = -1;

    public void attachMagicIndicator(MagicIndicator indicator) {
        indicators.add(indicator);
        if (selectedIndex >= 0) {
            indicator.onPageSelected(selectedIndex);
        }
    }

    /** Selects a page; the navigators move at once, smooth or not. */
    public void handlePageSelected(int selectedIndex, boolean smooth) {
        this.selectedIndex = selectedIndex;
        for (MagicIndicator indicator : indicators) {
            indicator.onPageSelected(selectedIndex);
        }
    }
}
