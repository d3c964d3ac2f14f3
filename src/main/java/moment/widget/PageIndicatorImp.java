/*
 * Abstract horizontally scrolling tab strip that builds one tab view per page from optional title
 * and drawable lists and can stay in step with a ViewPager. setData checks the lists against each
 * other or against the pager's adapter count, stores them, calls buildTabs and then selects tab 0.
 * Subclasses create each tab view through createTabView and may add dividers through addDivider.
 * Tab clicks, pager page changes and direct calls all go through setCurrentItem, which updates
 * currentIndex, the pager and the selected flags, then scrolls the strip.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.pengpeng.R;

import java.util.List;

/**
 * TabIndicator 基类
 */
public abstract class PageIndicatorImp extends HorizontalScrollView implements ViewPager.OnPageChangeListener, View.OnClickListener {
    /**
     * Compared against layoutMode in buildTabs; any other value gives the margin-based layout.
     */
    public static int LAYOUT_MODE_FILL = 1;

    /**
     * Row that holds the tab views and any dividers; initView adds it as the scroll view's only
     * child.
     */
    private LinearLayout tabLayout;
    private ViewPager viewPager;
    private List<String> titles;
    private List<Drawable> selectors;
    private ItemClickListener itemClickListener;
    private PageScrollListener pagerSelectedListener;
    /**
     * Applied as raw pixels, not dp, whenever the matching styled margin is zero or less.
     */
    protected int defaultMargin = 7; // 默认外边距
    protected int itemLeftMargin;
    protected int itemRightMargin;
    /**
     * Index of the selected tab; TabClickListener reads it before selecting to tell a re-click
     * from a first click.
     */
    private int currentIndex = 0;
    protected Context context;
    /**
     * Stays 0 unless set by the four-argument constructor or setLayoutMode, and is read only in
     * buildTabs, so a change shows after the next setData.
     */
    protected int layoutMode; // 布局模式，设置为LAYOUT_MODE_FILL时按屏幕宽度均分

    public PageIndicatorImp(Context context) {
        this(context, null);
    }

    public PageIndicatorImp(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorImp(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context, attrs);
    }

    public PageIndicatorImp(Context context, AttributeSet attrs, int defStyleAttr, int layoutMode) {
        super(context, attrs, defStyleAttr);

        this.layoutMode = layoutMode;
        this.context = context;
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Attributes at index 1 and 2 of the PageIndicatorImp styleable become the item left and
        // right margins in pixels, defaulting to 0 so that defaultMargin applies.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PageIndicatorImp);
        itemLeftMargin = typedArray.getDimensionPixelOffset(1, 0);
        itemRightMargin = typedArray.getDimensionPixelOffset(2, 0);
        typedArray.recycle();

        tabLayout = new LinearLayout(context);
        getTabLayout().setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        addView(getTabLayout(), layoutParams);
    }

    /**
     * Builds the view for one tab; title or selector is null when that list was not given.
     * buildTabs then sets its layout params, click listener and PageTag.
     */
    protected abstract View createTabView(String title, Drawable selector);

    /**
     * Called between adjacent tabs, never after the last one; the default adds nothing.
     */
    protected void addDivider(ViewGroup layout){
    }

    /**
     * Returns null when no selector list was set; a position past the end of the list throws from
     * List.get.
     */
    protected Drawable getSelector(int position){
        return selectors == null ? null : selectors.get(position);
    }

    protected String getTitle(int position){
        return titles == null ? null : titles.get(position);
    }

    public LinearLayout getTabLayout(){
        return tabLayout;
    }

    /**
     * Rebuilds from scratch: old tabs and dividers are removed, then size tabs are created in
     * order, each keeping its index in a TabClickListener and a PageTag.
     */
    protected void buildTabs(int size){
        getTabLayout().removeAllViews();

        final WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // Full display width split evenly for fill mode, e.g. 1080 px over 4 tabs gives 270 px
        // each; a size of 0 skips the division.
        int itemWidth = size > 0 ? wm.getDefaultDisplay().getWidth() / size : 0;

        for(int i = 0; i< size; i++){
            View v = createTabView(getTitle(i),getSelector(i));

            // Width 0 with weight 1 lets tabs share the row by weight in the default mode, with
            // margins between them.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.MATCH_PARENT, 1.0f);
            params.gravity = Gravity.CENTER;

            // Fill mode swaps the 0 width for the computed share and sets no margins.
            if (layoutMode == LAYOUT_MODE_FILL){
                params.width = itemWidth;
            }else{
                if (itemLeftMargin > 0){
                    params.leftMargin = itemLeftMargin;
                }else {
                    params.leftMargin = defaultMargin;
                }
                if (itemRightMargin > 0) {
                    params.rightMargin = itemRightMargin;
                }else {
                    params.rightMargin = defaultMargin;
                }
            }

            if (layoutMode == LAYOUT_MODE_FILL){
                params.weight = 1.0f;
            }

            v.setLayoutParams(params);
            v.setOnClickListener(new TabClickListener(i));
            v.setTag(new PageTag(i));
            getTabLayout().addView(v);
            if (i < size-1){
                addDivider(getTabLayout());
            }
        }
        requestLayout();
    }

