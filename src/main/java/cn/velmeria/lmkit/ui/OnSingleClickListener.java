/*
 * Filters out repeated taps: onClick compares the current wall-clock time with the last accepted
 * click and forwards to the abstract onSingleClick only when more than mInterval milliseconds have
 * passed. Subclasses implement onSingleClick, or wrap adapts an ordinary listener. The timestamp
 * lives in each instance, so a listener shared by several views throttles them all together.
 */
package cn.velmeria.lmkit.ui;

import android.view.View;

import common.log.LogUtil;

/**
 * Filename:    OnSingleClickListener.java
 * Description: 控件点击监听
 */

public abstract class OnSingleClickListener implements View.OnClickListener {

    /**
     * Starts at 0, so the first click always passes for any realistic interval.
     */
    private long mLastClickTime = 0;
    private int mInterval;

    /**
     * 默认时间间隔2000毫秒
     */
    public OnSingleClickListener() {
        this(2000);
    }

    public OnSingleClickListener(int interval) {
        mInterval = interval;
    }

    /**
     * 包装点击监听，防止重复点击
     *
     * @param listener 点击监听器
     * @return 处理后的点击监听
     */
    public static View.OnClickListener wrap(View.OnClickListener listener) {
        // Uses 1000 ms, unlike the no-argument constructor's 2000 ms.
        return wrap(1000, listener);
    }

    public static View.OnClickListener wrap(int interval, final View.OnClickListener listener) {
        return new OnSingleClickListener(interval) {

            @Override
            public void onSingleClick(View v) {
                LogUtil.info("OnSingleClickListener", "interval:");
                listener.onClick(v);
            }
        };
    }

    @Override
    public final void onClick(View v) {
        final long current = System.currentTimeMillis();
        LogUtil.info("OnSingleClickListener", "current:" + current);
        LogUtil.info("OnSingleClickListener", "mLastClickTime:" + mLastClickTime);
        // The comparison is strict. With interval 1000 and a last click at 5000, a click at 6000
        // is dropped and one at 6001 passes; dropped clicks leave the timestamp unchanged.
        if ((current - mLastClickTime) > mInterval) {
            mLastClickTime = current;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
