/*
 * Page-change callbacks whose three methods take ViewPager's scroll, selection and scroll-state
 * event arguments.
 */
package cn.velmeria.imagepreview.listener;

public interface OnPreviewPageChangeListener {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);
}
