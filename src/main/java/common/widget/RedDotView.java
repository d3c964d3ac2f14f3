/*
 * A plain image view that shows the common red-dot drawable; both constructors call init, so
 * instances from XML and from code look the same.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.pengpeng.R;

public class RedDotView extends AppCompatImageView {

    public RedDotView(Context context) {
        super(context);
        init();
    }

    public RedDotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setImageResource(R.drawable.common_red_dot);
    }
}
