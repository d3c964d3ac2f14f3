package cn.velmeria.lmkit.widget.collapsing;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.appbar.AppBarLayout;

/**
 * The kit's app bar: Material's AppBarLayout, holding a YWCollapsingToolbarLayout.
 */
public class YWAppBarLayout extends AppBarLayout {

    public YWAppBarLayout(Context context) {
        super(context);
    }

    public YWAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
