// Stand-in (stubs/) for banner 1.4, which no registry here serves; see README "stubs/".
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

/**
 * Stand-in for banner 1.4's Transformer under the minified name the code uses (com.youth.banner
 * is not served): a is the default page transformer class.
 */
public final class a {
    public static final Class<? extends ViewPager.PageTransformer> a = DefaultTransformer.class;

    private a() {
    }
}
