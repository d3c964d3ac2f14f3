/*
 * Page indicator for the gift list that builds each tab by inflating item_gift_list_indicator and
 * writing the tab text into its title view.
 */
package chatroom.core.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import moment.widget.PageIndicatorImp;

public class GiftListPageIndicator extends PageIndicatorImp {

    public GiftListPageIndicator(Context context, AttributeSet attrs) {
	super(context, attrs);
    }

    @Override
    protected View createTabView(String text, Drawable tintDrawable) {
	// Inflated with a null parent, so layout_ attributes on the item's root element are not
	// applied.
	View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_list_indicator, null);
	TextView title = itemView.findViewById(com.airbnb.lottie.R.id.title);
	title.setText(text);
	return itemView;
    }
}
