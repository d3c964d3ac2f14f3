/*
 * Draws a horizontal, centred row of ImageViews that act as page indicators for a pager. setup
 * stores the two drawable ids and the count, then builds one ImageView per page with a shared
 * LayoutParams. Each view shows the selected drawable if its index is currentIndex and the
 * unselected one otherwise. selectPage later moves the selection by resetting the drawable of
 * every tracked view.
 */
package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：用于ViewPager的一个图形指示器
 */

public class RoomViewPagerIndicatorLayout extends LinearLayout {

    //选中和未选中的图片资源id
    private int selectedResId, unselectedResId;

    //总图片个数
    private int imageCount;

    //当前选中的图片下标
    private int currentIndex;

    /**
     * Views are kept in creation order, so list index i is the indicator for page i.
     */
    private List<ImageView> indicatorViews;
    /**
     * One LayoutParams instance is shared by every indicator that setup adds.
     */
    private LayoutParams imageParams;

    public RoomViewPagerIndicatorLayout(Context context) {
        this(context, null);
    }

    public RoomViewPagerIndicatorLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomViewPagerIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_HORIZONTAL);

        imageParams = new LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, not dp, so on screen the spacing is 5 and 10 raw pixels.
        imageParams.setMargins(5, 10, 5, 10);
        imageParams.gravity = Gravity.CENTER;

        indicatorViews = new ArrayList<>();
    }

    /**
     * Call this before selectPage. Until then imageCount is 0, and selectPage ignores every index.
     * A currentIndex outside 0..imageCount-1 leaves all views unselected.
     */
    public void setup(int selectedResId, int unselectedResId, int imageCount, int currentIndex) {
        this.selectedResId = selectedResId;
        this.unselectedResId = unselectedResId;
        this.imageCount = imageCount;
        this.currentIndex = currentIndex;

        // Only the tracking list is cleared here; child views are added by the loop below.
        indicatorViews.clear();

        for (int i = 0; i < imageCount; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == currentIndex) {
                imageView.setImageResource(this.selectedResId);
            } else {
                imageView.setImageResource(this.unselectedResId);
            }
            indicatorViews.add(imageView);
            addView(imageView, imageParams);
        }
    }

    /**
     * 选中指定下标的控件
     */
    public void selectPage(int index) {
        // An out-of-range index is ignored; with imageCount 3, selectPage(3) and selectPage(-1)
        // change nothing.
        if (index >= 0 && index < imageCount) {
            //遍历加入的控件集合，分别设置选中和未选中的图片
            for (int i = 0; i < indicatorViews.size(); i++) {
                ImageView imageView = indicatorViews.get(i);
                if (i == index) {
                    imageView.setImageResource(selectedResId);
                } else {
                    imageView.setImageResource(unselectedResId);
                }
            }
        }
    }

    public LayoutParams getImageParams() {
        return imageParams;
    }

    /**
     * Only views added by a later setup call use the new params, so set them before setup.
     */
    public void setImageParams(LayoutParams imageParams) {
        this.imageParams = imageParams;
    }
}
