/*
 * Fixed "NEW" badge: white text at size 10 on the red-new drawable, with 6dp horizontal padding
 * and no vertical padding, all set once by the single code-only constructor.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

@Deprecated
public class RedNewView extends AppCompatTextView {

    public RedNewView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setText("NEW");
        setTextSize(10);
        setTextColor(Color.WHITE);
        setBackgroundResource(R.drawable.common_red_new);
        setPadding(ViewHelper.dp2px(getContext(), 6), 0, ViewHelper.dp2px(getContext(), 6), 0);
    }
}
