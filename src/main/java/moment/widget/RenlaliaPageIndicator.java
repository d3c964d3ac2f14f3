/*
 * Page indicator that builds each tab by inflating item_renlalia_indicator and putting the tab
 * text in its title view; it passes null to the base constructor.
 */
package moment.widget;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class RenlaliaPageIndicator extends PageIndicatorImp
{
    protected RenlaliaPageIndicator()
    {
        super(null);
    }

    @Override
    protected View createTabView(String tabText, Drawable icon)
    {
        // Inflated with a null parent, so the root's layout_* attributes are not applied here.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_renlalia_indicator, null);
        TextView textView = view.findViewById(com.bun.miitmdid.R.id.title);
        textView.setText(tabText);

        return view;
    }


}
