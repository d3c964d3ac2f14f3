/*
 * Row of ImageView dots: setCurrentItem shows the unselected drawable on every child, then the
 * selected drawable on the child at the given position.
 */
package common.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

public class BannerIndicator extends LinearLayout {

    public BannerIndicator(Context context) {
		super(context);
	}

	public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            imageView.setImageResource(R.drawable.banner_indicator_unselected);
        }

        // An out-of-range position yields a null child, which leaves all dots unselected.
        ImageView imageView = (ImageView) getChildAt(position);
        if (imageView == null) {
            return;
        }
        imageView.setImageResource(R.drawable.banner_indicator_selected);
    }

}
