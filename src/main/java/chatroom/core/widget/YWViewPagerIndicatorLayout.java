/*
 * Draws a centered horizontal row of page dots. setIndicators rebuilds one ImageView per page and
 * keeps the views in a list; the image at currentIndex gets the selected resource and the rest get
 * the unselected one. setCurrentPage then swaps resources on that list without rebuilding it. The
 * dots are added with the shared imageParams.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class YWViewPagerIndicatorLayout extends LinearLayout {
    private List<ImageView> indicators;
    private LinearLayout.LayoutParams imageParams;
    private int selectedResId;
    private int unselectedResId;
    private int pageCount;

    public YWViewPagerIndicatorLayout(Context context) {
        this(context, null);
    }

    public YWViewPagerIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YWViewPagerIndicatorLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        imageParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so the 5 and 10 spacings are not scaled by screen density.
        imageParams.setMargins(5, 10, 5, 10);
        imageParams.gravity = Gravity.CENTER;
        indicators = new ArrayList<ImageView>();
    }

    public void setIndicators(int selectedResId, int unselectedResId, int pageCount, int currentIndex) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        this.pageCount = pageCount;
        // The old dots are removed with the list, so calling this again replaces them.
        indicators.clear();
        removeAllViews();
        ImageView indicatorImage;
        for (int i = 0; i < pageCount; i++) {
            indicatorImage = new ImageView(getContext());
            // A currentIndex outside 0..pageCount-1 leaves every dot unselected.
            if (i == currentIndex) {
                indicatorImage.setImageResource(this.selectedResId);
            } else {
                indicatorImage.setImageResource(this.unselectedResId);
            }
            indicators.add(indicatorImage);
            addView(indicatorImage, imageParams);
        }
    }

    public void setCurrentPage(int position) {
        // Out-of-range positions are ignored; for example, position 3 with 3 pages changes
        // nothing.
        if (position < 0 || position >= pageCount) {
            return;
        }
        for (int i = 0; i < indicators.size(); i++) {
            ImageView imageView = indicators.get(i);
            if (i == position) {
                imageView.setImageResource(selectedResId);
            } else {
                imageView.setImageResource(unselectedResId);
            }
        }
    }

    public LinearLayout.LayoutParams getImageParams() {
        return imageParams;
    }

    /**
     * Only replaces the field, so the new params apply to dots built by a later setIndicators
     * call.
     */
    public void setImageParams(LayoutParams imageParams) {
        this.imageParams = imageParams;
    }
}
