/*
 * Builds the tab views for the expression panel's page indicator. Each tab is inflated from its
 * own layout and shows the title text.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class ExpressionTabIndicator extends PageIndicatorImp {
    public ExpressionTabIndicator(Context context) {
        super(context);
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        // Inflating with a null parent means the root's layout attributes are ignored until the
        // indicator attaches the view.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.expression_indicator, null);
        TextView textView = view.findViewById(com.bun.miitmdid.R.id.title);
        textView.setText(title);
        return view;
    }
}
