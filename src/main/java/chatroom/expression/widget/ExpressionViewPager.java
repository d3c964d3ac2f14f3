/*
 * Wraps a ViewPager of expression grids with a row of dot images that marks the current page. The
 * owner supplies the grids through setViewPagerAdapter and the number of dots through
 * setPageCount, and only the caller keeps the two counts in step. Every page event is passed on to
 * the optional OnViewPagerPageChangedListener, and a page selection also moves the highlighted
 * dot.
 */
package chatroom.expression.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ExpressionViewPager extends RelativeLayout implements ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    /**
     * Holds one ImageView per dot in page order, so index i is the dot for page i.
     */
    private List<ImageView> pointViews;

    private OnViewPagerPageChangedListener pageChangedListener;

    public ExpressionViewPager(Context context) {
        this(context, null);
    }

    public ExpressionViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressionViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.entertaimment_viewpager, this, true);

        indicatorLayout = findViewById(R.id.viewpager_indicator_layout);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);

        // The pager id comes from the lmkit library's resources, so the inflated layout must use
        // that id.
        viewPager = findViewById(cn.velmeria.lmkit.R.id.viewpager);
        viewPager.addOnPageChangeListener(this);
        pointViews = new ArrayList<>();
    }

    @Override
    public void onPageScrollStateChanged(int position) {
        if (pageChangedListener != null) {
            pageChangedListener.onPageScrollStateChanged(position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageChangedListener != null) {
            pageChangedListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // An empty dot list, or a position outside it, skips the dot update but is still passed
        // on. For example, selecting page 2 with three dots resets all three, then highlights the
        // third.
        if (!pointViews.isEmpty() && position >= 0 && position < pointViews.size()) {
            for (int i = 0; i < pointViews.size(); i++) {
                pointViews.get(i).setImageResource(R.drawable.expression_point);
            }
            pointViews.get(position).setImageResource(R.drawable.expression_point_pre);
        }
        if (pageChangedListener != null) {
            pageChangedListener.onPageSelected(position);
        }
    }

    public void setOnViewPagerPageChanged(OnViewPagerPageChangedListener pageChangedListener) {
        this.pageChangedListener = pageChangedListener;
    }

    public void setPageCount(int count) {
        // A single page hides the dots with INVISIBLE, which keeps the row's height. Any other
        // count, including 0, leaves the row visible.
        if (count == 1) {
            indicatorLayout.setVisibility(INVISIBLE);
        } else {
            indicatorLayout.setVisibility(VISIBLE);
        }

        // Each call appends count new dots after any that already exist in the list and layout,
        // and the first dot of this call starts highlighted.
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(getContext());
            if (i == 0) {
                imageView.setImageResource(R.drawable.expression_point_pre);
            } else {
                imageView.setImageResource(R.drawable.expression_point);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams
                    .WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            // These margins are raw pixels, not dp.
            params.setMargins(10, 0, 10, 0);
            pointViews.add(imageView);
            indicatorLayout.addView(imageView, params);
        }
    }

    public void setViewPagerAdapter(List<GridView> mGvs) {
        // Each call creates a new adapter over the given grids.
        viewPager.setAdapter(new ViewPagerAdapter<>(mGvs));
    }

    /**
     * Receives the pager's events unchanged, after this view has updated its dots.
     */
    public interface OnViewPagerPageChangedListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
