package cn.velmeria.lmkit.ui;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager.OnPageChangeListener with no-op callbacks, so a listener overrides only the ones it
 * needs.
 */
public class SimplePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
}
