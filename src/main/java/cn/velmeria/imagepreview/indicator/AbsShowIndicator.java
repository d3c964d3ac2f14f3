/*
 * Defines a page indicator for a ViewPager: subclasses supply a view and render each selected
 * page, and the total page count lives in this class. bind listens for page selection and also
 * pushes the current page at once, so the indicator is correct before any swipe.
 */
package cn.velmeria.imagepreview.indicator;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public abstract class AbsShowIndicator {

    @Nullable
    public abstract View getView(@NonNull ViewGroup parent);

    public abstract void onChangePage(int position);

    private int total;

    protected final int getTotal() {
        return total;
    }

    @NonNull
    public final AbsShowIndicator setTotal(int total) {
        // Returns this, so a call can be chained after construction.
        this.total = total;
        return this;
    }

    // 绑定一个ViewPager
    public void bind(@NonNull ViewPager viewPager) {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                AbsShowIndicator.this.onChangePage(position);
            }
        });
        // A page-change listener only fires on later changes, so the current page is rendered here
        // straight away.
        onChangePage(viewPager.getCurrentItem());
    }
}
