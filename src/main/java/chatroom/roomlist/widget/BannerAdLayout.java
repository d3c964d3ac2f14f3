/*
 * Shows a looping banner of ads from BannerAdManager that advances itself every five seconds while
 * more than one ad exists. loadAds fills the adapter and jumps to a start page.
 * onPageScrollStateChanged treats the first and last adapter positions as edges: when the pager
 * settles on either, it jumps without animation to the matching inner page, so paging appears
 * endless. The timer exists only between attach and detach. Page selection and settling restart
 * it, and dragging cancels it. The close button hides the view and tells BannerAdManager and
 * MessageProxy.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import chatroom.roomlist.adapter.BannerAdAdapter;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import common.model.BannerInfo;
import common.widget.BannerIndicatorView;
import common.widget.VelocityViewPager;

import home.rank2.BannerAdManager;

import java.util.List;

/**
 * banner广告轮播控件
 */
public class BannerAdLayout extends RatioRelativeLayout implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private BannerAdAdapter adapter;
    private VelocityViewPager viewPager;
    private BannerIndicatorView indicator;
    private CountDownTimer timer;
    /**
     * Last settled inner page, recorded on every idle state; loadAds(true) starts one page past
     * it.
     */
    private int currentPosition = 0;
    /**
     * False when one ad or none is loaded; this blocks swiping, the auto-advance and the
     * indicator.
     */
    private boolean multiple = true;

    public BannerAdLayout(Context context) {
        super(context);
        initView();
    }

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Starts GONE; only loadAds with at least one ad makes it visible.
     */
    private void initView() {
        View view = inflate(getContext(), R.layout.ui_banner_ad, this);

        view.findViewById(R.id.ad_close).setOnClickListener(this);
        viewPager = view.findViewById(R.id.ad_image);
        viewPager.addOnPageChangeListener(this);
        viewPager.setDuration(2000);
        adapter = new BannerAdAdapter(getContext());
        viewPager.setAdapter(adapter);

        indicator = view.findViewById(R.id.ad_indicator);
        setVisibility(View.GONE);
    }

    public void loadAds(boolean next) {
        List<BannerInfo> ads = BannerAdManager.getAds();
        multiple = ads.size() > 1;
        if (ads.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(View.VISIBLE);
            adapter.setAds(ads);
            viewPager.setCanScroll(multiple);
            adapter.notifyDataSetChanged();
            // Example: a banner settled on page 3 and refreshed with next=true starts on page 4;
            // otherwise it starts on page 1, the first inner page.
            int position = next ? currentPosition + 1 : 1;
            viewPager.setCurrentItem(position, false);
            // The jump above is made without animation, so the edge wrap and the timer restart are
            // triggered by hand here.
            onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
            if (multiple) {
                indicator.setVisibility(VISIBLE);
                indicator.setViewPager(viewPager, position, true);
            } else {
                indicator.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            timer.cancel();
        }
        // The timer fires once per start, five seconds after it; it runs again only when a page
        // selection or idle state restarts it.
        timer = new CountDownTimer(5 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                if (multiple) {
                    int position = viewPager.getCurrentItem();
                    // On the last position it goes back to page 1 without passing through position
                    // 0.
                    viewPager.setCurrentItem((position >= adapter.getCount() - 1) ? 1 : position + 1, true);
                }
            }
        }.start();
    }

    @Override
    public void onClick(View view) {
        // Hides the banner for good, not just for this view, through BannerAdManager.closeBanner.
        if (view.getId() == R.id.ad_close) {
            setVisibility(GONE);
            BannerAdManager.closeBanner();
            MessageProxy.sendEmptyMessage(40000041);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Nulling the timer stops the scroll callbacks from restarting it after detach.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            // Example: with 5 adapter items, settling on position 4 jumps to 1, and settling on 0
            // jumps to 3.
            if (viewPager.getCurrentItem() >= adapter.getCount() - 1) {
                viewPager.setCurrentItem(1, false);
            }
            if (viewPager.getCurrentItem() == 0) {
                viewPager.setCurrentItem(adapter.getCount() - 2, false);
            }
            currentPosition = viewPager.getCurrentItem();
            if (timer != null) {
                timer.cancel();
                timer.start();
            }
        } else if (state == ViewPager.SCROLL_STATE_DRAGGING) {
            // Cancelled only; the idle state that follows the drag starts it again.
            if (timer != null) {
                timer.cancel();
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A new page restarts the five seconds, so a manual swipe delays the next auto-advance.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }
}
