/*
 * Keeps a SmartTabLayout's tab text styling in step with a ViewPager. The controller records the
 * shown page in currentPosition, and when the page changes by swipe or through selectPage it calls
 * TabLayoutUtil.applyTabTextStyles with the new position, the previous one and the two text sizes.
 * currentPosition starts at -1, so the first selection differs from it and is restyled.
 * setTabHighlight separately shows or hides a badge on one tab.
 */
package profile;

import androidx.viewpager.widget.ViewPager;

import common.screen.TabLayoutUtil;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public final class ProfileTabController {
    private final float startSize;
    private final float endSize;
    private final SmartTabLayout tabLayout;
    private final ViewPager viewPager;

    public ProfileTabController(ViewPager viewPager, SmartTabLayout tabLayout, float startSize, float endSize) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
        this.startSize = startSize;
        this.endSize = endSize;
        // -1 marks that no page has been styled yet; it is passed as the previous position on the
        // first restyle.
        currentPosition = -1;
        viewPager.addOnPageChangeListener(new ProfilePageListener() {
            @Override
            public void onPageSelected(int position) {
                // Restyles only when the page really changed, then records it so the next change
                // knows which tab to reset.
                if (getCurrentPosition(ProfileTabController.this) != position) {
                    TabLayoutUtil.applyTabTextStyles(getTabLayout(ProfileTabController.this), position,
                            getCurrentPosition(ProfileTabController.this),
                            getStartSize(ProfileTabController.this),
                            getEndSize(ProfileTabController.this));
                    setCurrentPosition(ProfileTabController.this, position);
                }
            }
        });
    }

    /**
     * These static accessors let the anonymous listener read and write the controller's private
     * fields.
     */
    public static final int getCurrentPosition(ProfileTabController tabController) {
        return tabController.currentPosition;
    }

    public static final float getEndSize(ProfileTabController tabController) {
        return tabController.endSize;
    }

    public static final float getStartSize(ProfileTabController tabController) {
        return tabController.startSize;
    }

    public static final SmartTabLayout getTabLayout(ProfileTabController tabController) {
        return tabController.tabLayout;
    }

    public static final void setCurrentPosition(ProfileTabController tabController, int position) {
        tabController.currentPosition = position;
    }

    //当前显示的页
    private int currentPosition;

    /**
     * Moves the pager, restyles from the recorded page to pos, and then records pos as the current
     * page.
     */
    public final void selectPage(int pos) {
        viewPager.setCurrentItem(pos);
        TabLayoutUtil.applyTabTextStyles(tabLayout, pos, this.currentPosition, startSize, endSize);
        this.currentPosition = pos;
    }

    /**
     * Shows or hides the badge on tab pos without touching text styles or currentPosition.
     */
    public final void setTabHighlight(int pos, boolean show) {
        TabLayoutUtil.setBadgeVisible(tabLayout, pos, show);
    }

    // mask 的 4、8 位表示 startSize、endSize 取默认值
    public ProfileTabController(ViewPager viewPager, SmartTabLayout tabLayout, float startSize, float endSize, int mask, Object marker) {
        // Each mask bit swaps in a default independently; for example mask 4 with endSize 16 gives
        // sizes 22 and 16.
        this(viewPager, tabLayout, (mask & 4) != 0 ? 22.0F : startSize, (mask & 8) != 0 ? 18.0F : endSize);
    }

    /** Both text sizes at their defaults. */
    public ProfileTabController(ViewPager viewPager, SmartTabLayout tabLayout) {
        // Mask 12 sets both bits, so the 0F arguments are replaced and the sizes become 22 and 18.
        this(viewPager, tabLayout, 0F, 0F, 12, null);
    }

}
