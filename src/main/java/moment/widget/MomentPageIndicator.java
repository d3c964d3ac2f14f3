/*
 * Tab indicator whose tabs show only a title, inflated from item_moment_indicator; the rest of the
 * tab handling comes from PageIndicatorImp.
 */
package moment.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class MomentPageIndicator extends PageIndicatorImp {
    protected MomentPageIndicator() {
        super(null);
    }

    public MomentPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        // Each call inflates a new tab view without a parent; the icon argument is not shown.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_moment_indicator, null);

        TextView tv = view.findViewById(com.bun.miitmdid.R.id.title);

        tv.setText(title);

        return view;
    }
}
