/*
 * Empty ViewPager page-change listener, so subclasses override only the callbacks they need, as
 * ProfileTabController does with onPageSelected.
 */
package profile;

import androidx.viewpager.widget.ViewPager;

public class ProfilePageListener implements ViewPager.OnPageChangeListener {


    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
