package cn.velmeria.lmkit.widget.ultraptr;

import cn.velmeria.lmkit.widget.ultraptr.indicator.PtrIndicator;

/**
 * Indicator that drops vertical jitter: moves of less than a pixel and a half do not move the
 * header, so a tap on the list does not nudge it.
 */
class DebouncePtrIndicator extends PtrIndicator {

    private static final float MIN_MOVE = 1.5f;

    private float mPendingOffsetY;

    @Override
    protected void processOnMove(float currentX, float currentY, float offsetX, float offsetY) {
        mPendingOffsetY += offsetY;
        if (Math.abs(mPendingOffsetY) < MIN_MOVE) {
            offsetY = 0;
        } else {
            offsetY = mPendingOffsetY;
            mPendingOffsetY = 0;
        }
        super.processOnMove(currentX, currentY, offsetX, offsetY);
    }
}
