/*
 * Lays share items out as swipeable pages of four, each page a four-column RecyclerView grid, with
 * a dot indicator that follows the selected page. setShareItems rebuilds all pages and the pager
 * adapter on each call, so only the latest list is shown. Clicks from every page go through
 * dispatchShareClick to the listener field, which is read at click time, so the listener may be
 * set before or after the items.
 */
package share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import share.item.ShareItem;
import chatroom.core.widget.ShareItemAdapter;
import chatroom.core.widget.YWViewPagerIndicatorLayout;
import chatroom.expression.adapter.ViewPagerAdapter;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：支持横向滑动的分享页面
 */
public class ViewPagerShareView extends RelativeLayout {

    private YWViewPagerIndicatorLayout indicator;
    private ViewPager viewPager;
    private OnShareItemClickListener listener;

    public ViewPagerShareView(Context context) {
        this(context, null);
    }

    public ViewPagerShareView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewPagerShareView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor chains here, so the pager and indicator exist before setShareItems can
        // be called.
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_share_to_three_viewpager, this);
        viewPager = findViewById(cn.velmeria.lmkit.R.id.viewpager);
        indicator = findViewById(R.id.indicator_view);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the indicator dot in step with swipes.
                indicator.setCurrentPage(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void dispatchShareClick(ShareItem item) {
        if (listener != null) listener.onShareItemClick(item);
    }

    public void setShareItems(List<ShareItem> shareItems) {
        // 分页
        final int perPage = 4;
        // Ceiling division: 9 items give two full pages plus one, so 3 pages; 8 items give 2.
        int pageCount = shareItems.size() % perPage == 0 ?
                (shareItems.size() / perPage) : (shareItems.size() / perPage + 1);

        // A single page hides the indicator.
        if (pageCount == 1) {
            indicator.setVisibility(GONE);
        } else {
            indicator.setVisibility(VISIBLE);

            // 指示器
            LinearLayout.LayoutParams chatIndicatorLP = new LinearLayout.LayoutParams(
                    ViewHelper.dp2px(getContext(), 5.0F),
                    ViewHelper.dp2px(getContext(), 5.0F));
            // setMargins takes pixels, so these margins are not scaled by density, unlike the 5dp
            // dot size.
            chatIndicatorLP.setMargins(6, 10, 6, 10);
            chatIndicatorLP.gravity = Gravity.CENTER;
            indicator.setImageParams(chatIndicatorLP);
            indicator.setIndicators(R.drawable.icon_room_record_share_indicator_selected,
                    R.drawable.icon_room_record_share_indicator_unselected,
                    pageCount, 0);
        }

        List<View> pageList = new ArrayList<>();
        for (int i = 0; i < pageCount; i++) {
            List<ShareItem> itemList = new ArrayList<>();
            // Each page takes up to four items starting at i*4; the end index is i*4+4 while more
            // than four remain, else the list size, e.g. 6 items give pages [0,4) and [4,6).
            itemList.addAll(shareItems.subList(i * perPage, (shareItems.size() - i * perPage) > perPage ?
                    (i * perPage + perPage) : (shareItems.size() - i * perPage + i * perPage)));

            RecyclerView pageView = new RecyclerView(getContext());
            pageView.setLayoutManager(new GridLayoutManager(getContext(), perPage));
            ShareItemAdapter adapter = new ShareItemAdapter(R.layout.item_share_recycle, itemList);
            // Every page adapter reports to the same dispatch method.
            adapter.setOnShareItemSelectedListener(this::dispatchShareClick);
            pageView.setAdapter(adapter);
            pageList.add(pageView);
        }
        ViewPagerAdapter<View> adapter = new ViewPagerAdapter<>(pageList);
        viewPager.setAdapter(adapter);
    }

    public void setShareItemClickListener(OnShareItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnShareItemClickListener {
        void onShareItemClick(ShareItem item);
    }
}
