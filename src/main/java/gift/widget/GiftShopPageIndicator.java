/*
 * Page indicator whose tabs are inflated from the gift shop indicator layout and show only the
 * title. The icon passed to createTabView is not used.
 */
package gift.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class GiftShopPageIndicator extends PageIndicatorImp {

    public GiftShopPageIndicator(Context context) {
        super(context);
    }

    @Override
    protected View createTabView(String title, Drawable icon) {
        // Inflated with no parent, so the root layout params from the XML are not applied.
        View convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_shop_page_indicator, null);
        TextView textView = convertView.findViewById(com.bun.miitmdid.R.id.title);
        textView.setText(title);
        return convertView;
    }
}
