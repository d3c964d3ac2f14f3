// Stand-in (stubs/) for banner 1.4, which no registry here serves; see README "stubs/".
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Stand-in for banner 1.4's default page transformer (com.youth.banner is not served): pages slide with no extra effect. */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(1f);
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }
}