    /**
     * Without a pager, at least one list is required and two lists must match in size; e.g. three
     * titles and no selectors give three tabs. With a pager, its adapter count sets the size, each
     * list given must match it, and the indicator registers for page changes.
     */
    public void setData(ViewPager viewPager, List<String> titles, List<Drawable> selectors){
        // 检查数据
        this.viewPager = viewPager;
        int size;
        if (viewPager == null){
            if (titles == null && selectors == null){
                throw new IllegalArgumentException("must set one data");
            }
            if (titles != null && selectors != null && titles.size() != selectors.size()){
                throw new IllegalArgumentException("title size != selector size");
            }
            size = titles == null ? 0 : titles.size();
            // When both lists exist they have the same size, so the selector count only changes
            // the result when titles is null.
            if (selectors != null) {
                size = selectors.size();
            }
        }else {
            size = viewPager.getAdapter().getCount();
            if (titles != null && titles.size() != size){
                throw new IllegalArgumentException("tile length must equal viewpager size");
            }
            if (selectors != null && selectors.size() != size){
                throw new IllegalArgumentException("selector length must equal viewpager size");
            }
            viewPager.addOnPageChangeListener(this);
        }
        this.titles = titles;
        this.selectors = selectors;

        buildTabs(size);
        // Also moves the pager, if one is set, to page 0.
        setCurrentItem(0);
    }

    /**
     * Reads the position from an Integer view tag, fires onItemReClick first if that tab is
     * current, then onItemClick, then selects it; tabs from buildTabs use TabClickListener
     * instead.
     */
    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (currentIndex == position) {
            if (itemClickListener != null) {
                itemClickListener.onItemReClick(v, getTitle(position), position);
            }
        }
        if (itemClickListener != null) {
            itemClickListener.onItemClick(v, getTitle(position), position);
        }
        setCurrentItem(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pagerSelectedListener != null){
            pagerSelectedListener.onPageScrolled(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        setCurrentItem(position);
    }

    /**
     * Negative input is clamped to 0, but there is no upper bound, so an index past the last tab
     * leaves no tab selected.
     */
    public void setCurrentItem(int item){
        if (item < 0){
            item = 0;
        }
        this.currentIndex = item;

        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        // Only children carrying a PageTag are touched, so divider views keep their state.
        for(int i = 0; i < getTabLayout().getChildCount(); i++){
            View child = getTabLayout().getChildAt(i);
            if (child.getTag() instanceof PageTag) {
                child.setSelected(((PageTag)child.getTag()).position == item);
            }
        }
        // 滚动view到合适的位置
        int count = titles != null ? titles.size() : (selectors != null ? selectors.size() : 0);
        if (item >= count/2){
            arrowScroll(HorizontalScrollView.FOCUS_RIGHT);
        } else {
            arrowScroll(HorizontalScrollView.FOCUS_LEFT);
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public static class PageTag{
        int position;

        public PageTag(int position) {
            this.position = position;
        }
    }

    /**
     * onItemReClick fires only when the tapped tab is already current; onItemClick fires on every
     * tap.
     */
    public interface ItemClickListener{
        void onItemClick(View view, String title, int position);
        void onItemReClick(View view, String title, int position);
    }

    /**
     * Stores the value for buildTabs rather than passing it to the framework method; it applies
     * the next time the tabs are built.
     */
    @Override
    public void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public void setPagerSelectedListener(PageScrollListener pagerSelectedListener) {
        this.pagerSelectedListener = pagerSelectedListener;
    }

    public interface PageScrollListener{
        void onPageScrolled(int position);
    }

    /**
     * Fires the re-click callback while currentIndex still holds the old value, then selects, so
     * onItemClick runs with the new tab already selected and the pager moved.
     */
    public class TabClickListener implements OnClickListener{

        private int position;

        public TabClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (currentIndex == position && itemClickListener != null){
                itemClickListener.onItemReClick(v, getTitle(position), position);
            }

            setCurrentItem(position);
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, getTitle(position), position);
            }
        }
    }
}
