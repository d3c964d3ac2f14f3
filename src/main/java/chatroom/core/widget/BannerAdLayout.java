/*
 * Shows a dismissible, auto-advancing banner strip fed by BannerAdManager. update reads the ads,
 * sizes the banner to the screen width, loads the ads into BannerAdAdapter's wrapped list and
 * moves the pager. onPageScrollStateChanged folds the two wrap pages back onto real ones and
 * restarts the countdown. An AutoScrollTimer created on attach calls update(true) after five
 * seconds to step one page on; a page change or settle restarts the countdown, dragging stops it
 * and detaching cancels it.
 */
package chatroom.core.widget;


import cn.velmeria.pengpeng.R;
import android.content.Context;
import android.graphics.Point;
import android.os.CountDownTimer;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import chatroom.core.adapter.BannerAdAdapter;

import common.widget.VelocityViewPager;

import home.rank2.BannerAdManager;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerAdLayout extends RelativeLayout implements ViewPager.OnPageChangeListener, View.OnClickListener {
    VelocityViewPager viewPager;
    private BannerAdAdapter adapter;
    private View bannerView;
    /**
     * Pager index of the last settled page, which is a real page once the edge fold has run;
     * update(true) advances from it.
     */
    private int currentPosition = 0;
    private CountDownTimer timer;

    public BannerAdLayout(Context context) {
        super(context);
        init();
    }

    public BannerAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        bannerView = inflate(getContext(), R.layout.layout_page_banner_ad, this);
        bannerView.findViewById(R.id.iv_close).setOnClickListener(this);
        viewPager = (VelocityViewPager) bannerView.findViewById(R.id.pager_ad);
        viewPager.setOnPageChangeListener(this);
        viewPager.setDuration(2000);
        adapter = new BannerAdAdapter(getContext());
        viewPager.setAdapter(adapter);
        // The layout stays hidden until update finds at least one ad.
        setVisibility(GONE);
    }

    public void update(boolean auto) {
        List list = BannerAdManager.getAds();
        if (list.size() == 0) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
            Point point = new Point();
            wm.getDefaultDisplay().getSize(point);
            // Height is the screen width divided by 6.4; for example, a 1080 px wide screen gives
            // (int) 168.75 = 168 px.
            bannerView.getLayoutParams().height = (int) ((float) point.x / 6.4);
            bannerView.requestLayout();
            adapter.setItems(list);
            adapter.notifyDataSetChanged();
            int index;
            if (auto) {
                // Auto-advance jumps one page on without animation. From the last real page this
                // lands on the wrap page, which the idle handling maps back to position 1.
                index = currentPosition + 1;
            } else {
                // Position 1 holds the first real ad, because position 0 is the wrapped copy of
                // the last one.
                index = 1;
            }
            viewPager.setCurrentItem(index, false);
            // Runs the settle logic directly so the new index is folded, recorded in
            // currentPosition and the countdown restarted.
            onPageScrollStateChanged(ViewPager.SCROLL_STATE_IDLE);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (timer != null) {
            timer.cancel();
        }
        // The timer finishes after five seconds; its one-second ticks do nothing.
        timer = new AutoScrollTimer(this, 5000, 1000);
        timer.start();
    }


    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timer != null) {
            // Set to null so page events after detach find no timer to restart.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                setVisibility(View.GONE);
                // Besides hiding this view, the banner manager is told that the banner was closed.
                BannerAdManager.closeBanner();
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Restarting the countdown means the next auto step comes a full five seconds after any
        // page change.
        if (timer != null) {
            timer.cancel();
            timer.start();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        if (i == ViewPager.SCROLL_STATE_IDLE) {
            // Jump from the wrapping edge pages back to the matching real page
            if (viewPager.getCurrentItem() == adapter.getCount() - 1) {
                // With count 5 from three ads, index 4 (the copy of the first ad) goes to 1 and
                // index 0 (the copy of the last ad) goes to 3.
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
        } else if (i == ViewPager.SCROLL_STATE_DRAGGING) {
            // Dragging stops auto-advance; the countdown starts again when the pager settles.
            if (timer != null) {
                timer.cancel();
            }
        }

    }

    /**
     * Steps the banner on by one page each time the countdown runs out.
     */
    private static class AutoScrollTimer extends CountDownTimer {
        /**
         * A weak reference keeps a pending countdown from holding the layout; onFinish does
         * nothing once the layout has been collected.
         */
        private final WeakReference<BannerAdLayout> layoutRef;

        AutoScrollTimer(BannerAdLayout layout, long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            layoutRef = new WeakReference<>(layout);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            BannerAdLayout layout = layoutRef.get();
            if (layout != null) {
                layout.update(true);
            }
        }
    }
}
