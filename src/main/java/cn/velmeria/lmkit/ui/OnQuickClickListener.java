package cn.velmeria.lmkit.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Fires onQuickClick when the view is clicked count times in a row, each click coming within
 * intervalMillis of the previous one (2 gives a double tap).
 */
public abstract class OnQuickClickListener implements View.OnClickListener {

    private final int mIntervalMillis;
    private final int mCount;
    private int mCurrentCount;
    private long mLastClick;

    public OnQuickClickListener(int intervalMillis, int count) {
        mIntervalMillis = intervalMillis;
        mCount = count;
    }

    public abstract void onQuickClick(View v);

    public int getCount() {
        return mCount;
    }

    /**
     * Clicks counted in the current run; equal to getCount() during onQuickClick.
     */
    public int getCurrentCount() {
        return mCurrentCount;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClick > mIntervalMillis) {
            mCurrentCount = 0;
        }
        mLastClick = now;
        mCurrentCount++;
        if (mCurrentCount >= mCount) {
            onQuickClick(v);
            mCurrentCount = 0;
        }
    }
}
