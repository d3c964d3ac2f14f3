package cn.velmeria.lmkit.widget.tablayout;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/**
 * The kit's tab strip: Material's TabLayout, whose Tab and OnTabSelectedListener callers name
 * through this class.
 */
public class YwTabLayout extends TabLayout {

    public YwTabLayout(Context context) {
        super(context);
    }

    public YwTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YwTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
