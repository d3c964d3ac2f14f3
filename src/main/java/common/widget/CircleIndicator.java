/*
 * Row of round page dots: setPageCount builds them as ImageViews, and setCurrentItem colors them.
 * setCurrentItem paints every dot in the page color, then the selected dot in the fill color. The
 * radius and space values pass through ViewHelper.dp2px and are read only inside setPageCount, so
 * their setters must be called before it. The color setters take effect on the next
 * setCurrentItem.
 */
package common.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

public class CircleIndicator extends LinearLayout {
    private int fillColor;
    private float radius;
    private float space;
    private int pageColor;

    public CircleIndicator(Context context) {
        super(context);
        init();
    }

    private void init() {
        fillColor = Color.parseColor("#DDFFFFFF");
        pageColor = Color.parseColor("#80FFFFFF");
        radius = 3.3f;
        space = 1.5f;

        // Shows four placeholder dots in the layout editor; they stay blank until setCurrentItem
        // colors them.
        if (isInEditMode()) {
            setPageCount(4);
        }
    }

    public void setPageCount(int count) {
        removeAllViews();
        // Zero or one page leaves the row empty, so setCurrentItem then has no dots to color.
        if (count <= 1) {
            return;
        }

        int indicatorSize = ViewHelper.dp2px(getContext(), radius * 2);
        // Each gap is split in half across both neighbors. With 3 dots, the first gets only a
        // right half, the middle one gets both halves, and the last gets only a left half.
        int indicatorSpace = ViewHelper.dp2px(getContext(), space / 2);
        for (int i = 0; i < count; i++) {
            LayoutParams layoutParams = new LayoutParams(indicatorSize, indicatorSize);
            if (i == 0) {
                layoutParams.setMargins(0, 0, indicatorSpace, 0);
            } else if (i == count - 1) {
                layoutParams.setMargins(indicatorSpace, 0, 0, 0);
            } else {
                layoutParams.setMargins(indicatorSpace, 0, indicatorSpace, 0);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setLayoutParams(layoutParams);

            addView(imageView);
        }
    }

    public void setCurrentItem(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            ImageView imageView = (ImageView) getChildAt(i);
            // A new oval drawable is made for each dot on every call, so a changed page color
            // shows at once.
            GradientDrawable indicatorDrawable = new GradientDrawable();
            indicatorDrawable.setShape(GradientDrawable.OVAL);
            indicatorDrawable.setColor(pageColor);
            imageView.setImageDrawable(indicatorDrawable);
        }

        ImageView imageView = (ImageView) getChildAt(position);
        // An out-of-range position leaves every dot in the page color.
        if (imageView == null) {
            return;
        }
        GradientDrawable indicatorDrawable = new GradientDrawable();
        indicatorDrawable.setShape(GradientDrawable.OVAL);
        indicatorDrawable.setColor(fillColor);
        imageView.setImageDrawable(indicatorDrawable);
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setPageColor(int pageColor) {
        this.pageColor = pageColor;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setSpace(float space) {
        this.space = space;
    }
}
